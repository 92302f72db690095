/*
 * Shows the holidays to exclude for one contract detail, with add and delete buttons in a toolbar.
 * The owning panel calls update(detail) to set the detail. reload() then fetches the rows from
 * ContrattoFestivita.getAll and syncs the delete button with the current selection. Add and delete
 * act only when a detail is set and checkEditable() returns true, and each one reloads the list
 * afterwards.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.paghe.ContrattoFestivita;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.presenze.Tipofestivita;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.dialogs.DialogTipofestivita;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelListFestivita extends MyListPanel {
	
	private MyToolBar toolBar = null;
	private MyButtonRowAdd buttonAdd = null;
	private MyButtonRowDelete buttonDel = null;
	
	/**
	 * Set only by update(); while it is null the add button is disabled, and add and delete do
	 * nothing.
	 */
	private Contrattodettaglio dettaglio = null;

	public PanelListFestivita() {
		super();			
		
		// The selection listener keeps the delete button in step with the list, and single
		// selection means getFestivitaSel() refers to exactly one row.
		this.getJList().getJList().addListSelectionListener(new SelListener());		
		this.getJList().getJList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		this.setTitle("Festività da escludere");
		this.setAllSize(300, 300);
		
		this.addToolbar(getToolBar());		
	}	

	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonAdd());
			toolBar.addButton(getButtonDel());
		}
		return toolBar;
	}

	private MyButtonRowAdd getButtonAdd() {
		if (buttonAdd == null) {
			buttonAdd = new MyButtonRowAdd();
			buttonAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addFestivita();
				}
			});
		}
		return buttonAdd;
	}

	private MyButtonRowDelete getButtonDel() {
		if (buttonDel == null) {
			buttonDel = new MyButtonRowDelete();
			buttonDel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					delFestivita();
				}
			});
		}
		return buttonDel;
	}
	
	private void addFestivita(){		
		if (dettaglio!=null && dettaglio.checkEditable()){			
			// The dialog is modal from the caller's point of view: the result is read only after
			// showDialog() returns and only if the user confirmed.
			DialogTipofestivita dialog = new DialogTipofestivita();
			dialog.showDialog();
			if (dialog.isConfirmed()){
				Tipofestivita tipo = dialog.getTipofestivitaSelezionata();				
				// Links the chosen holiday type to the current detail. The reload that follows
				// makes the new row appear in the list.
				ContrattoFestivita.getOrCreate(this.dettaglio, tipo);
				reload();
			}			
		}		
	}
	
	private void delFestivita(){	
		ContrattoFestivita contrFest = getFestivitaSel(); 
		if (contrFest!=null && dettaglio!=null && dettaglio.checkEditable()){			
			ContrattoFestivita.delete(contrFest);
			reload();			
		}		
	}
	
	private ContrattoFestivita getFestivitaSel(){
		ContrattoFestivita fest = null;
		IDataObject obj = this.getSelectedDataObj();
		if (obj!=null){
			// The cast relies on the list having been loaded only with ContrattoFestivita rows by
			// reload().
			fest = (ContrattoFestivita) obj;
		}
		return fest;
	}
	
	protected void update(Contrattodettaglio dettaglio) {
		this.dettaglio = dettaglio;	
		getButtonAdd().setEnabled(this.dettaglio!=null);
		reload();
	}
	
	private void reload(){
		// onChange() runs after loading so the delete button matches whatever selection remains
		// after the list is refilled.
		this.loadData(ContrattoFestivita.getAll(this.dettaglio)); 
		onChange();
	}
	
	private void onChange(){
		boolean b = (getFestivitaSel() != null);
		getButtonDel().setEnabled(b);		
	}	
	
	class SelListener implements ListSelectionListener{
		@Override
		public void valueChanged(ListSelectionEvent evt) {
			// Intermediate events fired while a selection is still being changed are skipped; only
			// the final one updates the delete button.
			if (!evt.getValueIsAdjusting()){
				onChange();
			}			
		}		
	}

}
