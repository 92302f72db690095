/*
 * Takes the bands built by the parent's init but pays the waiting band at 50%, and turns the
 * parent's fixCarenza adjustment into a no-op.
 */
package it.galrodor.paghe.logic.assenze.config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MalattiaConfigTurismo extends MalattiaConfigAlberghi {

	private static final BigDecimal UN_MEZZO = new BigDecimal("0.5");
	
	public final String name = "Turismo";
	
	public MalattiaConfigTurismo(){
	}
	
	@Override
	protected String getName() {
		return this.name;
	}

	@Override
	public void fixCarenza(MalattiaPeriodo periodo, int gg_mal_assoluti) {
		// override che non fa niente
	}
	
	@Override
	protected void init() {
		super.init();
		// Relies on the parent placing the waiting band at index 0 and adding at least three
		// bands. Fewer would throw IndexOutOfBoundsException, and the cast fails if entry 0 is not
		// a MalattiaPeriodoConfig.
		MalattiaPeriodoConfig periodoCarenza = (MalattiaPeriodoConfig) this.periodi.get(0);		
		periodoCarenza.setPercRetribuz(UN_MEZZO);
		// sostituisco il periodo carenza nella lista periodi
		
		List<PeriodoConfig> nuoviPeriodi = new ArrayList<>();
		nuoviPeriodi.add(periodoCarenza);
		nuoviPeriodi.add(this.periodi.get(1));
		nuoviPeriodi.add(this.periodi.get(2));
		
		// Only the first three bands survive; any further ones the parent added are dropped.
		periodi = nuoviPeriodi;
	}

}
