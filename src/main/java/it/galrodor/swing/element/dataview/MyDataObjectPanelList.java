/*
 * Provides an abstract titled panel with a scrollable list of data objects and a toolbar whose add
 * and delete buttons call the subclass's addElem and delElem. Loading data, changing the selection
 * and enabling or disabling the panel all end in onSelect, which keeps the delete button enabled
 * only while something is selected and the toolbar is enabled. The selection mode must be set
 * before init, because the list reads it when it is first created.
 */
package it.galrodor.swing.element.dataview;

import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListScrollPane;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class MyDataObjectPanelList extends MyPanelWithTitle {

	private MyListScrollPane<IDataObject> listScrollPane = null;
	private MyToolBar toolBar = null;
	private MyButtonRowAdd buttonAggiungi = null;
	private MyButtonRowDelete buttonElimina = null;
	/**
	 * Defaults to single selection and is read only once, when getListScrollPane first builds the
	 * list.
	 */
	private int selectionMode = ListSelectionModel.SINGLE_SELECTION;	

	public MyDataObjectPanelList() {
		init();
	}

	public MyDataObjectPanelList(int selMode) {
		// Assigned before init so the list built there picks up this mode.
		selectionMode = selMode;
		init();
	}

	private void init() {
		this.addPanel(getListScrollPane());
		this.addToolbar(getToolBar());
	}

	public MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonAggiungi());
			toolBar.addButton(getButtonElimina());
		}
		return toolBar;
	}

	private MyButtonRowAdd getButtonAggiungi() {
		if (buttonAggiungi == null) {
			buttonAggiungi = new MyButtonRowAdd();
			buttonAggiungi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addElem();
				}
			});
		}
		return buttonAggiungi;
	}

	private MyButtonRowDelete getButtonElimina() {
		if (buttonElimina == null) {
			buttonElimina = new MyButtonRowDelete();
			buttonElimina.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					delElem();
				}
			});
		}
		return buttonElimina;
	}

	public MyListScrollPane<IDataObject> getListScrollPane() {
		if (listScrollPane == null) {
			listScrollPane = new MyListScrollPane<IDataObject>();
			listScrollPane.getJList().setSelectionMode(selectionMode);
			// Selection changes drive the delete button's state through onSelect.
			listScrollPane.getJList().addListSelectionListener(new MyListSelectionListener());
		}
		return listScrollPane;
	}

	public IDataObject getSelectedDataObject() {
		return getListScrollPane().getSelectedDataObject();
	}

	public List<IDataObject> getSelectedDataObjects() {
		return getListScrollPane().getSelectedDataObjects();
	}

	public void setSelectedDataObject(IDataObject obj) {
		getListScrollPane().setSelectedDataObject(obj);
	}

	public <T extends IDataObject> void load(List<T> list) {
		getListScrollPane().load(list);
		// Refreshes the delete button, since the new contents may leave nothing selected.
		onSelect();
	}

	public void clear() {
		// Clears the list by loading null, which leaves the empty case to MyListScrollPane.load.
		this.load(null);
	}

	public void setTitle(String title) {
		getPanelTitle().setTitle(title);
	}

	public void setAllSize(int x, int y) {
		getListScrollPane().setAllSize(x, y);
	}
	
	public boolean isSeledted() {
		// True when at least one data object is selected, in either selection mode.
		return ListUtils.isNotEmpty(getSelectedDataObjects());
	}	

	public void onSelect() {
		boolean b = isSeledted();
		// Both conditions are needed: a selection alone does not enable delete while the toolbar
		// is disabled.
		getButtonElimina().setEnabled(b && getToolBar().isEnabled());
	}

	/**
	 * onSelect runs after the toolbar so the delete button follows the current selection while the
	 * toolbar is enabled.
	 */
	public void setEnabled(boolean b) {
		getToolBar().setEnabled(b);
		onSelect();
	}

	class MyListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent evt) {
			// Events fired mid-drag are skipped, so the button state is recomputed once per
			// finished selection change.
			if (!evt.getValueIsAdjusting()) {
				onSelect();
			}
		}

	}

	public void selectFirst() {
		getListScrollPane().selectFirst();
	}

	/**
	 * Called by the add button; subclasses supply the behaviour, as they do for delElem.
	 */
	public abstract void addElem();

	public abstract void delElem();

}
