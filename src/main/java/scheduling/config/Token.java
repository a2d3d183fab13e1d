package scheduling.config;

/** What a TokenResolver gives for a key. */
public interface Token {
}
