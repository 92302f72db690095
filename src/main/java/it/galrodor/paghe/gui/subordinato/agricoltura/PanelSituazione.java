/*
 * Shows the DmagDatoretrib rows that belong to one DmagLavoratore in a table, with a
 * PanelSituazioneDett detail panel for the selected row. update must run before the other
 * operations, because it stores the record that updateTable, addElement and the list lookups use;
 * until then that field is null. Add, delete and save act only when the session's position exists
 * and is editable.
 */
package it.galrodor.paghe.gui.subordinato.agricoltura;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.DmagDatoretrib;
import it.galrodor.paghe.logic.paghe.DmagLavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.model.DefaultModel;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class PanelSituazione extends MyMasterDetailPanel {

	private PanelSituazioneDett panelDett = null;
	private DmagLavoratore dmagLav = null;
	private static final String DEFAULT_BOTTOM_TITLE = "Elenco dati retributivi agricoltura";

	public PanelSituazione() {
		super(new DefaultModel());
		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
	}

	private PanelSituazioneDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelSituazioneDett(this);
		}
		return panelDett;
	}

	public DmagDatoretrib getDmagDatoretrib() {
		DmagDatoretrib dmagDr = null;
		IDataObject obj = getSelectedDataObject();
		if (obj != null) {
			dmagDr = (DmagDatoretrib) obj;
		}
		return dmagDr;
	}

	public void setDmagDatoretrib(DmagDatoretrib dmagDr) {
		setSelectedDataObject(dmagDr);
	}

	@Override
	public void addElement() {
		Posizionesubordinato posSub = getPosizioneSub();
		if ((posSub != null) && (posSub.checkEditable())) {
			// The new row is created for the stored record, and the table is reloaded so that it
			// contains the row before the row is selected.
			DmagDatoretrib dmagDr = DmagDatoretrib.create(dmagLav);
			updateTable();
			setDmagDatoretrib(dmagDr);
		}
	}

	@Override
	public void deleteElement() {
		Posizionesubordinato posSub = getPosizioneSub();
		if ((posSub != null) && (posSub.checkEditable())) {
			DmagDatoretrib dmagDr = getDmagDatoretrib();
			if (dmagDr != null) {
				// Deletion happens only after the user confirms, and the table is reloaded only in
				// that case.
				if (Global.showConfirm("Eliminare il dato selezionato ?")) {
					DmagDatoretrib.delete(dmagDr);
					updateTable();
				}
			}
		}
	}

	@Override
	public void updateTable() {
		getPanelTable().loadTable(DmagDatoretrib.getList(dmagLav));
	}

	@Override
	public void save() {
		Posizionesubordinato posSub = getPosizioneSub();
		if ((posSub != null) && (posSub.checkEditable())) {
			getPanelDetail().save();
		}
	}

	public void update(DmagLavoratore dmagLav) {
		this.dmagLav = dmagLav;
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE + Global.session.getTitleForPosizioneSubordinato());
		updateTable();
		List<DmagDatoretrib> list = DmagDatoretrib.getList(this.dmagLav);
		// An empty list triggers addElement, which adds a row only when the position is editable.
		// A single row is selected automatically, and with two or more rows nothing is selected.
		if (ListUtils.isEmpty(list)) {
			addElement();
		} else if (ListUtils.getSize(list) == 1) {
			DmagDatoretrib dmagDr = ListUtils.getFirst(list);
			setDmagDatoretrib(dmagDr);
		}
	}

	protected Posizionesubordinato getPosizioneSub() {
		return Global.session.getPosizioneSub();
	}

	protected Subordinato getSubordinato() {
		return Global.session.getSubordinato();
	}

}
