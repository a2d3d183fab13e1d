package com.calnolix.videxmylocken;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import keyprotocol.ByteUtil;
import keyprotocol.LayoutIds;
import keyprotocol.ScreenIds;
import keyprotocol.StringIds;
import keyprotocol.ViewIds;

/**
 * Main screen. Each create asks SettingsGetter for saved settings. Connect opens ConfigureKey once
 * an address, an account and READ_PHONE_STATE (from API 31 also BLUETOOTH_CONNECT and BLUETOOTH_SCAN,
 * which KeyWorkerThread needs) are present.
 */
public class CyberKeyAndroid extends AppCompatActivity implements View.OnClickListener {


    /**
     * These statics are shared with Settings, which overwrites them on save and nulls them first.
     * They are null until either class sets them.
     */
    public static String serverAddress;
    public static String serverAccount;
    public static String lsaEnabled;
    private String logTag = "CyberKeyAndroid: ";
    private static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN}
            : new String[]{Manifest.permission.READ_PHONE_STATE};

    /**
     * Set up our toolbar
     */
    private void setupToolbar() {
        // set up the toolbar
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        // show the toolbar's title
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(StringIds.mainTitle);
            // enable the back button on the toolbar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    private void openAppSettings(View view) {

        // The "package:" URI opens this app's system details page, where a permission denied for
        // good can still be granted by hand.
        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Set some of the static variables to some sensible defaults
     *
     * @param readingString should be of the form
     *                      String + "\t" + String, or String + "\t" + String + "\t" + String
     */
    private void parseSettings(String readingString) {
        String[] parameters;

        // At least one tab is required. For example, "srv\tacct" splits into ["srv", "acct"], and
        // "srv\tacct\t1" also sets lsaEnabled to "1".
        if ((readingString != null) && (readingString.length() > 1) &&
                (readingString.contains("\t"))) {
            Log.i(logTag, "the string length was " + readingString.length());
            parameters = readingString.split("\t");
            serverAddress = parameters[0];
            serverAccount = parameters[1];
            // fields in settings.txt are saved in this order:
            // server_address, account_name. is_lsa
            lsaEnabled = "0";
            // Only an exact "1" enables LSA. Any other third field, or none, leaves "0".
            if (parameters.length > 2) {
                if ((parameters[2] != null) && (parameters[2].equals("1")))
                    lsaEnabled = "1";
            }
        } else {
            serverAddress = "";
            serverAccount = "";
            lsaEnabled = "0";
        }
        Log.i(logTag, "serverAddress: " + serverAddress);
        Log.i(logTag, "serverAccount: " + serverAccount);
        Log.i(logTag, "isLSA: " + lsaEnabled);
        // if the input isn't usable, load the settings screen
        if ("".equals(serverAddress) || "".equals(serverAccount)) {
            // An empty address or account sends the user to Settings straight away.
            Intent i = new Intent(CyberKeyAndroid.this, Settings.class);
            startActivity(i);
        }
    }

    /**
     * Show our info dialog; its OK button dismisses it and asks the OS
     * for the PERMISSIONS.
     */
    private void showPermissionDialog() {

        MessageDialog dialog = new MessageDialog(this);
        dialog.setStatus(MessageDialog.IconStatus.INFO);
        dialog.setMessage(getString(StringIds.phoneStatePermissionMessage));
        dialog.setPositiveButton(getString(android.R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Request code 1 must match the case in onRequestPermissionsResult.
                        requestPermissions(PERMISSIONS, 1);
                    }
                });
        dialog.show();
    }

    private void showPermissionDeniedSnackbar() {
        // LENGTH_INDEFINITE keeps the bar up until its action is tapped or it is dismissed.
        Snackbar mySnackbar = Snackbar.make(findViewById(android.R.id.content),
                StringIds.permissionDeniedMessage, Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(StringIds.openSettingsAction), v -> openAppSettings(v));
        TextView tv = mySnackbar.getView().
                findViewById(com.google.android.material.R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        mySnackbar.show();
    }

    /**
     * This function will be called when the dialog button is tapped.
     * It first dismisses the MessageDialog and then issues a requestPermissions
     * command. This in turn tells the OS to display its own alert dialog, which
     * comes up below our MessageDialog, finally asking the user to accept
     * or reject the PERMISSIONS
     */
    private void showPermissionRationale() {

        MessageDialog dialog = new MessageDialog(this);
        dialog.setStatus(MessageDialog.IconStatus.INFO);
        dialog.setMessage(getString(StringIds.phoneStateRationaleMessage));
        dialog.setPositiveButton(getString(android.R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        requestPermissions(PERMISSIONS, 1);
                    }
                });
        dialog.show();
    }

    /**
     * The OS triggers this when the user taps the back arrow
     */
    @Override
    public boolean onSupportNavigateUp() {
        // close this activity
        onBackPressed();
        return true;
    }

    /**
     * When user returns to us from SettingsGetter,
     * re-load up the parameters we'll need to talk to the lock.
     *
     * @param requestCode is expected to be 1 for settingsGetter
     * @param resultCode  is given to us by the OS
     * @param data        carries the settings string under "Settings"
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK is parsed. Any other result leaves the static fields as they
                // were.
                parseSettings(data.getStringExtra("Settings"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only empty strings redirect here. Fields still null fall through to the button check.
        if ("".equals(CyberKeyAndroid.serverAddress) || "".equals(CyberKeyAndroid.serverAccount))
        {
            Intent i = new Intent(CyberKeyAndroid.this, Settings.class);
            startActivity(i);
            return;
        }
        // only 1 possible button (Connect Button) goes here
        if (v.getId() == ViewIds.connectButton) {
            // check permissions
            boolean granted = true;
            for (String permission : PERMISSIONS) {
                granted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                Intent i = new Intent(this, ConfigureKey.class);
                startActivity(i);
            } else {
                // Below API 23, permissions are granted at install and cannot be requested at
                // runtime, so nothing happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showPermissionDialog();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ScreenIds.main);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setupToolbar();
        Intent i = new Intent();
        i.setClass(this, SettingsGetter.class);
        // Request code 1 ties this launch to the check in onActivityResult.
        startActivityForResult(i, 1);
        findViewById(ViewIds.connectButton).setOnClickListener(this);
        ByteUtil.applyWindowInsets((ViewGroup) getWindow().getDecorView());
    }

    /**
     * Initialize our toolbar
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(LayoutIds.settingsMenu, menu);
        MenuItem settingsItem = menu.findItem(ViewIds.settingsItem);
        settingsItem.setVisible(true);
        return true;
    }

    /**
     * If user taps the menu's teeth, show our settings activity
     *
     * @param item android supplies this
     * @return true if successful, false if item doesn't match any we know about
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.settingsItem) {
            Intent i = new Intent(this, Settings.class);
            this.startActivity(i);
            return true;
        }
        // If we got here, the user's action was not recognized.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                int permissionsAccepted = 0;
                boolean couldAskAgain = true;
                // One denied permission marked "never ask again" turns couldAskAgain false for the
                // whole request.
                for (int index = 0; index < permissions.length; index++) {
                    String permission = permissions[index];
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        Log.d(logTag, permission + " permission granted");
                        permissionsAccepted++;
                    } else {
                        //This will return false if 'Never Ask Again' was checked
                        couldAskAgain = couldAskAgain &&
                                shouldShowRequestPermissionRationale(permission);
                    }
                }
                // An interrupted request delivers empty arrays, and 0 == 0 counts that as all
                // accepted.
                if (permissionsAccepted == permissions.length) {
                    startActivity(new Intent(this, ConfigureKey.class));
                } else {
                    if (couldAskAgain) {
                        showPermissionRationale();
                    } else showPermissionDeniedSnackbar();
                }
            }
        }
    }
}
