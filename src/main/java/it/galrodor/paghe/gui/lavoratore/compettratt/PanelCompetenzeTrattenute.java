/*
 * A master-detail panel that lists and edits the payslip items of the worker position held in the
 * session, either for subordinate or parasubordinate workers as chosen by the constructor flag.
 * The position is reached through the session's pay data, and the sheet type chosen in the detail
 * panel decides which items the table shows. update sets the title, fills the sheet type combo and
 * reloads the table. Adding or deleting an item changes the database, commits with myCommit(0),
 * then reloads the table. The Continue button moves to the contributions step that matches the
 * flag.
 */
package it.galrodor.paghe.gui.lavoratore.compettratt;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.DialogElementoretributivo;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelCedolinoElemento;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.ListSelectionModel;

public class PanelCompetenzeTrattenute extends MyMasterDetailPanel {

    private PanelDett panelDett = null;
    private UFlatButton buttonAvanti = null;

    // Impostato nel costruttore
    private boolean forParasubordinato = false;

    /**
     * Base title of the table; update appends the session's position title to it.
     */
    private static final String DEFAULT_BOTTOM_TITLE = "Elenco voci cedolino";

    public PanelCompetenzeTrattenute(boolean forParasubordinato) {
        // The item model is cast to the base table model type that the superclass constructor
        // takes.
        super((MyDataViewTableModel) new ModelCedolinoElemento());
        this.forParasubordinato = forParasubordinato;
        addPanelDetail(getPanelDetail());
        getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
        getPanelTable().getToolBarWizard().addButton(getButtonAvanti());
    }

