package http.interceptor;

import c8.e_2;
import c8.q_2;
import c8.r_2;

import java.util.Collection;

public class DefaultHeadersInterceptor implements r_2 {

    private final Collection<? extends e_2> defaultHeaders;

    /**
     * With no constructor headers, only the per-request ones apply.
     */
    public DefaultHeadersInterceptor() {
        this(null);
    }

    public DefaultHeadersInterceptor(final Collection<? extends e_2> defaultHeaders) {
        super();
        this.defaultHeaders = defaultHeaders;
    }

    @Override
    public void c(final q_2 request, final k9.e_2 context) {
        l9.a_2.h(request, "HTTP request");
        // CONNECT requests never receive default headers.
        if (request.i().getMethod().equalsIgnoreCase("CONNECT")) {
            return;
        }

        // A per-request "http.default-headers" collection replaces the constructor's collection
        // rather than merging with it.
        @SuppressWarnings("unchecked")
        Collection<? extends e_2> defHeaders = (Collection<? extends e_2>) request.f().getParameter(
                "http.default-headers");

        if (defHeaders == null) {
            defHeaders = this.defaultHeaders;
        }

        if (defHeaders != null) {
            for (final e_2 defHeader : defHeaders) {
                request.v(defHeader);
            }
        }
    }
}
