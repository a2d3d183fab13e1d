package elvitra;

import android.app.Activity;

import app.presenter.LifecyclePresenter;

public final class LsaPresenterFactory
{
    /**
     * The presenter's constructor is package-private, so code outside elvitra creates presenters
     * here.
     */
    public static LsaPresenter newInstance(final LifecyclePresenter lifecyclePresenter, final Activity activity) {
        return new LsaPresenter(lifecyclePresenter, activity);
    }
}
