/*
 * A debug screen for browsing and editing contract details (Contrattodettaglio): a combo box at
 * the top picks the current detail, and seven tab panels below show its parts. Each tab panel is
 * built with this panel as its owner. Any change of selection in the combo goes through
 * changedDettaglio, which enables or disables the copy and delete buttons and calls update on
 * every tab. The add, copy and delete buttons sit inside the combo, and each of them reloads the
 * combo's list from Contrattodettaglio.getAllFromCnel. Every component is built lazily by a getter
 * that caches it in a field.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.CnelContratto;
import it.galrodor.paghe.logic.paghe.CnelSettore;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattodettaglio;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelContrattodettaglio;
import it.galrodor.types.Consts;
import it.galrodor.util.string.StringUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelDebugContratto extends MyPanelWithTitle {

	/**
	 * Tabs are inserted in ascending order of these indices, so each index equals the number of
	 * tabs already present when it is used; keep them consecutive from 0 and in step with the
	 * insert order in getTabbedPane.
	 */
	private static final int TAB_INDEX_DETTAGLIO = 0;
	private static final int TAB_INDEX_MENS_AGG = 1;
	private static final int TAB_INDEX_COEFF = 2;
	private static final int TAB_INDEX_SCATTI = 3;
	private static final int TAB_INDEX_MAGGIORAZIONI = 4;
	private static final int TAB_INDEX_RATEI = 5;
	private static final int TAB_INDEX_FESTIVITA = 6;	
	/**
	 * Each component stays null until its getter first runs, so other code reaches components only
	 * through the getters, never through these fields.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelTop = null;
	private PanelDettaglio panelDettaglio = null;
	private PanelMensAgg panelMensAgg = null;
	private PanelCoefficienti panelCoeff = null;
	private PanelScatti panelScatti = null;
	private PanelMaggiorazioni panelMaggiorazioni = null;
	private PanelRatei panelRatei = null;
	private PanelFestivita panelFest = null;
	private MyTabbedPane tabbedPane = null;
	private ComboBoxContrattodettaglio comboBoxDettaglio = null;
	private UFlatButton buttonAddDett = null;
	private UFlatButton buttonCopyDett = null;
	private UFlatButton buttonDelDett = null;
	
	public PanelDebugContratto(){
		super();
		
		setTitle("Contratto");
		
		// Building the center panel builds the whole tree, including the combo, which loads the
		// detail list here during construction.
		addPanel(getPanelCenter());
	}
	
	private MyPanelBase getPanelCenter(){
		if (panelCenter==null){
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new BorderLayout());
			panelCenter.add(getPanelTop(),BorderLayout.NORTH);
			panelCenter.add(getTabbedPane(),BorderLayout.CENTER);
		}
		return panelCenter;
	}
	
	private MyPanelBase getPanelTop(){
		if (panelTop==null){
			panelTop = new MyPanelBase();
			GridBagLayout gbl_panelTop = new GridBagLayout();
			panelTop.setLayout(gbl_panelTop);
			MyLabel labelDettaglio = new MyLabel("Dettaglio contrattuale");
			GridBagConstraints gbc_labelDettaglio = new GridBagConstraints();
			gbc_labelDettaglio.anchor = GridBagConstraints.WEST;
			gbc_labelDettaglio.insets = new Insets(10, 10, 10, 10);
			gbc_labelDettaglio.gridx = 0;
			gbc_labelDettaglio.gridy = 0;
			panelTop.add(labelDettaglio, gbc_labelDettaglio);
			GridBagConstraints gbc_comboBoxDettaglio = new GridBagConstraints();
			gbc_comboBoxDettaglio.anchor = GridBagConstraints.WEST;
			gbc_comboBoxDettaglio.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxDettaglio.gridx = 1;
			gbc_comboBoxDettaglio.gridy = 0;
			panelTop.add(getComboBoxDettaglio(), gbc_comboBoxDettaglio);
		}
		return panelTop;
	}
	
	private MyTabbedPane getTabbedPane(){
		if (tabbedPane==null){
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_DETTAGLIO,"Dettaglio", getPanelDettaglio());
			tabbedPane.insertTab(TAB_INDEX_MENS_AGG,"Mensilità aggiuntive", getPanelMensAgg());
			tabbedPane.insertTab(TAB_INDEX_COEFF,"Divisori", getPanelCoeff());
			tabbedPane.insertTab(TAB_INDEX_SCATTI,"Scatti", getPanelScatti());
			tabbedPane.insertTab(TAB_INDEX_MAGGIORAZIONI,"Maggiorazioni", getPanelMaggiorazioni());
			tabbedPane.insertTab(TAB_INDEX_RATEI,"Ratei", getPanelRatei());
			tabbedPane.insertTab(TAB_INDEX_FESTIVITA,"Festività", getPanelFest());
		}
		return tabbedPane;
	}
	/**
	 * Each tab getter passes this panel to its tab's constructor, and changedDettaglio later calls
	 * update on the same cached instance.
	 */
	private PanelDettaglio getPanelDettaglio(){
		if (panelDettaglio==null){
			panelDettaglio = new PanelDettaglio(this);
		}
		return panelDettaglio;
	}
	private PanelMensAgg getPanelMensAgg(){
		if (panelMensAgg==null){
			panelMensAgg = new PanelMensAgg(this);
		}
		return panelMensAgg;
	}
	private PanelCoefficienti getPanelCoeff(){
		if (panelCoeff==null){
			panelCoeff = new PanelCoefficienti(this);
		}
		return panelCoeff;
	}
	private PanelScatti getPanelScatti(){
		if (panelScatti==null){
			panelScatti = new PanelScatti(this);
		}
		return panelScatti;
	}
	private PanelMaggiorazioni getPanelMaggiorazioni(){
		if (panelMaggiorazioni==null){
			panelMaggiorazioni = new PanelMaggiorazioni(this);
		}
		return panelMaggiorazioni;
	}
	private PanelRatei getPanelRatei(){
		if (panelRatei==null){
			panelRatei = new PanelRatei(this);
		}
		return panelRatei;
	}
	private PanelFestivita getPanelFest(){
		if (panelFest==null){
			panelFest = new PanelFestivita(this);
		}
		return panelFest;
	}
	/**
	 * Refreshes the buttons and all tabs for the current selection without reloading the combo's
	 * list.
	 */
	public void update(){
		changedDettaglio();
	}
	
	// -------------------------------------------------------------------------------------
	// Gets the Dettaglio
	// -------------------------------------------------------------------------------------
	private ComboBoxContrattodettaglio getComboBoxDettaglio(){
		if (comboBoxDettaglio==null){
			MyDataViewTableModel model = new ModelContrattodettaglio();
			// The anonymous subclass routes the combo's search action to this panel's search,
			// which opens DialogRicerca.
			comboBoxDettaglio = new ComboBoxContrattodettaglio(model){
				public void search(){
					PanelDebugContratto.this.search();
				}
			};
			comboBoxDettaglio.setDialogSize(1000, 800);
			comboBoxDettaglio.addButton(getButtonDelDett());
			comboBoxDettaglio.addButton(getButtonCopyDett());
			comboBoxDettaglio.addButton(getButtonAddDett());
			// Every action event from the combo triggers a full refresh of the buttons and tabs.
			comboBoxDettaglio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					changedDettaglio();
				}
			});
			// This runs after comboBoxDettaglio is assigned, so the getComboBoxDettaglio call
			// inside loadComboDettagli returns this same instance instead of recursing.
			loadComboDettagli();
		}
		return comboBoxDettaglio;
	}
	
	public UFlatButton getButtonAddDett() {
		if (buttonAddDett==null){
			buttonAddDett = new UFlatButton();
			buttonAddDett.setSmallIcon("add");
			buttonAddDett.setToolTipText("Nuovo dettaglio");
			buttonAddDett.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addDett();
				}
			});
		}
		return buttonAddDett;
	}
	
	public UFlatButton getButtonCopyDett() {
		if (buttonCopyDett==null){
			buttonCopyDett = new UFlatButton();
			buttonCopyDett.setSmallIcon("copy");
			buttonCopyDett.setToolTipText("Duplica dettaglio");
			buttonCopyDett.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					copyDett();		
				}
			});
		}
		return buttonCopyDett;
	}
	
	public UFlatButton getButtonDelDett() {
		if (buttonDelDett==null){
			buttonDelDett = new UFlatButton();
			buttonDelDett.setSmallIcon("delete");
			buttonDelDett.setToolTipText("Elimina");
			buttonDelDett.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					delDett();		
				}
			});
		}
		return buttonDelDett;
	}
	
	private void changedDettaglio() {
		// Copy and delete need a selected detail, while the add button is never disabled here.
		boolean hasDettaglio = getContrattoDettaglio()!=null;
		getButtonCopyDett().setEnabled(hasDettaglio);
		getButtonDelDett().setEnabled(hasDettaglio);
		getPanelDettaglio().update();
		getPanelMensAgg().update();
		getPanelCoeff().update();
		getPanelScatti().update();
		getPanelMaggiorazioni().update();
		getPanelRatei().update();
		getPanelFest().update();
	}

	public Contrattodettaglio getContrattoDettaglio(){
		return getComboBoxDettaglio().getContrattodettaglio();
	}

	/**
	 * Opens DialogNuovoDettaglio and reads sector, contract, unit of measure and description
	 * before disposing it. The record is created only if all four are set and the description is
	 * not empty; otherwise a warning is shown. A cancelled dialog does nothing.
	 */
	private void addDett(){
		DialogNuovoDettaglio dialog = new DialogNuovoDettaglio();
		dialog.showDialog();
		if (dialog.isConfirmed()){
			CnelSettore settore = dialog.getSettore();
			CnelContratto contratto = dialog.getContratto();
			Unitamisura um = dialog.getUnitaMisura();
			String desc = dialog.getDescrizione();
			dialog.dispose();
			if (settore!=null && contratto!=null && um !=null && StringUtils.isNotEmpty(desc)){
				// Only the contract is passed to create; the sector serves only in the
				// completeness check above.
				Contrattodettaglio dettaglio = Contrattodettaglio.create(contratto);
				dettaglio.setDescrizione(desc);
				dettaglio.setToUnitamisura(um);
				// Both the relation and the raw id column are set to the same unit.
				dettaglio.setIdunitamisura(um.getIdunitamisura());
				// The commit comes before the reload, so the list is read after the new record has
				// been saved. Then the new record is selected in the reloaded list.
				CayennePoConnection.myCommit(0);
				loadComboDettagli();
				getComboBoxDettaglio().setContrattodettaglio(dettaglio);
			} else {
				Global.showWarning("Compilare tutti i campi");
			}
		} 
	}
	
	/**
	 * Asks for confirmation, showing the detail's text form, then copies it, reloads the list and
	 * selects the copy.
	 */
	private void copyDett() {
		Contrattodettaglio dett = getContrattoDettaglio();
		if (dett!=null && Global.showConfirm("Vuoi clonare il dettaglio" + Consts.NEW_LINE + dett)){
			Contrattodettaglio dettNew = dett.copy();
			loadComboDettagli();
			getComboBoxDettaglio().setContrattodettaglio(dettNew);
		}
	}

	/**
	 * Deletion passes three gates in order: a selected detail, checkEditable, and user
	 * confirmation. Only then does canDelete decide. If canDelete fails, its errors are shown and
	 * nothing is deleted.
	 */
	private void delDett() {
		Contrattodettaglio dett = getContrattoDettaglio();
		if (dett!=null && dett.checkEditable() && Global.showConfirm("Vuoi eliminare il dettaglio" + Consts.NEW_LINE + dett)){
			DbResults results = Contrattodettaglio.canDelete(dett);
			boolean isOk = results.isOk();
			if (isOk){
				// The delete result is also passed to showError, so a failing delete is reported
				// too. The list is reloaded in both cases after the delete.
				results = Contrattodettaglio.delete(dett);
				results.showError();
				loadComboDettagli();
			} else {
				results.showError();
			}
		}
	}
	
	private void loadComboDettagli() {
		getComboBoxDettaglio().load(Contrattodettaglio.getAllFromCnel());
	}

	/**
	 * On confirmation with a chosen detail, the dialog is disposed and that detail is selected in
	 * the combo. If none was chosen, a warning is shown and the same dialog is made visible again
	 * instead of being disposed.
	 */
	private void search(){
		DialogRicerca dialog = new DialogRicerca();
		dialog.showDialog();
		if (dialog.isConfirmed()){
			Contrattodettaglio dett = dialog.getContrattoDettaglio();
			if (dett!=null){
				dialog.dispose();
				getComboBoxDettaglio().setContrattodettaglio(dett);
			} else {
				Global.showWarning("Selezionare il dettaglio");
				dialog.setVisible(true);
			}
		}
	}
	
}
