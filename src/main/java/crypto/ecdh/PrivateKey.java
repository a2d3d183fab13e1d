package crypto.ecdh;

import x9.i_2;

/**
 * The wrapped key is a public, non-final field.
 */
public class PrivateKey {
    public i_2 key;

    public PrivateKey(i_2 key) {
        this.key = key;
    }
}
