/*
 * Links a user to a target and an action. createAndCommit builds the link, stamps today's
 * timestamp, picks the action id from the target id and a role id, and commits. getAll and
 * deleteAll read and remove all of a username's links, and delete reports its own failures through
 * ErrorHandler.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._UtenteAzione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

@SuppressWarnings("serial")
public class UtenteAzione extends _UtenteAzione {

	public static void createAndCommit(Utente utente, Target target, int idruolo) {
		UtenteAzione utenteruolo = create(utente);
		utenteruolo.setToTarget(target);
		utenteruolo.setUltimamodifica(DateUtils.getTodayTimestamp());

		// The target id goes through shortValue before it is widened to int.
		int idtarget = target.getIdtarget().shortValue();
		// Targets 2, 3 and 4 share one mapping: role 2 gives action 1, roles 3 and 4 give 3, role
		// 5 gives 2, and any other role keeps 0. Target 1 and any unlisted target keep 0. For
		// example, target 3 with role 5 gives action 2.
		int idazione = 0;

		if (idtarget == 1) {
			/*
			 * per il target 1 l'azione resta quella con id 0
			 */
		} else if (idtarget == 2) {
			if (idruolo == 2) {
				idazione = 1;
			} else if (idruolo == 3) {
				idazione = 3;
			} else if (idruolo == 4) {
				idazione = 3;
			} else if (idruolo == 5) {
				idazione = 2;
			}
		} else if (idtarget == 3) {
			if (idruolo == 2) {
				idazione = 1;
			} else if (idruolo == 3) {
				idazione = 3;
			} else if (idruolo == 4) {
				idazione = 3;
			} else if (idruolo == 5) {
				idazione = 2;
			}
		} else if (idtarget == 4) {
			if (idruolo == 2) {
				idazione = 1;
			} else if (idruolo == 3) {
				idazione = 3;
			} else if (idruolo == 4) {
				idazione = 3;
			} else if (idruolo == 5) {
				idazione = 2;
			}
		}
		utenteruolo.setToAzione(Azione.get(idazione));
		CayennePoConnection.myCommit(0);
	}

	private static UtenteAzione create(Utente utente) {
		UtenteAzione utenteruolo = CayennePoConnection.getDataContext().newObject(UtenteAzione.class);
		utenteruolo.setToUtente(utente);
		return utenteruolo;
	}
	
	public static int deleteAll(Utente utente){
		int n = 0;
		
		List<UtenteAzione> list = getAll(utente);
		if(list != null){
			Iterator<UtenteAzione> iter = list.iterator();
			while(iter.hasNext()){
				// delete catches its own exceptions, so the loop keeps going and n still counts an
				// object whose delete failed.
				iter.next().delete();
				n++;				
			}
			// n becomes the value returned by myCommit(0, n), so callers get what that call
			// reports rather than the raw loop count.
			n = CayennePoConnection.myCommit(0, n);					
		}
		
		return n;
	}

	public static List<UtenteAzione> getAll(Utente utente) {
		List<UtenteAzione> list = null;		
		// A null user gives null with no query, and the username is passed as a bound parameter.
		if(utente != null){
			String username = utente.getUsername();
			String query = "SELECT * FROM UTENTE_AZIONE WHERE USERNAME = #bind($username)";
			SQLTemplate selectQuery = new SQLTemplate(UtenteAzione.class, query);
			selectQuery.setParameters(Collections.singletonMap("username", username));
			list = CayennePoConnection.performQuery(selectQuery);			
		}
		return list;
	}

	public void delete() {
		try {
			CayennePoConnection.getDataContext().deleteObject(this);
		} catch (Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

}
