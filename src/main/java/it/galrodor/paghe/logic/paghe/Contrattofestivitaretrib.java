/*
 * Holds the holiday pay setup for one contract detail: at most one record is read per detail id by
 * raw SQL, getOrCreate makes it on demand, and delete removes its per-holiday-type child rows
 * before the record itself. getLiquidazione is the pay-slip entry point. It scans the child rows
 * for one whose holiday type matches the holiday and lets that row compute the element. When no
 * row yields an element it logs a warning and falls back to CalcoloFestivita defaults. It then
 * links the element to the slip entity and to the pay data valid on the holiday's date.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.main.CalcoloFestivita;
import it.galrodor.paghe.logic.main.CedolinoElementoPojo;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Contrattofestivitaretrib;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Tipofestivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Contrattofestivitaretrib extends _Contrattofestivitaretrib implements IDataObject {

    public static final BigDecimal FRAZIONE_FESTIVITA_DOMENICA_IMPIEGATO = new BigDecimal("26");
    public static final BigDecimal FRAZIONE_FESTIVITA_DOMENICA_OPERAIO = new BigDecimal("6");
    public static final BigDecimal FRAZIONE_FESTIVITA_DOMENICA_EDILIZIA = new BigDecimal("25");

    @Override
	public String toString() {
		// The note is appended in parentheses only when it is not empty, so a record without a
		// note prints as just the detail id and the fixed label.
		String str = this.getIdcontrattodettaglio() + " - config festività";
		String note = this.getNote();
		if (StringUtils.isNotEmpty(note)) {
			str += " (" + note + ")";
		}
		return str;
	}

	/**
	 * The flag is read from the owning contract detail, which is looked up by id on each call;
	 * canDelete returns the negation of this value.
	 */
	protected boolean isReadOnly() {
		boolean b = getToContrattodettaglio().isEditabled();
		return b;
	}
	
	Contrattodettaglio getToContrattodettaglio() {
		return Contrattodettaglio.get(getIdcontrattodettaglio());
	}

	private boolean canDelete() {
		return !isReadOnly();
	}

	/**
	 * devo cancellare le eventuali occorrenze sulle tabelle reificate
	*/
	public static DbResults delete(Contrattofestivitaretrib cfr) {
		// A null argument returns an empty result without touching the database.
		DbResults results = new DbResults();
		if (cfr != null) {
			// Child rows are read by a raw query on the detail id, not through the relationship
			// getter used in getLiquidazione.
			List<Contrattofestivitaretrib2> list = cfr.getContrattofestivitaretrib2ArrayNoCache();
			if (list != null) {
				for (Contrattofestivitaretrib2 contrattofestivitaretrib2 : list) {
					// Each child delete commits on its own and is skipped when its own detail
					// check forbids deletion.
					Contrattofestivitaretrib2.delete(contrattofestivitaretrib2);
				}
			}
			// The parent is removed only after its children; delete2 commits, and the second
			// commit here is the one whose outcome is collected into the results.
			delete2(cfr);
			results.add( CayennePoConnection.myCommit(0) );
		}
		return results;
	}	

	private static void delete2(Contrattofestivitaretrib cfr) {
		if (cfr.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(cfr);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private List<Contrattofestivitaretrib2> getContrattofestivitaretrib2ArrayNoCache() {
		List<Contrattofestivitaretrib2> list = null;
		Integer iddettaglio = this.getIdcontrattodettaglio();
		// The id is concatenated into the SQL, so a null id yields "= null", which matches no row
		// in SQL, and the list comes back empty.
		String query = "SELECT * FROM CONTRATTOFESTIVITARETRIB2 WHERE IDCONTRATTODETTAGLIO = " + iddettaglio;
		SQLTemplate rawSelect =  new org.apache.cayenne.query.SQLTemplate(Contrattofestivitaretrib2.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}
	
	private static boolean exist(Contrattodettaglio dettaglio) {
		boolean b = false;
		Contrattofestivitaretrib cr = get(dettaglio);
		if (cr != null) {
			b = true;
		}
		return b;
	}

	/**
	* @return il Contrattofestivitaretrib appena creato. oppure <code>null</code> in caso il Contrattofestivitaretrib esista già
	*/
	private static Contrattofestivitaretrib create(Contrattodettaglio dettaglio) {
		Contrattofestivitaretrib cfr = null;		
		// When a record already exists for the detail, nothing is created and null is returned, so
		// callers needing the existing one go through getOrCreate.
		if ( !Contrattofestivitaretrib.exist(dettaglio) ) {			
			cfr = CayennePoConnection.getDataContext().newObject(Contrattofestivitaretrib.class);
			cfr.setIdcontrattodettaglio( dettaglio.getIdcontrattodettaglio() );
			CayennePoConnection.myCommit(0);
		}
		return cfr;
	}

	public static Contrattofestivitaretrib get(Contrattodettaglio dettaglio) {
		Contrattofestivitaretrib cfr = null;
		if (dettaglio != null) {
			String queryString = "SELECT * FROM CONTRATTOFESTIVITARETRIB WHERE IDCONTRATTODETTAGLIO = " + dettaglio.getIdcontrattodettaglio();
			SQLTemplate rawSelect =  new org.apache.cayenne.query.SQLTemplate(Contrattofestivitaretrib.class, queryString);
	        List<Contrattofestivitaretrib> list = CayennePoConnection.performQuery(rawSelect);
	        if (list != null) {
		        // Only the first row is used; any further rows for the same detail are ignored.
		        if (list.size() > 0) {
		        	cfr = list.get(0);
		        }
	        }
	    }
		return cfr;
	}

	public static CedolinoElementoPojo getLiquidazione(Contrattofestivitaretrib cfestretrib, it.galrodor.paghe.logic.cedolino.Cedolino cedolino, Festivita f,
			boolean bDoppiaFestivita) {
		CedolinoElementoPojo cedElem = null;
		if (cfestretrib != null) {
			List<Contrattofestivitaretrib2> list = cfestretrib.getContrattofestivitaretrib2Array();
			if (list != null) {
				Tipofestivita tipofest = f.getToTipofestivita();
				// Every matching row overwrites cedElem, so if several rows share the holiday type
				// the last one wins; an exception on one row is printed and the loop goes on.
				for (Contrattofestivitaretrib2 cfr2 : list) {
					try {
						Tipofestivita tipofest2 = cfr2.getToTipofestivita();
						if ( Tipofestivita.equals(tipofest, tipofest2) ) {
							// The pay data used for the custom calculation is chosen by
							// Datoretributivo.getEuristico from the worker position and the
							// holiday.
							Datoretributivo datoRetribPerFesta = Datoretributivo.getEuristico(cedolino.getPosizioneLavoratore(), f);
							cedElem = cfr2.getLiquidazioneCustom(cedolino, datoRetribPerFesta, f, bDoppiaFestivita);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// This branch also runs when a matching row exists but its getLiquidazioneCustom returned
		// null, for example when none of its fields is set.
		if (cedElem == null) {
			// nessuna configurazione specifica: si usano i parametri di default
			String str3 = "La festività sarà calcolata utilizzando i parametri di default: " + String.valueOf(f);
			cedolino.getLogger().logWarning(str3);
			boolean bEstensione = cedolino.getContrattodettaglio().isEstensioneAlSabatoDellaFestDomenicale();
			cedElem = CalcoloFestivita.getDefaultValue(cedolino, f, true, bEstensione, bDoppiaFestivita);
		}
    	Cedolino cedEntity = cedolino.getDbEntityCedolino();
    	// Without a database slip entity the element is returned as computed, with no pay data or
    	// slip link.
    	if (cedEntity != null) {
			Posizionesubordinato posSub = cedEntity.getToPosizionesubordinato();
    		// The holiday's date is resolved in the position's reference year, and the pay data
    		// valid on that date is attached.
    		Calendar cal = f.getCalendar(posSub.getAnnoriferimento().intValue());
    		Datoretributivo dato = Datoretributivo.getPer(posSub, cal.getTime());
    		cedElem.setToDatoretributivo( dato );
    		cedElem.setToCedolino( cedEntity );    		
		}
		return cedElem;
	}

	public String getDescRiferimento() {
		String str = "";
		// Without a coefficient the description is the empty string, not null.
		Contrattocoefficiente coeff = getToContrattocoefficiente();
		if (coeff != null) {
			str = "Valore per divisore: " + coeff.toString();
		}
		return str;
	}

	public static List<Contrattofestivitaretrib> getAll() {
		String queryString = "SELECT * FROM CONTRATTOFESTIVITARETRIB";
		SQLTemplate rawSelect =  new org.apache.cayenne.query.SQLTemplate(Contrattofestivitaretrib.class, queryString);
		List<Contrattofestivitaretrib> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public static Contrattofestivitaretrib getOrCreate(Contrattodettaglio dettaglio) {
		Contrattofestivitaretrib cfr = null;
		if (dettaglio != null) {
			cfr = Contrattofestivitaretrib.get(dettaglio);
			// A null detail gives null; create repeats the lookup through exist before inserting.
			if (cfr == null) { 
				cfr = Contrattofestivitaretrib.create(dettaglio);
			}
		}
		return cfr;
	}
	
}
