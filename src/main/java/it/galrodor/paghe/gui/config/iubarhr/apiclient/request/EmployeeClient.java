package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiResponse;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.client.ApiClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Employee;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiListResponse;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.EmployeeImportResult;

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

public class EmployeeClient extends BaseClient {

    private static final String PATH = "/api/hr/pagheopen/employee";


    /**
     * Recupero con o senza filtri specificati come parametri della query-string
     * @param apiKey La chiave segreta per l'autenticazione (es. {@code Bearer Token}). Non può essere {@code null}.
     * @param taxCode Codice fiscale del dipendente
     * @return Il wrapper {@link ApiListResponse} {@code <employee>} che racchiude la lista di {@code employee}.
     * @throws IllegalArgumentException Se i parametri non sono validi.
     * @throws IllegalStateException Se la risposta del server è vuota o nulla.
     * @throws RuntimeException Se la deserializzazione del body JSON fallisce o si verificano errori imprevisti.
     */
    public static ApiListResponse<Employee> importa(String apiKey, String taxCode) {
        // A key that is null or only spaces is rejected before any request is made.
        if (apiKey == null || apiKey.trim().isEmpty()) {
            throw new IllegalArgumentException("La 'apiKey' non può essere null o vuota.");
        }

        // Costruzione del WebTarget con eventuali query parameter
        WebTarget webTarget = ApiClient.getAuthTarget(apiKey)
                .path(PATH);

        // The filter is sent only if it is non-blank, trimmed. Otherwise the call fetches all
        // employees.
        if (taxCode != null && !taxCode.trim().isEmpty()) {
            webTarget = webTarget.queryParam("taxCode", taxCode.trim());
        }

        // try-with-resources closes the Response on every exit path.
        try (Response response = webTarget.request(MediaType.APPLICATION_JSON).get()) {

            // Controllo dello status code della risposta HTTP
            validateHttpStatus(response);

            // Lettura del corpo una sola volta per evitare lo stream chiuso
            String body = readResponseBody(response);

            // A blank body with status 2xx is treated as an error, not as an empty list.
            if (body == null || body.trim().isEmpty()) {
                throw new IllegalStateException("La risposta HTTP del server è vuota.");
            }

            try {
                // Deserializzazione JSON-B con Generics mantenuti grazie a GenericType
                Type targetType = new GenericType<ApiListResponse<Employee>>() {
                }.getType();

                ApiListResponse<Employee> apiResponse = ApiClient.JSONB.fromJson(body, targetType);

                if (apiResponse == null) {
                    throw new IllegalStateException("Deserializzazione ritornata null per il body: " + body);
                }

                return apiResponse;

            } catch (JsonbException e) {
                throw new RuntimeException("Errore deserializzazione JSON-B in ApiListResponse<Employee>. Body ricevuto: " + body, e);
            } catch (Exception e) {
                throw new RuntimeException("Errore inatteso durante il parsing JSON. Body ricevuto: " + body, e);
            }

        } catch (ProcessingException e) {
            // Eccezioni proprietarie di Jersey/Jakarta legati a parsing / conversion entity
            throw new RuntimeException("Errore di rete / I/O HTTP Client durante l'importazione dell'Employee", e);
        } catch (WebApplicationException e) {
            // Propaga direttamente eccezioni strutturate di JAX-RS per evitare wrapping doppi
            throw e;
        } catch (IllegalArgumentException | IllegalStateException e) {
            // These two exceptions come from the local checks or from BaseClient and are rethrown
            // without wrapping.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Errore imprevisto durante l'esecuzione di importa() per employee", e);
        }
    }

