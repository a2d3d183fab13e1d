/*
 * Runs a firmware update of a device over a DeviceConnection as a single shared instance. A worker
 * thread connects, reads the firmware slot ids and their infos, and may download a firmware file
 * from ProtocolClient while a keep-alive thread keeps the device busy. It then checks and decodes
 * the file, compares versions, sizes the upload blocks, uploads the blocks and applies the result,
 * reporting through UpdateListener and requestAppNotification. Every device command sends a
 * request, then waits on responseWaiter, which connectionListener signals after storing the frame
 * data in response. Because there is one response slot, only one command may be outstanding at a
 * time, which is why the keep-alive thread is joined before the upload.
 */
package app.firmware;

import android.util.Base64;
import android.util.Log;

import app.codec.BlobCodec;
import app.codec.FrameSplitter;
import app.codec.IntCodec;
import app.codec.PacketCodec;
import app.device.Base64Decoder;
import app.device.DeviceConnection;
import app.device.ProtocolClient;
import app.device2.FirmwareFile;
import app.listener.StateListener;
import protocol.ValidationServerException;
import csr.error.CsrException;
import csr.error.CsrMessageException;
import csr.firmware.CsrFirmwareId;
import csr.firmware.CsrFirmwareInfo;
import csr.firmware.FirmwareData;
import csr.firmware.FirmwareFileType;
import packet.DataPacket;
import packet.Frame;
import command.ApplyCommand;
import command.HandleCommand;
import command.UploadCommand;
import response.KeyInfoResponse;
import sync.ByteUtils;
import sync.SignalLatch;
import image.FirmwareImage;

public class FirmwareUpdater {

    private DeviceConnection connection;
    public UpdateListener listener;
    /**
     * Signalled by connectionListener on a successful connect or on any received frame;
     * awaitResponse waits on it and re-arms it after each wait.
     */
    private SignalLatch responseWaiter = new SignalLatch(true);
    /**
     * Payload of the most recent frame, written on the connection's callback thread and read by
     * the query method that has just waited for it.
     */
    private byte[] response;

    /**
     * Bytes subtracted from the reported maximum payload to get the firmware bytes carried by each
     * upload block.
     */
    private static int payloadOverhead = 8;
    /**
     * 0 means not yet queried; the keep-alive thread may fill it while the download runs, so the
     * update thread queries only if it is still 0.
     */
    private int maxBlockSize = 0;
    /**
     * Highest percent reported so far; starting at -1 lets the first report through, even a 0.
     */
    private int lastProgress = -1;

    // volatile: the keep-alive thread stops once it sees the downloaded file
    private volatile FirmwareFile firmwareFile;
    private FirmwareImage firmwareImage;

    /**
     * Compared with the bootloader version after its dots are removed; see isNewBootloader.
     */
    private static int minBootloaderVersion = 171;
    /**
     * Matched against CsrFirmwareInfo.getName() to find the bootloader and application slots;
     * appTag also picks the matching line in the image's version list.
     */
    private static String bootloaderTag = "MH11J";
    private static String appTag = "MH11H";

    /**
     * Version strings built by readFileVersion and readDeviceVersion; when the two are equal and
     * the bootloader is old, the update is skipped.
     */
    private String fileVersion, deviceVersion;

    private static final FirmwareUpdater INSTANCE = new FirmwareUpdater();

    private FirmwareUpdater() {}

    public static FirmwareUpdater getInstance() {
        return INSTANCE;
    }

    public enum UpdateStatus {
        UPDATE_START, SAME_VERSION, DOWNLOADING, UPDATE_SUCCESS, UPDATE_FAIL;
    }

    /**
     * Both callbacks are called on the updater's worker thread, apart from the early failure in
     * startUpdate, which runs on the caller's thread.
     */
    public interface UpdateListener {
        public void onProgress(int progress);
        public void onStatus(UpdateStatus status);
    }

