/*
 * Immutable value holding a context, a primary and a secondary connection status, and a tag, with
 * AutoValue-generated equals, hashCode and toString. It is built through create.
 */
package scheduling.config;

import android.content.Context;

import com.google.auto.value.AutoValue;

import scheduling.connection.ConnectionStatus;

@AutoValue
public abstract class ConnectionConfig implements Token {

    public abstract Context getContext();

    public abstract ConnectionStatus getPrimaryStatus();

    public abstract ConnectionStatus getSecondaryStatus();

    public abstract String getTag();

    public static ConnectionConfig create(final Context context, final ConnectionStatus primaryStatus, final ConnectionStatus secondaryStatus, final String tag) {
        // The AutoValue-generated constructor rejects null for these properties, since none is
        // marked nullable.
        return new AutoValue_ConnectionConfig(context, primaryStatus, secondaryStatus, tag);
    }
}
