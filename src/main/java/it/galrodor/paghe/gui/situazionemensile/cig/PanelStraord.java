/*
 * Swing panel titled "Cig straordinaria" that shows and edits the adjustments for one
 * Cigautorizzata record and shows read-only totals for the declaration held in Global.session. The
 * adjustments are a credit amount, an "altre" credit with a causale and amount, and a debit with a
 * causale and amount. updateFields(cigAut) stores the record in the shared cigAut field, then
 * resets, enables and reloads the controls. Choosing a causale in either combo reloads that
 * section's stored amount through its action listener. save() writes the inputs back for the same
 * cigAut, creating or deleting Cigstraord, Congcigsacredito, Congcigsaltro and Congcigsadebito
 * rows depending on which amounts are above zero and which causali are chosen.
 */
package it.galrodor.paghe.gui.situazionemensile.cig;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Cigautorizzata;
import it.galrodor.paghe.logic.paghe.Cigstraord;
import it.galrodor.paghe.logic.paghe.Congcigsacredito;
import it.galrodor.paghe.logic.paghe.Congcigsadebito;
import it.galrodor.paghe.logic.paghe.Congcigsaltcaus;
import it.galrodor.paghe.logic.paghe.Congcigsaltro;
import it.galrodor.paghe.logic.paghe.Congcigscausadd;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.swing.components.comboboxes.ComboBoxCongcigsaltcaus;
import it.galrodor.swing.components.comboboxes.ComboBoxCongcigscausadd;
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
 * Callers are expected to call updateFields before save, because save and both combo listeners
 * work on the record that updateFields last stored.
 */
public class PanelStraord extends MyPanelWithTitle {

    /**
     * Built lazily by getPanelCenter and then reused, so the layout is created only once per
     * panel.
     */
    private MyPanelBase panelCenter = null;
    private CurrencyFormattedTextField textFieldImportoCredito = null;
    private CurrencyFormattedTextField textFieldImportoCreditoAltre = null;
    private CurrencyFormattedTextField textFieldImportoDebito = null;
    private CurrencyFormattedTextField textFieldTotDebito = null;
    private CurrencyFormattedTextField textFieldTotCreditoAltre = null;
    private CurrencyFormattedTextField textFieldTotCredito = null;
    private CurrencyFormattedTextField textFieldTotIndenInps = null;
    private ComboBoxCongcigsaltcaus comboBoxCausaleAltre = null;
    private ComboBoxCongcigscausadd comboBoxCausaleDebito = null;
    /**
     * Record being edited; while it is null the input controls are disabled and save writes
     * nothing.
     */
    private Cigautorizzata cigAut = null;

    /**
     * The whole layout is built here, so every lazily created control already exists once the
     * constructor returns.
     */
    public PanelStraord() {
        this.setTitle("Cig straordinaria");
        this.addPanel(this.getPanelCenter());
    }

