package crypto.ecdh;

import java.math.BigInteger;
import java.security.SecureRandom;

import x9.f_2;
import x9.g_2;
import x9.i_2;
import x9.j_2;

/**
 * Agrees ECDH secrets and encodes keys on the curve named "P-224". Its points travel as two
 * 28-byte coordinates, 56 bytes in total.
 */
public class KeyAgreement {
    public static byte[] agree(PrivateKey privateKey, PublicKey publicKey) {
        // A null key on either side is rejected before any agreement work is done.
        if (privateKey == null || publicKey == null)
            throw new IllegalArgumentException();

        r9.a_2 agreement = new r9.a_2();

        agreement.b(privateKey.key);

        BigInteger sharedSecret = agreement.a(publicKey.getPoint());

        return ca.b_2.b(sharedSecret);
    }
    public static KeyPair generateKeyPair() {
        f_2 params = getCurveParams();
        g_2 secureRandom = new g_2(params, new SecureRandom());

        q9.b_2 generator = new t9.a_2();
        generator.a(secureRandom);

        q9.a_2 keyPair = generator.b();

        return new KeyPair(new PublicKey((j_2)keyPair.b()), new PrivateKey((i_2) keyPair.a()));
    }
    public static PublicKey decodePublicKey(byte[] raw) {
        // The layout is x in bytes 0..27 and y in bytes 28..55, with no prefix byte. Any other
        // length is rejected.
        if (raw == null || raw.length != 56)
            throw new IllegalArgumentException("invalid raw point data");

        f_2 params = getCurveParams();

        // Parse public key raw point coordinates from raw bytes.
        byte[] x = new byte[raw.length / 2];
        byte[] y = new byte[raw.length / 2];

        System.arraycopy(raw, 0, x, 0, x.length);
        System.arraycopy(raw, x.length, y, 0, y.length);

        // Signum 1 reads each coordinate as unsigned, so a leading byte of 0x80 or above doesn't
        // turn negative.
        BigInteger xCoor = new BigInteger(1, x);
        BigInteger yCoor = new BigInteger(1, y);

        // Create curve point.
        y9.i_2 point = params.a().g(xCoor, yCoor);
        // Create public key point object.
        j_2 publicKey = new j_2(point, params);

        return new PublicKey(publicKey);
    }
    public static byte[] encodePublicKey(PublicKey key) {
        j_2 point = key.getPoint();

        p9.g_2 encoder = new p9.g_2();
        // Both coordinates use the 28-byte width that decodePublicKey splits on.
        byte[] x = encoder.b(point.b().e().t(),28);
        byte[] y = encoder.b(point.b().f().t(),28);
        byte[] raw = new byte[56];
        System.arraycopy(x, 0, raw, 0, x.length);
        System.arraycopy(y, 0, raw, 28, y.length);
        return raw;
    }

    private static f_2 getCurveParams() {
        // Every key built here uses this curve, which is what the 28-byte sizes depend on.
        p9.b_2 curve = n9.a_2.b("P-224");
        return new f_2(curve.o(), curve.x(), curve.H(), curve.D(),
                curve.M());
    }
}
