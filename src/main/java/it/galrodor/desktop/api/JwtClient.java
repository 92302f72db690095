/*
 * Adds optional basic-auth credentials, a raw GET and a raw POST of a JsonObject to the base
 * client. Credentials are captured only when setAuth rebuilds the client, so setUser and setApiKey
 * must come first. get and doPost return the Response without checking its status.
 */
package it.galrodor.desktop.api;

import jakarta.json.JsonObject;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Client REST con credenziali (utente e api key, in basic auth) quando l'autenticazione e' attiva.
 */
public class JwtClient extends HttpClientAbstract {

	private static final Logger LOGGER = Logger.getLogger(JwtClient.class.getName());

	private String user = null;

	private String apiKey = null;

	public JwtClient() {
		super();
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setAuth(boolean auth) {
		// The old client is closed before the field is replaced, so requests still using it will
		// fail.
		client.close();
		// User and key are read only here; changing them later has no effect until setAuth is
		// called again.
		client = auth ? newClientProtected(user, apiKey) : newClient();
	}

	@Override
	public Response get(String restUrl) {
		restUrl = resolveUrl(restUrl);
		LOGGER.log(Level.INFO, "GET: " + restUrl);
		// The status is not checked here; the caller inspects the Response, for example through
		// responseManager.
		return client.target(restUrl).request(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON).get();
	}

	public Response doPost(String path, JsonObject data) {
		final String url = resolveUrl(path);
		LOGGER.log(Level.INFO, "POST: " + url);
		return client.target(url).request(MediaType.APPLICATION_JSON).post(Entity.json(data.toString()));
	}
}
