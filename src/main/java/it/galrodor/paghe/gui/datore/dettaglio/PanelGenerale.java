/*
 * Displays, and partly edits, the general data of the company selected in the global session:
 * identifiers, economic classification, legal form, registered-office address, contacts and active
 * flag. The constructor lays out a four-column grid of label and field pairs, built through lazily
 * created component getters, so each widget exists once and is shared by the layout, the clearing
 * and the filling code. update() first blanks every field through clearFields() and then refills
 * them from the selected Impresa in updateFields(), so values from a previously shown company
 * cannot linger. save() writes back only the Ateco classification and the active flag, then
 * commits.
 */
package it.galrodor.paghe.gui.datore.dettaglio;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.IstatAteco;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxIstatAteco;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWizard;
import it.galrodor.swing.element.UTextFieldWithEmailLink;
import it.galrodor.swing.element.textfield.MyTextFieldWithWebLink;
import it.galrodor.swing.evolution.UTextFieldCf;
import it.galrodor.swing.evolution.UTextFieldPIva;
import it.galrodor.swing.evolution.UTextFieldPhone;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JCheckBox;

/**
 * Wizard page titled "Generale" whose widgets are held in fields and created on first access by
 * their getters.
 */
public class PanelGenerale extends MyPanelWizard {

    private MyTextField textFieldCodAnag = null;
    private UTextFieldCf textFieldCf = null;
    private UTextFieldPIva textFieldPiva = null;
    /**
     * Starts editable like any MyTextField, but updateFields() makes it editable only for a
     * company that is a natural person.
     */
    private MyTextField textFieldDenominazione = null;
    private MyPanelBase panelCenter = null;
    /**
     * Disabled, so the user cannot toggle it; updateFields() sets it from
     * Impresa.isPersonaFisica().
     */
    private MyCheckBox checkBoxImpresaIndividuale = null;
    private MyTextField textFieldFormaGiuridica = null;
    private UTextFieldWithEmailLink textFieldEmail = null;
    private MyTextFieldWithWebLink textFieldWeb = null;
    private UTextFieldPhone textFieldTel = null;
    private UTextFieldPhone textFieldFax = null;
    private MyTextField textFieldComuneSedeLegale = null;
    private MyTextField textFieldLocSedeLegale = null;
    private MyTextField textFieldIndSedeLegale = null;
    private MyTextField textFieldProvSedeLegale = null;
    /**
     * A combo box despite the field name; with checkBoxAttiva it is one of the two widgets whose
     * values save() persists.
     */
    private ComboBoxIstatAteco textFieldIstatAteco = null;
    /**
     * Left enabled and editable; its state becomes the company's active flag in save().
     */
    private JCheckBox checkBoxAttiva;

    /**
     * This is the default constructor
     */
    public PanelGenerale() {
        // getPanelCenter() creates every field component, so after construction the getters only
        // return existing instances.
        super();
        setTitle("Generale");
        addPanel(getPanelCenter());
        addToolbar(getToolBar());
    }

