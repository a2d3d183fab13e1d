/*
 * Sends one SOAP envelope as an HTTP POST to baseUrl and returns the response body as a single
 * string. Any non-200 status and any I/O failure become a SoapException. isPostOnly is a separate
 * probe: it sends a GET and reports whether the server answered 405.
 */
package net.calnetra;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import request.SoapRequest;

public class SoapClient {
    /**
     * Must be set through the one-argument constructor before sendRequest; the no-argument form is
     * used only for isPostOnly.
     */
    public String baseUrl;

    public SoapClient() {
    }

    public SoapClient(String url) {
        baseUrl = url;
    }

    static final HostnameVerifier defaultHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public String sendRequest(SoapRequest request) throws SoapException {
        String response = "";
        try {
            URL url = new URL(baseUrl);
            HttpURLConnection connection;
            String xml = request.getBody();

            // https URLs get an HttpsURLConnection; both branches then go through the same
            // HttpURLConnection calls.
            if (baseUrl.contains("https")) {
                connection = (HttpsURLConnection) url.openConnection();
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }

            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "");
            // The length is computed with the same getBytes() call that the body is written with,
            // so the header and the body agree.
            connection.setRequestProperty("Content-Length", Integer.toString(xml.getBytes().length));

            OutputStream os = connection.getOutputStream();
            os.write(xml.getBytes());

            // getResponseCode completes the exchange; any status other than 200, even another 2xx,
            // raises a SoapException that carries the code.
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new SoapException(responseCode);
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators, so a body of "<a>" and "<b>" on two
                    // lines returns "<a><b>".
                    response += line;
                }
                return response;
            } finally {
                // Closes the reader whether reading finishes normally or throws.
                reader.close();
            }
        } catch (MalformedURLException | ProtocolException e) {
            // the type stays in the text, which a bare message may lack
            throw new SoapException(e.toString());
        } catch (IOException e) {
            // Every I/O failure, including connection errors, reaches the caller as a
            // SoapException.
            throw new SoapException(e.toString());
        }
    }

    public boolean isPostOnly(String urlString) {
        try {
            URL url = new URL(urlString);
            // The cast requires an https URL; any failure here, including a failed cast, is caught
            // and yields false.
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-type", "text/xml; charset=utf-8");

            int responseCode = connection.getResponseCode();
            // A 405 on the GET is taken to mean the endpoint accepts only POST; every other code
            // gives false.
            return responseCode == HttpsURLConnection.HTTP_BAD_METHOD;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return false;
        }
    }
}
