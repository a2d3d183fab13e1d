package com.calnolix.videxmylocken;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import keyprotocol.ScreenIds;
import keyprotocol.StringIds;
import keyprotocol.ViewIds;

/**
 * Prompts for one input chosen by KeyWorkerThread.currentState. The text is returned under
 * "INPUT".
 */
public class InputManager extends androidx.appcompat.app.AppCompatActivity
        implements View.OnClickListener {


    private EditText inputField;
    private Intent resultIntent;
    private TextView promptView;
    private String logTag = "InputManager: ";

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

    /**
     * See what user has entered, trim it (empty or "0" becomes "emptySubmit"),
     * compose and return the reply intent
     */
    private void submitInput() {
        String input, outputString;
        inputField = findViewById(ViewIds.inputField);
        input = inputField.getText().toString();
        Log.i(logTag, "User submitted input");

        outputString = input.trim();
        // A blank entry and "0" both become "emptySubmit". For example, "  0 " is sent as
        // "emptySubmit", so the receiver cannot tell them apart.
        if (outputString.equals("0") || (outputString.length() == 0))
            outputString = "emptySubmit";
        resultIntent.putExtra("INPUT", outputString);
        setResult(Activity.RESULT_OK, resultIntent);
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
        int id = view.getId();

        if (id == ViewIds.submitButton) {
            submitInput();
        } else if (id == ViewIds.cancelButton) {
            Log.i(logTag, "User cancelled input");
            resultIntent.putExtra("INPUT", "cancel");
            setResult(Activity.RESULT_CANCELED, resultIntent);
        }
        // Every click closes the screen. An unknown id sets no result, so the caller sees
        // RESULT_CANCELED with null data.
        this.finish();
    }

    /**
     * Show the prompt matching the worker thread's current state
     * and hook up our buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ScreenIds.inputManager);
        setupToolbar();
        promptView = findViewById(ViewIds.promptText);

        // currentState is read once here, so the prompt does not follow later state changes.
        // Unlisted states keep the layout's prompt text.
        switch (KeyWorkerThread.currentState) {
            case PIN:
                promptView.setText(StringIds.pinPrompt);
                break;
            case ISSUEKEY:
                promptView.setText(StringIds.issueKeyPrompt);
                break;
            case ISSUEDEVICE:
                promptView.setText(StringIds.issueDevicePrompt);
                break;
            case BADISSUE:
                promptView.setText(StringIds.badIssuePrompt);
                break;
            case BADPIN:
                promptView.setText(StringIds.badPinPrompt);
                break;
            default:
            { // nothing to do for other values of currentState
            }
        }
        // Both click handlers write into resultIntent, so it must exist before the buttons are
        // wired.
        resultIntent = new Intent();
        findViewById(ViewIds.submitButton).setOnClickListener(this);
        findViewById(ViewIds.cancelButton).setOnClickListener(this);
    }

}
