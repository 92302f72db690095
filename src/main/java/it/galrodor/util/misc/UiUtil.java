package it.galrodor.util.misc;

import java.awt.Window;

public class UiUtil {

	/** Centra la finestra sullo schermo e la mostra. */
	public static void centerAndShowFrame(final Window window) {
		// A null reference centres on the screen; size the window first, as placement uses its
		// current size.
		window.setLocationRelativeTo(null);
		window.setVisible(true);
	}
}
