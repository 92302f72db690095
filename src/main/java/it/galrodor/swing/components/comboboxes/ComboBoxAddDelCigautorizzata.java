/*
 * Combo box of Cigautorizzata records, at the parent's HEIGHT_S size, with Delete then Add buttons
 * appended. The typed load, set and get methods delegate to loadCombo, setDataObj and getDataObj,
 * and the buttons are created once and then reused.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Cigautorizzata;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxAddDelCigautorizzata extends ComboBoxAddDel {

	public ComboBoxAddDelCigautorizzata() {
		super(HEIGHT_S);
		this.addButton(getButtonDel());
		this.addButton(getButtonAdd());
	}

	public void load(List<Cigautorizzata> list) {
		this.loadCombo(list);
	}

	public void setCigautorizzata(Cigautorizzata obj) {
		this.setDataObj(obj);
	}

	public Cigautorizzata getCigautorizzata() {
		Cigautorizzata obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			// A selected object of another type would throw ClassCastException here; an empty
			// selection returns null.
			obj = (Cigautorizzata)selected;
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
