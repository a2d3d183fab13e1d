/*
 * Turns a key number and customer into a LoginForm request sent through a SecondaryTextPresenter,
 * and relays the outcome to a KeyInfoView. requestKeyInfo acts only while the inherited running
 * flag is set. It checks connectivity, logs the attempt, shows loading, and then installs a fresh
 * RequestCallback before setting the request. The callback logs every outcome with the stored key
 * number and customer. It touches the view only while still running, so results that arrive after
 * that are dropped from the UI.
 */
package keyinfo.ui;

import android.content.Context;
import android.util.Log;

import app.base.ValueListener;
import app.base.ViewPresenter;
import app.factory.LoginFormFactory;
import app.helpers.CrashLogger;
import app.helpers.NetworkChecker;
import app.presenter.SecondaryTextPresenter;
import app.request.LoginForm;

import com.calnolix.mobile.KeyInfo.calnolix.R;

import java.util.HashMap;
import java.util.Map;

public class KeyInfoPresenter extends ViewPresenter<KeyInfoView> {

    private static final String TAG = "e";

    private SecondaryTextPresenter service;
    private Context context;

    private String keyNumber;
    private String customer;

	KeyInfoPresenter(SecondaryTextPresenter service, Context context) {
        super();
        this.service = service;
        this.context = context;
    }

	/**
	 * The key number arrives here already stripped of spaces by requestKeyInfo.
	 */
	private LoginForm buildRequest(String keyNumber, String customer) {
		LoginForm request = LoginFormFactory.create();
		request.setCaseId(keyNumber);
		request.setCustomer(customer);

		return request;
	}

    /**
     * Reads the fields stored by the latest requestKeyInfo call; the message key is left out when
     * error is null, as for the request log.
     */
    private void logEvent(String message, String error) {
        final Map<String, String> params = new HashMap<>();
        params.put("customer", customer);
        params.put("key-number", keyNumber);

        if (error != null) {
            params.put("message", error);
        }

        CrashLogger.reportWithKeys(message, params);
    }

	public void requestKeyInfo(String keyNumber, String customer) {
        // When not running, the call does nothing: the fields, the log and the view are all left
        // untouched.
        if (running.get()) {
            // Removes all spaces from the keyNumber.
            this.keyNumber = keyNumber.replace(" ", "");
            this.customer = customer;
            // With no network, nothing is logged and no loading indicator is shown.
            if (!NetworkChecker.isNetworkAvailable(context)) {
                getView().showNetworkError();
            }
            else {
                logEvent("KeyInfo request", null);

                getView().showLoading();
				LoginForm request = buildRequest(this.keyNumber, this.customer);

				// A new callback is made for each request and set before the request itself.
				service.setCallback(new RequestCallback());
                service.setRequest(request);
            }
        }
    }

    private class RequestCallback extends ValueListener<String> {
        @Override
        public void onResult(String message, Integer code) {
            logEvent("KeyInfo error", message);

            if (running.get()) {
                getView().hideLoading();

                if (message != null) {
                    getView().showError(message);
                }
                else {
					getView().showError(context.getString(R.string.standard_request_error));
                }
            }
        }

        @Override
        public void onData(String data) {
            logEvent("KeyInfo success", data);

            if (running.get()) {
                getView().hideLoading();

                if (data != null) {
                    getView().showKeyInfo(data);
                }
                else {
                    Log.e(TAG, "Result is null");
                }
            }
        }
    }
}
