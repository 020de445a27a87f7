// Stand-in for the host SDK's factory of XML reader delegates.
package com.pb.spectrum.iosdk.datasource.xml;

import com.g1.dcg.stage.type.TypeConverterFactory;
import com.g1.dcg.stage.type.TypeManager;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceReaderConfiguration;

import java.io.Serializable;
import java.util.Map;

public class ReaderDelegateFactory {

	public static ReaderDelegate createReaderDelegate(XMLDataSourceReaderConfiguration configuration, Map<String, Serializable> systemOptions,
			TypeManager typeManager, TypeConverterFactory typeConverterFactory) throws DataSourceException {
		return new ReaderDelegate(configuration);
	}
}
