package it.galrodor.paghe.reporting.anno.a2023.m770;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.main.TfrAzienda;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.logic.paghe.Curecord;
import it.galrodor.paghe.logic.paghe.IrpefAddizionaleregionale;
import it.galrodor.paghe.logic.paghe.M730anno;
import it.galrodor.paghe.logic.paghe.M730mese;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract, so it is only used through subclasses; getAnnoRiferimento, getImpresa, getSostituto,
 * isBatchMode, exportLogger, toString, toMeseAnno, merge and addToRecord are not declared here and
 * come from ExportM770 or above.
 */
@Deprecated
public abstract class M770Pojo_2023 extends ExportM770 {

	/**
	 * Field names that addToRecordList reports to exportLogger.addWarningF24 whenever
	 * bF24FieldsAuto is set and one of them is written; membership is an exact String match on the
	 * full field name.
	 */
	private final static List<String> F24_FIELDS = Arrays.asList(new String[] { "SX001006", "SX002002", "SX003005", "SX004002", "SX035002", "SX036002", "SX037004", "SX040007", "SX041007", "SX042007", "SX046007", "SX047004", "SX049006" });

	private static final boolean GESTIONE_MANUALE_NON_SOVRASCRIVERE_DATI = false;    

	/**
	 * Fills the ST section in two passes. The first writes monthly totals per tribute code,
	 * January to December, into rows 2 to 13 of each module. The second writes regional additional
	 * amounts per region, January to November, into rows 14 to 25. When auto is true the paid
	 * column and the payment date are based on the withheld amount; otherwise the paid amount is
	 * null.
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneST(boolean auto) throws Exception {
		Map<Integer, List<ValoriRecordD_770S>> mapST = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

		// progre is the module key in mapST and r the row inside that module; r starts at 2
		// because row 1 holds the ST001 fields written just below.
		int progre = 1;
		int r = 2; // TODO inizializza 2 quando viene creata la nuova lista

		// SEZIONE ST - QUADRO B.1

		if (operazioni_straordinarie) {
			// Only with operazioni_straordinarie is the substitute's cf_piva written into
			// ST001001; ST001002 is added empty in every case.
			Sostituto sostituto = getSostituto();
			addToRecordList("ST001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, progre, mapST);
		}

		addToRecordList("ST001002", "", AeFieldType.N2_NON_POS, progre, mapST);

		int anno = getAnnoRiferimento();

		// Each month is independent: the totals are rebuilt from scratch and only positive ones
		// become rows.
		for (int mese = 1; mese <= 12; mese++) {
			
			Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();
			
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);
			// A null position list skips the whole month, including the December 1712/1713
			// calculation and the consistency warnings; an empty list still runs them.
			if (posizioni != null) {

				// Totals start at null, so a tribute with no contributing amount stays null and is
				// dropped by the positive checks further down.
				BigDecimal debito_1001_tot_dovuto = null;
				BigDecimal debito_1002_tot_dovuto = null;
				BigDecimal debito_1012_tot_dovuto = null;
				BigDecimal debito_1053_tot_dovuto = null;
				BigDecimal debito_1655_tot_dovuto = null;

				//
				// debito in busta paga
				//
				for (Posizionelavoratore posizionelavoratore : posizioni) {
	
					//
					// tributo 1001
					//

					Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4504, 1);
					// Element 4504 from the payslip starts this position's share of the 1001
					// total; the net tax of its fiscal positions is added to the same total below.
					debito_1001_tot_dovuto = MathUtils.sumWithNull(debito_1001_tot_dovuto, Money.getValue(conguaglio_a_debito));

					//
					// tributo 1655
					//

					List<Money> list = getCrediti(posizionelavoratore);
					// Index 3 of getCrediti is the element 4512 total; getCrediti shows an error
					// and throws when the position has no Posizionefiscaledetraz, which aborts the
					// whole section.
					Money credito_renzi_conguaglio_a_debito = list.get(3);

					debito_1655_tot_dovuto = MathUtils.sumWithNull(debito_1655_tot_dovuto, Money.getValue(credito_renzi_conguaglio_a_debito));

					//
					// tributo 1001
					//

					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
					if (posFiscali != null) {
						for (Posizionefiscale posizionefiscale : posFiscali) {

							BigDecimal imposta = posizionefiscale.getImpostanetta();
							// Every fiscal position of the worker contributes its net tax; a null
							// list adds nothing.
							debito_1001_tot_dovuto = MathUtils.sumWithNull(debito_1001_tot_dovuto, imposta);
						}
					}

					//
					// tributo 1012
					//

					BigDecimal cessaz_ts = posizionelavoratore.getDebitoIrpefTsTotPerGestioneTfr();
					debito_1012_tot_dovuto = MathUtils.sumWithNull(debito_1012_tot_dovuto, cessaz_ts);

					//
					// tributo 1002
					//

					BigDecimal altro_ts = posizionelavoratore.getDebitoIrpefTsAltroTot("1002", -1);
					// Tributes 1002 and 1053 come from the same getter, keyed by the tribute code
					// with -1 as second argument, and each result is summed into its own total.
					debito_1002_tot_dovuto = MathUtils.sumWithNull(debito_1002_tot_dovuto, altro_ts);

					//
					// tributo 1053
					//

					BigDecimal altro2_ts = posizionelavoratore.getDebitoIrpefTsAltroTot("1053", -1);
					debito_1053_tot_dovuto = MathUtils.sumWithNull(debito_1053_tot_dovuto, altro2_ts);

				}
				
				//
				// tributo 1712, 1713
				//
				
				BigDecimal debito_1712_tot_dovuto = null;
				BigDecimal debito_1713_tot_dovuto = null;
				BigDecimal credito_tot_6781 = null;

				// The workers in force are fetched every month but only used in December, where
				// the TFR end date is taken for each subordinate worker.
				List<Lavoratore> lavoratori = getImpresa().getLavoratoriInForzaPerMese(mese, anno);
				if (mese == 12) {
					// Calcolo l'acconto del 1712, il debito del 1713 e il credito 6781
					for (Lavoratore lavoratore : lavoratori) {
						if (lavoratore.isSubordinato()) {
							Subordinato sub = lavoratore.getToSubordinato();
							Calendar cal3112 = TfrFondo.getCalTfrEnd(lavoratore, anno);
							
							BigDecimal debito_1712_dovuto = TfrAzienda.calcAcconto1712PerSub(cal3112, sub, anno);
							debito_1712_tot_dovuto = MathUtils.sumWithNull(debito_1712_tot_dovuto, debito_1712_dovuto);
							
							BigDecimal debito_1713_dovuto = TfrAzienda.calcSaldo1713DovutoPer770(cal3112, sub, anno);
							// A negative 1713 balance is not reported as debt; its absolute value
							// becomes credit 6781. For example, balances of 50 and -20 for two
							// workers give 1713 = 50 and 6781 = 20.
							if (MathUtils.isLessThanZero(debito_1713_dovuto)) {
								BigDecimal credito_6781 = MathUtils.abs(debito_1713_dovuto);
								credito_tot_6781 = MathUtils.sumWithNull(credito_tot_6781, credito_6781);
							} else {
								debito_1713_tot_dovuto = MathUtils.sumWithNull(debito_1713_tot_dovuto, debito_1713_dovuto);
							}
							
						}
					}
				}
				
				// The headcount checks run only in interactive mode and only warn; they never stop
				// the export.
				if (!isBatchMode()) {
					final String WARN_MSG_1 = "Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + anno +  ": non risultano posizioni di lavoro";
					// When subordinates are in force, or else parasubordinates, the only check is
					// that at least one position exists. The headcount comparison runs only when
					// neither test is true.
					if (getImpresa().isSubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA)) {
						if (ListUtils.getSize(posizioni) == 0) {
							Global.showWarning(WARN_MSG_1);
						}
					} else if (getImpresa().isParasubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA)) {
						if (ListUtils.getSize(posizioni) == 0) {
							Global.showWarning(WARN_MSG_1);
						}
					} else {
						// forza_lav adds subordinates and cash-basis parasubordinates; for
						// instance 3 and 1 against 5 processed positions shows the second warning.
						int forza_lav = ListUtils.getSize(getImpresa().getSubiInForza(mese, anno)) + ListUtils.getSize(getImpresa().getParasubiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA));
						int numPosTot = ListUtils.getSize(posizioni);
						final String WARN_MSG_2 = "Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + anno +  ": la forza lavoro è pari a " + forza_lav + Consts.NEW_LINE + "ma il numero di posizioni di lavoro elaborate è " + numPosTot;
						if (forza_lav != numPosTot) {
							Global.showWarning(WARN_MSG_2);
						}
					}					
				}
				
				// Rows are produced only for strictly positive totals; the map's insertion order
				// 1001, 1002, 1012, 1053, 1655, 1712, 1713, 6781 becomes the row order.
				if (debito_1001_tot_dovuto != null && MathUtils.isPositive(debito_1001_tot_dovuto)) {
					map.put("1001", debito_1001_tot_dovuto);
				}
				if (debito_1002_tot_dovuto != null && MathUtils.isPositive(debito_1002_tot_dovuto)) {
					map.put("1002", debito_1002_tot_dovuto);
				}
				if (debito_1012_tot_dovuto != null && MathUtils.isPositive(debito_1012_tot_dovuto)) {
					map.put("1012", debito_1012_tot_dovuto);
				}
				if (debito_1053_tot_dovuto != null && MathUtils.isPositive(debito_1053_tot_dovuto)) {
					map.put("1053", debito_1053_tot_dovuto);
				}
				if (debito_1655_tot_dovuto != null && MathUtils.isPositive(debito_1655_tot_dovuto)) {
					map.put("1655", debito_1655_tot_dovuto);
				}
				if (debito_1712_tot_dovuto != null && MathUtils.isPositive(debito_1712_tot_dovuto)) {
					map.put("1712", debito_1712_tot_dovuto);
				}
				if (debito_1713_tot_dovuto != null && MathUtils.isPositive(debito_1713_tot_dovuto)) {
					map.put("1713", debito_1713_tot_dovuto);
				}
				if (MathUtils.isGreaterThanZero(credito_tot_6781)) {
					map.put("6781", credito_tot_6781);
				}

				// The reference period is the first day of the month, formatted by toMeseAnno.
				Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
				String periodo_rif = toMeseAnno(periodoRifDate);

				for (Map.Entry<String, BigDecimal> entry : map.entrySet()) {
					String cod_tributo = entry.getKey();
					BigDecimal ritenute_operate = entry.getValue();
					BigDecimal importo_versato = null;
					// With auto false the paid amount stays null, and that null is passed to both
					// toString and getStrDataVersamento.
					if (auto) {
						importo_versato = ritenute_operate;
					}

					// Tribute 1713, present only in December, is dated December of the previous
					// year. periodoRifDate is not reset afterwards, so the 6781 entry that follows
					// it in the same month carries that period too.
					if (cod_tributo.equals("1713")) {
						periodoRifDate = DateUtils.createCal(1, 12, anno - 1).getTime();
						periodo_rif = toMeseAnno(periodoRifDate);
					}

					if (MathUtils.isGreaterThanZero(ritenute_operate)) {
						// Field names are built as ST0 + row + column, with row r formatted by the
						// inherited toString(r, "0"); columns 006, 008 and 009 are always empty,
						// and column 013 appears only in the regional pass.
						addToRecordList("ST0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);

						// Each module takes 12 rows, 2 to 13. The 13th positive entry resets r to
						// 2 and moves to progre 2.
						if (++r > 13) {
							// cambio lista progressivo
							r = 2;
							progre++;
						}

					}

				}				
			}
		}
		
		// QUADRO B.2

		progre = 1;
		// B.2 restarts from module 1 at row 14, so its rows are appended to the module lists
		// already filled by B.1, in rows 14 to 25.
		r = 14;

		// Only January to November are read in this pass.
		for (int mese = 1; mese <= 11; mese++) {

			Map<Regione, Map<String, BigDecimal>> mapRegioni = new LinkedHashMap<Regione, Map<String, BigDecimal>>();

			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);
			if (posizioni != null) {

				for (Posizionelavoratore posizionelavoratore : posizioni) {

					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
					if (posFiscali != null) {
						for (Posizionefiscale posizionefiscale : posFiscali) {

							BigDecimal addiz_reg = posizionefiscale.getAddizregionale();
							// The region comes from the worker's regional additional-tax record
							// for the year before the reference year, looked up again for each
							// fiscal position.
							Regione regione = getRegione(posizionelavoratore);
							Map<String, BigDecimal> map = mapRegioni.get(regione);

							// Amounts are summed per region under key 3802; fiscal positions of
							// 10.00 and 5.50 in the same region give one row of 15.50. Regions
							// keep the order in which they first appear.
							if (map == null) {
								map = new LinkedHashMap<String, BigDecimal>();
							} else {
								BigDecimal addiz_reg_old = map.get("3802");
								addiz_reg = MathUtils.sumWithNull(addiz_reg_old, addiz_reg);
							}
							map.put("3802", addiz_reg);
							mapRegioni.put(regione, map);
						}
					}

				}
				
				Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
				String periodo_rif = toMeseAnno(periodoRifDate);


				// CICLO MAPREGIONI
				for (Map.Entry<Regione, Map<String, BigDecimal>> entry : mapRegioni.entrySet()) {
					Regione regione = entry.getKey();
					Map<String, BigDecimal> mapTributi = entry.getValue();

					// The code written into column 013 is the region's getCodagenziaentrate value.
					String codice_regione = regione.getCodagenziaentrate();

					// CICLO MAPTRIBUTI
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
							addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "013", codice_regione, AeFieldType.NU_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);

							// The same 12-row rollover as B.1, over rows 14 to 25: the 13th
							// regional row resets r to 14 and opens the next module.
							if (++r > 25) {
								// cambio lista progressivo
								r = 14;
								progre++;
							}
						}

					}

				}

				// FINE CICLO REGIONI
			}
		}

		return mapST;
	}

	/**
	 * Fills the SV section with up to two rows per month, January to November: 3847 with the
	 * advance total and 3848 with the balance total. Rows use 2 to 13 of each module with the same
	 * rollover as ST, and auto copies the withheld amount into the paid column.
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneSV(boolean auto) {

		Map<Integer, List<ValoriRecordD_770S>> mapSV = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

		int progre = 1;
		int r = 2; // TODO inizializza 2 quando viene creata la nuova lista

		// SEZIONE SV - QUADRO B.3

		if (operazioni_straordinarie) {
			Sostituto sostituto = getSostituto();
			addToRecordList("SV001001", sostituto.cf_piva, AeFieldType.CN_NON_POS, progre, mapSV);
		}

		addToRecordList("SV001002", "", AeFieldType.N2_NON_POS, progre, mapSV);

		int anno = getAnnoRiferimento();

		for (int mese = 1; mese <= 11; mese++) { // anche se il report parte da 0 qui NON inizia mai da 0

			Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();

			// Unlike ST, the period is computed before the positions are checked and never changes
			// within the month.
			Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
			String periodo_rif = toMeseAnno(periodoRifDate);

			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);

			if (posizioni != null) {

				// Month totals across all positions, both starting at null.
				BigDecimal saldo_tot = null;
				BigDecimal acconto_tot = null;

				for (Posizionelavoratore posLav : posizioni) {

					BigDecimal saldoLavMese = null;
					BigDecimal accontoLavMese = null;

					// Saldo e acconto sono la somma di tutte le posizioni fiscali
					List<Posizionefiscale> posFiscali = posLav.getPosizionefiscaleArray();
					if (posFiscali != null) {
						for (Posizionefiscale posizionefiscale : posFiscali) {
							saldoLavMese = MathUtils.sumWithNull(saldoLavMese, posizionefiscale.getAddizcomunaleSaldo());
							accontoLavMese = MathUtils.sumWithNull(accontoLavMese, posizionefiscale.getAddizcomunaleAnticipo());
						}
					}


					// Se c'è l'elemento 4524 in busta lo si considera 
					// sia nel saldo che nella colonna "saldo versato della riga 1"
					List<CedolinoElemento> el4524Sal = CedolinoElemento.get(posLav, 4524, -1);
					// Positive totals of elements 4524 and 4522 are added to the worker's balance,
					// never to the advance; zero or negative totals are ignored.
					Money totEl4524SalAp = CedolinoElemento.getTot(el4524Sal);
					if (totEl4524SalAp.isGreaterThanZero()) {
						saldoLavMese = MathUtils.sumWithNull(saldoLavMese, totEl4524SalAp.getValue());
					}
					
					// Se c'è l'elemento 4522 in busta lo si considera 
					// come valore non dovuto perché si tratta di un acconto
					// ma va comunque considerato come in paragrafo precedente come avvenuto versamento
					List<CedolinoElemento> el4522Sal = CedolinoElemento.get(posLav, 4522, -1);
					Money totEl4522SalAc = CedolinoElemento.getTot(el4522Sal);
					if (totEl4522SalAc.isGreaterThanZero()) {
						saldoLavMese = MathUtils.sumWithNull(saldoLavMese, totEl4522SalAc.getValue());
					}

					// risp. "saldo dovuto della riga 1" e "acconto dovuto della riga 3"
					saldo_tot = MathUtils.sumWithNull(saldo_tot, saldoLavMese);

					// Element 4521, when positive, is added to the advance rather than to the
					// balance.
					List<CedolinoElemento> el4521Acc = CedolinoElemento.get(posLav, 4521, -1);
					Money totEl4521Acc = CedolinoElemento.getTot(el4521Acc);
					if (totEl4521Acc.isGreaterThanZero()) {
						accontoLavMese = MathUtils.sumWithNull(accontoLavMese, totEl4521Acc.getValue());
					}
					
					acconto_tot = MathUtils.sumWithNull(acconto_tot, accontoLavMese);

				}

				// From March on, the advance is put in the map even when null or zero, and it is
				// filtered later by the positive check. In January and February a positive advance
				// is unexpected: an error dialog is shown and a RuntimeException stops the export.
				if (mese >= 3) {
					map.put("3847", acconto_tot);
				} else {
					if (MathUtils.isGreaterThanZero(acconto_tot)) {
						String msg = "Situazione imprevista. L'acconto per il mese di " + DateUtils.monthToString(mese) + " vale " + acconto_tot;
						Global.showError(msg);
						throw new RuntimeException(msg);
					}
				}

				// Outside December the balance goes under 3848 even when null or zero; a positive
				// December balance shows an error and throws.
				if (mese != 12) {
					map.put("3848", saldo_tot);
				} else {
					if (MathUtils.isGreaterThanZero(saldo_tot)) {
						String msg = "Situazione imprevista. Il saldo per il mese di " + DateUtils.monthToString(mese) + " vale " + saldo_tot;
						Global.showError(msg);
						throw new RuntimeException(msg);
					}
				}


				// Entries are written in insertion order, 3847 before 3848, and only when strictly
				// positive.
				for (Map.Entry<String, BigDecimal> entry : map.entrySet()) {
					String cod_tributo = entry.getKey();
					BigDecimal ritenute_operate = entry.getValue();
					BigDecimal importo_versato = null;

					if (auto) {
						importo_versato = ritenute_operate;
					}

					if (MathUtils.isGreaterThanZero(ritenute_operate)) {
						addToRecordList("SV0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapSV);

						if (++r > 13) {
							// cambio lista progressivo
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
	 * Fills the SX section, all in module 1. It builds the element 9601 total, the credits from
	 * getCrediti, the 730 credits from payslips checked against the 730 tables, and the SX049 row
	 * from elements 4528, 4529, 1182 and 1183. Several fields are filled only when bF24FieldsAuto
	 * is set, and SX004004 only when auto is true. After writing, columns 3 to 5 of SX049 are
	 * cross-checked against the CU totals.
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneSX(boolean auto) {

		Map<Integer, List<ValoriRecordD_770S>> mapSX = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

		// QUADRO SX

		int anno = getAnnoRiferimento();

		int progre = 1;

		// Positions are grouped by worker for the reference year on a cash basis; a null map
		// leaves every total null, so most fields are written with toString(null).
		final Map<Lavoratore, List<Posizionelavoratore>> map = Posizionelavoratore.getMap(getImpresa(), anno, Parasubordinato.OpzioneReportParasub.PER_CASSA);

		BigDecimal detraz_fam_num_tot = null;
		BigDecimal credito_renzi_lordo_tot = null;
		BigDecimal credito_renzi_conguaglio_a_debito_tot = null;
		BigDecimal credito_renzi_tot_in_f24 = null;
		BigDecimal credito_1001_irpef_tot = null;
		BigDecimal bd2001TotDaTabella = null;
		BigDecimal bd2001TotDaTabellaMese = null;
		BigDecimal bd2001TotDaCedolino = null;

		// SX049 running totals over all workers; each worker adds its values once its positions
		// have been read.
		BigDecimal tiTotCreditoResiduoAnnoPrec = null;
		BigDecimal tiTotCreditoMaturatoAnno = null;
		BigDecimal tiTotCreditoRecuperatoAnnoCorr = null;
		BigDecimal tiTotCreditoDaReCuperare = null;
		BigDecimal tiTotCreditoRecuperatoErogatoAnnoPrec = null;
		BigDecimal tiTotCreditoUtilizzatoInF24 = null;
		BigDecimal tiTotCreditoResiduoAnnoCorr = null;

		if (map != null) {

			for (Map.Entry<Lavoratore, List<Posizionelavoratore>> entry : map.entrySet()) {
				Lavoratore lav = entry.getKey();

				// Per-worker partial totals, reset for each worker.
				BigDecimal bd2001TotDaTabellaLav = null;
				BigDecimal bd2001TotDaTabellaMeseLav = null;
				BigDecimal bd2001TotDaCedolinotLav = null;

				BigDecimal tiConguaglioADebitoLav = null;
				BigDecimal tiConguaglioADebitoRateAnnoSuccLav = null;
				BigDecimal tiCreditoF24Lav = null;

				List<Posizionelavoratore> posizionilavoratore = entry.getValue();

				for (Posizionelavoratore posizionelavoratore : posizionilavoratore) {
					// getCrediti returns five amounts in a fixed order: index 0 the
					// getDetrazfamiglianumerosa value, 1 element 1121, 2 element 1129, 3 element
					// 4512, and 4 their net balance.
					List<Money> list = getCrediti(posizionelavoratore);
					Money detraz_fam_num = list.get(0);
					Money credito_renzi_lordo = list.get(1);
					Money conguaglio_a_credito = list.get(2);
					Money conguaglio_a_debito = list.get(3);
					Money saldo_credito_renzi_tot = list.get(4);

					Money credito_1001_irpef = CedolinoElemento.getTot(posizionelavoratore, 9601, 1);

					credito_1001_irpef_tot = MathUtils.sumWithNull(credito_1001_irpef_tot, Money.getValue(credito_1001_irpef));

					detraz_fam_num_tot = MathUtils.sumWithNull(detraz_fam_num_tot, Money.getValue(detraz_fam_num));
					// The gross total adds both the element 1121 amount and the element 1129
					// amount in a single sumWithNull call.
					credito_renzi_lordo_tot = MathUtils.sumWithNull(credito_renzi_lordo_tot, Money.getValue(credito_renzi_lordo), Money.getValue(conguaglio_a_credito));
					credito_renzi_conguaglio_a_debito_tot = MathUtils.sumWithNull(credito_renzi_conguaglio_a_debito_tot, Money.getValue(conguaglio_a_debito));

					// With bF24FieldsAuto off, no payslip 730 total and no per-worker SX049 values
					// are gathered, so those totals stay null.
					if (bF24FieldsAuto) {

						List<Integer> idElementi = new ArrayList<Integer>();
						idElementi.add(97111);
						idElementi.add(97121);
						idElementi.add(97131);
						idElementi.add(97359);
						// Elements 97111, 97121, 97131 and 97359 together give this position's 730
						// credit as shown on the payslip, which is later compared with the
						// M730mese total.
						Money sx2002_money = CedolinoElemento.getTot(posizionelavoratore, idElementi);
						final BigDecimal sx2002 = Money.getValue(sx2002_money);

						bd2001TotDaCedolinotLav = MathUtils.sumWithNull(bd2001TotDaCedolinotLav, sx2002);

						
						// Credito
						BigDecimal ti_conguaglio_a_debito_pos = Money.getValue(CedolinoElemento.getTot(posizionelavoratore, 4528));
						// Element 4528 of each position feeds SX049 column 3 through
						// tiCreditoRecuperatoAnnoCorr.
						tiConguaglioADebitoLav = MathUtils.sumWithNull(tiConguaglioADebitoLav, ti_conguaglio_a_debito_pos);

						// This reads elements 4529 of the worker over January to December of the
						// following year. It runs inside the position loop, but it is taken once
						// for the worker, not once for each position.
						BigDecimal ti_conguaglio_a_debito_rate_anno_succ_pos = Money.getValue(CedolinoElemento.getTot(lav, 1, 12, anno + 1, 4529, false));
						tiConguaglioADebitoRateAnnoSuccLav = ti_conguaglio_a_debito_rate_anno_succ_pos;

						List<Integer> idElementi2 = new ArrayList<Integer>();
						idElementi2.add(1182);
						idElementi2.add(1183);
						// Elements 1182 and 1183 feed both column 2 and column 6 of SX049.
						BigDecimal ti_inF24_pos = Money.getValue(CedolinoElemento.getTot(posizionelavoratore, idElementi2));
						tiCreditoF24Lav = MathUtils.sumWithNull(tiCreditoF24Lav, ti_inF24_pos);
					}
				}

				//
				// dati da tabella - tabella M730anno
				//

				Posizionefiscaleanno posFiscAnno = Posizionefiscaleanno.get(lav, anno - 1);
				// The 730 tables are read from the worker's fiscal-year record for the year before
				// the reference year, for every worker, whether or not bF24FieldsAuto is set.
				List<M730anno> m730annoList = M730anno.getAll(posFiscAnno);

				if (m730annoList != null) {
					for (M730anno m730anno : m730annoList) {
						// The annual credit builds bd2001TotDaTabella, which only the debug
						// comparison uses; the monthly rows below build the figure written to
						// SX002001.
						BigDecimal sx2001 = m730anno.getCredito();

						bd2001TotDaTabellaLav = MathUtils.sumWithNull(bd2001TotDaTabellaLav, sx2001);

						// tabella M730mese
						List<M730mese> m730meseList = M730mese.getList(m730anno, 0);
						if (m730meseList != null) {

							for (M730mese m730mese : m730meseList) {
								BigDecimal sx2001mese = m730mese.getCredito();
								bd2001TotDaTabellaMeseLav = MathUtils.sumWithNull(bd2001TotDaTabellaMeseLav, sx2001mese);
							}

						}

					}
				}

				// Worker totals are folded into the company totals once per worker.
				bd2001TotDaTabellaMese = MathUtils.sumWithNull(bd2001TotDaTabellaMese, bd2001TotDaTabellaMeseLav);
				bd2001TotDaTabella = MathUtils.sumWithNull(bd2001TotDaTabella, bd2001TotDaTabellaLav);
				bd2001TotDaCedolino = MathUtils.sumWithNull(bd2001TotDaCedolino, bd2001TotDaCedolinotLav);

				// Columns 1 and 4 of SX049 receive Consts.BD_ZERO for each worker, and column 5
				// takes the element 4529 total of the following year.
				final BigDecimal tiCreditoResiduoAnnoPrec = Consts.BD_ZERO;
				final BigDecimal tiCreditoRecuperatoAnnoCorr = tiConguaglioADebitoLav;
				final BigDecimal tiCreditoDaReCuperare = Consts.BD_ZERO;
				final BigDecimal tiCreditoRecuperatoErogatoAnnoPrec = tiConguaglioADebitoRateAnnoSuccLav;
				final BigDecimal tiCreditoErogato = tiCreditoF24Lav;

				// SOMMA PARZIALE
				tiTotCreditoResiduoAnnoPrec = MathUtils.sumWithNull(tiTotCreditoResiduoAnnoPrec, tiCreditoResiduoAnnoPrec);
				// Columns 2 and 6 are fed the same tiCreditoErogato value, so the two totals grow
				// together.
				tiTotCreditoMaturatoAnno = MathUtils.sumWithNull(tiTotCreditoMaturatoAnno, tiCreditoErogato);
				tiTotCreditoRecuperatoAnnoCorr = MathUtils.sumWithNull(tiTotCreditoRecuperatoAnnoCorr, tiCreditoRecuperatoAnnoCorr);
				tiTotCreditoDaReCuperare = MathUtils.sumWithNull(tiTotCreditoDaReCuperare, tiCreditoDaReCuperare);
				tiTotCreditoRecuperatoErogatoAnnoPrec = MathUtils.sumWithNull(tiTotCreditoRecuperatoErogatoAnnoPrec, tiCreditoRecuperatoErogatoAnnoPrec);
				tiTotCreditoUtilizzatoInF24 = MathUtils.sumWithNull(tiTotCreditoUtilizzatoInF24, tiCreditoErogato);
				// For each worker, column 7 adds the difference between the running totals of
				// columns 2 and 6 as they stand at that point, not the worker's own difference.
				tiTotCreditoResiduoAnnoCorr = MathUtils.sumWithNull(tiTotCreditoResiduoAnnoCorr, MathUtils.subtractWithNull(tiTotCreditoMaturatoAnno, tiTotCreditoUtilizzatoInF24));
				
				// FINE SOMMA PARZIALE
			}
		}

		// codice tributo F24
		if (bF24FieldsAuto) {
			// F24 import esposto in F24 recuperato questo mese NON rimborsato
			// Se = 0 E' OK! 
			credito_renzi_tot_in_f24 = MathUtils.subtractWithNull(credito_renzi_lordo_tot, credito_renzi_conguaglio_a_debito_tot);
		}

		// TOT NON DETRAZIONI FAMIGLIA
		final BigDecimal bd1001 = credito_1001_irpef_tot;
		// SX001001 is the element 9601 total over all positions; SX001006 repeats it below when
		// bF24FieldsAuto is set.
		final String sx1001 = toString(bd1001);

		// DA TABELLE
		String sx1006 = null;
		BigDecimal bd1006 = null;

		// Usare bd2001TotDaTabellaMese !!!

		// DA TABELLE
		final BigDecimal bd2001 = bd2001TotDaTabellaMese;
		// SX002001 takes the M730mese total and SX002002 the payslip total, and the two are
		// expected to match.
		final BigDecimal bd2002 = bd2001TotDaCedolino;
		// AVVISO!!! NO SUMWITHNULL
		if (bd2001TotDaCedolino != null && (bd2001TotDaTabellaMese == null || bd2001TotDaCedolino.compareTo(bd2001TotDaTabellaMese) != 0)) {
			// The warning fires when payslip 730 credits exist and the table total is missing or
			// differs in value. compareTo ignores scale, so 10.0 and 10.00 match. A null payslip
			// total raises no warning even if the tables hold amounts.
			String message = "Non c'è corrispondenza di crediti 730 tra quelli esposti in busta paga e quelli inseriti in tabella." + Consts.NEW_LINE;
			message += Money.formatAsStringDefaultZero(bd2001TotDaCedolino) + " <> " + Money.formatAsStringDefaultZero(bd2001TotDaTabellaMese) + Consts.NEW_LINE;
			message += "Contattare l'assistenza per chiarimenti.";
			Global.showWarning(message);
		}
		// Shown only in debug configuration: compares the annual M730anno total with the sum of
		// its M730mese rows.
		if (Config.isDebug() && bd2001TotDaTabella != null && (bd2001TotDaTabellaMese == null || bd2001TotDaTabella.compareTo(bd2001TotDaTabellaMese) != 0)) {
			String message = "Non c'è corrispondenza di crediti 730 tra quelli esposti in tabella M730anno e quelli inseriti in tabella M730mese." + Consts.NEW_LINE;
			message += Money.formatAsStringDefaultZero(bd2001TotDaTabella) + " <> " + Money.formatAsStringDefaultZero(bd2001TotDaTabellaMese) + Consts.NEW_LINE;
			Global.showWarning(message);
		}

		// SX003001 and SX003002 are always null, so SX003005 is built from their null sum.
		final BigDecimal bd3001 = null;
		final BigDecimal bd3002 = null;

		String sx2001 = toString(bd2001);
		String sx3001 = toString(bd3001);
		String sx3002 = toString(bd3002);

		// Fase 1
		String sx2002 = null;
		String sx3005 = null;

		if (bF24FieldsAuto) {
			// Fase 2
			bd1006 = bd1001;
			sx1006 = toString(bd1006);

			sx2002 = toString(bd2002);

			// Fase 3: Saldo detraz 730 rimborsate mediante F24 
			BigDecimal bd3005 = MathUtils.sumWithNull(bd3001, bd3002);
			sx3005 = toString(bd3005);

		}

		BigDecimal bd4002 = Consts.BD_ZERO;

		String sx4004 = null; // Saldo finale (sx1001 - sx1006 )
		// SX004004 is filled only when auto is true. It is the element 9601 total minus bd1006,
		// which equals that same total when bF24FieldsAuto is set and is null otherwise.
		if (auto) {
			// Fase 4: Saldo detraz 730 rimborsate in denaro
			BigDecimal bd4004 = MathUtils.sumWithNull(credito_1001_irpef_tot); // se c'è una prima parte non rimborsata la si deve aggiungere qui
			bd4004 = MathUtils.subtractWithNull(bd4004, bd1006);

			sx4004 = toString(bd4004);
		}

		String sx4005 = null; // non si mette
		// SX004006 repeats SX004004, and SX004005 is always null.
		String sx4006 = sx4004;

		// Because F24_FIELDS includes SX001006, SX002002, SX003005, SX004002, SX047004 and
		// SX049006, writing any of them also logs an F24 warning while bF24FieldsAuto is on.
		addToRecordList("SX001001", sx1001, AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX001006", sx1006, AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX002001", sx2001, AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX002002", sx2002, AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX003001", sx3001, AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX003002", sx3002, AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX003003", "", AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX003004", "", AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX003005", sx3005, AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX004001", "", AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX004002", "", AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX004003", "", AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX004004", sx4004, AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX004005", sx4005, AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX004006", sx4006, AeFieldType.VP_NON_POS, progre, mapSX);

		// SX047004 is the gross credit total minus the element 4512 total when bF24FieldsAuto is
		// set, and null otherwise.
		addToRecordList("SX047004", toString(credito_renzi_tot_in_f24), AeFieldType.VP_NON_POS, progre, mapSX);

		addToRecordList("SX049001", toString(tiTotCreditoResiduoAnnoPrec), AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX049002", toString(tiTotCreditoMaturatoAnno), AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX049003", toString(tiTotCreditoRecuperatoAnnoCorr), AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX049004", toString(tiTotCreditoDaReCuperare), AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX049005", toString(tiTotCreditoRecuperatoErogatoAnnoPrec), AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX049006", toString(tiTotCreditoUtilizzatoInF24), AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX049007", toString(tiTotCreditoResiduoAnnoCorr), AeFieldType.VP_NON_POS, progre, mapSX);

		// Controllo incrociato congli importi riportati nelle CU
		List<BigDecimal> valoriDiControllo = Arrays.asList(new BigDecimal[] {tiTotCreditoRecuperatoAnnoCorr, tiTotCreditoDaReCuperare, tiTotCreditoRecuperatoErogatoAnnoPrec});
		// controlloIncrociatoConCu reads this list by index, so its order is fixed: columns 3, 4
		// and 5 of SX049.
		controlloIncrociatoConCu(valoriDiControllo);
		
		return mapSX;

	}

	/**
	 * Reads one position's deduction record and credit elements and returns exactly five Money
	 * values, in the order addSezioneSX unpacks them. A position without a Posizionefiscaledetraz
	 * is treated as an error: a dialog is shown and a RuntimeException thrown, so both
	 * addSezioneST and addSezioneSX stop on it.
	 */
	private List<Money> getCrediti(Posizionelavoratore posizionelavoratore) {

		List<Money> list = new ArrayList<Money>();

		Money saldo_credito_renzi_tot = null;
		Money detraz_fam_num_tot = null;

		Posizionefiscaledetraz pfd = Posizionefiscaledetraz.getFirst(posizionelavoratore);
		if (pfd != null) {
			// conversione
			BigDecimal detraz_fam_num = pfd.getDetrazfamiglianumerosa();
			// The family deduction is converted with Money.euro before it is stored at index 0.
			detraz_fam_num_tot = Money.sumWithNull(detraz_fam_num_tot, Money.euro(detraz_fam_num));

			Money credito_mese = CedolinoElemento.getTot(posizionelavoratore, 1121, 1);

			Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4512, 1);

			Money conguaglio_a_credito = CedolinoElemento.getTot(posizionelavoratore, 1129, 1);

			// saldo crediti
			saldo_credito_renzi_tot = MathUtils.sumWithNull(saldo_credito_renzi_tot, credito_mese.addWithNull(conguaglio_a_credito.subtractWithNull(conguaglio_a_debito)));

			// Index 4 holds the credit plus the credit adjustment minus the debit adjustment; with
			// elements 1121 = 100, 1129 = 20 and 4512 = 30 it is 90.
			list.add(detraz_fam_num_tot);
			list.add(credito_mese);
			list.add(conguaglio_a_credito);
			list.add(conguaglio_a_debito);
			list.add(saldo_credito_renzi_tot);

			return list;

		} else {
			String msg = "Situazione imprevista: detrazioni non calcolate per la posizione di " + posizionelavoratore.toString();
			Global.showError(msg);
			throw new RuntimeException(msg);
		}

	}

	/**
	 * Entry point for D records. The sections run in the order ST, SV, SX, DI, each builds its own
	 * map starting from progre 1, and merge combines them in that order. An exception in any
	 * section stops the whole build.
	 */
	public Map<Integer, List<ValoriRecordD_770S>> getValoriNonPosizionaliRecordD(boolean auto) throws Exception {

		Map<Integer, List<ValoriRecordD_770S>> map_all = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

		Map<Integer, List<ValoriRecordD_770S>> map1 = addSezioneST(auto);
		Map<Integer, List<ValoriRecordD_770S>> map2 = addSezioneSV(auto);
		Map<Integer, List<ValoriRecordD_770S>> map3 = addSezioneSX(auto);
		Map<Integer, List<ValoriRecordD_770S>> map4 = addSezioneDI();

		map_all = merge(map_all, map1);
		map_all = merge(map_all, map2);
		map_all = merge(map_all, map3);
		map_all = merge(map_all, map4);

		return map_all;

	}
	
	/**
	 * Returns an empty map, so merging it adds nothing.
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneDI() {

		Map<Integer, List<ValoriRecordD_770S>> mapDi = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

		return mapDi;
	}

	/**
	 * Region used to group the regional additional amounts in ST B.2, taken for the year before
	 * the reference year.
	 */
	private Regione getRegione(Posizionelavoratore posizionelavoratore) {
		return IrpefAddizionaleregionale.getRegioneAddizionale(posizionelavoratore.getToLavoratore(), getAnnoRiferimento() - 1);
	}

	public List<ValoriRecordI_770S> getValoriNonPosizionaliRecordI() {
		List<ValoriRecordI_770S> list = new ArrayList<ValoriRecordI_770S>();

		if (operazioni_straordinarie) {
			Sostituto sostituto = getSostituto();
			addToRecordList("SY001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, list);
		}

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
		// Rows SY016 to SY020 share one fifteen-column layout: a date in column 4, an N3 value in
		// column 8 and VP amounts in columns 10 to 15.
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

	/**
	 * Adds one D-record field to the list stored under progre, creating that list on first use.
	 * The stored list is replaced by a new list holding the old entries followed by the new ones,
	 * so fields keep the order in which they were added.
	 */
	private <T> void addToRecordList(String fieldName, String str, AeFieldType type, int progre, Map<Integer, List<ValoriRecordD_770S>> map) {
		final String classname;
		classname = "ValoriRecordD_770S";
		// addToRecord receives the fully qualified ValoriRecordD_770S class name and the
		// progressive, and returns the entries for this field.
		final List<ValoriRecordD_770S> actual_value = addToRecord(fieldName, str, type, "it.galrodor.paghe.reporting.export.m770." + classname, progre);
		final List<ValoriRecordD_770S> list = new ArrayList<ValoriRecordD_770S>();
		final List<ValoriRecordD_770S> old_value = map.get(progre);
		if (old_value != null) {
			list.addAll(old_value);
		}
		list.addAll(actual_value);
		map.put(progre, list);

		// An F24 warning is logged for each listed field written, even when its value is empty or
		// null.
		if (bF24FieldsAuto && ListUtils.isNotEmpty(F24_FIELDS)) {
			if (F24_FIELDS.contains(fieldName)) {
				exportLogger.addWarningF24(fieldName);
			}
		}

	}

	/**
	 * I-record variant: it appends to the caller's list and accepts only field names starting with
	 * SY. Any other prefix throws a RuntimeException, and a name shorter than two characters
	 * throws from substring.
	 */
	private static void addToRecordList(String string, String str, AeFieldType type, List<ValoriRecordI_770S> list) {

		final String classname;

		String record_id = string.substring(0, 2);
		if (record_id.equals("SY")) {
			classname = "ValoriRecordI_770S";
		} else {
			throw new RuntimeException("Error");
		}

		final List<ValoriRecordI_770S> list2 = addToRecord(string, str, type, "it.galrodor.paghe.reporting.export.m770." + classname);

		list.addAll(list2);
	}
	
	/**
	 * Compares columns 3, 4 and 5 of SX049 with the totals of CU fields 393, 394 and 395 over all
	 * CU workers of the company. Mismatches are only logged through exportLogger.addMessage, never
	 * shown or thrown. Nothing is checked when no Cuimpresa exists or when it has no workers.
	 */
	public void controlloIncrociatoConCu(final List<BigDecimal> valoriDiControllo) {
		//  SX49 C3 corrisponde al campo 393 della CU
		//  SX49 C4 corrisponde al campo 394 della CU
		//  SX49 C5 corrisponde al campo 395 della CU
		
		Curecord cuRecord393 = Curecord.get(getAnnoModello(),8,393);
		Curecord cuRecord394 = Curecord.get(getAnnoModello(),8,394);
		Curecord cuRecord395 = Curecord.get(getAnnoModello(),8,395);
		
		BigDecimal m770Sx49c3 = valoriDiControllo.get(0);
		BigDecimal m770Sx49c4 = valoriDiControllo.get(1);
		BigDecimal m770Sx49c5 = valoriDiControllo.get(2);
		BigDecimal cuTot393 = null;
		BigDecimal cuTot394 = null;
		BigDecimal cuTot395 = null;
		Impresa contribuente1 = this.getImpresa();
		this.getImpresaCorrente();
		// The CU company is looked up by reference year, while the record definitions above are
		// fetched by model year.
		Cuimpresa cuImpresa = Cuimpresa.getFirst(this.getAnnoRiferimento(), contribuente1);
		if(cuImpresa != null) {
			Map<Personafisica, List<Culavoratore>> mapLavoratori = Culavoratore.getCuLavMap(cuImpresa);	
			if(mapLavoratori.size() > 0) {
				for(Map.Entry<Personafisica, List<Culavoratore>> entry : mapLavoratori.entrySet()) {
					Personafisica pf = entry.getKey();
					List<Culavoratore> listCuLavPerPf = entry.getValue();
					for(Culavoratore cuLav : listCuLavPerPf) {
						Culavrecord cuLavRecord393 = Culavrecord.get(cuLav,cuRecord393);
						Culavrecord cuLavRecord394 = Culavrecord.get(cuLav,cuRecord394);
						Culavrecord cuLavRecord395 = Culavrecord.get(cuLav,cuRecord395);
						// Every Culavoratore of every person adds its value for each of the three
						// fields, read through Culavrecord.getValoreAsBd.
						cuTot393 = MathUtils.sumWithNull(cuTot393, Culavrecord.getValoreAsBd(cuLavRecord393));
						cuTot394 = MathUtils.sumWithNull(cuTot394, Culavrecord.getValoreAsBd(cuLavRecord394));
						cuTot395 = MathUtils.sumWithNull(cuTot395, Culavrecord.getValoreAsBd(cuLavRecord395));						
					}
				}				
	
				// Only the 770 side is rounded to whole euro before MathUtils.areEqual, while the
				// CU totals are compared as summed; a 770 total of 120.40 is compared as 120.
				m770Sx49c3 = MathUtils.roundAsEuro(m770Sx49c3); // arrotondamento all'euro
				if (!MathUtils.areEqual(m770Sx49c3, cuTot393)) {
					this.exportLogger.addMessage("Il totale estratto dal campo 393 delle CU, non è quivalente al campo SX49 colonna 3 del 770: " + m770Sx49c3 + " <> " + cuTot393);
				}
				
				m770Sx49c4 = MathUtils.roundAsEuro(m770Sx49c4); // arrotondamento all'euro
				if (!MathUtils.areEqual(m770Sx49c4, cuTot394)) {
					this.exportLogger.addMessage("Il totale estratto dal campo 394 delle CU, non è quivalente al campo SX49 colonna 4 del 770: " + m770Sx49c4 + " <> " + cuTot394);
				}
				
				m770Sx49c5 = MathUtils.roundAsEuro(m770Sx49c5); // arrotondamento all'euro
				if (!MathUtils.areEqual(m770Sx49c5, cuTot395)) {
					this.exportLogger.addMessage("Il totale estratto dal campo 395 delle CU, non è quivalente al campo SX49 colonna 5 del 770: " + m770Sx49c5 + " <> " + cuTot395);
				}														
			}			
		}
	}

}
