/*
 * Shows and edits one debit-item record taken from the parent panel. The record holds a read-only
 * causale, a basis of month, hours or days, a worker count, pay and the amount owed. updateFields
 * pulls the parent's current record, clears the form, enables it only when a record exists, and
 * fills it. save writes the widgets back into that same record, commits, and asks the parent to
 * refresh its table. Widgets are created lazily by getters and cached in fields. The three radio
 * buttons share one ButtonGroup, so only one basis can be selected at a time.
 */
package it.galrodor.paghe.gui.situazionemensile.inps;

import it.galrodor.paghe.logic.paghe.DaAltrepartiteadebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxDaCausaleadebito;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

public class PanelAltrePartDebitoDett extends MyPanelDetail {

	/**
	 * Supplies the record that updateFields and save work on, and receives the table refresh after
	 * a save; both methods dereference it, so it must not be null.
	 */
	private PanelAltrePartDebito panelParent = null;
	private final static String DEFAULT_TITLE = "Dettaglio causale";
	private MyPanelBase panelCenter = null;
	private MyRadioButton radioButtonOre = null;
	private MyRadioButton radioButtonGiorni  = null;
	private MyRadioButton radioButtonMese  = null;
	private ComboBoxDaCausaleadebito comboBoxCausale = null;
	private DecimalFormattedTextField textFieldOre = null;
	private DecimalFormattedTextField textFieldGiorni = null;
	private IntegerFormattedTextField textFieldNumLav = null;
	private CurrencyFormattedTextField textFieldRetrib = null;
	private CurrencyFormattedTextField textFieldSommeDebito = null;
	/**
	 * Created eagerly so that each lazy radio-button getter can register its button here,
	 * whichever getter runs first.
	 */
	private ButtonGroup bg = new ButtonGroup();

	public PanelAltrePartDebitoDett(PanelAltrePartDebito panelParent){
		super();
		this.panelParent =  panelParent;
		setTitle(DEFAULT_TITLE);
		// Building the center panel also creates every widget through its getter, so all cached
		// fields are set before any update or save call.
		addPanel(getPanelCenter());
	}

