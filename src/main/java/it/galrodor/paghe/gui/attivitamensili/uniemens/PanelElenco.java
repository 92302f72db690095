/*
 * Lists Uniemens records for the selected data holder (Titolaredati) and year, lets the user
 * create or delete them, and passes the selected record to the composition step of the parent
 * PanelUniEmens. Changing either filter combo reloads the table straight away. The refresh button,
 * update(), addElement() and deleteElement() reload it through BackgroundTaskApplyFilters, run by
 * GalrodorApp. update() fills the holder combo and picks the current year, so it has to run before
 * the filters mean anything. onSelect keeps the Avanti button enabled only while a record is
 * selected, and Avanti copies that record into the composition and summary panels.
 */
package it.galrodor.paghe.gui.attivitamensili.uniemens;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipouniemens;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelTable;
import it.galrodor.swing.element.combobox.MyJComboBoxDo;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.model.ModelUniemens;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class PanelElenco extends MyPanelTable {

  private PanelUniEmens panelParent = null;
  private MyJComboBoxDo<Titolaredati> comboBoxTitolare = null;
  private MyComboBoxAnno comboBoxAnno = null;
  private UFlatButton buttonFiltra = null;
  private UFlatButton buttonAvanti = null;

  public PanelElenco(PanelUniEmens panelParent) {
    // The table model is a ModelUniemens, so every selected data object is cast to Uniemens
    // further down. save() is empty, so the save button is hidden.
    super((MyDataViewTableModel) new ModelUniemens());
    this.panelParent = panelParent;
    this.setTitle("Elenco");
    this.getButtonSalva().setVisible(false);
    this.getPanelTitle().addFilterComboBox("Titolare dati", this.getComboBoxTitolare());
    // The year combo and the refresh button share one filter row.
    this.getPanelTitle().addFilterComboBox("Anno", this.getComboBoxAnno(), this.getButtonFiltra());
    this.getToolBarWizard().addButton(this.getButtonAvanti());
  }

  private MyJComboBoxDo<Titolaredati> getComboBoxTitolare() {
    if (this.comboBoxTitolare == null) {
      this.comboBoxTitolare = new MyJComboBoxDo<Titolaredati>();
      // Any action event from this combo reloads the table on the calling thread, without the
      // background task or the status bar message.
      this.comboBoxTitolare.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          updateTable();
        }
      });
    }
    return this.comboBoxTitolare;
  }

  private MyComboBoxAnno getComboBoxAnno() {
    if (this.comboBoxAnno == null) {
      this.comboBoxAnno = new MyComboBoxAnno();
      this.comboBoxAnno.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          updateTable();
        }
      });
    }
    return this.comboBoxAnno;
  }

  private UFlatButton getButtonFiltra() {
    if (this.buttonFiltra == null) {
      this.buttonFiltra = new UFlatButton();
      this.buttonFiltra.setSmallIcon("redo");
      this.buttonFiltra.setToolTipText("Aggiorna");
      this.buttonFiltra.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // The refresh button reloads through the background task, which shows a loading message
          // until it succeeds.
          GalrodorApp.runtTask(actionUpdateTable());
        }
      });
    }
    return this.buttonFiltra;
  }

  private UFlatButton getButtonAvanti() {
    if (this.buttonAvanti == null) {
      this.buttonAvanti = new UFlatButton("Avanti", "view_next");
      this.buttonAvanti.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          goToComposizione();
        }
      });
    }
    return this.buttonAvanti;
  }

  /**
   * Returns null when no row is selected. The cast relies on the model holding only Uniemens
   * objects.
   */
  public Uniemens getUniemens() {
    Uniemens uniemens = null;
    IDataObject obj = this.getSelectedDataObject();
    if (obj != null) {
      uniemens = (Uniemens) obj;
    }
    return uniemens;
  }

  public void setUniemens(Uniemens uniemens) {
    this.setSelectedDataObject(uniemens);
  }

  /**
   * The year is set first, then the holder list is loaded and its first entry selected, and only
   * then does a background reload read both filters.
   */
  public void update() {
    this.getComboBoxAnno().selectCurrentYear();
    this.getComboBoxTitolare().loadCombo(Titolaredati.getAll());
    this.getComboBoxTitolare().selectFirst();
    GalrodorApp.runtTask(actionUpdateTable());
  }

  /**
   * Used after a record is created: it moves both filter combos to the record's holder and
   * competence year, then loads that list, so the new record is among the rows. It passes 0 as the
   * second argument, as the filter-based reload does.
   */
  private void updateTable(Uniemens uniemens) {
    Titolaredati titolare = uniemens.getTitolaredati();
    int anno = uniemens.getAnnoCompetenza();
    getComboBoxTitolare().setSelectedObjectFixed(titolare);
    getComboBoxAnno().setYear(anno);
    loadTable(Uniemens.getList(titolare, 0, anno));
  }

  private void updateTable() {
    // The holder may be null if the combo has no selection.
    loadTable(Uniemens.getList(this.getTitolareSelezionato(), 0, this.getComboBoxAnno().getAnnoSelezionato()));
  }

  @Override
  public void addElement() {
    // Nothing happens unless Titolaredati.isNoDemo() is true.
    Titolaredati titolare = this.getTitolareSelezionato();
    if (Titolaredati.isNoDemo()) {
      int annoFilter = this.getComboBoxAnno().getAnnoSelezionato();
      // The dialog opens preset with the holder and year currently used as filters.
      DialogNewUniemensReloaded dialog = new DialogNewUniemensReloaded(titolare, annoFilter);
      dialog.showDialog();
      if (dialog.isConfirmed()) {
        int mese = dialog.getMese();
        int anno = dialog.getAnno();
        // A zero month or year counts as not given and leads to the warning below.
        if (mese != 0 && anno != 0) {
          boolean confirmed = true;
          Impresa impresaSelezionata = dialog.getImpresaSelezionata();
          if (impresaSelezionata != null) {
            // The duplicate check runs only when a company is chosen. Any existing record for the
            // same holder, company, month and year asks for confirmation, and the period text is
            // the month and year joined by a slash, month first.
            List<Uniemens> uniemensList = Uniemens.getList(titolare, impresaSelezionata, mese, anno);
            if (ListUtils.isNotEmpty(uniemensList)) {
              String periodo = "" + mese + "/" + anno;
              String denominaz = impresaSelezionata.getDenominazione();
              String question =
                  "Una registrazione Uniemens per il periodo " + periodo + " di " + denominaz + " esiste già. Sei sicuro di volerne creare uno nuovo ?" + Consts.NEW_LINE + "(si consiglia di modificare quello già esistente o di eliminarlo prima di procedere)";
              confirmed = Global.showConfirm(question);
            }
          }
          // confirmed stays true when no company was chosen or no duplicate exists.
          if (confirmed) {
            // The holder and type are read from the dialog before it is disposed, and the holder
            // may differ from the filter one.
            Titolaredati tit = dialog.getTitolare();
            Tipouniemens tipo = dialog.getTipoComposizione();
            dialog.dispose();
            Uniemens uniemens = Uniemens.create(tit, Conversion.toShort(mese), Conversion.toInt(anno));
            uniemens.setToTipoUniemens(tipo);
            // Only with a chosen company are its para-subordinate and subordinate positions for
            // the period and the company itself attached to the record, followed by the commit.
            if (impresaSelezionata != null) {
              List<Posizioneparasubordinato> posParaList = Posizioneparasubordinato.getList(impresaSelezionata, mese, anno);
              List<Posizionesubordinato> posSubList = Posizionesubordinato.getList(impresaSelezionata, null, mese, anno);
              uniemens.addPosPara(posParaList);
              uniemens.addPosSub(posSubList);
              uniemens.addImprese(Arrays.asList(impresaSelezionata));
              CayennePoConnection.myCommit(0);
            }
            // The reload selects the new record and aligns the filters with its holder and year.
            GalrodorApp.runtTask(actionUpdateTable(uniemens));
          }

        }
        else {
          Global.showWarning("Non hai indicato il mese o l'anno");
        }
      }
      // Also reached when the dialog is cancelled.
      dialog.dispose();
    }
  }

  @Override
  public void deleteElement() {
    Uniemens uniemens = this.getUniemens();
    if (uniemens != null) {
      // Deletion needs both a selected record and the user's confirmation, and the table is then
      // reloaded with the current filters.
      if (Global.showConfirm("Eliminare l'uniemens selezionato ?")) {
        Uniemens.delete(uniemens);
        GalrodorApp.runtTask(actionUpdateTable());
      }
    }
  }

  private Titolaredati getTitolareSelezionato() {
    Titolaredati titolare = null;
    IDataObject obj = this.getComboBoxTitolare().getSelectedDataObject();
    if (obj != null) {
      titolare = (Titolaredati) obj;
    }
    return titolare;
  }

  /**
   * With no selected record, nothing is copied and the wizard tabs are only disabled. With one,
   * both panels get the record before the parent switches to composition.
   */
  private void goToComposizione() {
    boolean tabsEnabled = false;
    Uniemens uniemens = this.getUniemens();
    if (uniemens != null) {
      tabsEnabled = true;
      this.panelParent.getPanelComposizione().updateFields(uniemens);
      this.panelParent.getPanelRiepilogo().getTopPanel().updateFields(uniemens);
      this.panelParent.goToComposizione();
    }
    this.panelParent.setCreazioneUniemensTabsEnabled(tabsEnabled);
  }

  public void enableButtons(boolean b) {
    this.getButtonAvanti().setEnabled(b);
  }

  @Override
  public void onSelect() {
    // Picking a row again disables the creation tabs until Avanti is pressed.
    super.onSelect();
    this.panelParent.setCreazioneUniemensTabsEnabled(false);
    this.enableButtons(this.getUniemens() != null);
  }

  @org.jdesktop.application.Action
  public Task actionUpdateTable() {
    return new BackgroundTaskApplyFilters();
  }

  @org.jdesktop.application.Action
  public Task actionUpdateTable(Uniemens uniemens) {
    return new BackgroundTaskApplyFilters(uniemens);
  }

  /**
   * With no record, the task reloads by the current filters. With a record, it selects it and
   * reloads by that record's holder and year.
   */
  private class BackgroundTaskApplyFilters extends Task<Object, Void> {
    private Uniemens uniemens = null;

    public BackgroundTaskApplyFilters() {
      super(GalrodorApp.getApp());
    }

    public BackgroundTaskApplyFilters(Uniemens uniemens) {
      super(GalrodorApp.getApp());
      this.uniemens = uniemens;
    }

    @Override
    protected Object doInBackground() {
      GalrodorApp.printOnStatusBar("Caricamento dati in corso...");
      if (this.uniemens != null) {
        // The record is selected before the table is reloaded for its holder and year.
        PanelElenco.this.setUniemens(this.uniemens);
        PanelElenco.this.updateTable(this.uniemens);
      }
      else {
        PanelElenco.this.updateTable();
      }
      return null;
    }

    @Override
    protected void succeeded(Object result) {
      // Clears the message set at the start of doInBackground.
      GalrodorApp.printOnStatusBar("");
    }
  }

  @Override
  public void save() {
  }

}
