/*
 * Holds one hour type as read from the HR API's JSON. JSON-B fills each field through its setter,
 * and the class keeps no logic of its own.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.dao;

import jakarta.json.bind.annotation.JsonbProperty;

/**
 * Kind of hours (ordinary, overtime, an absence...) identified by its code.
 */
public class HourType {

    /**
     * Bound from hour_type_id. As a primitive int it stays 0 when the member is missing.
     */
    @JsonbProperty("hour_type_id")
    private int hourTypeId;

    private String code;

    private String description;

    public int getHourTypeId() {
        return hourTypeId;
    }

    public void setHourTypeId(int hourTypeId) {
        this.hourTypeId = hourTypeId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
