/*
 * Posts the mission acknowledgement with the account, serial number and language, and turns the
 * body into a Boolean. Any body other than "true", in any case, becomes false.
 */
package app.presenter;

import app.request.CredentialForm;

/**
 * Acknowledges that the key of a mission was programmed.
 */
public class ConfigFlagPresenter extends RequestService<CredentialForm, Boolean> {

    @Override
    protected Boolean send(CredentialForm request) throws LsaClient.LsaException {
        return LsaClient.answer(LsaClient.post(request.getLsaAddress(), LsaClient.MISSION_ACK,
                LsaClient.fields("account", request.getAccount(), "serialNumber", request.getSerialNumber(),
                        "language", request.getLanguage())));
    }
}
