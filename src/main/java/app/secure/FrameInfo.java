/*
 * Packs the version, handshake flag and frame type into the single header byte and unpacks them
 * again. Decoding rejects any version other than 2 and any type number above FrameType.Max; bit 4
 * is never read and always written as zero.
 */
package app.secure;

import app.secure.Protocol.FrameType;
import app.secure.error.HeaderException;

/**
 * Flags and type fields of a frame
 * <p/>
 * └ version  (bits 0-2)
 * └ flag     (bit 3)
 * └ type     (bits 5-7)
 *
 */

public class FrameInfo {

    private static final byte VERSION = 2;

    /**
     * Frame type
     */

    private FrameType type;

    /**
     * handshake flag
     */

    private boolean flag;

    /**
     * the current version is always 2
     */

    private byte version;

    /**
     * Creates a instance by deserializing a frame info byte
     *
     * @param src serial byte representation
     */


    public FrameInfo(byte src) throws HeaderException {

        // The low three bits carry the version; e.g. byte 0x6A gives 0x6A & 7 = 2, which passes.
        byte b = (byte) (src & 0x0007);

        if (b != VERSION) {

            throw new HeaderException("CURRENT VERSION ERROR");
        }

        this.version = VERSION;

        this.flag = (src & 8) != 0;

        // Masking after the shift removes the sign extension of a negative byte. For 0x6A,
        // shifting right by 5 gives 3 and bit 3 is set, so that byte decodes as flag true with
        // type value 3.
        b = (byte) ((src >> 5) & 0x07);

        if (b > FrameType.Max.getValue()) {

            throw new HeaderException("TYPE VALUE OUT OF RANGE: " + b);
        }

        this.type = FrameType.fromValue(b);
    }


    /**
     * Creates a instance with the given param
     *
     * @param flag handshake flag
     * @param type frame type
     */


    public FrameInfo(boolean flag, FrameType type) {

        this.version = VERSION;

        this.flag = flag;

        this.type = type;
    }


    /**
     * Converts the current instance to a byte
     *
     * @return serialized object
     */

    public byte toByte() {

        int b = version & 0x0007;

        if (flag) {

            b |= 8;
        }

        // Encoding reverses the decode: version 2, flag set and type value 3 give 2 | 8 | 96 = 106
        // (0x6A).
        b |= (type.getValue() & 0x07) << 5;

        return (byte) b;
    }


    /**
     * frame type
     *
     * @return frame type
     */

    public FrameType getType() {
        return type;
    }


    /**
     * handshake flag
     *
     * @return true if set
     */

    public boolean isFlagSet() {
        return flag;
    }

}
