/*
 * Wraps a jakarta.json object builder so that an add call with a null value is dropped instead of
 * reaching the builder, and each add returns this for chaining. toJsonBuilder hands back the
 * underlying builder to finish the object.
 */
package it.galrodor.paghe.legacy;

import jakarta.json.Json;
import jakarta.json.JsonObjectBuilder;

import java.math.BigDecimal;

/**
 * Wrapper of JsonObjectBuilder that skips null values
 *
 */
public class JsonBuilderNullable {
	
	private JsonObjectBuilder builder = Json.createObjectBuilder();
	
	public static JsonBuilderNullable createObjectBuilder() {
		JsonBuilderNullable b = new JsonBuilderNullable();
		return b;
	}

	// overloading (only the most common types are considered)
	
      public JsonBuilderNullable add(String key, BigDecimal value) {
      	if (value != null) {
      		this.builder.add(key, value);
      	}
      	return this;
      }

      public JsonBuilderNullable add(String key, String value) {
      	if (value != null) {
      		this.builder.add(key, value);
      	}
      	return this;
      }
      
      /**
       * Returns the live wrapped builder itself, so adds made later through this wrapper still
       * change it.
       */
      public JsonObjectBuilder toJsonBuilder() {
      	return this.builder;
      }

	
}
