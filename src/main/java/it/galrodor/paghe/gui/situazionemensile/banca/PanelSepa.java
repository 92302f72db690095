/*
 * Shows in a Swing panel the SEPA salary transfer state for the monthly declaration held by the
 * parent PanelSitMensBanca. It lets the user generate the SEPA XML file, publish it to Galrodor
 * HR, and switch the per-worker SEPA flag for everyone in force that month. Each toolbar button
 * runs a Swing Application Framework Task whose background step calls one private worker method.
 * creaXmlSepa stores the generated file in sepaXmlFile and its total in totaleDisposizioni.
 * updateTable later reads that file to fill the last column, and update() clears both whenever the
 * parent switches declaration. Diagnostics go to the parent's shared PanelDiagnostica.
 */
package it.galrodor.paghe.gui.situazionemensile.banca;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.service.DocumentService;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.WebServicesGui;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.xml.sepa.SepaXmlGenerator;
import it.galrodor.paghe.xml.sepa.SepaXmlReader;
import it.galrodor.paghe.xml.sepa.SepaXmlValidator;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonXml;
import it.galrodor.swing.components.buttons.MyButtotExportToServer;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.TableWithIcons;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.jtable.cayenne.MyDataTableModel;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.Task;
import org.xml.sax.SAXException;

/**
 * Child components are built lazily by their getters, so code must go through the getter rather
 * than the field to get a non-null component.
 */
public class PanelSepa extends MyPanelWithTitle {

    /**
     * Selects which value changeSepaOptionAllLav writes into each worker's SEPA flag, and which
     * wording the confirmation and the status bar show.
     */
    private enum Azione {
        ATTIVAZIONE_SEPA, DISATTIVAZIONE_SEPA;
    }

    /**
     * Supplies the current declaration and the shared diagnostics panel; nearly every action
     * dereferences it, so it must be set before any button is used.
     */
    private PanelSitMensBanca panelParent = null;

    private MyPanelBase panelCenter = null; // top + scrollpane

    private MyPanelBase panelTop = null; // contiene la label_info

    private TableWithIcons table = null;
    private MyScrollPane scrollPane = null;
    private MyToolBar toolBar = null;
    private MyButtonXml buttonSepaGen = null;
    private MyButtotExportToServer buttonPublishGalrodorHr = null;
    private UFlatButton buttonAttiva = null;
    private UFlatButton buttonDisattiva = null;

    /**
     * A null value means no file has been generated for the current declaration, and then the
     * disposition column stays empty.
     */
    private File sepaXmlFile = null; // file generato, utilizzato per aggiornare il datamodel della table
    /**
     * Total amount reported by the generator for the last file. It is null until a file is
     * created, is reset by update() and creaXmlSepa, and is sent as the totale_disposizioni
     * metadata when publishing.
     */
    private BigDecimal totaleDisposizioni;

    public PanelSepa(PanelSitMensBanca panelParent) {
        this.panelParent = panelParent;
        this.setTitle("S.E.P.A.");
        this.addPanel(this.getPanelCenter());
        this.addToolbar(this.getToolBar());
    }

    private MyPanelBase getPanelCenter() {
        if (panelCenter == null) {
            panelCenter = new MyPanelBase();
            panelCenter.setLayout(new BorderLayout(0, 0));
            panelCenter.add(this.getPanelTop(), BorderLayout.NORTH);
            panelCenter.add(this.getScrollPane(), BorderLayout.CENTER);
        }
        return panelCenter;
    }

    private MyPanelBase getPanelTop() {
        if (panelTop == null) {
            panelTop = new MyPanelBase();
            GridBagLayout gridBagLayout = new GridBagLayout();
            panelTop.setLayout(gridBagLayout);
            String strInfo = "Per includere o escludere un lavoratore fare riferimento all'opzione <i><b>Abilitato disposizioni S.E.P.A.</b></i>";
            strInfo += "<br/>";
            strInfo += "nella maschera <b>Subordinato/Parasubordinato -> Configurazione</b>";
            MyLabel labelInfo = new MyLabel(Global.addHtmlTags(strInfo));
            GridBagConstraints gbc_labelInfo = new GridBagConstraints();
            gbc_labelInfo.anchor = GridBagConstraints.WEST;
            gbc_labelInfo.insets = new Insets(10, 10, 10, 10);
            gbc_labelInfo.gridx = 0;
            gbc_labelInfo.gridy = 0;
            panelTop.add(labelInfo, gbc_labelInfo);
        }
        return panelTop;
    }
    
