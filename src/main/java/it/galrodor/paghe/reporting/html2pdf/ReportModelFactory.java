/*
 * Builds the report model that matches a requested report type, subject and period, so callers get
 * a ready model without knowing the concrete class. Each overload takes a different subject: a
 * company with a date range or a month/year, a worker, a natural person, a cost centre, or a
 * company filtered by a code string. Each one compares the type against a chain of equality tests,
 * builds the matching model, and then stamps the type and subject data on it; an unmatched type
 * yields null. Annual types have their month forced to 0 first. The company and worker month/year
 * overloads then look up simulation positions for the period and pass them to checkSimulazioni,
 * which warns the user.
 */
package it.galrodor.paghe.reporting.html2pdf;

import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.reporting.html2pdf.calendario.ModelRiepilogoMensileCalendarioPresenze;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelAnagLavoratori;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelElencoLavoratori;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelImpostaRivalutazioneTfr;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelInail;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelRateiAnalitici;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelRetribuzioniMensili;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelRiepilogoAnnuale;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelRiepilogoAnnualeDettagliato;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelRiepilogoLavDomAnno;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelRiepilogoLavDomMese;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelRiepilogoMensile;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelRiepilogoMensileDettagliato;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelRiepilogoPeriodoDettagliato;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelTrattamentoIntegrativo;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelVersamentiFondiAnnuale;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelVersamentiFondiMensile;
import it.galrodor.paghe.reporting.html2pdf.impresa.assenteismo.ModelRiepilogoMensileAssenteismo;
import it.galrodor.paghe.reporting.html2pdf.impresa.cassaedile.ModelRiepilogoCassaEdile;
import it.galrodor.paghe.reporting.html2pdf.impresa.costodipendenti.ModelCostoDipendenti;
import it.galrodor.paghe.reporting.html2pdf.impresa.incrementooccupazionale.ModelIncrementoOccupazionale;
import it.galrodor.paghe.reporting.html2pdf.impresa.irap.ModelRiepilogoIrap;
import it.galrodor.paghe.reporting.html2pdf.impresa.isa.ModelRiepilogoIsa;
import it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile.ModelNotaContabile;
import it.galrodor.paghe.reporting.html2pdf.lavoratore.detrazioni.ModelDetrazioniLavoratore;
import it.galrodor.paghe.reporting.html2pdf.lavoratore.risultanze730.ModelRisultanze730Lavoratore;
import it.galrodor.paghe.reporting.html2pdf.tfr.ModelProspettoTfrImpresa;
import it.galrodor.paghe.reporting.html2pdf.tfr.ModelProspettoTfrLavoratore;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * Holds no state and every method is static; the compile-time type of the second argument selects
 * the overload, so passing a Lavoratore or a Centrodicosto reaches different report types.
 */
public class ReportModelFactory {

    /**
     * Date-range variant for the three reports that cover an arbitrary TimeInterval instead of a
     * month. It returns null when tipo or impresa is null, or when tipo is none of those three. It
     * runs no simulation check.
     */
    public static ReportModel factory(TipoReport tipo, Impresa impresa, TimeInterval timeInterval, PanelDiagnostica panelDiag) {
        ReportModel model = null;
        if (tipo != null && impresa != null) { 
            if (tipo.equals(TipoReport.IMPRESA_MENSILE_COSTO_DIPENDENTI)) {
                model = new ModelCostoDipendenti(impresa, timeInterval);
            } else 
            if (tipo.equals(TipoReport.IMPRESA_INCREMENTO_OCCUPAZIONALE) ) {  
                model = new ModelIncrementoOccupazionale(impresa, timeInterval);              
            } else
            if (tipo.equals(TipoReport.IMPRESA_PERIODO_DETTAGLIATO) ) {  
                model = new ModelRiepilogoPeriodoDettagliato(impresa, timeInterval);               
            } 
            // Type and company are recorded after construction because one model class can back
            // several report types, and only this setter tells the model which one was requested.
            if (model != null) {
                model.setTipoReport(tipo);
                model.setImpresa(impresa);
            }            
        }
        return model;
    }

