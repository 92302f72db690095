/*
 * Two standalone static helpers: one prints a date before and after conversion to java.sql.Date,
 * the other opens and then closes a MySQL connection. Neither returns a value.
 */
package it.galrodor.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TypeUtils {
    public static void utilDateToSqlDate(Date date) {

        // Copies the epoch milliseconds, so both objects hold the same instant; a null date throws
        // NullPointerException here.
        java.sql.Date sqlDate = new java.sql.Date(date.getTime());

        System.out.println("Date    = " + date);
        System.out.println("SqlDate = " + sqlDate);
    }

    public static void connect() {
        Connection con = null;
        try {
            // Loads the MySQL driver class by name before connecting. Each failure is logged at
            // SEVERE with a null message, and the finally block closes any connection that was
            // obtained.
            Class.forName("com.mysql.jdbc.Driver").newInstance();
            con = DriverManager.getConnection("jdbc:mysql:///test", "root", "secret");
        } catch (InstantiationException inst_ex) {
            Logger.getLogger(TypeUtils.class.getName()).log(Level.SEVERE, null, inst_ex);
        } catch (IllegalAccessException arg_ex) {
            Logger.getLogger(TypeUtils.class.getName()).log(Level.SEVERE, null, arg_ex);
        } catch (ClassNotFoundException class_ex) {
            Logger.getLogger(TypeUtils.class.getName()).log(Level.SEVERE, null, class_ex);
        } catch (SQLException sql_ex) {
            Logger.getLogger(TypeUtils.class.getName()).log(Level.SEVERE, null, sql_ex);
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
