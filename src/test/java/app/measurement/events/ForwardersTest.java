/*
 * Checks that LogEventForwarder, registered on an EventBridge, passes on only events that have an
 * origin and a valid name.
 */
package app.measurement.events;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.measurement.EventBridge;

@RunWith(RobolectricTestRunner.class)
public class ForwardersTest {
    private final EventBridge bridge =
            new EventBridge(AppMeasurementSdk.getInstance(RuntimeEnvironment.getApplication(), null, null, null, null));

    @Test
    public void logForwarderDropsMissingOriginAndInvalidNames() {
        List<Bundle> got = new ArrayList<>();
        // The instance isn't kept: the constructor's registration with the bridge is what makes
        // events reach the lambda.
        new LogEventForwarder(bridge, (id, payload) -> got.add(payload));
        bridge.logEvent(null, "open_key", null);
        // A name starting with a digit is invalid, so the event is dropped.
        bridge.logEvent("app", "1st", null);
        bridge.logEvent("app", null, null);
        assertEquals(0, got.size());
        bridge.logEvent("app", "open_key", null);
        // The forwarded bundle carries the event name under "name".
        assertEquals("open_key", got.get(0).getString("name"));
    }
}
