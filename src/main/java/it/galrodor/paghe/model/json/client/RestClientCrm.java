/*
 * Binds RestClient to the fixed CRM base URL; the no-argument form has null credentials and auth
 * off.
 */
package it.galrodor.paghe.model.json.client;

public class RestClientCrm extends RestClient {

	public RestClientCrm(String userName, String apiKey) {
		super("https://common.example/crm/v1", userName, apiKey);
	}

	public RestClientCrm() {
		super("https://common.example/crm/v1", null, null);
		setAuth(false);
	}

}
