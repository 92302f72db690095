/*
 * Calls the legacy HR REST service over one JAX-RS client per instance that carries the basic
 * credentials and multipart support. Each public method builds a target under the base address
 * plus /api/hr/legacy and passes it to call, which sends GET when there is no entity and POST
 * otherwise. call wraps the status and body into HrJsonApiResponse. Document uploads first go
 * through postDoc, which assembles the multipart form.
 */
package it.galrodor.paghe.model.hr.legacy;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.client.WebTarget;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.media.multipart.file.FileDataBodyPart;

/**
 * Client of the legacy HR service (username/password, HTTP basic authentication). The address
 * comes from the system property galrodor.hr.url; when the service cannot be reached every call
 * answers with a failed HrJsonApiResponse.
 */
public class HrClient {

	private static final Logger LOGGER = Logger.getLogger(HrClient.class.getName());

	private static final String PATH = "/api/hr/legacy";

	/**
	 * Built once in the constructor and reused by every request of this instance.
	 */
	private final Client client;

	public HrClient(String username, String password) {
		// A timeout in either phase surfaces as ProcessingException, which call turns into a
		// failed reply. String.valueOf sends a null username or password as the text "null"
		// instead of throwing.
		this.client = ClientBuilder.newBuilder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.register(HttpAuthenticationFeature.basic(String.valueOf(username), String.valueOf(password)))
				.register(MultiPartFeature.class)
				.build();
	}

	private WebTarget target(String path) {
		// The property is read again on every request, so changing it takes effect on the next
		// call; each path() appends a segment, e.g. target("login") ends in /api/hr/legacy/login.
		return client.target(System.getProperty("galrodor.hr.url", "http://localhost:3000")).path(PATH).path(path);
	}

	private HrJsonApiResponse call(WebTarget target, Entity<?> entity) {
		// A non-2xx status is not an exception here: it comes back as a reply whose isOk is false.
		// The try block closes the Response after the body has been read into a String.
		try (Response response = (entity == null) ? target.request(MediaType.APPLICATION_JSON).get() : target.request(MediaType.APPLICATION_JSON).post(entity)) {
			return new HrJsonApiResponse(response.getStatus(), response.readEntity(String.class));
		} catch (ProcessingException e) {
			LOGGER.warning("Servizio HR non raggiungibile: " + e.getMessage());
			return HrJsonApiResponse.error("Servizio HR non raggiungibile");
		}
	}

	private HrJsonApiResponse postDoc(WebTarget target, File file, int idTipoFoglio, int anno, int mese, JsonObject metadata) throws IOException {
		// The form is closed only after call returns, when the request has already been sent.
		try (FormDataMultiPart multipart = new FormDataMultiPart()) {
			// The form fields are tipo_foglio, anno and mese as text; metadata travels as JSON
			// text only when given, and the file goes in a part named file.
			multipart.field("tipo_foglio", String.valueOf(idTipoFoglio)).field("anno", String.valueOf(anno)).field("mese", String.valueOf(mese));
			if (metadata != null) {
				multipart.field("metadata", metadata.toString());
			}
			multipart.bodyPart(new FileDataBodyPart("file", file, MediaType.APPLICATION_OCTET_STREAM_TYPE));
			return call(target, Entity.entity(multipart, MediaType.MULTIPART_FORM_DATA_TYPE));
		}
	}

	public boolean checkCredentials() {
		// True only for a 2xx answer to GET login; wrong credentials and an unreachable service
		// both give false.
		return call(target("login"), null).isOk();
	}

	public HrJsonApiResponse postImpresa(Impresa impresa) {
		// String.valueOf keeps a null VAT number or name from making the JSON builder throw; the
		// value is sent as "null" instead.
		JsonObject json = Json.createObjectBuilder().add("piva", String.valueOf(impresa.getPivaOCf())).add("denominazione", String.valueOf(impresa.getDenominazione())).build();
		return call(target("imprese"), Entity.entity(json.toString(), MediaType.APPLICATION_JSON));
	}

	public HrJsonApiResponse getLavoratori(Impresa impresa) {
		// The company is addressed by getPivaOCf as a path segment, as in postDocImpresa.
		return call(target("imprese").path(impresa.getPivaOCf()).path("lavoratori"), null);
	}

	public HrJsonApiResponse getGiustificativi(Subordinato sub, int mese, int anno) {
		// The worker is addressed by tax code; month and year travel as query parameters.
		return call(target("lavoratori").path(sub.getCf()).path("giustificativi").queryParam("mese", mese).queryParam("anno", anno), null);
	}

	public HrJsonApiResponse postDocLav(File file, int idTipoFoglio, Lavoratore lav, int anno, int mese) throws IOException {
		// Worker documents are uploaded without metadata.
		return postDoc(target("lavoratori").path(lav.getCf()).path("documenti"), file, idTipoFoglio, anno, mese, null);
	}

	public HrJsonApiResponse postDocImpresa(File file, int idTipoFoglio, Impresa impresa, int anno, int mese, JsonObject metadata) throws IOException {
		return postDoc(target("imprese").path(impresa.getPivaOCf()).path("documenti"), file, idTipoFoglio, anno, mese, metadata);
	}

	public HrJsonApiResponse postDatiStat(Lavoratore lav, int anno, int mese, JsonObject json) throws IOException {
		// Year and month go in the query string, while the statistics travel as the JSON body.
		WebTarget target = target("lavoratori").path(lav.getCf()).path("dati").queryParam("anno", anno).queryParam("mese", mese);
		return call(target, Entity.entity(json.toString(), MediaType.APPLICATION_JSON));
	}
}
