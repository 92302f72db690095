/*
 * Computes the pay rates of an employee's payslip from the amounts of the collective agreement
 * level, the position's part-time data and the contract coefficient. The factory binds a Cedolino
 * and a Datoretributivo. For subordinate positions it then runs initContratto1, which links the
 * contract detail, coefficient and calculation type, and after it initContratto2. initContratto2
 * loads the level amounts into importiMultiList and sums the monthly total through
 * getVociRetribuzione and calcRetribGlobaleDiFattoFull. It then derives the monthly, daily and
 * hourly full-time and part-time figures, branching on the agreement's unit of measure and the
 * position's calculation type. The public getters read these cached inherited fields, so they give
 * meaningful results only after that initialisation has finished.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contrattoapprendistato;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivellovoce;
import it.galrodor.paghe.logic.paghe.Contrattodettagliovoce;
import it.galrodor.paghe.logic.paghe.Contrattoindennita;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.Posizionecontrattindividuale;
import it.galrodor.paghe.logic.paghe.Posizioneindennita;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionescatto;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Relies on fields inherited from Retribuzione0 (pos_lav, lav, dettaglio, coeff, importiMultiList,
 * retrib_mese_ft, retrib_hh, retrib_gg_ft, retrib_gg_pt and others), which the init methods below
 * fill in.
 */
public class RetribuzioneEasy extends Retribuzione0 {

	private static final Logger LOGGER = Logger.getLogger(RetribuzioneEasy.class.getName());

	/**
	 * Set in initContratto2 to the position's first working day and passed as the start date when
	 * the level amounts are loaded.
	 */
	protected Date ccnl_dal = null;
	protected Cedolino cedolino = null;

	/**
	 * Unit code of the agreement's amounts: 1 hours, 2 days, 3 week, 4 month. A 0 is turned into 4
	 * in initContratto2, but only when the monthly total is not null.
	 */
	protected int idum_ccnl;
	/**
	 * Part-time ratio of the position. When it is null, retrib_ccnl_pt is not computed and the
	 * proportioning calls in the initCcnl methods receive null.
	 */
	protected BigDecimal __parttime = null;
	/**
	 * The three part-time flags come from InpsQualifica2 and stay false when the position has no
	 * such qualification.
	 */
	protected boolean pt_orizzont = false;
	protected boolean pt_verticale = false;
	protected boolean pt_misto = false;
	/**
	 * Both divisors are copied from the coefficient in initContratto2. initCcnlAMese may replace
	 * the day divisor with ricalcolaDivisoreGg.
	 */
	protected BigDecimal gg_per_mese_mensiliz = null;
	protected BigDecimal hh_per_mese_mensiliz = null;

	/**
	 * Needed during initialisation: calcRetribGlobaleDiFattoFull reads the apprentice type and the
	 * reference month from it.
	 */
	protected Datoretributivo dato;

	/**
	 * Costruttore protetto, le istanze si ottengono tramite i metodi factory()
	 */
	protected RetribuzioneEasy(boolean b){
		
	}
	
