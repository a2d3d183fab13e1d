/*
 * Hand-written dependency wiring in two levels. AppComponent keeps one Context for screens that
 * need nothing else, and createSubcomponent derives an ActivityComponent holding an activity and a
 * ContextModule for the scanner and device-connector screens. Each inject method builds a new
 * presenter, sets its services through package-level injector helpers, and only then hands the
 * presenter to its target. Nothing is cached, so every injection produces new presenters and
 * connectors.
 */
package com.calnolix.mobile.KeyInfo.calnolix.presentation.di;

import android.app.Activity;
import android.content.Context;

import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.IseoKeyValidationActivity;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.IseoKeyValidationInjector;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.main.MainActivity;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.termsConditions.TermsConditionsActivity;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.termsConditions.TermsConditionsInjector;

import app.di.ActivityModule;
import app.di.ContextModule;
import app.mission.MissionFragment;
import app.mission.MissionFragmentBinder;
import app.mission.MissionPresenter;
import app.mission.PresenterFactory;
import app.mission.PresenterInjector;
import app.presenter.ActionPresenter;
import app.presenter.ActivationPresenter;
import app.presenter.ConfigFlagPresenter;
import app.presenter.FlagPresenter;
import app.presenter.LifecyclePresenter;
import app.presenter.PermissionPresenter;
import app.presenter.PrimaryTextPresenter;
import app.presenter.SecondaryTextPresenter;
import app.presenter.StatePresenter;
import app.presenter.ToggleCheckPresenter;
import ble.scan.BleScanner;
import device.connect.AtlasDeviceConnector;
import elvitra.FieldInjector;
import elvitra.LsaPresenter;
import elvitra.LsaPresenterFactory;
import keyinfo.ui.KeyInfoFragment;
import keyinfo.ui.KeyInfoFragmentInjector;
import keyinfo.ui.KeyInfoPresenterFactory;
import terms.TermsConditionsPresenter;

/**
 * The application's component, written by hand: it creates each screen's presenter with its
 * services through the factories and injectors of the screens' packages.
 */
public class AppComponent {

    /**
     * Every presenter built by this component receives this same context.
     */
    private final Context context;

    /**
     * Package-private, so only code in this package creates the component.
     */
    AppComponent(Context context) {
        this.context = context;
    }

    /**
     * The main screen has nothing to inject.
     */
    public void injectMainActivity(MainActivity activity) {
    }

    public void injectTermsConditionsActivity(TermsConditionsActivity activity) {
        // A new presenter on every call; two activities never share one.
        TermsConditionsInjector.inject(activity, new TermsConditionsPresenter(context));
    }

    public void inject(KeyInfoFragment fragment) {
        KeyInfoFragmentInjector.setPresenter(fragment,
                KeyInfoPresenterFactory.create(new SecondaryTextPresenter(context), context));
    }

    public ActivityComponent createSubcomponent(ActivityModule activityModule, ContextModule contextModule) {
        // Takes the activity from ActivityModule and keeps the whole ContextModule, so the system
        // services are fetched when a presenter is built.
        return new ActivityComponent(activityModule.provideActivity(), contextModule);
    }

    /**
     * The presenters that work for one screen: the key scanner and the device connector need its
     * activity and the system services.
     */
    public static class ActivityComponent {

        private final Activity activity;
        private final ContextModule services;

        ActivityComponent(Activity activity, ContextModule services) {
            this.activity = activity;
            this.services = services;
        }

        /**
         * A new connector and presenter on each call, so screens do not share a device connection.
         */
        private LifecyclePresenter lifecyclePresenter() {
            return new LifecyclePresenter(new AtlasDeviceConnector(activity,
                    services.provideLocationManager(), services.provideBluetoothAdapter()));
        }

        public void inject(MissionFragment fragment) {
            // The scanner and the connector are both built on the component's activity, with the
            // location manager and Bluetooth adapter from the services.
            MissionPresenter presenter = PresenterFactory.createPresenter(
                    new ActionPresenter(new BleScanner(activity, services.provideLocationManager(),
                            services.provideBluetoothAdapter())),
                    lifecyclePresenter(), activity);
            // All four services are set before bindPresenter, so the fragment receives a fully
            // wired presenter.
            PresenterInjector.injectAtlasUrlService(presenter, new PrimaryTextPresenter());
            PresenterInjector.injectStartService(presenter, new PermissionPresenter());
            PresenterInjector.injectFinalizeService(presenter, new StatePresenter());
            PresenterInjector.injectAckService(presenter, new ConfigFlagPresenter());
            MissionFragmentBinder.bindPresenter(fragment, presenter);
        }

        public void inject(IseoKeyValidationActivity activity) {
            // Builds the presenter with this.activity, the component's own activity. The parameter
            // activity shadows the field and serves only as the target of the injection.
            LsaPresenter presenter = LsaPresenterFactory.newInstance(lifecyclePresenter(), this.activity);
            FieldInjector.setAtlasUrlRequest(presenter, new PrimaryTextPresenter());
            FieldInjector.setProgramCylinder(presenter, new FlagPresenter());
            FieldInjector.setResetCylinder(presenter, new ActivationPresenter());
            FieldInjector.setReadEvents(presenter, new ToggleCheckPresenter());
            // The presenter is handed over only after its four fields have been set.
            IseoKeyValidationInjector.inject(activity, presenter);
        }
    }
}
