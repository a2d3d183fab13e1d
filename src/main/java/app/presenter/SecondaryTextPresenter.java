/*
 * Sends the key number as caseId, together with the customer, to the key expiration operation, and
 * returns the trimmed body as text.
 */
package app.presenter;

import android.content.Context;

import app.request.LoginForm;

import com.calnolix.mobile.KeyInfo.calnolix.R;

/**
 * Asks the LSA server for the expiration text of a key. The form carries no address: the server is
 * the one the lsa_server_address setting names.
 */
public class SecondaryTextPresenter extends RequestService<LoginForm, String> {

    private final String address;

    public SecondaryTextPresenter(Context context) {
        // The address is resolved once, here. A blank setting makes every request fail with
        // NO_ANSWER before any connection is opened.
        this.address = context.getString(R.string.lsa_server_address);
    }

    @Override
    protected String send(LoginForm request) throws LsaClient.LsaException {
        return LsaClient.post(address, LsaClient.KEY_EXPIRATION,
                LsaClient.fields("caseId", request.getCaseId(), "customer", request.getCustomer()));
    }
}
