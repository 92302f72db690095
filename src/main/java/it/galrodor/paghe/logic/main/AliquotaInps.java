package it.galrodor.paghe.logic.main;

import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

/**
 * Holds three rate components, a base rate plus two optional extras, set only in the constructor;
 * getAliquotaTot totals them by passing all three, nulls included, to MathUtils.sumWithNull.
 */
public class AliquotaInps {
	private BigDecimal aliquotaInps;
	private BigDecimal aliquotaSol;
	private BigDecimal aliquotaAdd;

	/**
	 * Leaves the two extra components null.
	 */
	public static AliquotaInps factoryParasub(BigDecimal aliquota) {
		return new AliquotaInps(aliquota, null, null);
	}

	public AliquotaInps(BigDecimal aliquota, BigDecimal aliquotaIntegrazSalariale, BigDecimal addizContributiva) {
		super();
		this.aliquotaInps = aliquota;
		this.aliquotaSol = aliquotaIntegrazSalariale;
		this.aliquotaAdd = addizContributiva;
	}

	public BigDecimal getAliquotaInps() {
		return aliquotaInps;
	}

	public BigDecimal getAliquotaSol() {
		return aliquotaSol;
	}

	public BigDecimal getAliquotaAdd() {
		return aliquotaAdd;
	}

	public BigDecimal getAliquotaTot() {
		return MathUtils.sumWithNull(new BigDecimal[]{getAliquotaInps(), getAliquotaSol(), getAliquotaAdd()});
	}

}
