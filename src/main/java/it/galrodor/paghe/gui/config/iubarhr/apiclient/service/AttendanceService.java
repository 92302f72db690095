/*
 * Imports the attendance entries for one employee position and month from the remote API and
 * writes each one onto the position. The single entry point checks, in order, the stored API key,
 * the employee tax code, the company VAT number, the hire date and the first day of the month, and
 * stops with a logged and displayed error at the first one that is missing. It then calls
 * AttendanceClient once for that month. For each returned entry it fetches the hour records
 * through AttendanceHoursService and passes both to AttendanceMapper. A failure on one entry is
 * logged and skipped, while any other exception ends the import with an error dialog.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.service;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Attendance;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.AttendanceHours;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper.AttendanceMapper;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.request.AttendanceClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiListResponse;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.util.date.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;

/**
 * Servizio di transizione per l'importazione di giustificativi (Presenze/Assenze/Permessi).
 * Estende BaseService per usufruire della gestione errori unificata.
 */
public class AttendanceService extends BaseService {

    /**
     * Scarica i giustificativi dal server remoto per il mese della posizione e li mappa sulla posizione.
     * I dati necessari alla richiesta vengono recuperati dalla Posizione.
     */
    public static void importaGiustificativi(Posizionesubordinato posizionesubordinato) {
        try {
            // Only a null key is treated as missing, and the key is then used exactly as
            // getValidApiKey returns it.
            String apiKey = getValidApiKey();
            if (apiKey == null) {
                Global.showError("Chiave API non configurata o non valida.");
                return;
            }

            // 1. Verifica e recupero Codice Fiscale del Dipendente
            Subordinato toSub = posizionesubordinato.getToSubordinato();
            // Each check below logs at severe level, shows a dialog and returns before any server
            // call, so a missing field never leads to a partial request.
            if (toSub == null) {
                LOGGER.severe("imporGiustificativi annullato: oggetto Subordinato nullo per la Posizione ID: " + posizionesubordinato.getObjectId());
                Global.showError("Dati del dipendente non trovati nella posizione corrente.");
                return;
            }
            // The trimmed value is only tested for emptiness, with no format check on the tax
            // code.
            String taxCode  = safeTrim(toSub.getCf());
            if (taxCode.isEmpty()) {
                LOGGER.severe("imporGiustificativi annullato: Codice Fiscale del dipendente mancante.");
                Global.showError("Codice Fiscale del dipendente mancante o non valido.");
                return;
            }

            // 2. Verifica e recupero Codice Fiscale / Partita IVA dell'Azienda unita all'impresa
            Impresa toImp = posizionesubordinato.getToImpresa_2();
            if (toImp == null) {
                LOGGER.severe("imporGiustificativi annullato: oggetto Impresa nullo per la Posizione ID: " + posizionesubordinato.getObjectId());
                Global.showError("Dati dell'impresa non trovati per la posizione corrente.");
                return;
            }
            String vatNumber = safeTrim(toImp.getPiva());
            if (vatNumber.isEmpty()) {
                LOGGER.severe("imporGiustificativi annullato: Partita IVA / Codice Fiscale dell'azienda mancante.");
                Global.showError("Partita IVA dell'azienda mancante o non valida.");
                return;
            }

            // 3. Verifica e formattazione data di assunzione in formato ISO8601
            Date assunzioneDate = toSub.getAssunzionedata();
            if (assunzioneDate == null) {
                LOGGER.severe("imporGiustificativi annullato: Data di assunzione assente per il dipendente CF: " + taxCode);
                Global.showError("Data di assunzione del dipendente mancante.");
                return;
            }
            String hireDate = DateUtils.formatIso8601(assunzioneDate);

            // 4. Calcolo del mese e anno di elaborazione corrente dalla posizione mese
            Date posizioneMese = posizionesubordinato.getDataSolarePrimoDelMese();
            if (posizioneMese == null) {
                LOGGER.severe("imporGiustificativi annullato: Data solare del primo del mese assente per la Posizione.");
                Global.showError("Periodo di elaborazione (mese/anno) non valido.");
                return;
            }
            
            // Calendar uses the JVM default time zone, so month and year are read from the
            // position date as it falls in that zone.
            Calendar cal = Calendar.getInstance();
            cal.setTime(posizioneMese);
            // Calendar.MONTH counts from zero, so a first-of-month date in March gives 2, which is
            // sent as month 3.
            int attendanceMonth = cal.get(Calendar.MONTH) + 1;
            int attendanceYear = cal.get(Calendar.YEAR);

            // 5. Chiamata REST al layer API Client (AttendanceClient)
            ApiListResponse<Attendance> response = AttendanceClient.importa(apiKey, taxCode, vatNumber, hireDate, attendanceMonth, attendanceYear);

            // A null reply is treated as no answer from the server and stops the import before
            // anything is written.
            if (response == null) {
                LOGGER.severe("AttendanceClient.importa ha restituito una risposta nulla per CF: " + taxCode);
                Global.showError("Nessuna risposta ricevuta dal server remoto.");
                return;
            }

            if (response.isSuccess()) {
                Attendance[] payload = response.getData();
                // An empty or missing payload is a normal outcome that is only logged at info
                // level, with no dialog shown.
                if (payload == null || payload.length == 0) {
                    LOGGER.info("Nessun giustificativo o presenza trovata per il periodo selezionato (" 
                            + attendanceMonth + "/" + attendanceYear + ").");
                    return;
                }

                // Entries are mapped one at a time in payload order, and nothing here undoes
                // earlier entries when a later one fails.
                for (Attendance a : payload) {
                    if (a == null) {
                        LOGGER.warning("Elemento Attendance nullo nel payload. Ignorato.");
                        continue;
                    }
                    try {
                        // Per ogni singolo giustificativo, importiamo anche i registri temporali attività ore-presenza orarie
                        Integer attendanceId = a.getAttendanceId();
                        // attendanceId is an Integer passed to an int parameter, so a null id
                        // throws a NullPointerException on unboxing, which the per-entry catch
                        // logs before moving to the next entry.
                        AttendanceHours[] gioOrario = AttendanceHoursService.importOrePresenza(apiKey, attendanceId);
                        
                        // importOrePresenza returns an array on every path, so this guard only
                        // makes sure the mapper never gets null.
                        if (gioOrario == null) {
                            gioOrario = new AttendanceHours[0];
                        }

                        // An entry with no hour records still reaches the mapper, with an empty
                        // array.
                        AttendanceMapper.toGiornata(a, posizionesubordinato, gioOrario);
                    } catch (Exception exSingle) {
                        // Catching errors per entry keeps one bad entry from stopping the import
                        // of the rest of the month.
                        LOGGER.log(Level.SEVERE, "Errore durante il salvataggio della giornata/giustificativo ID: " + a.getAttendanceId(), exSingle);
                    }
                }

            } else {
                // When the server reports an error, it goes to the shared BaseService handler and
                // nothing is written to the position.
                handleApiError(response.getError());
            }

        } catch (Exception e) {
            // Anything not handled per entry ends up here, including a null position argument, and
            // its message is shown to the user.
            LOGGER.log(Level.SEVERE, "Errore imprevisto durante l'importazione dei giustificativi", e);
            Global.showError("Si è verificato un errore critico durante l'importazione dei giustificativi: " + e.getMessage());
        }
    }
}
