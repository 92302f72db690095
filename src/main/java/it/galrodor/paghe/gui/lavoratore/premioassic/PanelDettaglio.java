/*
 * Builds a Swing detail panel that shows and edits one worker's INAIL record: the insured position
 * (or a free-text rate code), the applied rate and its reduction, the relationship's duration, the
 * kind and amount of the taxable base, and the premiums split between client and worker. The
 * parent panel supplies the selected worker position and its Posizioneinail record. updateFields
 * copies that record into the widgets, and save copies the widgets back and commits. Two button
 * groups drive two exclusive choices: updateRadioButtons handles the rate source and updateRadio
 * handles the base type, each enabling only the inputs of the chosen option. Every widget is
 * created lazily by its getter, so repeated calls share one instance.
 */
package it.galrodor.paghe.gui.lavoratore.premioassic;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inail;
import it.galrodor.paghe.logic.paghe.InailPat;
import it.galrodor.paghe.logic.paghe.InailRetribconvenzionale;
import it.galrodor.paghe.logic.paghe.InailRetribconvenzionale2;
import it.galrodor.paghe.logic.paghe.Posizioneinail;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxInailPat;
import it.galrodor.swing.components.comboboxes.ComboBoxInailRetribconvenzionale;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;

public class PanelDettaglio extends MyPanelWithTitle {

	/**
	 * Source of the selected worker position and of the Posizioneinail record. updateFields,
	 * updateCombo, updateFieldConv and save all dereference it without a null check, so the panel
	 * must be built with a non-null parent.
	 */
	private PanelLavPremioAssic panelParent = null;

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelBaseImp = null;

	/**
	 * Insured-position choice, used when the first rate radio is selected; getPatSel reads its
	 * current value for save.
	 */
	private ComboBoxInailPat comboBoxInailPatAttivitaLavPosAssic = null;
	/**
	 * List of conventional pay entries. Picking one fills textFieldBaseImpRetribMedia with that
	 * entry's amount for the position's year.
	 */
	private ComboBoxInailRetribconvenzionale comboBoxBaseImpRetribMedia = null;

	/**
	 * Free-text rate code, stored as patcustom; a non-empty stored value selects
	 * radioButtonLavTassoMedio in updateFields.
	 */
	private MyTextField textFieldLavTassoMedio = null;

	/**
	 * The four base-type radios share one ButtonGroup. Their position in the updateFields switch
	 * and in save maps them to the stored type codes 1 to 4.
	 */
	private MyRadioButton radioButtonBaseImpRetribEff = null;
	private MyRadioButton radioButtonBaseImpRetribMedia = null;
	private MyRadioButton radioButtonBaseImpRetribRagg = null;
	private MyRadioButton radioButtonBaseImpPers = null;

	/**
	 * The two rate-source radios share a separate ButtonGroup from the base-type radios, so one
	 * choice of each kind can be active at once.
	 */
	private MyRadioButton radioButtonAttivitaLavPosAssic = null;
	private MyRadioButton radioButtonLavTassoMedio = null;

	private PercentFormattedTextField textFieldRiduz = null;
	private PercentFormattedTextField textFieldTassoApp = null;
	/**
	 * Display only; updateFields fills it with the applied rate minus the reduction.
	 */
	private PercentFormattedTextField textFieldTassoEff = null;

	private CurrencyFormattedTextField textFieldBaseImpRetribEff = null;
	/**
	 * Display only; shows the stored taxable amount whatever base type produced it.
	 */
	private CurrencyFormattedTextField textFieldImponibile = null;
	private CurrencyFormattedTextField textFieldPremioCaricoComm = null;
	private CurrencyFormattedTextField textFieldPremioCaricoLav = null;

	private CurrencyFormattedTextField textFieldBaseImpPers = null;
	private CurrencyFormattedTextField textFieldBaseImpRetribRagg = null;
	private CurrencyFormattedTextField textFieldBaseImpRetribMedia = null;

	/**
	 * Read-only, yet save writes their contents back, so the stored durations round-trip unchanged
	 * through this panel.
	 */
	private DecimalFormattedTextField textFieldDurataRappGiorni = null;
	private DecimalFormattedTextField textFieldDurataRappMesi = null;

	/**
	 * Builds the layout first, then groups the radios. Grouping makes each group exclusive:
	 * selecting one button deselects the other buttons of the same group.
	 */
	public PanelDettaglio(PanelLavPremioAssic panelParent) {
		this.panelParent = panelParent;
		this.setTitle("Dettaglio");
		addPanel(getPanelCenter());
		ButtonGroup gp1 = new ButtonGroup();
		gp1.add(getRadioButtonAttivitaLavPosAssic());
		gp1.add(getRadioButtonLavTassoMedio());
		// setSelected does not fire ActionListeners, so this does not run updateRadioButtons; the
		// enabled state of the combo and the code field is only settled when updateRadioButtons
		// runs, as it does in updateFields.
		getRadioButtonAttivitaLavPosAssic().setSelected(true);
		// No explicit selection is needed for this group, because getRadioButtonBaseImpRetribEff
		// already marks its button selected when it creates it.
		ButtonGroup gp2 = new ButtonGroup();
		gp2.add(getRadioButtonBaseImpRetribEff());
		gp2.add(getRadioButtonBaseImpRetribMedia());
		gp2.add(getRadioButtonBaseImpRetribRagg());
		gp2.add(getRadioButtonBaseImpPers());		
	}

