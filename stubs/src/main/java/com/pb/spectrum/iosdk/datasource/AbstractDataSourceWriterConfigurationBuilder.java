// Stand-in for the host SDK's writer configuration builder base.
package com.pb.spectrum.iosdk.datasource;

import com.g1.cdq.util.xml.AbstractMarshaller;
import com.g1.cdq.util.xml.MarshallerException;

import org.w3c.dom.Element;

public abstract class AbstractDataSourceWriterConfigurationBuilder extends AbstractMarshaller implements DataSourceWriterConfigurationBuilder {

	protected Element element;

	protected AbstractDataSourceWriterConfigurationBuilder(Element element) {
		this.element = element;
	}

	/** Nothing is shared by every writer; the subclasses read their own settings. */
	protected void populate(DataSourceWriterConfiguration configuration) throws MarshallerException {
	}
}
