/*
 * Stores a worker's termination record (Cessazione) and offers static helpers to create, find,
 * check and remove it, all working on the single data context from
 * CayennePoConnection.getDataContext(). New records take their id from
 * SqlManager.getMaxIdFromTable on the Cessazione table. Lookups run raw SQL through SQLTemplate
 * and CayennePoConnection.performQuery. A termination is reached from a Subordinato directly, or
 * through the Posizionesubordinato whose id the Lavoratore keeps in cessazioneidposizione. Removal
 * first unlinks the termination from its positions, subordinates and worker and commits, and only
 * then deletes the row.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.auto._Cessazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.FaultFailureException;
import org.apache.cayenne.query.SQLTemplate;

public class Cessazione extends _Cessazione {

	private static final Logger LOGGER = Logger.getLogger(Cessazione.class.getName());

	/**
	 * Returns null when the position already has a termination; getOrCreate is the variant that
	 * returns the existing one. The new object is registered in the shared context but not
	 * committed here.
	 */
	public static Cessazione create(Posizionesubordinato posSub) {
		Cessazione cessazione = null;
		if (posSub.getToCessazione() == null) {
			Integer newId = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Cessazione", "IdCessazione");
			cessazione = CayennePoConnection.getDataContext().newObject(Cessazione.class);
			cessazione.setIdcessazione(newId);
			// Setting the link on the position lets a later getToCessazione on that same position
			// see the new termination before any commit.
			posSub.setToCessazione(cessazione); // Set reverse relationship
		}
		return cessazione;
	}

	/**
	 * Day of the month of the termination date, as computed by DateUtils.getGiorno.
	 */
	public Short getCessazionegiorno() {
		return DateUtils.getGiorno(getCessazionedata());
	}

	/**
	 * Deletes and commits at once; a null argument does nothing. Callers must unlink positions
	 * first, as clearAndDelete does.
	 */
	private static void delete(Cessazione cessazione) {
		if (cessazione != null) {
			CayennePoConnection.getDataContext().deleteObject(cessazione);
			CayennePoConnection.myCommit(0);
		}
	}

	public static Cessazione getOrCreate(Posizionesubordinato pos) {
		Cessazione cessazione = pos.getToCessazione();
		if (cessazione == null) {
			cessazione = create(pos);
		}
		return cessazione;
	}

	/**
	 * Tax year is the year of the day after the termination: the last day of a year yields the
	 * following year, any other day yields its own year. The add works on the Calendar that
	 * getCalendar returns.
	 */
	public int getAnnoImposta() {
		Calendar cal = getCalendar();
		cal.add(Calendar.DAY_OF_YEAR, 1);
		int anno = cal.get(Calendar.YEAR);
		return anno;
	}

	public Calendar getCalendar() {
		return DateUtils.date2Calendar(this.getCessazionedata());
	}

	/**
	 * These accessors only delegate to the plain cessazionedata getter and setter.
	 */
	public Date getCessazionedataFixed() {
		return getCessazionedata();
	}

	public void setCessazionedataFixed(Date d) {
		setCessazionedata(d);
	}

	/**
	 * Looks first at the subordinate's own link, then at the position the worker record points to.
	 * The result is discarded when no row with the found termination's IdCessazione exists in the
	 * database.
	 */
	public static Cessazione get(Subordinato subordinato) {
		Cessazione cessazione = null;

		Lavoratore lav = subordinato.getToLavoratore();
		Posizionesubordinato posSub = null;

		Integer idPos = null;
		// The subordinate's own link is tried first; the worker's stored position is used only
		// when it is empty.
		cessazione = subordinato.getToCessazione(); // Forward relationship
		if (cessazione == null) {
			// Ricerca della cessazione tramite la posizione indicata dal lavoratore
			idPos = lav.getCessazioneidposizione();
			posSub = Posizionesubordinato.getFromId(idPos);
			if (posSub != null) {
				cessazione = posSub.getToCessazione();
			}
		}

		// Writes the found position's id back to the worker only when the worker held no id, so an
		// existing pointer is never overwritten.
		if (posSub != null && idPos == null) {
			lav.setCessazioneidposizione(posSub.getIdposizione()); // Metto il puntatore.
		}

		// The existence check runs a new raw query by id instead of trusting the related object
		// already in memory.
		Integer idcessazione = (cessazione != null) ? cessazione.getIdcessazione() : null;
		Cessazione cessazioneFromId = Cessazione.getFromId(idcessazione);
		if (cessazioneFromId == null) {
			cessazione = null;
		}

		return cessazione;

	}

	public static Cessazione getFromId(Integer idcessazione) {

		// The id is joined into the SQL text, so a null id produces the text IDCESSAZIONE = null.
		String query = "SELECT * FROM CESSAZIONE WHERE IDCESSAZIONE = " + idcessazione;
		SQLTemplate rawSelect = new SQLTemplate(Cessazione.class, query);
		@SuppressWarnings("unchecked")
		List<Cessazione> list = CayennePoConnection.performQuery(rawSelect);
		return ListUtils.getFirst(list);

	}

	/**
	 * Restituisce le cessazioni per sospensione legale per un certo lavoratore nell'anno indicato (tutte le cessazioni hanno necessariamente un sub relativo)
	 */
	public static List<Cessazione> getSospensioniPerAnno(Lavoratore lav, int anno) {
		// Joins the worker's positions for the given year with their subordinate part and its
		// termination, keeps only INPS termination type 3, and orders the rows by position id.
		String query =
				"SELECT CESSAZIONE.* FROM " +
						"POSIZIONESUBORDINATO, POSIZIONELAVORATORE, CESSAZIONE " +
						"WHERE " +
						"POSIZIONESUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND " +
						"POSIZIONELAVORATORE.IDLAVORATORE = " + lav.getIdlavoratore() + " AND " +
						"POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno + " AND " +
						"POSIZIONESUBORDINATO.IDCESSAZIONE IS NOT NULL AND " +
						"POSIZIONESUBORDINATO.IDCESSAZIONE = CESSAZIONE.IDCESSAZIONE AND " +
						"IDINPSTIPOCESSAZIONE IN (" + "3" + ") " +
				        "ORDER BY POSIZIONESUBORDINATO.IDPOSIZIONE ASC";

		SQLTemplate rawSelect = new SQLTemplate(Cessazione.class, query);
		List<Cessazione> listCess = CayennePoConnection.performQuery(rawSelect);

		return listCess;
	}

	/**
	 * Unlike create(Posizionesubordinato), this always builds a new object with date and INPS type
	 * set, links it to no position and does not commit.
	 */
	public static Cessazione create(Date cessazionedata, InpsTipocessazione tipo_cess) {
		Integer newId = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Cessazione", "IdCessazione");
		Cessazione cessazione = CayennePoConnection.getDataContext().newObject(Cessazione.class);
		cessazione.setIdcessazione(newId);
		cessazione.setCessazionedata(cessazionedata);
		cessazione.setToInpsTipocessazione(tipo_cess);
		return cessazione;
	}

	/**
	 * Clears the worker's termination date and position pointer, then detaches the termination
	 * from the subordinate position with that id, and commits once. The Cessazione row itself is
	 * not deleted here. Returns the position found, or null.
	 */
	public static Posizionelavoratore clearAndDelete(Parasubordinato para) {
		Posizionelavoratore posCess = null;
		if (para != null) {
			Lavoratore lav = para.getToLavoratore();
			// The id is read before it is cleared because it is still needed to find the position.
			Integer idCessFromLav = lav.getCessazioneidposizione();
			lav.setCessazionedataFixed(null);
			lav.setCessazioneidposizione(null);
			posCess = Posizionelavoratore.get(idCessFromLav);
			if (posCess != null) {
				Posizionesubordinato posSubCess = Posizionesubordinato.getFromId(posCess.getIdposizione());
				if (posSubCess != null) {
					posSubCess.setToCessazione(null);
				}
			}
			CayennePoConnection.myCommit(0);
		}
		return posCess;
	}

	/**
	 * True only when exactly one subordinate position refers to the termination; null, no
	 * positions or more than one give false. Any exception is printed and also gives false.
	 */
	public static boolean isValid(Cessazione cessazione) {
		boolean b = false;
		if (cessazione != null) {
			try {
				List<Posizionesubordinato> listPosSubCess = cessazione.getToPosizionesubordinato();
				if (ListUtils.isNotEmpty(listPosSubCess)) {
					if (listPosSubCess.size() == 1) {
						b = true;
					} else {
						LOGGER.log(Level.WARNING, "Rilevata molteplicità " + listPosSubCess.size() + " (>1) per relazione \"cessazione.getToPosizionesubordinato\""); // Dovrebbe essere sempre 1 (uno e non più di uno)
						b = false; // La validità dell'istanza come oggetto del db si verifica con isDataObjValid
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * Validity here means that the id is set and the read by id completes without a
	 * FaultFailureException.
	 */
	public static boolean isDataObjValid(Cessazione cessazione) {
		boolean b = false;
		if (cessazione != null) {
			Integer idcessaz = cessazione.getIdcessazione();
			if (idcessaz != null) {
				try {
					getFromId(idcessaz); // Read da db
					b = true;
				} catch (FaultFailureException ex) {
					ex.printStackTrace();
				}
			}
		}
		return b;
	}

	/**
	 * Unlinks each position and its subordinate and commits before deleting, so no stored row
	 * still points at the termination when it is removed. Delete commits again, and the final
	 * commit saves the cleared worker pointer.
	 */
	public static void clearAndDelete(Cessazione cessazione) {
		if (cessazione != null) {
			List<Posizionesubordinato> listPosSub = Posizionesubordinato.getListForCessazione(cessazione);
			if (listPosSub != null) {
				for (Posizionesubordinato posSub : listPosSub) {
					posSub.setToCessazione(null);
					Subordinato sub = posSub.getToSubordinato();
					if (sub != null) {
						sub.setToCessazione(null);
					}
				}
				CayennePoConnection.myCommit(0);
			}
			Cessazione.delete(cessazione);
			// listPosSub was read before the delete, so it still holds the positions even though
			// their links are now cleared.
			if (ListUtils.isNotEmpty(listPosSub)) {
				// Takes the worker from the first position. Only a non-empty list reaches this
				// line.
				Lavoratore lav = ListUtils.getFirst(listPosSub).getToLavoratore();
				lav.setToCessazionePosizione(null);
			}
			CayennePoConnection.myCommit(0);
		}
	}

}
