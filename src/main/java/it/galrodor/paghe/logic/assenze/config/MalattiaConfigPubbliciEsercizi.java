/*
 * Configures bands where the employer pays nothing after the waiting days. Days 4 to 20 and 21 to
 * 180 carry zero pay under code 1450 and an INPS rate of 80% from both aliquot getters. fixCarenza
 * zeroes a period's pay when the absence is five days or less.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigPubbliciEsercizi extends MalattiaConfig {

  public final String name = "Pubblici Esercizi";

  @Override
  public void fixCarenza(MalattiaPeriodo periodo, int gg_mal_assoluti) {
    // Example: an absence of 5 absolute days gets zero pay, while a 6-day one keeps its configured
    // rate.
    if (gg_mal_assoluti <= 5) {
      // entro i primi 5 giorni nessuna retribuzione
      periodo.getConfig().setPercRetribuz(Consts.BD_ZERO);
    }
  }

  @Override
  protected String getName() {
    return this.name;
  }

  @Override
  protected void init() {

    MalattiaPeriodoConfig periodoCarenza = new MalattiaPeriodoConfig(1, 3);
    periodoCarenza.setCarenze(1468);
    // carenza ad INPS 80%, nessun integrazione ditta

     MalattiaPeriodoConfig periodoPrimo = new MalattiaPeriodoConfig(4, 20);
    periodoPrimo.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
    periodoPrimo.setRetribuzione(Consts.BD_ZERO, 1450);

     MalattiaPeriodoConfig periodoSecondo = new MalattiaPeriodoConfig(21, 180);
    	periodoSecondo.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);
    	periodoSecondo.setRetribuzione(Consts.BD_ZERO, 1450);

     // Unlike most sibling configs, no employer integration percentage is set before init2.
     this.periodi.add(periodoCarenza);
    this.periodi.add(periodoPrimo);
    this.periodi.add(periodoSecondo);

    super.init2();
  }

  @Override
  protected BigDecimal getAliquotaIndennMal3() {
    return null;
  }

  @Override
  protected BigDecimal getAliquotaIndennMal1() {
    return new BigDecimal("0.80");
  }

  @Override
  protected BigDecimal getAliquotaIndennMal2() {
    return new BigDecimal("0.80");
  }

}
