/*
 * Reads one row of twelve fixed-width fields from the inherited contenuto line, starting at
 * startFrom. The fields are an entity code, four one-character flags, a property count, a
 * deduction, a tax code, an instalment, a year, and debit and credit amounts. Each getter sums the
 * widths of all earlier fields to find its column and delegates to an inherited reader. The full
 * row is 68 characters.
 */
package it.galrodor.common.logic.f24.parser;

import java.math.BigDecimal;

public class RecordVRigaImu extends T24Record {

	private int startFrom = 0;

    private final int LEN_COD_ENTE=4;

	private final int LEN_FLAG_RAV=1;

	private final int LEN_FLAG_IMM=1;

	private final int LEN_FLAG_ACC=1;

	private final int LEN_FLAG_SALDO=1;

	private final int LEN_NUM_IMM=3;

	private final int LEN_DETR_ABITAZ=15;

	private final int LEN_COD_TRIB=4;

	private final int LEN_RATEAZ=4;

	private final int LEN_ANNO_RIF=4;

	private final int LEN_IMP_DEBITO=15;

	private final int LEN_IMP_CREDITO=15;

	public RecordVRigaImu(String contenuto, int startFrom) {
		this.contenuto=contenuto;
		this.startFrom=startFrom;
	}

	public String getCodiceEnte() {
		int start=startFrom;
		return getValore(start, LEN_COD_ENTE);
	}

	/**
	 * The four flags sit in consecutive single columns, from startFrom+4 to startFrom+7. Each is
	 * returned as a one-character string, not a boolean.
	 */
	public String getFlagRavvedimentoOperoso() {
		int start=startFrom+LEN_COD_ENTE;
		return getValore(start, LEN_FLAG_RAV);
	}

	public String getFlagImmobiliVariati() {
		int start=startFrom+LEN_COD_ENTE+LEN_FLAG_RAV;
		return getValore(start, LEN_FLAG_IMM);
	}

	public String getFlagAcconto() {
		int start=startFrom+LEN_COD_ENTE+LEN_FLAG_RAV+LEN_FLAG_IMM;
		return getValore(start, LEN_FLAG_ACC);
	}

	public String getFlagSaldo() {
		int start=startFrom+LEN_COD_ENTE+LEN_FLAG_RAV+LEN_FLAG_IMM+LEN_FLAG_ACC;
		return getValore(start, LEN_FLAG_SALDO);
	}

	/**
	 * Reads three characters at startFrom+8 as an int.
	 */
	public int getNumeroImmobili() {
		int start=startFrom+LEN_COD_ENTE+LEN_FLAG_RAV+LEN_FLAG_IMM+LEN_FLAG_ACC+LEN_FLAG_SALDO;
		return getValoreInt(start, LEN_NUM_IMM);
	}

	/**
	 * Unlike the amounts, this 15-character field at startFrom+11 is returned as raw text, not as
	 * a BigDecimal.
	 */
	public String getDetrazioneAbitazionePrincipale() {
		int start=startFrom+LEN_COD_ENTE+LEN_FLAG_RAV+LEN_FLAG_IMM+LEN_FLAG_ACC+LEN_FLAG_SALDO+LEN_NUM_IMM;
		return getValore(start, LEN_DETR_ABITAZ);
	}

	public String getCodiceTributo() {
		int start=startFrom+LEN_COD_ENTE+LEN_FLAG_RAV+LEN_FLAG_IMM+LEN_FLAG_ACC+LEN_FLAG_SALDO+LEN_NUM_IMM+LEN_DETR_ABITAZ;
		return getValore(start, LEN_COD_TRIB);
	}

	public String getRateazione() {
		int start=startFrom+LEN_COD_ENTE+LEN_FLAG_RAV+LEN_FLAG_IMM+LEN_FLAG_ACC+LEN_FLAG_SALDO+LEN_NUM_IMM+LEN_DETR_ABITAZ+LEN_COD_TRIB;
		return getValore(start, LEN_RATEAZ);
	}

	public int getAnnoRiferimento() {
		int start=startFrom+LEN_COD_ENTE+LEN_FLAG_RAV+LEN_FLAG_IMM+LEN_FLAG_ACC+LEN_FLAG_SALDO+LEN_NUM_IMM+LEN_DETR_ABITAZ+LEN_COD_TRIB+LEN_RATEAZ;
		return getValoreInt(start, LEN_ANNO_RIF);
	}

	/**
	 * Worked offset: 4+1+1+1+1+3+15+4+4+4 = 38, so with startFrom 0 the debit covers columns 38 to
	 * 52 and the credit covers 53 to 67.
	 */
	public BigDecimal getImportoDebito() {
		int start=startFrom+LEN_COD_ENTE+LEN_FLAG_RAV+LEN_FLAG_IMM+LEN_FLAG_ACC+LEN_FLAG_SALDO+LEN_NUM_IMM+LEN_DETR_ABITAZ+LEN_COD_TRIB+LEN_RATEAZ+LEN_ANNO_RIF;
		return getValoreBd(start, LEN_IMP_DEBITO);
	}

	public BigDecimal getImportoCredito() {
		int start=startFrom+LEN_COD_ENTE+LEN_FLAG_RAV+LEN_FLAG_IMM+LEN_FLAG_ACC+LEN_FLAG_SALDO+LEN_NUM_IMM+LEN_DETR_ABITAZ+LEN_COD_TRIB+LEN_RATEAZ+LEN_ANNO_RIF+LEN_IMP_DEBITO;
		return getValoreBd(start, LEN_IMP_CREDITO);
	}

	/**
	 * Text and amount fields must be null, and the two int fields must be <= 0; any single field
	 * holding a value makes the row non-empty.
	 */
	public boolean isEmpty() {
		return (getCodiceEnte()==null
				&& getFlagRavvedimentoOperoso()==null
				&& getFlagImmobiliVariati()==null
				&& getFlagAcconto()==null
				&& getFlagSaldo()==null
				&& getNumeroImmobili()<=0
				&& getDetrazioneAbitazionePrincipale()==null
				&& getCodiceTributo()==null
				&& getRateazione()==null
				&& getAnnoRiferimento()<=0
				&& getImportoDebito()==null
				&& getImportoCredito()==null
				);
	}

}
