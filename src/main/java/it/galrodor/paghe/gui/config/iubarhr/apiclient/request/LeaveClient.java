package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.client.ApiClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Leave;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiListResponse;

import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.time.LocalDate;
import java.util.ArrayList;

public class LeaveClient {

	private static final String PATH = "/api/hr/pagheopen/employee/leave";

	/**
	 * Importa le assenze filtrate per codice fiscale.
	 *
	 * @param apiKey          L'API Key associata all'azienda (Bearer Token).
	 * @param taxCode         Il codice fiscale del dipendente.
	 * @param vatNumber       La partita IVA dell'azienda.
	 * @param hireDate        La data di assunzione (per il filtro).
	 * @param attendanceMonth Il mese di presenza (per il filtro).
	 * @return ApiListResponse contenente le assenze o un messaggio di errore.
	 */
	public static ApiListResponse<Leave> importa(String apiKey, String taxCode, String vatNumber, LocalDate hireDate, LocalDate attendanceMonth) {
		ApiListResponse<Leave> apiResponse = null;

		try {
			// Each LocalDate goes into the query string through its toString, which is the ISO
			// year-month-day form.
			Response response = ApiClient.getAuthTarget(apiKey).path(PATH)
					.queryParam("taxCode", taxCode)
					.queryParam("vatNumber", vatNumber)
					.queryParam("hireDate", hireDate)
					.queryParam("attendanceMonth", attendanceMonth)
					.request().get();

			String body = null;

			try {
				// The body is read into a String before parsing so that it can be quoted if JSON
				// binding fails.
				body = response.readEntity(String.class);
				apiResponse = ApiClient.JSONB.fromJson(body, new GenericType<ApiListResponse<Leave>>() {}.getType());
			} catch (ProcessingException e) {
				e.printStackTrace();
				throw new RuntimeException("Errore deserializzazione JSON: " + body, e);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				throw new RuntimeException("Response già consumata o chiusa", e);
			}
		} catch (ProcessingException e) {
			throw new RuntimeException("HTTP client error", e);
		}

		return apiResponse;
	}

	/**
	 * Esporta una lista di oggetti dao.Leave al server remoto.
	 *
	 * @param apiKey L'API Key associata all'azienda (Bearer Token).
	 * @param attendances Lista di oggetti dao.Leave da inviare.
	 * @param taxCode Il codice fiscale del dipendente.
	 */
	public static void esporta(String apiKey, ArrayList<Leave> attendances, String taxCode) {
		try {
			// Only taxCode filters the POST; the dates and VAT number used by importa are not sent
			// here.
			Response response = ApiClient.getAuthTarget(apiKey)
					.path(PATH)
					.queryParam("taxCode", taxCode)
					.request()
					.post(Entity.entity(attendances, MediaType.APPLICATION_JSON));

			String body = null;

			try {
				body = response.readEntity(String.class);
				if (response.getStatusInfo().getFamily() != Response.Status.Family.SUCCESSFUL) {
					throw new RuntimeException("Errore HTTP " + response.getStatus() + ": " + body);
				}
			} catch (ProcessingException e) {
				e.printStackTrace();
				throw new RuntimeException("Errore deserializzazione JSON: " + body, e);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				throw new RuntimeException("Response già consumata o chiusa", e);
			}

		} catch (ProcessingException e) {
			throw new RuntimeException("HTTP client error", e);
		}
	}

}
