/*
 * Sends the read-events operation with the account, gate id and encoder id, and returns only
 * whether the server answered "true".
 */
package app.presenter;

import app.request.DeviceForm;

/**
 * Reads the events of the cylinder at the encoder.
 */
public class ToggleCheckPresenter extends RequestService<DeviceForm, Boolean> {

    @Override
    protected Boolean send(DeviceForm request) throws LsaClient.LsaException {
        return LsaClient.answer(LsaClient.post(request.getLsaAddress(), LsaClient.READ_EVENTS,
                LsaClient.fields("account", request.getAccount(), "gateId", request.getGateId(),
                        "encoderId", request.getEncoderId())));
    }
}
