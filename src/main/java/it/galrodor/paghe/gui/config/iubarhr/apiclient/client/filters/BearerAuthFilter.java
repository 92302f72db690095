package it.galrodor.paghe.gui.config.iubarhr.apiclient.client.filters;

import jakarta.ws.rs.client.ClientRequestContext;
import jakarta.ws.rs.client.ClientRequestFilter;
import jakarta.ws.rs.core.HttpHeaders;

import java.io.IOException;

/**
 * Adds "Authorization: Bearer &lt;token&gt;" to every request of the client that registers it.
 */
public class BearerAuthFilter implements ClientRequestFilter {

    private final String token;

    /**
     * The token is fixed for the filter's lifetime, so a new token needs a new filter instance.
     */
    public BearerAuthFilter(String token) {
        this.token = token;
    }

    @Override
    public void filter(ClientRequestContext requestContext) throws IOException {
        // putSingle replaces any Authorization header already on the request, so exactly one value
        // is sent.
        requestContext.getHeaders().putSingle(HttpHeaders.AUTHORIZATION, "Bearer " + token);
    }
}
