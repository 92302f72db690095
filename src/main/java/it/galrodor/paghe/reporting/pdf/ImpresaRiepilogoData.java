/*
 * Builds payroll summary rows for a company report, one map of values keyed by Riepilogo.Index for
 * each worker. For a given month or time interval, each worker's positions are found, either
 * subordinate or para-subordinate. Each position is then walked through its payslip totals,
 * retribution data, fiscal positions, other-insurer positions, ANF, TFR, public-sector
 * contributions and INAIL records, and the amounts are accumulated into one row per worker. The
 * per-month getLavoratoriData returns these rows in the order the workers were given. The yearly
 * overload calls it for months 1 to 12 and sums BigDecimal values across workers for each month,
 * and getTot then totals one index over those twelve months. Values that are not BigDecimal, such
 * as strings, Integer and Short, are carried through without being summed.
 */
package it.galrodor.paghe.reporting.pdf;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2007.IrpefAddizException;
import it.galrodor.paghe.logic.cedolino.CedolinoStore;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.paghe.Altreacredito;
import it.galrodor.paghe.logic.paghe.Altreadebito;
import it.galrodor.paghe.logic.paghe.Anf;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.Cedolino.TipoCompetenzeSuNetto;
import it.galrodor.paghe.logic.paghe.Cedolino.TipoTrattenutaSuNetto;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contribatipica;
import it.galrodor.paghe.logic.paghe.Contribsindacalista;
import it.galrodor.paghe.logic.paghe.Convenzbilaterale;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrIncentivo;
import it.galrodor.paghe.logic.paghe.DrMalattiaacredito;
import it.galrodor.paghe.logic.paghe.DrMalattiaacreditoaltre;
import it.galrodor.paghe.logic.paghe.DrMalattiaadebito;
import it.galrodor.paghe.logic.paghe.DrMaternitaacredito;
import it.galrodor.paghe.logic.paghe.DrMaternitaacreditoaltre;
import it.galrodor.paghe.logic.paghe.DrMaternitaadebito;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.IrpefAddizionalecomunale;
import it.galrodor.paghe.logic.paghe.IrpefAddizionaleregionale;
import it.galrodor.paghe.logic.paghe.PaGestcredito;
import it.galrodor.paghe.logic.paghe.PaGestenam;
import it.galrodor.paghe.logic.paghe.PaGestendep;
import it.galrodor.paghe.logic.paghe.PaGestione;
import it.galrodor.paghe.logic.paghe.PaGestpensionistica;
import it.galrodor.paghe.logic.paghe.PaGestprevidenziale;
import it.galrodor.paghe.logic.paghe.PaPosizioneperiodo;
import it.galrodor.paghe.logic.paghe.PaPosizionesubordinato;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionefisold;
import it.galrodor.paghe.logic.paghe.Posizioneinail;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.TfrLiquidato;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.reporting.html2pdf.impresa.irap.IrapDataSubordinato;
import it.galrodor.paghe.reporting.pdf.Riepilogo.Index;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.Logger;

public class ImpresaRiepilogoData {

	/**
	 * Written to only when reading municipal or regional surcharge rates throws
	 * IrpefAddizException; the error is logged at SEVERE level and the row is still built.
	 */
	private static final Logger LOGGER = Logger.getLogger(ImpresaRiepilogoData.class
			.getName());

	private static final boolean INCLUDI_PARA_IN_REPORT_ANNUALE = true;
	
	/**
	 * Passed as the final flag to each Cedolino and CedolinoStore total call in the reddito block,
	 * so all of those totals are requested with the same setting.
	 */
	private static final boolean  ALWAYS_ROUN_BEFORE_SUM  = true;

	
	/**
	 * Collects the generic Posizionelavoratore behind each position that
	 * Posizionesubordinato.getAll or Posizioneparasubordinato.getList returns for the interval,
	 * keeping their order. The result is a new list and is empty, not null, when the worker has no
	 * positions in the interval.
	 */
	public static List<Posizionelavoratore> getAllPosizioniLavoratore(Lavoratore lavoratore, TimeInterval ti) {
		List<Posizionelavoratore> posizioni = new ArrayList<Posizionelavoratore>();
		// The branch depends only on isSubordinato: any worker that is not subordinate is read
		// through getToParasubordinato, with no third case.
		if (lavoratore.isSubordinato()) { 
			Subordinato sub = lavoratore.getToSubordinato();
			List<Posizionesubordinato> posSubList = Posizionesubordinato.getAll(sub, ti);
			if (ListUtils.isNotEmpty(posSubList)) {
				for (Posizionesubordinato pos_sub : posSubList) {
					posizioni.add(pos_sub.getToPosizionelavoratore());
				}
			}
		} else {
			Parasubordinato para = lavoratore.getToParasubordinato();
			List<Posizioneparasubordinato> posParaList = Posizioneparasubordinato.getList(para, ti);
			if (ListUtils.isNotEmpty(posParaList)) {
				for (Posizioneparasubordinato pos_para : posParaList) {
					posizioni.add(pos_para.getToPosizionelavoratore());
				}
			}		
		}
		return posizioni;
	}

	/**
	 * Same mapping as the interval overload, but the positions are selected by month and year. The
	 * per-month getLavoratoriData uses this overload whenever its timeInterval argument is null.
	 */
	public static List<Posizionelavoratore> getAllPosizioniLavoratore(Lavoratore lavoratore, int mese, int anno) {
		List<Posizionelavoratore> posizioni = new ArrayList<Posizionelavoratore>();
		if (lavoratore.isSubordinato()) { 
			Subordinato sub = lavoratore.getToSubordinato();
			List<Posizionesubordinato> posSubList = Posizionesubordinato.getAll(sub, mese, anno);
			if (ListUtils.isNotEmpty(posSubList)) {
				for (Posizionesubordinato pos_sub : posSubList) {
					posizioni.add(pos_sub.getToPosizionelavoratore());
				}
			}
		} else {
			Parasubordinato para = lavoratore.getToParasubordinato();
			List<Posizioneparasubordinato> posParaList = Posizioneparasubordinato.getList(para, mese, anno);
			if (ListUtils.isNotEmpty(posParaList)) {
				for (Posizioneparasubordinato pos_para : posParaList) {
					posizioni.add(pos_para.getToPosizionelavoratore());
				}
			}		
		}
		return posizioni;
	}

