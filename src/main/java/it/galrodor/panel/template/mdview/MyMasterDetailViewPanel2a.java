/*
 * Holds the selected-row state and declares the update hooks that concrete master/detail panels
 * implement.
 */
package it.galrodor.panel.template.mdview;

public abstract class MyMasterDetailViewPanel2a extends MyMasterDetailViewPanel1a {

	/**
	 * -1 means no row has been selected yet.
	 */
	protected int selectedRow = -1;

	public MyMasterDetailViewPanel2a() {
		super();
	}

	abstract protected void updateButtons();

	abstract protected void updateFields();

	abstract protected void updateTable();

	abstract protected void setInputFieldsEditabled(boolean editable);

	abstract protected void clearFields();

	protected int getSelectedRow() {
		return selectedRow;
	}

}
