/*
 * Routes analytics events from named origins into one measurement SDK instance, shared by the
 * whole process as a lazily built singleton. getInstance creates it once under a class lock. When
 * the config provider is available, it also subscribes to collection events and passes the default
 * collection setting to the SDK. registerListener keeps one forwarder per origin in a concurrent
 * map. logEvent passes each event through validators and normalization before forwarding it to the
 * bridge.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.Checks;

import app.config.CollectionEvent;
import app.config.ConfigProvider;

import app.registry.EventRegistry;

import app.measurement.EventBridge;
import app.measurement.events.EventForwarder;
import app.measurement.events.EventValidator;
import app.measurement.events.LogEventForwarder;

public class AnalyticsManager implements AnalyticsSink
{
    /**
     * volatile lets the double-checked lock in getInstance hand a fully built instance to threads
     * that skip the lock.
     */
    private static volatile AnalyticsSink instance = null;
    final Map<String, Object> listeners;
    private final EventBridge measurement;
    
    private AnalyticsManager(final EventBridge measurement) {
        Checks.checkNotNull(measurement);
        this.measurement = measurement;
        this.listeners = new ConcurrentHashMap<String, Object>();
    }
    
    public static AnalyticsSink getInstance(final ConfigProvider configProvider, final Context context, final EventRegistry eventRegistry) {
        Checks.checkNotNull(configProvider);
        Checks.checkNotNull(context);
        Checks.checkNotNull(eventRegistry);
        Checks.checkNotNull(context.getApplicationContext());
        // The outer check avoids locking once an instance exists; the inner one stops two threads
        // that both saw null from building two instances.
        if (AnalyticsManager.instance == null) {
            synchronized (AnalyticsManager.class) {
                if (AnalyticsManager.instance == null) {
                    // Stays empty when no config provider is available, so the SDK then gets no
                    // collection default from here.
                    final Bundle bundle = new Bundle(1);
                    if (configProvider.isAvailable()) {
                        // Each collection event runs on the posting thread and sets the bridge's
                        // collection flag while holding the class lock.
                        eventRegistry.subscribe(CollectionEvent.class, Runnable::run, event -> {
                            final boolean enabled = event.get().enabled;
                            synchronized (AnalyticsManager.class) {
                                ((AnalyticsManager) AnalyticsManager.instance).measurement.setCollectionEnabled(enabled);
                                return;
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", configProvider.defaultCollectionEnabled());
                    }
                    AnalyticsManager.instance = new AnalyticsManager(new EventBridge(AppMeasurementSdk.getInstance(context, null, null, null, bundle)));
                }
            }
        }
        return AnalyticsManager.instance;
    }
    
    private final boolean hasListener(final String origin) {
        return !origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null;
    }
    
    /**
     * Returns null when the origin fails name validation, already has a forwarder, or is not fiam,
     * crash or clx. fiam gets an EventForwarder and the other two get a LogEventForwarder. A
     * forwarder that isn't a Listener is returned as an empty Listener instead.
     */
    @Override
    public AnalyticsSink.Listener registerListener(final String origin, final AnalyticsSink.Callback callback) {
        Checks.checkNotNull(callback);
        if (!EventValidator.isValidEventName(origin)) {
            return null;
        }
        if (this.hasListener(origin)) {
            return null;
        }
        Object forwarder = null;
        if ("fiam".equals(origin)) {
            forwarder = new EventForwarder(measurement, callback);
        }
        else if ("crash".equals(origin) || "clx".equals(origin)) {
            forwarder = new LogEventForwarder(measurement, callback);
        }
        if (forwarder != null) {
            this.listeners.put(origin, forwarder);
            return forwarder instanceof AnalyticsSink.Listener ? (AnalyticsSink.Listener) forwarder : new AnalyticsSink.Listener() {};
        }
        return null;
    }
    
    @Override
    public void logEvent(final String origin, final String name, Bundle params) {
        // A null bundle becomes an empty one, so the validators and the bridge never receive null.
        if (params == null) {
            params = new Bundle();
        }
        // Checks run in order (origin, params, then values), and the first failure drops the event
        // without any signal.
        if (!EventValidator.isValidEventName(origin)) {
            return;
        }
        if (!EventValidator.isValidParams(name, params)) {
            return;
        }
        if (!EventValidator.isValidValue(origin, name, params)) {
            return;
        }
        EventValidator.normalize(origin, name, params);
        this.measurement.logEvent(origin, name, params);
    }
}
