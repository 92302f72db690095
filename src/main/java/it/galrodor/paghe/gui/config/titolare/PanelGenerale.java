/*
 * Swing panel titled "Generale" that shows and edits one Titolaredati record through a four-column
 * grid of labelled inputs. updateFields empties the inputs, enables them only when a record is
 * given, and copies the record's values in. save reads the inputs back into the record, checks the
 * partita IVA, and then either commits through CayennePoConnection or rolls back the data context.
 * Each input lives in a lazily created field reached through its getter, so the layout, the
 * enable/clear helpers and load/save all share the same component instances. The tipo titolare
 * combo drives the carica combo: its listener enables the carica combo only for a tipo whose
 * isPg() is true and resets it for other tipi.
 */
package it.galrodor.paghe.gui.config.titolare;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.AeTipocarica;
import it.galrodor.paghe.logic.anagrafica.CoSoggetto;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Tipotitolare;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxAeTipocarica;
import it.galrodor.swing.components.comboboxes.ComboBoxCoSoggetto;
import it.galrodor.swing.components.comboboxes.ComboBoxSesso;
import it.galrodor.swing.components.comboboxes.ComboBoxTipotitolare;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.labels.MyLabelToolTipButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.evolution.UTextFieldCf;
import it.galrodor.swing.evolution.UTextFieldPIva;
import it.galrodor.types.Consts;
import it.galrodor.util.business.PartitaIva;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelGenerale extends MyPanelWithTitle {

   /**
    * Every component field below starts null and is built on the first call to its getter, so code
    * should use the getters: a field read directly stays null until its getter has run.
    */
   private MyPanelBase panelCenter = null;

   private MyTextField textFieldNome = null;

   private MyTextField textFieldCognome = null;

   private MyTextField textFieldDenominaz = null;

   private MyTextField textFieldNumAlboCaf = null;

   /**
    * Partita IVA input; save checks its text with PartitaIva unless UTextFieldPIva.ACCEPT_ALL_PIVA
    * is set.
    */
   private UTextFieldPIva textFieldPiva = null;

   private UTextFieldCf textFieldCf = null;

   /**
    * Tipo titolare selector; its action listener decides whether comboBoxTipoCarica is enabled or
    * reset.
    */
   private ComboBoxTipotitolare comboBoxTipoTitolare = null;

   /**
    * Carica selector; save stores both its entity and its numeric id, and both become null when
    * nothing is selected.
    */
   private ComboBoxAeTipocarica comboBoxTipoCarica = null;

   private ComboBoxCoSoggetto comboBoxCoSoggetto = null;

   /**
    * When ticked at save time, PREDEFINITO is cleared on every row before this record is flagged.
    */
   private MyCheckBox checkBoxPredefinito = null;

   private MyDatePicker datePickerDataNascita;

   private ComboBoxSesso comboSesso;

   /**
    * This is the default constructor
    */
   public PanelGenerale() {
      super();
      this.setTitle("Generale");
      // Builds the whole grid once and places it under the title; all input components are created
      // as a side effect of this call.
      this.addPanel(this.getPanelCenter());
   }

   /**
    * This method initializes panelCenter
    */
   private MyPanelBase getPanelCenter() {
      // The null check runs the build only once; a second call returns the same panel without
      // adding the components again.
      if (this.panelCenter == null) {
         this.panelCenter = new MyPanelBase();
         this.panelCenter.setLayout(new GridBagLayout());
         
         // Labels sit in columns 0 and 2 and inputs in columns 1 and 3, over rows 0 to 6. Several
         // constraints are prepared here and used much further down, so gridx/gridy set each
         // position, not the order of the add calls.
         final GridBagConstraints gbc_textFieldPiva = new GridBagConstraints();
         gbc_textFieldPiva.anchor = GridBagConstraints.WEST;
         gbc_textFieldPiva.gridy = 1;
         gbc_textFieldPiva.weightx = 0.0;
         gbc_textFieldPiva.insets = new Insets(5, 10, 5, 10);
         gbc_textFieldPiva.gridx = 3;
         
         final GridBagConstraints gbc_labelPiva = new GridBagConstraints();
         gbc_labelPiva.anchor = GridBagConstraints.WEST;
         gbc_labelPiva.gridx = 2;
         gbc_labelPiva.insets = new Insets(5, 10, 5, 10);
         gbc_labelPiva.gridy = 1;
         final MyLabelToolTipButton labelPiva = new MyLabelToolTipButton("Partita iva");
         labelPiva.setToolTipText("Partita iva o codice fiscale di soggetto giuridico (associazione di categoria, studio di consulenza, scuola, azienda, ecc.), che effettua la trasmissione.");
         
         // The checkbox spans columns 0 and 1 of the last row (6) and has no bottom inset, as
         // nothing sits below it.
         final GridBagConstraints gbc_checkBoxPredefinito = new GridBagConstraints();
         gbc_checkBoxPredefinito.anchor = GridBagConstraints.WEST;
         gbc_checkBoxPredefinito.gridx = 0;
         gbc_checkBoxPredefinito.gridwidth = 2;
         gbc_checkBoxPredefinito.insets = new Insets(5, 10, 0, 10);
         gbc_checkBoxPredefinito.gridy = 6;
         
         final GridBagConstraints gbc_comboBoxTipoTitolare = new GridBagConstraints();
         gbc_comboBoxTipoTitolare.anchor = GridBagConstraints.WEST;
         gbc_comboBoxTipoTitolare.insets = new Insets(5, 10, 5, 10);
         gbc_comboBoxTipoTitolare.gridx = 3;
         gbc_comboBoxTipoTitolare.gridy = 2;
         gbc_comboBoxTipoTitolare.weightx = 0.0;
         
         final GridBagConstraints gbc_labelTipo = new GridBagConstraints();
         gbc_labelTipo.anchor = GridBagConstraints.WEST;
         gbc_labelTipo.gridx = 2;
         gbc_labelTipo.gridy = 2;
         gbc_labelTipo.insets = new Insets(5, 10, 5, 10);
         final MyLabel labelTipo = new MyLabel("Tipo");
         final MyLabel labelCognome = new MyLabel("Cognome");
         final MyLabelToolTipButton labelDen = new MyLabelToolTipButton("Denominazione / Ragione sociale");
         labelDen.setToolTipText("Ragione sociale del titolare che effettua la trasmissione.");
         final MyLabelToolTipButton labelCf = new MyLabelToolTipButton("Codice fiscale");
         labelCf.setToolTipText("Codice fiscale del soggetto titolare, persona fisica o giuridica (Associazione di categoria, studio di consulenza, azienda, ecc.), che effettua le trasmissioni telematiche.");
         final MyLabel labelNome = new MyLabel("Nome");
         // Row 0 gets a top inset of 10 while every later row uses 5, giving the first row a
         // larger gap from the panel edge.
         this.panelCenter.add(labelNome, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
               GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
         this.panelCenter.add(labelCf, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
               GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
         this.panelCenter.add(labelDen, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
               GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
         this.panelCenter.add(labelCognome, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
               GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
         // These getter calls create the input components; after this method each getter returns
         // an existing instance.
         this.panelCenter.add(this.getTextFieldNome(), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
               GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
         this.panelCenter.add(this.getTextFieldCognome(), new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
               GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
         this.panelCenter.add(this.getTextFieldCf(), new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
               GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
         this.panelCenter.add(this.getTextFieldDenominaz(), new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
               GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
         // Row 3 pairs the soggetto combo, labelled "Tipo 2", with the carica combo.
         final GridBagConstraints gbc_labelTipo2 = new GridBagConstraints();
         gbc_labelTipo2.anchor = GridBagConstraints.WEST;
         gbc_labelTipo2.insets = new Insets(5, 10, 5, 10);
         gbc_labelTipo2.gridx = 0;
         gbc_labelTipo2.gridy = 3;
         
         final MyLabel labelTipo2 = new MyLabel("Tipo 2");
         this.panelCenter.add(labelTipo2, gbc_labelTipo2);
         
         this.panelCenter.add(labelTipo, gbc_labelTipo);
         // The listener reaches the carica combo through its getter, so it works even if it fires
         // now, before that combo has been added further down.
         this.panelCenter.add(this.getComboBoxTipoTitolare(), gbc_comboBoxTipoTitolare);
         final GridBagConstraints gbc_comboBoxCoSoggetto = new GridBagConstraints();
         gbc_comboBoxCoSoggetto.anchor = GridBagConstraints.WEST;
         gbc_comboBoxCoSoggetto.insets = new Insets(5, 10, 5, 10);
         gbc_comboBoxCoSoggetto.gridx = 1;
         gbc_comboBoxCoSoggetto.gridy = 3;
         this.panelCenter.add(this.getComboBoxCoSoggetto(), gbc_comboBoxCoSoggetto);
         
         final GridBagConstraints gbc_labelCarica = new GridBagConstraints();
         gbc_labelCarica.anchor = GridBagConstraints.WEST;
         gbc_labelCarica.insets = new Insets(5, 10, 5, 10);
         gbc_labelCarica.gridx = 2;
         gbc_labelCarica.gridy = 3;
         final MyLabel labelCarica = new MyLabel("Carica");
         this.panelCenter.add(labelCarica, gbc_labelCarica);
         
         final GridBagConstraints gbc_comboBoxTipoCarica = new GridBagConstraints();
         gbc_comboBoxTipoCarica.anchor = GridBagConstraints.WEST;
         gbc_comboBoxTipoCarica.insets = new Insets(5, 10, 5, 10);
         gbc_comboBoxTipoCarica.gridx = 3;
         gbc_comboBoxTipoCarica.gridy = 3;
         this.panelCenter.add(this.getComboBoxTipoCarica(), gbc_comboBoxTipoCarica);
         
         final GridBagConstraints gbc_labelSesso = new GridBagConstraints();
         gbc_labelSesso.anchor = GridBagConstraints.WEST;
         gbc_labelSesso.insets = new Insets(5, 10, 5, 10);
         gbc_labelSesso.gridx = 0;
         gbc_labelSesso.gridy = 4;
         final MyLabel labelSesso = new MyLabel("Sesso");
         this.panelCenter.add(labelSesso, gbc_labelSesso);
         
         final GridBagConstraints gbc_comboSesso = new GridBagConstraints();
         gbc_comboSesso.anchor = GridBagConstraints.WEST;
         gbc_comboSesso.insets = new Insets(5, 10, 5, 10);
         gbc_comboSesso.gridx = 1;
         gbc_comboSesso.gridy = 4;
         this.panelCenter.add(this.getComboSesso(), gbc_comboSesso);
         
         final GridBagConstraints gbc_labelDataNascita = new GridBagConstraints();
         gbc_labelDataNascita.anchor = GridBagConstraints.WEST;
         gbc_labelDataNascita.insets = new Insets(5, 10, 5, 10);
         gbc_labelDataNascita.gridx = 2;
         gbc_labelDataNascita.gridy = 4;
         final MyLabel labelDataNascita = new MyLabel("Data di nascita");
         this.panelCenter.add(labelDataNascita, gbc_labelDataNascita);
         
         final GridBagConstraints gbc_datePickerDataNascita = new GridBagConstraints();
         gbc_datePickerDataNascita.anchor = GridBagConstraints.WEST;
         gbc_datePickerDataNascita.insets = new Insets(5, 10, 5, 10);
         gbc_datePickerDataNascita.gridx = 3;
         gbc_datePickerDataNascita.gridy = 4;
         this.panelCenter.add(this.getDatePickerDataNascita(), gbc_datePickerDataNascita);
         
         // Row 5 uses only columns 0 and 1; columns 2 and 3 stay empty.
         final GridBagConstraints gbc_labelNumIscr = new GridBagConstraints();
         gbc_labelNumIscr.anchor = GridBagConstraints.WEST;
         gbc_labelNumIscr.insets = new Insets(5, 10, 5, 10);
         gbc_labelNumIscr.gridx = 0;
         gbc_labelNumIscr.gridy = 5;
         final MyLabel labelNumIscr = new MyLabel("Num. Iscrizione all'albo C.A.F.");
         this.panelCenter.add(labelNumIscr, gbc_labelNumIscr);
         
         final GridBagConstraints gbc_jTextFieldNumAlboCaf = new GridBagConstraints();
         gbc_jTextFieldNumAlboCaf.anchor = GridBagConstraints.WEST;
         gbc_jTextFieldNumAlboCaf.insets = new Insets(5, 10, 5, 10);
         gbc_jTextFieldNumAlboCaf.gridx = 1;
         gbc_jTextFieldNumAlboCaf.gridy = 5;
         this.panelCenter.add(this.getTextFieldNumAlboCaf(), gbc_jTextFieldNumAlboCaf);
         // The checkbox and the partita IVA pair are added last even though they sit in rows 6 and
         // 1; their prepared constraints place them.
         this.panelCenter.add(this.getCheckBoxPredefinito(), gbc_checkBoxPredefinito);
         this.panelCenter.add(labelPiva, gbc_labelPiva);
         this.panelCenter.add(this.getTextFieldPiva(), gbc_textFieldPiva);
      }
      return this.panelCenter;
   }

   /**
    * This method initializes textFieldNome
    */
   private MyTextField getTextFieldNome() {
      // Created on first use and kept; the other component getters follow the same pattern.
      if (this.textFieldNome == null) {
         this.textFieldNome = new MyTextField();
      }
      return this.textFieldNome;
   }

   /**
    * This method initializes textFieldCognome
    */
   private MyTextField getTextFieldCognome() {
      if (this.textFieldCognome == null) {
         this.textFieldCognome = new MyTextField();
      }
      return this.textFieldCognome;
   }

   /**
    * This method initializes textFieldDenominaz
    */
   private MyTextField getTextFieldDenominaz() {
      if (this.textFieldDenominaz == null) {
         this.textFieldDenominaz = new MyTextField();
      }
      return this.textFieldDenominaz;
   }

   /**
    * This method initializes textFieldCf
    */
   private UTextFieldCf getTextFieldCf() {
      // Codice fiscale input; updateFields fills it with setTextAndCheck rather than setText, as
      // it does the partita IVA field.
      if (this.textFieldCf == null) {
         this.textFieldCf = new UTextFieldCf();
      }
      return this.textFieldCf;
   }

   /**
    * This method initializes comboBoxTipoCarica
    */
   private ComboBoxAeTipocarica getComboBoxTipoCarica() {
      if (this.comboBoxTipoCarica == null) {
         this.comboBoxTipoCarica = new ComboBoxAeTipocarica();
      }
      return this.comboBoxTipoCarica;
   }

   /**
    * This method initializes comboBoxCoSoggetto
    */
   private ComboBoxCoSoggetto getComboBoxCoSoggetto() {
      if (this.comboBoxCoSoggetto == null) {
         this.comboBoxCoSoggetto = new ComboBoxCoSoggetto();
      }
      return this.comboBoxCoSoggetto;
   }

   /**
    * This method initializes comboBoxTipoTitolare
    */
   private ComboBoxTipotitolare getComboBoxTipoTitolare() {
      if (this.comboBoxTipoTitolare == null) {
         this.comboBoxTipoTitolare = new ComboBoxTipotitolare();
         this.comboBoxTipoTitolare.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
               // Disabling first means the combo ends disabled whenever the selected tipo is null;
               // in that case the carica selection is left as it is.
               PanelGenerale.this.getComboBoxTipoCarica().setEnabled(false);
               final Tipotitolare tipo = PanelGenerale.this.getTipoTitolare();
               if (tipo != null) {
                  // Only a tipo with isPg() true re-enables the carica combo; any other tipo
                  // leaves it disabled and also resets its selection.
                  if (tipo.isPg()) {
                     PanelGenerale.this.getComboBoxTipoCarica().setEnabled(true);
                  } else {
                     PanelGenerale.this.getComboBoxTipoCarica().reset();
                  }
               }
            }
         });
         // The listener is registered before this call, so an action event fired by the first
         // selection already reaches it.
         this.comboBoxTipoTitolare.selectFirst();
      }
      return this.comboBoxTipoTitolare;
   }

   /**
    * This method initializes textFieldNumAlboCaf
    */
   private MyTextField getTextFieldNumAlboCaf() {
      if (this.textFieldNumAlboCaf == null) {
         this.textFieldNumAlboCaf = new MyTextField();
      }
      return this.textFieldNumAlboCaf;
   }

   /**
    * This method initializes checkBoxPredefinito
    */
   private MyCheckBox getCheckBoxPredefinito() {
      if (this.checkBoxPredefinito == null) {
         // Ticking this makes save clear PREDEFINITO on all rows before marking the edited record.
         this.checkBoxPredefinito = new MyCheckBox("Titolare trattamento dati predefinito");
      }
      return this.checkBoxPredefinito;
   }

   /**
    * This method initializes textFieldPiva
    */
   private UTextFieldPIva getTextFieldPiva() {
      if (this.textFieldPiva == null) {
         this.textFieldPiva = new UTextFieldPIva();
      }
      return this.textFieldPiva;
   }

   /**
    * Current tipo selection, possibly null; the listener checks for null, while save passes the
    * value on unchecked.
    */
   private Tipotitolare getTipoTitolare() {
      return this.getComboBoxTipoTitolare().getTipotitolare();
   }

   /**
    * Null when no carica is selected; save then stores a null idtipocarica.
    */
   private AeTipocarica getTipoCarica() {
      return this.getComboBoxTipoCarica().getAeTipocarica();
   }

   /**
    * Passed straight to setToCoSoggettoabilitato in save, null included.
    */
   private CoSoggetto getCoSoggettoabilitato() {
      return this.getComboBoxCoSoggetto().getCoSoggetto();
   }

   /**
    * Toggles the twelve inputs together and leaves the labels alone. updateFields calls it with
    * false for a null record, so the form can't be edited when there is no record to save into.
    */
   private void enableFields(final boolean enabled) {
      this.getTextFieldNome().setEnabled(enabled);
      this.getTextFieldCf().setEnabled(enabled);
      this.getTextFieldPiva().setEnabled(enabled);
      this.getTextFieldDenominaz().setEnabled(enabled);
      this.getTextFieldCognome().setEnabled(enabled);
      this.getComboBoxTipoTitolare().setEnabled(enabled);
      this.getComboBoxCoSoggetto().setEnabled(enabled);
      this.getCheckBoxPredefinito().setEnabled(enabled);
      this.getComboSesso().setEnabled(enabled);
      this.getTextFieldNumAlboCaf().setEnabled(enabled);
      this.getComboBoxTipoCarica().setEnabled(enabled);
      this.getDatePickerDataNascita().setEnabled(enabled);
   }

   /**
    * Empties the same twelve inputs; the checkbox is unticked rather than reset.
    */
   private void clearFields() {
      this.getTextFieldNome().clear();
      this.getTextFieldCf().clear();
      this.getTextFieldPiva().clear();
      this.getTextFieldDenominaz().clear();
      this.getTextFieldCognome().clear();
      this.getComboBoxTipoTitolare().reset();
      this.getComboBoxCoSoggetto().reset();
      this.getCheckBoxPredefinito().setSelected(false);
      this.getComboSesso().reset();
      this.getTextFieldNumAlboCaf().clear();
      this.getComboBoxTipoCarica().reset();
      this.getDatePickerDataNascita().clear();
   }

   /**
    * Copies the form into the given record and commits only when both nome and cognome are
    * non-empty; a null record does nothing. The setters run before the nome/cognome check, so a
    * refused save rolls the context back and the record keeps its stored values.
    */
   public void save(final Titolaredati titolare) {
      // A null record skips everything: no check, no warning, no commit.
      if (titolare != null) {
         boolean bContinue = true;
         final String nome = this.getTextFieldNome().getText();
         final String cognome = this.getTextFieldCognome().getText();
         final String piva = this.getTextFieldPiva().getText();
         // Read from the record before setCf further down, so it holds the stored codice fiscale,
         // not the one typed into the form.
         final String cf = titolare.getCf();

         // A blank piva skips the check and is written as it stands. A non-empty value that fails
         // isValid() stops the whole save with a warning: no setter runs, and there is no commit
         // or rollback. ACCEPT_ALL_PIVA turns this check off.
         final PartitaIva p = new PartitaIva(piva);
         if (!UTextFieldPIva.ACCEPT_ALL_PIVA && StringUtils.isNotEmpty(piva) && !p.isValid()) {
            Global.showWarning("Partita IVA non valida: " + piva + Consts.NEW_LINE + "Impossibile salvare i dati.");
            bContinue = false;
         } else {
            titolare.setPiva(piva);
         }

         // From here on the record is changed in the data context; the nome/cognome check at the
         // end decides whether those changes are committed or discarded.
         if (bContinue) {
            Personafisica.get(cf);
            titolare.setNome(nome);
            titolare.setCognome(cognome);
            titolare.setCf(this.getTextFieldCf().getText());
            final CoSoggetto soggetto = this.getCoSoggettoabilitato();
            titolare.setToCoSoggettoabilitato(soggetto);
            final Tipotitolare tipo = this.getTipoTitolare();
            titolare.setToTipotitolare(tipo);
            // Both the numeric id and the relation are written, so they stay in step: with no
            // carica selected both end up null.
            Short idtipocarica = null;
            final AeTipocarica tipoCarica = this.getTipoCarica();
            if (tipoCarica != null) {
               idtipocarica = tipoCarica.getIdtipocarica();
            }
            titolare.setIdtipocarica(idtipocarica);
            titolare.setToAeTipoCarica(tipoCarica);

            titolare.setDenominazione(this.getTextFieldDenominaz().getText());
            titolare.setAlbocaf(this.getTextFieldNumAlboCaf().getText());
            titolare.setToSesso(this.getComboSesso().getSesso());
            titolare.setNascitadata(this.getDatePickerDataNascita().getDate());
            // When ticked, the bulk clear and its commit run first and this record is flagged
            // afterwards, so the later commit writes it as true even though the bulk update has
            // just set the column to false.
            if (this.getCheckBoxPredefinito().isSelected()) {
               // The rows are cleared only when the nome/cognome check below lets the save go
               // ahead, because this commit also writes all pending changes to this record.
               if (StringUtils.isNotEmpty(nome) && StringUtils.isNotEmpty(cognome)) {
                  Titolaredati.setAll("PREDEFINITO", Consts.SHORT_FALSE);
                  CayennePoConnection.myCommit(0);
               }
               titolare.setPredefinito(Consts.SHORT_TRUE);
            } else {
               titolare.setPredefinito(Consts.SHORT_FALSE);
            }
            // rollbackChanges acts on the whole shared data context, so any other uncommitted
            // change held there is discarded along with this record's.
            if (StringUtils.isNotEmpty(nome) && StringUtils.isNotEmpty(cognome)) {
               // With predefinito ticked this is the second commit; the first has already written
               // the record's other changes, and this one adds the flag.
               CayennePoConnection.myCommit(0);
            } else {
               CayennePoConnection.getDataContext().rollbackChanges();
               Global.showWarning("Attenzione: impossibile salvare i dati." + Consts.NEW_LINE
                     + "Inserire cognome e nome");
            }
         }
      }
   }

   /**
    * Clearing first means a null record leaves an empty, disabled form, and no value from a record
    * shown earlier survives.
    */
   public void updateFields(final Titolaredati titolare) {
      this.clearFields();
      this.enableFields(titolare != null);
      if (titolare != null) {
         // Codice fiscale and partita IVA go through setTextAndCheck; the other text fields use
         // plain setText.
         this.getTextFieldCf().setTextAndCheck(titolare.getCf());
         this.getTextFieldNome().setText(titolare.getNome());
         this.getTextFieldCognome().setText(titolare.getCognome());
         // The tipo is set after enableFields and before the carica, so if setting it fires the
         // listener, whatever that does to the carica combo happens before the stored carica is
         // selected.
         this.getComboBoxTipoTitolare().setTipotitolare(titolare.getToTipotitolare());
         this.getComboBoxCoSoggetto().setCoSoggetto(titolare.getToCoSoggettoabilitato());
         final String piva = titolare.getPiva();
         this.getTextFieldPiva().setTextAndCheck(piva);
         final AeTipocarica tipoCarica = titolare.getToAeTipoCarica();
         this.getComboBoxTipoCarica().setAeTipocarica(tipoCarica);
         this.getTextFieldDenominaz().setText(titolare.getDenominazione());
         this.getTextFieldNumAlboCaf().setText(titolare.getAlbocaf());
         // Predefinito is stored as a short flag and turned into the checkbox state with
         // Conversion.toBoolean; save writes Consts.SHORT_TRUE or SHORT_FALSE back.
         this.getCheckBoxPredefinito().setSelected(Conversion.toBoolean(titolare.getPredefinito()));
         this.getComboSesso().setSesso(titolare.getToSesso());
         this.getDatePickerDataNascita().setDate(titolare.getNascitadata());
      }
   }

   /**
    * Created on first use in MyDatePicker.NAVIGABILE mode; clearFields empties it and updateFields
    * loads the record's nascitadata into it.
    */
   private MyDatePicker getDatePickerDataNascita() {
      if (this.datePickerDataNascita == null) {
         this.datePickerDataNascita = new MyDatePicker(MyDatePicker.NAVIGABILE);
      }
      return this.datePickerDataNascita;
   }

   /**
    * Created on first use; save reads its selection and writes it with setToSesso.
    */
   private ComboBoxSesso getComboSesso() {
      if (this.comboSesso == null) {
         this.comboSesso = new ComboBoxSesso();
      }
      return this.comboSesso;
   }
}
