/*
 * Form showing the detail of the retributive variation selected in the parent list: month, year,
 * taxable amount and contribution. It keeps no record of its own. Both updateFields and save ask
 * the parent for the current selection each time. updateFields clears the form, enables it only
 * when a record is selected and copies the record's values in. save copies the field values back
 * into that same record, commits, and asks the parent to reload its table so the row shows the new
 * values.
 */
package it.galrodor.paghe.gui.subordinato.varretrib;

import it.galrodor.paghe.logic.paghe.Variabileretributiva;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelDett extends MyPanelDetail {
    
    /**
     * The parent is both where the selected record comes from and the panel refreshed after
     * saving.
     */
    private PanelVarRetrib panelParent = null;
    
    private static final String DEFAULT_TITLE = "Dettaglio variazione retributiva";

    private MyPanelBase panelCenter = null;
    private MyComboBoxMese comboBoxMese = null;
    private MyComboBoxAnno comboBoxAnno = null;
    private CurrencyFormattedTextField textFieldImponibile;
    private CurrencyFormattedTextField textFieldContributo;

    public PanelDett(PanelVarRetrib panelParent) {
        this.panelParent = panelParent;
        this.setTitle(DEFAULT_TITLE);
        this.addPanel(this.getPanelCenter());
    }

    /**
     * Two-row grid with the same insets on every cell (5 above and below, 10 left and right). Row
     * 1 holds the Mese label and combo in columns 0 and 1, and the Anno label and combo in columns
     * 2 and 3. Row 2 repeats the pattern with Imponibile and Contributo. Labels are anchored west.
     */
    private MyPanelBase getPanelCenter() {
        if (panelCenter == null) {

            // The only cell that fills horizontally, so the year combo stretches to the width of
            // column 3, which the contribution field shares.
            GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
            gbc_comboBoxAnno.fill = GridBagConstraints.HORIZONTAL;
            gbc_comboBoxAnno.gridy = 1;
            gbc_comboBoxAnno.weightx = 0.0;
            gbc_comboBoxAnno.insets = new Insets(5, 10, 5, 10);
            gbc_comboBoxAnno.gridx = 3;

            GridBagConstraints gbc_labelAnno = new GridBagConstraints();
            gbc_labelAnno.gridx = 2;
            gbc_labelAnno.anchor = GridBagConstraints.WEST;
            gbc_labelAnno.insets = new Insets(5, 10, 5, 10);
            gbc_labelAnno.gridy = 1;
            MyLabel labelAnno = new MyLabel("Anno");

            // No fill with a west anchor: the month combo keeps its preferred size, pushed to the
            // left of its cell.
            GridBagConstraints gbc_comboBoxMese = new GridBagConstraints();
            gbc_comboBoxMese.anchor = GridBagConstraints.WEST;
            gbc_comboBoxMese.fill = GridBagConstraints.NONE;
            gbc_comboBoxMese.gridy = 1;
            gbc_comboBoxMese.weightx = 0.0;
            gbc_comboBoxMese.insets = new Insets(5, 10, 5, 10);
            gbc_comboBoxMese.gridx = 1;

            GridBagConstraints gbc_labelMese = new GridBagConstraints();
            gbc_labelMese.gridx = 0;
            gbc_labelMese.anchor = GridBagConstraints.WEST;
            gbc_labelMese.insets = new Insets(5, 10, 5, 10);
            gbc_labelMese.gridy = 1;
            MyLabel labelMese = new MyLabel("Mese");

            // The panel is created only after the constraints are ready; each component is added
            // with its own GridBagConstraints.
            panelCenter = new MyPanelBase();
            panelCenter.setLayout(new GridBagLayout());

            panelCenter.add(labelMese, gbc_labelMese);
            panelCenter.add(this.getComboBoxMese(), gbc_comboBoxMese);
            panelCenter.add(labelAnno, gbc_labelAnno);
            panelCenter.add(this.getComboBoxAnno(), gbc_comboBoxAnno);

            GridBagConstraints gbc_labelImponibile = new GridBagConstraints();
            gbc_labelImponibile.gridx = 0;
            gbc_labelImponibile.anchor = GridBagConstraints.WEST;
            gbc_labelImponibile.insets = new Insets(5, 10, 5, 10);
            gbc_labelImponibile.gridy = 2;
            MyLabel labelImponibile = new MyLabel("Imponibile");
            panelCenter.add(labelImponibile, gbc_labelImponibile);
            
            GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints();
            gbc_textFieldImponibile.anchor = GridBagConstraints.WEST;
            gbc_textFieldImponibile.fill = GridBagConstraints.NONE;
            gbc_textFieldImponibile.gridy = 2;
            gbc_textFieldImponibile.weightx = 0.0;
            gbc_textFieldImponibile.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldImponibile.gridx = 1;
            panelCenter.add(this.getTextFieldImponibile(), gbc_textFieldImponibile);
            
            GridBagConstraints gbc_labelContributo = new GridBagConstraints();
            gbc_labelContributo.gridx = 2;
            gbc_labelContributo.anchor = GridBagConstraints.WEST;
            gbc_labelContributo.insets = new Insets(5, 10, 5, 10);
            gbc_labelContributo.gridy = 2;
            MyLabel labelContributo = new MyLabel("Contributo");
            panelCenter.add(labelContributo, gbc_labelContributo);
            
            GridBagConstraints gbc_textFieldContributo = new GridBagConstraints();
            gbc_textFieldContributo.fill = GridBagConstraints.NONE;
            gbc_textFieldContributo.gridy = 2;
            gbc_textFieldContributo.weightx = 0.0;
            gbc_textFieldContributo.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldContributo.anchor = GridBagConstraints.WEST;
            gbc_textFieldContributo.gridx = 3;
            panelCenter.add(this.getTextFieldContributo(), gbc_textFieldContributo);
        }
        return panelCenter;
    }

    private MyComboBoxMese getComboBoxMese() {
        if (comboBoxMese == null) {
            comboBoxMese = new MyComboBoxMese();
        }
        return comboBoxMese;
    }

    private MyComboBoxAnno getComboBoxAnno() {
        if (comboBoxAnno == null) {
            comboBoxAnno = new MyComboBoxAnno();
        }
        return comboBoxAnno;
    }

    private CurrencyFormattedTextField getTextFieldImponibile() {
        if(textFieldImponibile == null) {
            textFieldImponibile = new CurrencyFormattedTextField();
            // The long hint is passed through StringUtils.format with 50 before it becomes the
            // field's tooltip.
            String hint = "Quota di retribuzione che comporta l'aumento dell'imponibile dell'anno di riferimento. Di norma si riferisce ad eventi del mese di dicembre, quali compensi per lavoro straordinario, indennità economica di malattia o maternità, ecc., erogati nel mese di gennaio.";
            hint = StringUtils.format(hint, 50);
            textFieldImponibile.setToolTipText(hint);
            
        }
        return textFieldImponibile;
    }
    
    private CurrencyFormattedTextField getTextFieldContributo() {
        if(textFieldContributo == null) {
            String hint = "Quota di retribuzione che comporta l'aumento dell'imponibile dell'anno di riferimento. Di norma si riferisce ad eventi del mese di dicembre, quali compensi per lavoro straordinario, indennità economica di malattia o maternità, ecc., erogati nel mese di gennaio.";
            hint = StringUtils.format(hint, 50);
            textFieldContributo = new CurrencyFormattedTextField();
            textFieldContributo.setToolTipText(hint);
        }
        return textFieldContributo;
    }


    /**
     * Also restores the plain title, dropping any suffix from a previously shown record.
     */
    protected void clearFields() {
        this.getComboBoxAnno().reset();
        this.getTextFieldImponibile().clear();
        this.getTextFieldContributo().clear();
        this.getComboBoxMese().reset();
        this.setTitle(DEFAULT_TITLE);
    }

    /**
     * One switch for all four inputs, so the form is either fully editable or fully locked.
     */
    private void enableFields(boolean enable) {
        this.getComboBoxAnno().setEnabled(enable);
        this.getTextFieldImponibile().setEnabled(enable);
        this.getTextFieldContributo().setEnabled(enable);
        this.getComboBoxMese().setEnabled(enable);
    }

    @Override
    public void updateFields() {
        // The selection is read from the parent on each call, so this reflects whatever row is
        // currently selected.
        Variabileretributiva varRetrib = this.panelParent.getVariabileretributiva();
        this.clearFields();
        // With nothing selected, the form stays cleared and disabled.
        this.enableFields(varRetrib != null);
        if (varRetrib != null) {
            // The title gets the record's own text after a dash, e.g. "Dettaglio variazione
            // retributiva - " followed by varRetrib.toString().
            this.setTitle(DEFAULT_TITLE + " - " + varRetrib.toString());
            Integer anno = varRetrib.getAnno();
            // The year is set only when the record has one; otherwise the combo keeps its reset
            // state.
            if (anno != null) {
                this.getComboBoxAnno().setYear(anno);
            }
            this.getTextFieldImponibile().setBigDecimal(varRetrib.getImponibile());
            this.getTextFieldContributo().setBigDecimal(varRetrib.getContributo());
            this.getComboBoxMese().setMese(varRetrib.getMese());
            
        }
    }

    @Override
    public void save() {
        // With nothing selected, this does nothing. It does not check editability itself;
        // PanelVarRetrib.save does that before calling it.
        Variabileretributiva varRetrib = this.panelParent.getVariabileretributiva();
        if (varRetrib != null) {
            varRetrib.setAnno(this.getComboBoxAnno().getAnnoSelezionato());
            varRetrib.setImponibile(this.getTextFieldImponibile().getBigDecimal());
            varRetrib.setContributo(this.getTextFieldContributo().getBigDecimal());
            varRetrib.setMese(this.getComboBoxMese().getMeseSelezionatoAsShort());
            // The commit comes before the table reload, so the reloaded list reflects the stored
            // values.
            CayennePoConnection.myCommit(0);
            this.panelParent.updateTable();
        }
    }

}
