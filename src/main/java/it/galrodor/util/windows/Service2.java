package it.galrodor.util.windows;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;

/**
 * Servizi di Windows tramite il comando "sc"; su altri sistemi nessun servizio risulta attivo e
 * i comandi tornano -1.
 */
public class Service2 {

	private static final Logger LOGGER = Logger.getLogger(Service2.class.getName());

	private static boolean isWindows() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
	}

	/** Vero se "sc query" riporta il servizio in stato RUNNING; con bLog registra la risposta. */
	public boolean isServiceRunning(final String serviceName, final boolean bLog) {
		if (!isWindows()) {
			return false;
		}
		try {
			// Merging stderr into stdout means a single read drains all output.
			final Process p = new ProcessBuilder("sc", "query", serviceName).redirectErrorStream(true).start();
			// The output is read fully before waitFor, so the child process cannot stall on a full
			// output pipe.
			final String out = IOUtils.toString(p.getInputStream(), Charset.defaultCharset());
			p.waitFor();
			if (bLog) {
				LOGGER.log(Level.INFO, out);
			}
			return out.contains("RUNNING");
		} catch (final IOException e) {
			LOGGER.log(Level.WARNING, "sc query " + serviceName, e);
			return false;
		} catch (final InterruptedException e) {
			// The interrupt flag is restored so callers can still see it.
			Thread.currentThread().interrupt();
			return false;
		}
	}

	public int startService(final String serviceName) {
		return run("sc", "start", serviceName);
	}

	public int stopService(final String serviceName) {
		return run("sc", "stop", serviceName);
	}

	/** Apre la console dei servizi di Windows. */
	public void openServiceControlPanel() {
		// The exit code is ignored. On other systems nothing happens.
		run("cmd", "/c", "start", "services.msc");
	}

	/** Codice di uscita del comando, -1 se non eseguibile. */
	private int run(final String... command) {
		if (!isWindows()) {
			return -1;
		}
		try {
			// With inheritIO the output goes to this JVM's console, so no pipe needs reading.
			// waitFor blocks until the command ends.
			return new ProcessBuilder(command).inheritIO().start().waitFor();
		} catch (final IOException e) {
			LOGGER.log(Level.WARNING, String.join(" ", command), e);
			return -1;
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
			return -1;
		}
	}
}
