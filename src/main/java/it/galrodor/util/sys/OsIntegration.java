package it.galrodor.util.sys;

import it.galrodor.util.Global;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.string.StringUtils;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.filechooser.FileSystemView;

/**
 * Sfrutta la classe DESKTOP The Desktop class allows a Java application to
 * launch associated applications registered on the native platform to handle
 * URIs or files.
 * 
 * 
 */
public class OsIntegration {

	private static final Logger LOGGER = Logger.getLogger( OsIntegration.class.getName() );

	private Desktop desktop = null;

	public OsIntegration() {

		if (Desktop.isDesktopSupported()) {
			desktop = Desktop.getDesktop();
		}

	}

	public boolean isDesktopIntegrated() {

		boolean result = false;

		if (desktop != null) {
			result = true;
		}

		return result;

	}

	public boolean canOpenBrowser() {

		boolean result = false;

		// This dereferences desktop without a check, so it needs isDesktopIntegrated() to be true
		// first; the same holds for canOpenMailClient, canAction, openBrowser(URI) and
		// openMailClient.
		if (desktop.isSupported(Desktop.Action.BROWSE)) {
			result = true;
		}

		return result;

	}

	public boolean canOpenMailClient() {

		boolean result = false;

		if (desktop.isSupported(Desktop.Action.MAIL)) {
			result = true;
		}

		return result;

	}

	/**
	 * Support Check
	 * 
	 * It is important to note that you should always check whether or not it is
	 * supported by the user's system before you attempt to use it.
	 * 
	 * @param action
	 * @return
	 */
	public boolean canAction(Desktop.Action action) {

		boolean result = false;

		if (desktop.isSupported(action)) {

			result = true;

		}

		return result;

	}

	/**
	 * Prova ad utilizzare di default un'applicazione per l'azione passata come
	 * argomento Se l'azione non e' possibile non succede nulla! Se il sistema
	 * operativo non e' supportato stampa solo un messaggio.
	 * 
	 * @param action
	 * @param filename
	 * @throws IOException
	 */
	public void launchDefaultApp(final Desktop.Action action, String filename) throws IOException {

		File file = new File(filename);

		// Without desktop support, only a message is printed and no exception is thrown; actions
		// other than OPEN, EDIT and PRINT do nothing.
		if (desktop != null) {

			switch (action) {

			case OPEN:

				desktop.open(file);

				break;
			case EDIT:

				desktop.edit(file);

				break;
			case PRINT:

				desktop.print(file);

				break;
			default:
				break;

			}

		} else {

			OsDetection osd = new OsDetection();
			Global.print("Sistema operativo non supportato: " + osd.getOsFamily() + " " + osd.getOsName() + " "
					+ osd.getOsVersion());

		}

	}

	/**
	 * Apre il browser predefinito sull'URI indicato.
	 * 
	 * @param strUri
	 *            url
	 */
	public void openBrowser(String strUri) {

		URI uri = null;

		try {

			// A malformed string is logged and the call returns without opening anything.
			uri = new URI(strUri);

			openBrowser(uri);

		} catch (URISyntaxException e1) {

			LOGGER.log( Level.SEVERE, e1.getMessage());

			String error = "L'argomento deve essere un URL valido: " + strUri;

			LOGGER.log( Level.WARNING, error );

		}

		return;

	}

	public void openBrowser(URI uri) {

		try {

			desktop.browse(uri);

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

	}

	/**
	 * Apre il client di posta predefinito. Se mailTo non e' vuoto viene usato
	 * come parte specifica di un URI "mailto".
	 * 
	 * @param mailTo
	 *            destinatario
	 */
	public void openMailClient(String mailTo) {

		URI uriMailTo = null;

		try {
			// A null mailTo throws here; an empty one opens the mail client with no recipient.
			if (mailTo.length() > 0) {
				// The three-argument constructor quotes illegal characters in the scheme-specific
				// part, so an address needs no prior escaping.
				uriMailTo = new URI("mailto", mailTo, null);
				desktop.mail(uriMailTo);
			} else {
				desktop.mail();
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (URISyntaxException use) {
			use.printStackTrace();
		}

		return;
	}

	/**
	 * Returns the default document folder of the current user as a File object.
	 * 
	 * @return
	 */
	public static File getSystemDocFolder() {

		FileSystemView fsview = FileSystemView.getFileSystemView();

		File folder = fsview.getDefaultDirectory();

		return folder;

	}

	/**
	 * Ottiene la cartella dei programmi. Se il sistema operativo e' Mac o *nix
	 * allora restituisce il primo slash.
	 * 
	 * @return
	 */
	public static String getProgramsFolderPath(OsDetection.OS_FAMILY osfamily, boolean removeEndingSlash) {

		String path = null;

		path = getProgramsFolderPath(osfamily);

		if (removeEndingSlash) {

			path = StringUtils.removeEndingSlash(path);

		}

		return path;

	}

	public static String getProgramsX86FolderPath() {
		// Returns null where this environment variable is not defined, for instance outside 64-bit
		// Windows.
		return System.getenv("ProgramFiles(x86)");
	}

	/**
	 * Ottiene la cartella dei programmi. Se il sistema operativo e' Windows
	 * puntiamo alla cartella indicata da "ProgramFiles". Se il sistema operativo
	 * e' *nix o Mac puntiamo alla prima cartella radice del file system.
	 * 
	 * @param osfamily
	 * @return
	 */
	public static String getProgramsFolderPath(OsDetection.OS_FAMILY osfamily) {

		String path = null;

		File file_root = null;

		// A null osfamily, as getOsFamily returns for an unknown OS, throws here; UNKNOWN yields
		// null.
		switch (osfamily) {

		case WIN:

			path = System.getenv("ProgramFiles");
			break;
		case UNIX:

			// All non-Windows families use the first file system root, not a programs directory.
			file_root = FileIO.getFirstRootDir(); // "file system"

			path = file_root.getAbsolutePath();

			break;
		case POSIX_UNIX:

			file_root = FileIO.getFirstRootDir(); // "file system"

			path = file_root.getAbsolutePath();

			break;
		case MAC:

			file_root = FileIO.getFirstRootDir(); // "file system"

			path = file_root.getAbsolutePath();

			break;
		default:
			break;
		}

		return path;

	}

	/**
	 * Trova la cartella contenente le configurazioni dell'utente Linux/Windows
	 * corrente
	 * 
	 * @return
	 */
	public static String getUserHome() {

		Properties env = System.getProperties();

		String userHome = StringUtils.toStringIfNotNull(env.get("user.home"));

		return userHome;

	}

}
