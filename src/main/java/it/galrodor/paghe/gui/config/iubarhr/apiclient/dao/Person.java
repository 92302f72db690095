/*
 * Holds one person record from the HR API's JSON. JSON-B fills it through the setters, using the
 * annotated snake_case names where given and the field name itself for gender, email, phone,
 * mobile and address. No field is validated or derived here.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.dao;

import jakarta.json.bind.annotation.JsonbProperty;

import java.time.Instant;
import java.time.LocalDate;

/**
 * Natural person on the HR server, matched to the local registry by tax code.
 */
public class Person {

    /**
     * Boxed Integer, so an absent person_id or tenant_id reads as null rather than 0.
     */
    @JsonbProperty("person_id")
    private Integer personId;

    @JsonbProperty("tenant_id")
    private Integer tenantId;

    @JsonbProperty("first_name")
    private String firstName;

    @JsonbProperty("last_name")
    private String lastName;

    @JsonbProperty("date_of_birth")
    private LocalDate dateOfBirth;

    /**
     * Kept as the raw string from tax_code. No case folding or format check is done here, so any
     * comparison is up to the caller.
     */
    @JsonbProperty("tax_code")
    private String taxCode;

    /**
     * Kept as the raw string sent. The set of allowed values is not fixed in this class.
     */
    private String gender;

    private String email;

    /**
     * phone and mobile are separate members, and both are free strings.
     */
    private String phone;

    private String mobile;

    /**
     * A nested JSON object bound into an Address. It is null when the member is absent.
     */
    private Address address;

    /**
     * created_at and updated_at are read as Instants, that is, UTC points in time.
     */
    @JsonbProperty("created_at")
    private Instant createdAt;

    @JsonbProperty("updated_at")
    private Instant updatedAt;

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

    public Integer getTenantId() {
        return tenantId;
    }

    public void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public LocalDate getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(LocalDate dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
