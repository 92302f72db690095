/*
 * Requests Firebird database statistics through Jaybird, from an instance or a static method,
 * printing any SQLException's stack trace instead of propagating it.
 */
package it.galrodor.util.sql.firebird;

import java.sql.SQLException;
import java.util.logging.Logger;

import org.firebirdsql.management.FBBackupManager;
import org.firebirdsql.management.FBMaintenanceManager;
import org.firebirdsql.management.FBStatisticsManager;
import org.firebirdsql.management.FBUserManager;

public class JayBirdUtils {

	private static final Logger LOGGER = Logger.getLogger(JayBirdUtils.class.getName());

	/**
	 * Each manager is created once per instance; only the statistics manager is used below.
	 */
	FBStatisticsManager statisticsManager = new FBStatisticsManager();
	FBMaintenanceManager maintenanceManager = new FBMaintenanceManager();
	FBBackupManager backupManager = new FBBackupManager();
	FBUserManager userManager = new FBUserManager();

	void test() {

		
		try {
			statisticsManager.getDatabaseStatistics();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	
	public static void getStats() {
		// A new manager per call, sharing no state with instance fields.
		FBStatisticsManager statisticsManager = new FBStatisticsManager();
		try {
			statisticsManager.getDatabaseStatistics();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
