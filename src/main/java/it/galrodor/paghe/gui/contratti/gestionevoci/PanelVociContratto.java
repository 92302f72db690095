/*
 * Edits, for the contract detail held by the parent PanelGestioneVoci, which contract items (voci)
 * it carries and the flags of each item. A PanelElementi shows the items already attached beside
 * the available ones. update() refills both lists, removes the attached items from the available
 * list, and leaves the detail fields cleared and disabled. Choosing an attached item fires
 * MyListSelectionListener, which calls updateVoce to load that item's stored
 * Contrattodettagliovoce into the checkboxes and month field. Salva writes the flags back through
 * saveVoceContr, commits, and reloads; Annulla only reloads.
 */
package it.galrodor.paghe.gui.contratti.gestionevoci;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliovoce;
import it.galrodor.paghe.logic.paghe.Contrattovoce;
import it.galrodor.swing.components.buttons.MyButtonAnnulla;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListScrollPane;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.cayenne.DataObject;

public class PanelVociContratto extends MyPanelWithTitle {

	/**
	 * Owner of this panel. Its getContrattoDettaglio() is read again on every load and save, so
	 * each call works on whatever detail the parent holds at that moment.
	 */
	private PanelGestioneVoci panelParent = null;
	
	private PanelElementi panelElementi = null;	
	
	private MyPanelBase panelDett = null;
	private MyCheckBox checkBoxInps = null;
	private MyCheckBox checkBoxIrpef = null;
	private MyCheckBox checkBoxTfr = null;
	private MyCheckBox checkBoxIndiretta = null;
	private MyCheckBox checkBoxMagg = null;
	private MyCheckBox checkBoxMese = null;
	private MyTextField textFieldMese = null;
	
	private MyButtonSalva buttonSalva = null;
	private MyButtonAnnulla buttonAnnulla = null;	
	private MyToolBar toolBar = null;
	
