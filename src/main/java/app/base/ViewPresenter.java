/*
 * Presenter base holding its view through a weak reference, so the presenter does not keep a
 * screen alive. getView returns null once the view is collected, and attachView must come first.
 * The package-private start and stop toggle the running flag.
 */
package app.base;

import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ViewPresenter<T extends PresenterView> {

    private WeakReference<T> viewRef;

    protected AtomicBoolean running = new AtomicBoolean();

    void stop() {
        this.running.set(false);
    }

    public T getView() {
        return this.viewRef.get();
    }

    void readExtras(Bundle extras) {

    }

    public void attachView(T view) {
        this.viewRef = new WeakReference<>(view);
    }

    void start() {
        this.running.set(true);
    }

}
