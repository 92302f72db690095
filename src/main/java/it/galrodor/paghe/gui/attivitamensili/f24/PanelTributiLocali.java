/*
 * Shows and edits the local-tax rows kept in the imu list of an F24, with a grid of debit, credit
 * and balance totals above a table of those rows. updateFields is the entry point: it stores the
 * F24, rebuilds the table from f24.imu, recomputes the totals and asks the parent PanelF24 to
 * refresh its summary tab. Adding or deleting a row changes f24.imu directly and then calls
 * updateFields again, so the table, the totals and the parent summary stay in step. Nothing is
 * persisted here, and the list inside the F24 is the only data this panel changes.
 */
package it.galrodor.paghe.gui.attivitamensili.f24;

import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.f24.sub.Imu;
import it.galrodor.common.logic.icommon.IF24Tributoentelocale;
import it.galrodor.common.logic.icommon.IPanel24;
import it.galrodor.paghe.logic.common.F24Tributoentelocale;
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
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.table.DefaultTableModel;

public class PanelTributiLocali extends MyPanelWithTitle implements IPanel24 {

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelRiepilogo = null;
	private PanelF24 panelF24 = null;

	private MyPanelTable panelRighe = null;
	private CurrencyFormattedTextField textFieldTotDebito = null;
	private CurrencyFormattedTextField textFieldTotCredito = null;
	private CurrencyFormattedTextField textFieldSaldo = null;

	/**
	 * The F24 last passed to updateFields; addRow and delRow read and change its imu list, so they
	 * need updateFields to have been called with a non-null value first.
	 */
	private F24 f24 = null;
	
