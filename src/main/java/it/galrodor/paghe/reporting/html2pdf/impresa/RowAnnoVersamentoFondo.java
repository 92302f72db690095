/*
 * Holds one year of payments to a single fund, one object per fund. Each month has a list whose
 * slot 0 is the employer contribution, slot 1 the additional employer contribution and slot 2 the
 * worker contribution. Callers fill months with setMese, then read values through either the
 * month-indexed getters or the fixed per-month getters. The per-month getters all delegate to
 * getValore and getTotale, so the slot order is defined in one place.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

public class RowAnnoVersamentoFondo extends TwigComponent {

	/**
	 * The fund this row belongs to; without one, getDescFondo returns null.
	 */
	private Albocovip fondo = null;
	
	/**
	 * One list per month, gen for 1 through dic for 12, each null until setMese stores one.
	 */
	private List<BigDecimal> gen = null;
	private List<BigDecimal> feb = null;
	private List<BigDecimal> mar = null;
	private List<BigDecimal> apr = null;
	private List<BigDecimal> mag = null;
	private List<BigDecimal> giu = null;
	private List<BigDecimal> lug = null;
	private List<BigDecimal> ago = null;
	private List<BigDecimal> set = null;
	private List<BigDecimal> ott = null;
	private List<BigDecimal> nov = null;
	private List<BigDecimal> dic = null;
	
	public RowAnnoVersamentoFondo(Albocovip fondo){
		this.fondo = fondo;
	}
	
	/**
	 * Uses the fund's second description text; a row built without a fund has no description.
	 */
	public String getDescFondo(){
		String str = null;
		if(fondo != null){
			str = fondo.getDescrizione2();
		}
		return str;
	}
	
	/**
	 * Stores the list as given for months 1 to 12; any other month number is silently ignored.
	 * Calling again for the same month replaces its list.
	 */
	public void setMese(int mese, List<BigDecimal> values) {
		if(mese == 1){
			this.gen = values;
		}else if(mese == 2){
			this.feb = values;
		}else if(mese == 3){
			this.mar = values;
		}else if(mese == 4){
			this.apr = values;
		}else if(mese == 5){
			this.mag = values;
		}else if(mese == 6){
			this.giu = values;
		}else if(mese == 7){
			this.lug = values;
		}else if(mese == 8){
			this.ago = values;
		}else if(mese == 9){
			this.set = values;
		}else if(mese == 10){
			this.ott = values;
		}else if(mese == 11){
			this.nov = values;
		}else if(mese == 12){
			this.dic = values;
		}
	}
	
	/**
	 * The three readers differ only in the slot they pass to getValore: 0 for employer, 1 for
	 * additional employer, 2 for worker.
	 */
	public BigDecimal getContributoDatore(int mese){
		return getValore(mese, 0);
	}

	public BigDecimal getContributoAggiuntivoDatore(int mese){
		return getValore(mese, 1);
	}

	public BigDecimal getContributoLavoratore(int mese){
		return getValore(mese, 2);
	}
	
	/**
	 * Adds the three slots with sumWithNull; a month holding 100, 20 and 50 gives a total of 170.
	 */
	public BigDecimal getTotale(int mese){
		return MathUtils.sumWithNull(getContributoDatore(mese), getContributoAggiuntivoDatore(mese), getContributoLavoratore(mese));
	}

    /**
     * Picks the month's list and reads the given slot through ListUtils.get. A month outside 1 to
     * 12 returns null without reading any list.
     */
    private BigDecimal getValore(int mese, int index) {
		BigDecimal value = null;

		if(mese == 1){
			value = ListUtils.get(gen, index);
		}else if(mese == 2){
			value = ListUtils.get(feb, index);
		}else if(mese == 3){
			value = ListUtils.get(mar, index);
		}else if(mese == 4){
			value = ListUtils.get(apr, index);
		}else if(mese == 5){
			value = ListUtils.get(mag, index);
		}else if(mese == 6){
			value = ListUtils.get(giu, index);
		}else if(mese == 7){
			value = ListUtils.get(lug, index);
		}else if(mese == 8){
			value = ListUtils.get(ago, index);
		}else if(mese == 9){
			value = ListUtils.get(set, index);
		}else if(mese == 10){
			value = ListUtils.get(ott, index);
		}else if(mese == 11){
			value = ListUtils.get(nov, index);
		}else if(mese == 12){
			value = ListUtils.get(dic, index);
		}
		
		return value;
	}
    
	/**
	 * Fixed-month accessors follow, four per month from Gen (1) to Dic (12), each forwarding to
	 * the indexed getter with its month number. Adding a new value type means adding one accessor
	 * per month here too.
	 */
	public BigDecimal getContributoDatoreGen(){
		return getContributoDatore(1);
	}

	public BigDecimal getContributoAggiuntivoDatoreGen(){
		return getContributoAggiuntivoDatore(1);
	}

	public BigDecimal getContributoLavoratoreGen(){	
		return getContributoLavoratore(1);
	}

	public BigDecimal getTotaleGen(){
		return getTotale(1);
	}

	public BigDecimal getContributoDatoreFeb(){
		return getContributoDatore(2);
	}

	public BigDecimal getContributoAggiuntivoDatoreFeb(){	
		return getContributoAggiuntivoDatore(2);
	}

	public BigDecimal getContributoLavoratoreFeb(){
		return getContributoLavoratore(2);
	}

	public BigDecimal getTotaleFeb(){
		return getTotale(2);
	}

	public BigDecimal getContributoDatoreMar(){	
		return getContributoDatore(3);
	}

	public BigDecimal getContributoAggiuntivoDatoreMar(){
		return getContributoAggiuntivoDatore(3);
	}

	public BigDecimal getContributoLavoratoreMar(){
		return getContributoLavoratore(3);
	}

	public BigDecimal getTotaleMar(){
		return getTotale(3);	
	}

	public BigDecimal getContributoDatoreApr(){
		return getContributoDatore(4);
	}

	public BigDecimal getContributoAggiuntivoDatoreApr(){
		return getContributoAggiuntivoDatore(4);	
	}

	public BigDecimal getContributoLavoratoreApr(){	
		return getContributoLavoratore(4);
		}

	/**
	 * Like every other total, April's is the sum of slots 0 to 2 of its list.
	 */
	public BigDecimal getTotaleApr(){		
		return getTotale(4); 
		}

	public BigDecimal getContributoDatoreMag(){		
		return getContributoDatore(5); 
		}

	public BigDecimal getContributoAggiuntivoDatoreMag(){
		return getContributoAggiuntivoDatore(5); 
		}

	public BigDecimal getContributoLavoratoreMag(){	
		return getContributoLavoratore(5);
		}

	public BigDecimal getTotaleMag(){		
		return getTotale(5);
		}

	public BigDecimal getContributoDatoreGiu(){
		return getContributoDatore(6);
		}

	public BigDecimal getContributoAggiuntivoDatoreGiu(){	
		return getContributoAggiuntivoDatore(6);
		}

	public BigDecimal getContributoLavoratoreGiu(){
		return getContributoLavoratore(6);
		}

	public BigDecimal getTotaleGiu(){
		return getTotale(6);
		}

	public BigDecimal getContributoDatoreLug(){
		return getContributoDatore(7);
		}

	public BigDecimal getContributoAggiuntivoDatoreLug(){	
		return getContributoAggiuntivoDatore(7);
		}

	public BigDecimal getContributoLavoratoreLug(){	
		return getContributoLavoratore(7);
		}

	public BigDecimal getTotaleLug(){
		return getTotale(7);
		}
	
	public BigDecimal getContributoDatoreAgo(){		
		return getContributoDatore(8);
		}

	public BigDecimal getContributoAggiuntivoDatoreAgo(){	
		return getContributoAggiuntivoDatore(8);
		}

	public BigDecimal getContributoLavoratoreAgo(){
		return getContributoLavoratore(8);
		}

	public BigDecimal getTotaleAgo(){
		return getTotale(8);
		}

	public BigDecimal getContributoDatoreSet(){
		return getContributoDatore(9);
		}

	public BigDecimal getContributoAggiuntivoDatoreSet(){
		return getContributoAggiuntivoDatore(9);
		}

	public BigDecimal getContributoLavoratoreSet(){	
		return getContributoLavoratore(9);
		}

	public BigDecimal getTotaleSet(){
		return getTotale(9);
		}

	public BigDecimal getContributoDatoreOtt(){
		return getContributoDatore(10);
		}

	public BigDecimal getContributoAggiuntivoDatoreOtt(){		
		return getContributoAggiuntivoDatore(10);
		}

	public BigDecimal getContributoLavoratoreOtt(){	
		return getContributoLavoratore(10);
		}

	public BigDecimal getTotaleOtt(){
		return getTotale(10);
		}

	public BigDecimal getContributoDatoreNov(){		
		return getContributoDatore(11);
		}

	public BigDecimal getContributoAggiuntivoDatoreNov(){	
		return getContributoAggiuntivoDatore(11);
		}

	public BigDecimal getContributoLavoratoreNov(){
		return getContributoLavoratore(11);	
		}

	public BigDecimal getTotaleNov(){
		return getTotale(11);
		}

	public BigDecimal getContributoDatoreDic(){
		return getContributoDatore(12);
		}

	public BigDecimal getContributoAggiuntivoDatoreDic(){		
		return getContributoAggiuntivoDatore(12);
		}

	public BigDecimal getContributoLavoratoreDic(){	
		return getContributoLavoratore(12);
		}

	/**
	 * The last accessor; December's total reads the dic list, the twelfth month.
	 */
	public BigDecimal getTotaleDic(){
		return getTotale(12);
		}

}
