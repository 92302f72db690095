/*
 * Holds one regional row of an F24 form: the region, the regional tribute, debit and credit
 * amounts, a year and an instalment string. Code getters give "" when the region or tribute is not
 * set, and toString and compareTo build on them. The static getTotDebito and getTotCredito sum one
 * amount over a list of rows, skipping null entries, and isDiversaDaZero checks the pair of
 * amounts through F24.
 */
package it.galrodor.common.logic.f24.sub;

import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.ianag.IRegione;
import it.galrodor.common.logic.icommon.IF24Tributoregione;
import it.galrodor.types.Money;
import it.galrodor.util.string.StringUtils;

import java.util.List;

public class Regione extends F24Element implements IF24Element, Comparable<Regione> {
    
    private IRegione regione= null;
    private Money importodebito= null;
    private Money importocredito = null;
    private IF24Tributoregione tributo = null;
    private int anno = 0;
    private String rateazione = "";

    @Override
    public String toString() {
        return "Regione: " + getCodRegione();
    }
    
    /**
     * The region code is the value of getCodagenziaentrate on the region object, or "" when no
     * region is set.
     */
    public String getCodRegione() {
        String str = "";
        if (regione != null) {
            str = regione.getCodagenziaentrate();
        }
        return str;
    }

    public void setRegione(IRegione regione){
        this.regione = regione;
    }

    public IRegione getRegione() {
        return regione;
    }
    
    public void setImportoADebito(Money importodebito){
        this.importodebito = importodebito;
    }
    
    public void setImportoACredito(Money importocredito){
        this.importocredito = importocredito;
    }
    
    public void setTributo(IF24Tributoregione tributo){
        this.tributo = tributo;
    }

    public IF24Tributoregione getTributo() {
        return tributo;
    }

    public void setAnno(int anno){
        this.anno = anno;
    }

    public String getRateazione(){
        return rateazione;
    }    
    
    // rateazione nel formato rata + numero rate, ciascuno su due cifre
    public void setRateazione(int rata, int rate){
    	// Same build as the Imu version: rata first, then number of rates, each shaped by
    	// trimOrTrunc with "0" to length 2; it replaces any earlier value.
    	String r1 = StringUtils.trimOrTrunc(String.valueOf(rata), "0", 2);
    	String r2 = StringUtils.trimOrTrunc(String.valueOf(rate), "0", 2);
    	rateazione = r1 + r2;
    }
    
    public void setMese(int mese){
    	// Replaces the instalment string with the month format chosen by F24.formatMeseAsRata.
    	rateazione = F24.formatMeseAsRata(mese);
    }
    
    public void setRateazioneLegacy(String rateazione){
    	this.rateazione = rateazione;
    }    
    
    public String getCodTributo() {
        String str = "";
        if (tributo != null) {
            str = tributo.getTributo();
        }
        return str;
    }
    
    public int getAnno(){
        return anno;
    }  
    
    public Money getImportoDebito() {
        return importodebito;
    }

    public Money getImportoCredito() {
        return importocredito;
    }
    
    /**
     * Gives the same value as getAnno.
     */
    public int getRegioneAnnoRif() {
        int anno = getAnno();     
        return anno;
    }
    
    /**
     * Passes credit first, then debit, to F24.isDiversoDaZero; either may be null.
     */
    public boolean isDiversaDaZero()
    {
        boolean b = false;
        Money credito = getImportoCredito();
        Money debito = getImportoDebito();
        b = F24.isDiversoDaZero( credito, debito );
        return b;
    }    
    
    /**
     * Starts from Money.euro() and adds each row's debit with addWithNull, skipping null rows;
     * amounts are not rounded here.
     */
    public static Money getTotDebito(List<Regione> listRegioni)
    {
        Money tot = Money.euro();
        if( listRegioni != null )
        {
            for( int i = 0; i < listRegioni.size(); i++ )
            {
                Regione _regione = listRegioni.get( i );
                if( _regione != null )
                {
                    tot = tot.addWithNull( _regione.getImportoDebito() );
                }
            }
        }
        return tot;
    }    
    
    /**
     * Same loop over credits; a null or empty list returns the starting value.
     */
    public static Money getTotCredito(List<Regione> listRegioni)
    {
        Money tot = Money.euro();
        if( listRegioni != null )
        {
            for( int i = 0; i < listRegioni.size(); i++ )
            {
                Regione _regione = listRegioni.get( i );
                if( _regione != null )
                {
                    tot = tot.addWithNull( _regione.getImportoCredito() );
                }
            }
        }
        return tot;
    }        
    
    @Override
    public int compareTo(Regione regione) {    	
		// Tribute code and region code are joined into one string before comparing, so missing
		// codes count as ""; regione must not be null.
		String s1 = getCodTributo() + getCodRegione();
		String s2 = regione.getCodTributo() + regione.getCodRegione();		
		return s1.compareTo(s2);
	}
    
}
