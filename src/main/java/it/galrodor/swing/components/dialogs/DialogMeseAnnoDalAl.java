/*
 * Collects a period as a start and an end month/year pair. The pairs are laid out on a grid: a
 * header row with "Mese" and "Anno" in columns 1 and 2, a "Da" row and an "A" row, each with a row
 * label in column 0. Both constructors go through init. The int variant also sets both year combos
 * to the given year and disables them, so only the months can change. Public getters read the
 * current selections, and setters preset the two months.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DialogMeseAnnoDalAl extends MyJDialog {

	private MyPanelBase panelCenter = null;
	/**
	 * The four combos are each created lazily by their getter, so the panel and the accessors
	 * share one instance per field.
	 */
	private MyComboBoxAnno comboBoxAnnoDa = null;
	private MyComboBoxMese comboBoxMeseDa = null;
	private MyComboBoxMese comboBoxMeseA = null;
	private MyComboBoxAnno comboBoxAnnoA = null;

	public DialogMeseAnnoDalAl() {
		this.init();
	}

	/**
	 * Locks the period to one year: both year combos are set to anno and disabled, and the user
	 * picks only the start and end months.
	 */
	public DialogMeseAnnoDalAl(int anno) {
		// Must run first, because it builds the panel that creates the combos configured below.
		this.init();
		this.getComboBoxAnnoDa().setYear(anno);
		this.getComboBoxAnnoA().setYear(anno);
		this.getComboBoxAnnoDa().setEnabled(false);
		this.getComboBoxAnnoA().setEnabled(false);
	}


	/**
	 * Shared by both constructors: it adds the panel, then sets the size and title.
	 */
	private void init(){
		this.addPanelCenter(this.getPanelCenter());
		this.setSize(600, 200);
		this.setDialogTitle("Inserimento dati");		
	}
	
	/**
	 * This method initializes panelCenter	
	 * 	
	 * @return MyPanelBase	
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		// Three rows: headers at y=0, the start pair at y=1 and the end pair at y=2. Column x=0
		// holds the row labels.
		if (this.panelCenter == null) {
			
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());
			
			/*** TITOLOGIE COLONNE ***/			
			MyLabel labelMese = new MyLabel("Mese");
			GridBagConstraints gbc_labelMese = new GridBagConstraints();
			gbc_labelMese.gridx = 1;
			gbc_labelMese.gridy = 0;
			gbc_labelMese.insets = new Insets(10,10,5,10);
			panelCenter.add(labelMese, gbc_labelMese);
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.gridx = 2;
			gbc_labelAnno.gridy = 0;
			gbc_labelAnno.insets = new Insets(10,10,5,10);
			MyLabel labelAnno = new MyLabel("Anno");
			panelCenter.add(labelAnno, gbc_labelAnno);			
			
			/*** TITOLOGIA RIGA DA ***/
			MyLabel labelDa = new MyLabel("Da");
			GridBagConstraints gbc_labelDa = new GridBagConstraints();
			gbc_labelDa.insets = new Insets(5,10,5,10);			
			gbc_labelDa.anchor = java.awt.GridBagConstraints.WEST;			
			gbc_labelDa.gridx = 0;
			gbc_labelDa.gridy = 1;
			panelCenter.add(labelDa, gbc_labelDa);
			
			/*** VALORI DA ***/
			GridBagConstraints gbc_comboBoxMeseDa = new GridBagConstraints();
			gbc_comboBoxMeseDa.anchor = java.awt.GridBagConstraints.WEST;
			// With fill NONE and weightx 0, the combo keeps its preferred width.
			gbc_comboBoxMeseDa.fill = java.awt.GridBagConstraints.NONE;	
			gbc_comboBoxMeseDa.gridx = 1;
			gbc_comboBoxMeseDa.gridy = 1;
			gbc_comboBoxMeseDa.weightx = 0.0;
			gbc_comboBoxMeseDa.insets = new Insets(5,10,5,10);
			panelCenter.add(this.getComboBoxMeseDa(), gbc_comboBoxMeseDa);
			GridBagConstraints gbc_comboBoxAnnoDa = new GridBagConstraints();
			gbc_comboBoxAnnoDa.fill = java.awt.GridBagConstraints.NONE;
			gbc_comboBoxAnnoDa.gridx = 2;
			gbc_comboBoxAnnoDa.gridy = 1;
			gbc_comboBoxAnnoDa.weightx = 0.0;
			gbc_comboBoxAnnoDa.anchor = java.awt.GridBagConstraints.WEST;
			gbc_comboBoxAnnoDa.insets = new Insets(5,10,5,10);
			panelCenter.add(this.getComboBoxAnnoDa(), gbc_comboBoxAnnoDa);			
			
			/*** TITOLOGIA RIGA A ***/
			MyLabel labelA = new MyLabel("A");
			GridBagConstraints gbc_labelA = new GridBagConstraints();			
			gbc_labelA.anchor = java.awt.GridBagConstraints.WEST;
			// The bottom inset of 10 on this last row mirrors the top inset of 10 on the header
			// row.
			gbc_labelA.insets = new Insets(5,10,10,10);			
			gbc_labelA.gridx = 0;
			gbc_labelA.gridy = 2;
			panelCenter.add(labelA, gbc_labelA);
			
			/*** VALORI A ***/
			GridBagConstraints gbc_comboBoxMeseA = new GridBagConstraints();
			// fill and weightx are left at their GridBagConstraints defaults, NONE and 0, which
			// match the start row's explicit settings.
			gbc_comboBoxMeseA.anchor = java.awt.GridBagConstraints.WEST;
			gbc_comboBoxMeseA.insets = new Insets(5,10,10,10);			
			gbc_comboBoxMeseA.gridx = 1;
			gbc_comboBoxMeseA.gridy = 2;
			panelCenter.add(this.getComboBoxMeseA(), gbc_comboBoxMeseA);			
			GridBagConstraints gbc_comboBoxAnnoA = new GridBagConstraints();
			gbc_comboBoxAnnoA.anchor = java.awt.GridBagConstraints.WEST;
			gbc_comboBoxAnnoA.insets = new Insets(5,10,10,10);			
			gbc_comboBoxAnnoA.gridx = 2;
			gbc_comboBoxAnnoA.gridy = 2;
			panelCenter.add(this.getComboBoxAnnoA(), gbc_comboBoxAnnoA);
			
		}
		return this.panelCenter;
	}
	
	
	private MyComboBoxMese getComboBoxMeseDa(){
		if(comboBoxMeseDa == null){
			comboBoxMeseDa = new MyComboBoxMese();
		}
		return comboBoxMeseDa;
	}
	
	private MyComboBoxAnno getComboBoxAnnoDa(){
		if(comboBoxAnnoDa == null){
			comboBoxAnnoDa = new MyComboBoxAnno(200);
		}
		return comboBoxAnnoDa;
	}

	private MyComboBoxMese getComboBoxMeseA(){
		if(comboBoxMeseA == null){
			comboBoxMeseA = new MyComboBoxMese();
		}
		return comboBoxMeseA;
	}
	
	private MyComboBoxAnno getComboBoxAnnoA(){
		if(comboBoxAnnoA == null){
			comboBoxAnnoA = new MyComboBoxAnno(200);
		}
		return comboBoxAnnoA;
	}	
	
	/*** GETTERS E SETTERS ***/
	
	public int getMeseDa(){
		return getComboBoxMeseDa().getMeseSelezionato();
	}
	
	/**
	 * Presets the start month. There is no year setter apart from the int constructor.
	 */
	public void setMeseDa(int mese){
		getComboBoxMeseDa().setMese(mese);
	}
	
	public Integer getAnnoDa(){
		return getComboBoxAnnoDa().getAnnoSelezionato();
	}
	
	public int getMeseA(){
		return getComboBoxMeseA().getMeseSelezionato();
	}
	
	/**
	 * Presets the end month on the same combo that getMeseA reads.
	 */
	public void setMeseA(int mese){
		this.getComboBoxMeseA().setMese(mese);
	}
	
	public Integer getAnnoA(){
		return getComboBoxAnnoA().getAnnoSelezionato();
	}	
	
}
