/*
 * Checks that Base64Decoder, used through the StringDecoder interface, turns base64 text into
 * bytes.
 */
package app.device;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import codec.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class Base64DecoderTest {
    private final StringDecoder decoder = new Base64Decoder();

    @Test
    public void decodesBase64TextWithLineBreaks() {
        assertArrayEquals(new byte[] {1, 2, 3}, decoder.decode("AQID"));
        // The newline splits the encoded text in the middle, and decoding must skip it instead of
        // failing.
        assertArrayEquals("hello world".getBytes(), decoder.decode("aGVsbG8g\nd29ybGQ="));
    }
}