	/**
	 * Lays out a four-column grid: labels in columns 0 and 2, fields in columns 1 and 3. Row 0
	 * holds the position radio and combo; row 1 the rate-code radio and text; row 2 the rate and
	 * reduction; row 3 the durations; row 4 the base-type sub-panel across all four columns; row 5
	 * the taxable amount and effective rate; row 6 the two premiums. Rows 0 and 6 use a 10-pixel
	 * outer inset to pad the grid's top and bottom.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_textFieldTassoEff = new GridBagConstraints();
			gbc_textFieldTassoEff.anchor = GridBagConstraints.WEST;
			gbc_textFieldTassoEff.fill = GridBagConstraints.NONE;
			gbc_textFieldTassoEff.gridy = 5;
			gbc_textFieldTassoEff.weightx = 0.0;
			gbc_textFieldTassoEff.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTassoEff.gridx = 3;
			GridBagConstraints gbc_labelTassoEff = new GridBagConstraints();
			gbc_labelTassoEff.gridx = 2;
			gbc_labelTassoEff.anchor = GridBagConstraints.WEST;
			gbc_labelTassoEff.insets = new Insets(5, 10, 5, 10);
			gbc_labelTassoEff.gridy = 5;
			MyLabel labelTassoEff = new MyLabel();
			labelTassoEff.setText("Tasso effettivo");
			GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints();
			gbc_textFieldImponibile.fill = GridBagConstraints.NONE;
			gbc_textFieldImponibile.gridy = 5;
			gbc_textFieldImponibile.weightx = 0.0;
			gbc_textFieldImponibile.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImponibile.anchor = GridBagConstraints.WEST;
			gbc_textFieldImponibile.gridx = 1;
			GridBagConstraints gbc_labelImponibile = new GridBagConstraints();
			gbc_labelImponibile.gridx = 0;
			gbc_labelImponibile.anchor = GridBagConstraints.WEST;
			gbc_labelImponibile.insets = new Insets(5, 10, 5, 10);
			gbc_labelImponibile.gridy = 5;
			MyLabel labelImponibile = new MyLabel();
			labelImponibile.setText("Imponibile");
			GridBagConstraints gbc_panelBaseImp = new GridBagConstraints();
			gbc_panelBaseImp.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelBaseImp.gridx = 0;
			gbc_panelBaseImp.gridwidth = 4;
			gbc_panelBaseImp.insets = new Insets(5, 10, 5, 10);
			gbc_panelBaseImp.gridy = 4;
			GridBagConstraints gbc_textFieldTassoApp = new GridBagConstraints();
			gbc_textFieldTassoApp.anchor = GridBagConstraints.WEST;
			gbc_textFieldTassoApp.fill = GridBagConstraints.NONE;
			gbc_textFieldTassoApp.gridy = 2;
			gbc_textFieldTassoApp.weightx = 0.0;
			gbc_textFieldTassoApp.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTassoApp.gridx = 1;
			GridBagConstraints gbc_textFieldRiduz = new GridBagConstraints();
			gbc_textFieldRiduz.anchor = GridBagConstraints.WEST;
			gbc_textFieldRiduz.fill = GridBagConstraints.NONE;
			gbc_textFieldRiduz.gridy = 2;
			gbc_textFieldRiduz.weightx = 0.0;
			gbc_textFieldRiduz.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRiduz.gridx = 3;
			GridBagConstraints gbc_labelRiduz = new GridBagConstraints();
			gbc_labelRiduz.gridx = 2;
			gbc_labelRiduz.anchor = GridBagConstraints.WEST;
			gbc_labelRiduz.insets = new Insets(5, 10, 5, 10);
			gbc_labelRiduz.gridy = 2;
			MyLabel labelRiduz = new MyLabel();
			labelRiduz.setText("Riduzione");
			GridBagConstraints gbc_labelTassoApp = new GridBagConstraints();
			gbc_labelTassoApp.gridx = 0;
			gbc_labelTassoApp.anchor = GridBagConstraints.WEST;
			gbc_labelTassoApp.insets = new Insets(5, 10, 5, 10);
			gbc_labelTassoApp.gridy = 2;
			MyLabel labelTassoApp = new MyLabel();
			labelTassoApp.setText("Tasso applicato (in centesimi)");
			GridBagConstraints gbc_textFieldLavTassoMedio = new GridBagConstraints();
			gbc_textFieldLavTassoMedio.fill = GridBagConstraints.NONE;
			gbc_textFieldLavTassoMedio.gridy = 1;
			gbc_textFieldLavTassoMedio.weightx = 0.0;
			gbc_textFieldLavTassoMedio.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldLavTassoMedio.anchor = GridBagConstraints.WEST;
			gbc_textFieldLavTassoMedio.gridx = 3;
			GridBagConstraints gbc_comboBoxInailPatAttivitaLavPosAssic = new GridBagConstraints();
			gbc_comboBoxInailPatAttivitaLavPosAssic.fill = GridBagConstraints.NONE;
			gbc_comboBoxInailPatAttivitaLavPosAssic.gridy = 0;
			gbc_comboBoxInailPatAttivitaLavPosAssic.weightx = 0.0;
			gbc_comboBoxInailPatAttivitaLavPosAssic.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxInailPatAttivitaLavPosAssic.anchor = GridBagConstraints.WEST;
			gbc_comboBoxInailPatAttivitaLavPosAssic.gridx = 3;
			GridBagConstraints gbc_radioButtonLavTassoMedio = new GridBagConstraints();
			gbc_radioButtonLavTassoMedio.gridx = 0;
			gbc_radioButtonLavTassoMedio.insets = new Insets(5, 10, 5, 10);
			// Spanning three columns lets the long radio text use columns 0 to 2 while its input
			// sits in column 3.
			gbc_radioButtonLavTassoMedio.gridwidth = 3;
			gbc_radioButtonLavTassoMedio.anchor = GridBagConstraints.WEST;
			gbc_radioButtonLavTassoMedio.gridy = 1;
			GridBagConstraints gbc_radioButtonAttivitaLavPosAssic = new GridBagConstraints();
			gbc_radioButtonAttivitaLavPosAssic.gridx = 0;
			gbc_radioButtonAttivitaLavPosAssic.anchor = GridBagConstraints.WEST;
			gbc_radioButtonAttivitaLavPosAssic.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonAttivitaLavPosAssic.gridwidth = 3;
			gbc_radioButtonAttivitaLavPosAssic.gridy = 0;
			GridBagConstraints gbc_labelDurataRappGiorni = new GridBagConstraints();
			gbc_labelDurataRappGiorni.gridx = 2;
			gbc_labelDurataRappGiorni.insets = new Insets(5, 10, 5, 10);
			gbc_labelDurataRappGiorni.anchor = GridBagConstraints.WEST;
			gbc_labelDurataRappGiorni.gridy = 3;
			MyLabel labelDurataRappGiorni = new MyLabel();
			labelDurataRappGiorni.setText("Durata del rapporto in giorni");
			GridBagConstraints gbc_labelDurataRappMesi = new GridBagConstraints();
			gbc_labelDurataRappMesi.gridx = 0;
			gbc_labelDurataRappMesi.insets = new Insets(5, 10, 5, 10);
			gbc_labelDurataRappMesi.anchor = GridBagConstraints.WEST;
			gbc_labelDurataRappMesi.gridy = 3;
			MyLabel labelDurataRappMesi = new MyLabel();
			labelDurataRappMesi.setText("Durata del rapporto in mesi");
			GridBagConstraints gbc_textFieldDurataRappMesi = new GridBagConstraints();
			gbc_textFieldDurataRappMesi.fill = GridBagConstraints.NONE;
			gbc_textFieldDurataRappMesi.gridy = 3;
			gbc_textFieldDurataRappMesi.weightx = 0.0;
			gbc_textFieldDurataRappMesi.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDurataRappMesi.anchor = GridBagConstraints.WEST;
			gbc_textFieldDurataRappMesi.gridx = 1;
			GridBagConstraints gbc_labelPremioCaricoLav = new GridBagConstraints();
			gbc_labelPremioCaricoLav.gridx = 2;
			gbc_labelPremioCaricoLav.insets = new Insets(5, 10, 10, 10);
			gbc_labelPremioCaricoLav.anchor = GridBagConstraints.WEST;
			gbc_labelPremioCaricoLav.gridy = 6;
			MyLabel labelPremioCaricoLav = new MyLabel();
			labelPremioCaricoLav.setText("Premio a carico del lavoratore");
			GridBagConstraints gbc_labelPremioCaricoComm = new GridBagConstraints();
			gbc_labelPremioCaricoComm.gridx = 0;
			gbc_labelPremioCaricoComm.insets = new Insets(5, 10, 10, 10);
			gbc_labelPremioCaricoComm.anchor = GridBagConstraints.WEST;
			gbc_labelPremioCaricoComm.gridy = 6;
			MyLabel labelPremioCaricoComm = new MyLabel();
			labelPremioCaricoComm.setText("Premio a carico del committente");
			GridBagConstraints gbc_textFieldPremioCaricoLav = new GridBagConstraints();
			gbc_textFieldPremioCaricoLav.fill = GridBagConstraints.NONE;
			gbc_textFieldPremioCaricoLav.gridy = 6;
			gbc_textFieldPremioCaricoLav.weightx = 0.0;
			gbc_textFieldPremioCaricoLav.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldPremioCaricoLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldPremioCaricoLav.gridx = 3;
			GridBagConstraints gbc_textFieldPremioCaricoComm = new GridBagConstraints();
			gbc_textFieldPremioCaricoComm.fill = GridBagConstraints.NONE;
			gbc_textFieldPremioCaricoComm.gridy = 6;
			gbc_textFieldPremioCaricoComm.weightx = 0.0;
			gbc_textFieldPremioCaricoComm.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldPremioCaricoComm.anchor = GridBagConstraints.WEST;
			gbc_textFieldPremioCaricoComm.gridx = 1;
			GridBagConstraints gbc_textFieldDurataRappGiorni = new GridBagConstraints();
			gbc_textFieldDurataRappGiorni.fill = GridBagConstraints.NONE;
			gbc_textFieldDurataRappGiorni.gridy = 3;
			gbc_textFieldDurataRappGiorni.weightx = 0.0;
			gbc_textFieldDurataRappGiorni.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDurataRappGiorni.anchor = GridBagConstraints.WEST;
			gbc_textFieldDurataRappGiorni.gridx = 3;
			// The order of these add calls does not affect placement; each component's
			// GridBagConstraints alone fixes its cell.
			panelCenter.add(getTextFieldDurataRappGiorni(), gbc_textFieldDurataRappGiorni);
			panelCenter.add(getTextFieldPremioCaricoComm(), gbc_textFieldPremioCaricoComm);
			panelCenter.add(getTextFieldPremioCaricoLav(), gbc_textFieldPremioCaricoLav);
			panelCenter.add(labelPremioCaricoComm, gbc_labelPremioCaricoComm);
			panelCenter.add(labelPremioCaricoLav, gbc_labelPremioCaricoLav);
			panelCenter.add(getTextFieldDurataRappMesi(), gbc_textFieldDurataRappMesi);
			panelCenter.add(labelDurataRappMesi, gbc_labelDurataRappMesi);
			panelCenter.add(labelDurataRappGiorni, gbc_labelDurataRappGiorni);
			panelCenter.add(getRadioButtonAttivitaLavPosAssic(), gbc_radioButtonAttivitaLavPosAssic);
			panelCenter.add(getRadioButtonLavTassoMedio(), gbc_radioButtonLavTassoMedio);
			panelCenter.add(getComboBoxInailPatAttivitaLavPosAssic(), gbc_comboBoxInailPatAttivitaLavPosAssic);
			panelCenter.add(getTextFieldLavTassoMedio(), gbc_textFieldLavTassoMedio);
			panelCenter.add(labelTassoApp, gbc_labelTassoApp);
			panelCenter.add(labelRiduz, gbc_labelRiduz);
			panelCenter.add(getTextFieldRiduz(), gbc_textFieldRiduz);
			panelCenter.add(getTextFieldTassoApp(), gbc_textFieldTassoApp);
			panelCenter.add(getPanelBaseImp(), gbc_panelBaseImp);
			panelCenter.add(labelImponibile, gbc_labelImponibile);
			panelCenter.add(getTextFieldImponibile(), gbc_textFieldImponibile);
			panelCenter.add(labelTassoEff, gbc_labelTassoEff);
			panelCenter.add(getTextFieldTassoEff(), gbc_textFieldTassoEff);
		}
		return panelCenter;
	}

	/**
	 * Lays out the base-type choices with each radio in column 0 and its input in column 1. Row 1
	 * also puts the amount in column 2, to the right of the entry combo. The first row gets a top
	 * inset of 10 and the last row a bottom inset of 10 to pad the titled border.
	 */
	private MyPanelBase getPanelBaseImp() {
		if (panelBaseImp == null) {
			GridBagConstraints gbc_textFieldBaseImpPers = new GridBagConstraints();
			gbc_textFieldBaseImpPers.fill = GridBagConstraints.NONE;
			gbc_textFieldBaseImpPers.gridy = 3;
			gbc_textFieldBaseImpPers.weightx = 0.0;
			gbc_textFieldBaseImpPers.anchor = GridBagConstraints.WEST;
			gbc_textFieldBaseImpPers.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldBaseImpPers.gridx = 1;
			GridBagConstraints gbc_radioButtonBaseImpPers = new GridBagConstraints();
			gbc_radioButtonBaseImpPers.gridx = 0;
			gbc_radioButtonBaseImpPers.anchor = GridBagConstraints.WEST;
			gbc_radioButtonBaseImpPers.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonBaseImpPers.gridy = 3;
			GridBagConstraints gbc_textFieldBaseImpRetribRagg = new GridBagConstraints();
			gbc_textFieldBaseImpRetribRagg.anchor = GridBagConstraints.WEST;
			gbc_textFieldBaseImpRetribRagg.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldBaseImpRetribRagg.gridx = 1;
			gbc_textFieldBaseImpRetribRagg.gridy = 2;
			gbc_textFieldBaseImpRetribRagg.weightx = 0.0;
			gbc_textFieldBaseImpRetribRagg.fill = GridBagConstraints.NONE;
			GridBagConstraints gbc_textFieldBaseImpRetribMedia = new GridBagConstraints();
			gbc_textFieldBaseImpRetribMedia.anchor = GridBagConstraints.WEST;
			gbc_textFieldBaseImpRetribMedia.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldBaseImpRetribMedia.gridx = 2;
			gbc_textFieldBaseImpRetribMedia.gridy = 1;
			gbc_textFieldBaseImpRetribMedia.weightx = 0.0;
			gbc_textFieldBaseImpRetribMedia.fill = GridBagConstraints.NONE;
			GridBagConstraints gbc_comboBoxBaseImpRetribMedia = new GridBagConstraints();
			gbc_comboBoxBaseImpRetribMedia.fill = GridBagConstraints.NONE;
			gbc_comboBoxBaseImpRetribMedia.gridy = 1;
			gbc_comboBoxBaseImpRetribMedia.weightx = 0.0;
			gbc_comboBoxBaseImpRetribMedia.anchor = GridBagConstraints.WEST;
			gbc_comboBoxBaseImpRetribMedia.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxBaseImpRetribMedia.gridwidth = 1;
			gbc_comboBoxBaseImpRetribMedia.gridx = 1;
			GridBagConstraints gbc_textFieldBaseImpRetribEff = new GridBagConstraints();
			gbc_textFieldBaseImpRetribEff.anchor = GridBagConstraints.WEST;
			gbc_textFieldBaseImpRetribEff.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldBaseImpRetribEff.gridx = 1;
			gbc_textFieldBaseImpRetribEff.gridy = 0;
			gbc_textFieldBaseImpRetribEff.weightx = 0.0;
			gbc_textFieldBaseImpRetribEff.fill = GridBagConstraints.NONE;
			GridBagConstraints gbc_radioButtonBaseImpRetribRagg = new GridBagConstraints();
			gbc_radioButtonBaseImpRetribRagg.anchor = GridBagConstraints.WEST;
			gbc_radioButtonBaseImpRetribRagg.gridx = 0;
			gbc_radioButtonBaseImpRetribRagg.gridy = 2;
			gbc_radioButtonBaseImpRetribRagg.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_radioButtonBaseImpRetribMedia = new GridBagConstraints();
			gbc_radioButtonBaseImpRetribMedia.anchor = GridBagConstraints.WEST;
			gbc_radioButtonBaseImpRetribMedia.gridx = 0;
			gbc_radioButtonBaseImpRetribMedia.gridy = 1;
			gbc_radioButtonBaseImpRetribMedia.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_radioButtonBaseImpRetribEff = new GridBagConstraints();
			gbc_radioButtonBaseImpRetribEff.anchor = GridBagConstraints.WEST;
			gbc_radioButtonBaseImpRetribEff.gridx = 0;
			gbc_radioButtonBaseImpRetribEff.gridy = 0;
			gbc_radioButtonBaseImpRetribEff.insets = new Insets(10, 10, 5, 10);
			panelBaseImp = new MyPanelBase();
			panelBaseImp.setLayout(new GridBagLayout());
			panelBaseImp.setBorderTitle("Base imponibile");
			panelBaseImp.add(getRadioButtonBaseImpRetribEff(), gbc_radioButtonBaseImpRetribEff);
			panelBaseImp.add(getRadioButtonBaseImpRetribMedia(), gbc_radioButtonBaseImpRetribMedia);
			panelBaseImp.add(getRadioButtonBaseImpRetribRagg(), gbc_radioButtonBaseImpRetribRagg);
			panelBaseImp.add(getTextFieldBaseImpRetribEff(), gbc_textFieldBaseImpRetribEff);
			panelBaseImp.add(getComboBoxBaseImpRetribMedia(), gbc_comboBoxBaseImpRetribMedia);
			panelBaseImp.add(getTextFieldBaseImpRetribMedia(), gbc_textFieldBaseImpRetribMedia);
			panelBaseImp.add(getTextFieldBaseImpRetribRagg(), gbc_textFieldBaseImpRetribRagg);
			panelBaseImp.add(getRadioButtonBaseImpPers(), gbc_radioButtonBaseImpPers);
			panelBaseImp.add(getTextFieldBaseImpPers(), gbc_textFieldBaseImpPers);
		}
		return panelBaseImp;
	}

