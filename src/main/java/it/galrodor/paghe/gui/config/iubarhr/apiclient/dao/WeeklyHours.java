/*
 * Holds one weekly schedule record from the HR API's JSON: seven per-day hour amounts, two day
 * markers and timestamps, filled by JSON-B through the setters. Unannotated fields such as mon or
 * description use their own names as JSON members. The class checks and derives nothing, so any
 * weekly total must be summed by the caller.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.dao;

import jakarta.json.bind.annotation.JsonbProperty;

import java.math.BigDecimal;
import java.time.Instant;

/**
 * Contract weekly schedule of an employer: hours per weekday, rest day and zero-hour day.
 */
public class WeeklyHours {

    @JsonbProperty("weekly_hours_id")
    private Integer weeklyHoursId;

    /**
     * Boxed, so a schedule sent without employer_id has null here.
     */
    @JsonbProperty("employer_id")
    private Integer employerId;

    private String description;

    /**
     * There is one BigDecimal per weekday, exact for fractional values such as 7.5 hours. A day
     * missing from the reply is null, not zero, so a caller summing the week must handle null
     * itself.
     */
    private BigDecimal mon;

    private BigDecimal tue;

    private BigDecimal wed;

    private BigDecimal thu;

    private BigDecimal fri;

    private BigDecimal sat;

    private BigDecimal sun;

    /**
     * rest_day and zero_hour_day arrive as Integer codes, and either may be null. How a number
     * maps to a weekday is not decided in this class.
     */
    @JsonbProperty("rest_day")
    private Integer restDay;

    @JsonbProperty("zero_hour_day")
    private Integer zeroHourDay;

    /**
     * Server timestamps, read as Instant.
     */
    @JsonbProperty("created_at")
    private Instant createdAt;

    @JsonbProperty("updated_at")
    private Instant updatedAt;

    public Integer getWeeklyHoursId() {
        return weeklyHoursId;
    }

    public void setWeeklyHoursId(Integer weeklyHoursId) {
        this.weeklyHoursId = weeklyHoursId;
    }

    public Integer getEmployerId() {
        return employerId;
    }

    public void setEmployerId(Integer employerId) {
        this.employerId = employerId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getMon() {
        return mon;
    }

    public void setMon(BigDecimal mon) {
        this.mon = mon;
    }

    public BigDecimal getTue() {
        return tue;
    }

    public void setTue(BigDecimal tue) {
        this.tue = tue;
    }

    public BigDecimal getWed() {
        return wed;
    }

    public void setWed(BigDecimal wed) {
        this.wed = wed;
    }

    public BigDecimal getThu() {
        return thu;
    }

    public void setThu(BigDecimal thu) {
        this.thu = thu;
    }

    public BigDecimal getFri() {
        return fri;
    }

    public void setFri(BigDecimal fri) {
        this.fri = fri;
    }

    public BigDecimal getSat() {
        return sat;
    }

    public void setSat(BigDecimal sat) {
        this.sat = sat;
    }

    public BigDecimal getSun() {
        return sun;
    }

    public void setSun(BigDecimal sun) {
        this.sun = sun;
    }

    public Integer getRestDay() {
        return restDay;
    }

    public void setRestDay(Integer restDay) {
        this.restDay = restDay;
    }

    public Integer getZeroHourDay() {
        return zeroHourDay;
    }

    public void setZeroHourDay(Integer zeroHourDay) {
        this.zeroHourDay = zeroHourDay;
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
