/*
 * Builds the template context for a company's monthly absenteeism report, in a file named after
 * the company, the year and, when the month is positive, the month. getContext fetches the workers
 * in force for mese/anno and turns each subordinate into a RowAssenteismoLav. It then adds one
 * company-wide RowAssenteismoImpresa, and both kinds of row are filled from the map returned by
 * Assenteismo.calcAssenteismo. The constructor only stores impresa, mese and anno in inherited
 * fields, so every calculation runs again on each getContext call.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.assenteismo;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.Assenteismo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class
ModelRiepilogoMensileAssenteismo extends ReportModelMese {
    
    /**
     * Only assigns the inherited fields that all other methods read; nothing is computed or
     * validated here.
     */
    public ModelRiepilogoMensileAssenteismo(Impresa impresa, int mese, int anno) {
        this.impresa = impresa;
        this.mese = mese;
        this.anno = anno;
    }
    
    @Override
    public String getTemplateName() {
        return "assenteismo.twig";
    }
    
    @Override
    public String getOutFileName() {
        String name = "assenteismo_" + impresa.getDenominazione() + "_" + anno;
        // A month of zero or less leaves the name as company and year only, so the month suffix
        // appears only for a positive month.
        if (mese > 0) {
            name += "_" + getMonthName(mese);
        }
        return name;
    }    

    @Override
    public Map<String, Object> getContext() {
        // Recuperare la lista dei lavoratori in forza nel mese/anno
        List<Lavoratore> lavoratori = impresa.getLavoratoriInForzaPerMese(mese, anno);
        // Passare la lista dei lavoratori a getRowsLav per ottenere la lista delle RowAssenteismoLav 
        List<RowAssenteismoLav> rowsLav = getRowsLav(lavoratori);
        // The company row comes from its own calcAssenteismo call over the month interval, not
        // from adding up the worker rows built just above.
        RowAssenteismoImpresa rowImpresa = this.getRowImpresa();
        Map<String, Object> context = getDefaultContext();
        context.put("title", "assenteismo");
        // The keys rows_lav and rows_impresa are the names the template reads, so renaming them
        // here means changing the template too.
        context.put("rows_lav", rowsLav);
        context.put("rows_impresa", rowImpresa);        
        return context ;
    }
    
    /**
     * Keeps the order of the input list; a null or empty list, or one with no subordinates, yields
     * an empty list rather than null.
     */
    private List<RowAssenteismoLav> getRowsLav(List<Lavoratore> lavoratori) {
        List<RowAssenteismoLav> rows = new LinkedList<RowAssenteismoLav>();
        // Scorrere la lista di tutti i lavoratori; solo i subordinati hanno una riga
        if (ListUtils.isNotEmpty(lavoratori)) {
            for (Lavoratore lav : lavoratori) {
                Subordinato sub = lav.getToSubordinato();
                // Workers whose getToSubordinato returns null get no row at all, so the report can
                // list fewer people than are in force.
                if (sub != null) {
                    List<Posizionesubordinato> posSubList = Posizionesubordinato.getList(sub, mese, anno);
                    // Any index absent from the map comes back null from get, and that null is
                    // stored unchanged in the row.
                    Map<Assenteismo.Index, BigDecimal> map = Assenteismo.calcAssenteismo(sub, posSubList);
                    RowAssenteismoLav row = new  RowAssenteismoLav(lav);
                    row.setOrePresenza(map.get(Assenteismo.Index.ORE_PRESENZA));
                    row.setOreAssenza(map.get(Assenteismo.Index.ORE_ASSENZA));
                    row.setOrePreviste(map.get(Assenteismo.Index.ORE_PREVISTE));
                    row.setAssenteismo(map.get(Assenteismo.Index.ASSENTEISMO));
                    rows.add(row);
                }
            }
        }      
        return rows;         
    }
    
    private RowAssenteismoImpresa getRowImpresa() {
        RowAssenteismoImpresa row = new RowAssenteismoImpresa();
        // The company totals are computed over the interval that factoryMese builds from the same
        // mese and anno used for the worker rows.
        TimeInterval ti = TimeInterval.factoryMese(mese, anno);
        Map<Assenteismo.Index, BigDecimal> map = Assenteismo.calcAssenteismo(impresa, ti);
        row.setOrePresenza(map.get(Assenteismo.Index.ORE_PRESENZA));
        row.setOreAssenza(map.get(Assenteismo.Index.ORE_ASSENZA));
        row.setOrePreviste(map.get(Assenteismo.Index.ORE_PREVISTE));
        row.setAssenteismo(map.get(Assenteismo.Index.ASSENTEISMO));        
        return row;                    
    }
}
