/*
 * Adds table-driven behaviour to the master/detail layout. Subclasses supply the table panel, and
 * the hooks run after save, insert and delete refresh the table and restore a suitable selection.
 * The inner SelectionListener ties row selection to the detail fields: it stores the chosen row in
 * selectedRow and switches whether the fields can be edited.
 */
package it.galrodor.panel.template.mdview;

import it.galrodor.panel.template.tablepanel.MyAbstractPanelTable;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@Deprecated
abstract public class MyMasterDetailViewPanel2Def extends MyMasterDetailViewPanel2a {

	protected MyAbstractPanelTable jPanelTable = null;

	abstract protected MyAbstractPanelTable getJPanelTable();

	public void update() {
		updateTable();
	}

	protected void reselectLastRowSelected() {
		// Skipped while no row has been selected (-1). The stored index must still exist after the
		// refresh, because JTable rejects an out-of-range interval.
		if (getSelectedRow() >= 0) {
			getJPanelTable().getTable().setRowSelectionInterval(getSelectedRow(), getSelectedRow());
		}
	}

	protected void afterSaved() {
		updateTable();
		reselectLastRowSelected();
	}

	protected void afterNew() {
		updateTable();
		getJPanelTable().goLastAndScroll();
	}

	protected void afterDeleted() {
		getJPanelTable().getTable().clear();
		updateTable();
		resetView();
	}

	// Riporta la view in uno stato "iniziale", ad esempio dopo la
	// cancellazione di un record e l'aggiornamento della tabella
	protected void resetView() {
		updateButtons();
		clearAllFields();
		setInputFieldsEditabled(false);
	}

	abstract protected void clearAllFields();

	protected void setTitle(Object object, String title) {
		if (object != null) {
			getJPanelTop().setTitle(title + ": " + object.toString());
		} else {
			getJPanelTop().setTitle(title);
		}
	}

	public void setTitle(Object object) {
		if (object != null) {
			getJPanelTop().setTitle(object.toString());
		} else {
			getJPanelTop().setTitle("...");
		}
	}

	protected void loadTable() {
		updateTable();
	}

	protected class SelectionListener implements ListSelectionListener {
		private JTable table = null;
		private int last_col = 0;

		public SelectionListener(JTable table) {
			this.table = table;
		}

		public void valueChanged(ListSelectionEvent e) {
			// If cell selection is enabled, both row and column change events
			// are fired
			if (e.getValueIsAdjusting()) {
				return;
			}

			ListSelectionModel lsm = (ListSelectionModel) e.getSource();
			if (lsm.isSelectionEmpty()) {
				clearAllFields();
				setInputFieldsEditabled(false);
			} else {
				// With several rows selected, the lowest index becomes the current row; an empty
				// selection leaves selectedRow at its previous value.
				selectedRow = lsm.getMinSelectionIndex();
				setInputFieldsEditabled(true);
				updateFields();
			}

			updateButtons();

			return;

		}
	}

}
