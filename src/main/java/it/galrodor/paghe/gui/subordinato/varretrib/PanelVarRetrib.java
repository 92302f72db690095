/*
 * Master-detail editor for the retributive variations of the session's current Datoretributivo,
 * with PanelDett as the detail form. The table is loaded from Variabileretributiva.getAll. Adding
 * asks for a type in a dialog, refuses a type already present, creates and commits the record,
 * reloads the table and selects the new row. Delete asks for confirmation first. Save delegates to
 * the detail form. Add, delete and save all require a selected, editable subordinate position.
 */
package it.galrodor.paghe.gui.subordinato.varretrib;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipovarretr;
import it.galrodor.paghe.logic.paghe.Variabileretributiva;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.dialogs.DialogTipovarretr;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelVariabileretributiva;
import it.galrodor.util.sql.data.IDataObject;

public class PanelVarRetrib extends MyMasterDetailPanel {
    
    private PanelDett panelDett = null;
    private static final String DEFAULT_BOTTOM_TITLE = "Elenco variazioni retributive";
    
    public PanelVarRetrib() {
        // The cast lets the base panel receive the model through its MyDataViewTableModel
        // constructor.
        super((MyDataViewTableModel) new ModelVariabileretributiva());
        this.addPanelDetail(this.getPanelDetail());
        this.getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
    }
    
    private PanelDett getPanelDetail() {
        if (this.panelDett == null) {
            this.panelDett = new PanelDett(this);
        }
        return this.panelDett;
    }

    /**
     * Returns null when no row is selected. A selected object of any other type would fail the
     * cast.
     */
    public Variabileretributiva getVariabileretributiva() {
        Variabileretributiva varRetr = null;
        IDataObject obj = this.getSelectedDataObject();
        if (obj != null) {
            varRetr = (Variabileretributiva) obj;
        }
        return varRetr;
    }
    
    public void setVariabileretributiva(Variabileretributiva varRetrib) {
        this.setSelectedDataObject(varRetrib);
    }

    @Override
    public void addElement() {
       Datoretributivo datoRetrib = getDatoretributivo();
       Posizionesubordinato posSub = this.getPosizioneSub();
       // Requires a Datoretributivo, a position, and an editable position; otherwise no dialog
       // opens.
       if ((datoRetrib != null) && (posSub != null) && (posSub.checkEditable())) {
            DialogTipovarretr dialog = new DialogTipovarretr();
            dialog.showDialog();
            if (dialog.isConfirmed()) {
                Tipovarretr tipo = dialog.getTipovarretrSelezionato();
                dialog.dispose();
                if (tipo != null) {
                    String idTipoVarRetrib = tipo.getIdtipovarretr();
                    // At most one variation per type: a type already present for this
                    // Datoretributivo gets a warning instead of a new record.
                    boolean exists = Variabileretributiva.exists(datoRetrib, idTipoVarRetrib);
                    if (!exists) {
                        Variabileretributiva varRetrib = Variabileretributiva.create(datoRetrib, idTipoVarRetrib);
                        CayennePoConnection.myCommit(0);
                        // The table is reloaded before selecting so that the new record is among
                        // the rows and can be selected, which also makes the detail form show it.
                        this.updateTable();
                        this.setVariabileretributiva(varRetrib);
                    } else {
                        Global.showWarning("Impossibile aggiungere un nuovo elemento: voce già presente");
                    }
                }
            }
       }
    }

    @Override
    public void deleteElement() {
        Posizionesubordinato posSub = this.getPosizioneSub();
        if ((posSub != null) && (posSub.checkEditable())) {
            Variabileretributiva varRetrib = getVariabileretributiva();
            if (varRetrib != null) {
                // Nothing is deleted unless the user confirms.
                boolean ok =  Global.showConfirm("Eliminare la variazione retributiva selezionata ?");
                if (ok) {
                    Variabileretributiva.delete(varRetrib);
                    this.updateTable();
                }
            }
       }
    }

    @Override
    public void updateTable() {
        // Replaces the table contents with every variation of the session's current
        // Datoretributivo.
        this.getPanelTable().loadTable(Variabileretributiva.getAll(this.getDatoretributivo()));
    }

    @Override
    public void save() {
       Posizionesubordinato posSub = this.getPosizioneSub();
       // The editability check lives here, guarding the detail form's save.
       if ((posSub != null) && (posSub.checkEditable())) {
           this.getPanelDetail().save();
       }
    }

    public void update() {
        // The table title gets the session's position suffix, e.g. "Elenco variazioni retributive"
        // plus the subordinate's title.
        this.getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE + Global.session.getTitleForPosizioneSubordinato());
        this.updateTable();
    }

    protected Posizionesubordinato getPosizioneSub() {
        return Global.session.getPosizioneSub();
    }
    
    protected Datoretributivo getDatoretributivo() {
        return Global.session.getDatoretributivo();
    }

}
