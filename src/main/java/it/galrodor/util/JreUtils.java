package it.galrodor.util;

import it.galrodor.types.MachineSpecification;
import it.galrodor.util.version.MavenComparator;

public class JreUtils {

	/**
	 * @deprecated utilizzare isJavaVerOrBetter(String verRequired)
	 */
	@Deprecated
	public static boolean isJavaVerOrBetter(int major, int minor) {
		// Compares against the major number exactly, so a newer major version returns false.
		String javaVersion = System.getProperty("java.version");
		String[] fragments = javaVersion.split("\\.");

		int majorVers = Integer.parseInt(fragments[0]);
		if (majorVers != major) {
			return false;
		}

		// A single fragment, such as "9-ea", gives no minor part to compare, so the method returns
		// false.
		if (fragments.length < 2) {
			// probably a java9 version: "9-ea" for instance
			return false;
		}

		try {
			int minorVers = Integer.parseInt(fragments[1]);
			if (minorVers < minor) {
				return false;
			}
		} catch (NumberFormatException e) {
			// probably a Java9 version
			return false;
		}
		return true;
	}

	/**
	 * Ritorna TRUE se la versione della sistema è >= verRequired, usando il
	 * comparatore di versioni MavenComparator
	 */
	@Deprecated
	public static boolean isJavaVerOrBetter(String verRequired) {
		boolean b = false;
		String v = MachineSpecification.getJavaVersion();
		if (v != null) {
			try {
				// A non-negative result means the running version is at least verRequired; a
				// comparison error leaves false.
				int n = MavenComparator.compare(v, verRequired);
				if (n >= 0) {
					b = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return b;
	}
}
