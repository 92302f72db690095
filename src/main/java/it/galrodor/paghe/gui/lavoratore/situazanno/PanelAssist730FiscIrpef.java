/*
 * Builds a summary grid of IRPEF amounts for one worker over the five months July to November,
 * with rows for net tax, credit, debit, residual and interest whose fields are handed to the base
 * class through overridden lazy getters. The constructor builds the layout once through
 * getPanelCenter, which also creates the monthly net tax fields that clearFields later uses
 * directly. updateFields(anno) is the refresh entry point: it records the income year, derives the
 * following year for fiscal positions, clears everything and sets whether the credit cells are
 * editable. Only when a worker is present and the year is positive does it then retitle the month
 * headers, fill the monthly net tax totals and call the inherited credit/debit update with the
 * IRPEF 730 type. save forwards to the inherited save with that same IRPEF type.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.M730tipo;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.List;

/**
 * IRPEF variant of the annual 730 assistance panel: it supplies the inherited field slots through
 * lazy getters and adds its own row of monthly net tax totals, read from the worker's fiscal
 * positions.
 */
public class PanelAssist730FiscIrpef extends PanelAssistFisc730AnnoMaster {
    
    /**
     * Month column headers are created lazily by their getters, so updateLabelsMese can later add
     * a year to their text.
     */
    private MyLabel labelLug = null;
    private MyLabel labelAgo = null;
    private MyLabel labelSet = null;
    private MyLabel labelOtt = null;
    private MyLabel labelNov = null;
    
    /**
     * Monthly net tax fields for July through November. Unlike the other fields they are created
     * inside getPanelCenter rather than by a getter, so they stay null until the constructor has
     * built the layout.
     */
    private CurrencyFormattedTextField textFieldIrpefRedditoLug = null;
    private CurrencyFormattedTextField textFieldIrpefRedditoAgo = null;
    private CurrencyFormattedTextField textFieldIrpefRedditoSet = null;
    private CurrencyFormattedTextField textFieldIrpefRedditoOtt = null;
    private CurrencyFormattedTextField textFieldIrpefRedditoNov = null;
    
    /**
     * Income year last passed to updateFields; at its initial 0, or any value not above 0,
     * updateFields loads no data.
     */
    private int anno = 0;
    /**
     * Year whose fiscal positions are read, set to anno + 1 on every updateFields call; for anno
     * 2022 both the positions and the month headers use 2023.
     */
    private int annoPosFisc = 0;
   
	/**
	 * Owning panel, returned by getParentPanel so the base class can reach it.
	 */
	private PanelAssistFisc730 parentPanel = null;
	/**
	 * Grid container, built on the first call of getPanelCenter and returned unchanged on later
	 * calls.
	 */
	private MyPanelBase panelCenter = null;
	
    /**
     * Builds the whole grid at once, so every field exists before updateFields or clearFields can
     * run.
     */
    public PanelAssist730FiscIrpef(PanelAssistFisc730 parentPanel) {
		this.parentPanel = parentPanel;
		setTitle("Irpef");
        addPanel(this.getPanelCenter());
    }

