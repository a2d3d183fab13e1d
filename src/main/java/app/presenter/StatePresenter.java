/*
 * Posts the mission finalize operation with the account, serial number and language, and parses
 * the reply as a Boolean, so any body other than "true" reads as false.
 */
package app.presenter;

import app.request.CredentialForm;

/**
 * Finalizes (returns) the mission of a key.
 */
public class StatePresenter extends RequestService<CredentialForm, Boolean> {

    @Override
    protected Boolean send(CredentialForm request) throws LsaClient.LsaException {
        return LsaClient.answer(LsaClient.post(request.getLsaAddress(), LsaClient.MISSION_FINALIZE,
                LsaClient.fields("account", request.getAccount(), "serialNumber", request.getSerialNumber(),
                        "language", request.getLanguage())));
    }
}
