/*
 * Lists the apprenticeship periods of one contract level and lets the user add, edit or delete
 * them. update stores the level, enables the add button only for a non-null level and reloads from
 * Contrattoapprendistato.getAll. Before every action, editability is checked on the contract
 * detail that owns the level, through getToContrattodettaglio().checkEditable(). Add and edit read
 * DialogApprendistato only when it reports confirmation, write the fields, commit with
 * CayennePoConnection.myCommit(0) and reload; delete asks first. onChange runs after each reload
 * and each settled selection change, and keeps edit and delete enabled only while a period is
 * selected.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Contrattoapprendistato;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.InpsTipoapprendistato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonModifica;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelListLivelloApprendistato extends MyListPanel {

	private MyToolBar toolBar = null;
	private MyButtonRowAdd buttonAdd = null;
	private MyButtonModifica buttonEdit = null;
	private MyButtonRowDelete buttonDel = null;
	/**
	 * Level whose periods are listed; it stays null until update is called, and while it is null
	 * every action does nothing.
	 */
	private Contrattodettagliolivello livello = null;

	public PanelListLivelloApprendistato() {

		super();
		this.getJList().getJList().addListSelectionListener(new SelListener());
		// With single selection, getApprendistatoSel always returns at most one period.
		this.getJList().getJList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		this.setTitle("Apprendistato");
		this.setAllSize(300, 300);
		this.addToolbar(getToolBar());
	}

	private MyToolBar getToolBar() {
		if (this.toolBar == null) {
			this.toolBar = new MyToolBar();
			this.toolBar.addButton(getButtonAdd());
			this.toolBar.addButton(getButtonEdit());
			this.toolBar.addButton(getButtonDel());
		}
		return toolBar;
	}

	private MyButtonRowAdd getButtonAdd() {
		if (this.buttonAdd == null) {
			this.buttonAdd = new MyButtonRowAdd();
			this.buttonAdd.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent e) {
					PanelListLivelloApprendistato.this.addAppr();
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
					PanelListLivelloApprendistato.this.editAppr();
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
					PanelListLivelloApprendistato.this.delAppr();
				}
			});
		}
		return this.buttonDel;
	}

	/**
	 * Type, start month and end month are required. Percentage and amount are written exactly as
	 * the dialog returns them. create receives the level, the type and the start month, and
	 * afterwards the start month is set again along with the other fields. If create returns null,
	 * nothing is committed and the list is not reloaded.
	 */
	private void addAppr() {
		if ((this.livello != null) && (this.livello.getToContrattodettaglio().checkEditable())) {
			DialogApprendistato dialog = new DialogApprendistato();
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				InpsTipoapprendistato tipoApp = dialog.getTipoAppr();
				Short meseDa = dialog.getMeseDa();
				Short meseA = dialog.getMeseA();
				BigDecimal perc = dialog.getPerc();
				BigDecimal importo = dialog.getImporto();
				dialog.dispose();

				if ((tipoApp != null) && (meseDa != null) && (meseA != null)) {
					Contrattoapprendistato appr = Contrattoapprendistato.create(this.livello, tipoApp, meseDa);
					if (appr != null) {
						appr.setMeseda(meseDa);
						appr.setMesea(meseA);
						appr.setPercentuale(perc);
						appr.setImporto(importo);
						CayennePoConnection.myCommit(0);
						this.reload();
					}
				}

			}
		}
	}

	/**
	 * The apprenticeship type is not read back. Only the two months, the percentage and the amount
	 * are overwritten with the dialog values before the commit, and the reload then shows them.
	 */
	private void editAppr() {
		Contrattoapprendistato contrAppr = this.getApprendistatoSel();
		if ((contrAppr != null) && (this.livello != null)
				&& (this.livello.getToContrattodettaglio().checkEditable())) {
			DialogApprendistato dialog = new DialogApprendistato(contrAppr);
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				Short meseDa = dialog.getMeseDa();
				Short meseA = dialog.getMeseA();
				BigDecimal perc = dialog.getPerc();
				BigDecimal importo = dialog.getImporto();
				dialog.dispose();

				contrAppr.setMeseda(meseDa);
				contrAppr.setMesea(meseA);
				contrAppr.setPercentuale(perc);
				contrAppr.setImporto(importo);
				CayennePoConnection.myCommit(0);
				this.reload();
			}
		}
	}

	/**
	 * The period is removed only when the confirmation returns true. Reload then refreshes both
	 * the rows and, through onChange, the button states.
	 */
	private void delAppr() {
		Contrattoapprendistato contrAppr = this.getApprendistatoSel();
		if ((contrAppr != null) && (this.livello != null)
				&& (this.livello.getToContrattodettaglio().checkEditable())) {
			if (Global.showConfirm("Eliminare il periodo di apprendistato selezionato ?")) {
				Contrattoapprendistato.delete(contrAppr);
				this.reload();
			}
		}
	}

	/**
	 * The cast holds because reload fills the list only with Contrattoapprendistato rows; null
	 * means nothing is selected.
	 */
	private Contrattoapprendistato getApprendistatoSel() {
		Contrattoapprendistato appr = null;
		IDataObject obj = this.getSelectedDataObj();
		if (obj != null) {
			appr = (Contrattoapprendistato) obj;
		}
		return appr;
	}

	/**
	 * With a null level the add button is disabled and the list is still reloaded. Edit and delete
	 * are set by reload through onChange, not here.
	 */
	protected void update(Contrattodettagliolivello livello) {

		this.livello = livello;
		this.getButtonAdd().setEnabled(this.livello != null);
		this.reload();
	}

	private void reload() {
		this.loadData(Contrattoapprendistato.getAll(this.livello));
		this.onChange();
	}

	/**
	 * Runs after every reload and every settled selection, so edit and delete can never act on a
	 * period that is no longer selected.
	 */
	private void onChange() {
		boolean b = (this.getApprendistatoSel() != null);
		this.getButtonEdit().setEnabled(b);
		this.getButtonDel().setEnabled(b);
	}

	/**
	 * Registered in the constructor; skipping events that are still adjusting means onChange runs
	 * once per final selection.
	 */
	class SelListener implements ListSelectionListener {
		@Override
		public void valueChanged(final ListSelectionEvent evt) {
			if (!evt.getValueIsAdjusting()) {
				PanelListLivelloApprendistato.this.onChange(); // update if it stopped
				// dragging
			}
		}
	}

}
