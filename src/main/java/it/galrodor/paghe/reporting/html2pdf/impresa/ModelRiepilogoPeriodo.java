/*
 * Builds the template context for an employer's period summary report: it picks the workers in
 * scope, loads their per-worker values keyed by Index column, and turns them into table rows per
 * section plus formatted column totals. getContext drives everything, and each section's row
 * method goes through getValuesByIndex, which both filters workers and adds their amounts into the
 * shared mapTot. Because of that, a section's totals can be read only after its rows have been
 * built, and getContext keeps that order for every section. Company-level denuncia totals and each
 * worker's additions and deductions on net pay are gathered by separate methods with their own
 * running sums.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import static it.galrodor.paghe.reporting.pdf.Riepilogo.Index.*;

import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.CentrodicostoLavoratore;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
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
import it.galrodor.paghe.reporting.html2pdf.ReportModelPeriodo;
import it.galrodor.paghe.reporting.pdf.ImpresaRiepilogoData;
import it.galrodor.paghe.reporting.pdf.Riepilogo.CellType;
import it.galrodor.paghe.reporting.pdf.Riepilogo.Index;
import it.galrodor.swing.Global;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModelRiepilogoPeriodo extends ReportModelPeriodo {

	/**
	 * Running column totals filled by getValuesByIndex and read by getTotaleValue; a LinkedHashMap
	 * keeps keys in first-insertion order, and an Index never summed ends up mapped to null.
	 */
	private Map<Index, BigDecimal> mapTot = new LinkedHashMap<Index, BigDecimal>();
	/**
	 * When true, the title and output file name say DETTAGLIATO/dettagliato instead of
	 * SINTETICO/sintetico, and the flag is passed to the template as report_dettagliato.
	 */
	private boolean dettagliato = false;

	/**
	 * When set, and no single worker or person is set, getContext takes the workers in force for
	 * this cost centre instead of the whole company; it is also passed to the template.
	 */
	protected Centrodicosto centroCosto = null;
	/**
	 * A single worker to report on; in getContext it takes priority over personaFisica and the
	 * cost centre.
	 */
	private Lavoratore lavoratore = null;
	private Personafisica personaFisica = null;

	/**
	 * Sum of all additions on net pay across the listed workers, filled by
	 * getCompetenzeTrattenuteSulNettoRows and formatted as MONEY in getContext.
	 */
	private BigDecimal totLavoratoriCompetenze = null;
	private BigDecimal totLavoratoriTrattenute = null;

	public ModelRiepilogoPeriodo(Impresa impresa, TimeInterval ti) {
		super(impresa, ti);
	}

	public void setDettagliato(boolean dettagliato) {
		this.dettagliato = dettagliato;
	}

	public void setCentroDiCosto(Centrodicosto centroCosto) {
		this.centroCosto = centroCosto;
	}

	@Override
	public String getTemplateName() {
		return "riepilogo-periodo.twig";
	}

	@Override
	public String getOutFileName() {
		String tipo = "sintetico";
		if (dettagliato) {
			tipo = "dettagliato";
		}
		// Joins the formatted period start, period end and company name with underscores, then
		// appends "_report_mese_" and the variant, e.g. START_END_NAME_report_mese_sintetico.
		return DateUtils.formatIso8601(timeInterval.getDateStart()) + "_" + DateUtils.formatIso8601(timeInterval.getDateEnd()) + "_"
				+ impresa.getDenominazione() + "_report_mese_" + tipo;
	}

	public String getTitle() {
		String title = "RIEPILOGO MENSILE ";
		if (dettagliato) {
			title += "DETTAGLIATO";
		} else {
			title += "SINTETICO";
		}
		return title;
	}

	@Override
	public Map<String, Object> getContext() {

		// The worker list is chosen in priority order: a single worker, then a person (not
		// supported here, so only a warning is shown and the list stays null), then a cost centre,
		// then every worker in force for the company over the period.
		List<Lavoratore> lavoratori = null;
		if (lavoratore != null) {
			lavoratori = new ArrayList<Lavoratore>();
			lavoratori.add(lavoratore);
		} else if (personaFisica != null) {
			Global.showWarning("Opzione selezionata non valida per questo report");
		} else if (centroCosto != null) {
			lavoratori = CentrodicostoLavoratore.getLavoratoriInForza(centroCosto, timeInterval);
		} else {
			lavoratori = this.impresa.getLavoratoriInForza(timeInterval);
		}

		// Loads every worker's values once as a map of Index to value; all section row methods
		// below read from this same map.
		Map<Lavoratore, Map<Index, Object>> mapLav = ImpresaRiepilogoData.getLavoratoriData(lavoratori, 0, 0, this.timeInterval);

		Map<String, Object> context = getDefaultContext();

		context.put("title", getTitle());
		context.put("centro_costo", centroCosto);
		context.put("report_dettagliato", dettagliato);

		// Each section's rows must be built before its totals are read, because getValuesByIndex
		// is what fills mapTot; moving a getTotaleValue call above its row call would read an
		// empty or stale total.
		context.put("generale_rows", getGeneraleRows(mapLav));
		context.put("generale_competenze_totale", getTotaleValue(RETRIBUZIONE_LORDA));
		context.put("generale_ore_retrib_totale", getTotaleValue(ORE_RETRIB));
		context.put("generale_ore_eff_totale", getTotaleValue(ORE_EFF));
		context.put("generale_gg_retrib_totale", getTotaleValue(GG_RETRIB));
		context.put("generale_gg_eff_totale", getTotaleValue(GG_EFF));
		context.put("generale_settimane_totale", getTotaleValue(SETT));
		context.put("generale_retrib_teorica_totale", getTotaleValue(RETRIBUZIONE_TEORICA));

		List<List<String>> rows = getContribuzioneRows(mapLav);
		context.put("contribuzione_rows", rows);
		context.put("contribuzione_imp_prev_totale", getTotaleValue(INPS_IMP_PREV));
		context.put("contribuzione_altri_crediti_totale", getTotaleValue(INPS_ALTRI_CREDITI));
		context.put("contribuzione_altri_debiti_totale", getTotaleValue(INPS_ALTRI_DEBITI));
		context.put("contribuzione_contr_prev_dat_totale", getTotaleValue(INPS_CONTR_PREV_CDAT));
		context.put("contribuzione_contr_prev_lav_totale", getTotaleValue(INPS_CONTR_PREV_CLAV));
		context.put("contribuzione_fis_totale", getTotaleValue(CONTRIBUTO_FIS_TOT));
		context.put("contribuzione_decontribuzione_totale", getTotaleValue(DECONTRIBUZIONE));
		context.put("bonus_mamma_totale", getTotaleValue(BONUS_MAMMA));
		context.put("contribuzione_tot_prev_totale_lordo", getTotaleValue(INPS_CONTR_PREV_TOT_LORDO));
		context.put("contribuzione_tot_prev_totale_netto", getTotaleValue(INPS_CONTR_PREV_TOT_NETTO));

		// Rows are null unless the company uses ex-ENPALS management; the totals keys are then
		// never set in mapTot, so the totals come from a null entry.
		context.put("enpals_rows", getEnpalsRows(mapLav));
		context.put("enpals_imponibile_totale", getTotaleValue(ENPALS_IMPONIBILE));
		context.put("enpals_contributo_totale", getTotaleValue(ENPALS_CONTRIBUTO));

		context.put("inpdap_rows", getInpdapRows(mapLav));
		context.put("inpdap_imponibile_totale", getTotaleValue(INPDAP_IMPONIBILE));
		context.put("inpdap_gest_pensionistica_totale", getTotaleValue(INPDAP_GEST_PENSIONISTICA));
		context.put("inpdap_gest_previdenziale_totale", getTotaleValue(INPDAP_GEST_PREVIDENZIALE));
		context.put("inpdap_gest_credito_totale", getTotaleValue(INPDAP_GEST_CREDITO));
		context.put("inpdap_erogato_1_totale", getTotaleValue(INPDAP_EROGATO_ENAM));
		context.put("inpdap_erogato_2_totale", getTotaleValue(INPDAP_EROGATO_ENPDEP));

		context.put("cassa_edile_rows", getCassaEdileRows(mapLav));
		context.put("cassa_edile_maggiorazione_totale", getTotaleValue(CE_MAGGIORAZIONE));
		context.put("cassa_edile_accantonamento_totale", getTotaleValue(CE_ACCANTONAMENTO));
		context.put("cassa_edile_permessi_totale", getTotaleValue(CE_PERMESSI));
		context.put("cassa_edile_contributi_sindacali_totale", getTotaleValue(CE_CONTRIBUTI_SINDACALI));
		context.put("cassa_edile_contributi_non_sanitari_totale", getTotaleValue(CE_CONTRIBUTI_NON_SANITARI));

		context.put("inail_rows", getInailRows(mapLav));
		context.put("inail_totale_cdat", getTotaleValue(INAIL_CONTRIBUTO_CDAT));
		context.put("inail_totale_clav", getTotaleValue(INAIL_CONTRIBUTO_CLAV));

		context.put("assenza_copertura_inps_rows", getAssenzaCoperturaInpsRows(mapLav));
		context.put("assenza_copertura_inps_malattia_a_credito_totale", getTotaleValue(MALATTIA_A_CREDITO));
		context.put("assenza_copertura_inps_malattia_altri_crediti_totale", getTotaleValue(MALATTIA_A_CREDITO_ALTRI));
		context.put("assenza_copertura_inps_malattia_a_debito_totale", getTotaleValue(MALATTIA_A_DEBITO));
		context.put("assenza_copertura_inps_maternita_a_credito_totale", getTotaleValue(MATERNITA_A_CREDITO));
		context.put("assenza_copertura_inps_maternita_altri_crediti_totale", getTotaleValue(MATERNITA_A_CREDITO_ALTRI));
		context.put("assenza_copertura_inps_maternita_a_debito_totale", getTotaleValue(MATERNITA_A_DEBITO));
		context.put("assenza_copertura_inps_congedo_totale", getTotaleValue(CONGEDI));

		context.put("assegni_nucleo_familiare_rows", getAssegniNucleoFamilareRows(mapLav));
		context.put("assegni_nucleo_familiare_componenti_totale", getTotaleValue(ANF_COMPONENTI));
		context.put("assegni_nucleo_familiare_tabella_totale", getTotaleValue(ANF_TABELLA));
		context.put("assegni_nucleo_familiare_classe_totale", getTotaleValue(ANF_CLASSE));
		context.put("assegni_nucleo_familiare_anf_a_credito_totale", getTotaleValue(ANF_A_CREDITO));
		context.put("assegni_nucleo_familiare_altri_crediti_anf_totale", getTotaleValue(ANF_ALTRI_CREDITI));
		context.put("assegni_nucleo_familiare_anf_a_debito_totale", getTotaleValue(ANF_A_DEBITO));

		context.put("altri_contributi_rows", getContributiRows(mapLav));
		context.put("altri_contributi_ente_lav_totale", getTotaleValue(ENTE_BILATERALE_CLAV));
		context.put("altri_contributi_fis_lav", getTotaleValue(CONTRIBUTO_FIS_CLAV));
		context.put("altri_contributi_lav_totale", getTotaleValue(ALTRO_ENTE_PREV_CONTRIBUTO_CLAV));

		context.put("tassazione_separata_rows", getTassazioneSeparataRows(mapLav));
		context.put("tassazione_separata_totale", getTotaleValue(ALTRO_ENTE_TASSAZ_SEPARATA));

		context.put("tassazione_rows", getTassazioneRows(mapLav));
		context.put("tassazione_imp_fiscale_totale", getTotaleValue(IRPEF_IMPONIBILE_FISCALE));
		context.put("tassazione_irpef_lorda_totale", getTotaleValue(IRPEF_LORDA));
		// The detrazioni columns other than DETRAZIONI_TOT are excluded by showTotal, so these
		// totals come from null entries in mapTot.
		context.put("tassazione_gg_detr_totale", getTotaleValue(IRPEF_GG_DETR));
		context.put("tassazione_detr_lavoro_totale", getTotaleValue(DETRAZIONI_LAVORO));
		context.put("tassazione_detr_ulteriore_totale", getTotaleValue(DETRAZIONI_ULTERIORI));
		context.put("tassazione_detr_coniuge_totale", getTotaleValue(DETRAZIONI_CONIUGE));
		context.put("tassazione_detr_figli_totale", getTotaleValue(DETRAZIONI_FIGLI));
		context.put("tassazione_detr_altri_fam_totale", getTotaleValue(DETRAZIONI_ALTRI_FAMILIARI));
		context.put("tassazione_detr_famiglia_num_totale", getTotaleValue(DETRAZIONI_FAMIGLIA_NUMEROSA));
		context.put("tassazione_tot_detrazioni_totale", getTotaleValue(DETRAZIONI_TOT));
		context.put("tassazione_imposta_netta_totale", getTotaleValue(IRPEF_IMPOSTA_NETTA));

		context.put("addizionale_rows", getAddizionaliRows(mapLav));
		context.put("addizionale_comune_saldo_totale", getTotaleValue(ADD_COMUNALE_SALDO));
		context.put("addizionale_comune_saldo_anno_corrente", getTotaleValue(ADD_COMUNALE_SALDO_AC));
		context.put("addizionale_comune_acconto_totale", getTotaleValue(ADD_COMUNALE_ACC));
		context.put("addizionale_regionale_totale", getTotaleValue(ADD_REGIONALE));
		context.put("addizionale_regionale_saldo_anno_corrente", getTotaleValue(ADD_REGIONALE_SALDO_AC));
		context.put("addizionale_totale_totale", getTotaleValue(ADD_TOT));

		context.put("dal_lordo_al_netto_1_rows", getDalLordoAlNetto1Rows(mapLav));
		context.put("dal_lordo_al_netto_1_altre_competenze_totale", getTotaleValue(ALTRE_COMPETENZE_SU_NETTO));
		context.put("dal_lordo_al_netto_1_altre_trattenute_totale", getTotaleValue(ALTRE_TRATTENUTE_SU_NETTO));
		context.put("dal_lordo_al_netto_1_arrotondamenti_totale", getTotaleValue(ARROTONDAMENTI));
		context.put("dal_lordo_al_netto_1_netto_in_busta_totale", getTotaleValue(NETTO_IN_BUSTA));

		context.put("tfr_rows", getTfrRows(mapLav));
		context.put("tfr_base_imponibile_totale", getTotaleValue(TFR_BASE_IMPONIBILE));
		context.put("tfr_accantonamento_totale", getTotaleValue(TFR_ACCANTONATO));
		context.put("tfr_oneri_totale", getTotaleValue(TFR_ONERI));
		context.put("tfr_quota_prev_totale", getTotaleValue(TFR_QUOTA_PREV_COMPL));
		context.put("tfr_anticipo_totale", getTotaleValue(TFR_ANTICIPO));
		context.put("tfr_quir_totale", getTotaleValue(TFR_QUIR));
		context.put("tfr_erogato_totale", getTotaleValue(TFR_EROGATO));
		context.put("tfr_tassaz_sep_anticipi_totale", getTotaleValue(TFR_TASSAZIONE_SEPARATA_ANTICPI));
		context.put("tfr_tassaz_sep_rivalutaz_totale", getTotaleValue(TFR_TASSAZIONE_SEPARATA_RIVALUTAZ));
		context.put("tfr_tassaz_sep_liquidaz_totale", getTotaleValue(TFR_TASSAZIONE_SEPARATA_LIQUIDAZ));

		context.put("datore_rows", getDatoreRows(mapLav));
		context.put("datore_incentivo_inps_totale", getTotaleValue(INPS_INCENTIVO));
		context.put("datore_ente_bilaterale_totale", getTotaleValue(ENTE_BILATERALE_CDAT));
		context.put("datore_contributo_totale", getTotaleValue(ALTRO_ENTE_PREV_CONTRIBUTO_CDAT));
		context.put("datore_integraz_salariale_totale", getTotaleValue(INTEGRAZ_SALARIALE));
		context.put("datore_quarantena_covid_totale", getTotaleValue(QUARANTENA_COVID));
		context.put("datore_esonero_totale", getTotaleValue(ESONERO));

		context.put("denuncia_aziendale_rows", getDenunciaAziendaleRows());

		// Also fills totLavoratoriCompetenze and totLavoratoriTrattenute, so it has to run before
		// the two totals below are formatted.
		context.put("competenze_trattenute_sul_netto_rows", getCompetenzeTrattenuteSulNettoRows(lavoratori));
		context.put("totale_competenze", ReportModelMese.formatValue(totLavoratoriCompetenze, CellType.MONEY));
		context.put("totale_trattenute", ReportModelMese.formatValue(totLavoratoriTrattenute, CellType.MONEY));

		return context;
	}

	/**
	 * Formats the accumulated total for one column with that column's own CellType; a column that
	 * was never accumulated is formatted from null.
	 */
	private String getTotaleValue(Index index) {
		return ReportModelMese.formatValue(mapTot.get(index), index.getType());
	}

	/**
	 * Builds one row per worker that passes the section's skip rules, with the worker's name
	 * followed by one formatted value per column in enumList order, while adding money columns
	 * (and, when bSumAllNumber is true, decimal and integer columns) into mapTot.
	 */
	private List<List<String>> getValuesByIndex(Map<Lavoratore, Map<Index, Object>> mapLav, final List<Index> enumList, boolean bSumAllNumber) {

		List<List<String>> rows = new ArrayList<List<String>>();
		for (Lavoratore lav : mapLav.keySet()) {
			try {
				List<String> row = new ArrayList<String>();
				// The section is recognised by comparing enumList with the Index lists by
				// List.equals, so each rule only matches when the exact same column list is passed
				// in.
				if (isEnumEquals(enumList, Index.valuesAssenzeInps()) && skipIfAllZeroOrNull(enumList, mapLav.get(lav))) {
					continue;
				} else if (isEnumEquals(enumList, Index.valuesTfr()) && lav.isParasubordinato()) {
					continue;
				} else if (isEnumEquals(enumList, Index.valuesAnf()) && (skipIfAllZeroOrNull(enumList, mapLav.get(lav)) || lav.isParasubordinato())) {
					continue;
				} else if (isEnumEquals(enumList, Index.valuesInpsAltroentePrev())
						&& (skipIfAllZeroOrNull(enumList, mapLav.get(lav)) || lav.isParasubordinato())) {
					continue;
				} else if (isEnumEquals(enumList, Index.valuesTassazSeparata()) && (skipIfAllZeroOrNull(enumList, mapLav.get(lav)))) {
					continue;
				} else if (isEnumEquals(enumList, Index.valuesEnpals()) && (skipIfAllZeroOrNull(enumList, mapLav.get(lav)))) {
					continue;
				} else if (isEnumEquals(enumList, Index.valuesCnceLav()) && (skipIfAllZeroOrNull(enumList, mapLav.get(lav)))) {
					continue;
				} else if (!isNotEmpty(mapLav, enumList, lav)) {
					continue;
				}
				row.add(lav.getCognomeNome());
				Map<Index, Object> mapRow = mapLav.get(lav);
				for (Index ix : enumList) {
					Object obj = mapRow.get(ix);
					String value = ReportModelMese.formatValue(obj, ix.getType());
					row.add(value);
					BigDecimal bdTot = null;
					if (showTotal(ix)) {
						// Because && binds tighter than ||, MONEY columns are always summed, while
						// DECIMAL and INTEGER columns are summed only when bSumAllNumber is true,
						// which only getGeneraleRows passes; e.g. two workers with 1000.00 and
						// 1500.00 in a money column pass through sumWithNull twice, leaving their
						// sum in mapTot.
						if (ix.getType() == CellType.MONEY || (bSumAllNumber && ix.getType() == CellType.DECIMAL || bSumAllNumber
								&& ix.getType() == CellType.INTEGER)) {
							bdTot = mapTot.get(ix);
							// The summed column's value is cast to BigDecimal; a failure here is
							// caught below.
							BigDecimal bdValue = (BigDecimal) obj;
							bdTot = MathUtils.sumWithNull(bdTot, bdValue);
						}
					}
					// Written for every column, so a column that is not summed is stored as null
					// and its total formats from null.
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
	 * True as soon as any column of the worker's row map is non-null; it returns false for an
	 * empty enumList.
	 */
	private boolean isNotEmpty(Map<Lavoratore, Map<Index, Object>> mapLav, final List<Index> enumList, Lavoratore lav) {
		boolean result = false;
		Map<Index, Object> mapRow = mapLav.get(lav);
		for (Index ix : enumList) {

			if (mapRow.get(ix) != null) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Every column has a total except the per-type detrazioni columns, whose sum is not added up;
	 * DETRAZIONI_TOT is not in the excluded set and is still totalled.
	 */
	static public boolean showTotal(Index ix) {
		boolean result = false;
		if (ix != Index.DETRAZIONI_ALTRE && ix != Index.DETRAZIONI_CONIUGE && ix != Index.DETRAZIONI_ALTRI_FAMILIARI
				&& ix != Index.DETRAZIONI_FAMIGLIA_NUMEROSA && ix != Index.DETRAZIONI_FIGLI && ix != Index.DETRAZIONI_LAVORO && ix != Index.DETRAZIONI_ULTERIORI) {
			result = true;
		}
		return result;
	}

	private boolean isEnumEquals(final List<Index> enumList, final List<Index> otherEnumList) {
		boolean result = false;
		if (enumList.equals(otherEnumList)) {
			result = true;
		}
		return result;
	}

	/**
	 * Returns true (skip) when the row map is null or when no column holds a non-empty string, a
	 * number greater than zero or some other non-null value; e.g. values 0, null and "" are
	 * skipped, while 0 and 5 are kept. Negative numbers count as absent.
	 */
	private boolean skipIfAllZeroOrNull(final List<Index> enumList, Map<Index, Object> mapRow) {
		boolean result = true;
		if (mapRow != null) {
			for (Index ix : enumList) {
				Object obj = mapRow.get(ix);
				if (obj instanceof String) {
					String str = (String) obj;
					if (StringUtils.isNotEmpty(str)) {
						result = false;
						break;
					}
				} else if (obj instanceof Number) {
					Number n = (Number) obj;
					if (MathUtils.isGreaterThanZero(n)) {
						result = false;
						break;
					}
				}else{
					// any other non-null value counts as present
					if (obj != null) {
						result = false;
						break;
					}	
				}
			}
		}
		return result;
	}

	private List<List<String>> getGeneraleRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesGenerale(), true);
	}

	private List<List<String>> getContribuzioneRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		// Passes false to valuesContribuzioneECrediti to choose its column list.
		return getValuesByIndex(mapLav, Index.valuesContribuzioneECrediti(false), false);
	}

	private List<List<String>> getEnpalsRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		List<List<String>> rows = null;
		if (impresa.isGestioneExEnpals()) {
			rows = getValuesByIndex(mapLav, Index.valuesEnpals(), false);
		}
		return rows;
	}

	/**
	 * Uses the same ex-ENPALS check as getEnpalsRows, so both sections are either built or left
	 * null together.
	 */
	private List<List<String>> getInpdapRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		List<List<String>> rows = null;
		if (impresa.isGestioneExEnpals()) {
			rows = getValuesByIndex(mapLav, Index.valuesInpdapLav(), false);
		}
		return rows;
	}

	private List<List<String>> getCassaEdileRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesCnceLav(), false);
	}

	private List<List<String>> getInailRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesInail(), false);
	}

	private List<List<String>> getAssenzaCoperturaInpsRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesAssenzeInps(), false);
	}

	private List<List<String>> getAssegniNucleoFamilareRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesAnf(), false);
	}

	private List<List<String>> getContributiRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesInpsAltroentePrev(), false);
	}

	private List<List<String>> getTassazioneSeparataRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesTassazSeparata(), false);
	}

	private List<List<String>> getTassazioneRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesTassazione(), false);
	}

	private List<List<String>> getAddizionaliRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesAddizionali1(), false);
	}

	private List<List<String>> getDalLordoAlNetto1Rows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		// Money columns are summed into mapTot here like in every other section.
		List<List<String>> rows = getValuesByIndex(mapLav, Index.valuesSuNetto1(), false);
		return rows;
	}

	private List<List<String>> getTfrRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesTfr(), false);
	}

	private List<List<String>> getDatoreRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Index.valuesSituazioneAzienda(), false);
	}

	/**
	 * Builds, for each worker, the lists of additions and deductions applied to net pay over the
	 * period, each with the pay element's description and amount.
	 */
	private List<RowCompetenzeTrattenuteLavoratore> getCompetenzeTrattenuteSulNettoRows(List<Lavoratore> lavoratori) {
		List<RowCompetenzeTrattenuteLavoratore> rows = new ArrayList<RowCompetenzeTrattenuteLavoratore>();
		List<RowDescrizioneImporto> competenze, trattenute;
		BigDecimal importo;

		// A null or empty worker list returns no rows and leaves both totals null.
		if (ListUtils.isNotEmpty(lavoratori)) {
			for (Lavoratore lavoratore : lavoratori) {
				competenze = new ArrayList<RowDescrizioneImporto>();
				trattenute = new ArrayList<RowDescrizioneImporto>();

				List<CedolinoElemento> elementiCompetNetto = Cedolino._getCompetenzeSuNetto(lavoratore, timeInterval);
				if (ListUtils.isNotEmpty(elementiCompetNetto)) {
					for (CedolinoElemento elemento : elementiCompetNetto) {
						// Every element's amount is also added into the report-wide total, so the
						// totals cover all workers, not just one.
						importo = elemento.getTotAsBd();
						competenze.add(new RowDescrizioneImporto(elemento.getToElementoretributivo().getDescrizione(), importo));
						totLavoratoriCompetenze = MathUtils.sumWithNull(totLavoratoriCompetenze, importo);
					}
				}

				List<CedolinoElemento> elementiTrattNetto = Cedolino._getTrattenuteSuNetto(lavoratore, timeInterval);
				if (ListUtils.isNotEmpty(elementiTrattNetto)) {
					for (CedolinoElemento elemento : elementiTrattNetto) {
						importo = elemento.getTotAsBd();
						trattenute.add(new RowDescrizioneImporto(elemento.getToElementoretributivo().getDescrizione(), importo));
						totLavoratoriTrattenute = MathUtils.sumWithNull(totLavoratoriTrattenute, importo);
					}
				}

				// A row is added for every worker, even when both lists are empty.
				rows.add(new RowCompetenzeTrattenuteLavoratore(lavoratore, competenze, trattenute));
			}
		}
		return rows;
	}

	/**
	 * Adds up, across every company declaration in the period, contractual assistance, other
	 * credit and debit items, and each CIG and solidarity fund adjustment, then returns one
	 * described row per total that is greater than zero.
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

		List<Denunciaaziendale> daList = Denunciaaziendale.getList(impresa, timeInterval);
		if (ListUtils.isNotEmpty(daList)) {
			for (Denunciaaziendale da : daList) {
				List<DaContribassistcontrat> listContribAssistContrat = DaContribassistcontrat.getList(da);
				if (ListUtils.isNotEmpty(listContribAssistContrat)) {
					for (DaContribassistcontrat daContribassistcontrat : listContribAssistContrat) {
						BigDecimal importo = daContribassistcontrat.getImporto();
						totAssContr = MathUtils.sumWithNull(totAssContr, importo);
					}
				}

				List<DaAltrepartiteacredito> listAltrePartiteACredito = DaAltrepartiteacredito.getAll(da);
				if (ListUtils.isNotEmpty(listAltrePartiteACredito)) {
					for (DaAltrepartiteacredito daAltrePartiteACredito : listAltrePartiteACredito) {
						BigDecimal importo = daAltrePartiteACredito.getSommaacredito();
						totAltrePartCred = MathUtils.sumWithNull(totAltrePartCred, importo);
					}
				}

				List<DaAltrepartiteadebito> listAltrePartiteAdebito = DaAltrepartiteadebito.getAll(da);
				// Checked only for null; an empty list simply runs the loop zero times.
				if (listAltrePartiteAdebito != null) {
					for (DaAltrepartiteadebito daAltrePartiteADebito : listAltrePartiteAdebito) {
						BigDecimal importo = daAltrePartiteADebito.getSommaadebito();
						totAltrePartDeb = MathUtils.sumWithNull(totAltrePartDeb, importo);
					}
				}

				// Each adjustment type contributes one total per declaration, accumulated through
				// sumWithNull starting from null.
				totCongCigoCred = MathUtils.sumWithNull(totCongCigoCred, Congcigoacredito.getTotale(da));
				totCongCigoCredAltre = MathUtils.sumWithNull(totCongCigoCredAltre, Congcigoaltro.getTotale(da));
				totCongCigoDeb = MathUtils.sumWithNull(totCongCigoDeb, Congcigoadebito.getTotale(da));
				totCongCigsCred = MathUtils.sumWithNull(totCongCigsCred, Congcigsacredito.getTotale(da));
				totCongCigsCredAltre = MathUtils.sumWithNull(totCongCigsCredAltre, Congcigsaltro.getTotale(da));
				totCongCigsDeb = MathUtils.sumWithNull(totCongCigsDeb, Congcigsadebito.getTotale(da));
				totCongCigdCred = MathUtils.sumWithNull(totCongCigdCred, Congcigdacredito.getTotale(da));
				totCongCigdCredAltre = MathUtils.sumWithNull(totCongCigdCredAltre, Congcigdaltro.getTotale(da));
				totCongCigdDeb = MathUtils.sumWithNull(totCongCigdDeb, Congcigdadebito.getTotale(da));
				totCongCigSolCred = MathUtils.sumWithNull(totCongCigSolCred, Congcigfsolacredito.getTotale(da));
				totCongCigSolDeb = MathUtils.sumWithNull(totCongCigSolDeb, Congcigfsoladebito.getTotale(da));
			}
		}
		// The rows come out in this fixed order, with totals that are absent, zero or negative
		// left out by addRowIfNotEmpty.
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
	 * Adds the row only when the value is greater than zero, so null, zero and negative totals
	 * never appear.
	 */
	private void addRowIfNotEmpty(List<RowDescrizioneImporto> rows, String desc, BigDecimal value) {
		if (MathUtils.isGreaterThanZero(value)) {
			rows.add(new RowDescrizioneImporto(desc, value));
		}
	}
}
