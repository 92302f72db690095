/*
 * Master-detail panel listing the credit entries (DaAltrepartiteacredito) of the parent's current
 * Denunciaaziendale, with a detail form below. addElement lets the user pick a causale in a
 * dialog, gets or creates the matching entry, reloads the table and selects that entry.
 * deleteElement removes the selected entry after a confirmation. save delegates to the detail
 * panel, and update refreshes the table title from the session and reloads the rows.
 */
package it.galrodor.paghe.gui.situazionemensile.inps;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.DaAltrepartiteacredito;
import it.galrodor.paghe.logic.paghe.DaCausaleacredito;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.swing.components.dialogs.DialogDaCausaleacredito;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.model.ModelDaAltrepartiteacredito;
import it.galrodor.util.sql.data.IDataObject;

public class PanelAltrePartCredito extends MyMasterDetailPanel {
	
	private PanelSitMensInps panelParent = null;
	private PanelAltrePartCreditoDett panelDett = null;
	private static final String DEFAULT_BOTTOM_TITLE = "Elenco causali a credito";
		
	/**
	 * The parent is stored before the detail panel is created, because updateTable and addElement
	 * read the denuncia through it.
	 */
	public PanelAltrePartCredito(PanelSitMensInps panelParent) {
		super(new ModelDaAltrepartiteacredito());
		this.panelParent = panelParent;
		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
	}

	private PanelAltrePartCreditoDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelAltrePartCreditoDett(this);

		}
		return panelDett;
	}
	
	/**
	 * Returns null when no row is selected. The cast holds because updateTable fills the table
	 * only with DaAltrepartiteacredito rows.
	 */
	public DaAltrepartiteacredito getDaAltrepartiteacredito() {
		DaAltrepartiteacredito altrePartCred = null;
		IDataObject obj = getSelectedDataObject();
		if (obj != null) {
			altrePartCred = (DaAltrepartiteacredito)obj;
		}
		return altrePartCred;
	}
	
	public void setDaAltrepartiteacredito(DaAltrepartiteacredito altrePartCred) {
		setSelectedDataObject(altrePartCred);
	}

	@Override
	public void addElement() {
		// Without a current denuncia the method does nothing, not even open the dialog.
		Denunciaaziendale denuncia = panelParent.getDenuncia();
		if (denuncia != null) {
			DialogDaCausaleacredito dialog = new DialogDaCausaleacredito();
			dialog.showDialog();
			if (dialog.isConfirmed() == true) {
				DaCausaleacredito causale = dialog.getDaCausaleacreditoSelezionata();
				if (causale != null) {
					// getOrCreate means that choosing a causale the denuncia already has reuses
					// that entry instead of adding a second one. The table is reloaded before the
					// selection is set, so the entry is present among the table rows when it is
					// selected.
					DaAltrepartiteacredito altrePartCred =  DaAltrepartiteacredito.getOrCreate(denuncia, causale);
					updateTable();
					setDaAltrepartiteacredito(altrePartCred);
				} else {
					Global.showWarning("Selezionare la causale");
				}
			}
		}	
	}

	@Override
	public void deleteElement() {
		DaAltrepartiteacredito altrePartCred = getDaAltrepartiteacredito();
		if (altrePartCred != null) {
			// Nothing is deleted unless the user confirms the dialog.
			if (Global.showConfirm("Eliminare l'elemento selezionato ?")) {
				DaAltrepartiteacredito.delete(altrePartCred);
				updateTable();
			}
		}
	}

	@Override
	public void updateTable() {
		// Always reloads the whole list from the parent's current denuncia, so adds, deletes and
		// saves all show up through this single path.
		getPanelTable().loadTable(DaAltrepartiteacredito.getAll(panelParent.getDenuncia()));
	}

	@Override
	public void save() {
		getPanelDetail().save();
	}

	public void update() {
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE + Global.session.getTitleForDenunciaAziendale());
		updateTable();
	}
}
