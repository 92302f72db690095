/*
 * Stacks a top panel, given through setTop, above a file explorer panel that the subclass
 * provides, in a single grid column. initialize reads topPanel once when adding it, so setTop must
 * be called before initialize for the top panel to appear.
 */
package it.galrodor.swing.components.panels;

import it.galrodor.paghe.gui.PanelFileExplorer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public abstract class MyPanelWithFileExplorer extends MyPanelBase {

	protected MyPanelBase topPanel = null;

	protected void initialize() {

		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[] { 10, 10, 0 };
		gbl_panel.rowHeights = new int[] { 20, 10, 0 };
		gbl_panel.columnWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 1.0, 1.0, Double.MIN_VALUE };
		this.setLayout(gbl_panel);

		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.fill = GridBagConstraints.BOTH;
		// The top row gets weighty 0.1 and the explorer row 0.5, so the explorer gets the larger
		// share of the extra height.
		gbc_panel_1.weighty = 0.1;
		gbc_panel_1.weightx = 0.1;
		gbc_panel_1.gridx = 0;
		gbc_panel_1.gridy = 0;
		this.add(this.getJPanelTop(), gbc_panel_1);

		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.weighty = 0.5;
		gbc_panel_2.weightx = 0.1;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 1;
		this.add(this.getPanelExplorer(), gbc_panel_2);

	}

	protected abstract PanelFileExplorer getPanelExplorer();

	/**
	 * Returns whatever setTop stored; null until setTop is called.
	 */
	private MyPanelBase getJPanelTop() {
		return this.topPanel;
	}

	public void setTop(MyPanelBase panel) {
		this.topPanel = panel;
	}

}
