/*
 * Immutable job outcome: OK carries a delay in milliseconds, while both error kinds carry -1 as
 * their delay.
 */
package scheduling.config;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class JobResult {

    public enum Status {
        OK,
        TRANSIENT_ERROR,
        FATAL_ERROR
    }

    public abstract Status getStatus();

    public abstract long getDelayMillis();

    public static JobResult transientError() {
        return new AutoValue_JobResult(Status.TRANSIENT_ERROR, -1);
    }

    public static JobResult fatalError() {
        return new AutoValue_JobResult(Status.FATAL_ERROR, -1);
    }

    /**
     * There is no range check, so a zero or negative delay is stored as given.
     */
    public static JobResult ok(long delayMillis) {
        return new AutoValue_JobResult(Status.OK, delayMillis);
    }
}
