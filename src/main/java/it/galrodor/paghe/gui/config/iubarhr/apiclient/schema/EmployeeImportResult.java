/*
 * Holds the data part of an employee export reply, bound by JSON-B from the members employees and
 * skipped_employees.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.schema;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Employee;

import jakarta.json.bind.annotation.JsonbProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of an export: the employees the server inserted and those it skipped as already present.
 */
public class EmployeeImportResult {

    /**
     * Both lists start empty, so a reply that omits a member leaves an empty list rather than
     * null. A setter call can still replace a list with null.
     */
    private List<Employee> employees = new ArrayList<>();

    @JsonbProperty("skipped_employees")
    private List<Employee> skippedEmployees = new ArrayList<>();

    public List<Employee> getEmployees() {
        return employees;
    }

    public void setEmployees(List<Employee> employees) {
        this.employees = employees;
    }

    public List<Employee> getSkippedEmployees() {
        return skippedEmployees;
    }

    public void setSkippedEmployees(List<Employee> skippedEmployees) {
        this.skippedEmployees = skippedEmployees;
    }
}
