/*
 * Shows the regional section of an F24 document as an editable table of rows, plus three read-only
 * totals: debit, credit and their difference. updateFields stores the F24, clears the totals and
 * rebuilds the table from its regioni list. It then runs updateTot and asks the parent PanelF24 to
 * refresh its summary. Adding and deleting rows goes through the table panel's actions, which edit
 * the stored F24's regioni list in place and call updateFields again to redraw everything. Both
 * actions read the stored F24, so updateFields must first have been called with a non-null
 * document.
 */
package it.galrodor.paghe.gui.attivitamensili.f24;

import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.f24.sub.Regione;
import it.galrodor.common.logic.ianag.IRegione;
import it.galrodor.common.logic.icommon.IF24Tributoregione;
import it.galrodor.common.logic.icommon.IPanel24;
import it.galrodor.paghe.logic.common.F24Tributoregione;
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

@SuppressWarnings("serial")
public class PanelRegioni//
		extends MyPanelWithTitle//
		implements IPanel24 {

	private MyPanelBase panelCenter = null;

	private MyPanelBase panelRiepilogo = null;

	/**
	 * Parent panel notified through updateFieldsRiepilogo whenever a non-null F24 is shown.
	 */
	private PanelF24 panelF24 = null;

	private MyPanelTable panelRighe = null;

	private CurrencyFormattedTextField textFieldTotDebito = null;

	private CurrencyFormattedTextField textFieldTotCredito = null;

	private CurrencyFormattedTextField textFieldSaldo = null;

	/**
	 * The document currently displayed; its regioni list is the data the table mirrors and the
	 * list that addRow and delRow change.
	 */
	private F24 f24 = null;

	public PanelRegioni(final PanelF24 panelF24) {
		super();
		this.panelF24 = panelF24;
		this.setTitle("Regioni");
		// Triggers lazy creation of the whole layout: the summary grid, the table and the three
		// amount fields.
		this.addPanel(this.getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new BorderLayout()); // BorderLayout

			// Summary on top, rows filling the rest.
			this.panelCenter.add(this.getPanelRiepilogo(), BorderLayout.NORTH);
			this.panelCenter.add(this.getPanelRighe(), BorderLayout.CENTER);
		}
		return this.panelCenter;
	}

	private MyPanelBase getPanelRiepilogo() {
		if (this.panelRiepilogo == null) {
			this.panelRiepilogo = new MyPanelBase();
			
			// Labels go in column 0 and amounts in column 1, across rows 0, 1 and 2; the outer
			// rows get a 10-pixel inset on their outer edge, and the inner gaps are 5.
			this.panelRiepilogo.setLayout(new GridBagLayout());
			
			{
			GridBagConstraints gbc_labelTotaleDebito = new GridBagConstraints();
			gbc_labelTotaleDebito.gridx = 0;
			gbc_labelTotaleDebito.insets = new Insets(10, 10, 5, 10);
			gbc_labelTotaleDebito.anchor = GridBagConstraints.WEST;
			gbc_labelTotaleDebito.gridy = 0;
			MyLabel labelTotaleDebito = new MyLabel("Totale debito");
			this.panelRiepilogo.add(labelTotaleDebito, gbc_labelTotaleDebito);
			}
			
			{
			GridBagConstraints gbc_textFieldTotDeb = new GridBagConstraints();
			gbc_textFieldTotDeb.anchor = GridBagConstraints.WEST;
			gbc_textFieldTotDeb.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldTotDeb.gridx = 1;
			gbc_textFieldTotDeb.gridy = 0;
			this.panelRiepilogo.add(getTextFieldTotDebito(), gbc_textFieldTotDeb);
			}
			
			{
			GridBagConstraints gbc_labelTotaleCredito = new GridBagConstraints();
			gbc_labelTotaleCredito.anchor = GridBagConstraints.WEST;
			gbc_labelTotaleCredito.insets = new Insets(5, 10, 5, 10);
			gbc_labelTotaleCredito.gridx = 0;
			gbc_labelTotaleCredito.gridy = 1;
			MyLabel labelTotaleCredito = new MyLabel("Totale credito");
			this.panelRiepilogo.add(labelTotaleCredito, gbc_labelTotaleCredito);
			}
			
			{
			GridBagConstraints gbc_textFieldTotCred = new GridBagConstraints();
			gbc_textFieldTotCred.anchor = GridBagConstraints.WEST;
			gbc_textFieldTotCred.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTotCred.gridx = 1;
			gbc_textFieldTotCred.gridy = 1;
			this.panelRiepilogo.add(getTextFieldTotCredito(), gbc_textFieldTotCred);
			}
			
			{
			GridBagConstraints gbc_labelSaldo = new GridBagConstraints();
			gbc_labelSaldo.anchor = GridBagConstraints.WEST;
			gbc_labelSaldo.insets = new Insets(5, 10, 10, 10);
			gbc_labelSaldo.gridx = 0;
			gbc_labelSaldo.gridy = 2;
			MyLabel labelSaldo = new MyLabel("Saldo");
			this.panelRiepilogo.add(labelSaldo, gbc_labelSaldo);
			}
			
			{
			GridBagConstraints gbc_textFieldSaldo = new GridBagConstraints();
			gbc_textFieldSaldo.anchor = GridBagConstraints.WEST;
			gbc_textFieldSaldo.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldSaldo.gridx = 1;
			gbc_textFieldSaldo.gridy = 2;
			this.panelRiepilogo.add(getTextFieldSaldo(), gbc_textFieldSaldo);
			}
		}
		return this.panelRiepilogo;
	}

	private MyPanelTable getPanelRighe() {
		if (this.panelRighe == null) {
			// Only add and delete are wired, to addRow and delRow; save is a no-op and its button
			// is hidden below, along with search.
			this.panelRighe = new MyPanelTable((MyDataViewTableModel)new DefaultModel()) {				
				@Override
				public void addElement() {
					PanelRegioni.this.addRow();
				}

				@Override
				public void save() {
				}

				@Override
				public void deleteElement() {
					PanelRegioni.this.delRow();
				}
			}
			;
			this.panelRighe.setTitle("Righe");
			this.panelRighe.getButtonSalva().setVisible(false);
			this.panelRighe.hideSearch();
		}
		return this.panelRighe;
	}

	private void addRow() {
		// The F24's reference year and month preset the dialog.
		DialogAddRowRegione dialog = new DialogAddRowRegione(this.f24.getAnnoRif(), this.f24.getMeseRif());
		dialog.showDialog();
		if (dialog.isConfirmed()) {
			F24Tributoregione causale = dialog.getCausale();
			// If no tribute code is selected, the confirmed dialog adds no row and shows a warning
			// instead.
			if (causale != null) {
				Regione reg = new Regione();
				reg.setRegione(dialog.getRegione());
				reg.setTributo(causale);
				reg.setMese(dialog.getMese());
				reg.setAnno(dialog.getAnno());
				// Debit and credit are stored as the dialog returns them; updateTot later skips
				// either one when it is null.
				reg.setImportoADebito(dialog.getImportoDebito());
				reg.setImportoACredito(dialog.getImportoCredito());
				this.f24.regioni.add(reg); 
				// Re-rendering through updateFields updates the table, the totals and the parent
				// summary together.
				this.updateFields(this.f24);
			} else {
				Global.showWarning("Nessuna causale selezionata");
			}
			dialog.dispose();
		}
	}

	private void delRow() {
		// The table row position is taken as the index into f24.regioni; when no row is selected
		// the index is -1 and nothing happens.
		int rowIndex = this.getPanelRighe().getTable().getSelectedRow();
		if (rowIndex>=0) {
			// The row is removed only after the user confirms.
			if (Global.showConfirm("Eliminare la riga selezionata ?")) {
				this.f24.regioni.remove(rowIndex);
				this.updateFields(this.f24);
			}
		}
	}

	/**
	 * Totals debit and credit across the non-null rows, skipping null amounts, and sets the
	 * balance to debit minus credit. Example: rows with debit 200 and 50 and a credit of 75 give
	 * totals of 250 and 75 and a balance of 175. Exceptions go to ErrorHandler and do not reach
	 * the caller.
	 */
	public void updateTot() {
		try {
			this.clearFields();
			if (this.f24 != null) {
				Money totDebito = Money.euro();
				Money totCredito = Money.euro();
				for (Regione regione : this.f24.regioni) {
					if (regione != null) {
						Money debito = regione.getImportoDebito();
						if (debito != null) {
							totDebito = totDebito.add(debito);
						}
						Money credito = regione.getImportoCredito();
						if (credito != null) {
							totCredito = totCredito.add(credito);
						}
					}
				}
				this.getTextFieldTotDebito().setMoney(totDebito);
				this.getTextFieldTotCredito().setMoney(totCredito);
				final Money saldo = totDebito.subtract(totCredito);
				this.getTextFieldSaldo().setMoney(saldo);
			}
		} catch (Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	/**
	 * Built once and read-only, since its content comes only from updateTot; the credit and
	 * balance getters do the same.
	 */
	private CurrencyFormattedTextField getTextFieldTotDebito() {
		if (this.textFieldTotDebito == null) {
			this.textFieldTotDebito = new CurrencyFormattedTextField();
			this.textFieldTotDebito.setEditable(false);
		}
		return this.textFieldTotDebito;
	}

	private CurrencyFormattedTextField getTextFieldTotCredito() {
		if (this.textFieldTotCredito == null) {
			this.textFieldTotCredito = new CurrencyFormattedTextField();
			this.textFieldTotCredito.setEditable(false);
		}
		return this.textFieldTotCredito;
	}

	private CurrencyFormattedTextField getTextFieldSaldo() {
		if (this.textFieldSaldo == null) {
			this.textFieldSaldo = new CurrencyFormattedTextField();
			this.textFieldSaldo.setEditable(false);
		}
		return this.textFieldSaldo;
	}

	public void updateFields(final F24 f24) {
		// Assigned before updateTot runs, because that method reads the field, not the argument.
		this.f24 = f24;
		// Clearing first leaves the totals blank when f24 is null, since updateTot is then
		// skipped.
		clearFields();
		// A new seven-column model replaces the old one on each call.
		DefaultTableModel model = new DefaultTableModel();
		model.addColumn("Codice tributo");
		model.addColumn("Descrizione");
		model.addColumn("Regione");
		model.addColumn("Rateazione / mese rif.");
		model.addColumn("Anno di riferimento");
		model.addColumn("Importi a debito versati");
		model.addColumn("Importi a credito compensati");
		if (f24 != null) {
			for (final Regione f24regione : f24.regioni) {
				if (f24regione != null) {
					final IRegione regione = f24regione.getRegione();
					final IF24Tributoregione codTrib = f24regione.getTributo();
					final String rateazione = f24regione.getRateazione();
					final int anno = f24regione.getAnno();
					final Money debito = f24regione.getImportoDebito();
					final Money credito = f24regione.getImportoCredito();
					// Values must stay in header order: code, description, region, rateazione,
					// year, debit, credit.
					model.addRow(new Object[] {codTrib.getTributo(), codTrib.getDescrizione(), regione, rateazione, anno, debito, credito});
				}
			}
			updateTot();
			this.panelF24.updateFieldsRiepilogo(f24);
		}
		// The model is installed even for a null F24, which gives an empty table with headers.
		this.getPanelRighe().getTable().setModel(model);
		// Set after installing the model so that the width applies to the new first column.
		this.getPanelRighe().getTable().getColumnModel().getColumn(0).setPreferredWidth(10);
	}

	/**
	 * Empties the totals and the table; the stored F24 and its list are left unchanged.
	 */
	public void clearAll() {
		this.clearFields();
		this.getPanelRighe().getTable().clear();
	}

	/**
	 * Resets the three amount fields; it is called at the start of both updateFields and
	 * updateTot.
	 */
	protected void clearFields() {
		this.getTextFieldTotDebito().clear();
		this.getTextFieldTotCredito().clear();
		this.getTextFieldSaldo().clear();
	}

}
