/*
 * Shows a resizable dialog around a searchable table of data objects and, on confirm, hands the
 * selected object to an optional parent. Each constructor stores the model, at most one parent and
 * the selection mode before calling initialize, because initialize builds the center panel from
 * those fields. Callers fill the table through setDefaultItems and read the result through the
 * confirmed flag or the selection getters.
 */
package it.galrodor.swing.element.dataview;

import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.model.DefaultModel;
import it.galrodor.util.sql.data.IDataAware;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.data.IDataViewListAware;

import java.util.List;

import javax.swing.ListSelectionModel;

public class MyDataObjectDialog extends MyJDialog {

	private IDataAware parentComponent = null;
	private IDataViewListAware parentComponent2 = null;

	private MyDataViewTableModel model = null;

	private MyDataObjectPanelTableWithSearch panelCenter = null;
	private int selectionMode = ListSelectionModel.SINGLE_SELECTION;

	public MyDataObjectDialog(MyDataViewTableModel model, IDataAware parentComponent) {
		this.model = model;
		this.parentComponent = parentComponent;
		initialize();
	}

	public MyDataObjectDialog(MyDataViewTableModel model) {
		this.model = model;
		this.parentComponent = null;
		initialize();
	}

	public MyDataObjectDialog(MyDataViewTableModel model, int selectionMode) {
		this.model = model;
		this.parentComponent = null;
		this.selectionMode = selectionMode;
		initialize();
	}

	public MyDataObjectDialog(int selectionMode) {
		this.model = new DefaultModel();
		this.parentComponent = null;
		this.selectionMode = selectionMode;
		initialize();
	}

	public MyDataObjectDialog(MyDataViewTableModel model, IDataViewListAware parentComponent2) {
		this.model = model;
		this.parentComponent2 = parentComponent2;
		initialize();
	}

	@Override
	public MyDataObjectPanelTableWithSearch getPanelCenter() {
		// The panel is built once and reused; the model and selectionMode it reads are those the
		// constructor set before initialize.
		if (panelCenter == null) {
			panelCenter = new MyDataObjectPanelTableWithSearch(model, this.selectionMode);
		}
		return panelCenter;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.addPanelCenter(getPanelCenter());
		setSize(600, 600);
		setResizable(true);
	}

	public void setDialogTitle(String title) {
		this.getPanelCenter().setTitle(title);
		setTitle(title);
	}

	public void cancel() {
		this.setConfirmed(false);
		// The row is deselected before disposing so the selection no longer reflects the cancelled
		// choice.
		getPanelCenter().deselectRow();
		dispose();
	}

	public void confirm() {
		this.setConfirmed(true);
		// The dialog is hidden rather than disposed, so the caller can still read the selection
		// afterwards.
		this.setVisible(false);
		// An IDataAware parent takes priority, though each constructor sets at most one of the
		// two; only the single selected entity is passed on, even in multiple-selection mode.
		if (this.parentComponent != null) {
			IDataObject dataObj = getSelectedEntity();
			this.parentComponent.setDataObj(dataObj);
		} else if (this.parentComponent2 != null) {
			IDataObject dataObj = getSelectedEntity();
			this.parentComponent2.addDataObject(dataObj);
		}

	}

	public IDataObject getSelectedEntity() {
		return getPanelCenter().getSelectedEntity();
	}

	public List<IDataObject> getSelectedEntities() {
		return getPanelCenter().getSelectedEntities();
	}

	public void setSelectedEntity(IDataObject obj) {
		getPanelCenter().setSelectedEntity(obj);
	}

	public <T extends IDataObject> void setDefaultItems(List<T> list) {
		getPanelCenter().setDefaultItems(list);
	}
}
