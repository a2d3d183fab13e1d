/*
 * Builds the heartbeat component: a single shared factory that creates a HeartBeatInfoImpl from
 * the container's Context whenever the component container asks.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;

final class ComponentFactory implements com.google.firebase.components.ComponentFactory<HeartBeatInfo> {

    private static final ComponentFactory instance = new ComponentFactory(); // single instance

    private ComponentFactory() {}

    public static com.google.firebase.components.ComponentFactory<HeartBeatInfo> getInstance() {
        return instance;
    }

    @Override
    public HeartBeatInfo create(ComponentContainer componentContainer) {
        // The Context is available here because HeartBeatInfoImpl.getComponent declares it as a
        // required dependency.
        return new HeartBeatInfoImpl(componentContainer.get(Context.class));
    }
}
