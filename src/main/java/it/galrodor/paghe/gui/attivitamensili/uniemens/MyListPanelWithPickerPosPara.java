/*
 * Provides an abstract list panel for Posizioneparasubordinato entries with multi-row selection
 * and two toolbar buttons. "Dettaglio" navigates to the selected position's detail view. The reset
 * button calls the subclass's azzera method. The selection helpers cast the data objects to
 * Posizioneparasubordinato, so the list must contain only those.
 */
package it.galrodor.paghe.gui.attivitamensili.uniemens;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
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

public abstract class MyListPanelWithPickerPosPara extends MyDataObjectPanelList {

	private UFlatButton buttonDetail = null;
	private MyButtonAzzera buttonAzzera = null;

	public MyListPanelWithPickerPosPara() {
		// Multi-interval selection lets getPosizioniSel return several positions; getPosizioneSel
		// returns the single selected one.
		super(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getToolBar().addButton(getButtonDetail());
		getToolBar().addButton(getButtonAzzera());
	}

	public UFlatButton getButtonDetail() {
		if (this.buttonDetail == null) {
			this.buttonDetail = new UFlatButton("Dettaglio", "view");
			this.buttonDetail.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					goToDetail();
				}
			});
		}
		return this.buttonDetail;
	}
	
	/**
	 * Created once and wired to azzera, whose behaviour each subclass defines.
	 */
	private MyButtonAzzera getButtonAzzera() {
		if (this.buttonAzzera == null) {
			this.buttonAzzera = new MyButtonAzzera();
			this.buttonAzzera.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					azzera();
				}
			});
		}
		return this.buttonAzzera;		
	}

	/**
	 * Returns null when no row is selected; otherwise casts the selected data object.
	 */
	public Posizioneparasubordinato getPosizioneSel() {
		Posizioneparasubordinato posPara = null;
		IDataObject obj = this.getSelectedDataObject();
		if (obj != null) {
			posPara = (Posizioneparasubordinato) obj;
		}
		return posPara;
	}

	/**
	 * Always returns a new list, empty when nothing is selected, so callers can iterate it without
	 * a null check.
	 */
	public List<Posizioneparasubordinato> getPosizioniSel() {
		List<Posizioneparasubordinato> posParaList = new ArrayList<Posizioneparasubordinato>();
		List<IDataObject> objList = this.getSelectedDataObjects();
		if (ListUtils.isNotEmpty(objList)) {
			for (IDataObject obj : objList) {
				posParaList.add((Posizioneparasubordinato) obj);
			}
		}
		return posParaList;
	}

	/**
	 * Passes the current selection, which may be null, to Navigation.goToParaPosizione.
	 */
	protected void goToDetail() {
		Navigation.goToParaPosizione(this.getPosizioneSel());
	}

	public abstract void azzera();

	/**
	 * Keeps the reset button in step with the panel's enabled state; the Detail button is not
	 * changed.
	 */
	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		getButtonAzzera().setEnabled(b);
	}

}
