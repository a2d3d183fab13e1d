/*
 * Checks that SignalLatch blocks until signal(), stays open afterwards and blocks again after
 * reset().
 */
package sync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SignalLatchTest {

    @Test
    public void waiterIsReleasedBySignalAndBlockedAfterReset() throws Exception {
        SignalLatch latch = new SignalLatch(false);
        assertFalse(latch.awaitTimeout(10));

        // The 50 ms sleep lets the main thread already be waiting inside awaitTimeout(5000) when
        // the signal comes.
        Thread signaller = new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            latch.signal();
        });
        signaller.start();
        assertTrue(latch.awaitTimeout(5000));
        // The untimed await() returns at once, so the latch stays set after a signal.
        latch.await();
        signaller.join();

        latch.reset();
        assertFalse(latch.awaitTimeout(10));
        // A latch built with true is open from the start, so even a zero timeout succeeds.
        assertTrue(new SignalLatch(true).awaitTimeout(0));
    }
}
