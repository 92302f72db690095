/*
 * Static helpers that read single values from the application's databases, either through Cayenne
 * raw queries or over a direct Firebird JDBC connection. The id helpers build a SELECT MAX query
 * and hand it to getNewId, which resolves the logical db name to a Cayenne map and returns MAX +
 * 1. The StartAt variants then raise that result to at least start_from + 1. The DBINFO helpers
 * read VALORE by row ID, using ID 1 as the database version and ID 4 as the required client
 * version, with "0" when nothing comes back.
 */
package it.galrodor.paghe.sql;

import it.galrodor.paghe.logic.Config;
import it.galrodor.swing.aaa.Db;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.misc.VersionCheck;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.firebird.FirebirdDbConnection;
import it.galrodor.util.string.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.DataRow;

public class SqlManager extends it.galrodor.swing.aaa.SqlManager {

	private static final Logger LOGGER = Logger.getLogger(SqlManager.class.getName());

	/**
	 * Torna il max + 1 del campo campo_id di DB
	 */
	public static Integer getMaxIdFromTable(String dbname, String tablename, String fieldname1, String fieldname2,
			int id) {
		// A start of 0 sets the floor at 1, which getNewId already reaches when the table is
		// empty.
		Integer newId = getMaxIdFromTableStartAt(0, dbname, tablename, fieldname1, fieldname2, id);
		return newId;
	}

	public static Integer getMaxIdFromTable(String dbname, String tablename, String fieldname) {
		Integer newId = getMaxIdFromTableStartAt(0, dbname, tablename, fieldname);
		return newId;
	}

	/**
	 * Unlike the int overloads, this one applies no start floor and returns getNewId's result
	 * directly.
	 */
	public static Integer getMaxIdFromTable(String dbname, String tablename, String fieldname1, String fieldname2,
			String id) {
		LOGGER.log(Level.FINER, "SqlManager.getMaxIdFromTable");
		// id is concatenated as given, so a text key must arrive already quoted as an SQL literal.
		String query = "SELECT MAX(" + fieldname1 + ") FROM " + tablename + " WHERE " + fieldname2 + " = " + id;
		Integer newId = getNewId(dbname, query);
		return newId;
	}

	public static Integer getMaxIdFromTableStartAt(int start_from, String dbname, String tablename, String fieldname1,
			String fieldname2, int id) {
		LOGGER.log(Level.FINER, "SqlManager.getMaxIdFromTable");
		String query = "SELECT MAX(" + fieldname1 + ") FROM " + tablename + " WHERE " + fieldname2 + " = " + id;
		// Example: with start_from 100 and a current MAX of 7, getNewId gives 8 and the floor
		// raises it to 101. With a MAX of 150 the result stays 151.
		Integer newId = getNewId(dbname, query);
		// è possibile cambiare qui il primo valore che può essere assegnato al campo:
		newId = MathUtils.getMax(start_from + 1, newId);
		return newId;
	}

	public static Integer getMaxIdFromTableStartAt(int start_from, String dbname, String tablename, String fieldname) {
		String query = "SELECT MAX(" + fieldname + ") FROM " + tablename;
		Integer newId = getNewId(dbname, query);
		// è possibile cambiare qui il primo valore che può essere assegnato al campo:
		newId = MathUtils.getMax(start_from + 1, newId);
		return newId;
	}

	public static Integer getNewId(String dbName, String query) {
		// The result is read from the column named MAX, which is the name a bare MAX(...)
		// aggregate gets in the row. Queries sent here must therefore select exactly that.
		List<DataRow> list = CayennePoConnection.query(Config.getDbList().getMapName(dbName), query);
		Number lastId = null; // per essere sicuro di non avere un errore inizializzo questo campo a null
		if (list != null) {
			DataRow dataRow = list.get(0);
			lastId = (Number) dataRow.get("MAX");
		}
		// An empty table gives a NULL MAX, and a null list gives no row at all; both count as 0.
		// The new id is then 1, and a MAX of 41 gives 42.
		if (lastId == null) {
			lastId = 0;
		}
		Integer newId = new Integer(lastId.intValue() + 1);
		LOGGER.log(Level.FINE, "Nuovo id: " + newId);
		return newId;
	}

