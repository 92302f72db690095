/*
 * Shows a mostly read-only INPS summary for the session's current employee position, laid out as a
 * four-column grid of labels and values. After a payroll recalculation, updateAfterRecalc loads
 * the position's pay data entries into a combo box, fills the month-level fields and then calls
 * updateSituazione, which totals every Posizioneprevidenziale of the position and reads the FIS
 * amounts, flags and notes. Choosing an entry in the pay data combo runs updateDatoretributivo,
 * which clears and refills the fields tied to that one entry. Components are built lazily by their
 * getters and kept for the panel's lifetime, so code reaches them through the getters. save writes
 * back only the notes, while the button on the rate combo copies the worker profile's rate onto
 * the position's records after a confirmation.
 */
package it.galrodor.paghe.gui.subordinato.inps;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inps;
import it.galrodor.paghe.logic.paghe.Aliquotaprevidenziale;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.Posizionefisold;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxAliquotaprevidenziale;
import it.galrodor.swing.components.comboboxes.ComboBoxDatoretributivo;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipolavoratore;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyCheckBoxReadOnly;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.model.ModelAliqotaPrevidenziale;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;

/**
 * The non-private members are the entry points: clearFields, save, enableSomeFields,
 * updateAfterRecalc and getButtonAliquotaProfilo. Everything else is private and is reached
 * through them, through the constructor or through component listeners.
 */
public class PanelGenerale extends MyPanelWithTitle {

	/**
	 * Holds every control of the panel; getPanelCenter creates it once and returns the same
	 * instance afterwards.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Both flag boxes are read-only and get their state from Inps in updateSituazione, never from
	 * the user.
	 */
	private MyCheckBoxReadOnly checkBoxImpMass = null;
	private MyCheckBoxReadOnly checkBoxImpMin = null;
	private ComboBoxDatoretributivo comboBoxDatoRetrib = null;
	private ComboBoxInpsTipolavoratore comboBoxTipoLav = null;
	/**
	 * Plain text fields rather than currency fields, because updateDatoretributivo writes an
	 * amount followed by a rate in parentheses into them.
	 */
	private MyTextField textFieldContribParzCDat = null;
	private MyTextField textFieldContribParzCLav = null;
	private CurrencyFormattedTextField textFieldContribTotCLav = null;
	private CurrencyFormattedTextField textFieldContribTotCDat = null;
	private CurrencyFormattedTextField textFieldImpPrevRel = null;
	private CurrencyFormattedTextField textFieldImpPrevTot = null;
	private CurrencyFormattedTextField textFieldRetribTeorInps = null;
	private CurrencyFormattedTextField textFieldAltriContrib = null;
	/**
	 * Decimal fields for days and weeks: the two "Dr" fields belong to the selected pay data
	 * entry, and the two "Mese" fields hold month totals set by updateAfterRecalc.
	 */
	private DecimalFormattedTextField textFieldGiorniRetribDr = null;
	private DecimalFormattedTextField textFieldSettInpsDr = null;
	private DecimalFormattedTextField textFieldGiorniRetribMese = null;
	private DecimalFormattedTextField textFieldSettInpsMese = null;
	private MyCheckBox checkBoxPt = null;
	private MyTextPaneWithScroll textAreaNote = null;
	/**
	 * These last fields have no explicit initializer, but like the others they start as null, so
	 * their lazy getters work in the same way.
	 */
	private ComboBoxAliquotaprevidenziale comboBoxAliquota;
	private UFlatButton buttonAliquotaProfilo = null;
	private CurrencyFormattedTextField textFieldContribFisDat;
	private CurrencyFormattedTextField textFieldContribFisLav;
	private CurrencyFormattedTextField textFieldContribTot;

