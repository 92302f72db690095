/*
 * Shows the "Erario" entries of an F24 as a table, with read-only totals for debit, credit and
 * balance. The user can add entries through DialogAddRowErario and delete the selected one. Every
 * change goes into f24.erario first; updateFields then rebuilds the table model, recomputes the
 * totals and asks PanelF24 to refresh its summary. The table panel's add and delete hooks are
 * wired to addRow and delRow, while its save hook does nothing and its save button and search are
 * hidden.
 */
package it.galrodor.paghe.gui.attivitamensili.f24;

import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.f24.sub.Erario;
import it.galrodor.common.logic.icommon.IF24Tributoerario;
import it.galrodor.common.logic.icommon.IPanel24;
import it.galrodor.paghe.logic.common.F24Tributoerario;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelTable;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.swing.model.DefaultModel;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.table.DefaultTableModel;

/**
 * Pannello delle righe "Erario" del modello F24.
 */
public class PanelErario extends MyPanelWithTitle implements IPanel24 {

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelRiepilogo = null;
	private PanelF24 panelF24 = null;
	private MyPanelTable panelRighe = null;
	private CurrencyFormattedTextField textFieldTotDebito = null;
	private CurrencyFormattedTextField textFieldTotCredito = null;
	private CurrencyFormattedTextField textFieldSaldo = null;
	/**
	 * The F24 being shown, set by updateFields. addRow and delRow change its erario list, so
	 * updateFields must have been called with a non-null F24 before either of them is used.
	 */
	private F24 f24 = null;

	public PanelErario(PanelF24 panelF24) {
		this.panelF24 = panelF24;
		setTitle("Erario");
		addPanel(getPanelCenter());
	}

	/**
	 * Empties the totals and the table rows but keeps the f24 reference.
	 */
	public void clearAll() {
		clearFields();
		getPanelRighe().getTable().clear();
	}

	public void clearFields() {
		getTextFieldTotDebito().clear();
		getTextFieldTotCredito().clear();
		getTextFieldSaldo().clear();
	}

