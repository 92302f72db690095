package it.galrodor.swing.components.input;

import java.awt.event.MouseListener;

import javax.swing.JToggleButton;

public class MyCheckBoxReadOnly extends MyCheckBox {

	private static final long serialVersionUID = 1L;
	private boolean clickable;
	private MouseListener listener;


	public MyCheckBoxReadOnly() {
		super();
		init();
	}

	public MyCheckBoxReadOnly(final String testo) {
		super(testo);
		init();
	}


	private void init() {
		setModel(new MyButtonModel());
		clickable = true;
		// Takes the first mouse listener installed by the UI delegate, so it can be removed and
		// re-added later. This assumes at least one listener is already present.
		listener = this.getMouseListeners()[0];
		// clickable starts as true so that this call goes through the remove branch and disables
		// mouse toggling; the box also leaves the focus cycle, so the space key cannot toggle it.
		setClickable(false);
	}

	private void setClickable(final boolean clickable) {
		this.clickable = clickable;
		setFocusable(clickable);
		if (!clickable) {
			removeMouseListener(listener);
		} else {
			addMouseListener(listener);
		}
	}

	public boolean isClickable() {
		return clickable;
	}

	private class MyButtonModel extends JToggleButton.ToggleButtonModel {

		/**
		 * Changes the enabled bit directly, without firing change events.
		 */
		public void setEnabledNoFire(final boolean enabled) {
			if (enabled) {
				stateMask |= ENABLED;
			} else {
				stateMask &= ~ENABLED;
			}
		}
	}

}
