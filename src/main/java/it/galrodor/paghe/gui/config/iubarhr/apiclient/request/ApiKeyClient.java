/*
 * Verifies an API key by posting it in a hand-built JSON object to the base target from ApiClient,
 * which takes no key. The reply text is parsed by the shared JSONB into an ApiResponse of
 * ApiKeyPayload, whatever the status. A transport failure caused by a refused connection or a
 * socket timeout is rethrown as that checked exception, and any other becomes a RuntimeException.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.client.ApiClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.response.ApiKeyPayload;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiResponse;

import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

public class ApiKeyClient {
	
	private static final String PATH = "/api/apikey/verify";
	
    /**
     * Declares Exception so that the unwrapped ConnectException and SocketTimeoutException can
     * escape to the caller.
     */
    public static ApiResponse<ApiKeyPayload> verifyApiKey(String apiKey) throws Exception{
        ApiResponse<ApiKeyPayload> apiResponse = null;

        try {
        	 System.out.println("route: "+PATH);
        	 // Escape di backslash e virgolette per non alterare la struttura del JSON
        	 String jsonBody = "{\"key\": \"" + String.valueOf(apiKey).replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        	 
            // For a key a"b the body sent is {"key": "a\"b"}, and a null key is sent as the text
            // null through String.valueOf.
            Response response = ApiClient.getTarget()
                    .path(PATH)
                    .request()
                    .post(Entity.entity(jsonBody, MediaType.APPLICATION_JSON));

            // Leggiamo il body una sola volta
            String body = null;

            try {
                // Only this read consumes the stream; a second read would raise
                // IllegalStateException.
                body = response.readEntity(String.class);

                apiResponse = ApiClient.JSONB.fromJson(
                        body,
                        new GenericType<ApiResponse<ApiKeyPayload>>() {}.getType()
                );
                
                return apiResponse;
                
            } catch (ProcessingException e) {
                e.printStackTrace();
                // The RuntimeExceptions thrown here are not ProcessingExceptions, so they pass the
                // outer catch untouched.
                throw new RuntimeException("Errore deserializzazione JSON: " + body, e);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                throw new RuntimeException("Response già consumata o chiusa", e);
            }

        } catch (ProcessingException e) {
            System.out.println("Message: " + e.getMessage());
            // Only failures of the POST reach this handler, and the cause decides whether a
            // connection or timeout exception is rethrown unwrapped.
            Throwable cause = e.getCause();
            if (cause != null) {
                System.out.println("Cause: " + cause.getMessage());
                if (cause instanceof java.net.ConnectException) {
                	 throw (java.net.ConnectException) cause;
                } else if (cause instanceof java.net.SocketTimeoutException) {
                	 System.out.println("....");
                    // Handle timeout errors
                	 throw (java.net.SocketTimeoutException) cause;
                } 
            }
            throw new RuntimeException("HTTP client error", e);
        }
    }

}
