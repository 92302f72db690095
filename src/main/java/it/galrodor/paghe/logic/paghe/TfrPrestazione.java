/*
 * Manages the benefit record of a position's TFR, reached through a chain: TfrMese, then its
 * treasury record, then that record's TfrPrestazione. Creation writes the position id taken from
 * TfrMese and the given treasury link, then commits. addElementiAnticipo copies this record's
 * advance amount into a payslip element of the worker's payslip for a given sheet type.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrPrestazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;

public class TfrPrestazione extends _TfrPrestazione {
  /**
   * The lookup ignores mesetesoreria, which is used only when a new record has to be created.
   */
  public static TfrPrestazione getOrCreate(Posizionesubordinato pos_sub, TfrMesetesoreria mesetesoreria) {
    TfrPrestazione prestazione = get(pos_sub);
    if (prestazione == null) {
      prestazione = create(pos_sub, mesetesoreria);
    }
    return prestazione;
  }

  /**
   * Returns null when the TfrMese row has no treasury record. Because the chain starts with
   * getOrCreate, this lookup may create the TfrMese row.
   */
  public static TfrPrestazione get(Posizionesubordinato pos_sub) {
    TfrPrestazione prestazione = null;
    TfrMese tfrmese = TfrMese.getOrCreate(pos_sub);
    TfrMesetesoreria mesetesoreria= tfrmese.getToTfrMesetesoreria();
    if (mesetesoreria != null) {
      prestazione = mesetesoreria.getToTfrPrestazione();
    }
    return prestazione;
  }
  
  public boolean canDelete() {
    return true;
  }

  /**
   * Returns null when pos_sub is null or a record is already reachable through the treasury chain.
   * If mesetesoreria is null, the new row gets no treasury link.
   */
  public static TfrPrestazione create(Posizionesubordinato pos_sub, TfrMesetesoreria mesetesoreria) {
    TfrPrestazione prestazione = null;
    if (pos_sub != null) {
      TfrMese tfrmese = TfrMese.getOrCreate(pos_sub);
      Integer idposizione = tfrmese.getIdposizione();
      if (!exist(pos_sub)) {
        prestazione = CayennePoConnection.getDataContext().newObject(TfrPrestazione.class);
        prestazione.setIdposizione(idposizione);
        prestazione.setToTfrMesetesoreria(mesetesoreria);
        CayennePoConnection.myCommit(0);
      }
    }
    return prestazione;
  }

  private static boolean exist(Posizionesubordinato pos_sub) {
    boolean b = false;
    TfrPrestazione prestazione = get(pos_sub);
    if (prestazione != null) {
      b = true;
    }
    return b;
  }

  /**
   * The argument is not checked for null here; the Posizionesubordinato overload checks before
   * calling.
   */
  public static void delete(TfrPrestazione fondinps) {
    if (fondinps.canDelete()) {
      CayennePoConnection.getDataContext().deleteObject(fondinps);
      CayennePoConnection.myCommit(0);
    }
  }
  
  /**
   * Does nothing when no payslip exists for this position and sheet type. Otherwise it marks the
   * element as calculated, sets its amount to this record's advance, and commits.
   */
  public void addElementiAnticipo(int idtipofoglio) {
    Posizionelavoratore pos_lav = getPosizione();
    Datoretributivo _dato_retrib = pos_lav.getFirstDatoRetributivo();
    Cedolino _dbentitycedolino = Cedolino.get(pos_lav, idtipofoglio);
    if(_dbentitycedolino != null) {
      CedolinoElemento ced_elem1 = CedolinoElemento.getOrCreate(_dbentitycedolino, _dato_retrib, 0, 1, 9);
      ced_elem1.setCalcolato(Consts.SHORT_TRUE);
      ced_elem1.setImporto(getImportoanticipazione()); 
      CayennePoConnection.myCommit(0);
    }    
  }
  
  private Posizionelavoratore getPosizione() {
    Posizionelavoratore pos = Posizionelavoratore.get(getIdposizione());
    return pos;
  }
  
  public static void delete(Posizionesubordinato pos_sub) {
    TfrPrestazione prestaz = TfrPrestazione.get(pos_sub);
    if (prestaz != null) {
      delete(prestaz);
    }
  } 

}
