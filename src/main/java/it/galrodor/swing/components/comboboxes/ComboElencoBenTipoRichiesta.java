/*
 * Combo box of CigTipoRichiesta values added from CigTipoRichiesta.factoryList() at construction;
 * getTipoRichiestaSelezionata casts the selected item back to that type.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.xml.cig.CigTipoRichiesta;
import it.galrodor.swing.element.combobox.MyJComboBox;

import java.util.List;

public class ComboElencoBenTipoRichiesta extends MyJComboBox {

	public ComboElencoBenTipoRichiesta() {	
		List<CigTipoRichiesta> items = CigTipoRichiesta.factoryList();
		for(CigTipoRichiesta item : items) {
			addItem(item);
		}	
	}

	public CigTipoRichiesta getTipoRichiestaSelezionata() {
		CigTipoRichiesta tipo = null;
		Object obj = getSelectedItem();
		// Returns null if no item is selected.
		if(obj!=null) {
			tipo = (CigTipoRichiesta) obj;
		}
		return tipo;
	}

}
