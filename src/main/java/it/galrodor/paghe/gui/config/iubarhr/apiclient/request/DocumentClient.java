package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

import it.galrodor.google.calendar.util.DateUtils;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.client.ApiClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Document;

import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.glassfish.jersey.media.multipart.FormDataBodyPart;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.glassfish.jersey.media.multipart.file.FileDataBodyPart;

public class DocumentClient {
	
	private static final String PATH = "/api/hr/pagheopen/document";
	
	/**
	 * Every document gets the same file part and the same field names, so N documents produce N
	 * repeated groups. A null getMetadata() throws NullPointerException.
	 */
	public static void esporta(String apiKey, List<Document> listDocuments, File file) {
		// Closing the multipart can throw IOException, which is only printed. Network and HTTP
		// errors still propagate as RuntimeException.
		try (FormDataMultiPart multipart = new FormDataMultiPart()) {
			
			// Usa il multipart per creare il corpo della richiesta
			for (Document document : listDocuments) {
				multipart
					.bodyPart(new FileDataBodyPart("file", file, MediaType.APPLICATION_OCTET_STREAM_TYPE))
					.bodyPart(new FormDataBodyPart("file_name", document.getFileName(), MediaType.TEXT_PLAIN_TYPE))
					.bodyPart(new FormDataBodyPart("file_date", DateUtils.toString(document.getFileDate()), MediaType.TEXT_PLAIN_TYPE))
					.bodyPart(new FormDataBodyPart("tenant_id", String.valueOf(document.getTenantId()), MediaType.TEXT_PLAIN_TYPE))
					.bodyPart(new FormDataBodyPart("description", document.getDescription(), MediaType.TEXT_PLAIN_TYPE))
				    .bodyPart(new FormDataBodyPart("metadata", document.getMetadata().toString(), MediaType.TEXT_PLAIN_TYPE));
			}
		
			// Esegui la POST usando il try-with-resources per chiudere Response in automatico
			try (Response response = ApiClient.getAuthTarget(apiKey)
				    .path(PATH)
				    .request()
				    .post(Entity.entity(multipart, MediaType.MULTIPART_FORM_DATA_TYPE))) {
				
				
				// Leggiamo il body una sola volta
				
				
				// Controlla lo status code invece di espandere internamente la gestione errore
				if (response.getStatusInfo().getFamily() == Response.Status.Family.SUCCESSFUL) {
					 // Se la richiesta ha avuto successo, proviamo a leggere il JSON
					String body = "";
					try {
							// On success the body is read only if there is one, and its content is
							// discarded.
							if (response.hasEntity()) {
								body = response.readEntity(String.class);
					        }

					    } catch (ProcessingException e) {
					            // Cattura errori durante la lettura del body di risposta
					            throw new RuntimeException("Errore durante la lettura del JSON di risposta: " + body, e);
					    } catch (IllegalStateException e) {
					            // Cattura l'errore se l'entity è già stata consumata o chiusa
					    	    throw new RuntimeException("La risposta è già stata consumata o chiusa", e);
					    } 
				      
				       
				} else {

				    // Any failure reading the error body is replaced with a placeholder so the
				    // exception still reports the HTTP status.
				    String errorResponse = "";
				    try {
				         if (response.hasEntity()) {
				              // readEntity eseguito una sola volta
				                  errorResponse = response.readEntity(String.class);
				              }
				       } catch (Exception e) {
				                errorResponse = "[Impossibile leggere il body dell'errore]";
				        } 
				        
				      throw new RuntimeException("Errore HTTP " + response.getStatus() + " - Dettagli: " + errorResponse);
				}

			} catch (ProcessingException e) {
		    	    throw new RuntimeException("Errore di rete o di connessione con il client HTTP " +  e.getMessage(), e);
		    }
	
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		
	}
	
}
