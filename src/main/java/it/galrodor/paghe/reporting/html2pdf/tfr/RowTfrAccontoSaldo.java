/*
 * Holds one year's acconto and saldo amounts together with the cell type used to format them. The
 * constructor is the only way to set them. getFormattedValue turns any amount passed to it into
 * text through ReportModelMese.formatValue, using that type.
 */
package it.galrodor.paghe.reporting.html2pdf.tfr;

import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;
import it.galrodor.paghe.reporting.pdf.Riepilogo;

import java.math.BigDecimal;

public class RowTfrAccontoSaldo extends TwigComponent {

	private Riepilogo.CellType type = null;
	private int anno = 0;
	private BigDecimal acconto = null;
	private BigDecimal saldo = null;

	public RowTfrAccontoSaldo(Riepilogo.CellType type, int anno, BigDecimal acconto, BigDecimal saldo) {
		super();
		this.type = type;
		this.anno = anno;
		this.acconto = acconto;
		this.saldo = saldo;
	}

	public int getAnno() {
		return anno;
	}

	public BigDecimal getAccounto() {
		return acconto;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}
	
	public String getFormattedValue(BigDecimal bd) {
		return ReportModelMese.formatValue(bd, this.type);
	}

}
