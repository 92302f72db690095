/*
 * Reads and writes the hour cells of one attendance record. Both methods use the same
 * authenticated path, with attendanceId as a query parameter. Each reads the reply as text exactly
 * once before looking at the status, so a non-2xx reply raises a RuntimeException that carries the
 * server's body. importa then parses the text with the shared JSONB into an ApiListResponse of
 * AttendanceHours, while esporta discards it. Request failures and read or parse failures all
 * become RuntimeException.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.client.ApiClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.AttendanceHours;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiListResponse;

import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.ArrayList;

/**
 * Client per la gestione delle celle su /api/hr/pagheopen/employee/attendance/hour
 */
public class AttendanceHoursClient {

	private static final String PATH = "/api/hr/pagheopen/employee/attendance/hour";
    
    /**
     * Fetches the hour cells for one attendanceId. The HTTP status is checked before parsing.
     */
    public static ApiListResponse<AttendanceHours> importa(String apiKey, int attendanceId){
        ApiListResponse<AttendanceHours> apiResponse = null;
        try {
            Response response = ApiClient.getAuthTarget(apiKey)
                    .path(PATH)
                    .queryParam("attendanceId", attendanceId)
                    .request()
                    .get();


            // Leggiamo il body una sola volta
            String body = null;

            try {
                body = response.readEntity(String.class);

                // Reading the body before this check lets the message include the error text, so a
                // 404 with body x becomes "Errore HTTP 404: x". This exception is not caught by
                // the handlers below.
                if (response.getStatusInfo().getFamily() != Response.Status.Family.SUCCESSFUL) {
                    throw new RuntimeException("Errore HTTP " + response.getStatus() + ": " + body);
                }

                // The anonymous GenericType subclass keeps the type arguments, so JSONB knows the
                // list elements are AttendanceHours.
                apiResponse = ApiClient.JSONB.fromJson(
                        body,
                        new GenericType<ApiListResponse<AttendanceHours>>() {}.getType()
                );
                return apiResponse;
                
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
    

    /**
     * Posts the list serialized as JSON. The response body is read to consume it, its content is
     * ignored and a non-successful status raises an exception.
     */
    public static void esporta(String apiKey, ArrayList<AttendanceHours> attendancesHours, int attendanceId){
        try {
            // The list travels in the request body, while attendanceId goes in the query string.
            Response response = ApiClient.getAuthTarget(apiKey)
                    .path(PATH)
                    .queryParam("attendanceId", attendanceId)
                    .request()
                    .post(Entity.entity(attendancesHours, MediaType.APPLICATION_JSON));


            // Leggiamo il body una sola volta
            String body = null;

            try {
                body = response.readEntity(String.class);

                // Any 2xx counts as success, including a 204 with an empty body.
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
        	 // Only failures of the POST itself land here, since the handlers above throw
        	 // RuntimeException.
        	 throw new RuntimeException("HTTP client error", e);
        }
    }

}
