/*
 * Holds the inputs and result of an average-rate computation for one tax year: the total, the
 * years considered, the reference income, the tax on that income and the resulting rate. The
 * figures are supplied by the caller and only stored here. The one transformation is that the
 * years value is rounded to two decimal places when it is set.
 */
package it.galrodor.paghe.reporting.html2pdf.tfr;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public class RowTfrAliquotaDeterm extends TwigComponent {
	/** TFR complessivo */
	private BigDecimal tfrComplessivo = null;
	/** Anni considerati nel calcolo */
	private BigDecimal anniConsiderati = null;
	/** Reddito di riferimento */
	private BigDecimal redditoRiferimento = null;
	/**
	 * Tax year of the computation; it stays 0 until setAnnoImposta is called.
	 */
	private int annoImposta = 0;
	/** Imposta sul reddito relativa al reddito di riferimento */
	private BigDecimal impostaSuReddito = null;
	/** Aliquota media */
	private BigDecimal aliquotaMedia = null;

	public int getAnnoImposta() {
		return annoImposta;
	}

	public void setAnnoImposta(int annoImposta) {
		this.annoImposta = annoImposta;
	}

	public BigDecimal getTfrComplessivo() {
		return tfrComplessivo;
	}

	public void setTfrComplessivo(BigDecimal tfrComplessivo) {
		this.tfrComplessivo = tfrComplessivo;
	}

	public BigDecimal getAnniConsiderati() {
		return anniConsiderati;
	}

	public void setAnniConsiderati(BigDecimal anniConsiderati) {
		// Rounded through MathUtils.roundDecimal to two decimal places before it is stored, so
		// getAnniConsiderati returns the rounded value rather than the caller's original.
		BigDecimal anniConsideratiRounded = MathUtils.roundDecimal(anniConsiderati, 2);
		this.anniConsiderati = anniConsideratiRounded;
	}

	public BigDecimal getRedditoRiferimento() {
		return redditoRiferimento;
	}

	public void setRedditoRiferimento(BigDecimal redditoRiferimento) {
		this.redditoRiferimento = redditoRiferimento;
	}

	public BigDecimal getImpostaSuReddito() {
		return impostaSuReddito;
	}

	public void setImpostaSuReddito(BigDecimal impostaSuReddito) {
		this.impostaSuReddito = impostaSuReddito;
	}

	public BigDecimal getAliquotaMedia() {
		return aliquotaMedia;
	}

	public void setAliquotaMedia(BigDecimal aliquotaMedia) {
		this.aliquotaMedia = aliquotaMedia;
	}
	
}
