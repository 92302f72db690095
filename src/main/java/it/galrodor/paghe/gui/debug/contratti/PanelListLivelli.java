/*
 * Lists the levels that belong to one contract detail and lets the user add, edit or delete them
 * from a three-button toolbar. The caller passes the detail to update, which stores it, enables
 * the add button only for a non-null detail and reloads the list from
 * Contrattodettagliolivello.getAll. Each button action first requires a stored detail whose
 * checkEditable returns true. Add and edit go through DialogLivello, commit with
 * CayennePoConnection.myCommit(0) and reload; delete asks for confirmation first. After each
 * reload and each settled selection change, onChange enables edit and delete only while a row is
 * selected.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.buttons.MyButtonModifica;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelListLivelli extends MyListPanel {

	private MyToolBar toolBar = null;
	private MyButtonRowAdd buttonAdd = null;
	private MyButtonModifica buttonEdit = null;
	private MyButtonRowDelete buttonDel = null;
	/**
	 * Detail whose levels are listed; it stays null until update is called, and while it is null
	 * every action does nothing.
	 */
	private Contrattodettaglio dettaglio = null;

	public PanelListLivelli() {

		super();
		// With single selection, getLivelloSel always names exactly one level for edit and delete.
		this.getJList().getJList().addListSelectionListener(new SelListener());
		this.getJList().getJList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		this.setTitle("Livelli");
		this.setAllSize(300, 300);
		this.addToolbar(this.getToolBar());

	}

	/**
	 * Built lazily; the constructor's call creates all three buttons, so later getter calls return
	 * the same instances.
	 */
	private MyToolBar getToolBar() {
		if (this.toolBar == null) {
			this.toolBar = new MyToolBar();
			this.toolBar.addButton(this.getButtonAdd());
			this.toolBar.addButton(this.getButtonEdit());
			this.toolBar.addButton(this.getButtonDel());
		}
		return this.toolBar;
	}

	private MyButtonRowAdd getButtonAdd() {
		if (this.buttonAdd == null) {
			this.buttonAdd = new MyButtonRowAdd();
			this.buttonAdd.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent e) {
					PanelListLivelli.this.addLivello();
				}
			});
		}
		return this.buttonAdd;
	}

	private MyButtonModifica getButtonEdit() {
		if (this.buttonEdit == null) {
			this.buttonEdit = new MyButtonModifica();
			this.buttonEdit.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent e) {
					PanelListLivelli.this.editLivello();
				}
			});
		}
		return this.buttonEdit;
	}

	private MyButtonRowDelete getButtonDel() {
		if (this.buttonDel == null) {
			this.buttonDel = new MyButtonRowDelete();
			this.buttonDel.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent e) {
					PanelListLivelli.this.delLivello();
				}
			});
		}
		return this.buttonDel;
	}

	/**
	 * The dialog is read and disposed before any check. A blank code adds nothing. A code that
	 * already exists under the same detail is refused with a warning, so no duplicate is created.
	 */
	private void addLivello() {
		if ((this.dettaglio != null) && (this.dettaglio.checkEditable())) {
			DialogLivello dialog = new DialogLivello();
			dialog.showDialog();
			String cod = dialog.getLivello();
			String desc = dialog.getDesc();
			dialog.dispose();

			if (StringUtils.isNotEmpty(cod)) {

				if (Contrattodettagliolivello.exist(cod, this.dettaglio)) {
					Global.showWarning("Livello " + cod + " già presente");
				} else {
					Contrattodettagliolivello livello = Contrattodettagliolivello
							.create(cod, this.dettaglio);
					livello.setDescrizione(desc);
					CayennePoConnection.myCommit(0);
					this.reload();
				}
			}

		}
	}

	/**
	 * Only the description is read back from the dialog and the level code stays as it is. The
	 * description is written and committed, and the list is reloaded to show the new text.
	 */
	private void editLivello() {
		Contrattodettagliolivello dettLivello = this.getLivelloSel();
		if ((dettLivello != null) && (this.dettaglio != null)
				&& (this.dettaglio.checkEditable())) {

			DialogLivello dialog = new DialogLivello(dettLivello);
			dialog.showDialog();

			String desc = dialog.getDesc();

			dialog.dispose();

			dettLivello.setDescrizione(desc);

			CayennePoConnection.myCommit(0);
			this.reload();
		}
	}

	/**
	 * Nothing is removed unless the confirmation returns true. The reload that follows also runs
	 * onChange, so the buttons match the new selection.
	 */
	private void delLivello() {
		Contrattodettagliolivello dettLivello = this.getLivelloSel();
		if ((dettLivello != null) && (this.dettaglio != null)
				&& (this.dettaglio.checkEditable())) {
			if (Global.showConfirm("Eliminare il livello selezionato ?")) {
				Contrattodettagliolivello.delete(dettLivello);
				this.reload();
			}
		}
	}

	/**
	 * The cast holds because reload fills the list only with rows from
	 * Contrattodettagliolivello.getAll. Returns null when no row is selected.
	 */
	protected Contrattodettagliolivello getLivelloSel() {
		Contrattodettagliolivello livello = null;
		IDataObject obj = this.getSelectedDataObj();
		if (obj != null) {
			livello = (Contrattodettagliolivello) obj;
		}
		return livello;
	}

	/**
	 * Edit and delete are not switched here. Reload ends in onChange, which sets them from the
	 * selection after the new rows are loaded.
	 */
	protected void update(Contrattodettaglio dettaglio) {

		this.dettaglio = dettaglio;
		this.getButtonAdd().setEnabled(this.dettaglio != null);
		this.reload();
	}

	private void reload() {
		this.loadData(Contrattodettagliolivello.getAll(this.dettaglio));
		this.onChange();
	}

	public void onChange() {
		boolean b = (this.getLivelloSel() != null);
		this.getButtonEdit().setEnabled(b);
		this.getButtonDel().setEnabled(b);
	}

	/**
	 * Registered in the constructor so that the edit and delete buttons follow the list selection.
	 */
	class SelListener implements ListSelectionListener {
		@Override
		public void valueChanged(final ListSelectionEvent evt) {
			if (!evt.getValueIsAdjusting()) {
				PanelListLivelli.this.onChange(); // update if it stopped
				// dragging
			}
		}
	}

}
