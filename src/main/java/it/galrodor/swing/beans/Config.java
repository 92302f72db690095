/*
 * Holds process-wide settings for the Swing layer as public static fields that any code can read
 * or change, on top of those inherited from the base Config class. Two values are computed rather
 * than set. Internet availability is checked once on first request and cached for the rest of the
 * process. The install folder is derived from where Config's own class was loaded, with separate
 * handling for a jar and for a classes directory. The base class supplies userDir, lineSeparator
 * and dirSeparator, which are used here unqualified.
 */
package it.galrodor.swing.beans;

import it.galrodor.util.net.NetworkUtil;
import it.galrodor.util.sys.OsDetection;

import java.io.File;
import java.net.URISyntaxException;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class Config extends it.galrodor.util.Config {

	private static final Logger LOGGER =  Logger.getLogger(Config.class.getName());
	
    public static int textFieldHeight = 21;
    public static int comboBoxHeight = 21;
    
    /**
     * Three states: null means not yet checked, otherwise it holds the cached result of the
     * network check.
     */
    private static Boolean internetConnected = null;
    
    public static boolean tooltips = true;
    
    private static boolean _debug = false;
    
    public static String appFontSize = "10";
    public static String appTheme = null;

    public static String lastChangelogVersion = null;
    public static boolean QUIT_APP_BEFORE_UPDATE = true;
    
    public static final OsDetection osd = new OsDetection();

    /* METODI STATICI */
    public static Boolean isInternetConnEnabled() {
        // The network check runs only on the first call. Later calls return the cached answer even
        // if connectivity has changed since.
        if (Config.internetConnected == null) {
            Config.internetConnected = NetworkUtil.checkInternetConnection();
        }
        return Config.internetConnected;
    }

    
    public static String getAppDirName() {
        // userDir is inherited from the base Config.
        String result = userDir;
        return result;
    }

    /**
     * Repeats the inherited separator n times, so n = 3 gives three separators. Zero or a negative
     * n gives an empty string.
     */
    public static String lineSeparator(int n) {
        String result = "";
        for (int i = 0; i < n; i++) {
            result += lineSeparator;
        }
        return result;
    }
    
	/** Restituisce la cartella in cui il jar si trova. */
	public static String getCurrentAppInstallPath(){
		
		File file;
		try {
			// The code source location is the jar file or the classes folder. Going through toURI
			// decodes escapes such as %20 in folder names.
			file = new File(Config.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (URISyntaxException | IllegalArgumentException e) {
			// The fallback uses the raw URL path, which can keep percent escapes.
			file = new File(Config.class.getProtectionDomain().getCodeSource().getLocation().getPath());
		}
		String path = file.getAbsolutePath();
		
		LOGGER.fine("getAbsolutePath() is " + path);
		
    	// lastIndexOf matches ".jar" anywhere in the path, not only as the file extension.
    	int index = path.lastIndexOf(".jar");
        if (index > 0) {
        	
    		// Cuts off the jar file name. For example, /opt/app/lib/app.jar becomes /opt/app/lib,
    		// and the check below then lifts it to /opt/app.
    		int lastindex = path.lastIndexOf(dirSeparator);
    		path = path.substring(0, lastindex);
    		
    		// se il percorso contiene "lib", risale alla cartella superiore
    		index = path.lastIndexOf("lib");
    		// "lib" is matched anywhere in the remaining path, not only as the last folder name. A
    		// match anywhere still drops the last folder.
    		if(index>0){
    			
        		lastindex = path.lastIndexOf(dirSeparator);
        		path = path.substring(0, lastindex);
    		}
		}
        else {
        	
        	// This is a path to the sources
        	
        	final String c1 = "\\classes";
        	final String c2 = "/classes";
        	
        	// Both separators are checked so build output folders work on Windows and on Unix-like
        	// systems. A match at index 0 is ignored.
        	final int index1 = path.lastIndexOf(c1);
        	final int index2 = path.lastIndexOf(c2);
        	
        	if(index1>0){
        		
        		// Pattern.quote is needed because a backslash is a regex escape. replaceAll
        		// removes every "\classes", so C:\proj\target\classes gives C:\proj\target.
        		path = path.replaceAll(Pattern.quote(c1),"");
        	}
        	else if(index2>0){
        		
        		// "/classes" has no regex metacharacters, so it is used directly.
        		// /proj/build/classes becomes /proj/build.
        		path = path.replaceAll(c2,"");
        	}
        }
        
        LOGGER.fine("getCurrentAppInstallPath() is " + path);
		
		return path;
	}

    /**
     * Il metodo restituisce true nel caso l'applicazione stia eseguendo in
     * modalità DEBUG.
     * 
     * @deprecated Non usare questo parametro per tarare l'app.
     */
    @Deprecated
    public static boolean isDebug() {
        return _debug;
    }

    /**
     * @deprecated Non usare questo parametro per tarare l'app.
     */
    @Deprecated
    public static void setDebug(boolean debug) {
        Config._debug = debug;
    }
}
