/*
 * A Swing panel for editing the amounts of a contract detail. Three side-by-side lists show
 * levels/areas, contract items, and the dated amounts for the chosen level and item pair. Choosing
 * a level or an item reloads the amounts through test(). Choosing an amount copies its value and
 * valid-from date into the edit fields through test3(). Save updates the selected amount record or
 * creates a new one, then commits and reloads. Delete removes the selected record and reloads the
 * same way, and updateButtons enables each action only when its required selections exist.
 */
package it.galrodor.paghe.gui.contratti.importi;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivellovoce;
import it.galrodor.paghe.logic.paghe.Contrattodettagliovoce;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.swing.element.MyListScrollPane;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelImporti extends MyPanelWithTitle {

	/**
	 * Supplies the contract detail that every load, save and delete works on.
	 */
	private PanelContrattoImporti panelParent = null;
	private MyPanelBase jPaneList = null;
	private MyListPanel jListImporti = null;
	private MyListPanel jListVoci = null;
	private MyListPanel jListLivelli = null;
	private MyToolBar jToolBar = null;
	/**
	 * Created in getJToolBar, not here, so it is null until the toolbar has been built.
	 */
	private MyLabel Importo = null;
	private CurrencyFormattedTextField jTextFieldImporto = null;
	private UFlatButton jButtonSave = null;
	/**
	 * Label for the valid-from picker; like Importo, it is only set inside getJToolBar.
	 */
	private MyLabel MyLabel = null;
	private MyDatePicker jTextFieldValidoDal = null;
	private MyButtonRowDelete jButtonDelete = null;
	private MyPanelBase jPanel2 = null;


	/**
	 * Builds only the list area; the lists stay empty until update() is called.
	 */
	public PanelImporti(PanelContrattoImporti panelParent) {
		super();
		this.panelParent = panelParent;
		this.setTitle("Importi");
		this.addPanel(this.getJPaneList());
	}

	/**
	 * This method initializes jPaneList
	 */
	private MyPanelBase getJPaneList() {
		// Built once; the three lists share row 0, with levels in column 0, items in 1 and amounts
		// in 2, and the 40-pixel left insets separate the columns.
		if (jPaneList == null) {
			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.insets = new Insets(0, 40, 0, 0);
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints4.gridy = 0;
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.insets = new Insets(0, 40, 0, 0);
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints5.gridy = 0;
			java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints3.ipadx = 40;
			gridBagConstraints3.gridy = 0;

			jPaneList = new MyPanelBase();
			jPaneList.setLayout(new GridBagLayout());
			jPaneList.add(getJListLivelli(), gridBagConstraints3);
			jPaneList.add(getJListVoci(), gridBagConstraints4);
			jPaneList.add(getJListImporti(), gridBagConstraints5);
		}
		return jPaneList;
	}

	/**
	 * This method initializes jListVoci
	 */
	private MyListPanel getJListVoci() {
		if (jListVoci == null) {
			jListVoci = new MyListPanel();
			jListVoci.setTitle("Voci contrattuali");
			// Uses the same listener class as the level list, so a change in either list reloads
			// the amounts for the current pair.
			jListVoci.getJList().getJList().addListSelectionListener(new MyListSelectionListener());
		}
		return jListVoci;
	}

	/**
	 * This method initializes jListImporti
	 */
	private MyListPanel getJListImporti() {
		if (jListImporti == null) {
			jListImporti = new MyListPanel();
			jListImporti.setTitle("Importi attuali e programmati");
			// A separate listener is used here because picking an amount fills the edit fields
			// instead of reloading a list.
			jListImporti.getJList().getJList().addListSelectionListener(new MyListSelectionListener3());
			// The edit panel with toolbar, amount and date sits inside the amounts list panel,
			// under its list.
			jListImporti.addPanel(this.getMyPanelBase2());
		}
		return jListImporti;
	}

	/**
	 * This method initializes jListLivelli
	 */
	private MyListPanel getJListLivelli() {
		if (jListLivelli == null) {
			jListLivelli = new MyListPanel();
			jListLivelli.setTitle("Livelli / Aree");
			jListLivelli.getJList().getJList().addListSelectionListener(new MyListSelectionListener());
			jListLivelli.setSize(200, 200);
		}
		return jListLivelli;
	}

	/**
	 * The amounts list is emptied rather than reloaded because it depends on a level and item pair
	 * that has to be chosen again after the reload.
	 */
	public void update() {
		this.clearFields();
		// The level and item lists are both reloaded before updateButtons runs, so the button
		// state matches the new selections.
		this.loadLivelliList(this.getJListLivelli().getJList());
		this.loadVociList(this.getJListVoci().getJList());
		this.getJListImporti().clear();
		this.updateButtons();
	}

	/**
	 * Leaves the level and item selections in place and re-reads the amounts for that pair, so a
	 * saved or deleted row shows up at once.
	 */
	public void aftersaved() {
		this.clearFields();
		this.test();
		this.updateButtons();
	}

	@SuppressWarnings("unchecked")
	private void loadVociList(MyListScrollPane jList) {
		// When Global.framepadre is null the list is not touched at all, so it keeps its old
		// contents.
		if (Global.framepadre != null) {
			jList.clear();
			jList.load(Contrattodettagliovoce.getAll(this.panelParent.getContrattoDettaglio()));
		}
	}

	@SuppressWarnings("unchecked")
	private void loadImportiList(MyListScrollPane jList, List list) {
		if (Global.framepadre != null) {
			jList.clear();
			if (list != null) {
				jList.load(list);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void loadLivelliList(MyListScrollPane jList) {
		if (Global.framepadre != null) {
			jList.clear();
			jList.load(Contrattodettagliolivello.getAll(this.panelParent.getContrattoDettaglio()));
		}
	}

	/**
	 * This method initializes jToolBar
	 */
	private MyToolBar getJToolBar() {
		if (jToolBar == null) {
			MyLabel = new MyLabel();
			MyLabel.setText("Valido dal ");
			Importo = new MyLabel();
			Importo.setText("Importo ");
			jToolBar = new MyToolBar();

			jToolBar.addButton(this.getJButtonSave());
			jToolBar.addButton(this.getJButtonDelete());
		}
		return jToolBar;
	}

	/**
	 * This method initializes jTextFieldImporto
	 */
	private CurrencyFormattedTextField getJTextFieldImporto() {
		if (jTextFieldImporto == null) {
			jTextFieldImporto = new CurrencyFormattedTextField(100);
		}
		return jTextFieldImporto;
	}

	/**
	 * This method initializes jButtonSave
	 */
	private UFlatButton getJButtonSave() {
		if (jButtonSave == null) {
			jButtonSave = new UFlatButton("Modifica / Aggiungi");
			jButtonSave.setStandardIcon("row_save");
			jButtonSave.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelImporti.this.save();
				}
			});
		}
		return jButtonSave;
	}

	/**
	 * Does nothing unless the parent has a detail that passes checkEditable and both a level and
	 * an item are selected.
	 */
	protected void save() {
		Contrattodettaglio dett = this.panelParent.getContrattoDettaglio();
		if (dett != null && dett.checkEditable()) {
			Contrattodettagliovoce dettagliovoce = null;
			Contrattodettagliolivello la = null;
			Contrattodettagliolivellovoce di = null;

			if (jListLivelli.getJList().getJList().getSelectedIndex() > -1 && jListVoci.getJList().getJList().getSelectedIndex() > -1) {
				la = (Contrattodettagliolivello) jListLivelli.getJList().getSelectedDataObject();
				dettagliovoce = (Contrattodettagliovoce) jListVoci.getJList().getSelectedDataObject();
				if (dettagliovoce != null && la != null) {
					// An empty date picker falls back to DateUtils.getDefaultDate(), so the record
					// always gets a valid-from date.
					Date validodal = this.getJTextFieldValidoDal().getDate();
					if (validodal == null) {
						validodal = DateUtils.getDefaultDate();
					}

					String strDebug = "";

					// When an amount row is selected, that existing record is overwritten with the
					// new amount and date instead of a new one being added.
					di = this.getSelectedLivelloVoce();
					strDebug = "di recuperato";

					// With no amount row selected a new record is created, but only after the
					// amount is checked, so the warning returns before anything is created.
					if (di == null) {
						if (this.getJTextFieldImporto().getMoney() == null) {
							it.galrodor.paghe.legacy.Global.showWarning("Attenzione: specificare l'importo");
							return;
						}
						di = Contrattodettagliolivellovoce.create(la, dettagliovoce.getToContrattovoce(), validodal);
						strDebug = "di creato o già essitente";
					}
					// The values are written first, then committed, then the amounts list is
					// reloaded and the fields cleared by aftersaved.
					this.saveDetails(di, validodal, strDebug);
					CayennePoConnection.myCommit(0);
					this.aftersaved();
				}
			}
		}
	}

	/**
	 * Copies the amount field, the valid-from date and today's date into the record. With no
	 * amount it only warns and changes nothing, and save still commits and reloads afterwards.
	 */
	private void saveDetails(Contrattodettagliolivellovoce di, Date validodal, String strDebug) {
		if (di != null) {
			Money money = this.getJTextFieldImporto().getMoney();
			if (money != null) {
				BigDecimal bigdecimal = money.getValue();
				di.setImporto(bigdecimal);
				di.setValidodal(validodal);
				di.setDataaggiornamento(DateUtils.getTodayDate());

				// l'id del dettaglio si ricava dal livello
				Contrattodettagliolivello la = di.getToContrattodettagliolivello();
				Contrattodettaglio dettaglio = la.getToContrattodettaglio();
				di.setIdcontrattodettaglio(dettaglio.getIdcontrattodettaglio());
				// Marks the owning contract detail as custom once any of its amounts has been set
				// here.
				dettaglio.setCustom(Consts.SHORT_TRUE);

			} else {
				it.galrodor.paghe.legacy.Global.showWarning("Attenzione: specificare l'importo");
			}
		} else {
			it.galrodor.paghe.legacy.Global.showError("Attenzione: Impossibile salvare (di è Null - di " + strDebug + ")");
		}
	}

	/**
	 * Shared by the level and item lists; it skips events with valueIsAdjusting set, so a reload
	 * happens once per finished selection change.
	 */
	class MyListSelectionListener implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent evt) {
			if (!evt.getValueIsAdjusting()) {
				JList list = (JList) evt.getSource();
				Object selected[] = list.getSelectedValues();
				if (selected != null && selected.length > 0) {
				}
				PanelImporti.this.test();
				PanelImporti.this.updateButtons();
			}
		}

	}

	/**
	 * Listener for the amounts list; it fills the edit fields from the chosen row and then
	 * refreshes the buttons.
	 */
	class MyListSelectionListener3 implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent evt) {
			if (!evt.getValueIsAdjusting()) {
				JList list = (JList) evt.getSource();
				Object selected[] = list.getSelectedValues();
				if (selected != null && selected.length > 0) {
				}
				PanelImporti.this.test3();
				PanelImporti.this.updateButtons();
			}
		}

	}

	/**
	 * Reads the records for the selected level and the contract item behind the selected item row,
	 * then loads them into the amounts list. If either list has no selection, the amounts list is
	 * left unchanged.
	 */
	private void test() {
		Contrattodettagliovoce dettagliovoce = null;
		Contrattodettagliolivello livello = null;
		if (this.getJListLivelli().getJList().getJList().getSelectedIndex() > -1 && jListVoci.getJList().getJList().getSelectedIndex() > -1) {
			livello = (Contrattodettagliolivello) jListLivelli.getJList().getSelectedDataObject();
			dettagliovoce = (Contrattodettagliovoce) jListVoci.getJList().getSelectedDataObject();
			if (dettagliovoce != null && livello != null) {
				List listLivelloVoceImporti = Contrattodettagliolivellovoce.getList(livello, dettagliovoce.getToContrattovoce());
				loadImportiList(getJListImporti().getJList(), listLivelloVoceImporti);
			}
		}
	}

	/**
	 * The fields are overwritten only when the selected record yields a non-null amount, so
	 * otherwise the previous field values remain.
	 */
	public void test3() {
		java.math.BigDecimal bd = null;
		Date dal = null;
		if (this.jListImporti.getJList().getJList().getSelectedIndex() > -1) {
			Contrattodettagliolivellovoce lv = this.getSelectedLivelloVoce();
			if (lv != null) {
				bd = Contrattodettagliolivellovoce.getImporto(lv);
				dal = lv.getValidodal();
			} else {
				dal = DateUtils.getDefaultDate();
			}

			if (bd != null) {
				this.getJTextFieldImporto().setValue(bd);
				this.getJTextFieldValidoDal().setDate(dal);
			}
		}
	}

	/**
	 * Returns null when no amount row is selected; save uses that null to decide between updating
	 * a record and creating one.
	 */
	private Contrattodettagliolivellovoce getSelectedLivelloVoce() {
		Contrattodettagliolivellovoce lv = null;
		if (this.getJListImporti().getJList().getSelectedIndex() > -1) {
			lv = (Contrattodettagliolivellovoce) this.getJListImporti().getJList().getSelectedDataObject();
		}
		return lv;
	}

	/**
	 * Save and the input fields need a level and an item; delete also needs an amount row. For
	 * example, with a level and an item chosen but no amount row, save is enabled with no tooltip
	 * while delete stays disabled and shows the hint.
	 */
	protected void updateButtons() {
		boolean b1 = false;
		boolean b2 = false;
		// The tooltip explains why a button is disabled and is set to null once the button becomes
		// usable.
		String tooltip1 = "Selezionare livello e voce contrattuale";
		String tooltip2 = tooltip1;
		if (this.getJListLivelli().getJList().getSelectedIndex() > -1 && this.getJListVoci().getJList().getSelectedIndex() > -1) {
			b1 = true;
			tooltip1 = null;
			if (this.getJListImporti().getJList().getSelectedIndex() > -1) {
				b2 = true;
				tooltip2 = null;
			}
		}
		this.getJButtonSave().setToolTipText(tooltip1);
		this.getJButtonDelete().setToolTipText(tooltip2);
		this.getJButtonSave().setEnabled(b1);
		this.getJButtonDelete().setEnabled(b2);
		this.getJTextFieldImporto().setEnabled(b1);
		this.getJTextFieldValidoDal().setEnabled(b1);
	}

	public void clearFields() {
		getJTextFieldImporto().clear();
		getJTextFieldValidoDal().clear();
	}

	/**
	 * This method initializes jTextFieldValidoDal
	 */
	private MyDatePicker getJTextFieldValidoDal() {
		if (jTextFieldValidoDal == null) {
			jTextFieldValidoDal = new MyDatePicker(MyDatePicker.NAVIGABILE, 130);
		}
		return jTextFieldValidoDal;
	}

	/**
	 * This method initializes jButtonDelete
	 */
	private MyButtonRowDelete getJButtonDelete() {
		if (jButtonDelete == null) {
			jButtonDelete = new MyButtonRowDelete();
			jButtonDelete.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelImporti.this.delete();
				}
			});

		}
		return jButtonDelete;
	}

	/**
	 * Runs only for an editable detail and removes the amount record currently selected. The
	 * delete button is enabled only when an amount row is selected.
	 */
	protected void delete() {

		Contrattodettaglio dett = this.panelParent.getContrattoDettaglio();

		if (dett != null && dett.checkEditable()) {
			Contrattodettagliolivellovoce lv = this.getSelectedLivelloVoce();
			Contrattodettagliolivellovoce.delete(lv);
			this.afterDeleted();
		}

	}

	/**
	 * Uses the same refresh as a save: clears the fields, reloads the amounts for the current pair
	 * and resets the buttons.
	 */
	private void afterDeleted() {
		this.aftersaved();
	}

	protected void add() {

	}

	/**
	 * This method initializes jPanel2
	 */
	private MyPanelBase getMyPanelBase2() {
		// Lays out the toolbar across four columns in row 0, the amount label and field in row 1,
		// and the valid-from label and picker in row 2.
		if (jPanel2 == null) {
			java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;

			java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;

			java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.insets = new Insets(5, 0, 5, 10);

			// gridx is left unset here and for the label below, so each takes the next column in
			// add order: the label first, then the field.
			java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.weightx = 0.0;

			java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints7.gridwidth = 4;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 0.0;

			jPanel2 = new MyPanelBase();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.setBorderTitle("Retribuzione");
			// The toolbar must be added before the labels, because getJToolBar is what creates
			// Importo and MyLabel.
			jPanel2.add(this.getJToolBar(), gridBagConstraints7);

			jPanel2.add(Importo, gridBagConstraints9);
			jPanel2.add(getJTextFieldImporto(), gridBagConstraints8);
			jPanel2.add(MyLabel, gridBagConstraints10);
			jPanel2.add(getJTextFieldValidoDal(), gridBagConstraints11);
		}
		return jPanel2;
	}
}
