/*
 * Swing panel that shows a person's family: a spouse field with edit and delete buttons on top,
 * and below it two side-by-side lists, one for children and one for other relatives. Each
 * sub-component is built on the first call to its getter and kept in a field, and the constructor
 * builds the whole tree through getPanelCenter. updateFields fills everything from Parentela for a
 * given person. When a list reports a change, it calls back into updateListView with its
 * relationship type, which reloads that list for the person held by the parent PanelPf.
 */
package it.galrodor.paghe.gui.anagrafica.pf;

import it.galrodor.paghe.gui.anagrafica.MyListPanelWithButtons2Pf;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.swing.components.dialogs.DialogParente;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.MyTextFieldWithButtons;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
public class PanelPfFamiliari extends MyPanelWithTitle {
	/**
	 * Each of these is null until its getter first runs. After construction all are set, because
	 * getPanelCenter reaches every getter.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelConiuge = null;
	private MyPanelBase panelDett = null;
	private MyListPanelWithButtons2Pf listPanelFigli = null;
	private MyListPanelWithButtons2Pf listPanelAltriFam = null;
	private MyTextFieldWithButtons textFieldConiuge = null;
	
	/**
	 * Supplies the current person whenever a list is reloaded in updateListView.
	 */
	private PanelPf panelParent = null;
	
	public PanelPfFamiliari(PanelPf parent) {
		super();
		this.panelParent = parent;
		this.setTitle("Familiari");
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if(panelCenter == null){
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			// The spouse row goes at gridy 0 and the two lists at gridy 1, both filling their
			// cells, with a 5px bottom gap.
			GridBagConstraints gbc_panelConiuge = new GridBagConstraints();
			gbc_panelConiuge.fill = GridBagConstraints.BOTH;
			gbc_panelConiuge.insets = new Insets(0, 0, 5, 0);
			gbc_panelConiuge.gridx = 0;
			gbc_panelConiuge.gridy = 0;
			panelCenter.add(getPanelConiuge(), gbc_panelConiuge);
			GridBagConstraints gbc_panelDett = new GridBagConstraints();
			gbc_panelDett.insets = new Insets(0, 0, 5, 0);
			gbc_panelDett.fill = GridBagConstraints.BOTH;
			gbc_panelDett.gridx = 0;
			gbc_panelDett.gridy = 1;
			panelCenter.add(getPanelDett(), gbc_panelDett);
		}
		return panelCenter;
	}

	/**
	 * Only empties the contents. Enabled state is left to enableFields.
	 */
	public void clearFields() {
		getListPanelFigli().clear();
		getListPanelAltriFam().clear();
		getTextFieldConiuge().clear();
	}


	public void enableFields(boolean enable) {
		getListPanelFigli().setEnabled(enable);
		getListPanelAltriFam().setEnabled(enable);
		getTextFieldConiuge().setEnabled(enable);		
	}


	/**
	 * Shows the family members of the given personafisica in the panel
	 */
	public void updateFields(Personafisica pf) {
		// Clearing and disabling first means a null pf leaves an empty, disabled panel, and the
		// previous person's relatives never stay on screen.
		clearFields();
		enableFields(false);
		if(pf != null){
			enableFields(true);

			getListPanelFigli().loadData(Parentela.getFigliAsPf(pf));
			getListPanelAltriFam().loadData(Parentela.getAltriFamiliariAsPf(pf));
			// Only the first spouse returned by Parentela is shown, since the field holds a single
			// object.
			getTextFieldConiuge().setDataObj(Parentela.getPrimoConiugeAsPf(pf));
			

		}
	}

	private MyListPanelWithButtons2Pf getListPanelFigli() {
		if(listPanelFigli == null){
			// The anonymous subclass overrides the updateListView hook. After a change in this
			// list, the children list is reloaded through this panel with type FIGLIO.
			listPanelFigli = new MyListPanelWithButtons2Pf(){
				@Override
				protected void updateListView() {
					PanelPfFamiliari.this.updateListView(DialogParente.TIPO_PARENTELA.FIGLIO);	
				}	
			};
			listPanelFigli.setTitle("Figli");
			// Gives the list the relationship type FIGLIO for its buttons, matching the type used
			// in the reload above.
			listPanelFigli.bindsAction(DialogParente.TIPO_PARENTELA.FIGLIO);	
		}
		return listPanelFigli;
	}

	private MyListPanelWithButtons2Pf getListPanelAltriFam() {
		if(listPanelAltriFam == null){
			listPanelAltriFam = new MyListPanelWithButtons2Pf(){
				// if is pressed add or edit in these lists we have to update
				@Override
				protected void updateListView() {
					PanelPfFamiliari.this.updateListView(DialogParente.TIPO_PARENTELA.ALTRO);	
				}	
			};
			listPanelAltriFam.setTitle("Altri familiari");
			listPanelAltriFam.bindsAction(DialogParente.TIPO_PARENTELA.ALTRO);	 
		}
		return listPanelAltriFam;
	}

