package it.galrodor.paghe.gui.config.iubarhr.apiclient.client.filters;

import jakarta.ws.rs.client.ClientRequestContext;
import jakarta.ws.rs.client.ClientRequestFilter;
import jakarta.ws.rs.client.ClientResponseContext;
import jakarta.ws.rs.client.ClientResponseFilter;
import jakarta.ws.rs.ext.Provider;

import java.io.IOException;
import java.util.logging.Logger;

@Provider
public class ClientLoggingFilter implements ClientRequestFilter, ClientResponseFilter {

    private static final Logger LOGGER = Logger.getLogger("ClientLoggingFilter");

    @Override
    public void filter(ClientRequestContext requestContext) throws IOException {

        // Writes to standard output, not the logger, and prints headers unmasked, unlike
        // HttpLoggingFilter.
        System.out.println("➡ REQUEST " + requestContext.getMethod());
        System.out.println("URL: " + requestContext.getUri());
        System.out.println("HEADERS: " + requestContext.getHeaders());

    }

    @Override
    public void filter(ClientRequestContext requestContext,
                       ClientResponseContext responseContext) throws IOException {

        System.out.println("⬅ RESPONSE " + responseContext.getStatus());

        if (responseContext.hasEntity()) {
            // Reads the body through HttpLoggingFilter.getBody, which puts the buffered bytes back
            // as the entity stream, so the caller can still read the response after logging.
            String body = HttpLoggingFilter.getBody(responseContext);
            LOGGER.info("Response Body: " + body);
        }
    }
}
