/*
 * Manages the "other" extraordinary-CIG credit rows attached to a retributive datum and, through
 * it, to that datum's Cigsacredito. Rows come from two paths. add numbers a new row with
 * SqlManager.getMaxIdFromTable, scoped to the datum. getOrCreate finds or builds one row per
 * extraordinary-CIG cause, using the placeholder id Consts.ID_NON_UTILIZZATO. The public getList
 * variants that take a datum or a credit reduce to the private query by datum id, and deletion
 * goes row by row through delete, which checks canDelete and commits each time.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Cigsacredaltre;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Cigsacredaltre  extends _Cigsacredaltre {
	

	public String toString(){

		String result = "Cig straordinaria a credito altre";
		result += " cod. " + getIddatoretributivo() + ", " + getIdcigsacredaltre();
	
		return result;

	}

	/**
	 * The getList overloads that take a datum or a credit end here. A null id yields null rather
	 * than an empty list.
	 */
	private static List<Cigsacredaltre> getList(Integer iddato) {

		List<Cigsacredaltre> list = null;

		if (iddato != null){

			String query = "SELECT * FROM CIGSACREDALTRE WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(Cigsacredaltre.class, query);
			list = CayennePoConnection.performQuery(selectQuery);

		}

		return list;	
	}

	public static List<Cigsacredaltre> getList(Datoretributivo dato) {
		List<Cigsacredaltre> list = null;
		if (dato != null){
			Integer iddato = dato.getIddatoretributivo();
			list = Cigsacredaltre.getList(iddato);
		}
		return list;
	}
	
	public static List<Cigsacredaltre> getList(Cigsacredito cigs_cred) {
		List<Cigsacredaltre> list = null;
		if (cigs_cred != null){
			Integer iddato = cigs_cred.getIddatoretributivo();
			list = Cigsacredaltre.getList(iddato);
		}
		return list;
	}
	
	public static Cigsacredaltre add(Datoretributivo dato) {
		
		Cigsacredaltre cigs_acredaltre = null;

		if (dato != null){

			Integer iddato = dato.getIddatoretributivo();

			cigs_acredaltre = CayennePoConnection.getDataContext().newObject(Cigsacredaltre.class);
			cigs_acredaltre.setIddatoretributivo(iddato);	

			// The id comes from getMaxIdFromTable on the paghe database file, for table
			// CigsACredAltre and column IdCigsACredAltre, restricted to this datum's
			// IdDatoRetributivo. The int result is narrowed by Conversion.intToShort before it is
			// set.
			int idcigsacredaltre = SqlManager.getMaxIdFromTable( it.galrodor.paghe.logic.Config.getDbList()
					.getDbPaghe().getFilename(), "CigsACredAltre", "IdCigsACredAltre", "IdDatoRetributivo", iddato);

			cigs_acredaltre.setIdcigsacredaltre(Conversion.intToShort(idcigsacredaltre));

			CayennePoConnection.myCommit(0);

		}

		return cigs_acredaltre;
	}

	public static void delete(Cigsacredaltre cigs_acredaltre) {
		if (cigs_acredaltre != null){
			if (cigs_acredaltre.canDelete()){ 
				CayennePoConnection.getDataContext().deleteObject(cigs_acredaltre);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	/**
	 * Returns the value of myCommit(0, n), where n counts every element handed to delete,
	 * including null or non-deletable ones that delete skips.
	 */
	public static int deleteAll(List<Cigsacredaltre> list) {

		int n = 0;

		if (list != null){
			for(java.util.Iterator iter = list.iterator(); iter.hasNext();){
				Cigsacredaltre element = (Cigsacredaltre)iter.next();
				Cigsacredaltre.delete(element);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}

		return n;
	}

	private boolean canDelete() {

		boolean result = true;

		// TODO Verifica utilizzi in altri oggetti

		return result;
	}

	public static int delete(Cigsacredito cigsacredito) {

		int del_cigsacreditoaltre = 0;

		if (cigsacredito != null){
			// Takes the rows from the credit's own relation, not from a query by datum.
			List<Cigsacredaltre> list = cigsacredito.getCigsACredAltreArray();
			del_cigsacreditoaltre  = Cigsacredaltre.deleteAll(list);
		}

		return del_cigsacreditoaltre;
	}

	public static Cigsacredaltre get(Datoretributivo datoRetrib, DrCausalecongcigs causale) {
		// restituisce il primo elemento o null

		Cigsacredaltre credAltre = null;
		
		if (datoRetrib != null && causale != null){
			
			String query = "SELECT * FROM CIGSACREDALTRE WHERE IDDATORETRIBUTIVO = " + datoRetrib.getIddatoretributivo() + " AND IDCAUSALECONGCIGS = '" + causale.getIdcausalecongcigs() + "'";
			SQLTemplate selectQuery = new SQLTemplate(Cigsacredaltre.class, query);
			java.util.List<Cigsacredaltre> list = CayennePoConnection.performQuery(selectQuery);
			credAltre = ListUtils.getFirst(list);
			
		}
		
		return credAltre;
		
	}

	public static Cigsacredaltre getOrCreate(Datoretributivo datoRetrib, DrCausalecongcigs causale) {
		// get needs both a datum and a cause. When either is null it returns null, and create is
		// tried instead.
		Cigsacredaltre credAltre = Cigsacredaltre.get(datoRetrib, causale);
		if (credAltre == null){
			credAltre = Cigsacredaltre.create(datoRetrib, causale);
			// create does not commit, so this commit is what persists the new row. It also runs
			// when create returned null.
			CayennePoConnection.myCommit(0);
		}
		return credAltre;
	}

	private static Cigsacredaltre create(Datoretributivo datoRetrib, DrCausalecongcigs causale) {
		Cigsacredaltre credAltre = null;
		
		if (datoRetrib != null){
			
			// The new row must hang off an existing Cigsacredito of the same datum. Without one,
			// nothing is created and null is returned.
			Cigsacredito cigsCred = Cigsacredito.get(datoRetrib);
			if (cigsCred != null){
				credAltre = CayennePoConnection.getDataContext().newObject(Cigsacredaltre.class);
				credAltre.setIddatoretributivo(datoRetrib.getIddatoretributivo());
				credAltre.setIdcigsacredaltre(Consts.ID_NON_UTILIZZATO);
				credAltre.setToCigsACredito(cigsCred);
				credAltre.setToDrCausaleCongCigs(causale);
			}
		}
		return credAltre;
	}
	
}
