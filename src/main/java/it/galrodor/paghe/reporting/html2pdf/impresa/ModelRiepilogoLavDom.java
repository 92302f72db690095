/*
 * Builds the template context for a yearly domestic-work summary scoped to one worker, one person,
 * one cost centre or the whole company. getContext picks the worker list by that scope, and
 * ImpresaRiepilogoData turns the list into month-by-month values. getTables then lays those values
 * out as three tables whose rows are filtered by isNotEmpty. getOutFileName derives the same scope
 * into tipo, which the isTipo helpers read.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.CentrodicostoLavoratore;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.pdf.ImpresaRiepilogoData;
import it.galrodor.paghe.reporting.pdf.Riepilogo;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class ModelRiepilogoLavDom extends ReportModelMese {
	
	private static final Logger LOGGER = Logger.getLogger(ModelRiepilogoLavDom.class.getName());
	 
	/**
	 * Scope of the report; only getOutFileName assigns it.
	 */
	public static enum Tipo { IMPRESA, LAVORATORE, PERSONA, CENTRO_COSTO }

	private Lavoratore lavoratore = null;
	private Personafisica personaFisica = null;
	protected Centrodicosto centroCosto = null;
	private Tipo tipo = null;
	private int anno = 0;

	/**
	 * The worker passed here may be null, in which case the scope falls to a person, a cost centre
	 * or the company, depending on the setters called afterwards.
	 */
	public ModelRiepilogoLavDom(Impresa impresa, Lavoratore lav, int anno) {
		this.lavoratore = lav;
		this.impresa = impresa;
		this.anno = anno;
	}

	/**
	 * More than one setter can be called, but only the first non-null field, in the order worker,
	 * person, cost centre, decides the scope.
	 */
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
		return "riepilogo-lavdom.twig";
	}

	@Override
	public String getOutFileName() {
		// The type follows the priority of getContext: worker, person, cost centre, company.
		this.tipo = this.lavoratore != null ? Tipo.LAVORATORE
				: this.personaFisica != null ? Tipo.PERSONA
				: this.centroCosto != null ? Tipo.CENTRO_COSTO : Tipo.IMPRESA;
		String fileName = null;
		if (isTipoImpresa()) {
			fileName = anno + "_" + impresa.getDenominazione() + "_report_lavoro_domestico";
		} else if (isTipoLavoratore()) {
			fileName = anno + "_" + impresa.getDenominazione() + "_" + lavoratore.getCognomeNome() + "_"
					+ lavoratore.getIdlavoratore() + "_report_annuo_lavoratore";
		} else if (isTipoPersona()) {
			fileName = anno + "_" + personaFisica.getCognomeNome() + "_report_lavoro_domestico";
		} else if (isTipoCentroCosto()) {
			fileName = anno + "_" + centroCosto.toStringFull2() + "_report_lavoro_domestico";
		}
		return fileName;
	}
	
	@Override
	public Map<String, Object> getContext() {
		
		// This follows the same priority as getOutFileName, so a model holding both a worker and a
		// cost centre reports only on the worker.
		List<Lavoratore> lavoratori = null;
		if (this.lavoratore != null) {
			lavoratori = new ArrayList<Lavoratore>();
			lavoratori.add(lavoratore);
		} else if (this.personaFisica != null) {
			lavoratori = Impresa.getLavoratoriImpresaUnknown(this.personaFisica, 0, this.anno);
		} else if (this.centroCosto != null) {
			lavoratori = CentrodicostoLavoratore.getLavoratoriInForza(this.centroCosto, 0, this.anno);
		} else {
			lavoratori = this.impresa.getLavoratoriInForzaPerAnno(anno);
		}
		
		Map<String, Object> context = getDefaultContext();
		context.put("title", "riepilogo annuale (lavoro domestico)");
		// All three scope objects go into the context even when null.
		context.put("lavoratore", lavoratore);
		context.put("persona_fisica", personaFisica);
		context.put("centro_costo", centroCosto);
		context.put("tables", getTables(lavoratori));
		return context;
	}
	
	private List<TableAnno> getTables(List<Lavoratore> lavoratori) {

		List<TableAnno> tables = new ArrayList<TableAnno>();
		
		Map<Integer, Map<Riepilogo.Index, Object>> data = ImpresaRiepilogoData.getLavoratoriData(lavoratori, this.anno);

		// Each table uses its own list of indexes, and an index becomes a row only if isNotEmpty
		// finds a positive value for it in some month.
		tables.add(new TableAnno("GENERALE", getRows(Riepilogo.Index.valuesGenerale(), data)));
		tables.add(new TableAnno("CONTRIBUZIONE", getRows(Riepilogo.Index.valuesContribuzioneECrediti(true), data)));
		tables.add(new TableAnno("ALTRI CONTRIBUTI", getRows(Riepilogo.Index.valuesInpsAltroentePrev(), data)));
		
		return tables;
	}

	private List<RowAnno> getRows(List<Riepilogo.Index> enumList, Map<Integer, Map<Riepilogo.Index, Object>> mapAnno) {
		
		List<RowAnno> rows = new ArrayList<RowAnno>();

		for (Riepilogo.Index ix : enumList) {
			if (this.isNotEmpty(mapAnno, ix)) {
					RowAnno row = new RowAnno();
					row.setDescrizione(ix.getDesc());
					// Every row gets exactly twelve month cells. A month with no map, no entry or
					// a value that is not a BigDecimal gets null; for example, an index holding
					// 150.00 only in March yields 150.00 for March and null for the other eleven
					// months.
					for (int m = 1; m <= 12; m++) {
						BigDecimal value = null;
						Map<Riepilogo.Index, Object> mapMese = mapAnno.get(m);
						if (mapMese != null) {
							Object objVal = mapMese.get(ix);
							if (objVal != null) {
								if (objVal instanceof BigDecimal) {
									value = (BigDecimal) objVal;
								}
							}
						}
						row.setMeseValue(value, m);
					}
					// The total comes from getTot over the whole year map, not from the twelve
					// cells just set.
					row.setTotale(ImpresaRiepilogoData.getTot(mapAnno, ix));
					rows.add(row);
				}
			}

		return rows;
	}
	
	/**
	 * Returns true as soon as any month from 1 to 12 holds a BigDecimal that
	 * MathUtils.isGreaterThanZero accepts; missing months and values that are not BigDecimal are
	 * skipped.
	 */
	private boolean isNotEmpty(Map<Integer, Map<Riepilogo.Index, Object>> mapAnno, Riepilogo.Index ix) {
		
		boolean b = false;
		
		for (int m = 1; m <= 12; m++) {
			Map<Riepilogo.Index, Object> mapMese = mapAnno.get(m);
			if (mapMese != null) {
				Object value = mapMese.get(ix);
				if (value != null) {
					if (value instanceof BigDecimal) {
						BigDecimal bd = (BigDecimal) value;
						if (MathUtils.isGreaterThanZero(bd)) {		
							b = true;
							break;
						}
					}
				}
			}
		}
		return b;
	}

	/**
	 * Each of these helpers returns false while tipo is still null, which is the case until
	 * getOutFileName has run.
	 */
	private boolean isTipoImpresa(){
		return this.tipo != null && this.tipo.equals(Tipo.IMPRESA);
	}

	private boolean isTipoLavoratore(){
		return this.tipo != null && this.tipo.equals(Tipo.LAVORATORE);
	}

	private boolean isTipoPersona(){
		return this.tipo != null && this.tipo.equals(Tipo.PERSONA);
	}
	
	private boolean isTipoCentroCosto() {
		return this.tipo != null && this.tipo.equals(Tipo.CENTRO_COSTO);
	}
}
