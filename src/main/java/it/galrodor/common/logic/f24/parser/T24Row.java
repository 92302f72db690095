/*
 * Wraps one line of a fixed-width file. The constructor caches the record type, which is the
 * line's first character upper-cased, and logs it at FINE level. getValore and getValoreBd then
 * cut fields out by position, and the isRecord checks compare against the cached type.
 */
package it.galrodor.common.logic.f24.parser;

import java.math.BigDecimal;
import java.util.logging.Logger;

public class T24Row {

	private static final Logger LOGGER = Logger.getLogger(T24Row.class.getName());

	private String tipo = null;
	private String contenuto = null;

	/**
	 * The line must be non-null and non-empty, because getTipo reads its first character here.
	 */
	public T24Row(String contenuto) {
		this.contenuto = contenuto;
		this.tipo = this.getTipo();
		LOGGER.fine("Record di tipo " + tipo);
	}

	public String getTipo() {
		if (tipo == null) {
			tipo = String.valueOf(contenuto.charAt(0)).toUpperCase();
		}
		return tipo;
	}

	/**
	 * Positions are 1-based, so getValore(2, 16) returns the trimmed characters at indices 1 to
	 * 16. The field must lie inside the line or substring throws.
	 */
	public String getValore(int posizione, int lunghezza) {
		int startIndex = posizione - 1;
		int endIndex = startIndex + lunghezza;
		return contenuto.substring(startIndex, endIndex).trim();
	}

	/**
	 * The last two digits are taken as decimals; for example "000000000012345" gives 123.45. A
	 * blank field trims to "" and gives null.
	 */
	public BigDecimal getValoreBd(int posizione, int lunghezza) {
		// The trimmed value needs at least two characters, because the last two are split off as
		// decimals.
		BigDecimal value;
		String p1, p2;
		String str = null;
		int len;

		value = null;
		str = getValore(posizione, lunghezza);
		if (str != null && !str.isEmpty()) {
			len = str.length();
			p1 = str.substring(0, len - 2);
			p2 = str.substring(len - 2, len);
			value = new BigDecimal(p1 + "." + p2);
		}
		return value;
	}

	public boolean isRecordA() {
		return isRecord("A");
	}

	public boolean isRecordM() {
		return isRecord("M");
	}

	public boolean isRecordV() {
		return isRecord("V");
	}

	public boolean isRecordZ() {
		return isRecord("Z");
	}

	private boolean isRecord(String recordType) {
		return this.getTipo().equalsIgnoreCase(recordType);
	}


}
