/*
 * Sends the customer, location code and cylinder number to the place operation, and returns the
 * trimmed body as the place text.
 */
package app.presenter;

import android.content.Context;

import com.calnolix.mobile.KeyInfo.calnolix.R;

import app.request.PlaceForm;

/**
 * Asks the LSA server where a cylinder is placed (place identification). Like the key expiration,
 * the form carries no address: the server is the one the lsa_server_address setting names.
 */
public class PlaceTextPresenter extends RequestService<PlaceForm, String> {

    private final String address;

    public PlaceTextPresenter(Context context) {
        // The address is read once, at construction, so a changed setting only takes effect in a
        // new presenter. A blank value makes every request fail with NO_ANSWER.
        this.address = context.getString(R.string.lsa_server_address);
    }

    @Override
    protected String send(PlaceForm request) throws LsaClient.LsaException {
        return LsaClient.post(address, LsaClient.PLACE,
                LsaClient.fields("customer", request.getCustomer(), "locationCode", request.getLocationCode(),
                        "cylinderNumber", request.getCylinderNumber()));
    }
}
