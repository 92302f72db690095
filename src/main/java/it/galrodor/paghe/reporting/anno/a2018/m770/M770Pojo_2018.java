package it.galrodor.paghe.reporting.anno.a2018.m770;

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
import it.galrodor.paghe.reporting.export.m770.ValoreRecord;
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
 * Abstract base that reads the company, the reference year, the substitute and the
 * operazioni_straordinarie flag through inherited members of ExportM770, and builds a new map or
 * list on each call.
 */
@Deprecated
public abstract class M770Pojo_2018 extends ExportM770 {

	/**
	 * Runs the three sections independently and merges their maps. Each section numbers its
	 * modules from 1, so the inherited merge receives overlapping keys from module 1 onward. A
	 * RuntimeException from getCrediti, or from the SV advance and balance checks, aborts the
	 * whole call.
	 */
	public Map<Integer, List<ValoriRecordD_770S>> getValoriNonPosizionaliRecordD(boolean auto) throws Exception {
		Map<Integer, List<ValoriRecordD_770S>> map_all = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
		Map<Integer, List<ValoriRecordD_770S>> map1 = addSezioneST(auto);
		Map<Integer, List<ValoriRecordD_770S>> map2 = addSezioneSV(auto);
		Map<Integer, List<ValoriRecordD_770S>> map3 = addSezioneSX(auto);
		addSezioneDI(); // La sezione DI non viene unita al risultato
		map_all = merge(map_all, map1);
		map_all = merge(map_all, map2);
		map_all = merge(map_all, map3);
		return map_all;
	}

