/*
 * Exposes the package-private KeyInfoPresenter constructor through a public static method.
 */
package keyinfo.ui;

import android.content.Context;

import app.presenter.SecondaryTextPresenter;

public final class KeyInfoPresenterFactory {

    public static KeyInfoPresenter create(final SecondaryTextPresenter service, final Context context) {
        return new KeyInfoPresenter(service, context);
    }
}
