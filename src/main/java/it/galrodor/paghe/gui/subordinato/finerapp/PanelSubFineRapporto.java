/*
 * Swing panel that shows and records the end of employment for the subordinate currently held in
 * the global session. update() empties the widgets and fills them from the subordinate, its worker
 * record, its termination record and its hiring position. It then switches the toolbar between an
 * "end employment" mode and a "save" mode, depending on whether the subordinate counts as
 * terminated as of today. The main button validates the date and both termination types before
 * fineRapporto writes the termination, the worker's date and the monthly position link. Other
 * buttons undo the termination, export and validate a termination XML file, or delete the worker
 * after two confirmations.
 */
package it.galrodor.paghe.gui.subordinato.finerapp;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.paghe.logic.paghe.CoTipocessazione;
import it.galrodor.paghe.logic.paghe.InpsTipocessazione;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.xml.co.Unilav;
import it.galrodor.paghe.xml.co.XmlData;
import it.galrodor.swing.components.buttons.MyButtonAnnulla;
import it.galrodor.swing.components.buttons.MyButtonXml;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxCoTipocessazione;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica1;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipocessazione;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

public class PanelSubFineRapporto extends MyPanelWithTitle {

  private MyPanelBase panelCenter = null;
  private ComboBoxInpsQualifica1 comboBoxQualificaAssunzione = null;
  private ComboBoxInpsQualifica1 comboBoxUltimaQualifica = null;
  private ComboBoxInpsTipocessazione comboBoxTipoCessazioneInps = null;
  private ComboBoxCoTipocessazione comboBoxTipoCessazioneCo;
  private MyDatePicker datePickerDataCessazione = null;
  private MyDatePicker datePickerDataAssunzione = null;
  private MyToolBar toolBar = null;
  private UFlatButton buttonFineRapp = null;
  private UFlatButton buttonEliminaLav = null;
  private MyButtonAnnulla buttonAnnulla = null;
  private MyButtonXml buttonEsportaCo = null;

  /**
   * Calling both getters here creates every field widget and all four toolbar buttons up front.
   * The widgets stay empty until update() is called.
   */
  public PanelSubFineRapporto() {
    super();
    this.addPanel(this.getPanelCenter());
    this.addToolbar(this.getToolBar());
  }

  /**
   * Order matters here. clear() runs first so values from a previously selected subordinate do not
   * survive when the new one lacks a termination or a hiring position. The buttons are set last
   * because their mode depends on the current session subordinate.
   */
  public void update() {
    this.clear();
    this.setTitle("Fine rapporto" + Global.session.getTitleForSubordinato());
    this.updateFields();
    this.updateButtons();
  }

  /**
   * Each widget is set only when its source object exists. A missing Lavoratore, Cessazione or
   * hiring position leaves that widget as clear() left it, and with no selected subordinate
   * nothing is filled.
   */
  private void updateFields() {
    Subordinato sub = this.getSubordinatoSelezionato();
    if (sub != null) {
      Lavoratore lav = sub.getToLavoratore();
      if (lav != null) {
        // The termination date shown comes from the worker record, not from the Cessazione.
        this.getDatePickerDataCessazione().setDate(lav.getCessazionedataAndFixError(false));
      }
      Cessazione cessaz = sub.getToCessazione();
      if (cessaz != null) {
        this.getComboBoxTipoCessazioneInps().setInpsTipocessazione(cessaz.getToInpsTipocessazione());
        // The INPS type is read as a related object, while the CO type is stored on the Cessazione
        // as an id and resolved through CoTipocessazione.get.
        this.getComboBoxTipoCessazioneCo().setCoTipocessazione(CoTipocessazione.get(cessaz.getIdcotipocessazione()));
      }
      Posizionesubordinato posAss = sub.getPosizioneAssunzione();
      if (posAss != null) {
        this.getComboBoxQualificaAssunzione().setInpsQualifica1(posAss.getToInpsQualifica1());
      }
      this.getDatePickerDataAssunzione().setDate(sub.getAssunzionedata());
      this.getComboBoxUltimaQualifica().setInpsQualifica1(sub.getToInpsQualifica1());
    }
  }

