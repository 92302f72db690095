/*
 * Creates, looks up and deletes declaration header rows in the Dichiarazione table. The public
 * create overloads derive the author and subject ids from a data holder, a company or a worker.
 * All of them lead to create(idautore, idsoggetto, type), which sets the id, type and creation
 * date without committing. deleteAll clears the dependent document families for a company or data
 * holder before it deletes the matching headers. getToTitolaredati and setToTitolaredati map the
 * raw author id to and from a Titolaredati.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.auto._Dichiarazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Declaration header; idautore is the data holder, idsoggetto the company or the worker,
 * depending on the overload.
 */
public class Dichiarazione extends _Dichiarazione {
	
	/**
	 * The new id comes from SqlManager.getMaxIdFromTable over the IdDichiarazione column, in the
	 * database file given by Config's getDbPaghe. The object is only registered in the data
	 * context and is not committed.
	 */
	private static Dichiarazione create(Integer idautore, Integer idsoggetto) {
		Integer id = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), Dichiarazione.class.getSimpleName(), "IdDichiarazione");
		Dichiarazione dichiarazione = CayennePoConnection.getDataContext().newObject(Dichiarazione.class);
		dichiarazione.setIdsoggetto(idsoggetto);
		dichiarazione.setIdautore(idautore);
		dichiarazione.setIddichiarazione(id);
		return dichiarazione;
	}

	/**
	 * Only stamps today's date as the last processing date. Saving is left to a later commit by
	 * the caller.
	 */
	public static void update(Dichiarazione dichiarazione) {
		Date ultimaElaborazione = DateUtils.getTodayDate();
		dichiarazione.setUltimaelaborazione(ultimaElaborazione);
	} 

	public static Dichiarazione create(Titolaredati t, Integer idtipodichiarazione) {
	   	Integer idautore = t.getIdtitolaredati();
	   	// A declaration at holder level has no subject, so idsoggetto stays null.
	   	Integer idsoggetto = null;
		return Dichiarazione.create(idautore, idsoggetto, idtipodichiarazione);
	}

	public static Dichiarazione create(Impresa impresa, Integer idtipodichiarazione) {
	   	Integer idautore = impresa.getToTitolaredati().getIdtitolaredati();
	   	Integer idsoggetto = impresa.getIdimpresa();
		return Dichiarazione.create(idautore, idsoggetto,idtipodichiarazione);
	}
	
	/**
	 * Here the author is the data holder of the worker's company and the subject is the worker.
	 */
	public static Dichiarazione create(Lavoratore l, final int idtipodichiarazione) {
		Integer idautore = l.getToImpresa_2().getToTitolaredati().getIdtitolaredati();
		Integer idsoggetto = l.getIdlavoratore();
		return Dichiarazione.create(idautore, idsoggetto, idtipodichiarazione);
	}	
	
	/**
	 * The type id is narrowed to a short through Conversion.intToShort, and the creation date is
	 * set to today. Nothing is committed here.
	 */
	public static Dichiarazione create(Integer idautore, Integer idsoggetto, final int idtipodichiarazione) {
		Dichiarazione dichiarazione = Dichiarazione.create(idautore, idsoggetto);
		dichiarazione.setIdtipodichiarazione(Conversion.intToShort(idtipodichiarazione));
		Date today = DateUtils.getTodayDate();
		dichiarazione.setDatacreazione(today);   	
		return dichiarazione;
	}
	
	// e.g. in caso di nuova elaborazione (CUD,DA,770) va prima cancellato tutto il resto che è possibile sia ancora legato alla vecchia elaborazione
	public static void deleteAll(Impresa impresa) {
		Co.deleteAll(impresa);
		Cud.deleteAll(impresa);
		M770.deleteAll(impresa);
		F24.deleteAll(impresa);
		Uniemens.deleteAll(impresa);
		Dmag.deleteAll(impresa);
		deleteAll2(impresa); // l'operazione va fatta PER ULTIMA
	}

	// e.g. in caso di nuova elaborazione (CUD,DA,770) va prima cancellato tutto il resto che è possibile sia ancora legato alla vecchia elaborazione
	public static void deleteAll(Titolaredati titolare) {
		Co.deleteAll(titolare);
		Cud.deleteAll(titolare);
		M770.deleteAll(titolare);
		F24.deleteAll(titolare);
		Uniemens.deleteAll(titolare);
		Dmag.deleteAll(titolare);
		deleteAll2(titolare); // l'operazione va fatta PER ULTIMA		
	}

	/**
	 * Each element is deleted and committed through delete. The count returned is the result of
	 * the final myCommit(0, n), and a null list returns 0.
	 */
	private static int deleteAll2(List<Dichiarazione> list) {
		int n = 0;
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Dichiarazione element = (Dichiarazione) iter.next();
				Dichiarazione.delete(element);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n; 
	}

	private static int deleteAll2(Titolaredati t) {
		int n = 0;
		List<Dichiarazione> list = getList(t);
		n = deleteAll2(list);
		return n;
	}

	private static int deleteAll2(Impresa impresa) {
		int n = 0;
		List<Dichiarazione> list = getList(impresa);
		n = deleteAll2(list);
		return n;
	}
	
	/**
	 * Matches on IDSOGGETTO only, so it returns the headers whose subject id equals the company
	 * id.
	 */
	public static List getList(Impresa impresa) {
		List list = null;
		if (impresa != null) {
			Integer iddimpresa = impresa.getIdimpresa();
			String query = "SELECT * FROM Dichiarazione WHERE IDSOGGETTO = " + iddimpresa; 
			SQLTemplate selectQuery = new SQLTemplate(Dichiarazione.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}  
		return list;
	}	
	
	/**
	 * Matches on IDAUTORE, so it returns every header this holder authored, including those whose
	 * subject is one of its companies or workers.
	 */
	public static List getList(Titolaredati t) {
		List list = null;
		if (t != null) {
			Integer idtitolare = t.getIdtitolaredati();
			String query = "SELECT * FROM Dichiarazione WHERE DICHIARAZIONE.IDAUTORE = " + idtitolare; 
			SQLTemplate selectQuery = new SQLTemplate(Dichiarazione.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}  
		return list;
	}

	public static void delete(Dichiarazione d) {
		if (d != null && d.canDelete()) {
			//Deleting object instructs ObjectContext that the object needs to be deleted from the DB on next sync.
			CayennePoConnection.getDataContext().deleteObject(d);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete() {
		return true;
	}
	
	/**
	 * Sets the year and month of the period without committing.
	 */
	public void update(Short mese, Integer anno) {
		this.setAnno(anno);
		this.setMese(mese);			
	}	
	
	/**
	 * Resolves the stored author id with Titolaredati.get on every call. A null author id gives
	 * null.
	 */
	public Titolaredati getToTitolaredati() {
		Titolaredati t = null;
		Integer idautore = this.getIdautore();
		if (idautore != null) {
			t = Titolaredati.get(idautore);
		}
		return t;
	}

	/**
	 * A null argument leaves the author id unchanged.
	 */
	public void setToTitolaredati(Titolaredati t) {
		if (t != null) {
			Integer idtitolare = t.getIdtitolaredati();
			this.setIdautore(idtitolare);
		}
	}
	
	public int getMeseCompetenza() {
		int mese = Conversion.toInt(this.getMese());
		return mese;
	}
	
	public int getAnnoCompetenza() {
		int anno = Conversion.toInt(this.getAnno());
		return anno;
	}	
}