	/**
	 * Returns one Posizionefiscaleanno for each worker that has one for the year. Workers without
	 * one are skipped, so the result can be shorter than the input and its positions do not line
	 * up with the worker list.
	 */
	public static List<Posizionefiscaleanno> getPosizioneFiscaleAnno(List<Lavoratore> lavoratori, int anno) {
		List<Posizionefiscaleanno> posFiscAnnoList = new ArrayList<Posizionefiscaleanno>();
		if (ListUtils.isNotEmpty(lavoratori)) {
			for (Lavoratore lavoratore: lavoratori) {
				Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lavoratore, anno);
				if (pfa != null) {
					posFiscAnnoList.add(pfa);
				}
			}
		}
		return posFiscAnnoList;
	}

	/**
	 * Totals one index across the month keys 1 to 12 of a map shaped like the one the yearly
	 * getLavoratoriData returns. A missing month map, a missing key or a non-BigDecimal value is
	 * skipped. Because tot starts as null and is assigned only inside the check, the result is
	 * null when no month holds a BigDecimal for that index. For example, if only months 3 and 7
	 * hold values, only those two are passed to sumWithNull.
	 */
	public static BigDecimal getTot(Map<Integer, Map<Index,Object>> mapAnnoanno, Index index) {
		BigDecimal tot = null;
		for (int m=1; m<=12; m++) {
			Map<Index,Object> mapMese = mapAnnoanno.get(m);
			if (mapMese != null) {
				Object value = mapMese.get(index);				
				if (value != null && value instanceof BigDecimal) {
					BigDecimal bd = (BigDecimal) value;
					tot = MathUtils.sumWithNull(tot, bd);
				}
			}
		}
		return tot;
	}
	
	/**
	 * Per ogni mese dell'anno somma i valori di tutti i lavoratori.
	 */
	public static Map<Integer, Map<Index, Object>> getLavoratoriData(List<Lavoratore> lavoratori, int anno) {
		// Every month from 1 to 12 gets an entry, even when no worker has a position that month;
		// in that case the month's map is empty.
		Map<Integer, Map<Index, Object>> mapMesi = new HashMap<Integer, Map<Index, Object>>(); 
		for (int mese = 1; mese<=12; mese++) {
			Map<Index, Object> mapMese = new HashMap<Index, Object>();
			// A null interval makes the per-month overload pick positions by this month and year,
			// and lets its January-only addition of the paid yearly fiscal data happen exactly
			// once per year.
			Map<Lavoratore, Map<Index, Object>> mapLavoratoriMese = getLavoratoriData(lavoratori,anno,mese,null);
			for (Entry<Lavoratore, Map<Index, Object>> entryLavMese : mapLavoratoriMese.entrySet()) { // Against a certain lavoratore
				Map<Index, Object> mapValues = entryLavMese.getValue();
				// At this point all the values of the current Lavoratore's mapValues are summed withih the current mapMese...
				for (Entry<Index, Object> entryValues : mapValues.entrySet()) {
					Index index = entryValues.getKey();
					Object value = entryValues.getValue();
					// Numeric values are added across workers. The first worker to supply an index
					// stores its value as is. For example, ADD_TOT of 10 from one worker and 5
					// from the next leaves 15 for the month.
					if (value != null && value instanceof BigDecimal) {
						BigDecimal currentValue = (BigDecimal) mapMese.get(index);
						BigDecimal valueBd = (BigDecimal) value;
						// containsKey, not a null check on currentValue, decides the branch, so an
						// index stored earlier with a null value is still combined through
						// sumWithNull.
						if (mapMese.containsKey(index)) {							
							BigDecimal newValue = MathUtils.sumWithNull(currentValue, valueBd);
							mapMese.put(index, newValue);	
						} else {
							mapMese.put(index, valueBd);
						}
					} else if (value != null || !(mapMese.get(index) instanceof BigDecimal)) {
						// Values that are not numbers, such as strings, counts and ANF fields, are
						// not merged: the last worker processed overwrites them. A null BigDecimal
						// also ends up here, but it does not replace an earlier total.
						mapMese.put(index, value);
					}
				}			
			}
			mapMesi.put(mese,mapMese);
		}
		return mapMesi;
	}
	
	/**
	 * Builds one row per worker. When timeInterval is not null it chooses the positions, but anno
	 * is still used for the yearly fiscal position and mese still gates the paid-year values, so
	 * callers passing an interval must also pass a matching year and month. The returned
	 * LinkedHashMap keeps the input order; a Lavoratore object listed twice keeps only the row
	 * built last.
	 */
	public static Map<Lavoratore, Map<Index, Object>> getLavoratoriData(List<Lavoratore> lavoratori, int anno, int mese, TimeInterval timeInterval) {		
		Map<Lavoratore, Map<Index, Object>> mapLav = new LinkedHashMap<Lavoratore, Map<Index, Object>>();		
		if (ListUtils.isNotEmpty(lavoratori)) {		
			for (Lavoratore lav : lavoratori) {
				// INTEGER, STRING, DATE, PERIOD, BIGDECIMAL, MONEY
				Map<Index, Object> mapRow = new LinkedHashMap<Index, Object>();				
				BigDecimal todo = null;
				
				// The accumulators start from Consts.BD_ZERO rather than null, so a worker with no
				// positions still gets that constant for each of these indexes instead of null.
				BigDecimal inpsAltriCrediti                     = Consts.BD_ZERO;
				BigDecimal inpsAltriDebiti					    = Consts.BD_ZERO;
				BigDecimal malattiaACredito						= Consts.BD_ZERO;
				BigDecimal malattiaACreditoAltri				= Consts.BD_ZERO;
				BigDecimal malattiaADebito						= Consts.BD_ZERO;
				BigDecimal maternitaACredito					= Consts.BD_ZERO;
				BigDecimal maternitaACreditoAltri				= Consts.BD_ZERO;
				BigDecimal maternitaADebito						= Consts.BD_ZERO;
				BigDecimal congedi								= Consts.BD_ZERO;
				BigDecimal inpsContribAtipica				    = Consts.BD_ZERO;
				BigDecimal inpsImpPrev							= Consts.BD_ZERO;
				BigDecimal inpsContrPrevCDat					= Consts.BD_ZERO;
				BigDecimal inpsContrPrevCLav					= Consts.BD_ZERO;
				BigDecimal inpsIncentivo						= Consts.BD_ZERO;
				BigDecimal quarantenaCovid						= Consts.BD_ZERO;				
				BigDecimal esoneroTot							= Consts.BD_ZERO;
				BigDecimal retribuzioneLorda					= Consts.BD_ZERO;
				BigDecimal retribuzioneTeorica					= Consts.BD_ZERO;
				BigDecimal oreRetrib							= Consts.BD_ZERO;
				BigDecimal oreEff								= Consts.BD_ZERO;
				BigDecimal ggRetrib								= Consts.BD_ZERO;
				BigDecimal ggEff								= Consts.BD_ZERO;
				BigDecimal sett									= Consts.BD_ZERO;				
				BigDecimal addComunaleSaldo						= Consts.BD_ZERO;
				BigDecimal addComunaleSaldoAc					= Consts.BD_ZERO;
				BigDecimal addComunaleAcc						= Consts.BD_ZERO;
				BigDecimal addRegionale							= Consts.BD_ZERO;
				BigDecimal addRegionaleSaldoAc					= Consts.BD_ZERO;
				BigDecimal irpefImponibileFiscale				= Consts.BD_ZERO;
				BigDecimal irpefLorda							= Consts.BD_ZERO;
				BigDecimal irpefGgDetr							= Consts.BD_ZERO;
				BigDecimal irpefImpostaNetta					= Consts.BD_ZERO;
				BigDecimal irpefConguagliACredito				= Consts.BD_ZERO;
				BigDecimal irpefConguagliADebito				= Consts.BD_ZERO;
				BigDecimal detrazioniLavoro						= Consts.BD_ZERO;
				BigDecimal detrazioniUlteriori					= Consts.BD_ZERO;
				BigDecimal detrazioniConiuge					= Consts.BD_ZERO;
				BigDecimal detrazioniFigli						= Consts.BD_ZERO;
				BigDecimal detrazioniAltriFamiliari				= Consts.BD_ZERO;
				BigDecimal detrazioniFamigliaNumerosa			= Consts.BD_ZERO;
				BigDecimal detrazioniTot					    = Consts.BD_ZERO;					
				// The three ANF descriptors are plain values, not sums. Each subordinate position
				// that has an Anf overwrites them, so with several positions the last one wins.
				Integer    anfComponenti						= Consts.INTEGER_ZERO; 
				String     anfTabella						    = null;
				Short      anfClasse						    = null;
				BigDecimal anfACredito							= Consts.BD_ZERO;
				BigDecimal anfAltriCrediti						= Consts.BD_ZERO;
				BigDecimal anfADebito							= Consts.BD_ZERO;			
				BigDecimal altroEntePrevContributoCDat			= Consts.BD_ZERO; // Altro Ente Previndeziale
				BigDecimal altroEntePrevContributoCLav			= Consts.BD_ZERO; // Altro Ente Previndeziale
				BigDecimal integrazSalariale  					= Consts.BD_ZERO;
				BigDecimal altroEnteTassazSeparata				= Consts.BD_ZERO; // Altro Ente Previndeziale
				BigDecimal inailContributoCDat					= Consts.BD_ZERO; 
				BigDecimal inailContributoCLav					= Consts.BD_ZERO; 
				BigDecimal enteBilateraleCDat					= Consts.BD_ZERO; 
				BigDecimal enteBilateraleCLav					= Consts.BD_ZERO; 
				BigDecimal contribFisCDat 						= Consts.BD_ZERO; 
				BigDecimal contribFisCLav 						= Consts.BD_ZERO; 
				BigDecimal decontribTot 						= Consts.BD_ZERO; 
				BigDecimal bonusMammaTot 						= Consts.BD_ZERO; 
				BigDecimal importiFigurativi 					= Consts.BD_ZERO; 
				BigDecimal altreCompetenzeSuNetto 				= Consts.BD_ZERO; 
				BigDecimal altreTrattenuteSuNetto 				= Consts.BD_ZERO; 
				BigDecimal arrotondamenti 						= Consts.BD_ZERO; 
				BigDecimal nettoInBusta 						= Consts.BD_ZERO; 			
				BigDecimal tfrBaseImponibile 					= Consts.BD_ZERO; 
				BigDecimal tfrAccantonato 						= Consts.BD_ZERO; 
				BigDecimal tfrOneri 							= Consts.BD_ZERO; 
				BigDecimal tfrQuotaPrevCompl   					= Consts.BD_ZERO; 
				BigDecimal tfrAnticipo 							= Consts.BD_ZERO; 
				BigDecimal tfrTassazioneSeparataAnticipi		= Consts.BD_ZERO; 
				BigDecimal tfrQuir 							    = Consts.BD_ZERO; 
				BigDecimal tfrErogato 							= Consts.BD_ZERO; 
				BigDecimal inpdapGestPensionistica				= Consts.BD_ZERO; 
				BigDecimal inpdapGestPrevidenziale				= Consts.BD_ZERO; 
				BigDecimal inpdapGestCredito					= Consts.BD_ZERO; 
				BigDecimal inpdapErogatoEnam					= Consts.BD_ZERO; 
				BigDecimal inpdapErogatoEnpdep					= Consts.BD_ZERO; 
				BigDecimal ceMaggiorazione						= Consts.BD_ZERO; 
				BigDecimal ceAccantonamento						= Consts.BD_ZERO; 
				BigDecimal cePermessi							= Consts.BD_ZERO; 
				BigDecimal ceContributiSindacali				= Consts.BD_ZERO; 
				BigDecimal ceContributiNonSanitari				= Consts.BD_ZERO; 
				BigDecimal costoRetrLorda						= Consts.BD_ZERO; 
				BigDecimal costoMensAgg							= Consts.BD_ZERO; 
				BigDecimal costoAccTfr							= Consts.BD_ZERO; 
				BigDecimal costoFeriePerm						= Consts.BD_ZERO; 				
				BigDecimal cigSommeErogInps						= Consts.BD_ZERO; 
				BigDecimal cigReddContr							= Consts.BD_ZERO; 
				BigDecimal tassazSeparataLiquidaz				= Consts.BD_ZERO;
				
				// The interval, when present, takes priority over mese and anno for choosing
				// positions.
				List<Posizionelavoratore> posLavList = null;
				if (timeInterval != null) {
					posLavList = getAllPosizioniLavoratore(lav, timeInterval);
				} else {
					posLavList = getAllPosizioniLavoratore(lav, mese, anno);
					
				}
				if (ListUtils.isNotEmpty(posLavList)) {				
					// Every position adds into the same per-worker accumulators, so a worker with
					// two positions in the month gets a single combined row.
					for (Posizionelavoratore posLav : posLavList) {

						reddito: {
							// Totals read from the position's payslips: gross pay, IRPEF
							// adjustments on net pay, figurative amounts, other additions and
							// deductions on net pay, rounding, net pay, decontribution and the
							// mother bonus.
							retribuzioneLorda = MathUtils.sumWithNull(retribuzioneLorda, CedolinoStore.getTotLordo(posLav));	
							irpefConguagliACredito = MathUtils.sumWithNull(irpefConguagliACredito, Cedolino._getTotCompetenzeSuNetto(posLav, TipoCompetenzeSuNetto.CONGUAGLIO_IRPEF, ALWAYS_ROUN_BEFORE_SUM));	
							irpefConguagliADebito = MathUtils.sumWithNull(irpefConguagliADebito, Cedolino._getTotTrattenuteSuNetto(posLav, TipoTrattenutaSuNetto.CONGUAGLIO_IRPEF, ALWAYS_ROUN_BEFORE_SUM));	
							// Unlike the ce totals below, this element is read with the fixed
							// sheet type argument 1 rather than once for each of the position's
							// sheet types.
							altroEnteTassazSeparata = MathUtils.sumWithNull(altroEnteTassazSeparata, Money.toBigDecimal(CedolinoElemento.getTot(posLav, 1132, 1))); // G037 Altri Quota IRPEF Di pertinenza di altri Enti				
							importiFigurativi = MathUtils.sumWithNull(importiFigurativi, CedolinoStore._getTotFigurativiCheCostituisconoReddito(posLav, ALWAYS_ROUN_BEFORE_SUM));	
							altreCompetenzeSuNetto = MathUtils.sumWithNull(altreCompetenzeSuNetto, Cedolino._getTotCompetenzeSuNetto(posLav, TipoCompetenzeSuNetto.TUTTE, ALWAYS_ROUN_BEFORE_SUM));	
							altreTrattenuteSuNetto = MathUtils.sumWithNull(altreTrattenuteSuNetto, Cedolino._getTotTrattenuteSuNetto(posLav, TipoTrattenutaSuNetto.TUTTE, ALWAYS_ROUN_BEFORE_SUM));	
							arrotondamenti = MathUtils.sumWithNull(arrotondamenti, Cedolino.getTotArrotondamenti(posLav));	
							nettoInBusta = MathUtils.sumWithNull(nettoInBusta, CedolinoStore.getTotNetto(posLav));	
							
							decontribTot = MathUtils.sumWithNull(decontribTot, CedolinoElemento.getTotDecontrib(posLav)); 
							bonusMammaTot =  MathUtils.sumWithNull(bonusMammaTot, CedolinoElemento.getTotBonusMamma(posLav));
							
							// The sheet types come back as a Set. Each type is queried separately,
							// so a position with two sheet types contributes the element totals of
							// both.
							Set<Short> tipoFoglioList = posLav.getTipoFoglioSet();
							
							if (ListUtils.isNotEmpty(tipoFoglioList)) {
								for (Short tipoFoglio:tipoFoglioList) {								
									
									// Each element total is converted with Money.toBigDecimal
									// before summing, and several element codes feed the same
									// accumulator: three codes for ceMaggiorazione and three for
									// ceAccantonamento.
									ceMaggiorazione = MathUtils.sumWithNull(ceMaggiorazione, Money.toBigDecimal(CedolinoElemento.getTot(posLav, 7503, tipoFoglio))); // 10B.05.0010
									ceMaggiorazione = MathUtils.sumWithNull(ceMaggiorazione, Money.toBigDecimal(CedolinoElemento.getTot(posLav, 7515, tipoFoglio))); // 10B.05.0020
									ceMaggiorazione = MathUtils.sumWithNull(ceMaggiorazione, Money.toBigDecimal(CedolinoElemento.getTot(posLav, 7505, tipoFoglio))); // 10B.05.0030
									ceAccantonamento = MathUtils.sumWithNull(ceAccantonamento, Money.toBigDecimal(CedolinoElemento.getTot(posLav, 7504, tipoFoglio))); // 10B.11.0010
									ceAccantonamento = MathUtils.sumWithNull(ceAccantonamento, Money.toBigDecimal(CedolinoElemento.getTot(posLav, 7538, tipoFoglio))); // 10B.11.0015
									ceAccantonamento = MathUtils.sumWithNull(ceAccantonamento, Money.toBigDecimal(CedolinoElemento.getTot(posLav, 7514, tipoFoglio))); // 10B.11.0020
									cePermessi = MathUtils.sumWithNull(cePermessi, Money.toBigDecimal(CedolinoElemento.getTot(posLav, 7521, tipoFoglio))); // 10B.15.0010
									ceContributiSindacali = MathUtils.sumWithNull(ceContributiSindacali, Money.toBigDecimal(CedolinoElemento.getTot(posLav, 7517, tipoFoglio))); // 10B.17.0010
									ceContributiNonSanitari = MathUtils.sumWithNull(ceContributiNonSanitari, Money.toBigDecimal(CedolinoElemento.getTot(posLav, 7513, tipoFoglio))); // 10B.17.0020
		
									/*
									 * 10B.05.0010 - Maggiorazione QUOTA IMPONIBILE INPS 3in3 VARIABILE ORDINARIA c/ditta
									 * 10B.05.0020 - Maggiorazione QUOTA IMPONIBILE INPS 3in3 VARIABILE EXTRA c/ditta
									 * 10B.05.0030 - Maggiorazione ANF
									 * 10B.11.0010 - Dati Accantonamento Indennità 3in3 Variabile ORDINARIA
									 * 10B.11.0015 - Dati Accantonamento Indennità 3in3 Variabile EXTRA
									 * 10B.11.0020 - Dati Accantonamento Anf
									 * 10B.15.0010 - Ore non lavorate CCNL settore Case di cura riab. (Maggiorazione) 
									 * 10B.17.0010 - Contributi sindacali
									 * 10B.17.0020 - Contributi non sanitari
									 *                            
									 */
								}
							}	
						}	

						// Per-position holders for the Posizionefisold contributions. They stay
						// null when no dato retributivo yields one and are added to the worker
						// totals only after the loop below.
						BigDecimal contribFisCDatPosLav = null;
						BigDecimal contribFisCLavPosLav = null;
						// Retribution records are fetched by the position id, and every INPS-side
						// figure in the next block is summed over all of them.
						List<Datoretributivo> datoRetribList = Datoretributivo.getAll(posLav.getIdposizione());
						if (ListUtils.isNotEmpty(datoRetribList)) {				
							for (Datoretributivo datoRetrib : datoRetribList) {
								
								contributi_previdenziali : {					
									inpsAltriCrediti = MathUtils.sumWithNull(inpsAltriCrediti, Altreacredito.getTot(datoRetrib)); // (campo2 - f4) + (campo8-ferie) 
									inpsAltriDebiti = MathUtils.sumWithNull(inpsAltriDebiti, Altreadebito.getTot(datoRetrib)); // (campo2 - a2) + (campo8-malattia) + (campo8-maternità)								
									malattiaACredito = MathUtils.sumWithNull(malattiaACredito, DrMalattiaacredito.getTot(datoRetrib)); // (camp8 - malattia)
									malattiaACreditoAltri = MathUtils.sumWithNull(malattiaACreditoAltri, DrMalattiaacreditoaltre.getTot(datoRetrib)); // (camp8 - malattia - campo9)
									malattiaADebito = MathUtils.sumWithNull(malattiaADebito, DrMalattiaadebito.getTot(datoRetrib)); // (camp8 - malattia - campo7)
									maternitaACredito = MathUtils.sumWithNull(maternitaACredito, DrMaternitaacredito.getTot(datoRetrib)); // (camp8 - maternità)
									maternitaACreditoAltri = MathUtils.sumWithNull(maternitaACreditoAltri, DrMaternitaacreditoaltre.getTot(datoRetrib)); // (camp8 - maternità - campo9)	
									maternitaADebito = MathUtils.sumWithNull(maternitaADebito, DrMaternitaadebito.getTot(datoRetrib)); // (camp8 - maternità - campo7)
									congedi = MathUtils.sumWithNull(congedi, DrCausalecontribagg.getTotCongedi(datoRetrib));
									inpsImpPrev = MathUtils.sumWithNull(inpsImpPrev, datoRetrib.getImponibileinps());
									BigDecimal contribAltroCaricoDatPos = null;
									BigDecimal contribAltroCaricoLavPos = null;
									// N.B. se il collaboratore è di tipo 'sportivo' i contributi obbligatori da versare sono quelli associativi e vengono dichiarati come altri contributi.
									boolean isSportivoPara = posLav.isPara() && posLav.getToPosizioneparasubordinato().isSportivo();
									// The reference comparison with the list's first element works
									// because the loop walks this same datoRetribList object.
									if (isSportivoPara && datoRetrib == datoRetribList.get(0)) {
										// ListUtils.getFirst's result is checked for null before
										// use, and only the first entry is read. The same
										// Posizioneprevidenzialealtro list is read again in
										// altri_enti_previd, where its amounts also go into the
										// altroEntePrev totals.
										Posizioneprevidenzialealtro posAltro = ListUtils.getFirst(Posizioneprevidenzialealtro.getList(posLav)); // Nota: dovrebbe essere una pos. prev. non nulla e unica...
										if (posAltro != null) {
											contribAltroCaricoDatPos = posAltro.getContribtotcaricodat(); 
											contribAltroCaricoLavPos = posAltro.getContribtotcaricolav(); 
										}									
									}
									// This runs once for each dato retributivo, but the
									// other-insurer amount of a sport collaborator is taken only
									// with the first one, so it is added once for the position.
									inpsContrPrevCDat = MathUtils.sumWithNull(inpsContrPrevCDat, datoRetrib.getContributiinpsDat(), contribAltroCaricoDatPos); // campo2 + campo4 + contributoCaricoAltro 
									inpsContrPrevCLav = MathUtils.sumWithNull(inpsContrPrevCLav, datoRetrib.getContributiinpsLav(), contribAltroCaricoLavPos); // campo2 + Campo4 + contributoCaricoAltro
									
									retribuzioneTeorica = MathUtils.sumWithNull(retribuzioneTeorica, datoRetrib.getRetribteorica());
									oreRetrib = MathUtils.sumWithNull(oreRetrib, datoRetrib.getOreretribuite());// = campo52
									// Effective hours and days come from counting methods on the
									// record, while the paid hours and days come from its stored
									// fields.
									oreEff = MathUtils.sumWithNull(oreEff, datoRetrib.countAllHhPresenzeODivisoreRiproporzionato());
									ggRetrib = MathUtils.sumWithNull(ggRetrib, datoRetrib.getGiorniretribuiti()); // campo53
									ggEff = MathUtils.sumWithNull(ggEff, datoRetrib.countAllGgDaPresenzeODivisore());
									sett =  MathUtils.sumWithNull(sett, datoRetrib.getSettimaneinps());
									// Without a Datoparticolare the atypical and union
									// contributions, the bilateral bodies and the Posizionefisold
									// lookup are all skipped for this record.
									Datoparticolare datoPart = datoRetrib.getToDatoparticolare();
									if (datoPart != null) {
										Contribatipica contribAtipica = Contribatipica.get(datoPart);
										if (contribAtipica != null) {							
											// The atypical contribution and each
											// union-representative contribution below go into the
											// same inpsContribAtipica total, which is reported
											// under INPS_CONTRIB_ATIPICA_O_AGGIUNT.
											inpsContribAtipica = MathUtils.sumWithNull(inpsContribAtipica, contribAtipica.getContributoatipica());
										}
										List<Contribsindacalista> contribSindacList = Contribsindacalista.getAll(datoPart);
										if (ListUtils.isNotEmpty(contribSindacList)) {
											for (Contribsindacalista contribSindac : contribSindacList) {
												inpsContribAtipica = MathUtils.sumWithNull(inpsContribAtipica, contribSindac.getContributosind());
											}
										}
										// Bilateral body amounts are collected only for
										// subordinate positions, split into employer and worker
										// shares.
										if (posLav.isSub()) {
											List<Convenzbilaterale> entiBil = datoPart.getConvenzbilateraleArray();
											if (ListUtils.isNotEmpty(entiBil)) {
												for (Convenzbilaterale enteBil : entiBil) {
													enteBilateraleCDat = MathUtils.sumWithNull(enteBilateraleCDat, enteBil.getImportodat());
													enteBilateraleCLav = MathUtils.sumWithNull(enteBilateraleCLav, enteBil.getImportolav());
												}
											}					
										}
										// The lookup depends only on the position and the default
										// sheet type, not on datoRetrib, so each iteration reads
										// the same record again.
										Posizionefisold posizioneFis = Posizionefisold.get(posLav, Tipofoglio.getDefault());
										if (posizioneFis != null) {							
											// Assigned per position: a later dato retributivo of
											// the same position overwrites it, and the value is
											// added to the worker total once for each position.
											contribFisCDatPosLav = posizioneFis.getContributodat();
											contribFisCLavPosLav = posizioneFis.getContributolav();
										}
									}
									List<DrIncentivo> incentivi = DrIncentivo.getList(datoRetrib);
									if (ListUtils.isNotEmpty(incentivi)) {
										for (DrIncentivo drIncentivo : incentivi) {
											// Both the current and the arrears amount of each
											// incentive are added.
											inpsIncentivo = MathUtils.sumWithNull(inpsIncentivo, drIncentivo.getImportocorr(), drIncentivo.getImportoarr());
										}
									}								
									// Only causal records whose type is in the quarantine list are
									// summed here, and the esonero list below is handled the same
									// way; both use importoannomeserif.
									List<DrCausalecontribagg> causali = DrCausalecontribagg.getAll(datoRetrib, DrTipocausalecontribagg.getListQuarantenaCovid());
									if (ListUtils.isNotEmpty(causali)) {
										for (DrCausalecontribagg causale : causali) {
											quarantenaCovid = MathUtils.sumWithNull(quarantenaCovid, causale.getImportoannomeserif());
										}
									}
									List<DrCausalecontribagg> esoneroList = DrCausalecontribagg.getAll(datoRetrib, DrTipocausalecontribagg.getListEsonero());
									if (ListUtils.isNotEmpty(esoneroList)) {
										for (DrCausalecontribagg esonero : esoneroList) {
											esoneroTot = MathUtils.sumWithNull(esoneroTot, esonero.getImportoannomeserif());
										}
									}
								} //contributi_previdenziali
							}
						}
						
						
						
						// Added once per position, after its records are walked. A position where
						// no Posizionefisold was found passes null to sumWithNull here.
						contribFisCDat = MathUtils.sumWithNull(contribFisCDat, contribFisCDatPosLav);
						contribFisCLav = MathUtils.sumWithNull(contribFisCLav, contribFisCLavPosLav);
						fiscalita : {
							
							// Each fiscal position adds its municipal and regional surcharges, net
							// taxable income, gross and net tax, and applied deductions.
							List<Posizionefiscale> posFiscList = posLav.getPosizionefiscaleArrayNoCache();
							if (ListUtils.isNotEmpty(posFiscList)) {							
								for (Posizionefiscale posFisc : posFiscList) {
									addComunaleSaldo = MathUtils.sumWithNull(addComunaleSaldo, posFisc.getAddizcomunaleSaldo());
									addComunaleAcc = MathUtils.sumWithNull(addComunaleAcc, posFisc.getAddizcomunaleAnticipo());
									addRegionale = MathUtils.sumWithNull(addRegionale, posFisc.getAddizregionale());
									irpefImponibileFiscale = MathUtils.sumWithNull(irpefImponibileFiscale, posFisc.getImponibileIrpefNetto());
									irpefLorda = MathUtils.sumWithNull(irpefLorda, posFisc.getImpostalorda());					
									irpefImpostaNetta = MathUtils.sumWithNull(irpefImpostaNetta, posFisc.getImpostanetta());
									// This total is later capped at the gross IRPEF before it is
									// stored in the row.
									detrazioniTot = MathUtils.sumWithNull(detrazioniTot, posFisc.getDetrazapplicate());
								}
									
							}
							List<Posizionefiscaledetraz> posFiscDetrazList = Posizionefiscaledetraz.get(posLav);
							if (ListUtils.isNotEmpty(posFiscDetrazList)) {							
								for (Posizionefiscaledetraz posFiscDetraz : posFiscDetrazList) {
									// Work days are converted with Conversion.toBigDecimal so they
									// can be summed with the other BigDecimal totals.
									irpefGgDetr = MathUtils.sumWithNull(irpefGgDetr, Conversion.toBigDecimal(posFiscDetraz.getGglavoro()));
									detrazioniLavoro = MathUtils.sumWithNull(detrazioniLavoro, posFiscDetraz.getDetrazredditolavoro());
									detrazioniUlteriori = MathUtils.sumWithNull(detrazioniUlteriori, posFiscDetraz.getDetrazulteriore());
									detrazioniConiuge = MathUtils.sumWithNull(detrazioniConiuge, posFiscDetraz.getDetrazconiuge());
									detrazioniFigli = MathUtils.sumWithNull(detrazioniFigli, posFiscDetraz.getDetrazfigli());
									detrazioniAltriFamiliari = MathUtils.sumWithNull(detrazioniAltriFamiliari, posFiscDetraz.getDetrazaltrifamiliari());
									detrazioniFamigliaNumerosa = MathUtils.sumWithNull(detrazioniFamigliaNumerosa, posFiscDetraz.getDetrazfamiglianumerosa());
								}									
							}
							// These four elements are read with sheet type -1 rather than per
							// sheet type. 4522 and 4523 go to their own SaldoAc totals, while 4524
							// and 4525 add into addComunaleAcc and addRegionale, which already
							// hold the fiscal-position amounts.
							Money tot4522 = CedolinoElemento.getTot(posLav, 4522, -1); // Addiz Com. 1ACC
							addComunaleSaldoAc = MathUtils.sumWithNull(addComunaleSaldoAc, Money.toBigDecimal(tot4522));
							Money tot4523 = CedolinoElemento.getTot(posLav, 4523, -1); // Addiz Reg. 2ACC
							addRegionaleSaldoAc = MathUtils.sumWithNull(addRegionaleSaldoAc, Money.toBigDecimal(tot4523));
							Money tot4524 = CedolinoElemento.getTot(posLav, 4524, -1); // Addiz Com. 3ACC
							addComunaleAcc = MathUtils.sumWithNull(addComunaleAcc, Money.toBigDecimal(tot4524));
							Money tot4525 = CedolinoElemento.getTot(posLav, 4525, -1); // Addiz Reg. 4ACC
							addRegionale = MathUtils.sumWithNull(addRegionale, Money.toBigDecimal(tot4525));	
						}	

						altri_enti_previd : {
							// Contributions to other social-security bodies are summed, employer
							// and worker shares separately, over all the position's other-insurer
							// records.
							List<Posizioneprevidenzialealtro> posPrevdAltroList = Posizioneprevidenzialealtro.getList(posLav);
							if (ListUtils.isNotEmpty(posPrevdAltroList)) {
								for (Posizioneprevidenzialealtro posPrevAltro : posPrevdAltroList) {
									altroEntePrevContributoCDat = MathUtils.sumWithNull(altroEntePrevContributoCDat, posPrevAltro.getContribtotcaricodat());
									altroEntePrevContributoCLav = MathUtils.sumWithNull(altroEntePrevContributoCLav, posPrevAltro.getContribtotcaricolav());
								}
							}
							// The same payslip method feeds two totals: with false it fills
							// integrazSalariale, and with true it fills cigSommeErogInps.
							integrazSalariale = MathUtils.sumWithNull(integrazSalariale, CedolinoElemento.getTotIndenitaInpsPerIntegrazioneSalariale(posLav, false));
							cigReddContr = MathUtils.sumWithNull(cigReddContr, CedolinoElemento.getTotCigRedditoContrattualePerso(posLav));
							cigSommeErogInps = MathUtils.sumWithNull(cigSommeErogInps, CedolinoElemento.getTotIndenitaInpsPerIntegrazioneSalariale(posLav, true));
						}
					

						// ANF, TFR, public-sector contributions, cost figures and TFR liquidation
						// tax are read only for subordinate positions.
						riepiloghi_per_sub : if (posLav.isSub()) {
							Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
							Anf anf = Anf.getAnf(posSub);
							if (anf != null) {
								TimeInterval ti = posLav.getTimeIntervalDaDatoRetrib();
								// The family-unit size is counted over the interval derived from
								// the position's retribution data, not over the month or interval
								// passed in.
								anfComponenti = Parentela.getNumComponentiNucleoAnf(posLav.getToPersonafisica(), ti);
								anfTabella = anf.getIdinpstipoanf();
								anfClasse = anf.getIdclasseanf();
								anfACredito = MathUtils.sumWithNull(anfACredito, anf.getTotACredito());
								anfAltriCrediti = MathUtils.sumWithNull(anfAltriCrediti, anf.getTotACreditoAltro());
								anfADebito = MathUtils.sumWithNull(anfADebito, anf.getTotADebito());
							}
							// The TFR figures come back as a list read by position: 0 base, 2
							// accrued, 3 advance, 4 separate tax on advances, 5 QUIR, 6 paid out,
							// 7 charges, 8 complementary pension share. Index 1 is not read, and
							// get(8) requires at least nine elements, otherwise
							// IndexOutOfBoundsException is thrown.
							List<BigDecimal> tfrData = TfrMese.getTfrData(posSub);
							tfrBaseImponibile = MathUtils.sumWithNull(tfrBaseImponibile, tfrData.get(0));
							tfrAccantonato = MathUtils.sumWithNull(tfrAccantonato, tfrData.get(2));
							tfrOneri = MathUtils.sumWithNull(tfrOneri, tfrData.get(7)); 
							tfrQuotaPrevCompl = MathUtils.sumWithNull(tfrQuotaPrevCompl, tfrData.get(8));
							tfrAnticipo = MathUtils.sumWithNull(tfrAnticipo, tfrData.get(3)); 
							tfrTassazioneSeparataAnticipi = MathUtils.sumWithNull(tfrTassazioneSeparataAnticipi, tfrData.get(4)); 
							tfrQuir = MathUtils.sumWithNull(tfrQuir, tfrData.get(5)); 
							tfrErogato = MathUtils.sumWithNull(tfrErogato, tfrData.get(6));
							
							// The walk goes from the public-sector position through each period to
							// each management record. Every management record can add to up to
							// five totals, one for each sub-record that is not null.
							if (posSub.getToImpresa_2().isGestioneExInpdap()) { // N.B. Questa condizione indica che l'impresa e' ENTE PUBBLICO
								PaPosizionesubordinato paPosSub = PaPosizionesubordinato.get(posSub);
								if (paPosSub != null) {
									List<PaPosizioneperiodo> paPeriodoList = PaPosizioneperiodo.getList(paPosSub);
									if (ListUtils.isNotEmpty(paPeriodoList)) {
										for (PaPosizioneperiodo  paPosizioneperiodo : paPeriodoList) {
											List<PaGestione> paGestioneList = PaGestione.getList(paPosizioneperiodo);
											if (ListUtils.isNotEmpty(paGestioneList)) {												
												for (PaGestione paGestione : paGestioneList) {
													PaGestpensionistica gestPensionistica = paGestione.getToGestPensionistica();
													if (gestPensionistica != null) {
														// The pension total adds four separate contribution
														// fields of the same record, and the previdenziale
														// total below adds three.
														inpdapGestPensionistica = MathUtils.sumWithNull(inpdapGestPensionistica, gestPensionistica.getContributo(), gestPensionistica.getContrib1perc(), gestPensionistica.getContribsospcalam(), gestPensionistica.getContributol16691());
													}       
													PaGestprevidenziale gestPrevidenziale = paGestione.getToGestPrevidenziale();
													if (gestPrevidenziale != null) {
														inpdapGestPrevidenziale = MathUtils.sumWithNull(inpdapGestPrevidenziale, gestPrevidenziale.getContributosospesoprev(), gestPrevidenziale.getContributotfr(), gestPrevidenziale.getContributotfs());
													}       
													PaGestcredito gestCredito = paGestione.getToPaGestCredito();
													if (gestCredito != null) {
														inpdapGestCredito = MathUtils.sumWithNull(inpdapGestCredito, gestCredito.getContributo());
													}       
													PaGestenam gestEnam = paGestione.getToPaGestEnam();
													if (gestEnam != null) {
														inpdapErogatoEnam = MathUtils.sumWithNull(inpdapErogatoEnam, gestEnam.getContributo());
													}  
													PaGestendep gestEnpdep = paGestione.getToPaGestEndep();
													if (gestEnpdep != null) {
														inpdapErogatoEnpdep = MathUtils.sumWithNull(inpdapErogatoEnpdep, gestEnpdep.getContributo());
													}													
												}
											}
										}
									}
								}
							}
							// A new IrapDataSubordinato is built for each position and supplies
							// the company cost figures: gross pay, employer contributions, monthly
							// TFR accrual and the cost of accrued leave and permits.
							IrapDataSubordinato irapData = new IrapDataSubordinato(posSub.getToSubordinato());
							costoRetrLorda = MathUtils.sumWithNull(costoRetrLorda, irapData.getTotRetribLorda(posSub));
							costoMensAgg = MathUtils.sumWithNull(costoMensAgg, irapData.getContributiDatore(posSub));
							costoAccTfr = MathUtils.sumWithNull(costoAccTfr, TfrMese.calcTfrAccantonatoMese(posSub));
							costoFeriePerm = MathUtils.sumWithNull(costoFeriePerm, irapData.calcCostoRateiEPermessi(posSub, true));

							
							// Only a liquidation that is not a TFR advance adds its net substitute
							// tax; advance liquidations are skipped here.
							TfrLiquidato liquidazione =  TfrLiquidato.get(posSub);
							if (liquidazione != null && !liquidazione.isAnticipoTfr()) {
								tassazSeparataLiquidaz = MathUtils.sumWithNull(tassazSeparataLiquidaz, liquidazione.getImpostasostnetta());
							}
						}

						// INAIL contributions are collected only for para-subordinate positions,
						// again split into employer and worker shares.
						inail : if (posLav.isPara()) { // INAIL
							List<Posizioneinail> posInailList = Posizioneinail.getList(posLav, 0);
							if (ListUtils.isNotEmpty(posInailList)) {										
								for (Posizioneinail posInail : posInailList) {
									inailContributoCDat = MathUtils.sumWithNull(inailContributoCDat, posInail.getContribtotcaricodat()); 
									inailContributoCLav = MathUtils.sumWithNull(inailContributoCLav, posInail.getContribtotcaricolav());
								}
							}		
						}
					}
				}
				
				// Surcharge descriptors default to null names and "-" rates, and they stay that
				// way when the worker has no fiscal position for the year or no previous-year
				// position.
				String  addComunaleCodCatastale 	= null;
				String  addComunaleAliquota 		= "-";
				String  addRegionaleNome 			= null;
				String  addRegionaleAliquota 		= "-";

				// Unlike the totals above, this part runs once per worker, not per position, and
				// describes the surcharges through the previous year's fiscal position.
				Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lav, anno);
				if (pfa != null) {
					Posizionefiscaleanno pfaPrec = pfa.getAnnoPrecedente();
					if (pfaPrec != null) {
						IrpefAddizionali irpefAddPrec = IrpefAddizionali.factory(pfaPrec);
						addComunaleCodCatastale = Comune.getCodCatastale(irpefAddPrec.getComune(true));
						List<IrpefAddizionalecomunale> irpefAddComList = null;
						// If the rate lookup throws, the error is logged, irpefAddComList stays
						// null, and the formatting below still runs with it.
						try {
							Comune comune = irpefAddPrec.getComune(true);
							irpefAddComList = irpefAddPrec.getAliquoteAddComunale(comune, true);
						} catch (IrpefAddizException e) {
							LOGGER.severe(e.getStr());
						}
						addComunaleAliquota = StringUtils.list2Csv(IrpefAddizionalecomunale.formatAsString(irpefAddComList));
						// The rates text ends with " (anno " followed by the year of the previous
						// fiscal position and ")".
						addComunaleAliquota += " (anno " + irpefAddPrec.getAnno() + ")";
						Regione regione= irpefAddPrec.getRegione();
						if (regione != null) {
							addRegionaleNome = regione.getDescrizione();
						}
						List<IrpefAddizionaleregionale> irpefAddRegList = null;		
						try {
							// The regional rates are read without passing a region, unlike the
							// municipal call above, which passes the commune.
							irpefAddRegList = irpefAddPrec.__getAliquoteAddReg();
						} catch (IrpefAddizException e) {
							LOGGER.severe(e.getStr());
						}
						addRegionaleAliquota = StringUtils.list2Csv(IrpefAddizionaleregionale.formatAsString(irpefAddRegList));
						addRegionaleAliquota += " (anno " + irpefAddPrec.getAnno() + ")";
					}
					Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get(pfa);	
					// Added only when mese is 1, so in the yearly aggregation the already-paid
					// yearly figures enter once, in January, rather than in each of the twelve
					// months.
					if (pfaPagato != null && mese == 1) {
						irpefGgDetr = MathUtils.sumWithNull(irpefGgDetr, Conversion.toBigDecimal(pfaPagato.getGglavoro()));
						irpefImponibileFiscale = MathUtils.sumWithNull(irpefImponibileFiscale, pfaPagato.getImponibileIrpefNettoTot());
						irpefImpostaNetta = MathUtils.sumWithNull(irpefImpostaNetta, pfaPagato.getImpostanetta());
					}
				}

				
				// Summed only after the loop over positions, so the Posizionefisold values of
				// all the positions are counted.
				BigDecimal contribFisTot = MathUtils.sumWithNull(contribFisCDat, contribFisCLav);
				
				// The gross INPS total is the employer share plus the worker share plus both
				// Posizionefisold contributions. The net total subtracts the decontribution. For
				// example, 300 + 100 + 20 gives a gross total of 420, and with a decontribution of
				// 50 the net total is 370.
				BigDecimal inpsContrPrevTotLordo = MathUtils.sumWithNull(inpsContrPrevCDat, inpsContrPrevCLav);
				inpsContrPrevTotLordo = MathUtils.sumWithNull(inpsContrPrevTotLordo, contribFisTot);

				BigDecimal inpsContrPrevTotNetto = MathUtils.subtractWithNull(inpsContrPrevTotLordo, decontribTot);
				
				// Variabili calcolate
				BigDecimal addTot 			= Money.sumWithNull(addComunaleAcc, addComunaleSaldo, addRegionale, addComunaleSaldoAc, addRegionaleSaldoAc).getValue();
				
				// Correzioni
				if (irpefLorda != null && detrazioniTot != null && detrazioniTot.compareTo(irpefLorda) > 0) {
					detrazioniTot = irpefLorda;
				}
				
				// Entries are put in report order, which the LinkedHashMap preserves for anyone
				// iterating the row.
				mapRow.put(Index.INPS_ENTE_BILATERALE, todo);
				mapRow.put(Index.INPS_ALTRI_CREDITI, inpsAltriCrediti);
				mapRow.put(Index.INPS_ALTRI_DEBITI, inpsAltriDebiti);
				mapRow.put(Index.INPS_CONTRIB_ATIPICA_O_AGGIUNT, inpsContribAtipica);
				mapRow.put(Index.INPS_IMP_PREV, inpsImpPrev);
				mapRow.put(Index.INPS_CONTR_PREV_CDAT, inpsContrPrevCDat);
				mapRow.put(Index.INPS_CONTR_PREV_CLAV, inpsContrPrevCLav);
				mapRow.put(Index.DECONTRIBUZIONE, decontribTot);
				mapRow.put(Index.BONUS_MAMMA, bonusMammaTot);
				mapRow.put(Index.INPS_CONTR_PREV_TOT_LORDO, inpsContrPrevTotLordo);
				mapRow.put(Index.INPS_CONTR_PREV_TOT_NETTO, inpsContrPrevTotNetto);
				mapRow.put(Index.INPS_INCENTIVO, inpsIncentivo);
				mapRow.put(Index.QUARANTENA_COVID, quarantenaCovid);
				mapRow.put(Index.ESONERO, esoneroTot);
				mapRow.put(Index.MALATTIA_A_CREDITO, malattiaACredito);
				mapRow.put(Index.MALATTIA_A_CREDITO_ALTRI, malattiaACreditoAltri);
				mapRow.put(Index.MALATTIA_A_DEBITO, malattiaADebito);
				mapRow.put(Index.MATERNITA_A_CREDITO, maternitaACredito);
				mapRow.put(Index.MATERNITA_A_CREDITO_ALTRI, maternitaACreditoAltri);
				mapRow.put(Index.MATERNITA_A_DEBITO, maternitaADebito);
				mapRow.put(Index.CONGEDI, congedi);
				
				mapRow.put(Index.RETRIBUZIONE_LORDA, retribuzioneLorda);
				mapRow.put(Index.RETRIBUZIONE_TEORICA, retribuzioneTeorica);
				mapRow.put(Index.ORE_RETRIB, oreRetrib);
				mapRow.put(Index.ORE_EFF, oreEff);
				mapRow.put(Index.GG_RETRIB, ggRetrib);
				mapRow.put(Index.GG_EFF, ggEff);
				mapRow.put(Index.SETT, sett);
		
				// String entries are not summed by the yearly aggregation; there the last worker
				// processed overwrites them.
				mapRow.put(Index.ADD_COMUNALE_COD_CATASTALE_SALDO, addComunaleCodCatastale);
				mapRow.put(Index.ADD_COMUNALE_ALIQUOTA, addComunaleAliquota);
				mapRow.put(Index.ADD_COMUNALE_SALDO, addComunaleSaldo);
				mapRow.put(Index.ADD_COMUNALE_SALDO_AC, addComunaleSaldoAc);
				mapRow.put(Index.ADD_COMUNALE_ACC, addComunaleAcc);
				mapRow.put(Index.ADD_REGIONALE_NOME, addRegionaleNome);
				mapRow.put(Index.ADD_REGIONALE_ALIQUOTA, addRegionaleAliquota);
				mapRow.put(Index.ADD_REGIONALE, addRegionale);
				mapRow.put(Index.ADD_REGIONALE_SALDO_AC, addRegionaleSaldoAc);
				mapRow.put(Index.ADD_TOT, addTot);				

				mapRow.put(Index.IRPEF_IMPONIBILE_FISCALE, irpefImponibileFiscale);
				mapRow.put(Index.IRPEF_LORDA, irpefLorda);
				mapRow.put(Index.IRPEF_GG_DETR, irpefGgDetr);
				mapRow.put(Index.IRPEF_IMPOSTA_NETTA, irpefImpostaNetta);
				mapRow.put(Index.IRPEF_CONGUAGLI_A_CREDITO, irpefConguagliACredito);
				mapRow.put(Index.IRPEF_CONGUAGLI_A_DEBITO, irpefConguagliADebito);
				mapRow.put(Index.DETRAZIONI_LAVORO, detrazioniLavoro);
				mapRow.put(Index.DETRAZIONI_ULTERIORI, detrazioniUlteriori);
				mapRow.put(Index.DETRAZIONI_CONIUGE, detrazioniConiuge);
				mapRow.put(Index.DETRAZIONI_FIGLI, detrazioniFigli);
				mapRow.put(Index.DETRAZIONI_ALTRI_FAMILIARI, detrazioniAltriFamiliari);
				mapRow.put(Index.DETRAZIONI_FAMIGLIA_NUMEROSA, detrazioniFamigliaNumerosa);
				mapRow.put(Index.DETRAZIONI_ALTRE, todo); 
				mapRow.put(Index.DETRAZIONI_TOT, detrazioniTot);
			
				// ANF_COMPONENTI is an Integer and ANF_CLASSE is a Short, so the yearly
				// aggregation overwrites them instead of adding them.
				mapRow.put(Index.ANF_COMPONENTI, anfComponenti);
				mapRow.put(Index.ANF_TABELLA, anfTabella);
				mapRow.put(Index.ANF_CLASSE, anfClasse);
				mapRow.put(Index.ANF_A_CREDITO, anfACredito);
				mapRow.put(Index.ANF_ALTRI_CREDITI, anfAltriCrediti);
				mapRow.put(Index.ANF_A_DEBITO, anfADebito);
				
				mapRow.put(Index.ENPALS_IMPONIBILE, todo); 
				mapRow.put(Index.ENPALS_CONTRIBUTO, todo);
				
				mapRow.put(Index.INPDAP_IMPONIBILE, todo); 
				mapRow.put(Index.INPDAP_CONTRIBUTO, todo);
				
				mapRow.put(Index.ALTRO_ENTE_PREV_CONTRIBUTO_CDAT, altroEntePrevContributoCDat);
				mapRow.put(Index.ALTRO_ENTE_PREV_CONTRIBUTO_CLAV, altroEntePrevContributoCLav);
				mapRow.put(Index.INTEGRAZ_SALARIALE, integrazSalariale);
	
				
				
				mapRow.put(Index.ALTRO_ENTE_TASSAZ_SEPARATA, altroEnteTassazSeparata); 			
									
				mapRow.put(Index.INAIL_CONTRIBUTO_CDAT, inailContributoCDat);
				mapRow.put(Index.INAIL_CONTRIBUTO_CLAV, inailContributoCLav); 
								
				mapRow.put(Index.ENTE_BILATERALE_CDAT, enteBilateraleCDat); 
				mapRow.put(Index.ENTE_BILATERALE_CLAV, enteBilateraleCLav); 
				
				// These Posizionefisold amounts are also included in INPS_CONTR_PREV_TOT_LORDO and
				// INPS_CONTR_PREV_TOT_NETTO above, so they appear both on their own and inside
				// those totals.
				mapRow.put(Index.CONTRIBUTO_FIS_CDAT, contribFisCDat); 		
				mapRow.put(Index.CONTRIBUTO_FIS_CLAV, contribFisCLav); 	
				mapRow.put(Index.CONTRIBUTO_FIS_TOT, contribFisTot);		
				
				mapRow.put(Index.RIMBORSO_IRPEF_730, todo); 	
				mapRow.put(Index.IMPORTI_FIGURATIVI, importiFigurativi); 	
				mapRow.put(Index.ALTRE_COMPETENZE_SU_NETTO, altreCompetenzeSuNetto);
				mapRow.put(Index.ALTRE_TRATTENUTE_SU_NETTO, altreTrattenuteSuNetto); 
				mapRow.put(Index.ARROTONDAMENTI, arrotondamenti); 
				mapRow.put(Index.NETTO_IN_BUSTA, nettoInBusta);			 
				
				mapRow.put(Index.TASSAZIONE_SEPARATA, todo); 	


				mapRow.put(Index.TFR_BASE_IMPONIBILE, tfrBaseImponibile);
				mapRow.put(Index.TFR_ACCANTONATO, tfrAccantonato);
				mapRow.put(Index.TFR_ONERI, tfrOneri);
				mapRow.put(Index.TFR_QUOTA_PREV_COMPL, tfrQuotaPrevCompl);
				mapRow.put(Index.TFR_ANTICIPO, tfrAnticipo);
				mapRow.put(Index.TFR_QUIR, tfrQuir);
				mapRow.put(Index.TFR_EROGATO, tfrErogato);									 
				mapRow.put(Index.TFR_TASSAZIONE_SEPARATA_ANTICPI, tfrTassazioneSeparataAnticipi); 	
				mapRow.put(Index.TFR_TASSAZIONE_SEPARATA_RIVALUTAZ, todo); 	
				// Holds only the liquidation tax collected for non-advance TFR liquidations.
				mapRow.put(Index.TFR_TASSAZIONE_SEPARATA_LIQUIDAZ, tassazSeparataLiquidaz);	
				
				mapRow.put(Index.INPDAP_GEST_PENSIONISTICA, inpdapGestPensionistica); 	
				mapRow.put(Index.INPDAP_GEST_PREVIDENZIALE, inpdapGestPrevidenziale); 	
				mapRow.put(Index.INPDAP_GEST_CREDITO, inpdapGestCredito); 	
				mapRow.put(Index.INPDAP_EROGATO_ENAM, inpdapErogatoEnam); 
				mapRow.put(Index.INPDAP_EROGATO_ENPDEP, inpdapErogatoEnpdep); 					
				
				mapRow.put(Index.CE_MAGGIORAZIONE, ceMaggiorazione); 
				mapRow.put(Index.CE_ACCANTONAMENTO, ceAccantonamento); 
				mapRow.put(Index.CE_PERMESSI, cePermessi); 
				mapRow.put(Index.CE_CONTRIBUTI_SINDACALI, ceContributiSindacali); 
				mapRow.put(Index.CE_CONTRIBUTI_NON_SANITARI, ceContributiNonSanitari);
				
				mapRow.put(Index.COSTO_RETRIBUZIONE_LORDA, costoRetrLorda);
				// costoMensAgg holds the employer contributions from irapData.getContributiDatore,
				// which are reported under COSTO_CONTRIBUTI_DATORE.
				mapRow.put(Index.COSTO_CONTRIBUTI_DATORE, costoMensAgg);
				mapRow.put(Index.COSTO_ACCANTONAMENTO_FONTO_TFR, costoAccTfr);
				mapRow.put(Index.COSTO_FERIE_PERMESSI, costoFeriePerm);
				mapRow.put(Index.CIG_SOMME_EROGATE_INPS, cigSommeErogInps);
				mapRow.put(Index.CIG_REDDITO_CONTRATTUALE_PERSO, cigReddContr);
								
				// The row is keyed by the Lavoratore object itself, so lookups depend on
				// Lavoratore's equality.
				mapLav.put(lav, mapRow);
			} 
		}
		
		// An empty input produces an empty map, never null.
		return mapLav;
	}		
}
