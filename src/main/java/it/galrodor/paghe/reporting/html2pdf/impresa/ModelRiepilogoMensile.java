/*
 * Builds the data a template needs to render a company's monthly (or, with mese 0 or below,
 * yearly) payroll summary, in a summary or a detailed form. getContext first picks the workers in
 * force, then fetches one map of Index values per worker from ImpresaRiepilogoData. Each report
 * section turns that map into rows of formatted strings through getValuesByIndex, which also adds
 * column totals into the shared mapTot. getTotaleValue reads mapTot, so each section's totals are
 * correct only once that section's rows method has run. Separate paths sum net-pay extras per
 * worker and the company declaration amounts into their own rows.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.CentrodicostoLavoratore;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Congcigdacredito;
import it.galrodor.paghe.logic.paghe.Congcigdadebito;
import it.galrodor.paghe.logic.paghe.Congcigdaltro;
import it.galrodor.paghe.logic.paghe.Congcigfsolacredito;
import it.galrodor.paghe.logic.paghe.Congcigfsoladebito;
import it.galrodor.paghe.logic.paghe.Congcigoacredito;
import it.galrodor.paghe.logic.paghe.Congcigoadebito;
import it.galrodor.paghe.logic.paghe.Congcigoaltro;
import it.galrodor.paghe.logic.paghe.Congcigsacredito;
import it.galrodor.paghe.logic.paghe.Congcigsadebito;
import it.galrodor.paghe.logic.paghe.Congcigsaltro;
import it.galrodor.paghe.logic.paghe.DaAltrepartiteacredito;
import it.galrodor.paghe.logic.paghe.DaAltrepartiteadebito;
import it.galrodor.paghe.logic.paghe.DaContribassistcontrat;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.pdf.ImpresaRiepilogoData;
import it.galrodor.paghe.reporting.pdf.Riepilogo.CellType;
import it.galrodor.paghe.reporting.pdf.Riepilogo.Index;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ModelRiepilogoMensile extends ReportModelMese {

	/**
	 * Running total per Index column, written by getValuesByIndex as rows are built and read by
	 * getTotaleValue; a column that is not summed holds null here.
	 */
	private Map<Index,BigDecimal> mapTot = new LinkedHashMap<Index,BigDecimal>();
	/**
	 * Decides the label used in the file name and title, and is passed to the template as
	 * report_dettagliato; false gives the summary form.
	 */
	private boolean dettagliato = false;
	/**
	 * When non-empty, the worker list comes from this value and centroCosto is ignored.
	 */
	protected String pat = null;
	/**
	 * Used to select workers only when pat is empty; it is also put into the context as
	 * centro_costo, even when null.
	 */
	protected Centrodicosto centroCosto = null; 
	/**
	 * Both totals stay null until getCompetenzeTrattenuteSulNettoRows sums at least one element
	 * into them, and getContext formats them only after that call.
	 */
	private BigDecimal totLavoratoriCompetenze = null;
	private BigDecimal totLavoratoriTrattenute = null; 
	
	/**
	 * Stores the inherited impresa, anno and mese; a mese of 0 or less makes getContext load
	 * workers in force over the whole year when no pat and no cost centre are set.
	 */
	public ModelRiepilogoMensile(final Impresa impresa, final int anno, final int mese) {
		this.impresa = impresa;
		this.anno = anno;
		this.mese = mese;
	}
	
	public void setDettagliato(boolean dettagliato) {
		this.dettagliato = dettagliato;
	}

	public void setCentroDiCosto(Centrodicosto centroCosto) {
		this.centroCosto = centroCosto; 
	}

	public void setPat(String pat) {
		this.pat = pat;
	}
	
	@Override
	public String getTemplateName() {
		return "riepilogo-mensile.twig";
	}
	
	@Override
	public String getOutFileName(){
		// Concatenates without padding, so mese 5 with the summary form gives
		// anno_5_denominazione_report_mese_sintetico.
		String tipo = "sintetico";
		if (dettagliato){
			tipo = "dettagliato";
		}
		return anno+"_"+mese+"_"+impresa.getDenominazione()+"_report_mese_"+tipo;
	}

	public String getTitle() {
		String title = "RIEPILOGO MENSILE ";
		if (dettagliato){
			title+="DETTAGLIATO";
		} else {
			title+="SINTETICO";
		}
		return title;
	}

	@Override
	public Map<String, Object> getContext() {

		// Precedence is pat, then cost centre, then company by month, then company by year; only
		// the first matching source is used.
		List<Lavoratore> lavoratori = null;
		if (StringUtils.isNotEmpty(pat)) {
			lavoratori = this.impresa.getLavoratoriInForzaPerPat(pat, mese, anno);
		} else {
			if (centroCosto!=null){
				lavoratori = CentrodicostoLavoratore.getLavoratoriInForza(centroCosto, mese, anno);
			} else {
		 		// Only the company-wide branch looks at mese; the pat and cost-centre lookups
		 		// always receive mese as given.
		 		if (mese>0){
					lavoratori = this.impresa.getLavoratoriInForzaPerMese(mese, anno);
		 		} else {
		 			lavoratori = this.impresa.getLavoratoriInForzaPerAnno(anno);
		 		}
			}				
		}
		// One entry per worker; getValuesByIndex iterates this map, so the row order follows the
		// map's own iteration order.
		Map<Lavoratore, Map<Index,Object>> mapLav = ImpresaRiepilogoData.getLavoratoriData(lavoratori, anno, mese, null);
		
        final Map<String, Object> context = getDefaultContext(); // Retrieve a generic twig model
        
        context.put("title", this.getTitle());
        
        context.put("centro_costo", centroCosto);
        context.put("report_dettagliato", dettagliato);
        // The rows call must come before the totals below it, because building the rows is what
        // fills mapTot for these columns.
        context.put("generale_rows",getGeneraleRows(mapLav));   
   
        // This is the only section called with bSumAllNumber true, so hours, days and weeks get
        // totals here, and not only money columns.
        context.put("generale_competenze_totale",getTotaleValue(Index.RETRIBUZIONE_LORDA));
        context.put("generale_ore_retrib_totale",getTotaleValue(Index.ORE_RETRIB));
        context.put("generale_ore_eff_totale",getTotaleValue(Index.ORE_EFF));
        context.put("generale_gg_retrib_totale",getTotaleValue(Index.GG_RETRIB));
        context.put("generale_gg_eff_totale",getTotaleValue(Index.GG_EFF));
        context.put("generale_settimane_totale",getTotaleValue(Index.SETT));
        context.put("generale_retrib_teorica_totale",getTotaleValue(Index.RETRIBUZIONE_TEORICA));

        
        // Same order rule: the rows are built first, then the totals for this section are read
        // from mapTot.
        List<List<String>> rows = getContribuzioneRows(mapLav);
		context.put("contribuzione_rows", rows);
		context.put("contribuzione_imp_prev_totale",getTotaleValue(Index.INPS_IMP_PREV));
		context.put("contribuzione_altri_crediti_totale",getTotaleValue(Index.INPS_ALTRI_CREDITI));
		context.put("contribuzione_altri_debiti_totale",getTotaleValue(Index.INPS_ALTRI_DEBITI));
		context.put("contribuzione_contr_prev_dat_totale",getTotaleValue(Index.INPS_CONTR_PREV_CDAT));
		context.put("contribuzione_contr_prev_lav_totale",getTotaleValue(Index.INPS_CONTR_PREV_CLAV));
		context.put("contribuzione_fis_totale",getTotaleValue(Index.CONTRIBUTO_FIS_TOT));
		context.put("contribuzione_decontribuzione_totale",getTotaleValue(Index.DECONTRIBUZIONE));
		context.put("bonus_mamma_totale",getTotaleValue(Index.BONUS_MAMMA));
		context.put("contribuzione_tot_prev_totale_lordo",getTotaleValue(Index.INPS_CONTR_PREV_TOT_LORDO));
		context.put("contribuzione_tot_prev_totale_netto",getTotaleValue(Index.INPS_CONTR_PREV_TOT_NETTO));       

		// Both this section and the next yield null rows unless the company uses the ex-ENPALS
		// gestione, so the template must handle a null list.
		context.put("enpals_rows", getEnpalsRows(mapLav));
		context.put("enpals_imponibile_totale",getTotaleValue(Index.ENPALS_IMPONIBILE));
		context.put("enpals_contributo_totale",getTotaleValue(Index.ENPALS_CONTRIBUTO)); 

		context.put("inpdap_rows", getInpdapRows(mapLav));
		context.put("inpdap_imponibile_totale",getTotaleValue(Index.INPDAP_IMPONIBILE));
		context.put("inpdap_gest_pensionistica_totale",getTotaleValue(Index.INPDAP_GEST_PENSIONISTICA));
		context.put("inpdap_gest_previdenziale_totale",getTotaleValue(Index.INPDAP_GEST_PREVIDENZIALE));
		context.put("inpdap_gest_credito_totale",getTotaleValue(Index.INPDAP_GEST_CREDITO));
		context.put("inpdap_erogato_1_totale",getTotaleValue(Index.INPDAP_EROGATO_ENAM));
		context.put("inpdap_erogato_2_totale",getTotaleValue(Index.INPDAP_EROGATO_ENPDEP)); 

		context.put("cassa_edile_rows", getCassaEdileRows(mapLav));
		context.put("cassa_edile_maggiorazione_totale",getTotaleValue(Index.CE_MAGGIORAZIONE));
		context.put("cassa_edile_accantonamento_totale",getTotaleValue(Index.CE_ACCANTONAMENTO));
		context.put("cassa_edile_permessi_totale",getTotaleValue(Index.CE_PERMESSI));
		context.put("cassa_edile_contributi_sindacali_totale",getTotaleValue(Index.CE_CONTRIBUTI_SINDACALI));
		context.put("cassa_edile_contributi_non_sanitari_totale",getTotaleValue(Index.CE_CONTRIBUTI_NON_SANITARI));      

		context.put("inail_rows", getInailRows(mapLav));
		context.put("inail_totale_cdat",getTotaleValue(Index.INAIL_CONTRIBUTO_CDAT));
		context.put("inail_totale_clav",getTotaleValue(Index.INAIL_CONTRIBUTO_CLAV));

		// Only workers with at least one non-empty or positive value in this section appear,
		// according to the skip rules in getValuesByIndex.
		context.put("assenza_copertura_inps_rows", getAssenzaCoperturaInpsRows(mapLav));
		context.put("assenza_copertura_inps_malattia_a_credito_totale",getTotaleValue(Index.MALATTIA_A_CREDITO));
		context.put("assenza_copertura_inps_malattia_altri_crediti_totale",getTotaleValue(Index.MALATTIA_A_CREDITO_ALTRI));
		context.put("assenza_copertura_inps_malattia_a_debito_totale",getTotaleValue(Index.MALATTIA_A_DEBITO));
		context.put("assenza_copertura_inps_maternita_a_credito_totale",getTotaleValue(Index.MATERNITA_A_CREDITO));
		context.put("assenza_copertura_inps_maternita_altri_crediti_totale",getTotaleValue(Index.MATERNITA_A_CREDITO_ALTRI));
		context.put("assenza_copertura_inps_maternita_a_debito_totale",getTotaleValue(Index.MATERNITA_A_DEBITO));
		context.put("assenza_copertura_inps_congedo_totale",getTotaleValue(Index.CONGEDI));       

		// Component, table and class columns are not money, so in this section their totals are
		// null and format as whatever formatValue gives for null.
		context.put("assegni_nucleo_familiare_rows", getAssegniNucleoFamilareRows(mapLav)); 
		context.put("assegni_nucleo_familiare_componenti_totale",getTotaleValue(Index.ANF_COMPONENTI));
		context.put("assegni_nucleo_familiare_tabella_totale",getTotaleValue(Index.ANF_TABELLA));
		context.put("assegni_nucleo_familiare_classe_totale",getTotaleValue(Index.ANF_CLASSE));
		context.put("assegni_nucleo_familiare_anf_a_credito_totale",getTotaleValue(Index.ANF_A_CREDITO));
		context.put("assegni_nucleo_familiare_altri_crediti_anf_totale",getTotaleValue(Index.ANF_ALTRI_CREDITI));
		context.put("assegni_nucleo_familiare_anf_a_debito_totale",getTotaleValue(Index.ANF_A_DEBITO));

		context.put("altri_contributi_rows", getContributiRows(mapLav));
		context.put("altri_contributi_ente_lav_totale",getTotaleValue(Index.ENTE_BILATERALE_CLAV));
		context.put("altri_contributi_fis_lav",getTotaleValue(Index.CONTRIBUTO_FIS_CLAV));
		context.put("altri_contributi_lav_totale",getTotaleValue(Index.ALTRO_ENTE_PREV_CONTRIBUTO_CLAV));

		context.put("tassazione_separata_rows", getTassazioneSeparataRows(mapLav));
		context.put("tassazione_separata_totale",getTotaleValue(Index.ALTRO_ENTE_TASSAZ_SEPARATA));       

		context.put("tassazione_rows", getTassazioneRows(mapLav));
		context.put("tassazione_imp_fiscale_totale",getTotaleValue(Index.IRPEF_IMPONIBILE_FISCALE));
		context.put("tassazione_irpef_lorda_totale",getTotaleValue(Index.IRPEF_LORDA));
		context.put("tassazione_gg_detr_totale",getTotaleValue(Index.IRPEF_GG_DETR));
		// The detrazioni columns, except the overall total DETRAZIONI_TOT, are excluded by
		// showTotal, so these totals always read null.
		context.put("tassazione_detr_lavoro_totale",getTotaleValue(Index.DETRAZIONI_LAVORO));
		context.put("tassazione_detr_ulteriore_totale",getTotaleValue(Index.DETRAZIONI_ULTERIORI));
		context.put("tassazione_detr_coniuge_totale",getTotaleValue(Index.DETRAZIONI_CONIUGE));
		context.put("tassazione_detr_figli_totale",getTotaleValue(Index.DETRAZIONI_FIGLI));
		context.put("tassazione_detr_altri_fam_totale",getTotaleValue(Index.DETRAZIONI_ALTRI_FAMILIARI));
		context.put("tassazione_detr_famiglia_num_totale",getTotaleValue(Index.DETRAZIONI_FAMIGLIA_NUMEROSA));
		context.put("tassazione_tot_detrazioni_totale",getTotaleValue(Index.DETRAZIONI_TOT));
		context.put("tassazione_imposta_netta_totale",getTotaleValue(Index.IRPEF_IMPOSTA_NETTA));

		context.put("addizionale_rows", getAddizionaliRows(mapLav));
		context.put("addizionale_comune_saldo_totale",getTotaleValue(Index.ADD_COMUNALE_SALDO));
		context.put("addizionale_comune_saldo_anno_corrente",getTotaleValue(Index.ADD_COMUNALE_SALDO_AC));
		context.put("addizionale_comune_acconto_totale",getTotaleValue(Index.ADD_COMUNALE_ACC));
		context.put("addizionale_regionale_totale",getTotaleValue(Index.ADD_REGIONALE));
		context.put("addizionale_regionale_saldo_anno_corrente", getTotaleValue(Index.ADD_REGIONALE_SALDO_AC));
		context.put("addizionale_totale_totale",getTotaleValue(Index.ADD_TOT));

		context.put("dal_lordo_al_netto_1_rows", getDalLordoAlNetto1Rows(mapLav));
		context.put("dal_lordo_al_netto_1_altre_competenze_totale",getTotaleValue(Index.ALTRE_COMPETENZE_SU_NETTO));
		context.put("dal_lordo_al_netto_1_altre_trattenute_totale",getTotaleValue(Index.ALTRE_TRATTENUTE_SU_NETTO));
		context.put("dal_lordo_al_netto_1_arrotondamenti_totale",getTotaleValue(Index.ARROTONDAMENTI));
		context.put("dal_lordo_al_netto_1_netto_in_busta_totale",getTotaleValue(Index.NETTO_IN_BUSTA));		

		context.put("tfr_rows", getTfrRows(mapLav));
		context.put("tfr_base_imponibile_totale",getTotaleValue(Index.TFR_BASE_IMPONIBILE));
		context.put("tfr_accantonamento_totale",getTotaleValue(Index.TFR_ACCANTONATO));
		context.put("tfr_oneri_totale",getTotaleValue(Index.TFR_ONERI));
		context.put("tfr_quota_prev_totale",getTotaleValue(Index.TFR_QUOTA_PREV_COMPL));
		context.put("tfr_anticipo_totale",getTotaleValue(Index.TFR_ANTICIPO));
		context.put("tfr_quir_totale",getTotaleValue(Index.TFR_QUIR));
		context.put("tfr_erogato_totale",getTotaleValue(Index.TFR_EROGATO));
		context.put("tfr_tassaz_sep_anticipi_totale",getTotaleValue(Index.TFR_TASSAZIONE_SEPARATA_ANTICPI));
		context.put("tfr_tassaz_sep_rivalutaz_totale",getTotaleValue(Index.TFR_TASSAZIONE_SEPARATA_RIVALUTAZ));
		context.put("tfr_tassaz_sep_liquidaz_totale",getTotaleValue(Index.TFR_TASSAZIONE_SEPARATA_LIQUIDAZ));

		context.put("datore_rows", getDatoreRows(mapLav));
		context.put("datore_incentivo_inps_totale",getTotaleValue(Index.INPS_INCENTIVO)); 
		context.put("datore_ente_bilaterale_totale",getTotaleValue(Index.ENTE_BILATERALE_CDAT)); 
		context.put("datore_contributo_totale",getTotaleValue(Index.ALTRO_ENTE_PREV_CONTRIBUTO_CDAT)); 
		context.put("datore_integraz_salariale_totale",getTotaleValue(Index.INTEGRAZ_SALARIALE)); 
		context.put("datore_quarantena_covid_totale",getTotaleValue(Index.QUARANTENA_COVID)); 
		context.put("datore_esonero_totale",getTotaleValue(Index.ESONERO));

		// Uses only the company, month and year, not the worker map.
		context.put("denuncia_aziendale_rows", getDenunciaAziendaleRows());
		// This call must run before the next two lines, because it is what fills
		// totLavoratoriCompetenze and totLavoratoriTrattenute.
		context.put("competenze_trattenute_sul_netto_rows",getCompetenzeTrattenuteSulNettoRows(lavoratori));
		context.put("totale_competenze", formatValue(this.totLavoratoriCompetenze, CellType.MONEY));
		context.put("totale_trattenute", formatValue(this.totLavoratoriTrattenute, CellType.MONEY));
		
		return context;
	}
    
	/**
	 * Returns the formatted total using the column's own CellType; a column never summed, or whose
	 * section was not built, formats a null.
	 */
	private String getTotaleValue(Index index) {
		return formatValue(mapTot.get(index), index.getType());
	}
	
	/**
	 * Builds one row per worker for the given column list and, while doing so, adds the values
	 * into mapTot. The first cell is the worker's name, then one formatted cell per Index in
	 * enumList order. With bSumAllNumber false, only MONEY columns are summed.
	 */
	private List<List<String>> getValuesByIndex(final Map<Lavoratore,Map<Index,Object>> mapLav, List<Index> enumList, boolean bSumAllNumber) {
		List<List<String>> rows = new ArrayList<List<String>>();
		
		for (Entry<Lavoratore, Map<Index, Object>> entry : mapLav.entrySet()) {
			try {
				Lavoratore lav = entry.getKey();
				// Some sections, recognised by list equality, drop workers whose values are all
				// null, empty or not positive. The TFR, ANF and other-pension sections also drop
				// parasubordinate workers. Any section drops a worker whose values are all null.
				if ( (isEnumEquals(enumList, Index.valuesAssenzeInps()) && skipIfAllZeroOrNull(enumList,mapLav.get(lav)))
				|| (isEnumEquals(enumList, Index.valuesTfr()) && (lav.isParasubordinato()))
				|| (isEnumEquals(enumList, Index.valuesAnf()) && (skipIfAllZeroOrNull(enumList,mapLav.get(lav))  || lav.isParasubordinato() ) )
				|| (isEnumEquals(enumList, Index.valuesInpsAltroentePrev()) && (skipIfAllZeroOrNull(enumList,mapLav.get(lav))  || lav.isParasubordinato() ) )
				|| (isEnumEquals(enumList, Index.valuesTassazSeparata()) && (skipIfAllZeroOrNull(enumList,mapLav.get(lav)) ) )
				|| (isEnumEquals(enumList, Index.valuesEnpals()) && (skipIfAllZeroOrNull(enumList,mapLav.get(lav)) ) ) 
				|| (isEnumEquals(enumList, Index.valuesCnceLav()) && (skipIfAllZeroOrNull(enumList,mapLav.get(lav)) ) )
				|| !isNotEmpty(mapLav, enumList, lav) ) {
					// A skipped worker adds nothing to the totals either, so the totals always
					// match the rows shown.
					continue;
				}
				List<String> row = new ArrayList<String>();
				row.add(lav.getCognomeNome());
				// Looked up again from mapLav; a missing entry would throw inside the try, and
				// that worker's row would be lost.
				Map<Index,Object> mapRow = mapLav.get(lav);
				for (Index ix : enumList){
					Object bd = mapRow.get(ix);
		 			String value = formatValue(bd, ix.getType());
		 			row.add(value);
		 			BigDecimal bdTot = null;
		 			// Totals columns allowed by showTotal that are MONEY, or INTEGER or DECIMAL
		 			// when bSumAllNumber is set. For example, two rows of 1000.00 and 1200.50 in
		 			// RETRIBUZIONE_LORDA leave 2200.50 in mapTot.
		 			if (showTotal(ix) && (ix.getType() == CellType.MONEY || (bSumAllNumber && ix.getType() == CellType.DECIMAL) || (bSumAllNumber && ix.getType() == CellType.INTEGER) ) ){
		 				bdTot = mapTot.get(ix);
		 				// The cast assumes summed columns hold BigDecimal values; any other type
		 				// throws and lands in the catch below.
		 				BigDecimal bd2 = (BigDecimal) bd;
		 				bdTot = MathUtils.sumWithNull(new BigDecimal[]{bdTot,bd2});
		 			}
		 			// Runs for every column, so a column that is not summed is overwritten with
		 			// null on each row.
		 			mapTot.put(ix, bdTot);
	 			}
				rows.add(row);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		return rows;
	}
	/**
	 * True as soon as any listed column has a non-null value for this worker. Zero or empty
	 * strings still count, unlike skipIfAllZeroOrNull.
	 */
	private boolean isNotEmpty(Map<Lavoratore, Map<Index,Object>> mapLav, List<Index> enumList, Lavoratore lav) {
		boolean b = false;
		Map<Index,Object> mapRow = mapLav.get(lav);
		for (Index ix : enumList){
			if (mapRow.get(ix)!=null){
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * False only for the seven per-type detrazioni columns, so their totals are never summed;
	 * every other Index, DETRAZIONI_TOT included, is totalled if its type allows.
	 */
	public static boolean showTotal(Index ix) {
		boolean b = false;
		if (ix!=Index.DETRAZIONI_ALTRE && 
			ix!=Index.DETRAZIONI_CONIUGE && 
			ix!=Index.DETRAZIONI_ALTRI_FAMILIARI && 
			ix!=Index.DETRAZIONI_FAMIGLIA_NUMEROSA && 
			ix!=Index.DETRAZIONI_FIGLI && 
			ix!=Index.DETRAZIONI_LAVORO && 
			ix!=Index.DETRAZIONI_ULTERIORI) {
			b = true;
		}
		return b;
	}
	/**
	 * List.equals compares elements in order, so a section matches only when its list has the same
	 * Index values in the same order as the Index method's list.
	 */
	private boolean isEnumEquals(List<Index> enum1, List<Index> enum2) {
		boolean b = false;
		if (enum1.equals(enum2)) {
			b = true;
		}
		return b;
	}

	/**
	 * Returns true, meaning skip, when the row map is null or when no listed column holds a
	 * non-empty String, a Number accepted by MathUtils.isGreaterThanZero, or any other non-null
	 * object. A row with only zeros therefore counts as empty.
	 */
	private boolean skipIfAllZeroOrNull(List<Index> enumset1, Map<Index, Object> map_row) {
		boolean b = true;
		
		if (map_row != null) {
			for (Index ix : enumset1) {
				Object obj = map_row.get(ix);
				if (obj instanceof String) {
					String str = (String) obj;
					if (StringUtils.isNotEmpty(str)) {
						b = false;
						break;
					}
				} else if (obj instanceof Number) {
					Number n = (Number) obj;
					if (MathUtils.isGreaterThanZero(n)) {
						b = false;
						break;
					}
				} else if (obj!=null) {
					b = false;
					break;
				}
			}
		}
		return b;
	}

	/**
	 * Uses true so that integer and decimal columns such as hours and days also get totals.
	 */
	private List<List<String>> getGeneraleRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesGenerale(), true); 
	}

	private List<List<String>> getContribuzioneRows(final Map<Lavoratore,Map<Index,Object>> mapLav) {
		// Passes false to Index.valuesContribuzioneECrediti, so the column set is whatever that
		// variant returns.
		return getValuesByIndex(mapLav, Index.valuesContribuzioneECrediti(false),false);
	}

	private List<List<String>> getEnpalsRows(final Map<Lavoratore,Map<Index,Object>> mapLav) {
		List<List<String>> rows = null;
		// Returns null rather than an empty list when the gestione flag is off, and then no ENPALS
		// totals are added to mapTot.
		if (this.impresa.isGestioneExEnpals()) {
			rows = getValuesByIndex(mapLav, Index.valuesEnpals(),false);
		}
		return rows;
	}

	private List<List<String>> getInpdapRows(Map<Lavoratore, Map<Index,Object>> mapLav) {
		List<List<String>> rows = null;
		// Gated by the same ex-ENPALS flag as getEnpalsRows, so both sections appear or disappear
		// together.
		if (this.impresa.isGestioneExEnpals()) {
			rows = getValuesByIndex(mapLav, Index.valuesInpdapLav(),false);
		}	
		return rows;
	}

	private List<List<String>> getCassaEdileRows(Map<Lavoratore, Map<Index,Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesCnceLav(),false);
	}

	private List<List<String>> getInailRows(final Map<Lavoratore,Map<Index,Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesInail(),false);
	}

	private List<List<String>> getAssenzaCoperturaInpsRows(final Map<Lavoratore,Map<Index,Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesAssenzeInps(),false);
	}
	
	private List<List<String>> getAssegniNucleoFamilareRows(final Map<Lavoratore,Map<Index,Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesAnf(),false);
	}
	
	private List<List<String>> getContributiRows(final Map<Lavoratore,Map<Index,Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesInpsAltroentePrev(),false);
	}

	private List<List<String>> getTassazioneSeparataRows(Map<Lavoratore, Map<Index,Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesTassazSeparata(),false);
	}
	
	private List<List<String>> getTassazioneRows(final Map<Lavoratore,Map<Index,Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesTassazione(),false);
	}
	
	private List<List<String>> getAddizionaliRows(final Map<Lavoratore,Map<Index,Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesAddizionali1(),false);
	}
	
	private List<List<String>> getDalLordoAlNetto1Rows(final Map<Lavoratore,Map<Index,Object>> mapLav) {
		// Feeds the net-pay totals, such as NETTO_IN_BUSTA, that getContext reads right after this
		// call.
		List<List<String>> rows = getValuesByIndex(mapLav, Index.valuesSuNetto1(),false);
		return rows;
	}
	
	private List<List<String>> getTfrRows(final Map<Lavoratore,Map<Index,Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesTfr(),false);
	}
	
	private List<List<String>> getDatoreRows(final Map<Lavoratore,Map<Index,Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesSituazioneAzienda(),false);
	}
	
	/**
	 * Produces one row per worker in the given list, with the net-pay competences and deductions
	 * taken from that worker's payslip elements. Each amount is also added into the two instance
	 * totals. An empty or null worker list returns an empty list and leaves both totals null.
	 */
	private List<RowCompetenzeTrattenuteLavoratore> getCompetenzeTrattenuteSulNettoRows(final List<Lavoratore> lavoratori) {
		List<RowCompetenzeTrattenuteLavoratore> rows = new ArrayList<RowCompetenzeTrattenuteLavoratore>();
		if (ListUtils.isNotEmpty(lavoratori)) {
			for (Lavoratore lavoratore : lavoratori) {
				List<RowDescrizioneImporto> competenze = new ArrayList<>();
				List<RowDescrizioneImporto> trattenute = new ArrayList<>();
				
				// Queried per worker with this model's month and year; a null or empty result just
				// leaves the competences list empty.
				List<CedolinoElemento> elementiCompetNetto = Cedolino._getCompetenzeSuNetto(lavoratore, mese, anno); 
				if (ListUtils.isNotEmpty(elementiCompetNetto)) {				
					for (CedolinoElemento elemento : elementiCompetNetto) {
						BigDecimal importo = elemento.getTotAsBd();
						competenze.add(new RowDescrizioneImporto(elemento.getToElementoretributivo().getDescrizione(), importo));
						// The totals run across all workers, not per worker, and are never reset
						// here.
						totLavoratoriCompetenze = MathUtils.sumWithNull(new BigDecimal[]{totLavoratoriCompetenze,importo});
					}
				}
				List<CedolinoElemento> elementiTrattNetto = Cedolino._getTrattenuteSuNetto(lavoratore, mese, anno); 
				if (ListUtils.isNotEmpty(elementiTrattNetto)) {
					for (CedolinoElemento elemento : elementiTrattNetto) {
						BigDecimal importo = elemento.getTotAsBd();
						trattenute .add(new RowDescrizioneImporto(elemento.getToElementoretributivo().getDescrizione(), importo));
						totLavoratoriTrattenute = MathUtils.sumWithNull(new BigDecimal[]{totLavoratoriTrattenute,importo});
					}
				}
				
				// Added even when both lists are empty, so every worker in force gets a row.
				rows.add(new RowCompetenzeTrattenuteLavoratore(lavoratore, competenze, trattenute));
			}
		}
		return rows;
	}
	
	/**
	 * Sums, over all company declarations for this month and year, the contractual assistance
	 * amounts, the other credit and debit items, and the CIG and solidarity-fund adjustments. It
	 * then emits one description and amount row per positive total, in a fixed order.
	 */
	private List<RowDescrizioneImporto> getDenunciaAziendaleRows() {
		BigDecimal totAssContr = null; 
    	BigDecimal totAltrePartCred = null;
    	BigDecimal totAltrePartDeb = null;
    	BigDecimal totCongCigoCred = null;
    	BigDecimal totCongCigoCredAltre = null;
    	BigDecimal totCongCigoDeb = null;
    	BigDecimal totCongCigsCred = null; 
    	BigDecimal totCongCigsCredAltre = null;
    	BigDecimal totCongCigsDeb = null; 
    	BigDecimal totCongCigdCred = null;
    	BigDecimal totCongCigdCredAltre = null;
    	BigDecimal totCongCigdDeb = null; 
    	BigDecimal totCongCigSolCred = null;
    	BigDecimal totCongCigSolDeb = null;
    	
		// Several declarations may exist for the period; each one's amounts are added into the
		// same fourteen totals.
		List<Denunciaaziendale> daList = Denunciaaziendale.getList(this.impresa,this.mese,this.anno);
		if (ListUtils.isNotEmpty(daList)) {
	        for (Denunciaaziendale da : daList) {
	        	List<DaContribassistcontrat> listContribAssistContrat = DaContribassistcontrat.getList(da);
	        	if (ListUtils.isNotEmpty(listContribAssistContrat)) {
		        	for (DaContribassistcontrat daContribassistcontrat : listContribAssistContrat) {
		        		BigDecimal importo = daContribassistcontrat.getImporto();
		        		totAssContr = MathUtils.sumWithNull(new BigDecimal[]{totAssContr,importo});
					}
	        	}
	        	List<DaAltrepartiteacredito> listAltrePartiteACredito = DaAltrepartiteacredito.getAll(da);
	        	if (ListUtils.isNotEmpty(listAltrePartiteACredito)) {
		        	for (DaAltrepartiteacredito daAltrePartiteACredito : listAltrePartiteACredito) {
		        		BigDecimal importo = daAltrePartiteACredito.getSommaacredito();
		        		totAltrePartCred = MathUtils.sumWithNull(new BigDecimal[]{totAltrePartCred,importo});
					}
	        	}
	        	List<DaAltrepartiteadebito> listAltrePartiteAdebito = DaAltrepartiteadebito.getAll(da);
	        	// Checks only for null, unlike the lists above; an empty list simply makes the
	        	// loop do nothing.
	        	if (listAltrePartiteAdebito!=null){
		        	for (DaAltrepartiteadebito daAltrePartiteADebito : listAltrePartiteAdebito) {
		        		BigDecimal importo = daAltrePartiteADebito.getSommaadebito();
		        		totAltrePartDeb = MathUtils.sumWithNull(new BigDecimal[]{totAltrePartDeb,importo});
					}
	        	}
	        	// Each adjustment total comes from a getTotale call per declaration and is
	        	// accumulated with sumWithNull, like the item lists above.
	        	totCongCigoCred = MathUtils.sumWithNull(new BigDecimal[]{totCongCigoCred, Congcigoacredito.getTotale(da)});
	        	totCongCigoCredAltre = MathUtils.sumWithNull(new BigDecimal[]{totCongCigoCredAltre , Congcigoaltro.getTotale(da)});
	        	totCongCigoDeb = MathUtils.sumWithNull(new BigDecimal[]{totCongCigoDeb, Congcigoadebito.getTotale(da)});
	        	totCongCigsCred = MathUtils.sumWithNull(new BigDecimal[]{totCongCigsCred, Congcigsacredito.getTotale(da)});
	        	totCongCigsCredAltre = MathUtils.sumWithNull(new BigDecimal[]{totCongCigsCredAltre, Congcigsaltro.getTotale(da)});
	        	totCongCigsDeb = MathUtils.sumWithNull(new BigDecimal[]{totCongCigsDeb, Congcigsadebito.getTotale(da)});
	        	totCongCigdCred = MathUtils.sumWithNull(new BigDecimal[]{totCongCigdCred, Congcigdacredito.getTotale(da)});
	        	totCongCigdCredAltre = MathUtils.sumWithNull(new BigDecimal[]{totCongCigdCredAltre, Congcigdaltro.getTotale(da)});
	        	totCongCigdDeb = MathUtils.sumWithNull(new BigDecimal[]{totCongCigdDeb, Congcigdadebito.getTotale(da)});
	        	totCongCigSolCred = MathUtils.sumWithNull(new BigDecimal[]{totCongCigSolCred, Congcigfsolacredito.getTotale(da)});
	        	totCongCigSolDeb = MathUtils.sumWithNull(new BigDecimal[]{totCongCigSolDeb, Congcigfsoladebito.getTotale(da)});
			}
		}
		
		// The rows follow this fixed label order, whatever the order of the declarations.
		List<RowDescrizioneImporto> rows = new ArrayList<RowDescrizioneImporto>();
		addRowIfNotEmpty(rows, "Assistenza contrattuale", totAssContr);
		addRowIfNotEmpty(rows, "Altre partite a credito", totAltrePartCred);
		addRowIfNotEmpty(rows, "Altre partite a debito", totAltrePartDeb);
		addRowIfNotEmpty(rows, "Conguaglio a credito cig ordinaria", totCongCigoCred);
		addRowIfNotEmpty(rows, "Conguaglio altre a credito cig ordinaria", totCongCigoCredAltre);
		addRowIfNotEmpty(rows, "Conguaglio a debito cig ordinaria", totCongCigoDeb);
		addRowIfNotEmpty(rows, "Conguaglio a credito cig straordinaria", totCongCigsCred);
		addRowIfNotEmpty(rows, "Conguaglio altre a credito cig straordinaria", totCongCigsCredAltre);
		addRowIfNotEmpty(rows, "Conguaglio a debito cig straordinaria", totCongCigsDeb);
		addRowIfNotEmpty(rows, "Conguaglio a credito cig in deroga", totCongCigdCred);
		addRowIfNotEmpty(rows, "Conguaglio altre a credito cig in deroga", totCongCigdCredAltre);
		addRowIfNotEmpty(rows, "Conguaglio a debito cig in deroga", totCongCigdDeb);
		addRowIfNotEmpty(rows, "Conguaglio a credito fondi di solidariet\u00e0", totCongCigSolCred);
		addRowIfNotEmpty(rows, "Conguaglio a debito fondi di solidariet\u00e0", totCongCigSolDeb);
		return rows;
	}

	/**
	 * Adds the row only when MathUtils.isGreaterThanZero accepts the value, so null and zero
	 * totals produce no line in the report.
	 */
	private void addRowIfNotEmpty(List<RowDescrizioneImporto> rows, String desc, BigDecimal value) {
		if (MathUtils.isGreaterThanZero(value)) {
			rows.add(new RowDescrizioneImporto(desc, value));
		}
	}

}
