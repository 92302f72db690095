/*
 * Shows and edits the divisor profiles of the contract detail chosen in the parent panel. A combo
 * lists the profiles read from that detail, and picking one fills the form. The form is cleared
 * first, filled from the profile, and then passed on to the parent's pay panel. save() writes the
 * edited numbers back to the selected profile and commits. The add and delete buttons change the
 * detail's profiles, reload the combo and refresh the form. Every action starts from
 * panelParent.getDettaglioSelezionato(), so nothing happens while no detail is selected.
 */
package it.galrodor.paghe.gui.contratti.riepilogo;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattocoefficiente;
import it.galrodor.swing.components.comboboxes.ComboBoxTipolavoratore2;
import it.galrodor.swing.components.dialogs.DialogGetValue;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;

/**
 * Panel hosted by MyPanelWithSave whose save() override is its persistence hook; all editors are
 * built lazily by their getters and then reused for the panel's whole life.
 */
public class PanelCoefficienti extends MyPanelWithSave {

	private MyPanelBase panelCenter = null;
	private DecimalFormattedTextField textFieldCoeffGiorn = null;
	private DecimalFormattedTextField textFieldOrarioNormale = null;
	private DecimalFormattedTextField textFieldCoeffOrario = null;
	private DecimalFormattedTextField textFieldDistribuiti = null;
	private DecimalFormattedTextField textFieldNumMens = null;
	/**
	 * Its current item is the only record of which profile is being edited; no other field keeps a
	 * copy.
	 */
	private ComboBoxContrattocoefficiente comboBoxOpzione = null;
	private ComboBoxTipolavoratore2 comboBoxRiferito = null;
	private MyTextPaneWithScroll textFieldNote = null;
	/**
	 * Owner panel, read for the selected contract detail and called to refresh the pay panel after
	 * a profile is shown.
	 */
	private PanelContrattoRiepilogo panelParent = null;
	private MyPanelBase panelDivisori = null;
	private MyButtonRowAdd buttonNuovaOpzione = null;
	private MyButtonRowDelete buttonEliminaOpzione = null;

	/**
	 * The parent is stored before the layout is built so later actions can reach it;
	 * getPanelCenter creates every editor through its getter, so all fields are non-null once the
	 * constructor returns.
	 */
	public PanelCoefficienti(final PanelContrattoRiepilogo panelParent) {

		super();
		this.panelParent = panelParent;
		this.setTitle("Divisori");

		this.addPanel(this.getPanelCenter());
		this.getToolBar().addButton(this.getButtonNuovaOpzione());
		this.getToolBar().addButton(this.getButtonEliminaOpzione());

	}

