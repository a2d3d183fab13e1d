package com.calnolix.videxmylocken;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import keyprotocol.LayoutIds;
import keyprotocol.ScreenIds;
import keyprotocol.StringIds;
import keyprotocol.ViewIds;

/**
 * Edits settings.txt in app-private storage. Each file holds address, account and LSA flag,
 * separated by tabs.
 */
public class Settings extends androidx.appcompat.app.AppCompatActivity
        implements View.OnClickListener {

    private static String settingsFileName = "settings.txt";
    private EditText addressField, accountField;
    private CheckBox lsaCheckBox;
    private String readLogTag = "Get_Settings: ";
    private String saveLogTag = "Save_Settings: ";

    /**
     * Load any saved settings, then put them into our text fields.
     */
    private void loadSettings() // load parameters
    {
        addressField = findViewById(ViewIds.addressField);
        accountField = findViewById(ViewIds.accountField);
        lsaCheckBox = findViewById(ViewIds.lsaCheckBox);
        String[] parameters;
        FileInputStream in = null;

        try {
            in = openFileInput(settingsFileName);
            // available() is taken as the whole file size, and the loop reads until the end of the
            // stream, or at once for an empty file, whose empty buffer a read fills with 0 bytes.
            int size = in.available();
            byte[] buffer = new byte[size];
            //noinspection StatementWithEmptyBody
            while (in.read(buffer) > 0) {
            }
            parameters = new String(buffer).split("\t");
            Log.i(readLogTag, "read address: " + parameters[0]);
            // A file with no tab makes this index throw. The last catch then leaves all three
            // fields untouched.
            Log.i(readLogTag, "read account: " + parameters[1]);
            // fields in settings.txt are saved in this order:
            // server_address, account_name. is_lsa
            if (parameters.length > 2) {
                Log.i(readLogTag, "is LSA: " + parameters[2]);
            }
            addressField.setText(parameters[0]);
            accountField.setText(parameters[1]);
            // Only an exact "1" in the third field checks the box. A missing field clears it.
            if (parameters.length > 2) {
                if ((parameters[2] != null) && (parameters[2].equals("1")))
                    lsaCheckBox.setChecked(true);
                else
                    lsaCheckBox.setChecked(false);
            } else
                lsaCheckBox.setChecked(false);
        } catch (FileNotFoundException ex) {
            Log.i(readLogTag, "no settings file found!");
            addressField.setText("");
            accountField.setText("");
            lsaCheckBox.setChecked(false);
        } catch (IOException io) {
            Log.i(readLogTag, "IOException:" + io.toString());
        } catch (Exception ex) {
            Log.i(readLogTag, "Exception:" + ex.toString());
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
            }
        }
    }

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
            actionBar.setTitle(StringIds.settingsTitle);
            // enable the back button on the toolbar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    private void saveSettings() // save parameters
    {
        FileOutputStream out = null;
        addressField = findViewById(ViewIds.addressField);
        accountField = findViewById(ViewIds.accountField);
        lsaCheckBox = findViewById(ViewIds.lsaCheckBox);
        // The statics are cleared first, so a failure before they are reassigned leaves them null
        // instead of holding the old values.
        CyberKeyAndroid.serverAddress = null;
        CyberKeyAndroid.serverAccount = null;
        CyberKeyAndroid.lsaEnabled = null;

        try {
            out = openFileOutput(settingsFileName, MODE_PRIVATE);
            CyberKeyAndroid.serverAddress = addressField.getText().toString();
            CyberKeyAndroid.serverAccount = accountField.getText().toString();
            // fields in settings.txt are saved in this order:
            // server_address, account_name. is_lsa
            CyberKeyAndroid.lsaEnabled = "0";
            if (lsaCheckBox.isChecked()) CyberKeyAndroid.lsaEnabled = "1";

            // if the address has no scheme, prepend http://
            if (!CyberKeyAndroid.serverAddress.startsWith("http"))
                CyberKeyAndroid.serverAddress = "http://" + CyberKeyAndroid.serverAddress;

            // add port number (but only if it's an LSA)
            if ((CyberKeyAndroid.lsaEnabled.equals("1")) &&
                    (CyberKeyAndroid.serverAddress.split(":").length < 3)) {
                // A port is added only when the address, split on ':', has fewer than three
                // parts, meaning none is given yet. It goes after the host, before any path.
                if (CyberKeyAndroid.serverAddress.startsWith("https"))
                    CyberKeyAndroid.serverAddress = CyberKeyAndroid.serverAddress.replaceFirst("^[^/]*(//)?[^/]*", "$0:443");
                else
                    CyberKeyAndroid.serverAddress = CyberKeyAndroid.serverAddress.replaceFirst("^[^/]*(//)?[^/]*", "$0:80");
            }

            Log.i(saveLogTag, "saving address: " + CyberKeyAndroid.serverAddress);
            Log.i(saveLogTag, "saving account: " + CyberKeyAndroid.serverAccount);
            Log.i(saveLogTag, "saving is lsa: " + CyberKeyAndroid.lsaEnabled);
            // Three tab-separated fields with no trailing newline. loadSettings and
            // CyberKeyAndroid.parseSettings both split on this layout.
            out.write(CyberKeyAndroid.serverAddress.getBytes());
            out.write("\t".getBytes());
            out.write(CyberKeyAndroid.serverAccount.getBytes());
            out.write("\t".getBytes());
            out.write(CyberKeyAndroid.lsaEnabled.getBytes());
        } catch (FileNotFoundException ex) {
            Log.i(saveLogTag, "no settings file found!");
        } catch (IOException io) {
            Log.i(saveLogTag, "IOException:" + io.toString());
        } catch (Exception ex) {
            Log.i(saveLogTag, "Exception:" + ex.toString());
        } finally {
            // The stream is flushed and closed even when a write failed. Errors on close are
            // ignored.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException ex) {
                }
            }
        }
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

    @Override
    public void onClick(View view) {
        // only 2 possible buttons (Cancel Button and Save button)
        if (view.getId() == ViewIds.saveButton) {
            addressField = findViewById(ViewIds.addressField);
            // A case-insensitive match forces LSA on before saving, so the port rule below applies
            // to that address.
            lsaCheckBox = findViewById(ViewIds.lsaCheckBox);
            // if the server address points to the hosted service, check lsa
            if ((addressField.getText() != null) &&
                    (addressField.getText().toString().toLowerCase().contains("exampleportal")))
                lsaCheckBox.setChecked(true);
            saveSettings();
        }
        // Both Save and Close end the screen. Close keeps nothing that was typed.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ScreenIds.settings);
        setupToolbar();
        // The fields are filled before the buttons can fire, since saveSettings reads them back.
        loadSettings();
        findViewById(ViewIds.saveButton).setOnClickListener(this);
        findViewById(ViewIds.closeButton).setOnClickListener(this);
    }

    /**
     * Initialize our toolbar
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(LayoutIds.settingsMenu, menu);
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

}
