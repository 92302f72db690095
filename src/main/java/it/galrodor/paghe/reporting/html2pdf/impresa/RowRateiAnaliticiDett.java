/*
 * Detail line for a single item, with a fixed description plus due, paid and remaining amounts,
 * each paired with a free-text note. It also holds three further amounts: contributions, INAIL and
 * TFR. Every value except the description starts null and is set through its own setter. getTotale
 * derives a total from a subset of these fields, and toString shows the description when one
 * exists.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public class RowRateiAnaliticiDett extends TwigComponent {

	private String descrizione = null;

	private String dovutoNote = null;
	private String erogatoNote = null;
	private String residuoNote = null;

	/**
	 * The due and paid amounts are shown only and are not part of getTotale.
	 */
	private BigDecimal dovutoImporto = null; // importo: dovuto
	private BigDecimal erogatoImporto = null; // importo: erogato
	private BigDecimal residuoImporto = null; // importo: residuo

	private BigDecimal contributi = null; // importo: cont.
	private BigDecimal inail = null; // importo: inail
	private BigDecimal tfr = null; // importo: tfr

	public RowRateiAnaliticiDett(String descrizione) {
		this.descrizione = descrizione;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDovutoImporto(BigDecimal importoDovuto) {
		this.dovutoImporto = importoDovuto;
	}

	public BigDecimal getDovutoImporto() {
		return this.dovutoImporto;
	}

	public void setDovutoNote(String dovutoNote) {
		this.dovutoNote = dovutoNote;
	}

	public String getDovutoNote() {
		return this.dovutoNote;
	}

	public void setErogatoImporto(BigDecimal erogatoImporto) {
		this.erogatoImporto = erogatoImporto;
	}

	public BigDecimal getErogatoImporto() {
		return this.erogatoImporto;
	}

	public void setErogatoNote(String erogatoNote) {
		this.erogatoNote = erogatoNote;
	}

	public String getErogatoNote() {
		return this.erogatoNote;
	}

	public void setResiduoImporto(BigDecimal residuoImporto) {
		this.residuoImporto = residuoImporto;
	}

	public BigDecimal getResiduoImporto() {
		return residuoImporto;
	}

	public void setResiduoNote(String residuoNote) {
		this.residuoNote = residuoNote;
	}

	public String getResiduoNote() {
		return residuoNote;
	}

	public void setContributi(BigDecimal contributi) {
		this.contributi = contributi;
	}

	public BigDecimal getContributi() {
		return this.contributi;
	}

	public void setInail(BigDecimal inail) {
		this.inail = inail;
	}

	public BigDecimal getInail() {
		return this.inail;
	}

	public void setTfr(BigDecimal tfr) {
		this.tfr = tfr;
	}

	public BigDecimal getTfr() {
		return this.tfr;
	}

	/**
	 * Adds the remaining amount, contributions, INAIL and TFR through MathUtils.sumWithNull,
	 * leaving due and paid out. For example, remaining 100, contributions 30, INAIL 2 and TFR 8
	 * give 140. The value is computed on each call from the current fields.
	 */
	public BigDecimal getTotale() {
		return MathUtils.sumWithNull(residuoImporto, contributi, inail, tfr);
	}

	@Override
	public String toString() {
		String txt = "";
		// With a null description this falls back to TwigComponent's toString rather than
		// returning null.
		if (descrizione == null) {
			txt = super.toString();
		} else {
			txt = getDescrizione();
		}
		return txt;
	}
}
