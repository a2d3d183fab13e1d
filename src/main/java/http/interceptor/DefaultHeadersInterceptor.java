/*
 * Adds default headers to each outgoing HTTP request except CONNECT. Headers in the request's
 * "http.default-headers" parameter take precedence. The collection given to the constructor is
 * used only when that parameter is absent. Each header is appended with addHeader, so existing
 * headers with the same name remain.
 */
package http.interceptor;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.Args;

import java.util.Collection;

public class DefaultHeadersInterceptor implements HttpRequestInterceptor {

    private final Collection<? extends Header> defaultHeaders;

    /**
     * With no fallback collection, only the per-request parameter supplies headers.
     */
    public DefaultHeadersInterceptor() {
        this(null);
    }

    public DefaultHeadersInterceptor(final Collection<? extends Header> defaultHeaders) {
        super();
        this.defaultHeaders = defaultHeaders;
    }

    @Override
    public void process(final HttpRequest request, final HttpContext context) {
        // A null request throws IllegalArgumentException.
        Args.notNull(request, "HTTP request");
        if (request.getRequestLine().getMethod().equalsIgnoreCase("CONNECT")) {
            return;
        }

        @SuppressWarnings("unchecked")
        Collection<? extends Header> defHeaders = (Collection<? extends Header>) request.getParams().getParameter(
                "http.default-headers");

        if (defHeaders == null) {
            defHeaders = this.defaultHeaders;
        }

        if (defHeaders != null) {
            for (final Header defHeader : defHeaders) {
                request.addHeader(defHeader);
            }
        }
    }
}
