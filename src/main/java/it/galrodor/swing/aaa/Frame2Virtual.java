/*
 * Runs the startup checks and shows their results in a diagnostic table before the program goes
 * on. The software checks (Java, OS, a run-once flag, internet, latest version, screen resolution)
 * fill the static set errorLevel2Software. The database checks call SqlManager.checkDb and fill
 * errorLevel2. A CardLayout switches the center between the diagnostic table and a tabbed logon
 * panel, whose tabs are program info and connection settings. diag() gives the first display; the
 * Accedi button runs connetti, which copies the form into DbConfig.dbconfig, reruns both checks,
 * and then either hands control to the boot object or shows the diagnostics again.
 * showTheRightPanel reads both static sets to choose the card, the title and which buttons are
 * visible.
 */
package it.galrodor.swing.aaa;

import it.galrodor.db.DbConfig;
import it.galrodor.db.DbConnection;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyPasswordField;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.labels.MyLabelTitle;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.element.InitialFocusSetter;
import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.legacy.MyDefaultTableModel;
import it.galrodor.util.lang.EnumUtils;
import it.galrodor.util.misc.UiUtil;
import it.galrodor.util.windows.FirebirdService;
import it.galrodor.util.windows.Service2;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.util.EnumSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.ToolTipManager;

import org.apache.commons.io.FilenameUtils;
import org.jdesktop.swingx.JXHyperlink;

/**
 * Subclasses fill in ten abstract hooks: quitting, the about box, closing the database, path
 * conversion on macOS, the database-incompatibility message, the extra database error check, model
 * initialization, table-version refresh, and the table and client compatibility checks.
 */
public abstract class Frame2Virtual extends JFrame implements Serializable {

	private static final Logger LOGGER = Logger.getLogger(Frame2Virtual.class.getName());
	/**
	 * Takes the font family of a freshly built MyLabel when the class loads and keeps it at plain
	 * 24 point; getPanelInfo uses it for the application name.
	 */
	public static final Font FONT24 = new Font(new MyLabel().getFont().getName(), Font.PLAIN, 24);
	/**
	 * These indices must match the insertion order in getTabbedPane, because viewLogin and
	 * viewWelcome pick the tab by these numbers.
	 */
	private static final int TAB_INDEX_INFO = 0;
	private static final int TAB_INDEX_DMBS = 1;
	/**
	 * Tells showTheRightPanel why it was called: FROM_CONNETTI comes from diag() and connetti,
	 * FROM_CONTINUE from the Continua button and resetConfig, and each has its own branch table.
	 */
	private static final int FROM_CONNETTI = 1;
	private static final int FROM_CONTINUE = 2;

	/**
	 * Static, so one value is shared by every instance and by any other code that reads it;
	 * _startDiag and _startDiag2 overwrite these flags on every check round.
	 */
	public static boolean bIntenetConnected = false;
	public static boolean bLastClientVer = false;
	/**
	 * Written only in the embedded branch of _startDiag2, so a server-mode round leaves the value
	 * from any earlier embedded round.
	 */
	public static boolean bDbmsEmbeddedJaybirdSupport = false; // TODO: a che
																// servono ?
	public static boolean bDbmsEmbeddedFbClientSupport = false; // TODO: a che
																// servono ?
	public static boolean bDbmsEmbeddedJavaClasspath = false; // TODO: a che
																// servono ?
	public static boolean bDbmsWritePermission = false; // TODO: a che servono ?
	public static boolean bDbmsAvailableOnNetwork = false; // TODO: a che servono
															// ?
	public static boolean bDbmsWinService = false; // TODO: a che servono ?
	public static boolean bFdbAvailable = false; // TODO: a che servono ?

	private MyTabbedPane tabbedPane = null;
	/**
	 * Its text switches between "Riprova" and "Continua" in showTheRightPanel, but its listener
	 * always calls showTheRightPanel(FROM_CONTINUE), whatever the label says.
	 */
	MyButtonConferma jButtonContinua = new MyButtonConferma();
	MyPanelBase jPanelWest = new MyPanelBase();
	MyLabel jLabelPicture = new MyLabel();
	MyPanelBase jPanel1 = new MyPanelBase();
	MyPanelBase jPanelLogon = new MyPanelBase();
	MyTextField textFieldDbmsUser = new MyTextField();
	MyTextField textFieldDbmsServer = new MyTextField();
	MyTextField textFieldDbmsFdbPath = new MyTextField();
	MyPasswordField textFieldDbmsPassword = new MyPasswordField();
	UFlatButton jButtonConnetti = new UFlatButton();
	MyLabelTitle jLabelTitle = new MyLabelTitle();
	MyPanelBase jPanelCenter = new MyPanelBase();
	/**
	 * The two cards are registered under the names "jPanelDiag" and "jPanelLogon"; every show call
	 * must use exactly these strings.
	 */
	CardLayout cardLayout2 = new CardLayout();
	MyPanelBase jPanelBar1 = new MyPanelBase();
	UFlatButton jButtonQuit = new UFlatButton();
	MyPanelBase jPanelBar2 = new MyPanelBase();
	MyPanelBase jPanelBar3 = new MyPanelBase();
	UFlatButton jButtonExit2 = new UFlatButton();
	UFlatButton jButtonInfo2 = new UFlatButton();
	UFlatButton jButtonReset = new UFlatButton();
	UFlatButton jButtonFbService2 = new UFlatButton();
	MyPanelBase jPanelDiag = new MyPanelBase();
	MyScrollPane jScrollPane2 = new MyScrollPane();
	/**
	 * Comes from the constructor and must be non-null before initialize runs, because initialize
	 * disables it and places it in the scroll pane.
	 */
	MyTableDiag tableDiag = null;
	/**
	 * initTable replaces this model at the start of each check round, so rows from an earlier
	 * round are dropped rather than appended to.
	 */
	protected MyDefaultTableModel model = new MyDefaultTableModel();

	private MyPanelBase panelDbms = null;
	private MyPanelBase panel = new MyPanelBase();
	private MyPanelBase panelInfo = null;
	/**
	 * The hover hint is shown only while at least one of the two error sets is non-empty.
	 */
	private final MyLabel lblNewLabel = new MyLabel("Per maggiori informazioni, passare con il mouse sopra l'errore");
	private final MyLabel labelAppName = new MyLabel("n.d.");
	private final MyLabel labelNewVersion = new MyLabel("n.d.");
	private final MyLabel labeNextVer = new MyLabel("n.d.");
	private final MyLabel labelNextVerNote = new MyLabel("n.d.");
	private final JXHyperlink linkNextVer = new JXHyperlink();

	/**
	 * When selected, the user and password fields are disabled and forceSomeValues overwrites them
	 * with the default credentials before they are copied into the config.
	 */
	private final MyCheckBox checkBoxCredDefault = new MyCheckBox("Usa valori di default");
	/**
	 * The three radio buttons are joined in one ButtonGroup in initialize, so exactly one
	 * connection mode stays selected once any is chosen.
	 */
	private final MyRadioButton radioButtonDbmsLocale = new MyRadioButton("Locale");
	private final MyRadioButton radioButtonDbmsServer = new MyRadioButton("Server");
	private final MyRadioButton radioButtonDbmsIntegrat = new MyRadioButton("Integrato");
	private boolean isWin = false;

	/**
	 * Software check results, cleared by clearVars1 and by connetti; isBloccante decides which
	 * entries stop the program.
	 */
	public static EnumSet<SwError> errorLevel2Software = EnumSet.noneOf(SwError.class);
	/**
	 * Database check results; clearVars2 clears it, and _startDiag2 refills it from checkDb plus
	 * the compatibility results.
	 */
	public static EnumSet<DbConnection.Error> errorLevel2 = EnumSet.noneOf(DbConnection.Error.class);
	/**
	 * A group of generic JDBC-level errors for use with containsOne.
	 */
	public static EnumSet<DbConnection.Error> enumOtherJdbcError = EnumSet.of(DbConnection.Error.DB_CONN_ERROR_NETWORK_JDBC,
			DbConnection.Error.DB_CONN_ERROR_IO, DbConnection.Error.DB_CONN_ERROR_FBSQL, DbConnection.Error.DB_CONN_ERROR_SQL,
			DbConnection.Error.DB_CONN_ERROR_OTHER);

