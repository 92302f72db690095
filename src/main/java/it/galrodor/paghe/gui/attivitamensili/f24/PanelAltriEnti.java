/*
 * Shows the "Altri enti" entries of an F24 as a table, with read-only totals for debit, credit and
 * their difference, as one step of the tabbed PanelF24. updateFields is the entry point: it stores
 * the F24, rebuilds the table model from f24.altrienti, recomputes the totals and asks PanelF24 to
 * refresh its summary. Editing an amount cell writes the parsed value back into the matching
 * AltroEnte and then calls updateFields again, so the table is always rebuilt from the data rather
 * than patched. Components are created lazily by their getters and cached in fields.
 */
package it.galrodor.paghe.gui.attivitamensili.f24;

import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.f24.sub.AltroEnte;
import it.galrodor.common.logic.icommon.IF24Causalealtroente;
import it.galrodor.common.logic.icommon.IPanel24;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.MyPanelWizard;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.MyTable;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Pannello delle righe "Altri enti" del modello F24.
 */
public class PanelAltriEnti extends MyPanelWizard implements IPanel24 {

	/**
	 * Positions of the two amount columns in the model built by updateFields. They must follow the
	 * order of its addColumn calls, because they decide which cells are editable and which setter
	 * the edit listener calls.
	 */
	private static final int COL_INDEX_IMP_DEBITO = 6;
	private static final int COL_INDEX_IMP_CREDITO = 7;
	
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelRiepilogo = null;
	private PanelF24 panelF24 = null;
	private MyPanelWithTitle panelRighe = null;
	private CurrencyFormattedTextField textFieldTotDebito = null;
	private CurrencyFormattedTextField textFieldTotCredito = null;
	private CurrencyFormattedTextField textFieldSaldo = null;
	private MyScrollPane scrollPane = null;
	private MyTable table = null;
	/**
	 * The F24 currently shown, set by updateFields; updateTot does nothing while it is null.
	 */
	private F24 f24 = null;

	public PanelAltriEnti(PanelF24 panelF24) {
		this.panelF24 = panelF24;
		setTitle("Altri enti");
		addPanel(getPanelCenter());
		addPanelAsToolbar(getPanelToolBarContainer());
		// There is no save button: cell edits go straight into the F24 objects, and conferma and
		// annulla only move between tabs.
		getButtonSave().setVisible(false);
		getButtonBack().setVisible(true);
		getButtonContinue().setText("Avanti");
		getButtonBack().setText("Indietro");
	}

	/**
	 * Moves the enclosing PanelF24 forward one tab; nothing is validated or saved here.
	 */
	protected void conferma() {
		panelF24.nextTab();
	}

	protected void annulla() {
		panelF24.prevTab();
	}

	/**
	 * Empties both the totals and the table rows; the f24 field is left as it is.
	 */
	public void clearAll() {
		clearFields();
		getTable().clear();
	}

	protected void clearFields() {
		getTextFieldTotDebito().clear();
		getTextFieldTotCredito().clear();
		getTextFieldSaldo().clear();
	}
	