	/**
	 * Builds an instance for a payslip. Exceptions are printed and not rethrown, so the caller
	 * receives the instance as far as it was built.
	 */
	public static RetribuzioneEasy factory(Cedolino cedolino, Datoretributivo dato) {
		RetribuzioneEasy r = null;
		try {
			r = new RetribuzioneEasy(true);
			r.cedolino = cedolino;

			// pos_lav, lav and dato must be set before the init calls, because initContratto2 and
			// the error messages read them.
			r.pos_lav = r.cedolino.getToPosizionelavoratore();
			r.lav = r.pos_lav.getToLavoratore();
			r.dato = dato;

			// Only subordinate positions go through contract initialisation. Other (para)
			// positions get just a logger and no computed amounts.
			if (r.pos_lav.isSub()) {  
				// Richiede variabili e riferimenti a oggetti di Retribuzione0 e Retribuzione
				r.initContratto1();
				// Richiede variabili e riferimenti a oggetti di Retribuzione0 e Retribuzione
				r.initContratto2();
				r.logger = Global.logSub;
			} else if (r.pos_lav.isPara()) { 
				r.logger = Global.logPara;
			} else {
				// Raised when the position is neither subordinate nor para. It is caught just
				// below, so the instance is returned without a logger.
				throw new RuntimeException("Errore nel metodo factory() di Retribuzione");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}
	
	
	/**
	 * Se il Cedolino non esiste viene restituito null
	 * @param dato
	 * @return
	 */
	public static RetribuzioneEasy factory(Datoretributivo dato) {
		RetribuzioneEasy r = null;
		if (dato != null) {
			// Returns null when dato is null or when Cedolino.get finds no payslip for the dato's
			// position.
			Cedolino _cedolino = Cedolino.get(dato.getToPosizionelavoratore(), 1);
			if (_cedolino != null) {
				r = factory(_cedolino, dato);
			}
		}
		return r;
	}
	

	/*****************************************************************************************************************************************
	 * Calcola l'imponibile globale di fatto. L'imponibile potrebbe in verita' essere anche una grandezza diversa, ad es. essere riferito
	 * ad altri periodi. Per questo motivo l'imponibile è calcolato on-the-fly e viene restituito.
	 *****************************************************************************************************************************************/

	public Money getRetribGlobaleDiFattoMensilePt() {
		// Takes the full-time monthly amount set by the initCcnl methods and scales it by the
		// part-time ratio of the payslip's position.
		BigDecimal pt = cedolino.getToPosizionesubordinato().getParttimeorario();
		Money retrib_mese_pt = Retribuzione0.proporzionaAlParttime(retrib_mese_ft, pt);
		return retrib_mese_pt;
	}

	public Contrattocoefficiente getCoefficiente() {
		return coeff;
	}

	/**
	 * Applies only to calculation type 5. It is true when the coefficient does not use short-week
	 * days per month and the schedule's zero-hour day value is non-zero. A missing schedule counts
	 * as non-zero.
	 */
	public boolean isCorreggiDivisori() {
		int id_tipo_calcolo = cedolino.getToPosizionesubordinato().getIdtipocalcolo().shortValue();
		if (id_tipo_calcolo == 5) {
			Contrattocoefficiente coeff = getCoefficiente();
			boolean b1 = (coeff.isSettimanaCortaPerGiorniMese() == false);
			boolean b2 = true;
			Orario orario = cedolino.getToPosizionesubordinato().getOrario();
			if (orario != null) {
				b2 = orario.getGiornoZeroOre() != 0; // Attenzione al metodo getGiornoZeroOre
			}
			return b1 && b2;
		} else {
			return false;
		}
	}

	/**
	 * Restituisce il divisore gg
	 */
	public BigDecimal ricalcolaDivisoreGg() {
		// Average hours per day is weekly hours over weekly days. For example, 40 hours over 6
		// days gives 6.667, and a monthly 173 hours then gives a day divisor of 173 / 6.667 ≈
		// 25.95. With 5 days it would be 173 / 8 = 21.625.
		Contrattocoefficiente coeff = getCoefficiente();
		// coeff_gg = ore_mese / (ore_sett / giorni_sett)
		BigDecimal ore_gg_medie = coeff.getOresettimana().divide(coeff.getGiornisettimana(), MathUtils.defaultContext); 
		BigDecimal coeff_gg = coeff.getOrario().divide(ore_gg_medie, MathUtils.defaultContext);
		return coeff_gg;
	}

	/**
	 * Each inner list pairs a Contrattodettagliolivellovoce at index 0 with its
	 * Contrattodettagliovoce at index 1, or null at index 1 when none was found.
	 */
	public List<List<IDataObject>> getImportiCcnl() {
		return importiMultiList;
	}

	/**
	 * Must run before initContratto2, which divides and multiplies by coeff and reads the unit
	 * from dettaglio.
	 */
	protected void initContratto1() {
		Posizionesubordinato pos_sub = getPosizioneSub();

		dettaglio = pos_sub.getToContrattodettaglio();
		coeff = pos_sub.getToContrattocoefficiente();	
		tipocalcolo = pos_sub.getTipocalcolo();
		
	}

	/**
	 * Sums, through getRetribTotVoce, the level amounts whose voce id is 13, 25 or 74. The result
	 * is null when none of them is present.
	 */
	public BigDecimal getContingenza() {
		List<Short> list = new ArrayList<Short>();
		list.add(Conversion.toShort(13));
		list.add(Conversion.toShort(25));		
		list.add(Conversion.toShort(74));		
		BigDecimal bd = getRetribTotVoce(list);
		return bd;
	}

	/**
	 * Same as the other voce totals, restricted to voce id 29.
	 */
	public BigDecimal getTerzoElemento() {
		List<Short> list = new ArrayList<Short>();
		list.add(Conversion.toShort(29));
		BigDecimal bd = getRetribTotVoce(list);
		return bd;
	}

	/**
	 * Any of the three totals may be null when its voci are missing, so they are combined with the
	 * null-tolerant sum.
	 */
	public BigDecimal getPagaBaseEContingenzaETerzoElemento() {
		BigDecimal bd1 = getPagaBase();
		BigDecimal bd2 = getContingenza();
		BigDecimal bd3 = getTerzoElemento();
		return MathUtils.sumWithNull(new BigDecimal[] { bd1, bd2, bd3 });
	}

	/**
	 * Total of voce ids 4, 5 and 8, null when none of them is found.
	 */
	public BigDecimal getPagaBase() {
		List<Short> list = new ArrayList<Short>();
		list.add(Conversion.toShort(4));
		list.add(Conversion.toShort(5));		
		list.add(Conversion.toShort(8));		
		BigDecimal bd = getRetribTotVoce(list);
		return bd;
	}

	/*****************************************************************************************************************************************
	 * Restituisce il totale degli importi dell'EDR, espresso nell'unita' di misura originale del contratto (Oraria/Giornaliera).
	 *****************************************************************************************************************************************/
	public BigDecimal getEdr() {
		// Voce ids 6 and 7. The result stays in the agreement's own unit, so callers must convert
		// it as getRetribOrariaMenoEdr and getRetribGiornalieraMenoEdr do.
		List<Short> list = new ArrayList<Short>();
		list.add(Conversion.toShort(6));
		list.add(Conversion.toShort(7));
		BigDecimal bd = getRetribTotVoce(list);
		return bd;
	}

	/**
	 * 
	 * @param voci le voci di cui restituire il totale della somma
	 * @return
	 */
	public BigDecimal getRetribTotVoce(List<Short> voci) {
		// Starts as null, so an empty or unmatched list yields null rather than zero. Example:
		// voci {4,5,8} over rows 4→1200, 29→10 and 8→50 gives 1250.
		BigDecimal tot = null;
		List<List<IDataObject>> list = importiMultiList;
		if (list != null) {
			for (List<IDataObject> array : list) {
				Contrattodettagliolivellovoce cdlv = (Contrattodettagliolivellovoce) array.get(0);
				Contrattodettagliovoce cdv = (Contrattodettagliovoce) array.get(1);

				// A row counts only when both halves of the pair exist and its voce id is among
				// the requested ones. A matching id without a Contrattodettagliovoce is skipped.
				if (cdlv != null && cdv != null && ListUtils.isElementInArray(voci, cdlv.getIdvoce())) {
					BigDecimal bd = cdlv.getImporto();
					tot = MathUtils.sumWithNull(new BigDecimal[] { bd, tot });
				}
			}
		}
		return tot;
	}

	/*****************************************************************************************************************************************
	 * Restituisce la retribuzione oraria al netto dell'EDR. Con un contratto a mese l'EDR viene prima riportato al valore orario
	 * dividendolo per il coefficiente orario.
	 *****************************************************************************************************************************************/
	public Money getRetribOrariaMenoEdr() {
		// The EDR is only subtracted when present. Otherwise the hourly rate is returned as is,
		// whatever the unit.
		Money retribOraria = getRetribOraria();
		BigDecimal edr = getEdr();
		BigDecimal coeff_ore = getCoefficiente().getOrario();

		if (edr != null) {

			// Unit 1 subtracts the EDR directly. Unit 4 first divides it by the monthly hour
			// divisor, e.g. 10.33 / 173 ≈ 0.0597 per hour. With an EDR present, any other unit
			// throws.
			if (idum_ccnl == 1) {
				// Entro in questo ramo anche con un contratto dove il CCNL e' ad ore e la modalita' di calcolo e' a giorni
				retribOraria = retribOraria.subtract(edr);
			} else if (idum_ccnl == 4) {
				// La retribuzione è al mese, ma la necessità è di calcolare la retribuzione oraria
				BigDecimal edr_orario = edr.divide(coeff_ore, MathUtils.highPrecisionContext);
				retribOraria = retribOraria.subtract(edr_orario);
			} else {
				throw new RuntimeException("Situazione imprevista");
			}
		}
		return retribOraria;
	}

	protected Posizionesubordinato getPosizioneSub() {
		return pos_lav.getToPosizionesubordinato();
	}

	/**
	 * Returns null when the position has no allowances, and a euro total otherwise. Entries
	 * without a linked Contrattoindennita are skipped, and the others add their importoTot.
	 */
	public Money getImportoTotPosIndennita() {
		Money tot = null;
		List<Posizioneindennita> list = getPosizioneSub().getPosizioneindennitaArray();
		if (list != null && list.size() > 0) {
			tot = Money.euro();
			for (Posizioneindennita posizInd : list) {
				Contrattoindennita indennita = posizInd.getToContrattoindennita();
				if (indennita != null) {
					BigDecimal importoTot = posizInd.getImportoTot();
					tot = tot.addWithNull(Money.euro(importoTot));
				}
			}
		}
		return tot;
	}

	/**
	 * Calcola o recupera dal backend il totale degli scatti.
	 * 
	 * @return
	 * @throws Exception
	 */
	protected Money getImportoTotScatti() throws Exception {
		// For domestic workers it reads the stored valoretot, which calcScattiAndSave has just
		// written in getVociRetribuzione. For other workers it sums the payslip's scatti rows.
		Money tot = null;
		Posizionesubordinato posSub = getPosizioneSub();
		if (posSub.getToSubordinato().isLavDomestico()) {
			Posizionescatto pos_scatto = Posizionescatto.get(posSub);
			if (pos_scatto != null) {
				tot = Money.euro(pos_scatto.getValoretot());
			}
		} else {
			// Lav non domestico
			tot = getImportoTotScattiNoLavDom();
		}
		return tot;
	}


	/**
	 * Calcola il valore in CCNL degli scatti e lo salva, se esiste un oggetto Posizionescatto.
	 * 
	 * @param retribQuotaNazionale
	 * @throws Exception 
	 */
	protected void calcScattiAndSave(Money retribQuotaNazionale) throws Exception {
		// Does nothing when there is no Posizionescatto or when it is marked custom, so custom
		// values are never overwritten here.
		Posizionesubordinato posSub = getPosizioneSub();
		Posizionescatto posScatto = Posizionescatto.get(posSub);
		if (posScatto != null && !posScatto.isCustom()) {
			if (posSub.getToSubordinato().isLavDomestico()) {
				// For domestic workers the value is derived from the national quota. A null result
				// leaves the stored value untouched.
				Money valoreTot = calcImportoTotScattiLavDom(retribQuotaNazionale);
				if (valoreTot != null) {
					posScatto.setValoretot(Money.getValue(valoreTot));
				}				
			} else {
				// For other workers the value is numero × valore, e.g. 3 × 25.00 = 75.00. A null
				// valore stores null.
				BigDecimal valoreTot = null;
				final Short num = posScatto.getNumero();
				final BigDecimal valore = posScatto.getValore();
				if (valore != null) {					
					final BigDecimal tmp = Conversion.toBigDecimal(num);
					valoreTot =  MathUtils.multiplyWithNull(new BigDecimal[] { tmp, valore });
				}	
				posScatto.setValoretot(valoreTot);
			}
		}
		
	}
	
	
	/**
	 * Product of the scatto's valore and numero, or null when the position has no Posizionescatto.
	 */
	private BigDecimal getPercTotScattiLavDom() {
		BigDecimal percTot = null;
		final Posizionesubordinato pos_sub = getPosizioneSub();
		final Posizionescatto pos_scatto = Posizionescatto.get(pos_sub);
		if (pos_scatto != null) {
			final BigDecimal valore = pos_scatto.getValore();
			final Short numero = pos_scatto.getNumero();			
			percTot = MathUtils.multiplyWithNull(new BigDecimal[] { valore, Conversion.toBigDecimal(numero) }); 
		}
		return percTot;
	}

	/**
	 * Qualora il lavoratore sia domestico, questo metodo calcola l'importo degli scatti senza considerare il valore custom.
	 * 
	 * @return
	 * @throws Exception 
	 */
	public Money calcImportoTotScattiLavDom(Money retribQuotaNazionale) throws Exception {
		// Returns null when there is no scatto percentage. Otherwise it applies the percentage to
		// the national quota passed in.
		Money importo_scatti_tot = null;
		final BigDecimal percTot = getPercTotScattiLavDom();
		if (percTot != null) {			
			BigDecimal pt = null;
			importo_scatti_tot = retribQuotaNazionale.multiply(percTot);
			// Uses the unit set in initContratto2: hours leave the amount unchanged, while days
			// and month scale it by the part-time ratio when one is set. Any other unit throws a
			// checked Exception.
			switch (idum_ccnl) { 
				case 1: // ORE
					break;			
				case 2: // GIORNI
					pt = getPosizioneSub().getParttimeorario();
					if (pt != null) {
						importo_scatti_tot = importo_scatti_tot.multiply(pt);
					}					
					break;
				case 4: // MESE				
					pt = getPosizioneSub().getParttimeorario();
					if (pt != null) {
						importo_scatti_tot = importo_scatti_tot.multiply(pt);
					}					
					break;
				default:
					throw new Exception("Situazione imprevista");
				}
		}	
		return importo_scatti_tot;
	}
	
	
	/**
	 * Returns null when the payslip has no scatti rows. Otherwise it sums the BigDecimal found at
	 * index 1 of each row.
	 */
	protected Money getImportoTotScattiNoLavDom() {
		Money tot = null;

		List<List<Object>> list = cedolino.getScattiNoLavDom();
		if (list != null && list.size() > 0) {
			tot = Money.euro();
			for (List<Object> array : list) {
				BigDecimal importo = (BigDecimal) array.get(1);
				tot = tot.addWithNull(Money.euro(importo));
			}
		}
		return tot;
	}

	/*****************************************************************************************************************************************
	 * Restituisce il valore della retribuzione giornaliera efficace, al netto dell'edr. Si veda metodo usato per calcolo edr orario.
	 *****************************************************************************************************************************************/
	public Money getRetribGiornalieraMenoEdr() {
		// Converts the EDR to a daily figure before subtracting it. Unit 3 and any other unit
		// return the daily rate unchanged.
		Money retribGiornaliera = getRetribGiornaliera();
		BigDecimal edr = getEdr();
		BigDecimal coeff_ore = getCoefficiente().getOrario();
		BigDecimal coeff_gg = getCoefficiente().getGiornaliero();

		// With an hourly agreement the EDR is hourly. Example: 0.06 × 173 hours / 26 days ≈ 0.40
		// per day.
		if (idum_ccnl == 1) {
			if (edr != null) {
				// La paga oraria e EDR sono noti
				// coeff_gg un divisore per ottenere l'edr giornaliero
				retribGiornaliera = retribGiornaliera.subtract(edr.multiply(coeff_ore).divide(coeff_gg, MathUtils.highPrecisionContext));
			}
		} else if (idum_ccnl == 2) {
			// Con un contratto CCNL a giorni non dovrebbe esserci EDR
			if (edr != null) {
				retribGiornaliera = retribGiornaliera.subtract(edr);
			}
		} else if (idum_ccnl == 4) {
			// With a monthly agreement the EDR is monthly. Example: 10.33 / 26 ≈ 0.397 per day.
			if (edr != null) {
				retribGiornaliera = retribGiornaliera.subtract(edr.divide(coeff_gg, MathUtils.highPrecisionContext));
			}
		}
		return retribGiornaliera;
	}

	/*****************************************************************************************************************************************
	 * Restituisce l'imponibile mensile lordo incluso i ratei mensilità aggiuntive, utile per supporto calcolo retribuzione gg/hh. Nel
	 * calcolo dell'imponibile mensile medio si deve quindi tenere in considerazione anche delle mensilità aggiuntive, quindi non si può
	 * utilizzare il solo coefficiente mensile.
	 *****************************************************************************************************************************************/
	public Money getRetribLordaMeseConRatei() {
		// Spreads the additional monthly payments over twelve months, e.g. 1500 × 14 / 12 = 1750.
		// It returns null when the coefficient has no mensilita.
		Money retribMeseConRatei = null;
		Money retribMese = getRetribGlobaleDiFattoMensilePt();
		Short mensilita = coeff.getMensilita();
		if (mensilita != null) {
			int m = mensilita;
			retribMeseConRatei = retribMese.multiply(m).divide(12);
		}
		return retribMeseConRatei;
	}

	/**
	 * retribuzione effettiva del lavoro effettivamente prestato nel mese ordinario.<br>
	 * Per i mensilizzati viene sollevata un'eccezione
	 * 
	 * @return
	 */
	public Money getRetribMeseEffettiva() {
		// Reads the payslip total of the ordinary-work element for the position's calculation
		// type. The lookup runs first, and the method then throws for monthly-paid payslips.
		Tipocalcolo tipoCalcolo = cedolino.getToPosizionesubordinato().getToTipocalcolo();
		int idelem = Elementoretributivo.getIdElemLavOrdinarioPer(tipoCalcolo);
		Money retribEff = CedolinoElemento.getTot(cedolino.getToPosizionelavoratore(), idelem, cedolino.getIdtipofoglio().shortValue());
		if (cedolino.isMensilizzato()) {
			throw new IllegalArgumentException("Situazione imprevista, qui la modalità di calcolo " + tipoCalcolo + " non è permessa.");
		}
		return retribEff;
	}

	/**
	 * retribuzione effettiva del lavoro effettivamente prestato nel mese espressa in giorni lavorati.
	 * 
	 * @return
	 */
	public BigDecimal getRetribMeseEffettivaGg() {
		// Returns the total quantity of the same ordinary-work elements instead of their amount,
		// passing 2 as the second argument of getQntTot.
		Tipocalcolo tipoCalcolo = cedolino.getToPosizionesubordinato().getToTipocalcolo();
		int idelem = Elementoretributivo.getIdElemLavOrdinarioPer(tipoCalcolo);
		List<CedolinoElemento> cedElemList = CedolinoElemento.get(cedolino.getToPosizionelavoratore(), idelem, cedolino.getIdtipofoglio().shortValue());
		Quantita3 qnt = CedolinoElemento.getQntTot(cedolino.getToPosizionesubordinato(), 2, cedElemList);
		return qnt.getValore();
	}

	/**
	 * The warning is shown before throwing. When called from initContratto2, the throw is caught
	 * there, printed and shown a second time.
	 */
	protected void showWarningAndThrowException(String msg) {
		it.galrodor.swing.Global.showWarning(msg);
		throw new RuntimeException(msg);
	}

	/*****************************************************************************************************************************************
	 * Restituisce un array di arrays Ogni array interno contiene un oggetto di tipo Contrattodettagliolivellovoce e un oggetto di tipo
	 * Contrattodettagliovoce
	 * 
	 * @param dal
	 * 
	 *****************************************************************************************************************************************/

	public List<List<IDataObject>> initContrattodettaglioimporti(Date dal) {

		// Pairs each level amount with its detail voce looked up by contract detail id and voce
		// id. A missing voce is kept as a null second element.
		List<List<IDataObject>> _importiMultiList = new ArrayList<List<IDataObject>>();

		// The level list is cached, so after the first load the date passed here has no further
		// effect.
		List<Contrattodettagliolivellovoce> list = getContrattodettaglioimportoArraySorted(dal);
		// Per ogni elemento della lista dei contrattodettagliolivellovoce, cerco il contrattodettagliovoce.
		if (list != null) {
			for (Contrattodettagliolivellovoce cdlv : list) {
				Integer idcontrattodettaglio = cdlv.getIdcontrattodettaglio();
				Short idvoce = cdlv.getIdvoce();
				Contrattodettagliovoce cdv = Contrattodettagliovoce.get(idcontrattodettaglio, idvoce);
				List<IDataObject> array = new ArrayList<IDataObject>();
				array.add(cdlv);
				array.add(cdv);
				_importiMultiList.add(array);
			}
		}

		return _importiMultiList;
	}

	/**
	 * Same pairing as initContrattodettaglioimporti, but it reads the amounts valid from the given
	 * date on each call, without caching and without touching importiMultiList.
	 */
	public List<List<IDataObject>> getContrattoDettaglioImportiDateDal(Date dal) {

		List<List<IDataObject>> _importiMultiList = new ArrayList<List<IDataObject>>();

		Contrattodettagliolivello livello = getPosizioneSub().getToContrattoDettaglioLivello();
		List<Contrattodettagliolivellovoce> list = Contrattodettagliolivellovoce.getDal(livello, dal);

		// Per ogni elemento della lista dei contrattodettagliolivellovoce, cerco il contrattodettagliovoce.
		if (list != null) {
			for (Contrattodettagliolivellovoce cdlv : list) {
				Integer idcontrattodettaglio = cdlv.getIdcontrattodettaglio();
				Short idvoce = cdlv.getIdvoce();
				Contrattodettagliovoce cdv = Contrattodettagliovoce.get(idcontrattodettaglio, idvoce);
				List<IDataObject> array = new ArrayList<IDataObject>();
				array.add(cdlv);
				array.add(cdv);
				_importiMultiList.add(array);
			}
		}
		return _importiMultiList;
	}

	/**
	 * Returns null when dettaglio is null. Otherwise it runs a raw SQL select of the levels
	 * belonging to that contract detail through Cayenne.
	 */
	public static List<Contrattodettagliolivello> getList(Contrattodettaglio dettaglio) {
		List<Contrattodettagliolivello> list = null;
		if (dettaglio != null) {
			Integer idDettaglio = dettaglio.getIdcontrattodettaglio();
			String queryString = "SELECT * FROM CONTRATTODETTAGLIOLIVELLO WHERE IDCONTRATTODETTAGLIO = " + idDettaglio;
			SQLTemplate rawSelect = new SQLTemplate(Contrattodettagliolivello.class, queryString);
			list = CayennePoConnection.performQuery(rawSelect);
		}

		return list;
	}

	/**
	 * Restituisce le voci del livello contrattuale della posizione. La lista viene letta solo alla prima chiamata, le successive
	 * restituiscono quella gia' caricata.
	 * 
	 * @param dal (nullable)
	 */
	public List<Contrattodettagliolivellovoce> getContrattodettaglioimportoArraySorted(Date dal) {
		// Loaded once and cached in livellovociList. A later call with a different date still
		// returns the first result.
		if (livellovociList == null) {
			Contrattodettagliolivello livello = getPosizioneSub().getToContrattoDettaglioLivello();
			livellovociList = Contrattodettagliolivellovoce.getAll(livello, dal);
		}
		return livellovociList;
	}

	/*****************************************************************************************************************************************
	 * Calcola l'imponibile globale di fatto nel mese indicato. Per gli apprendisti si applica la percentuale o, in mancanza, l'importo del
	 * contratto di apprendistato.
	 * 
	 * @throws Exception
	 *****************************************************************************************************************************************/

	protected Money calcRetribGlobaleDiFattoFull(int mese, Datoretributivo dato) throws Exception {
		// Sums the four components (national, territorial, individual, scatti) for the given
		// month. dato must not be null because its worker type is read below.
		Money[] retrib = getVociRetribuzione(mese);
		Money tot = Money.sumArray(retrib);
		Posizionesubordinato posSub = getPosizioneSub();
		if (posSub != null) {

			// For apprentices, a positive percentage scales the total, and failing that a positive
			// fixed amount replaces it.
			if (dato.getToInpsTipolavoratore().isApprendista()) {

				BigDecimal perc = Contrattoapprendistato.getPerc(dato);
				if (MathUtils.isGreaterThanZero(perc)) {
					tot = Money.multiplyWithNull(tot, perc);
				} else {
					BigDecimal importo = Contrattoapprendistato.getImporto(getPosizioneSub());
					if (MathUtils.isGreaterThanZero(importo)) {
						tot = Money.euro(importo);
					} else {
						// With neither a percentage nor an amount, the method logs and shows a
						// warning naming the month, hire date and length of employment. It then
						// returns zero euro, not null.
						String meseAsText = DateUtils.monthToString(dato.getToPosizionesubordinato().getMeseriferimento());
						String msg = "Impossibile determinare la retribuzione per l'apprendista nel mese di " + meseAsText;
						Subordinato sub = posSub.getToSubordinato();
						int mesiDurataRapporto = sub.getMesiDurataRapporto(posSub.getFirstDayCalFromDatoretrib());
						msg += Consts.NEW_LINE;							
						msg += "(assunto il " + DateUtils.date2String(sub.getAssunzionedata()) + ", durata rapporto " + mesiDurataRapporto +" mesi).";
						msg += Consts.NEW_LINE;
						msg += "Verificare la configurazione del CCNL o contattare l'assistenza.";
						LOGGER.warning(msg);
						Global.showWarning(msg);
						return Money.euro();
					}
				}
			}
		}
		return tot;
	}
	
	
	/**
	 * Recupera le voci di retribuzione per il calcolo del singolo mese
	 * @param mese
	 * @return
	 * @throws Exception
	 */
	public Money[] getVociRetribuzione(int mese) throws Exception {
		// All four components start at zero euro, so each is non-null unless a null-tolerant sum
		// below yields null.
		Money m_nazionale = Money.euro();
		Money m_territoriale = Money.euro();
		Money m_singolo = Money.euro();
		Money m_scatti = Money.euro();

		List<List<IDataObject>> list = importiMultiList;

		if (list != null) {
			for (List<IDataObject> array : list) {
				Contrattodettagliolivellovoce cdlv = (Contrattodettagliolivellovoce) array.get(0);
				Contrattodettagliovoce cdv = (Contrattodettagliovoce) array.get(1);
				if (cdlv != null && cdv != null) {
					final int idcat1 = cdlv.getIdCategoria1();
					final BigDecimal bd = cdlv.getImporto();
					// Voci with a month above zero are arrears: they count, as national, only in
					// that month, whatever their category. The others go to national for category
					// 1 and territorial for category 2. Any other category is ignored.
					final int _mese = MathUtils.short2Int(cdv.getMese());
					if (_mese > 0) {
						// arretrati
						if (_mese == mese) {
							m_nazionale = m_nazionale.addWithNull(Money.euro(bd));
						}
					} else {
						if (idcat1 == 1) { // nazionale
							m_nazionale = m_nazionale.addWithNull(Money.euro(bd));
						} else if (idcat1 == 2) { // territoriale
							m_territoriale = m_territoriale.addWithNull(Money.euro(bd));
						}
					}
				}
			}
		}

		// Aggiunge i valori (se ci sono) dei contratti individuali e delle indennita' successivamente aggiunti.
		Money m_singolo_1 = getImportoTotPosContrattIndivi();
		Money m_singolo_2 = getImportoTotPosIndennita();
		// Individual-contract items and allowances are added together. Either of them may be null
		// when the position has none.
		m_singolo = Money.sumWithNull(new Money[] { m_singolo_1, m_singolo_2 });

		// Aggiunge valore degli scatti
		calcScattiAndSave(m_nazionale);
		m_scatti = getImportoTotScatti();

		// When isTroupe holds, the first two rows are taken as base and EDR, and the national
		// component is replaced by a weekly figure. Example: base 760 and EDR 40 give forfait 216,
		// subtotal 1016 and TFR 75.26. The extra 7 hours at 760 / 38 × 1.55 = 31 give 217, plus
		// 16.07 TFR, for a total of 1324.33.
		if (it.galrodor.paghe.logic.cedolino.Cedolino.isTroupe(dettaglio)) {
			
			List<IDataObject> arrayBase = importiMultiList.get(0);
			List<IDataObject> arrayEdr = importiMultiList.get(1);
			
			// TODO i due array devo ricavarli dalla lista
			
			final Contrattodettagliolivellovoce cdlv1 = (Contrattodettagliolivellovoce) arrayBase.get(0);
			final Contrattodettagliovoce cdv1 = (Contrattodettagliovoce) arrayBase.get(1);

			final Contrattodettagliolivellovoce cdlv2 = (Contrattodettagliolivellovoce) arrayEdr.get(0);
			final Contrattodettagliovoce cdv2 = (Contrattodettagliovoce) arrayEdr.get(1);

			// LA RETRIBUZIONE SETTIMANALE DOVRA' SEGUIRE QUESTO ORDINE :
			//
			// FORFAIT (27% DI PAGA BASE+EDR)
			// PAGA BASE+EDR+FORFAIT+TFR (38 ORE)
			// RETRIBUZIONE STRAORDINARIA (PAGA ORARIA MAGGIORATA * 7 ORE)
			// TFR

			final BigDecimal KTFR = new BigDecimal("13.5");
			final BigDecimal MAGG = new BigDecimal("1.55");
			final BigDecimal KFORF = new BigDecimal("0.27");

			final BigDecimal base = cdlv1.getImporto();
			final BigDecimal edr = cdlv2.getImporto();

			final BigDecimal forfait = MathUtils.sumWithNull(new BigDecimal[] { base, edr }).multiply(KFORF);
			
			final BigDecimal subTot = MathUtils.sumWithNull(new BigDecimal[] { base, edr, forfait });
			final BigDecimal tfr = MathUtils.divide(subTot, KTFR);
			final BigDecimal retrib38hh = MathUtils.sumWithNull(new BigDecimal[] { subTot, tfr }); // tfr compreso

			final BigDecimal retrib1h = MathUtils.divide(base, 38);
			final BigDecimal retrib1hConMagg = MathUtils.multiplyWithNull(new BigDecimal[] { retrib1h, MAGG });
			final BigDecimal retrib7hh = MathUtils.multiplyWithNull(new BigDecimal[] { retrib1hConMagg, new BigDecimal(7) });

			final BigDecimal tfr7hh = MathUtils.divide(retrib7hh, KTFR);

			final BigDecimal tot = MathUtils.sumWithNull(new BigDecimal[] { retrib38hh, retrib7hh, tfr7hh });

			// Replaces the national amount entirely, including any arrears added above.
			m_nazionale = Money.euro(tot);
		}
			

		// The order is fixed: national, territorial, individual and scatti.
		// calcRetribGlobaleDiFattoFull sums them.
		Money[] retrib = new Money[4];
		retrib[0] = m_nazionale;
		retrib[1] = m_territoriale;
		retrib[2] = m_singolo;
		retrib[3] = m_scatti;
		return retrib;
	}

	/**
	 * Computed once and cached in quota_hh_magg. The unit is read from dettaglio, so a 0 unit
	 * reaches the final branch and throws, unlike idum_ccnl, which defaults 0 to 4.
	 */
	public Money getQuotaOrariaPerMaggiorazione() {

		if (quota_hh_magg == null) {

			// Viene calcolata il Tot della Retribuzione Globale di Fatto Lorda (mensile espressa in euro)
			Money retrib_magg = getRetribGlobaleDiFattoFt();
			BigDecimal hh_gg_effet_contratt;
			int idum = MathUtils.short2Int(dettaglio.getIdunitamisura());

			// An hourly agreement uses the full-time amount unchanged. A daily one divides it by
			// the theoretical hours per day.
			if (idum == 1) {
				quota_hh_magg = retrib_magg;
			} else if (idum == 2) {
				hh_gg_effet_contratt = coeff.getOreGiornoTeroichePerRetribuzioneFt(cedolino.getToPosizionesubordinato());
				quota_hh_magg = retrib_magg.divideWithNull(hh_gg_effet_contratt);
			} else if (idum == 3) {
				// A weekly agreement is accepted only when isTroupe holds, and then the hourly
				// rate from initCcnlASett is used.
				if (it.galrodor.paghe.logic.cedolino.Cedolino.isTroupe(dettaglio)) {
					quota_hh_magg = retrib_hh;
				} else {
					throw new RuntimeException("Retribuzione definita su base settimanale");
				}
			} else if (idum == 4) {
				// For a monthly agreement, calculation types 1 to 4 all divide by the monthly hour
				// divisor, e.g. 1730 / 173 = 10. Other types leave the quota null, so it is
				// recomputed on the next call.
				int id_tipo_calcolo = getPosizioneSub().getIdtipocalcolo().shortValue();
				BigDecimal hh_per_mese_mensiliz = coeff.getOrario();
				if (id_tipo_calcolo == 3) {
					quota_hh_magg = retrib_magg.divideWithNull(hh_per_mese_mensiliz);
				} else if (id_tipo_calcolo == 4) {
					quota_hh_magg = retrib_magg.divideWithNull(hh_per_mese_mensiliz);
				} else if (id_tipo_calcolo == 1) {
					// qui viene da giornalizzato
					quota_hh_magg = retrib_magg.divideWithNull(hh_per_mese_mensiliz); // gli straordinari vanno fatti in hh
				} else if (id_tipo_calcolo == 2) {
					quota_hh_magg = retrib_magg.divideWithNull(hh_per_mese_mensiliz);
				}
			} else {
				throw new RuntimeException("Non è stata specificata l'unità di misura della retribuzione contrattuale. Errore nel metodo getQuotaOrariaPerMaggiorazione(). Situazione imprevista");
			}
		}
		return quota_hh_magg;
	}

	/**
	 * Returns zero euro for a null input or for calculation types outside 1 to 4.
	 */
	public Money getRetribSettimanale(Money rgf) {
		Money m = Money.euro();
		if(rgf != null) {			
			int tipo = getPosizioneSub().getIdtipocalcolo().shortValue();
			// Type 2 scales a monthly amount by hours: 1730 / 173 × 40 = 400. Type 1 scales by
			// days: 1300 / 26 × 6 = 300.
			if (tipo == 2) {
				// TODO questo calcolo non va bene se l'orario è "rotondo"
				BigDecimal oresettimana = coeff.getOresettimana();				
				BigDecimal oremese = coeff.getOrario();	
				m = rgf.divide(oremese).multiply(oresettimana);
			} else if (tipo == 1) {
				BigDecimal ggsettimana = coeff.getGiornisettimana();
				BigDecimal ggmese = coeff.getGiornaliero();
				m = rgf.divide(ggmese).multiply(ggsettimana);
			} else if (tipo == 4 || tipo == 3) {
				BigDecimal hh_sett = getOrario().getOresettimana();
				m = rgf.multiply(hh_sett);
			}	
		}
		return m;
	}

	/**
	 * Any exception while collecting the values is printed, so logging does not interrupt the
	 * caller.
	 */
	public void log() {
		try {
			final Unitamisura um = dettaglio.getToUnitamisura();
			getLogger().logSection("RETRIBUZIONE");
			getPosizioneSub().getIdtipocalcolo().shortValue();
			getLogger().logInfo("Retribuzione globale di fatto", getRetribGlobaleDiFattoMensilePt());
			getLogger().logInfo("..espresa in ", um);
			getLogger().logInfo("Metodo di calcolo della retribuzione ordinaria", tipocalcolo);
			getLogger().logInfo("Retribuzione oraria", getRetribOraria());
			getLogger().logInfo("Retribuzione giornaliera", getRetribGiornaliera());
			getLogger().logInfo("Retrib. oraria per maggioraz.", getQuotaOrariaPerMaggiorazione());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restituisce la retribuzione media giornaliera utilizzabile nel calcolo della retribuzione stimata in caso di astensione facoltativa.
	 * 
	 * @param ti
	 * @return
	 */
	public Money getRetribGgMediaLavoroStraordinario(Mese ti) {
		// Divides the overtime total by the working days without holidays of the month, e.g. 300
		// over 20 days gives 15.
		int gg = ti._countGiorniLavorativiEffettiviSenzaFeste();
		Money tot = getRetribLavoroStraordinarioTot(ti);
		Money media = null;
		if (tot != null) {
			media = tot.divide(gg);
		}
		return media;
	}

	/**
	 * Restituisce il totale degli elementi di lavoro straordinario, da confrontare (ad es. per la maternita') con la retribuzione stimata.
	 * 
	 * @param ti
	 * @return
	 */
	public Money getRetribLavoroStraordinarioTot(TimeInterval ti) {
		// Starts from zero euro, so the result is never null. Each element's total is added with
		// the plain add.
		List<CedolinoElemento> list = getListElementiStraordinari();
		Money tot = Money.euro();
		if (list != null) {
			for (CedolinoElemento element : list) {
				// TODO fare controllo bilanciamento tra ore str ordinari e festivi
				Money m = element.getTot();
				tot = tot.add(m);
			}
		}
		return tot;
	}

	/**
	 * 
	 * @return lista degli elementi di lavoro straordinario
	 */
	private List<CedolinoElemento> getListElementiStraordinari() {
		// Selects every CEDOLINO_ELEMENTO row whose element id is 5601 in the table.
		String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE IDELEMENTO = 5601";
		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
		List<CedolinoElemento> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public Orario getOrario() {
		return getPosizioneSub().getOrario();
	}

	/**
	 * 
	 * @return restituisce la retribuzione teorica istantanea e mensilizzata
	 */
	public Money calcRetribTeoricaUniemens() {
		// Falls back to the INPS taxable amount, rounded to the unit, when no full-time monthly
		// amount was computed or the position has no schedule.
		Money retrib_teorica = null;
		Cedolino dbEntityCedolino = cedolino;
		if (retrib_mese_ft == null || getOrario() == null) {
			Posizioneprevidenziale situazione = Posizioneprevidenziale.get(pos_lav, cedolino.getIdtipofoglio().shortValue());
			final Money imponibilecontributivo = Money.euro(Ritenute.roundToUnit(situazione.fetchImponibileInpsMeseNotRounded()));
			retrib_teorica = imponibilecontributivo;

		} else {

			if (dbEntityCedolino == null) {
				throw new RuntimeException("Situazione imprevista: dbEntityCedolino is null");
			}
			final Posizionesubordinato pos_sub = getPosizioneSub();
			// Adds the recurring indirect elements of the payslip, excluding additional monthly
			// payments, to the direct pay computed below.
			final List<CedolinoElemento> listElemRicorrenti = dbEntityCedolino.getElemIndirettiEscluseMensilitaAggiuntive();
			final Money retrib_ricorrenti = calcRetribPerElementi(listElemRicorrenti);

			Money retrib_diretta = null;
			// Monthly-paid payslips use the part-time monthly amount. Payslips on actual work
			// multiply the hourly or daily rate by the theoretical hours or days without holidays.
			// In any other case the direct part stays null.
			if (cedolino.isMensilizzato()) {
				retrib_diretta = getRetribGlobaleDiFattoMensilePt();
			} else if (cedolino.isEffettivo()) {
				if (cedolino.isAOre()) {
					final BigDecimal hh_lavorabili_eff_mese = getOrario().countOreTeoricheDiLavoroEffettivoSenzaFeste(pos_sub); 
					retrib_diretta = getRetribOraria().multiply(hh_lavorabili_eff_mese);
				} else if (cedolino.isAGiorni()) {
					final int gg_lavorabili_eff_mese = getOrario().countGiorniTeoriciDiLavoroEffettivoSenzaFesteSuOrario(pos_sub);
					retrib_diretta = getRetribGiornaliera().multiply(gg_lavorabili_eff_mese);
				}
			}
			if(cedolino.isMensilizzato()){
				// For a hire or termination within the month, the direct part is scaled by the
				// calendar days in the period over the days of the month, e.g. 15 / 30 = 0.5.
				// Nothing is scaled when the period covers the whole month.
				if (pos_sub.isAssuntoNelMese() || pos_sub.isCessatoNelMese()) {
					final TimeIntervalPaghe ti = getPosizioneSub().getTimeIntervalPaghe();
					final int giorni_solari = ti.countDaysBetween();
					final int giorni_mese = DateUtils.getGgCalendario(pos_sub.getMeseriferimento().shortValue(), pos_sub.getAnnoriferimento());
					if (giorni_solari < giorni_mese) { 
						final BigDecimal rapporto = MathUtils.divide(giorni_solari, giorni_mese);
						retrib_diretta = retrib_diretta.multiply(rapporto);
					}					
				}
			}
			retrib_teorica = Money.sumWithNull(new Money[] { retrib_diretta, retrib_ricorrenti });
		}
		return retrib_teorica;
	}

	/**
	 * 
	 * @param listElementi
	 *            elementi
	 * @return
	 */
	private Money calcRetribPerElementi(List<CedolinoElemento> listElementi) {
		// Returns zero euro for a null list.
		Money tot = Money.euro();
		if (listElementi != null) {
			for (CedolinoElemento ced_elem : listElementi) {
				tot = tot.add(ced_elem.getTot());
			}
		}
		return tot;
	}

	/**
	 * 
	 * @return la retribuzione annuale teorica (mensile definita da busta paga rapportata alle mensilità annue)
	 */
	public Money getRetribTeoricaAnno() {
		// Example: 1500 × 13 mensilita = 19500. The result is null when either value is missing.
		Money retrib_anno_teorica = null;
		Short mensilita = coeff.getMensilita();
		Money retrib_mese_teorica = getRetribMeseTeorica();
		if (retrib_mese_teorica != null && mensilita != null) {
			retrib_anno_teorica = retrib_mese_teorica.multiply(mensilita.shortValue());
		}
		return retrib_anno_teorica;
	}

	/**
	 * 
	 * @return la retribuzione teorica mensile (da Busta paga)
	 */
	public Money getRetribMeseTeorica() {
		// Reads the theoretical pay from the position's first Datoretributivo, not from the dato
		// held by this instance.
		Money retrib_mese_teorica = null;
		Datoretributivo dato = getPosizioneSub().getFirstDatoRetributivo();
		BigDecimal bd = dato.getRetribteorica();
		retrib_mese_teorica = Money.euro(bd);
		return retrib_mese_teorica;
	}

	/**
	 * Attenzione a fare chiarezza tra lavoratori che non lavorano tutto il mese e la differenza tra AGG e giornalizzazione
	 * @return
	 */
	public boolean isAGg() {
		// Non-subordinate workers always get false.
		boolean b = false;
		if (isSubordinato()) {
			Posizionesubordinato pos_sub = getPosizioneSub();
			b = pos_sub.isAGiorni();
		}
		return b;
	}

	private boolean isSubordinato() {
		return lav.isSubordinato();
	}

	/**
	 * Same rule as isAGg, for positions paid by the hour.
	 */
	public boolean isAHh() {
		boolean b = false;
		if (isSubordinato()) {
			Posizionesubordinato pos_sub = getPosizioneSub();
			b = pos_sub.isAOre(); 
		}
		return b;
	}

	/****************************************************************************
	 * Inizializza gli importi della base retributiva ordinaria, in base alla unita' di misura indicata dal CCNL.
	 ****************************************************************************/

	protected void initContratto2() {

		// Every failure below is caught at the end of this method, so the fields not yet reached
		// keep their earlier values.
		Posizionesubordinato pos_sub = getPosizioneSub();

		ccnl_dal = pos_sub.getFirstDayLavDate();
		try {

			InpsQualifica2 q2 = pos_sub.getToInpsQualifica2();
			if (q2 != null) {
				this.pt_orizzont = q2.isPartTimeOrizzontale();
				this.pt_verticale = q2.isPartTimeVerticale();
				this.pt_misto = q2.isPartTimeMisto();
			} else {
				// A missing second qualification is an error only when the first qualification
				// makes it mandatory. The exception stops the rest of the initialisation.
				if (pos_sub.getToInpsQualifica1().isQ2eQ3Oblligatori()) {
					// Interrompo la creazione del report
					throw new RuntimeException("Qualifica 2 non può essere nullo");
				}
			}

			// L'importo della retribuzione e' indicato all'interno del contratto dettaglio livello voce
			importiMultiList = initContrattodettaglioimporti(ccnl_dal);
			idum_ccnl = MathUtils.short2Int(dettaglio.getIdunitamisura());

			// The total is computed for the position's reference month, which selects the arrears
			// voci that apply.
			retrib_ccnl_ft = calcRetribGlobaleDiFattoFull(pos_sub.getMeseriferimento().shortValue(), dato);
			__parttime = pos_sub.getParttimeorario();
			if (__parttime != null) {
				retrib_ccnl_pt = Retribuzione0.proporzionaAlParttime(retrib_ccnl_ft, __parttime);
			}

			// The divisors are copied before the unit-specific methods, which divide by them.
			if (coeff != null) {
				hh_per_mese_mensiliz = coeff.getOrario();
				gg_per_mese_mensiliz = coeff.getGiornaliero();
			}

			// A part-time inconsistency found by Check stops the initialisation with a warning.
			String error_msg = Check.checkPt(pos_sub);
			if (error_msg != null) {
				showWarningAndThrowException(error_msg);
			}

			// Only warns on a null total. The unit-specific derivation is skipped, so the daily
			// and hourly fields are not filled in.
			if (retrib_ccnl_ft == null) {	
				it.galrodor.swing.Global.showWarning("Attenzione la retribuzione globale mensile è nulla");
			}else{
				if (idum_ccnl == 0) {
					// In mancanza dell'unita' di misura si assume il mese
					idum_ccnl = 4;
				}
				
				int id_tipo_calcolo = getPosizioneSub().getIdtipocalcolo().shortValue();
				switch (idum_ccnl) {					
					case 1: // ORE					
						initCcnlAOre(id_tipo_calcolo);
						break;

					case 2: // GIORNI
						initCcnlAGiorni(id_tipo_calcolo);						
						break;

					case 3: // SETTIMANA
						initCcnlASett(id_tipo_calcolo);
						break;

					case 4: // MESE
						initCcnlAMese(id_tipo_calcolo);
						break;

					default:
						throw new RuntimeException("Situazione non prevista, contratto espresso in misura " + idum_ccnl);					
				}
			}

		} catch (RuntimeException e) {
			e.printStackTrace();
			Global.showWarning(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Treats the weekly amount as 45 hours. Example: 450 / 45 = 10 per hour, × 173 = 1730 per
	 * month, / 26 ≈ 66.54 per day.
	 */
	protected void initCcnlASett(int id_tipo_calcolo) {
		retrib_hh = retrib_ccnl_ft.divide(45); 
		retrib_mese_ft = retrib_hh.multiply(coeff.getOrario());
		retrib_gg_ft = retrib_mese_ft.divide(coeff.getGiornaliero()); 
		
		// Only calculation types 3 and 4 are accepted, and horizontal or mixed part-time throws.
		// The amounts above are already set when these checks throw.
		if (id_tipo_calcolo == 3 || id_tipo_calcolo == 4) {
			// OK
		} else {
			throwTipoCalcoloError(id_tipo_calcolo);			
		}
		if (pt_orizzont) {
			throwPtError(id_tipo_calcolo);
		} else if (pt_misto) {
			throwPtError(id_tipo_calcolo);
		} else {
			retrib_gg_pt = retrib_gg_ft; 
		}
	}

	/**
	 * The monthly full-time amount is the agreement amount itself. The hourly rate comes from the
	 * hour divisor when one exists, and otherwise from the day divisor and the theoretical hours
	 * per day.
	 */
	private void initCcnlAMese(int id_tipo_calcolo) {
		retrib_mese_ft = retrib_ccnl_ft;
		Money _retrib_hh = null;
		Money _retrib_gg;
		if (hh_per_mese_mensiliz != null) {
			_retrib_hh = retrib_ccnl_ft.divide(hh_per_mese_mensiliz);				
			// isCorreggiDivisori can replace the day divisor only in this branch, before it is
			// used below.
			if (isCorreggiDivisori()) {
				gg_per_mese_mensiliz = ricalcolaDivisoreGg();
			}
		} else { 		
			_retrib_gg = retrib_ccnl_ft.divide(gg_per_mese_mensiliz);
			coeff.getOresettimana().divide(coeff.getGiornisettimana(), MathUtils.defaultContext);
			final BigDecimal hh_gg_teoriche_per_effet_fulltime = coeff.getOreGiornoTeroichePerRetribuzioneFt(cedolino.getToPosizionesubordinato());
			_retrib_hh = _retrib_gg.divide(hh_gg_teoriche_per_effet_fulltime);
		}

		// Type 3 derives the daily rate from the day divisor and the hourly rate from it, e.g.
		// 1730 / 26 ≈ 66.54 per day. Mixed part-time throws.
		if (id_tipo_calcolo == 3) {

			retrib_gg_ft = retrib_ccnl_ft.divide(gg_per_mese_mensiliz);

			final BigDecimal hh_gg = coeff.getOreGiornoTeroichePerRetribuzioneFt(cedolino.getToPosizionesubordinato());		
			retrib_hh = retrib_gg_ft.divide(hh_gg);
			if (pt_orizzont) {				
				retrib_gg_pt = Retribuzione0.proporzionaAlParttime(retrib_gg_ft, __parttime);
			} else if (pt_misto) {
				throwPtError(id_tipo_calcolo);
			} else {
				retrib_gg_pt = retrib_gg_ft;
			}

		} else if (id_tipo_calcolo == 4) {

			final BigDecimal hh_gg_teoriche = coeff.getOreGiornoTeroichePerRetribuzioneFt(cedolino.getToPosizionesubordinato());
			retrib_gg_ft = _retrib_hh.multiply(hh_gg_teoriche); 
			if (pt_orizzont) {
				retrib_gg_pt = Retribuzione0.proporzionaAlParttime(retrib_gg_ft, __parttime);
			} else if (pt_misto) {
				retrib_gg_pt = null;
			} else {
				retrib_gg_pt = retrib_gg_ft;
			}
			retrib_hh = _retrib_hh;

		} else if (id_tipo_calcolo == 2) {
			retrib_hh = _retrib_hh; 
			final BigDecimal hh_gg_teoriche = coeff.getOreGiornoTeroichePerRetribuzioneFt(cedolino.getToPosizionesubordinato());
			retrib_gg_ft = retrib_hh.multiply(hh_gg_teoriche);
			if (pt_verticale || pt_misto) {
				throwPtError(id_tipo_calcolo);
			}
			if (pt_orizzont) {
				retrib_gg_pt = Retribuzione0.proporzionaAlParttime(retrib_gg_ft, __parttime);
			} else {
				retrib_gg_pt = retrib_gg_ft;
			}
		} else if (id_tipo_calcolo == 1) {
			retrib_gg_ft = retrib_ccnl_ft.divide(gg_per_mese_mensiliz);

			retrib_hh = _retrib_hh;
			if (pt_orizzont) {
				retrib_gg_pt = Retribuzione0.proporzionaAlParttime(retrib_gg_ft, __parttime);
			} else if (pt_misto || pt_verticale) {
				throwPtError(id_tipo_calcolo);
			} else {
				retrib_gg_pt = retrib_gg_ft;
			}
		}
	}

	private void initCcnlAGiorni(int id_tipo_calcolo) {
		// Example: 70 per day × 26 days = 1820 per month.
		retrib_mese_ft = retrib_ccnl_ft.multiply(coeff.getGiornaliero());

		// Only calculation type 3 is accepted. The hourly rate is the full-time daily rate over
		// the theoretical hours per day.
		if (id_tipo_calcolo == 3) {
			if (pt_orizzont) {
				retrib_gg_ft = retrib_ccnl_ft;
				retrib_gg_pt = Retribuzione0.proporzionaAlParttime(retrib_ccnl_ft, __parttime);
			} else if (pt_misto) {
				throwPtError(id_tipo_calcolo);
			} else {
				retrib_gg_ft = retrib_ccnl_ft;
				retrib_gg_pt = retrib_ccnl_ft;
			}
			final BigDecimal hh_gg_teoriche_per_effet_fulltime = coeff.getOreGiornoTeroichePerRetribuzioneFt(cedolino.getToPosizionesubordinato());
			retrib_hh = retrib_gg_ft.divide(hh_gg_teoriche_per_effet_fulltime);

		} else {
			throwTipoCalcoloError(id_tipo_calcolo);
		}
	}

	private void initCcnlAOre(int id_tipo_calcolo) {
		// With a monthly hour divisor: 10 × 173 = 1730. Without it, weekly hours × 365/7 weeks /
		// 12 months is used: 10 × 40 × 52.14 / 12 ≈ 1738.10. Without any of these the monthly
		// amount is left unchanged.
		if (coeff.getOrario() != null) {
			retrib_mese_ft = retrib_ccnl_ft.multiply(coeff.getOrario()); 
			
		} else {
			BigDecimal hhSett = coeff.getOresettimana();
			BigDecimal ggSett = coeff.getGiornisettimana();
			if (MathUtils.isGreaterThanZero(hhSett) && MathUtils.isGreaterThanZero(ggSett)) {
				// Settimane medie in un anno
				final BigDecimal SettAnno = new BigDecimal(365).divide(new BigDecimal(7), MathUtils.defaultContext);
				retrib_mese_ft = retrib_ccnl_ft.multiply(hhSett).multiply(SettAnno).divide(new BigDecimal("12"));
			}
		}
		// Only calculation type 4 is accepted. The hourly rate is the agreement amount, and the
		// daily rate is that rate times the theoretical hours per day.
		if (id_tipo_calcolo == 4) {
			retrib_hh = retrib_ccnl_ft; 
			final BigDecimal hh_gg_teoriche_per_effet_fulltime = coeff.getOreGiornoTeroichePerRetribuzioneFt(cedolino.getToPosizionesubordinato());
			retrib_gg_ft = retrib_hh.multiply(hh_gg_teoriche_per_effet_fulltime);
			if (pt_misto) {
				retrib_gg_pt = null;
			} else if (pt_orizzont) {
				retrib_gg_pt = Retribuzione0.proporzionaAlParttime(retrib_gg_ft, __parttime);
			} else {
				retrib_gg_pt = retrib_gg_ft;
			}

		} else {
			throw new RuntimeException("Situazione non prevista, tipo calcolo = " + Tipocalcolo.toFullString(id_tipo_calcolo) + " contratto espresso in misura " + idum_ccnl);			
		}
	}

	public Money getRetribGiornalieraFullTime() {
		return retrib_gg_ft;
	}

	/**
	 * Returns null when there are no individual-contract items. Otherwise it sums their amounts
	 * with the null-tolerant add.
	 */
	protected Money getImportoTotPosContrattIndivi() {
		Money tot = null;
		List<Posizionecontrattindividuale> list = getPosizioneSub().getContrattIndividElements();
		if (list != null && list.size() > 0) {
			tot = Money.euro();
			for (Posizionecontrattindividuale elem : list) {
				BigDecimal importo = elem.getImporto();
				tot = tot.addWithNull(Money.euro(importo));
			}
		}
		return tot;
	}

	/**
	 * Qui vengono considerati gli indirettamente mensilizzati (Le assenze ed altre variabili andranno a modificare questo valore tot.)
	 */
	public Money getRetribGlobaleDiFattoMensileFtPc() {
		// Applies the position's contractual part-time to the full-time monthly amount through the
		// payslip logic.
		Money retrib = retrib_mese_ft;
		retrib = it.galrodor.paghe.logic.cedolino.Cedolino._applicaPtContrattuale(getPosizioneSub(), retrib);
		return retrib;
	}

	/**
	 * Always throws. The calculation type and unit descriptions fall back to placeholder text when
	 * their lookups return null.
	 */
	protected void throwTipoCalcoloError(int idTipoCalcolo) {
		String tipoCalcoloStr = "non impostato";
		String umCcnlStr = "non impostata";
		Tipocalcolo tipoCalcolo = Tipocalcolo.get(idTipoCalcolo);
		if (tipoCalcolo != null) {
			tipoCalcoloStr = tipoCalcolo.getDescrizione().toLowerCase();
		}
		Unitamisura umCcnl = Unitamisura.get(idum_ccnl);
		if (umCcnl != null) {
			umCcnlStr = umCcnl.getDescrizione();
		}
		String msg = "Situazione non prevista: modalità di calcolo non compatibile con l'unità di misura del contratto";
		msg += Consts.NEW_LINE;
		msg += "- Modalità di calcolo selezionata: " + tipoCalcoloStr;
		msg += Consts.NEW_LINE;
		msg += "- Contratto espresso in : " + umCcnlStr;
		msg += Consts.NEW_LINE;
		msg += "- Lavoratore : " + lav.getCognomeNome();
		throw new RuntimeException(msg);
	}

	/**
	 * Always throws, with a message giving the calculation type, the part-time ratio, the
	 * agreement unit and the worker's name.
	 */
	protected void throwPtError(int id_tipo_calcolo) {
		throw new RuntimeException(
				"Situazione non prevista, tipo calcolo = " + Tipocalcolo.toFullString(id_tipo_calcolo) + " parttime = " + Percentage.formatAsString(__parttime)
				+ " contratto espresso in misura " + idum_ccnl + " (lavoratore : " + lav.getCognomeNome() + ")");
	}
}
