package app.heartbeat;

/** Provides a way to get heartbeat codes. */
public interface HeartBeatInfo {
    /** Denotes which heartbeats are due. */
    enum HeartBeatResult {
        /**
         * The codes add up: SDK (1) plus GLOBAL (2) gives COMBINED (3).
         */
        NONE(0), // no heartbeat data needed
        SDK(1), // per-SDK heartbeat
        GLOBAL(2), // global heartbeat
        COMBINED(3); // both SDK and global

        private final int value; // underlying enum code

        // Heartbeat code enum constructor
        HeartBeatResult(int value) {
            this.value = value;
        }

        // Returns the numeric value of the heartbeat code.
        public int getValue() {
            // Callers get this fixed code, so keep the numbers stable if constants are added or
            // reordered.
            return value;
        }
    }

    // get the heart beat code for the given tag
    HeartBeatResult getHeartBeatCode(String heartBeatTag);
}
