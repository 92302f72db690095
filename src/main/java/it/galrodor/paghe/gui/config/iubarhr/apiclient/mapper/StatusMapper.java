/*
 * Provides static entry points for Status mapping; neither method reads input or changes state.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Status;

public class StatusMapper {

	public static boolean to(Status status) {
		boolean exist = false;
		
		return exist;
	}

	public static void toStatus() {
		
	}

}
