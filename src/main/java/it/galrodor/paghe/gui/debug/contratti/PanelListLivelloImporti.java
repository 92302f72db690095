/*
 * Shows the amounts set for one contract level at a given start date and lets the user add, edit
 * or delete them, with a running total in the panel title. The owning PanelDettaglio passes the
 * level and the date through update. reload queries Contrattodettagliolivellovoce.getEsatti with
 * both values, loads the rows, refreshes the button states and rebuilds the title. Each action
 * requires the level's contract detail to be editable. After any change, the parent's
 * loadComboDate is called and then this list reloads; add and edit commit with
 * CayennePoConnection.myCommit(0).
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivellovoce;
import it.galrodor.paghe.logic.paghe.Contrattodettagliovoce;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonModifica;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelListLivelloImporti extends MyListPanel {

	/**
	 * Base title that reload extends with the total. The constructor sets no title, so a title
	 * first appears at the first reload.
	 */
	private static final String DEFAULT_TITLE = "Importi";

	/**
	 * Owning panel; its loadComboDate is called after every successful add, edit or delete.
	 */
	private PanelDettaglio panelParent = null;
	private MyToolBar toolBar = null;
	private MyButtonRowAdd buttonAdd = null;
	private MyButtonModifica buttonEdit = null;
	private MyButtonRowDelete buttonDel = null;
	private Contrattodettagliolivello livello = null;
	/**
	 * Start date from the last update. It filters the rows in reload and pre-fills the add dialog.
	 */
	private Date dataDecorrenza = null;

	public PanelListLivelloImporti(final PanelDettaglio panelParent) {

		super();
		
		this.panelParent = panelParent;

		this.getJList().getJList().addListSelectionListener(new SelListener());
		this.getJList().getJList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		this.setAllSize(300, 300);
		this.addToolbar(this.getToolBar());
	}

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
					PanelListLivelloImporti.this.addLivelloVoce();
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
					PanelListLivelloImporti.this.editLivelloVoce();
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
					PanelListLivelloImporti.this.delLivelloVoce();
				}
			});
		}
		return this.buttonDel;
	}

	/**
	 * A row is created only when the dialog gives a contract voce, a start date and an amount that
	 * MathUtils.isGreaterThanZero accepts. The row is keyed by the level, the contract voce behind
	 * the chosen detail voce, and the date picked in the dialog, which may differ from
	 * dataDecorrenza. If create returns null nothing is committed, but loadComboDate and reload
	 * still run.
	 */
	private void addLivelloVoce() {
		if ((this.livello != null) && (this.livello.getToContrattodettaglio().checkEditable())) {
			DialogImporto dialog = new DialogImporto(this.livello, this.dataDecorrenza);
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				Contrattodettagliovoce voceContr = dialog.getVoce();
				BigDecimal importo = dialog.getImporto();
				Date decorr = dialog.getDecorrenza();

				dialog.dispose();

				if ((voceContr != null) && (decorr != null) && (MathUtils.isGreaterThanZero(importo))) {
					Contrattodettagliolivellovoce voceImp = Contrattodettagliolivellovoce.create(
							this.livello, voceContr.getToContrattovoce(), decorr);
					if (voceImp != null) {
						voceImp.setImporto(importo);
						CayennePoConnection.myCommit(0);
					}
					this.panelParent.loadComboDate();
					this.reload();
				}

			}
		}
	}

	/**
	 * Only the amount changes here; the voce and the start date of the selected row stay as they
	 * are.
	 */
	private void editLivelloVoce() {
		Contrattodettagliolivellovoce dettLivelloVoce = this.getLivelloVoceSel();
		if ((dettLivelloVoce != null) && (this.livello != null)
				&& (this.livello.getToContrattodettaglio().checkEditable())) {
			DialogImporto dialog = new DialogImporto(dettLivelloVoce);
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				BigDecimal importo = dialog.getImporto();
				dialog.dispose();

				dettLivelloVoce.setImporto(importo);
				CayennePoConnection.myCommit(0);
				this.panelParent.loadComboDate();
				this.reload();
			}
		}
	}

	/**
	 * Removal happens only when the confirmation returns true. The parent is then notified and the
	 * list is reloaded, which also recomputes the total in the title.
	 */
	private void delLivelloVoce() {
		Contrattodettagliolivellovoce dettLivelloVoce = this.getLivelloVoceSel();
		if ((dettLivelloVoce != null) && (this.livello != null)
				&& (this.livello.getToContrattodettaglio().checkEditable())) {
			if (Global.showConfirm("Eliminare l'importo selezionato ?")) {
				Contrattodettagliolivellovoce.delete(dettLivelloVoce);
				this.panelParent.loadComboDate();
				this.reload();
			}
		}
	}

	/**
	 * The cast holds because reload loads only rows from getEsatti; null means nothing is
	 * selected.
	 */
	private Contrattodettagliolivellovoce getLivelloVoceSel() {
		Contrattodettagliolivellovoce livelloVoce = null;
		IDataObject obj = this.getSelectedDataObj();
		if (obj != null) {
			livelloVoce = (Contrattodettagliolivellovoce) obj;
		}
		return livelloVoce;
	}

	/**
	 * Both values are stored before reload, because getEsatti needs them together. Add is enabled
	 * only for a non-null level.
	 */
	protected void update(Contrattodettagliolivello livello, Date dataDecorrenza) {

		this.livello = livello;
		this.dataDecorrenza = dataDecorrenza;
		this.getButtonAdd().setEnabled(this.livello != null);
		this.reload();
	}

	/**
	 * Rows are loaded and the buttons updated before the title is built. Starting from null, each
	 * amount is added with sumWithNull; for example, rows of 100 and 50 give 150. The total is
	 * formatted by Money.formatAsStringDefaultZero and appended as " (totale …)". An empty list
	 * leaves the plain base title.
	 */
	private void reload() {
		String title = PanelListLivelloImporti.DEFAULT_TITLE;
		
		List<Contrattodettagliolivellovoce> dettVoceList = Contrattodettagliolivellovoce.getEsatti(
				this.livello, this.dataDecorrenza);

		this.loadData(dettVoceList);
		this.onChange();
		
		if (ListUtils.isNotEmpty(dettVoceList)) {
			BigDecimal tot = null;
			for (Contrattodettagliolivellovoce dettVoce : dettVoceList) {
				tot = MathUtils.sumWithNull(tot, dettVoce.getImporto());
			}
			title += " (totale " + Money.formatAsStringDefaultZero(tot) + ")";
		}
		
		this.setTitle(title);
	}

	/**
	 * Edit and delete are enabled only while a row is selected; this runs after every reload and
	 * every settled selection change.
	 */
	private void onChange() {
		boolean b = (this.getLivelloVoceSel() != null);
		this.getButtonEdit().setEnabled(b);
		this.getButtonDel().setEnabled(b);
	}

	/**
	 * Registered in the constructor; events that are still adjusting are ignored, so the buttons
	 * update only on the final selection.
	 */
	class SelListener implements ListSelectionListener {
		@Override
		public void valueChanged(final ListSelectionEvent evt) {
			if (!evt.getValueIsAdjusting()) {
				PanelListLivelloImporti.this.onChange(); // update if it stopped
				// dragging
			}
		}
	}

}
