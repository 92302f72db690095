/*
 * Combo box of InpsLimiteimponibile records at HEIGHT_M that loads
 * InpsLimiteimponibile.getAllCustom() when built. It adds Delete and Add buttons and wraps the
 * parent's data methods with typed load, set and get.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsLimiteimponibile;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxAddDelLimiteimponibile extends ComboBoxAddDel {

	public ComboBoxAddDelLimiteimponibile() {
		super(HEIGHT_M);
		this.addButton(getButtonDel());
		this.addButton(getButtonAdd());		
		// Runs after both buttons exist because loadCombo refreshes buttonDel's enabled state from
		// the selection.
		this.load(InpsLimiteimponibile.getAllCustom());
	}

	public void load(List<InpsLimiteimponibile> list) {
		this.loadCombo(list);
	}

	public void setInpsLimiteimponibile(InpsLimiteimponibile obj) {
		this.setDataObj(obj);
	}

	/**
	 * Returns null for an empty selection.
	 */
	public InpsLimiteimponibile getInpsLimiteimponibile() {
		InpsLimiteimponibile obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsLimiteimponibile)selected;
		}
		return obj;
	}
	
	public UFlatButton getButtonAdd() {
		if (buttonAdd == null) {
			buttonAdd = new UFlatButton();
			buttonAdd.setSmallIcon("add");
			buttonAdd.setToolTipText("Aggiungi");
		}
		return buttonAdd;
	}

	public UFlatButton getButtonDel() {
		if (buttonDel == null) {
			buttonDel = new UFlatButton();
			buttonDel.setSmallIcon("delete");
			buttonDel.setToolTipText("Elimina");
		}
		return buttonDel;
	}
}
