/*
 * Edits the coefficient profiles (divisors) attached to the contract detail currently held by the
 * parent debug panel. update() reloads the profile selector for that detail. Each selector action
 * runs changedCoeff(), which copies the chosen profile into the configuration fields and enables
 * them. save() reads the fields back into the selected profile, warns about zero or missing
 * divisors without blocking, and commits. The selector's add and delete buttons create or remove a
 * profile and then call update() again. Each widget is built lazily by its getter and kept in a
 * field, so every method works on the same displayed instances.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelContrattocoefficiente;
import it.galrodor.swing.components.comboboxes.ComboBoxTipolavoratore2;
import it.galrodor.swing.components.dialogs.DialogGetValue;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

/**
 * Save panel titled "Divisori". It asks panelParent for the current Contrattodettaglio on every
 * action instead of keeping its own copy, so each action works on whatever detail the parent holds
 * at that moment.
 */
public class PanelCoefficienti extends MyPanelWithSave {

	/**
	 * Source of the contract detail. It is set once by the constructor, and update(), save(),
	 * addCoeff() and deleteCoeff() all call it.
	 */
	private PanelDebugContratto panelParent = null;
	private MyPanelBase panelCenter = null;
	/**
	 * The five numeric fields map one-to-one onto profile values: daily divisor, weekly hours,
	 * hourly divisor, weekly days and number of monthly payments.
	 */
	private DecimalFormattedTextField textFieldCoeffGg = null;
	private DecimalFormattedTextField textFieldOrarioNormale = null;
	private DecimalFormattedTextField textFieldCoeffOrario = null;
	private DecimalFormattedTextField textFieldDistribuiti = null;
	private DecimalFormattedTextField textFieldNumMens = null;
	private MyTextPaneWithScroll textFieldDesc = null;
	/**
	 * Profile selector with add and delete buttons; its action events drive changedCoeff(), and
	 * getCoefficienteSelezionato() reads the selection from it.
	 */
	private ComboBoxAddDelContrattocoefficiente comboBoxCoeff = null;
	private ComboBoxTipolavoratore2 comboBoxTipoLav = null;
	private MyPanelBase panelConfig = null;
	private MyPanelBase panelCoeff;

	/**
	 * Only the centre container is added here; its getter builds the rest of the widget tree on
	 * first call.
	 */
	public PanelCoefficienti(PanelDebugContratto panelParent) {
		this.panelParent = panelParent;
		setTitle("Divisori");
		addPanel(getPanelCenter());
	}

	/**
	 * The single-column layout puts the selector stretched horizontally in row 0 and the
	 * configuration box anchored left in row 1.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			gbl_panelCenter.columnWeights = new double[] { 0.0 };
			panelCenter.setLayout(gbl_panelCenter);

			GridBagConstraints gbc_panelCoeff = new GridBagConstraints();
			gbc_panelCoeff.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelCoeff.insets = new Insets(10, 10, 5, 10);
			gbc_panelCoeff.gridx = 0;
			gbc_panelCoeff.gridy = 0;
			panelCenter.add(getPanelCoeff(), gbc_panelCoeff);

			GridBagConstraints gbc_panelConfig = new GridBagConstraints();
			gbc_panelConfig.insets = new Insets(5, 10, 10, 10);
			gbc_panelConfig.anchor = GridBagConstraints.WEST;
			gbc_panelConfig.gridx = 0;
			gbc_panelConfig.gridy = 1;
			panelCenter.add(getPanelConfig(), gbc_panelConfig);
		}
		return panelCenter;
	}

	/**
	 * One row, with the label in column 0 and the profile selector in column 1.
	 */
	private MyPanelBase getPanelCoeff() {
		if (panelCoeff == null) {
			panelCoeff = new MyPanelBase();
			panelCoeff.setLayout(new GridBagLayout());
			{
				MyLabel labelCoeff = new MyLabel("Coefficiente");
				GridBagConstraints gbc_labelCoeff = new GridBagConstraints();
				gbc_labelCoeff.anchor = GridBagConstraints.WEST;
				gbc_labelCoeff.insets = new Insets(10, 10, 10, 10);
				gbc_labelCoeff.gridx = 0;
				gbc_labelCoeff.gridy = 0;
				panelCoeff.add(labelCoeff, gbc_labelCoeff);
			}
			{
				GridBagConstraints gbc_comboBoxCoeff = new GridBagConstraints();
				gbc_comboBoxCoeff.anchor = GridBagConstraints.WEST;
				gbc_comboBoxCoeff.insets = new Insets(10, 10, 10, 10);
				gbc_comboBoxCoeff.gridx = 1;
				gbc_comboBoxCoeff.gridy = 0;
				panelCoeff.add(getComboBoxCoeff(), gbc_comboBoxCoeff);
			}
		}
		return panelCoeff;
	}

