/*
 * Deprecated excise line of an F24 element. The code and reference getters return a fixed marker
 * string, the amount getters return their stored Money fields, and the province code comes from
 * the province's sigla.
 */
package it.galrodor.common.logic.f24.sub;

import it.galrodor.common.logic.ianag.IProvincia;
import it.galrodor.types.Money;

@Deprecated
public class Accisa extends F24Element implements IF24Element {

	private Money importodebito = null;
	private Money importocredito = null;
	private IProvincia provincia = null;

	@Override
	public String toString() {
		return "Accisa";
	}

	public String getCodEnte() {
		return "NONIMPLEMENTATO";
	}

	public String getCodProvincia() {
		return provincia.getSigla();
	}

	public String getCodIdentificativo() {
		return "NONIMPLEMENTATO";
	}

	public Money getImportoDebito() {
		return importodebito;
	}

	public Money getImportoCredito() {
		return importocredito;
	}

	public String getCodTributo() {
		return "NONIMPLEMENTATO";
	}

	public String getRifTributo() {
		return "NONIMPLEMENTATO";
	}

}
