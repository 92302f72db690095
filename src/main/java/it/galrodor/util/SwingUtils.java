package it.galrodor.util;

public class SwingUtils {

	/** Testo per etichette Swing: racchiuso in html, con gli a capo resi come br. */
	public static String toHtmlText(final String text) {
		// Delegates entirely, so what happens on null follows StringUtils.toHtml.
		return it.galrodor.util.string.StringUtils.toHtml(text);
	}
}