    /**
     * Lays out a seven-column grid: column 0 holds the row captions, column 1 the totals, and
     * columns 2 to 6 the months July to November. Rows run from the description (0) and the month
     * headers (1) through net tax (2), credit (3), debit (4), residual (5) and interest (6). The
     * null check means the components are added only once, so a second call does not duplicate
     * them.
     */
    private MyPanelBase getPanelCenter() {
        if (panelCenter == null) {
            panelCenter = new MyPanelBase();
            panelCenter.setLayout(new GridBagLayout());

            // Each component gets its own GridBagConstraints: gridx and gridy place it in the
            // table, and WEST anchoring keeps it left-aligned in its cell.
            GridBagConstraints gbc_labelDesc = new GridBagConstraints();
            gbc_labelDesc.anchor = GridBagConstraints.WEST;
            // The description spans all seven columns, so it sits above the whole table.
            gbc_labelDesc.gridwidth = 7;
            gbc_labelDesc.insets = new Insets(10, 10, 5, 10);
            gbc_labelDesc.gridx = 0;
            gbc_labelDesc.gridy = 0;
            panelCenter.add(getLabelDescrizione(), gbc_labelDesc);
            
            // Header over the totals column. It is a local label because its text never changes,
            // unlike the month headers.
            MyLabel labelTotale = new MyLabel("Totale");
            labelTotale.setFontTitle();
            GridBagConstraints gbc_labelTotale = new GridBagConstraints();
            gbc_labelTotale.anchor = GridBagConstraints.WEST;
            gbc_labelTotale.insets = new Insets(5, 10, 5, 10);
            gbc_labelTotale.gridx = 1;
            gbc_labelTotale.gridy = 1;
            panelCenter.add(labelTotale, gbc_labelTotale);
             
            // Month headers fill columns 2 to 6 in calendar order. This matches the month numbers
            // 7 to 11 that updateFields pairs with the fields in the same columns.
            GridBagConstraints gbc_labelLug = new GridBagConstraints();
            gbc_labelLug.anchor = GridBagConstraints.WEST;
            gbc_labelLug.insets = new Insets(5, 10, 5, 10);
            gbc_labelLug.gridx = 2;
            gbc_labelLug.gridy = 1;
            panelCenter.add(getLabelLug(), gbc_labelLug);

            GridBagConstraints gbc_labelAgo = new GridBagConstraints();
            gbc_labelAgo.anchor = GridBagConstraints.WEST;
            gbc_labelAgo.insets = new Insets(5, 10, 5, 10);
            gbc_labelAgo.gridx = 3;
            gbc_labelAgo.gridy = 1;
            panelCenter.add(getLabelAgo(), gbc_labelAgo);

            GridBagConstraints gbc_labelSet = new GridBagConstraints();
            gbc_labelSet.anchor = GridBagConstraints.WEST;
            gbc_labelSet.insets = new Insets(5, 10, 5, 10);
            gbc_labelSet.gridx = 4;
            gbc_labelSet.gridy = 1;
            panelCenter.add(getLabelSet(), gbc_labelSet);

            GridBagConstraints gbc_labelOtt = new GridBagConstraints();
            gbc_labelOtt.anchor = GridBagConstraints.WEST;
            gbc_labelOtt.insets = new Insets(5, 10, 5, 10);
            gbc_labelOtt.gridx = 5;
            gbc_labelOtt.gridy = 1;
            panelCenter.add(getLabelOtt(), gbc_labelOtt);

            GridBagConstraints gbc_labelNov = new GridBagConstraints();
            gbc_labelNov.anchor = GridBagConstraints.WEST;
            gbc_labelNov.insets = new Insets(5, 10, 5, 10);
            gbc_labelNov.gridx = 6;
            gbc_labelNov.gridy = 1;
            panelCenter.add(getLabelNov(), gbc_labelNov);

            // TOTALI REDDITI
            MyLabel labelIrpefReddito = new MyLabel("Irpef da reddito lavoro"); // label
                                                                                // desc
            GridBagConstraints gbc_labelIrpefReddito = new GridBagConstraints();
            // The net tax row has no total in column 1; only its caption and the five month cells
            // are placed.
            gbc_labelIrpefReddito.anchor = GridBagConstraints.WEST;
            gbc_labelIrpefReddito.insets = new Insets(5, 10, 5, 10);
            gbc_labelIrpefReddito.gridx = 0;
            gbc_labelIrpefReddito.gridy = 2;
            panelCenter.add(labelIrpefReddito, gbc_labelIrpefReddito);

            // Each month field sits in column 2 + (month - 7), so September (9) lands in column 4.
            // The fields are read-only because their values come only from fiscal positions.
            textFieldIrpefRedditoLug = new CurrencyFormattedTextField(100);
            textFieldIrpefRedditoLug.setEditable(false);
            GridBagConstraints gbc_textFieldIrpefRedditoLug = new GridBagConstraints();
            gbc_textFieldIrpefRedditoLug.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefRedditoLug.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefRedditoLug.gridx = 2;
            gbc_textFieldIrpefRedditoLug.gridy = 2;
            panelCenter.add(textFieldIrpefRedditoLug, gbc_textFieldIrpefRedditoLug);
            
            textFieldIrpefRedditoAgo = new CurrencyFormattedTextField(100);
            textFieldIrpefRedditoAgo.setEditable(false);            
            GridBagConstraints gbc_textFieldIrpefRedditoAgo = new GridBagConstraints();
            gbc_textFieldIrpefRedditoAgo.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefRedditoAgo.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefRedditoAgo.gridx = 3;
            gbc_textFieldIrpefRedditoAgo.gridy = 2;
            panelCenter.add(textFieldIrpefRedditoAgo, gbc_textFieldIrpefRedditoAgo);
            
            textFieldIrpefRedditoSet = new CurrencyFormattedTextField(100);
            textFieldIrpefRedditoSet.setEditable(false);            
            GridBagConstraints gbc_textFieldIrpefRedditoSet = new GridBagConstraints();
            gbc_textFieldIrpefRedditoSet.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefRedditoSet.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefRedditoSet.gridx = 4;
            gbc_textFieldIrpefRedditoSet.gridy = 2;
            panelCenter.add(textFieldIrpefRedditoSet, gbc_textFieldIrpefRedditoSet);
            
            textFieldIrpefRedditoOtt = new CurrencyFormattedTextField(100);
            textFieldIrpefRedditoOtt.setEditable(false);            
            GridBagConstraints gbc_textFieldIrpefRedditoOtt = new GridBagConstraints();
            gbc_textFieldIrpefRedditoOtt.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefRedditoOtt.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefRedditoOtt.gridx = 5;
            gbc_textFieldIrpefRedditoOtt.gridy = 2;
            panelCenter.add(textFieldIrpefRedditoOtt, gbc_textFieldIrpefRedditoOtt);
            
            textFieldIrpefRedditoNov = new CurrencyFormattedTextField(100);
            textFieldIrpefRedditoNov.setEditable(false);            
            GridBagConstraints gbc_textFieldIrpefRedditoNov = new GridBagConstraints();
            gbc_textFieldIrpefRedditoNov.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefRedditoNov.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefRedditoNov.gridx = 6;
            gbc_textFieldIrpefRedditoNov.gridy = 2;
            panelCenter.add(textFieldIrpefRedditoNov, gbc_textFieldIrpefRedditoNov);

            // TOTALI CREDITI
            MyLabel labelrpefCredito = new MyLabel("Credito"); // label desc
            // The credit row, unlike the net tax row, has a total in column 1, supplied by the
            // overridden getter.
            GridBagConstraints gbc_labelrpefCredito = new GridBagConstraints();
            gbc_labelrpefCredito.anchor = GridBagConstraints.WEST;
            gbc_labelrpefCredito.insets = new Insets(5, 10, 5, 10);
            gbc_labelrpefCredito.gridx = 0;
            gbc_labelrpefCredito.gridy = 3;
            panelCenter.add(labelrpefCredito, gbc_labelrpefCredito);

            // The credit and debit totals come from getters that never call setEditable(false),
            // unlike the getters for the month cells.
            GridBagConstraints gbc_textFieldIrpefCreditoTot = new GridBagConstraints();
            gbc_textFieldIrpefCreditoTot.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefCreditoTot.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefCreditoTot.gridx = 1;
            gbc_textFieldIrpefCreditoTot.gridy = 3;
            panelCenter.add(getTextFieldCreditoTot(), gbc_textFieldIrpefCreditoTot); // val
                                                                                     // crediti

            GridBagConstraints gbc_textFieldIrpefCreditoLug = new GridBagConstraints();
            gbc_textFieldIrpefCreditoLug.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefCreditoLug.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefCreditoLug.gridx = 2;
            gbc_textFieldIrpefCreditoLug.gridy = 3;
            panelCenter.add(getTextFieldCreditoLug(), gbc_textFieldIrpefCreditoLug); // val
                                                                                     // crediti
            GridBagConstraints gbc_textFieldIrpefCreditoAgo = new GridBagConstraints();
            gbc_textFieldIrpefCreditoAgo.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefCreditoAgo.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefCreditoAgo.gridx = 3;
            gbc_textFieldIrpefCreditoAgo.gridy = 3;
            panelCenter.add(getTextFieldCreditoAgo(), gbc_textFieldIrpefCreditoAgo); // val
                                                                                     // crediti

            GridBagConstraints gbc_textFieldIrpefCreditoSet = new GridBagConstraints();
            gbc_textFieldIrpefCreditoSet.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefCreditoSet.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefCreditoSet.gridx = 4;
            gbc_textFieldIrpefCreditoSet.gridy = 3;
            panelCenter.add(getTextFieldCreditoSet(), gbc_textFieldIrpefCreditoSet); // val
                                                                                     // crediti

            GridBagConstraints gbc_textFieldIrpefCreditoOtt = new GridBagConstraints();
            gbc_textFieldIrpefCreditoOtt.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefCreditoOtt.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefCreditoOtt.gridx = 5;
            gbc_textFieldIrpefCreditoOtt.gridy = 3;
            panelCenter.add(getTextFieldCreditoOtt(), gbc_textFieldIrpefCreditoOtt); // val
                                                                                     // crediti

            GridBagConstraints gbc_textFieldIrpefCreditoNov = new GridBagConstraints();
            gbc_textFieldIrpefCreditoNov.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefCreditoNov.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefCreditoNov.gridx = 6;
            gbc_textFieldIrpefCreditoNov.gridy = 3;
            panelCenter.add(getTextFieldCreditoNov(), gbc_textFieldIrpefCreditoNov); // val
                                                                                     // crediti

            // TOTALI DEBITI
            MyLabel labelIrpefDebito = new MyLabel("Debito"); // label desc
            // The debit row mirrors the credit row: a total in column 1 and one cell per month.
            GridBagConstraints gbc_labelIrpefDebito = new GridBagConstraints();
            gbc_labelIrpefDebito.anchor = GridBagConstraints.WEST;
            gbc_labelIrpefDebito.insets = new Insets(5, 10, 5, 10);
            gbc_labelIrpefDebito.gridx = 0;
            gbc_labelIrpefDebito.gridy = 4;
            panelCenter.add(labelIrpefDebito, gbc_labelIrpefDebito);

            // Same column pattern as the credit row: the total in column 1, then July to November
            // in columns 2 to 6.
            GridBagConstraints gbc_textFieldIrpefDebitoTot = new GridBagConstraints();
            gbc_textFieldIrpefDebitoTot.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefDebitoTot.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefDebitoTot.gridx = 1;
            gbc_textFieldIrpefDebitoTot.gridy = 4;
            panelCenter.add(getTextFieldDebitoTot(), gbc_textFieldIrpefDebitoTot); // val
                                                                                   // debito

            GridBagConstraints gbc_textFieldIrpefDebitoLug = new GridBagConstraints();
            gbc_textFieldIrpefDebitoLug.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefDebitoLug.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefDebitoLug.gridx = 2;
            gbc_textFieldIrpefDebitoLug.gridy = 4;
            panelCenter.add(getTextFieldDebitoLug(), gbc_textFieldIrpefDebitoLug); // val
                                                                                   // debito

            GridBagConstraints gbc_textFieldIrpefDebitoAgo = new GridBagConstraints();
            gbc_textFieldIrpefDebitoAgo.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefDebitoAgo.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefDebitoAgo.gridx = 3;
            gbc_textFieldIrpefDebitoAgo.gridy = 4;
            panelCenter.add(getTextFieldDebitoAgo(), gbc_textFieldIrpefDebitoAgo); // val
                                                                                   // debito

            GridBagConstraints gbc_textFieldIrpefDebitoSet = new GridBagConstraints();
            gbc_textFieldIrpefDebitoSet.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefDebitoSet.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefDebitoSet.gridx = 4;
            gbc_textFieldIrpefDebitoSet.gridy = 4;
            panelCenter.add(getTextFieldDebitoSet(), gbc_textFieldIrpefDebitoSet); // val
                                                                                   // debito

            GridBagConstraints gbc_textFieldIrpefDebitoOtt = new GridBagConstraints();
            gbc_textFieldIrpefDebitoOtt.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefDebitoOtt.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefDebitoOtt.gridx = 5;
            gbc_textFieldIrpefDebitoOtt.gridy = 4;
            panelCenter.add(getTextFieldDebitoOtt(), gbc_textFieldIrpefDebitoOtt); // val
                                                                                   // debito

            GridBagConstraints gbc_textFieldIrpefDebitoNov = new GridBagConstraints();
            gbc_textFieldIrpefDebitoNov.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefDebitoNov.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefDebitoNov.gridx = 6;
            gbc_textFieldIrpefDebitoNov.gridy = 4;
            panelCenter.add(getTextFieldDebitoNov(), gbc_textFieldIrpefDebitoNov); // val
                                                                                   // debito

            // TOTALI RESIDUI
            MyLabel labelIrpefResiduo = new MyLabel("Residuo"); // label desc
            // The residual row shows only a total, with no monthly cells.
            GridBagConstraints gbc_labelIrpefResiduo = new GridBagConstraints();
            gbc_labelIrpefResiduo.anchor = GridBagConstraints.WEST;
            gbc_labelIrpefResiduo.insets = new Insets(5, 10, 5, 10);
            gbc_labelIrpefResiduo.gridx = 0;
            gbc_labelIrpefResiduo.gridy = 5;
            panelCenter.add(labelIrpefResiduo, gbc_labelIrpefResiduo);

            GridBagConstraints gbc_textFieldIrpefResiduoTot = new GridBagConstraints();
            gbc_textFieldIrpefResiduoTot.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefResiduoTot.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIrpefResiduoTot.gridx = 1;
            gbc_textFieldIrpefResiduoTot.gridy = 5;
            panelCenter.add(getTextFieldResiduoTot(), gbc_textFieldIrpefResiduoTot); // val
                                                                                     // residuo

            // TOTALI INTERESSI
            MyLabel labelIrpefInteressi = new MyLabel("Interessi"); // label desc
            // The interest row is the last row, so it uses a bottom inset of 10 instead of 5.
            GridBagConstraints gbc_labelIrpefInteressi = new GridBagConstraints();
            gbc_labelIrpefInteressi.anchor = GridBagConstraints.WEST;
            gbc_labelIrpefInteressi.insets = new Insets(5, 10, 10, 10);
            gbc_labelIrpefInteressi.gridx = 0;
            gbc_labelIrpefInteressi.gridy = 6;
            panelCenter.add(labelIrpefInteressi, gbc_labelIrpefInteressi);

            // Interest cells start at August in column 3, so column 2 (July) stays empty in this
            // row.
            GridBagConstraints gbc_textFieldIrpefInteressiAgo = new GridBagConstraints();
            gbc_textFieldIrpefInteressiAgo.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefInteressiAgo.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldIrpefInteressiAgo.gridx = 3;
            gbc_textFieldIrpefInteressiAgo.gridy = 6;
            panelCenter.add(getTextFieldInteressiAgo(), gbc_textFieldIrpefInteressiAgo); // val
                                                                                         // interessi

            GridBagConstraints gbc_textFieldIrpefInteressiSet = new GridBagConstraints();
            gbc_textFieldIrpefInteressiSet.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefInteressiSet.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldIrpefInteressiSet.gridx = 4;
            gbc_textFieldIrpefInteressiSet.gridy = 6;
            panelCenter.add(getTextFieldInteressiSet(), gbc_textFieldIrpefInteressiSet); // val
                                                                                         // interessi

            GridBagConstraints gbc_textFieldIrpefInteressiOtt = new GridBagConstraints();
            gbc_textFieldIrpefInteressiOtt.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefInteressiOtt.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldIrpefInteressiOtt.gridx = 5;
            gbc_textFieldIrpefInteressiOtt.gridy = 6;
            panelCenter.add(getTextFieldInteressiOtt(), gbc_textFieldIrpefInteressiOtt); // val
                                                                                         // interessi

            GridBagConstraints gbc_textFieldIrpefInteressiNov = new GridBagConstraints();
            gbc_textFieldIrpefInteressiNov.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefInteressiNov.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldIrpefInteressiNov.gridx = 6;
            gbc_textFieldIrpefInteressiNov.gridy = 6;
            panelCenter.add(getTextFieldInteressiNov(), gbc_textFieldIrpefInteressiNov); // val
                                                                                         // interessi
        }
        return panelCenter;
    }

