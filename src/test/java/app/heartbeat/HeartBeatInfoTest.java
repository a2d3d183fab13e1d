/*
 * Checks HeartBeatStorage's once-a-day rule, which is applied to each tag separately. Also checks
 * how the HeartBeatInfo component, built through a Firebase ComponentRuntime, answers a first and
 * a later tag.
 */
package app.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import android.content.Context;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatInfoTest {

    /**
     * One day in milliseconds, the spacing tested between two heartbeats of the same tag.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void heartBeatIsDueOncePerDayPerTag() {
        HeartBeatStorage storage = HeartBeatStorage.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(storage.isHeartBeatDue("sdk-t", 1000L));
        // One millisecond short of a day after the last heartbeat, the same tag isn't due yet,
        // while a new tag has its own timer and is due.
        assertFalse(storage.isHeartBeatDue("sdk-t", 1000L + DAY - 1));
        assertTrue(storage.isHeartBeatDue("other-t", 1000L + DAY - 1));
        // Exactly one day after the first heartbeat, the tag is due again.
        assertTrue(storage.isHeartBeatDue("sdk-t", 1000L + DAY));
    }

    @Test
    public void componentAnswersWithCombinedThenNone() {
        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run executes component work on the calling thread, so results are ready when
        // get returns.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class), HeartBeatInfoImpl.getComponent());
        HeartBeatInfo info = runtime.get(HeartBeatInfo.class);
        assertEquals(HeartBeatInfo.HeartBeatResult.COMBINED, info.getHeartBeatCode("my-sdk"));
        // A second call for the same tag within the day yields a code whose value is 0.
        assertEquals(0, info.getHeartBeatCode("my-sdk").getValue());
        // A different tag then gets SDK alone, not COMBINED.
        assertEquals(HeartBeatInfo.HeartBeatResult.SDK, info.getHeartBeatCode("second-sdk"));
    }
}
