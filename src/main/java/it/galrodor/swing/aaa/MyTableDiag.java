/*
 * A single-selection JTable of diagnostic checks: column 0 holds a check's label, and
 * getToolTipText turns that label into an HTML tooltip. The text is built from results stored
 * elsewhere: Frame2Virtual's error sets (errorLevel2 for database errors, errorLevel2Software for
 * software errors) and its flags, plus DbList, DbConfig, GalrodorApp and the OS and Java config.
 * The label constants are both the row text and the keys the tooltip compares against. A row must
 * therefore hold one of them exactly, or the message of a DbConnection.Error, to get a specific
 * tip.
 */
package it.galrodor.swing.aaa;

import it.galrodor.db.DbConfig;
import it.galrodor.db.DbConnection;
import it.galrodor.swing.beans.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.string.StringUtils;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

import org.apache.commons.io.FilenameUtils;

public abstract class MyTableDiag extends JTable{
	
	/**
	 * Tooltip lines are separated with an HTML break tag, because the finished text is passed
	 * through Global.addHtmlTags before Swing shows it.
	 */
	private static final String newline = "<br>";
	
	/**
	 * Each pair gives two labels for one check, and both are matched by the same tooltip branch.
	 * These and strJdbcWriteError are not final, so assigning one elsewhere changes the text a row
	 * must hold to be matched.
	 */
	public static String strClientCompatibility1 = "Compatibilità programma / tabelle";
	public static String strClientCompatibility2 = "Client non compatibile con le tabelle";
	public static String strDbCompatibility1 = "Tabelle aggiornate";
	public static String strDbCompatibility2 = "Tabelle non compatibili (aggiornare)";

	public static final String strBadScreenRes = "Risoluzione dello schermo";
	public static final String strDbmsError = "Collegamento con il Dbms";
	public static final String strDbmsServiceError = "Stato del servizio Firebird";
	public static final String strDbmsEmbeddedFbClientError = "Librerie Firebird Embedded";
	public static final String strDbmsEmbeddedJaybirdError = "Libreria Jaybird";
	public static final String strDbmsEmbeddedClasspathError = "Classpath Java per Jaybird";
	public static final String strLastVerion = "Ultima versione installata";
	public static final String strInternetConn = "Collegamento a Internet";
	public static final String strSoftwareConflict = "Conflitti software";
	public static final String strOsCompatibility = "Compatibilità sistema operativo";
	public static final String strJavaEnv = "Ambiente Java";
	public static final String strOtherJdbcError = "Collegamento dati Jdbc";
	public static String strJdbcWriteError = "Permessi di scrittura";
	public static final String strFdbFile = "Presenza tabelle del programma";
	public static final String strSecurity = "Credenziali d'accesso al Dbms";	
	public static final String strOnDiskStructure = "Struttura su disco dei file fdb";
	public static final String strFbRootAccountConfig = "Configurazione account di root di Firebird";

	public MyTableDiag(){
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // Single row selection
	}

	/**
	 * Requires at least two columns. Auto-resize is turned off while preferred widths are set,
	 * then AUTO_RESIZE_ALL_COLUMNS is restored.
	 */
	public void reformat(){
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// set preferred widths (in pixels) for the columns
		int width;
		TableColumn col;
		col = this.getColumnModel().getColumn(0);
		width = 300;
		col.setPreferredWidth(width);
		col = this.getColumnModel().getColumn(1);
		width = 75;
		col.setPreferredWidth(width);
		this.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	}


