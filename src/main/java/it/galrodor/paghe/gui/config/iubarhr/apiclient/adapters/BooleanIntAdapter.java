/*
 * Writes a Boolean as the JSON number 1 or 0, and reads one back from a JSON boolean, number or
 * string. A missing value or JSON null stays null both ways.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.adapters;

import jakarta.json.Json;
import jakarta.json.JsonNumber;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
import jakarta.json.bind.adapter.JsonbAdapter;

public class BooleanIntAdapter implements JsonbAdapter<Boolean, JsonValue> {


    @Override
    public JsonValue adaptToJson(Boolean value) throws Exception {
        if (value == null) {
            return JsonValue.NULL;
        }
        return Json.createValue(value ? 1 : 0);
    }

    @Override
    public Boolean adaptFromJson(JsonValue jsonValue) throws Exception {

        if (jsonValue == null || jsonValue.getValueType() == JsonValue.ValueType.NULL) {
            return null;
        }

        switch (jsonValue.getValueType()) {

            case TRUE:
                return true;

            case FALSE:
                return false;

            case NUMBER:
                // Only exactly 1 counts as true; 0, 2 or -1 all read as false.
                return ((JsonNumber) jsonValue).intValue() == 1;

            case STRING:
                String str = ((JsonString) jsonValue).getString().trim();
                // Trimmed text "1", "true" or " TRUE " gives true; any other text, such as "yes"
                // or "0", gives false.
                return "1".equals(str) || "true".equalsIgnoreCase(str);

            default:
                return false;
        }
    }
}
