/*
 * Checks DefaultHeadersInterceptor against Apache HttpCore requests. A request's own
 * "http.default-headers" parameter, when set, replaces the constructor's header list entirely.
 * CONNECT requests and an interceptor with no headers add nothing, and a null request is refused.
 */
package http.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.apache.http.HttpRequest;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.protocol.BasicHttpContext;
import org.junit.Test;

public class DefaultHeadersInterceptorTest {
    private final DefaultHeadersInterceptor interceptor =
            new DefaultHeadersInterceptor(Collections.singletonList(new BasicHeader("X-Client", "app")));

    @Test
    public void requestGetsDefaultHeadersFromItsParamsInsteadOfTheConstructors() throws Exception {
        HttpRequest request = new BasicHttpRequest("GET", "/keys");
        // The parameter list wins outright: the constructor's X-Client header is not merged in, as
        // the assertNull below shows.
        request.getParams().setParameter("http.default-headers",
                Arrays.asList(new BasicHeader("Accept", "text/xml"), new BasicHeader("X-Key", "42")));
        interceptor.process(request, new BasicHttpContext());
        assertEquals("text/xml", request.getFirstHeader("Accept").getValue());
        assertEquals("42", request.getFirstHeader("X-Key").getValue());
        assertNull(request.getFirstHeader("X-Client"));

        HttpRequest plain = new BasicHttpRequest("POST", "/keys");
        interceptor.process(plain, new BasicHttpContext());
        // Without the parameter, the constructor's list is used.
        assertEquals("app", plain.getFirstHeader("X-Client").getValue());
    }

    @Test
    public void connectAndMissingHeadersAddNothing() throws Exception {
        HttpRequest connect = new BasicHttpRequest("CONNECT", "host:443");
        interceptor.process(connect, new BasicHttpContext());
        // CONNECT requests are left untouched even though the interceptor has a default header.
        assertEquals(0, connect.getAllHeaders().length);

        HttpRequest request = new BasicHttpRequest("GET", "/");
        // The no-argument interceptor has no list, and the request carries no parameter, so
        // nothing is added.
        new DefaultHeadersInterceptor().process(request, new BasicHttpContext());
        assertEquals(0, request.getAllHeaders().length);
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullRequestFails() throws Exception {
        interceptor.process(null, new BasicHttpContext());
    }
}
