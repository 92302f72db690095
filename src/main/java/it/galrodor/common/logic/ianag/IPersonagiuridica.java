/*
 * Declares getters for a legal person: name, identifiers, contacts, registered office and fiscal
 * domicile, with links to its registry record and business.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

public interface IPersonagiuridica extends IDataObject {

	String getTel();

	IAnagrafica getToAnagrafica();

	String getCfOPiva();

	IIndirizzo getToIndirizzosedelegale();

	String getEmail();

	IImpresa getToImpresa();

	String getDenominazione();

	IComune getToSedeLegaleComune();

	String getSedelegaleindirizzoAsString();

	String getSedelegalecap();

	/**
	 * These fiscal-domicile getters mirror the same-named ones in IAnagrafica.
	 */
	String getIndirizzoDomicilioFiscaleAsString();

	String getCapDomicilioFiscale();

	IComune getComuneDomicilioFiscale();

	String getTelDomicilioFiscale();

	String getPiva();

	String getRagionesociale();

	String getPec();

	IIndirizzo getIndirizzoDomicilioFiscale();

}
