/*
 * Builds the template context for a yearly domestic-work summary whose subject is one worker, a
 * natural person, a cost centre or a whole company. getContext picks the worker list in that
 * priority order and aggregates each worker's payroll positions for the year in getLavoratoriData.
 * getValuesByIndex then turns that data into per-worker rows, and getTables builds month-by-month
 * tables from a separate data source. The row builders add into the shared mapTot totals, which
 * getTotaleValue formats, so totals are only meaningful after their rows have been built.
 * getOutFileName sets the inherited subject type that the isTipo checks read, using the same
 * priority as getContext.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.CentrodicostoLavoratore;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.CedolinoStore;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrIncentivo;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.reporting.html2pdf.ReportModel;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.pdf.ImpresaRiepilogoData;
import it.galrodor.paghe.reporting.pdf.Riepilogo;
import it.galrodor.paghe.reporting.pdf.Riepilogo.Index;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.Logger;

public class ModelRiepilogoLavDomAnno extends ReportModelMese {

	private static final Logger LOGGER = Logger.getLogger(ModelRiepilogoLavDomAnno.class.getName());

	/**
	 * Running per-index totals over the workers who appear in the per-worker rows.
	 * getValuesByIndex writes them and getTotaleValue reads them.
	 */
	private Map<Riepilogo.Index, BigDecimal> mapTot =  new LinkedHashMap<Riepilogo.Index, BigDecimal>();
	/**
	 * Subject selectors. When several are set, the worker wins, then the person, then the cost
	 * centre; with none set, the whole company is reported.
	 */
	private Lavoratore lavoratore = null;
	private Personafisica personaFisica = null;
	protected Centrodicosto centroCosto = null;

	/**
	 * Sets the inherited company and year. A null worker leaves the subject to the setters or to
	 * the company fallback.
	 */
	public ModelRiepilogoLavDomAnno(final Impresa impresa, final Lavoratore lav, final int anno) {
		this.lavoratore = lav;
		this.impresa = impresa;
		this.anno = anno;
	}

	public void setLavoratore(final Lavoratore lavoratore) {
		this.lavoratore = lavoratore;
	}

	public void setPersonaFisica(final Personafisica personaFisica) {
		this.personaFisica = personaFisica;
	}

	public void setCentroDiCosto(Centrodicosto centroCosto) {
		this.centroCosto = centroCosto;
	}


	@Override
	public String getTemplateName() {
		return "riepilogo-lavdom-anno.twig";
	}

	@Override
	public String getOutFileName() {
		// The type follows the priority of getContext: worker, person, cost centre, company.
		tipoSogg = lavoratore != null ? ReportModel.TipoSogg.LAVORATORE
				: personaFisica != null ? ReportModel.TipoSogg.PERSONA
				: centroCosto != null ? ReportModel.TipoSogg.CENTRO_COSTO : ReportModel.TipoSogg.IMPRESA;
		// Each subject type gives a name that starts with the year. For example, a worker gives
		// anno_company_surname-name_id_report_annuo_lavoratore.
		String fileName = null;
		if(isTipoImpresa()) {
			fileName =  anno + "_" + impresa.getDenominazione() + "_report_lavoro_domestico";
		}
		else if(isTipoLavoratore()) {
			fileName =  anno + "_" + impresa.getDenominazione() + "_"  + lavoratore.getCognomeNome() + "_"  + lavoratore.getIdlavoratore() + "_report_annuo_lavoratore";
		}
		else if(isTipoPersona()) {
			fileName =  anno + "_" + personaFisica.getCognomeNome() + "_report_lavoro_domestico";;

		}
		else if(isTipoCentroCosto()) {
			fileName =  anno + "_" + centroCosto.toStringFull2() + "_report_lavoro_domestico";
		}
		return fileName;
	}

	@Override
	public Map<String, Object> getContext() {

		List<Lavoratore> lavoratori = null;
		// Same priority as getOutFileName. A single worker is wrapped in a one-element list so the
		// rest of the method treats every subject alike.
		if(lavoratore != null) {
			lavoratori = new ArrayList<Lavoratore>();
			lavoratori.add(lavoratore);
		}
		else if(personaFisica != null) {
			lavoratori = Impresa.getLavoratoriImpresaUnknown(personaFisica, 0, anno);
		}
		else if(centroCosto != null) {
			lavoratori = CentrodicostoLavoratore.getLavoratoriInForza(centroCosto, 0, anno); 
		}
		else {
			lavoratori = impresa.getLavoratoriInForzaPerAnno(anno);
		}

		// Month 0 fetches the positions of every month of the given year.
		final Map<Lavoratore, Map<Riepilogo.Index, Object>> mapLav  = this.getLavoratoriData(lavoratori, anno, 0);

		// Order matters here. Each *_rows call runs getValuesByIndex, which fills mapTot, and the
		// puts run top to bottom. So every getTotaleValue call placed after its rows call sees the
		// totals just accumulated. The tables entry uses its own data and leaves mapTot untouched.
		Map<String, Object> context = getDefaultContext();
		context.put("title"                                   , "riepilogo annuale (lavoro domestico)");
		context.put(    "lavoratore"                          , lavoratore);
		context.put(    "persona_fisica"                      , personaFisica);
		context.put(    "centro_costo"                        , centroCosto);
		context.put("tables"                                  , getTables(lavoratori));
		context.put(    "generale_rows"                       , getGeneraleRows(mapLav));
		context.put(    "generale_competenze_totale"          , getTotaleValue(Riepilogo.Index.RETRIBUZIONE_LORDA));
		context.put(    "generale_ore_retrib_totale"          , getTotaleValue(Riepilogo.Index.ORE_RETRIB));
		context.put(    "generale_ore_eff_totale"             , getTotaleValue(Riepilogo.Index.ORE_EFF));
		context.put(    "generale_gg_retrib_totale"           , getTotaleValue(Riepilogo.Index.GG_RETRIB));
		context.put(    "generale_gg_eff_totale"              , getTotaleValue(Riepilogo.Index.GG_EFF));
		context.put("generale_settimane_totale"               , getTotaleValue(Riepilogo.Index.SETT));
		context.put(    "contribuzione_rows"                  , getContribuzioneRows(mapLav));
		context.put(    "contribuzione_tot_prev_totale_lordo" , getTotaleValue(Riepilogo.Index.INPS_CONTR_PREV_TOT_LORDO));
		context.put(    "contribuzione_tot_prev_totale_netto" , getTotaleValue(Riepilogo.Index.INPS_CONTR_PREV_TOT_NETTO));
		context.put("cassacolf_rows"                          , getCassaColfRows(mapLav));
		context.put(    "cassacolf_rows_totale_lav"           , getTotaleValue(Riepilogo.Index.LAV_DOM_CASSA_COLF_LAV));
		context.put(    "cassacolf_rows_totale_dat"           , getTotaleValue(Riepilogo.Index.LAV_DOM_CASSA_COLF_DAT));
		context.put(    "cassacolf_rows_totale_tot"           , getTotaleValue(Riepilogo.Index.LAV_DOM_CASSA_COLF_DAT, Riepilogo.Index.LAV_DOM_CASSA_COLF_LAV));
		return context;
	}
	
	/**
	 * Formats one accumulated total with its index's cell type. An index that getValuesByIndex did
	 * not sum holds null here.
	 */
	private String getTotaleValue(Index index) {
		return ReportModelMese.formatValue(mapTot.get(index), index.getType());	
	}
	
	/**
	 * Adds two totals with null-tolerant summing and formats the result with the first index's
	 * type. For example, employer 100 and worker 40 give 140.
	 */
	private String getTotaleValue(Index index1, Index index2) {
		BigDecimal sum = MathUtils.sumWithNull(mapTot.get(index1), mapTot.get(index2));
		return ReportModelMese.formatValue(sum, index1.getType());			
	}

	/**
	 * Month-by-month tables built from ImpresaRiepilogoData, keyed by month number. They do not
	 * depend on mapLav or mapTot.
	 */
	private List<TableAnno> getTables(List<Lavoratore> lavoratori) {
		List<TableAnno> tables = new ArrayList<TableAnno>();
		final Map<Integer, Map<Index, Object>> data = ImpresaRiepilogoData.getLavoratoriData(lavoratori, anno);
		tables.add(new TableAnno("GENERALE", getRows(Riepilogo.Index.valuesGenerale(), data)));
		tables.add(new TableAnno("CONTRIBUZIONE", getRows(Riepilogo.Index.valuesContribuzioneECrediti(true), data)));
		tables.add(new TableAnno("CASSA COLF", getRows(Riepilogo.Index.valuesCassaColf(), data)));
		return tables;
	}


	/**
	 * Adds one row per index that has a positive value in some month. A month with no map, or with
	 * a value that is not a BigDecimal, gets a null cell. The yearly total comes from
	 * ImpresaRiepilogoData.getTot, not from summing the twelve cells here.
	 */
	private List<RowAnno> getRows(List<Riepilogo.Index> enumList, Map<Integer, Map<Index, Object>> mapAnno) {
		List<RowAnno> rows = new ArrayList<RowAnno>();
		for (Index ix : enumList) {
			if(isNotEmpty(mapAnno, ix)) {
				RowAnno row = new RowAnno();
				row.setDescrizione(ix.getDesc());
				for (int m = 1; m<=12; m++) {
					BigDecimal value = null;
					Map<Index, Object> mapMese = mapAnno.get(Integer.valueOf(m));
					if(mapMese != null) {
						Object objVal = mapMese.get(ix);
						if(objVal != null && objVal instanceof BigDecimal) {
							value = (BigDecimal) objVal;
						}
					}				
					row.setMeseValue(value, m);
				}
				row.setTotale(ImpresaRiepilogoData.getTot(mapAnno, ix));
				rows.add(row);
			}			
		}
		return rows;
	}


	/**
	 * True as soon as any month from 1 to 12 holds a BigDecimal greater than zero. An index whose
	 * values are only zero, negative, null or non-numeric hides its row.
	 */
	private boolean isNotEmpty(Map<Integer, Map<Index, Object>> mapAnno, Index ix) {
		boolean b = false;
		for (int m = 1; m<=12; m++) {
			Map<Index, Object> mapMese = mapAnno.get(Integer.valueOf(m));
			if(mapMese != null) {
				Object value = mapMese.get(ix);
				if(value != null && value instanceof BigDecimal) {
					BigDecimal bd = (BigDecimal) value;
					if(MathUtils.isGreaterThanZero(bd)) {
						b = true;
						break;
					}
				}
			}
		}			
		return b;
	}

	/**
	 * These checks read tipoSogg, which getOutFileName assigns. They are false while tipoSogg is
	 * null.
	 */
	private boolean isTipoImpresa(){
		return (tipoSogg!=null && tipoSogg.equals(ReportModel.TipoSogg.IMPRESA)) ? true : false;
	}
	
	private boolean isTipoLavoratore(){
		return (tipoSogg!=null && tipoSogg.equals(ReportModel.TipoSogg.LAVORATORE)) ? true : false;
	}
	
	private boolean isTipoPersona(){
		return (tipoSogg!=null && tipoSogg.equals(ReportModel.TipoSogg.PERSONA)) ? true : false;
	}
	
	private boolean isTipoCentroCosto(){
		return (tipoSogg!=null && tipoSogg.equals(ReportModel.TipoSogg.CENTRO_COSTO)) ? true : false;
	}

	/**
	 * This is the only section called with bSumAllNumber true, so decimal and integer indices such
	 * as hours, days and weeks are totalled as well as money.
	 */
	private List<List<String>> getGeneraleRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		// @formatter:off
		return getValuesByIndex(
				mapLav, 
				Riepilogo.Index.valuesGenerale(),
				true);
		// @formatter:on
	}

	/**
	 * With bSumAllNumber false, only MONEY indices get a total in the contribution section.
	 */
	private List<List<String>> getContribuzioneRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		// @formatter:off
		return getValuesByIndex(
				mapLav, 
				Riepilogo.Index.valuesContribuzioneECrediti(true),
				false);
		// @formatter:on
	}

	/**
	 * With bSumAllNumber false, only MONEY indices get a total in the cassa colf section.
	 */
	private List<List<String>> getCassaColfRows(Map<Lavoratore, Map<Index, Object>> mapLav) {
		// @formatter:off
		return getValuesByIndex(
				mapLav, 
				Riepilogo.Index.valuesCassaColf(),
				false);
		// @formatter:on
	}

	/**
	 * Returns one row per worker, in map order: the worker's name first, then one formatted cell
	 * per index in enumList order. A worker with no non-null value for any index in the list gets
	 * no row.
	 */
	private List<List<String>> getValuesByIndex(Map<Lavoratore, Map<Index, Object>> mapLav, List<Riepilogo.Index> enumList, boolean bSumAllNumber) {

		List<List<String>> rows = new ArrayList<List<String>>();
		for (Entry<Lavoratore, Map<Index, Object>> entry : mapLav.entrySet()) {
			try {
				Lavoratore lav = entry.getKey();

				// Each branch compares the whole list with a known group through List.equals, so a
				// group is recognised only when enumList holds exactly its indices in the same
				// order. A matching group skips the worker when all its values are empty. For TFR,
				// ANF and other-body credits, a parasubordinate worker is also skipped.
				if ((isEnumEquals(enumList, Riepilogo.Index.valuesAssenzeInps())) && skipIfAllZeroOrNull(enumList, mapLav.get(lav))) {
					continue;
				}
				else if ((isEnumEquals(enumList, Riepilogo.Index.valuesTfr())) && lav.isParasubordinato()) {
					continue;
				}
				else if ((isEnumEquals(enumList, Riepilogo.Index.valuesAnf())) && (skipIfAllZeroOrNull(enumList, mapLav.get(lav)) || lav.isParasubordinato())) { // Salta se tutti gli anf sono nulli oppure se si tratta di parasubordinato
					continue;
				}
				else if ((isEnumEquals(enumList, Riepilogo.Index.valuesInpsAltroentePrev())) && (skipIfAllZeroOrNull(enumList, mapLav.get(lav)) || lav.isParasubordinato())) { // Salta se non sono stati portati a riepilogo crediti altro ente o se si tratta di parasubordinato
					continue;
				}
				else if ((isEnumEquals(enumList, Riepilogo.Index.valuesTassazSeparata())) && skipIfAllZeroOrNull(enumList, mapLav.get(lav))) {
					continue;
				}
				else if ((isEnumEquals(enumList, Riepilogo.Index.valuesEnpals())) && skipIfAllZeroOrNull(enumList, mapLav.get(lav))) {
					continue;
				}
				else if ((isEnumEquals(enumList, Riepilogo.Index.valuesCnceLav())) && skipIfAllZeroOrNull(enumList, mapLav.get(lav))) {
					continue;
				}
				else if (isNotEmpty(mapLav, enumList, lav)) {
					List<String> row = new ArrayList<String>();
					row.add(lav.getCognomeNome());
					Map<Riepilogo.Index, Object> mapRow = mapLav.get(lav);
					for (Riepilogo.Index ix : enumList) {
						Object bd = mapRow.get(ix);
						row.add(ReportModelMese.formatValue(bd, ix.getType()));
						// MONEY indices are always summed; DECIMAL and INTEGER indices are summed
						// only when bSumAllNumber is true. Every other index is stored as null in
						// mapTot on each row. For example, gross pay of 1000 and 1500 for two
						// workers leaves 2500.
						BigDecimal bdTot = null;
						// Somma solo gli indici di cui si mostra il totale
						if ((showTotal(ix)) && ((ix.getType() == Riepilogo.CellType.MONEY) || (bSumAllNumber && (ix.getType() == Riepilogo.CellType.DECIMAL)) || (bSumAllNumber && (ix.getType() == Riepilogo.CellType.INTEGER)))) {
							bdTot = mapTot.get(ix);
							// A summed value that is not a BigDecimal throws here, and the
							// exception is caught below.
							BigDecimal bd2 = (BigDecimal) bd;
							bdTot = MathUtils.sumWithNull(bdTot, bd2);
						}
						mapTot.put(ix, bdTot);
					}
					rows.add(row);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rows;
	}

	/**
	 * True for every index except the seven deduction indices listed, which never get a total.
	 */
	public static boolean showTotal(Index ix) {
		boolean b = false;
		if(ix != Riepilogo.Index.DETRAZIONI_ALTRE && ix != Riepilogo.Index.DETRAZIONI_CONIUGE
				&& ix != Riepilogo.Index.DETRAZIONI_ALTRI_FAMILIARI && ix != Riepilogo.Index.DETRAZIONI_FAMIGLIA_NUMEROSA
				&& ix != Riepilogo.Index.DETRAZIONI_FIGLI
				&& ix != Riepilogo.Index.DETRAZIONI_LAVORO && ix != Riepilogo.Index.DETRAZIONI_ULTERIORI) {
			b = true;
		}
		return b;
	}

	private boolean isEnumEquals(List<Index> enum1, List<Index> enum2) {
		boolean b = false;
		if (enum1.equals(enum2)) {
			b = true;
		}
		return b;
	}

	/**
	 * True when the row is null, or when every index in the list is null, an empty string or a
	 * number not greater than zero. Any other non-null object counts as content. For example, 0
	 * and "" give true, while a single 5 gives false.
	 */
	private boolean skipIfAllZeroOrNull(List<Index> enumset1, Map<Index, Object> map_row) {
		boolean b = true;
		if (map_row != null) {

			for (Riepilogo.Index ix : enumset1) {
				Object obj = map_row.get(ix);
				if (obj instanceof String) {
					String str = (String) obj;
					if (StringUtils.isNotEmpty(str)) {
						b = false;
						break;
					}
				}
				else if (obj instanceof Number) {
					Number n = (Number) obj;
					if (MathUtils.isGreaterThanZero(n)) {
						b = false;
						break;
					}
				}
				else if (obj != null) {
					b = false;
					break;
				}
			}
		}
		return b;
	}

	/**
	 * A zero counts as data here; only null values are ignored.
	 */
	private boolean isNotEmpty(Map<Lavoratore, Map<Riepilogo.Index, Object>> mapLav, List<Riepilogo.Index> enumList, Lavoratore lav) {

		boolean b = false;
		Map<Riepilogo.Index, Object> mapRow = mapLav.get(lav);
		for (Riepilogo.Index ix : enumList) {
			Object obj = mapRow.get(ix);
			if (obj != null) {
				b = true;
				break;
			}
		}			
		return b;
	}
	
	/**
	 * Aggregates, for each worker, the payroll positions of the given year and month into a map
	 * keyed by Riepilogo.Index, keeping workers in list order. Money totals come from each
	 * position's payslip totals, while hours, days and weeks come from every Datoretributivo
	 * record of that position. Accumulators start at zero, so a worker with no positions still
	 * gets a row of zeros.
	 */
	public Map<Lavoratore, Map<Index, Object>> getLavoratoriData(List<Lavoratore> lavoratori, int anno, int mese) {
		Map<Lavoratore, Map<Index, Object>> mapLav = new LinkedHashMap<Lavoratore, Map<Index, Object>>();
		if(ListUtils.isNotEmpty(lavoratori)) {
			for(Lavoratore lav: lavoratori) {

				Map<Index, Object> mapRow = new LinkedHashMap<Index, Object>();
				BigDecimal todo = null;
				BigDecimal inpsImpPrev      = Consts.BD_ZERO;
				BigDecimal inpsIncentivo    = Consts.BD_ZERO;
				BigDecimal retribuzioneLorda  = Consts.BD_ZERO;
				BigDecimal retribuzioneTeorica= Consts.BD_ZERO;
				BigDecimal oreRetrib        = Consts.BD_ZERO;
				BigDecimal oreEff           = Consts.BD_ZERO;
				BigDecimal ggRetrib         = Consts.BD_ZERO;
				BigDecimal ggEff            = Consts.BD_ZERO;
				BigDecimal sett             = Consts.BD_ZERO;
				BigDecimal cassaColfLavTot              = Consts.BD_ZERO;
				BigDecimal cassaColfDatTot              = Consts.BD_ZERO;
				BigDecimal arrotondamenti   = Consts.BD_ZERO;
				BigDecimal nettoInBusta     = Consts.BD_ZERO;
				BigDecimal inpsContrPrevTotLordo = Consts.BD_ZERO;
				BigDecimal decontribTot     = Consts.BD_ZERO;

				List<Posizionelavoratore> posLavList = getAllPosizioni(lav, mese, anno);
				if(ListUtils.isNotEmpty(posLavList)) {
					for(Posizionelavoratore posLav: posLavList) {

						// COSTO TOTALE (AKA IMPONIBILE)
						retribuzioneLorda = MathUtils.sumWithNull(retribuzioneLorda, CedolinoStore.getTotLordo(posLav));
						arrotondamenti = MathUtils.sumWithNull(arrotondamenti, Cedolino.getTotArrotondamenti(posLav));
						nettoInBusta = MathUtils.sumWithNull(nettoInBusta, CedolinoStore.getTotNetto(posLav));
						decontribTot = MathUtils.sumWithNull(decontribTot, CedolinoElemento.getTotDecontrib(posLav));

						Set<Short> tipoFoglioList = posLav.getTipoFoglioSet();
						if(ListUtils.isNotEmpty(tipoFoglioList)) {
							for(Short s: tipoFoglioList) {
							}
						}
						@SuppressWarnings("deprecation")
						List<Datoretributivo> datoRetribList = Datoretributivo.getAll(posLav.getIdposizione());
						if(ListUtils.isNotEmpty(datoRetribList)) {
							for(Datoretributivo datoRetrib: datoRetribList) {
								inpsImpPrev          = MathUtils.sumWithNull(inpsImpPrev     , datoRetrib.getImponibileinps());
								// Both contribution shares of each record are added into the gross
								// contribution total.
								inpsContrPrevTotLordo = MathUtils.sumWithNull(inpsContrPrevTotLordo, datoRetrib.getContributiinpsDat(), datoRetrib.getContributiinpsLav());
								retribuzioneTeorica = MathUtils.sumWithNull(retribuzioneTeorica, datoRetrib.getRetribteorica());
								oreRetrib           = MathUtils.sumWithNull(oreRetrib       , datoRetrib.getOreretribuite());
								oreEff              = MathUtils.sumWithNull(oreEff       	, datoRetrib.countAllHhPresenzeODivisoreRiproporzionato());
								ggRetrib            = MathUtils.sumWithNull(ggRetrib        , datoRetrib.getGiorniretribuiti());
								ggEff               = MathUtils.sumWithNull(ggEff           , datoRetrib.countAllGgDaPresenzeODivisore());
								sett                = MathUtils.sumWithNull(sett            , datoRetrib.getSettimaneinps());
								// ########## Incentivi unificati
								List<DrIncentivo> incentivi = DrIncentivo.getList(datoRetrib);
								if(ListUtils.isNotEmpty(incentivi)) {
									for(DrIncentivo drIncentivo: incentivi) {
										inpsIncentivo   = MathUtils.sumWithNull(inpsIncentivo       , drIncentivo.getImportocorr(), drIncentivo.getImportoarr());
									}
								}
							}
						}
						// The CedolinoElemento totals for 7610 and 7611 become the worker's and
						// the employer's cassa colf amounts. They are converted from Money before
						// being summed.
						Money cassaColfLav = CedolinoElemento.getTot(posLav, 7610, -1);
						Money cassaColfDat = CedolinoElemento.getTot(posLav, 7611, -1);
						cassaColfLavTot = MathUtils.sumWithNull(cassaColfLavTot, Money.toBigDecimal(cassaColfLav));
						cassaColfDatTot = MathUtils.sumWithNull(cassaColfDatTot, Money.toBigDecimal(cassaColfDat));
					}
				}

				// --- per riepilogo di solo anf
				Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lav, anno);
				if(pfa != null) {
					Posizionefiscaleanno pfa_pre = pfa.getAnnoPrecedente();
					Posizionefiscaleannopagato pfap =  Posizionefiscaleannopagato.get(pfa);
				}

				mapRow.put(Riepilogo.Index.INPS_IMP_PREV           , inpsImpPrev);
				mapRow.put(Riepilogo.Index.INPS_CONTR_PREV_TOT_LORDO, inpsContrPrevTotLordo);
				// The net contribution is the gross total less the summed decontributions. For
				// example, 500 gross and 120 decontribution give 380.
				mapRow.put(Riepilogo.Index.INPS_CONTR_PREV_TOT_NETTO, MathUtils.subtractWithNull(inpsContrPrevTotLordo, decontribTot));

				mapRow.put(Riepilogo.Index.LAV_DOM_CASSA_COLF_LAV, cassaColfLavTot);
				mapRow.put(Riepilogo.Index.LAV_DOM_CASSA_COLF_DAT, cassaColfDatTot);
				// The cassa colf total is the employer share plus the worker share. For example,
				// 30 and 10 give 40.
				mapRow.put(Riepilogo.Index.LAV_DOM_CASSA_COLF_TOT, MathUtils.sumWithNull(cassaColfDatTot, cassaColfLavTot));

				mapRow.put(Riepilogo.Index.RETRIBUZIONE_LORDA      , retribuzioneLorda);

				mapRow.put(Riepilogo.Index.ORE_RETRIB              , oreRetrib);
				mapRow.put(Riepilogo.Index.ORE_EFF                 , oreEff);
				mapRow.put(Riepilogo.Index.GG_RETRIB               , ggRetrib);
				mapRow.put(Riepilogo.Index.GG_EFF                  , ggEff);
				mapRow.put(Riepilogo.Index.SETT                    , sett);
				mapRow.put(Riepilogo.Index.RETRIBUZIONE_TEORICA    , retribuzioneTeorica);
				mapRow.put(Riepilogo.Index.ARROTONDAMENTI          , arrotondamenti);
				mapRow.put(Riepilogo.Index.NETTO_IN_BUSTA          , nettoInBusta);
				mapLav.put(lav, mapRow);
			}
		}
		return mapLav;
	}
	
	/**
	 * Only subordinate workers yield positions, taken through their Posizionesubordinato records
	 * for the month and year. Any other worker gets an empty list and therefore an all-zero row.
	 */
	private static List<Posizionelavoratore> getAllPosizioni(Lavoratore lavoratore, int mese, int anno) {
		List<Posizionelavoratore> posizioni = new ArrayList<Posizionelavoratore>();
		if(lavoratore.isSubordinato()) {
			Subordinato sub = lavoratore.getToSubordinato();
			List<Posizionesubordinato> posSubList = Posizionesubordinato.getAll(sub, mese, anno);
			if(ListUtils.isNotEmpty(posSubList)) {
				for(Posizionesubordinato pos_sub: posSubList) {
					posizioni.add(pos_sub.getToPosizionelavoratore());
				}
			}						
		}
		return posizioni;
	}
	
}
