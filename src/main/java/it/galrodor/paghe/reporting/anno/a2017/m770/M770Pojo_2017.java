package it.galrodor.paghe.reporting.anno.a2017.m770;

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
 * Abstract, and it declares no fields of its own: getImpresa, getAnnoRiferimento, getSostituto,
 * operazioni_straordinarie, addToRecord, merge, toMeseAnno, getStrDataVersamento and the toString
 * helpers all come from ExportM770 or its supertypes.
 */
@Deprecated
public abstract class M770Pojo_2017 extends ExportM770 {
	
	// Record D (non posizionali) : Sostituti d’imposta
	public Map<Integer, List<ValoriRecordD_770S>> getValoriNonPosizionaliRecordD(final boolean auto) throws Exception {
		// The sections are built before merging, so an exception from any builder (for example
		// getCrediti finding no deduction row) aborts the whole D record. The merge order ST, SV,
		// SX fixes the order of the values stored under each shared progre key.
		Map<Integer, List<ValoriRecordD_770S>> map_all = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();		
		Map<Integer, List<ValoriRecordD_770S>> map1 = addSezioneST(auto);
		Map<Integer, List<ValoriRecordD_770S>> map2 = addSezioneSV(auto);
		Map<Integer, List<ValoriRecordD_770S>> map3 = addSezioneSX(auto);
		addSezioneDI();
		map_all = merge(map_all, map1);
		map_all = merge(map_all, map2);
		map_all = merge(map_all, map3);
		return map_all;
	}