  /**
   * When isCessatoAdOggi is true, the main button reads "Salva" so existing termination data can
   * be re-saved, the cancel button is shown and CO export is enabled. Otherwise the main button
   * reads "Fine rapporto", cancel is hidden and export is disabled.
   */
  private void updateButtons() {
    boolean b = this.isCessatoAdOggi();
    if (b) {
      this.getButtonFineRapp().setText("Salva");
      this.getButtonFineRapp().setStandardIcon("disk_blue");
    } else {
      this.getButtonFineRapp().setText("Fine rapporto");
      this.getButtonFineRapp().setStandardIcon("trafficlight_red");
    }
    this.getButtonAnnulla().setVisible(b);
    this.getButtonEsportaCo().setEnabled(b);
  }

  /**
   * Builds a grid of three rows by four columns. Row 0 holds the hiring date and hiring
   * qualification, row 1 the termination date and last qualification, and row 2 the INPS and CO
   * termination types. Labels sit in columns 0 and 2 and inputs in columns 1 and 3. Placement
   * comes only from gridx and gridy, so the order of the add calls does not change the layout.
   */
  private MyPanelBase getPanelCenter() {
    if (panelCenter == null) {
      panelCenter = new MyPanelBase();
      panelCenter.setLayout(new GridBagLayout());
      GridBagConstraints gbc_comboBoxQualificaAssunzione = new GridBagConstraints();
      gbc_comboBoxQualificaAssunzione.anchor = GridBagConstraints.WEST;
      gbc_comboBoxQualificaAssunzione.fill = GridBagConstraints.NONE;
      gbc_comboBoxQualificaAssunzione.gridx = 3;
      gbc_comboBoxQualificaAssunzione.gridy = 0;
      gbc_comboBoxQualificaAssunzione.weightx = 0;
      // First-row cells get a top inset of 10 instead of 5, giving the grid an upper margin.
      gbc_comboBoxQualificaAssunzione.insets = new Insets(10, 10, 5, 10);
      GridBagConstraints gbc_datePickerDataAssunzione = new GridBagConstraints();
      gbc_datePickerDataAssunzione.anchor = GridBagConstraints.WEST;
      gbc_datePickerDataAssunzione.fill = GridBagConstraints.NONE;
      gbc_datePickerDataAssunzione.gridx = 1;
      gbc_datePickerDataAssunzione.gridy = 0;
      gbc_datePickerDataAssunzione.weightx = 0;
      gbc_datePickerDataAssunzione.insets = new Insets(10, 10, 5, 10);
      GridBagConstraints gbc_labelQualificaAssunzione = new GridBagConstraints();
      gbc_labelQualificaAssunzione.anchor = GridBagConstraints.WEST;
      gbc_labelQualificaAssunzione.gridx = 2;
      gbc_labelQualificaAssunzione.gridy = 0;
      gbc_labelQualificaAssunzione.insets = new Insets(10, 10, 5, 10);
      MyLabel labelQualificaAssunzione = new MyLabel();
      labelQualificaAssunzione.setText("Qualifica assunzione");
      GridBagConstraints gbc_labelDataAssunzione = new GridBagConstraints();
      gbc_labelDataAssunzione.anchor = GridBagConstraints.WEST;
      gbc_labelDataAssunzione.gridx = 0;
      gbc_labelDataAssunzione.gridy = 0;
      gbc_labelDataAssunzione.insets = new Insets(10, 10, 5, 10);
      MyLabel labelDataAssunzione = new MyLabel();
      labelDataAssunzione.setText("Data assunzione");
      GridBagConstraints gbc_labelUltimaQualifica = new GridBagConstraints();
      gbc_labelUltimaQualifica.anchor = GridBagConstraints.WEST;
      gbc_labelUltimaQualifica.gridx = 2;
      gbc_labelUltimaQualifica.gridy = 1;
      gbc_labelUltimaQualifica.insets = new Insets(5, 10, 5, 10);
      MyLabel labelUltimaQualifica = new MyLabel("Ultima qualifica");
      GridBagConstraints gbc_comboBoxUltimaQualifica = new GridBagConstraints();
      gbc_comboBoxUltimaQualifica.anchor = GridBagConstraints.WEST;
      gbc_comboBoxUltimaQualifica.fill = GridBagConstraints.NONE;
      gbc_comboBoxUltimaQualifica.gridx = 3;
      gbc_comboBoxUltimaQualifica.gridy = 1;
      gbc_comboBoxUltimaQualifica.weightx = 0;
      gbc_comboBoxUltimaQualifica.insets = new Insets(5, 10, 5, 10);
      GridBagConstraints gbc_labelDataCessazione = new GridBagConstraints();
      gbc_labelDataCessazione.anchor = GridBagConstraints.WEST;
      gbc_labelDataCessazione.gridx = 0;
      gbc_labelDataCessazione.gridy = 1;
      gbc_labelDataCessazione.insets = new Insets(5, 10, 5, 10);
      MyLabel labelDataCessazione = new MyLabel();
      labelDataCessazione.setText("Data cessazione");
      panelCenter.add(labelDataCessazione, gbc_labelDataCessazione);
      GridBagConstraints gbc_datePickerDataCessazione = new GridBagConstraints();
      gbc_datePickerDataCessazione.anchor = GridBagConstraints.WEST;
      gbc_datePickerDataCessazione.gridx = 1;
      gbc_datePickerDataCessazione.gridy = 1;
      gbc_datePickerDataCessazione.insets = new Insets(5, 10, 5, 10);
      panelCenter.add(this.getDatePickerDataCessazione(), gbc_datePickerDataCessazione);
      panelCenter.add(this.getComboBoxUltimaQualifica(), gbc_comboBoxUltimaQualifica);
      GridBagConstraints gbc_labelTipoCessazioneInps = new GridBagConstraints();
      gbc_labelTipoCessazioneInps.anchor = GridBagConstraints.WEST;
      gbc_labelTipoCessazioneInps.gridx = 0;
      gbc_labelTipoCessazioneInps.gridy = 2;
      // Last-row cells get a bottom inset of 10, matching the top margin of row 0.
      gbc_labelTipoCessazioneInps.insets = new Insets(5, 10, 10, 10);
      MyLabel labelTipoCessazioneInps = new MyLabel("Tipo cessazione Inps");
      panelCenter.add(labelTipoCessazioneInps, gbc_labelTipoCessazioneInps);
      panelCenter.add(labelUltimaQualifica, gbc_labelUltimaQualifica);
      panelCenter.add(labelDataAssunzione, gbc_labelDataAssunzione);
      panelCenter.add(labelQualificaAssunzione, gbc_labelQualificaAssunzione);
      panelCenter.add(this.getDatePickerDataAssunzione(), gbc_datePickerDataAssunzione);
      panelCenter.add(this.getComboBoxQualificaAssunzione(), gbc_comboBoxQualificaAssunzione);
      GridBagConstraints gbc_comboBoxTipoCessazioneInps = new GridBagConstraints();
      gbc_comboBoxTipoCessazioneInps.anchor = GridBagConstraints.WEST;
      gbc_comboBoxTipoCessazioneInps.fill = GridBagConstraints.NONE;
      gbc_comboBoxTipoCessazioneInps.gridx = 1;
      gbc_comboBoxTipoCessazioneInps.gridy = 2;
      gbc_comboBoxTipoCessazioneInps.weightx = 0;
      gbc_comboBoxTipoCessazioneInps.insets = new Insets(5, 10, 10, 10);
      panelCenter.add(this.getComboBoxTipoCessazioneInps(), gbc_comboBoxTipoCessazioneInps);

      MyLabel labelTipoCessazioneCo = new MyLabel("Tipo cessazione Co");

      GridBagConstraints gbc_labelTipoCessazioneCo = new GridBagConstraints();
      gbc_labelTipoCessazioneCo.anchor = GridBagConstraints.WEST;
      gbc_labelTipoCessazioneCo.insets = new Insets(5, 10, 10, 10);
      gbc_labelTipoCessazioneCo.gridx = 2;
      gbc_labelTipoCessazioneCo.gridy = 2;
      panelCenter.add(labelTipoCessazioneCo, gbc_labelTipoCessazioneCo);

      GridBagConstraints gbc_comboBoxTipoCessazioneCo = new GridBagConstraints();
      gbc_comboBoxTipoCessazioneCo.anchor = GridBagConstraints.WEST;
      gbc_comboBoxTipoCessazioneCo.insets = new Insets(5, 10, 10, 10);
      gbc_comboBoxTipoCessazioneCo.gridx = 3;
      gbc_comboBoxTipoCessazioneCo.gridy = 2;
      panelCenter.add(this.getComboBoxTipoCessazioneCo(), gbc_comboBoxTipoCessazioneCo);

    }
    return panelCenter;
  }