	/**
	 * Built once and cached; the grid has row 0 with Opzione and Note, row 1 with Riferito a and
	 * Numero mensilità, and row 2 with the divisors sub-panel.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			final GridBagConstraints gbc_panelDivisori = new GridBagConstraints();
			gbc_panelDivisori.anchor = GridBagConstraints.WEST;
			gbc_panelDivisori.gridx = 0;
			gbc_panelDivisori.insets = new Insets(5, 10, 10, 10);
			// Spans all four columns of the outer grid, so the divisors sub-panel sits under both
			// label/field pairs.
			gbc_panelDivisori.gridwidth = 4;
			gbc_panelDivisori.gridy = 2;

			final GridBagConstraints gbc_labelRiferito = new GridBagConstraints();
			gbc_labelRiferito.anchor = GridBagConstraints.WEST;
			gbc_labelRiferito.gridx = 0;
			gbc_labelRiferito.gridy = 1;
			gbc_labelRiferito.insets = new Insets(5, 10, 5, 10);
			final MyLabel labelRiferito = new MyLabel("Riferito a");

			final GridBagConstraints gbc_comboBoxRiferito = new GridBagConstraints();
			gbc_comboBoxRiferito.anchor = GridBagConstraints.WEST;
			gbc_comboBoxRiferito.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxRiferito.gridx = 1;
			gbc_comboBoxRiferito.gridy = 1;
			gbc_comboBoxRiferito.weightx = 0;
			gbc_comboBoxRiferito.fill = GridBagConstraints.NONE;

			final GridBagConstraints gbc_labelNote = new GridBagConstraints();
			gbc_labelNote.anchor = GridBagConstraints.WEST;
			gbc_labelNote.insets = new Insets(10, 10, 5, 10);
			gbc_labelNote.gridx = 2;
			gbc_labelNote.gridy = 0;
			gbc_labelNote.fill = GridBagConstraints.NONE;
			final MyLabel labelNote = new MyLabel("Note");

			final GridBagConstraints gbc_textFieldNote = new GridBagConstraints();
			gbc_textFieldNote.anchor = GridBagConstraints.WEST;
			gbc_textFieldNote.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldNote.gridx = 3;
			gbc_textFieldNote.gridy = 0;
			gbc_textFieldNote.weightx = 0;
			gbc_textFieldNote.fill = GridBagConstraints.NONE;

			final GridBagConstraints gbc_comboBoxOpzione = new GridBagConstraints();
			gbc_comboBoxOpzione.anchor = GridBagConstraints.WEST;
			gbc_comboBoxOpzione.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxOpzione.gridx = 1;
			gbc_comboBoxOpzione.gridy = 0;
			gbc_comboBoxOpzione.weightx = 0;
			gbc_comboBoxOpzione.fill = GridBagConstraints.NONE;

			final GridBagConstraints gbc_labelOpzione = new GridBagConstraints();
			gbc_labelOpzione.anchor = GridBagConstraints.WEST;
			gbc_labelOpzione.insets = new Insets(10, 10, 5, 10);
			gbc_labelOpzione.gridy = 0;
			gbc_labelOpzione.gridx = 0;
			final MyLabel labelOpzione = new MyLabel("Opzione");

			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());

			final GridBagConstraints gbc_labelNumMens = new GridBagConstraints();
			gbc_labelNumMens.anchor = GridBagConstraints.WEST;
			gbc_labelNumMens.gridx = 2;
			gbc_labelNumMens.gridy = 1;
			gbc_labelNumMens.insets = new Insets(5, 10, 5, 10);
			final MyLabel labelNumMens = new MyLabel("Numero mensilità");
			this.panelCenter.add(labelNumMens, gbc_labelNumMens);

			final GridBagConstraints gbc_textFieldNumMens = new GridBagConstraints();
			gbc_textFieldNumMens.fill = GridBagConstraints.NONE;
			gbc_textFieldNumMens.gridy = 1;
			gbc_textFieldNumMens.weightx = 0;
			gbc_textFieldNumMens.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldNumMens.anchor = GridBagConstraints.WEST;
			gbc_textFieldNumMens.gridx = 3;
			this.panelCenter.add(this.getTextFieldNumMens(), gbc_textFieldNumMens);

			this.panelCenter.add(labelOpzione, gbc_labelOpzione);
			this.panelCenter.add(this.getComboBoxOpzione(), gbc_comboBoxOpzione);
			this.panelCenter.add(this.getTextFieldNote(), gbc_textFieldNote);
			this.panelCenter.add(labelNote, gbc_labelNote);
			this.panelCenter.add(this.getComboBoxRiferito(), gbc_comboBoxRiferito);
			this.panelCenter.add(labelRiferito, gbc_labelRiferito);
			this.panelCenter.add(this.getPanelDivisori(), gbc_panelDivisori);
		}
		return this.panelCenter;
	}

	/**
	 * This and the other field getters create the component on first call and return the same
	 * instance afterwards, so the layout, save() and clearFields all work on the same widget.
	 */
	private DecimalFormattedTextField getTextFieldCoeffGiorn() {
		if (this.textFieldCoeffGiorn == null) {
			this.textFieldCoeffGiorn = new DecimalFormattedTextField();
		}
		return this.textFieldCoeffGiorn;
	}

	private DecimalFormattedTextField getTextFieldOrarioNormale() {
		if (this.textFieldOrarioNormale == null) {
			this.textFieldOrarioNormale = new DecimalFormattedTextField();
		}
		return this.textFieldOrarioNormale;
	}

