/*
 * Keeps the INAIL data of a worker position, one POSIZIONEINAIL row per position and sheet type,
 * and exposes totals and log output built from it. getOrCreate looks up through getFirst, which
 * uses getList. Otherwise it calls create, which seeds the new row from the worker's INAIL profile
 * through updateFromProfilo. Every lookup is raw SQL by position id, and the sheet type filter is
 * added only for a positive id. create and delete commit immediately. getInailTotLavDat sums
 * worker and employer contribution totals over all sheet types of a position.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.log.LogXmlPaghe;
import it.galrodor.paghe.logic.paghe.auto._Posizioneinail;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Posizioneinail extends _Posizioneinail {

	
	@Override
	public String toString() {
		String str = "Situazione inail per posizione: " + getIdposizione();
		return str;
	}

	/**
	 * NB: posizioneLavoratore PUO' ESSERE NULL!
	 * 
	 * @param posizioneLavoratore
	 * @param idtipofoglio
	 * @return
	 */
	public static Posizioneinail getOrCreate(final Posizionelavoratore posizioneLavoratore, final int idtipofoglio) {
		Posizioneinail situazioneinail = null;
		if (posizioneLavoratore != null) {
			situazioneinail = getFirst(posizioneLavoratore, idtipofoglio);
			if (situazioneinail == null) {
				situazioneinail = create(posizioneLavoratore, idtipofoglio);
				CayennePoConnection.myCommit(0);
			}
		}
		return situazioneinail;
	}

	/**
	 * Ritorna il primo oggetto corrispondente ai parametri specificati. Se l'oggetto
	 * non esiste, ritorna NULL.
	 * 
	 * @param posizioneLavoratore
	 * @param idtipofoglio
	 * @return
	 */
	public static Posizioneinail getFirst(Posizionelavoratore posizioneLavoratore, int idtipofoglio) {
		Posizioneinail situazioneinail = null;
		situazioneinail = ListUtils.getFirst(getList(posizioneLavoratore, idtipofoglio));
		return situazioneinail;
	}

	public static void delete(Posizioneinail situazione) {
		if (situazione != null && situazione.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(situazione);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Se posizioneLavoratore e' NULL ritorna NULL.
	 * 
	 * @param posizioneLavoratore
	 * @param idtipofoglio
	 * @return
	 */
	private static Posizioneinail create(Posizionelavoratore posizioneLavoratore, int idtipofoglio) {
		Posizioneinail situazione = null;
		if (posizioneLavoratore != null) {
			Integer idposizione = posizioneLavoratore.getIdposizione();
			situazione = CayennePoConnection.getDataContext().newObject(Posizioneinail.class);
			situazione.setIdposizione(idposizione);
			situazione.setToPosizionelavoratore(posizioneLavoratore);
			situazione.setIdtipofoglio(Conversion.intToShort(idtipofoglio));

			Lavoratore l = posizioneLavoratore.getToLavoratore();
			Profiloinail profilo = l.getProfiloinail();
			updateFromProfilo(situazione, profilo);

			CayennePoConnection.myCommit(0);
		}
		return situazione;
	}

	/**
	 * Copies the profession, qualification, relationship type, both group links and the idpat
	 * value from the profile; a null profile changes nothing.
	 */
	private static void updateFromProfilo(Posizioneinail pos_inail, Profiloinail profilo) {
		if (profilo != null) {
			InailProfessione professione = profilo.getToInailprofessione();
			InailQualifica qualifica = profilo.getToInailqualifica();
			InailTiporapporto tiporapporto = profilo.getToInailTiporapporto();
			InailGruppo gruppo = profilo.getToInailGruppo();
			InailGruppo2 gruppo2 = profilo.getToInailGruppo2();
			String idpat = profilo.getIdpat();
			pos_inail.setToInailGruppo(gruppo);
			pos_inail.setToInailGruppo2(gruppo2);
			pos_inail.setIdpat(idpat);
			pos_inail.setToInailprofessione(professione);
			pos_inail.setToInailqualifica(qualifica);
			pos_inail.setToInailTiporapporto(tiporapporto);
		}
	}

	/**
	 * Returns true in every case, so delete removes any non-null row.
	 */
	private boolean canDelete() {
		boolean ret = true;
		return ret;
	}
 
	/**
	 * The position is reloaded by id through getPosizioneLavoratore. pos_inail must be non-null
	 * and that position must exist, and nothing is logged when the position has no logger.
	 */
	public static void logAll(Posizioneinail pos_inail) {
		Posizionelavoratore pos_lav = pos_inail.getPosizioneLavoratore();
		LogXmlPaghe logger = pos_lav.getLogger();
		if (logger != null) {
			logger.logInfo("Posizione inail", pos_inail);
			logger.logInfo("Cod Inail professione", pos_inail.getIdinailprofessione());
			logger.logInfo("Cod Inail qualifica", pos_inail.getIdinailqualifica());
			logger.logInfo("Premio inail", pos_inail.getPremioinail());
			logger.logInfo("Tasso di rischio", pos_inail.getTassorischio());
			logger.logInfo("Imponibile Inail", pos_inail.getImponibile());
			// silicosi inail
			logger.logInfo("Imponibile esposto silicosi asbestosi", pos_inail.getImponibileesposto());
			logger.logInfo("Tasso esposto silicosi asbestosi", pos_inail.getTassoesposto());
		}
	}

	private Posizionelavoratore getPosizioneLavoratore() {
		Posizionelavoratore pos_lav = Posizionelavoratore.get(getIdposizione());
		return pos_lav;
	}
	
	/**
	 * Only the taxable amount decides emptiness: a null imponibile counts as empty even if other
	 * fields are set, while a zero imponibile does not.
	 */
	public boolean isEmpty(){
		boolean b = false;
		BigDecimal imponibile = getImponibile();
		if(imponibile == null){
			b = true;
		}
		return b;
	}

	/**
	 * Returns null for a null position. With idtipofoglio 3 the query gains " AND IDTIPOFOGLIO =
	 * 3"; with 0, as getInailTotLavDat passes, rows of every sheet type come back.
	 */
	public static List<Posizioneinail> getList(Posizionelavoratore pos_lav, int idtipofoglio) {
		List<Posizioneinail> list = null;
		if (pos_lav != null) {
			String query = "SELECT * FROM POSIZIONEINAIL WHERE IDPOSIZIONE = " + pos_lav.getIdposizione();
			if (idtipofoglio > 0) {
				query = query + " AND IDTIPOFOGLIO = " + idtipofoglio;
			}
			SQLTemplate rawSelect = new SQLTemplate(Posizioneinail.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Returns a two-element list with the worker total first and the employer total second. Each
	 * element starts null and accumulates through MathUtils.sumWithNull, so with no rows both
	 * elements stay null.
	 */
	public static List<BigDecimal> getInailTotLavDat(Posizionelavoratore posLav) {
		BigDecimal inailCLav = null;
		BigDecimal inailCDat = null;
		List<Posizioneinail> posInailList = Posizioneinail.getList(posLav, 0);
		if(ListUtils.isNotEmpty(posInailList)){
			for (Posizioneinail posInail : posInailList) {
				inailCLav = MathUtils.sumWithNull(new BigDecimal[]{inailCLav, posInail.getContribtotcaricolav()});
				inailCDat = MathUtils.sumWithNull(new BigDecimal[]{inailCDat, posInail.getContribtotcaricodat()});
			}
		}
		List<BigDecimal> list = new LinkedList<BigDecimal>();
		list.add(inailCLav);
		list.add(inailCDat);
		return list;
	}

	
}
