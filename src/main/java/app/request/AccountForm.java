package app.request;

/**
 * The saved LSA settings: label is the LSA address, note the registration code, code the account.
 */
public class AccountForm {
    private String label;
    private String note;
    private String code;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