    /**
     * Month/year variant for company-wide reports. It returns null when tipo or impresa is null or
     * tipo has no branch below. The GalrodorException is declared here for callers to handle.
     */
    public static ReportModel factory(TipoReport tipo, Impresa impresa, int anno, int mese, PanelDiagnostica panelDiag) throws GalrodorException {
        ReportModel model = null;
        if (tipo != null && impresa != null) {
            // For example, IMPRESA_ANNUALE_SINTETICO requested with mese 7 continues with mese 0;
            // that zero also reaches the simulation lookup at the end. Monthly types keep the
            // caller's month.
            if (tipo.isAnnuale()) {
                mese = 0;
            }
            if (tipo.equals(TipoReport.IMPRESA_ANNUALE_SINTETICO)) {
                model = new ModelRiepilogoAnnuale(ReportModel.TipoSogg.IMPRESA, impresa, anno);
            } else if (tipo.equals(TipoReport.IMPRESA_ANNUALE_DETTAGLIATO)) {
                model = new ModelRiepilogoAnnualeDettagliato(impresa, anno);
            } else if (tipo.equals(TipoReport.IMPRESA_ANNUALE_IRAP)) {
                model = ModelRiepilogoIrap.factory(impresa, anno);
            } else if (tipo.equals(TipoReport.IMPRESA_ANNUALE_PROSPETTO_TFR)) {
                model = new ModelProspettoTfrImpresa(impresa, anno);
            } else if (tipo.equals(TipoReport.IMPRESA_ANNUALE_ISA)) {
                model = new ModelRiepilogoIsa(impresa, anno);
            } else if (tipo.equals(TipoReport.IMPRESA_MENSILE_RATEI_ANALITICI)) {
                // This constructor takes mese before anno, as do ModelRiepilogoMensileAssenteismo
                // and ModelRiepilogoCassaEdile, while the other monthly models take anno first.
                // Both are int, so swapping them still compiles.
                model = new ModelRateiAnalitici(impresa, mese, anno);
            } else if (tipo.equals(TipoReport.IMPRESA_MENSILE_SINTETICO)) {
                model = new ModelRiepilogoMensile(impresa, anno, mese);
            } else if (tipo.equals(TipoReport.IMPRESA_MENSILE_DETTAGLIATO)) {
                model = new ModelRiepilogoMensileDettagliato(impresa, anno, mese);
            } else if (tipo.equals(TipoReport.IMPRESA_ANNUALE_ELENCO_LAVORATORI)) {
                model = new ModelElencoLavoratori(impresa, anno);
            } else if (tipo.equals(TipoReport.IMPRESA_MENSILE_ELENCO_LAVORATORI)) {
                model = new ModelElencoLavoratori(impresa, anno, mese);
            } else if (tipo.equals(TipoReport.IMPRESA_MENSILE_RETRIBUZIONI_MENSILI)) {
                model = new ModelRetribuzioniMensili(impresa, anno, mese);
            } else if (tipo.equals(TipoReport.IMPRESA_MENSILE_VERSAMENTI_FONDI)) {
                model = new ModelVersamentiFondiMensile(impresa, anno, mese);
            } else if (tipo.equals(TipoReport.IMPRESA_ANNUALE_VERSAMENTI_FONDI)) {
                model = new ModelVersamentiFondiAnnuale(impresa, anno);
            } else if (tipo.equals(TipoReport.IMPRESA_TRATT_INTEGR)) {
                model = new ModelTrattamentoIntegrativo(impresa, anno);
            } else if (tipo.equals(TipoReport.IMPRESA_ANNUALE_NOTA_CONTABILE)) {
                // Only the nota contabile models receive the diagnostics panel, in both their
                // annual and monthly forms.
                model = new ModelNotaContabile(impresa, anno, panelDiag);
            } else if (tipo.equals(TipoReport.IMPRESA_MENSILE_NOTA_CONTABILE)) {
                model = new ModelNotaContabile(impresa, anno, mese, panelDiag);
            } else if (tipo.equals(TipoReport.IMPRESA_MENSILE_ASSENTEISMO)) {
                model = new ModelRiepilogoMensileAssenteismo(impresa, mese, anno);
            } else if (tipo.equals(TipoReport.IMPRESA_MENSILE_CALENDARIO_PRESENZE)) {
                model = new ModelRiepilogoMensileCalendarioPresenze(impresa, anno, mese);
            } else if (tipo.equals(TipoReport.IMPRESA_MENSILE_CASSA_EDILE)) {
                model = new ModelRiepilogoCassaEdile(impresa, mese, anno);
            } else if (tipo.equals(TipoReport.IMPRESA_ANNUALE_IMPOSTA_RIVALUTAZIONE_TFR)) {
                model = new ModelImpostaRivalutazioneTfr(impresa, anno);
            } else if (tipo.equals(TipoReport.IMPRESA_ANAGRAFICA_LAVORATORI)) {
                model = new ModelAnagLavoratori(impresa);
            } else if (tipo.equals(TipoReport.IMPRESA_LAV_DOMESTICO_MESE)) {
                // The domestic-work models are also used for a single worker; for the company-wide
                // report the worker argument is null.
                model = new ModelRiepilogoLavDomMese(ReportModel.TipoSogg.IMPRESA, impresa, null, anno, mese);
            } else if (tipo.equals(TipoReport.IMPRESA_LAV_DOMESTICO_ANNO)) {
                model = new ModelRiepilogoLavDomImpresaAnno(impresa, null, anno);
            } else if (tipo.equals(TipoReport.IMPRESA_ANNUALE_INAIL)) {
                model = new ModelInail(impresa, anno);
            } 
            if (model != null) {
                model.setTipoReport(tipo);
                model.setImpresa(impresa);
            }
            // The check sits inside the null guard but outside the model test, so the simulation
            // warning can appear even when this call returns null for an unmapped type.
            checkSimulazioni(Posizionelavoratore.getAllSimulazioni(impresa, mese, anno));
        }
        return model;
    }

