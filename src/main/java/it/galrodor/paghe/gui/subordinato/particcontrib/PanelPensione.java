/*
 * Edits the pension data of a Datoretributivo: an FPLD quota, one "fondi diversi" causale with its
 * amount, and a refund amount. updateFields empties the four inputs, then walks the tree
 * Lavpensionato → Lavpenstrattenuta (with its Fondidiversi list) and Lavpensrimborso to fill them.
 * save reads the inputs back and creates, updates or deletes each entity of that tree depending on
 * which values are greater than zero, then commits. The widgets are built lazily by getters, so
 * the layout code, updateFields and save all work on the same instances. save acts on the record
 * selected in the global retributive-data panel, not on the argument last given to updateFields.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausaletrattpens;
import it.galrodor.paghe.logic.paghe.Fondidiversi;
import it.galrodor.paghe.logic.paghe.Lavpensionato;
import it.galrodor.paghe.logic.paghe.Lavpensrimborso;
import it.galrodor.paghe.logic.paghe.Lavpenstrattenuta;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxDrCausaletrattpens;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.List;

/**
 * The constructor only builds the layout, so nothing is shown until updateFields is called;
 * persistence happens in the overridden save hook.
 */
public class PanelPensione extends MyPanelWithSave {

  /**
   * Built once by its getter and added to the panel in the constructor.
   */
  private MyPanelBase panelCenter = null;
  /**
   * Nested inside the pension-deduction box and holding the causale combo and its amount.
   */
  private MyPanelBase panelFondiDiversi = null;

  /**
   * Causale of the single Fondidiversi row; it is laid out in the "fondi diversi" sub-panel, not
   * in the centre grid.
   */
  private ComboBoxDrCausaletrattpens comboBoxTrattPensCausale = null;
  /**
   * FPLD quota; a value greater than zero is what keeps or creates the Lavpenstrattenuta record on
   * save.
   */
  private CurrencyFormattedTextField textFieldTrattPensQuota = null;
  /**
   * Amount of the Fondidiversi row; it is only stored when a causale is chosen and the quota is
   * also above zero.
   */
  private CurrencyFormattedTextField textFieldTrattPensImporto = null;
  /**
   * Refund amount; a value greater than zero keeps or creates the Lavpensrimborso on save, and
   * anything else deletes it.
   */
  private CurrencyFormattedTextField textFieldRimbPensImporto = null;

  /**
   * This is the default constructor.
   */
  public PanelPensione() {
    super();
    setTitle("Pensione");
    addPanel(getPanelCenter());
  }

