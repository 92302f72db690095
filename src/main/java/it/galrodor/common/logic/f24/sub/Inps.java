/*
 * Holds one Inps row of an F24 form: office, causale, registration or Inps code, a from and to
 * period as month and year, and the debit and credit amounts. The amount getters round to whole
 * units on every read, except the debit of an ente bilaterale causale, so stored and returned
 * amounts can differ. The period getters build a month-then-year string only when the month is
 * set. The static totals add up the rounded amounts over a list of rows.
 */
package it.galrodor.common.logic.f24.sub;

import it.galrodor.common.logic.ianag.ISedeinps;
import it.galrodor.common.logic.icommon.IF24Causaleinps;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;

import java.util.List;

public class Inps extends F24Element implements IF24Element {
    
    private ISedeinps sedeinps = null;
    private IF24Causaleinps causale = null;
    private String matricola = null;  // può essere il codInps o la matricola
    /**
     * Months and years default to 0; a zero month makes the matching period getter return "".
     */
    private int meseda = 0;
    private int annoda = 0;
    private int mesea = 0;
    private int annoa = 0;
    private Money importodebito= null;
    private Money importocredito = null;

	@Override
    public String toString() {
        return "Inps sede: " + getCodSede() + " saldo: " + String.valueOf( importocredito ) + " - " + String.valueOf( importodebito );
    }
    
    public String getCodSede() {
        String cod = "";
        if (sedeinps != null) {
            cod = sedeinps.getCodSede();
        }
        return cod;
    }

    /**
     * Rounds on every read rather than on set; a null debit gives null, and the check on causale
     * needs a causale set, otherwise the debit is rounded.
     */
    public Money getImportoDebito() {
        Money m = null;
        if (importodebito != null) {
            // per le causali di enti bilaterali l'importo non viene arrotondato all'unita'
            if (causale != null && causale.isEntebilaterale()) {
            	m = importodebito;
            } else {            	
                m = importodebito.roundDecimalsToUnit();                        
            }
        }
        return m;
    }
    
    /**
     * Credit is rounded whatever the causale, so for an ente bilaterale row the debit keeps its
     * decimals while the credit does not.
     */
    public Money getImportoCredito() {
        Money m = null;
        if (importocredito != null) {
            m = importocredito.roundDecimalsToUnit();
        }
        return m;
    }
    
    public void setSede(ISedeinps sedeinps){
        this.sedeinps = sedeinps;
    }
    
	public ISedeinps getSede() {
        return sedeinps;
    }

    public void setCausale(IF24Causaleinps causale){
        this.causale = causale;
    }
    
    public void setMeseDa(int meseda){
        this.meseda = meseda;
    }
    
    public void setAnnoDa(int annoda){
        this.annoda = annoda;
    }
    
    public void setMeseA(int mesea){
        this.mesea = mesea;
    }
    
    public void setAnnoA(int annoa){
        this.annoa = annoa;
    }
    
    public void setImportoDebito(Money importodebito){
        this.importodebito = importodebito;
    }
    
    public void setImportoCredito(Money importocredito){
        this.importocredito = importocredito;
    }

    public IF24Causaleinps getCausale() {
        return causale;
    }
    
    /**
     * Unlike the other code getters, returns null rather than "" when no causale is set.
     */
    public String getCodCausale() {
        String cod = null;		
        IF24Causaleinps causale = getCausale();
        if (causale != null) {
            cod = causale.getCausale();
        }
        return cod;
    }
    
    public String getMatricolaOCodInps() {
        return matricola;
    }
    
    public void setMatricolaOCodInps( String matricola )
    {
        this.matricola = matricola;
    }    
    
    public int getMeseDa() {
        return meseda;
    }

    public int getAnnoDa() {
        return annoda;
    }
    
    public int getMeseA() {
        return mesea;
    }
    
    public int getAnnoA() {
        return annoa;
    }
    
    /**
     * The month goes through DateUtils.addZero and is placed before the year from
     * DateUtils.yearToString; a month of 0 or less gives "" even when a year is set.
     */
    public String getPeriodoDa() {
		String str = "";
		int mese = getMeseDa();
		int anno = getAnnoDa();
		if (mese > 0) {
			String strMese = DateUtils.addZero(mese);
			str = strMese + DateUtils.yearToString(anno);
		}
		return str;
	}
	
	/**
	 * Same build as getPeriodoDa, using the end month and year.
	 */
	public String getPeriodoA() {
		String str = "";
		int mese = getMeseA();
		int anno = getAnnoA();
		if (mese > 0) {
			String strMese = DateUtils.addZero(mese);
			str = strMese + DateUtils.yearToString(anno);
		}
		return str;
	}
    
    /**
     * Sums through getImportoDebito, so the total adds rounded amounts, except for ente bilaterale
     * rows; null rows are skipped and null amounts go to MathUtils.sumWithNull.
     */
    public static Money getTotDebito(List<Inps> listInps)
    {
        Money tot = Money.euro();
        if( listInps != null )
        {
            for( int i = 0; i < listInps.size(); i++ )
            {
                Inps _inps = listInps.get( i );
                if( _inps != null )
                {
                    tot = MathUtils.sumWithNull( tot, _inps.getImportoDebito() );
                }
            }
        }
        return tot;
    }  
    
    
    /**
     * Adds rounded credits the same way; a null or empty list returns the starting Money.euro().
     */
    public static Money getTotCredito(List<Inps> listInps)
    {
        Money tot = Money.euro();
        if( listInps != null )
        {
            for( int i = 0; i < listInps.size(); i++ )
            {
                Inps _inps = listInps.get( i );
                if( _inps != null )
                {
                    tot = MathUtils.sumWithNull( tot, _inps.getImportoCredito() );
                }
            }
        }
        return tot;
    }    
    
}
