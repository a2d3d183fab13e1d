/*
 * Checks that clear() drops the login, account, gate and token of the shared Session but keeps the
 * email and server URL.
 */
package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import account.Account;
import gate.Gate;
import org.junit.Test;

public class SessionTest {

    @Test
    public void clearEndsTheRedKeyChoiceButKeepsTheUser() {
        Session session = Session.getInstance();
        session.setEmail("user@example.org");
        session.setAtlasUrl("http://127.0.0.1:8080");
        session.setLoggedIn(true);
        session.setAccount(Account.READ_EVENTS);
        session.setGate(new Gate("17", "North gate", "Main entrance"));
        session.setToken("token");

        session.clear();
        assertFalse(session.hasAccount());
        assertFalse(session.isLoggedIn());
        assertNull(session.getGate());
        assertNull(session.getToken());
        assertEquals("user@example.org", session.getEmail());
        assertEquals("http://127.0.0.1:8080", session.getAtlasUrl());

        // getInstance() hands out the same object each time, so the values clear() keeps are
        // nulled by hand; otherwise later tests would still see them.
        session.setEmail(null);
        session.setAtlasUrl(null);
    }
}
