/*
 * Writes an ExtendableSavedState that holds two sub-state bundles, one of them empty, to a Parcel.
 * It then reads the state back through CREATOR and checks that both keys and their contents
 * survive.
 */
package app.state;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {
    @Test
    public void subStatesRoundTripThroughParcel() {
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle first = new Bundle();
        first.putInt("checked", 2);
        state.extendableStates.put("chips", first);
        state.extendableStates.put("empty", new Bundle());

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds to the start; reading from the write position would find no data.
        parcel.setDataPosition(0);
        ExtendableSavedState read = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(2, read.extendableStates.size());
        assertEquals(2, read.extendableStates.get("chips").getInt("checked"));
        // The empty bundle must come back as an entry of its own, not be dropped.
        assertEquals(0, read.extendableStates.get("empty").size());
    }
}
