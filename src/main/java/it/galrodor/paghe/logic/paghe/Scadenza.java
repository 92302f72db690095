package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._Scadenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.beans.Global;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Scadenza extends _Scadenza implements IDataObject  {
	
	@Override
	public String toString() {
		String str = getDescrizione();
		if (str == null) str = "-";
		return str;
	}
	
	/**
	 * Raddoppia gli apici per poter inserire il valore in un letterale SQL.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	public static Scadenza get(int id) {
		Scadenza scad = null;
		// The id is an int, so it is concatenated without quotes.
		String query = "SELECT * FROM SCADENZA WHERE IDSCADENZA = "+id;	
		SQLTemplate selectQuery = new SQLTemplate(Scadenza.class, query);
		List list = CayennePoConnection.performQuery(selectQuery);
		if(list != null) {
			if(list.size() > 0) {
				scad = (Scadenza) list.get(0);
			}
		}
		return scad;
	}
	
	public static Scadenza get(Impresa impresa, Lavoratore lav, String descrizione, Date data_scadenza) {
		Scadenza scad = null;
		// The description is escaped by doubling quotes; the date is written as dd.MM.yyyy, so the
		// database must accept that literal format for the match to work.
		String query = "SELECT * FROM SCADENZA WHERE IDIMPRESA = '"+impresa.getIdimpresa()+"' "
				+ "AND IDLAVORATORE = '"+lav.getIdlavoratore()+"' AND DESCRIZIONE = '"+escapeSql(descrizione)+"' AND DATASCADENZA = '"+DateUtils.date2String(data_scadenza, "dd.MM.yyyy")+"'";	
		SQLTemplate selectQuery = new SQLTemplate(Scadenza.class, query);
		List list = CayennePoConnection.performQuery(selectQuery);
		if(list != null) {
			if(list.size() > 0) {
				scad = (Scadenza) list.get(0);
			}
		}
		return scad;		
	}
	
	public static List<Scadenza> get(Impresa impresa) {
		String query = "SELECT * FROM SCADENZA WHERE IDIMPRESA = '"+impresa.getIdimpresa()+"'";	
		SQLTemplate selectQuery = new SQLTemplate(Scadenza.class, query);		
		return CayennePoConnection.performQuery(selectQuery);
	}
	
	public static List<Scadenza> get(Lavoratore lav) {
		String query = "SELECT * FROM SCADENZA WHERE IDLAVORATORE = '"+lav.getIdlavoratore()+"'";	
		SQLTemplate selectQuery = new SQLTemplate(Scadenza.class, query);	
		return CayennePoConnection.performQuery(selectQuery);
	}
	
	public static Scadenza get(Lavoratore lav, Impresa impresa, Date scadenza, String descrizione) {
		// Same filter as the other lookup by company, worker, description and date, with the
		// arguments in a different order; returns the first match.
		String query = "SELECT * FROM SCADENZA WHERE IDIMPRESA = '"+impresa.getIdimpresa()+"' AND IDLAVORATORE = '"+lav.getIdlavoratore()+"' AND DESCRIZIONE = '"+escapeSql(descrizione)+"' AND DATASCADENZA = '"+DateUtils.date2String(scadenza, "dd.MM.yyyy")+"'";	
		SQLTemplate selectQuery = new SQLTemplate(Scadenza.class, query);
		List<Scadenza> list = CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);
	}	
	
	public static List<Scadenza> getScadenze() {
		String query = "SELECT * FROM SCADENZA ORDER BY IDSCADENZA";
		SQLTemplate selectQuery = new SQLTemplate(Scadenza.class, query);
		List<Scadenza> list = CayennePoConnection.performQuery(selectQuery);
		return list;		
	}	

	public static Scadenza create() {	
		Scadenza s = Scadenza.createDataObj();
		return s;
	}
	
	public static Scadenza createDataObj() {
		Scadenza s = CayennePoConnection.getDataContext().newObject(Scadenza.class);		
		// The new id comes from the largest existing IdScadenza in the payroll database file, so
		// two objects created before a commit can get the same id.
		Integer newid = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Scadenza", "IdScadenza");
		s.setIdscadenza(newid);
		Frequenza f = Frequenza.getDefault();
		// Every new deadline starts with the default frequency.
		s.setToFrequenza(f);
		return s;
	}
	
	public static void delete(Scadenza s) {
		deleteDataObj(s);
	}
	
	public static void deleteDataObj(Scadenza s) {
		// canDelete always returns true here; each deletion is committed on its own, so a bulk
		// delete issues one commit per row.
		if(s.canDelete() == true) {
			CayennePoConnection.getDataContext().deleteObject(s);
			CayennePoConnection.myCommit(0);			
		}
	}
	
	public boolean canDelete() {
		return true;
	}
	
	/**
	 * Ritorna tutte le scadenze che sono in scadenza rispetto al parametro di notifica in tutto il db. 
	 * (la data_scadenza è maggiore o uguale al giorno di oggi, ma minore o uguale alla scadenza_data) (scadenza_giorno)
	 * (scadenza_giorno = giorno di oggi + notifica)
	 * @return List<Scadenza>
	 */
	public static List<Scadenza> getInScadenza() {
		// Reads the notice days from scheduler row 1; a missing row yields 0, so the window
		// shrinks to today only. A null value stored in that row would fail on unboxing in
		// addDays.
		Short notifica = Scadenzario.getNotificaGiorni(1); 
		List<Scadenza> allScadenze = new ArrayList<Scadenza>();
		List<Scadenza> scadenze = Scadenza.getScadenze();
		if(scadenze != null) {
			for (Scadenza scadenza : scadenze) {
				// Today and the window end are recomputed for every deadline; any other frequency
				// id adds nothing to the result.
				Date today = DateUtils.getTodayDate();
				Date data_scadenza = scadenza.getDatascadenza();
				if(data_scadenza != null) {				
					Date scadenza_giorno = DateUtils.addDays(today, notifica);
					Short id_freq = scadenza.getIdfrequenza();
					if(id_freq == null) {
						if(data_scadenza.compareTo(today) >= 0 && data_scadenza.compareTo(scadenza_giorno) <= 0) {
							allScadenze.add(scadenza);
						}												
					} else {
						// Frequency 0 is handled like a missing frequency: a single deadline
						// inside the window from today to today plus the notice days.
						if(id_freq == 0) {
							if(data_scadenza.compareTo(today) >= 0 && data_scadenza.compareTo(scadenza_giorno) <= 0) {
								allScadenze.add(scadenza);
							}												
						} else if(id_freq == 5) {
							// When today's year is after the deadline year, the deadline is moved
							// to the current year, or to the next one when that date has passed;
							// the resulting date must fall inside the window from today to today
							// plus the notice days.
							Date scadenza_anno = null;
							int anno1 = DateUtils.getTodayYear();
							int anno2 = DateUtils.getAnno(data_scadenza);
							int anno_diff = 0;
							if(anno1 > anno2) {
								anno_diff = anno1 - anno2;
							}
							scadenza_anno = DateUtils.addYears(data_scadenza, anno_diff);
							if(scadenza_anno.compareTo(today) < 0) {
								scadenza_anno = DateUtils.addYears(data_scadenza, anno_diff + 1);
							}
							if(scadenza_anno.compareTo(today) >= 0 && scadenza_anno.compareTo(scadenza_giorno) <= 0) {
								allScadenze.add(scadenza);
							}
						} else if(id_freq == 4) {
							// When the current month (counting years) is after the deadline month,
							// the deadline is moved to the current month, or to the next one when
							// that date has passed; the resulting date must fall inside the window
							// from today to today plus the notice days.
							int mese_diff = 0;
							int mese1 = DateUtils.getTodayYear() * 12 + DateUtils.getTodayMonth();
							int mese2 = DateUtils.getAnno(data_scadenza) * 12 + DateUtils.getMese(data_scadenza);
							if(mese1 > mese2) {
								mese_diff = mese1 - mese2;				
							}
							Date scadenza_mese = DateUtils.addMonths(data_scadenza, mese_diff);
							if(scadenza_mese.compareTo(today) < 0) {
								scadenza_mese = DateUtils.addMonths(data_scadenza, mese_diff + 1);
							}
							if(scadenza_mese.compareTo(today) >= 0 && scadenza_mese.compareTo(scadenza_giorno) <= 0) {
								allScadenze.add(scadenza);
							}
						} 				
					}
				}
			}
		}		
		return allScadenze;
	}
	
	/**
	 * Elimina tutte le scadenze di una impresa.
	 * @param impresa
	 */
	public static void delete(Impresa impresa) {
		List<Scadenza> scadenze = Scadenza.get(impresa);
		if(ListUtils.isNotEmpty(scadenze)) {
			for (Scadenza scadenza : scadenze) {
				Scadenza.delete(scadenza);
			}
		}
	}	
	
	public static void delete(Lavoratore lav) {
		List<Scadenza> scadenze = Scadenza.get(lav);
		if(ListUtils.isNotEmpty(scadenze)) {
			for (Scadenza scadenza : scadenze) {
				Scadenza.delete(scadenza);
			}
		}
	}
	
	public static void deleteAll() {
		// Nothing is deleted unless the user confirms the dialog.
		if(Global.showConfirm("Eliminare tutte le scadenze?")) {
			List<Scadenza> scadenze = Scadenza.getScadenze();
			if(scadenze != null) {
				for (Scadenza scadenza : scadenze) {
					Scadenza.delete(scadenza);
				}
			}
		}
	}		
	
	
	
	public String getStrDataScadenza() {
		// An empty string, not null, is returned when there is no deadline date.
		String str = "";
		Date data = this.getDatascadenza();
		if(data != null) {
			str = DateUtils.date2String(data);
		}		
		return str;
	}
	
	public Lavoratore getToLavoratore() {
		return Lavoratore.get(this.getIdlavoratore());
	}

	/** The employer column of the deadline list (ModelScadenza). */
	public Impresa getToImpresa() {
		return getToImpresa_2();
	}
	
	
	
	
}