	/**
	 * This is the default constructor
	 */
	public PanelGenerale() {
		// The title must be set and getPanelCenter called here. Every other component is created
		// as a side effect of that call, because getPanelCenter invokes each component getter.
		super();
		this.setTitle("Generale");
		this.addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		// The null check makes the grid build run only once. A later call returns the same panel
		// and does not add the components a second time.
		if (panelCenter == null) {

			// Labels use grid columns 0 and 2 and values use columns 1 and 3, so each row holds
			// two label and value pairs. For example, row 8 puts "Altri contributi obbligatori" at
			// column 2 and its field at column 3. Insets of (5, 10, 5, 10) give a 5-pixel vertical
			// gap and a 10-pixel horizontal gap around each cell.
			GridBagConstraints gbc_labelAltriContrib = new GridBagConstraints();
			gbc_labelAltriContrib.gridx = 2;
			gbc_labelAltriContrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelAltriContrib.anchor = GridBagConstraints.WEST;
			gbc_labelAltriContrib.gridy = 8;
			MyLabel labelAltriContrib = new MyLabel();
			labelAltriContrib.setText("Altri contributi obbligatori");

			GridBagConstraints gbc_textFieldAltriContrib = new GridBagConstraints();
			gbc_textFieldAltriContrib.anchor = GridBagConstraints.WEST;
			// fill NONE with weightx 0 keeps the field at its preferred width, so it does not
			// stretch when the panel grows.
			gbc_textFieldAltriContrib.fill = GridBagConstraints.NONE;
			gbc_textFieldAltriContrib.gridy = 8;
			gbc_textFieldAltriContrib.weightx = 0.0D;
			gbc_textFieldAltriContrib.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAltriContrib.gridx = 3;

			GridBagConstraints gbc_textFieldRetribTeorInps = new GridBagConstraints();
			gbc_textFieldRetribTeorInps.anchor = GridBagConstraints.WEST;
			gbc_textFieldRetribTeorInps.fill = GridBagConstraints.NONE;
			gbc_textFieldRetribTeorInps.gridy = 6;
			gbc_textFieldRetribTeorInps.weightx = 0.0D;
			gbc_textFieldRetribTeorInps.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRetribTeorInps.gridx = 3;

			GridBagConstraints gbc_labelRetribTeorInps = new GridBagConstraints();
			gbc_labelRetribTeorInps.gridx = 2;
			gbc_labelRetribTeorInps.anchor = GridBagConstraints.WEST;
			gbc_labelRetribTeorInps.insets = new Insets(5, 10, 5, 10);
			gbc_labelRetribTeorInps.gridy = 6;
			MyLabel labelRetribTeorInps = new MyLabel();
			labelRetribTeorInps.setText("Retribuzione teorica Inps");

			GridBagConstraints gbc_textFieldSettInpsMese = new GridBagConstraints();
			gbc_textFieldSettInpsMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldSettInpsMese.fill = GridBagConstraints.NONE;
			gbc_textFieldSettInpsMese.gridy = 5;
			gbc_textFieldSettInpsMese.weightx = 0.0D;
			gbc_textFieldSettInpsMese.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldSettInpsMese.gridx = 3;

			GridBagConstraints gbc_textFieldGiorniRetribMese = new GridBagConstraints();
			gbc_textFieldGiorniRetribMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldGiorniRetribMese.fill = GridBagConstraints.NONE;
			gbc_textFieldGiorniRetribMese.gridy = 5;
			gbc_textFieldGiorniRetribMese.weightx = 0.0D;
			gbc_textFieldGiorniRetribMese.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldGiorniRetribMese.gridx = 1;

			GridBagConstraints gbc_labelSettInpsMese = new GridBagConstraints();
			gbc_labelSettInpsMese.gridx = 2;
			gbc_labelSettInpsMese.insets = new Insets(5, 10, 5, 10);
			gbc_labelSettInpsMese.anchor = GridBagConstraints.WEST;
			gbc_labelSettInpsMese.gridy = 5;
			MyLabel labelSettInpsMese = new MyLabel();
			labelSettInpsMese.setText("Settimane Inps nel mese");

			GridBagConstraints gbc_labelGiorniRetribMese = new GridBagConstraints();
			gbc_labelGiorniRetribMese.gridx = 0;
			gbc_labelGiorniRetribMese.anchor = GridBagConstraints.WEST;
			gbc_labelGiorniRetribMese.insets = new Insets(5, 10, 5, 10);
			gbc_labelGiorniRetribMese.gridy = 5;
			MyLabel labelGiorniRetribMese = new MyLabel();
			labelGiorniRetribMese.setText("Giorni retribuiti nel mese");

			// The part-time box spans columns 2 and 3 of row 3, beside the relative taxable amount
			// at column 1.
			GridBagConstraints gbc_checkBoxPt = new GridBagConstraints();
			gbc_checkBoxPt.gridx = 2;
			gbc_checkBoxPt.gridwidth = 2;
			gbc_checkBoxPt.anchor = GridBagConstraints.WEST;
			gbc_checkBoxPt.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxPt.gridy = 3;

			GridBagConstraints gbc_textFieldSettInpsDr = new GridBagConstraints();
			gbc_textFieldSettInpsDr.anchor = GridBagConstraints.WEST;
			gbc_textFieldSettInpsDr.fill = GridBagConstraints.NONE;
			gbc_textFieldSettInpsDr.gridy = 2;
			gbc_textFieldSettInpsDr.weightx = 0.0D;
			gbc_textFieldSettInpsDr.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldSettInpsDr.gridx = 3;

			GridBagConstraints gbc_textFieldGiorniRetribDr = new GridBagConstraints();
			gbc_textFieldGiorniRetribDr.anchor = GridBagConstraints.WEST;
			gbc_textFieldGiorniRetribDr.fill = GridBagConstraints.NONE;
			gbc_textFieldGiorniRetribDr.gridy = 2;
			gbc_textFieldGiorniRetribDr.weightx = 0.0D;
			gbc_textFieldGiorniRetribDr.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldGiorniRetribDr.gridx = 1;

			GridBagConstraints gbc_labelSettInpsDr = new GridBagConstraints();
			gbc_labelSettInpsDr.gridx = 2;
			gbc_labelSettInpsDr.anchor = GridBagConstraints.WEST;
			gbc_labelSettInpsDr.insets = new Insets(5, 10, 5, 10);
			gbc_labelSettInpsDr.gridy = 2;
			MyLabel labelSettInpsDr = new MyLabel();
			labelSettInpsDr.setText("Settimane Inps relative al dato retributivo");

			GridBagConstraints gbc_labelGiorniRetribDr = new GridBagConstraints();
			gbc_labelGiorniRetribDr.gridx = 0;
			gbc_labelGiorniRetribDr.anchor = GridBagConstraints.WEST;
			gbc_labelGiorniRetribDr.insets = new Insets(5, 10, 5, 10);
			gbc_labelGiorniRetribDr.gridy = 2;
			MyLabel labelGiorniRetribDr = new MyLabel();
			labelGiorniRetribDr.setText("Giorni retribuiti relativi al dato retributivo");

			// Row 7 holds only the two flag boxes, at columns 1 and 2; columns 0 and 3 of that row
			// stay empty.
			GridBagConstraints gbc_checkBoxImpMin = new GridBagConstraints();
			gbc_checkBoxImpMin.gridx = 1;
			gbc_checkBoxImpMin.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxImpMin.anchor = GridBagConstraints.WEST;
			gbc_checkBoxImpMin.gridy = 7;

			GridBagConstraints gbc_textFieldImpPrevTot = new GridBagConstraints();
			gbc_textFieldImpPrevTot.fill = GridBagConstraints.NONE;
			gbc_textFieldImpPrevTot.gridy = 6;
			gbc_textFieldImpPrevTot.weightx = 0.0D;
			gbc_textFieldImpPrevTot.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImpPrevTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpPrevTot.gridx = 1;

			GridBagConstraints gbc_labelImpPrevTot = new GridBagConstraints();
			gbc_labelImpPrevTot.gridx = 0;
			gbc_labelImpPrevTot.anchor = GridBagConstraints.WEST;
			gbc_labelImpPrevTot.insets = new Insets(5, 10, 5, 10);
			gbc_labelImpPrevTot.gridy = 6;
			MyLabel labelImpPrevTot = new MyLabel();
			labelImpPrevTot.setText("Imponibile previdenziale totale");

			// Row 0 uses a top inset of 10 instead of 5, so the first row sits further from the
			// panel's top edge than the gap between later rows.
			GridBagConstraints gbc_comboBoxTipoLav = new GridBagConstraints();
			gbc_comboBoxTipoLav.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipoLav.gridy = 0;
			gbc_comboBoxTipoLav.weightx = 0.0D;
			gbc_comboBoxTipoLav.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoLav.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoLav.gridx = 3;

			GridBagConstraints gbc_textFieldContribParzCLav = new GridBagConstraints();
			gbc_textFieldContribParzCLav.fill = GridBagConstraints.NONE;
			gbc_textFieldContribParzCLav.gridy = 4;
			gbc_textFieldContribParzCLav.weightx = 0.0D;
			gbc_textFieldContribParzCLav.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribParzCLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribParzCLav.gridx = 3;

			GridBagConstraints gbc_textFieldContribParzCDat = new GridBagConstraints();
			gbc_textFieldContribParzCDat.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribParzCDat.fill = GridBagConstraints.NONE;
			gbc_textFieldContribParzCDat.gridy = 4;
			gbc_textFieldContribParzCDat.weightx = 0.0D;
			gbc_textFieldContribParzCDat.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribParzCDat.gridx = 1;

			GridBagConstraints gbc_labelTipoLav = new GridBagConstraints();
			gbc_labelTipoLav.gridx = 2;
			gbc_labelTipoLav.anchor = GridBagConstraints.WEST;
			gbc_labelTipoLav.insets = new Insets(10, 10, 5, 10);
			gbc_labelTipoLav.gridy = 0;
			MyLabel labelTipoLav = new MyLabel();
			labelTipoLav.setText("Tipo lavoratore");

			GridBagConstraints gbc_labelContribParzCLav = new GridBagConstraints();
			gbc_labelContribParzCLav.gridx = 2;
			gbc_labelContribParzCLav.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribParzCLav.anchor = GridBagConstraints.WEST;
			gbc_labelContribParzCLav.gridy = 4;
			MyLabel labelContribParzCLav = new MyLabel("Contributo parziale c/lavoratore");

			GridBagConstraints gbc_labelContribParzCDat = new GridBagConstraints();
			gbc_labelContribParzCDat.gridx = 0;
			gbc_labelContribParzCDat.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribParzCDat.anchor = GridBagConstraints.WEST;
			gbc_labelContribParzCDat.gridy = 4;
			MyLabel labelContribParzCDat = new MyLabel("Contributo parziale c/datore");

			GridBagConstraints gbc_labelDatoRetrib = new GridBagConstraints();
			gbc_labelDatoRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelDatoRetrib.gridx = 0;
			gbc_labelDatoRetrib.gridy = 0;
			gbc_labelDatoRetrib.insets = new Insets(10, 10, 5, 10);
			MyLabel labelDatoRetrib = new MyLabel();
			labelDatoRetrib.setText("Dato retributivo");

			GridBagConstraints gbc_comboBoxDatoRetrib = new GridBagConstraints();
			gbc_comboBoxDatoRetrib.anchor = GridBagConstraints.WEST;
			gbc_comboBoxDatoRetrib.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxDatoRetrib.gridx = 1;
			gbc_comboBoxDatoRetrib.gridy = 0;
			gbc_comboBoxDatoRetrib.weightx = 0;
			gbc_comboBoxDatoRetrib.fill = GridBagConstraints.NONE;

			GridBagConstraints gbc_checkBoxImpMass = new GridBagConstraints();
			gbc_checkBoxImpMass.anchor = GridBagConstraints.WEST;
			gbc_checkBoxImpMass.gridx = 2;
			gbc_checkBoxImpMass.gridy = 7;
			gbc_checkBoxImpMass.insets = new Insets(5, 10, 5, 10);

			GridBagConstraints gbc_textFieldImpPrevRel = new GridBagConstraints();
			gbc_textFieldImpPrevRel.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpPrevRel.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImpPrevRel.gridx = 1;
			gbc_textFieldImpPrevRel.gridy = 3;
			gbc_textFieldImpPrevRel.weightx = 0.0D;
			gbc_textFieldImpPrevRel.fill = GridBagConstraints.NONE;

			GridBagConstraints gbc_labelImpPrevRel = new GridBagConstraints();
			gbc_labelImpPrevRel.anchor = GridBagConstraints.WEST;
			gbc_labelImpPrevRel.insets = new Insets(5, 10, 5, 10);
			gbc_labelImpPrevRel.gridx = 0;
			gbc_labelImpPrevRel.gridy = 3;
			gbc_labelImpPrevRel.fill = GridBagConstraints.NONE;
			MyLabel labelImpPrevRel = new MyLabel();
			labelImpPrevRel.setText("Imponibile previdenziale relativo");

			GridBagConstraints gbc_labelContribTotCLav = new GridBagConstraints();
			gbc_labelContribTotCLav.anchor = GridBagConstraints.WEST;
			gbc_labelContribTotCLav.gridx = 2;
			gbc_labelContribTotCLav.gridy = 9;
			gbc_labelContribTotCLav.insets = new Insets(5, 10, 5, 10);
			MyLabel labelContribTotCLav = new MyLabel("Contributo totale c/lavoratore");

			GridBagConstraints gbc_labelContribTotCDat = new GridBagConstraints();
			gbc_labelContribTotCDat.anchor = GridBagConstraints.WEST;
			gbc_labelContribTotCDat.gridx = 0;
			gbc_labelContribTotCDat.gridy = 9;
			gbc_labelContribTotCDat.insets = new Insets(5, 10, 5, 10);
			MyLabel labelContribTotCDat = new MyLabel("Contributo totale c/datore");

			GridBagConstraints gbc_textFieldContribTotCDat = new GridBagConstraints();
			gbc_textFieldContribTotCDat.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribTotCDat.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribTotCDat.gridx = 1;
			gbc_textFieldContribTotCDat.gridy = 9;
			gbc_textFieldContribTotCDat.weightx = 0.0D;
			gbc_textFieldContribTotCDat.fill = GridBagConstraints.NONE;

			GridBagConstraints gbc_textFieldContribTotCLav = new GridBagConstraints();
			gbc_textFieldContribTotCLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribTotCLav.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribTotCLav.gridx = 3;
			gbc_textFieldContribTotCLav.gridy = 9;
			gbc_textFieldContribTotCLav.weightx = 0.0D;
			gbc_textFieldContribTotCLav.fill = GridBagConstraints.NONE;

			panelCenter = new MyPanelBase();

			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// Every column weight is zero, so extra width is not handed to any column and the grid
			// stays at its preferred size.
			gbl_panelCenter.columnWeights = new double[] { 0.0D, 0.0D, 0.0D, 0.0D };
			panelCenter.setLayout(gbl_panelCenter);

			MyLabel labelAliquota = new MyLabel("Aliquota");
			GridBagConstraints gbc_labelAliquota = new GridBagConstraints();
			gbc_labelAliquota.anchor = GridBagConstraints.WEST;
			gbc_labelAliquota.insets = new Insets(5, 10, 5, 10);
			gbc_labelAliquota.gridx = 0;
			gbc_labelAliquota.gridy = 1;
			panelCenter.add(labelAliquota, gbc_labelAliquota);

			GridBagConstraints gbc_comboBoxAliquota = new GridBagConstraints();
			gbc_comboBoxAliquota.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAliquota.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAliquota.gridx = 1;
			gbc_comboBoxAliquota.gridy = 1;
			panelCenter.add(getComboBoxAliquota(), gbc_comboBoxAliquota);

			// Under GridBagLayout the order of these add calls does not affect placement; each
			// component's position comes only from its gridx and gridy.
			panelCenter.add(getTextFieldContribTotCLav(), gbc_textFieldContribTotCLav);
			panelCenter.add(getTextFieldContribTotCDat(), gbc_textFieldContribTotCDat);
			panelCenter.add(labelContribTotCDat, gbc_labelContribTotCDat);
			panelCenter.add(labelContribTotCLav, gbc_labelContribTotCLav);
			panelCenter.add(labelImpPrevRel, gbc_labelImpPrevRel);
			panelCenter.add(getTextFieldImpPrevRel(), gbc_textFieldImpPrevRel);

			panelCenter.add(getCheckBoxImpMass(), gbc_checkBoxImpMass);
			panelCenter.add(getComboBoxDatoRetrib(), gbc_comboBoxDatoRetrib);
			panelCenter.add(labelDatoRetrib, gbc_labelDatoRetrib);
			panelCenter.add(labelContribParzCDat, gbc_labelContribParzCDat);
			panelCenter.add(labelContribParzCLav, gbc_labelContribParzCLav);
			panelCenter.add(labelTipoLav, gbc_labelTipoLav);
			panelCenter.add(getTextFieldContribParzCDat(), gbc_textFieldContribParzCDat);
			panelCenter.add(getTextFieldContribParzCLav(), gbc_textFieldContribParzCLav);
			panelCenter.add(getComboBoxTipoLav(), gbc_comboBoxTipoLav);
			panelCenter.add(labelImpPrevTot, gbc_labelImpPrevTot);
			panelCenter.add(getTextFieldImpPrevTot(), gbc_textFieldImpPrevTot);

			panelCenter.add(getCheckBoxImpMin(), gbc_checkBoxImpMin);

			panelCenter.add(labelGiorniRetribDr, gbc_labelGiorniRetribDr);
			panelCenter.add(labelSettInpsDr, gbc_labelSettInpsDr);

			// Row 10 pairs the employer and employee FIS fields, which updateSituazione fills with
			// text and not with a number.
			MyLabel labelContribFisDat = new MyLabel("Contributo FIS c/datore");
			GridBagConstraints gbc_labelContribFisDat = new GridBagConstraints();
			gbc_labelContribFisDat.anchor = GridBagConstraints.WEST;
			gbc_labelContribFisDat.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribFisDat.gridx = 0;
			gbc_labelContribFisDat.gridy = 10;
			panelCenter.add(labelContribFisDat, gbc_labelContribFisDat);

			GridBagConstraints gbc_textFieldContribFisDat = new GridBagConstraints();
			gbc_textFieldContribFisDat.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribFisDat.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribFisDat.gridx = 1;
			gbc_textFieldContribFisDat.gridy = 10;
			panelCenter.add(getTextFieldContribFisDat(), gbc_textFieldContribFisDat);

			MyLabel labelContribFisLav = new MyLabel("Contributo FIS c/lavoratore");
			GridBagConstraints gbc_labelContribFisLav = new GridBagConstraints();
			gbc_labelContribFisLav.anchor = GridBagConstraints.WEST;
			gbc_labelContribFisLav.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribFisLav.gridx = 2;
			gbc_labelContribFisLav.gridy = 10;
			panelCenter.add(labelContribFisLav, gbc_labelContribFisLav);

			GridBagConstraints gbc_textFieldContribFisLav = new GridBagConstraints();
			gbc_textFieldContribFisLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribFisLav.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribFisLav.gridx = 3;
			gbc_textFieldContribFisLav.gridy = 10;
			panelCenter.add(getTextFieldContribFisLav(), gbc_textFieldContribFisLav);
			
			MyLabel labelContribTot = new MyLabel("Totale contributi (c/datore + c/lavoratore)");
			GridBagConstraints gbc_labelContribTot = new GridBagConstraints();
			// The total label is anchored EAST, unlike the WEST anchor used everywhere else, so it
			// sits against its value in column 1.
			gbc_labelContribTot.anchor = GridBagConstraints.EAST;
			// Row 11 is the last row and uses a bottom inset of 10, giving the grid a wider bottom
			// margin than the other rows.
			gbc_labelContribTot.insets = new Insets(5, 10, 10, 10);
			gbc_labelContribTot.gridx = 0;
			gbc_labelContribTot.gridy = 11;
			panelCenter.add(labelContribTot, gbc_labelContribTot);

			GridBagConstraints gbc_textFieldContribTot = new GridBagConstraints();
			gbc_textFieldContribTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribTot.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContribTot.gridx = 1;
			gbc_textFieldContribTot.gridy = 11;
			panelCenter.add(getTextFieldContribTot(), gbc_textFieldContribTot);
			
			GridBagConstraints gbc_labelNote = new GridBagConstraints();
			gbc_labelNote.gridx = 2;
			gbc_labelNote.insets = new Insets(5, 10, 10, 10);
			gbc_labelNote.anchor = GridBagConstraints.WEST;
			gbc_labelNote.gridy = 11;
			MyLabel labelNote = new MyLabel();
			labelNote.setText("Note");
			panelCenter.add(labelNote, gbc_labelNote);

			GridBagConstraints gbc_textAreaNote = new GridBagConstraints();
			gbc_textAreaNote.anchor = GridBagConstraints.WEST;
			gbc_textAreaNote.fill = GridBagConstraints.NONE;
			gbc_textAreaNote.gridy = 11;
			gbc_textAreaNote.weightx = 0.0D;
			gbc_textAreaNote.weighty = 0.0D;
			gbc_textAreaNote.insets = new Insets(5, 10, 10, 10);
			gbc_textAreaNote.gridx = 3;
			panelCenter.add(getTextAreaNote(), gbc_textAreaNote);

			panelCenter.add(getTextFieldGiorniRetribDr(), gbc_textFieldGiorniRetribDr);
			panelCenter.add(getTextFieldSettInpsDr(), gbc_textFieldSettInpsDr);

			panelCenter.add(getCheckBoxPt(), gbc_checkBoxPt);

			panelCenter.add(labelGiorniRetribMese, gbc_labelGiorniRetribMese);
			panelCenter.add(labelSettInpsMese, gbc_labelSettInpsMese);

			panelCenter.add(getTextFieldGiorniRetribMese(), gbc_textFieldGiorniRetribMese);
			panelCenter.add(getTextFieldSettInpsMese(), gbc_textFieldSettInpsMese);

			panelCenter.add(labelRetribTeorInps, gbc_labelRetribTeorInps);
			panelCenter.add(getTextFieldRetribTeorInps(), gbc_textFieldRetribTeorInps);

			panelCenter.add(getTextFieldAltriContrib(), gbc_textFieldAltriContrib);
			panelCenter.add(labelAltriContrib, gbc_labelAltriContrib);

		}
		return panelCenter;
	}

