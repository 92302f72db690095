/*
 * Edits one Contrattoscatto chosen in the owning PanelScatti. updateFields reads the current step
 * and contract detail from the parent, clears the form and fills it. save writes the form back
 * into that same object, commits through CayennePoConnection and asks the parent to refresh its
 * table. Two radio groups drive the form: one picks a flat amount or a percentage increase, the
 * other picks whether the step applies to all workers, to one worker type or to one level. The
 * OnUpdate methods choose radio selections from stored values, while the OnChange methods, run on
 * every radio click, enable only the input that belongs to the selected radio.
 */
package it.galrodor.paghe.gui.contratti.scatti;

import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Contrattoscatto;
import it.galrodor.paghe.logic.paghe.Elementobaseimponibile;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattodettagliolivello;
import it.galrodor.swing.components.comboboxes.ComboBoxElementobaseimponibile;
import it.galrodor.swing.components.comboboxes.ComboBoxTipolavoratore2;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;

/**
 * Detail form for a single step, bound to a parent list panel that owns the selection; the panel
 * keeps no copy of the step between calls.
 */
public class PanelScattiDett extends MyPanelDetail {

	/**
	 * Shown while no step is loaded; clearFields restores it and updateFields replaces it with a
	 * title that names the step.
	 */
	private static final String DEFAULT_TITLE = "Dettaglio scatto";
	
	/**
	 * Source of both the edited step and its contract detail; updateFields and save ask it again
	 * on every call, so a selection change in the parent is picked up on the next call.
	 */
	private PanelScatti panelParent = null;
	private MyPanelBase panelCenter = null;
	private CurrencyFormattedTextField textFieldImpForfett = null;
	private PercentFormattedTextField textFieldMagg = null;
	private IntegerFormattedTextField textFieldFreqMesi = null;
	private MyTextPaneWithScroll textFieldNote = null;
	private MyRadioButton radioButtonImpForfett = null;
	private MyRadioButton radioButtonMagg = null;
	private MyRadioButton radioButtonTuttiLav = null;
	private MyRadioButton radioButtonTipoLav = null;
	private MyRadioButton radioButtonLivello = null;
	private ComboBoxElementobaseimponibile comboBoxMaggRifBase = null;
	private ComboBoxTipolavoratore2 comboBoxTipoLav = null;
	private ComboBoxContrattodettagliolivello comboBoxLivello = null;
	private MyDatePicker datePickerValidoDal = null;

	/**
	 * Create the panel.
	 */
	public PanelScattiDett(PanelScatti panelParent) {
		super();
		this.panelParent = panelParent;
		this.setTitle(DEFAULT_TITLE);

		// The form stays empty after construction because no data is read here; updateFields must
		// be called to fill it.
		this.addPanel(getPanelCenter());

		// Amount and percentage form one group, so selecting one deselects the other; each click
		// runs radioButtonUpdateOnChange to move enablement along.
		ButtonGroup bg = new ButtonGroup();
		bg.add(getRadioButtonImpForfett());
		bg.add(getRadioButtonMagg());

		// Scope group of all workers, level and worker type; each of its buttons runs
		// radioButtonUpdate2OnChange on click.
		ButtonGroup bg2 = new ButtonGroup();
		bg2.add(getRadioButtonTuttiLav());
		bg2.add(getRadioButtonLivello());
		bg2.add(getRadioButtonTipoLav());
	}

