/*
 * Shows the advance on the municipal income-tax surcharge in a worker's 730 tax-assistance view,
 * as a grid of a total plus one column per month from July to November. The panel is built once,
 * in the constructor, through lazily created labels and currency fields that the base class
 * reaches through the overridden getters. Callers must first call updateFields0 with the year,
 * which stores it, derives the following year and fills the municipality. updateFields then fills
 * the amounts for that stored year, and save writes them under the same M730tipo that updateFields
 * reads.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.common.logic.ianag.IComune;
import it.galrodor.paghe.logic.F24Calc;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.M730tipo;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.date.DateUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelAssistFisc730AddComAcconto extends PanelAssistFisc730AnnoMaster {

	private MyLabel labelLug = null;

	private MyLabel labelAgo = null;

	private MyLabel labelSet = null;

	private MyLabel labelOtt = null;

	private MyLabel labelNov = null;

	private MyLabel labelAcc = null;

	private MyTextField textFieldComune = null;

	/**
	 * Year set by updateFields0; 0 means no year is set yet, and updateFields then only clears the
	 * automatic fields.
	 */
	private int anno = 0;

	/**
	 * Always anno + 1, for example 2023 gives 2024; it is the year shown in the month headers and
	 * used to look up the municipality.
	 */
	private int annoPosFisc = 0;

	private PanelAssistFisc730 parentPanel = null;

	/**
	 * Built once by getPanelCenter; the municipality field exists only after that first call,
	 * which the constructor makes.
	 */
	private MyPanelBase panelCenter = null;

	public PanelAssistFisc730AddComAcconto(PanelAssistFisc730 parentPanel) {
		super();
		this.parentPanel = parentPanel;
		setTitle("Acconto addizionale comunale");

		// Building the center panel here also creates textFieldComune, which clearFields0 and
		// updateFieldComune use without a null check.
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			// Prima riga
			GridBagConstraints gbc_labelDesc = new GridBagConstraints();
			// The description spans all seven grid columns, from the row labels at x 0 through the
			// total at x 1 to the five months at x 2 to 6.
			gbc_labelDesc.gridwidth = 7;
			gbc_labelDesc.anchor = GridBagConstraints.WEST;
			gbc_labelDesc.insets = new Insets(10, 10, 5, 10);
			gbc_labelDesc.gridx = 0;
			gbc_labelDesc.gridy = 0;
			panelCenter.add(getLabelDescrizione(), gbc_labelDesc);
			// Seconda riga
			MyLabel labelComune = new MyLabel("Comune");
			GridBagConstraints gbc_labelComune = new GridBagConstraints();
			gbc_labelComune.anchor = GridBagConstraints.WEST;
			gbc_labelComune.insets = new Insets(5, 10, 5, 10);
			gbc_labelComune.gridx = 0;
			gbc_labelComune.gridy = 1;
			panelCenter.add(labelComune, gbc_labelComune);

			// Read-only: its text comes only from updateFieldComune.
			textFieldComune = new MyTextField(100);
			textFieldComune.setEditable(false);
			GridBagConstraints gbc_textFieldComune = new GridBagConstraints();
			gbc_textFieldComune.anchor = GridBagConstraints.WEST;
			gbc_textFieldComune.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldComune.gridx = 1;
			gbc_textFieldComune.gridy = 1;
			panelCenter.add(textFieldComune, gbc_textFieldComune);

			// Terza riga
			MyLabel labelTotale = new MyLabel("Totale");
			labelTotale.setFontTitle();
			GridBagConstraints gbc_labelTotale = new GridBagConstraints();
			gbc_labelTotale.anchor = GridBagConstraints.WEST;
			gbc_labelTotale.insets = new Insets(5, 10, 5, 10);
			gbc_labelTotale.gridx = 1;
			gbc_labelTotale.gridy = 2;
			panelCenter.add(labelTotale, gbc_labelTotale);

			GridBagConstraints gbc_labelLuglio = new GridBagConstraints();
			gbc_labelLuglio.anchor = GridBagConstraints.WEST;
			gbc_labelLuglio.insets = new Insets(5, 10, 5, 10);
			gbc_labelLuglio.gridx = 2;
			gbc_labelLuglio.gridy = 2;
			panelCenter.add(getLabelLug(), gbc_labelLuglio);

			GridBagConstraints gbc_labelAgosto = new GridBagConstraints();
			gbc_labelAgosto.anchor = GridBagConstraints.WEST;
			gbc_labelAgosto.insets = new Insets(5, 10, 5, 10);
			gbc_labelAgosto.gridx = 3;
			gbc_labelAgosto.gridy = 2;
			panelCenter.add(getLabelAgo(), gbc_labelAgosto);

			GridBagConstraints gbc_labelSettembre = new GridBagConstraints();
			gbc_labelSettembre.anchor = GridBagConstraints.WEST;
			gbc_labelSettembre.insets = new Insets(5, 10, 5, 10);
			gbc_labelSettembre.gridx = 4;
			gbc_labelSettembre.gridy = 2;
			panelCenter.add(getLabelSet(), gbc_labelSettembre);

			GridBagConstraints gbc_labelOttobre = new GridBagConstraints();
			gbc_labelOttobre.anchor = GridBagConstraints.WEST;
			gbc_labelOttobre.insets = new Insets(5, 10, 5, 10);
			gbc_labelOttobre.gridx = 5;
			gbc_labelOttobre.gridy = 2;
			panelCenter.add(getLabelOtt(), gbc_labelOttobre);

			GridBagConstraints gbc_labelNovembre = new GridBagConstraints();
			gbc_labelNovembre.anchor = GridBagConstraints.WEST;
			gbc_labelNovembre.insets = new Insets(5, 10, 5, 10);
			gbc_labelNovembre.gridx = 6;
			gbc_labelNovembre.gridy = 2;
			panelCenter.add(getLabelNov(), gbc_labelNovembre);

			// Quarta riga
			GridBagConstraints gbc_labelAcc = new GridBagConstraints();
			gbc_labelAcc.anchor = GridBagConstraints.WEST;
			gbc_labelAcc.insets = new Insets(5, 10, 5, 10);
			gbc_labelAcc.gridx = 0;
			gbc_labelAcc.gridy = 3;
			panelCenter.add(getLabelAcc(), gbc_labelAcc);

			GridBagConstraints gbc_textField1AccTot = new GridBagConstraints();
			gbc_textField1AccTot.anchor = GridBagConstraints.WEST;
			gbc_textField1AccTot.insets = new Insets(5, 10, 5, 10);
			gbc_textField1AccTot.gridx = 1;
			gbc_textField1AccTot.gridy = 3;
			panelCenter.add(getTextFieldDebitoTot(), gbc_textField1AccTot);

			GridBagConstraints gbc_textField1AccLug = new GridBagConstraints();
			gbc_textField1AccLug.anchor = GridBagConstraints.WEST;
			gbc_textField1AccLug.insets = new Insets(5, 10, 5, 10);
			gbc_textField1AccLug.gridx = 2;
			gbc_textField1AccLug.gridy = 3;
			panelCenter.add(getTextFieldDebitoLug(), gbc_textField1AccLug);

			GridBagConstraints gbc_textFieldAccAgo = new GridBagConstraints();
			gbc_textFieldAccAgo.anchor = GridBagConstraints.WEST;
			gbc_textFieldAccAgo.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAccAgo.gridx = 3;
			gbc_textFieldAccAgo.gridy = 3;
			panelCenter.add(getTextFieldDebitoAgo(), gbc_textFieldAccAgo);

			GridBagConstraints gbc_textFieldAccSet = new GridBagConstraints();
			gbc_textFieldAccSet.anchor = GridBagConstraints.WEST;
			gbc_textFieldAccSet.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAccSet.gridx = 4;
			gbc_textFieldAccSet.gridy = 3;
			panelCenter.add(getTextFieldDebitoSet(), gbc_textFieldAccSet);

			GridBagConstraints gbc_textFieldAccOtt = new GridBagConstraints();
			gbc_textFieldAccOtt.anchor = GridBagConstraints.WEST;
			gbc_textFieldAccOtt.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAccOtt.gridx = 5;
			gbc_textFieldAccOtt.gridy = 3;
			panelCenter.add(getTextFieldDebitoOtt(), gbc_textFieldAccOtt);

			GridBagConstraints gbc_textFieldAccNov = new GridBagConstraints();
			gbc_textFieldAccNov.anchor = GridBagConstraints.WEST;
			gbc_textFieldAccNov.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAccNov.gridx = 6;
			gbc_textFieldAccNov.gridy = 3;
			panelCenter.add(getTextFieldDebitoNov(), gbc_textFieldAccNov);

			// Quinta riga

			MyLabel labelIrpefInteressi = new MyLabel("Interessi");
			GridBagConstraints gbc_labelIrpefInteressi = new GridBagConstraints();
			gbc_labelIrpefInteressi.anchor = GridBagConstraints.WEST;
			gbc_labelIrpefInteressi.insets = new Insets(5, 10, 10, 10);
			gbc_labelIrpefInteressi.gridx = 0;
			gbc_labelIrpefInteressi.gridy = 4;
			panelCenter.add(labelIrpefInteressi, gbc_labelIrpefInteressi);

			GridBagConstraints gbc_textFieldIrpefInteressiAgo = new GridBagConstraints();
			gbc_textFieldIrpefInteressiAgo.anchor = GridBagConstraints.WEST;
			gbc_textFieldIrpefInteressiAgo.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldIrpefInteressiAgo.gridx = 3;
			gbc_textFieldIrpefInteressiAgo.gridy = 4;
			panelCenter.add(getTextFieldInteressiAgo(), gbc_textFieldIrpefInteressiAgo);

			GridBagConstraints gbc_textFieldIrpefInteressiSet = new GridBagConstraints();
			gbc_textFieldIrpefInteressiSet.anchor = GridBagConstraints.WEST;
			gbc_textFieldIrpefInteressiSet.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldIrpefInteressiSet.gridx = 4;
			gbc_textFieldIrpefInteressiSet.gridy = 4;
			panelCenter.add(getTextFieldInteressiSet(), gbc_textFieldIrpefInteressiSet);

			GridBagConstraints gbc_textFieldIrpefInteressiOtt = new GridBagConstraints();
			gbc_textFieldIrpefInteressiOtt.anchor = GridBagConstraints.WEST;
			gbc_textFieldIrpefInteressiOtt.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldIrpefInteressiOtt.gridx = 5;
			gbc_textFieldIrpefInteressiOtt.gridy = 4;
			panelCenter.add(getTextFieldInteressiOtt(), gbc_textFieldIrpefInteressiOtt);

			GridBagConstraints gbc_textFieldIrpefInteressiNov = new GridBagConstraints();
			gbc_textFieldIrpefInteressiNov.anchor = GridBagConstraints.WEST;
			gbc_textFieldIrpefInteressiNov.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldIrpefInteressiNov.gridx = 6;
			gbc_textFieldIrpefInteressiNov.gridy = 4;
			panelCenter.add(getTextFieldInteressiNov(), gbc_textFieldIrpefInteressiNov);

		}
		return panelCenter;
	}

	private MyLabel getLabelLug() {
		if (labelLug == null) {
			labelLug = new MyLabel("Luglio");
			labelLug.setFontTitle();
		}
		return labelLug;
	}

	private MyLabel getLabelAgo() {
		if (labelAgo == null) {
			labelAgo = new MyLabel("Agosto");
			labelAgo.setFontTitle();
		}
		return labelAgo;
	}

	private MyLabel getLabelSet() {
		if (labelSet == null) {
			labelSet = new MyLabel("Settembre");
			labelSet.setFontTitle();
		}
		return labelSet;
	}

	private MyLabel getLabelOtt() {
		if (labelOtt == null) {
			labelOtt = new MyLabel("Ottobre");
			labelOtt.setFontTitle();
		}
		return labelOtt;
	}

	private MyLabel getLabelNov() {
		if (labelNov == null) {
			labelNov = new MyLabel("Novembre");
			labelNov.setFontTitle();
		}
		return labelNov;
	}

	private MyLabel getLabelAcc() {
		if (labelAcc == null) {
			labelAcc = new MyLabel("Acconto");
		}
		return labelAcc;
	}

	/**
	 * Adds the given year to every month header and to the row label, so the five months and the
	 * advance row read as one year. updateFields passes annoPosFisc, so year 2023 gives "Luglio
	 * 2024" and "Acconto (anno 2024)".
	 */
	@Override
	protected void updateLabelsMese(int anno) {
		getLabelLug().setText("Luglio " + anno);
		getLabelAgo().setText("Agosto " + anno);
		getLabelSet().setText("Settembre " + anno);
		getLabelOtt().setText("Ottobre " + anno);
		getLabelNov().setText("Novembre " + anno);
		getLabelAcc().setText("Acconto (anno " + anno + ")");
	}

	/**
	 * Clears the editable total before the automatic fields, and leaves the municipality as it is;
	 * clearFields0 clears that one.
	 */
	@Override
	public void clearFields() {
		getTextFieldDebitoTot().clear();
		clearAutoFields(true);
	}

	/**
	 * Clears only the municipality, apart from clearFields, so the year-level data set by
	 * updateFields0 can be reset on its own.
	 */
	public void clearFields0() {
		textFieldComune.clear();
	}

	/**
	 * Must run before updateFields, which reads the stored anno and annoPosFisc rather than its
	 * own argument. Example: 2023 stores anno 2023 and annoPosFisc 2024, then looks up the
	 * municipality for 2024.
	 */
	public void updateFields0(int anno) {
		this.anno = anno;
		this.annoPosFisc = this.anno + 1;
		updateFieldComune();
	}

	/**
	 * Clears the automatic fields first, so that with no worker or no year set the panel stays
	 * blank rather than keeping old values. Otherwise it relabels the months with annoPosFisc and
	 * loads the amounts for the municipal surcharge advance type.
	 */
	@Override
	public void updateFields(int anno) {
		clearAutoFields(true);
		Lavoratore lav = getLavoratore();
		if (lav != null && this.anno > 0) {
			updateLabelsMese(this.annoPosFisc);
			updateFieldsCreditiDebiti(M730tipo.getAddizComAcc());
		}

	}

	/**
	 * Clears the field first, so a failed or skipped lookup leaves it empty instead of showing an
	 * older municipality. The lookup runs only when annoPosFisc is not past the current calendar
	 * year: in 2025, year 2024 gives 2025 and is looked up, while year 2025 gives 2026 and is
	 * skipped.
	 */
	private void updateFieldComune() {
		textFieldComune.clear();
		Lavoratore lav = getLavoratore();
		if (lav != null && annoPosFisc <= DateUtils.getTodayYear()) {
			// The false argument is passed as is to F24Calc.getComuneIrpef, for the worker in
			// annoPosFisc.
			IComune comune = F24Calc.getComuneIrpef(lav, annoPosFisc, false);

			if (comune != null) {
				// Cast to the concrete Comune to read its denomination, since the IComune returned
				// by the lookup is displayed through getDenominazione.
				Comune comuneObj = (Comune) comune;
				textFieldComune.setText(comuneObj.getDenominazione());
			}
		}
	}

	/**
	 * Saves with the same M730tipo that updateFields loads, so what is written is read back by
	 * this panel; the start month and number of instalments pass through unchanged.
	 */
	@Override
	public void save(int meseInizioSel, int numRateSel) {
		M730tipo tipo = M730tipo.getAddizComAcc();
		save(tipo, meseInizioSel, numRateSel);
	}

	@Override
	protected PanelAssistFisc730 getParentPanel() {
		return parentPanel;
	}
	
	/**
	 * Unlike every monthly debt and interest field below, the total stays editable; it is the only
	 * amount on this panel a user can type.
	 */
	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoTot(){
		if (textFieldDebitoTot == null) {
			textFieldDebitoTot = new CurrencyFormattedTextField(100);
		}
		return textFieldDebitoTot;
	}
	
	/**
	 * Each monthly getter creates its field once, the first time it is asked for, and marks it
	 * read-only, so the monthly values come only from code.
	 */
	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoLug() {
		if (textFieldDebitoLug == null) {
			textFieldDebitoLug = new CurrencyFormattedTextField(100);
			textFieldDebitoLug.setEditable(false);
		}
		return textFieldDebitoLug;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoAgo() {
		if (textFieldDebitoAgo == null) {
			textFieldDebitoAgo = new CurrencyFormattedTextField(100);
			textFieldDebitoAgo.setEditable(false);
		}
		return textFieldDebitoAgo;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoSet() {
		if (textFieldDebitoSet == null) {
			textFieldDebitoSet = new CurrencyFormattedTextField(100);
			textFieldDebitoSet.setEditable(false);
		}
		return textFieldDebitoSet;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoOtt() {
		if (textFieldDebitoOtt == null) {
			textFieldDebitoOtt = new CurrencyFormattedTextField(100);
			textFieldDebitoOtt.setEditable(false);
		}
		return textFieldDebitoOtt;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoNov() {
		if (textFieldDebitoNov == null) {
			textFieldDebitoNov = new CurrencyFormattedTextField(100);
			textFieldDebitoNov.setEditable(false);
		}
		return textFieldDebitoNov;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiAgo(){
		if (textFieldInteressiAgo == null) {
			textFieldInteressiAgo = new CurrencyFormattedTextField(100);
			textFieldInteressiAgo.setEditable(false);
		}
		return textFieldInteressiAgo;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiSet(){
		if (textFieldInteressiSet == null) {
			textFieldInteressiSet = new CurrencyFormattedTextField(100);
			textFieldInteressiSet.setEditable(false);
		}
		return textFieldInteressiSet;
	}
	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiOtt(){
		if (textFieldInteressiOtt == null) {
			textFieldInteressiOtt = new CurrencyFormattedTextField(100);
			textFieldInteressiOtt.setEditable(false);
		}
		return textFieldInteressiOtt;
	}
	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiNov(){
		if (textFieldInteressiNov == null) {
			textFieldInteressiNov = new CurrencyFormattedTextField(100);
			textFieldInteressiNov.setEditable(false);
		}
		return textFieldInteressiNov;
	}
	/**
	 * Created once with a fixed placeholder text; the grid places it across the top row.
	 */
	@Override
	protected MyLabel getLabelDescrizione(){
		if (labelDescrizione == null) {
			labelDescrizione = new MyLabel("Descrizione");
		}
		return labelDescrizione;
	}
}
