/*
 * Defines file-format codes and converts between those codes and file extensions, with primary-key
 * and full-table lookups through CayennePoConnection. getTipo reads a file's extension and maps it
 * to a code. isExtensionValid accepts a file when that code is positive. getExtension(int) maps a
 * code back to a dotted extension string.
 */
package it.galrodor.paghe.logic.blob;

import it.galrodor.paghe.logic.blob.auto._Tipofile;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.file.FileUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.io.File;
import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

public class Tipofile extends _Tipofile implements IDataObject {

	// Tabella tipofile:
	
	public static final int FORMATO_SCONOSCIUTO = 0;
	public static final int FORMATO_PDF = 1;
	public static final int FORMATO_ODT = 11;
	public static final int FORMATO_ODS = 12;
	public static final int FORMATO_XML = 30;
	/**
	 * FORMATO_TXT has no case in getTipo or getExtension, so a .txt file counts as invalid and
	 * code 50 maps to ".unknown".
	 */
	public static final int FORMATO_TXT = 50;

	@Override
	public String toString() {
		String result = this.getDescrizione() + " (" + this.getEstensione() + ")";
		return result;
	}

	public static Tipofile objectFromPk(int pk) {
		return (Tipofile) Cayenne.objectForPK(CayennePoConnection.getDataContext(), "Tipofile", pk);
	}

	@SuppressWarnings("unchecked")
	public static List getAll() {
		List list = null;
		String query = "SELECT * FROM TIPOFILE ORDER BY IDTIPOFILE";
		SQLTemplate selectQuery = new SQLTemplate(Tipofile.class, query);
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public static boolean isExtensionValid(File file) {
		boolean valid = false;
		int tipo = getTipo(file);
		// Each recognised format code is above zero and FORMATO_SCONOSCIUTO is 0, so only the four
		// matched extensions pass.
		if(tipo>0){
			valid = true;
		}
		return valid;
	}

	public static int getTipo(File file) {
		int tipo = FORMATO_SCONOSCIUTO;
		String ext = FileUtils.getExtension(file);
		// Extensions are compared without a leading dot, unlike the dotted strings that
		// getExtension(int) returns.
		switch(ext){
		case"pdf":
			tipo = FORMATO_PDF;
			break;
		case "odt":
			tipo = FORMATO_ODT;
			break;
		case"ods":
			tipo = FORMATO_ODS;
			break;
		case "xml":
			tipo = FORMATO_XML;
			break;
		}
		return tipo;
	}

	public static String getExtension(int tipoFile) {
		String ext = null;
		switch (tipoFile) {
		case Tipofile.FORMATO_PDF:
			ext = ".pdf";
			break;
		case Tipofile.FORMATO_ODT:
			ext = ".odt";
			break;
		case Tipofile.FORMATO_ODS:
			ext = ".ods";
			break;
		case Tipofile.FORMATO_XML:
			ext = ".xml";
			break;
		default: 
			ext = ".unknown";
		}
		return ext;
	}

}
