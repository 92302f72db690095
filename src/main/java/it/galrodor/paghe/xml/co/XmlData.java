package it.galrodor.paghe.xml.co;

import it.galrodor.paghe.xml.Logging;
import it.galrodor.paghe.xml.XmlErrorHandler;
import it.galrodor.paghe.xml.XmlUtils;
import it.galrodor.paghe.xml.validator.XmlValidator;
import it.galrodor.util.sys.OsIntegration;

import java.awt.Desktop;
import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.w3c.dom.Document;

/**
 * A generated XML document with the folder and name of the file it is saved to.
 */
public class XmlData {

	private Document document = null;
	private String path = null;
	private String filename = null;

	public void setDocument(Document document) {
		this.document = document;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFullFileName() {
		// A null path gives just the file name, but a null filename makes the File constructor
		// throw NullPointerException, so setFilename must be called first.
		return new File(path, filename).getPath();
	}

	/**
	 * Logs the document as text; nothing when no document is set.
	 */
	public void printOnOutStream() {
		if (document != null) {
			try {
				Logging.log.fine(XmlUtils.getXml(document));
			} catch (Exception e) {
				// Failures are only printed. The caller gets no result and cannot tell whether
				// anything was logged.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the document to getFullFileName(); nothing when no document is set.
	 */
	public void save() {
		if (document != null) {
			try {
				XmlUtils.saveXml(document, getFullFileName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the saved file with the program the system associates to it.
	 */
	public void open() {
		try {
			new OsIntegration().launchDefaultApp(Desktop.Action.OPEN, getFullFileName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Validates the saved file against the schema resource xsd.
	 * @return null when the file is valid, else the errors found, one a line
	 */
	public String validate(String xsd) {
		String error = null;
		InputStream isSchema = XmlData.class.getResourceAsStream(xsd);
		// A missing schema resource is returned as an error text rather than thrown, so callers
		// can treat any non-null result as a failure.
		if (isSchema == null) {
			return "Schema non trovato: " + xsd;
		}
		try {
			XmlValidator validator = new XmlValidator(new File(getFullFileName()), isSchema, new XmlErrorHandler(XmlErrorHandler.NOT_SILENT));
			validator.validate();
			List<String> errors = validator.getErrorsList();
			if (errors != null && !errors.isEmpty()) {
				// Errors are joined with the platform line separator, e.g. two errors give two
				// lines.
				error = String.join(System.lineSeparator(), errors);
			}
		} catch (Exception e) {
			// Parser and I/O failures are returned as text too, not thrown.
			error = e.getLocalizedMessage();
		}
		return error;
	}
}
