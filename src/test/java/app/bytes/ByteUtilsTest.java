/*
 * Checks ByteUtils' checksums, big-endian number packing, slicing, copying and date parsing, and
 * checks that out-of-range or malformed input raises EncodingException. Each test calls the static
 * helpers directly, with no shared state.
 */
package app.bytes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;

import csr.error.EncodingException;
import org.junit.Test;

public class ByteUtilsTest {

    @Test
    public void checksumsAndNumberCoding() throws Exception {
        byte[] check = "123456789".getBytes("US-ASCII");
        // Fixed expected values for the ASCII check string "123456789".
        assertEquals(0x6F91, ByteUtils.crc16(check));
        assertEquals(0xA1, ByteUtils.crc8(check));

        // 0x0102FF packed into four bytes, most significant first, is padded with a leading zero:
        // 00 01 02 FF.
        byte[] encoded = ByteUtils.longToBytes(0x0102FF, 4);
        assertArrayEquals(new byte[] {0, 1, 2, (byte) 0xFF}, encoded);
        // Reads bytes 2 and 3 as one unsigned value: 0x02 and 0xFF give 0x02FF, so 0xFF isn't
        // sign-extended.
        assertEquals(0x02FF, ByteUtils.readUnsignedShortAt(encoded, 2));
        assertEquals(0x0102FF, ByteUtils.toInt(encoded));
        // concat gives 00 00 01 02 FF, so two bytes from offset 2 are 01 02.
        assertArrayEquals(new byte[] {1, 2}, ByteUtils.subBytes(ByteUtils.concat(new byte[] {0}, encoded), 2, 2));

        byte[] dest = new byte[4];
        // Only two of the three source bytes fit from offset 2 of a four-byte array; the return
        // value counts the bytes copied and the third is dropped.
        assertEquals(2, ByteUtils.copyInto(new byte[] {7, 7, 7}, dest, 2));
        assertArrayEquals(new byte[] {0, 0, 7, 7}, dest);
    }

    @Test
    public void datesKeepTheirTime() throws Exception {
        SimpleDateFormat full = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        assertEquals(full.parse("03/02/2024 10:11:12"), ByteUtils.parseDate("03/02/2024 10:11:12"));
        // A date without a time part parses to midnight of that day.
        assertEquals(full.parse("03/02/2024 00:00:00"), ByteUtils.parseDate("03/02/2024"));
        // Empty input yields null instead of an exception.
        assertNull(ByteUtils.parseDate(""));
    }

    @Test
    public void unencodableInputIsRefused() {
        try {
            // 256 needs nine bits, one more than a single byte holds.
            ByteUtils.longToBytes(256, 1);
            fail("256 fitted in one byte");
        } catch (EncodingException expected) {
        }
        try {
            // Offset 2 plus length 2 reaches index 3, one past the end of a three-byte array.
            ByteUtils.subBytes(new byte[3], 2, 2);
            fail("read past the end");
        } catch (EncodingException expected) {
        }
        try {
            // Year-first ISO order is refused; the day/month/year pattern is expected.
            ByteUtils.parseDate("2024-02-03");
            fail("accepted a foreign date format");
        } catch (EncodingException expected) {
        }
    }
}
