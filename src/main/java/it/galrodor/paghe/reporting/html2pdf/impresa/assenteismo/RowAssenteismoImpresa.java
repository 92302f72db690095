/*
 * Holds the four company-wide absenteeism figures that the template reads through the getters.
 * Each field starts null and stays null unless getRowImpresa sets it from the calcAssenteismo map.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.assenteismo;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;

import java.math.BigDecimal;

public class RowAssenteismoImpresa extends TwigComponent {
	
    /**
     * All four fields use null to mean no value was supplied, so the template must cope with null
     * for any of them.
     */
    private BigDecimal orePresenza = null;
    private BigDecimal oreAssenza = null;
    private BigDecimal orePreviste = null;
    private BigDecimal assenteismo = null;
    
    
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
