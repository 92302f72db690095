/*
 * A contract page titled "Ratei" whose centre is a tabbed pane holding one PanelRatei, which
 * receives this page as its owner. Each component is built lazily by its getter, and the
 * constructor starts that chain. update refreshes the top fields and brings the rates tab forward.
 * A detail change makes PanelRatei refresh its editing state and then its selection state.
 */
package it.galrodor.paghe.gui.contratti.ratei;

import it.galrodor.paghe.gui.contratti.PanelContrattoBase;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

import java.awt.BorderLayout;

public class PanelContrattoRatei extends PanelContrattoBase {

	/**
	 * Used both to insert the PanelRatei tab and to select it in update, so the two always point
	 * at the same tab.
	 */
	private static final int TAB_INDEX_RATEI = 0;
	private MyPanelBase panelCenter = null;
	private MyTabbedPane tabbedPane = null;
	private PanelRatei panelRatei = null;

	public PanelContrattoRatei() {
		setTitle("Ratei");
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
			tabbedPane.insertTab(TAB_INDEX_RATEI, "Ratei", getPanelRatei());
		}
		return tabbedPane;
	}

	private PanelRatei getPanelRatei() {
		if (panelRatei == null) {
			panelRatei = new PanelRatei(this);
		}
		return panelRatei;
	}

	public void setSelectedTab(int tabIndex) {
		getTabbedPane().setSelectedIndex(tabIndex);
	}

	public void setSelectedRateo(Contrattorateo contrattoRateo) {
		getPanelRatei().getComboBoxOpzione().setContrattorateo(contrattoRateo);
	}

	public void update() {
		updateFieldsTop();
		setSelectedTab(TAB_INDEX_RATEI); /* Mette in primo piano il tab con la tabella dei ratei */
	}

	@Override
	public void onChangeDettaglio() {
		getPanelRatei().updateFieldsAfterRateoEditing();
		getPanelRatei().updateFieldsAfterRateoSel();
	}


}
