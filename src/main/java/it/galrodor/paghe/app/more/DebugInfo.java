/*
 * Builds a plain-text diagnostic report line by line and prints it to standard output. The
 * constructor does all the gathering through init, which appends headed sections for Java system
 * properties, network, OS, registry data paths (Windows only), client, database settings and
 * reachability, and database files and versions. Every helper appends to the shared lines list, so
 * section order is the order of calls in init. print only writes out what init collected, and main
 * chains the two.
 */
package it.galrodor.paghe.app.more;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import it.galrodor.db.DbConfig;
import it.galrodor.paghe.logic.AppInfoPaghe;
import it.galrodor.paghe.logic.DbList;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.aaa.Db;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.util.file.FileUtils;
import it.galrodor.util.net.NetworkInfo;
import it.galrodor.util.net.NetworkUtils;
import it.galrodor.util.sys.OsDetection;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.filefilter.WildcardFileFilter;

public class DebugInfo {

	/**
	 * Report buffer, filled by init during construction and read by print; blank lines and section
	 * headers are stored as ordinary entries.
	 */
	List<String> lines = new ArrayList<String>();
	
	/**
	 * Registry keys whose "Data" value names a database folder; here KEY1 is read under
	 * HKEY_LOCAL_MACHINE and KEY2 under HKEY_CURRENT_USER.
	 */
	private static final String TABLE_REGISTRY_KEY1 = "SOFTWARE\\Galrodor\\Paghe Open (full)"; //$NON-NLS-1$
	private static final String TABLE_REGISTRY_KEY2 = "SOFTWARE\\WOW6432Node\\Galrodor\\Paghe Open (database)"; //$NON-NLS-1$
		
	public DebugInfo() {
		init();
	}
	
	private void init() {
		List<String> keys = new ArrayList<String>();
		keys.add("java.runtime.name"); //$NON-NLS-1$
		keys.add("sun.boot.library.path"); //$NON-NLS-1$
		keys.add("java.vm.version"); //$NON-NLS-1$
		keys.add("java.vm.name"); //$NON-NLS-1$
		keys.add("java.vm.specification.name"); //$NON-NLS-1$
		keys.add("java.runtime.version"); //$NON-NLS-1$
		keys.add("os.arch"); //$NON-NLS-1$
		keys.add("java.class.version"); //$NON-NLS-1$
		keys.add("java.specification.version"); //$NON-NLS-1$
		keys.add("java.vm.specification.version"); //$NON-NLS-1$
		keys.add("java.home"); //$NON-NLS-1$
		keys.add("java.vm.info"); //$NON-NLS-1$
		keys.add("java.version"); //$NON-NLS-1$
		keys.add("javax.crypto.JceSecurity"); //$NON-NLS-1$
		keys.add("java.net.useSystemProxies"); //$NON-NLS-1$
		keys.add("http.proxyHost"); //$NON-NLS-1$
		keys.add("http.proxyPort"); //$NON-NLS-1$
		
		addParagraph("Java"); //$NON-NLS-1$
		// Properties unset in this JVM return null and are dropped by addLine, so a proxy host
		// that is not configured simply produces no line.
		addLine(keys);	
		
		addParagraph("Network"); //$NON-NLS-1$
		addLine("mac address", NetworkUtils.getMac());
		// String.valueOf turns a null IP into the text "null", so this line is always written,
		// while a null MAC from the line above is skipped.
		addLine("ip address", String.valueOf(NetworkInfo.getIp()));
				
		OsDetection osd = new OsDetection();		
		addParagraph("Os"); //$NON-NLS-1$
		addLine("os name", osd.getOsName()); //$NON-NLS-1$
		addLine("os version", osd.getOsVersion()); //$NON-NLS-1$
		
		boolean isWindows = osd.isWindows();	
		// The registry checks go through JNA's Win32 Advapi32 calls, so they run only when the OS
		// is detected as Windows.
		if(isWindows){
			addParagraph("Services"); //$NON-NLS-1$
				
			addParagraph("Registry"); //$NON-NLS-1$
			String tablesPath1 = getTablesPathFromRegistry1();			
			addLine("are Fdb in " + tablesPath1, toYesNo(isFdbInside(tablesPath1)) );
			// The file names are listed only when the folder passed the count check, so the
			// directory is known to exist when printFdbInside lists it.
			if(isFdbInside(tablesPath1)){
				printFdbInside(tablesPath1);
			}			
			
			String tablesPath2 = getTablesPathFromRegistry2();			
			addLine("are Fdb in " + tablesPath2, toYesNo(isFdbInside(tablesPath2)));
			if(isFdbInside(tablesPath2)){
				printFdbInside(tablesPath2);
			}
		}
		
		addParagraph("PagheOpen client"); //$NON-NLS-1$
		addLine("client versione", "02.80.00 15/10/2026"); //$NON-NLS-1$
		
		// The app-info object is assigned before the two config loads, which then must succeed
		// before DbConfig.dbconfig can be read below.
		GalrodorApp.appinfo = new AppInfoPaghe();
        try {
			it.galrodor.paghe.logic.Config.initGlobalConfig();    	// Inizializza l'oggetto 'config' (evitando il NullPointerException)
			it.galrodor.paghe.app.Config.loadConfig();    // Carica i parametri di configurazione
		} catch (Exception e) {
			e.printStackTrace();
			// Any config failure ends the JVM with status 0 after the stack trace, so no partial
			// report is printed.
			System.exit(0);
		}
		final String dsn = DbConfig.dbconfig.getBaseDsn();
		final String dbHost = DbConfig.dbconfig.getDbHost();
		final String dbPath = DbConfig.dbconfig.getDbPath();
		final int dbPort = DbConfig.dbconfig.getDbPort();
		
		addParagraph("PagheOpen Db"); //$NON-NLS-1$
		addLine("dsn",  dsn); //$NON-NLS-1$
		addLine("host", dbHost); //$NON-NLS-1$
		addLine("path", dbPath); //$NON-NLS-1$
		addLine("port", String.valueOf(dbPort)); //$NON-NLS-1$
		try {			
			// A refused or unreachable port yields "not listening"; only an IOException thrown by
			// the test yields "i/o error".
			if(isSocketListening(dbHost, dbPort)){
				addLine("Host " + dbHost + ":" + dbPort, "listening"); //$NON-NLS-1$
			} else {
				addLine("Host " + dbHost + ":" + dbPort, "not listening"); //$NON-NLS-1$
			}
		} catch (IOException e) {
			addLine("Host " + dbHost + ":" + dbPort, "i/o error"); //$NON-NLS-1$
		}
		addParagraph("File System");
		// Non-Windows systems check only "/db"; Windows checks two fixed folders, and areThereDbs
		// adds a "file" line for each .fdb found before the Y/N summary.
		String path = "/db";
		if(isWindows){
			path = "C:\\firebird_data";
		}
		boolean result = areThereDbs(path);
		addLine(path, toYesNo(result));
		if(isWindows){
			path = "C:\\Program Files (x86)\\Galrodor\\PagheOpen_full\\firebird_data";
			result = areThereDbs(path);
			addLine(path, toYesNo(result));
		}
		
		Db dbAnag = new Db("anag.fdb");  //$NON-NLS-1$
	    Db dbPaghe = new Db("paghe.fdb"); //$NON-NLS-1$
	    // Versions come from the two database files by name; if either lookup returns null,
	    // addLine drops its line.
	    String dbAnagVer = SqlManager.getDbVersion(dbAnag);
	    String dbPagheVer = SqlManager.getDbVersion(dbPaghe);
		addLine("dbAnagVer", dbAnagVer); //$NON-NLS-1$
		addLine("dbPagheVer", dbPagheVer);
		
	}
	
