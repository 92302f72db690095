/*
 * Builds the data context for the riepilogo-isa.twig template, for one company and one year per
 * instance. getContext loads the per-subordinato data map once through IsaData.getMap and passes
 * that same map to each summary builder. Those builders turn IsaData aggregates into
 * RowRiepilogoQualifica lists, one list each for INPS qualifica 1, 2 and 3 and one for
 * contribution type. A per-worker detail list is built only if the user confirms, and the A01 to
 * A12 personnel rows come separately from IsaDataPersonale. Every list is stored under a fixed key
 * in the default context supplied by ReportModelMese.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.isa;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.swing.beans.Global;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ModelRiepilogoIsa extends ReportModelMese {

	/**
	 * Row labels for the personnel section, one for each code from A01 to A12;
	 * getRiepilogoPersonaleRows uses each label once, in this order.
	 */
	private static final String A01_DESC = "A01 - Dipendenti a tempo pieno";
	private static final String A02_DESC = "A02 - Dipendenti a tempo parziale, assunti con contratto di lavoro intermittente, di lavoro ripartito, con contratto di inserimento, a termine, lavoranti a domicilio, personale con contratto di somministrazione di lavoro";
	private static final String A03_DESC = "A03 - Apprendisti";
	private static final String A04_DESC = "A04 - Collaboratori coordinati e continuativi che prestano attività prevalentemente dell'impresa";
	private static final String A05_DESC = "A05 - Collaboratori coordinati e continuativi diversi da quelli di cui al rigo precedente";
	private static final String A06_DESC = "A06 - Collaboratori dell'impresa familiare e coniuge dell'azienda coniugale";
	private static final String A07_DESC = "A07 - Familiari diversi da quelli di cui al rigo precedente che prestano attività nell'impresa";
	private static final String A08_DESC = "A08 - Associati in partecipazione";
	private static final String A09_DESC = "A09 - Soci amministratori";
	private static final String A10_DESC = "A10 - Soci non amministratori";
	private static final String A11_DESC = "A11 - Amministratori non soci";
	private static final String A12_DESC = "A12 - Giornate di sospensione, C.I.G. e simili del personale dipendente";

	/**
	 * Sets impresa and anno, which are fields inherited from ReportModelMese; every other method
	 * here reads them.
	 */
	public ModelRiepilogoIsa(Impresa impresa, int anno) {
		this.impresa = impresa;
		this.anno = anno;
	}

	@Override
	public String getTemplateName() {
		return "riepilogo-isa.twig";
	}

	@Override
	public String getOutFileName() {
		// Joins the year, the company name and a fixed suffix with underscores: for a company
		// named Alfa the result is anno followed by "_Alfa_report_annuo_isa". The company name is
		// inserted unchanged.
		return anno + "_" + impresa.getDenominazione() + "_report_annuo_isa";
	}

	@Override
	public Map<String, Object> getContext() {

		// Loaded once and shared by the detail builder and every summary builder, so all tables
		// are built from the same data set.
		Map<Subordinato, List<IDataObject>> map = IsaData.getMap(impresa, anno);

		List<RowIsaLavoratore> lavoratoreRows = null;
		// Asks the user first. On a negative answer lavoratore_rows is still put in the context,
		// but as null rather than an empty list.
		if (Global.showConfirm("Vuoi includere anche il dettaglio dei lavoratori ?")) { 
			lavoratoreRows = getLavoratoreRows(map);
		}

		List<RowRiepilogoQualifica> riepilogoQ1Rows = getQ1RiepilogoRows(map);
		List<RowRiepilogoQualifica> riepilogoQ2Rows = getQ2RiepilogoRows(map);
		List<RowRiepilogoQualifica> riepilogoQ3Rows = getQ3RiepilogoRows(map);
		List<RowRiepilogoQualifica> riepilogoTipoContribRows = getTipoContribRiepilogoRows(map);
		List<RowPersonale> riepilogoPersonaleRows = getRiepilogoPersonaleRows();

		Map<String, Object> context = getDefaultContext();
		context.put("title", "riepilogo isa");
		context.put("lavoratore_rows", lavoratoreRows);
		context.put("riepilogo_q1_rows", riepilogoQ1Rows);
		context.put("riepilogo_q2_rows", riepilogoQ2Rows);
		context.put("riepilogo_q3_rows", riepilogoQ3Rows);
		context.put("riepilogo_tipo_contrib_rows", riepilogoTipoContribRows);
		context.put("riepilogo_personale_rows", riepilogoPersonaleRows);

		return context;

	}

	/**
	 * Builds one row per map entry, in the map's own iteration order. Day and week totals for the
	 * year come from IsaData and Posizionefiscaleannodetraz: the IRPEF days are looked up by the
	 * subordinato, the other totals by its Lavoratore. The qualifiche and the contribution type
	 * are picked from the entry's data list.
	 */
	private List<RowIsaLavoratore> getLavoratoreRows(Map<Subordinato, List<IDataObject>> map) {

		List<RowIsaLavoratore> rows = new ArrayList<RowIsaLavoratore>();

		for (Entry<Subordinato, List<IDataObject>> entry : map.entrySet()) {

			Subordinato sub = entry.getKey();
			List<IDataObject> values = entry.getValue();

			Lavoratore lav = sub.getToLavoratore();
			RowIsaLavoratore row = new RowIsaLavoratore(lav);
			row.setGiorniIpref(Posizionefiscaleannodetraz.getGiorniIrpef(sub, anno));
			row.setGiorniRetribuiti(IsaData.getTotGiorniRetrib(lav, anno));
			row.setGiorniLavoroOrdinario(IsaData.getTotGiorniLavOrdinario(lav, anno));
			row.setSettimaneUtili(IsaData.getTotSettimaneInps(lav, anno));
			// The part-time percentage is taken straight from the subordinato's contract, with no
			// conversion.
			row.setPercentualePartTime(sub.getParttimecontratto());

			InpsQualifica1 q1 = IsaData.getQualifica1FromList(values);
			row.setQualifica1(q1);

			InpsQualifica2 q2 = IsaData.getQualifica2FromList(values);
			row.setQualifica2(q2);

			InpsQualifica3 q3 = IsaData.getQualifica3FromList(values);
			row.setQualifica3(q3);

			InpsTipocontribuzione tipoContrib = IsaData.getTipoContribuzioneFromList(values);
			row.setTipoContribuzione(tipoContrib);

			rows.add(row);

		}

		return rows;

	}

	/**
	 * For each qualifica 1 key, IsaData supplies an inner map whose first entry holds the worker
	 * count as its key and the ULA as its value. Only that first entry is read; an empty inner map
	 * would make next() throw NoSuchElementException.
	 */
	private List<RowRiepilogoQualifica> getQ1RiepilogoRows(Map<Subordinato, List<IDataObject>> map) {

		List<RowRiepilogoQualifica> rows = new ArrayList<RowRiepilogoQualifica>();

		Map<InpsQualifica1, Map<Integer, BigDecimal>> mapQ1 = IsaData.getMapRiepilogoQ1(map, anno);

		for (Entry<InpsQualifica1, Map<Integer, BigDecimal>> entryQ1 : mapQ1.entrySet()) {

			InpsQualifica1 key = entryQ1.getKey();

			Entry<Integer, BigDecimal> mapDett = entryQ1.getValue().entrySet().iterator().next();
			Integer numLav = mapDett.getKey();
			BigDecimal ula = mapDett.getValue();

			RowRiepilogoQualifica row = new RowRiepilogoQualifica();
			row.setDescrizione(key.getDescrizione());
			// The Integer is unboxed for the int setter, so a null count would throw
			// NullPointerException.
			row.setTotaleLavoratori(numLav);
			row.setUla(ula);

			rows.add(row);

		}

		return rows;

	}

	/**
	 * Follows the same scheme as getQ1RiepilogoRows, grouped by qualifica 2: one row per key, with
	 * the count and ULA taken from the first entry of its inner map.
	 */
	private List<RowRiepilogoQualifica> getQ2RiepilogoRows(Map<Subordinato, List<IDataObject>> map) {

		List<RowRiepilogoQualifica> rows = new ArrayList<RowRiepilogoQualifica>();

		Map<InpsQualifica2, Map<Integer, BigDecimal>> mapQ2 = IsaData.getMapRiepilogoQ2(map, anno);

		for (Entry<InpsQualifica2, Map<Integer, BigDecimal>> entryQ2 : mapQ2.entrySet()) {

			InpsQualifica2 key = entryQ2.getKey();

			Entry<Integer, BigDecimal> mapDett = entryQ2.getValue().entrySet().iterator().next();
			Integer numLav = mapDett.getKey();
			BigDecimal ula = mapDett.getValue();

			RowRiepilogoQualifica row = new RowRiepilogoQualifica();
			row.setDescrizione(key.getDescrizione());
			row.setTotaleLavoratori(numLav);
			row.setUla(ula);

			rows.add(row);

		}

		return rows;

	}

	/**
	 * Follows the same scheme for qualifica 3; an empty inner map here also makes next() throw.
	 */
	private List<RowRiepilogoQualifica> getQ3RiepilogoRows(Map<Subordinato, List<IDataObject>> map) {

		List<RowRiepilogoQualifica> rows = new ArrayList<RowRiepilogoQualifica>();

		Map<InpsQualifica3, Map<Integer, BigDecimal>> mapQ3 = IsaData.getMapRiepilogoQ3(map, anno);

		for (Entry<InpsQualifica3, Map<Integer, BigDecimal>> entryQ3 : mapQ3.entrySet()) {

			InpsQualifica3 key = entryQ3.getKey();

			Entry<Integer, BigDecimal> mapDett = entryQ3.getValue().entrySet().iterator().next();
			Integer numLav = mapDett.getKey();
			BigDecimal ula = mapDett.getValue();

			RowRiepilogoQualifica row = new RowRiepilogoQualifica();
			row.setDescrizione(key.getDescrizione());
			row.setTotaleLavoratori(numLav);
			row.setUla(ula);

			rows.add(row);

		}

		return rows;

	}

	/**
	 * Groups by contribution type and reuses RowRiepilogoQualifica, so these rows have the same
	 * label, count and ULA columns as the qualifica tables.
	 */
	private List<RowRiepilogoQualifica> getTipoContribRiepilogoRows(Map<Subordinato, List<IDataObject>> map) {

		List<RowRiepilogoQualifica> rows = new ArrayList<RowRiepilogoQualifica>();

		Map<InpsTipocontribuzione, Map<Integer, BigDecimal>> mapTipoContrib = IsaData.getMapRiepilogoTipoContribuzione(map, anno);

		for (Entry<InpsTipocontribuzione, Map<Integer, BigDecimal>> entryTipoContr : mapTipoContrib.entrySet()) {

			InpsTipocontribuzione key = entryTipoContr.getKey();

			Entry<Integer, BigDecimal> mapDett = entryTipoContr.getValue().entrySet().iterator().next();
			Integer numLav = mapDett.getKey();
			BigDecimal ula = mapDett.getValue();

			RowRiepilogoQualifica row = new RowRiepilogoQualifica();
			row.setDescrizione(key.getDescrizione());
			row.setTotaleLavoratori(numLav);
			row.setUla(ula);

			rows.add(row);

		}

		return rows;

	}

	/**
	 * Always returns twelve rows, A01 to A12 in order, and each row fills only the columns that
	 * apply to its code. A01 to A03 and A12 set paid days, A04 and A05 set the count as given, and
	 * A06 to A11 first convert their count with Conversion.toBigDecimal.
	 */
	private List<RowPersonale> getRiepilogoPersonaleRows() {

		List<RowPersonale> rows = new ArrayList<RowPersonale>();

		IsaDataPersonale data = new IsaDataPersonale(impresa, anno);

		RowPersonale rowA01 = new RowPersonale(A01_DESC);
		rowA01.setNumeroGiornateRetribuite(data.getA01NumGiornate());
		rows.add(rowA01);

		RowPersonale rowA02 = new RowPersonale(A02_DESC);
		rowA02.setNumeroGiornateRetribuite(data.getA02NumGiornate());
		rows.add(rowA02);

		RowPersonale rowA03 = new RowPersonale(A03_DESC);
		rowA03.setNumeroGiornateRetribuite(data.getA03NumGiornate());
		rows.add(rowA03);

		RowPersonale rowA04 = new RowPersonale(A04_DESC);
		rowA04.setNumero(data.getA04Num());
		rows.add(rowA04);

		RowPersonale rowA05 = new RowPersonale(A05_DESC);
		rowA05.setNumero(data.getA05Num());
		rows.add(rowA05);

		RowPersonale rowA06 = new RowPersonale(A06_DESC);
		rowA06.setNumero(Conversion.toBigDecimal(data.getA06Num()));
		// Passing null leaves the value empty but still switches on the percentage column in
		// RowPersonale, so for A06 to A10 that column shows with blank cells.
		rowA06.setPercentualeLavoroPrestato(null);
		rows.add(rowA06);

		RowPersonale rowA07 = new RowPersonale(A07_DESC);
		rowA07.setNumero(Conversion.toBigDecimal(data.getA07Num()));
		rowA07.setPercentualeLavoroPrestato(null);
		rows.add(rowA07);

		RowPersonale rowA08 = new RowPersonale(A08_DESC);
		rowA08.setNumero(Conversion.toBigDecimal(data.getA08Num()));
		rowA08.setPercentualeLavoroPrestato(null);
		rows.add(rowA08);

		RowPersonale rowA09 = new RowPersonale(A09_DESC);
		rowA09.setNumero(Conversion.toBigDecimal(data.getA09Num()));
		rowA09.setPercentualeLavoroPrestato(null);
		rows.add(rowA09);

		RowPersonale rowA10 = new RowPersonale(A10_DESC);
		rowA10.setNumero(Conversion.toBigDecimal(data.getA10Num()));
		rowA10.setPercentualeLavoroPrestato(null);
		rows.add(rowA10);

		RowPersonale rowA11 = new RowPersonale(A11_DESC);
		// Unlike A06 to A10, A11 never calls the percentage setter, so on this row the percentage
		// flag stays false.
		rowA11.setNumero(Conversion.toBigDecimal(data.getA11Num()));
		rows.add(rowA11);

		RowPersonale rowA12 = new RowPersonale(A12_DESC);
		rowA12.setNumeroGiornateRetribuite(data.getA12NumGiornate());
		rows.add(rowA12);

		return rows;

	}

}
