/*
 * Builds the template context for a company's monthly building-fund summary, made of three parts:
 * the registration number, contribution rows and deduction rows. The constructor creates and
 * initialises a Cedolone for all workers of the company in that month, and getRowsCe later reads
 * its amounts by type. getRowsDeduz walks the worker positions of the month and totals the refund
 * adjustments of their two record types into a Malattia and an Infortunio row. The output file
 * name follows the same pattern as the other monthly reports, with the month added only when it is
 * positive.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.cassaedile;

import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.cedolino.Cedolone;
import it.galrodor.paghe.logic.paghe.CnceMalattia;
import it.galrodor.paghe.logic.paghe.CncePosizionelavoratore;
import it.galrodor.paghe.logic.paghe.MutImpresa;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.html2pdf.components.RowDescValore;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ModelRiepilogoCassaEdile extends ReportModelMese	{
	

	/**
	 * Built once in the constructor; getRowsCe reads its map on every getContext call without
	 * recomputing it.
	 */
	protected Cedolone cedolone = null;
    protected Centrodicosto centroCosto = null;
    
    
    public ModelRiepilogoCassaEdile(Impresa impresa, int mese, int anno) {
        this.impresa = impresa;
        this.mese = mese;
        this.anno = anno;
        // TipoLavoratori.ALL selects every worker type, and the instance uses the impresa, mese
        // and anno assigned just above, so those fields must be set first.
        cedolone = Cedolone.factory(Cedolone.TipoLavoratori.ALL, this.impresa, this.mese, this.anno);
        // Called once here, before getRowsCe reads getMap, so the map is ready when getContext
        // runs.
        cedolone.init();
    }

    @Override
    public String getTemplateName() {
        return "cassa-edile.twig";
    }
    
    @Override
    public String getOutFileName() {
        String name = "riepilogo_cassa_edile_" + impresa.getDenominazione() + "_" + anno;
        if (mese > 0) {
            name += "_" + getMonthName(mese);
        }
        return name;
    }

    @Override
    public Map<String, Object> getContext() {
        // Stays null when the company has no MutImpresa profile, and the template then receives
        // null under num_iscr_ce.
        String numIscrCe = null;
        MutImpresa mutImpresa = MutImpresa.getProfilo(impresa);
        if (mutImpresa != null) {
            numIscrCe = mutImpresa.getCodcassaedile();
        }
        List<RowCassaEdile> rowsCe = getRowsCe();
        List<RowDescValore> rowsDeduz = getRowsDeduz();
        Map<String, Object> context = getDefaultContext();
        context.put("title", "riepilogo cassa edile");
        context.put("num_iscr_ce", numIscrCe);
        context.put("rows_ce", rowsCe);
        context.put("rows_deduz", rowsDeduz);
        return context;
    }

    /**
     * Produces a fixed list of rows in a fixed order, each pairing a label with the employer share
     * (CDAT key) and the worker share (CLAV key). A type missing from the map gives a null cell
     * rather than a zero. The first two rows carry only a worker amount and the last carries only
     * an employer amount.
     */
    private List<RowCassaEdile> getRowsCe() {
        List<RowCassaEdile> rows = new LinkedList<RowCassaEdile>();
        Map<Cedolone.Type, BigDecimal> map = this.cedolone.getMap();
        BigDecimal accFgnLav = map.get(Cedolone.Type.CASSA_EDILE_ACC_FGN);
        // The percentage appears only in the label text; the amount shown is whatever the cedolone
        // holds for CASSA_EDILE_ACC_FGN.
        rows.add(new RowCassaEdile("Accant. fgn (14,20%)", null, accFgnLav));
        BigDecimal accMalInfLav = map.get(Cedolone.Type.CASSA_EDILE_ACC_MAL_INF);
        rows.add(new RowCassaEdile("Accant. malattia e infortunio", null, accMalInfLav));
        BigDecimal apeDat = map.get(Cedolone.Type.CASSA_EDILE_APE_CDAT);
        BigDecimal apeLav = map.get(Cedolone.Type.CASSA_EDILE_APE_CLAV);        
        // Rows with both shares pass the employer value first and the worker value second,
        // matching the RowCassaEdile constructor order.
        rows.add(new RowCassaEdile("APE", apeDat, apeLav));
        BigDecimal formProfDat = map.get(Cedolone.Type.CASSA_EDILE_FORM_PROF_CDAT);
        BigDecimal formProfLav = map.get(Cedolone.Type.CASSA_EDILE_FORM_PROF_CLAV);        
        rows.add(new RowCassaEdile("Formazione professionale", formProfDat, formProfLav));
        BigDecimal adesContrNazDat = map.get(Cedolone.Type.CASSA_EDILE_ADES_CONTR_NAZ_CDAT);
        BigDecimal adesContrNazLav = map.get(Cedolone.Type.CASSA_EDILE_ADES_CONTR_NAZ_CLAV);
        rows.add(new RowCassaEdile("Adesione contrattuale nazionale", adesContrNazDat, adesContrNazLav));
        BigDecimal adesContrTerDat = map.get(Cedolone.Type.CASSA_EDILE_ADES_CONTR_TER_CDAT);
        BigDecimal adesContrTerLav = map.get(Cedolone.Type.CASSA_EDILE_ADES_CONTR_TER_CLAV);
        rows.add(new RowCassaEdile("Adesione contrattuale territoriale", adesContrTerDat, adesContrTerLav));
        BigDecimal prevSocDat = map.get(Cedolone.Type.CASSA_EDILE_PREV_SOC_CDAT);
        BigDecimal prevSocLav = map.get(Cedolone.Type.CASSA_EDILE_PREV_SOC_CLAV);
        rows.add(new RowCassaEdile("Previdenze sociali", prevSocDat, prevSocLav));
        BigDecimal fondoSicDat = map.get(Cedolone.Type.CASSA_EDILE_FONDO_SIC_CDAT);
        BigDecimal fondoSicLav = map.get(Cedolone.Type.CASSA_EDILE_FONDO_SIC_CLAV);
        rows.add(new RowCassaEdile("Fondo sicurezza", fondoSicDat, fondoSicLav));
        BigDecimal vestDat = map.get(Cedolone.Type.CASSA_EDILE_VESTIARIO_CDAT);
        BigDecimal vestLav = map.get(Cedolone.Type.CASSA_EDILE_VESTIARIO_CLAV);
        rows.add(new RowCassaEdile("Vestiario", vestDat, vestLav));
        BigDecimal terrQualSettDat = map.get(Cedolone.Type.CASSA_EDILE_FONDO_TERR_QUALIF_SETT_CDAT);
        BigDecimal terrQualSettLav = map.get(Cedolone.Type.CASSA_EDILE_FONDO_TERR_QUALIF_SETT_CLAV);
        rows.add( new RowCassaEdile("Territoriale qualifica settore", terrQualSettDat, terrQualSettLav) );
        BigDecimal integMalInfDat = map.get(Cedolone.Type.CASSA_EDILE_INTEG_MAL_INF_CDAT);
        BigDecimal integMalInfLav = map.get(Cedolone.Type.CASSA_EDILE_INTEG_MAL_INF_CLAV);
        rows.add(new RowCassaEdile("Integrazione Mal/Inf", integMalInfDat, integMalInfLav));
        BigDecimal svilTerrDat = map.get(Cedolone.Type.CASSA_EDILE_QUOTA_SVIL_TERR_CDAT);
        BigDecimal svilTerrLav = map.get(Cedolone.Type.CASSA_EDILE_QUOTA_SVIL_TERR_CLAV);
        rows.add(new RowCassaEdile("Quota sviluppo territoriale", svilTerrDat, svilTerrLav));
        BigDecimal lavUsDat = map.get(Cedolone.Type.CASSA_EDILE_LAV_USURANTI_CDAT);
        BigDecimal lavUsLav = map.get(Cedolone.Type.CASSA_EDILE_LAV_USURANTI_CLAV);
        rows.add(new RowCassaEdile("Lavori usuranti", lavUsDat, lavUsLav));
        BigDecimal scuolaDat = map.get(Cedolone.Type.CASSA_EDILE_SCUOLA_CDAT);
        BigDecimal scuolaLav = map.get(Cedolone.Type.CASSA_EDILE_SCUOLA_CLAV);
        rows.add(new RowCassaEdile("Scuola edile", scuolaDat, scuolaLav));
        BigDecimal fondoIncOccDat = map.get(Cedolone.Type.CASSA_EDILE_FONDO_INC_OCC_CDAT);
        BigDecimal fondoIncOccLav = map.get(Cedolone.Type.CASSA_EDILE_FONDO_INC_OCC_CLAV);
        rows.add(new RowCassaEdile("Fondo incentivo all'occupazione", fondoIncOccDat, fondoIncOccLav));
        BigDecimal fondoNazPrepDat = map.get(Cedolone.Type.CASSA_EDILE_FONDO_PREPENS_CDAT);
        BigDecimal fondoNazPrepLav = map.get(Cedolone.Type.CASSA_EDILE_FONDO_PREPENS_CLAV);
        rows.add(new RowCassaEdile("Fondo prepensionamento", fondoNazPrepDat, fondoNazPrepLav));  
        BigDecimal fondoSanitDat = map.get(Cedolone.Type.CASSA_EDILE_FONDO_SANIT_CDAT);
        BigDecimal fondoSanitLav = map.get(Cedolone.Type.CASSA_EDILE_FONDO_SANIT_CLAV);
        rows.add(new RowCassaEdile("Fondo sanitario", fondoSanitDat, fondoSanitLav));  
        BigDecimal fondoNormaPremDat = map.get(Cedolone.Type.CASSA_EDILE_FONDO_NORMA_PREM_CDAT);
        BigDecimal fondoNormaPremLav = map.get(Cedolone.Type.CASSA_EDILE_FONDO_NORMA_PREM_CLAV);
        rows.add(new RowCassaEdile("Fondo norma premiale", fondoNormaPremDat, fondoNormaPremLav));  
        BigDecimal fondoRlstDat = map.get(Cedolone.Type.CASSA_EDILE_FONDO_RLST_CDAT);
        BigDecimal fondoRlstLav = map.get(Cedolone.Type.CASSA_EDILE_FONDO_RLST_CLAV);
        rows.add(new RowCassaEdile("Fondo RLST-FRS", fondoRlstDat, fondoRlstLav));
        BigDecimal fondoPrevediDat = map.get(Cedolone.Type.CASSA_EDILE_FONDO_PREVEDI_CDAT);
        BigDecimal fondoPrevediLav = map.get(Cedolone.Type.CASSA_EDILE_FONDO_PREVEDI_CLAV);
        rows.add(new RowCassaEdile("Fondo Prevedi", fondoPrevediDat, fondoPrevediLav));
        BigDecimal fondoRegDat = map.get(Cedolone.Type.CASSA_EDILE_FONDO_REG_CDAT);
        BigDecimal fondoRegLav = map.get(Cedolone.Type.CASSA_EDILE_FONDO_REG_CLAV);
        // The Unicode escape keeps the accented letter in the label regardless of the source file
        // encoding.
        rows.add(new RowCassaEdile("Fondo regolarit\u00e0", fondoRegDat, fondoRegLav));
        BigDecimal creditiDat = map.get(Cedolone.Type.CASSA_EDILE_CREDITI_DAT);
        // Credits have only an employer amount, so the worker column is left null.
        rows.add(new RowCassaEdile("Crediti", creditiDat, null));
        return rows;
    }
    
    /**
     * Always returns exactly two rows, Malattia first and Infortunio second, whether or not any
     * records were found. Each total starts as null and is combined with every record's
     * getConguagliorimborso through MathUtils.sumWithNull across all positions of the month.
     */
    private List<RowDescValore> getRowsDeduz() {
        List<RowDescValore> rows = new LinkedList<RowDescValore>();
        BigDecimal deduzMal = null;
        BigDecimal deduzInf = null;
        // The positions come from the company and the month, independently of the cedolone built
        // in the constructor.
        List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(impresa, mese, anno);
        if (ListUtils.isNotEmpty(posLavList)) {
            for (Posizionelavoratore posLav : posLavList) {
                // The CNCE position of each worker position is looked up and passed straight to
                // both getAll calls below.
                CncePosizionelavoratore cncePosLav = CncePosizionelavoratore.get(posLav);
                // The second argument 1 selects the records whose refunds go into the Malattia
                // total.
                List<CnceMalattia> malList = CnceMalattia.getAll(cncePosLav, 1);
                if (ListUtils.isNotEmpty(malList)) {
                    for (CnceMalattia mal : malList) {
                        deduzMal = MathUtils.sumWithNull(new BigDecimal[]{deduzMal, mal.getConguagliorimborso()});
                    }
                }
                // The second argument 2 selects the records whose refunds go into the Infortunio
                // total, read from the same CNCE position.
                List<CnceMalattia> infList = CnceMalattia.getAll(cncePosLav, 2);
                if (ListUtils.isNotEmpty(infList)) {
                    for (CnceMalattia inf : infList) {
                        deduzInf = MathUtils.sumWithNull(new BigDecimal[]{deduzInf, inf.getConguagliorimborso()});
                    }
                }
            }
        }
        // The labels fix which total goes to which row, so swapping the 1 and 2 codes above would
        // swap the figures under these labels.
        rows.add(new RowDescValore("Malattia", deduzMal));
        rows.add(new RowDescValore("Infortunio", deduzInf));
        return rows;
    }
    
    /**
     * Only stores the field; the cedolone has already been built in the constructor from impresa,
     * mese and anno.
     */
    public void setCentroDiCosto(Centrodicosto centroCosto) {
        this.centroCosto = centroCosto;
    }    
}
