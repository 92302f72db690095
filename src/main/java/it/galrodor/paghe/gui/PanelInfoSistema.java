/*
 * Builds a titled "Sistema" panel holding a single two-column table ("Descrizione", "Valore") of
 * facts about the running machine and JVM. The panel gets its scroll pane, and the scroll pane its
 * table, through lazy getters. The table's model is built once, when getTableSistema() first runs.
 * getModel() collects the OS, network and user settings from the Config classes, locale and
 * currency, time zone data for both the system zone and an Italian zone, heap and CPU figures,
 * separators, the http proxy system properties and a few paths, one row per fact. Rows appear in
 * the order they are added, and the data is not refreshed after the table is created.
 */
package it.galrodor.paghe.gui;

import it.galrodor.swing.beans.Config;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.MyTable;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.file.DirUtils;
import it.galrodor.util.misc.Util2;
import it.galrodor.util.string.StringUtils;
import it.galrodor.util.sys.OsDetection;
import it.galrodor.util.sys.OsIntegration;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.DefaultTableModel;

public class PanelInfoSistema extends MyPanelWithTitle {

	private static final Logger LOGGER = Logger.getLogger(PanelInfoSistema.class.getName());

	private MyPanelBase panelCenter = null;
	private MyScrollPane scrollPane = null;
	private MyTable tableSistema = null;

