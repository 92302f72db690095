/*
 * Swing dialog for entering or editing a contract level as a short identifier and a description.
 * When given an existing level record, init copies its identifier and description into the fields
 * and locks the identifier, so only the description can be changed; the values are read back
 * through the protected getters.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DialogLivello extends MyJDialog{
    
	/**
	 * Null for a new level; a non-null record switches init into edit mode.
	 */
	private Contrattodettagliolivello dettLivello = null;
	private MyPanelBase panelCenter = null;
	private MyTextField textFieldLivello = null;
	private MyTextPaneWithScroll textFieldDesc = null;
	
	public DialogLivello() {
		super();
		init();
	}
	
	public DialogLivello(Contrattodettagliolivello dettLivello) {
		super();
		this.dettLivello = dettLivello;
		init();
	}
	
	private void init() {
		addPanelCenter(getPanelCenter());
		setSize(500, 300);
		setDialogTitle("Livello");
		if (dettLivello != null) {
			// The identifier stays fixed while editing, so only the description can change.
			getTextFieldLivello().setEnabled(false);
			getTextFieldLivello().setText(dettLivello.getIdlivello());
			getTextFieldDesc().setText(dettLivello.getDescrizione());
		}
	}
	
    @Override
	public MyPanelBase getPanelCenter() {
		// Built once, with labels in column 0 and inputs in column 1; the identifier is in row 0
		// and the description in row 1.
		if(panelCenter == null){
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			MyLabel labelLivello = new MyLabel("Livello");
			GridBagConstraints gbc_labelLivello = new GridBagConstraints();
			gbc_labelLivello.insets = new Insets(10, 10, 5, 10);
			gbc_labelLivello.anchor = GridBagConstraints.WEST;
			gbc_labelLivello.gridx = 0;
			gbc_labelLivello.gridy = 0;
			panelCenter.add(labelLivello, gbc_labelLivello);
			GridBagConstraints gbc_textFieldLivello = new GridBagConstraints();
			gbc_textFieldLivello.anchor = GridBagConstraints.WEST;
			gbc_textFieldLivello.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldLivello.gridx = 1;
			gbc_textFieldLivello.gridy = 0;
			panelCenter.add(getTextFieldLivello(), gbc_textFieldLivello);
			MyLabel labelDesc = new MyLabel("Descrizione");
			GridBagConstraints gbc_labelPassword = new GridBagConstraints();
			gbc_labelPassword.anchor = GridBagConstraints.WEST;
			gbc_labelPassword.insets = new Insets(5, 10, 10, 10);
			gbc_labelPassword.gridx = 0;
			gbc_labelPassword.gridy = 1;
			panelCenter.add(labelDesc, gbc_labelPassword);
			GridBagConstraints gbc_textFieldDesc = new GridBagConstraints();
			gbc_textFieldDesc.anchor = GridBagConstraints.WEST;
			gbc_textFieldDesc.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDesc.gridx = 1;
			gbc_textFieldDesc.gridy = 1;
			panelCenter.add(getTextFieldDesc(), gbc_textFieldDesc);
		}
		return panelCenter;
	}
	
	private MyTextField getTextFieldLivello() {
		if(textFieldLivello == null){
			textFieldLivello = new MyTextField();
			// The tooltip tells the user that the identifier is limited to five characters.
			textFieldLivello.setToolTipText("Massimo 5 caratteri");
		}
		return textFieldLivello;
	}
	
	private MyTextPaneWithScroll getTextFieldDesc() {
		if(textFieldDesc == null){
			textFieldDesc = new MyTextPaneWithScroll();
		}
		return textFieldDesc;
	}
    
    /**
     * Returns the raw field text, so in edit mode it is the identifier copied from the record.
     */
    protected String getLivello() {
        return getTextFieldLivello().getText();
    }
    
    protected String getDesc() {
        return getTextFieldDesc().getText();
    }
	
}
