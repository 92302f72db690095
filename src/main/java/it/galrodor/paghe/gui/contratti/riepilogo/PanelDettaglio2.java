/*
 * Abstract Swing panel that edits one contract detail (Contrattodettaglio) chosen in the parent
 * PanelContrattoRiepilogo. The top area shows the unit of measure, the custom and contingenza
 * flags, and the selected level with its base pay. It also has a toolbar to add, clone, delete and
 * save details. The bottom area is a table of amounts filtered by a "Valido dal" date combo. The
 * detail is never stored here: every method asks the parent through getDettaglioSelezionato, so
 * the parent's selection must be set before update or updateDettaglio run, and each reload ends in
 * updateMore, which refreshes top fields, the other contracts panel and the buttons.
 */
package it.galrodor.paghe.gui.contratti.riepilogo;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.retribuzione.Panel_TableRiepilogoContratto;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivellovoce;
import it.galrodor.paghe.logic.paghe.ImpresaContratto;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.panel.template.mdview.MyMasterDetailViewPanel3DefWoDataView;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxUnitamisura;
import it.galrodor.swing.components.dialogs.DialogGetValue;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.jtable.cayenne.MyDoTableWithoutDataView;
import it.galrodor.swing.legacy.IPanelGui;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class PanelDettaglio2 extends MyMasterDetailViewPanel3DefWoDataView implements IPanelGui {

	/**
	 * Level id read from column 0 of the selected table row in updateFields; clearAllFields
	 * empties the text field but not this value, so it keeps the last level picked.
	 */
	protected String idLivelloSelezionato = "";

	private MyPanelWithTitle jPanelContrattoDettaglio = null;
	private MyPanelBase jPanelContrattoDettaglio2 = null;
	/**
	 * Read-only field showing the Money value from the second-to-last table column of the selected
	 * row.
	 */
	protected CurrencyFormattedTextField jTextFieldTot = new CurrencyFormattedTextField();
	protected MyTextField jTextFieldLivello = new MyTextField();
	private MyLabel MyLabelTotale = null;
	/**
	 * Grid row 8 constraints (columns 2 and 4) prepared by getJPanelContrattoDettaglio2 but not
	 * used to add anything in this class; both stay null until that getter first runs.
	 */
	protected GridBagConstraints gridBagConstraints4 = null;
	protected GridBagConstraints gridBagConstraints5 = null;
	private MyCheckBox jCheckBoxDettaglioCustom = null;
	private static final String defaultTitleTop = "Gestione contratto";
	private static final String defaultTitleBottom = "Elenco importi";

	private MyToolBar jToolBarDettagli = null;
	private MyButtonRowAdd jButtonNew2 = null;
	private MyButtonRowDelete jButtonDelete2 = null;
	private MyButtonSalva jButtonSave2 = null;
	private MyLabel MyLabel6 = null;
	private MyCheckBox jCheckBoxContingenza = null;
	private ComboBoxUnitamisura jComboBox = null;
	private MyLabel MyLabel = null;

	private UFlatButton jButtonClone = null;
	/**
	 * Source of the selected detail and contract, set once in the constructor;
	 * getDettaglioSelezionato tolerates null here, but the add, clone, delete and setData paths
	 * dereference it directly.
	 */
	private PanelContrattoRiepilogo panelParent = null;

	/**
	 * Creates the panel bound to the given parent panel.
	 */
	public PanelDettaglio2(PanelContrattoRiepilogo panelParent) {
		super();
		this.panelParent = panelParent;
		// Listeners are bound first so that date-combo events raised while the panel is filled
		// already reach applyDateFilter; initToolbar is called from this constructor, so a
		// subclass implementation runs before that subclass's own field initializers.
		bindActions();
		getJPanelTop().getPanelTitle().setVisible(false);
	    getJPanelTable().getTable().addListener(this);
		getJPanelTop().addPanel(getJPanelContrattoDettaglio());
		getJPanelTop().setTitle(PanelDettaglio2.defaultTitleTop);
		getJPanelBottom().setTitle(PanelDettaglio2.defaultTitleBottom);
		getJPanelBottom().addPanel(getJPanelTable());
		initialize();
		initToolbar();
		setFilter(null, "Valido dal", null);
	}

	/**
	 * Hook for subclasses to build their toolbar; it is invoked during construction, after the top
	 * and bottom panels exist.
	 */
	protected abstract void initToolbar();

	/**
	 * With a date selected the table is reloaded for that date; with nothing selected the table is
	 * cleared only when the combo has no items at all, otherwise its rows are left as they are.
	 */
	protected void applyDateFilter() {
		int index = getJComboBoxFilter2().getSelectedIndex();
		if (index > -1) {
			updateTable();
		} else {
			if (getJComboBoxFilter2().getItemCount() == 0) {
				getJPanelTable().getTable().clear();
			}
		}
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
	}

	/**
	 * This method initializes jPanelContrattoDettaglio
	 * 
	 * @return javax.swing.JPanel
	 */
	protected MyPanelWithTitle getJPanelContrattoDettaglio() {
		// The "Paga base" label must be created before getJPanelContrattoDettaglio2 is called
		// below, because that getter adds it to the grid.
		if (jPanelContrattoDettaglio == null) {
			jPanelContrattoDettaglio = new MyPanelWithTitle();
			jPanelContrattoDettaglio.setTitle("Dettaglio");
			MyLabelTotale = new MyLabel();
			MyLabelTotale.setText("Paga base");
			jTextFieldLivello.setEditable(false);

			jPanelContrattoDettaglio.addPanel(getJPanelContrattoDettaglio2());
			jPanelContrattoDettaglio.addToolbar(getJToolBarDettagli());

		}
		return jPanelContrattoDettaglio;
	}

	/**
	 * This method initializes jPanelContrattoDettaglio2
	 * 
	 * @return javax.swing.JPanel
	 */
	public MyPanelBase getJPanelContrattoDettaglio2() {
		// Grid layout: row 3 holds the "Importi riferiti a" label, the unit combo and the custom
		// checkbox. Row 6 holds the Livello label, the level field, the "Paga base" label and the
		// total field. Row 7 holds the contingenza checkbox across columns 3–4.
		if (jPanelContrattoDettaglio2 == null) {
			jTextFieldTot.setEditable(false);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 4;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints31.gridy = 6;
			GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
			gridBagConstraints64.gridx = 1;
			gridBagConstraints64.anchor = GridBagConstraints.WEST;
			gridBagConstraints64.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints64.fill = GridBagConstraints.NONE;
			gridBagConstraints64.gridy = 6;
			MyLabel6 = new MyLabel();
			MyLabel6.setText("Livello");
			jPanelContrattoDettaglio2 = new MyPanelBase();
			// The position 2,4 passed to this constructor is overridden just below to column 4,
			// row 6, spanning two columns.
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0),
					0, 0);
			gridBagConstraints14.gridy = 6;
			gridBagConstraints14.gridwidth = 2;
			gridBagConstraints14.gridx = 4;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5),
					0, 0);
			gridBagConstraints12.gridy = 6;
			gridBagConstraints12.gridx = 2;
			gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridy = 8;
			gridBagConstraints5.weightx = 0.0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridx = 4;
			gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 8;
			gridBagConstraints4.weightx = 0.0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints4.gridx = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.insets = new Insets(5, 20, 5, 10);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 6;
			GridBagLayout gridBagLayout2 = new GridBagLayout();
			jPanelContrattoDettaglio2.setLayout(gridBagLayout2);

			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints22.gridy = 3;
			jPanelContrattoDettaglio2.add(getMyLabel(), gridBagConstraints22);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.NONE;
			gridBagConstraints16.gridy = 3;
			gridBagConstraints16.weightx = 0.0;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints16.gridx = 2;
			jPanelContrattoDettaglio2.add(getJComboBox(), gridBagConstraints16);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.insets = new Insets(5, 20, 5, 0);
			gridBagConstraints13.gridwidth = 2;
			gridBagConstraints13.gridy = 3;
			jPanelContrattoDettaglio2.add(getMyCheckBoxDettaglioCustom(), gridBagConstraints13);

			jPanelContrattoDettaglio2.add(jTextFieldTot, gridBagConstraints14);
			jPanelContrattoDettaglio2.add(jTextFieldLivello, gridBagConstraints12);
			jPanelContrattoDettaglio2.add(MyLabelTotale, gridBagConstraints2);
			jPanelContrattoDettaglio2.add(MyLabel6, gridBagConstraints64);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(5, 0, 0, 5);
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.gridy = 7;
			jPanelContrattoDettaglio2.add(getMyCheckBoxContingenza(), gridBagConstraints3);
		}
		return jPanelContrattoDettaglio2;
	}

	/**
	 * Every action on the date combo, such as a new selection, reapplies the filter through
	 * applyDateFilter.
	 */
	private void bindActions() {
		getJComboBoxFilter2().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				applyDateFilter();
			}
		});
	}

	protected String getIdLivelloSelezionato() {
		return idLivelloSelezionato;
	}

	/**
	 * Marks the detail as custom and stores contingenza as SHORT_TRUE or SHORT_FALSE. The unit id
	 * is set to null when no unit is chosen, so a stored unit is cleared. The save is stamped with
	 * today's date string, committed, and then afterSaved runs; any exception is routed to
	 * ErrorHandler with the error shown.
	 */
	@Override
	protected void save() {
		try {
			Contrattodettaglio dettaglio = getDettaglioSelezionato();
			if (dettaglio != null) {
				dettaglio.setCustom(Consts.SHORT_TRUE);
				Short sContingenza = Consts.SHORT_FALSE;
				if (getMyCheckBoxContingenza().isSelected()) {
					sContingenza = Consts.SHORT_TRUE;
				}
				dettaglio.setContingenza(sContingenza);
				Short idunitamisura = null;
				final Unitamisura um = getJComboBox().getUnitamisura();
				if (um != null) {
					idunitamisura = um.getIdunitamisura();
				}
				dettaglio.setIdunitamisura(idunitamisura);
				dettaglio.setUltimamodificauser(DateUtils.date2String(DateUtils.getTodayDate()));
				CayennePoConnection.myCommit(0);
				afterSaved();
			}
		} catch (Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	protected void updateFieldsTop() {
		// Clearing first means a null contingenza, custom flag or unit on the detail leaves the
		// control at its default rather than at the previous detail's value.
		clearDettaglio();
		Contrattodettaglio dettaglio = getDettaglioSelezionato();
		if (dettaglio != null) {
			if (dettaglio.getContingenza() != null) {
				getMyCheckBoxContingenza().setSelected(Conversion.toBoolean(dettaglio.getContingenza()));
			}
			if (dettaglio.getCustom() != null) {
				getMyCheckBoxDettaglioCustom().setSelected(Conversion.toBoolean(dettaglio.getCustom()));
			}
			Short idum = dettaglio.getIdunitamisura();
			if (idum != null) {
				Unitamisura um = Unitamisura.get(idum);
				getJComboBox().setUnitamisura(um);
			}
		}
	}

	/**
	 * Returns null when there is no parent or the parent has no detail; callers treat null as
	 * "nothing selected".
	 */
	protected Contrattodettaglio getDettaglioSelezionato() {
		Contrattodettaglio dett = null;
		if (panelParent != null) {
			dett = panelParent.getContrattoDettaglio();
		}
		return dett;
	}

	/**
	 * Needs at least two columns. Column 0 is read as the level id String and column columnCount-2
	 * as the Money total; with 5 columns the total comes from column 3. A failing cast is caught
	 * and only printed, leaving the fields as they were.
	 */
	public void updateFields() {
		try {
			MyDoTableWithoutDataView table = getJPanelTable().getTable();
			int selectdRow = table.getSelectedRow();
			if (selectdRow > -1) {
				int columnCount = table.getColumnCount();
				if (columnCount >= 2) {
					idLivelloSelezionato = (String) table.getValueAt(selectdRow, 0);
					jTextFieldLivello.setText(idLivelloSelezionato);
					String strTotale = "n.d.";
					Money moneyTotale = (Money) table.getValueAt(selectdRow, columnCount - 2);
					if (moneyTotale != null) {
						strTotale = moneyTotale.toString();
					}
					if (strTotale != null && strTotale.length() > 0) {
					}
					jTextFieldTot.setMoney(moneyTotale);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the level and total fields only; the top checkboxes and combo are cleared separately
	 * by clearDettaglio.
	 */
	public void clearAllFields() {
		jTextFieldLivello.setText("");
		jTextFieldTot.setValue(null);
	}

	/**
	 * Returns the contingenza and custom checkboxes and the unit combo to their empty state.
	 */
	public void clearDettaglio() {
		getMyCheckBoxContingenza().setSelected(false);
		getMyCheckBoxDettaglioCustom().setSelected(false);
		getJComboBox().reset();
	}

	/**
	 * Refreshes the table's own buttons, then recomputes the toolbar and input enablement from the
	 * parent's selected detail.
	 */
	public void updateButtons() {
		getJPanelTable().refreshButtons();
		if (getJPanelTable().getTable().getSelectedRow() > -1) {
		}
		setEditableFields();
	}

	/**
	 * This method initializes jCheckBoxDettaglioCustom
	 * 
	 * @return javax.swing.JCheckBox
	 */
	protected MyCheckBox getMyCheckBoxDettaglioCustom() {
		// Kept disabled: the custom flag is display-only here, set by save and shown by
		// updateFieldsTop.
		if (jCheckBoxDettaglioCustom == null) {
			jCheckBoxDettaglioCustom = new MyCheckBox();
			jCheckBoxDettaglioCustom.setText("Importi personalizzati");
			jCheckBoxDettaglioCustom.setEnabled(false);
		}
		return jCheckBoxDettaglioCustom;
	}

	/**
	 * Narrows the inherited table panel to Panel_TableRiepilogoContratto; the cast holds as long
	 * as jPanelTable is assigned only by this getter.
	 */
	@Override
	protected Panel_TableRiepilogoContratto getJPanelTable() {
		if (jPanelTable == null) {
			jPanelTable = new Panel_TableRiepilogoContratto();
		}
		return (Panel_TableRiepilogoContratto) jPanelTable;
	}

	/**
	 * Imposta lo stato dei widgets in base al dettaglio selezionato.
	 */
	private void setEditableFields() {
		boolean canEdit = false;
		boolean canClone = false;
		Contrattodettaglio dettaglio = getDettaglioSelezionato();
		if (dettaglio != null) {
			canClone = true;
			if (dettaglio.isEditabled()) {
				canEdit = true;
			}
		}
		getJButtonSave2().setEnabled(canEdit);
		getJButtonDelete2().setEnabled(canEdit);
		getJButtonClone().setEnabled(canClone);
		getMyCheckBoxContingenza().setEnabled(canEdit);
		getJComboBox().setEnabled(canEdit);
	}

	/**
	 * The selected combo entry is a date string parsed with DateUtils.string2Date; when no detail
	 * is selected or no date results, the table is left unchanged.
	 */
	@Override
	protected void updateTable() {
		Contrattodettaglio dettaglio = getDettaglioSelezionato();
		if (dettaglio != null) {
			Date d = null;
			if (getJComboBoxFilter2().getSelectedIndex() > -1) {
				String str = (String) getJComboBoxFilter2().getSelectedItem();
				d = DateUtils.string2Date(str);
			}
			if (d != null) {
				getJPanelTable().updateTable(dettaglio, d);
			}
		}
	}

	/**
	 * Convenience form using the parent's current detail.
	 */
	public void updateDettaglio() {
		updateDettaglio(getDettaglioSelezionato());
	}

	/**
	 * The date combo is loaded from the given detail. The following updateMore refreshes top
	 * fields and buttons from the parent's selected detail, not from the argument.
	 */
	public void updateDettaglio(Contrattodettaglio dettaglio) {
		clearAllFields();
		getJPanelTable().getTable().clear();
		if (dettaglio != null) {
			Contrattodettagliolivellovoce.loadComboConDate(getJComboBoxFilter2(), dettaglio);
		}
		updateMore();
	}

	/**
	 * Same as updateDettaglio, except that without a detail the date combo is reset instead of
	 * left with its old dates.
	 */
	@Override
	public void update() {
		clearAllFields();
		getJPanelTable().getTable().clear();
		Contrattodettaglio dettaglio = getDettaglioSelezionato();
		if (dettaglio != null) {
			Contrattodettagliolivellovoce.loadComboConDate(getJComboBoxFilter2(), dettaglio);
		} else {
			getJComboBoxFilter2().reset();
		}
		updateMore();
	}

	/**
	 * Order matters: top fields are filled before buttons are enabled, so enablement reflects the
	 * detail just shown.
	 */
	private void updateMore() {
		updateFieldsTop();
		updateOtherPanels();
		updateButtons();
	}

	/**
	 * Also refreshes the contracts panel reached through the global panels manager.
	 */
	protected void updateOtherPanels() {
		Global.panelsManager.getJPanelContratti2().updateDettaglio();
	}

	/**
	 * Abilita i bottoni e le text box quando la combo dei dettagli cambia.
	 */
	private void enableButtonsAndFieldsOnDettaglioChanged() {
		setEditableFields();
	}

	/**
	 * The Class SelectionListener.
	 */
	public class SelectionListener implements ListSelectionListener {
		JTable table;

		SelectionListener(JTable table) {
			this.table = table;
		}

		public void valueChanged(ListSelectionEvent e) {
			// Intermediate events while the user is still dragging a selection are skipped; only
			// the final selection is handled.
			if (e.getValueIsAdjusting()) {
				return;
			}
			ListSelectionModel lsm = (ListSelectionModel) e.getSource();
			// An empty selection disables and clears the inputs, while a non-empty one enables
			// them and refills level and total from the selected row; buttons are refreshed in
			// both cases.
			if (lsm.isSelectionEmpty()) {
				setInputFieldsEditabled(false);
				clearAllFields();
			} else {
				@SuppressWarnings("unused")
				int selectedRow = lsm.getMinSelectionIndex();
				setInputFieldsEditabled(true);
				updateFields();
			}
			updateButtons();
		}
	}

	/**
	 * With a detail, the parent selects it; without one, the parent shows the sector and contract
	 * and selects the first entry of its detail combo.
	 */
	public void setData(InpsSettore settore, InpsContratto contratto, Contrattodettaglio dettaglio) {
		if (dettaglio != null) {
			panelParent.setDettaglio(dettaglio);
		} else {
			panelParent.updateFieldsTop(settore, contratto);
			panelParent.getComboBoxDettaglio().selectFirst();
		}
		enableButtonsAndFieldsOnDettaglioChanged();
	}

	/**
	 * Even with a null argument the panel is refreshed through updateDettaglio, which then follows
	 * the parent's current selection.
	 */
	public void setData(ImpresaContratto imp_contratto) {
		if (imp_contratto != null) {
			InpsSettore settore = imp_contratto.getToSettore();
			InpsContratto contratto = imp_contratto.getToContratto();
			Contrattodettaglio dettaglio = imp_contratto.getToContrattodettaglio();
			setData(settore, contratto, dettaglio);
		}
		updateDettaglio();
	}

	/**
	 * Buttons appear in the order new, clone, delete, save.
	 */
	protected MyToolBar getJToolBarDettagli() {
		if (jToolBarDettagli == null) {
			jToolBarDettagli = new MyToolBar();
			jToolBarDettagli.addButton(getJButtonNew2());
			jToolBarDettagli.addButton(getJButtonClone());
			jToolBarDettagli.addButton(getJButtonDelete2());
			jToolBarDettagli.addButton(getJButtonSave2());
		}
		return jToolBarDettagli;
	}

	/**
	 * This method initializes jButtonNew2
	 * 
	 * @return javax.swing.JButton
	 */
	private MyButtonRowAdd getJButtonNew2() {
		if (jButtonNew2 == null) {
			jButtonNew2 = new MyButtonRowAdd();
			jButtonNew2.setText("Nuovo dettaglio");
			jButtonNew2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addElement();
				}
			});
		}
		return jButtonNew2;
	}

	/**
	 * An expired contract blocks the addition unless InpsContratto.SHOW_CONTRATTI_SCADUTI is set,
	 * in which case a warning shows its end date. After the user confirms a description, a new
	 * detail is created, committed and selected via afterAdded; a cancelled dialog creates
	 * nothing.
	 */
	protected void addElement() {
		InpsContratto contratto = getContrattoSelezionato();
		if (contratto != null) {
			boolean bContinue = false;
			if (contratto.isScaduto()) {
				if (InpsContratto.SHOW_CONTRATTI_SCADUTI) {
					bContinue = true;
				} else {
					Global.showWarning("Impossibile aggiungere un nuovo dettaglio. Il contratto è scaduto il " + DateUtils.dateToString(contratto.getValidoal(), DateFormat.SHORT));
				}
			} else {
				bContinue = true;
			}
			if (bContinue) {
				DialogGetValue customDialog = new DialogGetValue();
				customDialog.setTitle("Specificare una descrizione per il dettaglio del contratto");
				customDialog.showDialog();
				if (customDialog.isConfirmed()) {
					String desc = customDialog.getText();
					customDialog.dispose();
					Contrattodettaglio dettaglio = Contrattodettaglio.create(contratto);
					dettaglio.setDescrizione(desc);
					dettaglio.setUltimamodificauser(DateUtils.date2String(DateUtils.getTodayDate()));
					CayennePoConnection.myCommit(0);
					afterAdded(dettaglio);
				}
			}
		}
	}

	/**
	 * The parent's top fields are refreshed before selecting the new detail so its detail list
	 * already contains it; the outlook bar buttons then follow that detail.
	 */
	private void afterAdded(Contrattodettaglio dettaglio) {
		panelParent.updateFieldsTop();
		panelParent.setDettaglio(dettaglio);
		enableButtonsAndFieldsOnDettaglioChanged();
		Navigation.getOutlookBar().updateButtonsPerContrattoDettaglio(dettaglio);
	}

	/**
	 * Takes the contract from the parent's selected detail, or falls back to the parent's contract
	 * when no detail is selected, so a first detail can be added.
	 */
	private InpsContratto getContrattoSelezionato() {
		InpsContratto contr = null;
		Contrattodettaglio dett = panelParent.getDettaglioSelezionato();
		if (dett != null) {
			contr = dett.getToInpsContratto();
		} else {
			contr = panelParent.getInpsContratto();
		}
		return contr;
	}

	/**
	 * This method initializes jButtonDelete2
	 * 
	 * @return javax.swing.JButton
	 */
	private MyButtonRowDelete getJButtonDelete2() {
		// Deletion asks for confirmation, then checks Contrattodettaglio.canDelete. Only an OK
		// result leads to delete and afterDeleted; otherwise the check's errors are shown and
		// nothing is removed. The delete result is also passed to showError.
		if (jButtonDelete2 == null) {
			jButtonDelete2 = new MyButtonRowDelete("Elimina dettaglio");
			jButtonDelete2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Contrattodettaglio dettaglio = getDettaglioSelezionato();
					if (dettaglio != null) {
						if (Global.showConfirm("Eliminare il dettaglio " + dettaglio + " ?")) {
							DbResults results = Contrattodettaglio.canDelete(dettaglio);
							boolean b2 = results.isOk();
							if (b2) {
								results = Contrattodettaglio.delete(dettaglio);
								results.showError();
								afterDeleted();
							} else {
								results.showError();
							}
						}
					}
				}
			});
		}
		return jButtonDelete2;
	}

	/**
	 * Clears the parent's detail selection, then updates the outlook bar with whatever
	 * getDettaglioSelezionato returns afterwards, which may be null.
	 */
	protected void afterDeleted() {
		panelParent.updateFieldsTop();
		panelParent.setDettaglio(null);
		enableButtonsAndFieldsOnDettaglioChanged();
		enableButtonsAndFieldsOnDettaglioChanged();
		Navigation.getOutlookBar().updateButtonsPerContrattoDettaglio(getDettaglioSelezionato());
	}

	/**
	 * This method initializes jButtonSave2
	 * 
	 * @return javax.swing.JButton
	 */
	private MyButtonSalva getJButtonSave2() {
		if (jButtonSave2 == null) {
			jButtonSave2 = new MyButtonSalva();
			jButtonSave2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Contrattodettaglio dettaglio = getDettaglioSelezionato();
					if (dettaglio != null) {
						// Unlike save(), this button keeps the stored unit of measure when none is
						// chosen, and it does not touch the custom flag.
						Short sContingenza = Consts.SHORT_FALSE;
						if (getMyCheckBoxContingenza().isSelected()) {
							sContingenza = Consts.SHORT_TRUE;
						}
						dettaglio.setContingenza(sContingenza);
						// When a unit is chosen, both its id and the related Unitamisura object
						// are set on the detail.
						IDataObject dataObj = getJComboBox().getUnitamisura();
						if (dataObj != null) {
							Unitamisura um = (Unitamisura) dataObj;
							dettaglio.setIdunitamisura(um.getIdunitamisura());
							dettaglio.setToUnitamisura(um);
						}
						// The same date stamp and commit as in save, but afterSaved is not called
						// from this handler.
						dettaglio.setUltimamodificauser(DateUtils.date2String(DateUtils.getTodayDate()));
						CayennePoConnection.myCommit(0);
					}
				}
			});
		}
		return jButtonSave2;
	}

	/**
	 * This method initializes jCheckBoxContingenza
	 * 
	 * @return javax.swing.JCheckBox
	 */
	protected MyCheckBox getMyCheckBoxContingenza() {
		// Enabled only for editable details, through setEditableFields.
		if (jCheckBoxContingenza == null) {
			jCheckBoxContingenza = new MyCheckBox();
			jCheckBoxContingenza.setText("Contingenza conglobata");
		}
		return jCheckBoxContingenza;
	}

	/**
	 * This method initializes jComboBox.
	 * 
	 * @return the j combo box
	 */
	protected ComboBoxUnitamisura getJComboBox() {
		// The unit list comes from Unitamisura.getOregiorniMese and is loaded once, when the combo
		// is first created.
		if (jComboBox == null) {
			jComboBox = new ComboBoxUnitamisura();
			List<Unitamisura> list = Unitamisura.getOregiorniMese();
			jComboBox.load(list);
		}
		return jComboBox;
	}

	/**
	 * This method initializes MyLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private MyLabel getMyLabel() {
		if (MyLabel == null) {
			MyLabel = new MyLabel();
			MyLabel.setText("Importi riferiti a");
		}
		return MyLabel;
	}

	/**
	 * This method initializes jButtonClone
	 * 
	 * @return javax.swing.JButton
	 */
	private UFlatButton getJButtonClone() {
		// Uses the same expiry rule as addElement. The button is enabled only when a detail is
		// selected, which is why the selected detail is copied without a null check. The copy from
		// copy() is then selected through afterAdded like a newly added detail.
		if (jButtonClone == null) {
			jButtonClone = new UFlatButton("Duplica dettaglio");
			jButtonClone.setStandardIcon("row_clone");
			jButtonClone.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					InpsContratto contratto = getContrattoSelezionato();
					if (contratto != null) {
						boolean bContinue = false;
						if (contratto.isScaduto()) {
							if (InpsContratto.SHOW_CONTRATTI_SCADUTI) {
								bContinue = true;
							} else {
								Global.showWarning("Impossibile clonare il dettaglio. Il contratto è scaduto il " + DateUtils.dateToString(contratto.getValidoal(), DateFormat.SHORT));
							}
						} else {
							bContinue = true;
						}
						if (bContinue && Global.showConfirm("Vuoi clonare il dettaglio " + getDettaglioSelezionato())) {
							Contrattodettaglio dettaglio = getDettaglioSelezionato();
							Contrattodettaglio dettaglio2 = dettaglio.copy();
							afterAdded(dettaglio2);
						}
					}
				}
			});
		}
		return jButtonClone;
	}

	/**
	 * Hook for subclasses to switch their own fields between editable and read-only.
	 */
	abstract void _updateEditableField(boolean editable);
}
