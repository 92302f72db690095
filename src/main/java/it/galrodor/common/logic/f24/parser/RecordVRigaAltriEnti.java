/*
 * Reads one row of eight fixed-width fields from the inherited contenuto line, starting at the
 * column given to the constructor. Each getter finds its column as startFrom plus the widths of
 * all earlier fields, then hands that slice to the inherited text or BigDecimal reader. The row
 * spans 64 characters.
 */
package it.galrodor.common.logic.f24.parser;

import java.math.BigDecimal;

public class RecordVRigaAltriEnti extends T24Record {

	private int startFrom = 0;

    private final int LEN_COD_ENTE=4;

	private final int LEN_COD_SEDE=5;

	private final int LEN_CAUS_CONTR=4;

	private final int LEN_COD_POS=9;

	private final int LEN_RIF_DA=6;

	private final int LEN_RIF_A=6;

	private final int LEN_IMP_DEBITO=15;

	private final int LEN_IMP_CREDITO=15;

	/**
	 * Nothing is parsed up front; every getter slices contenuto again each time it is called.
	 */
	public RecordVRigaAltriEnti(String contenuto, int startFrom) {
		this.contenuto=contenuto;
		this.startFrom=startFrom;
	}

	public String getCodiceEnte() {
		int start=startFrom;
		return getValore(start, LEN_COD_ENTE);
	}

	public String getCodiceSede() {
		int start=startFrom+LEN_COD_ENTE;
		return getValore(start, LEN_COD_SEDE);
	}

	public String getCausaleContributo() {
		int start=startFrom+LEN_COD_ENTE+LEN_COD_SEDE;
		return getValore(start, LEN_CAUS_CONTR);
	}

	public String getCodicePosizione() {
		int start=startFrom+LEN_COD_ENTE+LEN_COD_SEDE+LEN_CAUS_CONTR;
		return getValore(start, LEN_COD_POS);
	}

	public String getPeriodoRiferimentoDa() {
		int start=startFrom+LEN_COD_ENTE+LEN_COD_SEDE+LEN_CAUS_CONTR+LEN_COD_POS;
		return getValore(start, LEN_RIF_DA);
	}

	public String getPeriodoRiferimentoA() {
		int start=startFrom+LEN_COD_ENTE+LEN_COD_SEDE+LEN_CAUS_CONTR+LEN_COD_POS+LEN_RIF_DA;
		return getValore(start, LEN_RIF_A);
	}

	/**
	 * Worked offset: with startFrom 10 the debit starts at 10+4+5+4+9+6+6 = 44 and runs for 15
	 * characters, so the credit begins at 59.
	 */
	public BigDecimal getImportoDebito() {
		int start=startFrom+LEN_COD_ENTE+LEN_COD_SEDE+LEN_CAUS_CONTR+LEN_COD_POS+LEN_RIF_DA+LEN_RIF_A;
		return getValoreBd(start, LEN_IMP_DEBITO);
	}

	public BigDecimal getImportoCredito() {
		int start=startFrom+LEN_COD_ENTE+LEN_COD_SEDE+LEN_CAUS_CONTR+LEN_COD_POS+LEN_RIF_DA+LEN_RIF_A+LEN_IMP_DEBITO;
		return getValoreBd(start, LEN_IMP_CREDITO);
	}

	/**
	 * True only when all eight getters return null; the && chain stops at the first field that has
	 * a value.
	 */
	public boolean isEmpty() {
		return (getCodiceEnte()==null
				&& getCodiceSede()==null
				&& getCausaleContributo()==null
				&& getCodicePosizione()==null
				&& getPeriodoRiferimentoDa()==null
				&& getPeriodoRiferimentoA()==null
				&& getImportoDebito()==null
				&& getImportoCredito()==null
				);
	}

}