    private UFlatButton getButtonAvanti() {
        if (buttonAvanti == null) {
            buttonAvanti = new UFlatButton("Continua", "view_next");
            buttonAvanti.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    goNext();
                }
            });
        }
        return buttonAvanti;
    }

    private PanelDett getPanelDetail() {
        if (panelDett == null) {
            panelDett = new PanelDett(this);
        }
        return panelDett;
    }

    /**
     * Returns the selected row as a payslip item, or null when no row is selected.
     */
    public CedolinoElemento getCedolinoElemento() {
        CedolinoElemento cedElem = null;
        IDataObject obj = getSelectedDataObject();
        if (obj != null) {
            cedElem = (CedolinoElemento) obj;
        }
        return cedElem;
    }

    public void setCedolinoElemento(CedolinoElemento cedElem) {
        setSelectedDataObject(cedElem);
    }

    @Override
    public void addElement() {
        Posizionelavoratore posLav = getPosizionelavoratore();
        // Only acts when the session has a position and that position passes checkEditable.
        if (posLav != null && posLav.checkEditable()) {
            Datoretributivo dato = getDatoretributivo();
            int idTipoFoglio = getPanelDetail().getIdTipofoglio();
            // The payslip header for the position and the chosen sheet type is fetched or created
            // before the element dialog opens, so it is created even if the user cancels.
            Cedolino dbEntityCedolino = Cedolino.getOrCreate(posLav, idTipoFoglio);

            // The dialog lists only the visible elements for the worker kind given by the flag and
            // allows one selection.
            DialogElementoretributivo dialog = new DialogElementoretributivo(Elementoretributivo.getAllVisibili(forParasubordinato), ListSelectionModel.SINGLE_SELECTION);
            dialog.showDialog();
            if (dialog.isConfirmed()) {
                Elementoretributivo elem = dialog.getElementoSelezionato();
                if (elem != null) {
                    int idProgressivo = 1;
                    int idElem = elem.getIdelemento();
                    // The new progressive is one more than the value getProgressivo returns for
                    // this position and element, for example 2 gives 3; the initial value of 1 is
                    // always overwritten here.
                    idProgressivo = CedolinoElemento.getProgressivo(dato.getToPosizionelavoratore(), idElem) + 1;
                    CedolinoElemento cedElem = null;
                    // Tells the catch block whether the commit went through: a failure before the
                    // commit deletes the new item, while a failure after it, such as during the
                    // table reload, keeps it.
                    boolean committed = false;
                    try {
                        cedElem = CedolinoElemento.create(dbEntityCedolino, dato, elem, idProgressivo);
                        if (cedElem != null) {
                            // Per questo elemento la nota riporta il periodo della posizione parasubordinata
                            if (idElem == 1115) {
                                Posizioneparasubordinato posPara = getPosizionePara();
                                if (posPara != null) {
                                    Date dal = posPara.getDal();
                                    Date al = posPara.getAl();
                                    // The note is the two dates of the parasubordinate position in
                                    // dd/MM/yy form, joined by " - ".
                                    String note = DateUtils.date2String(dal, "dd/MM/yy") + " - " + DateUtils.date2String(al, "dd/MM/yy");
                                    cedElem.setNote(note);
                                }
                            }
                            // New items start with quantity one, are marked as not computed, and
                            // copy the recurring flag from the chosen element.
                            cedElem.setQuantita(Consts.BD_UNO);
                            cedElem.setCalcolato(Consts.SHORT_FALSE);
                            cedElem.setRicorrente(Conversion.toShort(elem.isRicorrente()));
                            Tipofoglio tipofoglio = getPanelDetail().getTipofoglio();
                            if (tipofoglio != null) {
                                cedElem.setIdtipofoglio(tipofoglio.getIdtipofoglio());
                            }
                            // A different payslip class from the imported one; it is built by the
                            // session factory only when the item is a thirteenth or fourteenth
                            // month item, which are the only branches that use it.
                            it.galrodor.paghe.logic.cedolino.Cedolino c = null;
                            if (cedElem.isTredicesima() || cedElem.isQuattordicesima()) {
                                c = Global.session.factory(getPosizionelavoratore());
                            }
                            if (cedElem.isTredicesima()) {
                                String msg = "Il sistema tenter\u00e0 di calcolare in automatico l'importo della tredicesima.";
                                msg += Consts.NEW_LINE + "Qualora questo non corrispondesse a quanto dovuto dal lavoratore, modificare manualmente il valore";
                                // The message is shown before the calculation runs, so the user
                                // sees it even if the calculation fails. Any exception is caught
                                // below, printed and reported, and the new item is discarded.
                                it.galrodor.swing.Global.showInfo(msg);
                                Money m = c.calcTredicesima();
                                cedElem.setImporto(Money.toBigDecimal(m));
                            } else if (cedElem.isQuattordicesima()) {
                                String msg = "Il sistema tenter\u00e0 di calcolare in automatico l'importo della quattordicesima.";
                                msg += Consts.NEW_LINE + "Qualora questo non corrispondesse a quanto dovuto dal lavoratore, modificare manualmente il valore";
                                it.galrodor.swing.Global.showInfo(msg);
                                Money m = c.calcQuattordicesima();
                                cedElem.setImporto(Money.toBigDecimal(m));
                            }
                            // Commits only after every field is set, then reloads the table and
                            // selects the new item.
                            CayennePoConnection.myCommit(0);
                            committed = true;
                            updateTable();
                            setCedolinoElemento(cedElem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (cedElem != null && !committed) {
                            CedolinoElemento.delete(cedElem);
                        }
                        it.galrodor.swing.Global.showInfo("Impossibile aggiungere la voce selezionata." + Consts.NEW_LINE + e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void deleteElement() {
        Posizionelavoratore posLav = getPosizionelavoratore();
        if (posLav != null && posLav.checkEditable()) {
            CedolinoElemento elem = getCedolinoElemento();
            // Nothing is changed unless a row is selected and the user confirms.
            if (elem != null && Global.showConfirm("Eliminare la voce selezionata ?")) {
                // Se l'elemento selezionato è ricorrente, ne toglie la ricorrenza anche nel foglio precedente
                if (elem.isRicorrente()) {
                    Posizionelavoratore posLavPrec = posLav.getPrecedente();
                    if (posLavPrec != null) {
                        List<CedolinoElemento> cedElemList = CedolinoElemento.fetchElementiRicorrenti(posLavPrec);
                        if (cedElemList != null) {
                            Integer idElem = elem.getIdelemento();
                            for (CedolinoElemento cedElem : cedElemList) {
                                Elementoretributivo elemPrev = cedElem.getToElementoretributivo();
                                Integer idElemPrev = elemPrev.getIdelemento();
                                // Compared as int values, because == on two Integer objects tests
                                // identity and not value.
                                if (idElem.intValue() == idElemPrev.intValue()) {
                                    cedElem.setRicorrente(Consts.SHORT_FALSE);
                                    CayennePoConnection.myCommit(0);
                                }
                            }
                        }
                    }
                }
                // The item is deleted and committed only after the previous position has been
                // handled.
                CedolinoElemento.delete(elem);

                CayennePoConnection.myCommit(0);

                // After a deletion, every remaining item of the current sheet type has its
                // processed flag cleared.
                resetVociElaborate();

                updateTable();
            }
        }
    }

    /**
     * Uses the same query and sheet type as updateTable and commits after each item, so items
     * changed before a failure stay saved.
     */
    private void resetVociElaborate() {
        int idTipoFoglio = getPanelDetail().getIdTipofoglio();
        List<CedolinoElemento> cedElemList = CedolinoElemento.fetchCompetenzeTrattenuteFigurativi(getPosizionelavoratore(), idTipoFoglio);
        if (ListUtils.isNotEmpty(cedElemList)) {
            for (CedolinoElemento cedElem : cedElemList) {
                cedElem.setElaborato(Consts.SHORT_FALSE);
                CayennePoConnection.myCommit(0);
            }
        }
    }

    /**
     * A parasubordinate flow also enables the contributions button in the outlook bar before it
     * navigates; a subordinate flow only navigates.
     */
    private void goNext() {
        if (forParasubordinato) {
            Global.panelsManager.getOutlookBar().enableButtonContributiPrevidenziali(true);
            Navigation.goToParaInps();
        } else {
            Navigation.goToSubInps1();
        }
    }

    /**
     * Reloads the rows for the session's position and the sheet type currently chosen in the
     * detail panel.
     */
    @Override
    public void updateTable() {
        int idTipoFoglio = getPanelDetail().getIdTipofoglio();
        List<CedolinoElemento> cedElemList = CedolinoElemento.fetchCompetenzeTrattenuteFigurativi(getPosizionelavoratore(), idTipoFoglio);
        getPanelTable().loadTable(cedElemList);
    }

    @Override
    public void save() {
        Posizionelavoratore posLav = getPosizionelavoratore();
        if (posLav != null && posLav.checkEditable()) {
            getPanelDetail().save();
        }
    }

    public void update() {
        String title = DEFAULT_BOTTOM_TITLE;
        if (forParasubordinato) {
            title += Global.session.getTitleForPosizioneParasubordinato();
        } else {
            title += Global.session.getTitleForPosizioneSubordinato();
        }
        getPanelTable().setTitle(title);

        // The payslip built by the session factory supplies the current sheet type; the combo is
        // filled first so that this type can then be selected in it.
        Tipofoglio tipoFoglio = Global.session.factory(getPosizionelavoratore()).getTipoFoglio();
        getPanelDetail().getComboBoxFoglioPaga().load(Tipofoglio.getAll(forParasubordinato));
        getPanelDetail().getComboBoxFoglioPaga().setTipofoglio(tipoFoglio);

        // Runs last, so the rows match the sheet type that was just selected.
        updateTable();
    }

    protected Posizionesubordinato getPosizioneSub() {
        return Global.session.getPosizioneSub();
    }

    protected Posizioneparasubordinato getPosizionePara() {
        return Global.session.getPosizionePara();
    }

    protected Subordinato getSubordinato() {
        return Global.session.getSubordinato();
    }

    protected Parasubordinato getParasubordinato() {
        return Global.session.getParasubordinato();
    }

    /**
     * Returns null when the session has no pay data; in that case add, delete and save do nothing.
     */
    protected Posizionelavoratore getPosizionelavoratore() {
        Posizionelavoratore posLav = null;
        Datoretributivo datoRetrib = getDatoretributivo();
        if (datoRetrib != null) {
            posLav = datoRetrib.getToPosizionelavoratore();
        }
        return posLav;
    }

    protected Datoretributivo getDatoretributivo() {
        return Global.session.getDatoretributivo();
    }

}
