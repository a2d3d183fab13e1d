package app.request;

/**
 * A request on an LSA account: reference is the LSA address; gate and encoder are set for the
 * cylinder operations.
 */
public class DeviceForm {
    private String reference;
    private String account;
    private String gateId;
    private Integer encoderId;

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getGateId() {
        return gateId;
    }

    public void setGateId(String gateId) {
        this.gateId = gateId;
    }

    public Integer getEncoderId() {
        return encoderId;
    }

    public void setEncoderId(Integer encoderId) {
        this.encoderId = encoderId;
    }
}
