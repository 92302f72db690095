/*
 * Abstract base for per-application metadata. Concrete subclasses supply names, versions, IDs,
 * URLs and folder names through the abstract getters, and this class builds display strings, the
 * user data folder and the startup Java check on top of them. Static members hold process-wide
 * state: the current Env and fixed contact and screen-resolution constants. The static support and
 * update helpers reach the active instance through GalrodorApp.appinfo, so that field must be set
 * before they are called. getGalrodorUserHome falls back through a configured path, the system
 * documents folder and the user's home.
 */
package it.galrodor.swing.aaa;

import it.galrodor.swing.beans.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.string.StringUtils;
import it.galrodor.util.sys.OsIntegration;
import it.galrodor.util.sys.SystemUtils;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AppInfo {
	
	private final static Logger LOGGER = Logger.getLogger(AppInfo.class.getName());
	
	public static enum Env { PRODUCTION, STAGING }
	/**
	 * This mutable static is shared by the whole process and stays PRODUCTION until setEnv is
	 * called.
	 */
	public static Env env = Env.PRODUCTION;

	public static final int ID_FAMILY_PAGHE = 1;
	public static final int ID_FAMILY_FISCO = 2;

	public static final String GALRODOR_EMAIL = "info@vendor.example";
	public static final String GALRODOR_EMAIL_HELP = "help@vendor.example";
	public static final String GALRODOR_TEL = "0700000000"; 
	public static final String GALRODOR_HOMEPAGE = "www.vendor.example";
	public static final String GALRODOR_HOMEPAGE_HTTPS = "https://www.vendor.example";
	public static final String GALRODOR_HOMEPAGE_BLOG = "https://www.vendor.example/news";
	public static final String GALRODOR_PIVA = "00000000000";
	
	private static final String JAVA_VERSION_REQUIRED = "1.8.0";

	public static final int SCREEN_RES_REQUIRED_WIDTH = 1920;
	public static final int SCREEN_RES_REQUIRED_HEIGHT = 1080;
	public static final String SCREEN_RES_SEPARATOR = "x";
	/**
	 * Built at class load from the width, separator and height constants, giving "1920x1080".
	 */
	public static final String SCREEN_RES_REQUIRED = SCREEN_RES_REQUIRED_WIDTH + SCREEN_RES_SEPARATOR + SCREEN_RES_REQUIRED_HEIGHT;
	public static final String CONTACT_EMAIL_MSG = "Contattare l'assistenza per chiarimenti (info@vendor.example).";
	public static final String CONTACT_EMAIL_MSG2 = "Contattare l'assistenza (riferimenti sul sito www.vendor.example)";
	
	public static boolean isStagingEnv() {
		if (getEnv() == Env.STAGING) {
			return true;
		} else {
			return false;
		}
	}
	
	public static void setEnv(final Env env) {
		AppInfo.env = env;
	}
	
	public static Env getEnv() {
		return AppInfo.env;
	}
	
	/**
	 * Both dimensions must reach the minimum. For example, 1920x1050 fails on height even though
	 * the width matches, while 2560x1440 passes.
	 */
	public static boolean isScreenResCompatible() {
		boolean compatible = false;
		Dimension screenRes = getScreenRes();
		double screenHeight = screenRes.getHeight();
		double screenWidth = screenRes.getWidth();
		if (screenWidth >= SCREEN_RES_REQUIRED_WIDTH && screenHeight >= SCREEN_RES_REQUIRED_HEIGHT) {
			compatible = true;
		}
		return compatible;
	}
	
	public static Dimension getScreenRes() {
		// Toolkit.getScreenSize reports the screen size in pixels and throws HeadlessException in
		// a headless environment.
		Toolkit toolkit =  Toolkit.getDefaultToolkit ();
		Dimension screenSize = toolkit.getScreenSize();
		return screenSize;
	}

	public static String getJavaRequiredVer() {
		return JAVA_VERSION_REQUIRED;
	}

	public abstract String getAppName();				// Nome dell'applicazione

	public abstract String getAppVersionAndDate();		// Versione e data dell'applicazione

	public abstract String getAppVersion();			// Versione dell'applicazione

	public abstract String getAppVersionDate();		// Data della versione dell'applicazione

	public abstract String getAppDate();				// Data della release

	public abstract int getAppId();				// ID identificativo dell'applicazione

	public abstract void setAppId(int id);

	protected abstract String getDefaultDirName();		// Nome della cartella di default della configurazione

	public abstract String getUrlServiziAggiuntivi();	// Indirizzo web per le informazioni relative ai servizi aggiuntivi

	public abstract String getUrlSupportInfo();			// Indirizzo web per le informazioni sull'assistenza

	public abstract String getDbVersionRequired1();			// Versione del database richiesta

	public abstract String getDbVersionRequired2();			// Seconda versione del database richiesta

	public abstract String getSplashImagePath();		// path immagine di Splash

	public abstract String getUpdateCheckUrl(); // URL da visitare per sapere se c'è una nuova versione

	protected abstract String getAppHomePage(); 		// Indirizzo web dell'applicazione

	protected abstract String getFullAppName(); 		// Nome completo dell'applicazione

	/**
	 * Public mutable reference that stays null until code outside this class assigns it.
	 */
	public LicenseManager lm = null;

	public String getAppVersionAsText() { 			// Restituisce la versione dell'applicazione come testo
		String ver = getAppVersion();
		return ver;
	}

	/**
	 * Resolution order: Config.readDocsDirPath if it is non-empty and exists; else the system
	 * documents folder plus the normalized default directory name, if that documents folder
	 * exists; else the user's home plus the same name. The final path is returned even when it
	 * does not exist, and that case is only logged.
	 */
	public String getGalrodorUserHome() {
		String path = null;
		String readDocsDirPath = Config.readDocsDirPath;
		if (StringUtils.isNotEmpty(readDocsDirPath)) {
			path = readDocsDirPath;
		}
		if (path == null || !FileIO.exist(path)) {
			final File dir = OsIntegration.getSystemDocFolder();			
			// folder is computed before the null check on dir, so the home fallback below can
			// still use it when getSystemDocFolder returns null.
			final String folder = Config.normalize(getDefaultDirName());
			if (dir != null) {
				final String docs_folder = dir.getAbsolutePath();
				if (StringUtils.isNotEmpty(docs_folder) && FileIO.exist(docs_folder)) {
					path = docs_folder + it.galrodor.util.Config.dirSeparator + folder;
				}
			} else {
				LOGGER.log(Level.WARNING, "OsIntegration.getSystemDocFolder() returns\t null");
			}
			if (path == null || !FileIO.exist(path)) {
				// Ripiego sulla home dell'utente
				final String fallbackPath = it.galrodor.util.Config.userHome + it.galrodor.util.Config.dirSeparator + folder;
				LOGGER.log(Level.WARNING, "Replacing path \"" + path + "\" with \"" + fallbackPath + "\"");
				path = fallbackPath;
			}
			if (!FileIO.exist(path)) {
				LOGGER.log(Level.WARNING, "Il percorso non esiste: \"" + path + "\"");
				// Diagnostics only: when FileIO.exist reports the path as missing, java.nio checks
				// it first without and then with link following, and logs if it exists after all.
				// Neither check changes the returned path.
				if (Files.exists(Paths.get(path), LinkOption.NOFOLLOW_LINKS)) {
					LOGGER.log(Level.WARNING, "Risultati contrastanti (error 1). Il percorso seguente esiste: \"" + path + "\"");
				} else { 
					if (Files.exists(Paths.get(path))) {
						LOGGER.log(Level.WARNING, "Risultati contrastanti (error 2). Il percorso seguente esiste: \"" + path + "\"");
					}
				}
			}
		}
		return path;
	}

	public void checkRequirements() {

		// The java.version property is compared to "1.8.0" as a String with compareTo. For
		// example, "1.7.0_80" sorts lower, which shows an error dialog and ends the JVM through
		// System.exit(1).
		String javaVersion = System.getProperty("java.version");

		if (javaVersion.compareTo(getJavaRequiredVer()) < 0) {

			String msg1 = "You are running Java version " + javaVersion + ". ";
			msg1 += "While " + getAppName() + " requires Java " + getJavaRequiredVer() + " or later.";

			String msg2 = msg1;

			Global.showError(msg1 + Consts.NEW_LINE + msg2);
			System.exit(1);

		}

	}

	public abstract String getAppNameAndVersionShort();

	public abstract String getAppUpdatePage();

	public abstract int getAppfamilyId();

	public abstract int getAppOpenId();

	public abstract int getAppProId();

	public abstract String getCfgFileName();

	public String getAppNameAndUrl() {
		String nameAndUrl = null;
		nameAndUrl = getAppName() + " (" + getAppName() + ")";
		return nameAndUrl;
	}

	public String getAppFrameTitle() {
		String title = getAppName() + " " + getAppVersion();
		// In debug configuration a marker is appended, giving for example "Name 1.2 - debug (by
		// config) mode".
		if (Config.isDebug()) {
			title += " - debug (by config) mode";
		}
		return title;
	}
	
	/**
	 * With the internet connection enabled it opens the support page in the browser; otherwise it
	 * shows contact details and the same URL as text. It relies on GalrodorApp.appinfo being set.
	 */
	public static void supportRequested2() {
		// Reads the Config from swing.beans, not the same-package Config used by the other methods
		// of this class.
		boolean bInternet = it.galrodor.swing.beans.Config.isInternetConnEnabled();
		if (bInternet) {
			SystemUtils.openInBrowser(GalrodorApp.appinfo.getUrlSupportInfo());
		} else {
			String helpDeskMessage = "Puoi contattarci all'indirizzo info@vendor.example o telefonicamente al numero 0700000000" + Consts.NEW_LINE + "Troverai tutte le informazioni sulle modalità di assistenza" + Consts.NEW_LINE + "alla pagina " + GalrodorApp.appinfo.getUrlSupportInfo();
			Global.showInfo(helpDeskMessage);
		}
	}

	public static void openWebUpdatePage() {
		// Opens the update page of whichever application GalrodorApp.appinfo holds, without
		// checking the Internet setting.
		OsIntegration os = new OsIntegration();
		os.openBrowser(GalrodorApp.appinfo.getAppUpdatePage());
	}

	@Override
	public String toString() {
		String info = getAppName() + " " + getAppVersion();
		return info;
	}
	
	/**
	 * Maps getAppfamilyId to a label: 1 gives "paghe", 2 gives "fisco", and any other value gives
	 * "unknown".
	 */
	public String getAppfamilyIdName() {
		String familyName = "unknown";
		int familyid = this.getAppfamilyId();
		if (familyid == ID_FAMILY_PAGHE) {
			familyName = "paghe";
		} else if (familyid == ID_FAMILY_FISCO) {
			familyName = "fisco";
		}
		return familyName;
	}
}
