/*
 * Sends a list of persons as a JSON POST to a fixed path on the authenticated target that
 * ApiClient builds from the API key. The response body is read as a string and bound with
 * ApiClient.JSONB into an ApiResponse<Object>, which is returned. Client-side processing failures
 * and an unreadable response are rethrown as RuntimeException with the cause attached.
 */
package it.galrodor.paghe.legacy;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.client.ApiClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiResponse;

import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * This class uses JAX-RS APIs to do a POST request to the GalrodorHr REST server API.
 * 
 *
 */
public class PersonExport {

    private static final String PATH = "/api/hr/pagheopen/persons"; 

    @SuppressWarnings("unchecked")
    public static ApiResponse<Object> export(String apiKey, ArrayList<?> persons) {
        ApiResponse<Object> apiResponse = null;
        
        try {
            // Stampa il percorso dell'endpoint
            System.out.println("route: " + PATH);
            
            // Crea la richiesta POST
            Response response = ApiClient.getAuthTarget(apiKey)
                                         .path(PATH)
                                         .request()
                                         .post(Entity.entity(persons, MediaType.APPLICATION_JSON));

            // Legge e deserializza la risposta
            String body = null;
			// readEntity can be called only once per response, so the body is kept as a string and
			// can go into the error message; it stays null there if reading itself failed.
			try {
				body = response.readEntity(String.class);
				// The anonymous GenericType subclass captures the full generic type
				// ApiResponse<Object>, which JSON-B needs to bind the nested structure.
				apiResponse = ApiClient.JSONB.fromJson(body, new GenericType<ApiResponse<Object>>() {}.getType());
		
            } catch (ProcessingException e) {
                e.printStackTrace();
                throw new RuntimeException("Errore deserializzazione JSON: " + body, e);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                throw new RuntimeException("Response già consumata o chiusa", e);
            }
            
        } catch (ProcessingException e) {
            // Catches only ProcessingException raised while building or sending the request; the
            // RuntimeExceptions thrown by the inner catches pass through unchanged.
            throw new RuntimeException("HTTP client error", e);
		} 
        return apiResponse;
    }

}
