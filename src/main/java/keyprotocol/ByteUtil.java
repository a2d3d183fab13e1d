/*
 * Installs an insets listener on the window's content view, so the padding is recomputed on every
 * insets dispatch.
 */
package keyprotocol;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window helpers for the key-programming screens.
 */
public final class ByteUtil {

    /**
     * Pads the content view by the system bars, so the toolbar is not drawn under the status bar
     * when the window is laid out edge to edge.
     */
    public static void applyWindowInsets(ViewGroup decorView) {
        View content = decorView.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
            // Example: a 24-px status bar and a 48-px navigation bar give top padding 24 and
            // bottom padding 48.
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // Returning the insets unconsumed lets the content view's children still receive them.
            return insets;
        });
    }
}
