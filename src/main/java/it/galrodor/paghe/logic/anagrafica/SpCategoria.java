/*
 * Checks whether an impresa's SP_IMPRESA record points to category 212, the incisione activity, by
 * reading the record through SpImpresa.get.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._SpCategoria;

/**
 * The persistent class for the SP_CATEGORIA database table.
 * 
 */
public class SpCategoria extends _SpCategoria  {

	// 212 ATTIVITA DI INCISIONE
	private static Short ID_ATTIVITA_INCISIONE = 212;

	public static boolean hasAttivitaIncisione(Impresa impresa) {
		boolean b = false;
		if (impresa != null) {
			SpImpresa spImpresa = SpImpresa.get(impresa);
			if (spImpresa != null) {
				SpCategoria spCat = spImpresa.getToSpCategoria();
				// A null at any step (impresa, SpImpresa or category) leaves the result false; the
				// ids are compared as int values.
				if (spCat != null
						&& spCat.getIdcategoria().intValue() == ID_ATTIVITA_INCISIONE
								.shortValue()) {
					b = true;
				}
			}
		}
		return b;
	}

}
