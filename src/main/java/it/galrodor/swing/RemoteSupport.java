/*
 * Locates and launches remote-assistance and FTP client executables, and only launches them when
 * the configuration reports an Internet connection. The no-argument entry points pick a
 * HelpDeskApp from the OS family in Config.osd and pass it to the typed overloads. Those overloads
 * resolve a File through getHelpDeskAppInstalled, which searches the Program Files folders through
 * choose and then the user's Downloads folder. A non-null File is the one signal of "found": it is
 * handed to MyDesktopIntegration.runApp when launching, and it turns into true in the
 * isXxxInstalled checks.
 */
package it.galrodor.swing;

import it.galrodor.swing.beans.Config;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.types.Consts;
import it.galrodor.util.sys.OsDetection;
import it.galrodor.util.sys.OsIntegration;

import java.io.File;

public class RemoteSupport {

	public final static String strUrlRemoteConnInfo = "https://www.vendor.example/wiki/index.php?title=Assistenza_remota";

	public final static String ANYDESK_DOWNLOAD_URL = "https://anydesk.it/desktop-remoto";
	public final static String ANYDESK_DOWNLOAD_URL_GALRODOR = "https://www.product.example/download/strumenti-aggiuntivi#teleassistenza";
	public final static String ANYDESK_EXE = "AnyDesk.exe";
	private final static String ANYDESK_EXE2 = "AnyDeskMSI.exe";
	private final static String FTP_CLIENT_EXE = "FtpClient.exe";

	public enum HelpDeskApp {
		NONE, ULTRAVNC, REMOTEDESKTOP, VNCPROXY, ANYDESK,
	}

	public static String getWinDownloadFolder() {
		String home = System.getProperty("user.home");
		return home + File.separator + "Downloads";
	}

	/**
	 * Only the WIN family gets a path: the Programs folder from OsIntegration plus two fixed
	 * subfolders. Every other family gets null, which defaultSwAssistenzaFullPath then
	 * concatenates.
	 */
	public static String defaultSwAssistenzaPath() {
		String path = null;
		final OsDetection.OS_FAMILY osfamily = Config.osd.getOsFamily();
		switch (osfamily) {
		case WIN:
			path = OsIntegration.getProgramsFolderPath(osfamily, true);
			path += File.separator + "Vendor";
			path += File.separator + "Assistenza_remota";
			break;
		default:
			break;
		}
		return path;
	}

	/**
	 * Each of the four listed OS families maps to ANYDESK. Any other family keeps NONE, which
	 * getHelpDeskAppInstalled resolves to null, so nothing is launched.
	 */
	public static void startHelpDeskApp() {
		HelpDeskApp type = HelpDeskApp.NONE;
		final OsDetection.OS_FAMILY osfamily = Config.osd.getOsFamily();
		switch (osfamily) {
		case WIN:
			type = HelpDeskApp.ANYDESK;
			break;
		case UNIX:
			type = HelpDeskApp.ANYDESK;
			break;
		case POSIX_UNIX:
			type = HelpDeskApp.ANYDESK;
			break;
		case MAC:
			type = HelpDeskApp.ANYDESK;
			break;
		default:
			break;
		}
		startHelpDeskApp(type);
	}

	public static void startFtpApp() {
		// With no Internet connection only a warning is shown. Otherwise the client is searched
		// for under Vendor/Ftp_live in the Program Files folders, and the method does nothing if
		// the client is not found.
		boolean bInternet = Config.isInternetConnEnabled();
		if (bInternet) {
			final File ftpFile = choose("Vendor/Ftp_live", "FtpClient.exe");
			if (ftpFile != null) {
				MyDesktopIntegration.runApp(ftpFile);
			}
		} else {
			Global.showWarning("Attenzione: collegamento Internet assente.");
		}
	}

	public static void startHelpDeskApp(final HelpDeskApp type) {
		boolean bInternet = Config.isInternetConnEnabled();
		if (bInternet) {
			final File appFile = getHelpDeskAppInstalled(type);
			if (appFile != null) {
				final String downloadFolder = getWinDownloadFolder();
				// This is a plain substring test. A file found through the Downloads fallback
				// contains the Downloads path, so the user sees a warning before the launch
				// suggesting a proper installation.
				int index = appFile.toString().indexOf(downloadFolder);
				if (index > -1) {
					Global.showWarning("Attenzione: verrà avviata l'aplicazione di assistenza remota dalla cartella Download." + Consts.NEW_LINE + "Per i successivi utilizzi, si consiglia di procedere all'installazione della stessa in ambiente Windows.");
				}
				MyDesktopIntegration.runApp(appFile);
			}
		} else {
			Global.showWarning("Attenzione: collegamento Internet assente.");
		}
	}

