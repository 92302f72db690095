/*
 * Combo box of CigTipoIntervento values, added one by one from CigTipoIntervento.factoryList() in
 * the constructor, with a getter that casts the current selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.xml.cig.CigTipoIntervento;
import it.galrodor.swing.element.combobox.MyJComboBox;

import java.util.List;

public class ComboElencoBenTipoIntervento extends MyJComboBox {

	public ComboElencoBenTipoIntervento() {	
		List<CigTipoIntervento> items = CigTipoIntervento.factoryList();
		for(CigTipoIntervento item : items) {
			addItem(item);
		}	
	}

	public CigTipoIntervento getTipoInterventoSelezionato() {
		CigTipoIntervento tipo = null;
		Object obj = getSelectedItem();
		// Null when nothing is selected.
		if(obj!=null) {
			tipo = (CigTipoIntervento) obj;
		}
		return tipo;
	}

}
