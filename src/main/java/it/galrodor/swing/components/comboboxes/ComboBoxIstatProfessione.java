/*
 * Searchable combo box of IstatProfessione records plus a button that opens a lookup web page. The
 * constructor first attaches the button and then loads the records of the ISTAT_CP2021 coding.
 * Selection is exchanged as a typed object through the superclass's data-object methods.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.IstatProfessione;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.Global;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class ComboBoxIstatProfessione extends MyJComboBoxWithSearchDo {

	/**
	 * Built lazily by getButtonUrl and kept, so the constructor and any later caller share one
	 * button.
	 */
	private UFlatButton buttonUrl = null;

	public ComboBoxIstatProfessione() {
		super(HEIGHT_M);
		this.addButton(getButtonUrl());
		// Only professions under the CodificaIstatProfessione.ISTAT_CP2021 coding are listed. A
		// different coding needs a separate call to load.
		load(IstatProfessione.getAll(IstatProfessione.CodificaIstatProfessione.ISTAT_CP2021));
	}

	public void load(List<IstatProfessione> list) {
		this.loadCombo(list);
	}
	
	public void setIstatProfessione(IstatProfessione obj) {
		this.setDataObj(obj);
	}
	
	/**
	 * Null when nothing is selected, and otherwise the selection cast to IstatProfessione.
	 */
	public IstatProfessione getIstatProfessione() {
		IstatProfessione obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (IstatProfessione) selected;
		}
		return obj;
	}
	
	/**
	 * Creates the button and its listener only on the first call. Later calls return the stored
	 * instance, so clicks never trigger the action twice.
	 */
	private UFlatButton getButtonUrl() {
		if (buttonUrl == null) {
			buttonUrl = new UFlatButton();
			buttonUrl.setToolTipText("Ricerca online il codice Istat della professione");
			buttonUrl.setSmallIcon("environment_information");
			buttonUrl.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The fixed address is opened through Global.openUrl, and the combo box state
					// is not changed.
					final String website = "https://professioni.istat.it/sistemainformativoprofessioni/cp/";
					Global.openUrl(website);
				}
			});
		}
		return buttonUrl;
	}
	
}
