/*
 * Firebird connection on top of DbConnection, opened through the Jaybird driver and kept in a
 * static cache keyed by database file name. factory returns the cached instance, reopening it when
 * either its status or the JDBC connection reports closed, and caches a new instance only when
 * opening produced a connection. open and close track a Status value and report problems as an
 * EnumSet of Error codes, with driver messages mapped to codes by substring. flush closes every
 * cached connection and empties the cache.
 */
package it.galrodor.util.sql.firebird;

import it.galrodor.db.DbConfig;
import it.galrodor.db.DbConnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.firebirdsql.jdbc.FBDriver;
import org.firebirdsql.jdbc.FBSQLException;

public class FirebirdDbConnection  extends DbConnection {
	
	private static final Logger LOGGER = Logger.getLogger(FirebirdDbConnection.class.getName());
	
	/**
	 * UNKNOWN until the first open or close; isClosed treats only CLOSED as closed.
	 */
	public enum Status {
		OPENED, CLOSED, UNKNOWN
    }

	private static Map<String, FirebirdDbConnection> dbConnMap = new HashMap<String, FirebirdDbConnection>();
	private Status status = Status.UNKNOWN;
		
	public Status getStatus() {
		return status;
	}
	
	public FirebirdDbConnection(String dbname) {
		super(dbname, DbConfig.dbconfig);
	}
	
	/**
	 * Uses the Db's file name as the cache key.
	 */
	public static FirebirdDbConnection factory(Db db) throws SQLException {
		return factory(db.getFilename());
	}
	
	// TODO: ottimizzare!?
	private static FirebirdDbConnection factory(String dbName) throws SQLException {
		// A first request opens a new instance; if open leaves no JDBC connection, the instance is
		// returned but not cached, so the next call starts again from scratch.
		FirebirdDbConnection fbConn = dbConnMap.get(dbName);
		if(fbConn==null) {
			fbConn = new FirebirdDbConnection(dbName);
			fbConn.open();		
			if(fbConn.getConnection()!=null) {
				dbConnMap.put(dbName, fbConn);
			}
		} else {
			// Two closed checks: the status field set by open and close, and the JDBC connection's
			// own flag, where a null connection counts as closed. If either says closed, the
			// instance is reopened in place after any disagreement is logged.
			boolean bClosed = fbConn.isClosed();
			// TODO: I due API seguenti resituiscono dei valori spesso discordi...
			Connection conn = fbConn.getConnection();
			boolean bClosed2 = true; // Considerata chiusa se la connessione è NULL
			if(conn!=null) {
				bClosed2 = conn.isClosed(); 
			}
 			if(bClosed==true || bClosed2==true) {
				if(bClosed==false && bClosed2==true) {
					LOGGER.log(Level.SEVERE, "fbConn.getConnection().isClosed() returns true while fbConn.isClosed() returns false");
				} else if(bClosed==true && bClosed2==false) {
					LOGGER.log(Level.SEVERE, "fbConn.getConnection().isClosed() returns false while fbConn.isClosed() returns true");
				}
				if(bClosed!=bClosed2) {
					// Checked only when the two flags disagree, with a 3-second timeout; the
					// result is only logged and the reopen happens regardless.
					boolean bValid = fbConn.getConnection().isValid(3);
					if(bValid==false) {
						LOGGER.log(Level.SEVERE, "fbConn.getConnection().isValid(...) returns false");
					}
				}
				// Reopen errors are logged, but the same instance is still returned.
				EnumSet<Error> errors = fbConn.open();
				if(errors.size() > 0) {
					LOGGER.log(Level.SEVERE, "Errors detected opening Fb connection");
					for(Error error : errors) {
						LOGGER.log(Level.SEVERE, error.toString());	
					}
				}
			}								
		}
		return fbConn;
	}


