package it.galrodor.swing.beans.textpane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * Text pane that also acts as a button: a left click on an enabled pane notifies its action
 * listeners.
 */
public class UTextPane extends JTextPane {

	private static final long serialVersionUID = 1L;

	public UTextPane() {
		super();
		initListeners();
	}

	/**
	 * Installs the click listener; callers that removed every mouse listener call it again.
	 */
	public void initListeners() {
		// Each call adds another listener, so calling it while the previous one is still installed
		// notifies action listeners twice per click.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Right and middle clicks never fire. The event carries the click time and
				// extended modifiers, so listeners can test held keys.
				if (isEnabled() && SwingUtilities.isLeftMouseButton(e)) {
					fireActionPerformed(new ActionEvent(UTextPane.this, ActionEvent.ACTION_PERFORMED, "click", e.getWhen(), e.getModifiersEx()));
				}
			}
		});
	}

	public void addActionListener(ActionListener l) {
		// Stored in JComponent's listenerList under ActionListener.class, apart from the mouse and
		// other listener types.
		listenerList.add(ActionListener.class, l);
	}

	public void removeActionListener(ActionListener l) {
		listenerList.remove(ActionListener.class, l);
	}

	protected void fireActionPerformed(ActionEvent event) {
		// getListeners returns a new array, so a listener that removes itself while being notified
		// does not disturb the loop.
		for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
			l.actionPerformed(event);
		}
	}
}
