/*
 * Reads, creates and deletes POSIZIONEFISOLD rows tied to a worker position. Each row is keyed by
 * the position id and a sheet type id, and the class also totals the rows' contribution amounts.
 * Lookups run raw SQL on the shared Cayenne data context. getOrCreate falls back to create when
 * get finds nothing, and create and delete commit at once. fetchTot reads every row of a position
 * and adds worker and employer contributions through MathUtils.sumWithNull.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Posizionefisold;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Posizionefisold extends _Posizionefisold {
	

	/**
	 * Returns null when either argument is null or no row matches; if several rows share the pair,
	 * only the first one the query returns is used.
	 */
	public static Posizionefisold get(Posizionelavoratore posLav, Tipofoglio tipoFoglio){
		Posizionefisold result = null;
		if(posLav != null && tipoFoglio != null){
			String query = "SELECT * FROM POSIZIONEFISOLD";
			query += " WHERE IDPOSIZIONE = " + posLav.getIdposizione();
			query += " AND IDTIPOFOGLIO = " + tipoFoglio.getIdtipofoglio();
			SQLTemplate rawSelect = new SQLTemplate(Posizionefisold.class, query);
			List<Posizionefisold> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
			result = ListUtils.getFirst(list);
		}
		return result;
	}
	
	/**
	 * Returns null, not an empty list, for a null position; fetchTot checks for that null before
	 * looping.
	 */
	private static List<Posizionefisold> getList(Posizionelavoratore posLav) {
		List<Posizionefisold> list = null;
		if(posLav != null){
			String query = "SELECT * FROM POSIZIONEFISOLD";
			query += " WHERE IDPOSIZIONE = " + posLav.getIdposizione();
			SQLTemplate rawSelect = new SQLTemplate(Posizionefisold.class, query);
			list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Both the relationship and the matching id column are set for the position and the sheet
	 * type, then the new object is committed right away.
	 */
	private static Posizionefisold create(Posizionelavoratore posLav, Tipofoglio tipoFoglio) {
		Posizionefisold posFis = null;
		if(posLav != null && tipoFoglio != null){
			posFis = CayennePoConnection.getDataContext().newObject(Posizionefisold.class);
			posFis.setToPosizionelavoratore(posLav);
			posFis.setIdposizione(posLav.getIdposizione());
			posFis.setToTipofoglio(tipoFoglio);
			posFis.setIdtipofoglio(tipoFoglio.getIdtipofoglio());
			CayennePoConnection.myCommit(0);
		}
		return posFis;
	}

	/**
	 * Yields null only for a null argument, because create refuses the same input.
	 */
	public static Posizionefisold getOrCreate(Posizionelavoratore posLav, Tipofoglio tipoFoglio) {
		Posizionefisold posFis = get(posLav, tipoFoglio);
		if(posFis == null){
			posFis = create(posLav, tipoFoglio);
		}
		return posFis;
	}

	public static void delete(Posizionefisold posFis) {
		if(posFis != null){
			CayennePoConnection.getDataContext().deleteObject(posFis);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Does nothing when no row matches, since delete ignores null.
	 */
	public static void delete(Posizionelavoratore posLav, Tipofoglio tipoFoglio) {
		Posizionefisold posFis = get(posLav, tipoFoglio);
		delete(posFis );
	}

	/**
	 * Each row's worker and employer amounts are summed first, then added to a running total. For
	 * example, rows (10, 20) and (5, 7) give 30 + 12 = 42. For a null position the starting
	 * Consts.BD_ZERO is returned unchanged.
	 */
	public static BigDecimal fetchTot(Posizionelavoratore pos_lav) {
		BigDecimal totFis = Consts.BD_ZERO;
		List<Posizionefisold> posizioniFis = getList(pos_lav);
		if(posizioniFis != null){
			BigDecimal contributiFis = Consts.BD_ZERO;
				for (Posizionefisold posizioneFis : posizioniFis) {
					BigDecimal contributoFisLav = posizioneFis.getContributolav();
					BigDecimal contributoFisDat = posizioneFis.getContributodat();
					BigDecimal contributiFisLavDat = MathUtils.sumWithNull(new BigDecimal[]{contributoFisLav, contributoFisDat});
					contributiFis = MathUtils.sumWithNull(new BigDecimal[]{contributiFis, contributiFisLavDat});
				}
				totFis = MathUtils.sumWithNull(new BigDecimal[]{totFis, contributiFis});
		}
		return totFis;
	}

	
}
