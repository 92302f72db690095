/*
 * Base class for JDBC database connections. Subclasses supply open() and close() and fill the
 * protected dbConn, and this class runs SQL over that connection. The shared state is dbConn,
 * where null means no connection. exQuery, exDdl and exUpdate each try open() again through
 * openDbConnIfClosed and then re-check dbConn before use. Connection details are read from, and
 * driver metadata written to, the DbConfig given to the constructor. Statements opened by exQuery
 * stay open until the caller releases them through closeStatement.
 */
package it.galrodor.db;

import it.galrodor.types.Consts;
import it.galrodor.util.ErrorHandler;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.EnumSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class DbConnection {

	private static final Logger LOGGER = Logger.getLogger(DbConnection.class.getName());

	/**
	 * Italian user-facing messages; most are attached to Error constants below, which expose them
	 * through getErrorMessage and toString.
	 */
	public static final String _strUnknown = "Errore di connessione sconosciuto";

	public static final String _strEmbedded_client = "Impossibile trovare le librerie Firebird native per il collegamento embedded";
	public static final String _strEmbedded_jaybird = "Impossibile trovare le librerie Jaybird native per il collegamento embedded";

	public static final String _strEmbedded_classpath = "Errore nel classpath Java";
	public static final String _strNetwork_jdbc = "Errore di collegamento Jdbc con il dbms Firebird";
	public static final String _strNetwork_jdbc_service = "Errore servizio gds_db/tcp";
	public static final String _strNetwork_jdbc_host = "Impossibile contattare l'host sulla rete";
	public static final String _strNetwork_conn = "Errore di collegamento con il dbms Firebird";
	public static final String _strSecurity = "Credenziali di accesso al dbms Firebird non valide";
	public static final String _strOnDiskStructure = "Struttura tabelle sul disco non valida";
	public static final String _strDbErrorIO = "Errore di accesso alle tabelle: file non trovati. Verificare di aver configurato correttamente il percorso Fdb.";
	public static final String _strFbSqlError = "Errore di collegamento causato da comando FbSql errato";
	public static final String _strFbServiceError = "Servizio Firebird non in esecuzione";
	public static final String _strFbRootAccountService = "Configurazione errata del dbms Firebird: utente di root assente";
	public static final String _strSqlError = "Errore di collegamento causato da comando Sql errato";
	public static final String _strOtherError = "Altro errore di collegamento non specificato";
	public static final String _strWritePermission = "Permessi di scrittura non sufficienti sui file .fdb";
	public static final String _strDbCorrupt = "Database corrotto";
	public static final String _strFdbAccountConfig = "Errata configurazione del dbms Firebird";
	public static final String _strMissingFiles = "File Fdb assenti";

	/**
	 * Each constant pairs a numeric code with a message. toString returns the message, so
	 * concatenating an Error into text shows that message rather than the constant name. Codes are
	 * not unique: DB_CONN_ERROR_MISSING_LOCAL_FILES and CLIENT_NOT_COMPATIBLE both use 4, so
	 * getCode() alone cannot tell them apart.
	 */
	public enum Error {

		DB_CONN_ERROR_NETWORK_CONN(1, _strNetwork_conn),

		DB_CONN_ERROR_NETWORK_JDBC(2, _strNetwork_jdbc),

		DB_CONN_ERROR_NETWORK_JDBC_SERVICE(51, _strNetwork_jdbc_service),

		DB_CONN_ERROR_NETWORK_JDBC_HOST(52,	_strNetwork_jdbc_host),

		DB_CONN_ERROR_MISSING_LOCAL_FILES(4,	_strMissingFiles),

		DB_CONN_ERROR_IO(5,	_strDbErrorIO),

		DB_CONN_ERROR_STRUCTURE(6, _strOnDiskStructure),

		DB_CONN_ERROR_FBSQL(7, _strFbSqlError),

		DB_CONN_ERROR_SQL(8, _strSqlError),

		DB_CONN_ERROR_OTHER(9, _strOtherError),

		DB_CONN_ERROR_LOGIN(10, _strSecurity),

		DB_CONN_ERROR_FB_WIN_SERVICE(11, _strFbServiceError),

		DB_CONN_ERROR_FB_ROOT_ACCOUNT_CONFIG(12, _strFbRootAccountService),

		DB_CONN_ERROR_EMBEDDED_JAYBIRD(21, _strEmbedded_jaybird),

		_DB_CONN_ERROR_EMBEDDED_CLIENT(22, _strEmbedded_client),

		DB_CONN_ERROR_EMBEDDED_JAVA_CLASSPATH(23, _strEmbedded_classpath),

		DB_CONN_ERROR_WRITE_PERMISSION(24, _strWritePermission),

		DB_CONN_ERROR_DB_CORRUPT(25, _strDbCorrupt),

		TABLES_NOT_COMPATIBLE(3, "Tabelle non compatibili (aggiornare)"),

		CLIENT_NOT_COMPATIBLE(4, "Client non compatibili (aggiornare)"),

		DB_CONN_ERROR_UNKNOWN(99, _strUnknown); 

		private String msg1 = "";
		private int code = 0;

		Error(int code, String msg) {
			this.code = code;
			this.msg1 = msg;
		}

		public int getCode() {
			return code;
		}

		public String getErrorMessage() {
			return this.msg1;
		}
		
		@Override
		public String toString() {
			return this.msg1;
		}
	}

	/**
	 * Null means not opened or reopening failed; subclasses assign it in open(), and every query
	 * method tests it before use.
	 */
	protected Connection dbConn = null;

	protected DbConfig dbconfig = null;
	protected String dbname = null;

	/**
	 * A set lets one attempt report several failure causes together.
	 */
	public abstract EnumSet<Error> open();
	public abstract EnumSet<Error> close();

	private DbConnection() {
	}
	
	/**
	 * Stores only the name and configuration; no connection exists until a subclass's open() runs.
	 */
	public DbConnection(String dbname, DbConfig dbconfig) {
		this.dbname = dbname;
		this.dbconfig = dbconfig;
	}

	/**
	 * Legge i metadati della connessione (driver JDBC e DBMS) e li salva
	 * nella configurazione
	 */
	public void getMetaData() {
		LOGGER.log(Level.FINE, "DbConnection.getMetaData");

		DatabaseMetaData conMD = null;

		try {

			// conMD legge i metadati dal DBMS
			if (this.dbConn != null) {
				// Only reached with a live connection; with dbConn null the method returns without
				// changing dbconfig.
				conMD = this.dbConn.getMetaData();
				dbconfig.meta_jdbc_driver_name = conMD.getDriverName();
				dbconfig.meta_jdbc_driver_version = conMD.getDriverVersion();
				dbconfig.meta_dbms_name = conMD.getDatabaseProductName();
				dbconfig.meta_dbms_version = conMD.getDatabaseProductVersion();
				// Joins major and minor numbers, e.g. 4 and 2 become "4.2".
				dbconfig.meta_jdbc_version = conMD.getJDBCMajorVersion()+ "."+ conMD.getJDBCMinorVersion();

				LOGGER.log(Level.CONFIG, "meta_jdbc_driver_name: " + dbconfig.meta_jdbc_driver_name);
				LOGGER.log(Level.CONFIG, "meta_jdbc_driver_version: " + dbconfig.meta_jdbc_driver_version);
				LOGGER.log(Level.CONFIG, "meta_dbms_name: " + dbconfig.meta_dbms_name);
				LOGGER.log(Level.CONFIG, "meta_dbms_version: " + dbconfig.meta_dbms_version);
				LOGGER.log(Level.CONFIG, "meta_jdbc_version: " + dbconfig.meta_jdbc_version);
			}
		} catch (SQLException ex) {
			// Failures go to ErrorHandler for display; fields assigned before the failing call
			// keep their new values.
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		} catch (Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	/**
	 * Must be called after a successful open(): with dbConn null the call throws
	 * NullPointerException, which this catch does not handle.
	 */
	public void disableAutocommit() {
		//Disable auto-commit
		try {
			dbConn.setAutoCommit(false);
		} catch (SQLException ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	/**
	 * Tests only for null, not Connection.isClosed(). The error set returned by open() is
	 * discarded, so each caller re-checks dbConn afterwards.
	 */
	protected void openDbConnIfClosed(){
		if ( this.dbConn == null ){
			LOGGER.log(Level.WARNING, "Connessione chiusa, tento di riaprirla...");
			open();
		}
	}


	/**
	 * Esegue un comando di aggiornamento
	 * 
	 * @param query
	 *            Query da eseguire
	 * @return Integer Risultato della query
	 **/
	private int exUpdate(String query) {

		// Stays 0 when there is no connection or the update throws, so a 0 result looks the same
		// as an update that touched no rows.
		int intReturnedCode = 0;
		Statement stat = null;
		
		this.openDbConnIfClosed();
		
		if (this.dbConn != null){
			try {
				stat = this.dbConn.createStatement();
	
				LOGGER.log(Level.FINE, "Eseguo query: " + query);
	
				intReturnedCode = stat.executeUpdate(query);
	
			}
			catch (SQLException ex) {
	            LOGGER.log(Level.SEVERE, ex.getMessage());
			}
		} else {
			LOGGER.log(Level.SEVERE, "Connessione chiusa, impossibile eseguire query: " + query);
		}
		return intReturnedCode;
	}
	
	/**
	 * Returns null if no connection could be opened or the query failed. The statement stays open
	 * because closing it would also close the result set; the caller frees both with
	 * closeStatement(ResultSet).
	 */
	public ResultSet exQuery(String query) {

		ResultSet rs = null;
		Statement stat = null;
		
		this.openDbConnIfClosed();
		
		if (this.dbConn != null){
			try {
				stat = this.dbConn.createStatement();
				LOGGER.log(Level.FINE, "Eseguo query: " + query);
				rs = stat.executeQuery(query);
			}
			catch (SQLException ex) {
	            LOGGER.log(Level.SEVERE, ex.getMessage());
			}
		} else {
			LOGGER.log(Level.SEVERE, "Connessione chiusa, impossibile eseguire query: " + query);
		}
		return rs;
	}

	/**
	 * Esegue una DDL
	 * 
	 * @param query
	 *            Comando da eseguire
	 * @return true se il comando è stato eseguito
	 */
	public boolean exDdl(String query) {
		// Becomes true only if execute() returns without an exception; the boolean execute()
		// returns, which says whether a result set was produced, is ignored.
		boolean b = false;
		Statement stat = null;
		
		this.openDbConnIfClosed();
		
        if (this.dbConn != null){
			try {
				stat = this.dbConn.createStatement();
	
				LOGGER.log(Level.FINE, "Eseguo query: " + query);
	
				stat.execute(query);
				b = true;
			}
			catch (SQLException ex) {
				LOGGER.log(Level.SEVERE, ex.getMessage());
			}
			finally {
				// Released on success and failure alike, since a DDL command leaves no result set
				// that needs the statement.
				closeStatement(stat);
			}
		} else {
			LOGGER.log(Level.SEVERE, "Connessione chiusa, impossibile eseguire query: " + query);
		}
		return b;
	}

	/**
	 * Restituisce l'handler alla connessione per poterne effettuare controlli
	 * sullo stato
	 * 
	 * @return Connection Handler alla connessione
	 **/
	public Connection getConnection() {
		return this.dbConn;
	}

	/**
	 * Logs settings at CONFIG level with the password masked; dbconfig must be non-null or the
	 * first getter call throws NullPointerException.
	 */
	public void logConnection() {

		LOGGER.log(Level.CONFIG,
				"db: " + this.dbname);
		LOGGER.log(Level.CONFIG,
				"host: " + this.dbconfig.getDbHost());
		LOGGER.log(Level.CONFIG,
				"user: " + this.dbconfig.getDbUser());
		LOGGER.log(Level.CONFIG,
				"password: " + "****");
		LOGGER.log(Level.CONFIG,
				"port: " + this.dbconfig.getDbPort());
		LOGGER.log(Level.CONFIG,
				"base dsn: " + getBaseDsn());
		LOGGER.log(Level.CONFIG,
				"full dsn: " + getDsn());
	}

	private String getDsnForDb(String dbname) {
		return this.dbconfig.getDsnForDbWithArgs(dbname);
	}

	private String getBaseDsn() {
		return this.dbconfig.getBaseDsn();
	}
	
	/**
	 * Both DSN forms are built by DbConfig; this one applies it to the instance's own dbname.
	 */
	protected String getDsn() {
		return getDsnForDb(this.dbname);
	}

	/**
	 * Closing the statement that produced the result set also closes the result set, per JDBC.
	 * Null input and already-closed statements are skipped, and SQL errors are logged rather than
	 * thrown.
	 */
	public void closeStatement(ResultSet rs) {
		if (rs != null){
			try {
				Statement stmt = rs.getStatement();
				if (stmt != null){
					if (!stmt.isClosed()) {
						stmt.close();
					}
				}
			} catch (SQLException ex) {
				LOGGER.log(Level.SEVERE, ex.getMessage());
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Null-safe and repeatable; errors are logged and printed instead of propagated, so it can run
	 * inside a finally block.
	 */
	public void closeStatement(Statement stmt) {
		try {
			if (stmt != null) {
				if (stmt != null) {
					if (!stmt.isClosed()) {
						stmt.close();
					}
				}
			}
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, ex.getMessage());
			ex.printStackTrace();
		}
	}

}
