package net.calnetra;

import request.KeyRequest;
import request.LookupRequest;
import request.PagedRequest;
import request.SoapRequest;
import response.EncoderConfigResponse;
import response.KeyInfoResponse;
import response.XmlResponse;

public class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient();
    private static boolean useHttps;
    private static String baseUrl;
    private Credentials credentials;

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public SoapClient newSoapClient() {
        return new SoapClient(baseUrl);
    }

    public EncoderConfigResponse getDefault() throws SoapException {
        return getPage((short) -1);
    }

    public EncoderConfigResponse getPage(short pageNumber) throws SoapException {
        String soapResponse;
        if (pageNumber > 0) {
            SoapRequest request = new PagedRequest(credentials.getAuthXml(), pageNumber);
            soapResponse = newSoapClient().sendRequest(request);
        } else {
            SoapRequest request = new PagedRequest(credentials.getAuthXml());
            soapResponse = newSoapClient().sendRequest(request);
        }

        return new EncoderConfigResponse(soapResponse);
    }

    public XmlResponse getRecord(String filter) throws SoapException {
        KeyRequest request = new KeyRequest(credentials.getAuthXml(), filter);
        String soapResponse = newSoapClient().sendRequest(request);
        return new XmlResponse(soapResponse);
    }

    public XmlResponse getRecordForKey(String key, String value) throws SoapException {
        KeyRequest request = new KeyRequest(credentials.getAuthXml(), key, value);
        String soapResponse = newSoapClient().sendRequest(request);
        return new XmlResponse(soapResponse);
    }

    public KeyInfoResponse getSummary(String name) throws SoapException {
        LookupRequest request = new LookupRequest(credentials.getAuthXml(), name);
        String soapResponse = newSoapClient().sendRequest(request);
        return new KeyInfoResponse(soapResponse);
    }

    public KeyInfoResponse getSummaryForKey(String key, String value) throws SoapException {
        LookupRequest request = new LookupRequest(credentials.getAuthXml(), key, value);
        String soapResponse = newSoapClient().sendRequest(request);
        return new KeyInfoResponse(soapResponse);
    }

    public KeyInfoResponse getSummaryWithFlag(String name, boolean flag) throws SoapException {
        LookupRequest request = new LookupRequest(credentials.getAuthXml(), name, flag);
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

        if (url.contains("https")) {
            SoapClient soapClient = new SoapClient();
            useHttps = soapClient.isPostOnly(url);
        }
        // an address without a scheme stays on https, whatever the probe answered
        baseUrl = url;
    }
}
