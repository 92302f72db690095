/*
 * Reads the DR_CAUSALERECMAT lookup table. getAll lists every row ordered by IDCAUSALERECMAT, get
 * fetches one row by a bound id, and toString renders the id and description. The constants are
 * code strings in the format of that table's ids.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrCausalerecmat;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrCausalerecmat extends _DrCausalerecmat implements IDataObject {

    /**
     * Each constant stores only the code string; the suffix in the name groups codes by use, and
     * several permission codes share the same suffix.
     */
    public static final String D900_ALLATTAMENTO = "D900";
    public static final String L053_PERMESSI = "L053";
    public static final String L054_PERMESSI = "L054";
    public static final String L056_PERMESSI = "L056";
    public static final String L057_PERMESSI = "L057";
    public static final String L058_PERMESSI = "L058";
    public static final String L060_PERMESSI = "L060";
    public static final String L061_PERMESSI = "L061";
    public static final String L062_PERMESSI = "L062";
    
    public static final String L070_PERMESSI = "L070";
    
    public static final String L072_CONGEDO_COVID = "L072";
    public static final String L073_CONGEDO_COVID = "L073";
    public static final String L074_CONGEDO_COVID = "L074";

    public static final String L300 = "L300";
    public static final String L301 = "L301";
    public static final String L302 = "L302";
    public static final String L306 = "L306";
    
    @Override
    public String toString() {
        return getIdcausalerecmat() + " - " + getDescrizione();
    }

    /**
     * The query has no filter, so every row is loaded into memory, sorted by id.
     */
    public static List<DrCausalerecmat> getAll() {
        String query = "SELECT * FROM DR_CAUSALERECMAT ORDER BY IDCAUSALERECMAT";
        SQLTemplate selectQuery = new SQLTemplate(DrCausalerecmat.class, query);
        List<DrCausalerecmat> list = CayennePoConnection.performQuery(selectQuery);
        return list;
    }

    /**
     * Binds the id as a parameter rather than concatenating it; returns the first matching row
     * through ListUtils.getFirst.
     */
    public static DrCausalerecmat get(String idcausale) {
        DrCausalerecmat causale = null;
        String query = "SELECT * FROM DR_CAUSALERECMAT WHERE IDCAUSALERECMAT = #bind($idcausale)";
        SQLTemplate selectQuery = new SQLTemplate(DrCausalerecmat.class, query);
        selectQuery.setParameters(Collections.singletonMap("idcausale", idcausale));
        List<DrCausalerecmat> list = CayennePoConnection.performQuery(selectQuery);
        causale = ListUtils.getFirst(list);
        return causale;
    }    

}
