package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.client.ApiClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.WeeklyHours;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiListResponse;

import jakarta.json.bind.JsonbException;
import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.client.WebTarget;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

/**
 * Client HTTP per le chiamate alle API relative a WeeklyHours.
 * La configurazione di rete (base path, headers)
 * è governata dalla classe astratta padre BaseClient.
 */
public class WeeklyHoursClient extends BaseClient {

    private static final String PATH = "/api/hr/pagheopen/employer/weekly-hours";

    /**
     * Importa le informazioni sulle ore settimanali contrattuali.
     *
     * @param apiKey La chiave univoca di autenticazione necessaria.
     * @param codiceFiscaleDipendente Obbligatorio. Il Codice Fiscale del dipendente subordinato.
     * @return La lista delle oggete WeeklyHours con i giorni di lavoro previsti/contrattuali.
     */
    public static ApiListResponse<WeeklyHours> importa(String apiKey, String codiceFiscaleDipendente) {
        // Arguments are checked before any network call, so a blank key or tax code fails fast
        // with IllegalArgumentException.
        if (apiKey == null || apiKey.trim().isEmpty()) {
            throw new IllegalArgumentException("La 'apiKey' non può essere null o vuota.");
        }
        if (codiceFiscaleDipendente == null || codiceFiscaleDipendente.trim().isEmpty()) {
            throw new IllegalArgumentException("Il 'taxCode' non può essere null o vuoto.");
        }

        // The tax code is trimmed before it goes into the query string, so padded input still
        // matches.
        WebTarget target = ApiClient.getAuthTarget(apiKey)
                .path(PATH)
                .queryParam("taxCode", codiceFiscaleDipendente.trim());

        // try-with-resources closes the Response on every path, including the throws below.
        try (Response response = target.request(MediaType.APPLICATION_JSON).get()) {

            // The status is checked before the body is read, so an error reply never reaches the
            // JSON parser.
            validateHttpStatus(response);

            String body = readResponseBody(response);
            // An empty or whitespace body is treated as an error rather than as an empty list.
            if (body == null || body.trim().isEmpty()) {
                throw new IllegalStateException("La risposta HTTP del server è vuota.");
            }

            try {
                Type responseType = new GenericType<ApiListResponse<WeeklyHours>>() {}.getType();
                ApiListResponse<WeeklyHours> result = ApiClient.JSONB.fromJson(body, responseType);
                if (result == null) {
                    throw new IllegalStateException("Deserializzazione ritornata null per il body: " + body);
                }
                return result;
            } catch (JsonbException jex) {
                throw new RuntimeException("Errore deserializzazione JSON-B in ApiListResponse<WeeklyHours>. Body ricevuto: " + body, jex);
            } catch (Exception ex) {
                throw new RuntimeException("Errore inatteso durante il parsing JSON. Body ricevuto: " + body, ex);
            }

        } catch (ProcessingException ex) {
            throw new RuntimeException("Errore di rete / I/O HTTP Client durante l'importazione delle WeeklyHours", ex);
        } catch (WebApplicationException wex) {
            // Status errors raised by validateHttpStatus propagate unchanged so callers can read
            // the HTTP code.
            throw wex;
        } catch (IllegalArgumentException | IllegalStateException wex) {
            // Validation errors from this method are rethrown as they are instead of being wrapped
            // by the generic catch below.
            throw wex;
        } catch (Exception ex) {
            throw new RuntimeException("Errore imprevisto durante l'esecuzione di importa() per weekly-hours", ex);
        }
    }

    /**
     * Esporta un array con le informazioni sugli orari di lavoro settimanali contrattuali dei dipendenti.
     *
     * @param apiKey La chiave univoca di autenticazione necessaria.
     * @param weeklyHoursList La lista delle oggete WeeklyHours con i giorni di lavoro previsti/contrattuali.
     * @param companyTaxId Obbligatorio. Il Codice Fiscale o la Partita IVA dell'azienda/impresa che esporta i dati.
     */
    public static void esporta(String apiKey, List<WeeklyHours> weeklyHoursList, String companyTaxId) {
        if (apiKey == null || apiKey.trim().isEmpty()) {
            throw new IllegalArgumentException("La 'apiKey' non può essere null o vuota.");
        }
        if (companyTaxId == null || companyTaxId.trim().isEmpty()) {
            throw new IllegalArgumentException("Il 'taxCode' non può essere null o vuoto.");
        }
        if (weeklyHoursList == null) {
            throw new IllegalArgumentException("La lista 'weeklyHours' non può essere null.");
        }
        if (weeklyHoursList.isEmpty()) {
            throw new IllegalArgumentException("La lista 'weeklyHours' non può essere vuota.");
        }

        // Filtriamo gli elementi nulli dalla lista prima di inviarla
        weeklyHoursList.removeIf(Objects::isNull);
        // A list made only of nulls is rejected after filtering, so the request never carries an
        // empty array.
        if (weeklyHoursList.isEmpty()) {
            throw new IllegalArgumentException("La lista 'weeklyHours' contiene solo elementi null.");
        }

        WebTarget target = ApiClient.getAuthTarget(apiKey)
                .path(PATH)
                .queryParam("taxCode", companyTaxId.trim());

        try (Response response = target.request(MediaType.APPLICATION_JSON).post(Entity.entity(weeklyHoursList, MediaType.APPLICATION_JSON))) {

            // Success is decided by the status alone; the body, if any, is read but not used.
            validateHttpStatus(response);

            String body = readResponseBody(response);
            if (body != null && !body.trim().isEmpty()) {
                // Opzionale: qui si può loggare o gestire l'eventuale risposta di successo dal server
            }

        } catch (ProcessingException ex) {
            throw new RuntimeException("Errore di rete / I/O HTTP Client durante l'esportazione delle WeeklyHours", ex);
        } catch (WebApplicationException wex) {
            throw wex;
        } catch (IllegalArgumentException | IllegalStateException wex) {
            throw wex;
        } catch (Exception ex) {
            throw new RuntimeException("Errore imprevisto durante l'esecuzione di esporta() per weekly-hours", ex);
        }
    }
}
