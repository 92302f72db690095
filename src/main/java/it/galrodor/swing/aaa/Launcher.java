package it.galrodor.swing.aaa;

import it.galrodor.util.sys.OsDetection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Starts the tax agency's desktop programs (F24, CU and 770 editors and checkers, Desktop
 * Telematico) installed in a working folder, and finds Java Web Start. A program starts in its
 * own folder, with the file to work on (when given) as argument, after the action for CU and 770.
 * A program that is not installed gives an IOException.
 */
public class Launcher {

	private static final Logger LOGGER = Logger.getLogger(Launcher.class.getName());

	private static final String DESKTOP_TELEMATICO_APP = "DesktopTelematico.exe";

	public enum Action {
		MENU, VIEW, VALIDATE, PRINT
	}

	private static String sep() {
		return File.separator;
	}

	private static boolean isWindows() {
		return it.galrodor.swing.beans.Config.osd.getOsFamily() == OsDetection.OS_FAMILY.WIN;
	}

	/**
	 * @param intermediari the F24 for intermediaries, which the program opens in its own mode
	 */
	public static void startF24EditorOnline(boolean intermediari, File file, String workingPath) throws IOException {
		String app = it.galrodor.paghe.logic.Config.swF24OnlineApp;
		// The "-intermediari" option goes before the file path, so the command is exe, option,
		// file.
		start(workingPath, app, intermediari ? "-intermediari" : null, file);
	}

	public static void startCuOnline(File file, String workingPath, Action action, int annoModello) throws IOException {
		// CU and 770 use the same program for editing and checking. Only the action option
		// differs, and the editor variants pass none.
		start(workingPath, getCuOnlineLocalApp(annoModello), toArg(action), file);
	}

	public static void startCuEditorOnline(File file, String workingPath, int annoModello) throws IOException {
		start(workingPath, getCuOnlineLocalApp(annoModello), null, file);
	}

	public static void startM770EditorOnline(File file, String workingPath, int annoModello) throws IOException {
		start(workingPath, get770OnlineLocalApp(annoModello), null, file);
	}

	public static void start770Validator(File file, String workingPath, Action action, int annoModello) throws IOException {
		start(workingPath, get770OnlineLocalApp(annoModello), toArg(action), file);
	}

	/**
	 * Desktop Telematico is looked for in the same folder as F24 on line.
	 */
	public static void startDesktopTelematico() throws IOException {
		// No option and no file, so Desktop Telematico opens on its own start screen.
		start(it.galrodor.paghe.logic.Config.swF24OnlinePath, DESKTOP_TELEMATICO_APP, null, null);
	}

	public static String get770OnlineLocalApp(int annoModello) {
		// The year is inserted as given, with no padding: 25 gives "Mod770_25.exe".
		return "Mod770_" + annoModello + ".exe";
	}

	private static String getCuOnlineLocalApp(int annoModello) {
		return "CU_" + annoModello + ".exe";
	}

	/**
	 * The folder where F24 on line keeps its data files, where the F24 file is exported.
	 */
	public static String getF24OnlineDataFolder() {
		return it.galrodor.paghe.logic.Config.swF24OnlinePath + sep() + it.galrodor.paghe.logic.Config.swF24OnlineDataPath;
	}

	private static String toArg(Action action) {
		// Null and MENU add no option. Any other action becomes a dash plus its lower-case name,
		// so VALIDATE gives "-validate".
		return (action == null || action == Action.MENU) ? null : "-" + action.name().toLowerCase();
	}

	private static void start(String workingPath, String app, String option, File file) throws IOException {
		// A missing configuration fails here, before the file system is touched.
		if (workingPath == null || app == null || app.isEmpty()) {
			throw new IOException("Programma non disponibile su questo sistema");
		}
		File exe = new File(workingPath, app);
		// isFile() is false both for a missing path and for a folder with that name.
		if (!exe.isFile()) {
			throw new IOException("Programma non trovato: " + exe);
		}
		List<String> cmd = new ArrayList<>();
		// The absolute path keeps the command valid once the working directory is changed to the
		// program's folder below.
		cmd.add(exe.getAbsolutePath());
		if (option != null) {
			cmd.add(option);
		}
		if (file != null) {
			cmd.add(file.getAbsolutePath());
		}
		LOGGER.info("Avvio " + cmd);
		// Output is discarded so the child never blocks on a full pipe. Stdin is closed at once so
		// the child sees end of input. The method does not wait for the process to end.
		new ProcessBuilder(cmd).directory(exe.getParentFile())
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD)
				.start().getOutputStream().close();
	}

	/**
	 * The OpenWebStart settings program, or null when OpenWebStart is not installed.
	 */
	public static File getOpenWebstartSettingsPath() {
		String name = isWindows() ? "itw-settings.exe" : "itw-settings";
		File dir = getOpenWebstartDir();
		File file = (dir == null) ? null : new File(dir, name);
		return (file != null && file.isFile()) ? file : null;
	}

	private static File getOpenWebstartDir() {
		// Search order: ProgramFiles (set on Windows), then the user's home, then /opt. The first
		// folder that exists wins, even if it lacks the wanted executable.
		List<File> dirs = new ArrayList<>();
		String programFiles = System.getenv("ProgramFiles");
		if (programFiles != null) {
			dirs.add(new File(programFiles, "OpenWebStart"));
		}
		dirs.add(new File(System.getProperty("user.home"), "openwebstart"));
		dirs.add(new File("/opt/openwebstart"));
		for (File dir : dirs) {
			if (dir.isDirectory()) {
				return dir;
			}
		}
		return null;
	}

	/**
	 * Finds javaws: first the legacy one in the bin folder of javaHome (default: the running
	 * Java), then OpenWebStart's. Keys: "cmd1" the executable, "islegacy" whether it is the legacy
	 * one, or "error" when none is found.
	 * 
	 * @param javaHome null for the running Java
	 * @param exeName null for javaws
	 */
	public static Map<String, Object> getJwsExe(String javaHome, String exeName) {
		Map<String, Object> result = new HashMap<>();
		String home = (javaHome != null) ? javaHome : System.getProperty("java.home");
		// ".exe" is added only on Windows, so the default name becomes "javaws.exe" there and
		// "javaws" elsewhere.
		String name = ((exeName != null) ? exeName : "javaws") + (isWindows() ? ".exe" : "");
		File legacy = new File(home + sep() + "bin", name);
		File ows = getOpenWebstartDir();
		// The legacy javaws is preferred. OpenWebStart is used only when javaHome/bin has no such
		// file.
		if (legacy.isFile()) {
			result.put("cmd1", legacy.getAbsolutePath());
			result.put("islegacy", Boolean.TRUE);
		} else if (ows != null && new File(ows, name).isFile()) {
			result.put("cmd1", new File(ows, name).getAbsolutePath());
			result.put("islegacy", Boolean.FALSE);
		} else {
			result.put("error", "Java Web Start non trovato");
		}
		return result;
	}
}