    /**
     * Grid row 0 holds three titled boxes in columns 0, 1 and 2: credit, "altre" credit and debit.
     * Row 1 holds the summary box spanning all three columns. Each box has its own GridBagLayout
     * with labels in column 0 and controls in column 1.
     */
    private MyPanelBase getPanelCenter() {
        if (this.panelCenter == null) {
            this.panelCenter = new MyPanelBase();
            panelCenter.setLayout(new GridBagLayout());
            {
                MyPanelBase panelCred = new MyPanelBase();
                panelCred.setLayout(new GridBagLayout());
                panelCred.setBorderTitle("Conguaglio a credito");

                GridBagConstraints gbc_panelCred = new GridBagConstraints();
                gbc_panelCred.insets = new Insets(10, 10, 5, 10);
                gbc_panelCred.fill = GridBagConstraints.BOTH;
                gbc_panelCred.gridx = 0;
                gbc_panelCred.gridy = 0;
                // fill BOTH stretches the box to its grid cell, so the three boxes in row 0 share
                // one height.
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
                // The field comes from its lazy getter, so this is the same instance that
                // clearFields, enableFields and save use.
                panelCred.add(this.getTextFieldImportoCredito(), gbc_textFieldImportoCredito);
            }
            {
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
                // The "altre" box has two rows, causale then amount; the insets give 5 pixels
                // between them and 10 pixels at the outer edges.
                gbc_comboBoxCausAltre.ipady = 0;
                gbc_comboBoxCausAltre.anchor = GridBagConstraints.WEST;
                gbc_comboBoxCausAltre.insets = new Insets(10, 10, 5, 10);
                gbc_comboBoxCausAltre.gridx = 1;
                gbc_comboBoxCausAltre.gridy = 0;
                panelCredAltre.add(this.getComboBoxCausaleAltre(), gbc_comboBoxCausAltre);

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
                panelCredAltre.add(this.getTextFieldImportoCreditoAltre(), gbc_textFieldImportoCreditoAltre);
            }
            {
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
                // Same two-row arrangement as the "altre" box, with the debit causale above the
                // debit amount.
                gbc_comboBoxCausDebito.ipady = 0;
                gbc_comboBoxCausDebito.anchor = GridBagConstraints.WEST;
                gbc_comboBoxCausDebito.insets = new Insets(10, 10, 5, 10);
                gbc_comboBoxCausDebito.gridx = 1;
                gbc_comboBoxCausDebito.gridy = 0;
                panelDebito.add(this.getComboBoxCausaleDebito(), gbc_comboBoxCausDebito);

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
                panelDebito.add(this.getTextFieldImportoDebito(), gbc_textFieldImportoDebito);
            }
            {
                MyPanelBase panelRiepilogo = new MyPanelBase();
                panelRiepilogo.setLayout(new GridBagLayout());
                panelRiepilogo.setBorderTitle("Riepilogo");

                GridBagConstraints gbc_panelRiepilogo = new GridBagConstraints();
                // gridwidth 3 makes the summary box as wide as the three boxes above it.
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

                // The four summary fields below are filled only by updateRiepiloghi; their getters
                // make them non-editable.
                GridBagConstraints gbc_textFieldTotCredito = new GridBagConstraints();
                gbc_textFieldTotCredito.anchor = GridBagConstraints.WEST;
                gbc_textFieldTotCredito.insets = new Insets(10, 10, 5, 10);
                gbc_textFieldTotCredito.gridx = 1;
                gbc_textFieldTotCredito.gridy = 0;
                panelRiepilogo.add(this.getTextFieldTotCredito(), gbc_textFieldTotCredito);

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
                panelRiepilogo.add(this.getTextFieldTotCreditoAltre(), gbc_textFieldTotCreditoAltre);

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
                panelRiepilogo.add(this.getTextFieldTotDebito(), gbc_textFieldTotDebito);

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
                panelRiepilogo.add(this.getTextFieldTotIndenInps(), gbc_textFieldTotIndenInps);
            }
        }
        return this.panelCenter;
    }

    /**
     * Read from the session on every call, so the panel always uses the declaration that is
     * current at that moment; the result may be null.
     */
    private Denunciaaziendale getDenunciaAziendale() {
        return Global.session.getDenunciaAz();
    }

    /**
     * Clears every input and total and disables the inputs. updateFields enables the inputs again
     * only when a record is present.
     */
    public void clearFields() {
        this.getTextFieldImportoCredito().clear();
        this.getTextFieldImportoCreditoAltre().clear();
        this.getTextFieldImportoDebito().clear();
        this.getComboBoxCausaleAltre().reset();
        this.getComboBoxCausaleDebito().reset();
        this.getTextFieldTotCredito().clear();
        this.getTextFieldTotCreditoAltre().clear();
        this.getTextFieldTotDebito().clear();
        this.getTextFieldTotIndenInps().clear();
        this.enableFields(false);
    }

