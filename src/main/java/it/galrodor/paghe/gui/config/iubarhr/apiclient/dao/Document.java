/*
 * Holds one document record for JSON binding. Each field's JsonbProperty annotation maps its
 * camel-case name to a snake_case key, such as typeId to type_id. The nested Metadata holds year,
 * month and an optional amount, and builds its own JSON text in toString without JSON-B. No value
 * is checked or defaulted here beyond Java's own defaults.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.dao;

import jakarta.json.bind.annotation.JsonbProperty;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Document sent to the HR server with its file: type, owner (employer, optional employee), dates
 * and the period metadata.
 */
public class Document {

    /**
     * An int, so an unset type reads as 0 and can't be told apart from a real 0; the boxed ids
     * below can be null instead.
     */
    @JsonbProperty("type_id")
    private int typeId;

    private String description;

    @JsonbProperty("employer_id")
    private Integer employerId;

    /**
     * Boxed like the other ids, so a document with no employee can leave this null.
     */
    @JsonbProperty("employee_id")
    private Integer employeeId;

    @JsonbProperty("tenant_id")
    private Integer tenantId;

    @JsonbProperty("file_name")
    private String fileName;

    @JsonbProperty("file_date")
    private Date fileDate;

    @JsonbProperty("created_at")
    private Date createdAt;

    @JsonbProperty("updated_at")
    private Date updatedAt;

    private Metadata metadata;

    /**
     * Period the document refers to, and the amount where one is given (F24); toString gives the
     * JSON sent as the metadata form field.
     */
    public static class Metadata {

        /**
         * Never set means 0, and toString then writes "anno":0.
         */
        private int anno;

        /**
         * Stored as given with no range check, so a value such as 13 passes through unchanged.
         */
        private int mese;

        private BigDecimal importo;

        public int getAnno() {
            return anno;
        }

        public void setAnno(int anno) {
            this.anno = anno;
        }

        public int getMese() {
            return mese;
        }

        public void setMese(int mese) {
            this.mese = mese;
        }

        public void setImporto(BigDecimal importo) {
            this.importo = importo;
        }

        @Override
        public String toString() {
            // The JSON is built by string concatenation, and the importo key is left out when it
            // is null. toPlainString avoids exponent notation, so an importo of 1.5E+3 ends the
            // text with ,"importo":1500}.
            return "{\"anno\":" + anno + ",\"mese\":" + mese + (importo != null ? ",\"importo\":" + importo.toPlainString() : "") + "}";
        }
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getEmployerId() {
        return employerId;
    }

    public void setEmployerId(Integer employerId) {
        this.employerId = employerId;
    }

    public Integer getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public Integer getTenantId() {
        return tenantId;
    }

    public void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Date getFileDate() {
        return fileDate;
    }

    public void setFileDate(Date fileDate) {
        this.fileDate = fileDate;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }
}
