/*
 * Configures public-administration employees with no INPS allowance: a waiting band on days 1 to 3
 * and a single full-pay band under code 1452 from day 4 to 180, then calls init2.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigPa extends MalattiaConfig {

	public final String name = "Impiegati Pubblica Amministrazione";
	
	  public MalattiaConfigPa() {
	  }

	@Override
	protected String getName() {
		return this.name;
	}

  @Override
  protected void init() {
    this.setHaDirittoIndennitaInps(false);

    MalattiaPeriodoConfig periodoCarenza = new MalattiaPeriodoConfig(1, 3);
    periodoCarenza.setCarenze(1468);

    // No INPS rate is set on either band, in line with the false flag above and with all three
    // aliquot getters returning null.
    MalattiaPeriodoConfig periodoPrimo = new MalattiaPeriodoConfig(4, 180);
    periodoPrimo.setRetribuzione(new BigDecimal("1.00"), 1452);

    this.setPercIntegrazioneDitta(Consts.BD_UNO); // XXX Verificare per PA

    this.periodi.add(periodoCarenza);
    this.periodi.add(periodoPrimo);

    super.init2();
  }

	@Override
	protected BigDecimal getAliquotaIndennMal3() {
		return null; 
	}

	@Override
	protected BigDecimal getAliquotaIndennMal1() {
		return null; 
	}

	@Override
	protected BigDecimal getAliquotaIndennMal2() {
		return null;
	}
  
}
