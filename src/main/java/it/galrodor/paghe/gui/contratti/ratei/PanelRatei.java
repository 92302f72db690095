/*
 * Builds a Swing form for one Contrattorateo of the Contrattodettaglio held by the parent
 * PanelContrattoRatei. It loads that rateo's seven Contrattorateovalore entries into checkbox and
 * number-field pairs and writes them back on save. Choosing an entry in the option combo clears
 * the form, fills it from the chosen rateo and sets the seniority radio buttons from the loaded
 * Contrattoanzianita; the radios in turn reset or enable the seniority combo. Add, delete and save
 * first require a dettaglio that passes checkEditable, then reload the affected lists from the
 * NoCache getters. Every widget is built lazily by its getter, so code reaches components through
 * the getters rather than the fields.
 */
package it.galrodor.paghe.gui.contratti.ratei;

import it.galrodor.paghe.gui.contratti.Dialog_DettaglioCoeff;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.Contrattoanzianita;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.Contrattorateovalore;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelContrattoanzianita;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelContrattorateo;
import it.galrodor.swing.components.comboboxes.ComboBoxUnitamisura;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField2;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ButtonGroup;

/**
 * Keeps no copy of the rateo being edited: every read and write goes through the option combo's
 * current selection, so changing that selection is what switches the form to another record.
 */
public class PanelRatei extends MyPanelWithSave {

	/**
	 * Source of the Contrattodettaglio that add, delete and save check for null and for
	 * checkEditable before doing anything else.
	 */
	private PanelContrattoRatei panelParent = null;

	private MyPanelBase panelCenter = null;

	private DecimalFormattedTextField2 textFieldRolMese = null;
	private DecimalFormattedTextField2 textFieldMensAggMese = null;
	private DecimalFormattedTextField2 textFieldFestSoppMese = null;
	private DecimalFormattedTextField2 textFieldFerieMaturaz = null;
	private DecimalFormattedTextField2 textFieldPermessiMese = null;
	private DecimalFormattedTextField2 textFieldBancaOreMese = null;
	private DecimalFormattedTextField2 textFieldFlessMese = null;
	/**
	 * Read-only pane that shows the rateo's getDescRiferimento text; saveRateiMensili never reads
	 * it back.
	 */
	private MyTextPaneWithScroll textFieldValidoPer = null;

	/**
	 * Paired with the rateo radio in one ButtonGroup by the constructor; when it is selected,
	 * updateTextFieldAfterRadioSelection resets and disables the seniority combo.
	 */
	private MyRadioButton radioButtonAnzianitaNessunVincolo = null;
	private MyRadioButton radioButtonAnzianitaRateo = null;
	private MyPanelBase panelFerie = null;
	private MyPanelBase panelMaturazione = null;
	private MyPanelBase panelAltriRateiUm = null;

	private MyCheckBox checkBoxFerieMaturaz = null;
	private MyCheckBox checkBoxRol = null;
	private MyCheckBox checkBoxFestSopp = null;
	private MyCheckBox checkBoxPermessi = null;
	private MyCheckBox checkBoxBancaOre = null;
	private MyCheckBox checkBoxFless = null;
	private MyCheckBox checkBoxMensAgg = null;
	/**
	 * Lists the Contrattorateo entries of the dettaglio; its selection is both the record the form
	 * shows and the one saveRateiMensili writes to.
	 */
	private ComboBoxAddDelContrattorateo comboBoxOpzione = null;
	/**
	 * Holds the Contrattoanzianita passed to setRateoferie on save; only the ferie value receives
	 * a seniority link, and the other six are saved without one.
	 */
	private ComboBoxAddDelContrattoanzianita comboBoxAnzianita = null;

	// Per ferie:
	private ComboBoxUnitamisura comboBoxMaturazFerieUm1 = null;
	/**
	 * Disabled at creation and preset to Unitamisura.get(4); updateRateoValore overwrites it from
	 * a loaded ferie value, but the user cannot change it.
	 */
	private ComboBoxUnitamisura comboBoxMaturazFerieUm2 = null;

	// Per altri ratei:
	private ComboBoxUnitamisura comboBoxMaturazUm1 = null;
	/**
	 * Disabled and preset like its ferie counterpart, and never touched by load or save, so it
	 * always shows Unitamisura.get(4).
	 */
	private ComboBoxUnitamisura comboBoxMaturazUm2 = null;

	public PanelRatei(final PanelContrattoRatei panelParent) {
		super();
		this.panelParent = panelParent;
		this.setTitle("Dettaglio");
		// Adding the center panel builds every widget through the lazy getters, so all components
		// exist once the constructor reaches the button group.
		this.addPanel(this.getPanelCenter());

		// The getters return the instances that getPanelCenter already placed, so grouping them
		// here makes the visible radios mutually exclusive.
		ButtonGroup bg = new ButtonGroup();
		bg.add(this.getRadioButtonAnzianitaNessunVincolo());
		bg.add(this.getRadioButtonAnzianitaRateo());
	}

	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			// Row 0 holds the option label and combo, then the Valido per label and pane; rows 1
			// and 2 hold the Ferie and Maturazione panels, each spanning all four columns and
			// stretched horizontally.
			this.panelCenter.setLayout(new GridBagLayout());
			MyLabel labelOpzione = new MyLabel("Opzione");
			GridBagConstraints gbc_labelOpzione = new GridBagConstraints();
			gbc_labelOpzione.gridx = 0;
			gbc_labelOpzione.anchor = GridBagConstraints.WEST;
			gbc_labelOpzione.insets = new Insets(10, 10, 5, 10);
			gbc_labelOpzione.gridy = 0;
			this.panelCenter.add(labelOpzione, gbc_labelOpzione);
			GridBagConstraints gbc_comboBoxOpzione = new GridBagConstraints();
			gbc_comboBoxOpzione.fill = GridBagConstraints.NONE;
			gbc_comboBoxOpzione.gridy = 0;
			gbc_comboBoxOpzione.weightx = 0;
			gbc_comboBoxOpzione.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxOpzione.anchor = GridBagConstraints.WEST;
			gbc_comboBoxOpzione.gridx = 1;
			this.panelCenter.add(this.getComboBoxOpzione(), gbc_comboBoxOpzione);
			MyLabel labelValidoPer = new MyLabel("Valido per");
			GridBagConstraints gbc_labelValidoPer = new GridBagConstraints();
			gbc_labelValidoPer.gridx = 2;
			gbc_labelValidoPer.anchor = GridBagConstraints.WEST;
			gbc_labelValidoPer.insets = new Insets(10, 10, 5, 10);
			gbc_labelValidoPer.gridy = 0;
			this.panelCenter.add(labelValidoPer, gbc_labelValidoPer);

