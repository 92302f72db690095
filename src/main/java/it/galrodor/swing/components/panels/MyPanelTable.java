/*
 * A searchable data-object table with a toolbar below it holding add, save and delete buttons that
 * call abstract actions supplied by subclasses. Each settled selection change runs onSelect, which
 * enables save and delete only while a row is selected and asks the linked detail panel, if any,
 * to refresh. loadTable replaces the rows, tries to restore the previous selection, then reruns
 * onSelect so the buttons match the new rows. Toolbars and buttons are created lazily by their
 * getters, which return the same instance on later calls.
 */
package it.galrodor.swing.components.panels;

import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.dataview.MyDataObjectPanelTableWithSearch;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//TODO: estenderlo con il tipo della classe che gestisce la tabella (ad es. i datiCertificazioneTable)
public abstract class MyPanelTable extends MyDataObjectPanelTableWithSearch {

	/**
	 * When true, loadTable tries to select again the object that was selected before the rows were
	 * replaced.
	 */
	private static final boolean RESELECT_OBJ_AFTER_LOAD = true;

	private MyPanelBase panelToolBar = null;

	private MyToolBar toolBar = null;

	private MyToolBar toolBarWizard = null;

	protected UFlatButton buttonAggiungi = null;

	private MyButtonSalva buttonSalva = null;

	protected UFlatButton buttonElimina = null;

	/**
	 * Refreshed by onSelect; while it is null only the buttons are updated.
	 */
	private MyPanelDetail panelDetail = null;

	public MyPanelTable(MyDataViewTableModel model, int selectionMode) {
		super(model, selectionMode);
		init();
		// Runs after init, so the listeners attach to the same button instances that getToolBar
		// already placed in the toolbar.
		this.bindActions();
	}

	public MyPanelTable(MyDataViewTableModel model) {
		super(model);
		this.init();
		this.bindActions();
	}

	private void bindActions() {
		this.getButtonAggiungi().addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				MyPanelTable.this.addElement();
			}
			
		});
		
		this.getButtonElimina().addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				MyPanelTable.this.deleteElement();
			}
			
		});
		
		this.getButtonSalva().addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				MyPanelTable.this.save();
			}
			
		});

	}

	private void init() {
		// Adding the toolbar row also triggers lazy creation of both toolbars and all three
		// buttons.
		this.add(this.getPanelToolBar(), BorderLayout.SOUTH);
		this.addListSelectionListener(new SelectionListener());
	}

	protected MyPanelBase getPanelToolBar() {
		if (this.panelToolBar == null) {
			this.panelToolBar = new MyPanelBase();
			this.panelToolBar.setLayout(new BorderLayout());
			// The standard buttons go on the left; the wizard toolbar on the right starts empty.
			this.panelToolBar.add(this.getToolBar(), BorderLayout.WEST);
			this.panelToolBar.add(this.getToolBarWizard(), BorderLayout.EAST);
		}
		return this.panelToolBar;
	}

	public MyToolBar getToolBar() {
		if (this.toolBar == null) {
			this.toolBar = new MyToolBar();
			this.toolBar.addButton(this.getButtonAggiungi());
			this.toolBar.addButton(this.getButtonSalva());
			this.toolBar.addButton(this.getButtonElimina());
		}
		return this.toolBar;
	}

	public MyToolBar getToolBarWizard() {
		if (this.toolBarWizard == null) {
			this.toolBarWizard = new MyToolBar();
		}
		return this.toolBarWizard;
	}

	public UFlatButton getButtonAggiungi() {
		if (this.buttonAggiungi == null) {
			this.buttonAggiungi = new MyButtonRowAdd();
		}
		return this.buttonAggiungi;
	}

	public MyButtonSalva getButtonSalva() {
		if (this.buttonSalva == null) {
			this.buttonSalva = new MyButtonSalva();
		}
		return this.buttonSalva;
	}

	public UFlatButton getButtonElimina() {
		if (this.buttonElimina == null) {
			this.buttonElimina = new MyButtonRowDelete();
		}
		return this.buttonElimina;
	}

	private class SelectionListener implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Skips intermediate events while a selection is still changing, so onSelect runs once
			// per final change.
			if (e.getValueIsAdjusting())
				return;
			MyPanelTable.this.onSelect();
		}

	}

	public void setPanelDetail(MyPanelDetail panelDetail) {
		this.panelDetail = panelDetail;
	}

	public void onSelect() {

		boolean bEnabledAdd = true;
		boolean bEnabledSave = false;
		boolean bEnabledDel = false;

		// getSelectedRow returns -1 when nothing is selected, so with an empty table or no
		// selection only Add stays enabled.
		if (this.getTable().getSelectedRow() >= 0) {
			bEnabledSave = true;
			bEnabledDel = true;
		}

		// Update tool bar buttons
		this.getButtonAggiungi().setEnabled(bEnabledAdd);
		this.getButtonSalva().setEnabled(bEnabledSave);
		this.getButtonElimina().setEnabled(bEnabledDel);
		if (this.panelDetail != null) {
			this.panelDetail.updateFields();
		}

	}

	public abstract void addElement();

	public abstract void save();

	public abstract void deleteElement();

	public <T extends IDataObject> void loadTable(List<T> list) {
		// Read before setDefaultItems replaces the rows, so the previous selection is still
		// available.
		IDataObject objSel = this.getSelectedDataObject();
		this.setDefaultItems(list);
		if (RESELECT_OBJ_AFTER_LOAD) {
			this.setSelectedDataObject(objSel);
		}
		// Called explicitly so the buttons and detail panel match whatever selection results from
		// the load.
		this.onSelect();
	}

	public int getSelectedRowCount() {
		return this.getTable().getSelectedRowCount();
	}

}
