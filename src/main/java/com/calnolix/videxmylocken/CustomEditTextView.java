package com.calnolix.videxmylocken;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import keyprotocol.StyleableIds;

/**
 * An EditText that reads its four compound drawables and an optional tint colour from XML
 * attributes.
 */
public class CustomEditTextView extends AppCompatEditText {

    /**
     * Constructor for CustomEditTextView
     *
     * @param context application resource
     * @param attrs   set of attributes to use with this view
     */
    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context, attrs);
    }

    /**
     * Apply our custom style and layout specs to this view.
     *
     * @param context application resource
     * @param attrs   set of attributes to use with this view
     */
    void applyStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.styleableAttrs);
            Drawable left = typedArray.getDrawable(StyleableIds.leftDrawableAttr);
            Drawable right = typedArray.getDrawable(StyleableIds.rightDrawableAttr);
            Drawable bottom = typedArray.getDrawable(StyleableIds.bottomDrawableAttr);
            Drawable top = typedArray.getDrawable(StyleableIds.topDrawableAttr);
            // -1 means no tint was given. It is also the int value of opaque white, so a white
            // tint is treated as none.
            int tintColor = typedArray.getColor(StyleableIds.tintColorAttr, -1);
            if (tintColor != -1) {
                if (left != null)
                    left.setTint(tintColor);
                if (right != null)
                    right.setTint(tintColor);
                if (bottom != null)
                    bottom.setTint(tintColor);
                if (top != null)
                    top.setTint(tintColor);
            }
            // The argument order is left, top, right, bottom. It runs even when all are null,
            // which clears any drawables.
            this.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
            // A TypedArray must be recycled once its values have been read.
            typedArray.recycle();
        }
    }
}