			GridBagConstraints gbc_textFieldValidoPer = new GridBagConstraints();
			gbc_textFieldValidoPer.fill = GridBagConstraints.NONE;
			gbc_textFieldValidoPer.gridy = 0;
			gbc_textFieldValidoPer.weightx = 0;
			gbc_textFieldValidoPer.anchor = GridBagConstraints.WEST;
			gbc_textFieldValidoPer.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldValidoPer.gridx = 3;
			this.panelCenter.add(this.getTextFieldValidoPer(), gbc_textFieldValidoPer);

			GridBagConstraints gbc_panelFerie = new GridBagConstraints();
			gbc_panelFerie.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelFerie.gridx = 0;
			gbc_panelFerie.gridwidth = 4;
			gbc_panelFerie.insets = new Insets(5, 10, 10, 10);
			gbc_panelFerie.gridy = 1;
			this.panelCenter.add(this.getPanelFerie(), gbc_panelFerie);

			GridBagConstraints gbc_panelMaturazione = new GridBagConstraints();
			gbc_panelMaturazione.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelMaturazione.insets = new Insets(5, 10, 5, 10);
			gbc_panelMaturazione.gridx = 0;
			gbc_panelMaturazione.gridwidth = 4;
			gbc_panelMaturazione.gridy = 2;
			this.panelCenter.add(this.getPanelMaturazione(), gbc_panelMaturazione);

		}
		return this.panelCenter;
	}

	private MyPanelBase getPanelMaturazione() {
		if (this.panelMaturazione == null) {
			this.panelMaturazione = new MyPanelBase();
			this.panelMaturazione.setLayout(new GridBagLayout());
			this.panelMaturazione.setBorderTitle("Maturazione");

			// The shared unit panel sits on row 0 across both columns. The checkbox and field
			// pairs start at row 2, and GridBagLayout gives the empty row 1 no height.
			GridBagConstraints gbc_panelAltriRateiUm = new GridBagConstraints();
			gbc_panelAltriRateiUm.fill = GridBagConstraints.BOTH;
			gbc_panelAltriRateiUm.gridwidth = 2;
			gbc_panelAltriRateiUm.insets = new Insets(10, 10, 5, 10);
			gbc_panelAltriRateiUm.gridx = 0;
			gbc_panelAltriRateiUm.gridy = 0;
			this.panelMaturazione.add(this.getPanelAltriRateiUm(), gbc_panelAltriRateiUm);

			// From here on, each non-ferie accrual takes one row: its checkbox in column 0 and its
			// monthly value field in column 1.
			GridBagConstraints gbc_checkBoxRol = new GridBagConstraints();
			gbc_checkBoxRol.anchor = GridBagConstraints.WEST;
			gbc_checkBoxRol.gridx = 0;
			gbc_checkBoxRol.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxRol.gridy = 2;
			this.panelMaturazione.add(this.getCheckBoxRol(), gbc_checkBoxRol);

			GridBagConstraints gbc_textFieldRolMese = new GridBagConstraints();
			gbc_textFieldRolMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldRolMese.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRolMese.gridx = 1;
			gbc_textFieldRolMese.gridy = 2;
			gbc_textFieldRolMese.weightx = 0;
			gbc_textFieldRolMese.fill = GridBagConstraints.NONE;
			this.panelMaturazione.add(this.getTextFieldRolMese(), gbc_textFieldRolMese);

			GridBagConstraints gbc_checkBoxFestSopp = new GridBagConstraints();
			gbc_checkBoxFestSopp.gridx = 0;
			gbc_checkBoxFestSopp.anchor = GridBagConstraints.WEST;
			gbc_checkBoxFestSopp.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxFestSopp.gridy = 3;
			this.panelMaturazione.add(this.getCheckBoxFestSopp(), gbc_checkBoxFestSopp);

			GridBagConstraints gbc_textFieldFestSoppMese = new GridBagConstraints();
			gbc_textFieldFestSoppMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldFestSoppMese.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldFestSoppMese.gridx = 1;
			gbc_textFieldFestSoppMese.gridy = 3;
			gbc_textFieldFestSoppMese.weightx = 0;
			gbc_textFieldFestSoppMese.fill = GridBagConstraints.NONE;
			this.panelMaturazione.add(this.getTextFieldFestSoppMese(), gbc_textFieldFestSoppMese);

			GridBagConstraints gbc_checkBoxPermessi = new GridBagConstraints();
			gbc_checkBoxPermessi.gridx = 0;
			gbc_checkBoxPermessi.anchor = GridBagConstraints.WEST;
			gbc_checkBoxPermessi.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxPermessi.gridy = 4;
			this.panelMaturazione.add(this.getCheckBoxPermessi(), gbc_checkBoxPermessi);

			GridBagConstraints gbc_textFieldPermessiMese = new GridBagConstraints();
			gbc_textFieldPermessiMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldPermessiMese.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldPermessiMese.gridx = 1;
			gbc_textFieldPermessiMese.gridy = 4;
			this.panelMaturazione.add(this.getTextFieldPermessiMese(), gbc_textFieldPermessiMese);

			GridBagConstraints gbc_checkBoxBancaOre = new GridBagConstraints();
			gbc_checkBoxBancaOre.gridx = 0;
			gbc_checkBoxBancaOre.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxBancaOre.anchor = GridBagConstraints.WEST;
			gbc_checkBoxBancaOre.gridy = 5;
			this.panelMaturazione.add(this.getCheckBoxBancaOre(), gbc_checkBoxBancaOre);

			GridBagConstraints gbc_textFieldBancaOreMese = new GridBagConstraints();
			gbc_textFieldBancaOreMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldBancaOreMese.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldBancaOreMese.gridx = 1;
			gbc_textFieldBancaOreMese.gridy = 5;
			this.panelMaturazione.add(this.getTextFieldBancaOreMese(), gbc_textFieldBancaOreMese);

			GridBagConstraints gbc_checkBoxFless = new GridBagConstraints();
			gbc_checkBoxFless.gridx = 0;
			gbc_checkBoxFless.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxFless.anchor = GridBagConstraints.WEST;
			gbc_checkBoxFless.gridy = 6;
			this.panelMaturazione.add(this.getCheckBoxFless(), gbc_checkBoxFless);

			GridBagConstraints gbc_textFieldFlessMese = new GridBagConstraints();
			gbc_textFieldFlessMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldFlessMese.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldFlessMese.gridx = 1;
			gbc_textFieldFlessMese.gridy = 6;
			this.panelMaturazione.add(this.getTextFieldFlessMese(), gbc_textFieldFlessMese);

			GridBagConstraints gbc_checkBoxMensAgg = new GridBagConstraints();
			gbc_checkBoxMensAgg.gridx = 0;
			gbc_checkBoxMensAgg.anchor = GridBagConstraints.WEST;
			// The last pair gets a larger bottom inset so the bordered panel does not end flush
			// against it.
			gbc_checkBoxMensAgg.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxMensAgg.gridy = 7;
			this.panelMaturazione.add(this.getCheckBoxMensAgg(), gbc_checkBoxMensAgg);

			GridBagConstraints gbc_textFieldMensAggMese = new GridBagConstraints();
			gbc_textFieldMensAggMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldMensAggMese.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldMensAggMese.gridx = 1;
			gbc_textFieldMensAggMese.gridy = 7;
			gbc_textFieldMensAggMese.weightx = 0;
			gbc_textFieldMensAggMese.fill = GridBagConstraints.NONE;
			this.panelMaturazione.add(this.getTextFieldMensAggMese(), gbc_textFieldMensAggMese);
		}
		return this.panelMaturazione;
	}

	private MyPanelBase getPanelAltriRateiUm() {
		if (this.panelAltriRateiUm == null) {
			this.panelAltriRateiUm = new MyPanelBase();
			this.panelAltriRateiUm.setLayout(new GridBagLayout());
			this.panelAltriRateiUm.setBorderTitle("Unità di misura");

			// Um1 is the single unit shared by all six non-ferie values; Um2, after the "al"
			// label, is fixed and disabled.
			GridBagConstraints gbc_comboBoxMaturazUm1 = new GridBagConstraints();
			gbc_comboBoxMaturazUm1.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMaturazUm1.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxMaturazUm1.gridx = 0;
			gbc_comboBoxMaturazUm1.gridy = 0;
			this.panelAltriRateiUm.add(this.getComboBoxMaturazUm1(), gbc_comboBoxMaturazUm1);

			MyLabel labelAl = new MyLabel("al");
			GridBagConstraints gbc_labelAl = new GridBagConstraints();
			gbc_labelAl.insets = new Insets(10, 10, 10, 10);
			gbc_labelAl.anchor = GridBagConstraints.WEST;
			gbc_labelAl.gridx = 1;
			gbc_labelAl.gridy = 0;
			this.panelAltriRateiUm.add(labelAl, gbc_labelAl);

			GridBagConstraints gbc_comboBoxMaturazUm2 = new GridBagConstraints();
			gbc_comboBoxMaturazUm2.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMaturazUm2.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxMaturazUm2.gridx = 2;
			gbc_comboBoxMaturazUm2.gridy = 0;
			this.panelAltriRateiUm.add(this.getComboBoxMaturazUm2(), gbc_comboBoxMaturazUm2);
		}
		return this.panelAltriRateiUm;
	}

	private MyPanelBase getPanelFerie() {
		if (this.panelFerie == null) {
			this.panelFerie = new MyPanelBase();
			GridBagLayout gbl_panelFerie = new GridBagLayout();
			// Only row 0 carries weight, so any extra height goes to the checkbox row and the rows
			// below stay compact; zero column weights keep both columns at their preferred width.
			gbl_panelFerie.rowWeights = new double[] { 1.0, 0.0, 0.0, 0.0, 0.0 };
			gbl_panelFerie.columnWeights = new double[] { 0.0, 0.0 };
			this.panelFerie.setLayout(gbl_panelFerie);
			this.panelFerie.setBorderTitle("Ferie");

			GridBagConstraints gbc_checkBoxFerie = new GridBagConstraints();
			gbc_checkBoxFerie.anchor = GridBagConstraints.WEST;
			gbc_checkBoxFerie.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxFerie.gridx = 0;
			gbc_checkBoxFerie.gridy = 0;
			this.panelFerie.add(this.getCheckBoxFerieMaturaz(), gbc_checkBoxFerie);

			GridBagConstraints gbc_textFieldFerieMaturaz = new GridBagConstraints();
			gbc_textFieldFerieMaturaz.anchor = GridBagConstraints.WEST;
			gbc_textFieldFerieMaturaz.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldFerieMaturaz.gridx = 1;
			gbc_textFieldFerieMaturaz.gridy = 0;
			this.panelFerie.add(this.getTextFieldFerieMaturaz(), gbc_textFieldFerieMaturaz);

			GridBagConstraints gbc_comboBoxMaturazFerieUm1 = new GridBagConstraints();
			gbc_comboBoxMaturazFerieUm1.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMaturazFerieUm1.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxMaturazFerieUm1.gridx = 1;
			gbc_comboBoxMaturazFerieUm1.gridy = 1;
			this.panelFerie.add(this.getComboBoxMaturazFerieUm1(), gbc_comboBoxMaturazFerieUm1);

			MyLabel labelFerieAl = new MyLabel("al");
			GridBagConstraints gbc_labelFerieAl = new GridBagConstraints();
			// Right-aligned in column 0 so that "al" sits next to Um2 in column 1, directly under
			// Um1.
			gbc_labelFerieAl.anchor = GridBagConstraints.EAST;
			gbc_labelFerieAl.insets = new Insets(5, 10, 5, 10);
			gbc_labelFerieAl.gridx = 0;
			gbc_labelFerieAl.gridy = 2;
			this.panelFerie.add(labelFerieAl, gbc_labelFerieAl);

			GridBagConstraints gbc_comboBoxMaturazFerieUm2 = new GridBagConstraints();
			gbc_comboBoxMaturazFerieUm2.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMaturazFerieUm2.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxMaturazFerieUm2.gridx = 1;
			gbc_comboBoxMaturazFerieUm2.gridy = 2;
			this.panelFerie.add(this.getComboBoxMaturazFerieUm2(), gbc_comboBoxMaturazFerieUm2);

			GridBagConstraints gbc_radioButtonAnzianitaNessunVincolo = new GridBagConstraints();
			gbc_radioButtonAnzianitaNessunVincolo.anchor = GridBagConstraints.WEST;
			gbc_radioButtonAnzianitaNessunVincolo.gridx = 0;
			gbc_radioButtonAnzianitaNessunVincolo.gridy = 3;
			gbc_radioButtonAnzianitaNessunVincolo.insets = new Insets(5, 10, 5, 10);
			this.panelFerie.add(this.getRadioButtonAnzianitaNessunVincolo(), gbc_radioButtonAnzianitaNessunVincolo);

			GridBagConstraints gbc_radioButtonAnzianitaRateo = new GridBagConstraints();
			gbc_radioButtonAnzianitaRateo.anchor = GridBagConstraints.WEST;
			gbc_radioButtonAnzianitaRateo.gridx = 0;
			gbc_radioButtonAnzianitaRateo.gridy = 4;
			gbc_radioButtonAnzianitaRateo.insets = new Insets(5, 10, 10, 10);
			this.panelFerie.add(this.getRadioButtonAnzianitaRateo(), gbc_radioButtonAnzianitaRateo);

			// Placed beside the rateo radio on row 4, because the seniority choice applies only
			// when that radio is selected.
			GridBagConstraints gbc_comboBoxAnzianita = new GridBagConstraints();
			gbc_comboBoxAnzianita.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAnzianita.gridx = 1;
			gbc_comboBoxAnzianita.gridy = 4;
			gbc_comboBoxAnzianita.insets = new Insets(5, 10, 10, 10);
			this.panelFerie.add(this.getComboBoxAnzianita(), gbc_comboBoxAnzianita);

		}
		return this.panelFerie;
	}

	private MyCheckBox getCheckBoxFerieMaturaz() {
		if (this.checkBoxFerieMaturaz == null) {
			this.checkBoxFerieMaturaz = new MyCheckBox("Maturazione");
			this.checkBoxFerieMaturaz.setSelected(false);
			// Makes the value field and the first unit combo follow the checkbox; Um2 is left
			// alone because it is always disabled.
			this.checkBoxFerieMaturaz.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					final boolean b = PanelRatei.this.getCheckBoxFerieMaturaz().isSelected();
					PanelRatei.this.getTextFieldFerieMaturaz().setEnabled(b);
					PanelRatei.this.getComboBoxMaturazFerieUm1().setEnabled(b);
				}

			});
		}
		return this.checkBoxFerieMaturaz;
	}

	private DecimalFormattedTextField2 getTextFieldFerieMaturaz() {
		if (this.textFieldFerieMaturaz == null) {
			this.textFieldFerieMaturaz = new DecimalFormattedTextField2();
		}
		return this.textFieldFerieMaturaz;
	}

	private MyCheckBox getCheckBoxRol() {
		if (this.checkBoxRol == null) {
			this.checkBoxRol = new MyCheckBox();
			this.checkBoxRol.setText("Riduzione orario (Rol)");
			// Every other accrual checkbox uses this same pattern: its listener enables only its
			// own monthly field, according to the new selection state.
			this.checkBoxRol.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelRatei.this.getTextFieldRolMese().setEnabled(PanelRatei.this.getCheckBoxRol().isSelected());
				}
			});
		}
		return this.checkBoxRol;
	}

	private DecimalFormattedTextField2 getTextFieldRolMese() {
		if (this.textFieldRolMese == null) {
			this.textFieldRolMese = new DecimalFormattedTextField2();
		}
		return this.textFieldRolMese;
	}

	private MyCheckBox getCheckBoxFestSopp() {
		if (this.checkBoxFestSopp == null) {
			this.checkBoxFestSopp = new MyCheckBox("Festività soppresse");
			this.checkBoxFestSopp.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelRatei.this.getTextFieldFestSoppMese().setEnabled(PanelRatei.this.getCheckBoxFestSopp().isSelected());
				}
			});
		}
		return this.checkBoxFestSopp;
	}

	private DecimalFormattedTextField2 getTextFieldFestSoppMese() {
		if (this.textFieldFestSoppMese == null) {
			this.textFieldFestSoppMese = new DecimalFormattedTextField2();
		}
		return this.textFieldFestSoppMese;
	}

	private MyCheckBox getCheckBoxPermessi() {
		if (this.checkBoxPermessi == null) {
			this.checkBoxPermessi = new MyCheckBox("Permessi");
			this.checkBoxPermessi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelRatei.this.getTextFieldPermessiMese().setEnabled(PanelRatei.this.getCheckBoxPermessi().isSelected());
				}
			});
		}
		return this.checkBoxPermessi;
	}

	private DecimalFormattedTextField2 getTextFieldPermessiMese() {
		if (this.textFieldPermessiMese == null) {
			this.textFieldPermessiMese = new DecimalFormattedTextField2();
		}
		return this.textFieldPermessiMese;
	}

	private MyCheckBox getCheckBoxBancaOre() {
		if (this.checkBoxBancaOre == null) {
			this.checkBoxBancaOre = new MyCheckBox("Banca ore");
			this.checkBoxBancaOre.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelRatei.this.getTextFieldBancaOreMese().setEnabled(PanelRatei.this.getCheckBoxBancaOre().isSelected());
				}
			});
		}
		return this.checkBoxBancaOre;
	}

	private DecimalFormattedTextField2 getTextFieldBancaOreMese() {
		if (this.textFieldBancaOreMese == null) {
			this.textFieldBancaOreMese = new DecimalFormattedTextField2();
		}
		return this.textFieldBancaOreMese;
	}

	private MyCheckBox getCheckBoxFless() {
		if (this.checkBoxFless == null) {
			this.checkBoxFless = new MyCheckBox("Flessibilità");
			this.checkBoxFless.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelRatei.this.getTextFieldFlessMese().setEnabled(PanelRatei.this.getCheckBoxFless().isSelected());
				}
			});
		}
		return this.checkBoxFless;
	}

	private DecimalFormattedTextField2 getTextFieldFlessMese() {
		if (this.textFieldFlessMese == null) {
			this.textFieldFlessMese = new DecimalFormattedTextField2();
		}
		return this.textFieldFlessMese;
	}

	private MyCheckBox getCheckBoxMensAgg() {
		if (this.checkBoxMensAgg == null) {
			this.checkBoxMensAgg = new MyCheckBox("Mensilità aggiuntive");
			this.checkBoxMensAgg.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelRatei.this.getTextFieldMensAggMese().setEnabled(PanelRatei.this.getCheckBoxMensAgg().isSelected());
				}
			});
		}
		return this.checkBoxMensAgg;
	}

	private DecimalFormattedTextField2 getTextFieldMensAggMese() {
		if (this.textFieldMensAggMese == null) {
			this.textFieldMensAggMese = new DecimalFormattedTextField2();
		}
		return this.textFieldMensAggMese;
	}

	/**
	 * Public so the parent can reach it. Selecting an entry refills the form through
	 * updateFieldsAfterRateoSel, and the combo's add and delete buttons route to addNew and
	 * delete.
	 */
	public ComboBoxAddDelContrattorateo getComboBoxOpzione() {
		if (this.comboBoxOpzione == null) {
			this.comboBoxOpzione = new ComboBoxAddDelContrattorateo();
			this.comboBoxOpzione.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelRatei.this.updateFieldsAfterRateoSel();
				}
			});
			this.comboBoxOpzione.getButtonAdd().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelRatei.this.addNew();
				}
			});
			this.comboBoxOpzione.getButtonDel().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelRatei.this.delete();
				}
			});
		}
		return this.comboBoxOpzione;
	}

	private MyRadioButton getRadioButtonAnzianitaNessunVincolo() {
		if (this.radioButtonAnzianitaNessunVincolo == null) {
			this.radioButtonAnzianitaNessunVincolo = new MyRadioButton("Nessun vincolo di anzianità");
			// Both radios call the same handler, which reads the group's current state rather than
			// which button fired.
			this.radioButtonAnzianitaNessunVincolo.addActionListener(new ActionListener() {	
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelRatei.this.updateTextFieldAfterRadioSelection();
				}
			});
		}
		return this.radioButtonAnzianitaNessunVincolo;
	}

	private MyRadioButton getRadioButtonAnzianitaRateo() {
		if (this.radioButtonAnzianitaRateo == null) {
			this.radioButtonAnzianitaRateo = new MyRadioButton("Rateo riferito ad anzianità");
			this.radioButtonAnzianitaRateo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelRatei.this.updateTextFieldAfterRadioSelection();
				}
			});
		}
		return this.radioButtonAnzianitaRateo;
	}

	private MyTextPaneWithScroll getTextFieldValidoPer() {
		if (this.textFieldValidoPer == null) {
			this.textFieldValidoPer = new MyTextPaneWithScroll();
			this.textFieldValidoPer.setEditable(false);
		}
		return this.textFieldValidoPer;
	}

	private ComboBoxAddDelContrattoanzianita getComboBoxAnzianita() {
		if (this.comboBoxAnzianita == null) {
			this.comboBoxAnzianita = new ComboBoxAddDelContrattoanzianita();
			// These buttons create or remove seniority records of the dettaglio; the link between
			// the current rateo and a seniority changes only when the form is saved.
			this.comboBoxAnzianita.getButtonAdd().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelRatei.this.addNewAnzianita();
				}
			});
			this.comboBoxAnzianita.getButtonDel().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelRatei.this.deleteAnzianita();
				}
			});
		}
		return this.comboBoxAnzianita;
	}

	private ComboBoxUnitamisura getComboBoxMaturazFerieUm1() {
		if (this.comboBoxMaturazFerieUm1 == null) {
			this.comboBoxMaturazFerieUm1 = new ComboBoxUnitamisura();
		}
		return this.comboBoxMaturazFerieUm1;
	}

	private ComboBoxUnitamisura getComboBoxMaturazFerieUm2() {
		if (this.comboBoxMaturazFerieUm2 == null) {
			this.comboBoxMaturazFerieUm2 = new ComboBoxUnitamisura();
			this.comboBoxMaturazFerieUm2.setEnabled(false);
			this.comboBoxMaturazFerieUm2.setUnitamisura(Unitamisura.get(4));
		}
		return this.comboBoxMaturazFerieUm2;
	}

	private ComboBoxUnitamisura getComboBoxMaturazUm1() {
		if (this.comboBoxMaturazUm1 == null) {
			this.comboBoxMaturazUm1 = new ComboBoxUnitamisura();
		}
		return this.comboBoxMaturazUm1;
	}

	private ComboBoxUnitamisura getComboBoxMaturazUm2() {
		if (this.comboBoxMaturazUm2 == null) {
			this.comboBoxMaturazUm2 = new ComboBoxUnitamisura();
			this.comboBoxMaturazUm2.setEnabled(false);
			this.comboBoxMaturazUm2.setUnitamisura(Unitamisura.get(4));
		}
		return this.comboBoxMaturazUm2;
	}

	/**
	 * Toggles only the checkboxes and the two radios. The value fields and combos keep the enabled
	 * state set by their checkbox listeners and by updateTextFieldAfterRadioSelection.
	 */
	public void enableRateoFields(final boolean b) {
		this.getCheckBoxFerieMaturaz().setEnabled(b);
		this.getCheckBoxRol().setEnabled(b);
		this.getCheckBoxFestSopp().setEnabled(b);
		this.getCheckBoxMensAgg().setEnabled(b);
		this.getCheckBoxFless().setEnabled(b);
		this.getCheckBoxBancaOre().setEnabled(b);
		this.getCheckBoxPermessi().setEnabled(b);
		this.getRadioButtonAnzianitaNessunVincolo().setEnabled(b);
		this.getRadioButtonAnzianitaRateo().setEnabled(b);
	}

	/**
	 * Unchecks all seven accruals and empties their fields. It does not change which fields are
	 * enabled and leaves the unit combos as they are.
	 */
	public void clearRateiMensili() {
		this.getCheckBoxFerieMaturaz().setSelected(false);
		this.getCheckBoxRol().setSelected(false);
		this.getCheckBoxFestSopp().setSelected(false);
		this.getCheckBoxMensAgg().setSelected(false);
		this.getCheckBoxFless().setSelected(false);
		this.getCheckBoxBancaOre().setSelected(false);
		this.getCheckBoxPermessi().setSelected(false);
		this.getTextFieldFerieMaturaz().clear();
		this.getTextFieldRolMese().clear();
		this.getTextFieldFestSoppMese().clear();
		this.getTextFieldMensAggMese().clear();
		this.getTextFieldPermessiMese().clear();
		this.getTextFieldBancaOreMese().clear();
		this.getTextFieldFlessMese().clear();
	}

	public void updateRateoValore(final Contrattorateo rateo) {
		// clearFields runs first, so an accrual absent from the rateo ends up unchecked and empty,
		// and a null rateo leaves the whole form blank.
		this.clearFields();
		if (rateo != null) {
			this.getTextFieldValidoPer().setText(rateo.getDescRiferimento());

			// ratei relativi alle ferie:

			Contrattorateovalore ferie = Contrattorateovalore.get(rateo, 1);
			this.getCheckBoxFerieMaturaz().setSelected(ferie != null);
			if (ferie != null) {
				this.getTextFieldFerieMaturaz().setBigDecimal(ferie.getValore());
				this.getComboBoxMaturazFerieUm1().setUnitamisura(ferie.getToUnitamisura1());
				this.getComboBoxMaturazFerieUm2().setUnitamisura(ferie.getToUnitamisura2());
				// The seniority link is copied to the combo box here.
				// updateTextFieldAfterRadioSelection resets that combo box only when no seniority
				// constraint is selected.
				this.getComboBoxAnzianita().setContrattoanzianita(ferie.getToContrattoanzianita());
			}

			// ratei relativi ad altri istituti: condividono la prima unita` di misura trovata

			Unitamisura umAltriRatei = null;

			// The first present value in the order 3, 4, 2, 5, 6, 7 supplies the shared unit. For
			// example, if code 3 is missing and codes 4 and 2 exist with units A and B, the combo
			// shows A and B is not shown anywhere.
			Contrattorateovalore rol = Contrattorateovalore.get(rateo, 3);
			this.getCheckBoxRol().setSelected(rol != null);
			if (rol != null) {
				this.getTextFieldRolMese().setBigDecimal(rol.getValore());
				if (umAltriRatei == null) {
					umAltriRatei = rol.getToUnitamisura1();
				}
			}

			Contrattorateovalore exFest = Contrattorateovalore.get(rateo, 4);
			this.getCheckBoxFestSopp().setSelected(exFest != null);
			if (exFest != null) {
				this.getTextFieldFestSoppMese().setBigDecimal(exFest.getValore());
				if (umAltriRatei == null) {
					umAltriRatei = exFest.getToUnitamisura1();
				}
			}

			Contrattorateovalore permessi = Contrattorateovalore.get(rateo, 2);
			this.getCheckBoxPermessi().setSelected(permessi != null);
			if (permessi != null) {
				this.getTextFieldPermessiMese().setBigDecimal(permessi.getValore());
				if (umAltriRatei == null) {
					umAltriRatei = permessi.getToUnitamisura1();
				}
			}

			Contrattorateovalore bancaOre = Contrattorateovalore.get(rateo, 5);
			this.getCheckBoxBancaOre().setSelected(bancaOre != null);
			if (bancaOre != null) {
				this.getTextFieldBancaOreMese().setBigDecimal(bancaOre.getValore());
				if (umAltriRatei == null) {
					umAltriRatei = bancaOre.getToUnitamisura1();
				}
			}

			Contrattorateovalore fless = Contrattorateovalore.get(rateo, 6);
			this.getCheckBoxFless().setSelected(fless != null);
			if (fless != null) {
				this.getTextFieldFlessMese().setBigDecimal(fless.getValore());
				if (umAltriRatei == null) {
					umAltriRatei = fless.getToUnitamisura1();
				}
			}

			Contrattorateovalore mensAgg = Contrattorateovalore.get(rateo, 7);
			this.getCheckBoxMensAgg().setSelected(mensAgg != null);
			if (mensAgg != null) {
				this.getTextFieldMensAggMese().setBigDecimal(mensAgg.getValore());
				if (umAltriRatei == null) {
					umAltriRatei = mensAgg.getToUnitamisura1();
				}
			}

			// Set even when it is still null, which happens when none of the six values exists.
			// saveRateiMensili later writes this one unit into every checked value, so differing
			// stored units become equal on the next save.
			this.getComboBoxMaturazUm1().setUnitamisura(umAltriRatei);
		}
	}

	private void saveRateiMensili() {
		// Writes only to the rateo the option combo currently selects; with nothing selected, no
		// set, delete or commit call is made.
		Contrattorateo rateo = this.getContrattorateoSelezionato();
		if (rateo != null) {

			// Read before the ferie branch because only setRateoferie takes a seniority. If the
			// no-constraint radio is selected, updateTextFieldAfterRadioSelection has already
			// reset this combo.
			Contrattoanzianita anzianita = this.getAnzianitaSelezionata();

			// Each accrual is either set from its field or deleted, so unchecking a box removes
			// the stored value instead of leaving the old one in place.
			if (this.getCheckBoxFerieMaturaz().isSelected()) {
				Unitamisura um = this.getComboBoxMaturazFerieUm1().getUnitamisura();
				rateo.setRateoferie(getTextFieldFerieMaturaz().getBigDecimal(), um, null, anzianita);
			} else {
				rateo.delRateoferie();
			}

			// One unit for all six values: for example, with Rol and Permessi checked and the
			// combo on unit A, both are saved with A, whatever units they held before.
			Unitamisura umAltriRatei = this.getComboBoxMaturazUm1().getUnitamisura();

			if (this.getCheckBoxRol().isSelected()) {
				rateo.setRateorol(this.getTextFieldRolMese().getBigDecimal(), umAltriRatei, null);
			} else {
				rateo.delRateorol();
			}

			if (this.getCheckBoxFestSopp().isSelected()) {
				rateo.setRateofestivita(this.getTextFieldFestSoppMese().getBigDecimal(), umAltriRatei, null);
			} else {
				rateo.delRateofestivita();
			}

			if (this.getCheckBoxPermessi().isSelected()) {
				rateo.setRateopermessi(this.getTextFieldPermessiMese().getBigDecimal(), umAltriRatei, null);
			} else {
				rateo.delRateopermess();
			}

			if (this.getCheckBoxBancaOre().isSelected()) {
				rateo.setRateobancaore(this.getTextFieldBancaOreMese().getBigDecimal(), umAltriRatei, null);
			} else {
				rateo.delRateobancaore();
			}

			if (this.getCheckBoxFless().isSelected()) {
				rateo.setRateoflessibilita(this.getTextFieldFlessMese().getBigDecimal(), umAltriRatei, null);
			} else {
				rateo.delRateoflessibilita();
			}

			if (this.getCheckBoxMensAgg().isSelected()) {
				rateo.setRateotredicesima(this.getTextFieldMensAggMese().getBigDecimal(), umAltriRatei, null);
			} else {
				rateo.delRateotredicesima();
			}

			// Called once, after all seven set or delete calls, so those changes are passed to it
			// together.
			CayennePoConnection.myCommit(0);
		}
	}

	protected void updateFieldsAfterRateoSel() {
		// b stays false when no rateo is selected, so the checkboxes and radios end up disabled
		// over a blank form.
		boolean b = false;
		this.clearFields();
		Contrattorateo rateo = this.getContrattorateoSelezionato();
		if (rateo != null) {
			b = true;
			this.updateRateoValore(rateo);
			// This sets the radio buttons from the seniority just loaded. It then calls
			// updateTextFieldAfterRadioSelection, so the loaded seniority stays selected in the
			// combo box when the rateo option is chosen.
			this.updateRadioAfterTextFieldUpdate();
		}
		this.enableRateoFields(b);
	}

	public void clearFields() {
		this.getTextFieldValidoPer().clear();
		this.clearRateiMensili();
		this.getComboBoxAnzianita().reset();
		// The order matters here: no constraint must be selected before
		// updateTextFieldAfterRadioSelection runs, because that method then resets and disables
		// the seniority combo.
		this.getRadioButtonAnzianitaNessunVincolo().setSelected(true);
		this.updateTextFieldAfterRadioSelection();
	}

	protected void delete() {
		final Contrattodettaglio dettaglio = this.panelParent.getContrattoDettaglio();
		// Nothing happens without a dettaglio that passes checkEditable, without a selected rateo,
		// or if the user declines the confirmation.
		if ((dettaglio != null) && (dettaglio.checkEditable())) {
			Contrattorateo rateo = this.getContrattorateoSelezionato();
			if (rateo != null) {
				final boolean answer = Global.showDeleteConfirm();
				if (answer == true) {
					DbResults results = Contrattorateo.delete(rateo);
					// showError is called on every result, and afterDel then runs whatever the
					// result holds, reloading the option list from the dettaglio.
					results.showError();
					this.afterDel();
				}
			}
		}
	}

	protected void addNew() {
		final Contrattodettaglio dettaglio = this.panelParent.getContrattoDettaglio();
		if ((dettaglio != null) && (dettaglio.checkEditable())) {
			// The RATEO type selects which kind of record the shared coefficient dialog creates
			// for this dettaglio; only a confirmed dialog is disposed here and triggers the
			// reload.
			Dialog_DettaglioCoeff.Type type = Dialog_DettaglioCoeff.Type.RATEO;
			final Dialog_DettaglioCoeff dialog = new Dialog_DettaglioCoeff(dettaglio, type);
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				dialog.dispose();
				this.afterNew();
			}
		}
	}

	public void updateFieldsAfterRateoEditing() {
		final Contrattodettaglio dettaglio = this.panelParent.getContrattoDettaglio();
		try {
			// The form is cleared and disabled before the reload, so if loading throws, the form
			// is left blank; any exception is printed and not rethrown. With no dettaglio, both
			// combos keep their previous contents.
			this.clearFields();
			this.enableRateoFields(false);
			if (dettaglio != null) {
				List<Contrattorateo> list = dettaglio.getContrattorateoArrayNoCache();
				this.getComboBoxOpzione().load(list);
				// Selects the last entry of the freshly loaded list; the seniority combo is loaded
				// afterwards and no entry in it is selected here.
				this.getComboBoxOpzione().selectLast();
				this.getComboBoxAnzianita().load(dettaglio.getContrattoanzianitaArrayNoCache());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Contrattorateo getContrattorateoSelezionato() {
		// Shared by load, save and delete; each of those callers checks the result for null before
		// using it.
		return this.getComboBoxOpzione().getContrattorateo();
	}

	private void updateRadioAfterTextFieldUpdate() {
		// Derives the radio choice from the seniority currently in the combo: a non-null link
		// selects the rateo radio, and null selects the no-constraint radio.
		Contrattoanzianita anzianita = this.getComboBoxAnzianita().getContrattoanzianita();
		if (anzianita != null) {
			this.getRadioButtonAnzianitaNessunVincolo().setSelected(false);
			this.getRadioButtonAnzianitaRateo().setSelected(true);
		} else {
			this.getRadioButtonAnzianitaNessunVincolo().setSelected(true);
			this.getRadioButtonAnzianitaRateo().setSelected(false);
		}
		this.updateTextFieldAfterRadioSelection();
	}

	/**
	 * Runs on every radio change. It clears the chosen seniority only for the no-constraint
	 * option, and enables the combo box only for the rateo option.
	 */
	protected void updateTextFieldAfterRadioSelection() {
		if (this.getRadioButtonAnzianitaNessunVincolo().isSelected()) {
			this.getComboBoxAnzianita().reset();
		}
		this.getComboBoxAnzianita().setEnabled(this.getRadioButtonAnzianitaRateo().isSelected());
	}

	protected void deleteAnzianita() {
		final Contrattodettaglio dettaglio = this.panelParent.getContrattoDettaglio();
		// Same guards as delete. afterDel then reloads both lists and refills the form from
		// whichever rateo ends up selected.
		if ((dettaglio != null) && (dettaglio.checkEditable())) {
			Contrattoanzianita anzianita = this.getAnzianitaSelezionata();
			if (anzianita != null) {
				final boolean answer = Global.showDeleteConfirm();
				if (answer == true) {
					DbResults results = Contrattoanzianita.delete(anzianita);
					results.showError();
					this.afterDel();
				}
			}
		}
	}

	private Contrattoanzianita getAnzianitaSelezionata() {
		return this.getComboBoxAnzianita().getContrattoanzianita();
	}

	protected void addNewAnzianita() {
		final Contrattodettaglio dettaglio = this.panelParent.getContrattoDettaglio();
		if ((dettaglio != null) && (dettaglio.checkEditable())) {
			final DialogNewAnzianita dialog = new DialogNewAnzianita(dettaglio);
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				dialog.dispose();
				// Only the seniority combo is reloaded, and its last entry is selected. The rateo
				// and the radios are not changed, so the new seniority is linked to the rateo only
				// on the next save.
				this.getComboBoxAnzianita().load(dettaglio.getContrattoanzianitaArrayNoCache());
				this.getComboBoxAnzianita().selectLast();
			}
		}
	}

	public void save() {
		final Contrattodettaglio dettaglio = this.panelParent.getContrattoDettaglio();
		if ((dettaglio != null) && (dettaglio.checkEditable())) {
			// saveRateiMensili does nothing without a selected rateo, but afterSave still reloads
			// the lists.
			this.saveRateiMensili();
			this.afterSave();
		}
	}

	private void afterSave() {
		// Only reloads the lists. Unlike afterDel and afterNew, it leaves refilling the detail
		// fields to whatever the option combo's selection change triggers.
		this.updateFieldsAfterRateoEditing();
	}

	private void afterDel() {
		this.updateFieldsAfterRateoEditing();
		// The explicit call makes the fields match the newly selected option, whether or not
		// selectLast fires the combo's listener.
		this.updateFieldsAfterRateoSel();
	}

	private void afterNew() {
		// Same sequence as afterDel, run after a confirmed dialog has added a rateo.
		this.updateFieldsAfterRateoEditing();
		this.updateFieldsAfterRateoSel();
	}

	@Override
	public void updateFields() {
		// Only clears the form; the combos are not reloaded and keep their current lists.
		this.clearFields();
	}


}
