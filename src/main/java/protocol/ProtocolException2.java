package protocol;

/**
 * A validation server call that failed (HTTP status other than 200).
 */
public class ProtocolException2 extends Exception {

    public ProtocolException2(String message) {
        super(message);
    }
}
