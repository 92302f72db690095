/*
 * Holds one Imu row of an F24 form: debit and credit amounts, the local tribute, the local
 * authority or municipality, the number of properties, four status flags, an instalment string and
 * a year. Codes are read through getters that return "" when the referenced object is not set, so
 * callers never see a null code. The static getTotDebito and getTotCredito sum one amount over a
 * list of rows. compareTo sorts rows by tribute code together with municipality code.
 */
package it.galrodor.common.logic.f24.sub;

import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.ianag.IComune;
import it.galrodor.common.logic.icommon.IF24Entelocale;
import it.galrodor.common.logic.icommon.IF24Tributoentelocale;
import it.galrodor.types.Money;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.List;

public class Imu extends F24Element implements IF24Element, Comparable<Imu> {

    /**
     * Both amounts start null and stay null until set, so the totals and isDiversoDaZero must
     * accept missing values.
     */
    private Money importodebito = null;
    private Money importocredito = null;
	/**
	 * Written by both setTributo and setF24Tributoentelocale, and read by both matching getters;
	 * the two pairs are interchangeable.
	 */
	private IF24Tributoentelocale tributo = null;
	private IF24Entelocale entelocale = null;
	private IComune comune = null;
	private int numimmobili = 0;
	private boolean bRavvedimento = false;
	private boolean bSaldo = false;
	private boolean bAcconto = false;
	private boolean bVariazione = false;
	/**
	 * Written by setRateazione, setMese and setRateazioneLegacy; whichever ran last decides the
	 * value, since each replaces it outright.
	 */
	private String rateazione = "";
	private int anno = 0;

	@Override
    public String toString() {
        return "Comune: " + getCodComune() + " tributo: " + getCodTributo();
    }

    public String getCodEnte() {
        String str = "";
        if (entelocale != null) {
            str = entelocale.getIdente();
        }
        return str;
    }
    
    public String getCodComune() {
        String str = "";
        if (comune != null) {
            str = comune.getCodcatastale();
        }
        return str;
    }

    public Money getImportoDebito() {
        return importodebito;
    }

    public Money getImportoCredito() {
        return importocredito;
    }

    public int getNumImmobili() {
        return numimmobili;
    }

    /**
     * Not stored per row: returns the static value held by F24, so every Imu row reports the same
     * deduction.
     */
    public Money getDetrazioneAbitazionePrincipale() {
        return F24.detrazioneabitazione;
    }

    public String getCodTributo() {
        String str = "";
        if (tributo != null) {
            str = tributo.getTributo();
        }
        return str;
    }

    public void setTributo(IF24Tributoentelocale tributo) {
        this.tributo = tributo;
    }
    
    public IF24Tributoentelocale getTributo() {
        return tributo;
    }

    public boolean isRavvedimento(){
        return bRavvedimento;
    }

    public boolean isSaldo(){
        return bSaldo;
    }

    public boolean isAcconto(){
        return bAcconto;
    }

    public boolean isVariazione(){
        return bVariazione;
    }

    public String getRateazione(){
        return rateazione;
    }

    public int getAnno(){
        return anno;
    }  
	
	public void setF24Tributoentelocale(IF24Tributoentelocale tributo){
		this.tributo = tributo;
	}
	
	public IF24Tributoentelocale getF24Tributoentelocale(){
		return tributo;
	}
	
	public void setF24Entelocale(IF24Entelocale entelocale){
		this.entelocale = entelocale;
	}
	
	public IF24Entelocale getF24Entelocale(){
		return entelocale;
	}
	
	public void setComune(IComune comune){
		this.comune = comune;
	}

    public void setNumimmobili(int numimmobili){
        this.numimmobili = numimmobili;
    }

    public void setIsRavvedimento(boolean bRavvedimento){
        this.bRavvedimento = bRavvedimento;
    }
    
    public void setIsSaldo(boolean bSaldo){
        this.bSaldo = bSaldo;
    }
    
    public void setIsAcconto(boolean bAcconto){
        this.bAcconto = bAcconto;
    }
    