    /**
     * The label starts with the bare month name; updateLabelsMese later appends the year once data
     * are loaded.
     */
    private MyLabel getLabelLug() {
        if (labelLug == null) {
            labelLug = new MyLabel("Luglio");
            labelLug.setFontTitle();
        }
        return labelLug;
    }
    
    private MyLabel getLabelAgo() {
        if (labelAgo == null) {
            labelAgo = new MyLabel("Agosto");
            labelAgo.setFontTitle();
        }
        return labelAgo;
    }

    private MyLabel getLabelSet() {
        if (labelSet == null) {
            labelSet = new MyLabel("Settembre");
            labelSet.setFontTitle();
        }
        return labelSet;
    }

    private MyLabel getLabelOtt() {
        if (labelOtt == null) {
            labelOtt = new MyLabel("Ottobre");
            labelOtt.setFontTitle();
        }
        return labelOtt;
    }
    
    private MyLabel getLabelNov() {
        if (labelNov == null) {
            labelNov = new MyLabel("Novembre");
            labelNov.setFontTitle();
        }
        return labelNov;
    }

    /**
     * Appends the given year to every month header, so 2023 gives "Luglio 2023". updateFields
     * passes annoPosFisc here, not the income year.
     */
    @Override
    protected void updateLabelsMese(int anno) {
        getLabelLug().setText("Luglio " + anno);
        getLabelAgo().setText("Agosto " + anno);
        getLabelSet().setText("Settembre " + anno);
        getLabelOtt().setText("Ottobre " + anno);
        getLabelNov().setText("Novembre " + anno);
    }

