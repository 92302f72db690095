/*
 * Declares the HTTP client contract: sending one JSON model or a list of them, optionally to an
 * explicit URL, issuing GET requests, and turning a raw Response into a JsonObject.
 */
package it.galrodor.desktop.api;

import it.galrodor.desktop.api.models.IJsonModel;
import it.galrodor.desktop.api.models.ModelsList;

import jakarta.json.JsonObject;
import jakarta.ws.rs.core.Response;

public interface IHttpClient {

    <T> JsonObject send(ModelsList<? super T> models) throws Exception;

    <T> JsonObject send(IJsonModel models) throws Exception;

    Response get(String restUrl);

    JsonObject send(String restUrl, IJsonModel models) throws Exception;

    JsonObject responseManager(Response response) throws Exception;

}
