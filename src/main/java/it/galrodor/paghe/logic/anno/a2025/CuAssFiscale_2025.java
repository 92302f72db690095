/*
 * Builds the per-worker figures for a tax-assistance return for one year. init runs from the
 * constructor and first goes through the worker's positions for the following year, summing
 * payroll elements by numeric code into public fields. IRPEF, the regional and municipal
 * surcharges, and the flat-rate rental tax are tracked as debit and credit pairs, and advance
 * payments are split by month. It then reads the 730 records of the year itself and stores, for
 * each tax, the 730 debit and credit minus the amounts already summed. Any field with nothing to
 * sum or no matching 730 record stays null.
 */
package it.galrodor.paghe.logic.anno.a2025;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anno.a2022.CuAssFiscale;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.M730anno;
import it.galrodor.paghe.logic.paghe.M730tipo;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

public class CuAssFiscale_2025 extends CuAssFiscale {

    public BigDecimal field61 = null; // tab. CED. 97112 , 97118 ; - 97111 
    public BigDecimal field62 = null;
    /**
     * Set in init as the IRPEF 730 debit minus field61 and the 730 credit minus field62; both stay
     * null when no IRPEF 730 record exists.
     */
    public BigDecimal field63 = null;
    public BigDecimal field64 = null;
    
    public BigDecimal field71 = null; // tab. CED. 97122; - 97121
    public BigDecimal field72 = null;
    public BigDecimal field73 = null;
    public BigDecimal field74 = null;
    /**
     * Regional code taken from the first position that has a region, filled only when a
     * regional-surcharge 730 record exists.
     */
    public String field75 = null;
    
    public BigDecimal field81 = null; // tab. CED. 97132; - 97131
    public BigDecimal field82 = null;
    public BigDecimal field83 = null;
    public BigDecimal field84 = null;
    public String field85 = null;
    
    public BigDecimal field91 = null; // tab. CED. 97321
    public BigDecimal field92 = null; // tab. CED. 97359
    public BigDecimal field93 = null;
    public BigDecimal field94 = null;
    
    /**
     * field121 and field122 split code 97221 by position month: months up to 10 go to field121 and
     * later months go to field122.
     */
    public BigDecimal field121 = null;
    public BigDecimal field122 = null; 
    public BigDecimal field124 = null; // idce = 97211
    public String field125 = null;
    public BigDecimal field126 = null;
    public BigDecimal field127 = null;
    
	/**
	 * Accumulated from code 97113 across all positions.
	 */
	public BigDecimal field141 = null; // idce = 97113 // TFR ALTRO DATORE DI LAVORO
        
    /*
     * costruttore
     * 
     */
    public CuAssFiscale_2025(Lavoratore lav, int anno) {
        // init reads lav and anno, so both must be set before it runs.
        this.lav = lav;
        this.anno = anno;
        this.init();
    }
    
