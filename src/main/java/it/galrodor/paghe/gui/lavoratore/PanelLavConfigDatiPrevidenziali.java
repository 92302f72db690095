/*
 * Edits two parts of the social-security data of the worker currently held in the global session,
 * inside two titled boxes. The upper box holds an optional additional social-security body, whose
 * charge is either percentage rates or fixed amounts, each split between worker and employer. The
 * lower box holds the INPS contribution limit: a standard limit picked through a category,
 * subcategory and qualification cascade, a custom limit, or no minimum. Widgets are built lazily
 * by their getters, and action listeners chain the cascade so that each level reloads the list
 * below it. updateFields clears everything and reloads it from the stored profiles; save writes
 * both boxes back and commits through CayennePoConnection.
 */
package it.galrodor.paghe.gui.lavoratore;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.CoEnteprevidenziale;
import it.galrodor.paghe.logic.paghe.ImpresaContratto;
import it.galrodor.paghe.logic.paghe.InpsLimitecategoria;
import it.galrodor.paghe.logic.paghe.InpsLimitecategoria2;
import it.galrodor.paghe.logic.paghe.InpsLimiteimponibile;
import it.galrodor.paghe.logic.paghe.InpsLimitequalifica;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.logic.paghe.Profiloprevidenzialealtro;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxCoEnteprevidenziale;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsLimitecategoria;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsLimitecategoria2;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsLimiteimponibile;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsLimitequalifica;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.textfields.MyTextFieldMassimale;
import it.galrodor.swing.element.combobox.MyJComboBoxWithClear;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ButtonGroup;

/**
 * The base class receives the worker type through the constructor and supplies setTitle and
 * addPanel, which the constructor uses.
 */
public class PanelLavConfigDatiPrevidenziali extends PanelLavConfig {

    /**
     * Outer container and its two boxes, each built once by its getter.
     */
    private MyPanelBase panelCenter = null;
    private MyPanelBase panelUlterDetraz = null;
    private MyPanelBase panelLimContr = null;
    /**
     * Percentage rates, editable only when the type combo is at index 0.
     */
    private PercentFormattedTextField textFieldAliqCaricoDatore = null;
    private PercentFormattedTextField textFieldAliqCaricoLavoratore = null;
    /**
     * Fixed amounts, editable only when the type combo is at index 1.
     */
    private CurrencyFormattedTextField textFieldCaricoLavoratore = null;
    private CurrencyFormattedTextField textFieldCaricoDatore = null;
    /**
     * Offers the bodies loaded by getComboBoxEnte; enabled only while checkBoxEnte is checked.
     */
    private ComboBoxCoEnteprevidenziale comboBoxEnte = null;
    /**
     * Position 0 is "Percentuale su imponibile" and position 1 is "Importo fisso"; the save, load
     * and enabling logic all test these indexes.
     */
    private MyJComboBoxWithClear comboBoxTipo = null;
    /**
     * Turns the additional-body box on or off; the box is stored only while this is checked.
     */
    private MyCheckBox checkBoxEnte = null;

    /**
     * Custom limit field, editable only while the custom radio is selected.
     */
    private MyTextFieldMassimale textFieldLimContrMinMaxPers = null;
    /**
     * Cascade of combos: category feeds subcategory, subcategory feeds qualification, and
     * qualification feeds the list of standard limits.
     */
    private ComboBoxInpsLimitecategoria2 comboBoxLimContrCat = null;
    private ComboBoxInpsLimitecategoria comboBoxLimContrSottocat = null;
    private ComboBoxInpsLimitequalifica comboBoxLimContrQual = null;
    private ComboBoxInpsLimiteimponibile comboBoxLimContrMinMaxStandard = null;
    /**
     * Start date of the limit; filled from the selected standard limit or from the stored limit.
     */
    private MyDatePicker datePickerLimContrValidoDal = null;
    /**
     * Three mutually exclusive limit modes, grouped in the constructor.
     */
    private MyRadioButton radioButtonLimContrMinMaxStandard = null;
    private MyRadioButton radioButtonLimContrMinMaxPers = null;
    private MyRadioButton radioButtonLimContrNoMinim = null;

    /**
     * Builds the panel for the given worker type and starts with the standard limit mode selected.
     */
    public PanelLavConfigDatiPrevidenziali(int tipoLavoratore) {
        super(tipoLavoratore);

        this.setTitle("Dati previdenziali");

        // The group makes the three limit radios exclusive; without it several modes could be
        // selected at once and saveMinMax would pick the first in its own test order.
        ButtonGroup bg2 = new ButtonGroup();
        bg2.add(this.getRadioButtonLimContrMinMaxPers());
        bg2.add(this.getRadioButtonLimContrNoMinim());
        bg2.add(this.getRadioButtonLimContrMinMaxStandard());
        // setSelected fires no action event, so updateRadio2 does not run here; widget states come
        // from their creation until a load or a radio click.
        this.getRadioButtonLimContrMinMaxStandard().setSelected(true);

        // Calling getPanelCenter here triggers the lazy creation of both boxes and every widget
        // they hold.
        this.addPanel(this.getPanelCenter());
    }

