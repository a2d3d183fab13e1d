/*
 * Performs ECDH on the NIST P-224 curve with Bouncy Castle. generateKeyPair makes a random key
 * pair. encodePublicKey writes a public key as 56 raw bytes, the 28-byte x coordinate followed by
 * the 28-byte y coordinate, and decodePublicKey rebuilds a key from that layout. agree combines a
 * local private key with a peer public key and returns the shared secret as unsigned bytes. Each
 * call rebuilds the domain parameters through getCurveParams, and no state is kept between calls.
 */
package crypto.ecdh;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.nist.NISTNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9IntegerConverter;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;
import org.bouncycastle.crypto.agreement.ECDHBasicAgreement;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

public class KeyAgreement {
    public static byte[] agree(PrivateKey privateKey, PublicKey publicKey) {
        if (privateKey == null || publicKey == null)
            throw new IllegalArgumentException();

        ECDHBasicAgreement agreement = new ECDHBasicAgreement();

        agreement.init(privateKey.key);

        // The basic agreement yields the x coordinate of the shared point as a BigInteger.
        BigInteger sharedSecret = agreement.calculateAgreement(publicKey.getPoint());

        // The result has no sign byte and no leading zeros, so it is 28 bytes at most and shorter
        // when its top byte is zero.
        return BigIntegers.asUnsignedByteArray(sharedSecret);
    }
    public static KeyPair generateKeyPair() {
        ECDomainParameters params = getCurveParams();
        ECKeyGenerationParameters keyGenParams = new ECKeyGenerationParameters(params, new SecureRandom());

        AsymmetricCipherKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(keyGenParams);

        AsymmetricCipherKeyPair keyPair = generator.generateKeyPair();

        return new KeyPair(new PublicKey((ECPublicKeyParameters)keyPair.getPublic()), new PrivateKey((ECPrivateKeyParameters) keyPair.getPrivate()));
    }
    public static PublicKey decodePublicKey(byte[] raw) {
        // Only the 56-byte x-then-y layout is accepted, with no prefix byte and no compressed
        // form.
        if (raw == null || raw.length != 56)
            throw new IllegalArgumentException("invalid raw point data");

        ECDomainParameters params = getCurveParams();

        // Parse public key raw point coordinates from raw bytes.
        byte[] x = new byte[raw.length / 2];
        byte[] y = new byte[raw.length / 2];

        System.arraycopy(raw, 0, x, 0, x.length);
        System.arraycopy(raw, x.length, y, 0, y.length);

        // Signum 1 reads each half as an unsigned big-endian number, so a set high bit does not
        // produce a negative coordinate.
        BigInteger xCoor = new BigInteger(1, x);
        BigInteger yCoor = new BigInteger(1, y);

        // Create curve point.
        ECPoint point = params.getCurve().createPoint(xCoor, yCoor);
        // Create public key point object.
        ECPublicKeyParameters publicKey = new ECPublicKeyParameters(point, params);

        return new PublicKey(publicKey);
    }
    public static byte[] encodePublicKey(PublicKey key) {
        ECPublicKeyParameters point = key.getPoint();

        X9IntegerConverter encoder = new X9IntegerConverter();
        // integerToBytes left-pads to exactly 28 bytes, which keeps each coordinate at the fixed
        // offset decodePublicKey expects.
        byte[] x = encoder.integerToBytes(point.getQ().getAffineXCoord().toBigInteger(),28);
        byte[] y = encoder.integerToBytes(point.getQ().getAffineYCoord().toBigInteger(),28);
        byte[] raw = new byte[56];
        System.arraycopy(x, 0, raw, 0, x.length);
        System.arraycopy(y, 0, raw, 28, y.length);
        return raw;
    }

    /**
     * P-224 coordinates fit in 28 bytes, which is where the 56-byte raw size comes from.
     */
    private static ECDomainParameters getCurveParams() {
        X9ECParameters curve = NISTNamedCurves.getByName("P-224");
        return new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH(),
                curve.getSeed());
    }
}
