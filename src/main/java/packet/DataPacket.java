/*
 * Holds request bytes behind a final reference; toBytes returns that same array, and toString
 * encodes it as single-line Base64.
 */
package packet;

import android.util.Base64;

/**
 * One request for a key. toString() is the text form the validation server receives;
 * sync.ByteUtils.decode turns the server's text back into bytes.
 */
public class DataPacket {

    private final byte[] data;

    public DataPacket(byte[] data) {
        this.data = data;
    }

    public byte[] toBytes() {
        return data;
    }

    @Override
    public String toString() {
        // NO_WRAP keeps the text on one line; three bytes give four characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
