/*
 * Shows the levels of the current contract detail in a list, with an editable id and description
 * for the selected level below it, and lets the user add, update or delete levels. Choosing a row
 * fires MyListSelectionListener, which fills the detail fields and turns the delete button on or
 * off. The add button calls save. With no row selected it creates a new level, as long as that id
 * is not already used. With a row selected it only rewrites that level's description. Delete
 * removes the level's amounts and then the level, after the user confirms. onChangeDettaglio
 * reloads the list whenever the parent switches to another contract detail.
 */
package it.galrodor.paghe.gui.contratti.livelli;

import it.galrodor.paghe.gui.contratti.PanelContrattoBase;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivellovoce;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.swing.element.dataview.MyDataViewListModel;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelContrattoLivelli extends PanelContrattoBase {

	private MyPanelBase panelCenter = null;
	private MyToolBar toolBar = null;
	private MyButtonRowAdd buttonAggiungi = null;
	private MyButtonRowDelete buttonElimina = null;
	private MyTextField textFieldLivello = null;
	private MyTextField textFieldDescrizione = null;
	/**
	 * List whose selection drives the detail fields, the delete button and which level save and
	 * delete act on.
	 */
	private MyListPanel panelListLivelli = null;

	/**
	 * Default Constructor
	 */
	public PanelContrattoLivelli() {
		// Builds the whole widget tree now, through the lazy getters, so every field exists before
		// any update call.
		setTitle("Livelli");
		setPanelCenter(getPanelCenter());
	}

	/**
	 * Initialize Method
	 * This method initializes panelCenter   
	 *  
	 *  @return it.galrodor.swing.components.panels.MyPanelBase  
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		// Lazy build: the first call creates the layout and later calls return the same panel.
		if(panelCenter == null) {
		    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		    gridBagConstraints1.gridx = 0;
		    gridBagConstraints1.fill = GridBagConstraints.BOTH;
		    gridBagConstraints1.insets = new Insets(10, 1, 10, 10);
		    gridBagConstraints1.gridy = 0;
		    panelCenter = new MyPanelBase();
		    panelCenter.setLayout(new GridBagLayout());
		    // The list sits at row 0 and the detail box at row 1 of the same column, so the detail
		    // box is shown under the list.
		    panelCenter.add(getPanelListLivelli(), gridBagConstraints1);
		    MyPanelBase panelDett = new MyPanelBase();
		    panelDett.setBorderTitle("Dettaglio livello");
		    GridBagConstraints gbc_panelDett = new GridBagConstraints();
		    gbc_panelDett.fill = GridBagConstraints.BOTH;
		    gbc_panelDett.gridx = 0;
		    gbc_panelDett.gridy = 1;
		    panelCenter.add(panelDett, gbc_panelDett);
		    panelDett.setLayout(new GridBagLayout());
		    MyLabel labelLivello = new MyLabel("Livello");
		    GridBagConstraints gbc_labelLivello = new GridBagConstraints();
		    gbc_labelLivello.insets = new Insets(10, 10, 5, 10);
		    gbc_labelLivello.anchor = GridBagConstraints.WEST;
		    gbc_labelLivello.gridx = 0;
		    gbc_labelLivello.gridy = 0;
		    panelDett.add(labelLivello, gbc_labelLivello);
		    GridBagConstraints gbc_textFieldLivello = new GridBagConstraints();
		    gbc_textFieldLivello.anchor = GridBagConstraints.WEST;
		    gbc_textFieldLivello.insets = new Insets(10, 10, 5, 10);
		    gbc_textFieldLivello.gridx = 1;
		    gbc_textFieldLivello.gridy = 0;
		    panelDett.add(getTextFieldLivello(), gbc_textFieldLivello);
		    MyLabel labelDesc = new MyLabel("Descrizione");
		    GridBagConstraints gbc_labelDesc = new GridBagConstraints();
		    gbc_labelDesc.anchor = GridBagConstraints.WEST;
		    gbc_labelDesc.insets = new Insets(5, 10, 10, 10);
		    gbc_labelDesc.gridx = 0;
		    gbc_labelDesc.gridy = 1;
		    panelDett.add(labelDesc, gbc_labelDesc);
		    GridBagConstraints gbc_textFieldDescrizione = new GridBagConstraints();
		    gbc_textFieldDescrizione.anchor = GridBagConstraints.WEST;
		    gbc_textFieldDescrizione.insets = new Insets(5, 10, 10, 10);
		    gbc_textFieldDescrizione.gridx = 1;
		    gbc_textFieldDescrizione.gridy = 1;
		    panelDett.add(getTextFieldDescrizione(), gbc_textFieldDescrizione);
		}
		return panelCenter;
	}

	/**
	 * This method initializes panelListLivelli	
	 * 	
	 * @return it.galrodor.swing.element.MyListPanel	
	 */
	private MyListPanel getPanelListLivelli() {
		if(panelListLivelli == null) {
			panelListLivelli = new MyListPanel();
			panelListLivelli.setTitle("Elenco livelli/aree");
			// The listener is attached to the Swing JList that getJList().getJList() returns,
			// which is why valueChanged can cast the event source to JList.
			panelListLivelli.getJList().getJList().addListSelectionListener(new MyListSelectionListener());
			panelListLivelli.addToolbar(getToolBar());
		}
		return panelListLivelli;
	}
	
	/**
	 * Reacts to selection changes in the levels list by refreshing the detail fields, the tooltip
	 * and the delete button.
	 */
	class MyListSelectionListener implements ListSelectionListener {

		public void valueChanged(final ListSelectionEvent evt) {
			// Events while the selection is still adjusting are ignored, so the refresh runs once
			// per final selection.
			if (!evt.getValueIsAdjusting()) {
				JList list = (JList) evt.getSource();
				ListSelectionModel lsm = list.getSelectionModel();
				IDataObject selectedDataObj = null;
				// getSelectedIndex is -1 when nothing is selected. selectedDataObj then stays
				// null, and the previous tooltip is left as it was.
				if (list.getSelectedIndex() >= 0) {
					// Find out which indexes are selected.
					int selectedRow = lsm.getMinSelectionIndex();
					// The cast relies on the list's model being a MyDataViewListModel.
					MyDataViewListModel doModel = (MyDataViewListModel) list.getModel();
					selectedDataObj = doModel.getDataObject(selectedRow);
				}
				if (selectedDataObj != null) {
					String str = selectedDataObj.toString();
					// The tooltip is the object's text plus its length. For example, a level whose
					// toString is "A1" gives "A1 (lunghezza = 2)".
					PanelContrattoLivelli.this.setToolTipText(str + " (lunghezza = " + str.length() + ")");
				}
				// Aggiorna il pannello dettaglio:
				PanelContrattoLivelli.this.updateFields();
				// Runs after the fields are refreshed, even with an empty selection, so
				// deselecting both blanks the fields and disables delete.
				PanelContrattoLivelli.this.updateButtons();
			}
		}
		
	}	

	
	/**
	 * This method initializes toolBar	
	 * 	
	 * @return it.galrodor.swing.components.toolbar.MyToolBar	
	 */
	private MyToolBar getToolBar() {
		if(toolBar == null) {
			toolBar = new MyToolBar();
			// The add button is placed before the delete button on the toolbar above the list.
			toolBar.addButton(this.getButtonAggiungi());
			toolBar.addButton(this.getButtonElimina());
		}
		return toolBar;
	}

    /**
     * Handles the add button. It creates a level from the Livello field when no row is selected,
     * or updates the selected level's description, then commits and refreshes.
     */
    protected void save() {
        Contrattodettaglio dett = getContrattoDettaglio();
        // With no contract detail, or one that checkEditable rejects, the method does nothing and
        // shows no message.
        if (dett != null && dett.checkEditable()) {
            String strLivello = getTextFieldLivello().getText();
            // An empty Livello field stops the save with a warning.
            if (strLivello.length() > 0) {
                Contrattodettaglio dettaglio = getContrattoDettaglio();
                Contrattodettagliolivello livello = getLivelloSelezionato();
                // No selection means a new level. When a row is selected, that level is kept, and
                // the Livello text is only checked for being non-empty, never written to it.
                if (livello == null) {
                    // Duplicate ids are checked within the same dettaglio. When the id exists,
                    // livello stays null, so the branch below also shows its error after the
                    // warning.
                    if (!Contrattodettagliolivello.exist(strLivello, dettaglio)){
                        livello = Contrattodettagliolivello.create(strLivello, dettaglio);
                    } else {
                        Global.showWarning("Elemento già esistente");
                    } 
                } 
                if (livello != null) {
                    saveDetails(livello);
                    // A single commit stores both the newly created row and the description set by
                    // saveDetails.
                    CayennePoConnection.myCommit(0);
                    this.update();                     
                } else {
                    Global.showError("Errore grave");
                }
            } else {
                Global.showWarning("Specificare una descrizione per il livello");
            }
        }
    }


    /**
     * Returns null when no row is selected. The cast relies on the list holding only
     * Contrattodettagliolivello objects, as loaded by loadLivelli.
     */
    private Contrattodettagliolivello getLivelloSelezionato() {
        Contrattodettagliolivello livello = null;
        if (this.getPanelListLivelli().getJList().getSelectedIndex() > -1) {
            livello = (Contrattodettagliolivello) this.getPanelListLivelli().getJList().getSelectedDataObject();
        }
        return livello;
    }	
    
    /**
     * Salva il dettaglio livello
     */
    private void saveDetails(Contrattodettagliolivello livello) {
        // Checks editability again on its own, and copies only the description field into the
        // level.
        Contrattodettaglio dett = getContrattoDettaglio();
        if (dett != null && dett.checkEditable()) {
            if (livello != null) {
                livello.setDescrizione(getTextFieldDescrizione().getText());
            } else {
                Global.showError("Selezionare il livello");
            }
        }
    }

	/**
	 * This method initializes buttonAggiungi	
	 * 	
	 * @return it.galrodor.swing.components.buttons.MyButtonRowAdd	
	 */
	private MyButtonRowAdd getButtonAggiungi() {
		if(buttonAggiungi == null) {
			buttonAggiungi = new MyButtonRowAdd();
			buttonAggiungi.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					PanelContrattoLivelli.this.save();
				}
			});	
		}
		return buttonAggiungi;
	}

	/**
	 * This method initializes buttonElimina	
	 * 	
	 * @return it.galrodor.swing.components.buttons.MyButtonRowDelete	
	 */
	private MyButtonRowDelete getButtonElimina() {
		if(buttonElimina == null) {
			buttonElimina = new MyButtonRowDelete();
			buttonElimina.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					PanelContrattoLivelli.this.delete();
				}
			});
			
		}
		return buttonElimina;
	}


    
    /**
     * Empties the list and refills it with every level of the current contract detail.
     */
    private void loadLivelli() {
        this.getPanelListLivelli().getJList().clear();
        this.getPanelListLivelli().getJList().setDataObjectList(Contrattodettagliolivello.getAll(getContrattoDettaglio()));
    }

	/**
	 * Handles the delete button. It asks for confirmation, then deletes the level's amounts and
	 * the level, and commits once.
	 */
	protected void delete() {
		Contrattodettaglio dett = getContrattoDettaglio();
		// No prompt appears when the detail is missing, not editable, or no level is selected.
		if(dett != null && dett.checkEditable()) {
			Contrattodettagliolivello livello = getLivelloSelezionato();
			if(livello != null) {
				String question = "Verrà eliminato il livello selezionato e i relativi importi retributivi.\nSei sicuro di voler continuare ?";
				boolean conferma = it.galrodor.swing.beans.Global.showConfirm(question);
				if(conferma) {
					// Gathers the level's amount rows, deletes them and keeps the count, then
					// removes the level itself. The one commit below covers both steps.
					List<Contrattodettagliolivellovoce> diList  = livello.getContrDettImpArrayForFixedDate(null, 0);
					int n = Contrattodettagliolivellovoce.deleteAll(diList);
					Contrattodettagliolivello.remove(livello);
					CayennePoConnection.myCommit(0);
					// The count is reported only when amounts were deleted. For example, n = 3
					// gives "Sono stati eliminati 3 importi…", while n = 0 shows nothing.
					if(n > 0) {
						Global.showInfo("Sono stati eliminati " + n + " importi riferiti al livello selezionato.");
					}
					this.update();
				}
			}
		}
	}
	
	/**
	 * This method initializes textFieldLivello	
	 * 	
	 * @return it.galrodor.swing.components.input.MyTextField	
	 */
	private MyTextField getTextFieldLivello() {
		if(textFieldLivello == null) {
			textFieldLivello = new MyTextField();
		}
		return textFieldLivello;
	}
	
	/**
	 * Clears first, so with no selection both fields end up empty instead of keeping the previous
	 * level's values.
	 */
	private void updateFields() {
		this.clearFields();
		Contrattodettagliolivello livello = this.getLivelloSelezionato();
		if(livello != null) {
			this.getTextFieldLivello().setText(livello.getIdlivello());
			this.getTextFieldDescrizione().setText(livello.getDescrizione());
		}
	}

	/**
	 * Internal update method
	 */
	public void update() {
		// Refreshes the shared top section from the base class, then blanks the detail fields.
		this.updateFieldsTop();
		this.clearFields();
	}

	@Override
	public void onChangeDettaglio() {
		// Clears before reloading so that values from the previous contract detail do not stay in
		// the fields. The buttons are updated last, to match the new list's selection.
		this.clearFields();
		this.loadLivelli();
		this.updateButtons();
		
	}

	private void clearFields() {
		this.getTextFieldLivello().clear();
		this.getTextFieldDescrizione().clear();					
	}
	
	/**
	 * Delete is enabled only while a level is selected. The add button is never disabled here.
	 */
	private void updateButtons() {
		boolean b = false;
		if(this.getLivelloSelezionato() != null) {
			b = true;
		}
		this.getButtonElimina().setEnabled(b);
	}
	
	/**
	 * This method initializes textFieldDescrizione	
	 * 	
	 * @return it.galrodor.swing.components.input.MyTextField	
	 */
	private MyTextField getTextFieldDescrizione() {
		if(textFieldDescrizione == null) {
			textFieldDescrizione = new MyTextField();
		}
		return textFieldDescrizione;
	}
	
}
