/*
 * Builds the seniority-step contract screen: a centre panel holding a tab pane whose first tab
 * edits the general step settings and whose second lists the individual steps. Both child panels
 * receive this panel and read the current contract detail through it. onChangeDettaglio refreshes
 * both of them when the detail changes, while update resets the top fields and returns to the
 * general tab.
 */
package it.galrodor.paghe.gui.contratti.scatti;

import it.galrodor.paghe.gui.contratti.PanelContrattoBase;
import it.galrodor.paghe.logic.paghe.Contrattoscatto;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

import java.awt.BorderLayout;

public class PanelContrattoScatti extends PanelContrattoBase {
	/**
	 * Tab positions passed to insertTab and setSelectedIndex; they must match the insertion order
	 * used in getTabbedPane.
	 */
	private static final int TAB_INDEX_GENERALE = 0;
	private static final int TAB_INDEX_SCATTI = 1;
	
	private MyPanelBase panelCenter = null;
	private MyTabbedPane tabbedPane = null;
	private PanelGenerale panelGenerale = null;
	private PanelScatti panelScatti = null;

	public PanelContrattoScatti() {
		setTitle("Scatti anzianità");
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
			tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", getPanelGenerale());
			tabbedPane.insertTab(TAB_INDEX_SCATTI, "Scatti", getPanelScatti());
		}
		return tabbedPane;
	}

	private PanelGenerale getPanelGenerale() {
		if (panelGenerale == null) {
			panelGenerale = new PanelGenerale(this);
		}
		return panelGenerale;
	}

	private PanelScatti getPanelScatti() {
		if (panelScatti == null) {
			panelScatti = new PanelScatti(this);
		}
		return panelScatti;
	}

	public void setSelectedTab(int tabIndex) {
		getTabbedPane().setSelectedIndex(tabIndex);
	}
	
	/**
	 * Reloads the step list before selecting, so the given step is looked up among rows that match
	 * the current detail.
	 */
	public void setSelectedScatto(Contrattoscatto contrattoscatto) {
		getPanelScatti().update();
		getPanelScatti().setContrattoscatto(contrattoscatto);
	}


	public void update() {
		updateFieldsTop();
		setSelectedTab(TAB_INDEX_GENERALE);
	}

	@Override
	public void onChangeDettaglio() {
		getPanelGenerale().updateFields();
		getPanelScatti().update();
	}

}
