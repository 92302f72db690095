/*
 * Keeps the tariff items attached to a company's PAT site, stored in SEDEIMPRESAPAT_VOCE. An item
 * is created only under an existing SedeimpresaPat row, found through SedeimpresaPat.get, and each
 * create or delete commits on its own. Queries bind the PAT and the tariff item as parameters and
 * filter on the company id, returning either the first match or the full list.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._SedeimpresapatVoce;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

public class SedeimpresapatVoce extends _SedeimpresapatVoce implements IDataObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Commits immediately. The site is looked up before the null checks, and nothing is created
	 * when no site row exists; the tariff id is always left null.
	 */
	public static SedeimpresapatVoce create(ImpresaPat impresaPat, String vocetariffa) {
		SedeimpresapatVoce voce = null;
		SedeimpresaPat sedeImpresaPat = SedeimpresaPat.get(impresaPat);
		if (impresaPat != null && vocetariffa != null && sedeImpresaPat != null) {
			// The PAT is taken from the site row that was found by that same PAT, so the item and
			// the site agree.
			String idpat = sedeImpresaPat.getPat();
			Impresa impresa = impresaPat.getToImpresa_2();
			Integer idimpresa = impresa.getIdimpresa();
			voce = CayennePoConnection.getDataContext().newObject(SedeimpresapatVoce.class);
			voce.setIdimpresa(idimpresa);
			voce.setPat(idpat);
			voce.setToSedeimpresaPat(sedeImpresaPat);
			voce.setVocetariffa(vocetariffa);
			voce.setIdvocetariffa(null);
			CayennePoConnection.myCommit(0);
		}
		return voce;
	}

	/**
	 * Deletes and commits at once. Since canDelete always returns true, every item passed in is
	 * removed.
	 */
	public static void delete(SedeimpresapatVoce voce) {
		if(voce.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(voce);
			CayennePoConnection.myCommit(0);
		}		
	}

	public boolean canDelete() {
		return true;
	}

	@Override
	public String toString() {
		// Concatenating with an empty string turns a null tariff item into the text null. For
		// example, item V1 on PAT P1 reads as V1 (su pat P1).
		String result = "" + getVocetariffa();
		String pat = getPat();
		if (pat != null) {
			result += " (su pat " + pat + ")";
		}
		return result;
	}

	/**
	 * Returns every item of the company, ordered by site id, using the company id in its string
	 * form.
	 */
	public static List<SedeimpresapatVoce> get(Impresa impresa) {
		String query = "SELECT * FROM SEDEIMPRESAPAT_VOCE WHERE IDIMPRESA = " + impresa.getIdAsString() + " ORDER BY IDSEDEIMPRESA";
		SQLTemplate rawSelect = new SQLTemplate(SedeimpresapatVoce.class, query);
		List<SedeimpresapatVoce> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		return list;	
	}

	/**
	 * True when at least one item matches the company, the PAT and the tariff item. A null
	 * argument gives false.
	 */
	public static boolean exist(ImpresaPat impresaPat, String vocetariffa) {
		boolean result = false;
		SedeimpresapatVoce voce = get(impresaPat, vocetariffa);
		if (voce != null) {
			result = true;
		}		
		return result;
	}
	
	/**
	 * Takes the first row of a query with no ORDER BY, so when there are several matches the
	 * database decides which one comes back.
	 */
	private static SedeimpresapatVoce get(ImpresaPat impresaPat, String vocetariffa) {
		SedeimpresapatVoce voce = null;
		if (impresaPat != null && vocetariffa!=null) {
			Integer idimpresa = impresaPat.getIdImpresa();
			String query = "SELECT * FROM SEDEIMPRESAPAT_VOCE WHERE PAT = #bind($pat)"
					+ " AND VOCETARIFFA = #bind($vocetariffa) AND IDIMPRESA = " + idimpresa;
			SQLTemplate rawSelect = new SQLTemplate(
					SedeimpresapatVoce.class, query);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("pat", impresaPat.getPat());
			params.put("vocetariffa", vocetariffa);
			rawSelect.setParams(params);
			List<SedeimpresapatVoce> list = CayennePoConnection.getDataContext()
					.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				voce = list.get(0);
			}
		}
		return voce;
	}
	
	/**
	 * Filters on the ImpresaPat's own PAT and company id without going through the site row. It
	 * returns null only when the argument is null.
	 */
	public static List<SedeimpresapatVoce> get(ImpresaPat impresaPat) {
		List<SedeimpresapatVoce> list = null;
		if (impresaPat != null) {
			Integer idimpresa = impresaPat.getIdImpresa();
			String query = "SELECT * FROM SEDEIMPRESAPAT_VOCE WHERE PAT = #bind($pat)"
					+ " AND IDIMPRESA = " + idimpresa;
			SQLTemplate rawSelect = new SQLTemplate(
					SedeimpresapatVoce.class, query);
			rawSelect.setParams(Collections.singletonMap("pat", impresaPat.getPat()));
			list = CayennePoConnection.getDataContext()
					.performQuery(rawSelect);
		}
		return list;
	}
	
	/**
	 * Each item is committed inside delete. The closing commit receives the count, and its result
	 * becomes the return value.
	 */
	public static int deleteAll(List<SedeimpresapatVoce> list) {
		int count = 0;
		if (list != null) {
			Iterator<SedeimpresapatVoce> iter = list.iterator();
			while (iter.hasNext()) {
				SedeimpresapatVoce sedepatvoce = iter.next();
				SedeimpresapatVoce.delete(sedepatvoce);
				count++;
			}
			count = CayennePoConnection.myCommit(0, count);
		}
		return count;
	}


	
}
