/*
 * Builds the data for a monthly or yearly list of a company's workers, for the "elenco-lavoratori"
 * template. Workers are grouped into one table per company site, or into a single table for the
 * chosen cost centre. Each table splits its rows into subordinate and parasubordinate workers.
 * getContext asks the user whether to add personal data, then passes that choice down to every row
 * that createRowLavoratore builds.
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
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.html2pdf.components.RowAnagLavoratore;
import it.galrodor.swing.beans.Global;
import it.galrodor.util.lang.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModelElencoLavoratori extends ReportModelMese {
	
	/**
	 * When set through setCentroDiCosto, the report covers only this cost centre's workers, and
	 * the file name gains a cost-centre segment; when null, the report covers every site of the
	 * company.
	 */
	private Centrodicosto centroCosto = null;
	
	/**
	 * This constructor does not assign mese, so the file name gets a month segment only if the
	 * inherited value is above zero.
	 */
	public ModelElencoLavoratori(Impresa impresa, int anno) {
		this.impresa = impresa;
		this.anno = anno;
	}
	
	public void setCentroDiCosto(Centrodicosto centroCosto) {
		this.centroCosto = centroCosto;
	}
	
	public ModelElencoLavoratori(Impresa impresa, int anno, int mese) {
		this.impresa = impresa;
		this.anno = anno;
		this.mese = mese;
	}
	
	@Override
	public String getTemplateName() {
		return "elenco-lavoratori.twig";
	}
	
	@Override
	public String getOutFileName() {
		// Name is year, then month if positive, then company name, then an optional cost-centre
		// id, then a fixed suffix; e.g. anno 2023, mese 5, denominazione D, centre id 3 gives
		// "2023_5_D_centro_di_costo_3_elenco_lavoratori".
		String name = anno + "_";
		if (mese > 0)
			name += mese + "_";
		name += impresa.getDenominazione();
		if (centroCosto != null)
			name += "_centro_di_costo_" + centroCosto.getIdcentrodicosto();
		name += "_elenco_lavoratori";
		return name;
	}
	
	@Override
	public Map<String, Object> getContext() {
		String msg = "Vuoi inserire i dati anagrafici dei lavoratori ?";
		Object[] options = { "No", "Si" };
		boolean bAddDatiAnag = false;
		// The options are offered with index 0 ("No") as default, and only a result of 1 ("Si")
		// turns personal data on; any other result leaves it off.
		int option = Global.showQuestion(msg, options, 0);
		if (option == 1) {
			bAddDatiAnag = true;
		}
		
		List<TableSedeLavoratori> tablesSedi = getTablesSedi(bAddDatiAnag);
		
		Map<String, Object> context = getDefaultContext();
		context.put("title", "elenco lavoratori");
		context.put("centro_costo", centroCosto);
		context.put("tables_sedi", tablesSedi);
		context.put("add_dati_anagrafici", bAddDatiAnag);
		return context;
	}
	
	private List<TableSedeLavoratori> getTablesSedi(boolean bAddDatiAnag) {
		List<TableSedeLavoratori> rowsSedi = new ArrayList<TableSedeLavoratori>();
		// Cost-centre mode yields at most one table, with a null site, and only when the centre
		// has workers in force for the period; a worker who is neither subordinate nor
		// parasubordinate gets a row built but is left out of both lists.
		if (centroCosto != null) {
			List<Lavoratore> lavoratori = CentrodicostoLavoratore.getLavoratoriInForza(centroCosto, mese, anno);
			if (ListUtils.isNotEmpty(lavoratori)) {
				List<RowAnagLavoratore> subordinati = new ArrayList<RowAnagLavoratore>();
				List<RowAnagLavoratore> parasubordinati = new ArrayList<RowAnagLavoratore>();
				for (Lavoratore lavoratore : lavoratori) {
					RowAnagLavoratore rowLav = createRowLavoratore(lavoratore, bAddDatiAnag);
					if (lavoratore.isSubordinato()) {
						subordinati.add(rowLav);
					} else if (lavoratore.isParasubordinato()) {
						parasubordinati.add(rowLav);
					}
				}
				TableSedeLavoratori rowSede = new TableSedeLavoratori(null);
				rowSede.setRowsSubordinati(subordinati);
				rowSede.setRowsParaSubordinati(parasubordinati);
				rowsSedi.add(rowSede);
			}
		} else {
			List<Sedeimpresa> sedi = Sedeimpresa.getAll(impresa);
			if (ListUtils.isNotEmpty(sedi)) {
				for (Sedeimpresa sede : sedi) {
					List<RowAnagLavoratore> subordinati = getSubordinati(sede, bAddDatiAnag);
					List<RowAnagLavoratore> parasubordinati = getParasubordinati(sede, bAddDatiAnag);
					// Sites with no workers of either kind get no table, so an empty company
					// yields an empty list.
					if (ListUtils.isNotEmpty(subordinati) || ListUtils.isNotEmpty(parasubordinati)) {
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
	
	private List<RowAnagLavoratore> getSubordinati(Sedeimpresa sede, boolean bAddDatiAnag) {
		List<RowAnagLavoratore> rows = new ArrayList<RowAnagLavoratore>();
		// Rows are chosen by whether a Subordinato record exists, not by isSubordinato as in the
		// cost-centre branch.
		List<Lavoratore> lavoratori = Lavoratore.getLavoratori(impresa, mese, anno, sede);
		if (ListUtils.isNotEmpty(lavoratori)) {
			for (Lavoratore lavoratore : lavoratori) {
				Subordinato sub = lavoratore.getToSubordinato();
				if (sub != null) {
					rows.add(createRowLavoratore(lavoratore, bAddDatiAnag));
				}
			}
		}
		return rows;
	}
	
	private List<RowAnagLavoratore> getParasubordinati(Sedeimpresa sede, boolean bAddDatiAnag) {
		List<RowAnagLavoratore> rows = new ArrayList<RowAnagLavoratore>();
		List<Lavoratore> lavoratori = Lavoratore.getLavoratori(impresa, mese, anno, sede);
		if (ListUtils.isNotEmpty(lavoratori)) {
			for (Lavoratore lavoratore : lavoratori) {
				Parasubordinato paraSub = lavoratore.getToParasubordinato();
				if (paraSub != null) {
					rows.add(createRowLavoratore(lavoratore, bAddDatiAnag));
				}
			}
		}
		return rows;
	}
	
	/**
	 * A worker with a Subordinato record gets the INPS qualifications and part-time contract, and
	 * the Parasubordinato branch is tried only without one; birth date, residence and contacts are
	 * added only when the user asked for them and a Personafisica exists.
	 */
	private RowAnagLavoratore createRowLavoratore(Lavoratore lavoratore, boolean bAddDatiAnag) {
		RowAnagLavoratore row = new RowAnagLavoratore(lavoratore);
		Subordinato sub = lavoratore.getToSubordinato();
		if (sub != null) {
			row.setQualifica1(sub.getToInpsQualifica1());
			row.setQualifica2(sub.getToInpsQualifica2());
			row.setQualifica3(sub.getToInpsQualifica3());
			row.setPartTime(sub.getParttimecontratto());
		} else {
			Parasubordinato paraSub = lavoratore.getToParasubordinato();
			if (paraSub != null) {
				row.setTipoRapporto(paraSub.getToInpsTiporapporto());
			}
		}
		if (bAddDatiAnag) {
			Personafisica pf = lavoratore.getToPersonafisica();
			if (pf != null) {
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
