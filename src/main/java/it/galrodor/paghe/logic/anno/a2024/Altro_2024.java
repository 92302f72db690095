/*
 * Decides whether a year's income is above the incapacity threshold for the integrative treatment.
 * The fixed yearly limit is scaled by the share of the year worked, using the day count that
 * getIrpefAnno gives for the requested calculation type.
 */
package it.galrodor.paghe.logic.anno.a2024;

import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2023.Altro_2023;
import it.galrodor.types.Money;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Altro_2024 extends Altro_2023 {

	private static final Logger LOGGER = Logger.getLogger(Altro_2024.class.getName());

	@Override
	public boolean isRedditoSuperioreSogliaDiIncapienzaPerTrattementoIntegrativo(Money redditoAnno, Irpef_2007_Mese.TipoCalcolo4 tipoCalcolo) {
		int ggIrpefAnno = this.getIrpefAnno().calcGgLavoroAnno(tipoCalcolo);		
		// With the final (consuntivo) type, the presumed-year day count is computed only to log a
		// warning when it differs; the final count is still the one used.
		if(tipoCalcolo == Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO) {
			Integer ggIrpefAnno2 = this.getIrpefAnno().calcGgLavoroAnno(Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO);				
			if( ggIrpefAnno != ggIrpefAnno2 ) {					
				LOGGER.log(Level.WARNING, this.getLavoratore().getCognomeNome() + ": gg irpef a consuntivo " + ggIrpefAnno + " <> "  + " gg irpef presunti " + ggIrpefAnno2 );
			}
		}		
		// Soglia riproporzionata ai giorni di lavoro dell'anno
		BigDecimal k = new BigDecimal(ggIrpefAnno).divide(new BigDecimal(365), MathUtils.defaultContext);
		// Example: with 182 days, k is about 0.4986 and the limit is 8174 × 182 / 365 ≈ 4075.80,
		// rounded per MathUtils.defaultContext.
		BigDecimal limiteRiproporzionato = this.getLimiteRedditoIncapienzaPerTrattamentoIntegrativo().multiply(k, MathUtils.defaultContext);
		// The test is strict, so an income exactly equal to the scaled limit returns false.
		if( redditoAnno.getValue().compareTo(limiteRiproporzionato) > 0 ) {
			return true;
		}
		return false;
	}

	/**
	 * The unscaled yearly limit is kept in an overridable method, so a subclass can change the
	 * amount while keeping the proration.
	 */
	protected BigDecimal getLimiteRedditoIncapienzaPerTrattamentoIntegrativo() {
		return new BigDecimal("8174");
	}
	
	
}
