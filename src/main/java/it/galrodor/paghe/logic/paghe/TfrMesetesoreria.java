/*
 * Manages the single treasury record attached to a position's TfrMese row, reached through that
 * relationship rather than by a direct query. Lookups and creation both call TfrMese.getOrCreate,
 * so asking for the record may create the TfrMese row. Deletion first removes the TfrPrestazione
 * and TfrContribuzione rows that share its IDPOSIZIONE, read straight from the database, and only
 * then the record itself.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrMesetesoreria;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrMesetesoreria extends _TfrMesetesoreria {

  /**
   * Delegates to create only when get finds nothing, so an existing record is returned unchanged.
   */
  public static TfrMesetesoreria getOrCreate(Posizionesubordinato pos_sub) {
    TfrMesetesoreria tesoreria = get(pos_sub);
    if (tesoreria == null) {
      tesoreria = create(pos_sub);
    }
    return tesoreria;
  }
  
  /**
   * Null when the TfrMese row has no linked treasury record.
   */
  public static TfrMesetesoreria get(Posizionesubordinato pos_sub) {
    TfrMesetesoreria tesoreria = null;
    TfrMese tfrmese = TfrMese.getOrCreate(pos_sub);
    if (tfrmese != null) {
      tesoreria = tfrmese.getToTfrMesetesoreria();
    }
    return tesoreria;
  }

  public boolean canDelete() {
    return true;
  }

  /**
   * Returns null without creating anything when pos_sub is null or a record already exists. The
   * new row's IDPOSIZIONE is taken from the TfrMese row, not from pos_sub.
   */
  public static TfrMesetesoreria create(Posizionesubordinato pos_sub) {
    TfrMesetesoreria tesoreria = null;
    if (pos_sub != null) {
      TfrMese tfrmese = TfrMese.getOrCreate(pos_sub);
      Integer idposizione = tfrmese.getIdposizione();
      if (!exist(pos_sub)) {
        tesoreria = CayennePoConnection.getDataContext().newObject(TfrMesetesoreria.class);
        tesoreria.setIdposizione(idposizione);
        CayennePoConnection.myCommit(0);
      }
    }
    return tesoreria;
  }
  
  private static boolean exist(Posizionesubordinato pos_sub) {
    boolean b = false;
    TfrMesetesoreria tesoreria = get(pos_sub);
    if (tesoreria != null) {
      b = true;
    }
    return b;
  }

  /**
   * Each child is deleted and committed through its own delete before the parent, so a failure
   * midway leaves the earlier deletions already committed.
   */
  public static void delete(TfrMesetesoreria tesoreria) {
    if (tesoreria != null) {
      if (tesoreria.canDelete()) {
        List list1 = tesoreria.getToTfrPrestazioneArrayNoCache();
        if(list1 != null) {
          for (Iterator iter = list1.iterator(); iter.hasNext(); ) {
            TfrPrestazione.delete((TfrPrestazione) iter.next());
          }
        }
        List list2 = tesoreria.getToTfrContribuzioneArrayNoCache();
        if(list2 != null) {
          for (Iterator iter = list2.iterator(); iter.hasNext(); ) {
            TfrContribuzione.delete((TfrContribuzione) iter.next());
          }
        }
        CayennePoConnection.getDataContext().deleteObject(tesoreria);
        CayennePoConnection.myCommit(0);
      } 
    }
  }

  // raw query sui figli, senza passare dalla cache
  private List getToTfrContribuzioneArrayNoCache() {
    Integer idposizione = getIdposizione();
    // A null idposizione yields the text IDPOSIZIONE = null, which in SQL matches no row.
    String query = "SELECT * FROM TFR_CONTRIBUZIONE WHERE IDPOSIZIONE = " + idposizione;
    SQLTemplate rawSelect = new SQLTemplate(TfrContribuzione.class, query);
    List list = CayennePoConnection.performQuery(rawSelect);
    return list;
  }

  private List<TfrPrestazione> getToTfrPrestazioneArrayNoCache() {
    Integer idposizione = getIdposizione();
    String query = "SELECT * FROM TFR_PRESTAZIONE WHERE IDPOSIZIONE = " + idposizione;
    SQLTemplate rawSelect = new SQLTemplate(TfrPrestazione.class, query);
    List<TfrPrestazione> list = CayennePoConnection.performQuery(rawSelect);
    return list;
  }    
  
  public static void delete(Posizionesubordinato pos_sub) {
    TfrMesetesoreria mese_tesoreria = get(pos_sub);
    if (mese_tesoreria != null) {
      delete(mese_tesoreria);
    }
  } 

}
