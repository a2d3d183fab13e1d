/*
 * Sends the program-cylinder operation with the account, gate id and encoder id, leaving out any
 * that are null, and parses the body as a Boolean.
 */
package app.presenter;

import app.request.DeviceForm;

/**
 * Programs the cylinder at the encoder.
 */
public class FlagPresenter extends RequestService<DeviceForm, Boolean> {

    @Override
    protected Boolean send(DeviceForm request) throws LsaClient.LsaException {
        return LsaClient.answer(LsaClient.post(request.getLsaAddress(), LsaClient.PROGRAM_CYLINDER,
                LsaClient.fields("account", request.getAccount(), "gateId", request.getGateId(),
                        "encoderId", request.getEncoderId())));
    }
}
