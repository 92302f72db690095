/*
 * Dialog form for entering one local-authority tax row: a causale, a reference month and year,
 * debit and credit amounts, a municipality, a number of properties and four yes/no flags. The
 * constructor has getPanelCenter lay everything out, and that method takes each widget from its
 * lazy getter, so one instance serves both the layout and the protected accessors. Once the panel
 * exists, the constructor replaces the current-month and current-year defaults with its arguments.
 * The municipality box is filled from Comune.getAll() when it is first created. Callers read every
 * input through the protected accessors, which query the widgets on each call.
 */
package it.galrodor.paghe.gui.attivitamensili.f24;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.common.F24Tributoentelocale;
import it.galrodor.swing.components.comboboxes.ComboBoxComune;
import it.galrodor.swing.components.comboboxes.ComboBoxF24Tributoentelocale;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextFieldInteger;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.types.Money;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DialogAddRowTributoLocale extends MyJDialog {

    /**
     * Set on the first getPanelCenter call. Because it is then non-null, later calls reuse the
     * panel instead of adding every component again.
     */
    private MyPanelBase panelCenter = null;
    /**
     * Every widget field starts null and is only created by its getter. Code that needs a widget
     * must call the getter rather than read the field.
     */
    private ComboBoxF24Tributoentelocale comboBoxCausale = null;
    private ComboBoxComune comboBoxComune = null;
    private MyComboBoxMese comboBoxMeseRif = null;
    private MyComboBoxAnno comboBoxAnnoRif = null;
    private CurrencyFormattedTextField textFieldImportoDeb = null;
    private CurrencyFormattedTextField textFieldImportoCred = null;
    /**
     * Holds the number-of-properties input, which getNumeroImmobili reads back as an Integer.
     */
    private MyTextFieldInteger textFieldNumImm = null;
    /**
     * The four flag boxes are independent. Each accessor reads only its own box, so any
     * combination of the four can be returned.
     */
    private MyCheckBox checkBoxRavvedimento = null;
    private MyCheckBox checkBoxVariazione = null;
    private MyCheckBox checkBoxAcconto = null;
    private MyCheckBox checkBoxSaldo = null;

    /**
     * anno and mese become the starting reference-period selection. For example, passing mese 3
     * makes the month box open on the third month regardless of the current month.
     */
    public DialogAddRowTributoLocale(int anno, int mese) {
        this.addPanelCenter(this.getPanelCenter());
        this.setSize(700, 500);
        this.setDialogTitle("Nuova riga");
        // These calls run after the panel is built, when the getters have already selected the
        // current year and month, so they overwrite those defaults.
        this.getComboBoxAnnoRif().setYear(anno);
        this.getComboBoxMeseRif().setMese(mese);
    }

    @Override
    public MyPanelBase getPanelCenter() {
        if (this.panelCenter == null) {
            this.panelCenter = new MyPanelBase();
            this.panelCenter.setLayout(new GridBagLayout());

            final MyLabel labelCausale = new MyLabel("Causale");
            final GridBagConstraints gbc_labelCausale = new GridBagConstraints();
            // The causale row's 10-pixel top inset and the Saldo row's 10-pixel bottom inset give
            // the form a wider outer margin, while inner rows use 5.
            gbc_labelCausale.insets = new Insets(10, 10, 5, 10);
            gbc_labelCausale.anchor = GridBagConstraints.WEST;
            gbc_labelCausale.gridx = 0;
            gbc_labelCausale.gridy = 0;
            this.panelCenter.add(labelCausale, gbc_labelCausale);
            final GridBagConstraints gbc_comboBoxCausale = new GridBagConstraints();
            gbc_comboBoxCausale.anchor = GridBagConstraints.WEST;
            gbc_comboBoxCausale.insets = new Insets(10, 10, 5, 10);
            gbc_comboBoxCausale.gridx = 1;
            gbc_comboBoxCausale.gridy = 0;
            this.panelCenter.add(this.getComboBoxCausale(), gbc_comboBoxCausale);

            final MyLabel labelMeseRif = new MyLabel("Mese riferimento");
            final GridBagConstraints gbc_labelMeseRif = new GridBagConstraints();
            gbc_labelMeseRif.anchor = GridBagConstraints.WEST;
            gbc_labelMeseRif.insets = new Insets(5, 10, 5, 10);
            gbc_labelMeseRif.gridx = 0;
            gbc_labelMeseRif.gridy = 1;
            this.panelCenter.add(labelMeseRif, gbc_labelMeseRif);
            final GridBagConstraints gbc_comboBoxMeseRif = new GridBagConstraints();
            gbc_comboBoxMeseRif.anchor = GridBagConstraints.WEST;
            gbc_comboBoxMeseRif.insets = new Insets(5, 10, 5, 10);
            gbc_comboBoxMeseRif.gridx = 1;
            gbc_comboBoxMeseRif.gridy = 1;
            this.panelCenter.add(this.getComboBoxMeseRif(), gbc_comboBoxMeseRif);

            final MyLabel labelAnnoRif = new MyLabel("Anno riferimento");
            final GridBagConstraints gbc_labelAnnoRif = new GridBagConstraints();
            gbc_labelAnnoRif.anchor = GridBagConstraints.WEST;
            gbc_labelAnnoRif.insets = new Insets(5, 10, 5, 10);
            gbc_labelAnnoRif.gridx = 0;
            gbc_labelAnnoRif.gridy = 2;
            this.panelCenter.add(labelAnnoRif, gbc_labelAnnoRif);
            final GridBagConstraints gbc_comboBoxAnnoRif = new GridBagConstraints();
            gbc_comboBoxAnnoRif.anchor = GridBagConstraints.WEST;
            gbc_comboBoxAnnoRif.insets = new Insets(5, 10, 5, 10);
            gbc_comboBoxAnnoRif.gridx = 1;
            gbc_comboBoxAnnoRif.gridy = 2;
            this.panelCenter.add(this.getComboBoxAnnoRif(), gbc_comboBoxAnnoRif);

            final MyLabel labelImportoDeb = new MyLabel("Importo a debito");
            final GridBagConstraints gbc_labelImportoDeb = new GridBagConstraints();
            gbc_labelImportoDeb.anchor = GridBagConstraints.WEST;
            gbc_labelImportoDeb.insets = new Insets(5, 10, 5, 10);
            gbc_labelImportoDeb.gridx = 0;
            gbc_labelImportoDeb.gridy = 3;
            this.panelCenter.add(labelImportoDeb, gbc_labelImportoDeb);
            final GridBagConstraints gbc_textFieldImportoDeb = new GridBagConstraints();
            gbc_textFieldImportoDeb.anchor = GridBagConstraints.WEST;
            gbc_textFieldImportoDeb.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldImportoDeb.gridx = 1;
            gbc_textFieldImportoDeb.gridy = 3;
            this.panelCenter.add(this.getTextFieldImportoDeb(), gbc_textFieldImportoDeb);

            final MyLabel labelImportoCred = new MyLabel("Importo a credito");
            final GridBagConstraints gbc_labelImportoCred = new GridBagConstraints();
            gbc_labelImportoCred.anchor = GridBagConstraints.WEST;
            gbc_labelImportoCred.insets = new Insets(5, 10, 5, 10);
            gbc_labelImportoCred.gridx = 0;
            gbc_labelImportoCred.gridy = 4;
            this.panelCenter.add(labelImportoCred, gbc_labelImportoCred);
            final GridBagConstraints gbc_textFieldImportoCred = new GridBagConstraints();
            gbc_textFieldImportoCred.anchor = GridBagConstraints.WEST;
            gbc_textFieldImportoCred.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldImportoCred.gridx = 1;
            gbc_textFieldImportoCred.gridy = 4;
            this.panelCenter.add(this.getTextFieldImportoCred(), gbc_textFieldImportoCred);

            final MyLabel labelComune = new MyLabel("Comune");
            final GridBagConstraints gbc_labelComune = new GridBagConstraints();
            gbc_labelComune.anchor = GridBagConstraints.WEST;
            // Unlike the last row of the regional dialog, the Comune row keeps a 5-pixel bottom
            // inset because the property count and check boxes follow it.
            gbc_labelComune.insets = new Insets(5, 10, 5, 10);
            gbc_labelComune.gridx = 0;
            gbc_labelComune.gridy = 5;
            this.panelCenter.add(labelComune, gbc_labelComune);
            final GridBagConstraints gbc_comboBoxComune = new GridBagConstraints();
            gbc_comboBoxComune.anchor = GridBagConstraints.WEST;
            gbc_comboBoxComune.insets = new Insets(5, 10, 5, 10);
            gbc_comboBoxComune.gridx = 1;
            gbc_comboBoxComune.gridy = 5;
            this.panelCenter.add(this.getComboBoxComune(), gbc_comboBoxComune);

            final MyLabel labelNumImm = new MyLabel("Numero immobili");
            final GridBagConstraints gbc_labelNumImm = new GridBagConstraints();
            gbc_labelNumImm.anchor = GridBagConstraints.WEST;
            gbc_labelNumImm.insets = new Insets(5, 10, 5, 10);
            gbc_labelNumImm.gridx = 0;
            gbc_labelNumImm.gridy = 6;
            this.panelCenter.add(labelNumImm, gbc_labelNumImm);
            final GridBagConstraints gbc_textFieldNumImm = new GridBagConstraints();
            gbc_textFieldNumImm.anchor = GridBagConstraints.WEST;
            gbc_textFieldNumImm.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldNumImm.gridx = 1;
            gbc_textFieldNumImm.gridy = 6;
            this.panelCenter.add(this.getTextFieldNumImm(), gbc_textFieldNumImm);

            // Each check box carries its own caption, so column 0 is left empty on rows 7 to 10.
            final GridBagConstraints gbc_checkBoxRavvedimento = new GridBagConstraints();
            gbc_checkBoxRavvedimento.anchor = GridBagConstraints.WEST;
            gbc_checkBoxRavvedimento.insets = new Insets(5, 10, 5, 10);
            gbc_checkBoxRavvedimento.gridx = 1;
            gbc_checkBoxRavvedimento.gridy = 7;
            this.panelCenter.add(this.getCheckBoxRavvedimento(), gbc_checkBoxRavvedimento);

            final GridBagConstraints gbc_checkBoxVariazione = new GridBagConstraints();
            gbc_checkBoxVariazione.anchor = GridBagConstraints.WEST;
            gbc_checkBoxVariazione.insets = new Insets(5, 10, 5, 10);
            gbc_checkBoxVariazione.gridx = 1;
            gbc_checkBoxVariazione.gridy = 8;
            this.panelCenter.add(this.getCheckBoxVariazione(), gbc_checkBoxVariazione);

            final GridBagConstraints gbc_checkBoxAcconto = new GridBagConstraints();
            gbc_checkBoxAcconto.anchor = GridBagConstraints.WEST;
            gbc_checkBoxAcconto.insets = new Insets(5, 10, 5, 10);
            gbc_checkBoxAcconto.gridx = 1;
            gbc_checkBoxAcconto.gridy = 9;
            this.panelCenter.add(this.getCheckBoxAcconto(), gbc_checkBoxAcconto);

            final GridBagConstraints gbc_checkBoxSaldo = new GridBagConstraints();
            gbc_checkBoxSaldo.insets = new Insets(5, 10, 10, 10);
            gbc_checkBoxSaldo.anchor = GridBagConstraints.WEST;
            gbc_checkBoxSaldo.gridx = 1;
            gbc_checkBoxSaldo.gridy = 10;
            this.panelCenter.add(this.getCheckBoxSaldo(), gbc_checkBoxSaldo);
        }
        return this.panelCenter;
    }

    /**
     * This method initializes comboBoxCausale
     */
    private ComboBoxF24Tributoentelocale getComboBoxCausale() {
        if (this.comboBoxCausale == null) {
            this.comboBoxCausale = new ComboBoxF24Tributoentelocale();
        }
        return this.comboBoxCausale;
    }

    /**
     * This method initializes comboBoxMeseRif
     */
    private MyComboBoxMese getComboBoxMeseRif() {
        if (this.comboBoxMeseRif == null) {
            this.comboBoxMeseRif = new MyComboBoxMese();
            // Selecting the current month is only a starting value; the constructor replaces it
            // with its mese argument.
            this.comboBoxMeseRif.selectCurrentMonth();
        }
        return this.comboBoxMeseRif;
    }

    /**
     * This method initializes comboBoxAnnoRif
     */
    private MyComboBoxAnno getComboBoxAnnoRif() {
        if (this.comboBoxAnnoRif == null) {
            this.comboBoxAnnoRif = new MyComboBoxAnno(200);
            // The current year is likewise only a default, overwritten by the constructor's anno
            // argument.
            this.comboBoxAnnoRif.selectCurrentYear();
        }
        return this.comboBoxAnnoRif;
    }

    /**
     * This method initializes textFieldImportoDeb
     */
    private CurrencyFormattedTextField getTextFieldImportoDeb() {
        if (this.textFieldImportoDeb == null) {
            this.textFieldImportoDeb = new CurrencyFormattedTextField();
        }
        return this.textFieldImportoDeb;
    }

    /**
     * This method initializes textFieldImportoCred
     */
    private CurrencyFormattedTextField getTextFieldImportoCred() {
        if (this.textFieldImportoCred == null) {
            this.textFieldImportoCred = new CurrencyFormattedTextField();
        }
        return this.textFieldImportoCred;
    }

    private ComboBoxComune getComboBoxComune() {
        // The full list from Comune.getAll() is loaded once, when the box is first created. Later
        // calls return the already filled box without reloading it.
        if (this.comboBoxComune == null) {
            this.comboBoxComune = new ComboBoxComune();
            this.comboBoxComune.load(Comune.getAll());
        }
        return this.comboBoxComune;
    }

    private MyTextFieldInteger getTextFieldNumImm() {
        if (this.textFieldNumImm == null) {
            this.textFieldNumImm = new MyTextFieldInteger();
        }
        return this.textFieldNumImm;
    }

    private MyCheckBox getCheckBoxRavvedimento() {
        if (this.checkBoxRavvedimento == null) {
            // The caption given here is the only text shown for this flag, since no separate label
            // is laid out beside it; the same holds for the other three check boxes.
            this.checkBoxRavvedimento = new MyCheckBox("Ravvedimento");
        }
        return this.checkBoxRavvedimento;
    }

    private MyCheckBox getCheckBoxVariazione() {
        if (this.checkBoxVariazione == null) {
            this.checkBoxVariazione = new MyCheckBox("Variazione");
        }
        return this.checkBoxVariazione;
    }

    private MyCheckBox getCheckBoxAcconto() {
        if (this.checkBoxAcconto == null) {
            this.checkBoxAcconto = new MyCheckBox("Acconto");
        }
        return this.checkBoxAcconto;
    }

    private MyCheckBox getCheckBoxSaldo() {
        if (this.checkBoxSaldo == null) {
            this.checkBoxSaldo = new MyCheckBox("Saldo");
        }
        return this.checkBoxSaldo;
    }

    /**
     * Ritorna la causale selezionata nella combo box delle causali di questa classe.
     *
     * @return la causale selezionata
     */
    protected F24Tributoentelocale getCausale() {
        // Reads the box's selection on every call rather than a value captured when the dialog was
        // built.
        return this.getComboBoxCausale().getF24Tributoentelocale();
    }

    /**
     * Ritorna il mese scelto dall'utente
     *
     * @return il numero del mese
     */
    protected int getMese() {
        return this.getComboBoxMeseRif().getMeseSelezionato();
    }

    /**
     * Ritorna l'anno scelto dall'utente
     *
     * @return il numero dell'anno
     */
    protected int getAnno() {
        return this.getComboBoxAnnoRif().getAnnoSelezionato();
    }

    /**
     * Ritorna l'importo a debito inserito dall'utente nel campo importo a debito di questa classe
     *
     * @return l'importo a debito in euro
     */
    protected Money getImportoDebito() {
        // Wraps the debit field's BigDecimal as euro Money. getImportoCredito does the same for
        // the credit field, and the two stay separate amounts.
        return Money.euro(this.getTextFieldImportoDeb().getBigDecimal());
    }

    /**
     * Ritorna l'importo a credito inserito dall'utente nel campo importo a credito di questa classe
     *
     * @return l'importo a credito in euro
     */
    protected Money getImportoCredito() {
        return Money.euro(this.getTextFieldImportoCred().getBigDecimal());
    }

    protected Comune getComune() {
        // Returns the municipality currently selected in the box that was filled from
        // Comune.getAll() when first created.
        return this.getComboBoxComune().getComune();
    }

    protected Integer getNumeroImmobili() {
        // Returns Integer rather than int, passing on whatever the field's getInteger yields
        // without converting or defaulting it.
        return this.getTextFieldNumImm().getInteger();
    }

    protected boolean isRavvedimento() {
        // Reports only whether the Ravvedimento box is ticked. None of the four flag accessors
        // looks at another box, so nothing here ties Acconto to Saldo or any flag to another.
        return this.getCheckBoxRavvedimento().isSelected();
    }

    protected boolean isVariazione() {
        return this.getCheckBoxVariazione().isSelected();
    }

    protected boolean isAcconto() {
        return this.getCheckBoxAcconto().isSelected();
    }

    protected boolean isSaldo() {
        return this.getCheckBoxSaldo().isSelected();
    }
}
