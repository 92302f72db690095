/*
 * Sets up java.util.logging so that one logger, the root logger by default, writes through a
 * single ConsoleHandler. That handler uses AnsiLogFormatter when Global reports Eclipse or CI, and
 * CustomFormatter otherwise. Each public init method resolves a logger and may set its level, then
 * passes it to initLogger2, which removes the logger's existing handlers, installs the new handler
 * at the given level and stops parent handlers from receiving its records. The
 * initAllColoredLogger variants use colour whatever the environment, and calling any init method
 * again replaces the handler installed before.
 */
package it.galrodor.util.log.ansi;

import it.galrodor.util.Global;

import java.util.Enumeration;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class LoggerUtil {

	private static final Logger LOGGER = Logger.getLogger(LoggerUtil.class.getName());

	public static void main(String[] args) {
		initAllLogger(Level.INFO);

		LOGGER.log(Level.SEVERE, "severe");
		LOGGER.log(Level.WARNING, "warning");
		LOGGER.log(Level.INFO, "info");
	}

	public static boolean isIdeOrCi() {
		// Both checks run before the OR, so Global.isRunningInEclipse1 is called even when CI is
		// detected.
		boolean isCi = Global.isCi();
		boolean isEclipse = Global.isRunningInEclipse1();
		return (isEclipse || isCi);
	}

	public static void initLogger() {
		Logger rootLogger = LogManager.getLogManager().getLogger(""); // ROOT LOGGER
		// Unlike the other variants, this leaves the root logger's own level untouched and sets
		// only the new handler to INFO.
		initLogger2(isIdeOrCi(), rootLogger, Level.INFO);
	}

	/**
	 * Uses Logger.getLogger, like initAllColoredLogger, so a name not yet registered is created.
	 */
	public static void initLogger(Level loggerLevel, String loggerName) {
		Logger rootLogger = Logger.getLogger(loggerName);
		rootLogger.setLevel(loggerLevel);
		initLogger2(isIdeOrCi(), rootLogger, loggerLevel);
	}

	public static void initAllColoredLogger(Level loggerLevel, String loggerName) {
		Logger rootLogger = Logger.getLogger(loggerName);
		rootLogger.setLevel(loggerLevel);
		initLogger2(true, rootLogger, loggerLevel);
	}

	public static void initAllLogger(Level loggerLevel) {
		Logger rootLogger = LogManager.getLogManager().getLogger(""); // ROOT LOGGER
		rootLogger.setLevel(loggerLevel);
		initLogger2(isIdeOrCi(), rootLogger, loggerLevel);
	}

	public static void initAllColoredLogger(Level loggerLevel) {
		Logger rootLogger = LogManager.getLogManager().getLogger(""); // ROOT LOGGER
		rootLogger.setLevel(loggerLevel);
		initLogger2(true, rootLogger, loggerLevel);
	}

	/**
	 * A record must pass both the logger's level, which callers set, and this handler's level
	 * before it is printed.
	 */
	private static void initLogger2(boolean colored, Logger logger, Level loggerLevelForHandler) {
		Formatter formatter;
		ConsoleHandler myHandler = new ConsoleHandler();
		if (colored) {
			LOGGER.log(Level.CONFIG, "Running in Eclipse or Jenkins...enabling the ansi log formatter");
			formatter = new AnsiLogFormatter();
			myHandler.setFormatter(formatter);
		} else {
			LOGGER.log(Level.CONFIG, "Running outside Eclipse or Jenkins...enabling the custom log formatter");
			formatter = new CustomFormatter();
			myHandler.setFormatter(formatter);
		}
		myHandler.setLevel(loggerLevelForHandler);
		// Rimuovo gli altri handlers
		Handler[] handlers = logger.getHandlers();
		for (Handler handler : handlers) {
			LOGGER.log(Level.CONFIG, "Removing handler " + handler.getClass().getName() + " ...");
			logger.removeHandler(handler);
		}
		// Without this, records also reach the parent's handlers, and a non-root logger would
		// print each message twice.
		logger.setUseParentHandlers(false);
		logger.addHandler(myHandler);
		LOGGER.log(Level.CONFIG, "The Formatter and the Handler were changed");
	}

	public static void printLoggers() {
		Enumeration<String> loggerNames = LogManager.getLogManager().getLoggerNames();
		while (loggerNames.hasMoreElements()) {
			System.out.println("logger name: " + loggerNames.nextElement());
		}
	}

}
