package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Utente;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxUtente extends MyJComboBoxWithSearchDo {

	/**
	 * Create the panel.
	 */
	public ComboBoxUtente() {		
		// Starts empty so the caller chooses which users to list through load.
		super(HEIGHT_M);	
	}
	
	/**
	 * Si può usare questo metodo per caricare solo un sotto insieme di utenti.
	 */
	public void load(List<Utente> list) {
		super.loadCombo(list);
	}
	
	public void setUtente(Utente obj) {
		super.setDataObj(obj);;
	}

	public Utente getUtente() {
		Utente obj = null;
		IDataObject selected = super.getDataObj();
		if(selected!=null) {
			// Null for no selection; the cast holds only while load received only Utente objects.
			obj = (Utente) selected;			
		}
		return obj;
	}
}
