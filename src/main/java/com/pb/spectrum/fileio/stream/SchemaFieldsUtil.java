/*
 * Turns stream schema objects and sort settings into the JAXB-generated metadata types that
 * marshallers write as XML. getSchemaMetadataType chooses one of three metadata shapes by the
 * schema's runtime class, copies the connection settings into it, hex-encodes the separators
 * through SeparatorUtil, and passes each schema field to setDelimiterFields or
 * setFixedWidthFields. Each of those calls appends one JAXB field to the list it is given. The two
 * sort helpers separately build SortConfiguration and SortColumns. All methods are static and keep
 * no state between calls.
 */
package com.pb.spectrum.fileio.stream;

import com.g1.dcg.stage.sort.SortColumn;
import com.g1.dcg.stage.sort.TrimType;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stream.CSVSchema;
import com.pb.spectrum.iosdk.datasource.stream.FWField;
import com.pb.spectrum.iosdk.datasource.stream.FWSchema;
import com.pb.spectrum.iosdk.datasource.stream.LSSchema;
import com.pb.spectrum.iosdk.datasource.stream.LSStreamDataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.StreamField;
import com.pb.spectrum.iosdk.datasource.stream.StreamSchema;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.CSVMetadataType;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.DataSourceMetadata;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.FWMetadataType;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.FieldType;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.FieldsType;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.FwFieldType;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.FwFieldsType;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.LSMetadataType;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.Locale;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.SortColumnType;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.SortColumns;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.SortConfiguration;
import com.pb.spectrum.iosdk.datasource.util.SeparatorUtil;

import java.util.List;

public class SchemaFieldsUtil {
	
	/**
	 * Converts com.pb.spectrum.iosdk.datasource.Field (Schema Fields) to
	 * delimited field type (CSV) stored in FieldsType.
	 * 
	 * @param fieldsType - FieldsType instance.
	 * @param field - Schema Field.
	 */
	public static void setDelimiterFields(FieldsType fieldsType, Field field){
		// fieldType stays null for a null field, and that null is still appended below, so the
		// output list keeps one entry per input field.
		FieldType fieldType = null;
		if(field != null){
			// The cast throws ClassCastException for any non-null Field that is not a StreamField.
			StreamField streamField = (StreamField)field;
			fieldType = new FieldType();
			fieldType.setName(field.getName());
			fieldType.setType(field.getType());
			if(streamField.getLocale() != null){
			  String language = streamField.getLocale().getLanguage();
			  String country = streamField.getLocale().getCountry();
			  String variant = streamField.getLocale().getVariant();
			  // This is the generated JAXB Locale rather than java.util.Locale, so language,
			  // country and variant are copied one at a time, and only when the field has a
			  // locale.
			  Locale locale = new Locale();
			  locale.setLanguage(language);
			  locale.setCountry(country);
			  locale.setVariant(variant);
			  fieldType.setLocale(locale);
			}
			if(streamField.getPattern() != null){
			  fieldType.setPattern(streamField.getPattern());
			}
		}
		fieldsType.getField().add(fieldType);
	}
	
	/**
	 * Converts com.pb.spectrum.iosdk.datasource.Field (Schema Fields) to fixed
	 * width field type (FW , LS) stored in FwFieldsType.
	 * 
	 * @param fieldsType - FwFieldsType instance.
	 * @param field - Schema Field.
	 */
	public static void setFixedWidthFields(FwFieldsType fieldsType, Field field){
		// Unlike setDelimiterFields, a null field is not accepted here: the cast passes, but
		// field.getName() then throws a NullPointerException.
		FWField fwField = (FWField)field;
		FwFieldType fieldType = new FwFieldType();
		fieldType.setName(field.getName());
		fieldType.setType(field.getType());
		fieldType.setLength(fwField.getLength());
		// Start position and length together place the column within the record, and the
		// packed-decimal flag is copied as-is.
		fieldType.setStartPosition(fwField.getStartPosition());
		fieldType.setIsPackedDecimal(fwField.isPackedDecimal());
		if(fwField.getLocale() != null){
	      String language = fwField.getLocale().getLanguage();
	      String country = fwField.getLocale().getCountry();
	      String variant = fwField.getLocale().getVariant();
	      Locale locale = new Locale();
	      locale.setLanguage(language);
	      locale.setCountry(country);
	      locale.setVariant(variant);
	      fieldType.setLocale(locale);
		}
		if(fwField.getPattern() != null){
	      fieldType.setPattern(fwField.getPattern());
		}
		fieldsType.getFwField().add(fieldType);
	}

