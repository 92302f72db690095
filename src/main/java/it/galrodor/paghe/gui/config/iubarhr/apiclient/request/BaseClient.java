package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Response;

public class BaseClient {

    /**
     * Legge il contenuto della risposta HTTP solo una volta, gestendo eventuali conflitti.
     *
     * @param response L'oggetto Response HTTP non ancora consumato
     * @return Il contenuto testuale (String) della risposta
     */
    protected static String readResponseBody(Response response) {
        try {
            return response.readEntity(String.class);
        } catch (IllegalStateException e) {
            throw new IllegalStateException("La risposta HTTP è già stata consumata o chiusa.", e);
        } catch (ProcessingException e) {
            throw new RuntimeException("Impossibile leggere il payload della risposta HTTP.", e);
        }
    }

    /**
     * Verifica se il codice di stato della risposta HTTP rientra nel range di successo (2xx).
     *
     * @param response L'oggetto Response HTTP da controllare
     */
    protected static void validateHttpStatus(Response response) {
        if (response == null) {
            throw new IllegalStateException("Oggetto Response nullo ricevuto dal client HTTP.");
        }

        int status = response.getStatus();
        // Success status codes (200-299)
        if (status >= 200 && status < 300) {
            return; // Tutto ok, proseguiamo l'esecuzione
        }

        // Se il server restituisce un JSON con errori di validazione o business rules prima che la exception scateni, possiamo provare a leggerlo
        String errorBody = "";
        try {
            // Reading can fail during error handling. It is ignored so the exception still reports
            // the status, with an empty body shown as "no details".
            errorBody = response.readEntity(String.class);
        } catch (Exception e) {
            // Ignoriamo errori di lettura durante la gestione di un errore esistente
        }

        throw new WebApplicationException(
                String.format("Errore Server HTTP %d: %s", status, errorBody.isEmpty() ? "Nessun dettaglio fornito dal server" : errorBody),
                status
        );
    }
}
