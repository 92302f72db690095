/*
 * Employer record bound by JSON-B, with snake_case keys for the ids, tax code, active flag and
 * timestamps. It embeds an Address, which applies its own key mapping.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.dao;

import jakarta.json.bind.annotation.JsonbProperty;

import java.time.Instant;

/**
 * Employer (company) on the HR server; the tax code holds the VAT number.
 */
public class Employer {

    /**
     * Integer ids stay null when the key is missing.
     */
    @JsonbProperty("employer_id")
    private Integer employerId;

    @JsonbProperty("tenant_id")
    private Integer tenantId;

    private String name;

    /**
     * Read and written under "tax_code".
     */
    @JsonbProperty("tax_code")
    private String taxCode;

    /**
     * A Boolean wrapper: null when the key is missing, so it must be checked before unboxing to
     * boolean.
     */
    @JsonbProperty("is_active")
    private Boolean isActive;

    /**
     * Nested object, mapped by Address's own annotations, such as postal_code.
     */
    private Address address;

    /**
     * Instants are written as ISO-8601 UTC timestamps.
     */
    @JsonbProperty("created_at")
    private Instant createdAt;

    @JsonbProperty("updated_at")
    private Instant updatedAt;

    public Integer getEmployerId() {
        return employerId;
    }

    public void setEmployerId(Integer employerId) {
        this.employerId = employerId;
    }

    public Integer getTenantId() {
        return tenantId;
    }

    public void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Instant getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Instant createdAt) {
        this.createdAt = createdAt;
    }

    public Instant getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Instant updatedAt) {
        this.updatedAt = updatedAt;
    }
}
