/*
 * Builds the template context for a company's yearly IRAP deduction summary (quadro IS).
 * getContext collects four row lists: a per-worker cost breakdown and an IS2 determination table,
 * both built here from Subordinato.getLavoratori, plus worker and summary rows supplied by the
 * year-specific subclass that factory picks. The protected fillLav helpers copy a value onto a row
 * and also append each non-null value to a per-column list. Those lists are created only on first
 * use, so whether is2Items and is3Items are non-null decides the include_is2 and include_is3
 * flags.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.irap;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.CostoDipendente;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Riepilogo delle deduzioni Irap (quadro IS) di un'impresa.
 *
 */
public abstract class ModelRiepilogoIrap extends ReportModelMese {

  /**
   * annoDenuncia is the tax period the data is read for; annoModello is the form year, which
   * factory sets to annoDenuncia + 1.
   */
  protected int annoDenuncia = 0;
  protected int annoModello = 0;
  protected BigDecimal deduzPersRicSvil = null;

  /**
   * Each list stays null until its fill method first receives a non-null value, so null means no
   * worker had that column. getContext relies on this for is2Items and is3Items.
   */
  protected List<BigDecimal> costoItems = null;
  protected List<BigDecimal> is1Items = null;
  protected List<BigDecimal> is2Items = null;
  protected List<BigDecimal> is3Items = null;
  protected List<BigDecimal> is4Items = null;
  protected List<BigDecimal> is5Items = null;
  protected List<BigDecimal> is7Items = null;
  protected List<BigDecimal> is9Items = null;

  protected static final String IS1_DESC = "IS1 - Contributi assicurativi";
  protected static final String IS4_DESC = "IS4 - Spese per apprendisti, disabili, personale con contratto di formazione e lavoro, addetti alla ricerca e sviluppo";
  protected static final String IS5_DESC = "IS5 - Deduzione di 1.850 euro fino a 5 dipendenti";
  protected static final String IS10_DESC = "IS10 - Totale deduzioni (IS8 - IS9)";

  // TODO: Se l'opzione retributiva per il benefit è stata determinata in base al costo effettivo comprensivo di ferie, TFR, ecc..., allora il costo unilav deve comprendere anche queste voci
  protected static final boolean INCLUDI_FERIE_PERMESSI = false; // SOLITAMENTE FERIE E PERMESSI ANDREBBERO INCLUSI ...MA DIPENDE DALL'OPZIONE FISCALE BENEFIT
  protected static final boolean INCLUDI_RESIDUO_PREC = true;

  /**
   * impresa is the field inherited from ReportModelMese; the row builders and getOutFileName read
   * it.
   */
  public ModelRiepilogoIrap(Impresa impresa, int anno, int annoModello) {
    this.impresa = impresa;
    annoDenuncia = anno;
    this.annoModello = annoModello;
  }

  @Override
  public String getTemplateName() {
    return "riepilogo-irap.twig";
  }

  @Override
  public String getOutFileName() {
    // For example, annoModello 2024 and denomination D give "2024_D_report_annuo_irap".
    return annoModello + "_" + impresa.getDenominazione() + "_report_annuo_irap";
  }

  @Override
  public Map<String, Object> getContext() {
    // All four row lists are built before the include flags are read below. As a result, the flags
    // reflect any fill calls made while the rows were built, including those in the subclass
    // methods.
    final List<RowIrapSubDetermCosto> rowsDetermCosto = this.getRowsDetermCostoLav();
    final List<RowIrapSubDetermIs2> rowsDetermIs2 = this.getRowsDetermCostoIs2();
    final List<RowIrapSub> rowsLavoratori = this.getRowsLavoratori();
    final List<RowIrapRiepilogo> rowsRiepilogo = this.getRowsRiepilogo();
    final Map<String, Object> context;
    context = this.getDefaultContext();
    context.put("title", "riepilogo deduzioni irap " + annoModello);
    context.put("periodo_imposta", annoDenuncia);
    context.put("determ_costo_rows", rowsDetermCosto);
    context.put("determ_is2_rows", rowsDetermIs2);
    context.put("lavoratore_rows", rowsLavoratori);
    context.put("riepilogo_rows", rowsRiepilogo);
    // The test is for null, not for emptiness. After clearTots a list is empty but still non-null,
    // so the flag stays true once the list has been created.
    context.put("include_is2", is2Items != null);
    context.put("include_is3", is3Items != null);
    return context;
  }

      
  protected abstract List<RowIrapRiepilogo> getRowsRiepilogo();

  protected abstract List<RowIrapSub> getRowsLavoratori();

