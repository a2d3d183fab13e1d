/*
 * Posts the account to the gates operation, and builds one Gate from each line of the answer in
 * the form id|name|description.
 */
package app.presenter;

import java.util.ArrayList;
import java.util.List;

import app.request.DeviceForm;
import gate.Gate;

/**
 * Asks the LSA server for the gates of the account (the red-key flow's gate step).
 */
public class GateListPresenter extends RequestService<DeviceForm, List<Gate>> {

    @Override
    protected List<Gate> send(DeviceForm request) throws LsaClient.LsaException {
        List<Gate> gates = new ArrayList<>();
        for (String line : LsaClient.post(request.getLsaAddress(), LsaClient.GATES,
                LsaClient.fields("account", request.getAccount())).split("\n")) {
            // The limit of 3 keeps any further '|' inside the description, so "1|Main|a|b" gives
            // the description "a|b". Lines with fewer fields, such as a blank line, are skipped.
            String[] gate = line.split("\\|", 3);
            if (gate.length == 3) {
                gates.add(new Gate(gate[0], gate[1], gate[2]));
            }
        }
        return gates;
    }
}
