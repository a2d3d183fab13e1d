/*
 * Drives one Bluetooth key through a configuration session on its own thread. run fetches a device
 * id and calls processKey, which connects to the first bonded device whose name yields a valid key
 * serial, reads its status, syncs its clock with the server, pulls events or a lock list from it,
 * and relays server config packets to the key until the key's config checksum matches. Server
 * replies that need user action, such as issuing a key or device or entering a PIN, block this
 * thread in wait() until the UI thread calls submitInput. shutDown may be called from another
 * thread and sets the shared abort flag that checkAbort and both prompt loops test. dialogType
 * starts at -1 and carries the result code that run passes to finishWithResult when it is zero or
 * more.
 */
package com.calnolix.videxmylocken;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import androidx.core.content.ContextCompat;

import com.calnolix.mobile.KeyInfo.calnolix.R;

import keyprotocol.AbortException;
import keyprotocol.BadDataException;
import keyprotocol.ByteUtils;
import keyprotocol.CellNodeExistsException;
import keyprotocol.ConnectFailedException;
import keyprotocol.DeviceNeededException;
import keyprotocol.FlagHolder;
import keyprotocol.HighSecurityException;
import keyprotocol.KeyConnection;
import keyprotocol.KeyIdentifier;
import keyprotocol.KeyInitException;
import keyprotocol.KeyIoException;
import keyprotocol.KeyNeededException;
import keyprotocol.KeyStatus;
import keyprotocol.NotFoundException;
import keyprotocol.ServerErrorException;
import keyprotocol.StartKeyOverException;
import keyprotocol.WrongCatalogException;

public class KeyWorkerThread extends Thread {
    private ServerTalker server;
    /**
     * Only issueKey sets these two. When the server reports a mission, exchangeConfig sends under
     * missionId instead of keyId.
     */
    private boolean usingMission;
    private String missionId;
    private boolean sendingEvents;
    /**
     * Parsed from each server reply in the sending loop. The last packet's checksum is the target
     * of the verification loop that follows.
     */
    private KeyPacket kp;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Left on the device whose connection succeeded, so the reconnect after a
     * StartKeyOverException reopens that same key.
     */
    public BluetoothDevice currentDevice;
    /**
     * Chosen again on every pass of exchangeConfig, then reused by saveEvents, so the events are
     * saved under the same id the config was fetched with.
     */
    private String activeId;
    private Set<BluetoothDevice> pairedDevices;
    private ConfigureKey configureView;
    /**
     * The code values are not read in this class. The worker only assigns currentState as it moves
     * between prompts.
     */
    public enum WorkerState {
        PIN(1), ISSUEKEY(2), ISSUEDEVICE(3), BADISSUE(4), BADPIN(5);
        public final int code;
        WorkerState(int code) {
            this.code = code;
        }
    }

    /**
     * Static, so it is shared by every instance and can be read without a reference to the worker.
     */
    public static WorkerState currentState;


    /**
     * Holds the latest status-and-time reply. syncKeyClock replaces it after each correction, so
     * getEventRequest later sees the corrected time rather than the first reading.
     */
    private ServerResponse status = null;
    private KeyConnection keyC = null;
    /**
     * Created with the worker, so a shutDown before processKey runs still aborts it. shutDown sets
     * its valid flag, and every checkAbort call turns that into an AbortException.
     */
    public FlagHolder abortState;
    private String keyId = null;
    public String deviceId;

    /**
     * Set to -1 by run, meaning no result dialog. Each failure path that needs a dialog stores a
     * non-negative code here before throwing AbortException.
     */
    private int dialogType;
    /**
     * Cleared by submitInput before it notifies. Only waitForPin loops on it; awaitInput waits
     * once.
     */
    private boolean waitingForInput;
    public boolean wasDisabled;
    /**
     * Written by submitInput on the caller's thread and read by the worker after wait returns. The
     * literal values "cancel" and "emptySubmit" have special meaning.
     */
    public String userInput;
    private String logTag = "WorkerThread: ";

    public KeyWorkerThread(ConfigureKey configureView) {
        this.configureView = configureView;
        pairedDevices = new HashSet<>();
        // A fresh flag per worker, which runs once. shutDown can abort from here on.
        abortState = new FlagHolder();
    }