  /**
   * Builds the layout once. The centre grid gets the pension-deduction box at row 1 and the refund
   * box at row 2. The deduction box holds the quota at row 0 and the fondi diversi sub-panel below
   * it.
   */
  private MyPanelBase getPanelCenter() {
    if (panelCenter == null) {
      panelCenter = new MyPanelBase();
      panelCenter.setLayout(new GridBagLayout());

      MyPanelBase panelTrattPens = new MyPanelBase();
      panelTrattPens.setBorderTitle("Trattenuta pensione");
      GridBagConstraints gbc_panelTrattPens = new GridBagConstraints();
      gbc_panelTrattPens.anchor = GridBagConstraints.WEST;
      gbc_panelTrattPens.insets = new Insets(5, 10, 5, 10);
      gbc_panelTrattPens.gridx = 0;
      gbc_panelTrattPens.gridy = 1;
      panelCenter.add(panelTrattPens, gbc_panelTrattPens);
      panelTrattPens.setLayout(new GridBagLayout());

      MyLabel labelTrattPensQuota = new MyLabel("Quota FPLD");
      GridBagConstraints gbc_labelTrattPensQuota = new GridBagConstraints();
      gbc_labelTrattPensQuota.insets = new Insets(10, 10, 5, 10);
      gbc_labelTrattPensQuota.anchor = GridBagConstraints.WEST;
      gbc_labelTrattPensQuota.gridx = 0;
      gbc_labelTrattPensQuota.gridy = 0;
      panelTrattPens.add(labelTrattPensQuota, gbc_labelTrattPensQuota);

      GridBagConstraints gbc_textFieldTrattPensQuota = new GridBagConstraints();
      gbc_textFieldTrattPensQuota.anchor = GridBagConstraints.WEST;
      gbc_textFieldTrattPensQuota.insets = new Insets(10, 10, 5, 10);
      gbc_textFieldTrattPensQuota.gridx = 1;
      gbc_textFieldTrattPensQuota.gridy = 0;
      panelTrattPens.add(getTextFieldTrattPensQuota(),
          gbc_textFieldTrattPensQuota);

      // A gridwidth of 2 lets the sub-panel span under both the label column and the quota column.
      GridBagConstraints gbc_panelFondiDiversi = new GridBagConstraints();
      gbc_panelFondiDiversi.insets = new Insets(5, 10, 10, 10);
      gbc_panelFondiDiversi.fill = GridBagConstraints.BOTH;
      gbc_panelFondiDiversi.gridwidth = 2;
      gbc_panelFondiDiversi.gridx = 0;
      gbc_panelFondiDiversi.gridy = 1;
      panelTrattPens.add(getPanelFondiDiversi(), gbc_panelFondiDiversi);

      MyPanelBase panelRimbPens = new MyPanelBase();
      panelRimbPens.setBorderTitle("Rimborso pensione");
      GridBagConstraints gbc_panelRimbPens = new GridBagConstraints();
      gbc_panelRimbPens.fill = GridBagConstraints.HORIZONTAL;
      gbc_panelRimbPens.insets = new Insets(5, 10, 10, 10);
      gbc_panelRimbPens.gridx = 0;
      gbc_panelRimbPens.gridy = 2;
      panelCenter.add(panelRimbPens, gbc_panelRimbPens);
      panelRimbPens.setLayout(new GridBagLayout());

      MyLabel labelRimbPensImporto = new MyLabel("Importo");
      GridBagConstraints gbc_labelRimbPensImporto = new GridBagConstraints();
      gbc_labelRimbPensImporto.anchor = GridBagConstraints.WEST;
      gbc_labelRimbPensImporto.insets = new Insets(10, 10, 10, 10);
      gbc_labelRimbPensImporto.gridx = 0;
      gbc_labelRimbPensImporto.gridy = 0;
      panelRimbPens.add(labelRimbPensImporto, gbc_labelRimbPensImporto);

      GridBagConstraints gbc_textFieldRimbPensImporto = new GridBagConstraints();
      gbc_textFieldRimbPensImporto.anchor = GridBagConstraints.WEST;
      gbc_textFieldRimbPensImporto.insets = new Insets(10, 10, 10, 10);
      gbc_textFieldRimbPensImporto.gridx = 1;
      gbc_textFieldRimbPensImporto.gridy = 0;
      panelRimbPens.add(getTextFieldRimbPensImporto(),
          gbc_textFieldRimbPensImporto);
    }
    return panelCenter;
  }

  private ComboBoxDrCausaletrattpens getComboBoxTrattPensCausale() {
    if (comboBoxTrattPensCausale == null) {
      comboBoxTrattPensCausale = new ComboBoxDrCausaletrattpens();
    }
    return comboBoxTrattPensCausale;
  }

  /**
   * Like the other lazy getters, this returns the same instance on every call, so clearFields,
   * updateFields and save touch exactly the widgets placed in the layout.
   */
  private CurrencyFormattedTextField getTextFieldTrattPensQuota() {
    if (textFieldTrattPensQuota == null) {
      textFieldTrattPensQuota = new CurrencyFormattedTextField();
      textFieldTrattPensQuota
          .setToolTipText("Trattenuta F.P.L.D. (Fondo Pensioni lavoratori dipendenti)");
    }
    return textFieldTrattPensQuota;
  }

  private CurrencyFormattedTextField getTextFieldTrattPensImporto() {
    if (textFieldTrattPensImporto == null) {
      textFieldTrattPensImporto = new CurrencyFormattedTextField();
    }
    return textFieldTrattPensImporto;
  }

  private CurrencyFormattedTextField getTextFieldRimbPensImporto() {
    if (textFieldRimbPensImporto == null) {
      textFieldRimbPensImporto = new CurrencyFormattedTextField();
    }
    return textFieldRimbPensImporto;
  }

