package it.galrodor.paghe.gui.config.iubarhr.apiclient.adapters;

import jakarta.json.bind.adapter.JsonbAdapter;

import java.time.LocalDate;

/**
 * LocalDateAdapter
 * <p>
 * Adapter JSON-B per la serializzazione e deserializzazione di un campo tipo {@link LocalDate} da JSON.
 * <p>
 * Converte automaticamente le date tra il formato JSON e l'oggetto {@link LocalDate} di Java.
 * <p>
 * Necessario per gestire correttamente date nel formato ISO-8601 (es. "2026-02-12") con Jackarta JSON Binding.
 *
 * @see java.time.LocalDate
 */

public class LocalDateAdapter implements JsonbAdapter<LocalDate, String> {

    @Override
    // serialize
    public String adaptToJson(LocalDate value) {
        return value != null ? value.toString() : null;
    }

    @Override
    // deserialize
    public LocalDate adaptFromJson(String value) {
        // Only the first 10 characters are parsed, so "2026-02-12T10:15:30Z" reads as 2026-02-12.
        // A string shorter than 10 characters throws before parsing.
        return value != null ? LocalDate.parse(value.substring(0, 10)) : null;
    }
}
