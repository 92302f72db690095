/*
 * Carries the result of one INPS contribution calculation: the taxable base, the worker and
 * employer rate objects, the employer and worker contribution amounts, two boolean flags and an
 * entity id. It holds no logic. Callers fill it through the setters and read it back through the
 * matching getters. Unset fields stay null, false or 0.
 */
package it.galrodor.paghe.logic.main;

import java.math.BigDecimal;

public class RitenuteInpsPosizione extends RitenuteRootPosizione {
	
	private BigDecimal imponibile;
	private AliquotaInps aliquotaLav;
	private AliquotaInps aliquotaDav;
	private BigDecimal contribDat;
	private BigDecimal contribLav;
	/**
	 * The flags are only stored here; nothing in this class derives them from the amounts, so the
	 * caller that computes the contributions must keep them consistent.
	 */
	private boolean applicatoMin;
	private boolean applicatoMax;
	private int idEnte;

	public void setImponibile(BigDecimal imponibile) {
		this.imponibile = imponibile;
	}

	public void setAliquotaLav(AliquotaInps aliquotaLav) {
		this.aliquotaLav = aliquotaLav;		
	}

	/**
	 * Writes the field aliquotaDav, which getAliquotaDat reads back.
	 */
	public void setAliquotaDat(AliquotaInps aliquotaDav) {
		this.aliquotaDav = aliquotaDav;
		
	}

	public void setContribDat(BigDecimal contribDat) {
		this.contribDat = contribDat;
		
	}

	public void setContribLav(BigDecimal contribLav) {
		this.contribLav = contribLav;
	}

	public void setApplicatoMin(boolean applicatoMin) {
		this.applicatoMin = applicatoMin;
	}

	public void setApplicatoMax(boolean applicatoMax) {
		this.applicatoMax = applicatoMax;
	}

	public void setIdEnte(int idEnte) {
		this.idEnte = idEnte;
	}
	
	public BigDecimal getImponibile() {
		return this.imponibile;
	}
	
	public AliquotaInps getAliquotaLav() {
		return this.aliquotaLav;
	}

	public AliquotaInps getAliquotaDat() {
		return this.aliquotaDav;
	}
	
	public BigDecimal getContribDat() {
		return this.contribDat;
	}
	
	public BigDecimal getContribLav() {
		return this.contribLav;
	}
	
	public boolean getApplicatoMin() {
		return this.applicatoMin;
	}
	
	public boolean getApplicatoMax() {
		return this.applicatoMax;
	}
	
	public int getIdEnte() {
		return this.idEnte;
	}

}
