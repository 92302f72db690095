/*
 * Reads, creates and deletes DMAG_LAVORATORE rows, each tied to one Lavoratore through
 * IDLAVORATORE, one Dmag through IDDICHIARAZIONE and one company through IDIMPRESA. Static finders
 * build raw SQL for Cayenne's SQLTemplate and run it through CayennePoConnection.performQuery.
 * Finders that take a month and year join DMAG and DICHIARAZIONE to filter on DICHIARAZIONE.MESE
 * and ANNO. getOrCreateDaPrecedente returns the existing row for a DmagImpresa, or creates one and
 * seeds it from the worker's latest earlier row. Deletion goes through delete(DmagLavoratore),
 * which removes the row's DmagDatoretrib rows before the row itself.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.auto._DmagLavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagLavoratore extends _DmagLavoratore implements IDataObject {

	public DmagLavoratore() {
		
	}
	
	@Override
	public String toString() {
		// Kept when no Lavoratore resolves for IDLAVORATORE; a found Lavoratore whose Dmag is null
		// gets a different fallback text instead.
		String result = "Dmag lavoratore sconosciuto";
		Lavoratore l = getToLavoratore();
		if (l != null) {
			Dmag dmag = getToDmag();
			if (dmag!=null){
				int mese = dmag.getMese();
				int anno = dmag.getAnno();
				result = "Dmag per " + l.getCognomeNome() + " "  + DateUtils.addZero(mese) + "/" + anno;
			}
			else{
				result="DmagLavoratore con Dmag nullo";
			}
		}
		return result;
	}
	
	/**
	 * Removes every row with the DmagImpresa's IDDICHIARAZIONE and IDIMPRESA, of any
	 * IDTIPOMANODOPERA. A null argument gives a null list and nothing happens. Each row is
	 * committed on its own inside delete(DmagLavoratore), so rows deleted before a failure stay
	 * deleted.
	 */
	public static void delete(DmagImpresa dmagimpresa) {
		List<DmagLavoratore> list = getList(dmagimpresa);
		if (list!=null) {
			for (DmagLavoratore dl : list) {
				delete(dl);
			}
		}
	}
	
	/**
	 * A null row is ignored. DmagDatoretrib.deleteAll runs first so the dependent rows are gone
	 * before this row is deleted and the change is committed.
	 */
	public static void delete(DmagLavoratore dl) {
		if (dl!=null) {
			if (dl.canDelete()) {
				DmagDatoretrib.deleteAll(dl);
				CayennePoConnection.getDataContext().deleteObject(dl);
				CayennePoConnection.myCommit(0);
			} 
		}
	}

	public static List<DmagLavoratore> getList(DmagImpresa dmagImpresa) {
		return getList(dmagImpresa, null);
	}

	/**
	 * Filters on IDDICHIARAZIONE and IDIMPRESA, and on IDTIPOMANODOPERA only when tipoMan is
	 * non-null; rows come back ordered by IDLAVORATORE. Returns null, not an empty list, when
	 * dmagImpresa is null.
	 */
	public static List<DmagLavoratore> getList(DmagImpresa dmagImpresa, DmagTipomanodopera tipoMan) {
		List<DmagLavoratore> list = null;
		if (dmagImpresa != null) {
			String query = "SELECT * FROM DMAG_LAVORATORE WHERE IDDICHIARAZIONE = " + dmagImpresa.getIddichiarazione() + " AND IDIMPRESA = "
					+ dmagImpresa.getIdimpresa();
			if (tipoMan != null) {
				query += " AND IDTIPOMANODOPERA = " + tipoMan.getIdtipomanodopera();
			}
			query += " ORDER BY IDLAVORATORE";
			SQLTemplate selectQuery = new SQLTemplate(DmagLavoratore.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	/**
	 * Matches on IDDICHIARAZIONE alone, so rows of every company in that Dmag are returned, in no
	 * set order; null when dmag is null.
	 */
	public static List<DmagLavoratore> getList(Dmag dmag) {
		List<DmagLavoratore> list = null;
		if (dmag != null) {
			String query = "SELECT * FROM DMAG_LAVORATORE WHERE IDDICHIARAZIONE = " + dmag.getIddichiarazione();
			SQLTemplate selectQuery = new SQLTemplate(DmagLavoratore.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	/**
	 * Every row of this worker across all declarations; null when l is null.
	 */
	public static List<DmagLavoratore> getList(Lavoratore l) {
		List<DmagLavoratore> list = null;
		if (l != null) {
			String query = "SELECT * FROM DMAG_LAVORATORE WHERE IDLAVORATORE = " + l.getIdlavoratore();
			SQLTemplate selectQuery = new SQLTemplate(DmagLavoratore.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * True when __get finds a row for the worker in that month and year, in any company.
	 */
	public static boolean _exists(Subordinato sub, int mese, int anno) {
		boolean b = false;
		DmagLavoratore dmag_lav = __get(sub, mese, anno);
		if (dmag_lav != null) {
			b = true;
		}
		return b;
	}

	/**
	 * Finds the row for this worker in the DmagImpresa's Dmag. The join on DMAG uses only
	 * IDDICHIARAZIONE and does not filter IDIMPRESA. The Dmag of dmagimpresa and sub must be
	 * non-null, because both are dereferenced while the query is built.
	 */
	public static DmagLavoratore get(Subordinato sub, DmagImpresa dmagimpresa) {
		DmagLavoratore dmag_lav = null;
		if (dmagimpresa != null) {
			Dmag dmag = dmagimpresa.getToDmag();
			String query = "SELECT DMAG_LAVORATORE.* FROM DMAG_LAVORATORE, DMAG"
					+ " WHERE DMAG_LAVORATORE.IDDICHIARAZIONE = DMAG.IDDICHIARAZIONE"
					+ " AND DMAG_LAVORATORE.IDDICHIARAZIONE = " + dmag.getIddichiarazione()
					+ " AND DMAG_LAVORATORE.IDLAVORATORE = " + sub.getIdlavoratore();
			SQLTemplate selectQuery = new SQLTemplate(DmagLavoratore.class, query);
			List<DmagLavoratore> list = CayennePoConnection.performQuery(selectQuery);
			dmag_lav = ListUtils.getFirst(list);
		}
		return dmag_lav;
	}

	/**
	 * Same month, year and worker filter as get(Subordinato, int, int), but it keeps the first row
	 * returned rather than the last.
	 */
	private static DmagLavoratore __get(Subordinato sub, int mese, int anno) {
		DmagLavoratore dmag_lav = null;
		if (sub != null) {
			String query = "SELECT DMAG_LAVORATORE.* FROM DMAG_LAVORATORE, DMAG, DICHIARAZIONE"
					+ " WHERE DICHIARAZIONE.IDDICHIARAZIONE = DMAG.IDDICHIARAZIONE"
					+ " AND DMAG_LAVORATORE.IDDICHIARAZIONE = DMAG.IDDICHIARAZIONE"
					+ " AND DICHIARAZIONE.ANNO = " + anno + " AND DICHIARAZIONE.MESE = " + mese
					+ " AND DMAG_LAVORATORE.IDLAVORATORE = " + sub.getIdlavoratore();
			SQLTemplate selectQuery = new SQLTemplate(DmagLavoratore.class, query);
			List<DmagLavoratore> list = CayennePoConnection.performQuery(selectQuery);
			if (ListUtils.isNotEmpty(list)) {
				dmag_lav = list.get(0);
			}
		}
		return dmag_lav;
	}

	private static DmagLavoratore create(DmagImpresa dmagimpresa, Subordinato sub) {
		return create(dmagimpresa, sub.getToLavoratore());
	}

	/**
	 * The new object is registered in the shared data context. IDIMPRESA and IDLAVORATORE come
	 * from the Lavoratore, while IDDICHIARAZIONE and both relations come from dmagimpresa. The row
	 * is committed before it is returned.
	 */
	private static DmagLavoratore create(DmagImpresa dmagimpresa, Lavoratore l) {
		DmagLavoratore dmag_lav = null;
		Integer idimpresa = l.getIdimpresa();
		Integer idlavoratore = l.getIdlavoratore();
		Integer iddichiarazione = dmagimpresa.getIddichiarazione();
		dmag_lav = CayennePoConnection.getDataContext().newObject(DmagLavoratore.class);
		dmag_lav.setIdimpresa(idimpresa);
		dmag_lav.setIdlavoratore(idlavoratore);
		dmag_lav.setToDmagImpresa(dmagimpresa);
		dmag_lav.setIddichiarazione(iddichiarazione);
		dmag_lav.setToDmag(dmagimpresa.getToDmag());
		dmag_lav.setToDmagImpresa(dmagimpresa);
		CayennePoConnection.myCommit(0);
		return dmag_lav;
	}

	/**
	 * Copies only the classification and manpower-type references; every other field keeps its
	 * value, and the caller commits.
	 */
	public void copyFrom(DmagLavoratore dmagLavPrec) {
		DmagTipoclassific tipo_class = dmagLavPrec.getToDmagTipoClassific();
		DmagTipomanodopera tipo_man = dmagLavPrec.getToDmagTipomanodopera();
		setToDmagTipoClassific(tipo_class);
		setToDmagTipomanodopera(tipo_man);		
	}

	/**
	 * getPrecedente runs before create because its filter includes the current month. A committed
	 * new row would match that filter too and could be returned as its own predecessor. When no
	 * earlier row exists, the new row keeps the references create gave it.
	 */
	public static DmagLavoratore getOrCreateDaPrecedente(DmagImpresa dmagimpresa, Subordinato sub) {
		DmagLavoratore dmaglav = DmagLavoratore.get(sub, dmagimpresa);
		if (dmaglav == null) {
			DmagLavoratore dmaglav_prec = getPrecedente(dmagimpresa, sub);
			dmaglav = DmagLavoratore.create(dmagimpresa, sub);
			if (dmaglav_prec!=null) {
				dmaglav.copyFrom(dmaglav_prec);
			}
			CayennePoConnection.myCommit(0);
		}
		return dmaglav;
	}

	// ultima dichiarazione del lavoratore fino al mese della dichiarazione corrente incluso
	private static DmagLavoratore getPrecedente(DmagImpresa dmagimpresa, Subordinato sub) {
		DmagLavoratore dmag_lav = null;
		Dmag dmag = dmagimpresa.getToDmag();
		if (dmag!=null) {
			int mese = dmag.getMese();
			int anno = dmag.getAnno();
			String query = "SELECT DMAG_LAVORATORE.* FROM DMAG_LAVORATORE, DMAG, DICHIARAZIONE"
					+ " WHERE DICHIARAZIONE.IDDICHIARAZIONE = DMAG.IDDICHIARAZIONE"
					+ " AND DMAG_LAVORATORE.IDDICHIARAZIONE = DMAG.IDDICHIARAZIONE"
					+ " AND ( (DICHIARAZIONE.ANNO = " + anno+ " AND DICHIARAZIONE.MESE <= " + mese + ") "
					+ "OR (DICHIARAZIONE.ANNO < " + anno + ")) AND DMAG_LAVORATORE.IDLAVORATORE = "
					+ sub.getIdlavoratore()+" ORDER BY DICHIARAZIONE.ANNO, DICHIARAZIONE.MESE";
			SQLTemplate selectQuery = new SQLTemplate(DmagLavoratore.class, query);
			List<DmagLavoratore> list = CayennePoConnection.performQuery(selectQuery);
			dmag_lav = ListUtils.getLast(list);
		}
		return dmag_lav;
	}
	
	/**
	 * Resolved by IDLAVORATORE on every call; nothing is cached.
	 */
	public Subordinato getToSubordinato() {
		Subordinato s = Subordinato.getSubordinato(this.getIdlavoratore());
		return s;
	}
	
	public Lavoratore getToLavoratore() {
		Lavoratore l = Lavoratore.get(this.getIdlavoratore());
		return l;
	}

	/**
	 * Replaces the generated relationship getter with a lookup by the Subordinato's getToImpresa_2
	 * and this row's Dmag. It needs a Subordinato for IDLAVORATORE, or the chained call fails.
	 */
	@Override
	public DmagImpresa getToDmagImpresa() {
		Dmag dmag = this.getToDmag();
		DmagImpresa dmagimpresa = DmagImpresa.get(this.getToSubordinato().getToImpresa_2(), dmag);
		return dmagimpresa;
	}

	/**
	 * Deletes all rows of every company in the Dmag, one commit per row.
	 */
	public static void deleteAll(Dmag dmag) {
		List<DmagLavoratore> list = getList(dmag);
		if (list!=null) {
			for (DmagLavoratore dl : list) {
				delete(dl);
			}
		}
	}

	/**
	 * Same filter as delete(DmagImpresa): the declaration and company of dmagImpresa, of any
	 * manpower type.
	 */
	public static void deleteAll(DmagImpresa dmagImpresa) {
		List<DmagLavoratore> list = getList(dmagImpresa);
		if (list!=null) {
			for (DmagLavoratore dl : list) {
				delete(dl);
			}
		}
	}

	/**
	 * Deletes the worker's rows in every declaration.
	 */
	public static void deleteAll(Lavoratore l) {
		List<DmagLavoratore> list = getList(l);
		if (list!=null) {
			for (DmagLavoratore dl : list) {
				delete(dl);
			}
		}
	}

	/**
	 * Resolves, in order, the Lavoratore, its Subordinato, the DmagImpresa for the position's
	 * impresa, month and year, and then the row. If any link is null, it stops without deleting.
	 * delete(null) is also a no-op.
	 */
	public static void delete(Posizionelavoratore posLav) {
		if (posLav!=null) {
			Impresa impresa = posLav.getImpresa();
			int mese  = posLav.getMese();
			int anno  = posLav.getAnno();				
			Lavoratore l = Lavoratore.get(posLav.getIdlavoratore());
			if (l!=null) {
				Subordinato sub = null;
				sub = l.getToSubordinato();
				if (sub!=null) {
					DmagImpresa dmagimpresa = DmagImpresa.getDmagImpresa(impresa, mese, anno);
					if (dmagimpresa!=null) {
						DmagLavoratore dmaglav = DmagLavoratore.get(sub, dmagimpresa);
						DmagLavoratore.delete(dmaglav);
					}
				}
			}
		}
	}

	/**
	 * When several rows match the month, year and worker, for example in different companies, the
	 * last row returned is kept. The query sets no ORDER BY.
	 */
	public static DmagLavoratore get(Subordinato sub, int mese, int anno) {
		DmagLavoratore dmag_lav = null;
		if (sub!=null) {
			String query = "SELECT DMAG_LAVORATORE.* FROM DMAG_LAVORATORE, DMAG, DICHIARAZIONE"
					+ " WHERE DICHIARAZIONE.IDDICHIARAZIONE = DMAG.IDDICHIARAZIONE"
					+ " AND DMAG_LAVORATORE.IDDICHIARAZIONE = DMAG.IDDICHIARAZIONE"
					+ " AND DICHIARAZIONE.MESE = " + mese + " AND DICHIARAZIONE.ANNO = " + anno					
					+ " AND DMAG_LAVORATORE.IDLAVORATORE = " + sub.getIdlavoratore();
			SQLTemplate selectQuery = new SQLTemplate(DmagLavoratore.class, query);
			List<DmagLavoratore> list = CayennePoConnection.performQuery(selectQuery);
			dmag_lav = ListUtils.getLast(list);
		}
		return dmag_lav;
	}

	/**
	 * Takes year and month from the Dmag, which must be non-null, and returns the first
	 * Posizionesubordinato of the Subordinato for that period.
	 */
	public Posizionesubordinato getToPosizioneSubordinato() {
		Posizionesubordinato pos_sub = null;
		Dmag dmag = getToDmag();
		int anno = dmag.getAnno();
		int mese = dmag.getMese();
		getIdimpresa();
		getIdlavoratore();
		Subordinato sub = getToSubordinato();
		pos_sub = Posizionesubordinato.getFirst(sub, mese, anno);
		return pos_sub;
	}

	/**
	 * Uses the position's reference month and year, not its own date fields; null when pos_sub is
	 * null.
	 */
	public static DmagLavoratore get(Posizionesubordinato pos_sub) {
		DmagLavoratore dmagLav = null;
		if (pos_sub!=null) {
			int anno = pos_sub.getAnnoriferimento();
			int mese = pos_sub.getMeseriferimento();
			Subordinato sub = pos_sub.getToSubordinato();
			dmagLav = get(sub, mese, anno);
		}
		return dmagLav;
	}

	/**
	 * The DmagImpresa for the Subordinato's company and period is created and committed first, so
	 * create can copy its IDDICHIARAZIONE and Dmag. sub must be non-null.
	 */
	public static DmagLavoratore getOrCreateDaPrecedente(Subordinato sub, int mese, int anno) {
		DmagLavoratore dmagLav = null;
		Impresa impresa = sub.getToImpresa_2();
		DmagImpresa dmagImprea = DmagImpresa.getOrCreate(impresa, mese, anno);
		CayennePoConnection.myCommit(0);
		dmagLav = getOrCreateDaPrecedente(dmagImprea, sub);
		CayennePoConnection.myCommit(0);
		return dmagLav;
	}

	public static DmagLavoratore getOrCreateDaPrecedente(Posizionesubordinato posSub) {
		DmagLavoratore dmagLav = null;
		if (posSub!=null) {			
			dmagLav = DmagLavoratore.getOrCreateDaPrecedente(posSub.getToSubordinato(), posSub.getMeseriferimento(), posSub.getAnnoriferimento());
		}
		return dmagLav;
	}

	/**
	 * Read from the Posizionesubordinato of the same month and year; null when there is none.
	 */
	public BigDecimal getGiorniRetribuiti() {
		BigDecimal ggRetrib = null;
		Posizionesubordinato posSub = getToPosizioneSubordinato();
		if (posSub!=null) {
			ggRetrib = posSub.getGiorniRetribuiti();
		}
		return ggRetrib;
	}

}
