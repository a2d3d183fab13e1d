/*
 * Holds the CustomEditTextView attribute array and its attribute indices.
 */
package keyprotocol;

/**
 * The CustomEditTextView styleable (shared with the main app's CustomEditTextView) and its indices.
 */
public final class StyleableIds {
    /**
     * Passed to obtainStyledAttributes; the int constants below are positions in the resulting
     * TypedArray, not resource ids.
     */
    public static final int[] styleableAttrs = com.calnolix.mobile.KeyInfo.calnolix.R.styleable.CustomEditTextView;
    /**
     * Each index is valid only with a TypedArray obtained from styleableAttrs.
     */
    public static final int bottomDrawableAttr = com.calnolix.mobile.KeyInfo.calnolix.R.styleable.CustomEditTextView_bottomDrawable;
    public static final int leftDrawableAttr = com.calnolix.mobile.KeyInfo.calnolix.R.styleable.CustomEditTextView_leftDrawable;
    public static final int rightDrawableAttr = com.calnolix.mobile.KeyInfo.calnolix.R.styleable.CustomEditTextView_rightDrawable;
    public static final int tintColorAttr = com.calnolix.mobile.KeyInfo.calnolix.R.styleable.CustomEditTextView_tintColor;
    public static final int topDrawableAttr = com.calnolix.mobile.KeyInfo.calnolix.R.styleable.CustomEditTextView_topDrawable;
}
