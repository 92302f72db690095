/*
 * Shows, as a master table, the contract-detail links of the impresa currently selected in
 * Global.session, with a PanelContrattoDett pane that edits the selected row. Adding opens a
 * dialog, rejects a dettaglio already linked to the impresa, creates and commits the link, reloads
 * the table and selects the new row. Deleting asks for confirmation and then reloads. Saving is
 * handed to the detail pane, which writes into the selected row and calls updateTable back on this
 * panel.
 */
package it.galrodor.paghe.gui.datore.dettaglio;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.ImpresaContratto;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.dialogs.DialogSelezionaDettaglio;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelImpresaContratto;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class PanelContratto extends MyMasterDetailPanel {

	private static final String DEFAULT_TITLE = "Contratti CCNL associati all'impresa";

	private PanelContrattoDett panelDett = null;

	public PanelContratto() { 
		super((MyDataViewTableModel) new ModelImpresaContratto());
		// The detail pane is created through the lazy getter, so this instance and the one used by
		// save() are the same object.
		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(DEFAULT_TITLE);		
	}

	/**
	 * Built on first use only; the detail pane keeps a reference to this panel so it can read the
	 * selected row and ask for a reload.
	 */
	private PanelContrattoDett getPanelDetail() {
		if(panelDett == null) {
			panelDett = new PanelContrattoDett(this);
		}
		return panelDett;
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts, which holds because updateTable
	 * loads only ImpresaContratto rows.
	 */
	public ImpresaContratto getImpresaContratto() {
		ImpresaContratto impContr = null;
		IDataObject obj = getSelectedDataObject();
		if(obj != null) {
			impContr = (ImpresaContratto) obj;
		}
		return impContr;
	}
	
	public void setImpresaContratto(ImpresaContratto impContr) {
		setSelectedDataObject(impContr);
	}

	@Override
	public void addElement() {
		InpsSettore settore = null;
		InpsContratto contratto = null;
		Contrattodettaglio dettaglio = null;
		DialogSelezionaDettaglio dialog = new DialogSelezionaDettaglio();
		dialog.showDialog();
		// Cancelling the dialog does nothing, and the dialog is not disposed on that path.
		if(dialog.isConfirmed()) {
			settore = dialog.getSettoreSelezionato();
			contratto = dialog.getContrattoSelezionato();
			dettaglio = dialog.getDettaglioSelezionato();
			dialog.dispose();
			// Only the dettaglio is required; settore and contratto are passed to create exactly
			// as the dialog returned them.
			if(dettaglio != null) {
				Impresa impresa = Global.session.getImpresaSelezionata();
				// The duplicate check is keyed on impresa and dettaglio, so the same dettaglio
				// cannot be linked twice to one impresa.
				if(ImpresaContratto.exist(impresa, dettaglio) == false) {
					ImpresaContratto impContr = ImpresaContratto.create(impresa, settore, contratto, dettaglio);					
					// Commit comes before updateTable so the reloaded list contains the new row,
					// which can then be selected.
					CayennePoConnection.myCommit(0);
					updateTable();
					setImpresaContratto(impContr);
				} else {
					Global.showWarning("Impossibile aggiungere lo stesso contratto due volte.");
				}
			} else {				
				Global.showWarning("Attenzione: non è stato selezionato nessun dettaglio");
			}
		}

	}

	@Override
	public void deleteElement() {
		ImpresaContratto impContr = getImpresaContratto();
		if(impContr != null) {
			if(Global.showConfirm("Eliminare il contratto selezionato ?")) {
				ImpresaContratto.delete(impContr);
				// After the reload, the rule in updateTable selects the first remaining row if the
				// table reports no selection.
				updateTable();
			}
		}
	}

	@Override
	public void updateTable() {
		// The session text is appended to the fixed title, so the heading follows the selected
		// impresa.
		getPanelTable().setTitle(DEFAULT_TITLE + Global.session.getTitleForImpresa());
		Impresa impresa = Global.session.getImpresaSelezionata();
		List<ImpresaContratto> listImpresaContratto = ImpresaContratto.getList(impresa);
		getPanelTable().loadTable(listImpresaContratto);
		boolean isNotEmpty = (listImpresaContratto.isEmpty() == false);
		ImpresaContratto selectedImpresaContratto = (ImpresaContratto) getPanelTable().getSelectedDataObject();
		// An existing selection is kept. Only when the table has no selection after loading and
		// the list has rows is the first row chosen; an empty list leaves nothing selected.
		if(isNotEmpty && selectedImpresaContratto == null) {
			getPanelTable().setSelectedDataObject(listImpresaContratto.get(0));
		}	
	}

	@Override
	public void save() {
		getPanelDetail().save();
	}
	
	/**
	 * Public entry point that just reloads the table.
	 */
	public void update() {
		updateTable();
	}

}