	/**
	 * Builds the form once on a GridBagLayout and caches it. Rows from the top are: 0 frequency in
	 * months, 1 flat amount, 2 percentage with its reference base in columns 2 and 3, 3 all
	 * workers, 4 worker type with its combo in columns 2 and 3, 5 level with its combo, and 6
	 * start date plus notes.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagConstraints gbc_comboBoxLivello = new GridBagConstraints();
			gbc_comboBoxLivello.fill = GridBagConstraints.NONE;
			gbc_comboBoxLivello.gridy = 5;
			gbc_comboBoxLivello.weightx = 0.0;
			gbc_comboBoxLivello.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxLivello.anchor = GridBagConstraints.WEST;
			gbc_comboBoxLivello.gridx = 1;

			GridBagConstraints gbc_labelValidoDal = new GridBagConstraints();
			gbc_labelValidoDal.gridx = 0;
			gbc_labelValidoDal.anchor = GridBagConstraints.WEST;
			gbc_labelValidoDal.insets = new Insets(5, 10, 10, 10);
			gbc_labelValidoDal.gridy = 6;
			MyLabel labelValidoDal = new MyLabel("Valido dal");

			GridBagConstraints gbc_datePickerValidoDal = new GridBagConstraints();
			gbc_datePickerValidoDal.gridx = 1;
			gbc_datePickerValidoDal.anchor = GridBagConstraints.WEST;
			gbc_datePickerValidoDal.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerValidoDal.gridy = 6;

			GridBagConstraints gbc_radioButtonLivello = new GridBagConstraints();
			gbc_radioButtonLivello.gridx = 0;
			gbc_radioButtonLivello.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonLivello.anchor = GridBagConstraints.WEST;
			gbc_radioButtonLivello.gridy = 5;

			GridBagConstraints gbc_labelTipoLav = new GridBagConstraints();
			gbc_labelTipoLav.gridx = 2;
			gbc_labelTipoLav.anchor = GridBagConstraints.WEST;
			gbc_labelTipoLav.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoLav.gridy = 4;
			MyLabel labelTipoLav = new MyLabel("Tipo lavoratore");

			GridBagConstraints gbc_radioButtonTipoLav = new GridBagConstraints();
			gbc_radioButtonTipoLav.gridx = 0;
			// Spans columns 0 and 1 because this row leaves column 1 empty and puts its combo in
			// column 3.
			gbc_radioButtonTipoLav.gridwidth = 2;
			gbc_radioButtonTipoLav.anchor = GridBagConstraints.WEST;
			gbc_radioButtonTipoLav.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonTipoLav.gridy = 4;

			GridBagConstraints gbc_comboBoxMaggRifBase = new GridBagConstraints();
			gbc_comboBoxMaggRifBase.fill = GridBagConstraints.NONE;
			gbc_comboBoxMaggRifBase.gridy = 2;
			gbc_comboBoxMaggRifBase.weightx = 0.0;
			gbc_comboBoxMaggRifBase.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxMaggRifBase.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMaggRifBase.gridx = 3;

			GridBagConstraints gbc_labelMaggRifBase = new GridBagConstraints();
			gbc_labelMaggRifBase.gridx = 2;
			gbc_labelMaggRifBase.anchor = GridBagConstraints.WEST;
			gbc_labelMaggRifBase.insets = new Insets(5, 10, 5, 10);
			gbc_labelMaggRifBase.gridy = 2;
			MyLabel labelMaggRifBase = new MyLabel("Riferita a");

			GridBagConstraints gbc_radioButtonTuttiLav = new GridBagConstraints();
			gbc_radioButtonTuttiLav.gridx = 0;
			gbc_radioButtonTuttiLav.gridwidth = 2;
			gbc_radioButtonTuttiLav.anchor = GridBagConstraints.WEST;
			gbc_radioButtonTuttiLav.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonTuttiLav.gridy = 3;

			GridBagConstraints gbc_labelFreqMesi = new GridBagConstraints();
			gbc_labelFreqMesi.gridx = 0;
			gbc_labelFreqMesi.anchor = GridBagConstraints.WEST;
			gbc_labelFreqMesi.insets = new Insets(10, 10, 5, 10);
			gbc_labelFreqMesi.gridy = 0;
			MyLabel labelFreqMesi = new MyLabel("Frequenza (mesi)");

			GridBagConstraints gbc_textFieldFreqMesi = new GridBagConstraints();
			gbc_textFieldFreqMesi.fill = GridBagConstraints.NONE;
			gbc_textFieldFreqMesi.gridy = 0;
			gbc_textFieldFreqMesi.weightx = 0.0;
			gbc_textFieldFreqMesi.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldFreqMesi.anchor = GridBagConstraints.WEST;
			gbc_textFieldFreqMesi.gridx = 1;

			GridBagConstraints gbc_radioButtonMagg = new GridBagConstraints();
			gbc_radioButtonMagg.gridx = 0;
			gbc_radioButtonMagg.anchor = GridBagConstraints.WEST;
			gbc_radioButtonMagg.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonMagg.gridy = 2;

			GridBagConstraints gbc_radioButtonImpForfett = new GridBagConstraints();
			gbc_radioButtonImpForfett.gridx = 0;
			gbc_radioButtonImpForfett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonImpForfett.anchor = GridBagConstraints.WEST;
			gbc_radioButtonImpForfett.gridy = 1;

			GridBagConstraints gbc_textFieldMagg = new GridBagConstraints();
			gbc_textFieldMagg.fill = GridBagConstraints.NONE;
			gbc_textFieldMagg.gridy = 2;
			gbc_textFieldMagg.weightx = 0.0;
			gbc_textFieldMagg.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMagg.anchor = GridBagConstraints.WEST;
			gbc_textFieldMagg.gridx = 1;

			GridBagConstraints gbc_comboBoxTipoLav = new GridBagConstraints();
			gbc_comboBoxTipoLav.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipoLav.gridy = 4;
			gbc_comboBoxTipoLav.weightx = 0.0;
			gbc_comboBoxTipoLav.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoLav.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoLav.gridx = 3;

			GridBagConstraints gbcFiller = new GridBagConstraints();
			gbcFiller.fill = GridBagConstraints.VERTICAL;
			gbcFiller.gridy = 1;
			gbcFiller.gridx = 3;
			gbcFiller.weightx = 1;

			GridBagConstraints gbc_textFieldImpForfett = new GridBagConstraints();
			gbc_textFieldImpForfett.fill = GridBagConstraints.NONE;
			gbc_textFieldImpForfett.gridy = 1;
			gbc_textFieldImpForfett.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImpForfett.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpForfett.gridx = 1;
			gbc_textFieldImpForfett.weightx = 0.0;

			// Every component is fetched through its lazy getter, so the instance placed here is
			// the same one that updateFields and save later read and write.
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());
			this.panelCenter.add(getTextFieldImpForfett(), gbc_textFieldImpForfett);
			this.panelCenter.add(getComboBoxTipoLav(), gbc_comboBoxTipoLav);
			this.panelCenter.add(getTextFieldMagg(), gbc_textFieldMagg);

			GridBagConstraints gbc_labelNote = new GridBagConstraints();
			gbc_labelNote.gridx = 2;
			gbc_labelNote.insets = new Insets(5, 10, 10, 10);
			gbc_labelNote.anchor = GridBagConstraints.WEST;
			gbc_labelNote.gridy = 6;
			MyLabel labelNote = new MyLabel("Note");

			this.panelCenter.add(labelNote, gbc_labelNote);
			this.panelCenter.add(getRadioButtonImpForfett(), gbc_radioButtonImpForfett);
			this.panelCenter.add(getRadioButtonMagg(), gbc_radioButtonMagg);
			this.panelCenter.add(getTextFieldFreqMesi(), gbc_textFieldFreqMesi);
			this.panelCenter.add(labelFreqMesi, gbc_labelFreqMesi);
			this.panelCenter.add(getRadioButtonTuttiLav(), gbc_radioButtonTuttiLav);
			this.panelCenter.add(labelMaggRifBase, gbc_labelMaggRifBase);
			this.panelCenter.add(getComboBoxMaggRifBase(), gbc_comboBoxMaggRifBase);
			this.panelCenter.add(getRadioButtonTipoLav(), gbc_radioButtonTipoLav);
			this.panelCenter.add(labelTipoLav, gbc_labelTipoLav);
			this.panelCenter.add(getRadioButtonLivello(), gbc_radioButtonLivello);
			this.panelCenter.add(getDatePickerValidoDal(), gbc_datePickerValidoDal);
			this.panelCenter.add(labelValidoDal, gbc_labelValidoDal);

			this.panelCenter.add(getComboBoxLivello(), gbc_comboBoxLivello);

			GridBagConstraints gbc_textFieldNote = new GridBagConstraints();
			gbc_textFieldNote.fill = GridBagConstraints.NONE;
			gbc_textFieldNote.gridy = 6;
			gbc_textFieldNote.weightx = 0.0;
			gbc_textFieldNote.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldNote.anchor = GridBagConstraints.WEST;
			gbc_textFieldNote.gridx = 3;
			this.panelCenter.add(getTextFieldNote(), gbc_textFieldNote);
		}
		return this.panelCenter;
	}

	/**
	 * Like every widget getter here, this creates the component on the first call and returns the
	 * same instance afterwards. The field starts null, so other code must go through the getter.
	 */
	private CurrencyFormattedTextField getTextFieldImpForfett() {
		if (textFieldImpForfett == null) {
			this.textFieldImpForfett = new CurrencyFormattedTextField();
		}
		return this.textFieldImpForfett;
	}

