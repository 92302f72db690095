/*
 * Builds the delivery-receipt list of a company's workers for a period, split into employee and
 * para-employee rows. With a cost centre set, getTablesSedi produces one table, with no site, for
 * the workers in force in that centre. Otherwise it produces one table per company site that has
 * at least one worker of either kind. setCentroDiCosto must be called before getContext to take
 * the cost-centre path. createRowLavoratore builds each row, filling INPS qualifications or the
 * relationship type, and personal details only when asked.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.CentrodicostoLavoratore;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.html2pdf.components.RowAnagLavoratore;
import it.galrodor.util.lang.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModelElencoCuRicevute extends ReportModelMese{

	private Centrodicosto centroCosto = null;	
	
	/**
	 * This constructor does not assign mese, so the worker queries use whatever month
	 * ReportModelMese already holds.
	 */
	public ModelElencoCuRicevute(Impresa impresa, int anno) {
		super();
		this.impresa = impresa;
		this.anno = anno;
	}
	
	public void setCentroDiCosto(Centrodicosto centroCosto){
		this.centroCosto = centroCosto;
	}

	public ModelElencoCuRicevute(Impresa impresa, int anno, int mese) {
		super();
		this.impresa = impresa;
		this.anno = anno;
		this.mese = mese;
	}

	@Override
	public String getTemplateName() {
		return "elenco-cu-ricevute.twig";
	}

	@Override
	public String getOutFileName() {
		// The value in anno is passed unchanged as the model year, together with the company's
		// partita IVA and no second identifier.
		int annoModello = anno;
		String piva = impresa.getPiva();
		String name = Cu.getFileName(annoModello, piva, null, "Ricevuta_di_consegna");
		return name;
	}

	@Override
	public Map<String, Object> getContext() {
		final Map<String,Object> context = this.getDefaultContext();
		context.put("title", "Ricevuta_di_consegna");
		context.put("centro_costo", centroCosto);
		// Personal details are never requested from here, so the rows carry only job data.
		context.put("tables_sedi", getTablesSedi(false));
		return context;
	}

		
	private List<TableSedeLavoratori> getTablesSedi(boolean bAddDatiAnag){
		List<TableSedeLavoratori> rowsSedi = new ArrayList<TableSedeLavoratori>();
		if(centroCosto!=null){
			List<Lavoratore> lavoratori = CentrodicostoLavoratore.getLavoratoriInForza(centroCosto, mese, anno);
			if(ListUtils.isNotEmpty(lavoratori)){
				List<RowAnagLavoratore> subordinati = new ArrayList<RowAnagLavoratore>();
				List<RowAnagLavoratore> parasubordinati = new ArrayList<RowAnagLavoratore>();
				// This branch classifies workers with isSubordinato and isParasubordinato. A
				// worker matching neither still gets a row built, but it goes into neither list.
				for (Lavoratore lavoratore : lavoratori) {
					RowAnagLavoratore rowLav = createRowLavoratore(lavoratore, bAddDatiAnag);
					if(lavoratore.isSubordinato()){
						subordinati.add(rowLav);
					}else if(lavoratore.isParasubordinato()){
						parasubordinati.add(rowLav);
					}
				}
				// The null site marks the single cost-centre table. It is added only when the
				// centre has workers in force.
				TableSedeLavoratori rowSede = new TableSedeLavoratori(null);
				rowSede.setRowsSubordinati(subordinati);
				rowSede.setRowsParaSubordinati(parasubordinati);
				rowsSedi.add(rowSede);
			}
		}else{
			List<Sedeimpresa> sedi = Sedeimpresa.getAll(impresa);
			if(ListUtils.isNotEmpty(sedi)){
				for (Sedeimpresa sede : sedi) {
					// The workers of each site are queried twice, once in each helper. Each helper
					// keeps only the workers that have a Subordinato record, or a Parasubordinato
					// record, respectively.
					List<RowAnagLavoratore> subordinati = getSubordinati(sede, bAddDatiAnag);
					List<RowAnagLavoratore> parasubordinati = getParasubordinati(sede, bAddDatiAnag);
					// Sites with no worker of either kind are left out of the report.
					if(ListUtils.isNotEmpty(subordinati) || ListUtils.isNotEmpty(parasubordinati)){
						TableSedeLavoratori rowSede = new TableSedeLavoratori(sede);
						rowSede.setRowsSubordinati(subordinati);
						rowSede.setRowsParaSubordinati(parasubordinati);
						rowsSedi.add(rowSede);
					}
				}
			}
		}
		return rowsSedi;		
	}
	
	private List<RowAnagLavoratore> getSubordinati(Sedeimpresa sede, boolean bAddDatiAnag){
		List<RowAnagLavoratore> rows = new ArrayList<RowAnagLavoratore>();
		
		List<Lavoratore> lavoratori = Lavoratore.getLavoratori(impresa, mese, anno, sede);
		if(ListUtils.isNotEmpty(lavoratori)){
			for (Lavoratore lavoratore : lavoratori) {
				Subordinato sub = lavoratore.getToSubordinato();
				if(sub!=null){
					RowAnagLavoratore row = createRowLavoratore(lavoratore, bAddDatiAnag);
					rows.add(row);
				}
			}
		}
		return rows;
	}
	
	private List<RowAnagLavoratore> getParasubordinati(Sedeimpresa sede, boolean bAddDatiAnag){
		List<RowAnagLavoratore> rows = new ArrayList<RowAnagLavoratore>();
		List<Lavoratore> lavoratori = Lavoratore.getLavoratori(impresa, mese, anno, sede);
		if(ListUtils.isNotEmpty(lavoratori)){
			for (Lavoratore lavoratore : lavoratori) {
				Parasubordinato paraSub = lavoratore.getToParasubordinato();
				if(paraSub!=null){
					RowAnagLavoratore row = createRowLavoratore(lavoratore, bAddDatiAnag);
					rows.add(row);
				}
			}
		}
		return rows;		
	}
	
	private RowAnagLavoratore createRowLavoratore(Lavoratore lavoratore, boolean bAddDatiAnag) {
		RowAnagLavoratore row = new RowAnagLavoratore(lavoratore);
		Subordinato sub = lavoratore.getToSubordinato();
		// The employee record takes precedence: when it exists, the para-employee relationship
		// type is never read. A worker with both records is therefore reported as an employee.
		if(sub != null){
			row.setQualifica1(sub.getToInpsQualifica1());
			row.setQualifica2(sub.getToInpsQualifica2());
			row.setQualifica3(sub.getToInpsQualifica3());
			row.setPartTime(sub.getParttimecontratto());
		}else{
			Parasubordinato paraSub = lavoratore.getToParasubordinato();
			if(paraSub != null){
				row.setTipoRapporto(paraSub.getToInpsTiporapporto());
			}
		}
		// When bAddDatiAnag is set but the worker has no person record, the row keeps only the
		// data filled in above.
		if(bAddDatiAnag){
			Personafisica pf = lavoratore.getToPersonafisica();
			if(pf!=null){
				row.setDataNascita(pf.getNascitadata());
				row.setIndirizzoResidenza(pf.getToIndirizzoresidenza());
				row.setTel(pf.getTel());
				row.setCell(pf.getCell());
				row.setEmail(pf.getEmail());
			}
		}
		return row;
	}
	
}
