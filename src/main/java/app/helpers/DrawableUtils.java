package app.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class DrawableUtils {

    /**
     * This method returns the Drawable associated with the drawable id.
     *
     * @param drawableId the drawable id.
     * @param context    the context.
     * @return the Drawable associated with the drawable id.
     */
    public static Drawable loadDrawable(int drawableId, @NonNull Context context) {
        // Passing the theme resolves theme attributes in the drawable; an unknown id throws
        // Resources.NotFoundException.
        return context.getResources().getDrawable(drawableId, context.getTheme());
    }
}