  /**
   * Each missing level of the tree leaves its fields empty. For example, a Lavpensionato with a
   * refund but no deduction shows only the refund amount.
   */
  public void updateFields(Datoretributivo datoRetrib) {
    // Clearing first stops values of the previously shown record from surviving when the new
    // record lacks a level.
    clearFields();

    Lavpensionato lavPensionato = Lavpensionato.get(datoRetrib);
    if (lavPensionato != null) {

      Lavpenstrattenuta trattPens = Lavpenstrattenuta.get(lavPensionato);
      if (trattPens != null) {
        getTextFieldTrattPensQuota().setBigDecimal(trattPens.getQuotafpld());

        List<Fondidiversi> fondi = trattPens.getFondiDiversiArray();
        // Only the first Fondidiversi of the list is shown, since the panel has room for a single
        // causale/amount pair.
        if (ListUtils.isNotEmpty(fondi)) {
          Fondidiversi fondo = ListUtils.getFirst(fondi);
          getComboBoxTrattPensCausale().setDrCausaletrattpens(
              fondo.getToDrCausaleTrattPens());
          getTextFieldTrattPensImporto().setBigDecimal(
              fondo.getImportotrattpens());
        }
      }

      Lavpensrimborso rimborsoPens = Lavpensrimborso.get(lavPensionato);
      if (rimborsoPens != null) {
        getTextFieldRimbPensImporto().setBigDecimal(
            rimborsoPens.getImportorimborso());
      }
    }

  }

  /**
   * Empties every input, including the combo, so updateFields starts from a blank form.
   */
  private void clearFields() {
    getTextFieldTrattPensQuota().clear();
    getComboBoxTrattPensCausale().reset();
    getTextFieldTrattPensImporto().clear();
    getTextFieldRimbPensImporto().clear();
  }

  /**
   * Reads the selection from the shared retributive-data panel, so save depends on that panel's
   * current row.
   */
  public Datoretributivo getDatoRetributivoSelezionato() {
    return Global.panelsManager.getJPanelDatoRetributivo()
        .getDatoRetributivoSelezionato();
  }

  /**
   * Does nothing unless a record is selected and the session position reports itself editable. All
   * creates, updates and deletes of one call are committed together at the end.
   */
  @Override
  protected void save() {
    Datoretributivo datoRetrib = getDatoRetributivoSelezionato();
    Posizionesubordinato posSub = getPosizioneSub();
    if (datoRetrib != null && posSub != null && posSub.checkEditable()) {
      BigDecimal quotaFpld = getTextFieldTrattPensQuota().getBigDecimal();
      BigDecimal rimborso = getTextFieldRimbPensImporto().getBigDecimal();
      BigDecimal importoTratt = getTextFieldTrattPensImporto().getBigDecimal();
      DrCausaletrattpens causaleTratt = getCausaleTratt();

      // All four inputs empty is taken as removing the pension data. A zero or negative amount
      // counts as empty here, because only values greater than zero are tested.
      if (!MathUtils.isGreaterThanZero(quotaFpld)
          && !MathUtils.isGreaterThanZero(rimborso)
          && !MathUtils.isGreaterThanZero(importoTratt)
          && causaleTratt == null) {
        // Se non sono stati valorizzati neanche uno dei campi, cancello
        // l'entita' di partenza (Lavpensionato)
        // che fara' da traino alla cancellazione di tutte le altre
        Lavpensionato.delete(Lavpensionato.get(datoRetrib));

      } else {
        // At least one input is set, so the root is fetched or created first; the deduction and
        // the refund are then handled independently under it.
        Lavpensionato lavPensionato = Lavpensionato.getOrCreate(datoRetrib);
        if (lavPensionato != null) {

          // The quota governs the deduction record. With quota 0 but an amount and causale filled
          // in, this call still reaches the else branch and deletes the whole Lavpenstrattenuta,
          // dropping the fund values.
          if (MathUtils.isGreaterThanZero(quotaFpld)) {
            Lavpenstrattenuta trattPens = Lavpenstrattenuta
                .getOrCreate(lavPensionato);
            trattPens.setQuotafpld(quotaFpld);

            Fondidiversi fondo = Fondidiversi.get(trattPens);
            // The fund row needs both an amount above zero and a causale. For example, quota 100
            // with amount 50 and no causale keeps the deduction at quota 100 but deletes the
            // Fondidiversi.
            if (MathUtils.isGreaterThanZero(importoTratt)
                && causaleTratt != null) {
              // An existing row is updated in place; a new one is created only when get finds
              // none.
              if (fondo == null) {
                fondo = Fondidiversi.create(trattPens, causaleTratt);
              }
              fondo.setImportotrattpens(importoTratt);
              fondo.setToDrCausaleTrattPens(causaleTratt);
            } else {
              // Se i campi importoTratt e causaleTratt non sono entrambi
              // valorizzati, cancello la entita' figlia di Lavpenstrattenuta
              Fondidiversi.delete(fondo);
            }

          } else {
            // Se non e' stata valorizzata la quota, cancello
            // l'entita' figlia Lavpenstrattenuta di Lavpensionato
            Lavpenstrattenuta.delete(Lavpenstrattenuta.get(lavPensionato));
          }

          // The refund does not depend on the deduction branch, so either record can exist without
          // the other under the same root.
          if (MathUtils.isGreaterThanZero(rimborso)) {
            Lavpensrimborso rimborsoPens = Lavpensrimborso
                .getOrCreate(lavPensionato);
            rimborsoPens.setImportorimborso(rimborso);
          } else {
            // Se non e' stato valorizzato il rimborso, cancello
            // l'entita' figlia Lavpensrimborso di Lavpensionato
            Lavpensrimborso.delete(Lavpensrimborso.get(lavPensionato));
          }
        }
      }

      // Also runs after the all-empty branch, so the root deletion is committed too.
      CayennePoConnection.myCommit(0);
    }
  }

