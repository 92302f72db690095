/*
 * Produces the booklet for one month of one company. A zero year or month passed to the
 * constructor is resolved lazily to the previous month, and the resolved values are stored back in
 * the fields. Each worker position yields one payslip PDF per sheet type it has, optionally
 * restricted to one sheet type. The cover shows the month, the year and the company name, and the
 * output goes to the payslip folder for that month. The accounting note is generated from a report
 * model for the same month.
 */
package it.galrodor.paghe.reporting;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.cedolino.Cedolone;
import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.reporting.html2pdf.ReportGenerator;
import it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile.ModelNotaContabile;
import it.galrodor.swing.aaa.Config;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.pdf.pdfbox.PdfBox;

import java.awt.geom.Point2D;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/**
 * Classe per la stampa del fascicolo di cedolini di un mese.
 * 
 */
public class FascicoloCedoliniPerMese extends FascicoloCedolini {

	private static final Logger LOGGER = Logger.getLogger(FascicoloCedoliniPerMese.class.getName());
	
	/**
	 * Zero means not set; getMese and getAnno replace it on first use.
	 */
	private int anno = 0, mese = 0;
	 
	public FascicoloCedoliniPerMese(final int anno, final int mese) {
		this.anno = anno;
		this.mese = mese;
		this.mapMessages = new HashMap<String, Integer>();
	}

	@Override
	public void setAssegnaProgrNumUnica(final boolean assegnaProgrNumUnica) {
		this.assegnaProgrNumUnica = assegnaProgrNumUnica;
	}

	@Override
	public void setTipoFoglio(final Tipofoglio tipoFoglio) {
		this.tipoFoglio = tipoFoglio;
	}

	/**
	 * A zero month defaults to the previous month (current minus one). In January this yields
	 * December, and a zero year then steps back to the previous year.
	 */
	private int getMese() {
		if(this.mese == 0) {
			this.mese = DateUtils.getMeseCorrente() - 1;
			if(this.mese == 0) {
				this.mese = 12;
				if(this.anno == 0) {
					this.anno = DateUtils.getAnnoCorrente() - 1;
				}
			}
		}
		return this.mese;
	}
	
	/**
	 * getMese runs first because in January it sets a zero year to the previous year; only a year
	 * that is still zero afterwards becomes the current one. For example, if this is called in
	 * March with both values zero, the month becomes 2 and the year becomes the current year.
	 */
	private int getAnno() {
		getMese();
		if(this.anno == 0) {
			this.anno = DateUtils.getAnnoCorrente();
		}
		return this.anno;
	}

	/**
	 * Each payslip gets the shared message map and hidden warnings. Batch mode is on only when
	 * Config.isDebug is true, and the numbering option comes from assegnaProgrNumUnica.
	 */
	private Cedolino factoryCedolino(final Posizionelavoratore posLav, final int idTipoFoglio) {
		Cedolino cedolino =  Cedolino.factory(posLav, idTipoFoglio);
		cedolino.setAssegnaProgrNumUnica(this.assegnaProgrNumUnica);
		cedolino.setHideWarnings(true);
		cedolino.setBatchMode(Config.isDebug());
		cedolino.setMapMessages(this.mapMessages);
		return cedolino;
	}

	@Override
	protected byte[] getPdfCopertinaFascicolo(final Impresa impresa) throws IOException {
		try (PDDocument document = new PDDocument()) {
			// The cover is one A4 page with the title at size 30 and the company name at size 15.
			// Both are upper-cased and placed at y offsets of +20 and -20 from the same point.
			PDPage page = new PDPage(PDRectangle.A4);
			document.addPage(page);
			String text1 = "RETRIBUZIONI " + ItalianBusinessCalendar.month2StringIt(getMese())+ " " + getAnno();
			String text2 = impresa.getDenominazione();
			// Create a new content stream for the page
			try (PDPageContentStream contentStream = new PDPageContentStream(document, page)) {
				Point2D.Float center = new Point2D.Float(0.0F, 0.0F);
			  
				PDFont font = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
				PdfBox.addCenteredText(text1.toUpperCase(), font, 30, contentStream, page, center.x, center.y + 20);
				PdfBox.addCenteredText(text2.toUpperCase(), font, 15, contentStream, page, center.x, center.y - 20);
			}    

			// Save the PDF document to a byte array
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// The document is saved to bytes while it is still open, and the try block closes it
			// after the bytes are taken.
			document.save(output);
			return output.toByteArray();
		}
	}
	
	@Override
	protected Path getOutFileName(final Impresa impresa) {
		// Returns null when impresa is null.
		Path path = null;
		if(impresa != null) {
			final String den = impresa.getDenominazione();
			// The month is not zero-padded: month 3 gives the year, then _3_, then the company
			// name.
			final String name = getAnno() + "_" + getMese() + "_" + den + ".pdf";
			final String pathAsString = Titolaredati.getPathForCedolini(impresa.getToTitolaredati(), impresa, getMese(), getAnno(), null, true) + File.separator + name;
			path = Paths.get(pathAsString);
		}
		return path;
	}
	
	/**
	 * Genera la lista dei pdf (cedolini).
	 */
	@Override
	protected List<File> getPdfCedoliniList(final List<Posizionelavoratore> posLavoratori, final Timestamp timeStamp) throws CalcException, IllegalConfigException, InterruptedException, IOException {
		List<File> list = new ArrayList<File>();
		if(ListUtils.isNotEmpty(posLavoratori)) {				
			final int n = posLavoratori.size();
			int i = 0;
			for (Posizionelavoratore posLav : posLavoratori) {
				// The status bar counter is printed before the increment, so it starts at 0, while
				// the log line after it starts at 1.
				GalrodorApp.printOnStatusBar("Creazione cedolino " + i + " di " + n + " ("+posLav.getToPersonafisica().getCognomeNome() + ") ...");
				i++;
				LOGGER.log(Level.INFO, "Processing posLav "+i+"/"+n+" ...");
				Set<Short> tipiFoglio = posLav.getTipoFoglioSet();
				// One payslip is built per sheet type of the position. When tipoFoglio is set,
				// only the type with the same id is built.
				for (Short idTipoFoglio : tipiFoglio) {
					boolean bContinue = false;
					if(tipoFoglio != null) {
						bContinue = idTipoFoglio.intValue() == tipoFoglio.getIdtipofoglio();
					} else {
						bContinue = true;
					}
					if(bContinue) {
						Cedolino cedolino = factoryCedolino(posLav, Conversion.toInt(idTipoFoglio));
						File pdf = createPdfCedolino(cedolino, timeStamp);
						LOGGER.log(Level.INFO, "...pdf file created: " + pdf);
						// Payslips whose PDF could not be created are left out of the list.
						if(pdf != null) {
							list.add(pdf);
						}
					}
				}
			}
			LOGGER.log(Level.INFO, "...done, created " + list.size() + " pdf files");				
		}
		return list;
	}

	@Override
	protected String addNotaContabile(Impresa impresa, String outFileName) throws Exception {
		// This reads the fields directly, not getMese and getAnno. creaPdf calls getOutFileName
		// first, which has already resolved any zero values when impresa is non-null.
		final ModelNotaContabile model = new ModelNotaContabile(impresa, anno, mese, Cedolone.TipoLavoratori.ALL);
		String filePath = null;
		try {			
			filePath = ReportGenerator.generatePdf(model, outFileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return filePath;
	}
}
