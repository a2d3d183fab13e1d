package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/** An android specific impl that uses SharedPreferences to store its data. */
public class HeartBeatInfoImpl implements HeartBeatInfo {

    private HeartBeatStorage storage; // stores the heartbeat timestamps

    // created by ComponentFactory
    HeartBeatInfoImpl(Context applicationContext) {
        // Storage is process-wide, so every instance sees and updates the same due times.
        this.storage = HeartBeatStorage.getInstance(applicationContext);
    }

    // component registration for HeartBeatInfo
    public static Component<HeartBeatInfo> getComponent() {
        // Context is declared as a dependency so ComponentFactory can fetch it from the container.
        return Component
                .builder(HeartBeatInfo.class)
                .add(Dependency.required(Context.class))
                .factory(ComponentFactory.getInstance())
                .build();
    }

    // get the heart beat code for the given tag
    @Override
    public HeartBeatResult getHeartBeatCode(String heartBeatTag) {

        long timeMillis = System.currentTimeMillis(); // time now

        // Both checks run before any branch because each one records the new timestamp when due.
        // Checking only one would leave the other unrecorded.
        boolean shouldSendHeartBeat = storage.isHeartBeatDue(heartBeatTag, timeMillis); // SDK check
        boolean shouldSendGlobalHeartBeat = storage.isGlobalHeartBeatDue(timeMillis); // global check

        // COMBINED must be tested before GLOBAL and SDK, or it could never be returned.
        if (shouldSendHeartBeat && shouldSendGlobalHeartBeat) {
            return HeartBeatResult.COMBINED;
        }

        if (shouldSendGlobalHeartBeat) {
            return HeartBeatResult.GLOBAL;
        }

        if (shouldSendHeartBeat) {
            return HeartBeatResult.SDK;
        }

        return HeartBeatResult.NONE;
    }
}