	// ///////////////////////////////////////////////////////////////////////
	// //////////// GRAPHIC INTERFACE ///////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new BorderLayout());
			panelCenter.add(getPanelRiepilogo(), BorderLayout.NORTH);
			panelCenter.add(getPanelRighe(), BorderLayout.CENTER);
		}
		return panelCenter;
	}

	/**
	 * A three-row grid with labels in column 0 and read-only fields for debit, credit and balance
	 * in column 1. The first row gets extra top padding and the last row extra bottom padding.
	 */
	private MyPanelBase getPanelRiepilogo() {
		if (panelRiepilogo == null) {
			panelRiepilogo = new MyPanelBase();
			panelRiepilogo.setLayout(new GridBagLayout());
			GridBagConstraints gbc_labelTotaleDebito = new GridBagConstraints();
			gbc_labelTotaleDebito.gridx = 0;
			gbc_labelTotaleDebito.insets = new Insets(10, 10, 5, 10);
			gbc_labelTotaleDebito.anchor = GridBagConstraints.WEST;
			gbc_labelTotaleDebito.gridy = 0;
			MyLabel labelTotaleDebito = new MyLabel("Totale debito");
			panelRiepilogo.add(labelTotaleDebito, gbc_labelTotaleDebito);
			GridBagConstraints gbc_textFieldTotDeb = new GridBagConstraints();
			gbc_textFieldTotDeb.anchor = GridBagConstraints.WEST;
			gbc_textFieldTotDeb.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldTotDeb.gridx = 1;
			gbc_textFieldTotDeb.gridy = 0;
			panelRiepilogo.add(getTextFieldTotDebito(), gbc_textFieldTotDeb);
			GridBagConstraints gbc_labelTotaleCredito = new GridBagConstraints();
			gbc_labelTotaleCredito.anchor = GridBagConstraints.WEST;
			gbc_labelTotaleCredito.insets = new Insets(5, 10, 5, 10);
			gbc_labelTotaleCredito.gridx = 0;
			gbc_labelTotaleCredito.gridy = 1;
			MyLabel labelTotaleCredito = new MyLabel("Totale credito");
			panelRiepilogo.add(labelTotaleCredito, gbc_labelTotaleCredito);
			GridBagConstraints gbc_textFieldTotCred = new GridBagConstraints();
			gbc_textFieldTotCred.anchor = GridBagConstraints.WEST;
			gbc_textFieldTotCred.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTotCred.gridx = 1;
			gbc_textFieldTotCred.gridy = 1;
			panelRiepilogo.add(getTextFieldTotCredito(), gbc_textFieldTotCred);
			GridBagConstraints gbc_labelSaldo = new GridBagConstraints();
			gbc_labelSaldo.anchor = GridBagConstraints.WEST;
			gbc_labelSaldo.insets = new Insets(5, 10, 10, 10);
			gbc_labelSaldo.gridx = 0;
			gbc_labelSaldo.gridy = 2;
			MyLabel labelSaldo = new MyLabel("Saldo");
			panelRiepilogo.add(labelSaldo, gbc_labelSaldo);
			GridBagConstraints gbc_textFieldSaldo = new GridBagConstraints();
			gbc_textFieldSaldo.anchor = GridBagConstraints.WEST;
			gbc_textFieldSaldo.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldSaldo.gridx = 1;
			gbc_textFieldSaldo.gridy = 2;
			panelRiepilogo.add(getTextFieldSaldo(), gbc_textFieldSaldo);
		}
		return panelRiepilogo;
	}

	/**
	 * Wraps the table in a MyPanelTable whose add and delete actions edit the F24 data. A
	 * DefaultModel cast to MyDataViewTableModel is passed to build the panel, while updateFields
	 * later installs a DefaultTableModel on the table itself.
	 */
	private MyPanelTable getPanelRighe() {
		if (panelRighe == null) {
			panelRighe = new MyPanelTable((MyDataViewTableModel) new DefaultModel()) {
				@Override
				public void addElement() {
					PanelErario.this.addRow();
				}
				@Override
				public void save() {
				}
				@Override
				public void deleteElement() {
					PanelErario.this.delRow();
				}
			};
			panelRighe.setTitle("Righe");
			panelRighe.getButtonSalva().setVisible(false);
			panelRighe.hideSearch();
		}
		return panelRighe;
	}

	/**
	 * Apre una finestra di dialogo all'interno della quale viene aggiunta una
	 * riga (erario) alla tabella e inserisce gli importi a debito e a
	 * credito versati
	 */
	private void addRow() {
		// The dialog is seeded with the F24's reference year and month.
		DialogAddRowErario dialog = new DialogAddRowErario(f24.getAnnoRif(), f24.getMeseRif());
		dialog.showDialog();
		// On cancel nothing changes. On confirm, a new Erario is appended only if a tributo was
		// chosen; otherwise a warning is shown and the list stays as it was.
		if (dialog.isConfirmed()) {
			final F24Tributoerario causale = dialog.getCausale();
			if (causale != null) {
				Erario erario = new Erario();
				erario.setTributo(causale);
				erario.setMese(dialog.getMese());
				erario.setAnno(dialog.getAnno());
				erario.setImportoADebito(dialog.getImportoDebito());
				erario.setImportoACredito(dialog.getImportoCredito());
				// The entry is appended at the end of f24.erario, so it becomes the last table row
				// once updateFields rebuilds the model.
				f24.erario.add(erario);
				updateFields(f24);
			} else {
				Global.showWarning("Nessuna causale selezionata");
			}
			dialog.dispose();
		}
	}

	/**
	 * Elimina una riga dalla tabella
	 */
	private void delRow() {
		// getSelectedRow returns -1 when no row is selected, and in that case nothing happens.
		final int rowIndex = getPanelRighe().getTable().getSelectedRow();
		if (rowIndex >= 0) {
			final Boolean confirm = Global.showConfirm("Eliminare la riga selezionata ?");
			if (confirm) {
				// The selected table row index is used directly as the list index. This matches
				// only while f24.erario holds no null entries, since nulls get no row.
				f24.erario.remove(rowIndex);
				updateFields(f24);
			}
		}
	}

	/**
	 * Sums debit and credit over f24.erario, skipping null entries and null amounts, and shows
	 * balance = debit minus credit. For example, debits of 200 and 80 with a credit of 50 give
	 * 280, 50 and a balance of 230. Exceptions go to ErrorHandler instead of reaching the caller.
	 */
	public void updateTot() {
		try {
			if (f24 != null) {
				Money totDebito = Money.euro();
				Money totCredito = Money.euro();
				for (Erario erario : f24.erario) {
					if (erario != null) {
						Money debito = erario.getImportoDebito();
						if (debito != null) {
							totDebito = totDebito.add(debito);
						}
						Money credito = erario.getImportoCredito();
						if (credito != null) {
							totCredito = totCredito.add(credito);
						}
					}
				}
				getTextFieldTotDebito().setMoney(totDebito);
				getTextFieldTotCredito().setMoney(totCredito);
				Money saldo = totDebito.subtract(totCredito);
				getTextFieldSaldo().setMoney(saldo);
			}
		} catch (Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}
	
	private CurrencyFormattedTextField getTextFieldTotDebito() {
		if (textFieldTotDebito == null) {
			textFieldTotDebito = new CurrencyFormattedTextField();
			textFieldTotDebito.setEditable(false);
		}
		return textFieldTotDebito;
	}
	
	private CurrencyFormattedTextField getTextFieldTotCredito() {
		if (textFieldTotCredito == null) {
			textFieldTotCredito = new CurrencyFormattedTextField();
			textFieldTotCredito.setEditable(false);
		}
		return textFieldTotCredito;
	}

	private CurrencyFormattedTextField getTextFieldSaldo() {
		if (textFieldSaldo == null) {
			textFieldSaldo = new CurrencyFormattedTextField();
			textFieldSaldo.setEditable(false);
		}
		return textFieldSaldo;
	}

	/**
	 * Ricarica la tabella e i relativi totali ogni volta che ho una modifica
	 */
	public void updateFields(F24 f24) {
		// Storing the F24 first lets addRow, delRow and updateTot work on it. The totals are
		// cleared so that a null F24 leaves them empty.
		this.f24 = f24;
		clearFields();
		DefaultTableModel model = new DefaultTableModel();
		model.addColumn("Codice tributo");
		model.addColumn("Descrizione");
		model.addColumn("Rateazione / regione / prov./ mese rif.");
		model.addColumn("Anno di riferimento");
		model.addColumn("Importi a debito versati");
		model.addColumn("Importi a credito compensati");
		if (f24 != null) {
			// One row per non-null entry; both the code and the description come from the entry's
			// tributo, which is therefore expected to be non-null.
			for (Erario erario : f24.erario) {
				if (erario != null) {
					IF24Tributoerario codTributo = erario.getTributo();
					String rateazione = erario.getRateazione();
					int anno = erario.getAnno();
					Money debito = erario.getImportoDebito();
					Money credito = erario.getImportoCredito();
					model.addRow(new Object[] { codTributo.getTributo(), codTributo.getDescrizione(), rateazione, anno, debito, credito });
				}
			}
			// Totals are refreshed first, then PanelF24 updates its overall summary from the same
			// F24.
			updateTot();
			panelF24.updateFieldsRiepilogo(f24);
		}
		getPanelRighe().getTable().setModel(model);
		// The width is set after setModel so it applies to the columns built for this new model;
		// column 0 holds the short tributo code.
		getPanelRighe().getTable().getColumnModel().getColumn(0).setPreferredWidth(10);
	}
	
}
