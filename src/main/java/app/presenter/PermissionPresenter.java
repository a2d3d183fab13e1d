/*
 * Posts the mission start with the account, serial number, language, the mission number as
 * merchantCode and the user code, and parses the body as a Boolean. Null fields are left out of
 * the form.
 */
package app.presenter;

import app.request.CredentialForm;

/**
 * Starts a mission for a key (mission number and user code).
 */
public class PermissionPresenter extends RequestService<CredentialForm, Boolean> {

    @Override
    protected Boolean send(CredentialForm request) throws LsaClient.LsaException {
        return LsaClient.answer(LsaClient.post(request.getLsaAddress(), LsaClient.MISSION_START,
                LsaClient.fields("account", request.getAccount(), "serialNumber", request.getSerialNumber(),
                        "language", request.getLanguage(),
                        "merchantCode", request.getMerchantCode(), "userCode", request.getUserCode())));
    }
}
