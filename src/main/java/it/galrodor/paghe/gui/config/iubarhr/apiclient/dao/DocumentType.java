/*
 * HR document type mapped by JSON-B: a numeric id under "document_type_id" and a description.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.dao;

import jakarta.json.bind.annotation.JsonbProperty;

/**
 * HR document type: the HR id (see DocumentTypeMapper) and its description.
 */
public class DocumentType {

    /**
     * Primitive int, so a missing key leaves it at 0.
     */
    @JsonbProperty("document_type_id")
    private int documentTypeId;

    private String description;

    public int getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(int documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