	public PanelInfoSistema() {
		super();
		this.setTitle("Sistema");
		this.addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// Single cell with weight 1.0 in both directions and fill BOTH, so the scroll pane
			// takes all the space the panel is given.
			gbl_panelCenter.rowWeights = new double[]{1.0};
			gbl_panelCenter.columnWeights = new double[]{1.0};
			panelCenter.setLayout(gbl_panelCenter);
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.gridx = 0;
			gbc_scrollPane.gridy = 0;
			panelCenter.add(getScrollPane(), gbc_scrollPane);
		}
		return panelCenter;
	}

	private MyScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new MyScrollPane();
			scrollPane.setViewportView(getTableSistema());
		}
		return scrollPane;
	}

	/**
	 * Cached after the first call, so the model below is built only once per panel.
	 */
	protected MyTable getTableSistema() {
		if (tableSistema == null) {
			tableSistema = new MyTable(getModel());
		}
		return tableSistema;
	}

	/**
	 * Each call returns a new model filled with values read at that moment; nothing is shared with
	 * earlier models.
	 */
	protected DefaultTableModel getModel() {
		DefaultTableModel model = new DefaultTableModel();
		model.addColumn("Descrizione");
		model.addColumn("Valore");

		Runtime rt = null;
		long heapSize = 0;
		long heapMaxSize = 0;
		long heapFreeSize = 0;
		long cpu = 0;
		rt = Runtime.getRuntime();
		if (rt != null) {
			heapSize = rt.totalMemory();
			heapMaxSize = rt.maxMemory();
			heapFreeSize = rt.freeMemory();
			cpu = rt.availableProcessors();
		}
		// Default-locale number format, used for the heap byte counts so they print with grouping
		// separators.
		NumberFormat nf = NumberFormat.getNumberInstance();
		Dimension screenSize = new Dimension();
		if (Toolkit.getDefaultToolkit() != null) {
			screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		}

		String connesso = StringUtils.bool2SiNo(Config.isInternetConnEnabled());
		OsDetection.OS_FAMILY osfamily = Config.osd.getOsFamily();
		model.addRow(new Object[]{"Sistema operativo", Config.osd.getOsName()});
		model.addRow(new Object[]{"Versione", Config.osd.getOsVersion()});

		model.addRow(new Object[]{"Architettura", it.galrodor.util.Config.hwArchitecture});
		model.addRow(new Object[]{"Host name", it.galrodor.util.Config.localHostName});
		model.addRow(new Object[]{"IP", it.galrodor.util.Config.localIpAddress});
		model.addRow(new Object[]{"Mac address", it.galrodor.util.Config.macAddress});
		model.addRow(new Object[]{"Connesso a Internet", connesso});

		Locale locale = Locale.getDefault();
		String localeAsString = String.valueOf(locale);
		// Shows the general default locale next to its DISPLAY and FORMAT category defaults, which
		// can differ; for example "it_IT (display: it_IT) (format: it_IT)".
		localeAsString += " (display: "+Locale.getDefault(Locale.Category.DISPLAY)+")";
		localeAsString += " (format: "+Locale.getDefault(Locale.Category.FORMAT)+")";

		model.addRow(new Object[]{"Locale", localeAsString});
		model.addRow(new Object[]{"User Country", it.galrodor.util.Config.userCountry});
		model.addRow(new Object[]{"User Language", it.galrodor.util.Config.userLanguage});
		model.addRow(new Object[]{"User Name", it.galrodor.util.Config.userName});
		model.addRow(new Object[]{"User Dir", it.galrodor.util.Config.userDir});
		model.addRow(new Object[]{"User Home", it.galrodor.util.Config.userHome});
		model.addRow(new Object[]{"Os family", osfamily.toString()});
		model.addRow(new Object[]{"System documents folder", OsIntegration.getSystemDocFolder()});
		model.addRow(new Object[]{"System programs folder", OsIntegration.getProgramsFolderPath(osfamily)});
		
		TimeZone tz =  TimeZone.getDefault();
		String tz_str = tz.getDisplayName() + " (" + it.galrodor.util.Config.userTimezone+ ")";
		boolean useDaylightTime = tz.useDaylightTime();
		Calendar oggi = DateUtils.getTodayCal();
		String str_oggi = DateUtils.calendar2String(oggi);
		// The millisecond offsets are divided by 3,600,000 in int math, which truncates: a +5:30
		// zone shows 5 hours, and a DST offset of one hour shows 1 (0 when daylight time is not in
		// effect).
		long zone_offset_hours = oggi.get(Calendar.ZONE_OFFSET) / (60 * 60 * 1000);
		long daylight_savings_hours = oggi.get(Calendar.DST_OFFSET) / (60 * 60 * 1000);

		model.addRow(new Object[]{"User Timezone (system)", tz_str});
		model.addRow(new Object[]{"Today (system)", str_oggi});
		model.addRow(new Object[]{"Zone offset hours (system)", new Long(zone_offset_hours)});
		model.addRow(new Object[]{"Daylight savings hours (system)", new Long(daylight_savings_hours)});
		model.addRow(new Object[]{"Use Daylight Time (system)", new Boolean(useDaylightTime)});

		// The same four facts again, taken from the zone returned by ItalianBusinessCalendar, so
		// they can be compared with the system zone above.
		TimeZone tz_it =  ItalianBusinessCalendar.factoryItalianTimeZone(); 
		boolean useDaylightTime2 = tz_it.useDaylightTime();
		String tz_name = tz_it.getDisplayName();
		String tz_str_it = tz_name + " (" + tz_it.getID() + ")";
		Calendar oggi2 = DateUtils.getTodayCal(tz_it);
		String str_oggi2 = DateUtils.calendar2String(oggi2);
		long zone_offset_hours2 = oggi2.get(Calendar.ZONE_OFFSET) / (60 * 60 * 1000);
		long daylight_savings_hours2 = oggi2.get(Calendar.DST_OFFSET) / (60 * 60 * 1000);
		model.addRow(new Object[]{"Timezone (it)", tz_str_it});
		model.addRow(new Object[]{"Today (it)", str_oggi2});
		model.addRow(new Object[]{"Zone offset hours (it)", new Long(zone_offset_hours2)});
		model.addRow(new Object[]{"Daylight savings hours (it)", new Long(daylight_savings_hours2)});
		model.addRow(new Object[]{"Use Daylight Time (it)", new Boolean(useDaylightTime2)});

		model.addRow(new Object[]{"Sun Os Patch Level", it.galrodor.util.Config.sunOsPatchLevel});
		model.addRow(new Object[]{"Sun Boot Class Path", it.galrodor.util.Config.sunBootClassPath});
		model.addRow(new Object[]{"Sun Cpu Isa list", it.galrodor.util.Config.sunCpuIsalist});
		model.addRow(new Object[]{"Sun Cpu Endian", it.galrodor.util.Config.sunCpuEndian});

		model.addRow(new Object[]{"Risoluzione schermo", screenSize});
		model.addRow(new Object[]{"Heap size (bytes)", nf.format(heapSize)});
		model.addRow(new Object[]{"Heap max size (bytes)", nf.format(heapMaxSize)});
		model.addRow(new Object[]{"Heap free size (bytes)", nf.format(heapFreeSize)});
		model.addRow(new Object[]{"Numero cpu", String.valueOf(cpu)});

		model.addRow(new Object[]{"Separatore file", it.galrodor.util.Config.dirSeparator});
		model.addRow(new Object[]{"Separatore path", it.galrodor.util.Config.pathSeparator});
		// getBytes() uses the platform charset; the row shows the raw separator followed by its
		// bytes as printed by Util2.
		byte[] bytesLineSeparator = it.galrodor.util.Config.lineSeparator.getBytes();

		model.addRow(new Object[]{"Separatore linea", it.galrodor.util.Config.lineSeparator + "hex = " + Util2.printBytes(bytesLineSeparator)});

		// Each new DecimalFormatSymbols uses the default FORMAT locale, so these separators follow
		// that locale and not the display locale.
		char chDec = new DecimalFormatSymbols().getDecimalSeparator();
		char chMon = new DecimalFormatSymbols().getMonetaryDecimalSeparator();
		char chPat = new DecimalFormatSymbols().getPatternSeparator();
		Character cchDec = new Character(chDec);
		Character cchMon = new Character(chMon);
		Character cchPat = new Character(chPat);
		model.addRow(new Object[]{"Separatore decimale", cchDec});
		model.addRow(new Object[]{"Separatore dec. monetario", cchMon});
		model.addRow(new Object[]{"Separatore pattern", cchPat});

		// Currency.getInstance throws when the locale's country has no currency, for example a
		// language-only locale with an empty country. The catch logs it and leaves currency null
		// and the symbol empty, so the rows show "null" and "".
		Currency currency = null;
		String strCurrencySymbol = "";
		if (locale != null) {
			String country = locale.getCountry();
			if (country != null) {
				LOGGER.log(Level.INFO, "Country : " + country);
				try {
					currency = Currency.getInstance(locale); // potrebbe andare in eccezione se il paese del locale non è supportato
					if (currency != null) {
						strCurrencySymbol = currency.getSymbol();
					}
				} catch (Exception e) {
					LOGGER.log(Level.WARNING, "Exception on Currency.getInstance()");
					LOGGER.log(Level.WARNING, e.getMessage());
				}
			}
		}

		model.addRow(new Object[]{"Currency", String.valueOf(currency)});
		model.addRow(new Object[]{"Currency symbol",strCurrencySymbol});
		model.addRow(new Object[]{"MIN_VALUE", String.valueOf(Integer.MIN_VALUE)});
		model.addRow(new Object[]{"MAX_VALUE", String.valueOf(Integer.MAX_VALUE)});

		// The raw http proxy settings are read from the system properties; a key that is not set
		// yields null, which goes to Global.printObject unchanged.
		Properties systemProperties = System.getProperties();
		Object obj1 = systemProperties.get("http.agent");
		Object obj2 = systemProperties.get("http.proxySet");
		Object obj3 = systemProperties.get("http.proxyHost");
		Object obj4 = systemProperties.get("http.proxyPort");
		Object obj5 = systemProperties.get("http.proxyUser");
		Object obj6 = systemProperties.get("http.proxyPassword");
		Object obj7 = systemProperties.get("http.nonProxyHosts");

		model.addRow(new Object[]{"http.agent", Global.printObject(obj1)});
		model.addRow(new Object[]{"http.proxySet", Global.printObject(obj2)});
		model.addRow(new Object[]{"http.proxyHost", Global.printObject(obj3)});
		model.addRow(new Object[]{"http.proxyPort", Global.printObject(obj4)});
		model.addRow(new Object[]{"http.proxyUser", Global.printObject(obj5)});

		model.addRow(new Object[]{"http.proxyPassword", Global.printObject(obj6)});
		model.addRow(new Object[]{"http.nonProxyHosts", Global.printObject(obj7)});

		// System.getenv returns null when ProgramFiles is not defined, so the cell is empty on
		// systems without that variable.
		model.addRow(new Object[]{"Program Files folder", System.getenv("ProgramFiles")});
		model.addRow(new Object[]{"Current path", DirUtils.getCurrentPath()});

		return model;

	}

}
