/*
 * STAND-IN for the key's bootloader, the firmware side of KeyPeripheral in BOOTLOADER mode: it answers the
 * firmware commands of csr.firmware.FirmwareCommand (one raw packet each way): two firmware slots (0:
 * application MH11H, 1: bootloader MH11J), an upload handle for one file, blocks written in order, and Apply,
 * which installs the file and restarts the key.
 */
package bluetooth;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import csr.error.CsrErrorCode;
import csr.firmware.FirmwareCommand;

public class KeyBootloader {

    private static final int HANDLE = 7;

    public volatile String appVersion;
    public final String bootloaderVersion;
    public final int maxPayload;
    /** the file Apply installed, null before */
    public volatile byte[] installed;
    /** set by Apply: the key drops the link to restart */
    public volatile boolean restarting;

    private ByteArrayOutputStream upload;
    private int size;

    public KeyBootloader(String appVersion, String bootloaderVersion, int maxPayload) {
        this.appVersion = appVersion;
        this.bootloaderVersion = bootloaderVersion;
        this.maxPayload = maxPayload;
    }

    /** One command packet in, its response packet out. */
    public byte[] handle(byte[] command) {
        ByteBuffer in = ByteBuffer.wrap(command);
        int op = in.get() & 0xFF;
        ByteBuffer out = ByteBuffer.allocate(Math.max(command.length, 64) + 2).put((byte) (op | 0x80)).put((byte) 0);
        if (command.length > maxPayload) {
            return error(op, CsrErrorCode.REQU_SIZE);
        }
        switch (op) {
            case FirmwareCommand.PING:
                out.put(in);
                break;
            case FirmwareCommand.GET_MAX_PAYLOAD:
                out.putShort((short) maxPayload);
                break;
            case FirmwareCommand.GET_FIRMWARE_IDS:
                out.put((byte) 2).put((byte) 0).put((byte) 1);
                break;
            case FirmwareCommand.GET_FIRMWARE_INFO:
                int slot = in.get();
                if (slot != 0 && slot != 1) {
                    return error(op, CsrErrorCode.INVALID_PARAM);
                }
                String info = slot == 0 ? "0 MH11H " + appVersion : "1 MH11J " + bootloaderVersion;
                out.put((byte) slot).put(info.getBytes(StandardCharsets.US_ASCII));
                break;
            case FirmwareCommand.GET_HANDLE:
                if (in.get() != 1) {
                    return error(op, CsrErrorCode.INVALID_TYPE);
                }
                size = in.getInt();
                upload = new ByteArrayOutputStream();
                out.put((byte) HANDLE);
                break;
            case FirmwareCommand.UPLOAD:
                if (upload == null || in.get() != HANDLE) {
                    return error(op, CsrErrorCode.INVALID_HANDLE);
                }
                if (in.getInt() != upload.size() || upload.size() + in.remaining() > size) {
                    return error(op, CsrErrorCode.INVALID_OFFSET);
                }
                upload.write(command, in.position(), in.remaining());
                break;
            case FirmwareCommand.APPLY:
                if (upload == null || in.get() != HANDLE) {
                    return error(op, CsrErrorCode.INVALID_HANDLE);
                }
                if (upload.size() != size) {
                    return error(op, CsrErrorCode.INVALID_SIZE);
                }
                installed = upload.toByteArray();
                restarting = true;
                break;
            default:
                return error(op, CsrErrorCode.UNSUP_CMD);
        }
        byte[] response = new byte[out.position()];
        out.flip();
        out.get(response);
        return response;
    }

    private static byte[] error(int op, CsrErrorCode code) {
        return new byte[]{(byte) (op | 0x80), (byte) code.code};
    }
}
