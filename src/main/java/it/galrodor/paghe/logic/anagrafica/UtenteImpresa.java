/*
 * Rows linking a user to a company, keyed by username and company id. getAll lists one user's
 * links, the private get finds the link for one pair, and getOrCreate returns that link or creates
 * and commits a new one. delete works on a single link or on all of a user's links, committing
 * after each removal, and Utente.delete uses the second form.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._UtenteImpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

@SuppressWarnings("serial")
public class UtenteImpresa extends _UtenteImpresa implements IDataObject {

	/**
	 * The linked company is shown through its own toString, reached with getToImpresa_2.
	 */
	public String toString() {
		return getToImpresa_2().toString();
	}
	
	public static List<UtenteImpresa> getAll(Utente utente) {
		List<UtenteImpresa> list = null;
		if (utente != null) {
			String query = "SELECT * FROM UTENTE_IMPRESA WHERE USERNAME = #bind($username)";
			SQLTemplate rawSelect = new SQLTemplate(UtenteImpresa.class, query);
			rawSelect.setParameters(Collections.singletonMap("username", utente.getUsername()));
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	private static UtenteImpresa get(Utente utente, Impresa impresa) {
		UtenteImpresa utenteImpresa = null;
		if (utente != null) {
			if (impresa != null) {
				String query = "SELECT * FROM UTENTE_IMPRESA WHERE USERNAME = #bind($username)";
				// The username is bound as a parameter, while the company id is placed into the
				// SQL text inside single quotes.
				query += " AND IDIMPRESA = '" + impresa.getIdimpresa() + "'";
				SQLTemplate rawSelect = new SQLTemplate(UtenteImpresa.class, query);
				rawSelect.setParameters(Collections.singletonMap("username", utente.getUsername()));
				List<UtenteImpresa> list = CayennePoConnection.performQuery(rawSelect);
				utenteImpresa = ListUtils.getFirst(list);
			}
		}
		return utenteImpresa;
	}
	
	private static UtenteImpresa create(Utente utente, Impresa impresa) {
		UtenteImpresa utenteImpresa = null;
		if (utente != null) {
			if (impresa != null) {
				utenteImpresa = CayennePoConnection.getDataContext().newObject(UtenteImpresa.class);
				// Both the key columns and the relationships are set, so the new row carries the
				// username and company id as values as well as the object links.
				utenteImpresa.setIdimpresa(impresa.getIdimpresa());
				utenteImpresa.setToImpresa(impresa);
				utenteImpresa.setUsername(utente.getUsername());
				utenteImpresa.setToUtente(utente);
				CayennePoConnection.myCommit(0);
			}
		}
		return utenteImpresa;
	}

	public static UtenteImpresa getOrCreate(Utente utente, Impresa impresa) {
		// If either utente or impresa is null, get and create both return null, so getOrCreate
		// returns null.
		UtenteImpresa utenteImpresa = get(utente, impresa);
		if(utenteImpresa == null){
			utenteImpresa = create(utente, impresa);
		}
		return utenteImpresa;		
	}
	
	public static void delete(UtenteImpresa utenteImpresa) {
		if(utenteImpresa != null){
			CayennePoConnection.getDataContext().deleteObject(utenteImpresa);
			CayennePoConnection.myCommit(0);			
		}
	}
	
	public static void delete(Utente utente) {
		List<UtenteImpresa> utenteImpresaList = getAll(utente);		
		if (ListUtils.isNotEmpty(utenteImpresaList)) {
			// Each call to delete(utenteImpresa) ends with its own myCommit(0), so links are
			// committed one at a time rather than in a single batch.
			for (UtenteImpresa utenteImpresa : utenteImpresaList) {
				delete(utenteImpresa);
			}
		}
	}
}
