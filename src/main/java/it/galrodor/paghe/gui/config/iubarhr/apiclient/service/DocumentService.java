/*
 * Exports payroll documents to the HR server. Each export resolves the API key and the document's
 * company, and for payslips its worker, to server records. It maps the local document with them
 * into one Document and sends that, with the file, as a single-element list through
 * DocumentClient.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.service;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Document;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Employee;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Employer;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper.DocumentMapper;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.request.DocumentClient;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;

import jakarta.json.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocumentService extends BaseService {

    public static void exportCedolino(final Dialog_Diagnostica dialog, Documento documento, File file) {
        // Year and month come from the worker position in the current session, so that position
        // must be set before a payslip export.
        Posizionelavoratore posLav = Global.session.getPosizioneLav();
        int anno = posLav.getAnno();
        int mese = posLav.getMese();
        final String apiKey = getValidApiKey();

        // Recuperare l'employer
        Employer employer = getEmployer(documento);

        // Recuperare l'employee
        Employee employee = getEmployee(documento);

        // The employer and employee lookups throw IllegalStateException when the server has no
        // match, so nothing is sent in that case.
        Document document = DocumentMapper.toDocument(documento, employer, employee, anno, mese);
        final List<Document> listDocument = new ArrayList<>();
        listDocument.add(document);
        DocumentClient.esporta(apiKey, listDocument, file);
    }

    /**
     * Unlike the payslip export, year and month are passed in by the caller, with the metadata that
     * holds the F24's amount.
     */
    public static void exportF24(final Dialog_Diagnostica dialog, Documento documento, File file, int anno, int mese, JsonObject metadata) {
        final String apiKey = getValidApiKey();

        // Recuperare l'employer
        final Employer employer = getEmployer(documento);

        // L'F24 non è legato a un employee
        final Document document = DocumentMapper.toDocument(documento, employer, null, anno, mese);
        // The metadata must hold a numeric "importo" entry, which is read as a BigDecimal into the
        // mapped document's metadata before sending.
        document.getMetadata().setImporto(metadata.getJsonNumber("importo").bigDecimalValue());

        final List<Document> listDocument = new ArrayList<>();
        listDocument.add(document);
        DocumentClient.esporta(apiKey, listDocument, file);

    }

    public static void exportM770() {
    	Global.showInfo("DA IMPLEMENTARE!");
	}

	public static void exportCu() {
		Global.showInfo("DA IMPLEMENTARE!");
	}

	public static void exportSepa() {
		Global.showInfo("DA IMPLEMENTARE!");
	}
}
