/*
 * Holds the settings for one database connection: host, port, user, password, path and
 * client/server or embedded mode. It builds JDBC URLs from them, and most of its logic is specific
 * to Firebird. The static checks isLocalServer, isEmbeddedFromConfig and isFirebirdOnLocalhost
 * read the shared static field dbconfig rather than the instance they are called on. They return
 * false until that field is assigned. getDsnForDbWithArgs builds on getBaseDsn, which picks an
 * embedded form, an isFb5 form or a form that infers the separator from the path. A second group
 * of static methods reports whether native embedded libraries are present. It searches the
 * application folder and then each java.library.path entry, recursively.
 */
package it.galrodor.db;

import it.galrodor.util.Config;
import it.galrodor.util.Global;
import it.galrodor.util.net.NetworkUtil;
import it.galrodor.util.sys.OsDetection;
import it.galrodor.util.windows.FirebirdService;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * A lot of methods are specific for the dbms FIREBIRD
 */
public class DbConfig {

	/**
	 * Logger of this class.
	 */
	private static final Logger LOGGER = Logger.getLogger(DbConfig.class.getName());

	/**
	 * Sentinel for "not set"; getBaseDsn also treats Config.dirSeparator equal to this same text
	 * as unset.
	 */
	public static final String UNSET_STRING = "n.d.";

	/**
	 * Shared instance behind the static checks; getBaseDsn calls isEmbeddedFromConfig, so even an
	 * instance's own URL form depends on this field rather than on its own dbType.
	 */
	public static DbConfig dbconfig = null;

	/**
	 * toString returns the lowercase label, and setDbTypeFromString parses by comparing against
	 * exactly that label.
	 */
	public enum Type {
		CLIENT_SERVER("client/server"), // per firebird e' il default
		EMBEDDED("embedded");
		private String desc;

		Type(java.lang.String desc2) {
			this.desc = desc2;
		}

		@Override
		public java.lang.String toString() {
			return this.desc;
		}

	};

	private Type dbType = Type.CLIENT_SERVER;
	
	/**
	 * isFirebird compares this with "FIREBIRDSQL" exactly and case-sensitively; a null value makes
	 * isFirebird throw NullPointerException.
	 */
	public String dbms_type = UNSET_STRING; //TODO: create enum 
	private String dbUser = null;	
	private String dbPassword = null;
	private String dbHost = UNSET_STRING;	
	private int dbPort = 0;
	private String dbPath = UNSET_STRING; // TODO: set default
	
	/**
	 * Static, so it applies to every instance; when true, client/server URLs always end with "/"
	 * whatever the path looks like.
	 */
	public static boolean isFb5 = false;
	
	public String meta_jdbc_version = UNSET_STRING;
	public String meta_jdbc_driver_version = UNSET_STRING;
	public String meta_jdbc_driver_name = UNSET_STRING;
	public String meta_dbms_name = UNSET_STRING;
	public String meta_dbms_version = UNSET_STRING;

	private String jdbc = "jdbc:firebirdsql";
	
	
	/**
	 * Only for Firebird with initDefPath true are defaults filled in; otherwise host and path stay
	 * UNSET_STRING, port 0, user and password null.
	 */
	public DbConfig(String dbmsType, boolean initDefPath) {
		this.dbms_type = dbmsType;
		if (isFirebird() && initDefPath) {
			initFirebirdConfig();
		}
	}

	public boolean isFirebird() {
		boolean result = false;
		if (this.dbms_type.equals("FIREBIRDSQL")) {
			result = true;
		} 
		return result;
	}

	public String getDbPassword() {
		return this.dbPassword;
	}

	public int getDbPort() {
		return this.dbPort;
	}

	public String getDbUser() {
		return this.dbUser;
	}

	public String getDbHost() {
		return this.dbHost;
	}

	public String getDbType() {
		return this.dbms_type;
	}

