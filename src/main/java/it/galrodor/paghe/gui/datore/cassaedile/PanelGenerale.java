/*
 * Edits a company's Cassa Edile settings: its code at the Cassa Edile and the destination Cassa
 * Edile, picked from a combo box. updateFields loads the choices for a company and fills both
 * fields from its profile. save writes them back to the profile of the company selected in the
 * session and commits. A detail button next to the combo box is enabled only while a Cassa Edile
 * is chosen; it sends the choice to the Cassa Edile editor and moves there. The input fields exist
 * only once getPanelCenter has run, which the constructor ensures.
 */
package it.galrodor.paghe.gui.datore.cassaedile;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Cassaedile;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.MutImpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxCassaedile;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Set;

@SuppressWarnings("serial")
public class PanelGenerale extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyToolBar toolBar = null;	
	private MyButtonSalva buttonSave = null;

	/**
	 * Created inside getPanelCenter, not lazily on its own, so it is null until that method has
	 * run.
	 */
	private MyTextField textFieldCodImpresaCe = null;	
	private ComboBoxCassaedile comboBoxCeDest = null;	
	private UFlatButton buttonShowDettCe = null;
	
	public PanelGenerale() {
		setTitle("Generale");
		addPanel(getPanelCenter());
		addToolbar(getToolBar());
	}

	/**
	 * Two-row grid: labels in column 0 and inputs in column 1, all anchored west. The top row has
	 * a 10-pixel top inset and the bottom row a 10-pixel bottom inset.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {			
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			MyLabel labelCodImpresaCe = new MyLabel("Codice impresa presso Cassa Edile");
			GridBagConstraints gbc_labelCodImpresaCe = new GridBagConstraints();
			gbc_labelCodImpresaCe.anchor = GridBagConstraints.WEST;
			gbc_labelCodImpresaCe.insets = new Insets(10, 10, 5, 10);
			gbc_labelCodImpresaCe.gridx = 0;
			gbc_labelCodImpresaCe.gridy = 0;
			panelCenter.add(labelCodImpresaCe, gbc_labelCodImpresaCe);

			textFieldCodImpresaCe = new MyTextField();
			GridBagConstraints gbc_textFieldCodImpresaCe = new GridBagConstraints();
			gbc_textFieldCodImpresaCe.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodImpresaCe.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCodImpresaCe.gridx = 1;
			gbc_textFieldCodImpresaCe.gridy = 0;
			panelCenter.add(textFieldCodImpresaCe, gbc_textFieldCodImpresaCe);

			MyLabel labelCeDest = new MyLabel("Cassa Edile destinazione");
			GridBagConstraints gbc_labelCeDest = new GridBagConstraints();
			gbc_labelCeDest.anchor = GridBagConstraints.WEST;
			gbc_labelCeDest.insets = new Insets(5, 10, 10, 10);
			gbc_labelCeDest.gridx = 0;
			gbc_labelCeDest.gridy = 1;
			panelCenter.add(labelCeDest, gbc_labelCeDest);			

			comboBoxCeDest = new ComboBoxCassaedile();
			// The detail button is attached to the combo box itself, not put in its own grid cell.
			comboBoxCeDest.addButton(getButtonShowDettCe());
			// Runs on each selection change and keeps the detail button enabled only while a Cassa
			// Edile is chosen.
			comboBoxCeDest.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {		
					Cassaedile ce = comboBoxCeDest.getCassaedile();
					getButtonShowDettCe().setEnabled(ce!=null);
				}
			});
			GridBagConstraints gbc_comboBoxCeDest = new GridBagConstraints();
			gbc_comboBoxCeDest.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxCeDest.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCeDest.gridx = 1;
			gbc_comboBoxCeDest.gridy = 1;
			panelCenter.add(comboBoxCeDest, gbc_comboBoxCeDest);						
			
		}
		return panelCenter;
	}
	
	private UFlatButton getButtonShowDettCe(){
		if (buttonShowDettCe==null){
			buttonShowDettCe = new UFlatButton();
			buttonShowDettCe.setSmallIcon("about");
			buttonShowDettCe.setToolTipText("Visualizza dettaglio");
			buttonShowDettCe.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {					
					Cassaedile ce = comboBoxCeDest.getCassaedile();
					if (ce!=null){						
						// The editor is loaded with the chosen Cassa Edile before navigating, so
						// it opens on that entry.
						Global.panelsManager.getJPanelContrattoEdilizia2().update(ce);
						Navigation.goToEditorCassaEdile();						
					}					
				}
			});
		}
		return buttonShowDettCe;
	}

	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonSave());
		}
		return toolBar;
	}

	private MyButtonSalva getButtonSave() {
		if (buttonSave == null) {
			buttonSave = new MyButtonSalva();
			buttonSave.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					save();
				}
			});
		}
		return buttonSave;
	}
	
	private Cassaedile getCassaEdileSel(){
		return comboBoxCeDest.getCassaedile();
	}
	
	/**
	 * Uses the company selected in the session, not the one last passed to updateFields.
	 * getOrCreateProfilo gives save a profile to write to even for a company that has none yet.
	 * Both fields are copied as they are, so an empty selection or empty text is stored too.
	 */
	public void save() {	 
		Impresa impresa = Global.session.getImpresaSelezionata();
		MutImpresa mutImpresa = MutImpresa.getOrCreateProfilo(impresa);		
		mutImpresa.setCassaEdile(getCassaEdileSel());
		mutImpresa.setCodcassaedile(textFieldCodImpresaCe.getText());
		CayennePoConnection.myCommit(0);
	}
	
	public void updateFields(Impresa impresa) {
		// Clearing first means that, when there is no profile, both fields end up empty instead of
		// showing the previous company's values.
		clearFields();
		if (impresa!=null){
			// The choices come from Cassaedile.getList for this company. With a null company the
			// list is not reloaded, so the previous choices remain.
			Set<Cassaedile> set = Cassaedile.getList(impresa);	
			comboBoxCeDest.load(new ArrayList<>(set));
			// The selection is reset after loading, so a company without a profile shows no
			// choice.
			comboBoxCeDest.reset();
		}
		MutImpresa mutImpresa = MutImpresa.getProfilo(impresa);
		if (mutImpresa!=null){
			textFieldCodImpresaCe.setText(mutImpresa.getCodcassaedile());
			comboBoxCeDest.setCassaedile(mutImpresa.getCassaEdile());
		}				
	}
	
	public void clearFields() {
		textFieldCodImpresaCe.clear();
		comboBoxCeDest.reset();
	}

}
