/*
 * Manages the SEDEIMPRESA_PAT rows that tie a company to a PAT, and the tariff items in
 * SEDEIMPRESAPAT_VOCE that sit beneath them. Every lookup is a raw SQLTemplate query keyed on the
 * company id and the PAT, with the PAT passed as a bound parameter. Deletion runs in a fixed
 * order: canDelete first checks LAVORATORE for workers using the PAT, then the child items are
 * removed, then the row itself, and each step commits through CayennePoConnection.myCommit. create
 * only registers a new object in the shared data context and leaves the commit to the caller.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._SedeimpresaPat;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.cayenne.query.SQLTemplate;

public class SedeimpresaPat extends _SedeimpresaPat implements IDataObject {

	/**
	 * Copies the PAT and the company id from the given ImpresaPat and links the new row back to
	 * it. A null argument yields null. The site id is not set here.
	 */
	public static SedeimpresaPat create(ImpresaPat impresaPat) {
		SedeimpresaPat sedeImpresaPat = null;
		if (impresaPat != null) {
			// The company must be non-null at this point, because, unlike get, this method does
			// not check it.
			Impresa impresa = impresaPat.getToImpresa_2();
			String pat = impresaPat.getPat();
			sedeImpresaPat = CayennePoConnection.getDataContext().newObject(SedeimpresaPat.class);
			Integer idimpresa = impresa.getIdimpresa();
			sedeImpresaPat.setPat(pat);
			sedeImpresaPat.setIdimpresa(idimpresa);
			sedeImpresaPat.setToImpresaPat(impresaPat);
		}
		return sedeImpresaPat;
	}

	// TODO: implementare il throw di IllegalArgumentException?
	public static void delete(ImpresaPat impresaPat) {
		// Looks up the site row with the same company and PAT. Its items are deleted and committed
		// before the row itself is removed.
		SedeimpresaPat sedeImpresaPat = SedeimpresaPat.get(impresaPat);
		if (sedeImpresaPat.canDelete()) {
			// Rimozione figlio.
			List<SedeimpresapatVoce> listSedeImpresaPat = sedeImpresaPat
					.getSedeimpresapatVoce();
			if (ListUtils.isNotEmpty(listSedeImpresaPat)) {
				SedeimpresapatVoce.deleteAll(listSedeImpresaPat);
			}
			// Rimozione oggetto.
			CayennePoConnection.getDataContext().deleteObject(sedeImpresaPat);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Selects the items that share the company id of the linked ImpresaPat, this row's site id and
	 * this row's PAT. delete and deleteAll call it before removing the row.
	 */
	List<SedeimpresapatVoce> getSedeimpresapatVoce() {
		ImpresaPat impresaPat = this.getToImpresaPat();
		Integer idimpresa = impresaPat.getIdImpresa();
		Short idSedeImpresa =  this.getIdsedeimpresa();
		String query = "SELECT * FROM SEDEIMPRESAPAT_VOCE WHERE IDIMPRESA = "
				+ idimpresa + " AND IDSEDEIMPRESA = " +idSedeImpresa+
				" AND PAT = #bind($pat)";
		SQLTemplate rawSelect = new SQLTemplate(SedeimpresapatVoce.class, query);
		rawSelect.setParams(Collections.singletonMap("pat", this.getPat()));
		List<SedeimpresapatVoce> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		return list;
	}

	/**
	 * Refuses deletion when any worker's INAILCOD equals this PAT. The match ignores the company,
	 * so a worker of any company with the same PAT blocks the deletion.
	 */
	public boolean canDelete() {
		boolean result = true;
		List<Lavoratore> list = getLavoratoreList(this);
		if (list != null && list.size() > 0) {
			// TODO: gestire in maniera migliore i casi di errore
			result = false;
		}
		return result;
	}
	
	public static List<Lavoratore> getLavoratoreList(SedeimpresaPat sedeImpresaPat) {
		String query = "SELECT * FROM LAVORATORE WHERE INAILCOD = #bind($pat)";
		SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
		rawSelect.setParams(Collections.singletonMap("pat", sedeImpresaPat.getPat()));
		// Runs through CayennePoConnection.performQuery, not through the data context that the
		// other lookups use.
		List<Lavoratore> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	@Override
	public String toString() {
		return this.getPat();
	}

	/**
	 * Returns every site row of the company, whatever its PAT, ordered by site id.
	 */
	public static List<SedeimpresaPat> get(Impresa impresa) {
		Integer idimpresa = impresa.getIdimpresa();
		String query = "SELECT * FROM SEDEIMPRESA_PAT WHERE IDIMPRESA = " + idimpresa + " ORDER BY IDSEDEIMPRESA";
		SQLTemplate rawSelect = new SQLTemplate(SedeimpresaPat.class, query);
		List<SedeimpresaPat> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		return list;
	}

	/**
	 * Returns the first row by site id for the company and PAT. It returns null when the argument,
	 * its company or its PAT is missing, or when nothing matches.
	 */
	public static SedeimpresaPat get(ImpresaPat impresaPat) {
		SedeimpresaPat sedeImp = null;
		if (impresaPat != null) {
			Impresa impresa = impresaPat.getToImpresa_2();
			String pat = impresaPat.getPat();
			if (impresa != null && StringUtils.isNotEmpty(pat)) {			
				Integer idimpresa = impresa.getIdimpresa();
				String query = "SELECT * FROM SEDEIMPRESA_PAT WHERE IDIMPRESA = "
						+ idimpresa + " AND PAT = #bind($pat)"
						+ " ORDER BY IDSEDEIMPRESA";
				SQLTemplate rawSelect = new SQLTemplate(SedeimpresaPat.class,
						query);
				rawSelect.setParams(Collections.singletonMap("pat", pat));
				List<SedeimpresaPat> list = CayennePoConnection.getDataContext()
						.performQuery(rawSelect);
				sedeImp = ListUtils.getFirst(list);
			}
		}
		return sedeImp;
	}

	/**
	 * True exactly when get finds a row, so a null argument or an empty PAT gives false.
	 */
	public static boolean exist(ImpresaPat impresaPat) {
		boolean result = false;
		SedeimpresaPat sedeImpresaPat = SedeimpresaPat.get(impresaPat);
		if (sedeImpresaPat != null) {
			result = true;
		}
		return result;
	}

	/**
	 * Each element is deleted and committed on its own, as in delete, so elements refused by
	 * canDelete are still counted; the final commit decides the returned number.
	 */
	public static int deleteAll(List<SedeimpresaPat> list) {
		int count = 0;
		if (list != null) {
			Iterator<SedeimpresaPat> iter = list.iterator();
			while (iter.hasNext()) {
				SedeimpresaPat sedeImpresaPat = iter.next();
				if (sedeImpresaPat.canDelete()) {
					List<SedeimpresapatVoce> listVoce = sedeImpresaPat.getSedeimpresapatVoce();
					if (ListUtils.isNotEmpty(listVoce)) {
						SedeimpresapatVoce.deleteAll(listVoce);
					}
					CayennePoConnection.getDataContext().deleteObject(sedeImpresaPat);
					CayennePoConnection.myCommit(0);
				}
				count++;
			}
			count = CayennePoConnection.myCommit(0, count);
		}
		return count;
	}

	/**
	 * Loads every row and keeps only the PAT values. A Set holds no equal elements, so rows with
	 * PATs A, A and B count as 2. A null set gives 0.
	 */
	public static int count() {
		String query = "SELECT * FROM SEDEIMPRESA_PAT;";
		SQLTemplate rawSelect = new SQLTemplate(SedeimpresaPat.class, query);		
		@SuppressWarnings("unchecked")
		List<SedeimpresaPat> result = CayennePoConnection.performQuery(rawSelect);
		
		// Rimuovo duplicati
		List<String> patList = new ArrayList<String>();
		if(result != null) {
			for (SedeimpresaPat pat : result) {
				patList.add(pat.getPat());			
			}
		}
		
		Set<String> patSet = ListUtils.listToSet(patList);
		
		return patSet != null ? patSet.size() : 0;
	}

	/**
	 * Like get(ImpresaPat), but returns every match in no set order and reads the company without
	 * a null check. It returns null when the argument is null or its PAT is empty.
	 */
	public static List<SedeimpresaPat> getAll(ImpresaPat impresaPat) {
		List<SedeimpresaPat> matricole = null;
		if (impresaPat != null) {
			String pat = impresaPat.getPat();
			if (StringUtils.isNotEmpty(pat)) {
				Impresa impresa = impresaPat.getToImpresa_2();
				String query = "SELECT * FROM SEDEIMPRESA_PAT WHERE IDIMPRESA = "
						+ impresa.getIdimpresa();
				// Aggiungere eventuali condizioni sull'esclusione di record segnati
				// come eliminati.
				query += " AND PAT = #bind($pat)"; 
				SQLTemplate rawSelect = new SQLTemplate(SedeimpresaPat.class, query);
				rawSelect.setParams(Collections.singletonMap("pat", pat));
				matricole = CayennePoConnection.performQuery(rawSelect);
			}
		}
		return matricole;
	}

}
