/*
 * Builds the data map that a template renders as a monthly report, for one worker, for the workers
 * of one natural person or cost centre, or for all workers of an Impresa. getContext picks the
 * workers and passes them to getLavoratoriData, which sums each worker's payroll positions for the
 * chosen month into a map keyed by Riepilogo.Index. getValuesByIndex then turns that map into rows
 * of formatted strings, one section at a time, and adds to the column totals in mapTot as it goes.
 * Each section reads its totals from mapTot after its rows call, so the calls in getContext must
 * keep that order. A second set of tables, with one value for each month of the year, comes from
 * ImpresaRiepilogoData through getTables and getRows.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.CentrodicostoLavoratore;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2007.IrpefAddizException;
import it.galrodor.paghe.logic.cedolino.CedolinoStore;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrIncentivo;
import it.galrodor.paghe.logic.paghe.IrpefAddizionalecomunale;
import it.galrodor.paghe.logic.paghe.IrpefAddizionaleregionale;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.reporting.html2pdf.ReportModel;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.pdf.ImpresaRiepilogoData;
import it.galrodor.paghe.reporting.pdf.Riepilogo;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/*
 * TODO:
 * - Sistemare i conguagli (irpefConguagliACredito, irpefConguagliADebito)
 */
public class ModelRiepilogoLavDomMese extends ReportModelMese {

	/**
	 * Receives only the messages of IrpefAddizException raised while reading the previous year's
	 * municipal and regional addizionale rates in getLavoratoriData.
	 */
	private static final Logger LOGGER = Logger.getLogger(ModelRiepilogoLavDomMese.class.getName());

	/**
	 * Column totals keyed by index, written by getValuesByIndex while it builds rows and read by
	 * both getTotaleValue overloads. An index that is not summed is stored with a null value
	 * rather than left out. LinkedHashMap keeps the order in which indices were first written.
	 */
	private Map<Riepilogo.Index, BigDecimal> mapTot = new LinkedHashMap<Riepilogo.Index, BigDecimal>();

	/**
	 * getContext chooses workers by the first of these three fields that is non-null, in the order
	 * lavoratore, personaFisica, centroCosto, and falls back to the Impresa's workers for the
	 * year. getOutFileName goes by tipoSogg instead, so the field that matches tipoSogg must be
	 * set, or building the name throws NullPointerException.
	 */
	private Lavoratore lavoratore = null;
	private Personafisica personaFisica = null;
	protected Centrodicosto centroCosto = null;

	/**
	 * Only lavoratore can be set here; personaFisica and centroCosto come from their setters. A
	 * non-null lav takes precedence in getContext over any person or cost centre set later.
	 */
	public ModelRiepilogoLavDomMese(ReportModel.TipoSogg tipoSogg, Impresa impresa, Lavoratore lav, int anno, int mese) {
		this.lavoratore = lav;
		this.impresa = impresa; 
		this.anno = anno;
		this.mese = mese;
		this.tipoSogg = tipoSogg;
	}

	public void setLavoratore(Lavoratore lavoratore) {
		this.lavoratore = lavoratore;
	}

	public void setPersonaFisica(Personafisica personaFisica) {
		this.personaFisica = personaFisica;
	}

	public void setCentroDiCosto(Centrodicosto centroCosto) {
		this.centroCosto = centroCosto;
	}

	@Override
	public String getTemplateName() {
		return "riepilogo-lavdom-mese.twig";
	}

	@Override
	public String getOutFileName() {
		// Year and month are joined without padding, so month 3 puts _3_ after the year. If
		// tipoSogg is null or matches none of the four cases, the method returns null.
		String fileName = null;
		if ( isTipoImpresa()) {
			fileName =  anno + "_" + mese + "_" + impresa.getDenominazione() + "_report_lavoro_domestico";
		} else if ( isTipoLavoratore() ) {
			fileName =  anno + "_" + mese + "_" + impresa.getDenominazione() + "_" + lavoratore.getCognomeNome() + "_" + lavoratore.getIdlavoratore() + "_report_mese_lavoratore";		
		} else if ( isTipoPersona() ) {
			fileName =  anno + "_" + mese + "_" + personaFisica.getCognomeNome() + "_report_lavoro_domestico";
		} else if ( isTipoCentroCosto() ) {
			fileName =  anno + "_" + mese + "_" + centroCosto.toStringFull2() + "_report_lavoro_domestico";
		}
		return fileName;
	}
	
