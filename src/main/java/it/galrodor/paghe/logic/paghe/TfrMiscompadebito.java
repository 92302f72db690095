/*
 * Stores debit-side compensatory measure amounts for an employee position, one row per position
 * and debit causale, linked under the position's TfrMisurecompensative record. Lookups run raw SQL
 * on Tfr_Miscompadebito by IDPOSIZIONE, adding the causale id when a single row is wanted. create
 * obtains the parent first and sets both relationships before committing. getTot sums every row's
 * amount for a position, and deleteAll removes rows one by one, each with its own commit.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrMiscompadebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrMiscompadebito extends _TfrMiscompadebito implements IDataObject {

  @Override
  public String toString() {
    // The amount is formatted through Money, followed by the linked debit causale's text in
    // parentheses.
    return Money.formatAsStringDefaultZero(getImporto()) + " (" + getToTfrCausaleMcADeb() + ")";
  }
  
  /**
   * Se qui trova più di un oggetto, restituisce il primo
   */
  public static TfrMiscompadebito getOrCreate(Posizionesubordinato posSub, TfrCausalemcadeb causale) {
    TfrMiscompadebito misCompDeb = get(posSub, causale);
    if (misCompDeb == null) {
      misCompDeb = create(posSub, causale);
      CayennePoConnection.myCommit(0);
    }
    return misCompDeb;
  }
  
  /**
   * Null is returned without querying when either argument is null. The causale id is quoted, so
   * it is compared as a string.
   */
  public static TfrMiscompadebito get(Posizionesubordinato posSub, TfrCausalemcadeb causale) {
    TfrMiscompadebito misCompDeb = null;
    if(posSub != null && causale != null) {
      String query = "SELECT * FROM Tfr_Miscompadebito WHERE IDPOSIZIONE = " + posSub.getIdposizione();
      query += " AND IdCausaleMcADeb = '" + causale.getIdcausalemcadeb() + "'"; 
      SQLTemplate selectQuery = new SQLTemplate(TfrMiscompadebito.class, query);
      List<TfrMiscompadebito> list = CayennePoConnection.performQuery(selectQuery);
      misCompDeb = ListUtils.getFirst(list);
    }
    return misCompDeb;
  }
  
  public static List<TfrMiscompadebito> getList(Posizionesubordinato posSub) {
    List<TfrMiscompadebito> list = null;
    if(posSub != null) {
      String query = "SELECT * FROM Tfr_Miscompadebito WHERE IDPOSIZIONE = " + posSub.getIdposizione();
      SQLTemplate selectQuery = new SQLTemplate(TfrMiscompadebito.class, query);
      list = CayennePoConnection.performQuery(selectQuery);
    }
    return list;
  }
  
  public static TfrMiscompadebito create(Posizionesubordinato posSub, TfrCausalemcadeb causale) {
    // There is no existence check, so two calls with the same causale store two rows, and get
    // picks only the first.
    TfrMiscompadebito misCompDeb = null;
    if(posSub != null && causale != null) {
      // Getting or creating the parent beforehand gives the new row a header to attach to. That
      // call can commit by itself.
      TfrMisurecompensative misComp = TfrMisurecompensative.getOrCreate(posSub);
      misCompDeb = CayennePoConnection.getDataContext().newObject(TfrMiscompadebito.class);
      misCompDeb.setIdposizione(posSub.getIdposizione());
      misCompDeb.setIdcausalemcadeb(causale.getIdcausalemcadeb());
      // 1 - N
      misCompDeb.setToTfrCausaleMcADeb(causale); 
      // 1 - N 
      misCompDeb.setToTfrMisureCompensative(misComp);
      // Confermo
      CayennePoConnection.myCommit(0);
    }
    return misCompDeb;
  }

  public static void delete(TfrMiscompadebito misCompDeb) {
    if(misCompDeb != null) {
      CayennePoConnection.getDataContext().deleteObject(misCompDeb);
      CayennePoConnection.myCommit(0);
    }
  }
  
  public static void deleteAll(Posizionesubordinato posSub) {
    deleteAll(getList(posSub));
  }
  
  /**
   * Commits after each row, so a failure midway keeps the rows already deleted.
   */
  public static void deleteAll(List<TfrMiscompadebito> misCompDebList) {
    if(ListUtils.isNotEmpty(misCompDebList)) {
      for (TfrMiscompadebito misCompDeb : misCompDebList) {
        delete(misCompDeb);
      }
    }
  }
  
  public static BigDecimal getTot(Posizionesubordinato posSub)  {
    // Null, not zero, is returned for a null posSub or when the position has no rows.
    BigDecimal tot = null;
    List<TfrMiscompadebito> debList = TfrMiscompadebito.getList(posSub);
    if(ListUtils.isNotEmpty(debList)) {
      for (TfrMiscompadebito deb : debList) {
        // Primo importo potrebbe essere null
        tot = MathUtils.sumWithNull(tot, deb.getImporto());  
      } // for
    }
    return tot;
  }

}
