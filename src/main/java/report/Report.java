package report;

import java.io.File;
import java.util.Map;

/**
 * A stored report: its files on disk, an identifier and optional custom attributes.
 */
public interface Report {

    enum ReportType {
        JAVA,
        NATIVE
    }

    ReportType getType();

    Map<String, String> getCustomAttributes();

    File[] getFiles();

    String getIdentifier();

    File getFile();

    String getFileName();

    void remove();
}
