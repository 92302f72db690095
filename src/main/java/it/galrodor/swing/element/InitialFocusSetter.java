package it.galrodor.swing.element;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;

/**
 * Gives the focus to a component when its window opens (requestFocus before the window is shown
 * has no effect).
 */
public class InitialFocusSetter {

	public static void setInitialFocus(Window window, final JComponent component) {
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				component.requestFocusInWindow();
				// The listener removes itself after the first open, so the focus request runs only
				// once for each call.
				e.getWindow().removeWindowListener(this);
			}
		});
	}
}
