/*
 * Logs each outgoing request and its response through java.util.logging and times each call.
 * Sensitive headers and token-like JSON fields are masked. The request callback stores the start
 * time as a request property, and the response callback reads it back from the same request
 * context to compute the duration. getBody is public and static, so ClientLoggingFilter reuses the
 * same buffered and masked body reading.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.client.filters;

import jakarta.ws.rs.client.ClientRequestContext;
import jakarta.ws.rs.client.ClientRequestFilter;
import jakarta.ws.rs.client.ClientResponseContext;
import jakarta.ws.rs.client.ClientResponseFilter;
import jakarta.ws.rs.core.MultivaluedHashMap;
import jakarta.ws.rs.core.MultivaluedMap;
import jakarta.ws.rs.ext.Provider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;

@Provider
public class HttpLoggingFilter implements ClientRequestFilter, ClientResponseFilter {

    private static final Logger LOGGER = Logger.getLogger("HttpLoggingFilter");
    /**
     * This property key is shared by both filter methods. The response side finds a start time
     * only if the request side ran first for the same request.
     */
    private static final String START_TIME = "start-time";

    @Override
    public void filter(ClientRequestContext requestContext) throws IOException {
        long start = System.currentTimeMillis();
        requestContext.setProperty(START_TIME, start);
        LOGGER.info("➡ REQUEST " + requestContext.getMethod() + " " + requestContext.getUri());
        LOGGER.info("Headers: " + maskHeaders(requestContext.getHeaders()));
        if (requestContext.hasEntity()) {
                // This logs the entity object's toString form, not the serialized bytes that are
                // sent.
                LOGGER.info("Request Body: " + requestContext.getEntity());
        }
    }

    @Override
    public void filter(ClientRequestContext requestContext, ClientResponseContext responseContext) throws IOException {
        LOGGER.info("⬅ RESPONSE " + responseContext.getStatus());
        LOGGER.info("Headers: " + maskHeaders(responseContext.getHeaders()));
        // The duration stays -1 when no Long start time was stored, so the log then shows "-1ms
        // (-0.001s)".
        long duration = -1;
        Object obj = requestContext.getProperty(START_TIME);
        if(obj instanceof Long) {
            duration = System.currentTimeMillis() - ((Long)obj);
        }
        // Calls slower than 500 ms log at WARNING. For example, a 1234 ms call logs "SLOW REQUEST:
        // 1234ms (1.234s)", while exactly 500 ms still logs at INFO.
        if(duration > 500){
            LOGGER.warning("SLOW REQUEST: " + duration + "ms (" + duration/1000.0 + "s)");
        }else{
            LOGGER.info("⏱ Duration: " + duration + "ms (" + duration/1000.0 + "s)");
        }
        if (responseContext.hasEntity()) {
            String body =  getBody(responseContext);
            LOGGER.info("Response Body: " + body);
        }
    }

    /**
     * Matches a quoted key containing "token" in any case, then the colon and the whole quoted
     * string value, including escaped characters. Group 1 keeps the key and the opening quote.
     * Non-string values such as numbers are not matched.
     */
    private static final Pattern TOKEN_FIELD = Pattern.compile(
            "(?i)(\"[^\"]*token[^\"]*\"\\s*:\\s*\")(?:[^\"\\\\]|\\\\.)*\"");

    public static String getBody(ClientResponseContext responseContext) throws IOException {
        // The entity stream can be read only once. After reading it fully into memory, a new
        // stream over the same bytes is set back on the response so the client can still
        // deserialize it.
        byte[] bytes = IOUtils.toByteArray(responseContext.getEntityStream());
        String body = new String(bytes, StandardCharsets.UTF_8);
        responseContext.setEntityStream(new ByteArrayInputStream(bytes));
        // Values of JSON fields whose name contains "token" are masked in the logged text only.
        body = TOKEN_FIELD.matcher(body).replaceAll("$1***MASKED***\"");
        // Truncation comes after masking, so a token value is never cut short before the pattern
        // can match it. A 2500-character body becomes its first 2000 characters plus "...".
        if (body.length() > 2000) {
            body = body.substring(0, 2000) + "...";
        }
        return body;
    }

    /**
     * These names are lower case because maskHeaders lower-cases each key before the lookup, which
     * makes matching case-insensitive.
     */
    private static final Set<String> SENSITIVE_HEADERS = new HashSet<>(
            Arrays.asList("authorization", "cookie", "set-cookie")
    );

    /**
     * Builds a new map, so the request or response headers themselves are not modified. A
     * sensitive header's whole value list becomes one "***MASKED***" entry. Other values are
     * converted with String.valueOf, which turns null into "null".
     */
    private MultivaluedMap<String, String> maskHeaders(MultivaluedMap<String, ?> headers) {
        MultivaluedMap<String, String> map = new MultivaluedHashMap<>();
        for (String key : headers.keySet()) {
            List<?> values = headers.get(key);
            if (SENSITIVE_HEADERS.contains(key.toLowerCase())) {
                map.putSingle(key, "***MASKED***");
            } else {
                List<String> safeValues = new ArrayList<>();
                for (Object v : values) {
                    safeValues.add(String.valueOf(v));
                }
                map.put(key, safeValues);
            }
        }
        return map;
    }

}