    /**
     * Starts the update process for a given firmware file and connection.
     *
     * @param sourceFile - if the latest firmware should be downloaded before update, set sourceFile to null
     */
    public void startUpdate(final DeviceConnection connection, FirmwareFile sourceFile) {

        // listener is not set here and is called without null checks, so it must be assigned
        // before startUpdate.
        this.connection = connection;
        this.firmwareFile = sourceFile;
        // Reset so that progress from an earlier run does not hold back the reports of this one.
        lastProgress = -1;

        // a given file that can't be prepared fails the update
        if (sourceFile != null && !prepareFirmware()) {
            // This early failure happens before any device contact and before the connection
            // listener is installed.
            try {
                ProtocolClient.getInstance().requestAppNotification(false);
            } catch (ValidationServerException e) {
            }
            listener.onStatus(UpdateStatus.UPDATE_FAIL);
            return;
        }

        // Installed before connect so that the connect result and all later frames reach
        // responseWaiter.
        connection.listener = connectionListener;

        // All device traffic runs on this thread. Every exit reports exactly one final status
        // (UPDATE_FAIL, SAME_VERSION or UPDATE_SUCCESS), and most exits also send
        // requestAppNotification and then sleep one second.
        new Thread() {
            @Override
            public void run() {

                // send start
                listener.onStatus(UpdateStatus.UPDATE_START);

                // reset max block size
                maxBlockSize = 0;

                // trigger connection start
                responseWaiter.reset();
                // Only a signal from this connect attempt counts, since the waiter was reset just
                // before; a failed connect never signals, so the wait below runs out after 10 s
                // and the update fails.
                FirmwareUpdater.this.connection.connect();

                // wait for connection established
                if (awaitResponse()) {

                    // read in all available firmware ids and store them
                    CsrFirmwareId[] csrFirmwareIds = queryFirmwareIds();


                    // ids that did not come fail the update like a missing info
                    CsrFirmwareInfo[] csrFirmwareInfos = new CsrFirmwareInfo[csrFirmwareIds == null ? 0 : csrFirmwareIds.length];

                    // now get all infos for each id
                    boolean infosComplete = csrFirmwareIds != null;
                    // Infos are fetched one id at a time because each query waits for its own
                    // response; a null id list gives a zero-length array and infosComplete false,
                    // so the update fails.
                    for (int i = 0; i < csrFirmwareInfos.length; i++) {
                        CsrFirmwareInfo fwInfo = queryFirmwareInfo(csrFirmwareIds[i]);
                        if (fwInfo == null) {
                            infosComplete = false;
                            break;
                        }
                        csrFirmwareInfos[i] = fwInfo;
                    }

                    if (!infosComplete) {
                        try {
                            listener.onStatus(UpdateStatus.UPDATE_FAIL);
                            ProtocolClient.getInstance().requestAppNotification(false);
                            Thread.sleep(1000);
                        } catch (ValidationServerException e) {
                            Log.e("FirmwareUpdate", "updateFirmware: " + e.getMessage());
                        } catch (InterruptedException e) {
                        }
                        return;
                    }

                    // Read before any download because deviceVersion is what requestFirmware is
                    // asked with.
                    readDeviceVersion(csrFirmwareInfos);
                    if (sourceFile == null) {
                        // Captured so that the keep-alive loop ends once this worker thread exits
                        // on any path, including through the catch below.
                        final Thread updateThread = Thread.currentThread();
                        try {
                            Thread keepAliveThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // keeping connection alive
                                    while (firmwareFile == null && updateThread.isAlive()) {
                                        // read max payload for updater
                                        if (maxBlockSize == 0) {
                                            // The first keep-alive pass doubles as the payload
                                            // query; a failed query gives -1 - 8 = -9, which is
                                            // nonzero, so later passes ping instead of querying
                                            // again.
                                            maxBlockSize = queryMaxPayload() - payloadOverhead;
                                        } else {
                                            ping();
                                        }
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                        }
                                    }
                                }
                            });
                            keepAliveThread.start();
                            // Blocks until the server answers; meanwhile the keep-alive thread
                            // sends one device command per second.
                            KeyInfoResponse response = ProtocolClient.getInstance().requestFirmware(deviceVersion);
                            // Assigning the volatile field here is what ends the keep-alive loop
                            // after its current pass.
                            firmwareFile = response.getFirmwareFile();
                            if (firmwareFile == null) {
                                listener.onStatus(UpdateStatus.UPDATE_FAIL);
                                ProtocolClient.getInstance().requestAppNotification(false);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                }
                                return;
                            }
                            // the keep-alive is done with the device before the update uses it
                            keepAliveThread.join();
                        } catch (ValidationServerException | InterruptedException e) {
                            // A server error or an interrupt during the download ends the update
                            // without requestAppNotification.
                            listener.onStatus(UpdateStatus.UPDATE_FAIL);
                            return;
                        }

