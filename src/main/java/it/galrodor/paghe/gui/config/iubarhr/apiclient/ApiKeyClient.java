/*
 * Sends an API key as a JSON body to a fixed verification endpoint and decodes the reply.
 * verifyApiKey returns the typed ApiResponse envelope and turns a missing or invalid payload into
 * an ApiException. verifyApiKeySimple returns the raw body instead. Each call opens its own JAX-RS
 * client and closes it in finally.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.adapters.InstantAdapter;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.adapters.LocalDateAdapter;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiResponse;

import jakarta.json.bind.Jsonb;
import jakarta.json.bind.JsonbBuilder;
import jakarta.json.bind.JsonbConfig;
import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.client.WebTarget;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.Collections;

public class ApiKeyClient {

	private static final String ROUTE_1 = "http://localhost:3000/api/apikey/verify";	

	/**
	 * Registers the Instant and LocalDate adapters and leaves null fields out of the output. JSONB
	 * is built once from this config and shared.
	 */
	private static final JsonbConfig config = new JsonbConfig()
			.withAdapters(new InstantAdapter(), new LocalDateAdapter())
			.withNullValues(false);
	public static final Jsonb JSONB = JsonbBuilder.create(config);

	public static ApiResponse<ApiKeyPayload> verifyApiKey(String apiKey) {

		// A new client is created for each call and closed in finally, including when an exception
		// is thrown.
		Client client = ClientBuilder.newClient();
		try {
			System.out.println("route: " + ROUTE_1);
			WebTarget target = client.target( ROUTE_1);

			// corpo JSON con la chiave, serializzato per evitare caratteri non escapati
			String jsonBody = JSONB.toJson(Collections.singletonMap("key", apiKey));

			Response response = target.request(MediaType.APPLICATION_JSON)
					.post(Entity.entity(jsonBody, MediaType.APPLICATION_JSON));

			ApiKeyPayload payload = null;
			int status = response.getStatus();
			ApiResponse<ApiKeyPayload> apiResponse = null;

			try {
				// An IllegalStateException is only printed, which leaves apiResponse and payload
				// null. The check below then throws ApiException with "API key non valida" and
				// code "UNKNOWN". Any other parse failure is wrapped in a RuntimeException.
				apiResponse = response.readEntity(new GenericType<ApiResponse<ApiKeyPayload>>() {});
				payload = apiResponse.getData();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				throw new RuntimeException("Errore parsing JSON", e);
			}

			// For example, a reply whose payload has valid=false and an error with message M and
			// code C becomes ApiException("Errore API: M (C)") carrying the HTTP status.
			if (payload == null || !payload.isValid()) {
				// errori applicativi
				String msg = (apiResponse != null && apiResponse.getError() != null)
						? apiResponse.getError().getMessage()
								: "API key non valida";
						String code = (apiResponse != null && apiResponse.getError() != null)
								? apiResponse.getError().getCode()
										: "UNKNOWN";
								throw new ApiException("Errore API: " + msg + " (" + code + ")", status);
			}
			return apiResponse;

		} catch (ProcessingException e) {
			throw new RuntimeException("Errore di connessione", e);
		} finally {
			client.close();
		}
	}

	/**
	 * Sends the same request but skips parsing. The body is returned whatever the status, and the
	 * status is only printed.
	 */
	public static String verifyApiKeySimple(String apiKey) {
		Client client = ClientBuilder.newClient();
		try {
			WebTarget target = client.target(ROUTE_1);

			String jsonBody = JSONB.toJson(Collections.singletonMap("key", apiKey));

			Response response = target.request(MediaType.APPLICATION_JSON)
					.post(Entity.entity(jsonBody, MediaType.APPLICATION_JSON));

			// Ottieni la risposta come String
			String responseBody = response.readEntity(String.class);

			int status = response.getStatus();
			System.out.println("Status: " + status );

			return responseBody;

		} finally {
			client.close();
		}
	}

}
