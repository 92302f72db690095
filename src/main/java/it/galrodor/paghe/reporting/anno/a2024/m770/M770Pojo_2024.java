/*
 * Builds the non-positional field values for the 770 export: the ST, SV, SX and DI sections of
 * record D and the SY section of record I. getValoriNonPosizionaliRecordD runs ST, SV, SX and DI
 * in that order and merges their maps, which are keyed by module number (progre). Each section
 * reads payslip elements, fiscal positions and 730 tables for the company and reference year,
 * totals them per month or per worker, and turns each total into field codes through
 * addToRecordList. ST must run before SX, because ST stores the December 6781 credit in
 * importoCod6781 and SX reads it back as SX001002. The SX section also cross-checks three of its
 * totals against the company's CU records.
 */
package it.galrodor.paghe.reporting.anno.a2024.m770;

import static it.galrodor.paghe.reporting.export.m770.AeFieldType.AN_NON_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.CB_NON_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.CF_NON_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.CN_NON_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.D6_NON_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.DATA_NON_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.N2_NON_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.N3_NON_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.NU_NON_POS;
import static it.galrodor.paghe.reporting.export.m770.AeFieldType.VP_NON_POS;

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
import java.util.Map.Entry;

/**
 * Abstract subclass of ExportM770 that supplies the section builders; the year, company,
 * substitute and flag accessors it calls are all reached through that parent.
 */
@Deprecated
public abstract class M770Pojo_2024 extends ExportM770 {

	/**
	 * Field codes that, when bF24FieldsAuto is set, make addToRecordList log an F24 warning each
	 * time one of them is written, whatever its value.
	 */
	private static final List<String> F24_FIELDS = Arrays.asList("SX001006",
		 "SX002002",
		 "SX003005",
		 "SX004002",
		 "SX035002",
		 "SX036002",
		 "SX037004",
		 "SX040007",
		 "SX041007",
		 "SX042007",
		 "SX046007",
		 "SX047004",
		 "SX049006");
							
	private static final boolean GESTIONE_MANUALE_NON_SOVRASCRIVERE_DATI = false; // TODO: Togliere gestione manuale

	/**
	 * Total of tax code 6781 found in December by addSezioneST; addSezioneSX reads it as SX001002,
	 * so it is only current after ST has run in the same export.
	 */
	private BigDecimal importoCod6781;
		
	/**
	 * Valori non posizionali del record D (sezioni ST, SV, SX e DI)
	 * @throws Exception 
	 */
	public Map<Integer, List<ValoriRecordD_770S>> getValoriNonPosizionaliRecordD(boolean auto) throws Exception {
		// The sections are built in this order, so importoCod6781 is filled by addSezioneST before
		// addSezioneSX reads it; calling SX first would pick up null or a value left by an earlier
		// run.
		Map<Integer, List<ValoriRecordD_770S>> map_all = new LinkedHashMap<>();
		Map<Integer, List<ValoriRecordD_770S>> map1 = addSezioneST(auto);
		Map<Integer, List<ValoriRecordD_770S>> map2 = addSezioneSV(auto);
		Map<Integer, List<ValoriRecordD_770S>> map3 = addSezioneSX(auto);
		Map<Integer, List<ValoriRecordD_770S>> map4 = addSezioneDI(); 
			
		// Merging starts from an empty LinkedHashMap, so the module keys keep the order in which
		// the sections produced them.
		map_all = merge(map_all, map1);
		map_all = merge(map_all, map2);
		map_all = merge(map_all, map3);
		map_all = merge(map_all, map4);

		return map_all;
	}


	
	/**
	 * Sezione DATI DI CARATTERE GENERALE CONCERNENTI I CREDITI D’IMPOSTA 
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneSX(boolean auto){ 
		// Totals, across every worker and work position of the reference year, the IRPEF credit,
		// the 730 credits and the tax-credit rows, writes them into the SX fields of module 1, and
		// then compares the SX049 columns 3 to 5 with the CU totals.
		Map<Integer, List<ValoriRecordD_770S>> mapSX = new LinkedHashMap<>();
		BigDecimal detraz_fam_num_tot = null;	
		BigDecimal credito_renzi_lordo_tot = null;
		BigDecimal credito_renzi_conguaglio_a_debito_tot = null;
		BigDecimal credito_renzi_tot_in_f24 = null;
				
		/** 1 **/
		BigDecimal credito_1001_irpef_tot = null; // Credito IRPEF per i titolari di reddito di lavoro dipendente
		
		/** 2 **/
		BigDecimal bd2001TotDaTabella = null;
		BigDecimal bd2001TotDaTabellaMese = null;
		BigDecimal bd2001TotDaCedolino = null;
			
		/** 4  **/
		BigDecimal tiTotCreditoResiduoAnnoPrec = null;
		BigDecimal tiTotCreditoMaturatoAnno = null;
		BigDecimal tiTotCreditoRecuperatoAnnoCorr = null;
		BigDecimal tiTotCreditoDaReCuperare = null;
		BigDecimal tiTotCreditoRecuperatoErogatoAnnoPrec = null;
		BigDecimal tiTotCreditoUtilizzatoInF24 = null;
		BigDecimal tiTotCreditoResiduoAnnoCorr = null;
			
