/*
 * Holds two tabs, general overtime limits and the maggiorazioni list. Each tab panel receives this
 * object, so it can read the current contract detail from it. A change of detail is passed on to
 * both tabs, and update returns the view to the first tab.
 */
package it.galrodor.paghe.gui.contratti.maggiorazioni;

import it.galrodor.paghe.gui.contratti.PanelContrattoBase;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

import java.awt.BorderLayout;

public class PanelContrattoMaggiorazioni extends PanelContrattoBase {

    /**
     * Tab positions. These must match the insertion order in getTabbedPane, because setSelectedTab
     * selects by index.
     */
    private static final int TAB_INDEX_GENERALE = 0;
    private static final int TAB_INDEX_MAGG = 1;
    private MyPanelBase panelCenter = null;
    private MyTabbedPane tabbedPane = null;
    private PanelGenerale panelGenerale = null;
    private PanelMaggiorazioni panelMaggiorazioni = null;

    public PanelContrattoMaggiorazioni() {
        setTitle("Maggiorazioni");
        setPanelCenter(getPanelCenter());
    }

    /**
     * Initialize Method This method initializes panelCenter @return it.galrodor.swing.components.panels.MyPanelBase
     */
    @Override
    public MyPanelBase getPanelCenter() {
        if (panelCenter == null) {
            panelCenter = new MyPanelBase();
            panelCenter.setLayout(new BorderLayout());
            panelCenter.add(getTabbedPane(), BorderLayout.CENTER);
        }
        return panelCenter;
    }

    /**
     * This method initializes tabbedPane @return it.galrodor.swing.components.tabbedpane.MyTabbedPane
     */
    private MyTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new MyTabbedPane();
            // The general tab is inserted first, at index 0, so the second insert at index 1 lands
            // after it.
            tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", getPanelGenerale());
            tabbedPane.insertTab(TAB_INDEX_MAGG, "Maggiorazioni", getPanelMaggiorazioni());
        }
        return tabbedPane;
    }

    /**
     * This method initializes panelGenerale @return it.galrodor.paghe.gui.contratti.maggiorazioni.PanelGenerale
     */
    public PanelGenerale getPanelGenerale() {
        if (panelGenerale == null) {
            panelGenerale = new PanelGenerale(this);
        }
        return panelGenerale;
    }

    /**
     * This method initializes panelMaggiorazioni @return it.galrodor.paghe.gui.contratti.maggiorazioni.PanelMaggiorazioni
     */
    public PanelMaggiorazioni getPanelMaggiorazioni() {
        if (panelMaggiorazioni == null) {
            panelMaggiorazioni = new PanelMaggiorazioni(this);
        }
        return panelMaggiorazioni;
    }

    /**
     * Selects a tab by position; only 0 and 1 exist here.
     */
    public void setSelectedTab(final int i) {
        this.getTabbedPane().setSelectedIndex(i);
    }

    /**
     * Internal update method
     */
    public void update() {
        this.updateFieldsTop();
        // After refreshing the top section, the view always goes back to the general tab.
        this.setSelectedTab(TAB_INDEX_GENERALE);
    }

    @Override
    public void onChangeDettaglio() {
        // The general tab reloads its four limits and the maggiorazioni tab runs its own update,
        // both against the new contract detail.
        this.getPanelGenerale().updateFields();
        this.getPanelMaggiorazioni().update();
    }
}