    public void setIsVariazione(boolean bVariazione){
        this.bVariazione = bVariazione;
    }
    
    // rateazione nel formato rata + numero rate, ciascuno su due cifre
    public void setRateazione(int rata, int rate){
    	// The rata part comes first and the number of rates second; each int is turned into a
    	// string before trimOrTrunc shapes it with "0" to length 2.
    	String r1 = StringUtils.trimOrTrunc(String.valueOf(rata), "0", 2);
    	String r2 = StringUtils.trimOrTrunc(String.valueOf(rate), "0", 2);
    	rateazione = r1 + r2;
    }
    
    public void setMese(int mese){
    	// Replaces any instalment string set earlier; the month format is chosen by
    	// F24.formatMeseAsRata.
    	rateazione = F24.formatMeseAsRata(mese);
    }
    
    public void setRateazioneLegacy(String rateazione){
    	this.rateazione = rateazione;
    }

    public void setAnno(int anno){
        this.anno = anno;
    }

    /**
     * Prefers the local authority id; only when that is empty (no authority set, or a blank id)
     * does it fall back to the municipality cadastral code, and it gives "" if neither is present.
     */
    public String getCodEnteLocaleOCodComune()
    {
        String str = "";
        str = getCodEnte();
        if( StringUtils.isEmpty( str ) )
            str = getCodComune();
        return str;
    }    
    
    public IDataObject getEnteLocaleOComune()
    {
        // Restituisce l'entelocale; se nullo il comune; se anche il comune è nullo => il metodo restituisce null 
        IDataObject enteOComune = getF24Entelocale();
        if( enteOComune == null )
            enteOComune = getComune();         
        return enteOComune;
    }

    private IComune getComune() {
		return comune; 
	}

	/**
	 * Passes credit first, then debit, to F24.isDiversoDaZero; either amount may still be null
	 * here.
	 */
	public boolean isDiversoDaZero()
    {
        boolean b = false;
        Money credito = getImportoCredito();
        Money debito = getImportoDebito();
        b = F24.isDiversoDaZero( credito, debito );
        return b;
    }

    /**
     * Starts from Money.euro() and adds each row's debit with addWithNull, skipping null rows; a
     * null or empty list returns that starting value unchanged.
     */
    public static Money getTotDebito(List<Imu> listIci)
    {
        Money tot = Money.euro();        
        if( listIci != null )
        {
            for( int i = 0; i < listIci.size(); i++ )
            {
                Imu _ici = listIci.get(i);
                if( _ici != null )
                {                    
                    tot = tot.addWithNull( _ici.getImportoDebito() );
                }
            }
        }
        return tot;
    }    

    /**
     * Same loop as getTotDebito but over credits; null rows are skipped and null amounts go to
     * addWithNull.
     */
    public static Money getTotCredito(List<Imu> listIci)
    {
        Money tot = Money.euro();
        if( listIci != null )
        {
            for( int i = 0; i < listIci.size(); i++ )
            {
                Imu _ici = listIci.get( i );
                if( _ici != null )
                {
                    tot = tot.addWithNull( _ici.getImportoCredito() );
                }
            }
        }
        return tot;
    }    
    
    public void setImportoADebito( Money importodebito )
    {
        this.importodebito = importodebito;
    }
    
    public void setImportoACredito( Money importocredito )
    {
        this.importocredito = importocredito;
    }
    
    // Se skipNegativeDebits e' true, un debito negativo viene restituito come zero
	public Money getImportoDebito(boolean skipNegativeDebits) {
		// The null check comes before isLessThanZero, so a missing debit is returned as null even
		// when skipNegativeDebits is true.
		if (skipNegativeDebits == true && getImportoDebito() != null && getImportoDebito().isLessThanZero() == true) {
			return Money.euro();
		} else {
			return getImportoDebito();
		}
	}
	
	@Override
	public int compareTo(Imu imu) {		
		String s1 = getCodTributo() + getCodComune();
		String s2 = imu.getCodTributo() + imu.getCodComune();		
		return s1.compareTo(s2);
	}
    
}
