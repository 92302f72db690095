/*
 * Queries ISTAT_ATECO activity codes for one classification version. It returns either all codes
 * or those of one first-level category, and can also fetch a single code. The list queries can
 * drop intermediate codes by keeping only ids whose length equals ATECO2K_LUNGHEZZA_DBKEY3. Text
 * inputs are bound as template parameters, while the version number is written straight into the
 * SQL.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._IstatAteco;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class IstatAteco extends _IstatAteco implements IDataObject {
    
	/**
	 * Version numbers in the form compared against ATECOVERSIONE.
	 */
	public static final int ATECO2007 = 2007;
	public static final int ATECO2025 = 2025;

	public static final int ATECO2K_LUNGHEZZA_DBKEY = 7;

    public static final int ATECO2K_LUNGHEZZA = 5;

    public static final int ATECO2K_LUNGHEZZA_DBKEY1 = 4;

    public static final int ATECO2K_LUNGHEZZA_DBKEY2 = 5;

    /**
     * Id length that the list queries keep when includiIntermedi is false; ids of any other length
     * count as intermediate.
     */
    public static final int ATECO2K_LUNGHEZZA_DBKEY3 = 8;
    
    public static final int ATECO2K_LUNGHEZZA_ID_CAT2 = 2;	

    @Override
    public String toString() {
        return getIdateco() + " - " + getDescrizione();
    }
    
    /**
     * Puts the description first and the code in parentheses, the reverse order of toString.
     */
    public String toString2() {
    	String str = "";
    	String desc = getDescrizione();
    	String id = getIdateco();
    	str = desc + " (" + id + ")";
		return str;
    }

    public static List<IstatAteco> getAllForCategoria1(final IstatAtecocategoria1 cat1, final int versione, final boolean includiIntermedi) {
    	// cat1 must not be null; only its id is passed on.
    	String idCat1 = cat1.getIdcategoria1();
        return getAllForCategoria(idCat1, versione, includiIntermedi);
    }

    /**
     * Only idCat1 goes through #bind. The rows are ordered by category alone, so the order within
     * one category is whatever the database returns.
     */
    private static List<IstatAteco> getAllForCategoria(final String idCat1, final int versione, final boolean includiIntermedi) {
        String query = "SELECT * FROM ISTAT_ATECO";
        query += " WHERE ATECOVERSIONE = " + versione;
        query += " AND IDCATEGORIA1 = #bind($idCat1)";
        if(!includiIntermedi) {
        	query += " AND CHAR_LENGTH (IDATECO) = " + IstatAteco.ATECO2K_LUNGHEZZA_DBKEY3;
		}
        query += " ORDER BY IDCATEGORIA1";

        final SQLTemplate selectQuery = new SQLTemplate(IstatAteco.class, query);
        selectQuery.setParameters(Collections.singletonMap("idCat1", idCat1));
        return CayennePoConnection.getDataContext().performQuery(selectQuery);
    }

	/**
	 * Returns the first row matching both the code and the version, or null when there is none.
	 */
	public static IstatAteco get(String cod_ateco, int versione) {
		IstatAteco ateco = null;
		final String query = "SELECT * FROM ISTAT_ATECO WHERE IDATECO = #bind($codAteco) AND ATECOVERSIONE = " + versione;
		final SQLTemplate rawSelect = new SQLTemplate(IstatAteco.class, query);
		rawSelect.setParameters(Collections.singletonMap("codAteco", cod_ateco));
		final List<IstatAteco> list = CayennePoConnection.performQuery(rawSelect);
		if(list!=null && list.size()>0) {
			ateco = list.get(0);
		}
		return ateco;
	}
	
    /**
     * Same query as getAllForCategoria without the category filter.
     */
    public static List<IstatAteco> getAll(final int versione, final boolean includiIntermedi){ 
        String query = "SELECT * FROM ISTAT_ATECO";
        query += " WHERE ATECOVERSIONE = " + versione;
        if(!includiIntermedi) {
        	query += " AND CHAR_LENGTH (IDATECO) = " + IstatAteco.ATECO2K_LUNGHEZZA_DBKEY3;
		}        
        query += " ORDER BY IDCATEGORIA1";
        final SQLTemplate selectQuery = new SQLTemplate(IstatAteco.class, query);
        return CayennePoConnection.getDataContext().performQuery(selectQuery);
    }

}
