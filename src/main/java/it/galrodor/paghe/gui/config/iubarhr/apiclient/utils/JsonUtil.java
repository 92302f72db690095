/*
 * Static JSON-B helpers: compact and indented serialization, typed parsing, and conversion of a
 * Map into an object through a JSON round trip. Both shared Jsonb instances are built once,
 * without the date adapters the API clients register.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.utils;

import jakarta.json.bind.Jsonb;
import jakarta.json.bind.JsonbBuilder;
import jakarta.json.bind.JsonbConfig;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Map;

public class JsonUtil {

  private static final Jsonb JSONB = JsonbBuilder.create();
  /**
   * Output is indented and null fields are left out. The panel uses this form for console dumps of
   * payloads and errors.
   */
  private static final Jsonb PRETTY_JSONB = JsonbBuilder.create(
      new JsonbConfig()
          .withFormatting(true)
          .withNullValues(false)
  );

  public static String toJson(Object obj) {
    return JSONB.toJson(obj);
  }

  public static String toPrettyJson(Object obj) {
    return PRETTY_JSONB.toJson(obj);
  }

  public static <T> T fromJson(String json, Class<T> clazz) {
    return JSONB.fromJson(json, clazz);
  }

  /**
   * Serializes the map and parses the result into clazz, so map keys must match the target's JSON
   * property names. A new Jsonb is created for each call.
   */
  public static <T> T mapToObject(Map<?, ?> map, Class<T> clazz) {
    Jsonb jsonb = JsonbBuilder.create();
    String json = jsonb.toJson(map);
    return jsonb.fromJson(json, clazz);
  }

  /**
   * Calendar day of the date in the JVM default zone; null stays null.
   */
  public static LocalDate convertToLocalDateDefaultZone(Date date) {
    return (date == null) ? null : date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
  }
}
