/*
 * Drives application startup in a fixed order: the subclass loads configuration, the log level is
 * chosen, the system look and feel is installed, every UI font is scaled, theme colours are pushed
 * into UIManager, then icons, the splash screen and the diagnostic frame follow. Subclasses supply
 * the application-specific steps through the abstract methods. The static fields (jar flag,
 * splash, splash switch, logger level) hold state shared with addProgress and initLogger.
 * loadConfig must run before initLogger, and startSplash before any addProgress call while bSplash
 * is true, because splash starts as null.
 */
package it.galrodor.swing.aaa;

import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.components.tables.MyTable;
import it.galrodor.swing.frames.Splash;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;
import it.galrodor.util.log.ansi.LoggerUtil;
import it.galrodor.util.sys.OsDetection;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public abstract class Boot {
	
	/**
	 * Command-line option name; when present, initLogLevel raises logging to CONFIG even outside
	 * debug mode.
	 */
	public static final String CLI_ARG_D = "d";
	
	public static final String CLI_ARG_N = "n";

	private static final Logger LOGGER = Logger.getLogger(Boot.class.getName());
	
	/**
	 * Set at the start of boot from Global.isRunningFromJar; false until boot runs.
	 */
	public static boolean runningFromJar = false;

	/**
	 * Created by startSplash only when bSplash is true; addProgress dereferences it under that
	 * same condition.
	 */
	public static Splash splash = null;

	/**
	 * Read by both startSplash and addProgress, so turning it off skips creating the splash and
	 * silently drops every progress message.
	 */
	public static boolean bSplash = true;

	
	/**
	 * Chosen by initLogLevel (CONFIG in debug, WARNING otherwise) and handed to
	 * LoggerUtil.initAllLogger; null until initLogger runs.
	 */
	public static Level loggerLevel = null;

	protected abstract void showDiagnosticFrame();

	protected abstract void startLicenseManager();

	protected abstract void loadConfig();

	public abstract int getHttpPortToCheckRunningOnce();

	public void boot() {

		
		runningFromJar = Global.isRunningFromJar(); 

		Boot.LOGGER.info("Carico la configurazione...");
		// initLogLevel reads the debug flag from the beans Config, so configuration is loaded
		// before the log level is chosen.
		this.loadConfig();

		Boot.LOGGER.info("Configuro il sistem di logging...");
		this.initLogger();

		// In debug mode one message is logged per level, so the output shows which levels pass the
		// configured threshold.
		if (it.galrodor.swing.beans.Config.isDebug()) {
			testLogger();
		}
		
		Boot.LOGGER.info("Configuro GUI..."); 
		try {
			// Imposto il Look and Feel.
			String lookAndFeel = UIManager.getSystemLookAndFeelClassName();
			UIManager.setLookAndFeel(lookAndFeel);
		} catch (Exception ex) {
			// A failure to install the system look and feel is only printed; startup continues
			// with the look and feel already in place.
			ex.printStackTrace();
		}
		
		// Runs after setLookAndFeel because installing a look and feel replaces the UIDefaults
		// fonts that this method rescales.
		Boot.initializeFontSize();
				
		this.initGui();
		
		this.startIconsManager();
		
		Boot.LOGGER.info("Inizializzo splash screen..");

		this.startSplash();
		
		Boot.LOGGER.info("Creating Frame2...");

		// Progress text is shown only when the splash is enabled; the bar's maximum comes from
		// getMaxStepsInSpalshWindow.
		Boot.addProgress("Apertura finestra di diagnostica...");
		this.showDiagnosticFrame();
		
		Boot.LOGGER.info("...done.");

	}




	
	/**
	 * Multiplies the size of each Font in UIDefaults by appFontSize / 10. With appFontSize "12"
	 * the ratio is 1.2 and an 11-point font becomes round(13.2) = 13; with "10" sizes stay
	 * unchanged. A null or non-numeric appFontSize makes Integer.parseInt throw
	 * NumberFormatException before any font is changed.
	 */
	public static void initializeFontSize() {
		// Scale all the fonts by appFontSize / 10
		String fontSize = Config.appFontSize;
		int iFontSize = Integer.parseInt(fontSize);
		float ratio = iFontSize/10.0f;
		UIDefaults defaults = UIManager.getDefaults();
		int i=0;
		Enumeration<Object> keys = defaults.keys();
		while(keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object value = defaults.get(key);
			// Only font-valued keys are replaced; other entries are left as they are.
			if (value != null && value instanceof Font) {
				Font font = (Font)value;
				int newSize = Math.round(font.getSize() * ratio);
				// FontUIResource entries stay FontUIResource, keeping the marker Swing uses to
				// tell look-and-feel fonts from fonts set by the application, so a later updateUI
				// can still replace them.
				if (value instanceof FontUIResource) {
					defaults.put(key, new FontUIResource(font.getName(), font.getStyle(), newSize));
				} else {
					defaults.put(key, new Font(font.getName(), font.getStyle(), newSize));
				}
			}
			i++;
		}
	}

	/**
	 * Logs one message at each level from SEVERE down to FINER; which lines reach the output
	 * reveals the effective threshold, for example with CONFIG the FINE and FINER lines are
	 * filtered out.
	 */
	private void testLogger() {
		String note = " (level is " + Boot.loggerLevel + ")";
		Boot.LOGGER.log(Level.SEVERE, "Can log " + Level.SEVERE + note);
		Boot.LOGGER.log(Level.WARNING, "Can log " + Level.WARNING + note);
		Boot.LOGGER.log(Level.INFO, "Can log " + Level.INFO + note);
		Boot.LOGGER.log(Level.CONFIG, "Can log " + Level.CONFIG + note);
		Boot.LOGGER.log(Level.FINE, "Can log " + Level.FINE + note);
		Boot.LOGGER.log(Level.FINER, "Can log " + Level.FINER + note);
	}
	
	public abstract void startIconsManager();

	
	/**
	 * Picks the level first, then hands it to LoggerUtil so all loggers share it; an override has
	 * to keep that order.
	 */
	protected void initLogger() {
		this.initLogLevel();
		LoggerUtil.initAllLogger(Boot.loggerLevel);
	}

	
    private void initLogLevel() {
		// Debug mode from configuration or the d command-line option selects CONFIG; otherwise
		// only WARNING and above are logged.
		if (it.galrodor.swing.beans.Config.isDebug() || GalrodorApp.commandLine.hasOption(Boot.CLI_ARG_D)) {
			Boot.loggerLevel = Level.CONFIG;
		} else {
			Boot.loggerLevel = Level.WARNING;
		}
	}

	/**
	 * Forwards a status line to the splash only when splashes are enabled; with bSplash true it
	 * must not be called before startSplash, since splash would still be null.
	 */
	public static void addProgress(String text) {
		if (Boot.bSplash) {
			Boot.splash.addProgress(text);
		}
	}

	/**
	 * Builds the splash from the image path in appinfo and sets its maximum progress before start,
	 * so the bar's scale is fixed before the first addProgress.
	 */
	protected void startSplash() {
		if (Boot.bSplash) {
			String splashImagePath = GalrodorApp.appinfo.getSplashImagePath();
			Boot.splash = new Splash(splashImagePath);
			Boot.splash.setMaxProgress(this.getMaxStepsInSpalshWindow());
			Boot.splash.start();
		}
	}
	
	/**
	 * Read once by startSplash to set the splash progress maximum.
	 */
	protected abstract int getMaxStepsInSpalshWindow();


	protected abstract void initGui2();

	/**
	 * Applies tooltip timing and theme colours through initUiManager, then stores text field and
	 * combo box heights in the shared beans Config; every OS branch assigns 21 to both.
	 */
	public void initGui() {

		this.initUiManager();

		OsDetection os = new OsDetection();
		if (os.isUnixOrPosixUnix()) {
			it.galrodor.swing.beans.Config.textFieldHeight = 21;
			it.galrodor.swing.beans.Config.comboBoxHeight = 21;
		} else if (os.isMacOs()) {
			it.galrodor.swing.beans.Config.textFieldHeight = 21;
			it.galrodor.swing.beans.Config.comboBoxHeight = 21;
		} else if (os.isWin2000OrBetter()) {
			it.galrodor.swing.beans.Config.textFieldHeight = 21;
			it.galrodor.swing.beans.Config.comboBoxHeight = 21;
		} else {
			it.galrodor.swing.beans.Config.textFieldHeight = 21;
			it.galrodor.swing.beans.Config.comboBoxHeight = 21;
		}
	}
	
	/**
	 * Without a theme from ThemeFactory only the tooltip timing is applied. Otherwise the theme's
	 * eight colours are mapped onto UIManager keys: normal colours for ordinary backgrounds and
	 * text, active colours for selections, title colours for table headers, buttons and selected
	 * tabs, inactive colours for disabled fields. These values only reach components whose UI is
	 * created afterwards.
	 */
	private void initUiManager() {
		
		configTooltip();
	
		ThemeRoot theme = ThemeFactory.getInstance();
		if (theme != null) {
			
			// Shared zero insets for the tabbed pane borders, so tab content sits flush with the
			// pane edge.
			Insets noMargin = new Insets(0,0,0,0);
			
			// A throwaway MyTable supplies the font family; the header font is then bold at a
			// fixed 14 points, independent of the earlier scaling.
			Font fontTable = new MyTable().getFont();
			UIManager.put("TableHeader.font", new Font(fontTable.getFontName(), Font.BOLD, 14));
	
			Color colBackground = theme.getColorBackground();
			Color colForeground = theme.getColorForeground();
			Color colBackgroundActive = theme.getColorActiveBackground();
			Color colForegroundActive = theme.getColorActiveForeground();
			Color colBackgroundTitle = theme.getColorTitleBackground();
			Color colForegroundTitle = theme.getColorTitleForeground();
			Color colBackgroundInactive = theme.getColorInactiveBackground();
			Color colForegroundInactive = theme.getColorInactiveForeground();
			
			
			UIManager.put("Table.background", colBackground);							
			UIManager.put("Table.foreground", colForeground);
			UIManager.put("Table.selectionBackground", colBackgroundActive); 
			UIManager.put("Table.selectionForeground", colForegroundActive);
			UIManager.put("TableHeader.background", colBackgroundTitle); 
			UIManager.put("TableHeader.foreground", colForegroundTitle);
			
			UIManager.put("CheckBox.background", colBackground); 			
			UIManager.put("CheckBox.foreground", colForeground);
					
			UIManager.put("Button.background", colBackgroundTitle); 
			UIManager.put("Button.foreground", colForeground); 
			
			UIManager.put("ToolBar.background", colBackground); 
			UIManager.put("ToolBar.foreground", colForeground); 			
			UIManager.put("ToolBar.border",BorderFactory.createEmptyBorder()); 
			
			UIManager.put("Label.background", colBackground); 			
			UIManager.put("Label.foreground", colForeground); 
			
			UIManager.put("Panel.background", colBackground); 			
			UIManager.put("Panel.foreground", colForeground); 
			
			UIManager.put("RadioButton.background", colBackground);             
			UIManager.put("RadioButton.foreground", colForeground);
			UIManager.put("RadioButton.select", colForeground);			
			
			UIManager.put("ScrollPane.background", colBackground); 			
			UIManager.put("ScrollPane.foreground", colForeground); 
			
			UIManager.put("FormattedTextField.background", colBackground); 			
			UIManager.put("FormattedTextField.foreground", colForeground); 
			UIManager.put("FormattedTextField.inactiveBackground", colBackgroundInactive);
			UIManager.put("FormattedTextField.inactiveForeground", colForegroundInactive);
			
			UIManager.put("TextField.background", colBackground); 			
			UIManager.put("TextField.foreground", colForeground);
			UIManager.put("TextField.inactiveBackground", colBackgroundInactive);
			UIManager.put("TextField.inactiveForeground", colForegroundInactive);
			
			UIManager.put("Menu.background", colBackground); 			
			UIManager.put("Menu.foreground", colForeground); 
			
			UIManager.put("OptionPane.background", colBackground); 			
			UIManager.put("OptionPane.foreground", colForeground);
			UIManager.put("OptionPane.messageForeground", colForeground);			
			
			UIManager.put("ColorChooser.background", colBackground); 			
			UIManager.put("ColorChooser.foreground", colForeground); 
			
			UIManager.put("EditorPane.background", colBackground); 			
			UIManager.put("EditorPane.foreground", colForeground); 
			
			UIManager.put("RadioButtonMenuItem.background", colBackground); 
			UIManager.put("RadioButtonMenuItem.foreground", colForeground);
			
			UIManager.put("List.background", colBackground); 			
			UIManager.put("List.foreground", colForeground); 
			UIManager.put("List.selectionBackground", colBackgroundActive); 
			UIManager.put("List.selectionForeground", colForegroundActive); 
			
			UIManager.put("Tree.background", colBackground); 			
			UIManager.put("Tree.foreground", colForeground); 
			
			UIManager.put("ComboBox.background", colBackground); 			
			UIManager.put("ComboBox.foreground", colForeground);				 
			UIManager.put("ComboBox.selectionBackground", colBackgroundActive); 
			UIManager.put("ComboBox.selectionForeground", colForegroundActive); 
			UIManager.put("ComboBox.disabledBackground", colBackgroundInactive);
			UIManager.put("ComboBox.disabledForeground", colForegroundInactive);
			
			UIManager.put("JXDatePicker.background", colBackground); 			
			UIManager.put("JXDatePicker.foreground", colForeground); 
			
			UIManager.put("PasswordField.background", colBackground); 			
			UIManager.put("PasswordField.foreground", colForeground); 
			
			UIManager.put("TextPane.background", colBackground); 			
			UIManager.put("TextPane.foreground", colForeground); 
			
			UIManager.put("ProgressBar.foreground", colBackground); 			
			UIManager.put("ProgressBar.selectionBackground", colBackground); 
			UIManager.put("ProgressBar.selectionForeground", colForeground);
			
			UIManager.put("Separator.background", colBackground); 			
			UIManager.put("Separator.foreground", colForeground); 
			
			UIManager.put("PopupMenu.background", colBackground); 			
			UIManager.put("PopupMenu.foreground", colForeground); 
			
			UIManager.put("MenuItem.background", colBackground);			
			UIManager.put("MenuItem.foreground", colForeground);
			
			UIManager.put("TextArea.background", colBackground);			
			UIManager.put("TextArea.foreground", colForeground);
			
			UIManager.put("Slider.background", colBackground); 			
			UIManager.put("Slider.foreground", colForeground);
			
			UIManager.put("ToolTip.background", colBackground);
			UIManager.put("ToolTip.foreground", colForeground);

			// Tab titles take the MyTabbedPane font family, bold at a fixed 12 points.
			Font fontTabbedPane = new MyTabbedPane().getFont(); 
			UIManager.put("TabbedPane.font", new Font(fontTabbedPane.getFontName(), Font.BOLD, 12));

			UIManager.put("TabbedPane.background", colBackground); 
			UIManager.put("TabbedPane.foreground", colForeground); 
			
			UIManager.put("TabbedPane.contentBorderInsets", noMargin); 
			UIManager.put("TabbedPane.tabAreaInsets", noMargin); 
			
			UIManager.put("TabbedPane.selected", colBackgroundTitle);
			UIManager.put("TabbedPane.shadow", colBackground);
		
			UIManager.put("ScrollBar.background", colBackground);
			UIManager.put("ScrollBar.foreground", colForeground);
			UIManager.put("ScrollBar.shadow", colForeground);
			UIManager.put("ScrollBar.thumb", colBackground);		
			
			UIManager.put("SplitPane.background", colBackground);
			UIManager.put("SplitPane.foreground", colForeground);	
			
			UIManager.put("MenuBar.background", colBackground); 
			UIManager.put("MenuBar.foreground", colForeground); 
			
			UIManager.put("ToggleButton.background", colBackground); 
			UIManager.put("ToggleButton.foreground", colForeground); 
					
		    UIManager.put("Viewport.background", colBackground);
		    UIManager.put("Viewport.foreground", colForeground);

		    UIManager.put("CheckBoxMenuItem.background", colBackground);
		    UIManager.put("CheckBoxMenuItem.foreground", colForeground);

		    UIManager.put("Spinner.background", colBackground); 
		    UIManager.put("Spinner.foreground", colForeground);

		    UIManager.put("Desktop.background", colBackground);
		}
	}	
	
	/**
	 * The final settings make tooltips appear after 1000 ms and, with the dismiss delay at
	 * Integer.MAX_VALUE milliseconds, stay up until the pointer leaves;
	 * ToolTipManager.sharedInstance is application-wide, so every component is affected.
	 */
	private static void configTooltip() {
		int initialDelay;
		initialDelay = ToolTipManager.sharedInstance().getInitialDelay();
		ToolTipManager.sharedInstance().setInitialDelay(0);
		initialDelay = 1000;
		ToolTipManager.sharedInstance().setInitialDelay(initialDelay);

		int dismissDelay;
		dismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
		dismissDelay = Integer.MAX_VALUE;
		ToolTipManager.sharedInstance().setDismissDelay(dismissDelay);
	}

	public abstract void afterFrame2();

	/**
	 * Points the shared version checker at the update page from appinfo, then runs checkVersion2
	 * with the parent frame and the running version and date; the checker's boolean is returned
	 * unchanged.
	 */
	protected boolean showUpdateOnlineDialog() {
		   
		GalrodorApp.getVersionCheck().setAppUpdateCheckUrl(GalrodorApp.appinfo.getAppUpdatePage());
		boolean updated = GalrodorApp.getVersionCheck().checkVersion2(Global.framepadre, GalrodorApp.appinfo.getAppVersion(), GalrodorApp.appinfo.getAppVersionDate());
		
		
		return updated;
	}

	public abstract void saveConfig();

	public abstract void fixBugDbData();
	

}
