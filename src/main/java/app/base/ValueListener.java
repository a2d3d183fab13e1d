package app.base;

import app.observer.Observer;

/**
 * Implementations receive failure messages with their code and typed data values.
 */
public abstract class ValueListener<T> extends Observer {
    public abstract void onResult(String msg, Integer code);
    public abstract void onData(T value);
}
