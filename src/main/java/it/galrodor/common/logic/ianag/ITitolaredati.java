/*
 * Declares getters for a data holder's personal details: names, contacts, birth data, residence
 * and domicile addresses, bank position and registry link.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

import java.util.Calendar;

public interface ITitolaredati extends IDataObject {

	String getCognome();

	String getTel();

	IAnagrafica getToAnagrafica();

	String getCf();

	String getNome();

	String getEmailindirizzo();

	IIndirizzo getToIndirizzodomicilio();

	String getSessoSigla();

	/**
	 * The value is a Calendar, so callers must do any text formatting themselves.
	 */
	Calendar getDataDiNascitaF24(); // TODO: ritornare una stringa nel formato della dichiarazione f24

	IComune getComuneDiNascita();

	String getCognomeNome();

	IPosizionebancaria getToPosizionebancaria();

	String getResidenzacap();

	IIndirizzo getToIndirizzoresidenza();

	IComune getToComuneResidenza();

}
