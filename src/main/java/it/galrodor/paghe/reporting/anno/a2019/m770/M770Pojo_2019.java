/*
 * Builds the non-positional field values of a yearly withholding-return export from one company's
 * payroll data for one reference year. getValoriNonPosizionaliRecordD runs the ST, SV and SX
 * section builders in that order. Each builder walks the months, loads the company's worker
 * positions with Posizionelavoratore.getAll, sums amounts per tax code, and adds a row of fields
 * for each positive total to a map keyed by the progre counter; the three maps are then merged.
 * The auto flag makes amounts paid equal to amounts withheld. getValoriNonPosizionaliRecordI fills
 * the SY record with fixed, mostly blank fields. All builders read the inherited company,
 * reference year and operazioni_straordinarie flag.
 */
package it.galrodor.paghe.reporting.anno.a2019.m770;

import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.main.TfrAzienda;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.reporting.export.m770.AeFieldType;
import it.galrodor.paghe.reporting.export.m770.ExportM770;
import it.galrodor.paghe.reporting.export.m770.ValoriRecordD_770S;
import it.galrodor.paghe.reporting.export.m770.ValoriRecordI_770S;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract builder on top of ExportM770. From the parent it relies on getImpresa,
 * getAnnoRiferimento, getSostituto, operazioni_straordinarie, merge, addToRecord, toString,
 * toMeseAnno and getStrDataVersamento, so the sections here take their company, year and
 * formatting from there.
 */
@Deprecated
public abstract class M770Pojo_2019 extends ExportM770 {

	/**
	 * Builds each section map before any merging, so an exception from a section (for example
	 * getCrediti's RuntimeException) aborts the whole call and returns nothing. map_all starts
	 * empty and is replaced by each merge result, taking ST, then SV, then SX. addSezioneDI is
	 * called in between, and its map, which is always empty, takes no part in the merge.
	 */
	@SuppressWarnings("unchecked")
	public Map<Integer, List<ValoriRecordD_770S>> getValoriNonPosizionaliRecordD(boolean auto) throws Exception {
		Map<Integer, List<ValoriRecordD_770S>> map_all = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
		Map<Integer, List<ValoriRecordD_770S>> map1 = this.addSezioneST(auto);
		Map<Integer, List<ValoriRecordD_770S>> map2 = this.addSezioneSV(auto);
		Map<Integer, List<ValoriRecordD_770S>> map3 = this.addSezioneSX(auto);
		this.addSezioneDI();
		map_all = merge(map_all, map1);
		map_all = merge(map_all, map2);
		map_all = merge(map_all, map3);
		return map_all;
	}

