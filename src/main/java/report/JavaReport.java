package report;

import logging.Logger;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents a Java report stored in a single file.
 */
public class JavaReport implements Report {
    /**
     * Report file
     */
    private final File file;

    /**
     * Array of files corresponding of report data.
     */
    private final File[] files;

    /**
     * Map of custom attribute information.
     */
    private final Map<String, String> customAttributes;

    /**
     * Create an instance for report detail stored in the given file.
     * This constructor family will use Collections.emptyMap() instead of
     * custom attribute map.
     *
     * @param file a file to store report detail
     */
    public JavaReport(File file) {
        // Delegates with an empty map, so getCustomAttributes never returns null for this report
        // type.
        this(file, Collections.emptyMap());
    }

    /**
     * Create an instance for report detail stored in the given file and
     * its associated custom attribute.
     *
     * @param file             a file to store report detail
     * @param customAttributes report custom attributes
     */
    public JavaReport(File file, Map<String, String> customAttributes) {
        this.file = file;
        this.files = new File[] {file};
        // The map is copied, so later changes by the caller are not seen here. A null map throws
        // NullPointerException.
        this.customAttributes = new HashMap<String, String>(customAttributes);
    }

    /**
     * Returns type of this report.
     *
     * @return type of this report indicated by enum constant
     */
    @Override
    public Report.ReportType getType() {
        return Report.ReportType.JAVA;
    }

    /**
     * Returns custom attributes of this report.
     *
     * @return immutable map of custom attributes.
     */
    @Override
    public Map<String, String> getCustomAttributes() {
        // This is a read-only view over the internal copy, and writes through it throw
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(customAttributes);
    }

    /**
     * Returns the single report file as an array.
     *
     * @return file array of this report
     */
    @Override
    public File[] getFiles() {
        // The same one-element array instance is returned on every call.
        return files;
    }

    /**
     * Returns identifier name indicating java report.
     *
     * @return file name of this report without its extension
     */
    @Override
    public String getIdentifier() {
        final String fileName = getFileName();
        // The file name must contain a dot, or substring is called with -1 and throws. Only the
        // last extension is cut, e.g. "a.b.txt" gives "a.b".
        return fileName.substring(0, fileName.lastIndexOf('.'));
    }

    /**
     * Returns file handle of this report.
     *
     * @return file handle to the file data of this report
     */
    @Override
    public File getFile() {
        return this.file;
    }

    /**
     * Returns file name of this report in string format.
     *
     * @return file name of this report
     */
    @Override
    public String getFileName() {
        return getFile().getName();
    }

    /**
     * Remove report from host file system.
     */
    @Override
    public void remove() {
        Logger.getLogger().log("Removing report at " + file.getPath());
        // The result of delete is not checked, so a failed removal is not reported to the caller.
        file.delete();
    }
}
