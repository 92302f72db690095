/*
 * Fills the payslip form cedolino.pdf from the data of one Cedolino and assembles the final PDF.
 * go_real renders one fresh copy of the form per needed page and merges them, then appends extra
 * modules (conguaglio, more info, TFR summary) produced by their own form classes, depending on
 * the sheet type. The fillParteCentrale override writes the retribution header, the slice of
 * competenze/trattenute/figurativi rows for the page, the lower totals block and, in default view,
 * the monthly calendar. Field values go through setField, with paths built from a table, a row and
 * a column letter plus index. In the lower block, fillInps, fillImponibileCe and
 * fillEntebilaterale share the bSkipPrimaRigaEntePrev flag, so the order of their calls decides
 * which row of Table3 each entity lands in.
 */
package it.galrodor.paghe.logic.cedolino.forms;

import it.galrodor.common.logic.CommonConfig;
import it.galrodor.exception.GalrodorException;
import it.galrodor.paghe.logic.anagrafica.ConfigImpresa;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Posizionebancaria;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.cedolino.CedolinoEdilizia;
import it.galrodor.paghe.logic.cedolino.CoperturaGiorno;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.CoEnteprevidenziale;
import it.galrodor.paghe.logic.paghe.Contrattoapprendistato;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivellovoce;
import it.galrodor.paghe.logic.paghe.Contrattoindennita;
import it.galrodor.paghe.logic.paghe.Contrattovoce;
import it.galrodor.paghe.logic.paghe.Convenzbilaterale;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsCodconv;
import it.galrodor.paghe.logic.paghe.InpsCodconvvalore;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.logic.paghe.Posizionecontrattindividuale;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionefisold;
import it.galrodor.paghe.logic.paghe.Posizioneinail;
import it.galrodor.paghe.logic.paghe.Posizioneindennita;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Posizionerateo;
import it.galrodor.paghe.logic.paghe.Posizionescatto;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.paghe.logic.paghe.Tipoelementoretributivo2;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.swing.Global;
import it.galrodor.swing.aaa.Config;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.pdf.pdfbox.PdfBox;
import it.galrodor.util.pdf.pdfbox.PdfUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

/**
 * Payslip form bound to cedolino.pdf. Form loading, setField and the position and view accessors
 * come from FPagheM0; this class supplies the field-filling logic for this layout.
 */
public class FPagheM1 extends FPagheM0 {
	
	private static final Logger LOGGER = Logger.getLogger(FPagheM1.class.getName());

	private final String _nameReport = "Paghe Modello 1";
	
	/**
	 * Marker for values that need a footnote: contract voci 70 and 71 in the retribution header,
	 * and the yearly fiscal figures of a custom fiscal position while the worker position is still
	 * open.
	 */
	public static final String STAR = "*";
	
	/**
	 * Written in the hours cell of a holiday that also has an absence, replacing the absence
	 * hours.
	 */
	private static final String CHAR_SLASH = "/";
	
	/**
	 * Number of d-columns available in Table1 row 1. It is used only to decide when to log that
	 * the CCNL voci exceed the cells.
	 */
	private static final int MAX_VOCI_CCNL_IN_PDF = 7;

	/**
	 * Set to true once row 1 of the entity block of Table3 (m4–m7) has been claimed by cassa
	 * edile, an alternative pension fund or FIS. fillEntebilaterale and the FIS branch of fillInps
	 * read it to move their data to row 2 (n4–n7). Nothing in this class sets it back to false.
	 */
	private boolean bSkipPrimaRigaEntePrev = false;

	/**
	 * When false, rows with element id 1009 are left out of the competenze table. With its value
	 * true they are shown.
	 */
	boolean bShowComment = true;

	private final String formFileName = "cedolino.pdf";

	@Override
	public String getFormFileName() {
		return formFileName;
	}

	/**
	 * The only data retributivo used for the retribution header and for the retrib-di-fatto text.
	 * It is set once in the constructor.
	 */
	private Datoretributivo firstDato;

	public FPagheM1(Cedolino cedolino) {
		super(cedolino);
		// Reads the worker position's first data retributivo once, before any fill method runs.
		firstDato = cedolino.getPosizioneLavoratore().getFirstDatoRetributivo(); // TODO: Fix for multiple datiretributivi 
	}

	/**
	 * Fills the retribution header: the daily retribution goes in c9, and Table1 row 1 holds
	 * d-columns taken in turn by CCNL voci, individual contract items, indennità and scatti, all
	 * sharing the column counter x. For a parasubordinato it writes only the period dates.
	 */
	protected void fillRetribuzione(PDAcroForm af) {
		int page = 1 ;
		String table = "Table1[0]";
		if (isSubordinato()) {
			setField(af, page, "c9[0]", getRetribDiFattoTxt(firstDato)); // Retribuzione giornaliera
			// x is the next free column d<x> and advances after every write, while y stays 1, so
			// every item goes into Row1. Example: three CCNL voci fill d1–d3, and the first
			// individual item lands in d4.
			int x = 1;
			int y = 1;
			List<List<IDataObject>> importiCcnl = getCedolinoPojo().getRetribuzione(firstDato).getImportiCcnl();
			if(importiCcnl!=null) {
				for(List<IDataObject> importoVoceCcnl : importiCcnl) {
					// Each inner list starts with the CCNL level voce. A null entry is skipped and
					// uses no column.
					Contrattodettagliolivellovoce cdlv = (Contrattodettagliolivellovoce) importoVoceCcnl.get(0);
					if( cdlv != null) {
						String row = table + ".Row" + y + "[0]" + ".";
						setField(af, page, row + "d" + x + "[0]", cdlv.toStringFull());
						x++;
					}
				}
				// x is one past the last column written, so after seven voci it is 8, the test
				// holds, and x is the count reported in the log.
				if(x>MAX_VOCI_CCNL_IN_PDF) {
					Contrattodettaglio dettaglio = getCedolinoPojo().getContrattodettaglio();
					LOGGER.log(Level.SEVERE, "Sul pdf sono disponibili solo " + MAX_VOCI_CCNL_IN_PDF + " campi per visualizzare le voci CCNL, mentre il contratto in oggetto è configurato con " + x + " voci: " + dettaglio.toString() );
				}
			}
			Posizionesubordinato posSub = getPosizioneSub();
			// Individual contract items of the position follow the CCNL voci. An item without an
			// amount shows n.d. under its description.
			List<Posizionecontrattindividuale> individuale = Posizionecontrattindividuale.getList(posSub);
			if (individuale != null) {
				for (Posizionecontrattindividuale posizionecontrattindividuale : individuale) {
					Contrattovoce voce = posizionecontrattindividuale.getToContrattovoce();		
					BigDecimal importo = posizionecontrattindividuale.getImporto();	
					String str_importo = "n.d.";
					if (importo!=null) {
						str_importo = Money.formatAsStringDefaultEmpty(importo);
					}
					String str = voce.getDescrizione2() + Consts.NEW_LINE + str_importo;
					int idVoce = voce.getIdvoce();
					// Voci 70 and 71 get the (*) marker after the amount.
					if (idVoce == Contrattovoce.ID_VOCE_NOPT_70 || idVoce == Contrattovoce.ID_VOCE_NOPT_71) {
						str = str + "(" + STAR + ")";
					}
					String row = table + ".Row" + y + "[0]" + ".";
					setField(af, page, row + "d" + x + "[0]", str);	
					x++;
				}
			}
			BigDecimal indennitaTot = null;
			List<Posizioneindennita> indennita_list = Posizioneindennita.getList(posSub);
			if (indennita_list != null) {
				// Indennità get their own columns only when all of them belong to the CCNL voci.
				// Entries without a linked contract indennità are skipped and take no column.
				if(isAllIndennitaInVociCcnl()) {
					for (Posizioneindennita posizioneindennita : indennita_list) {
						String str_importo = "n.d.";
						Contrattoindennita indennita = posizioneindennita.getToContrattoindennita();
						if (indennita != null) {
							BigDecimal importo = posizioneindennita.getImportoTot();
							indennitaTot = MathUtils.sumWithNull(indennitaTot, importo);
							if (importo!=null) {
								str_importo = Money.formatAsStringDefaultEmpty(importo);
							}
							String str = indennita.getDescrizione2o1() + Consts.NEW_LINE + str_importo;
							String row = table + ".Row" + y + "[0]" + ".";
							setField(af, page, row + "d" + x + "[0]", str);	
							x++;
						}
					}
				}
			}
			if (!isAllIndennitaInVociCcnl()) {
				// Si potrebbe mettere la voce
				// 23: Indennita' 
				// perchè questa voce indica una indennità presente nella retribuzione,
				// ma autonomamente dal contratto
			}
			// Gli scatti possono essere aggiunti solo per i lavratori domestici
			// perchè per tutti gli altri contratti gli scatti sono attribuiti
			// alla voce contrattuale.
			if (getSubordinato().isLavDomestico()) {
				// For domestic workers the seniority voce shows the position's total scatto value,
				// and only when that value is greater than zero.
				Contrattovoce voce = Contrattovoce.get(Contrattovoce.ID_SCATTI_ANZIANITA);	
				Posizionescatto posScatto = getPosizioneScatto();
				if (posScatto != null) {
					Money importo = Money.euro(posScatto.getValoretot());
					if (Money.isGreaterThanZero(importo)) {
						String str_importo = Money.formatAsString(importo);
						String str = voce.getDescrizione2() + Consts.NEW_LINE + str_importo;
						String row = table + ".Row" + y + "[0]" + ".";
						setField(af, page, row + "d" + x + "[0]", str);
						x++;
					}
				}
			} else {
				// For other workers each entry is a pair [Contrattovoce, amount]. A null amount is
				// printed as zero.
				List<List<Object>> scatti = getCedolino().getScattiNoLavDom();
				if (scatti!=null) {
					for (List array : scatti) {
						Contrattovoce voce = (Contrattovoce) array.get(0);	
						BigDecimal importo = (BigDecimal) array.get(1);	
						String str_importo = Money.formatAsStringDefaultZero(importo);
						String str = voce.getDescrizione2() + Consts.NEW_LINE + str_importo;
						String row = table + ".Row" + y + "[0]" + ".";
						setField(af, page, row + "d" + x + "[0]", str);
						x++;
					}
				}
			}
			// Written after all the loops, so d8 ends up holding the contract info whatever an
			// item may have placed there.
			setField(af, page, "Table1[0].Row1[0].d8[0]", getInfoContratto()); 
		}
		// Writes the contract period as "Dal" and "Al" dates into d1 and d2 of row 1.
		if (isParasubordinato()){
			Posizioneparasubordinato pos_para = getPosizionePara();
			String row = table + ".Row1[0]" + ".";
			setField(af, page, row + "d1[0]", "Dal " + DateUtils.date2String(pos_para.getDal()));
			setField(af, page, row + "d2[0]", "Al " + DateUtils.date2String(pos_para.getAl()));
		}
	}
	
