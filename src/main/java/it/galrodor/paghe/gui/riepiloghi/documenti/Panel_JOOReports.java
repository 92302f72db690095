/*
 * Swing panel that fills an ODT template model with a selected worker's data and saves the result
 * as a dated document in the folder shown by the file explorer under the tabs. The user picks a
 * company, which reloads the worker combo, and then a worker. The model reaches the panel through
 * updateFields(OOModel). The Start button runs creaDocumento, which checks the selection and calls
 * go. go loads the template with XDocReport and Velocity on a SwingWorker, writes it through
 * convertToOdt, and then calls done on the event thread, or cancel if an exception is thrown. test
 * lists the model fields that the worker's data map does not cover. The static compila offers a
 * separate JOOReports route that fills placeholders for missing or empty values before writing.
 */
package it.galrodor.paghe.gui.riepiloghi.documenti;

import fr.opensagres.xdocreport.core.XDocReportException;
import fr.opensagres.xdocreport.document.IXDocReport;
import fr.opensagres.xdocreport.document.registry.XDocReportRegistry;
import fr.opensagres.xdocreport.template.IContext;
import fr.opensagres.xdocreport.template.TemplateEngineKind;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.PanelFileExplorer;
import it.galrodor.paghe.gui.reporting.OOModel;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.WebServicesGui;
import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.Crm;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.model.json.client.CrmStatClient;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.comboboxes.ComboBoxLavoratore;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.util.Config;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.lang.MapUtils2;
import it.galrodor.util.log.LogMessage;
import it.galrodor.util.log.LogXml;
import it.galrodor.util.misc.ArrayToString;
import it.galrodor.util.string.StringUtils;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import net.sf.jooreports.templates.DocumentTemplate;
import net.sf.jooreports.templates.DocumentTemplateException;
import net.sf.jooreports.templates.DocumentTemplateFactory;

public class Panel_JOOReports extends MyPanelWithTitle {

    /**
     * Holds the latest worker started by go; it is replaced on each run and is what cancel stops.
     */
    private SwingWorker worker = null;

    /**
     * Set by done; nothing in the panel resets it to false, so after the first successful run it
     * stays true.
     */
    boolean done = false; // Flag that tells when the task has completed.

    /**
     * Set by cancel, whether it is reached from the Stop button or from the worker's error path,
     * and never reset here.
     */
    boolean canceled = false;

    private UFlatButton jButtonStart = null;
    
    /**
     * Built the first time getMyPanelBaseMain runs inside the constructor; update() uses the field
     * directly and so relies on it already existing.
     */
    PanelFileExplorer jPanelExplorer = null;

    private static final String title = "Creazione documenti";

    private MyPanelBase jPanelInfo = null;

    private MyTextPaneWithScroll jTextFieldModello = null;

    private UFlatButton jButtonModel = null;

    private UFlatButton jButtonLavoratore = null;

    private ComboBoxImpresa comboBoxImpresa = null;

    private ComboBoxLavoratore comboBoxLavoratore = null;

    private MyTabbedPane jTabbedPane = null;

    private PanelDiagnostica jPanelDiagnostica = null;

    /**
     * Stored only by updateFields(OOModel), together with the description shown in the model text
     * field; go and test read it to locate the template file.
     */
    private OOModel modelloSelezionato = null;

    private MyLabel labelImpresa = null;

    private MyLabel labelLavoratore = null;

    private MyLabel labelModello = null;

    private MyPanelBase jPanelMain = null;

    private MyPanelWithTitle jPanelGenerazione = null;

    private UFlatButton jButtonTest = null;

    private JProgressBar jProgressBar = null;

    private UFlatButton jButtonStop = null;

    private MyPanelBase jPanel = null;

    private MyPanelBase jPanelSouth = null;

    private MyToolBar jToolBar = null;

    private MyPanelBase jPanel1 = null;

    public Panel_JOOReports() {
        super();
        initialize();
    }

    /**
     * Brings the Generazione tab (index 0) to the front and clears the worker selection, so the
     * panel reopens ready for a new document.
     */
    protected void conferma() {
        this.getJTabbedPane().setSelectedIndex(0);
        this.clearFields();
        this.updateButtons();
    }

