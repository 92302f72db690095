/*
 * Cost centre of a company, with static helpers that read, create and delete cost centres through
 * the shared Cayenne data context. Deleting a centre first asks canDelete, which refuses when any
 * worker is linked to it. Only after that check passes are the centre's site links and worker
 * links removed, then the centre itself, followed by a commit. Every query is raw SQL built from
 * the company id and centre id, so its result stays within one company. The string builders give
 * display forms of growing detail and fall back to the id when no description is set.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.auto._Centrodicosto;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.cayenne.DataObjectListUtils;
import it.galrodor.util.sql.cayenne.DbResult;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Centrodicosto extends _Centrodicosto implements IDoDeletable, IDataObject {


	/**
	 * Returns null rather than an empty list when impresa is null; otherwise it returns every
	 * centre whose idimpresa matches, read with a raw SQL template mapped to Centrodicosto.
	 */
	public static List<Centrodicosto> getAll(Impresa impresa){
		List<Centrodicosto> centri = null;
		if(impresa!=null){
			String query = "SELECT * FROM centrodicosto WHERE idimpresa = " + impresa.getIdimpresa();
			SQLTemplate rawSelect = new SQLTemplate(Centrodicosto.class,query);
			centri = CayennePoConnection.performQuery(rawSelect);
		}
		return centri;
	}

	// non cancellabile se associato a lavoratori; la motivazione è contenuta nei DbResults
	public static DbResults canDelete(Centrodicosto centrocosto){
		DbResults results = new DbResults();		
		if(centrocosto!=null){
			// Passing 0 for both month and year makes getLavoratoriInForza skip the
			// contract-period filter, so any linked worker blocks deletion whatever the dates. An
			// empty DbResults, for a null centre or a centre with no workers, means deletion is
			// allowed.
			List<Lavoratore> lavoratori = CentrodicostoLavoratore.getLavoratoriInForza(centrocosto, 0, 0);
			boolean b = DataObjectListUtils.isNotEmpty(lavoratori);
			if(b){
				String str = "l'elemento è associato ai seguenti lavoratori:";
				// The message lists the linked workers' surnames on a new line after the heading.
				str = str + Consts.NEW_LINE + Lavoratore.getCognomeFromLavList(lavoratori);
				DbResult r = new DbResult(false, str);
				results.add(r);
			}
		}
		return results;
	}

	public static DbResults delete(Centrodicosto centrocosto){
		DbResults results = new DbResults();
		if(centrocosto!=null){
			DbResults resultsDett = canDelete(centrocosto);
			results.add(resultsDett);
			// Nothing is removed unless the results from canDelete report ok. Link rows go first
			// so that no site or worker row still points to the centre, and the outcome of the
			// final commit joins the returned results.
			if(results.isOk()){
				CentrodicostoSedeimpresa.deleteAll(centrocosto);
				CentrodicostoLavoratore.deleteAll(centrocosto);
				CayennePoConnection.getDataContext().deleteObject(centrocosto);
				results.add(CayennePoConnection.myCommit(0));
			}
		}
		return results;
	}

	/**
	 * Filters on both the centre id and the company id, because create numbers centre ids within
	 * each company.
	 */
	public List<CentrodicostoLavoratore> getLavoratoreCentrodicostoArray(){
		Integer idimpresa = this.getIdimpresa();
		Short idcentrodicosto = this.getIdcentrodicosto();
		String query = "SELECT * FROM CENTRODICOSTO_LAVORATORE WHERE IDCENTRODICOSTO = "+idcentrodicosto+" AND IDIMPRESA = "+idimpresa+" ORDER BY IDCENTRODICOSTO";
		SQLTemplate selectQuery = new SQLTemplate(CentrodicostoLavoratore.class,query);
		List<CentrodicostoLavoratore> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}



	/**
	 * The new centre belongs to the site's company and gets the value returned by
	 * getMaxIdFromTable for IdCentroDiCosto within that IdImpresa, narrowed to short. It returns
	 * null when filiale is null or its company id is 0. The object is registered in the data
	 * context but not committed, and it has no description yet.
	 */
	public static Centrodicosto create(Sedeimpresa filiale) {
		Centrodicosto centrocosto = null;
		if(filiale!=null){
			Integer idimpresa = filiale.getIdimpresa();
			Impresa impresa = filiale.getToImpresa_2();
			if(idimpresa!=0){
				centrocosto = CayennePoConnection.getDataContext().newObject(Centrodicosto.class);
				Integer newid = SqlManager.getMaxIdFromTable(Config.getDbList().getDbAnag().getFilename(), "Centrodicosto", "IdCentroDiCosto", "IdImpresa", idimpresa);
				centrocosto.setIdcentrodicosto(newid.shortValue());
				centrocosto.setToImpresa(impresa);
			}
		}
		return centrocosto;
	}


	/**
	 * Each centre goes through delete on its own, so a centre blocked by linked workers does not
	 * stop the others; every outcome is merged into one DbResults.
	 */
	public static DbResults deleteAll(List<Centrodicosto> list) {
		DbResults results = new DbResults();
		if(list!=null){
			Iterator<Centrodicosto> iter = list.iterator();
			while(iter.hasNext()){
				Centrodicosto c = iter.next();
				DbResults r = delete(c);
				results.add(r);
			}
		}
		return results;
	}

	@Override
	public String toString(){
		// For example, id 3 with description "Magazzino" gives "3 - Magazzino".
		return getIdcentrodicosto() + " - " + getDescrizione();
	}

	
	/**
	 * Gives "Centro di costo " plus the id, with the company's own toString in parentheses when a
	 * company is linked.
	 */
	public String toStringFull2() {
		String id = Conversion.toString(this.getIdcentrodicosto());
		String str = "Centro di costo " + id;
		Impresa impresa = this.getToImpresa_2();
		if(impresa!=null){
			str += " (" + impresa + ")";
		}
		return str;
	}

	
	public String toStringFull3() {
		String str = toStringFull2();
		String desc = getDescrizione();
		if(desc!=null){
			str += " "  + desc;
		}
		return str;
	}


	public String getDescrizioneOrId() {
		String desc = this.getDescrizione();
		// A null or empty description falls back to the same text toStringFull2 builds.
		if (StringUtils.isEmpty(desc)) {
			String id = Conversion.toString(this.getIdcentrodicosto());
			desc = "Centro di costo " + id;
			Impresa impresa = this.getToImpresa_2();
			if(impresa!=null){
				desc += " (" + impresa + ")";
			}
		}
		return desc; 
	}

	/**
	 * Maps each worker-link row to its worker in query order; the result is an empty list, never
	 * null, when the centre has no links.
	 */
	public List<Lavoratore> getLavoratori() {
		List<Lavoratore> lavoratori = new ArrayList<Lavoratore>();
		List<CentrodicostoLavoratore> list = this.getLavoratoreCentrodicostoArray();
		if(ListUtils.isNotEmpty(list)){
			Iterator<CentrodicostoLavoratore> iter = list.iterator();
			while(iter.hasNext()){
				CentrodicostoLavoratore centrodicostoLavoratore = iter.next();
				Lavoratore lavoratore = centrodicostoLavoratore.getToLavoratore();
				lavoratori.add(lavoratore);
			}
		}
		return lavoratori;
	}

}
