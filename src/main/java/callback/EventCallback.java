package callback;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/** Receives each event that the measurement SDK logs: onEvent(origin, name, params, timestampMillis). */
public interface EventCallback extends AppMeasurementSdk.OnEventListener {
}
