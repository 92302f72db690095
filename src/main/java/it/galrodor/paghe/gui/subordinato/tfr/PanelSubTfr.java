/*
 * Displays the TFR data of the subordinate position held in the global session as four tabs. Each
 * tab panel is built once, lazily, and gets this panel as its parent so it can call back here.
 * update() sets the title from the session, clears the tabs and has each tab reload its own
 * fields. save() runs only for an editable position: it stores the inherited data, then, outside
 * the fishing sector, the treasury-fund and INPS-fund tabs, commits and redisplays everything.
 */
package it.galrodor.paghe.gui.subordinato.tfr;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.lavoratore.MyPanelLavoratore;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.TfrDestinazione;
import it.galrodor.paghe.logic.paghe.TfrSceltadestinazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelSubTfr extends MyPanelLavoratore {
    
    private static final String DEFAULT_TITLE = "Tfr";    
    /**
     * Tab positions passed to insertTab; getTabbedPane inserts them in ascending order 0 to 3, so
     * each insert lands after the previous one.
     */
    private static final int TAB_INDEX_SITUAZ_MENS = 0;
    private static final int TAB_INDEX_FONDO_TESORERIA = 1;
    private static final int TAB_INDEX_FONDO_INPS = 2;
    private static final int TAB_INDEX_MISURE_COMP = 3;
    
    private MyTabbedPane tabbedPane = null;
    private PanelSituazMensile panelSituazMens = null;
    private PanelFondoTesoreria panelFondoTesoreria = null;
    private PanelMisureComp panelMisureComp = null;
    private PanelFondoInps panelFondoInps = null;

    public PanelSubTfr() {
        addPanel(getTabbedPane());
        addPanelAsToolbar(getPanelToolbar());
    }

    /**
     * Built once; the constructor calls this, so all four tab panels exist from construction
     * onward.
     */
    private MyTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new MyTabbedPane();
            
            tabbedPane.insertTab(TAB_INDEX_SITUAZ_MENS, "Situazione mensile", getPanelSituazMens());
            tabbedPane.insertTab(TAB_INDEX_FONDO_TESORERIA, "Fondo di tesoreria", getPanelFondoTesoreria());
            tabbedPane.insertTab(TAB_INDEX_FONDO_INPS, "Fondo INPS", getPanelFondoInps());
            tabbedPane.insertTab(TAB_INDEX_MISURE_COMP, "Misure compensative", getPanelMisureComp());
        }
        return tabbedPane;
    }

    private PanelSituazMensile getPanelSituazMens() {
        if (panelSituazMens == null) {
            panelSituazMens = new PanelSituazMensile(this);
        }
        return panelSituazMens;
    }

    private PanelFondoTesoreria getPanelFondoTesoreria() {
        if (panelFondoTesoreria == null) {
            panelFondoTesoreria = new PanelFondoTesoreria(this);
        }
        return panelFondoTesoreria;
    }

    private PanelMisureComp getPanelMisureComp() {
        if (panelMisureComp == null) {
            panelMisureComp = new PanelMisureComp(this);
        }
        return panelMisureComp;
    }

    private PanelFondoInps getPanelFondoInps() {
        if (panelFondoInps == null) {
            panelFondoInps = new PanelFondoInps(this);
        }
        return panelFondoInps;
    }

    public void update() {
        // The title is the default text plus the session's suffix for the current subordinate
        // position.
        this.setTitle(DEFAULT_TITLE + Global.session.getTitleForPosizioneSubordinato());
        // Fields are cleared before reloading so values from a previously shown position do not
        // linger where a tab leaves a field unset.
        this.clearFields();
        this.getPanelSituazMens().updateFields();
        this.getPanelFondoTesoreria().updateFields();
        this.getPanelFondoInps().updateFields();
        this.getPanelMisureComp().updateFields();
    }

    /**
     * Follows subordinate, then worker profile, then the last TFR destination, then its
     * destination choice. Returns false when there is no destination or no choice. The session
     * must hold a subordinate, since its profile is read without a null check.
     */
    protected boolean isFondoTesoreria() {
        boolean fondoTesoreria = false;
        Profilolavoratore profiloLav = this.getSubordinatoSel().getToProfilolavoratore();
        TfrDestinazione destinazione = TfrDestinazione.getLast(profiloLav);
        if (destinazione != null) {
            TfrSceltadestinazione tfrScelta = TfrSceltadestinazione.get(destinazione);
            if (tfrScelta != null) {
                fondoTesoreria = tfrScelta.isFondoTesoreria();
            }
        }
        return fondoTesoreria;
    }

    protected Subordinato getSubordinatoSel() {
        return Global.session.getSubordinato();
    }

    /**
     * Moves on to the first IRPEF step only when canContinue allows it, which here is always.
     */
    protected void goNext() {
        boolean bContinue = canContinue();
        if (bContinue) {
            Navigation.goToSubIrpef1();
        }
    }

    @Override
    protected boolean canContinue() {
        return true;
    }

    @Override
    protected void save() {
        // Without a selected position, or when the position is not editable, nothing is saved and
        // the view is not refreshed.
        Posizionesubordinato posSub = this.getPosizioneSub();
        if ((posSub != null) && (posSub.checkEditable())) {
            // Inherited data is saved first, before the TFR-specific tabs.
            super.save();

            // The INPS sector is read without a null check. In the fishing sector the tesoreria
            // and INPS tabs are neither saved nor committed here.
            InpsSettore settore = posSub.getToInpsSettore();
            if (!settore.isPesca()) {
                this.getPanelFondoTesoreria().save();
                this.getPanelFondoInps().save();
                CayennePoConnection.myCommit(0);
            }
            // Reloads all tabs from stored data, so the screen shows what was actually kept.
            this.update();
        }
    }

    @Override
    protected void clearFields() {
        this.getPanelSituazMens().clearFields();
        this.getPanelFondoTesoreria().clearFields();
        this.getPanelFondoInps().clearFields();
    }

    @Override
    public Posizionelavoratore getPosizioneLavSel() {
        return getPosizioneSub().getToPosizionelavoratore();
    }

    protected Posizionesubordinato getPosizioneSub() {
        return Global.session.getPosizioneSub();
    }

}
