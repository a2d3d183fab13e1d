package report;

import logging.Logger;
import java.io.File;
import java.util.Map;

/**
 * Represents a native report stored in a directory.
 */
public class NativeReport implements Report {
    /**
     * Directory where native report files are stored.
     */
    private final File directory;

    /**
     * Creates an instance for report stored at the given 'directory'.
     *
     * @param directory native report storage
     */
    public NativeReport(File directory) {
        // The directory is not checked here, so getFiles and remove assume that it exists and can
        // be read.
        this.directory = directory;
    }

    /**
     * Returns type of this report.
     *
     * @return type of this report indicated by enum constant
     */
    @Override
    public Report.ReportType getType() {
        return Report.ReportType.NATIVE;
    }

    /**
     * Returns null as native report does not support custom attribute
     *
     * @return null as no custom attribute supported
     */
    @Override
    public Map<String, String> getCustomAttributes() {
        // Callers must handle null here, unlike JavaReport, which always returns a map.
        return null;
    }

    /**
     * Returns the files stored in the report directory.
     *
     * @return file array of this report
     */
    @Override
    public File[] getFiles() {
        // File.listFiles returns null if the directory is missing or unreadable, and its result
        // also includes subdirectories.
        return directory.listFiles();
    }

    /**
     * Returns identifier name indicating native report.
     *
     * @return name of the report directory
     */
    @Override
    public String getIdentifier() {
        return directory.getName();
    }

    /**
     * Returns null as there is no file for this report.
     *
     * @return null
     */
    @Override
    public File getFile() {
        return null;
    }

    /**
     * Returns null as there is no single file for this report.
     *
     * @return null
     */
    @Override
    public String getFileName() {
        return null;
    }

    /**
     * Remove report from host file system.
     */
    @Override
    public void remove() {
        // Files are deleted first because File.delete removes a directory only when it is empty. A
        // null listing makes this loop throw.
        for (File file : getFiles()) {
            Logger.getLogger().log("Removing native report file at " + file.getPath());
            file.delete();
        }

        Logger.getLogger().log("Removing native report directory at " + directory);
        // Delete results are not checked, so a leftover file or subdirectory leaves the directory
        // in place without any error.
        directory.delete();
    }
}