	/**
	 * Resets only the part-time box and the two month-level fields. The pay data fields and the
	 * totals are cleared by clearDatoRetributivo and clearSituazione at the start of their own
	 * updates.
	 */
	protected void clearFields() {
		this.getCheckBoxPt().setSelected(false);
		this.getTextFieldSettInpsMese().clear();
		this.getTextFieldGiorniRetribMese().clear();
	}

	/**
	 * Stores the notes text on the position's Posizioneprevidenziale for the sheet type from
	 * getIdTipoFoglio. A null posSub or a missing record makes this a no-op, and then the typed
	 * notes are not stored.
	 */
	protected void save(Posizionesubordinato posSub) {
		if (posSub != null) {
			// posSub's worker position is dereferenced without a check, so it must be non-null
			// here.
			Posizioneprevidenziale situazione = posSub.getToPosizionelavoratore()._getToSituazioneprevidenziale(this.getIdTipoFoglio());
			if (situazione != null) {
				situazione.setNote(this.getTextAreaNote().getText());
				// Commits right after setting the note, so the change is persisted as part of this
				// call.
				CayennePoConnection.myCommit(0);
			}
		}
    }
	
	/**
	 * A fixed sheet type id shared by save, updateSituazione and updateDatoretributivo. Because of
	 * this, notes are read and written on the same record, and rates are computed for the same
	 * sheet type.
	 */
	private int getIdTipoFoglio(){
		return 1;
	}

