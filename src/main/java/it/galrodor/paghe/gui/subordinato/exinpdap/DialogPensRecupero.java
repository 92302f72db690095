/*
 * Shows a small form for one recupero entry (type, amount, month, year and an altro imponibile
 * amount) laid out in three grid rows. The constructor builds the form and presets month and year
 * from the position's reference period. When an existing PaGestpensrecupero is passed, it then
 * overwrites every field with that entry's values and locks type, month and year, so only the two
 * amounts stay editable. Callers read the entered values back through the public getters; nothing
 * in this class writes to the recupero.
 */
package it.galrodor.paghe.gui.subordinato.exinpdap;

import it.galrodor.paghe.logic.paghe.PaGestpensrecupero;
import it.galrodor.paghe.logic.paghe.PaTiporecupero;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.comboboxes.ComboBoxPaTiporecupero;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class DialogPensRecupero extends MyJDialog {

	/**
	 * Entry being shown. When it is null, no field is prefilled from it and no field is locked.
	 */
	private PaGestpensrecupero recupero = null;
	private MyPanelBase panelCenter = null;
	private ComboBoxPaTiporecupero comboBoxTipoRec = null;
	private CurrencyFormattedTextField textFieldImporto = null;
	private CurrencyFormattedTextField textFieldAltroImponibile = null;
	private MyComboBoxMese comboBoxMese = null;
	private MyComboBoxAnno comboBoxAnno = null;
	
	/**
	 * posSub is dereferenced here, so it must not be null, while recupero may be. The order
	 * matters: the panel is built first, so the lazy getters create the widgets it places. The
	 * position's month and year are then set as defaults, and updateFields runs last so an
	 * existing entry's own month and year replace them. For example, a position at 3/2020 with an
	 * entry for 11/2019 shows 11/2019.
	 */
	public DialogPensRecupero(final Posizionesubordinato posSub, final PaGestpensrecupero recupero) { 
		this.recupero = recupero;
		addPanelCenter(getPanelCenter());
		setSize(700, 400);
		setDialogTitle("Inserimento recupero");	
		getComboBoxMese().setMese(posSub.getMeseriferimento());
		getComboBoxAnno().setYear(posSub.getAnnoriferimento());
		updateFields();
	}
	
	/**
	 * Copies the stored entry into the form. Importo and altro imponibile stay enabled, so for an
	 * existing entry only the amounts can be edited; type, month and year are shown but not
	 * changeable.
	 */
	private void updateFields() {
		if(this.recupero!=null){
			getComboBoxTipoRec().setPaTiporecupero(this.recupero.getToPaTiporecupero());
			getTextFieldImporto().setBigDecimal(this.recupero.getImporto());
			getComboBoxMese().setMese(this.recupero.getMese());
			getComboBoxAnno().setYear(this.recupero.getAnno());	
			getTextFieldAltroImponibile().setBigDecimal(this.recupero.getAltroimponibile());
			// Disable componentes modification
			getComboBoxTipoRec().setEnabled(false);
			getComboBoxMese().setEnabled(false);
			getComboBoxAnno().setEnabled(false);
		}
	}
	
	/**
	 * Builds the grid once and caches it in panelCenter, so later calls return the same panel. Row
	 * 0 holds type and amount, row 1 month and year, and row 2 altro imponibile. Labels sit in
	 * columns 0 and 2 and inputs in columns 1 and 3.
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			MyLabel labelCausale = new MyLabel("Tipo");
			GridBagConstraints gbc_labelCausale = new GridBagConstraints();
			gbc_labelCausale.anchor = GridBagConstraints.WEST;
			gbc_labelCausale.insets = new Insets(10, 10, 5, 10);
			gbc_labelCausale.gridx = 0;
			gbc_labelCausale.gridy = 0;
			panelCenter.add(labelCausale, gbc_labelCausale);
			GridBagConstraints gbc_comboBoxCausale = new GridBagConstraints();
			gbc_comboBoxCausale.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCausale.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCausale.gridx = 1;
			gbc_comboBoxCausale.gridy = 0;
			panelCenter.add(getComboBoxTipoRec(), gbc_comboBoxCausale);
			MyLabel labelImporto = new MyLabel("Importo");
			GridBagConstraints gbc_labelImporto = new GridBagConstraints();
			gbc_labelImporto.anchor = GridBagConstraints.WEST;
			gbc_labelImporto.insets = new Insets(10, 10, 5, 10);
			gbc_labelImporto.gridx = 2;
			gbc_labelImporto.gridy = 0;
			panelCenter.add(labelImporto, gbc_labelImporto);
			GridBagConstraints gbc_textFieldImporto = new GridBagConstraints();
			gbc_textFieldImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldImporto.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldImporto.gridx = 3;
			gbc_textFieldImporto.gridy = 0;
			panelCenter.add(getTextFieldImporto(), gbc_textFieldImporto);
			GridBagConstraints gbc_labelMese = new GridBagConstraints();
			gbc_labelMese.anchor = GridBagConstraints.WEST;
			gbc_labelMese.insets = new Insets(5, 10, 5, 10);
			gbc_labelMese.gridx = 0;
			gbc_labelMese.gridy = 1;
			MyLabel labelMese = new MyLabel("Mese");
			panelCenter.add(labelMese, gbc_labelMese);
			GridBagConstraints gbc_comboBoxMese = new GridBagConstraints();
			gbc_comboBoxMese.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMese.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxMese.gridx = 1;
			gbc_comboBoxMese.gridy = 1;
			panelCenter.add(getComboBoxMese(), gbc_comboBoxMese);
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.insets = new Insets(5, 10, 5, 10);
			gbc_labelAnno.gridx = 2;
			gbc_labelAnno.gridy = 1;
			MyLabel labelAnno = new MyLabel("Anno");
			panelCenter.add(labelAnno, gbc_labelAnno);
			GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
			// Only the year combo fills its cell horizontally; the other inputs keep their
			// preferred width and are anchored left.
			gbc_comboBoxAnno.fill=GridBagConstraints.HORIZONTAL;
			gbc_comboBoxAnno.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAnno.gridx = 3;
			gbc_comboBoxAnno.gridy = 1;
			panelCenter.add(getComboBoxAnno(), gbc_comboBoxAnno);
			MyLabel labelAltroImponibile = new MyLabel("Altro imponibile");
			GridBagConstraints gbc_labelAltroImponibile = new GridBagConstraints();
			gbc_labelAltroImponibile.anchor = GridBagConstraints.WEST;
			gbc_labelAltroImponibile.insets = new Insets(5, 10, 10, 10);
			gbc_labelAltroImponibile.gridx = 0;
			gbc_labelAltroImponibile.gridy = 2;
			panelCenter.add(labelAltroImponibile, gbc_labelAltroImponibile);			
			GridBagConstraints gbc_textFieldAltroImponibile = new GridBagConstraints();
			gbc_textFieldAltroImponibile.anchor = GridBagConstraints.WEST;
			gbc_textFieldAltroImponibile.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldAltroImponibile.gridx = 1;
			gbc_textFieldAltroImponibile.gridy = 2;
			panelCenter.add(getTextFieldAltroImponibile(), gbc_textFieldAltroImponibile);
		}
		return panelCenter;
	}

	/**
	 * Each component getter creates its widget on the first call and returns the same instance
	 * afterwards. This way the constructor, updateFields and the public getters all work on the
	 * widgets placed in the panel.
	 */
	private ComboBoxPaTiporecupero getComboBoxTipoRec() {
		if(comboBoxTipoRec == null){
			comboBoxTipoRec = new ComboBoxPaTiporecupero();
		}
		return comboBoxTipoRec;
	}

	private CurrencyFormattedTextField getTextFieldImporto() {
		if(textFieldImporto == null){
			textFieldImporto = new CurrencyFormattedTextField();
		}
		return textFieldImporto;
	}

	private MyComboBoxMese getComboBoxMese() {
		if(comboBoxMese == null){
			comboBoxMese = new MyComboBoxMese();
		}
		return comboBoxMese;
	}

	private MyComboBoxAnno getComboBoxAnno() {
		if(comboBoxAnno == null){
			comboBoxAnno = new MyComboBoxAnno(200);
		}
		return comboBoxAnno;
	}	
	
	private CurrencyFormattedTextField getTextFieldAltroImponibile() {
		if(textFieldAltroImponibile == null){
			textFieldAltroImponibile = new CurrencyFormattedTextField();
		}
		return textFieldAltroImponibile;
	}	
	
	/**
	 * The public getters read the widgets at call time, so they reflect any edits made after
	 * construction; month and year come back as ints taken from the combos' selection.
	 */
	public PaTiporecupero getPaTiporecupero(){
		return getComboBoxTipoRec().getPaTiporecupero();
	}
	
	public BigDecimal getImporto(){
		return getTextFieldImporto().getBigDecimal();
	}
	
	public int getMese(){
		return getComboBoxMese().getMeseSelezionato();
	}

	public int getAnno(){
		return getComboBoxAnno().getAnnoSelezionato();
	}

	public BigDecimal getAltroImponibile(){
		return getTextFieldAltroImponibile().getBigDecimal();
	}
}
