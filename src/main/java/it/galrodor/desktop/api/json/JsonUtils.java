/*
 * Converts JSON text to a JsonObject and a JsonObject back to indented text, using jakarta.json.
 */
package it.galrodor.desktop.api.json;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.json.JsonWriter;
import jakarta.json.stream.JsonGenerator;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;

public class JsonUtils {

	public static JsonObject fromString(String json) {
		// readObject needs an object at the top level; an array or malformed text makes it throw
		// instead of returning. The reader is closed by try-with-resources.
		try (JsonReader reader = Json.createReader(new StringReader(json))) {
			return reader.readObject();
		}
	}

	public static JsonObject parseJsonString(String json) {
		return fromString(json);
	}

	public static String prettyPrintFormat(JsonObject json) {
		StringWriter sw = new StringWriter();
		// Pretty printing is enabled through the writer factory config; the exact indentation
		// depends on the JSON provider.
		try (JsonWriter writer = Json.createWriterFactory(Collections.singletonMap(JsonGenerator.PRETTY_PRINTING, true)).createWriter(sw)) {
			writer.writeObject(json);
		}
		return sw.toString();
	}
}
