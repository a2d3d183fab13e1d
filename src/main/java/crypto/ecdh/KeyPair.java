/*
 * Holds a public key together with its matching private key, as built by generateKeyPair.
 */
package crypto.ecdh;

public class KeyPair {

    private PrivateKey privateKey;
    private PublicKey publicKey;

    /**
     * Takes the public key first.
     */
    public KeyPair(PublicKey publicKey, PrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }
}
