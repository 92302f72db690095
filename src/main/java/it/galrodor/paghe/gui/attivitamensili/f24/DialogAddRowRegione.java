/*
 * Dialog form for entering one regional-tax row: a causale, a reference month and year, debit and
 * credit amounts, and a region. The constructor has getPanelCenter lay out the form, and that
 * method pulls each input from its lazy getter, so the layout and the protected accessors share
 * one instance of every widget. Once the panel exists, the constructor replaces the month and year
 * defaults with its arguments. Callers then read the user's choices through the protected
 * accessors, which query the widgets each time they are called and return amounts as euro Money.
 */
package it.galrodor.paghe.gui.attivitamensili.f24;

import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.common.F24Tributoregione;
import it.galrodor.swing.components.comboboxes.ComboBoxF24Tributoregione;
import it.galrodor.swing.components.comboboxes.ComboBoxRegione;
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

public class DialogAddRowRegione extends MyJDialog {

	/**
	 * Set on the first getPanelCenter call. Because it is then non-null, later calls reuse the
	 * panel instead of adding every component a second time.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Each input starts null and is created on first use by its getter. Always go through the
	 * getter, since reading the field directly before the panel is built would give null.
	 */
	private ComboBoxF24Tributoregione comboBoxCausale = null;
	private ComboBoxRegione comboBoxRegione = null;
	private MyComboBoxMese comboBoxMeseRif = null;
	private MyComboBoxAnno comboBoxAnnoRif = null;
	private CurrencyFormattedTextField textFieldImportoDeb = null;
	private CurrencyFormattedTextField textFieldImportoCred = null;

	/**
	 * anno and mese become the starting selection of the reference-year and reference-month boxes,
	 * replacing the current-date defaults. For example, passing mese 12 makes the month box open
	 * on the twelfth month whatever the current month is.
	 */
	public DialogAddRowRegione(int anno, int mese) {
		this.addPanelCenter(this.getPanelCenter());
		this.setSize(700, 500);
		this.setDialogTitle("Nuova riga");
		// These calls run after the panel is built, when the getters have already selected the
		// current year and month, so they overwrite those defaults.
		this.getComboBoxAnnoRif().setYear(anno);
		this.getComboBoxMeseRif().setMese(mese);
	}

	@Override
	public MyPanelBase getPanelCenter() {
		if (panelCenter == null) {

			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			MyLabel labelCausale = new MyLabel("Causale");
			GridBagConstraints gbc_labelCausale = new GridBagConstraints();
			// The first row gets a 10-pixel top inset and the inner rows get 5, which leaves a
			// wider margin at the top edge. The region row mirrors this with a 10-pixel bottom
			// inset.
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
            panelCenter.add(getComboBoxCausale(), gbc_comboBoxCausale);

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
            panelCenter.add(getComboBoxMeseRif(), gbc_comboBoxMeseRif);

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
            panelCenter.add(getComboBoxAnnoRif(), gbc_comboBoxAnnoRif);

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
            panelCenter.add(getTextFieldImportoDeb(), gbc_textFieldImportoDeb);

			MyLabel labelImportoCred = new MyLabel("Importo a credito");
			GridBagConstraints gbc_labelImportoCred = new GridBagConstraints();
			gbc_labelImportoCred.anchor = GridBagConstraints.WEST;
			gbc_labelImportoCred.insets = new Insets(5, 10, 5, 10);
			gbc_labelImportoCred.gridx = 0;
			gbc_labelImportoCred.gridy = 4;
			panelCenter.add(labelImportoCred, gbc_labelImportoCred);
            GridBagConstraints gbc_textFieldImportoCred = new GridBagConstraints();
            gbc_textFieldImportoCred.anchor = GridBagConstraints.WEST;
            gbc_textFieldImportoCred.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldImportoCred.gridx = 1;
            gbc_textFieldImportoCred.gridy = 4;
            panelCenter.add(getTextFieldImportoCred(), gbc_textFieldImportoCred);

			MyLabel labelRegione = new MyLabel("Regione");
			GridBagConstraints gbc_labelRegione = new GridBagConstraints();
			gbc_labelRegione.anchor = GridBagConstraints.WEST;
			gbc_labelRegione.insets = new Insets(5, 10, 10, 10);
			gbc_labelRegione.gridx = 0;
			gbc_labelRegione.gridy = 5;
			panelCenter.add(labelRegione, gbc_labelRegione);
            GridBagConstraints gbc_comboBoxRegione = new GridBagConstraints();
            gbc_comboBoxRegione.anchor = GridBagConstraints.WEST;
            gbc_comboBoxRegione.insets = new Insets(5, 10, 10, 10);
            gbc_comboBoxRegione.gridx = 1;
            gbc_comboBoxRegione.gridy = 5;
            panelCenter.add(getComboBoxRegione(), gbc_comboBoxRegione);

		}
		return panelCenter;
	}

