/*
 * Wire constants of the secure channel, as enums whose constants carry the exact numbers sent on
 * the link. CipherSuite gives a short value for the session request, and FrameType maps the type
 * field to numbers in both directions.
 */
package app.secure;

/**
 * Constants of the secure channel protocol.
 */
public class Protocol {

    /**
     * Cipher suites; the value travels big-endian in the first two bytes of a session request.
     */
    public enum CipherSuite {
        Aes128((short) 1),
        Aes128Ecdh224r1Kd56c((short) 2);

        /**
         * A short, so the value fits the two bytes of the session request.
         */
        private final short value;

        CipherSuite(short value) {
            this.value = value;
        }

        public short getValue() {
            return value;
        }
    }

    /**
     * Frame types, in bits 5-7 of the frame info byte. Max is the highest legal value.
     */
    public enum FrameType {
        SessionRequest((byte) 0),
        SessionHandshake((byte) 1),
        SessionData((byte) 2),
        SessionCommand((byte) 3),
        SessionFinish((byte) 4),
        Max((byte) 5);

        /**
         * Each constant fixes its own value, so the wire numbers do not depend on declaration
         * order.
         */
        private final byte value;

        FrameType(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }

        /**
         * Linear search over the six constants, so 0 to 5 resolve, Max included. Any other number
         * throws the unchecked IllegalArgumentException, not one of the secure-channel checked
         * exceptions.
         */
        public static FrameType fromValue(byte value) {
            for (FrameType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException("unknown frame type " + value);
        }
    }
}
