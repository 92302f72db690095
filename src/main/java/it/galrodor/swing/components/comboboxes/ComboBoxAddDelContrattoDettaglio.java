/*
 * Combo box of Contrattodettaglio records at the parent's HEIGHT_M size, with Delete and Add
 * buttons. Loading or setting a value goes through the parent, which also refreshes whether Delete
 * is enabled.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxAddDelContrattoDettaglio extends ComboBoxAddDel {

	public ComboBoxAddDelContrattoDettaglio() {
		super(HEIGHT_M);
		this.addButton(getButtonDel());
		this.addButton(getButtonAdd());
	}

	public void load(List<Contrattodettaglio> list) {
		this.loadCombo(list);
	}

	public void setContrattoDettaglio(Contrattodettaglio obj) {
		this.setDataObj(obj);
	}

	/**
	 * Returns the selected Contrattodettaglio cast from getDataObj, or null when the combo has no
	 * selection.
	 */
	public Contrattodettaglio getTfrDestinazione() {
		Contrattodettaglio obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Contrattodettaglio)selected;
		}
		return obj;
	}
	
	/**
	 * Built on first call and cached in the inherited field, so the constructor and later callers
	 * share one button.
	 */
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
