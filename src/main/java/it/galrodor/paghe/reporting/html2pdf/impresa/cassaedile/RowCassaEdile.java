/*
 * Holds one line of the building-fund summary: a label, an employer amount and a worker amount.
 * Both constructors fix the cell type to MONEY, and the formatted getters pass each amount
 * together with that type to ReportModelMese.formatValue. The label-only constructor leaves both
 * amounts null, so they are filled later through the setters.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.cassaedile;

import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.pdf.Riepilogo;

import java.math.BigDecimal;

public class RowCassaEdile {
	
    private String descrizione = null;
    /**
     * Set to MONEY by both constructors and never changed afterwards, so every amount in the row
     * is formatted as money.
     */
    private Riepilogo.CellType type = null;
    private BigDecimal caricoDatore = null;    
    private BigDecimal caricoLavoratore = null;
    
    
    /**
     * Both amounts start null here; the setters fill them, or they stay null and are formatted as
     * such.
     */
    public RowCassaEdile(String descrizione) {
        this.descrizione = descrizione;
        this.type = Riepilogo.CellType.MONEY;
    }
    
    public RowCassaEdile(String descrizione, BigDecimal caricoDatore, BigDecimal caricoLavoratore) {
        this.descrizione = descrizione;
        this.caricoDatore = caricoDatore;
        this.caricoLavoratore = caricoLavoratore;
        this.type = Riepilogo.CellType.MONEY;
    }
    
    public String getDescrizione() {
        return this.descrizione;
    }
    
    public BigDecimal getCaricoDatore() {
        return this.caricoDatore;
    }    
    public void setCaricoDatore(BigDecimal caricoDatore) {
        this.caricoDatore = caricoDatore;
    }    
    
    public BigDecimal getCaricoLavoratore() {
        return this.caricoLavoratore;
    }    
    public void setCaricoLavoratore(BigDecimal caricoLavoratore) {
        this.caricoLavoratore = caricoLavoratore;
    }
    
    /**
     * Formats whatever is stored at call time, so a later setCaricoDatore call changes the text
     * returned here.
     */
    public String getCaricoDatoreFormatted() {
        return ReportModelMese.formatValue(this.caricoDatore, this.type);
    }
    
    /**
     * Uses the same cell type as the employer column, so both columns of a row are formatted
     * alike.
     */
    public String getCaricoLavoratoreFormatted() {
        return ReportModelMese.formatValue(this.caricoLavoratore, this.type);
    }   
}
