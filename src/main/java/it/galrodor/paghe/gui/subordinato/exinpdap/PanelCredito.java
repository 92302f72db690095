/*
 * Lets the user mark a credito contribution line for the parent panel's period and edit its type,
 * adherent category, imponibile and contributo. A check box drives the form: updateCombo enables
 * the other four inputs only while it is ticked. updateFields resets the form and reloads any
 * stored PaGestcredito for the period. save either writes the form into the record returned by
 * getOrCreate and commits, or, when the box is unticked, deletes the credito gestioni of the
 * period. Both methods read the period from the parent on each call.
 */
package it.galrodor.paghe.gui.subordinato.exinpdap;

import it.galrodor.paghe.logic.paghe.PaGestcredito;
import it.galrodor.paghe.logic.paghe.PaGestione;
import it.galrodor.paghe.logic.paghe.PaTipogestione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxPaTipogestione;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.combobox.MyJComboBoxWithClear;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;

public class PanelCredito extends MyPanelWithTitle  {
	
	/**
	 * Supplies the period that every load and save works on; it is read anew on each call and not
	 * cached here.
	 */
	private PanelSubExInpdap panelParent = null;
	private MyPanelBase panelCenter = null;
	private ComboBoxPaTipogestione comboBoxCodice = null;
	private MyCheckBox checkBoxCodice = null;
	private MyJComboBoxWithClear comboBoxAderente = null;
	private CurrencyFormattedTextField textFieldImponibile = null;
	private CurrencyFormattedTextField textFieldContrib = null;

	
	public PanelCredito(final PanelSubExInpdap panelParent) { 
		this.panelParent = panelParent;
		setTitle("Credito");
		addPanel(getPanelCenter());
	}

	/**
	 * The check box sits in column 0 of row 0 and serves as the label for the type combo beside
	 * it. Rows 1 to 3 each pair a label with the adherent combo, imponibile and contributo.
	 */
	private MyPanelBase getPanelCenter() {
		if(panelCenter == null){
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			GridBagConstraints gbc_comboBoxCodice = new GridBagConstraints();
			gbc_comboBoxCodice.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCodice.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCodice.gridx = 1;
			gbc_comboBoxCodice.gridy = 0;
			panelCenter.add(getComboBoxCodice(),gbc_comboBoxCodice);
			GridBagConstraints gbc_checkBoxCodice = new GridBagConstraints();
			gbc_checkBoxCodice.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCodice.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxCodice.gridx = 0;
			gbc_checkBoxCodice.gridy = 0;
			panelCenter.add(getCheckBoxCodice(),gbc_checkBoxCodice);
			MyLabel labelAderente = new MyLabel("Aderente Lg.45/2007");
			GridBagConstraints gbc_labelAderente = new GridBagConstraints();
			gbc_labelAderente.anchor = GridBagConstraints.WEST;
			gbc_labelAderente.insets = new Insets(5, 10, 5, 10);
			gbc_labelAderente.gridx = 0;
			gbc_labelAderente.gridy = 1;			
			panelCenter.add(labelAderente, gbc_labelAderente);
			GridBagConstraints gbc_comboBoxAderente = new GridBagConstraints();
			gbc_comboBoxAderente.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAderente.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAderente.gridx = 1;
			gbc_comboBoxAderente.gridy = 1;			
			panelCenter.add(getComboBoxAderente(), gbc_comboBoxAderente);
			MyLabel labelImponibile = new MyLabel("Imponibile");
			GridBagConstraints gbc_labelImponibile = new GridBagConstraints();
			gbc_labelImponibile.anchor = GridBagConstraints.WEST;
			gbc_labelImponibile.insets = new Insets(5, 10, 5, 10);
			gbc_labelImponibile.gridx = 0;
			gbc_labelImponibile.gridy = 2;
			panelCenter.add(labelImponibile, gbc_labelImponibile);
			GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints();
			gbc_textFieldImponibile.anchor = GridBagConstraints.WEST;
			gbc_textFieldImponibile.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImponibile.gridx = 1;
			gbc_textFieldImponibile.gridy = 2;
			panelCenter.add(getTextFieldImponibile(), gbc_textFieldImponibile);
			MyLabel labelContrib = new MyLabel("Contributo");
			GridBagConstraints gbc_labelContrib = new GridBagConstraints();
			gbc_labelContrib.anchor = GridBagConstraints.WEST;
			gbc_labelContrib.insets = new Insets(5, 10, 10, 10);
			gbc_labelContrib.gridx = 0;
			gbc_labelContrib.gridy = 3;
			panelCenter.add(labelContrib, gbc_labelContrib);
			GridBagConstraints gbc_textFieldContrib = new GridBagConstraints();
			gbc_textFieldContrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldContrib.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContrib.gridx = 1;
			gbc_textFieldContrib.gridy = 3;
			panelCenter.add(getTextFieldContrib(), gbc_textFieldContrib);
		}
		return panelCenter;
	}
	
