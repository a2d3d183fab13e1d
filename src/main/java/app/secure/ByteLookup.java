package app.secure;

/**
 * Resolves a 16-bit short address, negative values included, to bytes.
 */
public interface ByteLookup {
    byte[] lookup(short address);
}
