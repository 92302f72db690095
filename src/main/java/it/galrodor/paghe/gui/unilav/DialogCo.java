/*
 * Holds a dialog with two tabs, Trasformazione and Proroga, each backed by its own panel. The
 * panels are created lazily on first request and then reused. The constructor stores the worker
 * before building the center panel, because the Trasformazione panel is created from it. After
 * confirm hides the dialog, callers read each form through getDataTrasformazione and
 * getDataProroga.
 */
package it.galrodor.paghe.gui.unilav;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.xml.co.CoProrogaData;
import it.galrodor.paghe.xml.co.CoTrasformazioneData;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

import java.util.logging.Logger;

public class DialogCo extends MyJDialog {

    private static final Logger LOGGER = Logger.getLogger(DialogCo.class.getName());

    /**
     * Insert positions for getPanelCenter; Trasformazione goes in at 0 first, so index 1 is valid
     * when Proroga is inserted.
     */
    public static final int TAB_INDEX_TRASFORMAZIONE = 0;
    public static final int TAB_INDEX_PROROGA = 1;

    private MyTabbedPane tabbedPane = null;
    private PanelCoTrasformazione panelCoTrasformazione = null;
    private PanelCoProroga panelCoProroga = null;

    private Lavoratore lavoratore;

    /**
     * The worker is assigned before addPanelCenter, since building the tabs creates
     * PanelCoTrasformazione from this field.
     */
    public DialogCo(Lavoratore lavoratore) {
        this.lavoratore = lavoratore;
        addPanelCenter(getPanelCenter());
        setSize(700, 600);
        // TODO: impostare il corretto titolo
        setDialogTitle("Nuova assenza");
    }

    @Override
    public MyTabbedPane getPanelCenter() {
        // Builds the tabbed pane only once; later calls return the same instance with the same
        // panels.
        if (tabbedPane == null) {
            tabbedPane = new MyTabbedPane();
            tabbedPane.insertTab(TAB_INDEX_TRASFORMAZIONE, "Trasformazione", getPanelCoTrasformazione());
            tabbedPane.insertTab(TAB_INDEX_PROROGA, "Proroga", getPanelCoProroga());
        }
        return tabbedPane;
    }

    public PanelCoTrasformazione getPanelCoTrasformazione() {
        if (panelCoTrasformazione == null) {
            panelCoTrasformazione = new PanelCoTrasformazione(this.lavoratore);
        }
        return panelCoTrasformazione;
    }

    public PanelCoProroga getPanelCoProroga() {
        if (panelCoProroga == null) {
            panelCoProroga = new PanelCoProroga();
        }
        return panelCoProroga;
    }

    public void initDialog(Posizionesubordinato posSub) {
    }

    @Override
    public void confirm() {
        // Hides the dialog instead of disposing it, so the panels and their entered data stay
        // reachable through the data getters.
        setConfirmed(true);
        setVisible(false);
    }

    private boolean check1() {
        boolean bContinue = true;
        return bContinue;
    }

    public CoTrasformazioneData getDataTrasformazione() {
        return getPanelCoTrasformazione().getDataTrasformazione();
    }

    public CoProrogaData getDataProroga() {
        return getPanelCoProroga().getDataProroga();
    }
}
