/*
 * Fills the fields of an AcroForm PDF template with values and writes the result to disk, as a
 * base for concrete reports. Subclasses name the template and give a per-page prefix for field
 * names. setField turns a Java value into text and writes it into the field named by that prefix
 * plus the given name, logging and skipping names the form lacks. Resources are looked up on the
 * classpath against the concrete subclass with baseloadpath in front. The save methods map a
 * PDF_OPTION onto PdfBox save flags and write to the file named by getFullFileName.
 */
package it.galrodor.common.logic;

import it.galrodor.export.Export;
import it.galrodor.swing.aaa.Config;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.ErrorHandler;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.pdf.pdfbox.PdfBox;
import it.galrodor.util.string.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;

public abstract class PdfForm2 extends Export {

	private static final Logger LOGGER = Logger.getLogger(PdfForm2.class.getName());

	public static final String ext = ".pdf";
	/**
	 * Starts true and is changed only through setDone.
	 */
	private boolean done = true;
	/**
	 * Put in front of every resource name verbatim, with no separator added, so a directory prefix
	 * needs its own trailing '/'.
	 */
	public String baseloadpath = ""; // Prefisso del percorso delle risorse, es: "/package/dati.txt"
	public int tipoReport = 0;
	/**
	 * Manager handed in by the caller through setDocumentManager; null until then.
	 */
	private FormsManager02 task = null;
	/**
	 * Data object set by the caller through setDocDataObj; null until then.
	 */
	private PdfDataDocument docDataObj = null;
	protected boolean success = false;

	public PdfForm2() {
		super();
	}

	public void setDocumentManager(FormsManager02 task) {
		this.task = task;
	}

	public FormsManager02 getDocumentManager() {
		return task;
	}

	public void setDocDataObj(PdfDataDocument docDataObj) {
		this.docDataObj = docDataObj;
	}

	public PdfDataDocument getDocDataObj() {
		return docDataObj;
	}

	// ------------------------------------------------------------------------------------------------------------------------

	private PDDocument getPdfFromJar(String fileName, String password) throws Exception {
		InputStream is = null;
		PDDocument doc = null;
		if (fileName == null) {
			return null;
		}
		is = getInputStream(fileName);
		// A null stream (resource absent) ends in the exception below; a null password loads the
		// template with an empty password.
		if (is != null) {
			doc = PdfBox.loadPDF(is, (password != null) ? password : "");
		} else {
			String resolvedFileName = resolveName(fileName);
			throw new Exception("File non trovato nell'archivio jar.\nresolvedFileName: " + resolvedFileName);
		}
		return doc;
	}

	/**
	 * Same lookup as getInputStream but returns the URL, which Class.getResource gives as null
	 * when the resource is missing.
	 */
	public URL getUrl(String fileName) {
		URL url = null;
		url = this.getClass().getResource(baseloadpath + fileName);
		return url;
	}

	/*
	 * Per caricare la risorsa utilizza la stessa logica della
	 * java.lang.Class.getResource(fileName): il nome e' risolto rispetto al
	 * package della classe concreta.
	 */
	public InputStream getInputStream(String fileName) {
		InputStream is = null;
		is = this.getClass().getResourceAsStream(baseloadpath + fileName);
		return is;
	}

	/**
	 * Subclasses return the name of their form template.
	 */
	protected abstract String getFormFileName();

	public void setFormName(String name) {		
		setName(name);		
	}	

	private String resolveName(String name) {
		if (name == null) {
			return name;
		}
		if (!name.startsWith("/")) {
			Class c;
			for (c = this.getClass(); c.isArray(); c = c.getComponentType()) {
			}
			String baseName = c.getName();
			int index = baseName.lastIndexOf('.');
			if (index != -1) {
				name = baseName.substring(0, index).replace('.', '/') + "/" + name;
			}
		} else {
			name = name.substring(1);
		}
		return name;
	}

	// ------------------------------------------------------------------------------------------------------------------------

	protected long logStart() {
		long start = System.currentTimeMillis();
		Date d = new Date(start);
		String strTime = DateUtils.date2TimeString(d);
		String logtext = "Inizio l'elaborazione del pdf";
		LOGGER.log(Level.INFO, logtext + ": " + strTime);
		return start;
	}

	/**
	 * Seconds come from integer division and are truncated: 2500 ms is logged as "2500 ms 2 s".
	 */
	protected void logEnd(long start) {
		long end = System.currentTimeMillis();
		long t = end - start;
		String strTime = t + " ms";
		String strTime2 = (t / 1000) + " s";
		String logtext = "Tempo impiegato per la compilazione del prospetto";
		LOGGER.log(Level.INFO, logtext + ": " + strTime + " " + strTime2);
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean b) {
		done = b;
	}

	protected String getDefaultPath() {
		return Config.getDocsDirFullName();
	}

	// ------------------------------------------------------------------------------------------------------------------------

