/*
 * Shows the previous-year balance of the 730 cedolare secca as a grid of currency fields. It has a
 * Totale column and a column for each month from July to October, with rows for credit, debit and
 * interest. The constructor builds the layout once. The fields are declared in
 * PanelAssistFisc730AnnoMaster and are created here by lazy overridden getters. updateFields
 * clears the computed fields, then relabels the columns and fills the values through the
 * superclass only when there is a worker and a positive year. save uses the same M730tipo as the
 * fill, so both work on the cedolare secca balance records.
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

/**
 * Pannello riferito al saldo dell'anno precedente della cedolare secca del 730.
 * <p>
 * Questo pannello mostra i crediti/debiti dei mesi Lug-Ago-Set-Ott del 730.<br>
 * Sono riportati inoltre anche il totale di tutti i crediti/debiti.<br>
 * Gli ultimi 3 mesi prevedono anche una riga con gli interessi.
 * <p>
 * Il pannello prevede delle colonne, una per ciascun mese.
 * <p>
 * La classe estende {@link PanelAssistFisc730AnnoMaster} e ne ridefinisce i campi con quelli specificati in questa classe.
 * 
 */
public class PanelAssistFisc730CedSeccaSaldoAnnoPrec extends PanelAssistFisc730AnnoMaster {
	
	/**
	 * Month header labels are kept as fields rather than locals so that updateLabelsMese can
	 * rewrite their text with the year after the layout is built.
	 */
	private MyLabel labelLug = null;
	private MyLabel labelAgo = null;
	private MyLabel labelSet = null;
	private MyLabel labelOtt = null;

	/**
	 * Stays 0 until the first updateFields call; a value of 0 or less makes updateFields skip
	 * relabelling and filling.
	 */
	private int anno = 0;
	/**
	 * Always anno + 1 once updateFields has run; this is the year shown on the month columns.
	 */
	private int annoPosFisc = 0;
	
	/**
	 * Returned by getParentPanel, which the superclass calls to reach the enclosing 730 panel.
	 */
	private PanelAssistFisc730 parentPanel = null;
	private MyPanelBase panelCenter = null;
	
	/**
	 * Builds the grid at construction, so every field getter has already run before any update or
	 * save call.
	 */
	public PanelAssistFisc730CedSeccaSaldoAnnoPrec(PanelAssistFisc730 parentPanel) {
		this.parentPanel = parentPanel;
		this.addPanel(getPanelCenter());
	}
	
