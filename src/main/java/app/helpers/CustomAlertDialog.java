/*
 * Builds a title-less dialog from the custom_dialog layout, with an icon, a message and one or two
 * buttons. The constructor gives it a single close button that dismisses the dialog, and it hides
 * the second button and its separator. setNegativeButton reveals both of them. setPositiveButton
 * replaces the first button's text and click action, and setAlertType picks the icon that matches
 * the enum value.
 */
package app.helpers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calnolix.mobile.KeyInfo.calnolix.R;

public class CustomAlertDialog extends Dialog {

    public enum AlertType {
        INFO,
        ERROR,
        SUCCESS
    }

    TextView messageText;

    Button positiveButton;
    Button negativeButton;

    ImageView alertIcon;
    View separator;

    public CustomAlertDialog(@NonNull Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, because the window
        // cannot change its features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);

        // Binding
        alertIcon = findViewById(R.id.alert_icon);
        messageText = findViewById(R.id.alert_message);
        positiveButton = findViewById(R.id.alert_positive_button);
        negativeButton = findViewById(R.id.alert_negative_button);
        separator = findViewById(R.id.button_separator);
        // Positive button click listener and layout
        String buttonText = context.getString(R.string.alert_close);
        // The default action dismisses on tap, so a dialog shown without any further setup can
        // still be closed from its only button.
        setPositiveButton(buttonText, view -> {
            dismissOnClick(view);
        });
        // (hide negative button and separator)
        negativeButton.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);
    }

    private void dismissOnClick(View view) {
        this.dismiss();
    }

    public void setAlertType(@NonNull AlertType alertType) {
        switch (alertType) {
            case INFO:
                alertIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_alert));
                break;
            case ERROR:
                alertIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_error));
                break;
            case SUCCESS:
                alertIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_ok));
                break;
        }
    }

    public void setMessage(@NonNull String message) {
        messageText.setText(message);
    }

    /**
     * The separator is shown together with the button so the two-button row stays divided. This
     * listener replaces nothing else and does not dismiss the dialog unless it does so itself.
     */
    public void setNegativeButton(@NonNull String buttonText, @NonNull View.OnClickListener clickListener) {
        separator.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(buttonText);
        negativeButton.setOnClickListener(clickListener);
    }

    /**
     * A caller's listener replaces the default dismiss action entirely, so the caller's handler
     * must dismiss the dialog if it should close.
     */
    public void setPositiveButton(@NonNull String buttonText, @NonNull View.OnClickListener clickListener) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(buttonText);
        positiveButton.setOnClickListener(clickListener);
    }
}
