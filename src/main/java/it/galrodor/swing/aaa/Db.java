/*
 * Firebird database handle adding an exact version test, a compatibility test and a folder lookup
 * to the library Db.
 */
package it.galrodor.swing.aaa;

import it.galrodor.swing.misc.VersionCheck;
import it.galrodor.util.string.StringUtils;

public class Db extends it.galrodor.util.sql.firebird.Db {

	public Db(String filename, String req_ver) {
		super(filename, req_ver);
	}

	public Db(String filename) {
		super(filename, "");
	}

	/**
	 * Exact string match against the required version; an empty required version, as the
	 * one-argument constructor sets, always gives false.
	 */
	public boolean isRequiredVersion() {
		boolean required = false;
		String req_ver = this.getRequiredVersion();
		if (StringUtils.isNotEmpty(req_ver)) {
			required = req_ver.equals(getVersion());
		}
		return required;
	}
	
	
	public boolean isDbCompatible() {
		String version = getVersion();
		String req = getRequiredVersion();
		boolean compatible = VersionCheck.checkRequiredVersion(version, req);
		return compatible;
	}
	

	/**
	 * Cuts the file name at its last backslash, or at the last slash if there is none:
	 * "C:\\data\\app.fdb" gives "C:\\data". A name with neither makes substring(0, -1) throw.
	 */
	public String getPath() {
		String fullPath = this.getFilename();
		int index = fullPath.lastIndexOf("\\");
		if(index == -1) {
			index = fullPath.lastIndexOf("/");
		}
		String path = fullPath.substring(0, index);
		return path;
	}


}
