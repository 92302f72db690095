/*
 * Application-wide static helpers for the payroll program: shared log handles, a check for
 * telematic reports, look-and-feel setup, and builders for the document and export folder paths.
 * Each folder path is a base directory from Config or the parent Global, plus the platform
 * separator, plus a name passed through normalize. Only getCedoliniTempDirFullName touches the
 * file system, checking for folders and creating one.
 */
package it.galrodor.paghe.logic;

import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.log.LogXmlPaghe;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.util.file.FileIO;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Classe di utilita' varie per l'applicazione PAGHE
 * 
 */
public class Global extends it.galrodor.swing.Global {
			
	/**
	 * All five start null, so code that reads them before they are assigned gets null.
	 */
	public static LogXmlPaghe logSub = null;
	public static LogXmlPaghe logPara = null;
	public static LogXmlPaghe logImportExport = null;
	public static LogXmlPaghe logOpenOffice = null;
	public static LogXmlPaghe logReport = null;

	/**
	 * True exactly when a global default Titolaredati exists; no other condition is checked.
	 */
	public static boolean isReportTelematiciAttivi(){
		boolean b = false;
		Titolaredati predefinito = Titolaredati.getPredefinitoGlobale();
		if(predefinito != null){
			b = true;
		}
		return b;
	}

	/**
	 * Each of the four failures goes to ErrorHandler with HIDE_ERROR and is not rethrown, so
	 * startup continues with whatever look and feel was already active.
	 */
	public static void setDefaultLookAndFeel(){		
		String nativeLF = UIManager.getSystemLookAndFeelClassName();		 
		try {
			UIManager.setLookAndFeel(nativeLF);
		} catch (InstantiationException ex) {
			ErrorHandler.handleException(ex, Consts.HIDE_ERROR);
		} catch (ClassNotFoundException ex) {
			ErrorHandler.handleException(ex, Consts.HIDE_ERROR);
		} catch (UnsupportedLookAndFeelException ex) {
			ErrorHandler.handleException(ex, Consts.HIDE_ERROR);
		} catch (IllegalAccessException ex) {
			ErrorHandler.handleException(ex, Consts.HIDE_ERROR);
		}	
	}

	public static void openDocsFolder() {
		MyDesktopIntegration.openFolder(it.galrodor.swing.aaa.Config.getDocsDirFullName());
	}

	/**
	 * Returns null when the cedolini folder is missing, and creates no folders in that case. When
	 * it exists, the Temp subfolder is created with its parents if absent. A failed creation only
	 * shows a warning, and the path is still returned even though the folder is not there.
	 */
	public static String getCedoliniTempDirFullName(){
		String path2 = null;
		String path = Global.getCedoliniDirFullName(); // path della cartella dei cedolini (senza slash finale)
		if(FileIO.exist(path)){
			path2 = path + it.galrodor.util.Config.dirSeparator + it.galrodor.swing.aaa.Config.normalize("Temp"); // path della cartella temp dei cedolini (senza slash finale)			
			if(!FileIO.exist(path2)){
				boolean b = FileIO.createADirectory(path2, true); 
				if(!b){
					it.galrodor.swing.Global.showWarning("Attenzione: impossibile creare la seguente cartella" + it.galrodor.types.Consts.NEW_LINE + path2);
				}
			}
		}			
		return path2;
	}

	/**
	 * Built from the docs directory, with no trailing separator.
	 */
	public static String getCedoliniDirFullName() {
		return it.galrodor.swing.aaa.Config.getDocsDirFullName() + it.galrodor.util.Config.dirSeparator + it.galrodor.swing.aaa.Config.normalize("Cedolino");
	}
	
	public static String getEmensDirFullName() {
		return it.galrodor.swing.aaa.Config.getDocsDirFullName() + it.galrodor.util.Config.dirSeparator + it.galrodor.swing.aaa.Config.normalize("UniEmens");
	}

	/**
	 * This folder and the ones below sit under the parent's Altro directory, not the docs
	 * directory.
	 */
	public static String getDmagDirFullName() {
		return it.galrodor.swing.Global.getAltroDirFullName() + it.galrodor.util.Config.dirSeparator + it.galrodor.swing.aaa.Config.normalize("Dmag");
	}	

	public static String getSepaDirFullName() {
		return it.galrodor.swing.Global.getAltroDirFullName() + it.galrodor.util.Config.dirSeparator + it.galrodor.swing.aaa.Config.normalize("Sepa");
	}

	public static String getInpdapDirFullName() {
		return it.galrodor.swing.Global.getAltroDirFullName() + it.galrodor.util.Config.dirSeparator + it.galrodor.swing.aaa.Config.normalize("Inpdap");
	}

	public static String getEnpalsDirFullName() {
		return it.galrodor.swing.Global.getAltroDirFullName() + it.galrodor.util.Config.dirSeparator + it.galrodor.swing.aaa.Config.normalize("Enpals");
	}

	public static String getCODirFullName() {
		return it.galrodor.swing.Global.getAltroDirFullName() + it.galrodor.util.Config.dirSeparator + it.galrodor.swing.aaa.Config.normalize("CO");
	}	


	/**
	 * Runs the executable path from Config as given; the path is not checked here.
	 */
	public static void startInpsEmens() {
		String exe_path = Config.getInpsUniemensAppFullPath();
		MyDesktopIntegration.runApp(exe_path);
	}

	
}
