package session2;

/**
 * A frame that the secure session cannot open (malformed, bad signature, no session).
 */
public class SessionException extends Exception {

    public SessionException(String message) {
        super(message);
    }
}
