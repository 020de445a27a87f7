// Stand-in for the host SDK's stream reader base: its read loop hands out the records that the
// subclass reads, at most maxRows of them when maxRows is above 0.
package com.pb.spectrum.iosdk.datasource.stream;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.DataSourceReader;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public abstract class StreamDataSourceReaderImpl implements DataSourceReader {

	protected int maxRows;
	private final Map<String, Serializable> systemOptions;
	private int recordsRead;

	protected StreamDataSourceReaderImpl(DataSourceReaderConfiguration configuration, Map<String, Serializable> systemOptions, DataMapFactory dataMapFactory) {
		this.systemOptions = systemOptions;
	}

	public Map<String, Serializable> getSystemOptions() {
		return systemOptions;
	}

	@Override
	public DataMap read() throws DataSourceException {
		if (maxRows > 0 && recordsRead >= maxRows) {
			return null;
		}
		try {
			DataMap record = nextRecord();
			if (record != null) {
				recordsRead++;
			}
			return record;
		} catch (IOException e) {
			throw new DataSourceException(e);
		}
	}

	protected abstract DataMap nextRecord() throws IOException, DataSourceException;

	protected abstract List<Serializable> nextRow() throws IOException, DataSourceException;
}
