// Stand-in for the host SDK's writer configuration builder base.
package com.pb.spectrum.iosdk.datasource;

import com.g1.cdq.util.xml.AbstractMarshaller;
import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceWriterConfiguration;

import java.util.ArrayList;

import org.w3c.dom.Element;

public abstract class AbstractDataSourceWriterConfigurationBuilder extends AbstractMarshaller implements DataSourceWriterConfigurationBuilder {

	protected Element element;

	protected AbstractDataSourceWriterConfigurationBuilder(Element element) {
		this.element = element;
	}

	/**
	 * The subclasses read their own settings. Settings that name no field give an XML writer an
	 * empty field list, for the stage's validation to report.
	 */
	protected void populate(DataSourceWriterConfiguration configuration) throws MarshallerException {
		if (configuration instanceof XMLDataSourceWriterConfiguration && ((XMLDataSourceWriterConfiguration) configuration).getFields() == null) {
			((XMLDataSourceWriterConfiguration) configuration).setFields(new ArrayList<>());
		}
	}
}
