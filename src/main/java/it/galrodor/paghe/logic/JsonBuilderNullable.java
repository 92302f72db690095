/*
 * Wraps a jakarta JsonObjectBuilder and leaves a key out entirely when its value is null, rather
 * than writing JSON null. Each add returns this, so calls can be chained. toJsonBuilder then hands
 * back the same builder to finish the object.
 */
package it.galrodor.paghe.logic;

import jakarta.json.Json;
import jakarta.json.JsonObjectBuilder;

import java.math.BigDecimal;

public class JsonBuilderNullable {

	private JsonObjectBuilder builder = Json.createObjectBuilder();

	public static JsonBuilderNullable createObjectBuilder() {
		 JsonBuilderNullable jbn = new JsonBuilderNullable();
		 return jbn;
	}

	public JsonBuilderNullable add(String string, BigDecimal bd) {
		if(bd != null){
			builder.add(string, bd);	
		}
		return this;
	}

	public JsonBuilderNullable add(String string, String str) {
		if(str != null){
			builder.add(string, str);	
		}
		return this;
	}

	public JsonObjectBuilder toJsonBuilder() {
		return builder;
	}
	
}