	/**
	 * Converts com.pb.spectrum.iosdk.datasource.StreamSchema (Schema)  to
	 * JAXB Type DataSourceMetadata. 
	 * 
	 * DataSourceMetadata is the XML equivalent the schema, which is used by marshallers.
	 * 
	 * @param configuration - StreamSchema instance.
	 * @param path - metadata file path
	 * @param host - metadata host
 	 * @param port - metadata port
 	 * @param encoding - metadata encoding
 	 * @param protocol - metadata protocol
 	 * @param skipFirstRow - whether the first row is skipped (CSV only)
	 * @return DataSourceMetadata - jaxb metadata type.
	 */
	public static DataSourceMetadata getSchemaMetadataType(StreamSchema configuration, String path, String host, int port, String encoding, String protocol, boolean skipFirstRow){
	  DataSourceMetadata data = new DataSourceMetadata();
	  
	  // LSSchema is tested before FWSchema, so a schema that is an instance of both gets LS
	  // metadata. A schema that matches none of the three types yields an empty
	  // DataSourceMetadata.
	  if(configuration instanceof CSVSchema){
	    CSVSchema csvSchema = (CSVSchema)configuration;
	    CSVMetadataType metadataType = new CSVMetadataType();
	    metadataType.setDelimiter(SeparatorUtil.charToHex(csvSchema.getDelimiter()));
        Character textQualifier = csvSchema.getTextQualifier();
        // A NUL qualifier means none and is stored as an empty string; any other qualifier is
        // stored as hex. A null Character would throw here when it is unboxed for the comparison.
        metadataType.setTextQualifier(textQualifier != '\0'?SeparatorUtil.charToHex(textQualifier):"");
        String lineSeparator = csvSchema.getLineSeparator();
        
        // Line separators are stored hex-encoded, or as an empty string when none is set.
        lineSeparator =  getUpdatedLineSeparator(lineSeparator);
        metadataType.setLineSeparator(lineSeparator);
        metadataType.setEncoding(encoding);
        metadataType.setSkipFirstRow(skipFirstRow);
        metadataType.setStrictlyEnforceColumnCount(csvSchema.isStrictlyEnforceColumnCount());
        metadataType.setHost(host);
        metadataType.setPath(path);
        metadataType.setPort(port);
        metadataType.setProtocol(protocol);
		  
	    FieldsType fieldsType = new FieldsType();
	    // When getFields() is null, no fields element is set at all. An empty list still sets an
	    // empty FieldsType.
	    if(configuration.getFields() != null){
	      for(Field field : configuration.getFields()){
	        setDelimiterFields(fieldsType, field);
	      }
	      metadataType.setFields(fieldsType);
	    }
	    data.setCSVMetadata(metadataType);
	  }
	  else if(configuration instanceof LSSchema){
	    LSMetadataType metadataType = new LSMetadataType();
	    metadataType.setEncoding(encoding);
	    metadataType.setHost(host);
	    metadataType.setPath(path);
	    metadataType.setPort(port);
	    metadataType.setProtocol(protocol);
	    // For LS metadata the record length is read from the schema and stored as the length of
	    // record.
	    metadataType.setLengthOfRecord(((LSSchema)configuration).getRecordLength());
	    
	    String lineSeparator = ((LSSchema)configuration).getLineSeparator();
	    lineSeparator =  getUpdatedLineSeparator(lineSeparator);
	    metadataType.setLineSeparator(lineSeparator);
	    
	    if(configuration.getFields() != null){
	      FwFieldsType fieldsType = new FwFieldsType();
	      for(Field field : configuration.getFields()){
	        setFixedWidthFields(fieldsType, field);
	      }
	      metadataType.setFields(fieldsType);
	    }
	    // Trailing-space trimming is copied only when the schema object is also an LS writer
	    // configuration; reader-side LS schemas leave it unset.
	    if(configuration instanceof LSStreamDataSourceWriterConfiguration){
	       metadataType.setTrimTrailingSpaces(((LSStreamDataSourceWriterConfiguration)configuration).getTrimTrailingSpaces());
	    }
	    data.setLSMetadata(metadataType);
	  }else if(configuration instanceof FWSchema){
	    FWMetadataType metadataType = new FWMetadataType();
	    metadataType.setEncoding(encoding);

  	    metadataType.setHost(host);
  	    metadataType.setPath(path);
  	    metadataType.setPort(port);
  	    metadataType.setProtocol(protocol);
  	    
	    // FW metadata takes the same connection settings and record length as LS, but no line
	    // separator.
	    metadataType.setLengthOfRecord(((FWSchema)configuration).getRecordLength());
	    if(configuration.getFields() != null){
  	      FwFieldsType fieldsType = new FwFieldsType();
  	      for(Field field : configuration.getFields()){
  	        setFixedWidthFields(fieldsType, field);
  	      }
  	      metadataType.setFields(fieldsType);
	    }
	    data.setFWMetadata(metadataType);
	  }
	  return data;
	}

