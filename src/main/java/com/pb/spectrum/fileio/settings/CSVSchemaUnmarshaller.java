/*
 * Reads CSV layout settings from an XML element into a CSVSchema. The settings are the delimiter,
 * text qualifier, header skip, line separator, column-count rules and the field list. The paths
 * start from the CSVMetadata root, and field entries are read relative to each field element.
 * Delimiter and qualifier are set only when present, while the other settings are always written.
 */
package com.pb.spectrum.fileio.settings;

import com.g1.cdq.util.xml.AbstractMarshaller;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stream.CSVSchema;
import com.pb.spectrum.iosdk.datasource.stream.StreamField;
import com.pb.spectrum.iosdk.datasource.util.SeparatorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CSVSchemaUnmarshaller extends AbstractMarshaller
{
	/**
	 * Written with a leading "//", so these XPath-style paths search down from the given element
	 * rather than requiring an exact position.
	 */
	public static final String CSV_ROOT							= "//CSVMetadata";
	private static final String DELIMITER						= CSV_ROOT + "/delimiter";
	private static final String TEXT_QUALIFIER					= CSV_ROOT + "/textQualifier";
	private static final String SKIP_FIRST_ROW					= CSV_ROOT + "/skipFirstRow";
	private static final String LINE_SEPARATOR					= CSV_ROOT + "/lineSeparator";
	private static final String STRICTLY_ENFORCE_COLUMN_COUNT	= CSV_ROOT + "/strictlyEnforceColumnCount";
	private static final String MORE_COLUMNS_THAN_DEFINED_AS_MALFORMED	= CSV_ROOT + "/moreColumnsThanDefinedAsMalformed";
	private static final String FIELD						= CSV_ROOT + "/fields/field";
	/**
	 * These names are relative to a single field element, not to CSV_ROOT.
	 */
	private static final String NAME						= "name";
	private static final String TYPE						= "type";
	private static final String LOCALE						= "locale";
	private static final String LOCALE_COUNTRY				= "locale/country";
	private static final String LOCALE_LANGUAGE				= "locale/language";
	private static final String LOCALE_VARIANT				= "locale/variant";
	private static final String PATTERN						= "pattern";
	private static final String NIL_ATTR					= "xsi:nil";
	
	private Element element;
	
	public CSVSchemaUnmarshaller( final Element element )
	{
		this.element = element;
	}
	
	public void unmarshall( CSVSchema csvSchema )
	{
		// A missing delimiter or qualifier leaves the schema's existing value alone instead of
		// writing null.
		String delimiter = getNodeValue( element, DELIMITER, null );
		if( delimiter != null )
			csvSchema.setDelimiterAsString( SeparatorUtil.delimiterToString( delimiter ) );
		
		String textQualifier = getNodeValue( element, TEXT_QUALIFIER, null );
		if( textQualifier != null )
			csvSchema.setTextQualifierAsString( SeparatorUtil.textQualifierToString( textQualifier ) );
		
		csvSchema.setSkipFirstRow( getBooleanValue( element, SKIP_FIRST_ROW ) );
		
		// No default is passed here, so SeparatorUtil.lineSeparatorToString decides what a missing
		// value turns into.
		String strLineSep = getNodeValue( element, LINE_SEPARATOR );
		csvSchema.setLineSeparator( SeparatorUtil.lineSeparatorToString( strLineSep ) );
		
		// Defaults: strict column count on, extra columns not treated as malformed.
		csvSchema.setStrictlyEnforceColumnCount( getBooleanValue( element, STRICTLY_ENFORCE_COLUMN_COUNT, true ) ); 
		csvSchema.setMoreColumnsThanDefinedAsMalformed( getBooleanValue( element, MORE_COLUMNS_THAN_DEFINED_AS_MALFORMED, false ) );
		
		csvSchema.setFields( getFields() );
	}
	
	/**
	 * Returns fields in document order. Each nil field becomes a null entry, so later fields keep
	 * their index.
	 */
	private List<Field> getFields()
	{
		List<Field> fields = new ArrayList<Field>();
		
		NodeList fieldNodes = getNodes( element, FIELD );
		for( int i = 0; i < fieldNodes.getLength(); i++ )
		{
			Element currentNode = (Element) fieldNodes.item( i );
			// DOM getAttribute gives "" for an absent attribute, so a field without xsi:nil takes
			// the else branch.
			if( currentNode.getAttribute( NIL_ATTR ).equalsIgnoreCase( "true" ) )
				fields.add( null );
			else
			{
				Locale locale = null;
				// A locale is built only when the locale element exists. Missing parts become "".
				// Example: language "fr" and no country gives Locale("fr", "", "").
				String localeCode = getNodeValue( currentNode, LOCALE );
				if( localeCode != null )
				{
					String country = getNodeValue( currentNode, LOCALE_COUNTRY, "" );
					String language = getNodeValue( currentNode, LOCALE_LANGUAGE, "" );
					String variant = getNodeValue( currentNode, LOCALE_VARIANT, "" );
					locale = new Locale( language, country, variant );
				}
				fields.add( new StreamField( getNodeValue( currentNode, NAME ), getNodeValue( currentNode, TYPE ), locale, getNodeValue(
						currentNode, PATTERN ) ) );
			}
		}
		
		return fields;
	}
}
