/*
 * Each setRequest runs send on a new thread named after the concrete subclass, then hands the
 * outcome to the callback that was set at that moment. Subclasses only map a request to LsaClient
 * calls and never touch threads or the main looper.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;

import app.base.ValueListener;

/**
 * Base of the LSA request services: setCallback, then setRequest. The request runs on its own
 * thread and its callback is answered once on the main thread, with onData on success or
 * onResult(message, code) on failure.
 */
public abstract class RequestService<Q, R> {

    private ValueListener<R> callback;

    public void setCallback(ValueListener<R> callback) {
        this.callback = callback;
    }

    public void setRequest(final Q request) {
        // The callback is captured before the thread starts, so a later setCallback affects only
        // later requests. setCallback must therefore come first.
        final ValueListener<R> listener = callback;
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts a thread of its own, so requests that overlap run in parallel, and
        // their answers may arrive in any order.
        new Thread(() -> {
            try {
                final R value = send(request);
                main.post(() -> listener.onData(value));
            } catch (final LsaClient.LsaException e) {
                main.post(() -> listener.onResult(e.getMessage(), e.getCode()));
            }
        }, getClass().getSimpleName()).start();
    }

    /**
     * Sends the request through LsaClient and reads the answer; runs off the main thread.
     */
    protected abstract R send(Q request) throws LsaClient.LsaException;
}
