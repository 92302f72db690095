/*
 * Edits the Elementobaseimponibile records of the contract detail that the parent panel currently
 * holds. The combo box lists those records, and choosing one fills the selected list of an
 * embedded PanelElementi with the Contrattovoce items linked to it. Choosing one also sets the
 * checkbox from the record's retributivo flag. The add and delete buttons create or remove a
 * record and then reload the combo. Salva replaces every item link of the chosen record with the
 * current selected list, using the single percentage field, and then commits; Annulla reloads the
 * stored links. The constructor only builds the widgets, so update() must be called to fill the
 * combo and the available list.
 */
package it.galrodor.paghe.gui.contratti.gestionevoci;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattovoce;
import it.galrodor.paghe.logic.paghe.ContrattovoceBaseimp;
import it.galrodor.paghe.logic.paghe.ElementobaseimpBaseimp;
import it.galrodor.paghe.logic.paghe.Elementobaseimponibile;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.buttons.MyButtonAnnulla;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.dialogs.DialogGetValue;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.combobox.MyJComboBoxDo;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.util.lang.Conversion;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.cayenne.CayenneDataObject;
import org.apache.cayenne.DataObject;

/**
 * The layout is built eagerly by the constructor through lazy getters, so each widget is created
 * once and later calls return the same instance.
 */
public class PanelBaseImponibile extends MyPanelWithTitle {

	private MyPanelBase 						panelCenter = null;
	private MyPanelBase 						panelSelBaseImp = null;
	private MyPanelBase 						panelDettBaseImp = null;
	/**
	 * Supplies the Contrattodettaglio through getContrattoDettaglio(); salva2, addBase, delBase
	 * and update all check that result for null before touching records.
	 */
	private PanelGestioneVoci 					panelParent = null;
	private PanelElementi 						panelElementiBaseImp = null;
	private MyToolBar 							toolBar = null;
	private MyToolBar 							toolBar2 = null;
	private MyJComboBoxDo<Elementobaseimponibile> comboBoxBaseImp = null;
	private MyButtonRowAdd 						buttonAddBase = null;
	private MyButtonRowDelete 					buttonDelBase = null;
	private MyButtonAnnulla 					buttonAnnulla = null;
	private MyButtonSalva 						buttonSalva = null;
	private MyCheckBox 							checkBoxRetrib = null;
	private PercentFormattedTextField 			textFieldPerc = null;
	
