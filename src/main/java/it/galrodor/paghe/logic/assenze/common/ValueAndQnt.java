/*
 * Holds a unit amount, a quantity and a unit-of-measure id, and derives their product as a total.
 */
package it.galrodor.paghe.logic.assenze.common;

import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.types.Money;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public class ValueAndQnt {
	
	public Money importo = null;
	public BigDecimal qnt = null;
	public int um = 0;
	
	public ValueAndQnt(Money imp, BigDecimal qnt, int um){
		this.importo = imp;
		this.qnt = qnt;
		this.um = um;
	}
	
	public ValueAndQnt(BigDecimal imp, BigDecimal qnt, Unitamisura um){
		this.importo = Money.euro(imp);
		this.qnt = qnt;
		this.um = um.getIdunitamisura().intValue();
	}
	
	@Override
	public String toString(){
		String str= "importo: " + importo  + " qnt: " + qnt + " um: " + um;
		return str;
	}
	
	public Money getTot(){
		Money m = null;
		if(importo!=null && qnt!=null){
			// When the amount or the quantity is null, the result is null rather than zero.
			// Otherwise the quantity is first rounded to two decimals with the library default
			// mode, so the product uses that rounded quantity.
			m = importo.multiply(MathUtils.roundDecimal(qnt, 2, MathUtils.DEFAULT_ROUNDINGMODE));
		}
		return m;
	}

}