	/**
	 * Resets the form to its empty state: amounts cleared, first credito type, 'Non aderente' and
	 * the box unticked. The closing updateCombo then disables every input to match the unticked
	 * box.
	 */
	private void clearFields(){
		getTextFieldContrib().clear();
		getTextFieldImponibile().clear();
		getComboBoxCodice().selectFirst();
		getComboBoxAderente().setSelectedIndex(0);
		getCheckBoxCodice().setSelected(false);
		updateCombo();
	}

	/**
	 * With the box ticked, the selected type picks the record to fill. The adherent choice is
	 * stored as its list position: 'Pensionati (cod. 2)' at index 2 is saved as 2 and 'Non
	 * aderente' as 0. No selection (-1) saves null.
	 */
	protected void save(){
		if(getCheckBoxCodice().isSelected()){
			PaTipogestione tipo = getComboBoxCodice().getPaTipogestione();
			PaGestcredito gestCredito = PaGestcredito.getOrCreate(panelParent.getPaPosizionePeriodo(), tipo);
			if(gestCredito!=null){
				gestCredito.setContributo(getTextFieldContrib().getBigDecimal());
				gestCredito.setImponibile(getTextFieldImponibile().getBigDecimal());
				int index = getComboBoxAderente().getSelectedIndex();
				if(index>-1){
					gestCredito.setAderentecreditodm452007(	Conversion.toShort(index));
				}
				else{
					gestCredito.setAderentecreditodm452007(null);
				}
			}
			// The commit runs whenever the box is ticked, even if getOrCreate returned null and
			// nothing was set.
			CayennePoConnection.myCommit(0);
		}
		else{
			// An unticked box removes the stored data for all credito types in the period, not
			// just the one shown; this branch issues no commit here.
			PaGestione.deleteAll(panelParent.getPaPosizionePeriodo(), PaTipogestione.getAllCredito());
		}
	}
	
	/**
	 * clearFields runs first so that values from a previously shown period don't remain when the
	 * new period has no credito record.
	 */
	protected void updateFields(){
		clearFields();
		PaGestione paGestione = PaGestione.get(panelParent.getPaPosizionePeriodo(), PaTipogestione.getAllCredito());
		if(paGestione!=null){
			PaGestcredito gestCredito = PaGestcredito.get(paGestione);
			if(gestCredito!=null){
				// setSelected does not fire the box's ActionListener, so updateCombo is called
				// explicitly below to enable the inputs.
				getCheckBoxCodice().setSelected(true);
				getTextFieldContrib().setBigDecimal(gestCredito.getContributo());
				getTextFieldImponibile().setBigDecimal(gestCredito.getImponibile());
				getComboBoxCodice().setPaTipogestione(paGestione.getToPaTipoGestione());
				Short aderente = gestCredito.getAderentecreditodm452007();
				if(aderente!=null){
					int index = aderente.intValue();
					getComboBoxAderente().setSelectedIndex(index);
				}
				else{
					// A null stored value leaves the adherent combo with no selection, which save
					// writes back as null.
					getComboBoxAderente().setSelectedIndex(-1);
				}
				updateCombo();
			}
		}
	}

	protected void updateCombo() {
		boolean b = getCheckBoxCodice().isSelected();
		getTextFieldContrib().setEnabled(b);
		getTextFieldImponibile().setEnabled(b);
		getComboBoxCodice().setEnabled(b);
		getComboBoxAderente().setEnabled(b);
	}

	private ComboBoxPaTipogestione getComboBoxCodice() {
		if(comboBoxCodice == null) {
			comboBoxCodice = new ComboBoxPaTipogestione();
			// Only credito gestione types are offered, and the combo starts disabled until the box
			// is ticked.
			comboBoxCodice.load(PaTipogestione.getAllCredito());
			comboBoxCodice.setEnabled(false);
		}
		return comboBoxCodice;
	}

	private MyCheckBox getCheckBoxCodice() {
		if(checkBoxCodice == null) {
			checkBoxCodice = new MyCheckBox("Codice");
			checkBoxCodice.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateCombo();
				}
			});
		}
		return checkBoxCodice;
	}

	private MyJComboBoxWithClear getComboBoxAderente() {
		if(comboBoxAderente == null){
			comboBoxAderente = new MyJComboBoxWithClear(MyJComboBoxWithClear.HEIGHT_S);
			// The item order is the stored code: positions 0, 1 and 2 are what save writes and
			// updateFields selects, so reordering or inserting items changes the meaning of saved
			// data.
			comboBoxAderente.setModel(new DefaultComboBoxModel<String>(new String[] {"Non aderente", "Dipendenti (cod. 1)", "Pensionati (cod. 2)"}));
			comboBoxAderente.setEnabled(false);
			comboBoxAderente.setSelectedIndex(0);
		}
		return comboBoxAderente;
	}

	private CurrencyFormattedTextField getTextFieldImponibile() {
		if(textFieldImponibile == null){
			textFieldImponibile = new CurrencyFormattedTextField();
		}
		return textFieldImponibile;
	}	
	
	private CurrencyFormattedTextField getTextFieldContrib() {
		if(textFieldContrib == null){
			textFieldContrib = new CurrencyFormattedTextField();
		}
		return textFieldContrib;
	}
}
