/*
 * Manages the PAT codes of the session company: a list of ImpresaPat rows above a detail area with
 * a PAT text field, a site combo box and add/delete buttons. Each PAT is stored as an ImpresaPat
 * row plus a SedeimpresaPat row that links it to a company site. Add and delete create or remove
 * both rows, commit at once, refresh the tariff tab and reload the list. Before either change,
 * checkData requires equal row counts in the two tables and otherwise blocks the change.
 * update(Impresa) loads the company's sites into the combo and then loads the list.
 */
package it.galrodor.paghe.gui.datore.posizioneinail;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.ImpresaPat;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.SedeimpresaPat;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeimpresa;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.swing.element.dataview.MyDataViewListModel;
import it.galrodor.types.Consts;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelPat extends MyPanelWithTitle {

	/**
	 * Receives the count-mismatch text from checkData; the user only sees a generic warning.
	 */
	private static final Logger LOGGER = Logger.getLogger(PanelPat.class .getName());
	
	private MyToolBar toolBar = null;
	private MyTextField textFieldPat = null;
	private MyButtonRowAdd buttonAdd = null;
	private MyButtonRowDelete buttonDelete = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelDett = null;
	private MyListPanel listPanel = null;
	private ComboBoxSedeimpresa comboBoxSede = null;

	public PanelPat() {
		setTitle("Pat");
		add(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {		
		    // The centre panel holds only the list panel. The detail area sits inside the list
		    // panel through addPanel.
		    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		    gridBagConstraints11.fill = GridBagConstraints.BOTH;
		    gridBagConstraints11.gridx = 0;
		    gridBagConstraints11.gridy = 0;
		    gridBagConstraints11.insets = new Insets(5, 20, 20, 20);			
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(getListPanel(), gridBagConstraints11);
		}
		return panelCenter;
	}

	/**
	 * The toolbar is placed inside the detail grid under the PAT field, not at the top of the
	 * panel.
	 */
	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonAdd());
			toolBar.addButton(getButtonDelete());
		}
		return toolBar;
	}

	private MyTextField getTextFieldPat() {
		if (textFieldPat == null) {
			textFieldPat = new MyTextField();
		}
		return textFieldPat;
	}	

	/**
	 * The button runs addNew, which reads the text field and the combo at the moment of the click.
	 */
	private MyButtonRowAdd getButtonAdd() {
		if (this.buttonAdd == null) {
			this.buttonAdd = new MyButtonRowAdd();
			this.buttonAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addNew();
				}
			});
		}
		return this.buttonAdd;
	}

	private MyButtonRowDelete getButtonDelete() {
		if (this.buttonDelete == null) {
			this.buttonDelete = new MyButtonRowDelete();		
			this.buttonDelete.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					delete();
				}
			});
		}
		return this.buttonDelete;
	}	
	
	private MyListPanel getListPanel() {
		if (listPanel == null) {
			listPanel = new MyListPanel();			
			listPanel.setTitle("Elenco PAT");
			listPanel.addPanel(getPanelDett());			
			// The listener is attached to the inner Swing JList, so it receives the raw selection
			// events.
			listPanel.getJList().getJList().addListSelectionListener(new MyListSelectionListener());			
		}
		return listPanel;
	}
	
	/**
	 * On each settled selection change it clears the PAT field, puts the selected row's text and
	 * length in the panel tooltip, and refreshes the buttons. Selecting a row does not copy it
	 * into the text field or the combo.
	 */
	class MyListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent evt) {
			// Skips the intermediate events fired while a selection is being adjusted, so the work
			// runs once per change.
			if (!evt.getValueIsAdjusting()) {
				JList list = (JList) evt.getSource();
				MyDataViewListModel doListModel = (MyDataViewListModel) list.getModel();
				clearFields();
				if (doListModel != null) {
					list.getSelectedValues();
					int selectedRow = list.getSelectedIndex();
					IDataObject dataObj = null;
					// getSelectedIndex gives -1 when nothing is selected. In that case no tooltip
					// is set and the previous one stays.
					if (selectedRow > -1) {					
						dataObj = doListModel.getDataObject(selectedRow);
					}
					if (dataObj != null) {
						String str = dataObj.toString();
						// For example, a row shown as 12345678901 gives the tooltip "12345678901
						// (lunghezza = 11)".
						setToolTipText(str+" (lunghezza = "+str.length()+")");
					}
				}
				updateButtons();		
			}
		}
	}
	
	/**
	 * Delete is enabled only while the list has a selected object. The add button is never
	 * disabled here.
	 */
	public void updateButtons() {
		IDataObject dataObj = getListPanel().getSelectedDataObj();
		getButtonDelete().setEnabled(dataObj != null);
	}
	
	/**
	 * Reloads the list first, which clears the field and deselects all rows, then fills the text
	 * field and combo from dataObj. The site is found through the SedeimpresaPat link: its site
	 * id, combined with the PAT's company id, selects the Sedeimpresa.
	 */
	public void updateFields(IDataObject dataObj) {
		clearFields();
		updateList();
		if (dataObj != null) {
			ImpresaPat impresaPat = (ImpresaPat)dataObj;
			int idImpresa = impresaPat.getIdImpresa();
			SedeimpresaPat sedeImpresaPat = SedeimpresaPat.get(impresaPat);
			short idSedeImpresa = sedeImpresaPat.getIdsedeimpresa();
			Sedeimpresa sede = Sedeimpresa.get(idImpresa, idSedeImpresa);
			getTextFieldPat().setText(impresaPat.getPat());
			getComboBoxSede().setSedeimpresa(sede);
		}		
	}

	private void clearFields() {
		getTextFieldPat().clear();
		updateButtons();
	}	
	
	private ComboBoxSedeimpresa getComboBoxSede() {
		if (comboBoxSede == null) {
			comboBoxSede = new ComboBoxSedeimpresa();
			// Choosing a site reloads the list. loadList fetches every PAT of the company, so the
			// list is not filtered by the chosen site.
			comboBoxSede.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					loadList();				
				}
			});
		}
		return comboBoxSede;
	}	
	
	protected void loadList() {
		List<ImpresaPat> list = null;
		// The list is cleared first, so it stays empty when there is no company or the query
		// returns null.
		getListPanel().clear();
		Impresa impresa = getImpresa();
		if (impresa != null) {
			list = ImpresaPat.getByImpresa(impresa);
			if (list != null) {
				getListPanel().loadData(list);			
			}
		}		
	}
	
	private MyPanelBase getPanelDett() {
		if (panelDett == null) {
			// Detail grid: row 0 holds the site label and combo, row 1 the PAT label and field,
			// and row 2 the toolbar under the field in column 1. All cells are anchored west with
			// zero weight, so nothing stretches.
			GridBagConstraints gbc_comboBox = new GridBagConstraints();
			gbc_comboBox.fill = GridBagConstraints.NONE;
			gbc_comboBox.gridy = 0;
			gbc_comboBox.weightx = 0;
			gbc_comboBox.insets = new Insets(10, 10, 5, 10);
			gbc_comboBox.anchor = GridBagConstraints.WEST;
			gbc_comboBox.gridx = 1;	
			GridBagConstraints gbc_labelSede = new GridBagConstraints();
			gbc_labelSede.gridx = 0;
			gbc_labelSede.insets = new Insets(10, 10, 5, 10);
			gbc_labelSede.anchor = GridBagConstraints.WEST;
			gbc_labelSede.gridy = 0;			
			MyLabel labelSede = new MyLabel("Sede aziendale");
			final MyLabel labelPat = new MyLabel("PAT");
			GridBagConstraints gbc_labelPat = new GridBagConstraints();
			gbc_labelPat.gridx = 0;
			gbc_labelPat.anchor = GridBagConstraints.WEST;
			gbc_labelPat.insets = new Insets(5, 10, 5, 10);
			gbc_labelPat.gridy = 1;
			GridBagConstraints gbc_toolBar = new GridBagConstraints();
			gbc_toolBar.insets = new Insets(5, 10, 10, 10);
			gbc_toolBar.fill = GridBagConstraints.NONE;
			gbc_toolBar.gridy = 2;
			gbc_toolBar.weightx = 0;
			gbc_toolBar.anchor = GridBagConstraints.WEST;
			gbc_toolBar.gridx = 1;			
			GridBagConstraints gbc_textFieldPat = new GridBagConstraints();
			gbc_textFieldPat.anchor = GridBagConstraints.WEST;
			gbc_textFieldPat.gridx = 1;
			gbc_textFieldPat.gridy = 1;
			gbc_textFieldPat.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldPat.weightx = 0;

			// pannello dettaglio
			panelDett = new MyPanelBase();
			panelDett.setLayout(new GridBagLayout());
			panelDett.add(labelPat, gbc_labelPat);
			panelDett.add(getTextFieldPat(), gbc_textFieldPat);
			panelDett.add(getToolBar(), gbc_toolBar);
			panelDett.add(labelSede, gbc_labelSede);
			panelDett.add(getComboBoxSede(), gbc_comboBox);
		}
		return panelDett;
	}
	
	protected void addNew() {
		// Blocks the add when the two tables' counts differ. The user gets a generic message and
		// the exact counts go to the log.
		String error = checkData();
		if (error != null) {
			Global.showWarning("Incongruenza durante il salvataggio della PAT. Contattare l'assistenza tecnica.");
			LOGGER.log(Level.WARNING, error);
		} else {
			String pat = getTextFieldPat().getText();
			Sedeimpresa sede = getSedeImpresa();
			Impresa impresa = getImpresa();
			// An invalid PAT or a missing company ends here without further action. isPatIdValid
			// has already warned about a wrong length, but an empty field produces no message.
			if (isPatIdValid(pat) && (impresa != null)) {
				if (sede != null) {
					// Existence is checked with the company and the PAT text only; the chosen site
					// is not passed in.
					boolean exist1 = ImpresaPat.exist(impresa, pat); 	
					if (!exist1) {			
						ImpresaPat impresaPat = ImpresaPat.create(impresa, pat);
						// If a freshly created ImpresaPat already has a link row, the tables
						// disagree. rollbackChanges then discards the uncommitted new row.
						boolean exist2 = SedeimpresaPat.exist(impresaPat); 
						if (!exist2) {
							SedeimpresaPat sedeImpresaPat = SedeimpresaPat.create(impresaPat);					
							short idSede = sede.getIdsedeimpresa();
							sedeImpresaPat.setIdsedeimpresa(idSede);
							// One commit stores the PAT and its link row together, with the site
							// id already set on the link.
							CayennePoConnection.myCommit(0);					
							afterAdd();
						}
						else {
							CayennePoConnection.getDataContext().rollbackChanges();
							Global.showWarning("Incongruenza nelle PAT presenti. Contattare l’assistenza.");
						}
					} else { 
						// exist1 is always true in this branch, so the warning depends only on
						// exist2. A PAT without a link row reports an inconsistency; otherwise it
						// is a duplicate.
						ImpresaPat impresaPat = ImpresaPat.get(impresa, pat);
						boolean exist2 = SedeimpresaPat.exist(impresaPat); 
						if (exist1 && !exist2) {
							Global.showWarning("Incongruenza nelle PAT presenti. Contattare l’assistenza.");
						} else {
							Global.showWarning("PAT già presente");
						}
					}
				}
				else {
					Global.showWarning("Selezionare la sede");
				}
			}
		}
	}

	/**
	 * Accepts exactly 11 characters. Null or empty input returns false without a message. Any
	 * other length warns and returns false; for example, "12345678" reports 8 characters.
	 */
	private boolean isPatIdValid(String idpat) {
		boolean b = false;
		if (idpat != null) {
			int len = idpat.length();
			if (len > 0) {				
				if (len != 11) {
					String msg = "La lunghezza della pat deve essere di 11 caratteri (9 + 2 di controllo)."+Consts.NEW_LINE;
					msg += "E' stato inserito un numero di "+len+" caratteri."+Consts.NEW_LINE ;
					msg += "Se si è in possesso di una pat da 8 caratteri va inserito uno \'0\' in testa e i caratteri di controllo in coda.";
					Global.showWarning(msg);
				} else {
					b = true;
				}										
			}
		}
		return b;
	}

	/**
	 * Refreshes the tariff tab for the session company first, then reloads the list, leaving no
	 * row selected.
	 */
	private void afterAdd() {
		Impresa impresa = getImpresa();
		// aggiornamento della tariffa
		Global.panelsManager.getJPanelInail().getPanelTariffa().update(impresa);
		updateList();
	}
	
	private void afterDelete() {
		Impresa impresa = getImpresa();
		// aggiornamento della tariffa
		Global.panelsManager.getJPanelInail().getPanelTariffa().update(impresa);
		updateList();
	}

	private Impresa getImpresa() {
		return Global.session.getImpresaSelezionata();
	}
	
	/**
	 * Returns null when the list has no selection.
	 */
	private ImpresaPat getSelectedPat() {
		ImpresaPat impresaPat = null;
		IDataObject dataObj = getListPanel().getSelectedDataObj();
		if (dataObj != null) {
			impresaPat = (ImpresaPat)dataObj;			
		}
		return impresaPat;
	}

	protected void delete() {
		String error = checkData();
		if (error != null) {
			Global.showWarning("Incongruenza durante il salvataggio della PAT. Contattare l'assistenza tecnica.");
			LOGGER.log(Level.WARNING, error);
		} else {		
			ImpresaPat impresaPat = getSelectedPat();		
			SedeimpresaPat sedeImpresaPat = SedeimpresaPat.get(impresaPat);
			// Both the PAT and its site link must be found; otherwise the click does nothing.
			if (impresaPat != null && sedeImpresaPat != null) {
				boolean bConfirmed = false;
				// If either row reports it cannot be deleted, the user is asked whether to force
				// the deletion. Confirming deletes both rows anyway.
				if (!impresaPat.canDelete() || !sedeImpresaPat.canDelete()) {
					// forza la cancellazione
					String msg = "Impossibile eliminare la PAT "+sedeImpresaPat.getPat()+" poichè è in uso."+Consts.NEW_LINE+"Vuoi forzare la cancellazione ?";
					bConfirmed = it.galrodor.swing.beans.Global.showConfirm(msg);
				}
				else {
					// conferma la cancellazione
					bConfirmed = Global.showConfirm("Eliminare la PAT "+sedeImpresaPat.getPat()+" ?");
				}
				if (bConfirmed) {
					// The link row is removed before the PAT it refers to, and both removals go
					// into the single commit that follows.
					SedeimpresaPat.delete(impresaPat);
					ImpresaPat.delete(impresaPat);
					CayennePoConnection.myCommit(0);
					afterDelete();
					// Re-evaluated after the reload. With no selection left, Delete ends up
					// disabled.
					updateButtons();	
				}		
			}
		}
	}

	/**
	 * Clears the field, reloads, then deselects, so no row stays selected after the reload.
	 */
	public void updateList() {
		clearFields();
		loadList();
		getListPanel().deselectAll();
	}

	public Sedeimpresa getSedeImpresa() {
		return getComboBoxSede().getSedeimpresa();
	}
	
	/**
	 * Loads the given company's sites into the combo, then reloads that company's PATs into the
	 * list.
	 */
	public void update(Impresa impresa) {
		clearFields();
		getComboBoxSede().load(Sedeimpresa.getAll(impresa));
		updateList();
	}
	
	/**
	 * Compares the total row counts from the no-argument count methods of SedeimpresaPat and
	 * ImpresaPat, returning null when they match. For example, counts of 5 and 4 give
	 * "…SedeimpresaPat (5) e ImpresaPat (4).".
	 */
	private String checkData() {		
		int countSIP = SedeimpresaPat.count();
		int countIP = ImpresaPat.count();
		if (countSIP == countIP) {			
			return null;
		} else {				
			return "Incongruenza nel numero di record tra SedeimpresaPat ("+countSIP+") e ImpresaPat ("+countIP+").";
		}
	}	

}
