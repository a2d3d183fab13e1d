package scheduling.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Resolves one token per key: the config that the factory builds for that key, made once and then kept. */
public final class ConnectionService implements TokenResolver {
    private final ConfigFactory configFactory;
    private final Map<String, Token> tokens = new HashMap<>();

    ConnectionService(final Context context, final ConfigFactory configFactory) {
        this.configFactory = configFactory;
    }

    @Override
    public synchronized Token resolveToken(final String key) {
        Token token = tokens.get(key);
        if (token == null) {
            token = configFactory.createConfig(key);
            tokens.put(key, token);
        }
        return token;
    }
}
