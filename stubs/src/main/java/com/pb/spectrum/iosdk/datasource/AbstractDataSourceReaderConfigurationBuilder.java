// Stand-in for the host SDK's reader configuration builder base: reads the sort columns, the first
// record and the maximum rows of a stream source.
package com.pb.spectrum.iosdk.datasource;

import com.g1.cdq.util.xml.AbstractMarshaller;
import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;

import org.w3c.dom.Element;

public abstract class AbstractDataSourceReaderConfigurationBuilder extends AbstractMarshaller implements DataSourceReaderConfigurationBuilder {

	protected Element element;

	protected AbstractDataSourceReaderConfigurationBuilder(Element element) throws Exception {
		this.element = element;
	}

	protected void populate(DataSourceReaderConfiguration configuration) throws MarshallerException {
		StreamDataSourceReaderConfiguration config = (StreamDataSourceReaderConfiguration) configuration;
		config.setSortColumns(new SortColumnUnmarshaller(element).getSortColumns());
		config.setFirstRecord(getIntValue(element, "firstRecordNumber", 1));
		config.setMaxRows(getIntValue(element, "maxRows", 0));
	}
}
