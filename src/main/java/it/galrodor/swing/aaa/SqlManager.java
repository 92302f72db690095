/*
 * Runs ordered checks that decide whether the Firebird databases can be used and gathers the
 * problems found into an EnumSet of connection errors. Each of the first three stages adds at most
 * one error and sets stop, which skips every later stage; only when all pass are the listed
 * databases opened one by one. An empty result means every check passed.
 */
package it.galrodor.swing.aaa;

import it.galrodor.db.DbConfig;
import it.galrodor.db.DbConnection;
import it.galrodor.util.file.FileUtils;
import it.galrodor.util.lang.EnumUtils;
import it.galrodor.util.sql.firebird.FirebirdDbConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SqlManager extends it.galrodor.util.sql.SqlManager {
	
	private static final Logger LOGGER = Logger.getLogger(SqlManager.class.getName());

	public static EnumSet<DbConnection.Error> checkDb() {
		LOGGER.info("Config.osd: "+it.galrodor.swing.beans.Config.osd);
		if (it.galrodor.swing.beans.Config.osd == null){
			LOGGER.warning("Config.osd is NULL");
		}

		if (DbConfig.dbconfig == null) {
			LOGGER.warning("DbConfig.dbconfig is NULL");
		}

        EnumSet<DbConnection.Error> result = EnumSet.noneOf(DbConnection.Error.class);
        boolean stop = false;

        // Test installation of Firebird
		if (!stop) {
			// The Windows service is checked only when the OS is known, is Windows Vista or later,
			// and the server is local.
			if (it.galrodor.swing.beans.Config.osd != null && it.galrodor.swing.beans.Config.osd.isWindows()
					&& it.galrodor.swing.beans.Config.osd.isWinVistaOrBetter() && DbConfig.isLocalServer()) {
				boolean bwinservice = DbConfig.dbconfig.checkFirebirdService();
				if (!bwinservice) {
					result.add(DbConnection.Error.DB_CONN_ERROR_FB_WIN_SERVICE);
					stop = true;
				}
			}
		}

        // Test 2: DLL native support or Firebird Server support

		if (!stop) {
			// Both embedded libraries are probed, but the client-library error is reported only
			// when the Jaybird check passes, so at most one of the two appears.
			if (DbConfig.isEmbeddedFromConfig()) {
				boolean bDll_jaybird = DbConfig.checkFirebirdEmbeddedJaybirdSupport();
				boolean bDll_fbclient = DbConfig.checkFirebirdEmbeddedFbClientSupport();
				if (!bDll_jaybird) {
					result.add(DbConnection.Error.DB_CONN_ERROR_EMBEDDED_JAYBIRD);
					stop = true;
				} else {
					if (!bDll_fbclient) {
						result.add(DbConnection.Error._DB_CONN_ERROR_EMBEDDED_CLIENT);
						stop = true;
					}
				}
			} else {
				boolean bnetwork = DbConfig.dbconfig.checkFirebirdServerConnection();
				if (!bnetwork) {
					result.add(DbConnection.Error.DB_CONN_ERROR_NETWORK_CONN);
					stop = true;
				}
			}
		}

		if (!stop) {
			if (DbConfig.isFirebirdOnLocalhost()) {
				boolean bfilesexist = areFilePresents();
				if (!bfilesexist) {
					result.add(DbConnection.Error.DB_CONN_ERROR_MISSING_LOCAL_FILES);
					stop = true;
				}
			}
		}
		
		if (!stop) {
			EnumSet<DbConnection.Error> statusDb;
			// No early exit here: every database is tested and all their errors are merged into
			// one set.
			for (Db db : DbList.dblist) {
				statusDb = testDbConnection(db);
				EnumUtils.addAll(result, statusDb);
			}
		}

		for (DbConnection.Error error : result) {
			LOGGER.log(Level.WARNING, "Error: "+error);
		}
        
        return result;
	}
	
	public static EnumSet<DbConnection.Error> testDbConnection(Db db) {
		// Stays null if the connection cannot be built or open throws, because the exception is
		// only logged.
		EnumSet<DbConnection.Error> errorCodes = null;
		FirebirdDbConnection fbConn = null;
		try {
			fbConn = new FirebirdDbConnection(db.getFilename());
			
			// Siamo arrivati fino a qui: possiamo provare ad aprire il database...
			fbConn.open(); // Prima apertura: il risultato controllato e' quello della seconda
			errorCodes = fbConn.open();
			if (errorCodes.isEmpty()) {
				LOGGER.log(Level.FINE, "...getting Metada.");
				fbConn.getMetaData();
			} else {
				LOGGER.log(Level.WARNING, "dbcon.openFirebirdConn(" + db + "): Fallito !!! (errore = " + errorCodes + ")");
			}			
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, ex.getMessage());
		} finally{
			// Closing in finally releases the connection whether the open succeeded, failed or
			// threw.
			if(fbConn != null){
				fbConn.close();
			}
		}
		return errorCodes;
	}

	/**
	 * Builds one path per database from the configured directory, the separator and the database
	 * file name; the answer comes from FileUtils.exists applied to that list.
	 */
	public static boolean areFilePresents() {
		boolean b = false;
		String db_path = DbConfig.dbconfig.getDbPath();
		List<File> files = new ArrayList<File>();
		for (Db db : DbList.dblist) {
			String filename = db_path + it.galrodor.util.Config.dirSeparator + db.getFilename();
			File f = new File(filename);
			files.add(f);
		}
		b = FileUtils.exists(files);
		return b;
	}
	
	/**
	 * Stops at the first incompatible database; with an empty list the result stays false.
	 */
	public static boolean checkTablesCompatibility() {
		LOGGER.log(Level.FINER, "checkTablesCompatibility...");
		boolean result = false;
		for (Db db : DbList.dblist) {
			result = db.isDbCompatible();
			if(!result){
				break;
			}
		}
		return result;
	}

}
