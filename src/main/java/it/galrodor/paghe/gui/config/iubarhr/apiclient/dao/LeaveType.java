/*
 * Holds a leave type for JSON-B: its id, the payslip_code and inps_code strings, a name, a
 * description and three flags, each with a getter and setter.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.dao;

import jakarta.json.bind.annotation.JsonbProperty;

public class LeaveType {

    /**
     * The id is held as short, the same type that AttendanceHoursMapper reads from
     * Tipoassenza.getIdtipoassenza. A missing property leaves 0.
     */
    @JsonbProperty("leave_type_id")
    private short leaveTypeId;

    @JsonbProperty("payslip_code")
    private String payslipCode;

    @JsonbProperty("inps_code")
    private String inpsCode;

    @JsonbProperty("name")
    private String name;

    @JsonbProperty("description")
    private String description;

    /**
     * The flags are Boolean wrappers, so a flag absent from the JSON stays null rather than false.
     * Callers of isPaid, isRequiresApproval and isActive must check for null before unboxing.
     */
    @JsonbProperty("is_paid")
    private Boolean paid;

    @JsonbProperty("requires_approval")
    private Boolean requiresApproval;

    @JsonbProperty("is_active")
    private Boolean active;

    public short getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveTypeId(short leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public String getPayslipCode() {
        return payslipCode;
    }

    public void setPayslipCode(String payslipCode) {
        this.payslipCode = payslipCode;
    }

    public String getInpsCode() {
        return inpsCode;
    }

    public void setInpsCode(String inpsCode) {
        this.inpsCode = inpsCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the Boolean wrapper, so the result can be null even though the getter uses the is
     * prefix.
     */
    public Boolean isPaid() {
        return paid;
    }

    public void setPaid(Boolean isPaid) {
        this.paid = isPaid;
    }

    public Boolean isRequiresApproval() {
        return requiresApproval;
    }

    public void setRequiresApproval(Boolean requiresApproval) {
        this.requiresApproval = requiresApproval;
    }

    public Boolean isActive() {
        return active;
    }

    public void setActive(Boolean isActive) {
        this.active = isActive;
    }
}
