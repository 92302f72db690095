/*
 * Holds the data part of a person export reply, bound by JSON-B from the members persons and
 * skipped_persons.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.schema;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Person;

import jakarta.json.bind.annotation.JsonbProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of an export: the persons the server inserted and those it skipped as already present.
 */
public class PersonImportResult {

    /**
     * Both lists start empty, so a reply without a member leaves an empty list, not null. A setter
     * can still replace a list with null.
     */
    private List<Person> persons = new ArrayList<>();

    @JsonbProperty("skipped_persons")
    private List<Person> skippedPersons = new ArrayList<>();

    public List<Person> getPersons() {
        return persons;
    }

    public void setPersons(List<Person> persons) {
        this.persons = persons;
    }

    public List<Person> getSkippedPersons() {
        return skippedPersons;
    }

    public void setSkippedPersons(List<Person> skippedPersons) {
        this.skippedPersons = skippedPersons;
    }
}
