/*
 * Gathers Java, system, user, Java Web Start and network details into public static string fields
 * that any class can read. Every field starts at UNSET, and within this class only
 * initSystemConfig assigns them, so readers see UNSET until it has run. initSystemConfig reads the
 * architecture and one snapshot of System.getProperties(), copies properties group by group with
 * each group in its own try block, then looks up the MAC address and the first IP bound to it.
 * getUsername and isUnset are private helpers used only by that flow.
 */
package it.galrodor.util;

import it.galrodor.types.MachineSpecification;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.net.NetworkUtils;
import it.galrodor.util.string.StringUtils;

import java.net.InetAddress;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Config {

	private static final Logger LOGGER = Logger.getLogger(Config.class.getName());

	public static boolean RUN_ONCE = true;

	public static final int DEFAULT_TCP_PORT = 65432;

	public static final Locale LOCALE = Locale.ITALY;

	/**
	 * Marker held by every info field until initSystemConfig assigns it; isUnset treats it like an
	 * empty value.
	 */
	public static final String UNSET = "n.d.";

	// ****** Variabili statiche ******
	// Getting network info
	public static String localIpAddress = UNSET;
	/**
	 * This field and localIpAddress are assigned only by the network step at the end of
	 * initSystemConfig.
	 */
	public static String localHostName = UNSET;
	public static String localHostAddress = UNSET;
	/**
	 * Overwritten by NetworkUtils.getMac on every initSystemConfig call, unlike the fields that
	 * depend on env.
	 */
	public static String macAddress = UNSET;

	// Getting system info
	public static String javaVersion = UNSET;
	/**
	 * Set from MachineSpecification.getArchitecture rather than from a system property.
	 */
	public static String hwArchitecture = UNSET;
	public static String classPath = UNSET;

	public static String regUser = UNSET;
	public static String dirSeparator = UNSET;
	public static String pathSeparator = UNSET;
	public static String lineSeparator = UNSET;
	public static String sunBootLibraryPath = UNSET;

	public static String _javaVmVersion = UNSET;
	public static String javaVmVendor = UNSET;
	public static String javaVendorUrl = UNSET;
	public static String javaVmName = UNSET;
	public static String fileEncodingPkg = UNSET;
	public static String userCountry = UNSET;
	public static String sunOsPatchLevel = UNSET;
	public static String javaVmSpecificationName = UNSET;
	public static String userName = UNSET;
	public static String userDir = UNSET;
	public static String javaRuntimeVersion = UNSET;
	public static String javaRuntimeName = UNSET;
	public static String javaAwtGraphicsenv = UNSET;
	public static String javaWebStartVersion = UNSET;
	public static String jnlpxHeapSize = UNSET;
	public static String jnlpxHome = UNSET;
	public static String jnlpJvm = UNSET;
	public static String jnlpxRemove = UNSET;
	public static String jnlpxSplashport = UNSET;
	public static String javaClassVersion = UNSET;
	public static String javaHome = UNSET;
	public static String fileEncoding = UNSET;
	public static String userHome = UNSET;
	public static String userRegion = UNSET;
	public static String userLanguage = UNSET;
	public static String sunBootClassPath = UNSET;
	public static String sunCpuEndian = UNSET;
	public static String userTimezone = UNSET;
	public static String sunCpuIsalist = UNSET;
	public static String javaVmInfo = UNSET;
	public static String javaVmSpecificationVersion = UNSET;
	public static String javaVmSpecificationVendor = UNSET;
	public static String javaExtDirs = UNSET;
	public static String javaAwtFonts = UNSET;
	public static String javaAwtToolkit = UNSET;
	public static String javaLibraryPath = UNSET;
	public static String jnaLibraryPath = UNSET;
	public static String javaVendor = UNSET;

	/**
	 * These three and the three proxy fields below are set from System.getProperty with no
	 * default, so after initSystemConfig an absent property leaves them null, not UNSET.
	 */
	public static String javaSecurityPolicy = UNSET;
	public static String javaCryptoPolicy = UNSET;
	public static String javaCryptoJceSecurity = UNSET;

	public static String javaUseSystemProxies = UNSET;
	public static String httpProxyHost = UNSET;
	public static String httpProxyPort = UNSET;

	public static String javaVendorUrlBug = UNSET;
	public static String javaAwtPrinterjob = UNSET;

	/**
	 * Fills the static fields in a fixed order: architecture and property snapshot, then the Java,
	 * misc, user and Web Start groups, then network. A failure inside a group is logged and stops
	 * only that group, so fields before the failing line keep their new value, those after keep
	 * their old one, and later groups still run. It can be called again; each run reassigns the
	 * same fields.
	 */
	public static void initSystemConfig() {
		// Stays null if the first try fails, which skips every property group below while the
		// network lookup still runs.
		Properties env = null;
		try {
			LOGGER.log(Level.CONFIG, "...reading system info...");
			// Read before getProperties, so an exception here also leaves env null.
			hwArchitecture = MachineSpecification.getArchitecture();
			LOGGER.log(Level.CONFIG, "getting system config...");
			env = System.getProperties();
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Error reading system properties");
			ex.printStackTrace();
		}
		if (env != null) {
			try {
				LOGGER.log(Level.CONFIG, "getting java config...");
				// javaVersion comes from MachineSpecification, not from env.
				javaVersion = MachineSpecification.getJavaVersion();
				// Only classPath gets a default, ".", when the property is missing.
				classPath = System.getProperty("java.class.path", ".");
				javaHome = StringUtils.toStringIfNotNull(env.get("java.home"));
				javaVmName = StringUtils.toStringIfNotNull(env.get("java.vm.name"));
				_javaVmVersion = StringUtils.toStringIfNotNull(env.get("java.vm.version"));
				javaVmVendor = StringUtils.toStringIfNotNull(env.get("java.vm.vendor"));
				javaVmInfo = StringUtils.toStringIfNotNull(env.get("java.vm.info"));
				javaRuntimeName = StringUtils.toStringIfNotNull(env.get("java.runtime.name"));
				javaRuntimeVersion = StringUtils.toStringIfNotNull(env.get("java.runtime.version"));
				javaVmSpecificationName = StringUtils.toStringIfNotNull(env.get("java.vm.specification.name"));
				javaVmSpecificationVersion = StringUtils.toStringIfNotNull(env.get("java.vm.specification.version"));
				javaVmSpecificationVendor = StringUtils.toStringIfNotNull(env.get("java.vm.specification.vendor"));
				javaAwtGraphicsenv = StringUtils.toStringIfNotNull(env.get("java.awt.graphicsenv"));
				javaVendor = StringUtils.toStringIfNotNull(env.get("java.vendor"));
				javaVendorUrl = StringUtils.toStringIfNotNull(env.get("java.vendor.url"));
				javaVendorUrlBug = StringUtils.toStringIfNotNull(env.get("java.vendor.url.bug"));
				javaLibraryPath = StringUtils.toStringIfNotNull(env.get("java.library.path"));
				jnaLibraryPath = StringUtils.toStringIfNotNull(env.get("jna.library.path"));
				javaClassVersion = StringUtils.toStringIfNotNull(env.get("java.class.version"));
				javaExtDirs = StringUtils.toStringIfNotNull(env.get("java.ext.dirs"));
				javaAwtPrinterjob = StringUtils.toStringIfNotNull(env.get("java.awt.printerjob"));
				javaAwtFonts = StringUtils.toStringIfNotNull(env.get("awt.fonts"));
				javaAwtToolkit = StringUtils.toStringIfNotNull(env.get("awt.toolkit"));
				javaSecurityPolicy = System.getProperty("java.security.properties");
				javaCryptoPolicy = System.getProperty("crypto.policy");
				javaCryptoJceSecurity = System.getProperty("javax.crypto.JceSecurity");
				javaUseSystemProxies = System.getProperty("java.net.useSystemProxies");
				httpProxyHost = System.getProperty("http.proxyHost");
				httpProxyPort = System.getProperty("http.proxyPort");
			} catch (Exception ex) {
				LOGGER.log(Level.SEVERE, "Error reading system properties");
				ex.printStackTrace();
			}
			try {
				LOGGER.log(Level.CONFIG, "getting misc config...");
				fileEncodingPkg = StringUtils.toStringIfNotNull(env.get("file.encoding.pkg"));
				fileEncoding = StringUtils.toStringIfNotNull(env.get("file.encoding"));
				dirSeparator = StringUtils.toStringIfNotNull(env.get("file.separator"));
				pathSeparator = StringUtils.toStringIfNotNull(env.get("path.separator"));
				lineSeparator = StringUtils.toStringIfNotNull(env.get("line.separator"));
			} catch (Exception ex) {
				// Unlike the other groups, this one logs no message, only the stack trace.
				ex.printStackTrace();
			}
			try {
				LOGGER.log(Level.CONFIG, "getting user config...");
				// getUsername reads user.name from a fresh System.getProperties() call rather than
				// from env.
				userName = getUsername();
				userCountry = StringUtils.toStringIfNotNull(env.get("user.country"));
				userDir = StringUtils.toStringIfNotNull(env.get("user.dir"));
				userHome = StringUtils.toStringIfNotNull(env.get("user.home"));
				userLanguage = StringUtils.toStringIfNotNull(env.get("user.language"));
				userTimezone = StringUtils.toStringIfNotNull(env.get("user.timezone"));
			} catch (Exception ex) {
				LOGGER.log(Level.SEVERE, "Error reading user's enviroment properties");
				ex.printStackTrace();
			}
			try {
				// Le proprieta' di Java Web Start sono lette solo se presenti
				if (env.get("javawebstart.version") != null) {
					// When the key is absent these six fields keep their earlier values, UNSET on
					// a first run.
					LOGGER.log(Level.CONFIG, "getting java webstart config...");
					javaWebStartVersion = StringUtils.toStringIfNotNull(env.get("javawebstart.version"));
					jnlpxHeapSize = StringUtils.toStringIfNotNull(env.get("jnlpx.heapsize"));
					jnlpxHome = StringUtils.toStringIfNotNull(env.get("jnlpx.home"));
					jnlpJvm = StringUtils.toStringIfNotNull(env.get("jnlpx.jvm"));
					jnlpxRemove = StringUtils.toStringIfNotNull(env.get("jnlpx.remove"));
					jnlpxSplashport = StringUtils.toStringIfNotNull(env.get("jnlpx.splashport"));
				}
			} catch (Exception ex) {
				LOGGER.log(Level.SEVERE, "Error reading Webstart's properties");
				ex.printStackTrace();
			}
		}

		// Runs whether or not env was read.
		LOGGER.log(Level.CONFIG, "...getting network info...");
		macAddress = NetworkUtils.getMac();

		// Skipped when StringUtils.isNotEmpty rejects the MAC, leaving localIpAddress and
		// localHostName at their earlier values.
		if (StringUtils.isNotEmpty(macAddress)) {
			List<InetAddress> ips = NetworkUtils.getIpListByMac(macAddress);
			// Only the first address found for the MAC is used; a null from ListUtils.getFirst
			// leaves both fields as they were.
			InetAddress ip = ListUtils.getFirst(ips);
			if (ip != null) {
				localIpAddress = ip.getHostAddress();
				// InetAddress.getHostName may perform a reverse name lookup and falls back to the
				// textual address when it fails.
				localHostName = ip.getHostName();
			}
		}
	}

	/**
	 * user starts as UNSET, so the isUnset branch is always taken and the "user.name" property is
	 * always read.
	 */
	private static String getUsername() {
		String user = UNSET;

		if (isUnset(user)) {
			Properties env = System.getProperties();
			user = StringUtils.toStringIfNotNull(env.get("user.name"));
		}
		return user;
	}

	/**
	 * Returns true for a value StringUtils.isNotEmpty rejects or one equal to UNSET, false for
	 * anything else; e.g. "x" gives false, UNSET gives true.
	 */
	private static boolean isUnset(String value) {
		boolean b = true;
		// Through the short-circuit ||, equals runs only on values isNotEmpty has accepted.
		if (!StringUtils.isNotEmpty(value) || value.equals(Config.UNSET)) {
			b = true;
		} else {
			b = false;
		}
		return b;
	}

}
