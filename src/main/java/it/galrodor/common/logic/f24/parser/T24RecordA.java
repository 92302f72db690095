/*
 * Wraps one type A row and exposes its fixed-width fields by position. Each field is read through
 * the base getValore as trimmed text, and none is validated or converted.
 */
package it.galrodor.common.logic.f24.parser;

/**
 * Il record di tipo "A" è obbligatorio ed unico per ciascun file e deve essere
 * presente nella prima riga.
 */
public class T24RecordA extends T24Record {

	public T24RecordA(final String contenuto) {
		// The row is stored without any check. Each getter needs the row to reach its field's end,
		// so getFlagOrigine needs at least 440 characters or substring throws.
		this.contenuto = contenuto;
	}

	public String getFornituraCodice() {
		// Position 16 with length 5 reads characters 16 to 20, which is substring(15, 20).
		return this.getValore(16, 5);
	}

	public String getTipoFile() {
		// Reads the first three characters of the same span as getFornituraCodice.
		return this.getValore(16, 3);
	}

	public String getFornitoreTipo() {
		return this.getValore(21, 2);
	}

	public String getFornitoreCodiceFiscale() {
		return this.getValore(23, 16);
	}

	public String getFornitoreCognome() {
		return this.getValore(39, 24);
	}

	public String getFornitoreNome() {
		return this.getValore(63, 20);
	}

	public String getFornitoreSesso() {
		return this.getValore(83, 1);
	}

	public String getFornitoreNascitaData() {
		return this.getValore(84, 8);
	}

	public String getFornitoreNascitaComune() {
		return this.getValore(92, 40);
	}

	public String getFornitoreNascitaProvincia() {
		return this.getValore(132, 2);
	}

	public String getFornitoreResidenzaComune() {
		return this.getValore(134, 40);
	}

	public String getFornitoreResidenzaProvincia() {
		return this.getValore(174, 2);
	}

	public String getFornitoreResidenzaIndirizzo() {
		return this.getValore(176, 35);
	}

	public String getFornitoreResidenzaCap() {
		return this.getValore(211, 5);
	}

	public String getFornitoreDenominazione() {
		return this.getValore(216, 60);
	}

	public String getFornitoreSedeLegaleComune() {
		return this.getValore(276, 40);
	}

	public String getFornitoreSedeLegaleProvincia() {
		return this.getValore(316, 2);
	}

	public String getFornitoreSedeLegaleIndirizzo() {
		return this.getValore(318, 35);
	}

	public String getFornitoreSedeLegaleCap() {
		return this.getValore(353, 5);
	}

	public String getFornitoreDomicilioComune() {
		return this.getValore(358, 40);
	}

	public String getFornitoreDomicilioProvincia() {
		return this.getValore(398, 2);
	}

	public String getFornitoreDomicilioIndirizzo() {
		return this.getValore(400, 35);
	}

	public String getFornitoreDomicilioCap() {
		return this.getValore(435, 5);
	}

	/**
	 * E = presentati da intermediario per adempimento
	 */
	public String getFlagOrigine() {
		// The parser's isTracciatoPerIntermediari compares this single character with E and Y.
		return this.getValore(440, 1);
	}

}