	/**
	 * Column 0 holds the row captions, column 1 the totals and columns 2 to 5 July to October. Row
	 * 0 holds the description, row 1 the headers, rows 2 and 3 credit and debit, and row 4
	 * interest. The null check makes later calls return the same panel without adding components a
	 * second time.
	 */
	private MyPanelBase getPanelCenter() {
		if(panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			
			// A gridwidth of 6 lets the description span every column, from the caption column
			// through October.
			GridBagConstraints gbc_labelDesc = new GridBagConstraints();
			gbc_labelDesc.gridwidth = 6;
			gbc_labelDesc.anchor = GridBagConstraints.WEST;
			gbc_labelDesc.insets = new Insets(10, 10, 5, 10);
			gbc_labelDesc.gridx = 0;
			gbc_labelDesc.gridy = 0;
			panelCenter.add(this.getLabelDescrizione(), gbc_labelDesc);
			
			// Kept local, unlike the month headers, because its text never changes after
			// construction.
			MyLabel labelTotale = new MyLabel("Totale");
			labelTotale.setFontTitle();
			GridBagConstraints gbc_labelTotale = new GridBagConstraints();
			gbc_labelTotale.anchor = GridBagConstraints.WEST;
			gbc_labelTotale.insets = new Insets(5, 10, 5, 10);
			gbc_labelTotale.gridx = 1;
			gbc_labelTotale.gridy = 1;
			panelCenter.add(labelTotale, gbc_labelTotale);
			
			// Goes through the getter so the grid shows the same label instance that
			// updateLabelsMese later rewrites.
			GridBagConstraints gbc_labelLug = new GridBagConstraints();
			gbc_labelLug.anchor = GridBagConstraints.WEST;
			gbc_labelLug.insets = new Insets(5, 10, 5, 10);
			gbc_labelLug.gridx = 2;
			gbc_labelLug.gridy = 1;
			panelCenter.add(this.getLabelLug(), gbc_labelLug);	
			
			GridBagConstraints gbc_labelAgo = new GridBagConstraints();
			gbc_labelAgo.anchor = GridBagConstraints.WEST;
			gbc_labelAgo.insets = new Insets(5, 10, 5, 10);
			gbc_labelAgo.gridx = 3;
			gbc_labelAgo.gridy = 1;
			panelCenter.add(this.getLabelAgo(), gbc_labelAgo);
			
			GridBagConstraints gbc_labelSet = new GridBagConstraints();
			gbc_labelSet.anchor = GridBagConstraints.WEST;
			gbc_labelSet.insets = new Insets(5, 10, 5, 10);
			gbc_labelSet.gridx = 4;
			gbc_labelSet.gridy = 1;
			panelCenter.add(this.getLabelSet(), gbc_labelSet);
			
			GridBagConstraints gbc_labelOtt = new GridBagConstraints();
			gbc_labelOtt.anchor = GridBagConstraints.WEST;
			gbc_labelOtt.insets = new Insets(5, 10, 5, 10);
			gbc_labelOtt.gridx = 5;
			gbc_labelOtt.gridy = 1;
			panelCenter.add(this.getLabelOtt(), gbc_labelOtt);
			
			MyLabel labelCredito = new MyLabel("Credito");
			GridBagConstraints gbc_labelCredito = new GridBagConstraints();
			gbc_labelCredito.anchor = GridBagConstraints.WEST;
			gbc_labelCredito.insets = new Insets(5, 10, 5, 10);
			gbc_labelCredito.gridx = 0;
			gbc_labelCredito.gridy = 2;
			panelCenter.add(labelCredito, gbc_labelCredito);
			
			GridBagConstraints gbc_textFieldCreditoTot = new GridBagConstraints();
			gbc_textFieldCreditoTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldCreditoTot.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCreditoTot.gridx = 1;
			gbc_textFieldCreditoTot.gridy = 2;
			panelCenter.add(this.getTextFieldCreditoTot(), gbc_textFieldCreditoTot);
			
			GridBagConstraints gbc_textFieldCreditoLug = new GridBagConstraints();
			gbc_textFieldCreditoLug.anchor = GridBagConstraints.WEST;
			gbc_textFieldCreditoLug.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCreditoLug.gridx = 2;
			gbc_textFieldCreditoLug.gridy = 2;
			panelCenter.add(this.getTextFieldCreditoLug(), gbc_textFieldCreditoLug);
			
			GridBagConstraints gbc_textFieldCreditoAgo = new GridBagConstraints();
			gbc_textFieldCreditoAgo.anchor = GridBagConstraints.WEST;
			gbc_textFieldCreditoAgo.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCreditoAgo.gridx = 3;
			gbc_textFieldCreditoAgo.gridy = 2;
			panelCenter.add(this.getTextFieldCreditoAgo(), gbc_textFieldCreditoAgo);
			
			GridBagConstraints gbc_textFieldCreditoSet = new GridBagConstraints();
			gbc_textFieldCreditoSet.anchor = GridBagConstraints.WEST;
			gbc_textFieldCreditoSet.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCreditoSet.gridx = 4;
			gbc_textFieldCreditoSet.gridy = 2;
			panelCenter.add(this.getTextFieldCreditoSet(), gbc_textFieldCreditoSet);
			
			GridBagConstraints gbc_textFieldCreditoOtt = new GridBagConstraints();
			gbc_textFieldCreditoOtt.anchor = GridBagConstraints.WEST;
			gbc_textFieldCreditoOtt.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCreditoOtt.gridx = 5;
			gbc_textFieldCreditoOtt.gridy = 2;
			panelCenter.add(this.getTextFieldCreditoOtt(), gbc_textFieldCreditoOtt);
			
			MyLabel labelDebito = new MyLabel("Debito");
			GridBagConstraints gbc_labelDebito = new GridBagConstraints();
			gbc_labelDebito.anchor = GridBagConstraints.WEST;
			gbc_labelDebito.insets = new Insets(5, 10, 5, 10);
			gbc_labelDebito.gridx = 0;
			gbc_labelDebito.gridy = 3;
			panelCenter.add(labelDebito, gbc_labelDebito);
			
			GridBagConstraints gbc_textFieldDebitoTot = new GridBagConstraints();
			gbc_textFieldDebitoTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldDebitoTot.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDebitoTot.gridx = 1;
			gbc_textFieldDebitoTot.gridy = 3;
			panelCenter.add(this.getTextFieldDebitoTot(), gbc_textFieldDebitoTot);
			
			GridBagConstraints gbc_textFieldDebitoLug = new GridBagConstraints();
			gbc_textFieldDebitoLug.anchor = GridBagConstraints.WEST;
			gbc_textFieldDebitoLug.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDebitoLug.gridx = 2;
			gbc_textFieldDebitoLug.gridy = 3;
			panelCenter.add(this.getTextFieldDebitoLug(), gbc_textFieldDebitoLug);
						
			GridBagConstraints gbc_textFieldDebitoAgo = new GridBagConstraints();
			gbc_textFieldDebitoAgo.anchor = GridBagConstraints.WEST;
			gbc_textFieldDebitoAgo.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDebitoAgo.gridx = 3;
			gbc_textFieldDebitoAgo.gridy = 3;
			panelCenter.add(this.getTextFieldDebitoAgo(), gbc_textFieldDebitoAgo);
			
			GridBagConstraints gbc_textFieldDebitoSet = new GridBagConstraints();
			gbc_textFieldDebitoSet.anchor = GridBagConstraints.WEST;
			gbc_textFieldDebitoSet.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDebitoSet.gridx = 4;
			gbc_textFieldDebitoSet.gridy = 3;
			panelCenter.add(this.getTextFieldDebitoSet(), gbc_textFieldDebitoSet);
			
			GridBagConstraints gbc_textFieldDebitoOtt = new GridBagConstraints();
			gbc_textFieldDebitoOtt.anchor = GridBagConstraints.WEST;
			gbc_textFieldDebitoOtt.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDebitoOtt.gridx = 5;
			gbc_textFieldDebitoOtt.gridy = 3;
			panelCenter.add(this.getTextFieldDebitoOtt(), gbc_textFieldDebitoOtt);			
			
			// The interest row uses a bottom inset of 10 instead of 5 because it is the last row
			// and closes the panel.
			MyLabel labelInter = new MyLabel("Interessi");
			GridBagConstraints gbc_labelInter = new GridBagConstraints();
			gbc_labelInter.anchor = GridBagConstraints.WEST;
			gbc_labelInter.insets = new Insets(5, 10, 10, 10);
			gbc_labelInter.gridx = 0;
			gbc_labelInter.gridy = 4;
			panelCenter.add(labelInter, gbc_labelInter);			
			
			// Column 2 of this row (July) is left empty because there is no July interest field;
			// interest starts in August, column 3.
			GridBagConstraints gbc_textFieldDebitoAgoInt = new GridBagConstraints();
			gbc_textFieldDebitoAgoInt.anchor = GridBagConstraints.WEST;
			gbc_textFieldDebitoAgoInt.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDebitoAgoInt.gridx = 3;
			gbc_textFieldDebitoAgoInt.gridy = 4;
			panelCenter.add(this.getTextFieldInteressiAgo(), gbc_textFieldDebitoAgoInt);
			
			GridBagConstraints gbc_textFieldDebitoSetInt = new GridBagConstraints();
			gbc_textFieldDebitoSetInt.anchor = GridBagConstraints.WEST;
			gbc_textFieldDebitoSetInt.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDebitoSetInt.gridx = 4;
			gbc_textFieldDebitoSetInt.gridy = 4;
			panelCenter.add(this.getTextFieldInteressiSet(), gbc_textFieldDebitoSetInt);
			
			GridBagConstraints gbc_textFieldDebitoOttInt = new GridBagConstraints();
			gbc_textFieldDebitoOttInt.anchor = GridBagConstraints.WEST;
			gbc_textFieldDebitoOttInt.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDebitoOttInt.gridx = 5;
			gbc_textFieldDebitoOttInt.gridy = 4;
			panelCenter.add(this.getTextFieldInteressiOtt(), gbc_textFieldDebitoOttInt);				
		}
		
		return panelCenter;
	}

	
	/**
	 * Until updateLabelsMese runs, the header shows only the month name with no year.
	 */
	private MyLabel getLabelLug() {
		if(labelLug == null) {
			labelLug = new MyLabel("Luglio");
			labelLug.setFontTitle();
		}
		return labelLug;
	}
	
