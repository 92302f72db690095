/*
 * Classifies the host operating system from the name and version strings read once at
 * construction, using case-insensitive substring tests such as "2000" in the name or "5.1" in the
 * version. When the name alone is not conclusive, the Unix and distribution checks run "uname -a"
 * through Exec and search its output. getOsFamily combines the predicate methods in a fixed order,
 * and the Windows-version predicates build on one another, so changing one test shifts several
 * results. Bitness checks read JVM system properties instead.
 */
package it.galrodor.util.sys;

import it.galrodor.types.MachineSpecification;
import it.galrodor.util.sys.task.Exec;

/**
 * OS detection: getOsName - getOsVersion - getOsFamily - checks for specific
 * Windows versions, Unix systems, Linux distros and Mac OS
 * 
 */
public class OsDetection {

	/**
	 * Family labels; toString returns the label rather than the constant name, and getOsFamily
	 * never yields UNKNOWN.
	 */
	public enum OS_FAMILY {
		WIN("Windows"), UNIX("Unix"), MAC("Mac"), POSIX_UNIX("Poisix Unix"), UNKNOWN(
				"Sconosciuto");

		private String label = null;

		private OS_FAMILY(String label) {
			this.label = label;

		}

		@Override
		public String toString() {
			return label;
		}

	}

	private String osVersion = null;
	private String osName = null;

	/**
	 * Both strings are cached here, so every later check sees the values from construction time.
	 */
	public OsDetection() {
		osVersion = MachineSpecification.getOsVersion();
		osName = MachineSpecification.getOsName();
	}

