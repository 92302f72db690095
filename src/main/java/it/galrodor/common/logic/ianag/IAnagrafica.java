/*
 * Declares getters for a registry record that links to natural-person, legal-person and business
 * views and exposes fiscal-domicile fields as plain values.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

public interface IAnagrafica extends IDataObject {

	Integer getIdanagrafica();

	boolean isPersonaFisica();

	boolean isPersonaGiuridica();

	IPersonafisica getToPersonafisica();

	IPersonagiuridica getToPersonagiuridica(); // TODO: choose a naming convention

	String getCfOPiva();

	String getDenominazione();

	IComune getComuneDomicilioFiscale(); 

	String getCapDomicilioFiscale();

	String getIndirizzoDomicilioFiscaleAsString();

	String getTelDomicilioFiscale();

	IImpresa getToImpresa();

	/**
	 * The legal representative comes back through the natural-person interface.
	 */
	IPersonafisica getLegaleRappresentante();
	
	Short getIdtipoanagrafica();

}
