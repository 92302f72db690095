package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiResponse;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.client.ApiClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Person;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiListResponse;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.PersonImportResult;

import jakarta.json.bind.JsonbException;
import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

/**
 * PersonClient gestisce le operazioni CRUD (CREATE, READ, UPDATE) sull'endpoint
 * {@code /api/hr/pagheopen/persons} relativo alla risorsa Person.
 */
public class PersonClient extends BaseClient {

	/**
	 * This path is absolute; it does not use the HrClient prefix.
	 */
	private final static String PATH = "/api/hr/pagheopen/persons";

	/**
	 * Importa le persone filtrate per codice fiscale.
	 *
	 * @param apiKey L'API Key associata all'azienda (Bearer Token).
	 * @param taxCode Il taxCode della persona da importare (obbligatorio).
	 * @return ApiListResponse<Person> contenente i dati importati o un messaggio di errore.
	 * @throws IllegalArgumentException se l'apiKey o il taxCode è nullo/vuoto.
	 * @throws IllegalStateException se la risposta HTTP è vuota o non leggibile.
	 * @throws jakarta.ws.rs.WebApplicationException se il server restituisce un errore HTTP (4xx/5xx).
	 * @throws RuntimeException se la deserializzazione JSON fallisce.
	 */
	public static ApiListResponse<Person> importa(String apiKey, String taxCode) {
		// Validation runs before any network call, so bad input fails fast with
		// IllegalArgumentException.
		if (apiKey == null || apiKey.trim().isEmpty()) {
			throw new IllegalArgumentException("La 'apiKey' non può essere null o vuota.");
		}

		if (taxCode == null || taxCode.trim().isEmpty()) {
			throw new IllegalArgumentException("Il 'taxCode' non può essere null o vuoto.");
		}

		try (Response response = ApiClient.getAuthTarget( apiKey ).path(PATH)
				.queryParam("taxCode", taxCode.trim())
				.request(MediaType.APPLICATION_JSON)
				.get()) {
			validateHttpStatus(response);

			final String body = readResponseBody(response);

			// An empty success body is treated as an error, not as an empty list.
			if (body == null || body.trim().isEmpty()) {
				throw new IllegalStateException("La risposta HTTP del server è vuota.");
			}

			try {
				Type targetType = new GenericType<ApiListResponse<Person>>() {
				}.getType();
				ApiListResponse<Person> apiResponse = ApiClient.JSONB.fromJson(body, targetType);

				if (apiResponse == null) {
					// Because this is inside the try, the IllegalStateException is caught by the
					// generic catch below and reaches the caller wrapped in a RuntimeException.
					throw new IllegalStateException("Deserializzazione ritornata null per il body: " + body);
				}
				return apiResponse;
			} catch (JsonbException e) {
				throw new RuntimeException("Errore deserializzazione JSON-B in ApiListResponse<Person>. Body ricevuto: " + body, e);
			} catch (Exception e) {
				throw new RuntimeException("Errore inatteso durante il parsing JSON. Body ricevuto: " + body, e);
			}
		} catch (ProcessingException e) {
			throw new RuntimeException("Errore di rete / I/O HTTP Client durante l'importazione", e);
		} catch (WebApplicationException e) {
			throw e; // Rilancia l'eccezione HTTP del server
		} catch (IllegalArgumentException | IllegalStateException e) {
			throw e; // Rilancia le eccezioni di stato (es. risposta vuota)
		} catch (Exception e) {
			throw new RuntimeException("Errore imprevisto durante l'esecuzione di importa() per person", e);
		}
	}

