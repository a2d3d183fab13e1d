package com.calnolix.mobile.KeyInfo.calnolix.presentation.di;

import android.app.Application;

/**
 * The application; its component creates the screens' presenters and services.
 */
public class MainApplication extends Application {

    private AppComponent component;

    public AppComponent getComponent() {
        if (component == null) {
            component = new AppComponent(this);
        }
        return component;
    }
}
