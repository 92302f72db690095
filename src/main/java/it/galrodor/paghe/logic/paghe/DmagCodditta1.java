/*
 * Reads the full DMAG_CODDITTA1 table, ordered by code.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagCodditta1;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagCodditta1 extends _DmagCodditta1 {

  @Override
  public String toString() {
    // Shows the description with the code in parentheses.
    String result = getDescrizione() + " (cod. " + getCodice() + ")";
    return result;
  }

  public static List<DmagCodditta1> getAll() {
    // Ordered by CODICE so that lists built from it come out sorted by code.
    String query = "SELECT * FROM DMAG_CODDITTA1 ORDER BY CODICE";
    SQLTemplate selectQuery = new SQLTemplate(DmagCodditta1.class, query);
    List<DmagCodditta1> dataObjects = (List<DmagCodditta1>) CayennePoConnection.performQuery(selectQuery);
    return dataObjects;
  }
}