    /**
     * Totals cover the whole session declaration (company, month and year), not just cigAut, so
     * they do not change when a different authorised record is shown. With no declaration nothing
     * is written, and the totals stay cleared.
     */
    private void updateRiepiloghi() {
        Denunciaaziendale den = this.getDenunciaAziendale();
        if (den != null) {
            Impresa impresa = den.getToImpresa();
            // The month is taken as a short and widened to int; getTot receives month and year as
            // separate ints.
            int mese = den.getMese().shortValue();
            int anno = den.getAnno();
            int idElem = 1706; // elemento del cedolino totalizzato come indennità Inps
            BigDecimal totIndennBd = null;
            Money totIndenn = CedolinoElemento.getTot(impresa, mese, anno, idElem);
            // When getTot finds nothing, totIndennBd stays null and the Inps field is given null
            // instead of zero.
            if (totIndenn != null) {
                totIndennBd = totIndenn.getValue();
            }

            // Each total is computed by its own class from the declaration, so the three figures
            // are independent lookups and not sums of the amounts on screen.
            BigDecimal totCredito = Congcigsacredito.getTotale(den);
            BigDecimal totCreditoAltre = Congcigsaltro.getTotale(den);
            BigDecimal totDebito = Congcigsadebito.getTotale(den);

            this.getTextFieldTotCredito().setBigDecimal(totCredito);
            this.getTextFieldTotCreditoAltre().setBigDecimal(totCreditoAltre);
            this.getTextFieldTotDebito().setBigDecimal(totDebito);
            this.getTextFieldTotIndenInps().setBigDecimal(totIndennBd);
        }
    }

    /**
     * Only the five inputs are switched; the summary fields stay read-only because their getters
     * call setEditable(false).
     */
    public void enableFields(boolean b) {
        this.getComboBoxCausaleAltre().setEnabled(b);
        this.getComboBoxCausaleDebito().setEnabled(b);
        this.getTextFieldImportoCredito().setEnabled(b);
        this.getTextFieldImportoCreditoAltre().setEnabled(b);
        this.getTextFieldImportoDebito().setEnabled(b);
    }

    /**
     * The order matters: the record is stored first so the combo listeners read the new cigAut,
     * then clearFields empties and disables everything, and only then are the fields enabled and
     * loaded.
     */
    public void updateFields(Cigautorizzata cigAut) {
        this.cigAut = cigAut;
        this.clearFields();
        this.enableFields(this.cigAut != null);
        this.updateRiepiloghi();
        // A null cigStraord means nothing is stored yet, so the cleared fields stay empty apart
        // from the totals.
        Cigstraord cigStraord = Cigstraord.get(this.cigAut);
        if (cigStraord != null) {
            Congcigsacredito congCredito = Congcigsacredito.get(cigStraord);
            if (congCredito != null) {
                // The credit amount is written straight from the stored row.
                this.getTextFieldImportoCredito().setBigDecimal(congCredito.getImporto());
                // Only one entry of the "altre" list is shown, the one ListUtils.getFirst returns.
                // Its amount field is not written here; updateCreditoAltre fills it from the
                // combo's action listener.
                Congcigsaltro congCreditoAltre = ListUtils.getFirst(Congcigsaltro.getList(congCredito));
                if (congCreditoAltre != null) {
                    this.getComboBoxCausaleAltre().setCongcigsaltcaus(congCreditoAltre.getToCongCigsAltCaus());
                }
            }
            // The debit row is looked up from cigStraord rather than from the credit row, so a
            // debit shows even when no credit row exists. As with "altre", only the causale is set
            // here, and updateDebito supplies the amount.
            Congcigsadebito congDebito = ListUtils.getFirst(Congcigsadebito.getList(cigStraord));
            if (congDebito != null) {
                this.getComboBoxCausaleDebito().setCongcigscausadd(congDebito.getToCongCigsCausAdd());
            }
        }
    }

