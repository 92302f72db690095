package it.galrodor.db.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

public class JdbcUtil {
	
	/**
	 * Sets auto-commit off on the given connection and then commits immediately, so any pending work
	 * on that connection is committed.
	 */
	public static void disableAutoCommit(Connection connection) {
		try {
		    connection.setAutoCommit(false);
		    connection.commit();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
