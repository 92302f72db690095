/*
 * Shows the INAIL rows of an F24 in a table, with read-only totals for debit, credit and balance.
 * updateFields builds a new table model from f24.inail, recomputes the totals and refreshes the
 * summary in PanelF24. Its listener writes edited amounts back to the F24 and calls updateFields
 * again. The Avanti and Indietro buttons move to the next or previous tab of PanelF24.
 */
package it.galrodor.paghe.gui.attivitamensili.f24;

import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.f24.sub.Inail;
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
import java.util.Iterator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class PanelInail extends MyPanelWizard implements IPanel24 {

	private MyPanelBase panelCenter = null;
    private MyPanelBase panelRiepilogo = null;
    private PanelF24 panelF24 = null;

	/**
	 * Zero-based positions of the two amount columns. They must match the order of the addColumn
	 * calls in updateFields.
	 */
	private final static int COL_INDEX_IMP_DEBITO = 5;
	private final static int COL_INDEX_IMP_CREDITO = 6;

    private MyPanelWithTitle panelRighe = null;
    private CurrencyFormattedTextField textFieldTotDebito = null;
    private CurrencyFormattedTextField textFieldTotCredito = null;
    private CurrencyFormattedTextField textFieldSaldo = null;
    private MyScrollPane scrollPane = null;
    private MyTable table = null;

    /**
     * Holds the F24 last passed to updateFields. updateTot reads it, and while it is null
     * updateTot does nothing.
     */
    private F24 f24 = null;


    /**
     * Hides the save button. clearFields empties the totals, and the table stays empty until
     * updateFields is called.
     */
    public PanelInail(PanelF24 panelF24) {
        super();
        this.panelF24 = panelF24;
        this.setTitle("Inail");

        this.addPanel(getPanelCenter());
        this.addPanelAsToolbar(this.getPanelToolBarContainer());

        getButtonSave().setVisible(false);
        getButtonBack().setVisible(true);
        getButtonContinue().setText("Avanti");
        getButtonBack().setText("Indietro");

        this.clearFields();
    }

	/**
	 * The wizard's confirm and cancel actions become tab navigation within PanelF24.
	 */
	@Override
	protected void conferma() {
		panelF24.nextTab();
	}

	@Override
	protected void annulla() {
		panelF24.prevTab();		
	}

	@Override
	protected void clearFields() {
    	this.getTextFieldTotDebito().clear();
    	this.getTextFieldTotCredito().clear();
    	this.getTextFieldSaldo().clear();
	}
	
	/**
	 * Also empties the table. The f24 reference is kept.
	 */
	public void clearAll() {
		this.clearFields();
	    this.getTable().clear();	 
	}	
	
	@Override
	protected void save() {
	}

	  
    private MyPanelBase getPanelCenter() {
        if (panelCenter == null) {
            panelCenter = new MyPanelBase();
            panelCenter.setLayout(new BorderLayout());
            panelCenter.add(this.getPanelRiepilogo(), BorderLayout.NORTH);
            panelCenter.add(this.getPanelRighe(), BorderLayout.CENTER);
        }       
        return panelCenter;
    }
    
    /**
     * Three label and field rows on a GridBagLayout: total debit, total credit and balance, all
     * anchored west.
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
     * Only the debit column (5) and the credit column (6) can be edited, and only while
     * PanelF24.GUI_IMPORTI_EDITABILI is true.
     */
    private MyTable getTable() {
        if (table == null) {
            table = new MyTable() {
				private static final long serialVersionUID = 1L;
		        @Override
		        public boolean isCellEditable(int row, int col){ 	
		        	if(col == COL_INDEX_IMP_DEBITO || col == COL_INDEX_IMP_CREDITO) {
		        		return PanelF24.GUI_IMPORTI_EDITABILI;	
		        	} else {
		        		return false;
		        	}
		        };
             };
        }
        return table;
    }
    
    
    /**
     * Sums debits and credits over f24.inail, skipping null rows and null amounts, and sets the
     * balance to debit minus credit. For example, debits of 100.00 and 50.00 with a credit of
     * 30.00 give 150.00, 30.00 and a balance of 120.00. Any exception, such as a null list, is
     * passed to ErrorHandler.
     */
    public void updateTot() { 	
        try {
        	if (f24 != null) {
        		Money totDebito = Money.euro();
        		Money totCredito = Money.euro();
        		Iterator<Inail> iterator = f24.inail.iterator();
        		while(iterator.hasNext()){
        			Inail inail = iterator.next();
        			if (inail != null) {
        				Money debito = inail.getImportoDebito();
        				if (debito != null) {
        					totDebito = totDebito.add(debito);
        				}
        				Money credito = inail.getImportoCredito();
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
    
    
    /**
     * The three totals fields are display-only. Only updateTot and clearFields change them.
     */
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
	 * Clears the totals first, so a null f24 leaves them empty and leaves the summary unchanged.
	 */
	@Override
	public void updateFields(F24 f24) {	
		this.f24 = f24;
		this.clearFields();
		// A new model is built on every call, so updateFields can redraw the table safely from
		// inside the listener of the previous model.
		DefaultTableModel model = new DefaultTableModel();
		model.addColumn("Codice sede"); 
		model.addColumn("Codice ditta"); 
		model.addColumn("C.c.");
		model.addColumn("Numero di riferimento"); 
		model.addColumn("Causale"); 
		model.addColumn("Importi a debito versati");
		model.addColumn("Importi a credito compensati");
		if (f24 != null) {	
			Iterator<Inail> iterator = f24.inail.iterator();
			while(iterator.hasNext()){
				Inail inail = iterator.next();
				// Rows are added in list order, and the listener uses the table row index directly
				// as the index into f24.inail.
				if (inail != null) {
					String codSede = inail.getCodSede();
					String codDitta = inail.getCodDitta();
					String cc = inail.getCodControllo();
					String numRif = inail.getNumRif();
					String causale = inail.getCausale();
					Money debito = inail.getImportoDebito();
					Money credito = inail.getImportoCredito();
					model.addRow(new Object[]{codSede, codDitta, cc, numRif, causale, debito, credito});
				}
			}
			updateTot();
            panelF24.updateFieldsRiepilogo(f24);
		}	
		// Edited amounts are written back to the F24 and the panel is rebuilt
		model.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(final TableModelEvent event) 
			{
				// getFirstRow and getColumn identify the edited cell. Edits in other columns are
				// not written back, but the table is still rebuilt.
				int rowIndex = event.getFirstRow();
				int colIndex = event.getColumn();
				TableModel model = (TableModel) event.getSource();
				Inail inail = f24.inail.get(rowIndex);
				if(colIndex == COL_INDEX_IMP_DEBITO) { 	
					// The cell value is turned into text and parsed by Conversion.strEuroToMoney,
					// whatever type the editor stored.
					String impDeb = model.getValueAt(rowIndex, colIndex).toString();
					inail.setImportoDebito(Conversion.strEuroToMoney(impDeb));
				} else if(colIndex == COL_INDEX_IMP_CREDITO) {
					String impCred = model.getValueAt(rowIndex, colIndex).toString();
					inail.setImportoCredito(Conversion.strEuroToMoney(impCred));
				}
				// Rebuilds the table from the updated F24, so the totals and the summary tab
				// reflect the edit.
				updateFields(f24);
			}		
		});		
		// The listener is attached only after the rows are added, so filling the model does not
		// fire it.
		this.getTable().setModel(model);
	}

}
