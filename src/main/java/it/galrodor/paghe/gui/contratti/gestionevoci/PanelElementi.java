/*
 * Two-list picker: an available list on the left, a vertical add/remove toolbar in the middle and
 * a selected list on the right. Aggiungi puts the highlighted available item into the selected
 * list, and Rimuovi takes the highlighted selected item out. When type is 1 the item is moved
 * rather than copied. After each action the buttons are enabled or disabled by whether the source
 * list became empty. Owners read and fill both lists through the getters and may add further
 * components to this panel's grid.
 */
package it.galrodor.paghe.gui.contratti.gestionevoci;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.swing.element.MyListScrollPane;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;

public class PanelElementi extends MyPanelBase {
	
	private MyListPanel panelElemDisponibili = null;
	private MyListPanel panelElemSelezionati = null;
	private MyToolBar toolBar = null;
	private UFlatButton buttonRimuovi = null;
	private UFlatButton buttonAggiungi = null;
	/**
	 * Only the value 1 changes behaviour, turning copy into move; 0 and any other value, such as
	 * the 2 set by PanelBaseImponibile, copy.
	 */
	private int type = 0;
	
	/**
	 * A failure while building the layout is passed to ErrorHandler with SHOW_ERROR instead of
	 * propagating, so the panel can come back only partly built.
	 */
	public PanelElementi(){
		try {
			initialize();
		} catch (Exception ex) {
            ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	/**
	 * The three parts sit in columns 0, 1 and 2 of row 0, with the toolbar anchored to the top of
	 * its cell.
	 */
	private void initialize() {
		GridBagConstraints gbc_panelElemSelezionati = new GridBagConstraints();
		gbc_panelElemSelezionati.gridx = 2;
		gbc_panelElemSelezionati.ipadx = 2;
		gbc_panelElemSelezionati.insets = new Insets(5, 5, 5, 5);
		gbc_panelElemSelezionati.gridy = 0;
		GridBagConstraints gbc_toolBar = new GridBagConstraints();

		gbc_toolBar.fill = GridBagConstraints.NONE;
		gbc_toolBar.gridy = 0;
		gbc_toolBar.ipady = 0;
		gbc_toolBar.weightx = 0.0;
		gbc_toolBar.ipadx = 1;
		gbc_toolBar.anchor = GridBagConstraints.NORTH;
		gbc_toolBar.insets = new Insets(5, 0, 5, 0);
		gbc_toolBar.gridx = 1;
		GridBagConstraints gbc_panelElemDisponibili = new GridBagConstraints();
		gbc_panelElemDisponibili.gridx = 0;
		gbc_panelElemDisponibili.insets = new Insets(5, 5, 5, 5);
		gbc_panelElemDisponibili.gridy = 0;
		this.setLayout(new GridBagLayout());
		
		this.add(getPanelElemDisponibili(), gbc_panelElemDisponibili);
		this.add(getToolBar(), gbc_toolBar);
		this.add(getPanelElemSelezionati(), gbc_panelElemSelezionati);
	}

	/**
	 * Building the toolbar is what creates both buttons, which aggiungi and rimuovi later use
	 * through their fields.
	 */
	private MyToolBar getToolBar() {
		if(toolBar == null){
			toolBar = new MyToolBar();
			toolBar.setOrientation(SwingConstants.VERTICAL);
			toolBar.addButton(getButtonAggiungi());
			toolBar.addButton(getButtonRimuovi());
		}
		return toolBar;
	}

	public UFlatButton getButtonRimuovi() {
		if(buttonRimuovi == null){
			buttonRimuovi = new UFlatButton("Rimuovi", "left");
			ActionListener al = new ActionListener(){
				public void actionPerformed(ActionEvent e){
					rimuovi();
				}		
			};
			buttonRimuovi.addActionListener(al);
		}
		return buttonRimuovi;
	}

	/**
	 * The selected object is captured before removal because removing it clears the selection. The
	 * add button is re-enabled since an item may now be addable again.
	 */
	protected void rimuovi() {
		IDataObject dataObj = getPanelElemSelezionati().getJList().getSelectedDataObject();
		getPanelElemSelezionati().getJList().removeSelectedDataObject();
		if(type == 1){
			getPanelElemDisponibili().getJList().addDataObject(dataObj);
		}
		if(getPanelElemSelezionati().getJList().getModel().getSize() == 0){
			buttonRimuovi.setEnabled(false);
		}
		if(!buttonAggiungi.isEnabled()){
			buttonAggiungi.setEnabled(true);
		}
	}

	public UFlatButton getButtonAggiungi() {
		if(buttonAggiungi == null){
			buttonAggiungi = new UFlatButton("Aggiungi", "right");
			ActionListener al = new ActionListener(){
				public void actionPerformed(ActionEvent e){
					aggiungi();
				}		
			};
			buttonAggiungi.addActionListener(al);
		}
		return buttonAggiungi;
	}

	/**
	 * The available item is added to the selected list before it is removed, because removal uses
	 * the available list's own selection. With type 1 and available [A, B] with A highlighted, the
	 * result is selected [A] and available [B]. With any other type, available stays [A, B], so
	 * Aggiungi is disabled only if the available list was already empty.
	 */
	protected void aggiungi() {
		IDataObject dataObj = getPanelElemDisponibili().getJList().getSelectedDataObject();
		getPanelElemSelezionati().getJList().addDataObject(dataObj);
		if(type == 1){
			getPanelElemDisponibili().getJList().removeSelectedDataObject();
		}
		if(getPanelElemDisponibili().getJList().getModel().getSize() == 0){
			buttonAggiungi.setEnabled(false);
		}
		if(!buttonRimuovi.isEnabled()){
			buttonRimuovi.setEnabled(true);
		}
	}

	public MyListPanel getPanelElemDisponibili() {
		if (panelElemDisponibili == null) {
			panelElemDisponibili = new MyListPanel();
			panelElemDisponibili.setTitle("Elementi a disposizione");
		}
		return panelElemDisponibili;
	}

	public MyListPanel getPanelElemSelezionati() {
		if (panelElemSelezionati == null) {
			panelElemSelezionati = new MyListPanel();
			panelElemSelezionati.setTitle("Elementi selezionati");
		}
		return panelElemSelezionati;
	}

	public MyListScrollPane getListElemSelezionati(){
		return getPanelElemSelezionati().getJList();
	}
	
	public MyListScrollPane getListElemDisponibili(){
		return getPanelElemDisponibili().getJList();
	}

	/**
	 * Places an extra toolbar under the selected list at column 2, row 1.
	 */
	public void addToolBar(MyToolBar toolbar) {
		GridBagConstraints gbc_toolbar = new GridBagConstraints();
		gbc_toolbar.fill = GridBagConstraints.NONE;
		gbc_toolbar.gridy = 1;
		gbc_toolbar.weightx = 0.0;
		gbc_toolbar.anchor = GridBagConstraints.WEST;
		gbc_toolbar.insets = new Insets(0, 5, 0, 5);
		gbc_toolbar.ipadx = 1;
		gbc_toolbar.ipady = 2;
		gbc_toolbar.gridx = 2;
		this.add(toolbar, gbc_toolbar);
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
}
