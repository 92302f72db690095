/*
 * Tab pane look-and-feel delegate that keeps the basic Swing defaults unchanged.
 */
package it.galrodor.swing.components.tabbedpane;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class MyTabbedPaneUI extends BasicTabbedPaneUI {

	@Override
	protected void installDefaults() {

		super.installDefaults();
	}

}
