package app.base;

import app.observer.Observer;

/**
 * Implementations receive status messages with a category and typed data values.
 */
public abstract class ValueListener<T> extends Observer {
    public abstract void onResult(String msg, Integer category);
    public abstract void onData(T value);
}
