/*
 * Dialog that collects one erario row for an F24: a tax code chosen from a combo, a reference
 * month and year, and a debit and a credit amount. The constructor builds the centre grid, which
 * creates each widget lazily through its getter. It then replaces the default current month and
 * year with the period passed in. The protected getters read the widgets' live values for whoever
 * handles the dialog, turning both amounts into euro Money.
 */
package it.galrodor.paghe.gui.attivitamensili.f24;

import it.galrodor.paghe.logic.common.F24Tributoerario;
import it.galrodor.swing.components.comboboxes.ComboBoxF24Tributoerario;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.types.Money;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DialogAddRowErario extends MyJDialog {

	private MyPanelBase panelCenter = null;

	/**
	 * Each widget stays null until its getter first runs and is reused after that, so other code
	 * should reach the widgets only through the getters.
	 */
	private ComboBoxF24Tributoerario comboBoxCausale = null;
	private MyComboBoxMese comboBoxMeseRif = null;
	private MyComboBoxAnno comboBoxAnnoRif = null;

	private CurrencyFormattedTextField textFieldImportoDeb = null;
	private CurrencyFormattedTextField textFieldImportoCred = null;

	/**
	 * Building the panel first creates the month and year combos with today's period selected. The
	 * two calls below must come after it, because they replace that default with the given anno
	 * and mese. Without them the dialog would open on the current date.
	 */
	public DialogAddRowErario(int anno, int mese) {
		this.addPanelCenter(this.getPanelCenter());
		this.setSize(700, 500);
		this.setDialogTitle("Nuova riga");

		// Seleziono il mese e l'anno di riferimento, passati come parametro
		this.getComboBoxAnnoRif().setYear(anno);
		this.getComboBoxMeseRif().setMese(mese);
	}

	@Override
	public MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			{
				MyLabel labelCausale = new MyLabel("Causale");
				GridBagConstraints gbc_labelCausale = new GridBagConstraints();
				// The first row has a top inset of 10 and the last row a bottom inset of 10, while
				// the middle rows use 5. This keeps the outer margin of the grid even.
				gbc_labelCausale.insets = new Insets(10, 10, 5, 10);
				gbc_labelCausale.anchor = GridBagConstraints.WEST;
				gbc_labelCausale.gridx = 0;
				gbc_labelCausale.gridy = 0;
				panelCenter.add(labelCausale, gbc_labelCausale);

				GridBagConstraints gbc_comboBoxCausale = new GridBagConstraints();
				gbc_comboBoxCausale.anchor = GridBagConstraints.WEST;
				gbc_comboBoxCausale.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxCausale.gridx = 1;
				gbc_comboBoxCausale.gridy = 0;
				panelCenter.add(this.getComboBoxCausale(), gbc_comboBoxCausale);
			}
			{
				MyLabel labelMeseRif = new MyLabel("Mese riferimento");
				GridBagConstraints gbc_labelMeseRif = new GridBagConstraints();
				gbc_labelMeseRif.anchor = GridBagConstraints.WEST;
				gbc_labelMeseRif.insets = new Insets(5, 10, 5, 10);
				gbc_labelMeseRif.gridx = 0;
				gbc_labelMeseRif.gridy = 1;
				panelCenter.add(labelMeseRif, gbc_labelMeseRif);

				GridBagConstraints gbc_comboBoxMeseRif = new GridBagConstraints();
				gbc_comboBoxMeseRif.anchor = GridBagConstraints.WEST;
				gbc_comboBoxMeseRif.insets = new Insets(5, 10, 5, 10);
				gbc_comboBoxMeseRif.gridx = 1;
				gbc_comboBoxMeseRif.gridy = 1;
				panelCenter.add(this.getComboBoxMeseRif(), gbc_comboBoxMeseRif);
			}
			{
				MyLabel labelAnnoRif = new MyLabel("Anno riferimento");
				GridBagConstraints gbc_labelAnnoRif = new GridBagConstraints();
				gbc_labelAnnoRif.anchor = GridBagConstraints.WEST;
				gbc_labelAnnoRif.insets = new Insets(5, 10, 5, 10);
				gbc_labelAnnoRif.gridx = 0;
				gbc_labelAnnoRif.gridy = 2;
				panelCenter.add(labelAnnoRif, gbc_labelAnnoRif);

				GridBagConstraints gbc_comboBoxAnnoRif = new GridBagConstraints();
				gbc_comboBoxAnnoRif.anchor = GridBagConstraints.WEST;
				gbc_comboBoxAnnoRif.insets = new Insets(5, 10, 5, 10);
				gbc_comboBoxAnnoRif.gridx = 1;
				gbc_comboBoxAnnoRif.gridy = 2;
				panelCenter.add(this.getComboBoxAnnoRif(), gbc_comboBoxAnnoRif);
			}
			{
				MyLabel labelImportoDeb = new MyLabel("Importo a debito");
				GridBagConstraints gbc_labelImportoDeb = new GridBagConstraints();
				gbc_labelImportoDeb.anchor = GridBagConstraints.WEST;
				gbc_labelImportoDeb.insets = new Insets(5, 10, 5, 10);
				gbc_labelImportoDeb.gridx = 0;
				gbc_labelImportoDeb.gridy = 3;
				panelCenter.add(labelImportoDeb, gbc_labelImportoDeb);

				GridBagConstraints gbc_textFieldImportoDeb = new GridBagConstraints();
				gbc_textFieldImportoDeb.anchor = GridBagConstraints.WEST;
				gbc_textFieldImportoDeb.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldImportoDeb.gridx = 1;
				gbc_textFieldImportoDeb.gridy = 3;
				panelCenter.add(this.getTextFieldImportoDeb(), gbc_textFieldImportoDeb);
			}
			{
				MyLabel labelImportoCred = new MyLabel("Importo a credito");
				GridBagConstraints gbc_labelImportoCred = new GridBagConstraints();
				gbc_labelImportoCred.anchor = GridBagConstraints.WEST;
				gbc_labelImportoCred.insets = new Insets(5, 10, 10, 10);
				gbc_labelImportoCred.gridx = 0;
				gbc_labelImportoCred.gridy = 4;
				panelCenter.add(labelImportoCred, gbc_labelImportoCred);

				GridBagConstraints gbc_textFieldImportoCred = new GridBagConstraints();
				gbc_textFieldImportoCred.anchor = GridBagConstraints.WEST;
				gbc_textFieldImportoCred.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldImportoCred.gridx = 1;
				gbc_textFieldImportoCred.gridy = 4;
				panelCenter.add(this.getTextFieldImportoCred(), gbc_textFieldImportoCred);
			}
		}
		return panelCenter;
	}

	private ComboBoxF24Tributoerario getComboBoxCausale() {
		if (comboBoxCausale == null) {
			comboBoxCausale = new ComboBoxF24Tributoerario();
		}
		return comboBoxCausale;
	}

	private MyComboBoxMese getComboBoxMeseRif() {
		if (comboBoxMeseRif == null) {
			comboBoxMeseRif = new MyComboBoxMese();
			// This default selection lasts only until the constructor sets its mese argument.
			comboBoxMeseRif.selectCurrentMonth();
		}
		return comboBoxMeseRif;
	}

	private MyComboBoxAnno getComboBoxAnnoRif() {
		if (comboBoxAnnoRif == null) {
			comboBoxAnnoRif = new MyComboBoxAnno(200);
			// This default selection lasts only until the constructor sets its anno argument.
			comboBoxAnnoRif.selectCurrentYear();
		}
		return comboBoxAnnoRif;
	}

	/**
	 * Debit and credit use two separate formatted fields, and nothing in this class stops both of
	 * them from holding a value.
	 */
	private CurrencyFormattedTextField getTextFieldImportoDeb() {
		if (textFieldImportoDeb == null) {
			textFieldImportoDeb = new CurrencyFormattedTextField();
		}
		return textFieldImportoDeb;
	}

	private CurrencyFormattedTextField getTextFieldImportoCred() {
		if (textFieldImportoCred == null) {
			textFieldImportoCred = new CurrencyFormattedTextField();
		}
		return textFieldImportoCred;
	}

	/**
	 * Reads the selection at the moment of the call, not a value captured when the dialog opened.
	 * Month and year below behave the same way.
	 */
	protected F24Tributoerario getCausale() {
		return this.getComboBoxCausale().getF24Tributoerario();
	}

	protected int getMese() {
		return this.getComboBoxMeseRif().getMeseSelezionato();
	}

	protected int getAnno() {
		return this.getComboBoxAnnoRif().getAnnoSelezionato();
	}

	/**
	 * Wraps the BigDecimal from the field as an amount in euro through Money.euro. The credit
	 * getter does the same with its own field.
	 */
	protected Money getImportoDebito() {
		return Money.euro(getTextFieldImportoDeb().getBigDecimal());
	}

	protected Money getImportoCredito() {
		return Money.euro(getTextFieldImportoCred().getBigDecimal());
	}

}
