/*
 * Looks up a Token by its string key.
 */
package scheduling.config;

public interface TokenResolver {
    Token resolveToken(final String key);
}
