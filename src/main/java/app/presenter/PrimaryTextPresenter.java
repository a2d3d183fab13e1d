/*
 * Posts the account to the Atlas URL operation at the form's LSA address, and returns the trimmed
 * answer body as the URL.
 */
package app.presenter;

import app.request.DeviceForm;

/**
 * Asks the LSA server for the Atlas server URL of the account.
 */
public class PrimaryTextPresenter extends RequestService<DeviceForm, String> {

    @Override
    protected String send(DeviceForm request) throws LsaClient.LsaException {
        return LsaClient.post(request.getLsaAddress(), LsaClient.ATLAS_URL,
                LsaClient.fields("account", request.getAccount()));
    }
}
