/*
 * Holds static descriptive strings about the smart-card setup, and init fills in the native
 * library directory and the PC/SC library file name for the detected operating system.
 */
package it.galrodor.card;

import it.galrodor.util.sys.OsDetection;

public class CardUtilsReloaded {

	final public static String WIN_DLL_PATH = "C:/windows/system32"; // o dovrebbe essere C:/windows/System32 per via dei
	// 64 bit.
	final public static String LINUX_LIB_PATH = "/usr/lib/";
	/**
	 * Stays null until init runs, and stays null if the OS is neither Windows 2000 or later nor
	 * Unix/POSIX.
	 */
	private static String defaultDllPath;
	public static String pcscLibRequired;
	final public static String wrapperPcscInfo = "PCSC wrapper: com.ibm.opencard.terminal.pcsc10 (versione 2.0)";
	final public static String strPcscLibName = "pcsc-wrapper-2.0.jar";
	final public static String wrapperPkcs11Name = "Sun Pkcs11";
	public static String strHwDescription;
	public static String pkcsLibConfigured;
	public static String cardmanufacturer;
	public static String pkcsLibRequired;
	public static String strHw;
	public static String oem;
	public static String driver;
	public static String frameworkInfo;
	public static String vendor;
	public static String wrapperPkcs11Info;
	public static String numReaders;
	public static String cardos;
	public static String cardinfo;
	public static String cardmanufacturer2;
	public static String description;
	public static String atr;
	public static String comm;

	/**
	 * Must run before defaultDllPath or pcscLibRequired is read; pcscLibRequired is always
	 * reassigned, while defaultDllPath changes only when one OS check matches.
	 */
	public void init(){
		OsDetection os = new OsDetection();
	    if(os.isWin2000OrBetter()){
	        defaultDllPath = WIN_DLL_PATH;
	    }
	    else{
	    	if (os.isUnixOrPosixUnix()) {
	    		defaultDllPath = LINUX_LIB_PATH;
	    	}
	    }

	    if (os.isWin2000OrBetter()) {
	    	pcscLibRequired = "OCFPCSC1.dll";
	    } else {
	    	if (os.isUnixOrPosixUnix()) {
	    		pcscLibRequired = "libOCFPCSC1.so";
	    	} else {
	    		// Fallback text stored as the library name when neither OS check matches.
	    		pcscLibRequired = "Non determinabile (errore!)";
	    	}
	    }
	}

}
