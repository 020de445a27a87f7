/*
 * Reads fixed-width layout settings from an XML element into an FWSchema. It reads the record
 * length and a list of fields, each with a name, type, optional locale, pattern, start position,
 * length and packed-decimal flag. The field reader takes its path as a parameter and exposes the
 * root element, so a subclass can reuse it under a different metadata root.
 */
package com.pb.spectrum.fileio.settings;

import com.g1.cdq.util.xml.AbstractMarshaller;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stream.FWField;
import com.pb.spectrum.iosdk.datasource.stream.FWSchema;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FWSchemaUnmarshaller extends AbstractMarshaller
{
	public static final String FW_ROOT				= "//FWMetadata";
	private static final String LENGTH_OF_RECORD	= FW_ROOT + "/lengthOfRecord";
	private static final String FIELD				= FW_ROOT + "/fields/fwField";
	private static final String NAME				= "name";
	private static final String TYPE				= "type";
	private static final String LOCALE				= "locale";
	private static final String IS_PACKED_DECIMAL	= "isPackedDecimal";
	private static final String LOCALE_COUNTRY		= "locale/country";
	private static final String LOCALE_LANGUAGE		= "locale/language";
	private static final String LOCALE_VARIANT		= "locale/variant";
	private static final String PATTERN				= "pattern";
	private static final String START_POSITION		= "startPosition";
	private static final String LENGTH				= "length";
	private static final String NIL_ATTR		    = "xsi:nil";
	
	/**
	 * The element every path is evaluated from, given once at construction.
	 */
	private Element rootElement;
	
	public FWSchemaUnmarshaller( Element rootElement )
	{
		this.rootElement = rootElement;
	}
	
	public void unmarshall( FWSchema fwSchema )
	{
		// A missing lengthOfRecord gives 0.
		fwSchema.setRecordLength( getIntValue( rootElement, LENGTH_OF_RECORD, 0 ) );
		fwSchema.setFields( getFields( FIELD ) );
	}

	protected Element getRootElement()
	{
		return rootElement;
	}
	
	/**
	 * Returns fields in document order. Each field marked nil becomes a null entry so positions
	 * stay aligned.
	 */
	protected List<Field> getFields( String xpath )
	{
		List<Field> fields = new ArrayList<Field>();
		
		NodeList fieldNodes = this.getNodes( this.rootElement, xpath );
		for( int i = 0; i < fieldNodes.getLength(); i++ )
		{
			Element currentNode = (Element) fieldNodes.item( i );
			// getAttribute gives "" when the attribute is absent, so only an explicit "true" (any
			// case) gives a null field.
			if( currentNode.getAttribute( NIL_ATTR ).equalsIgnoreCase( "true" ) )
				fields.add( null );
			else
			{
				Locale locale = null;
				String localeCode = this.getNodeValue( currentNode, LOCALE );
				// Locale parts default to "". Example: language "de" and country "DE" gives
				// Locale("de", "DE", "").
				if( localeCode != null ) 
				{
					String country = this.getNodeValue( currentNode, LOCALE_COUNTRY, "" );
					String language = this.getNodeValue( currentNode, LOCALE_LANGUAGE, "" );
					String variant = this.getNodeValue( currentNode, LOCALE_VARIANT, "" );
					locale =new Locale( language, country, variant );
				}
				// A missing startPosition or length gives 0.
				FWField field = new FWField( this.getNodeValue( currentNode, NAME ), this.getNodeValue( currentNode, TYPE ), locale,
						this.getNodeValue( currentNode, PATTERN ), this.getIntValue( currentNode, START_POSITION, 0 ), this.getIntValue( currentNode,
								LENGTH, 0 ) );
				String strIsPackedDecimal = this.getNodeValue( currentNode, IS_PACKED_DECIMAL );
				// Boolean.parseBoolean gives false for null or any text other than "true" in any
				// case, so an absent element means not packed.
				boolean isPackedDecimal = Boolean.parseBoolean( strIsPackedDecimal );
				field.setPackedDecimal(isPackedDecimal);
				fields.add( field );
			}
		}
		
		return fields;	
	}
}
