/*
 * Holds one hours line of an attendance record as bound by JSON-B. Snake_case JSON names map to
 * camelCase fields, and each field has a plain getter and setter. Besides the ids, it carries the
 * hours amount, timestamps, the hour type's code and description, an external code and a target
 * system. AttendanceHoursMapper uses the external code to find the local hour type for the line.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.dao;

import jakarta.json.bind.annotation.JsonbProperty;

import java.math.BigDecimal;
import java.time.Instant;

public class AttendanceHours {

    /**
     * The ids are primitive int, so a property missing from the JSON leaves 0 rather than null.
     */
    @JsonbProperty("attendance_hours_id")
    private int attendanceHoursId;

    @JsonbProperty("attendance_id")
    private int attendanceId;

    @JsonbProperty("hour_type_id")
    private int hourTypeId;

    /**
     * This field has no JsonbProperty, so its JSON key is "hours". BigDecimal keeps fractional
     * amounts such as 7.5 exact, which the leave totals in AttendanceHoursMapper add up.
     */
    private BigDecimal hours;

    @JsonbProperty("created_at")
    private Instant createdAt;

    @JsonbProperty("updated_at")
    private Instant updatedAt;

    @JsonbProperty("hour_type_code")
    private String hourTypeCode;

    @JsonbProperty("hour_type_description")
    private String hourTypeDescription;

    /**
     * AttendanceHoursMapper.toOreGiornata passes this to HourTypeMapper.toTipoOre. When no local
     * type matches it, the line produces no day record.
     */
    @JsonbProperty("external_code")
    private String externalCode;

    @JsonbProperty("target_system")
    private String targetSystem;

    public int getAttendanceHoursId() {
        return attendanceHoursId;
    }

    public void setAttendanceHoursId(int attendanceHoursId) {
        this.attendanceHoursId = attendanceHoursId;
    }

    public int getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(int attendanceId) {
        this.attendanceId = attendanceId;
    }

    public int getHourTypeId() {
        return hourTypeId;
    }

    public void setHourTypeId(int hourTypeId) {
        this.hourTypeId = hourTypeId;
    }

    public BigDecimal getHours() {
        return hours;
    }

    public void setHours(BigDecimal hours) {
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

    public String getHourTypeCode() {
        return hourTypeCode;
    }

    public void setHourTypeCode(String hourTypeCode) {
        this.hourTypeCode = hourTypeCode;
    }

    public String getHourTypeDescription() {
        return hourTypeDescription;
    }

    public void setHourTypeDescription(String hourTypeDescription) {
        this.hourTypeDescription = hourTypeDescription;
    }

    public String getExternalCode() {
        return externalCode;
    }

    public void setExternalCode(String externalCode) {
        this.externalCode = externalCode;
    }

    public String getTargetSystem() {
        return targetSystem;
    }

    public void setTargetSystem(String targetSystem) {
        this.targetSystem = targetSystem;
    }
}