	/**
	 * Create the panel.
	 */
	public PanelTributiLocali(PanelF24 panelF24) {
		// Kept so that updateFields can push each change to the parent's summary tab.
		this.panelF24 = panelF24;
		setTitle("Tributi locali");
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new BorderLayout());
			// The totals summary sits on top and the rows table fills the remaining space.
			panelCenter.add(getPanelRiepilogo(), BorderLayout.NORTH);
			panelCenter.add(getPanelRighe(), BorderLayout.CENTER);
		}
		return panelCenter;
	}

	private MyPanelBase getPanelRiepilogo() {
		if (panelRiepilogo == null) {
			panelRiepilogo = new MyPanelBase();
			// Three label/value rows in a two-column grid, with labels in column 0 and read-only
			// amounts in column 1; the outer rows get a 10-pixel top or bottom inset and the gaps
			// between rows are 5.
			GridBagLayout gbl_panelRiepilogo = new GridBagLayout();
			panelRiepilogo.setLayout(gbl_panelRiepilogo);
			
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
	 * This method initializes panelRighe
	 * 
	 */
	private MyPanelTable getPanelRighe() {
		if (panelRighe == null) {
			// The anonymous subclass routes the table's add and delete buttons to addRow and
			// delRow; save does nothing and its button is hidden because edits go straight into
			// f24.imu.
			panelRighe = new MyPanelTable((MyDataViewTableModel) new DefaultModel()) {
				@Override
				public void addElement() {
					addRow();
				}

				@Override
				public void save() {
				}

				@Override
				public void deleteElement() {
					delRow();
				}
			};
			panelRighe.setTitle("Righe");
			panelRighe.getButtonSalva().setVisible(false);
			panelRighe.hideSearch();
		}
		return panelRighe;
	}

	private void addRow() {
		// The dialog starts from the F24's reference year and month, which fails if f24 has not
		// been set yet.
		DialogAddRowTributoLocale dialog = new DialogAddRowTributoLocale(f24.getAnnoRif(),f24.getMeseRif());
		dialog.showDialog();
		if (dialog.isConfirmed()) {
			F24Tributoentelocale causale = dialog.getCausale(); 
			// If the user confirms without choosing a tax code, nothing is added and only a
			// warning is shown.
			if (causale != null) {
				// Copies each value entered in the dialog into a new Imu row: tax code, period,
				// amounts, municipality, property count and the four flags.
				Imu imu = new Imu();
				imu.setTributo(causale);
				imu.setMese(dialog.getMese());
				imu.setAnno(dialog.getAnno());

				imu.setImportoADebito(dialog.getImportoDebito());
				imu.setImportoACredito(dialog.getImportoCredito());

				imu.setComune(dialog.getComune());
				imu.setNumimmobili(dialog.getNumeroImmobili());

				imu.setIsRavvedimento(dialog.isRavvedimento());
				imu.setIsVariazione(dialog.isVariazione());
				imu.setIsAcconto(dialog.isAcconto());
				imu.setIsSaldo(dialog.isSaldo());

				// After appending, updateFields rebuilds the whole table, the totals and the
				// parent summary instead of inserting a single table row.
				f24.imu.add(imu);
				updateFields(f24);
			} else {
				Global.showWarning("Nessuna causale selezionata");
			}
			dialog.dispose();
		}
	}
	
	private void delRow() {
		// The selected view row is used as the position in f24.imu; -1 means no row is selected,
		// and then nothing happens.
		int rowIndex = getPanelRighe().getTable().getSelectedRow();
		// riga selezionata ?
		if (rowIndex >= 0) {
			if (Global.showConfirm("Eliminare la riga selezionata ?")) {
				f24.imu.remove(rowIndex);
				updateFields(f24);
			}
		}
	}
	
	/**
	 * Sums debit and credit amounts over the non-null rows; null amounts count as zero, and the
	 * balance is shown as debit minus credit.
	 */
	public void updateTot() {
		try {
			// The fields are cleared first so that with no F24 they stay blank instead of showing
			// old totals.
			getTextFieldTotDebito().clear();
			getTextFieldTotCredito().clear();
			getTextFieldSaldo().clear();			
			if(f24 != null) {
				// Both totals start at zero euro; Money.add returns the sum, which is assigned
				// back to the total on each step.
				Money totDebito = Money.euro();
				Money totCredito = Money.euro();
				for (Imu imu : f24.imu) {
					if (imu != null) {
						Money debito = imu.getImportoDebito();
						if(debito != null) {
							totDebito	= totDebito.add(debito); 
						}
						Money credito = imu.getImportoCredito();
						if(credito != null) {
							totCredito	= totCredito.add(credito); 
						}
					}
				}
				getTextFieldTotDebito().setMoney(totDebito);
				getTextFieldTotCredito().setMoney(totCredito);
				// For example, debits of 100.00 and 50.00 with a credit of 30.00 give totals of
				// 150.00 and 30.00 and a saldo of 120.00; a negative saldo means credits exceed
				// debits.
				Money saldo = totDebito.subtract(totCredito);
				getTextFieldSaldo().setMoney(saldo);
			}	
		} catch (Exception ex) {
			// A failure while summing or formatting is reported through ErrorHandler instead of
			// being thrown to the caller.
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	private CurrencyFormattedTextField getTextFieldTotDebito() {
		if (textFieldTotDebito == null) {
			textFieldTotDebito = new CurrencyFormattedTextField();
			// Read-only, because the totals are computed and never typed in.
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

	public void updateFields(F24 f24) {
		this.f24 = f24;
		// A new DefaultTableModel is built on every call, so the table always mirrors the current
		// contents of f24.imu.
		DefaultTableModel model = new DefaultTableModel();
		// The column order must match the Object[] built for each row below.
		model.addColumn("Codice tributo");
		model.addColumn("Descrizione");
		model.addColumn("Ente / comune");
		model.addColumn("Ravv.");
		model.addColumn("Immob. variati");
		model.addColumn("Acc.");
		model.addColumn("Saldo");
		model.addColumn("Numero immobili");
		model.addColumn("Rateazione / mese rif.");
		model.addColumn("Anno di riferimento");
		model.addColumn("Importi a debito versati");
		model.addColumn("Importi a credito compensati");

		if (f24 != null) {
			for (Imu imu : f24.imu) {
				// Null rows are skipped; every other row needs a tax code, because codTrib is
				// dereferenced without a check.
				if (imu != null) {
					IDataObject codEnte = imu.getEnteLocaleOComune();
					// Boolean flags are shown as yes/no strings through Conversion.toSiNo.
					String ravv = Conversion.toSiNo(imu.isRavvedimento());
					String imm = Conversion.toSiNo(imu.isVariazione());
					String acc = Conversion.toSiNo(imu.isAcconto());
					String saldo = Conversion.toSiNo(imu.isSaldo());
					int numImm = imu.getNumImmobili();
					IF24Tributoentelocale codTrib = imu.getF24Tributoentelocale();
					String rateazione = imu.getRateazione();
					int anno = imu.getAnno();
					Money debito = imu.getImportoDebito();
					Money credito = imu.getImportoCredito();
					model.addRow(new Object[] { codTrib.getTributo(), codTrib.getDescrizione(), codEnte, ravv, imm,
							acc, saldo, numImm, rateazione, anno, debito, credito });
				}
			}
			// Totals and the parent summary are refreshed only when an F24 is present; with null
			// the table is just emptied.
			updateTot();
			panelF24.updateFieldsRiepilogo(f24); // Aggiorna la scheda Riepilogo
		}
		// setModel rebuilds the table's column model, so the width of column 0 has to be set after
		// it.
		getPanelRighe().getTable().setModel(model);
		getPanelRighe().getTable().getColumnModel().getColumn(0).setPreferredWidth(10);
	}

}