    /**
     * Resets the two totals and the net tax cells directly, then passes the rest to the inherited
     * clearAutoFields(true). Touching the net tax fields directly relies on getPanelCenter having
     * created them, which the constructor does.
     */
    @Override
    public void clearFields() {
        getTextFieldCreditoTot().clear();
        getTextFieldDebitoTot().clear();
        textFieldIrpefRedditoLug.clear();
        textFieldIrpefRedditoAgo.clear();
        textFieldIrpefRedditoSet.clear();
        textFieldIrpefRedditoOtt.clear();
        textFieldIrpefRedditoNov.clear();
        // The inherited clearing runs last, after this class has reset its own fields.
        this.clearAutoFields(true);
    }

    /**
     * Switches only the five monthly credit cells, which their getters create read-only. Debit,
     * interest and total fields are not changed here.
     */
    private void setFieldsCreditoEditable(boolean editable) {
        getTextFieldCreditoLug().setEditable(editable);
        getTextFieldCreditoAgo().setEditable(editable);
        getTextFieldCreditoSet().setEditable(editable);
        getTextFieldCreditoOtt().setEditable(editable);
        getTextFieldCreditoNov().setEditable(editable);
    }
    
    /**
     * Order matters. The year fields are set first because updateFieldsRedditiIrpef reads
     * annoPosFisc. Clearing comes before loading, so a worker or year with no data shows no values
     * left over from an earlier call.
     */
    @Override
    public void updateFields(int anno) {
        this.anno = anno;
        this.annoPosFisc = this.anno + 1; // le posizioni fiscali sono quelle dell'anno successivo ai redditi
        clearFields();        
        // The credit cells become editable only when is730Custom() returns true; this runs even
        // when no worker will be loaded.
        setFieldsCreditoEditable(is730Custom());
        // The worker comes from the inherited getLavoratore(); a null result skips all the data
        // loading below.
        Lavoratore lav = getLavoratore();
        // With no worker, or a year not above 0, the fields stay cleared and the month headers
        // keep their previous text.
        if (lav != null && this.anno > 0) {
            updateLabelsMese(this.annoPosFisc); // le intestazioni dei mesi riportano l'anno successivo ai redditi 
            // Month numbers 7 to 11 tie each field to its month: the position for month 7 of
            // annoPosFisc fills the July column.
            updateFieldsRedditiIrpef(lav, 7, this.textFieldIrpefRedditoLug);
            updateFieldsRedditiIrpef(lav, 8, this.textFieldIrpefRedditoAgo);
            updateFieldsRedditiIrpef(lav, 9, this.textFieldIrpefRedditoSet);
            updateFieldsRedditiIrpef(lav, 10, this.textFieldIrpefRedditoOtt);            
            updateFieldsRedditiIrpef(lav, 11, this.textFieldIrpefRedditoNov);
            // Credit and debit values are loaded by the inherited method, after the net tax row,
            // using the IRPEF 730 type.
            updateFieldsCreditiDebiti(M730tipo.getIrpef());
        } 
    }
    