    /**
     * Per-worker reports. The company always comes from the worker's own getToImpresa, never from
     * the caller. The result is null when tipo or lavoratore is null or tipo is unmapped.
     */
    public static ReportModelMese factory(TipoReport tipo, Lavoratore lavoratore, int anno, int mese) {
        ReportModelMese model = null;
        if (tipo != null && lavoratore != null) {
            if (tipo.isAnnuale()) {
                mese = 0;
            }
            Impresa impresa = lavoratore.getToImpresa();
            Parasubordinato.OpzioneReportParasub opzionePrasub = Parasubordinato.OpzioneReportParasub.UNDEFINED;
            if (tipo.equals(TipoReport.LAVORATORE_ANNUALE)) {
                ModelRiepilogoAnnuale modelAnn;
                modelAnn = new ModelRiepilogoAnnuale(ReportModel.TipoSogg.LAVORATORE, impresa, anno);
                modelAnn.setLavoratore((lavoratore));
                model = modelAnn;
            } else if (tipo.equals(TipoReport.LAVORATORE_TFR)) {
                // The TFR statement covers the span from hire date to cessation date. For a worker
                // with no cessation date the span ends today; anno is passed on separately.
                Date dataInizio = lavoratore.getAssunzionedata();
                Date dataFine = lavoratore.getCessazionedata();
                if (dataFine == null) {
                    dataFine = DateUtils.getTodayDate();
                }
                model = new ModelProspettoTfrLavoratore(impresa, lavoratore, dataInizio, dataFine, anno); 
            } else if (tipo.equals(TipoReport.LAVORATORE_ANNUALE_RISULTANZE_730)) {
                ModelRisultanze730Lavoratore modelAnn;
                modelAnn = new ModelRisultanze730Lavoratore(impresa, lavoratore, anno);
                model = modelAnn;
            } else if (tipo.equals(TipoReport.LAVORATORE_ANNUALE_DETRAZIONI)) {
                ModelDetrazioniLavoratore modelAnn;
                modelAnn = new ModelDetrazioniLavoratore(impresa, lavoratore, anno);
                model = modelAnn;
            } else if (tipo.equals(TipoReport.LAVORATORE_MENSILE_CALENDARIO_PRESENZE)) {
                model = new ModelRiepilogoMensileCalendarioPresenze(impresa, lavoratore, anno, mese);
            } else if (tipo.equals(TipoReport.LAVORATORE_DOMESTICO_MESE)) {
                model = new ModelRiepilogoLavDomMese(ReportModel.TipoSogg.LAVORATORE, impresa, lavoratore, anno, mese);
            } else if (tipo.equals(TipoReport.LAVORATORE_DOMESTICO_ANNO)) {
                ModelRiepilogoLavDomAnno modelAnn;
                modelAnn = new ModelRiepilogoLavDomAnno(impresa, lavoratore, anno);
                model = modelAnn;
            } else if (tipo.equals(TipoReport.DOMANDA_BONUS_NATALE)) {
                ModelDomandaBonusNatale modelAnn;
                modelAnn = new ModelDomandaBonusNatale(impresa, lavoratore, anno);
                model = modelAnn;
            } else if (tipo.equals(TipoReport.DICRESP1)) {
                model = new ModelDichResp1(impresa, lavoratore, anno);
            } else if (tipo.equals(TipoReport.DICRESP2)) {
                model = new ModelDichResp2(impresa, lavoratore, anno);
            } else if (tipo.equals(TipoReport.DICRESP3)) {
                model = new ModelDichResp3(impresa, lavoratore, anno);
            } else if (tipo.equals(TipoReport.DICRESP4)) {
                model = new ModelDichResp4(impresa, lavoratore, anno);
            } else if (tipo.equals(TipoReport.DICRESP5)) {
                model = new ModelDichResp5(impresa, lavoratore, anno);
            } 
            // Unlike the company overload, this one also writes mese and anno onto the model, so
            // an annual type ends up with mese 0 and getPeriodoStr prints "Anno <anno>".
            if (model != null) {
                model.setTipoReport(tipo);
                model.setMese(mese);
                model.setAnno(anno);
                model.setImpresa(impresa);
            }
            // The simulation lookup is scoped to this worker and uses the normalised month.
            checkSimulazioni(Posizionelavoratore.getAllSimulazioni(lavoratore, mese, anno));
        }
        return model;
    }

        
    /**
     * Natural-person reports: only PERSONAFISICA_ANNUALE is mapped. The model gets no company
     * (null is passed) and pf is attached through setPersonaFisica. pf itself is not checked, so a
     * null person still produces a model.
     */
    public static ReportModelMese factory(TipoReport tipo, Personafisica pf, int anno, int mese) {
        ReportModelMese model = null;
        if (tipo != null) {
            if (tipo.isAnnuale()) {
                mese = 0;
            }
            if (tipo.equals(TipoReport.PERSONAFISICA_ANNUALE)) {
                ModelRiepilogoAnnuale modelAnn;
                modelAnn = new ModelRiepilogoAnnuale(ReportModel.TipoSogg.PERSONA, null, anno);
                modelAnn.setPersonaFisica(pf);
                model = modelAnn;
            } 
            if (model != null) {
                model.setTipoReport(tipo);
            }
        }
        return model;
    }