	public PanelVociContratto(PanelGestioneVoci panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle("Voci contratto");	
		addPanel(getPanelElementi());		
	}
	private PanelElementi getPanelElementi() {
		if (panelElementi == null) {
			panelElementi = new PanelElementi();
			panelElementi.setType(1);
			// The detail box goes into row 2 of the PanelElementi grid and spans three columns.
			GridBagConstraints gbc_panelDett = new GridBagConstraints();
			gbc_panelDett.gridx = 0;
			gbc_panelDett.gridwidth = 3;
			gbc_panelDett.gridy = 2;
			panelElementi.add(getPanelDett(), gbc_panelDett);
			
			panelElementi.addToolBar(getToolBar());
			// Only the list of attached items is listened to, so only items already linked to the
			// detail fill the fields; selecting in the available list does not touch them.
			panelElementi.getPanelElemSelezionati().getJList().getJList().addListSelectionListener(new MyListSelectionListener());
		}
		return panelElementi;
	}
	private MyPanelBase getPanelDett(){
		if (panelDett == null) {
// Layout of the detail box: Inps, Irpef and Tfr in row 0, Indiretta and Maggiorazione in row 2,
// and the month checkbox with its text field in row 3; row 1 is left empty.
GridBagConstraints gbc_textFieldMese = new GridBagConstraints();
gbc_textFieldMese.fill = GridBagConstraints.NONE;
gbc_textFieldMese.gridy = 3;
gbc_textFieldMese.weightx = 0;
gbc_textFieldMese.gridwidth = 2;
gbc_textFieldMese.insets = new Insets(5, 0, 5, 0);
gbc_textFieldMese.anchor = GridBagConstraints.WEST;
gbc_textFieldMese.gridx = 1;
GridBagConstraints gbc_checkBoxMese = new GridBagConstraints();
gbc_checkBoxMese.gridx = 0;
gbc_checkBoxMese.insets = new Insets(5, 0, 5, 10);
gbc_checkBoxMese.anchor = GridBagConstraints.WEST;
gbc_checkBoxMese.gridy = 3;
GridBagConstraints gbc_checkBoxMagg = new GridBagConstraints();
gbc_checkBoxMagg.gridx = 1;
gbc_checkBoxMagg.anchor = GridBagConstraints.WEST;
gbc_checkBoxMagg.insets = new Insets(5, 0, 5, 0);
gbc_checkBoxMagg.gridwidth = 2;
gbc_checkBoxMagg.gridy = 2;
GridBagConstraints gbc_checkBoxIndiretta = new GridBagConstraints();
gbc_checkBoxIndiretta.gridx = 0;
gbc_checkBoxIndiretta.anchor = GridBagConstraints.WEST;
gbc_checkBoxIndiretta.insets = new Insets(5, 0, 5, 0);
gbc_checkBoxIndiretta.gridy = 2;
GridBagConstraints gbc_checkBoxTfr = new GridBagConstraints();
gbc_checkBoxTfr.gridx = 2;
gbc_checkBoxTfr.insets = new Insets(5, 0, 5, 0);
gbc_checkBoxTfr.anchor = GridBagConstraints.WEST;
gbc_checkBoxTfr.gridy = 0;
GridBagConstraints gbc_checkBoxIrpef = new GridBagConstraints();
gbc_checkBoxIrpef.gridx = 1;
gbc_checkBoxIrpef.insets = new Insets(5, 0, 5, 0);
gbc_checkBoxIrpef.anchor = GridBagConstraints.WEST;
gbc_checkBoxIrpef.gridy = 0;
GridBagConstraints gbc_checkBoxInps = new GridBagConstraints();
gbc_checkBoxInps.gridx = 0;
gbc_checkBoxInps.anchor = GridBagConstraints.WEST;
gbc_checkBoxInps.insets = new Insets(5, 0, 5, 0);
gbc_checkBoxInps.gridy = 0;
			panelDett = new MyPanelBase();
			panelDett.setLayout(new GridBagLayout());
			panelDett.setBorderTitle("Dettaglio elemento selezionato");
			panelDett.add(getCheckBoxInps(), gbc_checkBoxInps);
			panelDett.add(getCheckBoxIrpef(), gbc_checkBoxIrpef);
			panelDett.add(getCheckBoxTfr(), gbc_checkBoxTfr);
			panelDett.add(getCheckBoxIndiretta(), gbc_checkBoxIndiretta);
			panelDett.add(getCheckBoxMagg(), gbc_checkBoxMagg);
			panelDett.add(getCheckBoxMese(), gbc_checkBoxMese);
			panelDett.add(getTextFieldMese(), gbc_textFieldMese);
		}
		return panelDett;
	}
	protected MyCheckBox getCheckBoxInps() {
		if (checkBoxInps == null) {
			checkBoxInps = new MyCheckBox("Inps");
		}
		return checkBoxInps;
	}
	protected MyCheckBox getCheckBoxIrpef() {
		if (checkBoxIrpef == null) {
			checkBoxIrpef = new MyCheckBox("Irpef");
		}
		return checkBoxIrpef;
	}
	protected MyCheckBox getCheckBoxTfr() {
		if (checkBoxTfr == null) {
			checkBoxTfr = new MyCheckBox("Tfr");
		}
		return checkBoxTfr;
	}
	protected MyCheckBox getCheckBoxIndiretta() {
		if (checkBoxIndiretta == null) {
			checkBoxIndiretta = new MyCheckBox("Indiretta");
		}
		return checkBoxIndiretta;
	}
	protected MyCheckBox getCheckBoxMagg() {
		if (checkBoxMagg == null) {
			checkBoxMagg = new MyCheckBox("Maggiorazione");
		}
		return checkBoxMagg;
	}
	/**
	 * In this class the month checkbox and text field are filled by updateVoce and cleared by
	 * clearFields; saveVoceContr does not read them.
	 */
	public MyCheckBox getCheckBoxMese() {
		if (checkBoxMese == null) {
			checkBoxMese = new MyCheckBox("Applicata solo nel mese");
		}
		return checkBoxMese;
	}
	public MyTextField getTextFieldMese() {
		if (textFieldMese == null) {
			textFieldMese = new MyTextField();
		}
		return textFieldMese;
	}
	
	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonAnnulla());
			toolBar.addButton(getButtonSalva());					
		}
		return toolBar;
	}	
	protected MyButtonAnnulla getButtonAnnulla() {
		if (buttonAnnulla == null) {
			buttonAnnulla = new MyButtonAnnulla();
			// Cancel runs update(), which reloads the lists and clears the selection, so checkbox
			// edits are dropped without any database write.
			buttonAnnulla.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					update();
				}
			});
		}
		return buttonAnnulla;
	}
	protected MyButtonSalva getButtonSalva() {
		if (buttonSalva == null) {
			buttonSalva = new MyButtonSalva();
			buttonSalva.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					saveVoceContr();
				}
			});			
		}
		return buttonSalva;
	}
	/**
	 * Unchecks and empties every field before each load, so an item with no stored row shows blank
	 * values instead of the previous item's values.
	 */
	protected void clearFields() {
		getCheckBoxInps().setSelected(false);
		getCheckBoxIrpef().setSelected(false);
		getCheckBoxTfr().setSelected(false);
		getCheckBoxIndiretta().setSelected(false);
		getCheckBoxMagg().setSelected(false);
		getCheckBoxMese().setSelected(false);
		getTextFieldMese().clear();		
	}	
	/**
	 * Salva and Annulla are switched together with the fields, so the toolbar can be used only
	 * while an attached item is selected.
	 */
	private void enableFields(boolean b) {
		getCheckBoxInps().setEnabled(b);
		getCheckBoxIrpef().setEnabled(b);
		getCheckBoxTfr().setEnabled(b);
		getCheckBoxIndiretta().setEnabled(b);
		getCheckBoxMagg().setEnabled(b);
		getCheckBoxMese().setEnabled(b);
		getTextFieldMese().setEnabled(b);
		getButtonSalva().setEnabled(b);
		getButtonAnnulla().setEnabled(b);					
	}
	
