/*
 * Manages a worker's hiring record and the links to it from Posizionesubordinato, Subordinato and
 * Lavoratore. New records take an id from SqlManager.getMaxIdFromTable on the payroll database and
 * are created without committing. get(Subordinato) resolves the record from the relationship or
 * from the lavoratore's position id, then writes back a corrected link. The two __clear methods
 * detach the record from its owners, commit, then delete it; isValid and isDataObjValid check
 * multiplicity and existence.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.auto._Assunzione;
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

public class Assunzione extends _Assunzione {
	
	private static final Logger LOGGER = Logger.getLogger(Assunzione.class.getName());

	public Short getAssunzionegiorno() {		
		return DateUtils.getGiorno(this.getAssunzionedata());
	}
	
	/** creo l'oggetto e imposto la relazione
	 */
	private static Assunzione create(Posizionesubordinato posSub) {
		Assunzione assunzione = null;
		// Returns null when the position already has an assunzione; the new object and its link
		// stay pending in the data context until a later commit.
		if (posSub.getToAssunzione()==null) {
			Integer newid = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Assunzione", "IdAssunzione");
			assunzione = CayennePoConnection.getDataContext().newObject(Assunzione.class);
			assunzione.setIdassunzione(newid);
			posSub.setToAssunzione(assunzione);		
		}
		return assunzione;
	}
	
	@Deprecated
	private static void delete(Assunzione assunzione) {
		// Commits right after deleting, so callers need no further commit for the removal.
		if (assunzione!=null) {
			CayennePoConnection.getDataContext().deleteObject(assunzione);
			CayennePoConnection.myCommit(0);
		}
	}
		
	public static Assunzione create(Date assunzionedata, InpsTipoassunzione toTipoassunzione) {
		// Unlike the private create, no position is linked and nothing is committed; the caller
		// links and saves the record.
		Integer newId = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Assunzione", "IdAssunzione");
		Assunzione assunzione = CayennePoConnection.getDataContext().newObject(Assunzione.class);
		assunzione.setIdassunzione(newId);
		assunzione.setAssunzionedata(assunzionedata);
		assunzione.setToInpsTipoassunzione(toTipoassunzione);
		return assunzione;
	}
    	
	public static Assunzione getOrCreate(Posizionesubordinato pos) {
		// pos must be non-null; a missing assunzione is created and linked but not committed.
		Assunzione assunzione = pos.getToAssunzione();
		if (assunzione==null) {
			assunzione = create(pos);
		}
		return assunzione;
	}
	
	public Calendar getCalendar() {
		return DateUtils.date2Calendar(this.getAssunzionedata());
	}
	
	public Date getAssunzionedataFixed() {
		return this.getAssunzionedata();
	}
				
	/*
	 * Ritorna l'assunzione del subordinato, riallineando la relazione toAssunzione
	 * quando non e' coerente con il database.
	 */
	public static Assunzione get(Subordinato subordinato) {
		Assunzione assunzione = null;
		Lavoratore l = subordinato.getToLavoratore();				
		// - Trovo l'oggetto Assunzione in questione sia dalla relazione sia a partire dalla stringa lavoratore.assunzioneidposizione
		assunzione = subordinato.getToAssunzione();
		boolean bFix = false;
		if (assunzione==null) {
			// Fallback when the relationship is empty: the lavoratore's assunzioneidposizione
			// leads to a position whose assunzione is used, and bFix marks the link for
			// write-back. For example, position 42 carrying assunzione 7 makes 7 the result.
			Integer idpos = l.getAssunzioneidposizione();			
			Posizionesubordinato pos_sub = Posizionesubordinato.getFromId(idpos);
			if (pos_sub!=null) {
				assunzione = pos_sub.getToAssunzione();
				bFix = true;
			}
		}
		// - Controllo...
		Assunzione a2 = (assunzione!=null) ? getFromId(assunzione.getIdassunzione()) : null;
		// Re-reading by id shows whether the row still exists; if it does not, the result becomes
		// null and the subordinate's link is cleared. So with assunzione 7 gone from the table,
		// null is returned.
		if (a2==null) {
			// devo pulire la relazione (toAssunzione) di subordinato
			assunzione = null;
			bFix = true;
		}
		// Writes and commits only when the link was filled in or cleared.
		if (bFix) {
			subordinato.setToAssunzione(assunzione);
			CayennePoConnection.myCommit(0);
		}		
		return assunzione;
	}

	public static Assunzione getFromId(Integer idassunzione) {
		String query = "SELECT * FROM ASSUNZIONE WHERE IDASSUNZIONE = "+idassunzione;
		SQLTemplate rawSelect = new SQLTemplate(Assunzione.class, query);
		List<Assunzione> list = (List<Assunzione>) CayennePoConnection.performQuery(rawSelect);
		return ListUtils.getFirst(list);
	}

	/**
	 * Ritorna le assunzioni di tipo ripresa del lavoratore nell'anno indicato.
	 */
	public static List<Assunzione> getRipresePerAnno(Lavoratore lav, int anno) {
		// lav must be non-null; positions are limited to the year, to a linked assunzione and to
		// the hiring types listed by InpsTipoassunzione.getIdsRipresaSql, in ascending position
		// order.
		String query = "SELECT ASSUNZIONE.* FROM POSIZIONESUBORDINATO, POSIZIONELAVORATORE, ASSUNZIONE";
		query += " WHERE POSIZIONESUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE";
		query += " AND POSIZIONELAVORATORE.IDLAVORATORE = "+lav.getIdlavoratore();
		query += " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = "+anno;
		query += " AND POSIZIONESUBORDINATO.IDASSUNZIONE IS NOT NULL";
		query += " AND POSIZIONESUBORDINATO.IDASSUNZIONE = ASSUNZIONE.IDASSUNZIONE";
		query += " AND IDINPSTIPOASSUNZIONE IN ("+InpsTipoassunzione.getIdsRipresaSql()+")";
		query += " ORDER BY POSIZIONESUBORDINATO.IDPOSIZIONE ASC";  	
		SQLTemplate rawSelect = new SQLTemplate(Assunzione.class, query);
		return (List<Assunzione>) CayennePoConnection.performQuery(rawSelect);
	}
	

	/*----------------------------------------------------
	 * Scollega l'assunzione dal posizionesubordinato, dal lavoratore
	 * e dal subordinato, eliminandola se il subordinato esiste.
	 ----------------------------------------------------*/
	public static void __clearAndDeletePosSub(Posizionesubordinato posSub) {
		
		// Read before the link is cleared, because it is needed for the deletion further down.
		Assunzione assunzione = posSub.getToAssunzione();

		posSub.setToAssunzione(null);

		Lavoratore lav = Lavoratore.get(posSub.getIdlavoratore());
		if (lav!=null) {

            lav.setToAssunzionePosizione(null);
		
			// This commit runs only when the lavoratore is found.
			CayennePoConnection.myCommit(0);
			
		}
		
		Subordinato sub = posSub.getToSubordinato();
		if (sub!=null) {

			sub.setToAssunzione(null);
		
			// The record is deleted, with its own commit, only when the position has a
			// subordinato.
			if (assunzione!=null) {
				delete(assunzione);
			}
			
		}
		
	}	
	
	
	
	/*
	 * Pulisce i riferimenti all'assunzione del subordinato e del lavoratore,
	 * elimina l'assunzione e ritorna la posizione lavoratore relativa all'assunzione.
	 */
	public static Posizionelavoratore __clearAndDelete(Subordinato s) {
		Posizionelavoratore pos_ass = null;		
		if (s!=null) {
			Lavoratore l = s.getToLavoratore();
			// Read before the lavoratore's field is cleared, as it locates the hiring position.
			Integer id_ass_from_lav = l.getAssunzioneidposizione();
			
			s.setIdassunzione(null);
			l.setAssunzionedata(null);
			l.setAssunzioneidposizione(null);

			pos_ass = Posizionelavoratore.get(id_ass_from_lav);
			if (pos_ass!=null) {
				// Expects the position to have a Posizionesubordinato, since the result is used
				// without a null check.
				Posizionesubordinato pos_sub_ass = Posizionesubordinato.getFromId(pos_ass.getIdposizione());
				pos_sub_ass.setToAssunzione(null);				
			}
			
			// The cleared links are committed before the deletion, which commits separately.
			CayennePoConnection.myCommit(0);
			
			Assunzione assunzione = s.getToAssunzione();

			// Deletes only when the object has an id and the lookup by id does not fail.
			if (isDataObjValid(assunzione)) {
				delete(assunzione);
			}
		}
		return pos_ass;
	}

	public int getMese() {
		return DateUtils.getMese(this.getAssunzionedata());
	}
	
	public int getAnno() {
		return DateUtils.getAnno(this.getAssunzionedata());
	}
	
	public static boolean isValid(Assunzione assunzione) {
		boolean b = false;
		// True only for exactly one linked Posizionesubordinato; none gives false silently, more
		// than one logs a warning and gives false, and any exception prints its trace and gives
		// false.
		if (assunzione!=null) {
			try {
				List<Posizionesubordinato> listPosSubAss =assunzione.getToPosizionesubordinato();
				if (ListUtils.isNotEmpty(listPosSubAss)) {
					if (listPosSubAss.size()==1) {
						b = true;
					} else {
						LOGGER.log(Level.WARNING, "Rilevata molteplicità " + listPosSubAss.size() + " (>1) per relazione \"assunzione.getToPosizionesubordinato\"");
						b = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return b; 
	}
	
	public static boolean isDataObjValid(Assunzione assunzione) {
		boolean b = false;
		if (assunzione!=null) {
			// True once the id is non-null and getFromId completes without a
			// FaultFailureException; the row it returns is not examined.
			try {
				Integer idassunz = assunzione.getIdassunzione();
				if (idassunz!=null) {
					getFromId(idassunz);
					b = true;
				}
			} catch(FaultFailureException ex) {
				ex.printStackTrace();
			}
		}
		return b;
	}
	
}
