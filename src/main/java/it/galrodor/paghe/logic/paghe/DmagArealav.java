/*
 * Reads the full DMAG_AREALAV table as DmagArealav objects.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagArealav;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagArealav extends _DmagArealav implements IDataObject {

  @Override
  public String toString() {
    // Prints the id followed by the description.
    return getIdarealav() + " - " + getDescrizione();
  }
  
  public static List<DmagArealav> getAll() {
    // Ordered by IDAREALAV, so lists built from it keep a stable order.
    String query = "SELECT * FROM DMAG_AREALAV ORDER BY IDAREALAV";
    SQLTemplate selectQuery = new SQLTemplate(DmagArealav.class, query);
    List<DmagArealav> list = (List<DmagArealav>) CayennePoConnection.performQuery(selectQuery);
    return list;
  }
  
}
