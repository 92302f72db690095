/*
 * Defines the rows a summary can show: each Index constant pairs a printed label with a CellType
 * for the kind of value it holds. The static valuesXxx methods group constants into ordered
 * sections. Each one hands its constants to factoryList, which copies them into a new LinkedList,
 * so every call returns a fresh list in the order written in that method, not in declaration
 * order. A constant may sit in several sections and labels repeat across constants, so callers
 * should key on the constant rather than its label.
 */
package it.galrodor.paghe.reporting.pdf;

import java.util.LinkedList;
import java.util.List;

public class Riepilogo{
	
	/**
	 * A single-dash string, public so other code can print it; its name links it to cells that
	 * have no value.
	 */
	public static final String VALUE_FOR_NULL = "-";
	
	/**
	 * Only a tag: each Index carries one and getType returns it. Nothing in this file formats or
	 * parses values by type.
	 */
	public enum CellType{
		STRING,
		MONEY,
		DECIMAL,
		INTEGER,
		PERCENTAGE,
		DATE,
		BOOLEAN,
	}

	/**
	 * Labels are not unique. ENPALS_IMPONIBILE and INPDAP_IMPONIBILE are both "Imponibile", and
	 * INPS_ENTE_BILATERALE, ENTE_BILATERALE_CDAT and ENTE_BILATERALE_CLAV all read "Ente
	 * bilaterale". Looking a constant up by its label can therefore return the wrong one.
	 */
	public enum Index{
		
		// CASELLA INPS 
		INPS_ENTE_BILATERALE("Ente bilaterale", CellType.MONEY),
		INPS_ALTRI_CREDITI("Altri crediti", CellType.MONEY),
		INPS_ALTRI_DEBITI("Altri debiti", CellType.MONEY),
		INPS_CONTRIB_ATIPICA_O_AGGIUNT("Contrib atipica o aggiunt.", CellType.MONEY),
		INPS_IMP_PREV("Imp. prev.", CellType.MONEY),
		INPS_CONTR_PREV_CDAT("Contr. prev. c/dat.", CellType.MONEY),
		INPS_CONTR_PREV_CLAV("Contr. prev. c/lav.", CellType.MONEY),
		INPS_CONTR_PREV_HH_CDAT("Contr. hh. c/dat.", CellType.MONEY),
		INPS_CONTR_PREV_HH_CLAV("Contr. hh. c/lav.", CellType.MONEY),
		INPS_CONTR_PREV_TOT_LORDO("Tot. contr. prev. (lordo)", CellType.MONEY),
		INPS_CONTR_PREV_TOT_NETTO("Tot. contr. prev. (netto)", CellType.MONEY),
		INPS_INCENTIVO("Incentivo Inps", CellType.MONEY),
		QUARANTENA_COVID("Quarantena / covid", CellType.MONEY),
		ESONERO("Esonero", CellType.MONEY),
		MALATTIA_A_CREDITO("Malattia a credito", CellType.MONEY),
		MALATTIA_A_CREDITO_ALTRI("Malattia altri crediti", CellType.MONEY),
		MALATTIA_A_DEBITO("Malattia a debito", CellType.MONEY),
		MATERNITA_A_CREDITO("Maternità a credito", CellType.MONEY),
		MATERNITA_A_CREDITO_ALTRI("Maternità altri crediti", CellType.MONEY),
		MATERNITA_A_DEBITO("Maternità a debito", CellType.MONEY),
		CONGEDI("Congedi", CellType.MONEY),
		
		// PARTE GENERALE 
		RETRIBUZIONE_LORDA("Retribuzione lorda", CellType.MONEY),
		RETRIBUZIONE_TEORICA("Retrib. teorica", CellType.MONEY),
		ORE_RETRIB("Ore retrib.", CellType.DECIMAL),
		ORE_EFF ("Ore eff.", CellType.DECIMAL),
		GG_RETRIB("Gg retrib.", CellType.DECIMAL),
		GG_EFF("Gg eff.", CellType.DECIMAL),
		SETT("Settimane", CellType.DECIMAL),
		
