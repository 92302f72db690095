/*
 * Holds one Inail row of an F24 form: reference number, insurance position, control code, causale,
 * office, company code and the debit and credit amounts. Strings start as "" and amounts as null,
 * and getCodSede gives "" when no office is set. The static getTotDebito and getTotCredito add up
 * one amount over a list of rows, skipping null entries.
 */
package it.galrodor.common.logic.f24.sub;

import it.galrodor.common.logic.ianag.ISedeinail;
import it.galrodor.types.Money;

import java.util.List;

public class Inail extends F24Element implements IF24Element {
    
    private String numrif = "";
    private String posizioneassicurativa = "";
    private String cc = "";
    private String causale = "";
    private ISedeinail sedeinail = null;
    /**
     * Both amounts start null and are returned as stored, with no rounding.
     */
    private Money importodebito= null;
    private String cod_ditta = "";
    private Money importocredito = null;

   @Override
    public String toString() {
        return "Inail posizione " + getCodPosizioneAssicurativa();
    }

    public void setImportoDebito( Money importodebito )
    {
        this.importodebito = importodebito;
    }
    
    public void setImportoCredito( Money importocredito )
    {
        this.importocredito = importocredito;
    }
    
    public void setSede(ISedeinail sedeinail){
        this.sedeinail = sedeinail;
    }
    
    public void setCodDitta(String cod_ditta){
        this.cod_ditta = cod_ditta;
    }
    
    public void setCodControllo(String cc){
        this.cc = cc;
    }
    
    public void setNumRif(String numrif){
        this.numrif = numrif;
    }   
    
    public void setCausale(String causale){
        this.causale = causale;
    }
    
    public String getCodControllo(){
        return cc;
    }

    /**
     * Returns the same field as getCodPosizioneAssicurativa, which toString uses.
     */
    public String getPosizioneAssicurativa(){
        return posizioneassicurativa;
    }
    
    public String getCausale() {
        return causale;
    }

    public String getNumRif() {
        return numrif;
    }    

    public String getCodPosizioneAssicurativa() {
        return posizioneassicurativa;
    }

    public Money getImportoDebito() {
        return importodebito;
    }

    public Money getImportoCredito() {
        return importocredito;
    }

    public String getCodDitta() {
        return cod_ditta;
    }

    public ISedeinail getSede() {
        return sedeinail;
    }
    
    /**
     * Reads the code from the office object, giving "" when setSede was never called or was passed
     * null.
     */
    public String getCodSede() {
        String cod = "";
        if (sedeinail != null) {
            cod = sedeinail.getCodSede();
        }
        return cod;
    }

    /**
     * Starts from Money.euro() and adds each row's debit with addWithNull; null rows are skipped
     * and a null or empty list returns the starting value.
     */
    public static Money getTotDebito(List<Inail> listInail)
    {
        Money tot = Money.euro();
        if( listInail != null )
        {
            for( int i = 0; i < listInail.size(); i++ )
            {
                Inail _inail = listInail.get( i );
                if( _inail != null )
                {
                    tot = tot.addWithNull( _inail.getImportoDebito() );
                }
            }
        }
        return tot;
    }
    
    /**
     * Same loop as getTotDebito over credits, with null rows skipped.
     */
    public static Money getTotCredito(List<Inail> listInail)
    {
        Money tot = Money.euro();
        if( listInail != null )
        {
            for( int i = 0; i < listInail.size(); i++ )
            {
                Inail _inail = listInail.get( i );
                if( _inail != null )
                {
                    tot = tot.addWithNull( _inail.getImportoCredito() );
                }
            }
        }
        return tot;
    }    
    
}
