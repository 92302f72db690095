/*
 * A configuration panel for the HR service where the user pastes an API key, checks it against the
 * remote service and stores credentials in numbered Dbinfo slots. The constructor builds a grid
 * holding the key field and adds two toolbar buttons: one runs verifyApiKey, the other opens the
 * registration page in a browser. updateFields loads slots 22, 23 and 24 into the email, password
 * and key fields, and save writes them back, choosing between the email/password pair and the key.
 * After a successful check, verifyApiKey calls save itself.
 */
package it.galrodor.paghe.gui.config.iubarhr;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.request.ApiKeyClient;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.response.ApiKeyPayload;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiError;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiResponse;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.utils.JsonUtil;
import it.galrodor.paghe.legacy.HrManagerGui;
import it.galrodor.paghe.logic.paghe.Dbinfo;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.input.MyPasswordField;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.util.sys.OsIntegration;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.apache.commons.lang3.StringUtils;

public class PanelConfigGalrodorHr extends MyPanelWithSave {

	private static final String rightKey = "YOUR_API_KEY";
	private static final String wrongKey = "xxxxxxxyyyyyyyzzzzzzz";

	private MyPanelBase panelCenter = null;
	private UFlatButton buttonVerify = null;
	private UFlatButton buttonRegister = null;
	private MyTextField textFieldEmail = null;
	private MyPasswordField textFieldPassword = null;
	private MyTextField textFieldApiKey;

	/**
	 * The center panel must be added before the toolbar buttons; getPanelCenter also creates the
	 * key field on first use.
	 */
	public PanelConfigGalrodorHr() {
		super();
		this.setTitle("Contoso HR");
		addPanel(this.getPanelCenter());
		this.getToolBar().addButton(getButtonVerify());
		this.getToolBar().addButton(getButtonRegister());
	}

	/**
	 * Built once and cached. Row 0 holds the label in column 0 and the key field in column 1, both
	 * anchored west with the same insets.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);

			MyLabel labelToken = new MyLabel("Token");
			GridBagConstraints gbc_labelToken = new GridBagConstraints();
			gbc_labelToken.insets = new Insets(10, 10, 5, 10);
			gbc_labelToken.anchor = GridBagConstraints.WEST;
			gbc_labelToken.gridx = 0;
			gbc_labelToken.gridy = 0;
			panelCenter.add(labelToken, gbc_labelToken);
			GridBagConstraints gbc_textFieldApiKey = new GridBagConstraints();
			gbc_textFieldApiKey.anchor = GridBagConstraints.WEST;
			gbc_textFieldApiKey.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldApiKey.gridx = 1;
			gbc_textFieldApiKey.gridy = 0;
			panelCenter.add(getTextFieldApiKey(), gbc_textFieldApiKey);



		}
		return panelCenter;
	}

	/**
	 * Created once and cached. The listener runs on the Swing event thread, so verifyApiKey and
	 * its network call run synchronously on that thread.
	 */
	private UFlatButton getButtonVerify() {
		if (buttonVerify == null) {
			buttonVerify = new UFlatButton("Verifica", "plug");
			buttonVerify.addActionListener(new ActionListener() {
				@Override public void actionPerformed(ActionEvent e) {    	  
					PanelConfigGalrodorHr.this.verifyApiKey();
				}
			});        
		}
		return buttonVerify;
	}

	private UFlatButton getButtonRegister() {
		if (buttonRegister == null) {
			buttonRegister = new UFlatButton("Ottieni le credenziali", "id_card_add");
			buttonRegister.addActionListener(new ActionListener() {
				@Override public void actionPerformed(ActionEvent e) {    	  
					PanelConfigGalrodorHr.this.onButtonRegisterPressed();
				}
			});        
		}
		return buttonRegister;
	}

	/**
	 * Opens the registration page in the system's default browser through OsIntegration.
	 */
	private void onButtonRegisterPressed() {
		OsIntegration osIntegration = new OsIntegration();
		osIntegration.openBrowser("https://hr.contoso.example");
	}

	/**
	 * Created on first use, so save and updateFields can read and write it through this getter.
	 */
	private MyTextField getTextFieldEmail() {
		if(textFieldEmail == null){
			textFieldEmail = new MyTextField();
		}
		return textFieldEmail;
	}