  /**
   * Returns an empty string for null, for empty input, and for a separator whose first character
   * is NUL. Any other separator is hex-encoded by SeparatorUtil.stringToHex.
   */
  private static String getUpdatedLineSeparator(String lineSeparator) {
    if (lineSeparator == null || lineSeparator.isEmpty() || lineSeparator.charAt(0) == '\0') {
      lineSeparator = "";
    } else {
      lineSeparator = SeparatorUtil.stringToHex(lineSeparator);
    }
    return lineSeparator;
  }
	
	/**
	 * Builds the JAXB Type SortConfiguration from the cache settings;
	 * returns null when all settings have their default values.
	 *  
	 * @param externalCacheSize
	 * @param internalCacheSize
	 * @param useCompressedStream
	 */
	public static SortConfiguration getSchemaSortConfiguration(int externalCacheSize, int internalCacheSize, boolean useCompressedStream){
	  SortConfiguration sortConfiguration = null;
	  
	  // -1 is the default for each cache size. A configuration is built only when some setting
	  // differs from its default: (-1, -1, false) returns null, while (-1, 512, false) builds one
	  // with the external size still -1.
	  if(externalCacheSize != -1 || internalCacheSize != -1 || useCompressedStream){
        sortConfiguration = new SortConfiguration();
        sortConfiguration.setExternalCacheSize(externalCacheSize);
        sortConfiguration.setInternalCacheSize(internalCacheSize);
        sortConfiguration.setUseCompressedStream(useCompressedStream);
	  }
	  return sortConfiguration;
	}
	
	/**
	 * Converts a list of com.g1.dcg.stage.sort.SortColumn to
	 * JAXB Type SortColumns.
	 *  
	 * @param configurationSortColumns
	 */
	public static SortColumns getSchemaSortColumns(List<SortColumn> configurationSortColumns){
	  SortColumns sortCols = new SortColumns();
      // A null list throws a NullPointerException. The output keeps the input's column order.
      for (SortColumn col : configurationSortColumns) {
        SortColumnType sortCol = new SortColumnType();
        sortCol.setName(col.getName());
        sortCol.setOrder(col.getOrder());
        // NONE maps to the JAXB NONE, and every other stage trim value maps to TRIM. A null trim
        // throws a NullPointerException.
        sortCol.setTrim(col.getTrim().equals(TrimType.NONE)
            ? com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.TrimType.NONE
            : com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.TrimType.TRIM);
        // The column type is stored as its String.valueOf text.
        sortCol.setType(String.valueOf(col.getType()));
        sortCols.getSortColumn().add(sortCol);
      }
	  return sortCols;
	}
}
