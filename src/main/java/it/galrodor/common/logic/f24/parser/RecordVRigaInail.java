/*
 * Reads one row of seven fixed-width fields from the inherited contenuto line, starting at
 * startFrom. The fields are an office code, a firm code and its two-character control code, a
 * reference number, a one-character causale, and debit and credit amounts. Getters find each
 * column by summing the earlier widths and delegate to the inherited readers. The row spans 52
 * characters.
 */
package it.galrodor.common.logic.f24.parser;

import java.math.BigDecimal;

public class RecordVRigaInail extends T24Record {

	private int startFrom = 0;

   private final int LEN_COD_SEDE=5;

	private final int LEN_COD_DITTA=8;

	private final int LEN_COD_CONTR_DITTA=2;

	private final int LEN_NUM_RIF=6;

	private final int LEN_CAUS=1;

	private final int LEN_IMP_DEBITO=15;

	private final int LEN_IMP_CREDITO=15;

	public RecordVRigaInail(String contenuto, int startFrom) {
		this.contenuto=contenuto;
		this.startFrom=startFrom;
	}

	public String getCodiceSede() {
		int start=startFrom;
		return getValore(start, LEN_COD_SEDE);
	}

	public String getCodiceDitta() {
		int start=startFrom+LEN_COD_SEDE;
		return getValore(start, LEN_COD_DITTA);
	}

	public String getCodiceControlloDitta() {
		int start=startFrom+LEN_COD_SEDE+LEN_COD_DITTA;
		return getValore(start, LEN_COD_CONTR_DITTA);
	}

	public String getNumeroRiferimento() {
		int start=startFrom+LEN_COD_SEDE+LEN_COD_DITTA+LEN_COD_CONTR_DITTA;
		return getValore(start, LEN_NUM_RIF);
	}

	public String getCausale() {
		int start=startFrom+LEN_COD_SEDE+LEN_COD_DITTA+LEN_COD_CONTR_DITTA+LEN_NUM_RIF;
		return getValore(start, LEN_CAUS);
	}

	/**
	 * Debit starts at startFrom+22 (5+8+2+6+1), and credit starts at startFrom+37.
	 */
	public BigDecimal getImportoDebito() {
		int start=startFrom+LEN_COD_SEDE+LEN_COD_DITTA+LEN_COD_CONTR_DITTA+LEN_NUM_RIF+LEN_CAUS;
		return getValoreBd(start, LEN_IMP_DEBITO);
	}

	public BigDecimal getImportoCredito() {
		int start=startFrom+LEN_COD_SEDE+LEN_COD_DITTA+LEN_COD_CONTR_DITTA+LEN_NUM_RIF+LEN_CAUS+LEN_IMP_DEBITO;
		return getValoreBd(start, LEN_IMP_CREDITO);
	}

	/**
	 * Every field here is text or BigDecimal, so each of the seven must be null and there is no <=
	 * 0 test.
	 */
	public boolean isEmpty() {
		return (getCodiceSede()==null
				&& getCodiceDitta()==null
				&& getCodiceControlloDitta()==null
				&& getNumeroRiferimento()==null
				&& getCausale()==null
				&& getImportoDebito()==null
				&& getImportoCredito()==null
				);
	}

}