		// Each worker maps to all of their work positions in the reference year, so the totals
		// below are built worker by worker and then added into the company totals.
		int anno = getAnnoRiferimento() ;
		Map<Lavoratore, List<Posizionelavoratore>> map = Posizionelavoratore.getMap(getImpresa(), anno, Parasubordinato.OpzioneReportParasub.UNDEFINED);
		if(map!=null){
			for (Entry<Lavoratore, List<Posizionelavoratore>> entry : map.entrySet()) {
				Lavoratore lav = entry.getKey();

				/** 2 **/
				BigDecimal bd2001TotDaTabellaLav = null;
				// These per-worker accumulators are reset for each worker, so the 730 comparison
				// and the SX049 rows are summed worker by worker before being added to the company
				// totals.
				BigDecimal bd2001TotDaTabellaMeseLav = null;
				BigDecimal bd2001TotDaCedolinotLav = null;
				
				/** 4
				 * valorizzati soltanto se i campi F24 sono automatici **/
				BigDecimal tiConguaglioADebitoLav = null;
				BigDecimal tiConguaglioADebitoRateAnnoSuccLav = null;
				BigDecimal tiCreditoF24Lav = null;
				
				List<Posizionelavoratore> posizionilavoratore = entry.getValue();
				for(Posizionelavoratore posizionelavoratore : posizionilavoratore){

					/** 3 **/
					List<Money> list = getCrediti(posizionelavoratore);
					// getCrediti returns five values in a fixed order: index 0 the large-family
					// deduction, 1 element 1121, 2 element 1129, 3 element 4512 and 4 the
					// resulting balance. It throws when the position has no deduction record,
					// which stops the whole export.
					Money detraz_fam_num = list.get(0);
					Money credito_renzi_lordo = list.get(1);
					Money conguaglio_a_credito = list.get(2);
					Money conguaglio_a_debito = list.get(3); /* DEBITO */
					Money saldo_credito_renzi_tot = list.get(4);
					
					/** 1 **/
					Money credito_1001_irpef = CedolinoElemento.getTot(posizionelavoratore, 9601, 1);
					// Element 9601 totals feed SX001001 and, when the export runs in auto mode,
					// the SX004004 sum.
					credito_1001_irpef_tot = MathUtils.sumWithNull(credito_1001_irpef_tot, Money.getValue(credito_1001_irpef));
					
					detraz_fam_num_tot = MathUtils.sumWithNull(detraz_fam_num_tot, Money.getValue(detraz_fam_num));
					// The gross total adds both element 1121 and element 1129, so a worker with
					// 100 and 20 contributes 120 here.
					credito_renzi_lordo_tot =  MathUtils.sumWithNull(credito_renzi_lordo_tot, Money.getValue(credito_renzi_lordo), Money.getValue(conguaglio_a_credito));
					credito_renzi_conguaglio_a_debito_tot =  MathUtils.sumWithNull(credito_renzi_conguaglio_a_debito_tot, Money.getValue(conguaglio_a_debito));
					
					// Payslip-side totals for the 730 check and for the SX049 rows are collected
					// only when the F24 fields are automatic; otherwise those accumulators stay
					// null.
					if(bF24FieldsAuto) {
						/** 2 **/
						List<Integer> idElementi = new ArrayList<Integer>();
						idElementi.add(97111);
						idElementi.add(97121);
						idElementi.add(97131);
						idElementi.add(97359);
						// The four elements are totalled together for the position; their sum is
						// the payslip side of the 730 credit that is compared with the tables
						// below.
						BigDecimal sx2002 = Money.getValue(CedolinoElemento.getTot(posizionelavoratore, idElementi));
						bd2001TotDaCedolinotLav = MathUtils.sumWithNull(bd2001TotDaCedolinotLav, sx2002);

						/** 4 ***/					
						BigDecimal ti_conguaglio_a_debito_pos = Money.getValue(CedolinoElemento.getTot(posizionelavoratore, 4528));
						tiConguaglioADebitoLav = MathUtils.sumWithNull(tiConguaglioADebitoLav, ti_conguaglio_a_debito_pos);
						
						// rate a debito trattenute nell'anno successivo
						BigDecimal ti_conguaglio_a_debito_rate_anno_succ_pos = Money.getValue(CedolinoElemento.getTot(lav, 1, 12, anno+1, 4529, false));
						// The next-year query depends only on the worker and the year, not on the
						// position, so it is assigned rather than summed, and each position yields
						// the same figure.
						tiConguaglioADebitoRateAnnoSuccLav = ti_conguaglio_a_debito_rate_anno_succ_pos;
						
						List<Integer> idElementi2 = new ArrayList<Integer>();
						idElementi2.add(1182);
						idElementi2.add(1183);
						// Elements 1182 and 1183 together form the worker's credit paid through
						// F24, which later fills both the matured and the used-in-F24 totals of
						// SX049.
						BigDecimal ti_inF24_pos = Money.getValue(CedolinoElemento.getTot(posizionelavoratore, idElementi2));
						tiCreditoF24Lav = MathUtils.sumWithNull(tiCreditoF24Lav, ti_inF24_pos); 
					}
				}
								
				/** 2 **/
				Posizionefiscaleanno posFiscAnno = Posizionefiscaleanno.get(lav, anno - 1); // anno precedente a quello di riferimento
				// The 730 tables are read from the fiscal position of the year before the
				// reference year, and both the yearly and the monthly credits are summed for the
				// worker.
				List<M730anno> m730annoList = M730anno.getAll(posFiscAnno);
				if(m730annoList != null) {
					for(M730anno m730anno : m730annoList) {
						BigDecimal sx2001 = m730anno.getCredito();
						bd2001TotDaTabellaLav = MathUtils.sumWithNull(bd2001TotDaTabellaLav, sx2001);
						
						// The monthly rows give the figure that is compared with the payslip
						// total; the yearly figure is only compared in debug mode.
						List<M730mese> m730meseList = M730mese.getList(m730anno, 0);
						if(m730meseList != null) {
							for(M730mese m730mese : m730meseList) {
								BigDecimal sx2001mese = m730mese.getCredito();
								bd2001TotDaTabellaMeseLav = MathUtils.sumWithNull(bd2001TotDaTabellaMeseLav, sx2001mese);
							}
						}
					}
				}
			
				// Per-worker totals are folded into the company totals here; the SX049 rows that
				// follow use the worker values collected above.
				bd2001TotDaTabellaMese = MathUtils.sumWithNull(bd2001TotDaTabellaMese, bd2001TotDaTabellaMeseLav);
				bd2001TotDaTabella = MathUtils.sumWithNull(bd2001TotDaTabella, bd2001TotDaTabellaLav);
				bd2001TotDaCedolino = MathUtils.sumWithNull(bd2001TotDaCedolino, bd2001TotDaCedolinotLav);
				
				/** 4 **/
				
				// - header -
				BigDecimal tiCreditoResiduoAnnoPrec = Consts.BD_ZERO;
				
				// - rigo2 -
				BigDecimal tiCreditoRecuperatoAnnoCorr = tiConguaglioADebitoLav;
				
				// - rigo5 -
				BigDecimal tiCreditoDaReCuperare = Consts.BD_ZERO;
				
				// - rigo6 -
				BigDecimal tiCreditoRecuperatoErogatoAnnoPrec = tiConguaglioADebitoRateAnnoSuccLav;
				
				// - rigo1 -
				BigDecimal tiCreditoErogato = tiCreditoF24Lav;
				
				// - header -
				tiTotCreditoResiduoAnnoPrec = MathUtils.sumWithNull(tiTotCreditoResiduoAnnoPrec, tiCreditoResiduoAnnoPrec);// grigio
				
				// - rigo1 -
				tiTotCreditoMaturatoAnno = MathUtils.sumWithNull(tiTotCreditoMaturatoAnno, tiCreditoErogato); // grigio
		
				// - rigo2 -
				tiTotCreditoRecuperatoAnnoCorr = MathUtils.sumWithNull(tiTotCreditoRecuperatoAnnoCorr, tiCreditoRecuperatoAnnoCorr);
			
				// - rigo5 -
				tiTotCreditoDaReCuperare = MathUtils.sumWithNull(tiTotCreditoDaReCuperare, tiCreditoDaReCuperare); // grigio
				
				// - rigo6 -
				tiTotCreditoRecuperatoErogatoAnnoPrec = MathUtils.sumWithNull(tiTotCreditoRecuperatoErogatoAnnoPrec, tiCreditoRecuperatoErogatoAnnoPrec);
									
				// - rigo1 -
				tiTotCreditoUtilizzatoInF24 = MathUtils.sumWithNull(tiTotCreditoUtilizzatoInF24, tiCreditoErogato); // bianco
				
				// - rigo9 -
				tiTotCreditoResiduoAnnoCorr = MathUtils.sumWithNull(tiTotCreditoResiduoAnnoCorr, MathUtils.subtractWithNull(tiTotCreditoMaturatoAnno, tiTotCreditoUtilizzatoInF24));
				
			}
		}
		
		// The F24 net credit is the gross total minus element 4512: with 120 gross and 30 owed,
		// SX047004 becomes 90; with manual F24 fields it stays null.
		if(bF24FieldsAuto) {
			credito_renzi_tot_in_f24 = MathUtils.subtractWithNull(credito_renzi_lordo_tot, credito_renzi_conguaglio_a_debito_tot); // colonna 4
		}
		
		// SX001002 comes from importoCod6781, the December 6781 total that addSezioneST stored.
		BigDecimal bd1001 = credito_1001_irpef_tot;
		BigDecimal bd1002 = importoCod6781;
		
		String sx1001 = toString(bd1001);
		String sx1002 = toString(bd1002);
		String sx1006 = null;
		BigDecimal bd1006 = null;
		BigDecimal bd1007 = null;
														
		// SX002001 uses the monthly 730 table total, while the payslip total goes only to SX002002
		// when the F24 fields are automatic.
		BigDecimal bd2001 = bd2001TotDaTabellaMese;
		BigDecimal bd2002 = bd2001TotDaCedolino;
		
		// A warning is shown when the payslip total exists and the monthly table total is missing
		// or differs; for example a payslip total of 150 against a table total of 120 shows "150
		// <> 120". The export still continues.
		if(bd2001TotDaCedolino != null && (bd2001TotDaTabellaMese == null || bd2001TotDaCedolino.compareTo(bd2001TotDaTabellaMese) != 0)){
			String message = "Non c'è corrispondenza di crediti 730 tra quelli esposti in busta paga e quelli inseriti in tabella." + Consts.NEW_LINE;
			message += Money.formatAsStringDefaultZero(bd2001TotDaCedolino) + " <> " + Money.formatAsStringDefaultZero(bd2001TotDaTabellaMese) + Consts.NEW_LINE;
			message += "Contattare l'assistenza per chiarimenti.";
			Global.showWarning(message);
		}
				
