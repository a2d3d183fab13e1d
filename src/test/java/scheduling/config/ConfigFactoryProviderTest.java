/*
 * Checks that a TokenResolver built through ServiceProvider from a ConfigFactoryProvider returns
 * one Token per key. It also pins the status and delay that each JobResult factory reports.
 */
package scheduling.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scheduling.connection.ConnectionStatus;

@RunWith(RobolectricTestRunner.class)
public class ConfigFactoryProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * These are empty anonymous implementations that only serve as the two clocks handed to the
     * provider's suppliers.
     */
    private final ConnectionStatus wallClock = new ConnectionStatus() {};
    private final ConnectionStatus monotonicClock = new ConnectionStatus() {};
    private final ConfigFactoryProvider provider =
            ConfigFactoryProvider.create(() -> context, () -> wallClock, () -> monotonicClock);

    @Test
    public void serviceResolvesOneTokenPerKey() {
        TokenResolver service = ServiceProvider.create(() -> context, provider).get();
        Token token = service.resolveToken("cct");
        // assertSame requires the identical instance on the second lookup, so the resolver must
        // keep the token per key and not build a new one.
        assertSame(token, service.resolveToken("cct"));
        // The resolved token is a ConnectionConfig whose tag is the key it was asked for.
        assertEquals("cct", ((ConnectionConfig) token).getTag());
    }

    @Test
    public void jobResultValues() {
        assertEquals(JobResult.Status.OK, JobResult.ok(5).getStatus());
        assertEquals(5, JobResult.ok(5).getDelayMillis());
        assertEquals(JobResult.Status.TRANSIENT_ERROR, JobResult.transientError().getStatus());
        // Error results carry no delay: both report -1, while ok(5) keeps its 5.
        assertEquals(-1, JobResult.transientError().getDelayMillis());
        assertEquals(JobResult.Status.FATAL_ERROR, JobResult.fatalError().getStatus());
        assertEquals(-1, JobResult.fatalError().getDelayMillis());
    }
}
