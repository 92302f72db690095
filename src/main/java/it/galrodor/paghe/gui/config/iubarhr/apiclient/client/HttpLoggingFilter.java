/*
 * Logs each exchange through the java.util.logging logger named HTTP: method, URI, masked headers,
 * request entity, response status, elapsed time and a shortened response body. The request filter
 * stores a start timestamp as a request property, and the response filter reads it back to work
 * out the duration. The response body is read in full and replaced with an in-memory copy, so
 * later readers still see it.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.client;

import jakarta.ws.rs.client.ClientRequestContext;
import jakarta.ws.rs.client.ClientRequestFilter;
import jakarta.ws.rs.client.ClientResponseContext;
import jakarta.ws.rs.client.ClientResponseFilter;
import jakarta.ws.rs.core.MultivaluedHashMap;
import jakarta.ws.rs.core.MultivaluedMap;
import jakarta.ws.rs.ext.Provider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;

/**
 * Logging completo HTTP via JAX-RS Client Filters
 * Questo filtro logga tutta la comunicazione HTTP gestita da JAX-RS:
 * richieste in uscita
 * risposte in entrata
 * Implementa ClientRequestFilter e ClientResponseFilter
 * <p>
 * Logga automaticamente metodo, URL, status, headers (mascherando quelli sensibili), durata e body
 * Registralo sul Client
 */
@Provider
public class HttpLoggingFilter implements ClientRequestFilter, ClientResponseFilter {

    private static final Logger LOG = Logger.getLogger("HTTP");
    private static final String START_TIME = "start-time";

    @Override
    public void filter(ClientRequestContext requestContext) throws IOException {
        long start = System.currentTimeMillis();
        // Stored on the request context so the response phase can read it back under the same key.
        requestContext.setProperty(START_TIME, start);
        LOG.info("\u27a1 REQUEST " + requestContext.getMethod() + " " + requestContext.getUri());
        LOG.info("Headers: " + maskHeaders(requestContext.getHeaders()));
        if (requestContext.hasEntity()) {
            // Logs the entity object's toString, not the serialized JSON.
            LOG.info("Request Body: " + requestContext.getEntity());
        }
    }

    @Override
    public void filter(ClientRequestContext requestContext, ClientResponseContext responseContext) throws IOException {
        LOG.info("\u2b05 RESPONSE " + responseContext.getStatus());
        LOG.info("Headers: " + maskHeaders(responseContext.getHeaders()));
        // Stays -1 when no start property is found, and is then logged as -1ms.
        long duration = -1;
        Object startObj = requestContext.getProperty(START_TIME);
        if (startObj instanceof Long) {
            duration = System.currentTimeMillis() - (Long) startObj;
        }
        // Anything over 500 ms is a warning; for example, 750 ms logs "SLOW REQUEST: 750ms
        // (0.75s)".
        if (duration > 500) {
            LOG.warning("SLOW REQUEST: " + duration + "ms (" + (duration / 1000.0) + "s)");
        } else {
            LOG.info("\u23f1 Duration: " + duration + "ms (" + (duration / 1000.0) + "s)");
        }
        if (responseContext.hasEntity()) {
            InputStream is = responseContext.getEntityStream();
            byte[] allBytes = IOUtils.toByteArray(is);
            String body = new String(allBytes, StandardCharsets.UTF_8);
            // Riapri lo stream per restituirlo di nuovo
            responseContext.setEntityStream(new ByteArrayInputStream(allBytes));
            if (body.length() > 2000) {
                body = body.substring(0, 2000) + "...";
            }
            // Maschera eventuali token
            body = body.replaceAll("\"token\":\".*?\"", "\"token\":\"***\"");
            // Each "token":"..." value written with no spaces around the colon has been replaced
            // by *** before logging.
            LOG.info("Response Body: " + body);
        }
    }

    /**
     * Headers sensibili da mascherare
     */
    private static final Set<String> SENSITIVE_HEADERS = new HashSet<>(Arrays.asList("authorization", "cookie", "set-cookie"));

    private MultivaluedMap<String, String> maskHeaders(MultivaluedMap<String, ?> headers) {
        MultivaluedMap<String, String> safeHeaders = new MultivaluedHashMap<>();
        for (String key : headers.keySet()) {
            List<?> values = headers.get(key);
            // Names are lowercased before the lookup, so Authorization or COOKIE also match; all
            // values of a masked header collapse into one entry.
            if (SENSITIVE_HEADERS.contains(key.toLowerCase())) {
                safeHeaders.putSingle(key, "***MASKED***");
                continue;
            }
            List<String> safeValues = new ArrayList<>();
            for (Object v : values) {
                // String.valueOf turns every value, including null, into text.
                safeValues.add(String.valueOf(v));
            }
            safeHeaders.put(key, safeValues);
        }
        return safeHeaders;
    }
}
