/*
 * Reads and writes Windows registry values through JNA to locate the application's data folder,
 * the Firebird installation and the user's Documents folder. Two keys can hold the data folder:
 * KEY1 is read and written under HKEY_CURRENT_USER, KEY2 under HKEY_LOCAL_MACHINE.
 * readTablesPathInRegistry prefers KEY1 and falls back to KEY2 when the first does not name an
 * existing directory. updateDataPathOnRegistry rewrites only those keys that already hold a
 * non-empty, different path.
 */
package it.galrodor.paghe.app.win;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.Win32Exception;
import com.sun.jna.platform.win32.WinReg;

import it.galrodor.util.sys.OsDetection;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;

public class WinRegistry {

	private final static Logger LOGGER = Logger.getLogger(WinRegistry.class.getName());
	
	private static final String TABLE_REGISTRY_KEY1 = "SOFTWARE\\Galrodor\\Paghe Open (full)"; //$NON-NLS-1$
	private static final String TABLE_REGISTRY_KEY2 = "SOFTWARE\\WOW6432Node\\Galrodor\\Paghe Open (database)"; //$NON-NLS-1$
	private static final String FIREBIRD_REGISTRY_KEY = "SOFTWARE\\Firebird Project\\Firebird Server\\Instances"; //$NON-NLS-1$
	
	/**
	 * The new path is made absolute first, and each stored value is made absolute too, so the
	 * comparison ignores relative-versus-absolute spelling; a key with an empty or missing value
	 * is left untouched rather than created.
	 */
	public static void updateDataPathOnRegistry(String path) {
		File p = new File(path);
		String abs = p.getAbsolutePath();
		
		String path1 = getTablesPathFromRegistry1();
		if(StringUtils.isNotEmpty(path1)){
			File p1 = new File(path1);
			String abs1 = p1.getAbsolutePath();
			// If KEY1 holds "D:\data" and the argument resolves to "D:\data", nothing is written;
			// if the argument resolves to "E:\data", KEY1 is overwritten with that absolute path.
			if(!abs.equals(abs1)){
				try {
					setTablesPathFromRegistry1(abs);
				} catch (Win32Exception e) {
					LOGGER.log(Level.SEVERE, e.getMessage());
				}
			}
		}
		
		String path2 = getTablesPathFromRegistry2();
		if(StringUtils.isNotEmpty(path2)){
			File p2 = new File(path2);
			String abs2 = p2.getAbsolutePath();
			if(!abs.equals(abs2)){
				try {
					// KEY2 is written under HKEY_LOCAL_MACHINE; a Win32Exception such as access
					// denied is logged, and the KEY1 update above is not rolled back.
					Advapi32Util.registrySetStringValue(WinReg.HKEY_LOCAL_MACHINE, TABLE_REGISTRY_KEY2, "Data", abs);
				} catch (Win32Exception e) {
					LOGGER.log(Level.SEVERE, e.getMessage());
				}
			}
		}
	}
	
	private static void setTablesPathFromRegistry1(String path) {		
		Advapi32Util.registrySetStringValue(WinReg.HKEY_CURRENT_USER, TABLE_REGISTRY_KEY1, "Data", path);
	}

	/**
	 * Returns the "Personal" value under Shell Folders as text, or null when the lookup yields
	 * null.
	 */
	public static String getDocumentsFolderFromRegistry() {
        // 'HKCU\Software\Microsoft\Windows\CurrentVersion\Explorer\Shell Folders', 'Personal'   
        String versionStr = null;        
        Object version = Advapi32Util.registryGetValue(WinReg.HKEY_CURRENT_USER, "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders", "Personal");        
        if (version != null) {
            versionStr = version.toString();
        }
        return versionStr;
    }
    
    /**
     * Reads "DefaultInstance" under the Firebird Server Instances key in HKEY_LOCAL_MACHINE,
     * giving the server's folder as text.
     */
    public static String getFirebirdFolderFromRegistry() {
        // 'HKLM\SOFTWARE\Firebird Project\Firebird Server\Instances', 'DefaultInstance'   
        String versionStr = null;        
        Object version = Advapi32Util.registryGetValue(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE\\Firebird Project\\Firebird Server\\Instances", "DefaultInstance");
        if (version != null){
            versionStr = version.toString();
        }
        return versionStr;
    }
        
	public static void main(String[] args) {
		OsDetection osd = new OsDetection();
		// The JNA registry calls are Win32-only, so other systems print only the error line.
		if (osd.isWindows()) {
			String path1 = getFirebirdFolderFromRegistry();
			System.out.println("Firebird: " + path1);
			String path2 = getDocumentsFolderFromRegistry();
			System.out.println("Documents: " + path2);
		} else {
			System.out.println("Error: not on Windows");
		}
	}
    
	/**
	 * Returns the first stored path that is an existing directory, trying KEY1 in
	 * HKEY_CURRENT_USER before KEY2 in HKEY_LOCAL_MACHINE, or null when neither qualifies.
	 */
	public static String readTablesPathInRegistry() {
		String tablesPath1 = getTablesPathFromRegistry1();			
		if(pathExists(tablesPath1)){
			return tablesPath1;
		}
		String tablesPath2 = getTablesPathFromRegistry2();			
		if(pathExists(tablesPath2)){
			return tablesPath2;
		}
		return null;
	}
	
	private static boolean pathExists(String path) {
		if(path != null){
			File file = new File(path);
			if(file.exists() && file.isDirectory()){
				return true;
			}
		}
		return false;
	}

	/**
	 * Both getters convert whatever object the registry call returns with toString, so a
	 * non-string value still comes back as text.
	 */
	public static String getTablesPathFromRegistry1() {
		String versionStr = null; 
		Object version = Advapi32Util.registryGetValue(WinReg.HKEY_CURRENT_USER, TABLE_REGISTRY_KEY1, "Data"); //$NON-NLS-1$
		if (version != null) {
			versionStr = version.toString(); 
		}
		return versionStr;
	}

	public static String getTablesPathFromRegistry2() {
		String versionStr = null; 
		Object version = Advapi32Util.registryGetValue(WinReg.HKEY_LOCAL_MACHINE, TABLE_REGISTRY_KEY2, "Data"); //$NON-NLS-1$
		if (version != null) {
			versionStr = version.toString(); 
		}
		return versionStr;
	}


	/**
	 * Built from user.home plus "/Desktop" without consulting the Shell Folders registry entry
	 * used for Documents; Windows file APIs accept the forward slash.
	 */
	public static String getDesktopPathName() {
	    String desktop_path =
	        System.getProperty("user.home") + "/Desktop";
	    return desktop_path;
	}
	
	public static File getDesktopPath() {
	    String desktop_path =
	        getDesktopPathName();
	    return new File(desktop_path);
	}

}