  /**
   * Null when no causale is chosen, which save treats as an unset field.
   */
  private DrCausaletrattpens getCausaleTratt() {
    return getComboBoxTrattPensCausale().getDrCausaletrattpens();
  }

  /**
   * Editability is checked on the session's position, not on the selected Datoretributivo.
   */
  private Posizionesubordinato getPosizioneSub() {
    return Global.session.getPosizioneSub();
  }

  /**
   * Initializes the "Fondi diversi" panel.
   * 
   * @return the "Fondi diversi" panel
   */
  private MyPanelBase getPanelFondiDiversi() {
    // Built on the first call from getPanelCenter. The causale label and combo go on row 0, and
    // the amount label and field on row 1.
    if (panelFondiDiversi == null) {
      panelFondiDiversi = new MyPanelBase();
      panelFondiDiversi.setLayout(new GridBagLayout());
      panelFondiDiversi.setBorderTitle("Fondi diversi");

      MyLabel labelTrattPensCausale = new MyLabel("Causale");
      GridBagConstraints gbc_labelTrattPensCausale = new GridBagConstraints();
      gbc_labelTrattPensCausale.anchor = GridBagConstraints.WEST;
      gbc_labelTrattPensCausale.insets = new Insets(10, 10, 5, 10);
      gbc_labelTrattPensCausale.gridx = 0;
      gbc_labelTrattPensCausale.gridy = 0;
      panelFondiDiversi.add(labelTrattPensCausale, gbc_labelTrattPensCausale);

      GridBagConstraints gbc_comboBoxTrattPensCausale = new GridBagConstraints();
      gbc_comboBoxTrattPensCausale.anchor = GridBagConstraints.WEST;
      gbc_comboBoxTrattPensCausale.insets = new Insets(10, 10, 5, 10);
      gbc_comboBoxTrattPensCausale.gridx = 1;
      gbc_comboBoxTrattPensCausale.gridy = 0;
      panelFondiDiversi.add(getComboBoxTrattPensCausale(),
          gbc_comboBoxTrattPensCausale);

      MyLabel labelTrattPensImporto = new MyLabel("Importo");
      GridBagConstraints gbc_labelTrattPensImporto = new GridBagConstraints();
      gbc_labelTrattPensImporto.anchor = GridBagConstraints.WEST;
      gbc_labelTrattPensImporto.insets = new Insets(5, 10, 10, 10);
      gbc_labelTrattPensImporto.gridx = 0;
      gbc_labelTrattPensImporto.gridy = 1;
      panelFondiDiversi.add(labelTrattPensImporto, gbc_labelTrattPensImporto);

      GridBagConstraints gbc_textFieldTrattPensImporto = new GridBagConstraints();
      gbc_textFieldTrattPensImporto.insets = new Insets(5, 10, 10, 10);
      gbc_textFieldTrattPensImporto.anchor = GridBagConstraints.WEST;
      gbc_textFieldTrattPensImporto.gridx = 1;
      gbc_textFieldTrattPensImporto.gridy = 1;
      panelFondiDiversi.add(getTextFieldTrattPensImporto(),
          gbc_textFieldTrattPensImporto);
    }
    return panelFondiDiversi;
  }

}
