package app.observer;

/**
 * Base of the listeners that receive the answers of the request services. It declares nothing, so
 * a listener implements only the methods of its own type.
 */
public abstract class Observer {
}