	/**
	 * Builds the text for c9: the retribuzione globale di fatto, followed for an apprentice by the
	 * apprenticeship percentage in brackets. When that percentage is not above zero, the fixed
	 * apprenticeship amount goes in brackets instead. Nothing is added when neither value is above
	 * zero.
	 */
	private String getRetribDiFattoTxt(Datoretributivo dato) {
		String txt = "";
		Money rgf = getCedolinoPojo().getRetribuzione(dato).getRetribGlobaleDiFattoFt();
		// Concatenation uses the string form of the Money value.
		txt = txt + rgf;
		if (getLavoratore().isSubordinato()) {
			Posizionesubordinato posSub = getPosizioneSub();
			if (posSub.isApprendista()) {
				BigDecimal perc = Contrattoapprendistato.getPerc(dato);
				if (MathUtils.isGreaterThanZero(perc)) {
					String percFormatted = Percentage.formatAsString(perc, 0);
					txt += " (" + percFormatted + ")";
				} else {
					BigDecimal importo = Contrattoapprendistato.getImporto(posSub);
					if (MathUtils.isGreaterThanZero(importo)) {
						String impFormatted = Money.formatAsStringDefaultZero(importo);
						txt += " (" + impFormatted + ")";
					}
				}
			}
		}
		return txt;
	}
	
	/**
	 * Fills the monthly calendar Table10, one column per day of the reference month. Row 1 holds
	 * weekday initials, row 3 ordinary hours, row 4 overtime, rows 5–6 absence code and hours, row
	 * 7 holiday/agile/banca-ore codes and row 8 their hours. Each code used is collected into the
	 * legend written to Table16.
	 */
	private void fillPresenze(PDAcroForm af) throws GalrodorException {
		int page = 1 ;
		Posizionesubordinato pos_sub = getPosizioneSub();
		Integer anno = pos_sub.getAnnoriferimento();
		Short mese = pos_sub.getMeseriferimento();
		
		String t = "Table10[0]";
		GregorianCalendar gc = DateUtils.getCalFirstDayOfMonth(mese, anno);
		// Number of day columns to fill, e.g. 29 for February of a leap year and 31 for March.
		int last_day = gc.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		String r = t + ".Row1[0]" + "."; // Riga 1 (sigle dei giorni della settimana)
		for(int i=1; i<=last_day; i++) {
			String g = DateUtils.getSiglaGiornoSettimana(i, mese, anno);
			setField(af, page, r + "pa" + i + "[0]", g);			
		}
		
		// ---
		
		InpsSettore settore = getPosizioneSub().getToInpsSettore();
		
		// The fishing sector shows a P mark for worked days instead of the hour count.
		boolean isPesca = settore.isPesca(); // facoltativo 
		
		r = t + ".Row3[0]" + "."; // Riga 3
		for(int i=1; i<=last_day; i++) {
			Calendar cal = DateUtils.createCal(i, mese, anno);
			BigDecimal ore = Presenza.countOreLavStrettamenteOrdinario(pos_sub, cal);
			// P is written when there is no schedule and the day has ordinary hours above zero, or
			// when a schedule exists and the day is neither a zero-hour day nor a rest day.
			// Otherwise the cell is left untouched.
			if (isPesca) {				
				Orario orario = getCedolinoPojo().getOrario();
				if (orario == null && MathUtils.isGreaterThanZero(ore)) { 
					setField(af, page, r + "pb" + i + "[0]", "P"); // facoltativo
				} else if (orario == null ) {
				} else if (orario.isGiornoZeroOre(cal) || orario.isGiornoRiposo(cal)) {
				} else {
					setField(af, page, r + "pb" + i + "[0]", "P"); // facoltativo	
				}	
			} else {
				// Ordinary hours are printed with one decimal place.
				String oreAsString = StringUtils.toString(ore, 1);
				setField(af, page, r + "pb" + i + "[0]", oreAsString );	
			}
		}
		
		r = t + ".Row4[0]" + "."; // Riga 4
		// Maps each day of the month to that day's overtime presences. A day missing from the map
		// leaves its cell empty.
		Map<Integer, List<Presenza>> mapD = Presenza.getMapOreLavStraordinario(pos_sub);
		if (mapD != null) {
			for(int i=1; i<=last_day; i++) {
				List<Presenza> list = mapD.get(i);
				if (list != null) {
					// Row 4 shows the sum of the day's overtime presences with one decimal, e.g.
					// 1.5 and 2 give 3.5.
					BigDecimal tot_ore = Consts.BD_ZERO;
					for (Presenza p : list) {
						BigDecimal ore = p.getOre();
						tot_ore = tot_ore.add(ore);
					}
					String s = StringUtils.toString(tot_ore, 1);
					setField(af, page, r + "pc" + i + "[0]", s);
				}
			}
		}
		
		// ---
		
		List<Calendar> list_cal_festivita = getCalFestivitaDiLegge();
		
		// Holds "sigla = description" strings. Duplicates collapse, so each code appears once in
		// the legend, and the HashSet gives no fixed order.
		Set<String> tipiassenze3 = new HashSet<>();
		
		HashMap<Integer, Assenza> mapAssenzePerGiorno = Assenza.getMapAssenze(pos_sub);
		
		// Holidays are marked only inside this block, so none are shown when the absence map is
		// null.
		if (mapAssenzePerGiorno != null) {
			Orario orario = pos_sub.getOrario();
			for(int i=1; i<=last_day; i++) {
				Assenza assenza = mapAssenzePerGiorno.get(i); // Riga 5 e 6 (Assenze)
				Calendar cal = DateUtils.createCal(i, mese, anno);
				boolean bAddFestivita = DateUtils.containsCal(list_cal_festivita, cal);
				// An absence on a statutory holiday is shown only if it is paid; otherwise the
				// holiday handling below takes the day.
				if (assenza != null && (!bAddFestivita || assenza.isAssenzaRetribuita())) {
					String sigla_assenza = assenza.getSigla();
					Tipoassenza tipoassenza = assenza.getToTipoassenza();
					String desc = "?";
					if (tipoassenza != null) {
						desc = tipoassenza.getDescrizione2();
					}					
					addLegenda(tipiassenze3, sigla_assenza, desc);
					r = t + ".Row5[0]" + "."; // Riga 5
					setField(af, page, r + "pd" + i + "[0]", sigla_assenza);					
					r = t + ".Row6[0]" + "."; // Riga 6
					// AssenzaHh computes the absence hours for that day against the worker
					// schedule and supplies a warning symbol, which is appended to the hours.
					AssenzaHh ahh = new AssenzaHh(assenza, orario);
					ahh.countHhGiorno(i, mese, anno);
					BigDecimal hh = ahh.getHh();
					String warning = ahh.getWarningSymbol();
					String s = StringUtils.toString(hh, 1) +  warning;
					setField(af, page, r + "pe" + i + "[0]", s);
				}
				// Holiday handling runs after the absence and may overwrite its row 5 and row 6
				// cells.
				if (bAddFestivita) { // Riga 5 e 6 (Festività)
					String sigla_festivita = null;
					String desc = null;
					// Se nel festivo c'è presenza oppure coincide con un giorno di riposo,
					// la festività è segnata come non goduta nella riga 7
					boolean bFestivitaCoincidente = false;
					if (orario != null) {
						bFestivitaCoincidente = orario.isGiornoRiposo(cal);	
					}
					// In the FNG case rows 5 and 6 stay as the absence left them, and only row 7
					// is written.
					if (Presenza.is(pos_sub, cal) || bFestivitaCoincidente) {
						sigla_festivita = "FNG";
						desc = "Festività non goduta";
						r = t + ".Row7[0]" + ".";
						setField(af, page, r + "pf" + i + "[0]", sigla_festivita);
					} else {
						// Otherwise row 5 gets the code of absence type 47 and row 6 is cleared.
						// If an absence was also recorded that day, row 6 shows a slash instead of
						// its hours.
						Tipoassenza tipo = Tipoassenza.get(47);
						sigla_festivita = tipo.getSigla();
						desc = tipo.getDescrizione();
						String qnt = "";
						r = t + ".Row5[0]" + ".";
						setField(af, page, r + "pd" + i + "[0]", sigla_festivita);
						r = t + ".Row6[0]" + ".";
						setField(af, page, r + "pe" + i + "[0]", qnt);
						if (assenza != null) {
							String r2 = t + ".Row6[0]" + ".";
							String s2 = CHAR_SLASH;
							setField(af, page, r2 + "pe" + i + "[0]", s2);
						}
					}
					addLegenda(tipiassenze3, sigla_festivita, desc);
				}
			}
		}
		
		// Uses the presences of element -2. A day is marked AGL only if the last presence in its
		// list is agile, because bAgile is overwritten on each iteration, while the hours are
		// summed over all of them. Example: agile 4 h then non-agile 2 h gives no mark.
		Map<Integer, List<Presenza>> mapA = Presenza._getMapOrePerElemento(pos_sub, -2); 
		if (mapA != null && mapA.size() > 0) { // Esiste almeno un giorno in cui è stato fatto Lavoro agile (smart working)
			for(int i=1; i<=last_day; i++) {
				boolean bAgile = false;
				List<Presenza> presenzeNellaGiornata = mapA.get(i);
				if (presenzeNellaGiornata != null) {
					BigDecimal tot_ore = Consts.BD_ZERO;
					for(Presenza p : presenzeNellaGiornata) {
						BigDecimal ore = p.getOre();
						tot_ore = MathUtils.sumWithNull(tot_ore, ore);
						bAgile = p.isLavoroStrettamenteAgile();
					}
					if (bAgile) {
						String sigla = "AGL";
						r = t + ".Row7[0]" + ".";
						setField(af, page, r + "pf" + i + "[0]", sigla);
						r = t + ".Row8[0]" + "."; // Riga 8 (Ore Banca ore oppure Lavoro agile)
						String s = StringUtils.toString(tot_ore, 1);
						setField(af, page, r + "pg" + i + "[0]", s);
						String descrizione = "Lavoro agile (smart working)";
						addLegenda(tipiassenze3, sigla, descrizione);
					}
				}
			}
		}

		// Same scheme for element -3 and banca ore, writing the same row 7 and row 8 cells, so on
		// a day matched by both, BAO replaces AGL.
		Map<Integer, List<Presenza>> mapBancaOre = Presenza._getMapOrePerElemento(pos_sub, -3); 
		if (mapBancaOre != null && mapBancaOre.size() > 0) { // Esiste almeno un giorno in cui ci sono state delle ore lavorate con subelemento Banca ore
			for(int i=1; i<=last_day; i++) {
				boolean bBancaOre = false;
				List<Presenza> presenzeNellaGiornata = mapBancaOre.get(i);
				if (presenzeNellaGiornata != null) {
					BigDecimal totOre = Consts.BD_ZERO;
					for(Presenza presenza : presenzeNellaGiornata) {
						BigDecimal ore = presenza.getOre();
						totOre = MathUtils.sumWithNull(totOre, ore);
						bBancaOre = presenza.isLavoroStrettamenteBancaOre();
					}
					if (bBancaOre) {
						String sigla = "BAO";
						r = t + ".Row7[0]" + ".";
						setField(af, page, r + "pf" + i + "[0]", sigla);
						r = t + ".Row8[0]" + "."; // Riga 8 (Ore Banca ore oppure Lavoro agile)
						String s = StringUtils.toString(totOre, 1);
						setField(af, page, r + "pg" + i + "[0]", s);
						String descrizione = "Banca ore";
						addLegenda(tipiassenze3, sigla, descrizione);
					}
				}
			}
		}

		// ---
		
		if (Config.isDebug() == true) {
			// In debug mode row 8 is overwritten, for every day of the position's time interval,
			// with the id of that day's coverage type.
			Map<Calendar, CoperturaGiorno> map = getCedolinoPojo().getCopertureGiorno();
			List<Calendar> giorniCal = getPosizioneSub().getTimeInterval().getDaysBetween();
			for(Calendar cal : giorniCal) {
				r = t + ".Row8[0]" + ".";
				CoperturaGiorno copertura = map.get(cal);
				int i = cal.get(Calendar.DAY_OF_MONTH);
				setField(af, page, r + "pg" + i + "[0]", copertura.getIdTipoCopertura());
			}
		}
		
		// Joins the legend entries with commas into a single string for Table16.
		String leg = "";
		Iterator<String> iterLeg1 = tipiassenze3.iterator();
		while (iterLeg1.hasNext()) {
			String desc = iterLeg1.next();
			leg = StringUtils.mergeWithComma(leg, desc);
		}
		
		t = "Table16[0]";
		r = t + ".Row1[0]" + ".";
		setField(af, page, r + "legenda[0]", leg);
	}
	
