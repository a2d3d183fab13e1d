/*
 * Checks how the response classes read a SOAP body built by envelope(). Values are found whether
 * the elements are indented or not, and the result code falls back to -1 when it is missing,
 * padded or the whole response is null.
 */
package response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.device2.RequestParser.RequestType;

public class ResponseParsingTest {

    /**
     * Every case sits in the same Envelope, Body and urn:validation opResponse wrapper, so only
     * the child elements differ.
     */
    private static String envelope(String payload) {
        return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                + "<ns:opResponse xmlns:ns=\"urn:validation\">" + payload + "</ns:opResponse></soapenv:Body></soapenv:Envelope>";
    }

    @Test
    public void indentedResponsesParseAndAMissingOrPaddedResCodeIsAFailure() {
        // The Status text SlaveRequest comes back as the RequestType enum through
        // getStatus().getRequest().
        EncoderConfigResponse poll = new EncoderConfigResponse(envelope(
                "\n    <ns:ResCode>0</ns:ResCode>\n    <ns:EncoderId>12</ns:EncoderId>\n"
                        + "    <ns:AutonomousMode>true</ns:AutonomousMode>\n    <ns:Status>SlaveRequest</ns:Status>\n"));
        assertEquals(0, poll.getResCode());
        assertEquals(12, poll.getEncoderId());
        assertTrue(poll.isAutonomousMode());
        assertEquals(RequestType.SlaveRequest, poll.getStatus().getRequest());

        // The nested KeyInfo and the Name, MD5 and Data elements fill sub-objects, and Data stays
        // as its text "QUJD".
        KeyInfoResponse key = new KeyInfoResponse(envelope("<ns:ResCode>0</ns:ResCode><ns:requestData>AAEC</ns:requestData>"
                + "<ns:KeyInfo><ns:KeyFamily>3</ns:KeyFamily><ns:KeySerialNumber>1234</ns:KeySerialNumber></ns:KeyInfo>"
                + "<ns:Name>fw</ns:Name><ns:MD5>abc</ns:MD5><ns:Data>QUJD</ns:Data>"));
        assertEquals("AAEC", key.getRequestData());
        assertEquals(3, key.getKeyInfo().getFamilyCode());
        assertEquals("abc", key.getFirmwareFile().getMd5());
        assertEquals("QUJD", key.getFirmwareFile().getData());

        XmlResponse missing = new XmlResponse(envelope("<ns:Description>OK</ns:Description>"));
        assertEquals(-1, missing.getResCode());
        // Spaces inside ResCode are not trimmed: " 0 " gives -1, as a missing element does.
        assertEquals(-1, new XmlResponse(envelope("<ns:ResCode> 0 </ns:ResCode>")).getResCode());
        // A null document gives -1 and a null status rather than an exception.
        assertEquals(-1, new KeyInfoResponse(null).getResCode());
        assertNull(new KeyInfoResponse(null).getStatus());
    }
}
