/*
 * Stand-in for the measurement client AppMeasurementSdk
 * (com.google.android.gms:play-services-measurement-sdk-api).
 */
package com.google.android.gms.measurement.api;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The served client needs the measurement service of Google Play services, which this host lacks (it finds no
 * measurement module and collects nothing). This one works in process with the members the app calls: each
 * event logged while measurement is enabled goes at once to every registered listener, with the time it was
 * logged. Measurement starts enabled unless the bundle given to getInstance has
 * "dataCollectionDefaultEnabled" false.
 */
public class AppMeasurementSdk {
    /** Gets every event logged through the client. */
    public interface OnEventListener {
        void onEvent(String origin, String name, Bundle params, long timestampInMillis);
    }

    private static AppMeasurementSdk instance;

    private final List<OnEventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean enabled;

    private AppMeasurementSdk(boolean enabled) {
        this.enabled = enabled;
    }

    /** The one client of this process; the arguments of the first call set it up. */
    public static synchronized AppMeasurementSdk getInstance(Context context, String origin, String appId,
            String adMobAppId, Bundle bundle) {
        if (instance == null) {
            instance = new AppMeasurementSdk(bundle == null || bundle.getBoolean("dataCollectionDefaultEnabled", true));
        }
        return instance;
    }

    public void logEvent(String origin, String name, Bundle params) {
        if (!enabled) {
            return;
        }
        long now = System.currentTimeMillis();
        for (OnEventListener listener : listeners) {
            listener.onEvent(origin, name, params, now);
        }
    }

    public void registerOnMeasurementEventListener(OnEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setMeasurementEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