	/**
	 * Writes the sheet totals (gross competenze, competenze, trattenute) in Table5 row 1. Row 2
	 * gets an estimated yearly taxable: none under no-tax-area, the consuntivo yearly net taxable
	 * during an IRPEF adjustment, otherwise the month's presumed yearly gross taxable.
	 */
	private void fillAltro(PDAcroForm af, int page) {
		String t = "Table5[0]";
		String r = t + ".Row1[0]" + ".";
		setField(af, page, r + "q8[0]", getTotCompetenzeLordeFoglio());
		setField(af, page, r + "q9[0]", getTotCompetenzeFoglio());
		setField(af, page, r + "q10[0]", getTotTrattenuteFoglio());

		t = "Table5[0]";
		r = t + ".Row2[0]" + ".";
		Money reddito_netto_anno = null;
		if ( this.getCedolinoPojo().isNoTaxArea() == false) {
			if ( this.getCedolinoPojo().isConguaglioIrpef() ) {
				Irpef_2007_Mese.TipoCalcolo4 tipo = Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO;
				Irpef_Anno irpef_anno = this.getCedolinoPojo().getIrpefAnno();
				List<Money> list = irpef_anno.getImponibileIrpef(null, tipo); // Lista: [imponibile_tot.netto, irpef_tot.netto]
				// Only the first element of the list, the net taxable, is used.
				reddito_netto_anno = list.get(0); // Approssimazione del valore previsionale del reddito
			} else {
				reddito_netto_anno = this.getCedolinoPojo().getIrpefMese().getImponibileLordoAnnoPresunto(); // Approssimazione del valore previsionale del reddito
			}
		}			
		setField(af, page, r + "r9[0]", reddito_netto_anno);
		// r10 is always written empty.
		setField(af, page, r + "r10[0]", ""); //stima imponibile extra anno (non c'è in M1)
	}
	
	/**
	 * Stores "sigla = desc" in the legend set; e.g. sigla FNG gives "FNG = Festività non goduta".
	 */
	private void addLegenda(Set<String> tipiassenze, String sigla, String desc) {
		String str = sigla + " = " + desc;
		tipiassenze.add(str);
	}