  /**
   * Restituisce l'insieme dei dati di supporto in riferimento al subordinato presi dagli anagrafici
   * @return
   */
  private List<RowIrapSubDetermCosto> getRowsDetermCostoLav() {
    // Returns one row per worker listed for annoDenuncia, or an empty list when there are none.
    final List<RowIrapSubDetermCosto> rows = new ArrayList<>();
    final List<Subordinato> subordinati = Subordinato.getLavoratori(impresa, annoDenuncia); // TODO contemplare i dipendenti licenziati tardivamente (che non compaiono in questo elenco)
    if (ListUtils.isNotEmpty(subordinati)) {
      for (Subordinato sub : subordinati) {
        final IrapDataSubordinato irapData = new IrapDataSubordinato(sub);
        // Map.get on this map yields null for any index it lacks, and that null is passed
        // unchanged to the row setters below.
        final Map<CostoDipendente.Index, BigDecimal> mapTot = irapData.getMapCostoLavoroTot(annoDenuncia, INCLUDI_FERIE_PERMESSI, INCLUDI_RESIDUO_PREC); // TODO: Se l'opzione retributiva per il benefit è stata determinata in base al costo effettivo comprensivo di ferie, allora il costo unilav deve comprendere anche ferie, permessi e accantonamenti
        // The flag stays false when there is no Posizionefiscaleannopagato. It becomes true only
        // when that record has a non-null gglavoro.
        boolean isDatiIncompleti = false;
        final Posizionefiscaleanno pfa = Posizionefiscaleanno.get(sub.getToLavoratore(), annoDenuncia);
        final Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get(pfa);
        if(pfaPagato!=null) {
          isDatiIncompleti = pfaPagato.getGglavoro() != null;
          // TODO Specializzare questa cosa
        }
        final BigDecimal costoRetribLorda = mapTot.get(CostoDipendente.Index.COSTO_RETRIB_LORDA);
        final BigDecimal costoContribDat = mapTot.get(CostoDipendente.Index.COSTO_CONTRIB_DAT);
        final BigDecimal costoTfrAccant = mapTot.get(CostoDipendente.Index.COSTO_TFR_ACCANT);
        final BigDecimal costoFeriePerm = mapTot.get(CostoDipendente.Index.COSTO_FERIE_PERMESSI);
        final RowIrapSubDetermCosto row = new RowIrapSubDetermCosto(sub);
        row.setIsDatiIncompleti(isDatiIncompleti);
        row.setRetribuzioneLorda(costoRetribLorda);
        row.setContributiDatore(costoContribDat);
        row.setTfrAccantonato(costoTfrAccant);
        row.setFeriePermessi(costoFeriePerm);
        rows.add(row);
      }
    }
    return rows;
  }

  /**
   * Restituisce l'insieme dei dati per determinare la deduzione IS2
   * @return
   */
  private List<RowIrapSubDetermIs2> getRowsDetermCostoIs2() {
    // Walks the same worker list as getRowsDetermCostoLav, so both tables hold one row per worker.
    final List<RowIrapSubDetermIs2> rows = new ArrayList<>();
    final List<Subordinato> subordinati =  Subordinato.getLavoratori(impresa, annoDenuncia);
    if (ListUtils.isNotEmpty(subordinati)) {
      for (Subordinato sub : subordinati) {
        final Date dataAss = sub.getAssunzionedata();
        final Date dataCess = sub.getCessazionedata();
        final BigDecimal percPtMedia = sub.getPercPartTimeMedia(annoDenuncia); // null corrisponde a 100%
        final IrapDataSubordinato irapData = new IrapDataSubordinato(sub);
        // base is 7500, or 13500 for women and workers under 35. getIs2DeduzioneForfettaria
        // computes base/365 × Irpef days × percPtMedia, and only for workers subject to Irap or on
        // a permanent contract; otherwise is2 is null. With 365 Irpef days, the result is base ×
        // percPtMedia.
        final int base = irapData.getBaseDeduzForfettaria(annoDenuncia);
        final BigDecimal ggIrpefAnno = irapData.getGiorniIrpef(annoDenuncia);
        final BigDecimal is2 = irapData.getIs2DeduzioneForfettaria(annoDenuncia);
        final RowIrapSubDetermIs2 row = new RowIrapSubDetermIs2(sub);
        row.setGgIrpef(ggIrpefAnno);
        row.setPercPtMedia(percPtMedia);
        row.setBase(base);
        row.setIs2(is2);
        // dal and al are set only when hiring or termination falls inside the tax year; otherwise
        // the row leaves them unset.
        if (dataAss != null && DateUtils.getYear(dataAss) == annoDenuncia) {
          row.setDal(dataAss);
        }
        if (dataCess != null && DateUtils.getYear(dataCess) == annoDenuncia) {
          row.setAl(dataCess);
        }
        rows.add(row);
      }
    }
    return rows;
  }