	protected void save() {
		// TODO Implementare?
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
	 * Builds a three-row grid with labels in column 0 and read-only amount fields in column 1, in
	 * the order debit, credit, balance. The first row has a larger top inset and the last row a
	 * larger bottom inset to pad the block.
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
	
	private MyPanelWithTitle getPanelRighe() {
		if (panelRighe == null) {
			panelRighe = new MyPanelWithTitle();
			panelRighe.setTitle("Righe");
			panelRighe.add(getScrollPane(), BorderLayout.CENTER);
		}
		return panelRighe;
	}
	
	private MyScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new MyScrollPane();
			scrollPane.setViewportView(getTable());
		}
		return scrollPane;
	}

	/**
	 * The only editable cells are the two amount columns; the other columns show descriptive data
	 * that the edit listener does not write back.
	 */
	private MyTable getTable() {
		if (table == null) {
			table = new MyTable() {
				@Override
				public boolean isCellEditable(int row, int col) {
	                if (col != COL_INDEX_IMP_DEBITO && col != COL_INDEX_IMP_CREDITO) { 
						return false;
					} else {
						return true;
					}
				}
			};
		}
		return table;
	}

	/**
	 * Sums debit and credit over f24.altrienti, skipping null entries and null amounts, and shows
	 * balance = debit minus credit. For example, debits of 100 and 50 with one credit of 30 give
	 * totals of 150 and 30 and a balance of 120. Any exception is routed to ErrorHandler instead
	 * of reaching the caller.
	 */
	public void updateTot() {
		try {
			if (f24 != null) {
				Money totDebito = Money.euro();
				Money totCredito = Money.euro();
				for (AltroEnte altroEnte : f24.altrienti) {
					if (altroEnte != null) {
						Money debito = altroEnte.getImportoDebito();
						if (debito != null) {
							totDebito = totDebito.add(debito);
						}
						Money credito = altroEnte.getImportoCredito();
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
	 * Replaces the whole table model on every call instead of editing rows in place. The totals
	 * are cleared first, so a null F24 leaves them empty and gives a table with headers but no
	 * rows.
	 */
	public void updateFields(F24 f24) {
		this.f24 = f24;
		clearFields();
		DefaultTableModel model = new DefaultTableModel();
		model.addColumn("Codice ente");
		model.addColumn("Codice sede");
		model.addColumn("Causale contributo");
		model.addColumn("Codice posizione");
		model.addColumn("Periodo da");
		model.addColumn("Periodo a");
		model.addColumn("Importi a debito versati");
		model.addColumn("Importi a credito compensati");
		// Null entries produce no row, so table row i matches list index i only while
		// f24.altrienti holds no nulls; the edit listener relies on that match.
		if (f24 != null) {
			for (AltroEnte altroEnte : f24.altrienti) {
				if (altroEnte != null) {
					String codEnte = altroEnte.getCodEnte();
					String codSede = altroEnte.getCodSede();
					IF24Causalealtroente causale = altroEnte.getCausaleContributo();
					int codPos = altroEnte.getCodPosizione();
					int meseDa = altroEnte.getMeseDa();
					int annoDa = altroEnte.getAnnoDa();
					int meseA = altroEnte.getMeseA();
					int annoA = altroEnte.getAnnoA();
					Money debito = altroEnte.getImportoDebito();
					Money credito = altroEnte.getImportoCredito();
					// Periods are plain month/year text without zero padding, so month 3 shows as
					// "3/" followed by the year.
					String periodoDa = meseDa + "/" + annoDa;
					String periodoA = meseA + "/" + annoA;
					model.addRow(new Object[] { codEnte, codSede, causale, codPos, periodoDa, periodoA, debito, credito });
				}
			}
			// Totals are refreshed first, then PanelF24 updates its overall summary from the same
			// F24.
			updateTot();
			panelF24.updateFieldsRiepilogo(f24);
		}
		// The listener is added after the rows are filled, so the addRow calls above do not
		// trigger it; it only sees later cell edits.
		model.addTableModelListener(new TableModelListener() {
				
			@Override
			public void tableChanged(TableModelEvent event) {
				int rowIndex = event.getFirstRow();
				int colIndex = event.getColumn();
				TableModel model = (TableModel) event.getSource();
				// The f24 parameter is captured here, and the changed row index is used directly
				// as the index into its altrienti list.
				AltroEnte altroEnte = f24.altrienti.get(rowIndex);
				if (colIndex == COL_INDEX_IMP_DEBITO) {
					// The edited cell value is turned into text and parsed as a euro amount before
					// it is stored on the entity.
					String impDeb = model.getValueAt(rowIndex, colIndex).toString();
					altroEnte.setImportoADebito(Conversion.strEuroToMoney(impDeb));
				} else if (colIndex == COL_INDEX_IMP_CREDITO) {
					String impCred = model.getValueAt(rowIndex, colIndex).toString();
					altroEnte.setImportoACredito(Conversion.strEuroToMoney(impCred));
				}
				// Rebuilding after every edit refreshes the totals and the summary; the new model
				// carries its own fresh listener.
				updateFields(f24);
			}
		});
		getTable().setModel(model);
	}
}