		// ADDIZIONALE COMUNALE E REGIONALE 
		ADD_COMUNALE_COD_CATASTALE_SALDO("Comune", CellType.STRING),
		/**
		 * Typed STRING rather than PERCENTAGE, so the rate is carried as already-written text such
		 * as the 0,8% example.
		 */
		ADD_COMUNALE_ALIQUOTA("Aliquota com.", CellType.STRING), // Es. 0,8%
		ADD_COMUNALE_SALDO("Comunale saldo", CellType.MONEY), // Saldo dell'addizionale comunale
		ADD_COMUNALE_SALDO_AC("Comunale saldo ac", CellType.MONEY), // Saldo dell'addizionale comunale "ante conguaglio"
		ADD_COMUNALE_ACC("Comunale acconto", CellType.MONEY),
		ADD_REGIONALE_NOME("Regione", CellType.STRING),
		ADD_REGIONALE_ALIQUOTA("Aliquota reg.", CellType.STRING), // Es. 1,33%
		ADD_REGIONALE("Regionale", CellType.MONEY), // Importo dell'addizionale regionale
		ADD_REGIONALE_SALDO_AC("Regionale ac", CellType.MONEY), // Saldo dell'addizionale regionale "ante conguaglio"
		ADD_TOT("Totale", CellType.MONEY),

		// IRPEF
		IRPEF_IMPONIBILE_FISCALE("Imp. fiscale", CellType.MONEY),
		IRPEF_LORDA("Irpef lorda", CellType.MONEY),
		IRPEF_GG_DETR("Gg detr.", CellType.DECIMAL),
		IRPEF_IMPOSTA_NETTA ("Imposta netta", CellType.MONEY),
		IRPEF_CONGUAGLI_A_CREDITO("Conguagli Irpef a cred.", CellType.MONEY),
		IRPEF_CONGUAGLI_A_DEBITO("Conguagli Irpef a deb.", CellType.MONEY),
		CIG_SOMME_EROGATE_INPS("Somme erogate a sostegno del reddito", CellType.MONEY),
		CIG_REDDITO_CONTRATTUALE_PERSO("Reddito contrattuale perso", CellType.MONEY),
		DETRAZIONI_LAVORO("Detr. lavoro", CellType.MONEY),
		DETRAZIONI_ULTERIORI("Ulteriori detr.", CellType.MONEY),
		DETRAZIONI_CONIUGE("Detr. coniuge", CellType.MONEY),
		DETRAZIONI_FIGLI("Detr. figli", CellType.MONEY),
		DETRAZIONI_ALTRI_FAMILIARI("Detr. altri fam.", CellType.MONEY),
		DETRAZIONI_FAMIGLIA_NUMEROSA("Detr. famiglia num.", CellType.MONEY),
		DETRAZIONI_ALTRE("Altre detr.", CellType.MONEY),
		DETRAZIONI_TOT("Tot. detr. applic.", CellType.MONEY),
		
		// ASSEGNO NUCLEO FAMILIARE
		ANF_COMPONENTI("Componenti", CellType.INTEGER),
		ANF_TABELLA("Tabella", CellType.STRING),
		ANF_CLASSE("Classe", CellType.INTEGER),
		ANF_A_CREDITO("Anf a credito", CellType.MONEY),
		ANF_ALTRI_CREDITI("Altri crediti Anf", CellType.MONEY),
		ANF_A_DEBITO("Anf a debito", CellType.MONEY),
		
		// ENPALS
		ENPALS_IMPONIBILE("Imponibile", CellType.MONEY),
		ENPALS_CONTRIBUTO("Contributo", CellType.MONEY),

		// INPDAP
		INPDAP_IMPONIBILE("Imponibile", CellType.MONEY),
		INPDAP_CONTRIBUTO("Contributo", CellType.MONEY),
		
		// ALTRI TIPI DI CONTRIBUTO/TASSAZIONE
		ALTRO_ENTE_PREV_CONTRIBUTO_CDAT("Contributo c/dat", CellType.MONEY),
		ALTRO_ENTE_PREV_CONTRIBUTO_CLAV("Contributo c/lav", CellType.MONEY),
		ALTRO_ENTE_TASSAZ_SEPARATA("Tassaz. separata", CellType.MONEY),
		
