/*
 * Edits the four overtime-hour limits (annual, monthly, weekly and daily) of the contract detail
 * held by the parent panel. updateFields copies the limits from that detail into decimal fields,
 * and save writes the fields back. save then marks the detail as custom and commits. Both methods
 * read the detail from the parent at call time, so they always act on whichever detail the parent
 * currently holds.
 */
package it.galrodor.paghe.gui.contratti.maggiorazioni;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.types.Consts;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class PanelGenerale extends MyPanelWithSave {

    /**
     * The owning panel. getContrattoDettaglio is read from it on every load and save instead of
     * being stored here.
     */
    private PanelContrattoMaggiorazioni panelParent = null;
    private MyPanelBase panelCenter = null;
    private DecimalFormattedTextField textFieldLimOreAnn = null;
    private DecimalFormattedTextField textFieldLimOreSett = null;
    private DecimalFormattedTextField textFieldLimOreMens = null;
    private DecimalFormattedTextField textFieldLimOreGiorn = null;

    public PanelGenerale(final PanelContrattoMaggiorazioni panelParent) {
        super();
        this.panelParent = panelParent;
        setTitle("Generale");
        // Adds the grid of limits to the content area of the MyPanelWithSave base.
        this.addPanel(this.getPanelCenter());
    }

    /**
     * This method initializes panelCenter @return it.galrodor.swing.components.panels.MyPanelBase
     */
    private MyPanelBase getPanelCenter() {
        // Lays out a two-by-two grid of label and field pairs. Row 0 holds weekly (columns 0–1)
        // and daily (columns 2–3), and row 1 holds monthly (0–1) and annual (2–3).
        if (panelCenter == null) {
            panelCenter = new MyPanelBase();
            panelCenter.setLayout(new GridBagLayout());
            MyLabel labelLimOreSett = new MyLabel("Limite ore settimanali");
            GridBagConstraints gbc_labelLimOreSett = new GridBagConstraints();
            gbc_labelLimOreSett.anchor = GridBagConstraints.WEST;
            gbc_labelLimOreSett.insets = new Insets(10, 10, 5, 10);
            gbc_labelLimOreSett.gridx = 0;
            gbc_labelLimOreSett.gridy = 0;
            panelCenter.add(labelLimOreSett, gbc_labelLimOreSett);
            GridBagConstraints gbc_textFieldLimOreSett = new GridBagConstraints();
            gbc_textFieldLimOreSett.anchor = GridBagConstraints.WEST;
            gbc_textFieldLimOreSett.insets = new Insets(10, 10, 5, 10);
            gbc_textFieldLimOreSett.gridx = 1;
            gbc_textFieldLimOreSett.gridy = 0;
            panelCenter.add(getTextFieldLimOreSett(), gbc_textFieldLimOreSett);
            MyLabel labelLimOreGiorn = new MyLabel("Limite ore giornaliere");
            GridBagConstraints gbc_labelLimOreGiorn = new GridBagConstraints();
            gbc_labelLimOreGiorn.insets = new Insets(10, 10, 5, 10);
            gbc_labelLimOreGiorn.anchor = GridBagConstraints.WEST;
            gbc_labelLimOreGiorn.gridx = 2;
            gbc_labelLimOreGiorn.gridy = 0;
            panelCenter.add(labelLimOreGiorn, gbc_labelLimOreGiorn);
            GridBagConstraints gbc_textFieldLimOreGiorn = new GridBagConstraints();
            gbc_textFieldLimOreGiorn.insets = new Insets(10, 10, 5, 10);
            gbc_textFieldLimOreGiorn.anchor = GridBagConstraints.WEST;
            gbc_textFieldLimOreGiorn.gridx = 3;
            gbc_textFieldLimOreGiorn.gridy = 0;
            panelCenter.add(getTextFieldLimOreGiorn(), gbc_textFieldLimOreGiorn);
            MyLabel labelLimOreMens = new MyLabel("Limite ore mensili");
            GridBagConstraints gbc_labelLimOreMens = new GridBagConstraints();
            gbc_labelLimOreMens.anchor = GridBagConstraints.WEST;
            // The second row uses a 5-pixel top inset instead of 10, so the two rows sit closer
            // together than the first row sits to the panel's top edge.
            gbc_labelLimOreMens.insets = new Insets(5, 10, 5, 10);
            gbc_labelLimOreMens.gridx = 0;
            gbc_labelLimOreMens.gridy = 1;
            panelCenter.add(labelLimOreMens, gbc_labelLimOreMens);
            GridBagConstraints gbc_textFieldLimOreMens = new GridBagConstraints();
            gbc_textFieldLimOreMens.anchor = GridBagConstraints.WEST;
            gbc_textFieldLimOreMens.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldLimOreMens.gridx = 1;
            gbc_textFieldLimOreMens.gridy = 1;
            panelCenter.add(getTextFieldLimOreMens(), gbc_textFieldLimOreMens);
            MyLabel labelLimOreAnn = new MyLabel("Limite ore annuali");
            GridBagConstraints gbc_labelLimOreAnn = new GridBagConstraints();
            gbc_labelLimOreAnn.anchor = GridBagConstraints.WEST;
            gbc_labelLimOreAnn.insets = new Insets(5, 10, 5, 10);
            gbc_labelLimOreAnn.gridx = 2;
            gbc_labelLimOreAnn.gridy = 1;
            panelCenter.add(labelLimOreAnn, gbc_labelLimOreAnn);
            GridBagConstraints gbc_textFieldLimOreAnn = new GridBagConstraints();
            gbc_textFieldLimOreAnn.anchor = GridBagConstraints.WEST;
            gbc_textFieldLimOreAnn.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldLimOreAnn.gridx = 3;
            gbc_textFieldLimOreAnn.gridy = 1;
            panelCenter.add(getTextFieldLimOreAnn(), gbc_textFieldLimOreAnn);
        }
        return panelCenter;
    }

    /**
     * This method initializes textFieldLimOreAnn	
     * 	
     * @return it.galrodor.swing.element.textfield.DecimalFormattedTextField	
     */
    private DecimalFormattedTextField getTextFieldLimOreAnn() {
        if (textFieldLimOreAnn == null) {
            textFieldLimOreAnn = new DecimalFormattedTextField();
        }
        return textFieldLimOreAnn;
    }

    /**
     * This method initializes textFieldLimOreSett	
     * 	
     * @return it.galrodor.swing.element.textfield.DecimalFormattedTextField	
     */
    private DecimalFormattedTextField getTextFieldLimOreSett() {
        if (textFieldLimOreSett == null) {
            textFieldLimOreSett = new DecimalFormattedTextField();
        }
        return textFieldLimOreSett;
    }

    /**
     * This method initializes textFieldLimOreMens	
     * 	
     * @return it.galrodor.swing.element.textfield.DecimalFormattedTextField	
     */
    private DecimalFormattedTextField getTextFieldLimOreMens() {
        if (textFieldLimOreMens == null) {
            textFieldLimOreMens = new DecimalFormattedTextField();
        }
        return textFieldLimOreMens;
    }

    /**
     * This method initializes textFieldLimOreGiorn	
     * 	
     * @return it.galrodor.swing.element.textfield.DecimalFormattedTextField	
     */
    private DecimalFormattedTextField getTextFieldLimOreGiorn() {
        if (textFieldLimOreGiorn == null) {
            textFieldLimOreGiorn = new DecimalFormattedTextField();
        }
        return textFieldLimOreGiorn;
    }

    /**
     * Empties all four fields, so that a missing detail leaves them blank.
     */
    private void clearFields() {
        this.getTextFieldLimOreAnn().clear();
        this.getTextFieldLimOreMens().clear();
        this.getTextFieldLimOreSett().clear();
        this.getTextFieldLimOreGiorn().clear();
    }

    protected void updateFields() {
        // Clears first, so that when the parent has no detail the fields stay empty instead of
        // showing the previous detail's limits.
        this.clearFields();
        Contrattodettaglio dettaglio = this.panelParent.getContrattoDettaglio();
        if (dettaglio != null) {
            // Each setter receives the detail's value as it is. A null limit leaves its field
            // blank after the clear.
            getTextFieldLimOreAnn().setValue(dettaglio.getStraordinarilimiteoreanno());
            getTextFieldLimOreMens().setValue(dettaglio.getStraordinarilimiteoremese());
            getTextFieldLimOreSett().setValue(dettaglio.getStraordinarilimiteoresettimana());
            getTextFieldLimOreGiorn().setValue(dettaglio.getStraordinarilimiteoregiorno());
        }
    }

    protected void save() {
        Contrattodettaglio dettaglio = this.panelParent.getContrattoDettaglio();
        // Nothing is written or committed when there is no detail or checkEditable rejects it.
        if (dettaglio != null && dettaglio.checkEditable()) {

            // These setters copy every field as read, so a blank or zero field is stored on the
            // detail as null or zero.
            dettaglio.setStraordinarilimiteoreanno(getTextFieldLimOreAnn().getBigDecimal());
            dettaglio.setStraordinarilimiteoremese(getTextFieldLimOreMens().getBigDecimal());
            dettaglio.setStraordinarilimiteoresettimana(getTextFieldLimOreSett().getBigDecimal());
            dettaglio.setStraordinarilimiteoregiorno(getTextFieldLimOreGiorn().getBigDecimal());

            // The same four values are read again for the checks below.
            BigDecimal limiteanno = getTextFieldLimOreAnn().getBigDecimal();
            BigDecimal limitemese = getTextFieldLimOreMens().getBigDecimal();
            BigDecimal limitesettimana = getTextFieldLimOreSett().getBigDecimal();
            BigDecimal limitegiorno = getTextFieldLimOreGiorn().getBigDecimal();

            // Only values greater than Consts.BD_ZERO are set again. For example, a field holding
            // 0 is skipped here and keeps the 0 stored above, while 8 is set to 8 both times.
            if (limiteanno != null && limiteanno.compareTo(Consts.BD_ZERO) > 0) {
                dettaglio.setStraordinarilimiteoreanno(limiteanno);
            }

            if (limitemese != null && limitemese.compareTo(Consts.BD_ZERO) > 0) {
                dettaglio.setStraordinarilimiteoremese(limitemese);
            }

            if (limitesettimana != null && limitesettimana.compareTo(Consts.BD_ZERO) > 0) {
                dettaglio.setStraordinarilimiteoresettimana(limitesettimana);
            }

            if (limitegiorno != null && limitegiorno.compareTo(Consts.BD_ZERO) > 0) {
                dettaglio.setStraordinarilimiteoregiorno(limitegiorno);
            }

            // The custom flag is set before the commit, so one commit stores it together with the
            // four limits.
            dettaglio.setCustom(Consts.SHORT_TRUE);
            CayennePoConnection.myCommit(0);
        }
    }

}
