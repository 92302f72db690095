/*
 * Wraps a PanelListRatei in a titled "Ratei" panel that has no save action. update() forwards the
 * parent's current contract detail, which may be null, to the list.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

@SuppressWarnings("serial")
public class PanelRatei extends MyPanelWithTitle {

	private PanelDebugContratto panelParent = null;
	private MyPanelBase panelCenter = null;
	private PanelListRatei panelListRatei = null;

	/**
	 * Create the panel.
	 */
	public PanelRatei(PanelDebugContratto panelParent) {
		this.panelParent = panelParent;
		setTitle("Ratei");
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelListRatei = new GridBagConstraints();
			gbc_panelListRatei.insets = new Insets(10, 10, 10, 10);
			// The list stretches vertically within its cell but keeps its preferred width.
			gbc_panelListRatei.fill = GridBagConstraints.VERTICAL;
			gbc_panelListRatei.gridx = 0;
			gbc_panelListRatei.gridy = 0;
			panelCenter.add(getPanelListRatei(), gbc_panelListRatei);
		}
		return panelCenter;
	}

	/**
	 * Reads the detail from the parent on each call rather than keeping a copy.
	 */
	protected void update() {
		getPanelListRatei().update(panelParent.getContrattoDettaglio());
	}

	private PanelListRatei getPanelListRatei() {
		if (panelListRatei == null) {
			panelListRatei = new PanelListRatei();
		}
		return panelListRatei;
	}
}
