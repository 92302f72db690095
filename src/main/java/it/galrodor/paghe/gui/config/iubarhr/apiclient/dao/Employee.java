/*
 * Employment record bound by JSON-B through its public accessors. The ids, dates and timestamps
 * use snake_case keys. It links one person to one employer and one tenant with its hire and
 * termination dates.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.dao;

import jakarta.json.bind.annotation.JsonbProperty;

import java.time.Instant;
import java.time.LocalDate;

/**
 * Employment of a person with an employer on the HR server; cf is the person's tax code.
 */
public class Employee {

    /**
     * Integer ids stay null when the reply has no value for them.
     */
    @JsonbProperty("employee_id")
    private Integer employeeId;

    /**
     * Key "person_id", the id of the person behind this employment.
     */
    @JsonbProperty("person_id")
    private Integer personId;

    /**
     * Key "employer_id", the id that Employer also exposes as employerId.
     */
    @JsonbProperty("employer_id")
    private Integer employerId;

    /**
     * Key "tenant_id", the same key Employer uses.
     */
    @JsonbProperty("tenant_id")
    private Integer tenantId;

    /**
     * No annotation, so the key is simply "cf".
     */
    private String cf;

    /**
     * LocalDate values are read and written as ISO date text.
     */
    @JsonbProperty("hire_date")
    private LocalDate hireDate;

    /**
     * Nullable; a missing or null key leaves it null.
     */
    @JsonbProperty("termination_date")
    private LocalDate terminationDate;

    /**
     * Key "weekly_hours_id"; nullable like the other ids.
     */
    @JsonbProperty("weekly_hours_id")
    private Integer weeklyHoursId;

    /**
     * created_at and updated_at are Instants in ISO-8601 UTC form.
     */
    @JsonbProperty("created_at")
    private Instant createdAt;

    @JsonbProperty("updated_at")
    private Instant updatedAt;

    public Integer getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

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

    public String getCf() {
        return cf;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }

    public LocalDate getHireDate() {
        return hireDate;
    }

    public void setHireDate(LocalDate hireDate) {
        this.hireDate = hireDate;
    }

    public LocalDate getTerminationDate() {
        return terminationDate;
    }

    public void setTerminationDate(LocalDate terminationDate) {
        this.terminationDate = terminationDate;
    }

    public Integer getWeeklyHoursId() {
        return weeklyHoursId;
    }

    public void setWeeklyHoursId(Integer weeklyHoursId) {
        this.weeklyHoursId = weeklyHoursId;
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
