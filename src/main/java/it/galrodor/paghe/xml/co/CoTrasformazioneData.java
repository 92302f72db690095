package it.galrodor.paghe.xml.co;

import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.paghe.CoTrasformazione;

import java.util.Date;

/**
 * Data of a CO "Trasformazione": the transformation code, its date and the previous work site.
 */
public class CoTrasformazioneData {

	/**
	 * Must not be null: Unilav reads its id without a check.
	 */
	private final CoTrasformazione codice;
	private final Date data;
	/**
	 * May be null; Unilav then writes an empty SedeLavoroPrec element.
	 */
	private final Sedeimpresa sedePrecedente;

	public CoTrasformazioneData(CoTrasformazione codice, Date data, Sedeimpresa sedePrecedente) {
		this.codice = codice;
		this.data = data;
		this.sedePrecedente = sedePrecedente;
	}

	public CoTrasformazione getCodice() {
		return codice;
	}

	public Date getData() {
		return data;
	}

	public Sedeimpresa getSedePrecedente() {
		return sedePrecedente;
	}
}
