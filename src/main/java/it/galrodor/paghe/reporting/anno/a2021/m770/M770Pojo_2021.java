package it.galrodor.paghe.reporting.anno.a2021.m770;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.main.TfrAzienda;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.IrpefAddizionaleregionale;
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
 * Abstract base that turns payroll data into 770 record values through the inherited addToRecord,
 * merge, toString and getStrDataVersamento helpers.
 */
@ Deprecated
public abstract class M770Pojo_2021 extends ExportM770 {
	
	// Always false, so the guard in getValoriNonPosizionaliRecordD always passes and all sections
	// are computed from payroll data.
	private static final boolean gestioneManualeNonSovrascrivereDati = false;
	
	// Builds ST, SV and SX in that order and merges them into one map from module number to field
	// values. Any RuntimeException from a builder, such as the one from getCrediti when deductions
	// are missing, aborts the whole result. With auto set, paid amounts equal the withheld amounts
	// and payment dates are derived.
	public Map<Integer, List<ValoriRecordD_770S>> getValoriNonPosizionaliRecordD(final boolean auto) throws Exception {
		
		Map<Integer, List<ValoriRecordD_770S>> map_all = new LinkedHashMap();
		
		Map<Integer, List<ValoriRecordD_770S>> map1 = null;
		Map<Integer, List<ValoriRecordD_770S>> map2 = null;
		Map<Integer, List<ValoriRecordD_770S>> map3 = null;
		
		if (!gestioneManualeNonSovrascrivereDati) {
			map1 = addSezioneST(auto);
			map2 = addSezioneSV(auto);
			map3 = addSezioneSX(auto);
			addSezioneDI();
		}
						
		// Sections are combined in ST, SV, SX order into the LinkedHashMap, so iteration follows
		// that order. How entries under the same module number are joined depends on the inherited
		// merge.
		map_all = merge(map_all, map1);
		map_all = merge(map_all, map2);
		map_all = merge(map_all, map3);

		return map_all;
		
	}
		
	// Totals the yearly bonus and IRPEF credits over all twelve months and every worker position,
	// then writes them into module 1 of section SX. getCrediti is called for each position, so a
	// single position without a deduction record aborts the section.
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneSX(boolean auto) {

		Map<Integer, List<ValoriRecordD_770S>> mapSX = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

		BigDecimal detraz_fam_num_tot = null; // detrazioni famiglia numerosa
		BigDecimal credito_renzi_lordo_tot = null; // credito sgravio fiscale
													// circa il bonus di
													// euro 80
		BigDecimal credito_renzi_conguaglio_a_debito_tot = null; // conguaglio a
																	// debito
																	// sul
																	// credito
																	// sgravio
																	// fiscale
																	// circa il
																	// bonus di
																	// euro 80
		BigDecimal credito_renzi_tot_in_f24 = null; // credito sgravio fiscale
													// circa il bonus di euro 80
													// utilizzato in F24
		BigDecimal credito_1001_irpef_tot = null; // credito IRPEF totale


		// All twelve months are scanned, and months with a null position list contribute nothing.
		int anno = this.getAnnoRiferimento();
		for (int mese = 1; mese <= 12; mese++) {
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);
			if (posizioni != null) {
				for (Posizionelavoratore posizionelavoratore : posizioni) {
					List<Money> list = getCrediti(posizionelavoratore);
					// The indices follow the fixed order of the list built by getCrediti: 0 family
					// deduction, 1 monthly credit (element 1121), 2 credit adjustment (1129), 3
					// debit adjustment (4512).
					Money detraz_fam_num = list.get(0);
					Money credito_renzi_lordo = list.get(1);
					Money conguaglio_a_credito = list.get(2);
					Money conguaglio_a_debito = list.get(3);
					// Element 9601 is summed separately as the IRPEF credit written to SX001001.
					Money credito_1001_irpef = CedolinoElemento.getTot(posizionelavoratore, 9601, 1); // credito IRPEF
					credito_1001_irpef_tot = MathUtils.sumWithNull(credito_1001_irpef_tot, Money.getValue(credito_1001_irpef));
					detraz_fam_num_tot = MathUtils.sumWithNull(detraz_fam_num_tot, Money.getValue(detraz_fam_num));
					// The gross bonus total adds both the monthly credit and the credit
					// adjustment. For example, a monthly credit of 100 and a credit adjustment of
					// 20 raise the total by 120.
					credito_renzi_lordo_tot = MathUtils.sumWithNull(credito_renzi_lordo_tot, Money.getValue(credito_renzi_lordo),
							Money.getValue(conguaglio_a_credito));
					// Debit adjustments are kept in their own total so that they can be subtracted
					// for the F24 figure below.
					credito_renzi_conguaglio_a_debito_tot = MathUtils.sumWithNull(credito_renzi_conguaglio_a_debito_tot,
							Money.getValue(conguaglio_a_debito));

				}
			}
		}
		// The amount used in F24 is the gross total minus the debit adjustments. For example, 120
		// minus 30 gives 90. Without auto it stays null.
		if (auto) {
			credito_renzi_tot_in_f24 = MathUtils.subtractWithNull(credito_renzi_lordo_tot, credito_renzi_conguaglio_a_debito_tot);
		}

