/*
 * Reads DMAG_ASSCATEGORIA rows, either all of them in id order or the single row for a given id.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagAsscategoria;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagAsscategoria extends _DmagAsscategoria implements IDataObject {

  @Override
  public String toString() {
      // Prints the id followed by the description.
      return getIdasscategoria() + " - " + getDescrizione();
  }
  
  public static List<DmagAsscategoria> getAll() {
    // Ordered by IDASSCATEGORIA.
    String query = "SELECT * FROM DMAG_ASSCATEGORIA ORDER BY IDASSCATEGORIA";
    SQLTemplate selectQuery = new SQLTemplate(DmagAsscategoria.class, query);
    List<DmagAsscategoria> list = (List<DmagAsscategoria>) CayennePoConnection.performQuery(selectQuery);
    return list;
  }

  /**
   * Puts idtipo2 directly into the SQL and returns the first match, or the result of
   * ListUtils.getFirst when nothing matches.
   */
  public static DmagAsscategoria get(Short idtipo2) {
    DmagAsscategoria ass = null;
    String query = "SELECT * FROM DMAG_ASSCATEGORIA WHERE IDASSCATEGORIA = "+idtipo2;
    SQLTemplate selectQuery = new SQLTemplate(DmagAsscategoria.class, query);
    List<DmagAsscategoria> list = (List<DmagAsscategoria>) CayennePoConnection.performQuery(selectQuery);
    ass = ListUtils.getFirst(list);
    return ass;
  }
  
}
