/*
 * Shows a login window where a user is picked from a combo of all users, a password is typed, and
 * Accedi or Annulla is pressed. Each widget is built lazily by its getter, and getPanelCenter
 * wires them into one panel. A successful login flows from login through the session, the outlook
 * bar menu and afterLogin, and ends by closing the window and calling PagheBoot.afterLogin.
 * Picking a user who has no stored password only shows a hint to set one at the next login.
 */
package it.galrodor.paghe.app.legacy;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Utente;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.beans.Config;
import it.galrodor.swing.components.buttons.MyButtonAnnulla;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxUtente;
import it.galrodor.swing.components.input.MyPasswordField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.util.string.StringUtils;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Finestra di login
 */
public class FrameLogin extends JFrame {

    /**
     * Each component stays null until its getter first runs, then the same instance is returned on
     * every later call.
     */
    private MyPanelWithTitle panelCenter = null;
    private ComboBoxUtente comboBoxUtente = null;
    private MyPasswordField textFieldPassword = null;
    private MyToolBar toolBar = null;
    private UFlatButton buttonAccedi = null;
    private MyButtonAnnulla buttonAnnulla = null;

    /**
     * The size is set before centering. Closing the window disposes only this frame, not the
     * application.
     */
    public FrameLogin() {
        setSize(500, 300);
        setTitle(GalrodorApp.appinfo.getAppFrameTitle());
        getContentPane().add(getPanelCenter());
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        Global.centerFrame(this);
    }

    /**
     * Built once as a titled panel holding a two-by-two grid. Row 0 has the user label and combo,
     * row 1 has the password label and field, all anchored left, and the toolbar with both buttons
     * comes after the grid.
     */
    public MyPanelWithTitle getPanelCenter() {
        if (panelCenter == null) {
        	panelCenter = new MyPanelWithTitle();
            panelCenter.setTitle("Accesso");
           
            MyPanelBase panelAuth = new MyPanelBase();            
            panelAuth.setLayout(new GridBagLayout());
            MyLabel labelUsername = new MyLabel("Utente");
            GridBagConstraints gbc_labelUtente = new GridBagConstraints();
            gbc_labelUtente.anchor = GridBagConstraints.WEST;
            gbc_labelUtente.insets = new Insets(10, 10, 5, 10);
            gbc_labelUtente.gridx = 0;
            gbc_labelUtente.gridy = 0;
            panelAuth.add(labelUsername, gbc_labelUtente);
            GridBagConstraints gbc_comboBoxUtente = new GridBagConstraints();
            gbc_comboBoxUtente.anchor = GridBagConstraints.WEST;
            gbc_comboBoxUtente.insets = new Insets(10, 10, 5, 10);
            gbc_comboBoxUtente.gridx = 1;
            gbc_comboBoxUtente.gridy = 0;
            panelAuth.add(getComboBoxUtente(), gbc_comboBoxUtente);
            MyLabel labelPassword = new MyLabel("Password");
            GridBagConstraints gbc_labelPassword = new GridBagConstraints();
            gbc_labelPassword.anchor = GridBagConstraints.WEST;
            gbc_labelPassword.insets = new Insets(5, 10, 10, 10);
            gbc_labelPassword.gridx = 0;
            gbc_labelPassword.gridy = 1;
            panelAuth.add(labelPassword, gbc_labelPassword);
            GridBagConstraints gbc_textFieldPassword = new GridBagConstraints();
            gbc_textFieldPassword.anchor = GridBagConstraints.WEST;
            gbc_textFieldPassword.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldPassword.gridx = 1;
            gbc_textFieldPassword.gridy = 1;
            panelAuth.add(getTextFieldPassword(), gbc_textFieldPassword);
            
            panelCenter.addPanel(panelAuth);
            panelCenter.addToolbar(getToolBar());
        }
        return panelCenter;
    }

