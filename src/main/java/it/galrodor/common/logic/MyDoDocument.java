/*
 * Document whose default output path, both at initialisation and when asked for, is the configured
 * documents folder from Config.
 */
package it.galrodor.common.logic;

import it.galrodor.export.MyDocument;
import it.galrodor.swing.aaa.Config;

public  class MyDoDocument  extends MyDocument {

	protected void initDefaultFileName() {
		initDefaultOutputFullFileName();
	}

	protected void initDefaultOutputFullFileName() {
		setPath(Config.getDocsDirFullName());
	}

	protected String getDefaultPath() {
		return Config.getDocsDirFullName();
	}
	
}