	/**
	 * Returns null when the query returns no list, leaving the "0" default to the callers. The
	 * cast requires VALORE to be a text column.
	 */
	public static String getDbInfoValue(Db db, int id) {
		String valore = null;
		String queryString = "SELECT VALORE FROM DBINFO WHERE ID = " + id;
		List<DataRow> lists = CayennePoConnection.query(Config.getDbList().getMapName(db), queryString);
		if (lists != null) {
			DataRow dataRow = lists.get(0);
			valore = (String) dataRow.get("VALORE");
		}
		return valore;
	}

	@SuppressWarnings("unused")
	private static int countRecords(ResultSet rs) {
		int recordCount = 0;
		// calcolo il numero di records
		if (rs != null) {
			try {
				while (rs.next()) {
					recordCount++;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return recordCount;
	}

	/**
	 * Opens its own JDBC connection instead of going through Cayenne and always closes it in
	 * finally. It returns "" when there is no row or when an error occurs (the error is only
	 * logged), and the last row's VALORE when there are several. Null comes back only for an SQL
	 * NULL.
	 */
	public static String getDbInfoValueJdbc(Db db, int id) {
		String value = "";
		FirebirdDbConnection dbcon = null;
		ResultSet rs = null;
		try {
			dbcon = FirebirdDbConnection.factory(db);
			String query = "SELECT VALORE FROM DBINFO WHERE ID = " + id;
			rs = dbcon.exQuery(query);
			if (rs != null) {
				while (rs.next()) {
					value = rs.getString("VALORE");
				}
			}
			LOGGER.log(Level.FINE, "Valore = " + value);
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, ex.getMessage());
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, ex.getMessage());
		} finally {
			if (dbcon != null) {
				dbcon.closeStatement(rs);
				dbcon.close();
			}
		}

		return value;
	}

	public static String getDbVersion(Db db) {
		LOGGER.log(Level.FINER, "Getting db version for " + db + " ...");
		// DBINFO row 1 holds the database version.
		String version = SqlManager.getDbInfoValue(db, 1);
		if (version == null) {
			version = "0";
		}
		return version;
	}
	
	public static String getDbVersionJdbc(Db db) {
		LOGGER.log(Level.FINER, "Getting db version required for " + db + " ...");
		// Same lookup as getDbVersion but over JDBC. Because getDbInfoValueJdbc starts from "",
		// the "0" default applies only to an SQL NULL value.
		String version = SqlManager.getDbInfoValueJdbc(db, 1);
		if (version == null) {
			version = "0";
		}
		return version;
	}

	public static String getClientVersionRequired(Db db) {
		LOGGER.log(Level.FINER, "Getting db version required for " + db + " ...");
		String version = SqlManager.getDbInfoValue(db, 4); // 4 = Versione del client richiesta
		if (version == null) {
			version = "0";
		}
		return version;
	}

	public static String getClientVersionRequiredJdbc(Db db) {
		LOGGER.log(Level.FINER, "Getting db version required for " + db + " ...");
		String version = SqlManager.getDbInfoValueJdbc(db, 4); // 4 = Versione del client richiesta
		if (version == null) {
			version = "0";
		}
		return version;
	}
	
	
	/**
	 * Compares only the first five characters of both version strings. Returns false when
	 * GalrodorApp.appinfo is null.
	 */
	public static boolean isClientCompatible() {
		// Confronto la versione del client con quella richiesta
		boolean b = false;
		String v_client_req = Config.getDbList().getClientRequired();
		String client_ver = null;
		if (GalrodorApp.appinfo != null) {
			client_ver = GalrodorApp.appinfo.getAppVersion();
			client_ver = StringUtils.left(client_ver, 5);
			v_client_req = StringUtils.left(v_client_req, 5);
			// Cutting to five characters turns "1.4.2-beta" into "1.4.2", but "1.10.2" becomes
			// "1.10.", so both strings are compared in that shortened form.
			b = VersionCheck.checkRequiredVersion(client_ver, v_client_req);
		}
		return b;
	}


}
