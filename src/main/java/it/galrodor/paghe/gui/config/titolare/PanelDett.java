/*
 * Shows the record selected in the parent panel across six tabs, each backed by a sub-panel that
 * is built once and then cached. Both updateFields and save act only on the currently selected
 * tab, choosing the sub-panel by tab index. The record is read again from the parent's selection
 * on each call. After a save, the parent table is reloaded and GalrodorApp.crm is refreshed.
 */
package it.galrodor.paghe.gui.config.titolare;

import it.galrodor.paghe.gui.PanelCoordinateBancarie;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelDett extends MyPanelDetail {

    private PanelConfigTitolare panelParent = null;

    private MyTabbedPane tabbedPane = null;
    /**
     * These constants serve three purposes: the insertion positions in getTabbedPane, and the
     * switch labels in both updateFields and save. Reordering or adding a tab means changing all
     * three together.
     */
    private final int TAB_INDEX_GENERALE = 0;
    private final int TAB_INDEX_RECAPITI = 1;
    private final int TAB_INDEX_RAPP_INAIL = 2;
    private final int TAB_INDEX_RAPP_AGENZ_ENTRATE = 3;
    private final int TAB_INDEX_RAPP_INPS = 4;
    private final int TAB_INDEX_COORD_BANC = 5;

    private PanelGenerale panelGenerale = null;
    private PanelRecapiti panelRecapiti = null;
    private PanelRapportiInail panelRappInail = null;
    private PanelRapportiAgenzEntrate panelRappAgenzEntrate = null;
    private PanelRapportiInps panelRappInps = null;
    private PanelCoordinateBancarie panelCoordBanc = null;

    /**
     * The parent is kept for reading the selection and reloading the table. Building the tab pane
     * here creates all six sub-panels before any update or save can run.
     */
    public PanelDett(PanelConfigTitolare panelParent) {
        this.panelParent = panelParent;
        setTitle("Titolare trattamento dati");
        addPanel(getTabbedPane());
    }

    private MyTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            // The anonymous subclass routes tab changes to updateFields, so a tab is refilled from
            // the current record when it becomes active.
            tabbedPane = new MyTabbedPane() {

                @Override
                public void onTabChanged() {
                    PanelDett.this.updateFields();
                }
            };
            tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", getPanelGenerale());
            tabbedPane.insertTab(TAB_INDEX_RECAPITI, "Recapiti", getPanelRecapiti());
            tabbedPane.insertTab(TAB_INDEX_RAPP_INAIL, "Rapporti con l'Inail", getPanelRappInail());
            tabbedPane.insertTab(TAB_INDEX_RAPP_AGENZ_ENTRATE, "Rapporti con l'Agenzia dell'Entrate", getPanelRappAgenzEntrate());
            tabbedPane.insertTab(TAB_INDEX_RAPP_INPS, "Rapporti con l'Inps", getPanelRappInps());
            tabbedPane.insertTab(TAB_INDEX_COORD_BANC, "Coordinate bancarie", getPanelCoordBanc());
        }
        return tabbedPane;
    }

    /**
     * Each lazy getter returns a single cached instance, and all of them are first called from
     * getTabbedPane.
     */
    private PanelGenerale getPanelGenerale() {
        if (panelGenerale == null) {
            panelGenerale = new PanelGenerale();
        }
        return panelGenerale;
    }

    private PanelRecapiti getPanelRecapiti() {
        if (panelRecapiti == null) {
            panelRecapiti = new PanelRecapiti();
        }
        return panelRecapiti;
    }

    private PanelRapportiInail getPanelRappInail() {
        if (panelRappInail == null) {
            panelRappInail = new PanelRapportiInail();
        }
        return panelRappInail;
    }

    private PanelRapportiAgenzEntrate getPanelRappAgenzEntrate() {
        if (panelRappAgenzEntrate == null) {
            panelRappAgenzEntrate = new PanelRapportiAgenzEntrate();
        }
        return panelRappAgenzEntrate;
    }

    private PanelRapportiInps getPanelRappInps() {
        if (panelRappInps == null) {
            panelRappInps = new PanelRapportiInps();
        }
        return panelRappInps;
    }

    private PanelCoordinateBancarie getPanelCoordBanc() {
        if (panelCoordBanc == null) {
            panelCoordBanc = new PanelCoordinateBancarie();
        }
        return panelCoordBanc;
    }

    @Override
    public void updateFields() {
        // The record is null when no row is selected. Unlike save, this method still passes it on,
        // so every sub-panel's update method must accept null.
        Titolaredati titolare = panelParent.getTitolaredati();
        int selectedTabIndex = getTabbedPane().getSelectedTabIndex();
        switch (selectedTabIndex) {
            case TAB_INDEX_GENERALE:
                getPanelGenerale().updateFields(titolare);
                break;
            case TAB_INDEX_RECAPITI:
                getPanelRecapiti().updateFields(titolare);
                break;
            case TAB_INDEX_RAPP_INAIL:
                getPanelRappInail().updateFields(titolare);
                break;
            case TAB_INDEX_RAPP_AGENZ_ENTRATE:
                getPanelRappAgenzEntrate().updateFields(titolare);
                break;
            case TAB_INDEX_RAPP_INPS:
                getPanelRappInps().updateFields(titolare);
                break;
            case TAB_INDEX_COORD_BANC:
                // The bank coordinates panel is refreshed through update rather than updateFields.
                getPanelCoordBanc().update(titolare);
                break;
            // Any other index leaves every sub-panel untouched.
            default:
                break;
        }
    }

    @Override
    public void save() {
        Titolaredati titolare = panelParent.getTitolaredati();
        // Without a selection, nothing is saved and neither the table nor crm is refreshed.
        if (titolare != null) {
            // Only the active tab's sub-panel writes into the record in this call.
            int selectedTabIndex = getTabbedPane().getSelectedTabIndex();
            switch (selectedTabIndex) {
                case TAB_INDEX_GENERALE:
                    getPanelGenerale().save(titolare);
                    break;
                case TAB_INDEX_RECAPITI:
                    getPanelRecapiti().save(titolare);
                    break;
                case TAB_INDEX_RAPP_INAIL:
                    getPanelRappInail().save(titolare);
                    break;
                case TAB_INDEX_RAPP_AGENZ_ENTRATE:
                    getPanelRappAgenzEntrate().save(titolare);
                    break;
                case TAB_INDEX_RAPP_INPS:
                    getPanelRappInps().save(titolare);
                    break;
                case TAB_INDEX_COORD_BANC:
                    getPanelCoordBanc().save(titolare);
                    break;
                default:
                    break;
            }
            // The reload brings the list in line with the saved values. Because updateTable also
            // resets the detail view to tab 0, every save ends on the Generale tab.
            panelParent.updateTable();			
			GalrodorApp.crm.refresh();	
        }
    }

    /**
     * The parent's updateTable calls this with 0 after each table reload.
     */
    public void setSelectedTab(int tabIndex) {
        getTabbedPane().setSelectedTab(tabIndex);
    }
}
