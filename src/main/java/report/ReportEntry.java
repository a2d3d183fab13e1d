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
     * @param clazz report
     */
    public ReportEntry(String key, String value, Report clazz) {
        this.key = key;
        this.value = value;
        // The parameter is named clazz but holds the Report that this key and value were taken
        // from.
        this.report = clazz;
    }
}
