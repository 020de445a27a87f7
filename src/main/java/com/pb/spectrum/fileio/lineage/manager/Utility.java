/*
 * Reads a stage's file path and connection name from its XML settings and joins them into the key
 * that identifies a file item in the graph. Each lookup parses the settings anew through XMLUtil.
 * It picks the CSV_METADATA, FW_METADATA or LS_METADATA paths by which of those names appears in
 * the stage's string form. Any exception is logged as a warning and gives a null result.
 */
package com.pb.spectrum.fileio.lineage.manager;

import static com.pb.spectrum.fileio.lineage.manager.Constants.*;

import com.pb.spectrum.api.metadata.stage.DataflowStageInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;

public class Utility {
    private static final Log log = LogFactory.getLog(Utility.class);

    public static String generateFileItemKey(DataflowStageInfo dataflowStageInfo) {
        try {
            String fileName = getFileName(dataflowStageInfo);
            if (fileName == null) return null;
            String connectionName = getConnectionName(dataflowStageInfo);
            if (connectionName == null || connectionName.isEmpty()) return null;
            // Example: with no host and protocol esclient, the connection name is MY_COMPUTER, so
            // file path /data/in.csv gives key "My Computer_/data/in.csv". A host such as files01
            // gives "files01_/data/in.csv".
            if (connectionName.equals(MY_COMPUTER)) {
                connectionName = CLIENT_MACHINE_ID;
            } else if (connectionName.equals(REMOTE_MACHINE)) {
                connectionName = SERVER_MACHINE_ID;
            }
            return connectionName + "_" + fileName;
        } catch (Exception e) {
            log.warn(e.getMessage());
            return null;
        }
    }

    public static String getFileName(DataflowStageInfo dataflowStageInfo) {
        try {
            XMLUtil marshaller = new XMLUtil();
            Element fileXml = marshaller.getElement(dataflowStageInfo);
            if (fileXml == null) return null;

            StringBuilder sb = new StringBuilder();
            // The checks run in CSV, FW, LS order, so a string that contains more than one name
            // uses the first match.
            if (dataflowStageInfo.toString().contains(CSV_METADATA)) {
                sb.append(CSVMetadataPath);
            } else if (dataflowStageInfo.toString().contains(FW_METADATA)) {
                sb.append(FWMetadataPath);
            } else if (dataflowStageInfo.toString().contains(LS_METADATA)) {
                sb.append(LSMetadataPath);
            }
            return marshaller.getNodeValue(fileXml, sb.toString());
        } catch (Exception e) {
            log.warn(e.getMessage());
        }
        return null;
    }

    public static String getConnectionName(DataflowStageInfo dataflowStageInfo) {
        try {
            XMLUtil marshaller = new XMLUtil();
            Element fileXml = marshaller.getElement(dataflowStageInfo);
            if (fileXml == null) return null;

            String connName = null;
            if (dataflowStageInfo.toString().contains(CSV_METADATA)) {
                connName = marshaller.getNodeValue(fileXml, CSVMetadataHost);
            } else if (dataflowStageInfo.toString().contains(FW_METADATA)) {
                connName = marshaller.getNodeValue(fileXml, FWMetadataHost);
            } else if (dataflowStageInfo.toString().contains(LS_METADATA)) {
                connName = marshaller.getNodeValue(fileXml, LSMetadataHost);
            }
            // A host value wins; the protocol is consulted only when there is no host, to pick a
            // fallback connection name.
            if(connName != null){
                return connName;
            }

            // Starts as ESFILE, so a stage matching none of the three names falls back to
            // REMOTE_MACHINE. A protocol other than esclient or esfile leaves connName null.
            String protocol = ESFILE;
            if (dataflowStageInfo.toString().contains(CSV_METADATA)) {
                protocol = marshaller.getNodeValue(fileXml, CSVMetadataProtocol);
            } else if (dataflowStageInfo.toString().contains(FW_METADATA)) {
                protocol = marshaller.getNodeValue(fileXml, FWMetadataProtocol);
            } else if (dataflowStageInfo.toString().contains(LS_METADATA)) {
                protocol = marshaller.getNodeValue(fileXml, LSMetadataProtocol);
            }

            if(protocol.equals(ESCLIENT)){
                connName = MY_COMPUTER;
            } else if(protocol.equals(ESFILE)){
                connName = REMOTE_MACHINE;
            }
            return connName;
        } catch (Exception e) {
            log.warn(e.getMessage());
        }
        return null;
    }

}