		String sx1001 = null;
		if (auto) {
			// SX001001 carries the IRPEF credit only in auto mode and is otherwise passed as null.
			sx1001 = toString(credito_1001_irpef_tot);
		}

		BigDecimal bd4002 =  Consts.BD_ZERO; 		// Crediti dell'anno precedente residui dalla precedente dichiarazione.
		BigDecimal bd4003 =  MathUtils.sumWithNull(credito_1001_irpef_tot); // Credito residuo derivante dalla presente dichiarazione 
		
		String sx4001 = null;
		String sx4002 = null;
		String sx4003 = toString(bd4003);
		String sx4004 = null;
		if (auto) {    
			sx4004 = toString(MathUtils.sumWithNull(bd4002, bd4003)); // Credito compensato in dichiarazione.
		}

		// All SX fields go into module 1, because section SX is written once.
		int progre = 1;

		addToRecordList("SX001001", sx1001, AeFieldType.VP_NON_POS, progre, mapSX);

		// The three SX047 fields carry the gross bonus credit, the part absorbed by debit
		// adjustments and the remainder for F24.
		this.addToRecordList("SX047002", toString(credito_renzi_lordo_tot), AeFieldType.VP_NON_POS, progre, mapSX); // totale credito bonus 80 euro
		this.addToRecordList("SX047003", toString(credito_renzi_conguaglio_a_debito_tot), AeFieldType.VP_NON_POS, progre, mapSX); // totale credito utilizzato per conguaglio a debito
		this.addToRecordList("SX047004", toString(credito_renzi_tot_in_f24), AeFieldType.VP_NON_POS, progre, mapSX); // totale credito residuo utilizzato in F24

