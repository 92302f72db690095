/*
 * Shows a worker's yearly situation as nine tabs under a year selector and reloads the tabs
 * whenever the chosen year changes. The constructor builds the whole component tree at once
 * through the lazy getters: a center panel with the year combo on top and the tabbed pane below.
 * Each tab holds one sub-panel that is created once and then reused. A year change flows from the
 * combo's action listener into updateTabFields, which refreshes the title, passes the year to each
 * sub-panel through setAnno and then shows or hides the two year-dependent tabs. Subclasses supply
 * the selected worker, and only the Recapiti tab asks for it.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class PanelSituazAnno extends MyPanelWithTitle {

    private MyPanelBase panelCenter = null;
    private MyPanelBase panelAnno = null;
    private MyTabbedPane tabbedPane = null;

    private PanelRecapiti panelRecapiti = null;
    private PanelIrpef panelIrpef = null;
    private PanelTassazioneSostitutiva panelTassazioneSostituiva = null;
    private PanelInps panelInps = null;
    private PanelTfr panelTfr = null;
    private PanelAssistFisc730 panel730 = null;
    private PanelInail panelInail = null;
    private PanelTrattamIntegr panelTrattInteg = null;
    private PanelCreditoRenzi panelCreditoRenzi = null;

    private MyComboBoxAnno comboBoxAnno = null;

    /**
     * Tab positions, used both when the tabs are inserted and when updateTabDisplay looks them up;
     * they run 0 to 8 in insertion order, so adding, removing or reordering a tab means changing
     * these values and the insert sequence together.
     */
    private static final int TAB_INDEX_RECAPITI = 0;
    private static final int TAB_INDEX_INPS = 1;
    private static final int TAB_INDEX_IRPEF = 2;
    private static final int TAB_INDEX_TASSAZIONE_SOSTITUTIVA = 3;
    private static final int TAB_INDEX_TFR = 4;
    private static final int TAB_INDEX_730 = 5;
    private static final int TAB_INDEX_INAIL = 6;
    private static final int TAB_INDEX_TRATT_INTEG = 7;
    private static final int TAB_INDEX_CREDITO_RENZI = 8;

    protected abstract Lavoratore getLavoratoreSel();

    /**
     * Calling getPanelCenter here runs every lazy getter in the chain, so all nine tab panels and
     * the year combo exist once construction returns; no tab holds year data until a year is
     * passed in.
     */
    public PanelSituazAnno() {
        super();
        this.addPanel(this.getPanelCenter());
    }

    private MyPanelBase getPanelCenter() {
        if (this.panelCenter == null) {
            this.panelCenter = new MyPanelBase();
            this.panelCenter.setLayout(new BorderLayout());
            this.panelCenter.add(this.getTabbedPane(), BorderLayout.CENTER);
            this.panelCenter.add(this.getPanelAnno(), BorderLayout.NORTH);
        }
        return this.panelCenter;
    }

    private MyTabbedPane getTabbedPane() {
        if (this.tabbedPane == null) {
            // Tabs go in at rising indices 0 through 8, so each insert lands at the end and the
            // final positions match the TAB_INDEX constants.
            this.tabbedPane = new MyTabbedPane();
            this.tabbedPane.insertTab(TAB_INDEX_RECAPITI, "Recapiti", this.getPanelRecapiti());
            this.tabbedPane.insertTab(TAB_INDEX_INPS, "Inps", this.getPanelInps());
            this.tabbedPane.insertTab(TAB_INDEX_IRPEF, "Tassazione ordinaria", this.getPanelIrpef());
            this.tabbedPane.insertTab(TAB_INDEX_TASSAZIONE_SOSTITUTIVA, "Tassazione sostitutiva", this.getPanelTassazioneSostitutiva());
            this.tabbedPane.insertTab(TAB_INDEX_TFR, "Tfr", this.getPanelTfr());
            this.tabbedPane.insertTab(TAB_INDEX_730, "Assistenza fiscale M730", this.getPanel730());
            this.tabbedPane.insertTab(TAB_INDEX_INAIL, "Inail", this.getPanelInail());
            this.tabbedPane.insertTab(TAB_INDEX_TRATT_INTEG, "Trattamento integrativo L21/2020", this.getPanelTrattInteg());
            this.tabbedPane.insertTab(TAB_INDEX_CREDITO_RENZI, "Credito art.1. dl. 66/2014", this.getPanelCreditoRenzi());
        }
        return this.tabbedPane;
    }

    private PanelRecapiti getPanelRecapiti() {
        if (this.panelRecapiti == null) {
            // Anonymous subclass that answers getLavoratoreSel by asking this outer panel, so the
            // tab sees whichever worker the concrete subclass reports at the moment of the call.
            this.panelRecapiti = new PanelRecapiti() {

                @Override
                protected Lavoratore getLavoratoreSel() {
                    return PanelSituazAnno.this.getLavoratoreSel();
                }
            };
        }
        return this.panelRecapiti;
    }

    public PanelInps getPanelInps() {
        if (this.panelInps == null) {
            this.panelInps = new PanelInps();
        }
        return this.panelInps;
    }

    private PanelIrpef getPanelIrpef() {
        if (this.panelIrpef == null) {
            this.panelIrpef = new PanelIrpef();
        }
        return this.panelIrpef;
    }

    private PanelTassazioneSostitutiva getPanelTassazioneSostitutiva() {
        if (this.panelTassazioneSostituiva == null) {
            this.panelTassazioneSostituiva = new PanelTassazioneSostitutiva();
        }
        return this.panelTassazioneSostituiva;
    }

    private PanelTfr getPanelTfr() {
        if (this.panelTfr == null) {
            this.panelTfr = new PanelTfr();
        }
        return this.panelTfr;
    }

    private PanelAssistFisc730 getPanel730() {
        if (this.panel730 == null) {
            this.panel730 = new PanelAssistFisc730();
        }
        return this.panel730;
    }

    private PanelInail getPanelInail() {
        if (this.panelInail == null) {
            this.panelInail = new PanelInail();
        }
        return this.panelInail;
    }

    private PanelTrattamIntegr getPanelTrattInteg() {
        if (this.panelTrattInteg == null) {
            this.panelTrattInteg = new PanelTrattamIntegr();
        }
        return this.panelTrattInteg;
    }

    private PanelCreditoRenzi getPanelCreditoRenzi() {
        if (this.panelCreditoRenzi == null) {
            this.panelCreditoRenzi = new PanelCreditoRenzi();
        }
        return this.panelCreditoRenzi;
    }

    /**
     * Picks the current year in the combo; the tabs reload only if that selection fires the
     * combo's action listener, which forwards the year to updateTabFields.
     */
    public void updateFields() {
        this.getComboBoxAnno().selectCurrentYear();
    }

    /**
     * Entry point for a year change, for example from the combo listener: rebuilds the title, then
     * pushes annoSel to all nine panels in tab order before adjusting tab visibility.
     */
    public void updateTabFields(int annoSel) {
        String title = "Situazione anno";
        // A session with a subordinate worker gets that title suffix, and any other session gets
        // the parasubordinate one.
        if (Global.session.getSubordinato() != null) {
            title += Global.session.getTitleForSubordinato();
        } else {
            title += Global.session.getTitleForParasubordinato();
        }
        this.setTitle(title);
        // An exception stops the sequence where it occurs and is only printed, so the panels after
        // the failing one keep the previous year and updateTabDisplay does not run.
        try {
            this.getPanelRecapiti().setAnno(annoSel);
            this.getPanelInps().setAnno(annoSel);
            this.getPanelIrpef().setAnno(annoSel);
            this.getPanelTassazioneSostitutiva().setAnno(annoSel);
            this.getPanelTfr().setAnno(annoSel);
            this.getPanel730().setAnno(annoSel);
            this.getPanelInail().setAnno(annoSel);
            this.getPanelTrattInteg().setAnno(annoSel);
            this.getPanelCreditoRenzi().setAnno(annoSel);
            this.updateTabDisplay(annoSel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTabDisplay(int anno) {
        boolean panelBonusIrpefVisible = false;
        boolean panelCreditoRenziVisible = false;
        // The three comparisons cover every int, so both flags are always set here: 2020 shows
        // both tabs, 2021 shows only the integrative treatment tab, and 2019 shows only the credit
        // tab.
        if (anno == 2020) {
            panelBonusIrpefVisible = true;
            panelCreditoRenziVisible = true;
        } else if (anno > 2020) {
            panelBonusIrpefVisible = true;
            panelCreditoRenziVisible = false;
        } else if (anno < 2020) {
            panelBonusIrpefVisible = false;
            panelCreditoRenziVisible = true;
        }
        Global.showTab(this.getTabbedPane(), TAB_INDEX_TRATT_INTEG, panelBonusIrpefVisible);
        Global.showTab(this.getTabbedPane(), TAB_INDEX_CREDITO_RENZI, panelCreditoRenziVisible);

        // Se il panel sel non dovesse essere piu' visibile, seleziono il panel
        // 'Inail'.
        int tabSelectedIndex = this.getTabbedPane().getSelectedIndex();
        // Example: with the credit tab selected and the year changed to 2022, its flag is false,
        // so the selection jumps to Inail at index 6; a tab that stays visible keeps its
        // selection.
        if (tabSelectedIndex == TAB_INDEX_TRATT_INTEG) {
            if (!panelBonusIrpefVisible) {
                this.getTabbedPane().setSelectedIndex(TAB_INDEX_INAIL);
            }
        } else if (tabSelectedIndex == TAB_INDEX_CREDITO_RENZI) {
            if (!panelCreditoRenziVisible) {
                this.getTabbedPane().setSelectedIndex(TAB_INDEX_INAIL);
            }
        }
    }

    /**
     * One-row grid: the 'Anno' label in column 0 and the year combo in column 1, both anchored
     * west, with 20-pixel margins except for 10 pixels between the label and the combo.
     */
    private MyPanelBase getPanelAnno() {
        if (this.panelAnno == null) {

            this.panelAnno = new MyPanelBase();
            GridBagLayout gbl_panelAnno = new GridBagLayout();
            this.panelAnno.setLayout(gbl_panelAnno);

            GridBagConstraints gbc_labelAnno = new GridBagConstraints();
            gbc_labelAnno.insets = new Insets(20, 20, 20, 20);
            gbc_labelAnno.anchor = GridBagConstraints.WEST;
            gbc_labelAnno.gridx = 0;
            gbc_labelAnno.gridy = 0;

            MyLabel labelAnno = new MyLabel("Anno");
            this.panelAnno.add(labelAnno, gbc_labelAnno);

            GridBagConstraints gbc_ComboBoxAnno = new GridBagConstraints();
            gbc_ComboBoxAnno.anchor = GridBagConstraints.WEST;
            gbc_ComboBoxAnno.insets = new Insets(20, 10, 20, 20);
            gbc_ComboBoxAnno.gridx = 1;
            gbc_ComboBoxAnno.gridy = 0;
            this.panelAnno.add(this.getComboBoxAnno(), gbc_ComboBoxAnno);
        }
        return this.panelAnno;
    }

    public MyComboBoxAnno getComboBoxAnno() {
        if (this.comboBoxAnno == null) {
            this.comboBoxAnno = new MyComboBoxAnno();
            // Runs on each action event of the combo, so every change of year reloads all tabs
            // through updateTabFields with the year read back from the combo.
            this.comboBoxAnno.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    int selectedYear = PanelSituazAnno.this.getComboBoxAnno().getAnnoSelezionato();
                    PanelSituazAnno.this.updateTabFields(selectedYear);
                }
            });
        }
        return this.comboBoxAnno;
    }
}
