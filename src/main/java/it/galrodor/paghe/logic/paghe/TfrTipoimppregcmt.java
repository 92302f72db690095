/*
 * Lookup table of types, shown as description plus code and read in full with a raw SQL query
 * ordered by the type id.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrTipoimppregcmt;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrTipoimppregcmt extends _TfrTipoimppregcmt implements IDataObject {
  
  @Override
  public String toString() {
    String result = getDescrizione() + " (cod. " + getIdtipoimppregcmt() + ")";
    return result;
  }

  public static List<TfrTipoimppregcmt> getAll() {
    // Reads the rows straight from the database on each call, ordered by id so that lists keep a
    // stable order.
    String query = "SELECT * FROM TFR_TIPOIMPPREGCMT ORDER BY IDTIPOIMPPREGCMT";
    SQLTemplate selectQuery = new SQLTemplate(TfrTipoimppregcmt.class, query);
    List<TfrTipoimppregcmt> dataObjects = CayennePoConnection.performQuery(selectQuery);
    return dataObjects;
  }  

}