	/**
	 * The body is empty, so a call leaves every component's state as it is.
	 */
	protected void enableSomeFields(boolean b) {
	}

	/**
	 * Totals the taxable amount, other contributions and employer and employee contributions over
	 * every Posizioneprevidenziale of the position. It also adds the FIS amounts from the
	 * Posizionefisold matching each record's sheet type, then shows the notes and the two flags.
	 */
	private void updateSituazione(Posizionelavoratore pos) {
		// Clearing first keeps values from a previous position out of fields this method may leave
		// untouched, such as the FIS fields when no FIS record is found.
		clearSituazione();
		List<Posizioneprevidenziale> situazioni = Posizioneprevidenziale.getList(pos);
		// Totals start as null, not zero, and are built up only through MathUtils.sumWithNull.
		// With a null list the loop is skipped, and each total is passed on as null.
		BigDecimal altriObbligatTot = null;
		BigDecimal imponibileTot = null;
		BigDecimal altriObbligatNonReddTot = null;
		BigDecimal contribDatoreTot = null;
		BigDecimal contribLavTot = null;

		// fisAliquota is overwritten, not summed. With several records that have a FIS position,
		// the rate shown is the one from the last record in the list.
		BigDecimal fisAliquota = null;
		BigDecimal fisDatTot = null;
		BigDecimal fisLavTot = null;

		if (situazioni != null) {
			for (Posizioneprevidenziale situazione : situazioni) {
				BigDecimal altriObbligat = situazione.getAltricontribnonreddito();
				BigDecimal imponibile = situazione.getImponibile();
				BigDecimal altriObbligatNonRedd = situazione.getAltricontribnonreddito();
				// Employer and employee totals are summed record by record. For example, two
				// records with employer amounts of 100 and 40 give contribDatoreTot 140.
				BigDecimal contribDatore = situazione.getContribtotcaricodat();
				BigDecimal contribLav = situazione.getContribtotcaricolav();
				altriObbligatTot = 	MathUtils.sumWithNull(altriObbligatTot, altriObbligat);
				imponibileTot = MathUtils.sumWithNull(imponibileTot, imponibile);
				altriObbligatNonReddTot = 	MathUtils.sumWithNull(altriObbligatNonReddTot, altriObbligatNonRedd);
				contribDatoreTot = 	MathUtils.sumWithNull(contribDatoreTot, contribDatore);
				contribLavTot = 	MathUtils.sumWithNull(contribLavTot, contribLav);
				

				// The sheet type is looked up from each record's own id, narrowed to short.
				// getIdtipofoglio must be non-null, or shortValue throws.
				Posizionefisold posFis = Posizionefisold.get(pos, Tipofoglio.get(situazione.getIdtipofoglio().shortValue()));
				if (posFis != null) {					
					fisAliquota = posFis.getAliquota();
					fisDatTot = MathUtils.sumWithNull(fisDatTot, posFis.getContributodat());
					fisLavTot = MathUtils.sumWithNull(fisLavTot, posFis.getContributolav());
				}
			}
		}
		
		// Values of the pay data, shown as tooltips for comparison
		final Datoretributivo dato = Global.session.getDatoretributivo();
		// dato comes from the session, not from the combo selection, so the tooltips keep showing
		// the session's entry even when another entry is chosen. The session must hold a non-null
		// entry here.
		final BigDecimal imponibileTot2 = dato.getImponibileinps();
		final BigDecimal contribLavTot2 = dato.getContributiinpsLav();
		final BigDecimal contribDatoreTot2 = dato.getContributiinpsDat();
		

		this.getTextFieldImpPrevTot().setBigDecimal(imponibileTot);
		this.getTextFieldAltriContrib().setBigDecimal(altriObbligatTot);
		this.getTextFieldContribTotCDat().setBigDecimal(contribDatoreTot);
		this.getTextFieldContribTotCLav().setBigDecimal(contribLavTot);
		
		// The amounts from the session's pay data become tooltips, so hovering over a total
		// compares it with the single entry's figure.
		this.getTextFieldImpPrevTot().setToolTipText(Money.formatAsStringDefaultZero(imponibileTot2));
		// This replaces the explanatory tooltip set in getTextFieldAltriContrib, so after the
		// first update the field shows "n.d." instead.
		this.getTextFieldAltriContrib().setToolTipText("n.d.");
		this.getTextFieldContribTotCDat().setToolTipText(Money.formatAsStringDefaultZero(contribDatoreTot2));
		this.getTextFieldContribTotCLav().setToolTipText(Money.formatAsStringDefaultZero(contribLavTot2));
		
		// FIS texts are written only when at least one record had a FIS position; otherwise the
		// FIS fields stay as clearSituazione left them. The employer share of the rate is
		// fisAliquota times Cedolino.DUE_TERZI, and the employee share is fisAliquota times
		// Cedolino.UN_TERZO. Each share is shown in parentheses after its summed amount.
		if (fisAliquota != null) {			
			final String strFisDatAliq = Percentage.formatAsString(MathUtils.multiplyWithNull(fisAliquota, Cedolino.DUE_TERZI));
			final String strFisDat = Money.formatAsStringDefaultNull(fisDatTot) + " (" + strFisDatAliq + ")";
			final String strFisLavAliq = Percentage.formatAsString(MathUtils.multiplyWithNull(fisAliquota, Cedolino.UN_TERZO));
			final String strFisLav = Money.formatAsStringDefaultNull(fisLavTot) + " (" + strFisLavAliq + ")";
			this.getTextFieldContribFisDat().setText(strFisDat);
			this.getTextFieldContribFisLav().setText(strFisLav);
		}
		
		// The grand total combines the employer and employee totals with both FIS totals. The FIS
		// totals are still null when no FIS record was found, and they are passed to sumWithNull
		// as they are.
		BigDecimal contribTot = MathUtils.sumWithNull(contribDatoreTot, contribLavTot, fisDatTot, fisLavTot);
	    getTextFieldContribTot().setBigDecimal(contribTot);
		
		// Notes are cleared before loading, so a position without a record for this sheet type
		// shows empty notes. The record read here is the same one save writes to.
		this.getTextAreaNote().clear();
		final Posizioneprevidenziale situazioneNote = pos._getToSituazioneprevidenziale(this.getIdTipoFoglio());
		if (situazioneNote != null) {
			this.getTextAreaNote().setText(situazioneNote.getNote());
		}
		// The flags come from the Inps object that the session factory builds for the current
		// worker position.
		final Inps inps = getInps();
		this.getCheckBoxImpMass().setSelected(inps.isSuperioreMassimale());
		this.getCheckBoxImpMin().setSelected(inps._isInferioreMinimale());
	}

