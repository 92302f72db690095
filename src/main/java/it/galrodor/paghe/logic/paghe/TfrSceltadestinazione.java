/*
 * Manages the record of a TFR destination choice, identified by the profile id and choice date
 * taken from a TfrDestinazione. get matches both columns with raw SQL, formatting the date for
 * Firebird. create copies just those two values and commits, and refuses when a match already
 * exists. isFondoTesoreria asks the linked TfrFondotesoreria, if there is one.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrSceltadestinazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrSceltadestinazione extends _TfrSceltadestinazione {

  public static TfrSceltadestinazione getOrCreate(TfrDestinazione tfr_dest) {
    TfrSceltadestinazione scelta_dest = get(tfr_dest);
    if (scelta_dest == null) {
      scelta_dest = create(tfr_dest);
    }
    return scelta_dest;
  }
  
  public static TfrSceltadestinazione get(TfrDestinazione tfr_dest) {
    TfrSceltadestinazione scelta_dest = null;
    if(tfr_dest != null) {
      String query = "SELECT * FROM TFR_SCELTADESTINAZIONE WHERE IDPROFILO = " + tfr_dest.getIdprofilo();
      // The date goes through FirebirdSQL.date2StringFirebird and is quoted, so it is compared as
      // a literal in the form that helper produces.
      query += " AND DATASCELTA = '" + FirebirdSQL.date2StringFirebird(tfr_dest.getDatascelta()) + "'";
      SQLTemplate rawSelect = new SQLTemplate(TfrSceltadestinazione.class, query);
      List<TfrSceltadestinazione> list = CayennePoConnection.performQuery(rawSelect);
      scelta_dest = ListUtils.getFirst(list);
    }
    return scelta_dest;
  }

  public boolean canDelete() {
    return true;
  }

  /**
   * Returns null both for a null tfr_dest and when a matching choice already exists; getOrCreate
   * is the way to obtain the existing one. Only the profile and the date are copied, and other
   * fields stay unset.
   */
  public static TfrSceltadestinazione create(TfrDestinazione tfr_dest) {
    TfrSceltadestinazione scelta_dest = null;
    if (tfr_dest != null && !exist(tfr_dest)) {
      scelta_dest = CayennePoConnection.getDataContext().newObject(TfrSceltadestinazione.class);
      scelta_dest.setIdprofilo(tfr_dest.getIdprofilo());
      scelta_dest.setDatascelta(tfr_dest.getDatascelta());
      CayennePoConnection.myCommit(0);
    }
    return scelta_dest;
  }
  
  private static boolean exist(TfrDestinazione tfr_dest) {
    boolean b = false;
    TfrSceltadestinazione scelta_dest = get(tfr_dest);
    if (scelta_dest != null) {
      b = true;
    }
    return b;
  }

  public static void delete(TfrSceltadestinazione scelta_dest) {
    if (scelta_dest != null) {
      if (scelta_dest.canDelete()) {
        CayennePoConnection.getDataContext().deleteObject(scelta_dest);
        CayennePoConnection.myCommit(0);
      }
    }
  }

  @Override
  public String toString() {
    String result = "TfrSceltadestinazione per profilo cod. " + getIdprofilo() + " data scelta " + getDatascelta() + " data adesione " + getDataadesione() + " id forma previdenziale " + getIdformaprevcompl();
    return result;
  }

  /**
   * False when no fund is linked; otherwise the linked fund's own answer.
   */
  public boolean isFondoTesoreria() {
    boolean b = false;
    TfrFondotesoreria d = getToTfrFondotesoreria();
    if (d != null) {
      b = d.isFondoTesoreria();
    }
    return b;
  }

}
