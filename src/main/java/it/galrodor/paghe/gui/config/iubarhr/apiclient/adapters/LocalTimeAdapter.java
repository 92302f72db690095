/*
 * Converts LocalTime to and from fixed HH:mm:ss text, passing null through.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.adapters;

import jakarta.json.bind.adapter.JsonbAdapter;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

public class LocalTimeAdapter implements JsonbAdapter<LocalTime, String> {

    // Formatter per ora-minuti-secondi
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss");

    @Override
    public String adaptToJson(LocalTime time) {
        // Fractional seconds are dropped, so 10:15:30.5 is written as 10:15:30.
        return time != null ? time.format(FORMATTER) : null;
    }

    @Override
    public LocalTime adaptFromJson(String value) {
        // All three fields are required: 10:15 without seconds fails to parse.
        return value != null ? LocalTime.parse(value, FORMATTER) : null;
    }
}
