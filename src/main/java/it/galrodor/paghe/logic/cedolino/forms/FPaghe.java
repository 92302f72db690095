/*
 * Base for the payslip PDF forms: it wraps one Cedolino data object and derives from it what the
 * concrete forms print. This includes the worker, company and position records, contribution and
 * withholding totals, qualification and contract labels, address headers, calculation-type flags
 * and the output path and file name. Subclasses supply getMaxRows and go_real. go() runs go_real
 * on the stored document and times it. The remaining static helpers work on PDFBox documents: they
 * draw an image into a push-button field, remove form fields with their widgets, extract a page,
 * and strip images or link targets from page resources and content streams. The static flag
 * bRoundBeforeSum is shared by all instances and decides how contribution totals are summed.
 */
package it.galrodor.paghe.logic.cedolino.forms;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.common.logic.PdfForm2;
import it.galrodor.paghe.logic.PdfForm2bis;
import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.CantiereCncelav;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.anagrafica.Toponimo;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.CedolinoNumerazione;
import it.galrodor.paghe.logic.paghe.CnelContratto;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionefisold;
import it.galrodor.paghe.logic.paghe.Posizioneinail;
import it.galrodor.paghe.logic.paghe.Posizioneindennita;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Posizionescatto;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.reporting.barcode.BarCode;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.Config;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.pdf.pdfbox.PdfBox;
import it.galrodor.util.pdf.pdfbox.PdfImageStreamEngineNew;
import it.galrodor.util.string.StringUtils;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.apache.cayenne.query.SQLTemplate;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdfwriter.ContentStreamWriter;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDNonTerminalField;
import org.apache.pdfbox.pdmodel.interactive.form.PDPushButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField;
import org.apache.xmpbox.XMPMetadata;
import org.apache.xmpbox.type.BadFieldValueException;
import org.apache.xmpbox.xml.DomXmpParser;
import org.apache.xmpbox.xml.XmpParsingException;

/**
 * Almost every getter starts from getCedolino() and follows entity relations from there, so a form
 * is usable only after the constructor has stored a Cedolino through setDocDataObj.
 */
public abstract class FPaghe extends PdfForm2bis {

	/**
	 * Page number 1 as a named constant; pages here are counted from 1, and addBarCode uses the
	 * same literal for the page whose field name it formats.
	 */
	protected static final int PAGINA1 = 1;

	/**
	 * Two form layouts, each identified by an integer key (1 and 2) that can be stored and later
	 * mapped back with fromKey.
	 */
	public enum Layout {
		LAYOUT_1(1), LAYOUT_2(2);

		/**
		 * Linear scan over the two constants; any key other than 1 or 2, such as 0 or 3, gives
		 * null, so callers must handle a null layout.
		 */
		public static Layout fromKey(int key) {
			for (Layout l : Layout.values()) {
				if (l.getKey() == key) {
					return l;
				}
			}
			return null;
		}

		/**
		 * Starts at 0 but is always overwritten by the constructor, so every constant carries its
		 * own key.
		 */
		private int key = 0;

		private Layout(int key) {
			this.key = key;
		}

		public int getKey() {
			return key;
		}

	}

	/**
	 * One logger shared by the instance methods and the static PDF helpers below.
	 */
	private final static Logger LOGGER = Logger.getLogger(FPaghe.class.getName());

	/**
	 * Public, static and mutable, so changing it affects every form at once. When true,
	 * getContribPrevidenziTotMeseCaricoLav and getTotContributiLavoratore add their parts with
	 * MathUtils.roundAndSum; when false, they use MathUtils.sumWithNull.
	 */
	public static boolean bRoundBeforeSum = true;

	/**
	 * Longest competence description printed unchanged; formatDescrizioneCompetenza shortens
	 * longer ones.
	 */
	private static final int COMPETENZE_MAX_LEN = 48;

	/**
	 * Largest number of indemnity positions that isAllIndennitaInVociCcnl still reports as
	 * fitting.
	 */
	private static final int NUM_INDENNITA_IN_CCNL_ROW = 3;

	public static final boolean VISUALIZZA_INDENNITA_AGGREGANDOLE = false;

	/**
	 * Constructor
	 * 
	 * @param doc
	 *            dati da esportare
	 */
	public FPaghe(Cedolino doc) {
		// initialize() runs before the data object is stored, so the form name and the ".pdf"
		// extension are set whatever document is passed in.
		initialize();
		setDocDataObj(doc);
	}

	/**
	 * Rows of competence elements a single page can hold; getPagesNeeded divides the element count
	 * by this value.
	 */
	public abstract int getMaxRows();

	/**
	 * @param document
	 * @param json
	 */
	protected void addBarCode(PDDocument document, String json) {
		// Draws a DataMatrix built from the given JSON text into the digital-stamp push button of
		// page 1. The field name is first expanded to its per-page form by getFormattedFieldName.
		int page = 1;
		final String fieldName = "Table15[0].Row1[0].Timbrodigitale[0]";
		String fieldNameCompleto = getFormattedFieldName(fieldName, page);
		// The whole JSON string is encoded into one image, so a longer payload gives a denser
		// symbol rather than more fields.
		BufferedImage img1 = BarCode.createDataMatrix(json);
		PDAcroForm acroForm = document.getDocumentCatalog().getAcroForm();
		PDPushButton field = (PDPushButton) acroForm.getField(fieldNameCompleto);
		// A template without the stamp button is not an error: a warning is logged and the
		// document is left unchanged.
		if (field == null) {
			LOGGER.log(Level.WARNING, "Acroform campo inesistente :" + fieldNameCompleto);
		} else
			try {
				writeImageOnField(document, field, img1);
			} catch (IOException e) {
				// An IOException while embedding the image is printed and not rethrown, so the
				// caller still gets a document without the barcode.
				e.printStackTrace();
			}
	}

	/**
	 * fetchContributiCaricoLavAltroEnte
	 * 
	 * @return
	 */
	private BigDecimal fetchContributiCaricoLavAltroEnte() {
		// Starts from zero, so when no other-entity position exists for this sheet type the caller
		// adds 0 rather than null.
		BigDecimal bd = Consts.BD_ZERO;
		Posizioneprevidenzialealtro pos_prev_altro = Posizioneprevidenzialealtro.getFirst(getPosizioneLav(), getIdTipoFoglio());
		if (pos_prev_altro != null) {
			bd = pos_prev_altro.getContribtotcaricolav();
		}
		return bd;
	}

	/**
	 * fetchPremioInailLav
	 * 
	 * @return
	 */
	private BigDecimal fetchPremioInailLav() {
		// Unlike the method above, returns null when there is no INAIL position;
		// getTotContributiLavoratore passes that null on to the summing helper.
		BigDecimal bd = null;
		Posizioneinail inail = getSituazioneinail();
		if (inail != null) {
			bd = inail.getContribtotcaricolav();
		}
		return bd;
	}

	/**
	 * @param field
	 * @return
	 */
	private static PDRectangle getFieldArea(PDField field) {
		// Reads the /Rect entry straight from the field's own dictionary. It therefore expects the
		// field and its widget to share one dictionary; a field whose rectangle sits only on a
		// separate kid widget has no /Rect here.
		COSDictionary fieldDict = field.getCOSObject();
		COSArray fieldAreaArray = (COSArray) fieldDict.getDictionaryObject(COSName.RECT);
		return new PDRectangle(fieldAreaArray);
	}

	/**
	 * @param document
	 * @param field
	 * @param bufferedImage
	 * @throws IOException
	 */
	public static void writeImageOnField(PDDocument document, PDPushButton field, BufferedImage bufferedImage) throws IOException {
		// Converts the AWT image to a lossless image XObject in this document and hands it to the
		// private overload that does the drawing.
		PDImageXObject pdImageXObject = LosslessFactory.createFromImage(document, bufferedImage);
		writeImageOnField(document, field, pdImageXObject);
	}

	/**
	 * @param document
	 * @param field
	 * @param imageFile
	 * @throws IOException
	 */
	protected static void writeImageOnField(PDDocument document, PDPushButton field, File imageFile) throws IOException {
		// The file is read and embedded before the null check, so with a null field the image is
		// still converted but never placed on a widget.
		BufferedImage bufferedImage = ImageIO.read(imageFile);
		PDImageXObject pdImageXObject = LosslessFactory.createFromImage(document, bufferedImage);
		if (field != null) {
			writeImageOnField(document, field, pdImageXObject);
		}
	}

	/**
	 * @param document
	 * @param field
	 * @param pdImageXObject
	 * @throws IOException
	 */
	private static void writeImageOnField(PDDocument document, PDPushButton field, PDImageXObject pdImageXObject) throws IOException {
		// The assertion runs only when assertions are enabled; the parameter type already
		// restricts the field to PDPushButton.
		String classSimpleName = field.getClass().getSimpleName();
		assert classSimpleName.equals("PDPushButton") : "Field class is " + classSimpleName + ", while expected is PDPushButton";

		// safe cast
		PDPushButton pdPushButton = field;

		// Only the first widget receives the appearance; any further widgets of the same button
		// keep their old look.
		List<PDAnnotationWidget> widgets = pdPushButton.getWidgets();
		if (widgets != null) {
			if (widgets.size() > 0) {
				PDAnnotationWidget annotationWidget = widgets.get(0);
				// here I assume that we have only one widget

				float imageScaleRatio = (float) pdImageXObject.getHeight() / (float) pdImageXObject.getWidth();

				PDRectangle buttonPosition = getFieldArea(pdPushButton);
				float height = buttonPosition.getHeight();
				// The drawn height is the button's height, and the width follows from it to keep
				// the aspect ratio. With a button 40 high, a square image gets width 40, while a
				// ratio of 0.5 gives width 80.
				float width = height / imageScaleRatio;
				// The box is moved left by a quarter of its width and down by its full height from
				// the rectangle's lower-left corner. For width 40 and height 40 at (100, 200), the
				// result is x = 90 and y = 160.
				float x = buttonPosition.getLowerLeftX() - (width / 4);
				float y = buttonPosition.getLowerLeftY() - height;
				// lowerleftX e lowerleftY appaiono in basso a sinistra

				float FIX = 0.8f;

				// The bounding box equals the placement rectangle; the image itself is then drawn
				// FIX (0.8) units to the right of x inside it.
				PDAppearanceStream pdAppearanceStream = new PDAppearanceStream(document);
				pdAppearanceStream.setResources(new PDResources());
				pdAppearanceStream.setBBox(new PDRectangle(x, y, width, height));

				// The content stream writes into the appearance stream, not the page, and must be
				// closed before the stream is installed on the widget.
				PDPageContentStream pdPageContentStream = new PDPageContentStream(document, pdAppearanceStream);

				pdPageContentStream.drawImage(pdImageXObject, x + FIX, y, width, height);
				pdPageContentStream.close();

				PDAppearanceDictionary pdAppearanceDictionary = annotationWidget.getAppearance();
				// A new appearance dictionary is created only when the widget has none; the new
				// appearance stream is always installed as the normal appearance.
				if (pdAppearanceDictionary == null) {
					pdAppearanceDictionary = new PDAppearanceDictionary();
				}
				pdAppearanceDictionary.setNormalAppearance(pdAppearanceStream);
				annotationWidget.setAppearance(pdAppearanceDictionary);

			}
		}

	}