    /**
     * The single point where the shared flag becomes control flow. It is called before each server
     * round trip so an abort stops the session between steps.
     */
    private void checkAbort() throws AbortException {
        if (abortState.set) {
            Log.i(logTag, "throwing AbortException from checkAbort");
            throw new AbortException();
        }
    }

    /**
     * Walks the bonded devices in set order and skips any whose name does not parse to a valid
     * KeyIdentifier. The first device whose KeyConnection constructs without
     * ConnectFailedException is returned, and keyC holds that connection. It returns null if none
     * connects, and keyId then holds the serial that was tried last.
     */
    private BluetoothDevice connectKnownKey(Set<BluetoothDevice> pairedDevices) {
        for (BluetoothDevice bt : pairedDevices) {
            currentDevice = bt;
            KeyIdentifier ki = new KeyIdentifier(currentDevice.getName());
            if (ki.isValid()) {
                this.keyId = ki.getKeySerial();
                Log.i(logTag, "Trying to connect to key id: " + keyId);
                configureView.showMessage(configureView.getString(R.string.connecting_to_key) + keyId);
            } else {
                continue;
            }
            // Discovery is stopped before each connect attempt because a running discovery
            // competes with the connection for the adapter.
            mBluetoothAdapter.cancelDiscovery();
            try {
                keyC = new KeyConnection(currentDevice);
                return currentDevice;
            } catch (ConnectFailedException e) {
                Log.i(logTag, "failed to connect to key id: " + keyId);
            }
        }

        return null;
    }

