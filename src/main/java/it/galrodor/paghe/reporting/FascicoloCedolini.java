/*
 * Assembles one payslip booklet PDF for a company from per-worker payslip PDFs, an optional cover
 * page and an optional accounting note. creaPdf is the entry point. It asks the subclass for the
 * output path, the payslip files, the cover bytes and the note, writes each part to a temporary
 * file beside the output, and merges them in the order cover, payslips, note. The static merge
 * joins PDF files with PDFBox and can delete its inputs afterwards. The protected fields are
 * options set before creaPdf runs, and tipoFoglio and mapMessages are read by the subclasses.
 */
package it.galrodor.paghe.reporting;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.common.logic.PdfForm2;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.cedolino.forms.FPaghe;
import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.logic.reporting.forms.FormsManager;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.util.file.FileUtils;
import it.galrodor.util.lang.ListUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Classe per la stampa del fascicolo di cedolini.
 */
public abstract class FascicoloCedolini {
	
	private static final Logger LOGGER = Logger.getLogger(FascicoloCedolini.class.getName());
	
	/**
	 * When true, each payslip is put into the booklet twice in a row.
	 */
	protected boolean cedolinoDoppio = false;
	protected boolean assegnaProgrNumUnica = false;
	protected boolean aggiungiNotaContabile = false;
	/**
	 * No setter is shown, so the cover is added unless a subclass changes this field.
	 */
	protected boolean addCover = true;
	/**
	 * Read by the subclasses: when null, payslips for all sheet types are produced; otherwise only
	 * those for the sheet type with the same id.
	 */
	protected Tipofoglio tipoFoglio = null;
	/**
	 * Created by the subclass constructors and handed to every Cedolino they build, so all
	 * payslips of one booklet share one map.
	 */
	protected Map<String, Integer> mapMessages = null;
	
	public void setCedolinoDoppio(final boolean cedolinoDoppio) {
		this.cedolinoDoppio = cedolinoDoppio;
	}

	public void setAggiungiNotaContabile(final boolean b) {
		this.aggiungiNotaContabile = b;
	}
	
	public abstract void setTipoFoglio(final Tipofoglio tipoFoglio);

	public abstract void setAssegnaProgrNumUnica(final boolean assegnaProgrNumUnica);

	/**
	 * The output path is returned even when no payslip was produced, and in that case nothing is
	 * written to it.
	 */
	public Path creaPdf(final Impresa impresa, LinkedHashMap<Lavoratore, List<Posizionelavoratore>> map, final Timestamp timeStamp) throws Exception {
		List<File> cedolini = new ArrayList<File>();
		List<File> files = new ArrayList<File>();
		final Path fileName = getOutFileName(impresa);
		List<Posizionelavoratore> posLavoratoriGlobal = new ArrayList<>();
		// The positions of all workers are merged into one list so that the subclass builds every
		// payslip in a single call.
		for (Map.Entry<Lavoratore, List<Posizionelavoratore>> pair : map.entrySet()) {          
			List<Posizionelavoratore> posLavoratori = pair.getValue();
			posLavoratoriGlobal = ListUtils.merge(posLavoratoriGlobal, posLavoratori);
		}
		cedolini = this.getPdfCedoliniList(posLavoratoriGlobal, timeStamp);
		// With no payslips there is nothing to merge, so no cover, note or output file is created.
		if(ListUtils.isNotEmpty(cedolini)) {		
			GalrodorApp.printOnStatusBar("Creazione fascicolo in corso ...");
			if(this.addCover) {
				byte[] pdfBytes1 = this.getPdfCopertinaFascicolo(impresa);
				if(pdfBytes1 != null) {
					// The cover bytes are saved to a temporary file next to the output so that it
					// can be merged as the first source.
					String fileNameTempCopertina = fileName.toString()+".copertina.tmp";
					try (PDDocument doc = Loader.loadPDF(pdfBytes1)) {
						doc.save(fileNameTempCopertina);
						files.add(new File(fileNameTempCopertina));
					}
				}
			}			
			int copies = 1;
			if(this.cedolinoDoppio) {
				copies = 2;
			}			
			final String fileNameTempCedolini = fileName.toString()+".cedolini.tmp";
			// Every payslip is listed copies times, so with cedolinoDoppio each one appears twice
			// in a row. The source PDFs are deleted after merging.
			List<File> cedoliniCopie = new ArrayList<File>();
			for (File cedolino : cedolini) {
				for (int i = 0; i < copies; i++) {
					cedoliniCopie.add(cedolino);
				}
			}
			// copies is 1 here because duplication was already done above. Deletion is off because
			// cedoliniCopie repeats the same file; the original files are deleted just below
			// instead.
			merge(cedoliniCopie, fileNameTempCedolini.toString(), 1, false); // Merge dei cedolini
			FileUtils.delete(cedolini);
			files.add(new File(fileNameTempCedolini));
			if(this.aggiungiNotaContabile) {
				final String fileNamePrimaNota = fileName.toString()+".prima-nota.tmp";
				// The note is added only when the subclass returns a non-null path, and the file
				// added is the one named fileNamePrimaNota.
				final String fileNamePrimaNota2 = this.addNotaContabile(impresa, fileNamePrimaNota); // Creo il pdf con la nota contabile e lo salvo
				if(fileNamePrimaNota2 != null) {
					files.add(new File(fileNamePrimaNota));
				}
			}
			// This final merge deletes the temporary cover, payslip and note files once the output
			// has been written.
			merge(files, fileName.toString(), 1, true); // Fare il merge dei files temporanei (copertina, cedolini e nota)
		}
		return fileName;
	}
	
