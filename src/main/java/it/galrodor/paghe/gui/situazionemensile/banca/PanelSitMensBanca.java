/*
 * Hosts the Banca section of the monthly situation as three tabs (movements, SEPA and diagnostics)
 * and keeps the current declaration, which the child panels read back through getDenuncia. update
 * stores the declaration before refreshing the children, because their refresh reads it. The
 * diagnostics panel is shared, so PanelSepa can write to it and ask goToDiagnostica to show it.
 */
package it.galrodor.paghe.gui.situazionemensile.banca;

import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelSitMensBanca extends MyPanelWithTitle {

    private final String TOP_TITLE = "Banca";
    // TAB
    private final int TAB_INDEX_MOVIMENTI = 0;
    private final int TAB_INDEX_SEPA = 1;
    private final int TAB_INDEX_DIAGNOSTICA = 2;

    private Denunciaaziendale denuncia = null;
    private MyTabbedPane tabbedPane = null;

    // TAB
    private PanelMovimenti panelMovimenti = null;
    private PanelSepa panelSepa = null;
    private PanelDiagnostica panelDiagnostica = null;

    /**
     * This is the default constructor
     */
    public PanelSitMensBanca() {
        this.setTitle(TOP_TITLE);
        this.addPanel(this.getTabbedPane());
    }

    private MyTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new MyTabbedPane();
            // TAB
            tabbedPane.insertTab(TAB_INDEX_MOVIMENTI, "Movimenti", this.getPanelMovimenti());
            tabbedPane.insertTab(TAB_INDEX_SEPA, "S.E.P.A.", this.getPanelSepa());
            tabbedPane.insertTab(TAB_INDEX_DIAGNOSTICA, "Diagnostica", this.getPanelDiagnostica());
        }
        return tabbedPane;
    }

    // ==
    // TAB MOVIMENTI
    // ==
    private PanelMovimenti getPanelMovimenti() {
        if (panelMovimenti == null) {
            panelMovimenti = new PanelMovimenti(this);
        }
        return panelMovimenti;
    }

    // ==
    // TAB SEPA
    // ==
    private PanelSepa getPanelSepa() {
        if (panelSepa == null) {
            panelSepa = new PanelSepa(this);
        }
        return panelSepa;
    }

    // ==
    // TAB DIAGNOSTICA
    // ==
    protected PanelDiagnostica getPanelDiagnostica() {
        if (panelDiagnostica == null) {
            panelDiagnostica = new PanelDiagnostica();
        }
        return panelDiagnostica;
    }

    /**
     * Always reopens on the Movimenti tab, and clears the diagnostics last, after PanelSepa.update
     * has started its table reload task.
     */
    public void update(final Denunciaaziendale denuncia) {
        this.denuncia = denuncia;
        this.getTabbedPane().setSelectedTab(TAB_INDEX_MOVIMENTI);
        // Il riferimento alla denuncia viene mantenuto in questo pannello, i pannelli figli lo recuperano tramite getDenuncia()
        this.getPanelMovimenti().update();
        this.getPanelSepa().update();
        this.getPanelDiagnostica().clear();
    }

    protected Denunciaaziendale getDenuncia() {
        return this.denuncia;
    }
    
    protected void goToDiagnostica(){
        this.getTabbedPane().setSelectedTab(TAB_INDEX_DIAGNOSTICA);
    }

}
