/*
 * Single shared entry point for the remote SOAP calls. Each request method wraps the stored
 * credentials' auth XML and its arguments in a request object. It sends that through a new
 * SoapClient aimed at baseUrl and wraps the returned text in a typed response. setCredentials and
 * setBaseUrl must run before any request, because every request reads both. Send failures surface
 * to the caller as SoapException.
 */
package net.calnetra;

import request.KeyRequest;
import request.LookupRequest;
import request.PagedRequest;
import request.SoapRequest;
import response.EncoderConfigResponse;
import response.KeyInfoResponse;
import response.XmlResponse;

public class ApiClient {

    /**
     * Created eagerly; baseUrl and postOnly are static, so they hold one value for the whole
     * process.
     */
    private static final ApiClient INSTANCE = new ApiClient();
    /**
     * Set only by the https probe in setBaseUrl and left unchanged for plain http addresses.
     */
    private static boolean postOnly;
    private static String baseUrl;
    /**
     * Null until setCredentials is called, and every request method dereferences it.
     */
    private Credentials credentials;

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public SoapClient newSoapClient() {
        // A new client is made on each call and reads baseUrl at that moment, so a later
        // setBaseUrl applies to the next request.
        return new SoapClient(baseUrl);
    }

    public EncoderConfigResponse getSystemPolling() throws SoapException {
        // The -1 id selects the branch below that builds a request without an id.
        return getSystemPolling((short) -1);
    }

    public EncoderConfigResponse getSystemPolling(short id) throws SoapException {
        String soapResponse;
        // Only positive ids are sent; zero and negative ids, including the -1 default, build the
        // request without one.
        if (id > 0) {
            SoapRequest request = new PagedRequest(credentials.getAuthXml(), id);
            soapResponse = newSoapClient().sendRequest(request);
        } else {
            SoapRequest request = new PagedRequest(credentials.getAuthXml());
            soapResponse = newSoapClient().sendRequest(request);
        }

        return new EncoderConfigResponse(soapResponse);
    }

    public XmlResponse getSystemRemoteInit(String deviceName) throws SoapException {
        KeyRequest request = new KeyRequest(credentials.getAuthXml(), deviceName);
        String soapResponse = newSoapClient().sendRequest(request);
        return new XmlResponse(soapResponse);
    }

    public XmlResponse getSystemRemoteInitWithKey(String appDeviceKey, String deviceName) throws SoapException {
        KeyRequest request = new KeyRequest(credentials.getAuthXml(), appDeviceKey, deviceName);
        String soapResponse = newSoapClient().sendRequest(request);
        return new XmlResponse(soapResponse);
    }

    public KeyInfoResponse getSystemRemoteRequest(String requestData) throws SoapException {
        LookupRequest request = new LookupRequest(credentials.getAuthXml(), requestData);
        String soapResponse = newSoapClient().sendRequest(request);
        return new KeyInfoResponse(soapResponse);
    }

    public KeyInfoResponse getFirmware(String type, String version) throws SoapException {
        LookupRequest request = new LookupRequest(credentials.getAuthXml(), type, version);
        String soapResponse = newSoapClient().sendRequest(request);
        return new KeyInfoResponse(soapResponse);
    }

    public KeyInfoResponse sendAppNotification(String key, boolean connected) throws SoapException {
        LookupRequest request = new LookupRequest(credentials.getAuthXml(), key, connected);
        String soapResponse = newSoapClient().sendRequest(request);
        return new KeyInfoResponse(soapResponse);
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public void setBaseUrl(String path) {
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String url = !path.contains("http") ? "https://" + path : path;
        url = url + "/api";

        // Only https addresses are probed, with a GET sent to the final URL before it is stored.
        if (url.contains("https")) {
            SoapClient soapClient = new SoapClient();
            postOnly = soapClient.isPostOnly(url);
        }
        // an address without a scheme stays on https, whatever the probe answered
        baseUrl = url;
    }
}
