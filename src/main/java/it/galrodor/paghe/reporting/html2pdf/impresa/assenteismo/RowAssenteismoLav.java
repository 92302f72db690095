/*
 * Holds one worker's absenteeism row: the identity columns come from RowAnagLavoratore, plus four
 * BigDecimal figures. getRowsLav creates one per subordinate and copies the presence, absence,
 * expected-hours and absenteeism values from that worker's calcAssenteismo map into it.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.assenteismo;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.reporting.html2pdf.components.RowAnagLavoratore;

import java.math.BigDecimal;

public class RowAssenteismoLav extends RowAnagLavoratore {
	
    /**
     * A null here means the worker's calcAssenteismo map had no entry for that index.
     */
    private BigDecimal orePresenza = null;
    private BigDecimal oreAssenza = null;
    private BigDecimal orePreviste = null;
    private BigDecimal assenteismo = null;
    
    
    /**
     * The worker goes to the superclass for the identity columns; the four figures stay null until
     * their setters are called.
     */
    public RowAssenteismoLav(Lavoratore lavoratore) {
        super(lavoratore);
    }
    
    public void setOrePresenza(BigDecimal orePresenza) {
        this.orePresenza = orePresenza;
    }    
    public BigDecimal getOrePresenza() {
        return this.orePresenza;
    }
    
    public void setOreAssenza(BigDecimal oreAssenza) {
        this.oreAssenza = oreAssenza;
    }    
    public BigDecimal getOreAssenza() {
        return this.oreAssenza;
    }  
    
    public void setOrePreviste(BigDecimal orePreviste) {
        this.orePreviste = orePreviste;
    }    
    public BigDecimal getOrePreviste() {
        return this.orePreviste;
    }
    
    public void setAssenteismo(BigDecimal assenteismo) {
        this.assenteismo = assenteismo;
    }    
    public BigDecimal getAssenteismo() {
        return this.assenteismo;
    }    
}
