/*
 * Builds the non-positional field values of a 770 export for the company returned by getImpresa
 * and the year returned by getAnnoRiferimento. For each month it reads the payroll positions, sums
 * their amounts by tax code, and writes each amount as a row of fields through addToRecordList,
 * which wraps the inherited addToRecord. D-record values are grouped by record progressive number
 * (progre), and the I-record SY values go into a single flat list. The sections ST, SV and SX are
 * computed independently, each starting again at progre 1, and getValoriNonPosizionaliRecordD then
 * merges them. The auto flag decides whether paid amounts and some totals are copied from the
 * computed amounts or left empty.
 */
package it.galrodor.paghe.reporting.anno.a2020.m770;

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
 * Abstract base for the yearly 770 export. It relies on members of ExportM770 used below, such as
 * getImpresa, getAnnoRiferimento, getSostituto, operazioni_straordinarie, merge, the toString
 * helpers, toMeseAnno and getStrDataVersamento.
 */
@Deprecated
public abstract class M770Pojo_2020 extends ExportM770 {

	/**
	 * Computes the ST, SV and SX sections in that order and merges them into one map. If a section
	 * throws, for example because getCrediti finds a position without deductions, no map is
	 * returned at all.
	 */
	public Map<Integer, List<ValoriRecordD_770S>> getValoriNonPosizionaliRecordD(boolean auto) throws Exception {
		Map<Integer, List<ValoriRecordD_770S>> map_all = new LinkedHashMap<>();
		Map<Integer, List<ValoriRecordD_770S>> map1 = addSezioneST(auto);
		Map<Integer, List<ValoriRecordD_770S>> map2 = addSezioneSV(auto);
		Map<Integer, List<ValoriRecordD_770S>> map3 = addSezioneSX(auto);
		addSezioneDI();
		// Each section map keys its record lists by progre starting at 1, so the same key can
		// appear in several maps; the inherited merge decides how such lists are combined, and the
		// merge order fixes which section comes first.
		map_all = merge(map_all, map1);  
		map_all = merge(map_all, map2);
		map_all = merge(map_all, map3);
		return map_all;
	}

