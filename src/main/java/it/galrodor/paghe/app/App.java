/*
 * Parses command-line switches in main and either runs a one-shot console action (version,
 * environment info, help, SSL and connectivity check) or launches the Swing Application Framework
 * lifecycle. On launch the framework calls initialize, which builds the app info object and checks
 * requirements, then startup, which queues the legacy boot on the event dispatch thread. The
 * option set and the parsed command line are held in static fields, so printHelp and later readers
 * see what main built. quit asks for confirmation unless silent, then closes the database
 * connections before ending the JVM.
 */
package it.galrodor.paghe.app;

import it.galrodor.paghe.app.legacy.PagheBoot;
import it.galrodor.paghe.app.more.DebugInfo;
import it.galrodor.paghe.app.more.DebugWanConn;
import it.galrodor.paghe.logic.AppInfoPaghe;
import it.galrodor.paghe.logic.Crm;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.util.Global;
import it.galrodor.util.sql.firebird.FirebirdDbConnection;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.jdesktop.application.Application;

/**
 * The main class of the application.
 */
public class App extends GalrodorApp {

	private static final Logger LOGGER = Logger.getLogger(App.class.getName());

	/**
	 * Stays null until main builds it, so printHelp only works after main has run.
	 */
	private static Options cliOptions = null;

	public App() {
		super();
	}

	/**
	 * A convenient static getter for the application instance.
	 *
	 * @return the instance of App
	 */
	public static App getApplication() {
		return Application.getInstance(App.class);
	}

	/**
	 * Main entry of the application.
	 *
	 * @param args
	 * @throws ParseException
	 */
	public static void main(final String[] args) throws ParseException {
		// Reports headless mode twice: once as AWT sees it and once as Global.isHeadless computes
		// it.
		System.out.println("Headless: " + GraphicsEnvironment.isHeadless());
		final boolean headless = Global.isHeadless();
		System.out.println("Headless: " + headless);

		// None of the options take an argument, and each long name is equivalent to its short
		// letter, so --version behaves like -v.
		final Option optionAppInfo = Option.builder("v").longOpt("version").hasArg(false).desc("Show app version").build();
		final Option optionEnvInfo = Option.builder("e").longOpt("enviroment").hasArg(false).desc("Show enviroment informations").build();
		final Option optionDebug = Option.builder("d").longOpt("debug").hasArg(false).desc("Run in debug mode").build();
		final Option optionHelp = Option.builder("h").longOpt("help").hasArg(false).desc("Show usage").build();

		// main does not branch on -n, -d or -s's siblings beyond the chain below; -n and -d are
		// only recorded in the parsed command line.
		final Option optionCayenne = Option.builder("n").longOpt("nosql").hasArg(false).desc("Hide sql log messages").build();
		final Option optionSsl = Option.builder("s").longOpt("sslcheck").hasArg(false).desc("Check ssl").build();

		cliOptions = new Options();
		cliOptions.addOption(optionAppInfo);
		cliOptions.addOption(optionEnvInfo);
		cliOptions.addOption(optionDebug);
		cliOptions.addOption(optionHelp);
		cliOptions.addOption(optionCayenne);
		cliOptions.addOption(optionSsl);

		// create the command line parser
		final CommandLineParser parser = new DefaultParser();

		// parse the command line arguments
		commandLine = parser.parse(cliOptions, args);

		// Only the first matching switch is acted on, in the order v, e, h, s: for example "-h -v"
		// prints the version only. Any of these four skips the GUI. With no switch, or only -d or
		// -n, the application launches. An unrecognised option makes DefaultParser throw
		// ParseException out of main.
		if (commandLine.hasOption("v")) {
			printAppInfo();
		} else if (commandLine.hasOption("e")) {
			final DebugInfo dbi = new DebugInfo();
			dbi.print();
		} else if (commandLine.hasOption("h")) {
			printHelp();
		} else if (commandLine.hasOption("s")) {
			final DebugWanConn dbg = new DebugWanConn();
			dbg.testSsl();
			dbg.checkInternetConn();
		}

		else {
			// launch creates the instance and drives the lifecycle, calling initialize and then
			// startup.
			Application.launch(App.class, args);
		}

	}

	@Override
	protected void initialize(final String[] args) {
		// The base setup runs first, then appinfo is replaced with the payroll-specific info
		// object.
		super.initialize(args);
		LOGGER.log(Level.FINER, "Calling initialize()....");
		appinfo = new AppInfoPaghe();
		appinfo.checkRequirements();
	}

	/**
	 * A crm that is not a Crm fails here with ClassCastException; null passes through unchanged.
	 */
	public static Crm getCrm() {
		return (Crm) GalrodorApp.crm;
	}

	private static void printAppInfo() {
		final Package mainPackage = App.class.getPackage();
		// Both values come from the jar manifest and are null when that manifest lacks them, which
		// prints "null null".
		final String version = mainPackage.getImplementationVersion();
		final String appName = mainPackage.getImplementationTitle();

		System.out.println(appName + " " + version);
	}

	private static void printHelp() {
		final HelpFormatter formatter = new HelpFormatter();
		// A wide formatter keeps each option description on a single line.
		final int width = 200;
		formatter.setWidth(width);
		// Takes the last path element of the code source location, so a run from a classes
		// directory shows that directory's name instead of a jar name.
		final String jarName = new File(App.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getName();
		final String usage = "java -jar " + jarName;
		formatter.printHelp(usage, cliOptions, true);
	}

	/**
	 * Called during application startup: boots the application
	 * on the event dispatch thread.
	 */
	@Override
	protected void startup() {
		LOGGER.log(Level.FINER, "Calling startup()....");
		// The boot is queued on the event dispatch thread; an exception is only printed, not
		// rethrown, so nothing stops startup from returning.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					boot = new PagheBoot();
					boot.boot();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void quit(final boolean silent) {
		// Starts as YES so that a silent quit skips the dialog and goes straight to exit.
		int result = JOptionPane.YES_OPTION;
		if (!silent) {
			it.galrodor.paghe.legacy.Global.resetButtonsColor();
			final String msg = "Chiudere " + appinfo.getAppName() + " ?";
			final String title = "Uscita";
			// Closing the dialog returns CLOSED_OPTION, which is not YES, so the application keeps
			// running.
			result = JOptionPane.showConfirmDialog(null, msg, title, JOptionPane.YES_NO_OPTION);
		}
		if (result == JOptionPane.YES_OPTION) {
			// Connections are closed before System.exit because no application code runs after
			// exit.
			App.closeAllDbConnections();
			System.exit(0);
		}
	}

	protected static void closeAllDbConnections() {
		try {
			// The rollback runs before both flushes. Any failure skips the remaining steps and is
			// only logged, so quit still exits.
			CayennePoConnection.myRollBack(0);
			CayennePoConnection.flush();
			FirebirdDbConnection.flush();
			LOGGER.log(Level.INFO, "All db connections were closed successfully.");
		} catch (final Exception ex) {
			LOGGER.log(Level.SEVERE, ex.getMessage());
		} catch (final Throwable ex) {
			LOGGER.log(Level.SEVERE, ex.getMessage());
		}
	}

}