	/**
	 * This method initializes comboBoxCausale
	 */
	private ComboBoxF24Tributoregione getComboBoxCausale() {
		if (this.comboBoxCausale == null) {
			this.comboBoxCausale = new ComboBoxF24Tributoregione();
		}
		return this.comboBoxCausale;
	}

	/**
	 * This method initializes comboBoxRegione
	 */
	private ComboBoxRegione getComboBoxRegione() {
		if (this.comboBoxRegione == null) {
			this.comboBoxRegione = new ComboBoxRegione();
		}
		return this.comboBoxRegione;
	}

	/**
	 * This method initializes comboBoxMeseRif
	 */
	private MyComboBoxMese getComboBoxMeseRif() {
		if (this.comboBoxMeseRif == null) {
			this.comboBoxMeseRif = new MyComboBoxMese();
			// Selecting the current month is only a default; the constructor then moves the
			// selection to its mese argument.
			this.comboBoxMeseRif.selectCurrentMonth();
		}
		return this.comboBoxMeseRif;
	}

	/**
	 * This method initializes comboBoxAnnoRif
	 */
	private MyComboBoxAnno getComboBoxAnnoRif() {
		if (this.comboBoxAnnoRif == null) {
			this.comboBoxAnnoRif = new MyComboBoxAnno(200);
			// As with the month box, the current year is only a starting value and is replaced by
			// the constructor's anno argument.
			this.comboBoxAnnoRif.selectCurrentYear();
		}
		return this.comboBoxAnnoRif;
	}

	/**
	 * This method initializes textFieldImportoDeb
	 */
	private CurrencyFormattedTextField getTextFieldImportoDeb() {
		if (this.textFieldImportoDeb == null) {
			this.textFieldImportoDeb = new CurrencyFormattedTextField();
		}
		return this.textFieldImportoDeb;
	}

	/**
	 * This method initializes textFieldImportoCred
	 */
	private CurrencyFormattedTextField getTextFieldImportoCred() {
		if (this.textFieldImportoCred == null) {
			this.textFieldImportoCred = new CurrencyFormattedTextField();
		}
		return this.textFieldImportoCred;
	}

	/**
	 * Ritorna la causale selezionata nella combo box delle causali di questa classe.
	 * 
	 * @return la causale selezionata
	 */
	protected F24Tributoregione getCausale() {
		// Reads the box on every call, so the result reflects the current selection rather than
		// anything captured at construction.
		return this.getComboBoxCausale().getF24Tributoregione();
	}

	/**
	 * Ritorna la regione selezionata nella {@link ComboBoxRegione} di questa classe.
	 * 
	 * @return la regione selezionata
	 */
	protected Regione getRegione() {
		return this.getComboBoxRegione().getRegione();
	}

	/**
	 * Ritorna il mese scelto dall'utente
	 * 
	 * @return il numero del mese
	 */
	protected int getMese() {
		return this.getComboBoxMeseRif().getMeseSelezionato();
	}

	/**
	 * Ritorna l'anno scelto dall'utente
	 * 
	 * @return il numero dell'anno
	 */
	protected int getAnno() {
		return this.getComboBoxAnnoRif().getAnnoSelezionato();
	}

	/**
	 * Ritorna l'importo a debito inserito dall'utente nel campo importo a debito di questa classe
	 * 
	 * @return l'importo a debito in euro
	 */
	protected Money getImportoDebito() {
		// Converts the debit field's BigDecimal into euro Money. getImportoCredito does the same
		// for the credit field, and the two amounts are returned separately, never netted against
		// each other.
		return Money.euro(this.getTextFieldImportoDeb().getBigDecimal());
	}

	/**
	 * Ritorna l'importo a credito inserito dall'utente nel campo importo a credito di questa classe
	 * 
	 * @return l'importo a credito in euro
	 */
	protected Money getImportoCredito() {
		return Money.euro(this.getTextFieldImportoCred().getBigDecimal());
	}
}