	/**
	 * Clears the totals, the FIS fields, the grand total and the notes. The two flag boxes, which
	 * updateSituazione also sets, are cleared by clearDatoRetributivo instead.
	 */
	private void clearSituazione() {
		this.getTextFieldAltriContrib().clear();
		this.getTextFieldImpPrevTot().clear();
		this.getTextFieldContribTotCDat().clear();
		this.getTextFieldContribTotCLav().clear();
		
		this.getTextFieldContribFisDat().clear();
		this.getTextFieldContribFisLav().clear();
		
		this.getTextFieldContribTot().clear();
		this.getTextAreaNote().clear();
	}

	/**
	 * Refreshes the fields for one pay data entry: taxable amount, worker type, days, weeks,
	 * partial contributions with their rates, theoretical pay and the rate combo. With a null
	 * entry, every field stays cleared and the rate combo holds the full list with no rate
	 * applied.
	 */
	private void updateDatoretributivo(Datoretributivo datoRetrib) {
		clearDatoRetributivo();
		// The full rate list is reloaded on every selection, so it is in place before
		// setAliquotaprevidenziale runs at the end.
		this.getComboBoxAliquota().load(Aliquotaprevidenziale.getAll());
		
		// aggiorno i campi contributivi
		if (datoRetrib != null) {
			// al stays null unless Inps supplies a rate, and it is passed to the combo even when
			// it is null.
			Aliquotaprevidenziale al = null;
			this.getTextFieldImpPrevRel().setBigDecimal(datoRetrib.getImponibileinps());
			this.getComboBoxTipoLav().setInpsTipolavoratore(datoRetrib.getToInpsTipolavoratore());
			this.getTextFieldGiorniRetribDr().setBigDecimal(datoRetrib.getGiorniretribuiti());
			this.getTextFieldSettInpsDr().setBigDecimal(datoRetrib.getSettimaneinps());
			
			final BigDecimal contribDatInps = datoRetrib.getContributiinpsDat();
			final BigDecimal contribLavInps = datoRetrib.getContributiinpsLav();

			// Without an Inps object the partial contribution fields and the theoretical pay stay
			// cleared, while the fields set above keep their values.
			final Inps inps = this.getInps();
			if (inps != null) {
				al = inps.getAliquotaDaPos();
				// A placeholder used in the parentheses when no rate is found, so the text still
				// shows the amount followed by "(aliquota n/d)".
				String aliqDatStr = "aliquota n/d";
				String aliqLavStr = "aliquota n/d";
				if (al != null) {
					final Posizionesubordinato posSub =  datoRetrib.getToPosizionesubordinato();
					// Employer and employee rates are the totals computed for this entry's
					// subordinate position and the fixed sheet type. Each getTotale call must
					// return non-null, because getAliquotaTot is chained onto it.
					final BigDecimal aliqCommittente = al.getTotaleCommittente(posSub, this.getIdTipoFoglio()).getAliquotaTot();
					final BigDecimal aliqLavoratore = al.getTotaleLavoratore(posSub, this.getIdTipoFoglio()).getAliquotaTot();
					aliqDatStr = Percentage.formatAsString(aliqCommittente);
					aliqLavStr = Percentage.formatAsString(aliqLavoratore);
				}
				
				// Builds text of the form "<amount> (<rate>)"; the amount is formatted with the
				// DefaultNull variant of the Money formatter.
				final String textContribDat = "" + Money.formatAsStringDefaultNull(contribDatInps) + " (" + aliqDatStr + ")";
				final String textContribLav = "" + Money.formatAsStringDefaultNull(contribLavInps) + " (" + aliqLavStr + ")";
				this.getTextFieldContribParzCDat().setText(textContribDat);
				this.getTextFieldContribParzCLav().setText(textContribLav);

				this.getTextFieldRetribTeorInps().setBigDecimal(datoRetrib.getRetribteorica());
			}
			this.getComboBoxAliquota().setAliquotaprevidenziale(al);
		}
	}

