/*
 * A titled panel with a toolbar row in which subclasses supply the left toolbar and the action
 * taken on advancing. The right toolbar holds a single Continua button that calls goNext(). Each
 * piece is created on its first get and the same instance is returned afterwards. Because of this,
 * getToolBarLeft is asked for only once, when getPanelToolbar first builds the row.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Questo pannello aggiunge a MyPanelWithTitle una toolbar contenente
 * un button "Continua"
 * 
 */
public abstract class MyPanelContinua extends MyPanelWithTitle {

	private MyPanelBase panelToolBar = null;
	private MyToolBar toolBarRight = null;
	private UFlatButton buttonContinua = null;

	protected abstract void goNext();
	
	protected abstract MyToolBar getToolBarLeft();

	protected MyToolBar getToolBarRight() {
		if (toolBarRight == null) {
			toolBarRight = new MyToolBar();
			toolBarRight.addButton(getButtonContinue());
		}

		return toolBarRight;
	}

	/**
	 * This method initializes panelToolBar
	 * 
	 * @return MyPanelBase
	 */
	protected MyPanelBase getPanelToolbar() {
		if (panelToolBar == null) {
			panelToolBar = new MyPanelBase();

			BorderLayout flowLayout = new BorderLayout();
			panelToolBar.setLayout(flowLayout);

			// BorderLayout keeps the subclass toolbar at the left edge and the Continua bar at the
			// right edge.
			panelToolBar.add(getToolBarLeft(), BorderLayout.WEST);
			panelToolBar.add(getToolBarRight(), BorderLayout.EAST);

		}
		return panelToolBar;
	}

	protected UFlatButton getButtonContinue() {
		if (buttonContinua == null) {
			buttonContinua = new UFlatButton("Continua", "view_next");
			// The listener is attached only when the button is created, so each click calls goNext
			// once.
			buttonContinua.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					goNext();
				}
			});
		}
		return buttonContinua;
	}
}
