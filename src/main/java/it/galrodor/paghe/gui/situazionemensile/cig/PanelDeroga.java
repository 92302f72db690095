/*
 * Shows and edits the "CIG in deroga" adjustments of one authorised CIG record: a credit amount,
 * an "other" credit amount with its causale, and a debit amount with its causale, plus a read-only
 * summary of totals. updateFields binds the panel to a Cigautorizzata held in cigAut, clears and
 * enables the inputs, reloads the summary from the session's Denunciaaziendale and loads any
 * existing Ciginderoga records. save later writes the inputs back to those records, creating or
 * deleting them. The two causale combos reload their amount fields from stored records on each
 * action event, so cigAut must be set before they fire for the lookup to find anything.
 */
package it.galrodor.paghe.gui.situazionemensile.cig;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Cigautorizzata;
import it.galrodor.paghe.logic.paghe.Ciginderoga;
import it.galrodor.paghe.logic.paghe.Congcigdacredito;
import it.galrodor.paghe.logic.paghe.Congcigdadebito;
import it.galrodor.paghe.logic.paghe.Congcigdaltcaus;
import it.galrodor.paghe.logic.paghe.Congcigdaltro;
import it.galrodor.paghe.logic.paghe.Congcigdcausadd;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.swing.components.comboboxes.ComboBoxCongcigdaltcaus;
import it.galrodor.swing.components.comboboxes.ComboBoxCongcigdcausadd;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

/**
 * Titled panel whose body is built once by getPanelCenter; its state is the lazily created widgets
 * below and the bound cigAut.
 */
public class PanelDeroga extends MyPanelWithTitle {

    private MyPanelBase panelCenter = null;
    /**
     * Editable amount inputs for the three adjustment kinds; each is created on the first call of
     * its getter and is switched on or off by enableFields.
     */
    private CurrencyFormattedTextField textFieldImportoCredito = null;
    private CurrencyFormattedTextField textFieldImportoCreditoAltre = null;
    private CurrencyFormattedTextField textFieldImportoDebito = null;
    /**
     * Summary outputs filled by updateRiepiloghi; their getters make them non-editable, and
     * enableFields does not touch them.
     */
    private CurrencyFormattedTextField textFieldTotDebito = null;
    private CurrencyFormattedTextField textFieldTotCreditoAltre = null;
    private CurrencyFormattedTextField textFieldTotCredito = null;
    private CurrencyFormattedTextField textFieldTotIndenInps = null;
    /**
     * Causale selectors; each carries an action listener that reloads the matching amount field
     * from stored data.
     */
    private ComboBoxCongcigdaltcaus comboBoxCausaleAltre = null;
    private ComboBoxCongcigdcausadd comboBoxCausaleDebito = null;
    /**
     * Authorised CIG record the panel is bound to; set only by updateFields and read by save and
     * by the combo listeners. It stays null until the first bind, and while it is null save does
     * nothing.
     */
    private Cigautorizzata cigAut = null;

    /**
     * This is the default constructor
     */
    public PanelDeroga() {
        super();
        setTitle("Cig in deroga");
        // getPanelCenter builds the whole form on this first call; later calls return the same
        // instance.
        addPanel(getPanelCenter());
    }

