/*
 * Shows the persone giuridiche of the session user in a master table with a detail panel, and lets
 * the user add, delete and save them. The constructor wires in the table model and the PanelPgDett
 * detail panel. The detail panel reads the current row back through getPersonagiuridica, and save
 * here hands the edit over to it. An extra toolbar button opens the impresa detail for the
 * selected row, but first checks that a natura giuridica has been chosen.
 */
package it.galrodor.paghe.gui.anagrafica.pg;

import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.AeNaturagiuridica;
import it.galrodor.paghe.logic.anagrafica.Formagiuridica;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.DialogNuovaAnagrafica;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelPersonagiuridica;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelPg extends MyMasterDetailPanel {
	
	/**
	 * Created lazily by getPanelDetail, so the constructor and every later call share one
	 * instance.
	 */
	private PanelPgDett panelDett = null;
	private UFlatButton buttonDettImpresa = null;

	/**
	 * Create the panel.
	 */
	public PanelPg() {
		
		super((MyDataViewTableModel) new ModelPersonagiuridica());
		
		// Built after super so the table panel exists. The detail receives this panel so it can
		// read the selection and toggle the wizard button.
		addPanelDetail(getPanelDetail());
		
		getPanelTable().setTitle("Elenco persone giuridiche");
		getPanelTable().getToolBarWizard().addButton(getButtonDettImpresa());
	}

	private PanelPgDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelPgDett(this);
		}
		return panelDett;
	}

	public Personagiuridica getPersonagiuridica() {
		Personagiuridica pg = null;
		// Returns null when no row is selected. Otherwise the object is cast to Personagiuridica,
		// matching the ModelPersonagiuridica table model.
		IDataObject obj = this.getSelectedDataObject();
		if (obj != null) {
			pg = (Personagiuridica) obj;
		}
		return pg;
	}

	public void setPersonagiuridica(Personagiuridica pg) {
		this.setSelectedDataObject(pg);
	}

	@Override
	public void addElement() {
		DialogNuovaAnagrafica dialog = new DialogNuovaAnagrafica(2);
		dialog.showDialog();
		if (dialog.isConfirmed()) {
			// The created object is read before dispose. The table is reloaded before the object
			// is selected, so the new row is already in the loaded data.
			IDataObject obj = dialog.lastDataObjectCreated;
			dialog.dispose();
			this.updateTable();
			if (obj != null) {
				this.setPersonagiuridica((Personagiuridica) obj);
			}
		}
	}

	@Override
	public void deleteElement() {
		Personagiuridica pg = getPersonagiuridica();
		if (pg != null) {
			// Nothing happens without a selection or if the user declines. On a GalrodorException
			// the table is not reloaded and the message is shown as a warning.
			if( Global.showConfirm("Eliminare la persona giuridica selezionata ?") ) {
				try {
					Personagiuridica.delete(pg);
					updateTable(); 
				} catch (GalrodorException e) {
					e.printStackTrace();
					Global.showWarning(e.getMessage());
				}				
			}
		}
	}

	@Override
	public void updateTable() {
		// Replaces the table content with every persona giuridica returned for the session's
		// current user.
		this.getPanelTable().loadTable(Personagiuridica.getAll(Global.session.getUtente()));
	}

	@Override
	public void save() {
		getPanelDetail().save();
	}
	
	private UFlatButton getButtonDettImpresa() {
		if (buttonDettImpresa == null) {
			buttonDettImpresa = new UFlatButton("Vai al dettaglio impresa", "view_next");
			buttonDettImpresa.addActionListener(new ActionListener() {	// Premendo viene visualizzato il pannello impresa con la PG selezionata
				public void actionPerformed(ActionEvent e) {
					// Se non e' stata selezionata una natura giuridica forza a riselezionarla
					AeNaturagiuridica naturaGiuridica = Global.panelsManager.getJPanelAnagAziende().getNaturaGiuridicaSel();
					// With no natura giuridica the user is sent back with index 1, the value of
					// PanelPgDett.TAB_INDEX_FORMA_GIURIDICA, and then warned.
					if (naturaGiuridica == null) {
						String msg = "Specificare la forma e la natura giuridica.";
						Navigation.goToAnagraficaPersoneGiuridiche(1);
						Global.showWarning(msg);
					} else {
						goToDettaglioImpresa();
					}
				}
			});
		}
		return buttonDettImpresa;
	}
	
	private void goToDettaglioImpresa() {
		// Does nothing without a selection. The impresa is looked up by the anagrafica id of the
		// selected row.
		Personagiuridica pg = this.getPersonagiuridica();		
		if (pg != null) {
			Impresa impresa = Impresa.get(pg.getIdanagafica());
			Navigation.goToDatoreDettaglio(impresa);
		}
	}

	public AeNaturagiuridica getNaturaGiuridicaSel() {
		return getPanelDetail().getPanelFormaGiuridica().getNaturaGiuridicaSel();
	}

	public Formagiuridica getFormaGiuridicaSel() {
		return getPanelDetail().getPanelFormaGiuridica().getFormaGiuridicaSel();
	}

	/**
	 * PanelPgDett.updateFields passes true only when a row is selected.
	 */
	public void enableWizardButtons(boolean b) {
		this.getButtonDettImpresa().setEnabled(b);
	}
	
	public void update() {
		updateTable();
	}

	/**
	 * The index is one of PanelPgDett's TAB_INDEX_* constants.
	 */
	public void setSelectedTab(int index) {
		this.getPanelDetail().setSelectedTab(index);
	}
}
