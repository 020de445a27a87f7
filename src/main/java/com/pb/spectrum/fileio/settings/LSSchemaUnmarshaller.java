/*
 * Reads line-sequential layout settings from an XML element. It reuses the fixed-width field
 * parsing under the LSMetadata root and adds a line separator.
 */
package com.pb.spectrum.fileio.settings;

import com.pb.spectrum.iosdk.datasource.stream.LSSchema;
import com.pb.spectrum.iosdk.datasource.util.SeparatorUtil;

import org.w3c.dom.Element;

public class LSSchemaUnmarshaller extends FWSchemaUnmarshaller
{
	public static final String LS_ROOT				= "//LSMetadata";
	/**
	 * These private constants hide the parent's, so this class reads LS paths while the parent
	 * keeps FW ones.
	 */
	private static final String LENGTH_OF_RECORD	= LS_ROOT + "/lengthOfRecord";
	private static final String LINE_SEPARATOR = LS_ROOT + "/lineSeparator";
	private static final String FIELD				= LS_ROOT + "/fields/fwField";
	
	public LSSchemaUnmarshaller( Element rootElement )
	{
		super( rootElement );
	}
	
	/**
	 * An overload, not an override, of the parent's unmarshall. Callers must pass an
	 * LSSchema-typed argument to reach it.
	 */
	public void unmarshall( LSSchema lsSchema )
	{
		lsSchema.setRecordLength( getIntValue( getRootElement(), LENGTH_OF_RECORD, 0 ) );
		
		// There is no default, so SeparatorUtil decides what a missing separator turns into.
		String strLineSep = getNodeValue( getRootElement(), LINE_SEPARATOR );
		lsSchema.setLineSeparator( SeparatorUtil.lineSeparatorToString(strLineSep));
		
		lsSchema.setFields( getFields( FIELD ) );
	}
}
