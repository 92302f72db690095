/*
 * Lazy cache of TFR totals for one worker up to a year. Each fetch method calls the subclass's
 * fetchAll on first use, then returns the cached total. fetchAll must fill the protected totals
 * and set bFetched. Later calls reuse the totals until clearCache resets the flag and nulls every
 * total. The worker and year are fixed at construction.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.log.LogXmlPaghe;

import java.math.BigDecimal;

public abstract class TfrAnni {
  
  protected boolean bFetched = false;      //true se la cache è popolata con i valori letti da fetchAll()
  
  //Totali
  protected BigDecimal tot_lordo = null;
  protected BigDecimal tot_onerisociali = null;
  protected BigDecimal tot_anticipi = null;
  protected BigDecimal tot_fondoprev = null;
  protected BigDecimal tot_rivalutaz = null;
  protected BigDecimal tot_imposta_sost = null;
  protected BigDecimal tot_detrazione1 = null;
  protected BigDecimal tot_detrazione2 = null;
  protected BigDecimal tot_detrazione3 = null;
  protected BigDecimal tot_deduzione1 = null;
  protected BigDecimal tot_imposta_su_anticipi = null;
  
  private Lavoratore lav;
  private int anno;

  public TfrAnni(Lavoratore lav, int anno) {
    this.lav = lav;
    this.anno = anno;
  }
  
  /**
   * Nulls every total so fetchAll implementations can call it first and accumulate from a clean
   * state.
   */
  protected void init() {
    tot_lordo = null;
    tot_onerisociali = null;
    tot_anticipi = null;
    tot_fondoprev = null;
    tot_rivalutaz = null;
    tot_imposta_sost = null;
    tot_deduzione1 = null;
    tot_detrazione1 = null;
    tot_detrazione2 = null;
    tot_detrazione3 = null;
    tot_imposta_su_anticipi = null;
  }

  /**
   * Imposta vero il flag bFetched.
   */
  protected abstract void fetchAll();
  
  public Lavoratore getLavoratore() {
    return lav;
  }

  public int getAnno() {
    return anno;
  }

  /**
   * Svuota la cache dei totali.
   */
  public void clearCache() {
    // Only the flag and totals are reset; worker and year are kept, so the next fetch reloads for
    // the same pair.
    bFetched = false;
    init();
  }
  
  public BigDecimal fetchTfrlordo() {
    // A fetchAll implementation that never sets bFetched makes every fetch call repeat the load.
    if (!bFetched) {
      fetchAll();
    }
    return tot_lordo;
  }
  
  public BigDecimal fetchOnerisociali() {
    if (!bFetched) {
      fetchAll();
    }
    return tot_onerisociali;
  }

  public BigDecimal fetchAnticipi() {
    if (!bFetched) {
      fetchAll();
    }
    return tot_anticipi;
  }

  public BigDecimal fetchFondoprevlordo() {
    if (!bFetched) {
      fetchAll();
    }
    return tot_fondoprev;
  }
  /**
   * - Rivalutaz Lorda<br>
   * È la plusvalenza legata alla rivalutazione TFR<br>
   */
  public BigDecimal fetchRivalutazlorda() {
    if (!bFetched) {
      fetchAll();
    }
    return tot_rivalutaz;
  }
  
  /**
   * Returns the same tot_fondoprev total as fetchFondoprevlordo.
   */
  public BigDecimal fetchQuoteTrasferite() {
    if (!bFetched) {
      fetchAll();
    }
    return tot_fondoprev;
  }
  
  /**
   * Imposta pagata sugli anticipi
   */
  public BigDecimal fetchImpostaPagataSuAnticipi() {
    if (!bFetched) {
      fetchAll();
    }
    return tot_imposta_su_anticipi;
  }

  /**
   * - Imposta sostitutiva<br>
   */
  public BigDecimal fetchImpostasost() {
    if (!bFetched) {
      fetchAll();
    }
    return tot_imposta_sost;
  }
  
  protected LogXmlPaghe getLogger(){
    // Returns the shared static logger held by Global, not one owned by this instance.
    LogXmlPaghe logger = Global.logSub;
    return logger;
  }
}
