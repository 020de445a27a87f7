/*
 * Defines the base for parsers that read XML metadata from a stream given at construction and turn
 * it into a Schema through buildSchema.
 */
package com.pb.spectrum.fileio.xml.schema;

import com.pb.spectrum.fileio.xml.XMLDataSourceReaderConfigurationException;
import com.pb.spectrum.iosdk.datasource.stream.xml.Schema;

import java.io.InputStream;

public abstract class AbstractXMLMetaDataParser {
    protected final InputStream inputStream;

    protected AbstractXMLMetaDataParser(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public abstract Schema buildSchema() throws XMLDataSourceReaderConfigurationException;

}