	public String getOsName() {
		return osName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	/**
	 * Restituisce null se il sistema operativo non e' riconosciuto
	 * 
	 * @return
	 */
	public OS_FAMILY getOsFamily() {

		// Order matters: the first matching test wins, and null is returned instead of UNKNOWN
		// when none match.
		OS_FAMILY osfamily = null;

		if (isWindows()) {

			osfamily = OS_FAMILY.WIN;

		} else if (isUnixOrPosixUnix()) {

			osfamily = OS_FAMILY.UNIX;

		} else if (isMacOs()) {

			osfamily = OS_FAMILY.MAC;

		} else if (isPosixUnix()) {

			osfamily = OS_FAMILY.POSIX_UNIX;

		}

		return osfamily;

	}

	public boolean isWinVistaOrBetter() {

		boolean result = false;

		// True for any Windows name that neither isXp nor isWin2000 recognises.
		result = isWindows() && !isXp() && !isWin2000();

		return result;

	}

	public boolean isWin2000() {

		boolean result = false;

		String osname = this.getOsName().toUpperCase();

		// Uses > 0, so a match at index 0 is ignored; "WINDOWS 2000" finds "2000" at index 8 and
		// passes.
		if (osname.indexOf("2000") > 0) {

			result = true;

		} else {

			String osVersion = this.getOsVersion();

			if (osVersion.indexOf("5.0") >= 0) {

				result = true;

			}

		}

		return result;

	}

	public boolean isWin9598Me() {

		boolean result = false;

		String osname = this.getOsName().toUpperCase();

		if (osname.indexOf("95") > 0) {

			result = true;

		}

		if (osname.indexOf("98") > 0) {

			result = true;

		}

		// The "ME" test accepts a match at any index, including 0; "WINDOWS ME" finds it at 8.
		if (osname.indexOf("ME") >= 0) {

			result = true;

		}

		return result;

	}

	public boolean isWin2000OrBetter() {

		boolean result = false;

		result = isWindows() && !isWin9598Me();

		return result;

	}

	public boolean isWindows() {

		boolean result = false;

		String osName = this.getOsName();
		osName = osName.toUpperCase();
		if (osName.startsWith("WINDOWS")) {
			return true;

		}

		return result;

	}

	public boolean isServer2003() {

		boolean result = false;

		String osname = this.getOsName().toUpperCase();

		if (osname.indexOf("2003") >= 0) {

			result = true;

		} else {

			String osVersion = this.getOsVersion();

			if (osVersion.indexOf("5.2") >= 0) {

				result = true;

			}

		}

		return result;

	}

	public boolean isXp() {

		boolean result = false;

		String osname = this.getOsName().toUpperCase();

		if (osname.indexOf("XP") >= 0) {

			result = true;

		} else {

			String osVersion = this.getOsVersion();

			if (osVersion.indexOf("5.1") >= 0) {

				result = true;

			}

		}

		return result;

	}

	public boolean isSolaris() {

		boolean result;

		String osname = this.getOsName().toLowerCase();

		if (osname.indexOf("sun os") != -1 || osname.indexOf("sunos") != -1
				|| osname.indexOf("solaris") != -1) {

			result = true;

		} else {

			result = false;

		}

		return result;

	}

	public boolean isHpUxOrAix() {
		boolean result;
		String osname = this.getOsName().toLowerCase();

		if (osname.indexOf("hp-ux") != -1 || osname.indexOf("aix") != -1) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	public boolean isUbuntu() {

		boolean result = false;

		result = isLinuxDistro("UBUNTU");

		return result;
	}

	/**
	 * if true: the os somehow supports the posix standard
	 * 
	 * @return
	 */
	public boolean isUnixOrPosixUnix() {
		return isUnix() || isPosixUnix();
	}

	/**
	 * if true: the os somehow supports the posix standard and is not a linux distro
	 * 
	 * @return
	 */
	private boolean isPosixUnix() {
		return isSolaris() || isHpUxOrAix();
	}

	/**
	 * Restituisce true se il SO è un derivato di Unix (nome del SO oppure
	 * output di "uname -a" contenente "LINUX")
	 * 
	 * @return
	 */
	public boolean isUnix() {

		boolean result = false;
		String osname = this.getOsName().toLowerCase();

		// Any of these substrings decides at once; otherwise a non-Windows host runs "uname -a", a
		// new process per call, and looks for LINUX.
		if (osname.indexOf("linux") != -1 || osname.indexOf("mpe/ix") != -1
				|| osname.indexOf("freebsd") != -1 || osname.indexOf("irix") != -1
				|| osname.indexOf("digital unix") != -1
				|| osname.indexOf("digital unix") != -1 || osname.indexOf("unix") != -1) {

			result = true;

		} else if (!isWindows()) {

			result = checkUname("LINUX");

		}

		return result;

	}

	public boolean isLinuxDistro(String distro_name) {

		boolean result = false;

		// Name match first; only a Unix-like host falls back to uname, so a single call can spawn
		// uname twice, once inside isUnix and once here.
		if (this.getOsName().toUpperCase().indexOf(distro_name.toUpperCase()) > -1) {

			result = true;

		} else if (this.isUnixOrPosixUnix()) {

			result = checkUname(distro_name.toUpperCase());

		}

		return result;

	}

	/**
	 * Check if the output of "uname -a" contains 'distro_name'
	 * 
	 * @param distro_name
	 * @return
	 */
	private boolean checkUname(String distro_name) {

		boolean result = false;

		Exec exec = new Exec();

		String cmd = "uname -a";

		// The command's text output is read from txt_out after exec returns; a null output counts
		// as no match.
		exec.exec(cmd, false);

		String out = exec.txt_out;

		if (out != null && out.toUpperCase().indexOf(distro_name.toUpperCase()) > -1) {

			result = true;

		}

		return result;

	}

	public boolean isMint() {
		return this.isLinuxDistro("MINT");
	}

	public boolean isDebian() {
		return this.isLinuxDistro("DEBIAN");
	}

	public boolean isRedHat() {

		return this.isLinuxDistro("REDHAT");

	}

	public boolean isCentos() {

		return this.isLinuxDistro("CENTOS");

	}

	public boolean isMandriva() {

		return this.isLinuxDistro("MANDRIVA");

	}

	public boolean isFedora() {

		return this.isLinuxDistro("FEDORA");

	}

	public boolean isMacOs() {

		// Reuses the distribution check: true when the name contains "MAC OS" in any case, or when
		// a Unix-like host's uname output contains it.
		return this.isLinuxDistro("MAC OS");
	}

	/**
	 * true if running on Mac OS X 10.6 or later
	 * 
	 * 
	 * @return
	 */
	private boolean isMacOSXSnowLeopardOrBetter() {

		String osname = getOsName();

		if (!osname.startsWith("Mac OS X")) {
			return false;
		}

		String osVersion = getOsVersion(); // for example 10.6.7

		// Splits on literal dots: "10.6.7" gives ["10","6","7"], minor 6 passes; "10.5.8" fails at
		// minor 5, and "11.0" fails on the first fragment.
		String[] fragments = osVersion.split("\\.");

		if (!fragments[0].equals("10")) {
			return false;
		}

		if (fragments.length < 2) {
			return false;
		}

		int minorVers;

		try {
			// A non-numeric minor part such as "x" returns false instead of throwing.
			minorVers = Integer.parseInt(fragments[1]);
		} catch (NumberFormatException e) {
			return false;
		}

		if (minorVers < 6) {
			return false;
		}

		return true;

	}

	/**
	 * 
	 * @return true if java is 64 bit
	 */
	public boolean isJava64bit() {

		boolean result = false;

		// This property typically holds "32" or "64"; when it is absent the result is false.
		String sunArch = System.getProperty("sun.arch.data.model");

		if (sunArch != null && sunArch.indexOf("64") > -1) {

			result = true;

		}

		return result;

	}

	/**
	 * 
	 * @return true if the operating system is 64 bit
	 */
	public boolean is64bit() {

		boolean result = false;

		String osarch = System.getProperty("os.arch");

		// Matches any os.arch value containing 64, such as "amd64" or "x86_64"; "x86" gives false.
		if (osarch != null && osarch.indexOf("64") > -1) {

			result = true;

		}

		return result;

	}

}
