package report;

/**
 * Structure for extracted report information.
 */
public class ReportEntry {
    /**
     * Report key
     */
    public final String key;

    /**
     * Report value
     */
    public final String value;

    /**
     * Report entry
     */
    public final Report report;

    /**
     * Construct an instance.
     *
     * @param key   report key
     * @param value report value
     * @param report the report that this key and value were taken from
     */
    public ReportEntry(String key, String value, Report report) {
        this.key = key;
        this.value = value;
        this.report = report;
    }
}
