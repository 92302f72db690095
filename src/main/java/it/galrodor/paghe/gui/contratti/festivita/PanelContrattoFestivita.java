/*
 * Shows the holiday (festività) contract as a two-tab panel, Generale and Retribuzione, placed in
 * the centre area handled by the base class. Both tab panels receive this panel when built. save,
 * update and onChangeDettaglio fan out to them: save writes the general tab before the pay tab,
 * and a detail change refreshes both.
 */
package it.galrodor.paghe.gui.contratti.festivita;

import it.galrodor.paghe.gui.contratti.PanelContrattoBase;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

import java.awt.BorderLayout;

public class PanelContrattoFestivita extends PanelContrattoBase {

    /**
     * Tab positions used by setSelectedTab; they must match the order in which getTabbedPane
     * inserts the tabs.
     */
    private static final int TAB_INDEX_GENERALE = 0;
    private static final int TAB_INDEX_RETRIBUZIONE = 1;

    private MyPanelBase panelCenter = null;
    private MyTabbedPane tabbedPane = null;
    private PanelGenerale panelGenerale = null;
    private PanelRetribuzione panelRetrib = null;

    public PanelContrattoFestivita() {
        super();
        setTitle("Festivit\u00e0");
        setPanelCenter(getPanelCenter());
    }

    @Override
    public MyPanelBase getPanelCenter() {
        if (panelCenter == null) {
            panelCenter = new MyPanelBase();
            panelCenter.setLayout(new BorderLayout());
            panelCenter.add(getTabbedPane(), BorderLayout.CENTER);
        }
        return panelCenter;
    }

    private MyTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new MyTabbedPane();
            // Generale goes in at position 0 before Retribuzione at 1; inserting them in another
            // order would make the index constants point at the wrong tabs.
            tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", getPanelGenerale());
            tabbedPane.insertTab(TAB_INDEX_RETRIBUZIONE, "Retribuzione", getPanelRetrib());
        }
        return tabbedPane;
    }

    private PanelGenerale getPanelGenerale() {
        if (panelGenerale == null) {
            panelGenerale = new PanelGenerale(this);
        }
        return panelGenerale;
    }

    public PanelRetribuzione getPanelRetrib() {
        if (panelRetrib == null) {
            panelRetrib = new PanelRetribuzione(this);
        }
        return panelRetrib;
    }

    public void save() {
        getPanelGenerale().save();
        getPanelRetrib().save();
    }



    public void setSelectedTab(int index) {
        getTabbedPane().setSelectedIndex(index);
    }

    /**
     * Refreshes the inherited top fields and always returns the view to the Generale tab.
     */
    public void update() {
        updateFieldsTop();
        this.setSelectedTab(TAB_INDEX_GENERALE);
    }

    @Override
    public void onChangeDettaglio() {
    	getPanelGenerale().update();
    	getPanelRetrib().updateFields();
    }

}
