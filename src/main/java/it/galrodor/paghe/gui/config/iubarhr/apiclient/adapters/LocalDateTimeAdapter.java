/*
 * Converts LocalDateTime to and from ISO-8601 text without offset, passing null through. toString
 * leaves out zero seconds, and parse accepts that shorter form.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.adapters;

import jakarta.json.bind.adapter.JsonbAdapter;

import java.time.LocalDateTime;

public class LocalDateTimeAdapter implements JsonbAdapter<LocalDateTime, String> {

    @Override
    public String adaptToJson(LocalDateTime obj) {
        return obj != null ? obj.toString() : null;
    }

    @Override
    public LocalDateTime adaptFromJson(String obj) {
        return obj != null ? LocalDateTime.parse(obj) : null;
    }
}