	public PanelBaseImponibile(PanelGestioneVoci panelParent){
		this.panelParent = panelParent;
		this.setTitle("Base imponibile");
		this.addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if(panelCenter == null){
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new BorderLayout());
			panelCenter.add(getPanelElementiBaseImp(), BorderLayout.CENTER);
			panelCenter.add(getPanelSelBaseImp(), BorderLayout.NORTH);
		}
		return panelCenter;
	}

	/**
	 * Type 2 makes the picker copy items, because PanelElementi only removes an item from its
	 * source list when type is 1. A contract item can therefore stay available after it is
	 * selected. The detail panel goes into the picker's own grid at column 1, row 1, spanning two
	 * columns under the arrow toolbar. The listener is attached to the Swing JList inside the
	 * selected-items list.
	 */
	protected PanelElementi getPanelElementiBaseImp() {
	
		if (panelElementiBaseImp == null) {
			GridBagConstraints gbc_panelDettBaseImp = new GridBagConstraints();
			gbc_panelDettBaseImp.gridx = 1;
			gbc_panelDettBaseImp.gridwidth = 2;
			gbc_panelDettBaseImp.anchor = GridBagConstraints.EAST;
			gbc_panelDettBaseImp.gridy = 1;
			
			panelElementiBaseImp = new PanelElementi();
			panelElementiBaseImp.setType(2);
			panelElementiBaseImp.add(getPanelDettBaseImp(), gbc_panelDettBaseImp);

			ListSelectionListener listener = new MyListSelectionListener();
			panelElementiBaseImp.getPanelElemSelezionati().getJList().getJList().addListSelectionListener(listener);
			
		}
		return panelElementiBaseImp;
	}
	
	/**
	 * Reacts only once a selection change has settled; intermediate events while the user is still
	 * dragging just print a line to standard output.
	 */
	class MyListSelectionListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent evt) {
			  boolean isAdjusting = evt.getValueIsAdjusting(); 
			  if (!isAdjusting){ 
				  JList list = (JList)evt.getSource();
				  int firstIndex = evt.getFirstIndex(); 
				  int lastIndex = evt.getLastIndex();
				  Object selected[] = list.getSelectedValues(); 
				  // Any non-empty selection resets the shared percentage field to 0.9, whichever
				  // item was picked. A value typed before clicking an item is therefore replaced
				  // before salva2 reads it.
				  if (selected != null && selected.length > 0){ 
					  getTextFieldPerc().setBigDecimal(new BigDecimal("0.9"));
				  }
			  } else { 
				  System.out.println("isAdjusting"); 
			  }
		  }
	}
	
	/**
	 * Grid of the lower detail area: the label sits at column 0 and the percentage field at column
	 * 1, both in row 0. The checkbox spans two columns in row 1, and the Annulla/Salva toolbar is
	 * in row 3 with weightx 1.
	 */
	private MyPanelBase getPanelDettBaseImp() {
		if(panelDettBaseImp == null){
			GridBagConstraints gbc_toolBar2 = new GridBagConstraints();
			gbc_toolBar2.fill = GridBagConstraints.VERTICAL;
			gbc_toolBar2.gridx = 0;
			gbc_toolBar2.gridy = 3;
			gbc_toolBar2.weightx = 1.0;
			
			GridBagConstraints gbc_checkBoxRetrib = new GridBagConstraints();
			gbc_checkBoxRetrib.insets = new Insets(5, 0, 5, 10);
			gbc_checkBoxRetrib.gridwidth = 2;
			gbc_checkBoxRetrib.gridy = 1;
			gbc_checkBoxRetrib.anchor = GridBagConstraints.WEST;
			
			GridBagConstraints gbc_textFieldPerc = new GridBagConstraints();
			gbc_textFieldPerc.fill = GridBagConstraints.NONE;
			gbc_textFieldPerc.gridy = 0;
			gbc_textFieldPerc.weightx = 0.0;
			gbc_textFieldPerc.anchor = GridBagConstraints.WEST;
			gbc_textFieldPerc.insets = new Insets(5, 0, 5, 0);
			gbc_textFieldPerc.gridx = 1;
			
			GridBagConstraints gbc_labelPerc = new GridBagConstraints();
			gbc_labelPerc.gridx = 0;
			gbc_labelPerc.anchor = GridBagConstraints.WEST;
			gbc_labelPerc.insets = new Insets(5, 0, 5, 10);
			gbc_labelPerc.gridy = 0;
			MyLabel labelPerc = new MyLabel("L'elemento selezionato contribuisce in percentuale");
			panelDettBaseImp = new MyPanelBase();
			
			panelDettBaseImp.setLayout(new GridBagLayout());
			panelDettBaseImp.add(labelPerc, gbc_labelPerc);
			panelDettBaseImp.add(getCheckBoxRetrib(), gbc_checkBoxRetrib);
			panelDettBaseImp.add(getTextFieldPerc(), gbc_textFieldPerc);
			panelDettBaseImp.add(getToolBar2(), gbc_toolBar2);
		}
		return panelDettBaseImp;
	}

	/**
	 * Top selection bar: the label is added first, followed by the combo at column 1 and the
	 * add/delete toolbar at column 3, all on one row.
	 */
	private MyPanelBase getPanelSelBaseImp() {	
	
		if(panelSelBaseImp == null){
			
			GridBagConstraints gbc_toolBar = new GridBagConstraints();
			gbc_toolBar.fill = GridBagConstraints.NONE;
			gbc_toolBar.gridy = 0;
			gbc_toolBar.weightx = 0.0;
			gbc_toolBar.anchor = GridBagConstraints.WEST;
			gbc_toolBar.insets = new Insets(5, 0, 5, 0);
			gbc_toolBar.gridx = 3;
			
			GridBagConstraints gbc_labelBaseImp = new GridBagConstraints();
			gbc_labelBaseImp.anchor = GridBagConstraints.WEST;
			gbc_labelBaseImp.insets = new Insets(5, 0, 5, 10);

			GridBagConstraints gbc_comboBoxBaseImp = new GridBagConstraints();
			gbc_comboBoxBaseImp.fill = GridBagConstraints.NONE;
			gbc_comboBoxBaseImp.gridy = 0;
			gbc_comboBoxBaseImp.weightx = 0.0;
			gbc_comboBoxBaseImp.insets = new Insets(5, 0, 5, 0);
			gbc_comboBoxBaseImp.anchor = GridBagConstraints.WEST;
			gbc_comboBoxBaseImp.gridx = 1;
			
			MyLabel labelBaseImp = new MyLabel("Base imponibile");
			panelSelBaseImp = new MyPanelBase();
			panelSelBaseImp.setLayout(new GridBagLayout());
			panelSelBaseImp.add( labelBaseImp, gbc_labelBaseImp);
			panelSelBaseImp.add( getComboBoxBaseImp(), gbc_comboBoxBaseImp);
			panelSelBaseImp.add( getToolBar(), gbc_toolBar);

		}
		return panelSelBaseImp;
	}

	/**
	 * Each action event with a real selection reloads the selected list from the stored links. The
	 * index check skips the event fired when the combo is empty or cleared. The checkbox is set
	 * from the stored short through Conversion.toBoolean, and salva2 writes it back with
	 * Conversion.toShort.
	 */
	protected MyJComboBoxDo<Elementobaseimponibile> getComboBoxBaseImp() {
		if(comboBoxBaseImp == null){
			comboBoxBaseImp = new MyJComboBoxDo<Elementobaseimponibile>();
			comboBoxBaseImp.addActionListener (new ActionListener () {
		        public void actionPerformed(ActionEvent e) {
		        	if(getComboBoxBaseImp().getSelectedIndex() > -1){
		        		Elementobaseimponibile base = (Elementobaseimponibile)getComboBoxBaseImp().getSelectedDataObject();
		        		loadlistRight2(base);
		        		getCheckBoxRetrib().setSelected(Conversion.toBoolean(base.getRetributivo()));
		        	}
		        }
		    });
		}
		return comboBoxBaseImp;
	}
	
	protected MyCheckBox getCheckBoxRetrib() {
		if(checkBoxRetrib == null){
			checkBoxRetrib = new MyCheckBox();
			checkBoxRetrib.setText("Il gruppo di elementi selez. contribuiscono alla retribuz.");
		}
		return checkBoxRetrib;
	}
	
	public PercentFormattedTextField getTextFieldPerc() {
		if(textFieldPerc == null){
			textFieldPerc = new PercentFormattedTextField(60);
		}
		return textFieldPerc;
	}

	private MyToolBar getToolBar() {
		if(toolBar == null){
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonAddBase());
			toolBar.addButton(getButtonDelBase());
		}
		return toolBar;
	}

	protected MyButtonRowAdd getButtonAddBase() {
		if(buttonAddBase == null){
			buttonAddBase = new MyButtonRowAdd();

			ActionListener al = new ActionListener(){
				public void actionPerformed(ActionEvent e){
					addBase();
				}		
			};
			buttonAddBase.addActionListener(al);		
		}
		return buttonAddBase;
	}
	
	protected MyButtonRowDelete getButtonDelBase() {
		if(buttonDelBase == null){
			buttonDelBase = new MyButtonRowDelete();
			ActionListener al = new ActionListener(){
				public void actionPerformed(ActionEvent e){
					delBase();
				}		
			};
			buttonDelBase.addActionListener(al);		
		}
		return buttonDelBase;
	}

	private MyToolBar getToolBar2() {
		if(toolBar2 == null){
			toolBar2 = new MyToolBar();
			toolBar2.addButton(getButtonAnnulla());
			toolBar2.addButton(getButtonSalva());
		}
		return toolBar2;
	}

	protected MyButtonAnnulla getButtonAnnulla() {
		if(buttonAnnulla == null){
			buttonAnnulla = new MyButtonAnnulla();
			ActionListener al = new ActionListener(){
				public void actionPerformed(ActionEvent e){
					annulla2();
				}		
			};
			buttonAnnulla.addActionListener(al);		
		}
		return buttonAnnulla;
	}
	
	private MyButtonSalva getButtonSalva() {
		if(buttonSalva == null){
			buttonSalva = new MyButtonSalva();

			ActionListener al = new ActionListener(){
				public void actionPerformed(ActionEvent e){
					salva2();
				}		
			};
			buttonSalva.addActionListener(al);		
		}
		return buttonSalva;
	}
	

	// EVENTI

	public void loadlistRight2(DataObject selectedDataObj) {
		List<Contrattovoce> voci = new ArrayList<Contrattovoce>();
		if(Global.framepadre != null){
			getPanelElementiBaseImp().getListElemSelezionati().clear();
			if(getComboBoxBaseImp().getSelectedIndex() > -1){
				Elementobaseimponibile b = (Elementobaseimponibile)getComboBoxBaseImp().getSelectedDataObject();
				List<ContrattovoceBaseimp> list = b.getVocebaseimpArray();
				for (ContrattovoceBaseimp contrattovoceBaseimp : list) {
					Contrattovoce voce = contrattovoceBaseimp.getToContrattovoce();
					voci.add(voce);
				}
			}
			getPanelElementiBaseImp().getListElemSelezionati().load(voci);
		}
	}

	
	/**
	 * Saving requires a detail, that detail passing checkEditable(), and a chosen base; otherwise
	 * the click does nothing. The flag is stored first and the old item links are dropped. Then
	 * each entry of the selected list becomes a new link: a Contrattovoce gives a
	 * ContrattovoceBaseimp and an Elementobaseimponibile gives an ElementobaseimpBaseimp. Entries
	 * of any other type are skipped. Everything is committed together at the end.
	 */
	protected void salva2() {
		Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		if(dettaglio != null && dettaglio.checkEditable() && getComboBoxBaseImp().getSelectedIndex() > -1){
			Elementobaseimponibile b = (Elementobaseimponibile)getComboBoxBaseImp().getSelectedDataObject();
			boolean retributivo = getCheckBoxRetrib().isSelected();
			b.setRetributivo(Conversion.toShort(retributivo));
			// Because links are deleted and recreated, the selected list is the complete new set:
			// saving with an empty list leaves the base with no item links.
			ContrattovoceBaseimp.delAll(b);
			List<CayenneDataObject> doList = getPanelElementiBaseImp().getListElemSelezionati().getDataObjectList();
			if(doList != null){
				Iterator iter = doList.iterator();			
				while (iter.hasNext()) {
					DataObject dataObj = (DataObject) iter.next();
					if(dataObj instanceof Contrattovoce){
						Contrattovoce voce = (Contrattovoce)dataObj;
						ContrattovoceBaseimp vb = ContrattovoceBaseimp.create();
						vb.setToBaseimponibile(b);
						vb.setToContrattovoce(voce);
						// The same field value is read for every entry, so all links of one save
						// share one percentage. With two items and the field showing 0.9, both
						// links get 0.9; with the field empty, both get 1.
						BigDecimal percentuale = getTextFieldPerc().getBigDecimal();
						if(percentuale == null){
							percentuale = new BigDecimal("1");
						}
						vb.setPercentuale(percentuale);
					} else if(dataObj instanceof Elementobaseimponibile){
						Elementobaseimponibile cb = (Elementobaseimponibile)dataObj;
						ElementobaseimpBaseimp cbcb = ElementobaseimpBaseimp.create();
						cbcb.setToBaseImp1(b);
						cbcb.setToBaseImp2(cb);
						BigDecimal percentuale = getTextFieldPerc().getBigDecimal();
						if(percentuale == null){
							percentuale = new BigDecimal("1");
						}
						cbcb.setPercentuale(percentuale);
					}
				}
			}
			CayennePoConnection.myCommit(0);
		}	
	}

	/**
	 * Removes the base chosen in the combo and then reloads the combo from the detail so the
	 * deleted entry disappears. Without a selection or a detail, the reload is skipped.
	 */
	protected void delBase(){
		if(getComboBoxBaseImp().getSelectedIndex() > -1){
			Elementobaseimponibile b = (Elementobaseimponibile)getComboBoxBaseImp().getSelectedDataObject();
			if(b != null){
				Elementobaseimponibile.delete(b);
				Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
				if(dettaglio != null){
					List<Elementobaseimponibile> doList = Elementobaseimponibile.getList(dettaglio);
					getComboBoxBaseImp().loadCombo(doList);
				}
			}
		}
	}
	
	/**
	 * Asks for a description, reading the text before the dialog is disposed. The base is only
	 * created if the user confirms; the text itself is not checked here, so an empty description
	 * is accepted. The commit happens before the combo reload, so the new record appears in the
	 * refreshed list.
	 */
	protected void addBase(){
		Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		if(dettaglio != null){
			DialogGetValue customDialogBase = new DialogGetValue();
			customDialogBase.setTitle("Specificare una descrizione per la nuova base imponibile");
			customDialogBase.showDialog();
			String desc = customDialogBase.getText();
			customDialogBase.dispose();
			if(customDialogBase.isConfirmed()){
				Elementobaseimponibile base = Elementobaseimponibile.create(dettaglio);
				base.setDescrizione(desc);
				CayennePoConnection.myCommit(0);	
				List<Elementobaseimponibile> doList = Elementobaseimponibile.getList(dettaglio);
				getComboBoxBaseImp().loadCombo(doList);
			}	
		}
	}
	
	/**
	 * Discards unsaved changes to the selected list by reloading the stored links; the checkbox
	 * and the percentage field are left as they are.
	 */
	public void annulla2(){
		getPanelElementiBaseImp().getListElemSelezionati().clear();
		if(getComboBoxBaseImp().getSelectedIndex() > -1){
			Elementobaseimponibile b = (Elementobaseimponibile)getComboBoxBaseImp().getSelectedDataObject();
			this.loadlistRight2(b);
		}
	}
	
	/**
	 * Fills the available list with every contract item returned for the parent's current detail.
	 */
	private void loadlistLeft2() {
		Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		List<Contrattovoce> list = Contrattovoce.getVociContratto(dettaglio);
		getPanelElementiBaseImp().getListElemDisponibili().load(list);	
	}
	
	/**
	 * Refreshes the panel for the parent's current detail: it clears the selected list, reloads
	 * the combo when a detail exists, and always reloads the available list.
	 */
	protected void update(){
		getPanelElementiBaseImp().getListElemSelezionati().clear();
		Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		if(dettaglio != null){
			List<Elementobaseimponibile> doList = Elementobaseimponibile.getList(dettaglio);
			getComboBoxBaseImp().loadCombo(doList);
		}
		loadlistLeft2();
	}



}
