/*
 * Logs a throwable's stack trace, its first frame from the it.galrodor.paghe package, and its
 * message with any cause message. It then reports the throwable through showExceptionDialog, which
 * prints an ERROR line via Global.print. The static handleException builds a fresh handler with no
 * window for each call.
 */
package it.galrodor.util;

import it.galrodor.types.Consts;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class ErrorHandler {

	private static final Logger LOGGER = Logger.getLogger(ErrorHandler.class.getName());

	protected JDialog dialog = null;
	protected JFrame frame = null;

	public ErrorHandler() {
		;
	}

	public ErrorHandler(JFrame frame) {
		this.frame = frame;
	}

	public ErrorHandler(JDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * silentMode Consts.HIDE_ERROR suppresses the dialog; any other value shows it unless the display is headless.
	 */
	protected void handleException0(Throwable tr, int silentMode) {
		tr.printStackTrace();
		StackTraceElement[] l = filterStack(tr);
		// Guard needed because filterStack can return an empty array.
		if (l.length > 0) {
			LOGGER.log(Level.SEVERE, "Stack: " + l[0]);
		}
		String message;
		if (tr instanceof Exception) {
			message = ((Exception) tr).getMessage();
		} else if (tr instanceof Error) {
			message = ((Error) tr).getMessage();
		} else {
			message = tr.getMessage();
		}
		Throwable cause = tr.getCause();
		if (cause != null) {
			String c2 = cause.getMessage();
			// E.g. message "x" with a cause whose message is "y" gives "x (causa: y)"; a null
			// message appears as null.
			message = message + " (causa: "+c2+")"; 
		}
		LOGGER.log(Level.SEVERE, "Origine: " + message);
		boolean headless = Global.isHeadless();
		if (!headless && (silentMode != Consts.HIDE_ERROR)) {
			showExceptionDialog(tr);
		}
	}

	/**
	 * Keeps only frames whose class name starts with it.galrodor.paghe, in their original order; the
	 * result may be empty.
	 */
	public static StackTraceElement[] filterStack(Throwable tr) {
		StackTraceElement[] elems = Arrays.stream(tr.getStackTrace()).filter(se -> se.getClassName().startsWith("it.galrodor.paghe")).collect(Collectors.toList()).toArray(new StackTraceElement[0]);
		return elems;
	}

	protected void showExceptionDialog(Throwable tr) {
		// Fallback text for a null throwable.
		String msg = "<no message>";
		if (tr != null) {
			msg = tr.toString();
		}
		Global.print("ERROR: " + msg);
	}

	public static void handleException(Throwable tr, int silentMode) {
		// Each call gets its own handler, so frame and dialog stay null.
		ErrorHandler h = new ErrorHandler();
		h.handleException0(tr, silentMode);
	}

}
