/*
 * Shows the contracts of the company held in Global.session as a master list, with PaneAppaltoDett
 * as the detail area. The company is read from the session on every call, so the list follows
 * whichever company is currently selected. addElement gets a code from DialogNewAppalto and gets
 * or creates the contract. deleteElement refuses when any worker or monthly position still uses
 * the contract. save hands off to the detail pane.
 */
package it.galrodor.paghe.gui.datore.appalti;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Appalto;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelAppalto;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.List;

public class PanelDatoreAppalti extends MyMasterDetailPanel {

	private PaneAppaltoDett panelDett = null;

	private static final String DEFAULT_BOTTOM_TITLE = "Elenco appalti";

	public PanelDatoreAppalti() {
		// ModelAppalto is passed to the superclass as the table model.
		super((MyDataViewTableModel) new ModelAppalto());
		// The detail pane receives this panel as its parent, which is how it reaches getAppalto
		// and updateTable.
		addPanelDetail(getPanelDetail());
		this.getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
	}

	private PaneAppaltoDett getPanelDetail() {
		if(panelDett == null) {
			panelDett = new PaneAppaltoDett(this);
		}
		return panelDett;
	}

	/**
	 * Returns null when no row is selected. The cast relies on the table being filled by
	 * updateTable with the results of Appalto.getAll.
	 */
	public Appalto getAppalto() {
		Appalto appalto = null;
		IDataObject obj = getSelectedDataObject();
		if(obj != null) {
			appalto = (Appalto) obj;
		}
		return appalto;
	}

	public void setAppalto(Appalto appalto) {
		setSelectedDataObject(appalto);
	}

	@Override
	public void addElement() {
		// Does nothing when no company is selected or the dialog is not confirmed. If the code is
		// empty, appalto stays null, yet the table is still reloaded and the selection is set to
		// null. The table is reloaded before setAppalto so a newly created row is already present
		// when it is selected.
		Impresa impresa = getImpresaSelezionata();
		if(impresa != null) {
			DialogNewAppalto dialog = new DialogNewAppalto();
			dialog.showDialog();
			if(dialog.isConfirmed()) {
				Appalto appalto = null;
				String codice = dialog.getCodice();
				if(StringUtils.isNotEmpty(codice)) {
					appalto = Appalto.getOrCreate(impresa, codice);
				}
				dialog.dispose();
				updateTable();
				setAppalto(appalto);
			}
		}
	}

	/**
	 * Eliminazione di un appalto
	 * 		Errore se l'appalto è utilizzato da qualche lavoratore
	 * 		Errore se l'appalto è utilizzato in qualche posizione mensile
	 */
	@Override
	public void deleteElement() {
		Appalto appalto = getAppalto();
		if(appalto != null) {
			if(Global.showConfirm("Eliminare l'appalto selezionato ?")) {
				// Workers are checked first and monthly positions second, and the contract is
				// deleted only when both lists are empty. A non-empty list produces a warning that
				// puts each item on its own line, prefixed with "- ".
				List<Subordinato> subList = Subordinato.getAllByAppalto(appalto);
				if(ListUtils.isEmpty(subList)) {
					List<Posizionesubordinato> posSubList = Posizionesubordinato.getAllByAppalto(appalto);
					if(ListUtils.isEmpty(posSubList)) {
						Appalto.delete(appalto);
						updateTable();
					}
					else {
						String str = "Impossibile eliminare l'appalto, utilizzato dalle seguenti posizioni mensili:";
						for (Posizionesubordinato posSub : posSubList) {
							str += Consts.NEW_LINE + "- " + posSub.toString();
						}
						Global.showWarning(str);
					}
				}
				else {
					String str = "Impossibile eliminare l'appalto, utilizzato dai seguenti lavoratori:";
					for (Subordinato sub : subList) {
						str += Consts.NEW_LINE + "- " + sub.toString();
					}
					Global.showWarning(str);
				}
			}
		}
	}

	@Override
	public void updateTable() {
		// Reloads the list from the company currently held in the session.
		getPanelTable().loadTable(Appalto.getAll(getImpresaSelezionata()));
	}

	@Override
	public void save() {
		getPanelDetail().save();
	}

	/**
	 * Rebuilds the table title from the session's company title and then reloads the rows.
	 */
	public void update() {
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE + Global.session.getTitleForImpresa());
		updateTable();
	}

	protected Impresa getImpresaSelezionata() {
		return Global.session.getImpresaSelezionata();
	}

}
