/*
 * Builds the default uniEMens data folder path under the Windows programs folder, and opens the
 * bundled XSD that XmlEmensValidator validates against and XmlTypeListerUtil reads by path.
 */
package it.galrodor.paghe.xml.uniemens;

import it.galrodor.util.Config;
import it.galrodor.util.sys.OsDetection;
import it.galrodor.util.sys.OsIntegration;

import java.io.InputStream;

public class EmensController {

	
	private static final String DEFAULT_WIN_PATH = "INPS\\INPS uniEMens individuale";
	public static final String XSD = "/uniemens/xsd/UniEMENSind-4320.xsd";

	public static String getDefaultWinDataPath() {
		String path = null;
		String programs_folder = OsIntegration.getProgramsFolderPath(OsDetection.OS_FAMILY.WIN, true);
		// The path is only concatenated; nothing checks that the folder exists.
		path = programs_folder + Config.dirSeparator + DEFAULT_WIN_PATH;
		return path;
	}
	
	public static InputStream getSchemaFile() {
		// The leading slash makes the name a class-path root path; a missing resource returns null
		// rather than throwing.
		InputStream inputStream = EmensController.class.getResourceAsStream(XSD);
		return inputStream;
	}

}
