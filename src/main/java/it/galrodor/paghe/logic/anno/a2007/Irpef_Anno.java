/*
 * Computes annual IRPEF (Italian income tax) for one worker and year, as an abstract base whose
 * year-specific rules live in subclasses loaded by factory. factory builds the subclass name from
 * the year, instantiates it by reflection, and binds the Lavoratore and its Posizionefiscaleanno
 * before any calculation runs. Static helpers estimate the months or days of income for a
 * STRATEGIA_REDDITO_ANNUO, and collect the IRPEF and addizionali already paid by combining stored
 * totals, custom paid amounts and cedolino elements. Instance methods read the worker's
 * Profilofiscale options to decide which detrazioni apply. They also decide incapienza by
 * comparing income against a threshold scaled to the IRPEF days, which checkConfigAddizionali uses
 * when it checks the comune and regione setup.
 */
package it.galrodor.paghe.logic.anno.a2007;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese.TipoCalcolo3;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese.TipoCalcolo4;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.cedolino.CedolinoLiquidazione;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.main.IrpefAddizionali.TipoAddiz;
import it.galrodor.paghe.logic.main.Ritenute;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.IrpefAddizionalecomunale;
import it.galrodor.paghe.logic.paghe.IrpefAddizionaleregionale;
import it.galrodor.paghe.logic.paghe.IrpefScaglione;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.paghe.logic.paghe.Profilofiscale.OPZIONI_GLOBAL_DETRAZIONI;
import it.galrodor.paghe.logic.paghe.Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE;
import it.galrodor.paghe.logic.paghe.Profilofiscale.STRATEGIA_DETRAZ_LAVORO;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.MoneyRange;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.CalendarConsts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Superclasse astratta che raccoglie i metodi per il calcolo dell'Irpef annuale.
 * Il metodo factory restituisce l'istanza appropriata per l'anno richiesto.
 *
 */
public abstract class Irpef_Anno extends IrpefAnnoRoot {

	private static final Logger LOGGER = Logger.getLogger(Irpef_Anno.class.getName()); 

	protected static final String hint1 = "Si considerano a carico anche i figli maggiorenni (+ di 18 anni), anche se non conviventi con il dichiarante, "
			+ "purchè gli stessi non abbiano redditi propri superiori ad € 2.840,51 annui.";
	
	protected static final String hint2 = "Il coniuge si considera a carico, se lo stesso risulta effettivamente e legalmente NON SEPARATO e se NON possiede nel corso del periodo d'imposta, redditi propri superiori a € 2.840,51 annui.";
	
	/**
	 * Per-instance text fields that start as an empty string and "n.d."; nothing in this class
	 * assigns them after construction.
	 */
	protected String note = "";
	protected String fascia = "n.d.";

	/**
	 * Passed as the instalment count when isNonPagaIrpefPerEffettoDelleDetrazioni fetches the
	 * effective imponibile and the applied detrazioni totals from Posizionefiscaleanno.
	 */
	protected static final int NUM_RATE_DEDUZIONI_E_DETRAZIONI = 12;
	
	/**
	 * Flags utilizzati per la detrazione familiare
	 */
	public static final String coniugecarico = "3";
	public static final String familiariacarico = "2, 13, 4, 5, 6, 7";
	public static final String figliacarico = "8, 9, 10";
	

	/**
	 * Flag values read by flagToString: CONGUAGLIO_PARZIALE selects the two-year wording, and any
	 * other value, CONGUAGLIO_DEFINITIVO included, selects the single-year wording.
	 */
	protected static final int CONGUAGLIO_DEFINITIVO = 1;
	protected static final int CONGUAGLIO_PARZIALE = 2;	
	
	/**
	 * factory throws for any year below this value before it tries to load a class.
	 */
	public static final int ANNO_MINIMO_IRPEF = 2006;

	public static final int ANNO_MINIMO_ADDIZIONALE = 2007;
	
	/**
	 * Passed to calcIrpefLorda together with the amount, so the subclass knows which of the two
	 * periods that amount covers.
	 */
	public enum TipoReddito {
		ANNUALE,
		MENSILE
	}
	
	protected abstract int _calcGiorniLavoroIrpefPerDaContratto();
	
	/**
	 * Calcola l'ulteriore detrazione per il cuneo fiscale sul reddito di lavoro.
	 * 
	 * @param _reddito_imponibile_netto_anno
	 * @param gg
	 * @param anno
	 * @return
	 */
	public abstract Money calcUlterioreDetrazioneLavCuneoFiscale(Money _reddito_imponibile_netto_anno, int gg, int anno);
	
	public abstract Money applicaUlterioreDetrazione(Money d);

	/**
	 * 
	 * @param tipoCalcolo
	 * @return
	 */
	public abstract Integer calcGgLavoroAnno(TipoCalcolo4 tipoCalcolo);
	
