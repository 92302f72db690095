/*
 * Combo box of SedeimpresaCodinpslav records at HEIGHT_S with Delete and Add buttons, filled only
 * when a caller invokes load. Each typed method is a thin wrapper: load over loadCombo, set over
 * setDataObj, get over getDataObj with a cast.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.SedeimpresaCodinpslav;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxAddDelSedeimpresaCodinpslav extends ComboBoxAddDel {

	/**
	 * Both buttons are created and added here, Delete first, so later loads can update Delete.
	 */
	public ComboBoxAddDelSedeimpresaCodinpslav() {
		super(HEIGHT_S);
		this.addButton(getButtonDel());
		this.addButton(getButtonAdd());
	}

	public void load(List<SedeimpresaCodinpslav> list) {
		this.loadCombo(list);
	}

	public void setSedeimpresaCodinpslav(SedeimpresaCodinpslav obj) {
		this.setDataObj(obj);
	}

	public SedeimpresaCodinpslav getSedeimpresaCodinpslav() {
		SedeimpresaCodinpslav obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (SedeimpresaCodinpslav)selected;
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
	 * Cached after the first call, so the constructor and later callers share one button.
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
