package com.pb.spectrum.fileio.stream;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;

import java.io.Serializable;
import java.util.List;

/**
 * Defines remote methods for parsing stream records
 * on the runtime.
 */
@RemoteManager(beanName = "streamDataSourceRuntimeManager", 
    nodeType = NodeFilter.Runtime,
    destinationType = MessageType.PointToPoint,
    async = false)
public interface StreamDataSourceRuntimeProvider {

  /**
   * Parses records from the stream
   * 
   * @param config configuration of <code>StreamDataSource</code>
   * @return records from stream
   */
  List<List<Serializable>> parseRecords(StreamDataSourceReaderConfiguration config) throws StreamDataSourceRuntimeException;
}
