package request;

/**
 * One operation of the validation server: the operation element, the caller's authentication
 * element first, then the operation's own children, inside a SOAP 1.1 envelope.
 */
public abstract class SoapRequest {

    public static final String NAMESPACE = "urn:validation";

    private final String operation;
    private final StringBuilder children = new StringBuilder();

    protected SoapRequest(String operation, String authXml) {
        this.operation = operation;
        children.append(authXml);
    }

    protected void add(String tag, Object value) {
        String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        children.append("<ns:").append(tag).append('>').append(text).append("</ns:").append(tag).append('>');
    }

    public String getBody() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\"" + NAMESPACE + "\">"
                + "<soapenv:Header/><soapenv:Body>"
                + "<ns:" + operation + ">" + children + "</ns:" + operation + ">"
                + "</soapenv:Body></soapenv:Envelope>";
    }
}
