/*
 * Builds four sick-leave bands for textile workers: waiting days 1 to 3, days 4 to 7, days 8 to 20
 * and days 21 to 180, all added in day order before init2. The pay for days 4 to 7 depends on the
 * absolute total of sick days held in giorniAssolutiTot. fixCarenza can later zero a band's pay
 * for short absences.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigOperaioTessile extends MalattiaConfig {
	
  public final String name = "Operaio tessile";

  public MalattiaConfigOperaioTessile() {
  }

  @Override
  protected String getName() {
    return this.name;
  }

  @Override
  protected void init() {

    MalattiaPeriodoConfig periodoCarenza = new MalattiaPeriodoConfig(1, 3);
    periodoCarenza.setCarenze(1468);

    // This band uses a fixed 50% INPS rate rather than the first aliquot getter, which is used
    // only from day 8.
    MalattiaPeriodoConfig periodoPrimo = new MalattiaPeriodoConfig(4, 7);
    periodoPrimo.setIndennitaInps(new BigDecimal("0.50"), 1469);
    if (this.giorniAssolutiTot <= 21) {
      // Paga il 50 % 1469 e 80% 1459
      periodoPrimo.setRetribuzione(new BigDecimal("0.80"), 1459);
    } else {
      // Paga il 100% 1452
      periodoPrimo.setRetribuzione(new BigDecimal("1.00"), 1452);
    }

    MalattiaPeriodoConfig periodoSecondo = new MalattiaPeriodoConfig(8, 20);
    periodoSecondo.setRetribuzione(new BigDecimal("1.00"), 1452);
    periodoSecondo.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);

    MalattiaPeriodoConfig periodoTerzo = new MalattiaPeriodoConfig(21, 180);
    periodoTerzo.setRetribuzione(new BigDecimal("1.00"), 1452);
    periodoTerzo.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);

    this.setPercIntegrazioneDitta(Consts.BD_UNO); // XXX Verificare

    this.periodi.add(periodoCarenza);
    this.periodi.add(periodoPrimo);
    this.periodi.add(periodoSecondo);
    this.periodi.add(periodoTerzo);

    super.init2();
  }

  @Override
  public void fixCarenza(MalattiaPeriodo periodo, int gg_mal_assoluti) {
    /*
     * Giorni consecutivi o no Operai iscritti all;inps fino al 7° giorno no retribuzione, dall;8° al 20° retribuzione al 100%
     */
    if (gg_mal_assoluti <= 7) { // Serve in caso di unione assenze nel caso di Carenza
      periodo.getConfig().setPercRetribuz(Consts.BD_ZERO);
    }
  }

  @Override
  protected BigDecimal getAliquotaIndennMal3() {
    return null;
  }

  @Override
  protected BigDecimal getAliquotaIndennMal1() {
    return new BigDecimal("0.50");
  }

  @Override
  protected BigDecimal getAliquotaIndennMal2() {
    return DUE_TERZI;
  }
}
