/*
 * A search screen for contracts built on a master-detail panel: a PanelDett, given this panel as
 * owner, plus a result table titled "Risultato ricerca". The add, delete and save buttons are
 * hidden and their handlers do nothing, so the table is read-only. A "Visualizza dettaglio" button
 * runs view instead. view turns the selected row into a contract or a contract detail and opens
 * the contract editor on it.
 */
package it.galrodor.paghe.gui.contratti.ricerca;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.CoContratto;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.DefaultModel;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelContrattoRicerca extends MyMasterDetailPanel {

	private PanelDett panelDett = null;
	private static final String DEFAULT_BOTTOM_TITLE = "Risultato ricerca";
	private UFlatButton buttonDett = null;

	public PanelContrattoRicerca() {
		// The table model is a DefaultModel, cast to the MyDataViewTableModel type the parent
		// constructor takes.
		super((MyDataViewTableModel) new DefaultModel());

		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
		getPanelTable().getButtonAggiungi().setVisible(false);
		getPanelTable().getButtonElimina().setVisible(false);
		getPanelTable().getButtonSalva().setVisible(false);
		getPanelTable().getToolBarWizard().addButton(getButtonDett());
	}

	private UFlatButton getButtonDett() {
		if (buttonDett == null) {
			buttonDett = new UFlatButton("Visualizza dettaglio", "view_next");
			buttonDett.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					view();
				}
			});
		}
		return buttonDett;
	}

	private PanelDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelDett(this);
		}
		return panelDett;
	}

	@Override
	public void updateTable() {
	}

	public void update() {
		// The title is reset to the default on every update, before the table and the detail
		// fields are refreshed.
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
		updateTable();
		getPanelDetail().updateFields();
	}
	
	@Override
	public void addElement() {
		// nop
	}

	@Override
	public void save() {
		// nop
	}

	@Override
	public void deleteElement() {
		// nop		
	}

	/**
	 * Naviga verso l'editor dei contratti.
	 */
	protected void view() {
		 
		// With no selected row the user gets a warning and no navigation happens.
		IDataObject dataObj = getSelectedDataObject();
		if (dataObj != null) {

			InpsContratto contratto = null;
			InpsSettore settore = null;
			Contrattodettaglio dettaglio = null;

			// Three row types are recognised. A row of any other type leaves both contract and
			// detail null, so the method ends without navigating or warning.
			if (dataObj instanceof InpsContratto) {
				contratto = (InpsContratto) dataObj;
				settore = contratto.getFirstContrattoSettore();
			} else if (dataObj instanceof Contrattodettaglio) {
				dettaglio = (Contrattodettaglio) dataObj;
				contratto = dettaglio.getToInpsContratto();
				if (contratto != null) {
					settore = contratto.getFirstContrattoSettore();
				}
			} else if (dataObj instanceof CoContratto) {
				CoContratto coContratto = (CoContratto) dataObj;
				// A CoContratto row with no linked InpsContratto also ends without navigation.
				contratto = coContratto.getToInpsContratto();
				if (contratto != null) {
					settore = contratto.getFirstContrattoSettore();
				}
			}
			
			// A selected detail takes priority: the editor is set up from the detail even though
			// its contract was also resolved.
			if (dettaglio != null) {
				Navigation.initEditorContrattiFromDettaglio(dettaglio);				
				Navigation.goToEditorContratti();				
			} else if (contratto != null) {
				Navigation.initEditorContratti(contratto);
				Navigation.goToEditorContratti();				
			}
                
		} else {
			String message = "Attenzione: nessuna riga selezionata";
			Global.showWarning(message);
		}	
	}

}