    /**
     * This method initializes panelCenter
     *
     * @return MyPanelBase
     */
    private MyPanelBase getPanelCenter() {
        // Builds the form once. Three boxed sections sit side by side in row 0: credit in column
        // 0, other credit in column 1 and debit in column 2. The summary box sits in row 1. Each
        // input is fetched through its lazy getter, so the field placed here is the same object
        // that clearFields, save and the update methods use.
        if (panelCenter == null) {

            panelCenter = new MyPanelBase();
            panelCenter.setLayout(new GridBagLayout());

            /** Region panel Credito! */
            MyPanelBase panelCred = new MyPanelBase();
            panelCred.setLayout(new GridBagLayout());
            panelCred.setBorderTitle("Conguaglio a credito");
            GridBagConstraints gbc_panelCred = new GridBagConstraints();
            gbc_panelCred.insets = new Insets(10, 10, 5, 10);
            gbc_panelCred.fill = GridBagConstraints.BOTH;
            gbc_panelCred.gridx = 0;
            gbc_panelCred.gridy = 0;
            panelCenter.add(panelCred, gbc_panelCred);

            MyLabel labelImportoCred = new MyLabel("Importo");
            GridBagConstraints gbc_labelImportoCred = new GridBagConstraints();
            gbc_labelImportoCred.anchor = GridBagConstraints.WEST;
            gbc_labelImportoCred.insets = new Insets(10, 10, 10, 10);
            gbc_labelImportoCred.gridx = 0;
            gbc_labelImportoCred.gridy = 0;
            panelCred.add(labelImportoCred, gbc_labelImportoCred);

            GridBagConstraints gbc_textFieldImportoCredito = new GridBagConstraints();
            gbc_textFieldImportoCredito.anchor = GridBagConstraints.WEST;
            gbc_textFieldImportoCredito.insets = new Insets(10, 10, 10, 10);
            gbc_textFieldImportoCredito.gridx = 1;
            gbc_textFieldImportoCredito.gridy = 0;
            panelCred.add(getTextFieldImportoCredito(), gbc_textFieldImportoCredito);

            MyPanelBase panelCredAltre = new MyPanelBase();
            panelCredAltre.setLayout(new GridBagLayout());
            panelCredAltre.setBorderTitle("Conguaglio a credito (altre)");
            GridBagConstraints gbc_panelCredAltre = new GridBagConstraints();
            gbc_panelCredAltre.insets = new Insets(10, 10, 5, 10);
            gbc_panelCredAltre.fill = GridBagConstraints.BOTH;
            gbc_panelCredAltre.gridx = 1;
            gbc_panelCredAltre.gridy = 0;
            panelCenter.add(panelCredAltre, gbc_panelCredAltre);

            MyLabel labelCausaleCredAltre = new MyLabel("Causale");
            GridBagConstraints gbc_labelCausaleCredAltre = new GridBagConstraints();
            gbc_labelCausaleCredAltre.insets = new Insets(10, 10, 5, 10);
            gbc_labelCausaleCredAltre.anchor = GridBagConstraints.WEST;
            gbc_labelCausaleCredAltre.gridx = 0;
            gbc_labelCausaleCredAltre.gridy = 0;
            panelCredAltre.add(labelCausaleCredAltre, gbc_labelCausaleCredAltre);

            GridBagConstraints gbc_comboBoxCausAltre = new GridBagConstraints();
            gbc_comboBoxCausAltre.ipady = 0;
            gbc_comboBoxCausAltre.anchor = GridBagConstraints.WEST;
            gbc_comboBoxCausAltre.insets = new Insets(10, 10, 5, 10);
            gbc_comboBoxCausAltre.gridx = 1;
            gbc_comboBoxCausAltre.gridy = 0;
            // Adding the combo through its getter also attaches its listener, so picking a causale
            // here runs updateCreditoAltre.
            panelCredAltre.add(getComboBoxCausaleAltre(), gbc_comboBoxCausAltre);

            MyLabel labelImportoCredAltre = new MyLabel("Importo");
            GridBagConstraints gbc_labelImportoCredAltre = new GridBagConstraints();
            gbc_labelImportoCredAltre.anchor = GridBagConstraints.WEST;
            gbc_labelImportoCredAltre.insets = new Insets(5, 10, 10, 10);
            gbc_labelImportoCredAltre.gridx = 0;
            gbc_labelImportoCredAltre.gridy = 1;
            panelCredAltre.add(labelImportoCredAltre, gbc_labelImportoCredAltre);

            GridBagConstraints gbc_textFieldImportoCreditoAltre = new GridBagConstraints();
            gbc_textFieldImportoCreditoAltre.anchor = GridBagConstraints.WEST;
            gbc_textFieldImportoCreditoAltre.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldImportoCreditoAltre.gridx = 1;
            gbc_textFieldImportoCreditoAltre.gridy = 1;
            panelCredAltre.add(getTextFieldImportoCreditoAltre(), gbc_textFieldImportoCreditoAltre);

            /** Region panel Debito */
            MyPanelBase panelDebito = new MyPanelBase();
            panelDebito.setLayout(new GridBagLayout());
            panelDebito.setBorderTitle("Conguaglio a debito");
            GridBagConstraints gbc_panelDebito = new GridBagConstraints();
            gbc_panelDebito.insets = new Insets(10, 10, 5, 10);
            gbc_panelDebito.fill = GridBagConstraints.BOTH;
            gbc_panelDebito.gridx = 2;
            gbc_panelDebito.gridy = 0;
            panelCenter.add(panelDebito, gbc_panelDebito);

            MyLabel labelCausaleDebito = new MyLabel("Causale");
            GridBagConstraints gbc_labelCausaleDebito = new GridBagConstraints();
            gbc_labelCausaleDebito.anchor = GridBagConstraints.WEST;
            gbc_labelCausaleDebito.insets = new Insets(10, 10, 5, 10);
            gbc_labelCausaleDebito.gridx = 0;
            gbc_labelCausaleDebito.gridy = 0;
            panelDebito.add(labelCausaleDebito, gbc_labelCausaleDebito);

            GridBagConstraints gbc_comboBoxCausDebito = new GridBagConstraints();
            gbc_comboBoxCausDebito.ipady = 0;
            gbc_comboBoxCausDebito.anchor = GridBagConstraints.WEST;
            gbc_comboBoxCausDebito.insets = new Insets(10, 10, 5, 10);
            gbc_comboBoxCausDebito.gridx = 1;
            gbc_comboBoxCausDebito.gridy = 0;
            // As above, picking a debit causale here runs updateDebito through the listener
            // attached in the getter.
            panelDebito.add(getComboBoxCausaleDebito(), gbc_comboBoxCausDebito);

            MyLabel labelImportoDebito = new MyLabel("Importo");
            GridBagConstraints gbc_labelImportoDebito = new GridBagConstraints();
            gbc_labelImportoDebito.anchor = GridBagConstraints.WEST;
            gbc_labelImportoDebito.insets = new Insets(5, 10, 10, 10);
            gbc_labelImportoDebito.gridx = 0;
            gbc_labelImportoDebito.gridy = 1;
            panelDebito.add(labelImportoDebito, gbc_labelImportoDebito);

            GridBagConstraints gbc_textFieldImportoDebito = new GridBagConstraints();
            gbc_textFieldImportoDebito.anchor = GridBagConstraints.WEST;
            gbc_textFieldImportoDebito.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldImportoDebito.gridx = 1;
            gbc_textFieldImportoDebito.gridy = 1;
            panelDebito.add(getTextFieldImportoDebito(), gbc_textFieldImportoDebito);

            /** Region panel Riepilogo */
            MyPanelBase panelRiepilogo = new MyPanelBase();
            panelRiepilogo.setLayout(new GridBagLayout());
            panelRiepilogo.setBorderTitle("Riepilogo");
            GridBagConstraints gbc_panelRiepilogo = new GridBagConstraints();
            // A gridwidth of 3 lets the summary stretch under all three sections of row 0.
            gbc_panelRiepilogo.gridwidth = 3;
            gbc_panelRiepilogo.insets = new Insets(5, 10, 10, 10);
            gbc_panelRiepilogo.fill = GridBagConstraints.BOTH;
            gbc_panelRiepilogo.gridx = 0;
            gbc_panelRiepilogo.gridy = 1;
            panelCenter.add(panelRiepilogo, gbc_panelRiepilogo);

            MyLabel labelTotCredito = new MyLabel("Totale credito");
            GridBagConstraints gbc_labelTotCredito = new GridBagConstraints();
            gbc_labelTotCredito.insets = new Insets(10, 10, 5, 10);
            gbc_labelTotCredito.anchor = GridBagConstraints.WEST;
            gbc_labelTotCredito.gridx = 0;
            gbc_labelTotCredito.gridy = 0;
            panelRiepilogo.add(labelTotCredito, gbc_labelTotCredito);

            GridBagConstraints gbc_textFieldTotCredito = new GridBagConstraints();
            gbc_textFieldTotCredito.anchor = GridBagConstraints.WEST;
            gbc_textFieldTotCredito.insets = new Insets(10, 10, 5, 10);
            gbc_textFieldTotCredito.gridx = 1;
            gbc_textFieldTotCredito.gridy = 0;
            panelRiepilogo.add(getTextFieldTotCredito(), gbc_textFieldTotCredito);

            MyLabel labelTotCreditoAltre = new MyLabel("Totale credito (altre)");
            GridBagConstraints gbc_labelTotCreditoAltre = new GridBagConstraints();
            gbc_labelTotCreditoAltre.insets = new Insets(5, 10, 5, 10);
            gbc_labelTotCreditoAltre.anchor = GridBagConstraints.WEST;
            gbc_labelTotCreditoAltre.gridx = 0;
            gbc_labelTotCreditoAltre.gridy = 1;
            panelRiepilogo.add(labelTotCreditoAltre, gbc_labelTotCreditoAltre);

            GridBagConstraints gbc_textFieldTotCreditoAltre = new GridBagConstraints();
            gbc_textFieldTotCreditoAltre.anchor = GridBagConstraints.WEST;
            gbc_textFieldTotCreditoAltre.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldTotCreditoAltre.gridx = 1;
            gbc_textFieldTotCreditoAltre.gridy = 1;
            panelRiepilogo.add(getTextFieldTotCreditoAltre(), gbc_textFieldTotCreditoAltre);

            MyLabel labelTotDebito = new MyLabel("Totale debito");
            GridBagConstraints gbc_labelTotDebito = new GridBagConstraints();
            gbc_labelTotDebito.insets = new Insets(5, 10, 5, 10);
            gbc_labelTotDebito.anchor = GridBagConstraints.WEST;
            gbc_labelTotDebito.gridx = 0;
            gbc_labelTotDebito.gridy = 2;
            panelRiepilogo.add(labelTotDebito, gbc_labelTotDebito);

            GridBagConstraints gbc_textFieldTotDebito = new GridBagConstraints();
            gbc_textFieldTotDebito.anchor = GridBagConstraints.WEST;
            gbc_textFieldTotDebito.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldTotDebito.gridx = 1;
            gbc_textFieldTotDebito.gridy = 2;
            panelRiepilogo.add(getTextFieldTotDebito(), gbc_textFieldTotDebito);

            MyLabel labelIndennInps = new MyLabel("Indennità Inps riconosciuta in busta paga");
            GridBagConstraints gbc_labelIndennInps = new GridBagConstraints();
            gbc_labelIndennInps.anchor = GridBagConstraints.WEST;
            gbc_labelIndennInps.insets = new Insets(5, 10, 10, 10);
            gbc_labelIndennInps.gridx = 0;
            gbc_labelIndennInps.gridy = 3;
            panelRiepilogo.add(labelIndennInps, gbc_labelIndennInps);

            GridBagConstraints gbc_textFieldTotIndenInps = new GridBagConstraints();
            gbc_textFieldTotIndenInps.anchor = GridBagConstraints.WEST;
            gbc_textFieldTotIndenInps.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldTotIndenInps.gridx = 1;
            gbc_textFieldTotIndenInps.gridy = 3;
            panelRiepilogo.add(getTextFieldTotIndenInps(), gbc_textFieldTotIndenInps);

        }
        return panelCenter;
    }