	/**
	 * Reloads only the list that matches tipo, using the person from panelParent, and then
	 * refreshes that list's buttons for the new data. Any other type, such as CONIUGE, does
	 * nothing here.
	 */
	public void updateListView(DialogParente.TIPO_PARENTELA tipo) {
		Personafisica pf = panelParent.getPersonafisica();
		if(tipo == DialogParente.TIPO_PARENTELA.FIGLIO){ // if we updating the figli we only have to update figli
			getListPanelFigli().loadData(Parentela.getFigliAsPf(pf));
			getListPanelFigli().updateButtons(); 
		}else if(tipo == DialogParente.TIPO_PARENTELA.ALTRO){ // if we updating the altri familiari we only have to update altri familiari
			getListPanelAltriFam().loadData(Parentela.getAltriFamiliariAsPf(pf));
			getListPanelAltriFam().updateButtons();
		}
		
	}
	
	private MyTextFieldWithButtons getTextFieldConiuge() {
		if(textFieldConiuge == null){
			textFieldConiuge = new MyTextFieldWithButtons();
			
			textFieldConiuge.getJButtonEdit().addActionListener(
					new ActionListener(){
						@Override
						public void actionPerformed(ActionEvent e) {
							// Opens the relative dialog as CONIUGE, with the spouse currently
							// shown. Whatever the dialog returns replaces the field's object.
							Personafisica pf = MyListPanelWithButtons2Pf.openDialogFamiliare(DialogParente.TIPO_PARENTELA.CONIUGE, getTextFieldConiuge().getDataObject());
							getTextFieldConiuge().setDataObj(pf);
						}
					}
					);			


			textFieldConiuge.getJButtonDelete().addActionListener(
					new ActionListener(){
						@Override
						public void actionPerformed(ActionEvent e) {
							IDataObject dataObj = getTextFieldConiuge().getDataObject();
							// Deletion happens only when a spouse is shown. The spouse and its
							// relationship are removed against the person selected in the persone
							// fisiche panel, not against panelParent's person, and then the field
							// is emptied.
							if(dataObj != null){
								Personafisica pf = (Personafisica)dataObj;
								Personafisica.deletePfAndParentela(getPersonaFisicaSel(), pf); 
								getTextFieldConiuge().clear();
							}

						}
					});			
			
			
		}
		return textFieldConiuge;
	}

	/**
	 * @return the personafisica currently selected in the persone fisiche panel
	 */
	private Personafisica getPersonaFisicaSel() {
		// Read through Global.panelsManager rather than panelParent.
		return Global.panelsManager.getJPanelPersoneFisiche().getPersonafisica();
	}

	private MyPanelBase getPanelConiuge() {
		if(panelConiuge == null){
			panelConiuge = new MyPanelBase();
			panelConiuge.setLayout(new GridBagLayout());

			// The label sits in column 0 and the spouse field in column 1, spanning two columns.
			// Both are anchored west with 10px insets.
			MyLabel labelConiuge = new MyLabel("Coniuge");
			GridBagConstraints gbc_labelConiuge = new GridBagConstraints();
			gbc_labelConiuge.anchor = GridBagConstraints.WEST;
			gbc_labelConiuge.insets = new Insets(10, 10, 10, 10);
			gbc_labelConiuge.gridx = 0;
			gbc_labelConiuge.gridy = 0;
			panelConiuge.add(labelConiuge, gbc_labelConiuge);

			GridBagConstraints gbc_textFieldConiuge = new GridBagConstraints();
			gbc_textFieldConiuge.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldConiuge.anchor = GridBagConstraints.WEST;
			gbc_textFieldConiuge.gridwidth = 2;
			gbc_textFieldConiuge.gridx = 1;
			gbc_textFieldConiuge.gridy = 0;
			panelConiuge.add(getTextFieldConiuge(), gbc_textFieldConiuge);
		}
		return panelConiuge;
	}

	private MyPanelBase getPanelDett() {
		if(panelDett == null){
			panelDett = new MyPanelBase();
			GridBagLayout gbl_panelDett = new GridBagLayout();
			// Two real columns and one row, each with a trailing Double.MIN_VALUE weight. Children
			// go in column 0 and other relatives in column 1, each with 10px insets.
			gbl_panelDett.columnWidths = new int[]{0, 0, 0};
			gbl_panelDett.rowHeights = new int[]{0, 0};
			gbl_panelDett.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
			gbl_panelDett.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			panelDett.setLayout(gbl_panelDett);
			GridBagConstraints gbc_listPanelFigli = new GridBagConstraints();
			gbc_listPanelFigli.insets = new Insets(10, 10, 10, 10);
			gbc_listPanelFigli.gridx = 0;
			gbc_listPanelFigli.gridy = 0;
			panelDett.add(getListPanelFigli(), gbc_listPanelFigli);
			GridBagConstraints gbc_listPanelAltriFam = new GridBagConstraints();
			gbc_listPanelAltriFam.insets = new Insets(10, 10, 10, 10);
			gbc_listPanelAltriFam.gridx = 1;
			gbc_listPanelAltriFam.gridy = 0;
			panelDett.add(getListPanelAltriFam(), gbc_listPanelAltriFam);
		}
		return panelDett;
	}
}