	@Override
	public Map<String, Object> getContext() {
		List<Lavoratore> lavoratori = null;

		if (this.lavoratore != null) {
			lavoratori = new ArrayList<Lavoratore>();
			lavoratori.add(this.lavoratore);
		} else if (this.personaFisica != null) {
			int sogg = 0;
			lavoratori = Impresa.getLavoratoriImpresaUnknown(this.personaFisica, sogg, this.anno);
		} else if (this.centroCosto != null) {
			int sogg = 0;
			lavoratori = CentrodicostoLavoratore.getLavoratoriInForza(this.centroCosto, sogg, this.anno);
		} else {
			lavoratori = this.impresa.getLavoratoriInForzaPerAnno(this.anno);
		}
		
		// Only workers with at least one subordinate position in this month become keys here;
		// getLavoratoriData drops the others.
		Map<Lavoratore, Map<Riepilogo.Index, Object>> mapLav = getLavoratoriData(lavoratori, this.anno, this.mese);
		
		Map<String, Object> context = getDefaultContext();
		
		context.put("title", "riepilogo annuale (lavoro domestico)");

		context.put("lavoratore", lavoratore);
		context.put("persona_fisica", personaFisica);
		context.put("centro_costo", centroCosto);

		// The month-by-month tables are built from the annual data of the same workers and use
		// neither mapLav nor mapTot.
		context.put("tables", getTables(lavoratori));

		// Each rows call must come before its section's totals, because getValuesByIndex fills
		// mapTot while it builds the rows and getTotaleValue only reads it. This general section
		// passes bSumAllNumber true, so its DECIMAL and INTEGER columns are summed as well; the
		// other sections sum MONEY cells only.
		context.put("generale_rows", getGeneraleRows(mapLav));
		context.put("generale_competenze_totale", getTotaleValue(Riepilogo.Index.RETRIBUZIONE_LORDA));
		context.put("generale_ore_retrib_totale", getTotaleValue(Riepilogo.Index.ORE_RETRIB));
		context.put("generale_ore_eff_totale", getTotaleValue(Riepilogo.Index.ORE_EFF));
		context.put("generale_gg_retrib_totale", getTotaleValue(Riepilogo.Index.GG_RETRIB));
		context.put("generale_gg_eff_totale", getTotaleValue(Riepilogo.Index.GG_EFF));
		context.put("generale_settimane_totale", getTotaleValue(Riepilogo.Index.SETT));

		context.put("contribuzione_rows", getContribuzioneRows(mapLav));
		context.put("contribuzione_tot_prev_clav", getTotaleValue(Riepilogo.Index.INPS_CONTR_PREV_CLAV));
		context.put("contribuzione_tot_prev_cdat", getTotaleValue(Riepilogo.Index.INPS_CONTR_PREV_CDAT));
		// The combined figure adds the employer and worker totals and formats the sum with the
		// type of the first index passed.
		context.put("contribuzione_tot_prev", getTotaleValue(Riepilogo.Index.INPS_CONTR_PREV_CDAT, Riepilogo.Index.INPS_CONTR_PREV_CLAV));

		context.put("cassacolf_rows", getCassaColfRows(mapLav));
		context.put("cassacolf_rows_totale_lav", getTotaleValue(Riepilogo.Index.LAV_DOM_CASSA_COLF_LAV));
		context.put("cassacolf_rows_totale_dat", getTotaleValue(Riepilogo.Index.LAV_DOM_CASSA_COLF_DAT));
		context.put("cassacolf_rows_totale_tot", getTotaleValue(Riepilogo.Index.LAV_DOM_CASSA_COLF_DAT, Riepilogo.Index.LAV_DOM_CASSA_COLF_LAV));

		context.put("tassazione_rows", getTassazioneRows(mapLav));
		context.put("tassazione_imp_fiscale_totale", getTotaleValue(Riepilogo.Index.IRPEF_IMPONIBILE_FISCALE));
		context.put("tassazione_irpef_lorda_totale", getTotaleValue(Riepilogo.Index.IRPEF_LORDA));
		context.put("tassazione_gg_detr_totale", getTotaleValue(Riepilogo.Index.IRPEF_GG_DETR));
		// This and the next five totals use indices that showTotal excludes, so getValuesByIndex
		// never stores a sum for them and each of these entries formats a null value.
		context.put("tassazione_detr_lavoro_totale", getTotaleValue(Riepilogo.Index.DETRAZIONI_LAVORO));
		context.put("tassazione_detr_ulteriore_totale", getTotaleValue(Riepilogo.Index.DETRAZIONI_ULTERIORI));
		context.put("tassazione_detr_coniuge_totale", getTotaleValue(Riepilogo.Index.DETRAZIONI_CONIUGE));
		context.put("tassazione_detr_figli_totale", getTotaleValue(Riepilogo.Index.DETRAZIONI_FIGLI));
		context.put("tassazione_detr_altri_fam_totale", getTotaleValue(Riepilogo.Index.DETRAZIONI_ALTRI_FAMILIARI));
		context.put("tassazione_detr_famiglia_num_totale", getTotaleValue(Riepilogo.Index.DETRAZIONI_FAMIGLIA_NUMEROSA));
		context.put("tassazione_tot_detrazioni_totale", getTotaleValue(Riepilogo.Index.DETRAZIONI_TOT));
		context.put("tassazione_imposta_netta_totale", getTotaleValue(Riepilogo.Index.IRPEF_IMPOSTA_NETTA));

		// The rows use valuesAddizionali1, while the ADDIZIONALI month-by-month table in getTables
		// uses valuesAddizionali2.
		context.put("addizionale_rows", getAddizionaliRows(mapLav));
		context.put("addizionale_comune_saldo_totale", getTotaleValue(Riepilogo.Index.ADD_COMUNALE_SALDO));
		context.put("addizionale_comune_saldo_anno_corrente", getTotaleValue(Riepilogo.Index.ADD_COMUNALE_SALDO_AC));
		context.put("addizionale_comune_acconto_totale", getTotaleValue(Riepilogo.Index.ADD_COMUNALE_ACC));
		context.put("addizionale_regionale_totale", getTotaleValue(Riepilogo.Index.ADD_REGIONALE));
		context.put("addizionale_regionale_saldo_anno_corrente", getTotaleValue(Riepilogo.Index.ADD_REGIONALE_SALDO_AC));
		context.put("addizionale_totale_totale", getTotaleValue(Riepilogo.Index.ADD_TOT));

		context.put("is_datore_sostituto", this.impresa.isSostitutoDiImposta());
		context.put("report_dettagliato", true);
		
		return context;
	}
	
	private String getTotaleValue(Riepilogo.Index index) {
		// Formats whatever mapTot holds for the index. An index that was never totalled, or that
		// was stored as null, reaches formatValue as null.
		return ReportModelMese.formatValue(this.mapTot.get(index), index.getType());
	}
	
