/*
 * Resolves where the application keeps its temp, log and config files and which config file to
 * use, adding OS checks on top of the inherited beans Config. PathType holds one mutable directory
 * per kind, starting at "./" until initAll points all three at the user home from appinfo. The
 * static getters and setters read and change those shared enum values, so a change is seen
 * program-wide.
 */
package it.galrodor.swing.aaa;

import it.galrodor.util.Global;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.string.StringUtils;

import java.io.File;
import java.util.logging.Level;

public class Config extends it.galrodor.swing.beans.Config {

	/**
	 * Enum constants are single shared instances, so setDirPath changes the path for every caller.
	 */
	public enum PathType {	
		DefTemp("./", "Temp"),
		DefLog("./", "Logs"),
		DefConfig("./", "Config");
		
		private String dir_path = null;
		private String dir_name = null;
		
		PathType(String dir_path, String dir_name) {
			this.setDirPath(dir_path);
			this.setDirName(dir_name);
		}

		public String getDirPath() {
			return this.dir_path;
		}

		public void setDirPath(String dir_path) {
			this.dir_path = dir_path;
		}

		public String getDirName() {
			return this.dir_name;
		}
				
		public void setDirName(String dir_name) {
			this.dir_name = dir_name;
		}
		
		/**
		 * Creates the user home folder if missing and points all three kinds at it; if creation
		 * fails no path is changed and a RuntimeException names the folder.
		 */
		public static void initAll() {	
			String user_home = GalrodorApp.appinfo.getGalrodorUserHome();				
			boolean created = true; // Se restituisce true, l'operazione è andata a buon fine.
			if (!FileIO.exist(user_home)) {
				created = FileIO.createADirectory(user_home, true);
			}
			if (created) {
				DefTemp.setDirPath(user_home);
				DefLog.setDirPath(user_home);
				DefConfig.setDirPath(user_home);
			} else {
				throw new RuntimeException("Impossibile creare la cartella " + user_home);
			}			
		}
		
		/**
		 * Joins path and name with the configured separator: with path "/home/u" and separator
		 * "/", DefLog gives "/home/u/Logs".
		 */
		public String getFullPath() {
			String result = this.getDirPath();
			result = result + it.galrodor.util.Config.dirSeparator + this.getDirName();						
			return result;
		}

	}

	/**
	 * All four default levels are WARNING, the debug variants included.
	 */
	public static final Level DEFAUTL_CONSOLE_LOGGING_LEVEL = Level.WARNING;

	public static final Level DEFAUTL_LOGGING_LEVEL = Level.WARNING;

	public static final Level DEFAUTL_CONSOLE_LOGGING_LEVEL_DEBUG = Level.WARNING;

	public static final Level DEFAUTL_LOGGING_LEVEL_DEBUG = Level.WARNING;
	
	public static String readDocsDirPath = "";

	public static boolean userAccess = false;

	public static String getDocsDirFullName() {
		String result = GalrodorApp.appinfo.getGalrodorUserHome();
		return result;
	}
	
	public static void setDocsDirFullName(String path) {
		Config.readDocsDirPath = path;
	}

	public static void setLogsDirFullName(String path) {
		Config.PathType.DefLog.setDirPath(path);
	}

	public static void setTempDirFullName(String path) {		
		Config.PathType.DefTemp.setDirPath(path);
	}

	public static String getLogsDirFullName() {
		String result = Config.PathType.DefLog.getFullPath();
		return result;
	}

	/**
	 * Config directory plus the file name from appinfo, lowercased on Unix and macOS by normalize.
	 */
	public static String getConfigFullFileName() {
		String filename = Config.getConfigDirFullName() + it.galrodor.util.Config.dirSeparator + Config.normalize(GalrodorApp.appinfo.getCfgFileName());
		return filename;
	}
		
	/**
	 * Prefers the application folder, without its trailing slash, when it exists and is writable.
	 */
	public static File getConfigDirFullName() {		
		File path = null;

		String dirName = StringUtils.removeEndingSlash(Global.getAppFolderName());
		path = new File(dirName);
		
		// Falls back to the config dir, then to the user home, when the folder is not writable
		if (!(path.exists() & path.canWrite())) {
			// Before PathType.initAll this resolves to "./" joined with "Config".
			path = new File(Config.PathType.DefConfig.getFullPath());
			if (!path.exists() || !path.canWrite()) {
				path = new File(it.galrodor.util.Config.userHome);
			}
		}		
		return path;		
	}
	
	/**
	 * Lowercases on Unix-like systems and macOS and leaves the value untouched elsewhere; null in
	 * gives null out.
	 */
	public static String normalize(String value) {
		String result = null;
		if (value != null) {
			if (osd.isUnixOrPosixUnix() || osd.isMacOs()) {
				result = value.toLowerCase();
			} else {
				result = value;
			}
		}
		return result;
	}

	/**
	 * True only for Unix/POSIX, Windows 2000 or later, and macOS.
	 */
	public static boolean isOsCompatible() {
		
		boolean compatible = false;
		
		if (osd.isUnixOrPosixUnix() || osd.isWin2000OrBetter() || osd.isMacOs()) {
			compatible = true;
		}		
		return compatible;
	}

	public static void setUserAccess(boolean b) {
		Config.userAccess = b;
	}
}