    /**
     * Adds up getImpostanetta over every fiscal position of the worker's position for the given
     * month of annoPosFisc, then writes the result into the given field. If there is no worker
     * position, or it has no fiscal positions, nothing is summed and the field receives null
     * rather than zero.
     */
    private void updateFieldsRedditiIrpef(Lavoratore lav, int mese, CurrencyFormattedTextField textFieldIrpefRedditoMese) {
        BigDecimal totImpostaNetta = null;
        // The lookup uses annoPosFisc, so for income year 2022 the July field reads the month-7
        // position of 2023.
        Posizionelavoratore posLav = Posizionelavoratore.get(lav, mese, this.annoPosFisc);
        if(posLav != null){
            List<Posizionefiscale> posFiscList = Posizionefiscale.getAll(posLav);
            // An empty list skips the loop and leaves the total at null.
            if(ListUtils.isNotEmpty(posFiscList)){
                for(Posizionefiscale posFisc : posFiscList){
                    // The running total starts as null, so BigDecimal.add could not be called on
                    // it. MathUtils.sumWithNull takes the place of that call.
                    totImpostaNetta = MathUtils.sumWithNull(totImpostaNetta, posFisc.getImpostanetta());
                }                    
            }
        }
        // Passes null when nothing was summed.
        textFieldIrpefRedditoMese.setBigDecimal(totImpostaNetta);
    }

