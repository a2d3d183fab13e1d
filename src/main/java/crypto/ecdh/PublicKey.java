/*
 * Wraps Bouncy Castle public EC parameters, which agree and encodePublicKey read through getPoint.
 */
package crypto.ecdh;

import org.bouncycastle.crypto.params.ECPublicKeyParameters;

public class PublicKey {

    private ECPublicKeyParameters point;

    public PublicKey(ECPublicKeyParameters point) {
        this.point = point;
    }

    public ECPublicKeyParameters getPoint() {
        return point;
    }
}
