/*
 * Boots the payroll desktop application by filling in the hooks of Boot. loadConfig and saveConfig
 * read and write the properties file. afterFrame2 runs the main startup in a fixed order: splash,
 * logic singletons, license check, the fixBugDbData schema and data patches, CRM start, main frame
 * creation, and a Windows registry update. It then either shows the login window or goes straight
 * to afterLogin, which sets up the diagnostic logs, home page, deadline dialog and CRM checks. All
 * shared state lives in static fields of GalrodorApp, Global and the Config classes, so each step
 * depends on what the earlier steps stored there.
 */
package it.galrodor.paghe.app.legacy;

import io.sentry.Sentry;

import it.galrodor.common.logic.CommonConfig;
import it.galrodor.db.DbConfig;
import it.galrodor.paghe.app.App;
import it.galrodor.paghe.app.View;
import it.galrodor.paghe.app.win.WinRegistry;
import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.calendari.scadenzario.DialogScadenzeStart;
import it.galrodor.paghe.gui.images.IconsManager;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.Session;
import it.galrodor.paghe.legacy.WebServicesGui;
import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.Crm;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.ImpresaCodInpsLav;
import it.galrodor.paghe.logic.anagrafica.ImpresaPat;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.SedeimpresaCodinpslav;
import it.galrodor.paghe.logic.anagrafica.SedeimpresaPat;
import it.galrodor.paghe.logic.anagrafica.Sedeinps;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.anagrafica.Utente;
import it.galrodor.paghe.logic.log.LogXmlPaghe;
import it.galrodor.paghe.logic.paghe.CnceCassaedileconfig;
import it.galrodor.paghe.logic.paghe.CnceCassaedileperc;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivellovoce;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.Contrattorateovalore;
import it.galrodor.paghe.logic.paghe.Contrattovoce;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.IrpefAddizionaleregionale;
import it.galrodor.paghe.logic.paghe.IstatFoi;
import it.galrodor.paghe.logic.paghe.Profiloopzione;
import it.galrodor.paghe.logic.paghe.Profiloprevfondo;
import it.galrodor.paghe.logic.paghe.Scadenza;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.security.serial.seed.Unique;
import it.galrodor.swing.aaa.Boot;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.evolution.UTextFieldCf;
import it.galrodor.swing.evolution.UTextFieldPIva;
import it.galrodor.swing.misc.VersionCheck;
import it.galrodor.types.Consts;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;
import it.galrodor.util.sys.OsDetection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import org.jdesktop.application.SingleFrameApplication;

/**
 * Holds no instance state of its own. Every hook reads or writes static globals, so moving a call
 * inside afterFrame2 or afterLogin can leave a later step reading a null or stale field.
 */
public class PagheBoot extends Boot {

	/**
	 * Returned by getMaxStepsInSpalshWindow. The shown code posts seven addProgress messages, five
	 * in afterFrame2 and two in afterLogin, which stays within this bound.
	 */
	private static final int maxStepsInSpalshWindow = 20;

	private static final Logger LOGGER = Logger.getLogger(PagheBoot.class.getName());

	/**
	 * Installs LicenseManager2 into the shared appinfo. startLicenseManager later dereferences
	 * GalrodorApp.appinfo.lm, so that field must be set before that hook runs. The VersionCheck is
	 * built from the update URL that appinfo returns.
	 */
	public PagheBoot() {
		GalrodorApp.appinfo.lm = new LicenseManager2();
		String updateCheckUrl = GalrodorApp.appinfo.getUpdateCheckUrl();
		GalrodorApp.ver_check = new VersionCheck(updateCheckUrl);
	}

	@Override
	protected void showDiagnosticFrame() {
		// diag() runs on the new frame before initWindow(), so the diagnostic work is done before
		// the window is set up.
		Frame2 diagnosticframe = new Frame2(new PagheTableDiag());
		diagnosticframe.diag();
		diagnosticframe.initWindow();
	}

	/**
	 * Lancia il metodo che avvia l'LM
	 */
	@Override
	protected void startLicenseManager() {
		LOGGER.info(this.getClass().getSimpleName() + ": calling startLicenseManager()");
		// The value from Unique identifies this machine. It is the key used to fetch the license
		// token from the database or, failing that, from the web.
		final String mac = Unique.getUnique();
		String jwt = GalrodorApp.appinfo.lm.getJwtFromDbOrWeb(mac);
		// A non-empty return string means the status update reported a problem. It is only logged
		// as a warning, and startup carries on whatever the license outcome.
		String errorMsg = GalrodorApp.appinfo.lm.updateAppStatus(jwt);
		if(StringUtils.isNotEmpty(errorMsg)) {
			LOGGER.warning(this.getClass().getSimpleName()+": " + errorMsg);
		}
	}

	@Override
	protected void loadConfig() {
		// Global configuration is initialised outside the try, so only the file-based load and the
		// folder creation can reach the abort path below.
		Config.initGlobalConfig();
		try {
			it.galrodor.paghe.app.Config.loadConfig();
			// createDataFolders catches its own exceptions, so a folder that cannot be created
			// never triggers the exit below. Only an IOException from loadConfig does.
			createDataFolders(); // Creo i dataFolders del programma in Java
		} catch (IOException e) {
			e.printStackTrace();
			String error = "Impossibile caricare la configurazione di sistema" + Consts.NEW_LINE
					+ "L'applicazione verrà terminata."+ Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (info@assistenza.example).";
			Global.showError(error);
			LOGGER.severe(error);
			// Ends the JVM with status 0 after showing and logging the error, so no later boot
			// step runs without configuration.
			System.exit(0);
		}
	}