	/**
	 * Writes one page's slice of the competenze, trattenute and figurativi rows into Table2, with
	 * flag icons in the parallel Table21. pageNum only chooses the slice; fields are always
	 * written on form page 1 because go_real gives every output page its own copy of the form.
	 */
	private void fillCompetenzeTrattenuteFigurativi(PDAcroForm af, List<CedolinoElemento> _competenze, int pageNum) {
		int page = 1 ;
		String r = "";		
		int x = 1;
		int y = 1;
	
		if (_competenze != null) {
			int maxRows = getMaxRows();
			// Start of the slice: e.g. with maxRows 18, page 2 starts at index 18 and takes up to
			// 18 elements.
			int fromIndex = maxRows * (pageNum - 1);
			List<CedolinoElemento> competenze = ListUtils.getElements(_competenze, fromIndex, maxRows);
			Level level = Level.FINE;
			// The counts are logged at FINE, raised to SEVERE only when the slice is longer than
			// the rows available.
			if (competenze.size() > maxRows) {
				level = Level.SEVERE;
			}
			LOGGER.log(level, "Num. totale competenze : " + _competenze.size());
			LOGGER.log(level, "Num. righe competenze disponibili per pagina : " + maxRows);
			LOGGER.log(level, "Num. competenze da visualizzare sulla pagina " + pageNum + " : " + competenze.size());	
			for (CedolinoElemento ced_elem : competenze) {
				boolean bShow = true;
				// x and y advance only for rows actually written, so a hidden row leaves no gap.
				if ( !bShowComment && ced_elem.getIdelemento().intValue() == 1009) {
					bShow = false;
				}
				if (bShow) {				
					Integer idelemento = ced_elem.getIdelemento();
					Tipoelementoretributivo2 tipo2 = ced_elem.getToTipoelementoretributivo2();
					boolean bCompetenza = false;
					boolean bTrattenuta = false;
					boolean bFigurativo = false;
					// With tipo2 null all three flags stay false, and the amount goes to column l.
					if (tipo2!=null) { // Alcuni elementi come la detrazione sul reddito lavoro non sono qualificati
						bCompetenza = tipo2.isCompetenza();
						bFigurativo = tipo2.isFigurativo();
						bTrattenuta = tipo2.isTrattenuta();
					}				
					r = "Table21[0].Row" + y + "[0]" + "."; // riga della tabella invisibile con le icone
					// In Table21, a1, a2 and a3 get "1" when isImpIrpef, isImpInps and isSuNetto
					// are true. A false flag leaves its icon cell untouched.
					boolean b1 = ced_elem.isImpIrpef();
					boolean b2 = ced_elem.isImpInps();
					boolean b3 = ced_elem.isSuNetto();
					if (b1) {
						setField(af, 1, r + "a1[0]", "1");
					}
					if (b2) {
						setField(af, 1, r + "a2[0]", "1");
					}
					if (b3) {
						setField(af, 1, r + "a3[0]", "1");
					}
					r = "Table2[0].Row" + y + "[0]" + "." ; // riga della tabella delle voci di retribuzione
					setField(af, 1, r + "f" + x + "[0]", idelemento);
					String desc = ced_elem.getDescrizione2ConNote();
					desc = formatDescrizioneCompetenza(desc);
					setField(af, 1, r + "g" + x + "[0]", desc);
					// The base is printed with four decimals, and the quantity with its unit of
					// measure appended.
					Money base = Money.euro(ced_elem.getBase());
					Unitamisura um = ced_elem.getToUnitamisura();
					BigDecimal qnt = ced_elem.getQuantita();
					Money tot = ced_elem.getTot();
					String q = "";
					if (qnt!=null) {
						q = MathUtils.formatNumber(qnt, true) + printUm(um);
					}			
					// Comment rows show only code, description and amount, without quantity and
					// base.
					if (!ced_elem.isCommento()) {
						setField(af, 1, r + "h" + x + "[0]", q);
						setField(af, 1, r + "i" + x + "[0]", base.toString(4)); 
					}
					// The amount goes to exactly one of j (competenza), k (trattenuta) or l
					// (anything else), and the other two cells are blanked.
					if (bCompetenza) {						
						setField(af, 1, r + "j" + x + "[0]", tot);
						setField(af, 1, r + "k" + x + "[0]", "");	
						setField(af, 1, r + "l" + x + "[0]", "");
					} else if (bTrattenuta) {						
						setField(af, 1, r + "j" + x + "[0]", "");
						setField(af, 1, r + "k" + x + "[0]", tot);	
						setField(af, 1, r + "l" + x + "[0]", "");
					} else {
						setField(af, 1, r + "j" + x + "[0]", "");
						setField(af, 1, r + "k" + x + "[0]", "");	
						setField(af, 1, r + "l" + x + "[0]", tot);
					}
					x++;
					y++;
				}
			}
		}
	}
	