    /**
     * Esportazione massiva di una lista di Employee
     * @param apiKey La chiave segreta per l'autenticazione. Non può essere {@code null}.
     * @param listEmployees La lista degli Employee da esportare. Non può essere {@code null} o vuota.
     * @return Il wrapper {@link ApiResponse} contenente il riepilogo/esito ({@link EmployeeImportResult}).
     * @throws IllegalArgumentException Se i parametri non sono validi.
     * @throws IllegalStateException Se la risposta del server è vuota o nulla.
     * @throws RuntimeException Se la deserializzazione del body JSON fallisce.
     */
    public static ApiResponse<EmployeeImportResult> esporta(String apiKey, List<Employee> listEmployees) {
        // Validazione dei parametri in ingresso (Fail Fast Principle)
        if (apiKey == null || apiKey.trim().isEmpty()) {
            throw new IllegalArgumentException("La 'apiKey' non può essere null o vuota.");
        }
        // Null, empty and all-null lists are rejected before the call, in that order.
        if (listEmployees == null) {
            throw new IllegalArgumentException("La lista 'listEmployees' non può essere null.");
        }
        if (listEmployees.isEmpty()) {
            throw new IllegalArgumentException("La lista 'listEmployees' non può essere vuota.");
        }
        // This changes the caller's list by removing its null elements. It throws
        // UnsupportedOperationException if the list is immutable.
        listEmployees.removeIf(Objects::isNull);
        if (listEmployees.isEmpty()) {
            throw new IllegalArgumentException("La lista 'listEmployees' contiene solo elementi null.");
        }

        try (Response response = ApiClient.getAuthTarget(apiKey)
                .path(PATH)
                .request(MediaType.APPLICATION_JSON)
                .post(Entity.entity(listEmployees, MediaType.APPLICATION_JSON))) {

            // Controllo dello status code della risposta HTTP (usa il metodo protetto di BaseClient)
            validateHttpStatus(response);

            // Lettura del corpo della risposta una sola volta
            String body = readResponseBody(response);

            if (body == null || body.trim().isEmpty()) {
                throw new IllegalStateException("La risposta HTTP del server è vuota.");
            }

            try {
                // Deserializzazione JSON-B con conservazione della struttura Generics tramite Classe Anonima
                // Cattura il tipo esatto di: ApiResponse<EmployeeImportResult>
                Type targetType = new ApiResponse<EmployeeImportResult>() {
                }.getClass().getGenericSuperclass();

                ApiResponse<EmployeeImportResult> apiResponse = ApiClient.JSONB.fromJson(body, targetType);

                if (apiResponse == null) {
                    throw new IllegalStateException("Deserializzazione ritornata null per il body: " + body);
                }

                return apiResponse;

            } catch (JsonbException e) {
                throw new RuntimeException("Errore deserializzazione JSON-B in ApiResponse<EmployeeImportResult>. Body ricevuto: " + body, e);
            } catch (Exception e) {
                throw new RuntimeException("Errore inatteso durante il parsing JSON. Body ricevuto: " + body, e);
            }

        } catch (ProcessingException e) {
            // Eccezioni proprietarie di Jersey/Jakarta legati alla serializzazione/comunicazione di rete
            throw new RuntimeException("Errore di rete / I/O HTTP Client durante l'esportazione dell'Employee", e);
        } catch (WebApplicationException e) {
            // Se il server ritorna un errore gestito (es. 403 o 401), propaga l'eccezione originale ereditando lo status
            throw e;
        } catch (IllegalArgumentException | IllegalStateException e) {
            // Propaga gli errori di validazione logica locale
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Errore imprevisto durante l'esecuzione di esporta() per employee", e);
        }
    }

    /**
     * Aggiornamento massivo di una o più entità Employee
     * @param apiKey La chiave segreta per l'autenticazione (es. {@code Bearer Token}). Non può essere {@code null}.
     * @param listEmployees La lista degli Employee da aggiornare. Non può essere {@code null} o vuota.
     * @throws IllegalArgumentException Se i parametri non sono validi.
     * @throws IllegalStateException Se la risposta del server è vuota o nulla e necessaria per l'ack.
     * @throws RuntimeException Se si verificano errori di rete, deserializzazione o comunicazione imprevisti.
     */
    public static void aggiorna(String apiKey, List<Employee> listEmployees) {
        // Validazione dei parametri in ingresso (Fail Fast Principle)
        if (apiKey == null || apiKey.trim().isEmpty()) {
            throw new IllegalArgumentException("La 'apiKey' non può essere null o vuota.");
        }
        if (listEmployees == null) {
            throw new IllegalArgumentException("La lista 'listEmployees' non può essere null.");
        }
        if (listEmployees.isEmpty()) {
            throw new IllegalArgumentException("La lista 'listEmployees' non può essere vuota.");
        }
        // Like esporta, this removes nulls from the caller's list in place.
        listEmployees.removeIf(Objects::isNull);
        if (listEmployees.isEmpty()) {
            throw new IllegalArgumentException("La lista 'listEmployees' contiene solo elementi null.");
        }

        // Sends the whole list with PUT to the same path used by esporta with POST.
        try (Response response = ApiClient.getAuthTarget(apiKey)
                .path(PATH)
                .request(MediaType.APPLICATION_JSON)
                .put(Entity.entity(listEmployees, MediaType.APPLICATION_JSON))) {

            // Debug del payload inviato (body della richiesta HTTP)
            String requestBody = ApiClient.JSONB.toJson(listEmployees);
            // The payload is serialized a second time only to print it, after the PUT has already
            // been sent. Serialization errors land in the final catch.
            System.out.println("REQUEST BODY: " + requestBody);

            // Verifica dello status code della risposta HTTP (utilizza la logica protetta di BaseClient)
            validateHttpStatus(response);

            // Lettura della risposta via BaseClient, garantendo la lettura singola dello stream InputStream
            String body = readResponseBody(response);

            // Controllo di integrità del payload restituito per confermare l'aggiornamento
            if (body == null || body.trim().isEmpty()) {
                // The body is only checked for being non-empty and is not parsed, so a 2xx with an
                // empty body counts as failure.
                throw new IllegalStateException("La risposta HTTP del server è vuota.");
            }

        } catch (ProcessingException e) {
            // Cattura errori formali della serializzazione dell'oggetto o della rete sottostante
            throw new RuntimeException("Errore di rete / I/O HTTP Client durante l'aggiornamento massivo", e);
        } catch (WebApplicationException e) {
            // Se il server ritorna un errore gestito dalle eccezioni standard (es. 403 o 401), lo inoltriamo direttamente
            throw e;
        } catch (IllegalArgumentException | IllegalStateException e) {
            // Propagazione dei fail-fast generati dai controlli locali della client facade
            throw e;
        } catch (Exception e) {
            // Catch-all per intercettare altri problemi latenti (es. eccezioni in readResponseBody o validateHttpStatus)
            throw new RuntimeException("Errore imprevisto durante l'esecuzione di aggiorna()", e);
        }
    }
}