	protected void setField(PDAcroForm af, int pagina, String strField, Object obj) {
		String str = null;

		try {
			if (obj != null) {
				if (obj instanceof String) {
					str = obj.toString();
				} else if (obj instanceof Integer) {
					Integer val = (Integer) obj;
					str = val.toString();
				} else if (obj instanceof Short) {
					Short val = (Short) obj;
					str = val.toString();
				} else if (obj instanceof BigDecimal) {
					BigDecimal val = (BigDecimal) obj;
					str = val.toString();
				} else if (obj instanceof Money) {
					Money val = (Money) obj;
					str = val.toString();
				} else if (obj instanceof Timestamp) {
					Timestamp val = (Timestamp) obj;
					str = ts2String(val);
				} else if (obj instanceof Date) {
					Date val = (Date) obj;
					str = date2String(val);
				} else if (obj instanceof Boolean) {
					Boolean val = (Boolean) obj;
					str = val.toString();
				} else {
					// Caught just below: the error is shown and str stays null, so nothing is
					// written.
					throw new RuntimeException("setField(...): tipo " + obj.getClass().toString() + " non previsto");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}

		if (str != null) {

			// The page prefix is added here; for example, prefix "P2_" and name "totale" look up
			// the field "P2_totale".
			strField = getFormattedFieldName(strField, pagina);
			PDField f = af.getField(strField);
			// A missing field is only logged, so a misspelled name leaves the output blank without
			// any error.
			if (f == null) {
				LOGGER.warning("Form does not contain field with given name: " + strField + " (page " + pagina + ")");
			} else {
				LOGGER.finer("Scrivo " + str + " nel campo " + strField + " alla pagina " + pagina);
				if (f instanceof PDTextField) {
					PDTextField field = (PDTextField) f;
					try {
						field.setValue(str);
					} catch (IOException e) {
						e.printStackTrace();
						ErrorHandler.handleException(e, Consts.SHOW_ERROR);
					}
				} else if (f instanceof PDCheckBox) {
					// Check boxes are only ever ticked. A value that string2Boolean reads as false
					// leaves the box as the template has it.
					boolean b = StringUtils.string2Boolean(str);
					if (b) {
						PDCheckBox field = (PDCheckBox) f;
						try {
							field.check();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} else {
					LOGGER.warning("FIELD TYPE NON GESTITO: " + f.getClass().getSimpleName());
				}
			}
		}
	}

	// ------------------------------------------------------------------------------------------------------------------------

	protected String getFormattedFieldName(String strField, int page) {
		String strField2 = getFormFieldPrefix(page) + strField;
		return strField2;
	}

	/**
	 * Subclasses return the text put before each field name for the given page; returning "" uses
	 * the names as they are.
	 */
	protected abstract String getFormFieldPrefix(int page);

	// ------------------------------------------------------------------------------------------------------------------------

	private String date2String(Date date) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
		// formats in the JVM default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		String str = dateFormat.format(date);
		return str;
	}

	protected String ts2String(Timestamp ts) {
		SimpleDateFormat timestampFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String str = timestampFormat.format(ts);
		return str;
	}

	// ------------------------------------------------------------------------------------------------------------------------

	public enum PDF_OPTION {
		
		NOTHING,
		
		READ_ONLY,
		
		FLATTEN		
	}

	/**
	 * FLATTEN sets the first boolean flag passed to PdfBox.save, READ_ONLY sets the second, and
	 * NOTHING or null sets neither.
	 */
	public static void save(PDDocument document, boolean removeXfa, PDF_OPTION option, File outFile) throws IOException {
		if (option == PDF_OPTION.FLATTEN) {
			PdfBox.save(document, removeXfa, true, false, outFile);
		} else if (option == PDF_OPTION.READ_ONLY) {
			PdfBox.save(document, removeXfa, false, true, outFile);
		} else {
			PdfBox.save(document, removeXfa, false, false, outFile);
		}
	}

	/**
	 * Instance form: XFA removal is always on and the target file is getFullFileName().
	 */
	public void save(PDDocument pdfDoc, PDF_OPTION option) throws IOException {
		save(pdfDoc, true, option, new File(getFullFileName()));
	}	

	/**
	 * Routes through the deprecated static variant, which calls PdfBox.saveAndClose with the same
	 * flags that save uses.
	 */
	public void NO_saveAndClose(PDDocument pdfDoc, PDF_OPTION option) throws IOException {
		NO_saveAndClose(pdfDoc, true, option, new File(getFullFileName()));
	}

	@Deprecated
	public static void NO_saveAndClose(PDDocument document, boolean removeXfa, PDF_OPTION option, File outFile) throws IOException {
		if (option == PDF_OPTION.FLATTEN) {
			PdfBox.saveAndClose(document, removeXfa, true, false, outFile);
		} else if (option == PDF_OPTION.READ_ONLY) {
			PdfBox.saveAndClose(document, removeXfa, false, true, outFile);
		} else {
			PdfBox.saveAndClose(document, removeXfa, false, false, outFile);
		}
	}	

	// ------------------------------------------------------------------------------------------------------------------------
}
