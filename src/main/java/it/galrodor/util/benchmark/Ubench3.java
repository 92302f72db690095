/*
 * Measures wall-clock time from the static start call to end, then logs the duration and the
 * current JVM heap figures through java.util.logging. An instance must come from start, because
 * end reads the start instant that start sets.
 */
package it.galrodor.util.benchmark;

import java.time.Duration;
import java.time.Instant;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Ubench3 {

	private static final Logger LOGGER = java.util.logging.Logger.getLogger(Ubench3.class.getName());

	private Instant startTime;
	private Duration elapsed;


	public static Ubench3 start() {
		Ubench3 ub = new Ubench3();
		ub.startTime = Instant.now();
		return ub;
	}

	public void end() {
		elapsed = Duration.between(startTime, Instant.now());
		// The duration is split into whole minutes and leftover seconds, so 125 seconds logs as
		// "125 sec | 2 min 5 sec". getSeconds drops any fraction of a second.
		long totaleSec = elapsed.getSeconds();
		long minuti = totaleSec / 60;
		long secondi = totaleSec % 60;

		final String msg = String.format(
				"Durata: %d sec | %d min %d sec",
				totaleSec,
				minuti, secondi
				);
		LOGGER.log(Level.INFO, msg);

		logMem();

	}

	private void logMem() {
		// Memoria JVM
		long heapMaxSize = Runtime.getRuntime().maxMemory();
		long heapSize = Runtime.getRuntime().totalMemory();
		long heapFreeSize = Runtime.getRuntime().freeMemory();
		// Used heap is the allocated total minus its free part; it is not measured against the
		// maximum.
		long heapUsed = heapSize - heapFreeSize;

		// The same four figures are logged twice: first with a unit chosen for each value, then
		// always in megabytes.
		final String msg1 = String.format(
				"%n--- Memoria JVM ---%n" +
						"  Max heap  : %s%n" +
						"  Totale    : %s%n" +
						"  Usata     : %s%n" +
						"  Libera    : %s%n",
						formatMemory(heapMaxSize),
						formatMemory(heapSize),
						formatMemory(heapUsed),
						formatMemory(heapFreeSize)
				);

		final String msg2 = String.format(
				"%n--- Memoria JVM ---%n" +
						"  Max heap  : %6.1f MB%n" +
						"  Totale    : %6.1f MB%n" +
						"  Usata     : %6.1f MB%n" +
						"  Libera    : %6.1f MB%n",
						heapMaxSize / 1024.0 / 1024.0,
						heapSize / 1024.0 / 1024.0,
						heapUsed / 1024.0 / 1024.0,
						heapFreeSize / 1024.0 / 1024.0
				);

		LOGGER.log(Level.INFO,msg1);
		LOGGER.log(Level.INFO, msg2);
	}

	/**
	 * Picks the largest unit the value reaches, in steps of 1024. For example, 1536 gives "1.5 KB"
	 * and 3221225472 gives "3.00 GB". String.format uses the default locale here, so the decimal
	 * separator may be a comma.
	 */
	public static String formatMemory(long bytes) {
		if (bytes < 1024) return bytes + " B";
		if (bytes < 1024 * 1024) return String.format("%.1f KB", bytes / 1024.0);
		if (bytes < 1024 * 1024 * 1024) return String.format("%.1f MB", bytes / 1024.0 / 1024.0);
		return String.format("%.2f GB", bytes / 1024.0 / 1024.0 / 1024.0);
	}

}