		// INTEGRAZIONI SALARIALI
		INTEGRAZ_SALARIALE("Integraz. salariale", CellType.MONEY),

		// INAIL
		INAIL_CONTRIBUTO_CDAT("Contributo c/dat", CellType.MONEY),
		INAIL_CONTRIBUTO_CLAV("Contributo c/lav", CellType.MONEY),
		
		// ENTE BILATERALE
		ENTE_BILATERALE_CDAT("Ente bilaterale", CellType.MONEY),
		ENTE_BILATERALE_CLAV("Ente bilaterale", CellType.MONEY),
		
		// SGRAVI
		DECONTRIBUZIONE("Decontribuzione", CellType.MONEY),
		BONUS_MAMMA("Bonus mamma", CellType.MONEY),
		
		// FIS
		CONTRIBUTO_FIS_CDAT("Fis c/dat", CellType.MONEY),
		CONTRIBUTO_FIS_CLAV("Fis c/lav", CellType.MONEY),
		CONTRIBUTO_FIS_TOT("Fis", CellType.MONEY),

		// SU NETTO
		RIMBORSO_IRPEF_730("Irpef da 730", CellType.MONEY),
		IMPORTI_FIGURATIVI("Importi figurativi", CellType.MONEY),
		ALTRE_COMPETENZE_SU_NETTO("Atre competenze (sul netto)", CellType.MONEY),
		ALTRE_TRATTENUTE_SU_NETTO("Altre trattenute (sul netto)", CellType.MONEY),
		ARROTONDAMENTI("Arrotondamenti", CellType.MONEY),
		NETTO_IN_BUSTA("Netto in busta", CellType.MONEY),
		
		// TASSAZIONE SEPARATA
		TASSAZIONE_SEPARATA("Tassazione separata", CellType.MONEY),
		
		// TFR
		TFR_BASE_IMPONIBILE("Base imponibile", CellType.MONEY),
		TFR_ACCANTONATO("Accantonamento", CellType.MONEY),
		TFR_ONERI("Oneri", CellType.MONEY),
		TFR_QUOTA_PREV_COMPL("Quota prev. compl.", CellType.MONEY),
		TFR_ANTICIPO("Anticipo", CellType.MONEY),
		TFR_QUIR("Quir", CellType.MONEY),
		TFR_EROGATO("Erogato", CellType.MONEY),
		TFR_TASSAZIONE_SEPARATA_ANTICPI("Tasssaz. sep. anticipi", CellType.MONEY),
		TFR_TASSAZIONE_SEPARATA_RIVALUTAZ("Tasssaz. sep. rivalutaz", CellType.MONEY),
		TFR_TASSAZIONE_SEPARATA_LIQUIDAZ("Tasssaz. sep. liquidaz.", CellType.MONEY),
		
		// INPDAP LAVORATORE
		INPDAP_GEST_PENSIONISTICA("Gest. Pensionistica", CellType.MONEY),
		INPDAP_GEST_PREVIDENZIALE("Gest. Previdenziale", CellType.MONEY),
		INPDAP_GEST_CREDITO("Gest. Credito", CellType.MONEY),
		INPDAP_EROGATO_ENAM("Erogato", CellType.MONEY),
		INPDAP_EROGATO_ENPDEP("Erogato", CellType.MONEY),
		
		// CNCE/CASSA EDILE
		CE_MAGGIORAZIONE("Maggiorazione", CellType.MONEY),
		CE_ACCANTONAMENTO("Accantonamento", CellType.MONEY),
		CE_PERMESSI("Permessi", CellType.MONEY),
		CE_CONTRIBUTI_SINDACALI("Contributi Sindacali", CellType.MONEY),
		CE_CONTRIBUTI_NON_SANITARI("Contributi non sanitari", CellType.MONEY),
		
		// COSTI DATORE/AZIENDA
		COSTO_RETRIBUZIONE_LORDA("Costo retribuzione lorda", CellType.MONEY),
		COSTO_CONTRIBUTI_DATORE("Costo mensilità aggiuntive", CellType.MONEY),
		COSTO_ACCANTONAMENTO_FONTO_TFR("Costo accantonamento fondo TFR", CellType.MONEY),
		COSTO_FERIE_PERMESSI("Costo ferie permessi", CellType.MONEY),
		