	private ComboBoxTipolavoratore2 getComboBoxTipoLav() {
		if (comboBoxTipoLav == null) {
			comboBoxTipoLav = new ComboBoxTipolavoratore2();
		}
		return comboBoxTipoLav;
	}

	private PercentFormattedTextField getTextFieldMagg() {
		if (textFieldMagg == null) {
			textFieldMagg = new PercentFormattedTextField();
		}
		return textFieldMagg;
	}

	private MyTextPaneWithScroll getTextFieldNote() {
		if (textFieldNote == null) {
			this.textFieldNote = new MyTextPaneWithScroll();
		}
		return this.textFieldNote;
	}

	private MyRadioButton getRadioButtonImpForfett() {
		if (radioButtonImpForfett == null) {
			radioButtonImpForfett = new MyRadioButton("Importo forfettario");
			// The listener only recomputes which field is enabled; it leaves the value of the
			// other field untouched.
			radioButtonImpForfett.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					radioButtonUpdateOnChange();
				}
			});
		}
		return radioButtonImpForfett;
	}

	/**
	 * Picks the amount/percentage radio from stored data: a non-null percentage wins; otherwise
	 * the flat-amount radio is selected, even when the amount is null too. Example: with importo
	 * 50 and percentuale 3 both set, both fields are enabled here and Maggiorazione is selected.
	 * The radioButtonUpdateOnChange call that follows in updateFields then disables the amount
	 * field. A null step changes nothing.
	 */
	private void radioButtonUpdateOnUpdate(Contrattoscatto scatto) {
		boolean enableImpForfett = false;
		boolean enableMagg = false;
		if (scatto != null) {
			// Gestione degli altri campi
			if (scatto.getImporto() != null) {
				enableImpForfett = true;
			}
			this.getTextFieldImpForfett().setEnabled(enableImpForfett);

			if (scatto.getPercentuale() != null) {
				enableMagg = true;
			}
			this.getTextFieldMagg().setEnabled(enableMagg);
			if (enableMagg) {
				this.getRadioButtonMagg().setSelected(true);
			} else {
				this.getRadioButtonImpForfett().setSelected(true);
			}
		}
	}

	/**
	 * Enables each value field only while its own radio is selected; if neither radio is selected,
	 * both fields end up disabled.
	 */
	private void radioButtonUpdateOnChange() {
		boolean enableImpForfett = false;
		boolean enableMagg = false;
		if (this.getRadioButtonImpForfett().isSelected()) {
			enableImpForfett = true;
		}
		this.getTextFieldImpForfett().setEnabled(enableImpForfett);
		if (this.getRadioButtonMagg().isSelected()) {
			enableMagg = true;
		}
		this.getTextFieldMagg().setEnabled(enableMagg);
	}

	private MyRadioButton getRadioButtonMagg() {
		if (radioButtonMagg == null) {
			radioButtonMagg = new MyRadioButton("Maggiorazione");
			radioButtonMagg.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					radioButtonUpdateOnChange();
				}
			});
		}
		return radioButtonMagg;
	}

	private IntegerFormattedTextField getTextFieldFreqMesi() {
		if (textFieldFreqMesi == null) {
			textFieldFreqMesi = new IntegerFormattedTextField();
		}
		return textFieldFreqMesi;
	}

	/**
	 * Same approach for the scope group: a worker type takes precedence over a level, and the
	 * all-workers radio is chosen when neither is set. Example: a step with a worker type and
	 * idlivello "A" enables both combos here but selects the worker-type radio.
	 */
	private void radioButtonUpdate2OnUpdate(Contrattoscatto scatto) {
		boolean enableTipoLav = false;
		boolean enableLivello = false;
		if (scatto != null) {
			// Gestione degli altri campi
			if (scatto.getToTipolavoratore2() != null) {
				enableTipoLav = true;
			}
			this.getComboBoxTipoLav().setEnabled(enableTipoLav);

			// The level is referenced by a string id, so it is tested through StringUtils.isEmpty
			// instead of a plain null check.
			if (!StringUtils.isEmpty(scatto.getIdlivello())) {
				enableLivello = true;
			}
			this.getComboBoxLivello().setEnabled(enableLivello);

			if (enableTipoLav) {
				this.getRadioButtonTipoLav().setSelected(true);
			} else if (enableLivello) {
				this.getRadioButtonLivello().setSelected(true);
			} else {
				this.getRadioButtonTuttiLav().setSelected(true);
			}
		}
	}

	/**
	 * Mirrors radioButtonUpdateOnChange for the scope group; with the all-workers radio selected,
	 * neither flag is set and both combos are disabled.
	 */
	private void radioButtonUpdate2OnChange() {
		boolean enableTipoLav = false;
		boolean enableLivello = false;
		if (this.getRadioButtonTipoLav().isSelected()) {
			enableTipoLav = true;
		}
		this.getComboBoxTipoLav().setEnabled(enableTipoLav);
		if (this.getRadioButtonLivello().isSelected()) {
			enableLivello = true;
		}
		this.getComboBoxLivello().setEnabled(enableLivello);
	}

	private MyRadioButton getRadioButtonTuttiLav() {
		if (radioButtonTuttiLav == null) {
			radioButtonTuttiLav = new MyRadioButton("Scatto valido per tutti i lavoratori");
			radioButtonTuttiLav.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					radioButtonUpdate2OnChange();
				}
			});
		}
		return radioButtonTuttiLav;
	}

	/**
	 * Base the percentage refers to; save stores its selection when a percentage is entered or
	 * when the level scope is selected.
	 */
	private ComboBoxElementobaseimponibile getComboBoxMaggRifBase() {
		if (comboBoxMaggRifBase == null) {
			comboBoxMaggRifBase = new ComboBoxElementobaseimponibile();
		}
		return comboBoxMaggRifBase;
	}

	protected MyRadioButton getRadioButtonTipoLav() {
		if (radioButtonTipoLav == null) {
			radioButtonTipoLav = new MyRadioButton();
			radioButtonTipoLav.setText("Scatto valido per una tipologia di lavoratori");
			radioButtonTipoLav.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					radioButtonUpdate2OnChange();
				}
			});
		}
		return radioButtonTipoLav;
	}

	private MyRadioButton getRadioButtonLivello() {
		if (radioButtonLivello == null) {
			radioButtonLivello = new MyRadioButton();
			radioButtonLivello.setText("Scatto valido per il livello");
			radioButtonLivello.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					radioButtonUpdate2OnChange();
				}
			});
		}
		return radioButtonLivello;
	}

	private MyDatePicker getDatePickerValidoDal() {
		if (datePickerValidoDal == null) {
			datePickerValidoDal = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerValidoDal;
	}

	/**
	 * Its items are loaded in updateFields from the parent's contract detail, so the selection
	 * made later can only match levels of that detail.
	 */
	private ComboBoxContrattodettagliolivello getComboBoxLivello() {
		if (comboBoxLivello == null) {
			comboBoxLivello = new ComboBoxContrattodettagliolivello();
		}
		return comboBoxLivello;
	}

	/**
	 * Empties every input, resets the combos and restores the default title, so values from a
	 * previously shown step do not carry over; updateFields calls it before loading. The
	 * percentage field is emptied through setValue(null) instead of clear().
	 */
	protected void clearFields() {
		this.getTextFieldFreqMesi().clear();
		this.getTextFieldImpForfett().clear();
		this.getTextFieldNote().clear();
		this.getDatePickerValidoDal().clear();
		this.getTextFieldMagg().setValue(null);
		this.getRadioButtonImpForfett().setSelected(false);
		this.getRadioButtonMagg().setSelected(false);
		this.getRadioButtonLivello().setSelected(false);
		this.getRadioButtonLivello().setSelected(false);
		this.getRadioButtonTipoLav().setSelected(false);
		this.getRadioButtonTuttiLav().setSelected(false);
		this.getComboBoxLivello().reset();
		this.getComboBoxMaggRifBase().reset();
		this.getComboBoxTipoLav().reset();
		this.setTitle(DEFAULT_TITLE);
	}

	/**
	 * Switches all inputs together. updateFields passes whether a step is selected, and the
	 * OnUpdate/OnChange calls that follow narrow enablement to the chosen options.
	 */
	private void enableFields(boolean b) {
		this.getTextFieldFreqMesi().setEnabled(b);
		this.getTextFieldImpForfett().setEnabled(b);
		this.getComboBoxTipoLav().setEnabled(b);
		this.getComboBoxMaggRifBase().setEnabled(b);
		this.getComboBoxLivello().setEnabled(b);
		this.getTextFieldNote().setEnabled(b);
		this.getTextFieldMagg().setEnabled(b);
		this.getRadioButtonImpForfett().setEnabled(b);
		this.getRadioButtonMagg().setEnabled(b);
		this.getRadioButtonLivello().setEnabled(b);
		this.getRadioButtonLivello().setEnabled(b);
		this.getRadioButtonTipoLav().setEnabled(b);
		this.getRadioButtonTuttiLav().setEnabled(b);
		this.getDatePickerValidoDal().setEnabled(b);
	}

	/**
	 * Reloads the form from the parent's current step. The order matters: clear first so stale
	 * values go, then load the combo items so the later selections can find a match, then fill the
	 * values. The radio states come last, because radioButtonUpdateOnChange reads the selection
	 * that the OnUpdate calls have just set.
	 */
	@Override
	public void updateFields() {
		Contrattoscatto scatto = panelParent.getContrattoscatto();
		this.clearFields();
		this.enableFields(scatto != null);
		Contrattodettaglio dett = panelParent.getContrattoDettaglio();
		if (dett != null) {
			// Combo contents come from the parent's contract detail, not from the step, and they
			// are loaded even when no step is selected.
			this.getComboBoxMaggRifBase().load(dett.getBaseimpArray());
			this.getComboBoxLivello().load(Contrattodettagliolivello.getAll(dett));
		}
		
		if (scatto != null) {
			this.setTitle("Dettaglio scatto - " + scatto.toString());
			// Importo
			if (scatto.getImporto() != null) {
				getTextFieldImpForfett().setValue(scatto.getImporto());
			}

			BigDecimal perc = scatto.getPercentuale();
			if (perc != null) {
				getTextFieldMagg().setValue(perc);

				// The reference base is shown only for a percentage step. When no base is stored,
				// the first combo entry is shown instead, and save will then store that entry
				// because a percentage is present.
				Elementobaseimponibile base = scatto.getToBaseimponibile();
				if (base != null) {
					this.getComboBoxMaggRifBase().setElementobaseimponibile(base);
				} else {
					this.getComboBoxMaggRifBase().selectFirst();
				}
			}

			// The worker type is looked up by its numeric id narrowed to short, so the combo
			// selects the matching Tipolavoratore2 instance.
			if (scatto.getIdtipolavoratore2() != null) {
				getComboBoxTipoLav().setTipolavoratore2(Tipolavoratore2.get(scatto.getIdtipolavoratore2().shortValue()));
			}

			Contrattodettaglio dettaglio = scatto.getToContrattodettaglio();
			String idlivello = scatto.getIdlivello();
			// The level is resolved against the step's own contract detail rather than the
			// parent's, and the result goes to the combo even when idlivello is null.
			Contrattodettagliolivello dett_liv = Contrattodettagliolivello.get(dettaglio, idlivello);
			this.getComboBoxLivello().setContrattodettagliolivello(dett_liv);

			// The frequency is copied as stored, with no range check; a null Short is passed
			// straight to the field.
			Short mesi = scatto.getScattimesi();
			this.getTextFieldFreqMesi().setValue(mesi);

			//TODO: Gestire la data di decorrenza dello scatto
			this.getTextFieldNote().setText(scatto.getNote());

			// The two OnUpdate calls pick selections from the stored data, then
			// radioButtonUpdateOnChange trims the amount/percentage enablement to the radio
			// selected just now.
			this.radioButtonUpdateOnUpdate(scatto);
			this.radioButtonUpdate2OnUpdate(scatto);
			this.radioButtonUpdateOnChange();
		}
	}

	/**
	 * Writes the form into the parent's current step, commits, and refreshes the parent table;
	 * nothing happens when no step is selected.
	 */
	@Override
	public void save() {
		Contrattoscatto scatto = panelParent.getContrattoscatto();
		if (scatto != null) {
			// Tipo lavoratore
			String idlivello = null;
			BigDecimal bd = null;
			BigDecimal bd2 = null;
			Tipolavoratore2 tipo = null;
			Elementobaseimponibile base = null;
			// Only the selected scope radio decides which of level or worker type is stored. The
			// others stay null, so switching scope clears the old value. The base is read in the
			// level branch and whenever a percentage is given. Otherwise null is written.
			if (this.getRadioButtonLivello().isSelected()) {
				base = getComboBoxMaggRifBase().getElementobaseimponibile();
				idlivello = this.getIdLivelloSelezionato();
			} else if (this.getRadioButtonTuttiLav().isSelected()) {
				// null, lo scatto è valido per tutti
			} else if (this.getRadioButtonTipoLav().isSelected()) {
				tipo = getComboBoxTipoLav().getTipolavoratore2();
			}
			// Amount and percentage are both read whatever radio is selected, so a disabled field
			// that still holds a value is saved as well. A field whose getBigDecimal is null
			// writes null.
			if (this.getTextFieldImpForfett().getBigDecimal() != null) {
				bd = this.getTextFieldImpForfett().getBigDecimal();
			}
			if (this.getTextFieldMagg().getBigDecimal() != null) {
				bd2 = this.getTextFieldMagg().getBigDecimal();
				base = getComboBoxMaggRifBase().getElementobaseimponibile();
			}
			// Read as Short to match setScattimesi; the value is passed through unchecked.
			Short mesi = this.getTextFieldFreqMesi().getShort();
			Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
			// TODO: Gestire la data di decorrenza dello scatto

			// Scrivo i valori sul DB 
			scatto.setIdlivello(idlivello);
			scatto.setScattimesi(mesi);
			scatto.setToTipolavoratore2(tipo);
			scatto.setToBaseimponibile(base);
			scatto.setImporto(bd); 
			scatto.setPercentuale(bd2);
			// Attaches the step to the detail currently selected in the parent on every save, not
			// to the one it was loaded with.
			scatto.setToContrattodettaglio(dettaglio); 

			scatto.setNote(getTextFieldNote().getText());
			// The values set above are persisted by this commit, and the parent table is refreshed
			// only afterwards, so it lists the saved state.
			CayennePoConnection.myCommit(0);
			panelParent.updateTable();
		}
	}

	/**
	 * Returns the id of the level chosen in the combo, or null when the combo has no selection;
	 * save then stores that null as "no level".
	 */
	private String getIdLivelloSelezionato() {
		String id_liv = null;
		Contrattodettagliolivello dett_liv = this.getLivelloSelezionato();
		if (dett_liv != null) {
			id_liv = dett_liv.getIdlivello();
		}
		return id_liv;
	}

	/**
	 * Reads the selection straight from the level combo on each call; nothing is cached.
	 */
	private Contrattodettagliolivello getLivelloSelezionato() {
		return this.getComboBoxLivello().getContrattodettagliolivello();
	}
}
