/*
 * Lists Titolaredati records in a master table, with a PanelDett detail view beside it. Both
 * classes share the table selection: PanelDett reads it through getTitolaredati, and after a save
 * it reloads the list through updateTable. Adding creates and commits a record, reloads the table
 * and selects the new row. Deleting asks for confirmation first.
 */
package it.galrodor.paghe.gui.config.titolare;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Tipotitolare;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelTitolaredati;
import it.galrodor.util.sql.data.IDataObject;

public class PanelConfigTitolare extends MyMasterDetailPanel {

	private PanelDett panelDetail = null;
	
	public PanelConfigTitolare(){
		super((MyDataViewTableModel) new ModelTitolaredati());
		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle("Elenco titolari");
	}

	private PanelDett getPanelDetail() {
		if (panelDetail==null){
			panelDetail = new PanelDett(this);
		}
		return panelDetail;
	}

	/**
	 * Returns null when no row is selected. The cast relies on the table model holding only
	 * Titolaredati objects.
	 */
	public Titolaredati getTitolaredati() {
		Titolaredati titolare = null;
		IDataObject obj = super.getSelectedDataObject();
		if (obj!=null){
			titolare = (Titolaredati)obj;
		}
		return titolare;
	}

	public void setTitolaredati(Titolaredati titolare) {
		super.setSelectedDataObject(titolare);
	}

	@Override
	public void addElement() {
		Titolaredati titolare = Titolaredati.create(Tipotitolare.get(Tipotitolare.SCONOSCIUTO));
        // The new record is committed before the table reload and is selected only after the
        // reload, so the selection lands on the refreshed rows.
        CayennePoConnection.myCommit(0);		
		updateTable();
		setTitolaredati(titolare);		
	}

	@Override
	public void deleteElement() {
		Titolaredati titolare = getTitolaredati();
		// With no selection, nothing happens and no confirmation is shown.
		if (titolare!=null){
			if (Global.showConfirm("Eliminare il titolare selezionato ?")){
				Titolaredati.delete(titolare);
				updateTable();				
			}
		}
	}

	@Override
	public void updateTable() {
		getPanelTable().loadTable(Titolaredati.getAll());
		// Every reload sends the detail view back to its first tab (Generale).
		getPanelDetail().setSelectedTab(0);
	}

	@Override
	public void save() {
		getPanelDetail().save();
	}    
	
	public void update() {
		updateTable();
	}
}