		// LAVORO DOMESTICO
		LAV_DOM_CASSA_COLF_LAV("Cassa Colf lav", CellType.MONEY),
		LAV_DOM_CASSA_COLF_DAT("Cassa Colf dat", CellType.MONEY),
		LAV_DOM_CASSA_COLF_TOT("Cassa Colf", CellType.MONEY),



		
		/**
		 * This semicolon ends the constant list and is required because fields, a constructor and
		 * methods follow. New constants go above it.
		 */
		;
		
		/**
		 * Set only in the constructor and never reassigned afterwards, so each constant's label
		 * and type stay fixed.
		 */
		private String desc;
		private CellType type;
		
		public String getDesc(){
			return this.desc;
		}
		
		public CellType getType(){
			return this.type;
		}

		/**
		 * Enum constructors are implicitly private. Each constant's two arguments arrive here, in
		 * the order label then type.
		 */
		Index(String desc, CellType type){
			this.desc = desc;
			this.type = type;
		}

        /**
         * RETRIBUZIONE_TEORICA is declared second but comes last here, because section order is
         * set by the argument order, not the enum.
         */
        public static List<Index> valuesGenerale(){
			return factoryList(
									RETRIBUZIONE_LORDA, 
									ORE_RETRIB, 
									ORE_EFF, 
									GG_RETRIB, 
									GG_EFF,
									SETT,
									RETRIBUZIONE_TEORICA
								);
		}

        /**
         * Returns 13 rows. The deductions come between gross and net tax, and the two CIG rows
         * come after IRPEF_IMPOSTA_NETTA.
         */
        public static List<Index> valuesTassazione(){
			return factoryList(
									IRPEF_IMPONIBILE_FISCALE,
									IRPEF_LORDA,
									IRPEF_GG_DETR,
									DETRAZIONI_LAVORO,
									DETRAZIONI_ULTERIORI,
									DETRAZIONI_CONIUGE,	
									DETRAZIONI_FIGLI,		
									DETRAZIONI_ALTRI_FAMILIARI,	
									DETRAZIONI_FAMIGLIA_NUMEROSA,	
									DETRAZIONI_TOT,	
									IRPEF_IMPOSTA_NETTA,
									CIG_SOMME_EROGATE_INPS,
									CIG_REDDITO_CONTRATTUALE_PERSO
								);
		}

        /**
         * Ten rows: the municipal block, then the regional block, then ADD_TOT. It includes the
         * four STRING rows for municipality, region and the two rates.
         */
        public static List<Index> valuesAddizionali1(){
			return factoryList(
									ADD_COMUNALE_COD_CATASTALE_SALDO, 
									ADD_COMUNALE_ALIQUOTA, 
									ADD_COMUNALE_ACC, 
									ADD_COMUNALE_SALDO, 
									ADD_COMUNALE_SALDO_AC, 
									ADD_REGIONALE_NOME, 
									ADD_REGIONALE_ALIQUOTA, 
									ADD_REGIONALE, 
									ADD_REGIONALE_SALDO_AC, 
									ADD_TOT
								);
		}

        /**
         * The same as valuesAddizionali1 without its four STRING rows. The six MONEY rows keep the
         * same relative order.
         */
        public static List<Index> valuesAddizionali2(){
			return factoryList(
									ADD_COMUNALE_ACC, 
									ADD_COMUNALE_SALDO, 
									ADD_COMUNALE_SALDO_AC, 
									ADD_REGIONALE,
									ADD_REGIONALE_SALDO_AC, 
									ADD_TOT
							);
		}
		
