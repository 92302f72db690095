/*
 * Lists the second-level ATECO categories of one version, sorted by description. Each category is
 * displayed as id - description.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._IstatAtecocategoria2;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class IstatAtecocategoria2 extends _IstatAtecocategoria2 implements IDataObject {

	@Override
    public String toString() {
        return getIdcategoria2() + " - " + getDescrizione();
    }

    public static List<IstatAtecocategoria2> getAllCategoria2(final int versione) { 
        // The trailing space keeps the table name apart from WHERE. versione is concatenated, not
        // bound.
        String query = "SELECT * FROM ISTAT_ATECOCATEGORIA2 ";
        query += "WHERE ATECOVERSIONE2 = " + versione + " ORDER BY DESCRIZIONE";
        final SQLTemplate selectQuery = new SQLTemplate(IstatAtecocategoria2.class, query);
        List<IstatAtecocategoria2> list = CayennePoConnection.getDataContext().performQuery(selectQuery);
        return list;
    }
    
}
