/*
 * Specialises the detail tab of the contract summary: it rearranges the table toolbar, implements
 * deleting the voci of one level, and leaves most editability hooks of PanelDettaglio2 empty. The
 * delete button leads to delete() and the continue button opens the contract amounts editor.
 * delete() takes the selected detail, the level in the first column of the selected row and the
 * validity date from the second filter combo, deletes the list that
 * Contrattodettagliolivellovoce.getList returns for them, then calls afterDeleted.
 */
package it.galrodor.paghe.gui.contratti.riepilogo;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivellovoce;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.jtable.cayenne.MyDoTableWithoutDataView;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

public class PanelDettaglio extends PanelDettaglio2 {

	public PanelDettaglio(PanelContrattoRiepilogo panelParent) {
		super(panelParent);
	}

	@Override
	protected void initToolbar() {
		getJPanelTable().getButtonDelete().setText("Elimina voce");
		getJPanelTable().getButtonDelete().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				delete();
			}
		});
		getJPanelTable().getButtonContinue().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToEditorContrattiImporti();
			}
		});
		// Update and Save are removed and added again after Delete, so Delete comes before them in
		// the toolbar; Save is then hidden.
		getJPanelTable().getToolBar().remove(getJPanelTable().getButtonUpdate());
		getJPanelTable().getToolBar().remove(getJPanelTable().getButtonSave()); // Il pulsante viene archiviato e lo riaccodo in seguito
		getJPanelTable().getToolBar().addButton(getJPanelTable().getButtonDelete());
		getJPanelTable().getToolBar().addButton(getJPanelTable().getButtonUpdate());
		getJPanelTable().getToolBar().addButton(getJPanelTable().getButtonSave());
		getJPanelTable().getButtonSave().setVisible(false);
		getJPanelTable().getJToolBarWizard().setVisible(false);

	}

	private void delete() {

		Contrattodettaglio dettaglio = getDettaglioSelezionato();

		// Nothing happens without a selected detail or when checkEditable refuses.
		if (dettaglio != null && dettaglio.checkEditable()) {
			try {
				MyDoTableWithoutDataView table = getJPanelTable().getTable();

				int[] selRows = table.getSelectedRows();
				int columns = table.getColumnCount();

				if (selRows.length > 0) {
					// Only the lead selected row is used, even when several rows are selected.
					int selectedRow = table.getSelectedRow();
					boolean confirmed = Global.showConfirm("Eliminare ?");
					if (confirmed) {
						System.out.println("confirmed");
						// Column 0 holds the level; a non-String value there throws and ends in
						// the catch below.
						String livello = (String) table.getValueAt(selectedRow, 0);
						System.out.println("livello: " + livello);
						// Deletion goes ahead only when the last column of the row is non-null.
						if (table.getValueAt(selectedRow, columns - 1) != null) {
							Date validoDal = null;
							Object item = getJComboBoxFilter2().getSelectedItem();
							if (item != null) {
								// With no filter item, validoDal stays null and is passed as null
								// to getList.
								validoDal = DateUtils.string2Date(item.toString());
							}
							List<Contrattodettagliolivellovoce> diList = Contrattodettagliolivellovoce.getList(dettaglio, livello, validoDal);
							Contrattodettagliolivellovoce.deleteAll(diList);
							afterDeleted();
						}
					}
				}
			} catch (Exception ex) {
				// Any failure, the deletion included, is shown to the user through ErrorHandler
				// instead of leaving the Swing listener.
				ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
			}
		}
	}
	

	/**
	 * These enable and editability hooks do nothing in this tab; only _updateEditableDettaglio
	 * acts.
	 */
	public void setGuiEnabled(boolean enabled) {
	}

	public void setGuiEditable(boolean editable) {
	}

	@Override
	protected void setInputFieldsEditabled(boolean editabled) {

	}

	@Override
	void _updateEditableField(boolean editabled) {

	}

	public void _updateEditableAllFields(boolean editable) {
	}

	/**
	 * Toggles just the contingency checkbox, the custom-detail checkbox and the main combo box.
	 */
	public void _updateEditableDettaglio(boolean enabled) {
		getMyCheckBoxContingenza().setEnabled(enabled);
		getMyCheckBoxDettaglioCustom().setEnabled(enabled);
		getJComboBox().setEnabled(enabled);
	}

	/**
	 * Fields are not cleared here; PanelContrattoRiepilogo.setData empties the table directly.
	 */
	@Override
	protected void clearFields() {
	}

}