	/**
	 * Sums, over every position of all twelve months, the element 9601 total and the credit
	 * figures from getCrediti, then writes the SX fields into module 1 only. Example: credits of
	 * 800 plus adjustments in favour of 100 give a gross total of 900. With 150 of adjustments
	 * owed and auto on, the F24 figure is 900 - 150 = 750.
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneSX(boolean auto) { // SEZIONE SX
		Map<Integer, List<ValoriRecordD_770S>> mapSX = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
		int progre = 1;
		BigDecimal detraz_fam_num_tot = null;
		BigDecimal credito_renzi_lordo_tot = null;
		BigDecimal credito_renzi_conguaglio_a_debito_tot = null;
		BigDecimal credito_renzi_tot_in_f24 = null;
		BigDecimal credito_1001_irpef_tot = null;

		int anno = this.getAnnoRiferimento();
		for (int mese = 1; mese <= 12; mese++) {
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);
			if (posizioni != null) {
				for (Posizionelavoratore posizionelavoratore : posizioni) {
					// Indexes 0 to 3 follow the fixed order that getCrediti builds. Index 4, the
					// balance, is not read here.
					List<Money> list = this.getCrediti(posizionelavoratore);
					Money detraz_fam_num = list.get(0);
					Money credito_renzi_lordo = list.get(1);
					Money conguaglio_a_credito = list.get(2);
					Money conguaglio_a_debito = list.get(3);

					Money credito_1001_irpef = CedolinoElemento.getTot(posizionelavoratore, 9601, 1);

					credito_1001_irpef_tot = MathUtils.sumWithNull(credito_1001_irpef_tot, Money.getValue(credito_1001_irpef));
					detraz_fam_num_tot = MathUtils.sumWithNull(detraz_fam_num_tot, Money.getValue(detraz_fam_num));
					// The gross total takes both the month's credit and the adjustments in favour,
					// so field 002 already includes them.
					credito_renzi_lordo_tot = MathUtils.sumWithNull(credito_renzi_lordo_tot, Money.getValue(credito_renzi_lordo), Money.getValue(conguaglio_a_credito));
					credito_renzi_conguaglio_a_debito_tot = MathUtils.sumWithNull(credito_renzi_conguaglio_a_debito_tot, Money.getValue(conguaglio_a_debito));
				}
			}
		}

		// The field 004 amount is derived only in auto mode. Otherwise it stays null and toString
		// receives null.
		if (auto) {
			credito_renzi_tot_in_f24 = MathUtils.subtractWithNull(credito_renzi_lordo_tot, credito_renzi_conguaglio_a_debito_tot);
		}

		// RIGO SX1 (IRPEF)
		String sx1001 = null;
		// SX001001 is filled only in auto mode. Otherwise the record gets a null value.
		if (auto) {
			sx1001 = toString(credito_1001_irpef_tot);
		}
		BigDecimal bd4002 = Consts.BD_ZERO;
		BigDecimal bd4003 = MathUtils.sumWithNull(credito_1001_irpef_tot);
		String sx4003 = toString(bd4003);
		String sx4004 = null;
		if (auto) {
			sx4004 = toString(MathUtils.sumWithNull(bd4002, bd4003));
		}

		addToRecordList("SX001001", sx1001, AeFieldType.VP_NON_POS, progre, mapSX);

		final String SEZIONE_SX = "SX";
		final Integer COD_PART = 47;

		// The concatenation yields codes such as SX047002, SX047003 and SX047004, because "SX" +
		// "0" + 47 + "002" turns the Integer into text.
		addToRecordList(SEZIONE_SX + "0" + COD_PART + "002", toString(credito_renzi_lordo_tot), AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList(SEZIONE_SX + "0" + COD_PART + "003", toString(credito_renzi_conguaglio_a_debito_tot), AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList(SEZIONE_SX + "0" + COD_PART + "004", toString(credito_renzi_tot_in_f24), AeFieldType.VP_NON_POS, progre, mapSX);

		return mapSX;
	}

	public Map<Integer, List<ValoriRecordD_770S>> addSezioneDI() { // SEZIONE DI: nessun campo valorizzato
		Map<Integer, List<ValoriRecordD_770S>> mapDi = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

		return mapDi;
	}

	/**
	 * Returns a five-element list for one position, built from the first detraction row and the
	 * totals of elements 1121, 1129 and 4512. Callers read it by index, so the order of the adds
	 * below must not change. When no Posizionefiscaledetraz exists it shows an error and throws a
	 * RuntimeException, which stops the whole export. Example: credito_mese 80,
	 * conguaglio_a_credito 10 and conguaglio_a_debito 30 give a balance of 80 + (10 - 30) = 60.
	 */
	private List<Money> getCrediti(Posizionelavoratore posizionelavoratore) {
		List<Money> list = new ArrayList<Money>();
		Money saldo_credito_renzi_tot = null;

		Money detraz_fam_num_tot = null;

		// Only the first detraction row of the position is used, through getFirst.
		Posizionefiscaledetraz pfd = Posizionefiscaledetraz.getFirst(posizionelavoratore);
		if (pfd == null) {
			String msg = "Situazione imprevista: detrazioni non calcolate per la posizione di " + posizionelavoratore.toString();
			Global.showError(msg);
			throw new RuntimeException(msg);
		}
		BigDecimal detraz_fam_num = pfd.getDetrazfamiglianumerosa();

		detraz_fam_num_tot = Money.sumWithNull(detraz_fam_num_tot, Money.euro(detraz_fam_num));

		Money credito_mese = CedolinoElemento.getTot(posizionelavoratore, 1121, 1);
		Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4512, 1);
		Money conguaglio_a_credito = CedolinoElemento.getTot(posizionelavoratore, 1129, 1);
		// The balance adds the month's credit to the difference between the adjustments in favour
		// and the adjustments owed, using the null-tolerant Money and MathUtils helpers.
		saldo_credito_renzi_tot = MathUtils.sumWithNull(saldo_credito_renzi_tot, credito_mese.addWithNull(conguaglio_a_credito.subtractWithNull(conguaglio_a_debito)));

		// Ordine: detrazione famiglia numerosa, credito del mese, conguaglio a credito, conguaglio a debito, saldo
		list.add(detraz_fam_num_tot);
		list.add(credito_mese);
		list.add(conguaglio_a_credito);
		list.add(conguaglio_a_debito);
		list.add(saldo_credito_renzi_tot);