    /**
     * Saves with the IRPEF 730 type, passing the chosen starting month and number of instalments
     * to the inherited save unchanged.
     */
    @Override
    public void save(int meseInizioSel, int numRateSel) {
        M730tipo tipo = M730tipo.getIrpef();
    	this.save(tipo, meseInizioSel, numRateSel);
    }

	/**
	 * Gives the base class access to the panel passed to the constructor.
	 */
	@Override
	protected PanelAssistFisc730 getParentPanel() {
		return this.parentPanel;
	}

	/**
	 * Creates the inherited credit total field on first request and reuses it after that; no
	 * setEditable call is made on it here.
	 */
	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoTot() {
		if (textFieldCreditoTot == null) {
			textFieldCreditoTot = new CurrencyFormattedTextField(100);
		}
		return textFieldCreditoTot;
	}

	/**
	 * The debit total, like the credit total, is created without setEditable(false).
	 */
	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoTot() {
		if (textFieldDebitoTot == null) {
			textFieldDebitoTot = new CurrencyFormattedTextField(100);
		}
		return textFieldDebitoTot;
	}

	/**
	 * The residual total is read-only; it is created on first request and reused by getPanelCenter
	 * and by any later caller.
	 */
	@Override
	protected CurrencyFormattedTextField getTextFieldResiduoTot() {
		if (textFieldResiduoTot == null) {
			textFieldResiduoTot = new CurrencyFormattedTextField(100);
			textFieldResiduoTot.setEditable(false);
		}
		return textFieldResiduoTot;
	}

