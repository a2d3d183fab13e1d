/*
 * Exercises the ECDH helper KeyAgreement. Two generated pairs must derive the same secret from
 * each other's public keys, while a third pair must give a different one. Public keys round-trip
 * through a 56-byte encoding, and malformed input is refused with IllegalArgumentException.
 */
package crypto.ecdh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class KeyAgreementTest {

    @Test
    public void bothSidesAgreeOnTheSameSecret() {
        KeyPair a = KeyAgreement.generateKeyPair();
        KeyPair b = KeyAgreement.generateKeyPair();
        byte[] ab = KeyAgreement.agree(a.getPrivateKey(), b.getPublicKey());
        byte[] ba = KeyAgreement.agree(b.getPrivateKey(), a.getPublicKey());
        assertArrayEquals(ab, ba);
        // A secret made with an unrelated public key must differ, so the result of agree depends
        // on the peer key.
        assertFalse(Arrays.equals(ab, KeyAgreement.agree(a.getPrivateKey(), KeyAgreement.generateKeyPair().getPublicKey())));
    }

    @Test
    public void publicKeyTravelsAs56Bytes() {
        KeyPair a = KeyAgreement.generateKeyPair();
        KeyPair b = KeyAgreement.generateKeyPair();
        byte[] raw = KeyAgreement.encodePublicKey(a.getPublicKey());
        assertEquals(56, raw.length);
        PublicKey decoded = KeyAgreement.decodePublicKey(raw);
        assertEquals(a.getPublicKey().getPoint().getQ(), decoded.getPoint().getQ());
        // The decoded key must give the same secret in agree as the original key.
        assertArrayEquals(KeyAgreement.agree(b.getPrivateKey(), a.getPublicKey()),
                KeyAgreement.agree(b.getPrivateKey(), decoded));
    }

    @Test
    public void badInputIsRefused() {
        // null and lengths 55 and 57, one byte either side of 56, must each throw
        // IllegalArgumentException.
        for (byte[] raw : new byte[][] {null, new byte[55], new byte[57]}) {
            try {
                KeyAgreement.decodePublicKey(raw);
                fail("accepted " + (raw == null ? null : raw.length));
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            KeyAgreement.agree(null, KeyAgreement.generateKeyPair().getPublicKey());
            fail("accepted a null key");
        } catch (IllegalArgumentException expected) {
        }
    }
}