public void saveVoceContr() {
Contrattovoce voce = getVoceSelezionata();
Contrattodettaglio dett = panelParent.getContrattoDettaglio();
// When no item is selected, the parent has no detail, or checkEditable() rejects the detail,
// nothing happens, not even a reload.
if ((voce != null) && (dett != null) && (dett.checkEditable())) {
// Gets the existing link row for this detail and item, or creates one; if that returns null,
// nothing is written but the panel is still reloaded.
Contrattodettagliovoce dettVoce = Contrattodettagliovoce.getOrCreate(dett, voce);
if (dettVoce != null) {
dettVoce.setInps(Conversion.toShort(getCheckBoxInps().isSelected()));
dettVoce.setIrpef(Conversion.toShort(getCheckBoxIrpef().isSelected()));
dettVoce.setTfr(Conversion.toShort(getCheckBoxTfr().isSelected()));
dettVoce.setIndiretto(Conversion.toShort(getCheckBoxIndiretta().isSelected()));
dettVoce.setMaggiorazione(Conversion.toShort(getCheckBoxMagg().isSelected()));
it.galrodor.paghe.sql.CayennePoConnection.myCommit(0);
}
// Reloading clears the selection, so after a save the fields are empty and disabled until an item
// is chosen again.
update();
}
}

	/**
	 * Shows the stored settings of one attached item; with null it only clears and disables the
	 * fields, which is how update() resets the box.
	 */
	public void updateVoce(Contrattovoce voce) {
		clearFields();
		enableFields(voce != null);
		if (voce != null) {
			// Modifica i campi con valori presi da ContrattoDettaglioVoce
			Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
			// The row is found by detail id and item id; if none exists yet, the fields stay
			// cleared but enabled, and Salva will create the row.
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
			Short idvoce = voce.getIdvoce();
			Contrattodettagliovoce dettVoce = Contrattodettagliovoce.get(iddettaglio, idvoce);
			if (dettVoce != null) {
				boolean b1 = Conversion.toBoolean(dettVoce.getInps());
				boolean b2 = Conversion.toBoolean(dettVoce.getIrpef());
				boolean b3 = Conversion.toBoolean(dettVoce.getTfr());
				boolean b4 = Conversion.toBoolean(dettVoce.getIndiretto());
				boolean b5 = Conversion.toBoolean(dettVoce.getMaggiorazione());
				boolean b6 = false;
				Short mese = dettVoce.getMese();
				// A null month leaves the checkbox off and the field set to "tutti"; otherwise the
				// checkbox is on and the field holds DateUtils.monthToString(mese).
				String txt = "tutti";
				if (mese != null) {
					b6 = true;
					txt = DateUtils.monthToString(mese);
				}
				getCheckBoxInps().setSelected(b1);
				getCheckBoxIrpef().setSelected(b2);
				getCheckBoxTfr().setSelected(b3);
				getCheckBoxIndiretta().setSelected(b4);
				getCheckBoxMagg().setSelected(b5);
				getCheckBoxMese().setSelected(b6);
				getTextFieldMese().setText(txt);
			}		
		}
	}
	/**
	 * Full refresh, also called by the parent's onChangeDettaglio. The order matters: the attached
	 * list must be loaded before fixElemDisponibiliList reads it to prune the available list.
	 */
	public void update() {
		loadListElemSelezionati();
		loadListElemDisponibili();
		fixElemDisponibiliList();      // per lasciare solo elementi non gia' selezionati
		updateVoce(null);
	}
	private void loadListElemDisponibili() {
		getPanelElementi().getListElemDisponibili().clear();
		// Candidate items come from Contrattovoce.getAllPrimoSecondoLivello(); a null result
		// leaves the available list empty.
		List<Contrattovoce> voci = Contrattovoce.getAllPrimoSecondoLivello();
		if (voci != null) {
			getPanelElementi().getListElemDisponibili().load(voci);
		}		
	}	
	private void loadListElemSelezionati() {
		// svuota la lista e applica al jlist i nuovi data
		getPanelElementi().getListElemSelezionati().clear();
		Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		List<Contrattovoce> doList = Contrattovoce.getVociContratto(dettaglio);
		getPanelElementi().getListElemSelezionati().load(doList);
	}		
	/**
	 * Removes each attached item from the available list. For example, if A, B and C are available
	 * and B is attached, only A and C remain. Nothing is removed when the attached list returns
	 * null or the available list has no model.
	 */
	private void fixElemDisponibiliList() {		
		List<IDataObject> dolist2 = getPanelElementi().getListElemSelezionati().getDataObjectList();
		if (dolist2 != null) {
			Iterator iter = dolist2.iterator();
			MyListScrollPane jlist = getPanelElementi().getListElemDisponibili();		
			if (jlist.getModel() != null) {
				while (iter.hasNext()) {
					Contrattovoce voce = (Contrattovoce) iter.next();
					if (voce != null) {
						jlist.deleteDataObject(voce);
					}									
				}
			}
		}		
	}
	/**
	 * Returns the first selected value of the attached list, cast to Contrattovoce, or null when
	 * nothing is selected; with a multiple selection the other values are ignored.
	 */
	private Contrattovoce getVoceSelezionata() {
		Contrattovoce voce = null;
		Object[] selected = getPanelElementi().getPanelElemSelezionati().getJList().getJList().getSelectedValues();
		if ((!(selected == null)) && (selected.length > 0)) {
			DataObject selectedDataObj = (DataObject) selected[0];
			if (selectedDataObj != null) {
				voce = (Contrattovoce) selectedDataObj;
			}
		} 
		return voce;		
	}
	
	class MyListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent evt) {
			boolean isAdjusting = evt.getValueIsAdjusting();
			// Intermediate events fired while the selection is still changing are skipped, so the
			// lookup in updateVoce runs once for each final selection.
			if (!isAdjusting) {
				updateVoce(getVoceSelezionata());
			}
		}
	}
}
