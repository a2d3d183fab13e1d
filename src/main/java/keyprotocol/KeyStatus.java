/*
 * Read-only view over a status reply; each getter decodes a fixed byte offset, so raw must hold at
 * least ten bytes.
 */
package keyprotocol;

import java.util.Arrays;

/**
 * A key's status record: bytes 0-3 the key clock (seconds, big-endian), 4-7 the checksum of the
 * loaded config, 8 the battery level in percent, 9 flags (bit 0: alarm, read the lock list).
 */
public class KeyStatus {
    private final byte[] raw;

    public KeyStatus(byte[] raw) {
        // The caller's array is kept as it is, and getRawData hands back that same array.
        this.raw = raw;
    }

    public byte[] getRawData() {
        return raw;
    }

    public int getBatteryLevel() {
        return raw[8] & 0xff;
    }

    public boolean getAlarmFlag() {
        // Only bit 0 counts, so flags 0x03 and 0x01 both mean alarm.
        return (raw[9] & 1) != 0;
    }

    /** The checksum of the loaded config; after a config is applied it equals packet bytes 8-11. */
    public byte[] getConfigChecksum() {
        return Arrays.copyOfRange(raw, 4, 8);
    }
}
