package it.galrodor.paghe.reporting.html2pdf.impresa.irap;

import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.CostoDipendente;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizioneinailanno;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Adds the IS-section deductions to the per-worker cost breakdown inherited from CostoDipendente.
 */
public class IrapDataSubordinato extends CostoDipendente {

  // Base per IS2
  private static int BASE_DEDUZ_FORF_STANDARD = 7500; // nota IS2
  private static int BASE_DEDUZ_FORF_FEMM_O_MINORE_35 = 13500; // nota IS2

  public IrapDataSubordinato(Subordinato sub) {
    super(sub);
  }

  /******************************/
  /** Inizio - quadro is **/
  /******************************/

  /**
   * Contributi assicurativi obbligatori versati nell'esercizio (premio INAIL).
   * @param anno
   * @return
   */
  public BigDecimal getIs1ContributiAssicurativi(int anno) {
    BigDecimal is1 = null;
    Posizioneinailanno posInail = Posizioneinailanno.get(sub.getToLavoratore(), anno);
    if (posInail != null) {
      is1 = posInail.getPremio();
    }
    return is1;
  }

  /**
   * La deduzione forfettaria è determinata su base giornaliera, in proporzione ai giorni Irpef e alla percentuale media di part-time.
   * @param anno
   * @return
   */
  public BigDecimal getIs2DeduzioneForfettaria(int anno) {
    BigDecimal is2 = null;
    if (sub.isSoggettoIrap() || sub.isTempoIndeterminato()) { // solo se soggetto Irap o assunto a tempo indeterminato
      BigDecimal ggIrpefAnno = this.getGiorniIrpef(anno);
      BigDecimal percPtMedia = sub.getPercPartTimeMedia(anno);
      int base = getBaseDeduzForfettaria(anno);
      is2 = MathUtils.divide(base, 365);
      // A null day count or part-time factor is handled by multiplyWithNull; a null factor
      // elsewhere is read as 100%.
      is2 = MathUtils.multiplyWithNull(is2, ggIrpefAnno);
      is2 = MathUtils.multiplyWithNull(is2, percPtMedia);
    }
    return is2;
  }

  /**
   * Giorni di lavoro nell'anno ai fini Irpef.
   * @param anno
   * @return
   */
  public BigDecimal getGiorniIrpef(int anno) {
    BigDecimal giorni = null;
    Posizionefiscaleannodetraz pfaDetraz = Posizionefiscaleannodetraz.get(sub.getToLavoratore(), anno);
    if (pfaDetraz != null) {
      giorni = Conversion.toBigDecimal(pfaDetraz.fetchGgLavoroAnno(12));
    }
    return giorni;
  }

  /**
   * Preleva l'importo base della deduzione forfettaria (maggiorato per donne e under 35).
   * @param annoImposta
   * @return
   */
  public int getBaseDeduzForfettaria(int annoImposta) {
    int base = BASE_DEDUZ_FORF_STANDARD;
    if (this.isFemminaOrMinoreDi35Anni(annoImposta)) {
      base = BASE_DEDUZ_FORF_FEMM_O_MINORE_35;
    }
    return base;
  }

  protected boolean isFemminaOrMinoreDi35Anni(int annoImposta) {
    boolean b = false;
    // Age is taken on today's day and month, carried back to the tax year.
    final int eta = sub.getToPersonafisica_2().getEta(DateUtils.getTodayDate())
        - (DateUtils.getAnnoCorrente() - annoImposta);
    // Either condition alone selects the higher base.
    if (sub.getToLavoratore().isFemmina() || eta < 35) {
      b = true;
    }
    return b;
  }

