/*
 * Mutable boolean box; volatile makes a write on one thread visible to the thread that polls it.
 */
package keyprotocol;

/**
 * A flag shared between the UI thread, which sets it, and the key worker, which polls it.
 */
public class FlagHolder {
    public volatile boolean set;
}