	/**
	 * Metodo factory
	 * 
	 * @param l
	 * @param anno
	 * @return
	 */
	public static Irpef_Anno factory(Lavoratore l, int anno) {
		// Stays null when any reflective step fails, so callers receive null rather than an
		// exception for a year that has no matching class.
		Irpef_Anno irpef = null;	
		// The year check comes first, so an early year gives a RuntimeException with a message
		// instead of a failed class lookup.
		if (anno < ANNO_MINIMO_IRPEF) {
			throw new RuntimeException("Calcolo Irpef per l'anno " + anno + " non disponibile");
		}
		String classname = "it.galrodor.paghe.logic.anno.a" + anno + ".Irpef_" + anno + "_Anno";
		Class cCurrent = null;
		try {
			cCurrent = Class.forName(classname);
			// The instance is cast to Irpef_2007_Anno, so every class loaded by year must extend
			// it. The class name is built from the year, for example 2015 gives
			// it.galrodor.paghe.logic.anno.a2015.Irpef_2015_Anno.
			irpef = (Irpef_2007_Anno) cCurrent.newInstance();
			// The Lavoratore is set before the yearly position, because getOrCreate is keyed on
			// that same worker and year and the instance needs both before any calculation.
			irpef.setLavoratore(l);
			Posizionefiscaleanno pfa_anno = Posizionefiscaleanno.getOrCreate(l, anno);
			irpef.setPosizionefiscaleanno(pfa_anno);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Global.showWarning("Attenzione impossibile creare l'oggetto Irpef per l'anno " + anno);
		} catch (InstantiationException e) {
			Global.showWarning("Attenzione impossibile accedere all'oggetto Irpef per l'anno " + anno);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return irpef;
	}
	
	public abstract BigDecimal applicaScaglioni(Money _reddito_imponibile_netto_anno);
	
	/**
	 * The full-year amount that isRedditoSuperioreSogliaDiIncapienza2 scales by the IRPEF days
	 * before comparing it with income.
	 */
	public abstract BigDecimal getLimiteIncapienzaDetraz();
	

	/**
	 * Cached annual values held per instance; this class only resets them, in clearAttributes, so
	 * stale values survive until that method is called.
	 */
	@Deprecated
	protected Money _reddito_imponibile_netto_anno_presunto = null;
	protected Money detraz_coniuge_anno_cached = null;
	protected Money detraz_figli_anno_cached = null;
	protected Money detraz_altro_familiare_anno_cached = null;
	protected Money detraz_reddito_lav_anno_cached = null;
	protected Money detraz_reddito_pens_anno_cached = null;
	
	/**
	 * Azzera lo stato cached della classe Irpef (i dati GIA' calcolati).
	 */
	public void clearAttributes() {
		// Sets every cached value above back to null, the deprecated presunto income included, so
		// the next computation cannot reuse results from earlier inputs.
		_reddito_imponibile_netto_anno_presunto = null;
		detraz_coniuge_anno_cached = null;
		detraz_figli_anno_cached = null;
		detraz_altro_familiare_anno_cached = null;  
		detraz_reddito_lav_anno_cached = null;
		detraz_reddito_pens_anno_cached = null;	
	}

	/**
	 * 
	 * @param flag
	 * @param anno
	 * @return
	 */
	private String flagToString(int flag, int anno) { 
		// The "n.d." default is always overwritten. For anno N, CONGUAGLIO_PARZIALE gives "gli
		// anni N, N-1" and any other flag gives "l'anno N".
		String result = "n.d.";
		if (flag == CONGUAGLIO_PARZIALE) {
			int anno_prec = anno - 1;
			result = "gli anni " + anno + ", " + anno_prec;	
		} else {
			result = "l'anno " + anno;
		}
		return result;
	}
	
	/**
	 * Calcola una approssimazione dell'aliquota netta media da applicare per l'anno.
	 * 
	 * @return
	 */
	public abstract BigDecimal calcAliquotaMedia();
	
	/**
	 * 
	 * @param aliquota
	 * @return
	 */
	public static BigDecimal convertAliquota(BigDecimal aliquota) {
		// RoundingMode.DOWN truncates toward zero at four decimals: 0.23456 becomes 0.2345 and
		// -0.12345 becomes -0.1234. A null aliquota throws NullPointerException.
		BigDecimal bd = null;
		RoundingMode rm = RoundingMode.DOWN;
		bd = aliquota.setScale(4, rm);
		return bd;
	}

	

	/**
	 * Calcola il numero di mensilità presunte per l'anno in base alla strategia scelta
	 *
	 * @param pos_lav
	 * @param int_idstrategia
	 * @return
	 */
	public static BigDecimal calcMesiIrpefAnnoPresunti(Posizionelavoratore pos_lav, Profilofiscale.STRATEGIA_REDDITO_ANNUO int_idstrategia) {
		Lavoratore l = pos_lav.getToLavoratore();
		int anno = pos_lav.getAnno();
		// The ZERO start value never reaches the caller: every case either assigns a month count
		// or throws.
		BigDecimal _months = BigDecimal.ZERO;
		switch (int_idstrategia) {
		case REDDITO_ANNO_PREC :	
			// Defaults to twelve months; a subordinato whose contract coefficient declares
			// mensilita uses that value instead, so a contract with 14 mensilita yields 14.
			_months = it.galrodor.swing.Consts.DODICI;
			if (l.isSubordinato()) {
				Short mensilita = pos_lav.getToPosizionesubordinato().getToContrattocoefficiente().getMensilita();
				if (mensilita != null) {
					_months = Conversion.toBigDecimal(mensilita);
				}			
			}
			break;			
		// Both twelve-month strategies give twelve regardless of the worker type.
		case REDDITO_PRESUNTO_X_12_MENSILITA_DA_REDDITO_EFFETTIVO:
		case REDDITO_PRESUNTO_X_12_MENSILITA:
			_months = it.galrodor.swing.Consts.DODICI;;
			break;
		// Accepted only for parasubordinati, which count as a single month; a subordinato makes
		// this throw.
		case REDDITO_PRESUNTO_X_1_MENSILITA:
			if (l.isParasubordinato()) {
				_months = it.galrodor.swing.Consts.UNO;
			} else {
				throw new IllegalArgumentException("La strategia REDDITO_PRESUNTO_X_1_MENSILITA non è impiegabile per lavoratori subordinati");
			}
			break;			
		// Uses the solar months CedolinoLiquidazione expects for the worker and year, with no
		// worker-type check.
		case REDDITO_PRESUNTO_X_MENSILITA_SOLARI:
			_months = CedolinoLiquidazione.getNumMensilitaSolariPreviste(l, anno);
			break;
		// Takes the fixed annual months from the last Posizionesubordinato in force during the
		// year, so only subordinati are accepted here.
		case REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_FISSI:
			if (l.isSubordinato()) {
				Subordinato sub = l.getToSubordinato();
				Posizionesubordinato pos_sub = Posizionesubordinato.getLastInForza(sub, anno);
				_months = CedolinoLiquidazione.ggetNumMensilitaRetribAnnoFisseDaContrattoPerSub(pos_sub);
			} else {
				throw new IllegalArgumentException("La strategia REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_FISSI è impiegabile solo per lavoratori subordinati");
			}
			break;
		// INCREMENTALE shares the effective-contract branch and returns the same month count.
		case INCREMENTALE:
		case REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_EFFETTIVI:
			if (l.isSubordinato()) {
				_months = CedolinoLiquidazione._getNumMensilitaRetribPreviste(l, anno);;
			} else {
				throw new IllegalArgumentException("Le strategie REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_EFFETTIVI oppure INCREMENTALE non sono impiegabili per lavoratori parasubordinati");
			}
			break;
		// Starts from twelve and lets Cedolino._applicaPtContrattuale scale it by the contractual
		// part-time of the subordinato position.
		case RGF_ANNO_X_PT_CONTRATTUALE:
			if (l.isSubordinato()) {
				_months = it.galrodor.swing.Consts.DODICI;
				_months = Cedolino._applicaPtContrattuale(pos_lav.getToPosizionesubordinato(), _months);
			} else {
				throw new IllegalArgumentException("La strategia RGB_ANNO_X_PT_CONTRATTUALE non è impiegabile per lavoratori parasubordinati");
			}
			break;
		// Any strategy value not handled above is rejected instead of defaulting to zero months.
		default :
			throw new IllegalArgumentException("calcMesiIrpefAnnoPresunti(): Strategia sconosciuta: " + int_idstrategia);
		}
		return _months;
	}
	
	public int getGgLavoroAnnoPresunti() {
		// Counts solar days expected for the worker in this instance's year, independent of any
		// income strategy.
		int gg = CedolinoLiquidazione.getNumGgSolariPreviste(getLavoratore(), getAnno());
		return gg;
	}

	/**
	 * Calcola i giorni retribuiti per l'anno in base alla strategia scelta
	 *
	 * @param pos_lav
	 * @param int_idstrategia
	 * @return
	 */
	public static BigDecimal _calcGiorniRetribAnnoPresunti(Posizionelavoratore pos_lav, Profilofiscale.STRATEGIA_REDDITO_ANNUO int_idstrategia) {
		Lavoratore l = pos_lav.getToLavoratore();
		int anno = pos_lav.getAnno();
		// gg_mese converts month counts into days for the contract-based strategies, so those
		// results can have a fractional part.
		BigDecimal days = BigDecimal.ZERO;
		BigDecimal gg_mese = CalendarConsts.getMediaGgPerMese();
		switch (int_idstrategia) {
		// The previous-year and both twelve-month strategies all assume a 365-day year, even in
		// leap years.
		case REDDITO_ANNO_PREC :
		case REDDITO_PRESUNTO_X_12_MENSILITA_DA_REDDITO_EFFETTIVO:
		case REDDITO_PRESUNTO_X_12_MENSILITA:
			days = new BigDecimal(365);
			break;
		// One day, matching the single month that calcMesiIrpefAnnoPresunti returns for this
		// strategy.
		case REDDITO_PRESUNTO_X_1_MENSILITA:
			days = new BigDecimal(1);
			break;
		case REDDITO_PRESUNTO_X_MENSILITA_SOLARI:
			int gg_anno_previsti = CedolinoLiquidazione.getNumGgSolariPreviste(l, anno);
			days = new BigDecimal(gg_anno_previsti);
			break;
		// Fixed contract months times the average month length. For example, 13 months gives 13 ×
		// gg_mese days. A null month value from the CCNL, or a non-subordinato worker, throws.
		case REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_FISSI:
			if (l.isSubordinato()) {
				Subordinato sub = l.getToSubordinato();
				Posizionesubordinato pos_sub = Posizionesubordinato.getLastInForza(sub, anno);
				BigDecimal _mesi_contratto_fissi = CedolinoLiquidazione.ggetNumMensilitaRetribAnnoFisseDaContrattoPerSub(pos_sub);
				if (_mesi_contratto_fissi != null) {
					BigDecimal gg_contratto_anno_fissi = _mesi_contratto_fissi.multiply(gg_mese);
					days = gg_contratto_anno_fissi;
				} else {
					throw new RuntimeException("_calcGiorniRetribAnnoPresunti(): Errore nella configurazione del CCNL: assente il valore dei mesi retribuiti nell'anno");
				}
			} else {
				throw new RuntimeException("Strategia valida solo per lavoratori subordinati");
			}
			break;
		// Effective contract months expected for the year are multiplied by the average month
		// length, the same month source that calcMesiIrpefAnnoPresunti uses for these strategies.
		case INCREMENTALE:
		case REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_EFFETTIVI:
			if (l.isSubordinato()) {
				// Calcola i mesi di contratto
				BigDecimal _mesi_contratto_previsti = CedolinoLiquidazione._getNumMensilitaRetribPreviste(l, anno);;
				BigDecimal gg_contratto_anno_previsti = _mesi_contratto_previsti.multiply(gg_mese);
				days = gg_contratto_anno_previsti;
			} else {
				throw new IllegalArgumentException("Le strategie REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_EFFETTIVI oppure INCREMENTALE non sono impiegabili per lavoratori parasubordinati");
			}
			break;
		// 365 days scaled by the part-time of the subordinato position; unlike the month variant,
		// this branch has no worker-type check before reading that position.
		case RGF_ANNO_X_PT_CONTRATTUALE:
			days = new BigDecimal(365);
			days = Cedolino._applicaPtContrattuale(pos_lav.getToPosizionesubordinato(), days);
			break;
		default :
			throw new IllegalArgumentException("_calcGiorniRetribAnnoPresunti(): Strategia sconosciuta: " + int_idstrategia);
		}
		return days;
	}
	
	/**
	 * 
	 * @param m
	 * @param rate
	 * @return
	 */
	public static Money divide(Money m, int rate) {
		// A null amount or a rate of zero or less returns the default Money.euro() value instead
		// of dividing, so callers never get a division by zero from here.
		Money m2 = Money.euro();
		if (m != null && rate > 0) {
			m2 = m.divide(rate);
		}
		return m2;
		
	}
	

	/**
	 * 
	 * @param m
	 * @param bd
	 * @return
	 */
	public static Money multiply(Money m, BigDecimal bd) {
		// Either argument being null yields the default Money.euro() value rather than an
		// exception.
		Money m2 = Money.euro();
		if (m != null  && bd != null) {
			m2 = m.multiply(bd);
		}
		return m2;
		
	}



	/**
	 * Looks up the detrazioni record for this worker and an explicit year; the no-argument
	 * overload below uses getAnno() instead.
	 */
	protected Posizionefiscaleannodetraz getPosizionefiscaleannodetraz(Integer anno) {
		Posizionefiscaleannodetraz detraz = Posizionefiscaleannodetraz.get(this.getLavoratore(), anno);
		return detraz;
			
	}
	
	protected Posizionefiscaleannodetraz getPosizionefiscaleannodetraz() {
		Posizionefiscaleannodetraz detraz = Posizionefiscaleannodetraz.get(this.getLavoratore(), this.getAnno());
		return detraz;			
	}
	
	public Posizionefiscaleanno getPosizionefiscaleanno(Integer anno) {
		Posizionefiscaleanno pos_fiscale_anno = null;
		Lavoratore l = getLavoratore();
		// Returns null when either the worker or the year is missing, so no lookup is attempted.
		if (l != null && anno != null) {
			pos_fiscale_anno = Posizionefiscaleanno.getOrCreate(l, anno);
		}
		return pos_fiscale_anno;					
	}
	
	@Override
	public Posizionefiscaleanno getPosizionefiscaleanno() {
		Posizionefiscaleanno pos_fiscale_anno = null;
		Lavoratore l = getLavoratore();
		// Unlike the overload above, this has no null guard and always asks getOrCreate for the
		// instance's own year.
		pos_fiscale_anno = Posizionefiscaleanno.getOrCreate(l, this.getAnno());
		return pos_fiscale_anno;			
	}
	
	public int getGgPensioneAnnoPresunti() {
		// The same solar-day count as getGgLavoroAnnoPresunti, used for the pension side.
		int gg = 0;
		Lavoratore l = getLavoratore();
		gg = CedolinoLiquidazione.getNumGgSolariPreviste(l, getAnno());
		return gg;
	}


	/**
	 * 
	 * @param pfa
	 * @param mese
	 * @return
	 */
	public static List<Money> _getPagatoDuranteAnno(Posizionefiscaleanno pfa, int mese) {
		// Returns five amounts for one year up to mese: irpef lorda, irpef netta, comunale
		// anticipo, comunale saldo, regionale saldo. Stored totals are added to custom paid
		// amounts. Unlike _getPagato, both saldi come from this same position, not from the
		// following year's.
		Money irpef_lorda_pagata = Money.euro();
		Money irpef_netta_pagata = Money.euro();
		Money addiz_com_anticipo_pagata = Money.euro();
		Money addiz_com_saldo_pagata = Money.euro();
		Money addiz_reg_saldo_pagata = Money.euro();		
		Money irpef_netta_pagata_custom = Money.euro();
		Money irpef_lorda_pagata_custom = Money.euro();
		Money addiz_com_saldo_pagata_custom = Money.euro();		
		Money addiz_reg_saldo_pagata_custom = Money.euro();
		Money addiz_com_anticipo_pagata_custom = Money.euro();
		if (pfa != null) {
			Posizionefiscaleannopagato pfa_pagata = Posizionefiscaleannopagato.get(pfa);
			if (pfa_pagata != null) {
				// Custom paid amounts count only when the paid record is not flagged for
				// conguaglio. In that case the lorda custom value is set to null, so only the
				// netta side gets a custom addition.
				if (!pfa_pagata.isOpzioneConguaglio()) {
					irpef_netta_pagata_custom = Money.euro(pfa_pagata.getImpostanetta());
					irpef_lorda_pagata_custom = null;
					addiz_com_anticipo_pagata_custom = Money.euro(pfa_pagata.getAddizcomunaleAnticipo());
					addiz_com_saldo_pagata_custom = Money.euro(pfa_pagata.getAddizcomunaleSaldo());
					addiz_reg_saldo_pagata_custom = Money.euro(pfa_pagata.getAddizregionale());
				}
			}
			// These refetched totals replace the defaults above, so with a null pfa all five
			// results are just the default values combined with the defaults.
			irpef_netta_pagata = pfa.refetchImpostaNettaAnnoPagata(mese);
			irpef_lorda_pagata = pfa.refetchImpostaLordaAnnoTot(mese);
			addiz_com_anticipo_pagata = pfa.refetchAddComunaleAnnoAnticipoPagata(mese);
			addiz_com_saldo_pagata = pfa.refetchAddComunaleAnnoSaldoPagata(mese);				
			addiz_reg_saldo_pagata = pfa.refetchAddRegionaleAnnoSaldoPagata(mese);								
		}
		
		irpef_lorda_pagata = Money.sumWithNull(irpef_lorda_pagata, irpef_lorda_pagata_custom);
		irpef_netta_pagata = Money.sumWithNull(irpef_netta_pagata, irpef_netta_pagata_custom);
		addiz_com_anticipo_pagata = Money.sumWithNull(addiz_com_anticipo_pagata, addiz_com_anticipo_pagata_custom);
		addiz_com_saldo_pagata = Money.sumWithNull(addiz_com_saldo_pagata, addiz_com_saldo_pagata_custom);
		addiz_reg_saldo_pagata = Money.sumWithNull(addiz_reg_saldo_pagata, addiz_reg_saldo_pagata_custom);
		
		// Positions 0 to 4 are read by index elsewhere, so the order of these add calls is part of
		// the contract.
		List<Money> l = new ArrayList<Money>(); 
		l.add(irpef_lorda_pagata); // 0
		l.add(irpef_netta_pagata); // 1
		l.add(addiz_com_anticipo_pagata); // 2 
		l.add(addiz_com_saldo_pagata); // 3
		l.add(addiz_reg_saldo_pagata); // 4
		return l;
		
	}
	

	/**
	 * 
	 * @param pfa
	 * @param mese_conguaglio
	 * @return
	 */
	public static List<Money> _getPagatoPerConguaglio(Posizionefiscaleanno pfa, int mese_conguaglio) {
		// All three results stay null when the conguaglio month is January, because no earlier
		// month exists to sum.
		Money irpef_lorda_pagata = null;
		Money irpef_netta_pagata = null;
		Money addiz_com_anticipo_pagata = null;	
		
		int mese_prec = mese_conguaglio - 1;	
		// Starts from everything paid through the month before, then adds the conguaglio month's
		// own fogli.
		if (mese_prec > 0) {
			List<Money> l = _getPagato(pfa, mese_prec);
			irpef_lorda_pagata = l.get(0);
			irpef_netta_pagata = l.get(1);
			addiz_com_anticipo_pagata = l.get(2);			
			// Walks every Posizionelavoratore of the conguaglio month. Tipo foglio 1 is skipped,
			// so only other fogli add their lorda and netta; the comunale anticipo stays as paid
			// up to the previous month. For mese 12, the result is paid-through-November plus
			// December's non-1 fogli.
			List<Posizionelavoratore> list = Posizionelavoratore.getList(pfa.getToLavoratore(), mese_conguaglio, pfa.getAnnoriferimento());
			// Aggiunge l'irpef dei fogli del mese di conguaglio, escluso il tipo foglio 1
			if (list != null) {
				for (Posizionelavoratore pos_prec : list) {
					List<Posizionefiscale> posizioni_fiscali = Posizionefiscale.getAll(pos_prec);
					if (posizioni_fiscali != null) {
						for (Posizionefiscale posizionefiscale : posizioni_fiscali) {
							int idtipofoglio = posizionefiscale.getIdtipofoglio(); 
							if (idtipofoglio == 1) {
								continue;
							}		
							Money irpef_lorda_pagata_foglio = Money.euro(posizionefiscale.getImpostalorda());
							Money irpef_netta_pagata_foglio = Money.euro(posizionefiscale.getImpostanetta());
							irpef_lorda_pagata = Money.sumWithNull(irpef_lorda_pagata, irpef_lorda_pagata_foglio);
							irpef_netta_pagata = Money.sumWithNull(irpef_netta_pagata, irpef_netta_pagata_foglio);
						}
					}					
				}
			}
		}	
		// Only three entries are returned, in the same order as the first three of _getPagato.
		List<Money> l2 = new ArrayList<Money>(); 
		l2.add(irpef_lorda_pagata); // 0
		l2.add(irpef_netta_pagata); // 1
		l2.add(addiz_com_anticipo_pagata); // 2
		return l2;
	}

	/**
	 * Ritorna l'irpef e le addizionali comunali e regionali pagate fino al mese indicato
	 * @param pfa
	 * @param meseA
	 * @return
	 */
	public static List<Money> _getPagato(Posizionefiscaleanno pfa, int meseA) {
		// Returns five amounts paid from January to meseA, in the order listed at the end.
		Money irpef_lorda_pagata = Money.euro();
		Money irpef_netta_pagata = Money.euro();
		Money addiz_com_anticipo_pagata = Money.euro();
		Money addiz_com_saldo_pagata = Money.euro();
		Money addiz_reg_saldo_pagata = Money.euro();
		// A month outside 1 to 12 skips every lookup and returns the five default values.
		if (meseA >= 1 && meseA <= 12) {
			Money irpef_netta_pagata_custom = Money.euro();
			Money irpef_lorda_pagata_custom = Money.euro();
			Money addiz_com_saldo_pagata_custom = Money.euro();		
			Money addiz_reg_saldo_pagata_custom = Money.euro();
			Money addiz_com_anticipo_pagata_custom = Money.euro();
			if (pfa != null) {
				// When a custom paid record exists, its impostanetta is added to both the netta
				// and the lorda totals, and its comunale anticipo to the anticipo total.
				Posizionefiscaleannopagato pfa_pagata = Posizionefiscaleannopagato.get(pfa);
				if (pfa_pagata != null) {
					irpef_netta_pagata_custom = Money.euro(pfa_pagata.getImpostanetta());
					irpef_lorda_pagata_custom = irpef_netta_pagata_custom;
					addiz_com_anticipo_pagata_custom = Money.euro(pfa_pagata.getAddizcomunaleAnticipo());
				}
				irpef_netta_pagata = pfa.refetchImpostaNettaAnnoPagata(meseA);
				irpef_lorda_pagata = pfa.refetchImpostaLordaAnnoTot(meseA);
				addiz_com_anticipo_pagata = pfa.refetchAddComunaleAnnoAnticipoPagata(meseA);
				
				// The saldi for this year are read from the following year's position and its
				// custom record. If no following-year position exists, both saldi keep their
				// default values before the cedolino elements are added.
				Posizionefiscaleanno pfa_anno_succ = Posizionefiscaleanno.getAnnoSucc(pfa);
				if (pfa_anno_succ != null) {
					Posizionefiscaleannopagato pfa_pagata_anno_succ = Posizionefiscaleannopagato.get(pfa_anno_succ);
					if (pfa_pagata_anno_succ != null) {
						addiz_com_saldo_pagata_custom = Money.euro(pfa_pagata_anno_succ.getAddizcomunaleSaldo());		
						addiz_reg_saldo_pagata_custom = Money.euro(pfa_pagata_anno_succ.getAddizregionale());
					}
					addiz_com_saldo_pagata = pfa_anno_succ.refetchAddComunaleAnnoSaldoPagata(meseA);				
					addiz_reg_saldo_pagata = pfa_anno_succ.refetchAddRegionaleAnnoSaldoPagata(meseA);									
				}		
				
				// Elementi custom addizionali
				irpef_lorda_pagata = Money.sumWithNull(irpef_lorda_pagata, irpef_lorda_pagata_custom);
				irpef_netta_pagata = Money.sumWithNull(irpef_netta_pagata, irpef_netta_pagata_custom);
				addiz_com_anticipo_pagata = Money.sumWithNull(addiz_com_anticipo_pagata, addiz_com_anticipo_pagata_custom);
				addiz_com_saldo_pagata = Money.sumWithNull(addiz_com_saldo_pagata, addiz_com_saldo_pagata_custom);
				addiz_reg_saldo_pagata = Money.sumWithNull(addiz_reg_saldo_pagata, addiz_reg_saldo_pagata_custom);
				
				// Eventuali importi presenti in 'cedolino elementi' 
				Lavoratore lavoratore = pfa.getToLavoratore();
				// Cedolino element totals 4522 and 4523 for months 1 to meseA of the reference
				// year are added to the comunale and regionale saldo respectively.
				Money tot4522 = CedolinoElemento.getAnnoTot(lavoratore, 1, meseA, pfa.getAnnoriferimento(), 4522, -1);
				addiz_com_saldo_pagata = Money.sumWithNull(addiz_com_saldo_pagata, tot4522);
				Money tot4523 = CedolinoElemento.getAnnoTot(lavoratore, 1, meseA, pfa.getAnnoriferimento(), 4523, -1);
				addiz_reg_saldo_pagata = Money.sumWithNull(addiz_reg_saldo_pagata, tot4523);	

				// Eventuali importi presenti in 'cedolino elementi' dell'anno successivo a quello di riferimento 
				Money tot4524 = CedolinoElemento.getAnnoTot(lavoratore, 1, 12, pfa.getAnnoriferimento()+1, 4524, -1); 
				addiz_com_saldo_pagata = Money.sumWithNull(addiz_com_saldo_pagata, tot4524);
				Money tot4525 = CedolinoElemento.getAnnoTot(lavoratore, 1, 12, pfa.getAnnoriferimento()+1, 4525, -1); 
				addiz_reg_saldo_pagata = Money.sumWithNull(addiz_reg_saldo_pagata, tot4525);
			}		
		}
		
		// Index order 0 to 4 matches _getPagatoDuranteAnno, so callers can read either list the
		// same way.
		List<Money> l = new ArrayList<Money>(); 
		l.add(irpef_lorda_pagata); // 0 
		l.add(irpef_netta_pagata); // 1
		l.add(addiz_com_anticipo_pagata); // 2
		l.add(addiz_com_saldo_pagata); // 3
		l.add(addiz_reg_saldo_pagata); // 4
		return l;
	}


	/**
	 * 
	 * @return
	 */
	protected Money refetchDetrazioneAltroFamiliareAnno() {
		// Sums the altri-familiari detrazione over every Posizionefiscaledetraz of the worker and
		// year. A null list gives null, and an empty list gives a zero total; the figli and
		// coniuge variants below follow the same pattern with their own getter.
		Money m = null; 
		List<Posizionefiscaledetraz> list = Posizionefiscaledetraz.getList(getLavoratore(), getAnno(), false);
		if (list != null) {
			BigDecimal tot = BigDecimal.ZERO;
			
			for (Posizionefiscaledetraz posizionefiscaledetraz : list) {
				BigDecimal bd = posizionefiscaledetraz.getDetrazaltrifamiliari(); 
				tot = MathUtils.sumWithNull(tot, bd);	
			}
			m = Money.euro(tot);
		} 
		return m;
	}

	/**
	 * 
	 * @return
	 */
	protected Money refetchDetrazioneFigliAnno() {
		Money m = null; 
		List<Posizionefiscaledetraz> list = Posizionefiscaledetraz.getList(getLavoratore(), getAnno(), false);
		if (list != null) {
			BigDecimal tot = BigDecimal.ZERO;
			for (Posizionefiscaledetraz posizionefiscaledetraz : list) {
				BigDecimal bd = posizionefiscaledetraz.getDetrazfigli(); 
				tot = MathUtils.sumWithNull(tot, bd);	
			}
			m = Money.euro(tot);

		} 
		return m;
	}

	/**
	 * 
	 * @return
	 */
	protected Money refetchDetrazioneConiugeAnno() {
		Money m = null; 
		List<Posizionefiscaledetraz> list = Posizionefiscaledetraz.getList(getLavoratore(), getAnno(), false);
		if (list != null) {
			BigDecimal tot = BigDecimal.ZERO;
			for (Posizionefiscaledetraz posizionefiscaledetraz : list) {
				BigDecimal bd = posizionefiscaledetraz.getDetrazconiuge(); 
				tot = MathUtils.sumWithNull(tot, bd);	
			}
			m = Money.euro(tot);
		} 
		return m;
	}

	
	/**
	 * 
	 * @param l
	 * @param anno
	 * @return
	 */
	public static BigDecimal getConguaglioTotFromCedolino(Lavoratore l, int anno) {
		// Net conguaglio from the cedolino elements: element 9601 adds, 4504 subtracts, and every
		// other element id is ignored. For example, 9601 = 150 and 4504 = 40 give 110.
		BigDecimal tot = BigDecimal.ZERO;
		List<CedolinoElemento> elementi = CedolinoElemento.getElementiConguaglio(l, anno);
		for (CedolinoElemento ced_elem : elementi) {
			BigDecimal bd = ced_elem.getTotAsBd();
			Integer idelem = ced_elem.getIdelemento();
			if (idelem == 9601) {
				tot = MathUtils.sumWithNull(tot, bd);
			} else {
				if (idelem == 4504) {
					tot = MathUtils.subtractWithNull(tot, bd);
				}
			}
		}	
		return tot;
	}

	public static BigDecimal roundAsEuro(BigDecimal bd) {
		// Delegates rounding to Ritenute so every caller in this hierarchy rounds the same way.
		return Ritenute.roundAsEuro(bd);
	}

	/**
	 * 
	 * @return
	 */
	protected Profilofiscale getProfilofiscale() {
		// Null when the worker has no Profilolavoratore. Every isNo* check below then answers
		// false, so by default all detrazioni apply.
		Profilofiscale profilo_fisc = null;
		Profilolavoratore profilo = getLavoratore().getToProfilolavoratore();
		if (profilo != null) {
			profilo_fisc = Profilofiscale.getOrCreate(profilo);
		}	
		return profilo_fisc;
	}
	
	/**
	 * If lavoratore is Subordinato returns FALSE
	 * @return
	 */
	protected boolean isParasubordinato() {
		return getLavoratore().isParasubordinato();
	}
	
	@Override
	public String toString() {
		String result = "Irpef per anno " + getAnno();
		return result;
	}

	/**
	 * Calcola quanta parte del periodo di riferimento sono i giorni entrati nella base imponibile per il calcolo delle detrazioni per fasce di reddito
	 * 
	 * @param gg
	 * @param tiSolare
	 * @return
	 */
	public static BigDecimal __rapportaAllPeriodo(int gg, TimeInterval tiSolare) {
		// Returns gg / ggTot as a fraction of the period, zero for gg = 0, and throws if gg is
		// negative or longer than the period.
		BigDecimal bd = BigDecimal.ZERO;	
		if (gg > 0) {
			int ggTot = tiSolare.countDaysBetween();	
			if (gg > ggTot) {
				throw new RuntimeException("rapportaAllAnno(): giorni anno " + gg + " > " + ggTot);
			}
			// Gli anni bisestili sono trattati come anni di 365 giorni
			if (gg == 366) {
				gg = 365;
			}
			if (ggTot == 366) {
				ggTot = 365;
			}
			bd = new BigDecimal(gg).divide(new BigDecimal(ggTot), MathUtils.defaultContext);
			// Logged at WARNING on every nonzero call, so heavy batch runs produce one line per
			// computation.
			LOGGER.log(Level.WARNING, "Calcolo i giorni irpef come " + gg + "/" + ggTot + " = " + bd);
		} else {
			if (gg < 0) {
				throw new RuntimeException("rapportaAllAnno(): giorni anno " + gg + " < " +0);
			}
		}
		return bd;
	}	
	

	/**
	 * 
	 * @param gg
	 * @param anno
	 * @return
	 */
	public static BigDecimal __rapportaAllAnno(int gg, int anno) {
		// Uses the interval that TimeInterval.factoryAnno builds for the calendar year as the
		// period.
		return __rapportaAllPeriodo(gg, TimeInterval.factoryAnno(anno));
	}	
		
	
	/**
	 * @return
	 */
	protected boolean isDetrazioniRedditoLavoro() {
		// Lavoro detrazioni need both the lavoro-specific option and the global option to allow
		// them.
		boolean b = !isNoDetrazioneDaLavoro() && !isNoDetrazioni();
		return b;
	}
		
	
	/**
	 * 
	 * @return
	 */
	private boolean isNoDetrazioneDaLavoro() {
		// Returns true only when the profile exists and its lavoro option is
		// DETRAZ_LAVORO_NON_APPLICARE.
		boolean no_detrazioni = false;
		Profilofiscale profilo = getProfilofiscale();
		if (profilo != null) {
			STRATEGIA_DETRAZ_LAVORO opzione = profilo.getOpzioneDetrazLav();
			if (opzione == STRATEGIA_DETRAZ_LAVORO.DETRAZ_LAVORO_NON_APPLICARE) {
				no_detrazioni = true; 
			}
		} 
		return no_detrazioni;
	}
	
	private boolean isNoDetrazioneFamiliare() {
		boolean no_detrazioni = false;
		Profilofiscale profilo = getProfilofiscale();
		if (profilo != null) {
			STRATEGIA_DETRAZ_FAMILIARE opzione = profilo.getOpzioneDetrazFamil();
			if (opzione == STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_NON_APPLICARE) {
				no_detrazioni = true; 
			}
		} 
		return no_detrazioni;
	}	
		
	
	/**
	 * @return
	 */
	protected boolean isDetrazioneRedditoPensione() {
		// Exact negation of isDetrazioniRedditoLavoro, so it is true whenever lavoro detrazioni
		// are off, including when the global option disables all detrazioni.
		return !isDetrazioniRedditoLavoro();
	}
		

	/**
	 * @return
	 */
	protected boolean isDetrazioni() {
		return !isNoDetrazioni();
	}
	
	/**
	 * @return
	 */
	private boolean isNoDetrazioni() {
		boolean no_detrazioni = false;
		Profilofiscale profilo = getProfilofiscale();
		if (profilo != null) {
			OPZIONI_GLOBAL_DETRAZIONI opzione = profilo.getOpzioneDetrazioneGlobale();
			if (opzione == Profilofiscale.OPZIONI_GLOBAL_DETRAZIONI._DETRAZ_TUTTE_NON_APPLICARE) {
				no_detrazioni = true;
			}
		} 
		return no_detrazioni;
	}	
	
	/**
	 * @return
	 */
	protected boolean isDetrazioneCarichiDiFamiglia() {
		// Family detrazioni apply only when neither the family option nor the global option turns
		// them off.
		boolean b1 = isNoDetrazioneFamiliare();
		boolean b2 = isNoDetrazioni();
		return !b1 && !b2;
	}	

	public abstract Money _calcDetrazioneRedditoLavoro2(Money reddito, int gg, int anno);
	
	public abstract Money _calcDetrazioneRedditoLavoroAnno(Money _reddito_imponibile_netto_anno, TipoCalcolo4 tipoCalcolo);	
	
	public abstract Money _calcDetrazioneUlterioreAnno(Money _reddito_imponibile_netto_anno, TipoCalcolo4 tipoCalcolo);	
	
	/**
	 * 
	 * @param irpefMese NULL in caso di irpef con calcolo presunto
	 * @param tipoCalcolo
	 * @return
	 */
	public abstract List<Money> getImponibileIrpef(Irpef_2007_Mese irpefMese, TipoCalcolo4 tipoCalcolo);
	
	
	/**
	 * 
	 * @param _reddito_imponibile_netto_anno
	 * @param tipoCalcolo
	 * @return
	 */
	public abstract Money getDeduzioniComplessive(Money _reddito_imponibile_netto_anno, TipoCalcolo3 tipoCalcolo);


	/**
	 * 
	 * @return
	 */
	public abstract Money getDetrazioneLavoroMinima();
	
	/**
	 * 
	 * @param _reddito_pensione_netto_anno
	 * @return
	 */
	protected abstract Money calcDetrazionePerPensione1(Money _reddito_pensione_netto_anno);
	

	/**
	 * 
	 * @param _reddito_pensione_netto_anno
	 * @return
	 */
	protected abstract Money calcDetrazionePerPensione2(Money _reddito_pensione_netto_anno);
	
	
	/**
	 * Calcola i giorni di lavoro e quelli di pensione per il lavoratore e l'anno specificato
	 * 
	 * @param tipoCalcolo
	 * @return
	 */
	public abstract List<Integer> calcGgLavoroEPensioneAnno(TipoCalcolo4 tipoCalcolo);
	
	public abstract List<Integer> calcGgLavoroEPensioneAnno(List<Posizionefiscaledetraz> detrazioni);
	
	
	/**
	 * 
	 * @param m
	 * @param match
	 * @param pos
	 * @return
	 */
	protected abstract Money calcIrpefLorda(Money m, TipoReddito match, Posizioneparasubordinato pos);

	
	/**
	 * 
	 * @param reddito
	 * @param pos
	 * @param tipoCalcolo
	 * @return
	 */
	public abstract Money calcDetrazioneConiugeAnno(Money reddito, Posizionelavoratore pos, TipoCalcolo4 tipoCalcolo);
	
	
	/**
	 * 
	 * @param _reddito_imponibile_netto_anno
	 * @param tipoCalcolo
	 * @return
	 */
	protected abstract Money getDeduzioneAbitazione(Money _reddito_imponibile_netto_anno, TipoCalcolo3 tipoCalcolo);
	
	/**
	 * 
	 * @param _reddito_imponibile_netto_anno
	 * @param tipoCalcolo
	 * @return
	 */
	protected abstract Money getDeduzioneAltre(Money _reddito_imponibile_netto_anno, TipoCalcolo3 tipoCalcolo);

	
	/**
	 * 
	 * @param m
	 * @return
	 */
	protected abstract Money getDetrazioneAltre(Money m);
	
	

	/**
	 * 
	 * @param mese
	 * @return
	 */
	public abstract BigDecimal calcConguaglioAndSave(int mese);
	
	
	/**
	 * 
	 * @param m
	 * @param pos
	 * @param tipoCalcolo
	 * @return
	 */
	public abstract Money calcDetrazioneFigliAnno(Money m, Posizionelavoratore pos, TipoCalcolo4 tipoCalcolo);
		
		
	/**
	 * 
	 * @return
	 */
	public abstract Money getDetrazioneBaseConiuge();

	
	/**
	 * 
	 * @param _reddito_imponibile_netto_anno
	 * @param tipoCalcolo
	 * @return
	 */
	protected abstract Money getDeduzioneOneri(Money _reddito_imponibile_netto_anno, TipoCalcolo3 tipoCalcolo);
	

	/**
	 * Ricalcola l'imposta irpef dovuta a consuntivo all'anno.
	 *  
	 * @param pfa
	 */
	public abstract void ricalcolaIrpefAnnoDovutaAConsuntivoAndSave(Posizionefiscaleanno pfa);

	public abstract void logAll();
	
	/**
	 * 
	 * @param _reddito_imponibile_netto_anno
	 * @param tipoCalcolo
	 * @return
	 */
	protected abstract Money getDetrazioneOneri(Money _reddito_imponibile_netto_anno, TipoCalcolo3 tipoCalcolo);
	
	
	/**
	 * 
	 * @return
	 */
	public abstract boolean isFamigliaNumerosa();
	
	public abstract Money getRedditoAnnoMedio(int anno);

	/**
	 * 
	 * @return
	 */
	public BigDecimal getAliquotaPrimoScaglione() {
		// Takes the aliquota of whichever scaglione getScaglioni returns first, so the result
		// depends on that list's order.
		BigDecimal aliquota = null;
		List<IrpefScaglione> scaglioni = IrpefScaglione.getScaglioni(getAnno());
		IrpefScaglione primo_scaglione = ListUtils.getFirst(scaglioni);
		aliquota = primo_scaglione.getAliquota();
		return aliquota;
	}


	/**
	 * 
	 * @param bd
	 * @return
	 */
	public BigDecimal getAliquotaPerReddito(BigDecimal bd) {
		// Stays null when no scaglioni exist for the year or when the amount falls in no range.
		BigDecimal aliquota = null;
		List<IrpefScaglione> scaglioni = IrpefScaglione.getScaglioni(getAnno());
		if (scaglioni != null) {			
			Money m = Money.euro(bd);
			for (IrpefScaglione scaglione : scaglioni) {
				BigDecimal from = scaglione.getRedditoda();
				BigDecimal to = scaglione.getRedditoa();
				MoneyRange range = new MoneyRange(from, to);
				// The first scaglione whose MoneyRange contains the amount wins, and the loop
				// stops there; whether the boundaries are inclusive is decided by MoneyRange.isIn.
				if (range.isIn(m)) {
					aliquota = scaglione.getAliquota();
					break;
				}
			}
		}
		return aliquota;
	}

	/**
	 * 
	 * @param redditoAnno
	 * @param tipoCalcolo
	 * @return
	 */
	public boolean isIncapiente(Money redditoAnno, TipoCalcolo4 tipoCalcolo) {
		// Situazione incapienza su irpef / detrazioni complessive
		if (tipoCalcolo == TipoCalcolo4.ANNO_CONSUNTIVO) {
			// At consuntivo, a stored net tax due that is zero or negative means incapienza at
			// once, before any other test.
			Posizionefiscaleanno pfa = getPosizionefiscaleanno();
			if (pfa != null) {
				BigDecimal impostanettaDovuta = pfa.getImpostanettaDovuta();
				if (MathUtils.isZero(impostanettaDovuta) || MathUtils.isLessThanZero(impostanettaDovuta)) {
					return true;
				}
			}
			// Next, incapienza is assumed when the lavoro detrazioni alone cover the gross tax.
			boolean b = isNonPagaIrpefPerEffettoDelleDetrazioni(redditoAnno, true);
			if (b) {
				return true;
			}
		}
		// Situazione incapienza da normativa
		if (!isRedditoSuperioreSogliaDiIncapienza(redditoAnno, tipoCalcolo)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @param redditoAnno
	 * @param soloRedditoDaLavoro
	 * @return
	 */
	private boolean isNonPagaIrpefPerEffettoDelleDetrazioni(Money redditoAnno, boolean soloRedditoDaLavoro) {
		// Returns false when there is no yearly position, or no detrazioni record and non-zero
		// income, so only positive evidence yields true.
		Posizionefiscaleanno pfa = getPosizionefiscaleanno();
		if (pfa != null) {
			// Imponibile netto fetched
			List<Money> data = pfa.getImponibileIrpefEffettivoPiuCustom(NUM_RATE_DEDUZIONI_E_DETRAZIONI);	
			// Index 1 of the fetched data is the net annual imponibile; it is cross-checked
			// against the income passed in via MathUtils.checkIncongruenza.
			Money imponibile_netto_anno = data.get(1);			
			MathUtils.checkIncongruenza(redditoAnno.getValue(), imponibile_netto_anno.getValue(), 1);

			// Irpef lorda fetched
			BigDecimal irpeflorda = pfa.getImpostalordaDovuta();			
			
			// Irpef pagata custom (da gestionale)
			Posizionefiscaleannopagato pfa_pagata = Posizionefiscaleannopagato.get(pfa);
		
			// Detrazioni fetched and confrontate
			BigDecimal detrazioni_tot = null;
			// With soloRedditoDaLavoro the stored lavoro detrazione is compared; otherwise the
			// total spettanti are compared. Nulls become zero.
			BigDecimal detraz_custom = null;
			Posizionefiscaleannodetraz detraz = pfa.getDetrazioni();
			if (detraz != null) {
				if (!soloRedditoDaLavoro) {
					detrazioni_tot = MathUtils.nullToZero(detraz.getDetrazSpettanti());
				} else {
					detrazioni_tot = MathUtils.nullToZero(detraz.getDetrazredditolavoro());
				}				
				BigDecimal detrazioni_tot2 = null;				
				// The same choice is repeated on the applied totals: entry 1 alone for the total,
				// or Money.sumArray over entries 1 to 8 for lavoro only. The two figures are then
				// cross-checked.
				List values = pfa.refetchDetrazioniApplicateTot(NUM_RATE_DEDUZIONI_E_DETRAZIONI);
				if (!soloRedditoDaLavoro) {
					detrazioni_tot2 = Money.getValue((Money) values.get(1));
				} else {
					detrazioni_tot2 = Money.getValue(Money.sumArray(values, 1, 8));
				}
				MathUtils.checkIncongruenza(detrazioni_tot, detrazioni_tot2, 5);
			}
			
			// Se irpef lorda <= detrazioni complessive allora sicuramente non paga l'irpef netta
			if (redditoAnno != null) {
				// Zero income means no tax is due, before any comparison with the detrazioni.
				if (redditoAnno.isZero()) {
					return true;
				}
				if (irpeflorda == null) {
					LOGGER.log(Level.WARNING, "Situazione imprevista: irpefLorda is null");
				} else {
					if (detrazioni_tot != null) {
						// Gross tax less than or equal to the detrazioni gives true. For example,
						// gross 900 and detrazioni 1000 pass, and the recomputed net of -100 is
						// only compared with the stored net and logged on mismatch.
						if (irpeflorda.compareTo(detrazioni_tot) <= 0) {
							BigDecimal irpefNettaRicalcola = MathUtils.subtractWithNull(irpeflorda, detrazioni_tot);
							BigDecimal irpefNettaFetched = Money.getValue(pfa.getIrpefNettaEffettivaPiuCustom());
							if (irpefNettaRicalcola.compareTo(irpefNettaFetched) != 0) {
								LOGGER.log(Level.WARNING, "Confrontare modalità diverse del calcolo dell'irpef netta: " + irpefNettaRicalcola + " e " + irpefNettaFetched);
							}
							return true;
						}
					}
				}	
			}	
		}
		return false;
	}	
	

	
	/**
	 * Ritorna VERO se il reddito dell'anno supera la soglia di incapienza riproporzionata ai giorni irpef
	 * 
	 * @param redditoAnno
	 * @param tipoCalcolo
	 * @return
	 */
	public boolean isRedditoSuperioreSogliaDiIncapienza(Money redditoAnno, TipoCalcolo4 tipoCalcolo) {
		// calcGgLavoroAnno must return a non-null value, because it is unboxed to int here.
		int ggIrpefAnno = calcGgLavoroAnno(tipoCalcolo);
		if (tipoCalcolo == TipoCalcolo4.ANNO_CONSUNTIVO) {
			Integer ggIrpefAnno2 = calcGgLavoroAnno(TipoCalcolo4.ANNO_PRESUNTO);
			// At consuntivo the presunto day count is computed only to log a difference; the
			// consuntivo days still decide the result.
			if (ggIrpefAnno != ggIrpefAnno2.intValue()) {
				LOGGER.log(Level.WARNING, 
						getLavoratore().getCognomeNome() + ": gg irpef a consuntivo " + 
						ggIrpefAnno + " <> " + " gg irpef presunti " + ggIrpefAnno2); 
			}
		}	
		return isRedditoSuperioreSogliaDiIncapienza2(redditoAnno, ggIrpefAnno);
	}
	
	
	/**
	 * 
	 * @param redditoAnno
	 * @param ggIrpefAnno
	 * @return
	 */
	private boolean isRedditoSuperioreSogliaDiIncapienza2(Money redditoAnno,
			int ggIrpefAnno) {
		// Scales the annual limit by ggIrpefAnno/365. For example, with a limit of 8000 and 182
		// days, the threshold is 8000 × 182/365 ≈ 3989.04, so income 4000 returns true and 3989.04
		// returns false.
		BigDecimal k = new BigDecimal(ggIrpefAnno).divide(new BigDecimal(365), MathUtils.defaultContext); 
		BigDecimal limiteRiproporzionato = this.getLimiteIncapienzaDetraz().multiply(k, MathUtils.defaultContext);  
		if (redditoAnno.getValue().compareTo(limiteRiproporzionato) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @param tipiAddiz
	 * @param isBatchMode
	 * @param hideWarning
	 * @return
	 */
	public String checkConfigAddizionali(EnumSet<IrpefAddizionali.TipoAddiz> tipiAddiz, boolean isBatchMode, boolean hideWarning) {
		// Returns the warning of the first failing check, or null if all pass. Each later check
		// runs only while bOk is still true, so at most one message is produced.
		String warning = null;
		boolean bOk = true;
		int anno = getAnno();
		try {
			Lavoratore l = getLavoratore();
			Regione regione = null;
			// Any of the three comunale types requires a comune; only ADDIZ_REGIONALE requires a
			// regione.
			boolean bAddizCom = tipiAddiz.contains(TipoAddiz.ADDIZ_COMUNALE_ANTICIPO) ||
				tipiAddiz.contains(TipoAddiz.ADDIZ_COMUNALE_SALDO) ||
				tipiAddiz.contains(TipoAddiz.ADDIZ_COMUNALE_SALDO_E_ANTICIPO);
			boolean bAddizReg = tipiAddiz.contains(TipoAddiz.ADDIZ_REGIONALE);
			// Controllo aliquota comunale
			Comune comune = IrpefAddizionalecomunale.getComuneAddizionale(l, anno, tipiAddiz.contains(TipoAddiz.ADDIZ_COMUNALE_SALDO));
			if (bAddizCom && comune == null) {
				warning = "Comune di domicilio non specificato per il lavoratore " + l.getCognome();
				bOk = false;
			}
			if (bAddizReg && bOk) {
				regione = IrpefAddizionaleregionale.getRegioneAddizionale(l, anno);
				// Controllo regione di domicilio
				if (regione == null) {
					warning = "Regione di domicilio non specificata per il lavoratore " + l.getCognome();
					bOk = false;
				}
			}
			
			if (bAddizCom && bOk) {
				List<IrpefAddizionalecomunale> addiz_com_list = IrpefAddizionalecomunale.getList(comune, anno);
				// A missing list, or a first entry without an aliquota, produces the previous-year
				// fallback warning for the comune.
				if (!ListUtils.isNotEmpty(addiz_com_list) || addiz_com_list.get(0).getAliquota() == null) {
					warning = "Addiz comunale anno " + anno + " non disponibile per il comune " + comune + Consts.NEW_LINE + "Verrà utilizzata l'aliquota dell'anno precedente.";
					warning += Consts.NEW_LINE + "(si consiglia di verificare la disponibilità dell'aliquota per l'anno corrente" + Consts.NEW_LINE + " prima di elaborare la posizione di Gennaio al fine di ricalcolare il saldo dovuto dal menu Situazione Anno)";
					bOk = false;
				}
			}
			
			if (bAddizReg && bOk) {
				List<IrpefAddizionaleregionale> addiz_reg_list = IrpefAddizionaleregionale.getList(l, regione, anno);
				// The same rule for the regione: the first entry's aliquota must be present.
				if (!ListUtils.isNotEmpty(addiz_reg_list) || addiz_reg_list.get(0).getAliquota() == null) {
					warning = "Addiz regionale anno " + anno + " non disponibile per la regione " + regione + Consts.NEW_LINE + "Verrà utilizzata l'aliquota dell'anno precedente.";
					bOk = false;
				}
			}
			// The incapienza check below runs whatever the configuration checks found, using index
			// 1 of the consuntivo imponibile as income.
			List<Money> list = getImponibileIrpef(null, TipoCalcolo4.ANNO_CONSUNTIVO);
			Money imponibile_netto_anno = list.get(1);
			AltroRoot altro = AltroRoot.factory(l, anno);
			// This exception is caught by the handler at the end, so it is only logged and the
			// current warning is still returned.
			if (altro == null) {
				throw new RuntimeException("Situazione imprevista: object 'altro' is null (" + l + " anno " + anno + ")");				
			}
			// Incapienza in this year means no addizionali in the next year. The message goes to
			// the log in batch mode or when hideWarning is set, and to a dialog otherwise.
			if (isIncapiente(imponibile_netto_anno, TipoCalcolo4.ANNO_CONSUNTIVO)) {
				int anno_succ = anno + 1;
				String msg = "Il lavoratore non pagherà addizionali nell'anno " + anno_succ + Consts.NEW_LINE + "in quanto è stata rilevata incapienza irpef per l'anno " + anno; 
				if (isBatchMode || hideWarning) {
					LOGGER.log(Level.WARNING, msg);
				} else {
					Global.showWarning(msg);
				}
			}			
		} catch (Exception e) {
			// Any exception, the ones thrown above included, is logged at SEVERE and swallowed, so
			// the caller only sees the returned warning.
			LOGGER.log(Level.SEVERE, e.getMessage());
		}
		return warning;
	}

	/**
	 * 
	 * @param reddito
	 * @param pfa
	 * @param d
	 * @return
	 */
	public abstract List<BigDecimal> calcDetrazioniAnnoPresunte(Money reddito, Posizionefiscaleanno pfa, Money d);
	
}
