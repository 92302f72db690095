/*
 * Provides the detail form for a single subcontract record chosen in a parent list panel, letting
 * the user view and edit it. The parent supplies the current record through getCnceSubappalto.
 * updateFields clears the form, enables it only when a record exists, reloads both combo lists and
 * then fills the widgets from that record. save writes the widget values back onto the same record
 * object, commits, and asks the parent to refresh its table. Every widget is created while the
 * constructor runs, and the other methods use the widgets without null checks.
 */
package it.galrodor.paghe.gui.datore.cassaedile;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.CnceSubappalto;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxCantiere;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelSubappaltiDett extends MyPanelDetail {

  /**
   * Source of the record being shown and saved, and the panel whose table is refreshed after a
   * save.
   */
  private PanelSubappalti panelParent = null;
  private final static String DEFAULT_TITLE = "Dettaglio subappalto";
  private MyPanelBase panelCenter = null;
  private ComboBoxImpresa comboBoxAppaltatore = null;
  /**
   * Created lazily by getComboBoxCantiere; this field stays null until getPanelCenter has run,
   * which the constructor guarantees.
   */
  public ComboBoxCantiere comboBoxCantiere = null;
  /**
   * Shows the record's id; it is filled in updateFields but never read back in save.
   */
  private MyTextField textFieldCodSubappalto = null;
  private MyTextField textFieldDenominaz = null;
  private MyTextField textFieldDesc = null;
  private MyDatePicker datePickerDataInizio = null;
  private MyDatePicker datePickerDataFine = null;
  private CurrencyFormattedTextField textFieldImporto = null;

  /**
   * The call to getPanelCenter builds all the widgets, so clearFields, enableFields, updateFields
   * and save can only be used after construction has finished.
   */
  public PanelSubappaltiDett(PanelSubappalti panelParent) {
    super();
    this.panelParent = panelParent;
    this.setTitle(DEFAULT_TITLE);
    this.addPanel(getPanelCenter());
  }

  /**
   * Lays out a two-column grid with labels in column 0 and inputs in column 1, on rows 0 to 7. The
   * first row uses a top inset of 10 and the last row a bottom inset of 10, while inner rows use
   * 5. That gives the form an even outer margin. A new row added at the end should take over the
   * last row's bottom inset.
   */
  private MyPanelBase getPanelCenter() {
    if (panelCenter == null) {
      panelCenter = new MyPanelBase();

      panelCenter.setLayout(new GridBagLayout());

      MyLabel labelCantiere = new MyLabel("Cantiere");
      GridBagConstraints gbc_labelCantiere = new GridBagConstraints();
      gbc_labelCantiere.anchor = GridBagConstraints.WEST;
      gbc_labelCantiere.insets = new Insets(10, 10, 5, 10);
      gbc_labelCantiere.gridx = 0;
      gbc_labelCantiere.gridy = 0;
      panelCenter.add(labelCantiere, gbc_labelCantiere);

      GridBagConstraints gbc_comboBoxCantiere = new GridBagConstraints();
      gbc_comboBoxCantiere.anchor = GridBagConstraints.WEST;
      gbc_comboBoxCantiere.insets = new Insets(10, 10, 5, 10);
      gbc_comboBoxCantiere.gridx = 1;
      gbc_comboBoxCantiere.gridy = 0;
      panelCenter.add(getComboBoxCantiere(), gbc_comboBoxCantiere);

      MyLabel labelCodSubappalto = new MyLabel("Codice subappalto");
      GridBagConstraints gbc_labelCodSubappalto = new GridBagConstraints();
      gbc_labelCodSubappalto.anchor = GridBagConstraints.WEST;
      gbc_labelCodSubappalto.insets = new Insets(5, 10, 5, 10);
      gbc_labelCodSubappalto.gridx = 0;
      gbc_labelCodSubappalto.gridy = 1;
      panelCenter.add(labelCodSubappalto, gbc_labelCodSubappalto);

      textFieldCodSubappalto = new MyTextField();
      // Read-only because the code is shown but never changed; enableFields also leaves this field
      // alone, so it stays non-editable whatever argument enableFields receives.
      textFieldCodSubappalto.setEditable(false);
      GridBagConstraints gbc_textFieldCodSubappalto = new GridBagConstraints();
      gbc_textFieldCodSubappalto.anchor = GridBagConstraints.WEST;
      gbc_textFieldCodSubappalto.insets = new Insets(5, 10, 5, 10);
      gbc_textFieldCodSubappalto.gridx = 1;
      gbc_textFieldCodSubappalto.gridy = 1;
      panelCenter.add(textFieldCodSubappalto, gbc_textFieldCodSubappalto);

      MyLabel labelAppaltatore = new MyLabel("Appaltatore");
      GridBagConstraints gbc_labelAppaltatore = new GridBagConstraints();
      gbc_labelAppaltatore.anchor = GridBagConstraints.WEST;
      gbc_labelAppaltatore.insets = new Insets(5, 10, 5, 10);
      gbc_labelAppaltatore.gridx = 0;
      gbc_labelAppaltatore.gridy = 2;
      panelCenter.add(labelAppaltatore, gbc_labelAppaltatore);

      GridBagConstraints gbc_comboBoxAppaltatore = new GridBagConstraints();
      gbc_comboBoxAppaltatore.anchor = GridBagConstraints.WEST;
      gbc_comboBoxAppaltatore.insets = new Insets(5, 10, 5, 10);
      gbc_comboBoxAppaltatore.gridx = 1;
      gbc_comboBoxAppaltatore.gridy = 2;
      panelCenter.add(getComboBoxAppaltatore(), gbc_comboBoxAppaltatore);

      MyLabel labelDenominaz = new MyLabel("Denominazione");
      GridBagConstraints gbc_labelDenominaz = new GridBagConstraints();
      gbc_labelDenominaz.anchor = GridBagConstraints.WEST;
      gbc_labelDenominaz.insets = new Insets(5, 10, 5, 10);
      gbc_labelDenominaz.gridx = 0;
      gbc_labelDenominaz.gridy = 3;
      panelCenter.add(labelDenominaz, gbc_labelDenominaz);

      textFieldDenominaz = new MyTextField();
      GridBagConstraints gbc_textFieldDenominaz = new GridBagConstraints();
      gbc_textFieldDenominaz.anchor = GridBagConstraints.WEST;
      gbc_textFieldDenominaz.insets = new Insets(5, 10, 5, 10);
      gbc_textFieldDenominaz.gridx = 1;
      gbc_textFieldDenominaz.gridy = 3;
      panelCenter.add(textFieldDenominaz, gbc_textFieldDenominaz);

      MyLabel labelDesc = new MyLabel("Descrizione");
      GridBagConstraints gbc_labelDesc = new GridBagConstraints();
      gbc_labelDesc.anchor = GridBagConstraints.WEST;
      gbc_labelDesc.insets = new Insets(5, 10, 5, 10);
      gbc_labelDesc.gridx = 0;
      gbc_labelDesc.gridy = 4;
      panelCenter.add(labelDesc, gbc_labelDesc);

      textFieldDesc = new MyTextField();
      GridBagConstraints gbc_textFieldDesc = new GridBagConstraints();
      gbc_textFieldDesc.anchor = GridBagConstraints.WEST;
      gbc_textFieldDesc.insets = new Insets(5, 10, 5, 10);
      gbc_textFieldDesc.gridx = 1;
      gbc_textFieldDesc.gridy = 4;
      panelCenter.add(textFieldDesc, gbc_textFieldDesc);

      MyLabel labelImporto = new MyLabel("Importo");
      GridBagConstraints gbc_labelImporto = new GridBagConstraints();
      gbc_labelImporto.anchor = GridBagConstraints.WEST;
      gbc_labelImporto.insets = new Insets(5, 10, 5, 10);
      gbc_labelImporto.gridx = 0;
      gbc_labelImporto.gridy = 5;
      panelCenter.add(labelImporto, gbc_labelImporto);

      textFieldImporto = new CurrencyFormattedTextField();
      GridBagConstraints gbc_textFieldImporto = new GridBagConstraints();
      gbc_textFieldImporto.anchor = GridBagConstraints.WEST;
      gbc_textFieldImporto.insets = new Insets(5, 10, 5, 10);
      gbc_textFieldImporto.gridx = 1;
      gbc_textFieldImporto.gridy = 5;
      panelCenter.add(textFieldImporto, gbc_textFieldImporto);

      MyLabel labelDataInizio = new MyLabel("Data inizio");
      GridBagConstraints gbc_labelDataInizio = new GridBagConstraints();
      gbc_labelDataInizio.anchor = GridBagConstraints.WEST;
      gbc_labelDataInizio.insets = new Insets(5, 10, 5, 10);
      gbc_labelDataInizio.gridx = 0;
      gbc_labelDataInizio.gridy = 6;
      panelCenter.add(labelDataInizio, gbc_labelDataInizio);

      datePickerDataInizio = new MyDatePicker(MyDatePicker.NAVIGABILE);
      GridBagConstraints gbc_datePickerDataInizio = new GridBagConstraints();
      gbc_datePickerDataInizio.anchor = GridBagConstraints.WEST;
      gbc_datePickerDataInizio.insets = new Insets(5, 10, 5, 10);
      gbc_datePickerDataInizio.gridx = 1;
      gbc_datePickerDataInizio.gridy = 6;
      panelCenter.add(datePickerDataInizio, gbc_datePickerDataInizio);

      MyLabel labelDataFine = new MyLabel("Data fine");
      GridBagConstraints gbc_labelDataFine = new GridBagConstraints();
      gbc_labelDataFine.anchor = GridBagConstraints.WEST;
      gbc_labelDataFine.insets = new Insets(5, 10, 10, 10);
      gbc_labelDataFine.gridx = 0;
      gbc_labelDataFine.gridy = 7;
      panelCenter.add(labelDataFine, gbc_labelDataFine);

      datePickerDataFine = new MyDatePicker(MyDatePicker.NAVIGABILE);
      GridBagConstraints gbc_datePickerDataFine = new GridBagConstraints();
      gbc_datePickerDataFine.insets = new Insets(5, 10, 10, 10);
      gbc_datePickerDataFine.anchor = GridBagConstraints.WEST;
      gbc_datePickerDataFine.gridx = 1;
      gbc_datePickerDataFine.gridy = 7;
      panelCenter.add(datePickerDataFine, gbc_datePickerDataFine);
    }
    return panelCenter;
  }

  public ComboBoxCantiere getComboBoxCantiere() {
    if (comboBoxCantiere == null) {
      comboBoxCantiere = new ComboBoxCantiere();
      // Starts disabled; enableFields switches it on only once updateFields finds a selected
      // record.
      comboBoxCantiere.setEnabled(false);
    }
    return comboBoxCantiere;
  }

  private ComboBoxImpresa getComboBoxAppaltatore() {
    if (comboBoxAppaltatore == null) {
      comboBoxAppaltatore = new ComboBoxImpresa();
    }
    return comboBoxAppaltatore;
  }

  /**
   * Resets every input and the title, so when the parent has no selection the form shows nothing
   * left over from the previously displayed record.
   */
  protected void clearFields() {
    comboBoxAppaltatore.reset();
    textFieldCodSubappalto.clear();
    textFieldDenominaz.clear();
    textFieldDesc.clear();
    textFieldImporto.clear();
    datePickerDataInizio.clear();
    datePickerDataFine.clear();
    comboBoxCantiere.reset();
    setTitle(DEFAULT_TITLE);
  }

  /**
   * The code field is missing from this list on purpose, since it stays read-only even when b is
   * true.
   */
  protected void enableFields(boolean b) {
    comboBoxAppaltatore.setEnabled(b);
    textFieldDenominaz.setEnabled(b);
    textFieldDesc.setEnabled(b);
    textFieldImporto.setEnabled(b);
    datePickerDataInizio.setEnabled(b);
    datePickerDataFine.setEnabled(b);
    comboBoxCantiere.setEnabled(b);
  }

  /**
   * The contractor list holds the active companies visible to the session user, and the site list
   * holds the sites of the company currently selected in the session. Both are reloaded on each
   * updateFields, so lists that changed since the last display are picked up before a selection is
   * applied.
   */
  private void loadCombo() {
    comboBoxAppaltatore.load(Impresa.getAllAttive(Global.session.getUtente()));
    comboBoxCantiere.load(Cantiere.getAll(getImpresaSelezionata()));
  }

  @Override
  public void updateFields() {
    CnceSubappalto subapp = panelParent.getCnceSubappalto(); // Subappalto selezionato
    clearFields();
    // With no selected record every input is disabled and the form stays empty. Only clearFields,
    // loadCombo and the title reset take effect.
    enableFields(subapp != null);
    loadCombo();
    if (subapp != null) {
      this.setTitle(DEFAULT_TITLE + " - " + subapp.toString());
      // The record stores only the contractor's id, so the full company is looked up again before
      // it is selected in the combo.
      comboBoxAppaltatore.setImpresa(Impresa.get(subapp.getIdappaltatore()));
      textFieldCodSubappalto.setText(String.valueOf(subapp.getIdsubappalto()));
      textFieldDenominaz.setText(subapp.getDenominazione());
      textFieldDesc.setText(subapp.getDescrizione());
      // The amount is passed as a BigDecimal to the currency field, which handles formatting for
      // display.
      textFieldImporto.setBigDecimal(subapp.getImporto());
      datePickerDataInizio.setDate(subapp.getDatainizio());
      datePickerDataFine.setDate(subapp.getDatafine());
      // The site comes from the record's related object rather than from an id, unlike the
      // contractor.
      comboBoxCantiere.setCantiere(subapp.getToCantiere());
    }
  }

  @Override
  public void save() {
    CnceSubappalto subapp = panelParent.getCnceSubappalto();
    if (subapp != null) {
      // Read before the setters run, so the contractor id can be derived from it below.
      Impresa impresa = this.getComboBoxAppaltatore().getImpresa();
      subapp.setDatafine(datePickerDataFine.getDate());
      subapp.setDatainizio(datePickerDataInizio.getDate());
      subapp.setDenominazione(textFieldDenominaz.getText());
      subapp.setDescrizione(textFieldDesc.getText());
      // If the contractor combo has no selection, impresa is null and idimpresa stays null. The
      // record's contractor id is then cleared, not kept. With a company whose getIdimpresa is 7,
      // the record stores 7.
      Integer idimpresa = null;
      if (impresa != null) {
        idimpresa = impresa.getIdimpresa();
      }
      subapp.setIdappaltatore(idimpresa);
      subapp.setImporto(textFieldImporto.getBigDecimal());
      // The site is stored as a relationship object taken straight from the combo, matching how
      // updateFields reads it through getToCantiere.
      subapp.setToCantiere(getComboBoxCantiere().getCantiere());
      // Commits only after all setters have run, so the record's changes are persisted together.
      // The table refresh comes afterwards, so the parent list shows the saved values.
      CayennePoConnection.myCommit(0);
      panelParent.updateTable();      
    }
  }

  /**
   * Reads the company selected at session level. loadCombo uses it to limit the site list to that
   * company's sites.
   */
  protected Impresa getImpresaSelezionata() {
    return Global.session.getImpresaSelezionata();
  }
}
