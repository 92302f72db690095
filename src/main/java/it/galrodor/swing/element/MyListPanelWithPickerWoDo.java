/*
 * An abstract list panel whose subclasses supply the add dialog and the removal logic. The
 * constructor option decides whether Remove deletes one selected object or all selected ones.
 * openDialog(Diag_ElencoObject) is a shared helper: it shows a dialog, combines its result with
 * the current list through ListUtils.merge and reloads the list. load and the selection helpers
 * let callers select the first or last element after a reload. Listener fields keep the default
 * listeners so that they can be detached.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.dialog.Diag_ElencoObject;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public abstract class MyListPanelWithPickerWoDo extends MyListPanelWithButtons {

	
	/**
	 * Constructor option values. Any other value attaches no default listener.
	 */
	protected static final int SINGLE_SELECTION = 1;
	protected static final int MULTIPLE_SELECTION = 2;
	private ActionListener listener1 = null;
	private ActionListener listener2 = null;
	protected int dialog_width=0;
	protected int dialog_height=0;
	
	/**
	 * Being private, this constructor forces subclasses through the one that takes the selection
	 * option.
	 */
	private MyListPanelWithPickerWoDo(){}
	
	public MyListPanelWithPickerWoDo( int option){
		super();
		initialize();
		
		if( option == SINGLE_SELECTION ){
			setDefaultActionlistener();
		}else if( option == MULTIPLE_SELECTION ){
			setDefaultActionlistener2();
		}
	}
	


	public void setDefaultActionlistener(){
		listener1 = new ActionListener (){
			public void actionPerformed(ActionEvent e) {
				openDialog();
			}
		};
		listener2 = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				removeSelectedDataObject();
			}
		};
		
		getJButtonAdd().addActionListener(listener1);
		getJButtonRemove().addActionListener(listener2);
	}
	
	
	/**
	 * Same wiring as setDefaultActionlistener, but Remove calls removeSelectedDataObjects so
	 * multi-row selections are handled.
	 */
	public void setDefaultActionlistener2(){
		listener1 = new ActionListener (){
			public void actionPerformed(ActionEvent e) {
				openDialog();
			}
		};
		listener2 = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				removeSelectedDataObjects();
			}
		};
		getJButtonAdd().addActionListener(listener1);
		getJButtonRemove().addActionListener(listener2);
	}
	
	
	public void removeDefaultActionListener(){
		if(listener1!=null)getJButtonAdd().removeActionListener(listener1);
		if(listener2!=null)getJButtonRemove().removeActionListener(listener2);
		
	}
	public void setDialogSize(int w, int h){
		dialog_width = w;
		dialog_height = h;
	}
	
	
	public abstract <T extends IDataObject> List<T> openDialog();
	

	public abstract boolean removeSelectedDataObject();
	
	public abstract <T extends IDataObject> List<T> removeSelectedDataObjects();
	
	
	protected   <T extends IDataObject> List<T> getList(){
		List<T> doList = getJList().getDataObjectList();
		return doList;
	}
	
	

	/**
	 * Goes through setDataObjectList, which ignores a null list.
	 */
	public <T extends IDataObject>  void setList(List<T> doList) {
		getJList().setDataObjectList(doList);
	}


	/**
	 * Aggiunge il bottone e lo forza in mezzo tra gli altri
	 *  
	 */
	public void addButton( UFlatButton button ){
		getJToolBar().addButton(button);
		getJToolBar().remove( getJButtonRemove());
		getJToolBar().addButton( getJButtonRemove());
		getJToolBar().remove( getJButtonClear());
		getJToolBar().addButton( getJButtonClear());
	}
	
	
	@Override
	public void setEnabled(boolean b) {
		getJButtonRemove().setEnabled(b);
		getJButtonClear().setEnabled(b);
		super.setEnabled(b);
		getJButtonAdd().setEnabled( b);
	}


	/**
	 * Mostra la dialog e unisce gli elementi scelti a quelli gia' in lista
	 * 
	 * @return gli elementi scelti nella dialog
	 */
	public <T extends IDataObject>  List<T> openDialog(Diag_ElencoObject diag) {
		// The size is applied only when both stored dimensions are positive.
		if( dialog_width>0 && dialog_height>0){
			diag.setSize( new Dimension(dialog_width, dialog_height));
		}
		List<T> list_old = getJList().getDataObjectList();
		List<T> list_selected = diag.showDialog();
		// The current list and the dialog's choice are combined by ListUtils.merge before the
		// reload.
		List<T> set = ListUtils.merge(list_old, list_selected);
		// The dialog is disposed only after its result is read. load with a null position sets no
		// particular selection.
		diag.dispose();
		load(set, null);
		updateButtons();
		// Returns only what was chosen in the dialog, not the merged list.
		return list_selected;
	}

	/**
	 * Selects the last element. An empty list leaves the selection untouched.
	 */
	private <T extends IDataObject> void selectLastAddedElement() {
	
		List<T> list =getJList().getDataObjectList();
		if( ListUtils.isNotEmpty( list) ){
			
			IDataObject dataobj = (IDataObject) list.get(list.size()-1);
			getJList().setSelectedDataObject(dataobj);
		}
	}




	public <T extends IDataObject> void selectFirstElement() {
		List<T> list =getJList().getDataObjectList();
		if( ListUtils.isNotEmpty( list) ){
			getJList().selectFirst();
		}
	}


	public void selectElement(IDataObject dataObj) {
		getJList().setSelectedDataObject(dataObj);
		
	}
	
	public void setEnabledAndUpdateButtons( boolean b){
		setEnabled(b);
		updateButtons();
	}


	/**
	 * Enables the panel only when the list holds at least one element. With an empty list this
	 * also disables Add.
	 */
	public void setEnabledAndUpdateButtons() {
		
		boolean b = hasElement();
		
		setEnabledAndUpdateButtons( b );
		
	}


	/**
	 * True only for a non-null list with size above zero.
	 */
	private <T extends IDataObject> boolean hasElement() {
		boolean b = false;
		List<T> list = getJList().getDataObjectList();
		if( list != null && list.size() > 0){
			b=true;
		}
		return b;
	}


	
	/**
	 * A null position leaves the selection as the new model gives it. LAST selects the last
	 * element and FIRST selects the first.
	 */
	public <T extends IDataObject>  void load( List<T> list, MyListPanel.Position pos) {
		getJList().load( list );
		
		
		if( pos != null){
			if( pos== MyListPanel.Position.LAST){
				selectLastAddedElement();
			}else if( pos== MyListPanel.Position.FIRST){
				selectFirstElement();
			}	
		}
		
		updateButtons();
	}


	/**
	 * The same merge as openDialog, but without a dialog. Buttons are refreshed and the selection
	 * is not set.
	 */
	public <T> void refreshList( List<T> list_selected) {
		
		
		List<T> listOld = getJList().getDataObjectList();
		List<T> list = ListUtils.merge(listOld, list_selected);
		getJList().load( list );
		updateButtons();
	}

}
