/*
 * Prints to standard output each outgoing request's method, URI and headers, with Authorization
 * values shown as ***, and each response's status code. It acts as both a request and a response
 * filter once registered on a JAX-RS client.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.client;

import jakarta.ws.rs.client.ClientRequestContext;
import jakarta.ws.rs.client.ClientRequestFilter;
import jakarta.ws.rs.client.ClientResponseContext;
import jakarta.ws.rs.client.ClientResponseFilter;
import jakarta.ws.rs.core.MultivaluedHashMap;
import jakarta.ws.rs.core.MultivaluedMap;
import jakarta.ws.rs.ext.Provider;

import java.io.IOException;

@Provider
public class ClientLoggingFilter implements ClientRequestFilter, ClientResponseFilter {

    @Override
    public void filter(ClientRequestContext requestContext) throws IOException {
        System.out.println("\u27a1 REQUEST " + requestContext.getMethod());
        System.out.println("URL: " + requestContext.getUri());
        // Copia degli header con le credenziali mascherate
        MultivaluedMap<String, Object> headers = new MultivaluedHashMap<>(requestContext.getHeaders());
        // Loops over the original headers but writes only into the copy, so the real Authorization
        // value is still sent; the name match ignores case.
        for (String key : requestContext.getHeaders().keySet()) {
            if ("Authorization".equalsIgnoreCase(key)) {
                headers.putSingle(key, "***");
            }
        }
        System.out.println("HEADERS: " + headers);
    }

    @Override
    public void filter(ClientRequestContext requestContext, ClientResponseContext responseContext) throws IOException {
        System.out.println("\u2b05 RESPONSE " + responseContext.getStatus());
    }
}
