/*
 * Sends a list of persons as a JSON POST to the persons route of the authenticated API and turns
 * the raw reply into an ApiResponse<Object>. The single static method gets its request target from
 * ApiClient, reads the reply body once as a string, then parses it with ApiClient's shared JSON-B
 * instance. Failures of the HTTP call or of reading the body come back as RuntimeException with
 * the cause attached.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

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
 * ⚠️ Classe JAX-RS Client di BASSO LIVELLO. 
 * Contiene le chiamate HTTP dirette verso i server esterni.
 */
@Deprecated
public class PersonExport {

	private static final String PATH = "/api/hr/pagheopen/persons";

	@Deprecated
	public static ApiResponse<Object> export(String apiKey, ArrayList<?> persons) {
		ApiResponse<Object> out = null;

		try {
			System.out.println("route: " + PATH);
			Response response = ApiClient.getAuthTarget(apiKey)
                    .path(PATH)
					.request()
					.post(Entity.entity(persons, MediaType.APPLICATION_JSON));

			// Legge il body SOLO UNA VOLTA
			String body = null;
			try {
				body = response.readEntity(String.class);
				// The anonymous GenericType subclass keeps the full parameterised type, so JSON-B
				// builds ApiResponse with its generic argument instead of a raw class.
				Type apiResponseType = new GenericType<ApiResponse<Object>>() {}.getType();
				out = ApiClient.JSONB.fromJson(body, apiResponseType);
			} 
			catch (ProcessingException jex) {
				jex.printStackTrace(); // errore deserializzazione
			throw new RuntimeException("Errore deserializzazione JSON: " + body, jex);
			} 
			catch (IllegalStateException ise) {
				ise.printStackTrace(); // response già consumata o chiusa
			throw new RuntimeException("Response già consumata o chiusa", ise);
			}
		} 
		catch (ProcessingException ex) {
			throw new RuntimeException("HTTP client error", ex);
		}

		return out;
	}
}
