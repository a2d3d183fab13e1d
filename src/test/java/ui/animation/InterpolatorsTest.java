package ui.animation;

import static org.junit.Assert.assertEquals;

import android.animation.TimeInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterpolatorsTest {
    @Test
    public void lerpAndInterpolators() {
        assertEquals(12.5f, Interpolators.lerp(10f, 20f, 0.25f), 1e-6f);
        assertEquals(25f, Interpolators.lerp(10f, 20f, 1.5f), 1e-6f);
        TimeInterpolator[] all = {Interpolators.linear, Interpolators.fastOutSlowIn, Interpolators.fastOutLinearIn,
                Interpolators.linearOutSlowIn, Interpolators.decelerate};
        for (TimeInterpolator i : all) {
            assertEquals(0f, i.getInterpolation(0f), 1e-3f);
            assertEquals(1f, i.getInterpolation(1f), 1e-3f);
        }
        assertEquals(0.5f, Interpolators.linear.getInterpolation(0.5f), 1e-6f);
    }
}
