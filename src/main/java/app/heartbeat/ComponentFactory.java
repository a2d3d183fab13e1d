package app.heartbeat;

import android.content.Context;

import components.ComponentContainer;
import components.InstanceFactory;

final class ComponentFactory implements InstanceFactory {

    /**
     * Holds no state, so one shared instance serves every registration.
     */
    private static final ComponentFactory instance = new ComponentFactory(); // single instance

    private ComponentFactory() {}

    public static InstanceFactory getInstance() {
        return instance;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // Each call builds a new HeartBeatInfoImpl, but all of them share the HeartBeatStorage
        // singleton.
        return new HeartBeatInfoImpl(componentContainer.get(Context.class));
    }
}