	public static boolean isHelpDeskAppInstalled() {
		HelpDeskApp type = HelpDeskApp.NONE;
		final OsDetection.OS_FAMILY osfamily = Config.osd.getOsFamily();
		switch (osfamily) {
		case WIN:
			type = HelpDeskApp.ANYDESK;
			break;
		case UNIX:
			type = HelpDeskApp.ANYDESK;
			break;
		case POSIX_UNIX:
			type = HelpDeskApp.ANYDESK;
			break;
		case MAC:
			type = HelpDeskApp.ANYDESK;
			break;
		default:
			break;
		}
		return isHelpDeskAppInstalled(type);
	}

	private static boolean isHelpDeskAppInstalled(final HelpDeskApp type) {
		final File appFile = getHelpDeskAppInstalled(type);
		if (appFile != null) {
			return true;
		}
		return false;
	}

	public static boolean isFtpAppInstalled() {
		// Unlike the other checks, this one builds its own OsDetection instead of reading
		// Config.osd. Non-Windows systems return false without touching the file system.
		final OsDetection os = new OsDetection();
		if (!os.isWindows()) {
			return false;
		}
		final File ftpFile = choose("Vendor/Ftp_live", "FtpClient.exe");
		if (ftpFile != null) {
			return true;
		}
		return false;
	}

	/**
	 * Tries ProgramFiles(x86) first and then ProgramFiles, each joined as env/folder1/exe. The
	 * first file that exists wins, and null means neither exists. folder1 may itself contain a
	 * '/', as in "Vendor/Ftp_live".
	 */
	private static File choose(final String folder1, final String exe) {
		final String path1 = System.getenv("ProgramFiles(x86)");
		final String path2 = System.getenv("ProgramFiles");
		final File candidate1 = new File(path1 + File.separator + folder1 + File.separator + exe);
		if (candidate1.exists()) {
			return candidate1;
		} else {
			final File candidate2 = new File(path2 + File.separator + folder1 + File.separator + exe);
			if (candidate2.exists()) {
				return candidate2;
			} else {
				return null;
			}
		}
	}

	/**
	 * A file is returned only when appFile is non-null and installed is true. For ANYDESK on WIN
	 * the search order is the AnyDesk folder, then AnyDeskMSI with its own exe name, then
	 * ANYDESK_EXE directly in Downloads. Other OS families have no lookup and give null. The
	 * remaining enum values never assign appFile, so they also give null whatever installed holds.
	 */
	public static File getHelpDeskAppInstalled(final HelpDeskApp type) {
		File appFile = null;
		boolean installed = false;
		final OsDetection.OS_FAMILY osfamily = Config.osd.getOsFamily();
		switch (type) {
		case ULTRAVNC:
			final File assistenzaFile = new File(defaultSwAssistenzaFullPath());
			installed = assistenzaFile.exists();
			break;
		case VNCPROXY:
			installed = Config.isInternetConnEnabled();
			break;
		case REMOTEDESKTOP:
			break;
		case NONE:
			break;
		case ANYDESK:
			switch (osfamily) {
			case WIN:
				final String folder1 = "AnyDesk";
				appFile = choose(folder1, ANYDESK_EXE);
				if (appFile == null) { // not found
					final String folder1bis = "AnyDeskMSI";
					appFile = choose(folder1bis, ANYDESK_EXE2);
					if (appFile == null) { // not found
						// The Downloads candidate stays in appFile even when it is missing;
						// installed decides whether it is returned.
						appFile = new File(getWinDownloadFolder() + File.separator + ANYDESK_EXE);
						installed = appFile.exists();
					} else {
						installed = true;
					}
				} else {
					installed = true;
				}
				break;
			}
			break;
		default:
			break;
		}
		if (installed) {
			return appFile;
		}
		return null;
	}

	/**
	 * Runs the file at app_fullpath if it exists. Otherwise it asks the user whether to open
	 * strUrlRemoteConnInfo and opens that page only if the user confirms.
	 */
	private static void startPcHwlpware(final String app_fullpath) {
		final File file = new File(app_fullpath);
		final boolean exists = file.exists();
		if (exists) {
			MyDesktopIntegration.runApp(file);
		} else {
			String question = "Il sw di teleassistenza non risulta configurato" + Consts.NEW_LINE + "desideri maggiori informazioni ?";
			final boolean openHelp = it.galrodor.swing.beans.Global.showConfirm(question);
			if (openHelp) {
				it.galrodor.util.Global.openUrl(strUrlRemoteConnInfo);
			}
		}
	}

	/*
	 * Il sw di teleassistenza consigliato per l'OS.
	 */
	public static String defaultSwAssistenzaFullPath() {
		// Both parts come from OS-family switches that give null outside WIN. String concatenation
		// turns each null into the text "null", so this method never returns null.
		final String fullpath = defaultSwAssistenzaPath() + File.separator + defaultSwAssistenzaApp();
		return fullpath;
	}

	/**
	 * Only WIN gets a file name; every other OS family returns null.
	 */
	public static String defaultSwAssistenzaApp() {
		String filename = null;
		final OsDetection.OS_FAMILY osfamily = Config.osd.getOsFamily();
		switch (osfamily) {
		case WIN:
			filename = "assistenza.exe";
			break;
		default:
			break;
		}
		return filename;
	}

}
