package com.calnolix.videxmylocken;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import keyprotocol.ByteUtil;
import keyprotocol.LayoutIds;
import keyprotocol.ScreenIds;
import keyprotocol.StringIds;
import keyprotocol.ViewIds;

/**
 * Hosts the output of a KeyWorkerThread. The worker outlives a re-created activity: its id and the
 * shown text go into the saved state, and onRestoreInstanceState re-attaches to the same thread.
 */
public class ConfigureKey extends AppCompatActivity {

    private TextView outputView;
    private KeyWorkerThread worker;
    private String lastInput;
    /**
     * A Handler made with no Looper binds to the thread that builds the activity, which is the
     * main thread. Text posted through it is therefore applied on the UI thread, even when the
     * worker thread calls showMessage.
     */
    private Handler handler = new Handler();
    private int threadId = 0;
    private String logTag = "ConfigureKey: ";
    private String threadIdKey = "WT_ID";
    private String textKey = "WT_TEXT_TAG";
    private String savedText = "";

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
            actionBar.setTitle(StringIds.configureKeyTitle);
            // enable the back button on the toolbar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * Append output text to our view.
     *
     * @param output the string to output
     * @param noNewline whether to leave out the trailing newline
     */
    private void appendText(final TextView outputView, final String output,
                            final boolean noNewline) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // When noNewline is true, no newline is added, so the next output continues on the
                // same line.
                if (noNewline)
                    outputView.append(output);
                else
                    outputView.append(output + "\n");
            }
        });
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
     * Our async operations call this whenever they have something to show
     *
     * @param info the string to show in our view
     */
    public void showMessage(final String info) {
        appendText(outputView, info, false);
    }

    /**
     * Our async operations call this to tell us we're done
     *
     * @param result the status code to report
     */
    public void finishWithResult(int result) {
        // for results 0 and 5, go to the settings screen
        if ((result == 5) || (result == 0)) {
            // Results 0 and 5 start Settings before the result dialog is launched. finish() then
            // removes this screen, so going back never returns to it.
            Intent i = new Intent(this, Settings.class);
            this.startActivity(i);
        }
        SuperDialog.launch(result, this);
        this.finish();
    }

    /**
     * Our async operations call this whenever they need user input
     */
    public void openInputManager() {
        Intent i = new Intent();
        i.setClass(this, InputManager.class);
        // Request code 2 must match the check in onActivityResult, or the reply is ignored.
        startActivityForResult(i, 2);
    }

    /**
     * Check what input the user entered when they return from asking for input
     *
     * @param requestCode is the code we submit with the intent that we expect back
     *                    (should be 2 for InputManager)
     * @param resultCode  tells us whether the user submitted or cancelled on InputManager
     * @param data        is the Intent from InputManager that should carry our response string (input)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String input;
        if (requestCode == 2) {
            // data is null when the user left InputManager with the back button, which cancels
            // like the cancel button
            input = (data != null) ? data.getStringExtra("INPUT") : "cancel";
            // lastInput is recorded even on cancel. onDestroy only shuts a live worker down once
            // this is non-null.
            lastInput = input;
            // worker is null when this screen was re-created after its worker's process had died
            if (resultCode == Activity.RESULT_OK && worker != null) {
                worker.submitInput(input);
            }
            // The back button gives RESULT_CANCELED with null data and ends here like the cancel
            // button. Result codes other than OK and CANCELED do nothing.
            if (resultCode == Activity.RESULT_CANCELED) {
                // cancelling while issuing a key to a disabled device reports 3, otherwise 1
                if ((KeyWorkerThread.currentState == KeyWorkerThread.WorkerState.ISSUEKEY) &&
                        worker != null && worker.wasDisabled)
                    finishWithResult(3);
                else
                    finishWithResult(1);
            }
        }
    }

    /**
     * Create and launch the WorkerThread if we're starting for the first time.
     * When we're re-created, onRestoreInstanceState re-attaches to the living WorkerThread.
     *
     * @param savedInstanceState sometimes contains a saved state left when the activity was paused
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(logTag, "inside onCreate()...");

        setContentView(ScreenIds.configureKey);
        setupToolbar();
        ByteUtil.applyWindowInsets((ViewGroup) getWindow().getDecorView());

        outputView = findViewById(ViewIds.outputText);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        try {
            // This blocks the UI thread for half a second before the worker starts. An interrupt
            // just ends the wait early.
            Thread.sleep(500);
        } catch (InterruptedException ex) {
        }
        // Only a fresh start creates a worker. On re-creation, worker stays unset until
        // onRestoreInstanceState finds the running thread.
        if (savedInstanceState == null) {
            // launch a new worker thread
            Log.i(logTag, "onCreate, starting up WT...");
            worker = new KeyWorkerThread(this);
            // The id is narrowed to int because it travels through the Bundle with putInt. On
            // restore it is widened back and compared with Thread.getId().
            threadId = (int) worker.getId();
            worker.start();
        } else
            Log.i(logTag, "onCreate, coming back from InputManager...");
        // else, refresh with saved state from onRestoreInstanceState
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
     * Shut down the worker thread if it's still alive and the user has given input or left this
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.w(logTag, "inside onDestroy()...");
        if (worker != null && worker.isAlive()) {
            Log.w(logTag, "WorkerThread is alive!...");
            // A worker that is still waiting for its first input keeps running while this screen
            // is only re-created, so the new activity can find it by id.
            if (lastInput != null || isFinishing())
                worker.shutDown();
        }
        else
            Log.w(logTag, "WorkerThread is dead!...");
    }

    /**
     * Re-populate view if we are being re-created after rotating phone back and forth
     *
     * @param savedInstanceState what activity contained at time of being killed, if other than null.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent.
        threadId = savedInstanceState.getInt(threadIdKey);
        savedText = savedInstanceState.getString(textKey);
        // This scans every live thread for the saved id. If none matches, the saved text is not
        // shown and worker is not set.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getId() == threadId) {
                showMessage(savedText);
                worker = (KeyWorkerThread) t;
                // The worker is handed this new instance so its callbacks reach the current
                // screen.
                worker.setConfigureView(this);
            }
        }
    }

    /**
     * Just log our lifecycle status
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.w(logTag, "inside onResume()...");
    }

    /**
     * This method is called by Android just before our activity will be destroyed.
     * all we need to do is make a note of WorkerThread id and our view text.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putInt(threadIdKey, threadId);
        // Trimming drops the trailing newline from the last showMessage. showMessage adds one back
        // on restore.
        outState.putString(textKey, outputView.getText().toString().trim());
        super.onSaveInstanceState(outState);
    }

    /**
     * Just log our lifecycle status
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.w(logTag, "inside onStart()...");

    }

}