	@Override
	protected void openDbConnIfClosed() {
		if(this.dbConn == null) {
			LOGGER.log(Level.WARNING, "Connessione chiusa, lo stato è " + getStatus());
			super.openDbConnIfClosed();
			LOGGER.log(Level.WARNING, "... status is " + getStatus());
		}		
	}
	
	@Override
	public EnumSet<Error> close() {
		EnumSet<Error> errorCode = EnumSet.noneOf(Error.class);
		try {
			if(status!=Status.CLOSED && dbConn!=null) {
				dbConn.close();
				dbConn = null;
				status = Status.CLOSED;
				LOGGER.log(Level.INFO, "... db connection closed successfully.");
			} else {
				LOGGER.log(Level.WARNING, "...can't close the connection because it's already closed");
			}		
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, "... error closing db connection.");
			errorCode.add(Error.DB_CONN_ERROR_SQL);
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "... error closing db connection.");
			errorCode.add(Error.DB_CONN_ERROR_OTHER);
		}
		return errorCode;
	}

	
	/**
	 * Restituisce un insieme vuoto se la connessione é stata stabilita,
	 * altrimenti i codici di errore rilevati.
	 */
	
	@Override
	@Deprecated
	public EnumSet<Error> open() {
		// An OPENED status only triggers a warning; a new JDBC connection still replaces dbConn,
		// and the driver is registered on every call.
		EnumSet<Error> errorCodes = EnumSet.noneOf(Error.class);
		try {	
			if(status == Status.OPENED) {
				LOGGER.log(Level.WARNING, "Connection is already opened");
			}
			FBDriver d = new FBDriver();
			DriverManager.registerDriver(d);
			logConnection();
			int loginTimeout = 3;
			// Login waits up to 3 seconds; the socket timeout is 3000 ms and the connect timeout 3
			// seconds.
			DriverManager.setLoginTimeout(loginTimeout); // in secondi
			Properties properties = new Properties();
			properties.put("user", dbconfig.getDbUser());
			properties.put("password", dbconfig.getDbPassword());
			properties.put("soTimeout", "3000"); // milliseconds
			properties.put("connectTimeout", "3"); // seconds
			dbConn = DriverManager.getConnection(getDsn(), properties);
			status = Status.OPENED;
			LOGGER.log(Level.INFO, "... db connection opened successfully.");
		} catch(NoClassDefFoundError ex) {
			errorCodes.add(Error.DB_CONN_ERROR_OTHER);
			LOGGER.log(Level.SEVERE, ex.getMessage()); 
		} catch (FBSQLException ex) {
			LOGGER.log(Level.SEVERE, ex.getMessage());
			errorCodes = handleFBSQLEx(ex);
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, "Unable to connect to Dbms: " + ex.getMessage(), ex);
			errorCodes.add(Error.DB_CONN_ERROR_SQL);
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, ex.getMessage());
			errorCodes = handleEx(ex);
		}
		return errorCodes;
	}

	/**
	 * Maps a non-driver exception to one code by searching its message; a null message is treated
	 * as empty and falls through to DB_CONN_ERROR_OTHER.
	 */
	private EnumSet<Error> handleEx(Exception ex) {
		EnumSet<Error> errorCodes = EnumSet.noneOf(Error.class);
		String message = ex.getMessage() != null ? ex.getMessage() : "";
		int index1 = message.indexOf("firebird client library");
		int index6 = message.indexOf("no jaybird");
		
		if(index1 >0) {
			errorCodes.add(Error._DB_CONN_ERROR_EMBEDDED_CLIENT);
		} else if(index6>0) {
			errorCodes.add(Error.DB_CONN_ERROR_EMBEDDED_JAYBIRD);
		} else {
			// TODO: gestire in maniera diversa...
			LOGGER.log(Level.SEVERE, "Unable to connect to Dbms. Error code is " + errorCodes + " Message is " + ex.getMessage(), ex);
			errorCodes.add(Error.DB_CONN_ERROR_OTHER);
		}
		return errorCodes;
	}

	/**
	 * Maps a driver exception to one code by message fragment; checks run in a fixed order and the
	 * first match wins, so a message holding both the login fragment and I/O yields
	 * DB_CONN_ERROR_LOGIN.
	 */
	private EnumSet<Error> handleFBSQLEx(FBSQLException ex) {
		EnumSet<Error> errorCodes = EnumSet.noneOf(Error.class);
		String message = ex.getMessage();
		if(message!=null) {
			int index4 = message.indexOf("nable to complete network request");
			int index1 = message.indexOf("name and password");
			int index9 = message.indexOf("are not defined");
			int index2 = message.indexOf("I/O");			
			int index5 = message.indexOf("nsupported on-disk structure");
			int index6 = message.indexOf("no jaybird");
			int index7 = message.indexOf("not initialize class org.firebirdsql.gds.impl.jni.EmbeddedGDSImpl");
			int index8 = message.indexOf("not find or load the client library / embeded server");

			int index3= message.indexOf("no permission for read-write");
			int index10= message.indexOf("not a valid database");
			
			if(index9>0) {
				errorCodes.add(Error.DB_CONN_ERROR_FB_ROOT_ACCOUNT_CONFIG);
			} else if(index1>0) {
				errorCodes.add(Error.DB_CONN_ERROR_LOGIN);
			} else if(index4>0) {
				// Network failures are narrowed to service or host when their sub-fragment is
				// present; otherwise the generic network code is used.
				int index4a = message.indexOf("ndefined service gds_db/tcp"); 
				int index4b = message.indexOf("failed to locate host machine"); 
				if(index4a>0) {
					// FB Server non funzionante
					errorCodes.add(Error.DB_CONN_ERROR_NETWORK_JDBC_SERVICE);									
				} else if(index4b>0) {
					// Host non esistente
					errorCodes.add(Error.DB_CONN_ERROR_NETWORK_JDBC_HOST);									
				} else {
					errorCodes.add(Error.DB_CONN_ERROR_NETWORK_JDBC);					
				}
			} else if(index2>0) {
				errorCodes.add(Error.DB_CONN_ERROR_IO);
			} else if(index5>0) {
				errorCodes.add(Error.DB_CONN_ERROR_STRUCTURE);
			} else if(index6>0) {
				errorCodes.add(Error.DB_CONN_ERROR_EMBEDDED_JAYBIRD);
			} else if(index7>0 || index8>0) {
				errorCodes.add(Error._DB_CONN_ERROR_EMBEDDED_CLIENT);
			} else if(index3>0) {
				errorCodes.add(Error.DB_CONN_ERROR_WRITE_PERMISSION);
			} else if(index10>0) {
				errorCodes.add(Error.DB_CONN_ERROR_DB_CORRUPT);
			} else {
				errorCodes.add(Error.DB_CONN_ERROR_FBSQL);
				// TODO: gestire in maniera diversa...
				LOGGER.log(Level.SEVERE, "Unable to connect to Dbms. Error code is " + errorCodes + " Message is " + ex.getMessage(), ex);
			}			
		}
		return errorCodes;
	}

	/**
	 * Based only on the status field, so an instance never opened or closed (UNKNOWN) is reported
	 * as not closed.
	 */
	public boolean isClosed() {
		boolean closed;	        
		if(status.equals(Status.CLOSED)) {
			closed = true;
		} else {
			closed = false;
		}        
		return closed;
	}

		
	
	/**
	 * Closes every cached connection, then replaces the map with an empty one so later factory
	 * calls create new instances.
	 */
	public static void flush() {
		for(Map.Entry<String, FirebirdDbConnection> entry: dbConnMap.entrySet()) {
			LOGGER.log(Level.CONFIG, "Closing db " + entry.getKey() + "...");
			FirebirdDbConnection conn = entry.getValue();
			conn.close();
		}	
		dbConnMap = new HashMap<String, FirebirdDbConnection>();
	}

}
