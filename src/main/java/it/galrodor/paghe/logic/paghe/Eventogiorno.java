/*
 * Keeps the per-day event rows of a Datoretributivo, each tied to a Giorno and an InpsEvento. get
 * finds a row by day of month and event code, and getList finds all rows of one day. getOrCreate
 * calls create, which first obtains the Giorno through Giorno.getOrCreate and then commits. delete
 * and deleteAll only mark rows as deleted in the data context and leave the commit to the caller.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Eventogiorno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Eventogiorno extends _Eventogiorno {

	public static final String TIPOINFOAGGEVENTO_CF = "CF";
	public static final String TIPOINFOAGGEVENTO_CM = "CM";
	public static final String TIPOINFOAGGEVENTO_DT = "DT";
	
	public static Eventogiorno get(
			Datoretributivo dato, InpsEvento tipoEvento, int giornoDelMese) {
		Eventogiorno eventogiorno = null;
		// Null arguments or a day below 1 return null without running a query.
		if(dato != null && tipoEvento != null && giornoDelMese > 0) {		
			String query = "SELECT * FROM Eventogiorno WHERE IdDatoRetributivo = "
					+ dato.getIddatoretributivo() + " AND " + "Gg = " + giornoDelMese +
					" AND IDINPSEVENTO = '" + tipoEvento.getIdinpsevento() + "'";
			SQLTemplate rawSelect = new SQLTemplate(Eventogiorno.class,
					query);
			List<Eventogiorno> list = CayennePoConnection
					.performQuery(rawSelect);
			eventogiorno = ListUtils.getFirst(list);
		}
		return eventogiorno;
	}

	public static List<Eventogiorno> getList(
			Datoretributivo dato, int giornoDelMese) {
		List<Eventogiorno> list = null;
		// The outer check already requires a positive day, so the inner test is always true and
		// the Gg filter is always added.
		if(dato != null && giornoDelMese > 0) {
			String query = "SELECT * FROM Eventogiorno WHERE IdDatoRetributivo = " + dato.getIddatoretributivo();
			if(giornoDelMese > 0) {
				query += " AND Gg = " + giornoDelMese;
			}
			SQLTemplate rawSelect = new SQLTemplate(Eventogiorno.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	public String toString() {
		String result = "Eventogiorno";
		return result;
	}

	/**
	 * Unlike the delete methods of Estero, Exipost and Eventocig, this one does not commit.
	 */
	static void delete(Eventogiorno eventogiorno) {
		if (eventogiorno != null) {
			if(canDelete(eventogiorno)) {
				CayennePoConnection.getDataContext().deleteObject(eventogiorno);
			}
		}
	}

	private static boolean canDelete(Eventogiorno evento) {
		return true;
	}

	public static Eventogiorno getOrCreate(
			Datoretributivo dato, InpsEvento inpsEvento, int giornoDelMese) {
		Eventogiorno evento = null;
		if(dato != null && inpsEvento != null && giornoDelMese > 0) {		
			evento = get(dato, inpsEvento, giornoDelMese);
			if(evento == null) {
				// create has already committed, so this commit runs a second time right after it.
				evento = create(dato, inpsEvento, giornoDelMese);
				CayennePoConnection.myCommit(0);
			}
		}
		return evento;
	}

	private static Eventogiorno create(
			Datoretributivo dato, InpsEvento inpsEvento, int giornoDelMese) {
		Eventogiorno evento = null;
		if(dato != null && inpsEvento != null && giornoDelMese > 0) {		
			// The day row is fetched or created first so that the new event can point to it.
			Giorno giorno = Giorno.getOrCreate(dato, giornoDelMese);
			evento = CayennePoConnection
			.getDataContext().newObject(Eventogiorno.class);
			evento.setToGiorno(giorno);
			evento.setToInpsEvento(inpsEvento);
			CayennePoConnection.myCommit(0);
		}
		return evento;
	}

	public static void deleteAll(List<Eventogiorno> eventi) {
		if(eventi != null) {
			for(Eventogiorno eventogiorno: eventi) {
				delete(eventogiorno);
			}
		}
	}

}
