/*
 * Fetches one employee's attendance records for a month through an authenticated GET, passing tax
 * code, VAT number, hire date, month and year as query parameters. The reply text is read once and
 * parsed by the shared JSONB into an ApiListResponse of Attendance. The HTTP status is not
 * checked, so an error reply also reaches the parser. Failures while reading or parsing, and
 * failures of the request itself, all end as RuntimeException.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.client.ApiClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Attendance;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiListResponse;

import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.Response;

import java.util.ArrayList;

/**
 * Client per la gestione delle presenze su /api/hr/pagheopen/employee/attendance
 */
public class AttendanceClient  {

	private static final String PATH = "/api/hr/pagheopen/employee/attendance";

    
    public static ApiListResponse<Attendance> importa(String apiKey, String taxCode, String vatNumber, String hireDate, int attendanceMonth, int attendanceYear){
        ApiListResponse<Attendance> apiResponse = null;
        try {


            // getAuthTarget attaches the apiKey; the int month and year are sent as decimal text,
            // so month 3 becomes attendanceMonth=3.
            Response response = ApiClient.getAuthTarget(apiKey)
                    .path(PATH)
                    .queryParam("taxCode", taxCode)
                    .queryParam("vatNumber", vatNumber)
                    .queryParam("hireDate", hireDate)
                    .queryParam("attendanceMonth", attendanceMonth)
                    .queryParam("attendanceYear", attendanceYear)
                    .request()
                    .get();
            
            // Leggiamo il body una sola volta
            String body = null;

            try {
                body = response.readEntity(String.class);

                apiResponse = ApiClient.JSONB.fromJson(
                        body,
                        new GenericType<ApiListResponse<Attendance>>() {}.getType()
                );
                return apiResponse;
              
            } catch (ProcessingException e) {
                e.printStackTrace();
                // body is still null here when readEntity itself failed.
                throw new RuntimeException("Errore deserializzazione JSON: " + body, e);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                throw new RuntimeException("Response già consumata o chiusa", e);
            }

        } catch (ProcessingException e) {
        	 // Reached only by failures of the GET, since the inner handlers throw
        	 // RuntimeException, which this catch does not match.
        	 throw new RuntimeException("HTTP client error", e);
        }

    }

    public static void esporta(String apiKey, ArrayList<Attendance> attendances, String taxCode, String vatNumber, String hireDate, int attendanceMonth, int attendanceYear) {
        throw new UnsupportedOperationException("Metodo non implementato");
    }



}
