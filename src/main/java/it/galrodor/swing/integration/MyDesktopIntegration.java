package it.galrodor.swing.integration;

import it.galrodor.swing.beans.Global;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands files, folders and programs to the operating system: documents open with the application
 * registered for their type, folders in the file manager, programs as new processes. Failures are
 * logged and shown as a warning, except for runCommand, which throws them.
 */
public class MyDesktopIntegration {

	private static final Logger LOGGER = Logger.getLogger(MyDesktopIntegration.class.getName());

	public static void openWithDefaultApp(String fileName) {
		if (fileName == null || fileName.isEmpty()) {
			warn("Nessun file da aprire", null);
		} else {
			openWithDefaultApp(new File(fileName));
		}
	}

	public static void openWithDefaultApp(File file) {
		if (file == null || !file.exists()) {
			warn("File non trovato: " + file, null);
			return;
		}
		try {
			// Missing desktop support becomes an IOException, so it is reported like a failed
			// open.
			if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
				throw new IOException("Apertura file non supportata dal sistema");
			}
			Desktop.getDesktop().open(file);
		} catch (IOException | RuntimeException ex) {
			// RuntimeException is caught too, so no failure from Desktop reaches the caller.
			warn("Impossibile aprire " + file, ex);
		}
	}

	public static void openFolder(String path) {
		// An empty or missing path warns as for a file.
		openWithDefaultApp(path);
	}

	public static void runApp(String path) {
		if (path == null || path.isEmpty()) {
			warn("Applicazione non configurata", null);
		} else {
			runApp(new File(path));
		}
	}

	/**
	 * The program starts in its own folder.
	 */
	public static void runApp(File file) {
		// isFile rejects folders as well as missing paths.
		if (file == null || !file.isFile()) {
			warn("Applicazione non trovata: " + file, null);
			return;
		}
		try {
			// Output and errors are discarded so the child never blocks on a full pipe, and its
			// input is closed at once.
			new ProcessBuilder(file.getAbsolutePath()).directory(file.getAbsoluteFile().getParentFile())
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD)
					.start().getOutputStream().close();
		} catch (IOException ex) {
			warn("Impossibile avviare " + file, ex);
		}
	}

	/**
	 * The command line is split on blanks: the first word is the program, the rest its arguments.
	 */
	public static void runCommand(String cmd) throws IOException {
		// A null cmd throws NullPointerException at trim.
		LOGGER.info("Esecuzione comando: " + cmd);
		// No shell is involved and quotes are not honoured, e.g. "prog my file.txt" passes "my"
		// and "file.txt" as two arguments.
		new ProcessBuilder(cmd.trim().split("\\s+"))
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD)
				.start().getOutputStream().close();
	}

	private static void warn(String msg, Exception ex) {
		LOGGER.log(Level.WARNING, msg, ex);
		Global.showWarning(msg);
	}
}
