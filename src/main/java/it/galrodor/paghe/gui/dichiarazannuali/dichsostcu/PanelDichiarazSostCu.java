/*
 * Builds a form where the user picks an impresa, one of its workers and a reference year, then
 * produces a PDF dichiarazione sostitutiva for the certificazione unica. update() resets the form,
 * loads the session user's active imprese and preselects the session's impresa, which in turn
 * fills the worker list. The create button runs a background Task that checks the three
 * selections, builds a ModelDichiarazioneSostitutiva, renders it with ReportMaster into the CU
 * directory and opens the PDF. Changing the impresa reloads the workers and selects the only one
 * when exactly one exists.
 */
package it.galrodor.paghe.gui.dichiarazannuali.dichsostcu;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.reporting.html2pdf.ReportMaster;
import it.galrodor.paghe.reporting.html2pdf.cu.ModelDichiarazioneSostitutiva;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonPdf;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.comboboxes.ComboBoxLavoratore;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.util.Config;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

/**
 * Dichiarazione sostitutiva per Certificazioni Uniche
 */
public class PanelDichiarazSostCu extends MyPanelWithTitle {

    /**
     * Public, yet filled only by getPanelCenter, which the constructor calls before adding the
     * toolbar.
     */
    public MyPanelBase panelCenter = null;
    private MyToolBar toolBar = null;
    private MyButtonPdf buttonCreaDichiaraz = null;
    private ComboBoxImpresa comboBoxImpresa = null;
    private ComboBoxLavoratore comboBoxLavoratore = null;
    private MyComboBoxAnno comboBoxAnnoRiferimento = null;

    public PanelDichiarazSostCu() {
        this.setTitle("Dichiarazione sostitutiva certificazione unica");
        this.addPanel(getPanelCenter());
        this.addToolbar(getToolBar());
    }

    private MyPanelBase getPanelCenter() {
        if (panelCenter == null) {
            panelCenter = new MyPanelBase();
            // A three-row grid: labels in column 0 and combo boxes in column 1, all anchored west.
            // Only the first row has a 10-pixel top inset and only the last a 10-pixel bottom
            // inset, giving a margin around the block.
            panelCenter.setLayout(new GridBagLayout());

            final MyLabel labelImpresa = new MyLabel("Impresa");
            final GridBagConstraints gbc_labelImpresa = new GridBagConstraints();
            gbc_labelImpresa.insets = new Insets(10, 10, 5, 10);
            gbc_labelImpresa.anchor = GridBagConstraints.WEST;
            gbc_labelImpresa.gridx = 0;
            gbc_labelImpresa.gridy = 0;
            panelCenter.add(labelImpresa, gbc_labelImpresa);
            final GridBagConstraints gbc_comboBoxImpresa = new GridBagConstraints();
            gbc_comboBoxImpresa.anchor = GridBagConstraints.WEST;
            gbc_comboBoxImpresa.insets = new Insets(10, 10, 5, 10);
            gbc_comboBoxImpresa.gridx = 1;
            gbc_comboBoxImpresa.gridy = 0;
            panelCenter.add(getComboBoxImpresa(), gbc_comboBoxImpresa);
            final MyLabel labelLavoratore = new MyLabel("Lavoratore");
            final GridBagConstraints gbc_labelLavoratore = new GridBagConstraints();
            gbc_labelLavoratore.anchor = GridBagConstraints.WEST;
            gbc_labelLavoratore.insets = new Insets(5, 10, 5, 10);
            gbc_labelLavoratore.gridx = 0;
            gbc_labelLavoratore.gridy = 1;
            panelCenter.add(labelLavoratore, gbc_labelLavoratore);
            final GridBagConstraints gbc_comboBoxLavoratore = new GridBagConstraints();
            gbc_comboBoxLavoratore.anchor = GridBagConstraints.WEST;
            gbc_comboBoxLavoratore.insets = new Insets(5, 10, 5, 10);
            gbc_comboBoxLavoratore.gridx = 1;
            gbc_comboBoxLavoratore.gridy = 1;
            panelCenter.add(getComboBoxLavoratore(), gbc_comboBoxLavoratore);
            final GridBagConstraints gbc_labelAnnoRiferimento = new GridBagConstraints();
            gbc_labelAnnoRiferimento.anchor = GridBagConstraints.WEST;
            gbc_labelAnnoRiferimento.insets = new Insets(5, 10, 10, 10);
            gbc_labelAnnoRiferimento.gridx = 0;
            gbc_labelAnnoRiferimento.gridy = 2;
            MyLabel labelAnnoRiferimento = new MyLabel("Anno riferimento");
            panelCenter.add(labelAnnoRiferimento, gbc_labelAnnoRiferimento);
            final GridBagConstraints gbc_comboBoxAnnoRiferimento = new GridBagConstraints();
            gbc_comboBoxAnnoRiferimento.anchor = GridBagConstraints.WEST;
            gbc_comboBoxAnnoRiferimento.insets = new Insets(5, 10, 10, 10);
            gbc_comboBoxAnnoRiferimento.gridx = 1;
            gbc_comboBoxAnnoRiferimento.gridy = 2;
            panelCenter.add(getComboBoxAnnoRiferimento(), gbc_comboBoxAnnoRiferimento);
        }
        return panelCenter;
    }

    private MyToolBar getToolBar() {
        if (toolBar == null) {
            toolBar = new MyToolBar();
            toolBar.addButton(getButtonCreaDichiaraz());
        }
        return toolBar;
    }

