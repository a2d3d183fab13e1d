package com.calnolix.videxmylocken;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import keyprotocol.ImageIds;
import keyprotocol.ViewIds;
import keyprotocol.DialogLayouts;
import keyprotocol.SearchingDialog;

/**
 * Untitled dialog with an icon, a message and one dismiss button. The secondary button and divider
 * start hidden.
 */
public class MessageDialog extends Dialog {

	private TextView messageView;
	private ImageView iconView;
	private Button positiveButton;
	private Button secondaryButton;
	private View divider;

	// Status icons.
	public enum IconStatus {
		INFO, ERROR, SUCCESS
	}

	public MessageDialog(Context context) {
		super(context);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(DialogLayouts.messageDialog);
		iconView = findViewById(ViewIds.statusIcon);
		messageView = findViewById(ViewIds.messageText);
		positiveButton = findViewById(ViewIds.positiveButton);
		secondaryButton = findViewById(ViewIds.secondaryButton);
		divider = findViewById(ViewIds.divider);
		setPositiveButton(context.getString(SearchingDialog.dismissLabel),
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		secondaryButton.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
	}

	/*
	 * Sets the icon to display.
	 */
	public void setStatus(IconStatus status) {
		int imageId;

		// status must be non-null, because switching on a null enum throws NullPointerException.
		// INFO, ERROR and SUCCESS each map to their own icon.
		switch (status) {
		case INFO:
			imageId = ImageIds.infoIcon;
			break;
		case ERROR:
			imageId = ImageIds.errorIcon;
			break;
		case SUCCESS:
			imageId = ImageIds.successIcon;
			break;
		default:
			return;
		}
		iconView.setImageDrawable(getContext().getResources().getDrawable(imageId));
	}

	/*
	 * Sets the message text.
	 */
	public void setMessage(String text) {
		messageView.setText(text);
	}

	/*
	 * Sets the positive button text and the click callback.
	 */
	public void setPositiveButton(String text, android.view.View.OnClickListener listener) {
		// Forces the button visible, so calling this after hiding it shows it again.
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setText(text);
		positiveButton.setOnClickListener(listener);
	}
}
