/*
 * Base class that gives its subclasses the employer path through getPagheOpenPath.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

public abstract class HrClient {

	private final static String PATH = "/api/hr/pagheopen/employer";

	protected static String getPagheOpenPath() {
		return PATH;
	}

}
