/*
 * Shared constants for the payroll application: public service addresses, an INAIL authorization
 * reference, BigDecimal fractions, and per-OS default names for external tax tools. DefaultPath
 * picks a Windows, Unix or macOS value at call time from the global OsDetection, and
 * Config.initDefaultConfig reads it to seed its path fields. The static helpers build default
 * install folders from the OS programs directory or the first filesystem root.
 * isAppVersionMinoreDi compares the running version with a four-digit number.
 */
package it.galrodor.paghe.logic;

import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;
import it.galrodor.util.sys.OsDetection;
import it.galrodor.util.sys.OsIntegration;

import java.math.BigDecimal;

public final class Consts extends it.galrodor.swing.Consts {
	
	public static final String UNILAV_URL = "https://www.co.lavoro.gov.it/co/"; 
	public static final String denunciaOnlineInail = "http://servizi.inail.it/";
	public static final String capPoste = "http://www.poste.it/online/cercacap/";
	public static final String costiChilometriciAci = "http://www.aci.it/index.php?id=1850";
	public static final String fringeBenefitAci = "http://www.aci.it/index.php?id=93";
	public static final String INAIL_AUTORIZ_NUM = "290";
	public static final String INAIL_AUTORIZ_DATA = "16/01/09";
	public static final String URL_ISTRUZIONI_DMAG = null;
	public static final String URL_ISTAT_ATECO = "https://www.istat.it/classificazione/classificazione-delle-attivita-economiche-ateco/";
	public static final String URL_ISTAT_CP2021 = "https://professioni.istat.it/sistemainformativoprofessioni/cp/";
	public static final String strMinisteroLavoroMappaCo = "http://www.lavoro.gov.it/CO/LM/Sistemi+informativi+regionali/";
	
	public static final BigDecimal CENTO = new BigDecimal("100");
	
	/**
	 * Division needs a MathContext because 1/3 has no finite decimal form, so BigDecimal.divide
	 * without one would throw ArithmeticException. The precision therefore comes from
	 * MathUtils.defaultContext.
	 */
	public static final BigDecimal UN_TERZO = new BigDecimal("1").divide(new BigDecimal("3"), MathUtils.defaultContext);
	
	public static final BigDecimal DUE_TERZI = new BigDecimal("2").divide(new BigDecimal("3"), MathUtils.defaultContext);
	
	private Consts() {
		
	}
	
	/**
	 * Each constant carries a Windows, a Unix and a macOS value. An empty string is what getValue
	 * returns for a tool that has no executable name on that family.
	 */
	public static enum DefaultPath {
		DEFAULT_F24ONLINE_LOCAL_APP("F24OnLine.exe",""),
		DEFAULT_F24ONLINEDATA_PATH("F24Prog\\F24Temp","F24Prog/F24Temp"),
		DEFAULT_F24ONLINEDATA2_PATH("F24","F24"),
		DEFAULT_F24ONLINEPDF_PATH("F24Prog\\F24Pdf","F24Prog/F24Pdf"),
		DEFAULT_INPS_EMENS_V3_APP("UniEMensIndiv.exe",""),
		DEFAULT_INPS_EMENS_V4_APP("INPS - Controlli Uniemens.exe",""),
		DEFAULT_M770ONLINEDATA2_PATH("arc","arc"),
		DEFAULT_CUONLINEDATA2_PATH("arc","arc"),
		DEFAULT_CUONLINEPDF_PATH("stampe","stampe");
		
		// s1: Windows, s2: Unix, s3: Mac
		private String s1;
		private String s2;
		private String s3;
		/**
		 * Filled lazily on the first getValue. Because enum constants are singletons, the OS
		 * family is read once per constant for the whole process.
		 */
		private OsDetection.OS_FAMILY osfamily = null;
		
		DefaultPath(String s1, String s2, String s3) {
			this.s1 = s1;
			this.s2 = s2;
			this.s3 = s3;
		}
		
		/**
		 * Two-value form, in which macOS reuses the Unix value.
		 */
		DefaultPath(String s1, String s2) {
			this(s1, s2, s2);
		}
		
		public String getValue(){
			String s = null;
			if (osfamily == null) {
				osfamily = it.galrodor.swing.beans.Config.osd.getOsFamily();
			}
			// Any family other than WIN, UNIX, POSIX_UNIX and MAC falls to default and returns
			// null.
			switch (osfamily) {
				case WIN: s = s1; break;
				case UNIX: s = s2; break;
				case POSIX_UNIX: s = s2; break;
				case MAC: s = s3; break;
				default: break;
			}
			return s;
		}
		
		/**
		 * All three local-path helpers return the same folder: the first filesystem root from
		 * FileIO with its ending slash removed, then dirSeparator and UnicoOnLine.
		 */
		public static String getDefCuOnlineLocalPath() {
			String path = null;
			String root = FileIO.getFirstRootDir().toString();
			path = StringUtils.removeEndingSlash((root)) + it.galrodor.util.Config.dirSeparator + "UnicoOnLine"; 
			return path;
		}
		
		public static String getDefM770OnlineLocalPath() {
			String path = null;
			String root = FileIO.getFirstRootDir().toString();
			path = StringUtils.removeEndingSlash((root)) + it.galrodor.util.Config.dirSeparator + "UnicoOnLine"; 
			return path;
		}
		
		public static String getDefF24OnlineLocalPath() {
			String path = null;
			String root = FileIO.getFirstRootDir().toString();
			path = StringUtils.removeEndingSlash((root)) + it.galrodor.util.Config.dirSeparator + "UnicoOnLine"; 
			return path;
		}
		
	}
	
	/**
	 * Starts from the programs folder for the OS family, and on Windows swaps in the x86 programs
	 * folder before appending the INPS subfolders.
	 */
	public static String getDefaultInpsEmensPath(){
		OsDetection.OS_FAMILY osfamily = it.galrodor.swing.beans.Config.osd.getOsFamily();
		String programsFolder = OsIntegration.getProgramsFolderPath(osfamily, true);
		if(osfamily.equals(OsDetection.OS_FAMILY.WIN)){
			programsFolder = OsIntegration.getProgramsX86FolderPath();
		}
		String path = programsFolder + it.galrodor.util.Config.dirSeparator + "INPS" + it.galrodor.util.Config.dirSeparator + "INPS uniEMens individuale";
		return path;
	}
	
	public static String getDefaultCnceMutPath(){
		OsDetection.OS_FAMILY osfamily = it.galrodor.swing.beans.Config.osd.getOsFamily();
		String path = OsIntegration.getProgramsFolderPath(osfamily, true) + it.galrodor.util.Config.dirSeparator + "MUTCNCE" + it.galrodor.util.Config.dirSeparator + "MUT Client";
		return path;
	}
	
	/**
	 * Compares only the first four digits of the running version with v2 as integers. 02.80.00
	 * becomes 028000, then 0280, which is 280, so v2 0281 gives true and 0280 gives false. A
	 * non-numeric v2 throws NumberFormatException, and the version comes from GalrodorApp.appinfo.
	 */
	public static boolean isAppVersionMinoreDi(String v2){
		boolean b = false;
		String v = GalrodorApp.appinfo.getAppVersion();
		v = v.replaceAll("\\.", "");
		v = v.substring(0, 4);
		Integer n1 = Integer.valueOf(v);
		Integer n2 = Integer.valueOf(v2);
		if(n1.compareTo(n2) < 0){
			b = true;
		}
		return b;
	}
	
}
