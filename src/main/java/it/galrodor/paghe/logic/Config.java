/*
 * Holds the payroll application's process-wide settings as static fields: paths of external tax
 * and contribution programs, the PDF viewer choice and feature flags, which the path builders
 * below read. initGlobalConfig runs the inherited system setup, then installs the default DBMS
 * configuration and database list. That step needs GalrodorApp.appinfo already set, because
 * DbList.factory reads the required versions from it. initDefaultConfig fills the path fields with
 * per-OS defaults from Consts. Until it runs they are empty strings, so the builders return bare
 * separators or fragments. The data-folder builders only join strings and never check that folders
 * exist.
 */
package it.galrodor.paghe.logic;

import it.galrodor.db.DbConfig;
import it.galrodor.swing.RemoteSupport;
import it.galrodor.swing.aaa.Launcher;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.string.StringUtils;
import it.galrodor.util.sys.OsDetection;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Config extends it.galrodor.swing.aaa.Config {
	private static final Logger LOGGER = Logger.getLogger(Config.class.getName());
	
	public static final boolean bShowUpdateDialog = false;
		
	/**
	 * Casts the inherited static list. DbList.factory and factoryNoCheck both store an instance of
	 * this subclass there.
	 */
	public static DbList getDbList(){
		return (DbList) it.galrodor.swing.aaa.DbList.dblist;
	}
	
	/**
	 * Indica se usare il browser di default di sistema oppure quello dell'applicazione.
	 */	
	public static boolean integratedBrowser = false;
	
	public static boolean printTestFile = false;
	
	/**
	 * se la password viene ripristinata, viene avvisato l'utente al prossimo login
	 */
	public static boolean isPasswordRecovery = false;
	
	/**
	 * format del f24. default 1.
	 */
	public static int F24_DEFAULT_FORMAT = 1;
	
	/**
	 * Full path of the external PDF reader, or empty when initDefaultConfig found no file at the
	 * default location.
	 */
	public static String _swAcrobatReaderFullPath = "";
	
	public static boolean pdfViewerSysDef = true; // utilizzare il lettore di default

	public static String swF24OnlineApp = ""; // F24OnLine.exe
	
	public static String swF24OnlinePath = "";
	
	public static String swF24OnlineDataPath = "";

	public static String swF24OnlineData2Path = "";

	public static String swF24OnlinePdfPath = "";
	
	public static String sw770OnlinePath = "";

	public static String sw770OnlineData2Path = ""; // arc
	
	public static String swCuOnlinePath = "";

	public static String swCuOnlineData2Path = ""; // arc
	
	public static String swInpsEmensV3App = ""; // UniEMensIndiv.exe

	public static String swInpsEmensV4App = ""; //  INPS - Controlli Uniemens.exe

	public static String swInpsEmensPath = "";
	
	public static String swAssistenzaRemotaPath = "";

	public static boolean telemetryDisabled = false;
	
	public static boolean JRE_MAX_COMPATIBILITY = false;
	
	public static final boolean FALSE_PERCHE_NON_IMPLEMENTATO = false;
	
	/**
	 * Overwrites both the global DbConfig and the global DbList on every call, discarding any
	 * earlier ones.
	 */
	public static void setDefaultDbConfig() {
		LOGGER.log(Level.CONFIG, "Inizializzo configurazione DBMS di default");
		DbConfig.dbconfig = new DbConfig("FIREBIRDSQL", true);
		DbList.factory();
	}
	
	public static void initGlobalConfig(){
		initSystemConfig();
		setDefaultDbConfig();
	}
	
	/**
	 * Any exception is printed and swallowed. Fields after the failing step keep their previous
	 * values, and the method still returns normally.
	 */
	protected static void initDefaultConfig(){
		try{
			swAssistenzaRemotaPath = RemoteSupport.defaultSwAssistenzaPath();
			
			OsDetection osd = it.galrodor.swing.beans.Config.osd;
			// The isWin9598Me branch turns off the system default viewer. The existence check
			// below turns it back on if the reader file is missing.
			if(osd.isWindows()){
				_swAcrobatReaderFullPath =  Consts.getWinDefaultAcrobatReaderPath() + it.galrodor.util.Config.dirSeparator + "AcroRd32.exe"; 
				if(osd.isWin9598Me()){
					Config.pdfViewerSysDef = false;
				}
			}else if(osd.isUnixOrPosixUnix()){
				// Unix and macOS look for the same fixed reader path. Any other OS keeps the
				// previous value, which is then checked below.
				_swAcrobatReaderFullPath =  "/usr/bin/acroread";
			}else if(osd.isMacOs()){
				_swAcrobatReaderFullPath =  "/usr/bin/acroread";
			}
			// A missing file clears the path and forces the OS default viewer, so a path to
			// nothing is not kept.
			boolean exists = FileIO.exist(_swAcrobatReaderFullPath);
			if(!exists){
				_swAcrobatReaderFullPath = "";
				pdfViewerSysDef = true; // se non trovo il percorso attribuisco al default del s.o.
			}
			
			// Each call re-enables telemetry and overwrites every tool path with its per-OS
			// default, replacing any values set before.
			telemetryDisabled = false;
		    swF24OnlineApp = Consts.DefaultPath.DEFAULT_F24ONLINE_LOCAL_APP.getValue();
		    swF24OnlinePath = Consts.DefaultPath.getDefF24OnlineLocalPath();
		    swF24OnlineDataPath = Consts.DefaultPath.DEFAULT_F24ONLINEDATA_PATH.getValue();
		    swF24OnlineData2Path = Consts.DefaultPath.DEFAULT_F24ONLINEDATA2_PATH.getValue();
		    swF24OnlinePdfPath = Consts.DefaultPath.DEFAULT_F24ONLINEPDF_PATH.getValue();
		    sw770OnlinePath = Consts.DefaultPath.getDefM770OnlineLocalPath();
		    sw770OnlineData2Path = Consts.DefaultPath.DEFAULT_M770ONLINEDATA2_PATH.getValue();
		    swCuOnlinePath = Consts.DefaultPath.getDefCuOnlineLocalPath();
		    swCuOnlineData2Path = Consts.DefaultPath.DEFAULT_CUONLINEDATA2_PATH.getValue();
		    swInpsEmensV3App = Consts.DefaultPath.DEFAULT_INPS_EMENS_V3_APP.getValue();
		    swInpsEmensV4App = Consts.DefaultPath.DEFAULT_INPS_EMENS_V4_APP.getValue();
		    swInpsEmensPath = Consts.getDefaultInpsEmensPath();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns the path part of the class file's URL, located by the class's simple name. Inside a
	 * jar the result has the form file:...!/..., and a missing resource throws
	 * NullPointerException.
	 */
	public static String getClassPath(Class c){
		String path = c.getResource(c.getSimpleName() + ".class").getPath();
		return path;
	}
	
	public static String getF24onlineLocalAppFullPath(){
		String s = swF24OnlinePath + it.galrodor.util.Config.dirSeparator + swF24OnlineApp;
		return s;
	}
	
	public static String get770onlineLocalAppFullPath(int anno_modello){
		// The executable name comes from Launcher and depends on the model year passed in.
		String s = sw770OnlinePath + it.galrodor.util.Config.dirSeparator + Launcher.get770OnlineLocalApp(anno_modello);
		return s;
	}
	
	/**
	 * With an empty swInpsEmensPath both candidates stay empty, new File("") does not exist, and
	 * the result is empty. Otherwise the V4 executable wins when present, and the V3 path is
	 * returned whether or not it exists.
	 */
	public static String getInpsUniemensAppFullPath(){
		String path = swInpsEmensPath;
		String fullPath = "";
		String fullPathV4 = "";
				
		if(StringUtils.isNotEmpty(path)){
			fullPath = path + it.galrodor.util.Config.dirSeparator + swInpsEmensV3App;
			fullPathV4 = path + it.galrodor.util.Config.dirSeparator + swInpsEmensV4App;
		}
		// la versione V4 ha la precedenza se installata
		if(new File(fullPathV4).exists()){
			fullPath = fullPathV4;
		}
		
		return fullPath;
	}
	
	public static String getF24OnlineDataFolder(){
		// Joins with it.galrodor.types.Consts.FILE_SEPARATOR rather than the dirSeparator used for
		// the program paths above. An empty swF24OnlinePath yields a path that starts with the
		// separator.
		String filename = swF24OnlinePath + it.galrodor.types.Consts.FILE_SEPARATOR + swF24OnlineDataPath;
		return filename;
	}

	public static String getCuOnlineDataFolder(int anno_modello){
		// Takes the third and fourth digits of the model year, so 4321 gives CUR21. A year with
		// fewer than four digits throws StringIndexOutOfBoundsException.
		String anno2 = String.valueOf(anno_modello).substring(2, 4);
		String dir = "CUR" + anno2;
		String filename = swCuOnlinePath + it.galrodor.types.Consts.FILE_SEPARATOR + dir;
		return filename;
	}
	
	public static String getM770OnlineDataFolder(int anno_modello){
		// Same two-digit rule as the CU folder: 4321 gives 77021.
		String anno2 = String.valueOf(anno_modello).substring(2, 4);
		String dir = "770" + anno2;
		String filename = sw770OnlinePath + it.galrodor.types.Consts.FILE_SEPARATOR + dir;
		return filename;
	}
	
	public static String getF24OnlineData2Folder(){
		String filename = swF24OnlinePath + it.galrodor.types.Consts.FILE_SEPARATOR + swF24OnlineData2Path;
		return filename;
	}

	public static String getM770OnlineData2Folder(){
		String filename = sw770OnlinePath + it.galrodor.types.Consts.FILE_SEPARATOR + sw770OnlineData2Path;
		return filename;
	}
	
	public static String getCuOnlineData2Folder(){
		String filename = swCuOnlinePath + it.galrodor.types.Consts.FILE_SEPARATOR + swCuOnlineData2Path;
		return filename;
	}
	
	public static String getF24OnlinePdfFolder(){
		String filename = swF24OnlinePath + it.galrodor.types.Consts.FILE_SEPARATOR + swF24OnlinePdfPath;
		return filename;
	}
	
	public static String getM770OnlinePdfFolder(){ // TODO manca
		String filename = sw770OnlinePath;
		return filename;
	}
	
	public static String getCuOnlinePdfFolder(){
		String filename = swCuOnlinePath; // TODO sarebbe + "stampe" e Consts.DefaultPath.DEFAULT_CUONLINEPDF_PATH
		return filename; 
	}
	
	public static String getLinuxGuiManagerName(){ // TODO
		String result = "";
		OsDetection osd = it.galrodor.swing.beans.Config.osd;
		if(osd.isUnixOrPosixUnix()){
			
			if(osd.isFedora()){
				result = "";
			}else if(osd.isUbuntu()){
				result = "";
			}else if(osd.isCentos()){
				result = "";
			}else if(osd.isRedHat()){
				result = "";
			}else if(osd.isMandriva()){
				result = "";
			}else if(osd.isDebian()){
				result = "";
			}else{
				result = "";
				// TODO da testare per i vari Linux supportati	
			}
		}
		return result;
	}

}