	private MyLabel getLabelAgo() {
		if(labelAgo == null) {
			labelAgo = new MyLabel("Agosto");
			labelAgo.setFontTitle();
		}
		return labelAgo;
	}
	
	private MyLabel getLabelSet() {
		if(labelSet == null) {
			labelSet = new MyLabel("Settembre");
			labelSet.setFontTitle();
		}
		return labelSet;
	}
	
	private MyLabel getLabelOtt() {
		if(labelOtt == null) {
			labelOtt = new MyLabel("Ottobre");
			labelOtt.setFontTitle();
		}
		return labelOtt;
	}
	
	@Override
	protected void updateLabelsMese(int anno) {
		int annoPrec = anno - 1;
		
		this.getLabelLug().setText("Luglio " + anno);
		this.getLabelAgo().setText("Agosto " + anno);
		this.getLabelSet().setText("Settembre " + anno);
		this.getLabelOtt().setText("Ottobre " + anno);
		
		this.setBorderTitle("Saldo (anno "+annoPrec+")");
	}
	
	/**
	 * Empties the total credit and debit first, then the computed month fields.
	 */
	@Override
	public void clearFields() {
		this.getTextFieldCreditoTot().clear();
		this.getTextFieldDebitoTot().clear();		
		this.clearAutoFields(true);
	}
	
