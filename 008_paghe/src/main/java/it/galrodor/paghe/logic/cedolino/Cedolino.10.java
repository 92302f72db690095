package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.assenze.Assenze;
import it.galrodor.paghe.logic.assenze.CalcoloAssenza;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.main.CedolinoElementoPojo;
import it.galrodor.paghe.logic.main.Presenze;
import it.galrodor.paghe.logic.main.Retribuzione;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.Giorno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionerateo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Progressivoanno;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Cedolino extends CedolinoPresenze {

	private static final Logger LOGGER = Logger.getLogger(Cedolino.class.getName());

	public List<CedolinoElementoPojo> festivitaVigentiList = null;

	private Assenze assenze;

	/**
	 * Adds up the additional-month quota over the given payslips and logs the per-month messages.
	 * The running total starts at zero euro, so a list where no month qualifies still returns
	 * zero.
	 */
	public Money calcMensilitaAggiuntiva(List<Cedolino> cedolini, TimeInterval tiAnno, Tipofoglio.RetribAgg tipo) {
		Money retrib_aggiuntiva = Money.euro(); 
		Calendar from = tiAnno.getCalStart();
		Calendar to = tiAnno.getCalEnd();
		Map<Cedolino, List<String>> messageMap = new HashMap<Cedolino, List<String>>(); 
		if(cedolini==null) {
			// With no payslips available, the year's amount is estimated from the current month's
			// data over the interval.
			retrib_aggiuntiva = calcApprossimatoMensilitaAggiuntivaDaDatiMese(from, to); 
		} else {
			for(Cedolino c: cedolini) {
				Posizionelavoratore pos_lav = c.getPosizioneLavoratore();
				TimeInterval ti = pos_lav.getTimeIntervalDaDatoRetrib();
				// showError does not stop execution, so a null interval still leads to a
				// NullPointerException on the next line.
				if(ti==null) {
					it.galrodor.swing.Global.showError("Posizione corrotta " + pos_lav.toString());
				}
				int gg_solari = ti.countDaysBetween();
				// Months with fewer than 15 calendar days on the pay record accrue nothing, except
				// for intermittent workers, who always accrue.
				if(gg_solari>=15 || c.isIntermittente() ) {
					List data = calcRetribAggiuntivaMese(c, from, to, tipo);
					Money retrib_aggiuntiva_mese = (Money) data.get(0);
					List<String> messages = (List) data.get(1);
					messageMap.put(c, messages);
					retrib_aggiuntiva = Money.sumWithNull(retrib_aggiuntiva, retrib_aggiuntiva_mese);
				}
			}
			logMessageMap(messageMap);
		}
		return retrib_aggiuntiva;
	}

	protected void logMessageMap(Map<Cedolino, List<String>> messageMap) {
		getLogger().logInfo("Calcolo della retribuzione aggiuntiva");
		for(Map.Entry<Cedolino, List<String>> entry: messageMap.entrySet()) {
			Cedolino c = entry.getKey();
			getLogger().logInfo("Quota mese " + c.getMese() + "/" + c.getAnno());
			List<String> messages = entry.getValue();
			for(String message: messages) {
				getLogger().logInfo(message);
			}		
		}

	}

	public boolean isIntermittente() {
		return getPosizioneSub().isIntermittente();
	}

	protected List<Object> calcRetribAggiuntivaMese(Cedolino cedolino, Calendar from, Calendar to, Tipofoglio.RetribAgg tipo) {
		Money retribAggiuntivaMese = Money.ZERO_EURO; 
		List<String> messages = new ArrayList<String>();
		// The pay figures always come from the first pay record of the position, even when the
		// position has more than one.
		Retribuzione retrib = cedolino.getRetribuzione(cedolino.getPosizioneSub().getFirstDatoRetributivo());
		Money rgf = retrib.getRetribGlobaleDiFattoMensilePt();	
		BigDecimal integrazioneRateiTot = null;
		// Skips the monthly quota when the matching accrual is already paid in the payslip: the
		// 13th is skipped if either element 1109 or 1125 is present, the 14th only if 1125 is
		// present. In that case the method returns zero with no messages.
		if( 		(!(		tipo.equals(Tipofoglio.RetribAgg.TREDICESIMA) 
					&& 	(cedolino.isRateo13InBusta() || cedolino.isRateo1314InBusta())))  
				&& 	(!(		tipo.equals(Tipofoglio.RetribAgg.QUATTORDICESIMA) 
					&& 	cedolino.isRateo1314InBusta()))							) {

			// Sums the additional-month accruals already paid inside INPS indemnities. The total
			// stays null when no INPS absences exist, and null totals are skipped further down.
			List<Assenzainps> assenzeInps = Assenzainps.getList(getPosizioneSub());
			if(ListUtils.isNotEmpty(assenzeInps)) {
				for(Assenzainps assenzaInps : assenzeInps ) {
					BigDecimal integrato = assenzaInps.getRateomensaggIndTot();
					integrazioneRateiTot = MathUtils.sumWithNull(integrazioneRateiTot, integrato);
				}		
			}

			// Elementi relativi ad assenze per cui il lavoratore non matura retribuzione aggiuntiva
			List<Integer> listElem = new ArrayList<Integer>();		
			listElem.add(1554);
			listElem.add(1555);
			listElem.add(1513);
			listElem.add(1514);
			listElem.add(1519);
			listElem.add(1520);
			listElem.add(1525);
			listElem.add(1526);
			listElem.add(1531);
			listElem.add(1532);
			listElem.add(1534);
			listElem.add(1535);
			listElem.add(1537);
			listElem.add(1538);
			listElem.add(2402);
			listElem.add(2403);
			listElem.add(2409);
			listElem.add(2410);
			listElem.add(2413);
			listElem.add(2414);
			listElem.add(2415);
			listElem.add(2416);
			listElem.add(2106);
			listElem.add(2107);
			listElem.add(2124);
			listElem.add(2125);
			listElem.add(2401);
			listElem.add(2405);
			listElem.add(2404);
			listElem.add(2406);
			listElem.add(2704);
			listElem.add(2407);
			listElem.add(2408);

			List<Assenza> assenzeCigList = Assenza.getCigList(getPosizioneSub());
			if(assenzeCigList!=null) {	
				for(Assenza assenza : assenzeCigList) {
					List<CedolinoElemento> elementi = CedolinoElemento.getList(getPosizioneSub(), assenza);
					for(CedolinoElemento cedElem : elementi) {
						// These codes are added once for each CIG element that is a deduction or
						// figurative, so the list can hold duplicates. The -1 entries are added
						// along with them.
						if(cedElem.isTrattenuta() || cedElem.isFigurativo()) {
							listElem.add(1721);
							listElem.add(1722);
							listElem.add(1733);
							listElem.add(1734);
							listElem.add(1739);
							listElem.add(1740);
							listElem.add(1701);
							listElem.add(1702);
							listElem.add(1704);
							listElem.add(1705);
							listElem.add(-1);
							listElem.add(-1);
						}	
					}
				}				
			}		

			Money base  = null;		
			LOGGER.log(Level.INFO, "Rgf rapportata al pt: " + rgf);	
			messages.add("Rgf rapportata al pt : " + rgf);
			List<CedolinoElemento> elementi = CedolinoElemento.getElementi(cedolino.getPosizioneLavoratore(), listElem);
			Money e4 = CedolinoElemento.getTot(elementi);
			if(Money.isGreaterThanZero(e4)) {
				messages.add("retribuzione relativa ad assenze dove il lavoratore non matura retribuzione aggiuntiva: " + e4);	
			}
			// The base is the monthly global pay scaled to part-time, minus the pay for absences
			// that do not accrue the additional month. If e4 is null, the base stays equal to rgf.
			base = Money.subtractWithNull(rgf, e4);
			Money quotaRetribAgg = base.multiply(CalcoloAssenza.RATEO_MENSILITA_AGGIUNTIVA);
			messages.add("calcolo : " + base + " * rateo " + CalcoloAssenza.RATEO_MENSILITA_AGGIUNTIVA + " = " + quotaRetribAgg);			
			if(MathUtils.isGreaterThanZero(integrazioneRateiTot)) {
				BigDecimal mensilita_aggiuntive = getNumMesiAggiuntivi();
				// The INPS total covers all additional months, so it is divided by
				// getNumMesiAggiuntivi() to get the part that belongs to this single month before
				// it is subtracted.
				integrazioneRateiTot = MathUtils.divide(integrazioneRateiTot, mensilita_aggiuntive);
				messages.add("valore dei ratei già riconosciuti nelle indennità Inps: " + integrazioneRateiTot);	
			}
			// Net quota = base * rateo minus the INPS share. For example, a base of 2000 with a
			// rateo of 1/12 gives 166.67; with an INPS total of 240 over 12 additional months, 20
			// is subtracted, leaving 146.67.
			retribAggiuntivaMese = Money.subtractWithNull(quotaRetribAgg, Money.euro(integrazioneRateiTot));
			messages.add("retribuzione aggiuntiva netta: " + retribAggiuntivaMese);						
		}
		// Returns a list of exactly two items: index 0 is the Money quota and index 1 is the list
		// of log messages. calcMensilitaAggiuntiva reads them by these positions.
		return Arrays.asList(retribAggiuntivaMese, messages);
	}

	private boolean isRateo13InBusta() {
		List<Integer> list = new ArrayList<Integer>();
		list.add(1109);
		List<CedolinoElemento> elem = CedolinoElemento.getList(getPosizioneLavoratore(), list, -1); 
		return ListUtils.isNotEmpty(elem);		
	}

	private boolean isRateo1314InBusta() {
		List<Integer> list = new ArrayList<Integer>();
		list.add(1125);
		List<CedolinoElemento> elem = CedolinoElemento.getList(getPosizioneLavoratore(), list, -1); 
		return ListUtils.isNotEmpty(elem);		
	}

	public static List<Cedolino> getLastList(Lavoratore lav, Calendar from, Calendar to, boolean batchMode, boolean hideWarnings) {
		List<Cedolino> cedolini = null;
		int mese_start = from.get(Calendar.MONTH) + 1;
		int anno_start = from.get(Calendar.YEAR);
		int mese_end = to.get(Calendar.MONTH) + 1;
		int anno_end = to.get(Calendar.YEAR);
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getLastList(lav, mese_start, anno_start, mese_end, anno_end);
		if(posizioni!=null) {
			cedolini = new ArrayList<Cedolino>();
			for(Posizionelavoratore pos_lav : posizioni) {
				// One payslip is built for each position returned; a null position list gives a
				// null result rather than an empty one.
				Cedolino c = Cedolino.factory(pos_lav, 1);
				c.setBatchMode(batchMode);
				c.setHideWarnings(hideWarnings);
				cedolini.add(c); 
			}
		}
		return cedolini;
	}

	private void calcPresenze() {
		getLogger().logInfo("Recupero dal DB gli elementi relativi alle presenze");
		getLogger().logInfo("Creo/Aggiorno nel DB gli elementi relativi alle presenze.");
		// Holidays are handled before ordinary work elements are created, and maggiorazioni and
		// overtime are stored only after buildMapMaggiorazioni has filled the maps.
		if(isCalcoloFestivitaPrevisto()) {
			getLogger().logInfo("Elaboro le festività...");
			gestisciFestivita();
		}
		List<Datoretributivo> datoretributivoArray = getPosizioneSub().getDatoretributivoArrayNoCache();
		if(datoretributivoArray!=null) {		
			String logtext = "Elaboro gli straordinari e le maggiorazioni....";
			getLogger().logInfo(logtext);
			getPresenze().buildMapMaggiorazioni();
			int progressivo = 0;
			int size = datoretributivoArray.size();
			for (Datoretributivo dato_retrib : datoretributivoArray) {				
				getLogger().logInfo("Creo voci per lavoro ordinario...");
				progressivo++;
				creaElementiRetribOrdinaria(dato_retrib, progressivo, size);
			}
		}
		getLogger().logInfo("Creo voci per lavoro straordinario e maggiorazioni...");
		Map<Datoretributivo, Map<Short, List<BigDecimal>>> map1 = getPresenze().getPresenzeMapMaggiorazioni();
		Map<Datoretributivo, Map<Short, List<BigDecimal>>> map2 = getPresenze().getPresenzeMapStraordinari();
		storeMaggiorazioniEStraordinari(map1); 
		storeMaggiorazioniEStraordinari(map2); 
		logDettaglioMaggiorazioni(map1, 2); 
		logDettaglioMaggiorazioni(map2, 1);
		updatePresenze1();
	}

	public Assenze getAssenze() {
		if(assenze == null) {
			assenze = new Assenze(this);
		}
		return assenze;
	}

	@Override
	public Presenze getPresenze() {
		if(presenze == null) {
			presenze = new Presenze(this);
		} return presenze;
	}

	private void gestisciFestivita() {
		getLogger().logSection("GESTIONE FESTIVITA");
		if(isSubordinato()) {
			// Old holiday elements are deleted and committed before the current ones are
			// recomputed, so that running the calculation again does not add them twice.
			CedolinoElemento.clearRetribFestivita(getPosizioneLavoratore());
			CayennePoConnection.myCommit(0); 
			if(getContrattodettaglio().isCalcolareFestivitaDiLegge()) {
				festivitaVigentiList = calcPuntualeDelleFestivitaVigenti();
				_addFestivitaFromList(festivitaVigentiList);
			}
			List<CedolinoElementoPojo> list5 = calcFestivitaSoppresse();
			if(ListUtils.isNotEmpty(list5)) {
				_addFestivitaFromList(list5);
			}
		}
	}

	private void clearDatiInCedolinoElemRelativiAllePresenze(Posizionelavoratore pos) {
		try {
			CedolinoElemento.clearRetribOrdinarie(pos);
			CedolinoElemento.clearRetribStraordinari(pos);
			CedolinoElemento.clearRetribMaggiorazioni(pos);
			CayennePoConnection.myCommit(0); 
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}

	public void calcRetribuzioneSub() throws CalcException {
		getLogger().logSection("CALCOLO RETRIBUZIONE");
		getLogger().logInfo("...azzero, e recupero i nuovi dati");
		getLogger().logSection("ASSENZE");
		// Absences are processed first. When element 1140 marks the pay as custom, the attendance
		// calculation and the contract-validity warning are skipped, but recurring elements,
		// indemnities and accruals still run.
		gestisciAssenze(); 
		if(!isRetribPersonalizzata()) {
			calcPresenze();
			Subordinato sub = getSubordinato();
			TimeIntervalPaghe tip = getPosizioneLavoratore().getTimeIntervalPagheDaDatoRetri();
			boolean b = TimeIntervalPaghe.isInPeriodoDiValiditaContratto(sub, tip); 
			if(!b) {
				if(!isBatchMode()) {
					if(!isHideWarnings()) { 
						Global.showWarning("Attenzione: posizione mensile non coincidente con periodo di validità contrattuale");
					}
				}
			}
		}
		addElementiRicorrenti(); 
		addIndennita();
		
		// Pending changes are committed before the coverage calculation and the later steps, which
		// work on the saved data.
		CayennePoConnection.myCommit(0); 
		Datoretributivo.calcCoperture(this);
		
		fixGgUniemens();
		calcRatei();
		calcAnf();
		calcMalDebito();
	}

	public void calcRatei() {
		if(isCalcoloRateiPrevisto()) {
			calcRateo();
			calcRateoResiduo();
			logRateo();
		}
	}

	private boolean isRetribPersonalizzata() {
		boolean b = false;
		CedolinoElemento ced_elem = CedolinoElemento.get(getDbEntityCedolino(), null, 1140, 0);
		if(ced_elem!=null) {
			b = true;
		}
		return b;
	}

	private void clearArrotondamenti() {
		List<Integer> idList = new ArrayList<>();
		idList.add(1162);  
		idList.add(1163); 
		CedolinoElemento.deleteById(getPosizioneLavoratore(), idList);
	}

	private BigDecimal liquidaArrotondamenti() { 
		BigDecimal arr_tot = null;
		// Rounding balances are settled only in December or on the end-of-contract payslip and the
		// ones after it, and only on the monthly sheet.
		if(getMese()==12 || isCedolinoFineRapportoOSuccessivo()) {
			if(getDbEntityCedolino().isRetribMensile()) { // Ha senso solo sul mensile
				BigDecimal arr_prec = getDbEntityCedolino().getArrotondamentoprec();
				BigDecimal arr_attuali = it.galrodor.paghe.logic.paghe.Cedolino.fetchArrotondamentoAltriFogliPaga(getPosizioneLavoratore());
				arr_tot = MathUtils.sumWithNull(arr_prec, arr_attuali);	
				Datoretributivo dato = getPosizioneLavoratore().getFirstDatoRetributivo();
				String nota = null;
				CedolinoElemento ced_elem = null;
				// Elements 1162 and 1163 are chosen by the sign of the previous balance alone.
				// When that balance is zero or null, no element is written, even if arr_tot is not
				// zero.
				if(MathUtils.isGreaterThanZero(arr_prec)) {
					ced_elem = CedolinoElemento.getOrCreateDefault(getDbEntityCedolino(), dato, 1162, 9);		
				} else if(MathUtils.isLessThanZero(arr_prec)){
					ced_elem = CedolinoElemento.getOrCreateDefault(getDbEntityCedolino(), dato, 1163, 9);					
				}
				if(ced_elem!=null) {
					ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
					ced_elem.setImporto(arr_tot);
					ced_elem.setNote(nota);
					CayennePoConnection.myCommit(0);
				}
			}
		}
		return arr_tot;
	}

	/**
	 * Holidays are not calculated for OTD workers, home workers, or when the holiday accrual is
	 * already paid in the payslip.
	 */
	public boolean isCalcoloFestivitaPrevisto() {
		boolean b = true;
		if(getPosizioneSub().isOtd()) {
			b = false;
		} else if(getPosizioneSub().isLavoratoreDomicilio()){
			b = false;
		} else if(getProfilolavoratore().isRateoFestivitaInBusta()) {
			b = false;
		}
		return b;
	}

	protected boolean isCalcoloRateiPrevisto() {
		boolean b = true;
		Posizionesubordinato posSub = getPosizioneSub();
		if(posSub.isOtd()) {
			b = false;
		} else if(posSub.isLavoratoreDomicilio()){
			b = false;
		}
		return b;
	}

	/**
	 * Any exception is only printed, and the method always returns false.
	 */
	protected boolean clearPresenzeInDatoECedolino() {
		try {
			clearPresenzeInDatoRetributivo(); 
			clearPresenzeInCedolino(); 	
			clearDatiInCedolinoElemRelativiAllePresenze(getPosizioneLavoratore()); 
			Giorno.deleteAll(getPosizioneSub());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	protected void updatePresenze0() {
		getPresenze().aggiornaPresenzeInDatoRetributivo0(this);
		getPresenze().aggiornaPresenzeInCedolino0();
		getPresenze().saveOnDb0();
		updateRecordsGiorni();
	}

	private void updateRecordsGiorni() {
		Posizionesubordinato posSub = getPosizioneSub();
		// Day records are created before they are read, and each day is marked as worked according
		// to the company report.
		Giorno.createAll(getPosizioneSub());
		List<Giorno> giorni = Giorno.getAll(posSub);
		for(Giorno giorno : giorni) {
			boolean bLavorato = Denunciaaziendale.isLavorato(posSub, giorno.getGg());
			giorno.setLavorato(Conversion.toShort(bLavorato));
		}
		commit();
	}

	protected void updatePresenze1() {
		getPresenze().aggiornaPresenzeInDatoRetributivo1(this);
		getPresenze().aggiornaPresenzeInCedolino1();
		getPresenze().saveOnDb1();
	}

	private void logProgressivoAnno(Progressivoanno progressivo) {
		getLogger().logSection("PROGRESSIVO ANNO");
		if(progressivo!=null) {
			getLogger().logInfo("Oneride deducibili", progressivo.getOnerideducibili());
			getLogger().logInfo("Contributi sociali(", progressivo.getContributisociali());
			getLogger().logInfo("Detrazioni", progressivo.getDetrazioni());
			getLogger().logInfo("Imponibile contrib. sociali", progressivo.getImponibilecontribsociali());
			getLogger().logInfo("Imponibile Inail", progressivo.getImponibileinail());
			getLogger().logInfo("Imponibile Irpef(", progressivo.getImponibileirpef());
			getLogger().logInfo("Irpef credito", progressivo.getIrpefcredito());
			getLogger().logInfo("Irpef pagata", progressivo.getIrpefpagata());
			getLogger().logInfo("Irpef lorda", progressivo.getIrpeflorda());
		} else {
			getLogger().logInfo("Nessun progressivo");
		}
	}

	private void logRateo() {
		Posizionesubordinato posSub = getPosizioneSub();
		List<Posizionerateo> list = Posizionerateo.getList(posSub);
		if(list!=null) {
			for(Posizionerateo posizionerateo: list) { 
				posizionerateo.logAll();
			}
		}
	}

	private void lordo() {
		storeTotaleLordo();
		logLordo(); 
	}

	private void logLordo() {
		getLogger().logSection("RETRIBUZIONE LORDA");
		Money m1 = Money.subtractWithNull(getTotRetribLorda(), getTrattenuteSpecifiche(true));
		BigDecimal bd1 = getDbEntityCedolino().getTotaleretriblorda();
		getLogger().logInfo("Retribuzione lorda (pojo)", m1);
		getLogger().logInfo("Retribuzione lorda (db)", bd1);
	}

	private void logNetto() {
		getLogger().logSection("RETRIBUZIONE NETTA");
		BigDecimal bd1 = getDbEntityCedolino().getTotaleretribnetta();
		getLogger().logInfo("Retribuzione netta (db)", bd1);
	}

}
