/*
 * Returns the titolare dati currently selected in the titolare panel.
 */
package it.galrodor.paghe.legacy;

import it.galrodor.paghe.logic.anagrafica.Titolaredati;

public class TitolaredatiUtils {

	public static Titolaredati getSelezionato() {
    	Titolaredati titolare = Global.panelsManager.getJPanelTitolare().getTitolaredati();
    	return titolare;
    }
}
