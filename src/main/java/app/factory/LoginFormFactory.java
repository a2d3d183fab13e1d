/*
 * Builds a fresh LoginForm on each call; no instance is shared or cached.
 */
package app.factory;

import app.request.LoginForm;

public final class LoginFormFactory {

    public static LoginForm create() {
        return new LoginForm();
    }
}