    private void init() {
    	
    	Regione regione = null;
    	Comune comune = null;

        // cicla su tutte le posizioni lav
        List<Posizionelavoratore> posizioni = Posizionelavoratore.get(lav, this.anno+1);
        if (ListUtils.isNotEmpty(posizioni)) {
            for (Posizionelavoratore posLav: posizioni) {
                // prendo regione e comune
                if (regione==null) {
                    regione = this.getRegione(posLav);
                }
                if (comune==null) {
                    comune = this.getComune(posLav);
                }
                List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav);
                // irpef
                this.field61 = MathUtils.sumWithNull(this.field61, this.getImporto(elementi, 97112));
                this.field61 = MathUtils.sumWithNull(this.field61, this.getImporto(elementi, 97118));
                this.field62 = MathUtils.sumWithNull(this.field62, this.getImporto(elementi, 97111));
                // addizionale regionale
                this.field71 = MathUtils.sumWithNull(this.field71, this.getImporto(elementi, 97122));
                this.field72 = MathUtils.sumWithNull(this.field72, this.getImporto(elementi, 97121));
                // addizionale comunale
                this.field81 = MathUtils.sumWithNull(this.field81, this.getImporto(elementi, 97132));
                this.field82 = MathUtils.sumWithNull(this.field82, this.getImporto(elementi, 97131));
                // cedolare secca saldo
                BigDecimal debCedSeccaSaldo = this.getImporto(elementi, 97321);
                BigDecimal credCedSeccaSaldo = this.getImporto(elementi, 97359);
                this.field91 = MathUtils.sumWithNull(this.field91, debCedSeccaSaldo);
                this.field92 = MathUtils.sumWithNull(this.field92, credCedSeccaSaldo);
                // presi fino a settembre e ottobre
                int mesePos = posLav.getMese();
                // acconto irpef
                BigDecimal accontoIrpef = this.getImporto(elementi, 97221);                
                // A position in month 10 adds to field121, and one in month 11 adds to field122;
                // the same split applies to 97331 below.
                if (mesePos<=10) {
                    this.field121 = MathUtils.sumWithNull(this.field121, accontoIrpef);
                } else {
                    this.field122 = MathUtils.sumWithNull(this.field122, accontoIrpef);
                }
				this.field124 = MathUtils.sumWithNull(this.field124, this.getImporto(elementi, 97211));
                // acconto cedolare secca
                BigDecimal accontoCedSecca = this.getImporto(elementi, 97331);
                if (mesePos<=10) {
                    this.field126 = MathUtils.sumWithNull(this.field126, accontoCedSecca);
                } else {
                    this.field127 = MathUtils.sumWithNull(this.field127, accontoCedSecca);
                }
				 // TFR versato ad altro datore di lavoro
                this.field141 = MathUtils.sumWithNull(this.field141, this.getImporto(elementi, 97113));
            }
        }       
        // irpef
        Posizionefiscaleanno posFiscAnno = Posizionefiscaleanno.get(this.lav, this.anno);
        M730anno m730Irpef = M730anno.get(posFiscAnno, M730tipo.getIrpef());
        if (m730Irpef!=null) {
            // The residual is the 730 amount minus what was already summed; for example, a debit
            // of 500 with field61 at 300 gives field63 = 200.
            this.field63 = MathUtils.subtractWithNull(m730Irpef.getDebito(), this.field61);
            this.field64 = MathUtils.subtractWithNull(m730Irpef.getCredito(), this.field62);
        }
        // add reg
        M730anno m730AddReg = M730anno.get(posFiscAnno, M730tipo.getAddizReg());
        if (m730AddReg!=null) {
            this.field73 = MathUtils.subtractWithNull(m730AddReg.getDebito(), this.field71);
            this.field74 = MathUtils.subtractWithNull(m730AddReg.getCredito(), this.field72);
            if (regione!=null) {
                this.field75 = regione.getCodagenziaentrate();
            }
        }
        // add comunale
        M730anno m730AddCom = M730anno.get(posFiscAnno, M730tipo.getAddizCom());
        // Mirrors the regional block, with the municipal cadastral code filled only when a comune
        // was found.
        if (m730AddCom!=null) {
            this.field83 = MathUtils.subtractWithNull(m730AddCom.getDebito(), this.field81);
            this.field84 = MathUtils.subtractWithNull(m730AddCom.getCredito(), this.field82);
            if (comune!=null) {
                this.field85 = comune.getCodcatastale();
            }
        }
        // ced secca/saldo
        M730anno m730CedSecca = M730anno.get(posFiscAnno, M730tipo.getCedolareSeccaSaldo());
        // Same debit and credit residual for the flat-rate rental tax balance, taken against
        // field91 and field92.
        if (m730CedSecca!=null) {
            this.field93 = MathUtils.subtractWithNull(m730CedSecca.getDebito(), this.field91);
            this.field94 = MathUtils.subtractWithNull(m730CedSecca.getCredito(), this.field92);
        }
    }
}
