/*
 * Looks up, creates and deletes the CIG event rows of a Datoretributivo. Rows are found by type
 * (getFirst), by the event id passed as ticket (get), or all together (getList). getOrCreate
 * returns a found row or a new uncommitted one. Deleting an event first deletes its Pagdiretto and
 * then commits; deleteAll repeats this for each event, so every event is committed on its own.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Eventocig;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Eventocig extends _Eventocig implements IDataObject {
	
	/**
	 * When several events share the type, only the first matching row is returned.
	 */
	public static Eventocig getFirst(Datoretributivo dato, InpsTipoeventocig tipo) {
		Eventocig eventocig = null;
		if(dato != null && tipo != null) {		
			String query = "SELECT * FROM Eventocig WHERE IdDatoRetributivo = " + dato.getIddatoretributivo() + " AND IdTipoEventoCig = '" + tipo.getIdtipoeventocig() + "'";		
			SQLTemplate rawSelect = new SQLTemplate(Eventocig.class, query);
			List<Eventocig> list = CayennePoConnection.performQuery(rawSelect);
			eventocig = ListUtils.getFirst(list);
		}
		return eventocig;
	}
	
	public static Eventocig get(Datoretributivo dato, String ticket) {
		Eventocig eventocig = null;
		if(dato != null && ticket != null) {		
			// Doubling single quotes keeps a ticket that contains an apostrophe inside the SQL
			// literal.
			String query = "SELECT * FROM Eventocig WHERE IdDatoRetributivo = " + dato.getIddatoretributivo() + " AND IdEventoCig = '" + ticket.replace("'", "''") + "'";		
			SQLTemplate rawSelect = new SQLTemplate(Eventocig.class, query);
			List<Eventocig> list = CayennePoConnection.performQuery(rawSelect);
			eventocig = ListUtils.getFirst(list);
		}
		return eventocig;
	}

	public static List<Eventocig> getList(Datoretributivo dato) {
		List<Eventocig> list = null;
		if(dato != null) {		
			String query = "SELECT * FROM Eventocig WHERE IdDatoRetributivo = " + dato.getIddatoretributivo();		
			SQLTemplate rawSelect = new SQLTemplate(Eventocig.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	public static boolean delete(Eventocig eventocig) {
		boolean eliminato = false;
		if (eventocig != null) {
			if(canDelete(eventocig)) {
				// The Pagdiretto tied to this event is removed before the event itself, so both
				// deletions go into the same commit. The method returns the result of that commit.
				Pagdiretto.delete(Pagdiretto.get(eventocig));
				CayennePoConnection.getDataContext().deleteObject(eventocig);
				eliminato = CayennePoConnection.myCommit(0);
			}
		}
		return eliminato;
	}

	private static boolean canDelete(Eventocig eventocig) {
		return true;
	}

	public static void deleteAll(Datoretributivo dato) {
		List<Eventocig> eventi = getList(dato);
		if(eventi != null) {
			for(Eventocig evento: eventi) {
				delete(evento); // potrebbe anche tornare falso, ma per semplicita' non lo consideriamo
			}
		}
	}

	/**
	 * Does not commit, so a new event stays pending in the data context until a later commit. A
	 * null ticket makes get return null, so an event with a null id is created.
	 */
	public static Eventocig getOrCreate(Datoretributivo dato, String ticket) {
		Eventocig evento = null;
		if(dato != null) {		
			evento = get(dato, ticket);
			if(evento == null) {
				evento = create(dato, ticket);
			}
		}
		return evento;
	}

	private static Eventocig create(Datoretributivo dato, String ticket) {
		Eventocig evento = null;
		if(dato != null) {			
			evento = CayennePoConnection.getDataContext().newObject(Eventocig.class);
			evento.setIddatoretributivo(dato.getIddatoretributivo());
			evento.setIdeventocig(ticket);
		}
		return evento;
	}

	/**
	 * Shows the event id followed by the linked type's own toString.
	 */
	public String toString() {
		return this.getIdeventocig() + " - " + this.getToTipoeventocig();
	}

}
