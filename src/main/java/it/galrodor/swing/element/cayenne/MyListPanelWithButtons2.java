/*
 * List panel whose toolbar offers an Edit button followed by a Remove button labelled Elimina,
 * with the inherited clear button taken off. Button states are refreshed after each settled
 * selection change and after each data load.
 */
package it.galrodor.swing.element.cayenne;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.element.MyListPanelWithButtons;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class MyListPanelWithButtons2 extends MyListPanelWithButtons {

	private UFlatButton jButtonEdit = null;

	public MyListPanelWithButtons2() {
		super();
		getJButtonRemove().setText("Elimina");
		// Removing and then re-adding the remove button places it after Edit in the toolbar.
		getJToolBar().remove(getJButtonRemove());
		getJToolBar().remove(getJButtonClear());

		getJToolBar().addButton(getJButtonEdit());
		getJToolBar().addButton(getJButtonRemove());

		this.getJList().getJList().addListSelectionListener(e -> {
			// Adjusting events arrive while a selection is still changing; waiting for the final
			// event updates the buttons once per change.
			if (!e.getValueIsAdjusting()) {
				updateButtons();
			}
		});

	}

	public UFlatButton getJButtonEdit() {
		if (jButtonEdit == null) {
			// No action is attached here; callers add their own listener.
			jButtonEdit = new UFlatButton("Modifica");
			jButtonEdit.setStandardIcon("row_preferences");
		}
		return jButtonEdit;
	}

	@Override
	public <T extends IDataObject> void loadData(List<T> list) {
		super.loadData(list);
		updateButtons();
	}

	// /////////////////////////////////////////////////////////////
	// Abilitazioni e visibilita' dei bottoni
	// /////////////////////////////////////////////////////////////

	@Override
	public void setReadOnly() {
		boolean visible = false;
		super.setReadOnly();
		getJButtonEdit().setVisible(visible);
	}

	@Override
	public void hideButtons() {
		super.hideButtons();
		getJButtonEdit().setVisible(false);
	}

	@Override
	public void setEnabled(boolean _enabled) {
		super.setEnabled(_enabled);
		getJButtonEdit().setEnabled(_enabled);
	}

}
