/*
 * Shows the entries linked to one contract detail in a single-selection list, with a toolbar to
 * add, edit and delete them. update stores the current detail, enables Add only when one is set,
 * and reloads. Every change ends in reload, which refills the list and then recomputes from the
 * selection whether Edit and Delete are enabled. Add and edit open a DialogVoce, copy its tfr flag
 * onto the entry and commit; delete hands the selected entry to Contrattodettagliovoce.delete. No
 * action runs unless a detail is set and its checkEditable returns true.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliovoce;
import it.galrodor.paghe.logic.paghe.Contrattovoce;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonModifica;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelListVoci extends MyListPanel
{
	private MyToolBar toolBar = null;
	private MyButtonRowAdd buttonAdd = null;
	private MyButtonModifica buttonEdit = null;
	private MyButtonRowDelete buttonDel = null;
	
	/**
	 * Detail whose entries are listed. It stays null until update passes one, and while it is null
	 * add, edit and delete do nothing.
	 */
	private Contrattodettaglio dettaglio = null;

	public PanelListVoci()
	{
		// With single selection, getVoceSel returns at most one entry. The listener keeps Edit and
		// Delete in step with it.
		this.getJList().getJList().addListSelectionListener(new SelListener());
		this.getJList().getJList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setTitle("Voci contrattuali");		
		this.setAllSize(300, 300);
    	this.addToolbar(this.getToolBar());
	}
	
    /**
     * Built once on first call. The button order here is the order shown in the toolbar.
     */
    private MyToolBar getToolBar()
    {
        if (toolBar == null)
        {
        	toolBar = new MyToolBar();
        	toolBar.addButton(getButtonAdd());
        	toolBar.addButton(getButtonEdit());
        	toolBar.addButton(getButtonDel());
        }
        return toolBar;
    }	
	
	private MyButtonRowAdd getButtonAdd()
	{
		if( buttonAdd == null)
		{
			buttonAdd = new MyButtonRowAdd();
			buttonAdd.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					addVoce();
				}
			});
		}
		return buttonAdd;
	}

	private MyButtonModifica getButtonEdit()
	{
		if( buttonEdit == null)
		{
			buttonEdit = new MyButtonModifica();
			buttonEdit.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					editVoce();
				}
			});
		}
		return buttonEdit;
	}
	
	private MyButtonRowDelete getButtonDel()
	{
		if( buttonDel == null)
		{
			buttonDel = new MyButtonRowDelete();
			buttonDel.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					delVoce();
				}
			});
		}
		return buttonDel;
	}

    
	/**
	 * The dialog's chosen item and flag are read before dispose, then written to the entry
	 * obtained from getOrCreate for this detail and item. The list is refreshed only after the
	 * commit.
	 */
	private void addVoce()
	{
		if( dettaglio != null && dettaglio.checkEditable())
		{
			DialogVoce dialog = new DialogVoce();
			dialog.showDialog();
			if( dialog.isConfirmed() )
			{
				Contrattovoce v = dialog.getContrattovoce();
				// isTfr returns a boolean, but setTfr takes a Short, so it is converted here.
				Short bool = Conversion.toShort(dialog.isTfr());
				dialog.dispose();
				Contrattodettagliovoce dettVoce = Contrattodettagliovoce.getOrCreate(dettaglio, v);
				dettVoce.setTfr(bool);
				CayennePoConnection.myCommit(0);
				reload();
			}
		}
	}
	
	/**
	 * Only the tfr flag is changed. The entry keeps its detail and item.
	 */
	private void editVoce()
	{
		Contrattodettagliovoce dettVoce = getVoceSel();
		if( dettVoce != null && dettaglio != null && dettaglio.checkEditable())
		{
			DialogVoce dialog = new DialogVoce(dettVoce);
			dialog.showDialog();
			if( dialog.isConfirmed() )
			{
				Short bool = Conversion.toShort(dialog.isTfr());
				dialog.dispose();
				dettVoce.setTfr(bool);
				CayennePoConnection.myCommit(0);
				reload();
			}
		}
	}
	
	private void delVoce()
	{
		Contrattodettagliovoce dettVoce = getVoceSel();
		if( dettVoce != null && dettaglio != null && dettaglio.checkEditable())
		{
			Contrattodettagliovoce.delete(dettVoce);
			reload();
		}
	}
	
	/**
	 * Returns null when nothing is selected. The cast relies on the list holding only the objects
	 * loaded by reload.
	 */
	private Contrattodettagliovoce getVoceSel()
	{
		Contrattodettagliovoce v = null;
		IDataObject obj = this.getSelectedDataObj();
		if( obj != null)
		{
			v = (Contrattodettagliovoce)obj;
		}
		return v;
	}
	
	/**
	 * Called with null to clear the panel. Add is then disabled, and reload loads whatever getAll
	 * returns for null.
	 */
	protected void update(Contrattodettaglio pDettaglio)
	{
		this.dettaglio = pDettaglio;
		this.getButtonAdd().setEnabled(this.dettaglio != null);
		reload();
	}
	

	/**
	 * onChange runs after loadData because refilling the list can drop the selection, and Edit and
	 * Delete must follow that.
	 */
	private void reload()
	{
		this.loadData(Contrattodettagliovoce.getAll(dettaglio));
		onChange();
	}

	/**
	 * Adjusting events are skipped so that onChange runs once per settled selection, not on every
	 * step of a drag.
	 */
	class SelListener implements ListSelectionListener
	{
		@Override
		public void valueChanged(ListSelectionEvent evt) 
		{
		     if( !evt.getValueIsAdjusting() )
			 {
		    	 onChange();
			 }
		}
	}

	private void onChange()
	{
		boolean b = getVoceSel() != null;
		getButtonEdit().setEnabled(b);
		getButtonDel().setEnabled(b);
	}

}
