/*
 * Holds the data part of an employer export reply, bound by JSON-B from the members employers and
 * skipped_employers.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.schema;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Employer;

import jakarta.json.bind.annotation.JsonbProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of an export: the employers the server inserted and those it skipped as already present.
 */
public class EmployerImportResult {

    /**
     * Both lists start empty, so a reply that omits a member leaves an empty list rather than
     * null. A setter call can still replace a list with null.
     */
    private List<Employer> employers = new ArrayList<>();

    @JsonbProperty("skipped_employers")
    private List<Employer> skippedEmployers = new ArrayList<>();

    public List<Employer> getEmployers() {
        return employers;
    }

    public void setEmployers(List<Employer> employers) {
        this.employers = employers;
    }

    public List<Employer> getSkippedEmployers() {
        return skippedEmployers;
    }

    public void setSkippedEmployers(List<Employer> skippedEmployers) {
        this.skippedEmployers = skippedEmployers;
    }
}
