/*
 * Carries one leave record from the HR API's JSON. JSON-B maps the snake_case members named in the
 * annotations onto these fields through the setters, and nothing here checks or derives a value.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.dao;

import jakarta.json.bind.annotation.JsonbProperty;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;

/**
 * Leave (absence) of an employee between two days, with its type and totals.
 */
public class Leave {

    /**
     * Integer rather than int, so a reply without employee_id leaves it null instead of 0.
     */
    @JsonbProperty("employee_id")
    private Integer employeeId;

    @JsonbProperty("leave_type")
    private LeaveType leaveType;

    /**
     * A LocalDate read by JSON-B from an ISO date string (year-month-day) with no time or zone.
     */
    @JsonbProperty("start_date")
    private LocalDate startDate;

    @JsonbProperty("end_date")
    private LocalDate endDate;

    /**
     * BigDecimal keeps fractional totals such as half a day exactly. The class does not check them
     * against the span between the two dates.
     */
    @JsonbProperty("total_days")
    private BigDecimal totalDays;

    @JsonbProperty("total_hours")
    private BigDecimal totalHours;

    /**
     * Instant timestamps are points on the UTC timeline, so no local time zone is applied when
     * reading them.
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

    public LeaveType getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(LeaveType leaveType) {
        this.leaveType = leaveType;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public void setEndDate(LocalDate endDate) {
        this.endDate = endDate;
    }

    public BigDecimal getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(BigDecimal totalDays) {
        this.totalDays = totalDays;
    }

    public BigDecimal getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(BigDecimal totalHours) {
        this.totalHours = totalHours;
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
