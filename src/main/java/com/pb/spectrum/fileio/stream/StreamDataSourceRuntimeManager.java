package com.pb.spectrum.fileio.stream;

/**
 * Defines remote methods for parsing stream records
 * on the runtime.
 */
public interface StreamDataSourceRuntimeManager extends StreamDataSourceRuntimeProvider {

}
