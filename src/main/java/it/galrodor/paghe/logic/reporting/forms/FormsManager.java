/*
 * Drives batch generation of PDF documents from a list of PdfDataDocument, using progress, timer
 * and list state inherited from FormsManager02. fill resets progress, sizes the progress bar,
 * starts the timer and calls startFilling. For each entry with an FPaghe form, startFilling builds
 * the document, saves it and records NO_ERROR under the form's full file name in mapErrors.
 * getFileToOpen later picks one of those names. Any form that is not an FPaghe stops the run with
 * a warning and a RuntimeException.
 */
package it.galrodor.paghe.logic.reporting.forms;

import it.galrodor.common.logic.FormsManager02;
import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.common.logic.PdfForm2;
import it.galrodor.paghe.logic.cedolino.forms.FPaghe;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.pdfbox.pdmodel.PDDocument;

public class FormsManager extends FormsManager02 {

	public enum ERROR {
		DOC_IS_NULL, NO_ERROR
	}
	private static final Logger LOGGER = Logger.getLogger(FormsManager.class.getName());

	/**
	 * Null until startFilling runs; getFileToOpen dereferences it, so calling that method first
	 * throws a NullPointerException.
	 */
	private HashMap<String, ERROR> mapErrors = null;

	public FormsManager(final List<PdfDataDocument> formDataObjectList) {
		super(formDataObjectList);
	}

	@Override
	public void fill() throws IOException {
		progressCount = 0;
		final int length = this.getLengthOfTask();
		if (getProgressBar() != null) {
			getProgressBar().setMaximum(length);
		}
		writeToLog("****", "Lungezze del task", length);
		final Throwable t = new Throwable();
		try {
			writeToLog(t, "Inizio la compilazione dei moduli." + Consts.NEW_LINE);
			createTimer();
			timer.start();
			setTimerStartedAt(System.currentTimeMillis());
			startFilling();
		} catch (final InterruptedException ex) {
			ex.printStackTrace();
			// Restore the interrupted status.
			Thread.currentThread().interrupt();
			LOGGER.log(Level.SEVERE, "InterruptedException");
		} catch (final OutOfMemoryError ex) {
			final String msg = "OUT OF MEMORY: Free memory is " + Runtime.getRuntime().freeMemory();
			LOGGER.log(Level.SEVERE, msg);
			ex.printStackTrace();
		}
		// Reached after a normal return or either caught error; an IOException or RuntimeException
		// from startFilling propagates and leaves done unchanged.
		done = true;
	}

	@Override
	public void startFilling() throws InterruptedException, IOException {
		// Starts the timer and records the start time again, overwriting the value set in fill.
		this.timer.start();
		setTimerStartedAt(System.currentTimeMillis());
		this.mapErrors = new HashMap<String, ERROR>();
		if (formDataObjectList != null) {
			for (final PdfDataDocument data : formDataObjectList) {
				// Incremented for every entry, including those with a null form, so progress
				// matches the list position rather than the number of documents saved.
				progressCount++;
				final PdfForm2 form = data.getForm();
				if (form != null) {
					if (form instanceof FPaghe) {
						final FPaghe fpaghe = (FPaghe) form;
						fpaghe.initFullFilename();
						LOGGER.log(Level.INFO, "Filename is: " + fpaghe.getFullFileName());
						fpaghe.setDocumentManager(this);
						// try-with-resources closes the document after saving; if go or save
						// throws, no mapErrors entry is written for that file and the exception
						// ends the loop.
						try (final PDDocument doc1 = fpaghe.go()) {
							String fullFileName = fpaghe.getFullFileName();
							final PdfForm2.PDF_OPTION option = fpaghe.getOption();
							fpaghe.save(doc1, option);
							// NO_ERROR is the only value this class ever stores.
							this.mapErrors.put(fullFileName, FormsManager.ERROR.NO_ERROR);
						}
						LOGGER.log(Level.INFO, "Completata operazione " + progressCount + " di " + totalJob + ".");
						LOGGER.log(Level.INFO, "Documento generato: " + form.getFullFileName());
					} else {
						final String error = "Situazione imprevista nella classe FormsManager";
						Global.showWarning(error);
						throw new RuntimeException(error);
					}
				}
			}
			LOGGER.log(Level.INFO, "Compilazione completata");
		}
	}

	/**
	 * Returns an empty string and shows an error when the form is null, so getFileList can contain
	 * empty names.
	 */
	private String getSingleFileFullPath(final int index) {
		String str = "";
		final PdfDataDocument dataObj = formDataObjectList.get(index);
		final PdfForm2 form = dataObj.getForm();
		if (form != null) {
			str = form.getFullFileName();
		} else {
			Global.showError("Errore: form is null");
		}
		return str;
	}

	public List<String> getFileList() {
		final List<String> list = new ArrayList<String>();
		if (formDataObjectList != null) {
			for (int i = 0; i < this.formDataObjectList.size(); i++) {
				final String filename = getSingleFileFullPath(i);
				list.add(filename);
			}
		}
		return list;
	}

	/**
	 * Reads the field mapErrors; with several NO_ERROR entries the last one in HashMap iteration
	 * order wins, not necessarily the last generated, and the result is null when the map is
	 * empty.
	 */
	public String getFileToOpen(final HashMap<String, FormsManager.ERROR> mapError) {
		/* Choose a file generated without errors */
		String strFile = null;
		final List<String> files_name_list = getFileList();
		if (ListUtils.isNotEmpty(files_name_list)) {
			LOGGER.log(Level.INFO, "-------");
			LOGGER.log(Level.INFO, "Elenco dei file : ");
			for (final String fileName : files_name_list) {
				LOGGER.log(Level.INFO, fileName);
			}
			LOGGER.log(Level.INFO, "-------");
		}
		LOGGER.log(Level.INFO, "Eelenco degli errori : ");
		final Set<Entry<String, FormsManager.ERROR>> set = this.mapErrors.entrySet();
		for (final Entry<String, FormsManager.ERROR> entry : set) {
			final String key = entry.getKey();
			final FormsManager.ERROR error = entry.getValue();
			LOGGER.log(Level.INFO, "File " + key + " | " + error);
			if (error == FormsManager.ERROR.NO_ERROR) {
				strFile = key;
			}
		}
		return strFile;
	}

	/**
	 * Returns the live map rather than a copy, so callers' changes affect getFileToOpen.
	 */
	public HashMap<String, ERROR> getErrorsMap() {
		return this.mapErrors;
	}

}
