package it.galrodor.paghe.reporting.html2pdf.impresa.irap;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Irap - Quadro is (Dati relativi alla determinazione della base imponibile)
 *
 */
public class IrapDataImpresa {

  private static final Logger LOGGER = Logger.getLogger(IrapDataImpresa.class.getName());

  Impresa impresa = null;

  public IrapDataImpresa(Impresa impresa) {
    this.impresa = impresa;
  }

  /**
   * La cella viene compilata se le unità di lavoro a tempo indeterminato aumentano rispetto all'anno precedente.
   * La mappa associa il numero dei dipendenti assunti nell'anno all'incremento occupazionale.
   * @return
   */
  public Map<Integer, BigDecimal> getIs6DeduzioneIncremOccup(int anno) {
    // Stays null unless employment grew, so callers must treat null as "no IS6 deduction", not as
    // an empty map.
    Map<Integer, BigDecimal> map = null;
    List<Subordinato> assuntiAnno = Subordinato.getSubordinatiAssuntiAnno(impresa, anno, true); // incluso licenziati a capodanno
    int dipendentiAssuntiAnno = ListUtils.getSize(assuntiAnno);
    BigDecimal consistenzaDicembre = this.getConsistenzaMese(impresa, 12, anno);
    BigDecimal consistenzaAnnoPrec = this.getConsistenzaAnno(impresa, anno - 1);
    // If either consistency is null (for example no permanent staff), the result depends on how
    // subtractWithNull treats null.
    BigDecimal incrementoOccupaz = MathUtils.subtractWithNull(consistenzaDicembre, consistenzaAnnoPrec);
    int deduzioniFruibili = 0;
    if (MathUtils.isGreaterThanZero(incrementoOccupaz)) {
      // The key is the count of hires in the year, including those dismissed at year end, not the
      // growth in units. For example, 3 hires with growth 1.5 gives the entry {3 -> 1.5}.
      deduzioniFruibili = dipendentiAssuntiAnno;
      map = new LinkedHashMap<>();
      map.put(deduzioniFruibili, incrementoOccupaz);
    }
    return map;
  }

  /**
   * Calcola il numero di unità lavorative assunte a tempo indeterminato (corrisponde all'ula?)
   * @param anno
   * @return
   */
  private BigDecimal getConsistenzaAnno(Impresa impresa, int anno) {
    BigDecimal consistenza = null; // NULL indica cmq che non è stata calcolata
    try {
      List<Lavoratore> lavoratoriAnno = impresa.getLavoratoriInForzaPerAnno(anno);
      List<Subordinato> tempIndetInForzaAnno = Subordinato.getSoloTempoIndeterminato(lavoratoriAnno);
      if (ListUtils.isNotEmpty(tempIndetInForzaAnno)) {
        for (Subordinato sub : tempIndetInForzaAnno) {
          BigDecimal ula = Subordinato.calcUlaPerAnno(sub, anno);
          consistenza = MathUtils.sumWithNull(consistenza, ula);
        }
      }
    } catch (RuntimeException e) {  // incluso DatiMancantiException
      LOGGER.log(Level.SEVERE, e.getMessage());
      throw e;
    }
    return consistenza;
  }

  /**
   * Calcola il numero di unità lavorative assunte a tempo indeterminato (corrisponde all'ula?)
   * @param mese
   * @param anno
   * @return
   */
  private BigDecimal getConsistenzaMese(Impresa impresa, int mese, int anno) {
    BigDecimal consistenza = null; // NULL indica cmq che non è stata calcolata
    List<Lavoratore> lavoratoriDicembre = impresa.getLavoratoriInForzaPerMese(mese, anno);
    List<Subordinato> tempIndetInForzaNelMese = Subordinato.getSoloTempoIndeterminato(lavoratoriDicembre);
    if (ListUtils.isNotEmpty(tempIndetInForzaNelMese)) {
      for (Subordinato sub : tempIndetInForzaNelMese) {
        BigDecimal ula = Subordinato.calcUlaPerMese(sub, mese, anno);
        consistenza = MathUtils.sumWithNull(consistenza, ula);
      }
    }
    return consistenza;
  }
}
