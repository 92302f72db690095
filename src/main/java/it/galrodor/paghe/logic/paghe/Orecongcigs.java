/*
 * Manages Orecongcigs rows belonging to a Datoretributivo. They can be listed by dato or by
 * credit, added with a number, deleted one by one or in bulk, and found or created by
 * authorization number. Listing by either key goes through the private getList(Integer).
 * getOrCreate supplies the commit that create does not do.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Orecongcigs;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Orecongcigs extends _Orecongcigs {

	
	@Override
	public String toString(){
		
		String result = "Ore cong. Cigs";
		result+=" cod. "+getIddatoretributivo()+", "+getIdorecongcigs();
		
		return result;
	}
	
	/**
	 * Delegates to the id-based query; a null dato retributivo gives null.
	 */
	public static List<Orecongcigs> getList(Datoretributivo dato){
		List<Orecongcigs> list = null;
		
		if (dato!=null){
			Integer iddato = dato.getIddatoretributivo();
			list = getList(iddato);
		}
		return list;
	}
	
	/**
	 * Shared by both public getList methods; a null id gives null without querying.
	 */
	private static List<Orecongcigs> getList(Integer iddato){
		List<Orecongcigs> list = null;
		if (iddato != null) {
			String query = "SELECT * FROM ORECONGCIGS WHERE IDDATORETRIBUTIVO = "+iddato;
			SQLTemplate selectQuery = new SQLTemplate(Orecongcigs.class, query);
			list = CayennePoConnection.performQuery(selectQuery);			
		}		
		return list;
	}
	
	/**
	 * The id is the value getMaxIdFromTable returns for this IdDatoretributivo, narrowed to short,
	 * so numbering is kept separate per dato retributivo.
	 */
	public static Orecongcigs add(Datoretributivo dato) {
		
		Orecongcigs orecongcigs = null;

		if (dato!=null) {
			Integer iddato = dato.getIddatoretributivo();

			orecongcigs = CayennePoConnection.getDataContext().newObject(Orecongcigs.class);
			orecongcigs.setIddatoretributivo(iddato);

			int idorecongcigs = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(),
					"OreCongCigs", //$NON-NLS-1$
					"IdOreCongCigs", "IdDatoretributivo", iddato);  //$NON-NLS-1$ //$NON-NLS-2$

			orecongcigs.setIdorecongcigs(Conversion.intToShort(idorecongcigs));

			CayennePoConnection.myCommit(0);
		}

		return orecongcigs;
	}
	
	/**
	 * canDelete always returns true, so any non-null row is deleted and committed immediately.
	 */
	public static void delete(Orecongcigs orecongcigs) {
		if (orecongcigs != null) {
			if (orecongcigs.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(orecongcigs);
				CayennePoConnection.myCommit(0);
			}
		}
	}
	
	/**
	 * Deletes commit one by one; the returned value is whatever myCommit(0, n) gives for the
	 * number of elements visited.
	 */
	public static int deleteAll(List<Orecongcigs> list){
		int n = 0;
		if (list!=null){
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Orecongcigs element = (Orecongcigs) iter.next();
				delete(element);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	private boolean canDelete(){		
		return true;
	}
	
	/**
	 * Removes the rows reached through the credit's getOreCongCigsArray and returns the count from
	 * deleteAll.
	 */
	public static int delete(Cigsacredito cigsacredito){
		int ore_congcigs = 0; 
		
		if (cigsacredito!=null) {
            List<Orecongcigs> list = cigsacredito.getOreCongCigsArray();
           ore_congcigs = deleteAll(list);
        }
			
		return ore_congcigs;
	}
	
	/**
	 * Selects by the credit's IdDatoretributivo, so it returns every row for that dato
	 * retributivo, not only those reached through the credit.
	 */
	public static List<Orecongcigs> getList(Cigsacredito cigs_cred){
		List<Orecongcigs> list = null;

		if (cigs_cred!=null){
			Integer iddato = cigs_cred.getIddatoretributivo();
			list = getList(iddato);
		}
		return list;
	}	
	
    /**
     * Matches on both the dato retributivo and the authorization number and returns the first hit;
     * a null argument gives null.
     */
    public static Orecongcigs get(Datoretributivo datoRetrib, String autorizzazione) {
	Orecongcigs orecigs = null;
	if (datoRetrib!=null && autorizzazione!=null) {
	    // gli apici vengono raddoppiati per non spezzare la stringa SQL
	    String query = "SELECT * FROM ORECONGCIGS WHERE IDDATORETRIBUTIVO = "+datoRetrib.getIddatoretributivo()+" AND NUMAUTORIZZCIGS = '"+autorizzazione.replace("'", "''")+"'";
	    SQLTemplate selectQuery = new SQLTemplate(Orecongcigs.class, query);
	    List<Orecongcigs> list = CayennePoConnection.performQuery(selectQuery);
	    orecigs = ListUtils.getFirst(list);
	}
	return orecigs;
    }

    /**
     * A Cigsacredito must exist for the dato retributivo, otherwise null is returned; the row gets
     * Consts.ID_NON_UTILIZZATO as id and is left uncommitted.
     */
    public static Orecongcigs create(Datoretributivo datoRetrib, String autorizzazione) { 
	Orecongcigs orecigs = null;
	if (datoRetrib!=null && autorizzazione!=null) {
	    Cigsacredito cigsCredito = Cigsacredito.get(datoRetrib);
	    if (cigsCredito!=null) {
		if (autorizzazione!=null) {
		    orecigs = CayennePoConnection.getDataContext().newObject(Orecongcigs.class);
		    orecigs.setIddatoretributivo(datoRetrib.getIddatoretributivo());
		    orecigs.setIdorecongcigs(Consts.ID_NON_UTILIZZATO);
		    orecigs.setToCigsACredito(cigsCredito);
		    orecigs.setNumautorizzcigs(autorizzazione);
		}
	    }
	}
	return orecigs;
    }
    
    /**
     * A new row is committed here only when get found none.
     */
    public static Orecongcigs getOrCreate(Datoretributivo datoRetrib, String autorizzazione) {
	Orecongcigs orecigs = get(datoRetrib, autorizzazione);
    	if (orecigs==null) {
    	    orecigs = create(datoRetrib, autorizzazione);
    	    CayennePoConnection.myCommit(0);
    	}
    	return orecigs;
    }
	
}
