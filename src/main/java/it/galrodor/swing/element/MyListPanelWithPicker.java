/*
 * A list panel whose Add button opens a selection dialog built on a table model held by the panel,
 * and whose Remove button deletes the selected entry from the embedded list. Each constructor
 * stores the model, calls initialize() and then may wire the default listeners. Those listeners
 * are kept in fields so that removeDefaultActionListener can detach exactly them. Every method
 * that changes the list content or closes the dialog then calls updateButtons(), so button state
 * follows the list.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.data.IDataViewListAware;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Un MyListPanel i cui elementi si aggiungono tramite una dialog
 * di selezione costruita sul modello e si rimuovono con i bottoni.
 *
 */
public class MyListPanelWithPicker extends MyListPanelWithButtons implements IDataViewListAware {

	/**
	 * Default listeners for Add and Remove. They stay null until setDefaultActionlistener runs,
	 * which is why removeDefaultActionListener checks them.
	 */
	private ActionListener listener1 = null;
	private ActionListener listener2 = null;
	/**
	 * Dialog size. The default 0 leaves the dialog at its own size (see openDialog).
	 */
	protected int dialog_width=0;
	protected int dialog_height=0;
	/**
	 * Model given to a new dialog on each open. setDoList replaces its data objects, not the
	 * visible list.
	 */
	private MyDataViewTableModel model;

	/**
	 * Crea il pannello e registra i listener di default
	 */
	public MyListPanelWithPicker(MyDataViewTableModel model){
		super();
		this.model = model;
		initialize();
		setDefaultActionlistener();
	}
	

	/**
	 * Registra i listener di default solo se b e' true
	 *    
	 */
	public MyListPanelWithPicker(MyDataViewTableModel model, boolean b){
		super();
		this.model = model;
		initialize();
		// With b false no listener is attached, and the caller must register its own on the Add
		// and Remove buttons.
		if( b ){
			setDefaultActionlistener();
		}
	}
	
	
	
	
	/**
	 * Imposta la lista a larghezza 150 e all'altezza indicata
	 * 
	 * 
	 */
	public MyListPanelWithPicker(MyDataViewTableModel model, int height){
		super();
		this.model = model;
		initialize();
		// Fixes the list at 150 wide and at the given height as its preferred, minimum, maximum
		// and current size.
		getJList().setAllSize(150,height);
		setDefaultActionlistener();
	}
	
	
	/**
	 * Each call registers a new pair of listeners. The fields keep only the latest pair.
	 */
	public void setDefaultActionlistener(){
		listener1 = new ActionListener (){
			public void actionPerformed(ActionEvent e) {
				openDialog();
			}
		};
		listener2 = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				removeSelectedItem();
			}
		};
		
		getJButtonAdd().addActionListener(listener1);
		getJButtonRemove().addActionListener(listener2);
	}

	
	@Override
	protected boolean removeSelectedItem() {
		IDataObject dataObj = getSelectedDataObj();
		boolean b = getJList().deleteDataObject(dataObj);
		updateButtons();
		return b;
	}
	
	@Override
	protected <T extends IDataObject> List<T> removeSelectedItems() {
		// The returned list is the selection as it was before removal.
		List<T> list_removed = getSelectedDataObjects();
		getJList().removeDataObjects(list_removed);
		updateButtons();
		return list_removed;
	}
	
	
	
	public void removeDefaultActionListener(){
		if(listener1!=null)getJButtonAdd().removeActionListener(listener1);
		if(listener2!=null)getJButtonRemove().removeActionListener(listener2);
		
	}
	public void setDialogSize(int w, int h){
		dialog_width = w;
		dialog_height = h;
	}
	

	public void openDialog() {
		// A new dialog is built on each click. Its size is applied only when both dimensions are
		// positive, so setDialogSize(600, 0) keeps the dialog's own size.
		MyDataObjectDialog diag = new MyDataObjectDialog(getModel(), this);
		if( dialog_width>0 && dialog_height>0){
			diag.setSize(dialog_width, dialog_height);
		}
		diag.showDialog();
		// Runs after showDialog returns, so buttons reflect whatever the dialog changed.
		updateButtons();
	
	}

	
	/**
	 * Restituisce l'elemento selezionato nella lista
	 */
	@Override
	public IDataObject getSelectedDataObj(){
		IDataObject dataObj = this.getJList().getSelectedDataObject();
		return dataObj;
	}


	/**
	 * Aggiunge il bottone e lo forza in mezzo tra gli altri
	 *  
	 */
	public void addButton( UFlatButton button ){
		// The new button is appended, then Remove and Clear are taken out and appended again so
		// they end up after it. With Add, Remove, Clear in place, adding X gives Add, X, Remove,
		// Clear.
		getJToolBar().addButton(button);
		getJToolBar().remove( getJButtonRemove());
		getJToolBar().addButton( getJButtonRemove());
		getJToolBar().remove( getJButtonClear());
		getJToolBar().addButton( getJButtonClear());
	}
	
	
	/**
	 * Toggles only the three buttons; the list itself keeps its enabled state.
	 */
	public void setEditable(boolean b) {
		getJButtonRemove().setEnabled(b);
		getJButtonClear().setEnabled(b);
		getJButtonAdd().setEnabled(b);
	}



	private MyDataViewTableModel getModel(){
		return model;
	}


	public <T extends IDataObject> void setDoList(List<T> list) {
		// The unchecked cast is accepted at runtime because generic types are erased.
		getModel().setDataObjects((List<IDataObject>) list);
	}

	public <T extends IDataObject>  void load( List<T> doList) {
		// Replaces the shown list content, not the dialog model, then refreshes the buttons.
		getJList().load(doList);
		updateButtons();
	}

}
