/*
 * Searchable combo box for IstatAteco records with an extra button that opens a web page for
 * looking up codes. The constructor only attaches the button and adds no items, so the list stays
 * empty until a caller passes records to load. The selection is then set and read as a typed
 * object through the inherited data-object methods.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.IstatAteco;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.Global;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class ComboBoxIstatAteco extends MyJComboBoxWithSearchDo {	
	
	/**
	 * Created on first use by getButtonUrl, so every call returns the same button instance.
	 */
	private UFlatButton buttonUrl = null; 

	public ComboBoxIstatAteco() {
		super(HEIGHT_M);
		this.addButton(this.getButtonUrl());
	}

	public void load(List<IstatAteco> list) {
		this.loadCombo(list);
	}
	
	public void setIstatAteco(IstatAteco obj) {
		this.setDataObj(obj);
	}
	
	/**
	 * Returns null when no item is selected, and otherwise the selected IDataObject cast to
	 * IstatAteco.
	 */
	public IstatAteco getIstatAteco() {
		IstatAteco obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (IstatAteco) selected;			
		}
		return obj;
	}
	
	/**
	 * Builds the button lazily the first time it is asked for and attaches the click listener only
	 * then. This way repeated calls never register a second listener.
	 */
	private UFlatButton getButtonUrl() {
		if (buttonUrl == null) {
			buttonUrl = new UFlatButton();
			buttonUrl.setToolTipText("Ricerca online il codice Ateco");
			buttonUrl.setSmallIcon("environment_information");
			buttonUrl.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The address is fixed. A click does nothing except hand it to Global.openUrl,
					// and the combo box selection is left untouched.
					final String website = "https://www.istat.it/classificazione/classificazione-delle-attivita-economiche-ateco/";
					Global.openUrl(website);
				}
			});
		}
		return buttonUrl;
	}
	
}
