/*
 * Copies plain text to the system clipboard.
 */
package it.galrodor.util.string;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

public class TextTransfer {

	/** Mette il testo negli appunti di sistema. */
	public void setClipboardContents(final String text) {
		final StringSelection selection = new StringSelection(text);
		// The StringSelection also acts as the clipboard owner, since it implements
		// ClipboardOwner.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}
}
