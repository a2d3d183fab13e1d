/*
 * Decodes Base64 text into raw bytes using the platform decoder with default flags.
 */
package app.device;

import android.util.Base64;

import codec.StringDecoder;

public class Base64Decoder implements StringDecoder {
    @Override
    public byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
