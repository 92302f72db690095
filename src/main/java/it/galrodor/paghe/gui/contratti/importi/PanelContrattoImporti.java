/*
 * Contract panel titled Importi whose centre is a two-tab pane: an amounts tab and the
 * apprenticeship tab. Both tabs receive this panel as their parent, so they read its current
 * contract detail. When the detail changes, onChangeDettaglio refreshes both tabs; update
 * refreshes the top fields and returns to the first tab.
 */
package it.galrodor.paghe.gui.contratti.importi;

import it.galrodor.paghe.gui.contratti.PanelContrattoBase;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

import java.awt.BorderLayout;

public class PanelContrattoImporti extends PanelContrattoBase {

	/**
	 * Positions passed to insertTab. Tabs are inserted in this order, so each index matches its
	 * tab.
	 */
	private static final int TAB_INDEX_IMPORTI = 0;
	private static final int TAB_INDEX_APPRENDIST = 1;

	private MyPanelBase panelCenter = null;
	private MyTabbedPane tabbedPane = null;
	private PanelImporti panelImporti = null;
	private PanelApprendistato panelApprendist  = null;

	public PanelContrattoImporti() {
		super();
		setTitle("Importi");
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
			tabbedPane.insertTab(TAB_INDEX_IMPORTI, "Importi", getPanelImporti());
			tabbedPane.insertTab(TAB_INDEX_APPRENDIST, "Apprendistato", getPanelApprendist());
		}
		return tabbedPane;
	}
	
	private PanelImporti getPanelImporti() {
		if (panelImporti == null) {
			panelImporti = new PanelImporti(this);
		}
		return panelImporti;
	}

	private PanelApprendistato getPanelApprendist() {
		if (panelApprendist == null) {
			panelApprendist = new PanelApprendistato(this);
		}
		return panelApprendist;
	}
	
	public void update() {
		updateFieldsTop();
		// Index 0 selects the amounts tab, the same index as TAB_INDEX_IMPORTI.
		getTabbedPane().setSelectedTab(0);
	}

	@Override
	public void onChangeDettaglio() {
		getPanelImporti().update();
		getPanelApprendist().update();
	}

}
