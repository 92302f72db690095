/*
 * Launches the packaged jar in a separate JVM with -v. It checks that the process ends within 60
 * seconds with exit code 0 and prints the name and version line.
 */
package it.galrodor.paghe.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Runs the packaged jar (target/paghe.jar): the version comes from its manifest.
 */
class AppIT {

	@Test
	void versionPrintsNameAndVersionFromTheManifest() throws Exception {
		final String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		final Process process = new ProcessBuilder(java, "-Djava.awt.headless=true", "-Dgalrodor.net.probeHost=127.0.0.1",
				"-Dgalrodor.licenza.host=127.0.0.1", "-jar", "target/paghe.jar", "-v").redirectErrorStream(true).start();
		// Reads all output before waiting, so the child never blocks on a full pipe. Stderr is
		// merged in, so it appears in every failure message.
		final String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(process.waitFor(60, TimeUnit.SECONDS), out);
		assertEquals(0, process.exitValue(), out);
		// The whole line must match exactly, not merely contain the text.
		assertTrue(out.lines().anyMatch("Paghe Open 02.80.00"::equals), out);
	}

}
