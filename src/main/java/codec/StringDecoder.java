/*
 * A single-method interface, so a lambda or method reference can implement it.
 */
package codec;

/** Turns encoded text into the bytes it stands for. */
public interface StringDecoder {
    byte[] decode(String encoded);
}
