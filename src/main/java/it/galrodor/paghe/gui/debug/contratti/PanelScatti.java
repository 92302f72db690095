/*
 * Edits two integer settings of the contract detail, the months per scatto and the maximum number
 * of scatti, and shows a PanelListScatti below them. update() clears both fields and enables them,
 * together with the save button, only when the parent has a detail. It then loads the stored
 * values and refreshes the list. save() writes both fields back as shorts and commits when the
 * detail is editable.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

@SuppressWarnings("serial")
public class PanelScatti extends MyPanelWithSave {

	/**
	 * Gives access to the current contract detail; update() and save() each fetch it again rather
	 * than keeping it.
	 */
	private PanelDebugContratto panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelListContainer = null;
	private MyPanelBase panelConfig = null;
	private PanelListScatti panelListScatti = null;
	private IntegerFormattedTextField textFieldMesiScatto = null;
	private IntegerFormattedTextField textFieldMaxNumScatti = null;

	/**
	 * Create the panel.
	 */
	public PanelScatti(PanelDebugContratto panelParent) {
		this.panelParent = panelParent;
		setTitle("Scatti");
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			// The config panel sits in row 1 and the list container in row 2. Row 0 has no
			// component, and GridBagLayout gives such a row no space.
			GridBagConstraints gbc_panelConfig = new GridBagConstraints();
			gbc_panelConfig.insets = new Insets(10, 10, 5, 10);
			gbc_panelConfig.anchor = GridBagConstraints.WEST;
			gbc_panelConfig.gridx = 0;
			gbc_panelConfig.gridy = 1;
			panelCenter.add(getPanelConfig(), gbc_panelConfig);
			GridBagConstraints gbc_panelListContainer = new GridBagConstraints();
			gbc_panelListContainer.insets = new Insets(5, 10, 10, 10);
			// Only the list container fills its whole cell; the config panel keeps its preferred
			// size, anchored left.
			gbc_panelListContainer.fill = GridBagConstraints.BOTH;
			gbc_panelListContainer.gridx = 0;
			gbc_panelListContainer.gridy = 2;
			panelCenter.add(getPanelListContainer(), gbc_panelListContainer);
		}
		return panelCenter;
	}

	/**
	 * Builds the bordered "Configurazione" panel lazily as one row. Columns 0 to 3 hold the
	 * months-per-scatto label and field, then the maximum-count label and field.
	 */
	private MyPanelBase getPanelConfig() {
		if (panelConfig == null) {
			panelConfig = new MyPanelBase();
			panelConfig.setBorderTitle("Configurazione");
			panelConfig.setLayout(new GridBagLayout());
			MyLabel labelMesiScatto = new MyLabel("Mesi per scatto");
			GridBagConstraints gbc_labelMesiScatto = new GridBagConstraints();
			gbc_labelMesiScatto.anchor = GridBagConstraints.WEST;
			gbc_labelMesiScatto.insets = new Insets(10, 10, 10, 10);
			gbc_labelMesiScatto.gridx = 0;
			gbc_labelMesiScatto.gridy = 0;
			panelConfig.add(labelMesiScatto, gbc_labelMesiScatto);
			GridBagConstraints gbc_textFieldMesiScatto = new GridBagConstraints();
			gbc_textFieldMesiScatto.anchor = GridBagConstraints.WEST;
			gbc_textFieldMesiScatto.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldMesiScatto.gridx = 1;
			gbc_textFieldMesiScatto.gridy = 0;
			panelConfig.add(getTextFieldMesiScatto(), gbc_textFieldMesiScatto);
			MyLabel labelMaxNumScatti = new MyLabel("Massimo numero di scatti");
			GridBagConstraints gbc_labelMaxNumScatti = new GridBagConstraints();
			gbc_labelMaxNumScatti.anchor = GridBagConstraints.WEST;
			gbc_labelMaxNumScatti.insets = new Insets(10, 10, 10, 10);
			gbc_labelMaxNumScatti.gridx = 2;
			gbc_labelMaxNumScatti.gridy = 0;
			panelConfig.add(labelMaxNumScatti, gbc_labelMaxNumScatti);
			GridBagConstraints gbc_textFieldMaxNumScatti = new GridBagConstraints();
			gbc_textFieldMaxNumScatti.anchor = GridBagConstraints.WEST;
			gbc_textFieldMaxNumScatti.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldMaxNumScatti.gridx = 3;
			gbc_textFieldMaxNumScatti.gridy = 0;
			panelConfig.add(getTextFieldMaxNumScatti(), gbc_textFieldMaxNumScatti);
		}
		return panelConfig;
	}

	private IntegerFormattedTextField getTextFieldMesiScatto() {
		if (textFieldMesiScatto == null) {
			textFieldMesiScatto = new IntegerFormattedTextField();
		}
		return textFieldMesiScatto;
	}

	private IntegerFormattedTextField getTextFieldMaxNumScatti() {
		if (textFieldMaxNumScatti == null) {
			textFieldMaxNumScatti = new IntegerFormattedTextField();
		}
		return textFieldMaxNumScatti;
	}

	/**
	 * Empties both fields so that values from a previous detail do not stay when the new one is
	 * missing or has nulls.
	 */
	private void clearFields() {
		getTextFieldMesiScatto().clear();
		getTextFieldMaxNumScatti().clear();
	}

	/**
	 * Besides the two fields, the inherited save button is toggled, so saving is unavailable while
	 * there is no detail.
	 */
	private void enableFields(boolean enabled) {
		getTextFieldMesiScatto().setEnabled(enabled);
		getTextFieldMaxNumScatti().setEnabled(enabled);
		getButtonSalva().setEnabled(enabled);
	}

	/**
	 * The fields are cleared before loading, so a null stored value leaves an empty field rather
	 * than an old number.
	 */
	protected void update() {
		clearFields();
		Contrattodettaglio dett = panelParent.getContrattoDettaglio();
		enableFields(dett != null);
		if (dett != null) {
			// The text is set from the stored value, then setShort receives the same value. A null
			// value skips setText and is passed straight to setShort.
			if (dett.getScattimese() != null) {
				getTextFieldMesiScatto().setText(dett.getScattimese().toString());
			}
			getTextFieldMesiScatto().setShort(dett.getScattimese());
			getTextFieldMaxNumScatti().setShort(dett.getScattinumero());
		}
		// This runs outside the null check, so the list is refreshed with null when the parent has
		// no detail.
		getPanelListScatti().update(dett);
	}

	@Override
	protected void save() {
		Contrattodettaglio dett = panelParent.getContrattoDettaglio();
		// Nothing is written unless a detail exists and checkEditable() accepts it. Both values
		// are then read through getShort and replace the stored ones.
		if ( (dett != null)  && (dett.checkEditable() ) ){
			dett.setScattimese(getTextFieldMesiScatto().getShort());
			dett.setScattinumero(getTextFieldMaxNumScatti().getShort());
			// Commits with argument 0 after both setters have run.
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Holds the list in its own grid cell, stretched vertically with 10-pixel margins on every
	 * side.
	 */
	private MyPanelBase getPanelListContainer() {
		if (panelListContainer == null) {
			panelListContainer = new MyPanelBase();
			panelListContainer.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelListScatti = new GridBagConstraints();
			gbc_panelListScatti.insets = new Insets(10, 10, 10, 10);
			gbc_panelListScatti.fill = GridBagConstraints.VERTICAL;
			gbc_panelListScatti.gridx = 0;
			gbc_panelListScatti.gridy = 0;
			panelListContainer.add(getPanelListScatti(), gbc_panelListScatti);
		}
		return panelListContainer;
	}

	private PanelListScatti getPanelListScatti() {
		if (panelListScatti == null) {
			panelListScatti = new PanelListScatti();
		}
		return panelListScatti;
	}

}
