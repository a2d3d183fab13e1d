package codec;

/**
 * Turns the text form of a firmware image part back into its bytes.
 */
public interface StringDecoder {
    byte[] decode(String text);
}
