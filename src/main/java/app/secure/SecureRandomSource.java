/*
 * Provides a singleton ByteLookup backed by one java.security.SecureRandom; each lookup returns
 * size fresh random bytes. It is the default random source for the codec's fill bytes and the
 * handshake nonces.
 */
package app.secure;

import java.security.SecureRandom;

/**
 * @see SecureFrameCodec#random
 *
 */
public class SecureRandomSource implements ByteLookup {

    private SecureRandomSource() { }

    private static SecureRandomSource instance = new SecureRandomSource();

    private final SecureRandom random = new SecureRandom();

    public static SecureRandomSource getInstance() {

        return instance;
    }

    public byte[] lookup(short size) {

        byte[] out = new byte[size];

        random.nextBytes(out);

        return out;
    }
}
