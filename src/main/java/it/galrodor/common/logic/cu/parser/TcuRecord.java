/*
 * Holds one fixed-width row in contenuto, which each subclass constructor sets, and reads fields
 * from it by 1-based position and length, trimmed.
 */
package it.galrodor.common.logic.cu.parser;

import java.math.BigDecimal;

public class TcuRecord {
	
	protected String contenuto = null;
	
	/**
	 * getValore(16, 5) reads substring(15, 20); a row that ends earlier throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getValore(final int posizione, final int lunghezza) {
		int startIndex = posizione-1;
		int endIndex = startIndex+lunghezza;
		return contenuto.substring(startIndex, endIndex).trim();
	}
	
	public BigDecimal getValoreBd(final int posizione, final int lunghezza) {
		String str = getValore(posizione, lunghezza);
		return StringParser.toBigDecimalEasy(str);
	}
	
	/**
	 * Reads 16 characters from 8 past where campo is found: a match at index 0 reads substring(8,
	 * 24). Gives null when campo is absent.
	 */
	public String getValoreNonPosizionale(final String campo) {
		String str = null;
		int fieldKeyStart = contenuto.indexOf(campo);
		if(fieldKeyStart>=0) {
			str = getValore(fieldKeyStart+9, 16);
		}
		return str;
	}	
	
	public BigDecimal getValoreNonPosizionaleBd(final String campo) {
		String str = getValoreNonPosizionale(campo);
		return StringParser.toBigDecimalEasy(str);
	}		

}