	/**
	 * Each component getter creates its component on the first call and returns the same instance
	 * afterwards. The totals fields are read-only because only updateSituazione fills them.
	 */
	private CurrencyFormattedTextField getTextFieldContribTotCLav() {
		if (textFieldContribTotCLav == null) {
			textFieldContribTotCLav = new CurrencyFormattedTextField();
			textFieldContribTotCLav.setEditable(false);
		}
		return textFieldContribTotCLav;
	}

	private CurrencyFormattedTextField getTextFieldContribTotCDat() {
		if (textFieldContribTotCDat == null) {
			textFieldContribTotCDat = new CurrencyFormattedTextField();
			textFieldContribTotCDat.setEditable(false);
		}
		return textFieldContribTotCDat;
	}

	/**
	 * The FIS fields are currency fields, but updateSituazione writes composed amount-and-rate
	 * text into them with setText, not setBigDecimal.
	 */
	private CurrencyFormattedTextField getTextFieldContribFisDat() {
		if (textFieldContribFisDat == null) {
			textFieldContribFisDat = new CurrencyFormattedTextField();
			textFieldContribFisDat.setEditable(false);
		}
		return textFieldContribFisDat;
	}

	private CurrencyFormattedTextField getTextFieldContribFisLav() {
		if (textFieldContribFisLav == null) {
			textFieldContribFisLav = new CurrencyFormattedTextField();
			textFieldContribFisLav.setEditable(false);
		}
		return textFieldContribFisLav;
	}
	
