package session2;

/**
 * Results of the secure session that a device reacts to.
 */
public class SessionHandler {

    public interface Callback {
        void onHandshakeResult(boolean result);

        void onFinishResult(boolean result);
    }
}
