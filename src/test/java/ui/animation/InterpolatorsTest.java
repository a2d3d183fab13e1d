/*
 * Checks that Interpolators.lerp does not clamp its fraction.
 */
package ui.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterpolatorsTest {
    @Test
    public void lerpDoesNotClampTheFraction() {
        assertEquals(12.5f, Interpolators.lerp(10f, 20f, 0.25f), 1e-6f);
        // With t = 1.5, 10 + (20 - 10) * 1.5 = 25, past the end value.
        assertEquals(25f, Interpolators.lerp(10f, 20f, 1.5f), 1e-6f);
    }
}
