package it.galrodor.google.calendar;

import it.galrodor.google.calendar.util.Utils;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * Static holder for the OAuth client file, token store location and store type; the setters change
 * global state read by every caller.
 */
public class Config {

	private static final Logger LOGGER = Logger.getLogger(Config.class.getName());

    static final String APPLICATION_NAME = "EXAMPLE_APP-GOOGLE_CALENDAR_DESKTOP_INTEGRATION/0.2";
    
	public static final String USER_ID = "user";
	
	public static final boolean FORCE = true;   // WARNING ! Non tornare indietro su false senza aver verificato prima che funziona con true
	public static final boolean ONLINE = true;  // WARNING ! Non tornare indietro su false

	public static enum STORE_TYPE {
		ON_FILE,
		ON_RAM,
		NONE
	}
	
	private static STORE_TYPE storeType = STORE_TYPE.ON_FILE;
	
    // Destinations of the cache (for the storage of tokens)    
	private static final String DEFAULT_STORE_FILENAME = "StoredCredential";
   	private static final String DATA_STORE_SUBPATH_1 = System.getProperty("user.home");  
	private static final String DATA_STORE_SUBPATH_2 = ".store/example_calendar_sample";
	public static final File DEFAULT_DATA_STORE_PATH = new File(DATA_STORE_SUBPATH_1, DATA_STORE_SUBPATH_2); // Cartella contenente il file di memorizzazione dei token utente (detto anche 'datastore').
	private static File datastore_path = DEFAULT_DATA_STORE_PATH; // Cartella contenente il file di memorizzazione dei token utente (detto anche 'datastore').
	
	public static final String URL_DEV_CONSOLE ="https://console.developers.google.com";
	public static final Collection<String> SCOPES = Collections.singleton("https://www.googleapis.com/auth/calendar");
	/**
	 * Relative resource path resolved against the CalendarClient class through
	 * getResourceAsStream, not against the working directory.
	 */
	public static final String DEF_CONFIG_FILENAME = "../../../../client_secrets.json";	// Necessario, serve per la connessione a Google.
	private static String config_filename = DEF_CONFIG_FILENAME;
	
	public static String getStringFromInputStreamReader() {
		// Trasforma il file json de: interfaccia javascript di google console dev (possibile datatype candidati: document/string/json)
		//        in: stringa 
		// Legge il file json specificato costruisce un InputStream del json
		final InputStreamReader isr = new InputStreamReader(CalendarClient.class.getResourceAsStream( getConfigFilename() ),StandardCharsets.UTF_8);

		// Trasforma un InputStreamReader in String
		String json = Utils.getStringFromInputStreamReader(isr);
		return json;
	}

	public static String getConfigFilename() {
		return config_filename;
	}

	public static void setConfigFilename(String config_filename) {
		Config.config_filename = config_filename;
	}	
	
	public static File getDataStorePath() {
		return datastore_path;
	}

	public static void setDataStorePath(File datastore_path) {
		Config.datastore_path = datastore_path;
	}
	
	/**
	 * Returns a list of exactly three entries in the order id, secret, redirect URI; the getters
	 * below depend on indexes 0, 1 and 2. The input is not read, so every entry is null.
	 */
	public static List<String> splitString(final String clientSecurity) {
		List<String> list = new ArrayList<String>();
		
		String client_secret = null;
		String client_id = null;
		String redirect_uris = null;

		
		list.add(client_id);
		list.add(client_secret);
		list.add(redirect_uris);

		return list;
	}
	
	/**
	 * Values are inserted without JSON escaping, so a quote or backslash in any argument yields
	 * invalid JSON. The redirect list always holds the given URI followed by "oob".
	 */
	public static String buildString(final String client_id, final String client_secret, final String redirect_uri) {
		final String str = "{\"installed\":{\"auth_uri\":\"https://accounts.google.com/o/oauth2/auth\",\"client_secret\":\""
				+client_secret+"\",\"token_uri\":\"https://accounts.google.com/o/oauth2/token\",\"client_email\":\"\",\"redirect_uris\":[\""
				+redirect_uri+"\",\"oob\"],\"client_x509_cert_url\":\"\",\"client_id\":\""
				+client_id+"\",\"auth_provider_x509_cert_url\":\"https://www.googleapis.com/oauth2/v1/certs\"}}";
		return str;
	}

	/**
	 * Each of these getters reads the resource again and takes one position from splitString.
	 */
	public static String getClientIdFromJsonFile() {
		final String json = getStringFromInputStreamReader();
		final List<String> list = splitString(json);
    	final String client_id = list.get(0);
    	return client_id;
	}
		
	public static String getClientSecretFromJsonFile() {
		final String json = getStringFromInputStreamReader();
		final List<String> list = splitString(json);
    	final String client_secret = list.get(1); 
    	return client_secret;
	}
	
	public static String getRedirectUrlFromJsonFile() {
		final String json = getStringFromInputStreamReader();
		final List<String> list = splitString(json);
    	final String uri = list.get(2);
    	return uri;
	}	
	
	public static String getAccessTypeSel() {
		final String access_type = "online";
		return access_type;
	}

	public static STORE_TYPE getStoreType() {
		return storeType;
	}

	public static void setStoreType(STORE_TYPE storeType) {
		Config.storeType = storeType;
	}

	/**
	 * Joins the store folder and the fixed file name, e.g. a folder "/home/u/.store/x" gives
	 * "/home/u/.store/x/StoredCredential".
	 */
	public static File getDataStoreFullFileName() {
		final String filename = getDataStorePath() + File.separator + Config.DEFAULT_STORE_FILENAME;
		final File f = new File(filename);
		return f;
	}

}
