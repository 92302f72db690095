/*
 * Fetches the persons list with an authenticated GET on the same persons route and parses the
 * reply into an ApiResponse<Object>, reading the body once and then parsing it as the export
 * request does.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.client.ApiClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiResponse;

import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.Response;

import java.lang.reflect.Type;

/**
 * ⚠️ Classe JAX-RS Client di BASSO LIVELLO. 
 * Contiene le chiamate HTTP dirette verso i server esterni.
 */
@Deprecated
public class PersonImport {

	private static String PATH = "/api/hr/pagheopen/persons";
	
	@Deprecated
	public static ApiResponse<Object> importa(String apiKey) {
		ApiResponse<Object> out = null;
		try {
			System.out.println("route: " + PATH);
			Response response = ApiClient.getAuthTarget(apiKey)
                    .path(PATH)
					.request()
					.get();

			// Legge il body SOLO UNA VOLTA
			String body = null;
			try {
				// The body is stored in a string before parsing so it can go into the error
				// message if parsing fails, because readEntity can consume the stream only once.
				body = response.readEntity(String.class);
				Type apiResponseType = new GenericType<ApiResponse<Object>>() {}.getType();
				out = ApiClient.JSONB.fromJson(body, apiResponseType);
			} catch (ProcessingException jex) {
				jex.printStackTrace();
			throw new RuntimeException("Errore deserializzazione JSON: " + body, jex);
			} catch (IllegalStateException ise) {
				ise.printStackTrace();
			throw new RuntimeException("Response già consumata o chiusa", ise);
			}
		} catch (ProcessingException ex) {
			throw new RuntimeException("HTTP client error", ex);
		}
		return out;
	}



}