    /**
     * Writes the five inputs back for cigAut and does nothing when no record is loaded. An amount
     * counts as present only when MathUtils.isGreaterThanZero accepts it, so zero counts as
     * absent.
     */
    public void save() {
        if (cigAut != null) {
            Congcigscausadd causaleDeb = this.getCausaleDebito();
            Congcigsaltcaus causaleCredAltre = this.getCausaleCreditoAltre();

            BigDecimal importoCred = this.getTextFieldImportoCredito().getBigDecimal();
            BigDecimal importoCredAltre = this.getTextFieldImportoCreditoAltre().getBigDecimal();
            BigDecimal importoDeb = this.getTextFieldImportoDebito().getBigDecimal();

            // With all three amounts not above zero and no causale chosen, the whole Cigstraord
            // for cigAut is deleted. Example: credit 0, altre 0, debit 0 and both combos empty
            // take this branch.
            if (MathUtils.isGreaterThanZero(importoCred) == false && causaleDeb == null
                    && MathUtils.isGreaterThanZero(importoDeb) == false && MathUtils.isGreaterThanZero(importoCredAltre) == false
                    && causaleCredAltre == null) {
                Cigstraord.delete(Cigstraord.get(cigAut));
            } else {
                // Otherwise the parent row is fetched or created first, because every child row
                // below is keyed on it.
                Cigstraord cigStraord = Cigstraord.getOrCreate(cigAut);
                // The credit row is dropped only when the credit amount, the "altre" amount and
                // the "altre" causale are all absent; a debit causale alone does not keep it.
                if (MathUtils.isGreaterThanZero(importoCred) == false && MathUtils.isGreaterThanZero(importoCredAltre) == false
                        && causaleCredAltre == null) {
                    Congcigsacredito.delete(Congcigsacredito.get(cigStraord));
                } else {
                    Congcigsacredito congCredito = Congcigsacredito.getOrCreate(cigStraord);
                    // The credit amount is stored as typed, even zero, when the row survives only
                    // because of "altre" data.
                    congCredito.setImporto(importoCred);
                    // An "altre" row needs both parts. Example: causale chosen and amount 40
                    // creates or updates that row; causale chosen and amount 0 takes the delete
                    // branch for that causale.
                    if (MathUtils.isGreaterThanZero(importoCredAltre) && causaleCredAltre != null) {
                        Congcigsaltro congCreditoAltre = Congcigsaltro.getOrCreate(cigStraord, congCredito, causaleCredAltre);
                        congCreditoAltre.setImporto(importoCredAltre);
                    } else {
                        // The delete uses the causale selected now, which may be null; rows stored
                        // under a different causale are not touched by this call.
                        Congcigsaltro.delete(Congcigsaltro.get(cigStraord, causaleCredAltre));
                    }
                }
                // Debit follows the same rule. Example: amount 150 with a causale calls
                // getOrCreate on (cigStraord, causale) and sets 150; amount 150 with no causale
                // goes to the delete branch with a null causale.
                if (MathUtils.isGreaterThanZero(importoDeb) && causaleDeb != null) {
                    Congcigsadebito congDebito = Congcigsadebito.getOrCreate(cigStraord, causaleDeb);
                    congDebito.setImporto(importoDeb);
                } else {
                    // Debit rows keyed by other causali are left as they are; this handles only
                    // the currently selected one.
                    Congcigsadebito.delete(Congcigsadebito.get(cigStraord, causaleDeb));
                }
            }
        }
    }

    /**
     * The three input fields are plain editable currency fields, created on first use and shared
     * by layout, load, clear and save.
     */
    private CurrencyFormattedTextField getTextFieldImportoCredito() {
        if (this.textFieldImportoCredito == null) {
            this.textFieldImportoCredito = new CurrencyFormattedTextField();
        }
        return this.textFieldImportoCredito;
    }

    private CurrencyFormattedTextField getTextFieldImportoCreditoAltre() {
        if (this.textFieldImportoCreditoAltre == null) {
            this.textFieldImportoCreditoAltre = new CurrencyFormattedTextField();
        }
        return this.textFieldImportoCreditoAltre;
    }

    private CurrencyFormattedTextField getTextFieldImportoDebito() {
        if (this.textFieldImportoDebito == null) {
            this.textFieldImportoDebito = new CurrencyFormattedTextField();
        }
        return this.textFieldImportoDebito;
    }

    /**
     * Non-editable because updateRiepiloghi recomputes its value; typing into it would not reach
     * save, which never reads the total fields.
     */
    private CurrencyFormattedTextField getTextFieldTotDebito() {
        if (this.textFieldTotDebito == null) {
            this.textFieldTotDebito = new CurrencyFormattedTextField();
            this.textFieldTotDebito.setEditable(false);
        }
        return this.textFieldTotDebito;
    }

    /**
     * Read-only for the same reason as the debit total.
     */
    private CurrencyFormattedTextField getTextFieldTotCreditoAltre() {
        if (this.textFieldTotCreditoAltre == null) {
            this.textFieldTotCreditoAltre = new CurrencyFormattedTextField();
            this.textFieldTotCreditoAltre.setEditable(false);
        }
        return this.textFieldTotCreditoAltre;
    }