	/**
	 * Swing calls this for each mouse position over the table. The label in the row under the
	 * pointer picks the branch, and the text is rebuilt on every call from the current global
	 * state.
	 */
	public String getToolTipText(MouseEvent e) {
		String tip = null;
		java.awt.Point p = e.getPoint();
		int rowIndex = this.rowAtPoint(p);
		int colIndex = this.columnAtPoint(p);
		this.convertColumnIndexToModel(colIndex);
		String selectedRow = "";

		// Outside any row, rowAtPoint gives -1, so selectedRow keeps its initial value and falls
		// through to the final search. A non-null value in column 0 must be a String, or the cast
		// throws ClassCastException.
		if(this.getModel() != null && rowIndex > -1){
			if(this.getModel().getValueAt(rowIndex, 0) != null){
				selectedRow = (String) this.getModel().getValueAt(rowIndex, 0);
			}
		}

		// On Unix or POSIX systems the tip always says several instances may run; elsewhere it
		// depends on whether ERROR_NOT_RUNNING_ONCE was recorded.
		if (selectedRow.equals(strSoftwareConflict)) {
			if(it.galrodor.swing.beans.Config.osd.isUnixOrPosixUnix()){
				tip = "E' possibile avviare più istanze del client";
			}else{
				if(Frame2Virtual.errorLevel2Software.contains(Frame2Virtual.SwError.ERROR_NOT_RUNNING_ONCE)){
					tip = "Sono stati rilevati conflitti: un'istanza del software è già in esecuzione";
				}else{
					tip = "Non sono stati rilevati conflitti con altri software";
				}				
			}
		}

		else if (selectedRow.equals(strLastVerion)) {
			// Both versions are read before any branch is chosen, so appinfo and the version
			// checker must be set and return non-null versions, even when the chosen branch uses
			// only one of them.
			String actualVersion = new String(GalrodorApp.appinfo.getAppVersion());	
			String newVersion = new String(GalrodorApp.getLastVersion());

			// Three outcomes: already the latest version; connected but not the latest, naming the
			// newer version; otherwise no check could be made.
			if(Frame2Virtual.bLastClientVer){
				tip = "Stai utilzzando l'ultima versione del programma (" + actualVersion + ")";
			}else if(Frame2Virtual.bIntenetConnected && !Frame2Virtual.bLastClientVer){
				tip = "Sul sito ufficiale è disponibile una versione del programma più aggiornata (" + newVersion + ")";
			}else{
				tip = "Non è stato possibile verificare se esistono nuove versioni del programma."+ newline;
				tip = tip + "Per gli aggiornamenti fare riferimento al sito ufficiale www.vendor.example";
			}
		}

		else if (selectedRow.equals(strOsCompatibility)) {
			if(Frame2Virtual.errorLevel2Software.contains(Frame2Virtual.SwError.OS_COMPATIBILITY)){
				tip = "Il sistema operativo utilizzato ("+ it.galrodor.swing.beans.Config.osd.getOsName() + " ver. "+ it.galrodor.swing.beans.Config.osd.getOsVersion()  +")"+ newline;
				tip = tip + "non è totalmente compatibile con il programma.";
			}else{
				tip = "Il sistema operativo utilizzato è compatibile con il programma";
			}
		}

		else if (selectedRow.equals(strBadScreenRes)) {
			if(Frame2Virtual.errorLevel2Software.contains(Frame2Virtual.SwError.SCREENRES_COMPATIBILITY)){
				tip = "La risoluzione dello schermo è troppo bassa e non è sufficiente per visualizzare correttamente il programma."+ newline;
				tip = tip + "Impostare una risoluzione uguale o superiore a 1920x1080 punti";
			}else{
				tip = "La risoluzione dello schermo è sufficiente per utilizzare il programma";
			}
		}

		else if (selectedRow.equals(strJavaEnv)) {
			// The tip names the installed version from Config.javaVersion and the minimum from
			// AppInfo.getJavaRequiredVer, the same pair that GalrodorApp.checkJavaVersion
			// compares.
			if(Frame2Virtual.errorLevel2Software.contains(Frame2Virtual.SwError.ERROR_JAVA_COMPATIBILITY)){
				tip = "La versione Java installata ( "+ it.galrodor.util.Config.javaVersion +" ) non è compatibile con il programma utilizzato."+ newline;
				tip = tip + "Installare una versione di Java uguale o superiore alla "+ AppInfo.getJavaRequiredVer() + Consts.NEW_LINE;
			}else{
				tip = "La versione Java installata è compatibile con il programma";
			}
		}

		else if (selectedRow.equals(strDbmsError)) {
			// This and the database branches below share one pattern. If the matching
			// DbConnection.Error is in errorLevel2, an explanation is built that ends with that
			// error's own message in parentheses; otherwise a short success text is used.
			if(Frame2Virtual.errorLevel2.contains(DbConnection.Error.DB_CONN_ERROR_NETWORK_CONN)){
				tip = "Non è possibile collegarsi al dbms Firebird."+ newline;
				tip = tip + "Verificare che l'indirizzo ip o il nome del server specificato sia corretto." + newline;
				tip = tip + "(" + DbConnection.Error.DB_CONN_ERROR_NETWORK_CONN.getErrorMessage() + ")";
			}else{
				tip = "E' possibile collegarsi al dbms Firebird.";
			}
		}
		else if (selectedRow.equals(strDbmsServiceError)) {
			if(Frame2Virtual.errorLevel2.contains(DbConnection.Error.DB_CONN_ERROR_FB_WIN_SERVICE)){
				tip = "Il servizio FirebirdServerDefaultInstance non sembra essere in esecuzione" + newline;
				tip = tip + "(" + DbConnection.Error.DB_CONN_ERROR_FB_WIN_SERVICE.getErrorMessage()  + ")";
			}else{
				tip = "Il servizio FirebirdServerDefaultInstance è in esecuzione";
			}
		}

		else if (selectedRow.equals(strOtherJdbcError)) {
			// The isEmpty test guards getFirst. When any error from enumOtherJdbcError is
			// recorded, the tip is the first entry of errorLevel2 as returned by getFirst, shown
			// through toString.
			if(!Frame2Virtual.errorLevel2.isEmpty() && Frame2Virtual.containsOne(Frame2Virtual.errorLevel2, Frame2Virtual.enumOtherJdbcError)){
				tip = Frame2Virtual.getFirst(Frame2Virtual.errorLevel2).toString();
			}else{
				tip = "Nessun errore Jdbc";
			}
		}
		else if (selectedRow.equals(strDbmsEmbeddedJaybirdError)) {
			if(Frame2Virtual.errorLevel2.contains(DbConnection.Error.DB_CONN_ERROR_EMBEDDED_JAYBIRD)){
				tip = "Non è possibile utilizzare il collegamento embedded al dbms Firebird." + newline;
				tip = tip + "Verificare di aver installato la libreria nativa Jaybird all'interno della cartella del programma." + newline;
				tip = tip + "(" + DbConnection.Error.DB_CONN_ERROR_EMBEDDED_JAYBIRD.getErrorMessage() + ")";
			}else{
				tip = "Modulo Jaybird per collegamento embedded, presente.";
			}
		}
		
		else if (selectedRow.equals(strDbmsEmbeddedFbClientError)) {
			if(Frame2Virtual.errorLevel2.contains(DbConnection.Error._DB_CONN_ERROR_EMBEDDED_CLIENT)){
				tip = "Non è possibile utilizzare il collegamento embedded al dbms Firebird." + newline;
				tip = tip + "Verificare di aver installato le librerire Firebird Embedded all'interno della cartella del programma." + newline;
				tip = tip + "(" + DbConnection.Error._DB_CONN_ERROR_EMBEDDED_CLIENT.getErrorMessage() + ")";
			}else{
				tip = "Modulo FbClient per collegamento embedded, presente.";
			}
		}
		
		else if (selectedRow.equals(strJdbcWriteError)) {
			if(Frame2Virtual.errorLevel2.contains(DbConnection.Error.DB_CONN_ERROR_WRITE_PERMISSION)){
				tip = "L'utente non dispone dei permessi di scrittura sui file FDB." + newline;
				// Only the base name of the database path is shown, without folder or extension;
				// for example "/srv/db/main.fdb" gives "main".
				tip = tip + "Verificare di aver configurato correttamente i permessi sulla cartella '"+ FilenameUtils.getBaseName(DbConfig.dbconfig.getDbPath())+ "'" + newline;
				tip = tip + "(" + DbConnection.Error.DB_CONN_ERROR_WRITE_PERMISSION.getErrorMessage() + ")";
			}else{
				tip = "Permessi di lettura/scrittura sui file FDB, corretti.";
			}
		}
		
		else if (selectedRow.equals(strDbmsEmbeddedClasspathError)) {
			if(Frame2Virtual.errorLevel2.contains(DbConnection.Error.DB_CONN_ERROR_EMBEDDED_JAVA_CLASSPATH)){
				tip = "Non è possibile utilizzare il collegamento embedded al dbms Firebird." + newline;
				tip = tip + "Verificare di aver configurato correttamente il CLASSPATH java per jaybird embedded client" + newline;
				tip = tip + "(" + DbConnection.Error.DB_CONN_ERROR_EMBEDDED_JAVA_CLASSPATH.getErrorMessage() + ")";
			}else{
				tip = "Configurazione del CLASSPATH per jaybird embedded client, corretto.";
			}			
		}
		else if (selectedRow.equals(strDbCompatibility1) || selectedRow.equals(strDbCompatibility2)) {
			if(Frame2Virtual.errorLevel2.contains(DbConnection.Error.TABLES_NOT_COMPATIBLE)){
				// For incompatible tables the tip lists every database from DbList.printAll,
				// converted to HTML by StringUtils.toHtml.
				String str = DbList.dblist.printAll();
				tip = StringUtils.toHtml(str);
			}else{
				tip = "Le tabelle in uso sono compatibili con questa versione del programma." + newline;
			}
		}

		else if (selectedRow.equals(strClientCompatibility1) || selectedRow.equals(strClientCompatibility2)) {
			if(Frame2Virtual.errorLevel2.contains(DbConnection.Error.CLIENT_NOT_COMPATIBLE)){
				tip = "Il client in uso non è aggiornato per funzionare con le tabelle installate." + newline;
				// Takes the entry at index 1 of DbList, so the list must hold at least two
				// databases whenever CLIENT_NOT_COMPATIBLE is recorded; its version is shown next
				// to the client version from appinfo.
				Db secondDb = DbList.dblist.get(1);
				tip = tip + "Nel dettaglio si stanno utilizzando le tabelle versione " + secondDb.getVersion();
				tip = tip + newline;
				tip = tip + "Mentre la versione corrente delle client installato è: " + GalrodorApp.appinfo.getAppVersion();
				tip = tip + newline;
				tip = tip + "SOLUZIONE: Scaricare e installare l'aggiornamento del client richiesto."+ newline;
			}else{
				tip = "Il client in uso è compatibile con la versione delle tabelle installate." + newline;
			}
		}
		else if (selectedRow.equals(strInternetConn)) {
			if(Frame2Virtual.bIntenetConnected){
				tip = "Il pc è collegato ad internet. Sarà possibile utilizzare le funzionalità online e quelle di aggiornamento via web.";			
			}else{
				tip = "Il pc non sembra collegato a internet."+ newline;
				tip = tip + "Verificare il collegamento internet se si desidera utilizzare le funzionalità online del prodotto."+ newline;
			}
		}
		else if (selectedRow.equals(strFbRootAccountConfig)) {
			if(Frame2Virtual.errorLevel2.contains(DbConnection.Error.DB_CONN_ERROR_FB_ROOT_ACCOUNT_CONFIG)){
				tip = DbConnection.Error.DB_CONN_ERROR_FB_ROOT_ACCOUNT_CONFIG.getErrorMessage();
			}else{
				tip = "Utente di root per il dbms Firebird, correttamente configurato";
			}
		}
		else if (selectedRow.equals(strSecurity)) {
			// A login error or a root-account configuration error gives the same credentials tip,
			// so the root-account error affects both this row and the one above.
			if(Frame2Virtual.errorLevel2.contains(DbConnection.Error.DB_CONN_ERROR_LOGIN) || Frame2Virtual.errorLevel2.contains(DbConnection.Error.DB_CONN_ERROR_FB_ROOT_ACCOUNT_CONFIG)){
				tip = "Credenziali d'accesso al Dbms non valide: nome utente sconosciuto o password errata." + newline;
				tip = tip + "Verificare di aver digitato correttamente la password" + newline;
				tip = tip + "(quella di default è <i>MASTERKEY</i>)" + newline;
			}else{
				tip = "Credenziali d'accesso corrette.";
			}

		}
		else if (selectedRow.equals(strOnDiskStructure)) {
			// The condition is negated here: the success text comes first and is shown when
			// DB_CONN_ERROR_STRUCTURE is absent.
			if(!Frame2Virtual.errorLevel2.contains(DbConnection.Error.DB_CONN_ERROR_STRUCTURE)){
				tip = "Struttura tabelle su disco: ok";
			}else{
				tip = "Struttura tabelle su disco errata: le tabelle del database non sono compatibili con la versione di Firebird utilizzata." + newline;
				tip = tip + "Installare una versione diversa del dbms Firebird." + newline;
			}
		}
		else if (selectedRow.equals(strFdbFile)) { // FIXME problemi di compatibilita con la struttura su disco
			if(Frame2Virtual.errorLevel2.contains(DbConnection.Error.DB_CONN_ERROR_MISSING_LOCAL_FILES)){
				// The tip names the configured database folder and host, and how many .fdb files
				// DbList counts as required.
				tip = "Verificare se esiste la cartella " + DbConfig.dbconfig.getDbPath() + newline;
				tip = tip + " sul computer " + DbConfig.dbconfig.getDbHost() + newline;
				tip = tip + "e se al suo interno sono presenti i "+ DbList.dblist.countFdb() + " file .fdb richiesti";
			}else{
				tip = "E' possibile collegarsi alle tabelle (Db).";
			}
		}
		else {
			// Find the enum-type that match with selectedRow
			boolean found = false;
			// Fallback for rows labelled with an error's message: every error is scanned, and a
			// match makes that message the tip.
			for (DbConnection.Error error : DbConnection.Error.values()) {
				String message = error.getErrorMessage();
				if(selectedRow.equals(message)){
					found = true;
					tip = message;
				}
			}
			if( ! found ){
				// Rows that match neither a check label nor any error message get this text.
				tip = "Nessun suggerimento";
			}
		}
		// Every branch assigns tip before this point, and the texts contain HTML tags, so the
		// result goes through Global.addHtmlTags before it is returned.
		return Global.addHtmlTags(tip);
	}

}
