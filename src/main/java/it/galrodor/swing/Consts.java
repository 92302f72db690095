package it.galrodor.swing;

import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.beans.Config;
import it.galrodor.util.file.FileUtils;
import it.galrodor.util.sys.OsDetection;
import it.galrodor.util.sys.OsIntegration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Application-wide constants; the inherited base constants stay reachable through this subclass
 * name.
 */
public class Consts extends it.galrodor.swing.beans.Consts {

    /**
     * Line length used when wrapping tooltip text.
     */
    public static final int DEFAULT_TOOLTIP_LINE_LENGTH = 50;
    
	//Data elaborazione documento
    public static final int PRINT_DATA_ELABORAZIONE = 1;

    // Data creazione pdf
    public static final int PRINT_DATA_CREAZIONE_PDF = 2;

    // Data custom
    public static final int PRINT_CUSTOM_DATE = 3;


    public static final boolean OUT_OF_ECLIPSE = true;

    /**
     * Shared boxed value of one, so callers do not create their own.
     */
    public static final Integer INTEGER_UNO = new Integer("1");

    /**
     * These BigDecimal values are built from strings, so they are exact and can be used as
     * divisors without rounding concerns.
     */
    public static final BigDecimal UNO = new BigDecimal("1"); // numero > 0
    public static final BigDecimal DODICI = new BigDecimal("12"); // numero > 0
    public static final BigDecimal MILLE = new BigDecimal("1000"); // numero >
    // 0
    public static final BigDecimal MILIONE = new BigDecimal("1000000"); // numero
    // > 0

    public static final String OO_MODELS_FOLDER = "modelli";
    /**
     * Name of the main content entry inside an OpenOffice document archive.
     */
    public static final String OO_CONTENT_FILE = "content.xml";

    // Mancata connessione ad internet
    public static final String ERROR_NEW_VERSION = "(server aggiornamenti<br/>non raggiungibile)";

    /**
     * Placeholder that marks a text value as not set. Compare against this constant rather than
     * against an empty string.
     */
    public static final String DEFAULT_STRING_VALUE = "<notext>";

    private static final String COMMENT1_FOR_LOGFILE =      "--- File di configurazione di ";
    private static final String COMMENT2_FOR_LOGFILE =      "--- ATTENZIONE: Non modificare manualmente";
    
    /**
     * Header line for generated configuration files. It reads the application name at call time,
     * so GalrodorApp.appinfo must already be set.
     */
    public static String getCommentForLog() {
        return COMMENT1_FOR_LOGFILE + GalrodorApp.appinfo.getAppNameAndUrl() + " " + COMMENT2_FOR_LOGFILE;
    }

    /**
     * 
     * @return null se il percorso non viene trovato
     */
    public static String getWinDefaultAcrobatReaderPath() {
        // Builds the expected install folder for each Reader release from 8.0 to 12.0 and returns
        // the first one that exists on disk, or null if none does.
        String path = null;
        String path1 = getWinDefaultAcrobatReaderPath("8.0"); // Acrobat v. 8
        String path2 = getWinDefaultAcrobatReaderPath("9.0"); // Acrobat v. 9
        String path3 = getWinDefaultAcrobatReaderPath("10.0"); // Acrobat v. 10
        String path4 = getWinDefaultAcrobatReaderPath("11.0");  //Acrobat v. 11
        String path5 = getWinDefaultAcrobatReaderPath("12.0");  //Acrobat v. 12
	// The order of the list sets the priority: older releases are checked first and win if several
	// are installed.
	List<String> list = new ArrayList<String>();
	list.add(path1);
	list.add(path2);
	list.add(path3);
	list.add(path4);
	list.add(path5);
	path = FileUtils.getFirstPathIfExists(list);
        return path;
    }
    
	/**
     * 
     * @return il percorso atteso di Acrobat Reader per la versione indicata
     */
    private static String getWinDefaultAcrobatReaderPath(String ver) {
        // Builds a path only and does not check that it exists. For example, with ver "11.0" the
        // result ends in Adobe, then "Reader 11.0", then Reader.
        String path = null;

        OsDetection.OS_FAMILY osfamily = Config.osd.getOsFamily();

        String dirSep = it.galrodor.util.Config.dirSeparator;

        // The true flag is passed through to the platform helper unchanged, and Adobe is appended
        // to the folder it returns.
        path = OsIntegration.getProgramsFolderPath(osfamily, true);

        path += dirSep + "Adobe";
        path += dirSep + "Reader " + ver + dirSep + "Reader";

        return path;
    }    
}
