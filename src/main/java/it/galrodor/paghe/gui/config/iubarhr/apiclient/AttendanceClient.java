/*
 * Fetches attendance records for one employer and one employee over a date range from a fixed HR
 * endpoint. Each public method builds its URL with getRoute from the demo constants, opens a new
 * JAX-RS client and closes it in finally. getPresenze sends a bearer token and returns the typed
 * envelope. getPresenzeSimple2 parses the body itself and throws ApiException outside the 2xx
 * range. getPresenzeSimple returns the raw body.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.adapters.InstantAdapter;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.adapters.LocalDateAdapter;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.response.AttendancePayload;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiError;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiResponse;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.utils.JsonUtil;

import jakarta.json.bind.Jsonb;
import jakarta.json.bind.JsonbBuilder;
import jakarta.json.bind.JsonbConfig;
import jakarta.ws.rs.NotAuthorizedException;
import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.WebTarget;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.Calendar;

public class AttendanceClient {

	private static final int DEMO_IMPRESA_ID = 1;
	private static final int DEMO_LAVORATORE_ID = 1;

	private static final Calendar  DEMO_FROM = it.galrodor.util.date.DateUtils.createCal(1, 1, 2025);
	private static final Calendar  DEMO_TO = it.galrodor.util.date.DateUtils.createCal(1, 1, 2027);

	// Response status codes.
	static public final int HTTP_OK = Response.Status.OK.getStatusCode();
	/**
	 * This is the exclusive upper bound of the success range checked in getPresenzeSimple2, so
	 * statuses 200 to 299 pass.
	 */
	static public final int HTTP_MULTIPLE_CHOICES = 300;

	/**
	 * Same settings as in ApiKeyClient: the Instant and LocalDate adapters, with null fields
	 * omitted. getPresenzeSimple2 parses responses with JSONB.
	 */
	private static final JsonbConfig config = new JsonbConfig()
			.withAdapters(new InstantAdapter(), new LocalDateAdapter())
			.withNullValues(false);
	public static final Jsonb JSONB = JsonbBuilder.create(config);

	/**
	 * The token is sent as "Bearer " plus the token. A caught NotAuthorizedException is only
	 * printed, and the method then returns whatever apiResponse holds at that point.
	 */
	public ApiResponse<AttendancePayload> getPresenze(String token) {

		ApiResponse<AttendancePayload> apiResponse = null;
		Client client = ClientBuilder.newClient();

		int idImpresa = DEMO_IMPRESA_ID;
		int idLavoratore = DEMO_LAVORATORE_ID;
		Calendar dal = DEMO_FROM;
		Calendar al = DEMO_TO;

		try {
			String route = getRoute(idImpresa, idLavoratore, dal, al);
			System.out.println("route: " + route);
			WebTarget target = client.target(route);
			Response response = target.request(MediaType.APPLICATION_JSON)
					.header("Authorization", "Bearer " + token) // JWT nel header
					.get();
			int status = response.getStatus();
			// A non-200 status is only logged. The body is still parsed, because the error
			// envelope carries the details.
			if (status != 200) {
				System.err.println("Errore HTTP: " + status);
			}
			System.out.println("...");
			try {
				apiResponse = response.readEntity(new GenericType<ApiResponse<AttendancePayload>>() {});
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				throw new RuntimeException("Errore parsing JSON", e);
			}
			// An unsuccessful envelope is logged and still returned, so callers need to check
			// isSuccess themselves.
			if (!apiResponse.isSuccess()) {
				ApiError error = apiResponse.getError();
				System.err.println(error.getMessage());
			}
		} catch (NotAuthorizedException e) {
			e.printStackTrace();
		} catch (ProcessingException e) {
			throw new RuntimeException("Errore di connessione", e);
		} finally {
			client.close();
		}
		return apiResponse;
	}

	public ApiResponse getPresenzeSimple2() {

		Client client = ClientBuilder.newClient();

		int idImpresa = DEMO_IMPRESA_ID;
		int idLavoratore = DEMO_LAVORATORE_ID;
		Calendar dal = DEMO_FROM;
		Calendar al = DEMO_TO;

		try {
			String route = getRoute(idImpresa, idLavoratore, dal, al);
			WebTarget target = client.target(route);

			Response response = target.request(MediaType.APPLICATION_JSON).get();
			int status = response.getStatus();
			if (response.getStatus() != HTTP_OK) {
				System.err.println("Errore HTTP: " + response.getStatus());
			}

			String body = response.readEntity(String.class);

			ApiResponse<AttendancePayload> apiResponse;
			try {
				// The raw ApiResponse.class carries no type argument for the payload.
				apiResponse = JSONB.fromJson(body, ApiResponse.class);
			} catch (Exception e) {
				throw new RuntimeException("Errore parsing JSON: " + body, e);
			}
			if( apiResponse.getError() != null ) {
				System.err.println("Oggetto di error: " + JsonUtil.toPrettyJson(apiResponse.getError()) );
			}
			// The error object, if present, has already been printed. For example, status 404
			// throws ApiException("HTTP 404: " plus the body) with status 404, while 201 returns
			// the envelope.
			if (status >= HTTP_OK && status < HTTP_MULTIPLE_CHOICES) {
				return apiResponse;
			} else {
				throw new ApiException("HTTP " + status + ": " + body, status);
			}
		} catch (ProcessingException e) {
			throw new RuntimeException("Errore di connessione", e);
		} finally {
			client.close();
		}

	}

	/**
	 * Dates are taken in each Calendar's own time zone, e.g. a Calendar at 00:30 CET on 1 Jan 2025
	 * gives from=2025-01-01.
	 */
	private static String getRoute(int idImpresa, int idLavoratore, Calendar dal, Calendar al) {
		// DateUtils here is the one in this package, which gives yyyy-mm-dd strings. The fully
		// qualified util DateUtils is used only to build the demo calendars.
		String from = DateUtils.calendarToIsoNoTz(dal);
		String to = DateUtils.calendarToIsoNoTz(al);
		// Employer and employee ids 1 and 1 give a path ending in
		// employers/1/employees/1/attendances, with from and to appended as query parameters.
		String route = "http://localhost:3000/api/hr/employers/" + idImpresa + "/employees/" + idLavoratore + "/attendances";
		route += "?from=" + from + "&to=" + to;
		return route;
	}

	/**
	 * Sends no Authorization header. The body is returned whatever the status, and the status is
	 * only printed.
	 */
	public String getPresenzeSimple() {

		Client client = ClientBuilder.newClient();

		int idImpresa = DEMO_IMPRESA_ID;
		int idLavoratore = DEMO_LAVORATORE_ID;
		Calendar dal = DEMO_FROM;
		Calendar al = DEMO_TO;

		try {
			WebTarget target = client.target( getRoute(idImpresa, idLavoratore, dal, al));

			Response response = target.request(MediaType.APPLICATION_JSON).get();
			String responseBody = response.readEntity(String.class);
			int status = response.getStatus();
			System.out.println("Status: " + status );
			return responseBody;
		} finally {
			client.close();
		}
	}



}