	/**
	 * Lays out a two-column grid, built only once: labels and radio buttons go in column 0 and
	 * inputs in column 1, on rows 0 to 6. The Mese row has no input.
	 */
	private MyPanelBase getPanelCenter(){
		if (panelCenter == null){
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			MyLabel labelCausale = new MyLabel("Causale");
			GridBagConstraints gbc_labelCausale = new GridBagConstraints();
			gbc_labelCausale.anchor = GridBagConstraints.WEST;
			// The first row gets a top inset of 10 and the last row a bottom inset of 10; the rows
			// between use 5, which frames the form.
			gbc_labelCausale.insets = new Insets(10, 10, 5, 10);
			gbc_labelCausale.gridx = 0;
			gbc_labelCausale.gridy = 0;
			panelCenter.add(labelCausale, gbc_labelCausale);

			GridBagConstraints gbc_comboBoxCausale = new GridBagConstraints();
			gbc_comboBoxCausale.fill = GridBagConstraints.NONE;
			gbc_comboBoxCausale.gridy = 0;
			gbc_comboBoxCausale.weightx = 0.0;
			gbc_comboBoxCausale.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCausale.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCausale.gridx = 1;
			panelCenter.add(getComboBoxCausale(), gbc_comboBoxCausale);

			
			// The month option has no field next to it, because choosing it means that neither
			// hours nor days are stored.
			GridBagConstraints gbc_radioButtonMese = new GridBagConstraints();
			gbc_radioButtonMese.anchor = GridBagConstraints.WEST;
			gbc_radioButtonMese.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonMese.gridx = 0;
			gbc_radioButtonMese.gridy = 1;
			panelCenter.add(getRadioButtonMese(), gbc_radioButtonMese);
						
			GridBagConstraints gbc_radioButtonOre = new GridBagConstraints();
			gbc_radioButtonOre.gridx = 0;
			gbc_radioButtonOre.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonOre.anchor = GridBagConstraints.WEST;
			gbc_radioButtonOre.gridy = 2;
			panelCenter.add(getRadioButtonOre(), gbc_radioButtonOre);

			GridBagConstraints gbc_textFieldOre = new GridBagConstraints();
			gbc_textFieldOre.fill = GridBagConstraints.NONE;
			gbc_textFieldOre.gridy = 2;
			gbc_textFieldOre.weightx = 0.0;
			gbc_textFieldOre.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldOre.anchor = GridBagConstraints.WEST;
			gbc_textFieldOre.gridx = 1;
			panelCenter.add(getTextFieldOre(), gbc_textFieldOre);

			GridBagConstraints gbc_radioButtonGiorni = new GridBagConstraints();
			gbc_radioButtonGiorni.gridx = 0;
			gbc_radioButtonGiorni.anchor = GridBagConstraints.WEST;
			gbc_radioButtonGiorni.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonGiorni.gridy = 3;
			panelCenter.add(getRadioButtonGiorni(), gbc_radioButtonGiorni);

			GridBagConstraints gbc_textFieldGiorni = new GridBagConstraints();
			gbc_textFieldGiorni.fill = GridBagConstraints.NONE;
			gbc_textFieldGiorni.gridy = 3;
			gbc_textFieldGiorni.weightx = 0.0;
			gbc_textFieldGiorni.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldGiorni.anchor = GridBagConstraints.WEST;
			gbc_textFieldGiorni.gridx = 1;
			panelCenter.add(getTextFieldGiorni(), gbc_textFieldGiorni);

			MyLabel labelNumLav = new MyLabel("Numero lavoratori");
			GridBagConstraints gbc_labelNumLav = new GridBagConstraints();
			gbc_labelNumLav.gridx = 0;
			gbc_labelNumLav.insets = new Insets(5, 10, 5, 10);
			gbc_labelNumLav.anchor = GridBagConstraints.WEST;
			gbc_labelNumLav.gridy = 4;
			panelCenter.add(labelNumLav, gbc_labelNumLav);

			GridBagConstraints gbc_textFieldNumLav = new GridBagConstraints();
			gbc_textFieldNumLav.fill = GridBagConstraints.NONE;
			gbc_textFieldNumLav.gridy = 4;
			gbc_textFieldNumLav.weightx = 0.0;
			gbc_textFieldNumLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldNumLav.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldNumLav.gridx = 1;
			panelCenter.add(getTextFieldNumLav(), gbc_textFieldNumLav);

			MyLabel labelRetrib = new MyLabel("Retribuzione");
			GridBagConstraints gbc_labelRetrib = new GridBagConstraints();
			gbc_labelRetrib.gridx = 0;
			gbc_labelRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelRetrib.gridy = 5;
			panelCenter.add(labelRetrib, gbc_labelRetrib);

			GridBagConstraints gbc_textFieldRetrib = new GridBagConstraints();
			gbc_textFieldRetrib.fill = GridBagConstraints.NONE;
			gbc_textFieldRetrib.gridy = 5;
			gbc_textFieldRetrib.weightx = 0.0;
			gbc_textFieldRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRetrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldRetrib.gridx = 1;
			panelCenter.add(getTextFieldRetrib(), gbc_textFieldRetrib);

			MyLabel labelSommeDebito = new MyLabel("Somme a debito");
			GridBagConstraints gbc_labelSommeDebito = new GridBagConstraints();
			gbc_labelSommeDebito.gridx = 0;
			gbc_labelSommeDebito.insets = new Insets(5, 10, 10, 10);
			gbc_labelSommeDebito.anchor = GridBagConstraints.WEST;
			gbc_labelSommeDebito.gridy = 6;
			panelCenter.add(labelSommeDebito, gbc_labelSommeDebito);

			GridBagConstraints gbc_textFieldSommeDebito = new GridBagConstraints();
			gbc_textFieldSommeDebito.fill = GridBagConstraints.NONE;
			gbc_textFieldSommeDebito.gridy = 6;
			gbc_textFieldSommeDebito.weightx = 0.0;
			gbc_textFieldSommeDebito.anchor = GridBagConstraints.WEST;
			gbc_textFieldSommeDebito.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldSommeDebito.gridx = 1;
			panelCenter.add(getTextFieldSommeDebito(), gbc_textFieldSommeDebito);
		}
		return panelCenter;
	}

	private MyRadioButton getRadioButtonMese() {
		if (radioButtonMese == null) {
			radioButtonMese = new MyRadioButton("Mese");
			// Joining the group here keeps the three options mutually exclusive for the whole life
			// of the panel.
			bg.add(radioButtonMese);
		}
		return radioButtonMese;
	}
		
	private MyRadioButton getRadioButtonOre() {
		if (radioButtonOre == null) {
			radioButtonOre = new MyRadioButton("Ore");
			bg.add(radioButtonOre);
		}
		return radioButtonOre;
	}
	
	private MyRadioButton getRadioButtonGiorni() {		
		if (radioButtonGiorni  == null) {
			radioButtonGiorni  = new MyRadioButton("Giorni");
			bg.add(radioButtonGiorni);
		}
		return radioButtonGiorni ;
	}
		
	private ComboBoxDaCausaleadebito getComboBoxCausale(){
		if (comboBoxCausale == null){
			comboBoxCausale = new ComboBoxDaCausaleadebito();
			// enableFields never touches this combo, so it stays disabled even while a record is
			// being edited, and save never reads it back.
			comboBoxCausale.setEnabled(false); // questo campo non e' modificabile.
		}
		return comboBoxCausale;
	}

	private DecimalFormattedTextField getTextFieldOre() {
		if (textFieldOre == null) {
			textFieldOre = new DecimalFormattedTextField();
		}
		return textFieldOre;
	}

	private DecimalFormattedTextField getTextFieldGiorni() {
		if (textFieldGiorni == null) {
			textFieldGiorni = new DecimalFormattedTextField();
		}
		return textFieldGiorni;
	}

	private IntegerFormattedTextField getTextFieldNumLav() {
		if (textFieldNumLav == null) {
			textFieldNumLav = new IntegerFormattedTextField();
			textFieldNumLav.setToolTipText("Numero totale di lavoratori cui la contribuzione si riferisce");
		}
		return textFieldNumLav;
	}

