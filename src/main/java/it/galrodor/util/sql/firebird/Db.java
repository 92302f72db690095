/*
 * Describes one Firebird database by file name, required version and detected version, and runs
 * DDL and catalog lookups against it. Each operation gets a connection from
 * FirebirdDbConnection.factory, which caches one connection per file name, and closes it when
 * done; the next factory call sees it closed and reopens it. Failures are logged and turned into
 * false or a partial count instead of being thrown.
 */
package it.galrodor.util.sql.firebird;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Db {
	
	private static final Logger LOGGER = Logger.getLogger(Db.class.getName());

	/**
	 * Version assumed until setVersion records one, so toString shows ver. 0 for a fresh instance.
	 */
	public static final String DEFAULT_DB_VERSION_DETECTED = "0";
	
	private String filename = null;
	private String ver = DEFAULT_DB_VERSION_DETECTED;
	private String req_ver = null;
		
	public String getFilename() {
		return filename;
	}
	
	/**
	 * Returns the full file name, the same value as getFilename.
	 */
	public String getShortname() {
		return filename;
	}

	public String getRequiredVersion() {
		return req_ver;
	}
	
	public String getVersion() {
		return ver;
	}
	
	public void setVersion(String ver) {
		this.ver = ver;
	}
	
	public Db(String filename, String req_ver) {
		this.filename = filename;
		this.req_ver = req_ver;
	}
	
	@Override
	public String toString() {
		String result = getFilename() + " (ver. " + getVersion() + ")";
		return result;
	}
	
	/**
	 * Runs each statement on one connection and returns how many reported success; a failing
	 * statement is logged and the rest still run. A null list returns 0 without connecting, and if
	 * no connection can be obtained the count stays 0. Example: three statements where the second
	 * throws give 2.
	 */
	public int exDdl(List<String> queries) {
		int count = 0;
		if(queries!=null) {
			FirebirdDbConnection dbConn = null;
			try {
				dbConn = FirebirdDbConnection.factory(this);
				for(String query: queries) {
					try {
						boolean success = dbConn.exDdl(query); 
						if(success) {
							count++;
						}
					} catch(Exception ex) {
						LOGGER.log(Level.SEVERE, "Errore nell'esecuzione della query: " + query, ex);
					}
				}
			} catch(SQLException e) {
				LOGGER.log(Level.SEVERE, "Errore nella connessione al db: " + this.getShortname());
			} finally {
				if(dbConn!=null) {
					// Closes the instance held in the factory cache; the next factory call for
					// this file reopens it.
					dbConn.close();
				}
			}
		}		
		return count;
	}
	
	/**
	 * Single-statement variant that returns the connection's own result, or false when connecting
	 * or executing throws.
	 */
	public boolean exDdl(String query) {
		boolean success = false;
		FirebirdDbConnection dbConn = null;
		try {
			dbConn = FirebirdDbConnection.factory(this);
			boolean result = dbConn.exDdl(query);
			success = result;
		} catch(Exception ex) {
			LOGGER.log(Level.SEVERE, "Errore nell'esecuzione della query: " + query, ex);
		} finally {
			if(dbConn!=null) {
				dbConn.close();
			}
		}
		return success;
	}

	/**
	 * True when the catalog has at least one column row matching both names case-insensitively;
	 * any failure gives false.
	 */
	public boolean isFieldExists(String fieldName, String tableName) {
		boolean found = false;
		FirebirdDbConnection pagheDbcon = null;
		ResultSet rs = null;	
		String query = getQueryForFieldExistence(fieldName, tableName); 
		try {
			pagheDbcon = FirebirdDbConnection.factory(this);
			rs = pagheDbcon.exQuery(query);
			if(rs != null) {
				if(rs.next()) {
					found = true;
				} else {
					// vuoto!	
				}
			}
		} catch(Exception ex) {
			LOGGER.log(Level.SEVERE, "Errore nell'esecuzione della query: " + query, ex);
		} finally {
			if(pagheDbcon!=null) {
				// The result set is released before the connection is closed.
				pagheDbcon.closeStatement(rs);
				pagheDbcon.close();
			}
		}
		return found;
	}
	
	@SuppressWarnings("unused")
	private boolean isTableExists(String tableName) {
		boolean found = false;
		String query = getQueryForTableExistence(tableName); 
		FirebirdDbConnection pagheDbcon = null;
		ResultSet rs = null;
		try {
			pagheDbcon = FirebirdDbConnection.factory(this);
			rs = pagheDbcon.exQuery(query);
			if(rs != null) {
				if(rs.next()) {
					found = true;
				} else {
					// vuoto!	
				}			
			}
		} catch(Exception ex) {
			LOGGER.log(Level.SEVERE, "Errore nell'esecuzione della query: " + query, ex);
		} finally {
			if(pagheDbcon!=null) {
				pagheDbcon.closeStatement(rs);
				pagheDbcon.close();
			}
		}
		return found;
	}
	
	@SuppressWarnings("unused")
	private boolean areFieldsOnPkOld(String tableName, int n) {
		boolean found = false;
		FirebirdDbConnection pagheDbcon = null;
		String query = getQueryCountingFieldOnPk(tableName); 	
		ResultSet rs = null;
		try {
			pagheDbcon = FirebirdDbConnection.factory(this);
			rs = pagheDbcon.exQuery(query);
			// rs.next() here also moves onto the single count row, which the else branch then
			// reads.
			if(rs != null && !rs.next()) { // TODO: Sospetto
				LOGGER.log(Level.SEVERE, "Probabile errore nella sintassi della query: " + query);	
			} else if(rs != null) {
				int result = rs.getInt(1); // Keep this order.		
				if(result==n) {
					found = true;
				}
			}
		} catch(Exception ex) {
			LOGGER.log(Level.SEVERE, "Errore nell'esecuzione della query: " + query, ex);
		} finally {
			if(pagheDbcon!=null) {
				pagheDbcon.closeStatement(rs);
				pagheDbcon.close();
			}
		}
		return found;
	}
	
	public String getQueryForFieldExistence(String fieldName, String tableName) {
		String sql = "SELECT RDB$FIELD_NAME as FieldName FROM RDB$RELATION_FIELDS WHERE LOWER(RDB$FIELD_NAME) = LOWER('" + FirebirdSQL.escapeSql(fieldName) + "') AND LOWER(RDB$RELATION_NAME) = LOWER('" + FirebirdSQL.escapeSql(tableName) + "');";
		return sql;
	}
	
	public String getQueryCountingFieldOnPk(String tableName) {
		String subQuery = getPkFiledsList(tableName);
		String query = "SELECT COUNT(*) FROM (" + subQuery + ")";
		return query;
	}
	
	/**
	 * Unlike the existence queries, the relation name is compared without LOWER, so tableName must
	 * match the name as stored in the catalog.
	 */
	private String getPkFiledsList(String tableName) {
		String q = "Select ix.rdb$index_name as index_name, sg.rdb$field_name as field_name, rc.rdb$relation_name as table_name" +
				" from rdb$indices ix left join rdb$index_segments sg on ix.rdb$index_name = sg.rdb$index_name" +
				" left join rdb$relation_constraints rc on rc.rdb$index_name = ix.rdb$index_name" +
				" where rc.rdb$constraint_type = 'PRIMARY KEY' AND rc.rdb$relation_name = '" + FirebirdSQL.escapeSql(tableName) + "'";		
		return q;
	}
	
	public String getQueryForTableExistence(String tableName) {
		String sql = "select rdb$relation_name as TableName from rdb$relations where rdb$view_blr is null" + 
				"\tand (rdb$system_flag is null or rdb$system_flag = 0) and LOWER(rdb$relation_name) = LOWER('" + FirebirdSQL.escapeSql(tableName) + "')";
		return sql;
	}

}