		// This yearly-against-monthly table check only runs in debug mode and only when a yearly
		// total exists.
		if(Config.isDebug() && bd2001TotDaTabella != null && (bd2001TotDaTabellaMese == null || bd2001TotDaTabella.compareTo(bd2001TotDaTabellaMese) != 0)){
			String message = "Non c'è corrispondenza di crediti 730 tra quelli esposti in tabella M730anno e quelli inseriti in tabella M730mese." + Consts.NEW_LINE;
			message += Money.formatAsStringDefaultZero(bd2001TotDaTabella) + " <> " + Money.formatAsStringDefaultZero(bd2001TotDaTabellaMese) + Consts.NEW_LINE;
			Global.showWarning(message);
		}
		
		// Both values stay null, so SX003001, SX003002 and SX003005 are written from null totals.
		BigDecimal bd3001 = null;
		BigDecimal bd3002 = null;

		String sx2001 = toString(bd2001);
		String sx3001 = toString(bd3001);
		String sx3002 = toString(bd3002);
		
		String sx2002 = null;
		String sx3005 = null;
		
		// With automatic F24 fields, SX001006 repeats the SX001001 amount and SX002002 and
		// SX003005 are filled; otherwise all three stay null.
		if(bF24FieldsAuto) {
			bd1006 = bd1001; // il valore di F24 è soltanto quello che deriva dal lavoro dipendente
			sx1006 = toString(bd1006);
			sx2002 = toString(bd2002);
			BigDecimal bd3005 = MathUtils.sumWithNull(bd3001, bd3002);
			sx3005 = toString(bd3005);
		}

		// These zeros enter the SX004004 sum but do not change it.
		BigDecimal bd4001 = Consts.BD_ZERO; // TODO eliminare da questo codice
		BigDecimal bd4002 = Consts.BD_ZERO; // TODO eliminare da questo codice
		BigDecimal bd4003 = Consts.BD_ZERO; // TODO eliminare da questo codice
		
		String sx4004 = null; 
				
		// In auto mode SX004004 adds the IRPEF credit, SX001006 and the 6781 amount, then
		// subtracts bd1007. Because bd1006 equals bd1001 when F24 is automatic, a credit of 500
		// and a 6781 amount of 40 give 1040; with manual F24 they give 540.
		if(auto) {
			//SX004 campi 4, 5 e 6
			BigDecimal bd4004 = MathUtils.sumWithNull(credito_1001_irpef_tot);
			bd4004 = MathUtils.sumWithNull(bd4004, bd1006);
			bd4004 = MathUtils.sumWithNull(bd4004, bd1002);			
			bd4004 = MathUtils.subtractWithNull(bd4004, bd1007);
			bd4004 = MathUtils.sumWithNull(bd4004, bd4001);
			bd4004 = MathUtils.subtractWithNull(bd4004, bd4002);
			bd4004 = MathUtils.sumWithNull(bd4004, bd4003);
			sx4004 = toString(bd4004);							 
		}
		
		//@5 (ritenute d'acconto in esubero) 
		String sx4005 = null;
		// SX004006 carries the same string as SX004004, so it is empty whenever auto is false.
		String sx4006 = sx4004;
		
		
		// Every SX field goes into module 1; this section never moves to a second module.
		int progre = 1;
		
		/** 1 e 2 **/
		addToRecordList("SX001001", 				 sx1001, 				  VP_NON_POS, 	 progre, mapSX);
		// Fields written with an empty string are still added to the record, so the exported
		// layout keeps them.
		addToRecordList("SX001002", 				 sx1002, 				  VP_NON_POS, 	 progre, mapSX);
		addToRecordList("SX001006", 				 sx1006, 				  VP_NON_POS, 	 progre, mapSX);
		addToRecordList("SX001007", 				 "", 				  	  VP_NON_POS, 	 progre, mapSX);
		addToRecordList("SX002001", 				 sx2001, 				  VP_NON_POS, 	 progre, mapSX);
		addToRecordList("SX002002", 				 sx2002, 				  VP_NON_POS, 	 progre, mapSX);
		
		/** 3 **/
		addToRecordList("SX003001", 				 sx3001, 				  VP_NON_POS, 	 progre, mapSX);
		addToRecordList("SX003002", 				 sx3002, 				  VP_NON_POS, 	 progre, mapSX);
		addToRecordList("SX003003", 				 "", 				  	  VP_NON_POS, 	 progre, mapSX);
		addToRecordList("SX003004", 				 "", 				  	  VP_NON_POS, 	 progre, mapSX);
		
		/** 4 **/
		addToRecordList("SX004001", 				 "", 				  	  VP_NON_POS, 	 progre, mapSX);
		addToRecordList("SX004002", 				 "", 				  	  VP_NON_POS, 	 progre, mapSX);
		addToRecordList("SX004003", 				 "", 				  	  VP_NON_POS, 	 progre, mapSX);
		addToRecordList("SX004004",  				 sx4004, 				  VP_NON_POS, 	 progre, mapSX);
		addToRecordList("SX004005",  				 sx4005, 				  VP_NON_POS, 	 progre, mapSX);
		addToRecordList("SX004006",  				 sx4006, 				  VP_NON_POS, 	 progre, mapSX);						
				
				
		
						
		/**
		 * Econ
		 */
		
		addToRecordList("SX047004", 				 toString(credito_renzi_tot_in_f24), 
																					  VP_NON_POS, 	 progre, mapSX);
		
		/** 4 **/
		/*
		 * Le colonne 3, 4 e 5 sono confrontate con i punti 393, 394 e 395 delle CU
		 */
		
				
		addToRecordList("SX049001", 				 toString(tiTotCreditoResiduoAnnoPrec),   
																					  VP_NON_POS, 	 progre, mapSX);
		addToRecordList("SX049002", 				 toString(tiTotCreditoMaturatoAnno),
																					  	  VP_NON_POS, 	 progre, mapSX);
		addToRecordList("SX049003", 				 toString(tiTotCreditoRecuperatoAnnoCorr),
																					      VP_NON_POS, 	 progre, mapSX);	
		addToRecordList("SX049004", 				 toString(tiTotCreditoDaReCuperare),  
																					  	  VP_NON_POS, 	 progre, mapSX);
		addToRecordList("SX049005", 				 toString(tiTotCreditoRecuperatoErogatoAnnoPrec),
																					  	  VP_NON_POS, 	 progre, mapSX);	
		addToRecordList("SX049006", 				 toString(tiTotCreditoUtilizzatoInF24),
																					      VP_NON_POS, 	 progre, mapSX);
		addToRecordList("SX049007", 				 toString(tiTotCreditoResiduoAnnoCorr),
																					      VP_NON_POS, 	 progre, mapSX);
		// The three values must stay in this order, because controlloIncrociatoConCu reads index 0
		// as column 3, index 1 as column 4 and index 2 as column 5 of SX049.
		List<BigDecimal> valoriDiControllo = Arrays.asList(tiTotCreditoRecuperatoAnnoCorr, tiTotCreditoDaReCuperare, tiTotCreditoRecuperatoErogatoAnnoPrec);
		controlloIncrociatoConCu(valoriDiControllo);
		
