/*
 * Fills in JSON defaults on each outgoing request. Each header is added only when the caller has
 * not already set it, so values the caller sets explicitly are kept.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.client.filters;

import jakarta.ws.rs.client.ClientRequestContext;
import jakarta.ws.rs.client.ClientRequestFilter;

import java.io.IOException;

public class DefaultHeadersFilter implements ClientRequestFilter {

    @Override
    public void filter(ClientRequestContext requestContext) throws IOException {

        // Accept sempre presente
        if (!requestContext.getHeaders().containsKey("Accept")) {
            // putSingle stores a one-element value list under the key.
            requestContext.getHeaders().putSingle("Accept", "application/json");
        }

        // Content-Type solo se ha body
        if (requestContext.hasEntity() &&
                !requestContext.getHeaders().containsKey("Content-Type")) {
            requestContext.getHeaders().putSingle("Content-Type", "application/json");
        }
    }
}
