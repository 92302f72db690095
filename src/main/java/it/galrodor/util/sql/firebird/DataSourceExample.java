/*
 * Standalone demo that configures a Firebird simple data source, connects, prints the first two
 * columns of every row of one table, then closes.
 */
package it.galrodor.util.sql.firebird;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.firebirdsql.ds.FBSimpleDataSource;

public final class DataSourceExample {

	public static void main(String[] args) throws Exception {

		FBSimpleDataSource firebirdDataSource = new FBSimpleDataSource();
		firebirdDataSource.setDatabase("localhost/3050:c:/database/test_charset.fdb");
		firebirdDataSource.setDescription("An example database of employees");
		firebirdDataSource.setUserName("sysdba");
		firebirdDataSource.setPassword("masterkey");
		firebirdDataSource.setCharSet("utf-8");
		firebirdDataSource.setType("TYPE4"); // Set the connection to use Type 4 with a server
		firebirdDataSource.setLoginTimeout(10);

		firebirdDataSource.setEncoding("ISO8859_1");

		try {
			java.sql.Connection c = firebirdDataSource.getConnection("sysdba", "masterkey");
			Statement stmt = c.createStatement();
			// Columns are read by position, so the table needs at least two columns or
			// getString(2) throws.
			ResultSet rs = stmt.executeQuery("SELECT * FROM test_charset");
			while (rs.next()) {
				System.out.println("a1 = " + rs.getString(1) + ", a2 = " + rs.getString(2));
			}
			// Closing the statement also closes its result set, per JDBC.
			stmt.close();
			System.out.println("got connection");
			c.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println("sql exception: " + e.getMessage());
		}

	}
}
