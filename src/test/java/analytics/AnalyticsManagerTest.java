package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.CollectionEvent;
import app.config.ConfigProvider;
import app.registry.EventRegistry;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConfigProvider config = new ConfigProvider() {
        @Override public boolean isAvailable() { return true; }
        @Override public boolean defaultCollectionEnabled() { return true; }
    };
    // static: the manager is a singleton, subscribed by the registry of whichever test comes first
    private static EventRegistry.Handler<CollectionEvent> collectionHandler;
    @SuppressWarnings("unchecked")
    private final EventRegistry registry = new EventRegistry() {
        @Override
        public <T> void subscribe(Class<T> type, Executor executor, Handler<? super T> handler) {
            collectionHandler = (Handler<CollectionEvent>) handler;
        }
    };

    @Test
    public void registeredOriginReceivesLoggedEvents() {
        AnalyticsSink sink = AnalyticsManager.getInstance(config, context, registry);
        List<Bundle> got = new ArrayList<>();
        AnalyticsSink.Callback callback = (id, payload) -> {
            assertEquals(3, id);
            got.add(payload);
        };
        assertNotNull(sink.registerListener("clx", callback));
        assertNull(sink.registerListener("clx", callback));
        assertNull(sink.registerListener("", callback));
        assertNull(sink.registerListener("other", callback));

        Bundle params = new Bundle();
        params.putString("key", "123");
        params.putInt("count", 2);
        params.putBoolean("first", true);
        sink.logEvent("app", "my_event", params);
        assertEquals(1, got.size());
        Bundle event = got.get(0);
        assertEquals("my_event", event.getString("name"));
        assertTrue(event.getLong("timestampInMillis") > 0);
        assertEquals("123", event.getBundle("params").getString("key"));
        assertEquals(2L, event.getBundle("params").get("count"));
        assertEquals(1L, event.getBundle("params").get("first"));

        // refused: invalid origin, event name, parameter name or value; crash-origin events are not forwarded
        Bundle badValue = new Bundle();
        badValue.putIntArray("list", new int[] {1});
        Bundle badKey = new Bundle();
        badKey.putString("bad key", "x");
        sink.logEvent(null, "my_event", null);
        sink.logEvent("app", "my event", null);
        sink.logEvent("app", "my_event", badKey);
        sink.logEvent("app", "my_event", badValue);
        sink.logEvent("crash", "my_event", null);
        assertEquals(1, got.size());

        // data collection switched off and on again through the registry
        collectionHandler.handle(() -> new CollectionEvent(false));
        sink.logEvent("app", "my_event", null);
        assertEquals(1, got.size());
        collectionHandler.handle(() -> new CollectionEvent(true));
        sink.logEvent("app", "my_event", null);
        assertEquals(2, got.size());
    }

    @Test
    public void fiamRegistrationForwardsOnlyTheNamesItRegisters() {
        AnalyticsSink sink = AnalyticsManager.getInstance(config, context, registry);
        List<Bundle> got = new ArrayList<>();
        AnalyticsSink.Listener handle = sink.registerListener("fiam", (id, payload) -> {
            assertEquals(2, id);
            got.add(payload);
        });
        handle.registerEventNames(new HashSet<>(Arrays.asList("open_key", "close_door")));
        Bundle params = new Bundle();
        params.putString("key", "123");
        sink.logEvent("app", "open_key", params);
        sink.logEvent("app", "close_key", params);
        assertEquals(1, got.size());
        assertEquals("open_key", got.get(0).getString("events"));
        assertNull(got.get(0).getBundle("params"));
    }

    @Test(expected = NullPointerException.class)
    public void nullArgumentFails() {
        AnalyticsManager.getInstance(config, context, null);
    }
}
