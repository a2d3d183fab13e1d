/*
 * Mutable request bean for one key's mission. All six fields are plain strings that start null,
 * and nothing checks them. The key serial number, LSA address, account and language are filled in
 * for every request, while the two mission codes stay null unless a mission is being started.
 */
package app.request;

/**
 * A mission request for one key: merchant code (mission number) and user code are set only to
 * start a mission.
 */
public class CredentialForm {
    /**
     * Identifies the key that the request is about; it is null until setSerialNumber is called.
     */
    private String serialNumber;
    private String lsaAddress;
    private String account;
    private String language;
    /**
     * Holds the mission number; it stays null on requests that only query or end a mission.
     */
    private String merchantCode;
    private String userCode;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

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

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
