package it.galrodor.panel.template.mdview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * Definisce un layout con pannello di navigazione per JTable con
 * "caricamento mediante DO": collega i pulsanti salva e
 * modifica(ricarica) del pannello tabella ai metodi save() e updateTable().
 */
abstract public class MyMasterDetailViewPanel3Def extends MyMasterDetailViewPanel2Def {

	abstract protected void clearAllFields();

	abstract protected void save();

	@Override
	protected void reselectLastRowSelected() {
		if (getSelectedRow() >= 0) {
			getJPanelTable().getTable().setRowSelectionInterval(getSelectedRow(), getSelectedRow());
		}
	}

	/**
	 * This is the default constructor
	 */
	public MyMasterDetailViewPanel3Def() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {

		// Runs from the constructor, so getJPanelTable must work before subclass fields are
		// initialised; lazy creation in the getter provides this.
		if (getJPanelTable() != null) {

			// Removes the first and last navigation buttons; saving and reloading use the panel's
			// save and update buttons instead.
			getJPanelTable().removeFirstAndLast();

			if (getJPanelTable().getButtonSave() != null) {
				getJPanelTable().getButtonSave().addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						save();
					}
				});
			}

			if (getJPanelTable().getButtonUpdate() != null) {
				getJPanelTable().getButtonUpdate().addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						updateTable();
					}
				});
			}

		}

	}

}
