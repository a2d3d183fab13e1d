/*
 * Parses a Bluetooth device name once, in the constructor; a matching name yields the serial, any
 * other leaves it null, and isValid reports which case applies.
 */
package keyprotocol;

/**
 * Reads the key serial from a bonded device's Bluetooth name, which is NAME_PREFIX followed by
 * 4 to 16 letters or digits (for example "KEY-00A1B2C3"). Other names are not keys.
 */
public class KeyIdentifier {
    public static final String NAME_PREFIX = "KEY-";
    private final String keySerial;

    public KeyIdentifier(String bluetoothName) {
        if (bluetoothName != null && bluetoothName.startsWith(NAME_PREFIX)
                && bluetoothName.substring(NAME_PREFIX.length()).matches("[0-9A-Za-z]{4,16}")) {
            keySerial = bluetoothName.substring(NAME_PREFIX.length());
        } else {
            keySerial = null;
        }
    }

    public boolean isValid() {
        return keySerial != null;
    }

    public String getKeySerial() {
        return keySerial;
    }
}
