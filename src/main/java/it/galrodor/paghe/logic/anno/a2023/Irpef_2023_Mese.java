/*
 * Monthly IRPEF calculation for 2023 that extends the 2022 version. It zeroes the large-family
 * deduction and replaces the child deduction. The new child deduction counts only children aged 21
 * or more. Each such child gets a fixed base amount, scaled by an income ratio and then by that
 * child's dependency percentage for the month. The per-child amounts are summed into an annual
 * figure, which is then proportioned to the period of the current position.
 */
package it.galrodor.paghe.logic.anno.a2023;

import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Consts;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2022.Irpef_2022_Mese;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Logger;

public class Irpef_2023_Mese extends Irpef_2022_Mese {
	
	private final static Logger LOGGER = Logger.getLogger(Irpef_2023_Mese.class.getName());
	
	@Override
	public Money calcDetrazioneFamiglieNumerose() {
		Money detrazione = Money.euro();
		return detrazione;
	}
	
	/**
	 * Base yearly deduction per qualifying child, before the income ratio and dependency
	 * percentage are applied.
	 */
	protected static final Money _DETRAZIONE_BASE_FIGLIO_MAGGIORE21 = Money.euro("950"); 

	@Override
	@SuppressWarnings("unused")
	protected Money calcDetrazioneMeseFigli(final Money reddito_imponibile_anno, final Irpef_2007_Mese.Modalita modalita) {
		Money detrazione_periodo = Money.euro(); // Detrazione riferita al periodo della posizione
		Money detrazione_annua = Money.euro(); // Detrazione riferita all'intero anno
		Posizionelavoratore pos_lav = this.getPosizioneLav();
		int anno = this.getAnnoRif();
		int mese = this.getMeseRif();
		int ggEtaSupUg3Anni = 0;
		int ggEtaInf3Anni = 0;
		
		try {
			final List<Parentela> figli = this._getFigli(modalita);
			if (figli != null) {
				final int num_figli = figli.size();
				LOGGER.info("Numero figli: " + num_figli);
				if (num_figli > 0) {
					// Calcolo la detrazione per ogni figlio e la sommo (il limite di reddito cresce con il numero di figli)
					final Money limite_delta = Money.euro("15000");
					Money limite = Irpef_2007_Consts.LIMITE_REDDITO_DETRAZ_FIGLI;

					// The income limit rises by 15000 for each child after the first. For example,
					// three children raise the base limit by 30000.
					limite = limite.add(limite_delta.multiply(num_figli - 1)); // Aumento il limite del delta per ogni figlio oltre il primo
					if (reddito_imponibile_anno != null) {
						LOGGER.info("Reddito imponibile anno " + reddito_imponibile_anno);
						if (reddito_imponibile_anno.lessThan(limite)) {
							final Money m3 = limite.subtract(reddito_imponibile_anno);
							// The ratio is (limit − income) / limit, so only an income below the
							// limit produces a deduction. Otherwise the method returns zero.
							BigDecimal aliquota = m3.divide(limite); // Calcolo l'aliquota
							aliquota = Irpef_Anno.convertAliquota(aliquota);

							LOGGER.info("Aliquota: " + Percentage.formatAsString(aliquota) + " (" + aliquota + ")");
							if (MathUtils.isGreaterThanZero(aliquota)) {
								// Effettuo i conteggi per i singoli figli
								for (final Parentela parentela : figli) {
									final Personafisica pf_figlio = parentela.getToPersonafisica2();
									LOGGER.info("Figlio: " + pf_figlio.getCognomeNome());
									Money detrazione_figlio = Money.euro();
									// A child with a zero or null dependency percentage
									// contributes nothing.
									BigDecimal perc_carico = getPercDiCaricoMese(modalita, parentela);
									if (MathUtils.isGreaterThanZero(perc_carico)) {
										Money detrazione_base = Money.ZERO_EURO;
										ggEtaSupUg3Anni = pf_figlio.getGgEtaSupUgAnni3112(3, anno);
										ggEtaInf3Anni = pf_figlio.getGgEtaInfAnni3112(3, anno);
										// eta stays 0 when there is no position, so no child
										// passes the 21-year test and the deduction is zero.
										int eta = 0;
										if(pos_lav!=null) {
											eta = pf_figlio.getEta(pos_lav.getMese(), anno);
											LOGGER.info("età figlio: " + eta );
										}
										LOGGER.info("data di nascita: " + DateUtils.calendar2String(pf_figlio.getDataDiNascita()));
										LOGGER.info("gg età sup/uguale anni 3: " + ggEtaSupUg3Anni);
										LOGGER.info("gg età inferiore anni 3: " + ggEtaInf3Anni);
										// La detrazione spetta solo per i figli con almeno 21 anni
										if (eta >= 21) {
											detrazione_base = _DETRAZIONE_BASE_FIGLIO_MAGGIORE21;
											if (Money.isGreaterThanZero(detrazione_base)) {
												LOGGER.info("detrazione base figlio: " + detrazione_base);
												detrazione_figlio = detrazione_base.multiply(aliquota);
												LOGGER.info("detrazione effettiva figlio: " + detrazione_figlio);
												LOGGER.info("percentuale media di carico: " + perc_carico);
												// For example, a base of 950 with a ratio of 0.5
												// gives 475, which is then scaled by perc_carico.
												detrazione_figlio = detrazione_figlio.multiply(perc_carico);
											}
											detrazione_annua = MathUtils.sumWithNull(detrazione_annua, detrazione_figlio);
										}
									}
								}
								// The summed annual deduction is converted to the share that
								// belongs to this position's period.
								detrazione_periodo = rapportaAllaPosizione(detrazione_annua);
							}
						}
					}
				}
				LOGGER.info("detrazione per il periodo è: " + detrazione_periodo);
			}
		} catch (final Exception e) { 
			// Any failure, including one from the lookups above, is rethrown wrapped in a
			// RuntimeException.
			throw new RuntimeException(e);
		}      
		return detrazione_periodo;
	}
}