  /**
   * Disabled because it is display only: updateFields fills it with the subordinate's current
   * qualification.
   */
  private ComboBoxInpsQualifica1 getComboBoxUltimaQualifica() {
    if (comboBoxUltimaQualifica == null) {
      comboBoxUltimaQualifica = new ComboBoxInpsQualifica1();
      comboBoxUltimaQualifica.setEnabled(false);
    }
    return comboBoxUltimaQualifica;
  }

  private ComboBoxInpsTipocessazione getComboBoxTipoCessazioneInps() {
    if (comboBoxTipoCessazioneInps == null) {
      comboBoxTipoCessazioneInps = new ComboBoxInpsTipocessazione();
    }
    return comboBoxTipoCessazioneInps;
  }

  private MyDatePicker getDatePickerDataCessazione() {
    if (datePickerDataCessazione == null) {
      // Termination date picker, NAVIGABILE. The hiring picker is NON_NAVIGABILE and is not editable.
      datePickerDataCessazione = new MyDatePicker(MyDatePicker.NAVIGABILE);
    }
    return datePickerDataCessazione;
  }

  /**
   * Read-only, because the hiring date is shown for reference and is compared against in
   * actionFineRapp, not edited here.
   */
  private MyDatePicker getDatePickerDataAssunzione() {
    if (datePickerDataAssunzione == null) {
      datePickerDataAssunzione = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
      datePickerDataAssunzione.setEditable(false);
    }
    return datePickerDataAssunzione;
  }

