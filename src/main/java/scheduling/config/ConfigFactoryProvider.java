/*
 * Dagger factory that assembles a ConfigFactory from three providers, fetching the context and
 * both connection statuses on every get call. create is a static shorthand for the constructor.
 */
package scheduling.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import scheduling.connection.ConnectionStatus;

public final class ConfigFactoryProvider implements Factory<ConfigFactory> {
    private final Provider<Context> contextProvider;
    /**
     * Has the same type as the primary provider, so swapping the two arguments would silently
     * exchange primary and secondary.
     */
    private final Provider<ConnectionStatus> primaryStatusProvider;
    private final Provider<ConnectionStatus> secondaryStatusProvider;

    public ConfigFactoryProvider(final Provider<Context> contextProvider, final Provider<ConnectionStatus> primaryStatusProvider, final Provider<ConnectionStatus> secondaryStatusProvider) {
        this.contextProvider = contextProvider;
        this.primaryStatusProvider = primaryStatusProvider;
        this.secondaryStatusProvider = secondaryStatusProvider;
    }

    public static ConfigFactoryProvider create(Provider<Context> contextProvider, Provider<ConnectionStatus> primaryStatusProvider, final Provider<ConnectionStatus> secondaryStatusProvider) {
        return new ConfigFactoryProvider(contextProvider, primaryStatusProvider, secondaryStatusProvider);
    }

    @Override
    public ConfigFactory get() {
        // Calls every provider again on each get. The arguments are ordered context, primary,
        // secondary, to match the ConfigFactory constructor.
        return new ConfigFactory(contextProvider.get(), primaryStatusProvider.get(), secondaryStatusProvider.get());
    }
}