	protected abstract String addNotaContabile(final Impresa impresa, final String fileName) throws Exception;

	/**
	 * @param documenti I pdf da unire; il primo viene inserito una sola volta.
	 * @param destinationFilename
	 * @param copies Il numero di copie da inserire per ogni pdf successivo al primo (es. i cedolini, se sono doppi, inseriti due volte)
	 */
	public static void merge(final List<File> documenti, final String destinationFilename, final int copies, final boolean deleteFilesAfterMerge) throws IOException {
		// Sources are added in list order, with the first one added once and each later one added
		// copies times. For example, documenti [a, b, c] with copies 2 yields a, b, b, c, c; with
		// copies 1 every file appears once.
		PDFMergerUtility merger = new PDFMergerUtility();
		int index = -1;		
		for (File file : documenti) {
			index++;
			if(index == 0) {
				merger.addSource(file); /* index = 0 serve per la copertina */ 
			} else {
				for (int i = 0; i < copies; i++) {
					merger.addSource(file); /* index >= 1 serve per i cedolini */ 
				}
			}
		}
		merger.setDestinationFileName(destinationFilename);
		// Merging uses temporary files as the stream cache and writes without compression. If this
		// call throws, the input files are not deleted.
		merger.mergeDocuments(IOUtils.createTempFileOnlyStreamCache(), CompressParameters.NO_COMPRESSION);
		System.out.println("Merge completato!");
		if(deleteFilesAfterMerge) {
			FileUtils.delete(documenti); // Pulizia finale
		}
	}

	/**
	 * Builds and saves the PDF for a single payslip and returns its file. It returns null if the
	 * form could not be filled or if its filename is null.
	 */
	protected File createPdfCedolino(final Cedolino cedolino, final Timestamp timeStamp) throws InterruptedException, CalcException, IOException {
		File file = null;
		// Initialization and numbering run before getForm and go, which fill the form from this
		// payslip.
		cedolino.initForm();
		cedolino.verificaEAssegnaNumerazione();
		/* Creazione del file */
		List<PdfDataDocument> cedolini = new ArrayList<PdfDataDocument>();
		cedolini.add(cedolino);
		// The manager receives a one-element document list that holds only this payslip, and it
		// also receives the print timestamp.
		FormsManager manager = new FormsManager(cedolini);
		manager.setTimeStamp(timeStamp);
		FPaghe form = cedolino.getForm();
		form.initFullFilename();
		form.setDocumentManager(manager);
		LOGGER.log(Level.INFO, "Filling form...");		
		// The filled document is closed by the try block after form.save has written it.
		try (PDDocument doc = form.go()) {
			LOGGER.log(Level.INFO, "Saving form...");
			final PdfForm2.PDF_OPTION option = form.getOption();
			if(doc != null) {
				form.save(doc, option);
				final String filename = form.getFullFileName();
				if(filename != null) {
					file = new File(filename);
				} else {
					LOGGER.log(Level.INFO, "...errore nel salvataggio");
				}
				LOGGER.log(Level.INFO,  "...saved");
			} else {
				LOGGER.log(Level.INFO, "...errore nella compilazione");
			}
		}
		return file;
	}

	protected abstract List<File> getPdfCedoliniList(List<Posizionelavoratore> posLavoratori, final Timestamp timeStamp) throws CalcException, IllegalConfigException, InterruptedException, IOException;

	protected abstract byte[] getPdfCopertinaFascicolo(final Impresa impresa) throws IOException;

	protected abstract Path getOutFileName(final Impresa impresa);

}