	/**
	 * Fills the lower part of the page. fillInps and fillImponibileCe may claim row 1 of the
	 * Table3 entity block through bSkipPrimaRigaEntePrev, and fillEntebilaterale reads that flag
	 * afterwards, so moving these calls changes where the enti appear.
	 */
	private void fillParteInferiore(PDAcroForm af) {
		int page = 1 ;
		
		if (isDefaultViewOrUltra()) {
			fillInps(af, page);
		}
		fillImponibileCe(af, page);
		if (isDefaultViewOrUltra()) {
			fillEntebilaterale(af, page);
		}
		if (!getLavoratore().isLavDomestico() && (isDefaultView())) {
			fillInail(af, page);
		}
		String t = "Table3[0]";		
		String r = t + ".Row2[0]" + ".";
		if (isDefaultViewOrUltra()) {
			// Total worker contributions go in n8, shown only in default or ultra view.
			setField(af, page, r + "n8[0]", formatAsStringDefaultZero(getTotContributiLavoratore()));
		}
		Posizionefiscale sf = getPosizionefiscale();
		Posizionefiscaleanno pfa = getPosizionefiscaleAnno();
		if (sf != null) {
			// The IRPEF block is written only when a fiscal position exists. The detrazioni also
			// need the default view.
			fillIrpef(af, page, pfa, sf);
			if (isDefaultView()) {
				fillDetrazioni(af, page, pfa);
			}
		}
		fillAltro(af, page);
		// TFR figures are skipped when TFR is already in the contractual retribution. Any
		// exception from fillTfr is printed, and the rest of the lower part is still filled.
		if (isSubordinato() && !getCedolinoPojo().isTfrInRetribContrattuale()) {
			try {
				fillTfr(af, page);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		t = "Table6[0]";
		r = t + ".Row1[0]" + ".";
		// Net to pay (s8) and rounding (t8) share Table6 and Table7 with the TFR cells written
		// just above.
		setField(af, page, r + "s8[0]", Money.toString(getNettoAPagareFoglio()));
		
		t = "Table7[0]";
		r = t + ".Row1[0]" + ".";
		setField(af, page, r + "t8[0]", getCedolinoPojo().getArrotondamentoString());
		
		t = "Table8[0]";
		r = t + ".Row1[0]" + ".";
		// u1–u7 of Table8 are always written empty.
		setField(af, page, r + "u1[0]", "");
		setField(af, page, r + "u2[0]", "");
		setField(af, page, r + "u3[0]", "");
		setField(af, page, r + "u4[0]", "");
		setField(af, page, r + "u5[0]", "");
		setField(af, page, r + "u6[0]", "");	
		setField(af, page, r + "u7[0]", "");
		if (isDefaultView()) {
			fillDatiStatistici(af, page);
		}
		if (isDefaultView()) {
			fillRatei(af);
		}	
	}

	/**
	 * For a cassa edile sheet, writes EDIL and the CE taxable into m4 and m5 of Table3 row 1. It
	 * runs after fillInps, so it replaces what fillInps put there, and it claims row 1 so the enti
	 * bilaterali move to row 2.
	 */
	private void fillImponibileCe(PDAcroForm af, int page) {
		if (isSubordinato()) {
			String t = "Table3[0]";
			String r = t + ".Row1[0]" + ".";
			if (getCedolinoPojo().isGestioneCassaEdile()) {
				bSkipPrimaRigaEntePrev = true;
				CedolinoEdilizia edilizia = CedolinoEdilizia.getFrom(getCedolinoPojo());
				BigDecimal imp_ce = edilizia.calcImponibileCe(); // Imponibile CE: totale del foglio + rollback delle trattenute sottratte
				setField(af, page, r + "m4[0]", "EDIL");
				setField(af, page, r + "m5[0]", formatAsStringDefaultZero(imp_ce));
			}	
		}		
	}

	/**
	 * Fills the TFR cells from getDatiTfrAnnoPerVisualizzazioneSuBustaPaga, whose list must hold
	 * at least 13 values. Indices 0–5 go to Table6 s2–s7 (index 4 together with the yearly
	 * revaluation index in s6), and indices 6–12 go to Table7 t1–t7. Nothing is written when no
	 * yearly TFR record exists.
	 */
	private void fillTfr(PDAcroForm af, int page) {
		String t = "Table6[0]";
		String r = t + ".Row1[0]" + "." ;
		TfrMese tfrMese = TfrMese.get(getPosizioneSub());
		TfrAnno _tfrAnno = TfrAnno.get(getLavoratore(), getAnno());
		BigDecimal tfrImponibileMese = getCedolinoPojo().getImponibileTfrFoglio(); 
		if (_tfrAnno!=null) {
			List<BigDecimal> datiTfr = getCedolinoPojo().getDatiTfrAnnoPerVisualizzazioneSuBustaPaga(tfrMese, _tfrAnno);
			String rivalutaz = Money.formatAsStringDefaultEmpty(datiTfr.get(4));
			BigDecimal indiceRivalutaz = _tfrAnno.getIndicerivalutazione();
			String strRivalutaz = "";
			// Without a revaluation index s6 stays empty, even when index 4 has a value.
			if (indiceRivalutaz!=null) {
				strRivalutaz = rivalutaz + " (" + Percentage.formatAsString(indiceRivalutaz) + ")";
			}
			setField(af, page, r + "s1[0]", Money.formatAsStringDefaultEmpty(tfrImponibileMese));
			setField(af, page, r + "s2[0]", Money.formatAsStringDefaultEmpty(datiTfr.get(0))); 
			setField(af, page, r + "s3[0]", Money.formatAsStringDefaultEmpty(datiTfr.get(1))); 
			setField(af, page, r + "s4[0]", Money.formatAsStringDefaultEmpty(datiTfr.get(2)));
			setField(af, page, r + "s5[0]", Money.formatAsStringDefaultEmpty(datiTfr.get(3))); 
			setField(af, page, r + "s6[0]", strRivalutaz);
			setField(af, page, r + "s7[0]", Money.formatAsStringDefaultEmpty(datiTfr.get(5))); 
			// The t cells are left empty when TFR is paid out on a separate sheet.
			if (!getCedolinoPojo().isTfrLiquidatoSuFoglioSep()) {
				t = "Table7[0]";
				r = t + ".Row1[0]" + "." ;
				setField(af, page, r + "t1[0]", Money.formatAsStringDefaultEmpty(datiTfr.get(6))); 
				setField(af, page, r + "t2[0]", Money.formatAsStringDefaultEmpty(datiTfr.get(7))); 
				setField(af, page, r + "t3[0]", Percentage.formatAsString(datiTfr.get(8))); 
				setField(af, page, r + "t4[0]", Money.formatAsStringDefaultEmpty(datiTfr.get(9))); 
				setField(af, page, r + "t5[0]", Money.formatAsStringDefaultEmpty(datiTfr.get(10))); 
				setField(af, page, r + "t6[0]", Money.formatAsStringDefaultEmpty(datiTfr.get(11))); 
				setField(af, page, r + "t7[0]", Money.formatAsStringDefaultEmpty(datiTfr.get(12)));	
			}	
		}	
	}
	
	/**
	 * Writes the INAIL taxable in n1 (zero when missing) and the worker's contribution in n2
	 * (empty when missing). Nothing is written when there is no INAIL position.
	 */
	private void fillInail(PDAcroForm af, int page) {
		Posizioneinail posInail = getSituazioneinail();
		if (posInail!=null) {
			String t = "Table3[0]";
			String r = t + ".Row2[0]" + "."; 
			setField(af, page, r + "n1[0]", formatAsStringDefaultZero(posInail.getImponibile()));
			setField(af, page, r + "n2[0]", formatAsStringDefaultEmpty(posInail.getContribtotcaricolav()));	
		}
	}

	/**
	 * Places up to two enti bilaterali of the sheet type in Table3: the first goes in row 1 when
	 * that row is free, otherwise it moves to row 2. Example: list [A, B] with row 1 free puts A
	 * in row 1 and B in row 2; with row 1 taken, only A is shown, in row 2.
	 */
	private void fillEntebilaterale(PDAcroForm af, int page) {
		int idTipoFoglio = getIdTipoFoglio();
		List<Convenzbilaterale> entibialterali = getCedolinoPojo().getEntibilaterali(idTipoFoglio);
		if (entibialterali != null) {
			Convenzbilaterale convbilat1 = ListUtils.get(entibialterali, 0);
			InpsContratto contratto = getPosizioneSub().getToContrattodettaglio().getToInpsContratto();
			if (!bSkipPrimaRigaEntePrev && convbilat1 != null) {
				InpsCodconv codconv1 = convbilat1.getToCodconv();
				// The worker percentage comes from the code value for the agreement, contract and
				// position. Without a match, m6 stays empty.
				InpsCodconvvalore codconvalore1 = InpsCodconvvalore.get(codconv1, contratto, getPosizioneLav());
				String t = "Table3[0]";
				String r = t + ".Row1[0]" + ".";
				setField(af, page, r + "m4[0]", convbilat1.getIdcodconv()); 
				setField(af, page, r + "m5[0]", formatAsStringDefaultZero(convbilat1.getImponibileMese()));
				if (codconvalore1 != null) {
					setField(af, page, r + "m6[0]", Percentage.formatAsString(codconvalore1.getPerclav()));
				}				
				setField(af, page, r + "m7[0]", formatAsStringDefaultZero(convbilat1.getImportolav()));		
			}				
			Convenzbilaterale convbilat2 = null;
			if (!bSkipPrimaRigaEntePrev) {
				convbilat2 = ListUtils.get(entibialterali, 1);
			} else {
				convbilat2 = convbilat1;
			}			
			if (convbilat2 != null) {
				InpsCodconv codconv2 = convbilat2.getToCodconv();
				InpsCodconvvalore codconvalore2 = InpsCodconvvalore.get(codconv2, contratto, getPosizioneLav());
				String t = "Table3[0]";
				String r = t + ".Row2[0]" + "." ;
				setField(af, page, r + "n4[0]", convbilat2.getIdcodconv());
				setField(af, page, r + "n5[0]", formatAsStringDefaultZero(convbilat2.getImponibileMese()));
				if (codconvalore2 != null) {
					setField(af, page, r + "n6[0]", Percentage.formatAsString(codconvalore2.getPerclav()));
				}
				setField(af, page, r + "n7[0]", formatAsStringDefaultZero(convbilat2.getImportolav()));
			}				
		}	
	}

	/**
	 * Writes the main INPS contribution in m1–m3, then an alternative pension fund in m4–m7 if row
	 * 1 is free, then FIS in row 1 or row 2 depending on the flag. Last, it writes the total
	 * worker contributions in m8.
	 */
	private void fillInps(PDAcroForm af, int page) {
		String t = "Table3[0]";
		String r = t + ".Row1[0]" + ".";
		Posizioneprevidenziale pos_prev = getSituazionePrevidenziale();
		if (pos_prev!=null) {
			String strAliquotaLav = Percentage.formatAsString(pos_prev.getAliquotatotcaricolav());
			setField(af, page, r + "m1[0]", formatAsStringDefaultZero(pos_prev.getImponibile()) + getRifMinimaleInps());
			setField(af, page, r + "m2[0]", strAliquotaLav);
			setField(af, page, r + "m3[0]", formatAsStringDefaultZero(pos_prev.getContribtotcaricolav()));	
		}
		Posizioneprevidenzialealtro pos_prev_altro = getSituazionePrevidenzialeAltro();
		// The alternative fund takes row 1 and sets the flag, so FIS and the enti bilaterali go to
		// row 2.
		if (pos_prev_altro != null && !bSkipPrimaRigaEntePrev) {
			bSkipPrimaRigaEntePrev = true;
			CoEnteprevidenziale ente = CoEnteprevidenziale.get(pos_prev_altro.getIdenteprevidenziale());
			if (ente != null) {
				setField(af, page, r + "m4[0]", ente.getDescrizione());	
			} else if (isParasubordinato() && getPosizionePara().isSportivo()) {
				InpsTiporapporto tipoRapporto = getPosizionePara().getToInpsTiporapporto();
				if (tipoRapporto!=null) {
					InpsTiporapporto tipoRapporto2 = tipoRapporto.getUlteriorePerSportivo();
					if (tipoRapporto2 != null) {
						String idTipoRapporto2 = tipoRapporto2.getIdinpstiporapporto();
						setField(af, page, r + "m4[0]", idTipoRapporto2);
					}
				}
			}
			setField(af, page, r + "m5[0]", formatAsStringDefaultZero(pos_prev_altro.getImponibile()));
			setField(af, page, r + "m6[0]", Percentage.formatAsString(pos_prev_altro.getAliquotatotcaricolav()));
			setField(af, page, r + "m7[0]", formatAsStringDefaultZero(pos_prev_altro.getContribtotcaricolav()));
		}
		Tipofoglio tipoFoglio = getCedolino().getToTipofoglio();
		Posizionefisold posFis = Posizionefisold.get(getPosizioneLav(), tipoFoglio);
		if (posFis!=null) {
			String fieldPrefix = r + "m";
			// FIS uses m4–m7 and claims row 1 when that row is free; otherwise it uses n4–n7 of
			// row 2.
			if (bSkipPrimaRigaEntePrev) {
				fieldPrefix = "Table3[0].Row2[0].n";
			} else {
				bSkipPrimaRigaEntePrev = true;
			}
			BigDecimal aliquotaFisTot = posFis.getAliquota();
			BigDecimal aliquotaFisLav = Consts.BD_ZERO;
			if (aliquotaFisTot!=null) {
				// The worker share of the FIS rate is the total rate multiplied by
				// Cedolino.UN_TERZO. It is zero when the rate is missing.
				aliquotaFisLav = aliquotaFisTot.multiply(Cedolino.UN_TERZO);
			}
			setField(af, page, fieldPrefix + "4[0]", "FIS");
			setField(af, page, fieldPrefix + "5[0]", formatAsStringDefaultZero(posFis.getImponibile()));
			setField(af, page, fieldPrefix + "6[0]", Percentage.formatAsString(aliquotaFisLav));
			setField(af, page, fieldPrefix + "7[0]", formatAsStringDefaultZero(posFis.getContributolav()));			
		}
		setField(af, page, r + "m8[0]", formatAsStringDefaultZero(getContribPrevidenziTotMeseCaricoLav()));
	}	

	/**
	 * Adds the suffix " (#)" to mark an imponibile on which the INPS minimum was applied. It is
	 * called only after the previdenziale position was found non-null.
	 */
	private String getRifMinimaleInps() {
		String str = "";
		if (getSituazionePrevidenziale().isApplicatoMinimaleInps()) {
			str = " (#)" ;
		}
		return str;	
	}	
	
	/**
	 * Fills the Table9 statistics for subordinati. Debug mode shows both paid hours (v3) and paid
	 * days (v4), and both contributed hours (v9) and days (v10). Release shows one of each pair:
	 * hours for hourly payslips or part-time, intermittent and domestic interim workers, days
	 * otherwise. v5 is always blank.
	 */
	private void fillDatiStatistici(PDAcroForm af, int page) {
		String t = "Table9[0]";
		String r = t + ".Row1[0]" + ".";
		if (isSubordinato()) {
			Posizionesubordinato pos_sub = getPosizioneSub();
			setField(af, page, r + "v1[0]", getCedolino().getOreeffettive());
			setField(af, page, r + "v2[0]", getCedolino().getGiornieffettivi());
			if (Config.isDebug()) {
				setField(af, page, r + "v3[0]", pos_sub.getTotOreRetribuiteDaDatoRetrib());
				setField(af, page, r + "v4[0]", pos_sub.getTotGiorniRetribuitiDaDatoRetrib());
			} else { // Modalita release
				if (getCedolino().isAOre()) {
					setField(af, page, r + "v3[0]", pos_sub.getTotOreRetribuiteDaDatoRetrib());	
				} else {
					setField(af, page, r + "v4[0]", pos_sub.getTotGiorniRetribuitiDaDatoRetrib());	
				}
			}
			setField(af, page, r + "v5[0]", ""); 
			setField(af, page, r + "v6[0]", pos_sub.getTotGiorniRetribuitiInpsDaDatoRetrib());
			setField(af, page, r + "v7[0]", pos_sub.getTotGiorniUtili());
			setField(af, page, r + "v8[0]", pos_sub.getTotSettimaneUtili());
			if (Config.isDebug()) {
				setField(af, page, r + "v9[0]", pos_sub.getTotOreContribuite());
				setField(af, page, r + "v10[0]", pos_sub.getTotGiorniContribuiti());
			} else { // Modalita release
				if (pos_sub.isParttimeOrIntermittenteOrLavDomesticoInterinale()) {				
					setField(af, page, r + "v9[0]", pos_sub.getTotOreContribuite());	
				} else {
					setField(af, page, r + "v10[0]", pos_sub.getTotGiorniContribuiti());		
				}	
			}
		} 
	}	

	/**
	 * Row 1 of Table4 holds the month's IRPEF values, and row 2 the yearly amounts paid up to the
	 * payslip month, read from the fiscal year position.
	 */
	private void fillIrpef(PDAcroForm af, int page, Posizionefiscaleanno pfa, Posizionefiscale sf) {
		
		// Logs the yearly IRPEF state before any field is read.
		getCedolinoPojo().getIrpefAnno().logAll();  
		
		String t = "Table4[0]";
		String r = t + ".Row1[0]"+"." ;
		setField(af, page, r + "o1[0]", formatAsStringDefaultZero(sf.getImponibileIrpefNetto())); // valore mesile
		setField(af, page, r + "o2[0]", formatAsStringDefaultZero(sf.getImpostalorda())); // valore mesile
		if (sf != null) {
			if (isDefaultView()) {
				setField(af, page, r + "o3[0]", formatAsStringDefaultZero(sf.getImpostasostitutivanetta()));
				setField(af, page, r + "o4[0]", formatAsStringDefaultZero(sf.getDeduzapplicate())); // valore anno
				setField(af, page, r + "o5[0]", formatAsStringDefaultZero(sf.getAddizcomunaleSaldo()));
				setField(af, page, r + "o6[0]", formatAsStringDefaultZero(sf.getAddizcomunaleAnticipo()));
				setField(af, page, r + "o7[0]", formatAsStringDefaultZero(sf.getAddizregionale()));				
				setField(af, page, r + "o8[0]", "");
			}
			setField(af, page, r + "o9[0]", formatAsStringDefaultZero(sf.getImpostanetta())); // valore mensile
		}
		r = t + ".Row2[0]"+"." ;	
		if (pfa != null) {
			// Indices 0–4 are irpef lorda, irpef netta, addizionale comunale anticipo, comunale
			// saldo and regionale saldo, each paid during the year up to the month.
			List<Money> l = Irpef_Anno._getPagatoDuranteAnno(pfa, getMese());		
		    Money irpef_lorda_pagata = l.get(0);
		    Money irpef_netta_pagata = l.get(1);
			Money addiz_com_anticipo_pagata = l.get(2);
			Money addiz_com_saldo_pagata = l.get(3); 
			Money addiz_reg_saldo_pagata = l.get(4); 
			String suffix2 = ""; 
			String s1 = null;
			Money p3 = null;
			Money p1_custom = null;
			Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(pfa);
			if (pfa_pagato != null) {
				p1_custom = Money.euro(pfa_pagato.getImponibileIrpefNettoTot());
			}
			// Custom yearly figures get the star while the worker position is still open.
			if (pfa.isCustom() && !isCedolinoDefinitivo()) {
				suffix2 = " " +  STAR;
			}
			Money p1_effettivo = pfa._fetchRedditoImponibileNettoAnno(getMese(), false);
			// p1 adds the paid imponibile netto of the custom record to the effective yearly one;
			// either may be null. Example: 5,000 custom plus 12,000 effective shows 17,000.
			Money p1_tot = Money.sumWithNull(p1_custom, p1_effettivo);
			s1 = p1_tot + suffix2;		
			
			String p2s = "";
			// p2, the irpef lorda paid, is shown only when there is no paid record and is left
			// empty otherwise.
			if (pfa_pagato == null) {
				p2s = Money.toString(irpef_lorda_pagata);
			}
			
			p3 = pfa.refetchImpostaSostitutivaNettaAnnoPagata(getMese());
			Money p4 = pfa.getTotDeduzioniApplicateTot(getMese());
			String p5 = addiz_com_saldo_pagata + suffix2;
			String p6 = addiz_com_anticipo_pagata + suffix2;
			String p7 = addiz_reg_saldo_pagata + suffix2;
			
			String p9 = irpef_netta_pagata + suffix2;
			setField(af, page, r + "p1[0]", s1); // valore anno
			setField(af, page, r + "p2[0]", p2s); 
			setField(af, page, r + "p3[0]", p3);  //  valore anno
			setField(af, page, r + "p4[0]", p4);  // valore anno 
			setField(af, page, r + "p5[0]", p5);
			setField(af, page, r + "p6[0]", p6);
			setField(af, page, r + "p7[0]", p7);
			setField(af, page, r + "p8[0]", "");
			setField(af, page, r + "p9[0]", p9); 
		}	
	}	

	/**
	 * A payslip counts as final once its worker position is closed. This removes the star suffix
	 * from custom values.
	 */
	private boolean isCedolinoDefinitivo() {
		return getCedolinoPojo().getPosizioneLavoratore().isChiusa();
	}

	/**
	 * Row 1 of Table5 holds the month's detrazioni, with q7 summing oneri, altre and ulteriore and
	 * ignoring nulls. Row 2 holds the yearly totals up to the month. Any exception is printed and
	 * stops the remaining writes.
	 */
	private void fillDetrazioni(PDAcroForm af, int page, Posizionefiscaleanno pfa) {
		String t = "Table5[0]";
		String r = "";
		try {
			Posizionefiscaledetraz sf_detraz = getSituazionefiscaledetraz(); 
			if (isDefaultView() && sf_detraz != null) {
				r = t + ".Row1[0]" + ".";
				Short gg = sf_detraz.getGglavoro();
				BigDecimal bd1 = sf_detraz.getDetrazoneri();
				BigDecimal bd2 = sf_detraz.getDetrazaltre();
				BigDecimal bd3 = sf_detraz.getDetrazulteriore();
				BigDecimal altreDetraz = MathUtils.sumWithNull(bd1, bd2, bd3);
				setField(af, page, r + "q1[0]", formatAsStringDefaultZero(gg));
				setField(af, page, r + "q2[0]", formatAsStringDefaultZero(sf_detraz.getDetrazredditolavoro()));
				setField(af, page, r + "q3[0]", formatAsStringDefaultZero(sf_detraz.getDetrazconiuge()));
				setField(af, page, r + "q4[0]", formatAsStringDefaultZero(sf_detraz.getDetrazfigli()));
				setField(af, page, r + "q5[0]", formatAsStringDefaultZero(sf_detraz.getDetrazfamiglianumerosa()));
				setField(af, page, r + "q6[0]", formatAsStringDefaultZero(sf_detraz.getDetrazaltrifamiliari()));
				setField(af, page, r + "q7[0]", formatAsStringDefaultZero(altreDetraz));				
			}			
			
			// The yearly list by index: 0 days, 1 reddito lavoro, 3 ulteriore, 4 altri familiari,
			// 5 famiglia numerosa, 6 oneri, 7 total. Index 2 is not read.
			List<Object> list = pfa.refetchDetrazioniApplicateTot(getMese());
			
			if (ListUtils.isNotEmpty(list)) {
				r = t + ".Row2[0]" + ".";
				String r1 = null;
				String r2 = null;
				String r3 = null;
				String r4 = null;
				String r5 = null;
				String r6 = null;
				String r7 = null;
				String r8 = null;
				Short s1 = (Short) list.get(0);
				Money m2 = (Money) list.get(1); // detrazioni per r. lav. dip.
				Money m4 = (Money) list.get(3); // ulteriore
				Money m5 = (Money) list.get(4); // tot detrazioni altri familiari
				Money m6 = (Money) list.get(7); // tot detraz
				Money m7 = (Money) list.get(5); // fam.nume
				Money m8 = (Money) list.get(6); // oneri
				String suffix = "";
				if (pfa.isCustom() && !isCedolinoDefinitivo()) {
					suffix = " " +  STAR;
				}
				r1 = formatAsStringDefaultZero(s1) + suffix;
		        r2 = m2 + suffix;
				r4 = m4 + suffix;
				r5 = m5 + suffix;
				r6 = m6 + suffix;
				r7 = m7 + suffix;
				r8 = m8 + suffix;				
				// Fields r3–r7 take the values in the order ulteriore, altri familiari, total,
				// famiglia numerosa, oneri, and r8 is blank.
				setField(af, page, r + "r1[0]", r1);
				setField(af, page, r + "r2[0]", r2);
				setField(af, page, r + "r3[0]", r4);
				setField(af, page, r + "r4[0]", r5);
				setField(af, page, r + "r5[0]", r6);
				setField(af, page, r + "r6[0]", r7);
				setField(af, page, r + "r7[0]", r8);
				setField(af, page, r + "r8[0]", "");				
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
		
	/**
	 * Reads six rateo positions by type id and lays them out two per row of Table12: types 1 and 4
	 * in row 2, 2 and 5 in row 3, 3 and 6 in row 4, each taking four consecutive rat fields. A
	 * type whose value list is empty leaves its cells empty; a non-empty list must have at least
	 * four entries.
	 */
	private void fillRatei(PDAcroForm af) {
		int page = 1 ;
		Posizionelavoratore pos_lav = getPosizioneLav();
		String t = "Table12[0]";
		String r = null;
		Posizionerateo posRateo1 = Posizionerateo.get(pos_lav, 1);
		Posizionerateo posRateo2 = Posizionerateo.get(pos_lav, 4); 
		Posizionerateo posRateo3 = Posizionerateo.get(pos_lav, 2); 
		Posizionerateo posRateo4 = Posizionerateo.get(pos_lav, 5);
		Posizionerateo posRateo5 = Posizionerateo.get(pos_lav, 3); 
		Posizionerateo posRateo6 = Posizionerateo.get(pos_lav, 6); 
		r = t + ".Row2[0]" + ".";
		List<String> list1 = Posizionerateo.getValues(posRateo1);
		if (ListUtils.isNotEmpty(list1)) {
			setField(af, page, r + "rat2[0]", list1.get(0));
			setField(af, page, r + "rat3[0]", list1.get(1)); 
			setField(af, page, r + "rat4[0]", list1.get(2));
			setField(af, page, r + "rat5[0]", list1.get(3));			
		}
		List<String> list2 = Posizionerateo.getValues(posRateo2);
		if (ListUtils.isNotEmpty(list2)) {
			setField(af, page, r + "rat7[0]", list2.get(0));
			setField(af, page, r + "rat8[0]", list2.get(1)); 
			setField(af, page, r + "rat9[0]", list2.get(2));
			setField(af, page, r + "rat10[0]", list2.get(3));				
		}
		r = t + ".Row3[0]" + ".";
		List<String> list3 = Posizionerateo.getValues(posRateo3);
		if (ListUtils.isNotEmpty(list3)) {
			setField(af, page, r + "rat12[0]", list3.get(0));
			setField(af, page, r + "rat13[0]", list3.get(1)); 
			setField(af, page, r + "rat14[0]", list3.get(2));
			setField(af, page, r + "rat15[0]", list3.get(3));				
		}
		List<String> list4 = Posizionerateo.getValues(posRateo4);
		if (ListUtils.isNotEmpty(list4)) {
			setField(af, page, r + "rat17[0]", list4.get(0));
			setField(af, page, r + "rat18[0]", list4.get(1)); 
			setField(af, page, r + "rat19[0]", list4.get(2));
			setField(af, page, r + "rat20[0]", list4.get(3));				
		}
		r = t + ".Row4[0]" + ".";
		List<String> list5 = Posizionerateo.getValues(posRateo5);
		if (ListUtils.isNotEmpty(list5)) {
			setField(af, page, r + "rat22[0]", list5.get(0));
			setField(af, page, r + "rat23[0]", list5.get(1)); 
			setField(af, page, r + "rat24[0]", list5.get(2));
			setField(af, page, r + "rat25[0]", list5.get(3));				
		}
		List<String> list6 = Posizionerateo.getValues(posRateo6);
		if (ListUtils.isNotEmpty(list6)) {
			setField(af, page, r + "rat27[0]", list6.get(0));
			setField(af, page, r + "rat28[0]", list6.get(1)); 
			setField(af, page, r + "rat29[0]", list6.get(2));
			setField(af, page, r + "rat30[0]", list6.get(3));				
		}	
	}
	
	@Override
	protected void fillAltro2(PDAcroForm af) {
		int page = 1 ;
		String t = "Table20[0]";
		String r = t + ".Row1[0]" + ".";
		boolean showAd = false;
		boolean hrUser = getImpresa().isHrUser();
		if (!hrUser) {
			// The workers are counted for the current calendar year, not the payslip year.
			List<Lavoratore> lavoratori = getImpresa().getLavoratoriInForzaPerAnno(DateUtils.getAnnoCorrente());
			int n = ListUtils.getSize(lavoratori);
			if (Config.isDebug() || n>25) {
				showAd = true;
			}
		}		
		if (showAd) {
			String ad = "Vuoi ricevere la busta paga sul cellulare ? Chiedi alla tua azienda l'abilitazione a Galrodor HR";
			setField(af, page, r + "iban[0]", ad.toUpperCase());	
		} else {	
			Personafisica pf = getPersonaFisica();
			Posizionebancaria pos_banca  = pf.getToPosizionebancaria();
			if (pos_banca!=null) {
				String iban = pos_banca.getIban();
				// The IBAN is written only when non-empty, prefixed with "IBAN: ".
				if ( StringUtils.isNotEmpty(iban) ) {
					iban = "IBAN: " + iban;			
					setField(af, page, r + "iban[0]", iban);		
				}
			}
		}		
	}	
	
	@Override
	public PDDocument go_real(Cedolino cedolino) throws IOException {
		//Le righe seguenti servono per forzare il ricalcolo delle trattenute
		//The two lines below are needed to force the disposal of the cache
		//used by the function: _getPagatoDuranteAnno 
		Posizionefiscaleanno pfa = cedolino.getPosizionefiscaleanno();
		// Must run before the pages are filled, since fillIrpef reads the paid yearly totals
		// through that cache.
		if (pfa!=null) {
			pfa.invalidateCache();
		}
		
		int page_needed = getPagesNeeded();
		// The logo check, which may open a warning, is skipped in batch mode.
		if (!cedolino.isBatchMode()) {
			checkLogo();	
		}
		Cedolino c = getCedolinoPojo();	
		PDDocument docMerged = new PDDocument();
		Map<Integer, PDDocument> docsMap = new HashMap<>();
		for (int pageNum=1; pageNum<=page_needed; pageNum++) {
			// Each page gets a new copy of the form, so field names repeat across copies and the
			// pagination lives only in pageNum.
			PDDocument docForm  = super.getDoc();
			PDAcroForm af = docForm.getDocumentCatalog().getAcroForm();
			fillContenutoPrimaPagina(docForm, af, pageNum);
			fillBarCode(docForm, pageNum);
			docsMap.put(pageNum, docForm);
		}
		
		// In a second pass, each filled copy has its domestic-worker fields stripped and is
		// appended to the merged document.
		for (Map.Entry<Integer, PDDocument> entry : docsMap.entrySet()) {
			int pageNum = entry.getKey();
			PDDocument doc = entry.getValue();
	
			removeSomeFields(c, doc);
			
			PdfBox.mergeDocumentsOnItself(docMerged, doc);
		}

		boolean bRiepilogoTfrSuFoglioTfr = false;
		boolean bRiepilogoTfrSuFoglioOrdinario = false;
		
		// Only subordinati get a TFR summary. On sheet 12 they always get it; on other sheets they
		// get it when TFR is liquidated on sheet 1 or an end-of-relationship adjustment exists on
		// this position. That second flag is used only when the sheet itself is 1.
		if (c.isSubordinato()) {
			if (c.getIdTipoFoglio() == 12) {
				// CASO 1: Liquidazione su foglio di tipo Tfr
				bRiepilogoTfrSuFoglioTfr = true;
			}
			if (!bRiepilogoTfrSuFoglioTfr) {
				// CASO 2: Liquidazione sul foglio ordinario o conguaglio di fine rapporto presente sulla posizione
				int idtipofoglio = getCedolinoPojo().getIdFoglioLiquidazioneTfr();
				boolean b2 = (idtipofoglio == 1);
				bRiepilogoTfrSuFoglioOrdinario = b2 || c.isConguaglioFineRapportoPresenteSuQuestaPosizione();
			}
		}		
		if (c.getIdTipoFoglio() == 1) {
			// Modulo 1: Conguaglio Irpef
			// Aggiunto se va calcolato il conguaglio oppure se sulla posizione è già presente un conguaglio di fine anno
			if (c.getIrpefMese().isCalcolaConguaglio() 
					|| c.isConguaglioFineAnnoPresenteSuQuestaPosizione(getPosizioneLav()) ) {
				// An InterruptedException from a module is printed and the thread's interrupt flag
				// is restored. The following modules are still tried.
				try {
					addConguaglio(docMerged, c);
				} catch (InterruptedException e) {
					e.printStackTrace();
					 Thread.currentThread().interrupt();
				}
			}
			// Modulo 2: Info Aggiuntive
			if (c.isMoreInfo()) {		
				try {
					addMoreInfo(docMerged, c);
				} catch (InterruptedException e) {
					e.printStackTrace();
					 Thread.currentThread().interrupt();
				}
			}
			// Modulo: Riepilogo TFR 
			if (bRiepilogoTfrSuFoglioOrdinario) {
				try {
					addRiepilogoTfr(docMerged, c);
				} catch (InterruptedException e) {
					e.printStackTrace();
					 Thread.currentThread().interrupt();
				}
			}
		} else if (c.getIdTipoFoglio() == 12 && bRiepilogoTfrSuFoglioTfr) {
			// Modulo: Riepilogo TFR 
			try {
				addRiepilogoTfr(docMerged, c);
			} catch (InterruptedException e) {
				e.printStackTrace();
				 Thread.currentThread().interrupt();
			}
		}

		return docMerged;
	}
	
	/**
	 * For domestic workers, removes the image Im1 and the INAIL subform from the first page, and
	 * any failure is printed. Documents of other workers are left as they are.
	 */
	public void removeSomeFields(Cedolino cedolino, PDDocument doc1) {
		if (cedolino.isLavDomestico()) {
			int index = 0; // start from 0
			// Rimuovo l'immagine "Im1" e il riquadro dei contributi INAIL
			String fieldName = "form1[0].subform_pag1[0].subform_inail1[0]";
			try {
				PdfUtils.removeImage(doc1, doc1.getPage(index), "Im1");
				PdfUtils.removeField(doc1, "form1[0].subform_pag1[0].subform_inail1[0]");
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
	}
	
	/**
	 * Prints the page count and in-memory size to standard output, saving the whole document to a
	 * buffer to measure it. Example: 3,145,728 bytes print as 3072.00 KB (3.00 MB).
	 */
	public static void debugPdf(PDDocument doc, String note) throws IOException {
	    System.out.println("------------------ " + note);
	    int numPagine = doc.getNumberOfPages();
	    System.out.println("Numero di pagine: " + numPagine);
	    // Crea un ByteArrayOutputStream per calcolare la dimensione in memoria
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    doc.save(baos); 
	    // Ottiene la dimensione in byte
	    long sizeInBytes = baos.size();
	    System.out.println(
	            "Dimensione stimata del PDF in memoria: " + sizeInBytes + " bytes");
	    // Conversione in KB e MB per facilità di lettura
	    double sizeKB = sizeInBytes / 1024.0;
	    double sizeMB = sizeInBytes / (1024.0 * 1024.0);
	    System.out.printf("Dimensione: %.2f KB (%.2f MB)%n", sizeKB, sizeMB);
	    System.out.println("------------------ ");
	}
	
	/**
	 * Renders the TFR summary with its own form class and appends it. The cedolino's form is
	 * switched to the new form before rendering and is not switched back; doc2 is closed by
	 * try-with-resources after its pages have been merged.
	 */
	private void addRiepilogoTfr(PDDocument doc1, Cedolino c) throws InterruptedException, IOException {
		FPagheTfrReport fpc = new FPagheTfrReport(c);
		fpc.initFullFilename();
		c.setForm(fpc);		
		fpc.setDocumentManager(getDocumentManager());
	    try (PDDocument doc2 = fpc.go()) {
			removeSomeFields(c, doc2);
			PdfBox.mergeDocumentsOnItself(doc1, doc2);
		}
	}
	
	/**
	 * Follows the same steps as addRiepilogoTfr, using the IRPEF adjustment form.
	 */
	private void addConguaglio(PDDocument doc1, Cedolino c) throws InterruptedException, IOException {
		FPagheConguaglio fpc = new FPagheConguaglio(c);
		fpc.initFullFilename();
		c.setForm(fpc);		
		fpc.setDocumentManager(getDocumentManager());
	    try (PDDocument doc2 = fpc.go()) {
			removeSomeFields(c, doc2);
			PdfBox.mergeDocumentsOnItself(doc1, doc2);
		}
	}

	/**
	 * Follows the same steps as addRiepilogoTfr, using the additional-info form.
	 */
	private void addMoreInfo(PDDocument doc1, Cedolino c) throws InterruptedException, IOException {
		FPagheInfo fpc = new FPagheInfo(c);
		fpc.initFullFilename();
		c.setForm(fpc);		
		fpc.setDocumentManager(getDocumentManager());
	    try (PDDocument doc2 = fpc.go()) {
			removeSomeFields(c, doc2);
			PdfBox.mergeDocumentsOnItself(doc1, doc2);
		}
	}
	
	/**
	 * Warns when the company enables the payslip logo but the configured path names a file that
	 * does not exist. An empty path gives no warning, and canShowMessage lets each distinct text
	 * through only once per message map.
	 */
	private void checkLogo() {
		Impresa impresa = getImpresaIntestazione();
		boolean bLogo = ConfigImpresa.loadBoolean(CommonConfig.IdConfig.CEDOLINO_LOGO, impresa);
		if (bLogo) {
			String print_logo_path = ConfigImpresa.load(CommonConfig.IdConfig.CEDOLINO_LOGO_PATH, impresa);
			if (!StringUtils.isEmpty(print_logo_path) && ! FileIO.exist(print_logo_path)) {
				String msg = "Attenzione: impossibile aggiungere il logo al prospetto";
				msg = msg + Consts.NEW_LINE + "File non trovato:";
				msg = msg + Consts.NEW_LINE + print_logo_path;
				if (canShowMessage(msg)) {
					Global.showWarning(msg);	
				}
			}		
		}
	}

	@Override
	protected String getFormFieldPrefix(int page) {
		return "form1[0].subform_pag1[0].";
	}

	@Override
	protected void fillParteCentrale(PDDocument doc, PDAcroForm af, int pageNum) {
		List<CedolinoElemento> competenze = CedolinoElemento.fetchCompetenzeTrattenuteFigurativi(getPosizioneLav(), getIdTipoFoglio());
		fillRetribuzione(af);
		fillCompetenzeTrattenuteFigurativi(af, competenze, pageNum);
		fillParteInferiore(af);
		if (isDefaultView() && isSubordinato()) {
			boolean isNoCalendario = getImpresa().isCedolinoNoCalendario();
			if (isNoCalendario) { // Calendario non visibile secondo richiesta utente
				addRectangleCalendario(doc);
			} else { // Visualizza il calendario
				try {
					fillPresenze(af);
				} catch (GalrodorException e) {
					Global.showError(e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Paints an opaque white rectangle over the calendar area of the first page, appending to the
	 * page's existing content. Any exception is printed.
	 */
	private void addRectangleCalendario(PDDocument doc) {
		try {
			PDPage page = doc.getPage(0); // start from 0
			  
		    // Append mode keeps the page content, the fourth argument leaves the stream
		    // uncompressed, and the last one resets the graphics context before drawing.
		    PDPageContentStream contentStream = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.APPEND, false, true);
		    
		    boolean opaco = true;
		    
		  	// With opaco true the multiply blend mode is not set, so the white fill hides what
		  	// lies below.
		  	if (opaco==false) {
		    	PDExtendedGraphicsState gs = new PDExtendedGraphicsState();
		    	gs.getCOSObject().setItem(COSName.BM, COSName.MULTIPLY);
		    	contentStream.setGraphicsStateParameters(gs);
		    }

			Color color = Color.WHITE;
			contentStream.setNonStrokingColor(color);
			contentStream.setStrokingColor(Color.YELLOW);
			
			// PDRectangle.A4.getWidth() => 595
			// PDRectangle.A4.getHeight() => 842
			
			float w = PDRectangle.A4.getWidth() - 170.3f;
			
			// Rettangolo bianco che copre il calendario
		    contentStream.addRect(131f, 55.5f, w, 138.4f); 
		    // The rectangle starts at x 131, y 55.5 from the bottom edge and is about 425 points
		    // wide (A4 width minus 170.3) and 138.4 high. Only fill is called, so the yellow
		    // stroking colour draws no border.
		    contentStream.fill();
		    contentStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}		  
	}
	
	/**
	 * Returns true only the first time a given non-empty text is seen in the cedolino's message
	 * map, counting repeats. With no map every call returns true, and an empty text returns false.
	 * Example: on the first call the key is added with 0, the count 0 gives true and 1 is stored;
	 * the second call reads 1 and returns false.
	 */
	public boolean canShowMessage(String msg) {
		boolean bShowWarning = false;
		if (StringUtils.isNotEmpty(msg)) {
			Map<String, Integer> mapMessages = getCedolinoPojo().getMapMessages();
			if (mapMessages == null) {
				bShowWarning = true;
			} else {
				if ( ! mapMessages.containsKey(msg) ) {
					mapMessages.put(msg, 0);
				}
				Integer count = mapMessages.get(msg);
				bShowWarning = (count == 0);
				count++;
				mapMessages.put(msg, count);
			}
		}
		return bShowWarning;
	}
	
	@SuppressWarnings("unused")
	private boolean isDecontribCalcolata() {
		boolean b = false;
		BigDecimal decontribFoglio = CedolinoElemento.getTotDecontrib(getPosizioneLav(), getIdTipoFoglio());
		if (decontribFoglio != null && !MathUtils.isZero(decontribFoglio)) {
			b = true;
		}
		return b;
	}	
	
}