    /**
     * Loaded with every user from Utente.getAll() on first creation. Each later action event runs
     * changedUtente.
     */
    private ComboBoxUtente getComboBoxUtente() {
        if (comboBoxUtente == null) {
            comboBoxUtente = new ComboBoxUtente();
            comboBoxUtente.load(Utente.getAll());
            comboBoxUtente.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    changedUtente();
                }
            });
        }
        return comboBoxUtente;
    }

    private MyPasswordField getTextFieldPassword() {
        if (textFieldPassword == null) {
            textFieldPassword = new MyPasswordField();
        }
        return textFieldPassword;
    }

    private MyToolBar getToolBar() {
        if (toolBar == null) {
            toolBar = new MyToolBar();
            toolBar.setLayout(new FlowLayout(FlowLayout.CENTER));
            toolBar.addButton(getButtonAccedi());
            toolBar.addButton(getButtonAnnulla());
        }
        return toolBar;
    }

    private UFlatButton getButtonAccedi() {
        if (buttonAccedi == null) {
            buttonAccedi = new UFlatButton("Accedi", "plug");
            buttonAccedi.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    login();
                }
            });
        }
        return buttonAccedi;
    }

    private MyButtonAnnulla getButtonAnnulla() {
        if (buttonAnnulla == null) {
            buttonAnnulla = new MyButtonAnnulla();
            buttonAnnulla.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Annulla only disposes this window, so afterLogin and PagheBoot.afterLogin
                    // are not reached.
                    FrameLogin.this.dispose();
                }
            });
        }
        return buttonAnnulla;
    }

    /**
     * Checks in order that a user is selected and that a password was typed, warning and stopping
     * at the first one missing. A user with an empty hash first gets the typed password set, so
     * the validity check that follows is run against that new password. A wrong password only
     * warns unless Config.isDebug() is true, in which case login proceeds. On success the user
     * goes into the session before the menu update and afterLogin read it.
     */
    public void login() {
        Utente utente = getComboBoxUtente().getUtente();
        if (utente != null) {
            String password = getTextFieldPassword().getPasswordAsString();
            if (StringUtils.isNotEmpty(password)) {
            	if (StringUtils.isEmpty(utente.getPwdhash())) {
            		utente.changePassword(password);
            	}
            	if (!utente.isPasswordValid(password) && !Config.isDebug()) {
            		Global.showWarning("Password errata");
                } else { 
                	Global.session.setUtente(utente);
                    Global.panelsManager.getOutlookBar().updateMenuAfterLogin();
                    afterLogin();
                }
            } else {
                Global.showWarning("Inserire la password");
            }
        } else {
            Global.showWarning("Selezionare l'utente");
        }
    }

    /**
     * Appends the session user to the parent frame's title, so a title T becomes T - utente:
     * followed by the user's toString. It then disposes this window before calling
     * PagheBoot.afterLogin, and both steps run even when the session has no user.
     */
    public void afterLogin() {
        Utente utente = Global.session.getUtente();
        if (utente != null) {
            String frameTitle = it.galrodor.swing.beans.Global.framepadre.getTitle();
            if (utente!=null) {
                frameTitle += " - utente: " + utente.toString();
            }
            it.galrodor.swing.beans.Global.framepadre.setTitle(frameTitle);
        }
    	dispose(); // Chiude la finestra FrameLogin
    	PagheBoot.afterLogin();
    }

    /**
     * Only warns, with an HTML message, when the selected user's hash is empty. The password
     * itself is set later by login.
     */
    private void changedUtente() {
        Utente utente = getComboBoxUtente().getUtente();
        if (utente != null) {
        	if (StringUtils.isEmpty(utente.getPwdhash())) {
        		String msg = "La password per l'utente <b>" + utente + "</b> non è impostata.";
                msg += "<br/>";
                msg += "Valorizzare il campo password e cliccare su <i>Accedi</i> (dovrà essere utilizzata per i prossimi accessi)"; 
        		msg = Global.addHtmlTags(msg);
        		Global.showWarning(msg);
        	}
        }
    }
}
