/*
 * Non-floating toolbar that records each button passed to addButton so that all of them can be
 * enabled or disabled together. UFlatButton instances have their background removed when added.
 */
package it.galrodor.swing.components.toolbar;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.util.lang.ListUtils;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class MyToolBar extends JToolBar {

	private List<JButton> buttonsList = new LinkedList<JButton>();

	public MyToolBar() {
		super();

		this.init();
	}

	private void init() {
		this.setFloatable(false);
	}

	public void addButton(final JButton button) {

		if (button instanceof UFlatButton) {
			UFlatButton myButton = (UFlatButton) button;
			myButton.removeBackground();
		}

		this.buttonsList.add(button);
		this.add(button);
	}

	public void setButtonsEnabled(final boolean b) {

		this.setButtonsEnabled(b, null, null);
	}

	/**
	 * Buttons in excludedButtons are left untouched. When enabling, the tooltip is forced to null,
	 * so enabled buttons lose any disabled-state tooltip.
	 */
	private void setButtonsEnabled(final boolean b, String toolTip, final List<JButton> excludedButtons) {

		if (b) {
			toolTip = null;
		}

		if (ListUtils.isNotEmpty(buttonsList)) {
			for (final JButton button : buttonsList) {

				boolean bContinue = false;

				if (ListUtils.isEmpty(excludedButtons)) {
					bContinue = true;
				} else if (ListUtils.isNotEmpty(excludedButtons) && !excludedButtons.contains(button)) {
					bContinue = true;
				}

				if (bContinue) {
					button.setEnabled(b);
					button.setToolTipText(toolTip);
				}
			}
		}
	}

}
