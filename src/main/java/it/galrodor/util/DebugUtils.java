/*
 * Prints debug messages to standard output only when their level is at or below the shared
 * sDebugLevel, and can tee standard output and error into a timestamped log file. With the default
 * LIGHT (2), a VERBOSE (3) message is dropped while ALWAYS (1) and LIGHT messages print.
 * createLogFile has to run before printing for that output to reach the file.
 */
package it.galrodor.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class DebugUtils {

	public static final int ALWAYS = 1;
	public static final int LIGHT = 2;
	public static final int VERBOSE = 3;
	public static final int DEFAULT_LEVEL = LIGHT;
	public static int sDebugLevel = DEFAULT_LEVEL;

	/**
	 * Create a timestamped log file and redirect standard output and error to it
	 * as well as to the console
	 * 
	 */
	public static void createLogFile() {
		File logsdir = new File(System.getProperty("user.dir"), "logs"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!logsdir.exists()) {
			if (!logsdir.mkdirs()) {
				// If the logs folder cannot be created, the file goes straight into user.dir.
				logsdir = new File(System.getProperty("user.dir")); //$NON-NLS-1$
			}
		}
		File log = new File(logsdir, "chem." + TextUtils.getTimeStamp() + ".log"); //$NON-NLS-1$ //$NON-NLS-2$

		try {
			// System.out is read before setOut replaces it, so the tee still reaches the console;
			// errors go through the same tee to both file and console.
			TeeStream tee = new TeeStream(new PrintStream(new FileOutputStream(log), true), System.out);
			System.setOut(tee);
			System.setErr(tee);
		} catch (IOException e) {
			// On failure System.out and System.err are left unchanged.
			System.out.println("unable to open logs dir");
		}
	}

	public static void print(Object o) {
		print(o, LIGHT);
	}

	public static void print(Object o, int level) {
		if (level <= sDebugLevel) {
			System.out.print("CS DebugUtils: " + o.toString()); //$NON-NLS-1$
		}
	}

	public static void print(String s) {
		print(s, LIGHT);
	}

	public static void print(String s, int level) {
		if (level <= sDebugLevel) {
			System.out.print("CS DebugUtils: " + s); //$NON-NLS-1$
		}
	}

	public static void println(Object o) {
		println(o, LIGHT);
	}

	public static void println(Object o, int level) {
		if (level <= sDebugLevel) {
			System.out.println("Chem: " + o.toString()); //$NON-NLS-1$
		}
	}

	public static void println(String s) {
		println(s, LIGHT);
	}

	public static void println(String s, int level) {
		if (level <= sDebugLevel) {
			System.out.println("CS DebugUtils: " + s); //$NON-NLS-1$
		}
	}

	public static void printStackTrace(Throwable t) {
		printStackTrace(t, LIGHT);
	}

	public static void printStackTrace(Throwable t, int level) {
		if (level <= sDebugLevel) {
			t.printStackTrace();
		}
	}

	public static void setDebug(int value) {
		sDebugLevel = value;
		// Clamps low values: setDebug(0) or setDebug(-5) leaves sDebugLevel at ALWAYS, so ALWAYS
		// messages still print.
		if (value < ALWAYS) {
			sDebugLevel = ALWAYS;
		}
	}

	/**
	 * Duplicates all output to both streams: println directly, and every other PrintStream
	 * call through the write overrides.
	 */
	public static class TeeStream extends PrintStream {
		PrintStream mOne;
		PrintStream mTwo;

		public TeeStream(PrintStream one, PrintStream two) {
			// System.err only fills the PrintStream base; the overrides below send output to mOne
			// and mTwo instead.
			super(System.err);
			mOne = one;
			mTwo = two;
		}

		@Override
		public void println(Object o) {
			mOne.println(o);
			mTwo.println(o);
		}

		@Override
		public void println(String s) {
			mOne.println(s);
			mTwo.println(s);
		}

		@Override
		public void write(int b) {
			mOne.write(b);
			mTwo.write(b);
		}

		@Override
		public void write(byte[] buf, int off, int len) {
			mOne.write(buf, off, len);
			mTwo.write(buf, off, len);
		}

		@Override
		public void flush() {
			mOne.flush();
			mTwo.flush();
		}
	}
}
