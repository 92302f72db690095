/*
 * Opens a URL with the desktop's default handler and logs any failure.
 */
package it.galrodor.util.sys;

import java.awt.Desktop;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SystemUtils {

	static final Logger LOGGER = Logger.getLogger(SystemUtils.class.getName());

	public static void openInBrowser(final java.net.URL url) {
		openInBrowser(url.toString());
	}

	/** Apre l'indirizzo nel browser predefinito (o nel client di posta per un mailto:). */
	public static void openInBrowser(final String url) {
		try {
			final URI uri = new URI(url.trim());
			final Desktop desktop = Desktop.getDesktop();
			// The mailto scheme goes to the mail client; every other scheme goes to the browser.
			if ("mailto".equalsIgnoreCase(uri.getScheme())) {
				desktop.mail(uri);
			} else {
				desktop.browse(uri);
			}
		} catch (final Exception e) {
			LOGGER.log(Level.WARNING, "Impossibile aprire " + url, e);
		}
	}
}
