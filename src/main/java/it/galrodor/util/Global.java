package it.galrodor.util;

import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;
import it.galrodor.util.sys.SystemUtils;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class Global {

	private static final Logger LOGGER = Logger.getLogger(Global.class.getName());

	public static void openUrl(String str_url) {
		SystemUtils.openInBrowser(str_url);
	}

	@Deprecated
	public static void print(String str) {
		if (str != null) {
			LOGGER.info(str);
		}
	}

	/**
	 * noconfirm 1 exits immediately; otherwise the app exits only when the user answers Yes.
	 */
	public static void quit(int noconfirm) {
		int i = -1;
		if (noconfirm != 1) {
			i = JOptionPane.showConfirmDialog(null, "Chiudere l'applicazione ?", "Uscita", JOptionPane.YES_NO_OPTION);
		}
		if (i == JOptionPane.YES_OPTION || noconfirm == 1) {
			System.exit(0);
		}
	}

	public static void showWarning(String message) {
		JOptionPane.showMessageDialog(null, message, "Attenzione", JOptionPane.WARNING_MESSAGE);
	}

	public static void showError(String message) {
		JOptionPane.showMessageDialog(null, message, "Errore", JOptionPane.ERROR_MESSAGE);
	}

	public static void showError(String message, Window win) {
		JOptionPane.showMessageDialog(win, message, "Errore", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Returns -1, 0 or 1 for lower, equal or higher, and -2 for null input or when no decision is
	 * reached. Hyphens and underscores are removed first, so "1.2-3" is compared as "1.23".
	 */
	public static int versionCompare2(String firstVer, String secondVer) {
		String info = "versionCompare: argomento1 = "+firstVer+" argomento2 = "+secondVer;
		LOGGER.log(Level.FINE, info);
		int result = -2;
		int eq = 0;
		if (firstVer == null || secondVer == null)
			return result;
		try {
			boolean bContinue = true;
			String firstVer_cleaned = new String(firstVer.replaceAll("(\\-|\\_)", ""));
			String secondVer_cleaned = new String(secondVer.replaceAll("(\\-|\\_)", ""));
			String[] firstVerArray = firstVer_cleaned.split("\\."); // lo split vuole una regular expression e il . ha un
																	// significato speciale quindi va scappato
			String[] secondVerArray = secondVer_cleaned.split("\\.");
			int len1 = firstVerArray.length;
			int len2 = secondVerArray.length;
			int max_len = MathUtils.max(len1, len2);
			// Missing parts count as "0", so "1.2" equals "1.2.0".
			for (int i = 0; (i < max_len) && bContinue; i++) { // Confronto il primo elemento, poi il secondo, il terzo...
				String string1 = "0"; // Preimpostato a 0
				if (i < len1)
					string1 = firstVerArray[i];
				String string2 = "0"; // Preimpostato a 0
				if (i < len2)
					string2 = secondVerArray[i];
				// A non-numeric part in the first version stops the loop; the result stays -2
				// unless an earlier part already decided it.
				if (StringUtils.isNumber(string1) == false) {
					break; // Uno dei due elementi (string1) non e' numero. Termino
				} else {
					// Uno dei due elementi (string1) e' numero. Controllo l'altro.
					Integer n1 = new Integer(string1);
					if (StringUtils.isNumber(string2) == false) {
						// Shrinking max_len lets eq still reach it, so the pair can end as equal
						// despite this non-numeric part.
						max_len--; // Uno dei due elementi e' numero, l'altro no.
					} else {
						Integer n2 = new Integer(string2);
						int v1 = MathUtils.integer2int(n1);
						int v2 = MathUtils.integer2int(n2);
						if (v1 < v2) {
							result = -1;
							bContinue = false;
						} else if (v1 == v2) {
							eq++;
							bContinue = true;
						} else {
							result = 1;
							bContinue = false;
						}
					}
				}
			}
			// Zero is returned only when every compared part matched.
			if (bContinue == true && eq == max_len) // nessun confronto positivo o negativo e tutti gli elementi uguali
				result = 0;
			return result;
		} catch (Exception ex) {
			Global.print("Exception");
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null when the address is malformed.
	 */
	public static URL string2Url(String address) {
		URL url = null;
		try {
			url = new URL(address);
		} catch (MalformedURLException ex) {
			LOGGER.log(Level.SEVERE, ex.getMessage());
			ex.printStackTrace();
		}
		return url;
	}

	/**
	 * Falls back to "./" when the canonical path fails, unlike getAppPath, which returns null.
	 */
	public static String getAppFolderName() {
		String str = "./";
		try {
			str = new File(".").getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Ritorna il path canonico della cartella di lavoro corrente, o null in caso
	 * di errore
	 * 
	 * @return String
	 */
	public static String getAppPath() {
		String app_path = null;
		try {
			app_path = new File(".").getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return app_path;
	}

	public static String getAppPath2() {
		String currentDir = System.getProperty("user.dir");
		return currentDir;
	}

	/**
	 * @return true se l'applicazione sta girando su un file jar
	 */
	public static boolean isRunningFromJar() {
		{
			// Find out if the class is inside a JAR file
			Class c = Global.class;
			String className = c.getName().replace('.', '/');
			// A class loaded from a jar has a resource URL that starts with "jar:".
			String classJar = c.getResource("/" + className + ".class").toString();
			if (classJar.startsWith("jar:")) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Ritorna TRUE se l'applicazione sta girando all'interno dell'IDE Eclipse
	 * 
	 * @return boolean
	 */
	public static boolean isRunningInEclipse1() {
		// Any class path entry containing "eclipse", in any case, counts as a match.
		String cp = System.getProperty("java.class.path");
		boolean isEclipse = cp.toLowerCase().contains("eclipse");
		return isEclipse;
	}

	/**
	 * Ritorna TRUE se l'applicazione sta girando all'interno dell'IDE Eclipse
	 * Attenzione che ritorna TRUE per qualunque esecuzione fuori da un file jar !!!
	 * 
	 * @return boolean
	 */
	@Deprecated
	public static boolean isRunningInEclipse2() {
		// Find out if the class is inside a JAR file
		boolean b = true;
		Class c = Global.class;
		String className = c.getName().replace('.', '/');
		String classJar = c.getResource("/" + className + ".class").toString();
		if (classJar.startsWith("jar:")) {
			b = false;
		}
		return b;
	}

	/**
	 * Return true if the system is headless.
	 */
	public static boolean isHeadless() {
		return GraphicsEnvironment.isHeadless();
	}

	/**
	 * Return true if the current build is running in a continuous integration
	 * environment (CI or Jenkins).
	 */
	public static boolean isCi() {
		String ci = System.getenv("CI");
		String jenkins = System.getenv("JENKINS_HOME");
		String jobName = System.getenv("JOB_NAME");
		if (ci != null) {
			LOGGER.log(Level.WARNING, "CI detected");
			return true;
		}
		if (jobName != null) { // true with Jenkins
			LOGGER.log(Level.WARNING, "Jenkins detected, JOB_NAME: " + jobName);
			return true;
		}
		return false;
	}

	/**
	 * Ritorna la cartella padre della radice del classpath (per es. la cartella
	 * "target" di Maven).
	 */
	public static String getTargetFolder() {
		// This stripped location is used only when the URI conversion below fails.
		URL location = Global.class.getProtectionDomain().getCodeSource().getLocation();
		String path = location.getFile();
		path = path.replace("/test-classes/", "");
		path = path.replace("/classes/", "");
		try {
			// The parent of the class path root, e.g. target/classes gives target.
			Path targetPath = Paths.get(Global.class.getResource("/").toURI()).getParent();
			path = targetPath.toString();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return path;
	}

	public static void main(String[] args) {
		String cp = System.getProperty("java.class.path");
		System.out.println(cp);
	}

	public static void resetButtonsColor() {
		UIManager.put("Button.background", Color.WHITE);
		UIManager.put("Button.foreground", Color.BLACK);
	}

}
