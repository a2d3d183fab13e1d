/*
 * Subscriptions pair an event type with an executor and a handler; because of Handler<? super T>,
 * a handler written for a supertype can subscribe to a subtype.
 */
package app.registry;

import java.util.concurrent.Executor;

/** Where handlers subscribe to the events of one type, each delivered on the given executor. */
public interface EventRegistry {
    <T> void subscribe(Class<T> type, Executor executor, Handler<? super T> handler);

    interface Event<T> {
        T get();
    }

    interface Handler<T> {
        void handle(Event<T> event);
    }
}
