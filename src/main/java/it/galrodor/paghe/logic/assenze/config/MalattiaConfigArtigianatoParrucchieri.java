/*
 * Sets up a three-range sickness schedule. Days 1 to 3 carry only the setCarenze code, then days 4
 * to 20 and 21 to 180 both get full pay share, with the first and second INPS indemnity rates. The
 * third indemnity rate is null, matching the absence of any third indemnity range.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigArtigianatoParrucchieri extends MalattiaConfig {

	public final String name = "Artigianato Parrucchieri e Barbieri";

	@Override
	protected String getName() {
		return name;
	}

	@Override
	protected void init() {
		MalattiaPeriodoConfig periodo = new MalattiaPeriodoConfig(1, 3);
		periodo.setCarenze(1468);
		MalattiaPeriodoConfig periodo1 = new MalattiaPeriodoConfig(4, 20);
		periodo1.setRetribuzione(new BigDecimal("1"), 1452);
		periodo1.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
		MalattiaPeriodoConfig periodo2 = new MalattiaPeriodoConfig(21, 180);
		periodo2.setRetribuzione(new BigDecimal("1"), 1452);
		periodo2.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);
		this.setPercIntegrazioneDitta(Consts.BD_UNO);
		this.periodi.add(periodo); 
		this.periodi.add(periodo1); 
		this.periodi.add(periodo2); 
		super.init2();
	}

	@Override
	public void fixCarenza(MalattiaPeriodo periodo, int gg_mal_assol) {
		// Example: at 8 absolute sickness days the given period's pay share becomes zero, and at 9
		// it is left unchanged. Workers not matching isOperaioOEquiparato are never touched.
		if (isOperaioOEquiparato()) {
			if (gg_mal_assol <= 8) {
				periodo.getConfig().setPercRetribuz(Consts.BD_ZERO);
			}
		}
	}

	@Override
	protected BigDecimal getAliquotaIndennMal1() {
		return new BigDecimal("0.50");
	}

	@Override
	protected BigDecimal getAliquotaIndennMal2() {
		return DUE_TERZI;
	}

	@Override
	protected BigDecimal getAliquotaIndennMal3() {
		return null;
	}

}
