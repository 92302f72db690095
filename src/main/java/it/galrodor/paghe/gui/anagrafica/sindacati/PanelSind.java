/*
 * Master-detail screen for union records: the table half is loaded with every record from
 * Sindacato.getAll(), and one PanelSindDett, attached at construction, edits the selected record.
 * Add, delete and save go through this panel, and the detail panel reads the current selection
 * back through getSindacato.
 */
package it.galrodor.paghe.gui.anagrafica.sindacati;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Sindacato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.model.ModelSindacato;
import it.galrodor.util.sql.data.IDataObject;

public class PanelSind extends MyMasterDetailPanel {

    private PanelSindDett panelDett = null;

    public PanelSind() {
        super(new ModelSindacato());
        addPanelDetail(getPanelDetail());
        getPanelTable().setTitle("Elenco sindacati");
    }

    /**
     * This method initializes panelDett
     */
    private PanelSindDett getPanelDetail() {
        if (panelDett == null) {
            panelDett = new PanelSindDett(this);
        }
        return panelDett;
    }

    public Sindacato getSindacato() {
        Sindacato sind = null;
        IDataObject obj = getSelectedDataObject();
        if (obj != null) {
            // Returns null when nothing is selected; otherwise the selected object is cast to
            // Sindacato.
            sind = (Sindacato) obj;
        }
        return sind;
    }

    public void setSindacato(Sindacato sind) {
        setSelectedDataObject(sind);
    }

    @Override
    public void addElement() {
        Sindacato sindacato = Sindacato.create();
        // The new record is committed and the table reloaded before it is selected, so that it is
        // among the loaded rows.
        CayennePoConnection.myCommit(0);
        updateTable();
        setSindacato(sindacato);
    }

    @Override
    public void deleteElement() {
        Sindacato sindacato = getSindacato();
        if (sindacato != null) {
            // Nothing happens without a selection or if the user declines.
            if (Global.showConfirm("Eliminare il sindacato selezionato ?")) {
                Sindacato.delete(sindacato);
                updateTable();
            }
        }
    }

    @Override
    public void updateTable() {
        getPanelTable().loadTable(Sindacato.getAll());
    }

    @Override
    public void save() {
        getPanelDetail().save();
    }

    public void update() {
        updateTable();
    }
    
}