                        // A downloaded file goes through the same MD5 check and decoding as a file
                        // that was passed in.
                        if (!prepareFirmware()) {
                            try {
                                ProtocolClient.getInstance().requestAppNotification(false);
                            } catch (ValidationServerException e) {
                                Log.d("FirmwareUpdate", "run: " + e.getMessage());
                            }
                            listener.onStatus(UpdateStatus.UPDATE_FAIL);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                            return;
                        }
                    }

                    // A new bootloader is always updated, even when the versions match, and keeps
                    // the full block size.
                    boolean isNewBootloader = isNewBootloader(csrFirmwareInfos);

                    if (!isNewBootloader && isSameVersion(firmwareImage, csrFirmwareInfos)) {
                        try {
                            listener.onStatus(UpdateStatus.SAME_VERSION);
                            ProtocolClient.getInstance().requestAppNotification(false);
                        } catch (ValidationServerException e) {
                            Log.e("FirmwareUpdate", "updateFirmware: " + e.getMessage());
                        }
                        return;
                    }
                    // read max payload for updater
                    if (maxBlockSize == 0) {
                        // Queried here only when the keep-alive thread never ran, as with a file
                        // passed in, or never stored a result.
                        maxBlockSize = queryMaxPayload() - payloadOverhead;
                    }

                    // old bootloader versions get a smaller block size
                    if (!isNewBootloader) {
                        // Example: a reported maximum payload of 256 gives 256 - 8 = 248 bytes per
                        // block, or 208 with an old bootloader.
                        maxBlockSize -= 40;
                    }

                    // Stops on a failed payload query (-9, or -49 after the cut) and on payloads
                    // of 48 or less with an old bootloader, which would otherwise give zero-size
                    // or negative blocks.
                    if (maxBlockSize <= 0) {
                        try {
                            listener.onStatus(UpdateStatus.UPDATE_FAIL);
                            ProtocolClient.getInstance().requestAppNotification(false);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                        } catch (ValidationServerException e) {
                            Log.e("FirmwareUpdate", "updateFirmware: " + e.getMessage());
                        }
                        return;
                    }

                    // get data for firmware upload
                    final int fileSize = firmwareImage.getData().length;
                    // The returned FirmwareData is passed unchanged to every block upload and to
                    // the final apply.
                    FirmwareData firmwareData = requestUploadHandle(fileSize);
                    if (firmwareData == null) {
                        try {
                            listener.onStatus(UpdateStatus.UPDATE_FAIL);
                            ProtocolClient.getInstance().requestAppNotification(false);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                        } catch (ValidationServerException e) {
                            Log.e("FirmwareUpdate", "updateFirmware: " + e.getMessage());
                        }
                        return;
                    }

                    int remaining = fileSize;
                    int blockSize;
                    int offset = 0;

                    int block = 0;

                    Log.d("FirmwareUpdate", "Starting block upload - data size: " + fileSize + ", max. block size: " + maxBlockSize);

                    listener.onStatus(UpdateStatus.DOWNLOADING);
                    // Blocks are cut in order from the start of the image; for example, 1000 bytes
                    // with 248-byte blocks give four blocks of 248 and one of 8, at offsets 0,
                    // 248, 496, 744 and 992.
                    while (remaining > 0) {
                        block++;

                        if (remaining > maxBlockSize) {
                            blockSize = maxBlockSize;
                        } else {
                            blockSize = remaining;
                        }

                        Log.d("FirmwareUpdate", "upload block " + block + ", remaining: " + remaining);

                        byte[] buffer = new byte[blockSize];
                        // A fresh buffer sized to the block means the last, shorter block carries
                        // no padding.
                        System.arraycopy(firmwareImage.getData(), offset, buffer, 0, blockSize);

                        // A missing response or a CsrException aborts the whole update; no block
                        // is retried.
                        if (!uploadBlock(firmwareData, offset, buffer)) {
                            try {
                                listener.onStatus(UpdateStatus.UPDATE_FAIL);
                                ProtocolClient.getInstance().requestAppNotification(false);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                }
                            } catch (ValidationServerException e) {
                                Log.e("FirmwareUpdate", "updateFirmware: " + e.getMessage());
                            }
                            return;
                        }
                        remaining -= blockSize;
                        offset += blockSize;

                        // Integer percent of bytes sent; with the example above the reports are
                        // 24, 49, 74, 99 and 100.
                        int progress = ((fileSize - remaining) * 100) / fileSize;
                        reportProgress(progress);
                    }

                    // Sent once after the last block; UPDATE_SUCCESS is reported only if the apply
                    // command gets a response.
                    if (!applyFirmware(firmwareData)) {
                        try {
                            listener.onStatus(UpdateStatus.UPDATE_FAIL);
                            ProtocolClient.getInstance().requestAppNotification(false);
                        } catch (ValidationServerException e) {
                            Log.e("FirmwareUpdate", "updateFirmware: " + e.getMessage());
                        }
                        return;
                    }
                    try {
                        listener.onStatus(UpdateStatus.UPDATE_SUCCESS);
                        // true is sent only on this success path; every other path that notifies
                        // sends false.
                        ProtocolClient.getInstance().requestAppNotification(true);
                    } catch (ValidationServerException e) {
                        Log.e("FirmwareUpdate", "updateFirmware: " + e.getMessage());
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    return;
                }
                // Reached only when the connection did not come up within the wait.
                try {
                    listener.onStatus(UpdateStatus.UPDATE_FAIL);
                    ProtocolClient.getInstance().requestAppNotification(false);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                } catch (ValidationServerException e) {
                    Log.e("FirmwareUpdate", "updateFirmware: " + e.getMessage());
                }
            }
        }.start();
    }

    /*
    F9000 callbacks
     */

    private final StateListener connectionListener = new StateListener() {

        @Override
        public void onConnectionResult(boolean success) {
            if (success) {
                // A failed connect does not signal, so awaitResponse times out.
                responseWaiter.signal();
            }
        }

        @Override
        public void onFrameReceived(Frame frame) {
            Log.d("FirmwareUpdate", "onResponse: received from F9000 " + frame.toString());
            // Stored before signalling so that the waiting thread reads this frame's data.
            response = frame.getData();
            responseWaiter.signal();
        }

        @Override
        public void onDisconnected() {
            Log.d("FirmwareUpdate", "onDisconnect");
            try {
                // the connection stays set: an update still running fails its next command instead
                // of meeting a null connection
                Thread.sleep(1500);
                // Runs on the connection's callback thread, which it blocks for 1.5 s before
                // calling start on ValidationController's instance.
                ValidationController.getInstance().start();
            } catch (Exception e) {
                Log.e("FirmwareUpdate", "onDisconnect: ", e);
            }
        }
    };

    /**
     * Checks if the device has a new bootloader.
     *
     * @param csrFirmwareInfos - bootloader version is necessary
     * @return true if a bootloader entry has at least the minimum version
     */
    private boolean isNewBootloader(CsrFirmwareInfo[] csrFirmwareInfos) {

        // Returns on the first bootloader entry at or above the minimum; an empty array, or one
        // with no entry named bootloaderTag, gives false.
        for (CsrFirmwareInfo csrFirmwareInfo : csrFirmwareInfos) {

            Log.d("FirmwareUpdate", "isNewBootloader: csrFirmwareInfo " + csrFirmwareInfo.getName());

            if (csrFirmwareInfo.getName().equals(bootloaderTag)) {
                String[] infoParts = csrFirmwareInfo.getRawInfo().split(" ");
                // Takes the third space-separated token and removes its dots, so 1.7.1 becomes 171
                // and meets the minimum, while 1.6.9 gives 169 and counts as old; a missing token
                // or a non-digit makes this throw, which ends the worker thread.
                int version = Integer.parseInt(infoParts[2].replace(".", ""));
                if (version >= minBootloaderVersion) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isSameVersion(FirmwareImage firmwareImage, CsrFirmwareInfo[] csrFirmwareInfos) {

        // Fallbacks for versions not read earlier; if either one is still null the result is
        // false, so an unreadable version never counts as the same.
        if (deviceVersion == null || deviceVersion == "") {
            readDeviceVersion(csrFirmwareInfos);
        }

        if (fileVersion == null || fileVersion == "") {
            readFileVersion();
        }

        return fileVersion != null && fileVersion.equals(deviceVersion);
    }

    private void reportProgress(int progress) {
        // Only rising values reach the listener, so repeated percents are dropped.
        if (progress > lastProgress) {
            lastProgress = progress;
            listener.onProgress(progress);
        }
    }

    /*
    F9000 communication
     */

    private byte[] ping() {
        Log.d("FirmwareUpdate", "gePing: ");

        try {
            // Sends a one-byte payload; the keep-alive loop ignores the decoded answer.
            BlobCodec pingCommand = new BlobCodec();
            DataPacket dataPacketOut = new DataPacket(pingCommand.encode(new byte[1]));

            connection.sendRequest(dataPacketOut);
            if (awaitResponse()) {
                return pingCommand.decode(response);
            }

        } catch (CsrException e) {
            Log.e("FirmwareUpdate", "gePing: ", e);
        }

        return new byte[1];
    }

    private int queryMaxPayload() {
        Log.d("FirmwareUpdate", "getMaxPayload: ");

        try {
            IntCodec getMaxPayloadCommand = new IntCodec();
            // The request payload is empty and the answer is decoded as one int; -1 stands for no
            // answer or a CsrException.
            DataPacket dataPacketOut = new DataPacket(getMaxPayloadCommand.encodeEmpty());

            connection.sendRequest(dataPacketOut);
            if (awaitResponse()) {
                return getMaxPayloadCommand.decodeInt(response);
            }

        } catch (CsrException e) {
            Log.e("FirmwareUpdate", "getMaxPayload: ", e);
        }

        return -1;
    }

    /**
     * Loads all ids from the firmware slots
     */
    private CsrFirmwareId[] queryFirmwareIds() {

        try {
            Log.d("FirmwareUpdate", "getFirmwareIds");
            FrameSplitter firmwareIdsCommand = new FrameSplitter();
            // Returns null on failure, which startUpdate turns into UPDATE_FAIL.
            DataPacket dataPacketOut = new DataPacket(firmwareIdsCommand.encodeEmpty());

            connection.sendRequest(dataPacketOut);
            if (awaitResponse()) {
                return firmwareIdsCommand.decode(response);
            }

        } catch (CsrException e) {
            Log.e("FirmwareUpdate", "getFirmwareIds: ", e);
        }

        return null;
    }

    /**
     * Loads the firmware info for a firmware id
     */
    private CsrFirmwareInfo queryFirmwareInfo(CsrFirmwareId csrFirmwareId) {

        try {
            Log.d("FirmwareUpdate", "getFirmwareInfo: ");
            PacketCodec firmwareInfoCommand = new PacketCodec();
            DataPacket dataPacketOut =  new DataPacket(firmwareInfoCommand.encode(csrFirmwareId));

            connection.sendRequest(dataPacketOut);
            if (awaitResponse()) {
                return firmwareInfoCommand.decode(response);
            }

        } catch (CsrException e) {
            Log.e("FirmwareUpdate", "getFirmwareInfo: ", e);
        }

        // Returns null on a timeout or a CsrException; startUpdate stops at the first null info.
        return null;
    }

    private FirmwareData requestUploadHandle(int fileSize) {
        Log.d("FirmwareUpdate", "getHandleWithUploadSize: ");

        try {
            HandleCommand getHandleCommand = new HandleCommand();
            // The size passed here is the decoded image length, not the length of the Base64 file.
            DataPacket dataPacketOut =  new DataPacket(getHandleCommand.encode(FirmwareFileType.FU_FILR_TYPE_IFB_RAW, fileSize));

            connection.sendRequest(dataPacketOut);
            if (awaitResponse()) {
                return getHandleCommand.decode(response);
            }

        } catch (CsrException e) {
            Log.e("FirmwareUpdate", "getHandleWithUploadSize: ", e);
        }

        return null;
    }

    private boolean uploadBlock(FirmwareData firmwareData, int offset, byte[] buffer) {
        Log.d("FirmwareUpdate", "uploadBlock: ");

        try {
            UploadCommand uploadCommand = new UploadCommand();
            DataPacket dataPacketOut = new DataPacket(uploadCommand.encode(firmwareData, offset, buffer));

            connection.sendRequest(dataPacketOut);
            if (awaitResponse()) {
                // If decode throws a CsrException for this block's answer, the catch below makes
                // the result false.
                uploadCommand.decode(response);
                return true;
            }

        } catch (CsrException e) {
            Log.e("FirmwareUpdate", "uploadBlock: ", e);
        }

        return false;
    }

    private boolean applyFirmware(FirmwareData firmwareData) {
        Log.d("FirmwareUpdate", "applyFirmware: ");

        try {
            ApplyCommand applyCommand = new ApplyCommand();
            DataPacket dataPacketOut = new DataPacket(applyCommand.encode(firmwareData));

            connection.sendRequest(dataPacketOut);
            if (awaitResponse()) {
                applyCommand.decode(response);
                return true;
            }

        } catch (CsrException e) {
            Log.e("FirmwareUpdate", "uploadBlock: ", e);
        }

        return false;
    }

    /**
     * Waits up to 10 seconds for a response to the last command; a response that came before the
     * wait counts, and the wait is armed again for the next one
     */
    private boolean awaitResponse() {
        try {
            return responseWaiter.awaitTimeout(10000);
        } catch (InterruptedException e) {
            Log.e("FirmwareUpdate", "waitResonse: ", e);
        } finally {
            // Reset on every outcome so that each command starts with a cleared waiter; an
            // interrupt counts as a missing response.
            responseWaiter.reset();
        }
        return false;
    }

    /**
     * Loads the firmware version of the currently flashed firmware from the device infos
     */
    private void readDeviceVersion(CsrFirmwareInfo[] csrFirmwareInfos) {

        // Uses the first appTag entry; if there is none, deviceVersion keeps its previous value,
        // which may be null.
        for (CsrFirmwareInfo csrFirmwareInfo : csrFirmwareInfos) {
            if (csrFirmwareInfo.getName().equals(appTag)) {
                String[] infoParts = csrFirmwareInfo.getRawInfo().split(" ");
                // Joins the second token with the third minus its dots, so the tokens X, A, 1.2.3
                // give A123; isSameVersion compares it with fileVersion by exact string equality.
                deviceVersion = infoParts[1] + infoParts[2].replace(".", "");
                return;
            }
        }
    }

    /**
     * Loads the firmware version from the file which will be flashed
     */
    private void readFileVersion() {
        if (firmwareImage != null) {
            for (String versionLine : firmwareImage.getVersions()) {
                String[] versionParts = versionLine.split(" ");

                // Each line is split on spaces and its third token must equal appTag; a line with
                // fewer than three tokens throws here.
                if (versionParts[2].equals(appTag)) {

                    // appTag joined with the fourth token after its quotes and then its dots are
                    // removed, so a token '1.2.3' gives the tag followed by 123.
                    fileVersion = versionParts[2] + versionParts[3].replace("'", "");
                    fileVersion = fileVersion.replace(".", "");
                    return;
                }
            }
        }
    }

    private boolean prepareFirmware() {

        // checking MD5 first: corrupted data would not decode
        if (!firmwareFile.getMd5().equals(ByteUtils.md5(firmwareFile.getData()))) {
            Log.d("FirmwareUpdate", "updateFirmware: MD5 is different");
            return false;
        }

        // The checksum above is taken over the Base64 data as received, before this decode.
        byte[] fwDataBuffer = Base64.decode(firmwareFile.getData(), Base64.DEFAULT);

        try {
            firmwareImage = new FirmwareImage(fwDataBuffer, new Base64Decoder());
            // Runs right after the image is built so that isSameVersion compares against this
            // file's version.
            readFileVersion();
            return true;
        } catch (CsrMessageException e) {
            Log.e("FirmwareUpdate", "updateFirmware: ", e);
        }
        return false;
    }
}
