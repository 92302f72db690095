/*
 * Data object for DA_CONTRIBASSISTCONTRAT rows, each keyed by a Denunciaaziendale id plus a
 * DaTipocontribassist id, so one declaration can hold several rows, one per type. getList loads
 * all rows for a declaration and feeds both deleteAll and getTotale. get finds the row for one
 * declaration/type pair, and getOrCreate creates that row when it is missing. create, delete and
 * deleteAll commit through CayennePoConnection.myCommit.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaContribassistcontrat;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

@SuppressWarnings("serial")
public class DaContribassistcontrat extends _DaContribassistcontrat {

	@Override
	public String toString(){
		String result = "D.a. contrib. assist. contrat.";
		result += " cod. " +  getIddenunciaaziendale() + ", " + getIdtipocontribassist(); 
		return result;
	}

	/**
	 * A null argument returns null rather than an empty list, and the callers below check for
	 * that.
	 */
	public static List<DaContribassistcontrat> getList(Denunciaaziendale da){
		List<DaContribassistcontrat> list = null;
		if(da != null){
			Integer id = da.getIddenunciaaziendale();
			String query = "SELECT * FROM DA_CONTRIBASSISTCONTRAT WHERE IDDENUNCIAAZIENDALE = " + id;
			SQLTemplate selectQuery = new SQLTemplate(DaContribassistcontrat.class, query);			
			list = CayennePoConnection.performQuery(selectQuery); 
		}
		return list;
	}	
	
	/**
	 * Deletes the declaration's rows one at a time and counts them; delete commits after each row.
	 * The count then goes through a final myCommit(0, n), whose return value becomes the result,
	 * and a null declaration returns 0.
	 */
	public static int deleteAll(Denunciaaziendale da) {
		int n = 0;
		List list = getList(da);
		if(list!=null){
			Iterator iter = list.iterator();
			while (iter.hasNext()){
				DaContribassistcontrat element = (DaContribassistcontrat) iter.next();
				delete(element);
				n++;
			}	
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}
	
	/**
	 * Both arguments are required: the row gets both key ids and both relationships before the
	 * commit, and null is returned if either argument is null.
	 */
	public static DaContribassistcontrat create(Denunciaaziendale da, DaTipocontribassist tipo) {
		DaContribassistcontrat aziendatfr = null;
		if((da!=null)&&(tipo!=null)){
			Integer iddichiarazione = da.getIddenunciaaziendale();
			aziendatfr = CayennePoConnection.getDataContext().newObject(DaContribassistcontrat.class);
			aziendatfr.setIddenunciaaziendale(iddichiarazione);
			aziendatfr.setIdtipocontribassist(tipo.getIdtipocontribassist());
			aziendatfr.setToDaTipoContribAssist(tipo);
			aziendatfr.setToDenunciaAziendale(da);
			CayennePoConnection.myCommit(0);
		}
		return aziendatfr;
	}

	public static void delete(DaContribassistcontrat aziendatfr) { 
		// canDelete returns true, so any non-null object is deleted and committed at once.
		if((aziendatfr!=null)&&  (aziendatfr.canDelete()) ){
			CayennePoConnection.getDataContext().deleteObject(aziendatfr);
			CayennePoConnection.myCommit(0); 	
		}
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * Looking up the declaration/type pair first lets repeated calls reuse the existing row
	 * instead of inserting another one.
	 */
	public static DaContribassistcontrat getOrCreate(Denunciaaziendale da, DaTipocontribassist tipo) { 
		DaContribassistcontrat cac = get(da, tipo);
		if(cac == null){
			cac = create(da, tipo);
		}
		return cac;
	}

	private static DaContribassistcontrat get(Denunciaaziendale da, DaTipocontribassist tipo) {
		DaContribassistcontrat cac = null;
		if((da!=null) && (tipo!=null)){
			Integer id = da.getIddenunciaaziendale();
			// The declaration id is concatenated into the SQL while the type id goes through
			// #bind; the first match is returned.
			String query = "SELECT * FROM DA_CONTRIBASSISTCONTRAT WHERE IDDENUNCIAAZIENDALE = " + id  + " AND IDTIPOCONTRIBASSIST = #bind($idTipo)";
			SQLTemplate selectQuery = new SQLTemplate(DaContribassistcontrat.class, query);
			selectQuery.setParameters(Collections.singletonMap("idTipo", tipo.getIdtipocontribassist()));
			List<DaContribassistcontrat> list = CayennePoConnection.performQuery(selectQuery); 
			cac = ListUtils.getFirst(list);
		}
		return cac;
	}

	/**
	 * Sums importo over all rows with MathUtils.sumWithNull, starting from null, so 10.00 and 5.50
	 * give 15.50. With no rows, or a null declaration, the result stays null.
	 */
	public static BigDecimal getTotale(Denunciaaziendale da) {
		BigDecimal totDebito = null;
		List<DaContribassistcontrat> listContribAssistContrat = getList(da);
		if(ListUtils.isNotEmpty(listContribAssistContrat)){
			for(DaContribassistcontrat daContribassistcontrat : listContribAssistContrat){
				BigDecimal importo = daContribassistcontrat.getImporto();
				totDebito = MathUtils.sumWithNull(totDebito, importo);
			}
		}
		return totDebito;
	}

}