	@Override
	public void updateFields(int anno) {
		// Records the year before the guard below, so the field keeps the new value even when
		// filling is skipped.
		this.anno = anno;
		this.annoPosFisc = this.anno + 1;
	
		// Clears before the worker and year check, so values left over from a previous worker or
		// year never remain when the fill is skipped. Unlike clearFields, it does not clear the
		// two total fields first.
		this.clearAutoFields(true);
		
		Lavoratore lav = this.getLavoratore();
		// A missing worker or a year of 0 or less leaves the computed fields empty and the headers
		// unchanged.
		if(lav != null && this.anno > 0) {
			this.updateLabelsMese(annoPosFisc);
			this.updateFieldsCreditiDebiti(M730tipo.getCedolareSeccaSaldo());
		}
	}
	
	@Override
	public void save(int meseInizioSel, int numRateSel) {
		// Uses the same type as updateFields, so the saved values match the records this panel
		// loaded.
		M730tipo tipo = M730tipo.getCedolareSeccaSaldo();
		this.save(tipo, meseInizioSel, numRateSel);
	}

	@Override
	protected PanelAssistFisc730 getParentPanel() {
		return this.parentPanel;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoTot() {
		if(textFieldCreditoTot == null) {
			textFieldCreditoTot = new CurrencyFormattedTextField(100);
		}
		return textFieldCreditoTot;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoLug() {
		if(textFieldCreditoLug == null) {
			textFieldCreditoLug = new CurrencyFormattedTextField(100);
			textFieldCreditoLug.setEditable(false);
		}
		return textFieldCreditoLug;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoAgo() {
		if(textFieldCreditoAgo == null) {
			textFieldCreditoAgo = new CurrencyFormattedTextField(100);
			textFieldCreditoAgo.setEditable(false);
		}
		return textFieldCreditoAgo;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoSet() {
		if(textFieldCreditoSet == null) {
			textFieldCreditoSet = new CurrencyFormattedTextField(100);
			textFieldCreditoSet.setEditable(false);
		}
		return textFieldCreditoSet;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoOtt() {
		if(textFieldCreditoOtt == null) {
			textFieldCreditoOtt = new CurrencyFormattedTextField(100);
			textFieldCreditoOtt.setEditable(false);
		}
		return textFieldCreditoOtt;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoTot() {
		if(textFieldDebitoTot == null) {
			textFieldDebitoTot = new CurrencyFormattedTextField(100);
		}
		return textFieldDebitoTot;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoLug() {
		if(textFieldDebitoLug == null) {
			textFieldDebitoLug = new CurrencyFormattedTextField(100);
			textFieldDebitoLug.setEditable(false);
		}
		return textFieldDebitoLug;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoAgo() {
		if(textFieldDebitoAgo == null) {
			textFieldDebitoAgo = new CurrencyFormattedTextField(100);
			textFieldDebitoAgo.setEditable(false);
		}
		return textFieldDebitoAgo;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoSet() {
		if(textFieldDebitoSet == null) {
			textFieldDebitoSet = new CurrencyFormattedTextField(100);
			textFieldDebitoSet.setEditable(false);
		}
		return textFieldDebitoSet;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoOtt() {
		if(textFieldDebitoOtt == null) {
			textFieldDebitoOtt = new CurrencyFormattedTextField(100);
			textFieldDebitoOtt.setEditable(false);
		}
		return textFieldDebitoOtt;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiAgo() {
		if(textFieldInteressiAgo == null) {
			textFieldInteressiAgo = new CurrencyFormattedTextField(100);
			textFieldInteressiAgo.setEditable(false);
		}
		return textFieldInteressiAgo;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiSet() {
		if(textFieldInteressiSet == null) {
			textFieldInteressiSet = new CurrencyFormattedTextField(100);
			textFieldInteressiSet.setEditable(false);
		}
		return textFieldInteressiSet;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiOtt() {
		if(textFieldInteressiOtt == null) {
			textFieldInteressiOtt = new CurrencyFormattedTextField(100);
			textFieldInteressiOtt.setEditable(false);
		}
		return textFieldInteressiOtt;
	}

	@Override
	protected MyLabel getLabelDescrizione() {
		if(labelDescrizione == null) {
			labelDescrizione = new MyLabel("Descrizione");
		}
		return labelDescrizione;
	}
	
}
