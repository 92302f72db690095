package it.galrodor.common.logic.m770.parser;

import it.galrodor.util.string.StringUtils;

/**
 * Riferisce a un record di ogni tipo del Modello 770.
 *
 * -> TODO: il metodo isEquals() ed il metodo hashCode()
 * 
 */
//TODO implementare come classe astratta oppure come interfaccia
public class T770Record {
	
	/**
	 * The whole fixed-width line. It must be set before any getter is called, or getValore throws
	 * NullPointerException.
	 */
	protected String contenuto = null;
	
	/**
	 * posizione is 1-based, as in the record layout. For example, (19, 2) takes characters 19 and
	 * 20, which is substring(18, 20). The result is trimmed, so a field made only of blanks gives
	 * "". A line shorter than posizione+lunghezza-1 throws StringIndexOutOfBoundsException.
	 */
	protected String getValore(int posizione, int lunghezza) {
		int startIndex = posizione-1;
		int endIndex = startIndex + lunghezza;
		return contenuto.substring(startIndex, endIndex).trim();
	}
	
	/**
	 * A blank field gives 0. Text that is not a number, or that is outside the int range, throws
	 * NumberFormatException.
	 */
	protected int getValoreInt(int posizione, int lunghezza) {
		int value = 0;
		String str = getValore(posizione, lunghezza);
		if(StringUtils.isNotEmpty(str)) {
			value = Integer.valueOf(str);
		}
		return value;
	}

}
