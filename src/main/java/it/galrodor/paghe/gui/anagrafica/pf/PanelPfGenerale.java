/*
 * Builds the "Anagrafica" form for a natural person: a titled panel whose grid holds labels, text
 * fields, a date picker and combo boxes for the code, name, tax code, sex, marital status, birth
 * data and citizenship. updateFields loads a Personafisica into the widgets after clearing and
 * disabling them, and save copies the widget values back into a given Personafisica. Every widget
 * is built lazily by its getter, so all access goes through the getters and each widget exists
 * once. Combo listeners keep dependent state in step: the province reloads the municipality list,
 * the birth state enables or clears province and municipality, and the citizenship tells the
 * parent PanelPfDett whether to show the extra-CE tab.
 */
package it.galrodor.paghe.gui.anagrafica.pf;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sesso;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.swing.components.comboboxes.ComboBoxComune;
import it.galrodor.swing.components.comboboxes.ComboBoxProvincia;
import it.galrodor.swing.components.comboboxes.ComboBoxSesso;
import it.galrodor.swing.components.comboboxes.ComboBoxStatocivile;
import it.galrodor.swing.components.comboboxes.ComboBoxStatoestero;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.evolution.UTextFieldCf;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelPfGenerale extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyTextField textFieldCodAnag = null;
	private MyTextField textFieldNome = null;
	private MyTextField textFieldCognome = null;
	private MyDatePicker datePickerDataNascita = null;
	private UTextFieldCf textFieldCf = null;
	private ComboBoxSesso comboSesso = null;
	private ComboBoxProvincia comboBoxProvinciaNascita = null;
	private ComboBoxStatocivile comboBoxStatoCivile = null;
	private ComboBoxComune comboBoxComuneNascita = null;
	private ComboBoxStatoestero comboBoxStatoCittadinanza = null;
	private ComboBoxStatoestero comboBoxStatoNascita = null;
	/**
	 * Parent detail panel, used only by updateCittadinanza to show or hide the extra-CE tab; it is
	 * dereferenced without a null check.
	 */
	private PanelPfDett panelParent = null;

	/**
	 * Create the panel.
	 */
	public PanelPfGenerale(PanelPfDett panelParent) {
		// Stored before the grid is built, because the citizenship listener created inside
		// getPanelCenter calls updateCittadinanza, which reads this field.
		this.panelParent = panelParent;
		setTitle("Anagrafica");
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagConstraints gbcSpare = new java.awt.GridBagConstraints();
			gbcSpare.fill = java.awt.GridBagConstraints.NONE;
			gbcSpare.gridy = 6;
			gbcSpare.weightx = 0.0;
			gbcSpare.insets = new java.awt.Insets(5, 0, 5, 0);
			gbcSpare.anchor = java.awt.GridBagConstraints.WEST;
			gbcSpare.gridx = 1;
			// The constructor arguments place this at column 2, row 4, but the two assignments
			// below move it to column 1, row 5, beside the citizenship label in the last row.
			GridBagConstraints gbc_comboBoxStatoCittadinanza = new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0);
			gbc_comboBoxStatoCittadinanza.gridx = 1;
			gbc_comboBoxStatoCittadinanza.gridy = 5;
			GridBagConstraints gbc_labelCittadinanza = new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0);
			gbc_labelCittadinanza.gridx = 0;
			gbc_labelCittadinanza.gridy = 5;
			GridBagConstraints gbc_labelStatoNascita = new GridBagConstraints();
			gbc_labelStatoNascita.gridx = 2;
			gbc_labelStatoNascita.anchor = GridBagConstraints.WEST;
			gbc_labelStatoNascita.insets = new Insets(5, 10, 5, 10);
			gbc_labelStatoNascita.gridy = 3;
			GridBagConstraints gbc_comboBoxStatoNascita = new GridBagConstraints();
			gbc_comboBoxStatoNascita.fill = GridBagConstraints.NONE;
			gbc_comboBoxStatoNascita.gridy = 3;
			gbc_comboBoxStatoNascita.weightx = 0.0;
			gbc_comboBoxStatoNascita.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxStatoNascita.anchor = GridBagConstraints.WEST;
			gbc_comboBoxStatoNascita.gridx = 3;
			GridBagConstraints gbcSpare2 = new java.awt.GridBagConstraints();
			gbcSpare2.fill = java.awt.GridBagConstraints.NONE;
			gbcSpare2.gridy = 4;
			gbcSpare2.weightx = 0.0;
			gbcSpare2.anchor = java.awt.GridBagConstraints.WEST;
			gbcSpare2.insets = new java.awt.Insets(5, 0, 5, 0);
			gbcSpare2.gridx = 3;
			// Fill is passed as HORIZONTAL and then overridden to NONE, so the label keeps its
			// preferred width like the other labels.
			GridBagConstraints gbc_labelCodAnag = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 10), 0, 0);
			gbc_labelCodAnag.fill = GridBagConstraints.NONE;
			// Constructed at column 6 and then moved to column 1, row 3, so the picker sits in the
			// field column next to its label.
			GridBagConstraints gbc_datePickerDataNascita = new GridBagConstraints(6, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_datePickerDataNascita.gridx = 1;
			// The left inset of 20 set here is replaced below by 10, matching the other labels in
			// column 0.
			GridBagConstraints gbc_labelDataNascita = new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 5, 10), 0, 0);
			gbc_labelDataNascita.gridx = 0;
			gbc_labelDataNascita.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_comboBoxComuneNascita = new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_labelComuneNascita = new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_comboBoxProvinciaNascita = new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_labelProvNascita = new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbcSpare3 = new java.awt.GridBagConstraints();
			gbcSpare3.gridx = 2;
			gbcSpare3.anchor = java.awt.GridBagConstraints.WEST;
			gbcSpare3.insets = new java.awt.Insets(5, 0, 5, 10);
			gbcSpare3.gridwidth = 2;
			gbcSpare3.gridy = 4;
			// Effective grid is four columns (label, field, label, field) over six rows: 0 code
			// and tax code, 1 name and surname, 2 sex and marital status, 3 birth date and birth
			// state, 4 birth province and municipality, 5 citizenship.
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			panelCenter.setEnabled(true);

			MyLabel labelCodAnag = new MyLabel("Codice anagrafica");
			panelCenter.add(labelCodAnag, gbc_labelCodAnag);
			MyLabel labelProvNascita = new MyLabel("Provincia di nascita");
			panelCenter.add(labelProvNascita, gbc_labelProvNascita);
			MyLabel labelCittadinanza = new MyLabel("Cittadinanza");
			panelCenter.add(labelCittadinanza, gbc_labelCittadinanza);
			MyLabel labelSesso = new MyLabel("Sesso");
			panelCenter.add(labelSesso, new java.awt.GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 10, 5, 10), 0, 0));
			MyLabel labelNome = new MyLabel("Nome");
			panelCenter.add(labelNome, new java.awt.GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 10, 5, 10), 0, 0));
			MyLabel labelCf = new MyLabel("Codice fiscale");
			panelCenter.add(labelCf, new java.awt.GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.WEST, new java.awt.Insets(10, 10, 5, 10), 0, 0));
			MyLabel labelCognome = new MyLabel("Cognome");
			panelCenter.add(labelCognome, new java.awt.GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 10, 5, 10), 0, 0));
			MyLabel labelStatoCivile = new MyLabel("Stato civile");
			panelCenter.add(labelStatoCivile, new java.awt.GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 10, 5, 10), 0, 0));
			MyLabel labelDataNascita = new MyLabel("Data di nascita");
			panelCenter.add(labelDataNascita, gbc_labelDataNascita);
			MyLabel labelComuneNascita = new MyLabel("Comune di nascita");
			panelCenter.add(labelComuneNascita, gbc_labelComuneNascita);

			panelCenter.add(getTextFieldCodAnag(), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(getTextFieldNome(), new java.awt.GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 10, 5, 10), 0, 0));
			panelCenter.add(getTextFieldCf(), new java.awt.GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(getJTextFieldCogome(), new java.awt.GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 10, 5, 10), 0, 0));
			panelCenter.add(getDatePickerDataNascita(), gbc_datePickerDataNascita);
			panelCenter.add(getComboSesso(), new java.awt.GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 10, 5, 10), 0, 0));
			panelCenter.add(getComboBoxStatoCittadinanza(), gbc_comboBoxStatoCittadinanza);
			panelCenter.add(getComboBoxProvinciaNascita(), gbc_comboBoxProvinciaNascita);
			panelCenter.add(getComboBoxStatoCivile(), new java.awt.GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 10, 5, 10), 0, 0));
			panelCenter.add(getComboBoxComuneNascita(), gbc_comboBoxComuneNascita);
			panelCenter.add(getComboBoxStatoNascita(), gbc_comboBoxStatoNascita);
			MyLabel labelStatoNascita = new MyLabel("Stato di nascita");
			panelCenter.add(labelStatoNascita, gbc_labelStatoNascita);
		}
		return panelCenter;
	}

	/**
	 * Text fields and date are emptied, the sex, province and marital status combos are reset and
	 * the municipality list is emptied. The birth state goes back to Italy instead of being
	 * blanked, so a new record starts with province and municipality relevant.
	 */
	public void clearFields() {
		getTextFieldCodAnag().clear();
		getTextFieldNome().clear();
		getJTextFieldCogome().clear();
		getTextFieldCf().clear();
		getDatePickerDataNascita().clear();
		getComboSesso().reset();
		getComboBoxProvinciaNascita().reset();
		getComboBoxComuneNascita().clear2();
		getComboBoxStatoNascita().setStatoestero(Statoestero.getItalia());
		getComboBoxStatoCivile().reset();
	}

	/**
	 * The code field is not touched here because its getter makes it non-editable for good.
	 */
	public void enableFields(boolean enabled) {
		getTextFieldNome().setEnabled(enabled);
		getJTextFieldCogome().setEnabled(enabled);
		getTextFieldCf().setEnabled(enabled);
		getDatePickerDataNascita().setEnabled(enabled);
		getComboSesso().setEnabled(enabled);
		getComboBoxStatoCittadinanza().setEnabled(enabled);
		getComboBoxProvinciaNascita().setEnabled(enabled);
		getComboBoxStatoNascita().setEnabled(enabled);
		getComboBoxStatoCivile().setEnabled(enabled);
		// When enabling, the municipality combo keeps its current state; updateStato is what turns
		// it on, and only when the birth state is Italy.
		if (!enabled) {
			getComboBoxComuneNascita().setEnabled(enabled); // Un combo vuoto deve apparire disabilitato
		}
	}

	/**
	 * Clearing and disabling first means a null record leaves an empty, disabled form. With a
	 * record the fields are re-enabled and then filled, so no value from a previously shown person
	 * survives.
	 */
	public void updateFields(Personafisica pf) {
		clearFields();
		enableFields(false);
		if (pf != null) {
			enableFields(true);
			// Assumes the record has a linked anagrafica with a non-null id; either being null
			// throws here.
			getTextFieldCodAnag().setText(pf.getToAnagrafica().getIdanagrafica().toString());
			getTextFieldNome().setText(pf.getNome());
			getJTextFieldCogome().setText(pf.getCognome());
			getTextFieldCf().setTextAndCheck(pf.getCf());
			getDatePickerDataNascita().setDate(pf.getNascitadata());
			getComboSesso().setSesso(pf.getToSesso());
			getComboBoxStatoCittadinanza().setStatoestero(pf.getToCittadinanza());
			// Kept in a local so the same value can be handed to updateStato after every other
			// field is filled.
			Statoestero statoNascita = pf.getToStatoNascita();
			getComboBoxStatoNascita().setStatoestero(pf.getToStatoNascita());
			Comune comune = pf.getToComuneNascita();
			// With no municipality (for example a person born abroad) province and municipality
			// stay as clearFields left them: province reset, list empty.
			if (comune != null) {
				// The province is selected before the municipality so the municipality can be
				// chosen among that province's entries.
				getComboBoxProvinciaNascita().setProvincia(comune.getToProvincia());
				getComboBoxComuneNascita().setComune(comune); // Metto il comune di nascita della persona in quella provincia
			}
			getComboBoxStatoCivile().setStatocivile(pf.getToStatocivile());
			updateCittadinanza(); // Il controllo di ExtraCE è qui in modo che sia ad ogni aggiornamento.
			// Runs last, so a non-Italian birth state disables and clears the province and
			// municipality set just above; for example a stored state of France with a stored
			// municipality ends with both combos empty and disabled.
			updateStato(statoNascita); // idem
		}
	}

	/**
	 * Reads the citizenship from the combo rather than from the record, so it works both after a
	 * load and after a user selection. A null selection gives false and hides the tab; any state
	 * whose isUe is false shows it.
	 */
	protected void updateCittadinanza() { // Mostra la scheda extra CE se la cittadinanza non è UE
		Statoestero statocittadinanza = getComboBoxStatoCittadinanza().getStatoestero();
		boolean extraCe = false;
		if (statocittadinanza != null) {
			if (!statocittadinanza.isUe()) {
				extraCe = true;
			}
		}
		panelParent.showTabExtraCe(extraCe);
	}

	/**
	 * A null state changes nothing, leaving both combos as they were. Italy enables province and
	 * municipality and keeps their selections; any other state disables them and empties them, so
	 * save then writes a null municipality.
	 */
	protected void updateStato(Statoestero stato) {
		boolean italia = false;
		if (stato != null) {
			if (stato.isItalia()) {
				italia = true;
			}
			getComboBoxComuneNascita().setEnabled(italia);
			getComboBoxProvinciaNascita().setEnabled(italia);
			if (!italia) {
				getComboBoxComuneNascita().clear2();
				getComboBoxProvinciaNascita().reset();
			}
		}
	}

	/**
	 * Does nothing for a null record. The code and the province are not written back: the id
	 * belongs to the linked anagrafica, and the province is derived from the municipality when the
	 * record is loaded again.
	 */
	public void save(Personafisica pf) {
		if (pf != null) {
			pf.setNome(getTextFieldNome().getText());
			pf.setCognome(getJTextFieldCogome().getText());
			pf.setCf(getTextFieldCf().getText());
			pf.setNascitadata(getDatePickerDataNascita().getDate());
			Sesso sesso = getComboSesso().getSesso();
			pf.setToSesso(sesso);
			pf.setToCittadinanza(getComboBoxStatoCittadinanza().getStatoestero());
			// May be null when the birth state is not Italy, because updateStato emptied the
			// combo.
			pf.setToComuneNascita(getComboBoxComuneNascita().getComune());
			pf.setToStatoNascita(getComboBoxStatoNascita().getStatoestero());
			pf.setToStatocivile(getComboBoxStatoCivile().getStatocivile());
		}
	}

	private MyTextField getTextFieldCodAnag() {
		if (textFieldCodAnag == null) {
			textFieldCodAnag = new MyTextField();
			// Read-only because the value is the record's identifier, filled only by updateFields.
			textFieldCodAnag.setEditable(false);
		}
		return textFieldCodAnag;
	}

	private MyTextField getTextFieldNome() {
		if (textFieldNome == null) {
			textFieldNome = new MyTextField();
		}
		return textFieldNome;
	}

	private MyTextField getJTextFieldCogome() {
		if (textFieldCognome == null) {
			textFieldCognome = new MyTextField();
		}
		return textFieldCognome;
	}

	private MyDatePicker getDatePickerDataNascita() {
		if (datePickerDataNascita == null) {
			datePickerDataNascita = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerDataNascita;
	}

	private UTextFieldCf getTextFieldCf() {
		if (textFieldCf == null) {
			textFieldCf = new UTextFieldCf();
		}
		return textFieldCf;
	}

	private ComboBoxSesso getComboSesso() {
		if (comboSesso == null) {
			comboSesso = new ComboBoxSesso();
			comboSesso.setRequired(true);
		}
		return comboSesso;
	}

	private ComboBoxStatoestero getComboBoxStatoCittadinanza() {
		if (comboBoxStatoCittadinanza == null) {
			comboBoxStatoCittadinanza = new ComboBoxStatoestero();
			comboBoxStatoCittadinanza.setRequired(true);
			// Re-evaluates the extra-CE tab on every action from this combo, whether from the user
			// or from setStatoestero if that fires one.
			comboBoxStatoCittadinanza.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateCittadinanza();
				}
			});
		}
		return comboBoxStatoCittadinanza;
	}

	private ComboBoxProvincia getComboBoxProvinciaNascita() {
		if (comboBoxProvinciaNascita == null) {
			comboBoxProvinciaNascita = new ComboBoxProvincia();
			comboBoxProvinciaNascita.setRequired(true);
			// Each province change reloads the municipality list from the province now selected,
			// so the municipality must be picked after the province.
			comboBoxProvinciaNascita.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getComboBoxComuneNascita().update(getComboBoxProvinciaNascita());
				}
			});
		}
		return comboBoxProvinciaNascita;
	}

	private ComboBoxStatocivile getComboBoxStatoCivile() {
		if (comboBoxStatoCivile == null) {
			comboBoxStatoCivile = new ComboBoxStatocivile();
			comboBoxStatoCivile.setRequired(true);
		}
		return comboBoxStatoCivile;
	}

	private ComboBoxComune getComboBoxComuneNascita() {
		if (comboBoxComuneNascita == null) {
			comboBoxComuneNascita = new ComboBoxComune();
			comboBoxComuneNascita.setRequired(true);
		}
		return comboBoxComuneNascita;
	}

	private ComboBoxStatoestero getComboBoxStatoNascita() {
		if (comboBoxStatoNascita == null) {
			comboBoxStatoNascita = new ComboBoxStatoestero();
			comboBoxStatoNascita.setRequired(true);
			comboBoxStatoNascita.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Reads the field directly; it is already assigned by the time any action can
					// fire.
					updateStato(comboBoxStatoNascita.getStatoestero());
				}
			});
		}
		return comboBoxStatoNascita;
	}
}
