/*
 * Maintains Giorno rows, one per day number (Gg) of each Datoretributivo, together with their
 * Eventogiorno children. createAll fills a subordinate position's working-day range through
 * getOrCreate and create, which leave commits to the caller, then commits once. deleteAll removes
 * each day after its events. clear strips an absence's InpsEvento and coverage type from each
 * affected day, and the instance predicates inspect a day's events and coverage.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Giorno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.beans.Global;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Giorno extends _Giorno {

	private static List<Giorno> getAll(Datoretributivo dato) {
		List<Giorno> list = null;
		if (dato != null) {
			String query = "SELECT * FROM Giorno WHERE IdDatoRetributivo = "+dato.getIddatoretributivo();
			SQLTemplate rawSelect = new SQLTemplate(Giorno.class, query);
			list = CayennePoConnection.performQuery(rawSelect);			
		}
		return list;
	}

	/**
	 * Shows a warning and returns null when the position has no retributive data. Otherwise it
	 * runs a single query with an IN list built from all their ids.
	 */
	public static List<Giorno> getAll(Posizionesubordinato pos_sub) {
		List<Giorno> list = null;
		if (pos_sub != null) {
			List<Integer> ids = Datoretributivo.getIdList(pos_sub);		
			if (ListUtils.isEmpty(ids)) {
				Global.showWarning("Per il lavoratore " + pos_sub.getToLavoratore() + " non risulta configurato alcun elemento DatoRetributivo");
			} else { 
				String ids_as_csv = StringUtils.list2Csv(ids);		
				String query = "SELECT * FROM Giorno WHERE IdDatoRetributivo IN ("+ids_as_csv+")";
				SQLTemplate rawSelect = new SQLTemplate(Giorno.class, query);
				list = CayennePoConnection.performQuery(rawSelect);			
			}
		}				
		return list;
	}
	
	public static Giorno get(Datoretributivo dato, int gg) {
		Giorno giorno = null;
		if (dato != null) {
			// Null when no row has that datum and day number; only the first match is returned.
			String query = "SELECT * FROM Giorno WHERE IdDatoRetributivo = "+dato.getIddatoretributivo()+" AND Gg = " + gg;
			SQLTemplate rawSelect = new SQLTemplate(Giorno.class, query);
			List<Giorno> list = CayennePoConnection.performQuery(rawSelect);
			giorno = ListUtils.getFirst(list);
		}
		return giorno;
	}
	
	@Override
	public String toString() {		
		String result = "Giorno " + this.getGg() + " dato retributivo cod. " + this.getIddatoretributivo();
		return result;
	}
	
	private static boolean delete(Giorno giorno) {
		boolean b = false;
		if (giorno != null && canDelete(giorno)) {

			List<Eventogiorno> eventi = giorno.getEventogiornoArray();
			// Child events are deleted before the day. Nothing is committed here; the caller
			// commits.
			Eventogiorno.deleteAll(eventi);
			CayennePoConnection.getDataContext().deleteObject(giorno);
		}
		return b;
	}
	
	private static boolean canDelete(Giorno giorno) {
		boolean b = true;
		return b;
	}
	
	public static void createAll(Posizionesubordinato pos_sub) {
		if (pos_sub != null) {
			List<Datoretributivo> dati = pos_sub.getDatoretributivoArrayNoCache();
			for (Datoretributivo dato : dati) {
				// The bounds are inclusive, so a first day of 1 and a last day of 30 create or
				// reuse 30 Giorno rows for each datum.
				int first_day = pos_sub.getFirstDayLavNum();				
				int last_day = pos_sub.getLastDayLavNum();
				for (int i = first_day; i <= last_day; i++) {
					getOrCreate(dato, i);
				}
			}
			// One commit persists every day created in the loops, since create does not commit.
			CayennePoConnection.myCommit(0);
		}
	}

	public static Giorno getOrCreate(Datoretributivo dato, int g) {
		Giorno giorno = null;
		if (dato != null) {
			giorno = get(dato, g);
			if (giorno == null) {
				giorno = create(dato, g);
			}
		}
		return giorno;
	}

	/**
	 * Crea il giorno senza eseguire il commit.
	 */
	private static Giorno create(Datoretributivo dato, int g) {
		Giorno giorno = null;
		if (dato != null) {
			giorno = CayennePoConnection.getDataContext().newObject(Giorno.class);
			giorno.setIddatoretributivo(dato.getIddatoretributivo());
			giorno.setToDatoretributivo(dato);						
			giorno.setGg(Conversion.intToShort(g));		
		}
		return giorno;
	}
		
	@Deprecated
	public boolean isTipoCoperturaGiornoRequired() {
		boolean b= false;
		List<Eventogiorno> eventi = this.getEventogiornoArray();
		if (eventi != null) {	
	        Iterator iterator = eventi.iterator();
	        while (iterator.hasNext()) {
	        	Eventogiorno eventociggg = (Eventogiorno) iterator.next();  	
	        	InpsEvento evento = eventociggg.getToInpsEvento();
	        	// Stops at the first event whose InpsEvento needs a coverage type or has id "MAL".
	        	// Returns false if no event does.
	        	b = evento.isTipoCoperturaRequired() || evento.getIdinpsevento().equals("MAL");
	        	if ( b ) {
	        		break;
	        	}
            }
		}
        return b;		
	}

	public static void deleteAll(Posizionesubordinato posizioneSub) {
		if (posizioneSub != null) {
			List<Datoretributivo> dati = posizioneSub.getDatoretributivoArrayNoCache();
			if (dati != null) {
				for (Datoretributivo dato : dati) {
					// Each call commits on its own, so data processed before a failure stay
					// deleted.
					deleteAll(dato);
				}
			}
		}
	}	
	
	public static void deleteAll(Datoretributivo dato) {
		List<Giorno> giorni = getAll(dato);
		if (giorni != null) {
			for (Giorno giorno : giorni) {
				delete(giorno);
			}
			// All deletions for this datum are committed together.
			CayennePoConnection.myCommit(0);
		}
	}
	
	private void remove(InpsEvento inpsEvento) {
		List<Eventogiorno> eventiGiorno = this.getEventogiornoArray();
		if (eventiGiorno != null) {
			for (Eventogiorno eventoGiorno : eventiGiorno) {
				// Every event of this day whose InpsEvento id matches is deleted, not just the
				// first.
				if (eventoGiorno.getIdinpsevento().equals(inpsEvento.getIdinpsevento())) { // Trovato
					Eventogiorno.delete(eventoGiorno);
				}
			}
		}		
	}

	public boolean isParzialmenteRetrbuito() {
		boolean b = false;
		InpsTipocopertura tipoCopertura = this.getToInpsTipocopertura();
		// Any other coverage id, or no coverage at all, yields false.
		if (tipoCopertura != null && tipoCopertura.getIdinpstipocopertura().equals("2")) { // 2 significa PARZIALE
			b = true;
		}
		return b;
	}

	/**
	 * Rimuove l'inpsEvento dell'assenza dai singoli giorni del datoretributivo.
	 * @param assenza
	 */
	public static void clear(Assenza assenza) {
		Datoretributivo dato = assenza.getToDatoretributivo();
		InpsEvento inpsEvento = assenza.getToInpsEvento();
		if (inpsEvento != null) {
			TimeInterval ti = assenza.getTimeInterval();
			// Days are matched by day of month only. An interval that spans a month end, say the
			// 30th to the 2nd, touches days 30, 31, 1 and 2 of the same datum.
			List<Calendar>  days = ti.getDaysBetween();
			for (Calendar cal : days ) {
				int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
				Giorno giorno = Giorno.get(dato, dayOfMonth);
				if (giorno != null) {
					giorno.remove(inpsEvento);
					// The coverage type is cleared along with the event. Nothing is committed
					// here.
					giorno.setToInpsTipocopertura(null);
				} 
			}
		}
	}

	public int getGgNormalizzato() {
		int gg = Conversion.toInt(getGg());
		// Day numbers above 31 are folded back by 31, so Gg 33 gives 2. Values from 0 to 31 are
		// returned unchanged.
		if (gg > 31) {
			gg -= 31;
		}
		if (gg < 0) {
			throw new RuntimeException("Situazione imprevista. idSettimanaNormalizzato = " + gg);
		}
		return gg;
	}
	
}
