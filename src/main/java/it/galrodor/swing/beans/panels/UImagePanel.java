package it.galrodor.swing.beans.panels;

import org.jdesktop.swingx.JXPanel;

/**
 * Panel that paints a picture through its background painter (see Splash).
 */
public class UImagePanel extends JXPanel {

	/**
	 * Adds no behaviour to JXPanel; the picture comes entirely from its painter.
	 */
	private static final long serialVersionUID = 1L;

}
