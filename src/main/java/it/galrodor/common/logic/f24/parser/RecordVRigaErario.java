/*
 * Reads one row of six fixed-width fields from the inherited contenuto line, starting at
 * startFrom. Each getter adds the widths of the earlier fields to find its column, then passes
 * that slice to the inherited text, int or BigDecimal reader. The row is 58 characters long.
 */
package it.galrodor.common.logic.f24.parser;

import java.math.BigDecimal;

/**
 * Sezione Erario
 *
 * Riporta i dati relativi a ciascun debito ovvero credito.
 */
public class RecordVRigaErario extends T24Record {

	private int startFrom = 0;

    private final int LEN_COD_TRIB=4;

	private final int LEN_NUM_CERT=16;

	private final int LEN_RATEAZ=4;

	private final int LEN_ANNO_RIF=4;

	private final int LEN_IMP_DEBITO=15;

	private final int LEN_IMP_CREDITO=15;

	public RecordVRigaErario(String contenuto, int startFrom) {
		this.contenuto=contenuto;
		this.startFrom=startFrom;
	}

	public String getCodiceTributo() {
		int start=startFrom;
		return getValore(start, LEN_COD_TRIB);
	}

	public String getNumeroCertificazione() {
		int start=startFrom+LEN_COD_TRIB;
		return getValore(start, LEN_NUM_CERT);
	}

	public String getRateazione() {
		int start=startFrom+LEN_COD_TRIB+LEN_NUM_CERT;
		return getValore(start, LEN_RATEAZ);
	}

	/**
	 * The year comes back as an int, so isEmpty tests it with <= 0 rather than null.
	 */
	public int getAnnoRiferimento() {
		int start=startFrom+LEN_COD_TRIB+LEN_NUM_CERT+LEN_RATEAZ;
		return getValoreInt(start, LEN_ANNO_RIF);
	}

	/**
	 * Debit starts 28 characters after startFrom (4+16+4+4), and credit follows at 43.
	 */
	public BigDecimal getImportoDebito() {
		int start=startFrom+LEN_COD_TRIB+LEN_NUM_CERT+LEN_RATEAZ+LEN_ANNO_RIF;
		return getValoreBd(start, LEN_IMP_DEBITO);
	}

	public BigDecimal getImportoCredito() {
		int start=startFrom+LEN_COD_TRIB+LEN_NUM_CERT+LEN_RATEAZ+LEN_ANNO_RIF+LEN_IMP_DEBITO;
		return getValoreBd(start, LEN_IMP_CREDITO);
	}

	public boolean isEmpty() {
		return (getCodiceTributo()==null
				&& getNumeroCertificazione()==null
				&& getRateazione()==null
				&& getAnnoRiferimento()<=0
				&& getImportoDebito()==null
				&& getImportoCredito()==null
				);
	}

	/**
	 * Calls the getters again, so the text reflects contenuto at the time of the call; a null
	 * amount prints as "null" through string concatenation.
	 */
	@Override
	public String toString() {
		return "Erario cod "+getCodiceTributo()+" - debito "+getImportoDebito()+" - credito "+getImportoCredito();
	}

}