    /**
     * Reads the current company declaration from the global session; the result may be null, and
     * updateRiepiloghi checks for that.
     */
    private Denunciaaziendale getDenunciaAziendale() {
        return Global.session.getDenunciaAz();
    }

    /**
     * Empties every input and summary field and resets both combos, then disables the inputs;
     * updateFields re-enables them afterwards when a record is bound.
     */
    public void clearFields() {
        getTextFieldImportoCredito().clear();
        getTextFieldImportoCreditoAltre().clear();
        getTextFieldImportoDebito().clear();
        getComboBoxCausaleAltre().reset();
        getComboBoxCausaleDebito().reset();
        getTextFieldTotCredito().clear();
        getTextFieldTotCreditoAltre().clear();
        getTextFieldTotDebito().clear();
        getTextFieldTotIndenInps().clear();
        enableFields(false);
    }

    /**
     * Fills the four read-only totals for the declaration held in the session, independent of
     * cigAut. With no declaration the fields keep what they held, which is empty when this is
     * called from updateFields.
     */
    private void updateRiepiloghi() {
        Denunciaaziendale den = getDenunciaAziendale();
        if (den != null) {
            Impresa impresa = den.getToImpresa();
            // The month is narrowed through shortValue and then widened back to int for the
            // lookup.
            int mese = den.getMese().shortValue();
            int anno = den.getAnno();
            int idElem = 1723; // elemento del cedolino: indennità CIG pagata in busta paga
            BigDecimal totIndennBd = null;
            // Payslip total of that element for the company and period; a null result leaves the
            // summary field set to null.
            Money totIndenn = CedolinoElemento.getTot(impresa, mese, anno, idElem);
            if (totIndenn != null) {
                totIndennBd = totIndenn.getValue();
            }
            // The three adjustment totals are looked up by declaration rather than by cigAut, so
            // they do not change with the bound record.
            BigDecimal totCredito = Congcigdacredito.getTotale(den);
            BigDecimal totCreditoAltre = Congcigdaltro.getTotale(den);
            BigDecimal totDebito = Congcigdadebito.getTotale(den);

            getTextFieldTotCredito().setBigDecimal(totCredito);
            getTextFieldTotCreditoAltre().setBigDecimal(totCreditoAltre);
            getTextFieldTotDebito().setBigDecimal(totDebito);
            getTextFieldTotIndenInps().setBigDecimal(totIndennBd);
        }
    }