		return list;
	}

	/**
	 * Writes municipal surcharge rows for January to November. For each month it sums the advance
	 * (3847) and the balance (3848) over every fiscal position of every worker position. Rows fill
	 * slots 2 to 13 of a module, so each module holds 12 rows before progre moves on.
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneSV(boolean auto) { // Addizionali comunali all'IRPEF
		Map<Integer, List<ValoriRecordD_770S>> mapSV = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
		int progre = 1;
		int r = 2; // numero di riga (massimo 12 tributi per modulo)
		// With extraordinary operations, the substitute's cf_piva goes into SV001001 of module 1.
		if (this.operazioni_straordinarie) {
			Sostituto sostituto = this.getSostituto();
			addToRecordList("SV001001", sostituto.cf_piva, AeFieldType.CN_NON_POS, progre, mapSV);
		}
		addToRecordList("SV001002", "", AeFieldType.NU_NON_POS, progre, mapSV); // Solo in caso di sostituzione attribuire il numero O (lettera O)
		int anno = this.getAnnoRiferimento();
		for (int mese = 1; mese <= 11; mese++) {
			// A new LinkedHashMap for each month keeps 3847 ahead of 3848, so the advance row is
			// written before the balance row.
			Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();
			Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime(); // giorno = 1, mese e anno provenienti
																					// dal ciclo
			String periodo_rif = toMeseAnno(periodoRifDate);
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);
			if (posizioni != null) {
				BigDecimal saldo_tot = null; // Riferito al tributo 3848
				BigDecimal acconto_tot = null; // Riferito al tributo 3847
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
				// In January or February a positive advance total shows an error and throws, which
				// aborts the export.
				if (mese >= 3) { // Acconto atteso solo da marzo
					map.put("3847", acconto_tot);
				} else {
					if (MathUtils.isGreaterThanZero(acconto_tot)) {
						String msg = "Situazione imprevista. L'acconto per il mese di " + DateUtils.monthToString(mese) + " vale " + acconto_tot;
						Global.showError(msg);
						throw new RuntimeException(msg);
					}
				}
				if (mese != 12) { // Da gennaio a novembre
					map.put("3848", saldo_tot);
				} else {
					if (MathUtils.isGreaterThanZero(saldo_tot)) {
						String msg = "Situazione imprevista. Il saldo per il mese di " + DateUtils.monthToString(mese) + " vale " + saldo_tot;
						Global.showError(msg);
						throw new RuntimeException(msg);
					}
				}

				// Entries are visited in insertion order, and each one that passes the positivity
				// check takes the next row number r.
				for (Map.Entry<String, BigDecimal> entry : map.entrySet()) {
					String cod_tributo = entry.getKey();
					BigDecimal ritenute_operate = entry.getValue();
					BigDecimal importo_versato = null;
					// In auto mode the amount paid equals the amount withheld. Otherwise field 007
					// gets toString(null), and getStrDataVersamento receives a null amount.
					if (auto) {
						importo_versato = ritenute_operate;
					}
					// Only strictly positive totals produce a row, so null or zero totals leave no
					// empty row and do not advance r.
					if (MathUtils.isGreaterThanZero(ritenute_operate)) {
						addToRecordList("SV0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapSV);
						// After the 12th row of a module, r reaches 14, so the 13th row goes to
						// module 2 at row 2.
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
	 * Writes the ST section in two passes into the same map. The first pass covers national taxes
	 * for all twelve months in rows 2 to 13. The second covers the regional surcharge (3802) for
	 * January to November in rows 14 to 25. The second pass resets progre to 1, so regional rows
	 * are appended to the same modules as the national ones, not after them.
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneST(boolean auto) throws Exception { // Tributi erariali e
																			// tributi regionali
		Map<Integer, List<ValoriRecordD_770S>> mapST = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
		int progre = 1;
		int r = 2; // numero di riga (massimo 12 tributi per modulo)
		if (this.operazioni_straordinarie) {
			Sostituto sostituto = this.getSostituto();
			addToRecordList("ST001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, progre, mapST);
		}
		// ST001002 is always written empty, whether or not the substitute's code was written just
		// above.
		addToRecordList("ST001002", "", AeFieldType.NU_NON_POS, progre, mapST); // Solo in caso di sostituzione attribuire
																				// il numero O (lettera O)
		int anno = this.getAnnoRiferimento();
		for (int mese = 1; mese <= 12; mese++) { // Codici tributo erariali
			Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);
			if (posizioni != null) {
				BigDecimal debito_1001_tot_dovuto = null; // Riferito al tributo 1001
				BigDecimal debito_ts_tot_dovuto = null; // Riferito al tributo 1012
				BigDecimal debito_1655_tot_dovuto = null; // Riferito al tributo 1655
				for (Posizionelavoratore posizionelavoratore : posizioni) {
					// The monthly 1001 total combines element 4504 with the getImpostanetta amount
					// of each fiscal position of the worker position.
					Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4504, 1);
					debito_1001_tot_dovuto = MathUtils.sumWithNull(debito_1001_tot_dovuto, Money.getValue(conguaglio_a_debito));

					// getCrediti runs again here, so a position without a detraction row throws in
					// this section too. Index 3 is the adjustment owed, summed into the 1655
					// total.
					List<Money> list = this.getCrediti(posizionelavoratore);
					Money credito_renzi_conguaglio_a_debito = list.get(3);
					debito_1655_tot_dovuto = MathUtils.sumWithNull(debito_1655_tot_dovuto, Money.getValue(credito_renzi_conguaglio_a_debito));

					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
					if (posFiscali != null) {
						for (Posizionefiscale posizionefiscale : posFiscali) {
							BigDecimal imposta = posizionefiscale.getImpostanetta();
							debito_1001_tot_dovuto = MathUtils.sumWithNull(debito_1001_tot_dovuto, imposta);
						}
					}
					// For each position, 1012 accumulates the TFR-related amount plus the result
					// of getDebitoIrpefTsAltroTot called with "1002" and -1.
					BigDecimal cessaz_ts = posizionelavoratore.getDebitoIrpefTsTotPerGestioneTfr();
					debito_ts_tot_dovuto = MathUtils.sumWithNull(debito_ts_tot_dovuto, cessaz_ts);

					BigDecimal altro_ts = posizionelavoratore.getDebitoIrpefTsAltroTot("1002", -1);
					debito_ts_tot_dovuto = MathUtils.sumWithNull(debito_ts_tot_dovuto, altro_ts);
				}
				BigDecimal debito_1712_tot_dovuto = null; // Riferito al tributo 1712
				BigDecimal debito_1713_tot_dovuto = null; // Riferito al tributo 1713
				List<Lavoratore> lavoratori = this.getImpresa().getLavoratoriInForzaPerMese(mese, anno);
				// The 1712 and 1713 totals are computed only in December, for each subordinate in
				// force that month, with the last day of the year as the date.
				if (mese == 12) {
					for(Lavoratore lavoratore : lavoratori) {
						if (lavoratore.isSubordinato()) {
							Subordinato sub = lavoratore.getToSubordinato();
							Calendar cal3112 = DateUtils.getLastDayOfTheYear(anno);
							debito_1712_tot_dovuto = MathUtils.sumWithNull(debito_1712_tot_dovuto, TfrAzienda.calcAcconto1712PerSub(cal3112, sub, anno));
							debito_1713_tot_dovuto = MathUtils.sumWithNull(debito_1713_tot_dovuto, TfrAzienda.calcSaldo1713DovutoPer770(cal3112, sub, anno));
						}
					}
				}

				//
				// Make some sanity check
				//
				final String WARN_MSG_1 = "Incongruenza per il mese "+DateUtils.monthToString(mese)+" "+anno+": non risultano posizioni di lavoro";
				// These checks only show warnings and never stop the export. When both
				// subordinates and parasubordinates are in force with no positions, the same
				// warning appears twice.
				if (this.getImpresa().isSubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA) && ListUtils.getSize(posizioni)==0) {
					Global.showWarning(WARN_MSG_1);
				}
				if (this.getImpresa().isParasubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA) && ListUtils.getSize(posizioni)==0) {
					Global.showWarning(WARN_MSG_1);
				}
				// Example: 3 subordinates and 1 parasubordinate in force, with 4 processed
				// positions, raise no warning. With 3 positions, WARN_MSG_2 reports 4 against 3.
				final int forza_lav = ListUtils.getSize(this.getImpresa().getSubiInForza(mese, anno)) + ListUtils.getSize(this.getImpresa().getParasubiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA));
				final int num_pos =  ListUtils.getSize(posizioni);
				final String WARN_MSG_2 = "Incongruenza per il mese "+DateUtils.monthToString(mese)+" "+anno+": la forza lavoro è pari a "+forza_lav+Consts.NEW_LINE+"ma il numero di posizioni di lavoro elaborate è "+num_pos;
				if (forza_lav != num_pos) {
					Global.showWarning(WARN_MSG_2);
				}

				// Insertion order fixes the row order 1001, 1012, 1655, 1712, 1713. All of them
				// except 1012 enter only when positive. 1012 enters whenever it is non-null, and
				// the isGreaterThanZero check below still drops a zero total.
				if (debito_1001_tot_dovuto != null && MathUtils.isPositive(debito_1001_tot_dovuto)) {
					map.put("1001", debito_1001_tot_dovuto);
				}
				if (debito_ts_tot_dovuto != null && debito_ts_tot_dovuto != null) {
					map.put("1012", debito_ts_tot_dovuto);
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
				Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime(); // giorno = 1, mese e anno
																					// provenienti dal ciclo
				String periodo_rif = toMeseAnno(periodoRifDate);
				for (Map.Entry<String, BigDecimal> entry : map.entrySet()) {
					String cod_tributo = entry.getKey();
					BigDecimal ritenute_operate = entry.getValue();
					BigDecimal importo_versato = null;
					if (auto) {
						importo_versato = ritenute_operate;
					}
					// 1713 is the last key inserted, so switching periodo_rif to December affects
					// only its row.
					if (cod_tributo.equals("1713")) {
						periodoRifDate = DateUtils.createCal(1, 12, anno).getTime(); // 1713 va riferito a dicembre
						periodo_rif = toMeseAnno(periodoRifDate);
					}
					if (MathUtils.isGreaterThanZero(ritenute_operate)) {
						addToRecordList("ST0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "003", "", AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "004", "", AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "005", "", AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);

						addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);
						r++;
						if (r > 13) {
							r = 2;
							progre++;
						}
					}
				}
			}
		}
		// Resetting progre to 1 and starting at row 14 places the regional rows in the second half
		// of the modules already opened by the national pass. Paging works the same way, with 12
		// slots per module.
		progre = 1;
		r = 14; // numero di riga
		for (int mese = 1; mese <= 11; mese++) { // Codici tributo regionali (12 righe)
			Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();
			// The region comes from the default seat, or else from the residence address. When
			// neither exists, only an error message is shown.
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
			// mapRegioni holds at most one entry per month, keyed by the single region resolved
			// above.
			Map<Regione, Map<String, BigDecimal>> mapRegioni = new LinkedHashMap<Regione, Map<String, BigDecimal>>();
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);
			if (posizioni != null) {
				BigDecimal ritenute_operate_bd = null;
				for (Posizionelavoratore posizionelavoratore : posizioni) {
					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
					if (posFiscali != null) {
						for (Posizionefiscale posizionefiscale : posFiscali) {
							BigDecimal addiz_reg = posizionefiscale.getAddizregionale();
							ritenute_operate_bd = MathUtils.sumWithNull(ritenute_operate_bd, addiz_reg);
						}
					}
				}
				// 3802 is put even when its total is null. The positivity check below filters it
				// out.
				map.put("3802", ritenute_operate_bd);
				mapRegioni.put(regione, map);

				Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime(); // giorno = 1, mese e anno
																					// provenienti dal ciclo
				String periodo_rif = toMeseAnno(periodoRifDate);
				for (Map.Entry<Regione, Map<String, BigDecimal>> entry : mapRegioni.entrySet()) {
					Regione regione2 = entry.getKey();
					Map<String, BigDecimal> mapTributi = entry.getValue();
					String codice_regione = regione2.getCodagenziaentrate();
					for (Map.Entry<String, BigDecimal> entry2 : mapTributi.entrySet()) {
						String cod_tributo = entry2.getKey();
						BigDecimal ritenute_operate = entry2.getValue();
						BigDecimal importo_versato = null;
						if (auto) {
							importo_versato = ritenute_operate;
						}
						if (MathUtils.isGreaterThanZero(ritenute_operate)) {
							// Regional rows skip fields 003 to 005, which national rows write
							// empty, and add field 013 with the region code.
							addToRecordList("ST0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "013", codice_regione, AeFieldType.NU_NON_POS, progre, mapST); // Codice regionale
							addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);
							r++;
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

	/**
	 * Lascio vuoto da quest'altra parte i campi SYx
	 */
	public List<ValoriRecordI_770S> getValoriNonPosizionaliRecordI() {
		// SY001001 is filled only with extraordinary operations, and every other SY field is
		// emitted empty. Blocks SY002 to SY006 have 11 columns each, and SY007 to SY015 have 3
		// each.
		List<ValoriRecordI_770S> list = new ArrayList<ValoriRecordI_770S>();
		if (this.operazioni_straordinarie) {
			Sostituto sostituto = this.getSostituto();
			addToRecordList("SY001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, list);
		}
		addToRecordList("SY001002", "", AeFieldType.AN_NON_POS, list); // Solo in caso di sostituzione attribuire il
																		// numero O (lettera O)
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

		return list;
	}

	/**
	 * Maps the two-letter prefix of codice to a record class name in ExportM770's package, and
	 * lets the inherited addToRecord build the values. It then replaces the module's entry with a
	 * new list holding the old values followed by the new ones. Any prefix other than ST, SV, SX
	 * or DI throws a RuntimeException. The unchecked casts treat T as the element type that
	 * addToRecord returns.
	 */
	private <T> void addToRecordList(final String codice, final String valore, final AeFieldType type, int progre, Map<Integer, List<T>> map) {
		String classname = null;
		String record_id = codice.substring(0, 2);
		if (record_id.equals("ST")) {
			classname = "ValoriRecordD_770S";
		} else if (record_id.equals("SV")) {
			classname = "ValoriRecordD_770S";
		} else if (record_id.equals("SX")) {
			classname = "ValoriRecordD_770S";
		} else if (record_id.equals("DI")) {
			classname = "ValoriRecordD_770S";
		} else {
			throw new RuntimeException("Error");
		}
		// Example: the code ST001002 yields prefix ST and the class name formed from ExportM770's
		// package name plus ".ValoriRecordD_770S".
		List<ValoreRecord> actual_value = addToRecord(codice, valore, type, ExportM770.class.getPackage().getName() + "." + classname, progre);
		List<ValoreRecord> old_value = (List<ValoreRecord>) map.get(progre);
		// Copying into a new list, instead of adding to old_value, leaves the list previously
		// stored under progre unmodified.
		List<T> list = new ArrayList<T>();
		if (old_value != null) {
			list.addAll((List<T>) old_value);
		}
		list.addAll((List<T>) actual_value);
		map.put(progre, list);
	}

	/**
	 * Variant for record I: only the SY prefix is accepted, and any other prefix throws. Values
	 * from addToRecord are appended through a raw List, because list is declared with a wildcard
	 * element type.
	 */
	private static void addToRecordList(final String codice, final String valore, final AeFieldType type, List<? extends ValoreRecord> list) {
		String classname = null;
		String record_id = codice.substring(0, 2);
		if (record_id.equals("SY")) {
			classname = "ValoriRecordI_770S";
			List valoriRecord = addToRecord(codice, valore, type, ExportM770.class.getPackage().getName() + "." + classname);
			list.addAll(valoriRecord);
		} else {
			throw new RuntimeException("Error");
		}
	}

}
