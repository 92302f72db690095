package it.galrodor.swing.dialog;

import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.BorderLayout;
import java.util.List;

/**
 * questo controllo presenta un elenco di oggetti.
 */
public abstract class Diag_ElencoObject<T extends IDataObject> extends Dialog_ElencoObjectBase{

	/**
	 * This method loads the table's content
	 */
	abstract public void loadTable();

	/**
	 * Builds the dialog for the given parent panel and selection mode
	 */
	public Diag_ElencoObject(MyPanelBase parent, int sel_mode) {
		super(parent,sel_mode);
		jPanel.add(getJScrollPane(), BorderLayout.CENTER);
		jPanel.add(getJPanel1(), BorderLayout.SOUTH);
	}



	/**
	 * Loads the table, then blocks because the dialog is modal. Returns null if the user cancelled
	 * or closed the window.
	 */
	public List<T> showDialog() {

		List<T> list = null;
		loadTable();
		setVisible(true);
		if (aborted == false) {
			// utente ha confermato
			list = getSelectedList();
		}
		return list;
	}

	/** This method returns the selection's data object*/
	public IDataObject getSelectedDataObj() {
		
		// Returns the single selected entity of the table.
		IDataObject dataObj = getTable().getSelectedEntity();
		return dataObj;
	}

	/** This method returns the selection's data objects list*/
	public List<T> getSelectedList() {
		
		List<T> list = getTable().getSelectedDataObjs();
		return list;
	}

}
