/*
 * Postal address bound by JSON-B through its public getters and setters. Each property uses its
 * own name as the key, except postalCode.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.dao;

import jakarta.json.bind.annotation.JsonbProperty;

/**
 * Postal address of a person or an employer; country is a two-letter code.
 */
public class Address {

    /**
     * All fields are strings and stay null when the key is missing.
     */
    private String street;

    private String location;

    private String city;

    /**
     * Read and written under the key "postal_code".
     */
    @JsonbProperty("postal_code")
    private String postalCode;

    private String province;

    /**
     * Plain text, with no check on length or format here.
     */
    private String country;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