	/**
	 * Called near the end of _startDiag2, only when every earlier check passed; it receives the
	 * live set returned by checkDb, and returning false skips the generic-message and login rows.
	 */
	protected abstract boolean cheackOtherSpecificDbmsError(EnumSet<DbConnection.Error> dbErrors);

	public Frame2Virtual(final MyTableDiag tableDiag) {
		super();
		isWin = it.galrodor.swing.beans.Config.osd.isWindows();
		// Must be assigned before initialize, which reaches the table through getTableDiag.
		this.tableDiag = tableDiag;		
		// The windowClosing listener added in bindActions runs quit(true) before this default
		// close action exits the JVM.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// ToolTipManager is shared, so this 250 ms delay applies to every tooltip in the
		// application, not just this frame.
		ToolTipManager.sharedInstance().setInitialDelay(250);
		initialize();
		bindActions();
		this.labelAppName.setText(GalrodorApp.appinfo.getAppName());

		// Dynamically check if the user is entering a file-path:
		textFieldDbmsFdbPath.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(final FocusEvent e) {
				checkIfFdbPathIsValid(textFieldDbmsFdbPath.getText());
			}
		});

		// hide "Esci"
		jButtonExit2.setVisible(false);
		jButtonInfo2.setVisible(false);
		jButtonReset.setVisible(false);
		jButtonFbService2.setVisible(false);
		jPanelBar3.setVisible(false);

		// Runs after initialize, because it writes into the info-panel labels that getPanelInfo
		// creates there.
		this.afterInit();

		InitialFocusSetter.setInitialFocus(this, jButtonConnetti);
	}

	/**
	 * Built lazily on first use; the tabs are inserted in index order so that TAB_INDEX_INFO and
	 * TAB_INDEX_DMBS point at the right panels.
	 */
	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_INFO, "Info", this.getPanelInfo());
			tabbedPane.insertTab(TAB_INDEX_DMBS, "Dati", this.getPanelDbms());
		}
		return tabbedPane;
	}

	/**
	 * Checks only the shape of the path, not whether the file exists: "C:\data\a.fdb" passes (the
	 * drive letter must be uppercase, so "c:\..." fails), "/var/a.fdb" and "./a.fdb" pass, "a.fdb"
	 * fails, and null gives false. String.matches needs the whole string to match, so each pattern
	 * ends in ".*".
	 */
	protected boolean checkIfFdbPathIsValid(final String text) {
		boolean b = false;
		if (text != null) {
			String regex_win = "^[A-Z][:].*";
			String regex_linux = "^[/].*";
			String regex_embedded = "^[.][/].*";
			if (text.matches(regex_win)) {
				b = true;
			} else if (text.matches(regex_linux)) {
				b = true;
			} else if (text.matches(regex_embedded)) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Fills the version part of the info tab. Without internet the latest version stays "n.d." and
	 * only the no-connection note is shown. Otherwise the result of versionCompare2 picks the
	 * display: -1 shows the latest-update label and link, 1 shows the pre-release note, and 0
	 * shows the no-updates note. Any other value leaves all three hidden.
	 */
	private void afterInit() {
		boolean bInternet = false;
		String _new_version = "n.d.";
		String new_version_and_date = "n.d.";
		if (it.galrodor.swing.beans.Config.isInternetConnEnabled()) {
			bInternet = true;
			new_version_and_date = GalrodorApp.getLastVersionAndDate();
			_new_version = GalrodorApp.getLastVersion();
		}
		final String cur_version = GalrodorApp.appinfo.getAppVersion();
		final int n = it.galrodor.util.Global.versionCompare2(cur_version, _new_version);
		// Shows the version in use, read again from appinfo.
		this.labelNewVersion.setText(GalrodorApp.appinfo.getAppVersion());
		// Everything optional is hidden first, so that exactly one branch below decides what
		// becomes visible.
		this.labeNextVer.setVisible(false);
		this.linkNextVer.setVisible(false);
		this.getLblNewLabelNote().setVisible(false);
		if (!bInternet) {
			this.getLblNewLabelNote().setText(Global.addHtmlTags(
					"(impossibile determinare l'eventuale presenza di aggiornamenti<br/>in quanto la connessione internet non è stata rilevata)"));
			this.getLblNewLabelNote().setVisible(true);
		} else if (n == -1) {
			this.labeNextVer.setText("ultimo aggiornamento");
			this.labeNextVer.setVisible(true);
			this.linkNextVer.setText(new_version_and_date);
			this.linkNextVer.setVisible(true);
		} else if (n == 1) {
			this.getLblNewLabelNote().setText("(questa è una pre-release)");
			this.getLblNewLabelNote().setVisible(true);
		} else if (n == 0) {
			this.getLblNewLabelNote().setText("(non ci sono aggiornamenti)");
			this.getLblNewLabelNote().setVisible(true);
		}
	}

	/**
	 * Builds a fresh two-column model (test name, result icon) with 22-pixel rows. setModel must
	 * come before reformat so that reformat works on the new columns.
	 */
	protected void initTable() {
		model = new MyDefaultTableModel();
		getTableDiag().setRowHeight(22);
		model.addColumn("Test");
		model.addColumn("Risultato");
		getTableDiag().setModel(model);
		getTableDiag().reformat();
	}

	private MyTableDiag getTableDiag() {
		return tableDiag;
	}

	/**
	 * Entry point for the first display: loads the saved config into the form, runs only the
	 * software checks, then picks the panel. errorLevel2 is not cleared here, so whatever it
	 * already holds also counts in that choice.
	 */
	public void diag() {
		LOGGER.info("Setting the diagnostic panel...");
		updateGuiFromPojoConfig();
		_startDiag();
		showTheRightPanel(FROM_CONNETTI);
		LOGGER.info("Pausing splash thread...");
		if (Boot.splash != null) { // NB: La splash può essere già stata chiusa
			Boot.splash.pauseSplash();
		}
	}

	/**
	 * The radio choice is set first; its changedDbmsConnection may put a fixed host into the
	 * server field, and the line after it then writes the configured host over that.
	 */
	private void updateGuiFromPojoConfig() {
		this.tipoCollegamentoUpdateGuiFromConfig();
		this.tipoCredenzialiUpdateGuiFromConfig();
		this.textFieldDbmsServer.setText(DbConfig.dbconfig.getDbHost());
		this.textFieldDbmsUser.setText(DbConfig.dbconfig.getDbUser());
		this.textFieldDbmsPassword.setText(DbConfig.dbconfig.getDbPassword());
		this.textFieldDbmsFdbPath.setText(DbConfig.dbconfig.getDbPath());
	}

	/**
	 * Picks the card, the title and the buttons from the two static error sets, checking the
	 * branches top to bottom. Flag b shows Continua and hides Esci, and also logs the title at
	 * INFO instead of WARNING. Example for FROM_CONNETTI: no software errors and errorLevel2 =
	 * {DB_CONN_ERROR_FB_WIN_SERVICE} reaches the third branch. That shows the diagnostics card
	 * titled with that error's code and the Riprova button, hides Reset, and shows the services
	 * bar, with its button only on Windows.
	 */
	private void showTheRightPanel(final int from) {
		boolean b = false;
		boolean hideReset = false;
		boolean bFbServiceError = false;
		String title = " ";
		// The hover hint appears whenever either set holds an entry.
		if (!errorLevel2.isEmpty()) {
			lblNewLabel.setVisible(true);
		} else if (!errorLevel2Software.isEmpty()) {
			lblNewLabel.setVisible(true);
		} else {
			lblNewLabel.setVisible(false);
		}
		// TODO: La procedura higher level potrebbe sovrendersi e fare sue
		// interpretazioni in base agli errori
		// acquisiti

		if (from == FROM_CONTINUE) {

			// In the FROM_CONTINUE table, a blocking software error only changes the title; no
			// view method runs, so the card already shown stays.
			if (!errorLevel2Software.isEmpty() && isBloccante(errorLevel2Software)) {
				title = "Rilevato errore software bloccante (cod. " + getFirst2(errorLevel2Software).getCode() + ")";
			} else if (errorLevel2.contains(DbConnection.Error.DB_CONN_ERROR_NETWORK_CONN)) {
				this.viewLogin();
				title = "Rilevato errore di connessione (cod. " + getFirst(errorLevel2).getCode() + ")";
			} else if (!errorLevel2.isEmpty() && !isBloccante2(errorLevel2)) {
				this.viewLogin();
				title = "Rilevato errore jdbc (cod. " + getFirst(errorLevel2).getCode() + ")";
			} else if (isBloccante2(errorLevel2)) {
				// lascia viewDiagnostica
				title = "Rilevato errore bloccante (cod. " + getFirst(errorLevel2).getCode() + ")";
			} else if (!errorLevel2.isEmpty()) {
				this.viewLogin();
				title = "Rilevato altro errore (cod. " + getFirst(errorLevel2).getCode() + ")";
			} else if (errorLevel2Software.contains(SwError.SCREENRES_COMPATIBILITY)) {
				this.viewWelcome();
				title = "E' possibile continuare";
			} else if (!errorLevel2Software.isEmpty()) {
				this.viewLogin();
				title = "Rilevato altro errore software (cod. " + getFirst2(errorLevel2Software).getCode() + ")";
			} else {
				this.viewWelcome();
				title = "Nessun errore rilevato";
			}

		} else if (from == FROM_CONNETTI) {

			// In the FROM_CONNETTI table, a blocking software error leaves b false, so only Esci
			// and Info are offered.
			if (!errorLevel2Software.isEmpty() && isBloccante(errorLevel2Software)) {
				this.viewDiagnostica();
				title = "Rilevato errore software bloccante (cod. " + getFirst2(errorLevel2Software).getCode() + ")";
				b = false;
			} else if (!errorLevel2.isEmpty() && isBloccante2(errorLevel2)) {
				this.viewDiagnostica();
				title = "Rilevato errore di connessione bloccante (cod. " + getFirst(errorLevel2).getCode() + ")";
				b = false;
			} else if (!errorLevel2.isEmpty()) {
				// For incompatible tables the user is warned and the update page opens; if
				// Config.QUIT_APP_BEFORE_UPDATE is set, quit(true) is called before the
				// diagnostics card is shown.
				if (errorLevel2.contains(DbConnection.Error.TABLES_NOT_COMPATIBLE)) {
					String msg = getMessageForDbIncompatible();
					msg = Global.addHtmlTags(msg);
					Global.showWarning(msg);
					AppInfo.openWebUpdatePage();
					if (Config.QUIT_APP_BEFORE_UPDATE) {
						this.quit(true);
					}
				}
				this.viewDiagnostica();
				title = "Rilevato errore di connessione (cod. " + getFirst(errorLevel2).getCode() + ")";
				b = true;
				this.jButtonContinua.setText("Riprova");
				// A Windows-service error hides Reset and flags the services bar for display.
				if (errorLevel2.contains(DbConnection.Error.DB_CONN_ERROR_FB_WIN_SERVICE)) {
					hideReset = true;
					bFbServiceError = true;
				}
			} else if (!errorLevel2Software.isEmpty() && !isBloccante(errorLevel2Software)) { 
				this.viewDiagnostica(); // potrei aver problemi non bloccanti
				title = "Diagnostica";
				b = true;
				hideReset = true;
				this.jButtonContinua.setText("Continua");
			} else {
				this.viewWelcome();
				title = "Nessun errore rilevato";
				b = true;
			}

		}

		// Must come after the view methods, because each of them sets its own title, and this line
		// overwrites it with the detailed one.
		this.setPanelTitle(title);

		if (b) {
			LOGGER.log(Level.INFO, title);
		} else {
			LOGGER.log(Level.WARNING, title);
		}
		this.jButtonContinua.setVisible(b);
		this.jButtonExit2.setVisible(!b);
		this.jButtonInfo2.setVisible(true);
		// Reset appears only when the user can go on (b) and the branch did not ask to hide it.
		this.jButtonReset.setVisible(b && !hideReset);
		this.jPanelBar3.setVisible(bFbServiceError);
		// The services bar follows the service error; the button inside it also needs Windows.
		this.jButtonFbService2.setVisible(bFbServiceError && isWin);
	}

	protected abstract String getMessageForDbIncompatible();

	/**
	 * Returns the element that EnumUtils.getFirst picks from the set; the callers in
	 * showTheRightPanel call getCode on the result, so they check isEmpty or contains first.
	 */
	public static DbConnection.Error getFirst(EnumSet<DbConnection.Error> set) {
		DbConnection.Error e = null;
		e = (DbConnection.Error) EnumUtils.getFirst(set);
		return e;
	}

	public static SwError getFirst2(EnumSet<SwError> set) {
		SwError e = null;
		e = (SwError) EnumUtils.getFirst(set);
		return e;
	}

	private boolean isBloccante2(EnumSet<DbConnection.Error> set) {
		boolean b = false;
		return b;
	}

	/**
	 * Three software errors stop the program: the Java, run-once and OS ones. For example,
	 * {OS_COMPATIBILITY} gives true, while {SCREENRES_COMPATIBILITY} gives false and is only a
	 * warning.
	 */
	private boolean isBloccante(final EnumSet<SwError> set) {
		boolean b = false;
		if (set.contains(SwError.ERROR_NOT_RUNNING_ONCE) || set.contains(SwError.ERROR_JAVA_COMPATIBILITY)
				|| set.contains(SwError.OS_COMPATIBILITY)) {
			b = true;
		}
		return b;
	}

	/**
	 * Builds the window: a picture in the west, the title label in the north, and the card panel
	 * in the center. jPanelDiag is added as a card before jPanelLogon, so CardLayout shows the
	 * diagnostic table until a view method switches cards.
	 */
	private void initialize() {
		final ButtonGroup bg1 = new ButtonGroup();
		bg1.add(radioButtonDbmsLocale);
		bg1.add(radioButtonDbmsServer);
		bg1.add(radioButtonDbmsIntegrat);
		textFieldDbmsServer.setToolTipText("Specificare nome o indirizzo ip del server.");
		this.setSize(new Dimension(576, 450));
		// getImage can return null when the toolbox icon is not found.
		final Image wizardImage = getImage();
		// initButtons also puts the GridBagLayout on panel, which the constraint-based adds
		// further down need.
		initButtons();
		jLabelPicture.setIcon(new ImageIcon(wizardImage));
		this.getContentPane().setLayout(new BorderLayout());
		this.setTitle(GalrodorApp.appinfo.getAppFrameTitle());
		jPanelWest.setLayout(new BorderLayout());
		jPanel1.setLayout(new BorderLayout());
		jLabelTitle.setText("Diagnostica");
		jPanelWest.setBackground(Color.white);
		jPanelWest.setBorder(BorderFactory.createLineBorder(Color.black));
		jPanelCenter.setLayout(cardLayout2);
		jPanelCenter.setBorder(BorderFactory.createLineBorder(Color.black));
		// The diagnostic table only displays results; disabling it stops selection and editing.
		getTableDiag().setEnabled(false);
		jPanel1.add(jPanelCenter, BorderLayout.CENTER);
		jPanelDiag.setLayout(new BorderLayout(0, 0));
		jPanelDiag.add(jScrollPane2, BorderLayout.CENTER);
		jPanelLogon.setLayout(new BorderLayout(0, 0));
		jPanelLogon.add(jPanelBar1, BorderLayout.SOUTH);
		jPanelLogon.add(this.getTabbedPane());
		jScrollPane2.setViewportView(getTableDiag());
		jPanelWest.add(jLabelPicture, BorderLayout.NORTH);
		jPanel1.add(jPanelWest, BorderLayout.WEST);
		jPanel1.add(jLabelTitle, BorderLayout.NORTH);
		jPanelCenter.add(jPanelDiag, "jPanelDiag");
		jPanelDiag.add(panel, BorderLayout.SOUTH);
		// panel is one column: row 0 the hover hint, row 1 the main button bar, row 2 the services
		// bar.
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblNewLabel.insets = new Insets(0, 5, 20, 5);
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 0;
		panel.add(lblNewLabel, gbc_lblNewLabel);
		GridBagConstraints gbc_jPanelBar2 = new GridBagConstraints();
		gbc_jPanelBar2.gridx = 0;
		gbc_jPanelBar2.gridy = 1;
		panel.add(jPanelBar2, gbc_jPanelBar2);
		GridBagConstraints gbc_jPanelBar3 = new GridBagConstraints();
		gbc_jPanelBar3.gridx = 0;
		gbc_jPanelBar3.gridy = 2;
		panel.add(jPanelBar3, gbc_jPanelBar3);
		jPanelCenter.add(jPanelLogon, "jPanelLogon");
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
	}

	/**
	 * Asks for confirmation and starts the Firebird service only if the user agrees.
	 */
	public void startFbService() {
		final String question = "Vuoi avviare il servizio Firebird ?";
		final boolean b = it.galrodor.swing.beans.Global.showConfirm(question);
		if (b) {
			final FirebirdService fb_service = new FirebirdService();
			fb_service.startFirebirdService();
		}
	}

	/**
	 * HTML tooltip text that names the default user name and password.
	 */
	private static final String tip = Global.addHtmlTags(
			"Le credenziali d'accesso di default sono le seguenti. Nome utente <i>sysdba</i>, password <i>masterkey</i>");

	/**
	 * Connects each control to its handler; it must run after initialize, because it uses the
	 * fields and buttons set up there.
	 */
	private void bindActions() {
		getJPasswordField1().setToolTipText("La password di default è masterkey");
		getTextFieldUtente().setToolTipText("L'utente di default è sysdba");

		// Closing the window goes through quit(true), just like the two Esci buttons.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				quit(true);
			}
		});

		// Clicking the title switches between the diagnostic table and the logon card.
		this.jLabelTitle.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				switchToDiag();
			}
		});

		this.jButtonConnetti.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				connetti();
			}
		});


		this.jButtonQuit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				quit(true);
			}
		});

		textFieldDbmsServer.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent e) {
			}
		});

		// Continua only evaluates the error sets again with the FROM_CONTINUE table; it does not
		// rerun any check.
		this.jButtonContinua.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				showTheRightPanel(FROM_CONTINUE);
			}
		});
		this.jButtonExit2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				quit(true);
			}
		});

		this.jButtonInfo2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				showAbout();
			}
		});

		this.jButtonReset.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				resetConfig();
			}
		});

		this.jButtonFbService2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				startWinServices();
			}
		});
	}

	protected abstract void quit(final boolean b);

	protected abstract void showAbout();

	/**
	 * Loads the wizard picture from the misc icon set; it returns null when the icon is missing.
	 */
	private Image getImage() {
		new IconsManager();
		ImageIcon icon = it.galrodor.swing.images.IconsManager.getImageMisc("toolbox");
		Image image = null;
		if (icon != null) {
			image = icon.getImage();
		}
		return image;
	}

	/**
	 * Sets icons, labels and tooltips, and distributes the buttons over three bars: jPanelBar2
	 * holds Continua, Reset, Info and the second Esci, jPanelBar1 holds Accedi and Esci for the
	 * logon card, and jPanelBar3 holds only the services button.
	 */
	private void initButtons() {
		jButtonExit2.setStandardIcon("error");
		jButtonInfo2.setStandardIcon("information");
		jButtonReset.setStandardIcon("first_aid");
		jButtonFbService2.setStandardIcon("wrench");
		jButtonConnetti.setStandardIcon("plug_add");
		jButtonQuit.setStandardIcon("plug_delete");

		jButtonInfo2.setText("Info ");
		jButtonReset.setText("Ripristina ");
		jButtonFbService2.setText("Servizi");
		jButtonFbService2.setToolTipText(
				"Avvia il programma di configurazione de Servizi di Windows. Quindi selezionare dall'elelenco Firebird per avviarlo.");
		jButtonExit2.setText("Esci ");
		jButtonContinua.setText("Riprova ");
		jButtonContinua.setToolTipText("Modifica manualmente i parametri di configurazione");
		jButtonReset.setToolTipText("Azzera i parametri di configurazione e ripristinare quelli di default");
		jButtonConnetti.setText("Accedi ");
		jButtonQuit.setText("Esci ");

		GridBagLayout gbl_panel = new GridBagLayout();
		// One 391-pixel column and rows of 16 and 35 pixels; the trailing zero sizes and
		// Double.MIN_VALUE weights add an empty column and row that take any extra space.
		gbl_panel.columnWidths = new int[] {391, 0};
		gbl_panel.rowHeights = new int[] {16, 35, 0};
		gbl_panel.columnWeights = new double[] {0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);



		jPanelBar2.add(jButtonContinua);
		jPanelBar2.add(jButtonReset);
		jPanelBar2.add(jButtonInfo2);

		jPanelBar1.add(jButtonConnetti);
		jPanelBar2.add(jButtonExit2);
		jPanelBar1.add(jButtonQuit);

		jPanelBar3.add(jButtonFbService2);
	}

	/**
	 * Runs the six software checks. Each one appends a table row with a CHECK, WARNING or DELETE
	 * icon, and some failures add a SwError. initTable has to run first to drop the old rows, and
	 * clearVars1 resets the internet flag and the software set.
	 */
	public void _startDiag() {
		LOGGER.info("Inizializing diagnostic frame...");

		this.initTable();

		// init vars
		clearVars1();

		IconCheckType j = IconCheckType.CHECK;
		if (GalrodorApp.checkJavaVersion()) {
			j = IconCheckType.CHECK;
		} else {
			j = IconCheckType.DELETE;
			errorLevel2Software.add(SwError.ERROR_JAVA_COMPATIBILITY);
		}
		model.addRow(new Object[] { "Ambiente Java", j.getIcon() });

		if (Config.isOsCompatible()) {
			j = IconCheckType.CHECK;
		} else {
			j = IconCheckType.WARNING;
			errorLevel2Software.add(SwError.OS_COMPATIBILITY);
		}
		model.addRow(new Object[] { "Compatibilità sistema operativo", j.getIcon() });

		// When the run-once flag is false the row always gets the DELETE icon, but the error is
		// recorded only outside Unix-like systems.
		if (!it.galrodor.util.Config.RUN_ONCE) {
			j = IconCheckType.DELETE;
			if (!it.galrodor.swing.beans.Config.osd.isUnixOrPosixUnix()) { // Su
																		// linux
																		// indifferente
				errorLevel2Software.add(SwError.ERROR_NOT_RUNNING_ONCE);
			}
		} else {
			j = IconCheckType.CHECK;
		}
		model.addRow(new Object[] { "Conflitti software", j.getIcon() });

		// Only internet and latest-version failures set flags; they add no SwError, so they never
		// block and never reach showTheRightPanel.
		if (it.galrodor.swing.beans.Config.isInternetConnEnabled()) {
			j = IconCheckType.CHECK;
			bIntenetConnected = true;
		} else {
			j = IconCheckType.WARNING;
			bIntenetConnected = false;
		}
		model.addRow(new Object[] { "Collegamento a Internet", j.getIcon() });

		if (GalrodorApp.isLastVersion()) {
			j = IconCheckType.CHECK;
			bLastClientVer = true;
		} else {
			j = IconCheckType.WARNING;
			bLastClientVer = false;
		}
		model.addRow(new Object[] { "Ultima versione installata", j.getIcon() });

		// Recorded as SCREENRES_COMPATIBILITY, which isBloccante does not count as blocking.
		if (AppInfo.isScreenResCompatible()) {
			j = IconCheckType.CHECK;
		} else {
			j = IconCheckType.WARNING;
			errorLevel2Software.add(SwError.SCREENRES_COMPATIBILITY);
		}
		model.addRow(new Object[] { "Risoluzione dello schermo", j.getIcon() });
	}

	/**
	 * Clears only what _startDiag writes; the database set is cleared separately by clearVars2.
	 */
	public static void clearVars1() {
		bIntenetConnected = false;
		errorLevel2Software.clear();
	}

	/**
	 * Resets the database flags and errorLevel2 before _startDiag2. bLastClientVer is reset here
	 * too, even though _startDiag is the code that sets it.
	 */
	public static void clearVars2() {
		bDbmsAvailableOnNetwork = false;
		bDbmsWinService = false;
		bFdbAvailable = false;
		bLastClientVer = false;
		errorLevel2.clear();
	}

	/**
	 * The title text also serves as state: switchToDiag compares it with "Diagnostica" to decide
	 * which card to show.
	 */
	private void setPanelTitle(final String str) {
		this.jLabelTitle.setText(str);
	}

	private String getPanelTitle() {
		return this.jLabelTitle.getText();
	}

	/**
	 * Runs the connection flow. GUI values go into the config, then the software checks run, then
	 * the database checks run, but only when no blocking software error exists; a blocking software
	 * error shows the diagnostics and stops there. If errorLevel2 is empty the config is saved and
	 * the boot continues. Otherwise the diagnostics are shown and the database is closed.
	 */
	private void connetti() {

		// Must come first, because the checks read the host, path and credentials from
		// DbConfig.dbconfig.
		this.updatePojoConfigFromGui();

		errorLevel2Software.clear();
		this._startDiag();

		// The database checks run only after the software checks show nothing blocking.
		if (!isBloccante(errorLevel2Software)) {
			errorLevel2.clear();
			this._startDiag2();
		} else {
			showTheRightPanel(FROM_CONNETTI);
			return;
		}
		if (!errorLevel2.isEmpty()) {
			showTheRightPanel(FROM_CONNETTI);
			// After a failed round the database is closed and the form stays open for another
			// attempt.
			closeDb();
		} else {
			// The config is saved only when the database round produced no error, and the frame is
			// disposed before the boot object continues.
			GalrodorApp.boot.saveConfig();
			LOGGER.info("Nessun errore bloccante.");
			this.setVisible(false);
			this.dispose();
			GalrodorApp.boot.afterFrame2();
		}
	}

	protected abstract void closeDb();

	/**
	 * Copies the form into DbConfig.dbconfig. forceSomeValues runs first so that the forced host
	 * and credentials are what gets copied. For example, with Integrato selected the host stored
	 * is "embedded". The path is trimmed, and on macOS it goes through relativePath2Abs.
	 */
	private void updatePojoConfigFromGui() {
		LOGGER.info("Setting new config (user selected)...");
		LOGGER.info("...saving config to file...");
		this.forceSomeValues();
		boolean bEmbedded = radioButtonDbmsIntegrat.isSelected();
		DbConfig.dbconfig.setEmbedded(bEmbedded);

		final char[] passArray = this.textFieldDbmsPassword.getPassword();
		DbConfig.dbconfig.setDbPassword(String.valueOf(passArray));
		DbConfig.dbconfig.setDbHost(this.textFieldDbmsServer.getText());
		DbConfig.dbconfig.setDbUser(this.textFieldDbmsUser.getText());
		String dbPath = this.textFieldDbmsFdbPath.getText().trim();
		if (it.galrodor.swing.beans.Config.osd.isMacOs()) {
			dbPath = this.relativePath2Abs(dbPath);
		}
		DbConfig.dbconfig.setDbPath(dbPath);
		LOGGER.info("...end reconfig");
	}

	protected abstract String relativePath2Abs(String dbPath);

	/**
	 * With Server selected the host field keeps what the user typed; Locale and Integrato replace
	 * it with fixed values.
	 */
	private void forceSomeValues() {
		// forza alcuni campi
		if (radioButtonDbmsIntegrat.isSelected()) {
			textFieldDbmsServer.setText("embedded");
		} else if (radioButtonDbmsLocale.isSelected()) {
			textFieldDbmsServer.setText("127.0.0.1");
		}
		if (checkBoxCredDefault.isSelected()) {
			this.textFieldDbmsUser.setText("sysdba");
			this.textFieldDbmsPassword.setText("masterkey");
		}
	}

	/**
	 * Each view method sets a generic title, switches the card and beeps; showTheRightPanel then
	 * replaces that title with a detailed one.
	 */
	private void viewDiagnostica() {
		this.setPanelTitle("Diagnostica");
		cardLayout2.show(jPanelCenter, "jPanelDiag");
		Global.beep();
	}

	/**
	 * The logon card opens on the Dati tab, where the connection can be changed; viewWelcome opens
	 * it on the Info tab instead.
	 */
	private void viewLogin() {
		this.setPanelTitle("Accesso al sistema");
		cardLayout2.show(jPanelCenter, "jPanelLogon");
		getTabbedPane().setSelectedIndex(TAB_INDEX_DMBS);
		Global.beep();
	}

	private void viewWelcome() {
		this.setPanelTitle("Accesso al sistema");
		cardLayout2.show(jPanelCenter, "jPanelLogon");
		getTabbedPane().setSelectedIndex(TAB_INDEX_INFO);
		Global.beep();
	}

	/**
	 * Built lazily on first use. Row 0 holds the credentials box, row 1 the connection box, and
	 * row 3 the path label and field. The listeners are added inside the null check, so they are
	 * attached only once.
	 */
	@SuppressWarnings("static-method")
	private MyPanelBase getPanelDbms() {
		if (this.panelDbms == null) {
			this.panelDbms = new MyPanelBase();
			this.panelDbms.setLayout(new GridBagLayout());

			{
				MyPanelBase panelCredenziali = new MyPanelBase();
				panelCredenziali.setLayout(new GridBagLayout());
				panelCredenziali.setBorderTitle("Credenziali");
				{
					GridBagConstraints gbc_panelCredenziali = new GridBagConstraints();
					gbc_panelCredenziali.fill = GridBagConstraints.BOTH;
					gbc_panelCredenziali.anchor = GridBagConstraints.WEST;
					gbc_panelCredenziali.gridwidth = 2;
					gbc_panelCredenziali.insets = new Insets(0, 0, 5, 0);
					gbc_panelCredenziali.gridx = 0;
					gbc_panelCredenziali.gridy = 0;
					this.panelDbms.add(panelCredenziali, gbc_panelCredenziali);
				}
				{
					// Toggling the checkbox enables or disables the credential fields right away.
					checkBoxCredDefault.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(final ActionEvent e) {
							tipoCredenzialiUpdateGui();
						}
					});
					GridBagConstraints gbc_checkBoxCredDefault = new GridBagConstraints();
					gbc_checkBoxCredDefault.anchor = GridBagConstraints.WEST;
					gbc_checkBoxCredDefault.gridwidth = 2;
					gbc_checkBoxCredDefault.insets = new Insets(0, 0, 5, 5);
					gbc_checkBoxCredDefault.gridx = 1;
					gbc_checkBoxCredDefault.gridy = 0;
					panelCredenziali.add(checkBoxCredDefault, gbc_checkBoxCredDefault);
				}
				{
					final MyLabel labelDbmsUser = new MyLabel("Utente");
					GridBagConstraints gbc_labelDbmsUser = new GridBagConstraints();
					gbc_labelDbmsUser.anchor = GridBagConstraints.WEST;
					gbc_labelDbmsUser.insets = new Insets(0, 0, 5, 5);
					gbc_labelDbmsUser.gridx = 1;
					gbc_labelDbmsUser.gridy = 1;
					panelCredenziali.add(labelDbmsUser, gbc_labelDbmsUser);
				}
				{
					GridBagConstraints gbc_textFieldDbmsUser = new GridBagConstraints();
					gbc_textFieldDbmsUser.anchor = GridBagConstraints.WEST;
					gbc_textFieldDbmsUser.insets = new Insets(0, 0, 5, 5);
					gbc_textFieldDbmsUser.gridx = 2;
					gbc_textFieldDbmsUser.gridy = 1;
					panelCredenziali.add(textFieldDbmsUser, gbc_textFieldDbmsUser);
				}
				{
					final MyLabel labelDbmsPassword = new MyLabel("Password");
					GridBagConstraints gbc_labelDbmsPassword = new GridBagConstraints();
					gbc_labelDbmsPassword.anchor = GridBagConstraints.WEST;
					gbc_labelDbmsPassword.insets = new Insets(0, 0, 5, 5);
					gbc_labelDbmsPassword.gridx = 1;
					gbc_labelDbmsPassword.gridy = 2;
					panelCredenziali.add(labelDbmsPassword, gbc_labelDbmsPassword);
				}
				{
					GridBagConstraints gbc_textFieldDbmsPassword = new GridBagConstraints();
					gbc_textFieldDbmsPassword.anchor = GridBagConstraints.WEST;
					gbc_textFieldDbmsPassword.insets = new Insets(0, 0, 5, 5);
					gbc_textFieldDbmsPassword.gridx = 2;
					gbc_textFieldDbmsPassword.gridy = 2;
					panelCredenziali.add(textFieldDbmsPassword, gbc_textFieldDbmsPassword);
				}
			}
			{
				MyPanelBase panelCollegam = new MyPanelBase();
				panelCollegam.setLayout(new GridBagLayout());
				panelCollegam.setBorderTitle("Collegamento");
				{
					GridBagConstraints gbc_panelCollegam = new GridBagConstraints();
					gbc_panelCollegam.anchor = GridBagConstraints.WEST;
					gbc_panelCollegam.gridwidth = 2;
					gbc_panelCollegam.insets = new Insets(0, 0, 5, 0);
					gbc_panelCollegam.fill = GridBagConstraints.VERTICAL;
					gbc_panelCollegam.gridx = 0;
					gbc_panelCollegam.gridy = 1;
					this.panelDbms.add(panelCollegam, gbc_panelCollegam);
				}
				{
					GridBagConstraints gbc_radioButtonDbmsIntegrat = new GridBagConstraints();
					gbc_radioButtonDbmsIntegrat.anchor = GridBagConstraints.WEST;
					gbc_radioButtonDbmsIntegrat.insets = new Insets(0, 0, 5, 5);
					gbc_radioButtonDbmsIntegrat.gridx = 1;
					gbc_radioButtonDbmsIntegrat.gridy = 0;
					// Each radio button calls changedDbmsConnection, which rewrites the host field
					// for the chosen mode.
					radioButtonDbmsIntegrat.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(final ActionEvent e) {
							changedDbmsConnection();
						}
					});
					panelCollegam.add(radioButtonDbmsIntegrat, gbc_radioButtonDbmsIntegrat);
				}
				{
					GridBagConstraints gbc_radioButtonDbmsLocale = new GridBagConstraints();
					gbc_radioButtonDbmsLocale.anchor = GridBagConstraints.WEST;
					gbc_radioButtonDbmsLocale.insets = new Insets(0, 0, 5, 5);
					gbc_radioButtonDbmsLocale.gridx = 1;
					gbc_radioButtonDbmsLocale.gridy = 1;
					radioButtonDbmsLocale.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(final ActionEvent e) {
							changedDbmsConnection();
						}
					});
					panelCollegam.add(radioButtonDbmsLocale, gbc_radioButtonDbmsLocale);
				}
				{
					GridBagConstraints gbc_radioButtonDbmsServer = new GridBagConstraints();
					gbc_radioButtonDbmsServer.anchor = GridBagConstraints.WEST;
					gbc_radioButtonDbmsServer.insets = new Insets(0, 0, 0, 5);
					gbc_radioButtonDbmsServer.gridx = 1;
					gbc_radioButtonDbmsServer.gridy = 2;
					radioButtonDbmsServer.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(final ActionEvent e) {
							changedDbmsConnection();
						}
					});
					panelCollegam.add(radioButtonDbmsServer, gbc_radioButtonDbmsServer);
				}
				{
					GridBagConstraints gbc_textFieldDbmsServer = new GridBagConstraints();
					gbc_textFieldDbmsServer.anchor = GridBagConstraints.WEST;
					gbc_textFieldDbmsServer.insets = new Insets(0, 0, 0, 5);
					gbc_textFieldDbmsServer.gridx = 2;
					gbc_textFieldDbmsServer.gridy = 2;
					panelCollegam.add(textFieldDbmsServer, gbc_textFieldDbmsServer);
				}
			}
			{
				final MyLabel labelDbmsFdbPath = new MyLabel("Percorso Fdb");
				GridBagConstraints gbc_labelDbmsFdbPath = new GridBagConstraints();
				gbc_labelDbmsFdbPath.anchor = GridBagConstraints.WEST;
				gbc_labelDbmsFdbPath.insets = new Insets(0, 0, 0, 5);
				gbc_labelDbmsFdbPath.gridx = 0;
				gbc_labelDbmsFdbPath.gridy = 3;
				this.panelDbms.add(labelDbmsFdbPath, gbc_labelDbmsFdbPath);
			}
			{
				GridBagConstraints gbc_textFieldDbmsFdbPath = new GridBagConstraints();
				gbc_textFieldDbmsFdbPath.anchor = GridBagConstraints.WEST;
				gbc_textFieldDbmsFdbPath.fill = GridBagConstraints.BOTH;
				gbc_textFieldDbmsFdbPath.insets = new Insets(0, 0, 0, 5);
				gbc_textFieldDbmsFdbPath.gridx = 1;
				gbc_textFieldDbmsFdbPath.gridy = 3;
				this.panelDbms.add(textFieldDbmsFdbPath, gbc_textFieldDbmsFdbPath);
			}
		}
		return this.panelDbms;
	}

	/**
	 * Built lazily on first use: name in row 0, version in use in row 1, latest-update label and
	 * link in row 2, a two-column note in row 3.
	 */
	private MyPanelBase getPanelInfo() {
		if (this.panelInfo == null) {
			this.panelInfo = new MyPanelBase();
			panelInfo.setLayout(new GridBagLayout());

			GridBagConstraints gbc_labelAppName = new GridBagConstraints();
			gbc_labelAppName.anchor = GridBagConstraints.WEST;
			gbc_labelAppName.insets = new Insets(5, 0, 5, 5);
			gbc_labelAppName.gridx = 0;
			gbc_labelAppName.gridy = 0;

			labelAppName.setFont(FONT24);
			panelInfo.add(labelAppName, gbc_labelAppName);

			MyLabel labelVersion = new MyLabel("versione in uso");
			GridBagConstraints gbc_labelVersion = new GridBagConstraints();
			gbc_labelVersion.fill = GridBagConstraints.HORIZONTAL;
			gbc_labelVersion.insets = new Insets(5, 0, 5, 5);
			gbc_labelVersion.gridx = 0;
			gbc_labelVersion.gridy = 1;
			panelInfo.add(labelVersion, gbc_labelVersion);

			GridBagConstraints gbc_labelNewVersion = new GridBagConstraints();
			gbc_labelNewVersion.insets = new Insets(5, 0, 5, 0);
			gbc_labelNewVersion.anchor = GridBagConstraints.WEST;
			gbc_labelNewVersion.gridx = 1;
			gbc_labelNewVersion.gridy = 1;
			panelInfo.add(labelNewVersion, gbc_labelNewVersion);

			GridBagConstraints gbc_labeNextVer = new GridBagConstraints();
			gbc_labeNextVer.fill = GridBagConstraints.HORIZONTAL;
			gbc_labeNextVer.insets = new Insets(5, 0, 5, 5);
			gbc_labeNextVer.gridx = 0;
			gbc_labeNextVer.gridy = 2;
			panelInfo.add(labeNextVer, gbc_labeNextVer);

			GridBagConstraints gbc_linkNextVer = new GridBagConstraints();
			gbc_linkNextVer.anchor = GridBagConstraints.WEST;
			gbc_linkNextVer.insets = new Insets(5, 0, 5, 0);
			gbc_linkNextVer.gridx = 1;
			gbc_linkNextVer.gridy = 2;
			// Stays "n.d." until afterInit writes the latest version and date into it.
			linkNextVer.setText("n.d.");
			panelInfo.add(linkNextVer, gbc_linkNextVer);

			GridBagConstraints gbc_labelNextVerNote = new GridBagConstraints();
			gbc_labelNextVerNote.gridwidth = 2;
			gbc_labelNextVerNote.anchor = GridBagConstraints.WEST;
			gbc_labelNextVerNote.insets = new Insets(5, 0, 5, 0);
			gbc_labelNextVerNote.gridx = 0;
			gbc_labelNextVerNote.gridy = 3;
			panelInfo.add(labelNextVerNote, gbc_labelNextVerNote);
		}
		return this.panelInfo;
	}

	/**
	 * Compares the current title text, ignoring case: "Diagnostica" switches to the logon card on
	 * the Dati tab, and any other title switches to the diagnostics.
	 */
	public void switchToDiag() {
		if (getPanelTitle().equalsIgnoreCase("Diagnostica")) {
			this.viewLogin();
		} else {
			this.viewDiagnostica();
		}
	}

	/**
	 * Gives access to the note label under the version rows; afterInit writes the update status
	 * into it.
	 */
	protected MyLabel getLblNewLabelNote() {

		return labelNextVerNote;
	}

	/**
	 * The credential fields are enabled exactly when the default-credentials checkbox is not
	 * selected.
	 */
	protected void tipoCredenzialiUpdateGui() {
		boolean b = true;
		if (checkBoxCredDefault.isSelected()) {
			b = false;
		}
		this.textFieldDbmsUser.setEnabled(b);
		this.textFieldDbmsPassword.setEnabled(b);
	}

	/**
	 * The checkbox is selected only when the stored user and password both equal the defaults
	 * exactly (case-sensitive); a null in either leaves it unselected.
	 */
	private void tipoCredenzialiUpdateGuiFromConfig() {
		checkBoxCredDefault.setSelected(false);
		final String dbuser = DbConfig.dbconfig.getDbUser();
		final String dbpass = DbConfig.dbconfig.getDbPassword();
		if (dbuser != null && dbpass != null) {
			if (dbuser.equals("sysdba") && dbpass.equals("masterkey")) {
				checkBoxCredDefault.setSelected(true);
			}
		}

		tipoCredenzialiUpdateGui();
	}

	private void changedDbmsConnection() {
		boolean b = false;
		if (radioButtonDbmsServer.isSelected()) {
			b = true;
			textFieldDbmsServer.setText(DbConfig.dbconfig.getDbHost());
		} else if (radioButtonDbmsLocale.isSelected()) {
			textFieldDbmsServer.setText("127.0.0.1");
		} else if (radioButtonDbmsIntegrat.isSelected()) {
			textFieldDbmsServer.setText("embedded");
		}
		this.textFieldDbmsServer.setEnabled(b);
	}

	private void tipoCollegamentoUpdateGuiFromConfig() {
		if (DbConfig.isEmbeddedFromConfig()) {
			this.radioButtonDbmsIntegrat.setSelected(true);
		} else {
			final String host = DbConfig.dbconfig.getDbHost();
			this.radioButtonDbmsServer.setSelected(true);
			if (host != null) {
				if (host.toLowerCase().equals("localhost")) {
					this.radioButtonDbmsLocale.setSelected(true);
				} else if (host.toLowerCase().equals("127.0.0.1")) {
					this.radioButtonDbmsLocale.setSelected(true);
				}
			}
		}
		changedDbmsConnection();
	}

	/**
	 * Replaces the shared config object with a new default one and refreshes the form from it. It
	 * then evaluates the unchanged error sets with FROM_CONTINUE; nothing is saved until connetti
	 * succeeds.
	 */
	protected void resetConfig() {

		LOGGER.log(Level.CONFIG, "Inizializzo configurazione DBMS di default");
		DbConfig.dbconfig = new DbConfig("FIREBIRDSQL", true);
		this.updateGuiFromPojoConfig();
		showTheRightPanel(FROM_CONTINUE);
	}

	/**
	 * Opens the Windows service control panel, where the user can start the service by hand.
	 */
	protected void startWinServices() {
		final Service2 service = new Service2();
		service.openServiceControlPanel();
	}

	// restituisce true se almeno uno degli errori di otherJdbcError è presente
	// in errorLevel
	public static boolean containsOne(EnumSet<DbConnection.Error> errorLevel, EnumSet<DbConnection.Error> otherJdbcError) {
		boolean b = false;
		if (errorLevel != null) {
			for (final DbConnection.Error curError : otherJdbcError) {
				if (errorLevel.contains(curError)) {
					b = true;
					break;
				}
			}
		}
		return b;
	}

	/**
	 * Runs the database checks on the set returned by checkDb and appends one row per check.
	 * bContinue turns false at the first failure, and the later checks that test it are then
	 * skipped. The set is edited in place and merged into errorLevel2 at the end, while the
	 * compatibility results are added to errorLevel2 directly.
	 */
	public void _startDiag2() {
		LOGGER.info("Inizializing diagnostic frame...");
		this.initTable();

		// init vars
		clearVars2();

		IconCheckType j = null;
		// se non ci sono errori jdbc (codice riga vuoto) procedo
		final EnumSet<DbConnection.Error> dbErrorCode = SqlManager.checkDb();

		boolean bContinue = true;

		if (!DbConfig.isEmbeddedFromConfig()) { // FIREBIRD

			// The service-status row appears only for a local server on Windows Vista or later.
			if (it.galrodor.swing.beans.Config.osd.isWindows() && it.galrodor.swing.beans.Config.osd.isWinVistaOrBetter()
					&& DbConfig.isLocalServer()) {

				if (dbErrorCode.contains(DbConnection.Error.DB_CONN_ERROR_FB_WIN_SERVICE)) {
					j = IconCheckType.DELETE;
					bDbmsWinService = false;
					bContinue = false;
				} else {
					bDbmsWinService = true;
					j = IconCheckType.CHECK;
				}
				model.addRow(new Object[] { "Stato del servizio Firebird", j.getIcon() });
			}

			// A remote server gets a reachability row; for a local server, the network error is
			// removed so that it does not trigger the generic-message block further down.
			if (!DbConfig.isLocalServer()) {

				if (dbErrorCode.contains(DbConnection.Error.DB_CONN_ERROR_NETWORK_CONN)) {
					j = IconCheckType.DELETE;
					bDbmsAvailableOnNetwork = false;
					bContinue = false;
				} else {
					bDbmsAvailableOnNetwork = true;
					j = IconCheckType.CHECK;
				}
				model.addRow(new Object[] { "Collegamento con il Dbms", j.getIcon() });
			
			} else {
				dbErrorCode.remove(DbConnection.Error.DB_CONN_ERROR_NETWORK_CONN); // TODO: fare in modo di non coprire altri errori di connessione
			}
		
		} else { // JAYBIRD
			
			if (dbErrorCode.contains(DbConnection.Error.DB_CONN_ERROR_EMBEDDED_JAYBIRD)) {
				j = IconCheckType.DELETE;
				bDbmsEmbeddedJaybirdSupport = false;
				bContinue = false;
			} else {
				bDbmsEmbeddedJaybirdSupport = true;
				j = IconCheckType.CHECK;
			}
			model.addRow(new Object[] { "Libreria Jaybird", j.getIcon() });

			if (dbErrorCode.contains(DbConnection.Error._DB_CONN_ERROR_EMBEDDED_CLIENT)) {
				j = IconCheckType.DELETE;
				bDbmsEmbeddedFbClientSupport = false;
				bContinue = false;
			} else {
				bDbmsEmbeddedFbClientSupport = true;
				j = IconCheckType.CHECK;
			}
			model.addRow(new Object[] { "Librerie Firebird Embedded", j.getIcon() });

			// The classpath is checked only when both embedded libraries are present.
			if (bDbmsEmbeddedJaybirdSupport && bDbmsEmbeddedFbClientSupport) {
				if (dbErrorCode.contains(DbConnection.Error.DB_CONN_ERROR_EMBEDDED_JAVA_CLASSPATH)) {
					j = IconCheckType.DELETE;
					bDbmsEmbeddedJavaClasspath = false;
					bContinue = false;
				} else {
					bDbmsEmbeddedJavaClasspath = true;
					j = IconCheckType.CHECK;
				}
				model.addRow(new Object[] { "Classpath Java per Jaybird", j.getIcon() });

			}

		}

		// The write-permission row is always added. On failure its label is replaced by one that
		// names the database path's base name without extension, so "/data/prog.fdb" gives 'prog'.
		// That label is a static field, so the new text also stays for later rounds.
		if (dbErrorCode.contains(DbConnection.Error.DB_CONN_ERROR_WRITE_PERMISSION)) {
			j = IconCheckType.DELETE;
			bDbmsWritePermission = false;
			bContinue = false;
			MyTableDiag.strJdbcWriteError = "Permessi di scrittura su cartella '"
					+ FilenameUtils.getBaseName(DbConfig.dbconfig.getDbPath()) + "'";
		} else {
			bDbmsWritePermission = true;
			j = IconCheckType.CHECK;
		}
		model.addRow(new Object[] { MyTableDiag.strJdbcWriteError, j.getIcon() });

		// The file-presence and structure rows apply only to Firebird on localhost, and each one
		// runs only if nothing has failed yet.
		if (bContinue && DbConfig.isFirebirdOnLocalhost()) {
			if (dbErrorCode.contains(DbConnection.Error.DB_CONN_ERROR_MISSING_LOCAL_FILES)) {
				j = IconCheckType.DELETE;
				bFdbAvailable = false;
				bContinue = false;
			} else {
				j = IconCheckType.CHECK;
				bFdbAvailable = true;
			}
			model.addRow(new Object[] { "Presenza tabelle del programma", j.getIcon() });
		}

		if (bContinue && DbConfig.isFirebirdOnLocalhost()) {
			if (dbErrorCode.contains(DbConnection.Error.DB_CONN_ERROR_STRUCTURE)) {
				j = IconCheckType.DELETE;
				bContinue = false;
			} else {
				j = IconCheckType.CHECK;
			}
			model.addRow(new Object[] { "Struttura su disco dei file fdb", j.getIcon() });
		}

		if (bContinue && DbConfig.isLocalServer()) {
			if (dbErrorCode.contains(DbConnection.Error.DB_CONN_ERROR_FB_ROOT_ACCOUNT_CONFIG)) {
				j = IconCheckType.DELETE;
				bContinue = false;
			} else {
				j = IconCheckType.CHECK;
			}
			model.addRow(new Object[] { "Configurazione account di root di Firebird", j.getIcon() });
		}

		// The subclass check comes after every built-in check, and only when all of them passed.
		if (bContinue) {
			bContinue = cheackOtherSpecificDbmsError(dbErrorCode);
		}

		// TODO: conviene gestire un unico array...
		// TODO: sicuro che sia necessario ??
		if (bContinue) {
			// Any code still left in the set, including one no earlier row named, stops the round
			// here with its own message. For example, {DB_CONN_ERROR_SQL} adds a row with that
			// error's message and a DELETE icon, and the login row is skipped.
			String message = null;
			if (!dbErrorCode.isEmpty()) {
				message = getFirst(dbErrorCode).getErrorMessage();
				j = IconCheckType.DELETE;
				bContinue = false;
			} else {
				j = IconCheckType.CHECK;
			}
			if (message != null) {
				model.addRow(new Object[] { message, j.getIcon() });
			}
		}

		// Reached only when the block above found the set empty.
		if (bContinue) {
			if (dbErrorCode.contains(DbConnection.Error.DB_CONN_ERROR_LOGIN)) {
				j = IconCheckType.DELETE;
				bContinue = false;
			} else {
				j = IconCheckType.CHECK;
			}
			model.addRow(new Object[] { "Credenziali d'accesso al Dbms", j.getIcon() });
		}
	
		// The compatibility checks need a clean connection. The model is initialized and the table
		// version refreshed before the table check, and the client check runs only when the tables
		// are compatible.
		if (dbErrorCode.isEmpty()) {
			
			this.initCayenne();
			this.refreshTableVersion();
			boolean b = checkTablesCompatibility();
			if (b) {
				j = IconCheckType.CHECK;
				model.addRow(new Object[] { MyTableDiag.strDbCompatibility1, j.getIcon() });
			} else {
				j = IconCheckType.DELETE;
				errorLevel2.add(DbConnection.Error.TABLES_NOT_COMPATIBLE);
				model.addRow(new Object[] { MyTableDiag.strDbCompatibility2, j.getIcon() });
			}

			if (b) {
				if (checkClientCompatibility()) {
					j = IconCheckType.CHECK;
					model.addRow(new Object[] { MyTableDiag.strClientCompatibility1, j.getIcon() });
				} else {
					j = IconCheckType.DELETE;
					errorLevel2.add(DbConnection.Error.CLIENT_NOT_COMPATIBLE);
					model.addRow(new Object[] { MyTableDiag.strClientCompatibility2, j.getIcon() });
				}
			}
			
		}
		
		// Adds the checkDb codes to errorLevel2 last, after the compatibility results, so the set
		// holds both.
		errorLevel2.addAll(dbErrorCode);
	}

	protected abstract void initCayenne();
	protected abstract void refreshTableVersion();
	public abstract boolean checkClientCompatibility();
	public abstract boolean checkTablesCompatibility();

	protected JTextField getTextFieldUtente() {
		return textFieldDbmsUser;
	}

	protected MyPasswordField getJPasswordField1() {
		return textFieldDbmsPassword;
	}

	/**
	 * Centers the frame and shows it.
	 */
	public void initWindow() {
		LOGGER.info("initWindow...");
		UiUtil.centerAndShowFrame(this);
	}

	// *************** ENUMS *********************

	public enum IconCheckType {
		/**
		 * Each constant holds an icon name, which getIcon loads from the small icon set, and a
		 * description, which toString returns.
		 */
		DELETE("delete", "delete"), CHECK("check", "ok"), WARNING("warning", "attenzione");

		private String msg1 = "";
		private String msg2 = "";

		private IconCheckType(final String msg1, final String msg2) {
			this.msg1 = msg1;
			this.msg2 = msg2;
		}

		public ImageIcon getIcon() {
			return it.galrodor.swing.images.IconsManager.getImageSmall(this.getIconName());
		}

		public String getIconName() {
			return this.msg1;
		}

		public String getDescription() {
			return this.msg2;
		}

		@Override
		public String toString() {
			return this.getDescription();
		}
	}

	public enum SwError {
		/**
		 * The number is the code shown in the titles as "(cod. N)", and toString gives, for
		 * example, "OS_COMPATIBILITY (cod. 5)".
		 */
		UNKNOWN(99, "UNKNOWN"), ERROR_JAVA_COMPATIBILITY(1, "ERROR_JAVA_COMPATIBILITY"), ERROR_NOT_RUNNING_ONCE(2,
				"ERROR_NOT_RUNNING_ONCE"), OS_COMPATIBILITY(5, "OS_COMPATIBILITY"), SCREENRES_COMPATIBILITY(6,
						"SCREENRES_COMPATIBILITY");

		private String error_msg = "";
		private int code = 0;

		private SwError(final int code, final String msg1) {
			this.code = code;
			this.error_msg = msg1;
		}

		public int getCode() {
			return code;
		}

		public String getErrorMessage() {
			return error_msg;
		}

		@Override
		public String toString() {
			return this.getErrorMessage() + " (cod. " + this.getCode() + ")";
		}
	}

}
