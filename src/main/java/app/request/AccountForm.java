/*
 * Mutable holder for the three saved LSA settings. It has no constructor arguments and no checks,
 * so each field stays null until its setter runs, and the getters return exactly what was last
 * set.
 */
package app.request;

/**
 * The saved LSA settings: the LSA address, the registration code and the account.
 */
public class AccountForm {
    /**
     * Null until setLsaAddress is called; nothing here checks the form of the address.
     */
    private String lsaAddress;
    private String registrationCode;
    private String account;

    public String getLsaAddress() {
        return lsaAddress;
    }

    public void setLsaAddress(String lsaAddress) {
        this.lsaAddress = lsaAddress;
    }

    public String getRegistrationCode() {
        return registrationCode;
    }

    public void setRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