        /**
         * With lavDom true it returns 12 rows: each HH row is placed just before its matching
         * c/lav or c/dat row. With false it returns the same list minus the two HH rows, giving
         * 10.
         */
        public static List<Index> valuesContribuzioneECrediti(boolean lavDom){
        	if (lavDom){
        		return factoryList(     			
    					INPS_IMP_PREV, 
    					// contributi c/lav:
    					INPS_CONTR_PREV_HH_CLAV, 
    					INPS_CONTR_PREV_CLAV,
    					// contributi c/dat:
    					INPS_CONTR_PREV_HH_CDAT, 
    					INPS_CONTR_PREV_CDAT, 
    					INPS_ALTRI_CREDITI, 
    					INPS_ALTRI_DEBITI,
    					CONTRIBUTO_FIS_TOT,
    					DECONTRIBUZIONE,
    					BONUS_MAMMA,
    					INPS_CONTR_PREV_TOT_LORDO,
    					INPS_CONTR_PREV_TOT_NETTO    					
    					);
        	}
        	else{
 		       return factoryList(     			
	       					INPS_IMP_PREV, 
	    					INPS_CONTR_PREV_CLAV,
	    					INPS_CONTR_PREV_CDAT, 
	    					INPS_ALTRI_CREDITI, 
	    					INPS_ALTRI_DEBITI,
	    					CONTRIBUTO_FIS_TOT,
	    					DECONTRIBUZIONE,
	    					BONUS_MAMMA,
	    					INPS_CONTR_PREV_TOT_LORDO,
	    					INPS_CONTR_PREV_TOT_NETTO    					
	    					
	    					);
        	}
 		}
		
		/**
		 * Seven rows: credit, other credits and debit for malattia, then the same three for
		 * maternità, then CONGEDI.
		 */
		public static List<Index> valuesAssenzeInps(){
			return factoryList( 
					MALATTIA_A_CREDITO, 
					MALATTIA_A_CREDITO_ALTRI, 
					MALATTIA_A_DEBITO,
					MATERNITA_A_CREDITO, 
					MATERNITA_A_CREDITO_ALTRI, 
					MATERNITA_A_DEBITO,
					CONGEDI
					);
		}

		/**
		 * Holds only the c/lav rows. The c/dat rows ENTE_BILATERALE_CDAT and
		 * ALTRO_ENTE_PREV_CONTRIBUTO_CDAT are in valuesSituazioneAzienda.
		 */
		public static List<Index> valuesInpsAltroentePrev(){
					return factoryList(
					// contributi C/lav:
					ENTE_BILATERALE_CLAV, 
					CONTRIBUTO_FIS_CLAV,
					ALTRO_ENTE_PREV_CONTRIBUTO_CLAV);
		}

		/**
		 * A one-element list. Its element is ALTRO_ENTE_TASSAZ_SEPARATA, which is a different
		 * constant from TASSAZIONE_SEPARATA.
		 */
		public static List<Index> valuesTassazSeparata(){
			return factoryList(
					ALTRO_ENTE_TASSAZ_SEPARATA);
		}
 
 		/**
 		 * Six rows: the INTEGER and STRING rows for family size, table and class come first, then
 		 * the three money rows.
 		 */
 		public static List<Index> valuesAnf(){ 
   			return factoryList( 
   					ANF_COMPONENTI, 
   					ANF_TABELLA, 
   					ANF_CLASSE, 
   					ANF_A_CREDITO, 
   					ANF_ALTRI_CREDITI, 
   					ANF_A_DEBITO 
   					); 
   		} 

		/**
		 * Keeps only the credit and debit rows of valuesAnf and drops ANF_ALTRI_CREDITI and the
		 * descriptive rows.
		 */
		public static List<Index> valuesAnf2(){ 
   			return factoryList( 
   					ANF_A_CREDITO, 
   					ANF_A_DEBITO 
   					); 
   		} 
		
		/**
		 * ENTE_BILATERALE_CLAV and CONTRIBUTO_FIS_CLAV also appear in valuesInpsAltroentePrev, so
		 * the sections overlap rather than split the enum. CONTRIBUTO_FIS_CLAV comes after
		 * NETTO_IN_BUSTA.
		 */
		public static List<Index> valuesSuNetto1(){
			return factoryList( 
								RIMBORSO_IRPEF_730,
								ENTE_BILATERALE_CLAV,
								IMPORTI_FIGURATIVI,
								ALTRE_COMPETENZE_SU_NETTO,
								ALTRE_TRATTENUTE_SU_NETTO,
								IRPEF_CONGUAGLI_A_CREDITO,
								IRPEF_CONGUAGLI_A_DEBITO,
								ARROTONDAMENTI,
								NETTO_IN_BUSTA, 
								CONTRIBUTO_FIS_CLAV
								);
		}

