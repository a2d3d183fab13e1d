/*
 * Two-field mutable bean for a key expiration request; both fields start null and nothing checks
 * them.
 */
package app.request;

/**
 * A key expiration request: case id is the key number.
 */
public class LoginForm {
    private String caseId;
    private String customer;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }
}