    /**
     * Toggles only the two causale combos and the three amount inputs; the summary fields stay
     * non-editable whatever b is.
     */
    public void enableFields(boolean b) {
        getComboBoxCausaleAltre().setEnabled(b);
        getComboBoxCausaleDebito().setEnabled(b);

        getTextFieldImportoCredito().setEnabled(b);
        getTextFieldImportoCreditoAltre().setEnabled(b);
        getTextFieldImportoDebito().setEnabled(b);
    }

    public void updateFields(Cigautorizzata cigAut) {
        // cigAut is stored first because the combo listeners read it, and they may run while the
        // combos are reset or set below.
        this.cigAut = cigAut;
        clearFields();
        // Inputs stay disabled when no record is bound; the summary is still refreshed.
        enableFields(this.cigAut != null);
        updateRiepiloghi();
        // Existing in-deroga record for the bound CIG, if any; with none, the inputs stay empty
        // after clearFields.
        Ciginderoga cigDeroga = Ciginderoga.get(this.cigAut);
        if (cigDeroga != null) {
            // The credit amount comes from the single credit record. The other-credit causale is
            // looked up under that record, so it is shown only when a credit record exists.
            Congcigdacredito congCredito = Congcigdacredito.get(cigDeroga);
            if (congCredito != null) {

                getTextFieldImportoCredito().setBigDecimal(congCredito.getImporto());

                // Only the first other-credit entry is shown; any later entries in the list are
                // not displayed here.
                Congcigdaltro congCreditoAltre = ListUtils.getFirst(Congcigdaltro.getList(congCredito));
                if (congCreditoAltre != null) {
                    getComboBoxCausaleAltre().setCongcigdaltcaus(congCreditoAltre.getToCongCigdAltcaus());
                }
            }

            // Likewise only the first debit entry's causale is selected, and it does not depend on
            // a credit record existing.
            Congcigdadebito congDebito = ListUtils.getFirst(Congcigdadebito.getList(cigDeroga));
            if (congDebito != null) {
                getComboBoxCausaleDebito().setCongcigdcausadd(congDebito.getToCongCigdCausAdd());
            }

            // Loads the other-credit amount for the causale just selected, whether or not the
            // combo's listener already did so.
            updateCreditoAltre();
        }
    }

