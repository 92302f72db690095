/*
 * Produces a CSV with one header row and one row per selected employee. Each row holds contact
 * data, qualification, holiday days carried from the previous year, and averages over the six
 * months before the request month. setSubordinatiSelezionati and setDataRichiesta must both be
 * called before exportToFile, because the loop iterates the selected list and every figure depends
 * on dataRich. calcMesiCaricoSemestrePrec, calcPercPt and calcOrarioMedio each fetch the six-month
 * window separately through getPosizioniSemestrePrecedente. getSiglaPerQ1 is public and static and
 * is also used by ExportCigElencoBen.
 */
package it.galrodor.paghe.reporting;

import it.galrodor.export.ExportCsvFormat;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionerateo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExportFisAssegnoOrd extends ExportCsvFormat {

	private Impresa impresa = null;
	private List<Subordinato> subordinatiSelezionati = null;
	private Date dataRich = null;

	
	public ExportFisAssegnoOrd (Impresa impresa, List<Subordinato> subordinati) {
		this.impresa = impresa;
	}


	public void setSubordinatiSelezionati(List<Subordinato> subordinatiSelezionati) {
		this.subordinatiSelezionati = subordinatiSelezionati;
	}
	
	
	public void setDataRichiesta(Date dataRich) {
		this.dataRich = dataRich;
	}


	protected String getDefaultPath() {
		String pagheOpenTemp = Global.getTempDirFullName();
		return pagheOpenTemp; 
	}


	public void exportToFile() throws Exception {
		export();
		save();
	}


	private void export() throws Exception {
		putHeader();
		putRows();
	}


	/**
	 * Fourteen column titles. putRows must add its cells in this same order.
	 */
	private void putHeader() {
		List<String> header = new ArrayList<String>();
		header.add("CodiceFiscale");
		header.add("BelfioreDomicilio");
		header.add("CapDomicilio");
		header.add("IndirizzoDomicilio");
		header.add("Email");
		header.add("Telefono");
		header.add("Mansione"); 
		header.add("Qualifica");
		header.add("InteressatoAssOrd");
		header.add("GiorniFerieAP");
		header.add("RiduzioneOrario");
		header.add("OrarioMedioSemestre");
		header.add("PercentualePartTime");
		header.add("MesiSemestrePrecedente");
		rows.add(header);
	}


	private void putRows() {
		for (Subordinato subordinato : subordinatiSelezionati) {
			InpsQualifica1 q1 = subordinato.getToInpsQualifica1();
			int ferieAnnoPrec = 0;
			int anno = DateUtils.getAnno(dataRich);
			// Carried-over holiday is read from the last position in force in the request year,
			// using rateo 1. It is truncated to an int, capped at 365, and stays 0 when no rateo
			// is found.
			Posizionelavoratore lastPos = Posizionelavoratore.getLastInForza(subordinato.getToLavoratore(), anno);
			Posizionerateo posRateo = Posizionerateo.get(lastPos, 1); // rateo ferie
			if (posRateo != null) {
				BigDecimal ferieAnnoPrecBd = posRateo.getAnnoprecedente();
				ferieAnnoPrec = MathUtils.truncToInt(ferieAnnoPrecBd);
				if (ferieAnnoPrec > 365) {
					ferieAnnoPrec = 365; // MAX
				}
			}
			String cf = "";
			String bfDomicilio = "";
			String capDomicilio = "";
			String indDomicilioStr = "";
			String email = "";
			String tel = "";

			// q1 must be non-null here and in getSiglaPerQ1.
			String mansioneStr = q1.getDescrizione();
			String qualificaStr = getSiglaPerQ1(q1, subordinato);
			
			String interAssOrd = "N";  // di default
			// The list searched is the same one the loop iterates.
			if (ListUtils.isElementInArray(subordinatiSelezionati, subordinato)) {
				interAssOrd = "S";
			}
			String giorniFerieAp = String.valueOf(ferieAnnoPrec);

			// Written as a fixed N for every row.
			String ridOrarioStr = "N";
			BigDecimal mediaOrario = calcOrarioMedio(subordinato);
			// Both averages are passed through MathUtils.roundToUnit_ before being written as
			// text.
			String orarioMedioSemStr = String.valueOf(MathUtils.roundToUnit_(mediaOrario));
			
			
			BigDecimal mediaPt = calcPercPt(subordinato);
			String percPtStr = String.valueOf(MathUtils.roundToUnit_(mediaPt));
			String mesiSemPrecStr = String.valueOf(calcMesiCaricoSemestrePrec(subordinato));
						
			Personafisica pf = subordinato.getToPersonafisica_2();
			if (pf != null) {
				cf = pf.getCf();
				email = pf.getEmail();
				tel = pf.getTelOrCell();
				Indirizzo indDomicilio = pf.getToIndirizzodomicilio();
				if (indDomicilio != null) {
					capDomicilio = indDomicilio.getCap();
					indDomicilioStr = indDomicilio.toVia();
					Comune comuneDomicilio = indDomicilio.getToComune();
					if (comuneDomicilio != null) {
						bfDomicilio = comuneDomicilio.getCodcatastale();
					}
				}
			}

			// Aggiungo una riga
			ArrayList<String> row = new ArrayList<String>();
			row.add(cf);
			row.add(bfDomicilio);
			row.add(capDomicilio);
			row.add(indDomicilioStr);
			row.add(email);
			row.add(tel);
			row.add(mansioneStr);
			row.add(qualificaStr);
			row.add(interAssOrd);
			row.add(giorniFerieAp);
			row.add(ridOrarioStr);
			row.add(orarioMedioSemStr);	
			row.add(percPtStr);	
			row.add(mesiSemPrecStr);	
			rows.add(row);
		}
	}



	
	
	/**
	 * Ritorna la colonna H.
	 */
	public static String getSiglaPerQ1(InpsQualifica1 q1, Subordinato sub) 
	{
		String sigla = null;
		String id = q1.getIdinpsqualifica1(); 
		if (q1.isApprendista()) {
			sigla = "A";
		} else if (q1.isApprendistaImpiegatoMantenutoInServizio()) {
			sigla = "I";
		} else if (q1.isApprendistaOperaioMantenutoInServizio()) {
			sigla = "O";
		} else {
			switch (id) {
			case "1": sigla = "O"; break;
			case "2": sigla = "I"; break;
			case "3": sigla = "D"; break;
			case "Q": sigla = "Q"; break;
			case "9": sigla = "D"; break;
			default: throw new RuntimeException("Qualifica "+id+" non riconosciuta per "+sub.getCognomeNome()); 
			}
		}
		return sigla;
	}



	/**
	 * The result is the number of positions found in the window, as counted by ListUtils.getSize.
	 */
	private int calcMesiCaricoSemestrePrec(Subordinato subordinato) 
	{
		// Dato il mese della richiesta mi calcolo dal semestre precedente quanti mesi ha lavorato
		// include anche i rapporti intermittenti.
		List<Posizionesubordinato> listPrecedenti = getPosizioniSemestrePrecedente(subordinato);
		return ListUtils.getSize(listPrecedenti);
	}
	
	

	/**
	 * Adds getParttimeorario over the window's positions with sumWithNull, multiplies by 100 and
	 * divides by the number of positions. For example, 0.5 and 0.75 give 1.25 × 100 / 2 = 62.5.
	 * Returns zero when the list is null or empty, or when the sum stays null.
	 */
	private BigDecimal calcPercPt(Subordinato subordinato) 
	{
		// Media del part time nelle posizioni del semestre precedente
		BigDecimal media = Consts.BD_ZERO;
		List<Posizionesubordinato> listPrecedenti = getPosizioniSemestrePrecedente(subordinato);

		if (listPrecedenti != null) {
			BigDecimal sum = null;
			for (Posizionesubordinato posSub: listPrecedenti) {
				// TODO: calcParttimeOrario 
				BigDecimal ptOrario = posSub.getParttimeorario();
				sum = MathUtils.sumWithNull(new BigDecimal[]{ptOrario,sum});
			}
			int numPos = ListUtils.getSize(listPrecedenti);
			if (numPos > 0 && sum != null) {
				media = sum.multiply(Consts.BD_CENTO).divide(new BigDecimal(numPos), MathUtils.defaultContext); 
			}
		}
		return media; // in percentuale
	}
	
	
	
	/**
	 * Intermittent positions use the contract coefficient's weekly hours. Other positions use the
	 * schedule's weekly hours divided by getParttimeorario when that is set, so 20 hours with 0.5
	 * gives 40. A zero part-time value makes divide throw ArithmeticException. A position without
	 * a schedule adds null to the sum but still counts in the divisor. The sum is then multiplied
	 * by 100 and divided by the number of positions.
	 */
	private BigDecimal calcOrarioMedio(Subordinato subordinato) 
	{
		// Media dell'orario settimanale pieno nelle posizioni del semestre precedente
		BigDecimal media = Consts.BD_ZERO;
		List<Posizionesubordinato> listPrecedenti = getPosizioniSemestrePrecedente(subordinato);
		if (listPrecedenti != null) {
			BigDecimal sum = null;
			for (Posizionesubordinato posSub: listPrecedenti) {
				BigDecimal hhSettFull = null;
				if (posSub.isIntermittente()) {
					hhSettFull = posSub.getToContrattocoefficiente().getOresettimana();
				} else {
					Orario orario = posSub.getOrario(); 				
					if (orario != null) {
						BigDecimal hhSett = orario.getOresettimana();
						hhSettFull = hhSett;
						// Undo part time
						BigDecimal pt = posSub.getParttimeorario();
						if (pt != null) {
							hhSettFull = hhSett.divide(pt, MathUtils.defaultContext); // è già in percentuale 
						}
					}
				}
				sum = MathUtils.sumWithNull(new BigDecimal[]{hhSettFull, sum});
			}
			int numPos = ListUtils.getSize(listPrecedenti);
			if (numPos > 0 && sum != null) {
				media = sum.multiply(Consts.BD_CENTO).divide(new BigDecimal(numPos), MathUtils.defaultContext); 
			}
		}
		return media;
	}
	
	

	/**
	 * The window runs from the first day of the month six months before the request month to the
	 * last day of the month before it. For a March request, the end is the last day of February
	 * and the start is the first of September of the previous year. Calendar.add moves the year
	 * back across January, and the +1 converts Calendar's 0-based month to the 1-based month
	 * DateUtils expects.
	 */
	private List<Posizionesubordinato> getPosizioniSemestrePrecedente(Subordinato subordinato) {
		Calendar calRich = DateUtils.date2Calendar(dataRich); 
		calRich.add(GregorianCalendar.MONTH, -1);
		int mese = calRich.get(GregorianCalendar.MONTH) + 1; // parte da 0 
		int anno = calRich.get(GregorianCalendar.YEAR);
		Calendar calFineMesePrec = DateUtils.getCalLastDayOfMonth(mese, anno);

		calRich.add(GregorianCalendar.MONTH, -5);
		int mese2 = calRich.get(GregorianCalendar.MONTH) + 1; // parte da 0 
		int anno2 = calRich.get(GregorianCalendar.YEAR);    	
		GregorianCalendar calInizioTrimestre = DateUtils.getCalFirstDayOfMonth(mese2,anno2);

		// Richiedo tutti i contratti valutati per il CIG  
		List<Posizionesubordinato> posizioni = Posizionesubordinato.getList(subordinato, calInizioTrimestre, calFineMesePrec);
		return posizioni;
	}
	
	
	/**
	 * Removes duplicate employees from the window's positions through a HashSet, so the returned
	 * list has no defined order.
	 */
	private List<Subordinato> getListSubSemestrePrec() {
    	Set<Subordinato> set = new HashSet<Subordinato>();
		List<Posizionesubordinato> listPrecedenti = getPosizioniSemestrePrecedente(null);
		if (listPrecedenti != null) {
			for (Posizionesubordinato posSub: listPrecedenti) {
				set.add(posSub.getToSubordinato());
			}
		}
		List<Subordinato> subordinati = new ArrayList<Subordinato>(set);
		return subordinati;
	}
	

}
