/*
 * Creates a new Firebird database file through the embedded manager, starting the manager before
 * the create and stopping it after; any failure is only printed.
 */
package it.galrodor.util.sql.firebird;

import java.util.logging.Logger;

import org.firebirdsql.management.FBManager;

public class FbEmbedded {

	private static final Logger LOGGER = Logger.getLogger(FbEmbedded.class.getName());

	public void createDb(String fdb_path, String usr, String pwd) {
		// Firebird embedded
		FBManager manager = new FBManager("EMBEDDED");
		try {
			manager.start();
			manager.createDatabase(fdb_path, usr, pwd);
			manager.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
