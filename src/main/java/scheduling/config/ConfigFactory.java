/*
 * Holds a context and two connection statuses, and stamps them together with a caller-supplied tag
 * into a new ConnectionConfig on each createConfig call.
 */
package scheduling.config;

import android.content.Context;

import scheduling.connection.ConnectionStatus;

class ConfigFactory {
    private final Context context;
    private final ConnectionStatus primaryStatus;
    private final ConnectionStatus secondaryStatus;

    ConfigFactory(final Context context, final ConnectionStatus primaryStatus,final ConnectionStatus secondaryStatus) {
        this.context = context;
        this.primaryStatus = primaryStatus;
        this.secondaryStatus = secondaryStatus;
    }

    /**
     * Each call builds a new config; only the tag differs between configs from one factory.
     */
    ConnectionConfig createConfig(final String tag) {
        return ConnectionConfig.create(context, primaryStatus, secondaryStatus, tag);
    }
}