    /**
     * Date-range variant for a cost centre. There is no null guard: both centroCosto and tipo are
     * dereferenced, so callers must pass non-null values. The company-level model is narrowed to
     * the cost centre via setCentroDiCosto.
     */
    public static ReportModel factory(TipoReport tipo, Centrodicosto centroCosto, TimeInterval timeInterval) {
        ReportModel model = null;
        Impresa impresa = centroCosto.getToImpresa();
        if (tipo.equals(TipoReport.CENTROCOSTO_PERIODO_DETTAGLIATO)) {
            ModelRiepilogoPeriodoDettagliato modelMens;
            modelMens = new ModelRiepilogoPeriodoDettagliato(impresa, timeInterval);
            modelMens.setCentroDiCosto(centroCosto);
            model = modelMens;
        }
        if (model != null) {
            model.setTipoReport(tipo);
        }
        return model;

    }
    public static ReportModelMese factory(TipoReport tipo, Centrodicosto centroCosto, int anno, int mese) {
        ReportModelMese model = null;
        if (tipo != null && centroCosto != null) {
            if (tipo.isAnnuale()) {
                mese = 0;
            }
            Impresa impresa = centroCosto.getToImpresa();
            // Each cost-centre report reuses the company model built for the owning company and
            // narrows it with setCentroDiCosto. Afterwards only the type is stamped, and no
            // simulation check runs for cost centres.
            if (tipo.equals(TipoReport.CENTROCOSTO_ANNUALE_SINTETICO)) {
                ModelRiepilogoAnnuale modelAnn;
                modelAnn = new ModelRiepilogoAnnuale(ReportModel.TipoSogg.CENTRO_COSTO, impresa, anno);
                modelAnn.setCentroDiCosto(centroCosto);
                model = modelAnn;
            } else if (tipo.equals(TipoReport.CENTROCOSTO_ANNUALE_DETTAGLIATO)) {
                ModelRiepilogoAnnualeDettagliato modelAnn;
                modelAnn = new ModelRiepilogoAnnualeDettagliato(impresa, anno);
                modelAnn.setCentroDiCosto(centroCosto);
                model = modelAnn;
            } else if (tipo.equals(TipoReport.CENTROCOSTO_ANNUALE_ELENCO_LAVORATORI)) {
                ModelElencoLavoratori modelElencoLav;
                modelElencoLav = new ModelElencoLavoratori(impresa, anno);
                modelElencoLav.setCentroDiCosto(centroCosto);
                model = modelElencoLav;
            } else if (tipo.equals(TipoReport.CENTROCOSTO_MENSILE_ELENCO_LAVORATORI)) {
                ModelElencoLavoratori modelElencoLav;
                modelElencoLav = new ModelElencoLavoratori(impresa, anno, mese);
                modelElencoLav.setCentroDiCosto(centroCosto);
                model = modelElencoLav;
            } else if (tipo.equals(TipoReport.CENTROCOSTO_MENSILE_SINTETICO)) {
                ModelRiepilogoMensile modelMens;
                modelMens = new ModelRiepilogoMensile(impresa, anno, mese);
                modelMens.setCentroDiCosto(centroCosto);
                model = modelMens;
            } else if (tipo.equals(TipoReport.CENTROCOSTO_MENSILE_DETTAGLIATO)) {
                ModelRiepilogoMensile modelMens;
                // The detailed model is held in a ModelRiepilogoMensile variable; this compiles
                // only because it is a subtype, so both branches share the same setCentroDiCosto
                // call.
                modelMens = new ModelRiepilogoMensileDettagliato(impresa, anno, mese);
                modelMens.setCentroDiCosto(centroCosto);
                model = modelMens;
            } else if (tipo.equals(TipoReport.CENTROCOSTO_MENSILE_EDILIZIA)) {
                // As with the company cassa edile report, this constructor takes mese before anno.
                ModelRiepilogoCassaEdile modelMens;
                modelMens = new ModelRiepilogoCassaEdile(impresa, mese, anno);
                modelMens.setCentroDiCosto(centroCosto);
                model = modelMens;
            } 
            if (model != null) {
                model.setTipoReport(tipo);
            }
        }
        return model;
    }