	/**
	 * Creates, in a fixed order, every directory the program writes to. All calls share one try,
	 * so the first exception skips every directory after it in the list. That exception is only
	 * printed, and the caller is not told.
	 */
	private void createDataFolders() {
		try {
			LOGGER.info("creo le cartelle...");
			FileIO.createADirectory(it.galrodor.swing.aaa.Config.getDocsDirFullName(), true);
			FileIO.createADirectory(Global.getTempDirFullName(), true);
			FileIO.createADirectory(it.galrodor.swing.aaa.Config.getLogsDirFullName(), true);
			FileIO.createADirectory(it.galrodor.swing.aaa.Config.getConfigDirFullName(), true);
			FileIO.createADirectory(Global.getCedoliniDirFullName(), true);
			FileIO.createADirectory(it.galrodor.swing.Global.getF24DirFullName(), true);
			FileIO.createADirectory(it.galrodor.swing.Global.get770DirFullName(), true);
			FileIO.createADirectory(it.galrodor.swing.Global.getCuDirFullName(), true);
			FileIO.createADirectory(Global.getEmensDirFullName(), true);
			FileIO.createADirectory(it.galrodor.swing.Global.getAltroDirFullName(), true);
			FileIO.createADirectory(Global.getSepaDirFullName(), true);
			FileIO.createADirectory(Global.getEnpalsDirFullName(), true);
			FileIO.createADirectory(Global.getInpdapDirFullName(), true);
			FileIO.createADirectory(Global.getCODirFullName(), true);
			FileIO.createADirectory(Global.getDmagDirFullName(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Salva le impostazioni sul file di configurazione
	 * {@link it.galrodor.swing.aaa.Config#getConfigFullFileName()}
	 */
	@Override
	public void saveConfig() {
		String filename = it.galrodor.swing.aaa.Config.getConfigFullFileName();
		LOGGER.log(Level.CONFIG, "Saving config file (" + filename + ")...");
	
		// Properties con le chiavi salvate in ordine alfabetico
		Properties applicationProps = new Properties() {
			@SuppressWarnings("unchecked")
			@Override
			public synchronized Enumeration<Object> keys() {
				return Collections.enumeration(new TreeSet<>(super.keySet()));
			}
		
		};
	
		// Both streams are declared outside the try so the finally block can close whichever ones
		// were actually opened. Either may still be null if a failure happened before it was
		// created.
		FileInputStream fis = null;
		FileOutputStream out = null;
	
		try {
			File file = new File(it.galrodor.swing.aaa.Config.getConfigFullFileName());
			// An unreadable or missing file leaves the properties empty. The write below then
			// creates the file holding only the keys set in this method.
			if (file.canRead()) {
				fis = new FileInputStream(file);
				applicationProps.load(fis);
			}
	
			// PasswordRecovery is removed on every save and never written back here, so the key
			// does not survive a save.
			applicationProps.remove("PasswordRecovery");
			// Prefixing with an empty string turns a null field into the text "null" rather than
			// passing null to setProperty, which would throw. DocsDirPath is set without the
			// prefix, so Config.readDocsDirPath must be non-null for the file to be written.
			applicationProps.setProperty("TelemetryDisabled", "" + Config.telemetryDisabled);
			applicationProps.setProperty("DocsDirPath", Config.readDocsDirPath);
			applicationProps.setProperty("AcrobatFullPath", "" + Config._swAcrobatReaderFullPath);
			applicationProps.setProperty("PdfViewerSysDefault", "" + Config.pdfViewerSysDef);
			applicationProps.setProperty("F24OnlinePath", "" + Config.swF24OnlinePath);
			applicationProps.setProperty("770OnlinePath", "" + Config.sw770OnlinePath);
			applicationProps.setProperty("CuOnlinePath", "" + Config.swCuOnlinePath);
			applicationProps.setProperty("InpsEmensPath", "" + Config.swInpsEmensPath);
			applicationProps.setProperty("DbType", "" + DbConfig.dbconfig.getDbTypeAsString());
			applicationProps.setProperty("DbServer", "" + DbConfig.dbconfig.getDbHost());
			applicationProps.setProperty("DbUser", "" + DbConfig.dbconfig.getDbUser());
			applicationProps.setProperty("DbPassword", "" + DbConfig.dbconfig.getDbPassword());
			applicationProps.setProperty("DbPath", "" + DbConfig.dbconfig.getDbPath());
			applicationProps.setProperty("AppFontSize", "" + Config.appFontSize);

			// AppTheme and LastChangelogVersion are written only when non-empty. When empty, any
			// value loaded from the existing file is kept rather than cleared.
			if (StringUtils.isNotEmpty(Config.appTheme)) {
				applicationProps.setProperty("AppTheme", "" + Config.appTheme);
			}

			if (StringUtils.isNotEmpty(Config.lastChangelogVersion)) {
				applicationProps.setProperty("LastChangelogVersion", "" + Config.lastChangelogVersion);
			}

			// The output stream is opened only after loading is finished, and opening it truncates
			// the file. If any setProperty above throws, the file on disk is left untouched.
			out = new FileOutputStream(file);
			// The string from getCommentForLog becomes the header comment line that store writes
			// at the top of the file.
			applicationProps.store(out, it.galrodor.swing.Consts.getCommentForLog());
	
		} catch (FileNotFoundException ex) {
			String error = "File " + filename + " non trovato";
			LOGGER.log(Level.SEVERE, error);
			ex.printStackTrace();
	
		} catch (SecurityException ex) {
			String permissionMsg = "Permessi di scrittura errati sul file " + filename;
			LOGGER.log(Level.SEVERE, permissionMsg);
			ex.printStackTrace();
	
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
			LOGGER.log(Level.SEVERE, "Eccezione");
	
		} catch (Exception genericEx) {
			genericEx.printStackTrace();
			LOGGER.log(Level.SEVERE, "Eccezione");
	
		} finally {
			// Each stream is closed in its own try, so a failure closing the input stream does not
			// skip closing the output stream.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
						}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}	
	
	/**
	 * The order here matters. initLogic creates the session and web-service singletons before
	 * anything else uses them. The CRM must exist before afterLogin calls GalrodorApp.getCrm().
	 * initGui2 sets the parent frame that gates the login section. The whole body sits in one try,
	 * so an uncaught exception stops every remaining step and is only printed.
	 */
	@Override
	public void afterFrame2() {
		try {

			// Avvio la splash window...
			if (bSplash) {
				splash.start();
			}

			addProgress("Avvio sistema di logging...");
	
			addProgress("Configuro logica applicativa...");
			// Sets the CF and partita IVA field flags and creates Global.session and
			// WebServicesGui.webServices, which later steps read.
			initLogic();
	
			if (bSplash) {
				splash.continueSplash();
			}
	
			LOGGER.log(Level.CONFIG, "...done.");
	
			LOGGER.log(Level.CONFIG, "Avvio il license manager...");
			// Runs after initLogic and before the database patches. A license problem is only
			// logged inside startLicenseManager and does not stop the sequence.
			startLicenseManager();
			LOGGER.log(Level.CONFIG, "...done.");
	
			addProgress("Applico eventuali hotfix al db...");
			// fixBugDbData guards each statement itself. This outer catch handles failures outside
			// those guards, such as an exception from Impresa.getAll in the data-migration
			// helpers, so startup continues to the CRM step.
			try {
				fixBugDbData();
			} catch (Exception e) {
				e.printStackTrace();
				LOGGER.severe(e.getMessage());
			}
	
			addProgress("Recupero informazioni...");
			// The returned Crm is stored globally. afterLogin calls checkReg and
			// checkAttivazioneInScadenza on it, so this assignment must come first.
			GalrodorApp.crm = startCrm();
	
			addProgress("Creazione finestra principale...");
			LOGGER.log(Level.CONFIG, "Creating Frame1...");
			// A failure here is only printed. If framepadre was not assigned, the check on it
			// below skips the whole login and afterLogin section.
			try {
				initGui2();
			} catch (Exception e) {
				e.printStackTrace();
			}
			LOGGER.log(Level.CONFIG, "...done.");
	
			OsDetection osd = it.galrodor.swing.beans.Config.osd;
			// The database path is written to the Windows registry only on Windows and only when
			// the database is Firebird on localhost. On every other setup this step is skipped.
			if (osd.isWindows() && DbConfig.isFirebirdOnLocalhost()) {
				String path = DbConfig.dbconfig.getDbPath();
				WinRegistry.updateDataPathOnRegistry(path);
			}
	
			splash.stopSplash();
	
			// Decides between login and direct entry. With no admin user, afterLogin runs straight
			// away. With an admin, the login window is shown unless recovery is confirmed or
			// skiplogin is "1". Example: admin present, recovery off, -Dskiplogin=1 gives
			// afterLogin directly.
			if (it.galrodor.swing.beans.Global.framepadre != null) {
				boolean bShowLogin = false;
				Utente admin = Utente.getAdmin();
				if (admin != null) {
					bShowLogin = true;
				}
				// Recovery is offered only when an admin exists. Confirming calls
				// Utente.passwordRecovery and skips the login window. Declining keeps the login.
				if (bShowLogin && Config.isPasswordRecovery) {
					boolean confirmed = Global.showConfirm("E' stata attivata la procedura di password recovery." + Consts.NEW_LINE + "L'utente di admin verrà cancelalto." + Consts.NEW_LINE
							+ "Vuoi procedere ?");
					if (confirmed) {
						Utente.passwordRecovery();
						bShowLogin = false;
					} else {
						bShowLogin = true;
					}
				}
				
				if (bShowLogin) {
					// Only the exact string "1" skips the login. Values such as "true", or an
					// unset property, leave the login window in place.
					String s = System.getProperty("skiplogin");
					if (s != null) {
						if(s.equals("1")) {
							bShowLogin = false;
						}
					}
				}
															
				// In the login branch this method does not call afterLogin itself. It only makes
				// the FrameLogin visible.
				if (bShowLogin) {
					FrameLogin dialog = new FrameLogin();
					dialog.setVisible(true);
				} else {
					afterLogin();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Expects framepadre and the global Crm to have been set by afterFrame2. It shows the main
	 * frame, then binds one LogXmlPaghe to each of four diagnostic panels before navigating home.
	 * It then handles the deadline dialog, runs the CRM checks and shows the contract warning.
	 */
	public static void afterLogin() {
		it.galrodor.swing.beans.Global.framepadre.setVisible(true);

		addProgress("Inizializzo sistema di logging ...");

		it.galrodor.paghe.logic.Global.logSub = new LogXmlPaghe(Navigation.getJPanelDiagnosticaCedolinoSub());
		it.galrodor.paghe.logic.Global.logPara = new LogXmlPaghe(Navigation.getJPanelDiagnosticaCedolinoPara());
		it.galrodor.paghe.logic.Global.logImportExport = new LogXmlPaghe(Navigation.getJPanelDiagnosticaImport());
		it.galrodor.paghe.logic.Global.logOpenOffice = new LogXmlPaghe(Navigation.getJPanelDiagnosticaModelli());
		// The report log is explicitly reset to null, unlike the four logs above, which are tied
		// to panels.
		it.galrodor.paghe.logic.Global.logReport = null;

		addProgress("...fatto");

		Navigation.goHome();

		// The first time the setting is missing it is saved as true, so the deadlines dialog is on
		// by default. Once any value is stored, get returns non-null and a saved false is never
		// overwritten here.
		it.galrodor.paghe.logic.paghe.Config config = it.galrodor.paghe.logic.paghe.Config.get(CommonConfig.IdConfig.SHOW_CALENDARIO_PRESENZE_ON_STARTUP);
		if (config == null) {
			it.galrodor.paghe.logic.paghe.Config.save(CommonConfig.IdConfig.SHOW_CALENDARIO_PRESENZE_ON_STARTUP, true);
		}
		// Because of short-circuit evaluation, the due-deadline list is queried only when the
		// startup flag is true. The dialog opens only when that list is non-empty.
		if (it.galrodor.paghe.logic.paghe.Config.loadBoolean(CommonConfig.IdConfig.SHOW_CALENDARIO_PRESENZE_ON_STARTUP) && ListUtils.isNotEmpty(Scadenza.getInScadenza())) {
			DialogScadenzeStart dialog_scadenze = new DialogScadenzeStart();
			// The checkbox is preselected because the dialog is reached only when the startup
			// setting is on, so the box reflects the stored value.
			dialog_scadenze.getCheckBoxAvvio().setSelected(true);
			dialog_scadenze.showDialog();
		}

		GalrodorApp.getCrm().checkReg();
		GalrodorApp.getCrm().checkAttivazioneInScadenza();
		showConfigWarningAfterBoot();
	}

	/**
	 * Builds a query string of Sentry options joined by "&" and appends it to the DSN passed to
	 * Sentry.init. Nothing is set up when isRunningInEclipse1 returns true; the second check is
	 * only logged. Debug mode uses staging with the uncaught handler off. Otherwise production
	 * with a machine-plus-owner server name is used.
	 */
	@SuppressWarnings("unused")
	private void initSentry() {
		boolean b1 = Global.isRunningInEclipse1();
		boolean b2 = Global.isRunningInEclipse2();
		LOGGER.severe("b1 : " + b1);
		LOGGER.severe("b2 : " + b2);
		boolean eclipse = b1;
		if (!eclipse) {
			List<String> optionsList = new ArrayList<String>();
			optionsList.add("release=02.80.00");
			optionsList.add("user=Antani");
			optionsList.add("stacktrace.app.packages=");
			if (Config.isDebug()) {
				optionsList.add("environment=staging");
				optionsList.add("uncaught.handler.enabled=false");
				optionsList.add("servername=debug");
			} else {
				optionsList.add("environment=production");
				optionsList.add("uncaught.handler.enabled=true");
				String mac = Unique.getUnique();
				Titolaredati t = Titolaredati.getPredefinitoGlobale();
				String desc = "n.d.";
				if (t != null) {
					desc = t.toString();
				}
				// Example: machine id X and no default owner give "X (n.d.)", which URL-encodes to
				// "X+%28n.d.%29" so it can sit inside the query string.
				String clientId = mac + " (" + desc + ")";
				String urlEncoded = "";
				try {
					// UTF-8 is a charset every Java platform must support, so the catch cannot
					// normally be reached. If it were, the server name would be empty.
					urlEncoded = URLEncoder.encode(clientId, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				optionsList.add("servername=" + urlEncoded);
			}
			String options = StringUtils.list2String(optionsList, "&");
			Sentry.init("https://SENTRY_KEY@sentry.io/SENTRY_PROJECT_ID?" + options);
		}
	}

	/**
	 * Sets the same Sentry values as initSentry, but as a Properties object with the DSN as its
	 * own key instead of a query string. The same Eclipse check decides whether anything happens.
	 */
	@SuppressWarnings("unused")
	private void initSentry2(){  // Il metodo è come il precedente, ma in modo equivalente utilizza il metodo setProperties
		boolean b1 = Global.isRunningInEclipse1();
		boolean b2 = Global.isRunningInEclipse2();
		LOGGER.severe("b1 : " + b1);
		LOGGER.severe("b2 : " + b2);
		boolean eclipse = b1;
		if (!eclipse) {
			Properties sentryProps = new Properties();
			sentryProps.put("release", "pagheopen-java-app@02.80.00");
			sentryProps.put("user", "Antani");
			sentryProps.put("stacktrace.app.packages", "");
			if (Config.isDebug()) { 
				sentryProps.put("environment", "staging");
				sentryProps.put("uncaught.handler.enabled", "false");
				sentryProps.put("servername", "debug");
			} else {
				sentryProps.put("environment", "production");
				sentryProps.put("uncaught.handler.enabled", "true");

				String mac = Unique.getUnique();

				String desc = "n.d.";
				Titolaredati titolareDati = Titolaredati.getPredefinitoGlobale();
				if (titolareDati != null) {
					desc = titolareDati.toString();
				}
				String clientId = mac + " (" + desc + ")";
				String urlEncoded = "";
				try {
					urlEncoded = URLEncoder.encode(clientId, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				sentryProps.put("servername", urlEncoded);

				sentryProps.put("dsn", "https://SENTRY_KEY@sentry.io/SENTRY_PROJECT_ID");
				
				// System.setProperties installs sentryProps as the whole JVM system property set,
				// in place of the existing one, from this point on.
				System.setProperties(sentryProps);			
			}
		}
	}

	/**
	 * Both ACCEPT_ALL flags are static, so setting them to false affects every CF and partita IVA
	 * field created afterwards. The session and web-service objects are replaced with fresh
	 * instances on each call.
	 */
	private void initLogic() {
		// Tasti attivi per l'inserimento del cf
		UTextFieldCf.ACCEPT_ALL_CF = false;
		UTextFieldPIva.ACCEPT_ALL_PIVA = false;
		Global.session = new Session();
		WebServicesGui.webServices = new WebServicesGui();
	}

	/**
	 * Has an empty body, so calling it has no effect.
	 */
	public static void executeDdlQueries() {
	}

	/**
	 * The warning needs employees on both contract details: at least one Subordinato on 1022 and
	 * at least one on 1023. Example: three employees on 1022 and none on 1023 give no warning.
	 */
	public static void showConfigWarningAfterBoot() {
		String msg = "Gli importi del CCNL identificato dal codice Cnel F012 (cod dettaglio 1022/1023)," + Consts.NEW_LINE
				+ "da lei utilizzato hanno subito un aggiornamento correttivo." + Consts.NEW_LINE
				+ "La retribuzione base potrebbe differire da quella riconosciuta il mese precedente" + Consts.NEW_LINE
				+ "La invitiamo a contattare l'assistenza per chiarimenti, scrivendo a help@assistenza.example";
		List<Subordinato> subordinati1 = Subordinato.getList(Contrattodettaglio.get(1022));
		List<Subordinato> subordinati2 = Subordinato.getList(Contrattodettaglio.get(1023));
		if (ListUtils.isNotEmpty(subordinati1) && ListUtils.isNotEmpty(subordinati2)) {
			Global.showWarning(msg);
		}
	}

	
	/**
	 * Runs at every boot. Each statement is sent on its own, and any failure, such as an existing
	 * table, a duplicate key or a missing column, is logged and skipped, so one failure never
	 * blocks the rest. UPDATE statements simply reapply the same values on later boots. The entity
	 * class passed with each statement goes through to CayennePoConnection.performGenericQuery.
	 */
	public void fixBugDbData() {

		/*
		 * CREAZIONE LISTE
		 */
	
		// PASSO 1: creiamo la tabella IMPRESA_PAT
		String q1000 = "CREATE TABLE IMPRESA_PAT (IDIMPRESA INTEGER NOT NULL, PAT VARCHAR(20) NOT NULL, CONSTRAINT PK_IMPRESA_PAT PRIMARY KEY (IDIMPRESA, PAT));";
		String q1001 = "ALTER TABLE IMPRESA_PAT ADD CONSTRAINT RELATIONSHIP441 FOREIGN KEY (IDIMPRESA) REFERENCES IMPRESA (IDIMPRESA) ON UPDATE NO ACTION ON DELETE NO ACTION;";
		// The table is created before the foreign key is added to it, and both come before step 2,
		// whose new constraint references IMPRESA_PAT.
		List<String> queriesImpresaPat = Arrays.asList(q1000, q1001);
		for (String sql : queriesImpresaPat) {
			try {
				CayennePoConnection.performGenericQuery(sql, ImpresaPat.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}
		}

		// Passo 2: cancelliamo il constraint esistente su SEDEIMPRESA_PAT e creiamo il constraint verso la tabella IMPRESA_PAT
		String q4 = "ALTER TABLE SEDEIMPRESA_PAT DROP CONSTRAINT RELATIONSHIP302;";
		String q5 = "ALTER TABLE SEDEIMPRESA_PAT ADD CONSTRAINT RELATIONSHIP442 FOREIGN KEY (IDIMPRESA, PAT) REFERENCES IMPRESA_PAT (IDIMPRESA, PAT) ON UPDATE NO ACTION ON DELETE NO ACTION;";
		List<String> queriesSedeimpresaPat = Arrays.asList(q4, q5);
		for (String sql : queriesSedeimpresaPat) {
			try {
				CayennePoConnection.performGenericQuery(sql, SedeimpresaPat.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}
		}
		
		

		// Passo 3: 
		aggiornaDatiImpresaCodInpsLav(); // aggiorniamo IDSEDEINPS contenuta nella tabella IMPRESA_CODINPSLAV
		aggiornaDatiImpresaPat();
		
		// PASSO 4: eliminiamo il controcod e il constraint di SEDEIMPRESA_CODINPSLAV
		String q1 = "ALTER TABLE SEDEIMPRESA_CODINPSLAV DROP CONTROCOD;";		
		String q2 = "ALTER TABLE SEDEIMPRESA_CODINPSLAV DROP CONSTRAINT RELATIONSHIP371;";
		String q3 = "ALTER TABLE SEDEIMPRESA_CODINPSLAV ADD CONSTRAINT RELATIONSHIP439 FOREIGN KEY (IDIMPRESA, PAT) REFERENCES IMPRESA_CODINPSLAV (IDIMPRESA, MATRICOLAINPS) ON UPDATE NO ACTION ON DELETE NO ACTION;";
			
		// The old constraint is dropped before its replacement is added, so on first run the two
		// never exist at the same time. On later boots the drops fail and are logged.
		List<String> queriesSedeimpresaCodinpslav = Arrays.asList(q1, q2, q3);
		for (String sql : queriesSedeimpresaCodinpslav) {
			try {
				CayennePoConnection.performGenericQuery(sql, SedeimpresaCodinpslav.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}
		}

		
		// INIZIO CARICAMENTO SCHEDE CASSA EDILE CNCE
		String q6 = "INSERT INTO CNCE_CASSAEDILECONFIG (IDCASSAEDILE, IDCONTRATTODETTAGLIO, PERCCASSAEDILEAREDDITO, COEFFRACCORDO) VALUES ('BA00', NULL, NULL, NULL);";
		List<String> listCnceCassaedileconfig = Arrays.asList(q6);
		for (String sql : listCnceCassaedileconfig) {
			try {
				CayennePoConnection.performGenericQuery(sql, CnceCassaedileconfig.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}
		}

		// The UPDATEs come before the INSERTs for the same IDCASSAEDILE and IDCARICO keys.
		// Whichever of the two takes effect, the rows end up with the same percentages.
		String q7  = "UPDATE CNCE_CASSAEDILEPERC SET APE = '0.022400', FORMAZIONEPROF = '0.010000', ADESIONECONTRATTNAZ = '0.002220', ADESIONECONTRATTTERR = '0.007410', PREVIDENZASOCIALE = '0.018750', FONDORLST = '0.001000', SCUOLAEDILE = '0.000500', FONDOPREPENSIONAMENTO = '0.002000', FONDOSANITARIO = '0.006000', FONDOTERRQUALIFSETT = '0.002000' WHERE IDCASSAEDILE = 'BA00' AND IDCARICO = '1';";
		String q8  = "UPDATE CNCE_CASSAEDILEPERC SET ADESIONECONTRATTNAZ = '0.002220', ADESIONECONTRATTTERR = '0.007410', PREVIDENZASOCIALE = '0.003750' WHERE IDCASSAEDILE = 'BA00' AND IDCARICO = '2';";
		String q9  = "INSERT INTO CNCE_CASSAEDILEPERC (IDCASSAEDILE, IDCARICO, APE, FORMAZIONEPROF, ADESIONECONTRATTNAZ, ADESIONECONTRATTTERR, PREVIDENZASOCIALE, FONDOSICUREZZA, FONDOINTEGRGARANZIA, VESTIARIO, LAVORIUSURANTI, PREVEDIIMPRESA, PREVEDIOPERAI, FONDOREGOLARITA, FONDONORMAPREMIALE, FONDORLST, SCUOLAEDILE, FONDOCIGAPPRENDISTI, FONDOINCENTIVOOCCUPAZIONE, FONDOPREPENSIONAMENTO, FONDOSANITARIO, FONDOSANITARIOIMPIEGATI, VALIDODAL, VALIDOAL, ANCEPROV, ANCENAZ, FONDOTERRQUALIFSETT, CONTRIBSTRAORDINARIO, INTEGMALINF, QUOTASVILTERR) VALUES ('BA00', '1', '0.022400', '0.010000', '0.002220', '0.007410', '0.018750', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, '0.001000', '0.000500', NULL, NULL, '0.002000', '0.006000', NULL, NULL, NULL, NULL, NULL, '0.002000', NULL, NULL, NULL);";
		String q10 = "INSERT INTO CNCE_CASSAEDILEPERC (IDCASSAEDILE, IDCARICO, APE, FORMAZIONEPROF, ADESIONECONTRATTNAZ, ADESIONECONTRATTTERR, PREVIDENZASOCIALE, FONDOSICUREZZA, FONDOINTEGRGARANZIA, VESTIARIO, LAVORIUSURANTI, PREVEDIIMPRESA, PREVEDIOPERAI, FONDOREGOLARITA, FONDONORMAPREMIALE, FONDORLST, SCUOLAEDILE, FONDOCIGAPPRENDISTI, FONDOINCENTIVOOCCUPAZIONE, FONDOPREPENSIONAMENTO, FONDOSANITARIO, FONDOSANITARIOIMPIEGATI, VALIDODAL, VALIDOAL, ANCEPROV, ANCENAZ, FONDOTERRQUALIFSETT, CONTRIBSTRAORDINARIO, INTEGMALINF, QUOTASVILTERR) VALUES ('BA00', '2', NULL, NULL, '0.002220', '0.007410', '0.003750', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL);";
		List<String> listCnceCassaedileperc = Arrays.asList(q7, q8, q9, q10);
		for (String sql : listCnceCassaedileperc) {
			try {
				CayennePoConnection.performGenericQuery(sql, CnceCassaedileperc.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}
		}
		// FINE CARICAMENTO SCHEDE CASSA EDILE CNCE

		String q11  = "UPDATE CONTRATTODETTAGLIO SET IDUNITAMISURA = '1' WHERE IDCONTRATTODETTAGLIO = '1080';";
		List<String> listContrattodettaglio = Arrays.asList(q11);
		for (String sql : listContrattodettaglio) {
			try {
				CayennePoConnection.performGenericQuery(sql, Contrattodettaglio.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}
		}

		//eseguo la query 12 da sola in caso l'utente abbia cancellato la colonna IDBASEIMPONIBILE da PROFILOPREVFONDO rendendo inutile la query 13
		String q12  = "ALTER TABLE PROFILOPREVFONDO ADD BASEIMPONIBILE CURRENCY;";
		try {
				CayennePoConnection.performGenericQuery(q12, Profiloprevfondo.class);
		} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
		}
		
		// The copy must run before the drop. On later boots, once IDBASEIMPONIBILE is gone, both
		// statements fail and are only logged.
		String q13 = "UPDATE PROFILOPREVFONDO SET BASEIMPONIBILE = IDBASEIMPONIBILE;";
		String q14 = "ALTER TABLE PROFILOPREVFONDO DROP IDBASEIMPONIBILE;";
		List<String> listProfiloprevfondo = Arrays.asList(q13, q14);
		for (String sql : listProfiloprevfondo) {
			try {
				CayennePoConnection.performGenericQuery(sql, Profiloprevfondo.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}
		}

		// Sets the NASCOSTO flag to 1 for the listed elements and back to 0 for one element.
		// Rerunning leaves the same state.
		String q15 = "UPDATE ELEMENTORETRIBUTIVO SET NASCOSTO = '1' WHERE IDELEMENTO IN (3201, 3202, 3203, 3205, 3206, 3207, 3215, 3230);";
		String q16 = "UPDATE ELEMENTORETRIBUTIVO SET NASCOSTO = '0' WHERE IDELEMENTO = 3240;";
		String q17 = "INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, IDTIPOELEMENTO, IDTIPOELEMENTO2, IDFREQUENZA, IDBASEIMPONIBILE, IMPORTO, PERCENTUALE, DESCRIZIONE, DESCRIZIONE2, IDENTEPREVIDENZIALE, ALIQUOTAPREVIDENZ, IRPEF, IRPEFALIQUOTA, IRPEFALIQUOTASOST, INAIL, INAILALIQUOTA, TFR, TFRALIQUOTA, INDIRETTO, NETTO, RIFIMPRESA, RIFTIPOLAVORATORE, RIFCONTRATTO, DATAEROGAZIONE, LIMITEQUANTITAANNUA, ORDINAMENTO, RICORRENTE, CONTRATTUALIZZATO, RIFASSENZA, FIGURATIVO, RECALC, NASCOSTO, NOTE, CUSTOM, GRUPPO) VALUES ('4513', '45', '2', '0', NULL, NULL, NULL, 'Rata conguaglio ulteriore detrazione da lavoro (L. 207/2024)', 'Rata conguaglio ulteriore detraz. L207/2024', NULL, NULL, '1', NULL, NULL, '0', NULL, '0', '0.000000', '0', '1', NULL, '2', NULL, NULL, NULL, '250', NULL, NULL, NULL, NULL, '0', '0', NULL, '0', '2');";
		List<String> listElementoRetributivo = Arrays.asList(q15, q16, q17);
		for (String sql : listElementoRetributivo) {
			try {
				CayennePoConnection.performGenericQuery(sql, Elementoretributivo.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}
		}

		// Each row is one income bracket for a region code. Lower bounds start 0.01 above the
		// previous upper bound so brackets do not overlap. For example, for code 01 one bracket
		// ends at 28000.000000 and the next starts at 28000.010000. A NULL SCAGLIONEA leaves the
		// bracket without an upper bound.
		String q18 = "INSERT INTO IRPEF_ADDIZIONALEREGIONALE (IDREGIONE, ANNO, SCAGLIONEDA, SCAGLIONEA, ALIQUOTA, ALIQUOTAMEDIA, ADDIMPORTOANNUO, RIFNORMATIVO, NUMLEGGEREGIONALE, DATALEGGEREGIONALE, DATADECORRENZA, ULTIMOAGGIORNAMENTO, NOTE) VALUES ('01', '2026', '15000.010000', '28000.000000', '0.026800', NULL, NULL, NULL, NULL, NULL, '31.12.2026', NULL, NULL);";
		String q19 = "INSERT INTO IRPEF_ADDIZIONALEREGIONALE (IDREGIONE, ANNO, SCAGLIONEDA, SCAGLIONEA, ALIQUOTA, ALIQUOTAMEDIA, ADDIMPORTOANNUO, RIFNORMATIVO, NUMLEGGEREGIONALE, DATALEGGEREGIONALE, DATADECORRENZA, ULTIMOAGGIORNAMENTO, NOTE) VALUES ('01', '2026', '28000.010000', '50000.000000', '0.033100', NULL, NULL, NULL, NULL, NULL, '31.12.2026', NULL, NULL);";
		String q20 = "INSERT INTO IRPEF_ADDIZIONALEREGIONALE (IDREGIONE, ANNO, SCAGLIONEDA, SCAGLIONEA, ALIQUOTA, ALIQUOTAMEDIA, ADDIMPORTOANNUO, RIFNORMATIVO, NUMLEGGEREGIONALE, DATALEGGEREGIONALE, DATADECORRENZA, ULTIMOAGGIORNAMENTO, NOTE) VALUES ('08', '2026', '28000.010000', '50000.000000', '0.027800', NULL, NULL, NULL, NULL, NULL, '31.12.2026', NULL, NULL);";
		String q21 = "INSERT INTO IRPEF_ADDIZIONALEREGIONALE (IDREGIONE, ANNO, SCAGLIONEDA, SCAGLIONEA, ALIQUOTA, ALIQUOTAMEDIA, ADDIMPORTOANNUO, RIFNORMATIVO, NUMLEGGEREGIONALE, DATALEGGEREGIONALE, DATADECORRENZA, ULTIMOAGGIORNAMENTO, NOTE) VALUES ('16', '2026', '15000.010000', '28000.000000', '0.021300', NULL, NULL, NULL, NULL, NULL, '31.12.2026', NULL, NULL);";
		String q22 = "INSERT INTO IRPEF_ADDIZIONALEREGIONALE (IDREGIONE, ANNO, SCAGLIONEDA, SCAGLIONEA, ALIQUOTA, ALIQUOTAMEDIA, ADDIMPORTOANNUO, RIFNORMATIVO, NUMLEGGEREGIONALE, DATALEGGEREGIONALE, DATADECORRENZA, ULTIMOAGGIORNAMENTO, NOTE) VALUES ('16', '2026', '28000.010000', '50000.000000', '0.032300', NULL, NULL, NULL, NULL, NULL, '31.12.2026', NULL, NULL);";
		String q23 = "INSERT INTO IRPEF_ADDIZIONALEREGIONALE (IDREGIONE, ANNO, SCAGLIONEDA, SCAGLIONEA, ALIQUOTA, ALIQUOTAMEDIA, ADDIMPORTOANNUO, RIFNORMATIVO, NUMLEGGEREGIONALE, DATALEGGEREGIONALE, DATADECORRENZA, ULTIMOAGGIORNAMENTO, NOTE) VALUES ('16', '2026', '50000.010000', NULL, '0.033300', NULL, NULL, NULL, NULL, NULL, '31.12.2026', NULL, NULL);";
		String q24 = "INSERT INTO IRPEF_ADDIZIONALEREGIONALE (IDREGIONE, ANNO, SCAGLIONEDA, SCAGLIONEA, ALIQUOTA, ALIQUOTAMEDIA, ADDIMPORTOANNUO, RIFNORMATIVO, NUMLEGGEREGIONALE, DATALEGGEREGIONALE, DATADECORRENZA, ULTIMOAGGIORNAMENTO, NOTE) VALUES ('14', '2026', '0.000000', '15000.000000', '0.020300', NULL, NULL, NULL, NULL, NULL, '31.12.2026', NULL, NULL);";
		String q25 = "INSERT INTO IRPEF_ADDIZIONALEREGIONALE (IDREGIONE, ANNO, SCAGLIONEDA, SCAGLIONEA, ALIQUOTA, ALIQUOTAMEDIA, ADDIMPORTOANNUO, RIFNORMATIVO, NUMLEGGEREGIONALE, DATALEGGEREGIONALE, DATADECORRENZA, ULTIMOAGGIORNAMENTO, NOTE) VALUES ('14', '2026', '15000.010000', '28000.000000', '0.022300', NULL, NULL, NULL, NULL, NULL, '31.12.2026', NULL, NULL);";
		String q26 = "INSERT INTO IRPEF_ADDIZIONALEREGIONALE (IDREGIONE, ANNO, SCAGLIONEDA, SCAGLIONEA, ALIQUOTA, ALIQUOTAMEDIA, ADDIMPORTOANNUO, RIFNORMATIVO, NUMLEGGEREGIONALE, DATALEGGEREGIONALE, DATADECORRENZA, ULTIMOAGGIORNAMENTO, NOTE) VALUES ('14', '2026', '28000.010000', '50000.000000', '0.036300', NULL, NULL, NULL, NULL, NULL, '31.12.2026', NULL, NULL);";
		String q27 = "INSERT INTO IRPEF_ADDIZIONALEREGIONALE (IDREGIONE, ANNO, SCAGLIONEDA, SCAGLIONEA, ALIQUOTA, ALIQUOTAMEDIA, ADDIMPORTOANNUO, RIFNORMATIVO, NUMLEGGEREGIONALE, DATALEGGEREGIONALE, DATADECORRENZA, ULTIMOAGGIORNAMENTO, NOTE) VALUES ('14', '2026', '50000.010000', NULL, '0.036300', NULL, NULL, NULL, NULL, NULL, '31.12.2026', NULL, NULL);";
		List<String> listIrpefAddizionaleregionale = Arrays.asList(q18, q19, q20, q21, q22, q23, q24, q25, q26, q27);
		for (String sql : listIrpefAddizionaleregionale) {
			try {
				CayennePoConnection.performGenericQuery(sql, IrpefAddizionaleregionale.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}
		}

		String q28 = "INSERT INTO CONTRATTORATEO (IDCONTRATTODETTAGLIO, IDRATEO, IDCOEFFICIENTE, IDTIPOLAVORATORE2, NOTA) VALUES ('83', '3', '2', '0', NULL);";
		List<String> listContrattorateo = Arrays.asList(q28);
		for (String sql : listContrattorateo) {
			try {
				CayennePoConnection.performGenericQuery(sql, Contrattorateo.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}
		}

		// The insert is followed by an update on the same key. The row ends up with the given unit
		// and value whether it already existed or was just created.
		String q29 = "INSERT INTO CONTRATTORATEOVALORE (IDCONTRATTODETTAGLIO, IDRATEO, IDTIPORATEO, IDANZIANITA, IDUNITAMISURA, IDUNITAMISURA2, VALORE) VALUES ('83', '3', '1', NULL, '2', '4', '1.833330');";
		try {
			CayennePoConnection.performGenericQuery(q29, Contrattorateovalore.class);
			} catch (Exception e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
			}
			
		String q30 = "UPDATE CONTRATTORATEOVALORE SET IDUNITAMISURA = '2', VALORE = '1.833330' WHERE IDCONTRATTODETTAGLIO = '83' AND IDRATEO = '3' AND IDTIPORATEO = '1';";
		try {
			CayennePoConnection.performGenericQuery(q30, Contrattorateovalore.class);
			} catch (Exception e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
			}			
		
		String q31 = "INSERT INTO CONTRATTORATEOVALORE (IDCONTRATTODETTAGLIO, IDRATEO, IDTIPORATEO, IDANZIANITA, IDUNITAMISURA, IDUNITAMISURA2, VALORE) VALUES ('83', '3', '2', NULL, '1', '4', '6.000000');";
		try {
			CayennePoConnection.performGenericQuery(q31, Contrattorateovalore.class);
			} catch (Exception e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
			}	

			String q32 = "INSERT INTO CONTRATTODETTAGLIOVOCE (IDCONTRATTODETTAGLIO, IDVOCE, IDBASEIMPONIBILE, IDINPSCONTRATTO, INPS, IRPEF, TFR, INDIRETTO, MAGGIORAZIONE, MESE, MESI) VALUES ('223', '55', NULL, '450', '1', '1', '1', NULL, '1', NULL, NULL);";
			try {
				CayennePoConnection.performGenericQuery(q32, Contrattorateovalore.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}

			// Moves voce 21 to voce 55 for every listed level of contract detail 223 at one
			// VALIDODAL. After the first run no rows still carry voce 21, so later runs change
			// nothing.
			String q33 = "UPDATE CONTRATTODETTAGLIOLIVELLOVOCE SET IDVOCE = '55' WHERE IDCONTRATTODETTAGLIO = '223' AND IDLIVELLO = 'Dirig' AND IDVOCE = '21' AND VALIDODAL = '01.08.2026';";
			String q34 = "UPDATE CONTRATTODETTAGLIOLIVELLOVOCE SET IDVOCE = '55' WHERE IDCONTRATTODETTAGLIO = '223' AND IDLIVELLO = 'Q' AND IDVOCE = '21' AND VALIDODAL = '01.08.2026';";
			String q35 = "UPDATE CONTRATTODETTAGLIOLIVELLOVOCE SET IDVOCE = '55' WHERE IDCONTRATTODETTAGLIO = '223' AND IDLIVELLO = 'QA' AND IDVOCE = '21' AND VALIDODAL = '01.08.2026';";
			String q36 = "UPDATE CONTRATTODETTAGLIOLIVELLOVOCE SET IDVOCE = '55' WHERE IDCONTRATTODETTAGLIO = '223' AND IDLIVELLO = 'A2' AND IDVOCE = '21' AND VALIDODAL = '01.08.2026';";
			String q37 = "UPDATE CONTRATTODETTAGLIOLIVELLOVOCE SET IDVOCE = '55' WHERE IDCONTRATTODETTAGLIO = '223' AND IDLIVELLO = 'B1' AND IDVOCE = '21' AND VALIDODAL = '01.08.2026';";
			String q38 = "UPDATE CONTRATTODETTAGLIOLIVELLOVOCE SET IDVOCE = '55' WHERE IDCONTRATTODETTAGLIO = '223' AND IDLIVELLO = 'B2' AND IDVOCE = '21' AND VALIDODAL = '01.08.2026';";
			String q39 = "UPDATE CONTRATTODETTAGLIOLIVELLOVOCE SET IDVOCE = '55' WHERE IDCONTRATTODETTAGLIO = '223' AND IDLIVELLO = 'C1' AND IDVOCE = '21' AND VALIDODAL = '01.08.2026';";
			String q40 = "UPDATE CONTRATTODETTAGLIOLIVELLOVOCE SET IDVOCE = '55' WHERE IDCONTRATTODETTAGLIO = '223' AND IDLIVELLO = 'C2' AND IDVOCE = '21' AND VALIDODAL = '01.08.2026';";
			String q41 = "UPDATE CONTRATTODETTAGLIOLIVELLOVOCE SET IDVOCE = '55' WHERE IDCONTRATTODETTAGLIO = '223' AND IDLIVELLO = 'D1' AND IDVOCE = '21' AND VALIDODAL = '01.08.2026';";
			String q42 = "UPDATE CONTRATTODETTAGLIOLIVELLOVOCE SET IDVOCE = '55' WHERE IDCONTRATTODETTAGLIO = '223' AND IDLIVELLO = 'D2' AND IDVOCE = '21' AND VALIDODAL = '01.08.2026';";
			String q43 = "UPDATE CONTRATTODETTAGLIOLIVELLOVOCE SET IDVOCE = '55' WHERE IDCONTRATTODETTAGLIO = '223' AND IDLIVELLO = '1cat' AND IDVOCE = '21' AND VALIDODAL = '01.08.2026';";
			String q44 = "UPDATE CONTRATTODETTAGLIOLIVELLOVOCE SET IDVOCE = '55' WHERE IDCONTRATTODETTAGLIO = '223' AND IDLIVELLO = '2cat' AND IDVOCE = '21' AND VALIDODAL = '01.08.2026';";
			String q45 = "UPDATE CONTRATTODETTAGLIOLIVELLOVOCE SET IDVOCE = '55' WHERE IDCONTRATTODETTAGLIO = '223' AND IDLIVELLO = '3cat' AND IDVOCE = '21' AND VALIDODAL = '01.08.2026';";
			String q46 = "UPDATE CONTRATTODETTAGLIOLIVELLOVOCE SET IDVOCE = '55' WHERE IDCONTRATTODETTAGLIO = '223' AND IDLIVELLO = '4cat' AND IDVOCE = '21' AND VALIDODAL = '01.08.2026';";
			List<String> listContrattodettagliolivellovoce = Arrays.asList(q33, q34, q35, q36, q37, q38, q39, q40, q41, q42, q43, q44, q45, q46);
			for (String sql : listContrattodettagliolivellovoce) {
				try {
					CayennePoConnection.performGenericQuery(sql, Contrattodettagliolivellovoce.class);
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, e.getMessage());
				}
			}

			String q47 = "UPDATE CONTRATTOVOCE SET IDCATEGORIA1 = '1' WHERE IDVOCE = '55';";
			try {
				CayennePoConnection.performGenericQuery(q47, Contrattovoce.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}	

			// Fourteen increment rows for contract detail 1036, with IDMAGGIORAZIONE values
			// running consecutively from 4 to 17. IDTIPOELEMENTO is 56 or 57 depending on the row.
			String q48 = "INSERT INTO CONTRATTOMAGGIORAZIONE (IDMAGGIORAZIONE, IDCONTRATTODETTAGLIO, IDTIPOELEMENTO, IDTIPOLAVORATORE2, LIMITEOREANNO, LIMITEOREMESE, LIMITEORESETTIMANA, LIMITEOREGIORNO, IMPORTO, IDBASEIMPONIBILE, MAGGIORAZIONE, DESCRIZIONE, VALIDODAL, VALIDOAL, NOTE) VALUES ('4', '1036', '56', '0', NULL, NULL, NULL, NULL, NULL, NULL, '0.330000', 'Supplementare nel Tempo Parziale orizzontale', NULL, NULL, '');";
			String q49 = "INSERT INTO CONTRATTOMAGGIORAZIONE (IDMAGGIORAZIONE, IDCONTRATTODETTAGLIO, IDTIPOELEMENTO, IDTIPOLAVORATORE2, LIMITEOREANNO, LIMITEOREMESE, LIMITEORESETTIMANA, LIMITEOREGIORNO, IMPORTO, IDBASEIMPONIBILE, MAGGIORAZIONE, DESCRIZIONE, VALIDODAL, VALIDOAL, NOTE) VALUES ('5', '1036', '56', '0', NULL, NULL, NULL, NULL, NULL, NULL, '0.350000', 'Supplementare nel Tempo Parziale verticale in giorni diversi da quelli pattuiti', NULL, NULL, '');";
			String q50 = "INSERT INTO CONTRATTOMAGGIORAZIONE (IDMAGGIORAZIONE, IDCONTRATTODETTAGLIO, IDTIPOELEMENTO, IDTIPOLAVORATORE2, LIMITEOREANNO, LIMITEOREMESE, LIMITEORESETTIMANA, LIMITEOREGIORNO, IMPORTO, IDBASEIMPONIBILE, MAGGIORAZIONE, DESCRIZIONE, VALIDODAL, VALIDOAL, NOTE) VALUES ('6', '1036', '56', '0', NULL, NULL, NULL, NULL, NULL, NULL, '0.400000', 'Supplementare festivo nel Tempo Parziale orizzontale e verticale', NULL, NULL, '');";
			String q51 = "INSERT INTO CONTRATTOMAGGIORAZIONE (IDMAGGIORAZIONE, IDCONTRATTODETTAGLIO, IDTIPOELEMENTO, IDTIPOLAVORATORE2, LIMITEOREANNO, LIMITEOREMESE, LIMITEORESETTIMANA, LIMITEOREGIORNO, IMPORTO, IDBASEIMPONIBILE, MAGGIORAZIONE, DESCRIZIONE, VALIDODAL, VALIDOAL, NOTE) VALUES ('7', '1036', '57', '0', NULL, NULL, NULL, NULL, NULL, NULL, '0.400000', 'Supplementare notturno nel Tempo Parziale orizzontale e verticale', NULL, NULL, '');";
			String q52 = "INSERT INTO CONTRATTOMAGGIORAZIONE (IDMAGGIORAZIONE, IDCONTRATTODETTAGLIO, IDTIPOELEMENTO, IDTIPOLAVORATORE2, LIMITEOREANNO, LIMITEOREMESE, LIMITEORESETTIMANA, LIMITEOREGIORNO, IMPORTO, IDBASEIMPONIBILE, MAGGIORAZIONE, DESCRIZIONE, VALIDODAL, VALIDOAL, NOTE) VALUES ('8', '1036', '57', '0', NULL, NULL, NULL, NULL, NULL, NULL, '0.450000', 'Supplementare notturno e festivo nel Tempo Parziale orizzontale e verticale', NULL, NULL, '');";
			String q53 = "INSERT INTO CONTRATTOMAGGIORAZIONE (IDMAGGIORAZIONE, IDCONTRATTODETTAGLIO, IDTIPOELEMENTO, IDTIPOLAVORATORE2, LIMITEOREANNO, LIMITEOREMESE, LIMITEORESETTIMANA, LIMITEOREGIORNO, IMPORTO, IDBASEIMPONIBILE, MAGGIORAZIONE, DESCRIZIONE, VALIDODAL, VALIDOAL, NOTE) VALUES ('9', '1036', '56', '0', NULL, NULL, NULL, NULL, NULL, NULL, '0.150000', 'a. Ordinario domenicale (ex festivo)', NULL, NULL, '');";
			String q54 = "INSERT INTO CONTRATTOMAGGIORAZIONE (IDMAGGIORAZIONE, IDCONTRATTODETTAGLIO, IDTIPOELEMENTO, IDTIPOLAVORATORE2, LIMITEOREANNO, LIMITEOREMESE, LIMITEORESETTIMANA, LIMITEOREGIORNO, IMPORTO, IDBASEIMPONIBILE, MAGGIORAZIONE, DESCRIZIONE, VALIDODAL, VALIDOAL, NOTE) VALUES ('10', '1036', '57', '0', NULL, NULL, NULL, NULL, NULL, NULL, '0.150000', 'b. Ordinario notturno', NULL, NULL, '');";
			String q55 = "INSERT INTO CONTRATTOMAGGIORAZIONE (IDMAGGIORAZIONE, IDCONTRATTODETTAGLIO, IDTIPOELEMENTO, IDTIPOLAVORATORE2, LIMITEOREANNO, LIMITEOREMESE, LIMITEORESETTIMANA, LIMITEOREGIORNO, IMPORTO, IDBASEIMPONIBILE, MAGGIORAZIONE, DESCRIZIONE, VALIDODAL, VALIDOAL, NOTE) VALUES ('11', '1036', '57', '0', NULL, NULL, NULL, NULL, NULL, NULL, '0.200000', 'c. Ordinario domenicale (ex festivo) notturno', NULL, NULL, '');";
			String q56 = "INSERT INTO CONTRATTOMAGGIORAZIONE (IDMAGGIORAZIONE, IDCONTRATTODETTAGLIO, IDTIPOELEMENTO, IDTIPOLAVORATORE2, LIMITEOREANNO, LIMITEOREMESE, LIMITEORESETTIMANA, LIMITEOREGIORNO, IMPORTO, IDBASEIMPONIBILE, MAGGIORAZIONE, DESCRIZIONE, VALIDODAL, VALIDOAL, NOTE) VALUES ('12', '1036', '56', '0', NULL, NULL, NULL, NULL, NULL, NULL, '0.250000', 'Diurno entro le 48 ore/sett.', NULL, NULL, '');";
			String q57 = "INSERT INTO CONTRATTOMAGGIORAZIONE (IDMAGGIORAZIONE, IDCONTRATTODETTAGLIO, IDTIPOELEMENTO, IDTIPOLAVORATORE2, LIMITEOREANNO, LIMITEOREMESE, LIMITEORESETTIMANA, LIMITEOREGIORNO, IMPORTO, IDBASEIMPONIBILE, MAGGIORAZIONE, DESCRIZIONE, VALIDODAL, VALIDOAL, NOTE) VALUES ('13', '1036', '56', '0', NULL, NULL, NULL, NULL, NULL, NULL, '0.300000', 'Diurno oltre le 48 ore/sett.', NULL, NULL, '');";
			String q58 = "INSERT INTO CONTRATTOMAGGIORAZIONE (IDMAGGIORAZIONE, IDCONTRATTODETTAGLIO, IDTIPOELEMENTO, IDTIPOLAVORATORE2, LIMITEOREANNO, LIMITEOREMESE, LIMITEORESETTIMANA, LIMITEOREGIORNO, IMPORTO, IDBASEIMPONIBILE, MAGGIORAZIONE, DESCRIZIONE, VALIDODAL, VALIDOAL, NOTE) VALUES ('14', '1036', '56', '0', NULL, NULL, NULL, NULL, NULL, NULL, '0.350000', 'Diurno in giorno di riposo', NULL, NULL, '');";
			String q59 = "INSERT INTO CONTRATTOMAGGIORAZIONE (IDMAGGIORAZIONE, IDCONTRATTODETTAGLIO, IDTIPOELEMENTO, IDTIPOLAVORATORE2, LIMITEOREANNO, LIMITEOREMESE, LIMITEORESETTIMANA, LIMITEOREGIORNO, IMPORTO, IDBASEIMPONIBILE, MAGGIORAZIONE, DESCRIZIONE, VALIDODAL, VALIDOAL, NOTE) VALUES ('15', '1036', '56', '0', NULL, NULL, NULL, NULL, NULL, NULL, '0.350000', 'Diurno festivo', NULL, NULL, '');";
			String q60 = "INSERT INTO CONTRATTOMAGGIORAZIONE (IDMAGGIORAZIONE, IDCONTRATTODETTAGLIO, IDTIPOELEMENTO, IDTIPOLAVORATORE2, LIMITEOREANNO, LIMITEOREMESE, LIMITEORESETTIMANA, LIMITEOREGIORNO, IMPORTO, IDBASEIMPONIBILE, MAGGIORAZIONE, DESCRIZIONE, VALIDODAL, VALIDOAL, NOTE) VALUES ('16', '1036', '57', '0', NULL, NULL, NULL, NULL, NULL, NULL, '0.400000', 'Notturno in giorno feriale', NULL, NULL, '');";
			String q61 = "INSERT INTO CONTRATTOMAGGIORAZIONE (IDMAGGIORAZIONE, IDCONTRATTODETTAGLIO, IDTIPOELEMENTO, IDTIPOLAVORATORE2, LIMITEOREANNO, LIMITEOREMESE, LIMITEORESETTIMANA, LIMITEOREGIORNO, IMPORTO, IDBASEIMPONIBILE, MAGGIORAZIONE, DESCRIZIONE, VALIDODAL, VALIDOAL, NOTE) VALUES ('17', '1036', '57', '0', NULL, NULL, NULL, NULL, NULL, NULL, '0.450000', 'Notturno festivo-riposo', NULL, NULL, '');";
			List<String> listContrattomaggiorazione = Arrays.asList(q48, q49, q50, q51, q52, q53, q54, q55, q56, q57, q58, q59, q60, q61);
			for (String sql : listContrattomaggiorazione) {
				try {
					CayennePoConnection.performGenericQuery(sql, Contrattomaggiorazione.class);
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, e.getMessage());
				}
			}

			// The coefficient row is updated before the rateo that references coefficient 21 is
			// inserted. Its value row comes after, sharing the same detail and rateo pair.
			String q62 = "UPDATE CONTRATTOCOEFFICIENTE SET GIORNALIERO = '26.00', ORESETTIMANA = '54.00' WHERE IDCONTRATTODETTAGLIO = '108' AND IDCOEFFICIENTE = '21';";
			try {
				CayennePoConnection.performGenericQuery(q62, Contrattocoefficiente.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}
			
			String q63 = "INSERT INTO CONTRATTORATEO (IDCONTRATTODETTAGLIO, IDRATEO, IDCOEFFICIENTE, IDTIPOLAVORATORE2, NOTA) VALUES ('108', '1', '21', '0', NULL);";
			try {
				CayennePoConnection.performGenericQuery(q63, Contrattorateo.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}

			String q64 = "INSERT INTO CONTRATTORATEOVALORE (IDCONTRATTODETTAGLIO, IDRATEO, IDTIPORATEO, IDANZIANITA, IDUNITAMISURA, IDUNITAMISURA2, VALORE) VALUES ('108', '1', '1', NULL, '2', '4', '2.166670');";
			try {
				CayennePoConnection.performGenericQuery(q64, Contrattorateovalore.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}

			// The doubled single quote inside the description is how an apostrophe is written in
			// an SQL string literal.
			String q65 = "INSERT INTO FESTIVITA (IDFESTIVITA, IDTIPOFESTIVITA, IDCALENDARIO, IDCOMUNE, IDCONTRATTODETTAGLIO, PERIODICA, GIORNO, MESE, ANNO, DESCRIZIONE, NOTE, IDPROVINCIA, ATTIVO) VALUES ('304', '1', '1', NULL, NULL, '1', '4', '10', NULL, 'San Francesco d''Assisi', NULL, NULL, NULL);";
			List<String> listFestivita = Arrays.asList(q65);
			for (String sql : listFestivita) {
				try {
					CayennePoConnection.performGenericQuery(sql, Festivita.class);
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, e.getMessage());
				}
			}			

			
			String q66 = "INSERT INTO ISTAT_FOI (ANNO, MESE, INDICE, BASE) VALUES ('2026', '06', '102.8', '2015');";
			List<String> listIstatFoi = Arrays.asList(q66);
			for (String sql : listIstatFoi) {
				try {
					CayennePoConnection.performGenericQuery(sql, IstatFoi.class);
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, e.getMessage());
				}
			}

			String q67 = "INSERT INTO ISTAT_FOI (ANNO, MESE, INDICE, BASE) VALUES ('2026', '07', '103.1', '2015');";
			try {
				CayennePoConnection.performGenericQuery(q67, IstatFoi.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}

			String q68 = "INSERT INTO ISTAT_FOI (ANNO, MESE, INDICE, BASE) VALUES ('2026', '08', '103.7', '2015');";
			try {
				CayennePoConnection.performGenericQuery(q68, IstatFoi.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}		

		// Overwrites BASE for every row of that ANNO, including the ones just inserted with a
		// different BASE, so it must stay after those inserts.
		String q71  = "UPDATE ISTAT_FOI SET BASE = '2025' WHERE ANNO = '2026';";
		try {
			CayennePoConnection.performGenericQuery(q71, IstatFoi.class);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
		}

			String q69 = "INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, IDTIPOELEMENTO, IDTIPOELEMENTO2, IDFREQUENZA, IDBASEIMPONIBILE, IMPORTO, PERCENTUALE, DESCRIZIONE, DESCRIZIONE2, IDENTEPREVIDENZIALE, ALIQUOTAPREVIDENZ, IRPEF, IRPEFALIQUOTA, IRPEFALIQUOTASOST, INAIL, INAILALIQUOTA, TFR, TFRALIQUOTA, INDIRETTO, NETTO, RIFIMPRESA, RIFTIPOLAVORATORE, RIFCONTRATTO, DATAEROGAZIONE, LIMITEQUANTITAANNUA, ORDINAMENTO, RICORRENTE, CONTRATTUALIZZATO, RIFASSENZA, FIGURATIVO, RECALC, GRUPPO, NASCOSTO, NOTE, CUSTOM) VALUES ('1931', '19', '1', '0', NULL, NULL, NULL, 'Indennità di partecipazione tirocinio extracurricolare', 'Indennità di tirocinio extracurriculare', NULL, NULL, '1', '1.000000', NULL, NULL, NULL, NULL, NULL, '0', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, '0', NULL, '0');";
			try {
				CayennePoConnection.performGenericQuery(q69, Elementoretributivo.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}

			String q70 = "INSERT INTO PROFILOOPZIONE (IDOPZIONE, DESCRIZIONE) VALUES ('102', 'Quattordicesima come rateo');";
			try {
				CayennePoConnection.performGenericQuery(q70, Profiloopzione.class);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
			}

			// Two amounts for the same contract detail, level and voce with different VALIDODAL
			// values, giving successive validity periods for one pay item.
			String q72 = "INSERT INTO CONTRATTODETTAGLIOLIVELLOVOCE (IDCONTRATTODETTAGLIO, IDLIVELLO, IDVOCE, VALIDODAL, IMPORTO, PERCENTUALE, IDCONTRATTODETTRIF, IDLIVELLORIF, IDVOCERIF, VALIDODALRIF, VALIDODALMESE, VALIDOALMESE, DATAAGGIORNAMENTO) VALUES ('23', '6', '5', '01.03.2026', '1521.840000', NULL, NULL, NULL, NULL, NULL, NULL, NULL, '12.10.2026');";
			String q73 = "INSERT INTO CONTRATTODETTAGLIOLIVELLOVOCE (IDCONTRATTODETTAGLIO, IDLIVELLO, IDVOCE, VALIDODAL, IMPORTO, PERCENTUALE, IDCONTRATTODETTRIF, IDLIVELLORIF, IDVOCERIF, VALIDODALRIF, VALIDODALMESE, VALIDOALMESE, DATAAGGIORNAMENTO) VALUES ('23', '6', '5', '01.11.2026', '1540.210000', NULL, NULL, NULL, NULL, NULL, NULL, NULL, '12.10.2026');";
			List<String> listContrattodettagliolivellovoceImporti = Arrays.asList(q72, q73);
			for (String sql : listContrattodettagliolivellovoceImporti) {
				try {
					CayennePoConnection.performGenericQuery(sql, Contrattodettagliolivellovoce.class);
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, e.getMessage());
				}
			}
	}

	/**
	 * For every company, walks its SEDEIMPRESA_CODINPSLAV rows and upserts an IMPRESA_CODINPSLAV
	 * row keyed by company and matricola, linked to the Sedeinps of the matching branch. If no
	 * branch matches, the first branch of the company is used. If even that is missing, the
	 * dereference throws and the per-row catch skips the row. When two branches share a matricola,
	 * they update the same record and the last one processed sets the link.
	 */
	private void aggiornaDatiImpresaCodInpsLav(){
		//Per ciascuna impresa ricaviamo la lista delle sedi associate
		List<Impresa> listImprese = Impresa.getAll();
		if (listImprese != null) {
			for (Impresa impresa : listImprese) {
				List<SedeimpresaCodinpslav> listSedeimpresaCodinpslav = SedeimpresaCodinpslav.getList(impresa);
				if (listSedeimpresaCodinpslav != null) {
					for (SedeimpresaCodinpslav sedeimpresaCodinpslav : listSedeimpresaCodinpslav) {
						try {
							String matricolaInps = sedeimpresaCodinpslav.getMatricolainps();
							// Rows with an empty matricola are only warned about, yet still reach
							// the commit below.
							if(StringUtils.isEmpty(matricolaInps)) {
								LOGGER.log(Level.WARNING, "Matricola non specificata per la sede " + sedeimpresaCodinpslav.getIdsedeimpresa() + " impresa "+sedeimpresaCodinpslav.getIdimpresa());
							}else {
								// Recuperiamo la Sedeinps di "destinazione" dal campo IDSEDEIMPRESA del record di SEDEIMPRESA_CODINPSLAV corrente
								Sedeimpresa sedeImpresa = Sedeimpresa.get(impresa.getIdimpresa(), sedeimpresaCodinpslav.getIdsedeimpresa());
								if(sedeImpresa == null) {
									sedeImpresa = Sedeimpresa.getFirst(impresa);
								}
								Sedeinps sedeInps = sedeImpresa.getToSedeInps(); 
								// Inseriamo la coppia IDIMPRESA-IDSEDEINPS su IMPRESA_CODINPSLAV facendo upsert per tener conto della matricolainps
								ImpresaCodInpsLav impresaCodInpsLav = ImpresaCodInpsLav.getOrCreate(impresa, matricolaInps);
								// A null Sedeinps leaves the numeric id untouched, but the
								// relationship is still set to null on the next line.
								if(sedeInps != null) {
									impresaCodInpsLav.setIdsedeinps(sedeInps.getIdsedeinps());
								}
								impresaCodInpsLav.setToSedeInps(sedeInps);
							}			
							// Committing after each row keeps the work of earlier rows even when a
							// later row throws and is skipped by the catch.
							CayennePoConnection.myCommit(0);
						} catch (Exception e) {
							e.printStackTrace();
						}					
					}
				}
			}
		}
	}

	/**
	 * For every company, walks its SEDEIMPRESA_PAT rows and makes sure an IMPRESA_PAT row exists
	 * for each non-empty PAT. Because getOrCreate is keyed by company and PAT, a PAT shared by
	 * several branches yields a single IMPRESA_PAT row. Each row commits on its own, and a failure
	 * only skips that row.
	 */
	private void aggiornaDatiImpresaPat(){
		List<Impresa> listImprese = Impresa.getAll();
		if (listImprese != null) {
			for (Impresa impresa : listImprese) {
				List<SedeimpresaPat> listSedeimpresaPat =  SedeimpresaPat.get(impresa);
				if (listSedeimpresaPat != null) {
					for (SedeimpresaPat sedeimpresaPat : listSedeimpresaPat) {
						try {
							String pat = sedeimpresaPat.getPat();
							if(StringUtils.isEmpty(pat)) {
								LOGGER.log(Level.WARNING, "PAT non specificata per la sede " + sedeimpresaPat.getIdsedeimpresa() + " impresa "+sedeimpresaPat.getIdimpresa());
							}else {
								// Recuperiamo la Sedeimpresa dal campo IDSEDEIMPRESA del record di SEDEIMPRESA_PAT corrente
								Sedeimpresa sedeImpresa = Sedeimpresa.get(impresa.getIdimpresa(), sedeimpresaPat.getIdsedeimpresa());
								if(sedeImpresa == null) {
									sedeImpresa = Sedeimpresa.getFirst(impresa);
								}
								// Inseriamo la coppia IDIMPRESA-PAT su IMPRESA_PAT facendo upsert 
								ImpresaPat.getOrCreate(impresa, pat);
							}			
							CayennePoConnection.myCommit(0);
						} catch (Exception e) {
							e.printStackTrace();
						}					
					}
				}
			}
		}
	}


	@Override
	public int getHttpPortToCheckRunningOnce() {
		// A fixed constant port is returned to Boot's running-once check, so every running
		// instance uses the same port.
		return 65432;
	}

	@Override
	public int getMaxStepsInSpalshWindow() {
		return PagheBoot.maxStepsInSpalshWindow;
	}

	@Override
	protected void initGui2() {
		// The panel list and Navigation are created before the View, and framepadre is assigned
		// last. afterFrame2 treats a non-null framepadre as the sign that the main window is
		// ready.
		Global.panelsManager = new MainPanelList();
		Global.nav = new Navigation();
		GalrodorApp.app = App.getApplication();
		// The cast requires App.getApplication to return a SingleFrameApplication. Otherwise a
		// ClassCastException reaches the catch around initGui2 in afterFrame2, and framepadre
		// stays unassigned.
		GalrodorApp.view = new View((SingleFrameApplication) GalrodorApp.app);
		JFrame frame = GalrodorApp.view.getFrame();
		it.galrodor.swing.beans.Global.framepadre = frame;
	}

	/**
	 * A failure in sendData is printed and ignored. The blacklist check runs in every case, and
	 * the Crm is returned even when sending failed.
	 */
	private Crm startCrm() {
		LOGGER.log(Level.FINE, "Start crm...");
		Crm crm = new Crm();
		try {
			crm.sendData(true);
		} catch(Exception e) {
			e.printStackTrace();
		}
		crm.isBlackListedExit(); // Gestisce l'uscita dal programma per gli utenti in black list
		return crm;
	}

	@Override
	public void startIconsManager() {
		// The new instance is not kept. Only its construction has any effect here.
		new IconsManager();
	}

}
