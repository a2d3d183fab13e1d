/*
 * Static helpers that show the app's prompts on a FragmentActivity: CustomAlertDialog instances
 * for info, success, error and permission messages, snackbars, a conditions page in a platform
 * AlertDialog, and a keyboard hider. Every handler that leaves a dialog dismisses it first and
 * then starts a settings screen, the enable-Bluetooth prompt or a runtime permission request. The
 * results of those come back to the activity's own callbacks. Location settings use request code
 * 32 and Bluetooth enabling uses 33 in onActivityResult. Every permission request uses code 1 in
 * onRequestPermissionsResult, so the activity must tell location and Bluetooth apart by the
 * permission names it receives.
 */
package app.helpers;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.calnolix.mobile.KeyInfo.calnolix.R;

import java.util.Locale;

public class DialogHelper {

    public static void showGpsDisabledDialog(FragmentActivity activity) {
        CustomAlertDialog alert = new CustomAlertDialog(activity);
        alert.setAlertType(CustomAlertDialog.AlertType.INFO);
        alert.setMessage(activity.getString(R.string.gps_disabled_message));
        alert.setPositiveButton(activity.getString(R.string.enable_gps),
                                view -> {
                                    openLocationSettings(alert, activity, view);
                                }
        );
        alert.setNegativeButton(activity.getString(R.string.not_enable_gps),
                                view -> {
                                    closeDialogOnClick(alert, view);
                                }
        );
        // Not cancelable, so the back key and outside taps do nothing and the user has to choose
        // one of the two buttons.
        alert.setCancelable(false);
        alert.show();
    }

    public static void showInfoDialog(FragmentActivity activity, String message) {
        showAlert(activity, message, CustomAlertDialog.AlertType.INFO);
    }

    /**
     * OK dismisses the dialog and asks again for ACCESS_FINE_LOCATION only, not for coarse
     * location.
     */
    public static void showLocationDeniedDialog(FragmentActivity activity) {
        CustomAlertDialog alert = new CustomAlertDialog(activity);
        alert.setAlertType(CustomAlertDialog.AlertType.INFO);
        alert.setMessage(activity.getString(R.string.not_accepted_location_permissions_message));
        alert.setPositiveButton(activity.getString(R.string.ok),
                                view -> {
                                    requestLocationPermission(alert, activity, view);
                                }
        );
        alert.show();
    }

    public static void showPermissionNeededDialog(FragmentActivity activity) {
        CustomAlertDialog alert = new CustomAlertDialog(activity);
        alert.setAlertType(CustomAlertDialog.AlertType.INFO);
        alert.setMessage(activity.getString(R.string.need_permission_message));
        alert.setPositiveButton(activity.getString(R.string.ok),
                                view -> {
                                    requestBluetoothPermissions(alert, activity, view);
                                }
        );
        alert.show();
    }

    /**
     * Shares its message resource with showPermissionNeededDialog; the two differ only in the
     * permissions requested when OK is tapped.
     */
    public static void showLocationPermissionNeededDialog(FragmentActivity activity) {
        CustomAlertDialog alert = new CustomAlertDialog(activity);
        alert.setAlertType(CustomAlertDialog.AlertType.INFO);
        alert.setMessage(activity.getString(R.string.need_permission_message));
        alert.setPositiveButton(activity.getString(R.string.ok),
                                view -> {
                                    requestLocationPermissionOnClick(alert, activity, view);
                                }
        );
        alert.show();
    }