	/**
	 * Sums credits over every worker position of all twelve months and writes the yearly totals
	 * into progre 1. Totals start as null and stay null when no month returns positions, so a
	 * company without payroll yields null-valued fields. Because getCrediti is called for every
	 * position, one position without a Posizionefiscaledetraz stops the whole section with an
	 * error.
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneSX(boolean auto) {

		Map<Integer, List<ValoriRecordD_770S>> mapSX = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

		BigDecimal detraz_fam_num_tot = null;
		BigDecimal credito_renzi_lordo_tot = null;
		BigDecimal credito_renzi_conguaglio_a_debito_tot = null;

		BigDecimal credito_renzi_tot_in_f24 = null;
		BigDecimal credito_1001_irpef_tot = null;
		
		int anno = this.getAnnoRiferimento();

		// Runs over all twelve months, unlike addSezioneSV, which stops at November. A null result
		// from getAll skips the month.
		for (int mese = 1; mese <= 12; mese++) {
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);
			if (posizioni != null) {
				for (Posizionelavoratore posizionelavoratore : posizioni) {
					// getCrediti returns five values in a fixed order: 0 family deduction, 1
					// monthly credit (code 1121), 2 adjustment on the credit side (1129), 3
					// adjustment on the debit side (4512), 4 their balance. The indices read here
					// must follow that order.
					List<Money> list = getCrediti(posizionelavoratore);
					Money detraz_fam_num = list.get(0);
					Money credito_renzi_lordo = list.get(1);
					Money conguaglio_a_credito = list.get(2);					
					Money conguaglio_a_debito = list.get(3);
					Money saldo_credito_renzi_tot = list.get(4);
					
					// Element 9601 of the position is summed on its own. It reaches the output
					// only through sx1001 when auto is set, and through bd4003.
					Money credito_1001_irpef = CedolinoElemento.getTot(posizionelavoratore, 9601, 1);
					credito_1001_irpef_tot = MathUtils.sumWithNull(credito_1001_irpef_tot, Money.getValue(credito_1001_irpef));

					detraz_fam_num_tot = MathUtils.sumWithNull(detraz_fam_num_tot, Money.getValue(detraz_fam_num));
					// The gross total gathers both the monthly credit and the credit-side
					// adjustment. Example: two months of 80 plus an adjustment of 10 give 170. The
					// debit-side adjustment goes into a separate total on the next line.
					credito_renzi_lordo_tot = MathUtils.sumWithNull(credito_renzi_lordo_tot, Money.getValue(credito_renzi_lordo), Money.getValue(conguaglio_a_credito));
					credito_renzi_conguaglio_a_debito_tot = MathUtils.sumWithNull(credito_renzi_conguaglio_a_debito_tot, Money.getValue(conguaglio_a_debito));
				}
			}
		}
		// Only in auto mode is the F24 amount derived, as gross minus debit-side adjustment.
		// Example: 170 − 20 = 150. Otherwise the value stays null and is passed to toString as
		// null for SX047004.
		if (auto) {
			credito_renzi_tot_in_f24 = MathUtils.subtractWithNull(credito_renzi_lordo_tot, credito_renzi_conguaglio_a_debito_tot);
		}
		
		String sx1001 = null;
		if (auto) {
			sx1001 = toString(credito_1001_irpef_tot);
		}
		
		BigDecimal bd4002 = Consts.BD_ZERO;
		
		BigDecimal bd4003 = MathUtils.sumWithNull(credito_1001_irpef_tot);

		String sx4001 = null;
		String sx4002 = null;

		String sx4003 = toString(bd4003);

		String sx4004 = null;
		if (auto) {
			sx4004 = toString(MathUtils.sumWithNull(bd4002, bd4003));
		}
		
		// Every SX field shares progre 1, because the section has a single row of yearly totals.
		int progre = 1;
		this.addToRecordList("SX001001", sx1001, AeFieldType.VP_NON_POS, progre, mapSX);

		this.addToRecordList("SX047002", toString(credito_renzi_lordo_tot), AeFieldType.VP_NON_POS, progre, mapSX);
		this.addToRecordList("SX047003", toString(credito_renzi_conguaglio_a_debito_tot), AeFieldType.VP_NON_POS, progre, mapSX);
		this.addToRecordList("SX047004", toString(credito_renzi_tot_in_f24), AeFieldType.VP_NON_POS, progre, mapSX);
		
		return mapSX;
	}

	/**
	 * Creates and returns a new empty map. No fields are added for this section.
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneDI() {
		Map<Integer, List<ValoriRecordD_770S>> mapDi = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
		return mapDi;
	}
	
	/**
	 * Reads only the first detraction record of the position. From it, it builds a five-element
	 * list: family deduction, monthly credit, credit adjustment, debit adjustment and balance. The
	 * balance is credit + (credit adjustment − debit adjustment). Example: 80 + (10 − 20) = 70.
	 * Callers depend on this order by index. detraz_fam_num_tot and saldo_credito_renzi_tot start
	 * as null, so each ends up holding just this position's value.
	 */
	private List<Money> getCrediti(Posizionelavoratore posizionelavoratore) {
		List<Money> list = new ArrayList<Money>();
		Money saldo_credito_renzi_tot = null;
		Money detraz_fam_num_tot = null;
		Posizionefiscaledetraz pfd = Posizionefiscaledetraz.getFirst(posizionelavoratore);
		if (pfd != null) {
			BigDecimal detraz_fam_num = pfd.getDetrazfamiglianumerosa();
			detraz_fam_num_tot = Money.sumWithNull(detraz_fam_num_tot, Money.euro(detraz_fam_num));
			Money credito_mese = CedolinoElemento.getTot(posizionelavoratore, 1121, 1);
			Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4512, 1);					
			Money conguaglio_a_credito = CedolinoElemento.getTot(posizionelavoratore, 1129, 1);					
			saldo_credito_renzi_tot = MathUtils.sumWithNull(saldo_credito_renzi_tot, credito_mese.addWithNull(conguaglio_a_credito.subtractWithNull(conguaglio_a_debito)));
			list.add(detraz_fam_num_tot);
			list.add(credito_mese);
			list.add(conguaglio_a_credito);
			list.add(conguaglio_a_debito);
			list.add(saldo_credito_renzi_tot);
			return list;
		}
		// With no detraction record, the error is shown to the user before the RuntimeException is
		// thrown. The exception then reaches getValoriNonPosizionaliRecordD through addSezioneSX
		// or addSezioneST.
		String msg = "Situazione imprevista: detrazioni non calcolate per la posizione di " + posizionelavoratore.toString();
		Global.showError(msg);
		throw new RuntimeException(msg);
	}

	/**
	 * Writes one row per month and tax code for the municipal surcharge, from January to November.
	 * r counts the row slot from 2 to 13 and progre counts the record, and both carry across
	 * months, so rows are packed one after another. Example: months March to November each with a
	 * positive advance and a positive balance give 18 rows: 12 in progre 1 (r 2–13), then 6 in
	 * progre 2 (r 2–7).
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneSV(boolean auto) {
		Map<Integer, List<ValoriRecordD_770S>> mapSV = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
		int progre = 1;
		int r = 2;
		// When operazioni_straordinarie is set, the substitute's tax code goes into the header
		// field of progre 1. SV001002 is always added, blank.
		if (this.operazioni_straordinarie) {
			Sostituto sostituto = getSostituto();
			this.addToRecordList("SV001001", sostituto.cf_piva, AeFieldType.CN_NON_POS, progre, mapSV);
		}
		this.addToRecordList("SV001002", "", AeFieldType.NU_NON_POS, progre, mapSV);
		
		int anno = this.getAnnoRiferimento();

		for (int mese = 1; mese <= 11; mese++) { // SV non ha info per Dicembre
			// Holds this month's totals per tax code. Being a LinkedHashMap, it emits code 3847
			// before 3848 when both are present.
			Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();
			// The period field is built from the first day of the month, through the inherited
			// toMeseAnno.
			Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
			String periodo_rif = toMeseAnno(periodoRifDate); 
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);
			if (posizioni != null) {
				BigDecimal saldo_tot = null;
				BigDecimal acconto_tot = null;
				// Adds the balance and advance of every fiscal position of every worker position.
				// Null values are handled by sumWithNull, and a month whose positions carry none
				// leaves both totals null.
				for (Posizionelavoratore posizionelavoratore : posizioni) {
					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray(); // oppure getFirst() ?!?
					if (posFiscali != null) {
						for (Posizionefiscale posizionefiscale : posFiscali) {
							BigDecimal saldo = posizionefiscale.getAddizcomunaleSaldo();
							BigDecimal acconto = posizionefiscale.getAddizcomunaleAnticipo();
							saldo_tot = MathUtils.sumWithNull(saldo_tot, saldo);
							acconto_tot = MathUtils.sumWithNull(acconto_tot, acconto);
						}
					}
				}
				// From March on, the advance is recorded under 3847. In January or February, a
				// positive advance stops the export with a shown error and a RuntimeException.
				if (mese >= 3) {
					map.put("3847", acconto_tot);
				} else {
					if (MathUtils.isGreaterThanZero(acconto_tot)) {
						String msg = "Situazione imprevista. L'acconto per il mese di " + DateUtils.monthToString(mese) + " vale " + acconto_tot;
						Global.showError(msg);
						throw new RuntimeException(msg);
					}
				}
				// The balance is recorded under 3848 for each month in the loop's range, including
				// null totals. These get no row, because of the positive check below.
				if (mese != 12) {
				  map.put("3848", saldo_tot);
				} else {
					if (MathUtils.isGreaterThanZero(saldo_tot)) {
						String msg = "Situazione imprevista. Il saldo per il mese di " + DateUtils.monthToString(mese) + " vale " + saldo_tot;
						Global.showError(msg);
						throw new RuntimeException(msg);
					}
				}
				for (Map.Entry<String, BigDecimal> entry : map.entrySet()) {
					String cod_tributo = entry.getKey();
					BigDecimal ritenute_operate = entry.getValue();
					BigDecimal importo_versato = null;
					// Outside auto mode, the amount paid stays null. getStrDataVersamento also
					// receives auto and builds the payment-date field from it.
					if (auto) {
						importo_versato = ritenute_operate;
					}
					// Only strictly positive amounts produce a row, so null, zero or negative
					// totals leave no gap in the r numbering.
					if (MathUtils.isGreaterThanZero(ritenute_operate)) {
						this.addToRecordList("SV0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapSV);
						this.addToRecordList("SV0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapSV);
						this.addToRecordList("SV0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapSV);
						this.addToRecordList("SV0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapSV);
						this.addToRecordList("SV0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapSV);
						this.addToRecordList("SV0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapSV);
						this.addToRecordList("SV0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapSV);
						this.addToRecordList("SV0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapSV);
						this.addToRecordList("SV0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapSV);
						// After slot 13 the next row opens a new record. Example: the 13th
						// positive entry goes to r 2 of progre 2.
						r++;
						if (r > 13) {
							r = 2;
							progre++;
						}
					}
				}
			}
		}		
		
		return mapSV;		
	}

	/**
	 * Builds the ST section in two passes that write into the same map. The first pass covers
	 * twelve months of income-tax codes in slots r 2–13. The second covers January to November of
	 * the regional surcharge in slots r 14–25. Both passes start again from progre 1, so regional
	 * rows are appended to the same progre entries as the first pass, after their fields. Their
	 * distinct slot numbers keep the field keys apart.
	 */
	@SuppressWarnings("unchecked")
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneST(boolean auto) throws Exception {

		Map<Integer, List<ValoriRecordD_770S>> mapST = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
		int progre = 1;
		int r = 2;
		// When operazioni_straordinarie is set, the substitute's tax code goes into progre 1.
		// ST001002 is always added, blank.
		if (this.operazioni_straordinarie) {
			Sostituto sostituto = getSostituto();
			this.addToRecordList("ST001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, progre, mapST);
		}
		this.addToRecordList("ST001002", "", AeFieldType.NU_NON_POS, progre, mapST);
		
		int anno = this.getAnnoRiferimento();

		for (int mese = 1; mese <= 12; mese++) {
			Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);
			if (posizioni != null) {
				BigDecimal debito_1001_tot_dovuto = null;
				BigDecimal debito_ts_tot_dovuto = null;
				BigDecimal debito_1655_tot_dovuto = null;
				// Per position, the code-1001 total combines element 4504 with the net tax of each
				// fiscal position. The code-1655 total takes the debit-side adjustment (index 3)
				// from getCrediti. The code-1012 total gathers the TFR-management debit and the
				// other debit for "1002".
				for (Posizionelavoratore posizionelavoratore : posizioni) {
					Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4504, 1);
					debito_1001_tot_dovuto = MathUtils.sumWithNull(debito_1001_tot_dovuto, Money.getValue(conguaglio_a_debito));
					
					List<Money> list = getCrediti(posizionelavoratore);
					Money credito_renzi_conguaglio_a_debito = list.get(3);
					
					debito_1655_tot_dovuto = MathUtils.sumWithNull(debito_1655_tot_dovuto, Money.getValue(credito_renzi_conguaglio_a_debito));
					
					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray(); // oppure getFirst() ?!?
					if (posFiscali != null) {
						for (Posizionefiscale posizionefiscale : posFiscali) {
							BigDecimal imposta = posizionefiscale.getImpostanetta();
							debito_1001_tot_dovuto = MathUtils.sumWithNull(debito_1001_tot_dovuto, imposta);
						}
					}
					BigDecimal cessaz_ts = posizionelavoratore.getDebitoIrpefTsTotPerGestioneTfr();
					debito_ts_tot_dovuto = MathUtils.sumWithNull(debito_ts_tot_dovuto, cessaz_ts);
					
					BigDecimal altro_ts = posizionelavoratore.getDebitoIrpefTsAltroTot("1002", -1);
					debito_ts_tot_dovuto = MathUtils.sumWithNull(debito_ts_tot_dovuto, altro_ts);					
				}
				BigDecimal debito_1712_tot_dovuto = null;
				BigDecimal debito_1713_tot_dovuto = null;
				// The workers in force are loaded every month, but they are used only in December.
				// There, for each subordinate worker, the 1712 advance and the 1713 balance are
				// computed by TfrAzienda as of 31 December of the reference year.
				List<Lavoratore> lavoratori = this.getImpresa().getLavoratoriInForzaPerMese(mese, anno);
				if (mese == 12) {
					for (Lavoratore lavoratore : lavoratori) {
						if (lavoratore.isSubordinato()) {
							Subordinato sub = lavoratore.getToSubordinato();
							Calendar cal3112 = DateUtils.getLastDayOfTheYear(anno);
							debito_1712_tot_dovuto = MathUtils.sumWithNull(debito_1712_tot_dovuto, TfrAzienda.calcAcconto1712PerSub(cal3112, sub, anno));
							debito_1713_tot_dovuto = MathUtils.sumWithNull(debito_1713_tot_dovuto, TfrAzienda.calcSaldo1713DovutoPer770(cal3112, sub, anno));
						}
					}
				}
				String WARN_MSG_1 = "Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + anno + ": non risultano posizioni di lavoro";
				// Shows a warning, without stopping, when subordinate or para-subordinate workers
				// are in force but the month has no positions. If both kinds are in force, the
				// same message is shown twice.
				if (this.getImpresa().isSubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA) && (ListUtils.getSize(posizioni)==0)) {
					Global.showWarning(WARN_MSG_1);
				}
				if (this.getImpresa().isParasubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA) && (ListUtils.getSize(posizioni)==0)) {
					Global.showWarning(WARN_MSG_1);
				}
				
				// Compares the headcount with the positions processed. The headcount is
				// subordinates plus para-subordinates counted PER_CASSA. Example: 3 subordinates +
				// 1 para-subordinate against 3 positions shows the mismatch warning. The export
				// still continues.
				int forza_lav = ListUtils.getSize(this.getImpresa().getSubiInForza(mese, anno)) + ListUtils.getSize(this.getImpresa().getParasubiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA));
				int num_pos = ListUtils.getSize(posizioni);
				String WARN_MSG_2 = "Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + anno + ": la forza lavoro è pari a " + forza_lav + Consts.NEW_LINE + "ma il numero di posizioni di lavoro elaborate è " + num_pos;
				if (forza_lav != num_pos) {
					Global.showWarning(WARN_MSG_2);
				}

				// Codes 1001, 1655, 1712 and 1713 are added only when their total is positive, so
				// a net credit month produces no row for them.
				if (debito_1001_tot_dovuto != null) {
					if (MathUtils.isPositive(debito_1001_tot_dovuto)) {
						map.put("1001", debito_1001_tot_dovuto);
					}
				}
				
				// Code 1012 is added whenever its total is non-null, even when it is zero or
				// negative. The positive check before writing still stops such values from
				// producing a row.
				if ((debito_ts_tot_dovuto != null) && (debito_ts_tot_dovuto != null)) {
					map.put("1012", debito_ts_tot_dovuto);
				}
				
				if (debito_1655_tot_dovuto != null) {
					if (MathUtils.isPositive(debito_1655_tot_dovuto)) {
						map.put("1655", debito_1655_tot_dovuto);
					}
				} 
				
				if (debito_1712_tot_dovuto != null) {
					if (MathUtils.isPositive(debito_1712_tot_dovuto)) {
						map.put("1712", debito_1712_tot_dovuto);
					}
				} 

				if (debito_1713_tot_dovuto != null) {
					if (MathUtils.isPositive(debito_1713_tot_dovuto)) {
						map.put("1713", debito_1713_tot_dovuto);
					}
				} 
				// The period defaults to the current month. It is taken from the first day of the
				// month, as in SV.
				Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
				String periodo_rif = toMeseAnno(periodoRifDate); 
				for (Map.Entry<String, BigDecimal> entry : map.entrySet()) {
					String cod_tributo = entry.getKey();
					BigDecimal ritenute_operate = entry.getValue();
					BigDecimal importo_versato = null;
					if (auto) {
						importo_versato = ritenute_operate;
					}
					// Rows for code 1713 take December of the reference year as their period.
					// Since 1713 is the last code in the map, the changed period is not used by
					// any other code of the month.
					if (cod_tributo.equals("1713")) {
						periodoRifDate = DateUtils.createCal(1, 12, anno).getTime();
						periodo_rif = toMeseAnno(periodoRifDate); 
					}
					// Each positive amount fills the fields of slot r in record progre. Past slot
					// 13, r wraps to 2 and progre advances, as in addSezioneSV.
					if (MathUtils.isGreaterThanZero(ritenute_operate)) {
						this.addToRecordList("ST0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapST);
						this.addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapST);
						this.addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);
						this.addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);
						this.addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);
						this.addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);
						this.addToRecordList("ST0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapST);
						this.addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);
						this.addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);
						r++;
						if (r > 13) {
							r = 2;
							progre++;
						}
					}
				}
			}
		}
		// progre returns to 1 and r starts at 14, so the regional rows take slots 14–25 of the
		// same records the first pass filled.
		progre = 1;
		r = 14;
		for (int mese = 1; mese <= 11; mese++) {
			Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();			
			// The region comes from the default seat, or from the residence address when there is
			// no seat. When neither exists an error is shown and regione stays null, and the same
			// lookup is repeated every month.
			Regione regione = null;
			Sedeimpresa sede = this.getImpresa().getSedeDefault();
			if (sede != null) {
				regione = sede.getToSedeRegione();
			} else {
				Indirizzo indirizzo = this.getImpresa().getIndirizzoResidenza();
				if (indirizzo != null) {
					regione = indirizzo.getToRegione();
				} else {
					Global.showError("ERRORE: nessun indirizzo specificato per il sostituto d'imposta");
				}
			}
			// Per month, the map links the single resolved region to its tax codes. Only code 3802
			// is filled, with the regional surcharge of every fiscal position summed.
			Map<Regione, Map<String, BigDecimal>> mapRegioni = new LinkedHashMap<Regione, Map<String, BigDecimal>>();
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);
			if (posizioni != null) {
				BigDecimal ritenute_operate_bd = null;
				for (Posizionelavoratore posizionelavoratore : posizioni) {
					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray(); // oppure getFirst() ?!?
					if (posFiscali != null) {
						for (Posizionefiscale posizionefiscale : posFiscali) { 
							BigDecimal addiz_reg = posizionefiscale.getAddizregionale();
							ritenute_operate_bd = MathUtils.sumWithNull(ritenute_operate_bd, addiz_reg);
						}
					}
				}
				map.put("3802", ritenute_operate_bd);
				mapRegioni.put(regione, map);
				Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
				String periodo_rif = toMeseAnno(periodoRifDate); 
				for (Map.Entry<Regione, Map<String, BigDecimal>> entry : mapRegioni.entrySet()) {
					Regione regione2 = entry.getKey();
					Map<String, BigDecimal> mapTributi = entry.getValue();					
					// Each regional row adds field 013, taken from the region's
					// getCodagenziaentrate, which the first pass does not write.
					String codice_regione = regione2.getCodagenziaentrate();
					for (Map.Entry<String, BigDecimal> entry2 : mapTributi.entrySet()) {
						String cod_tributo = entry2.getKey();
						BigDecimal ritenute_operate = entry2.getValue();
						BigDecimal importo_versato = null;
						if (auto) {
							importo_versato = ritenute_operate;
						}
						if (MathUtils.isGreaterThanZero(ritenute_operate)) {
							this.addToRecordList("ST0" + toString(r, "0") + "001", periodo_rif , AeFieldType.D6_NON_POS, progre, mapST);
							this.addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapST);
							this.addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);
							this.addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);
							this.addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);
							this.addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);
							this.addToRecordList("ST0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapST);
							this.addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);
							this.addToRecordList("ST0" + toString(r, "0") + "013", codice_regione, AeFieldType.NU_NON_POS, progre, mapST);
							this.addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);
							r++;
							// Regional slots wrap at 25 back to 14 and move to the next progre.
							// Example: the 13th positive month goes to r 14 of progre 2.
							if (r > 25) {
								r = 14;
								progre++;
							}
						}
					}
				}
			}
		}

		return mapST;
	}

	// Valori NON coinvolti con il DB

	public List<ValoriRecordI_770S> getValoriNonPosizionaliRecordI() {
		// Returns a flat list rather than a progre map, because the SY record has no repeated rows
		// here. Only SY001001 may carry data, the substitute's tax code when
		// operazioni_straordinarie is set. Every other field is blank, and the order of the calls
		// is the order of the list.
		List<ValoriRecordI_770S> list = new ArrayList<ValoriRecordI_770S>();
		if (this.operazioni_straordinarie) {
			Sostituto sostituto = getSostituto();
			this.addToRecordList("SY001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, list);
		}
		this.addToRecordList("SY001002", "", AeFieldType.AN_NON_POS, list);
		// Blocks 002 to 006 each have eleven fields: a tax-code field followed by ten alphanumeric
		// ones.
		this.addToRecordList("SY002001", "", AeFieldType.CF_NON_POS, list);
		this.addToRecordList("SY002002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY002003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY002004", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY002005", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY002006", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY002007", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY002008", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY002009", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY002010", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY002011", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY003001", "", AeFieldType.CF_NON_POS, list);
		this.addToRecordList("SY003002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY003003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY003004", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY003005", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY003006", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY003007", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY003008", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY003009", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY003010", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY003011", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY004001", "", AeFieldType.CF_NON_POS, list);
		this.addToRecordList("SY004002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY004003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY004004", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY004005", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY004006", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY004007", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY004008", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY004009", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY004010", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY004011", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY005001", "", AeFieldType.CF_NON_POS, list);
		this.addToRecordList("SY005002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY005003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY005004", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY005005", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY005006", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY005007", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY005008", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY005009", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY005010", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY005011", "", AeFieldType.AN_NON_POS, list);		
		this.addToRecordList("SY006001", "", AeFieldType.CF_NON_POS, list);
		this.addToRecordList("SY006002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY006003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY006004", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY006005", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY006006", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY006007", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY006008", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY006009", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY006010", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY006011", "", AeFieldType.AN_NON_POS, list);
		
		// Blocks 007 to 015 each have three fields: a tax-code field and two alphanumeric ones.
		this.addToRecordList("SY007001", "", AeFieldType.CF_NON_POS, list);
		this.addToRecordList("SY007002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY007003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY008001", "", AeFieldType.CF_NON_POS, list);
		this.addToRecordList("SY008002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY008003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY009001", "", AeFieldType.CF_NON_POS, list);
		this.addToRecordList("SY009002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY009003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY010001", "", AeFieldType.CF_NON_POS, list);
		this.addToRecordList("SY010002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY010003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY011001", "", AeFieldType.CF_NON_POS, list);
		this.addToRecordList("SY011002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY011003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY012001", "", AeFieldType.CF_NON_POS, list);
		this.addToRecordList("SY012002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY012003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY013001", "", AeFieldType.CF_NON_POS, list);
		this.addToRecordList("SY013002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY013003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY014001", "", AeFieldType.CF_NON_POS, list);
		this.addToRecordList("SY014002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY014003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY015001", "", AeFieldType.CF_NON_POS, list);
		this.addToRecordList("SY015002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY015003", "", AeFieldType.AN_NON_POS, list);
		
		// Blocks 016 to 020 each have fifteen fields in the same type pattern: a date in field
		// 004, an N3 field in 008, and values in 010–015.
		this.addToRecordList("SY016001", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY016002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY016003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY016004", "", AeFieldType.DATA_NON_POS, list);
		this.addToRecordList("SY016005", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY016006", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY016007", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY016008", "", AeFieldType.N3_NON_POS, list);
		this.addToRecordList("SY016009", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY016010", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY016011", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY016012", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY016013", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY016014", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY016015", "", AeFieldType.VP_NON_POS, list);

		this.addToRecordList("SY017001", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY017002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY017003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY017004", "", AeFieldType.DATA_NON_POS, list);
		this.addToRecordList("SY017005", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY017006", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY017007", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY017008", "", AeFieldType.N3_NON_POS, list);
		this.addToRecordList("SY017009", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY017010", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY017011", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY017012", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY017013", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY017014", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY017015", "", AeFieldType.VP_NON_POS, list);
		
		this.addToRecordList("SY018001", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY018002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY018003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY018004", "", AeFieldType.DATA_NON_POS, list);
		this.addToRecordList("SY018005", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY018006", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY018007", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY018008", "", AeFieldType.N3_NON_POS, list);
		this.addToRecordList("SY018009", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY018010", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY018011", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY018012", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY018013", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY018014", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY018015", "", AeFieldType.VP_NON_POS, list);

		
		this.addToRecordList("SY019001", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY019002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY019003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY019004", "", AeFieldType.DATA_NON_POS, list);
		this.addToRecordList("SY019005", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY019006", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY019007", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY019008", "", AeFieldType.N3_NON_POS, list);
		this.addToRecordList("SY019009", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY019010", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY019011", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY019012", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY019013", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY019014", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY019015", "", AeFieldType.VP_NON_POS, list);
		
		this.addToRecordList("SY020001", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY020002", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY020003", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY020004", "", AeFieldType.DATA_NON_POS, list);
		this.addToRecordList("SY020005", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY020006", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY020007", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY020008", "", AeFieldType.N3_NON_POS, list);
		this.addToRecordList("SY020009", "", AeFieldType.AN_NON_POS, list);
		this.addToRecordList("SY020010", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY020011", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY020012", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY020013", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY020014", "", AeFieldType.VP_NON_POS, list);
		this.addToRecordList("SY020015", "", AeFieldType.VP_NON_POS, list);
		
		return list;
	}

	// PRIVATI

	private <T> void addToRecordList(String campo, String valore, AeFieldType type, int progre, Map<Integer, List<ValoriRecordD_770S>> map) {
		// Creates the record values through the inherited addToRecord, passing the fully qualified
		// name of ValoriRecordD_770S. It then puts a new list under progre: a copy of any existing
		// entries, with the new ones appended. Fields of one progre therefore keep the order of
		// the calls, and the map keys follow the order in which each progre is first used.
		String classname = null;
		classname = "ValoriRecordD_770S";
		List<ValoriRecordD_770S> actual_value = addToRecord(campo, valore, type, "it.galrodor.paghe.reporting.export.m770." + classname, progre);
		List<ValoriRecordD_770S> list = new ArrayList<ValoriRecordD_770S>();
		List<ValoriRecordD_770S> old_value = map.get(progre);
		if (old_value != null) {
			list.addAll(old_value);
		}
		list.addAll(actual_value);
		map.put(progre, list);
	}
	
	/**
	 * Accepts only field keys whose first two characters are "SY" and appends the built
	 * ValoriRecordI_770S values to the given list. Any other prefix throws a RuntimeException, and
	 * substring throws StringIndexOutOfBoundsException for keys shorter than two characters.
	 */
	private static void addToRecordList(String campo, String valore, AeFieldType type, List<ValoriRecordI_770S> list) {
		String classname = null;
		String record_id = campo.substring(0, 2);
		if (record_id.equals("SY")) {
			classname = "ValoriRecordI_770S";
		    List<ValoriRecordI_770S> list2 = addToRecord(campo, valore, type, "it.galrodor.paghe.reporting.export.m770." + classname);
			list.addAll(list2);
		} else {
			throw new RuntimeException("Error");
		}
	}

}