	private String toYesNo(boolean value){
		String result = "N"; //$NON-NLS-1$
		if(value){
			result = "Y"; //$NON-NLS-1$
		}
		return result;
	}
	
	/**
	 * True only for an existing directory holding at least as many .fdb files as DB_FILE_FOR_PAGHE
	 * has entries; for example, with two entries a folder with three .fdb files gives true and one
	 * with one gives false.
	 */
	private static boolean isFdbInside(String path) {
		if(path != null){
			File file = new File(path);
			int dbNum = DbList.DB_FILE_FOR_PAGHE.length;    
			if(file.exists() && file.isDirectory() && (FileUtils.countFilesInPath(path, "fdb", false) >= dbNum)){ //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}
	
	
	private void printFdbInside(String path) {
		if(path != null){
			File dir = new File(path);
			FileFilter fileFilter = new WildcardFileFilter("*.fdb"); //$NON-NLS-1$
			File[] files = dir.listFiles(fileFilter);
			for (int i = 0; i < files.length; i++) {
			   File file = files[i];
			   addLine("file", String.valueOf(file)); //$NON-NLS-1$
			}
		}
	}

	public static String getTablesPathFromRegistry1() {
		String versionStr = null; 
		Object version = Advapi32Util.registryGetValue(WinReg.HKEY_LOCAL_MACHINE, TABLE_REGISTRY_KEY1, "Data"); //$NON-NLS-1$
		if (version != null) {
			versionStr = version.toString(); 
		}
		return versionStr;
	}

	public static String getTablesPathFromRegistry2() {
		String versionStr = null; 
		Object version = Advapi32Util.registryGetValue(WinReg.HKEY_CURRENT_USER, TABLE_REGISTRY_KEY2, "Data"); //$NON-NLS-1$
		if (version != null) {
			versionStr = version.toString(); 
		}
		return versionStr;
	}
	
	/**
	 * Overload that turns each key into a "key : value" line from System.getProperty.
	 */
	private void addLine(List<String> keys) {
		for (String key : keys) {
			String value = System.getProperty(key);
			addLine(key, value);
		}
	}

	public void print() {
		for (String line : lines) {
			System.out.println(line);
		}
	}

	/**
	 * Null values are skipped entirely, so a missing property or setting leaves no trace in the
	 * report.
	 */
	private void addLine(String key, String value) {
		if (value != null) {
			addLine(key + " : " + value);
		}
	}

	/**
	 * Each section header is framed by blank lines: "", "=== title ===", "".
	 */
	private void addParagraph(String title) {
		addLine("");
		addLine("=== " + title + " ===");
		addLine("");
	}

	private void addLine(String string) {
		lines.add(string);
	}

	private boolean isSocketListening(String host, int port) throws IOException {
		boolean listening = NetworkUtils.testConn(host, port);
		return listening;
	}
	
	/**
	 * Scans only the top level of the folder, not subfolders, and returns true if at least one
	 * .fdb is present; a missing folder makes listFiles return null, giving false and no file
	 * lines.
	 */
	private boolean areThereDbs(String path) {
		boolean found = false;
		if(path != null){
			File dir = new File(path);
			FileFilter fileFilter = new WildcardFileFilter("*.fdb"); //$NON-NLS-1$
			File[] files = dir.listFiles(fileFilter);
			// listFiles returns null when the directory does not exist
			if (files != null) {
				found = files.length > 0;
				for (int i = 0; i < files.length; i++) {
				   File file = files[i];
				   addLine("file", String.valueOf(file)); //$NON-NLS-1$
				}
			}
		}
		return found;
	}

	public static void main(String[] args) {
		DebugInfo info = new DebugInfo();
		info.print();
	}



}
