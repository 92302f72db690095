/*
 * Attendance day of an employee, bound by JSON-B with snake_case keys for the ids and timestamps.
 * It holds a list of HourEntry rows.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.dao;

import jakarta.json.bind.annotation.JsonbProperty;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Attendance day of an employee with its hour rows; hours starts empty so rows can be added.
 */
public class Attendance {

    /**
     * An Integer, so it stays null when the key is missing.
     */
    @JsonbProperty("attendance_id")
    private Integer attendanceId;

    /**
     * Written as "attendance_date"; JSON-B handles LocalDate as ISO date text.
     */
    @JsonbProperty("attendance_date")
    private LocalDate attendanceDate;

    private Status status;

    /**
     * Starts as an empty list, but setHours can replace it with any list, including null.
     */
    private List<HourEntry> hours = new ArrayList<>();

    /**
     * Instants are written as ISO-8601 UTC timestamps.
     */
    @JsonbProperty("created_at")
    private Instant createdAt;

    @JsonbProperty("updated_at")
    private Instant updatedAt;

    public Integer getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(Integer attendanceId) {
        this.attendanceId = attendanceId;
    }

    public LocalDate getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(LocalDate attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Returns the live list rather than a copy, so rows added to it are added to this object.
     */
    public List<HourEntry> getHours() {
        return hours;
    }

    public void setHours(List<HourEntry> hours) {
        this.hours = hours;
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
