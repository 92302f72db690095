package it.galrodor.common.logic.m770.parser;

/**
 * Contiene i totali dei record del supporto magnetico.
 * 
 */
public class T770RecordZ extends T770Record {

	// --------------------------------------
	// Constructors
	// --------------------------------------

	public T770RecordZ(String contenuto) {
		// The trailer line is stored unchanged, and each count is read as a fixed-width slice.
		super();
		this.contenuto = contenuto;
	}

	// -----------------
	// Instance Methods
	// -----------------

	/**
	 * Dal 17 al 25 9(8) Numero dei record di tipo “B” contenuti nel supporto magnetico.
	 * Allineare a destra riempiendo a sinistra con zeri.
	 * 
	 * @return
	 */
	public String getNumeroRecordTipoB() {
		// Each count field is 9 characters wide, and each start is 9 past the previous one: 16,
		// 25, 34, 43, 52. The counts are returned as strings, zero padded, and are not parsed into
		// numbers.
		return getValore(16, 9);
	}

	/**
	 * Dal 26 al 34 9(8) Numero dei record di tipo “D” contenuti nel supporto magnetico.
	 * 
	 * @return
	 */
	public String getNumeroRecordTipoD() {
		return getValore(25, 9);
	}

	/**
	 * Dal 35 al 43 9(8) Numero dei record di tipo “E” contenuti nel supporto magnetico.
	 * 
	 * @return
	 */
	public String getNumeroRecordTipoE() {
		return getValore(34, 9);
	}
	
	/**
	 * Dal 44 al 52 9(8) Numero dei record di tipo “I” contenuti nel supporto magnetico.
	 * 
	 * @return
	 */
	public String getNumeroRecordTipoI() {
		return getValore(43, 9);
	}
	
	
	/**
	 * Dal 53 al 61 9(8) Numero dei record di tipo “J” contenuti nel supporto magnetico.
	 * Allineare a destra riempiendo a sinistra con zeri.
	 * 
	 * @return
	 */
	public String getNumeroRecordTipoJ() {
		return getValore(52, 9);
	}

}