    /**
     * Variant that filters a company report by the pat string. An empty pat returns null before
     * tipo is read; otherwise tipo is dereferenced unguarded and must be non-null. Only the annual
     * sintetico, dettagliato and INAIL types are mapped here.
     */
    public static ReportModelMese factory(TipoReport tipo, Impresa impresa, String pat, int anno, int mese) {
        ReportModelMese model = null;
        if (StringUtils.isNotEmpty(pat)) {
            if (tipo.isAnnuale()) {
                mese = 0;
            }
            if (tipo.equals(TipoReport.IMPRESA_ANNUALE_SINTETICO)) {
                ModelRiepilogoAnnuale modelAnn;
                modelAnn = new ModelRiepilogoAnnuale(ReportModel.TipoSogg.PAT, impresa, anno);
                modelAnn.setPat(pat);
                model = modelAnn;
            } else if (tipo.equals(TipoReport.IMPRESA_ANNUALE_DETTAGLIATO)) {
                ModelRiepilogoAnnualeDettagliato modelAnn;
                modelAnn = new ModelRiepilogoAnnualeDettagliato(impresa, anno);
                modelAnn.setPat(pat);
                model = modelAnn;
            } else if (tipo.equals(TipoReport.IMPRESA_ANNUALE_INAIL)) {
                ModelInail modelInail;
                modelInail = new ModelInail(impresa, anno);
                modelInail.setPat(pat);
                model = modelInail;
            } 
            // The period is stamped explicitly here as well, so annual types end with mese 0 on
            // the model.
            if (model != null) {
                model.setTipoReport(tipo);
                model.setMese(mese);
                model.setAnno(anno);
                model.setImpresa(impresa);
            }
        }
        return model;
    }

    /**
     * Does nothing when the list has no entries. Otherwise it joins a fixed header with one line
     * per position, showing the worker's surname and name and the reference month/year. Two
     * simulations therefore give the header plus two "- name (period)" lines, shown in a single
     * warning.
     */
    public static void checkSimulazioni(List<Posizionelavoratore> posLavSimList) {
        if (ListUtils.isNotEmpty(posLavSimList)) {
            String msg;
            msg = "Attenzione: per il periodo selezionato sono presenti delle posizioni di simulazione:";
            for (Posizionelavoratore posLav : posLavSimList) {
                msg += Consts.NEW_LINE + "- " + posLav.getToLavoratore().getCognomeNome() + " (" + posLav.getMeseAnnoRiferimento() + ")";
            }
            Global.showWarning(msg);
        }
    }

}
