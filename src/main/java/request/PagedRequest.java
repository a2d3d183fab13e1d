package request;

/**
 * System polling: the default page, or the page with the given id.
 */
public class PagedRequest extends SoapRequest {

    public PagedRequest(String authXml) {
        super("getSystemPolling", authXml);
    }

    public PagedRequest(String authXml, short pageNumber) {
        this(authXml);
        add("Id", pageNumber);
    }
}
