/*
 * Keeps at most one additional-contribution row per retributive datum, keyed by IDDATORETRIBUTIVO.
 * getOrCreate first calls get and falls back to create, which builds the object in the shared
 * Cayenne data context and commits it. Both delete overloads remove the row and commit, and the
 * overload taking the owner finds the row through get.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrContribaggiuntiva;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Dati variabili per il contributo addizionale previsto nei confronti degli assunti con contratto a termine
 * (Pertinenza del solo datore)
 */
public class DrContribaggiuntiva extends _DrContribaggiuntiva {

	/**
	 * A null datum returns null and touches nothing. When a row is created, create has already
	 * committed it, so the commit here runs a second time.
	 */
	public static DrContribaggiuntiva getOrCreate(Datoretributivo datoRetrib){
		DrContribaggiuntiva contribAgg = null;
		if(datoRetrib != null){
			contribAgg = get(datoRetrib);
			if(contribAgg == null){
				contribAgg = create(datoRetrib);
				CayennePoConnection.myCommit(0);
			}	 
		}
		return contribAgg;
	}
	
	public static DrContribaggiuntiva get(Datoretributivo datoRetrib){
		DrContribaggiuntiva contribAgg = null;
		if(datoRetrib != null){
			Integer iddato = datoRetrib.getIddatoretributivo();
			// The id is concatenated straight into the SQL. A null id produces "= null", which no
			// row satisfies, so get returns null.
			String query = "SELECT * FROM " + "Dr_Contribaggiuntiva" +" WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(DrContribaggiuntiva.class, query);
			@SuppressWarnings("unchecked")
			List<DrContribaggiuntiva> list = CayennePoConnection.performQuery(selectQuery);
			contribAgg = ListUtils.getFirst(list);
		}							
		return contribAgg;
	}

	private static DrContribaggiuntiva create(Datoretributivo dato){
		DrContribaggiuntiva contribAgg = null;
		if(dato != null){
			Integer iddato = dato.getIddatoretributivo();
			contribAgg = CayennePoConnection.getDataContext().newObject(DrContribaggiuntiva.class);
		    contribAgg.setIddatoretributivo(iddato);
		    // Sets both the raw foreign-key column and the relationship so that the object graph
		    // and the stored column agree before the commit.
		    contribAgg.setToDatoretributivo(dato);
			CayennePoConnection.myCommit(0);
		}
	    return contribAgg;
	}

	public static void delete(DrContribaggiuntiva contrib_agg){
		if(contrib_agg != null && contrib_agg.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(contrib_agg);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete(){
		return true;
	}

	/**
	 * Deletes nothing when the datum has no row or is null.
	 */
	public static void delete(Datoretributivo datoRetrib) {
		DrContribaggiuntiva contribAgg = get(datoRetrib);
		if(contribAgg != null){
			delete(contribAgg);
		}				
	}
	

}