	/**
	 * Esporta (CREA) una nuova lista di Person.
	 *
	 * @param listPersons La lista delle persone da esportare (non null, non vuota).
	 * @return ApiResponse contenente il risultato dell'operazione.
	 * @throws IllegalArgumentException se l'apiKey è nullo/vuoto o la lista è vuota.
	 * @throws IllegalStateException se la risposta di successo dal server è vuota.
	 * @throws jakarta.ws.rs.WebApplicationException se il server restituisce un errore HTTP (4xx/5xx).
	 * @throws RuntimeException se la deserializzazione JSON fallisce.
	 */
	public static ApiResponse<PersonImportResult> esporta(String apiKey, List<Person> listPersons) {

		if (apiKey == null || apiKey.trim().isEmpty()) {
			throw new IllegalArgumentException("La 'apiKey' non può essere null o vuota.");
		}

		// The null and empty checks run before nulls are stripped, so an empty list and an
		// all-null list produce different messages.
		if (listPersons == null) {
			throw new IllegalArgumentException("La lista 'listPersons' non può essere null.");
		}
		if (listPersons.isEmpty()) {
			throw new IllegalArgumentException("La lista 'listPersons' non può essere vuota.");
		}

		// This filters the caller's list in place; the list must be modifiable or removeIf throws
		// UnsupportedOperationException.
		listPersons.removeIf(Objects::isNull);

		if (listPersons.isEmpty()) {
			throw new IllegalArgumentException("La lista 'listPersons' contiene solo elementi null.");
		}

		// This URL is built from a separate target and is used only for the console trace.
		String url = ApiClient
				.getAuthTarget(apiKey)
				.path(PATH)
				.getUri()
				.toString();

		// This JSON is produced only for printing; the POST below serializes listPersons again
		// through the Entity.
		String requestBody = ApiClient.JSONB.toJson(listPersons);

		System.out.println();
		System.out.println("➡ REQUEST POST");
		System.out.println("URL: " + url);
		// The Authorization value is masked in the trace so the API key is not printed.
		System.out.println("HEADERS: Authorization=[Bearer ***]");
		System.out.println("Content-Type: application/json");
		System.out.println("BODY: " + requestBody);
		System.out.println();

		try (Response response = ApiClient.getAuthTarget( apiKey )
				.path(PATH)
				.request(MediaType.APPLICATION_JSON)
				.post(Entity.entity(listPersons, MediaType.APPLICATION_JSON))) {

			validateHttpStatus(response);

			final String body = readResponseBody(response);

			if (body == null || body.trim().isEmpty()) {
				throw new IllegalStateException("La risposta HTTP del server è vuota.");
			}

			try {
				// Utilizzare un'anonima fornisce il ParameterizedType ereditato (senza perdita di info)
				Type targetType = new ApiResponse<PersonImportResult>() {
				}.getClass().getGenericSuperclass();

				ApiResponse<PersonImportResult> apiResponse = ApiClient.JSONB.fromJson(body, targetType);

				if (apiResponse == null) {
					throw new IllegalStateException("Deserializzazione ritornata null per il body: " + body);
				}
				return apiResponse;
			} catch (JsonbException e) {
				throw new RuntimeException("Errore deserializzazione JSON-B in ApiResponse<PersonImportResult>. Body ricevuto: " + body, e);
			} catch (Exception e) {
				throw new RuntimeException("Errore inatteso durante il parsing JSON. Body ricevuto: " + body, e);
			}
		} catch (ProcessingException e) {
			throw new RuntimeException("Errore di rete / I/O HTTP Client durante l'esportazione", e);
		} catch (WebApplicationException e) {
			throw e; // Rilancia l'eccezione HTTP del server
		} catch (IllegalArgumentException | IllegalStateException e) {
			throw e; // Rilancia le eccezioni di stato (es. risposta vuota)
		} catch (Exception e) {
			throw new RuntimeException("Errore imprevisto durante l'esecuzione di esporta() per person", e);
		}
	}

	/**
	 * Aggiorna in modo massivo una lista di Person.
	 *
	 * @param listPersons Lista delle persone da aggiornare (non null, non vuota).
	 * @throws IllegalArgumentException se l'apiKey è nullo/vuoto o la lista è vuota.
	 * @throws IllegalStateException se la risposta di successo dal server è vuota.
	 * @throws jakarta.ws.rs.WebApplicationException se il server restituisce un errore HTTP (4xx/5xx).
	 */
	public static void aggiorna(String apiKey, List<Person> listPersons) {
		if (apiKey == null || apiKey.trim().isEmpty()) {
			throw new IllegalArgumentException("La 'apiKey' non può essere null o vuota.");
		}

		if (listPersons == null) {
			throw new IllegalArgumentException("La lista 'listPersons' non può essere null.");
		}
		if (listPersons.isEmpty()) {
			throw new IllegalArgumentException("La lista 'listPersons' non può essere vuota.");
		}

		// As in esporta, nulls are removed from the caller's list in place, after the empty check.
		listPersons.removeIf(Objects::isNull);

		if (listPersons.isEmpty()) {
			throw new IllegalArgumentException("La lista 'listPersons' contiene solo elementi null.");
		}

		try (Response response = ApiClient
				.getAuthTarget( apiKey )
				.path(PATH)
				.request(MediaType.APPLICATION_JSON)
				.put(Entity.entity(listPersons, MediaType.APPLICATION_JSON))) {
			validateHttpStatus(response);

			final String body = readResponseBody(response);

			// The PUT response is required to be non-empty, but its content is not parsed.
			if (body == null || body.trim().isEmpty()) {
				throw new IllegalStateException("La risposta HTTP del server è vuota.");
			}
		} catch (ProcessingException e) {
			throw new RuntimeException("Errore di rete / I/O HTTP Client durante l'aggiornamento massivo", e);
		} catch (WebApplicationException e) {
			throw e; // Rilancia l'eccezione HTTP del server
		} catch (IllegalArgumentException | IllegalStateException e) {
			throw e; // Rilancia le eccezioni di stato (es. risposta vuota)
		} catch (Exception e) {
			throw new RuntimeException("Errore imprevisto durante l'esecuzione di aggiorna()", e);
		}
	}

}
