/*
 * Sends JSON GET requests through the client inherited from HttpClientAbstract, after rewriting
 * the given URL with the inherited resolveUrl.
 */
package it.galrodor.desktop.api;

import jakarta.ws.rs.client.WebTarget;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.logging.Logger;

public class HttpClient2025 extends HttpClientAbstract implements IHttpClient {

    private static final Logger LOGGER = Logger.getLogger(HttpClient2025.class.getName());


    public HttpClient2025() {
        super();
    }

    @Override
    public Response get(String restUrl) {
        // The printed line shows the resolved URL, not the argument the caller passed.
        restUrl = resolveUrl(restUrl);
        System.out.println("GET:" + restUrl);
        final WebTarget target = client.target(restUrl);
        // The Response comes back without any status check or body read, so the caller must read
        // and close it.
        final Response response = target.request(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON).get();
        return response;
    }

}
