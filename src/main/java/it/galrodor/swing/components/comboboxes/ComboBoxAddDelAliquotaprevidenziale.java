/*
 * Combo box of Aliquotaprevidenziale records with Delete and Add buttons, optionally backed by a
 * ModelAliqotaPrevidenziale. Typed load, set and get methods wrap the parent's loadCombo,
 * setDataObj and getDataObj, so the Delete button state is refreshed on each load or set.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Aliquotaprevidenziale;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelAliqotaPrevidenziale;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxAddDelAliquotaprevidenziale extends ComboBoxAddDel {

	private ComboBoxAddDelAliquotaprevidenziale() {
		super(HEIGHT_M);
		this.addButton(getButtonDel());
		this.addButton(getButtonAdd());
	}

	public ComboBoxAddDelAliquotaprevidenziale(ModelAliqotaPrevidenziale modelForDialog) {
		// The raw MyDataViewTableModel cast lets the model reach the parent constructor, which
		// takes MyDataViewTableModel<IDataObject>.
		super(HEIGHT_M, (MyDataViewTableModel) modelForDialog);
		// The getters create both buttons here, after super(), so buttonDel exists before any
		// later load or setDataObj refreshes it.
		this.addButton(getButtonDel());
		this.addButton(getButtonAdd());
	}
	
	public void load(List<Aliquotaprevidenziale> list) {
		this.loadCombo(list);
	}

	public void setAliquotaprevidenziale(Aliquotaprevidenziale obj) {
		this.setDataObj(obj);
	}

	public Aliquotaprevidenziale getAliquotaprevidenziale() {
		// Stays null when nothing is selected.
		Aliquotaprevidenziale obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Aliquotaprevidenziale)selected;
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
