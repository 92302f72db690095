/*
 * Holds the compensatory-measures header for an employee position, which is the parent of the rows
 * in TfrMiscompacredito and TfrMiscompadebito. It is looked up by raw SQL on IDPOSIZIONE, either
 * directly or through a TfrMese's position. It is created with the position id and a link to the
 * position's TfrMese row. Deletion clears both child lists before the header.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrMisurecompensative;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrMisurecompensative extends _TfrMisurecompensative {

  /**
   * Se qui trova più di un oggetto, restituisce il primo
   */
  public static TfrMisurecompensative getOrCreate(Posizionesubordinato posSub) {
    TfrMisurecompensative misComp = get(posSub);
    if (misComp == null) {
      misComp = create(posSub);
      CayennePoConnection.myCommit(0);
    }
    return misComp;
  }
  
  public static TfrMisurecompensative get(Posizionesubordinato posSub) {
    TfrMisurecompensative misComp = null;
    if(posSub != null) {
      String query = "SELECT * FROM Tfr_Misurecompensative WHERE IDPOSIZIONE = " + posSub.getIdposizione();
      SQLTemplate selectQuery = new SQLTemplate(TfrMisurecompensative.class, query);
      List<TfrMisurecompensative> list = CayennePoConnection.performQuery(selectQuery);
      misComp = ListUtils.getFirst(list);
    }
    return misComp;
  }
  
  public static TfrMisurecompensative get(TfrMese tfrMese) {
    TfrMisurecompensative misComp = null;
    if(tfrMese != null) {
      misComp = get(tfrMese.getToPosizionesubordinato());
    }
    return misComp;
  }
  
  public static TfrMisurecompensative create(Posizionesubordinato posSub) {
    TfrMisurecompensative misComp = null;
    if(posSub != null) {
      misComp = CayennePoConnection.getDataContext().newObject(TfrMisurecompensative.class);
      misComp.setIdposizione(posSub.getIdposizione());
      // Uses TfrMese.get, not getOrCreate, so creating this header never creates a TfrMese row.
      misComp.setToTfrMese(TfrMese.get(posSub));
      CayennePoConnection.myCommit(0);
    }
    return misComp;
  }

  public static void delete(TfrMisurecompensative misComp) {
    if(misComp != null) {
      // Credit and debit rows are removed and committed before the header is deleted, so the
      // header goes only after its children. These lists come from the Cayenne relationships, not
      // from raw SQL.
      TfrMiscompacredito.deleteAll(misComp.getTfrMisCompACreditoArray());
      TfrMiscompadebito.deleteAll(misComp.getTfrMisCompADebitoArray());
      CayennePoConnection.myCommit(0);
      CayennePoConnection.getDataContext().deleteObject(misComp);
      CayennePoConnection.myCommit(0);
    }
  }
  
}
