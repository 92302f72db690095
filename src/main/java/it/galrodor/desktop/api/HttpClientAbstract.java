/*
 * Sends models to a REST service as JSON POST bodies through a JAX-RS Client and turns each reply
 * into a JsonObject. The two single-argument send methods derive a path from the list name or the
 * model's class name. send(restUrl, model) resolves that path against the base url, posts the JSON
 * and hands the Response to responseManager. responseManager rejects any non-2xx status before
 * getAnswer parses the body. The client field is shared with subclasses, which may replace it with
 * a differently configured one.
 */
package it.galrodor.desktop.api;

import it.galrodor.desktop.api.exceptions.ClientException;
import it.galrodor.desktop.api.json.JsonUtils;
import it.galrodor.desktop.api.models.IJsonModel;
import it.galrodor.desktop.api.models.ModelsList;

import jakarta.json.JsonObject;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;

/**
 * Client REST (JAX-RS) verso i servizi web: i modelli sono inviati in POST come json e la risposta
 * json torna come JsonObject. Un url relativo e' risolto sul base url.
 */
public abstract class HttpClientAbstract implements IHttpClient {

	private static final Logger LOGGER = Logger.getLogger(HttpClientAbstract.class.getName());

	/**
	 * Applied by newClient to every client it builds, including the basic-auth ones from
	 * newClientProtected, together with the 30 second read timeout below.
	 */
	private static final long CONN_TIMEOUT = 10L; // secondi
	private static final long READ_TIMEOUT = 30L; // secondi

	/**
	 * Protected so a subclass can close it and swap in a new client; every request method reads
	 * this field at call time.
	 */
	protected Client client;

	/**
	 * While null, resolveUrl returns every url unchanged.
	 */
	private String baseUrl = null;

	public HttpClientAbstract() {
		client = newClient();
	}

	public static Client newClient() {
		return ClientBuilder.newBuilder().connectTimeout(CONN_TIMEOUT, TimeUnit.SECONDS).readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).build();
	}

	/**
	 * Returns a fresh client carrying HTTP basic credentials; the caller owns it and must close it
	 * when it is replaced.
	 */
	public static Client newClientProtected(String user, String password) {
		final Client c = newClient();
		c.register(HttpAuthenticationFeature.basic(user, password));
		return c;
	}

	/**
	 * Il corpo json della risposta, null se vuoto.
	 */
	public static JsonObject getAnswer(Response response) {
		JsonObject json = null;
		// readEntity consumes the response stream, so the body can be read only once per Response.
		final String body = response.readEntity(String.class);
		if (body != null && !body.isBlank()) {
			json = JsonUtils.fromString(body);
		}
		return json;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	protected String resolveUrl(String restUrl) {
		if (baseUrl != null && !restUrl.startsWith("http")) {
			restUrl = baseUrl + restUrl;
		}
		return restUrl;
	}

	@Override
	public <T> JsonObject send(ModelsList<? super T> models) throws Exception {
		// A list named "titolari" is posted to "/titolari".
		return send("/" + models.getName(), models);
	}

	/**
	 * Il percorso e' il nome del modello senza "Model" (es. ClientModel -> /client).
	 */
	@Override
	public <T> JsonObject send(IJsonModel model) throws Exception {
		// Every "Model" in the simple name is removed, not only a suffix. TitolareModel becomes
		// "titolare" and HrModel becomes "hr".
		final String name = model.getClass().getSimpleName().replace("Model", "").toLowerCase();
		return send("/" + name, model);
	}

	@Override
	public JsonObject send(String restUrl, IJsonModel model) throws Exception {
		restUrl = resolveUrl(restUrl);
		LOGGER.log(Level.INFO, "POST: " + restUrl);
		final Response response = client.target(restUrl).request(MediaType.APPLICATION_JSON).post(Entity.json(model.asJson()));
		return responseManager(response);
	}

	@Override
	public JsonObject responseManager(Response response) throws Exception {
		final Response.StatusType statusInfo = response.getStatusInfo();
		// Only 2xx passes. Any other family throws ClientException with the reason phrase and
		// code, and the body is left unread.
		if (statusInfo.getFamily() != Response.Status.Family.SUCCESSFUL) {
			throw new ClientException("Failed : " + statusInfo.getReasonPhrase() + " (http error " + statusInfo.getStatusCode() + ")");
		}
		return getAnswer(response);
	}
}
