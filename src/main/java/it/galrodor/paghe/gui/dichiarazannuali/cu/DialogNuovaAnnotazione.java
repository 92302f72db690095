/*
 * Lets the user pick an annotation type and type its value in a scrollable text pane. The types
 * come from Cuannotazione.getList for the given model year. The form is built once in
 * getPanelCenter, and callers read the choice and the text through the two getters, as
 * PanelAnnotaz.addElement does after the dialog is confirmed.
 */
package it.galrodor.paghe.gui.dichiarazannuali.cu;

import it.galrodor.paghe.logic.paghe.Cuannotazione;
import it.galrodor.swing.components.comboboxes.ComboBoxCuAnnotazione;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.reloaded.MyTextPaneWithScroll;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DialogNuovaAnnotazione extends MyJDialog {
	
	/**
	 * Model year used only to load the annotation types; it is set before addPanelCenter because
	 * getPanelCenter reads it.
	 */
	private int annoModello;
	
	private MyPanelBase panelCenter = null;
	private ComboBoxCuAnnotazione comboBoxAnnotazione = null;
	private MyTextPaneWithScroll textPaneValore = null;

	public DialogNuovaAnnotazione(int annoModello) {
		super();
		this.annoModello = annoModello;
		addPanelCenter(getPanelCenter());
		setSize(500, 300);
		setDialogTitle("Nuova annotazione");
	}
	
	@Override
	public MyPanelBase getPanelCenter() {
		if(panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			
			MyLabel lblAnnotazione = new MyLabel("Annotazione");
			GridBagConstraints gbc_lblAnnotazione = new GridBagConstraints();
			gbc_lblAnnotazione.anchor = GridBagConstraints.WEST;
			gbc_lblAnnotazione.insets = new Insets(0, 0, 5, 5);
			gbc_lblAnnotazione.gridx = 0;
			gbc_lblAnnotazione.gridy = 0;
			panelCenter.add(lblAnnotazione, gbc_lblAnnotazione);
			
			comboBoxAnnotazione = new ComboBoxCuAnnotazione();
			// The list is loaded only here, so annotation types added later appear only in a newly
			// opened dialog.
			comboBoxAnnotazione.load(Cuannotazione.getList(annoModello));
			GridBagConstraints gbc_comboBoxAnnotazione = new GridBagConstraints();
			gbc_comboBoxAnnotazione.insets = new Insets(0, 0, 5, 0);
			gbc_comboBoxAnnotazione.fill = GridBagConstraints.HORIZONTAL;
			gbc_comboBoxAnnotazione.gridx = 1;
			gbc_comboBoxAnnotazione.gridy = 0;
			panelCenter.add(comboBoxAnnotazione, gbc_comboBoxAnnotazione);
			
			MyLabel lblValore = new MyLabel("Valore");
			GridBagConstraints gbc_lblValore = new GridBagConstraints();
			gbc_lblValore.anchor = GridBagConstraints.WEST;
			gbc_lblValore.insets = new Insets(0, 0, 0, 5);
			gbc_lblValore.gridx = 0;
			gbc_lblValore.gridy = 1;
			panelCenter.add(lblValore, gbc_lblValore);
			
			// The text pane fills only horizontally, so it keeps its preferred height rather than
			// growing with the dialog.
			textPaneValore = new MyTextPaneWithScroll();
			GridBagConstraints gbc_textFieldValore = new GridBagConstraints();
			gbc_textFieldValore.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldValore.gridx = 1;
			gbc_textFieldValore.gridy = 1;
			panelCenter.add(textPaneValore, gbc_textFieldValore);
		}
		return panelCenter;
	}
	
	/**
	 * Both getters return non-null controls after construction, because the constructor builds the
	 * panel.
	 */
	public ComboBoxCuAnnotazione getComboBoxAnnotazione() {
		return comboBoxAnnotazione;
	}
	
	public MyTextPaneWithScroll getTextPaneValore() {
		return textPaneValore;
	}
	
}
