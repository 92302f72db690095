/*
 * Static helpers for Firebird SQL work: parsing and formatting dates in two fixed patterns,
 * today's date as JDBC types or as an SQL keyword, quoting strings for literals, counting database
 * files, reading server time, and inserting a file as a blob. The date and file helpers delegate
 * to DateUtils or FileIO, and the two database methods close the connection they use.
 */
package it.galrodor.util.sql.firebird;

import it.galrodor.util.date.DateUtils;
import it.galrodor.util.file.FileIO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * SQL Utils.
 *
 */
public class FirebirdSQL {
	
	
	private static final Logger LOGGER = Logger.getLogger(FirebirdSQL.class.getName());

	/**
	 * Not final, so reassigning it changes every later parse that reads it.
	 */
	public static String DATE_PATTERN_DEFAULT = "yyyy-MM-dd"; // MySql, Firebird (in US)
	public static String DATE_PATTERN_IT = "dd.MM.yyyy"; // It.

	public static Date stringToDateAsMysql(String str) {
		Date date = null;
		date = DateUtils.string2Date(str, DATE_PATTERN_DEFAULT);
		return date;
	}
	
	/**
	 * Parses dd.MM.yyyy, while stringToDateAsMysql parses yyyy-MM-dd; both delegate to
	 * DateUtils.string2Date.
	 */
	public static Date stringToDate(String str) {
		Date date = null;
		date = DateUtils.string2Date(str, DATE_PATTERN_IT);
		return date;
	}

	public static String cal2StringFirebird(Calendar cal) {	
		Date date = cal.getTime();
		String strDate = date2StringFirebird(date);
		return strDate;
	}
	
	/**
	 * Formats with the dd.MM.yyyy pattern; a null date returns null, and a new formatter is
	 * created per call.
	 */
	public static String date2StringFirebird(Date date) {
		String strDate = null;
		if (date != null) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN_IT);
				strDate = format.format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return strDate;	
	}

	public static java.sql.Date getTodayDate() {
		Date today = DateUtils.getTodayDate();
		java.sql.Date sqlToday = new java.sql.Date(today.getTime());
		return sqlToday;
	}
	
	public static Timestamp getTodayTimestamp() {
		Date today = DateUtils.getTodayDate();
		Timestamp timestamp = new Timestamp(today.getTime());
		return timestamp;
	}
	
	/**
	 * Returns the SQL keyword itself, for embedding in query text so the server's date is used
	 * instead of a bound value.
	 */
	public static String getTodayToken() {
		String token = "CURRENT_DATE";
		return token;
	}

	/**
	 * Binds the file's bytes as a stream to the first placeholder, so query needs a ? at position
	 * 1. The given connection is closed in finally whether or not the insert succeeds, so the
	 * caller must not reuse it.
	 */
	public void insertBlob(Connection c, String query, String filename) {
		PreparedStatement stmt = null;
		int parameterIndex = 1;
		try {
			stmt = c.prepareStatement(query);
			// try-with-resources closes the file stream after executeUpdate has consumed it.
			try (FileInputStream inputStream = new FileInputStream(filename)) {
				stmt.setBlob(parameterIndex, inputStream);
				stmt.executeUpdate();
			}
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				c.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// TODO: Move somewhere else ...
	///////////////////////////////////////////////////////////////////////////////////////////////
	
	public static int countFdbFile(String path) {
		File f = new File(path);
		int count = FileIO.getFileCount(f,"fdb");
		return count;
	}
	
	
	/**
	 * Opens its own connection instead of going through the factory cache, so closing it leaves
	 * cached connections untouched. rdb$database has one row, so the loop reads it once; on
	 * failure null is returned.
	 */
	public static Timestamp getServerTimeOld(String db_filename) {
		Timestamp serverTimestamp = null;
		Date serverDate = null;
		FirebirdDbConnection dbConn = null;
		ResultSet rs = null;
		try {
			dbConn = new FirebirdDbConnection(db_filename);
			dbConn.open();
				String queryString = "SELECT current_date, current_timestamp FROM rdb$database;";
				rs = dbConn.exQuery(queryString);
				if(rs != null) {
					while(rs.next()) {
						serverDate = rs.getDate(1); // Keep this order.
						serverTimestamp = rs.getTimestamp(2); // Keep this order.
					}
				}
				LOGGER.log(Level.CONFIG, "serverTimestamp: "+ DateUtils.timestampToString(serverTimestamp) + " | date: " + DateUtils.date2String(serverDate));
		} catch(SQLException ex) {
			LOGGER.log(Level.SEVERE, ex.getMessage());
		} catch(Exception ex) {
			LOGGER.log(Level.SEVERE, ex.getMessage());		
		} finally {
			dbConn.closeStatement(rs);
			dbConn.close();
		}
		return serverTimestamp;
	}
	
	/**
	 * TODO: questo metodo va spostato in Paghe !? Oppure no ?
	 */
	public static String escapeSql(String input) {
		if (input == null)
			return null;
		return input.replace("'", "''");
	}
	

}
