/*
 * An abstract list panel of subordinate positions that allows several rows to be selected at once.
 * The constructor puts two lazily built buttons on the inherited toolbar: a detail button and a
 * reset button. The detail button opens the single selected position through Navigation. The reset
 * button calls azzera, which subclasses implement. Both selection getters cast each row to
 * Posizionesubordinato, so the list must hold only that type.
 */
package it.galrodor.paghe.gui.attivitamensili.uniemens;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.buttons.MyButtonAzzera;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.element.dataview.MyDataObjectPanelList;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public abstract class MyListPanelWithPickerPosSub extends MyDataObjectPanelList {

	private UFlatButton buttonDetail = null;
	private MyButtonAzzera buttonAzzera = null;

	public MyListPanelWithPickerPosSub() {
		// Multiple-interval selection lets getPosizioniSel return several rows, while
		// getPosizioneSel still reads a single one.
		super(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getToolBar().addButton(getButtonDetail());
		getToolBar().addButton(getButtonAzzera());
	}

	/**
	 * The null check means the button and its listener are created once, so a click never triggers
	 * goToDetail twice.
	 */
	public UFlatButton getButtonDetail() {
		if (buttonDetail == null) {
			buttonDetail = new UFlatButton("Dettaglio", "view");
			buttonDetail.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					goToDetail();
				}
			});
		}
		return buttonDetail;
	}

	private MyButtonAzzera getButtonAzzera() {
		if (buttonAzzera == null) {
			buttonAzzera = new MyButtonAzzera();
			buttonAzzera.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					azzera();
				}
			});
		}
		return buttonAzzera;
	}

	/**
	 * Returns null when no row is selected, and callers must handle that.
	 */
	public Posizionesubordinato getPosizioneSel() {
		Posizionesubordinato posSub = null;
		IDataObject obj = getSelectedDataObject();
		if (obj != null) {
			posSub = (Posizionesubordinato) obj;
		}
		return posSub;
	}

	/**
	 * Always returns a new list, never null; it is empty when nothing is selected.
	 */
	public List<Posizionesubordinato> getPosizioniSel() {
		List<Posizionesubordinato> posSubList = new ArrayList<Posizionesubordinato>();
		List<IDataObject> objList = getSelectedDataObjects();
		if (ListUtils.isNotEmpty(objList)) {
			for (IDataObject obj : objList) {
				posSubList.add((Posizionesubordinato) obj);
			}
		}
		return posSubList;
	}

	protected void goToDetail() {
		// The selected position is passed on as is, so it is null when no row is selected.
		Navigation.goToSubPosizioneMensile(getPosizioneSel(), 0);
	}

	public abstract void azzera();

	@Override
	public void setEnabled(boolean b) {
		// Mirrors the panel's enabled state onto the reset button, so azzera cannot be triggered
		// while the panel is disabled.
		super.setEnabled(b);
		getButtonAzzera().setEnabled(b);
	}
}
