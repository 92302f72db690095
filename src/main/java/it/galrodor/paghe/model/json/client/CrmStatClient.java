/*
 * Sends document-count increments to the CRM service's public increment endpoint. post builds a
 * JSON body holding the document type id and a quantity, then hands it to the inherited doPost;
 * the no-argument constructor clears the auth flag.
 */
package it.galrodor.paghe.model.json.client;

import it.galrodor.paghe.logic.blob.Tipodocumento;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.ws.rs.core.Response;

public class CrmStatClient extends RestClientCrm {

	public CrmStatClient(String userName, String apiKey) {
		super(userName, apiKey);
	}

	public CrmStatClient() {
		super();
		setAuth(false);
	}

	public Response post(int idtipodocumento, int qnt) {
		Response response = null;
		JsonObjectBuilder objectBuilder = Json.createObjectBuilder();
		objectBuilder.add("iddoctype", idtipodocumento);
		objectBuilder.add("qnt", qnt);
		JsonObject data = objectBuilder.build();
		response = doPost("/public/increment-documento", data);
		return response;
	}

	public Response post(int idtipodocumento) {
		// Single-document shortcut with the quantity fixed at 1, e.g. post(7) sends
		// {"iddoctype":7,"qnt":1}.
		return post(idtipodocumento, 1);
	}

	private Response ping(Tipodocumento tipo){
		if(tipo != null){ 
			int idTipo = tipo.getIdtipodocumento().shortValue();  
			switch(idTipo){
			default:
				break;
			}
		}
		return null;
	}
}