	/**
	 * Holds the grand total written at the end of updateSituazione.
	 */
	private CurrencyFormattedTextField getTextFieldContribTot() {
		if (textFieldContribTot == null) {
			textFieldContribTot = new CurrencyFormattedTextField();
			textFieldContribTot.setEditable(false);
		}
		return textFieldContribTot;
	}

	private CurrencyFormattedTextField getTextFieldImpPrevRel() {
		if (textFieldImpPrevRel == null) {
			textFieldImpPrevRel = new CurrencyFormattedTextField();
			textFieldImpPrevRel.setToolTipText("Imponibile previdenziale relativo al dato retributivo");
			textFieldImpPrevRel.setEditable(false);
		}
		return textFieldImpPrevRel;
	}

	/**
	 * A read-only box whose state comes from Inps.isSuperioreMassimale in updateSituazione.
	 */
	private MyCheckBoxReadOnly getCheckBoxImpMass() {
		if (checkBoxImpMass == null) {
			checkBoxImpMass = new MyCheckBoxReadOnly();
			checkBoxImpMass.setText("Imponibile massimale");
		}
		return checkBoxImpMass;
	}

	/**
	 * The listener ties selection to updateDatoretributivo: every action event refreshes the
	 * per-entry fields from the selected entry. This includes any events fired by load or
	 * selectFirst in updateAfterRecalc.
	 */
	private ComboBoxDatoretributivo getComboBoxDatoRetrib() {
		if (comboBoxDatoRetrib == null) {
			comboBoxDatoRetrib = new ComboBoxDatoretributivo();
			comboBoxDatoRetrib.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateDatoretributivo(getDatoretributivoSelezionato());
				}
			});
		}
		return comboBoxDatoRetrib;
	}

	/**
	 * updateDatoretributivo accepts a null result and then leaves the fields cleared.
	 */
	private Datoretributivo getDatoretributivoSelezionato() {
		return this.getComboBoxDatoRetrib().getDatoretributivo();
	}

	/**
	 * This also clears the two flag boxes that updateSituazione sets. A selection change made
	 * after updateSituazione therefore leaves them unchecked until the next updateSituazione runs.
	 */
	private void clearDatoRetributivo() {
		this.getComboBoxTipoLav().reset();
		this.getTextFieldImpPrevRel().clear();
		this.getTextFieldContribParzCDat().clear();
		this.getTextFieldContribParzCLav().clear();
		this.getTextFieldGiorniRetribDr().clear();
		this.getTextFieldSettInpsDr().clear();
		this.getCheckBoxImpMass().clear();
		this.getCheckBoxImpMin().clear();
		this.getComboBoxAliquota().reset();
	}

	private MyTextField getTextFieldContribParzCDat() {
		if (textFieldContribParzCDat == null) {
			textFieldContribParzCDat = new MyTextField();
			textFieldContribParzCDat.setEditable(false);
		}
		return textFieldContribParzCDat;
	}

	private MyTextField getTextFieldContribParzCLav() {
		if (textFieldContribParzCLav == null) {
			textFieldContribParzCLav = new MyTextField();
			textFieldContribParzCLav.setEditable(false);
		}
		return textFieldContribParzCLav;
	}

	/**
	 * The combo is disabled, so it only displays the worker type of the selected entry.
	 */
	private ComboBoxInpsTipolavoratore getComboBoxTipoLav() {
		if (comboBoxTipoLav == null) {
			comboBoxTipoLav = new ComboBoxInpsTipolavoratore();
			comboBoxTipoLav.setEnabled(false);
		}
		return comboBoxTipoLav;
	}

	private CurrencyFormattedTextField getTextFieldImpPrevTot() {
		if (textFieldImpPrevTot == null) {
			textFieldImpPrevTot = new CurrencyFormattedTextField();
			textFieldImpPrevTot.setToolTipText("Imponibile previdenziale complessivo del mese");
			textFieldImpPrevTot.setEditable(false);
		}
		return textFieldImpPrevTot;
	}

	/**
	 * A read-only box whose state comes from Inps._isInferioreMinimale in updateSituazione.
	 */
	private MyCheckBoxReadOnly getCheckBoxImpMin() {
		if (checkBoxImpMin == null) {
			checkBoxImpMin = new MyCheckBoxReadOnly();
			checkBoxImpMin.setText("Imponibile minimale");
		}
		return checkBoxImpMin;
	}

	private DecimalFormattedTextField getTextFieldGiorniRetribDr() {
		if (textFieldGiorniRetribDr == null) {
			textFieldGiorniRetribDr = new DecimalFormattedTextField();
			textFieldGiorniRetribDr.setEditable(false);
		}
		return textFieldGiorniRetribDr;
	}

	private DecimalFormattedTextField getTextFieldSettInpsDr() {
		if (textFieldSettInpsDr == null) {
			textFieldSettInpsDr = new DecimalFormattedTextField();
			textFieldSettInpsDr.setEditable(false);
		}
		return textFieldSettInpsDr;
	}

	/**
	 * The box is disabled, so it changes only through updateAfterRecalc, which reads the part-time
	 * flag of the second qualification, and through clearFields.
	 */
	private MyCheckBox getCheckBoxPt() {
		if (checkBoxPt == null) {
			checkBoxPt = new MyCheckBox("Lavoratore a tempo parziale o intermittente");
			checkBoxPt.setEnabled(false);
		}
		return checkBoxPt;
	}

	/**
	 * The only component whose content save writes back to the database.
	 */
	private MyTextPaneWithScroll getTextAreaNote() {
		if (textAreaNote == null) {
			textAreaNote = new MyTextPaneWithScroll();
		}
		return textAreaNote;
	}

	private DecimalFormattedTextField getTextFieldGiorniRetribMese() {
		if (textFieldGiorniRetribMese == null) {
			textFieldGiorniRetribMese = new DecimalFormattedTextField();
			textFieldGiorniRetribMese.setEditable(false);
		}
		return textFieldGiorniRetribMese;
	}

	private DecimalFormattedTextField getTextFieldSettInpsMese() {
		if (textFieldSettInpsMese == null) {
			textFieldSettInpsMese = new DecimalFormattedTextField();
			textFieldSettInpsMese.setEditable(false);
		}
		return textFieldSettInpsMese;
	}

	private CurrencyFormattedTextField getTextFieldRetribTeorInps() {
		if (textFieldRetribTeorInps == null) {
			textFieldRetribTeorInps = new CurrencyFormattedTextField();
			textFieldRetribTeorInps.setEditable(false);
		}
		return textFieldRetribTeorInps;
	}

	/**
	 * Unlike the other amount fields, this one is not set read-only.
	 */
	private CurrencyFormattedTextField getTextFieldAltriContrib() {
		if (textFieldAltriContrib == null) {
			textFieldAltriContrib = new CurrencyFormattedTextField();
			final String text = "Altri contributi obbligatori (non calcolati dalla procedura) che non concorrono a formare il reddito di lavoro dipendente ai sensi dell\'Art. 51 del T.u.i.r";
			textFieldAltriContrib.setToolTipText(text);
		}
		return textFieldAltriContrib;
	}

	/**
	 * The rate combo is disabled, so the user can change the rate only through the attached
	 * button.
	 */
	private ComboBoxAliquotaprevidenziale getComboBoxAliquota() {
		if (comboBoxAliquota == null) {
			comboBoxAliquota = new ComboBoxAliquotaprevidenziale((MyDataViewTableModel) new ModelAliqotaPrevidenziale());
			comboBoxAliquota.setEnabled(false);
			comboBoxAliquota.addButton(getButtonAliquotaProfilo());
		}
		return comboBoxAliquota;
	}

	/**
	 * Public so that code outside the panel can reach the button; its listener runs
	 * setAliquotaDaProfilo.
	 */
	public UFlatButton getButtonAliquotaProfilo() {
		if (buttonAliquotaProfilo == null) {
			buttonAliquotaProfilo = new UFlatButton();
			buttonAliquotaProfilo.setSmallIcon("magic-wand");
			buttonAliquotaProfilo.setToolTipText("Imposta l'aliquota selezionata nel profilo");
			buttonAliquotaProfilo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setAliquotaDaProfilo();
				}
			});
		}
		return buttonAliquotaProfilo;
	}

	/**
	 * Reads everything from the session's current subordinate position, which must be non-null.
	 * The order matters: the pay data combo is loaded and its first entry selected before
	 * updateSituazione runs, so the flag boxes set there are not cleared afterwards by
	 * clearDatoRetributivo.
	 */
	protected void updateAfterRecalc() {
		final Posizionesubordinato posSub = Global.session.getPosizioneSub();
		final InpsQualifica2 q2 = posSub.getToInpsQualifica2();
		boolean pt = false;
		// With no second qualification the part-time box stays unchecked. If the first
		// qualification requires it, a RuntimeException stops the update before any field is
		// touched. The first qualification must be non-null in that branch.
		if (q2 != null) {
			pt = q2.isPartTime();
		} else {
			if (posSub.getToInpsQualifica1().isQ2eQ3Oblligatori()) {
				throw new RuntimeException("Qualifica 2 non può essere nullo");
			}
		}
		this.getCheckBoxPt().setSelected(pt);
		final List<Datoretributivo> list = posSub.getDatoretributivoArrayNoCache();
		this.getComboBoxDatoRetrib().load(list);
		this.getComboBoxDatoRetrib().selectFirst();
		// The month-level days come from the position, and the month-level weeks come from Inps.
		this.getTextFieldGiorniRetribMese().setBigDecimal(posSub.getTotGiorniUtili());
		final Inps inps = getInps();
		this.getTextFieldSettInpsMese().setBigDecimal(inps.getTotSettimaneInps());
		// This is the same worker position that getPosizioneLavSel returns, fetched again through
		// the session.
		this.updateSituazione(Global.session.getPosizioneSub().getToPosizionelavoratore());
	}

	/**
	 * Asks the session factory for the Inps helper on every call; the panel keeps no reference to
	 * it.
	 */
	private Inps getInps() {
		return Global.session.factory(this.getPosizioneLavSel()).getInps();
	}

	private Posizionelavoratore getPosizioneLavSel() {
		return Global.session.getPosizioneSub().getToPosizionelavoratore();
	}

	/**
	 * Runs a chain of guards, and each failed guard ends the action: the worker position must
	 * exist and be editable, the user must confirm, a profile entry must exist, and the position
	 * must have at least one Posizioneprevidenziale. Only then is the profile's rate set on every
	 * record.
	 */
	private void setAliquotaDaProfilo() {
		final Posizionelavoratore posLav = getPosizioneLavSel();
		boolean canContinue = (posLav != null);		
		if (canContinue){
			// A non-editable position ends the action before the confirmation dialog appears.
			canContinue = posLav.checkEditable();
			if (canContinue){
				String msg = "Verrà sostituita l'aliquota corrente con quella selezionata nel profilo del lavoratore.";
				msg += Consts.NEW_LINE + "Se si intende procedere con la modifica il cedolino dovrà essere rielaborato";
				msg += Consts.NEW_LINE + "Continuare ?";
				final boolean proceed = Global.showConfirm(msg);
				if (proceed) {
					// A missing profile entry ends the action without any message.
					final Profiloprevidenziale profPrev = Profiloprevidenziale.get(posLav.getToLavoratore().getToProfilolavoratore());
					if (profPrev != null) {
						final Aliquotaprevidenziale aliqProf = profPrev.getToAliquotaprevidenziale();
						final List<Posizioneprevidenziale> posPrevList = Posizioneprevidenziale.getList(posLav);
						// With an empty list nothing is written, and neither the combo nor the
						// success message changes.
						if (ListUtils.isNotEmpty(posPrevList)) {
							for (Posizioneprevidenziale posPrev : posPrevList) {
								posPrev.setToAliquotaprevidenziale(aliqProf);
								// Commits after each record, so if a later commit fails, the
								// earlier records are already saved with the profile rate.
								CayennePoConnection.myCommit(0);
							}
							// Only the combo shows the new rate; the contribution fields keep
							// their old values until they are refreshed by another update.
							this.getComboBoxAliquota().setAliquotaprevidenziale(aliqProf);
							Global.showInfo("Operazione riuscita, rielaborare il cedolino");
						}
					}
				}
			}
		}
	}
}