    /**
     * Writes the five inputs back to the records under cigAut and does nothing while no record is
     * bound. An amount counts as present only when MathUtils.isGreaterThanZero accepts it, so any
     * value it rejects is treated as missing.
     */
    public void save() {
        if (cigAut != null) {
            Congcigdcausadd causaleDeb = getCausaleDebito();
            Congcigdaltcaus causaleCredAltre = getCausaleCreditoAltre();
            BigDecimal importoCred = getTextFieldImportoCredito().getBigDecimal();
            BigDecimal importoCredAltre = getTextFieldImportoCreditoAltre().getBigDecimal();
            BigDecimal importoDeb = getTextFieldImportoDebito().getBigDecimal();
            // When all three amounts are missing and both causali are empty, the whole in-deroga
            // record for cigAut is deleted; otherwise it is fetched or created.
            if (!MathUtils.isGreaterThanZero(importoCred)
                    && causaleDeb == null
                    && !MathUtils.isGreaterThanZero(importoDeb)
                    && !MathUtils.isGreaterThanZero(importoCredAltre)
                    && causaleCredAltre == null) {
                // cancella Ciginderoga se importi e causali azzerati
                Ciginderoga.delete(Ciginderoga.get(cigAut));
            } else {
                Ciginderoga cigDeroga = Ciginderoga.getOrCreate(cigAut);
                // The credit record is deleted when the credit amount is missing and the other
                // credit lacks either its amount or its causale. Example: credit 0 with other 30
                // and causale X keeps a credit record with amount 0 and puts a 30 other-credit
                // entry under it. Credit 100 with other 0 and causale X keeps the credit record at
                // 100 and deletes the other-credit entry found for X.
                if (!MathUtils.isGreaterThanZero(importoCred) && (!MathUtils.isGreaterThanZero(importoCredAltre) || causaleCredAltre == null)) {
                    Congcigdacredito.delete(Congcigdacredito.get(cigDeroga));
                } else {
                    // The credit record is kept when either the credit amount is positive or the
                    // other credit is complete. Its amount is set from the input even when that
                    // amount is not positive.
                    Congcigdacredito congCred = Congcigdacredito.getOrCreate(cigDeroga);
                    congCred.setImporto(importoCred);

                    if (MathUtils.isGreaterThanZero(importoCredAltre) && causaleCredAltre != null) {
                        // The other-credit entry is fetched or created for this record, its credit
                        // parent and the selected causale, and takes the typed amount.
                        Congcigdaltro congCredAltre = Congcigdaltro.getOrCreate(cigDeroga, congCred, causaleCredAltre);
                        congCredAltre.setImporto(importoCredAltre);
                    } else {
                        // cancella se importo o causale mancanti
                        Congcigdaltro.delete(Congcigdaltro.get(cigDeroga, causaleCredAltre));
                    }
                }

                // A debit entry needs both a positive amount and a causale. Example: debit 50 with
                // no causale goes to the delete branch, which looks up the entry by a null
                // causale.
                if (MathUtils.isGreaterThanZero(importoDeb) && causaleDeb != null) {
                    Congcigdadebito congDeb = Congcigdadebito.getOrCreate(cigDeroga, causaleDeb);
                    congDeb.setImporto(importoDeb);
                } else {
                    // cancella se importo o causale mancanti
                    Congcigdadebito.delete(Congcigdadebito.get(cigDeroga, causaleDeb));
                }
            }
        }
    }