		return mapSX;		
	}

	/**
	 * Sezione DATI CONTABILI  
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneDI(){		
		// The DI section adds no fields, so merging it leaves the record D map as it was.
		Map<Integer, List<ValoriRecordD_770S>> mapDi = new LinkedHashMap<>();
		return mapDi;
	}

	
	/**
	 * Reads the position's deduction record and payslip elements 1121, 1129 and 4512 and returns
	 * them as a five-item list in fixed order; addSezioneSX uses every item and addSezioneST uses
	 * index 3.
	 */
	private List<Money> getCrediti(Posizionelavoratore posizionelavoratore) {
		List<Money> list = new ArrayList<>();
		Money saldo_credito_renzi_tot = null;
		Money detraz_fam_num_tot = null;
		
		// Only the first deduction record of the position is used, so the family deduction in the
		// list comes from that one record.
		Posizionefiscaledetraz pfd = Posizionefiscaledetraz.getFirst(posizionelavoratore);
		if(pfd != null){
			BigDecimal detraz_fam_num = pfd.getDetrazfamiglianumerosa();
			detraz_fam_num_tot = Money.sumWithNull(detraz_fam_num_tot, Money.euro(detraz_fam_num));
			
			Money credito_mese = CedolinoElemento.getTot(posizionelavoratore, 1121, 1);
			Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4512, 1);
			Money conguaglio_a_credito = CedolinoElemento.getTot(posizionelavoratore, 1129, 1);
			// The balance is element 1121 plus element 1129 minus element 4512: with 100, 20 and
			// 30 it is 90.
			saldo_credito_renzi_tot = MathUtils.sumWithNull(saldo_credito_renzi_tot, credito_mese.addWithNull(conguaglio_a_credito.subtractWithNull(conguaglio_a_debito)));
			
			list.add(detraz_fam_num_tot);
			list.add(credito_mese);
			list.add(conguaglio_a_credito);
			list.add(conguaglio_a_debito);
			list.add(saldo_credito_renzi_tot);
		}else{
			// The error is shown to the user before the exception, so an interactive run sees the
			// position that caused the stop.
			String msg = "Situazione imprevista: detrazioni non calcolate per la posizione di " + posizionelavoratore.toString();		
			Global.showError(msg);
			throw new RuntimeException(msg);
		}
		return list;
	}


	/**
	 * Sezione CONTABILI 
	 * @param auto 
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneSV(boolean auto){ 
		// Writes, for each month from January to November, the municipal surcharge advance (3847)
		// and balance (3848) withheld across all work positions, one ST-style row of fields per
		// code, 12 rows per module.
		Map<Integer, List<ValoriRecordD_770S>> mapSV = new LinkedHashMap<>();
		
		int progre = 1;
		
		int r = 2;
		// The substitute's tax code is written only for extraordinary operations; SV001002 is
		// always written empty.
		if(operazioni_straordinarie) {
			Sostituto sostituto = getSostituto();				
			
			addToRecordList("SV001001", sostituto.cf_piva, 						 CN_NON_POS, 	progre, mapSV);
		}
		addToRecordList("SV001002", "", 										N2_NON_POS, 	progre, mapSV);
		
		int anno = getAnnoRiferimento();
		
		// December is never read here, so the 3848 branch is always taken and the month-12 check
		// below is never reached.
		for(int mese = 1; mese <= 11; mese++){ // Attenzione al range 1 - 11
			Map<String, BigDecimal> map = new LinkedHashMap<>();
			
			// The period field is the first day of the month being processed, formatted by
			// toMeseAnno.
			Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
			String periodo_rif = toMeseAnno(periodoRifDate);
			
			// Months with no position list add no rows, and the row counter carries over to the
			// next month.
			List<Posizionelavoratore> posizioni =  Posizionelavoratore.getAll(getImpresa(), mese, anno);
			if(posizioni!=null){				
				BigDecimal saldo_tot = null;
				BigDecimal acconto_tot = null;
				
				for (Posizionelavoratore posLav : posizioni) {
					// Per-worker values start at null for each position, so a worker with no
					// fiscal positions adds only their payslip residues.
					BigDecimal saldoLavMese = null;
					BigDecimal accontoLavMese = null;
					
					List<Posizionefiscale> posFiscali = posLav.getPosizionefiscaleArray();
					if(posFiscali!=null){
						// Each fiscal position adds its values to the worker's monthly totals.
						for(Posizionefiscale posizionefiscale : posFiscali){
							// il saldo comunale non comprende i residui, sommati qui sotto
							saldoLavMese = MathUtils.sumWithNull(saldoLavMese, posizionefiscale.getAddizcomunaleSaldo());
							// Both the balance and the advance are summed over every fiscal
							// position of the work position.
							accontoLavMese = MathUtils.sumWithNull(accontoLavMese, posizionefiscale.getAddizcomunaleAnticipo());
						}
					}
					
					// Elements 4524 and 4522 are added to the balance only when their total is
					// above zero; a zero or negative total leaves the balance unchanged.
					List<CedolinoElemento> el4524Sal = CedolinoElemento.get(posLav, 4524, -1);
					Money totEl4524SalAp = CedolinoElemento.getTot(el4524Sal);
					if(totEl4524SalAp.isGreaterThanZero()){
						saldoLavMese = MathUtils.sumWithNull(saldoLavMese, totEl4524SalAp.getValue());
					}
					List<CedolinoElemento> el4522Sal = CedolinoElemento.get(posLav, 4522, -1);
					Money totEl4522SalAc = CedolinoElemento.getTot(el4522Sal);
					if(totEl4522SalAc.isGreaterThanZero()){
						saldoLavMese = MathUtils.sumWithNull(saldoLavMese, totEl4522SalAc.getValue());
					}
					// The company monthly balance grows by each worker's balance after the
					// residues are added.
					saldo_tot = MathUtils.sumWithNull(saldo_tot, saldoLavMese);
					
					// Residuo acconto addizionale comunale
					List<CedolinoElemento> el4521Acc = CedolinoElemento.get(posLav, 4521, -1);
					Money totEl4521Acc = CedolinoElemento.getTot(el4521Acc);
					if(totEl4521Acc.isGreaterThanZero()){
						accontoLavMese = MathUtils.sumWithNull(accontoLavMese, totEl4521Acc.getValue());
					}			
					acconto_tot = MathUtils.sumWithNull(acconto_tot, accontoLavMese);
					
				}				
				// The advance code is only written from March on; a positive advance in January or
				// February stops the export with an error.
				if(mese >= 3){
					map.put("3847", acconto_tot);
				}else{
					if(MathUtils.isGreaterThanZero(acconto_tot)){
						String msg = "Situazione imprevista. L'acconto per il mese di " + DateUtils.monthToString(mese) + " vale " + acconto_tot;
						Global.showError(msg);
						throw new RuntimeException(msg);
					}
				}			
				if(mese != 12){ // questa condizione vale sempre poichè il range è da 1 a 11 
					map.put("3848", saldo_tot);
				}else{
					if(MathUtils.isGreaterThanZero(saldo_tot)){ 
						String msg = "Situazione imprevista. Il saldo per il mese di " + DateUtils.monthToString(mese) + " vale " + saldo_tot;
						Global.showError(msg);
						throw new RuntimeException(msg);
					}
				}	
						
				// Codes are handled in insertion order, so within a month 3847 comes before 3848.
				for(Entry<String, BigDecimal> entry : map.entrySet()){
					String cod_tributo = entry.getKey();
					BigDecimal ritenute_operate = entry.getValue();
								
					BigDecimal importo_versato = null;
					// Outside auto mode the paid amount is null, so field 007 is written from a
					// null total while field 002 still holds the withheld amount.
					if(auto){
						importo_versato = ritenute_operate; // campo vuoto se spazio vuoto va bene lo stesso.
					}
										
					// Only positive amounts take a row; a zero or null total writes nothing and
					// does not move the row counter.
					if(MathUtils.isGreaterThanZero(ritenute_operate)){
						addToRecordList("SV0"+ toString(r, "0") +"001", periodo_rif,    D6_NON_POS, 	progre, mapSV);
						addToRecordList("SV0"+ toString(r, "0") +"002", toString(ritenute_operate), 
																								VP_NON_POS, 	progre, mapSV);
						addToRecordList("SV0"+ toString(r, "0") +"006", "",             VP_NON_POS, 	progre, mapSV);
						addToRecordList("SV0"+ toString(r, "0") +"007", toString(importo_versato), 
																								VP_NON_POS, 	progre, mapSV);
						addToRecordList("SV0"+ toString(r, "0") +"008", "",             VP_NON_POS, 	progre, mapSV);
						addToRecordList("SV0"+ toString(r, "0") +"009", "",             CB_NON_POS, 	progre, mapSV);
						addToRecordList("SV0"+ toString(r, "0") +"011", cod_tributo, AN_NON_POS, 		progre, mapSV);
						addToRecordList("SV0"+ toString(r, "0") +"014", getStrDataVersamento(importo_versato, mese, anno, auto), 
																								DATA_NON_POS, 	progre, mapSV);
						// Rows run from 2 to 13, so the 13th row written rolls over to row 2 of
						// module 2; 14 positive totals end at row 3 of module 2.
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
	 * Sezione SOSTITUTO 
	 * @param auto 
	 * 
	 * @throws Exception 
	 */
	public Map<Integer, List<ValoriRecordD_770S>> addSezioneST(boolean auto) throws Exception{
		// Writes the monthly withholding rows for every tax code and then the regional surcharge
		// rows with their region code. Debt rows use rows 2 to 13 and regional rows use rows 14 to
		// 25, both starting from module 1, so the two groups share modules.
		Map<Integer, List<ValoriRecordD_770S>> mapST = new LinkedHashMap<>();
		
		int progre = 1;
		
		int r = 2;
		if(operazioni_straordinarie) {
			Sostituto sostituto = getSostituto();				
			
			addToRecordList("ST001001", sostituto.cf_piva, 				 CF_NON_POS, 	 progre, mapST);
		}
		addToRecordList("ST001002", "", 								N2_NON_POS, 	 progre, mapST);
		
		int anno = getAnnoRiferimento();
		
		// Unlike the surcharge loops, this loop includes December, which is the only month that
		// computes the 1712, 1713 and 6781 amounts.
		for(int mese = 1; mese <= 12; mese++){
			Map<String, BigDecimal> map = new LinkedHashMap<>();
			
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);
			
			if(posizioni != null){
				// Each month's totals start at null, so a month with no positions writes nothing.
				BigDecimal debito_1001_tot_dovuto = null;
				BigDecimal debito_1002_tot_dovuto = null;
				BigDecimal debito_1012_tot_dovuto = null;
				BigDecimal debito_1053_tot_dovuto = null;
				BigDecimal debito_1655_tot_dovuto = null;
								
				for (Posizionelavoratore posizionelavoratore : posizioni) {
					
					/** 1 **/
					Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4504, 1);
					// The 1001 total starts from payslip element 4504 and then adds the net tax of
					// every fiscal position.
					debito_1001_tot_dovuto =  MathUtils.sumWithNull(debito_1001_tot_dovuto, Money.getValue(conguaglio_a_debito));													
					
					// Only index 3 of the credit list is used here, so element 4512 becomes the
					// 1655 total; a missing deduction record still throws.
					List<Money> list = getCrediti(posizionelavoratore);
					Money credito_renzi_conguaglio_a_debito = list.get(3);
					debito_1655_tot_dovuto = MathUtils.sumWithNull(debito_1655_tot_dovuto, Money.getValue(credito_renzi_conguaglio_a_debito));
															
					// Imposta debitoria		 
					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
					if(posFiscali!=null){
						for(Posizionefiscale posizionefiscale : posFiscali){
							BigDecimal imposta = posizionefiscale.getImpostanetta();
							// The net tax of each fiscal position is added to the same 1001 total
							// as element 4504.
							debito_1001_tot_dovuto = MathUtils.sumWithNull(debito_1001_tot_dovuto, imposta);		
						}
					}
					
					//"1012"
					BigDecimal cessaz_ts = posizionelavoratore.getDebitoIrpefTsTotPerGestioneTfr();
					// 1012, 1002 and 1053 come from the position's own methods; 1002 and 1053 are
					// asked for by code with the same -1 argument.
					debito_1012_tot_dovuto = MathUtils.sumWithNull(debito_1012_tot_dovuto, cessaz_ts);
					
					//"1002"
					BigDecimal altro_ts = posizionelavoratore.getDebitoIrpefTsAltroTot("1002", -1);
					debito_1002_tot_dovuto = MathUtils.sumWithNull(debito_1002_tot_dovuto, altro_ts);
										
					//"1053"
					BigDecimal altro2_ts = posizionelavoratore.getDebitoIrpefTsAltroTot("1053", -1);
					debito_1053_tot_dovuto = MathUtils.sumWithNull(debito_1053_tot_dovuto, altro2_ts);
				}
												
				/**
				 * "6781"; // credito compensato con i codici 1712 e 1713
				 * "1712"; // IRPEF acconto TFR  
				 * "1713"; // IRPEF saldo TFR 
				 */
				BigDecimal debito_1712_tot_dovuto = null;
				BigDecimal debito_1713_tot_dovuto = null;						
				BigDecimal credito_tot_6781 = null;
				
				// The workers in force are read every month but used only in December.
				List<Lavoratore> lavoratori = getImpresa().getLavoratoriInForzaPerMese(mese, anno);
			
				if(mese == 12){
					for(Lavoratore lavoratore : lavoratori){
						if(lavoratore.isSubordinato()){
							Subordinato sub = lavoratore.getToSubordinato();
							Calendar cal3112 = TfrFondo.getCalTfrEnd(lavoratore, anno);
							
							// The 1712 amount is added for every subordinate in December, whatever
							// the sign of that worker's 1713 result.
							BigDecimal debito_1712_dovuto = TfrAzienda.calcAcconto1712PerSub(cal3112, sub, anno);				
							debito_1712_tot_dovuto = MathUtils.sumWithNull(debito_1712_tot_dovuto, debito_1712_dovuto); // Sommo sempre l'acconto 1712 perchè il saldo 1713 potrebbe risultare negativo
							
							// A negative 1713 result turns into a 6781 credit: a result of -30
							// adds 30 to the credit, while a result of 50 adds 50 to 1713.
							BigDecimal debito_1713_dovuto = TfrAzienda.calcSaldo1713DovutoPer770(cal3112, sub, anno);					
							if(MathUtils.isLessThanZero(debito_1713_dovuto)){
								BigDecimal credito_6781 = MathUtils.abs(debito_1713_dovuto);
								credito_tot_6781 = MathUtils.sumWithNull(credito_tot_6781, credito_6781);
							}else{
								debito_1713_tot_dovuto = MathUtils.sumWithNull(debito_1713_tot_dovuto, debito_1713_dovuto);
							}
						}
					}
				}
								
				// The consistency warnings are shown only in interactive runs. When subordinates
				// or parasubordinates are in force, the month warns only if it has no positions;
				// otherwise it compares the workforce count with the number of positions.
				if(!isBatchMode()){
					String WARN_MSG_1 =	"Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + anno +  ": non risultano posizioni di lavoro";
					if(getImpresa().isSubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.UNDEFINED)){
						if(ListUtils.getSize(posizioni) == 0){
							Global.showWarning(WARN_MSG_1);
						}					
					}else{
						if(getImpresa().isParasubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.UNDEFINED)){
							if(ListUtils.getSize(posizioni) == 0){
								Global.showWarning(WARN_MSG_1);
							}						
						}else{						
							int forza_lav = ListUtils.getSize(getImpresa().getSubiInForza(mese, anno)) + ListUtils.getSize(getImpresa().getParasubiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.UNDEFINED));
							int numPosTot = ListUtils.getSize(posizioni);
							String WARN_MSG_2 = 
								"Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + anno +  ": la forza lavoro è pari a " + forza_lav + Consts.NEW_LINE + 
								"ma il numero di posizioni di lavoro elaborate è " + numPosTot;
							if(forza_lav != numPosTot){
								Global.showWarning(WARN_MSG_2);
							}
						}	
					}
				}
								
				
				
				// Only positive totals enter the map, and the insertion order fixes the order of
				// the rows for the month: 1001, 1002, 1012, 1053, 1655, 1712, 1713, then 6781.
				if(debito_1001_tot_dovuto != null && MathUtils.isPositive(debito_1001_tot_dovuto)){
					map.put("1001", debito_1001_tot_dovuto);
				}
				if(debito_1002_tot_dovuto != null && MathUtils.isPositive(debito_1002_tot_dovuto)){
					map.put("1002", debito_1002_tot_dovuto);
				}
				if(debito_1012_tot_dovuto != null && MathUtils.isPositive(debito_1012_tot_dovuto)){ 
					map.put("1012", debito_1012_tot_dovuto);
				}
				if(debito_1053_tot_dovuto != null && MathUtils.isPositive(debito_1053_tot_dovuto)){ 
					map.put("1053", debito_1053_tot_dovuto);
				}
				if(debito_1655_tot_dovuto != null && MathUtils.isPositive(debito_1655_tot_dovuto)){ 
					map.put("1655", debito_1655_tot_dovuto);
				}
				if(debito_1712_tot_dovuto != null && MathUtils.isPositive(debito_1712_tot_dovuto)){
					map.put("1712", debito_1712_tot_dovuto);
				}				
				if(debito_1713_tot_dovuto != null && MathUtils.isPositive(debito_1713_tot_dovuto)){
					map.put("1713", debito_1713_tot_dovuto);
				}
				if(MathUtils.isGreaterThanZero(credito_tot_6781)){
					map.put("6781", credito_tot_6781);
				}

				
				
				// The period is built once per month but may be replaced by the 1713 branch below.
				Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
				String periodo_rif = toMeseAnno(periodoRifDate);
				
				for(Entry<String, BigDecimal> entry : map.entrySet()){									
					String cod_tributo = entry.getKey();
					
					BigDecimal ritenute_operate = entry.getValue();
					
					// The paid amount is taken before the 1712 reduction, so for 1712 it stays at
					// the full amount.
					BigDecimal importo_versato = null;
					if(auto){
						importo_versato = ritenute_operate; // campo vuoto se spazio vuoto va bene lo stesso.
					}
										
					// The 6781 credit is netted from 1712: with 1712 at 200 and a credit of 30 the
					// withheld field shows 170, while in auto mode the paid field shows 200. A
					// credit larger than 1712 leaves a non-positive amount and no row.
					if(cod_tributo.equals("1712")){
						ritenute_operate = MathUtils.subtractWithNull(ritenute_operate, credito_tot_6781);
					}
					
					// Changing periodoRifDate affects every later code of the same month; only
					// 6781 can follow 1713, and it is skipped before it writes anything.
					if(cod_tributo.equals("1713")){
						// Il 1713 si riferisce all'anno prec
						periodoRifDate = DateUtils.createCal(1, 12, anno -1 ).getTime();
						periodo_rif = toMeseAnno(periodoRifDate);
					}
					
					// The 6781 total is kept in the field for SX001002 instead of being written as
					// an ST row, and it does not move the row counter.
					if(cod_tributo.equals("6781")){
						// Il codice 6781 non va messo tra quelli da versare
						importoCod6781 = MathUtils.sumWithNull(ritenute_operate);
						continue;
					}
					
					// Rows for debt codes roll from 13 back to 2 and move to the next module, as
					// in the SV section.
					if(MathUtils.isGreaterThanZero(ritenute_operate)){
						addToRecordList("ST0"+ toString(r, "0") +"001", periodo_rif, D6_NON_POS, progre, mapST);
						addToRecordList("ST0"+ toString(r, "0") +"002", toString(ritenute_operate), VP_NON_POS, progre, mapST);
						addToRecordList("ST0"+ toString(r, "0") +"006", "",             VP_NON_POS, progre, mapST);
						addToRecordList("ST0"+ toString(r, "0") +"007", toString(importo_versato), VP_NON_POS, progre, mapST);
						addToRecordList("ST0"+ toString(r, "0") +"008", "",             VP_NON_POS, progre, mapST);
						addToRecordList("ST0"+ toString(r, "0") +"009", "",             CB_NON_POS, progre, mapST);
						addToRecordList("ST0"+ toString(r, "0") +"011", cod_tributo, AN_NON_POS, 	    progre, mapST);	
						addToRecordList("ST0"+ toString(r, "0") +"014", getStrDataVersamento(importo_versato, mese, anno, auto), DATA_NON_POS, progre, mapST);
						r++;
						if(r > 13){
							r = 2;
							progre++;
						}
					}
				}
			}
		}
		
		// The regional rows restart at module 1 and row 14, so they are written into the same
		// modules as the debt rows, in rows 14 to 25.
		progre = 1;
		r = 14;
		// As in the SV section, December is not read for the regional surcharge.
		for(int mese = 1; mese <= 11; mese++){ // Attenzione al range 1 - 11
			Map<Regione, Map<String, BigDecimal>> mapRegioni = new LinkedHashMap<>();						
			
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);
			if(posizioni!=null){
				for (Posizionelavoratore posizionelavoratore : posizioni) {
					/** 3802 **/
					List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
					if(posFiscali!=null){
						for(Posizionefiscale posizionefiscale : posFiscali){
							BigDecimal addiz_reg = posizionefiscale.getAddizregionale();
							
							// The region is looked up from the worker of the position for the year
							// before the reference year, so every fiscal position of a worker goes
							// to the same region.
							Regione regione = getRegione(posizionelavoratore);							
							
							// Amounts for the same region in the same month are summed under 3802:
							// two positions with 40 and 25 in one region give a single row of 65.
							Map<String, BigDecimal> map = mapRegioni.get(regione);
							if(map == null){
								map = new java.util.LinkedHashMap<>();
							}else{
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
				// Each region with a positive total takes its own row, in the order the regions
				// were first met in the month.
				for(Entry<Regione, Map<String, BigDecimal>> entry : mapRegioni.entrySet()){
					Regione regione2 = entry.getKey();
					Map<String, BigDecimal> mapTributi = entry.getValue();
					
					// The region code from the region record goes into field 013, which only the
					// regional rows carry.
					String codice_regione = regione2.getCodagenziaentrate();
					
					
					for(Entry<String, BigDecimal> entry2 : mapTributi.entrySet()){
						String cod_tributo = entry2.getKey();
						BigDecimal ritenute_operate = entry2.getValue();
											
						BigDecimal importo_versato = null;
						if(auto){
							importo_versato = ritenute_operate; // campo vuoto se spazio vuoto va bene lo stesso.
						}						
						
						if(MathUtils.isGreaterThanZero(ritenute_operate)){
							addToRecordList("ST0"+ toString(r, "0") +"001", periodo_rif, 			D6_NON_POS, 	progre, mapST);
							addToRecordList("ST0"+ toString(r, "0") +"002", toString(ritenute_operate), VP_NON_POS, 	progre, mapST);
							addToRecordList("ST0"+ toString(r, "0") +"006", "",             		VP_NON_POS, 	progre, mapST);
							addToRecordList("ST0"+ toString(r, "0") +"007", toString(importo_versato), VP_NON_POS, 	progre, mapST);
							addToRecordList("ST0"+ toString(r, "0") +"008", "",             		VP_NON_POS, 	progre, mapST);
							addToRecordList("ST0"+ toString(r, "0") +"009", "",             		CB_NON_POS, 	progre, mapST);
							addToRecordList("ST0"+ toString(r, "0") +"011", cod_tributo, 			AN_NON_POS, 	progre, mapST);	
							addToRecordList("ST0"+ toString(r, "0") +"013", codice_regione, 		NU_NON_POS, 	progre, mapST);
							addToRecordList("ST0"+ toString(r, "0") +"014", getStrDataVersamento(importo_versato, mese, anno, auto), DATA_NON_POS, 	progre, mapST);
							// Regional rows roll from 25 back to 14 and move to the next module,
							// so each module holds at most 12 of them.
							r++;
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

	

	/**
	 * Uses the regional surcharge record of the year before the reference year to find the
	 * worker's region.
	 */
	private Regione getRegione(Posizionelavoratore posizionelavoratore) {
		return IrpefAddizionaleregionale.getRegioneAddizionale(posizionelavoratore.getToLavoratore(), getAnnoRiferimento() - 1);
	}

	public List<ValoriRecordI_770S> getValoriNonPosizionaliRecordI(){
		List<ValoriRecordI_770S> list = new ArrayList<>();
		
		// As in ST and SV, SY001001 is written only for extraordinary operations, so the list has
		// one fewer item otherwise.
		if(operazioni_straordinarie) {
			Sostituto sostituto = getSostituto();				
			
			addToRecordList("SY001001", sostituto.cf_piva, 	 CF_NON_POS, 	list); 	                                     
		}
		// From SY002 to SY015 each group opens with a tax-code field followed by text fields, so
		// only the type of the first field differs.
		addToRecordList("SY001002", "", 						AN_NON_POS, 	list); 	    
		addToRecordList("SY002001", "", 						CF_NON_POS, 	list );
		addToRecordList("SY002002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY002003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY002004", "", 						AN_NON_POS, 	list );
		addToRecordList("SY002005", "", 						AN_NON_POS, 	list );
		addToRecordList("SY002006", "", 						AN_NON_POS, 	list );
		addToRecordList("SY002007", "", 						AN_NON_POS, 	list );
		addToRecordList("SY002008", "", 						AN_NON_POS, 	list );
		addToRecordList("SY002009", "", 						AN_NON_POS, 	list );
		addToRecordList("SY002010", "", 						AN_NON_POS, 	list );
		addToRecordList("SY002011", "", 						AN_NON_POS, 	list );
		addToRecordList("SY003001", "", 						CF_NON_POS, 	list );
		addToRecordList("SY003002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY003003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY003004", "", 						AN_NON_POS, 	list );
		addToRecordList("SY003005", "", 						AN_NON_POS, 	list );
		addToRecordList("SY003006", "", 						AN_NON_POS, 	list );
		addToRecordList("SY003007", "", 						AN_NON_POS, 	list );
		addToRecordList("SY003008", "", 						AN_NON_POS, 	list );
		addToRecordList("SY003009", "", 						AN_NON_POS, 	list );
		addToRecordList("SY003010", "", 						AN_NON_POS, 	list );
		addToRecordList("SY003011", "", 						AN_NON_POS, 	list );
		addToRecordList("SY004001", "", 						CF_NON_POS, 	list );
		addToRecordList("SY004002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY004003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY004004", "", 						AN_NON_POS, 	list );
		addToRecordList("SY004005", "", 						AN_NON_POS, 	list );
		addToRecordList("SY004006", "", 						AN_NON_POS, 	list );
		addToRecordList("SY004007", "", 						AN_NON_POS, 	list );
		addToRecordList("SY004008", "", 						AN_NON_POS, 	list );
		addToRecordList("SY004009", "", 						AN_NON_POS, 	list );
		addToRecordList("SY004010", "", 						AN_NON_POS, 	list );
		addToRecordList("SY004011", "", 						AN_NON_POS, 	list );
		addToRecordList("SY005001", "", 						CF_NON_POS, 	list );
		addToRecordList("SY005002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY005003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY005004", "", 						AN_NON_POS, 	list );
		addToRecordList("SY005005", "", 						AN_NON_POS, 	list );
		addToRecordList("SY005006", "", 						AN_NON_POS, 	list );
		addToRecordList("SY005007", "", 						AN_NON_POS, 	list );
		addToRecordList("SY005008", "", 						AN_NON_POS, 	list );
		addToRecordList("SY005009", "", 						AN_NON_POS, 	list );
		addToRecordList("SY005010", "", 						AN_NON_POS, 	list );
		addToRecordList("SY005011", "", 						AN_NON_POS, 	list );
		addToRecordList("SY006001", "", 						CF_NON_POS, 	list );
		addToRecordList("SY006002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY006003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY006004", "", 						AN_NON_POS, 	list );
		addToRecordList("SY006005", "", 						AN_NON_POS, 	list );
		addToRecordList("SY006006", "", 						AN_NON_POS, 	list );
		addToRecordList("SY006007", "", 						AN_NON_POS, 	list );
		addToRecordList("SY006008", "", 						AN_NON_POS, 	list );
		addToRecordList("SY006009", "", 						AN_NON_POS, 	list );
		addToRecordList("SY006010", "", 						AN_NON_POS, 	list );
		addToRecordList("SY006011", "", 						AN_NON_POS, 	list );
		addToRecordList("SY007001", "", 						CF_NON_POS, 	list );
		addToRecordList("SY007002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY007003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY008001", "", 						CF_NON_POS, 	list );
		addToRecordList("SY008002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY008003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY009001", "", 						CF_NON_POS, 	list );
		addToRecordList("SY009002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY009003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY010001", "", 						CF_NON_POS, 	list );
		addToRecordList("SY010002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY010003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY011001", "", 						CF_NON_POS, 	list );
		addToRecordList("SY011002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY011003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY012001", "", 						CF_NON_POS, 	list );
		addToRecordList("SY012002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY012003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY013001", "", 						CF_NON_POS, 	list );
		addToRecordList("SY013002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY013003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY014001", "", 						CF_NON_POS, 	list );
		addToRecordList("SY014002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY014003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY015001", "", 						CF_NON_POS, 	list );
		addToRecordList("SY015002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY015003", "", 						AN_NON_POS, 	list );
		// SY016 to SY020 share one 15-field layout: a date at 004, a three-digit number at 008 and
		// amount fields from 010 to 015.
		addToRecordList("SY016001", "", 						AN_NON_POS, 	list );
		addToRecordList("SY016002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY016003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY016004", "", 						DATA_NON_POS, 	list ); 
		addToRecordList("SY016005", "", 						AN_NON_POS, 	list );
		addToRecordList("SY016006", "", 						AN_NON_POS, 	list );
		addToRecordList("SY016007", "", 						AN_NON_POS, 	list );
		addToRecordList("SY016008", "", 						N3_NON_POS, 	list );
		addToRecordList("SY016009", "", 						AN_NON_POS, 	list );
		addToRecordList("SY016010", "", 						VP_NON_POS, 	list );
		addToRecordList("SY016011", "", 						VP_NON_POS, 	list );
		addToRecordList("SY016012", "", 						VP_NON_POS, 	list );
		addToRecordList("SY016013", "", 						VP_NON_POS, 	list );
		addToRecordList("SY016014", "", 						VP_NON_POS, 	list );
		addToRecordList("SY016015", "", 						VP_NON_POS, 	list );
		addToRecordList("SY017001", "", 						AN_NON_POS, 	list );
		addToRecordList("SY017002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY017003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY017004", "", 						DATA_NON_POS, 	list ); 
		addToRecordList("SY017005", "", 						AN_NON_POS, 	list );
		addToRecordList("SY017006", "", 						AN_NON_POS, 	list );
		addToRecordList("SY017007", "", 						AN_NON_POS, 	list );
		addToRecordList("SY017008", "", 						N3_NON_POS, 	list );
		addToRecordList("SY017009", "", 						AN_NON_POS, 	list );
		addToRecordList("SY017010", "", 						VP_NON_POS, 	list );
		addToRecordList("SY017011", "", 						VP_NON_POS, 	list );
		addToRecordList("SY017012", "", 						VP_NON_POS, 	list );
		addToRecordList("SY017013", "", 						VP_NON_POS, 	list );
		addToRecordList("SY017014", "", 						VP_NON_POS, 	list );
		addToRecordList("SY017015", "", 						VP_NON_POS, 	list );
		addToRecordList("SY018001", "", 						AN_NON_POS, 	list );
		addToRecordList("SY018002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY018003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY018004", "", 						DATA_NON_POS, 	list ); 
		addToRecordList("SY018005", "", 						AN_NON_POS, 	list );
		addToRecordList("SY018006", "", 						AN_NON_POS, 	list );
		addToRecordList("SY018007", "", 						AN_NON_POS, 	list );
		addToRecordList("SY018008", "", 						N3_NON_POS, 	list );
		addToRecordList("SY018009", "", 						AN_NON_POS, 	list );
		addToRecordList("SY018010", "", 						VP_NON_POS, 	list );
		addToRecordList("SY018011", "", 						VP_NON_POS, 	list );
		addToRecordList("SY018012", "", 						VP_NON_POS, 	list );
		addToRecordList("SY018013", "", 						VP_NON_POS, 	list );
		addToRecordList("SY018014", "", 						VP_NON_POS, 	list );
		addToRecordList("SY018015", "", 						VP_NON_POS, 	list );
		addToRecordList("SY019001", "", 						AN_NON_POS, 	list );
		addToRecordList("SY019002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY019003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY019004", "", 						DATA_NON_POS, 	list ); 
		addToRecordList("SY019005", "", 						AN_NON_POS, 	list );
		addToRecordList("SY019006", "", 						AN_NON_POS, 	list );
		addToRecordList("SY019007", "", 						AN_NON_POS, 	list );
		addToRecordList("SY019008", "", 						N3_NON_POS, 	list );
		addToRecordList("SY019009", "", 						AN_NON_POS, 	list );
		addToRecordList("SY019010", "", 						VP_NON_POS, 	list );
		addToRecordList("SY019011", "", 						VP_NON_POS, 	list );
		addToRecordList("SY019012", "", 						VP_NON_POS, 	list );
		addToRecordList("SY019013", "", 						VP_NON_POS, 	list );
		addToRecordList("SY019014", "", 						VP_NON_POS, 	list );
		addToRecordList("SY019015", "", 						VP_NON_POS, 	list );
		addToRecordList("SY020001", "", 						AN_NON_POS, 	list );
		addToRecordList("SY020002", "", 						AN_NON_POS, 	list );
		addToRecordList("SY020003", "", 						AN_NON_POS, 	list );
		addToRecordList("SY020004", "", 						DATA_NON_POS, 	list ); 
		addToRecordList("SY020005", "", 						AN_NON_POS, 	list );
		addToRecordList("SY020006", "", 						AN_NON_POS, 	list );
		addToRecordList("SY020007", "", 						AN_NON_POS, 	list );
		addToRecordList("SY020008", "", 						N3_NON_POS, 	list );
		addToRecordList("SY020009", "", 						AN_NON_POS, 	list );
		addToRecordList("SY020010", "", 						VP_NON_POS, 	list );
		addToRecordList("SY020011", "", 						VP_NON_POS, 	list );
		addToRecordList("SY020012", "", 						VP_NON_POS, 	list );
		addToRecordList("SY020013", "", 						VP_NON_POS, 	list );
		addToRecordList("SY020014", "", 						VP_NON_POS, 	list );
		addToRecordList("SY020015", "", 						VP_NON_POS, 	list );
		
		return list;
	}
	

	/**
	 * Appends the values built by addToRecord to the list of module progre. A new list is built
	 * from the old one and put back, so the lists already in the map are never changed in place.
	 */
	private <T> void addToRecordList(String fieldName, String value, AeFieldType type, int progre, Map<Integer, List<ValoriRecordD_770S>> map){				
		
		String classname = null;
		classname = "ValoriRecordD_770S";

		// The value class name is fixed, so every field passed here, whatever its prefix, becomes
		// a ValoriRecordD_770S.
		List<ValoriRecordD_770S> actual_value = addToRecord(fieldName, value, type, "it.galrodor.paghe.reporting.export.m770." + classname, progre);
		List<ValoriRecordD_770S> list = new ArrayList<>();
		// The module number is the map key; the first field of a module starts a new list.
		List<ValoriRecordD_770S> old_value = map.get(Integer.valueOf(progre));
		if(old_value != null) {
			list.addAll(old_value);
		}
		list.addAll(actual_value);
		map.put(progre, list);
        
		// The F24 warning is logged for each listed field written while F24 fields are automatic,
		// even when the value is empty.
		if(bF24FieldsAuto && ListUtils.isNotEmpty(F24_FIELDS) && F24_FIELDS.contains(fieldName)){
			exportLogger.addWarningF24(fieldName);
		}
	}

	private static void addToRecordList(String fieldName, String value, AeFieldType type, List<ValoriRecordI_770S> list){		
		
		String classname = null;

		// The prefix is the first two characters of the field code, so the code must be at least
		// two characters long.
		String record_id = fieldName.substring(0, 2);	
		if(record_id.equals("SY")){
			classname = "ValoriRecordI_770S";
			List<ValoriRecordI_770S> list2 = addToRecord(fieldName, value, type, "it.galrodor.paghe.reporting.export.m770." + classname);
			list.addAll(list2);		
		}else{
			throw new RuntimeException("Error");
		}
	
	}
	
	
	/**
	 * Sums CU items 393, 394 and 395 over every CU worker of the company for the reference year
	 * and logs a message for each SX049 column, 3 to 5, whose value rounded to euro differs from
	 * its CU total. Nothing is checked when the company has no CU or no CU workers.
	 */
	public void controlloIncrociatoConCu(List<BigDecimal> valoriDiControllo){
		Curecord cuRecord393 = Curecord.get(getAnnoModello(), 8, 393);
		Curecord cuRecord394 = Curecord.get(getAnnoModello(), 8, 394);
		Curecord cuRecord395 = Curecord.get(getAnnoModello(), 8, 395);
				
		// The list order set in addSezioneSX decides which SX049 column is compared with which CU
		// item.
		BigDecimal m770Sx49c3 = valoriDiControllo.get(0);
		BigDecimal m770Sx49c4 = valoriDiControllo.get(1);
		BigDecimal m770Sx49c5 = valoriDiControllo.get(2);
		
		BigDecimal cuTot393 = null;
		BigDecimal cuTot394 = null;
		BigDecimal cuTot395 = null;
		
		Impresa contribuente = getImpresa();		
		getImpresaCorrente();		
		// Only the first CU company record for the reference year is used; the CU items themselves
		// are looked up by model year.
		Cuimpresa cuImpresa = Cuimpresa.getFirst(getAnnoRiferimento(), contribuente); 		
		if(cuImpresa != null) {
			Map<Personafisica, List<Culavoratore>> mapLavoratori = Culavoratore.getCuLavMap(cuImpresa);		
			if(mapLavoratori.size() > 0) {			
				for (Map.Entry<Personafisica, List<Culavoratore>>  entry : mapLavoratori.entrySet()) {
		            Personafisica pf = entry.getKey();
		            List<Culavoratore> listCuLavPerPf = entry.getValue();
		               
					for(Culavoratore cuLav: listCuLavPerPf) {
						Culavrecord cuLavRecord393 = Culavrecord.get(cuLav, cuRecord393);
						Culavrecord cuLavRecord394 = Culavrecord.get(cuLav, cuRecord394);
						Culavrecord cuLavRecord395 = Culavrecord.get(cuLav, cuRecord395);
						
						// Each CU worker adds their value for the three items, so a worker with
						// several CU records is counted once per record.
						cuTot393 = MathUtils.sumWithNull(cuTot393, Culavrecord.getValoreAsBd(cuLavRecord393));
						cuTot394 = MathUtils.sumWithNull(cuTot394, Culavrecord.getValoreAsBd(cuLavRecord394));
						cuTot395 = MathUtils.sumWithNull(cuTot395, Culavrecord.getValoreAsBd(cuLavRecord395));
					}
				}
				
				// Only the 770 side is rounded to euro; the CU totals are compared as summed, and
				// a mismatch is only logged, so the export continues.
				BigDecimal m770Sx49c3Rounded = MathUtils.roundAsEuro(m770Sx49c3);	
				if(!MathUtils.areEqual(m770Sx49c3Rounded, cuTot393)) {
					exportLogger.addMessage("Il totale estratto dal campo 393 delle CU, non è quivalente al campo SX49 colonna 3 del 770: " + m770Sx49c3Rounded + " <> " + cuTot393);
				}

				BigDecimal m770Sx49c4Rounded = MathUtils.roundAsEuro(m770Sx49c4);	
				if(!MathUtils.areEqual(m770Sx49c4Rounded, cuTot394)) {
					exportLogger.addMessage("Il totale estratto dal campo 394 delle CU, non è quivalente al campo SX49 colonna 4 del 770: " + m770Sx49c4Rounded + " <> " + cuTot394);
				}

				BigDecimal m770Sx49c5Rounded = MathUtils.roundAsEuro(m770Sx49c5);	
				if(!MathUtils.areEqual(m770Sx49c5Rounded, cuTot395)) {
					exportLogger.addMessage("Il totale estratto dal campo 395 delle CU, non è quivalente al campo SX49 colonna 5 del 770: " + m770Sx49c5Rounded + " <> " + cuTot395);
				}

			}
		}
	}
	
}
