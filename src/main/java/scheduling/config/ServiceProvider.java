/*
 * Dagger factory that builds a new ConnectionService on each get call, from a context and a
 * ConfigFactory taken from their providers.
 */
package scheduling.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceProvider implements Factory<ConnectionService> {
    private final Provider<Context> contextProvider;
    private final Provider<ConfigFactory> configFactoryProvider;

    public ServiceProvider(final Provider<Context> contextProvider, Provider<ConfigFactory> configFactoryProvider) {
        this.contextProvider = contextProvider;
        this.configFactoryProvider = configFactoryProvider;
    }

    public static ServiceProvider create(final Provider<Context> contextProvider, final Provider<ConfigFactory> configFactoryProvider) {
        return new ServiceProvider(contextProvider, configFactoryProvider);
    }

    @Override
    public ConnectionService get() {
        // Calls both providers on every get, so two services share a ConfigFactory only if that
        // provider hands back the same instance.
        return new ConnectionService(contextProvider.get(), configFactoryProvider.get());
    }
}
