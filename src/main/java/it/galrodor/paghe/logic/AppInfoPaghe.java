/*
 * Describes the running payroll application through overrides of AppInfo and extra getters: names,
 * version strings, the database versions it requires, web addresses and resource paths. The static
 * APP_ID chooses between the Open and Pro editions. getAppName, getAppNameAndVersionShort and
 * getSplashImagePath branch on it, so setAppId affects every instance at once. Most getters return
 * constants. getAppUpdatePage instead reads the live paghe database version through Config's
 * DbList and SqlManager, so the database list must already be built. showWarning sends a message
 * either to a dialog or to the log, depending on the staging check.
 */
package it.galrodor.paghe.logic;

import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.aaa.AppInfo;
import it.galrodor.swing.aaa.Db;
import it.galrodor.util.sys.OsDetection;

import java.util.logging.Level;
import java.util.logging.Logger;

public class AppInfoPaghe extends AppInfo {

	private static final Logger LOGGER = Logger.getLogger(AppInfoPaghe.class.getName());

	private static final int ID_PAGHE_OPEN = 11;
	private static final int ID_PAGHE_PRO = 12;
	/**
	 * Static and mutable, so it is shared by all instances. It starts as the Open edition and is
	 * changed only through setAppId.
	 */
	private static int APP_ID = ID_PAGHE_OPEN;
	
	public static final String APP1_NAME = "Paghe Open";
	public static final String APP2_NAME = "Paghe Pro";
	
	public static final String APP_VERSION = "02.80.00"; // $NON-NLS-APP_VERSION$ 

	public static final String APP_VERSION_DATE = "15/10/2026"; // $NON-NLS-APP_VERSION_DATE$

	/**
	 * Returned by getDbVersionRequired1 and passed by DbList.factory into the Db entries it
	 * builds.
	 */
	public static final String DB_VERSION_REQUIRED1 = "01.45.00"; // $NON-NLS-DB_VERSION_REQUIRED1$

	public static final String DB_VERSION_REQUIRED2 = "02.80.00"; // $NON-NLS-DB_VERSION_REQUIRED2$

	public static final String CONFIG_FILENAME = "it_galrodor_paghe_config.txt";

	public static final String DEFAULT_DIR_NAME_FOR_WIN = "Dati Paghe";

	public static final String DEFAULT_DIR_NAME_FOR_LINUX = "dati_paghe";

	public static final String APP1_HOMEPAGE = "www.app-home.example";	
	/**
	 * The support, extra-services, update-check and web-app addresses below all start from this
	 * https prefix.
	 */
	public static final String APP1_HOMEPAGE_HTTP = "https://" + APP1_HOMEPAGE;
	
	public static final String URL_SUPPORT_INFO = APP1_HOMEPAGE_HTTP + "/assistenza";
	
	public static final String URL_SERVIZI_AGGIUNTIVI = APP1_HOMEPAGE_HTTP + "/costi";

	// Url aggiornamenti software
	public static final String _APP1_UPDATE_CHECK_URL = APP1_HOMEPAGE_HTTP + "/downloads/pagheopen/paghe_version.txt";

	public static final String APP_HELP_PAGE = "https://wiki.vendor.example/index.php?title=Indice";
	
	public static final String APP_COPYRIGHT = "Copyright Example Software (c) 2005-2026";

	public static final String URL_DOCS = "https://www.vendor.example/wiki/index.php";
	
	private static final String 	PO_HOME	= "https://www.app-home.example";
	private static final String APP_UPDATE_PAGE1 = PO_HOME + "/download/aggiornamenti-tabelle";
	
	private static final String RESOURCE_PATH = "/it/galrodor/paghe/app/resources/";
	private static final String APP1_SPLASH_FILE = RESOURCE_PATH + "pagheopen_splash.png";
	private static final String APP2_SPLASH_FILE = RESOURCE_PATH + "paghepro_splash.png";
	
	public static final String URL_ALL_WEBAPP = APP1_HOMEPAGE_HTTP + "/servizi";
		
	public static final String URL_GOOGLE_CALENDAR = "https://www.google.com/calendar";
	
	public static final String SENTRY_DNS_URL = "https://SENTRY_PUBLIC_KEY@sentry.io/SENTRY_PROJECT_ID";
	
	private static final String REG_ROUTE = "https://common.vendor.example/extranet/registrazione-gratuita/app";
	
	public static final String SLOGAN = "Il professionista delle paghe";
	
	public AppInfoPaghe() {
		super();
	}
	
	@Override
	public String getAppVersion() {
		return APP_VERSION;
	}
	
	public String getAppName1() {
		return APP1_NAME;
	}
	