	/**
	 * Four-column grid whose weights give all spare width to column 1. Row 0 holds worker type and
	 * monthly payments, row 1 the daily and hourly divisors, row 2 the weekly hours and the days
	 * they are spread over, and row 3 the description. Inputs sit in columns 1 and 3, each with
	 * its label just to its left.
	 */
	private MyPanelBase getPanelConfig() {
		if (panelConfig == null) {
			panelConfig = new MyPanelBase();
			panelConfig.setBorderTitle("Configurazione");
			GridBagLayout gbl_panelConfig =

			new GridBagLayout();
			gbl_panelConfig.columnWeights = new double[] { 0.0, 1.0, 0.0, 0.0 };
			panelConfig.setLayout(gbl_panelConfig);
			{
				MyLabel labelTipoLav = new MyLabel("Tipo lavoratore");
				GridBagConstraints gbc_labelTipoLav = new GridBagConstraints();
				gbc_labelTipoLav.anchor = GridBagConstraints.WEST;
				gbc_labelTipoLav.insets = new Insets(10, 10, 5, 10);
				gbc_labelTipoLav.gridx = 0;
				gbc_labelTipoLav.gridy = 0;
				panelConfig.add(labelTipoLav, gbc_labelTipoLav);
			}
			{
				GridBagConstraints gbc_comboBoxTipoLav = new GridBagConstraints();
				gbc_comboBoxTipoLav.anchor = GridBagConstraints.WEST;
				gbc_comboBoxTipoLav.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxTipoLav.gridx = 1;
				gbc_comboBoxTipoLav.gridy = 0;
				panelConfig.add(getComboBoxTipoLav(), gbc_comboBoxTipoLav);
			}
			{
				MyLabel labelNumMens = new MyLabel("Numero mensilit\u00E0");
				GridBagConstraints gbc_labelNumMens = new GridBagConstraints();
				gbc_labelNumMens.anchor = GridBagConstraints.WEST;
				gbc_labelNumMens.insets = new Insets(10, 10, 5, 10);
				gbc_labelNumMens.gridx = 2;
				gbc_labelNumMens.gridy = 0;
				panelConfig.add(labelNumMens, gbc_labelNumMens);
			}
			{
				GridBagConstraints gbc_textFieldNumMens = new GridBagConstraints();
				gbc_textFieldNumMens.anchor = GridBagConstraints.WEST;
				gbc_textFieldNumMens.insets = new Insets(10, 10, 5, 10);
				gbc_textFieldNumMens.gridx = 3;
				gbc_textFieldNumMens.gridy = 0;
				panelConfig.add(getTextFieldNumMens(), gbc_textFieldNumMens);
			}
			{
				MyLabel labelCoeffGg = new MyLabel("Divisore giornaliero");
				GridBagConstraints gbc_labelCoeffGg = new GridBagConstraints();
				gbc_labelCoeffGg.anchor = GridBagConstraints.WEST;
				gbc_labelCoeffGg.insets = new Insets(5, 10, 5, 10);
				gbc_labelCoeffGg.gridx = 0;
				gbc_labelCoeffGg.gridy = 1;
				panelConfig.add(labelCoeffGg, gbc_labelCoeffGg);
			}
			{
				GridBagConstraints gbc_textFieldCoeffGg = new GridBagConstraints();
				gbc_textFieldCoeffGg.anchor = GridBagConstraints.WEST;
				gbc_textFieldCoeffGg.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldCoeffGg.gridx = 1;
				gbc_textFieldCoeffGg.gridy = 1;
				panelConfig.add(getTextFieldCoeffGg(), gbc_textFieldCoeffGg);
			}
			{
				MyLabel labelCoeffOrario = new MyLabel("Divisore orario");
				GridBagConstraints gbc_labelCoeffOrario = new GridBagConstraints();
				gbc_labelCoeffOrario.anchor = GridBagConstraints.WEST;
				gbc_labelCoeffOrario.insets = new Insets(5, 10, 5, 10);
				gbc_labelCoeffOrario.gridx = 2;
				gbc_labelCoeffOrario.gridy = 1;
				panelConfig.add(labelCoeffOrario, gbc_labelCoeffOrario);
			}
			{
				GridBagConstraints gbc_textFieldCoeffOrario = new GridBagConstraints();
				gbc_textFieldCoeffOrario.anchor = GridBagConstraints.WEST;
				gbc_textFieldCoeffOrario.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldCoeffOrario.gridx = 3;
				gbc_textFieldCoeffOrario.gridy = 1;
				panelConfig.add(getTextFieldCoeffOrario(), gbc_textFieldCoeffOrario);
			}
			{
				MyLabel labelOrarioNormale = new MyLabel("Orario normale di lavoro settimanale");
				GridBagConstraints gbc_labelOrarioNormale = new GridBagConstraints();
				gbc_labelOrarioNormale.anchor = GridBagConstraints.WEST;
				gbc_labelOrarioNormale.insets = new Insets(5, 10, 5, 10);
				gbc_labelOrarioNormale.gridx = 0;
				gbc_labelOrarioNormale.gridy = 2;
				panelConfig.add(labelOrarioNormale, gbc_labelOrarioNormale);
			}
			{
				GridBagConstraints gbc_textFieldOrarioNormale = new GridBagConstraints();
				gbc_textFieldOrarioNormale.anchor = GridBagConstraints.WEST;
				gbc_textFieldOrarioNormale.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldOrarioNormale.gridx = 1;
				gbc_textFieldOrarioNormale.gridy = 2;
				panelConfig.add(getTextFieldOrarioNormale(), gbc_textFieldOrarioNormale);
			}
			{
				MyLabel labelDistribuiti = new MyLabel("distribuiti su giorni");
				GridBagConstraints gbc_labelDistribuiti = new GridBagConstraints();
				gbc_labelDistribuiti.anchor = GridBagConstraints.WEST;
				gbc_labelDistribuiti.insets = new Insets(5, 10, 5, 10);
				gbc_labelDistribuiti.gridx = 2;
				gbc_labelDistribuiti.gridy = 2;
				panelConfig.add(labelDistribuiti, gbc_labelDistribuiti);
			}
			{
				GridBagConstraints gbc_textFieldDistribuiti = new GridBagConstraints();
				gbc_textFieldDistribuiti.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldDistribuiti.anchor = GridBagConstraints.WEST;
				gbc_textFieldDistribuiti.gridx = 3;
				gbc_textFieldDistribuiti.gridy = 2;
				panelConfig.add(getTextFieldDistribuiti(), gbc_textFieldDistribuiti);
			}
			{
				MyLabel labelDesc = new MyLabel("Descrizione");
				GridBagConstraints gbc_labelDesc = new GridBagConstraints();
				gbc_labelDesc.anchor = GridBagConstraints.WEST;
				gbc_labelDesc.insets = new Insets(5, 10, 10, 10);
				gbc_labelDesc.gridx = 0;
				gbc_labelDesc.gridy = 3;
				panelConfig.add(labelDesc, gbc_labelDesc);
			}
			{
				GridBagConstraints gbc_textFieldDesc = new GridBagConstraints();
				gbc_textFieldDesc.anchor = GridBagConstraints.WEST;
				gbc_textFieldDesc.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldDesc.gridx = 1;
				gbc_textFieldDesc.gridy = 3;
				panelConfig.add(getTextFieldDesc(), gbc_textFieldDesc);
			}
		}

		return panelConfig;
	}

