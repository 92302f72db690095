/*
 * Measures time since the last resetTime call with System.nanoTime and returns it as text
 * formatted by TimeUtils, or logs it at INFO.
 */
package it.galrodor.util.benchmark;

import it.galrodor.util.date.TimeUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UBench {

	private static final Logger LOGGER = Logger.getLogger(UBench.class.getName());

	/**
	 * Stays 0 until resetTime runs, and nanoTime has no fixed origin.
	 */
	private long startTime = 0;

	public UBench() {
	}

	public void resetTime() {
		this.startTime = System.nanoTime();
	}

	public String getElapsedAsString() {
		long now = System.nanoTime();
		long timeElapsed = now - this.startTime;
		// Integer division truncates, so 1,999,999 ns gives 1 ms.
		long milliseconds = timeElapsed / 1000000;
		String time = TimeUtils.formatMilliseconds(milliseconds);
		return time;
	}
	
	public void printElapsed() {
		String elapsed = getElapsedAsString();
		LOGGER.log(Level.INFO, "TEMPO TRASCORSO: " + elapsed);
	}

}