  private ComboBoxInpsQualifica1 getComboBoxQualificaAssunzione() {
    if (comboBoxQualificaAssunzione == null) {
      comboBoxQualificaAssunzione = new ComboBoxInpsQualifica1();
      comboBoxQualificaAssunzione.setEnabled(false);
    }
    return comboBoxQualificaAssunzione;
  }

  /**
   * Buttons appear in the order they are added. Their visibility and enabled state are adjusted
   * later by updateButtons.
   */
  private MyToolBar getToolBar() {
    if (toolBar == null) {
      toolBar = new MyToolBar();
      toolBar.addButton(this.getButtonFineRapp());
      toolBar.addButton(this.getButtonAnnulla());
      toolBar.addButton(this.getButtonEsportaCo());
      toolBar.addButton(this.getButtonEliminaLav());
    }
    return toolBar;
  }

  private UFlatButton getButtonFineRapp() {
    if (buttonFineRapp == null) {
      buttonFineRapp = new UFlatButton("Fine rapporto", "trafficlight_red");
      buttonFineRapp.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          PanelSubFineRapporto.this.actionFineRapp();
        }
      });
    }
    return buttonFineRapp;
  }

  /**
   * Checks run in a fixed order: a termination date must be present and fall after the hiring
   * date, then a CO type must be chosen, then an INPS type. Each later check requires bOk, so only
   * the first failure shows a warning. Example: hired on 10 March with a termination on 1 March
   * fails the date check and warns with the hiring date. On success the data is written and
   * update() refreshes the panel, which flips the button into "Salva" mode.
   */
  private void actionFineRapp() {
    InpsTipocessazione inpsTipoCess = this.getComboBoxTipoCessazioneInps().getInpsTipocessazione();
    CoTipocessazione coTipoCess = this.getComboBoxTipoCessazioneCo().getCoTipocessazione();
    Date dataCessaz = this.getDatePickerDataCessazione().getDate();
    boolean bOk = true;

    // A null date skips the comparison and falls to the else branch, which asks the user for a
    // termination date.
    if ((bOk) && (dataCessaz != null)) {
      Subordinato sub = this.getSubordinatoSelezionato();
      Date dataAss = sub.getAssunzionedata();
      // The termination date is passed as a Calendar and the hiring date as a Date. When
      // DateUtils.isDateAfter rejects the pair, the warning shows the hiring date formatted by
      // DateUtils.date2String.
      if (!DateUtils.isDateAfter(DateUtils.date2Calendar(dataCessaz), dataAss)) {
        bOk = false;
        Global.showWarning("Data di cessazione errata. Il lavoratore è stato assunto il " + DateUtils.date2String(dataAss));
      }
    } else {
      bOk = false;
      Global.showWarning("Indicare la data di cessazione");
    }
    if ((bOk) && (coTipoCess == null)) {
      bOk = false;
      Global.showWarning("Specificare il tipo cesssazione per la CO");
    }
    if ((bOk) && (inpsTipoCess == null)) {
      bOk = false;
      Global.showWarning("Specificare la tipologia Inps di cesssazione");
    }
    if (bOk) {
      this.fineRapporto();
      this.update();
    }

  }

  /**
   * Runs only with a selected subordinate and a termination date. It rereads both combos, so a CO
   * type must be selected, because its id is read without a null check. An existing Cessazione is
   * reused rather than duplicated, which is how "Salva" mode updates data. The CO id, INPS type
   * and date are set even on a new record, since create receives only the date and INPS type.
   */
  protected void fineRapporto() {
    Date dataCessaz = this.getDatePickerDataCessazione().getDate();
    Subordinato sub = this.getSubordinatoSelezionato();
    if ((sub != null) && (dataCessaz != null)) {
      Lavoratore lav = sub.getToLavoratore();
      // The month and year of the termination date choose which monthly position receives the
      // termination.
      int mese = DateUtils.getMese(dataCessaz);
      int anno = DateUtils.getAnno(dataCessaz);
      InpsTipocessazione inpsTipoCessaz = this.getComboBoxTipoCessazioneInps().getInpsTipocessazione();
      CoTipocessazione coTipoCessaz = this.getComboBoxTipoCessazioneCo().getCoTipocessazione();
      Cessazione cessaz = sub.getToCessazione();
      if (cessaz == null) {
        cessaz = Cessazione.create(dataCessaz, inpsTipoCessaz);
      }
      cessaz.setIdcotipocessazione(coTipoCessaz.getIdtipocessazione());
      cessaz.setToInpsTipocessazione(inpsTipoCessaz);
      cessaz.setCessazionedata(dataCessaz);
      // Each step is committed on its own: first the termination record, then the worker's date,
      // then the subordinate link, and finally the position link together with the worker's
      // position id.
      CayennePoConnection.myCommit(0);

      lav.setCessazionedataFixed2(dataCessaz);
      CayennePoConnection.myCommit(0);

      // Links the subordinate to the termination, which is what updateFields reads back and what
      // annullaFineRapporto later deletes.
      sub.setToCessazione(cessaz);
      CayennePoConnection.myCommit(0);

      // la cessazione viene agganciata alla posizione del mese di cessazione, creandola se manca
      Posizionesubordinato posSub = Posizionesubordinato.getLast(sub, mese, anno);
      if (posSub == null) {
        posSub = Posizionesubordinato.creaPosEDato(sub, new MeseAnno(mese, anno));
      }
      posSub.setToCessazione(cessaz);

      // The worker stores the id of the position carrying the termination. That id is committed in
      // the same call as the position link set just above.
      lav.setCessazioneidposizione(posSub.getIdposizione());
      CayennePoConnection.myCommit(0);

      String str2 = "Operazione completata: rapporto di lavoro cessato" + Consts.NEW_LINE;
      str2 += "Ora puoi procedere con l'elaborazione del file xml CO" + Consts.NEW_LINE;
      str2 += Consts.NEW_LINE + "È possibile ora trovare i lavoratori cessati al menù Subodinati" + Consts.NEW_LINE;
      str2 += "selezionando l'opzione dal menù a tendina 'Visualizza' in alto a destra.";
      it.galrodor.swing.Global.showInfo(str2);

      // Runs after everything is already committed. A warning naming the enum constant appears
      // only for statuses other than CESSAZIONE_IS_NULL and DATE_OK, and it does not undo the
      // saved data.
      Check.StatoCessazione error_code = Check.check(sub);
      if ((error_code != Check.StatoCessazione.CESSAZIONE_IS_NULL)
          && (error_code != Check.StatoCessazione.DATE_OK)) {
        Global.showWarning("Attenzione: errori nei dati relativi alla cessazione." + Consts.NEW_LINE +
                "Errore: " + error_code.toString());
      }

    }
  }

  /**
   * Deletion is available in both modes. forcedelete only changes its first question depending on
   * whether the subordinate is terminated.
   */
  private UFlatButton getButtonEliminaLav() {
    if (buttonEliminaLav == null) {
      buttonEliminaLav = new UFlatButton("Elimina lavoratore", "businessman_delete");
      buttonEliminaLav.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          forcedelete();
        }
      });
    }
    return buttonEliminaLav;
  }

  private MyButtonXml getButtonEsportaCo() {
    if (buttonEsportaCo == null) {
      buttonEsportaCo = new MyButtonXml("Esporta dati CO");
      buttonEsportaCo.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          createCoCessazione();
        }
      });
    }
    return buttonEsportaCo;
  }

  /**
   * Uses the session subordinate directly. Unilav.preCheck gates the export, and this method shows
   * nothing when it fails. The file is written into the CO directory using the company's
   * Titolaredati or its default, then validated against the bundled XSD. The success message with
   * the file name appears before the validation result. A non-null error string is shown as a
   * warning; otherwise the user is offered to open the file.
   */
  private void createCoCessazione() {
    Unilav unilav = new Unilav();
    Subordinato sub = Global.session.getSubordinato();
    if (sub != null) {
      Lavoratore lav = sub.getToLavoratore();
      if (Unilav.preCheck(lav)) {
        Titolaredati titolare = Titolaredati.getTitolaredatiOrDefault(lav.getToImpresa());
        String outPath = it.galrodor.paghe.logic.Global.getCODirFullName();
        // CESSAZIONE selects the termination variant of the document, and null is passed as the
        // first argument.
        XmlData xmlData = unilav.createXml(null, titolare, lav, Unilav.OPZIONI_CONTRATTO.CESSAZIONE, outPath);
        String error = xmlData.validate("/co/2026/Rev.068-CO-AllegatoE-UniLav.xsd");
        it.galrodor.swing.Global.showInfo("File creato con successo." + Consts.NEW_LINE + xmlData.getFullFileName());
        if (error != null) {
          Global.showWarning("La verifica del file XML ha restituito il seguente errore:" + Consts.NEW_LINE + error);
        } else {
          boolean answer = it.galrodor.swing.beans.Global.showConfirm("Vuoi aprire il file XML ?");
          if (answer) {
            xmlData.open();
          }
        }
      }
    }
  }

  /**
   * The listener calls update() even when the user declines the confirmation, so the panel is
   * refreshed either way.
   */
  private MyButtonAnnulla getButtonAnnulla() {
    if (buttonAnnulla == null) {
      buttonAnnulla = new MyButtonAnnulla();
      buttonAnnulla.setText("Annulla fine rapporto");
      buttonAnnulla.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          annullaFineRapporto();
          update();
        }
      });
    }
    return buttonAnnulla;
  }
  
  /**
   * Meant for "Salva" mode, where the cancel button is visible, because the termination is
   * dereferenced without a null check. The first linked monthly position is read before
   * Cessazione.clearAndDelete runs, because that link is lost once the termination is removed. The
   * position itself is kept, and the message points the user to the monthly positions screen to
   * check it.
   */
  protected void annullaFineRapporto() {
    String str = "Vuoi annullare i dati relativi al fine rapporto ?";
    boolean b = it.galrodor.swing.beans.Global.showConfirm(str);
    if (b) {
      Subordinato s = this.getSubordinatoSelezionato();
      Cessazione cessazione = s.getToCessazione();
      Posizionesubordinato posCess = ListUtils.getFirst(cessazione.getToPosizionesubordinato());
      // Clears the worker's termination date, which is the value updateFields shows in the
      // termination date picker.
      this.getSubordinatoSelezionato().getToLavoratore().setCessazionedata(null);
      Cessazione.clearAndDelete(cessazione);
      String str2 = "Fine rapporto annullato con successo.";
      if (posCess != null) {
        str2 += (Consts.NEW_LINE + "Per favore verifica se occorre cancellare la posizione di fine rapporto (" + posCess.getMeseAnnoRiferimento() + ")" + Consts.NEW_LINE + "dalla maschera \"Posizioni Mensili\"");
      }
      it.galrodor.swing.Global.showInfo(str2);
    }
  }

  /**
   * Requires two confirmations. The first question warns that the termination is not handled
   * unless the subordinate is already terminated; the second names the worker and company and asks
   * again. Declining the first prompt returns silently, while declining the second shows
   * "Operazione annullata". On success the view moves to the subordinate registry and resets the
   * GUI. On failure DbResults shows its own error, followed by a generic warning.
   */
  protected void forcedelete() {
    Subordinato sub = this.getSubordinatoSelezionato();
    if (sub != null) {
      Lavoratore lav = sub.getToLavoratore();
      String cognome = lav.getCognome();
      String question = "Eliminare il lavoratore " + cognome + ", senza gestire la fine del rapporto di lavoro ?";
      if (this.isCessatoAdOggi()) {
        question = "Eliminare il lavoratore " + cognome + " ?";
      }
      boolean b = it.galrodor.swing.beans.Global.showConfirm(question);
      if (b) {
        String ragSoc = lav.getToImpresa().getDenominazione();
        String question2 = "Per favore, conferma nuovamente la scelta." + Consts.NEW_LINE
            + "Verranno cancellati tutti i dati elaborati per il lavoratore " + lav.getCognomeNome() + Consts.NEW_LINE
            + " limitatamente alla posizione lavorativa presso " + ragSoc + Consts.NEW_LINE
            + "senza alcuna possibilità di recupero. Confermi ?" + Consts.NEW_LINE + "(assicurarsi sempre di avere effettuato un backup dei dati)";
        if (it.galrodor.swing.beans.Global.showConfirm(question2)) {
          DbResults results = Lavoratore.delete(lav);
          if (results.isOk()) {
            Navigation.goToAnagraficaSubordinatiAndResetGui();
            it.galrodor.swing.Global.showInfo("Operazione completata");
          } else {
            results.showError();
            Global.showWarning("Si sono verificati degli errori durante l'operazione" + Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (supporto@assistenza.example).");
          }
        } else {
          it.galrodor.swing.Global.showInfo("Operazione annullata.");
        }
      }
    }
  }

  /**
   * An IllegalStateException from isCessatoAl is printed and leaves the result false, so the panel
   * falls back to "Fine rapporto" mode. With no selected subordinate the result is also false.
   */
  private boolean isCessatoAdOggi() {
    boolean b = false;
    Subordinato sub = this.getSubordinatoSelezionato();
    if (sub != null) {
      try {
        b = sub.isCessatoAl(DateUtils.getTodayDate());
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }
    return b;
  }

  /**
   * Resets all six field widgets but leaves the buttons alone, since updateButtons sets them on
   * every update().
   */
  public void clear() {
    this.getComboBoxUltimaQualifica().reset();
    this.getComboBoxTipoCessazioneInps().reset();
    this.getComboBoxTipoCessazioneCo().reset();
    this.getDatePickerDataCessazione().clear();
    this.getDatePickerDataAssunzione().clear();
    this.getComboBoxQualificaAssunzione().reset();
  }

  /**
   * Reads the session on each call instead of caching, so every action works on whichever
   * subordinate is selected at that moment.
   */
  public Subordinato getSubordinatoSelezionato() {
    return Global.session.getSubordinato();
  }

  /**
   * Created lazily without listeners. Its value is read only when the main button is pressed.
   */
  private ComboBoxCoTipocessazione getComboBoxTipoCessazioneCo() {
    if (comboBoxTipoCessazioneCo == null) {
      comboBoxTipoCessazioneCo = new ComboBoxCoTipocessazione();
    }
    return comboBoxTipoCessazioneCo;
  }

}