    private void initialize() {
        this.setTitle(Panel_JOOReports.title);
        // The main panel builds every child component through the lazy getters, so initFileds can
        // run after this line on components that already exist.
        this.addPanel(this.getMyPanelBaseMain());
        this.initFileds();
    }

    private void clearFields() {
    	// Only the worker combo is reset; the company selection and the chosen model are kept.
    	this.getComboBoxLavoratore().reset();
    }

    /**
     * Abilita i pulsanti di selezione solo se l'indice dei modelli esiste.
     */
    private void initFileds() {
        boolean b = false;
        // The model text field is read-only, so its text changes only through
        // updateFields(OOModel); creaDocumento treats empty text as no model chosen.
        this.getJTextFieldModello().setEditable(b);
        String strFullPath = OOModel.getModelsXmlIndexFileFullPath();
        GalrodorApp.printOnStatusBar(strFullPath);
        // Model selection depends on the index file found by OOModel; when it is missing, both
        // buttons stay disabled and their tooltips show the expected path.
        boolean exists = new File(strFullPath).exists();
        if (exists) {
            b = true;
        } else {
            b = false;
            String text = "Modelli non trovati nella cartella" + Config.lineSeparator + strFullPath;
            this.getJButtonModel().setToolTipText(text);
            this.getJButtonLavoratore().setToolTipText(text);
        }
        this.getJButtonLavoratore().setEnabled(b);
        this.getJButtonModel().setEnabled(b);
    }

