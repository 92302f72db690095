/*
 * Builds the data for a per-worker PDF report of 730 results (risultanze 730) for one year, by
 * filling the map that a Twig template receives. getContext adds the title, the worker and six
 * tables, which getTables builds in a fixed order. Each table method pairs two sources into Row730
 * rows. The amount due comes from the M730anno records of the worker's fiscal position for the
 * year before anno, with interest summed over the linked M730mese records. The amount paid comes
 * from yearly payslip element totals for anno itself. Every table method reads the same three
 * fields: impresa, lavoratore and anno, all set once in the constructor.
 */
package it.galrodor.paghe.reporting.html2pdf.lavoratore.risultanze730;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.M730anno;
import it.galrodor.paghe.logic.paghe.M730mese;
import it.galrodor.paghe.logic.paghe.M730tipo;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ModelRisultanze730Lavoratore extends ReportModelMese {

	// ** @formatter:off */
	
	private Lavoratore lavoratore = null;
	
	/**
	 * impresa and anno are fields inherited from ReportModelMese; only lavoratore is declared
	 * here. getOutFileName dereferences both impresa and lav, so a null in either fails as soon as
	 * the file name is built.
	 */
	public ModelRisultanze730Lavoratore(Impresa impresa, Lavoratore lav, int anno) {
		this.impresa = impresa;
		this.lavoratore = lav;
		this.anno = anno;
	}

	@Override
	public String getTemplateName() {
		// Name of the Twig template that is given the map returned by getContext.
		return "risultanze-730.twig";
	}

	@Override
	public String getOutFileName() {
		// Plain concatenation with no extension or character filtering: for anno 2024 the result
		// is "<denominazione>_<cognomeNome>_risultanze_730_2024".
		return impresa.getDenominazione() + "_" + lavoratore.getCognomeNome() + "_risultanze_730_" + anno;
	}

	@Override
	public Map<String, Object> getContext() {
		// Starts from the parent's default map and adds three keys. The tables are rebuilt on
		// every call, so each call queries the records and payslip totals again.
		Map<String, Object> context = getDefaultContext();
		context.put("title", "risultanze 730");
		context.put("lavoratore", lavoratore);
		context.put("tables", getTables());
		return context;
	}

	private List<Table730> getTables() {
		// The order of the adds fixes the order of the tables in the list passed to the template.
		List<Table730> tables = new LinkedList<Table730>();
		tables.add(new Table730("IRPEF", getRowsIrpef()));
		tables.add(new Table730("ACCONTO IRPEF", getRowsAccontoIrpef()));
		tables.add(new Table730("ADDIZIONALE REGIONALE", getRowsAddizReg()));
		tables.add(new Table730("ADDIZIONALE COMUNALE", getRowsAddizCom()));
		tables.add(new Table730("ACCONTO ADDIZIONALE COMUNALE", getRowsAccontoAddizCom()));
		tables.add(new Table730("CEDOLARE SECCA", getRowsCedolareSecca()));
		return tables;
	}

	/**
	 * Returns three rows in a fixed order: credit, debit, then interest. Due values come from the
	 * IRPEF record of the previous year's fiscal position; paid values come from payslip totals
	 * for anno.
	 */
	private List<Row730> getRowsIrpef() {

		List<Row730> rows = new LinkedList<Row730>();

		BigDecimal creditoDovuto = null;
		BigDecimal creditoErogato = null;
		BigDecimal debitoDovuto = null;
		BigDecimal debitoErogato = null;
		BigDecimal interessiDovuto = null;
		BigDecimal interessiErogato = null;

		// When there is no record, the three due values stay null, but the paid values below are
		// still read. A row can therefore show an amount paid with no amount due.
		M730anno anno730Irpef = M730anno.get(getPosizioneFiscaleAnno(), M730tipo.getIrpef());
		if (anno730Irpef != null) {
			creditoDovuto = anno730Irpef.getCredito();
			debitoDovuto = anno730Irpef.getDebito();

			// Interest due accumulates from null through sumWithNull over the monthly records.
			// When there are no records, the loop is skipped and the value stays null rather than
			// zero.
			List<M730mese> mese730List = M730mese.getList(anno730Irpef, 0);
			if (ListUtils.isNotEmpty(mese730List)) {
				for (M730mese mese730 : mese730List) {
					interessiDovuto = MathUtils.sumWithNull(interessiDovuto, mese730.getInteressi());
				}
			}
		}

		// Paid amounts use the report year, while due amounts use anno - 1. For anno 2024, the due
		// side reads fiscal position 2023 and the paid side reads the 2024 payslip elements.
		creditoErogato = CedolinoElemento.getTotAnno(lavoratore, anno, 97111);

		BigDecimal debitoErogato1 = CedolinoElemento.getTotAnno(lavoratore, anno, 97118);
		BigDecimal debitoErogato2 = CedolinoElemento.getTotAnno(lavoratore, anno, 97112);

		// Unlike the other debit rows, IRPEF debit paid is the combination of two payslip element
		// codes, 97118 and 97112.
		debitoErogato = MathUtils.sumWithNull(debitoErogato1, debitoErogato2);

		interessiErogato = CedolinoElemento.getTotAnno(lavoratore, anno, 97113);

		Row730 rowCredito = new Row730("IRPEF a credito");
		rowCredito.setDovuto(creditoDovuto);
		rowCredito.setErogato(creditoErogato);
		rows.add(rowCredito);

		Row730 rowDebito = new Row730("IRPEF a debito");
		rowDebito.setDovuto(debitoDovuto);
		rowDebito.setErogato(debitoErogato);
		rows.add(rowDebito);

		Row730 rowInteressi = new Row730("Interessi");
		rowInteressi.setDovuto(interessiDovuto);
		rowInteressi.setErogato(interessiErogato);
		rows.add(rowInteressi);

		return rows;

	}

	/**
	 * Returns two rows, debit then interest. The amount due and the interest due are gathered from
	 * both the first-instalment and the second-instalment advance records.
	 */
	private List<Row730> getRowsAccontoIrpef() {

		List<Row730> rows = new LinkedList<Row730>();

		BigDecimal debitoDovuto = null;
		BigDecimal debitoErogato = null;
		BigDecimal interessiDovuto = null;
		BigDecimal interessiErogato = null;

		M730anno anno7301AccIrpef = M730anno.get(getPosizioneFiscaleAnno(), M730tipo.getIrpef1RataAcc());
		if (anno7301AccIrpef != null) {
			debitoDovuto = anno7301AccIrpef.getDebito();

			List<M730mese> mese730List = M730mese.getList(anno7301AccIrpef, 0);
			if (ListUtils.isNotEmpty(mese730List)) {
				for (M730mese mese730 : mese730List) {
					interessiDovuto = MathUtils.sumWithNull(interessiDovuto, mese730.getInteressi());
				}
			}
		}

		// The second instalment's debit is added onto whatever the first left. If the first record
		// is missing, the sum starts from null.
		M730anno anno7302AccIrpef = M730anno.get(getPosizioneFiscaleAnno(), M730tipo.getIrpef2RataAcc());
		if (anno7302AccIrpef != null) {
			debitoDovuto = MathUtils.sumWithNull(debitoDovuto, anno7302AccIrpef.getDebito());

			List<M730mese> mese730List = M730mese.getList(anno7302AccIrpef, 0);
			if (ListUtils.isNotEmpty(mese730List)) {
				for (M730mese mese730 : mese730List) {
					interessiDovuto = MathUtils.sumWithNull(interessiDovuto, mese730.getInteressi());
				}
			}
		}

		// A single element code gives the advance paid. No source feeds the interest paid, so the
		// interest row carries only a due value.
		debitoErogato = CedolinoElemento.getTotAnno(lavoratore, anno, 97221);
		interessiErogato = null;

		Row730 rowDebito = new Row730("Acconto IRPEF a debito");
		rowDebito.setDovuto(debitoDovuto);
		rowDebito.setErogato(debitoErogato);
		rows.add(rowDebito);

		Row730 rowInteressi = new Row730("Interessi");
		rowInteressi.setDovuto(interessiDovuto);
		rowInteressi.setErogato(interessiErogato);
		rows.add(rowInteressi);

		return rows;

	}

	/**
	 * Same shape as getRowsIrpef, with credit, debit and interest rows, but each paid value comes
	 * from exactly one element code.
	 */
	private List<Row730> getRowsAddizReg() {

		List<Row730> rows = new LinkedList<Row730>();

		BigDecimal creditoDovuto = null;
		BigDecimal creditoErogato = null;
		BigDecimal debitoDovuto = null;
		BigDecimal debitoErogato = null;
		BigDecimal interessiDovuto = null;
		BigDecimal interessiErogato = null;

		M730anno anno730AddReg = M730anno.get(getPosizioneFiscaleAnno(), M730tipo.getAddizReg());
		if (anno730AddReg != null) {
			creditoDovuto = anno730AddReg.getCredito();
			debitoDovuto = anno730AddReg.getDebito();

			List<M730mese> mese730List = M730mese.getList(anno730AddReg, 0);
			if (ListUtils.isNotEmpty(mese730List)) {
				for (M730mese mese730 : mese730List) {
					interessiDovuto = MathUtils.sumWithNull(interessiDovuto, mese730.getInteressi());
				}
			}
		}

		// Element codes 97121, 97122 and 97123 give the credit, debit and interest paid.
		creditoErogato = CedolinoElemento.getTotAnno(lavoratore, anno, 97121);
		debitoErogato = CedolinoElemento.getTotAnno(lavoratore, anno, 97122);

		interessiErogato = CedolinoElemento.getTotAnno(lavoratore, anno, 97123);

		Row730 rowCredito = new Row730("Addizionale regionale a credito");
		rowCredito.setDovuto(creditoDovuto);
		rowCredito.setErogato(creditoErogato);
		rows.add(rowCredito);

		Row730 rowDebito = new Row730("Addizionale regionale a debito");
		rowDebito.setDovuto(debitoDovuto);
		rowDebito.setErogato(debitoErogato);
		rows.add(rowDebito);

		Row730 rowInteressi = new Row730("Interessi");
		rowInteressi.setDovuto(interessiDovuto);
		rowInteressi.setErogato(interessiErogato);
		rows.add(rowInteressi);

		return rows;

	}

	/**
	 * Same three-row layout for the municipal surcharge, reading its own record type and element
	 * codes 97131 to 97133.
	 */
	private List<Row730> getRowsAddizCom() {

		List<Row730> rows = new LinkedList<Row730>();

		BigDecimal creditoDovuto = null;
		BigDecimal creditoErogato = null;
		BigDecimal debitoDovuto = null;
		BigDecimal debitoErogato = null;
		BigDecimal interessiDovuto = null;
		BigDecimal interessiErogato = null;

		M730anno anno730AddCom = M730anno.get(getPosizioneFiscaleAnno(), M730tipo.getAddizCom());
		if (anno730AddCom != null) {
			creditoDovuto = anno730AddCom.getCredito();
			debitoDovuto = anno730AddCom.getDebito();

			List<M730mese> mese730List = M730mese.getList(anno730AddCom, 0);
			if (ListUtils.isNotEmpty(mese730List)) {
				for (M730mese mese730 : mese730List) {
					interessiDovuto = MathUtils.sumWithNull(interessiDovuto, mese730.getInteressi());
				}
			}
		}

		creditoErogato = CedolinoElemento.getTotAnno(lavoratore, anno, 97131);
		debitoErogato = CedolinoElemento.getTotAnno(lavoratore, anno, 97132);
		interessiErogato = CedolinoElemento.getTotAnno(lavoratore, anno, 97133);

		Row730 rowCredito = new Row730("Addizionale comunale a credito");
		rowCredito.setDovuto(creditoDovuto);
		rowCredito.setErogato(creditoErogato);
		rows.add(rowCredito);

		Row730 rowDebito = new Row730("Addizionale comunale a debito");
		rowDebito.setDovuto(debitoDovuto);
		rowDebito.setErogato(debitoErogato);
		rows.add(rowDebito);

		Row730 rowInteressi = new Row730("Interessi");
		rowInteressi.setDovuto(interessiDovuto);
		rowInteressi.setErogato(interessiErogato);
		rows.add(rowInteressi);

		return rows;

	}

	/**
	 * Reads one advance record only, unlike the IRPEF advance, which merges two instalments. It
	 * returns a debit row and an interest row.
	 */
	private List<Row730> getRowsAccontoAddizCom() {

		List<Row730> rows = new LinkedList<Row730>();

		BigDecimal debitoDovuto = null;
		BigDecimal debitoErogato = null;
		BigDecimal interessiDovuto = null;
		BigDecimal interessiErogato = null;

		M730anno anno730AddCom = M730anno.get(getPosizioneFiscaleAnno(), M730tipo.getAddizComAcc());
		if (anno730AddCom != null) {
			debitoDovuto = anno730AddCom.getDebito();

			List<M730mese> mese730List = M730mese.getList(anno730AddCom, 0);
			if (ListUtils.isNotEmpty(mese730List)) {
				for (M730mese mese730 : mese730List) {
					interessiDovuto = MathUtils.sumWithNull(interessiDovuto, mese730.getInteressi());
				}
			}
		}

		// The paid side has only the debit total, so interest paid stays null.
		debitoErogato = CedolinoElemento.getTotAnno(lavoratore, anno, 97211);
		interessiErogato = null;

		Row730 rowDebito = new Row730("Acconto addizionale comunale a debito");
		rowDebito.setDovuto(debitoDovuto);
		rowDebito.setErogato(debitoErogato);
		rows.add(rowDebito);

		Row730 rowInteressi = new Row730("Interessi");
		rowInteressi.setDovuto(interessiDovuto);
		rowInteressi.setErogato(interessiErogato);
		rows.add(rowInteressi);

		return rows;

	}

	/**
	 * Returns five rows: three for the balance (credit, debit, interest), then two for the advance
	 * (debit, interest). Each group uses its own local variables.
	 */
	private List<Row730> getRowsCedolareSecca() {

		List<Row730> rows = new LinkedList<Row730>();

		BigDecimal saldoCreditoDovuto = null;
		BigDecimal saldoDebitoDovuto = null;
		BigDecimal saldoCreditoErogato = null;
		BigDecimal saldoDebitoErogato = null;
		BigDecimal saldoInteressiDovuto = null;
		BigDecimal saldoInteressiErogato = null;

		M730anno anno730CesSeccaSaldo = M730anno.get(getPosizioneFiscaleAnno(), M730tipo.getCedolareSeccaSaldo());
		if (anno730CesSeccaSaldo != null) {
			saldoCreditoDovuto = anno730CesSeccaSaldo.getCredito();
			saldoDebitoDovuto = anno730CesSeccaSaldo.getDebito();

			List<M730mese> mese730List = M730mese.getList(anno730CesSeccaSaldo, 0);
			if (ListUtils.isNotEmpty(mese730List)) {
				for (M730mese mese730 : mese730List) {
					saldoInteressiDovuto = MathUtils.sumWithNull(saldoInteressiDovuto, mese730.getInteressi());
				}
			}
		}

		// Balance credit paid and balance debit paid use separate codes, 97359 and 97321. There is
		// no source for balance interest paid.
		saldoCreditoErogato = CedolinoElemento.getTotAnno(lavoratore, anno, 97359);
		saldoDebitoErogato = CedolinoElemento.getTotAnno(lavoratore, anno, 97321);
		saldoInteressiErogato = null;

		Row730 rowSaldoCredito = new Row730("Saldo a credito");
		rowSaldoCredito.setDovuto(saldoCreditoDovuto);
		rowSaldoCredito.setErogato(saldoCreditoErogato);
		rows.add(rowSaldoCredito);

		Row730 rowSaldoDebito = new Row730("Saldo a debito");
		rowSaldoDebito.setDovuto(saldoDebitoDovuto);
		rowSaldoDebito.setErogato(saldoDebitoErogato);
		rows.add(rowSaldoDebito);

		Row730 rowSaldoInteressi = new Row730("Interessi saldo");
		rowSaldoInteressi.setDovuto(saldoInteressiDovuto);
		rowSaldoInteressi.setErogato(saldoInteressiErogato);
		rows.add(rowSaldoInteressi);

		// The advance part merges the first-instalment and second-instalment records, in the same
		// way as getRowsAccontoIrpef.
		BigDecimal accDebitoDovuto = null;
		BigDecimal accDebitoErogato = null;
		BigDecimal accInteressiDovuto = null;
		BigDecimal accInteressiErogato = null;

		M730anno anno730CesSecca1Acc = M730anno.get(getPosizioneFiscaleAnno(), M730tipo.getCedolareSecca1RataAcc());
		if (anno730CesSecca1Acc != null) {
			accDebitoDovuto = anno730CesSecca1Acc.getDebito();

			List<M730mese> mese730List = M730mese.getList(anno730CesSecca1Acc, 0);
			if (ListUtils.isNotEmpty(mese730List)) {
				for (M730mese mese730 : mese730List) {
					accInteressiDovuto = MathUtils.sumWithNull(accInteressiDovuto, mese730.getInteressi());
				}
			}
		}

		M730anno anno730CesSecca2Acc = M730anno.get(getPosizioneFiscaleAnno(), M730tipo.getCedolareSecca2RataAcc());
		if (anno730CesSecca2Acc != null) {
			accDebitoDovuto = MathUtils.sumWithNull(accDebitoDovuto, anno730CesSecca2Acc.getDebito());

			List<M730mese> mese730List = M730mese.getList(anno730CesSecca2Acc, 0);
			if (ListUtils.isNotEmpty(mese730List)) {
				for (M730mese mese730 : mese730List) {
					accInteressiDovuto = MathUtils.sumWithNull(accInteressiDovuto, mese730.getInteressi());
				}
			}
		}

		// Only the advance debit has a paid total; the advance interest row shows the due value
		// alone.
		accDebitoErogato = CedolinoElemento.getTotAnno(lavoratore, anno, 97331);
		accInteressiErogato = null;

		Row730 row1AccDebito = new Row730("Acconto");
		row1AccDebito.setDovuto(accDebitoDovuto);
		row1AccDebito.setErogato(accDebitoErogato);
		rows.add(row1AccDebito);

		Row730 row1AccInteressi = new Row730("Interessi acconto");
		row1AccInteressi.setDovuto(accInteressiDovuto);
		row1AccInteressi.setErogato(accInteressiErogato);
		rows.add(row1AccInteressi);

		return rows;

	}

	// The 730 data refers to the previous tax year
	private Posizionefiscaleanno getPosizioneFiscaleAnno() {
		// Called once per record lookup rather than cached. Every table therefore resolves the
		// fiscal position of the same previous year, anno - 1.
		return Posizionefiscaleanno.get(this.lavoratore, anno - 1);
	}

	// ** @formatter:on */

}