    /**
     * Without READ_PHONE_STATE the id stays empty and is still handed to ServerTalker. API 26 and
     * up always uses ANDROID_ID, and older versions fall back to it when getDeviceId returns null.
     */
    private String fetchDeviceId() {
        String id = "";
        if (ContextCompat.checkSelfPermission(configureView, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) configureView.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                id = Settings.Secure.getString(configureView.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                id = tm.getDeviceId();
                if (id == null) {
                    id = Settings.Secure.getString(configureView.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            }
        }
        return id;
    }

    /**
     * Prompts until server.issueDevice succeeds. A KeyIoException shows the prompt again, any
     * other exception propagates, and a cancel surfaces as AbortException from awaitInput.
     */
    private void issueDevice() throws IOException {

        currentState = WorkerState.ISSUEDEVICE;

        do {
            checkAbort();
            awaitInput();
            // an empty entry is asked for again, with the bad-issue prompt awaitInput chose
            if (userInput.equals("emptySubmit"))
                continue;

            try {
                server.issueDevice(userInput);
                return;
            } catch (Exception ke) {
                if (!(ke instanceof KeyIoException)) {
                    throw ke;
                }
            }
        } while (true);
    }

    /**
     * Same retry shape as issueDevice. The server's boolean reply decides mission mode; for
     * example, an entry of 1234 that the server treats as a mission gives missionId "M1234".
     */
    private void issueKey(String keyId, KeyStatus status) throws IOException {

        currentState = WorkerState.ISSUEKEY;

        do {
            checkAbort();
            awaitInput();
            if (userInput.equals("emptySubmit"))
                continue;
            try {
                usingMission = server.issueKey(userInput, status.getRawData(), keyId);
                Log.i(logTag, "isMission: " + usingMission);
                if (usingMission) {
                    Log.i(logTag, "Issued a Mission...");
                    missionId = "M" + userInput;
                }
                return;
            } catch (Exception ke) {
                if (!(ke instanceof KeyIoException)) {
                    throw ke;
                }
            }
        } while (true);
    }

    /**
     * Loops until sendEventsGetConfig returns the server's config package. On KeyNeededException
     * it runs the issue-key prompt and tries again. activeId is recomputed each pass because that
     * prompt may switch the session into mission mode.
     */
    private byte[] exchangeConfig(byte[] event) throws IOException {

        do {
            checkAbort();
            if (usingMission) {
                Log.i(logTag, "using MissionID...");
                activeId = missionId;
            } else {
                activeId = keyId;
            }
            try {
                return server.sendEventsGetConfig(activeId, event);
            } catch (KeyNeededException ke) {
                Log.i(logTag, "Discovered a need to issue key while configuring key.");
                checkAbort();
                // The key's status is read fresh here instead of reusing the status that
                // processKey parsed.
                issueKey(keyId, keyC.getStatus());

            }
        } while (true);
    }

    /**
     * Blocks the worker until the UI submits one entry. It returns only for a non-cancel entry, so
     * callers must still test for "emptySubmit". On every normal return currentState is BADISSUE,
     * so the caller's next prompt pass runs in that state.
     */
    private void awaitInput() throws AbortException {

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {

        }

        configureView.openInputManager();
        // Don't wake up until new input is submitted.
        waitingForInput = true;
        // Waiting on this object's monitor pairs with the notify in submitInput, which
        // synchronizes on the same object.
        synchronized (this) {
            try {
                // a shutDown before this point has already set the flag and notified no one
                if (!abortState.set)
                    this.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The UI reports cancel and empty submit as these literal strings; a shutDown cancels too.
        if (abortState.set || userInput.equals("cancel")) {
            configureView.showMessage(configureView.getString(R.string.input_cancelled));
            throw new AbortException();
        } else {
            if (userInput.equals("emptySubmit")) {
                currentState = WorkerState.BADISSUE;
            } else if (userInput.length() > 0) {
            }
        }

        currentState = WorkerState.BADISSUE;
    }

    /**
     * Runs the whole session for one key. It finds a connectable bonded key, then for each pass
     * reads status, syncs the clock, collects events, exchanges config until no packet is flagged,
     * saves events and verifies the checksum. A StartKeyOverException restarts the pass on a fresh
     * connection. Other listed server errors set dialogType and abort. The finally block closes
     * the connection on every exit.
     */
    private void processKey() throws IOException, InterruptedException {

        configureView.showMessage(configureView.getString(R.string.device_id_prefix) + deviceId);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the phone has no Bluetooth. The abort leaves dialogType at
        // -1, so run shows the process-ended message.
        if (mBluetoothAdapter == null) {
            Log.i(logTag, "adapter is null, requesting bluetooth be enabled.");
            throw new AbortException();
        } else {
            Log.i(logTag, "Bluetooth is enabled!.");
        }

        pairedDevices = mBluetoothAdapter.getBondedDevices();
        configureView.showMessage(configureView.getString(R.string.bonded_key_count) + pairedDevices.size());
        Log.i(logTag, "There are " + pairedDevices.size() + " bonded devices (keys).");
        // With no bonded devices the method only reports that and returns normally, without
        // opening any connection.
        if (pairedDevices.isEmpty() == false) {
            try {
                currentDevice = connectKnownKey(pairedDevices);
                if (currentDevice == null) {
                    Log.i(logTag, "No keys found in range...");
                    configureView.showMessage(configureView.getString(R.string.no_key_in_range));
                    throw new AbortException();
                }
                Log.i(logTag, "First key found was: " + keyId);
                configureView.showMessage(configureView.getString(R.string.key_found) + ": " + keyId);

                // Each pass ends one of three ways: break on success, break when reconnecting
                // fails, or break when the abort flag is already set. continue comes only from a
                // successful reconnect.
                while (true) {
                    if (abortState.set != true) {

                        try {
                            checkAbort();
                            status = keyC.getStatusAndTime();
                            if (status == null) {
                                Log.i(logTag, "Failure to read Status from key");
                                throw new StartKeyOverException("Failure to read Status from key");
                            }

                            KeyStatus stat = new KeyStatus(status.getData());
                            byte[] statData = stat.getRawData();
                            Log.i(logTag, "key status: \n" + ByteUtils.toHexDump(statData, 0, statData.length, false));
                            configureView.showMessage(configureView.getString(R.string.battery_level) + stat.getBatteryLevel());
                            // A new ServerTalker is built on every pass, including passes
                            // restarted after a reconnect, using the device id fetched in run.
                            this.server = new ServerTalker(deviceId);
                            configureView.showMessage(configureView.getString(R.string.contacting_server));
                            syncKeyClock(keyId, stat);
                            byte[] events;
                            // The key's alarm flag picks the data that is uploaded. With the flag
                            // set, the key's reply to the server's lock-list request is sent.
                            // Without it, the key's events are sent.
                            if (stat.getAlarmFlag()) {
                                byte[] llRequest = server.getLockList(keyId);
                                Log.i(logTag, "LLRC: \n" + ByteUtils.toHexDump(llRequest, 0, llRequest.length, false));
                                events = keyC.getLocklist(llRequest);
                                Log.i(logTag, "Locks: \n" + ByteUtils.toHexDump(events, 0, events.length, false));
                            } else {

                                byte[] eventRequest = this.server.getEventRequest(this.keyId, this.status);
                                Log.i(logTag, "ERC: \n" + ByteUtils.toHexDump(eventRequest, 0, eventRequest.length, false));
                                events = this.keyC.getEvents(eventRequest);
                                Log.i(logTag, "Events: \n" + ByteUtils.toHexDump(events, 0, events.length, false));
                            }
                            // The reply the key gives to each payload becomes the events sent in
                            // the next exchange. The loop repeats while the parsed packet is
                            // flagged and stops after the first unflagged one.
                            this.sendingEvents = true;
                            while (this.sendingEvents) {
                                byte[] returnPackage = this.exchangeConfig(events);
                                this.kp = new KeyPacket(this.configureView);
                                this.kp.parseHeader(returnPackage);

                                currentState = WorkerState.PIN;

                                // The PIN prompt appears only when the packet carries an extra
                                // key. That key must be matched before the payload is sent to the
                                // key.
                                if (this.kp.hasExtraKey()) {
                                    this.waitForPin(this.kp);
                                }

                                events = this.keyC.sendPayload(this.kp.extractPayload(returnPackage));
                                Log.i(logTag, "Events: \n" + ByteUtils.toHexDump(events, 0, events.length, false));
                                this.wasDisabled = this.kp.isFlagged();
                                if (this.wasDisabled) {
                                    Log.i(logTag, "was disabled, going around again...");
                                    continue;
                                }
                                this.sendingEvents = false;
                            }
                            // The events saved are the key's reply to the last payload, not the
                            // ones first read from it.
                            this.server.saveEvents(this.activeId, events);
                            Log.i(logTag, "Verifying Configuration...");
                            long initialTime = System.currentTimeMillis();
                            // The key's config checksum is polled once a second until it equals the
                            // packet checksum. The elapsed-time check comes after each sleep, so
                            // there are about 16 polls before timing out with dialogType 2.
                            byte[] configBytesFromServer = this.kp.getChecksum();
                            while (true) {
                                byte[] configBytesFromStatus = this.keyC.getStatus().getConfigChecksum();
                                Log.i(this.logTag, "got configBytesFromStatus...");
                                Log.i(this.logTag, "configBytesFromStatus: \n" + ByteUtils.toHexDump(configBytesFromStatus, 0, configBytesFromStatus.length, false));
                                Log.i(this.logTag, "configBytesFromServer: \n" + ByteUtils.toHexDump(configBytesFromServer, 0, configBytesFromServer.length, false));

                                if (Arrays.equals(configBytesFromStatus, configBytesFromServer)) {
                                    Log.i(this.logTag, "verified config!");
                                    break;
                                }
                                Thread.sleep(1000);
                                if (System.currentTimeMillis() - initialTime <= 15000) {
                                } else {
                                    Log.i(this.logTag, "timed out");
                                    this.dialogType = 2;
                                    Log.i(this.logTag, "throwing AbortException from Verify");
                                    throw new AbortException();
                                }
                            }
                            Log.i(logTag, "finish up.");
                            if (usingMission) {
                                configureView
                                        .showMessage(configureView.getString(R.string.configured_key) + keyId + " " + configureView.getString(R.string.issued_mission) + missionId);
                            } else {
                                configureView
                                        .showMessage(configureView.getString(R.string.configured_key) + keyId + " " + configureView.getString(R.string.configure_complete));

                            }
                            break;
                        } catch (StartKeyOverException se) {
                            configureView.showMessage(configureView.getString(R.string.restarting_key));
                            Log.i(logTag, "VxStartKeyOverException: " + keyId);
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException ie) {
                            }
                            if (keyC != null) {
                                keyC.close();
                                keyC = null;
                            }
                            try {
                                keyC = new KeyConnection(currentDevice);
                                continue;
                            } catch (ConnectFailedException de) {
                                configureView.showMessage(configureView
                                        .getString(R.string.key_disconnected));
                                Log.i(logTag, "VxDisconnectedException: try next key...");
                                break;
                            }
                        } catch (BadDataException dfe) {
                            Log.i(logTag, "Bad data file, server probably could not decrypt the file.");
                            // checkAbort comes first so that a user abort already in progress ends
                            // without setting an error dialogType. The same pattern is used in
                            // syncKeyClock.
                            checkAbort();
                            dialogType = 9;

                            throw new AbortException();
                        } catch (ServerErrorException se) {
                            Log.i(logTag, "Server threw a 555 exception not currently handled. " + se);
                            checkAbort();
                            dialogType = 10;
                            throw new AbortException();
                        }
                    } else {
                        break;
                    }
                }
            } finally {
                Log.i(logTag, "FINALLY BLOCK - CLEANUP KEY CONNECTION");
                if (keyC != null) {
                    keyC.close();
                    keyC = null;
                }
            }
        } else {

            configureView.showMessage(configureView.getString(R.string.no_bonded_keys));
            Log.i(logTag, "There are no devices(keys) bonded to this phone.");

        }
    }

    /**
     * The loop ends on a PIN of 4 to 8 characters whose bytes equal the packet's extra key, or with
     * an AbortException on "cancel" or a shutDown. The inner while keeps a spurious wakeup from
     * passing before submitInput clears the flag.
     */
    private void waitForPin(KeyPacket kp) throws AbortException {
        do {


            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {

            }

            configureView.openInputManager();
            // Don't wake up until new input is submitted.
            waitingForInput = true;
            synchronized (this) {
                // a shutDown before this point has already set the flag and notified no one
                while (waitingForInput && !abortState.set) {
                    try {
                        this.wait();
                    } catch (Exception e) {
                    }
                }
            }
            if ("cancel".equals(userInput) || abortState.set) {
                throw new AbortException();
            }

            // The length is checked before any conversion. For example, "123" sets BADPIN and
            // shows the prompt again without touching the packet.
            if ((userInput.length() < 4) || (userInput.length() > 8)) {
                currentState = WorkerState.BADPIN;
                continue;
            }

            byte[] enteredKey = ByteUtils.toBytes(userInput);


            // The entry passes only when the bytes from ByteUtils.toBytes equal getExtraKey
            // element by element, so a match needs the same length and the same contents.
            if (Arrays.equals(enteredKey, kp.getExtraKey())) {

                configureView.showMessage(configureView.getString(R.string.pin_accepted));

                break;
            } else {
                currentState = WorkerState.BADPIN;
            }

        } while (true);
    }

    /**
     * Works in two phases. First it obtains an initial clock correction, recovering from three
     * server states: a device to issue, a key to issue, or a key to initialize. After each
     * recovery it asks again. Then, while a correction is returned, it sends the correction to the
     * key, rereads the status and asks the server again.
     */
    private void syncKeyClock(String keyId, KeyStatus stat) throws IOException {
        byte[] clockCorrection = null;

        boolean clockCorrectionSuccess = false;
        while (!clockCorrectionSuccess) {
            try {
                checkAbort();

                // The status field is sent, not the stat argument. In the second phase the field
                // is refreshed after each correction file.
                clockCorrection = server.getKeyClockCorrection(keyId, this.status);
                if (clockCorrection == null) {
                    Log.i(logTag, "time has been corrected on first try...");

                } else {
                    Log.i(logTag, "time needs more correction on first try...");
                }

                clockCorrectionSuccess = true;
            } catch (AbortException a) {
                throw a;
            } catch (WrongCatalogException we) {
                Log.i(logTag, "Wrong catalog name.");
                checkAbort();
                // Each fatal server condition maps to its own code: wrong catalog 5, high security
                // 6, existing cell node 7, not found 8. Anything unlisted gives 0.
                dialogType = 5;

                throw new AbortException();
            } catch (DeviceNeededException de) {
                Log.i(logTag, "Discovered a need to issue device while syncing clock.");
                checkAbort();
                issueDevice();

            } catch (KeyNeededException ke) {
                Log.i(logTag, "Discovered a need to issue key while syncing clock.");
                checkAbort();
                issueKey(keyId, stat);

            } catch (KeyInitException ke) {
                Log.i(logTag, "Discovered a need to initialize key while syncing clock.");
                checkAbort();
                server.initializeKey(keyId, stat.getRawData());

            } catch (HighSecurityException e) {
                Log.i(logTag, "Discovered high security bit set on key while syncing clock.");
                checkAbort();
                dialogType = 6;

                throw new AbortException();
            } catch (CellNodeExistsException ce) {
                Log.i(logTag, "Discovered cellnode already exists while syncing clock.");
                checkAbort();
                dialogType = 7;

                throw new AbortException();
            } catch (NotFoundException nf) {
                Log.i(logTag, "Server communication threw page not found,(400) exception");
                checkAbort();
                dialogType = 8;

                throw new AbortException();
            } catch (Exception e) {
                Log.i(logTag, "Error in getting clock correction(1): " + e);
                Log.i(logTag, "toString " + e.toString());
                dialogType = 0;

                Log.i(logTag, "throwing AbortException from syncKeyClock(1)");
                throw new AbortException();
            }

        }

        // A null correction means the key's time is accepted, which ends the loop. Any failure
        // aborts. dialogType becomes 0 only when the exception text mentions SocketException;
        // otherwise it keeps its value, normally -1.
        while (clockCorrection != null) {

            checkAbort();

            try {

                keyC.sendCorrectionFile(clockCorrection);
                checkAbort();

                status = keyC.getStatusAndTime();
                checkAbort();
                clockCorrection = server.getKeyClockCorrection(keyId, this.status);
                if (clockCorrection == null) {
                    Log.i(logTag, "time has been corrected...");

                } else {
                    Log.i(logTag, "time needs more correction...");
                }
            } catch (Exception e) {
                Log.i(logTag, "Error in getting clock correction(2): " + e);
                if (e.toString().contains("SocketException"))
                    dialogType = 0;

                Log.i(logTag, "throwing AbortException from syncKeyClock(2)");
                throw new AbortException();
            }

        }
        Log.i(logTag, "returning from set time...");
    }

    public void setConfigureView(ConfigureKey configureView) {
        this.configureView = configureView;
    }

    /**
     * Both fields are written before notify, so the worker thread that wakes up reads the new
     * entry and sees waitingForInput already cleared.
     */
    public void submitInput(String input) {
        userInput = input;
        waitingForInput = false;
        synchronized (this) {
            notify();
        }
    }

    /**
     * The flag is set and a waiting prompt is woken with "cancel" before the connection is closed,
     * so a key call that is blocked fails instead of waiting.
     */
    public void shutDown() {
        Log.i(logTag, "inside shutDownKT");
        try {
            abortState.set = true;
            submitInput("cancel");
            // When no connection is open, the exception from close is logged and ignored. The flag
            // and the cancel have already been delivered by then.
            keyC.close();
        } catch (Exception e) {
            Log.i(logTag, "caught exception in shutDownKT");
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void run() {
        Looper.prepare();
        try {

            deviceId = fetchDeviceId();
            // The result code is reset before the session, so only the failure paths inside
            // processKey can raise it to zero or above.
            dialogType = -1;
            processKey();
            Log.w(logTag, "Done with processKey.");

            try {
                if (keyC != null) {
                    keyC.close();
                }

            } catch (Exception x) {
                Log.i(logTag, "could not clean up!");
            }

            Log.i(logTag, "dialogType: " + dialogType);
            // A code of zero or more ends the screen with that result. Otherwise the process-ended
            // message is appended to the log view.
            if (dialogType >= 0) {
                configureView.finishWithResult(dialogType);
            } else {
                configureView.showMessage("\n" + configureView.getString(R.string.process_ended));
            }

            return;
        } catch (AbortException e) {

            Log.i(logTag, "caught an ABORT Exception...");
            if (dialogType >= 0) {
                configureView.finishWithResult(dialogType);
            } else {
                configureView.showMessage("\n" + configureView.getString(R.string.process_ended));
            }
            Log.w(logTag, "Last line of WorkerThread");
        } catch (Exception e) {
            configureView.showMessage(e.toString());
            Log.w(logTag, "Last line of WorkerThread");

        }
    }

}
