/*
 * Builds a yearly INAIL taxable-amounts report for the "inail" template, listing workers in force
 * split into subordinate and parasubordinate rows. When a PAT code is set, only that PAT's workers
 * are listed and the code appears in the file name; otherwise every worker in force for the year
 * is listed. Either way the result holds at most one table, and there is none when no worker falls
 * into either group.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.html2pdf.components.RowImponibiliLavoratore;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModelInail extends ReportModelMese {
	
	/**
	 * Optional PAT code set through setPat; StringUtils.isNotEmpty decides the filter, while the
	 * file name checks only for null.
	 */
	private String pat = null;
	
	public ModelInail(Impresa impresa, int anno) {
		this.impresa = impresa;
		this.anno = anno;
	}
	
	@Override
	public String getTemplateName() {
		return "inail.twig";
	}
	
	@Override
	public String getOutFileName() {
		// E.g. anno 2023, mese 0, company D and PAT 123 gives "2023_D_pat_123_inail", since the
		// month segment is added only when mese is positive.
		String name = anno + "_";
		if (mese > 0)
			name += mese + "_";
		name += impresa.getDenominazione();
		if (pat != null)
			name += "_pat_" + pat;
		name += "_inail";
		return name;
	}
	
	@Override
	public Map<String, Object> getContext() {
		List<TableInailLavoratori> patTables = getTableInailLav();
		Map<String, Object> context = getDefaultContext();
		context.put("title", "imponibile inail");
		context.put("tables_pat", patTables);
		return context;
	}
	
	private List<TableInailLavoratori> getTableInailLav() {
		List<TableInailLavoratori> list = new ArrayList<TableInailLavoratori>();
		if (StringUtils.isNotEmpty(pat)) {
			// Month 0 is passed together with the year, and the results are grouped exactly as in
			// the branch below.
			List<Lavoratore> lavoratori = impresa.getLavoratoriInForzaPerPat(pat, 0, anno);
			if (ListUtils.isNotEmpty(lavoratori)) {
				List<RowImponibiliLavoratore> subordinati = new ArrayList<RowImponibiliLavoratore>();
				List<RowImponibiliLavoratore> parasubordinati = new ArrayList<RowImponibiliLavoratore>();
				for (Lavoratore lavoratore : lavoratori) {
					RowImponibiliLavoratore rowLav = createRowLavoratore(lavoratore);
					if (lavoratore.isSubordinato()) {
						subordinati.add(rowLav);
					} else if (lavoratore.isParasubordinato()) {
						parasubordinati.add(rowLav);
					}
				}
				if (ListUtils.isNotEmpty(subordinati) || ListUtils.isNotEmpty(parasubordinati)) {
					TableInailLavoratori rowInail = new TableInailLavoratori();
					rowInail.setRowsSubordinati(subordinati);
					rowInail.setRowsParaSubordinati(parasubordinati);
					list.add(rowInail);
				}
			}
		} else {
			impresa.getPatList();
			List<Lavoratore> lavoratoriInForzaPerAnnot = impresa.getLavoratoriInForzaPerAnno(anno);
			List<RowImponibiliLavoratore> subordinati = new ArrayList<RowImponibiliLavoratore>();
			List<RowImponibiliLavoratore> parasubordinati = new ArrayList<RowImponibiliLavoratore>();
			if (ListUtils.isNotEmpty(lavoratoriInForzaPerAnnot)) {
				for (Lavoratore lavoratore : lavoratoriInForzaPerAnnot) {
					// Workers who are neither subordinate nor parasubordinate get a row built but
					// are left out of both lists.
					RowImponibiliLavoratore rowLav = createRowLavoratore(lavoratore);
					if (lavoratore.isSubordinato()) {
						subordinati.add(rowLav);
					} else if (lavoratore.isParasubordinato()) {
						parasubordinati.add(rowLav);
					}
				}
				if (ListUtils.isNotEmpty(subordinati) || ListUtils.isNotEmpty(parasubordinati)) {
					TableInailLavoratori rowInail = new TableInailLavoratori();
					rowInail.setRowsSubordinati(subordinati);
					rowInail.setRowsParaSubordinati(parasubordinati);
					list.add(rowInail);
				}
			}
		}
		return list;
	}
	
	/**
	 * The row is built with the year so that it can show that year's taxable amounts; its PAT
	 * comes from the worker's INAIL code, not from the filter.
	 */
	private RowImponibiliLavoratore createRowLavoratore(Lavoratore lavoratore) {
		RowImponibiliLavoratore row = new RowImponibiliLavoratore(lavoratore, anno);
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
		row.setPat(lavoratore.getInailcod());
		Personafisica pf = lavoratore.getToPersonafisica();
		if (pf != null) {
			row.setDataNascita(pf.getNascitadata());
		}
		return row;
	}
	
	public void setPat(String pat) {
		this.pat = pat;
	}
	
}
