/*
 * Master/detail tab listing the record values of the worker chosen on the Lavoratore tab, with a
 * PanelDatiLavDipDett form for the selected value. The worker shown comes from the parent PanelCu
 * through getCuLavoratore. update must be called after that selection changes to refresh the
 * title, the table and the add button. Adding and deleting go through dialogs, write through
 * Culavrecord, commit and reload the table. Two wizard buttons move to the neighbouring Lavoratore
 * and Annotazioni tabs.
 */
package it.galrodor.paghe.gui.dichiarazannuali.cu;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.logic.paghe.Curecord;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonAvanti;
import it.galrodor.swing.components.buttons.MyButtonIndietro;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelCulavrecord;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelDatiLavDip extends MyMasterDetailPanel {

	private static final String DEFAULT_BOTTOM_TITLE = "Elenco record";	
	
	private PanelDatiLavDipDett panelDett = null;
	private PanelCu panelParent = null;
    private MyButtonIndietro buttonIndietro = null;
	private MyButtonAvanti buttonAvanti = null;
	
    public PanelDatiLavDip(PanelCu panelParent) {
    	// The table model is ModelCulavrecord, cast to the base model type the superclass takes.
    	super((MyDataViewTableModel) new ModelCulavrecord());
        this.panelParent = panelParent;
        addPanelDetail(getPanelDetail());
        getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
        getPanelTable().getButtonAggiungi().setText("Aggiungi valore");
        getPanelTable().getButtonElimina().setText("Rimuovi valore");
        getPanelTable().getToolBarWizard().addButton(getButtonIndietro());
        getPanelTable().getToolBarWizard().addButton(getButtonAvanti());        
	}   
    
    private PanelDatiLavDipDett getPanelDetail () {
        if (panelDett == null){
        	panelDett = new PanelDatiLavDipDett(this);
        }
        return panelDett;
    }
    
    /**
     * Needs a selected worker; the dialog receives the model anno of the worker's company group.
     * After confirmation, both a record and a non-empty value are required, and each missing one
     * raises a warning. The dialog is disposed only on success.
     */
    @Override
	public void addElement() {
    	Culavoratore cuLav = getCuLavoratore();    	 
    	if(cuLav != null) {    		    	
    		int annoModello = cuLav.getToCuImpresa().getToCuGruppo().getAnnoModello();
    		DialogCuNuovoRecordLav dialog = new DialogCuNuovoRecordLav(annoModello);
    		dialog.showDialog();
    		if (dialog.isConfirmed()) {
    			Culavrecord cuLavRec;
    			Curecord record = dialog.getComboBoxRecord().getCurecord();
    			if (record != null) {
    				String valore = dialog.getTextFieldValore().getText();
    				if (StringUtils.isNotEmpty(valore)) {
    					// The new row is tied to the worker selected on the global CU panel.
    					Culavoratore lav = Global.panelsManager.getJPanelCu().getCuLavSel();
    					cuLavRec = Culavrecord.get(lav, record);
    					// A worker holds each record only once: an existing pair is reported as an
    					// error instead of being overwritten.
    					if (cuLavRec == null) {
    						cuLavRec = Culavrecord.create(lav, record);
    						// The value is stored trimmed. After the commit, the table is reloaded
    						// and the new row is selected so the detail form shows it.
    						cuLavRec.setValore(StringUtils.trimString(valore));
    						CayennePoConnection.myCommit(0);						
    						dialog.dispose();
    						updateTable();
    						setCulavrecord(cuLavRec);
    					} else {
    						Global.showError("Attenzione: elemento già esistente");
    					}
    				} else {
    					Global.showWarning("Attenzione: inserire il valore");			
    				}
    			} else {
        			Global.showWarning("Attenzione: selezionare il record");			        				
    			}
    		}
    	}
	}
    
    public void setCulavrecord(Culavrecord cuLavRec) {
		setSelectedDataObject(cuLavRec);
	}

    /**
     * Returns null when no row is selected; otherwise it returns the selected row as a
     * Culavrecord.
     */
    public Culavrecord getCulavrecord() {
    	Culavrecord cuLavRec = null;
		IDataObject obj = getSelectedDataObject();
		if (obj!= null) {
			cuLavRec = (Culavrecord) obj;
		}
		return cuLavRec;
	}    
       
    @Override
	public void deleteElement() {    	
		// Deletes the selected row only after confirmation, then commits and reloads the table.
		if(Global.showConfirm("Eliminare il valore selezionato ?")) {
			Culavrecord.delete(getCulavrecord());
			CayennePoConnection.myCommit(0);
			updateTable();
		}    		
	}

	public void updateTable() {
		getPanelTable().loadTable(Culavrecord.getList(this.getCuLavoratore()));
	}
	
	public void save() {
		getPanelDetail().save();
	}	
	
	private MyButtonIndietro getButtonIndietro() {
		if (buttonIndietro == null) {
			buttonIndietro = new MyButtonIndietro();
			buttonIndietro.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {
					goBack();
				}
			});
		}
		return buttonIndietro;
	}
	
	private MyButtonAvanti getButtonAvanti() {
		if (buttonAvanti == null) {
			buttonAvanti = new MyButtonAvanti();
			buttonAvanti.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {
					goNext();
				}
			});
		}
		return buttonAvanti;
	}	
	
	/**
	 * The title gets the worker's text appended when a worker is selected, and adding is enabled
	 * only in that case.
	 */
	public void update() {
		String title = DEFAULT_BOTTOM_TITLE;
		Culavoratore cuLav = getCuLavoratore();
		if (cuLav != null) {
			title += " "+cuLav;
		}
		getPanelTable().setTitle(title);
		updateTable();
		getPanelTable().getButtonAggiungi().setEnabled(cuLav != null);
	}
	
	public Culavoratore getCuLavoratore() {
		return panelParent.getCuLavSel();
	}
	
	/**
	 * Wizard navigation: back goes to the worker tab and next goes to the annotations tab, the
	 * tabs on either side of this one.
	 */
	private void goBack() {
		panelParent.goTo(PanelCu.TAB_INDEX_LAVORATORE);
	}
	
	private void goNext() {
		panelParent.goTo(PanelCu.TAB_INDEX_ANNOTAZIONI);
	}	
	
}
