/*
 * Saves and restores a view's state along with any number of named Bundles that other code adds to
 * extendableStates before the state is written. The public constructor starts with an empty map
 * around the parent state. writeToParcel writes the parent state, then the entry count, the keys
 * and the Bundles. The private constructor, reached through CREATOR, reads them back in that same
 * order. For example, {"a"->b1, "b"->b2} is written as 2, ["a","b"], [b1,b2] and rebuilt into an
 * equal map.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    /**
     * Map used to keep track of all the sub states added, keyed by name.
     */
    public final SimpleArrayMap<String, Bundle> extendableStates;

    /**
     * A ClassLoaderCreator lets the platform pass a loader for restoring the parent state; the
     * one-argument form passes null instead.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };

    private ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // The count is read first because both arrays below must be sized before the Parcel fills
        // them.
        int size = source.readInt();
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] values = new Bundle[size];
        source.readTypedArray(values, Bundle.CREATOR);

        // Keys and values are paired by index, so the read order must match the write order in
        // writeToParcel exactly.
        extendableStates = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            extendableStates.put(keys[i], values[i]);
        }
    }

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        extendableStates = new SimpleArrayMap<>();
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + extendableStates + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        int size = extendableStates.size();
        // The count goes out ahead of the arrays so the restoring constructor can size its arrays.
        dest.writeInt(size);
        String[] keys = new String[size];
        Bundle[] values = new Bundle[size];
        // keyAt and valueAt share an index, which keeps each key in the same slot as its Bundle.
        for (int i = 0; i < size; i++) {
            keys[i] = extendableStates.keyAt(i);
            values[i] = extendableStates.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(values, 0);
    }
}