	/**
	 * Display-only field filled from the stored duration in days; it is not editable, so its value
	 * can only come from updateFields.
	 */
	private DecimalFormattedTextField getTextFieldDurataRappGiorni() {
		if (textFieldDurataRappGiorni == null) {
			textFieldDurataRappGiorni = new DecimalFormattedTextField();
			textFieldDurataRappGiorni.setEditable(false);
		}
		return textFieldDurataRappGiorni;
	}

	private CurrencyFormattedTextField getTextFieldPremioCaricoComm() {
		if (textFieldPremioCaricoComm == null) {
			textFieldPremioCaricoComm = new CurrencyFormattedTextField();
			textFieldPremioCaricoComm.setEditable(false);
		}
		return textFieldPremioCaricoComm;
	}

	private CurrencyFormattedTextField getTextFieldPremioCaricoLav() {
		if (textFieldPremioCaricoLav == null) {
			textFieldPremioCaricoLav = new CurrencyFormattedTextField();
			textFieldPremioCaricoLav.setEditable(false);
		}
		return textFieldPremioCaricoLav;
	}

	private DecimalFormattedTextField getTextFieldDurataRappMesi() {
		if (textFieldDurataRappMesi == null) {
			textFieldDurataRappMesi = new DecimalFormattedTextField();
			textFieldDurataRappMesi.setEditable(false);
		}
		return textFieldDurataRappMesi;
	}

