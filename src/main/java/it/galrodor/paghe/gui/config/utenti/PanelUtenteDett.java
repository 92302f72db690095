/*
 * Shows and edits the user selected in PanelConfigUtenti: a read-only username, the email, the
 * role, and the list of companies the user may manage, held as UtenteImpresa links. updateFields
 * rebuilds every field from the parent's current selection, and save writes email and role back
 * and commits. The add and delete toolbar buttons change UtenteImpresa rows directly and then
 * reload the list. Components are created lazily by getters and cached in fields. The delete
 * button stays disabled until the list selection listener sees a selected link.
 */
package it.galrodor.paghe.gui.config.utenti;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Ruolo;
import it.galrodor.paghe.logic.anagrafica.Utente;
import it.galrodor.paghe.logic.anagrafica.UtenteImpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.dialogs.DialogImpresa;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.swing.element.combobox.MyJComboBoxDo;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelUtenteDett extends MyPanelDetail {

	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the current user through getUtente. Every operation here asks the parent again
	 * instead of storing the user, so it always acts on the current table selection.
	 */
	private PanelConfigUtenti panelParent = null;
	private final static String DEFAULT_TITLE = "Dettaglio utente";

	private MyPanelBase panelCenter = null;
	private MyTextField textFieldUsername = null;
	private MyTextField textFieldEmail = null;
	private MyPanelBase panelUtente;
	private MyPanelBase panelImprese;
	private MyListPanel panelListImprese = null;
	private MyToolBar toolBarImprese = null;
	private MyButtonRowAdd buttonAddImpresa = null;
	private MyButtonRowDelete buttonDelImpresa = null;
	private MyLabel mlblRuolo = null;
	private MyJComboBoxDo<Ruolo> comboBox = null;

	public PanelUtenteDett(PanelConfigUtenti panelParent) {
		this.panelParent = panelParent;
		setTitle(DEFAULT_TITLE);
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			// The user panel sits in column 0 and stretches horizontally. The companies panel sits
			// beside it in column 1 of the same row and fills in both directions.
			GridBagConstraints gbc_panelUtente = new GridBagConstraints();
			gbc_panelUtente.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelUtente.insets = new Insets(10, 10, 5, 10);
			gbc_panelUtente.gridx = 0;
			gbc_panelUtente.gridy = 0;
			panelCenter.add(getPanelUtente(), gbc_panelUtente);

			GridBagConstraints gbc_panelImprese = new GridBagConstraints();
			gbc_panelImprese.insets = new Insets(5, 10, 10, 10);
			gbc_panelImprese.fill = GridBagConstraints.BOTH;
			gbc_panelImprese.gridx = 1;
			gbc_panelImprese.gridy = 0;
			panelCenter.add(getPanelImprese(), gbc_panelImprese);
		}
		return panelCenter;
	}

	private MyPanelBase getPanelUtente() {
		if (panelUtente == null) {
			panelUtente = new MyPanelBase();
			GridBagLayout gbl_panelUtente = new GridBagLayout();
			// Weights 0 and 1 keep the labels at their preferred width and give any extra width to
			// the input column.
			gbl_panelUtente.columnWeights = new double[] { 0.0, 1.0 };
			panelUtente.setLayout(gbl_panelUtente);
			panelUtente.setBorderTitle("Utente");

			MyLabel labelUsername = new MyLabel("Username");
			GridBagConstraints gbc_labelUsername = new GridBagConstraints();
			gbc_labelUsername.anchor = GridBagConstraints.WEST;
			gbc_labelUsername.insets = new Insets(10, 10, 5, 10);
			gbc_labelUsername.gridx = 0;
			gbc_labelUsername.gridy = 0;
			panelUtente.add(labelUsername, gbc_labelUsername);

			GridBagConstraints gbc_textFieldUsername = new GridBagConstraints();
			gbc_textFieldUsername.anchor = GridBagConstraints.WEST;
			gbc_textFieldUsername.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldUsername.gridx = 1;
			gbc_textFieldUsername.gridy = 0;
			panelUtente.add(getTextFieldUsername(), gbc_textFieldUsername);

			MyLabel labelEmail = new MyLabel("Email");
			GridBagConstraints gbc_labelEmail = new GridBagConstraints();
			gbc_labelEmail.anchor = GridBagConstraints.WEST;
			gbc_labelEmail.insets = new Insets(5, 10, 5, 10);
			gbc_labelEmail.gridx = 0;
			gbc_labelEmail.gridy = 1;
			panelUtente.add(labelEmail, gbc_labelEmail);

			GridBagConstraints gbc_textFieldEmail = new GridBagConstraints();
			gbc_textFieldEmail.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldEmail.anchor = GridBagConstraints.WEST;
			gbc_textFieldEmail.gridx = 1;
			gbc_textFieldEmail.gridy = 1;
			panelUtente.add(getTextFieldEmail(), gbc_textFieldEmail);

			GridBagConstraints gbc_mlblRuolo = new GridBagConstraints();
			gbc_mlblRuolo.anchor = GridBagConstraints.WEST;
			gbc_mlblRuolo.insets = new Insets(5, 10, 10, 10);
			gbc_mlblRuolo.gridx = 0;
			gbc_mlblRuolo.gridy = 2;
			panelUtente.add(getMlblRuolo(), gbc_mlblRuolo);

			GridBagConstraints gbc_comboBox = new GridBagConstraints();
			gbc_comboBox.anchor = GridBagConstraints.WEST;
			gbc_comboBox.insets = new Insets(5, 10, 10, 10);
			gbc_comboBox.gridx = 1;
			gbc_comboBox.gridy = 2;
			panelUtente.add(getComboBox(), gbc_comboBox);
		}
		return panelUtente;
	}

	private MyPanelBase getPanelImprese() {
		if (panelImprese == null) {
			panelImprese = new MyPanelBase();
			panelImprese.setLayout(new GridBagLayout());
			panelImprese.setBorderTitle("Imprese");

			GridBagConstraints gbc_panelListImprese = new GridBagConstraints();
			gbc_panelListImprese.anchor = GridBagConstraints.WEST;
			gbc_panelListImprese.insets = new Insets(10, 10, 10, 10);
			gbc_panelListImprese.gridx = 0;
			gbc_panelListImprese.gridy = 0;
			panelImprese.add(getPanelListImprese(), gbc_panelListImprese);
		}
		return panelImprese;
	}

	private MyListPanel getPanelListImprese() {
		if (panelListImprese == null) {
			panelListImprese = new MyListPanel();
			// Single selection keeps getSelectedDataObj pointing at one link. The listener added
			// just above enables the delete button whenever that selection changes.
			panelListImprese.getJList().getJList().addListSelectionListener(new ListenerImpresa());
			panelListImprese.getJList().getJList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			panelListImprese.setTitle("Imprese gestibili");
			panelListImprese.setAllSize(300, 300);
			panelListImprese.addToolbar(getToolBarImprese());
		}
		return panelListImprese;
	}

	private MyToolBar getToolBarImprese() {
		if (toolBarImprese == null) {
			toolBarImprese = new MyToolBar();
			toolBarImprese.addButton(getButtonAddImpresa());
			toolBarImprese.addButton(getButtonDelImpresa());
		}
		return toolBarImprese;
	}

	private MyButtonRowAdd getButtonAddImpresa() {
		if (buttonAddImpresa == null) {
			buttonAddImpresa = new MyButtonRowAdd();
			buttonAddImpresa.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					addImpresa();
				}
			});
		}
		return buttonAddImpresa;
	}

	private MyButtonRowDelete getButtonDelImpresa() {
		if (buttonDelImpresa == null) {
			buttonDelImpresa = new MyButtonRowDelete();
			buttonDelImpresa.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					delImpresa();
				}
			});
		}
		return buttonDelImpresa;
	}

	private MyTextField getTextFieldUsername() {
		if (textFieldUsername == null) {
			textFieldUsername = new MyTextField();
			// Read-only because save writes back only the email and the role, never the username.
			textFieldUsername.setEditable(false);
		}
		return textFieldUsername;
	}

	private MyTextField getTextFieldEmail() {
		if (textFieldEmail == null) {
			textFieldEmail = new MyTextField();
		}
		return textFieldEmail;
	}

	/**
	 * Empties the inputs, resets the role combo and restores the plain title. It leaves the
	 * companies list alone; updateFields reloads that separately.
	 */
	public void clearFields() {
		getTextFieldUsername().clear();
		getTextFieldEmail().clear();
		getComboBox().reset();
		setTitle(DEFAULT_TITLE);
	}

	/**
	 * The delete button is disabled whatever b is, and only ListenerImpresa enables it again when
	 * a link is selected. The role combo is not handled here; updateFields enables or disables it.
	 */
	public void enableFields(boolean b) {
		getTextFieldUsername().setEnabled(b);
		getTextFieldEmail().setEnabled(b);
		getButtonAddImpresa().setEnabled(b);
		getButtonDelImpresa().setEnabled(false);
	}

	@Override
	public void updateFields() {
		Utente utente = panelParent.getUtente();
		clearFields();
		enableFields(utente != null);
		if (utente != null) {
			setTitle(DEFAULT_TITLE + " - " + utente.toString());
			getTextFieldUsername().setText(utente.getUsername());
			getTextFieldEmail().setText(utente.getEmail());
			Ruolo ruolo = utente.getToRuolo();
			// A user without a role gets role 2 if admin and role 3 otherwise, is marked active,
			// and is committed at once. Merely displaying such a user therefore writes to the
			// database.
			if (ruolo == null) {
				// patch
				if (utente.isAdmin()) {
					ruolo = Ruolo.get(2);
				} else {
					ruolo = Ruolo.get(3);
				}
				utente.setToRuolo(ruolo);
				utente.setAttivo(Consts.SHORT_TRUE);
				CayennePoConnection.myCommit(0);
			}
			// ruolo can be null here only if Ruolo.get returned null, and in that case the combo
			// keeps the empty state set by clearFields.
			if (ruolo != null) {
				getComboBox().setSelectedObjectFixed(ruolo);
			}
			// Using the field directly is safe because clearFields has already built the combo
			// through getComboBox. The admin's combo is disabled, so the admin role cannot be
			// changed from this panel.
			if (utente.isAdmin()) {
				comboBox.setEnabled(false);
			} else {
				comboBox.setEnabled(true);
			}
		}
		reloadImprese();
	}

	@Override
	public void save() {
		Utente utente = panelParent.getUtente();
		Ruolo ruolo = getRuoloSelected();
		if (utente != null) {
			utente.setEmail(getTextFieldEmail().getText());
			utente.setToRuolo(ruolo);
			CayennePoConnection.myCommit(0);
			panelParent.updateTable();
		}
	}

	private Ruolo getRuoloSelected() {
		Ruolo ruolo = null;
		IDataObject dataObj = getComboBox().getSelectedDataObject();
		if (dataObj != null) {
			ruolo = (Ruolo) dataObj;
		}
		return ruolo;
	}

	private void addImpresa() {
		Utente utente = panelParent.getUtente();
		if (utente != null) {
			// The admin is blocked with a warning because, as the message says, it already sees
			// every company.
			if (utente.isAdmin()) {
				String msg = "Funzione disabilitata per l'utente <b>" + utente.toString() + "</b>";
				msg += "<br/>" + "L'amministratore può visualizzare tutte le aziende caricate all'interno del programma";
				msg = Global.addHtmlTags(msg);
				Global.showWarning(msg);
			} else {
				// The candidates are the active companies for the session user minus those already
				// linked to this user. For example, if A, B and C are active and A is linked, the
				// dialog offers only B and C.
				List<Impresa> impresaList = Impresa.getAllAttive(Global.session.getUtente());
				// rimuovo quelle già associate all'utente
				List<UtenteImpresa> utenteImpresaList = UtenteImpresa.getAll(utente);
				if (ListUtils.isNotEmpty(utenteImpresaList)) {
					for (UtenteImpresa utenteImpresa : utenteImpresaList) {
						Impresa impresa = utenteImpresa.getToImpresa_2();
						// Matching uses Impresa's equals, and remove(Object) drops only the first
						// matching entry.
						if (impresaList.contains(impresa)) {
							impresaList.remove(impresa);
						}
					}
				}
				DialogImpresa dialog = new DialogImpresa(impresaList, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				dialog.showDialog();
				if (dialog.isConfirmed()) {
					List<Impresa> impresaSelList = dialog.getImpreseSelezionate();
					if (ListUtils.isNotEmpty(impresaSelList)) {
						// Each chosen company goes through UtenteImpresa.getOrCreate, and the list
						// is reloaded once after the whole loop. Cancelling the dialog or choosing
						// nothing changes nothing.
						for (Impresa impresaSel : impresaSelList) {
							UtenteImpresa.getOrCreate(utente, impresaSel);
						}
						reloadImprese();
					}
				}
			}
		}
	}

	/**
	 * Deletes the selected link at once, with no confirmation. Nothing happens when no link is
	 * selected.
	 */
	private void delImpresa() {
		UtenteImpresa utenteImpresa = getUtenteImpresaSel();
		if (utenteImpresa != null) {
			UtenteImpresa.delete(utenteImpresa);
			reloadImprese();
		}
	}

	/**
	 * Loads the links for whichever user the parent currently has selected, which is null when
	 * there is no selection.
	 */
	private void reloadImprese() {
		getPanelListImprese().loadData(UtenteImpresa.getAll(panelParent.getUtente()));
	}

	private UtenteImpresa getUtenteImpresaSel() {
		UtenteImpresa utenteImpresa = null;
		IDataObject obj = getPanelListImprese().getSelectedDataObj();
		if (obj != null) {
			utenteImpresa = (UtenteImpresa) obj;
		}
		return utenteImpresa;
	}

	/**
	 * Intermediate events fired while the selection is still adjusting are ignored; the delete
	 * button is updated only on the final event.
	 */
	class ListenerImpresa implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent evt) {
			if (evt.getValueIsAdjusting()) {
				// The mouse button has not yet been released
			} else {// Mouse button release
				getButtonDelImpresa().setEnabled(getUtenteImpresaSel() != null);
			}
		}
	}

	/**
	 * The label shows "Ruolo": the text passed to the constructor is replaced straight away by
	 * setText.
	 */
	private MyLabel getMlblRuolo() {
		if (mlblRuolo == null) {
			mlblRuolo = new MyLabel("Email");
			mlblRuolo.setText("Ruolo");
		}
		return mlblRuolo;
	}

	/**
	 * The enabled roles are loaded only once, on first use. Roles enabled later will not appear in
	 * the combo until the panel is built again.
	 */
	private MyJComboBoxDo<Ruolo> getComboBox() {
		if (comboBox == null) {
			comboBox = new MyJComboBoxDo<Ruolo>();
			comboBox.loadCombo(Ruolo.getAllEnabled());
		}
		return comboBox;
	}

}
