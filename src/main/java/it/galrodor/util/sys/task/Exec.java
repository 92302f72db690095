package it.galrodor.util.sys.task;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Runs a command and collects its standard output and standard error.
 */
public class Exec {

	/**
	 * Each line is rejoined with the platform separator, not the one the process wrote.
	 */
	private static final String NEW_LINE = System.getProperty("line.separator");
	public String txt_out;
	public String txt_err;

	{
		txt_out = "";
		txt_err = "";
	}

	/**
	 * Standard error is drained on its own thread while standard output is read, so neither pipe
	 * can fill up and stop the command. Any exception is swallowed, so the fields keep whatever was
	 * collected before it.
	 */
	public void exec(final String cmd, final boolean hideError) {
		try {
			final Process p = Runtime.getRuntime().exec(cmd);
			final BufferedReader bri = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
			final BufferedReader bre = new BufferedReader(new InputStreamReader(p.getErrorStream(), StandardCharsets.UTF_8));
			final Thread errReader = new Thread(() -> {
				try {
					String errLine;
					while ((errLine = bre.readLine()) != null) {
						this.txt_err += errLine + NEW_LINE;
					}
					bre.close();
				} catch (final IOException e) {
					if (!hideError) {
						e.printStackTrace();
					}
				}
			});
			errReader.start();
			String line;
			while ((line = bri.readLine()) != null) {
				this.txt_out += line + NEW_LINE;
			}
			bri.close();
			errReader.join();
			// The exit code is never read; this only waits for the process to finish.
			p.waitFor();
		} catch (final Exception e) {
			if (!hideError) {
				e.printStackTrace();
			}
		}
	}
}
