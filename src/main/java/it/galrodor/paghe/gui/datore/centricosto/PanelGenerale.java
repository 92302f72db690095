/*
 * Form for the general data of a cost centre: a read-only code, an editable description and a
 * combo of the session company's sites. updateFields clears the form, enables it only for a
 * non-null centre, reloads the combo, then fills the fields from the centre and its first site
 * link. save writes the description and replaces or keeps the site link, then commits.
 */
package it.galrodor.paghe.gui.datore.centricosto;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.CentrodicostoSedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeimpresa;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelGenerale extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyTextPaneWithScroll textFieldDesc = null;
	private MyTextField textFieldCod;
	private ComboBoxSedeimpresa comboBoxSede;

	public PanelGenerale() {
		super();
		this.setTitle("Generale");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Grid layout: row 0 holds the code label and field in columns 0 and 1, and the description
	 * label and pane in columns 2 and 3. Row 1 holds the site label and combo in columns 0 and 1.
	 * fill NONE and weightx 0 keep every component at its natural size, anchored to the left.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagConstraints gbc_comboBoxSede = new GridBagConstraints();
			gbc_comboBoxSede.fill = GridBagConstraints.NONE;
			gbc_comboBoxSede.gridy = 1;
			gbc_comboBoxSede.weightx = 0.0;
			gbc_comboBoxSede.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxSede.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSede.gridx = 1;
			GridBagConstraints gbc_labelSede = new GridBagConstraints();
			gbc_labelSede.anchor = GridBagConstraints.WEST;
			gbc_labelSede.gridx = 0;
			gbc_labelSede.insets = new Insets(5, 10, 10, 10);
			gbc_labelSede.gridy = 1;
			MyLabel labelSede = new MyLabel("Associato alla sede");
			GridBagConstraints gbc_labelCod = new GridBagConstraints();
			gbc_labelCod.gridx = 0;
			gbc_labelCod.gridy = 0;
			gbc_labelCod.insets = new Insets(10, 10, 5, 10);
			gbc_labelCod.anchor = GridBagConstraints.WEST;
			GridBagConstraints gbc_textFieldDesc = new GridBagConstraints();
			gbc_textFieldDesc.fill = GridBagConstraints.NONE;
			gbc_textFieldDesc.gridy = 0;
			gbc_textFieldDesc.weightx = 0.0;
			gbc_textFieldDesc.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldDesc.anchor = GridBagConstraints.WEST;
			gbc_textFieldDesc.ipady = 0;
			gbc_textFieldDesc.gridx = 3;
			GridBagConstraints gbc_labelDesc = new GridBagConstraints();
			gbc_labelDesc.gridy = 0;
			gbc_labelDesc.gridx = 2;
			gbc_labelDesc.anchor = GridBagConstraints.WEST;
			gbc_labelDesc.insets = new Insets(10, 10, 5, 10);
			GridBagConstraints gbc_textFieldCod = new GridBagConstraints();
			gbc_textFieldCod.fill = GridBagConstraints.NONE;
			gbc_textFieldCod.gridy = 0;
			gbc_textFieldCod.weightx = 0.0;
			gbc_textFieldCod.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCod.anchor = GridBagConstraints.WEST;
			gbc_textFieldCod.gridx = 1;
			MyLabel labelDesc = new MyLabel("Descrizione");
			MyLabel labelCod = new MyLabel("Codice centro di costo");
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelCod, gbc_labelCod);
			panelCenter.add(labelDesc, gbc_labelDesc);
			panelCenter.add(getTextFieldCod(), gbc_textFieldCod);
			panelCenter.add(getTextFieldDesc(), gbc_textFieldDesc);
			panelCenter.add(labelSede, gbc_labelSede);
			panelCenter.add(getComboBoxSede(), gbc_comboBoxSede);
		}
		return panelCenter;
	}

	private MyTextPaneWithScroll getTextFieldDesc() {
		if (textFieldDesc == null) {
			textFieldDesc = new MyTextPaneWithScroll();
		}
		return textFieldDesc;
	}

	private MyTextField getTextFieldCod() {
		if (textFieldCod == null) {
			textFieldCod = new MyTextField();
			// The code shows the centre's id and is never written back by save.
			textFieldCod.setEditable(false);
		}
		return textFieldCod;
	}
	
	private ComboBoxSedeimpresa getComboBoxSede() {
		if(comboBoxSede == null){
			comboBoxSede = new ComboBoxSedeimpresa();
		}
		return comboBoxSede;
	}

	protected void updateComboBoxes() {
		Impresa impresa = Global.session.getImpresaSelezionata();
		getComboBoxSede().load(Sedeimpresa.getAll(impresa));
	}

	public void clearFields() {
		getTextFieldDesc().clear();
		getTextFieldCod().clear();
		getComboBoxSede().reset();
	}

	/**
	 * The code field is left out because it is never editable anyway.
	 */
	public void enableFields(boolean enabled) {
		getTextFieldDesc().setEnabled(enabled);
		getComboBoxSede().setEnabled(enabled);
	}

	public void updateFields(Centrodicosto cc) {
		this.clearFields();
		enableFields(cc != null);
		// The combo is reloaded before the centre's site is selected, so the selection is made
		// against the current company's sites.
		updateComboBoxes();
		if (cc != null) {
			getTextFieldDesc().setText(cc.getDescrizione());
			getTextFieldCod().setText(cc.getIdcentrodicosto().toString());
			// Only the centre's first site link is shown.
			CentrodicostoSedeimpresa ccSede = CentrodicostoSedeimpresa.getFirst(cc);
			if (ccSede != null) {
				this.getComboBoxSede().setSedeimpresa(ccSede.getToSedeImpresa());
			}
		}
	}

	/**
	 * Nothing is saved, description included, unless a site is selected; getOrCreate avoids
	 * duplicating an existing centre-site link, and the link shown is dropped when another site is
	 * chosen.
	 */
	public void save(Centrodicosto cc) {
		Sedeimpresa sede = this.getSedeSelezionata();
		if ((cc != null) && (sede != null)) {
			cc.setDescrizione(getTextFieldDesc().getText());
			CentrodicostoSedeimpresa ccSede = CentrodicostoSedeimpresa.getFirst(cc);
			// Sites are compared by identity, not equals. For example, if the centre is linked to
			// site A and B is chosen, the A link is deleted and getOrCreate makes a B link. If A
			// stays chosen, nothing is deleted and getOrCreate finds the existing link.
			if ((ccSede != null) && (ccSede.getToSedeImpresa() != sede)) {
				// The deletion is registered in the data context and is committed together with
				// the new link by the myCommit that follows.
				CayennePoConnection.getDataContext().deleteObject(ccSede);
			}
			CentrodicostoSedeimpresa.getOrCreate(cc, sede);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Null when no site is chosen, which makes save do nothing.
	 */
	private Sedeimpresa getSedeSelezionata() {
		return this.getComboBoxSede().getSedeimpresa();
	}

}
