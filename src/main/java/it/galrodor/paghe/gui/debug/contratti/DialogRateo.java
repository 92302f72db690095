/*
 * Builds a Swing dialog for editing a contract accrual (rateo) and reading its settings back for
 * the caller. The constructors store the contract detail and an optional existing rateo, then
 * init() lays out the lazily created widgets, loads the combo boxes, copies the rateo's values
 * into them, and aligns each field's enabled state with its checkbox. Checkbox and radio listeners
 * keep fields enabled or disabled as the user works, and the seniority combo's add and delete
 * buttons open further dialogs and reload the list. After the dialog closes, the caller reads the
 * results through the public getters, which return null for any accrual whose checkbox is cleared.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.gui.contratti.ratei.DialogNewAnzianita;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.paghe.Contrattoanzianita;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.Contrattorateovalore;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelContrattoanzianita;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattocoefficiente;
import it.galrodor.swing.components.comboboxes.ComboBoxTipolavoratore2;
import it.galrodor.swing.components.comboboxes.ComboBoxUnitamisura;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;

/**
 * Every widget field starts null and is built on the first call to its getter, so code must always
 * go through the getter and never read a field directly.
 */
public class DialogRateo extends MyJDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Contract detail that supplies the coefficient and seniority lists; it may be null, and then
	 * the seniority list is not loaded and its add and delete buttons do nothing.
	 */
	private Contrattodettaglio contrDett = null;
	
	/**
	 * Rateo being edited, or null when the dialog is used to enter a new one.
	 */
	private Contrattorateo contrRateo = null;

	private MyPanelBase panelCenter = null;

	/**
	 * Monthly accrual amounts for the other accrual types, each enabled only while its matching
	 * checkbox is ticked.
	 */
	private DecimalFormattedTextField2 textFieldRolMese = null;
	private DecimalFormattedTextField2 textFieldMensAggMese = null;
	private DecimalFormattedTextField2 textFieldFestSoppMese = null;
	private DecimalFormattedTextField2 textFieldFerieMaturaz = null;
	
	private DecimalFormattedTextField2 textFieldPermessiMese = null;
	private DecimalFormattedTextField2 textFieldBancaOreMese = null;
	private DecimalFormattedTextField2 textFieldFlessMese = null;
	
	/**
	 * Combo labelled "Divisore"; it is filled in init() from the coefficients of the contract
	 * detail.
	 */
	private ComboBoxContrattocoefficiente comboBoxCoeff = null;
	
	/**
	 * Pair of mutually exclusive choices that decides whether the holiday accrual is tied to a
	 * seniority band chosen in comboBoxAnzianita.
	 */
	private MyRadioButton radioButtonAnzianitaNessunVincolo = null;
	private MyRadioButton radioButtonAnzianitaRateo = null;

	private MyPanelBase panelFerie = null;
	private MyPanelBase panelMaturazione = null;
	private MyPanelBase panelAltriRateiUm = null;

	/**
	 * Checkboxes that switch each accrual on or off; the public getters return null for any
	 * accrual whose box is cleared.
	 */
	private MyCheckBox checkBoxFerieMaturaz = null;
	private MyCheckBox checkBoxRol = null;
	private MyCheckBox checkBoxFestSopp = null;
	private MyCheckBox checkBoxPermessi = null;
	private MyCheckBox checkBoxBancaOre = null;
	private MyCheckBox checkBoxFless = null;
	private MyCheckBox checkBoxMensAgg = null;

	/**
	 * Seniority band combo that carries its own add and delete buttons, wired in
	 * getComboBoxAnzianita().
	 */
	private ComboBoxAddDelContrattoanzianita comboBoxAnzianita = null;

	/**
	 * Units for the holiday accrual: the first is chosen by the user, the second is fixed and
	 * always disabled.
	 */
	private ComboBoxUnitamisura comboBoxMaturazFerieUm1 = null;
	private ComboBoxUnitamisura comboBoxMaturazFerieUm2 = null;

	/**
	 * Shared units for all non-holiday accruals, arranged the same way as the holiday pair.
	 */
	private ComboBoxUnitamisura comboBoxMaturazUm1 = null;
	private ComboBoxUnitamisura comboBoxMaturazUm2 = null;

	private ComboBoxTipolavoratore2 comboBoxTipoLav;

	/**
	 * Constructor
	 * 
	 * @param contrDett
	 */
	public DialogRateo(Contrattodettaglio contrDett) {
		// Creates the dialog in new-rateo mode, with contrRateo left null so the worker type and
		// divisor combos stay editable.
		this.contrDett = contrDett;
		this.init();
	}

	/**
	 * Constructor
	 * 
	 * @param contrDett
	 * @param contrRateo
	 */
	public DialogRateo(Contrattodettaglio contrDett, Contrattorateo contrRateo) {
		// Creates the dialog in edit mode; the rateo's values are copied in during init() and its
		// worker type and divisor are locked.
		this.contrDett = contrDett;
		this.contrRateo = contrRateo;
		this.init();
	}

	/**
	 * Must run after contrDett and contrRateo are assigned, since it reads both to fill the
	 * widgets.
	 */
	private void init() {
		this.addPanelCenter( this.getPanelCenter() );
		this.setSize(900, 700);

		this.setDialogTitle("Rateo");

		// Groups the two seniority radios so that selecting one clears the other when the user
		// clicks.
		ButtonGroup bg = new ButtonGroup();
		bg.add( this.getRadioButtonAnzianitaNessunVincolo() );
		bg.add( this.getRadioButtonAnzianitaRateo() );

		// The coefficient list is loaded before updateRateoValore() so that the rateo's
		// coefficient can be found and selected in the combo.
		this.getComboBoxCoeff().load( Contrattocoefficiente.getAll(this.contrDett) );
		// Seniority bands are loaded only when a contract detail exists; with a null detail the
		// combo stays empty, and any rateo value for it has no list entry to match.
		if( this.contrDett != null ) {
			this.getComboBoxAnzianita().load( this.contrDett.getContrattoanzianitaArrayNoCache() );
		}

		// Copies the rateo into the widgets, or with a null rateo only sets the radios;
		// setSelected on a checkbox does not fire ActionListeners, so the enabled state of the
		// fields is synced explicitly in the lines that follow.
		this.updateRateoValore(this.contrRateo);
		
		this.changedFerieMaturaz();
		this.getTextFieldRolMese().setEnabled( this.getCheckBoxRol().isSelected() );
		this.getTextFieldFestSoppMese().setEnabled( this.getCheckBoxFestSopp().isSelected() );
		this.getTextFieldPermessiMese().setEnabled( this.getCheckBoxPermessi().isSelected() );
		this.getTextFieldBancaOreMese().setEnabled( this.getCheckBoxBancaOre().isSelected() );
		this.getTextFieldFlessMese().setEnabled( this.getCheckBoxFless().isSelected() );
		this.getTextFieldMensAggMese().setEnabled( this.getCheckBoxMensAgg().isSelected() );
	}

	/**
	 * Builds the centre panel once, in three grid rows: worker type and divisor on row 0, the
	 * holiday panel on row 1 and the accrual panel on row 2, with each sub-panel spanning all four
	 * columns.
	 */
	@Override
	public MyPanelBase getPanelCenter() {

		// Later calls return the same panel, so addPanelCenter in init() and any other caller
		// receive one shared instance.
		if( this.panelCenter == null ) {
			this.panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);

			MyLabel labelTipoLav = new MyLabel("Tipo lavoratore");
			GridBagConstraints gbc_labelTipoLav = new GridBagConstraints();
			gbc_labelTipoLav.anchor = GridBagConstraints.EAST;
			gbc_labelTipoLav.insets = new Insets(0, 0, 5, 5);
			gbc_labelTipoLav.gridx = 0;
			gbc_labelTipoLav.gridy = 0;
			this.panelCenter.add(labelTipoLav, gbc_labelTipoLav);

			GridBagConstraints gbc_comboBoxTipoLav = new GridBagConstraints();
			gbc_comboBoxTipoLav.insets = new Insets(0, 0, 5, 5);
			gbc_comboBoxTipoLav.fill = GridBagConstraints.HORIZONTAL;
			gbc_comboBoxTipoLav.gridx = 1;
			gbc_comboBoxTipoLav.gridy = 0;
			this.panelCenter.add(this.getComboBoxTipoLav(), gbc_comboBoxTipoLav);

			MyLabel labelCoeff = new MyLabel("Divisore");
			GridBagConstraints gbc_labelCoeff = new GridBagConstraints();
			gbc_labelCoeff.gridx = 2;
			gbc_labelCoeff.anchor = GridBagConstraints.WEST;
			gbc_labelCoeff.insets = new Insets(10, 10, 5, 10);
			gbc_labelCoeff.gridy = 0;
			this.panelCenter.add(labelCoeff, gbc_labelCoeff);

			GridBagConstraints gbc_comboBoxCoeff = new GridBagConstraints();
			gbc_comboBoxCoeff.fill = GridBagConstraints.NONE;
			gbc_comboBoxCoeff.gridy = 0;
			gbc_comboBoxCoeff.weightx = 0;
			gbc_comboBoxCoeff.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCoeff.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCoeff.gridx = 3;
			this.panelCenter.add(this.getComboBoxCoeff(), gbc_comboBoxCoeff);

			GridBagConstraints gbc_panelFerie = new GridBagConstraints();
			gbc_panelFerie.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelFerie.gridx = 0;
			gbc_panelFerie.gridwidth = 4;
			gbc_panelFerie.insets = new Insets(5, 10, 10, 10);
			gbc_panelFerie.gridy = 1;
			this.panelCenter.add(this.getPanelFerie(), gbc_panelFerie);

			GridBagConstraints gbc_panelMaturazione = new GridBagConstraints();
			gbc_panelMaturazione.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelMaturazione.insets = new Insets(5, 10, 0, 10);
			gbc_panelMaturazione.gridx = 0;
			gbc_panelMaturazione.gridwidth = 4;
			gbc_panelMaturazione.gridy = 2;
			this.panelCenter.add(this.getPanelMaturazione(), gbc_panelMaturazione);
		}
		return this.panelCenter;
	}

	/**
	 * Places the shared unit panel at the top and then one checkbox and amount field per row for
	 * Rol, suppressed holidays, permits, hour bank, flexibility and extra monthly payments; gridy
	 * skips 1, and GridBagLayout gives the empty row no height.
	 */
	private MyPanelBase getPanelMaturazione() {
		if( this.panelMaturazione == null ) {
			this.panelMaturazione = new MyPanelBase();
			this.panelMaturazione.setLayout(new GridBagLayout());
			this.panelMaturazione.setBorderTitle("Maturazione");

			// The unit panel spans both columns, so it sits above the checkbox column and the
			// amount column together.
			GridBagConstraints gbc_panelAltriRateiUm = new GridBagConstraints();
			gbc_panelAltriRateiUm.fill = GridBagConstraints.BOTH;
			gbc_panelAltriRateiUm.gridwidth = 2;
			gbc_panelAltriRateiUm.insets = new Insets(10, 10, 5, 10);
			gbc_panelAltriRateiUm.gridx = 0;
			gbc_panelAltriRateiUm.gridy = 0;			
			this.panelMaturazione.add( this.getPanelAltriRateiUm(), gbc_panelAltriRateiUm );

			GridBagConstraints gbc_checkBoxRol = new GridBagConstraints();
			gbc_checkBoxRol.anchor = GridBagConstraints.WEST;			
			gbc_checkBoxRol.gridx = 0;
			gbc_checkBoxRol.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxRol.gridy = 2;
			this.panelMaturazione.add( this.getCheckBoxRol(), gbc_checkBoxRol );			

			GridBagConstraints gbc_textFieldRolMese = new GridBagConstraints();
			gbc_textFieldRolMese.anchor = GridBagConstraints.WEST;			
			gbc_textFieldRolMese.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRolMese.gridx = 1;
			gbc_textFieldRolMese.gridy = 2;
			gbc_textFieldRolMese.weightx = 0;
			gbc_textFieldRolMese.fill = GridBagConstraints.NONE;			
			this.panelMaturazione.add( this.getTextFieldRolMese(), gbc_textFieldRolMese );

			GridBagConstraints gbc_checkBoxFestSopp = new GridBagConstraints();
			gbc_checkBoxFestSopp.gridx = 0;
			gbc_checkBoxFestSopp.anchor = GridBagConstraints.WEST;			
			gbc_checkBoxFestSopp.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxFestSopp.gridy = 3;
			this.panelMaturazione.add( this.getCheckBoxFestSopp(), gbc_checkBoxFestSopp );

			GridBagConstraints gbc_textFieldFestSoppMese = new GridBagConstraints();
			gbc_textFieldFestSoppMese.anchor = GridBagConstraints.WEST;			
			gbc_textFieldFestSoppMese.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldFestSoppMese.gridx = 1;
			gbc_textFieldFestSoppMese.gridy = 3;
			gbc_textFieldFestSoppMese.weightx = 0;
			gbc_textFieldFestSoppMese.fill = GridBagConstraints.NONE;			
			this.panelMaturazione.add( this.getTextFieldFestSoppMese(), gbc_textFieldFestSoppMese );
			
			GridBagConstraints gbc_checkBoxPermessi = new GridBagConstraints();
			gbc_checkBoxPermessi.gridx = 0;
			gbc_checkBoxPermessi.anchor = GridBagConstraints.WEST;			
			gbc_checkBoxPermessi.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxPermessi.gridy = 4;
			this.panelMaturazione.add( this.getCheckBoxPermessi(), gbc_checkBoxPermessi );

			GridBagConstraints gbc_textFieldPermessiMese = new GridBagConstraints();
			gbc_textFieldPermessiMese.anchor = GridBagConstraints.WEST;			
			gbc_textFieldPermessiMese.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldPermessiMese.gridx = 1;
			gbc_textFieldPermessiMese.gridy = 4;
			this.panelMaturazione.add( this.getTextFieldPermessiMese(), gbc_textFieldPermessiMese );
			
			GridBagConstraints gbc_checkBoxBancaOre = new GridBagConstraints();
			gbc_checkBoxBancaOre.gridx = 0;
			gbc_checkBoxBancaOre.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxBancaOre.anchor = GridBagConstraints.WEST;			
			gbc_checkBoxBancaOre.gridy = 5;
			this.panelMaturazione.add( this.getCheckBoxBancaOre(), gbc_checkBoxBancaOre );

			GridBagConstraints gbc_textFieldBancaOreMese = new GridBagConstraints();
			gbc_textFieldBancaOreMese.anchor = GridBagConstraints.WEST;			
			gbc_textFieldBancaOreMese.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldBancaOreMese.gridx = 1;
			gbc_textFieldBancaOreMese.gridy = 5;
			this.panelMaturazione.add( this.getTextFieldBancaOreMese(), gbc_textFieldBancaOreMese );			

			GridBagConstraints gbc_checkBoxFless = new GridBagConstraints();
			gbc_checkBoxFless.gridx = 0;
			gbc_checkBoxFless.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxFless.anchor = GridBagConstraints.WEST;			
			gbc_checkBoxFless.gridy = 6;
			this.panelMaturazione.add( this.getCheckBoxFless(), gbc_checkBoxFless );

			GridBagConstraints gbc_textFieldFlessMese = new GridBagConstraints();
			gbc_textFieldFlessMese.anchor = GridBagConstraints.WEST;			
			gbc_textFieldFlessMese.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldFlessMese.gridx = 1;
			gbc_textFieldFlessMese.gridy = 6;
			this.panelMaturazione.add( this.getTextFieldFlessMese(), gbc_textFieldFlessMese );			
						
			GridBagConstraints gbc_checkBoxMensAgg = new GridBagConstraints();
			gbc_checkBoxMensAgg.gridx = 0;
			gbc_checkBoxMensAgg.anchor = GridBagConstraints.WEST;			
			gbc_checkBoxMensAgg.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxMensAgg.gridy = 7;
			this.panelMaturazione.add( this.getCheckBoxMensAgg(), gbc_checkBoxMensAgg );

			GridBagConstraints gbc_textFieldMensAggMese = new GridBagConstraints();
			gbc_textFieldMensAggMese.anchor = GridBagConstraints.WEST;			
			gbc_textFieldMensAggMese.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldMensAggMese.gridx = 1;
			gbc_textFieldMensAggMese.gridy = 7;
			gbc_textFieldMensAggMese.weightx = 0;
			gbc_textFieldMensAggMese.fill = GridBagConstraints.NONE;			
			this.panelMaturazione.add( this.getTextFieldMensAggMese(), gbc_textFieldMensAggMese );						
		}
		return this.panelMaturazione;
	}

	/**
	 * Shows the editable unit combo, the label "al" and the fixed, disabled second unit combo in a
	 * single row.
	 */
	private MyPanelBase getPanelAltriRateiUm() {
		if( this.panelAltriRateiUm == null ) {
			this.panelAltriRateiUm = new MyPanelBase();
			this.panelAltriRateiUm.setLayout(new GridBagLayout());
			this.panelAltriRateiUm.setBorderTitle("Unità di misura");

			GridBagConstraints gbc_comboBoxMaturazUm1 = new GridBagConstraints();
			gbc_comboBoxMaturazUm1.anchor = GridBagConstraints.WEST;			
			gbc_comboBoxMaturazUm1.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxMaturazUm1.gridx = 0;
			gbc_comboBoxMaturazUm1.gridy = 0;
			this.panelAltriRateiUm.add( this.getComboBoxMaturazUm1(), gbc_comboBoxMaturazUm1 );

			MyLabel labelAl = new MyLabel("al");
			GridBagConstraints gbc_labelAl = new GridBagConstraints();
			gbc_labelAl.insets = new Insets(10, 10, 10, 10);
			gbc_labelAl.anchor = GridBagConstraints.WEST;			
			gbc_labelAl.gridx = 1;
			gbc_labelAl.gridy = 0;
			this.panelAltriRateiUm.add( labelAl, gbc_labelAl );

			GridBagConstraints gbc_comboBoxMaturazUm2 = new GridBagConstraints();
			gbc_comboBoxMaturazUm2.anchor = GridBagConstraints.WEST;			
			gbc_comboBoxMaturazUm2.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxMaturazUm2.gridx = 2;
			gbc_comboBoxMaturazUm2.gridy = 0;
			this.panelAltriRateiUm.add( this.getComboBoxMaturazUm2(), gbc_comboBoxMaturazUm2 );
		}
		return this.panelAltriRateiUm;
	}

	/**
	 * Lays out the holiday section: checkbox and amount on row 0, the two unit combos on rows 1
	 * and 2, and the two seniority radios on rows 3 and 4, with the band combo beside the second
	 * radio.
	 */
	private MyPanelBase getPanelFerie() {
		if( this.panelFerie == null ) {
			this.panelFerie = new MyPanelBase();

			GridBagLayout gbl_panelFerie = new GridBagLayout();
			// Row 0 has weight 1.0 and the other rows 0, so the first row takes up any extra
			// vertical space given to the panel.
			gbl_panelFerie.rowWeights = new double[]{1.0, 0.0, 0.0, 0.0, 0.0};
			gbl_panelFerie.columnWeights = new double[]{0.0, 0.0};
			this.panelFerie.setLayout(gbl_panelFerie);
			this.panelFerie.setBorderTitle("Ferie");

			GridBagConstraints gbc_checkBoxFerie = new GridBagConstraints();
			gbc_checkBoxFerie.anchor = GridBagConstraints.WEST;			
			gbc_checkBoxFerie.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxFerie.gridx = 0;
			gbc_checkBoxFerie.gridy = 0;			
			this.panelFerie.add( this.getCheckBoxFerieMaturaz(), gbc_checkBoxFerie );		

			GridBagConstraints gbc_textFieldFerieMaturaz = new GridBagConstraints();
			gbc_textFieldFerieMaturaz.anchor = GridBagConstraints.WEST;			
			gbc_textFieldFerieMaturaz.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldFerieMaturaz.gridx = 1;
			gbc_textFieldFerieMaturaz.gridy = 0;
			this.panelFerie.add( this.getTextFieldFerieMaturaz(), gbc_textFieldFerieMaturaz );		

			GridBagConstraints gbc_comboBoxMaturazFerieUm1 = new GridBagConstraints();
			gbc_comboBoxMaturazFerieUm1.anchor = GridBagConstraints.WEST;			
			gbc_comboBoxMaturazFerieUm1.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxMaturazFerieUm1.gridx = 1;
			gbc_comboBoxMaturazFerieUm1.gridy = 1;			
			this.panelFerie.add( this.getComboBoxMaturazFerieUm1(), gbc_comboBoxMaturazFerieUm1 );

			MyLabel labelFerieAl = new MyLabel("al");
			GridBagConstraints gbc_labelFerieAl = new GridBagConstraints();
			gbc_labelFerieAl.anchor = GridBagConstraints.EAST;
			gbc_labelFerieAl.insets = new Insets(5, 10, 5, 10);
			gbc_labelFerieAl.gridx = 0;
			gbc_labelFerieAl.gridy = 2;
			this.panelFerie.add( labelFerieAl, gbc_labelFerieAl );

			GridBagConstraints gbc_comboBoxMaturazFerieUm2 = new GridBagConstraints();
			gbc_comboBoxMaturazFerieUm2.anchor = GridBagConstraints.WEST;			
			gbc_comboBoxMaturazFerieUm2.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxMaturazFerieUm2.gridx = 1;
			gbc_comboBoxMaturazFerieUm2.gridy = 2;
			this.panelFerie.add( this.getComboBoxMaturazFerieUm2(), gbc_comboBoxMaturazFerieUm2 );

			GridBagConstraints gbc_radioButtonAnzianitaNessunVincolo = new GridBagConstraints();
			gbc_radioButtonAnzianitaNessunVincolo.anchor = GridBagConstraints.WEST;			
			gbc_radioButtonAnzianitaNessunVincolo.gridx = 0;
			gbc_radioButtonAnzianitaNessunVincolo.gridy = 3;
			gbc_radioButtonAnzianitaNessunVincolo.insets = new Insets(5, 10, 5, 10);
			this.panelFerie.add( this.getRadioButtonAnzianitaNessunVincolo(), gbc_radioButtonAnzianitaNessunVincolo );

			GridBagConstraints gbc_radioButtonAnzianitaRateo = new GridBagConstraints();
			gbc_radioButtonAnzianitaRateo.anchor = GridBagConstraints.WEST;			
			gbc_radioButtonAnzianitaRateo.gridx = 0;
			gbc_radioButtonAnzianitaRateo.gridy = 4;
			gbc_radioButtonAnzianitaRateo.insets = new Insets(5, 10, 10, 10);
			this.panelFerie.add( this.getRadioButtonAnzianitaRateo(), gbc_radioButtonAnzianitaRateo );		

			GridBagConstraints gbc_comboBoxAnzianita = new GridBagConstraints();
			gbc_comboBoxAnzianita.anchor = GridBagConstraints.WEST;			
			gbc_comboBoxAnzianita.gridx = 1;
			gbc_comboBoxAnzianita.gridy = 4;
			gbc_comboBoxAnzianita.insets = new Insets(5, 10, 10, 10);
			this.panelFerie.add( this.getComboBoxAnzianita(), gbc_comboBoxAnzianita );
		}
		return this.panelFerie;
	}

	private MyCheckBox getCheckBoxFerieMaturaz() {
		if( this.checkBoxFerieMaturaz == null ) {
			this.checkBoxFerieMaturaz = new MyCheckBox("Maturazione");

			// Clicking re-runs changedFerieMaturaz() so the holiday amount and its unit follow the
			// new checkbox state.
			this.checkBoxFerieMaturaz.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedFerieMaturaz();	
				}
			});
		}
		return this.checkBoxFerieMaturaz;
	}

	private DecimalFormattedTextField2 getTextFieldFerieMaturaz() {
		if( this.textFieldFerieMaturaz == null ) {
			this.textFieldFerieMaturaz = new DecimalFormattedTextField2();
		}
		return this.textFieldFerieMaturaz;
	}

	private MyCheckBox getCheckBoxRol() {
		if( this.checkBoxRol == null ) {
			this.checkBoxRol = new MyCheckBox();
					
			this.checkBoxRol.setText("Riduzione orario (Rol)");

			// Enables the Rol amount only while the box is ticked; the next five checkboxes repeat
			// the same pattern, each for its own field.
			this.checkBoxRol.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getTextFieldRolMese().setEnabled( getCheckBoxRol().isSelected() );
				}
			});
		}
		return this.checkBoxRol;
	}

	private DecimalFormattedTextField2 getTextFieldRolMese() {
		if( this.textFieldRolMese == null ) {
			this.textFieldRolMese = new DecimalFormattedTextField2();
		}
		return this.textFieldRolMese;
	}
	
	private MyCheckBox getCheckBoxFestSopp() {
		if( this.checkBoxFestSopp == null ) {
			this.checkBoxFestSopp = new MyCheckBox("Festività soppresse");

			this.checkBoxFestSopp.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getTextFieldFestSoppMese().setEnabled( getCheckBoxFestSopp().isSelected() );
				}
			});
		}
		return this.checkBoxFestSopp;
	}

	private DecimalFormattedTextField2 getTextFieldFestSoppMese() {
		if( this.textFieldFestSoppMese == null ) {
			this.textFieldFestSoppMese = new DecimalFormattedTextField2();
		}
		return this.textFieldFestSoppMese;
	}
	
	private MyCheckBox getCheckBoxPermessi() {
		if( this.checkBoxPermessi == null ) {
			this.checkBoxPermessi = new MyCheckBox("Permessi");

			this.checkBoxPermessi.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getTextFieldPermessiMese().setEnabled( getCheckBoxPermessi().isSelected() );	
				}
			});
		}
		return this.checkBoxPermessi;
	}

	private DecimalFormattedTextField2 getTextFieldPermessiMese() {
		if( this.textFieldPermessiMese == null ) {
			this.textFieldPermessiMese = new DecimalFormattedTextField2();
		}
		return this.textFieldPermessiMese;
	}	
	
	private MyCheckBox getCheckBoxBancaOre() {
		if( this.checkBoxBancaOre == null ) {
			this.checkBoxBancaOre = new MyCheckBox("Banca ore");

			this.checkBoxBancaOre.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getTextFieldBancaOreMese().setEnabled( getCheckBoxBancaOre().isSelected() );	
				}
			});
		}
		return this.checkBoxBancaOre;
	}

	private DecimalFormattedTextField2 getTextFieldBancaOreMese() {
		if( this.textFieldBancaOreMese == null ) {
			this.textFieldBancaOreMese = new DecimalFormattedTextField2();
		}
		return this.textFieldBancaOreMese;
	}
		
	private MyCheckBox getCheckBoxFless() {
		if( this.checkBoxFless == null ) {
			this.checkBoxFless = new MyCheckBox("Flessibilità");

			this.checkBoxFless.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getTextFieldFlessMese().setEnabled( getCheckBoxFless().isSelected() );	
				}
			});
		}
		return this.checkBoxFless;
	}

	private DecimalFormattedTextField2 getTextFieldFlessMese() {
		if( this.textFieldFlessMese == null ) {
			this.textFieldFlessMese = new DecimalFormattedTextField2();
		}
		return this.textFieldFlessMese;
	}			
	
	private MyCheckBox getCheckBoxMensAgg() {
		if( this.checkBoxMensAgg == null ) {
			this.checkBoxMensAgg = new MyCheckBox("Mensilità aggiuntive");

			this.checkBoxMensAgg.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getTextFieldMensAggMese().setEnabled( getCheckBoxMensAgg().isSelected() );	
				}
			});
		}
		return this.checkBoxMensAgg;
	}

	private DecimalFormattedTextField2 getTextFieldMensAggMese() {
		if( this.textFieldMensAggMese == null ) {
			this.textFieldMensAggMese = new DecimalFormattedTextField2();
		}
		return this.textFieldMensAggMese;
	}	

	private MyRadioButton getRadioButtonAnzianitaNessunVincolo() {
		if( this.radioButtonAnzianitaNessunVincolo == null ) {
			this.radioButtonAnzianitaNessunVincolo = new MyRadioButton("Nessun vincolo di anzianità");

			// Both radios call the same handler, which clears the seniority choice and enables the
			// combo only when the rateo-linked radio is selected.
			this.radioButtonAnzianitaNessunVincolo.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateTextFieldAfterRadioSelection();
				}
			});
		}
		return this.radioButtonAnzianitaNessunVincolo;
	}

	private MyRadioButton getRadioButtonAnzianitaRateo() {
		if( this.radioButtonAnzianitaRateo == null ) {
			this.radioButtonAnzianitaRateo = new MyRadioButton("Rateo riferito ad anzianità");

			this.radioButtonAnzianitaRateo.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateTextFieldAfterRadioSelection();	
				}
			});
		}
		return this.radioButtonAnzianitaRateo;
	}
	
	/**
	 * Filled only from init(), using the coefficients of the contract detail.
	 */
	private ComboBoxContrattocoefficiente getComboBoxCoeff() {
		if( this.comboBoxCoeff == null ) {
			this.comboBoxCoeff = new ComboBoxContrattocoefficiente();
		}
		return this.comboBoxCoeff;
	}

	private ComboBoxAddDelContrattoanzianita getComboBoxAnzianita() {
		if( this.comboBoxAnzianita == null ) {
			this.comboBoxAnzianita = new ComboBoxAddDelContrattoanzianita();

			// The add button opens the new-band dialog through addNewAnzianita().
			this.comboBoxAnzianita.getButtonAdd().addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					addNewAnzianita();
				}
			});

			// The delete button removes the selected band through deleteAnzianita(), which works
			// only while the rateo-linked radio is selected.
			this.comboBoxAnzianita.getButtonDel().addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {					
					deleteAnzianita();	
				}
			});
		}
		return this.comboBoxAnzianita;
	}

	private ComboBoxUnitamisura getComboBoxMaturazFerieUm1() {
		if( this.comboBoxMaturazFerieUm1 == null ) {
			this.comboBoxMaturazFerieUm1 = new ComboBoxUnitamisura();
		}
		return this.comboBoxMaturazFerieUm1;
	}

	/**
	 * Disabled and preset to unit code 4 on creation; none of the public getters read it, so it
	 * only shows the target unit.
	 */
	private ComboBoxUnitamisura getComboBoxMaturazFerieUm2() {
		if( this.comboBoxMaturazFerieUm2 == null ) {
			this.comboBoxMaturazFerieUm2 = new ComboBoxUnitamisura();

			this.comboBoxMaturazFerieUm2.setEnabled(false);
			this.comboBoxMaturazFerieUm2.setUnitamisura( Unitamisura.get(4) );
		}
		return this.comboBoxMaturazFerieUm2;
	}

	private ComboBoxUnitamisura getComboBoxMaturazUm1() {
		if( this.comboBoxMaturazUm1 == null ) {
			this.comboBoxMaturazUm1 = new ComboBoxUnitamisura();
		}
		return this.comboBoxMaturazUm1;
	}

	/**
	 * Same fixed, disabled setup as the holiday target unit combo, using unit code 4.
	 */
	private ComboBoxUnitamisura getComboBoxMaturazUm2() {
		if( this.comboBoxMaturazUm2 == null ) {
			this.comboBoxMaturazUm2 = new ComboBoxUnitamisura();

			this.comboBoxMaturazUm2.setEnabled(false);
			this.comboBoxMaturazUm2.setUnitamisura( Unitamisura.get(4) );
		}
		return this.comboBoxMaturazUm2;
	}
	
	/**
	 * Enables or disables the holiday amount and its first unit to match the holiday checkbox; the
	 * seniority radios and band combo are left as they are.
	 */
	private void changedFerieMaturaz() {
		boolean b = getCheckBoxFerieMaturaz().isSelected();
		getTextFieldFerieMaturaz().setEnabled( b );
		getComboBoxMaturazFerieUm1().setEnabled( b );
	}

	/**
	 * Fills the dialog with the values of the given rateo; the unit of measure
	 * of the other ratei is taken from the first one present.
	 * 
	 * @param rateo
	 */
	public void updateRateoValore(Contrattorateo rateo) {
		// With a null rateo every widget keeps its current value, and only the radios are aligned
		// with the seniority combo by the call at the end.
		if( rateo != null ) {		
			// In edit mode the worker type and divisor identify the rateo, so they are locked
			// before their values are shown.
			this.getComboBoxTipoLav().setEnabled(false);
			this.getComboBoxCoeff().setEnabled(false);

			this.getComboBoxTipoLav().setTipolavoratore2( rateo.getToTipolavoratore2() );
			this.getComboBoxCoeff().setContrattocoefficiente( rateo.getToContrattocoefficiente() );

			// Each accrual value is looked up by a fixed code (1 for holidays, 3 Rol, 4 suppressed
			// holidays, 2 permits, 5 hour bank, 6 flexibility, 7 extra payments); a null result
			// clears the matching checkbox and leaves the old text in the field.
			Contrattorateovalore ferie = Contrattorateovalore.get(rateo, 1);
			this.getCheckBoxFerieMaturaz().setSelected( ferie != null );
			if( ferie != null ) {
				this.getTextFieldFerieMaturaz().setBigDecimal( ferie.getValore() );
				this.getComboBoxMaturazFerieUm1().setUnitamisura( ferie.getToUnitamisura1() );
				// The holiday value's seniority band is selected here, and
				// updateRadioAfterTextFieldUpdate() later turns that selection into the matching
				// radio.
				this.getComboBoxAnzianita().setContrattoanzianita( ferie.getToContrattoanzianita() );
			}
			
			// Receives the unit of the first non-null value in the order Rol, suppressed holidays,
			// permits, hour bank, flexibility, extra payments; units of later values are ignored.
			// For example, with no Rol and suppressed holidays in days, the shared unit becomes
			// days.
			Unitamisura umAltriRatei = null;
			
			Contrattorateovalore rol = Contrattorateovalore.get(rateo, 3);
			this.getCheckBoxRol().setSelected( rol != null );
			if( rol != null ) {
				this.getTextFieldRolMese().setBigDecimal( rol.getValore() );
				if( umAltriRatei == null ) {
					umAltriRatei = rol.getToUnitamisura1();
				}				
			}

			Contrattorateovalore exFest = Contrattorateovalore.get(rateo, 4);
			this.getCheckBoxFestSopp().setSelected( exFest != null );
			if( exFest != null ) {
				this.getTextFieldFestSoppMese().setBigDecimal( exFest.getValore() );		
				if( umAltriRatei == null ) {
					umAltriRatei = exFest.getToUnitamisura1();
				}	
			}		
			
			Contrattorateovalore permessi = Contrattorateovalore.get(rateo, 2);
			this.getCheckBoxPermessi().setSelected( permessi != null );
			if( permessi != null ) {
				this.getTextFieldPermessiMese().setBigDecimal( permessi.getValore() );		
				if( umAltriRatei == null ) {
					umAltriRatei = permessi.getToUnitamisura1();
				}	
			}

			Contrattorateovalore bancaOre = Contrattorateovalore.get(rateo, 5);
			this.getCheckBoxBancaOre().setSelected( bancaOre != null );
			if( bancaOre != null ) {
				this.getTextFieldBancaOreMese().setBigDecimal( bancaOre.getValore() );		
				if( umAltriRatei == null ) {
					umAltriRatei = bancaOre.getToUnitamisura1();
				}	
			}
			
			Contrattorateovalore fless = Contrattorateovalore.get(rateo, 6);
			this.getCheckBoxFless().setSelected( fless != null );
			if( fless != null ) {
				this.getTextFieldFlessMese().setBigDecimal( fless.getValore() );		
				if( umAltriRatei == null ) {
					umAltriRatei = fless.getToUnitamisura1();
				}	
			}
			
			Contrattorateovalore mensAgg = Contrattorateovalore.get(rateo, 7);
			this.getCheckBoxMensAgg().setSelected( mensAgg != null );
			if( mensAgg != null ) {
				this.getTextFieldMensAggMese().setBigDecimal( mensAgg.getValore() );		
				if( umAltriRatei == null ) {
					umAltriRatei = mensAgg.getToUnitamisura1();
				}	
			}
			
			// Sets the shared unit to null when none of the six non-holiday values exists.
			this.getComboBoxMaturazUm1().setUnitamisura( umAltriRatei );		
		}

		// Runs for both null and non-null rateo so that the radio pair and the band combo's
		// enabled state always match the band currently selected.
		updateRadioAfterTextFieldUpdate(); 
	}

	/**
	 * Called on every click of either radio, including a click on the one already selected, and
	 * clears the band choice each time before enabling the combo only for the rateo-linked option.
	 */
	protected void updateTextFieldAfterRadioSelection() {
		getComboBoxAnzianita().reset();	
		getComboBoxAnzianita().setEnabled( getRadioButtonAnzianitaRateo().isSelected() );	
	}

	/**
	 * Selects the rateo-linked radio when the combo holds a band and the no-constraint radio
	 * otherwise; both are set explicitly because setSelected does not fire the radio listeners.
	 */
	private void updateRadioAfterTextFieldUpdate() {
		Contrattoanzianita anzianita = getComboBoxAnzianita().getContrattoanzianita();
		if( anzianita != null ) {
			getRadioButtonAnzianitaNessunVincolo().setSelected(false);
			getRadioButtonAnzianitaRateo().setSelected(true);
		} else {
			getRadioButtonAnzianitaNessunVincolo().setSelected(true);
			getRadioButtonAnzianitaRateo().setSelected(false);
		}
		// Enables the band combo here because the listener that normally does this is not
		// triggered by the programmatic selection above.
		getComboBoxAnzianita().setEnabled( getRadioButtonAnzianitaRateo().isSelected() );
	}

	/**
	 * Does nothing without a contract detail or when checkEditable() returns false; otherwise it
	 * shows the new-band dialog modally and waits for it to close.
	 */
	protected void addNewAnzianita() {		
		if( this.contrDett != null && this.contrDett.checkEditable() ) {
			DialogNewAnzianita  dialog = new DialogNewAnzianita(this.contrDett);
			dialog.showDialog();
			if( dialog.isConfirmed() ) {
				// The list is reloaded from the uncached source so that the band just saved
				// appears, and the last entry of the reloaded list is then selected.
				dialog.dispose();
				this.getComboBoxAnzianita().load( contrDett.getContrattoanzianitaArrayNoCache() );
				this.getComboBoxAnzianita().selectLast();
			}			
		}
	}

	/**
	 * Deletes only the band returned by getAnzianitaSelezionata(), so nothing happens while the
	 * no-constraint radio is selected, and the user must confirm before the record is removed.
	 */
	protected void deleteAnzianita() {		
		if( this.contrDett != null && this.contrDett.checkEditable() ) {
			Contrattoanzianita anzianita = getAnzianitaSelezionata();
			if( anzianita != null ) {
				boolean answer = Global.showDeleteConfirm();
				if( answer ) {
					Contrattoanzianita.delete(anzianita);
					// Reloads without the cache so that the removed band disappears from the
					// combo.
					this.getComboBoxAnzianita().load( contrDett.getContrattoanzianitaArrayNoCache() );
				}				
			}
		}
	}

	/**
	 * Returns null while the no-constraint radio is selected, even if the combo still shows a
	 * band, so callers see a band only when the accrual is actually tied to seniority.
	 */
	public Contrattoanzianita getAnzianitaSelezionata() {
		Contrattoanzianita anz = null;
		if( this.getRadioButtonAnzianitaRateo().isSelected() ) {
			anz = this.getComboBoxAnzianita().getContrattoanzianita();
		}
		return anz;
	}
	
	private boolean isFerieEnabled() {
		return this.getCheckBoxFerieMaturaz().isSelected();
	}

	/**
	 * Returns null when the holiday checkbox is cleared, whatever the combo shows, so a disabled
	 * accrual never reports a unit.
	 */
	public Unitamisura getFerieUnitaMisura() {
		Unitamisura um = null;
		if( this.isFerieEnabled() ) {
			um = this.getComboBoxMaturazFerieUm1().getUnitamisura();
		}
		return um;
	}

	/**
	 * Reads the holiday amount only while holidays are ticked; otherwise it returns null, even if
	 * the field still holds text.
	 */
	public BigDecimal getFerieUnitaMaturazione() {
		BigDecimal bd = null;
		if( this.isFerieEnabled() ) {
			bd = this.getTextFieldFerieMaturaz().getBigDecimal();
		}
		return bd;		
	}

	/**
	 * Not gated by any checkbox: it returns the shared unit even when all six non-holiday accruals
	 * are cleared.
	 */
	public Unitamisura getAltriRateiUnitaMisura() {
		return this.getComboBoxMaturazUm1().getUnitamisura();
	}

	/**
	 * Returns the Rol amount only while its box is ticked; the five getters below follow the same
	 * rule for their own accruals.
	 */
	public BigDecimal getRolMaturazione() {
		BigDecimal bd = null;		
		if( this.getCheckBoxRol().isSelected() ) {			
			bd = this.getTextFieldRolMese().getBigDecimal();
		}
		return bd;
	}	

	public BigDecimal getFestSoppMaturazione() {
		BigDecimal bd = null;	
		if( this.getCheckBoxFestSopp().isSelected() ) {
			bd = this.getTextFieldFestSoppMese().getBigDecimal();
		}		
		return bd;
	}

	public BigDecimal getPermessiMaturazione() {
		BigDecimal bd = null;	
		if( this.getCheckBoxPermessi().isSelected() ) {
			bd = this.getTextFieldPermessiMese().getBigDecimal();
		}		
		return bd;
	}	

	public BigDecimal getBancaOreMaturazione() {
		BigDecimal bd = null;	
		if( this.getCheckBoxBancaOre().isSelected() ) {
			bd = this.getTextFieldBancaOreMese().getBigDecimal();
		}		
		return bd;
	}	
	
	public BigDecimal getFlessMaturazione() {
		BigDecimal bd = null;	
		if( this.getCheckBoxFless().isSelected() ) {
			bd = this.getTextFieldFlessMese().getBigDecimal();
		}		
		return bd;
	}	

	public BigDecimal getMensAggMaturazione() {
		BigDecimal bd = null;	
		if( this.getCheckBoxMensAgg().isSelected() ) {
			bd = this.getTextFieldMensAggMese().getBigDecimal();
		}		
		return bd;
	}	
	
	/**
	 * Created empty; only updateRateoValore() sets a value, so in new-rateo mode the user picks
	 * the worker type.
	 */
	private ComboBoxTipolavoratore2 getComboBoxTipoLav() {
		if( this.comboBoxTipoLav == null ) {
			this.comboBoxTipoLav = new ComboBoxTipolavoratore2();
		}
		return this.comboBoxTipoLav;
	}

	/**
	 * In edit mode this returns the rateo's own worker type, since the combo is locked after it is
	 * filled.
	 */
	public Tipolavoratore2 getTipolavoratore2() {
		return this.getComboBoxTipoLav().getTipolavoratore2();
	}

	/**
	 * Reads the divisor combo that was filled in init() and, in edit mode, locked to the rateo's
	 * coefficient.
	 */
	public Contrattocoefficiente getContrattoCoefficiente() {
		return this.getComboBoxCoeff().getContrattocoefficiente();
	}

}