		/**
		 * The three separate-taxation rows come as rivalutaz, liquidaz, anticipi, which differs
		 * from their declaration order, where anticipi comes first.
		 */
		public static List<Index> valuesTfr(){
			return factoryList( 
					TFR_BASE_IMPONIBILE, 
					TFR_ACCANTONATO, 
					TFR_ONERI,
					TFR_QUOTA_PREV_COMPL,
					TFR_ANTICIPO,
					TFR_QUIR,
					TFR_EROGATO,
					TFR_TASSAZIONE_SEPARATA_RIVALUTAZ, 
					TFR_TASSAZIONE_SEPARATA_LIQUIDAZ,
					TFR_TASSAZIONE_SEPARATA_ANTICPI		

					);
		}
		 
   		/**
   		 * Collects rows tied to the employer side: the c/dat counterparts of
   		 * valuesInpsAltroentePrev, plus incentive, wage integration, quarantine and exemption.
   		 */
   		public static List<Index> valuesSituazioneAzienda(){
  			return factoryList(
  					INPS_INCENTIVO, 
					ENTE_BILATERALE_CDAT, 
					ALTRO_ENTE_PREV_CONTRIBUTO_CDAT,
					INTEGRAZ_SALARIALE,
					QUARANTENA_COVID,
					ESONERO
  					
  					); 
  		} 

   		/**
   		 * The c/dat row comes before the c/lav row.
   		 */
   		public static List<Index> valuesInail(){
 			return factoryList(
 					INAIL_CONTRIBUTO_CDAT, 
 					INAIL_CONTRIBUTO_CLAV
 					); 
 		} 
 		 
   		/**
   		 * Combines INPDAP_IMPONIBILE from the INPDAP block with the worker block.
   		 * INPDAP_EROGATO_ENAM and INPDAP_EROGATO_ENPDEP both print "Erogato", so this list has two
   		 * rows with the same label.
   		 */
   		public static List<Index> valuesInpdapLav(){
 			return factoryList(
 					INPDAP_IMPONIBILE, 
 					INPDAP_GEST_PENSIONISTICA,
 					INPDAP_GEST_PREVIDENZIALE,
 					INPDAP_GEST_CREDITO,
 					INPDAP_EROGATO_ENAM,
 					INPDAP_EROGATO_ENPDEP
 					 
 					); 
 		} 
 		 
   		/**
   		 * Five rows, in the same order as their declarations.
   		 */
   		public static List<Index> valuesCnceLav(){
 			return factoryList(
 					CE_MAGGIORAZIONE, 
 					CE_ACCANTONAMENTO,
 					CE_PERMESSI,
 					CE_CONTRIBUTI_SINDACALI,
 					CE_CONTRIBUTI_NON_SANITARI
 					 
 					); 
 		} 

   		/**
   		 * The labels "Imponibile" and "Contributo" are identical to the INPDAP pair, so the labels
   		 * alone do not show which fund a row belongs to.
   		 */
   		public static List<Index> valuesEnpals(){
			return factoryList(
					ENPALS_IMPONIBILE, 
					ENPALS_CONTRIBUTO
					); 
		} 

		
 		/**
 		 * Worker share, employer share, then the total.
 		 */
 		public static List<Index> valuesCassaColf(){
			return factoryList(
					LAV_DOM_CASSA_COLF_LAV, 
					LAV_DOM_CASSA_COLF_DAT, 
					LAV_DOM_CASSA_COLF_TOT
					); 
		} 

	}
	
	/**
	 * Static on the outer class; the Index methods reach it by simple name from inside the nested
	 * enum. Argument order is kept and duplicates are added twice. A call with no arguments gives
	 * an empty list, and a null array passed as the varargs throws NullPointerException in the for
	 * loop.
	 */
	public static List<Index> factoryList(Index ... args){
		// A new list on every call, so a caller that edits its copy does not change what later
		// calls return.
		List<Index> list = new LinkedList<Index>();
		// Null elements are added as they are, since LinkedList accepts null.
		for(Index index: args){
			list.add(index);
		}
		return list;
	}
  
}
