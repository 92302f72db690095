/*
 * Reads one row of six fixed-width fields from the inherited contenuto line, starting at
 * startFrom. The fields are a two-character region code, a tax code, an instalment, a year, and
 * debit and credit amounts. Each getter adds the earlier widths to startFrom and delegates to an
 * inherited reader. The row spans 44 characters.
 */
package it.galrodor.common.logic.f24.parser;

import java.math.BigDecimal;

public class RecordVRigaRegione extends T24Record {

	private int startFrom = 0;

    private final int LEN_COD_REG=2;

	private final int LEN_COD_TRIB=4;

	private final int LEN_RATEAZ=4;

	private final int LEN_ANNO_RIF=4;

	private final int LEN_IMP_DEBITO=15;

	private final int LEN_IMP_CREDITO=15;

	public RecordVRigaRegione(String contenuto, int startFrom) {
		this.contenuto=contenuto;
		this.startFrom=startFrom;
	}

	public String getCodiceRegione() {
		int start=startFrom;
		return getValore(start, LEN_COD_REG);
	}

	public String getCodiceTributo() {
		int start=startFrom+LEN_COD_REG;
		return getValore(start, LEN_COD_TRIB);
	}

	public String getRateazione() {
		int start=startFrom+LEN_COD_REG+LEN_COD_TRIB;
		return getValore(start, LEN_RATEAZ);
	}

	/**
	 * The year sits at startFrom+10 and is read as an int, so isEmpty checks it with <= 0.
	 */
	public int getAnnoRiferimento() {
		int start=startFrom+LEN_COD_REG+LEN_COD_TRIB+LEN_RATEAZ;
		return getValoreInt(start, LEN_ANNO_RIF);
	}

	/**
	 * Debit starts at startFrom+14 (2+4+4+4), and credit starts at startFrom+29.
	 */
	public BigDecimal getImportoDebito() {
		int start=startFrom+LEN_COD_REG+LEN_COD_TRIB+LEN_RATEAZ+LEN_ANNO_RIF;
		return getValoreBd(start, LEN_IMP_DEBITO);
	}

	public BigDecimal getImportoCredito() {
		int start=startFrom+LEN_COD_REG+LEN_COD_TRIB+LEN_RATEAZ+LEN_ANNO_RIF+LEN_IMP_DEBITO;
		return getValoreBd(start, LEN_IMP_CREDITO);
	}

	public boolean isEmpty() {
		return (getCodiceRegione()==null
				&& getCodiceTributo()==null
				&& getRateazione()==null
				&& getAnnoRiferimento()<=0
				&& getImportoDebito()==null
				&& getImportoCredito()==null
				);
	}

}