    /**
     * The year combo is first set to the current year and then moved to the previous one, so a
     * fresh form defaults to the year before the current one; if the current year is N, it ends on
     * N-1.
     */
    private void clearFields() {
        getComboBoxImpresa().reset();
        getComboBoxLavoratore().reset();
        getComboBoxAnnoRiferimento().selectCurrentYear();
        int anno = DateUtils.getAnnoCorrente();
        int annoRif = anno - 1;
        getComboBoxAnnoRiferimento().setYear(annoRif);
    }

    /**
     * Clearing runs first so stale selections from a previous use are gone before the lists are
     * reloaded.
     */
    public void update() {
        clearFields();
        getComboBoxImpresa().load(Impresa.getAllAttive(Global.session.getUtente()));
        Impresa impresa = Global.session.getImpresaSelezionata();
        // The session's impresa is set only after the list is loaded, so it can be matched against
        // the loaded items.
        getComboBoxImpresa().setImpresa(impresa);
        // With no impresa selected in the session the worker list is left as reset, instead of
        // being loaded for a null impresa.
        if (impresa != null) {
            onChangeImpresa();
        }
    }

    private MyButtonPdf getButtonCreaDichiaraz() {
        if (buttonCreaDichiaraz == null) {
            buttonCreaDichiaraz = new MyButtonPdf("Crea dichiarazione");
            buttonCreaDichiaraz.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // runtTask runs the Task from the jdesktop Application framework, whose
                    // doInBackground executes on a worker thread, so PDF creation does not block
                    // the event thread.
                    GalrodorApp.runtTask(actionCreaPdfDichiarazSost());
                }
            });
        }
        return buttonCreaDichiaraz;
    }

    private ComboBoxImpresa getComboBoxImpresa() {
        if (comboBoxImpresa == null) {
            comboBoxImpresa = new ComboBoxImpresa();
            comboBoxImpresa.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    onChangeImpresa();
                }
            });
        }
        return comboBoxImpresa;
    }

    private ComboBoxLavoratore getComboBoxLavoratore() {
        if (comboBoxLavoratore == null) {
            comboBoxLavoratore = new ComboBoxLavoratore();
            comboBoxLavoratore.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    onChangeLavoratore();
                }
            });
        }
        return comboBoxLavoratore;
    }

    private MyComboBoxAnno getComboBoxAnnoRiferimento() {
        if (comboBoxAnnoRiferimento == null) {
            comboBoxAnnoRiferimento = new MyComboBoxAnno(200);
        }
        return comboBoxAnnoRiferimento;
    }

    private void onChangeImpresa() {
        final Impresa impresa = getImpresa();
        // The worker list always follows the current impresa. With exactly one worker it is
        // selected automatically; with none or several the choice is left to the user.
        final List<Lavoratore> lavoratori = Lavoratore.get(impresa);
        getComboBoxLavoratore().load(lavoratori);
        if (ListUtils.getSize(lavoratori) == 1) {
            getComboBoxLavoratore().setLavoratore(ListUtils.getFirst(lavoratori));
        }
    }

    private void onChangeLavoratore() {
    }

    private Impresa getImpresa() {
        return getComboBoxImpresa().getImpresa();
    }

    private Lavoratore getLavoratore() {
        return getComboBoxLavoratore().getLavoratore();
    }

    /**
     * Annotated as an Application framework action; each call returns a new Task, so every click
     * starts a separate run.
     */
    @Action
    public Task actionCreaPdfDichiarazSost() {
        return new BackgroundTaskDichiarazSost();
    }

    private class BackgroundTaskDichiarazSost extends Task<Object, Void> {
        public BackgroundTaskDichiarazSost() {
            super(GalrodorApp.getApp());
        }

        /**
         * A status bar message is shown while the PDF is built and cleared with an empty string
         * once creaPdfDichiarazSost returns.
         */
        @Override
        protected Object doInBackground() {
            GalrodorApp.printOnStatusBar("Creazione pdf dichiarazione sostitutiva cu...");
            creaPdfDichiarazSost();
            GalrodorApp.printOnStatusBar("");
            return null;
        }
    }

    /**
     * The selections are checked in order: impresa, then worker, then a year greater than zero.
     * The first missing one produces its own warning and nothing is created.
     */
    private void creaPdfDichiarazSost() {
        final Impresa impresa = getImpresa();
        if (impresa != null) {
            final Lavoratore lav = getLavoratore();
            if (lav != null) {
                final int anno = getComboBoxAnnoRiferimento().getAnnoSelezionato();
                if (anno > 0) {
                    final ModelDichiarazioneSostitutiva model = new ModelDichiarazioneSostitutiva(impresa, lav, anno);
                    // The output path joins the CU directory, the separator and the model's file
                    // name with a .pdf suffix, so a file with the same name is written to the same
                    // location.
                    final String outPath = it.galrodor.swing.Global.getCuDirFullName() + Config.dirSeparator + model.getOutFileName() + ".pdf";
                    try {
                        ReportMaster report = new ReportMaster(model);
                        report.setPdfOutPath(outPath);
                        // The PDF is opened only when createPdf reports success; any exception
                        // while rendering is printed to the console and nothing is opened.
                        if (report.createPdf()) {
                            MyDesktopIntegration.openWithDefaultApp(outPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Global.showWarning("Selezionare l'anno");
                }
            } else {
                Global.showWarning("Selezionare il lavoratore");
            }
        } else {
            Global.showWarning("Selezionare l'impresa");
        }
    }
}
