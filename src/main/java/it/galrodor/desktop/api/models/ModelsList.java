/*
 * Groups models under one key, named by name, next to mac and idapp. HttpClientAbstract.send posts
 * it to "/" plus that name.
 */
package it.galrodor.desktop.api.models;

import it.galrodor.desktop.api.json.JsonUtils;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Elenco di modelli inviati insieme: {"mac": ..., "idapp": ..., name: [modelli]}.
 */
public class ModelsList<T extends IJsonModel> implements IJsonModel {

	private final String mac;
	private final int idapp;
	private final String name;
	/**
	 * Keeps insertion order; duplicates are kept as they are.
	 */
	private final List<T> list = new ArrayList<T>();

	public ModelsList(String mac, int idapp, String name) {
		this.mac = mac;
		this.idapp = idapp;
		this.name = name;
	}

	public void add(T model) {
		list.add(model);
	}

	public String getName() {
		return name;
	}

	@Override
	public String asJson() {
		JsonArrayBuilder items = Json.createArrayBuilder();
		for (T model : list) {
			// Each model's JSON text is parsed back so it nests as an object rather than as a
			// quoted string. Every asJson must therefore return a JSON object.
			items.add(JsonUtils.fromString(model.asJson()));
		}
		// mac and name must be non-null, since the builder rejects null values. An empty list
		// gives an empty array.
		return Json.createObjectBuilder().add("mac", mac).add("idapp", idapp).add(name, items).build().toString();
	}
}
