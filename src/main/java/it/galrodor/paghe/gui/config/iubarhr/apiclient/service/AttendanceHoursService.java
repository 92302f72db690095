/*
 * Fetches the hour records attached to one attendance entry. A missing input, a null reply, an API
 * error or an exception each gives an empty array, so callers can iterate without null checks.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.service;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.AttendanceHours;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.request.AttendanceHoursClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiListResponse;

import java.util.logging.Level;

/**
 * Servizio per l'importazione delle ore di presenza (AttendanceHours).
 * Estende BaseService per usufruire della gestione errori unificata.
 */
public class AttendanceHoursService extends BaseService {

    /** Importa eventuali registri temporali presenti. */
    protected static AttendanceHours[] importOrePresenza(String apiKey, int attendanceId) {
        if (apiKey == null || apiKey.trim().isEmpty()) return new AttendanceHours[0];
        // Ids of zero or below count as absent and skip the remote call entirely.
        if (attendanceId <= 0) return new AttendanceHours[0];

        try {
            ApiListResponse<AttendanceHours> response = AttendanceHoursClient.importa(apiKey.trim(), attendanceId);

            if (response == null) return new AttendanceHours[0];

            if (response.isSuccess()) {
                AttendanceHours[] daos = response.getData();
                return daos != null ? daos : new AttendanceHours[0];
            }
            else {
                // The error goes to the shared BaseService handler, then an empty array is
                // returned just as for a missing payload.
                handleApiError(response.getError());
                return new AttendanceHours[0];
            }
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING,
                    "Errore durante l'importazione delle ore di presenza per attendanceId " + attendanceId, ex);
            return new AttendanceHours[0];
        }
    }    
}
