/*
 * Each constant has an LsaClient operation of the same name, such as PROGRAM_CYLINDER.
 */
package account;

/**
 * The action chosen in the red-key flow; LsaPresenter dispatches on it.
 */
public enum Account {
    PROGRAM_CYLINDER,
    RESET_CYLINDER,
    READ_EVENTS
}
