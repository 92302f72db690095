package it.galrodor.common.logic.cu.parser;

/**
 * Record A: its fields are read at fixed 1-based positions within the row.
 */
public class TcuRecordA extends TcuRecord {
	
	public TcuRecordA(String contenuto) {
		this.contenuto = contenuto;
	}
	
	/**
	 * Attributo Fornitura codice	- Posiz. 16 - Lunghezza 5
	 */
	public String getFornituraCodice() {
		// Tipo file and Anno are both read from inside this same range.
		return getValore(16, 5);
	}	
	
	/**
	 * Attributo Tipo file	- Posiz. 16 - Lunghezza 2
	 */
	public String getTipoFile() {
		return getValore(16, 2);
	}	
	
	/**
	 * Attributo Anno	- Posiz. 19 - Lunghezza 2
	 */
	public String getAnno() {
		return getValore(19, 2);
	}	
	
	/**
	 * Attributo Codice fiscale fornitore	- Posiz. 23 - Lunghezza 16
	 */
	public String getCodiceFiscaleFornitore() {
		return getValore(23, 16);
	}		

}
