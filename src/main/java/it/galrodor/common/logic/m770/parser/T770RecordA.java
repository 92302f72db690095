/*
 * Wraps one type-A row and slices fixed fields by 1-based position and length, each trimmed.
 */
package it.galrodor.common.logic.m770.parser;

public class T770RecordA extends T770Record {
	
	
	public T770RecordA(String contenuto) {
		// The row is stored without a length check, so a getter throws
		// StringIndexOutOfBoundsException if the row ends before its slice.
		this.contenuto = contenuto;
	}
	
	public String getCodiceFornitura() {
		return getValore(16, 5);
	}
	
	public String getAnno() {
		// Covers positions 19-20, that is, substring(18, 20).
		return getValore(19, 2); //fatto così ritorna il numero come stringa
	}
	
	
	
	public String getTipoFornitore() {
		return getValore(21, 2);
	}
	
	
	public String getCodiceFiscaleFornitore() {
		return getValore(23, 16);
	}
	
	
	public String getProgressivoInvioTelematico() {
		return getValore(522, 4);
	}
	
	public String getNumeroTotaleInviiTelematici() {
		return getValore(526, 4);
	}
	
	public String getCampoUtente() {
		return getValore(530, 100);
	}
	
	public String getSpazioRiservatoServizioTelematico() {
		// Reads positions 1698-1897, so the row needs at least 1897 characters.
		return getValore(1698, 200);
	}

}