	/**
	 * Used by initialize() as the form name.
	 */
	private final String _nameReport = "Paghe";

	private IrpefAddizionali irpef_addiz_corr;

	/**
	 * getNameReport
	 * 
	 * @return
	 */
	private String getNameReport() {
		return _nameReport;
	}

	/**
	 * Initialization
	 */
	private void initialize() {
		setFormName(getNameReport());
		setExtension(".pdf");
	}

	/**
	 * @param bd
	 * @return
	 */
	protected String formatAsStringDefaultEmpty(BigDecimal bd) {
		// Money's "default empty" formatting, used where a missing amount should leave the cell
		// blank.
		return Money.formatAsStringDefaultEmpty(bd);
	}

	/**
	 * @param bd
	 * @return
	 */
	protected String formatAsStringDefaultZero(BigDecimal bd) {
		// Money's "default zero" formatting, used where a missing amount should still print a
		// number.
		return Money.formatAsStringDefaultZero(bd);
	}

	/**
	 * @param gg
	 * @return
	 */
	protected String formatAsStringDefaultZero(Short gg) {
		// Day counts and similar short values: null prints as "0", anything else as its decimal
		// form.
		String str = null;
		if (gg == null) {
			str = "0";
		} else {
			str = String.valueOf(gg);
		}
		return str;
	}

	/**
	 * @param str
	 * @return
	 */
	protected String formatDescrizioneCompetenza(String str) {
		// Missing text prints "n.d.". Text longer than 48 characters keeps its first 45 and gains
		// "...", so the printed result is exactly 48. A 50-character description becomes 45 + 3
		// characters, while one of 46 to 48 characters is printed whole.
		String str2 = "n.d.";
		if (str != null) {
			int l = str.length();
			if (l > FPaghe.COMPETENZE_MAX_LEN) {
				str2 = str.substring(0, 45) + "...";
			} else {
				str2 = str;
			}
		}
		return str2;
	}

	/**
	 * getAnno
	 * 
	 * @return
	 */
	protected int getAnno() {
		// The year comes from the worker position attached to the payslip, not from the current
		// date.
		int anno = getCedolino().getToPosizionelavoratore().getAnno();
		return anno;
	}

	protected List<Calendar> getCalFestivitaDiLegge() {
		// Collects the holidays of every time interval of the position. Each interval becomes a
		// TimeIntervalPaghe extended with the contract detail, and each Festivita is turned into a
		// calendar in the payslip year. A holiday seen in several intervals appears once per
		// interval, because the result is a list. A null interval list gives an empty list.
		List<Calendar> list = new ArrayList<Calendar>();
		List<TimeInterval> ti_list = getPosizioneLav().getTimeIntervalList();
		if (ti_list != null) {
			for (TimeInterval ti : ti_list) {
				TimeIntervalPaghe tip = TimeIntervalPaghe.factory(getLavoratore(), ti);
				Set<Festivita> festivitaVigenti = tip.addDettaglio(getPosizioneSub().getToContrattodettaglio()).getAllFestivitaVigenti();
				for (Festivita f : festivitaVigenti) {
					GregorianCalendar cal_f = f.getCalendar(getAnno());
					list.add(cal_f);
				}
			}
		}
		return list;
	}

	protected it.galrodor.paghe.logic.paghe.Cedolino getCedolino() {
		// Database entity behind the document, reached through getDataEntity(); most getters of
		// this class navigate from it.
		return (it.galrodor.paghe.logic.paghe.Cedolino) getDocDataObj().getDataEntity();
	}

	public it.galrodor.paghe.logic.cedolino.Cedolino getCedolinoPojo() {
		// The same document object seen as the in-memory payslip, which holds precomputed values
		// such as totals, IRPEF surcharges and flags.
		PdfDataDocument c = getDocDataObj();
		return (it.galrodor.paghe.logic.cedolino.Cedolino) c;
	}

	public String getCodQualifica() {
		// A worker with a Subordinato record gets the INPS qualification code of the subordinate
		// position. Any other worker gets the INPS relationship-type code of the parasubordinate
		// position. The "n.d." default is always overwritten by one of the two branches.
		String q = "n.d.";
		if (getSubordinato() != null) {
			q = getPosizioneSub().getToInpsQualifica1().getIdinpsqualifica1();
		} else {
			q = getPosizionePara().getToInpsTiporapporto().getIdinpstiporapporto();
		}
		return q;
	}

	/**
	 * getCoefficienti
	 * 
	 * @return
	 */
	protected Contrattocoefficiente getCoefficienti() {
		// The contract coefficients come only from the subordinate position, so this needs
		// getPosizioneSub() to be non-null.
		Contrattocoefficiente coeffic = getPosizioneSub().getToContrattocoefficiente();
		return coeffic;
	}

	/**
	 * Contributi previdenziali totali carico lavoratore
	 * 
	 * @return
	 */
	protected BigDecimal getContribPrevidenziTotMeseCaricoLav() {
		// Adds the worker's share of social-security contributions from the main position and from
		// the other-entity position. A missing main position counts as zero, as does a missing
		// other-entity one through fetchContributiCaricoLavAltroEnte. The static bRoundBeforeSum
		// picks rounding each part first or summing as they are.
		BigDecimal contrib = null;
		BigDecimal m1 = Consts.BD_ZERO;
		if (getSituazionePrevidenziale() != null) {
			m1 = getSituazionePrevidenziale().getContribtotcaricolav();
		}
		BigDecimal m2 = Consts.BD_ZERO;
		m2 = fetchContributiCaricoLavAltroEnte();
		if (bRoundBeforeSum) {
			contrib = MathUtils.roundAndSum(new BigDecimal[] { m1, m2 });
		} else {
			contrib = MathUtils.sumWithNull(new BigDecimal[] { m1, m2 });
		}
		return contrib;
	}

	/**
	 * getDataAssunzioneAsString
	 * 
	 * @return
	 */
	protected String getDataAssunzioneAsString() {
		// The hire date is formatted by DateUtils.date2String with its default pattern.
		String s = "";
		Date d = null;
		d = getLavoratore().getAssunzionedata();
		s = DateUtils.date2String(d);
		return s;
	}

	/**
	 * getDataCessazioneAsString
	 * 
	 * @return
	 */
	protected String getDataCessazioneAsString() {
		String s = "";
		// The termination date is read through a getter that also corrects stored data, and
		// isBatchMode is passed so it can act differently outside interactive use.
		Date d = getLavoratore().getCessazionedataAndFixError(getCedolinoPojo().isBatchMode());
		s = DateUtils.date2String(d);
		if (StringUtils.isEmpty(s)) {
			// With no termination date, a subordinate worker falls back to the qualification
			// expiry date, so a fixed-term end still shows; other workers keep the empty text.
			if (isSubordinato()) {
				Subordinato sub = getSubordinato();
				d = sub.getScadenzaqualifica3();
				s = DateUtils.date2String(d);
			}
		}
		return s;
	}

