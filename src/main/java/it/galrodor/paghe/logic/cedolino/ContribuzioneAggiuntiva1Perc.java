/*
 * Computes an additional contribution on the part of a month's social-security taxable income that
 * exceeds one twelfth of a yearly limit, looked up by year. Calling calc fills imponibileAgg and
 * contributoAgg. Both stay null when the year has no limit or the income does not exceed it.
 * isCalcoloAutomaticoPrevisto tells whether the year has a limit.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.types.Consts;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ContribuzioneAggiuntiva1Perc {			

	private static final Map<Integer, BigDecimal> MAP_ANNO_LIMITE = new HashMap<Integer, BigDecimal>() {
		{
			put(2023, new BigDecimal(52190));
			put(2024, new BigDecimal(55008));
			put(2025, new BigDecimal(55448.0));
			put(2026, new BigDecimal(56224.0));
		}
	};

	private int anno = 0;
	private BigDecimal imponibilePrevMese = null;

	private BigDecimal imponibileAgg = null;
	private BigDecimal contributoAgg = null;

	public ContribuzioneAggiuntiva1Perc(int anno, BigDecimal imponibilePrevMese) {
		this.anno = anno;
		this.imponibilePrevMese = imponibilePrevMese;
	}

	/**
	 * Example: with a yearly limit of 60000 the monthly limit is 5000. An income of 5300 then
	 * gives imponibileAgg 300 and contributoAgg 300 times BD_UNO_PER_CENTO.
	 */
	public void calc() {
		BigDecimal limiteAnno = MAP_ANNO_LIMITE.get(this.anno);
		if (limiteAnno != null) {
			BigDecimal limiteMese = MathUtils.divide(limiteAnno, 12);
			BigDecimal diff = MathUtils.subtractWithNull(this.imponibilePrevMese, limiteMese);
			if (MathUtils.isGreaterThanZero(diff)) {
				// Imponibile previdenziale mensile oltre il limite mensile
				this.imponibileAgg = diff;
				this.contributoAgg = MathUtils.multiplyWithNull(diff, Consts.BD_UNO_PER_CENTO);
			}
		}
	}
	
	public boolean isCalcoloAutomaticoPrevisto() {
		return (MAP_ANNO_LIMITE.get(this.anno) != null);
	}

	public BigDecimal getImponibileAgg() {
		return this.imponibileAgg;
	}	

	public BigDecimal getContributoAgg() {
		return this.contributoAgg;
	}
}
