/*
 * Lays out a master-detail form in a one-column grid: the table panel sits in the lower row and a
 * detail panel, once added, sits in the upper row, each with weighty 0.5. getPanelTable builds the
 * table lazily as an anonymous MyPanelTable whose add, save and delete actions call this class's
 * abstract methods, so subclasses supply the behaviour. Selection and loading calls are forwarded
 * to that table. The constructor creates the table through init, so addPanelDetail can always
 * reach it.
 */
package it.galrodor.swing.components.panels;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

public abstract class MyMasterDetailPanel extends MyPanelBase {

	protected MyDataViewTableModel model = null;
	protected MyPanelDetail panelDetail = null;
	protected MyPanelTable panelTable = null;

	public MyMasterDetailPanel(MyDataViewTableModel model) {
		this.model = model;
		this.init();
	}

	private void init() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 1.0, 1.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		GridBagConstraints gbc_panelTable = new GridBagConstraints();
		gbc_panelTable.fill = GridBagConstraints.BOTH;
		gbc_panelTable.gridx = 0;
		gbc_panelTable.gridy = 1;
		gbc_panelTable.weighty = 0.5;
		this.add(this.getPanelTable(), gbc_panelTable);

	}

	public void addPanelDetail(MyPanelDetail panelDetail) {
		this.panelDetail = panelDetail;
		// panelTable is already set here because init called getPanelTable; the table keeps this
		// reference so its onSelect can refresh the detail fields.
		this.panelTable.setPanelDetail(this.panelDetail);
		GridBagConstraints gbc_panelDetail = new GridBagConstraints();
		gbc_panelDetail.fill = GridBagConstraints.BOTH;
		gbc_panelDetail.gridx = 0;
		gbc_panelDetail.gridy = 0;
		gbc_panelDetail.weighty = 0.5;
		this.add(this.panelDetail, gbc_panelDetail);
	}

	public MyPanelTable getPanelTable() {
		if (this.panelTable == null) {
			this.panelTable = new MyPanelTable(this.model) {

				@Override
				public void addElement() {
					MyMasterDetailPanel.this.addElement();
				}

				@Override
				public void save() {
					MyMasterDetailPanel.this.save();
				}

				@Override
				public void deleteElement() {
					MyMasterDetailPanel.this.deleteElement();
				}

			};
			// During construction panelDetail is still null, so null is passed; addPanelDetail
			// replaces it later.
			this.panelTable.setPanelDetail(this.panelDetail);
		}
		return this.panelTable;
	}

	public IDataObject getSelectedDataObject() {
		return this.getPanelTable().getSelectedDataObject();
	}
	
	public List<IDataObject> getSelectedDataObjects() {
		return this.getPanelTable().getSelectedDataObjects();
	}
 
	public void setSelectedDataObject(IDataObject obj) {
		this.getPanelTable().setSelectedDataObject(obj);
	}

	public <T extends IDataObject> void loadTable(List<T> list) {
		this.getPanelTable().loadTable(list);
	}

	public void onSelect() {
		this.getPanelTable().onSelect();
	}

	public abstract void addElement();

	public abstract void save();

	public abstract void deleteElement();

	public abstract void updateTable();
	
}
