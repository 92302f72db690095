/*
 * Exposes two adjacent 9-character text fields of a Z record line, at positions 16 and 25.
 */
package it.galrodor.common.logic.f24.parser;

public class T24RecordZ extends T24Record {

	public T24RecordZ(String contenuto) {
		this.contenuto = contenuto;
	}

	public String getNumeroRecordV() {
		return getValore(16, 9);
	}

	public String getNumeroRecordM() {
		return getValore(25, 9);
	}

}