	/**
	 * Like the other field getters, this creates the widget on first call and returns that same
	 * instance afterwards, so clear, enable and read calls all reach the component on screen.
	 */
	private DecimalFormattedTextField getTextFieldNumMens() {
		if (textFieldNumMens == null) {
			textFieldNumMens = new DecimalFormattedTextField();
		}
		return textFieldNumMens;
	}

	private DecimalFormattedTextField getTextFieldCoeffGg() {
		if (textFieldCoeffGg == null) {
			textFieldCoeffGg = new DecimalFormattedTextField();
		}

		return textFieldCoeffGg;
	}

	private DecimalFormattedTextField getTextFieldOrarioNormale() {
		if (textFieldOrarioNormale == null) {
			textFieldOrarioNormale = new DecimalFormattedTextField();
		}
		return textFieldOrarioNormale;
	}

	private DecimalFormattedTextField getTextFieldCoeffOrario() {
		if (textFieldCoeffOrario == null) {
			textFieldCoeffOrario = new DecimalFormattedTextField();
		}
		return textFieldCoeffOrario;
	}

	private DecimalFormattedTextField getTextFieldDistribuiti() {
		if (textFieldDistribuiti == null) {
			textFieldDistribuiti = new DecimalFormattedTextField();
		}
		return textFieldDistribuiti;
	}

