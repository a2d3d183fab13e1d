/*
 * Holds the Activity given at construction and returns that same instance on every provideActivity
 * call.
 */
package app.di;

import android.app.Activity;

/**
 * The screen that the presenters of a subcomponent work for.
 */
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public Activity provideActivity() {
        return activity;
    }
}
