/*
 * Manages Orecongcigo rows belonging to a Datoretributivo. They can be listed, added with a
 * number, deleted one by one or in bulk, and found or created by authorization number. getOrCreate
 * combines get and create and adds the commit that create does not do.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Orecongcigo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Orecongcigo extends _Orecongcigo {

	
	@Override
	public String toString(){
		
		String result = "Ore cong. Cigo";
		result+=" cod. "+getIddatoretributivo()+", "+getIdorecongcigo();
		
		return result;
	}
	
	/**
	 * Returns every row for the dato retributivo through raw SQL; a null argument gives null.
	 */
	public static List<Orecongcigo> getList(Datoretributivo dato){
		List<Orecongcigo> list = null;
		
		if (dato!=null){
			Integer iddato = dato.getIddatoretributivo();
			String query = "SELECT * FROM ORECONGCIGO WHERE IDDATORETRIBUTIVO = "+iddato;
			SQLTemplate selectQuery = new SQLTemplate(Orecongcigo.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	/**
	 * Each delete already commits on its own; the loop counts every element visited, and the
	 * method returns what myCommit(0, n) yields for that count.
	 */
	public static int deleteAll(List<Orecongcigo> list){
		int n = 0;
		if (list!=null){
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Orecongcigo element = (Orecongcigo) iter.next();
				delete(element);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}


    /**
     * The id comes from getMaxIdFromTable scoped to this IdDatoretributivo and is narrowed to
     * short, so each dato retributivo has its own numbering.
     */
    public static Orecongcigo add(Datoretributivo dato) {

       Orecongcigo orecongcigo = null;

        if (dato!=null) {

            Integer iddato = dato.getIddatoretributivo();
            
            orecongcigo = CayennePoConnection.getDataContext().newObject(Orecongcigo.class);
            orecongcigo.setIddatoretributivo(iddato);

            int idorecongcigo = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), 
            		"OreCongCigo", //$NON-NLS-1$
            		"IdOreCongCigo", "IdDatoretributivo", iddato); //$NON-NLS-1$  //$NON-NLS-2$

            orecongcigo.setIdorecongcigo(Conversion.intToShort(idorecongcigo));

            CayennePoConnection.myCommit(0);
        }

        return orecongcigo;
    }
    
	/**
	 * canDelete always allows it, so any non-null row is deleted and committed at once.
	 */
	public static void delete(Orecongcigo orecongcigo) {
		if (orecongcigo != null) {
			if (orecongcigo.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(orecongcigo);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete(){		
		return true;
	}
	
	/**
	 * Deletes the rows reached through the credit's getOreCongCigoArray and returns the count from
	 * deleteAll.
	 */
	public static int deleteAll(Cigoacredito cigoacredito){
		int del_orecongcigo = 0;
		
		if (cigoacredito!=null) {
            List<Orecongcigo> list = cigoacredito.getOreCongCigoArray();
            del_orecongcigo = deleteAll(list);
		}

		return del_orecongcigo;
		
	}
	
    /**
     * Returns the first row matching both the dato retributivo and the authorization number;
     * either argument being null gives null.
     */
    public static Orecongcigo get(Datoretributivo datoRetrib, String autorizzazione) {
	Orecongcigo orecongcigo = null;
	if (datoRetrib!=null && autorizzazione!=null) {
	    Integer iddato = datoRetrib.getIddatoretributivo();
	    // gli apici vengono raddoppiati per non spezzare la stringa SQL
	    String query = "SELECT * FROM ORECONGCIGO WHERE IDDATORETRIBUTIVO = "+iddato+" AND NUMAUTORIZZCIGO = '"+autorizzazione.replace("'", "''")+"'";
	    SQLTemplate selectQuery = new SQLTemplate(Orecongcigo.class, query);
	    List<Orecongcigo> list = CayennePoConnection.performQuery(selectQuery);
	    orecongcigo = ListUtils.getFirst(list);
	}
	return orecongcigo;
    }
    
    /**
     * Requires a Cigoacredito for the dato retributivo and otherwise returns null; the new row
     * gets Consts.ID_NON_UTILIZZATO as id and is not committed here.
     */
    public static Orecongcigo create(Datoretributivo datoRetrib, String autorizzazione) { 
	Orecongcigo orecigo = null;
	if (datoRetrib!=null && autorizzazione!=null) {
	    Cigoacredito cigoCredito = Cigoacredito.get(datoRetrib);
	    if (cigoCredito!=null) {
		orecigo = CayennePoConnection.getDataContext().newObject(Orecongcigo.class);
		orecigo.setIddatoretributivo(datoRetrib.getIddatoretributivo());
		orecigo.setIdorecongcigo(Consts.ID_NON_UTILIZZATO);
		orecigo.setToCigoACredito(cigoCredito);
		orecigo.setNumautorizzcigo(autorizzazione);
	    }
	}
	return orecigo;
    }
    
    /**
     * Commits only when a new row had to be created; an existing match is returned unchanged.
     */
    public static Orecongcigo getOrCreate(Datoretributivo datoRetrib, String autorizzazione) {
	Orecongcigo orecigo = get(datoRetrib, autorizzazione);
	if (orecigo==null) {
	    orecigo = create(datoRetrib, autorizzazione);
	    CayennePoConnection.myCommit(0);
	}
	return orecigo;
    }
    
}
