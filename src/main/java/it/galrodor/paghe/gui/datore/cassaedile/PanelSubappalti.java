/*
 * Master-detail panel for the subcontracts of the company selected in the session. The table lists
 * CnceSubappalto rows, and the PanelSubappaltiDett detail panel gets a reference to this panel.
 * Adding asks the user to pick one of the company's building sites, creates a subcontract for it,
 * commits, reloads the table and selects the new row. Deleting asks for confirmation first, and
 * save is handed to the detail panel.
 */
package it.galrodor.paghe.gui.datore.cassaedile;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.CnceSubappalto;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.dialogs.DialogCantiere;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.DefaultModel;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import javax.swing.ListSelectionModel;

@SuppressWarnings("serial")
public class PanelSubappalti extends MyMasterDetailPanel {	

	private PanelSubappaltiDett panelDett = null;
	private static final String DEFAULT_BOTTOM_TITLE = "Elenco subappalti";

	public PanelSubappalti() {
		super((MyDataViewTableModel) new DefaultModel());
		addPanelDetail(getPanelDetail());		
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
	}	
	
	private PanelSubappaltiDett getPanelDetail(){
		if (panelDett==null){			
			panelDett = new PanelSubappaltiDett(this);
		}
		return panelDett;
	}	
	
	/**
	 * Casts the selected row, so the table must hold only CnceSubappalto objects; returns null
	 * when nothing is selected.
	 */
	public CnceSubappalto getCnceSubappalto(){
		CnceSubappalto subapp = null;
		IDataObject obj = getSelectedDataObject();
		if (obj!=null){
			subapp = (CnceSubappalto) obj;
		}
		return subapp;
	}
	
	public void setCnceSubappalto(final CnceSubappalto subapp){
		setSelectedDataObject(subapp);
	}
	
	@Override
	public void addElement() {
		Impresa impresa = getImpresaSelezionata();
		// Nothing happens when no company is selected in the session.
		if (impresa!=null){			
			List<Cantiere> cantieri = Cantiere.getAll(impresa);					
			DialogCantiere dialog = new DialogCantiere(cantieri, ListSelectionModel.SINGLE_SELECTION);
			dialog.showDialog();
			if (dialog.isConfirmed()){			
				Cantiere cantiere = dialog.getCantiereSelezionato();
				// The dialog is closed before its result is used, whether or not a site was
				// chosen.
				dialog.dispose();
				if (cantiere!=null){					
					CnceSubappalto subapp = CnceSubappalto.create(cantiere);
					CayennePoConnection.myCommit(0);
					// The table is reloaded before selecting, so the new object is among the rows
					// when setCnceSubappalto runs.
					updateTable();			
					setCnceSubappalto(subapp);
				}
			}
		}
	}	

	@Override
	public void deleteElement() {
		CnceSubappalto subapp = getCnceSubappalto();
		if (subapp!=null){
			if (Global.showConfirm("Eliminare il subappalto selezionato ?")){
				CnceSubappalto.delete(subapp);
				updateTable();
			}
		}
	}	

	@Override
	public void updateTable() {		
		List<CnceSubappalto> list = CnceSubappalto.getAll(getImpresaSelezionata());
		getPanelTable().loadTable(list);
	}

	@Override
	public void save() {
		getPanelDetail().save();
	}

	public void update() {
		// The title is the fixed text plus the session's company suffix, rebuilt each time from
		// the default text so suffixes don't pile up.
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE + Global.session.getTitleForImpresa());
		updateTable();
	}
	
	protected Impresa getImpresaSelezionata() {
		return Global.session.getImpresaSelezionata();
	}

}
