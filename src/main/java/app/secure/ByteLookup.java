package app.secure;

/**
 * Supplies the given number of bytes: random fill or padding.
 */
public interface ByteLookup {
    byte[] lookup(short size);
}
