/*
 * Configures seven text columns from index-matched arrays; the getter list wraps after
 * getStrResiduo, so getToUnitamisura is the seventh entry and pairs with the Unità misura header,
 * while the amount columns use the Str getters.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelPosizionerateo extends MyDataViewTableModel {

	public ModelPosizionerateo() {
		final String[] labels =
		{ "Tipo", "Residuo prec", "Maturato mese", "Goduto mese", "Liquidato mese", "Residuo mese", "Unità misura" };
		final String[] methods =
		{ "getToTiporateo", "getStrResiduoPrecedente", "getStrMaturato", "getStrGoduto", "getStrLiquidato", "getStrResiduo",
				"getToUnitamisura" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}