		return mapSX;

	}

	// Returns a new empty map for section DI.
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneDI() {

		Map<Integer, List<ValoriRecordD_770S>> mapDi = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

		return mapDi;
	}

	// Returns five values for one worker position in a fixed order that callers read by index:
	// family deduction, element 1121, element 1129, element 4512, and the balance 1121 + (1129 −
	// 4512). For example, 80 + (10 − 5) gives a balance of 85. If the position has no
	// Posizionefiscaledetraz, it shows an error dialog and throws, stopping the calling section.
	private List<Money> getCrediti(Posizionelavoratore posizionelavoratore) {

		List<Money> list = new ArrayList<>();

		Money saldo_credito_renzi_tot = null; // saldo total del credito dovuto al bonus di 80 euro

		Money detraz_fam_num_tot = null;
		// Only the first deduction record of the position is read.
		Posizionefiscaledetraz pfd = Posizionefiscaledetraz.getFirst(posizionelavoratore);
		if (pfd != null) {
			BigDecimal detraz_fam_num = pfd.getDetrazfamiglianumerosa();

			// Starts from null, so the result is just the deduction converted to euro Money.
			detraz_fam_num_tot = Money.sumWithNull(detraz_fam_num_tot, Money.euro(detraz_fam_num));

			Money credito_mese = CedolinoElemento.getTot(posizionelavoratore, 1121, 1);
			Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4512, 1);
			Money conguaglio_a_credito = CedolinoElemento.getTot(posizionelavoratore, 1129, 1);

			// The balance nets the debit adjustment against the credit adjustment before adding
			// the monthly credit.
			saldo_credito_renzi_tot = MathUtils.sumWithNull(saldo_credito_renzi_tot,
					credito_mese.addWithNull(conguaglio_a_credito.subtractWithNull(conguaglio_a_debito)));

			list.add(detraz_fam_num_tot);
			list.add(credito_mese);
			list.add(conguaglio_a_credito);
			list.add(conguaglio_a_debito);
			list.add(saldo_credito_renzi_tot);
			return list; 
			
		} else {
			// The message is shown to the user before the exception is thrown, so the user sees
			// the failing position even when a caller catches the exception.
			String msg = "Situazione imprevista: detrazioni non calcolate per la posizione di " + posizionelavoratore.toString();
			Global.showError(msg);
			throw new RuntimeException(msg);
		}
	}
	
	// Builds section SV from the municipal surcharge of months 1 to 11. The advance (anticipo)
	// goes under code 3847 and the balance (saldo) under code 3848. Rows use slots 2 to 13. After
	// the thirteenth slot the slot number returns to 2 and the module number grows by one, so each
	// module holds up to 12 rows.
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneSV(boolean auto) { // addizionali comunali

		Map<Integer, List<ValoriRecordD_770S>> mapSV = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

		// r is the row slot inside the current module and progre is the module number. Both carry
		// across months, so rows of different months fill the same module.
		int r = 2;
		int progre = 1;

		// Under extraordinary operations the substitute's tax code or VAT number is written to
		// SV001001 of module 1.
		if (operazioni_straordinarie) {
			Sostituto sostituto = getSostituto();
			addToRecordList("SV001001", sostituto.cf_piva, AeFieldType.CN_NON_POS, progre, mapSV);
		}

		addToRecordList("SV001002", "", AeFieldType.N2_NON_POS, progre, mapSV);

		int anno = this.getAnnoRiferimento();

		// Only January to November are scanned for municipal surcharges.
		for (int mese = 1; mese <= 11; mese++) {

			// A LinkedHashMap keeps the tax-code insertion order, so within a month the 3847 row
			// is written before the 3848 row.
			Map<String, BigDecimal> map = new LinkedHashMap();

			// The reference period is the first day of the month, formatted by the inherited
			// toMeseAnno.
			Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
			String periodo_rif = toMeseAnno(periodoRifDate);
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);
			if (posizioni != null) {
				BigDecimal saldo_tot = null;
				BigDecimal acconto_tot = null;
				// Saldo and acconto are summed over every fiscal position of every worker position
				// in the month. Null amounts are absorbed by sumWithNull.
				for (Posizionelavoratore posizionelavoratore : posizioni) {
					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
					if (posFiscali != null) {
						for (Posizionefiscale posizionefiscale : posFiscali) {							
							BigDecimal saldo = posizionefiscale.getAddizcomunaleSaldo();
							BigDecimal acconto = posizionefiscale.getAddizcomunaleAnticipo();
							saldo_tot = MathUtils.sumWithNull(saldo_tot, saldo);
							acconto_tot = MathUtils.sumWithNull(acconto_tot, acconto);							
						}
					}
				}
				// From March on, the advance total is recorded under 3847, even when it is null or
				// zero. Those values are filtered out when the rows are written.
				if (mese >= 3) {
					map.put("3847", acconto_tot);
				} else {
					// A positive advance in January or February is treated as inconsistent data:
					// an error dialog is shown and the exception aborts the whole SV build.
					if (MathUtils.isGreaterThanZero(acconto_tot)) {
						String msg = "Situazione imprevista. L'acconto per il mese di " + DateUtils.monthToString(mese)
								+ " vale " + acconto_tot;
						Global.showError(msg);
						throw new RuntimeException(msg);
					}
				}

				if (mese != 12) {
					map.put("3848", saldo_tot);
				} else {
					if (MathUtils.isGreaterThanZero(saldo_tot)) {
						String msg = "Situazione imprevista. Il saldo per il mese di " + DateUtils.monthToString(mese)
								+ " vale " + saldo_tot;
						Global.showError(msg);
						throw new RuntimeException(msg);
					}
				}

				for (Map.Entry<String, BigDecimal> entry : map.entrySet()) {
					String cod_tributo = entry.getKey();
					BigDecimal ritenute_operate = entry.getValue();

					BigDecimal importo_versato = null;
					// In auto mode the paid amount is assumed equal to the withheld amount.
					// Otherwise it is left null.
					if (auto) {
						importo_versato = ritenute_operate;
					}

					// Only positive totals produce a row, so null or zero codes do not use up a
					// slot.
					if (MathUtils.isGreaterThanZero(ritenute_operate)) {
						// Each field key is "SV0" followed by the slot number, as formatted by the
						// inherited toString(int, String), and the column suffix. All fields of
						// one row therefore share the same slot.
						addToRecordList("SV0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre,
								mapSV);
						// Fields 006, 008, 009 and 010 are written empty, so that the row carries
						// every column.
						addToRecordList("SV0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapSV); // totale
																											// ritenute
																											// sospese
						addToRecordList("SV0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre,
								mapSV); // importo versato
						addToRecordList("SV0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapSV); // importo
																											// sanzioni
						addToRecordList("SV0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapSV); // codice
																													// tributo
						addToRecordList("SV0" + toString(r, "0") + "014",
								getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapSV);

						// Pre-increment, then wrap: after slot 13 is filled, r becomes 14, is
						// reset to 2, and the next row opens module progre + 1.
						if (++r > 13) {
							r = 2;
							progre++;
						}
					}
				}
			}
		}

		return mapSV;
	}

	// Builds section ST in two passes. The first pass, over months 1 to 12, totals codes 1001,
	// 1012 and 1655, and in December the TFR codes 1712 and 1713, using slots 2 to 13. The second
	// pass, over months 1 to 11, totals the regional surcharge 3802 per region, using slots 14 to
	// 25 and restarting from module 1. Both passes therefore share the same modules. Mismatches
	// between the workforce and the worker positions only raise warnings. A missing deduction
	// record, through getCrediti, throws.
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneST(boolean auto) throws Exception {

		Map<Integer, List<ValoriRecordD_770S>> mapST = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

		int r = 2;
		int progre = 1;

		// Under extraordinary operations the substitute's tax code goes into ST001001. Here the
		// field type is CF, unlike CN in section SV.
		if (operazioni_straordinarie) {
			Sostituto sostituto = getSostituto();
			addToRecordList("ST001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, progre, mapST);
		}

		addToRecordList("ST001002", "", AeFieldType.N2_NON_POS, progre, mapST);

		int annoImposta = this.getAnnoRiferimento();

		for (int mese = 1; mese <= 12; mese++) {

			// The insertion order 1001, 1012, 1655, 1712, 1713 fixes the order of the rows within
			// a month.
			Map<String, BigDecimal> map = new LinkedHashMap();
            
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, annoImposta);

			// A month with a null position list is skipped entirely, including the consistency
			// warnings below.
			if (posizioni != null) {

				BigDecimal debito_1001_tot_dovuto = null;
				BigDecimal debito_ts_tot_dovuto = null;
				BigDecimal debito_1655_tot_dovuto = null;

				for (Posizionelavoratore posizionelavoratore : posizioni) {
					// Code 1001 starts from the debit adjustment (element 4504) of each position,
					// and the net tax of its fiscal positions is added below.
					Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4504, 1);
					debito_1001_tot_dovuto = MathUtils.sumWithNull(debito_1001_tot_dovuto, Money.getValue(conguaglio_a_debito));
					
                    // Code 1655 takes index 3 of getCrediti, the debit adjustment on the bonus
                    // credit (element 4512). This call throws if the position has no deduction
                    // record.
                    List<Money> list = getCrediti(posizionelavoratore); 
                    Money credito_renzi_conguaglio_a_debito = list.get(3);
					debito_1655_tot_dovuto = MathUtils.sumWithNull(debito_1655_tot_dovuto,  Money.getValue(credito_renzi_conguaglio_a_debito));

					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
					if (posFiscali != null) {
						for (Posizionefiscale posizionefiscale : posFiscali) {
							
							BigDecimal imposta = posizionefiscale.getImpostanetta();						
							debito_1001_tot_dovuto = MathUtils.sumWithNull(debito_1001_tot_dovuto, imposta);
						}
					}

					// Code 1012 collects the TFR IRPEF of departed workers plus the other amounts
					// returned by getDebitoIrpefTsAltroTot for "1002" and -1.
					BigDecimal cessaz_ts = posizionelavoratore.getDebitoIrpefTsTotPerGestioneTfr();
					debito_ts_tot_dovuto = MathUtils.sumWithNull(debito_ts_tot_dovuto, cessaz_ts); // IRPEF TFR PER DIPENDENTI CESSATI
					BigDecimal altro_ts = posizionelavoratore.getDebitoIrpefTsAltroTot("1002", -1); // ritenute sospese ma non versate
					debito_ts_tot_dovuto = MathUtils.sumWithNull(debito_ts_tot_dovuto, altro_ts);

				}

				BigDecimal debito_1712_tot_dovuto = null;
				BigDecimal debito_1713_tot_dovuto = null;
				
                // The workers in force are fetched every month but only read in the December
                // branch.
                List<Lavoratore> lavoratori = this.getImpresa().getLavoratoriInForzaPerMese(mese, annoImposta);
				if (mese == 12) { // acconto (1712) e saldo (1713) sul TFR dei subordinati solo a dicembre

                    for (Lavoratore lavoratore : lavoratori) {
						if (lavoratore.isSubordinato()) {

							Subordinato sub = lavoratore.getToSubordinato();

							// The end-of-TFR calendar of each subordinate is used for both the
							// 1712 advance and the 1713 balance.
							Calendar cal3112 = TfrFondo.getCalTfrEnd(lavoratore, annoImposta);

							debito_1712_tot_dovuto = MathUtils.sumWithNull(debito_1712_tot_dovuto,
									TfrAzienda.calcAcconto1712PerSub(cal3112, sub, annoImposta));
							debito_1713_tot_dovuto = MathUtils.sumWithNull(debito_1713_tot_dovuto,
									TfrAzienda.calcSaldo1713DovutoPer770(cal3112, sub, annoImposta));

						}

					}
				}

				final String WARN_MSG_1 = "Incongruenza per il mese " + DateUtils.monthToString(mese) + " "
						+ annoImposta + ": non risultano posizioni di lavoro";
				// The same warning can appear twice when both subordinates and para-subordinates
				// are in force but the position list is empty. Because of the null check above,
				// only an empty list (not a null one) reaches this point.
				if (this.getImpresa().isSubordinatiInForza(mese, annoImposta, Parasubordinato.OpzioneReportParasub.PER_CASSA) && (ListUtils.getSize(posizioni) == 0)) {
					Global.showWarning(WARN_MSG_1);
				}

				if (this.getImpresa().isParasubordinatiInForza(mese, annoImposta, Parasubordinato.OpzioneReportParasub.PER_CASSA) && (ListUtils.getSize(posizioni) == 0)) {
					Global.showWarning(WARN_MSG_1);
				}
				
				// The workforce is subordinates plus para-subordinates in force on a cash basis.
				// Any difference from the number of processed positions is only a warning, and the
				// section is still built.
				int forza_lav = ListUtils.getSize(this.getImpresa().getSubiInForza(mese, annoImposta)) 
						+ ListUtils.getSize(this.getImpresa().getParasubiInForza(mese, annoImposta, Parasubordinato.OpzioneReportParasub.PER_CASSA)) ;
				int num_pos = ListUtils.getSize(posizioni); 
				final String WARN_MSG_2 = "Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + annoImposta + ": la forza lavoro è pari a " + forza_lav + Consts.NEW_LINE + 
							"ma il numero di posizioni di lavoro elaborate è " + num_pos; 
				if (forza_lav!=num_pos) {
					Global.showWarning(WARN_MSG_2);
				}
				
				// Codes 1001, 1655, 1712 and 1713 are recorded only when their total is positive.
				if ((debito_1001_tot_dovuto != null) && MathUtils.isPositive(debito_1001_tot_dovuto)) {
					map.put("1001", debito_1001_tot_dovuto);
				}
				// Code 1012 is recorded whenever its total is non-null. A zero or negative total
				// is still filtered out by the positive check when the rows are written.
				if ((debito_ts_tot_dovuto != null) && (debito_ts_tot_dovuto != null)) {
					map.put("1012", debito_ts_tot_dovuto);
				}
				if ((debito_1655_tot_dovuto != null) && MathUtils.isPositive(debito_1655_tot_dovuto)) {
					map.put("1655", debito_1655_tot_dovuto);
				}
				if ((debito_1712_tot_dovuto != null) && MathUtils.isPositive(debito_1712_tot_dovuto)) {
					map.put("1712", debito_1712_tot_dovuto);
				}
				if ((debito_1713_tot_dovuto != null) && MathUtils.isPositive(debito_1713_tot_dovuto)) {
					map.put("1713", debito_1713_tot_dovuto);
				}

				Date periodoRifDate = DateUtils.createCal(1, mese, annoImposta).getTime();
				String periodo_rif = toMeseAnno(periodoRifDate);

				for (Map.Entry<String, BigDecimal> entry : map.entrySet()) {
					String cod_tributo = entry.getKey();
					BigDecimal ritenute_operate = entry.getValue();

					BigDecimal importo_versato = null;
					if (auto) {
						importo_versato = ritenute_operate;
					}

					
					// Code 1713 is only computed in December and is inserted last, so resetting
					// the period to December affects only its own row.
					if (cod_tributo.equals("1713")) { // periodo di riferimento: dicembre
						periodoRifDate = DateUtils.createCal(1, 12, annoImposta).getTime();
						periodo_rif = toMeseAnno(periodoRifDate);
					}
					// Rows are written only for positive amounts, with the same columns and slot
					// logic as in section SV.
					if (MathUtils.isGreaterThanZero(ritenute_operate)) {
						addToRecordList("ST0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST); // totale ritenute sospese
						addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST); // importo versato
						addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST); // importo sanzioni
						addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST); // codice tributo
						addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, annoImposta, auto), AeFieldType.DATA_NON_POS, progre, mapST);

						// Slots 2 to 13 give 12 rows per module. The thirteenth row goes to slot 2
						// of module 2.
						if (++r > 13) {
							r = 2;
							progre++;
						}
					}
				}

			}
		}

		// ******************** SPLIT ******************************
		// ******************** SPLIT ******************************
		// ******************** SPLIT ******************************

		progre = 1;
		// The regional pass restarts at module 1 with slots 14 to 25. Its rows therefore sit next
		// to the first-pass rows in the same modules, instead of following them.
		r = 14;

		// Only January to November are scanned for the regional surcharge.
		for (int mese = 1; mese <= 11; mese++) {

			// Per month: region, then tax code, then amount. Insertion order keeps regions in the
			// order they are first met.
			Map<Regione, Map<String, BigDecimal>> mapRegioni = new LinkedHashMap();

			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, annoImposta);

			if (posizioni != null) {

				for (Posizionelavoratore posizionelavoratore : posizioni) {

					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray(); 
		
					if (posFiscali != null) {
						for (Posizionefiscale posizionefiscale : posFiscali) {

							BigDecimal addiz_reg = posizionefiscale.getAddizregionale();
							
							// The region is looked up for each fiscal position, using the worker
							// of the enclosing position.
							Regione regione = getRegione(posizionelavoratore);
							Map<String, BigDecimal> map = mapRegioni.get(regione);
							// The first amount for a region is stored as it is. Later ones are
							// added to it. For example, 10 and 15 in the same region give 25 under
							// 3802.
							if (map==null) {
								map = new LinkedHashMap();
							} else {
								BigDecimal addiz_reg_old = map.get("3802");
								addiz_reg = MathUtils.sumWithNull(addiz_reg_old, addiz_reg);
							}
							map.put("3802", addiz_reg);
							mapRegioni.put(regione, map);
							
							
						}
					}

				}			

				Date periodoRifDate = DateUtils.createCal(1, mese, annoImposta).getTime();
				String periodo_rif = toMeseAnno(periodoRifDate);

				for (Map.Entry<Regione, Map<String, BigDecimal>> entry : mapRegioni.entrySet()) {
					
					Regione regione = entry.getKey();
					Map<String, BigDecimal> mapTributi = entry.getValue();
					// The region's tax-agency code fills column 013, which only these regional
					// rows carry.
					String codice_regione = regione.getCodagenziaentrate();

					for (Map.Entry<String, BigDecimal> entry2 : mapTributi.entrySet()) {
						
						String cod_tributo = entry2.getKey();
						BigDecimal ritenute_operate = entry2.getValue();

						BigDecimal importo_versato = null;
						if (auto) {
							importo_versato = ritenute_operate;
						}

						if (MathUtils.isGreaterThanZero(ritenute_operate)) {
							addToRecordList("ST0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST); // totale ritenute sospese
							addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST); // importo versato
							addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST); // importo sanzioni
							addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST); // codice tributo
							addToRecordList("ST0" + toString(r, "0") + "013", codice_regione, AeFieldType.NU_NON_POS, progre, mapST); // codice regione
							addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, annoImposta, auto), AeFieldType.DATA_NON_POS, progre, mapST);
							// Slots 14 to 25 give 12 regional rows per module. Past 25 the slot
							// returns to 14 and the module number grows.
							if (++r > 25) {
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
	
	// Resolves the regional-surcharge region of the position's worker for the year before the
	// reference year.
	private Regione getRegione(Posizionelavoratore posizionelavoratore) {
		return IrpefAddizionaleregionale.getRegioneAddizionale(posizionelavoratore.getToLavoratore(), this.getAnnoRiferimento()-1);
	}

	public List<ValoriRecordI_770S> getValoriNonPosizionaliRecordI() {

		List<ValoriRecordI_770S> list = new ArrayList<>();

		if (operazioni_straordinarie) {
			Sostituto sostituto = getSostituto();
			addToRecordList("SY001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, list);
		}

		// Each block starts with a CF-typed field, except SY016 to SY020, and the other fields are
		// alphanumeric.
		addToRecordList("SY001002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY002001", "", AeFieldType.CF_NON_POS, list);
		addToRecordList("SY002002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY002003", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY002004", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY002005", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY002006", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY002007", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY002008", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY002009", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY002010", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY002011", "", AeFieldType.AN_NON_POS, list);

		addToRecordList("SY003001", "", AeFieldType.CF_NON_POS, list);
		addToRecordList("SY003002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY003003", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY003004", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY003005", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY003006", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY003007", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY003008", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY003009", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY003010", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY003011", "", AeFieldType.AN_NON_POS, list);

		addToRecordList("SY004001", "", AeFieldType.CF_NON_POS, list);
		addToRecordList("SY004002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY004003", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY004004", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY004005", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY004006", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY004007", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY004008", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY004009", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY004010", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY004011", "", AeFieldType.AN_NON_POS, list);

		addToRecordList("SY005001", "", AeFieldType.CF_NON_POS, list);
		addToRecordList("SY005002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY005003", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY005004", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY005005", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY005006", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY005007", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY005008", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY005009", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY005010", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY005011", "", AeFieldType.AN_NON_POS, list);

		addToRecordList("SY006001", "", AeFieldType.CF_NON_POS, list);
		addToRecordList("SY006002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY006003", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY006004", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY006005", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY006006", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY006007", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY006008", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY006009", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY006010", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY006011", "", AeFieldType.AN_NON_POS, list);

		addToRecordList("SY007001", "", AeFieldType.CF_NON_POS, list);
		addToRecordList("SY007002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY007003", "", AeFieldType.AN_NON_POS, list);

		addToRecordList("SY008001", "", AeFieldType.CF_NON_POS, list);
		addToRecordList("SY008002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY008003", "", AeFieldType.AN_NON_POS, list);

		addToRecordList("SY009001", "", AeFieldType.CF_NON_POS, list);
		addToRecordList("SY009002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY009003", "", AeFieldType.AN_NON_POS, list);

		addToRecordList("SY010001", "", AeFieldType.CF_NON_POS, list);
		addToRecordList("SY010002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY010003", "", AeFieldType.AN_NON_POS, list);

		addToRecordList("SY011001", "", AeFieldType.CF_NON_POS, list);
		addToRecordList("SY011002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY011003", "", AeFieldType.AN_NON_POS, list);

		addToRecordList("SY012001", "", AeFieldType.CF_NON_POS, list);
		addToRecordList("SY012002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY012003", "", AeFieldType.AN_NON_POS, list);

		addToRecordList("SY013001", "", AeFieldType.CF_NON_POS, list);
		addToRecordList("SY013002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY013003", "", AeFieldType.AN_NON_POS, list);

		addToRecordList("SY014001", "", AeFieldType.CF_NON_POS, list);
		addToRecordList("SY014002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY014003", "", AeFieldType.AN_NON_POS, list);

		addToRecordList("SY015001", "", AeFieldType.CF_NON_POS, list);
		addToRecordList("SY015002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY015003", "", AeFieldType.AN_NON_POS, list);

		// In blocks SY016 to SY020, field 004 is a date, 008 is N3, and 010 to 015 are amounts.
		addToRecordList("SY016001", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY016002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY016003", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY016004", "", AeFieldType.DATA_NON_POS, list);
		addToRecordList("SY016005", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY016006", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY016007", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY016008", "", AeFieldType.N3_NON_POS, list);
		addToRecordList("SY016009", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY016010", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY016011", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY016012", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY016013", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY016014", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY016015", "", AeFieldType.VP_NON_POS, list);

		addToRecordList("SY017001", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY017002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY017003", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY017004", "", AeFieldType.DATA_NON_POS, list);
		addToRecordList("SY017005", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY017006", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY017007", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY017008", "", AeFieldType.N3_NON_POS, list);
		addToRecordList("SY017009", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY017010", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY017011", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY017012", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY017013", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY017014", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY017015", "", AeFieldType.VP_NON_POS, list);

		addToRecordList("SY018001", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY018002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY018003", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY018004", "", AeFieldType.DATA_NON_POS, list);
		addToRecordList("SY018005", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY018006", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY018007", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY018008", "", AeFieldType.N3_NON_POS, list);
		addToRecordList("SY018009", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY018010", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY018011", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY018012", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY018013", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY018014", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY018015", "", AeFieldType.VP_NON_POS, list);

		addToRecordList("SY019001", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY019002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY019003", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY019004", "", AeFieldType.DATA_NON_POS, list);
		addToRecordList("SY019005", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY019006", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY019007", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY019008", "", AeFieldType.N3_NON_POS, list);
		addToRecordList("SY019009", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY019010", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY019011", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY019012", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY019013", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY019014", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY019015", "", AeFieldType.VP_NON_POS, list);

		addToRecordList("SY020001", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY020002", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY020003", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY020004", "", AeFieldType.DATA_NON_POS, list);
		addToRecordList("SY020005", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY020006", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY020007", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY020008", "", AeFieldType.N3_NON_POS, list);
		addToRecordList("SY020009", "", AeFieldType.AN_NON_POS, list);
		addToRecordList("SY020010", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY020011", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY020012", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY020013", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY020014", "", AeFieldType.VP_NON_POS, list);
		addToRecordList("SY020015", "", AeFieldType.VP_NON_POS, list);
		
		return list;

	}

	// Converts one field into D-record values through the inherited addToRecord and appends them
	// under module progre. A new list holding the old values and then the new ones replaces the
	// map entry, so the order of calls sets the field order within the module.
	private <T> void addToRecordList(String codice, String valore, AeFieldType type, int progre,
			Map<Integer, List<ValoriRecordD_770S>> map) {
		String classname = null;
		
		classname = "ValoriRecordD_770S";
		
		List<ValoriRecordD_770S> actual_value = addToRecord(codice, valore, type, "it.galrodor.paghe.reporting.export.m770." + classname, progre);
		List<ValoriRecordD_770S> list = new ArrayList<>();
		List<ValoriRecordD_770S> old_value = map.get(progre);
		if (old_value != null) {
			list.addAll(old_value);
		}
		list.addAll(actual_value);
		map.put(progre, list);
	}
		
	// Accepts only codes whose first two characters are "SY" and throws a RuntimeException for any
	// other prefix. The converted values are appended directly to the caller's list.
	private static void addToRecordList(String codice, String valore, AeFieldType type, List<ValoriRecordI_770S> list) {
		String classname = null;
		// A code shorter than two characters makes substring throw StringIndexOutOfBoundsException
		// before the prefix check.
		final String record_id = codice.substring(0, 2);
		switch (record_id) {
		case "SY":
			classname = "ValoriRecordI_770S";
			break;
		default:
			throw new RuntimeException("Error");
		}
		List<ValoriRecordI_770S> recordList = addToRecord(codice, valore, type, "it.galrodor.paghe.reporting.export.m770." + classname);
		list.addAll(recordList);
   }
	
}
