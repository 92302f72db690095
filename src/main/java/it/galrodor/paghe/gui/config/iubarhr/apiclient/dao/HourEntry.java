/*
 * Holds one hours entry for JSON-B, nesting the whole hour type object where AttendanceHours
 * carries flat id, code and description fields. AttendanceMapper builds these from Presenza
 * records through HourEntryMapper and appends them to an Attendance's hours list.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.dao;

import jakarta.json.bind.annotation.JsonbProperty;

import java.math.BigDecimal;
import java.time.Instant;

public class HourEntry {

    @JsonbProperty("attendance_hours_id")
    private int attendanceHoursId;

    /**
     * This field has no JsonbProperty, so its JSON key is "hours".
     */
    private BigDecimal hours;

    /**
     * The hour type is a nested JSON object and stays null when the JSON has no hour_type
     * property.
     */
    @JsonbProperty("hour_type")
    private HourType hourType;

    @JsonbProperty("created_at")
    private Instant createdAt;

    @JsonbProperty("updated_at")
    private Instant updatedAt;

    public int getAttendanceHoursId() {
        return attendanceHoursId;
    }

    public void setAttendanceHoursId(int attendanceHoursId) {
        this.attendanceHoursId = attendanceHoursId;
    }

    public BigDecimal getHours() {
        return hours;
    }

    public void setHours(BigDecimal hours) {
        this.hours = hours;
    }

    public HourType getHourType() {
        return hourType;
    }

    public void setHourType(HourType hourType) {
        this.hourType = hourType;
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
