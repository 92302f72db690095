/*
 * Combo box of CigTipoPagamento values filled from CigTipoPagamento.factoryList() in the
 * constructor, with a tooltip about when value A is allowed and a getter that casts the selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.xml.cig.CigTipoPagamento;
import it.galrodor.swing.element.combobox.MyJComboBox;

import java.util.List;

public class ComboElencoBenTipoPagamento extends MyJComboBox {

	public ComboElencoBenTipoPagamento() {		
		setToolTipText("Il valore A è ammesso solo per Cig in deroga regionale e nazionale");
		List<CigTipoPagamento> items = CigTipoPagamento.factoryList();
		for(CigTipoPagamento item : items) {
			addItem(item);
		}	
	}

	public CigTipoPagamento getTipoPagamentoSelezionato() {
		CigTipoPagamento tipo = null;
		Object obj = getSelectedItem();
		// Null when nothing is selected.
		if(obj!=null) {
			tipo = (CigTipoPagamento) obj;
		}
		return tipo;
	}

}
