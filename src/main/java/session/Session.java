package session;

import account.Account;
import gate.Gate;

/**
 * User's session management.
 */
public class Session {

    /**
     * There is one shared instance, created on the first getInstance call.
     */
    private static Session instance;

    private boolean loggedIn = false;
    private String email;
    private String userId;
    private Account account;
    /**
     * This Gate is what getSession returns.
     */
    private Gate session;
    private String token;
    private String deviceId;

    public static Session getInstance() {
        if(instance == null)
            instance = new Session();
        return instance;
    }

    public String getEmail() {
        return email;
    }

    public String getUserId() {
        return userId;
    }

    public Account getAccount() {
        return account;
    }

    public Gate getSession() {
        return session;
    }

    public String getToken() {
        return token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean hasAccount() {
        return account != null;
    }

    /**
     * Email and userId survive clear, while login state, account, session, token and deviceId are
     * reset.
     */
    public void clear() {
        loggedIn = false;
        account = null;
        session = null;
        token = null;
        deviceId = null;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setSession(Gate session) {
        this.session = session;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
