/*
 * Lists users in a master table and shows the selected one in a PanelUtenteDett detail panel,
 * creating and deleting users through Utente's static methods. The table selection is the shared
 * state: getUtente casts the selected data object, and the detail panel reads the current user
 * back through it. After each create or delete the table is reloaded from Utente.getAll(), and a
 * newly created user is then selected again.
 */
package it.galrodor.paghe.gui.config.utenti;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Ruolo;
import it.galrodor.paghe.logic.anagrafica.Utente;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelUtente;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

public class PanelConfigUtenti extends MyMasterDetailPanel {

	/**
	 * Created lazily with this panel as its parent, so the detail panel reads the current
	 * selection from here instead of keeping its own copy.
	 */
	private PanelUtenteDett panelDett = null;

	public PanelConfigUtenti() {
		super((MyDataViewTableModel) new ModelUtente());
		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle("Elenco utenti");
	}

	private PanelUtenteDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelUtenteDett(this);
		}
		return panelDett;
	}

	/**
	 * Returns null when no row is selected. The cast relies on the table holding only the Utente
	 * objects loaded by updateTable.
	 */
	public Utente getUtente() {
		Utente utente = null;
		IDataObject obj = getSelectedDataObject();
		if (obj != null) {
			utente = (Utente) obj;
		}
		return utente;
	}

	public void setUtente(Utente utente) {
		setSelectedDataObject(utente);
	}

	@Override
	public void addElement() {
		// The default is no preset username and role 3. When no admin exists, the preset switches
		// to the admin username and role 2, so the first user ever created is the admin.
		String usernameDef = null;
		Utente admin = Utente.getAdmin();
		Ruolo ruolo = Ruolo.get(3);
		if (admin == null) {
			// E' ancora necessario creare l'utente admin
			usernameDef = Utente.USERNAME_ADMIN;
			ruolo = Ruolo.get(2);
			String msg = "Prima di procedere alla gestione degli utenti è necessario creare l'utente di amministrazione";
			msg += "<br/>" + "Questo verrà creato con l'username <b>" + Utente.USERNAME_ADMIN + "</b>";
			msg += "<br/>" + "Specificare la password nel passaggio successivo";
			Global.showWarning(Global.addHtmlTags(msg));
		}
		DialogAddUtente dialog = new DialogAddUtente(usernameDef);
		dialog.showDialog();
		if (dialog.isConfirmed()) {
			String msg = null;
			String username = null;
			String password = null;
			username = dialog.getUsername();
			// Checks run in a fixed order: empty username, then a username already in use, then
			// empty password. Only the first failure is reported, and the password is read only
			// after the username has passed.
			if (StringUtils.isEmpty(username)) {
				msg = "Inserire l'username";
			} else if (Utente.exists(username)) {
				msg = Global.addHtmlTags("Username <b>" + username + "</b> già in uso");
			} else {
				password = dialog.getPassword();
				if (StringUtils.isEmpty(password)) {
					msg = "Inserire la password";
				}
			}
			// The dialog is disposed whatever the outcome, before either the warning or the
			// creation happens.
			dialog.dispose();
			if (StringUtils.isNotEmpty(msg)) {
				Global.showWarning(msg);
			} else {
				// The table is reloaded before setUtente, so the new row is already present when
				// it is selected.
				Utente utente = Utente.create(username, password, ruolo);
				updateTable();
				setUtente(utente);
			}
		}
	}

	@Override
	public void deleteElement() {
		Utente utente = getUtente();
		if (utente != null) {
			boolean bContinue = false;
			if (utente.isAdmin()) {
				// The count includes the admin itself, so a size greater than 1 means other users
				// still exist.
				int size = ListUtils.getSize(Utente.getAll());
				if (size > 1) {
					bContinue = false;
					Global.showWarning(Global.addHtmlTags("Prima di eliminare l'utente <b>" + utente.toString() + "</b> è necessario eliminare gli altri"));
				} else {
					bContinue = true;
				}
			} else {
				bContinue = true;
			}
			if (bContinue && Global.showConfirm("Eliminare l'utente selezionato ?")) {
				Utente.delete(utente);
				updateTable();
			}
		}
	}

	@Override
	public void updateTable() {
		getPanelTable().loadTable(Utente.getAll());
	}

	@Override
	public void save() {
		getPanelDetail().save();
	}

	/**
	 * A public entry point that only reloads the table.
	 */
	public void update() {
		this.updateTable();
	}

}
