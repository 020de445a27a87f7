/*
 * Holds the string keys shared by Utility and ModelManager: the three metadata element names, the
 * slash-separated paths built from them for a stage's path, host and protocol values, and the
 * fallback connection names and key prefixes used when a stage names no host.
 */
package com.pb.spectrum.fileio.lineage.manager;

public class Constants {
    public static final String CSV_METADATA = "CSVMetadata";
    public static final String FW_METADATA = "FWMetadata";
    public static final String LS_METADATA = "LSMetadata";
    public static final String CSVMetadataPath = "dataSourceMetadata/"+CSV_METADATA+"/path";
    public static final String FWMetadataPath = "dataSourceMetadata/"+FW_METADATA+"/path";
    public static final String LSMetadataPath = "dataSourceMetadata/"+LS_METADATA+"/path";
    public static final String CSVMetadataHost = "dataSourceMetadata/"+CSV_METADATA+"/host";
    public static final String FWMetadataHost = "dataSourceMetadata/"+FW_METADATA+"/host";
    public static final String LSMetadataHost = "dataSourceMetadata/"+LS_METADATA+"/host";
    public static final String CSVMetadataProtocol = "dataSourceMetadata/"+CSV_METADATA+"/protocol";
    public static final String FWMetadataProtocol = "dataSourceMetadata/"+FW_METADATA+"/protocol";
    public static final String LSMetadataProtocol = "dataSourceMetadata/"+LS_METADATA+"/protocol";
    /**
     * Used as the connection name when a stage sets no host; Utility replaces these two with
     * CLIENT_MACHINE_ID and SERVER_MACHINE_ID when it builds a file item key.
     */
    public static final String MY_COMPUTER = "pb.fileservers.esclient.name";
    public static final String REMOTE_MACHINE = "pb.fileservers.file.name";
    public static final String ESCLIENT = "esclient";
    public static final String ESFILE = "esfile";
    public static final String CLIENT_MACHINE_ID = "My Computer";
    public static final String SERVER_MACHINE_ID = "Remote Machine";
}
