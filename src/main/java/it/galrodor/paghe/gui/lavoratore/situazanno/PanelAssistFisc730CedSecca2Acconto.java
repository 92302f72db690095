/*
 * Shows the second installment of the cedolare secca as a total and a single November amount,
 * using the protected fields of PanelAssistFisc730AnnoMaster. updateFields stores the year and
 * clears the computed fields through the base. When a worker and a positive year are present, it
 * relabels with the following year and loads values for the second-installment M730tipo. save
 * passes that same tipo to the base save.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.M730tipo;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelAssistFisc730CedSecca2Acconto extends PanelAssistFisc730AnnoMaster {

	private MyLabel labelNov = null;
	private MyLabel label2Acc = null;
	
	/**
	 * 0 until updateFields runs; a value of 0 or less skips loading.
	 */
	private int anno = 0; 
	/**
	 * For example, anno 2023 makes the labels read "Novembre 2024" and "2° acconto (anno 2024)".
	 */
	private int annoPosFisc = 0; // annoPosFisc=anno+1
	
	private PanelAssistFisc730 parentPanel = null;
	private MyPanelBase panelCenter = null;
	
	/**
	 * Create the panel.
	 */
	public PanelAssistFisc730CedSecca2Acconto(PanelAssistFisc730 parentPanel) {

		this.parentPanel = parentPanel;
		
		addPanel(getPanelCenter());
		
	}

	/**
	 * Three-column grid: the description spans row 0, row 1 holds the Totale and November headers,
	 * and row 2 holds the installment label, the total and the November amount, with the wider
	 * bottom gap as the last row.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);			
						
			GridBagConstraints gbc_labelDesc = new GridBagConstraints();
			gbc_labelDesc.anchor = GridBagConstraints.WEST;
			gbc_labelDesc.gridwidth = 3;
			gbc_labelDesc.insets = new Insets(10, 10, 5, 10);
			gbc_labelDesc.gridx = 0;
			gbc_labelDesc.gridy = 0;
			panelCenter.add(getLabelDescrizione(), gbc_labelDesc);
			
			MyLabel labelTotale = new MyLabel("Totale");
			labelTotale.setFontTitle();
			GridBagConstraints gbc_labelTotale = new GridBagConstraints();
			gbc_labelTotale.anchor = GridBagConstraints.WEST;
			gbc_labelTotale.insets = new Insets(5, 10, 5, 10);
			gbc_labelTotale.gridx = 1;
			gbc_labelTotale.gridy = 1;
			panelCenter.add(labelTotale, gbc_labelTotale);
			
			GridBagConstraints gbc_labelNov = new GridBagConstraints();
			gbc_labelNov.anchor = GridBagConstraints.WEST;
			gbc_labelNov.insets = new Insets(5, 10, 5, 10);
			gbc_labelNov.gridx = 2;
			gbc_labelNov.gridy = 1;		
			panelCenter.add(getLabelNov(), gbc_labelNov);			
			
			GridBagConstraints gbc_label2Acc = new GridBagConstraints();
			gbc_label2Acc.anchor = GridBagConstraints.WEST;
			gbc_label2Acc.insets = new Insets(5, 10, 10, 10);
			gbc_label2Acc.gridx = 0;
			gbc_label2Acc.gridy = 2;
			panelCenter.add(getLabel2Acc(), gbc_label2Acc);		

			GridBagConstraints gbc_textField2AccTot = new GridBagConstraints();
			gbc_textField2AccTot.anchor = GridBagConstraints.WEST;
			gbc_textField2AccTot.insets = new Insets(5, 10, 10, 10);
			gbc_textField2AccTot.gridx = 1;
			gbc_textField2AccTot.gridy = 2;				
			panelCenter.add(getTextFieldDebitoTot(), gbc_textField2AccTot);			
			
			GridBagConstraints gbc_textField2AccNov = new GridBagConstraints();
			gbc_textField2AccNov.anchor = GridBagConstraints.WEST;
			gbc_textField2AccNov.insets = new Insets(5, 10, 10, 10);
			gbc_textField2AccNov.gridx = 2;
			gbc_textField2AccNov.gridy = 2;				
			panelCenter.add(getTextFieldDebitoNov(), gbc_textField2AccNov);

		}
		return panelCenter;
	}
	
	private MyLabel getLabelNov() {
		if (labelNov == null) {
			labelNov = new MyLabel("Novembre");
			labelNov.setFontTitle();			
		}
		return labelNov;
	}
	
	private MyLabel getLabel2Acc() {
		if (label2Acc == null) {
			label2Acc = new MyLabel("2° acconto");
		}
		return label2Acc;
	}	
	
	/**
	 * Runs only from updateFields in the valid case, so until then the labels keep their creation
	 * text with no year.
	 */
	@Override
	protected void updateLabelsMese(int anno) {
		getLabelNov().setText("Novembre " + anno);
		getLabel2Acc().setText("2° acconto (anno " + anno + ")");
	}
	
	@Override
	public void clearFields() {
		getTextFieldDebitoTot().clear();
		clearAutoFields(true);
	}

	/**
	 * Unlike clearFields, this calls clearAutoFields directly, so the method itself does not clear
	 * getTextFieldDebitoTot.
	 */
	@Override
	public void updateFields(int anno) {
		this.anno = anno;
		this.annoPosFisc = this.anno+1;
		this.clearAutoFields(true);
		Lavoratore lav = this.getLavoratore();		
		if (lav != null && this.anno > 0) {
			updateLabelsMese(this.annoPosFisc);						
			updateFieldsCreditiDebiti(M730tipo.getCedolareSecca2RataAcc());	
		}
	}
	
	/**
	 * Saves under the second-installment tipo, passing the caller's start month and installment
	 * count through.
	 */
	@Override
	public void save(int meseInizioSel, int numRateSel) {
		M730tipo tipo = M730tipo.getCedolareSecca2RataAcc();
		save(tipo, meseInizioSel, numRateSel);
	}

	@Override
	protected PanelAssistFisc730 getParentPanel() {
		return parentPanel;
	}

	/**
	 * Editable, while the November field is read-only; both are created once and then reused.
	 */
	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoTot() {
		if (textFieldDebitoTot == null) {
			textFieldDebitoTot = new CurrencyFormattedTextField(100);
		}
		return textFieldDebitoTot;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoNov() {
		if (textFieldDebitoNov == null) {
			textFieldDebitoNov = new CurrencyFormattedTextField(100);
			textFieldDebitoNov.setEditable(false);
		}
		return textFieldDebitoNov;
	}

	/**
	 * Description label for the base class; it starts as "Descrizione" and spans the three columns
	 * of row 0.
	 */
	@Override
	protected MyLabel getLabelDescrizione() {
		if (labelDescrizione == null) {
			labelDescrizione = new MyLabel("Descrizione");
		}
		return labelDescrizione;
	}

}
