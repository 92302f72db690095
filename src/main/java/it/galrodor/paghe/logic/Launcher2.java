/*
 * Starts external tools for F24, CU and 770 files after choosing a working folder for each. A
 * configured folder is kept while it exists. Otherwise check falls back to a default folder,
 * creating it if needed. isDifferent decides whether the new path exists and changed, and only
 * then is it written into Config and saved through GalrodorApp.boot. The tool is then launched
 * through Launcher with the resolved path.
 */
package it.galrodor.paghe.logic;

import it.galrodor.common.logic.m770.parser.T770Parser;
import it.galrodor.common.logic.m770.parser.T770RecordA;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.aaa.Launcher;
import it.galrodor.util.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

public class Launcher2 {

	private final static Logger LOGGER = Logger.getLogger(Launcher2.class.getName());
	
    /**
     * Static and replaced on each readAnnoModelloDaFile call, so it holds the last file parsed.
     */
    static T770Parser t770Parser = null;
	
	/**
	 * Resolves the F24 path the same way as the CU and 770 helpers, but inline.
	 */
	public static void startF24EditorOnline(boolean intermediari, File file) throws IOException {
		String workingPath = Config.swF24OnlinePath; 
		String workingPathFixed = check(workingPath, Consts.DefaultPath.getDefF24OnlineLocalPath());
		// Saving happens only here, so an unchanged or still-missing path never triggers
		// saveConfig.
		if(isDifferent(workingPath, workingPathFixed)){
			Config.swF24OnlinePath = workingPathFixed;
			GalrodorApp.boot.saveConfig();
			workingPath = workingPathFixed; 
		}
		Launcher.startF24EditorOnline(intermediari, file, workingPath);
	}
	
	public static void startCuOnline(File file, Launcher.Action action, int annoModello) throws IOException {
		String workingPath = getWorkingPathForCu(); 
		Launcher.startCuOnline(file, workingPath, action, annoModello);
	}
	
	public static void startCuEditorOnline(File file, int annoModello) throws IOException {
		String workingPath = getWorkingPathForCu(); 
		Launcher.startCuEditorOnline(file, workingPath, annoModello);
	}
	
	public static void startM770EditorOnline(File file, int annoModello) throws IOException {
		String workingPath = getWorkingPathFor770(); 
		Launcher.startM770EditorOnline(file, workingPath, annoModello);
	}

	public static void start770Validator(File file, Launcher.Action action, int annoModello) throws IOException {
		String workingPath = getWorkingPathFor770();
		Launcher.start770Validator(file, workingPath, action, annoModello);
	}

	/**
	 * Example: sw770OnlinePath is null. check creates the default folder and returns it,
	 * isDifferent is true, so the default is stored, saved and returned.
	 */
	private static String getWorkingPathFor770() {
		String workingPath = Config.sw770OnlinePath; 
		String workingPathFixed = check(workingPath, Consts.DefaultPath.getDefM770OnlineLocalPath());
		if(isDifferent(workingPath, workingPathFixed)){
			Config.sw770OnlinePath = workingPathFixed;
			GalrodorApp.boot.saveConfig();
			workingPath = workingPathFixed; 
		}
		return workingPath;
	}
 
	private static String getWorkingPathForCu() {
		String workingPath = Config.swCuOnlinePath; 
		String workingPathFixed = check(workingPath, Consts.DefaultPath.getDefCuOnlineLocalPath());
		if(isDifferent(workingPath, workingPathFixed)){
			Config.swCuOnlinePath = workingPathFixed;
			GalrodorApp.boot.saveConfig();
			workingPath = workingPathFixed; 
		}
		return workingPath;
	}

	/**
	 * Keeps the configured path when it exists. Otherwise it switches to the default if that
	 * folder already exists or its creation succeeds. If the default folder cannot be created,
	 * the original value, possibly null or missing, is returned unchanged.
	 */
	private static String check(String workingPath, String defWorkingPath) {
		if ( (workingPath == null)  || (!(new File(workingPath).exists()) ) ) {
			// Default da usare solo quando non è definito workingPath, oppure quando il direttorio workingPath è stato rimosso o rinominato.
			File dir = new File(defWorkingPath);
			// An existing default folder is used as is, with no creation attempt and no warning.
			if(!dir.exists()) {
				boolean b = false;
				try {
					FileUtils.creaCartella(defWorkingPath); // ritorna void, potrebbe lanciare eccezione
					// se tutto è andato bene...
					if(dir.exists()){
						workingPath = defWorkingPath;
						b = true;
					}
				} catch (Exception e) {
					String error = "Errore durante la creazione della cartella: " + e.getMessage();
					LOGGER.severe(error);
					e.printStackTrace();
				}
				// b stays false both when creation threw and when the folder is still missing
				// after the call, so both cases warn.
				if(!b){
					it.galrodor.swing.Global.showWarning("Impossibile creare la cartella " + defWorkingPath + Consts.NEW_LINE + 
							"Per risolvere il problema, creare manualmente la cartella " + defWorkingPath + Consts.NEW_LINE +
							"Se il problema non si risolve, contattare l'assistenza."
							);
				}
			} else {
				workingPath = defWorkingPath;
			}
		}
		return workingPath;
	}

	/**
	 * True only when the fixed path is non-empty, differs from the current one and exists on disk.
	 * A null, empty or missing fixed path yields false, so config is left alone.
	 */
	private static boolean isDifferent(String workingPath, String workingPathFixed) {
		if( (workingPathFixed != null) && (workingPathFixed.length() > 0) ){
			if(! workingPathFixed.equals(workingPath)){
				if(new File(workingPathFixed).exists()){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Option 0 validates the file with the Utility tool. Option 1 starts Desktop Telematico
	 * without passing the file. Any other result, such as a closed dialog, does nothing.
	 */
	public static void startM770OnlineValidator2(File file, int annoModello) throws IOException {
        //Custom button text
        Object[] options = {"Utility File Telematico", "Desktop Telematico"};
		int option = it.galrodor.swing.Global.showQuestion("Quale software di validazione Sogei desideri utilizzare ?", options, 0);
		if(option == 0){
			start770Validator(file, Launcher.Action.VALIDATE, annoModello);
		} else if(option == 1){
			Launcher.startDesktopTelematico();
		}
	}

	/**
	 * Reads the year from the first type A record and prefixes "20", so a stored "23" gives 2023.
	 * A file with no A records makes get(0) throw. A year that is not numeric makes valueOf throw
	 * NumberFormatException.
	 */
	public static int readAnnoModelloDaFile(File selectedFile) {
		t770Parser = new T770Parser(selectedFile);
       	List<T770RecordA> recordsA = t770Parser.getRecordsA();
 		T770RecordA firstRecordA = recordsA.get(0);
		int anno = Integer.valueOf("20" + firstRecordA.getAnno());
		return anno;
	}

}