	private CurrencyFormattedTextField getTextFieldRetrib() {
		if (textFieldRetrib == null) {
			textFieldRetrib = new CurrencyFormattedTextField();
		}
		return textFieldRetrib;
	}

	private CurrencyFormattedTextField getTextFieldSommeDebito() {
		if (textFieldSommeDebito == null) {
			textFieldSommeDebito = new CurrencyFormattedTextField();
		}
		return textFieldSommeDebito;
	}

	/**
	 * Returns the form to a blank state: empty inputs, month selected and the default title.
	 * updateFields relies on this, so no values from a previously shown record remain.
	 */
	protected void clearFields(){
		getComboBoxCausale().reset();
		getTextFieldOre().clear();
		getTextFieldGiorni().clear();
		getTextFieldNumLav().clear();
		getTextFieldRetrib().clear();
		getTextFieldSommeDebito().clear();
		getRadioButtonMese().setSelected(true); // default...
		getRadioButtonOre().setSelected(false); // default...
		getRadioButtonGiorni().setSelected(false); // default...
		setTitle(DEFAULT_TITLE);
	}

	/**
	 * Switches every editable widget on or off together; the causale combo is left out so it stays
	 * read-only.
	 */
	protected void enableFields(boolean b){
		getTextFieldOre().setEnabled(b);
		getTextFieldGiorni().setEnabled(b);
		getTextFieldNumLav().setEnabled(b);
		getTextFieldRetrib().setEnabled(b);
		getTextFieldSommeDebito().setEnabled(b);
		getRadioButtonMese().setEnabled(b);
		getRadioButtonOre().setEnabled(b);
		getRadioButtonGiorni().setEnabled(b);
	}

	@Override
	public void updateFields(){

		// This can be null when the parent has no current record; the form is then left blank,
		// disabled and set to month.
		DaAltrepartiteadebito altrePartDeb = panelParent.getDaAltrepartiteadebito();

		// Clearing first matters, because the branches below fill only the field of the chosen
		// basis; without it, a stale hours or days value could stay visible.
		clearFields();
		enableFields( altrePartDeb != null);
		if (altrePartDeb != null){
			// The title shows the record's own text; clearFields puts the plain title back when
			// the form is emptied.
			setTitle(DEFAULT_TITLE + " - " + altrePartDeb.toString());
			getComboBoxCausale().setDaCausaleadebito(altrePartDeb.getToDaCausaleADebito());
			getTextFieldSommeDebito().setBigDecimal(altrePartDeb.getSommaadebito());
			// The worker count is held as a short on the record, so it is moved through the
			// field's short accessors here and in save.
			getTextFieldNumLav().setShort(altrePartDeb.getNumdip());
			getTextFieldRetrib().setBigDecimal(altrePartDeb.getRetribuzione());
			final BigDecimal numOre = altrePartDeb.getNumore();
			final BigDecimal numGg = altrePartDeb.getNumgg();
			// Hours take precedence over days. For example, numOre 8 and numGg 2 select Ore and
			// show only the 8, leaving the days field empty. When neither value is greater than
			// zero, month is selected.
			if (MathUtils.isGreaterThanZero(numOre)){
				getRadioButtonOre().setSelected(true); 
				getTextFieldOre().setBigDecimal(numOre);
			} else if (MathUtils.isGreaterThanZero(numGg)){
				getRadioButtonGiorni().setSelected(true);
				getTextFieldGiorni().setBigDecimal(numGg);				
			} else {
				getRadioButtonMese().setSelected(true); // default...
			}		
		}

	}

	@Override
	public void save(){

		// With no current record, nothing is written, committed or refreshed.
		DaAltrepartiteadebito altrePartDeb = panelParent.getDaAltrepartiteadebito();

		if (altrePartDeb != null){

			// Il campo 'causale' non e' modificabile. Non occorre impostarlo nuovamente.
			altrePartDeb.setSommaadebito(getTextFieldSommeDebito().getBigDecimal());
			altrePartDeb.setNumdip(getTextFieldNumLav().getShort());
			altrePartDeb.setRetribuzione(getTextFieldRetrib().getBigDecimal());
			// Only the value for the selected basis is kept and the other is set to null; month
			// nulls both. For example, Giorni selected with 3 in the days field and 5 left in the
			// hours field stores numgg 3 and numore null.
			if (getRadioButtonOre().isSelected()){
				altrePartDeb.setNumore(getTextFieldOre().getBigDecimal());
				altrePartDeb.setNumgg(null);
			} else if (getRadioButtonGiorni().isSelected()){
				altrePartDeb.setNumgg(getTextFieldGiorni().getBigDecimal());
				altrePartDeb.setNumore(null);
			} else {
				altrePartDeb.setNumore(null);
				altrePartDeb.setNumgg(null);
			}

			// The commit runs only after every setter above, so all edited values are saved
			// together; the parent table is then refreshed so its rows show them.
			CayennePoConnection.myCommit(JOptionPane.YES_OPTION);
			panelParent.updateTable();
		}
	}

}
