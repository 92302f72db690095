/*
 * Calls App.main in the same JVM. The -h usage text is captured by redirecting System.out, and
 * each option is checked in its short and long form. An unknown option is expected to escape main
 * as the command-line parser's ParseException.
 */
package it.galrodor.paghe.app;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.cli.ParseException;
import org.junit.jupiter.api.Test;

class AppTest {

	@Test
	void helpPrintsUsageWithEveryOption() throws Exception {
		final PrintStream stdout = System.out;
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush and UTF-8 make sure all the printed usage reaches the buffer and decodes the
		// same way it is read below.
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			App.main(new String[] { "-h" });
		} finally {
			System.setOut(stdout);
		}
		final String out = buffer.toString(StandardCharsets.UTF_8);
		assertTrue(out.contains("usage: java -jar "), out);
		for (final String option : new String[] { "-v,--version", "-e,--enviroment", "-h,--help", "-s,--sslcheck", "-d,--debug", "-n,--nosql" }) {
			assertTrue(out.contains(option), option + " missing in:\n" + out);
		}
	}

	@Test
	void unknownOptionIsRefusedBeforeTheGuiStarts() {
		// The ParseException must come out of main itself.
		assertThrows(ParseException.class, () -> App.main(new String[] { "--nosuchoption" }));
	}

}
