/*
 * Produces the booklet for an arbitrary date interval of one company. The start and end calendars
 * of the interval drive the cover title, the output file name and the output folder, and the
 * folder is chosen from the start date's month and year. Payslips are built as in the monthly
 * booklet: one per position and sheet type, optionally filtered by tipoFoglio, all sharing one
 * message map. No accounting note is produced for an interval.
 */
package it.galrodor.paghe.reporting;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.swing.aaa.Config;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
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
import java.util.Calendar;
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
 * Classe per la stampa del fascicolo di cedolini.
 * 
 */
public class FascicoloCedoliniPerPeriodo extends FascicoloCedolini {

	private static final Logger LOGGER = Logger.getLogger(FascicoloCedoliniPerPeriodo.class.getName());
	
	/**
	 * Both getPdfCopertinaFascicolo and getOutFileName read its start and end without a null
	 * check, so it must be non-null before creaPdf runs.
	 */
	private TimeInterval ti = null;
	
	public FascicoloCedoliniPerPeriodo(final TimeInterval ti) {
		this.ti = ti;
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
	 * The setup matches the monthly booklet: a shared message map, hidden warnings, batch mode
	 * only under Config.isDebug, and the numbering option from assegnaProgrNumUnica.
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
		Calendar dal = this.ti.getCalStart();
		Calendar al = this.ti.getCalEnd();
		try (PDDocument document = new PDDocument()) {
			PDPage page = new PDPage(PDRectangle.A4);
			document.addPage(page);
			// The cover is one A4 page with this title at size 30 above the company name at size
			// 15, both upper-cased.
			String text1 = "RETRIBUZIONI DAL " + DateUtils.calendar2ShortString(dal) + " AL " + DateUtils.calendar2ShortString(al);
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
			document.save(output);
			return output.toByteArray();
		}	
	}
	
	@Override
	protected Path getOutFileName(final Impresa impresa) {
		Calendar dal = this.ti.getCalStart();
		Calendar al = this.ti.getCalEnd();
		// Returns null when impresa is null.
		Path path = null;
		if(impresa != null) {
			final String den = impresa.getDenominazione();
			// Slashes in the short dates become underscores, because a slash would act as a path
			// separator in the file name.
			final String name = toUnderscore(DateUtils.calendar2ShortString(dal)) + "_" +toUnderscore(DateUtils.calendar2ShortString(al)) + "_" +  den + ".pdf";
			// Calendar.MONTH counts from 0, so 1 is added. The folder is chosen from the start
			// date alone, even when the interval spans several months.
			int mese = dal.get(Calendar.MONTH)+1;
			int anno = dal.get(Calendar.YEAR);
			final String pathAsString = Titolaredati.getPathForCedolini(impresa.getToTitolaredati(), impresa, mese, anno, null, true) + File.separator + name;
			path = Paths.get(pathAsString);
		}		
		return path;
	}
	
	private String toUnderscore(String str) {
		// replaceAll takes a regex, but a slash has no special meaning there, so every slash is
		// replaced literally.
		return str.replaceAll("/", "_");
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
				// The status bar counter starts at 0 because it is printed before the increment,
				// while the log line starts at 1.
				GalrodorApp.printOnStatusBar("Creazione cedolino " + i + " di " + n + " ("+posLav.getToPersonafisica().getCognomeNome() + ") ...");
				i++;
				LOGGER.log(Level.INFO, "Processing posLav "+i+"/"+n+" ...");
				Set<Short> tipiFoglio = posLav.getTipoFoglioSet();
				// One payslip is built per sheet type of the position, limited to the id of
				// tipoFoglio when it is set.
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
						// Payslips that produced no file are skipped.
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

	/**
	 * Always returns null, so creaPdf never adds a note to an interval booklet, even when
	 * aggiungiNotaContabile is true.
	 */
	@Override
	protected String addNotaContabile(Impresa impresa, String fileNamePrimaNota) {
		/* Nota contabile non disponibile per periodo */
		return null;
	}
}