  /**
   * Somma dei contributi a carico del datore di lavoro (IS3)
   * @param anno
   * @return
   */
  public BigDecimal getIs3ContribDatore(int anno) {
    BigDecimal is3 = null;
    if (sub.isSoggettoIrap() || sub.isTempoIndeterminato()) { // solo se soggetto Irap o assunto a tempo indeterminato
      List<Posizionesubordinato> posSubList = Posizionesubordinato.getList(sub, anno);
      if (ListUtils.isNotEmpty(posSubList)) {
        for (Posizionesubordinato posSub : posSubList) {
          BigDecimal contributiDat = this.getContributiDatore(posSub);
          is3 = MathUtils.sumWithNull(is3, contributiDat);
        }
      }
    }
    return is3;
  }
  /**
   * COSTO DEL LAVORO: Deduzione delle spese per apprendisti, disabili, personale con contratto di formazione e lavoro ed assimilati (IS4)
   * @param anno
   * @return
   */
  public BigDecimal getIs4CostoLavoro(int anno, boolean includiFeriePermessi, boolean includiResiduoPrec) {
    BigDecimal costoTot = null;
    // Only apprentices, disabled workers, and training or insertion contracts get a cost; all
    // others return null.
    boolean b = false;
    Personafisica pf = sub.getToPersonafisica_2();
    if (sub.getToInpsQualifica1().isApprendista()) {
      b = true;
    } else if (pf.isDisabile()) {
      b = true;
    } else if (sub.getToInpsTipocontribuzione().isFormazioneLav()) { // assimilati al personale con contratto di formazione e lavoro
      b = true;
    } else if (sub.getToInpsTipocontribuzione().isContrattoDiInserimento()) { // assimilati al personale con contratto di formazione e lavoro
      b = true;
    }

    if (b) {
      final Map<Index, BigDecimal> mapTot = this.getMapCostoLavoroTot(anno, includiFeriePermessi, includiResiduoPrec);
      // Adds up every entry in the cost map, including any holiday or prior-residual items the
      // flags let in.
      for (Map.Entry<Index, BigDecimal> entry : mapTot.entrySet()) {
        BigDecimal importo = entry.getValue();
        costoTot = MathUtils.sumWithNull(costoTot, importo);
      }
    }
    return costoTot;
  }

  /**
   * Deduzione forfettaria fino a cinque dipendenti (IS5)
   * @param anno
   * @return
   */
  public BigDecimal getIs5Deduzione5Dip(int anno) {
    BigDecimal is5 = null;
    BigDecimal ggIrpefAnno = this.getGiorniIrpef(anno);
    BigDecimal percPtMedia = sub.getPercPartTimeMedia(anno);
    final int base = 1850;
    is5 = MathUtils.divide(base, 365);
    is5 = MathUtils.multiplyWithNull(is5, ggIrpefAnno);
    is5 = MathUtils.multiplyWithNull(is5, percPtMedia);
    return is5;
  }

  /**
   * Caso B col.3 - Rigo IS11 col.2 - deduzione concorrente con quella indicata nel rigo IS10
   * @param costo
   * @param ded1
   * @param ded2
   * @param ded3
   * @return
   */
  public BigDecimal getIs9(BigDecimal costo, BigDecimal ded1, BigDecimal ded2, BigDecimal ded3) {
    BigDecimal result = null;
    // The difference is cost minus the three deductions.
    BigDecimal diff = MathUtils.subtractWithNull(costo, ded1, ded2, ded3);
    // Only a strictly negative difference goes here, as a positive amount. Zero and positive give
    // null; a positive excess goes to IS11.
    if (!MathUtils.isGreaterThanZero(diff) && !MathUtils.isZero(diff)) {
      result = MathUtils.abs(diff);
    } else {
      result = null; // Nota importante: se diff > 0 non va riportato qua ma nella colonna IS11!
    }
    return result;
  }

  /**
   * Caso A col.3 - Rigo IS7 col.2 - alternativa a IS9
   * @param costo
   * @param ded1
   * @param ded2
   * @param ded3
   * @return
   */
  public BigDecimal getIs7OrIs9(BigDecimal costo, BigDecimal ded1, BigDecimal ded2, BigDecimal ded3) {
    BigDecimal result = null;
    BigDecimal diff = MathUtils.subtractWithNull(costo, ded1, ded2, ded3);
    // A negative difference is returned still negative, unlike getIs9, which returns its absolute
    // value.
    if (MathUtils.isLessThanZero(diff)) { // IS9
      result = diff;
    } else {
      // A non-negative difference is kept only for Irap-liable or permanent workers; otherwise the
      // result is null.
      if (sub.isSoggettoIrap() || sub.isTempoIndeterminato()) { // solo se soggetto Irap o assunto a tempo indeterminato
        result = diff; //IS7
      }
    }
    return result;
  }

  /******************************/
  /** Fine - quadro is **/
  /******************************/

}