  /**
   * The qualifica code is written only when q3 exists; otherwise the row keeps its previous value.
   */
  protected void fillLavQ3(RowIrapSub row, InpsQualifica3 q3) {
    if (q3 != null) {
      row.setQualifica3(q3.getIdinpsqualifica3());
    }
  }

  protected void fillLavGiorni(RowIrapSub row, BigDecimal ggIrpef) {
    row.setGiorniIrpef(ggIrpef);
  }

  /**
   * The cost goes both on the row and into costoItems, which the subclass can use for column
   * totals; a null cost changes neither.
   */
  protected void fillLavCosto(RowIrapSub row, BigDecimal costo) {
    if (costo != null) {
      row.setCosto(costo);
      if (costoItems == null) {
        costoItems = new ArrayList<>();
      }
      costoItems.add(costo);
    }
  }

  protected void fillLavIs1(RowIrapSub row, BigDecimal is1) {
    if (is1 != null) {
      row.setIs1(is1);
      if (is1Items == null) {
        is1Items = new ArrayList<>();
      }
      is1Items.add(is1);
    }
  }

  /**
   * Creating is2Items here is what turns include_is2 on in getContext.
   */
  protected void fillLavIs2(RowIrapSub row, BigDecimal is2) {
    if (is2 != null) {
      row.setIs2(is2);
      if (is2Items == null) {
        is2Items = new ArrayList<>();
      }
      is2Items.add(is2);
    }
  }

  /**
   * Creating is3Items here is what turns include_is3 on in getContext.
   */
  protected void fillLavIs3(RowIrapSub row, BigDecimal is3) {
    if (is3 != null) {
      row.setIs3(is3);
      if (is3Items == null) {
        is3Items = new ArrayList<>();
      }
      is3Items.add(is3);
    }
  }

  protected void fillLavIs4(RowIrapSub row, BigDecimal is4) {
    if (is4 != null) {
      row.setIs4(is4);
      if (is4Items == null) {
        is4Items = new ArrayList<>();
      }
      is4Items.add(is4);
    }
  }

  protected void fillLavIs5(RowIrapSub row, BigDecimal is5) {
    if (is5 != null) {
      row.setIs5(is5);
      if (is5Items == null) {
        is5Items = new ArrayList<>();
      }
      is5Items.add(is5);
    }
  }

  protected void fillLavIs7(RowIrapSub row, BigDecimal is7) {
    if (is7 != null) {
      row.setIs7(is7);
      if (is7Items == null) {
        is7Items = new ArrayList<>();
      }
      is7Items.add(is7);
    }
  }

  protected void fillLavIs9(RowIrapSub row, BigDecimal is9) {
    if (is9 != null) {
      row.setIs9(is9);
      if (is9Items == null) {
        is9Items = new ArrayList<>();
      }
      is9Items.add(is9);
    }
  }

  /**
   * Unlike the other fill methods, this one collects no running list, so the total deductions are
   * not accumulated for a column total.
   */
  protected void fillLavTotDeduzioni(RowIrapSub row, BigDecimal totDeduzioni) {
    if (totDeduzioni != null) {
      row.setTotaleDeduzioni(totDeduzioni);
    }
  }

  /**
   * Empties the lists without setting them back to null; ListUtils.clear is given each list even
   * when it is still null.
   */
  protected void clearTots() {
    ListUtils.clear(costoItems);
    ListUtils.clear(is1Items);
    ListUtils.clear(is2Items);
    ListUtils.clear(is3Items);
    ListUtils.clear(is4Items);
    ListUtils.clear(is5Items);
    ListUtils.clear(is7Items);
    ListUtils.clear(is9Items);
  }

  public static ModelRiepilogoIrap factory(Impresa impresa, int annoDenuncia) {
    ModelRiepilogoIrap model = null;
    // For example, tax year 2022 gives form year 2023 and ModelRiepilogoIrap2023, while tax year
    // 2021 gives 2022 and ModelRiepilogoIrap2021.
    final int annoModello = annoDenuncia + 1; // Il modello prende l'anno successivo al periodo d'imposta
    if (annoModello >= 2023) {
      model = new ModelRiepilogoIrap2023(impresa, annoDenuncia, annoModello);
    } else {
      model = new ModelRiepilogoIrap2021(impresa, annoDenuncia, annoModello);
    }
    return model;
  }

}
