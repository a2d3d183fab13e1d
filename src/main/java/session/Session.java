/*
 * Keeps one shared Session that holds the user's login flag, email, atlasUrl, account, gate, token
 * and deviceId. Callers fill it through setters, each of which changes only its own field. Readers
 * get the values back through the getters.
 */
package session;

import account.Account;
import gate.Gate;

/**
 * User's session management.
 */
public class Session {

    private static Session instance;

    private boolean loggedIn = false;
    private String email;
    private String atlasUrl;
    private Account account;
    /**
     * This Gate is what getGate returns.
     */
    private Gate gate;
    private String token;
    private String deviceId;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static Session getInstance() {
        if(instance == null)
            instance = new Session();
        return instance;
    }

    public String getEmail() {
        return email;
    }

    public String getAtlasUrl() {
        return atlasUrl;
    }

    public Account getAccount() {
        return account;
    }

    public Gate getGate() {
        return gate;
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

    /**
     * Depends only on account being set, not on loggedIn, so it can be true while logged out.
     */
    public boolean hasAccount() {
        return account != null;
    }

    /**
     * Email and atlasUrl survive clear, while login state, account, gate, token and deviceId are
     * reset.
     */
    public void clear() {
        loggedIn = false;
        account = null;
        gate = null;
        token = null;
        deviceId = null;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Leaves account, token and the other fields as they are; clear is what resets them.
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setAtlasUrl(String atlasUrl) {
        this.atlasUrl = atlasUrl;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setGate(Gate gate) {
        this.gate = gate;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