    public static void showPermissionSnackbar(FragmentActivity activity) {
        View parent = activity.findViewById(android.R.id.content);
        // LENGTH_INDEFINITE keeps the bar up until its action is tapped or it is dismissed in
        // code. The action sends the user to this app's system settings page, where permissions
        // can be granted by hand.
        Snackbar snackbar = Snackbar.make(parent, R.string.permissions_need_message, Snackbar.LENGTH_INDEFINITE)
                .setAction(activity.getString(R.string.permissions_label),
                     view -> {
                         openAppSettings(activity, view);
                     }
                );
        View snackbarView = snackbar.getView();
        // The message view is found by the material library's snackbar_text id so its text can be
        // forced to white on the bar's background.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    public static void showSnackbar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .setAction("Action", null);
        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    public static void showSuccessAlert(FragmentActivity activity, String message) {
        showAlert(activity, message, CustomAlertDialog.AlertType.SUCCESS);
    }

    public static void hideKeyboard(FragmentActivity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static void enableBluetooth(CustomAlertDialog dialog, FragmentActivity fragmentActivity,
                                        View view) {
        dialog.dismiss();
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // ACTION_REQUEST_ENABLE shows the system's own prompt to turn Bluetooth on; whether the
        // user agreed arrives only as the activity result.
        fragmentActivity.startActivityForResult(enableBtIntent, 33);
    }

    private static void closeDialog(CustomAlertDialog alert, View view) {
        alert.dismiss();
    }

    private static void requestBluetoothPermissionsOnClick(CustomAlertDialog alert, FragmentActivity activity,
                                                           View view) {
        alert.dismiss();
        // Makes the same request as requestBluetoothPermissions, but is reached from the denied
        // dialog rather than from the permission-needed one.
        activity.requestPermissions(
                new String[]{Manifest.permission.BLUETOOTH_SCAN,
                             Manifest.permission.BLUETOOTH_CONNECT
                },
                1);
    }

    /**
     * cancel runs any cancel listener and then dismisses the dialog.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Dismissal comes first so the prompt is not left open behind the settings screen. Nothing
     * here checks whether the user actually turned location on.
     */
    private static void openLocationSettings(CustomAlertDialog alert, FragmentActivity activity, View view) {
        alert.dismiss();
        Intent gpsOptionsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(gpsOptionsIntent, 32);
    }

    private static void closeDialogOnClick(CustomAlertDialog alert, View view) {
        alert.dismiss();
    }

    private static void requestLocationPermission(CustomAlertDialog alert, FragmentActivity activity, View view) {
        alert.dismiss();
        activity.requestPermissions(
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                1);
    }

    private static void requestBluetoothPermissions(CustomAlertDialog alert, FragmentActivity activity,
                                                    View view) {
        alert.dismiss();
        activity.requestPermissions(
                new String[]{Manifest.permission.BLUETOOTH_SCAN,
                             Manifest.permission.BLUETOOTH_CONNECT
                },
                1);
    }

    private static void requestLocationPermissionOnClick(CustomAlertDialog alert, FragmentActivity activity,
                                                         View view) {
        alert.dismiss();
        activity.requestPermissions(
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                1);
    }

    private static void openAppSettings(FragmentActivity activity, View view) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                   Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * A plain alert with only the constructor's close button. Unlike the two-button dialogs, it
     * stays cancelable, so the back key or an outside tap also closes it.
     */
    public static void showAlert(FragmentActivity activity,
                                 String message,
                                 CustomAlertDialog.AlertType type) {
        CustomAlertDialog alert = new CustomAlertDialog(activity);
        alert.setAlertType(type);
        alert.setMessage(message);
        alert.show();
    }

    /**
     * Follows the same two-button, non-cancelable pattern as the GPS dialog, with the positive
     * button asking the system to turn Bluetooth on.
     */
    public static void showBluetoothDisabledDialog(FragmentActivity activity) {
        CustomAlertDialog alert = new CustomAlertDialog(activity);
        alert.setAlertType(CustomAlertDialog.AlertType.INFO);
        alert.setMessage(activity.getString(R.string.gps_bluetooth_message));
        alert.setPositiveButton(activity.getString(R.string.enable_bluetooth),
                                view -> {
                                    enableBluetooth(alert, activity, view);
                                }
        );
        alert.setNegativeButton(activity.getString(R.string.not_enable_bluetooth),
                                view -> {
                                    closeDialog(alert, view);
                                }
        );
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Its message resource concerns Bluetooth permissions that were not accepted. OK dismisses the
     * dialog and requests BLUETOOTH_SCAN and BLUETOOTH_CONNECT again.
     */
    public static void showBluetoothDeniedDialog(FragmentActivity activity) {
        CustomAlertDialog alert = new CustomAlertDialog(activity);
        alert.setAlertType(CustomAlertDialog.AlertType.INFO);
        alert.setMessage(activity.getString(R.string.not_accepted_bluetooth_permissions_message));
        alert.setPositiveButton(activity.getString(R.string.ok),
                                view -> {
                                    requestBluetoothPermissionsOnClick(alert, activity, view);
                                }
        );
        alert.show();
    }

    public static void showConditionsDialog(FragmentActivity activity) {
        // Only Spanish and French have their own conditions page. Any other language, for example
        // "de", falls back to "en" and loads conditions_en.html, while "fr" loads
        // conditions_fr.html.
        String lang = Locale.getDefault().getLanguage();
        if (!lang.equalsIgnoreCase("es") && !lang.equalsIgnoreCase("fr")) {
            lang = "en";
        }
        WebView webView = new WebView(activity);
        webView.loadUrl("file:///android_asset/conditions_" + lang + ".html");
        // Returning true after loading the URL in the same view keeps followed links inside the
        // dialog instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The theme wrapper applies the app's alert dialog style to the platform builder, since
        // this dialog is not a CustomAlertDialog.
        ContextThemeWrapper cw = new ContextThemeWrapper(activity, R.style.myCalnolixAlertDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(cw);
        builder.setTitle(R.string.title_conditions);
        builder.setView(webView);
        builder.setPositiveButton(R.string.close,
                                  (dialog, which) -> {
                                      cancelDialog(dialog, which);
                                  }
        );
        builder.create().show();
    }

    public static void showErrorAlert(FragmentActivity activity, String message) {
        showAlert(activity, message, CustomAlertDialog.AlertType.ERROR);
    }
}
