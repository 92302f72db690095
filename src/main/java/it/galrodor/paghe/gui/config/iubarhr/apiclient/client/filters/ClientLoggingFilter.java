/*
 * Prints each outgoing request's method, URL and headers, and each response's status, and logs the
 * response body when there is one. The body is read through HttpLoggingFilter.getBody, which
 * buffers the stream and puts it back, so the client can still read the entity after this filter.
 * The request and response callbacks share no state.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.client.filters;

import jakarta.ws.rs.client.ClientRequestContext;
import jakarta.ws.rs.client.ClientRequestFilter;
import jakarta.ws.rs.client.ClientResponseContext;
import jakarta.ws.rs.client.ClientResponseFilter;
import jakarta.ws.rs.ext.Provider;

import jakarta.ws.rs.core.MultivaluedMap;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

@Provider
public class ClientLoggingFilter implements ClientRequestFilter, ClientResponseFilter {

    private static final Logger LOGGER = Logger.getLogger("ClientLoggingFilter");

    @Override
    public void filter(ClientRequestContext requestContext) throws IOException {

        // Writes to standard output, not the logger, and masks the Authorization and Cookie
        // header values.
        System.out.println("➡ REQUEST " + requestContext.getMethod());
        System.out.println("URL: " + requestContext.getUri());
        System.out.println("HEADERS: " + maskedHeaders(requestContext.getHeaders()));

    }

    /**
     * Copies the headers into an insertion-ordered map, so the printed order follows the source
     * map's iteration order. Names are compared ignoring case, so "authorization" or "COOKIE" also
     * become "***", while other headers print their value lists, e.g. {Accept=[application/json],
     * Authorization=***}.
     */
    private static String maskedHeaders(MultivaluedMap<String, Object> headers) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, List<Object>> e : headers.entrySet()) {
            String name = e.getKey();
            boolean sensitive = "Authorization".equalsIgnoreCase(name) || "Cookie".equalsIgnoreCase(name);
            out.put(name, sensitive ? "***" : e.getValue());
        }
        return out.toString();
    }

    @Override
    public void filter(ClientRequestContext requestContext,
                       ClientResponseContext responseContext) throws IOException {

        System.out.println("⬅ RESPONSE " + responseContext.getStatus());

        // The body is read only when an entity exists, because getBody consumes the entity stream
        // and then replaces it.
        if (responseContext.hasEntity()) {
            String body = HttpLoggingFilter.getBody(responseContext);
            LOGGER.info("Response Body: " + body);
        }
    }
}
