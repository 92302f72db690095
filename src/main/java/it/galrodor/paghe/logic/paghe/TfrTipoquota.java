/*
 * Lookup table of quota types. getAll reads every row ordered by id, and the is checks compare the
 * row's id with one of three fixed codes.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrTipoquota;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrTipoquota extends _TfrTipoquota implements IDataObject {
    
  public static final String QTFR = "QTFR";
  public static final String QRUT = "QRUT";    // percentuale su Retribuzione Utile
  public static final String QFIS = "QFIS";  // quota fissa
    
  @Override
  public String toString() {
    return getIdtipoquotaprevcompl() + " - " + getDescrizione();
  }
    
  public static List<TfrTipoquota> getAll() {
    String query = "SELECT * FROM TFR_TIPOQUOTA ORDER BY IDTIPOQUOTAPREVCOMPL";
    SQLTemplate selectQuery = new SQLTemplate(TfrTipoquota.class, query);
    List<TfrTipoquota> list = CayennePoConnection.performQuery(selectQuery);
    return list;
  }
    
  public boolean isPercTfr() {
    return is(QTFR);
  }
  
  public boolean isQuotaFissa() {
    return is(QFIS);
  }

  public boolean isPercRetribUTile() {
    return is(QRUT);
  }
  
  /**
   * Calls equals on the stored id, so a row with a null IDTIPOQUOTAPREVCOMPL throws
   * NullPointerException instead of returning false.
   */
  private boolean is(String id2) {
    String id = getIdtipoquotaprevcompl();
    if(id.equals(id2)) {
      return true;
    }
    return false;
  }
  
}
