/*
 * Sends the cylinder reset operation for the form's account, gate and encoder, and returns the
 * server's yes/no answer. A null field is left out of the request.
 */
package app.presenter;

import app.request.DeviceForm;

/**
 * Resets the cylinder at the encoder.
 */
public class ActivationPresenter extends RequestService<DeviceForm, Boolean> {

    @Override
    protected Boolean send(DeviceForm request) throws LsaClient.LsaException {
        return LsaClient.answer(LsaClient.post(request.getLsaAddress(), LsaClient.RESET_CYLINDER,
                LsaClient.fields("account", request.getAccount(), "gateId", request.getGateId(),
                        "encoderId", request.getEncoderId())));
    }
}
