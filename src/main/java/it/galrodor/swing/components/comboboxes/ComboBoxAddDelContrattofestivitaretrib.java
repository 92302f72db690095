/*
 * Combo box of Contrattofestivitaretrib records at HEIGHT_S that fills itself at construction with
 * Contrattofestivitaretrib.getAll(). It shows Delete and Add buttons and exposes typed load, set
 * and get wrappers over the parent's data methods.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Contrattofestivitaretrib;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxAddDelContrattofestivitaretrib extends ComboBoxAddDel {

	public ComboBoxAddDelContrattofestivitaretrib() {
		super(HEIGHT_S);
		this.addButton(getButtonDel());
		this.addButton(getButtonAdd());
		// Must follow the button setup: loadCombo ends in updateButtonDel, which calls setEnabled
		// on buttonDel and would throw NullPointerException while it is still null.
		this.load(Contrattofestivitaretrib.getAll());
	}

	public void load(List<Contrattofestivitaretrib> list) {
		this.loadCombo(list);
	}

	public void setContrattofestivitaretrib(Contrattofestivitaretrib obj) {
		this.setDataObj(obj);
	}

	public Contrattofestivitaretrib getContrattofestivitaretrib() {
		Contrattofestivitaretrib obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Contrattofestivitaretrib)selected;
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
