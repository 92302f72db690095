/*
 * Imports hour types with a GET and exports them with a POST on one fixed path, and both calls
 * send hourTypeId as a query parameter. importa parses the body without checking the HTTP status.
 * esporta reads the body first and then throws if the status is not 2xx. The inner catches print
 * the stack trace and wrap failures from reading the entity. The outer catch wraps a
 * ProcessingException raised by the request itself.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.client.ApiClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.HourType;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiListResponse;

import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.ArrayList;

public class HourTypeClient {

	/**
	 * This path is fixed here and does not come from HrClient.
	 */
	private final static String PATH = "/api/hr/pagheopen/employee/attendance/hour/type";

	/**
	 * Importa i tipi di ora filtrati per hourTypeId.
	 *
	 * @param apiKey L'API Key.
	 * @param hourTypeId L'identificativo del tipo di ora da importare.
	 * @return ApiListResponse<HourType> contenente i dati o un messaggio di errore.
	 */
	public static ApiListResponse<HourType> importa(String apiKey, int hourTypeId) {
		ApiListResponse<HourType> apiResponse = null;

		try {
			// The int is sent as text, so 5 gives ?hourTypeId=5.
			Response response = ApiClient.getAuthTarget(apiKey)
					.path(PATH)
					.queryParam("hourTypeId", hourTypeId)
					.request()
					.get();

			String body = null;

			try {
				body = response.readEntity(String.class);
				// A JsonbException from parsing is not caught here and reaches the caller
				// unwrapped.
				apiResponse = ApiClient.JSONB.fromJson(
						body,
						new GenericType<ApiListResponse<HourType>>() {}.getType()
				);
			} catch (ProcessingException e) {
				e.printStackTrace();
				throw new RuntimeException(
						"Errore deserializzazione JSON: " + body, e
				);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				throw new RuntimeException(
						"Response già consumata o chiusa", e
				);
			}

		} catch (ProcessingException e) {
			throw new RuntimeException("HTTP client error", e);
		}

		return apiResponse;
	}

	/**
	 * Sends the list as JSON with the id in the query and returns nothing; a non-2xx status
	 * throws.
	 */
	public static void esporta(String apiKey, ArrayList<HourType> hourTypes, int hourTypeId) {
		try {
			Response response = ApiClient.getAuthTarget(apiKey)
					.path(PATH)
					.queryParam("hourTypeId", hourTypeId)
					.request()
					.post(Entity.entity(hourTypes, MediaType.APPLICATION_JSON));

			String body = null;

			try {
				// The body is read before the status check so the error can include the server's
				// text, for example "Errore HTTP 500: <body>".
				body = response.readEntity(String.class);
				if (response.getStatusInfo().getFamily() != Response.Status.Family.SUCCESSFUL) {
					throw new RuntimeException(
							"Errore HTTP " + response.getStatus() + ": " + body
					);
				}
			} catch (ProcessingException e) {
				e.printStackTrace();
				throw new RuntimeException(
						"Errore deserializzazione JSON: " + body, e
				);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				throw new RuntimeException(
						"Response già consumata o chiusa", e
				);
			}

		} catch (ProcessingException e) {
			throw new RuntimeException("HTTP client error", e);
		}
	}

}
