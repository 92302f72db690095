/*
 * Reads the full DMAG_CODDITTA2 table, ordered by code.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagCodditta2;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagCodditta2 extends _DmagCodditta2 {

  @Override
  public String toString() {
    // Shows the description with the code in parentheses.
    String result = getDescrizione() + " (cod. " + getCodice() + ")";
    return result;
  }

  public static List<DmagCodditta2> getAll() {
    // Ordered by CODICE so that lists built from it come out sorted by code.
    String query = "SELECT * FROM DMAG_CODDITTA2 ORDER BY CODICE";
    SQLTemplate selectQuery = new SQLTemplate(DmagCodditta2.class, query);
    List<DmagCodditta2> dataObjects = (List<DmagCodditta2>) CayennePoConnection.performQuery(selectQuery);
    return dataObjects;
  }
}
