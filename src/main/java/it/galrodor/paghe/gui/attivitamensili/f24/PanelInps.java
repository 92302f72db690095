/*
 * Shows the INPS section of an F24 document as an editable table of rows, plus read-only totals
 * for debit, credit and balance. updateFields is the entry point: it stores the F24 and rebuilds
 * the table model from its inps list. It then recomputes the totals through updateTot and asks the
 * parent PanelF24 to refresh its summary. The table's add and delete actions open a dialog or a
 * confirmation, edit the stored F24's inps list in place and call updateFields again, so the table
 * always mirrors that list. addRow and delRow read the stored F24, so updateFields must first have
 * been called with a non-null document.
 */
package it.galrodor.paghe.gui.attivitamensili.f24;

import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.f24.sub.Inps;
import it.galrodor.common.logic.ianag.ISedeinps;
import it.galrodor.common.logic.icommon.IF24Causaleinps;
import it.galrodor.common.logic.icommon.IPanel24;
import it.galrodor.paghe.logic.common.F24Causaleinps;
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
public class PanelInps//
		extends MyPanelWithTitle//
		implements IPanel24 {

	private MyPanelBase panelCenter = null;

	private MyPanelBase panelRiepilogo = null;

	/**
	 * Parent panel whose updateFieldsRiepilogo is called after every rebuild with a non-null F24.
	 */
	private PanelF24 panelF24 = null;

	private MyPanelTable panelRighe = null;

	private CurrencyFormattedTextField textFieldTotDebito = null;

	private CurrencyFormattedTextField textFieldTotCredito = null;

	private CurrencyFormattedTextField textFieldSaldo = null;

	/**
	 * The F24 last passed to updateFields; updateTot reads it, and addRow and delRow change its
	 * inps list directly.
	 */
	private F24 f24 = null;

	public PanelInps(final PanelF24 panelF24) {
		super();
		this.panelF24 = panelF24;
		this.setTitle("Inps");
		// Building the center panel also creates, through the lazy getters, the summary grid, the
		// table and the three amount fields, so all of them exist once the constructor returns.
		this.addPanel(this.getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new BorderLayout()); // BorderLayout

			// Totals sit above the table, and the table takes the remaining space.
			this.panelCenter.add(this.getPanelRiepilogo(), BorderLayout.NORTH);
			this.panelCenter.add(this.getPanelRighe(), BorderLayout.CENTER);
		}
		return this.panelCenter;
	}

	private MyPanelBase getPanelRiepilogo() {
		if (this.panelRiepilogo == null) {
			this.panelRiepilogo = new MyPanelBase();
			
			// Two-column grid: labels in column 0 and read-only amounts in column 1, with rows 0
			// to 2 for debit, credit and balance. The first row gets a 10-pixel top inset and the
			// last a 10-pixel bottom inset; the inner gaps are 5.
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
			
			// The anonymous subclass routes the table's add and delete actions back to addRow and
			// delRow; save does nothing, and its button is hidden below.
			this.panelRighe = new MyPanelTable((MyDataViewTableModel)new DefaultModel()) {
				
				@Override
				public void addElement() {
					PanelInps.this.addRow();
				}

				@Override
				public void save() {
				}

				@Override
				public void deleteElement() {
					PanelInps.this.delRow();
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
		// The dialog is preset with the F24's reference year and month.
		DialogAddRowInps dialog = new DialogAddRowInps(this.f24.getAnnoRif(), this.f24.getMeseRif());
		dialog.showDialog();
		if (dialog.isConfirmed()) {
			F24Causaleinps causale = dialog.getCausale();
			// A confirmed dialog without a causale adds nothing and only shows a warning.
			if (causale != null) {
				Inps inps = new Inps();
				inps.setCausale(causale);
				inps.setMatricolaOCodInps(dialog.getMatricolaInps());
				inps.setSede(dialog.getSedeInps());
				inps.setMeseDa(dialog.getMeseDa());
				inps.setAnnoDa(dialog.getAnnoDa());
				inps.setImportoDebito(dialog.getImportoDebito());
				inps.setImportoCredito(dialog.getImportoCredito());
				int meseA = dialog.getMeseA();
				int annoA = dialog.getAnnoA();
				// The end period is copied only when both month and year are positive; otherwise
				// the new Inps keeps its initial meseA and annoA.
				if (meseA>0 && annoA>0) {
					inps.setMeseA(meseA);
					inps.setAnnoA(annoA);
				}
				this.f24.inps.add(inps); 
				// Rebuilding through updateFields refreshes the table, the totals and the parent
				// summary in one step.
				this.updateFields(this.f24);
			} else {
				Global.showWarning("Nessuna causale selezionata");
			}
			// dispose is reached only when the dialog was confirmed.
			dialog.dispose();
		}
	}

	private void delRow() {
		// The selected table row index is used directly as the position in f24.inps; -1 means
		// nothing is selected, and then nothing happens.
		int rowIndex = this.getPanelRighe().getTable().getSelectedRow();
		if (rowIndex>=0) {
			if (Global.showConfirm("Eliminare la riga selezionata ?")) {
				this.f24.inps.remove(rowIndex);
				this.updateFields(this.f24);
			}
		}
	}

	/**
	 * Sums debit and credit over the stored F24's rows, skipping null rows and null amounts, and
	 * shows debit minus credit as the balance. Example: rows with debit 100 and 30 and one credit
	 * of 20 give totals of 130 and 20 and a balance of 110. With no F24 the fields stay cleared,
	 * and any exception goes to ErrorHandler instead of propagating.
	 */
	public void updateTot() {
		try {
			this.clearFields();
			if (this.f24 != null) {
				Money totDebito = Money.euro();
				Money totCredito = Money.euro();
				for (Inps inps : this.f24.inps) {
					if (inps != null) {
						Money debito = inps.getImportoDebito();
						if (debito != null) {
							totDebito = totDebito.add(debito);
						}
						Money credito = inps.getImportoCredito();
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
	 * Created once on first use and made read-only because only updateTot sets its value; the
	 * credit and balance getters follow the same pattern.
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
		// Stored first because updateTot reads this.f24, not the parameter.
		this.f24 = f24;
		// A fresh model is built on every call, so earlier rows never linger; with a null F24 the
		// table gets the column headers and no rows.
		DefaultTableModel model = new DefaultTableModel();
		model.addColumn("Codice tributo");
		model.addColumn("Descrizione");
		model.addColumn("Codice sede");
		model.addColumn("Matricola Inps / codice Inps / filiale aziendale");
		model.addColumn("Periodo da");
		model.addColumn("Periodo a");
		model.addColumn("Importi a debito versati");
		model.addColumn("Importi a credito compensati");
		if (f24 != null) {
			for (final Inps inps : f24.inps) {
				if (inps != null) {
					final ISedeinps sede = inps.getSede();
					final IF24Causaleinps causale = inps.getCausale();
					final String matricola = inps.getMatricolaOCodInps();
					final Integer meseda = inps.getMeseDa();
					final Integer annoda = inps.getAnnoDa();
					final Integer mesea = inps.getMeseA();
					final Integer annoa = inps.getAnnoA();
					final Money debito = inps.getImportoDebito();
					final Money credito = inps.getImportoCredito();
					// Periods are shown as month, slash, year text built by concatenation.
					final String periodoDa = meseda+"/"+annoda;
					final String periodoA = mesea+"/"+annoa;
					// Cell order must match the eight headers added above.
					model.addRow(new Object[] {causale.getCausale(), causale.getDescrizione(), sede, matricola, periodoDa, periodoA, debito, credito});
				}
			}
			updateTot();
			this.panelF24.updateFieldsRiepilogo(f24);
		}
		// The model is installed even when f24 is null.
		this.getPanelRighe().getTable().setModel(model);

		// The width is set after setModel so that it applies to the first column of the new model.
		this.getPanelRighe().getTable().getColumnModel().getColumn(0).setPreferredWidth(10);
	}

	public void clearFields() {
		this.getTextFieldTotDebito().clear();
		this.getTextFieldTotCredito().clear();
		this.getTextFieldSaldo().clear();
	}

	/**
	 * Clears the totals and empties the table without touching the stored F24.
	 */
	public void clearAll() {
		this.clearFields();
		this.getPanelRighe().getTable().clear();
	}

}
