/*
 * Application user accounts, keyed by username. create, get and exists manage accounts, and
 * passwords are stored as a SHA1 value from encodePassword and checked by hashing again in
 * isPasswordValid. delete removes the user's UtenteImpresa links before the user. The admin
 * helpers recognise the account named USERNAME_ADMIN and give it the role with id 2 when it has
 * none. Each write ends with CayennePoConnection.myCommit(0).
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.auto._Utente;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.enc.MyHexUtil;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.QueryResult;
import org.apache.cayenne.query.SQLExec;
import org.apache.cayenne.query.SQLTemplate;

@SuppressWarnings("serial")
public class Utente extends _Utente implements IDoDeletable, IDataObject {

	public static String USERNAME_ADMIN = "admin";
	private static final String SQL_DELETE_ADMIN = "DELETE FROM UTENTE WHERE USERNAME = 'admin'";
	
	/**
	 * Returns null without creating anything when the username or password is empty, or when
	 * exists finds the username already taken. Otherwise the new user is active, gets a role only
	 * if one was passed, and is committed at once.
	 */
	public static Utente create(String username, String password, Ruolo ruolo) {
		Utente utente = null;
		if (StringUtils.isNotEmpty(username) && StringUtils.isNotEmpty(password)) {
			if(!exists(username)){
				utente = CayennePoConnection.getDataContext().newObject(Utente.class);
				utente.setUsername(username);
				utente.setPwdhash(encodePassword(password));
				utente.setAttivo(Consts.SHORT_TRUE);
				if(ruolo != null){
					utente.setToRuolo(ruolo);
				}									
				CayennePoConnection.myCommit(0);
			}
		}
		return utente;
	}
	
	/**
	 * Runs a raw DELETE of the admin row against the map from Config.getDbList().getAnagMap(). A
	 * RuntimeException is printed and gives 0; otherwise the method returns the size of the
	 * QueryResult.
	 */
	public static int passwordRecovery(){
		String query = "DELETE FROM UTENTE WHERE USERNAME = 'admin'";
		QueryResult res = null;
		try {
			res = SQLExec.query(Config.getDbList().getAnagMap(), query).execute(CayennePoConnection.getDataContext());
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}
		if (res != null){
			return res.size();		
		}
		return 0;
	}
	
    public void changePassword(String password) {
		// An empty password makes encodePassword return null, which is then stored as the hash,
		// and isPasswordValid rejects every password for that user.
		this.setPwdhash(encodePassword(password));
		CayennePoConnection.myCommit(0);
	}                                           

	private static String encodePassword(String password){
		String encoded = null;			
		if (StringUtils.isNotEmpty(password)) {
			// Storing and checking use the same UTF-8 bytes and the same SHA1 routine, which is
			// what lets isPasswordValid compare the two strings directly.
			encoded = MyHexUtil.toSHA1(password.getBytes(Charset.forName("UTF-8")));
		} 		
		return encoded;
	}
	
	public String toString() {
		return this.getUsername();
	}

	public static List<Utente> getAll() {
		// The row with username '0' is left out of the list.
		String query = "SELECT * FROM UTENTE WHERE USERNAME <> '0' ORDER BY USERNAME";
		SQLTemplate selectQuery = new SQLTemplate(Utente.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}		

	public boolean canDelete() {
		return true;
	}
	
	/**
	 * Each UtenteImpresa link is deleted and committed first, then the user is deleted and
	 * committed.
	 */
	public static void delete(Utente utente){
		if(utente.canDelete()){
			UtenteImpresa.delete(utente);
			CayennePoConnection.getDataContext().deleteObject(utente);
			CayennePoConnection.myCommit(0);			
		}
	}
	
	public static Utente get(String username) {
		Utente utente = null;
		if(StringUtils.isNotEmpty(username)){
			String query = "SELECT * FROM UTENTE WHERE USERNAME = #bind($username)";
			SQLTemplate rawSelect = new SQLTemplate(Utente.class, query);
			rawSelect.setParameters(Collections.singletonMap("username", username));
			List<Utente> list =  CayennePoConnection.performQuery(rawSelect);
			utente = ListUtils.getFirst(list);
		}
		return utente;
	}
	
	public static boolean exists(String username) {
		// This runs a full lookup through get, and an empty or null username counts as not
		// existing.
		return get(username) != null;
	}
	
	public boolean isPasswordValid(String password) {
		boolean b = false;
		if (StringUtils.isNotEmpty(password)) {
			if (StringUtils.isNotEmpty(this.getPwdhash())) {
				b = this.getPwdhash().equals(encodePassword(password));
			}
		}
		return b;
	}
	
	public static Utente getAdmin(){
		return get(USERNAME_ADMIN);
	}

	public boolean isAdmin(){
		return getUsername().equals(USERNAME_ADMIN);
	}
	
	/**
	 * For the admin account this method also writes data: a missing role is set to the role with
	 * id 2, the account is made active and committed, and the result is true. Any other user
	 * passes only when their role id is 2.
	 */
	public boolean isUtenteConPrivilegiDiAdmin() {
		if(isAdmin()){
			Ruolo ruolo = getToRuolo();
			if(ruolo == null){
				Ruolo ruoloAdmin = Ruolo.get((short)2);
				this.setToRuolo(ruoloAdmin);
				this.setAttivo(Consts.SHORT_TRUE);
				CayennePoConnection.myCommit(0);				
			}
			return true;
		} else {
			Ruolo ruolo = getToRuolo();
			if (ruolo != null) {
				Short idruolo = ruolo.getIdruolo();
				if (idruolo.intValue() == 2) {
					return true;
				}
			}
		}
		return false;
	}

}
