/*
 * Wraps Bouncy Castle private EC parameters in a public field that agree reads directly.
 */
package crypto.ecdh;

import org.bouncycastle.crypto.params.ECPrivateKeyParameters;

public class PrivateKey {
    public ECPrivateKeyParameters key;

    public PrivateKey(ECPrivateKeyParameters key) {
        this.key = key;
    }
}