    /**
     * This method initializes textFieldImportoCredito
     *
     * @return CurrencyFormattedTextField
     */
    @SuppressWarnings("deprecation")
    private CurrencyFormattedTextField getTextFieldImportoCredito() {
        // Lazy getter: the first call creates the field and every later call returns it, so
        // layout, clearing and saving share one instance.
        if (textFieldImportoCredito == null) {
            textFieldImportoCredito = new CurrencyFormattedTextField();
        }
        return textFieldImportoCredito;
    }
    
    /**
     * This method initializes textFieldImportoCreditoAltre
     *
     * @return CurrencyFormattedTextField
     */
    @SuppressWarnings("deprecation")
    private CurrencyFormattedTextField getTextFieldImportoCreditoAltre() {
        // Same lazy pattern; this field holds the amount for the selected other-credit causale and
        // is refilled by updateCreditoAltre.
        if (textFieldImportoCreditoAltre == null) {
            textFieldImportoCreditoAltre = new CurrencyFormattedTextField();
        }
        return textFieldImportoCreditoAltre;
    }

    /**
     * This method initializes textFieldImportoDebito
     *
     * @return CurrencyFormattedTextField
     */
    @SuppressWarnings("deprecation")
    private CurrencyFormattedTextField getTextFieldImportoDebito() {
        // Same lazy pattern; this field holds the amount for the selected debit causale and is
        // refilled by updateDebito.
        if (textFieldImportoDebito == null) {
            textFieldImportoDebito = new CurrencyFormattedTextField();
        }
        return textFieldImportoDebito;
    }

    /**
     * This method initializes textFieldTotDebito
     *
     * @return CurrencyFormattedTextField
     */
    @SuppressWarnings("deprecation")
    private CurrencyFormattedTextField getTextFieldTotDebito() {
        if (textFieldTotDebito == null) {
            textFieldTotDebito = new CurrencyFormattedTextField();
            // Summary values are computed by updateRiepiloghi and cannot be typed.
            textFieldTotDebito.setEditable(false);
        }
        return textFieldTotDebito;
    }