	/**
	 * The listener keeps the combo and the rate-code field in step with a user click. Programmatic
	 * selection does not reach it, which is why updateFields calls updateRadioButtons itself.
	 */
	private MyRadioButton getRadioButtonAttivitaLavPosAssic() {
		if (radioButtonAttivitaLavPosAssic == null) {
			radioButtonAttivitaLavPosAssic = new MyRadioButton();
			radioButtonAttivitaLavPosAssic.setText("L'attività del lavoratore rientra in una delle posizioni assicurative già in capo al committente");
			radioButtonAttivitaLavPosAssic.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateRadioButtons();
				}
			});
		}
		return radioButtonAttivitaLavPosAssic;
	}

	private MyRadioButton getRadioButtonLavTassoMedio() {
		if (radioButtonLavTassoMedio == null) {
			radioButtonLavTassoMedio = new MyRadioButton();
			radioButtonLavTassoMedio.setText("Al lavoratore si applica il tasso medio previsto dalla seguente voce di tariffa");
			radioButtonLavTassoMedio.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateRadioButtons();
				}
			});
		}
		return radioButtonLavTassoMedio;
	}

	private ComboBoxInailPat getComboBoxInailPatAttivitaLavPosAssic() {
		if (comboBoxInailPatAttivitaLavPosAssic == null) {
			comboBoxInailPatAttivitaLavPosAssic = new ComboBoxInailPat();
		}
		return comboBoxInailPatAttivitaLavPosAssic;
	}

	/**
	 * Plain text, not a formatted number: whatever is typed is stored as-is by save.
	 */
	private MyTextField getTextFieldLavTassoMedio() {
		if (textFieldLavTassoMedio == null) {
			textFieldLavTassoMedio = new MyTextField();
		}
		return textFieldLavTassoMedio;
	}

	private PercentFormattedTextField getTextFieldRiduz() {
		if (textFieldRiduz == null) {
			textFieldRiduz = new PercentFormattedTextField();
		}
		return textFieldRiduz;
	}

	private PercentFormattedTextField getTextFieldTassoApp() {
		if (textFieldTassoApp == null) {
			textFieldTassoApp = new PercentFormattedTextField();
		}
		return textFieldTassoApp;
	}

	private CurrencyFormattedTextField getTextFieldImponibile() {
		if (textFieldImponibile == null) {
			textFieldImponibile = new CurrencyFormattedTextField();
			textFieldImponibile.setEditable(false);
		}
		return textFieldImponibile;
	}

	private PercentFormattedTextField getTextFieldTassoEff() {
		if (textFieldTassoEff == null) {
			textFieldTassoEff = new PercentFormattedTextField();
			textFieldTassoEff.setEditable(false);
		}
		return textFieldTassoEff;
	}

	/**
	 * Created already selected, which makes effective pay the group's default base type.
	 */
	private MyRadioButton getRadioButtonBaseImpRetribEff() {
		if (radioButtonBaseImpRetribEff == null) {
			radioButtonBaseImpRetribEff = new MyRadioButton("Retribuzione effettiva erogata nel periodo");
			radioButtonBaseImpRetribEff.setSelected(true);
			radioButtonBaseImpRetribEff.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateRadio();
				}
			});
		}
		return radioButtonBaseImpRetribEff;
	}

	private MyRadioButton getRadioButtonBaseImpRetribMedia() {
		if (radioButtonBaseImpRetribMedia == null) {
			radioButtonBaseImpRetribMedia = new MyRadioButton();
			radioButtonBaseImpRetribMedia.setText("Retribuzione media o convenzionale o legale");
			radioButtonBaseImpRetribMedia.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateRadio();
				}
			});
		}
		return radioButtonBaseImpRetribMedia;
	}

	private MyRadioButton getRadioButtonBaseImpRetribRagg() {
		if (radioButtonBaseImpRetribRagg == null) {
			radioButtonBaseImpRetribRagg = new MyRadioButton();
			radioButtonBaseImpRetribRagg.setText("Retribuzione di ragguaglio");
			radioButtonBaseImpRetribRagg.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateRadio();
				}
			});
		}
		return radioButtonBaseImpRetribRagg;
	}

	/**
	 * Starts disabled even though its radio starts selected; it is only enabled once updateRadio
	 * runs.
	 */
	private CurrencyFormattedTextField getTextFieldBaseImpRetribEff() {
		if (textFieldBaseImpRetribEff == null) {
			textFieldBaseImpRetribEff = new CurrencyFormattedTextField();
			textFieldBaseImpRetribEff.setEnabled(false);
		}
		return textFieldBaseImpRetribEff;
	}

	private ComboBoxInailRetribconvenzionale getComboBoxBaseImpRetribMedia() {
		if (comboBoxBaseImpRetribMedia == null) {
			comboBoxBaseImpRetribMedia = new ComboBoxInailRetribconvenzionale();
			// Each pick first empties the amount and then refills it from the table. If the new
			// pick has no figure for the year, the field is left empty rather than keeping the
			// previous entry's amount.
			comboBoxBaseImpRetribMedia.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getTextFieldBaseImpRetribMedia().clear();
					updateFieldConv();
				}
			});
		}
		return comboBoxBaseImpRetribMedia;
	}

	private CurrencyFormattedTextField getTextFieldBaseImpRetribMedia() {
		if (textFieldBaseImpRetribMedia == null) {
			textFieldBaseImpRetribMedia = new CurrencyFormattedTextField();
			textFieldBaseImpRetribMedia.setEnabled(false);
		}
		return textFieldBaseImpRetribMedia;
	}

	private CurrencyFormattedTextField getTextFieldBaseImpRetribRagg() {
		if (textFieldBaseImpRetribRagg == null) {
			textFieldBaseImpRetribRagg = new CurrencyFormattedTextField();
			textFieldBaseImpRetribRagg.setEnabled(false);
		}
		return textFieldBaseImpRetribRagg;
	}

	private MyRadioButton getRadioButtonBaseImpPers() {
		if (radioButtonBaseImpPers == null) {
			radioButtonBaseImpPers = new MyRadioButton();
			radioButtonBaseImpPers.setText("Imponibile personalizzato");
			radioButtonBaseImpPers.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateRadio();
				}
			});
		}
		return radioButtonBaseImpPers;
	}

	private CurrencyFormattedTextField getTextFieldBaseImpPers() {
		if (textFieldBaseImpPers == null) {
			textFieldBaseImpPers = new CurrencyFormattedTextField();
			textFieldBaseImpPers.setEnabled(false);
		}
		return textFieldBaseImpPers;
	}

	/**
	 * Reads the position currently chosen in the combo; save stores it whether or not the position
	 * radio is selected.
	 */
	private InailPat getPatSel() {
		return getComboBoxInailPatAttivitaLavPosAssic().getInailPat();
	}

	/**
	 * Enables the input of the selected base type and disables the rest. Each unselected
	 * effective-pay, ragguaglio or custom field is also cleared, so save cannot pick up a stale
	 * amount. For the media option, deselection resets the combo and disables the amount field
	 * without clearing it here. Example: choosing the custom option enables textFieldBaseImpPers
	 * and empties the effective-pay and ragguaglio fields.
	 */
	protected void updateRadio() {
		if (getRadioButtonBaseImpRetribEff().isSelected()) {
			getTextFieldBaseImpRetribEff().setEnabled(true);
		} else {
			getTextFieldBaseImpRetribEff().setEnabled(false);
			getTextFieldBaseImpRetribEff().clear();
		}
		if (getRadioButtonBaseImpRetribMedia().isSelected()) {
			getComboBoxBaseImpRetribMedia().setEnabled(true);
			getTextFieldBaseImpRetribMedia().setEnabled(true);
		} else {
			getComboBoxBaseImpRetribMedia().setEnabled(false);
			getComboBoxBaseImpRetribMedia().reset();
			getTextFieldBaseImpRetribMedia().setEnabled(false);
		}
		if (getRadioButtonBaseImpRetribRagg().isSelected()) {
			getTextFieldBaseImpRetribRagg().setEnabled(true);
		} else {
			getTextFieldBaseImpRetribRagg().setEnabled(false);
			getTextFieldBaseImpRetribRagg().clear();
		}
		if (getRadioButtonBaseImpPers().isSelected()) {
			getTextFieldBaseImpPers().setEnabled(true);
		} else {
			getTextFieldBaseImpPers().setEnabled(false);
			getTextFieldBaseImpPers().clear();
		}
	}

	/**
	 * Looks up the selected entry's figure for the year of the parent's selected position with
	 * InailRetribconvenzionale2.get. If no entry is selected or no figure exists for that year,
	 * nothing is written, and the field keeps whatever the combo listener left, usually empty.
	 */
	protected void updateFieldConv() {
		InailRetribconvenzionale rc = getRetribconvSel();
		if (rc != null) {
			Integer anno = panelParent.getPosizioneLavSel().getAnno();
			InailRetribconvenzionale2 rc2 = InailRetribconvenzionale2.get(rc, anno);
			if (rc2 != null) {
				BigDecimal bd = rc2.getRetribuzione();
				getTextFieldBaseImpRetribMedia().setBigDecimal(bd);
			}
		}
	}

	/**
	 * Enables the combo for the position option and the text field for the rate-code option. If
	 * neither radio is selected, both stay disabled. Disabling does not clear the other input, so
	 * save still writes both the combo's position and the code text.
	 */
	protected void updateRadioButtons() {
		boolean b1 = false;
		boolean b2 = false;
		if (getRadioButtonAttivitaLavPosAssic().isSelected()) {
			b1 = true;
		} else if (getRadioButtonLavTassoMedio().isSelected()) {
			b2 = true;
		}
		getComboBoxInailPatAttivitaLavPosAssic().setEnabled(b1);
		getTextFieldLavTassoMedio().setEnabled(b2);
	}

	/**
	 * Current entry of the conventional pay combo; save keeps it only when the base type is 2.
	 */
	private InailRetribconvenzionale getRetribconvSel() {
		return getComboBoxBaseImpRetribMedia().getInailRetribconvenzionale();
	}

	/**
	 * Returns every widget to its empty default: the position option and effective pay selected,
	 * all amounts and rates blank. It calls neither updateRadio nor updateRadioButtons, so enabled
	 * states stay as they were before the call.
	 */
	protected void clearFields() {
		getRadioButtonAttivitaLavPosAssic().setSelected(true);
		getRadioButtonBaseImpRetribEff().setSelected(true);
		getTextFieldTassoApp().clear();
		getTextFieldRiduz().clear();
		getComboBoxInailPatAttivitaLavPosAssic().reset();
		getTextFieldLavTassoMedio().clear();
		getRadioButtonLavTassoMedio().setSelected(false);
		getRadioButtonBaseImpRetribMedia().setSelected(false);
		getRadioButtonBaseImpRetribRagg().setSelected(false);
		getRadioButtonBaseImpPers().setSelected(false);
		getTextFieldDurataRappGiorni().clear();
		getTextFieldDurataRappMesi().clear();
		getComboBoxBaseImpRetribMedia().reset();
		getTextFieldBaseImpRetribMedia().clear();
		getTextFieldBaseImpRetribRagg().clear();
		getTextFieldBaseImpPers().clear();
		getTextFieldImponibile().clear();
		getTextFieldPremioCaricoComm().clear();
		getTextFieldPremioCaricoLav().clear();
		getTextFieldTassoEff().clear();
	}

	/**
	 * Sets one enabled state on every input at once. With true, every base-type input becomes
	 * enabled whichever radio is selected, until updateRadio or updateRadioButtons runs again. The
	 * read-only displays stay non-editable because their getters call setEditable(false).
	 */
	protected void enableFields(boolean b) {
		getRadioButtonAttivitaLavPosAssic().setEnabled(b);
		getRadioButtonBaseImpRetribEff().setEnabled(b);
		getTextFieldTassoApp().setEnabled(b);
		getTextFieldRiduz().setEnabled(b);
		getComboBoxInailPatAttivitaLavPosAssic().setEnabled(b);
		getTextFieldLavTassoMedio().setEnabled(b);
		getRadioButtonLavTassoMedio().setEnabled(b);
		getRadioButtonBaseImpRetribMedia().setEnabled(b);
		getRadioButtonBaseImpRetribRagg().setEnabled(b);
		getRadioButtonBaseImpPers().setEnabled(b);
		getComboBoxBaseImpRetribMedia().setEnabled(b);
		getTextFieldBaseImpRetribMedia().setEnabled(b);
		getTextFieldBaseImpRetribRagg().setEnabled(b);
		getTextFieldBaseImpPers().setEnabled(b);
		getTextFieldImponibile().setEnabled(b);
		getTextFieldPremioCaricoComm().setEnabled(b);
		getTextFieldPremioCaricoLav().setEnabled(b);
		getTextFieldTassoEff().setEnabled(b);
	}

	/**
	 * Fills the conventional pay combo with the entries for the selected position's reference year
	 * (getAnnoriferimento).
	 */
	private void updateCombo() {
		Posizionelavoratore posLav = panelParent.getPosizioneLavSel();
		Integer anno = posLav.getAnnoriferimento();
		getComboBoxBaseImpRetribMedia().load(InailRetribconvenzionale.getList(anno));
	}

	/**
	 * Reloads the panel from the parent's record in this order: combo list, position and rate
	 * code, rates, durations, base type and amount, then premiums. Any exception is printed and
	 * the remaining steps are skipped, so the panel can be left partly filled.
	 */
	protected void updateFields() {
		updateCombo();
		Posizioneinail posInail = panelParent.getPosizioneInail();
		try {
			getComboBoxInailPatAttivitaLavPosAssic().setInailPat(posInail.getToInailPat());
			String patCustom = posInail.getPatcustom();
			// The stored code always goes into the text field; only its emptiness decides which
			// rate radio is selected next.
			getTextFieldLavTassoMedio().setText(patCustom);
			if (StringUtils.isNotEmpty(patCustom)) {
				getRadioButtonLavTassoMedio().setSelected(true);
			} else {
				getRadioButtonAttivitaLavPosAssic().setSelected(true);
			}
			// Needed because setSelected above does not fire the radios' listeners; without this
			// call both the combo and the code field would keep their previous enabled state.
			updateRadioButtons();
			BigDecimal tasso = posInail.getTassorischio();
			BigDecimal riduzione = posInail.getRiduzionetasso();
			// Effective rate is the applied rate minus the reduction. For example, 0.0300 minus
			// 0.0050 gives 0.0250 in textFieldTassoEff.
			BigDecimal tassoEffettivo = MathUtils.subtractWithNull(tasso, riduzione);
			getTextFieldTassoEff().setBigDecimal(tassoEffettivo);
			getTextFieldTassoApp().setBigDecimal(tasso);
			getTextFieldRiduz().setBigDecimal(riduzione);
			getTextFieldDurataRappGiorni().setBigDecimal(posInail.getDuratarapportogg());
			getTextFieldDurataRappMesi().setBigDecimal(posInail.getDuratarapportomm());
			// Replaces the year-filtered list loaded by updateCombo, so from here on the combo
			// holds every entry, not just the reference year's.
			getComboBoxBaseImpRetribMedia().load(InailRetribconvenzionale.getAll());
			BigDecimal imponibile = posInail.getImponibile();
			Short idtipo = posInail.getIdtipoimponibile();
			// The stored type picks the radio and the field that receives the amount. For example,
			// 3 selects ragguaglio and puts the amount in textFieldBaseImpRetribRagg.
			int key = MathUtils.short2Int(idtipo);
			switch (key) {
			case 1: // Retribuzione effettiva
			// Any value outside 2 to 4, including the 0 that save writes when no base radio is
			// selected, falls back to effective pay, the same as 1.
			default:
				getRadioButtonBaseImpRetribEff().setSelected(true);
				getTextFieldBaseImpRetribEff().setBigDecimal(imponibile);
				break;
			case 2: // Retribuzione media o convenzionale
				getRadioButtonBaseImpRetribMedia().setSelected(true);
				// When an amount is stored, it replaces whatever the entry selection filled in,
				// so it is shown even if the table has no figure for the year.
				getComboBoxBaseImpRetribMedia().setInailRetribconvenzionale(posInail.getToRetribconv());
				if (imponibile != null) {
					getTextFieldBaseImpRetribMedia().setBigDecimal(imponibile);
				}
				break;
			case 3: // Retribuzione di ragguaglio
				getRadioButtonBaseImpRetribRagg().setSelected(true);
				getTextFieldBaseImpRetribRagg().setBigDecimal(imponibile);
				break;
			case 4: // Personalizzato
				getRadioButtonBaseImpPers().setSelected(true);
				getTextFieldBaseImpPers().setBigDecimal(imponibile);
				break;
			}
			// Run after the programmatic selection so the chosen type's input is enabled and the
			// other types' inputs are disabled; setSelected alone would not trigger this.
			updateRadio();
			// The summary field gets the stored amount whatever the base type, so it matches the
			// amount placed in the selected row above.
			getTextFieldImponibile().setBigDecimal(imponibile);
			// Builds a payslip object for the selected position through the session factory and
			// reads both premiums from its Inail part. When that part is null, both premium fields
			// are emptied instead.
			Cedolino ced = Global.session.factory(panelParent.getPosizioneLavSel());
			Inail inail = ced.getInail();
			if (inail != null) {
				getTextFieldPremioCaricoComm().setBigDecimal(inail.fetchPremioDatore());
				getTextFieldPremioCaricoLav().setBigDecimal(inail.fetchPremioLavoratore());
			} else {
				getTextFieldPremioCaricoComm().clear();
				getTextFieldPremioCaricoLav().clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the widgets into the parent's Posizioneinail record and commits. The base type
	 * becomes a code from 1 to 4 in the same order as the updateFields switch, and the amount is
	 * read from the selected type's own field. If no base radio is selected, id stays 0 and the
	 * amount stays null.
	 */
	protected void save() {
		String patCustom = getTextFieldLavTassoMedio().getText();
		InailPat pat = getPatSel();
		BigDecimal imponibile = null;
		InailRetribconvenzionale retrib_conv = null;
		int id = 0;
		if (getRadioButtonBaseImpRetribEff().isSelected()) {
			id = 1;
			imponibile = getTextFieldBaseImpRetribEff().getBigDecimal();
		} else if (getRadioButtonBaseImpRetribMedia().isSelected()) {
			id = 2;
			imponibile = getTextFieldBaseImpRetribMedia().getBigDecimal();
			retrib_conv = getRetribconvSel();
		} else if (getRadioButtonBaseImpRetribRagg().isSelected()) {
			id = 3;
			imponibile = getTextFieldBaseImpRetribRagg().getBigDecimal();
		} else if (getRadioButtonBaseImpPers().isSelected()) {
			id = 4;
			imponibile = getTextFieldBaseImpPers().getBigDecimal();
		}
		// The code fits in a short, since it only ranges from 0 to 4.
		Short idTipo = Conversion.intToShort(id);
		try {
			Posizioneinail pos_inail = panelParent.getPosizioneInail();
			// Both the chosen position and the free-text code are written regardless of which rate
			// radio is selected.
			pos_inail.setToInailPat(pat);
			pos_inail.setPatcustom(patCustom);
			pos_inail.setImponibile(imponibile);
			pos_inail.setIdtipoimponibile(idTipo);
			pos_inail.setTassorischio(getTextFieldTassoApp().getBigDecimal());
			pos_inail.setRiduzionetasso(getTextFieldRiduz().getBigDecimal());
			pos_inail.setDuratarapportogg(getTextFieldDurataRappGiorni().getBigDecimal());
			pos_inail.setDuratarapportomm(getTextFieldDurataRappMesi().getBigDecimal());
			// The conventional pay entry is written only for type 2. For any other type the record
			// keeps whatever entry it held before.
			if (id == 2) {
				pos_inail.setToRetribconv(retrib_conv);
			}
			// Failures here or in any setter above are printed and not rethrown, so the caller
			// gets no sign that the record was not saved.
			CayennePoConnection.myCommit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
