package scheduling.connection;

/** A clock that a connection config hands on to its backend (one for wall time, one for monotonic time). */
public interface ConnectionStatus {
}