    /**
     * This method initializes panelCenter
     */
    private MyPanelBase getPanelCenter() {
        // The boxes are stacked in one column, the additional-body box in row 0 and the limit box
        // in row 1. Both use fill BOTH so they share the column width.
        if (this.panelCenter == null) {
            this.panelCenter = new MyPanelBase();
            this.panelCenter.setLayout(new GridBagLayout());
            final java.awt.GridBagConstraints constraints2 = new java.awt.GridBagConstraints();
            constraints2.fill = java.awt.GridBagConstraints.BOTH;
            constraints2.insets = new java.awt.Insets(10, 10, 5, 10);
            constraints2.gridx = 0;
            constraints2.gridy = 0;
            this.panelCenter.add(this.getPanelUlterDetraz(), constraints2);
            final java.awt.GridBagConstraints constraints24 = new java.awt.GridBagConstraints();
            constraints24.insets = new java.awt.Insets(5, 10, 10, 10);
            constraints24.fill = java.awt.GridBagConstraints.BOTH;
            constraints24.gridx = 0;
            constraints24.gridy = 1;
            this.panelCenter.add(this.getPanelLimContr(), constraints24);
        }
        return this.panelCenter;
    }

    private MyCheckBox getCheckBoxEnte() {
        // The listener runs only on user clicks, because setSelected fires no action event; code
        // that sets the box programmatically calls enableAll itself, as updateProfiloPrev2 does.
        if (this.checkBoxEnte == null) {
            this.checkBoxEnte = new MyCheckBox("Ente");
            this.checkBoxEnte.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    enableAll();
                }
            });
        }
        return this.checkBoxEnte;
    }

    private ComboBoxCoEnteprevidenziale getComboBoxEnte() {
        // The list is built once, and its order is the display order. Each entry is looked up by a
        // fixed id converted to short, so only these three bodies can be chosen.
        if (this.comboBoxEnte == null) {
            List<CoEnteprevidenziale> list = new ArrayList<CoEnteprevidenziale>();
            list.add(CoEnteprevidenziale.get(Conversion.intToShort(3)));
            list.add(CoEnteprevidenziale.get(Conversion.intToShort(5)));
            list.add(CoEnteprevidenziale.get(Conversion.intToShort(18)));

            this.comboBoxEnte = new ComboBoxCoEnteprevidenziale();
            this.comboBoxEnte.load(list);
        }
        return this.comboBoxEnte;
    }

    private MyJComboBoxWithClear getComboBoxTipo() {
        // The choice made here sets which pair of fields enableSomeFields unlocks and which pair
        // saveProfiloPrev2 stores.
        if (this.comboBoxTipo == null) {
            this.comboBoxTipo = new MyJComboBoxWithClear(MyJComboBoxWithClear.HEIGHT_S);
            // The cast relies on the component using a FlowLayout; left alignment keeps the combo
            // flush with the other controls in its grid cell.
            final java.awt.FlowLayout flowLayout = (java.awt.FlowLayout) this.comboBoxTipo.getLayout();
            flowLayout.setAlignment(java.awt.FlowLayout.LEFT);
            // Insertion order fixes the indexes read elsewhere: moving an entry would swap
            // percentage and fixed-amount handling in the save, load and enabling code.
            List<String> list = new LinkedList<String>();
            list.add("Percentuale su imponibile");
            list.add("Importo fisso");
            this.comboBoxTipo.loadComboWithString(list);

            // Each selection change re-runs enableSomeFields, so only the field pair matching the
            // chosen type stays editable.
            this.comboBoxTipo.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    enableSomeFields();
                }
            });
        }
        return this.comboBoxTipo;
    }

    private PercentFormattedTextField getTextFieldAliqCaricoLavoratore() {
        if (this.textFieldAliqCaricoLavoratore == null) {
            this.textFieldAliqCaricoLavoratore = new PercentFormattedTextField();
        }
        return this.textFieldAliqCaricoLavoratore;
    }

    private CurrencyFormattedTextField getTextFieldCaricoLavoratore() {
        if (this.textFieldCaricoLavoratore == null) {
            this.textFieldCaricoLavoratore = new CurrencyFormattedTextField();
        }
        return this.textFieldCaricoLavoratore;
    }

    private PercentFormattedTextField getTextFieldAliqCaricoDatore() {
        if (this.textFieldAliqCaricoDatore == null) {
            this.textFieldAliqCaricoDatore = new PercentFormattedTextField();
        }
        return this.textFieldAliqCaricoDatore;
    }

    private CurrencyFormattedTextField getTextFieldCaricoDatore() {
        if (this.textFieldCaricoDatore == null) {
            this.textFieldCaricoDatore = new CurrencyFormattedTextField();
        }
        return this.textFieldCaricoDatore;
    }

    /**
     * Keeps the upper box consistent with the checkbox. When the box is checked and no type is
     * selected, the type combo is set to its first entry, "Percentuale su imponibile". A type
     * chosen earlier, including the one loaded by updateProfiloPrev2, is kept.
     */
    protected void enableAll() {

        if (this.getCheckBoxEnte().isSelected()) {
            this.getComboBoxEnte().setEnabled(true);

            if (this.getComboBoxTipo().getSelectedIndex() < 0) {
                this.getComboBoxTipo().selectFirst();
            }
            this.getComboBoxTipo().setEnabled(true);
        } else {
            this.clearFields2();

            this.getComboBoxEnte().setEnabled(false);

            this.getComboBoxTipo().reset();
            this.getComboBoxTipo().setEnabled(false);
        }

        this.enableSomeFields();
    }

    /**
     * Disables all four amount fields, then enables only the pair for the selected type. For
     * example, index 0 unlocks the two rate fields and index 1 the two currency fields. Index -1,
     * meaning no selection, as after a reset when the checkbox is off, leaves all four disabled.
     */
    protected void enableSomeFields() {
        int index = this.getComboBoxTipo().getSelectedIndex();
        boolean b = false;
        this.getTextFieldAliqCaricoLavoratore().setEnabled(b);
        this.getTextFieldAliqCaricoDatore().setEnabled(b);
        this.getTextFieldCaricoLavoratore().setEnabled(b);
        this.getTextFieldCaricoDatore().setEnabled(b);
        b = true;
        if (index == 0) {
            this.getTextFieldAliqCaricoLavoratore().setEnabled(b);
            this.getTextFieldAliqCaricoDatore().setEnabled(b);
        } else if (index == 1) {
            this.getTextFieldCaricoLavoratore().setEnabled(b);
            this.getTextFieldCaricoDatore().setEnabled(b);
        }
    }

    /**
     * Writes the upper box to the other social-security profile of the current worker. When the
     * box is checked and a body is chosen, the record is fetched or created and only the pair
     * matching the type is stored. The other pair is set to null, so switching from percentage to
     * fixed drops the stored rates. When the box is checked but no body is chosen, nothing is
     * written or deleted. When the box is unchecked, any existing record for the profile id is
     * deleted.
     */
    public void saveProfiloPrev2() {
        Profilolavoratore profiloLav = this.getProfiloLavoratore();
        if (profiloLav != null) {
            if (this.getCheckBoxEnte().isSelected()) {
                Profiloprevidenzialealtro profiloPrevAltro = null;
                CoEnteprevidenziale entePrev = this.getComboBoxEnte().getCoEnteprevidenziale();
                if (entePrev != null) {
                    // The record is fetched or created only after a body is known, so checking the
                    // box without choosing a body creates no empty row.
                    profiloPrevAltro = Profiloprevidenzialealtro.getOrCreate(profiloLav);
                    Short identeprevidenziale = entePrev.getIdenteprevidenziale();
                    BigDecimal aliquotatotcaricolav = null;
                    BigDecimal aliquotatotcaricodat = null;
                    // Example: type 0 with rates 9.19 and 23.81 stores those rates and leaves both
                    // contributions null. A type index other than 0 or 1 stores null in all four
                    // values.
                    if (this.getComboBoxTipo().getSelectedIndex() == 0) {
                        aliquotatotcaricolav = this.getTextFieldAliqCaricoLavoratore().getBigDecimal();
                        aliquotatotcaricodat = this.getTextFieldAliqCaricoDatore().getBigDecimal();
                    }
                    BigDecimal contribtotcaricolav = null;
                    BigDecimal contribtotcaricodat = null;
                    if (this.getComboBoxTipo().getSelectedIndex() == 1) {
                        contribtotcaricolav = this.getTextFieldCaricoLavoratore().getBigDecimal();
                        contribtotcaricodat = this.getTextFieldCaricoDatore().getBigDecimal();
                    }
                    profiloPrevAltro.setAliquotatotcaricolav(aliquotatotcaricolav);
                    profiloPrevAltro.setAliquotatotcaricodat(aliquotatotcaricodat);
                    profiloPrevAltro.setContribtotcaricolav(contribtotcaricolav);
                    profiloPrevAltro.setContribtotcaricodat(contribtotcaricodat);
                    // The body id is stored together with the charge values, and one commit below
                    // persists all five setters.
                    profiloPrevAltro.setIdenteprevidenziale(identeprevidenziale);

                    CayennePoConnection.myCommit(0);
                }
            } else {
                // Looked up by profile id, without get-or-create, so unchecking the box on a
                // worker with no record performs no commit.
                Profiloprevidenzialealtro profiloPrevAltro = Profiloprevidenzialealtro.get(profiloLav.getIdprofilo());
                if (profiloPrevAltro != null) {
                    Profiloprevidenzialealtro.delete(profiloPrevAltro);
                    CayennePoConnection.myCommit(0);
                }
            }
        }
    }

    /**
     * Loads the upper box from the stored record. The type is inferred from the values: fixed
     * amount when either stored contribution is above zero, otherwise percentage. For example,
     * worker contribution 0 and employer contribution 15 selects "Importo fisso". The rates are
     * always copied into their fields. The body, checkbox and amounts are set only when a body id
     * is stored.
     */
    public void updateProfiloPrev2() {
        // Starts from a blank box, so a worker with no record shows empty fields instead of the
        // previous worker's values.
        this.clearFields();
        Profilolavoratore profiloLav = this.getProfiloLavoratore();
        if (profiloLav != null) {
            Profiloprevidenzialealtro profiloPrevAltro = Profiloprevidenzialealtro.get(profiloLav.getIdprofilo());
            if (profiloPrevAltro != null) {
                BigDecimal contribcaricolav = profiloPrevAltro.getContribtotcaricolav();
                BigDecimal contribcaricodat = profiloPrevAltro.getContribtotcaricodat();
                // Both sides are tested so that a record charging only one party still counts as
                // fixed amount.
                if (MathUtils.isGreaterThanZero(contribcaricolav) || MathUtils.isGreaterThanZero(contribcaricodat)) {
                    this.getComboBoxTipo().setSelectedIndex(1);
                } else {
                    this.getComboBoxTipo().setSelectedIndex(0);
                }
                BigDecimal aliquotatotcaricolav = profiloPrevAltro.getAliquotatotcaricolav();
                BigDecimal aliquotatotcaricodat = profiloPrevAltro.getAliquotatotcaricodat();
                this.getTextFieldAliqCaricoLavoratore().setBigDecimal(aliquotatotcaricolav);
                this.getTextFieldAliqCaricoDatore().setBigDecimal(aliquotatotcaricodat);

                Short idEnte = profiloPrevAltro.getIdenteprevidenziale();
                // Without a stored body id the checkbox stays unchecked, and the final enableAll
                // then clears the fields and resets the type through clearFields2.
                if (idEnte != null) {
                    this.getCheckBoxEnte().setSelected(true);

                    this.getComboBoxEnte().setCoEnteprevidenziale(CoEnteprevidenziale.get(idEnte));

                    this.getTextFieldCaricoLavoratore().setBigDecimal(contribcaricolav);
                    this.getTextFieldCaricoDatore().setBigDecimal(contribcaricodat);
                }
            }
        }
        // Aligns enabled states with the loaded values. The type was set above, so enableAll does
        // not replace it with the first entry.
        this.enableAll();
    }

    /**
     * Resets body, type and all four amounts but leaves the checkbox alone. enableAll calls it
     * when the box is unchecked, and clearFields calls it for a full reset.
     */
    private void clearFields2() {
        this.getComboBoxEnte().reset();
        this.getComboBoxTipo().reset();
        this.getTextFieldAliqCaricoLavoratore().clear();
        this.getTextFieldAliqCaricoDatore().clear();
        this.getTextFieldCaricoLavoratore().clear();
        this.getTextFieldCaricoDatore().clear();
    }

    /**
     * This method initializes panelUlterDetraz
     */
    private MyPanelBase getPanelUlterDetraz() {
        // Layout: row 0 holds the checkbox and body combo, and row 1 holds the type label and
        // combo. Rows 2 and 3 are worker and employer charges, each with the rate field in column
        // 1 and the amount field in column 2. Both fields stay visible; enableSomeFields decides
        // which one is editable.
        if (this.panelUlterDetraz == null) {
            this.panelUlterDetraz = new MyPanelBase();
            this.panelUlterDetraz.setBorderTitle("Ulteriore ente previdenziale");
            this.panelUlterDetraz.setLayout(new GridBagLayout());
            final GridBagConstraints constraints6 = new GridBagConstraints();
            constraints6.anchor = GridBagConstraints.WEST;
            // The first row has a top inset of 10 and the last row a bottom inset of 10, padding
            // the box border; inner rows use 5.
            constraints6.insets = new Insets(10, 10, 5, 10);
            constraints6.gridx = 0;
            constraints6.gridy = 0;
            this.panelUlterDetraz.add(this.getCheckBoxEnte(), constraints6);
            final GridBagConstraints constraints18 = new GridBagConstraints();
            constraints18.anchor = GridBagConstraints.WEST;
            constraints18.insets = new Insets(10, 10, 5, 10);
            constraints18.gridx = 1;
            constraints18.gridy = 0;
            this.panelUlterDetraz.add(this.getComboBoxEnte(), constraints18);
            final MyLabel labelFederale7 = new MyLabel("Tipo");
            final java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new java.awt.Insets(5, 10, 5, 10);
            constraints.gridx = 0;
            constraints.gridy = 1;
            this.panelUlterDetraz.add(labelFederale7, constraints);
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.anchor = GridBagConstraints.WEST;
            constraints3.insets = new Insets(5, 10, 5, 10);
            constraints3.gridx = 1;
            constraints3.gridy = 1;
            this.panelUlterDetraz.add(this.getComboBoxTipo(), constraints3);
            final MyLabel labelFederale4 = new MyLabel("Carico lavoratore");
            final java.awt.GridBagConstraints constraints11 = new java.awt.GridBagConstraints();
            constraints11.anchor = GridBagConstraints.WEST;
            constraints11.insets = new java.awt.Insets(5, 10, 5, 10);
            constraints11.gridx = 0;
            constraints11.gridy = 2;
            this.panelUlterDetraz.add(labelFederale4, constraints11);
            final java.awt.GridBagConstraints constraints1 = new java.awt.GridBagConstraints();
            constraints1.anchor = GridBagConstraints.WEST;
            constraints1.insets = new java.awt.Insets(5, 10, 5, 10);
            constraints1.gridx = 1;
            constraints1.gridy = 2;
            this.panelUlterDetraz.add(this.getTextFieldAliqCaricoLavoratore(), constraints1);
            final java.awt.GridBagConstraints constraints22 = new java.awt.GridBagConstraints();
            constraints22.anchor = GridBagConstraints.WEST;
            constraints22.insets = new java.awt.Insets(5, 10, 5, 10);
            constraints22.gridx = 2;
            constraints22.gridy = 2;
            this.panelUlterDetraz.add(this.getTextFieldCaricoLavoratore(), constraints22);
            MyLabel labelRegionale2 = new MyLabel("Carico datore");
            GridBagConstraints constraints9 = new GridBagConstraints();
            constraints9.anchor = GridBagConstraints.WEST;
            constraints9.insets = new Insets(5, 10, 10, 10);
            constraints9.gridx = 0;
            constraints9.gridy = 3;
            this.panelUlterDetraz.add(labelRegionale2, constraints9);
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.anchor = GridBagConstraints.WEST;
            constraints5.insets = new Insets(5, 10, 10, 10);
            constraints5.gridx = 1;
            constraints5.gridy = 3;
            this.panelUlterDetraz.add(this.getTextFieldAliqCaricoDatore(), constraints5);
            GridBagConstraints constraints21 = new GridBagConstraints();
            constraints21.anchor = GridBagConstraints.WEST;
            constraints21.insets = new Insets(5, 10, 10, 10);
            constraints21.gridx = 2;
            constraints21.gridy = 3;
            this.panelUlterDetraz.add(this.getTextFieldCaricoDatore(), constraints21);
        }
        return this.panelUlterDetraz;
    }

    /**
     * This method initializes panelLimContr
     */
    private MyPanelBase getPanelLimContr() {
        // Layout: row 0 holds the standard radio and combo, then the custom radio and field. Row 1
        // holds category and subcategory, and row 2 qualification. Row 3 holds the start date and
        // the no-minimum radio.
        if (this.panelLimContr == null) {
            this.panelLimContr = new MyPanelBase();
            this.panelLimContr.setBorderTitle("Limite contributivo Inps");
            this.panelLimContr.setLayout(new GridBagLayout());

            final java.awt.GridBagConstraints constraints28 = new java.awt.GridBagConstraints();
            constraints28.anchor = java.awt.GridBagConstraints.WEST;
            constraints28.insets = new java.awt.Insets(10, 10, 5, 10);
            constraints28.gridx = 0;
            constraints28.gridy = 0;
            this.panelLimContr.add(this.getRadioButtonLimContrMinMaxStandard(), constraints28);
            final java.awt.GridBagConstraints constraints31 = new java.awt.GridBagConstraints();
            // weightx 0 and fill NONE keep the limit combo and custom field at their preferred
            // width instead of stretching.
            constraints31.weightx = 0.0;
            constraints31.fill = java.awt.GridBagConstraints.NONE;
            constraints31.anchor = java.awt.GridBagConstraints.WEST;
            constraints31.insets = new java.awt.Insets(10, 10, 5, 10);
            constraints31.gridx = 1;
            constraints31.gridy = 0;
            this.panelLimContr.add(this.getComboBoxLimContrMinMaxStandard(), constraints31);
            final java.awt.GridBagConstraints constraints29 = new java.awt.GridBagConstraints();
            constraints29.anchor = java.awt.GridBagConstraints.WEST;
            constraints29.insets = new java.awt.Insets(10, 10, 5, 10);
            constraints29.gridx = 2;
            constraints29.gridy = 0;
            this.panelLimContr.add(this.getRadioButtonLimContrMinMaxPers(), constraints29);
            final java.awt.GridBagConstraints constraints30 = new java.awt.GridBagConstraints();
            constraints30.weightx = 0.0;
            constraints30.fill = java.awt.GridBagConstraints.NONE;
            constraints30.anchor = java.awt.GridBagConstraints.WEST;
            constraints30.insets = new java.awt.Insets(10, 10, 5, 10);
            constraints30.gridx = 3;
            constraints30.gridy = 0;
            this.panelLimContr.add(this.getTextFieldLimContrMinMaxPers(), constraints30);
            final java.awt.GridBagConstraints constraints21 = new java.awt.GridBagConstraints();
            constraints21.anchor = java.awt.GridBagConstraints.WEST;
            constraints21.insets = new java.awt.Insets(5, 10, 5, 10);
            constraints21.gridx = 0;
            constraints21.gridy = 1;
            MyLabel labelFederale19 = new MyLabel("Categoria");
            this.panelLimContr.add(labelFederale19, constraints21);
            final java.awt.GridBagConstraints constraints18 = new java.awt.GridBagConstraints();
            constraints18.anchor = java.awt.GridBagConstraints.WEST;
            constraints18.insets = new java.awt.Insets(5, 10, 5, 10);
            constraints18.gridx = 1;
            constraints18.gridy = 1;
            this.panelLimContr.add(this.getComboBoxLimContrCat(), constraints18);
            final java.awt.GridBagConstraints constraints19 = new java.awt.GridBagConstraints();
            constraints19.anchor = java.awt.GridBagConstraints.WEST;
            constraints19.insets = new java.awt.Insets(5, 10, 5, 10);
            constraints19.gridx = 2;
            constraints19.gridy = 1;
            MyLabel labelFederale18 = new MyLabel("Sottocategoria");
            this.panelLimContr.add(labelFederale18, constraints19);
            final java.awt.GridBagConstraints constraints20 = new java.awt.GridBagConstraints();
            constraints20.anchor = java.awt.GridBagConstraints.WEST;
            constraints20.insets = new java.awt.Insets(5, 10, 5, 10);
            constraints20.gridx = 3;
            constraints20.gridy = 1;
            this.panelLimContr.add(this.getComboBoxLimContrSottocat(), constraints20);
            final java.awt.GridBagConstraints constraints24 = new java.awt.GridBagConstraints();
            constraints24.anchor = java.awt.GridBagConstraints.WEST;
            constraints24.insets = new java.awt.Insets(5, 10, 5, 10);
            constraints24.gridx = 0;
            constraints24.gridy = 2;
            MyLabel labelFederale22 = new MyLabel("Qualifica");
            this.panelLimContr.add(labelFederale22, constraints24);
            final java.awt.GridBagConstraints constraints25 = new java.awt.GridBagConstraints();
            constraints25.anchor = java.awt.GridBagConstraints.WEST;
            constraints25.insets = new java.awt.Insets(5, 10, 5, 10);
            constraints25.gridx = 1;
            constraints25.gridy = 2;
            this.panelLimContr.add(this.getComboBoxLimContrQual(), constraints25);
            final java.awt.GridBagConstraints constraints26 = new java.awt.GridBagConstraints();
            constraints26.anchor = java.awt.GridBagConstraints.WEST;
            constraints26.insets = new java.awt.Insets(5, 10, 10, 10);
            constraints26.gridx = 0;
            constraints26.gridy = 3;
            MyLabel labelFederale25 = new MyLabel("Valido dal");
            this.panelLimContr.add(labelFederale25, constraints26);
            final java.awt.GridBagConstraints constraints27 = new java.awt.GridBagConstraints();
            constraints27.anchor = java.awt.GridBagConstraints.WEST;
            constraints27.insets = new java.awt.Insets(5, 10, 10, 10);
            constraints27.gridx = 1;
            constraints27.gridy = 3;
            this.panelLimContr.add(this.getDatePickerLimContrValidoDal(), constraints27);
            final java.awt.GridBagConstraints constraints32 = new java.awt.GridBagConstraints();
            constraints32.anchor = java.awt.GridBagConstraints.WEST;
            constraints32.insets = new java.awt.Insets(5, 10, 10, 10);
            constraints32.gridx = 2;
            constraints32.gridy = 3;
            this.panelLimContr.add(this.getRadioButtonLimContrNoMinim(), constraints32);
        }
        return this.panelLimContr;
    }

    private ComboBoxInpsLimitecategoria2 getComboBoxLimContrCat() {
        if (this.comboBoxLimContrCat == null) {
            this.comboBoxLimContrCat = new ComboBoxInpsLimitecategoria2();
            // First step of the cascade: any category change rebuilds the subcategory list and
            // clears the qualification.
            this.comboBoxLimContrCat.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updateCat1();
                }
            });
        }
        return this.comboBoxLimContrCat;
    }

    private MyRadioButton getRadioButtonLimContrNoMinim() {
        if (this.radioButtonLimContrNoMinim == null) {
            // This radio has no listener. saveMinMax treats it as the case where neither other
            // radio is selected and unlinks the limit.
            this.radioButtonLimContrNoMinim = new MyRadioButton("Non applicare minimale");
        }
        return this.radioButtonLimContrNoMinim;
    }

    private InpsLimiteimponibile getLimiteStandardSelezionato() {
        // Returns null when no standard limit is selected; saveMassimaleStd then links null.
        return this.getComboBoxLimContrMinMaxStandard().getInpsLimiteimponibile();
    }

    private ComboBoxInpsLimiteimponibile getComboBoxLimContrMinMaxStandard() {
        if (this.comboBoxLimContrMinMaxStandard == null) {
            this.comboBoxLimContrMinMaxStandard = new ComboBoxInpsLimiteimponibile();
            // Showing the chosen limit's start date in the date picker keeps the date shown equal
            // to the one saveMassimaleStd writes back.
            this.comboBoxLimContrMinMaxStandard.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updateDateLimite();
                }
            });
        }
        return this.comboBoxLimContrMinMaxStandard;
    }

    /**
     * Copies the selected standard limit's start date into the picker; with no selection the date
     * is set to null, clearing it.
     */
    private void updateDateLimite() {
        Date d = null;
        InpsLimiteimponibile limite = this.getLimiteStandardSelezionato();
        if (limite != null) {
            d = limite.getValidodal();
        }
        this.getDatePickerLimContrValidoDal().setDate(d);
    }

    /**
     * Clears subcategory and qualification, disables qualification, and loads the subcategories of
     * the chosen category. With no category the list stays null, is loaded as null, and the
     * subcategory combo is disabled. A fetched list enables the combo even when it is empty.
     */
    protected void updateCat1() {
        this.getComboBoxLimContrSottocat().reset();
        this.getComboBoxLimContrQual().reset();
        this.getComboBoxLimContrQual().setEnabled(false);
        InpsLimitecategoria2 cat2 = this.getComboBoxLimContrCat().getInpsLimitecategoria2();
        List<InpsLimitecategoria> doList = null;
        if (cat2 != null) {
            doList = InpsLimitecategoria.getAll(cat2);
        }
        boolean b = false;
        if (doList != null) {
            b = true;
        }
        this.getComboBoxLimContrSottocat().load(doList);
        this.getComboBoxLimContrSottocat().setEnabled(b);
    }

    private ComboBoxInpsLimitecategoria getComboBoxLimContrSottocat() {
        if (this.comboBoxLimContrSottocat == null) {
            this.comboBoxLimContrSottocat = new ComboBoxInpsLimitecategoria();
            // Second step of the cascade: a subcategory change rebuilds the qualification list.
            this.comboBoxLimContrSottocat.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updateMinimaleQualifica();
                }
            });
        }
        return this.comboBoxLimContrSottocat;
    }

    private MyRadioButton getRadioButtonLimContrMinMaxPers() {
        if (this.radioButtonLimContrMinMaxPers == null) {
            this.radioButtonLimContrMinMaxPers = new MyRadioButton("Min/Massimale personalizzato");
            // Clicking the custom mode re-runs updateRadio2 so that the custom field and date
            // become editable and the standard combo is locked.
            this.radioButtonLimContrMinMaxPers.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updateRadio2();
                }
            });
        }
        return this.radioButtonLimContrMinMaxPers;
    }

    /**
     * Same pattern one level down: resets the qualification and fills it with the qualifications
     * of the chosen subcategory. The combo is enabled only when a subcategory was chosen and a
     * list came back.
     */
    protected void updateMinimaleQualifica() {
        this.getComboBoxLimContrQual().reset();
        InpsLimitecategoria cat = this.getComboBoxLimContrSottocat().getInpsLimitecategoria();
        List<InpsLimitequalifica> doList = null;
        if (cat != null) {
            doList = InpsLimitequalifica.getAll(cat);
        }
        boolean b = false;
        if (doList != null) {
            b = true;
        }
        this.getComboBoxLimContrQual().load(doList);
        this.getComboBoxLimContrQual().setEnabled(b);
    }

    private ComboBoxInpsLimitequalifica getComboBoxLimContrQual() {
        if (this.comboBoxLimContrQual == null) {
            this.comboBoxLimContrQual = new ComboBoxInpsLimitequalifica();
            // Last step of the cascade: reloads the standard limits for the current subcategory
            // and qualification, excluding custom limits. The qualification may be null. With no
            // subcategory the limit list is left unchanged.
            this.comboBoxLimContrQual.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    InpsLimitecategoria cat1 = PanelLavConfigDatiPrevidenziali.this.getLimiteCategoria();
                    InpsLimitequalifica qualifica = PanelLavConfigDatiPrevidenziali.this.getLimitequalifica();
                    if (cat1 != null) {
                        List<InpsLimiteimponibile> list = InpsLimiteimponibile.getListNotCustom(cat1, qualifica);
                        PanelLavConfigDatiPrevidenziali.this.getComboBoxLimContrMinMaxStandard().load(list);
                    }
                }
            });
        }
        return this.comboBoxLimContrQual;
    }

    private InpsLimitecategoria getLimiteCategoria() {
        return this.getComboBoxLimContrSottocat().getInpsLimitecategoria();
    }

    private InpsLimitequalifica getLimitequalifica() {
        return this.getComboBoxLimContrQual().getInpsLimitequalifica();
    }

    /**
     * Pushes a stored limit and the company contract into the lower box. Subcategory,
     * qualification and date come from the limit; a contract, when present, replaces the
     * subcategory with its own category. The top category is then derived from the subcategory.
     * The mode is custom when the limit's flag converts to true, standard for any other non-null
     * limit, and no minimum when there is no limit.
     */
    private void updateLimiteImponibile(ImpresaContratto impContr, InpsLimiteimponibile minimale) {
        InpsLimitecategoria2 cat2 = null;
        InpsLimitecategoria cat1 = null;
        InpsLimitequalifica qualifica = null;
        Date dal = null;
        boolean isCustom = false;
        if (minimale != null) {
            Short s = minimale.getCustom();
            isCustom = Conversion.toBoolean(s);
            cat1 = minimale.getToLimitecategoria();
            dal = minimale.getValidodal();
            qualifica = minimale.getToLimitequalifica();
        }
        // The contract takes precedence: with both a limit and a contract, the subcategory shown
        // is the contract's, while qualification and date stay the limit's.
        if (impContr != null) {
            cat1 = impContr.getToCategoria();
        }

        if (cat1 != null) {
            cat2 = cat1.getToLimitecategoria2();
        }
        // Values are set top-down along the listener chain, in which each level's change rebuilds
        // the level below.
        this.getComboBoxLimContrCat().setInpsLimitecategoria2(cat2);
        this.getComboBoxLimContrSottocat().setInpsLimitecategoria(cat1);
        this.getComboBoxLimContrQual().setInpsLimitequalifica(qualifica);
        this.getDatePickerLimContrValidoDal().setDate(dal);
        if (isCustom) {
            this.getTextFieldLimContrMinMaxPers().setLimiteimponibile(minimale);
            this.getRadioButtonLimContrMinMaxPers().setSelected(true);
        } else {
            if (minimale != null) {
                this.getComboBoxLimContrMinMaxStandard().setInpsLimiteimponibile(minimale);
                this.getRadioButtonLimContrMinMaxStandard().setSelected(true);
            } else {
                this.getRadioButtonLimContrNoMinim().setSelected(true);
            }
        }
        // Needed because setSelected on the radios fires no action event, so the enabled states
        // would otherwise stay at their previous mode.
        this.updateRadio2();
    }

    /**
     * This method initializes radioButtonLimContrMinMaxStandard
     */
    private MyRadioButton getRadioButtonLimContrMinMaxStandard() {
        // Standard limit mode, the default selection made by the constructor and by clearRadio.
        if (this.radioButtonLimContrMinMaxStandard == null) {
            this.radioButtonLimContrMinMaxStandard = new MyRadioButton("Min/Massimale standard");
            // Clicking standard mode re-runs updateRadio2 to unlock the standard combo and lock
            // the custom field and date.
            this.radioButtonLimContrMinMaxStandard.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updateRadio2();
                }
            });
        }
        return this.radioButtonLimContrMinMaxStandard;
    }

    /**
     * Uses get-or-create, so reading the INPS profile of a worker can create that profile.
     */
    private Profiloprevidenziale getProfiloPrevidenziale() {
        return Profiloprevidenziale.getOrCreate(this.getProfiloLavoratore());
    }

    /**
     * Saves standard mode. The current subcategory, qualification and date are set on the selected
     * limit object itself, which is then linked to the worker's INPS profile. With no limit
     * selected the profile is linked to null.
     */
    private void saveMassimaleStd() {
        Profiloprevidenziale profiloInps = this.getProfiloPrevidenziale();
        if (profiloInps != null) {
            Date dal = this.getDatePickerLimContrValidoDal().getDate();
            InpsLimiteimponibile minimale = this.getLimiteStandardSelezionato();
            if (minimale != null) {
                InpsLimitecategoria cat1 = null;
                InpsLimitequalifica qualifica = null;
                cat1 = this.getLimiteCategoria();
                qualifica = this.getLimitequalifica();
                minimale.setToLimitequalifica(qualifica);
                minimale.setToLimitecategoria(cat1);
                minimale.setValidodal(dal);
            }
            profiloInps.setToLimiteimponibile(minimale);
            CayennePoConnection.myCommit(0);
        }
    }

    /**
     * Full reset of both boxes. The type is first set to its first entry, and clearFields2 then
     * resets it with the amounts. clearFields3 resets the limit box and returns to standard mode.
     */
    public void clearFields() {
        this.getCheckBoxEnte().setSelected(false);
        this.getComboBoxEnte().reset();
        this.getComboBoxTipo().selectFirst();
        this.clearFields2();
        this.clearFields3();
    }

    /**
     * Resets the cascade combos and the date, then restores standard mode together with its
     * enabled states.
     */
    private void clearFields3() {
        this.getComboBoxLimContrCat().reset();
        this.getComboBoxLimContrSottocat().reset();
        this.getComboBoxLimContrQual().reset();
        this.getDatePickerLimContrValidoDal().clear();
        this.clearRadio();
    }

    /**
     * Entry point for reloading from the stored data: clears everything, loads the additional
     * body, then the contribution limit.
     */
    public void updateFields() {
        this.clearFields();
        this.updateProfiloPrev2();
        this.updateMinMax();
    }

    /**
     * Loads the limit box. The contract comes from the session's subordinate worker and the limit
     * from the INPS profile. With no worker profile, or no INPS profile, the box stays as cleared.
     */
    public void updateMinMax() {
        Profilolavoratore profiloLav = this.getProfiloLavoratore();
        if (profiloLav != null) {
            Subordinato s = Global.session.getSubordinato();
            ImpresaContratto impContr = ImpresaContratto.get(s);
            InpsLimiteimponibile minimale = null;
            Profiloprevidenziale profiloInps = this.getProfiloPrevidenziale();
            if (profiloInps != null) {
                minimale = profiloInps.getToLimiteimponibile();
                this.updateLimiteImponibile(impContr, minimale);
            }
        }
    }

    /**
     * Enables or disables the three cascade combos together with one flag.
     */
    protected void enteSelected(boolean b) {
        this.getComboBoxLimContrSottocat().setEnabled(b);
        this.getComboBoxLimContrCat().setEnabled(b);
        this.getComboBoxLimContrQual().setEnabled(b);
    }

    /**
     * Saves the additional body first and the contribution limit second; each part commits itself.
     */
    @Override
    public void save() {
        this.saveProfiloPrev2();
        this.saveMinMax();
    }

    /**
     * Picks the save path from the radios: standard calls saveMassimaleStd, custom calls
     * saveMassimaleCustom. No minimum, or no radio selected, unlinks the limit from the INPS
     * profile.
     */
    private void saveMinMax() {
        Profilolavoratore profiloLav = this.getProfiloLavoratore();
        if (profiloLav != null) {
            Profiloprevidenziale profiloInps = this.getProfiloPrevidenziale();
            if (profiloInps != null) {
                boolean bMassimaleStd = false;
                boolean bMassimaleCustom = false;
                if (this.getRadioButtonLimContrMinMaxStandard().isSelected()) {
                    bMassimaleStd = true;
                } else if (this.getRadioButtonLimContrMinMaxPers().isSelected()) {
                    bMassimaleCustom = true;
                } else if (this.getRadioButtonLimContrNoMinim().isSelected()) {
                }
                if (bMassimaleStd) {
                    this.saveMassimaleStd();
                } else if (bMassimaleCustom) {
                    this.saveMassimaleCustom();
                } else {
                    profiloInps.setToLimiteimponibile(null);
                    CayennePoConnection.myCommit(0);
                }
                CayennePoConnection.myCommit(0);
            }
        }
    }

    /**
     * Links whatever limit the custom field returns directly to the INPS profile, without touching
     * category, qualification or date.
     */
    private void saveMassimaleCustom() {
        InpsLimiteimponibile limite = this.getLimiteimponibileCustom();
        Profiloprevidenziale profiloinps = this.getProfiloPrevidenziale();
        profiloinps.setToLimiteimponibile(limite);
        CayennePoConnection.myCommit(0);
    }

    private InpsLimiteimponibile getLimiteimponibileCustom() {
        return this.getTextFieldLimContrMinMaxPers().getLimiteimponibile();
    }

    /**
     * Restores the default standard mode. updateRadio2 is called explicitly because setSelected
     * fires no action event.
     */
    private void clearRadio() {
        boolean b = true;
        this.getRadioButtonLimContrMinMaxStandard().setSelected(b);
        this.updateRadio2();
    }

    /**
     * Derives enabled states from the mode. Standard unlocks only the limit combo. Custom unlocks
     * the custom field and the date, since a standard limit supplies its own date through
     * updateDateLimite. No minimum locks all three.
     */
    protected void updateRadio2() {
        boolean b1 = this.getRadioButtonLimContrMinMaxPers().isSelected();
        boolean b2 = this.getRadioButtonLimContrMinMaxStandard().isSelected();
        this.getComboBoxLimContrMinMaxStandard().setEnabled(b2);
        this.getTextFieldLimContrMinMaxPers().setEnabled(b1);
        this.getDatePickerLimContrValidoDal().setEnabled(b1);
    }

    private MyTextFieldMassimale getTextFieldLimContrMinMaxPers() {
        if (this.textFieldLimContrMinMaxPers == null) {
            this.textFieldLimContrMinMaxPers = new MyTextFieldMassimale();
            // Created disabled to match the default standard mode.
            this.textFieldLimContrMinMaxPers.setEnabled(false);
        }
        return this.textFieldLimContrMinMaxPers;
    }

    private MyDatePicker getDatePickerLimContrValidoDal() {
        if (this.datePickerLimContrValidoDal == null) {
            this.datePickerLimContrValidoDal = new MyDatePicker(MyDatePicker.NAVIGABILE);
            // Dates can only be chosen with the picker, not typed.
            this.datePickerLimContrValidoDal.setEditable(false);
        }
        return this.datePickerLimContrValidoDal;
    }

    /**
     * Resolved from the session on every call: the subordinate worker is used first, and the
     * parasubordinate only when there is no subordinate. The profile is fetched or created for the
     * found worker; with neither worker in the session the result is null, and the save and load
     * methods then do nothing.
     */
    protected Profilolavoratore getProfiloLavoratore() {
        Profilolavoratore profiloLav = null;
        Lavoratore lav = null;
        Subordinato sub = Global.session.getSubordinato();
        if (sub != null) {
            lav = sub.getToLavoratore();
        } else {
            Parasubordinato para = Global.session.getParasubordinato();
            if (para != null) {
                lav = para.getToLavoratore();
            }
        }
        if (lav != null) {
            profiloLav = Profilolavoratore.getOrCreate(lav);
        }
        return profiloLav;
    }
}
