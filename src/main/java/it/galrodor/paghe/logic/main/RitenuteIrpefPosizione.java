/*
 * Carries the monthly IRPEF results for one position: deductions, gross and net taxable income,
 * gross and net tax, municipal balance and advance surcharges, regional surcharge, the separately
 * taxed base and a list of instalments. It is a plain holder with no calculation. Each value is
 * written by its setter, returned unchanged by its getter, and stays null until set. The accessor
 * names are shorter than the field names; for example, setRedditoLordo writes
 * reddito_imp_lordo_mese.
 */
package it.galrodor.paghe.logic.main;

import java.math.BigDecimal;
import java.util.List;

public class RitenuteIrpefPosizione extends RitenuteRootPosizione
{
	/**
	 * setRate keeps the caller's list reference and getRate hands that same list back, so changes
	 * made to it on either side show on the other.
	 */
	private List<BigDecimal> rate;
	private BigDecimal deduzioni;
	private BigDecimal reddito_imp_lordo_mese;
	private BigDecimal reddito_imp_netto_mese;
	private BigDecimal irpef_lorda_mese;
	private BigDecimal addizionale_comunale_saldo_mese;
	private BigDecimal addizionale_comunale_acconto_mese;
	private BigDecimal irpef_netta_mese;
	private BigDecimal imponibileTassazioneSep;
	private BigDecimal addizionale_regionale_saldo_mese;

	public void setDeduzioni(BigDecimal deduzioni) {
		this.deduzioni = deduzioni;
	}

	public BigDecimal getDeduzioni() {
		return deduzioni;
	}
	
	public void setRedditoLordo(BigDecimal reddito_imp_lordo_mese) {
		this.reddito_imp_lordo_mese = reddito_imp_lordo_mese;
	}
	
	public BigDecimal getRedditoLordo() {
		return reddito_imp_lordo_mese;
	}
	
	public void setRedditoNetto(BigDecimal reddito_imp_netto_mese) {
		this.reddito_imp_netto_mese =reddito_imp_netto_mese;
	}

	public BigDecimal getRedditoNetto() {
		return reddito_imp_netto_mese;
	}
	
	public void setRate(List<BigDecimal> rate) {
		this.rate = rate;
	}

	public List<BigDecimal> getRate() {
		return rate;
	}

	public void setAddizComunaleSaldo(BigDecimal addizionale_comunale_saldo_mese) {
		this.addizionale_comunale_saldo_mese = addizionale_comunale_saldo_mese;
	}

	public BigDecimal getAddizComunaleSaldo() {
		return addizionale_comunale_saldo_mese;
	}
	
	public void setAddizComunaleAcc(BigDecimal addizionale_comunale_acconto_mese) {
		this.addizionale_comunale_acconto_mese = addizionale_comunale_acconto_mese;
	}

	public BigDecimal getAddizComunaleAcc() {
		return addizionale_comunale_acconto_mese;
	}
	
	/**
	 * Only a regional balance value is held here, with no regional advance to match the municipal
	 * pair above.
	 */
	public void setAddizRegionale(BigDecimal addizionale_regionale_saldo_mese) {
		this.addizionale_regionale_saldo_mese = addizionale_regionale_saldo_mese;
	}

	public BigDecimal getAddizRegionale() {
		return addizionale_regionale_saldo_mese;
	}
	
	public void setIrpefLorda(BigDecimal irpef_lorda_mese) {
		this.irpef_lorda_mese = irpef_lorda_mese;
	}

	public BigDecimal getIrpefLorda() {
		return irpef_lorda_mese;
	}

	public void setIrpefNetta(BigDecimal irpef_netta_mese) {
		this.irpef_netta_mese = irpef_netta_mese;
	}

	public BigDecimal getIrpefNetta() {
		return irpef_netta_mese;
	}
	
	public void setImponibileTs(BigDecimal imponibileTassazioneSep) {
		this.imponibileTassazioneSep =  imponibileTassazioneSep;
	}

	public BigDecimal getImponibileTs() {
		return imponibileTassazioneSep;
	}
}
