/*
 * Provides an abstract company list panel with multi-row selection and two toolbar buttons.
 * "Dettaglio" opens the detail view of the selected company. "Auto" hands the selected company to
 * the subclass's auto method. The helpers cast the selected data objects to Impresa, so the list
 * must contain only companies.
 */
package it.galrodor.paghe.gui.attivitamensili.uniemens;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.element.dataview.MyDataObjectPanelList;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public abstract class MyListPanelWithPickerAziende extends MyDataObjectPanelList {

	private UFlatButton buttonDetail = null;
	private UFlatButton buttonAuto = null;

	public MyListPanelWithPickerAziende() {
		// Multi-interval selection lets getImpreseSel return several companies, while
		// getImpresaSel returns the single selected one.
		super(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getToolBar().addButton(getButtonDetail());
		getToolBar().addButton(getButtonAuto());
	}

	public UFlatButton getButtonDetail() {
		if (buttonDetail == null) {			
			buttonDetail = new UFlatButton("Dettaglio", "view");
			buttonDetail.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					goToDetail();
				}
			});		
		}
		return buttonDetail;
	}

	public UFlatButton getButtonAuto() {
		if (buttonAuto == null) {			
			buttonAuto = new UFlatButton("Auto", "magic-wand");
			buttonAuto.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// auto receives whichever company getImpresaSel returns, which is null when no
					// row is selected, so implementations must handle null.
					auto(getImpresaSel());
				}
			});
		}
		return buttonAuto;
	}

	/**
	 * Returns null when no row is selected; otherwise casts the selected data object to Impresa.
	 */
	public Impresa getImpresaSel(){
		Impresa impresa = null;
		IDataObject obj = this.getSelectedDataObject();
		if(obj!=null){
			impresa = (Impresa) obj;
		}
		return impresa;
	}
	
	/**
	 * Always returns a new list, empty when nothing is selected, so callers can iterate it without
	 * a null check.
	 */
	public List<Impresa> getImpreseSel(){
		List<Impresa> impresaList = new ArrayList<Impresa>();
		List<IDataObject> objList = this.getSelectedDataObjects();
		if(ListUtils.isNotEmpty(objList)){
			for(IDataObject obj: objList){
				impresaList.add( (Impresa) obj);
			}
		}
		return impresaList;
	}

	public void setImpresa(Impresa impresa){
		this.setSelectedDataObject(impresa);
	}
	
	protected void goToDetail(){
		Navigation.goToDatoreDettaglio(this.getImpresaSel());
	}

	/**
	 * Keeps the Auto button in step with the panel's enabled state; the Detail button is not
	 * changed.
	 */
	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		getButtonAuto().setEnabled(b);
	}

	protected abstract void auto(Impresa impresa);

}