	private String getTotaleValue(Riepilogo.Index index1, Riepilogo.Index index2) {
		// Example: an employer total of 120.00 and a worker total of 30.00 give 150.00, formatted
		// with index1's type.
		BigDecimal sum = MathUtils.sumWithNull(new BigDecimal[]{
				mapTot.get(index1),
				mapTot.get(index2)
				});
		return ReportModelMese.formatValue(sum, index1.getType());
	}

	
	private List<TableAnno> getTables(List<Lavoratore> lavoratori) {
		List<TableAnno> tables = new ArrayList<TableAnno>();
		
		// Annual data keyed by month number. getRows reads keys 1 to 12 and treats a missing month
		// as having no values.
		Map<Integer, Map<Riepilogo.Index, Object>> data = ImpresaRiepilogoData.getLavoratoriData(lavoratori, this.anno);

		// Five tables in fixed order; each keeps only the indices that have a positive value in at
		// least one month.
		tables.add(new TableAnno("GENERALE", getRows(Riepilogo.Index.valuesGenerale(),  data)));
		tables.add(new TableAnno("CONTRIBUZIONE", getRows(Riepilogo.Index.valuesContribuzioneECrediti(true), data)));
		tables.add(new TableAnno("CASSA COLF", getRows(Riepilogo.Index.valuesCassaColf(), data)));
		tables.add(new TableAnno("TASSAZIONE", getRows(Riepilogo.Index.valuesTassazione(), data)));
		tables.add(new TableAnno("ADDIZIONALI", getRows(Riepilogo.Index.valuesAddizionali2(), data)));
		
		return tables;		
	}

	/**
	 * Adds one row for each index that passes isNotEmpty, in enumList order, with twelve monthly
	 * cells and a total. A month with no map, or a value that is not a BigDecimal such as a
	 * string, gives a null cell.
	 */
	private List<RowAnno> getRows(List<Riepilogo.Index> enumList, Map<Integer, Map<Riepilogo.Index, Object>> mapAnno) {
		List<RowAnno> rows = new ArrayList<RowAnno>();
		
		for(Riepilogo.Index ix : enumList) {			
			if ( isNotEmpty(mapAnno, ix) ) {
				RowAnno row = new RowAnno();
				row.setDescrizione(ix.getDesc());
				for(int m = 1; m <= 12; m++) {
					BigDecimal value = null;
					Map<Riepilogo.Index, Object> mapMese = mapAnno.get(m);
					if ( mapMese != null ) {
						Object objVal = mapMese.get(ix);
						if ( (objVal != null) && (objVal instanceof BigDecimal) ) {
							value = (BigDecimal)objVal;
						}
					}
					row.setMeseValue(value, m);
				}
				// The total comes from ImpresaRiepilogoData over the annual map and is not the sum
				// of the cells set in the loop above.
				row.setTotale( ImpresaRiepilogoData.getTot(mapAnno, ix) );
	            rows.add(row);
			}
		}
		
		return rows;
	}
	
	/**
	 * Ritorna true se in almeno un mese dell'anno esiste un valore > 0
	 */
	private boolean isNotEmpty(Map<Integer, Map<Riepilogo.Index, Object>> mapAnno, Riepilogo.Index ix) {
		boolean b = false;
		// A month whose value for ix is zero, negative, null or not a BigDecimal does not count.
		// The loop stops at the first month with a positive value.
		for(int m = 1; m <= 12; m++) {						
			Map<Riepilogo.Index, Object> mapMese = mapAnno.get(m);
			if ( mapMese != null ) {
				Object value = mapMese.get(ix);
				if ( (value != null) && (value instanceof BigDecimal ) ) {
					BigDecimal bd = (BigDecimal)value;
					if ( MathUtils.isGreaterThanZero(bd) ) {
						b = true;
						break;
					}
				}
			}
		}
		return b;
	}
	
	/**
	 * tipoSogg may be null; in that case this check and the three that follow all return false.
	 */
	private boolean isTipoImpresa() {
		return (this.tipoSogg != null) && (this.tipoSogg.equals(ReportModel.TipoSogg.IMPRESA) );
	}
	
	private boolean isTipoLavoratore() {
		return (this.tipoSogg != null) && (this.tipoSogg.equals(ReportModel.TipoSogg.LAVORATORE) );		
	}
	
	private boolean isTipoPersona() {
		return (this.tipoSogg != null) && (this.tipoSogg.equals(ReportModel.TipoSogg.PERSONA) );		
	}

	private boolean isTipoCentroCosto() {
		return (this.tipoSogg != null) && (this.tipoSogg.equals(ReportModel.TipoSogg.CENTRO_COSTO) );
	}