	/**
	 * The monthly credit cells start read-only; setFieldsCreditoEditable may make them editable
	 * later, depending on is730Custom.
	 */
	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoLug() {
		if (textFieldCreditoLug == null) {
			textFieldCreditoLug = new CurrencyFormattedTextField(100);
			textFieldCreditoLug.setEditable(false);
		}
		return textFieldCreditoLug;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoAgo() {
		if (textFieldCreditoAgo == null) {
			textFieldCreditoAgo = new CurrencyFormattedTextField(100);
			textFieldCreditoAgo.setEditable(false);
		}
		return textFieldCreditoAgo;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoSet() {
		if (textFieldCreditoSet == null) {
			textFieldCreditoSet = new CurrencyFormattedTextField(100);
			textFieldCreditoSet.setEditable(false);
		}
		return textFieldCreditoSet;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoOtt() {
		if (textFieldCreditoOtt == null) {
			textFieldCreditoOtt = new CurrencyFormattedTextField(100);
			textFieldCreditoOtt.setEditable(false);
		}
		return textFieldCreditoOtt;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoNov() {
		if (textFieldCreditoNov == null) {
			textFieldCreditoNov = new CurrencyFormattedTextField(100);
			textFieldCreditoNov.setEditable(false);
		}
		return textFieldCreditoNov;
	}

	/**
	 * Debit cells are created read-only, and nothing in this class changes that after creation.
	 */
	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoLug() {
		if (textFieldDebitoLug == null) {
			textFieldDebitoLug = new CurrencyFormattedTextField(100);
			textFieldDebitoLug.setEditable(false);
		}
		return textFieldDebitoLug;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoAgo() {
		if (textFieldDebitoAgo == null) {
			textFieldDebitoAgo = new CurrencyFormattedTextField(100);
			textFieldDebitoAgo.setEditable(false);
		}
		return textFieldDebitoAgo;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoSet() {
		if (textFieldDebitoSet == null) {
			textFieldDebitoSet = new CurrencyFormattedTextField(100);
			textFieldDebitoSet.setEditable(false);
		}
		return textFieldDebitoSet;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoOtt() {
		if (textFieldDebitoOtt == null) {
			textFieldDebitoOtt = new CurrencyFormattedTextField(100);
			textFieldDebitoOtt.setEditable(false);
		}
		return textFieldDebitoOtt;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoNov() {
		if (textFieldDebitoNov == null) {
			textFieldDebitoNov = new CurrencyFormattedTextField(100);
			textFieldDebitoNov.setEditable(false);
		}
		return textFieldDebitoNov;
	}

	/**
	 * Only August to November have interest fields; this class defines no July interest field.
	 */
	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiAgo() {
		if (textFieldInteressiAgo == null) {
			textFieldInteressiAgo = new CurrencyFormattedTextField(100);
			textFieldInteressiAgo.setEditable(false);
		}
		return textFieldInteressiAgo;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiSet() {
		if (textFieldInteressiSet == null) {
			textFieldInteressiSet = new CurrencyFormattedTextField(100);
			textFieldInteressiSet.setEditable(false);
		}
		return textFieldInteressiSet;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiOtt() {
		if (textFieldInteressiOtt == null) {
			textFieldInteressiOtt = new CurrencyFormattedTextField(100);
			textFieldInteressiOtt.setEditable(false);
		}
		return textFieldInteressiOtt;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiNov() {
		if (textFieldInteressiNov == null) {
			textFieldInteressiNov = new CurrencyFormattedTextField(100);
			textFieldInteressiNov.setEditable(false);
		}
		return textFieldInteressiNov;
	}

	/**
	 * The description label sits in row 0 across all columns, with its text fixed here as
	 * "Descrizione".
	 */
	@Override
	protected MyLabel getLabelDescrizione() {
		if (labelDescrizione == null) {
			labelDescrizione = new MyLabel("Descrizione");
		}
		return labelDescrizione;
	}

}
