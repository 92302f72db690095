/*
 * Holds JDBC connection constants for Firebird through the Jaybird driver and chooses a default
 * folder for .fdb files by operating system. The URL and argument strings are built from one
 * another when the class loads. getDefaultFirebirdDbPath asks OsDetection which OS family the host
 * belongs to.
 */
package it.galrodor.db;

import it.galrodor.util.sys.OsDetection;

public class DbConsts {

	public final static String VERSION = "00.01";

	// New Generic
	public final static String JDBC_PREFIX = "jdbc:";
	public final static String LOCALHOST_NAME = "localhost";
	public final static String LOCALHOST_IP = "127.0.0.1";
	public final static String DBMS_DEF_HOST = "127.0.0.1";

	// Firebird
	public final static String FIREBIRD = "FIREBIRDSQL";
	public final static String FIREBIRD_ENCODING_UTF8 = "UTF8"; 
	public final static String JAYBIRD_CHARSET_UTF8 = "UTF-8";
	/**
	 * Expands to "?encoding=UTF8&charSet=UTF-8": the Firebird encoding name followed by the Java
	 * charset name for the same encoding.
	 */
	public final static String FIREBIRD_ARGS = "?encoding="+FIREBIRD_ENCODING_UTF8+"&charSet=" + JAYBIRD_CHARSET_UTF8;
	public final static String FIREBIRD_JDBC_NAME = "firebirdsql:";
	/**
	 * Evaluates to "jdbc:firebirdsql:".
	 */
	public final static String FIREBIRD_JDBC_URL = JDBC_PREFIX + FIREBIRD_JDBC_NAME;
	public final static String FIREBIRD_DRIVER_NAME = "org.firebirdsql.jdbc.FBDriver"; 
	public final static String FIREBIRD_DEF_USER = "sysdba";
	public final static String FIREBIRD_DEF_PASS = "masterkey";
	public final static int FIREBIRD_DEF_PORT = 3050;
	public final static String FIREBIRD_EMBEDDED = "embedded";
	public final static String defaultFirebirdDbPathWin = "C:\\firebird_data";

	public final static String defaultFirebirdDbPathOnLinuxServer = "/db";

	public final static String defaultFirebirdEmbedded = "./firebird_data";
	public final static String defaultFirebirdLocalServer = "./firebird_data";
	
	/**
	 * Restituisce il percorso predefinito dei file .fdb in base al sistema
	 * operativo
	 * 
	 * @param dbType
	 *            Tipo di connessione
	 * @return il percorso, oppure null se il sistema operativo non è
	 *         riconosciuto
	 */
	public static String getDefaultFirebirdDbPath(DbConfig.Type dbType) {

		String dbPath = null;

		OsDetection os = new OsDetection();

		// Checked in the order Unix, macOS, Windows, and the first match wins. Both non-Windows
		// branches return a relative path, which resolves against the process working directory.
		if (os.isUnixOrPosixUnix()) {

			dbPath = defaultFirebirdLocalServer;

		} else if (os.isMacOs()) {

			dbPath = defaultFirebirdLocalServer;

		} else if (os.isWin2000OrBetter()) {

			dbPath = defaultFirebirdDbPathWin;

		}

		return dbPath;

	}

	public static final int FORCE_DELETE = 1;

}