	/**
	 * Listeners are registered only when the combo is created, so each handler is attached once.
	 * Selection changes go to changedCoeff(), the add button to addCoeff(), and the delete button
	 * to deleteCoeff().
	 */
	private ComboBoxAddDelContrattocoefficiente getComboBoxCoeff() {
		if (comboBoxCoeff == null) {
			comboBoxCoeff = new ComboBoxAddDelContrattocoefficiente();
			comboBoxCoeff.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					changedCoeff();
				}
			});
			comboBoxCoeff.getButtonAdd().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addCoeff();
				}
			});
			comboBoxCoeff.getButtonDel().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deleteCoeff();
				}
			});
		}
		return comboBoxCoeff;
	}

	/**
	 * The combo starts on its first worker type; clearFieldsDett() later calls reset() on it.
	 */
	private ComboBoxTipolavoratore2 getComboBoxTipoLav() {
		if (comboBoxTipoLav == null) {
			comboBoxTipoLav = new ComboBoxTipolavoratore2();
			comboBoxTipoLav.selectFirst();
		}
		return comboBoxTipoLav;
	}

	private MyTextPaneWithScroll getTextFieldDesc() {
		if (textFieldDesc == null) {
			textFieldDesc = new MyTextPaneWithScroll();
		}
		return textFieldDesc;
	}

	/**
	 * Resets the profile selector first, then empties the detail fields.
	 */
	private void clearFields() {
		getComboBoxCoeff().reset();
		clearFieldsDett();
	}

	private void clearFieldsDett() {
		getTextFieldCoeffOrario().clear();
		getTextFieldCoeffGg().clear();
		getTextFieldDistribuiti().clear();
		getTextFieldOrarioNormale().clear();
		getTextFieldNumMens().clear();
		getComboBoxTipoLav().reset();
		getTextFieldDesc().clear();
	}

	/**
	 * Only the selector depends on whether a detail exists. The detail fields are switched
	 * separately by enableFieldsDett(), depending on whether a profile is selected.
	 */
	private void enableFields(boolean b) {
		getComboBoxCoeff().setEnabled(b);
	}

	/**
	 * Besides the inputs, this toggles the delete button and the button from getButtonSalva(). A
	 * profile can therefore be deleted or saved only while one is selected and shown.
	 */
	private void enableFieldsDett(boolean b) {
		getTextFieldNumMens().setEnabled(b);
		getTextFieldCoeffOrario().setEnabled(b);
		getTextFieldCoeffGg().setEnabled(b);
		getTextFieldDistribuiti().setEnabled(b);
		getTextFieldOrarioNormale().setEnabled(b);
		getComboBoxTipoLav().setEnabled(b);
		getTextFieldDesc().setEnabled(b);
		getComboBoxCoeff().getButtonDel().setEnabled(b);
		getButtonSalva().setEnabled(b);

	}

	/**
	 * Rebuilds the panel for the parent's current detail. It clears every field, enables the
	 * selector only when a detail exists, then loads the profiles that
	 * Contrattocoefficiente.getAll returns for that detail.
	 */
	protected void update() {
		clearFields();
		Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		boolean enable = (dettaglio != null);
		enableFields(enable);
		getComboBoxCoeff().load(Contrattocoefficiente.getAll(dettaglio));
	}

	/**
	 * The fields are written into the selected profile only when a detail exists, its
	 * checkEditable() returns true, and a profile is selected; otherwise the method does nothing.
	 */
	protected void save() {
		Contrattodettaglio dett = panelParent.getContrattoDettaglio();
		if (dett != null && dett.checkEditable()) {
			Contrattocoefficiente coefficienti = getCoefficienteSelezionato();
			if (coefficienti != null) {
				BigDecimal orario = getTextFieldCoeffOrario().getBigDecimal();
				BigDecimal giornaliero = getTextFieldCoeffGg().getBigDecimal();
				BigDecimal ggSett = getTextFieldDistribuiti().getBigDecimal();
				BigDecimal oreSett = getTextFieldOrarioNormale().getBigDecimal();
				// The monthly count is read as a decimal and converted through int to Short before
				// being stored; the null check below decides whether a thousandths value is
				// derived from it.
				Short mens = Conversion.toShort(Conversion.toInt(getTextFieldNumMens().getBigDecimal()));

				// Only the first zero or missing value is reported, checked in the order hourly
				// divisor, daily divisor, weekly days, weekly hours. The warning never stops the
				// save; the values are written anyway.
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

				if (warn != null) {
					Global.showWarning(warn + "\nSe previsto, questo potrebbe causare dei problemi nei calcoli della retribuzione del lavoratore.");
				}

				// Numero di mensilità espresso in millesimi
				Integer mens1000 = null;
				// Example: a count of 14 gives mens1000 = 14 * 1000 = 14000. A null count leaves
				// both mensilita and mensilita1000 null on the profile.
				if (mens != null) {
					mens1000 = Conversion.toInt(mens) * 1000;
				}
				// Setters run only after the warning check, so the user sees the warning before
				// the values are committed.
				coefficienti.setMensilita(mens);
				coefficienti.setMensilita1000(mens1000);
				coefficienti.setOrario(orario);
				coefficienti.setGiornaliero(giornaliero);
				coefficienti.setGiornisettimana(ggSett);
				coefficienti.setOresettimana(oreSett);
				coefficienti.setDescrizione(getTextFieldDesc().getText());
				// The worker type is written only when the combo has one selected; otherwise the
				// profile keeps its previous type id.
				Tipolavoratore2 tipoLav = getComboBoxTipoLav().getTipolavoratore2();
				if (tipoLav != null) {
					coefficienti.setIdtipolavoratore2(tipoLav.getIdtipolavoratore2());
				}
				// Persists all the setter changes above in one commit.
				CayennePoConnection.myCommit(0);
			}
		}
	}

	/**
	 * Runs only for an editable detail. Once the description dialog is confirmed, it creates a new
	 * profile for the detail with that description, commits, and calls update() so the selector
	 * lists it. A dialog that is not confirmed creates nothing.
	 */
	private void addCoeff() {
		Contrattodettaglio dett = panelParent.getContrattoDettaglio();
		if (dett != null && dett.checkEditable()) {
			DialogGetValue customDialogCoeff = new DialogGetValue();
			customDialogCoeff.setTitle("Specificare una descrizione per il nuovo profilo dei coefficienti");
			customDialogCoeff.showDialog();
			if (customDialogCoeff.isConfirmed()) {
				// The text is taken from the dialog before dispose() is called on it.
				String desc = customDialogCoeff.getText();
				customDialogCoeff.dispose();
				Contrattocoefficiente coefficiente = Contrattocoefficiente.create(dett);
				coefficiente.setDescrizione(desc);
				CayennePoConnection.myCommit(0);
				update();
			}
		}
	}

	/**
	 * Works on the profile currently in the selector. It asks for confirmation first and checks
	 * that the detail is editable only after the user agrees. After Contrattocoefficiente.delete
	 * it calls update() to reload the list and clear the fields.
	 */
	private void deleteCoeff() {
		Contrattocoefficiente coeff = getCoefficienteSelezionato();
		if (coeff != null) {
			if (Global.showConfirm("Eliminare il coefficiente selezionato ?")) {
				Contrattodettaglio dett = panelParent.getContrattoDettaglio();
				if (dett != null && dett.checkEditable()) {
					Contrattocoefficiente.delete(coeff);
					update();
				}
			}
		}
	}

	/**
	 * Runs on every selector action. It clears the detail fields, copies the selected profile's
	 * values into them, and enables them only when a profile is selected, so an empty selection
	 * leaves them blank and disabled.
	 */
	protected void changedCoeff() {
		clearFieldsDett();
		Contrattocoefficiente coeff = getCoefficienteSelezionato();
		if (coeff != null) {
			// The monthly field is loaded from getDivisoreMensilita(), while save() writes
			// setMensilita and setMensilita1000.
			getTextFieldNumMens().setBigDecimal(coeff.getDivisoreMensilita());

			getTextFieldCoeffOrario().setValue(coeff.getOrario());
			getTextFieldCoeffGg().setValue(coeff.getGiornaliero());
			getTextFieldDistribuiti().setValue(coeff.getGiornisettimana());
			getTextFieldOrarioNormale().setValue(coeff.getOresettimana());
			Tipolavoratore2 tipoLav = null;
			// The stored worker type id is narrowed to short for the Tipolavoratore2 lookup. When
			// the profile has no id, null is passed to the combo.
			if (coeff.getIdtipolavoratore2() != null) {
				tipoLav = Tipolavoratore2.get(coeff.getIdtipolavoratore2().shortValue());
			}
			getComboBoxTipoLav().setTipolavoratore2(tipoLav);

			getTextFieldDesc().setText(coeff.getDescrizione());
		}

		// Enabling comes after filling, so the save and delete buttons follow the selection that
		// was just loaded.
		enableFieldsDett(coeff != null);

	}

	/**
	 * Public accessor for the selector's current profile. save(), deleteCoeff() and changedCoeff()
	 * all treat a null result as no selection and skip their work.
	 */
	public Contrattocoefficiente getCoefficienteSelezionato() {
		return getComboBoxCoeff().getContrattocoefficiente();
	}

}
