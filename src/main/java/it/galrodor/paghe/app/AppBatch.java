/*
 * Starts the application without parsing options: main installs an empty command line and launches
 * this subclass, whose initialize and startup repeat the parent's steps of building app info,
 * checking requirements and booting on the event dispatch thread.
 */
package it.galrodor.paghe.app;

import it.galrodor.paghe.app.legacy.PagheBoot;
import it.galrodor.paghe.logic.AppInfoPaghe;
import it.galrodor.swing.aaa.Boot;
import it.galrodor.swing.aaa.GalrodorApp;

import java.awt.EventQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.cli.CommandLine;
import org.jdesktop.application.Application;

class AppBatch extends App {
	private static final Logger LOGGER = Logger.getLogger(AppBatch.class.getName());

	public AppBatch() {
		super();
	}

	public static AppBatch getApplication() {
		return Application.getInstance(AppBatch.class);
	}

	public static void main(final String[] args) {
		// An empty command line means code reading commandLine finds no options instead of null.
		commandLine = new CommandLine.Builder().build(); // nessuna opzione: Boot la legge comunque
		Application.launch(AppBatch.class, args);
	}

	@Override
	protected void initialize(final String[] args) {
		LOGGER.log(Level.FINER, "Calling initialize()....");
		// App.initialize already creates an AppInfoPaghe and checks requirements, so both steps
		// run twice here.
		super.initialize(args);
		appinfo = new AppInfoPaghe();
		appinfo.checkRequirements();
	}

	@Override
	protected void startup() {
		LOGGER.log(Level.FINER, "Calling startup()....");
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

}
