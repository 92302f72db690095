/*
 * Converts Instant values to and from their ISO-8601 text ending in Z, passing null through
 * unchanged; text that Instant.parse rejects raises an exception.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.adapters;

import jakarta.json.bind.adapter.JsonbAdapter;

import java.time.Instant;

public class InstantAdapter implements JsonbAdapter<Instant, String> {

    @Override
    public String adaptToJson(Instant instant) {
        return instant != null ? instant.toString() : null;
    }

    @Override
    public Instant adaptFromJson(String value) {
        return value != null ? Instant.parse(value) : null;
    }
}
