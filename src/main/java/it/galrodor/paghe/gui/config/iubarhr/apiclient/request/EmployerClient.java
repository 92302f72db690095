/*
 * Reads, creates and bulk-updates employer records on the remote HR service through GET, POST and
 * PUT on one endpoint. Each call gets an authenticated target from ApiClient for the given key and
 * exchanges JSON with the server. The response first goes through validateHttpStatus, which
 * rejects any non-2xx status, and then through readResponseBody. importa and esporta then parse
 * the body with the shared ApiClient.JSONB instance, while aggiorna only reads the body. The input
 * checks only log at SEVERE and do not stop the call.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiResponse;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.client.ApiClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Employer;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiListResponse;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.EmployerImportResult;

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
import java.util.logging.Level;
import java.util.logging.Logger;

public class EmployerClient extends HrClient implements IHrClient<Employer,String,EmployerImportResult> {

	private final static Logger LOGGER = Logger.getLogger(EmployerClient.class.getName());

	/**
	 * Built once at class load by appending to the HrClient base, so the value is
	 * "/api/hr/pagheopen/employer/employer".
	 */
	private final static String PATH = getPagheOpenPath() + "/employer";

	/**
	 * Importa una lista di employer dal server remoto filtrati per codice fiscale.
	 *
	 * @param apiKey L'API Key associata all'azienda (Bearer Token).
	 * @param vatNumber Il codice fiscale dell'employer da importare (se fornito, altrimenti tutti).
	 * @return ApiListResponse<Employer> contenente i dati importati o un messaggio di errore.
	 * @throws IllegalStateException se la risposta HTTP non è leggibile.
	 * @throws jakarta.ws.rs.WebApplicationException se il server restituisce un errore HTTP (4xx/5xx).
	 * @throws RuntimeException se la deserializzazione JSON fallisce o in caso di errore di rete.
	 */
	@Override
	public ApiListResponse<Employer> importa(String apiKey, String vatNumber) {
		// Only logs when the key is null or blank, so the request is still built with whatever key
		// was passed.
		checkApiKey(apiKey);

		WebTarget webTarget = ApiClient.getAuthTarget( apiKey ).path( PATH );

		// The filter is added only for a non-blank value, after trimming: "  ABC " sends
		// taxCode=ABC, while null or "   " sends no filter.
		if (vatNumber != null && !vatNumber.trim().isEmpty()) {
			webTarget = webTarget.queryParam("taxCode", vatNumber.trim());
		}

		// try-with-resources closes the Response after the body has been read, also when an
		// exception is thrown.
		try (Response response = webTarget.request(MediaType.APPLICATION_JSON).get()) {
			ApiListResponse response1;
			// Runs before the body read: on an error status it consumes the entity itself and
			// throws, so readResponseBody is never reached in that case.
			validateHttpStatus(response);
			final String body = readResponseBody(response);
			// An empty body is only logged, and parsing still goes ahead on it.
			if (body == null || body.trim().isEmpty()) {
				LOGGER.log(Level.SEVERE,"La risposta HTTP del server è vuota.");
			}

			try {
				// The anonymous GenericType subclass keeps the full ApiListResponse<Employer>
				// type, so JSON-B builds Employer elements.
				Type targetType = new GenericType<ApiListResponse<Employer>>() {
				}.getType();
				ApiListResponse<Employer> apiResponse = ApiClient.JSONB.fromJson(body, targetType);

				// A null result is logged and returned to the caller as is.
				if (apiResponse == null) {
					LOGGER.log(Level.SEVERE,"Deserializzazione ritornata null per il body: " + body);
				}
				response1 = apiResponse;
			} catch (JsonbException e) {
				LOGGER.log(Level.SEVERE,"Errore deserializzazione JSON-B in ApiListResponse<Employer>. Body ricevuto: " + body);
				// JsonbException is unchecked and matches none of the specific outer catches, so
				// the final catch wraps it in a RuntimeException.
				throw e;
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE,"Errore inatteso durante il parsing JSON. Body ricevuto: " + body);
				throw e;
			}
			return response1;
		} catch (ProcessingException e) {
			// Covers failures of the request itself. A ProcessingException from the body read has
			// already been turned into a RuntimeException by readResponseBody, so it reaches the
			// last catch instead.
			throw new RuntimeException("Errore di rete / I/O HTTP Client durante l'importazione dell'Employer", e);
		} catch (WebApplicationException e) {
			throw e; // Rilancia l'eccezione HTTP del server
		} catch (IllegalArgumentException | IllegalStateException e) {
			// The IllegalStateException from validateHttpStatus (null response) or
			// readResponseBody (consumed response) passes through unchanged.
			throw e; // Rilancia le eccezioni di validazione
		} catch (Exception e) {
			throw new RuntimeException("Errore imprevisto durante l'esecuzione di importa() per employer", e);
		}
	}

	private static void checkApiKey(String apiKey) {
		if (apiKey == null || apiKey.trim().isEmpty()) {
			LOGGER.log(Level.SEVERE,"La 'apiKey' non può essere null o vuota.");
		}
	}

	@Override
	public ApiResponse<EmployerImportResult> esporta(String apiKey, List<Employer> listEmployers) {
		checkList(apiKey, listEmployers);
		// Removes nulls in place from the caller's list, so [a, null, b] becomes [a, b] both here
		// and for the caller. An unmodifiable list throws here, before any request is made.
		listEmployers.removeIf(Objects::isNull);
		if (listEmployers.isEmpty()) {
			LOGGER.log(Level.SEVERE,"La lista 'listEmployers' contiene solo elementi null.");
		}

		// The list is sent as the JSON request body, serialized by the client's JSON provider.
		try (Response response = ApiClient.getAuthTarget( apiKey ).path( PATH ).request(MediaType.APPLICATION_JSON).post(Entity.entity(listEmployers, MediaType.APPLICATION_JSON))) {
			ApiResponse response1;
			validateHttpStatus(response);
			final String body = readResponseBody(response);
			if (body == null || body.trim().isEmpty()) {
				LOGGER.log(Level.SEVERE,"La risposta HTTP del server è vuota.");
			}

			try {
				// Per ApiResponse<T> generic è necessario il Type completo.
				// Utilizzare un'anonima fornisce il ParameterizedType ereditato (senza perdita di info)
				Type targetType = new ApiResponse<EmployerImportResult>() {
				}.getClass().getGenericSuperclass();

				ApiResponse<EmployerImportResult> apiResponse = ApiClient.JSONB.fromJson(body, targetType);
				if (apiResponse == null) {
					LOGGER.log(Level.SEVERE,"Deserializzazione ritornata null per il body: " + body);
				}
				response1 = apiResponse;
			} catch (JsonbException e) {
				LOGGER.log(Level.SEVERE,"Errore deserializzazione JSON-B in ApiResponse<EmployerImportResult>. Body ricevuto: " + body);
				throw e;
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE,"Errore inatteso durante il parsing JSON. Body ricevuto: " + body);
				throw e;
			}

			return response1;
		} catch (ProcessingException e) {
			throw new RuntimeException("Errore di rete / I/O HTTP Client durante l'esportazione dell'Employer", e);
		} catch (WebApplicationException e) {
			throw e; // Rilancia l'eccezione HTTP del server
		} catch (IllegalArgumentException | IllegalStateException e) {
			throw e; // Rilancia le eccezioni di validazione
		} catch (Exception e) {
			throw new RuntimeException("Errore imprevisto durante l'esecuzione di esporta() per employer", e);
		}
	}

	/**
	 * Shared by esporta and aggiorna; it checks the key through checkApiKey and, like that method,
	 * only logs.
	 */
	private static void checkList(String apiKey, List<Employer> listEmployers) {
		checkApiKey(apiKey);

		if (listEmployers == null) {
			LOGGER.log(Level.SEVERE,"La lista 'listEmployers' non può essere null.");
		}
		if (listEmployers.isEmpty()) {
			LOGGER.log(Level.SEVERE,"La lista 'listEmployers' non può essere vuota.");
		}
	}

	/**
	 * Static and not part of IHrClient. It PUTs the whole list and discards the body after
	 * checking it, so success shows only as the absence of an exception.
	 */
	public static void aggiorna(String apiKey, List<Employer> listEmployers)  {
		checkList(apiKey, listEmployers);
		listEmployers.removeIf(Objects::isNull);
		if (listEmployers.isEmpty()) {
			LOGGER.log(Level.SEVERE,"La lista 'listEmployers' contiene solo elementi null.");
		}

		try (Response response = ApiClient.getAuthTarget( apiKey ).path( PATH ).request(MediaType.APPLICATION_JSON).put(Entity.entity(listEmployers, MediaType.APPLICATION_JSON))) {
			validateHttpStatus(response);
			final String body = readResponseBody(response);
			if (body == null || body.trim().isEmpty()) {
				LOGGER.log(Level.SEVERE,"La risposta HTTP del server è vuota.");
			}
		} catch (ProcessingException e) {
			throw new RuntimeException("Errore di rete / I/O HTTP Client durante l'aggiornamento massivo", e);
		} catch (WebApplicationException e) {
			throw e; // Rilancia l'eccezione HTTP del server
		} catch (IllegalArgumentException | IllegalStateException e) {
			throw e; // Rilancia le eccezioni di validazione
		} catch (Exception e) {
			throw new RuntimeException("Errore imprevisto durante l'esecuzione di aggiorna()", e);
		}
	}

	private static String readResponseBody(Response response) {
		try {
			// A Response entity can be read only once. A second read, or a read after close,
			// raises the IllegalStateException handled below.
			return response.readEntity(String.class);
		} catch (IllegalStateException e) {
			// It stays an IllegalStateException, so the callers' outer catch rethrows it
			// unchanged.
			throw new IllegalStateException("La risposta HTTP è già stata consumata o chiusa.", e);
		} catch (ProcessingException e) {
			throw new RuntimeException("Impossibile leggere il payload della risposta HTTP.", e);
		}
	}

	/**
	 * Accepts statuses 200 to 299: 204 passes, while 302 or 404 throw a WebApplicationException
	 * that carries the status.
	 */
	private static void validateHttpStatus(Response response) {
		if (response == null) {
			throw new IllegalStateException("Oggetto Response nullo ricevuto dal client HTTP.");
		}

		int status = response.getStatus();

		if (status < 200 || status >= 300) {
			String errorBody = "";
			try {
				// Any failure while reading the error body is swallowed and leaves it empty, so
				// the message falls back to the fixed placeholder text.
				errorBody = response.readEntity(String.class);
			} catch (Exception ignored) {
			}

			throw new WebApplicationException(
					String.format("Errore Server HTTP %d: %s",
							status,
							errorBody.isEmpty() ? "Nessun dettaglio fornito dal server" : errorBody),
					status
			);
		}
	}

}