    private UFlatButton getJButtonStart() {
        if (jButtonStart == null) {
            jButtonStart = new UFlatButton();
            jButtonStart.setStandardIcon("gear_run");
            jButtonStart.setText("Crea documento");
            jButtonStart.setEnabled(true);
            // go only starts the worker and returns, so the statistics call below runs right after
            // launch, before the document is written or fails.
            jButtonStart.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    creaDocumento();
                    if (Crm.isCrmApiActive()) {
                    	CrmStatClient client = WebServicesGui.webServices.factoryStatsClient();
                    	client.post(80);
                    }
                }
            });
        }
        return jButtonStart;
    }

    /**
     * Checks that a worker is selected first and a model second, and shows only the first problem
     * found; when both checks pass it locks the controls and starts generation.
     */
    protected void creaDocumento() {
        String msgError = null;
        if (getLavoratoreSelezionato() == null) {
            msgError = "Attenzione: selezionare un lavoratore";
        }
        if (StringUtils.isEmpty(msgError)) {
            String text = this.getJTextFieldModello().getText();
            if (StringUtils.isEmpty(text)) {
                msgError = "Attenzione: selezionare un modello";
            }
        }
        // CORE: se adesso è tutto ok allora...
        if (StringUtils.isEmpty(msgError)) {
            // Start and Test stay disabled and Stop enabled until done or cancel restores them,
            // which stops a second worker from starting over the first.
            this.getJButtonStart().setEnabled(false);
            this.getJButtonTest().setEnabled(false);
            this.getJButtonStop().setEnabled(true);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            go();
        } else {
            Global.showWarning(msgError);
        }
    }

    /**
     * Generazione documento di lavoro
     */
    public void go() {
        // Generation runs in a SwingWorker so that reading the model and writing the document
        // happen off the event thread. Any exception is shown after the screen is reset as by
        // Stop, and the method always returns null.
        worker = new SwingWorker<Object, String>() {
            @Override
            protected Object doInBackground() throws Exception {
                // Both selections are read again here, on the worker thread, because they can
                // change between the click and the start of the background work.
                if (modelloSelezionato != null && getLavoratoreSelezionato() != null) {
                    try {
                        String inputFilename = OOModel.getModelsFullPath() + Config.dirSeparator + modelloSelezionato.nomefile;
                        File f = new File(inputFilename);
                        // The output name is built from the template's file name, so a model such
                        // as contratto.odt becomes a file named with today's date followed by
                        // _contratto.odt.
                        String outputFilename = Panel_JOOReports.getOutputFileName(f);
                        InputStream isInputFile = new FileInputStream(inputFilename);
                        IXDocReport report = XDocReportRegistry.getRegistry()
                                .loadReport(isInputFile, TemplateEngineKind.Velocity);
                        // When OOModel returns no context, nothing is written and done is not
                        // called.
                        IContext context = OOModel.getVelocityContext(report, getLavoratoreSelezionato());
                        if (context != null) {
                            Panel_JOOReports.convertToOdt(report, context, isInputFile, outputFilename);
                            // invokeAndWait keeps the worker thread blocked until done has run on
                            // the event thread, including the confirmation dialog it shows.
                            SwingUtilities.invokeAndWait(() -> Panel_JOOReports.this.done(outputFilename));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // cancel runs before the error is reported, so the controls are already
                        // unlocked when the message appears.
                        SwingUtilities.invokeLater(() -> { Panel_JOOReports.this.cancel(); ErrorHandler.handleException(e, Consts.SHOW_ERROR); });
                    }
                }
                return null;
            }

            @Override
            protected void process(List<String> chunks) {
            }
        };
        worker.execute();
    }

    /**
     * Scrive il documento generato dal modello nel file di uscita.
     * 
     * @return Il nome completo del file ODT creato
     */
    public static String convertToOdt(IXDocReport report, IContext context, InputStream isInputFile, String outFileName)
            throws XDocReportException, IOException {
        OutputStream osOutputFile = new FileOutputStream(new File(outFileName));
        report.process(context, osOutputFile);
        // The input stream is the one loadReport read the template from; it is closed here, after
        // processing, and not by the caller in go.
        isInputFile.close();
        osOutputFile.close();

        return outFileName;
    }

    /**
     * Runs on the event thread after a successful generation: it unlocks the controls, refreshes
     * the combos and the explorer through update(), and offers to open the new file in the
     * system's default application.
     */
    public void done(String strOutput) {
        done = true;
        Toolkit.getDefaultToolkit().beep();
        this.getJButtonStart().setEnabled(true);
        this.getJButtonTest().setEnabled(true);
        this.getJButtonStop().setEnabled(false);
        this.setCursor(null);
        this.getJProgressBar().setValue(this.getJProgressBar().getMinimum());
        // update() reloads the combos, which clears the worker just used, and it also refreshes
        // the explorer, so the new file shows up in the list below.
        this.update();
        String message = "Il documento è stato salvato nella cartella " + Consts.NEW_LINE + strOutput;
        GalrodorApp.printOnStatusBar(message);
        String confirmMsg = message + Consts.NEW_LINE + "Vuoi aprire il documento generato ?";
        boolean bAnswer = it.galrodor.swing.beans.Global.showConfirm(confirmMsg);
        if (bAnswer) {
            MyDesktopIntegration.openWithDefaultApp(strOutput);
        }
    }

    /**
     * cancel(true) asks the SwingWorker to interrupt its thread; the controls are then restored
     * the same way done restores them, but without the refresh or the dialog.
     */
    public void cancel() {
        canceled = true;
        if (worker != null) {
            worker.cancel(true);
        }
        Toolkit.getDefaultToolkit().beep();
        this.getJButtonStart().setEnabled(true);
        this.getJButtonTest().setEnabled(true);
        this.getJButtonStop().setEnabled(false);
        this.setCursor(null);
        this.getJProgressBar().setValue(this.getJProgressBar().getMinimum());
    }

    /**
     * Copy an odt template and place the current data into the new document.
     * 
     * @param data Dati da inserire all'interno del modello ODT
     * @param sourceFilename Modello ODT.
     * @param outputFilename Path completo del nuovo file ODT in uscita.
     */
    public static void compila(HashMap<String, Object> data, String sourceFilename, String outputFilename) {
        DocumentTemplate template = null;
        // Fixed at 1, so the field check in the switch below runs on every call.
        int option = 1;
        try {
            File file = new File(sourceFilename);
            DocumentTemplateFactory documentTemplateFactory = new DocumentTemplateFactory();
            template = documentTemplateFactory.getTemplate(file);
            Map configurations = template.getConfigurations();
            configurations.put("process_jooscript_only", Boolean.FALSE);
            GalrodorApp.printOnStatusBar("Modello: " + sourceFilename + " - Destinazione: " + outputFilename);
        } catch (IOException ex) {
            ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
        } catch (Exception ex) {
            ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
        }
        switch (option) { // Con un valore diverso da 1 il controllo dei campi viene saltato
            case 1:
                // With a null map, an error is shown and the whole field check is skipped.
                if (data == null) {
                    Global.showError("Data è nullo");
                    break;
                }
                List<String> templateFields = Global.panelsManager.getJOOModelsView().analizza2(sourceFilename);
                // Captured before any placeholders are added, so step 3 below checks only the keys
                // that the caller supplied.
                List<String> dataKeys = MapUtils2.keysToArray(data);

                // ##########################################
                // VERIFICO CHE I CAMPI SIANO TUTTI NEI POSTI GIUSTI
                // assegno valori "fasulli" e verifico se i campi del modello sono tutti in data

                // 1: rimuovo le parentesi dal campo modello
                templateFields = Panel_JOOReports.removeBrackets(templateFields);
                // What remains are the template fields that have no key in data; for example, a
                // template field {indirizzo} with no indirizzo key stays in the list.
                templateFields.removeAll(dataKeys);

                // 2: Verifico i campi del modello siano diversi da quelli di dati
                if (templateFields.size() > 0) {
                    for (String key : templateFields) {
                        // Each missing field gets a visible marker, so the generated document
                        // shows where a value was absent.
                        data.put(key, "***NON SPECIFICATO***");
                    }
                }
                // 3: Verifico che i campi di dati non siano nulli
                for (String key : dataKeys) {
                    Object value = data.get(key);
                    if (value == null) {
                        // Null or empty values are replaced by the key wrapped in asterisks; for
                        // example, a key cf with value "" becomes ***cf***.
                        data.put(key, "***" + key + "***");
                    } else if (StringUtils.isEmpty(value.toString())) {
                        data.put(key, "***" + key + "***");
                    }
                }
                // FINE VERIFICA
                // ############################################################
                break;
            default:
                break;
        }
        if (template != null) {
            try {
                // Field errors in the template raise DocumentTemplateException, which is logged
                // and handled with HIDE_ERROR; every other failure uses SHOW_ERROR.
                template.createDocument(data, new FileOutputStream(outputFilename));
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
            } catch (IOException ex) {
                ex.printStackTrace();
                ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
            } catch (DocumentTemplateException ex) { // Il modello ha uno o più campi errati
                new LogMessage(LogXml.LogLevel.INFO, "eccezione DocumentTemplateException");
                ex.printStackTrace();
                ErrorHandler.handleException(ex, Consts.HIDE_ERROR);
            } catch (Exception ex) {
                ex.printStackTrace();
                ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
            }
        }
    }

    /**
     * Builds the output path in the same folder the explorer shows: the folder, a separator,
     * today's date in short reverse form, an underscore and the template's file name.
     */
    public static String getOutputFileName(File file) {
        String strDate = DateUtils.date2ShortReverseString(DateUtils.getTodayDate());
        String result = it.galrodor.swing.Global.getAltroDirFullName() + Config.dirSeparator + strDate + "_" + file.getName();
        return result;
    }

    /**
     * Restituisce la mappa dei dati del lavoratore selezionato
     */
    private HashMap<String, Object> initMap() {
        // The same map that OOModel builds for the worker also drives test; it is null-tolerant
        // only as far as OOModel.getMap is.
        HashMap<String, Object> data = OOModel.getMap(getLavoratoreSelezionato());
        return data;
    }

    private Lavoratore getLavoratoreSelezionato() {
        return this.getComboBoxLavoratore().getLavoratore();
    }

	private PanelFileExplorer getMyPanelBaseExplorer() {
		if (jPanelExplorer == null) {
			// The print and archive buttons are taken off the explorer toolbar, and the explorer
			// is pointed at the same folder that getOutputFileName writes to.
			jPanelExplorer = new PanelFileExplorer();
			jPanelExplorer.getToolBar().remove(jPanelExplorer.getButtonStampa());
			jPanelExplorer.getToolBar().remove(jPanelExplorer.getButtonArchivia());
			// Besides .odt, the empty-string entry is also passed as an accepted extension.
			jPanelExplorer.setCurrentExtensions(new String[] { ".odt", "" });
			jPanelExplorer.setCurrentDir(it.galrodor.swing.Global.getAltroDirFullName());
		}
		return jPanelExplorer; 
	}

    private MyPanelBase getMyPanelBaseInfo() {
        if (jPanelInfo == null) {
            GridBagConstraints constraintsPanel1 = new GridBagConstraints();
            // Labels are in column 0, the fields in column 1, and the rows are company, worker, model.
            constraintsPanel1.fill = GridBagConstraints.HORIZONTAL;
            // The model text field and its button share one cell, at column 1, row 2, filled
            // horizontally.
            constraintsPanel1.gridx = 1;
            constraintsPanel1.gridy = 2;

            GridBagConstraints constraintsComboImpresa = new GridBagConstraints();
            constraintsComboImpresa.fill = GridBagConstraints.NONE;
            constraintsComboImpresa.gridy = 0;
            constraintsComboImpresa.weightx = 0.0;
            constraintsComboImpresa.anchor = GridBagConstraints.WEST;
            constraintsComboImpresa.insets = new Insets(5, 0, 5, 0);
            constraintsComboImpresa.gridx = 1;

            GridBagConstraints constraintsComboLavoratore = new GridBagConstraints();
            constraintsComboLavoratore.fill = GridBagConstraints.NONE;
            constraintsComboLavoratore.gridy = 1;
            constraintsComboLavoratore.weightx = 0.0;
            constraintsComboLavoratore.anchor = GridBagConstraints.WEST;
            constraintsComboLavoratore.insets = new Insets(5, 0, 5, 0);
            constraintsComboLavoratore.gridx = 1;

            GridBagConstraints constraintsLabelModello = new GridBagConstraints();
            constraintsLabelModello.gridx = 0;
            constraintsLabelModello.anchor = GridBagConstraints.WEST;
            constraintsLabelModello.insets = new Insets(5, 0, 5, 10);
            constraintsLabelModello.gridy = 2;
            labelModello = new MyLabel();
            labelModello.setText("Modello");

            GridBagConstraints constraintsLabelLavoratore = new GridBagConstraints();
            constraintsLabelLavoratore.gridx = 0;
            constraintsLabelLavoratore.insets = new Insets(5, 0, 5, 10);
            constraintsLabelLavoratore.anchor = GridBagConstraints.WEST;
            constraintsLabelLavoratore.gridy = 1;
            labelLavoratore = new MyLabel();
            labelLavoratore.setText("Lavoratore");

            GridBagConstraints constraintsLabelImpresa = new GridBagConstraints();
            constraintsLabelImpresa.gridx = 0;
            constraintsLabelImpresa.insets = new Insets(5, 0, 5, 10);
            constraintsLabelImpresa.anchor = GridBagConstraints.WEST;
            constraintsLabelImpresa.gridy = 0;
            labelImpresa = new MyLabel();
            labelImpresa.setText("Impresa");

            jPanelInfo = new MyPanelBase();
            jPanelInfo.setLayout(new GridBagLayout());
            jPanelInfo.add(labelImpresa, constraintsLabelImpresa);
            jPanelInfo.add(labelLavoratore, constraintsLabelLavoratore);
            jPanelInfo.add(labelModello, constraintsLabelModello);
            jPanelInfo.add(this.getComboBoxLavoratore(), constraintsComboLavoratore);
            jPanelInfo.add(this.getComboBoxImpresa(), constraintsComboImpresa);
            jPanelInfo.add(this.getMyPanelBase1(), constraintsPanel1);
        }
        return jPanelInfo;
    }

    /**
     * This method initializes jTextFieldModello
     * 
     * @return MyTextPaneWithScroll
     */
    private MyTextPaneWithScroll getJTextFieldModello() {
        if (jTextFieldModello == null) {
            jTextFieldModello = new MyTextPaneWithScroll();
        }
        return jTextFieldModello;
    }

    /**
     * This method initializes jButtonModel
     * 
     * @return UFlatButton
     */
    private UFlatButton getJButtonModel() {
        if (jButtonModel == null) {
            jButtonModel = new UFlatButton();
            jButtonModel.setStandardIcon("document_gear");
            jButtonModel.setText("");
            jButtonModel.setToolTipText("Seleziona modello");
            jButtonModel.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    selezionaModello();
                }
            });
        }
        return jButtonModel;
    }

    protected void updateButtons() {
        return;
    }

    protected void selezionaModello() {
        Global.panelsManager.getJOOModelsView().setGui(1);
        Navigation.showPanel("jOOModelsView");
    }

    /**
     * This method initializes jButtonLavoratore
     * 
     * @return UFlatButton
     */
    private UFlatButton getJButtonLavoratore() {
        if (jButtonLavoratore == null) {
            jButtonLavoratore = new UFlatButton();
            jButtonLavoratore.setVisible(false);
            jButtonLavoratore.setStandardIcon("user1");
            jButtonLavoratore.setText("2) Seleziona lavoratore");
            jButtonLavoratore.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                }
            });
        }
        return jButtonLavoratore;
    }

    /**
     * This method initializes comboBoxImpresa
     * 
     * @return ComboBoxImpresa
     */
    private ComboBoxImpresa getComboBoxImpresa() {
        if (comboBoxImpresa == null) {
            comboBoxImpresa = new ComboBoxImpresa();
            comboBoxImpresa.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The worker list is cleared before reloading, so no worker from the previous
                    // company stays selected after the company changes.
                    getComboBoxLavoratore().reset();
                    getComboBoxLavoratore().load(Lavoratore.get(getComboBoxImpresa().getImpresa()));
                }
            });
        }
        return comboBoxImpresa;
    }

    private ComboBoxLavoratore getComboBoxLavoratore() {
        if (comboBoxLavoratore == null) {
            comboBoxLavoratore = new ComboBoxLavoratore();
        }
        return comboBoxLavoratore;
    }

    MyTabbedPane getJTabbedPane() {
        if (jTabbedPane == null) {
            jTabbedPane = new MyTabbedPane();
            // Tab order matters: conferma selects index 0, which is the Generazione tab.
            jTabbedPane.add(getMyPanelBaseGenerazione(), "Generazione");
            jTabbedPane.add(getPanelDiagnostica(), "Diagnostica");
        }
        return jTabbedPane;
    }

    public void updateFields(Lavoratore lavoratore) {
        this.clearFields();
        this.updateButtons();
    }

    /**
     * Rebuilds the worker combo from the company selected in the session and refreshes the
     * explorer; done calls it after each successful generation.
     */
    public void update() {
        this.clearFields();
        this.updateDatore();
        // The workers are loaded explicitly after updateDatore, so the list matches the company
        // just set even if setImpresa does not fire the combo's listener.
        this.getComboBoxLavoratore().load(Lavoratore.get(getComboBoxImpresa().getImpresa()));
        jPanelExplorer.updateView2();
    }

    private void updateDatore() { // TODO: Realizzare refresh con minor numero di risorse possibili !!!
        // The active companies for the session user are loaded, the selection is reset, and then
        // the session's selected company is applied in that order, so the combo ends on that
        // company.
        this.getComboBoxImpresa().load(Impresa.getAllAttive(Global.session.getUtente()));
        this.getComboBoxImpresa().reset();
        Impresa impresa = Global.session.getImpresaSelezionata();
        this.getComboBoxImpresa().setImpresa(impresa);
    }

    /**
     * This method initializes jPanelDiagnostica
     * 
     * @return PanelDiagnostica
     */
    public PanelDiagnostica getPanelDiagnostica() {
        if (jPanelDiagnostica == null) {
            jPanelDiagnostica = new PanelDiagnostica();
        }
        return jPanelDiagnostica;
    }

    /**
     * Stores both the model and its description; creaDocumento checks the description text, while
     * go and test use the stored model.
     */
    public void updateFields(OOModel selectedModel) {
        this.getJTextFieldModello().setText(selectedModel.descrizione);
        this.modelloSelezionato = selectedModel;
        this.updateButtons();
    }

    private MyPanelBase getMyPanelBaseMain() {
        if (jPanelMain == null) {
            GridBagConstraints constraintsTabbedPane = new GridBagConstraints();
            // The tabs sit on row 0 at a fixed height, padded by ipady 130, with weighty 0. The
            // explorer on row 1 takes all the extra space, with fill BOTH and weighty 1.
            constraintsTabbedPane.fill = GridBagConstraints.HORIZONTAL;
            constraintsTabbedPane.weighty = 0.0;
            constraintsTabbedPane.ipady = 130;
            constraintsTabbedPane.gridx = 0;
            constraintsTabbedPane.gridy = 0;
            constraintsTabbedPane.weightx = 1.0;

            GridBagConstraints constraintsExplorer = new GridBagConstraints();
            constraintsExplorer.gridx = 0;
            constraintsExplorer.fill = GridBagConstraints.BOTH;
            constraintsExplorer.weightx = 1.0;
            constraintsExplorer.weighty = 1.0;
            constraintsExplorer.gridy = 1;

            jPanelMain = new MyPanelBase();
            jPanelMain.setLayout(new GridBagLayout());
            // The explorer is added first, yet the grid rows decide placement, so it still appears
            // below the tabs.
            jPanelMain.add(this.getMyPanelBaseExplorer(), constraintsExplorer);
            jPanelMain.add(this.getJTabbedPane(), constraintsTabbedPane);
        }
        return jPanelMain;
    }

    private MyPanelWithTitle getMyPanelBaseGenerazione() {
        if (jPanelGenerazione == null) {
            jPanelGenerazione = new MyPanelWithTitle();
            jPanelGenerazione.setTitle("Generazione");
            MyPanelBase pannello = new MyPanelBase();
            pannello.setLayout(new BorderLayout());
            pannello.add(getMyPanelBaseInfo(), java.awt.BorderLayout.CENTER);
            pannello.add(getMyPanelBaseSouth(), java.awt.BorderLayout.SOUTH);
            jPanelGenerazione.addPanel(pannello);
        }
        return jPanelGenerazione;
    }

    /**
     * This method initializes jButtonTest
     * 
     * @return UFlatButton
     */
    private UFlatButton getJButtonTest() {
        if (jButtonTest == null) {
            jButtonTest = new UFlatButton();
            jButtonTest.setText("Test");
            jButtonTest.setEnabled(false);
            jButtonTest.setStandardIcon("gear_run");
            jButtonTest.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    test();
                }
            });
        }
        return jButtonTest;
    }

    /**
     * Mostra i campi del modello selezionato che non hanno un valore nei dati del lavoratore.
     */
    @SuppressWarnings("unchecked")
    protected void test() {
        HashMap data = this.initMap();
        List dataKeys = MapUtils2.keysToArray(data);
        List bracketedKeys = Panel_JOOReports.addBrackets(dataKeys);
        // Without a model, only a warning is shown; the data map has already been built by then.
        if (modelloSelezionato != null) {
            List templateFields = Global.panelsManager.getJOOModelsView().analizza(modelloSelezionato.nomefile);
            List missingFields = ListUtils.differ(templateFields, bracketedKeys);
            String result = ArrayToString.list2string(missingFields);
            it.galrodor.swing.Global.showInfo("Campi assenti per la compilazione del documento:\n" + result);
        } else {
            Global.showWarning("Attenzione: Nessun modello selezionato");
        }
    }

    /**
     * 
     * Rimuove le parentesi in entrata aprenda le stringe nel formato
     * {nome_campo} -> nome_campo
     * 
     * @param <array> lista di campi in entrata
     * @return Solo i nomi in lista dei campi rimuovendo le parentesi
     */
    private static List<String> removeBrackets(List<String> array) {
        // Every brace is removed wherever it appears, not only at the ends; for example, {nome}
        // becomes nome and {a}{b} becomes ab.
        List<String> result = new ArrayList<String>();
        for (String str : array) {
            str = str.replace("{", "");
            str = str.replace("}", "");
            result.add(str);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static List addBrackets(List array) { // FIXME: Inserire la string formatter
        List<String> result = new ArrayList<String>();
        for (Iterator iter = array.iterator(); iter.hasNext();) {
            String element = (String) iter.next();
            String str = "{" + element + "}";
            result.add(str);
        }
        return result;
    }

    /**
     * This method initializes jProgressBar
     * 
     * @return javax.swing.JProgressBar
     */
    private JProgressBar getJProgressBar() {
        if (jProgressBar == null) {
            jProgressBar = new JProgressBar();
            // The bar's value is set only here and reset to its minimum by done and cancel;
            // generation itself does not advance it.
            jProgressBar.setValue(0);
            jProgressBar.setStringPainted(true);
        }
        return jProgressBar;
    }

    /**
     * This method initializes jButtonStop
     * 
     * @return UFlatButton
     */
    private UFlatButton getJButtonStop() {
        if (jButtonStop == null) {
            jButtonStop = new UFlatButton();
            jButtonStop.setStandardIcon("gear_stop");
            jButtonStop.setText("Stop");
            jButtonStop.setEnabled(false);
            jButtonStop.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Stopping takes the same path as the worker's error handling, so the controls
                    // return to their idle state immediately.
                    cancel();
                }
            });
        }
        return jButtonStop;
    }

    /**
     * This method initializes jPanel
     * 
     * @return MyPanelBase
     */
    private MyPanelBase getMyPanelBase() {
        if (jPanel == null) {
            jPanel = new MyPanelBase();
            jPanel.setLayout(new FlowLayout());
            jPanel.add(getJToolBar(), null);
        }
        return jPanel;
    }

    /**
     * This method initializes jPanelSouth
     * 
     * @return MyPanelBase
     */
    private MyPanelBase getMyPanelBaseSouth() {
        if (jPanelSouth == null) {
            GridBagConstraints constraintsToolBar = new GridBagConstraints();
            constraintsToolBar.gridx = 0;
            constraintsToolBar.gridy = 1;
            GridBagConstraints constraintsProgressBar = new GridBagConstraints();
            constraintsProgressBar.insets = new Insets(10, 0, 10, 0);
            constraintsProgressBar.gridx = 0;
            constraintsProgressBar.gridy = 0;
            // The progress bar sits on row 0 with 400 pixels of extra width, and the toolbar row
            // goes below it.
            constraintsProgressBar.ipadx = 400;
            constraintsProgressBar.weightx = 0.0;
            constraintsProgressBar.gridwidth = 1;
            jPanelSouth = new MyPanelBase();
            jPanelSouth.setLayout(new GridBagLayout());
            jPanelSouth.add(getMyPanelBase(), constraintsToolBar);
            jPanelSouth.add(getJProgressBar(), constraintsProgressBar);
        }
        return jPanelSouth;
    }

    /**
     * This method initializes jToolBar
     * 
     * @return MyToolBar
     */
    private MyToolBar getJToolBar() {
        if (jToolBar == null) {
            jToolBar = new MyToolBar();
            // The worker button is hidden by its getter, so Start, Test and Stop are the buttons
            // that actually appear on the toolbar.
            jToolBar.addButton(getJButtonLavoratore());
            jToolBar.addButton(getJButtonStart());
            jToolBar.addButton(getJButtonTest());
            jToolBar.addButton(getJButtonStop());
        }
        return jToolBar;
    }

    /**
     * This method initializes jPanel1
     * 
     * @return MyPanelBase
     */
    private MyPanelBase getMyPanelBase1() {
        if (jPanel1 == null) {
            GridBagConstraints constraintsTextField = new GridBagConstraints();
            // The text field takes all free space in column 0, and the model button stays at its
            // preferred size in column 1.
            constraintsTextField.fill = GridBagConstraints.BOTH;
            constraintsTextField.gridy = 0;
            constraintsTextField.weightx = 1.0;
            constraintsTextField.weighty = 1.0;
            constraintsTextField.gridx = 0;
            GridBagConstraints constraintsModelButton = new GridBagConstraints();
            constraintsModelButton.gridx = 1;
            constraintsModelButton.gridy = 0;
            jPanel1 = new MyPanelBase();
            jPanel1.setLayout(new GridBagLayout());
            jPanel1.add(this.getJButtonModel(), constraintsModelButton);
            jPanel1.add(this.getJTextFieldModello(), constraintsTextField);
        }
        return jPanel1;
    }
}