	/**
	 * Sums four credit figures from getCrediti and the total of payroll element 9601 over every
	 * position of all twelve months, then writes six SX fields, all in module 1. Worked example: a
	 * year with credito_mese 80, conguaglio_a_credito 20 and conguaglio_a_debito 30 gives gross
	 * 100 and debit 30. With auto set, SX047004 is 100 - 30 = 70.
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneSX(final boolean auto) {		
		Map<Integer, List<ValoriRecordD_770S>> mapSX = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
		
		BigDecimal detraz_fam_num_tot = null;
		BigDecimal credito_renzi_lordo_tot = null;
		BigDecimal credito_renzi_conguaglio_a_debito_tot = null;
		BigDecimal credito_renzi_tot_in_f24 = null;
		BigDecimal credito_1001_irpef_tot = null;
		int anno = this.getAnnoRiferimento(); 		
		for (int mese=1; mese<=12; mese++){
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);
			if(posizioni != null){
				for(Posizionelavoratore posizionelavoratore : posizioni){		
					// getCrediti throws a RuntimeException for any position without a
					// Posizionefiscaledetraz row, which stops the whole section.
					List<Money> list = getCrediti(posizionelavoratore);
					Money detraz_fam_num = list.get(0);	
					Money credito_renzi_lordo = list.get(1);
					// Index 3 is the debit adjustment and index 2 the credit adjustment in the
					// list built by getCrediti; the sums below depend on that mapping.
					Money conguaglio_a_credito = list.get(2);									
					Money conguaglio_a_debito = list.get(3);
					// This amount is read straight from the payroll elements rather than from
					// getCrediti, so it does not depend on the deduction row.
					Money credito_1001_irpef = CedolinoElemento.getTot(posizionelavoratore, 9601, 1); // TODO Recuperare il credito da posizione fiscale
					credito_1001_irpef_tot = MathUtils.sumWithNull(credito_1001_irpef_tot, Money.getValue(credito_1001_irpef));
					// The family-deduction total is accumulated but not written to any SX field
					// below.
					detraz_fam_num_tot = MathUtils.sumWithNull(detraz_fam_num_tot, Money.getValue(detraz_fam_num));
					// The gross total adds the value read as the monthly credit and the value at
					// index 2 of getCrediti's list.
					credito_renzi_lordo_tot = MathUtils.sumWithNull(credito_renzi_lordo_tot, Money.getValue(credito_renzi_lordo), Money.getValue(conguaglio_a_credito));
					credito_renzi_conguaglio_a_debito_tot = MathUtils.sumWithNull(credito_renzi_conguaglio_a_debito_tot, Money.getValue(conguaglio_a_debito));									
				}								
			}
		}
		// Without auto the F24 total stays null, and null is what reaches toString for SX047004.
		if(auto){
			credito_renzi_tot_in_f24 = MathUtils.subtractWithNull(credito_renzi_lordo_tot, credito_renzi_conguaglio_a_debito_tot);
		}
		String sx1001 = null;
		if(auto){
			sx1001 = toString(credito_1001_irpef_tot);
		}			
		// SX004004 is the sum of a fixed zero and the 9601 total, so with auto it equals SX004003.
		// Example: a 9601 total of 250 gives 250 in both fields. Without auto only SX004003 is
		// filled.
		BigDecimal bd4002 = Consts.BD_ZERO;		
		BigDecimal bd4003 = MathUtils.sumWithNull(credito_1001_irpef_tot);	
		String sx4003 = toString(bd4003);
		String sx4004 = null;
		if(auto){
			sx4004 = toString(MathUtils.sumWithNull(bd4002, bd4003));			
		}
		int progre = 1;
		addToRecordList("SX001001", sx1001,  AeFieldType.VP_NON_POS, progre, mapSX);		
		addToRecordList("SX004003", sx4003,  AeFieldType.VP_NON_POS, progre, mapSX);	
		addToRecordList("SX004004", sx4004,  AeFieldType.VP_NON_POS, progre, mapSX);		
		addToRecordList("SX047002", toString(credito_renzi_lordo_tot),  AeFieldType.VP_NON_POS, progre, mapSX);		
		addToRecordList("SX047003", toString(credito_renzi_conguaglio_a_debito_tot),  AeFieldType.VP_NON_POS, progre, mapSX);				
		addToRecordList("SX047004", toString(credito_renzi_tot_in_f24),  AeFieldType.VP_NON_POS, progre, mapSX);
		return mapSX;
	}
	
	/**
	 * Builds nothing: it returns a new empty map on each call.
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneDI() {		
		Map<Integer, List<ValoriRecordD_770S>> mapDi = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();		
		return mapDi;
	}
	
	/**
	 * Returns a five-element list whose positions the callers read by index: 0 the family
	 * deduction from the first Posizionefiscaledetraz, 1 the total of element 1121, 2 element
	 * 1129, 3 element 4512, and 4 the balance 1121 + (1129 - 4512). Example: 80 + (20 - 30) = 70.
	 * Only the first deduction row of the position is consulted.
	 */
	private List<Money> getCrediti(Posizionelavoratore posizionelavoratore) {		
		List<Money> list = new ArrayList<Money>();
		Money saldo_credito_renzi_tot = null;
		Money detraz_fam_num_tot = null;
		
		Posizionefiscaledetraz pfd = Posizionefiscaledetraz.getFirst(posizionelavoratore);		
		if (pfd != null) {			
			BigDecimal detraz_fam_num = pfd.getDetrazfamiglianumerosa();						
			// The running total starts at null, so this is just the deduction converted to euro
			// through Money.euro.
			detraz_fam_num_tot = Money.sumWithNull(detraz_fam_num_tot, Money.euro(detraz_fam_num));

			Money credito_mese = CedolinoElemento.getTot(posizionelavoratore, 1121, 1);
			Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4512, 1);
			Money conguaglio_a_credito = CedolinoElemento.getTot(posizionelavoratore, 1129, 1);
			// The subtraction is done first and then added to the monthly credit. Because
			// saldo_credito_renzi_tot starts as null, the result is that single balance.
			saldo_credito_renzi_tot = MathUtils.sumWithNull(saldo_credito_renzi_tot, credito_mese.addWithNull(conguaglio_a_credito.subtractWithNull(conguaglio_a_debito)));						
			
			list.add(detraz_fam_num_tot); 
			list.add(credito_mese); 
			list.add(conguaglio_a_credito); 
			list.add(conguaglio_a_debito);			
			list.add(saldo_credito_renzi_tot);					
			return list;
		} else {
			// Callers do not catch this, so one position with no deduction row makes the ST or SX
			// section fail entirely.
			throw new RuntimeException("Situazione imprevista: detrazioni non calcolate per la posizione di " + posizionelavoratore.toString());
		}
	}
	
	/**
	 * Emits the SV section. For January to November it sums the saldo and anticipo amounts of
	 * every fiscal position of every worker position. These become tribute codes 3848 and 3847,
	 * one row per positive amount. Rows run from 2 to 13 within a module and then continue in the
	 * next module (progre).
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneSV(final boolean auto) {		
		Map<Integer, List<ValoriRecordD_770S>> mapSV = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
		
		int progre = 1;
		int r = 2;
		// SV001001 is written only for extraordinary operations. SV001002 is always written, with
		// an empty value.
		if(operazioni_straordinarie){
			Sostituto sostituto = this.getSostituto();
			addToRecordList("SV001001", sostituto.cf_piva,  AeFieldType.CN_NON_POS, progre, mapSV);						
		}
		addToRecordList("SV001002", "",  AeFieldType.NU_NON_POS, progre, mapSV);

		int anno = this.getAnnoRiferimento();
		for (int mese=1; mese<=11; mese++){ // da 1 gennaio a 1 novembre
			
			Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();						
			
			// Each month's rows carry the first day of that month, formatted by toMeseAnno, as the
			// reference period.
			Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
			String periodo_rif = toMeseAnno(periodoRifDate);

			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);
			if(posizioni != null){
				
				BigDecimal saldo_tot = null;
				BigDecimal acconto_tot  = null;
				
				for(Posizionelavoratore posizionelavoratore : posizioni){							
					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
					if(posFiscali != null){									
						for(Posizionefiscale posizionefiscale : posFiscali){	
							BigDecimal saldo = posizionefiscale.getAddizcomunaleSaldo();
							BigDecimal acconto = posizionefiscale.getAddizcomunaleAnticipo();
							saldo_tot = MathUtils.sumWithNull(saldo_tot, saldo);
							acconto_tot = MathUtils.sumWithNull(acconto_tot, acconto);
						}
					}		
				}								
				
				// From March on, the advance goes under 3847. In January or February a positive
				// advance is treated as inconsistent and throws, stopping the export.
				if(mese >= 3){
					map.put("3847", acconto_tot);
				} else if(MathUtils.isGreaterThanZero(acconto_tot)) {
					throw new RuntimeException("Situazione imprevista. L'acconto per il mese di " + DateUtils.monthToString(mese) + " vale " + acconto_tot);
				}
				
				if(mese != 12){
					map.put("3848", saldo_tot);
				} else if(MathUtils.isGreaterThanZero(saldo_tot)){
					throw new RuntimeException("Situazione imprevista. Il saldo per il mese di " + DateUtils.monthToString(mese) + " vale " + saldo_tot);
				}				
				
				// The LinkedHashMap keeps insertion order, so within a month the 3847 row (when
				// present) always comes before the 3848 row.
				for (Map.Entry<String, BigDecimal> entry : map.entrySet()){
					String cod_tributo = entry.getKey();
					BigDecimal ritenute_operate = entry.getValue();						
					BigDecimal importo_versato = null;
					// Without auto the paid amount stays null. It then reaches both column 007 and
					// getStrDataVersamento as null.
					if(auto) {
						importo_versato = ritenute_operate;
					}						
					// Amounts that fail isGreaterThanZero produce no row and do not advance r, so
					// months with nothing to report leave no gaps.
					if (MathUtils.isGreaterThanZero(ritenute_operate)) {
						// Each field id is the section prefix, the row number r formatted by
						// toString(r, "0") and a three-digit column suffix. The same r is used for
						// every column of one row.
						addToRecordList("SV0" + toString(r, "0") + "001", periodo_rif,	 	            	
								AeFieldType.D6_NON_POS, progre, mapSV);

						addToRecordList("SV0" + toString(r, "0") + "002", toString(ritenute_operate),  AeFieldType.VP_NON_POS, progre, mapSV);	
						addToRecordList("SV0" + toString(r, "0") + "004", "", AeFieldType.VP_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "005", "", AeFieldType.VP_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapSV);
						// The checkbox in column 009 is always emitted empty.
						String P009_BARRARE_CASELLA_SELECTED = "";
						addToRecordList("SV0" + toString(r, "0") + "009", P009_BARRARE_CASELLA_SELECTED, AeFieldType.CB_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "012", "", AeFieldType.AN_NON_POS, progre, mapSV);
						addToRecordList("SV0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapSV);
												
						// After row 13, numbering restarts at row 2 of the next module. Example:
						// with 13 qualifying amounts, the first 12 fill rows 2 to 13 of module 1
						// and the 13th goes to row 2 of module 2.
						r++;						
						if(r > 13){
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
	 * Emits the ST section in two passes over the same map. The first pass covers months 1 to 12
	 * and writes rows 2 to 13 for tribute codes 1001, 1012, 1655, 1712 and 1713. The second pass
	 * covers months 1 to 11 and writes rows 14 to 25 for code 3802 with a region code. Because
	 * progre restarts at 1 for the second pass, each module can hold rows from both passes.
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneST(final boolean auto) throws Exception {		
		Map<Integer, List<ValoriRecordD_770S>> mapST = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
		
		int progre = 1;
		int r = 2;
		// As in SV, ST001001 is written only for extraordinary operations. ST001002 is always
		// written, with an empty value.
		if(operazioni_straordinarie){
			Sostituto sostituto = this.getSostituto();
			addToRecordList("ST001001", sostituto.cf_piva,  AeFieldType.CF_NON_POS, progre, mapST);						
		}
		addToRecordList("ST001002", "",  AeFieldType.NU_NON_POS, progre, mapST);
		
		int anno = this.getAnnoRiferimento();
		for (int mese=1; mese<=12; mese++){ // da 1 gennaio a 1 dicembre
			
			Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();

			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);
			if(posizioni != null){

				BigDecimal debito_1001_tot_dovuto = null;
				BigDecimal debito_ts_tot_dovuto = null;
				BigDecimal debito_1655_tot_dovuto = null;
				
				for(Posizionelavoratore posizionelavoratore : posizioni){
					// The 1001 total starts from payroll element 4504 and then adds the net tax of
					// each fiscal position below.
					Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4504, 1);
					debito_1001_tot_dovuto = MathUtils.sumWithNull(debito_1001_tot_dovuto, Money.getValue(conguaglio_a_debito));			
					
					// Index 3 of getCrediti's list is the element 4512 adjustment, which is
					// totalled here under 1655.
					List<Money> list = getCrediti(posizionelavoratore);
					Money credito_renzi_conguaglio_a_debito = list.get(3);
					debito_1655_tot_dovuto = MathUtils.sumWithNull(debito_1655_tot_dovuto, Money.getValue(credito_renzi_conguaglio_a_debito));									
															
					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
					if(posFiscali != null){									
						for(Posizionefiscale posizionefiscale : posFiscali){	
							// DOMANDA ma se un lavoratore ha un CUD e poi viene riassunto in azienda questo valore conterrà la somma di due CUD?
							BigDecimal imposta = posizionefiscale.getImpostanetta();
							debito_1001_tot_dovuto = MathUtils.sumWithNull(debito_1001_tot_dovuto, imposta);
						}
					}
					
					// The 1012 total combines the TFR-related debit with the other debit for
					// "1002", both taken from the position itself.
					BigDecimal cessaz_ts = posizionelavoratore.getDebitoIrpefTsTotPerGestioneTfr();
					debito_ts_tot_dovuto = MathUtils.sumWithNull(debito_ts_tot_dovuto, cessaz_ts);
					BigDecimal altro_ts = posizionelavoratore.getDebitoIrpefTsAltroTot("1002", -1);
					debito_ts_tot_dovuto = MathUtils.sumWithNull(debito_ts_tot_dovuto, altro_ts);
				}
					
				BigDecimal debito_1712_tot_dovuto = null;
				BigDecimal debito_1713_tot_dovuto = null;
				// The workers in force are loaded every month, but they are used only in December.
				// In December each subordinate adds its 1712 advance and its 1713 balance, both
				// computed at 31 December of the reference year.
				List<Lavoratore> lavoratori = this.getImpresa().getLavoratoriInForzaPerMese(mese, anno);						
				if(mese == 12){
					for(Lavoratore lavoratore : lavoratori){
						if(lavoratore.isSubordinato()){
							Subordinato sub = lavoratore.getToSubordinato();
							Calendar cal3112 = DateUtils.getLastDayOfTheYear(anno);
							debito_1712_tot_dovuto = MathUtils.sumWithNull(debito_1712_tot_dovuto, TfrAzienda.calcAcconto1712PerSub(cal3112, sub, anno));
							debito_1713_tot_dovuto = MathUtils.sumWithNull(debito_1713_tot_dovuto, TfrAzienda.calcSaldo1713DovutoPer770(cal3112, sub, anno));
						}
					}
				}
				
				String WARN_MSG_1 = "Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + anno 
						+ ": non risultano posizioni di lavoro";
				
				// The subordinate check and the parasubordinate check show the same message
				// independently, so it can appear twice for one month. These are warnings only,
				// and the export continues.
				if(this.getImpresa().isSubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA) && ListUtils.getSize(posizioni) == 0){
						Global.showWarning(WARN_MSG_1);
				}
				
				if(this.getImpresa().isParasubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA) && ListUtils.getSize(posizioni) == 0){
					Global.showWarning(WARN_MSG_1);
				}
						
				// The workforce counts subordinates plus parasubordinates (PER_CASSA) in force for
				// the month. Example: 5 + 2 = 7 workers against 6 positions shows WARN_MSG_2.
				int forza_lav = ListUtils.getSize(this.getImpresa().getSubiInForza(mese, anno)) + ListUtils.getSize(this.getImpresa().getParasubiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA));
				int num_pos = ListUtils.getSize(posizioni);
				String WARN_MSG_2 = "Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + anno
						+ ": la forza lavoro è pari a " + forza_lav  + Consts.NEW_LINE
						+ "ma il numero di posizioni di lavoro elaborate è " + num_pos;
				
				if(forza_lav != num_pos) {
					Global.showWarning(WARN_MSG_2);
				}														
				// Codes 1001, 1655, 1712 and 1713 are added only when positive. Code 1012 only
				// needs to be non-null here, but the greater-than-zero check at emission still
				// drops a zero or negative total.
				if(debito_1001_tot_dovuto != null && MathUtils.isPositive(debito_1001_tot_dovuto)) {
					map.put("1001", debito_1001_tot_dovuto);
				}
				if(debito_ts_tot_dovuto != null  && debito_ts_tot_dovuto != null){
					map.put("1012", debito_ts_tot_dovuto);
				}
				if(debito_1655_tot_dovuto != null && MathUtils.isPositive(debito_1655_tot_dovuto)) { 	
					map.put("1655", debito_1655_tot_dovuto);
				}				
				if(debito_1712_tot_dovuto != null && MathUtils.isPositive(debito_1712_tot_dovuto)) {					
					map.put("1712", debito_1712_tot_dovuto);
				}
				if(debito_1713_tot_dovuto != null && MathUtils.isPositive(debito_1713_tot_dovuto)) {
					map.put("1713", debito_1713_tot_dovuto);
				}
				
				Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
				String periodo_rif = toMeseAnno(periodoRifDate);
				for (Map.Entry<String, BigDecimal> entry : map.entrySet()){
					String cod_tributo = entry.getKey();
					BigDecimal ritenute_operate = entry.getValue();						
					BigDecimal importo_versato = null;
					if(auto) {
						importo_versato = ritenute_operate;
					}			
					// 1713 is inserted last and is set only in the December pass. So switching to
					// the December period cannot change the period used by the other codes of the
					// same month.
					if(cod_tributo.equals("1713")){
						periodoRifDate = DateUtils.createCal(1, 12, anno).getTime(); // sempre periodo di riferimento "Dicembre anno_riferimento" per le ritenute del "1713"
						periodo_rif = toMeseAnno(periodoRifDate);
					}
					if (MathUtils.isGreaterThanZero(ritenute_operate)) {
						addToRecordList("ST0" + toString(r, "0") + "001", periodo_rif,    	            	
								AeFieldType.D6_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate),  		AeFieldType.VP_NON_POS, progre, mapST);					
						addToRecordList("ST0" + toString(r, "0") + "003", "", 	AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "004", "",	AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "005", "",		AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "006", "", 		AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "008", "", 		AeFieldType.VP_NON_POS, progre, mapST);
						// Column 009 is always empty here as well.
						String P009_BARRARE_CASELLA_SELECTED = ""; // == sempre false
						addToRecordList("ST0" + toString(r, "0") + "009", P009_BARRARE_CASELLA_SELECTED, AeFieldType.CB_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "010", "", 		AeFieldType.AN_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);
						addToRecordList("ST0" + toString(r, "0") + "012", "", 	AeFieldType.CB_NON_POS, progre, mapST);	
						addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);
						r++;						
						if(r > 13){
							r = 2;
							progre++;								
						}
					}					
				}			
			}
		}
		
		// The regional pass writes rows 14 to 25, starting again from module 1. Its fields are
		// therefore appended after the first pass's rows in the same module lists.
		progre = 1;
		r = 14;
		for (int mese=1; mese<=11; mese++){ // da 1 gennaio a 1 novembre
			
			Map<String, BigDecimal> map = new LinkedHashMap<String, BigDecimal>();		
			Regione regione = null;
			// The region comes from the default seat, falling back to the residence address. When
			// neither exists, an error is shown and regione stays null.
			Sedeimpresa sede = this.getImpresa().getSedeDefault();
			if(sede != null){
				regione = sede.getToSedeRegione();
			} else {
				Indirizzo indirizzo = this.getImpresa().getIndirizzoResidenza();
				if(indirizzo != null){
					regione = indirizzo.getToRegione();
				} else {
					Global.showError("ERRORE: nessun indirizzo specificato per il sostituto d'imposta");
				}				
			}
			
			// mapRegioni receives a single entry, the enterprise's region. All of a month's 3802
			// amount is therefore reported under one region code.
			Map<Regione, Map<String, BigDecimal>> mapRegioni = new LinkedHashMap<Regione, Map<String, BigDecimal>>();		
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);
			if(posizioni != null){
				
				BigDecimal ritenute_operate_bd = null;
									
				for(Posizionelavoratore posizionelavoratore : posizioni){							
					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
					if(posFiscali != null){									
						for(Posizionefiscale posizionefiscale : posFiscali){	
							// The regional surcharge of every fiscal position of every worker
							// position is summed into one monthly 3802 amount.
							BigDecimal addiz_reg = posizionefiscale.getAddizregionale();
							ritenute_operate_bd = MathUtils.sumWithNull(ritenute_operate_bd, addiz_reg);
						} 
					}		
				}								
								
				map.put("3802", ritenute_operate_bd);
				mapRegioni.put(regione, map);

				Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
				String periodo_rif = toMeseAnno(periodoRifDate);					
				for (Map.Entry<Regione, Map<String, BigDecimal>> entry1 : mapRegioni.entrySet()){
					Regione regione2 = entry1.getKey();																				
					Map<String, BigDecimal> mapTributi = entry1.getValue();
					// The region code written to column 013 is the one stored on the Regione, read
					// through getCodagenziaentrate.
					String codice_regione = regione2.getCodagenziaentrate();
					for (Map.Entry<String, BigDecimal> entry2 : mapTributi.entrySet()){
						String cod_tributo = entry2.getKey();
						BigDecimal ritenute_operate = entry2.getValue();						
						BigDecimal importo_versato = null;
						if(auto) {
							importo_versato = ritenute_operate;
						}						
						if (MathUtils.isGreaterThanZero(ritenute_operate)) {
							addToRecordList("ST0" + toString(r, "0") + "001", periodo_rif,	 	            	
									AeFieldType.D6_NON_POS, progre, mapST);		
							addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate),  AeFieldType.VP_NON_POS, progre, mapST);				
							addToRecordList("ST0" + toString(r, "0") + "004", "", AeFieldType.VP_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "005", "", AeFieldType.VP_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);
							String P009_BARRARE_CASELLA_SELECTED = "";
							addToRecordList("ST0" + toString(r, "0") + "009", P009_BARRARE_CASELLA_SELECTED, AeFieldType.CB_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "012", "", AeFieldType.CB_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "013", codice_regione, AeFieldType.NU_NON_POS, progre, mapST);
							addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);
													
							r++;						
							// After row 25, numbering restarts at row 14 of the next module. This
							// mirrors the 2 to 13 wrap of the first pass.
							if(r > 25){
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

	// Record I (non posizionali) : Eccedenza negativa di precedenti dichiarazioni 770 (I-770_S)	
		public List<ValoriRecordI_770S> getValoriNonPosizionaliRecordI() {
			// Fills the SY fields in order into a flat list with no module key. Apart from
			// SY001001, which is set only for extraordinary operations, every value is empty. Rows
			// 002 to 006 have eleven columns and rows 007 to 015 have three.
			List<ValoriRecordI_770S> list = new ArrayList<ValoriRecordI_770S>();
			
			if(operazioni_straordinarie){
				Sostituto sostituto = this.getSostituto();
				addToRecordList("SY001001", sostituto.cf_piva,  AeFieldType.CF_NON_POS, list);						
			}
			addToRecordList("SY001002", "",  AeFieldType.AN_NON_POS, list);

			addToRecordList("SY002001", "",  AeFieldType.CF_NON_POS, list);	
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

			addToRecordList("SY003001", "",  AeFieldType.CF_NON_POS, list);		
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
				
			addToRecordList("SY004001", "",  AeFieldType.CF_NON_POS, list);		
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
				
			addToRecordList("SY005001", "",  AeFieldType.CF_NON_POS, list);		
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
				
			addToRecordList("SY006001", "",  AeFieldType.CF_NON_POS, list);		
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
				
			addToRecordList("SY007001", "",  AeFieldType.CF_NON_POS, list);		
			addToRecordList("SY007002", "", AeFieldType.AN_NON_POS, list);			
			addToRecordList("SY007003", "", AeFieldType.AN_NON_POS, list);			
				
			addToRecordList("SY008001", "",  AeFieldType.CF_NON_POS, list);		
			addToRecordList("SY008002", "", AeFieldType.AN_NON_POS, list);			
			addToRecordList("SY008003", "", AeFieldType.AN_NON_POS, list);			
		
			addToRecordList("SY009001", "",  AeFieldType.CF_NON_POS, list);		
			addToRecordList("SY009002", "", AeFieldType.AN_NON_POS, list);			
			addToRecordList("SY009003", "", AeFieldType.AN_NON_POS, list);			
				
			addToRecordList("SY010001", "",  AeFieldType.CF_NON_POS, list);		
			addToRecordList("SY010002", "", AeFieldType.AN_NON_POS, list);			
			addToRecordList("SY010003", "", AeFieldType.AN_NON_POS, list);			

			addToRecordList("SY011001", "",  AeFieldType.CF_NON_POS, list);		
			addToRecordList("SY011002", "", AeFieldType.AN_NON_POS, list);			
			addToRecordList("SY011003", "", AeFieldType.AN_NON_POS, list);			
		
			addToRecordList("SY012001", "",  AeFieldType.CF_NON_POS, list);		
			addToRecordList("SY012002", "", AeFieldType.AN_NON_POS, list);			
			addToRecordList("SY012003", "", AeFieldType.AN_NON_POS, list);			
		
			addToRecordList("SY013001", "",  AeFieldType.CF_NON_POS, list);		
			addToRecordList("SY013002", "", AeFieldType.AN_NON_POS, list);			
			addToRecordList("SY013003", "", AeFieldType.AN_NON_POS, list);			
			
			addToRecordList("SY014001", "",  AeFieldType.CF_NON_POS, list);		
			addToRecordList("SY014002", "", AeFieldType.AN_NON_POS, list);			
			addToRecordList("SY014003", "", AeFieldType.AN_NON_POS, list);			
			
			addToRecordList("SY015001", "",  AeFieldType.CF_NON_POS, list);		
			addToRecordList("SY015002", "", AeFieldType.AN_NON_POS, list);			
			addToRecordList("SY015003", "", AeFieldType.AN_NON_POS, list);			
			
			return list;
		}					

	// Appends the record values to the list stored under the given progre
	private <T>void addToRecordList(String id, String valore, 	AeFieldType type, int progre, Map<Integer, List<T>> map) {
		// Only ids starting with ST, SV, SX or DI are accepted, and all four map to
		// ValoriRecordD_770S. Any other prefix throws, and an id shorter than two characters fails
		// in substring.
		String classname = null;
		String record_id = id.substring(0, 2);
			if(record_id.equals("ST")){
				classname = "ValoriRecordD_770S";			
			} else if(record_id.equals("SV")){
				classname = "ValoriRecordD_770S";
			} else if(record_id.equals("SX")){
				classname = "ValoriRecordD_770S";				
			} else if(record_id.equals("DI")){
				classname = "ValoriRecordD_770S";
			} else {
				throw new RuntimeException("Error");
			}		
		// addToRecord receives the fully qualified class name and the module number. Its raw list
		// result is added to List<T> without a type check.
		List actual_value = addToRecord(id, valore, type, "it.galrodor.paghe.reporting.export.m770." + classname, progre);
		// A new list is built from the values already stored under progre plus the new ones, then
		// stored back. Successive calls with the same progre therefore keep their order of
		// insertion.
		List<T> list = new ArrayList<T>();	
		List old_value = map.get(progre);		
		if(old_value != null){
			list.addAll(old_value);
		}		
		list.addAll(actual_value);
		map.put(progre, list);
	}
	
    // Appends the record values to the given list
	private static void addToRecordList(String id, String valore, 	AeFieldType type, List<? extends ValoreRecord> list) {
		String classname = null;
		String record_id = id.substring(0, 2);
			if(record_id.equals("SY")){
				classname = "ValoriRecordI_770S";			
				List list2 = addToRecord(id, valore, type, "it.galrodor.paghe.reporting.export.m770." + classname);			  
					list.addAll(list2); 
			} else {
					// Any non-SY prefix, including the D-record prefixes, throws here.
					throw new RuntimeException("Error");
			}		
	}
	
}
