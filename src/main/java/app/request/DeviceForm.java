/*
 * Mutable request bean for an LSA account. Every request fills in the address and account, while
 * the gate and encoder are left unset except for cylinder work.
 */
package app.request;

/**
 * A request on an LSA account: gate and encoder are set for the cylinder operations.
 */
public class DeviceForm {
    private String lsaAddress;
    private String account;
    private String gateId;
    /**
     * Boxed Integer rather than int, so "not set" stays null instead of defaulting to 0, which
     * could be mistaken for a real encoder.
     */
    private Integer encoderId;

    public String getLsaAddress() {
        return lsaAddress;
    }

    public void setLsaAddress(String lsaAddress) {
        this.lsaAddress = lsaAddress;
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
