/*
 * Stores and looks up SETTIMANA_EVENTO rows, each linking a Settimana to an InpsEvento under one
 * IDDATORETRIBUTIVO. Every lookup builds a raw SELECT string, wraps it in a SQLTemplate and runs
 * it through CayennePoConnection.performQuery. Single-row getters return the first match, or null.
 * getOrCreate runs get first and falls back to create, which commits straight away. Every deletion
 * goes through delete, which commits once per object, so deleteFor and deleteAll issue one commit
 * per row.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._SettimanaEvento;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.ObjectContext;
import org.apache.cayenne.query.SQLTemplate;

public class SettimanaEvento extends _SettimanaEvento implements IDataObject {
	
	@Override
	public String toString() {
		// Stays "?" unless both relations are set. For example, event "X1" in week 5 gives "X1
		// (sett. 5)".
		String s = "?";
		Settimana settimana = getToSettimana();
		InpsEvento evento =  getToInpsCodevento();
		if( (evento != null) && (settimana != null) ){
			String idevento = evento.getIdinpsevento();
			Short idsettimana = settimana.getIdsettimana();
			s = String.valueOf(idevento) + " (sett. " + idsettimana + ")";
		}
		return s;
	}


	/**
	 * Returns null without touching the context if either argument is null. Otherwise it builds,
	 * links and commits the row in one call, so callers get an already persisted object.
	 */
	private static SettimanaEvento create(Settimana settimana, InpsEvento evento) {
		SettimanaEvento sett_evento = null;
		if (settimana != null && evento != null) {
			final ObjectContext context = CayennePoConnection.getDataContext();
			sett_evento = context.newObject(SettimanaEvento.class);
			sett_evento.setToSettimana(settimana);
			sett_evento.setToInpsCodevento(evento);
			
			// The key columns are copied from the related objects as well as set through the
			// relationships. The SQL getters filter on these columns, so they must match.
			sett_evento.setIddatoretributivo(settimana.getIddatoretributivo());
			sett_evento.setIdinpsevento(evento.getIdinpsevento());
			sett_evento.setIdsettimana(settimana.getIdsettimana());			
			
			CayennePoConnection.myCommit(0);
		}
		return sett_evento;
	}
	
	/**
	 * Null input is ignored. Otherwise the object is deleted from the shared data context and
	 * committed at once.
	 */
	public static void delete(SettimanaEvento sett_evento) {
		if (sett_evento != null) {
			if (sett_evento.canDelete()) { 
				final ObjectContext context = CayennePoConnection.getDataContext();
				
				context.deleteObject(sett_evento);
				
				CayennePoConnection.myCommit(0);  // FIXME: lanciare eccezione se il commit fallisce
			}
		}
	}
	
	/**
	 * n counts every list entry visited, including any null entries that delete skips. Because
	 * canDelete returns true, it otherwise equals the number of rows deleted.
	 */
	public static int deleteFor(Settimana settimana) {
		int n = 0;
		if (settimana != null) {
			List<SettimanaEvento> eventi = settimana.getSettimanaEventoArrayNoCache();
			if (eventi != null) {
				for (SettimanaEvento settimanaEvento : eventi) {
					SettimanaEvento.delete(settimanaEvento);
					n++;
				}
			}			
		}
        return n;
	}
	
	/**
	 * Always true, so delete never refuses a non-null row.
	 */
	private boolean canDelete(){
		boolean ok = true;
		return ok;
	}
	
	/**
	 * Returns null for a null dr; otherwise returns the query result for all weeks and events of
	 * that record.
	 */
	public static List<SettimanaEvento> getAll(Datoretributivo dr) {
		List<SettimanaEvento> list = null;
		if (dr != null) {
			final Integer iddatoretrib = dr.getIddatoretributivo();
			
			final String query = "SELECT * FROM SETTIMANA_EVENTO WHERE IDDATORETRIBUTIVO = " + iddatoretrib;
			final SQLTemplate rawSelect = new SQLTemplate(SettimanaEvento.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	/**
	 * settimana and evento must be non-null: get dereferences both before create's own null check
	 * is reached.
	 */
	public static SettimanaEvento getOrCreate(Settimana settimana, InpsEvento evento) { 
		SettimanaEvento sett_evento = get(settimana, evento);
		if (sett_evento == null) {
			sett_evento = SettimanaEvento.create(settimana, evento);
		}
		return sett_evento;
	}
	
	/**
	 * The record id comes from the settimana's Datoretributivo, not from
	 * settimana.getIddatoretributivo(). No null checks are made, so every argument and that
	 * relation must be present.
	 */
	public static SettimanaEvento get(Settimana settimana, InpsEvento evento) {
		SettimanaEvento sett_evento = null;
		
		final Datoretributivo dr = settimana.getToDatoretributivo();
		final Integer iddatoretrib = dr.getIddatoretributivo();
		final String idevento = evento.getIdinpsevento();
		final Short idsettimana = settimana.getIdsettimana();
		
		// Only the event id is quoted as text. For example, record 12, event "AB" and week 3 give
		// "... = 12 AND IDINPSEVENTO = 'AB' AND IDSETTIMANA = 3".
		final String query = "SELECT * FROM SETTIMANA_EVENTO WHERE IDDATORETRIBUTIVO = "
				+ iddatoretrib
				+ " AND IDINPSEVENTO = '"
				+ idevento
				+ "' AND IDSETTIMANA = "
				+ idsettimana;
		
		final SQLTemplate rawSelect = new SQLTemplate(SettimanaEvento.class, query);
		final List<SettimanaEvento> list = CayennePoConnection.performQuery(rawSelect);
		if (list != null && list.size()>0) {
			sett_evento = list.get(0);
		}
		
		return sett_evento;
	}
	
	/**
	 * Returns null when dato is null; otherwise returns every event row of that record in the
	 * given week.
	 */
	public static List<SettimanaEvento> getAll(Datoretributivo dato, int idsettimana) {
		List<SettimanaEvento> list = null;
		if (dato != null) {
			final Integer iddatoretrib = dato.getIddatoretributivo();
			final String query = "SELECT * FROM SETTIMANA_EVENTO WHERE IDDATORETRIBUTIVO = " + iddatoretrib+" AND IDSETTIMANA = "+idsettimana;
			final SQLTemplate rawSelect = new SQLTemplate(SettimanaEvento.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	/**
	 * Only resolves the record id; all checks and the query are left to get(Integer, int, String).
	 */
	public static SettimanaEvento get(Datoretributivo dato, int idsettimana, String idevento) {
		SettimanaEvento sett_evento = null;
		if(dato != null) {
			final Integer iddatoretrib = dato.getIddatoretributivo();
			sett_evento = SettimanaEvento.get(iddatoretrib, idsettimana, idevento);			
		}
		return sett_evento;
	}
	
	public static SettimanaEvento get(Integer iddatoretrib, int idsettimana, String idevento) {
		SettimanaEvento sett_evento = null;
		// A week number of 0 or below, or a null id, returns null without querying.
		if (iddatoretrib != null && idsettimana > 0 && idevento != null) {
			final String query = "SELECT * FROM SETTIMANA_EVENTO WHERE IDDATORETRIBUTIVO = "					
					+ iddatoretrib
					+ " AND IDSETTIMANA = "
					+ idsettimana
					+ " AND IDINPSEVENTO = '"
					+ idevento
					+"'";
			final SQLTemplate rawSelect = new SQLTemplate(SettimanaEvento.class, query);
			List list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size()>0) {
				sett_evento = (SettimanaEvento) list.get(0);
			}
		}
		return sett_evento;
	}

	/**
	 * @param evento Opzionale
	 */
	public static List<SettimanaEvento> getList(Posizionesubordinato possub, InpsEvento evento) {
		// Returns null for a null possub.
		List<SettimanaEvento> list = null;
		if (possub != null) {			
			// The join limits results to rows whose record belongs to the given position.
			String query = "SELECT SETTIMANA_EVENTO.* FROM DATORETRIBUTIVO, SETTIMANA_EVENTO WHERE DATORETRIBUTIVO.IDDATORETRIBUTIVO = SETTIMANA_EVENTO.IDDATORETRIBUTIVO AND DATORETRIBUTIVO.IDPOSIZIONE = " + possub.getIdposizione();
			// With no evento, rows for every event of the position are returned.
			if (evento != null) {
				query += " AND SETTIMANA_EVENTO.IDINPSEVENTO = '" + evento.getIdinpsevento() + "'"; 
			}
			final SQLTemplate rawSelect = new SQLTemplate(SettimanaEvento.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	public static SettimanaEvento get(Assenza assenza) {
		SettimanaEvento settevento = null;
		if (assenza != null) {
			// Uses the week in which the absence interval ends, so an absence spanning weeks maps
			// to the row of its last week. The interval and Tipoassenza relations must be
			// non-null.
			int idweek = assenza.getTimeInterval().getWeekNumberEnd();
			Datoretributivo dato = assenza.getToDatoretributivo();
			String idevento = assenza.getToTipoassenza().getIdinpsevento();
			settevento = SettimanaEvento.get(dato, idweek, idevento);
		}
		return	settevento;	
	}


	private static List<SettimanaEvento> getList(Datoretributivo dato, String idevento) {
		List<SettimanaEvento> list = null;
		// Returns null unless both the record and the event id are given.
		if (dato != null && idevento != null) {
			final Integer iddatoretrib = dato.getIddatoretributivo();
			
			final String query = "SELECT * FROM SETTIMANA_EVENTO WHERE IDDATORETRIBUTIVO = " + iddatoretrib
					+ " AND IDINPSEVENTO = '"
					+ idevento
					+ "'";
			final SQLTemplate rawSelect = new SQLTemplate(SettimanaEvento.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	/***
	 * Cancella tutti i SettimanaEvento per la posizione indicata
	 * @param posizioneSub
	 */
	public static void deleteAll(Posizionesubordinato posizioneSub) {
		// A null evento selects every row of the position; each row is then deleted and committed
		// separately.
		List<SettimanaEvento> list = SettimanaEvento.getList(posizioneSub, null);
		if (list != null) {
			for (SettimanaEvento settimanaEvento : list) {
				SettimanaEvento.delete(settimanaEvento);
			}
		}	
	}

}