    /**
     * Builds the center grid on the first call and returns the same panel afterwards. Labels sit
     * in columns 0 and 2 and their fields in columns 1 and 3. Rows: 0 code and name, 1 VAT number
     * and tax code, 2 Ateco classification, 3 legal form and sole-proprietorship box, 4 street and
     * locality, 5 province and municipality, 6 phone and fax, 7 web and email, 8 active box.
     */
    private MyPanelBase getPanelCenter() {
        if (panelCenter == null) {

            // Field constraints use fill NONE and weightx 0, so each component keeps its preferred
            // size and, anchored WEST, stays at the left edge of its cell.
            GridBagConstraints gbc_textFieldProvSedeLegale = new java.awt.GridBagConstraints();
            gbc_textFieldProvSedeLegale.fill = GridBagConstraints.NONE;
            gbc_textFieldProvSedeLegale.gridy = 5;
            gbc_textFieldProvSedeLegale.weightx = 0.0;
            gbc_textFieldProvSedeLegale.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldProvSedeLegale.anchor = GridBagConstraints.WEST;
            gbc_textFieldProvSedeLegale.gridx = 1;

            GridBagConstraints gbc_textFieldIndSedeLegale = new java.awt.GridBagConstraints();
            gbc_textFieldIndSedeLegale.fill = GridBagConstraints.NONE;
            gbc_textFieldIndSedeLegale.gridy = 4;
            gbc_textFieldIndSedeLegale.weightx = 0.0;
            gbc_textFieldIndSedeLegale.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIndSedeLegale.anchor = GridBagConstraints.WEST;
            gbc_textFieldIndSedeLegale.gridx = 1;

            GridBagConstraints gbc_textFieldLocSedeLegale = new java.awt.GridBagConstraints();
            gbc_textFieldLocSedeLegale.fill = GridBagConstraints.NONE;
            gbc_textFieldLocSedeLegale.gridy = 4;
            gbc_textFieldLocSedeLegale.weightx = 0.0;
            gbc_textFieldLocSedeLegale.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldLocSedeLegale.anchor = GridBagConstraints.WEST;
            gbc_textFieldLocSedeLegale.gridx = 3;

            GridBagConstraints gbc_textFieldComuneSedeLegale = new java.awt.GridBagConstraints();
            gbc_textFieldComuneSedeLegale.fill = GridBagConstraints.NONE;
            gbc_textFieldComuneSedeLegale.gridy = 5;
            gbc_textFieldComuneSedeLegale.weightx = 0.0;
            gbc_textFieldComuneSedeLegale.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldComuneSedeLegale.anchor = GridBagConstraints.WEST;
            gbc_textFieldComuneSedeLegale.gridx = 3;

            GridBagConstraints gbc_textFieldFax = new java.awt.GridBagConstraints();
            gbc_textFieldFax.fill = GridBagConstraints.NONE;
            gbc_textFieldFax.gridy = 6;
            gbc_textFieldFax.weightx = 0.0;
            gbc_textFieldFax.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldFax.anchor = GridBagConstraints.WEST;
            gbc_textFieldFax.gridx = 3;

            GridBagConstraints gbc_textFieldTel = new java.awt.GridBagConstraints();
            gbc_textFieldTel.fill = GridBagConstraints.NONE;
            gbc_textFieldTel.gridy = 6;
            gbc_textFieldTel.weightx = 0.0;
            gbc_textFieldTel.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldTel.anchor = GridBagConstraints.WEST;
            gbc_textFieldTel.gridx = 1;

            GridBagConstraints gbc_textFieldWeb = new java.awt.GridBagConstraints();
            gbc_textFieldWeb.fill = GridBagConstraints.NONE;
            gbc_textFieldWeb.gridy = 7;
            gbc_textFieldWeb.weightx = 0.0;
            gbc_textFieldWeb.anchor = GridBagConstraints.WEST;
            gbc_textFieldWeb.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldWeb.gridx = 1;

            GridBagConstraints gbc_textFieldEmail = new java.awt.GridBagConstraints();
            gbc_textFieldEmail.fill = GridBagConstraints.NONE;
            gbc_textFieldEmail.gridy = 7;
            gbc_textFieldEmail.weightx = 0.0;
            gbc_textFieldEmail.anchor = GridBagConstraints.WEST;
            gbc_textFieldEmail.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldEmail.gridx = 3;

            // Label constraints only set cell, insets and anchor; all other GridBagConstraints
            // values stay at their defaults.
            GridBagConstraints gbc_labelEmail = new GridBagConstraints();
            gbc_labelEmail.gridx = 2;
            gbc_labelEmail.insets = new Insets(5, 10, 5, 10);
            gbc_labelEmail.anchor = GridBagConstraints.WEST;
            gbc_labelEmail.gridy = 7;

            MyLabel labelEmail = new MyLabel("Email");

            GridBagConstraints gbc_labelWeb = new GridBagConstraints();
            gbc_labelWeb.gridx = 0;
            gbc_labelWeb.insets = new Insets(5, 10, 5, 10);
            gbc_labelWeb.anchor = GridBagConstraints.WEST;
            gbc_labelWeb.gridy = 7;

            MyLabel labelWeb = new MyLabel("Web");

            GridBagConstraints gbc_labelFax = new GridBagConstraints();
            gbc_labelFax.gridx = 2;
            gbc_labelFax.insets = new Insets(5, 10, 5, 10);
            gbc_labelFax.anchor = GridBagConstraints.WEST;
            gbc_labelFax.gridy = 6;

            MyLabel labelFax = new MyLabel("Fax");

            GridBagConstraints gbc_labelTel = new GridBagConstraints();
            gbc_labelTel.gridx = 0;
            gbc_labelTel.insets = new Insets(5, 10, 5, 10);
            gbc_labelTel.anchor = GridBagConstraints.WEST;
            gbc_labelTel.gridy = 6;

            MyLabel labelTel = new MyLabel("Tel");

            GridBagConstraints gbc_labelLocSedeLegale = new GridBagConstraints();
            gbc_labelLocSedeLegale.gridx = 2;
            gbc_labelLocSedeLegale.anchor = GridBagConstraints.WEST;
            gbc_labelLocSedeLegale.insets = new Insets(5, 10, 5, 10);
            gbc_labelLocSedeLegale.gridy = 4;

            MyLabel labelLocSedeLegale = new MyLabel("Località sede legale");

            GridBagConstraints gbc_labelComuneSedeLegale = new GridBagConstraints();
            gbc_labelComuneSedeLegale.gridx = 2;
            gbc_labelComuneSedeLegale.anchor = GridBagConstraints.WEST;
            gbc_labelComuneSedeLegale.insets = new Insets(5, 10, 5, 10);
            gbc_labelComuneSedeLegale.gridy = 5;

            MyLabel labelComuneSedeLegale = new MyLabel("Comune sede legale");

            GridBagConstraints gbc_labelProvSedeLegale = new GridBagConstraints();
            gbc_labelProvSedeLegale.gridx = 0;
            gbc_labelProvSedeLegale.insets = new Insets(5, 10, 5, 10);
            gbc_labelProvSedeLegale.anchor = GridBagConstraints.WEST;
            gbc_labelProvSedeLegale.gridy = 5;

            MyLabel labelProvSedeLegale = new MyLabel("Provincia sede legale");

            GridBagConstraints gbc_labelIndSedeLegale = new GridBagConstraints();
            gbc_labelIndSedeLegale.gridx = 0;
            gbc_labelIndSedeLegale.anchor = GridBagConstraints.WEST;
            gbc_labelIndSedeLegale.insets = new Insets(5, 10, 5, 10);
            gbc_labelIndSedeLegale.gridy = 4;

            // Row 4 places the street in column 1 and the locality in column 3, while row 5 places
            // the province in column 1 and the municipality in column 3.
            MyLabel labelIndSedeLegale = new MyLabel("Indirizzo sede legale");
            GridBagConstraints gbc_textFieldFormaGiuridica = new GridBagConstraints();
            gbc_textFieldFormaGiuridica.fill = GridBagConstraints.NONE;
            gbc_textFieldFormaGiuridica.gridy = 3;
            gbc_textFieldFormaGiuridica.weightx = 0.0;
            gbc_textFieldFormaGiuridica.anchor = GridBagConstraints.WEST;
            gbc_textFieldFormaGiuridica.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldFormaGiuridica.gridx = 1;
            GridBagConstraints gbc_labelFormaGiuridica = new GridBagConstraints();
            gbc_labelFormaGiuridica.gridx = 0;
            gbc_labelFormaGiuridica.anchor = GridBagConstraints.WEST;
            gbc_labelFormaGiuridica.insets = new Insets(5, 10, 5, 10);
            gbc_labelFormaGiuridica.gridy = 3;
            MyLabel labelFormaGiuridica = new MyLabel("Forma giuridica");
            // The sole-proprietorship box takes column 2 of row 3, a label column, and has no
            // field beside it.
            GridBagConstraints gbc_checkBoxImpresaIndividuale = new GridBagConstraints();
            gbc_checkBoxImpresaIndividuale.gridx = 2;
            gbc_checkBoxImpresaIndividuale.anchor = GridBagConstraints.WEST;
            gbc_checkBoxImpresaIndividuale.insets = new Insets(5, 10, 5, 10);
            gbc_checkBoxImpresaIndividuale.gridy = 3;
            GridBagConstraints gbc_labelIstatAteco = new GridBagConstraints();
            gbc_labelIstatAteco.gridx = 0;
            gbc_labelIstatAteco.anchor = GridBagConstraints.WEST;
            gbc_labelIstatAteco.insets = new Insets(5, 10, 5, 10);
            gbc_labelIstatAteco.gridy = 2;
            // The text holds a <br/> break; it goes through Global.addHtmlTags so the label can
            // show it on two lines.
            MyLabel labelIstatAteco = new MyLabel(Global.addHtmlTags("Classificazione economica<br/>(Istat Ateco 2025)"));
            GridBagConstraints gbc_labelCodAnag = new GridBagConstraints();
            gbc_labelCodAnag.gridx = 0;
            // Row 0 items use a top inset of 10 instead of 5, padding the grid from the panel's
            // top edge.
            gbc_labelCodAnag.insets = new Insets(10, 10, 5, 10);
            gbc_labelCodAnag.anchor = GridBagConstraints.WEST;
            gbc_labelCodAnag.gridy = 0;
            GridBagConstraints gbc_labelDenominazione = new GridBagConstraints();
            gbc_labelDenominazione.anchor = GridBagConstraints.WEST;
            gbc_labelDenominazione.gridx = 2;
            gbc_labelDenominazione.gridy = 0;
            gbc_labelDenominazione.insets = new Insets(10, 10, 5, 10);
            GridBagConstraints gbc_textFieldPiva = new GridBagConstraints();
            gbc_textFieldPiva.fill = GridBagConstraints.NONE;
            gbc_textFieldPiva.gridy = 1;
            gbc_textFieldPiva.weightx = 0.0;
            gbc_textFieldPiva.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldPiva.anchor = GridBagConstraints.WEST;
            gbc_textFieldPiva.gridx = 1;
            GridBagConstraints gbc_textFieldCf = new GridBagConstraints();
            gbc_textFieldCf.fill = GridBagConstraints.NONE;
            gbc_textFieldCf.gridy = 1;
            gbc_textFieldCf.weightx = 0.0;
            gbc_textFieldCf.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldCf.anchor = GridBagConstraints.WEST;
            gbc_textFieldCf.gridx = 3;
            GridBagConstraints gbc_labelCf = new GridBagConstraints();
            gbc_labelCf.gridx = 2;
            gbc_labelCf.insets = new Insets(5, 10, 5, 10);
            gbc_labelCf.anchor = GridBagConstraints.WEST;
            gbc_labelCf.gridy = 1;
            MyLabel labelCf = new MyLabel("Codice fiscale");
            GridBagConstraints gbc_labelPiva = new GridBagConstraints();
            gbc_labelPiva.gridx = 0;
            gbc_labelPiva.insets = new Insets(5, 10, 5, 10);
            gbc_labelPiva.anchor = GridBagConstraints.WEST;
            gbc_labelPiva.gridy = 1;
            MyLabel labelPiva = new MyLabel("Partita iva");
            GridBagConstraints gbc_textFieldDenominazione = new GridBagConstraints();
            gbc_textFieldDenominazione.fill = GridBagConstraints.NONE;
            gbc_textFieldDenominazione.gridy = 0;
            gbc_textFieldDenominazione.weightx = 0.0;
            gbc_textFieldDenominazione.insets = new Insets(10, 10, 5, 10);
            gbc_textFieldDenominazione.anchor = GridBagConstraints.WEST;
            gbc_textFieldDenominazione.gridx = 3;
            MyLabel labelDenominazione = new MyLabel("Denominazione");
            GridBagConstraints gbc_textFieldCodAnag = new GridBagConstraints();
            gbc_textFieldCodAnag.fill = GridBagConstraints.NONE;
            gbc_textFieldCodAnag.gridx = 1;
            gbc_textFieldCodAnag.gridy = 0;
            gbc_textFieldCodAnag.insets = new Insets(10, 10, 5, 10);
            gbc_textFieldCodAnag.anchor = GridBagConstraints.WEST;
            gbc_textFieldCodAnag.weightx = 0.0;
            MyLabel labelCodAnag = new MyLabel("Codice anagrafica");
            panelCenter = new MyPanelBase();
            GridBagLayout gbl_panelCenter = new GridBagLayout();
            // Nine row weights and four column weights match rows 0-8 and columns 0-3. Because
            // every weight is zero, GridBagLayout gives no extra space to any cell and leaves the
            // slack around the grid.
            gbl_panelCenter.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
            gbl_panelCenter.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0};
            panelCenter.setLayout(gbl_panelCenter);
            panelCenter.add(labelCodAnag, gbc_labelCodAnag);
            panelCenter.add(getTextFieldCodAnag(), gbc_textFieldCodAnag);
            panelCenter.add(labelDenominazione, gbc_labelDenominazione);
            panelCenter.add(getTextFieldDenominazione(), gbc_textFieldDenominazione);
            panelCenter.add(labelPiva, gbc_labelPiva);
            panelCenter.add(labelCf, gbc_labelCf);
            panelCenter.add(getTextFieldCf(), gbc_textFieldCf);
            panelCenter.add(getTextFieldPiva(), gbc_textFieldPiva);
            panelCenter.add(labelIstatAteco, gbc_labelIstatAteco);
            // The combo uses the default fill NONE and weightx 0, like the text fields.
            GridBagConstraints gbc_textFieldIstatAteco = new GridBagConstraints();
            gbc_textFieldIstatAteco.anchor = GridBagConstraints.WEST;
            gbc_textFieldIstatAteco.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIstatAteco.gridx = 1;
            gbc_textFieldIstatAteco.gridy = 2;
            panelCenter.add(getTextFieldIstatAteco(), gbc_textFieldIstatAteco);
            panelCenter.add(getCheckBoxImpresaIndividuale(), gbc_checkBoxImpresaIndividuale);
            panelCenter.add(labelFormaGiuridica, gbc_labelFormaGiuridica);
            panelCenter.add(getTextFieldFormaGiuridica(), gbc_textFieldFormaGiuridica);
            panelCenter.add(labelIndSedeLegale, gbc_labelIndSedeLegale);
            panelCenter.add(labelProvSedeLegale, gbc_labelProvSedeLegale);
            panelCenter.add(labelComuneSedeLegale, gbc_labelComuneSedeLegale);
            panelCenter.add(labelLocSedeLegale, gbc_labelLocSedeLegale);
            panelCenter.add(labelTel, gbc_labelTel);
            panelCenter.add(labelFax, gbc_labelFax);
            panelCenter.add(labelWeb, gbc_labelWeb);
            panelCenter.add(labelEmail, gbc_labelEmail);
            panelCenter.add(getTextFieldEmail(), gbc_textFieldEmail);
            panelCenter.add(getTextFieldWeb(), gbc_textFieldWeb);
            panelCenter.add(getTextFieldTel(), gbc_textFieldTel);
            panelCenter.add(getTextFieldFax(), gbc_textFieldFax);
            panelCenter.add(getTextFieldComuneSedeLegale(), gbc_textFieldComuneSedeLegale);
            panelCenter.add(getTextFieldLocSedeLegale(), gbc_textFieldLocSedeLegale);
            panelCenter.add(getTextFieldIndSedeLegale(), gbc_textFieldIndSedeLegale);
            panelCenter.add(getTextFieldProvSedeLegale(), gbc_textFieldProvSedeLegale);

            GridBagConstraints gbc_checkBoxAttiva = new GridBagConstraints();
            gbc_checkBoxAttiva.anchor = GridBagConstraints.WEST;
            // Bottom inset 10 on the last row mirrors the larger top inset of row 0.
            gbc_checkBoxAttiva.insets = new Insets(5, 10, 10, 10);
            gbc_checkBoxAttiva.gridx = 1;
            gbc_checkBoxAttiva.gridy = 8;
            panelCenter.add(getCheckBoxAttiva(), gbc_checkBoxAttiva);
        }
        return panelCenter;
    }

    /**
     * Read-only; updateFields() fills it with Impresa.getIdAsString().
     */
    private MyTextField getTextFieldCodAnag() {
        if (textFieldCodAnag == null) {
            textFieldCodAnag = new MyTextField();
            textFieldCodAnag.setEditable(false);
        }
        return textFieldCodAnag;
    }

    /**
     * No editability is set here; updateFields() decides it for each company shown.
     */
    private MyTextField getTextFieldDenominazione() {
        if (textFieldDenominazione == null) {
            textFieldDenominazione = new MyTextField();
        }
        return textFieldDenominazione;
    }

    /**
     * Tax code and VAT number are shown read-only and filled straight from the company record.
     */
    private UTextFieldCf getTextFieldCf() {
        if (textFieldCf == null) {
            textFieldCf = new UTextFieldCf();
            textFieldCf.setEditable(false);
        }
        return textFieldCf;
    }

    private UTextFieldPIva getTextFieldPiva() {
        if (textFieldPiva == null) {
            textFieldPiva = new UTextFieldPIva();
            textFieldPiva.setEditable(false);
        }
        return textFieldPiva;
    }

    /**
     * Resets text fields and both check boxes to blank or unselected. The Ateco combo is not
     * touched here; updateFields() sets it whenever a company is selected.
     */
    protected void clearFields() {
        getTextFieldCodAnag().clear();
        getTextFieldDenominazione().clear();
        getTextFieldCf().clear();
        getTextFieldPiva().clear();
        getTextFieldFormaGiuridica().clear();
        getCheckBoxImpresaIndividuale().setSelected(false);
        getTextFieldEmail().clear();
        getTextFieldFax().clear();
        getTextFieldTel().clear();
        getTextFieldWeb().clear();
        getTextFieldIndSedeLegale().clear();
        getTextFieldComuneSedeLegale().clear();
        getTextFieldLocSedeLegale().clear();
        getTextFieldProvSedeLegale().clear();
        getCheckBoxAttiva().setSelected(false);
    }

    /**
     * Does nothing when no company is selected. Otherwise it copies only the combo's
     * classification and the active box into the session's Impresa and commits. Other fields,
     * including an edited name, are not written to the entity here.
     */
    protected void save() {
        Impresa impresa = Global.session.getImpresaSelezionata();
        if (impresa != null) {
            impresa.setToAteco(getTextFieldIstatAteco().getIstatAteco());
            // setAttiva takes a short, so Conversion.toShort turns the check box boolean into that
            // form.
            impresa.setAttiva(Conversion.toShort(getCheckBoxAttiva().isSelected()));
            CayennePoConnection.myCommit(0);
        }
    }

    /**
     * Clearing first matters: updateFields() only sets fields for which data exists. A company
     * lacking an address or contacts would otherwise show the previous company's values.
     */
    protected void update() {
        clearFields();
        updateFields();
    }

    /**
     * Fills the widgets from the session's selected company. It relies on clearFields() having
     * run, because each optional branch skipped for a null relation leaves the blank value from
     * clearing.
     */
    private void updateFields() { // TODO riscrivere la logica di questo metodo
        Impresa impresa = Global.session.getImpresaSelezionata();
        if (impresa != null) {
            getTextFieldCodAnag().setText(impresa.getIdAsString());
            getTextFieldDenominazione().setText(impresa.getDenominazione());
            getTextFieldCf().setText(impresa.getCf());
            getTextFieldPiva().setText(impresa.getPiva());
            getTextFieldIstatAteco().setIstatAteco(impresa.getToAteco());
            getCheckBoxAttiva().setSelected(impresa.isAttiva());
            // Stays empty unless both the legal-person record and its legal nature exist, so the
            // legal-form field shows nothing in every other case.
            String desc = "";
            Personagiuridica pg = impresa.getToPersonagiuridica();
            if (pg != null) {
                if (pg.getToNaturagiuridica() != null) {
                    desc = pg.getToNaturagiuridica().getDescrizione();
                }
            }
            getTextFieldFormaGiuridica().setText(desc);
            //------------------------------
            boolean personaFisica = false;
            // Computed once and applied at the end to both the name field's editability and the
            // disabled sole-proprietorship box.
            if (impresa.isPersonaFisica()) {
                personaFisica = true;
            }
            //------------------------------
            Personafisica pf = impresa.getToPersonafisica();
            // Legal-person contacts take precedence; natural-person contacts are used only when
            // there is no legal-person record. With neither, the four contact fields keep their
            // cleared values.
            if (pg != null) {
                getTextFieldEmail().setText(pg.getEmail());
                getTextFieldFax().setText(pg.getFax());
                getTextFieldTel().setText(pg.getTel());
                getTextFieldWeb().setText(pg.getWeb());
            } else if (pf != null) {
                getTextFieldEmail().setText(pf.getEmail());
                getTextFieldFax().setText(pf.getFax());
                getTextFieldTel().setText(pf.getTel());
                // A natural person supplies no web address here, so the web field is explicitly
                // set to null.
                getTextFieldWeb().setText(null);
            }
            //------------------------------
            Indirizzo indirizzo = null;                     // TODO: gestire il caso di più indirizzi nella scheda azienda
            String cap = null;
            // Position 0 is cast to Indirizzo and position 1 to String. A non-null list therefore
            // needs at least two entries, and either entry may be null.
            List<Object> list = impresa.getIndirizzoECap();
            if (list != null) {
                Object first = list.get(0);
                Object second = list.get(1);
                if (first != null) {
                    indirizzo = (Indirizzo) first;
                }
                if (second != null) {
                    cap = (String) second;
                }
            }
            // Each level (address, municipality, province) is checked for null. A missing level
            // leaves its field and every deeper one blank.
            if (indirizzo != null) {
                Comune comune = indirizzo.getToComune();
                getTextFieldIndSedeLegale().setText(indirizzo.toVia());
                getTextFieldLocSedeLegale().setText(indirizzo.getLocalita());
                if (comune != null) {
                    getTextFieldComuneSedeLegale().setText(comune.getDenominazione());
                    Provincia provincia = comune.getToProvincia();
                    if (provincia != null) {
                        getTextFieldProvSedeLegale().setText(provincia.getDenominazione());
                    }
                }
            }
            //------------------------------
            getTextFieldDenominazione().setEditable(personaFisica);
            getCheckBoxImpresaIndividuale().setSelected(personaFisica);
        }
    }

    /**
     * Display-only indicator: setEnabled(false) stops the user from changing a value that
     * updateFields() derives from the company.
     */
    private MyCheckBox getCheckBoxImpresaIndividuale() {
        if (checkBoxImpresaIndividuale == null) {
            checkBoxImpresaIndividuale = new MyCheckBox("Impresa individuale");
            checkBoxImpresaIndividuale.setEnabled(false);
        }
        return checkBoxImpresaIndividuale;
    }

    /**
     * Read-only; shows the legal-nature description or an empty string.
     */
    private MyTextField getTextFieldFormaGiuridica() {
        if (textFieldFormaGiuridica == null) {
            textFieldFormaGiuridica = new MyTextField();
            textFieldFormaGiuridica.setEditable(false);
        }
        return textFieldFormaGiuridica;
    }

    /**
     * The email, web, phone and fax widgets are all created read-only; updateFields() fills them
     * from the legal-person or natural-person record.
     */
    private UTextFieldWithEmailLink getTextFieldEmail() {
        if (textFieldEmail == null) {
            textFieldEmail = new UTextFieldWithEmailLink();
            textFieldEmail.setEditable(false);
        }
        return textFieldEmail;
    }

    private MyTextFieldWithWebLink getTextFieldWeb() {
        if (textFieldWeb == null) {
            textFieldWeb = new MyTextFieldWithWebLink();
            textFieldWeb.setEditable(false);
        }
        return textFieldWeb;
    }

    private UTextFieldPhone getTextFieldTel() {
        if (textFieldTel == null) {
            textFieldTel = new UTextFieldPhone();
            textFieldTel.setEditable(false);
        }
        return textFieldTel;
    }

    private UTextFieldPhone getTextFieldFax() {
        if (textFieldFax == null) {
            textFieldFax = new UTextFieldPhone();
            textFieldFax.setEditable(false);
        }
        return textFieldFax;
    }

    /**
     * The four registered-office widgets are created read-only and are filled only from the
     * address returned by getIndirizzoECap().
     */
    private MyTextField getTextFieldComuneSedeLegale() {
        if (textFieldComuneSedeLegale == null) {
            textFieldComuneSedeLegale = new MyTextField();
            textFieldComuneSedeLegale.setEditable(false);
        }
        return textFieldComuneSedeLegale;
    }

    private MyTextField getTextFieldLocSedeLegale() {
        if (textFieldLocSedeLegale == null) {
            textFieldLocSedeLegale = new MyTextField();
            textFieldLocSedeLegale.setEditable(false);
        }
        return textFieldLocSedeLegale;
    }

    private MyTextField getTextFieldIndSedeLegale() {
        if (textFieldIndSedeLegale == null) {
            textFieldIndSedeLegale = new MyTextField();
            textFieldIndSedeLegale.setEditable(false);
        }
        return textFieldIndSedeLegale;
    }

    private MyTextField getTextFieldProvSedeLegale() {
        if (textFieldProvSedeLegale == null) {
            textFieldProvSedeLegale = new MyTextField();
            textFieldProvSedeLegale.setEditable(false);
        }
        return textFieldProvSedeLegale;
    }

    /**
     * The options are loaded once, when the combo is first created, with the 2025 Ateco list,
     * matching the label's text. Later updates only change the selection through setIstatAteco().
     */
    private ComboBoxIstatAteco getTextFieldIstatAteco() {
        if (textFieldIstatAteco == null) {
            textFieldIstatAteco = new ComboBoxIstatAteco();
            textFieldIstatAteco.load(IstatAteco.getAll(2025, false));
        }
        return textFieldIstatAteco;
    }

    /**
     * A plain JCheckBox, unlike the MyCheckBox used for the sole-proprietorship flag. It is never
     * disabled, so its state can be changed and persisted by save().
     */
    private JCheckBox getCheckBoxAttiva() {
        if (checkBoxAttiva == null) {
            checkBoxAttiva = new JCheckBox("Impresa attiva");
        }
        return checkBoxAttiva;
    }

}
