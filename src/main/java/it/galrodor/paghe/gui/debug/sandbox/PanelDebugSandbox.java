/*
 * Builds a titled panel whose centre holds two buttons stacked in a GridBagLayout: a library flat
 * button and a plain Swing button painted black with white text. The centre panel is created
 * lazily and cached, neither button gets a listener here, and update does nothing.
 */
package it.galrodor.paghe.gui.debug.sandbox;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;

/**
 * Pannello di prova.
 */
public class PanelDebugSandbox extends MyPanelWithTitle  {

	/**
	 * Created on the first getPanelCenter call and reused afterwards.
	 */
	private MyPanelBase panelCenter = null;

	public PanelDebugSandbox() {
		this.setTitle("Sandbox");
		this.addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if(panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// All weights are zero, so no row or column takes the extra space when the panel
			// grows; the buttons sit at gridy 1 and 2, leaving row 0 empty.
			gbl_panelCenter.rowWeights = new double[]{0.0, 0.0};
			gbl_panelCenter.columnWeights = new double[]{0.0};
			panelCenter.setLayout(gbl_panelCenter);
			UFlatButton button = new UFlatButton("Test");
			GridBagConstraints gbc_button = new GridBagConstraints();
			gbc_button.fill = GridBagConstraints.BOTH;
			gbc_button.gridx = 0;
			gbc_button.gridy = 1;
			panelCenter.add(button, gbc_button);

			JButton button2 = new JButton("Test 2");
			// With the content area unfilled but the button opaque, Swing fills the background
			// itself, so the black background shows.
			button2.setContentAreaFilled(false);
			button2.setOpaque(true);
			button2.setBackground(Color.BLACK);
			button2.setForeground(Color.WHITE);
			button2.setOpaque(true);
			GridBagConstraints gbc_button2 = new GridBagConstraints();
			gbc_button2.fill = GridBagConstraints.BOTH;
			gbc_button2.gridx = 0;
			gbc_button2.gridy = 2;
			panelCenter.add(button2, gbc_button2);
		}
		return panelCenter;
	}

	public void update() {
		//Nothing to do here
	}

}
