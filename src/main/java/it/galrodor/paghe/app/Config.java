/*
 * Loads settings from a properties file whose path comes from the base Config, after resetting
 * defaults and path types, and copies recognised keys into static fields of this config hierarchy
 * and into the shared DbConfig instance. A missing or unreadable file only logs a warning and
 * leaves the defaults in place. Most keys override a default only when isNotEmpty accepts the
 * value. The Debug, PasswordRecovery and UserAccess flags can only switch a setting on, never off.
 */
package it.galrodor.paghe.app;

import it.galrodor.db.DbConfig;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.string.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Config extends it.galrodor.paghe.logic.Config {

	private static final Logger LOGGER = Logger.getLogger(Config.class.getName());

	public static void loadConfig() throws IOException {
		 // Defaults are set first, so any key absent from the file keeps its default value.
		 initDefaultConfig();

		// Path types are initialised before getConfigFullFileName is read on the next line.
		it.galrodor.swing.aaa.Config.PathType.initAll();

		FileInputStream fis = null;
		final File file = new File(it.galrodor.swing.aaa.Config.getConfigFullFileName());
		if (!file.exists()) {
			final String message = "...file di configurazione non individuato: " + file.getAbsolutePath();
			LOGGER.log(Level.WARNING, message);
		} else if (file.exists() && !file.canRead()) {
			LOGGER.log(Level.WARNING, "...can't read config file (" + file + ") even if it exists.");
		} else {

			// keys() is overridden to copy the key set into a TreeSet on each call and enumerate
			// it in natural sorted order.
			final Properties myProp = new Properties() {
				@Override
				public synchronized Enumeration<Object> keys() {
					return Collections.enumeration(new TreeSet<Object>(super.keySet()));
				}
			};
			LOGGER.log(Level.INFO, "...loading config file (" + file + ")...");
			fis = new FileInputStream(file);

			// After loading, a key missing from the file yields null from getProperty.
			myProp.load(fis);
			String readDebug, readPasswordRecovery, readDocsDirPath, readAcrobatPath, readPdfViewerSysDefault, readF24OnlinePath, read770OnlinePath, readCuOnlinePath, readInpsEmensPath, readSwAssistenzaRemotaPath, readTelemetryDisabled, appFontSize, appTheme, lastChangelogVersion;
			String readDbType, readDbServer, readDbPath, readDbUser, readDbPassword;
			String userAccess;
			readDebug = myProp.getProperty("Debug");
			readPasswordRecovery = myProp.getProperty("PasswordRecovery");
			readDocsDirPath = myProp.getProperty("DocsDirPath");
			readAcrobatPath = myProp.getProperty("AcrobatFullPath");
			readPdfViewerSysDefault = myProp.getProperty("PdfViewerSysDefault");
			readF24OnlinePath = myProp.getProperty("F24OnlinePath");
			read770OnlinePath = myProp.getProperty("770OnlinePath");
			readCuOnlinePath = myProp.getProperty("CuOnlinePath");
			readInpsEmensPath = myProp.getProperty("InpsEmensPath");
			readSwAssistenzaRemotaPath = myProp.getProperty("SwAssistenzaRemotaPath");
			readTelemetryDisabled = myProp.getProperty("TelemetryDisabled");
			appFontSize = myProp.getProperty("AppFontSize");
			appTheme = myProp.getProperty("AppTheme");
			lastChangelogVersion = myProp.getProperty("LastChangelogVersion");
			// database:
			readDbType = myProp.getProperty("DbType");
			readDbServer = myProp.getProperty("DbServer");
			readDbPath = myProp.getProperty("DbPath");
			readDbUser = myProp.getProperty("DbUser");
			readDbPassword = myProp.getProperty("DbPassword");
			userAccess = myProp.getProperty("UserAccess");

			// Only a value that string2Boolean reads as true has any effect. A false value leaves
			// debug as it was, rather than turning it off.
			if (readDebug != null) {
				final boolean debugEnabled = StringUtils.string2Boolean(readDebug);
				if (debugEnabled) {
					it.galrodor.swing.beans.Config.setDebug(true);
				}
			}
			if (readPasswordRecovery != null) {
				final boolean passwordRecoveryEnabled = StringUtils.string2Boolean(readPasswordRecovery);
				if (passwordRecoveryEnabled) {
					Config.isPasswordRecovery = true;
				}
			}
			if (StringUtils.isNotEmpty(readAcrobatPath)) {
				Config._swAcrobatReaderFullPath = readAcrobatPath;
			}
			if (StringUtils.isNotEmpty(readPdfViewerSysDefault)) {
				// Unlike the on-only flags, PdfViewerSysDefault and TelemetryDisabled can set
				// their setting to either true or false.
				Config.pdfViewerSysDef = StringUtils.string2Boolean(readPdfViewerSysDefault);
			}
			// Only the F24 path must also exist on disk; the other program paths are stored
			// without that check.
			if (StringUtils.isNotEmpty(readF24OnlinePath) && FileIO.exist(readF24OnlinePath)) {
				Config.swF24OnlinePath = readF24OnlinePath;
			}
			if (StringUtils.isNotEmpty(read770OnlinePath)) {
				Config.sw770OnlinePath = read770OnlinePath;
			}
			if (StringUtils.isNotEmpty(readCuOnlinePath)) {
				Config.swCuOnlinePath = readCuOnlinePath;
			}
			if (StringUtils.isNotEmpty(readInpsEmensPath)) {
				Config.swInpsEmensPath = readInpsEmensPath;
			}
			if (StringUtils.isNotEmpty(readSwAssistenzaRemotaPath)) {
				Config.swAssistenzaRemotaPath = readSwAssistenzaRemotaPath;
			}
			if (StringUtils.isNotEmpty(readTelemetryDisabled)) {
				Config.telemetryDisabled = StringUtils.string2Boolean(readTelemetryDisabled);
			}
			if (StringUtils.isNotEmpty(appFontSize)) {
				Config.appFontSize = appFontSize;
			}
			if (StringUtils.isNotEmpty(appTheme)) {
				Config.appTheme = appTheme;
			}
			if (StringUtils.isNotEmpty(readDocsDirPath)) {
				Config.readDocsDirPath = readDocsDirPath;
			}
			// Assigned with no emptiness check, so an absent key sets this field to null.
			Config.lastChangelogVersion = lastChangelogVersion;

			// database:
			if (StringUtils.isNotEmpty(readDbType)) {
				// Database settings go to the shared DbConfig.dbconfig instance rather than to
				// fields of this class.
				DbConfig.dbconfig.setDbTypeFromString(readDbType);
			}
			if (StringUtils.isNotEmpty(readDbServer)) {
				DbConfig.dbconfig.setDbHost(readDbServer);
			}

			if (StringUtils.isNotEmpty(readDbPath)) {
				// The path passes through cleanDbPath before it is stored.
				DbConfig.dbconfig.setDbPath(DbConfig.cleanDbPath(readDbPath));
			}
			if (StringUtils.isNotEmpty(readDbUser)) {
				DbConfig.dbconfig.setDbUser(readDbUser);
			}

			if (StringUtils.isNotEmpty(readDbPassword)) {
				DbConfig.dbconfig.setDbPassword(readDbPassword);
			}
			// Like Debug, UserAccess can only switch access control on.
			if (userAccess != null) {
				final boolean userAccessEnabled = StringUtils.string2Boolean(userAccess);
				if (userAccessEnabled) {
					it.galrodor.swing.aaa.Config.setUserAccess(true);
				}
			}

		}
		// Logged on every path, including when the file was missing or unreadable.
		LOGGER.log(Level.CONFIG, "...end loadConfig");
	}

}
