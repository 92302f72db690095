/*
 * Combo box of Eventocig records at HEIGHT_S with Delete and Add buttons. Typed wrappers call
 * loadCombo, setDataObj and getDataObj, and the parent disables Delete whenever getDataObj is null
 * after a load or set.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Eventocig;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxAddDelEventocig extends ComboBoxAddDel {

	public ComboBoxAddDelEventocig() {
		super(HEIGHT_S);
		this.addButton(getButtonDel());
		this.addButton(getButtonAdd());
	}

	public void load(List<Eventocig> list) {
		this.loadCombo(list);
	}

	public void setEventocig(Eventocig obj) {
		this.setDataObj(obj);
	}

	public Eventocig getEventocig() {
		Eventocig obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Eventocig)selected;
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

	/**
	 * Built on first use with the delete icon; later calls return the cached field.
	 */
	public UFlatButton getButtonDel() {
		if (buttonDel == null) {
			buttonDel = new UFlatButton();
			buttonDel.setSmallIcon("delete");
			buttonDel.setToolTipText("Elimina");
		}
		return buttonDel;
	}
}
