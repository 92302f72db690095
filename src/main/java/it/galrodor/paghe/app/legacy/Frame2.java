/*
 * Adapts the shared startup frame to the payroll application by supplying the about dialog, the
 * JDBC row in the startup check table, the client and table compatibility checks, and the database
 * start and close through CayennePoConnection. It also resolves a relative local-server database
 * path against the folder the code runs from. When the database tables are at a different version
 * from the client, it builds the HTML message shown to the user.
 */
package it.galrodor.paghe.app.legacy;

import it.galrodor.db.DbConfig;
import it.galrodor.db.DbConnection;
import it.galrodor.paghe.app.App;
import it.galrodor.paghe.gui.DialogInfo;
import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.aaa.Boot;
import it.galrodor.swing.aaa.Frame2Virtual;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.aaa.MyTableDiag;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.util.EnumSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

public class Frame2 extends Frame2Virtual implements Serializable {

	private static final Logger LOGGER = Logger.getLogger(Frame2.class.getName());
	
	public Frame2(final MyTableDiag tableDiag) {
        super(tableDiag);
	}

	@Override
	protected void showAbout() {
		final DialogInfo dialog = new DialogInfo();
		dialog.setVisible(true);
		if (dialog.isConfirmed()) {
			dialog.dispose();
		}		
	}

	/**
	 * Adds one row for the JDBC link to the check table. The row gets a delete icon when
	 * containsOne finds any of enumOtherJdbcError in dbErrorCode, and a check icon otherwise. The
	 * return value tells the caller whether startup can go on, so it is false exactly when the
	 * delete icon is shown.
	 */
	@Override
	protected boolean cheackOtherSpecificDbmsError(final EnumSet<DbConnection.Error> dbErrorCode) {
		boolean bContinue = false;
		IconCheckType iconType = null;
		
		if (containsOne(dbErrorCode, enumOtherJdbcError)) {
			iconType = IconCheckType.DELETE;
			bContinue = false;
		} else {
			iconType = IconCheckType.CHECK;
			bContinue = true;
		}		
		
		model.addRow(new Object[] { "Collegamento dati Jdbc" ,  iconType.getIcon() });
		
		return bContinue;
	}

	public boolean checkClientCompatibility() {
		boolean b = it.galrodor.paghe.sql.SqlManager.isClientCompatible();
		return b;		
	}	
	
	/**
	 * Verifica la compatibilità del client con il database
	 * 
	 * @return true se il client e le tabelle sono compatibili, false altrimenti.
	 */
	public boolean checkTablesCompatibility() {
		boolean b =  it.galrodor.swing.aaa.SqlManager.checkTablesCompatibility();
		return b;
	}
	
	/**
	 * Sets Boot.runningFromJar from the URL of this runtime class's own .class resource. A class
	 * loaded from an archive has a jar: URL, while for example a file: URL from a classes folder
	 * clears the flag.
	 */
	public void checkIfRunningFromJar() {
		Class<? extends JFrame> frameClass = this.getClass();
	    String className = frameClass.getName().replace('.', '/');
	    String classJar =  frameClass.getResource("/" + className + ".class").toString();
	    if (classJar.startsWith("jar:")) {
	    	Boot.runningFromJar = true;
	    } else {
	    	Boot.runningFromJar = false;
	    }
	}
	
	/**
	 * Acts only for a non-embedded database on a local server whose path starts with a dot. For
	 * example, ./db/paghe with folder /opt/app becomes /opt/app/db/paghe. dbPath must be non-empty
	 * here, since charAt(0) is read with no length check. If no folder is found, the path comes
	 * back unchanged.
	 */
	@Override
	protected String relativePath2Abs(String dbPath) {
		if (!DbConfig.isEmbeddedFromConfig()) {
			if (DbConfig.isLocalServer()) {
				if (dbPath.charAt(0)=='.') {
					final String jarFolder = getAppMainFolder();
					if (jarFolder!=null) {
						// Sostituisce solo il "." iniziale con la cartella dell'applicazione
						dbPath = jarFolder + dbPath.substring(1);
						System.out.println("Full db path: " + dbPath);
					}
				}
			}
		}
		return dbPath;
	}
	
	/**
	 * Returns the URL-decoded parent folder of the location this class was loaded from, which is
	 * the folder holding the jar when run from one. Returns null if that location cannot be turned
	 * into a URI.
	 */
	private String getAppMainFolder() {
		String decodedPath = null;
		final CodeSource codeSource = Frame2.class.getProtectionDomain().getCodeSource();
		try {
			final File jarFile = new File(codeSource.getLocation().toURI().getPath());
			final String jarDir = jarFile.getParentFile().getPath();
		    decodedPath = URLDecoder.decode(jarDir, "UTF-8");
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (final URISyntaxException e) {
			e.printStackTrace();
		}
		return decodedPath;
	}	
	
	@Override
	protected void refreshTableVersion() {
		Config.getDbList().refreshTableVersion();
	}	
	
	@Override
	protected void initCayenne() {
		LOGGER.log(Level.CONFIG, "Connecting to the dbms...");
		CayennePoConnection.start();
	}	

	@Override
	protected void closeDb() {
		CayennePoConnection.close();
	}
	
	@Override
	protected void quit(boolean confirm) {
		App.quit(confirm);
	}	
	
	/**
	 * Compares only the two digits after the first dot. From 02.78.03 the first five characters
	 * give 02.78 and then 78, while the target 02.80.00 gives 80, so diff is 2 and the message
	 * asks for two update packages in sequence. A diff of 1 asks for a single update, and 0
	 * reports the database as up to date. The difference is absolute, so an older target counts
	 * the same way, and a non-numeric minor part makes parseInt throw.
	 */
	@Override
	protected String getMessageForDbIncompatible() {
		String msg = null;
		String from = SqlManager.getDbVersion(Config.getDbList().getDbPaghe());
		String to = "02.80.00";
		String fromShortString = from.substring(0, Math.min(from.length(), 5));
	    String fromMinorVerString = fromShortString.substring(Math.max( fromShortString.length()-2, 0) );
        String toShortString = to.substring(0, Math.min(to.length(), 5));
	    String toMinorVerString = toShortString.substring(Math.max( toShortString.length()-2, 0) );
	    int n1 = Integer.parseInt(fromMinorVerString);
	    int n2 = Integer.parseInt(toMinorVerString);
		int diff = Math.abs(n1 - n2);		
		if (diff<=0) {
			msg = "Il database + già aggiornato all'ultima versione"; 					
		} else {
			msg = "<b>Tabelle non compatibili</b>";
			msg += "<br/>";
			msg += "<br/>";
			if (diff == 1) {
				msg += "E' necessario installare l'ggiornamento dalla versione " + from + " alla " + to + ".";
			} else {
				msg += "E' necessario installare in sequenza tutti gli aggiornamenti (" + diff + " pacchetti) dalla versione " + from + " alla " + to + ".";
			}
			msg += "<br/>" + GalrodorApp.appinfo.getAppName() + " verrà chiuso e sarai reindirizzato alla pagina web dove potrai scaricare gli aggiornamenti.";
		}
		return msg;
	}

}
