/*
 * Edits the home-worker data (Lavdomicilio) attached to the particular datum selected in the
 * parent PanelDatoPart: an order start date, a number of paid days and a taxable amount.
 * updateFields clears the three inputs and then refills them from Lavdomicilio.get, while save
 * reads them back and either creates or updates the record and commits, or deletes it. Save acts
 * only when the parent returns a Datoparticolare, the session holds a Posizionesubordinato and its
 * checkEditable passes. Every widget is built once by a lazy getter, and both the layout code and
 * the data methods reach the widgets through those getters.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Lavdomicilio;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class PanelLavDomicilio extends MyPanelWithSave {

    /**
     * Tooltip of the amount field; HINT3 goes to the paid-days field and HINT4 to the start date
     * picker.
     */
    private static final String HINT1 = "Va indicato l'imponibile relativo alla commessa.";

    private static final String HINT3 = "Numero dei giorni retribuiti nel periodo";

    private static final String HINT4 = "Inizio periodo relativo alla commessa";

    /**
     * Source of the selected Datoparticolare for both loading and saving; it is dereferenced
     * without a null check, so the constructor must receive a non-null parent.
     */
    private PanelDatoPart panelParent = null;

    private MyPanelBase panelCenter = null;

    private MyPanelBase panelLavDom;

    private CurrencyFormattedTextField textFieldImponibile = null;

    private IntegerFormattedTextField textFieldGiorniRetrib = null;

    private MyDatePicker datePickerInizioComm = null;

    /**
     * Builds the whole widget tree at once through getPanelCenter, which creates panelLavDom and
     * the three inputs, so they exist before updateFields or save is first called.
     */
    public PanelLavDomicilio(PanelDatoPart panelParent) {
        super();
        this.panelParent = panelParent;

        this.setTitle("Lavoratore domicilio");

        this.addPanel(this.getPanelCenter());
    }

    /**
     * Run first by updateFields so that a datum without a Lavdomicilio record shows empty inputs
     * rather than the values of the previous selection.
     */
    private void clearFields() {
        this.getTextFieldImponibile().clear();
        this.getDatePickerInizioComm().clear();
        this.getTextFieldGiorniRetrib().clear();
    }

    /**
     * Nothing is written when the parent has no selection, no subordinate position is in session,
     * or checkEditable refuses; the typed values then stay only in the widgets.
     */
    public void save() {
        Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(true);
        Posizionesubordinato posSub = Global.session.getPosizioneSub();
        if (datoPart != null && posSub != null && posSub.checkEditable()) {
            BigDecimal imponibile = this.getTextFieldImponibile().getBigDecimal();
            // The amount alone picks the branch: when MathUtils.isGreaterThanZero accepts it, the
            // record is created or updated with all three values, even an empty date or day count;
            // when it rejects it, the whole record is deleted and the date and days entered are
            // dropped.
            if (MathUtils.isGreaterThanZero(imponibile)) {
                Lavdomicilio lavDom = Lavdomicilio.getOrCreate(datoPart);
                lavDom.setImponibile(imponibile);
                lavDom.setIniziocommessa(this.getDatePickerInizioComm().getDate());
                lavDom.setGiorniretribuiti(this.getTextFieldGiorniRetrib().getShort());
                // Only this branch commits in this method; no commit follows Lavdomicilio.delete
                // here.
                CayennePoConnection.myCommit(0);
            } else {
                // The related record is passed as returned by getToLavdomicilio, with no null
                // check here, so this runs also when the datum never had one.
                Lavdomicilio.delete(datoPart.getToLavdomicilio());
            }
        }
    }

    /**
     * Reads the selection with getDatoParticolareSelezionato(false), while save passes true, and
     * hands it to Lavdomicilio.get without checking it for null.
     */
    public void updateFields() {
        this.clearFields();
        Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(false);
        Lavdomicilio lavDom = Lavdomicilio.get(datoPart);
        if (lavDom != null) {
            this.getTextFieldImponibile().setBigDecimal(lavDom.getImponibile());
            this.getDatePickerInizioComm().setDate(lavDom.getIniziocommessa());
            // Paid days travel as a short both ways, matching getShort in save.
            this.getTextFieldGiorniRetrib().setShort(lavDom.getGiorniretribuiti());
        }
    }

    /**
     * Outer panel holding only panelLavDom at cell (0,0), anchored west with 10-pixel insets;
     * later calls return the same instance.
     */
    private MyPanelBase getPanelCenter() {
        if (panelCenter == null) {
            panelCenter = new MyPanelBase();
            panelCenter.setLayout(new GridBagLayout());
            {
                GridBagConstraints gbc_panelLavDom = new GridBagConstraints();
                gbc_panelLavDom.anchor = GridBagConstraints.WEST;
                gbc_panelLavDom.insets = new Insets(10, 10, 10, 10);
                gbc_panelLavDom.gridx = 0;
                gbc_panelLavDom.gridy = 0;
                panelCenter.add(this.getPanelLavDom(), gbc_panelLavDom);
            }
        }
        return panelCenter;
    }

    private CurrencyFormattedTextField getTextFieldImponibile() {
        if (textFieldImponibile == null) {
            textFieldImponibile = new CurrencyFormattedTextField();
            textFieldImponibile.setToolTipText(HINT1);
        }
        return textFieldImponibile;
    }

    private MyDatePicker getDatePickerInizioComm() {
        if (datePickerInizioComm == null) {
            datePickerInizioComm = new MyDatePicker(MyDatePicker.NAVIGABILE);
            datePickerInizioComm.setToolTipText(HINT4);
        }
        return datePickerInizioComm;
    }

    private IntegerFormattedTextField getTextFieldGiorniRetrib() {
        if (textFieldGiorniRetrib == null) {
            textFieldGiorniRetrib = new IntegerFormattedTextField();
            textFieldGiorniRetrib.setToolTipText(HINT3);
        }
        return textFieldGiorniRetrib;
    }

    /**
     * Two-row grid: row 0 has the start date label and picker in columns 0 and 1 and the paid-days
     * label and field in columns 2 and 3; row 1 has the amount label and field in columns 0 and 1.
     * Row 0 uses insets top 10 and bottom 5, row 1 top 5 and bottom 10, so the gap between rows is
     * 5 + 5 = 10 pixels.
     */
    private MyPanelBase getPanelLavDom() {
        if (panelLavDom == null) {
            panelLavDom = new MyPanelBase();
            panelLavDom.setBorderTitle("Lavoranti a domicilio esclusivamente per commesse iniziate in periodi precedenti");
            panelLavDom.setLayout(new GridBagLayout());
            MyLabel labelInizioComm;
            {
                labelInizioComm = new MyLabel();
                GridBagConstraints gbc_labelInizioComm = new GridBagConstraints();
                gbc_labelInizioComm.anchor = GridBagConstraints.WEST;
                gbc_labelInizioComm.insets = new Insets(10, 10, 5, 10);
                gbc_labelInizioComm.gridx = 0;
                gbc_labelInizioComm.gridy = 0;
                panelLavDom.add(labelInizioComm, gbc_labelInizioComm);
                labelInizioComm.setText("Inizio commessa");
            }
            {
                GridBagConstraints gbc_datePickerInizioComm = new GridBagConstraints();
                gbc_datePickerInizioComm.anchor = GridBagConstraints.WEST;
                gbc_datePickerInizioComm.insets = new Insets(10, 10, 5, 10);
                gbc_datePickerInizioComm.gridx = 1;
                gbc_datePickerInizioComm.gridy = 0;
                panelLavDom.add(this.getDatePickerInizioComm(), gbc_datePickerInizioComm);
            }
            {
                MyLabel labelGiorniRetrib = new MyLabel();
                GridBagConstraints gbc_labelGiorniRetrib = new GridBagConstraints();
                gbc_labelGiorniRetrib.anchor = GridBagConstraints.WEST;
                gbc_labelGiorniRetrib.insets = new Insets(10, 10, 5, 10);
                gbc_labelGiorniRetrib.gridx = 2;
                gbc_labelGiorniRetrib.gridy = 0;
                panelLavDom.add(labelGiorniRetrib, gbc_labelGiorniRetrib);
                labelGiorniRetrib.setText("Giorni retribuiti");
            }
            {
                GridBagConstraints gbc_textFieldGiorniRetrib = new GridBagConstraints();
                gbc_textFieldGiorniRetrib.anchor = GridBagConstraints.WEST;
                gbc_textFieldGiorniRetrib.insets = new Insets(10, 10, 5, 10);
                gbc_textFieldGiorniRetrib.gridx = 3;
                gbc_textFieldGiorniRetrib.gridy = 0;
                panelLavDom.add(this.getTextFieldGiorniRetrib(), gbc_textFieldGiorniRetrib);
            }
            {
                MyLabel labelImponibile = new MyLabel();
                GridBagConstraints gbc_labelImponibile = new GridBagConstraints();
                gbc_labelImponibile.anchor = GridBagConstraints.WEST;
                gbc_labelImponibile.insets = new Insets(5, 10, 10, 10);
                gbc_labelImponibile.gridx = 0;
                gbc_labelImponibile.gridy = 1;
                panelLavDom.add(labelImponibile, gbc_labelImponibile);
                labelImponibile.setText("Imponibile");
            }
            {
                GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints();
                gbc_textFieldImponibile.anchor = GridBagConstraints.WEST;
                gbc_textFieldImponibile.insets = new Insets(5, 10, 10, 10);
                gbc_textFieldImponibile.gridx = 1;
                gbc_textFieldImponibile.gridy = 1;
                panelLavDom.add(this.getTextFieldImponibile(), gbc_textFieldImponibile);
            }
        }
        return panelLavDom;
    }
}
