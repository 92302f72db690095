/*
 * Reads one row of seven fixed-width fields from the inherited contenuto line, starting at
 * startFrom. The fields are an office code, a contribution causale, a matricola, a from and to
 * period, and debit and credit amounts. Each getter sums the widths of the earlier fields to find
 * its column and passes that slice to the inherited text or BigDecimal reader. The row spans 67
 * characters.
 */
package it.galrodor.common.logic.f24.parser;

import java.math.BigDecimal;

public class RecordVRigaInps extends T24Record {

	private int startFrom = 0;

    private final int LEN_COD_SEDE=4;

	private final int LEN_CAUS_CONTRIB=4;

	private final int LEN_MAT_INPS=17;

	private final int LEN_RIF_DA=6;

	private final int LEN_RIF_A=6;

	private final int LEN_IMP_DEBITO=15;

	private final int LEN_IMP_CREDITO=15;

	/**
	 * Four characters long, the same width as the causale slice returned by getCausaleContributo.
	 */
	public static final String COD_DM10 = "DM10";

	public RecordVRigaInps(String contenuto, int startFrom) {
		this.contenuto=contenuto;
		this.startFrom=startFrom;
	}

	public String getCodiceSede() {
		int start=startFrom;
		return getValore(start, LEN_COD_SEDE);
	}

	public String getCausaleContributo() {
		int start=startFrom+LEN_COD_SEDE;
		return getValore(start, LEN_CAUS_CONTRIB);
	}

	/**
	 * At 17 characters from startFrom+8, the matricola is the widest field here; it pushes the
	 * period fields to startFrom+25 and startFrom+31.
	 */
	public String getMatricolaInps() {
		int start=startFrom+LEN_COD_SEDE+LEN_CAUS_CONTRIB;
		return getValore(start, LEN_MAT_INPS);
	}

	public String getPeriodoRiferimentoDa() {
		int start=startFrom+LEN_COD_SEDE+LEN_CAUS_CONTRIB+LEN_MAT_INPS;
		return getValore(start, LEN_RIF_DA);
	}

	public String getPeriodoRiferimentoA() {
		int start=startFrom+LEN_COD_SEDE+LEN_CAUS_CONTRIB+LEN_MAT_INPS+LEN_RIF_DA;
		return getValore(start, LEN_RIF_A);
	}

	/**
	 * Debit starts at startFrom+37 (4+4+17+6+6), and credit starts at startFrom+52.
	 */
	public BigDecimal getImportoDebito() {
		int start=startFrom+LEN_COD_SEDE+LEN_CAUS_CONTRIB+LEN_MAT_INPS+LEN_RIF_DA+LEN_RIF_A;
		return getValoreBd(start, LEN_IMP_DEBITO);
	}

	public BigDecimal getImportoCredito() {
		int start=startFrom+LEN_COD_SEDE+LEN_CAUS_CONTRIB+LEN_MAT_INPS+LEN_RIF_DA+LEN_RIF_A+LEN_IMP_DEBITO;
		return getValoreBd(start, LEN_IMP_CREDITO);
	}

	/**
	 * True only when all seven getters return null.
	 */
	public boolean isEmpty() {
		return (getCodiceSede()==null
				&& getCausaleContributo()==null
				&& getMatricolaInps()==null
				&& getPeriodoRiferimentoDa()==null
				&& getPeriodoRiferimentoA()==null
				&& getImportoDebito()==null
				&& getImportoCredito()==null
				);
	}

}
