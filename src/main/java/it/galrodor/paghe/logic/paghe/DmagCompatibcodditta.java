/*
 * Reads the full DMAG_COMPATIBCODDITTA table of code pairs, ordered by the first code and then the
 * second.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagCompatibcodditta;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagCompatibcodditta extends _DmagCompatibcodditta {

  @Override
  public String toString() {
    // Uses the canonical class name in place of a description, followed by the two code ids.
    String result = getClass().getCanonicalName() + " (cod. " + getIdditta1() + ", " + getIdditta2() + ")";	
    return result;
  }
  
  public static List<DmagCompatibcodditta> getAll() {
    // Sorting by both columns gives pairs with the same first code in order of their second code.
    String query = "SELECT * FROM DMAG_COMPATIBCODDITTA ORDER BY IDDITTA1, IDDITTA2";
    SQLTemplate selectQuery = new SQLTemplate(DmagCompatibcodditta.class, query);
    List<DmagCompatibcodditta> dataObjects = (List<DmagCompatibcodditta>) CayennePoConnection.performQuery(selectQuery);
    return dataObjects;
  }
  
}