	/**
	 * Password is held as a plain String; initFirebirdConfig overwrites it whenever the
	 * constructor runs with initDefPath on a Firebird config.
	 */
	public void setDbHost(String dbHost) {
		this.dbHost = dbHost;
	}

	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}

	public void setDbPort(int dbPort) {
		this.dbPort = dbPort;
	}

	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}


	public String getDbPath() {
		return dbPath;
	}

	public void setDbPath(String dbPath) {
		this.dbPath = dbPath;
	}

	public String getBaseDsn() {
		String url = null;
		String prefix = null;
		if (isFirebird()) {
			prefix = "jdbc:firebirdsql:";
			// Config.dirSeparator is shared static state; replacing null or unset with "/" here is
			// permanent and also becomes the fallback in getServerDirSeparator.
			if (Config.dirSeparator == null || Config.dirSeparator.equals("n.d.")) {
				Config.dirSeparator = "/";
			}
			// The embedded form has no port: prefix, host, ":", path, then the separator.
			if (isEmbeddedFromConfig()) {
				url = prefix + getDbHost() + ":" + getDbPath() + Config.dirSeparator; // ATTENZIONE. DA NOTA DI JAYBIRD. It is recommended that you escape 
				// your path and name so that they are URL compatible."
			} else {
								
				if (isFb5) {
					url = "jdbc:firebirdsql:" + getDbHost() + "/" + getDbPort() + ":" + getDbPath() + "/";
				} else {
					// Without isFb5 the separator follows the format of the server-side path, not
					// of the local OS.
					String serverDirSeparator = this.getServerDirSeparator(getDbPath());
					url = prefix + getDbHost() + "/" + getDbPort() + ":" + getDbPath() + serverDirSeparator;					
				}								
			}
			return url;
		} 
		
		throw new RuntimeException("Errore di configurazione in getBaseDsn()");

	}
	
	// Deduce dal formato del path il separatore di directory usato dal server
	private String getServerDirSeparator(String path) {
		// Rules apply in order: a ':' as second character (drive letter) gives "\" even for
		// "C:/db"; a leading "/" gives "/"; otherwise the more frequent separator wins. A tie,
		// including no separators at all, or a null path keeps Config.dirSeparator, e.g.
		// "data\sub/x" has one of each and so falls back.
		String sep = Config.dirSeparator;
		if (path != null) {
			int slashNum = StringUtils.countMatches(path, "/");
			int backSlashNum = StringUtils.countMatches(path, "\\");
			String firstChar = null;
			if (path.length() > 0) {
				firstChar = Character.toString(path.charAt(0)); 
			}
			String secondChar = null;
			if (path.length() > 1) {
				secondChar = Character.toString(path.charAt(1));
			}
			if (secondChar != null && secondChar.equals(":")) {
				sep = "\\";
			} else if (firstChar != null && firstChar.equals("/")) {
				sep = "/";
			} else if (backSlashNum > 0 && backSlashNum > slashNum) {
				sep = "\\";
			} else if (slashNum > 0 && slashNum > backSlashNum) {
				sep = "/";
			}
		}
		return sep;
	}

	/**
	 * dbname is appended as is after the separator; since getBaseDsn throws for non-Firebird
	 * types, every returned DSN carries the UTF8 encoding parameters.
	 */
	public String getDsnForDbWithArgs(String dbname) {
		String dsn = getBaseDsn() + dbname;
		if (isFirebird()) {
			dsn = dsn + "?encoding=UTF8&charSet=UTF-8";
		}		
		return dsn;
	}


	/**
	 * Any exception from name resolution or the scan is logged at SEVERE and yields false; a scan
	 * that simply returns false is not logged.
	 */
	public boolean checkFirebirdServerConnection() {
		boolean result = false;
		String host = getDbHost();
		String port = String.valueOf(getDbPort());
		try {
			result = NetworkUtil.scan(InetAddress.getByName(getDbHost()), getDbPort());
		} catch (Exception ex) {
			getLogger().log(Level.SEVERE, "Host " + host + " NON raggiungibile" + " (porta " + port + ")");
		}
		if (result) {
			getLogger().log(Level.CONFIG, "Host " + host + " raggiungibile" + " (porta " + port + ")");
		}
		return result;
	}

	/**
	 * Logger.getLogger returns the same logger for the same name, so this is the logger held in
	 * LOGGER.
	 */
	private static Logger getLogger() {
		return Logger.getLogger(DbConfig.class.getName());
	}

	/**
	 * dbType is set before the path lookup because DbConsts.getDefaultFirebirdDbPath takes it as
	 * input.
	 */
	private void initFirebirdConfig() {
		// qui sotto i valori standard di firebird
		dbType = Type.CLIENT_SERVER;
		dbHost = "127.0.0.1";
		dbPort = 3050;
		dbUser = "sysdba";
		dbPassword = "masterkey";
		dbPath = DbConsts.getDefaultFirebirdDbPath(dbType);
	}

	/**
	 * Reads only the shared dbconfig; true if its host is a local address or it is embedded, false
	 * while dbconfig is null.
	 */
	public static boolean isFirebirdOnLocalhost() {
		boolean result = false;
		if (isLocalServer()) {
			result = true;
		} else if (isEmbeddedFromConfig()) {
			result = true;
		}
		return result;
	}	

	/**
	 * Drops at most one trailing "\" or "/": "C:\db\" becomes "C:\db" and "/a//" becomes "/a/";
	 * null is returned as is.
	 */
	public static String cleanDbPath(String path) {
		String path2 = path;
		if (path != null) {
			char c = it.galrodor.util.string.StringUtils.getLastChar(path);
			if (c == '\\') {
				path2 = it.galrodor.util.string.StringUtils.removeLastChar(path);
			} else if (c == '/') {
				path2 = it.galrodor.util.string.StringUtils.removeLastChar(path);
			}
		}
		return path2;
	}
	
	
	public static boolean isLocalServer() {		
		boolean result = false;
		if (dbconfig != null) {
			String host = dbconfig.getDbHost();
			if (host != null) {
				if (host.toLowerCase().equals("localhost")) {
					result = true;
				} else if (host.equals("127.0.0.1")) {
					result = true;
				}				
			}
					
		}
		return result;
	}

	public void setEmbedded(boolean bEmbedded) {
		if (bEmbedded) {
			dbType = Type.EMBEDDED;
		} else {
			dbType = Type.CLIENT_SERVER;
		}
	}

	/**
	 * Embedded either by dbType EMBEDDED or by a host equal to "embedded" in any case, so a host
	 * of "Embedded" selects the embedded URL form even when dbType is CLIENT_SERVER.
	 */
	public static boolean isEmbeddedFromConfig() {
		boolean result = false;
		if (dbconfig != null) {
			if (dbconfig.dbType != null && dbconfig.dbType == Type.EMBEDDED) {
				result = true;
			} else if (dbconfig.getDbHost() != null && dbconfig.getDbHost().toLowerCase().equals("embedded")) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * The fallback text appears only when setDbType has been given null.
	 */
	public String getDbTypeAsString() {
		String str = "Db Config Erorr";
		final Type tipo = dbType;
		if (tipo != null) {
			str = tipo.toString();
		}
		return str;
	}

	public void setDbType(Type type) {
		dbType = type;
	}

	/**
	 * Any value other than exactly "embedded" maps to CLIENT_SERVER, including "EMBEDDED"; a null
	 * argument throws NullPointerException.
	 */
	public void setDbTypeFromString(String readDbType) {
		if (readDbType.equals(Type.EMBEDDED.toString())) {
			dbType = Type.EMBEDDED;
		} else {
			dbType = Type.CLIENT_SERVER;
		}

	}

	/**
	 * Reports only whether the service is running, not whether host and port answer; see
	 * checkFirebirdServerConnection for that.
	 */
	public boolean checkFirebirdService() {
		boolean result = false;
		FirebirdService service = new FirebirdService();
		result = service.isFirebirdServiceRunning();
		return result;
	}

	/**
	 * Check if the native libraries of the Jaybird JDBC Driver for embedded firebird are present
	 * in the folder of the current application or in java.library.path (both searched recursively).
	 * 
	 * @return true if found, false otherwise.
	 */
	@Deprecated
	public static boolean checkFirebirdEmbeddedJaybirdSupport() {

		
		boolean result = false;

		String fileName1 = null;
		String fileName2 = null;
		// A single extension, chosen per OS family, limits which files the recursive listing
		// returns before names are compared.
		String[] exts = new String[1];
		
		OsDetection os = new OsDetection();
		OsDetection.OS_FAMILY osf = os.getOsFamily();
		
		switch (osf) {
			case WIN:
				fileName1 = "jaybird22.dll";
				fileName2 = "jaybird22_x64.dll";
				exts[0] = "dll";
				break;
			case UNIX:
				fileName1 = "libjaybird22.so";
				fileName2 = "libjaybird22_x64.so";
				exts[0] = "so";
				break;
			case POSIX_UNIX:
				fileName1 = "libjaybird22.so";
				fileName2 = "libjaybird22_x64.so";
				exts[0] = "so";
				break;
			case MAC:
				fileName1 = "libjaybird22.so";
				fileName2 = "libjaybird22_x64.so";
				exts[0] = "so";
				break;
		}
		
		List<String> files = new ArrayList<String>();
		if (fileName1 != null) files.add(fileName1);
		if (fileName2 != null) files.add(fileName2);

		// The application folder is searched first, and java.library.path entries only if that
		// fails; the loop stops at the first directory that holds all the names.
		result = searchOnAppSubFolder(files, exts);
		if (result == false) {
			String javaLibPath = System.getProperty("java.library.path");
			for (String libDir : javaLibPath.split(File.pathSeparator)) {
				if (result == false) {
					result = searchOnSubFolder(libDir, exts, files);
				}
			}
		}

		return result;
	}
	
	/**
	 * Check if the fbembed library is present in the folder of the current application
	 * or in java.library.path (both searched recursively).
	 * 
	 * @return true if found, false otherwise.
	 */
	
	public static boolean checkFirebirdEmbeddedFbClientSupport() {

		
		boolean result = false;

		String fileName1 = null;
		String fileName2 = null;
		String[] exts = new String[1];
		
		OsDetection os = new OsDetection();
		OsDetection.OS_FAMILY osf = os.getOsFamily();
		
		switch (osf) {
			case WIN:
				fileName1 = "fbembed.dll";
				// Both names are equal, so the list holds the same name twice; searchOnSubFolder
				// counts per entry, so one matching file satisfies both.
				fileName2 = "fbembed.dll";
				exts[0] = "dll";
				break;
			case UNIX:
				fileName1 = "libfbembed.so";
				fileName2 = "libfbembed.so";
				exts[0] = "so";
				break;
			case POSIX_UNIX:
				fileName1 = "libfbembed.so";
				fileName2 = "libfbembed.so";
				exts[0] = "so";
				break;
			case MAC:
				fileName1 = "libfbembed.so";
				fileName2 = "libfbembed.so";
				exts[0] = "so";
				break;
		}
		
		List<String> files = new ArrayList<String>();
		if (fileName1 != null) files.add(fileName1);
		if (fileName2 != null) files.add(fileName2);

		result = searchOnAppSubFolder(files, exts);
		if (result == false) {
			String javaLibPath = System.getProperty("java.library.path");
			for (String libDir : javaLibPath.split(File.pathSeparator)) {
				if (result == false) {
					result = searchOnSubFolder(libDir, exts, files);
				}
			}
		}

		return result;
	}
	

	/**
	 * Returns true only if every entry in files matches the name of some listed file. With files
	 * [a.dll, b.dll] and only a.dll present, n is 1, not 2, so the result is false. A directory
	 * that does not exist gives false.
	 */
	private static boolean searchOnSubFolder(String dirName, String[] exts, List<String> files) {
		LOGGER.log(Level.INFO, "searchOnSubFolder: " + dirName + " extensions: " + it.galrodor.util.string.StringUtils.list2Csv(Arrays.asList(exts)));
		LOGGER.log(Level.INFO, "files: " + it.galrodor.util.string.StringUtils.list2Csv(files));		
		boolean result = false;
		if (new File(dirName).exists()) {
			Collection<File> allFiles = listFiles(dirName, exts);
			if (files != null ) {
				int n = 0;
				for (String fileName : files) {
					boolean fileFound = filterFile(fileName, allFiles);
					if (fileFound == true) {
						n++;
					}					
				}
				if (n == files.size()){ // tutti i file cercati sono stati trovati
					result = true;
				}
			}			
		}

		return result;
	}

	/**
	 * Cerca ricorsivamente sotto dirName i file con le estensioni indicate.
	 * Ritorna null se dirName e' null o in caso di errore.
	 * 
	 * @param dirName
	 * @param extensions
	 * @return i file trovati
	 */
	private static Collection<File> listFiles(String dirName, String[] extensions) {
		Collection<File> files = null;
		boolean result = false;
		if (dirName != null) {
			File root = new File(dirName);
			boolean recursive = true;
			try {
				// With recursive true every subfolder is walked; an exception is logged and not
				// rethrown, leaving null, which filterFile treats as no match.
				files = FileUtils.listFiles(root, extensions, recursive);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
				if (e.getCause() != null)
					LOGGER.log(Level.SEVERE, e.getCause().getMessage());
				LOGGER.log(Level.SEVERE, "root: " + root);
				LOGGER.log(Level.SEVERE, "extensions: " + extensions);
			}
		}
		return files;
	}

	
	private static boolean searchOnAppSubFolder(List<String> files, String[] exts) {
		// The folder comes from Global.getAppFolderName, and its subfolders are included through
		// the recursive listing.
		String dirName = Global.getAppFolderName();
		boolean result = searchOnSubFolder(dirName, exts, files);

		return result;
	}
	
	/**
	 * Compares only the bare file name, exactly and case-sensitively; a null collection gives
	 * false.
	 */
	public static boolean filterFile(String fileName, Collection<File> files) {
		boolean result = false;
		if (files != null) {
			for (File file : files) {
				String name = file.getName();
				if (name.equals(fileName))
					result = true;
			}		
		}
		return result;
	}

	/**
	 * Keeps the text before the last File.separator: on Windows "C:\db\x.fdb" gives "C:\db". With
	 * no separator, lastIndexOf returns -1 and substring throws StringIndexOutOfBoundsException.
	 */
	public static String extractPath(String path_and_db) {
		String path = null;
		if (path_and_db != null) {
			path = path_and_db.substring(0, path_and_db.lastIndexOf(File.separator));			
		}
		return path;
	}

	
	/**
	 * The result keeps the leading separator: "C:\db\x.fdb" gives "\x.fdb". With no separator the
	 * start index is -1 and substring throws.
	 */
	public static String extractDb(String path_and_db) {
		String db = null;
		if (path_and_db != null) {
			db = path_and_db.substring(path_and_db.lastIndexOf(File.separator), path_and_db.length());
		}
		return db;
	}
}