	private MyPasswordField getTextFieldPassword() {
		if(textFieldPassword == null){
			textFieldPassword = new MyPasswordField();
		}
		return textFieldPassword;
	}

	private void verify() {
	}

	/**
	 * Requires both email and password to be non-empty. It then asks HrManagerGui.checkCredentials
	 * and shows either an info or a warning dialog.
	 */
	private void verifyOld() {
		String email = this.getTextFieldEmail().getText();
		String password = this.getTextFieldPassword().getText();
		if( ( StringUtils.isNotEmpty(email) ) && ( StringUtils.isNotEmpty(password) ) ){
			HrManagerGui man = new HrManagerGui(null, email, password, "",  true);     
			boolean b = man.checkCredentials();
			if(b){
				Global.showInfo("Credenziali corrette");
			}else{
				Global.showWarning("Credenziali errate");
			}
		}else{
			Global.showWarning("Specificare email e password");
		}
	}

	/**
	 * There are three outcomes. Email and password with an empty key store slots 22 and 23. Any
	 * non-empty key clears 22 and 23 and stores the key in 24, whatever the other fields hold.
	 * Otherwise a warning is shown and nothing is written.
	 */
	@Override
	public void save() {		
		String email = this.getTextFieldEmail().getText();
		String password = this.getTextFieldPassword().getText();
		String apiKey = this.getTextFieldApiKey().getText();
		if( ( StringUtils.isNotEmpty(email) ) && ( StringUtils.isNotEmpty(password) ) && (  StringUtils.isEmpty(apiKey) ) ) {
			// Slots 22 and 23 are the same ones updateFields reads back into the email and
			// password fields.
			Dbinfo.storeDbInfo( 22, email);
			Dbinfo.storeDbInfo( 23, password);
		}else{
			if(  StringUtils.isNotEmpty(apiKey) ) {
				// Clearing the stored email and password leaves the key in slot 24 as the only
				// stored credential.
				Dbinfo.storeDbInfo( 22, null);
				Dbinfo.storeDbInfo( 23, null);
				Dbinfo.storeDbInfo( 24, apiKey);
			}else{
				Global.showWarning("Incollare la chiave api nel campo corrispondente");
			}
		}
	}

	/**
	 * Reads the same three slots that save writes, in the same order.
	 */
	@Override
	public void updateFields() {
		String email = Dbinfo.fetchDbInfo( 22);
		String password = Dbinfo.fetchDbInfo( 23);
		String apiKey = Dbinfo.fetchDbInfo( 24);
		this.getTextFieldEmail().setText(email);
		this.getTextFieldPassword().setText(password);
		this.getTextFieldApiKey().setText(apiKey);
	}

	private MyTextField getTextFieldApiKey() {
		if(textFieldApiKey == null){
			textFieldApiKey = new MyTextField();
		}
		return textFieldApiKey;
	}

	/**
	 * The field text is passed unchanged, even when empty. On success the payload is printed and
	 * save persists the fields under its own rules. On failure the error object is printed and an
	 * error dialog is shown.
	 */
	protected void verifyApiKey() {
		String apiKey =getTextFieldApiKey().getText();
		try {
			ApiResponse<ApiKeyPayload> result = ApiKeyClient.verifyApiKey(apiKey);
			if (result.isSuccess()) {
				ApiKeyPayload payLoad = result.getData();
				System.out.println( JsonUtil.toPrettyJson(payLoad) );
				Global.showInfo("OK");
				save();
			} else {
				ApiError error = result.getError();
				System.out.println( JsonUtil.toPrettyJson(error) );
				Global.showError("Chiave non valida");
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			System.out.println("Errore di rete: " + e.getMessage());
			Global.showError("Server non raggiungibile (timeout)");
		} catch (ConnectException e) {
			e.printStackTrace();
			System.out.println("Errore di rete: " + e.getMessage());
			Global.showError("Server non raggiungibile");
		}  catch (Exception e) {
			e.printStackTrace();
			System.out.println("Errore API: " + e.getMessage());
			Global.showError("Errore durante la validazione");
		} 
	}

}
