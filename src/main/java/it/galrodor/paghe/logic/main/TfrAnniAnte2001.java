/*
 * Fills the TFR totals cache from TFR_ANNO rows for a worker up to the requested year, never
 * beyond 2000. fetchAll sums each row's fields into the inherited totals.
 * fetchTfrFondoAziendaAnte2001 combines those totals with a value from the liquidation record into
 * a fund balance. getTfrAnnoList can also be called on its own.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrAnniAnte2001 extends TfrAnni {

  public TfrAnniAnte2001(Lavoratore lav, int anno) {
    super(lav, anno);
  }

  /**
   * Somma i dati TFR degli anni fino a quello indicato (al massimo il 2000).
   */
  @Override
  protected void fetchAll() {
    // init runs first, so calling fetchAll again never adds the rows twice onto earlier totals.
    init();
    Lavoratore l = this.getLavoratore();
    int anno = this.getAnno();
    // Later years are clamped here, and the query repeats the 2000 limit so direct callers of
    // getTfrAnnoList are capped too.
    if (anno > 2000) {
      anno = 2000; // Non ha senso interrogare il db del dopo 2000.
    }
    List<TfrAnno> tfrList = getTfrAnnoList(l, anno);
    // With no rows the totals stay null from init, yet bFetched is still set, so the empty result
    // is cached.
    if (ListUtils.isNotEmpty(tfrList)) {
      for (TfrAnno tfranno2001 : tfrList) {
        BigDecimal quotaTfr = tfranno2001.getQuotatfr();
        BigDecimal onerisociali = tfranno2001.getOnerisociali();
        BigDecimal anticipi = tfranno2001.getAnticipi();
        BigDecimal quoteTrasferite = tfranno2001.getQuotetrasferite();
        BigDecimal rivalutazLorda = tfranno2001.getRivalutazlorda();
        BigDecimal deduzione1 = null;
        // The three detrazione values are fixed at zero for each row, so these years contribute no
        // detrazione amounts.
        BigDecimal detrazione1 = Consts.BD_ZERO;
        BigDecimal detrazione2 = Consts.BD_ZERO;
        BigDecimal detrazione3 = Consts.BD_ZERO;
        BigDecimal impostaSuAnticipi = tfranno2001.getImpostapagatasuanticipaz();
        tot_lordo = MathUtils.sumWithNull(tot_lordo, quotaTfr);
        tot_onerisociali = MathUtils.sumWithNull(tot_onerisociali, onerisociali);
        tot_anticipi = MathUtils.sumWithNull(tot_anticipi, anticipi);
        tot_fondoprev = MathUtils.sumWithNull(tot_fondoprev, quoteTrasferite);
        tot_rivalutaz = MathUtils.sumWithNull(tot_rivalutaz, rivalutazLorda);
        tot_deduzione1 = MathUtils.sumWithNull(tot_deduzione1, deduzione1);
        tot_detrazione1 = MathUtils.sumWithNull(tot_detrazione1, detrazione1);
        tot_detrazione2 = MathUtils.sumWithNull(tot_detrazione2, detrazione2);
        tot_detrazione3 = MathUtils.sumWithNull(tot_detrazione3, detrazione3);
        tot_imposta_su_anticipi = MathUtils.sumWithNull(tot_imposta_su_anticipi, impostaSuAnticipi); // NB: Va sommata poichè in caso di
                                                                                                    // più mandati di anticipo vanno
                                                                                                    // sommati anche gli importi che sono
                                                                                                    // stati preliminarmente tassati.
      }
    }
    bFetched = true;
  }

  public static List<TfrAnno> getTfrAnnoList(Lavoratore l, int anno) {
    List<TfrAnno> list = null;
    // The worker id and year are concatenated into the SQL text, and rows come back oldest year
    // first.
    String query = "SELECT * FROM TFR_ANNO WHERE  IDLAVORATORE = " + l.getIdlavoratore() + " AND ANNO <= " + anno + " AND ANNO <= 2000 ORDER BY ANNO ASC";
    SQLTemplate rawSelect = new SQLTemplate(TfrAnno.class, query);
    list = CayennePoConnection.performQuery(rawSelect);
    return list;
  }

  public BigDecimal fetchTfrFondoAziendaAnte2001(TfrLiquidazione liquidaz) {
    if (!bFetched) {
      fetchAll();
    }
    BigDecimal tot_fondo = null;
    // Fund = gross TFR - social charges - advances - transferred shares + gross revaluation +
    // A09pre; for example, 10000 - 500 - 2000 - 0 + 300 + 100 = 7900.
    BigDecimal lordo = tot_lordo;
    BigDecimal onerisociali = tot_onerisociali;
    BigDecimal anticipi = tot_anticipi;
    BigDecimal fondoprev = tot_fondoprev;
    BigDecimal rivalutaz = tot_rivalutaz;
    tot_fondo = MathUtils.sumWithNull(tot_fondo, lordo); // +A11/A13
    tot_fondo = MathUtils.subtractWithNull(tot_fondo, onerisociali); // -A05/A07
    tot_fondo = MathUtils.subtractWithNull(tot_fondo, anticipi); // -A08/A10
    tot_fondo = MathUtils.subtractWithNull(tot_fondo, fondoprev); // -A10/A12
    tot_fondo = MathUtils.sumWithNull(tot_fondo, rivalutaz); // +A19/A21
    // liquidaz must be non-null; its A09pre amount is added on top of the cached totals.
    BigDecimal a09 = liquidaz.getA09pre();
    tot_fondo = MathUtils.sumWithNull(tot_fondo, a09);
    return tot_fondo;
  }

  /**
   * @deprecated Restituisce sempre null
   */
  @Deprecated
  public BigDecimal calDeduzione() {
    BigDecimal deduzione_tot = null;
    return deduzione_tot;
  }
}
