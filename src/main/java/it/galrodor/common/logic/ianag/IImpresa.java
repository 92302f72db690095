/*
 * Declares getters for a business: its name, its default bank position, and links to its
 * natural-person or legal-person view.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

public interface IImpresa extends IDataObject {

	IPosizionebancaria getPosizioneBancariaDefault();

	String getDenominazione();

	boolean isPersonaFisica();

	boolean isPersonaGiuridica();

	IPersonafisica getToPersonafisica();

	IPersonagiuridica getToPersonagiuridica();

}