    private MyScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new MyScrollPane();
            scrollPane.setViewportView(this.getTable());
        }
        return scrollPane;
    }

    /**
     * The model gets four columns whose order must match the Object[] rows built in updateTable.
     */
    protected TableWithIcons getTable() {
        if (table == null) {
            MyDataTableModel model = new MyDataTableModel();
            model.addColumn("Beneficiario");
            model.addColumn("Iban");
            model.addColumn("Importo dovuto");
            model.addColumn("Importo disposizione");
            table = new TableWithIcons(){
                public Component prepareRenderer(javax.swing.table.TableCellRenderer renderer, int row, int column) {
                    Component c = super.prepareRenderer(renderer, row, column);
                    Color color = Color.WHITE;
                    // Alternates backgrounds by row index: row 0 is light grey, row 1 white, row 2
                    // light grey again.
                    if( (row % 2) == 0 ) {
                        color = Color.LIGHT_GRAY;
                    }
                    c.setBackground(color);
                    return c;
                }
            };
            table.setRowSelectionAllowed(false);
            table.setRowHeight(30);
            table.setModel(model);
            TableColumnModel columnModel = table.getColumnModel(); 
            columnModel.getColumn(0).setPreferredWidth(200);
        }
        return table;
    }
    
    private MyButtonXml getButtonSepaGen() {
        if (buttonSepaGen == null) {
            buttonSepaGen = new MyButtonXml("Crea disposizione stipendi");
            buttonSepaGen.setToolTipText("Creazione disposizione stipendi in formato xml (S.E.P.A.)");
            buttonSepaGen.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The same task serves both buttons. false only creates the file, and the
                    // publish button passes true to also send it to Galrodor HR.
                    GalrodorApp.runtTask(actionCreaXmlSepa(false));
                }
            });
        }
        return buttonSepaGen;
    }

    protected MyButtotExportToServer getButtonPublishGalrodorHr() {
        if (buttonPublishGalrodorHr == null) {
            buttonPublishGalrodorHr = new MyButtotExportToServer("Pubblica su Galrodor HR");
            // Starts disabled; update() hands it to the web services layer, which decides its
            // state for the current context.
            buttonPublishGalrodorHr.setEnabled(false);
            buttonPublishGalrodorHr.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    GalrodorApp.runtTask(actionCreaXmlSepa(true));
                }
            });
        }
        return buttonPublishGalrodorHr;
    }
    
    /**
     * Asks for confirmation, then starts BackgroundPublishSepa with a new diagnostics dialog and
     * shows that dialog.
     */
    private void onButtonPublishGalrodorHrPressed() {
        String msg = "Verr\u00e0 esportato in Galrodor HR";
        msg += "<br/>";
        msg += "<br/>";
        msg += "Vuoi continuare ?";
        msg = Global.addHtmlTags(msg);
        if (Global.showConfirm(msg)) {
            Dialog_Diagnostica dialog = new Dialog_Diagnostica();
            GalrodorApp.runtTask(this.backgroundPublishSepa(dialog));
            dialog.showDialog();
        }
    }
    
    @Action
    public Task backgroundPublishSepa(Dialog_Diagnostica dialog) {
        return new BackgroundPublishSepa(GalrodorApp.getApp(), dialog);
    }
    
    private class BackgroundPublishSepa extends Task<Object, Void> {
        
        private Dialog_Diagnostica dialog = null;

        public BackgroundPublishSepa(Application app, Dialog_Diagnostica dialog) {
            super(app);
            this.dialog = dialog;
        }

        @Override
        protected Object doInBackground() throws IOException {
            GalrodorApp.printOnStatusBar("Esportazione in corso...");
            publishSepa(this.dialog);
            return null;
        }

        @Override
        protected void succeeded(Object result) {
            GalrodorApp.printOnStatusBar("");
        }
    }
    
    private void publishSepa(Dialog_Diagnostica dialog) throws IOException {
        DocumentService.exportSepa();
    }
    
    private UFlatButton getButtonAttiva() {
        if (buttonAttiva == null) {
            buttonAttiva = new UFlatButton();
            buttonAttiva.setText("Attiva per tutti i lavoratori");
            buttonAttiva.setStandardIcon("gear_run");
            buttonAttiva.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    GalrodorApp.runtTask(actionEnableSepaAll());
                }
            });
        }
        return buttonAttiva;
    }
    
    private UFlatButton getButtonDisattiva() {
        if (buttonDisattiva == null) {
            buttonDisattiva = new UFlatButton();
            buttonDisattiva.setText("Disattiva per tutti i lavoratori");
            buttonDisattiva.setStandardIcon("gear_stop");
            buttonDisattiva.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    GalrodorApp.runtTask(actionDisableSepaAll());
                }
            });
        }
        return buttonDisattiva;
    }

    /**
     * Buttons appear in the order added: generate, publish, enable all, disable all.
     */
    private MyToolBar getToolBar() {
        if (toolBar == null) {
            toolBar = new MyToolBar();
            toolBar.addButton(this.getButtonSepaGen());
            toolBar.addButton(this.getButtonPublishGalrodorHr());
            toolBar.addButton(this.getButtonAttiva());
            toolBar.addButton(this.getButtonDisattiva());
        }
        return toolBar;
    }

    /**
     * Clears the previous file and total first, so the table reloaded by the task shows no
     * disposition amounts until a new file is generated for this declaration. Exceptions are only
     * printed, leaving the panel as it was.
     */
    public void update() {
        this.sepaXmlFile = null;
        this.totaleDisposizioni = null;
        try {
            WebServicesGui.webServices.updateButtonGalrodorHr(getButtonPublishGalrodorHr());
            GalrodorApp.runtTask(actionUpdateTable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs inside BackgroundTaskUpdateTable and rebuilds every row from scratch. There is one row
     * per worker returned by Lavoratore.getAllForSepa, with the amount due summed from that
     * worker's positions for the declaration's month and year. When a generated file exists, the
     * row also shows the amount read back from that file.
     */
    private void updateTable() {
        MyDataTableModel model = getTable().getDataModel();
        model.clearData();
        // Recupero la denuncia contestuale alla situazione mensile alla quale appartiene il panel
        Denunciaaziendale denuncia = this.panelParent.getDenuncia();
        if (denuncia != null) {
            SepaXmlReader reader = null;
            // Without a generated file no reader is made, and col4 stays empty for every row.
            if (sepaXmlFile != null){
                reader = new SepaXmlReader(sepaXmlFile);
            }
            // Numero di occorrenze di ciascun codice fiscale
            LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();
            List<Lavoratore> lavList = Lavoratore.getAllForSepa(denuncia);
            for(Lavoratore lav : lavList){
                String cf = lav.getCf();
                // Example: a worker listed twice gets index 0 on the first row and 1 on the
                // second, so each row picks a different entry from the amounts the reader returns
                // for that worker.
                if (map.containsKey(cf) ){
                    int val = map.get(cf) + 1; // Se il lavoratore figura due volte nella denuncia saranno creati due oggetti xml FtrdCdtTrfTxInf e dovranno esserci anche due righe nella tabella.
                    map.put(cf, val);
                } else {
                    map.put(cf, 0);
                }
                String benefic = lav.getCognomeNome();
                // Employees are labelled with their hiring date, which tells apart repeated rows
                // of the same person; all others get the fixed parasub suffix.
                if (lav.isSubordinato()){
                    benefic += " (" + DateUtils.date2String(lav.getAssunzionedata()) + ")";
                } else {
                    benefic += " (parasub)";
                }
                BigDecimal importoDovuto = null;
                List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(lav, denuncia.getMese().shortValue(), denuncia.getAnno().intValue());
                if (ListUtils.isNotEmpty(posLavList)) {
                    // Accumulates each position's net pay with MathUtils.sumWithNull, starting
                    // from null; formatAsStringDefaultZero below renders the result for column 3.
                    for (Posizionelavoratore posLav : posLavList) {
                        importoDovuto = MathUtils.sumWithNull(importoDovuto, posLav.getNettoAPagare());
                    }
                }
                BigDecimal importoDisp = null;
                if (reader != null) {
                    List<BigDecimal> importoDispList = reader.getImportoDisposizioni(lav);
                    // Uses the occurrence index from map to pick this row's amount, so rows and
                    // file entries pair up in the order both list the same worker.
                    importoDisp = ListUtils.get(importoDispList, map.get(cf));
                }
                // Create the row, and then add the row to the datamodel.
                Object col1 = Global.addHtmlTags(benefic); // nome + cognome + (data di assunzione|parasub)
                Object col2 = lav.getIban();
                Object col3 = Money.formatAsStringDefaultZero(importoDovuto);
                Object col4 = "";
                // Green marks a match: both amounts zero or null, or a non-null due amount equal
                // to the disposed one. Example: due 1250.00 and disposed 1250.00 is green, while
                // due 1250.00 and disposed 1200.00 is red.
                if (importoDisp != null) {
                    boolean bOk = false;
                    if (MathUtils.isZeroOrNull(importoDovuto) && MathUtils.isZeroOrNull(importoDisp)) {
                        bOk = true;
                    } else if ( importoDovuto != null && MathUtils.areEqual(importoDovuto, importoDisp) ) {
                        bOk = true;
                    }
                    String color = "red";
                    if (bOk) {
                        color = "green";
                    }
                    col4 = Global.addHtmlTags("<span color=\"" + color + "\">" + Money.formatAsStringDefaultZero(importoDisp) + "</span>");
                }
                Object[] newRow = new Object[] { col1, col2, col3, col4 };
                model.addRow(newRow);
            }
        }
        // Notifies the table once after all rows are added; this also happens when there is no
        // declaration and the model was only cleared.
        model.fireTableDataChanged();
    }
    
    /**
     * Clears the diagnostics, the previous file and the total first, so a generator that returns
     * no file leaves sepaXmlFile null and the publish step in BackgroundTaskCreaXmlSepa is
     * skipped.
     */
    private void creaXmlSepa() {        
        panelParent.getPanelDiagnostica().clear(); // qua azzero il panelDiagnostica
        this.sepaXmlFile = null;
        this.totaleDisposizioni = null;
        Denunciaaziendale denuncia = this.panelParent.getDenuncia();
        if (denuncia != null) {
            try {
                panelParent.getPanelDiagnostica().writeSection("Generazione");
                SepaXmlGenerator sepaXml = new SepaXmlGenerator(denuncia);
                sepaXml.setPanelDiagnostica(panelParent.getPanelDiagnostica()); // e qua lo passo per la scrittura delle diagnostiche
                this.sepaXmlFile = sepaXml.creaXml();
                if (this.sepaXmlFile != null) {
                    // updateTable() viene sempre eseguito tramite un task di swing in un altro thread
                    GalrodorApp.runtTask(actionUpdateTable());
                    // The total is read after the refresh task is launched; the table uses only
                    // sepaXmlFile, which is already assigned at this point.
                    this.totaleDisposizioni = sepaXml.getImportoTotDisposizioni();
                    panelParent.getPanelDiagnostica().writeSection("Risultato");
                    panelParent.getPanelDiagnostica().writeInfo("File creato: " + this.sepaXmlFile);
                    panelParent.getPanelDiagnostica().writeInfo("Totale disposizioni: " + Money.formatAsStringDefaultZero(this.totaleDisposizioni));
                    panelParent.getPanelDiagnostica().writeInfo("Numero disposizioni: " + sepaXml.getNumDisposizioni());
                    // Validation writes its warnings into the same diagnostics panel, so the
                    // hasWarnings check below also sees them and switches to the Diagnostica tab.
                    this.checkSepaXml();
                    if(panelParent.getPanelDiagnostica().hasWarnings()){
                        panelParent.goToDiagnostica();
                    }
                    String msg = "<b>Totale: " + Money.formatAsStringDefaultZero(this.totaleDisposizioni) + "</b>";
                    msg += " (" + sepaXml.getNumDisposizioni() + " disposizioni)";
                    msg += "<br/>";
                    msg += "<br/>";
                    msg += "Il file \u00e8 stato salvato in " + this.sepaXmlFile;
                    msg = Global.addHtmlTags(msg);
                    Global.showInfo(msg);
                } else {
                    Global.showError("Errore durante la creazione dell'xml");
                }
            } catch (Exception e) {
                Global.showError(e.getMessage());
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Runs inside BackgroundTaskSepaLavoratori. After confirmation it writes the chosen flag on
     * every worker of the company in force in the declaration's month and year, then commits once.
     * With no such workers nothing is committed, but the table is still reloaded.
     */
    private void changeSepaOptionAllLav(Azione azione) {                
        Denunciaaziendale denuncia = panelParent.getDenuncia();
        if (denuncia != null) {
            Impresa impresa = denuncia.getToImpresa();
            int anno = denuncia.getAnno();
            int mese = denuncia.getMese().shortValue();
            Short opzioneSepa = null;
            String msg = "Verr\u00e0 ";
            if (azione.equals(Azione.ATTIVAZIONE_SEPA)) {
                opzioneSepa = Consts.SHORT_TRUE;
                msg += "attivata";
            } else if (azione.equals(Azione.DISATTIVAZIONE_SEPA)) {
                opzioneSepa = Consts.SHORT_FALSE;
                msg += "disattivata";
            }
            msg +=" l'opzione <b>Abilitato disposizioni S.E.P.A.</b>";
            msg += "<br/>";
            msg +="per tutti i lavoratori della ditta <b>" + impresa + "</b>"; 
            msg += "<br/>";
            msg += "in forza a <b>" + denuncia.getMeseNome() + " " + anno + "</b>";
            msg += "<br/>";
            msg += "Continuare ?";
            msg = Global.addHtmlTags(msg);
            if (Global.showConfirm(msg)) {
                // Workers come from the company's in-force list for the declaration's month, a
                // different query from Lavoratore.getAllForSepa used by the table.
                List<Lavoratore> lavList = impresa.getLavoratoriInForzaPerMese(mese, anno);
                if(ListUtils.isNotEmpty(lavList)){
                    for(Lavoratore lav : lavList){
                        lav.setInclusosepa(opzioneSepa);
                    }
                    // One commit after all flags are set writes the whole batch together.
                    CayennePoConnection.myCommit(0);                
                }
                GalrodorApp.runtTask(actionUpdateTable());
            }
        }
    }
    
    /**
     * Acts only when a file exists. Validation errors are written as warnings numbered from 1,
     * while a SAXException from the validator is only printed and adds no section.
     */
    private void checkSepaXml(){
        if (sepaXmlFile != null) {
            try {
                SepaXmlValidator test = new SepaXmlValidator(sepaXmlFile);
                test.validate();
                List<String> errors = test.getErrorsList();
                panelParent.getPanelDiagnostica().writeSection("Validazione");
                if(ListUtils.isEmpty(errors)){
                    panelParent.getPanelDiagnostica().writeSuccess("Verifica completata con successo, nessun errore rilevato");
                } else {
                    panelParent.getPanelDiagnostica().writeWarning("Verifica completata, sono stati rilevati degli errori:");
                    int i=1;
                    for(String error: errors){
                        panelParent.getPanelDiagnostica().writeWarning(i+") " + error);
                        i++;
                    }
                }
            } catch (SAXException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Returns a new task on each call, because a Task, being a SwingWorker, runs only once.
     */
    @Action
    public Task actionUpdateTable() {
        return new BackgroundTaskUpdateTable();
    }

    /**
     * doInBackground runs updateTable off the event dispatch thread, and the status bar text is
     * cleared only on success.
     */
    private class BackgroundTaskUpdateTable extends Task<Object, Void> {
        public BackgroundTaskUpdateTable() {
            super(GalrodorApp.getApp());
        }

        @Override
        protected Object doInBackground() {
            GalrodorApp.printOnStatusBar("Caricamento dati in corso...");
            updateTable();
            return null;
        }

        @Override
        protected void succeeded(Object result) {
            GalrodorApp.printOnStatusBar("");
        }
    }


    @Action
    public Task actionCreaXmlSepa(boolean publishOnGalrodorHr) {
        return new BackgroundTaskCreaXmlSepa(publishOnGalrodorHr);
    }

    private class BackgroundTaskCreaXmlSepa extends Task<Object, Void> {
        
        private boolean publishOnGalrodorHr = false; 
        
        public BackgroundTaskCreaXmlSepa(boolean publishOnGalrodorHr) {
            super(GalrodorApp.getApp());
            this.publishOnGalrodorHr = publishOnGalrodorHr;
        }

        @Override
        protected Object doInBackground() {
            GalrodorApp.printOnStatusBar("Creazione S.E.P.A. in corso...");
            creaXmlSepa();
            // Si pubblica solo se il file e' stato effettivamente creato
            if(publishOnGalrodorHr && sepaXmlFile != null) {
                Denunciaaziendale denuncia = panelParent.getDenuncia();
                Impresa impresa = denuncia.getToImpresa();
                Integer anno = denuncia.getAnno();
                Short mese = denuncia.getMese();
                // A local copy so the confirmation text and the export use the same file
                // reference.
                File sepaFile = sepaXmlFile;
                String msg = "Verr\u00e0 esportato in Galrodor HR il file sepa (" + sepaFile + ")";
                msg += "<br/>";
                msg +="per <b>" + denuncia.getToImpresa() + "</b>";
                msg += "<br/>";
                msg += "riferito a <b>" + denuncia.getMeseNome() + " " + denuncia.getAnno() + "</b>";
                msg += "<br/>";
                msg += "<br/>";
                msg += "Vuoi continuare ?";
                msg = Global.addHtmlTags(msg);
                if (Global.showConfirm(msg)) {
                    // The total computed by creaXmlSepa travels as JSON metadata alongside the
                    // file, and mese is narrowed with shortValue for the export call.
                    JsonObjectBuilder jsonObjectMetadata = Json.createObjectBuilder()
                            .add("totale_disposizioni", totaleDisposizioni);
                    JsonObject jsonMetadata = jsonObjectMetadata.build();
                    Dialog_Diagnostica dialogDiag = new Dialog_Diagnostica();
                    // The export writes its progress into the dialog's center panel, and the
                    // dialog is shown only after esportaSepa returns.
                    WebServicesGui.webServices.esportaSepa(sepaFile, dialogDiag.getPanelCenter(), impresa, anno, mese.shortValue(), jsonMetadata);
                    dialogDiag.showDialog();
                }
            }
            return null;
        }

        @Override
        protected void succeeded(Object result) {
            GalrodorApp.printOnStatusBar("");
        }
    }
    
    
    @Action
    public Task actionEnableSepaAll() {
        return new BackgroundTaskSepaLavoratori(Azione.ATTIVAZIONE_SEPA);
    }
    
    @Action
    public Task actionDisableSepaAll() {
        return new BackgroundTaskSepaLavoratori(Azione.DISATTIVAZIONE_SEPA);
    }

    /**
     * Shared by both mass-change buttons; the action sets the status text and decides what
     * changeSepaOptionAllLav writes.
     */
    private class BackgroundTaskSepaLavoratori extends Task<Object, Void> {
        
        private Azione azione = null; 
        
        public BackgroundTaskSepaLavoratori(Azione azione) {
            super(GalrodorApp.getApp());
            this.azione = azione;
        }

        @Override
        protected Object doInBackground() {
            // Picks the status bar wording from the action; each Azione value has its own branch.
            String msg = null;
            if (azione.equals(Azione.ATTIVAZIONE_SEPA)) {
                msg = "Attivazione";
            } else if (azione.equals(Azione.DISATTIVAZIONE_SEPA)) {
                msg = "Disattivazione";
            }
            msg += " opzione in corso...";
            GalrodorApp.printOnStatusBar(msg);
            changeSepaOptionAllLav(azione);
            return null;
        }

        @Override
        protected void succeeded(Object result) {
            GalrodorApp.printOnStatusBar("");
        }
    }    
}