	/**
	 * @param impresa
	 * @param tipo_intestazione
	 * @return
	 */
	protected String getDenominazione2(Impresa impresa, Impresa.Header tipo_intestazione, int righe_indirizzo) {
		// Builds the employer header text for the chosen header type, with lines joined by
		// Config.lineSeparator. Any exception inside the switch is printed and the text built up
		// to that point is returned. After the switch, a construction-sector company whose worker
		// has site links in the period may trigger a notice dialog.
		String nomeImpresa = "";
		try {
			String cfopiva = impresa.getCfOrPiva();
			String piva = impresa.getPiva();
			// Each case rebuilds nomeImpresa from the start, except
			// INTESTAZIONE_COMPLETA_PER_CANTIERE. That case falls through into
			// INTESTAZIONE_COMPLETA_PER_SEDE, which then overwrites whatever the site branch had
			// begun.
			switch (tipo_intestazione) {
			case INTESTAZIONE_COMPLETA: {
				nomeImpresa = impresa.getDenominazione() + Config.lineSeparator;
				if (cfopiva != null) {
					nomeImpresa += "cf " + cfopiva;
				}
				// Domestic-work payslips show only the tax code, never the VAT number, in the full
				// header.
				boolean isLavDom = getCedolinoPojo().isLavDomestico();
				if (!isLavDom) {
					if (piva != null) {
						nomeImpresa += " piva " + piva;
					}
				}
				String addressCompleta = getFullAddress(impresa, righe_indirizzo);
				nomeImpresa += Config.lineSeparator + addressCompleta;
				break;
			}
			case INTESTAZIONE_COMPLETA_PER_CANTIERE: {
				// The site header is used only for companies with construction-sector management
				// and only when a site is resolved; the break sits inside the innermost if, so
				// every other path falls through.
				if (impresa.isGestioneEdilizia()) {
					List<CantiereCncelav> cantieri = null;
					if (ListUtils.getSize(cantieri) > 0) {
						nomeImpresa = impresa.getDenominazione() + Config.lineSeparator;
						Cantiere cantiere = null;
						if (!isSubordinato()) {
							// TODO cantiere dei parasubordinato ? (il cantiere
							// deve ancora essere implementato)
						} else {
							// For a subordinate worker the site is picked by
							// CantiereCncelav.getEuristico from the subordinate position.
							CantiereCncelav cantiereLav = CantiereCncelav.getEuristico(getPosizioneSub());
							cantiere = cantiereLav.getToCantiere();
						}
						if (cantiere != null) {
							nomeImpresa += cantiere.getDenominazione() + Config.lineSeparator;
							if (cfopiva != null) {
								nomeImpresa += "cf " + cfopiva;
							}
							if (piva != null) {
								nomeImpresa += " piva " + piva;
							}
							String addressCantiere = getFullAddress(cantiere, righe_indirizzo);
							nomeImpresa += Config.lineSeparator + addressCantiere;
							break;
						}
					}
				}
				// IMPORTANTE : dato che non cè nessun break nel case,
				// se si arriva qua vuol dire che NON è STATO TROVATO IL
				// CANTIERE e quindi si prosegue
				// come nel case INTESTAZIONE_COMPLETA_PER_SEDE
			}
			case INTESTAZIONE_COMPLETA_PER_SEDE: {
				// Shows the work site's description on its own line when one exists, then the tax
				// code, the VAT number and the site's address.
				nomeImpresa = impresa.getDenominazione() + Config.lineSeparator;
				Sedeimpresa sede = getSedeDiLavoro(); // può essere null
				if (sede != null) {
					nomeImpresa += sede.getDescrizione() + Config.lineSeparator;
				}
				if (cfopiva != null) {
					nomeImpresa += "cf " + cfopiva;
				}
				if (piva != null) {
					nomeImpresa += " piva " + piva;
				}
				String addressSede = getFullAddress(sede, righe_indirizzo);
				nomeImpresa += Config.lineSeparator + addressSede;
				break;
			}
			case INTESTAZIONE_PIVA: {
				// When the company has no tax code, the text stays empty and then starts with "
				// piva ", leading space included.
				if (cfopiva != null) {
					nomeImpresa = "cf " + cfopiva;
				}
				if (piva != null) {
					nomeImpresa += " piva " + piva;
				}
				break;
			}
			case INTESTAZIONE_PIVA_E_RECAPITI: {
				// Same identifiers as INTESTAZIONE_PIVA, followed by the company's own address on
				// a new line.
				if (cfopiva != null) {
					nomeImpresa = "cf " + cfopiva;
				}
				if (piva != null) {
					nomeImpresa += " piva " + piva;
				}
				String addressRecapiti = getFullAddress(impresa, righe_indirizzo);
				nomeImpresa += Config.lineSeparator + addressRecapiti;
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Se il lavoratore ha dei cantieri abbinati nel periodo del foglio paga,
		// si avvisa l'utente di come configurarli
		Subordinato sub = getSubordinato();
		// The notice concerns only construction-sector companies with a non-empty header. The
		// sites are looked up for the subordinate worker over the time interval of the first pay
		// datum of the subordinate position.
		if (impresa.isGestioneEdilizia() && StringUtils.isNotEmpty(nomeImpresa)) {
			if (sub != null) {
				List<CantiereCncelav> cantieri = getSubordinato().getCantieri(sub, getPosizioneSub().getFirstDatoRetributivo().getTimeInterval());
				if (ListUtils.isNotEmpty(cantieri)) {
					// avviso mostrato solo fino al 2024
					if (DateUtils.getTodayYear() <= 2024) {
						Global.showWarning("Novità : per visualizzare i dati del cantiere sulla busta paga, configurare le informazioni nel menu seguente:" + Consts.NEW_LINE + "Datore di Lavoro --> Cassa Edile --> Cantieri --> Lavoratori");
					}
				}
			}
		}
		return nomeImpresa;
	}

	/**
	 * getFullAddress
	 * 
	 * @param sede
	 * @param righe_indirizzo
	 * @return
	 */
	private String getFullAddress(Sedeimpresa sede, int righe_indirizzo) {
		// Formats a site's address as toponym, street and house number, then a separator, then
		// postcode, comune and, in brackets, the province. Missing parts are skipped. Without an
		// address the result is "".
		String fullAddress = "";
		Indirizzo indirizzo = null;
		String cap = null;
		List<Object> list = sede.getIndirizzoECap();
		if (list != null) {
			// getIndirizzoECap returns a pair: index 0 holds the Indirizzo and index 1 the
			// postcode string. A non-null list must have at least two entries.
			Object obj1 = list.get(0);
			Object obj2 = list.get(1);
			if (obj1 != null) {
				indirizzo = (Indirizzo) obj1;
			}
			if (obj2 != null) {
				cap = (String) obj2;
			}
		}
		if (indirizzo != null) {
			// sede/impresa ha un indirizzo
			String num_civico = indirizzo.getNumcivico();

			Toponimo toponimo = indirizzo.getToToponimo();
			if (toponimo != null) {
				fullAddress += toponimo.getDescrizione();
			}
			String str_indirizzo = indirizzo.getIndirizzo();
			if (str_indirizzo != null) {
				fullAddress += " " + str_indirizzo;
			}
			if (num_civico != null) {
				fullAddress += " " + num_civico;
			}
			// A value of 1 keeps the whole address on one line with " - " before the postcode; any
			// other value, 0 included, starts a new line there.
			if (righe_indirizzo != 1) {
				fullAddress += Config.lineSeparator; // 12345 citta' (MI)
			} else {
				fullAddress += " - ";
			}
			if (cap != null) {
				// An empty postcode is skipped like a null one, so only the comune follows the
				// separator.
				if (cap.length() > 0) {
					fullAddress += cap;
				}
			}
			Comune comune = indirizzo.getToComune();
			Provincia provincia = null;
			if (comune != null) {
				provincia = comune.getToProvincia();
				// The comune and the province are appended through their string conversion, so the
				// printed text depends on their toString.
				fullAddress += " " + comune;
			}
			if (provincia != null) {
				fullAddress += " (" + provincia + ")";
			}
		}
		return fullAddress;
	}

	/**
	 * @param cantiere
	 * @param righe_indirizzo
	 * @return
	 */
	private String getFullAddress(Cantiere cantiere, int righe_indirizzo) {
		// Same layout and rules as the site overload, applied to the address pair of a
		// construction site.
		String fullAddress = "";
		Indirizzo indirizzo = null;
		String cap = null;
		List<Object> list = cantiere.getIndirizzoECap();
		if (list != null) {
			Object obj1 = list.get(0);
			Object obj2 = list.get(1);
			if (obj1 != null) {
				indirizzo = (Indirizzo) obj1;
			}
			if (obj2 != null) {
				cap = (String) obj2;
			}
		}
		if (indirizzo != null) {
			// il cantiere ha un indirizzo
			String num_civico = indirizzo.getNumcivico();

			Toponimo toponimo = indirizzo.getToToponimo();
			if (toponimo != null) {
				fullAddress += toponimo.getDescrizione();
			}
			String str_indirizzo = indirizzo.getIndirizzo();
			if (str_indirizzo != null) {
				fullAddress += " " + str_indirizzo;
			}
			if (num_civico != null) {
				fullAddress += " " + num_civico;
			}
			if (righe_indirizzo != 1) {
				fullAddress += Config.lineSeparator; // 12345 citta' (MI)
			} else {
				fullAddress += " - ";
			}
			if (cap != null) {
				if (cap.length() > 0) {
					fullAddress += cap;
				}
			}
			Comune comune = indirizzo.getToComune();
			Provincia provincia = null;
			if (comune != null) {
				provincia = comune.getToProvincia();
				fullAddress += " " + comune;
			}
			if (provincia != null) {
				fullAddress += " (" + provincia + ")";
			}
		}
		return fullAddress;
	}

	/**
	 * getFullAddress
	 * 
	 * @param impresa
	 * @param righe_indirizzo
	 * @return
	 */
	private String getFullAddress(Impresa impresa, int righe_indirizzo) {
		// Same layout and rules as the site overload, applied to the company's own address pair.
		String fullAddress = "";
		Indirizzo indirizzo = null;
		String cap = null;
		List<Object> list = impresa.getIndirizzoECap();
		if (list != null) {
			Object obj1 = list.get(0);
			Object obj2 = list.get(1);
			if (obj1 != null) {
				indirizzo = (Indirizzo) obj1;
			}
			if (obj2 != null) {
				cap = (String) obj2;
			}
		}
		if (indirizzo != null) {
			// sede/impresa ha un indirizzo
			String num_civico = indirizzo.getNumcivico();

			Toponimo toponimo = indirizzo.getToToponimo();
			if (toponimo != null) {
				fullAddress += toponimo.getDescrizione();
			}
			String str_indirizzo = indirizzo.getIndirizzo();
			if (str_indirizzo != null) {
				fullAddress += " " + str_indirizzo;
			}
			if (num_civico != null) {
				fullAddress += " " + num_civico;
			}
			if (righe_indirizzo != 1) {
				fullAddress += Config.lineSeparator; // 12345 citta' (MI)
			} else {
				fullAddress += " - ";
			}
			if (cap != null) {
				if (cap.length() > 0) {
					fullAddress += cap;
				}
			}
			Comune comune = indirizzo.getToComune();
			Provincia provincia = null;
			if (comune != null) {
				provincia = comune.getToProvincia();
				fullAddress += " " + comune;
			}
			if (provincia != null) {
				fullAddress += " (" + provincia + ")";
			}
		}
		return fullAddress;
	}

	public String getDescrizioneScatti() {
		// Text such as "3 (dd/MM/yy dd/MM/yy)": the number of increments, then the last and the
		// next increment dates. When both dates are missing the result is "" even if a count
		// exists, because desc is assigned only inside the date branch. With only the next date,
		// the bracket starts with a space.
		String desc = "";
		StringBuilder sb = new StringBuilder();
		Posizionescatto pos_scatto = getPosizioneScatto();
		if (pos_scatto != null) {
			Short num_scatti = pos_scatto.getNumero();
			Date date_next = pos_scatto.getProssimoscatto();
			Date date_last = pos_scatto.getDataultimoscatto();
			sb.append(String.valueOf(MathUtils.short2Int(num_scatti)));
			if (date_next != null || date_last != null) {
				sb.append(" (");
				if (date_last != null) {
					sb.append(DateUtils.date2String(date_last, "dd/MM/yy"));
				}
				if (date_next != null) {
					sb.append(" " + DateUtils.date2String(date_next, "dd/MM/yy"));
				}
				sb.append(")");
				desc = sb.toString();
			}
		}
		return desc;
	}

	/**
	 * getIdTipoCalcolo
	 * 
	 * @return
	 */
	protected int getIdTipoCalcolo() {
		// Returns 0 when the subordinate position has no calculation type. For 0 every isXxxAOre
		// check below is false and isAGiorni is true.
		int idtipo = 0;
		Tipocalcolo tipo = getPosizioneSub().getTipocalcolo();
		if (tipo != null) {
			idtipo = tipo.getIdtipocalcolo().intValue();
		}
		return idtipo;
	}

	protected int getIdTipoFoglio() {
		// A null sheet type gives 0. getTrattenuteSuNetto treats 0 as "no sheet-type filter".
		int n = 0;
		Short s = getCedolino().getIdtipofoglio();
		if (s != null) {
			n = s.intValue();
		}
		return n;
	}

	/**
	 * getImpresa
	 * 
	 * @return
	 */
	protected Impresa getImpresa() {
		// The employer is reached through the worker position, not through the payslip entity,
		// unlike initFullFilename.
		return getPosizioneLav().getToImpresa_2();
	}

	/**
	 * Hook for the company shown in the header. getOption, isLogo and getTitolareDati all go
	 * through it, so overriding it changes all three together.
	 */
	protected Impresa getImpresaIntestazione() {
		return getImpresa();
	}

	/**
	 * getInailcod
	 * 
	 * @return
	 */
	protected String getInailcod() {
		String str = "";
		str = getLavoratore().getInailcod();
		return str;
	}

	/**
	 * getInailVociTariffaAsString
	 * 
	 * @return
	 */
	protected String getInailVociTariffaAsString() {
		String str = getLavoratore().getInailVociTariffaAsString();
		return str;
	}

	/**
	 * getInfoContratto
	 * 
	 * @return
	 */
	protected String getInfoContratto() {
		// The contract label is either "<CNEL code> / <detail id>" or, when no CNEL code exists,
		// "<INPS sector> / <INPS contract> / <detail id>". Any exception is printed and leaves the
		// text empty, because str is assigned only after every lookup has succeeded.
		String str = "";
		Posizionesubordinato pos_sub = getPosizioneSub();
		if (pos_sub != null) {
			try {
				Contrattodettaglio dettaglio = pos_sub.getToContrattodettaglio();
				Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
				String idcontrattoCnel = CnelContratto.getCodContratto(pos_sub);
				if (!StringUtils.isEmpty(idcontrattoCnel)) {
					str = idcontrattoCnel + " / " + iddettaglio;
				} else {
					InpsContratto contratto = dettaglio.getToInpsContratto();
					String idcontrattoInps = contratto.getIdinpscontratto();
					Integer idsettore = pos_sub.getIdinpssettore();
					str = idsettore + " / " + idcontrattoInps + " / " + iddettaglio;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	/**
	 * getInpsQualificaOTipoRapporto
	 * 
	 * @return
	 */
	protected String getInpsQualificaOTipoRapporto() {
		// Like getCodQualifica, but returns descriptions, and reads them from the Subordinato or
		// Parasubordinato record rather than from the position.
		String result = "";
		if (getSubordinato() != null) {
			result = getSubordinato().getToInpsQualifica1().getDescrizione();
		} else {
			result = getParasubordinato().getToInpsTiporapporto().getDescrizione();
		}
		return result;
	}

	/**
	 * Both IRPEF surcharge getters only forward to the in-memory payslip, which holds the
	 * current-year and previous-year values.
	 */
	public IrpefAddizionali getIrpefAddizAnnoCorr() {
		return getCedolinoPojo().getIrpefAddizAnnoCorr();
	}

	public IrpefAddizionali getIrpefAddizAnnoPrec() {
		return getCedolinoPojo().getIrpefAddizAnnoPrec();
	}

	/**
	 * getLavoratore
	 * 
	 * @return
	 */
	protected Lavoratore getLavoratore() {
		return getCedolino().getToLavoratore();
	}

	/**
	 * getMatricolaAziendaleLav
	 * 
	 * @return
	 */
	protected String getMatricolaAziendaleLav() {
		// The company serial number is read from the worker position reached through either the
		// subordinate or the parasubordinate position, depending on whether a Subordinato record
		// exists.
		String matricola = "";
		if (getSubordinato() != null) {
			matricola = getPosizioneSub().getToPosizionelavoratore().getMatricolaaziendale();
		} else {
			String cod_sede = getPosizionePara().getToPosizionelavoratore().getMatricolaaziendale();
			matricola = cod_sede;
		}
		return matricola;
	}

	/**
	 * getMese
	 * 
	 * @return
	 */
	protected int getMese() {
		int mese = getCedolino().getToPosizionelavoratore().getMese();
		return mese;
	}

	protected Money getNettoAPagareFoglio() {
		// Net pay comes from the stored total on the payslip entity, not from summing elements
		// here.
		BigDecimal netto_a_apagare_from_db = getCedolino().getTotaleretribnetta();
		Money m = Money.euro(netto_a_apagare_from_db);
		return m;
	}

	/**
	 * PDF options are resolved for the header company, so a subclass that overrides
	 * getImpresaIntestazione changes them too.
	 */
	public PdfForm2.PDF_OPTION getOption() {
		return super.getOption(getImpresaIntestazione());
	}

	/**
	 * getPagesNeeded
	 * 
	 * @return
	 */
	public int getPagesNeeded() {
		// Pages needed is the number of competence elements of this position and sheet type,
		// divided by getMaxRows() through MathUtils.divideAndRoundUp. A company that is a staffing
		// supplier always gets one page whatever the element count.
		int fogliRichiesti = 0;
		Posizionelavoratore posLav = getPosizioneLav();
		Tipofoglio tipoFoglio = getCedolino().getToTipofoglio();
		List<CedolinoElemento> competenze = CedolinoElemento.getCedolinoElementoList(posLav, tipoFoglio);
		int size = competenze.size();
		fogliRichiesti = MathUtils.divideAndRoundUp(size, getMaxRows());
		if (getImpresa().isSomministratore()) {
			fogliRichiesti = 1;
		}
		return fogliRichiesti;
	}

	/**
	 * getParasubordinato
	 * 
	 * @return
	 */
	protected Parasubordinato getParasubordinato() {
		return getLavoratore().getToParasubordinato();
	}

	/**
	 * getPartimeAsString
	 * 
	 * @return
	 */
	protected String getPartimeAsString() {
		String str = "n.d.";
		// The part-time percentage prints "n.d." when missing and "" when it is 100%; any other
		// value is formatted as a percentage.
		BigDecimal bd = getPosizioneSub().getParttimeorario();
		if (bd != null) {
			if (Percentage.is100x100(bd)) {
				str = "";
			} else {
				str = Percentage.formatAsString(bd);
			}
		}
		return str;
	}

	/**
	 * getPersonaFisica
	 * 
	 * @return
	 */
	protected Personafisica getPersonaFisica() {
		return getLavoratore().getToPersonafisica_2();
	}

	/**
	 * getPosizioneFiscale
	 * 
	 * @return
	 */
	protected Posizionefiscale getPosizionefiscale() {
		int tipoFoglio = getIdTipoFoglio(); // mettere a zero se devo considerare la situazione fiscale di tutti i tipi foglio
		// The fiscal position is looked up for this position and the id from getIdTipoFoglio().
		Posizionefiscale situazione = Posizionefiscale.get(getPosizioneLav(), tipoFoglio);
		return situazione;
	}

	/**
	 * getPosizioneFiscaleAnno
	 * 
	 * @return
	 */
	protected Posizionefiscaleanno getPosizionefiscaleAnno() {
		// Returns the fiscal-year record already held by the in-memory payslip, without a database
		// lookup.
		Posizionefiscaleanno pfa = getCedolinoPojo().getPosizionefiscaleanno();
		return pfa;
	}

	/**
	 * getPosizioneFiscaleAnno
	 * 
	 * @return
	 */
	protected Posizionefiscaleanno getPosizionefiscaleAnno(int anno) {
		// Looks up, or creates, the fiscal-year record of the worker for any given year, for
		// example the previous one.
		Posizionefiscaleanno pfa = Posizionefiscaleanno.getOrCreate(getCedolino().getToLavoratore(), anno);
		return pfa;
	}

	/**
	 * getPosizioneLav
	 * 
	 * @return
	 */
	protected Posizionelavoratore getPosizioneLav() {
		return getCedolino().getToPosizionelavoratore();
	}

	/**
	 * getPosizionePara
	 * 
	 * @return
	 */
	protected Posizioneparasubordinato getPosizionePara() {
		// TODO verificare int idtipofoglio
		return getCedolino().getToPosizioneparasubordinato();
	}

	/**
	 * getPosizioneScatto
	 * 
	 * @return
	 */
	protected Posizionescatto getPosizioneScatto() {
		// Seniority increments exist only for subordinate positions; getDescrizioneScatti checks
		// the result for null.
		Posizionescatto pos_scatto = Posizionescatto.get(getPosizioneSub());
		return pos_scatto;
	}

	/**
	 * getPosizioneSub
	 * 
	 * @return
	 */
	protected Posizionesubordinato getPosizioneSub() {
		return getCedolino().getToPosizionesubordinato();
	}

	/**
	 * getProfilolavoratore
	 * 
	 * @return
	 */
	protected Profilolavoratore getProfilolavoratore() {
		return getLavoratore().getToProfilolavoratore();
	}

	/**
	 * getQualifica
	 * 
	 * @return
	 */
	protected String getQualifica() {
		// Qualification label as "description (id)". If that exceeds 26 characters it is reduced
		// to the description alone: a 22-character description plus " (" + a 4-character id + ")"
		// gives 29, so only the description is printed. A parasubordinate without a relationship
		// type keeps "n.d.".
		int max_length = 26;
		String str = "n.d.";
		if (getSubordinato() != null) {
			InpsQualifica1 q1 = getPosizioneSub().getToInpsQualifica1();
			String id = q1.getIdinpsqualifica1();
			str = q1.getDescrizione2() + " (" + id + ")";
			if (str.length() > max_length) {
				str = q1.getDescrizione2();
			}
		} else {
			InpsTiporapporto tipo = getPosizionePara().getToInpsTiporapporto();
			if (tipo != null) {
				String id = tipo.getIdinpstiporapporto();
				str = tipo.getDescrizione2() + " (" + id + ")";
				if (str.length() > max_length) {
					str = tipo.getDescrizione2();
				}
			}
		}
		return str;
	}

	protected Sedeimpresa getSedeDiLavoro() {
		Sedeimpresa sede = getPosizioneLav().getToSedeimpresa();
		if (sede == null) {
			// se non c'è la sede, viene usata di default quella del lavoratore
			sede = getLavoratore().getToSedeimpresa();
		}
		return sede;
	}

	public String getSelectedPathOrDefault() {
		// Falls back to the application's documents folder when no output path was set, so callers
		// always get a directory.
		String path = getPath();
		if (path == null) {
			path = it.galrodor.swing.aaa.Config.getDocsDirFullName();
		}
		return path;
	}

	/**
	 * getSituazionefiscaleannodetraz
	 * 
	 * @return
	 */
	protected Posizionefiscaleannodetraz getSituazionefiscaleannodetraz() {
		// Deductions are read per worker and payslip year, not per position.
		Posizionefiscaleannodetraz detraz = Posizionefiscaleannodetraz.get(getLavoratore(), getAnno());
		return detraz;
	}

	/**
	 * getSituazionefiscaledetraz
	 * 
	 * @return
	 */
	protected Posizionefiscaledetraz getSituazionefiscaledetraz() {
		// Unlike the year-based deductions above, this takes the first deduction record of the
		// current worker position.
		Posizionefiscaledetraz detraz = Posizionefiscaledetraz.getFirst(getPosizioneLav());
		return detraz;
	}

	/**
	 * getSituazioneInail
	 * 
	 * @return
	 */
	protected Posizioneinail getSituazioneinail() {
		// The INAIL, social-security and other-entity positions are all filtered by the same
		// sheet-type id, so a payslip of one sheet type never picks up another type's amounts.
		Posizioneinail situazione = Posizioneinail.getFirst(getPosizioneLav(), getIdTipoFoglio());
		return situazione;
	}

	/**
	 * getSituazionePrevidenziale
	 * 
	 * @return
	 */
	protected Posizioneprevidenziale getSituazionePrevidenziale() {
		Posizioneprevidenziale situazione = Posizioneprevidenziale.get(getPosizioneLav(), getIdTipoFoglio());
		return situazione;
	}

	/**
	 * getSituazionePrevidenzialeAltro
	 * 
	 * @return
	 */
	protected Posizioneprevidenzialealtro getSituazionePrevidenzialeAltro() {
		Posizioneprevidenzialealtro situazione = Posizioneprevidenzialealtro.getFirst(getPosizioneLav(), getIdTipoFoglio());
		return situazione;
	}

	/**
	 * getSubordinato
	 * 
	 * @return
	 */
	protected Subordinato getSubordinato() {
		return getLavoratore().getToSubordinato();
	}

	protected Timestamp getTimestamp() {
		Timestamp ts = null;
		// The printed timestamp depends on a configuration key: 1 takes the payslip's last
		// processing time, 2 takes today, 3 takes the document manager's timestamp. Any other
		// value leaves it null.
		int key = it.galrodor.paghe.logic.paghe.Config.getDataStampa();
		it.galrodor.paghe.logic.paghe.Cedolino dbentity = getCedolino();
		switch (key) {
		case 1:
			ts = dbentity.getUltimaelaborazione();
			break;
		case 2:
			ts = DateUtils.getTodayTimestamp();
			break;
		case 3:
			ts = getDocumentManager().getTimeStamp();
			break;
		default:
			break;
		}
		return ts;
	}

	/**
	 * getTitolareDati
	 * 
	 * @return
	 */
	protected Titolaredati getTitolareDati() {
		// The data owner belongs to the header company, or is a default when the company has none.
		return Titolaredati.getTitolaredatiOrDefault(getImpresaIntestazione());
	}

	/**
	 * getTotCompetenzeFoglio
	 * 
	 * @return
	 */
	protected Money getTotCompetenzeFoglio() {
		// The competence total is computed by the in-memory payslip, while the gross total below
		// is the stored value on the entity.
		return getCedolinoPojo().fetchTotCompetenzeFoglio();
	}

	/**
	 * getTotCompetenzeLordeFoglio
	 * 
	 * @return
	 */
	protected Money getTotCompetenzeLordeFoglio() {
		BigDecimal bd = getCedolino().getTotaleretriblorda();
		return Money.euro(bd);
	}

	/**
	 * getTotContributiLavoratore
	 * 
	 * @return
	 */
	public BigDecimal getTotContributiLavoratore() {
		// Adds up four parts of the worker's contributions: social security (main and other
		// entity), the INAIL premium, the bilateral-body total and the supplementary-fund
		// contribution of the fund position. The INAIL and fund parts may be null when the
		// position is missing. bRoundBeforeSum picks the summing helper.
		BigDecimal contrib = null;

		BigDecimal bd1 = getContribPrevidenziTotMeseCaricoLav();
		BigDecimal bd2 = fetchPremioInailLav();
		BigDecimal totEntiBilat = getCedolinoPojo().fetchTotEnteBilaterale();
		// Quota associativa fondo integrativo
		Posizionelavoratore posLav = getCedolinoPojo().getPosizioneLavoratore();
		// The fund position is looked up from the in-memory payslip's position and sheet type
		// rather than through getPosizioneLav().
		Posizionefisold posizioneFis = Posizionefisold.get(posLav, getCedolinoPojo().getTipoFoglio());
		BigDecimal contributoFis = null;
		if (posizioneFis != null) {
			contributoFis = posizioneFis.getContributolav();
		}
		if (bRoundBeforeSum) {
			contrib = MathUtils.roundAndSum(new BigDecimal[] { bd1, bd2, totEntiBilat, contributoFis });
		} else {
			contrib = MathUtils.sumWithNull(new BigDecimal[] { bd1, bd2, totEntiBilat, contributoFis });
		}
		return contrib;
	}

	/**
	 * getTotTrattenuteFoglio
	 * 
	 * @return
	 */
	protected Money getTotTrattenuteFoglio() {
		return getCedolinoPojo().getTotTrattenuteFoglio();
	}

	/**
	 * getTotTrattenuteLavoratoreDiLegge
	 * 
	 * @return
	 */
	public Money getTotTrattenuteLavoratoreDiLegge() {
		Money tot = null;
		tot = getCedolinoPojo().getTotTrattenuteLavoratoreDiLegge();
		return tot;
	}

	/**
	 * getTrattenuteSuNetto
	 * 
	 * @param tipo
	 * @return
	 */
	private List<CedolinoElemento> getTrattenuteSuNetto(it.galrodor.paghe.logic.paghe.Cedolino.TipoTrattenutaSuNetto tipo) {
		int idtipofoglio = getIdTipoFoglio();
		// Raw SQL joining payslip elements to their pay elements, keeping rows with NETTO = 1 and
		// IDTIPOELEMENTO2 = 2 for this position id. The id is numeric and is concatenated into the
		// text.
		String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO, ELEMENTORETRIBUTIVO WHERE ELEMENTORETRIBUTIVO.NETTO = 1 AND ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 2 AND CEDOLINO_ELEMENTO.IDELEMENTO = ELEMENTORETRIBUTIVO.IDELEMENTO AND CEDOLINO_ELEMENTO.IDPOSIZIONE = " + getPosizioneLav().getIdposizione();
		// A sheet type of 0 leaves out the sheet-type filter, so elements of every sheet type of
		// the position are returned.
		if (idtipofoglio > 0) {
			query += " AND CEDOLINO_ELEMENTO.IDTIPOFOGLIO = " + idtipofoglio;
		}
		switch (tipo) {
		case CONGUAGLIO_IRPEF:
			// For CONGUAGLIO_IRPEF the result narrows to element id 4504; every other type keeps
			// all matching net deductions.
			query += " AND CEDOLINO_ELEMENTO.IDELEMENTO = " + 4504;
			break;
		default:
			break;
		}
		// The template is tied to CedolinoElemento, so the rows come back as entity objects
		// through CayennePoConnection.
		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
		List<CedolinoElemento> elementi = CayennePoConnection.performQuery(rawSelect);
		return elementi;
	}

	/**
	 * @param tipo
	 * @param bRoundBeforeSum
	 * @return
	 */
	protected BigDecimal getTrattenuteSuNetto(it.galrodor.paghe.logic.paghe.Cedolino.TipoTrattenutaSuNetto tipo, boolean bRoundBeforeSum) {
		// Totals the elements found by the query, rounding each first or not depending on the flag
		// passed in. The flag parameter hides the static field of the same name. Null is returned
		// when CedolinoElemento.getTot gives no amount.
		BigDecimal tot_mese = null;
		List<CedolinoElemento> elementi = getTrattenuteSuNetto(tipo);
		Money m = CedolinoElemento.getTot(elementi, bRoundBeforeSum);
		if (m != null) {
			tot_mese = m.getValue();
		}
		return tot_mese;
	}

	/**
	 * @return
	 * @throws InterruptedException
	 * @throws IOException
	 */
	public PDDocument go() throws InterruptedException, IOException {
		// Entry point for building the PDF: it times go_real on the stored payslip. Without a data
		// object it shows an error dialog and returns null.
		PDDocument doc = null;
		PdfDataDocument c = getDocDataObj();
		if (c != null) {
			long start = logStart();
			doc = go_real((Cedolino) c);
			logEnd(start);
		} else {
			Global.showError("Errore imprevisto nella classe FPaghe");
		}
		return doc;
	}

	/**
	 * Fills the form for the given payslip and returns the document, which the caller then owns
	 * and must save or close.
	 */
	protected abstract PDDocument go_real(Cedolino c) throws IOException;

	/**
	 * initFacSimileFilename
	 */
	public void initFacSimileFilename() {
		// Fixed file name in the temporary folder, so each facsimile replaces the previous one.
		String path = Global.getTempDirFullName();
		setPath(path);
		setFileNameWithoutPath("facsimile_prospetto_paga.pdf");
	}

	/**
	 * initFullFilename
	 */
	public void initFullFilename() {
		// Builds the output folder and the name "<year>_<MM>_<surname>_<name>", with the month
		// padded to two digits (4 becomes "04"). The name then gets "_fgl_<number>" unless the
		// payslip is for domestic work, an optional note, and ".pdf". Nothing happens when no data
		// object is set.
		PdfDataDocument doc = getDocDataObj();
		if (doc != null) {
			it.galrodor.paghe.logic.paghe.Cedolino cedolino = getCedolino();
			Impresa impresa = cedolino.getToImpresa_2();
			Titolaredati titolare = Titolaredati.getTitolaredatiOrDefault(impresa);
			Personafisica pf = cedolino.getToLavoratore().getToPersonafisica_2();
			Sedeimpresa sede = getSedeDiLavoro();
			String path = "";
			String filename = "";
			int anno = getAnno();
			int mese = getMese();
			String cognome = pf.getCognome();
			String nome = pf.getNome();
			String note = "";
			filename = anno + "_" + StringUtils.addPrefix(String.valueOf(mese), '0', 2) + "_" + cognome + "_" + nome;
			// The numbering of the payslip is read with argument 1; null means it has no number
			// yet.
			Integer num = CedolinoNumerazione.getNumerazioneAsInt(cedolino, 1);
			boolean isLavDom = getCedolinoPojo().isLavDomestico();
			// An unnumbered payslip that is not domestic work gets number 0 and the temporary
			// folder. A numbered payslip, or any domestic-work payslip, goes to the final payslip
			// folder.
			if (num == null && !isLavDom) {
				// foglio senza numerazione: percorso temporaneo
				num = 0;
				path = Titolaredati.getPathTempForCedolini(titolare, impresa, mese, anno, sede, false);
				if (!cedolino.getToTipofoglio().isFoglioPagaOrdinario()) {
					Tipofoglio tipoFoglio = cedolino.getToTipofoglio();
					note = tipoFoglio.getDescrizione();
					// The sheet description becomes a note, for example "Foglio Extra" becomes
					// "_foglio_extra": spaces turn into underscores, letters into lower case, with
					// a leading underscore.
					note = note.replaceAll(" ", "_");
					note = "_" + note.toLowerCase();
				}
			} else {
				path = Titolaredati.getPathForCedolini(titolare, impresa, mese, anno, sede, false);
			}
			/*
			 * aggiunge info periodo del foglio paga
			 */
			Posizionesubordinato posSub = getPosizioneSub();
			if (posSub != null) {
				// se ci sono più dati retributivi, si aggiunge il periodo al nome del file
				boolean b = Datoretributivo.isThereMoreOnSameMonth(posSub) || Datoretributivo.isThereMoreDiffPosition(posSub);
				// With several pay data in the same month, or several positions, the note gets
				// "_dal_dd_MM_yyyy_al_dd_MM_yyyy" from the earliest and latest pay datum of the
				// month, so the split payslips get different names.
				if (b) {
					Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
					Calendar calStart = posLav.getCalDatoRetribMinAssolutoMese();
					Calendar calEnd = posLav.getCalDatoRetribMaxAssolutoMese();
					// Eg 28_04_2020
					note += "_dal_" + DateUtils.calendar2String(calStart, "dd_MM_yyyy") + "_al_" + DateUtils.calendar2String(calEnd, "dd_MM_yyyy");
				}
			}
			// Domestic-work files carry no "_fgl_" number, which is why they never need the
			// number-0 fallback.
			if (isLavDom) {
				filename += note + ".pdf";
			} else {
				filename += "_fgl_" + num + note + ".pdf";
			}
			setPath(path);
			setFileNameWithoutPath(filename);
		}
	}

	/**
	 * Daily is simply not hourly, so a missing calculation type (id 0) counts as daily.
	 */
	protected boolean isAGiorni() {
		return !isAOre();
	}

	/**
	 * isAllIndennitaInVociCcnl
	 * 
	 * @return
	 */
	protected boolean isAllIndennitaInVociCcnl() {
		// Counts the indemnity positions of the subordinate position with ListUtils.getSize. Up to
		// 3 fit in the contract row and give true, while 4 or more give false.
		boolean b = true;
		List<Posizioneindennita> indennita_list = Posizioneindennita.getList(getPosizioneSub());
		int n = ListUtils.getSize(indennita_list);
		if (n > FPaghe.NUM_INDENNITA_IN_CCNL_ROW) {
			b = false;
		}
		return b;
	}

	/**
	 * isAOre
	 * 
	 * @return
	 */
	protected boolean isAOre() {
		// True for calculation-type ids 4 and 2, the same set that isRetribuitoAOre checks.
		return isEffettivoAOre() || isMensilizzatoAOre();
	}

	/**
	 * Only sheet types 1, 22 and 23 count as the default view; a null sheet type gives false.
	 */
	public boolean isDefaultView() {
		boolean b = false;
		Short idtipo = getCedolino().getIdtipofoglio();
		if (idtipo != null) {
			if (idtipo.intValue() == 1
					|| idtipo.intValue() == 22
					|| idtipo.intValue() == 23
			) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Same as isDefaultView, with sheet type 2 added.
	 */
	public boolean isDefaultViewOrUltra() {
		boolean b = false;
		Short idtipo = getCedolino().getIdtipofoglio();
		if (idtipo != null) {
			if (idtipo.intValue() == 1
					|| idtipo.intValue() == 2
					|| idtipo.intValue() == 22
					|| idtipo.intValue() == 23
			) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * isEffettivo
	 * 
	 * @return
	 */
	protected boolean isEffettivo() {
		// A payslip without a subordinate position is never reported as effective.
		boolean b = false;
		Posizionesubordinato pos_sub = getPosizioneSub();
		if (pos_sub != null) {
			b = pos_sub.isEffettivo();
		}
		return b;
	}

	/**
	 * isEffettivoAOre
	 * 
	 * @return
	 */
	protected boolean isEffettivoAOre() {
		boolean b = false;
		// Only calculation-type id 4 counts here; isMensilizzatoAOre covers id 2 and
		// isMensilizzatoAGiorni id 1.
		int tipocalcolo = getIdTipoCalcolo();
		if (tipocalcolo == 4) {
			b = true;
		}
		return b;
	}

	/**
	 * Tests whether an image file is roughly square by comparing its longer side to its shorter
	 * side.
	 */
	protected boolean isImgQuadrataEuristica(String logo_path) {
		boolean b = false;
		Toolkit tool = Toolkit.getDefaultToolkit();
		Image image = tool.getImage(logo_path);
		if (image != null) {
			int width = image.getWidth(null);
			int height = image.getHeight(null);
			System.out.println("The width of image: " + width);
			System.out.println("The height of image: " + height);
			// The ratio is always the longer side over the shorter. For 300x200 or 200x300 it is
			// 1.5, which is not below 1.5, so the result is false. For 250x200 it is 1.25, so the
			// result is true.
			double rapporto = (double) width / height;
			if (rapporto < 1) {
				rapporto = (double) height / width;
			}
			if (rapporto < 1.5) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Logo presence is decided for the header company, consistently with getOption.
	 */
	public boolean isLogo() {
		Impresa impresa = getImpresaIntestazione();
		return super.isLogo(impresa);
	}

	/**
	 * isMensilizzato
	 * 
	 * @return
	 */
	public boolean isMensilizzato() {
		// Delegates to the subordinate position; a parasubordinate payslip is never reported as
		// monthly-based.
		boolean b = false;
		Posizionesubordinato pos_sub = getPosizioneSub();
		if (pos_sub != null) {
			b = pos_sub.isMensilizzato();
		}
		return b;
	}

	/**
	 * isMensilizzatoAGiorni
	 * 
	 * @return
	 */
	protected boolean isMensilizzatoAGiorni() {
		boolean b = false;
		// True only for calculation-type id 1.
		int tipocalcolo = getIdTipoCalcolo();
		if (tipocalcolo == 1) {
			b = true;
		}
		return b;
	}

	/**
	 * isMensilizzatoAOre
	 * 
	 * @return
	 */
	protected boolean isMensilizzatoAOre() {
		boolean b = false;
		// True only for calculation-type id 2.
		int tipocalcolo = getIdTipoCalcolo();
		if (tipocalcolo == 2) {
			b = true;
		}
		return b;
	}

	/**
	 * isParasubordinato
	 * 
	 * @return
	 */
	protected boolean isParasubordinato() {
		// A payslip counts as parasubordinate exactly when the entity links a parasubordinate
		// position; it does not check the worker record.
		boolean b = false;
		Posizioneparasubordinato posPara = getPosizionePara();
		if (posPara != null) {
			b = true;
		}
		return b;
	}

	/**
	 * isRetribuitoAGiorni
	 * 
	 * @return
	 */
	protected boolean isRetribuitoAGiorni() {
		boolean b = !isRetribuitoAOre();
		return b;
	}

	/**
	 * isRetribuitoAOre
	 * 
	 * @return
	 */
	protected boolean isRetribuitoAOre() {
		boolean b = false;
		// Ids 2 and 4 mean hourly pay, so the result matches isAOre; any other id, 0 included,
		// means daily pay.
		int tipocalcolo = getIdTipoCalcolo();
		if (tipocalcolo == 2) {
			b = true;
		} else if (tipocalcolo == 4) {
			b = true;
		}
		return b;
	}

	/**
	 * isSubordinato
	 * 
	 * @return
	 */
	protected boolean isSubordinato() {
		// Decided by the position on the payslip, whereas getCodQualifica and similar methods test
		// the worker's Subordinato record.
		boolean b = false;
		Posizionesubordinato posSub = getPosizioneSub();
		if (posSub != null) {
			b = true;
		}
		return b;
	}

	/**
	 * @param um
	 * @return
	 */
	protected String printUm(Unitamisura um) {
		// Only units with id from 1 to 4 get a " (description)" suffix; every other unit, and a
		// null unit, prints nothing.
		String str = "";
		if (um != null) {
			Short idunitamisura = um.getIdunitamisura();
			int id = idunitamisura.intValue();
			if (id >= 1 && id <= 4) {
				str = " (" + um.getDescrizione2() + ")";
			}
		}
		return str;
	}

	/**
	 * @param form
	 * @return
	 */
	public static boolean isNumerazionePaginaPrevista(Object form) {
		// Descriptive sheets, TFR reports, adjustment sheets and info sheets are printed without
		// page numbering; every other form, and any non-form object, gets it.
		if (form instanceof FPagheFoglioDescrittivo) {
			LOGGER.log(Level.INFO, "Nessuna numerazione prevista per FPagheFoglioDescrittivo");
			return false;
		}
		if (form instanceof FPagheTfrReport) {
			LOGGER.log(Level.INFO, "Nessuna numerazione prevista per FPagheTfrReport");
			return false;
		}
		if (form instanceof FPagheConguaglio) {
			LOGGER.log(Level.INFO, "Nessuna numerazione prevista per FPagheConguaglio");
			return false;
		}
		if (form instanceof FPagheInfo) {
			LOGGER.log(Level.INFO, "Nessuna numerazione prevista per FPagheInfo");
			return false;
		}
		return true;
	}

	/**
	 * main
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Manual check of the removal helpers. It loads the payslip template from the classpath,
		// removes one subform field and saves a copy, then removes the image named "Im1" from page
		// 0 and tries the same field removal once more.
		String formFileName = "it/galrodor/paghe/logic/cedolino/forms/cedolino.pdf";

		try {
			ClassLoader classLoader = ClassLoader.getSystemClassLoader();
			try (InputStream is = classLoader.getResourceAsStream(formFileName)) {
				try (PDDocument doc = PdfBox.loadPDF(is)) {
					String fieldName = "form1[0].subform_pag1[0].subform_inail1[0]";
					FPaghe.removeField(doc, fieldName);
					doc.save("c:\\temp\\RemoveImage.pdf");
					LOGGER.log(Level.INFO, "saved");
					FPaghe.removeImage(doc, doc.getPage(0), "Im1");

					FPaghe.removeField(doc, fieldName);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (BadFieldValueException e) {
			e.printStackTrace();
		} catch (XmpParsingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * printFields
	 */
	private void printFields(PDDocument pdfDocument) {
		// Prints the fully qualified name of every field in the form tree to standard output,
		// starting from the root fields.
		PDDocumentCatalog docCatalog = pdfDocument.getDocumentCatalog();
		PDAcroForm acroForm = docCatalog.getAcroForm();
		List<PDField> fields = acroForm.getFields();
		for (PDField field : fields) {
			list(field);
		}
	}

	/**
	 * list
	 * 
	 * @param field
	 */
	private void list(PDField field) {
		// printing of fully qualified field name
		System.out.println(field.getFullyQualifiedName());
		// Non-terminal fields are recursed into so that nested subform fields are printed too.
		if (field instanceof PDNonTerminalField) {
			// recursion into children of non-terminal field
			PDNonTerminalField nonTerminalField = (PDNonTerminalField) field;
			for (PDField child : nonTerminalField.getChildren()) {
				list(child);
			}
		}
	}

	/**
	 * 
	 * 
	 * @param document
	 *            the PDF document the field should be removed from
	 * @param fullFieldName
	 *            the fully qualified name of the field to remove
	 * @return the removed field including its child fields
	 * @throws IOException
	 *             if something went wrong
	 */
	private static PDField removeField(PDDocument document, String fullFieldName) throws IOException {
		// Returns null, after printing a message, when the document has no AcroForm or no field
		// has the given fully qualified name.
		PDDocumentCatalog documentCatalog = document.getDocumentCatalog();
		PDAcroForm acroForm = documentCatalog.getAcroForm();
		if (acroForm == null) {
			System.out.println("No form defined.");
			return null;
		}
		// find target field
		PDField targetField = null;
		// getFieldTree walks every field at every depth, so nested names such as
		// "form1[0].subform_pag1[0]...." can be matched.
		for (PDField field : acroForm.getFieldTree()) {
			// fully qualified name is the plain name, if no parent exits
			if (fullFieldName.equals(field.getFullyQualifiedName())) {
				targetField = field;
				break;
			}
		}
		if (targetField == null) {
			System.out.println("Form does not contain field with given name.");
			return null;
		}
		// remove target field from parent
		PDNonTerminalField parentField = targetField.getParent();
		// Fields are compared through their COS dictionaries because PDFBox may create different
		// wrapper objects for the same field.
		if (parentField != null) {
			List<PDField> childFields = parentField.getChildren();
			boolean removed = false;
			for (PDField field : childFields) {
				if (field.getCOSObject().equals(targetField.getCOSObject())) {
					// The loop stops right after removing the element, so the list is not iterated
					// further after it has been changed.
					removed = childFields.remove(field);
					// The changed list is written back to the parent so that its Kids array no
					// longer contains the field.
					parentField.setChildren(childFields);
					break;
				}
			}
			if (!removed) {
				System.out.println("Inconsistent form definition: Parent field does not reference the target field.");
			}
		} else {
			// remove from root fields
			List<PDField> rootFields = acroForm.getFields();
			boolean removed = false;
			for (PDField field : rootFields) {
				if (field.getCOSObject().equals(targetField.getCOSObject())) {
					removed = rootFields.remove(field);
					break;
				}
			}
			if (!removed) {
				System.out.println("Inconsistent form definition: Root fields do not include the target field.");
			}
		}
		// remove widgets from pages
		removeWidgets(targetField);
		// Widgets are removed after the field is detached, and the detached field is returned with
		// its children.
		return targetField;
	}

	// removes widgets belonging to the field (may be the field itself) from
	// their respective pages
	private static void removeWidgets(PDField targetField) throws IOException {
		// Terminal fields lose their widget annotations from the pages that hold them;
		// non-terminal fields recurse into their children, so a whole subtree is cleared.
		if (targetField instanceof PDTerminalField) {
			List<PDAnnotationWidget> widgets = ((PDTerminalField) targetField).getWidgets();
			// remove widget annotations
			for (PDAnnotationWidget widget : widgets) {
				// A widget without a page reference cannot be located in any annotation list and
				// is only reported.
				PDPage page = widget.getPage();
				if (page != null) {
					List<PDAnnotation> annotations = page.getAnnotations();
					boolean removed = false;
					for (PDAnnotation annotation : annotations) {
						if (annotation.getCOSObject().equals(widget.getCOSObject())) {
							removed = annotations.remove(annotation);
							System.out.println("Removed");
							break;
						}
					}
					if (!removed) {
						System.out.println("Inconsistent annotation definition: Page annotations do not include the target widget.");
					}
				} else {
					System.out.println("Widget annotation does not have an associated page; cannot remove widget.");
				}
			}
		} else if (targetField instanceof PDNonTerminalField) {
			// recursive call for child fields
			List<PDField> childFields = ((PDNonTerminalField) targetField).getChildren();
			for (PDField field : childFields) {
				removeWidgets(field);
			}
		} else {
			System.out.println("Target field is neither terminal nor non-terminal; cannot remove widgets.");
		}
	}

	/**
	 * Creates a new single page PDDocument based on an existing page of another PDDocument
	 * 
	 * @param source
	 *            the PDF document from which a page should get extracted
	 * @param pageNumber
	 *            the number of the page to get extracted
	 * @return the PDF document containing only the selected page
	 * @throws IOException
	 *             if something went wrong
	 */
	public static PDDocument extractPage(PDDocument source, Integer pageNumber) throws IOException {
		// Copies the version, document information and viewer preferences into a new document and
		// imports one page. Its resources are then set again, and the image named "Im1" is
		// stripped from the imported page.
		PDDocument targetPdf = new PDDocument();
		targetPdf.getDocument().setVersion(source.getVersion());
		targetPdf.setDocumentInformation(source.getDocumentInformation());
		targetPdf.getDocumentCatalog().setViewerPreferences(source.getDocumentCatalog().getViewerPreferences());
		// PDDocument.getPage uses zero-based indexes, so 0 selects the first page.
		PDPage sourcePage = source.getPage(pageNumber);
		PDPage targetPage = targetPdf.importPage(sourcePage);
		// The imported page is given the source page's resources before stripImage, which works on
		// a copy of them.
		targetPage.setResources(sourcePage.getResources());
		stripImage(targetPage, "Im1");
		return targetPdf;
	}

	/**
	 * Returns a copy of the PDF page's resources. Changes made to the copy
	 * won't alter the original page. This can be used for example to identify
	 * which resources are used by a page.
	 * <p>
	 * 
	 * WARNING: Nested resources are not yet supported.
	 * 
	 * @param page
	 *            the page for which the resources should get copied
	 * @return A copy of the PDF page's resources.
	 */
	protected static PDResources copyResources(PDPage page) {
		// new COSDictionary(dict) copies only the top-level entries, so nested dictionaries such
		// as the XObject map are still shared with the page. That is why the strip methods put a
		// new XObject dictionary into the copy instead of editing the shared one.
		return new PDResources(new COSDictionary(page.getResources().getCOSObject()));
	}

	/**
	 * Finds the names of all used image XObjects
	 * 
	 * @param page
	 *            page dictionary
	 * @return All names of images objects in page.
	 * @throws IOException
	 *             Thrown by IOStream.
	 */
	protected static Set<String> findImageNames(PDPage page) throws IOException {
		// Runs a stream engine over the page's content; its image callback records the name
		// operand of each image that is drawn.
		final Set<String> imageNames = new HashSet<String>();
		PdfImageStreamEngineNew engine = new PdfImageStreamEngineNew() {
			@Override
			protected void handleImage(Operator operator, List<COSBase> operands) {
				// The first operand of the image callback is the resource name used by the content
				// stream.
				COSName name = (COSName) operands.get(0);
				imageNames.add(name.getName());
			}
		};
		engine.processPage(page);
		return imageNames;
	}

	/**
	 * 
	 * @param imported
	 *            the imported PDF page from the original PDF
	 * @throws IOException
	 */
	protected static void stripPageLinks(PDPage imported) throws IOException {
		// Clears, on every link annotation of an imported page, the page its destination points
		// to, whether the destination is on the link or inside a GoTo action. It then detaches
		// each annotation from its page, so nothing refers to pages of the source document.
		for (PDAnnotation annotation : imported.getAnnotations()) {
			if (annotation instanceof PDAnnotationLink) {
				PDAnnotationLink link = (PDAnnotationLink) annotation;
				// the PDF specification allows the destination to be directly
				// on the link
				PDDestination destination = link.getDestination();
				if (destination == null && link.getAction() != null) {
					PDAction action = link.getAction();
					// only check if the action is a GoTo action
					if (action instanceof PDActionGoTo) {
						destination = ((PDActionGoTo) action).getDestination();
					}
				}
				if (destination instanceof PDPageDestination) {
					((PDPageDestination) destination).setPage(null);
				}
			}

			// This runs for every annotation, not only links.
			annotation.setPage(null);
		}
	}

	/**
	 * 
	 * @param page
	 *            the imported PDF page from the original PDF
	 * @throws IOException
	 */
	protected static void stripUnusedImages(PDPage page) throws IOException {
		// Rebuilds the XObject map on a copy of the resources. Images named in the content stream
		// are kept, images never drawn are left out, and non-image XObjects are always kept. The
		// copy then replaces the page's resources.
		PDResources resources = copyResources(page);
		COSDictionary pageObjects = ((COSDictionary) resources.getCOSObject().getDictionaryObject(COSName.XOBJECT));
		COSDictionary newObjects = new COSDictionary();
		// get all image names that should be preserved
		Set<String> imageNames = FPaghe.findImageNames(page);
		for (COSName xObjectName : resources.getXObjectNames()) {
			// if the image XObject should be removed
			if (resources.isImageXObject(xObjectName)) {
				LOGGER.log(Level.INFO, "Found");
				// Membership is checked by the plain resource name, the same form findImageNames
				// collects.
				Boolean used = imageNames.contains(xObjectName.getName());
				if (used) {
					newObjects.setItem(xObjectName, pageObjects.getItem(xObjectName));
					LOGGER.log(Level.INFO, "Found used image: name = " + xObjectName.getName());
				} else {
					LOGGER.log(Level.INFO, "Found unused image: name = " + xObjectName.getName());
				}
			} else {
				// copy all other objects
				newObjects.setItem(xObjectName, pageObjects.getItem(xObjectName));
			}
		}
		// The new map is installed in the copy, and the page is pointed at the copy, so the
		// original resources object is not edited.
		resources.getCOSObject().setItem(COSName.XOBJECT, newObjects);
		page.setResources(resources);
	}

	protected static void stripImage(PDPage page, String imgName) throws IOException {
		// Builds a new XObject map on copied resources. Non-image XObjects and images with other
		// names are copied across as they are, while the entry for the image named imgName is
		// built differently. The copy then becomes the page's resources.
		PDResources resources = copyResources(page);
		COSDictionary pageObjects = ((COSDictionary) resources.getCOSObject().getDictionaryObject(COSName.XOBJECT));
		COSDictionary newObjects = new COSDictionary();
		FPaghe.findImageNames(page);
		for (COSName xObjectName : resources.getXObjectNames()) {
			// if the image XObject should be removed
			if (resources.isImageXObject(xObjectName)) {
				LOGGER.log(Level.INFO, "Found");
				String name = xObjectName.getName();
				if (name.equals(imgName)) {
					LOGGER.log(Level.INFO, "Found used image to remove: name = " + name);
					newObjects.setItem(xObjectName, pageObjects.getItem(""));
				} else {
					newObjects.setItem(xObjectName, pageObjects.getItem(xObjectName));
				}
			} else {
				// copy all other objects
				newObjects.setItem(xObjectName, pageObjects.getItem(xObjectName));
			}
		}
		// As in stripUnusedImages, the page gets the copied resources while the source
		// dictionaries stay as they were.
		resources.getCOSObject().setItem(COSName.XOBJECT, newObjects);
		page.setResources(resources);
	}

	/**
	 * 
	 * @param page
	 *            the imported PDF page from the original PDF
	 * @throws IOException
	 */
	protected static void stripUnusedImages(PDPage page, PDDocument document) throws IOException {
		// Rewrites the page's content stream. When a name token refers to an image XObject that
		// carries XMP metadata, that name token and the token added just before it are left out;
		// every other token is kept. The result is written Flate-compressed as the page's new
		// contents.
		PDResources resources = copyResources(page);
		PDFStreamParser parser = new PDFStreamParser(page);
		// The stream is parsed once and its tokens are used below.
		List<Object> tokens = parser.parse();
		System.out.println("Total Tokens=" + tokens.size());

		List<Object> newTokens = new ArrayList<>();
		for (int j = 0; j < tokens.size(); j++) {
			Object token = tokens.get(j);
			// Only name tokens are resolved against the resources; operators, numbers and other
			// operands are copied unchanged.
			if (token instanceof COSName) {
				COSName cosname = (COSName) token;
				PDXObject o = resources.getXObject(cosname);
				if (o instanceof PDImageXObject) {
					PDImageXObject pdImageXObject = (PDImageXObject) o;

					{
						if (pdImageXObject.getMetadata() != null) {
							System.out.println("pdImageXObjec metadata exist");
							// Takes back the last token already kept, which is the one just before
							// the image name.
							newTokens.remove(newTokens.size() - 1);
							continue;
						}
					}
				}
			}
			newTokens.add(token);
		}

		// The new stream belongs to the given document, which must be the one that owns the page.
		PDStream newContents = new PDStream(document);
		try (OutputStream outputStream = newContents.createOutputStream(COSName.FLATE_DECODE)) {
			ContentStreamWriter writer = new ContentStreamWriter(outputStream);
			writer.writeTokens(newTokens);
		}
		page.setContents(newContents);
	}

	/**
	 * Returns true if barcode image is on page
	 * 
	 * @param document
	 * @param page
	 * @param imgUniqueId
	 * @return
	 * @throws IOException
	 * @throws BadFieldValueException
	 * @throws XmpParsingException
	 */
	public static boolean removeImage(PDDocument document, PDPage page, String imgUniqueId) throws IOException, BadFieldValueException, XmpParsingException {
		// Works in two passes. First it deletes from the page's own resources every image whose
		// XMP Dublin Core title contains "_barcodeimg_". An image without metadata is deleted when
		// its resource name equals imgUniqueId. Then it rewrites the content stream so the matched
		// name is no longer drawn. Returns true when at least one image matched.
		String qrCodeCosName = null;
		PDResources pdResources = page.getResources();
		boolean hasQRCodeOnPage = false;
		// Non-image XObjects, such as form XObjects, are skipped and left in place.
		for (COSName propertyName : pdResources.getXObjectNames()) {
			if (!pdResources.isImageXObject(propertyName))
				continue;
			PDXObject o = pdResources.getXObject(propertyName);

			if (o instanceof PDImageXObject) {
				PDImageXObject pdImageXObject = (PDImageXObject) o;
				{
					if (pdImageXObject.getMetadata() != null) {
						// The metadata stream is parsed as XMP only for images that carry one; the
						// title test decides whether the image is removed.
						DomXmpParser xmpParser = new DomXmpParser();
						XMPMetadata xmpMetadata = xmpParser.parse(pdImageXObject.getMetadata().toByteArray());
						// The title is read only when the Dublin Core schema exists; an image whose
						// XMP has no such schema or title is skipped.
						String title = xmpMetadata.getDublinCoreSchema() != null ? xmpMetadata.getDublinCoreSchema().getTitle() : null;
						boolean hasBarcodeTitle = title != null && title.contains("_barcodeimg_");
						LOGGER.log(Level.INFO, "title : " + title);
						// Removal edits the page's live XObject dictionary, unlike the strip
						// methods that work on copies. Only the last matched name is kept in
						// qrCodeCosName for the second pass.
						if ((xmpMetadata.getDublinCoreSchema() != null) && StringUtils.isNotEmpty(title) && hasBarcodeTitle) {
							((COSDictionary) pdResources.getCOSObject().getDictionaryObject(COSName.XOBJECT)).removeItem(propertyName);
							LOGGER.log(Level.INFO, "propertyName REMOVED--" + propertyName.getName());

							qrCodeCosName = propertyName.getName();
							hasQRCodeOnPage = true;
						}
					}
					else {
						String name = propertyName.getName();
						LOGGER.log(Level.INFO, "name-- "+ name);
						// Without metadata, the resource name itself has to equal the given id,
						// such as "Im1" in main.
						if(name.equals(imgUniqueId)) {
							((COSDictionary) pdResources.getCOSObject().getDictionaryObject(COSName.XOBJECT)).removeItem(propertyName);
							LOGGER.log(Level.INFO, "propertyName REMOVED : " + propertyName.getName());
							qrCodeCosName = propertyName.getName();
							hasQRCodeOnPage = true;
						}
					}
				}
			}
		}

		// The content stream is parsed into operand and operator tokens, so each "Do" is preceded
		// by the name of the XObject it draws.
		PDFStreamParser parser = new PDFStreamParser(page);
		List<Object> tokens = parser.parse();
		LOGGER.log(Level.INFO, "original tokens size" + tokens.size());

		List<Object> newTokens = new ArrayList<>();
		for (int j = 0; j < tokens.size(); j++) {
			Object token = tokens.get(j);
			if (token instanceof Operator) {
				Operator op = (Operator) token;
				if (op.getName().equals("Do")) {
					// The token before a "Do" is read as the XObject name.
					COSName cosName = (COSName) tokens.get(j - 1);
					LOGGER.log(Level.INFO, "qrCodeCosName : " + qrCodeCosName);
					LOGGER.log(Level.INFO, "cosName : " + cosName + " | " + cosName.getName());
					String name = cosName.getName();
					if (name.equals(qrCodeCosName)) {
						// Drops the name already added and skips the "Do", so both tokens of the
						// drawing instruction disappear. With no match qrCodeCosName is null,
						// equals never succeeds, and the stream is written back with the same
						// tokens.
						newTokens.remove(newTokens.size() - 1);
						LOGGER.log(Level.INFO, "REMOVED");
						continue;
					}
				}
			}
			newTokens.add(token);
		}
		LOGGER.log(Level.INFO, "tokens size" + newTokens.size());
		// The rewritten tokens go into a new stream of the same document, which replaces the page
		// contents; unlike stripUnusedImages(page, document), this stream is not given a
		// compression filter.
		PDStream newContents = new PDStream(document);
		try (OutputStream out = newContents.createOutputStream()) {
			ContentStreamWriter writer = new ContentStreamWriter(out);
			writer.writeTokens(newTokens);
			page.setContents(newContents);
		}
		return hasQRCodeOnPage;
	}
}