    /**
     * This method initializes textFieldTotCreditoAltre
     *
     * @return CurrencyFormattedTextField
     */
    @SuppressWarnings("deprecation")
    private CurrencyFormattedTextField getTextFieldTotCreditoAltre() {
        if (textFieldTotCreditoAltre == null) {
            textFieldTotCreditoAltre = new CurrencyFormattedTextField();
            textFieldTotCreditoAltre.setEditable(false);
        }
        return textFieldTotCreditoAltre;
    }
    
    /**
     * This method initializes textFieldTotCredito
     *
     * @return CurrencyFormattedTextField
     */
    @SuppressWarnings("deprecation")
    private CurrencyFormattedTextField getTextFieldTotCredito() {
        if (textFieldTotCredito == null) {
            textFieldTotCredito = new CurrencyFormattedTextField();
            textFieldTotCredito.setEditable(false);
        }
        return textFieldTotCredito;
    }

    /**
     * This method initializes textFieldTotIndenInps
     *
     * @return CurrencyFormattedTextField
     */
    @SuppressWarnings("deprecation")
    private CurrencyFormattedTextField getTextFieldTotIndenInps() {
        if (textFieldTotIndenInps == null) {
            textFieldTotIndenInps = new CurrencyFormattedTextField();
            textFieldTotIndenInps.setEditable(false);
        }
        return textFieldTotIndenInps;
    }

    /**
     * This method initializes comboBoxCausaleAltre
     *
     * @return ComboBoxCongcigdaltcaus
     */
    private ComboBoxCongcigdaltcaus getComboBoxCausaleAltre() {
        if (comboBoxCausaleAltre == null) {

            comboBoxCausaleAltre = new ComboBoxCongcigdaltcaus();
            // Each selection reloads the other-credit amount stored for the new causale, and that
            // replaces anything already typed in the field.
            comboBoxCausaleAltre.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    updateCreditoAltre();
                }
            });

        }
        return comboBoxCausaleAltre;
    }

    /**
     * This method initializes comboBoxCausaleDebito
     *
     * @return ComboBoxCongcigdcausadd
     */
    private ComboBoxCongcigdcausadd getComboBoxCausaleDebito() {
        if (comboBoxCausaleDebito == null) {

            comboBoxCausaleDebito = new ComboBoxCongcigdcausadd();
            // Each selection reloads the debit amount stored for the new causale, and that
            // replaces anything already typed in the field.
            comboBoxCausaleDebito.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    updateDebito();
                }
            });

        }
        return comboBoxCausaleDebito;
    }

    /**
     * save and updateCreditoAltre treat a null result as no causale chosen.
     */
    private Congcigdaltcaus getCausaleCreditoAltre() {
        return getComboBoxCausaleAltre().getCongcigdaltcaus();
    }

    /**
     * save and updateDebito treat a null result as no causale chosen.
     */
    private Congcigdcausadd getCausaleDebito() {
        return getComboBoxCausaleDebito().getCongcigdcausadd();
    }

    /**
     * Clears the other-credit amount, then refills it from the stored entry for the bound record
     * and the selected causale. If no in-deroga record exists, no causale is chosen or no entry
     * matches, the field stays empty.
     */
    private void updateCreditoAltre() {
        getTextFieldImportoCreditoAltre().clear();
        Ciginderoga cigDeroga = Ciginderoga.get(cigAut);
        Congcigdaltcaus causale = getCausaleCreditoAltre();
        if (cigDeroga != null && causale != null) {
            Congcigdaltro congCreditoAltre = Congcigdaltro.get(cigDeroga, causale);
            if (congCreditoAltre != null) {
                getTextFieldImportoCreditoAltre().setBigDecimal(congCreditoAltre.getImporto());
            }
        }
    }

    /**
     * Works the same way as updateCreditoAltre for the debit side. It clears the debit amount and
     * refills it only when an in-deroga record, a selected debit causale and a matching debit
     * entry all exist.
     */
    private void updateDebito() {
        getTextFieldImportoDebito().clear();
        Ciginderoga cigDeroga = Ciginderoga.get(cigAut);
        Congcigdcausadd causale = getCausaleDebito();
        if (cigDeroga != null && causale != null) {
            Congcigdadebito congDebito = Congcigdadebito.get(cigDeroga, causale);
            if (congDebito != null) {
                getTextFieldImportoDebito().setBigDecimal(congDebito.getImporto());
            }
        }
    }


}
