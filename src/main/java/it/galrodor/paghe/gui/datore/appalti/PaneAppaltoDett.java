/*
 * Shows and edits the contract currently selected in the parent PanelDatoreAppalti. It keeps no
 * Appalto of its own: updateFields and save both ask the parent for the current selection every
 * time they run. The code field is read-only, and only the description can be changed. save writes
 * the description into the selected Appalto, commits, and asks the parent to reload its table.
 */
package it.galrodor.paghe.gui.datore.appalti;

import it.galrodor.paghe.logic.anagrafica.Appalto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PaneAppaltoDett extends MyPanelDetail {

	/**
	 * The parent supplies the selection, through getAppalto, and the table refresh, through
	 * updateTable.
	 */
	private PanelDatoreAppalti panelParent = null;

	private static final String DEFAULT_TITLE = "Dettaglio appalto";

	private MyPanelBase panelCenter = null;
	private MyTextField textFieldDesc = null;
	private MyTextField textFieldCodAppalto = null;

	public PaneAppaltoDett(PanelDatoreAppalti panelParent) {
		this.panelParent = panelParent;
		setTitle(DEFAULT_TITLE);
		this.addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if(panelCenter == null) {
			panelCenter = new MyPanelBase();
			// Everything goes on row 0 in four columns: code label at 0, code field at 1,
			// description label at 2, description field at 3. With fill NONE and weightx 0, the
			// two fields stay at their preferred width.
			GridBagConstraints gbc_textFieldCodAppalto = new GridBagConstraints();
			gbc_textFieldCodAppalto.fill = GridBagConstraints.NONE;
			gbc_textFieldCodAppalto.gridy = 0;
			gbc_textFieldCodAppalto.weightx = 0.0;
			gbc_textFieldCodAppalto.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodAppalto.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldCodAppalto.gridx = 1;
			GridBagConstraints gbc_labelCodAppalto = new GridBagConstraints();
			gbc_labelCodAppalto.gridx = 0;
			gbc_labelCodAppalto.insets = new Insets(10, 10, 10, 10);
			gbc_labelCodAppalto.anchor = GridBagConstraints.WEST;
			gbc_labelCodAppalto.gridy = 0;
			GridBagConstraints gbc_textFieldDesc = new GridBagConstraints();
			gbc_textFieldDesc.fill = GridBagConstraints.NONE;
			gbc_textFieldDesc.gridy = 0;
			gbc_textFieldDesc.weightx = 0.0;
			gbc_textFieldDesc.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldDesc.anchor = GridBagConstraints.WEST;
			gbc_textFieldDesc.gridx = 3;
			GridBagConstraints gbc_labelDesc = new GridBagConstraints();
			gbc_labelDesc.gridx = 2;
			gbc_labelDesc.insets = new Insets(10, 10, 10, 10);
			gbc_labelDesc.anchor = GridBagConstraints.WEST;
			gbc_labelDesc.gridy = 0;
			// Each component has an explicit gridx and gridy, so the order of the add calls below
			// does not change where anything appears.
			panelCenter.setLayout(new GridBagLayout());
			MyLabel labelDesc = new MyLabel("Descrizione");
			panelCenter.add(labelDesc, gbc_labelDesc);
			panelCenter.add(getTextFieldDesc(), gbc_textFieldDesc);
			MyLabel labelCodAppalto = new MyLabel("Codice appalto");
			panelCenter.add(labelCodAppalto, gbc_labelCodAppalto);
			panelCenter.add(getTextFieldCodAppalto(), gbc_textFieldCodAppalto);
		}
		return panelCenter;
	}

	/**
	 * Resets the code, the description and the title. updateFields calls this first, so when
	 * nothing is selected the pane is left blank instead of showing the previous contract.
	 */
	protected void clearFields() {
		getTextFieldCodAppalto().clear();
		getTextFieldDesc().clear();
		setTitle(DEFAULT_TITLE);
	}

	/**
	 * Only the description is toggled. The code field is set non-editable when it is created and
	 * stays that way.
	 */
	protected void enableFields(boolean b) {
		getTextFieldDesc().setEnabled(b);
	}

	private MyTextField getTextFieldDesc() {
		if(textFieldDesc == null) {
			textFieldDesc = new MyTextField();
		}
		return textFieldDesc;
	}

	private MyTextField getTextFieldCodAppalto() {
		if(textFieldCodAppalto == null) {
			textFieldCodAppalto = new MyTextField();
			textFieldCodAppalto.setEditable(false);
		}
		return textFieldCodAppalto;
	}

	@Override
	public void updateFields() {
		// With no selection, the fields are cleared, the description is disabled and the title
		// stays "Dettaglio appalto". With a selection, the title becomes "Dettaglio appalto - "
		// followed by the contract's toString, and both fields are filled.
		Appalto appalto = panelParent.getAppalto();
		clearFields();
		enableFields(appalto != null);
		if(appalto != null) {
			setTitle(DEFAULT_TITLE + " - " + appalto.toString());
			getTextFieldCodAppalto().setText(appalto.getIdappalto());
			getTextFieldDesc().setText(appalto.getDescrizione());
		}
	}

	@Override
	public void save() {
		// Does nothing when no contract is selected. After the commit, the parent table is
		// reloaded so the list reflects the saved description.
		Appalto appalto = panelParent.getAppalto();
		if(appalto != null) {
			appalto.setDescrizione(getTextFieldDesc().getText());
			CayennePoConnection.myCommit(0);
			panelParent.updateTable();
		}
	}

}
