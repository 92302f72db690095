/*
 * Swing panel titled "Altro" that shows the contract and schedule data of a Posizionesubordinato
 * and lets the user change only the contractual part-time percentage. Each widget is built lazily
 * by its getter, and getPanelCenter places them all in a four-column grid, including a nested
 * panel for the Appalto combo. updateFields always calls clearFields first and then fills the
 * widgets from the position, so nothing from the previously shown position survives. save writes
 * back a single value, and only when the "Part-time contrattuale" check box is selected, which in
 * turn requires the user to confirm a warning.
 */
package it.galrodor.paghe.gui.subordinato.posizione;

import it.galrodor.paghe.logic.anagrafica.Appalto;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.comboboxes.ComboBoxAppalto;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyCheckBoxReadOnly;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

/**
 * Most widgets are read-only or disabled. The contractual part-time field is the only one whose
 * value flows back to the model.
 */
public class PanelAltro extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelAppalto = null;
	/**
	 * Gates both the enabled state of textFieldPartTimeContr and whether save writes its value.
	 */
	private MyCheckBox checkBoxPartTimeContr = null;
	private MyCheckBoxReadOnly checkBoxPartTime = null;
	private IntegerFormattedTextField textFieldMensilita = null;
	private DecimalFormattedTextField textFieldOreSett = null;
	private DecimalFormattedTextField textFieldOrarioContr = null;
	private DecimalFormattedTextField textFieldOrarioLav = null;
	private PercentFormattedTextField textFieldPartTimeMese = null;
	private PercentFormattedTextField textFieldPartTimeContr = null;
	private MyCheckBox checkBoxRichCancUniemens = null;
	private ComboBoxAppalto comboBoxAppalto = null;

	/**
	 * Building panelCenter calls every widget getter, so all fields exist once the constructor
	 * returns.
	 */
	public PanelAltro() {
		super();
		this.setTitle("Altro");
		this.addPanel(getPanelCenter());
	}

	/**
	 * This method initializes panelCenter
	 * 
	 * @return it.galrodor.swing.components.panels.MyPanelBase
	 */
	private MyPanelBase getPanelCenter() {
		// The null check makes repeated calls return the same panel, so the components are added
		// to it only once.
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());
			// Layout: columns 0 and 2 hold labels or check boxes and columns 1 and 3 hold values.
			// Row 0 has weekly hours and contractual schedule, row 1 has working schedule and
			// mensilità, and row 2 has the part-time flag and the monthly part-time. Row 3 has the
			// contractual part-time box and field, row 4 the Appalto panel, and row 5 the
			// cancellation flag.
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.insets = new Insets(5, 10, 5, 0);
			gridBagConstraints51.gridy = 3;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints(); // Orario di lavoro
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.insets = new Insets(5, 10, 5, 0);
			gridBagConstraints21.gridy = 1;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints(); // Orario di lavoro
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.fill = GridBagConstraints.NONE;
			gridBagConstraints20.gridy = 1;
			gridBagConstraints20.weightx = 0.0;
			gridBagConstraints20.insets = new Insets(5, 10, 5, 0);
			gridBagConstraints20.gridx = 1;
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints(); // Part time contrattuale
			gridBagConstraints35.anchor = GridBagConstraints.WEST;
			gridBagConstraints35.fill = GridBagConstraints.NONE;
			gridBagConstraints35.gridy = 3;
			gridBagConstraints35.weightx = 0.0;
			gridBagConstraints35.insets = new Insets(5, 10, 5, 0);
			gridBagConstraints35.gridx = 1;
			// Row 0 constraints use a top inset of 10 instead of 5, adding space above the first
			// row.
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.insets = new Insets(10, 10, 5, 0);
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(5, 10, 5, 0);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 2;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.fill = GridBagConstraints.NONE;
			gridBagConstraints24.gridy = 0;
			gridBagConstraints24.weightx = 0.0;
			gridBagConstraints24.insets = new Insets(10, 10, 5, 0);
			gridBagConstraints24.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(10, 10, 5, 0);
			gridBagConstraints2.gridy = 0;
			// Each component gets its own constraints object with an explicit gridx and gridy, so
			// the order of the add calls does not affect where things appear.
			MyLabel labelOrarioContr = new MyLabel("Orario contrattuale");
			this.panelCenter.add(labelOrarioContr, gridBagConstraints2);
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.anchor = GridBagConstraints.WEST;
			gridBagConstraints34.fill = GridBagConstraints.NONE;
			gridBagConstraints34.gridy = 0;
			gridBagConstraints34.weightx = 0.0;
			gridBagConstraints34.insets = new Insets(10, 10, 5, 0);
			gridBagConstraints34.gridx = 3;
			this.panelCenter.add(getTextFieldOrarioContr(), gridBagConstraints34);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(5, 10, 5, 0);
			gridBagConstraints13.gridy = 1;
			MyLabel labelMensilita = new MyLabel("Mensilita (in millesimi)");
			this.panelCenter.add(labelMensilita, gridBagConstraints13);
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.anchor = GridBagConstraints.WEST;
			gridBagConstraints43.fill = GridBagConstraints.NONE;
			gridBagConstraints43.gridy = 1;
			gridBagConstraints43.weightx = 0.0;
			gridBagConstraints43.insets = new Insets(5, 10, 5, 0);
			gridBagConstraints43.gridx = 3;
			this.panelCenter.add(getTextFieldMensilita(), gridBagConstraints43);
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints(); // Part time nel mese
			gridBagConstraints40.gridx = 2;
			gridBagConstraints40.insets = new Insets(5, 10, 5, 0);
			gridBagConstraints40.anchor = GridBagConstraints.WEST;
			gridBagConstraints40.gridy = 2;
			MyLabel labelPartTimeMese = new MyLabel("Part time nel mese");
			this.panelCenter.add(labelPartTimeMese, gridBagConstraints40);
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints(); // Part time nel mese
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.fill = GridBagConstraints.NONE;
			gridBagConstraints41.gridy = 2;
			gridBagConstraints41.weightx = 0.0;
			gridBagConstraints41.insets = new Insets(5, 10, 5, 0);
			gridBagConstraints41.gridx = 3;
			this.panelCenter.add(getTextFieldPartTimeMese(), gridBagConstraints41);
			// These adds use constraints built at the top of the method. Their position comes from
			// those objects, not from this point in the sequence.
			this.panelCenter.add(getTextFieldOreSett(), gridBagConstraints24);
			this.panelCenter.add(getCheckBoxPartTime(), gridBagConstraints);
			MyLabel labelOreSett = new MyLabel("Ore settimana da contratto (in centesimi)");
			this.panelCenter.add(labelOreSett, gridBagConstraints23);
			this.panelCenter.add(getTextFieldPartTimeContr(), gridBagConstraints35); // Part time contrattuale
			this.panelCenter.add(getTextFieldOrarioLav(), gridBagConstraints20); // Orario di lavoro
			MyLabel labelOrarioLav = new MyLabel("Orario di lavoro");
			this.panelCenter.add(labelOrarioLav, gridBagConstraints21); // Orario di lavoro
			this.panelCenter.add(getCheckBoxPartTimeContr(), gridBagConstraints51); // Part time contrattuale
			// Row 4 spans all four columns and fills both directions, so the Appalto panel
			// stretches to the full grid width.
			GridBagConstraints gridBagConstraints24a = new GridBagConstraints();
			gridBagConstraints24a.insets = new Insets(5, 10, 10, 0);
			gridBagConstraints24a.gridwidth = 4;
			gridBagConstraints24a.fill = GridBagConstraints.BOTH;
			gridBagConstraints24a.gridx = 0;
			gridBagConstraints24a.gridy = 4;
			this.panelCenter.add(getPanelAppalto(), gridBagConstraints24a); // Appalto
			// Row 5 also spans four columns and is the last row, hence the extra bottom and right
			// inset.
			GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
			gridBagConstraints53.gridx = 0;
			gridBagConstraints53.insets = new Insets(5, 10, 10, 10);
			gridBagConstraints53.anchor = GridBagConstraints.WEST;
			gridBagConstraints53.gridwidth = 4;
			gridBagConstraints53.gridy = 5;
			this.panelCenter.add(getCheckBoxRichCancUniemens(), gridBagConstraints53); // (flag Richiesta cancellazione da Emens -
				// checkBoxRichCancUniemens)
		}
		return this.panelCenter;
	}

	/**
	 * This method initializes textFieldMensilita
	 * 
	 * @return it.galrodor.swing.element.textfield.IntegerFormattedTextField
	 */
	private IntegerFormattedTextField getTextFieldMensilita() {
		// Display only. The label states the value is in thousandths, and updateFields copies it
		// unchanged from the contract coefficient.
		if (this.textFieldMensilita == null) {
			this.textFieldMensilita = new IntegerFormattedTextField();			
			this.textFieldMensilita.setEditable(false);
		}
		return this.textFieldMensilita;
	}


	/**
	 * This method initializes textFieldOrarioContr
	 * 
	 * @return it.galrodor.swing.element.textfield.DecimalFormattedTextField
	 */
	private DecimalFormattedTextField getTextFieldOrarioContr() {
		if (this.textFieldOrarioContr == null) {
			this.textFieldOrarioContr = new DecimalFormattedTextField();
			this.textFieldOrarioContr.setEditable(false);
			// The tooltip tells the user the figure refers to the corresponding full-time worker.
			final String txt = "Valore riferito al corrispondente lavoratore full-time";
			this.textFieldOrarioContr.setToolTipText(txt);
		}
		return this.textFieldOrarioContr;
	}

	/**
	 * This method initializes textFieldOrarioLav
	 * 
	 * @return it.galrodor.swing.element.textfield.DecimalFormattedTextField
	 */
	private DecimalFormattedTextField getTextFieldOrarioLav() {
		// Shows the weekly hours of the position's Orario, or stays empty when the position has
		// none.
		if (this.textFieldOrarioLav == null) {
			this.textFieldOrarioLav = new DecimalFormattedTextField();
			this.textFieldOrarioLav.setEditable(false);
		}
		return this.textFieldOrarioLav;
	}
	
	/**
	 * This method initializes textFieldOreSett
	 * 
	 * @return it.galrodor.swing.element.textfield.DecimalFormattedTextField
	 */
	private DecimalFormattedTextField getTextFieldOreSett() {
		// Filled from the coefficient's weekly hours, which the label says are in hundredths.
		if (this.textFieldOreSett == null) {
			this.textFieldOreSett = new DecimalFormattedTextField();
			this.textFieldOreSett.setEditable(false);
		}
		return this.textFieldOreSett;
	}

	/**
	 * Reflects the part-time flag of the position's second INPS qualification. The read-only box
	 * type keeps the user from toggling it.
	 */
	private MyCheckBoxReadOnly getCheckBoxPartTime() {
		if (checkBoxPartTime == null) {
			checkBoxPartTime = new MyCheckBoxReadOnly("Part time");
		}
		return checkBoxPartTime;
	}

	/**
	 * Shows the position's monthly part-time percentage and is never written back by save.
	 */
	private PercentFormattedTextField getTextFieldPartTimeMese() {
		if (textFieldPartTimeMese == null) {
			textFieldPartTimeMese = new PercentFormattedTextField();
			textFieldPartTimeMese.setEditable(false);
		}
		return textFieldPartTimeMese;
	}

	/**
	 * The tooltip explains that the value follows the contract in force in the month, not the
	 * hours worked. For example, a vertical part-time of six months full-time and six months
	 * absent gives 50% on every position.
	 */
	private PercentFormattedTextField getTextFieldPartTimeContr() {
		if (textFieldPartTimeContr == null) {
			textFieldPartTimeContr = new PercentFormattedTextField();
			final String txt = "Tale valore non \u00e8 riferito all'orario svolto nel singolo mese in cui viene espresso bens\u00ec al contratto vigente in quel mese: nel caso quindi di part-time verticale che preveda sei mesi a tempo pieno e sei mesi di assenza sar\u00e0" +
					" indicato su tutte le posizioni il valore pari al 50 %.";
			textFieldPartTimeContr.setToolTipText(txt);
			// Starts disabled rather than merely non-editable, because the check box listener
			// toggles exactly this enabled state.
			textFieldPartTimeContr.setEnabled(false);		
		}
		return textFieldPartTimeContr;
	}
	
	private MyCheckBox getCheckBoxPartTimeContr() {
		if (checkBoxPartTimeContr == null) {
			checkBoxPartTimeContr = new MyCheckBox("Part-time contrattuale");
			// Each click re-evaluates the gate. A confirmed check enables the field. A declined
			// confirmation or an uncheck disables it. The typed value stays in the field, but save
			// ignores it while the box is unchecked.
			checkBoxPartTimeContr.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {	
					final boolean b = warnOnCheckSelection(checkBoxPartTimeContr);
					getTextFieldPartTimeContr().setEnabled(b);
				}
			});			
		}
		return checkBoxPartTimeContr;
	}

	/**
	 * Disabled, so it only displays the cancellation request flag taken from the
	 * Posizionelavoratore.
	 */
	private MyCheckBox getCheckBoxRichCancUniemens() {
		if (checkBoxRichCancUniemens == null) {
			checkBoxRichCancUniemens = new MyCheckBox("Richiesta cancellazione da flusso Emens");
			checkBoxRichCancUniemens.setEnabled(false);
		}
		return checkBoxRichCancUniemens;
	}

	/**
	 * Chiede conferma prima di consentire la modifica; se l'utente rifiuta la casella viene deselezionata.
	 */
	private boolean warnOnCheckSelection(MyCheckBox checkBox) {		
		// Returns true only when the box is selected and the user confirms. Unchecking returns
		// false without showing any dialog.
		final boolean b1 = checkBox.isSelected(); 
		boolean b2 = false;
		if (b1) {
			final String msg = "Attenzione, modificare questo valore solo in presenza di errori " + Consts.NEW_LINE +
					"oppure in caso di assunzione/cessazione del rapporto di lavoro intercorsa durante il mese" + Consts.NEW_LINE +
					"Continuare ?";
			// The user's answer decides the result. On refusal the box is unchecked again, so its
			// state matches the disabled field.
			b2 = Global.showConfirm(msg);
			if (!b2){
				checkBox.setSelected(false);
			}
		}
		return b2;
	}

	protected void enableFields(boolean b) {
	}

	/**
	 * Also disables the contractual part-time field, so every newly loaded position starts with
	 * the edit gate closed.
	 */
	protected void clearFields() {
		getComboBoxAppalto().reset();
		getTextFieldOreSett().clear();
		getTextFieldMensilita().clear();
		getCheckBoxPartTime().setSelected(false);
		getCheckBoxPartTimeContr().setSelected(false);
		getTextFieldPartTimeContr().setEnabled(false);		
		getTextFieldOrarioContr().clear();
		getTextFieldPartTimeContr().clear();
		getTextFieldOrarioLav().clear();
		getTextFieldPartTimeMese().clear();
		getCheckBoxRichCancUniemens().setSelected(false);
	}

	/**
	 * Populates the panel from posSub. With null, the panel is left cleared and nothing else
	 * happens.
	 */
	protected void updateFields(Posizionesubordinato posSub) {

		this.clearFields();
		this.enableFields(posSub != null);

		if (posSub != null) {

			// The contract is looked up from the position's company and its appalto id, then shown
			// in the disabled combo.
			final Appalto appalto = Appalto.get(posSub.getToImpresa_2(), posSub.getIdappalto());
			getComboBoxAppalto().setAppalto(appalto);

			final Subordinato sub = posSub.getToSubordinato();
			// Without a Subordinato the contract, schedule and part-time fields stay empty. The
			// appalto and the cancellation flag are still filled.
			if (sub != null) {
				InpsQualifica2 q2 = posSub.getToInpsQualifica2();
				boolean pt = false;
				// A missing second qualification leaves the part-time flag false. If the first
				// qualification marks Q2 and Q3 as mandatory, the exception stops the update,
				// leaving only the appalto shown.
				if (q2 != null) {
					pt = q2.isPartTime();
				}else{
					if (posSub.getToInpsQualifica1().isQ2eQ3Oblligatori()){
						throw new RuntimeException("Qualifica 2 non pu\u00f2 essere nullo");
					}
				}

				BigDecimal orario_contratt = null;

				getCheckBoxPartTime().setSelected(pt);
				Contrattocoefficiente coeff = posSub.getToContrattocoefficiente();
				// Without a coefficient, weekly hours, mensilità and the contractual schedule all
				// stay empty, since orario_contratt remains null.
				if (coeff != null) {
					getTextFieldOreSett().setBigDecimal(coeff.getOresettimana());
					getTextFieldMensilita().setInteger(coeff.getMensilita1000());
					coeff = posSub.getToContrattocoefficiente();
					// The contractual schedule is the same weekly-hours value, so the "Orario
					// contrattuale" field repeats the row 0 figure.
					orario_contratt = coeff.getOresettimana();
				}	

				// Both percentages are read as stored on the position; this panel computes
				// neither.
				final BigDecimal ptContratt = posSub.getParttimecontratto();  // Riferito al contratto del corrente mese
				final BigDecimal ptMese = posSub.getParttimeorario();         // Riferito all'orario settimanale di lavoro nel corrente mese

				getTextFieldOrarioContr().setBigDecimal(orario_contratt);
				BigDecimal orarioLav = null;
				final Orario orario = posSub.getOrario();
				if (orario != null) {
					orarioLav = orario.getOresettimana();
				}
				// Only ptContratt can later be edited and saved; ptMese is display only.
				getTextFieldPartTimeContr().setBigDecimal(ptContratt);
				getTextFieldOrarioLav().setBigDecimal(orarioLav);
				getTextFieldPartTimeMese().setBigDecimal(ptMese);
				
			}

			// The cancellation flag is set whether or not a Subordinato exists, converting the
			// stored value to a boolean with Conversion.toBoolean.
			final Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
			getCheckBoxRichCancUniemens().setSelected(Conversion.toBoolean(posLav.getRichiestacancellazione()));

		}
	}

	/**
	 * Writes back only the contractual part-time percentage. A null position is ignored, and with
	 * the box unchecked the position keeps its current value.
	 */
	public void save(Posizionesubordinato posSub) {
		if (posSub != null) {
			if (getCheckBoxPartTimeContr().isSelected()) { // il part time contrattuale viene salvato solo se la relativa casella è selezionata
				final BigDecimal ptContratto = getTextFieldPartTimeContr().getBigDecimal();
				posSub.setParttimecontratto(ptContratto);
			}
		}
	}

	/**
	 * This method initializes panelAppalto	
	 * 	
	 * @return it.galrodor.swing.components.panels.MyPanelBase	
	 */
	private MyPanelBase getPanelAppalto() {
		// Nested titled panel: the label is right-aligned in column 0 and the combo stretches
		// horizontally in column 1.
		if (panelAppalto == null) {
			panelAppalto = new MyPanelBase();
			panelAppalto.setBorderTitle("Appalto");
			panelAppalto.setLayout(new GridBagLayout());
						
			GridBagConstraints gridBagConstraints35a = new GridBagConstraints();			
			gridBagConstraints35a.anchor = GridBagConstraints.EAST;
			gridBagConstraints35a.gridy = 0;		
			gridBagConstraints35a.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints35a.gridx = 0;
			MyLabel labelAppalto = new MyLabel("Appalto");
			panelAppalto.add(labelAppalto, gridBagConstraints35a);
			
			GridBagConstraints gridBagConstraints24a = new GridBagConstraints();
			gridBagConstraints24a.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints24a.gridy = 0;
			gridBagConstraints24a.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints24a.gridx = 1;						
			panelAppalto.add(getComboBoxAppalto(), gridBagConstraints24a);
		}
		return panelAppalto;
	}

	/**
	 * Disabled, so the user cannot change the appalto. updateFields sets it with setAppalto and
	 * clearFields resets it.
	 */
	private ComboBoxAppalto getComboBoxAppalto() {
		if (comboBoxAppalto == null) {
			comboBoxAppalto = new ComboBoxAppalto();
			comboBoxAppalto.setEnabled(false);
		}
		return comboBoxAppalto;
	}

}