	/**
	 * 
	 * Quadro dedicato alla certificazione dei crediti d'imposta
	 * 
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneSX(boolean auto){

		Map<Integer, List<ValoriRecordD_770S>> mapSX = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

		// Yearly totals start as null and are accumulated with sumWithNull across every position
		// of every month.
		BigDecimal detraz_fam_num_tot = null;
		BigDecimal credito_renzi_lordo_tot = null;
		BigDecimal credito_renzi_conguaglio_a_debito_tot = null;
		BigDecimal credito_renzi_tot_in_f24 = null;
		BigDecimal credito_1001_irpef_tot = null;

		int anno = getAnnoRiferimento();
		for(int mese = 1; mese<=12; mese++){
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);
			if(posizioni!=null){
				for(Posizionelavoratore posizionelavoratore: posizioni){
					// getCrediti returns a fixed-order list (0 large-family deduction, 1 monthly
					// credit, 2 credit adjustment, 3 debit adjustment, 4 balance). It throws when
					// a position has no deduction record, which aborts the whole section.
					List<Money> list = this.getCrediti(posizionelavoratore);
					Money detraz_fam_num =  list.get(0);
					Money credito_renzi_lordo = list.get(1); 
					Money conguaglio_a_credito = list.get(2); // attenzione: conguaglio a credito !!!
					Money conguaglio_a_debito = list.get(3);
					Money saldo_credito_renzi_tot = list.get(4);
					
					// Payroll element 9601 is summed on its own and feeds only field SX001001.
					Money credito_1001_irpef = CedolinoElemento.getTot(posizionelavoratore, 9601, 1);
					credito_1001_irpef_tot = MathUtils.sumWithNull(new BigDecimal[]{credito_1001_irpef_tot, Money.getValue(credito_1001_irpef)});
					
					detraz_fam_num_tot = MathUtils.sumWithNull(new BigDecimal[]{detraz_fam_num_tot, Money.getValue(detraz_fam_num)});
					// The gross total adds the credit adjustment to the monthly credit. For
					// example, a monthly credit of 80 with a credit adjustment of 20 adds 100 to
					// the total.
					credito_renzi_lordo_tot = MathUtils.sumWithNull(new BigDecimal[]{credito_renzi_lordo_tot, Money.getValue(credito_renzi_lordo), Money.getValue(conguaglio_a_credito)});
					// Debit adjustments are kept in a separate total so that the amount for F24
					// can be derived as gross minus debit.
					credito_renzi_conguaglio_a_debito_tot = MathUtils.sumWithNull(new BigDecimal[]{credito_renzi_conguaglio_a_debito_tot, Money.getValue(conguaglio_a_debito)});
				}
			}
		}

		if(auto){
			// With a gross total of 100 and a debit total of 30, the amount written to SX047004 is
			// 70. Without auto, that field is written from a null value.
			credito_renzi_tot_in_f24 = MathUtils.subtractWithNull(new BigDecimal[]{credito_renzi_lordo_tot, credito_renzi_conguaglio_a_debito_tot});		
		}
		
		String sx1001 = null;
		if(auto){
			// SX001001 carries the element 9601 total only in auto mode; otherwise the field is
			// written with a null value.
			sx1001 = toString(credito_1001_irpef_tot);
		}
		
		BigDecimal bd4002 = Consts.BD_ZERO;

		BigDecimal bd4003 = MathUtils.sumWithNull(new BigDecimal[]{credito_1001_irpef_tot});

		String sx4001 = null;
		String sx4002 = null;
		String sx4003 = toString(bd4003);
		String sx4004 = null;
		
		if(auto){
			sx4004 = toString(MathUtils.sumWithNull(new BigDecimal[]{bd4002, bd4003}));
		}
		
		int progre;
		progre = 1;
		// Every SX field goes into the record with progre 1, so this section never spans more than
		// one D record.
		addToRecordList("SX001001", sx1001, AeFieldType.VP_NON_POS, progre, mapSX);

		// SX047002 to SX047004 hold the gross credit, the debit adjustment and the net amount
		// derived from them.
		addToRecordList("SX047002", toString(credito_renzi_lordo_tot), AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX047003", toString(credito_renzi_conguaglio_a_debito_tot), AeFieldType.VP_NON_POS, progre, mapSX);
		addToRecordList("SX047004", toString(credito_renzi_tot_in_f24), AeFieldType.VP_NON_POS, progre, mapSX);
		
		return mapSX;
	}
	
	// Sezione DI: al momento non produce alcun valore
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneDI(){
	
		Map<Integer, List<ValoriRecordD_770S>> mapDi = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

		return mapDi;
	}
	
	/**
	 * Gathers the per-position amounts for the credit and the large-family deduction from the
	 * first deduction record and from payroll elements 1121, 1129 and 4512. Callers read the
	 * result by index, so the order of the add calls must stay fixed.
	 */
	private List<Money> getCrediti(Posizionelavoratore posizionelavoratore){

		List<Money> list = new ArrayList<Money>();

		Money saldo_credito_renzi_tot = null;
		Money conguaglio_a_credito = null;
		Money conguaglio_a_debito = null;
		Money detraz_fam_num_tot = null;
		Money credito_mese = null;

		// DETRAZIONI
		Posizionefiscaledetraz pfd = Posizionefiscaledetraz.getFirst(posizionelavoratore);
		
		if(pfd!=null){
			BigDecimal detraz_fam_num = pfd.getDetrazfamiglianumerosa();
			// Adding to a null starting total means this is simply the deduction value of this
			// single record, converted to Money.
			detraz_fam_num_tot = Money.sumWithNull(new Money[]{detraz_fam_num_tot, Money.euro(detraz_fam_num)});

			// CREDITO RENZI
			credito_mese = CedolinoElemento.getTot(posizionelavoratore, 1121, 1);
			// Element 4512 is the debit adjustment; addSezioneST also reads it at index 3 to build
			// tax code 1655.
			conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4512, 1);
			conguaglio_a_credito = CedolinoElemento.getTot(posizionelavoratore, 1129, 1);
			// The balance is monthly credit plus (credit adjustment minus debit adjustment); with
			// 80, 20 and 30 it is 70.
			saldo_credito_renzi_tot = MathUtils.sumWithNull(saldo_credito_renzi_tot, credito_mese.addWithNull(conguaglio_a_credito.subtractWithNull(conguaglio_a_debito)));
			list.add(detraz_fam_num_tot);
			list.add(credito_mese);
			list.add(conguaglio_a_credito);
			list.add(conguaglio_a_debito);
			list.add(saldo_credito_renzi_tot);
			
			return list;
		}else{
			// A position without a deduction record shows an error to the user and then throws, so
			// callers never receive an empty or partial list.
			String msg = "Situazione imprevista: detrazioni non calcolate per la posizione di " +  posizionelavoratore.toString();
			Global.showError(msg);
			throw new RuntimeException(msg);
		}
	}

	/**
	 * 
	 * SEZIONE SV - Versamenti relativi ad addizionale comunale IRPEF dovuta e non trattenuta dal sostituto in sede di erogazione delle somme riscosse sotto qualsiasi forma per prestazioni di lavoro dipendente
	 *
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneSV(boolean auto){
		
		// Builds the municipal surcharge payments as rows 2 to 13 of D records, using tax code
		// 3847 for the advance and 3848 for the balance, one month at a time.
		Map<Integer, List<ValoriRecordD_770S>> mapSV = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
		int progre;
		// r is the row inside the current D record; when it passes 13 it goes back to 2 and progre
		// moves on to the next record.
		int r = 2; // 2 -> 13
		progre = 1;
		
		// The withholding agent's tax code is written only when operazioni_straordinarie is set.
		if(operazioni_straordinarie){
			Sostituto sostituto = getSostituto();
			addToRecordList("SV001001", sostituto.cf_piva, AeFieldType.CN_NON_POS, progre, mapSV);
		}
		
		// SV001002 is always written empty into the first record.
		addToRecordList("SV001002", "", AeFieldType.NU_NON_POS, progre, mapSV);
		
		final String ADDIZ_COMUNALE = "3847";
		final String ADDIZ_COMUNALE_DIFFERITA = "3848";
		
		int anno = getAnnoRiferimento();		
		// Only January to November are scanned; December positions never produce SV rows.
		for(int mese=1; mese<=11; mese++){ //fino a novembre
			Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();
			// The reference period is the first day of the month, formatted by toMeseAnno.
			Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime(); 
			String periodo_rif = toMeseAnno(periodoRifDate);
			
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);

			if(posizioni!=null){

				// The totals are reset for each month, so each row covers only one month's
				// positions.
				BigDecimal saldo_tot = null;
				BigDecimal acconto_tot = null;
				
				for(Posizionelavoratore posizionelavoratore: posizioni){
					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
					if(posFiscali!=null){
						for(Posizionefiscale posizionefiscale: posFiscali){
							BigDecimal saldo = posizionefiscale.getAddizcomunaleSaldo();
							BigDecimal acconto = posizionefiscale.getAddizcomunaleAnticipo();

							saldo_tot = MathUtils.sumWithNull(new BigDecimal[]{saldo_tot, saldo});
							acconto_tot = MathUtils.sumWithNull(new BigDecimal[]{acconto_tot, acconto});
						}
					}
				}
				
				// An advance is recorded only from March onward. A positive advance in January or
				// February shows an error and throws, stopping the whole export.
				if(mese>=3){
					map.put(ADDIZ_COMUNALE, acconto_tot);	
				}else{
					if(MathUtils.isGreaterThanZero(acconto_tot)){
						String msg = "Situazione imprevista. L'acconto per il mese di " + DateUtils.monthToString(mese) + " vale " + acconto_tot;
						Global.showError(msg);
						throw new RuntimeException(msg);
					}
				}
				if(mese!=12){
					// The balance for the month goes under 3848 and is inserted after 3847, so
					// within a month the advance row comes first.
					map.put(ADDIZ_COMUNALE_DIFFERITA, saldo_tot);
				}else{
					if(MathUtils.isGreaterThanZero(saldo_tot)){
						String msg = "Situazione imprevista. Il saldo per il mese di " + DateUtils.monthToString(mese) + " vale " + saldo_tot;
						Global.showError(msg);
						throw new RuntimeException(msg);
					}
				}
				
				for(Map.Entry<String, BigDecimal> entry: map.entrySet()){
					String cod_tributo = entry.getKey();
					BigDecimal ritenute_operate = entry.getValue();
					BigDecimal importo_versato = null;
					// Without auto, the paid amount stays null and is passed as null both to field
					// 007 and to getStrDataVersamento.
					if(auto){
						importo_versato = ritenute_operate;
					}
					
					// Null, zero or negative totals produce no row and do not use up a row number.
					if(MathUtils.isGreaterThanZero(ritenute_operate)){
						// Each field code is built from the section prefix, the row number r and
						// the field number, so a row writes fields 001, 002, 006 to 011 and 014 of
						// the same r.
						addToRecordList("SV0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapSV);

						// The 12 rows from 2 to 13 fill one record. For example, the 13th positive
						// amount goes to row 2 of the record with progre 2.
						if(++r > 13){ // va nel prossimo record D
							r = 2;
							progre ++;
						}
					}
				}
			}
		}
		
		
		return mapSV;
		
	
	}


	/**
	 * 
	 * SEZIONE ST - Versamenti relativi a ritenute di acconto effettuate su redditi di lavoro autonomo a soggetti non titolari di partita IVA e ritenute operate come sostituto d'imposta sulle retribuzioni e quelle relative ai contributi pensionistici e assistenziali da lavoro dipendente
	 * 
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneST(boolean auto) throws Exception{
		
		// Builds the ST payments: first the monthly withholdings by tax code in rows 2 to 13, then
		// the regional surcharge in rows 14 to 25, both starting from progre 1.
		Map<Integer, List<ValoriRecordD_770S>> mapST = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
		int progre;
				
		int r = 2; // 2 -> 13
		final int R_MAX = 13;
		progre = 1;
	
		// As in SV, the agent's tax code is written only for operazioni_straordinarie, but here it
		// uses type CF_NON_POS instead of CN_NON_POS.
		if(operazioni_straordinarie){
			Sostituto sostituto = getSostituto();
			addToRecordList("ST001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, progre, mapST);
		}
		addToRecordList("ST001002", "", AeFieldType.NU_NON_POS, progre, mapST);
		
		
		int anno = getAnnoRiferimento();
		// Unlike SV and the regional part below, this loop includes December, which is the only
		// month that produces the 1712 and 1713 codes.
		for(int mese=1; mese<=12; mese++){
			
			Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();
			
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);
			if(posizioni!=null){
				// The monthly totals for codes 1001, 1012 and 1655 are reset each month and summed
				// over all positions.
				BigDecimal debito_1001_tot_dovuto = null;
				BigDecimal debito_ts_tot_dovuto = null;
				BigDecimal debito_1655_tot_dovuto = null;
				for(Posizionelavoratore posizionelavoratore: posizioni){
					// Code 1001 starts from the debit adjustment in element 4504 and then adds the
					// net tax of each fiscal position.
					Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4504, 1);
					debito_1001_tot_dovuto = MathUtils.sumWithNull(new BigDecimal[]{debito_1001_tot_dovuto, Money.getValue(conguaglio_a_debito)});

					// Only index 3 (debit adjustment from element 4512) is used here, but the call
					// still throws for any position without deductions.
					List<Money> list = this.getCrediti(posizionelavoratore);
					
					Money credito_renzi_conguaglio_a_debito = list.get(3);
					debito_1655_tot_dovuto = MathUtils.sumWithNull(new BigDecimal[]{debito_1655_tot_dovuto, Money.getValue(credito_renzi_conguaglio_a_debito)});

					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
					if(posFiscali!=null){
						for(Posizionefiscale posizionefiscale: posFiscali){
							BigDecimal imposta = posizionefiscale.getImpostanetta();
							debito_1001_tot_dovuto = MathUtils.sumWithNull(new BigDecimal[]{debito_1001_tot_dovuto, imposta});
						}
					}
					// Code 1012 combines the IRPEF debit from TFR handling with the other debits
					// read for "1002" and -1.
					BigDecimal cessaz_ts = posizionelavoratore.getDebitoIrpefTsTotPerGestioneTfr();
					debito_ts_tot_dovuto =  MathUtils.sumWithNull(new BigDecimal[]{debito_ts_tot_dovuto, cessaz_ts});
										
					BigDecimal altro_ts = posizionelavoratore.getDebitoIrpefTsAltroTot("1002", -1);
					debito_ts_tot_dovuto =  MathUtils.sumWithNull(new BigDecimal[]{debito_ts_tot_dovuto, altro_ts});
				}
				
  			    // TFR O ACCONTO TFR
				
				BigDecimal debito_1712_tot_dovuto = null;
				BigDecimal debito_1713_tot_dovuto = null;
				// The workers in force are fetched every month but used only in the December
				// block.
				List<Lavoratore> lavoratori = getImpresa().getLavoratoriInForzaPerMese(mese, anno);
				// TFR codes 1712 and 1713 are computed only in December, as of 31/12 of the
				// reference year. The amounts of all subordinates in the list are added together.
				if(mese==12){
					for(Lavoratore lavoratore: lavoratori){
						// Only subordinate workers contribute; for each one, 1712 and 1713 are
						// computed as of the last day of the reference year.
						if(lavoratore.isSubordinato()){
							Subordinato sub = lavoratore.getToSubordinato();
							Calendar cal3112 = DateUtils.getLastDayOfTheYear(anno);
							debito_1712_tot_dovuto = MathUtils.sumWithNull(new BigDecimal[]{debito_1712_tot_dovuto, TfrAzienda.calcAcconto1712PerSub(cal3112, sub, anno)});
							debito_1713_tot_dovuto = MathUtils.sumWithNull(new BigDecimal[]{debito_1713_tot_dovuto, TfrAzienda.calcSaldo1713DovutoPer770(cal3112, sub, anno)});
						}
					}
				}

				final String WARN_MSG_1 = "Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + anno + ": non risultano posizioni di lavoro";
				// A warning is shown when subordinates are in force but the position list is
				// empty; the parasubordinate check below can show the same message a second time
				// in the same month.
				if(getImpresa().isSubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA)){
					if(ListUtils.getSize(posizioni) == 0){
						Global.showWarning(WARN_MSG_1);
					}
				}
				if(getImpresa().isParasubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA)){
					if(ListUtils.getSize(posizioni) == 0){
						Global.showWarning(WARN_MSG_1);
					}
				}
				

				
				// The workforce is the number of subordinates plus parasubordinates in force on a
				// cash basis. Any difference from the number of processed positions shows a
				// warning, but the computation continues.
				int forza_lav = ListUtils.getSize(getImpresa().getSubiInForza(mese, anno)) + ListUtils.getSize(getImpresa().getParasubiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA));
				int num_pos = ListUtils.getSize(posizioni);
				final String WARN_MSG_2 = "Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + anno + ": la forza lavoro è pari a " + forza_lav + Consts.NEW_LINE + "ma il numero di posizioni di lavoro elaborate è " + num_pos;  
				if(forza_lav != num_pos){
					Global.showWarning(WARN_MSG_2);
				}
				
				// The map is filled in the order 1001, 1012, 1655, 1712, 1713, so rows within a
				// month follow this order.
				if(debito_1001_tot_dovuto !=null){
					if(MathUtils.isPositive(debito_1001_tot_dovuto)){
						map.put("1001", debito_1001_tot_dovuto);
					}
				}
				// Code 1012 is put for any non-null total, including zero or negative ones; the
				// check further down still writes rows only for positive amounts.
				if(debito_ts_tot_dovuto !=null){		
					if(debito_ts_tot_dovuto !=null){
						map.put("1012", debito_ts_tot_dovuto);
					}
				}
				if(debito_1655_tot_dovuto !=null){		
					if(MathUtils.isPositive(debito_1655_tot_dovuto)){
						map.put("1655", debito_1655_tot_dovuto);
					}
				}
				if(debito_1712_tot_dovuto !=null){		
					if(MathUtils.isPositive(debito_1712_tot_dovuto)){
						map.put("1712", debito_1712_tot_dovuto);  
					}
				}
				
				if(debito_1713_tot_dovuto !=null){		
					if(MathUtils.isPositive(debito_1713_tot_dovuto)){
						map.put("1713", debito_1713_tot_dovuto);  
					}
				}
				
				Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime(); 
				String periodo_rif = toMeseAnno(periodoRifDate);
				
				// Each entry of the month's map becomes one row, written in insertion order.
				for(Map.Entry<String, BigDecimal> entry: map.entrySet()){
					String cod_tributo = entry.getKey();
					BigDecimal ritenute_operate = entry.getValue();
					BigDecimal importo_versato = null;
					if(auto){
						importo_versato = ritenute_operate;
					}
					// Code 1713 is always reported with December of the reference year as its
					// period.
					if(cod_tributo.equals("1713")){
						periodoRifDate = DateUtils.createCal(1, 12, anno).getTime();
						periodo_rif = toMeseAnno(periodoRifDate);
					}
					// As in SV, only positive totals consume a row; the paid amount is the total
					// when auto is set and null otherwise.
					if(MathUtils.isGreaterThanZero(ritenute_operate)){
						addToRecordList("ST0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);
						// After row 13 the row counter returns to 2 and the next D record is
						// opened, so each record holds up to 12 rows of this first part.
						if(++r > R_MAX){ // va nel prossimo record D
							r = 2;
							progre ++;
						}
					}
				}
			}
		}
		
		// Addizionale regionale: righe 14 -> 25 dei record D
		progre = 1;
		// progre is reset to 1, so the regional rows fill rows 14 to 25 of the same records that
		// the first part filled in rows 2 to 13. For example, the first regional row lands in
		// record 1, row 14.
		r = 14;
		final int R_MAX_C = 25;
		final String CODICE_SEL = "3802";
		// Regional surcharge rows cover January to November only.
		for(int mese=1; mese<=11; mese++){
			
			Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();
			Regione regione = null;
			
			// The region comes from the default site or, if there is none, from the residence
			// address. It is resolved again each month but depends only on the company.
			Sedeimpresa sede = getImpresa().getSedeDefault();
			if(sede!=null){
				regione = sede.getToSedeRegione();
			}else{
				Indirizzo indirizzo = getImpresa().getIndirizzoResidenza();
				if(indirizzo!=null){
					regione = indirizzo.getToRegione();
				}else{
					// When no address is found, an error is shown but the loop goes on with a null
					// region.
					Global.showError("ERRORE: nessun indirizzo specificato per il sostituto d'imposta");
				}
			}
			
			// This map holds one entry per month, the company's region, so the code field 013 is
			// the same for every regional row.
			Map<Regione, Map<String, BigDecimal>> mapRegioni = new LinkedHashMap<Regione, Map<String, BigDecimal>>();
			
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);
			
			if(posizioni!=null){
				BigDecimal ritenute_operate_bd = null;
				for(Posizionelavoratore posizionelavoratore: posizioni){
					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
					if(posFiscali!=null){
						for(Posizionefiscale posizionefiscale: posFiscali){
							BigDecimal addiz_reg = posizionefiscale.getAddizregionale();
							ritenute_operate_bd = MathUtils.sumWithNull(new BigDecimal[]{ritenute_operate_bd, addiz_reg});
						}
					}
				}
				// Code 3802 is put even when the total is null; the positivity check below then
				// skips the row.
				map.put(CODICE_SEL, ritenute_operate_bd);
				mapRegioni.put(regione, map);
				
				Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
				String periodo_rif = toMeseAnno(periodoRifDate);
				
				for(Map.Entry<Regione, Map<String, BigDecimal>> entry: mapRegioni.entrySet()){
					Regione regione2 = entry.getKey();
					Map<String, BigDecimal> mapTributi = entry.getValue();
					// The region's Agenzia delle Entrate code fills field 013, which only regional
					// rows write.
					String codice_regione = regione2.getCodagenziaentrate();
					
					for(Map.Entry<String, BigDecimal> entry2: mapTributi.entrySet()){
						String cod_tributo = entry2.getKey();
						BigDecimal ritenute_operate = entry2.getValue();
						BigDecimal importo_versato = null;
						if(auto){
							importo_versato = ritenute_operate;
						}
						if(MathUtils.isGreaterThanZero(ritenute_operate)){
							addToRecordList("ST0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "013", codice_regione, AeFieldType.NU_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);
							// The regional rows wrap independently: after row 25 they return to
							// row 14 of the next record.
							if(++r > R_MAX_C){ // va nel prossimo record D
								r = 14;
								progre ++;
							}
						}
					}
				}
			}
		}
		return mapST;
	}
	
	public List<ValoriRecordI_770S> getValoriNonPosizionaliRecordI(){
		
		List<ValoriRecordI_770S> list = new ArrayList<ValoriRecordI_770S>();

		// CF SOSTITUTO D'IMPOSTA
		if(operazioni_straordinarie){
			Sostituto sostituto = getSostituto();
			// Each call goes through the static overload, which accepts only codes beginning with
			// "SY" and throws for any other prefix.
			addToRecordList("SY001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, list);
		}
		// The empty SY001 to SY015 fields alternate between a CF-typed first field and AN-typed
		// fields; the field types must match the codes expected by addToRecord.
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
		// Blocks SY016 to SY020 share one layout: AN fields, a date in 004, an N3 in 008 and VP
		// amounts from 010 to 015.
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
	 * Appends the values produced by addToRecord for one field to the list stored under progre,
	 * creating the list on first use.
	 */
	private <T> void addToRecordList(String string, String str, AeFieldType type, int progre, Map<Integer, List<ValoriRecordD_770S>> map) {
		String classname = null;
		
		{
			classname = ValoriRecordD_770S.class.getSimpleName();
			// The fully qualified class name is built from the package prefix plus the simple name
			// of ValoriRecordD_770S.
			final List<ValoriRecordD_770S> actual_value = addToRecord(string, str, type, "it.galrodor.paghe.reporting.export.m770." + classname, progre);
			final List<ValoriRecordD_770S> old_value = map.get( progre );
			// A new list holding the old values followed by the new ones replaces the stored list,
			// so fields keep the order in which they were added.
			final List<ValoriRecordD_770S> list = new ArrayList<ValoriRecordD_770S>();
			if(old_value!=null){
				list.addAll(old_value);
			}
			list.addAll(actual_value);
			map.put( progre, list );
		}
	}

	/**
	 * Adds the values for one SY field to the given list.
	 */
	private static void addToRecordList(String string, String str, AeFieldType type, List<ValoriRecordI_770S> list) {
		String classname = null;
		// Codes shorter than two characters make substring throw StringIndexOutOfBoundsException
		// before the prefix check is reached.
		String  record_id = string.substring(0, 2);
		if(record_id.equals("SY")){
			classname = ValoriRecordI_770S.class.getSimpleName();		
			final List<ValoriRecordI_770S> list2 = ExportM770.addToRecord(string, str, type, "it.galrodor.paghe.reporting.export.m770." + classname);
			list.addAll(list2);
			return;
		}
		// Any code outside the SY section ends here with an exception, and nothing is added to the
		// list.
		throw new RuntimeException("Error");
	}
	
}
