/*
 * Manages the extra-contribution causali (DrCausalecontribagg) of the session's Datoretributivo in
 * a master–detail view. The table lists every causale of that record, and a detail panel, built
 * with a reference back to this panel, edits and saves the selected one. New entries come from a
 * dialog that chooses a type, month and year. For the FIS reduced-contribution, CIGS and Fondo
 * solidarietà types that are not already present in the previous position, the user may instead
 * have one entry per month computed as taxable base times a rate. Session-dependent lookups go
 * through Global.session, so the panel follows whichever position is current.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.DaCigs;
import it.galrodor.paghe.logic.paghe.DaFondosol;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.dialogs.DialogMeseAnnoDalAl;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.model.ModelDrCausalecontribagg;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class PanelPrestazAnticipCong extends MyMasterDetailPanel {

  private PanelPrestazAnticipCongDett panelDett = null;

  /**
   * Base table title; update appends the session position's title to it.
   */
  private final static String DEFAULT_BOTTOM_TITLE = "Elenco prestazioni anticipate e poste a conguaglio";

  /**
   * This is the default constructor
   */
  public PanelPrestazAnticipCong() {
    super(new ModelDrCausalecontribagg());
    addPanelDetail(getPanelDetail());
    getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
  }

  private PanelPrestazAnticipCongDett getPanelDetail() {
    if (panelDett == null) {
      panelDett = new PanelPrestazAnticipCongDett(this);
    }
    return panelDett;
  }

  /**
   * Returns the table selection cast to a causale, or null when nothing is selected.
   */
  public DrCausalecontribagg getDrCausalecontribagg() {
    DrCausalecontribagg causale = null;
    IDataObject obj = getSelectedDataObject();
    if (obj != null) {
      causale = (DrCausalecontribagg) obj;
    }
    return causale;
  }

  public void setDrCausalecontribagg(DrCausalecontribagg causale) {
    setSelectedDataObject(causale);
  }

  /**
   * Requires an editable session position. For the three auto-calculable types, an entry already
   * present in the previous position sends the user down the manual path without asking.
   * Otherwise, answering yes to the prompt runs createFisCigsAuto and skips the manual entry.
   */
  @Override
  public void addElement() {
    DrCausalecontribagg causale = null;
    Posizionesubordinato posSub = getPosizioneSub();
    if (posSub != null && posSub.checkEditable()) {
      DialogNewPrestazAnticipCong dialog = new DialogNewPrestazAnticipCong(
          posSub);
      dialog.showDialog();
      if (dialog.isConfirmed()) {
        DrTipocausalecontribagg tipoCausale = dialog
            .getDrTipocausalecontribagg();
        if (tipoCausale != null) {

          boolean presenteMesePrec = false;
          // Decides whether one entry is created for the month and year chosen in the dialog; it
          // stays false only on the automatic path.
          boolean bContinue = false;

          if (tipoCausale.isFisContributoRidotto() || tipoCausale.isCigs()
              || tipoCausale.isFondoSol()) {
            presenteMesePrec = isPresenteNelMesePrec(posSub, tipoCausale);
            if (presenteMesePrec) {
              bContinue = true;
            } else {
              if (Global.showConfirm("Vuoi calcolare automaticamente il valore ?")) {
                // Calcola il valore automaticamente per tutti i mesi richiesti
                createFisCigsAuto(tipoCausale);
              } else {
                bContinue = true;
              }
            }
          } else {
            bContinue = true;
          }

          if (bContinue) {
            int mese = dialog.getMese();
            int anno = dialog.getAnno();
            // The motive is passed empty here, whereas the automatic path stores the taxable base
            // there.
            causale = DrCausalecontribagg.getOrCreate(getDatoRetributivo(),
                tipoCausale, mese, anno, "");
          }

        }
        // Refresh and selection follow any confirmed dialog. After the automatic path, causale is
        // still null, so the new rows appear but none is selected.
        dialog.dispose();
        updateTable();
        setDrCausalecontribagg(causale);
      }
    }
  }

  @Override
  public void deleteElement() {
    DrCausalecontribagg causale = getDrCausalecontribagg();
    Posizionesubordinato posSub = getPosizioneSub();
    if (causale != null && posSub != null && posSub.checkEditable()) {
      if (Global.showConfirm("Eliminare la causale selezionata ?")) {
        DrCausalecontribagg.delete(causale);

        // The type is read from the deleted object to decide whether the detail panel must
        // recalculate its residual ANF debt.
        DrTipocausalecontribagg tipo = causale.getToTipocausalecontribagg();
        if (tipo.isRestituzioneAnf()) {
          // aggiorno nel pannello il campo importo residuo
          getPanelDetail().updateAnfDebito(causale.getToTipocausalecontribagg());
        }
        updateTable();
      }
    }
  }

  /**
   * The rate comes from a source that depends on the type: a map keyed by the causale id for FIS,
   * or the net rate of the company's CIGS or Fondo solidarietà data for the position. The month
   * range defaults to 1 through the month before the position's month, within the position's year.
   */
  private void createFisCigsAuto(DrTipocausalecontribagg tipoCausale) {
    if (tipoCausale != null) {
      int annoPos = getPosizioneLav().getAnno();
      int mesePos = getPosizioneLav().getMese();
      DialogMeseAnnoDalAl dialogPeriodo = new DialogMeseAnnoDalAl(annoPos);
      dialogPeriodo.setMeseDa(1);
      dialogPeriodo.setMeseA(DateUtils.getMesePrecedente(mesePos));
      dialogPeriodo.showDialog();
      if (dialogPeriodo.isConfirmed()) {
        int meseDa = dialogPeriodo.getMeseDa();
        int meseA = dialogPeriodo.getMeseA();
        dialogPeriodo.dispose();

        BigDecimal aliquota = null;
        if (tipoCausale.isFisContributoRidotto()) {
          Map<String, BigDecimal> map = DrTipocausalecontribagg
              .getMapFisAliquoteContributoRidotto();
          aliquota = map.get(tipoCausale.getIdcausale());
        } else if (tipoCausale.isCigs()) {
          DaCigs daCigs = DaCigs
              .get(Denunciaaziendale.get(getPosizioneLav()));
          if (daCigs != null) {
            aliquota = daCigs.getAliquotaNetta();
          }
        } else if (tipoCausale.isFondoSol()) {
          DaFondosol daFondoSol = DaFondosol.get(Denunciaaziendale
              .get(getPosizioneLav()));
          if (daFondoSol != null) {
            aliquota = daFondoSol.getAliquotaNetta();
          }
        }

        if (MathUtils.isGreaterThanZero(aliquota)) {
          Lavoratore lav = getLavoratore();
          Datoretributivo datoRetrib = getDatoRetributivo();

          // Each month sums the not-rounded taxable base of every social-security position of the
          // worker. For example, 1000 and 500 make 1500; with a rate of 0.05 that gives an amount
          // of 75, and "1500" is stored as the motive.
          for (int mese = meseDa; mese <= meseA; mese++) {
            BigDecimal totImponibileMese = null;

            List<Posizioneprevidenziale> posPrevList = Posizioneprevidenziale
                .getList(lav, mese, annoPos);
            if (ListUtils.isNotEmpty(posPrevList)) {
              for (Posizioneprevidenziale posPrev : posPrevList) {
                totImponibileMese = MathUtils.sumWithNull(
                    totImponibileMese, posPrev.getImponibileNotRounded());
              }
            }

            // Months without a positive base create nothing, and each entry that is created is
            // committed on its own.
            if (MathUtils.isGreaterThanZero(totImponibileMese)) {
              String motivo = String.valueOf(totImponibileMese);
              BigDecimal importo = MathUtils.multiplyWithNull(
                  totImponibileMese, aliquota);
              DrCausalecontribagg causale = DrCausalecontribagg.getOrCreate(
                  datoRetrib, tipoCausale, mese, annoPos, motivo);
              causale.setImportoannomeserif(importo);
              CayennePoConnection.myCommit(0);
            }
          }

        } else {
          // With no positive rate nothing is created; for CIGS and Fondo solidarietà the warning
          // also names the section and screen to fill in first.
          String msg = "Impossibile determinare l'aliquota per il calcolo automatico della voce";
          if (tipoCausale.isCigs()) {
            msg += "<br/>" + "Prima di procedere valorizzare i campi della sezione <b>CIGS</b>";
            msg += "<br/>" + "Maschera: <i>Situazione mensile -> Inps</i>";
          } else if (tipoCausale.isFondoSol()) {
            msg += "<br/>"
                + "Prima di procedere valorizzare i campi della sezione <b>Fondo solidarietà</b>";
            msg += "<br/>" + "Maschera: <i>Situazione mensile -> Inps</i>";
          }
          Global.showWarning(Global.addHtmlTags(msg));
        }
      }
    }
  }

  @Override
  public void updateTable() {
    // Reloads every causale of the session's Datoretributivo.
    List<DrCausalecontribagg> list = DrCausalecontribagg
        .getAll(getDatoRetributivo());
    getPanelTable().loadTable(list);
  }

  @Override
  public void save() {
    Posizionesubordinato posSub = getPosizioneSub();
    // Saving is delegated to the detail panel, and only when the position is editable.
    if (posSub != null && posSub.checkEditable()) {
      getPanelDetail().save();
    }
  }

  public void update() {
    // Resetting the title from the constant on every call keeps the position suffix from piling
    // up.
    getPanelTable().setTitle(
        DEFAULT_BOTTOM_TITLE
            + Global.session.getTitleForPosizioneSubordinato());
    updateTable();
  }

  protected Datoretributivo getDatoRetributivo() {
    return Global.session.getDatoretributivo();
  }

  protected Posizionesubordinato getPosizioneSub() {
    return Global.session.getPosizioneSub();
  }

  protected Posizionelavoratore getPosizioneLav() {
    Posizionelavoratore posLav = null;
    Posizionesubordinato posSub = getPosizioneSub();
    if (posSub != null) {
      posLav = posSub.getToPosizionelavoratore();
    }
    return posLav;
  }

  /**
   * Assumes a session position exists; its only caller, createFisCigsAuto, runs after addElement
   * has checked it.
   */
  protected Lavoratore getLavoratore() {
    return getPosizioneSub().getToLavoratore();
  }

  /**
   * Looks only at the first Datoretributivo of the previous position. Returns false when there is
   * no previous position or record.
   */
  private boolean isPresenteNelMesePrec(Posizionesubordinato posSub,
      DrTipocausalecontribagg tipoCausale) {
    boolean inseritoNelMesePrec = false;

    if (posSub != null && tipoCausale != null) {
      Posizionesubordinato posSubPrec = posSub.getPrevious();
      if (posSubPrec != null) {

        Datoretributivo datoRetribPrec = posSubPrec
            .getFirstDatoRetributivo();
        if (datoRetribPrec != null) {
          List<DrCausalecontribagg> causaliPrec = DrCausalecontribagg.getAll(
              datoRetribPrec, tipoCausale);
          inseritoNelMesePrec = ListUtils.isNotEmpty(causaliPrec);
        }
      }
    }
    return inseritoNelMesePrec;
  }

}
