/*
 * Checked error for failed SOAP calls, built either from an HTTP status code or from a message.
 */
package net.calnetra;

public class SoapException extends Exception {
    public SoapException(int responseCode) {
        super("SoapException response code: " + responseCode);
    }

    public SoapException(String message) {
        super(message);
    }
}
