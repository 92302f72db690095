/*
 * Collects a username and password for a new user in a dialog laid out as a two-row grid of labels
 * and inputs. The constructor builds the center panel before anything else, so the lazily created
 * username field exists before it is optionally prefilled and locked. PanelConfigUtenti, in the
 * same package, opens the dialog and reads the values back through the protected getters once it
 * has been confirmed.
 */
package it.galrodor.paghe.gui.config.utenti;

import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyPasswordField;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DialogAddUtente extends MyJDialog {
	
	/**
	 * Each component is created on first use by its getter and cached here, so the layout code and
	 * the value getters always work on the same instance.
	 */
	private MyPanelBase panelCenter = null;
	private MyTextField textFieldUsername = null;
	private MyPasswordField textFieldPassword = null;
	
	/**
	 * A non-empty username is written into the field and the field is disabled, which leaves only
	 * the password for the user to choose. A null or empty username leaves the field blank and
	 * editable. PanelConfigUtenti passes the admin username here when no admin user exists yet.
	 */
	public DialogAddUtente(String username) {
		super();
		addPanelCenter(getPanelCenter());
		setSize(700, 500);
		setDialogTitle("Nuovo utente");
		if (StringUtils.isNotEmpty(username)){
			getTextFieldUsername().setText(username);
			getTextFieldUsername().setEnabled(false);
		}
	}
	
	/**
	 * Built only once; later calls return the cached panel. Column 0 holds the labels and column 1
	 * the inputs, with username in row 0 and password in row 1, all anchored to the west.
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		if (panelCenter == null){
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
		
			MyLabel labelUsername = new MyLabel("Username");
			GridBagConstraints gbc_labelUsername = new GridBagConstraints();
			gbc_labelUsername.insets = new Insets(10, 10, 5, 10);
			gbc_labelUsername.anchor = GridBagConstraints.WEST;
			gbc_labelUsername.gridx = 0;
			gbc_labelUsername.gridy = 0;
			panelCenter.add(labelUsername, gbc_labelUsername);
			
			GridBagConstraints gbc_textFieldUsername = new GridBagConstraints();
			gbc_textFieldUsername.anchor = GridBagConstraints.WEST;
			gbc_textFieldUsername.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldUsername.gridx = 1;
			gbc_textFieldUsername.gridy = 0;
			panelCenter.add(getTextFieldUsername(), gbc_textFieldUsername);
			
			MyLabel labelPassword = new MyLabel("Password");
			GridBagConstraints gbc_labelPassword = new GridBagConstraints();
			gbc_labelPassword.anchor = GridBagConstraints.WEST;
			gbc_labelPassword.insets = new Insets(10, 10, 10, 10);
			gbc_labelPassword.gridx = 0;
			gbc_labelPassword.gridy = 1;
			panelCenter.add(labelPassword, gbc_labelPassword);

			GridBagConstraints gbc_textFieldPassword = new GridBagConstraints();
			gbc_textFieldPassword.anchor = GridBagConstraints.WEST;
			gbc_textFieldPassword.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldPassword.gridx = 1;
			gbc_textFieldPassword.gridy = 1;
			panelCenter.add(getTextFieldPassword(), gbc_textFieldPassword);
		}
		return panelCenter;
	}
	
	private MyTextField getTextFieldUsername() {
		if (textFieldUsername == null) {
			textFieldUsername = new MyTextField();
		}
		return textFieldUsername;
	}
	
	private MyPasswordField getTextFieldPassword() {
		if (textFieldPassword == null) {
			textFieldPassword = new MyPasswordField();
		}
		return textFieldPassword;
	}
	
	/**
	 * Returns the text as typed, possibly empty. Rejecting empty values is left to the caller,
	 * which is done in PanelConfigUtenti.addElement.
	 */
	protected String getUsername(){
		return getTextFieldUsername().getText();
	}
	
	protected String getPassword(){
		return getTextFieldPassword().getPasswordAsString();
	}

}
