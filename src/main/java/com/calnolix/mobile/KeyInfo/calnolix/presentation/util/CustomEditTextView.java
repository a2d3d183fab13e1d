/*
 * An edit text that reads optional drawables for its four sides and a tint color from XML
 * attributes. When a tint is given, it applies it to each drawable that is present. It then sets
 * the drawables as compound drawables at their intrinsic sizes. Without attributes it behaves as a
 * plain AppCompatEditText.
 */
package com.calnolix.mobile.KeyInfo.calnolix.presentation.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.calnolix.mobile.KeyInfo.calnolix.R;

public class CustomEditTextView extends AppCompatEditText {

	public CustomEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomAttributes(context, attrs);
	}

	void applyCustomAttributes(Context context, AttributeSet attrs) {
		if(attrs != null) {
			// The styled attribute array has to be recycled once all values have been read, which
			// happens at the end of this block.
			TypedArray editTextAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomEditTextView);
			Drawable imageEnd = editTextAttributes.getDrawable(R.styleable.CustomEditTextView_rightDrawable);
			Drawable imageStart = editTextAttributes.getDrawable(R.styleable.CustomEditTextView_leftDrawable);
			Drawable imageBottom = editTextAttributes.getDrawable(R.styleable.CustomEditTextView_bottomDrawable);
			Drawable imageTop = editTextAttributes.getDrawable(R.styleable.CustomEditTextView_topDrawable);

			// -1 means no tint color was set
			int imageTint = editTextAttributes.getColor(R.styleable.CustomEditTextView_tintColor, -1);
			if(imageTint != -1) {
				if(imageEnd != null) {
					imageEnd.setTint(imageTint);
				}
				if(imageStart != null) {
					imageStart.setTint(imageTint);
				}
				if(imageBottom != null) {
					imageBottom.setTint(imageTint);
				}
				if(imageTop != null) {
					imageTop.setTint(imageTint);
				}
			}

			// The method takes its arguments in the order left, top, right, bottom, so start maps
			// to left and end to right. A null argument leaves that side without a drawable.
			setCompoundDrawablesWithIntrinsicBounds(imageStart, imageTop, imageEnd, imageBottom);

			editTextAttributes.recycle();
		}
	}
}
