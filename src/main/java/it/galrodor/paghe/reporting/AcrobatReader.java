/*
 * Prints and opens files by handing them to external programs: either the PDF reader executable
 * configured in Config, started through Runtime.exec with command-line switches, or the operating
 * system's default handler reached through OsIntegration or java.awt.Desktop. All methods are
 * static and share only the logger and the message constants. Several methods build Windows shell
 * commands (command.com, cmd.exe, rundll32) by splicing file names into a single command string.
 */
package it.galrodor.paghe.reporting;

import it.galrodor.paghe.logic.Config;
import it.galrodor.swing.Global;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.file.FileUtils;
import it.galrodor.util.string.StringUtils;
import it.galrodor.util.sys.OsDetection;
import it.galrodor.util.sys.OsIntegration;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AcrobatReader
{
	
	private static final Logger LOGGER = Logger.getLogger(AcrobatReader.class.getName());
	
	/**
	 * Italian user messages: error1 is shown with the OS name when no print branch fits the OS,
	 * and error2 is logged before a print failure is rethrown.
	 */
	static final String error1 = "Funzione non implementata per il sistema operativo";
	static final String error2 = "Attenzione: eccezione durante il tentativo di stampa";
	static final String error3 = "Attenzione: eccezione durante il tentativo di apertura del file pdf";
		                                                                                           
	
	
	
	/**
	 * Builds one command from the reader path, the /t switch, the file and the printer, each in
	 * double quotes, e.g. "reader.exe" /t "a.pdf" "Printer1". A first reader instance is started
	 * with the bare path, then the print command. Only the print process is awaited, and a
	 * non-zero exit code is thrown so it reaches ErrorHandler just like a launch failure.
	 */
	public static void printPdf(String pFile, String pPrinter)
	{
		final String ADOBE_PATH             = Config._swAcrobatReaderFullPath;
		final String ADOBE_READER_PRINT_COMMAND   = "/t";
		final String QUOTE                        = "\"";
		final String SPACE                        = " ";
		//File is a path to file and printer
		String lCommand = 
			QUOTE+ADOBE_PATH+QUOTE+SPACE+
			ADOBE_READER_PRINT_COMMAND+SPACE+
			QUOTE+pFile+QUOTE+SPACE+
			QUOTE+pPrinter+QUOTE;
		System.out.println("[printPDF] Command to be executed : "+lCommand);

		Process lAdobeBackGroundProcess = null;
		Process lAdobeProcess           = null;
		try {
			lAdobeBackGroundProcess = Runtime.getRuntime().exec(ADOBE_PATH);
			lAdobeProcess           = Runtime.getRuntime().exec(lCommand);
			int exitVal;
			exitVal = lAdobeProcess.waitFor();
			if (exitVal != 0) throw new Exception("[printPDF] Adobe Reader process exitVal : "+exitVal);
		} catch(Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		} finally {
			// The bare reader instance is destroyed whether printing succeeded, failed or never
			// started.
			if (lAdobeBackGroundProcess != null) {
				lAdobeBackGroundProcess.destroy();
				lAdobeBackGroundProcess = null;
			}
		}
	}



	/*
	 * This action should be alternative to launched the original Adobe acrobat
	 * in command line mode.
	 */
	public static void printPdf2(String fileToPrint) {
		
		OsIntegration oi = new OsIntegration();
		try {
			// Only an IOException is taken to mean that no program is associated with the file;
			// the warning names the extension returned by FileUtils.
			oi.launchDefaultApp(Desktop.Action.PRINT, fileToPrint);
		} catch (IOException e) {
			e.printStackTrace();
			String ext = FileUtils.getExtension(fileToPrint); 
			String msg = "Impossibile stampare il file"+Consts.NEW_LINE+"Nessun programma associato all'estensione "+ext;
			Global.showWarning(msg);
		}
	}



	/**
	 * Picks the shell by Windows version and only shows a warning with the OS name on other
	 * systems. The process is started but never awaited, so the method returns before printing
	 * ends. On 95/98/Me an IOException goes to ErrorHandler. On 2000 and later it is logged and
	 * rethrown, which is the only path where the caller sees it.
	 */
	public static void printPdfByCommandLine(String fileToPrint) throws IOException
	{
		String acrobat_exe = Config._swAcrobatReaderFullPath;

		OsDetection os = new OsDetection();
		if (os.isWin9598Me()){
			try {
				// Win95/98/Me Java call
				Runtime.getRuntime().exec("command.com /C start "+acrobat_exe+" /p /h\""+fileToPrint+"\"");

			} catch (IOException ex) {
				ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
			}
		}
		else if (os.isWin2000OrBetter()) 
		{
			try {
				// Win2000/XP Java call
				//
				// Notes:
				//	  "/p" -> print the Adobe file
				//	  "/h" -> run in hidden/minimize mode
				//
				String cmd = new String("cmd.exe start /C \""+acrobat_exe+"\" /p /h \""+fileToPrint+"\"");
				Runtime.getRuntime().exec(cmd);

			} catch (IOException ex) {
				LOGGER.log(Level.SEVERE, error2);
				throw ex;
			}
		}
		else
		{
			Global.showWarning(error1+" "+os.getOsName() );
		}
	}



	/**
	 * Null or empty names do nothing. If the default application cannot be launched, the file name
	 * itself is executed as a command. The warning appears only when that second attempt also
	 * fails.
	 */
	public static void openPdf(String fileName)
	{
		if (StringUtils.isNotEmpty(fileName) ) {
			String msg = "Impossibile aprire il file"+Consts.NEW_LINE+"Non è stato rilevato alcun programma di visualizzazione compatibile.";
			try {
				OsIntegration oi = new OsIntegration();
				oi.launchDefaultApp(Desktop.Action.OPEN, fileName);
			} catch (IOException e) {
				e.printStackTrace();
				try {
					Runtime.getRuntime().exec(fileName);
				} catch (Exception e2) {
					e2.printStackTrace();
					Global.showWarning(msg);
				}
	        }
		}
	}



	public static void openWithRundll(String filename) {

		String cmd = "rundll32 url.dll,FileProtocolHandler "+filename;
		runWithRundll(cmd);
	}



	/**
	 * Runs any command string, not only rundll32 ones, and Runtime.exec(String) splits it on
	 * whitespace into arguments. The call blocks until the process ends, and every exception,
	 * interruption included, is only printed.
	 */
	public static void runWithRundll(String cmd) {
		try {
			Process p = Runtime.getRuntime().exec(cmd);
			p.waitFor();
			System.out.println("Done");

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}



	/**
	 * Outcomes are reported only on standard output. Done is printed after either branch unless
	 * Desktop.open throws.
	 */
	public static void openExample(String filename) {
		try {
			File pdfFile = new File(filename);
			if (pdfFile.exists()) 
			{

				if (Desktop.isDesktopSupported()) {
					Desktop.getDesktop().open(pdfFile);
				} else {
					System.out.println("Awt Desktop is not supported!");
				}

			} else {
				System.out.println("File is not exists!");
			}

			System.out.println("Done");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}



	/**
	 * Windows only: starts a browser at a fixed install path with the quoted file name through
	 * runWithRundll, so the call waits until the browser exits. Other systems do nothing.
	 */
	public static void openInBrowser(String filename) {

		OsDetection os = new OsDetection();
		if (os.isWindows()) {
			String exe = "C:\\Program Files (x86)\\Google\\Chrome\\Application\\chrome.exe";
			String cmd = "\""+exe+"\" \""+filename+"\"";
			System.out.println("cmd : "+cmd);
			runWithRundll(cmd);
		}
	}



	public static void openInBrowser2(String fullFilename) {

		String str = "file:///"+fullFilename;
		str = str.replaceAll("\\\\","/");
		str = str.replaceAll(" ","%20");
		str = str.replaceAll("\\.","%2E");
		OsIntegration oi = new OsIntegration();
		try {
			System.out.println("str : "+str);
			URI url = new URI(str);
			oi.openBrowser(url);
		} catch (URISyntaxException e) {
			System.out.println("Error : "+e.getMessage());
		}       		
	}



	/**
	 * Form-encodes the value as UTF-8, turning spaces into '+'. Every Java platform supports
	 * UTF-8, so the catch branch is not reached in practice.
	 */
	@Deprecated
	private static String encodeValue(String value) {
		try {
			String encodedUrl = URLEncoder.encode(value, "UTF-8");
			return encodedUrl;
		} catch (UnsupportedEncodingException e) {
			return "Issue while encoding" +e.getMessage();
		}
	}



	/**
	 * Passes a sample Windows path whose file name has spaces and several dots to openInBrowser2.
	 */
	public static void main(String[] args) throws UnsupportedEncodingException {

		String path = "C:\\Users\\utente\\Desktop";
		String filename = "_.__ Esempio S.r.l. - Documento di prova __._.pdf";
		String fullFilename = path +"\\"+filename;

		openInBrowser2(fullFilename);
	}
}