    /**
     * Read-only; holds the Congcigsacredito total for the whole declaration.
     */
    private CurrencyFormattedTextField getTextFieldTotCredito() {
        if (this.textFieldTotCredito == null) {
            this.textFieldTotCredito = new CurrencyFormattedTextField();
            this.textFieldTotCredito.setEditable(false);
        }
        return this.textFieldTotCredito;
    }

    /**
     * Read-only; holds the getTot result for the Inps indemnity element, or nothing when getTot
     * returns null.
     */
    private CurrencyFormattedTextField getTextFieldTotIndenInps() {
        if (this.textFieldTotIndenInps == null) {
            this.textFieldTotIndenInps = new CurrencyFormattedTextField();
            this.textFieldTotIndenInps.setEditable(false);
        }
        return this.textFieldTotIndenInps;
    }

    /**
     * The listener is attached once, at creation, so it stays with the combo for the life of the
     * panel.
     */
    private ComboBoxCongcigsaltcaus getComboBoxCausaleAltre() {
        if (this.comboBoxCausaleAltre == null) {
            this.comboBoxCausaleAltre = new ComboBoxCongcigsaltcaus();
            comboBoxCausaleAltre.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // On each action the "altre" amount is replaced with the stored amount for the
                    // chosen causale, so an amount typed but not yet saved is lost when the
                    // causale changes.
                    PanelStraord.this.updateCreditoAltre();
                }
            });

        }
        return this.comboBoxCausaleAltre;
    }

    /**
     * The debit combo works the same way: created once, with a listener that reloads the amount
     * for the chosen causale.
     */
    private ComboBoxCongcigscausadd getComboBoxCausaleDebito() {
        if (this.comboBoxCausaleDebito == null) {
            this.comboBoxCausaleDebito = new ComboBoxCongcigscausadd();
            comboBoxCausaleDebito.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Reloads the debit amount from storage, overwriting whatever was typed for
                    // the previous causale.
                    PanelStraord.this.updateDebito();
                }
            });
        }
        return this.comboBoxCausaleDebito;
    }

    /**
     * save treats a null result as "no causale chosen", which can lead to deleting rows.
     */
    private Congcigsaltcaus getCausaleCreditoAltre() {
        return this.getComboBoxCausaleAltre().getCongcigsaltcaus();
    }

    /**
     * Same meaning for the debit combo: null is taken as no causale.
     */
    private Congcigscausadd getCausaleDebito() {
        return this.getComboBoxCausaleDebito().getCongcigscausadd();
    }

    /**
     * Clears the amount first, so a causale with no stored row, or no stored Cigstraord at all,
     * shows an empty field instead of the last value.
     */
    private void updateCreditoAltre() {
        this.getTextFieldImportoCreditoAltre().clear();

        // Reads what is stored for cigAut, not unsaved input, so the amount shown matches the
        // database and not the screen.
        Cigstraord cigStraord = Cigstraord.get(this.cigAut);
        Congcigsaltcaus causale = this.getCausaleCreditoAltre();

        // Both checks are needed: before the first save cigStraord is null, and after a combo
        // reset the causale is null.
        if (cigStraord != null && causale != null) {
            Congcigsaltro congCreditoAltre = Congcigsaltro.get(cigStraord, causale);
            if (congCreditoAltre != null) {
                this.getTextFieldImportoCreditoAltre().setBigDecimal(congCreditoAltre.getImporto());
            }
        }
    }

    /**
     * Debit counterpart of updateCreditoAltre: it clears the amount and then loads the stored
     * amount for the selected debit causale.
     */
    private void updateDebito() {
        this.getTextFieldImportoDebito().clear();

        Cigstraord cigStraord = Cigstraord.get(this.cigAut);
        Congcigscausadd causale = this.getCausaleDebito();

        // With no stored parent or no causale chosen, the debit amount stays cleared.
        if (cigStraord != null && causale != null) {
            Congcigsadebito congDebito = Congcigsadebito.get(cigStraord, causale);
            if (congDebito != null) {
                this.getTextFieldImportoDebito().setBigDecimal(congDebito.getImporto());
            }
        }
    }
}
