/*
 * Lists the scatti of one contract detail in a single-selection panel with add, edit and delete
 * buttons. update sets the Contrattodettaglio, enables Add and reloads the list from
 * Contrattoscatto.getList; onChange then enables Edit and Delete only while a row is selected. Add
 * and edit open a DialogScatto for the detail, copy months, level, amount, percentage, worker type
 * and note onto a new or selected record, and commit. Delete removes the selected record, and each
 * action requires a detail whose checkEditable returns true.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattoscatto;
import it.galrodor.paghe.logic.paghe.Elementobaseimponibile;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonModifica;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelListScatti extends MyListPanel {
	
	private MyToolBar toolBar = null;	
	private MyButtonRowAdd buttonAdd = null;
	private MyButtonModifica buttonEdit = null;
	private MyButtonRowDelete buttonDel = null;	
	/**
	 * Detail whose scatti are shown; it is null until update runs, and while it is null every
	 * toolbar action is a no-op.
	 */
	private Contrattodettaglio dettaglio = null;

	public PanelListScatti() {
		super();
		this.getJList().getJList().addListSelectionListener(new SelListener());
		this.getJList().getJList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setTitle("Scatti");
		this.setAllSize(300,300);		
		this.addToolbar(this.getToolBar());
	}
	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonAdd());
			toolBar.addButton(getButtonEdit());
			toolBar.addButton(getButtonDel());
		}
		return toolBar;
	}
	private MyButtonRowAdd getButtonAdd() {
		if (buttonAdd == null) {
			buttonAdd = new MyButtonRowAdd();
			buttonAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addScatto();
				}
			});
		}
		return buttonAdd;
	}	
	private MyButtonModifica getButtonEdit() {
		if (buttonEdit == null) {
			buttonEdit = new MyButtonModifica();
			buttonEdit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					editScatto();
				}
			});
		}
		return buttonEdit;
	}
	private MyButtonRowDelete getButtonDel() {
		if (buttonDel == null) {
			buttonDel = new MyButtonRowDelete();
			buttonDel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					delScatto();
				}
			});
		}
		return buttonDel;
	}
	/**
	 * Creates a scatto only after the dialog is confirmed; cancelling changes nothing.
	 */
	private void addScatto() {
		if (dettaglio != null && dettaglio.checkEditable()) {
			DialogScatto dialog = new DialogScatto(dettaglio);
			dialog.showDialog();
			if (dialog.isConfirmed()) {				
				Short mesi = dialog.getMesi();
				String idlivello = dialog.getIdLivello();
				BigDecimal importo = dialog.getImporto();
				// The dialog's maggiorazione is stored as the record's percentuale, while importo
				// is stored as a separate field.
				BigDecimal magg = dialog.getMaggiorazione(); 
				Tipolavoratore2 tipo = dialog.getTipoLavoratore2(); 
				// base is always null, so setToBaseimponibile clears the base imponibile link on
				// every saved scatto.
				Elementobaseimponibile base = null;
				String note = dialog.getNote(); 
				dialog.dispose();				
				// The new record is tied to the current detail; its fields are filled from the
				// values read before dispose.
				Contrattoscatto contrScatto = Contrattoscatto.create(dettaglio);
				contrScatto.setIdlivello(idlivello);
				contrScatto.setScattimesi(mesi);
				contrScatto.setToTipolavoratore2(tipo);
				contrScatto.setToBaseimponibile(base);
				contrScatto.setImporto(importo);
				contrScatto.setPercentuale(magg);				
				contrScatto.setNote(note);
				// Commit, then reload so the list and the Edit and Delete state reflect the stored
				// data.
				CayennePoConnection.myCommit(0);
				reload();
			}
		}
	}
	/**
	 * Same field mapping as add, applied to the selected record, with the dialog prefilled from
	 * it.
	 */
	private void editScatto() {
		Contrattoscatto contrScatto = getScattoSel();
		if (contrScatto != null && dettaglio != null && dettaglio.checkEditable()) {
			DialogScatto dialog = new DialogScatto(dettaglio, contrScatto);
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				Short mesi = dialog.getMesi();
				String idlivello = dialog.getIdLivello();
				BigDecimal importo = dialog.getImporto();
				BigDecimal magg = dialog.getMaggiorazione(); 
				Tipolavoratore2 tipo = dialog.getTipoLavoratore2(); 
				Elementobaseimponibile base = null;
				String note = dialog.getNote(); 
				dialog.dispose();				
				contrScatto.setIdlivello(idlivello);
				contrScatto.setScattimesi(mesi);
				contrScatto.setToTipolavoratore2(tipo);
				contrScatto.setToBaseimponibile(base);
				contrScatto.setImporto(importo);
				contrScatto.setPercentuale(magg);				
				contrScatto.setNote(note);
				CayennePoConnection.myCommit(0);
				reload();
			}
		}
	}	
	/**
	 * Removes the selected scatto without asking for confirmation and reloads the list.
	 */
	private void delScatto() {
		Contrattoscatto contrScatto = getScattoSel();
		if (contrScatto != null && dettaglio != null && dettaglio.checkEditable()) {
			Contrattoscatto.delete(contrScatto);
			reload();
		}
	}
	/**
	 * Returns the selected object cast to Contrattoscatto, or null when nothing is selected.
	 */
	private Contrattoscatto getScattoSel() {
		Contrattoscatto scatto = null;
		IDataObject obj = this.getSelectedDataObj();
		if (obj != null) {
			scatto = (Contrattoscatto)obj;
		}
		return scatto;		
	}
	/**
	 * Called by the owner when the detail changes: Add is enabled only for a non-null detail, and
	 * the list is refreshed for it.
	 */
	protected void update(Contrattodettaglio dettaglio) {
		this.dettaglio = dettaglio;
		getButtonAdd().setEnabled(this.dettaglio != null);
		reload();		
	}	
	private void reload() {
		loadData(Contrattoscatto.getList(this.dettaglio));
		onChange();
	}
	class SelListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent evt) {
			// Events fired while the selection is still adjusting are skipped, so the buttons
			// update once per finished change.
			if (!evt.getValueIsAdjusting()) {
				onChange();
			}			
		}
	}
	/**
	 * Edit and Delete follow the selection alone; Add is set in update.
	 */
	private void onChange() {
		boolean b = getScattoSel() != null;
		getButtonEdit().setEnabled(b);
		getButtonDel().setEnabled(b);
	}
}
