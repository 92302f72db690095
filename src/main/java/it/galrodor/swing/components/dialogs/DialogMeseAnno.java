/*
 * Asks for a year and a month. The year is on row 0 and the month on row 1 of a grid panel titled
 * as the reference period. The constructor builds the panel first, so both combos already exist
 * when MyComboBoxMese.initComboMeseAnno receives them. When onlyYears is true, the month row is
 * hidden afterwards. Callers read the choices through getMese and getAnno.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DialogMeseAnno extends MyJDialog {

	private MyPanelBase panelCenter = null;
	/**
	 * Created lazily by getLabelMese. onlyYears hides it together with the month combo.
	 */
	protected MyLabel labelMese = null;
	private MyComboBoxAnno comboBoxAnno = null;
	private MyComboBoxMese comboBoxMese = null;
	
	/**
	 * If onlyYears is true, only the year row stays visible. The month combo still exists, and
	 * getMese still returns its selection.
	 */
	public DialogMeseAnno(boolean onlyYears) {
		this.addPanelCenter(this.getPanelCenter());
		this.setSize(400, 200);
		this.setDialogTitle("Inserimento dati");
		// Receives the same combo instances that getPanelCenter has just placed in the panel, so
		// its setup affects what is displayed.
		MyComboBoxMese.initComboMeseAnno(this.getComboBoxMese(), this.getComboBoxAnno());
		if(onlyYears){
			this.onlyYears();
		}

	}
	
	/**
	 * Delegates to the month combo and can be called after construction.
	 */
	public void setLimitMonths(int limit){
		this.getComboBoxMese().setLimitMonths(limit);
	}

	public int getMese() {
		return this.getComboBoxMese().getMeseSelezionato();
	}

	public Integer getAnno() {
		return this.getComboBoxAnno().getAnnoSelezionato();
	}
	
	
	/**
	 * This method initializes panelCenter	
	 * 	
	 * @return MyPanelBase	
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		// Labels go in column 0 with a right inset of 10, and the combos go in column 1 with fill
		// NONE, so they keep their preferred width.
		if (this.panelCenter == null) {
			GridBagConstraints gbc_comboBoxMese = new GridBagConstraints();
			gbc_comboBoxMese.fill = java.awt.GridBagConstraints.NONE;
			gbc_comboBoxMese.gridx = 1;
			gbc_comboBoxMese.gridy = 1;
			gbc_comboBoxMese.weightx = 0.0;
			gbc_comboBoxMese.insets = new Insets(5, 0, 5, 0);
			GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
			gbc_comboBoxAnno.fill = java.awt.GridBagConstraints.NONE;
			gbc_comboBoxAnno.gridx = 1;
			gbc_comboBoxAnno.gridy = 0;
			gbc_comboBoxAnno.weightx = 0.0;
			gbc_comboBoxAnno.anchor = java.awt.GridBagConstraints.WEST;
			gbc_comboBoxAnno.insets = new Insets(5, 0, 5, 0);
			GridBagConstraints gbc_labelMese = new GridBagConstraints();
			gbc_labelMese.anchor = java.awt.GridBagConstraints.WEST;
			gbc_labelMese.gridx = 0;
			gbc_labelMese.gridy = 1;
			gbc_labelMese.insets = new Insets(5, 0, 5, 10);
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.anchor = java.awt.GridBagConstraints.WEST;
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 0;
			gbc_labelAnno.insets = new Insets(5, 0, 5, 10);
			MyLabel labelAnno = new MyLabel("Anno");

			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());
			this.panelCenter.setBorderTitle("Periodo di riferimento");
			this.panelCenter.add(labelAnno, gbc_labelAnno);
			this.panelCenter.add(this.getLabelMese(), gbc_labelMese);
			this.panelCenter.add(this.getComboBoxAnno(), gbc_comboBoxAnno);
			this.panelCenter.add(this.getComboBoxMese(), gbc_comboBoxMese);
		}
		return this.panelCenter;
	}

	/**
	 * This method initializes comboBoxAnno	
	 * 	
	 * @return MyComboBoxAnno	
	 */
	public MyComboBoxAnno getComboBoxAnno() {
		if (this.comboBoxAnno == null) {
			this.comboBoxAnno = new MyComboBoxAnno(200);
		}
		return this.comboBoxAnno;
	}

	/**
	 * This method initializes comboBoxMese	
	 * 	
	 * @return MyComboBoxMese	
	 */
	protected MyComboBoxMese getComboBoxMese() {
		if (this.comboBoxMese == null) {
			this.comboBoxMese = new MyComboBoxMese();
		}
		return this.comboBoxMese;
	}
	
	/**
	 * This method initializes labelMese	
	 * 	
	 * @return MyLabel	
	 */
	private MyLabel getLabelMese() {
		if (this.labelMese == null) {
			this.labelMese = new MyLabel("Mese");
		}
		return this.labelMese;
	}
		
	/**
	 * Only hides the widgets. The month combo keeps its value, so getMese still works.
	 */
	public void onlyYears(){
		this.getComboBoxMese().setVisible(false);
		this.getLabelMese().setVisible(false);
	}

}
