/*
 * Declares address getters: postcode, municipality, street, number, locality and a toponym link.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

public interface IIndirizzo extends IDataObject {

	String getCap();

	IComune getToComune();
	
	/**
	 * Redeclaring toString adds no obligation, since Object already implements it.
	 */
	@Override
	String toString(); // TODO: rimuovere

	String toString2();// TODO: rimuovere

	String getNumcivico();

	String getIndirizzo();

	String getLocalita();

	IToponimo getToIToponimo();

	String getIndirizzoECivico();

	
}
