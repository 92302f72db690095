/*
 * Holds a supplier's CU type, general type and tax code or VAT number, built around an Anagrafica
 * record and filled in later through setters.
 */
package it.galrodor.paghe.reporting.anno.a2015.cu;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.paghe.logic.anagrafica.Anagrafica;

public class Fornitore {

	/**
	 * Both type codes start as SCONOSCIUTO and keep it until a setter replaces them.
	 */
	private AeUtils.TIPO_FORNITORE_CU tipoCu = AeUtils.TIPO_FORNITORE_CU.SCONOSCIUTO;
	private AeUtils.TIPO_FORNITORE tipo = AeUtils.TIPO_FORNITORE.SCONOSCIUTO;
	/**
	 * Stays null until setCfOPiva is called, because the constructor does not read it from the
	 * Anagrafica.
	 */
	private String cfOPiva = null;
	private Anagrafica anagrafica = null;
	

	public Fornitore(Anagrafica anagrafica) {
		this.anagrafica = anagrafica;
	}

	public AeUtils.TIPO_FORNITORE_CU getTipoCu() {
		return tipoCu;
	}

	public void setTipoCu(AeUtils.TIPO_FORNITORE_CU tipoCu) {
		this.tipoCu = tipoCu;
	}

	public AeUtils.TIPO_FORNITORE getTipo() {
		return tipo;
	}

	public void setTipo(AeUtils.TIPO_FORNITORE tipo) {
		this.tipo = tipo;
	}

	public String getCfOPiva() {
		return cfOPiva;
	}

	public void setCfOPiva(String cfOPiva) {
		this.cfOPiva = cfOPiva;
	}
}
