package com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnolix.mobile.KeyInfo.calnolix.R;

/**
 * The key's firmware update, step by step: required, rebooting into the boot loader, flashing (with
 * its percentage), then failed or done. Only the last two can be closed.
 */
public class ValidationDialog extends Dialog {

    public enum DialogType {
        REQUIRED,
        ON_BOOT,
        PROGRESS,
        ERROR,
        SUCCESS
    }

    private final ImageView icon;
    private final TextView message;
    private final ProgressBar progress;
    private final Button closeButton;

    public ValidationDialog(Context context, DialogType type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.validation_dialog);
        icon = findViewById(R.id.validation_dialog_icon);
        message = findViewById(R.id.validation_dialog_message);
        progress = findViewById(R.id.validation_dialog_progress);
        closeButton = findViewById(R.id.validation_dialog_close);
        closeButton.setOnClickListener(view -> dismiss());
        setDialogType(type);
    }

    public void setDialogType(DialogType type) {
        boolean finished = type == DialogType.ERROR || type == DialogType.SUCCESS;
        icon.setImageResource(type == DialogType.ERROR ? R.drawable.ic_error
                : type == DialogType.SUCCESS ? R.drawable.ic_ok : R.drawable.ic_alert);
        switch (type) {
            case REQUIRED:
                message.setText(R.string.firmware_update_required);
                break;
            case ON_BOOT:
                message.setText(R.string.firmware_update_boot);
                break;
            case PROGRESS:
                message.setText(R.string.firmware_update_progress);
                progress.setProgress(0);
                break;
            case ERROR:
                message.setText(R.string.firmware_update_error);
                break;
            case SUCCESS:
                message.setText(R.string.firmware_update_success);
                break;
        }
        progress.setVisibility(type == DialogType.PROGRESS ? View.VISIBLE : View.GONE);
        closeButton.setVisibility(finished ? View.VISIBLE : View.GONE);
        setCancelable(finished);
    }

    public void setProgress(int value) {
        progress.setProgress(value);
    }
}