	private DecimalFormattedTextField getTextFieldCoeffOrario() {
		if (this.textFieldCoeffOrario == null) {
			this.textFieldCoeffOrario = new DecimalFormattedTextField();
		}
		return this.textFieldCoeffOrario;
	}

	private DecimalFormattedTextField getTextFieldDistribuiti() {
		if (this.textFieldDistribuiti == null) {
			this.textFieldDistribuiti = new DecimalFormattedTextField();
		}
		return this.textFieldDistribuiti;
	}

	/**
	 * Package-visible so other panels in this package can read or drive the profile selection.
	 */
	ComboBoxContrattocoefficiente getComboBoxOpzione() {
		if (this.comboBoxOpzione == null) {
			this.comboBoxOpzione = new ComboBoxContrattocoefficiente();
			// Each action event from the combo reloads the form from whichever profile is now
			// selected.
			this.comboBoxOpzione.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelCoefficienti.this.updateCoefficiente();
				}
			});
		}
		return this.comboBoxOpzione;
	}

	private MyTextPaneWithScroll getTextFieldNote() {
		if (this.textFieldNote == null) {
			this.textFieldNote = new MyTextPaneWithScroll();
		}
		return this.textFieldNote;
	}

	/**
	 * The first worker type is preselected when the combo is created, so a value is shown before
	 * any profile is loaded.
	 */
	private ComboBoxTipolavoratore2 getComboBoxRiferito() {
		if (this.comboBoxRiferito == null) {
			this.comboBoxRiferito = new ComboBoxTipolavoratore2();
			this.comboBoxRiferito.selectFirst();
		}
		return this.comboBoxRiferito;
	}

	private MyButtonRowAdd getButtonNuovaOpzione() {
		if (this.buttonNuovaOpzione == null) {
			this.buttonNuovaOpzione = new MyButtonRowAdd();
			this.buttonNuovaOpzione.setText("Nuova opzione");
			this.buttonNuovaOpzione.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelCoefficienti.this.newCoefficienti();
				}
			});
		}
		return this.buttonNuovaOpzione;
	}

	private MyButtonRowDelete getButtonEliminaOpzione() {
		if (this.buttonEliminaOpzione == null) {
			this.buttonEliminaOpzione = new MyButtonRowDelete("Elimina opzione");
			this.buttonEliminaOpzione.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelCoefficienti.this.deleteCoefficienti();
				}
			});
		}
		return this.buttonEliminaOpzione;
	}

	@Override
	public void save() {
		final Contrattodettaglio dett = this.panelParent.getDettaglioSelezionato();
		if (dett != null) {
			if (dett.checkEditable()) {
				final Contrattocoefficiente coefficienti = this.getCoefficienteSelezionato();
				if (coefficienti != null) {

					final BigDecimal orario = this.getTextFieldCoeffOrario().getBigDecimal();
					final BigDecimal giornaliero = this.getTextFieldCoeffGiorn().getBigDecimal();
					final BigDecimal ggSett = this.getTextFieldDistribuiti().getBigDecimal();
					final BigDecimal oreSett = this.getTextFieldOrarioNormale().getBigDecimal();

					// Only the first missing value is reported: with orario 173 and giornaliero 0,
					// the message names the daily divisor and the later checks are skipped.
					String warn = null;
					if (MathUtils.isZeroOrNull(orario)) {
						warn = "Non è stato indicato il divisore mensile.";
					} else if (MathUtils.isZeroOrNull(giornaliero)) {
						warn = "Non è stato indicato il divisore giornaliero.";
					} else if (MathUtils.isZeroOrNull(ggSett)) {
						warn = "Non sono stati indicati i giorni settimanali.";
					} else if (MathUtils.isZeroOrNull(oreSett)) {
						warn = "Non sono state indicate le ore settimanali.";
					}
					// The warning does not stop the save; the values are written even when they
					// are zero or null.
					if (warn != null) {
						Global.showWarning(warn + "\nSe previsto, questo potrebbe causare dei problemi nei calcoli della retribuzione del lavoratore.");
					}

					coefficienti.setOrario(orario);
					coefficienti.setGiornaliero(giornaliero);
					coefficienti.setGiornisettimana(ggSett);
					coefficienti.setOresettimana(oreSett);
					coefficienti.setNote(this.getTextFieldNote().getText());
					final Tipolavoratore2 tipoLav = this.getComboBoxRiferito().getTipolavoratore2();
					// With no worker type selected, the profile keeps its stored id instead of
					// being cleared.
					if (tipoLav != null) {
						coefficienti.setIdtipolavoratore2(tipoLav.getIdtipolavoratore2());
					}
					// Commits the changes made through the setters above.
					CayennePoConnection.myCommit(0);
				}
			}
		}
	}

	/**
	 * Resets the value editors and the Riferito combo but leaves the profile combo alone; callers
	 * that need it emptied reset it themselves.
	 */
	private void clearFields() {
		this.getTextFieldCoeffOrario().clear();
		this.getTextFieldCoeffGiorn().clear();
		this.getTextFieldDistribuiti().clear();
		this.getTextFieldOrarioNormale().clear();
		this.getTextFieldNote().clear();
		this.getTextFieldNumMens().clear();
		this.getComboBoxRiferito().reset();
	}

	/**
	 * Clearing first means that when no profile is selected, the form stays empty rather than
	 * keeping the previous profile's values.
	 */
	protected void updateCoefficiente() {
		this.clearFields();
		final Contrattocoefficiente coeff = this.getCoefficienteSelezionato();
		if (coeff != null) {

			// Shown in the read-only months field; save() never reads this field back.
			final BigDecimal bd = coeff.getDivisoreMensilita();
			this.getTextFieldNumMens().setBigDecimal(bd);

			this.getTextFieldNote().setText(coeff.getNote());
			this.getTextFieldCoeffOrario().setValue(coeff.getOrario());
			this.getTextFieldCoeffGiorn().setValue(coeff.getGiornaliero());
			this.getTextFieldDistribuiti().setValue(coeff.getGiornisettimana());
			this.getTextFieldOrarioNormale().setValue(coeff.getOresettimana());

			Tipolavoratore2 tipoLav = null;

			// A null id leaves tipoLav null, so the Riferito combo is given null; otherwise the id
			// is narrowed to short for the lookup.
			if (coeff.getIdtipolavoratore2() != null) {
				tipoLav = Tipolavoratore2.get(coeff.getIdtipolavoratore2().shortValue());
			}
			this.getComboBoxRiferito().setTipolavoratore2(tipoLav);

			// Runs only when a profile is selected; with none selected the pay panel is left as it
			// was.
			this.panelParent.getPanelRetrib().updateRetributiviCoeff(coeff);
		}
	}

	/**
	 * Reads straight from the combo, so the result follows the user's current choice.
	 */
	public Contrattocoefficiente getCoefficienteSelezionato() {
		return this.getComboBoxOpzione().getContrattocoefficiente();
	}

	/**
	 * Empties both the form and the combo before loading the detail's profiles; a null detail or
	 * null list leaves the combo empty, and no item is selected here.
	 */
	private void loadComboCoefficienti(final Contrattodettaglio dettaglio) {
		this.clearFields();
		this.getComboBoxOpzione().reset();
		if (dettaglio != null) {
			final List<Contrattocoefficiente> list = dettaglio.getCoefficientiArrayNoCache();
			if (list != null) {
				this.getComboBoxOpzione().load(list);
			}
		}
	}

	/**
	 * Does nothing unless a detail is selected, editable and has a profile chosen; canDelete is
	 * asked before deleting.
	 */
	private void deleteCoefficienti() {
		final Contrattodettaglio dettaglio = this.panelParent.getDettaglioSelezionato();
		if (dettaglio != null) {
			if (dettaglio.checkEditable()) {
				final Contrattocoefficiente c = this.getCoefficienteSelezionato();
				if (c != null) {
					DbResults results = Contrattocoefficiente.canDelete(c);
					final boolean b2 = results.isOk();
					// When canDelete is not ok, its message is shown and the profile stays.
					if (b2) {
						// The delete result is passed to showError and the combo is then reloaded
						// whatever that result was.
						results = Contrattocoefficiente.delete(c);
						results.showError();
						this.afterDeleted(dettaglio);
					} else {
						results.showError();
					}
				}
			}
		}
	}

	/**
	 * Reloads the remaining profiles and refreshes the form from whatever the combo holds after
	 * loading, because no item is selected explicitly here.
	 */
	private void afterDeleted(final Contrattodettaglio dettaglio) {
		this.loadComboCoefficienti(dettaglio);
		this.updateCoefficiente();
	}

	/**
	 * Entry point used when the parent's selected detail changes: the combo is reloaded and its
	 * first profile picked.
	 */
	protected void updateFields() {
		this.clearFields();
		this.getComboBoxOpzione().reset();
		final Contrattodettaglio dettaglio = this.panelParent.getDettaglioSelezionato();
		if (dettaglio != null) {
			this.loadComboCoefficienti(dettaglio);
			this.getComboBoxOpzione().selectFirst();
		}
		// Called even with no detail so the form and combo end up empty.
		this.updateCoefficiente();
	}

	/**
	 * The user is asked for a description; when the dialog is not confirmed, no profile is
	 * created.
	 */
	private void newCoefficienti() {
		final Contrattodettaglio dettaglio = this.panelParent.getDettaglioSelezionato();
		if (dettaglio != null) {
			if (dettaglio.checkEditable()) {
				final DialogGetValue customDialogCoeff = new DialogGetValue();
				customDialogCoeff.setTitle("Specificare una descrizione per il nuovo profilo dei coefficienti");
				customDialogCoeff.showDialog();
				if (customDialogCoeff.isConfirmed()) {
					final String desc = customDialogCoeff.getText();
					customDialogCoeff.dispose();
					// The new profile is created for the detail, given the description and
					// committed before the combo is reloaded.
					final Contrattocoefficiente coefficiente = Contrattocoefficiente.create(dettaglio);
					coefficiente.setDescrizione(desc);
					CayennePoConnection.myCommit(0);
					this.afterAdd(dettaglio, coefficiente);
				}
			}
		}
	}

	/**
	 * The new profile is selected explicitly after the reload, so it is shown instead of the first
	 * entry.
	 */
	private void afterAdd(final Contrattodettaglio dettaglio, final Contrattocoefficiente coefficiente) {
		this.loadComboCoefficienti(dettaglio);
		this.getComboBoxOpzione().setContrattocoefficiente(coefficiente);
		this.updateCoefficiente();
	}

	private DecimalFormattedTextField getTextFieldNumMens() {
		if (this.textFieldNumMens == null) {
			this.textFieldNumMens = new DecimalFormattedTextField();
			// Display only: the value comes from the profile's getDivisoreMensilita and is never
			// edited here.
			this.textFieldNumMens.setEditable(false);
		}
		return this.textFieldNumMens;
	}

	/**
	 * Built once as a 2x4 grid with a titled border: the daily divisor and hourly divisor in row
	 * 0, the weekly hours and the days field in row 1.
	 */
	private MyPanelBase getPanelDivisori() {
		if (this.panelDivisori == null) {
			final GridBagConstraints gbc_textFieldDistribuiti = new GridBagConstraints();
			gbc_textFieldDistribuiti.anchor = GridBagConstraints.WEST;
			gbc_textFieldDistribuiti.insets = new Insets(5, 10, 10, 10);
			// Columns 2 and 3 hold the right-hand label/field pairs; columns 0 and 1 hold the
			// left-hand pairs.
			gbc_textFieldDistribuiti.gridx = 3;
			gbc_textFieldDistribuiti.gridy = 1;
			gbc_textFieldDistribuiti.weightx = 0;
			gbc_textFieldDistribuiti.fill = GridBagConstraints.NONE;

			final GridBagConstraints gbc_textFieldCoeffOrario = new GridBagConstraints();
			gbc_textFieldCoeffOrario.anchor = GridBagConstraints.WEST;
			gbc_textFieldCoeffOrario.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCoeffOrario.gridx = 3;
			gbc_textFieldCoeffOrario.gridy = 0;
			gbc_textFieldCoeffOrario.weightx = 0;
			gbc_textFieldCoeffOrario.fill = GridBagConstraints.NONE;

			final GridBagConstraints gbc_labelDistribuiti = new GridBagConstraints();
			gbc_labelDistribuiti.insets = new Insets(5, 10, 10, 10);
			gbc_labelDistribuiti.gridy = 1;
			gbc_labelDistribuiti.gridx = 2;
			final MyLabel labelDistribuiti = new MyLabel("distribuiti su giorni");

			final GridBagConstraints gbc_labelCoeffOrario = new GridBagConstraints();
			gbc_labelCoeffOrario.anchor = GridBagConstraints.WEST;
			gbc_labelCoeffOrario.gridx = 2;
			gbc_labelCoeffOrario.gridy = 0;
			gbc_labelCoeffOrario.insets = new Insets(10, 10, 5, 10);
			final MyLabel labelCoeffOrario = new MyLabel("Divisore orario");

			final GridBagConstraints gbc_textFieldOrarioNormale = new GridBagConstraints();
			gbc_textFieldOrarioNormale.fill = GridBagConstraints.NONE;
			gbc_textFieldOrarioNormale.gridx = 1;
			gbc_textFieldOrarioNormale.gridy = 1;
			gbc_textFieldOrarioNormale.weightx = 0;
			gbc_textFieldOrarioNormale.insets = new Insets(5, 10, 10, 10);

			final GridBagConstraints gbc_labelOrarioNormale = new GridBagConstraints();
			gbc_labelOrarioNormale.anchor = GridBagConstraints.WEST;
			gbc_labelOrarioNormale.gridx = 0;
			gbc_labelOrarioNormale.gridy = 1;
			gbc_labelOrarioNormale.insets = new Insets(5, 10, 10, 10);
			final MyLabel labelOrarioNormale = new MyLabel("Orario normale di lavoro settimanale");

			final GridBagConstraints gbc_textFieldCoeffGiorn = new GridBagConstraints();
			gbc_textFieldCoeffGiorn.fill = GridBagConstraints.NONE;
			gbc_textFieldCoeffGiorn.gridx = 1;
			gbc_textFieldCoeffGiorn.gridy = 0;
			gbc_textFieldCoeffGiorn.weightx = 0;
			gbc_textFieldCoeffGiorn.insets = new Insets(10, 10, 5, 10);

			final GridBagConstraints gbc_labelCoeffGiorn = new GridBagConstraints();
			gbc_labelCoeffGiorn.anchor = GridBagConstraints.WEST;
			gbc_labelCoeffGiorn.gridx = 0;
			gbc_labelCoeffGiorn.gridy = 0;
			gbc_labelCoeffGiorn.insets = new Insets(10, 10, 5, 10);
			this.panelDivisori = new MyPanelBase();
			final MyLabel labelCoeffGiorn = new MyLabel("Divisore giornaliero");

			this.panelDivisori.setLayout(new GridBagLayout());
			this.panelDivisori.setBorderTitle("Divisori mensili per lavoratore a tempo pieno");
			this.panelDivisori.add(labelCoeffGiorn, gbc_labelCoeffGiorn);
			this.panelDivisori.add(this.getTextFieldCoeffGiorn(), gbc_textFieldCoeffGiorn);
			this.panelDivisori.add(labelOrarioNormale, gbc_labelOrarioNormale);
			this.panelDivisori.add(this.getTextFieldOrarioNormale(), gbc_textFieldOrarioNormale);
			this.panelDivisori.add(labelCoeffOrario, gbc_labelCoeffOrario);
			this.panelDivisori.add(labelDistribuiti, gbc_labelDistribuiti);
			this.panelDivisori.add(this.getTextFieldCoeffOrario(), gbc_textFieldCoeffOrario);
			this.panelDivisori.add(this.getTextFieldDistribuiti(), gbc_textFieldDistribuiti);

		}
		return this.panelDivisori;
	}

}
