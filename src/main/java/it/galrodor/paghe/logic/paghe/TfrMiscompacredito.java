/*
 * Stores credit-side compensatory measure amounts for an employee position, one row per position
 * and credit causale, each linked under the position's TfrMisurecompensative record. Rows are
 * found with raw SQL on Tfr_Miscompacredito by IDPOSIZIONE, and also by causale id when a single
 * row is wanted. create obtains the parent first and sets both relationships before committing.
 * getTot adds up the amounts of all rows for a position, and deleteAll removes them one commit at
 * a time.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrMiscompacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrMiscompacredito extends _TfrMiscompacredito implements IDataObject {

  @Override
  public String toString() {
    // Formats the amount through Money and appends the linked credit causale's own text in
    // parentheses.
    return Money.formatAsStringDefaultZero(getImporto()) + " (" + getToTfrCausaleMcACred() + ")";
  }
  
  /**
   * Se qui trova più di un oggetto, restituisce il primo
   */
  public static TfrMiscompacredito getOrCreate(Posizionesubordinato posSub, TfrCausalemcacred causale) {
    TfrMiscompacredito misCompCred = get(posSub, causale);
    if (misCompCred == null) {
      misCompCred = create(posSub, causale);
      CayennePoConnection.myCommit(0);
    }
    return misCompCred;
  }
  
  public static TfrMiscompacredito get(Posizionesubordinato posSub, TfrCausalemcacred causale) {
    TfrMiscompacredito misCompCred = null;
    if(posSub != null && causale != null) {
      // When either argument is null, no query runs and null is returned. The causale id is
      // written between single quotes, so it is compared as a string.
      String query = "SELECT * FROM Tfr_Miscompacredito WHERE IDPOSIZIONE = " + posSub.getIdposizione();
      query += " AND IdCausaleMcACred = '" + causale.getIdcausalemcacred() + "'"; 
      SQLTemplate selectQuery = new SQLTemplate(TfrMiscompacredito.class, query);
      List<TfrMiscompacredito> list = CayennePoConnection.performQuery(selectQuery);
      misCompCred = ListUtils.getFirst(list);
    }
    return misCompCred;
  }
  
  public static List<TfrMiscompacredito> getList(Posizionesubordinato posSub) {
    List<TfrMiscompacredito> list = null;
    if(posSub != null) {
      String query = "SELECT * FROM Tfr_Miscompacredito WHERE IDPOSIZIONE = " + posSub.getIdposizione();
      SQLTemplate selectQuery = new SQLTemplate(TfrMiscompacredito.class, query);
      list = CayennePoConnection.performQuery(selectQuery);
    }
    return list;
  }
  
  public static TfrMiscompacredito create(Posizionesubordinato posSub, TfrCausalemcacred causale) {
    TfrMiscompacredito misCompCredito = null;
    // Nothing checks for an existing row, so two calls with the same causale store two rows, and
    // get then returns only the first.
    if(posSub != null && causale != null) {
      // Fetching or creating the parent first gives every new row a TfrMisurecompensative to
      // attach to. That call may commit on its own.
      TfrMisurecompensative misComp = TfrMisurecompensative.getOrCreate(posSub);
      misCompCredito = CayennePoConnection.getDataContext().newObject(TfrMiscompacredito.class);
      misCompCredito.setIdposizione(posSub.getIdposizione());
      misCompCredito.setIdcausalemcacred(causale.getIdcausalemcacred());
      // 1 - N
      misCompCredito.setToTfrCausaleMcACred(causale); 
      // 1 - N 
      misCompCredito.setToTfrMisureCompensative(misComp);
      // Confermo
      CayennePoConnection.myCommit(0);
    }
    return misCompCredito;
  }

  public static void delete(TfrMiscompacredito misCompCred) {
    if(misCompCred != null) {
      CayennePoConnection.getDataContext().deleteObject(misCompCred);
      CayennePoConnection.myCommit(0);
    }
  }
  
  public static void deleteAll(Posizionesubordinato posSub) {
    deleteAll(getList(posSub));
  }
  
  /**
   * Each row is deleted and committed separately, so a failure part way leaves the earlier rows
   * already gone.
   */
  public static void deleteAll(List<TfrMiscompacredito> misCompCredList) {
    if(ListUtils.isNotEmpty(misCompCredList)) {
      for (TfrMiscompacredito misCompCred : misCompCredList) {
        delete(misCompCred);
      }
    }
  }
  
  public static BigDecimal getTot(Posizionesubordinato posSub)  {
    // Starts as null rather than zero, so a null posSub or a position with no rows returns null,
    // and callers must handle that.
    BigDecimal tot = null;
    List<TfrMiscompacredito> credList = TfrMiscompacredito.getList(posSub);
    if(ListUtils.isNotEmpty(credList)) {
      for (TfrMiscompacredito cred : credList) {
        // Primo importo potrebbe essere null
        tot = MathUtils.sumWithNull(tot, cred.getImporto());  
      } // for
    }
    return tot;
  }

}
