/*
 * Status line panel with a border layout for the owner's content, framed by a lowered bevel so it
 * looks sunken.
 */
package it.galrodor.swing.beans.old;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Status line placed under a toolbar (MyPanelWithTitle.addToolbarAndStatusBar).
 */
public class StatusBar extends JPanel {

	private static final long serialVersionUID = 1L;

	public StatusBar() {
		super(new BorderLayout());
		setBorder(BorderFactory.createLoweredBevelBorder());
	}
}