	public String getAppName2() {
		return APP2_NAME;
	}	
	
	public String getAppVersionAndDate(){
		return getAppVersion() + " (del " + APP_VERSION_DATE + ")";
	}

	@Override
	public int getAppId() {
		return APP_ID;
	}
	
	/**
	 * Writes the static field, so the edition switch is global and shows up in later calls of
	 * getAppName, getAppNameAndVersionShort and getSplashImagePath on any instance.
	 */
	public void setAppId(int id) {
		APP_ID = id;
	}

	@Override
	public int getAppfamilyId() {
		return 1;
	}
	
	public int getAppOpenId(){
		return APP_ID;
	}
	
	public int getAppProId(){
		return ID_PAGHE_PRO;
	}

	@Override
	public String getAppVersionDate() {
		return APP_VERSION_DATE;
	}

	/**
	 * Returns null when APP_ID matches neither edition id, for example after setAppId with any
	 * other value.
	 */
	public String getAppName() {
		String s = null;
		if(APP_ID == ID_PAGHE_OPEN){
			s = getAppName1();
		}else if(APP_ID == ID_PAGHE_PRO){
			s = getAppName2();
		}
		return s;
	}

	/**
	 * Builds a compact tag from an edition prefix and the version, then strips dots and spaces.
	 * With the Open id and APP_VERSION 02.80.00, "PO 02.80.00" becomes "PO028000".
	 */
	public String getAppNameAndVersionShort() {
		String s = null;
		if(getAppId() == ID_PAGHE_OPEN){
			s= "PO";
		}else if(getAppId() == ID_PAGHE_PRO){
			s= "PP"; // TODO da confermare
		}
		s += " " + getAppVersion();
		s = s.replaceAll("\\.", ""); 
		s = s.replaceAll(" ", ""); 
		return s;
	}

	public String getAppHomePage() {
		String s = APP1_HOMEPAGE;
		return s;
	}

	/**
	 * Needs DbList built and the paghe database (index 2) readable. Its version, fetched over
	 * JDBC, is appended as the last path segment of the update page.
	 */
	public String getAppUpdatePage() {	
		Db db = Config.getDbList().getDbPaghe();
		String dbPagheVer = SqlManager.getDbVersionJdbc(db);
		String url = APP_UPDATE_PAGE1 + "/" + dbPagheVer;
		return url;
	}
	
	public String getAppRegPage() {	
		String url = REG_ROUTE + "/1";
		return url;
	}
	
	public String getFullAppName(){
		String result = getAppName() + " " + getAppVersion() + " (" + APP_VERSION_DATE + ")";
		return result;
	}

	/**
	 * Classpath resource path of the splash image for the current edition, or null for an unknown
	 * APP_ID.
	 */
	public String getSplashImagePath() {
		String s = null;
		if(APP_ID == ID_PAGHE_OPEN){
			s = APP1_SPLASH_FILE;
		}else if(APP_ID == ID_PAGHE_PRO){
			s = APP2_SPLASH_FILE;
		}
		return s;
	}
	

	public String getUpdateCheckUrl() {
		String s = _APP1_UPDATE_CHECK_URL;
		return s; 
	}

	public String getUrlServiziAggiuntivi() {
		return URL_SERVIZI_AGGIUNTIVI;
	}

	public String getUrlSupportInfo() {
		return URL_SUPPORT_INFO;
	}


	public String getAppDate() {
		return APP_VERSION_DATE;
	}
	
	/**
	 * Unix-like systems and macOS get the lowercase underscore name, and every other system gets
	 * the Windows name with a space. It reads the shared OsDetection from the swing beans Config,
	 * so that must be set first.
	 */
	protected String getDefaultDirName() {
		OsDetection osd = it.galrodor.swing.beans.Config.osd;
		if( osd.isUnixOrPosixUnix() || osd.isMacOs()){
			return DEFAULT_DIR_NAME_FOR_LINUX;
		}
		return DEFAULT_DIR_NAME_FOR_WIN;
	}
	
	
	@Override
	public String getDbVersionRequired1() {
		return DB_VERSION_REQUIRED1;
	}
	
	@Override
	public String getDbVersionRequired2() {
		return DB_VERSION_REQUIRED2;
	}



	public String getCfgFileName() {
		return CONFIG_FILENAME;
	}
	
	/**
	 * In staging the message only goes to the log at WARNING level. Elsewhere it is shown through
	 * the shared Swing warning.
	 */
	public static void showWarning(String message){
		if(! isStagingEnv()){
			it.galrodor.swing.Global.showWarning(message);		
		}else{
			LOGGER.log(Level.WARNING, "Warning: " + message);
		}
	}

}
