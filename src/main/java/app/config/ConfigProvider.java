package app.config;

/** The host app's configuration, as far as analytics reads it. */
public interface ConfigProvider {
    /** Whether this configuration is in force (changes of data collection are then followed). */
    boolean isAvailable();

    /** Whether data collection is on by default. */
    boolean defaultCollectionEnabled();
}