	private List<List<String>> getGeneraleRows(Map<Lavoratore, Map<Riepilogo.Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Riepilogo.Index.valuesGenerale(), true);
	}

	private List<List<String>> getContribuzioneRows(Map<Lavoratore, Map<Riepilogo.Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Riepilogo.Index.valuesContribuzioneECrediti(true), false);
	}

	private List<List<String>> getCassaColfRows(Map<Lavoratore, Map<Riepilogo.Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Riepilogo.Index.valuesCassaColf(), false);
	}

	private List<List<String>> getTassazioneRows(Map<Lavoratore, Map<Riepilogo.Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Riepilogo.Index.valuesTassazione(), false);
	}

	private List<List<String>> getAddizionaliRows(Map<Lavoratore, Map<Riepilogo.Index, Object>> mapLav) {
		return getValuesByIndex(mapLav, Riepilogo.Index.valuesAddizionali1(), false);
	}
	

	/**
	 * For each worker in mapLav order, builds a row with the worker's name followed by one
	 * formatted cell for each index in enumList, and updates mapTot for each index. If any
	 * exception is thrown while a worker is handled, it is printed and that worker gets no row,
	 * but mapTot may already hold updates for the indices handled before the failure.
	 */
	private List<List<String>> getValuesByIndex(Map<Lavoratore, Map<Riepilogo.Index, Object>> mapLav, List<Riepilogo.Index> enumList, boolean bSumAllNumber) {
		List<List<String>> rows = new ArrayList<List<String>>();
		
        for (Map.Entry<Lavoratore, Map<Riepilogo.Index, Object>> entry : mapLav.entrySet()) {
			try {
				Lavoratore lav = entry.getKey();
				// Each section-specific clause applies only when enumList equals that exact list,
				// meaning the same indices in the same order. The last clause applies to every
				// enumList and drops a worker whose values for enumList are all null. A zero still
				// counts as a value there, so a worker whose accumulators start at BD_ZERO keeps a
				// row.
				if ( 
						(isEnumEquals(enumList, Riepilogo.Index.valuesAssenzeInps()) && (skipIfAllZeroOrNull(enumList, mapLav.get(lav)))) ||
						(isEnumEquals(enumList, Riepilogo.Index.valuesTfr()) && (lav.isParasubordinato())) ||
						(isEnumEquals(enumList, Riepilogo.Index.valuesAnf()) && ( (skipIfAllZeroOrNull(enumList, mapLav.get(lav))) || (lav.isParasubordinato())) ) ||
						(isEnumEquals(enumList, Riepilogo.Index.valuesInpsAltroentePrev()) &&  ((skipIfAllZeroOrNull(enumList, mapLav.get(lav))) || (lav.isParasubordinato()) )) ||
						(isEnumEquals(enumList, Riepilogo.Index.valuesTassazSeparata()) && (skipIfAllZeroOrNull(enumList, mapLav.get(lav))) ) ||
						(isEnumEquals(enumList, Riepilogo.Index.valuesEnpals()) && (skipIfAllZeroOrNull(enumList, mapLav.get(lav))) ) ||
						(isEnumEquals(enumList, Riepilogo.Index.valuesCnceLav()) && (skipIfAllZeroOrNull(enumList, mapLav.get(lav))) ) ||
						(!isNotEmpty(mapLav, enumList, lav))
						
				) {
					continue;
				}
				
				List<String> row = new ArrayList<String>();

				row.add(lav.getCognomeNome());
				
				Map<Riepilogo.Index, Object> mapRow = mapLav.get(lav);			
		        for (Riepilogo.Index ix : enumList) {
		        	Object bd = mapRow.get(ix);
                    row.add(ReportModelMese.formatValue(bd, ix.getType()));                                                                   
                    BigDecimal bdTot = null;
                    // Only indices allowed by showTotal are summed: MONEY cells always, and
                    // DECIMAL and INTEGER cells only when bSumAllNumber is true. Example: two
                    // workers with MONEY values of 100.00 and 50.00 leave 150.00 in mapTot.
                    if (showTotal(ix) && ( (ix.getType() == Riepilogo.CellType.MONEY) 
                            || ( (bSumAllNumber) && (ix.getType() == Riepilogo.CellType.DECIMAL) ) 
                            || ( (bSumAllNumber) && (ix.getType() == Riepilogo.CellType.INTEGER) ) 
                    		) ) {
                        bdTot = this.mapTot.get(ix);  
                        // The cast expects summed cells to hold BigDecimal. Any other type throws
                        // ClassCastException, which the catch below handles by dropping the
                        // worker's row.
                        BigDecimal bd2 = (BigDecimal) bd;
                        bdTot = MathUtils.sumWithNull(new BigDecimal[] {bdTot, bd2 });
                    }
                    // When an index is not summed, bdTot is still null, so this put overwrites the
                    // entry with null instead of leaving it absent.
                    this.mapTot.put(ix, bdTot);                        
                }

                rows.add(row);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return rows;
	}
	

	
	/**
	 * Se true il totale viene mostrato
	 */
	public static boolean showTotal(Riepilogo.Index ix) {
		// Returns false for the seven DETRAZIONI_* indices listed, and true for every other index,
		// DETRAZIONI_TOT included.
		boolean b = false;
		if ( (ix != Riepilogo.Index.DETRAZIONI_ALTRE) &&
				(ix != Riepilogo.Index.DETRAZIONI_CONIUGE) && 
				(ix != Riepilogo.Index.DETRAZIONI_ALTRI_FAMILIARI) &&
				(ix != Riepilogo.Index.DETRAZIONI_FAMIGLIA_NUMEROSA) &&
				(ix != Riepilogo.Index.DETRAZIONI_FIGLI) &&
				(ix != Riepilogo.Index.DETRAZIONI_LAVORO) &&
				(ix != Riepilogo.Index.DETRAZIONI_ULTERIORI)
		) {
			b = true;
		}
		return b;
	}

	/**
	 * Se il valore di enum1 è uguale a quello di enum2 la funzione ritorna true
	 */
	private boolean isEnumEquals(List<Riepilogo.Index> enum1, List<Riepilogo.Index> enum2) {
		// List.equals matches two lists only if they have the same size and the same indices in
		// the same positions. The same indices in another order do not match.
		boolean b = false;
		if ( enum1.equals(enum2) ) { // il valore di enum1 è uguale a quello di enum2
			b = true;
		}
		return b;
	}

	/**
	 * Ritorna true se tutti i valori sono a zero (o null, o stringhe vuote).
	 * Un oggetto della mappa che non è né String né Number viene considerato diverso da zero.
	 */
	private boolean skipIfAllZeroOrNull(List<Riepilogo.Index> enumset1, Map<Riepilogo.Index, Object> map_row) {
		// Starts at true and turns false at the first index whose value is a non-empty string, a
		// number that isGreaterThanZero accepts, or any other non-null object. A null map_row
		// gives true. Example: the values null, 0 and an empty string give true, while a single
		// value of 5 gives false.
		boolean b = true;
		if ( map_row != null ) {
			for(Riepilogo.Index ix : enumset1) {
				Object obj = map_row.get(ix);
				if ( obj instanceof String ) {
					String str = (String)obj;
					if ( StringUtils.isNotEmpty(str) ) {
						b = false;
						break;
					} 
				} else if ( obj instanceof Number ) {
					Number n = (Number)obj;
					if ( MathUtils.isGreaterThanZero(n) ) {
						b = false;
						break;
					}
				} else if ( obj != null ){
					b = false;
					break;
				}
			}
		}
		return b;
	}


	/**
	 * Ritorna true se almeno un valore di enumList è diverso da null
	 */

	private boolean isNotEmpty(Map<Lavoratore, Map<Riepilogo.Index, Object>> mapLav, List<Riepilogo.Index> enumList, Lavoratore lav) {
		// lav must be a key of mapLav. getLavoratoriData never stores a null row map, so mapRow is
		// non-null for every key it produced.
		boolean b = false;
		Map<Riepilogo.Index, Object> mapRow = mapLav.get(lav);
		for(Riepilogo.Index ix : enumList) {
			if ( (mapRow.get(ix)) != null ) {
				b = true;
				break;
			}
		}
		return b;
	}
	
	
	/**
	 * Builds one row map per worker from that worker's positions in the given month: payroll
	 * totals, hours, days and weeks, INPS and Cassa colf contributions, IRPEF and detrazioni, and
	 * the addizionali with the previous year's municipality, region and rates. The values of all
	 * positions are summed into one row. A worker with no position in the month is not put in the
	 * result.
	 */
	public Map<Lavoratore, Map<Riepilogo.Index, Object>> getLavoratoriData(List<Lavoratore> lavoratori, int anno, int mese) {

		Map<Lavoratore, Map<Riepilogo.Index, Object>> mapLav = new LinkedHashMap<Lavoratore, Map<Riepilogo.Index, Object>>();
		
		if ( ListUtils.isNotEmpty(lavoratori) ) {
			for (Lavoratore lav : lavoratori) {		
				Map<Riepilogo.Index, Object> mapRow = new LinkedHashMap<Riepilogo.Index, Object>();

				BigDecimal todo = null;

				// These accumulators start at BD_ZERO. Unless a later assignment replaces them,
				// they hold a value even when no source row adds to them, whereas the fiscal
				// accumulators further down start at null.
				BigDecimal inpsImpPrev = Consts.BD_ZERO;
				BigDecimal contribDatHh = Consts.BD_ZERO;
				BigDecimal contribLavHh = Consts.BD_ZERO;
				BigDecimal inpsIncentivo = Consts.BD_ZERO;
				BigDecimal retribuzioneLorda = Consts.BD_ZERO;
				BigDecimal retribuzioneTeorica = Consts.BD_ZERO;
				BigDecimal oreRetrib = Consts.BD_ZERO;
				BigDecimal oreEff = Consts.BD_ZERO;
				BigDecimal ggRetrib = Consts.BD_ZERO;
				BigDecimal ggEff = Consts.BD_ZERO;
				BigDecimal sett = Consts.BD_ZERO;
				BigDecimal cassaColfLavTot = Consts.BD_ZERO;
				BigDecimal cassaColfDatTot = Consts.BD_ZERO;
				BigDecimal contribCaricoDatTot = null;
				BigDecimal contribCaricoLavTot = null;
				BigDecimal arrotondamenti = Consts.BD_ZERO;
				BigDecimal nettoInBusta = Consts.BD_ZERO;

				// These are filled only from the previous fiscal year. Without one, both rates
				// stay "-" and the cadastral code and region name stay null.
				String addComunaleCodCatastale = null;
				String addComunaleAliquota = "-";
				String addRegionaleNome = null;
				String addRegionaleAliquota = "-";
				
				BigDecimal addComunaleSaldo = null; // totale saldo addizionali delle buste correnti per lavoratore
				BigDecimal addComunaleSaldoAc = null;
				BigDecimal addComunaleAcc = null;
				BigDecimal addRegionale = null;
				BigDecimal addRegionaleSaldoAc = null;
				BigDecimal irpefImponibileFiscale = null;
				BigDecimal irpefLorda = null;
				BigDecimal irpefGgDetr = null;
				BigDecimal irpefImpostaNetta = null;
				BigDecimal irpefConguagliACredito = null;
				BigDecimal irpefConguagliADebito = null;
				BigDecimal detrazioniLavoro = null;
				BigDecimal detrazioniUlteriori = null;
				BigDecimal detrazioniConiuge = null;
				BigDecimal detrazioniFigli = null;
				BigDecimal detrazioniAltriFamiliari = null;
				BigDecimal detrazioniFamigliaNumerosa = null;
				BigDecimal detrazioniTot = null;

				// getAllPosizioni returns positions only for subordinate workers, so any other
				// worker gets an empty list and no entry in mapLav.
				List<Posizionelavoratore> posLavList = getAllPosizioni(lav, mese, anno);
				if( ListUtils.isNotEmpty( posLavList) ) {
					for (Posizionelavoratore posLav : posLavList) {
						// Gross, rounding and net totals of every position in the month add up to
						// one figure per worker.
						retribuzioneLorda = MathUtils.sumWithNull(new BigDecimal[]{retribuzioneLorda, CedolinoStore.getTotLordo(posLav)});
						arrotondamenti = MathUtils.sumWithNull(new BigDecimal[]{arrotondamenti, Cedolino.getTotArrotondamenti(posLav)});
						nettoInBusta = MathUtils.sumWithNull(new BigDecimal[]{nettoInBusta, CedolinoStore.getTotNetto(posLav)});

						Set<Short> tipoFoglioList = posLav.getTipoFoglioSet();

						if (ListUtils.isNotEmpty(tipoFoglioList)) 
						{
							for (Short s : tipoFoglioList) {
							}
						}

						// Each Datoretributivo of the position adds its paid hours, paid days and
						// INPS weeks. The effective hours and days come from the counting methods
						// of Datoretributivo.
						List<Datoretributivo> datoRetribList = Datoretributivo.getAll(posLav.getIdposizione());
						if (ListUtils.isNotEmpty(datoRetribList)) 
						{
							for (Datoretributivo datoRetrib : datoRetribList) {

								retribuzioneTeorica = MathUtils.sumWithNull(new BigDecimal[]{retribuzioneTeorica, datoRetrib.getRetribteorica()});

								oreRetrib = MathUtils.sumWithNull(new BigDecimal[]{oreRetrib, datoRetrib.getOreretribuite()});
								oreEff = MathUtils.sumWithNull(new BigDecimal[]{oreEff, datoRetrib.countAllHhPresenzeODivisoreRiproporzionato()});
								ggRetrib = MathUtils.sumWithNull(new BigDecimal[]{ggRetrib, datoRetrib.getGiorniretribuiti()});
								ggEff = MathUtils.sumWithNull(new BigDecimal[]{ggEff, datoRetrib.countAllGgDaPresenzeODivisore()});
								sett = MathUtils.sumWithNull(new BigDecimal[]{sett, datoRetrib.getSettimaneinps()});

								List<DrIncentivo> incentivi = DrIncentivo.getList(datoRetrib);
								if (ListUtils.isNotEmpty(incentivi)) {
									for (DrIncentivo drIncentivo : incentivi) {
										inpsIncentivo = MathUtils.sumWithNull(
												new BigDecimal[] { inpsIncentivo,
														drIncentivo
														.getImportocorr(),
														drIncentivo
														.getImportoarr() });
									}
								}

							}
						}

						// The element totals for codes 7610 and 7611 feed the worker and employer
						// Cassa colf columns respectively.
						Money cassaColfLav = CedolinoElemento.getTot(posLav, 7610, -1);
						Money cassaColfDat = CedolinoElemento.getTot(posLav, 7611, -1);
						cassaColfLavTot = MathUtils.sumWithNull(new BigDecimal[]{cassaColfLavTot, Money.toBigDecimal(cassaColfLav)});
						cassaColfDatTot = MathUtils.sumWithNull(new BigDecimal[]{cassaColfDatTot, Money.toBigDecimal(cassaColfDat)});

						BigDecimal contribCaricoDatPos = null;
						BigDecimal contribCaricoLavPos = null;

						// contribDatHh and contribLavHh are replaced, not summed, on every entry,
						// so the last entry seen across all positions decides them. The imponibile
						// and the total contributions are summed.
						List<Posizioneprevidenzialealtro> posPrevAltroList = Posizioneprevidenzialealtro.getList(posLav);
						for (Posizioneprevidenzialealtro posPrevAltro : posPrevAltroList) {

							BigDecimal inpsImpPrevFoglio = posPrevAltro.getImponibile();
							inpsImpPrev = MathUtils.sumWithNull(new BigDecimal[]{inpsImpPrev, inpsImpPrevFoglio} );

							contribDatHh = posPrevAltro.getContribfissocaricodat();
							contribLavHh = posPrevAltro.getContribfissocaricolav();

							BigDecimal contribCaricoDatFoglio = posPrevAltro.getContribtotcaricodat();
							BigDecimal contribCaricoLavFoglio = posPrevAltro.getContribtotcaricolav(); 
							
							contribCaricoDatPos = MathUtils.sumWithNull(new BigDecimal[]{contribCaricoDatPos, contribCaricoDatFoglio});
							contribCaricoLavPos = MathUtils.sumWithNull(new BigDecimal[]{contribCaricoLavPos, contribCaricoLavFoglio});

						}

						BigDecimal contribAltroCaricoDatPos = null; 	
						BigDecimal contribAltroCaricoLavPos = null; 
						
						boolean isSportivoPara = posLav.isPara() && posLav.getToPosizioneparasubordinato().isSportivo();
						if (isSportivoPara) {
							Posizioneprevidenzialealtro posAltro = ListUtils.getFirst(Posizioneprevidenzialealtro.getList(posLav));
							if (posAltro != null) {
								contribAltroCaricoDatPos = posAltro.getContribtotcaricodat();
								contribAltroCaricoLavPos = posAltro.getContribtotcaricolav();
							}
						}
						
						// Three-way sum of the running total, this position's sum from the loop
						// above, and the values read for sportivo parasubordinate positions, which
						// are null in every other case.
						contribCaricoDatTot = MathUtils.sumWithNull(new BigDecimal[]{contribCaricoDatTot, contribCaricoDatPos, contribAltroCaricoDatPos});
						contribCaricoLavTot = MathUtils.sumWithNull(new BigDecimal[]{contribCaricoLavTot, contribCaricoLavPos, contribAltroCaricoLavPos});

						// The yearly fiscal position is looked up again for each position of the
						// same worker, so the previous-year fields below are rewritten once per
						// position.
						Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lav, anno); 
						if (pfa != null) {

							Posizionefiscaleanno pfaPrec = pfa.getAnnoPrecedente();
							if (pfaPrec != null) {

								IrpefAddizionali irpefAddPrec = IrpefAddizionali.factory(pfaPrec);

								addComunaleCodCatastale = Comune.getCodCatastale(irpefAddPrec.getComune(true));
								List<IrpefAddizionalecomunale> irpefAddComList = null;
								// If reading the rates fails, the error is logged and the list
								// stays null, and that null list is still passed to formatAsString
								// below. The same holds for the regional rates.
								try {
									Comune comune = irpefAddPrec.getComune(true);
									irpefAddComList = irpefAddPrec.getAliquoteAddComunale(comune, true);
								} catch (IrpefAddizException e) {
									LOGGER.severe(e.getStr());
								}

								addComunaleAliquota = StringUtils.list2Csv(IrpefAddizionalecomunale.formatAsString(irpefAddComList));
								// The joined rate text is tagged with the year of irpefAddPrec, so
								// the report shows which year the rates belong to.
								addComunaleAliquota = addComunaleAliquota + " (anno " + irpefAddPrec.getAnno() + ")";

								Regione regione = irpefAddPrec.getRegione();
								if (regione != null) {
									addRegionaleNome = regione.getDescrizione();
								}
								List<IrpefAddizionaleregionale> irpefAddRegList = null;
								try {
									irpefAddRegList = irpefAddPrec.__getAliquoteAddReg();
								} catch (IrpefAddizException e) {
									LOGGER.severe(e.getStr());
								}

								addRegionaleAliquota = StringUtils.list2Csv(IrpefAddizionaleregionale.formatAsString(irpefAddRegList));
								addRegionaleAliquota = addRegionaleAliquota + " (anno " + irpefAddPrec.getAnno() + ")";

							}

							// Gli importi IRPEF pagati per l'anno vengono considerati solo nel report di gennaio
							Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get(pfa);
							// posLav == posLavList.get(0) is a reference check that adds the paid
							// amounts only once per worker, on the first position, even though
							// this block runs for every position. The amounts go into
							// irpefImponibileFiscale and irpefImpostaNetta, which the
							// Posizionefiscale loop below keeps adding to.
							if (pfaPagato != null && mese == 1 && posLav == posLavList.get(0)) {
								irpefGgDetr = MathUtils.sumWithNull(new BigDecimal[]{irpefGgDetr, Conversion.toBigDecimal(pfaPagato.getGglavoro())});
								irpefImponibileFiscale = MathUtils.sumWithNull(new BigDecimal[]{irpefImponibileFiscale, pfaPagato.getImponibileIrpefNettoTot()});
								irpefImpostaNetta = MathUtils.sumWithNull(new BigDecimal[]{irpefImpostaNetta, pfaPagato.getImpostanetta()});
							}

						}

						BigDecimal addTot = Money.sumWithNull(new BigDecimal[] {
								addComunaleAcc, addComunaleSaldo, 
								addRegionale, 
								addComunaleSaldoAc, addRegionaleSaldoAc,
						}).getValue();

						// Caps the running detrazioniTot at the running irpefLorda. Because this
						// runs before the position's Posizionefiscale rows are added below, it
						// acts only on totals from earlier positions. On the first position both
						// values are still null, so nothing happens.
						if( irpefLorda != null && detrazioniTot != null ) {
							if (detrazioniTot.compareTo(irpefLorda) > 0) {
								detrazioniTot = irpefLorda;
							}
						}

						List<Posizionefiscale> posFiscList = posLav.getPosizionefiscaleArrayNoCache();
						if (ListUtils.isNotEmpty(posFiscList))  
						{
							// Every fiscal row of the position adds to the addizionali, the
							// imponibile, the imposta lorda, the imposta netta and the applied
							// detrazioni.
							for (Posizionefiscale posFisc : posFiscList) {

								addComunaleSaldo = MathUtils.sumWithNull(new BigDecimal[]{addComunaleSaldo, posFisc.getAddizcomunaleSaldo()});
								addComunaleAcc = MathUtils.sumWithNull(new BigDecimal[]{addComunaleAcc, posFisc.getAddizcomunaleAnticipo()});
								addRegionale = MathUtils.sumWithNull(new BigDecimal[]{addRegionale, posFisc.getAddizregionale()});
								irpefImponibileFiscale = MathUtils.sumWithNull(new BigDecimal[]{irpefImponibileFiscale, posFisc.getImponibileIrpefNetto()});
								irpefLorda = MathUtils.sumWithNull(new BigDecimal[]{irpefLorda, posFisc.getImpostalorda()});
								irpefImpostaNetta = MathUtils.sumWithNull(new BigDecimal[]{irpefImpostaNetta, posFisc.getImpostanetta()});
								detrazioniTot = MathUtils.sumWithNull(new BigDecimal[]{detrazioniTot, posFisc.getDetrazapplicate()});

							}
						}

						List<Posizionefiscaledetraz> posFiscDetrazList = Posizionefiscaledetraz.get(posLav);
						if (ListUtils.isNotEmpty( posFiscDetrazList) )
						{
							// Detrazioni are summed by kind. Their working days add to
							// irpefGgDetr, on top of any days from the paid amounts added in
							// January.
							for (Posizionefiscaledetraz posFiscDetraz : posFiscDetrazList) {
								irpefGgDetr = MathUtils.sumWithNull(new BigDecimal[]{irpefGgDetr, Conversion.toBigDecimal(posFiscDetraz.getGglavoro())});
								detrazioniLavoro = MathUtils.sumWithNull(new BigDecimal[]{detrazioniLavoro, posFiscDetraz.getDetrazredditolavoro()});
								detrazioniUlteriori = MathUtils.sumWithNull(new BigDecimal[]{detrazioniUlteriori, posFiscDetraz.getDetrazulteriore()});
								detrazioniConiuge = MathUtils.sumWithNull(new BigDecimal[]{detrazioniConiuge, posFiscDetraz.getDetrazconiuge()});
								detrazioniFigli = MathUtils.sumWithNull(new BigDecimal[]{detrazioniFigli, posFiscDetraz.getDetrazfigli()});
								detrazioniAltriFamiliari = MathUtils.sumWithNull(new BigDecimal[]{detrazioniAltriFamiliari, posFiscDetraz.getDetrazaltrifamiliari()});
								detrazioniFamigliaNumerosa = MathUtils.sumWithNull(new BigDecimal[]{detrazioniFamigliaNumerosa, posFiscDetraz.getDetrazfamiglianumerosa()});
							}
						}

						// The element totals for codes 4522 and 4523 feed the current-year
						// municipal and regional saldo columns.
						Money tot4522 = CedolinoElemento.getTot(posLav, 4522, -1);
						addComunaleSaldoAc =  MathUtils.sumWithNull(new BigDecimal[]{addComunaleSaldoAc, Money.toBigDecimal(tot4522)});
						Money tot4523 = CedolinoElemento.getTot(posLav, 4523, -1);
						addRegionaleSaldoAc =  MathUtils.sumWithNull(new BigDecimal[]{addRegionaleSaldoAc, Money.toBigDecimal(tot4523)});

					}
					
					// ADD_TOT is the sum of the five addizionali accumulators, computed once per
					// worker after all positions. The value of the Money result is what gets
					// stored.
					BigDecimal addTot = Money.sumWithNull(new BigDecimal[] {
							addComunaleAcc, addComunaleSaldo, 
							addRegionale, 
							addComunaleSaldoAc, addRegionaleSaldoAc,
					}).getValue();
					
					// Every index below is written even when its value is null. getValuesByIndex
					// finds the key either way and treats a null value as empty.
					mapRow.put(Riepilogo.Index.INPS_IMP_PREV, inpsImpPrev);
					mapRow.put(Riepilogo.Index.INPS_CONTR_PREV_HH_CDAT, contribDatHh);
					mapRow.put(Riepilogo.Index.INPS_CONTR_PREV_HH_CLAV, contribLavHh);
					mapRow.put(Riepilogo.Index.INPS_CONTR_PREV_CDAT, contribCaricoDatTot);
					mapRow.put(Riepilogo.Index.INPS_CONTR_PREV_CLAV, contribCaricoLavTot);

					mapRow.put(Riepilogo.Index.RETRIBUZIONE_LORDA, retribuzioneLorda);
					mapRow.put(Riepilogo.Index.ORE_RETRIB, oreRetrib);
					mapRow.put(Riepilogo.Index.ORE_EFF, oreEff);
					mapRow.put(Riepilogo.Index.GG_RETRIB, ggRetrib);
					mapRow.put(Riepilogo.Index.GG_EFF, ggEff);
					mapRow.put(Riepilogo.Index.SETT, sett);

					mapRow.put(Riepilogo.Index.LAV_DOM_CASSA_COLF_DAT, cassaColfDatTot);
					mapRow.put(Riepilogo.Index.LAV_DOM_CASSA_COLF_LAV, cassaColfLavTot);
					// The per-worker Cassa colf total is employer plus worker; for example, 12.00
					// and 4.00 give 16.00.
					mapRow.put(Riepilogo.Index.LAV_DOM_CASSA_COLF_TOT, MathUtils.sumWithNull(new BigDecimal[]{cassaColfDatTot, cassaColfLavTot}));

					mapRow.put(Riepilogo.Index.ADD_COMUNALE_COD_CATASTALE_SALDO, addComunaleCodCatastale);
					mapRow.put(Riepilogo.Index.ADD_COMUNALE_ALIQUOTA, addComunaleAliquota);
					mapRow.put(Riepilogo.Index.ADD_COMUNALE_SALDO, addComunaleSaldo);
					mapRow.put(Riepilogo.Index.ADD_COMUNALE_SALDO_AC, addComunaleSaldoAc);
					mapRow.put(Riepilogo.Index.ADD_COMUNALE_ACC, addComunaleAcc);
					mapRow.put(Riepilogo.Index.ADD_REGIONALE_NOME, addRegionaleNome);
					mapRow.put(Riepilogo.Index.ADD_REGIONALE_ALIQUOTA, addRegionaleAliquota);
					mapRow.put(Riepilogo.Index.ADD_REGIONALE, addRegionale);
					mapRow.put(Riepilogo.Index.ADD_REGIONALE_SALDO_AC, addRegionaleSaldoAc);
					mapRow.put(Riepilogo.Index.ADD_TOT, addTot);

					mapRow.put(Riepilogo.Index.IRPEF_IMPONIBILE_FISCALE, irpefImponibileFiscale);
					mapRow.put(Riepilogo.Index.IRPEF_LORDA, irpefLorda);
					mapRow.put(Riepilogo.Index.IRPEF_GG_DETR, irpefGgDetr);
					mapRow.put(Riepilogo.Index.IRPEF_IMPOSTA_NETTA, irpefImpostaNetta);
					mapRow.put(Riepilogo.Index.IRPEF_CONGUAGLI_A_CREDITO, irpefConguagliACredito);
					mapRow.put(Riepilogo.Index.IRPEF_CONGUAGLI_A_DEBITO, irpefConguagliADebito);

					mapRow.put(Riepilogo.Index.DETRAZIONI_LAVORO, detrazioniLavoro);
					mapRow.put(Riepilogo.Index.DETRAZIONI_ULTERIORI, detrazioniUlteriori);
					mapRow.put(Riepilogo.Index.DETRAZIONI_CONIUGE, detrazioniConiuge);
					mapRow.put(Riepilogo.Index.DETRAZIONI_FIGLI, detrazioniFigli);
					mapRow.put(Riepilogo.Index.DETRAZIONI_ALTRI_FAMILIARI, detrazioniAltriFamiliari);
					mapRow.put(Riepilogo.Index.DETRAZIONI_FAMIGLIA_NUMEROSA, detrazioniFamigliaNumerosa);
					mapRow.put(Riepilogo.Index.DETRAZIONI_ALTRE, todo);
					mapRow.put(Riepilogo.Index.DETRAZIONI_TOT, detrazioniTot);
					mapRow.put(Riepilogo.Index.ARROTONDAMENTI, arrotondamenti);
					mapRow.put(Riepilogo.Index.NETTO_IN_BUSTA, nettoInBusta);

					// Stored only inside the non-empty positions check. LinkedHashMap keeps the
					// order of lavoratori, which becomes the row order in every section.
					mapLav.put(lav, mapRow);
				}
			}
		}
		
		return mapLav;
	}

	/**
	 * Collects the Posizionelavoratore behind each Posizionesubordinato of the worker for the
	 * month and year. A worker that is not subordinate, or has no positions, gets an empty list,
	 * never null.
	 */
	private static List<Posizionelavoratore> getAllPosizioni(Lavoratore lavoratore, int mese, int anno) {
		List<Posizionelavoratore> posizioni = new ArrayList<Posizionelavoratore>();
		if ( lavoratore.isSubordinato() ) {
			Subordinato sub = lavoratore.getToSubordinato();
			List<Posizionesubordinato> posSubList = Posizionesubordinato.getAll(sub, mese, anno);
			if ( ListUtils.isNotEmpty( posSubList ) ) {
				for(Posizionesubordinato pos_sub : posSubList) {
					posizioni.add(pos_sub.getToPosizionelavoratore());
				}
			}
		}
		return posizioni;
	}

}
