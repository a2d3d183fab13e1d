package app.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.calnolix.mobile.KeyInfo.calnolix.R;

import java.util.regex.Pattern;

/**
 * This class is used for inputs. Tries to validate the inputs and return error in case validation
 * fails.
 */
public class InputValidator {

    private static final Pattern IP_PATTERN = Pattern.compile(
            "^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}"
                    + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");

    /**
     * Validate ip address.
     *
     * @param context   the context.
     * @param editText  the editText reference to verify.
     * @param container the container that holds the editText being verified.
     * @return true if the editText data is acceptable.
     */
    public static boolean validateIpAddress(@NonNull Context context, @NonNull EditText editText, @NonNull TextInputLayout container) {
        // Text is not trimmed here or in the other checks, so a value of only spaces passes every
        // emptiness test.
        String text = editText.getText().toString();

        // Each failing check sets its message on container and returns false; a passing value
        // leaves any error already shown unchanged.
        if (text.isEmpty()) {
            container.setError(context.getString(R.string.address_ip_empty));
            return false;
        }

        if (!Patterns.WEB_URL.matcher(text).matches()) {
            container.setError(context.getString(R.string.address_ip_wrong_format));
            return false;
        }

        return true;
    }

    /**
     * Validate customer.
     *
     * @param context   the context.
     * @param editText  the editText reference to verify.
     * @param container the container that holds the editText being verified.
     * @return true if the editText data is acceptable.
     */
    public static boolean validateCustomer(@NonNull Context context, @NonNull EditText editText, @NonNull TextInputLayout container) {
        // Same rule as validateLocationCode, differing only in the error message.
        return validateNotEmpty(context, editText, container, R.string.customer_empty);
    }

    /**
     * Validate key number.
     *
     * @param context   the context.
     * @param editText  the editText reference to verify.
     * @param container the container that holds the editText being verified.
     * @return true if the editText data is acceptable.
     */
    public static boolean validateKeyNumber(@NonNull Context context, @NonNull EditText editText, @NonNull TextInputLayout container) {
        String text = editText.getText().toString();

        // Same empty check as validateNotEmpty, kept inline with its own message.
        if (text.isEmpty()) {
            container.setError(context.getString(R.string.key_number_error));
            return false;
        }

        return true;
    }

    /**
     * Validate location code.
     *
     * @param context   the context.
     * @param editText  the editText reference to verify.
     * @param container the container that holds the editText being verified.
     * @return true if the editText data is acceptable.
     */
    public static boolean validateLocationCode(@NonNull Context context, @NonNull EditText editText, @NonNull TextInputLayout container) {
        return validateNotEmpty(context, editText, container, R.string.location_code_empty);
    }

    /**
     * Validate editText not to be empty.
     *
     * @param context   the context.
     * @param editText  the editText reference to verify.
     * @param container the container that holds the editText being verified.
     * @return true if the editText data is acceptable.
     */
    private static boolean validateNotEmpty(@NonNull Context context, @NonNull EditText editText, @NonNull TextInputLayout container, int messageId) {
        // messageId is the string resource id shown as the error when the text is empty.
        String text = editText.getText().toString();

        if (TextUtils.isEmpty(text)) {
            container.setError(context.getString(messageId));
            return false;
        }

        return true;
    }
}
