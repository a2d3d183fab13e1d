/*
 * Checks that KeyPacket reads its header afresh on each parseHeader call. An extra key in a later
 * packet is therefore reported even after a packet that had none.
 */
package com.calnolix.videxmylocken;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class KeyPacketTest {

    /** A header with no label whose payload starts at byte 24, followed by the given bytes. */
    private static byte[] packet(byte... rest) {
        byte[] packet = new byte[24 + rest.length];
        packet[3] = 24;
        System.arraycopy(rest, 0, packet, 24, rest.length);
        return packet;
    }

    @Test
    public void aLaterHeaderWithAnExtraKeyIsReadAfterOneWithout() {
        KeyPacket kp = new KeyPacket(null);
        kp.parseHeader(packet((byte) 1, (byte) 2));
        assertFalse(kp.hasExtraKey());

        // A 0xff marker, then twenty key bytes valued 1 to 20, then payload byte 0x42. The
        // assertions expect getExtraKey to return exactly bytes 1 to 20 and the payload to be only
        // 0x42.
        byte[] withKey = new byte[22];
        withKey[0] = (byte) 0xff;
        for (int i = 1; i <= 20; i++) {
            withKey[i] = (byte) i;
        }
        withKey[21] = 0x42;
        byte[] second = packet(withKey);
        kp.parseHeader(second);
        assertTrue(kp.hasExtraKey());
        assertArrayEquals(Arrays.copyOfRange(withKey, 1, 21), kp.getExtraKey());
        assertArrayEquals(new byte[]{0x42}, kp.extractPayload(second));
    }
}
