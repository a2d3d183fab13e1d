/*
 * Mutable bean that names one cylinder by customer, location code and cylinder number. All three
 * fields are strings that start null, and nothing checks them.
 */
package app.request;

/**
 * A place identification request: which cylinder of a customer's location.
 */
public class PlaceForm {
    private String customer;
    private String locationCode;
    /**
     * Kept as a String, so leading zeros or letters pass through unchanged.
     */
    private String cylinderNumber;

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getCylinderNumber() {
        return cylinderNumber;
    }

    public void setCylinderNumber(String cylinderNumber) {
        this.cylinderNumber = cylinderNumber;
    }
}
