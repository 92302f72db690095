/*
 * Declares getters for a natural person: names, contact details, birth data, residence, sex and
 * bank position, plus a link back to the registry record.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

import java.util.Calendar;

public interface IPersonafisica extends IDataObject {

	String getCognome();

	String getTel();

	/**
	 * This back-link pairs with IAnagrafica.getToPersonafisica, so navigation works both ways.
	 */
	IAnagrafica getToAnagrafica();

	String getNome();

	boolean isNatoEstero();

	String getCf();

	IComune getToComuneNascita();

	String getEmail();

	IIndirizzo getToIndirizzoresidenza(); 

	String getSessoSigla();

	ISesso getToSesso();

	String getResidenzacap();
	
	Calendar getDataDiNascita(); // TODO: getDataDiNascitaInFormatoStringa o getDataDiNascitaIF24

	String getCognomeNome();

	IComune getToComuneResidenza();

	IPosizionebancaria getToPosizionebancaria();

	IStatoestero getToStatoNascita();

}
