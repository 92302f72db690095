/*
 * Reads, creates and deletes Dispsomministrati rows through raw SQL and CayennePoConnection. Each
 * create and delete commits its own change.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Dispsomministrati;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * A Dispsomministrati object can be thought as an extension of an existing Datoparticolare object, identified by the same
 * IDDATORETRIBUTIVO. getOrCreate creates it when it does not exist yet.
 */

public class Dispsomministrati extends _Dispsomministrati   {

  @Override   
  public String toString() {
    String result = "Disp. somministrati";
    result += " cod. " + this.getIddatoretributivo();
    return result;
  }
  
  /**
   * create has already committed, so the second commit here finds the new row stored.
   */
  public static Dispsomministrati getOrCreate(Datoparticolare dato_part) {
    Dispsomministrati disp_somm = null;
    if (dato_part != null) {
      disp_somm = get(dato_part);
      if (disp_somm == null) {
        disp_somm = create(dato_part);
        CayennePoConnection.myCommit(0); 
      }
    }
    return disp_somm;
  }

  /**
   * Returns only the first row for the id. Returns null when there is none or when dato_part is
   * null.
   */
  public static Dispsomministrati get(Datoparticolare dato_part) {
    Dispsomministrati disp_somm = null;
    if (dato_part != null) {
      Integer iddato = dato_part.getIddatoretributivo();
      String query = "SELECT * FROM Dispsomministrati WHERE IDDATORETRIBUTIVO = "+iddato;
      SQLTemplate selectQuery = new SQLTemplate(Dispsomministrati.class, query);
      List<Dispsomministrati> list = (List<Dispsomministrati>) CayennePoConnection.performQuery(selectQuery);
      if (list != null && list.size() > 0) {
        disp_somm = list.get(0);
      }
        
    }
    return disp_somm;
  }
  
  /**
   * Sets only the IDDATORETRIBUTIVO column and no relationship to dato_part, then commits at once.
   * It is public and does not look for an existing row, so a later get returns only the first of
   * any rows with the same id.
   */
  public static Dispsomministrati create(Datoparticolare dato_part) {
    Dispsomministrati disp_somm = null;
    if (dato_part != null) {
     Integer iddato = dato_part.getIddatoretributivo();
     disp_somm = CayennePoConnection.getDataContext().newObject(Dispsomministrati.class);
     disp_somm.setIddatoretributivo(iddato);
     CayennePoConnection.myCommit(0);
    }  
    return disp_somm;
  }

  /**
   * Commits immediately after removing the object from the context.
   */
  public static void delete(Dispsomministrati disp_somm) {
    if (disp_somm != null && disp_somm.canDelete()) {
      CayennePoConnection.getDataContext().deleteObject(disp_somm);  
      CayennePoConnection.myCommit(0);
    }
    
  }

  /**
   * Always true, so any non-null object is deleted.
   */
  private boolean canDelete() {
    return true;
  }
}
